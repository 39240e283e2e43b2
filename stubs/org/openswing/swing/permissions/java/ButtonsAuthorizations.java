/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.permissions.java;

import java.util.HashMap;
import java.util.Map;

/** Records, per function id, whether insert, edit and delete are allowed. */
public class ButtonsAuthorizations {

    private final Map<String, boolean[]> ovlascenja = new HashMap<>();

    public void addButtonAuthorization(String functionId, boolean insert, boolean edit, boolean delete) {
        ovlascenja.put(functionId, new boolean[]{insert, edit, delete});
    }
}
