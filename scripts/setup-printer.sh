#!/bin/bash
# Sets up the printer stand-in: a CUPS queue named PDF (Debian's cups-pdf) standing in for a real printer.
# It becomes the system default, and every job sent to it is written as a PDF file under ${HOME}/PDF of the
# user who sent it (for root: /root/PDF), named <title>-job_<n>.pdf. Safe to run again.
set -e

if ! dpkg -s cups printer-driver-cups-pdf cups-bsd >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y cups printer-driver-cups-pdf cups-bsd
fi

# Jobs go to ${HOME}/PDF of the job's owner.
sed -i 's|^#\?Out .*|Out ${HOME}/PDF|' /etc/cups/cups-pdf.conf

# No systemd here: start cupsd directly when it is not running.
if ! pgrep -x cupsd >/dev/null; then
    /usr/sbin/cupsd
fi
for i in $(seq 1 30); do
    lpstat -r 2>/dev/null | grep -q "is running" && break
    sleep 1
done

PPD=$(lpinfo -m | awk '/CUPS-PDF_opt/ {print $1; exit}')
lpadmin -p PDF -E -v cups-pdf:/ -m "$PPD"
lpadmin -d PDF
lpoptions -d PDF >/dev/null
