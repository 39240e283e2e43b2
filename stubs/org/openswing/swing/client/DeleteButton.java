/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JButton;

/** The delete button that a form or grid links to its action. */
public class DeleteButton extends JButton {

    public DeleteButton() {
        super("Obriši");
    }
}
