/*
 * A panel that loads one partner's note from the partneri table as it is built and, on the button,
 * writes the area's text back and disposes the window around it. Both database steps take the
 * connection from Konekcija.uzmiKonekciju and commit on success. On an SQLException, greska rolls
 * back and shows the driver's message in an error dialog. The window is closed only after a save
 * that succeeded.
 */
package org.alrorex.sifarnici.partneri;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;

/** The partner's note (partneri.beleska): shown in a text area, saved with the button. */
public class PartneriNotesFrame extends JPanel {

    private final int partneriId;
    private final JTextArea beleska = new JTextArea();

    public PartneriNotesFrame(int partneriId) {
        super(new BorderLayout(5, 5));
        this.partneriId = partneriId;
        // Word wrapping keeps a long note inside the 450x250 scroll pane, so it never needs
        // horizontal scrolling.
        beleska.setLineWrap(true);
        beleska.setWrapStyleWord(true);
        JScrollPane skrol = new JScrollPane(beleska);
        skrol.setPreferredSize(new Dimension(450, 250));
        add(skrol, BorderLayout.CENTER);
        JButton sacuvaj = new JButton("Sačuvaj");
        sacuvaj.addActionListener(e -> sacuvaj());
        JPanel dole = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dole.add(sacuvaj);
        add(dole, BorderLayout.SOUTH);
        // Runs during construction, after partneriId is set, so the panel opens already filled.
        ucitaj();
    }

    private void ucitaj() {
        Connection conn = Konekcija.uzmiKonekciju();
        try (PreparedStatement stmt = conn.prepareStatement("SELECT beleska FROM partneri WHERE partneri_id = ?")) {
            stmt.setInt(1, partneriId);
            try (ResultSet rset = stmt.executeQuery()) {
                // A missing partner row or a NULL note leaves the area empty instead of showing
                // "null".
                if (rset.next() && rset.getString(1) != null) {
                    beleska.setText(rset.getString(1));
                }
            }
            // Committing after the read ends the transaction on the shared connection.
            conn.commit();
        } catch (SQLException ex) {
            greska(conn, ex);
        }
    }

    /** Saves the note and closes the window. */
    private void sacuvaj() {
        Connection conn = Konekcija.uzmiKonekciju();
        try (PreparedStatement stmt = conn.prepareStatement("UPDATE partneri SET beleska = ? WHERE partneri_id = ?")) {
            stmt.setString(1, beleska.getText());
            stmt.setInt(2, partneriId);
            // If no row has this partneriId, nothing changes and the step still counts as success,
            // so the window closes.
            stmt.executeUpdate();
            conn.commit();
        } catch (SQLException ex) {
            greska(conn, ex);
            // Returning here keeps the window open after a failed save, so the typed text stays in
            // the area.
            return;
        }
        // getWindowAncestor gives null when the panel sits in no window; then nothing is closed.
        Window prozor = SwingUtilities.getWindowAncestor(this);
        if (prozor != null) {
            prozor.dispose();
        }
    }

    /**
     * Rolls back first so the failed statement leaves no open transaction on the shared
     * connection, then shows the dialog over this panel.
     */
    private void greska(Connection conn, SQLException ex) {
        try {
            conn.rollback();
        } catch (SQLException ex1) {
        }
        JOptionPane.showMessageDialog(this, ex.getMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
    }
}
