package org.alrorex.api;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** Shows a browser or a panel in its own non-modal dialog. */
public class PrikazSifarnikaDokument {

    private JDialog dialog = null;

    /** Shows the browser in a dialog over the owner. */
    public void prikaziSifarnik(Component owner, JPanel browser, String title) {
        Window prozor = owner == null ? null
                : owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        dialog = napraviDialog(prozor, browser, title);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    /** Closes the browser's dialog. */
    public void skloniPrikazSifarnik() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    /** Shows the panel in a dialog centred on the screen. */
    public void prikazSredinaDialog(JPanel panel, String title) {
        dialog = napraviDialog(null, panel, title);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    private JDialog napraviDialog(Window owner, JPanel panel, String title) {
        JDialog d = new JDialog(owner, title);
        d.setModal(false);
        d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        d.getContentPane().add(panel);
        d.pack();
        return d;
    }
}
