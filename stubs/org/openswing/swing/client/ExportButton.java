/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JButton;

/** The export button that a form or grid links to its action. */
public class ExportButton extends JButton {

    public ExportButton() {
        super("Izvoz");
    }
}
