/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

/** What a data locator or controller answers. */
public abstract class Response implements Serializable {

    public boolean isError() {
        return false;
    }

    public String getErrorMessage() {
        return null;
    }
}
