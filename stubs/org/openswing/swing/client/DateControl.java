/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/** A text field bound to a java.sql.Date property, written dd.MM.yyyy. */
public class DateControl extends TextControl {

    private Date vrednost;

    public DateControl() {
        setColumns(8);
    }

    public void setTextAlignment(int poravnanje) {
        setHorizontalAlignment(poravnanje);
    }

    /** The shown date (unchanged text keeps the full value); text that is no date gives the last value. */
    @Override
    public Object getValue() {
        String tekst = getText().trim();
        if (tekst.isEmpty()) {
            return null;
        }
        if (vrednost != null && tekst.equals(format().format(vrednost))) {
            return vrednost;
        }
        try {
            return new Date(format().parse(tekst).getTime());
        } catch (ParseException ex) {
            return vrednost;
        }
    }

    @Override
    public void postaviVrednost(Object v) {
        vrednost = v == null ? null : new Date(((java.util.Date) v).getTime());
        setText(vrednost == null ? "" : format().format(vrednost));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        format.setLenient(false);
        return format;
    }
}
