/*
 * Drives the requisition screen through its Swing components and checks the results both in the
 * widgets and in the database tables behind them. Each test seeds rows with napraviPodatke and
 * unesi and opens the frame. It then acts through tree presses, grid cells, form buttons and
 * answered dialogs, and reads the stored rows back with vrednost. Clicks that open a dialog are
 * wrapped in uzOdgovor so an answer is given, and uzGreskuBaze runs a block during which the named
 * statement fails. The frame field is shared by the tests and by klikni, which presses rows of its
 * tree.
 */
package org.alrorex.sablon.trebovanje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.pravac.PravciVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO;
import org.junit.Test;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.form.client.Form;

/** The requisition screen, each part from its click or button. */
public class TrebovanjeFrameTest extends TestOkruzenje {

    @Test
    public void otvaranjeEkranaBiraPrviPravacIPrveStavkeCombova() throws Exception {
        // Only opening the screen is tested here: no click is made before the assertions.
        napraviPodatke();
        otvoriEkran();
        naEdt(() -> {
            assertEquals(3, frame.getTreePanel().getRowCount());
            // Row 0 is the root, which the double-click test shows does nothing, so index 1 is the
            // first direction under it.
            assertEquals(1, frame.getTreePanel().getSelectedIndex());
            assertEquals("Sever", ((PravciVO) frame.getTreePanel().getSelectedNode().getUserObject()).getNazivPravca());
            TrebovanjeZaglavljeVO zag = (TrebovanjeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            assertEquals(subjekt, zag.getSubjektiId());
            assertEquals(objekat, zag.getObjektiId());
            assertEquals(sablon, zag.getVrstaSablonaId());
            // Sever starts with two stored partner rows; the later tests rely on these two rows,
            // Beta first and Alfa second.
            assertEquals(2, frame.getGridPartneri().getVOListTableModel().getRowCount());
            return null;
        });
        assertEquals(List.of(), otvoreni("pravci_otpreme.nadpravac_id ="));
    }

    /** Stored rows of a direction and under it by route order; generated ones with the flag off; none clears. */
    @Test
    public void izborPravcaPuniGridPartnera() throws Exception {
        napraviPodatke();
        // Gama gets the Novi Sad direction but no trebovanje_dok_partner row, so only the
        // generated list can show it.
        unesi("INSERT INTO partneri(partneri_sifra, kratak_naziv, pravci_otpreme_id) VALUES ('P300', 'Gama', ?) RETURNING partneri_id", pravacNoviSad);
        unesi("INSERT INTO pravci_otpreme(naziv, nadpravac_id, pozicija) VALUES ('Jug', 0, 2) RETURNING pravci_otpreme_id");
        otvoriEkran();
        // Tree row 2 is the Novi Sad direction, as the double-click test confirms; only Alfa's
        // stored row belongs to it.
        klikni(2, 1, false);
        uEdt(() -> {
            assertEquals("Alfa", kolona(frame.getGridPartneri(), 1));
            assertEquals("P100", frame.getSifraPartner().getText());
        });
        // Tree row 3 exists only because of the insert above; it has no partner rows, so the
        // partner form and the lines grid are cleared too.
        klikni(3, 1, false);
        uEdt(() -> {
            assertEquals("", kolona(frame.getGridPartneri(), 1));
            assertEquals("", frame.getSifraPartner().getText());
            assertEquals(0, frame.getGridArtikli().getVOListTableModel().getRowCount());
        });
        // A right press on Sever takes its stored rows together with those of the directions under
        // it, in route order.
        klikni(1, 1, true);
        uEdt(() -> {
            assertEquals("Beta,Alfa", kolona(frame.getGridPartneri(), 1));
            // The header's check box turns the flag off; Prikazi then lists the generated rows, so
            // Gama appears without a stored row.
            nadji(frame.getFormZaglavljePanel(), CheckBoxControl.class).doClick();
            frame.getPrikazi().doClick();
            assertEquals("Alfa,Beta,Gama", kolona(frame.getGridPartneri(), 1));
        });
    }

    /** Another subject reloads both object combos with its own objects. */
    @Test
    public void promenaSubjektaPuniNjegoveObjekte() throws Exception {
        napraviPodatke();
        int drugi = unesi("INSERT INTO subjekti(kratak_naziv) VALUES ('Druga') RETURNING subjekti_id");
        int obj = unesi("INSERT INTO objekti(subjekti_id, objekti_sifra, naziv) VALUES (?, 22, 'Radnja') RETURNING objekti_id", drugi);
        otvoriEkran();
        uEdt(() -> {
            // setSelectedIndex passes through the combo's setSelectedItem, which loads the rows if
            // needed, copies the linked attributes into the header and validates. Because this is
            // synchronous, the header already holds the new subject and its object on the next
            // line.
            frame.getSubjektCombo().setSelectedIndex(1);
            TrebovanjeZaglavljeVO zag = (TrebovanjeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            assertEquals(drugi, zag.getSubjektiId());
            assertEquals(obj, zag.getObjektiId());
            assertEquals(obj, zag.getObjektiArtikalId());
            // The row text is the visible columns joined by one space, code 22 and name Radnja.
            assertEquals("22 Radnja", frame.getObjektArtikalCombo().getValueAt(0));
        });
    }

    /** Napuni does nothing after No or a closed dialog; after Yes it fills the missing rows and the grid reloads, after a failed fill too. */
    @Test
    public void napuniPuniTekPosleDa() throws Exception {
        napraviPodatke();
        int gama = unesi("INSERT INTO partneri(partneri_sifra, kratak_naziv, pravci_otpreme_id) VALUES ('P300', 'Gama', ?) RETURNING partneri_id",
                pravacNoviSad);
        otvoriEkran();
        AbstractButton napuni = dugme(frame.getPrikazi(), "Napuni");
        // The row count stays 2 after answers 1 and -1; only answer 0 below adds a row.
        uzOdgovor(1, napuni::doClick);
        assertEquals(2L, vrednost("SELECT count(*) FROM trebovanje_dok_partner"));
        uzOdgovor(-1, napuni::doClick);
        assertEquals(2L, vrednost("SELECT count(*) FROM trebovanje_dok_partner"));
        uzOdgovor(0, napuni::doClick);
        // The added row must carry Gama together with the header's subject and template and the
        // direction Novi Sad.
        assertEquals(1L, vrednost("SELECT count(*) FROM trebovanje_dok_partner WHERE partneri_id = ? AND subjekti_id = ? "
                + "AND vrsta_sablona_id = ? AND pravci_otpreme_id = ?", gama, subjekt, sablon, pravacNoviSad));
        uEdt(() -> assertEquals("Gama,Beta,Alfa", kolona(frame.getGridPartneri(), 1)));
        // With the insert failing, the wait indicator must be hidden again and the grid must still
        // show the same three rows.
        uzGreskuBaze("INSERT", "trebovanje_dok_partner", () -> {
            uzOdgovor(0, napuni::doClick);
            assertFalse(cekanjeVidljivo());
            uEdt(() -> assertEquals("Gama,Beta,Alfa", kolona(frame.getGridPartneri(), 1)));
            return null;
        });
    }

    /** "radi se račun" and the route order edited in the grid are stored; the form shows them. */
    @Test
    public void izmenaUGridiPartneraSeSnima() throws Exception {
        napraviPodatke();
        otvoriEkran();
        GridControl g = frame.getGridPartneri();
        uEdt(() -> {
            dugme(g, "Izmeni").doClick();
            JTable t = nadji(g, JTable.class);
            // Cell (0, 5) is the route order and (0, 6) the flag; row 0 is Beta's row,
            // dokPartnerB. The stored result is read back below as flag/order, "0/7".
            t.setValueAt(7, 0, 5);
            t.setValueAt(false, 0, 6);
            dugme(g, "Snimi").doClick();
            assertFalse(frame.getRadiSeRacun().isSelected());
        });
        assertEquals("0/7", vrednost("SELECT radi_se_racun || '/' || redosled_po_pravcu FROM trebovanje_dok_partner "
                + "WHERE trebovanje_dok_partner_id = ?", dokPartnerB));
    }

    /** Deleting the last row selects the one before; deleting the only one empties the form. */
    @Test
    public void brisanjeUGridiPartnera() throws Exception {
        napraviPodatke();
        otvoriEkran();
        GridControl g = frame.getGridPartneri();
        // Row 1 (Alfa, dokPartnerA) is the last row. After it is deleted the selection moves back
        // to row 0, whose code is P200.
        uEdt(() -> g.setRowSelectionInterval(1, 1));
        uzOdgovor(0, () -> dugme(g, "Obriši").doClick());
        assertEquals(0L, vrednost("SELECT count(*) FROM trebovanje_dok_partner WHERE trebovanje_dok_partner_id = ?", dokPartnerA));
        uEdt(() -> {
            assertEquals(0, g.getSelectedRow());
            assertEquals("P200", frame.getSifraPartner().getText());
        });
        // This deletes the only remaining row, so the table is left empty and the form shows no
        // code.
        uzOdgovor(0, () -> dugme(g, "Obriši").doClick());
        assertEquals(0L, vrednost("SELECT count(*) FROM trebovanje_dok_partner"));
        uEdt(() -> assertEquals("", frame.getSifraPartner().getText()));
    }

    /** The partner export has the direction's title and the rows. */
    @Test
    public void izvozGridaPartnera() throws Exception {
        napraviPodatke();
        otvoriEkran();
        String s = izvezi(frame.getGridPartneri());
        // The first line holds the title with the direction's name; the rows follow, with their
        // fields separated by semicolons. Beta has no object, so its fourth field is empty.
        assertTrue(s, s.startsWith("Otprema po pravcu:Sever\n"));
        assertTrue(s, s.contains("P200;Beta;Subotica;") && s.contains("P100;Alfa;Novi Sad;Alfa radnja;"));
    }

    /** A partner row loads the form, its object combo (hidden without objects) and its lines. */
    @Test
    public void izborRedaPartneraPuniFormuIStavke() throws Exception {
        napraviPodatke();
        otvoriEkran();
        uEdt(() -> {
            assertEquals("P200", frame.getSifraPartner().getText());
            // Beta has no partner objects, so the combo is hidden; Alfa's row shows it with
            // objekatPartnera.
            assertFalse(frame.getPartneriObjektiComboBoxControl().isVisible());
            assertEquals("Mleko", kolona(frame.getGridArtikli(), 3));
            frame.getGridPartneri().setRowSelectionInterval(1, 1);
            assertEquals("P100", frame.getSifraPartner().getText());
            assertTrue(frame.getPartneriObjektiComboBoxControl().isVisible());
            assertEquals(objekatPartnera, frame.getPartneriObjektiComboBoxControl().getValue());
            assertEquals("Hleb", kolona(frame.getGridArtikli(), 3));
        });
    }

    /** The form's Snimi stores another partner, its object and the flag; Obriši deletes the row. */
    @Test
    public void izmenaIBrisanjeIzFormePartnera() throws Exception {
        napraviPodatke();
        otvoriEkran();
        Form f = frame.getFormPartner();
        uEdt(() -> {
            dugme(f, "Izmeni").doClick();
            // Typing P100 into Beta's form switches the partner to Alfa, and the click toggles the
            // flag before saving.
            kucaj(frame.getSifraPartner(), "P100");
            frame.getRadiSeRacun().doClick();
            dugme(f, "Snimi").doClick();
        });
        // The expected text is the partner id, then the partner object id, then the flag 0,
        // separated by slashes.
        assertEquals(partnerA + "/" + objekatPartnera + "/0", vrednost("SELECT partneri_id || '/' || partneri_objekti_id || '/' "
                + "|| radi_se_racun FROM trebovanje_dok_partner WHERE trebovanje_dok_partner_id = ?", dokPartnerB));
        uzOdgovor(0, () -> dugme(f, "Obriši").doClick());
        assertEquals(0L, vrednost("SELECT count(*) FROM trebovanje_dok_partner WHERE trebovanje_dok_partner_id = ?", dokPartnerB));
        uEdt(() -> assertEquals("", frame.getSifraPartner().getText()));
    }

    /** The row's lines, zero in red, grid edit keeps kasa, export, deletes down to an empty form. */
    @Test
    public void gridStavki() throws Exception {
        napraviPodatke();
        // This second line for Alfa's row has quantity 0, so after Hleb it appears as Mleko with a
        // red quantity cell.
        unesi("INSERT INTO trebovanje_tran_artikal(trebovanje_dok_partner_id, artikli_id, kolicina, cena, valuta, objekti_id) "
                + "VALUES (?, ?, 0, 50, 10, ?) RETURNING trebovanje_tran_artikal_id", dokPartnerA, artikal2, objekat);
        otvoriEkran();
        GridControl g = frame.getGridArtikli();
        Color crvena = new Color(255, 100, 100);
        uEdt(() -> {
            frame.getGridPartneri().setRowSelectionInterval(1, 1);
            assertEquals("Hleb,Mleko", kolona(g, 3));
            JTable t = nadji(g, JTable.class);
            // Column 5 is the quantity: on row 1 it is zero and must be red, while column 6 of the
            // same row is not.
            assertEquals(crvena, t.prepareRenderer(t.getCellRenderer(1, 5), 1, 5).getBackground());
            assertNotEquals(crvena, t.prepareRenderer(t.getCellRenderer(1, 6), 1, 6).getBackground());
            dugme(g, "Izmeni").doClick();
            t.setValueAt(new BigDecimal("7"), 0, 5);
            dugme(g, "Snimi").doClick();
        });
        // The quantity comes back with three decimals, 7.000, and kasa stays 2 after the grid
        // edit.
        assertEquals("7.000/2", vrednost("SELECT kolicina || '/' || kasa FROM trebovanje_tran_artikal WHERE trebovanje_tran_artikal_id = ?",
                stavka1));
        String s = izvezi(g);
        assertTrue(s, s.startsWith("Trebovanje po pravcu:Sever\n") && s.contains(";Hleb;"));
        // Deleting Hleb (row 0) leaves A2 selected; the second delete leaves no lines and an empty
        // form.
        uzOdgovor(0, () -> dugme(g, "Obriši").doClick());
        uEdt(() -> assertEquals("A2", frame.getSifraArtikla().getText()));
        uzOdgovor(0, () -> dugme(g, "Obriši").doClick());
        assertEquals(0L, vrednost("SELECT count(*) FROM trebovanje_tran_artikal WHERE trebovanje_dok_partner_id = ?", dokPartnerA));
        uEdt(() -> assertEquals("", frame.getSifraArtikla().getText()));
    }

    /** After Yes the partner row's lines take the header object; the partner grid reloads; a failed update is told. */
    @Test
    public void uskladiObjekat() throws Exception {
        napraviPodatke();
        int lager = unesi("INSERT INTO objekti(subjekti_id, objekti_sifra, naziv) VALUES (?, 12, 'Lager') RETURNING objekti_id", subjekt);
        // Alfa's lines are moved to the Lager object so that the two objects differ before Uskladi
        // objekat is pressed.
        izvrsi("UPDATE trebovanje_tran_artikal SET objekti_id = ? WHERE trebovanje_dok_partner_id = ?", lager, dokPartnerA);
        otvoriEkran();
        uEdt(() -> frame.getGridPartneri().setRowSelectionInterval(1, 1));
        uzOdgovor(0, () -> dugme(frame.getGridArtikli(), "Uskladi objekat").doClick());
        // unesi returns the single int of its query, here the object id of the line after Yes.
        assertEquals(objekat, unesi("SELECT objekti_id FROM trebovanje_tran_artikal WHERE trebovanje_tran_artikal_id = ?", stavka1));
        uEdt(() -> assertEquals("Mleko", kolona(frame.getGridArtikli(), 3)));
        uzGreskuBaze("UPDATE", "trebovanje_tran_artikal", () -> {
            uzOdgovor(0, () -> dugme(frame.getGridArtikli(), "Uskladi objekat").doClick());
            assertFalse(cekanjeVidljivo());
            // The failed update is reported in a second dialog, which also needs an answer before
            // the grid is checked.
            odgovori(0);
            uEdt(() -> assertEquals("Mleko", kolona(frame.getGridArtikli(), 3)));
            return null;
        });
    }

    /** A double click on a direction calls the caller's method with its id; on the root nothing. */
    @Test
    public void dvoklikNaPravacZoveMetoduPozivaoca() throws Exception {
        napraviPodatke();
        Poziv poziv = new Poziv();
        frame = naEdt(() -> {
            TrebovanjeFrame f = new TrebovanjeFrame(Poziv.class, poziv, "izabranPravac");
            f.setVisible(true);
            return f;
        });
        // This empty task on the event thread comes after the work queued while the frame opened,
        // so the clicks see a finished tree.
        naEdt(() -> null);
        klikni(2, 2, false);
        klikni(0, 2, false);
        // Only the double click on row 2 reaches the caller; the one on the root adds nothing, so
        // the list holds one id.
        assertEquals(Arrays.asList(pravacNoviSad), poziv.pravci);
    }

    public static class Poziv {
        /**
         * Records each id in call order, so a wrong or repeated call changes the list compared
         * above.
         */
        final List<Integer> pravci = new ArrayList<>();

        public void izabranPravac(int id) {
            pravci.add(id);
        }
    }

    /** Presses the mouse on a row of the direction tree. */
    private void klikni(int red, int klikova, boolean desni) throws Exception {
        // Only MOUSE_PRESSED is dispatched, two pixels inside the row's bounds. klikova sets the
        // click count, so one helper serves single and double clicks, and a right press also sets
        // the popup-trigger flag.
        uEdt(() -> {
            JTree t = nadji(frame.getTreePanel(), JTree.class);
            Rectangle r = t.getRowBounds(red);
            int b = desni ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.getMaskForButton(b),
                    r.x + 2, r.y + 2, klikova, desni, b));
        });
    }

