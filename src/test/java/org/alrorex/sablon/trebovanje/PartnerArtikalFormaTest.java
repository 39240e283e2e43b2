package org.alrorex.sablon.trebovanje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerVO;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.alrorex.sifarnici.art.cenovnik.ArtikliSkracenoCenFrame;
import org.alrorex.sifarnici.partneri.PartneriNotesFrame;
import org.alrorex.sifarnici.partneri.PartneriSkracenoFrame;
import org.junit.Test;

/** The partner form, notes and article form of the requisition screen, and the rules they rest on. */
public class PartnerArtikalFormaTest extends TestOkruzenje {

    /** Novi takes the header and direction, a code finds the partner, the browser's pick fills the form, Snimi stores it. */
    @Test
    public void noviPartnerPoSifriIIzPretrazivaca() throws Exception {
        napraviPodatke();
        otvoriEkran();
        JTextField sifra = frame.getSifraPartner();
        naEdt(() -> {
            dugme(sifra, "Novi").doClick();
            kucaj(sifra, "p200");
            assertEquals("P200", sifra.getText());
            return null;
        });
        JTable t = pretrazivac(PartneriSkracenoFrame.class, sifra, "lf", "LF", 1);
        naEdt(() -> {
            dvoklik(t, 0);
            assertFalse(t.isShowing());
            assertEquals("P100", sifra.getText());
            dugme(sifra, "Snimi").doClick();
            return null;
        });
        TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
        assertEquals(unesi("SELECT trebovanje_dok_partner_id FROM trebovanje_dok_partner WHERE partneri_id = ? AND pravci_otpreme_id = ? "
                + "AND subjekti_id = ? AND vrsta_sablona_id = ? AND radi_se_racun = 1", partnerA, pravacSever, subjekt, sablon),
                vo.getTrebovanjeDokPartnerId());
    }

    /** Partner lookup: exact code, then short name, then account number; else the browser on the first LIKE match's column. */
    @Test
    public void partnerPoSifriNazivuRacunuPaPretrazivac() throws Exception {
        napraviPodatke();
        izvrsi("INSERT INTO partneri(partneri_sifra, kratak_naziv) VALUES ('ALFA', 'Gama')");
        izvrsi("INSERT INTO partneri_tekuci(partneri_id, tekuciracun) VALUES (?, '160-1')", partnerA);
        otvoriEkran();
        JTextField sifra = frame.getSifraPartner();
        naEdt(() -> {
            dugme(sifra, "Novi").doClick();
            for (String[] p : new String[][] {{"alfa", "ALFA"}, {"beta", "P200"}, {"160-1", "P100"}}) {
                kucaj(sifra, p[0]);
                assertEquals(p[1], sifra.getText());
            }
            return null;
        });
        JTable t = pretrazivac(PartneriSkracenoFrame.class, sifra, "60-", "60-", 1);
        naEdt(() -> {
            assertEquals("P100", t.getValueAt(0, 1));
            SwingUtilities.getWindowAncestor(t).dispose();
            return null;
        });
        assertEquals("ALFA", pretrazivac(PartneriSkracenoFrame.class, sifra, "lf", "lf", 1).getValueAt(0, 1));
    }

    /** Notes without a partner says so; with one it opens that partner's note, and saving there stores it. */
    @Test
    public void beleskaPartnera() throws Exception {
        napraviPodatke();
        izvrsi("UPDATE partneri SET beleska = 'Stara' WHERE partneri_id = ?", partnerB);
        otvoriEkran();
        JTextField sifra = frame.getSifraPartner();
        naEdt(() -> {
            dugme(sifra, "Novi").doClick();
            return null;
        });
        SwingUtilities.invokeLater(() -> dugme(sifra, "Notes").doClick());
        assertTrue(nadjiUProzoru(JOptionPane.class).getMessage().toString().contains("odabrati partnera"));
        odgovori(0);
        naEdt(() -> {
            kucaj(sifra, "P200");
            dugme(sifra, "Notes").doClick();
            return null;
        });
        JTextArea beleska = nadji(nadjiUProzoru(PartneriNotesFrame.class), JTextArea.class);
        naEdt(() -> {
            assertEquals("Stara", beleska.getText());
            beleska.setText("Zvati pre 9");
            dugme(beleska, "Sačuvaj").doClick();
            return null;
        });
        assertEquals("Zvati pre 9", vrednost("SELECT beleska FROM partneri WHERE partneri_id = ?", partnerB));
    }

