package org.alrorex.api;

import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/** A small window with a message, shown while a long call runs. */
public class WaitDialog {

    private static String poruka = "";
    private static JWindow prozor = null;

    public static void setPoruka(String tekst) {
        poruka = tekst;
    }

    public static void showDialog() {
        hideDialog();
        JLabel labela = new JLabel(poruka);
        labela.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(15, 30, 15, 30)));
        prozor = new JWindow();
        prozor.getContentPane().add(labela);
        prozor.pack();
        prozor.setLocationRelativeTo(null);
        prozor.setAlwaysOnTop(true);
        prozor.setVisible(true);
        // The caller usually blocks the event thread next, so the message is painted right away.
        labela.paintImmediately(new Rectangle(labela.getSize()));
    }

    public static void hideDialog() {
        if (prozor != null) {
            prozor.dispose();
            prozor = null;
        }
    }
}
