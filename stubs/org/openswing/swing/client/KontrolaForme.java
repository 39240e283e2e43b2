/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

/** An input control that a Form binds to the same-named property of its value object. */
public interface KontrolaForme {

    String getAttributeName();

    /** The value the control holds now. */
    Object getValue();

    /** Shows the value without calling validateControl (used by Form.pull). */
    void postaviVrednost(Object vrednost);
}