    /** A selected line loads; Novi takes the partner row and header object; save, edit and delete reach the database. */
    @Test
    public void stavkaArtiklaUnosIzmenaBrisanje() throws Exception {
        napraviPodatke();
        stavka(dokPartnerA, artikal2);
        izvrsi("INSERT INTO artikli(sifra, naziv) VALUES ('A3', 'Sir')");
        otvoriEkran();
        JTextField sifra = frame.getSifraArtikla();
        naEdt(() -> {
            frame.getGridPartneri().setRowSelectionInterval(1, 1);
            frame.getGridArtikli().setRowSelectionInterval(1, 1);
            assertEquals("A2", sifra.getText());
            dugme(sifra, "Novi").doClick();
            kucaj(sifra, "A3");
            kucaj(frame.getKolicina(), "7");
            dugme(sifra, "Snimi").doClick();
            return null;
        });
        int id = unesi("SELECT trebovanje_tran_artikal_id FROM trebovanje_tran_artikal t JOIN artikli a USING (artikli_id) "
                + "WHERE trebovanje_dok_partner_id = ? AND sifra = 'A3' AND objekti_id = ? AND kolicina = 7", dokPartnerA, objekat);
        naEdt(() -> {
            dugme(sifra, "Izmeni").doClick();
            kucaj(frame.getKolicina(), "9");
            dugme(sifra, "Snimi").doClick();
            return null;
        });
        assertEquals(new BigDecimal("9.000"), vrednost("SELECT kolicina FROM trebovanje_tran_artikal WHERE trebovanje_tran_artikal_id = ?", id));
        uzOdgovor(0, () -> dugme(sifra, "Obriši").doClick());
        assertNull(vrednost("SELECT 1 FROM trebovanje_tran_artikal WHERE trebovanje_tran_artikal_id = ?", id));
    }

    /** Article lookup: exact code, then name, then barcode; else the browser, the price-list one with the object's price when ART_CEN is 1. */
    @Test
    public void artikalPoSifriNazivuBarkoduPaPretrazivac() throws Exception {
        napraviPodatke();
        izvrsi("UPDATE parametri SET vrednost = 2 WHERE naziv = 'VSTDOK'");
        izvrsi("INSERT INTO artikli(sifra, naziv) VALUES ('MLEKO', 'Sir')");
        izvrsi("INSERT INTO barkod(barkod_id, artikli_id) VALUES ('860123', ?)", artikal2);
        izvrsi("INSERT INTO cenovnik(objekti_id, artikli_id, cena) VALUES (?, ?, 55.50)", objekat, artikal1);
        otvoriEkran();
        JTextField sifra = frame.getSifraArtikla();
        naEdt(() -> {
            dugme(sifra, "Novi").doClick();
            for (String[] p : new String[][] {{"mleko", "MLEKO"}, {"hleb", "A1"}, {"860123", "A2"}}) {
                kucaj(sifra, p[0]);
                assertEquals(p[1], sifra.getText());
            }
            return null;
        });
        JTable t = pretrazivac(ArtikliSkracenoFrame.class, sifra, "6012", "6012", 1);
        naEdt(() -> {
            assertEquals("A2", t.getValueAt(0, 1));
            SwingUtilities.getWindowAncestor(t).dispose();
            return null;
        });
        izvrsi("UPDATE parametri SET vrednost = 1 WHERE naziv = 'ART_CEN'");
        assertEquals(new BigDecimal("55.50"), pretrazivac(ArtikliSkracenoCenFrame.class, sifra, "hle", "HLE", 1).getValueAt(0, 4));
    }

    /** Rabat and kasa take only digits, '.' and '+': a refused value is put back, an allowed one is saved. */
    @Test
    public void rabatIKasaSamoCifreTackaIPlus() throws Exception {
        napraviPodatke();
        otvoriEkran();
        JTextField rabat = frame.getRabatString(), kasa = frame.getKasaString();
        naEdt(() -> {
            frame.getGridPartneri().setRowSelectionInterval(1, 1);
            dugme(rabat, "Izmeni").doClick();
            kucaj(rabat, "5+2.5");
            kucaj(rabat, "10%");
            kucaj(kasa, "3,5");
            assertEquals("5+2.5", rabat.getText());
            assertEquals("2", kasa.getText());
            dugme(rabat, "Snimi").doClick();
            return null;
        });
        assertEquals("5+2.5/2", vrednost("SELECT rabat || '/' || kasa FROM trebovanje_tran_artikal WHERE trebovanje_tran_artikal_id = ?", stavka1));
    }

