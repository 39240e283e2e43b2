/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openswing.swing.form.client.Form;

/** A spinner bound to a number property; each change by the user is reported to the form. */
public class SpinnerNumberControl extends JSpinner implements KontrolaForme {

    private String attributeName;
    private boolean tiho;

    public SpinnerNumberControl() {
        super(new SpinnerNumberModel((Number) 0.0, null, null, 1.0));
        addChangeListener(e -> {
            if (!tiho) {
                Form.javiPromenu(this);
            }
        });
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String getAttributeName() {
        return attributeName;
    }

    @Override
    public void postaviVrednost(Object vrednost) {
        tiho = true;
        try {
            setValue(vrednost == null ? 0.0 : vrednost);
        } finally {
            tiho = false;
        }
    }
}
