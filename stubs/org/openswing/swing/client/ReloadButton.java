/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JButton;

/** The reload button that a form or grid links to its action. */
public class ReloadButton extends JButton {

    public ReloadButton() {
        super("Osveži");
    }
}
