/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.form.model.client;

import org.openswing.swing.message.receive.java.ValueObject;

/** Holds the value object that a form shows. */
public class VOModel {

    private ValueObject valueObject;

    public ValueObject getValueObject() {
        return valueObject;
    }

    public void setValueObject(ValueObject valueObject) {
        this.valueObject = valueObject;
    }
}
