/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import org.openswing.swing.form.client.Form;

/** A text field bound to a String property; a change is committed on Enter or when focus leaves. */
public class TextControl extends JTextField implements KontrolaForme {

    private String attributeName;

    public TextControl() {
        setColumns(10);
        addActionListener(e -> javi());
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    javi();
                }
            }
        });
    }

    private void javi() {
        if (isEditable()) {
            Form.javiPromenu(this);
        }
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
        return getText();
    }

    @Override
    public void postaviVrednost(Object vrednost) {
        setText(vrednost == null ? "" : vrednost.toString());
    }
}
