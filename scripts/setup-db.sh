#!/usr/bin/env bash
# Installs and starts PostgreSQL when needed, creates the role and database named in
# src/main/resources/konekcija.properties and loads sql/*.sql in name order. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."

props=src/main/resources/konekcija.properties
prop() { sed -n "s/^$1=//p" "$props" | tr -d '\r'; }
url=$(prop url)
db_user=$(prop user)
db_pass=$(prop password)
hostport=${url#jdbc:postgresql://}
hostport=${hostport%%/*}
db_name=${url##*/}
db_name=${db_name%%\?*}
db_host=${hostport%%:*}
db_port=5432
case "$hostport" in *:*) db_port=${hostport##*:} ;; esac

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update
    apt-get install -y postgresql
fi

# Start every cluster that is down (a fresh install has one, "main").
pg_lsclusters -h | while read -r ver name port status rest; do
    if [ "$status" != online ]; then
        pg_ctlcluster "$ver" "$name" start
    fi
done

(cd / && runuser -u postgres -- psql -q -p "$db_port" -d postgres -v ON_ERROR_STOP=1 \
    -v u="$db_user" -v p="$db_pass" -v d="$db_name" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'u', :'p')
WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'u') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'d', :'u')
WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'d') \gexec
SQL
)

for f in sql/*.sql; do
    PGPASSWORD="$db_pass" PGOPTIONS="-c client_min_messages=warning" psql -q -h "$db_host" -p "$db_port" -U "$db_user" -d "$db_name" \
        -v ON_ERROR_STOP=1 -f "$f"
done
echo "Database $db_name ready on $db_host:$db_port."
