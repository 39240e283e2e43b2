/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

/** A text field bound to a number property (BigDecimal, int/Integer, double); ',' is read as '.'. */
public class NumericControl extends TextControl {

    public NumericControl() {
        setColumns(8);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /** The typed number, or null when the field is empty or holds no number. */
    @Override
    public Object getValue() {
        String tekst = getText().trim().replace(',', '.');
        try {
            return tekst.isEmpty() ? null : new BigDecimal(tekst);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    @Override
    public void postaviVrednost(Object vrednost) {
        setText(vrednost instanceof BigDecimal ? ((BigDecimal) vrednost).toPlainString() : vrednost == null ? "" : vrednost.toString());
    }
}