    /** Duplicate article by VSTDOK: 2 no check; 0 or unset stops without asking on the existing line; 1 asks, Yes goes on, No selects it. */
    @Test
    public void dupliArtikalPoVstdok() throws Exception {
        napraviPodatke();
        stavka(dokPartnerB, artikal1);
        otvoriEkran();
        assertEquals("1 1 A2", dupli(2, -1));
        assertEquals("0 0 A2", dupli(0, -1));
        assertEquals("0 0 A2", dupli(null, -1));
        assertEquals("1 1 A2", dupli(1, JOptionPane.YES_OPTION));
        assertEquals("0 0 A2", dupli(1, JOptionPane.NO_OPTION));
    }

    /** Article grid delete: a middle line gives way to the one that moved up, the last to the new last; the only one clears the form. */
    @Test
    public void izborPosleBrisanjaStavke() throws Exception {
        napraviPodatke();
        stavka(dokPartnerB, artikal1);
        stavka(dokPartnerB, artikal2);
        stavka(dokPartnerB, artikal1);
        otvoriEkran();
        int[][] koraci = {{0, 1}, {0, 2}, {1, 0}};
        String[] ocekivano = {"1 A2", "1 A2", "-1 "};
        for (int i = 0; i < 3; i++) {
            int[] k = koraci[i];
            naEdt(() -> {
                frame.getGridPartneri().setRowSelectionInterval(k[0], k[0]);
                frame.getGridArtikli().setRowSelectionInterval(k[1], k[1]);
                return null;
            });
            uzOdgovor(0, () -> dugme(frame.getGridArtikli(), "Obriši").doClick());
            assertEquals(ocekivano[i], naEdt(() -> frame.getGridArtikli().getSelectedRow() + " " + frame.getSifraArtikla().getText()));
        }
    }

    /** Osveži, the line at row 1, Novi, the code A2 (on row 0) and the answer: the form's mode, selected row, code shown, open question. */
    private String dupli(Integer vstdok, int odgovor) throws Exception {
        izvrsi("UPDATE parametri SET vrednost = ? WHERE naziv = 'VSTDOK'", vstdok);
        JTextField sifra = frame.getSifraArtikla();
        naEdt(() -> {
            dugme(sifra, "Osveži").doClick();
            frame.getGridArtikli().setRowSelectionInterval(1, 1);
            dugme(sifra, "Novi").doClick();
            return null;
        });
        SwingUtilities.invokeLater(() -> kucaj(sifra, "A2"));
        if (odgovor >= 0) {
            odgovori(odgovor);
        }
        naEdt(() -> null);
        return naEdt(() -> {
            String stanje = frame.getFormArtikli().getMode() + " " + frame.getGridArtikli().getSelectedRow() + " " + sifra.getText();
            for (Window w : Window.getWindows()) {
                stanje += w.isShowing() && nadji(w, JOptionPane.class) != null ? " pita" : "";
            }
            return stanje;
        });
    }

    private void stavka(int dok, int artikal) throws Exception {
        izvrsi("INSERT INTO trebovanje_tran_artikal(trebovanje_dok_partner_id, artikli_id, kolicina, cena, valuta, objekti_id) "
                + "VALUES (?, ?, 1, 1, 10, ?)", dok, artikal, objekat);
    }

    /** Types into the field; the browser that opens must show the filter and that many rows. Returns its table. */
    private JTable pretrazivac(Class<? extends JPanel> klasa, JTextField polje, String kucano, String filter, int redova) throws Exception {
        naEdt(() -> {
            kucaj(polje, kucano);
            return null;
        });
        JPanel p = nadjiUProzoru(klasa);
        return naEdt(() -> {
            assertEquals(filter, nadji(p, JTextField.class).getText());
            JTable t = nadji(p, JTable.class);
            assertEquals(redova, t.getRowCount());
            return t;
        });
    }

    /** A user's double click on the row: press, release, click. */
    private static void dvoklik(JTable t, int red) {
        Rectangle r = t.getCellRect(red, 0, true);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            t.dispatchEvent(new MouseEvent(t, id, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
        }
    }
}
