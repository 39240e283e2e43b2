package org.alrorex.sablon.trebovanje;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;
import org.junit.After;
import org.junit.Before;

/**
 * What the tests share: an emptied database with the rows each test makes, the screen opened as the
 * program's start opens it, work on the event thread, and answers to the dialogs as a user gives them.
 */
public abstract class TestOkruzenje {

    protected final Connection conn = Konekcija.uzmiKonekciju();
    protected TrebovanjeFrame frame;
    /** Ids of the rows made by napraviPodatke. */
    protected int subjekt, sablon, objekat, pravacSever, pravacNoviSad, partnerA, partnerB, objekatPartnera, artikal1, artikal2,
            dokPartnerA, dokPartnerB, stavka1;

    @Before
    public void ocistiBazu() throws Exception {
        izvrsi("TRUNCATE pravci_otpreme, subjekti, vrsta_sablona, objekti, referenti, partneri, partneri_objekti, partneri_tekuci, "
                + "artikli, barkod, cenovnik, trebovanje_dok_partner, trebovanje_tran_artikal, dokument, dokument_stavka");
        izvrsi("UPDATE parametri SET vrednost = (CASE naziv WHEN 'VSTDOK' THEN 1 ELSE 0 END)");
    }

    @After
    public void zatvoriProzore() throws Exception {
        naEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /**
     * A subject with an object, a template kind, the direction Sever with the child Novi Sad, partner A (in Novi Sad, with
     * an object) and partner B (in Sever), two articles, a stored partner row for each with one line each (A has
     * article 1, B article 2).
     */
    protected void napraviPodatke() throws Exception {
        subjekt = unesi("INSERT INTO subjekti(kratak_naziv) VALUES ('Firma') RETURNING subjekti_id");
        sablon = unesi("INSERT INTO vrsta_sablona(naziv) VALUES ('Dnevni') RETURNING vrsta_sablona_id");
        objekat = unesi("INSERT INTO objekti(subjekti_id, objekti_sifra, naziv) VALUES (?, 11, 'Magacin') RETURNING objekti_id", subjekt);
        unesi("INSERT INTO referenti(prezime, ime) VALUES ('Petrovic', 'Pera') RETURNING referenti_id");
        pravacSever = unesi("INSERT INTO pravci_otpreme(naziv, nadpravac_id, pozicija) VALUES ('Sever', 0, 1) RETURNING pravci_otpreme_id");
        pravacNoviSad = unesi("INSERT INTO pravci_otpreme(naziv, nadpravac_id, pozicija) VALUES ('Novi Sad', ?, 1) RETURNING pravci_otpreme_id",
                pravacSever);
        partnerA = unesi("INSERT INTO partneri(partneri_sifra, kratak_naziv, mesto, poz_pravac, pravci_otpreme_id) "
                + "VALUES ('P100', 'Alfa', 'Novi Sad', 2, ?) RETURNING partneri_id", pravacNoviSad);
        partnerB = unesi("INSERT INTO partneri(partneri_sifra, kratak_naziv, mesto, poz_pravac, pravci_otpreme_id) "
                + "VALUES ('P200', 'Beta', 'Subotica', 1, ?) RETURNING partneri_id", pravacSever);
        objekatPartnera = unesi("INSERT INTO partneri_objekti(partneri_id, naziv, mesto, poz_pravac) VALUES (?, 'Alfa radnja', 'Novi Sad', 3) "
                + "RETURNING partneri_objekti_id", partnerA);
        artikal1 = unesi("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('A1', 'Hleb', 'kom') RETURNING artikli_id");
        artikal2 = unesi("INSERT INTO artikli(sifra, naziv, jedinicamere1) VALUES ('A2', 'Mleko', 'l') RETURNING artikli_id");
        dokPartnerA = unesi("INSERT INTO trebovanje_dok_partner(subjekti_id, vrsta_sablona_id, pravci_otpreme_id, partneri_id, "
                + "partneri_objekti_id, redosled_po_pravcu) VALUES (?, ?, ?, ?, ?, 2) RETURNING trebovanje_dok_partner_id",
                subjekt, sablon, pravacNoviSad, partnerA, objekatPartnera);
        dokPartnerB = unesi("INSERT INTO trebovanje_dok_partner(subjekti_id, vrsta_sablona_id, pravci_otpreme_id, partneri_id, "
                + "redosled_po_pravcu) VALUES (?, ?, ?, ?, 1) RETURNING trebovanje_dok_partner_id", subjekt, sablon, pravacSever, partnerB);
        stavka1 = unesi("INSERT INTO trebovanje_tran_artikal(trebovanje_dok_partner_id, artikli_id, kolicina, cena, rabat, valuta, kasa, "
                + "objekti_id) VALUES (?, ?, 5, 40, '10', 10, '2', ?) RETURNING trebovanje_tran_artikal_id", dokPartnerA, artikal1, objekat);
        unesi("INSERT INTO trebovanje_tran_artikal(trebovanje_dok_partner_id, artikli_id, kolicina, cena, valuta, objekti_id) "
                + "VALUES (?, ?, 3, 100, 10, ?) RETURNING trebovanje_tran_artikal_id", dokPartnerB, artikal2, objekat);
    }

    /** Opens the screen as the program's start does and waits until its deferred start has run. */
    protected void otvoriEkran() throws Exception {
        frame = naEdt(() -> {
            TrebovanjeFrame f = new TrebovanjeFrame(null, null, null);
            f.setVisible(true);
            return f;
        });
        naEdt(() -> null);
    }

    /** Runs the work on the event thread and waits for it. */
    protected <T> T naEdt(Callable<T> posao) throws Exception {
        AtomicReference<T> rezultat = new AtomicReference<>();
        AtomicReference<Exception> greska = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                rezultat.set(posao.call());
            } catch (Exception ex) {
                greska.set(ex);
            }
        });
        if (greska.get() != null) {
            throw greska.get();
        }
        return rezultat.get();
    }

    /**
     * Starts the work on the event thread, answers the dialog it opens with the button at the index of the option
     * pane (0 yes, 1 no), and waits until the work has ended.
     */
    protected void uzOdgovor(int dugme, Runnable posao) throws Exception {
        SwingUtilities.invokeLater(posao);
        odgovori(dugme);
        naEdt(() -> null);
    }

    /** Waits for an open option pane and presses its button at that index, as a user clicks it. */
    protected void odgovori(int dugme) throws Exception {
        for (int i = 0; i < 200; i++) {
            AbstractButton b = naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    JOptionPane p = w.isShowing() ? nadji(w, JOptionPane.class) : null;
                    if (p != null) {
                        return nadjiDugme(p, dugme);
                    }
                }
                return null;
            });
            if (b != null) {
                SwingUtilities.invokeLater(b::doClick);
                Thread.sleep(100);
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    private static AbstractButton nadjiDugme(Container c, int indeks) {
        int[] brojac = {0};
        return nadjiDugme(c, indeks, brojac);
    }

    private static AbstractButton nadjiDugme(Container c, int indeks, int[] brojac) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && brojac[0]++ == indeks) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = nadjiDugme((Container) k, indeks, brojac);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The button with that text nearest to the component: in its parent, else further up. */
    protected static AbstractButton dugme(Component blizu, String tekst) {
        for (Container c = blizu.getParent(); c != null; c = c.getParent()) {
            AbstractButton b = nadjiDugme(c, tekst);
            if (b != null) {
                return b;
            }
        }
        throw new AssertionError("no button " + tekst);
    }

    private static AbstractButton nadjiDugme(Container c, String tekst) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && tekst.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            AbstractButton b = k instanceof Container ? nadjiDugme((Container) k, tekst) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Types the text into the field and presses Enter, as a user does. */
    protected static void kucaj(JTextField polje, String tekst) {
        polje.setText(tekst);
        polje.postActionEvent();
    }

    /** The first component of that class in the container, depth first. */
    protected static <T> T nadji(Container c, Class<T> klasa) {
        for (Component k : c.getComponents()) {
            if (klasa.isInstance(k)) {
                return klasa.cast(k);
            }
            if (k instanceof Container) {
                T t = nadji((Container) k, klasa);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The visible window, other than the screen, that holds a component of that class. */
    protected <T> T nadjiUProzoru(Class<T> klasa) throws Exception {
        for (int i = 0; i < 100; i++) {
            T t = naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    T n = w != frame && w.isShowing() ? nadji(w, klasa) : null;
                    if (n != null) {
                        return n;
                    }
                }
                return null;
            });
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + klasa.getSimpleName());
    }

    protected int unesi(String sql, Object... vrednosti) throws Exception {
        return ((Number) vrednost(sql, vrednosti)).intValue();
    }

    protected Object vrednost(String sql, Object... vrednosti) throws Exception {
        try (PreparedStatement stmt = pripremi(sql, vrednosti); ResultSet rset = stmt.executeQuery()) {
            Object o = rset.next() ? rset.getObject(1) : null;
            conn.commit();
            return o;
        }
    }

    protected void izvrsi(String sql, Object... vrednosti) throws Exception {
        try (PreparedStatement stmt = pripremi(sql, vrednosti)) {
            stmt.execute();
            conn.commit();
        }
    }

    private PreparedStatement pripremi(String sql, Object... vrednosti) throws Exception {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < vrednosti.length; i++) {
            stmt.setObject(i + 1, vrednosti[i]);
        }
        return stmt;
    }
}
