/*
 * Starts the program by building the requisition screen on the Swing event thread, with no
 * controller class, call object or function key.
 */
package org.alrorex.sablon.trebovanje;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Program start: opens the requisition screen. */
public class Start {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            TrebovanjeFrame frame = new TrebovanjeFrame(null, null, null);
            // Overrides the frame's own DISPOSE_ON_CLOSE, so closing this window ends the program.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(1280, 800);
            frame.setVisible(true);
        });
    }
}
