/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.form.client;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

/** The callbacks of a form, with plain defaults; controllers override what they need. */
public class FormController {

    public Response loadData(Class valueObjectClass) {
        return new ErrorResponse("Nema podataka.");
    }

    public void loadDataCompleted(boolean error) {
    }

    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        return new VOResponse(newPersistentObject);
    }

    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        return new VOResponse(persistentObject);
    }

    public boolean beforeInsertData(Form form) {
        return true;
    }

    public boolean beforeEditData(Form form) {
        return true;
    }

    public boolean beforeDeleteData(Form form) {
        return true;
    }

    public void afterInsertData() {
    }

    public void afterEditData() {
    }

    /** Called on a user's change of a control: true stores the new value, false restores the old. */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        return true;
    }

    /** Fills the defaults of a new value object when the form goes into INSERT. */
    public void createPersistentObject(ValueObject persistentObject) {
    }
}
