/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JCheckBox;

import org.openswing.swing.form.client.Form;

/** A check box bound to a boolean property. */
public class CheckBoxControl extends JCheckBox implements KontrolaForme {

    private String attributeName;

    public CheckBoxControl() {
        addActionListener(e -> Form.javiPromenu(this));
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String getAttributeName() {
        return attributeName;
    }

    @Override
    public Object getValue() {
        return isSelected();
    }

    @Override
    public void postaviVrednost(Object vrednost) {
        setSelected(Boolean.TRUE.equals(vrednost));
    }
}
