/*
 * Tests the template-processing dialog opened from the requisition screen, and the database
 * functions pravac_java and sablon_racun. Each UI test builds the shared rows, opens the dialog
 * and drives it on the event thread through naEdt. The test then checks the totals in the dokument
 * table, the new PDFs in ~/PDF, and an empty print queue as lpstat reports it. A Štampaj or Knjiži
 * run answers two confirmation dialogs from the test thread, then polls the panel's labels for the
 * finish message.
 */
package org.alrorex.sablon.trebovanje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.KontrolaForme;

/** The template-processing dialog, and the SQL rules it rests on. */
public class ObradaSablonaTest extends TestOkruzenje {

    /**
     * Printed documents are counted as new files in this folder; a missing folder counts as empty.
     */
    private static final File PDF = new File(System.getProperty("user.home"), "PDF");
    /**
     * Set by otvoriObradu; labele and k search only inside it.
     */
    private ObradaSablonaPanel panel;

    @After
    public void obrisiVrste() throws Exception {
        // The base class's TRUNCATE list leaves vrsta_dokumenta out, so the Test... kinds inserted
        // here would carry into later tests without this delete.
        izvrsi("DELETE FROM vrsta_dokumenta WHERE naziv LIKE 'Test%'");
    }

    @Test
    public void otvaranjePokazujeIzborIPodrazumevaneVrednosti() throws Exception {
        unesi("INSERT INTO vrsta_dokumenta(tip_dokumenta, naziv) VALUES (1, 'TestUlaz') RETURNING vrsta_dokumenta_id");
        unesi("INSERT INTO vrsta_dokumenta(tip_dokumenta, naziv, stampa, rekapitulacija, knjizenje) "
                + "VALUES (2, 'TestOtp', 'otp', 'rek_otp', 'knj_otp') RETURNING vrsta_dokumenta_id");
        otvoriObradu();
        int ref = unesi("SELECT min(referenti_id) FROM referenti");
        naEdt(() -> {
            assertTrue(labele().containsAll(List.of("Firma", pravacSever + "-Sever", "Odabrano : 2")));
            // Needs a default print service on the test machine, because lookupDefaultPrintService
            // returns null when there is none.
            assertEquals(PrintServiceLookup.lookupDefaultPrintService().getName(), k("imeStampaca").getValue());
            assertEquals(2, ((ComboBoxVOControl) k("vrstaDokumentaId")).getRowCount());
            assertEquals(vrednost("SELECT vrsta_dokumenta_id FROM vrsta_dokumenta WHERE stampa = 'racun'"), k("vrstaDokumentaId").getValue());
            assertEquals(ref, k("referentiId").getValue());
            assertEquals(objekat, k("objektiId").getValue());
            // The first date defaults to today, formatted as dd.MM.yyyy.
            assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date()), ((JTextField) k("prviDatum")).getText());
            assertEquals(1.0, ((Number) ((JSpinner) k("kopija")).getValue()).doubleValue(), 0);
            assertEquals("10", ((JTextField) k("valuta")).getText());
            ((ComboBoxVOControl) k("vrstaDokumentaId")).setSelectedIndex(1);
            assertTrue(labele().containsAll(List.of("Rekapitulacija: rek_otp", "Štampa: otp", "Knjiženje: knj_otp")));
            return null;
        });
    }

    @Test
    public void stampajPraviDokumenteIStampaSvakuKopiju() throws Exception {
        otvoriObradu();
        List<File> pre = pdfovi();
        naEdt(() -> {
            ((JSpinner) k("kopija")).setValue(2.0);
            return null;
        });
        pokreni("Štampaj");
        // "2 500.00 0": two documents whose iznos sums to 500.00 (equal to 5×40 + 3×100 from the
        // two stored lines), and knjizen sums to 0, so printing alone books nothing.
        assertEquals("2 500.00 0", stanje());
        // Two documents times two copies gives 4 files to wait for.
        List<File> novi = noviPdf(pre, 4);
        assertEquals(4, novi.size());
        // Needs pdftotext installed; "-" sends the first new PDF's text to stdout.
        String t = new String(new ProcessBuilder("pdftotext", novi.get(0).getPath(), "-").start().getInputStream().readAllBytes());
        // The order of the new files is not fixed, so the first may belong to either partner: P100
        // must come with A1, and P200 with A2, as napraviPodatke pairs them.
        assertTrue(t, t.contains("P100") ? t.contains("A1") : t.contains("P200") && t.contains("A2"));
    }

    @Test
    public void knjiziKnjiziBezStampeIPitaZaPraviBroj() throws Exception {
        otvoriObradu();
        List<File> pre = pdfovi();
        String poruka = pokreni("Knjiži");
        assertTrue(poruka, poruka.startsWith("Broj odabranih dokumenata:2"));
        // Both documents are booked, so knjizen sums to 2.
        assertEquals("2 500.00 2", stanje());
        // With broj 0 the wait ends as soon as the print queue is empty, so any file found here
        // fails the test.
        assertEquals(0, noviPdf(pre, 0).size());
        // Checks that no statement calling the template functions is left open on the program's
        // connection after booking.
        assertEquals(List.of(), otvoreni("DISTINCT", "sablon_racun", "rekapitulacija_racun", "knjizi_racun"));
    }

    @Test
    public void stampajIKnjiziStampaIKnjizi() throws Exception {
        otvoriObradu();
        List<File> pre = pdfovi();
        pokreni("Štampaj+Knjiži");
        assertEquals("2 500.00 2", stanje());
        // With the default of one copy, two documents give two PDFs.
        assertEquals(2, noviPdf(pre, 2).size());
    }

    @Test
    public void otkaziZatvaraDijalog() throws Exception {
        otvoriObradu();
        naEdt(() -> {
            dugme(panel.getFormObradaSablona(), "Otkaži").doClick();
            assertFalse(panel.isShowing());
            return null;
        });
    }

    /** pravac_java: a direction gives itself and every direction under it; 0 gives all. */
    @Test
    public void pravacJavaDajePravacISvePodNjim() throws Exception {
        napraviPodatke();
        int centar = unesi("INSERT INTO pravci_otpreme(naziv, nadpravac_id) VALUES ('Centar', ?) RETURNING pravci_otpreme_id", pravacNoviSad);
        int jug = unesi("INSERT INTO pravci_otpreme(naziv) VALUES ('Jug') RETURNING pravci_otpreme_id");
        // Sever gives itself, its child Novi Sad and grandchild Centar, but not Jug, which has no
        // parent set.
        assertEquals("{" + pravacSever + "," + pravacNoviSad + "," + centar + "}", pravci(pravacSever));
        assertEquals("{" + centar + "}", pravci(centar));
        // 0 gives every direction, Jug included.
        assertEquals("{" + pravacSever + "," + pravacNoviSad + "," + centar + "," + jug + "}", pravci(0));
    }

    /** sablon_racun: only lines with ide_artikal = 1; partner, object, date, type etc. from the arguments and the row. */
    @Test
    public void sablonRacunUzimaStavkeKojeIduIPodatkeIzArgumenata() throws Exception {
        napraviPodatke();
        // Partner A's line for article 2 with ide_artikal = 0, which sablon_racun must leave out.
        unesi("INSERT INTO trebovanje_tran_artikal(trebovanje_dok_partner_id, artikli_id, kolicina, cena, valuta, ide_artikal, objekti_id) "
                + "VALUES (?, ?, 1, 1, 10, 0, ?) RETURNING trebovanje_tran_artikal_id", dokPartnerA, artikal2, objekat);
        int ref = unesi("SELECT min(referenti_id) FROM referenti");
        int vd = unesi("SELECT min(vrsta_dokumenta_id) FROM vrsta_dokumenta");
        // The 7 passed here must come back as the document's valuta.
        int dok = unesi("SELECT sablon_racun(?, ?, ?, ?, ?, ?)", dokPartnerA, Date.valueOf("2024-03-05"), vd, objekat, 7, ref);
        assertEquals(String.format("%d %d %d 2024-03-05 %d %d 7 %d %d", partnerA, objekatPartnera, subjekt, vd, objekat, ref, dokPartnerA),
                vrednost("SELECT concat_ws(' ', partneri_id, partneri_objekti_id, subjekti_id, datum, vrsta_dokumenta_id, objekti_id, "
                        + "valuta, referenti_id, trebovanje_dok_partner_id) FROM dokument WHERE dokument_id = ?", dok));
        // Only article 1's line, with quantity 5, may appear; the ide_artikal 0 line must not.
        assertEquals(artikal1 + " 5.000", vrednost("SELECT string_agg(artikli_id || ' ' || kolicina, ',') FROM dokument_stavka WHERE dokument_id = ?", dok));
    }

    private void otvoriObradu() throws Exception {
        napraviPodatke();
        otvoriEkran();
        naEdt(() -> {
            dugme(frame.getPrikazi(), "Obrada šablona").doClick();
            return null;
        });
        panel = nadjiUProzoru(ObradaSablonaPanel.class);
        // The empty task lets events queued while the dialog opened run before any assertion.
        naEdt(() -> null);
    }

    /** Clicks the button, answers Yes to both questions, waits for the end; gives the second question. */
    private String pokreni(String dugme) throws Exception {
        // invokeLater, not naEdt: the click opens modal questions that block the event thread
        // until they are answered, so the test thread must stay free to answer them.
        SwingUtilities.invokeLater(dugme(panel.getFormObradaSablona(), dugme)::doClick);
        da("Id Subjekta");
        String poruka = da("Broj");
        // Polls up to 600 × 100 ms (about 60 s) for a finish label whose number starts with a
        // nonzero digit; on timeout it returns anyway and later asserts fail.
        for (int i = 0; i < 600 && !naEdt(() -> labele().stream().anyMatch(t -> t.matches("Završeno poslednji broj: [1-9].*"))); i++) {
            Thread.sleep(100);
        }
        return poruka;
    }

    private String da(String deo) throws Exception {
        for (int i = 0; i < 200; i++) {
            String poruka = naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Only showing windows are searched, so an earlier, closed question cannot
                    // match again.
                    JOptionPane p = w.isShowing() ? nadji(w, JOptionPane.class) : null;
                    if (p != null && p.getMessage().toString().contains(deo)) {
                        // Clicks the pane's first button later, so closing the modal dialog does
                        // not block this event-thread task.
                        SwingUtilities.invokeLater(nadji(p, JButton.class)::doClick);
                        return p.getMessage().toString();
                    }
                }
                return null;
            });
            if (poruka != null) {
                return poruka;
            }
            Thread.sleep(50);
        }
        // Reached after 200 tries of 50 ms, about 10 s, with no such question.
        throw new AssertionError("no question " + deo);
    }

    private String stanje() throws Exception {
        // If dokument has no rows, the null sums make the whole || chain null.
        return (String) vrednost("SELECT count(*) || ' ' || sum(iznos) || ' ' || sum(knjizen) FROM dokument");
    }

    private String pravci(int pravac) throws Exception {
        // Gives text such as {3,4,5} in id order; the row with id 0 is dropped.
        return (String) vrednost("SELECT array_agg(o_pravac_id ORDER BY o_pravac_id)::text FROM pravac_java(?) WHERE o_pravac_id <> 0", pravac);
    }

    private static List<File> pdfovi() {
        File[] f = PDF.listFiles();
        // listFiles gives null when the folder is missing; the copy is mutable so removeAll works
        // on it.
        return f == null ? new ArrayList<>() : new ArrayList<>(List.of(f));
    }

    /** The PDFs new since pre, once the print queue is empty and there are at least that many (up to ~30 s). */
    private static List<File> noviPdf(List<File> pre, int broj) throws Exception {
        List<File> novi = pdfovi();
        for (int i = 0; i < 300; i++) {
            novi = pdfovi();
            novi.removeAll(pre);
            // lpstat -o lists pending print jobs; blank output means the queue is empty.
            String red = new String(new ProcessBuilder("lpstat", "-o").start().getInputStream().readAllBytes());
            if (red.isBlank() && novi.size() >= broj) {
                break;
            }
            Thread.sleep(100);
        }
        // After about 30 s without both conditions holding, the last list is returned for the
        // caller's assert to judge.
        return novi;
    }

    /**
     * Collects every descendant depth first, each parent before its children.
     */
    private List<Component> sve(Container c, List<Component> l) {
        for (Component k : c.getComponents()) {
            l.add(k);
            if (k instanceof Container) {
                sve((Container) k, l);
            }
        }
        return l;
    }

    private List<String> labele() {
        return sve(panel, new ArrayList<>()).stream().filter(k -> k instanceof JLabel).map(k -> ((JLabel) k).getText()).collect(Collectors.toList());
    }

    /**
     * get() throws NoSuchElementException when no control is bound to that attribute.
     */
    private KontrolaForme k(String atribut) {
        return (KontrolaForme) sve(panel, new ArrayList<>()).stream()
                .filter(k -> k instanceof KontrolaForme && atribut.equals(((KontrolaForme) k).getAttributeName())).findFirst().get();
    }
}