    private void uEdt(Runnable posao) throws Exception {
        // Adapts a Runnable to naEdt, which takes a task with a result; null is returned.
        naEdt(() -> {
            posao.run();
            return null;
        });
    }

    /** The grid's column values, comma separated. */
    private static String kolona(GridControl g, int k) {
        StringBuilder s = new StringBuilder();
        // The values are read from the table model, not the view, in model row order; an empty
        // grid gives "". For rows Beta and Alfa the result is "Beta,Alfa".
        for (int r = 0; r < g.getVOListTableModel().getRowCount(); r++) {
            s.append(r == 0 ? "" : ",").append(g.getVOListTableModel().getValueAt(r, k));
        }
        return s.toString();
    }

    /** Presses the grid's Izvoz, approves the file chooser with a new file, returns its text. */
    private String izvezi(GridControl g) throws Exception {
        // createTempFile leaves an empty file, so a length above zero below means the export has
        // written to it.
        File f = File.createTempFile("izvoz", ".csv");
        f.deleteOnExit();
        // The click is queued rather than run and waited for, because it opens the modal chooser
        // that must be found and approved afterwards.
        SwingUtilities.invokeLater(() -> dugme(g, "Izvoz").doClick());
        JFileChooser izbor = nadjiUProzoru(JFileChooser.class);
        uEdt(() -> {
            izbor.setSelectedFile(f);
            izbor.approveSelection();
        });
        // The file is polled for up to 100 × 50 ms, five seconds, and is then read whatever its
        // state.
        for (int i = 0; i < 100 && f.length() == 0; i++) {
            Thread.sleep(50);
        }
        return Files.readString(f.toPath());
    }
}
