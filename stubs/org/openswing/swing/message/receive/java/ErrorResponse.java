/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.receive.java;

/** An error message as the answer. */
public class ErrorResponse extends Response {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
