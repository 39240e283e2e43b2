package org.alrorex.sablon.trebovanje;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.alrorex.api.Konekcija;
import org.junit.After;
import org.junit.Before;

/**
 * What the tests share: an emptied database with the rows each test makes, the screen opened as the
 * program's start opens it, work on the event thread, and answers to the dialogs as a user gives them.
 */
public abstract class TestOkruzenje {

    /** The SQL of each statement opened on the program's connection and not closed since. */
    private static final Map<Object, String> OTVORENI = Collections.synchronizedMap(new IdentityHashMap<>());

    static {
        // The program's one connection is wrapped before anything takes it, so that each statement it opens is seen.
        try {
            Field f = Konekcija.class.getDeclaredField("konekcija");
            f.setAccessible(true);
            f.set(null, prati(Konekcija.uzmiKonekciju(), Connection.class, null));
        } catch (ReflectiveOperationException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private static Object prati(Object pravi, Class<?> tip, String sql) {
        Object omot = Proxy.newProxyInstance(TestOkruzenje.class.getClassLoader(), new Class<?>[]{tip}, (p, m, a) -> {
            if (m.getName().equals("close")) {
                OTVORENI.remove(p);
            } else if (m.getName().startsWith("execute") && a != null && a[0] instanceof String) {
                OTVORENI.replace(p, (String) a[0]);
            }
            Object r;
            try {
                r = m.invoke(pravi, a);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            return pravi instanceof Connection && r instanceof Statement
                    ? prati(r, m.getReturnType(), a != null && a[0] instanceof String ? (String) a[0] : "") : r;
        });
        if (sql != null) {
            OTVORENI.put(omot, sql);
        }
        return omot;
    }

    /** The statements still open whose SQL holds one of the parts, after up to 2 s for a running job to close them. */
    protected static List<String> otvoreni(String... delovi) throws Exception {
        List<String> nadjeni = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            nadjeni.clear();
            synchronized (OTVORENI) {
                for (String sql : OTVORENI.values()) {
                    for (String deo : delovi) {
                        if (sql.contains(deo)) {
                            nadjeni.add(sql);
                            break;
                        }
                    }
                }
            }
            if (nadjeni.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        return nadjeni;
    }

    /** Runs the work while every statement of that kind (INSERT, UPDATE) on the table fails in the database. */
    protected void uzGreskuBaze(String naredba, String tabela, Callable<Void> posao) throws Exception {
        izvrsi("CREATE OR REPLACE FUNCTION test_greska() RETURNS trigger LANGUAGE plpgsql AS $$BEGIN RAISE EXCEPTION 'test greska'; END$$");
        izvrsi("CREATE TRIGGER test_greska BEFORE " + naredba + " ON " + tabela + " FOR EACH STATEMENT EXECUTE FUNCTION test_greska()");
        try {
            posao.call();
        } finally {
            izvrsi("DROP FUNCTION test_greska() CASCADE");
        }
    }

    /** Whether a wait window (WaitDialog) is showing. */
    protected boolean cekanjeVidljivo() throws Exception {
        return naEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JWindow && w.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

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
     * pane (0 yes, 1 no; -1 closes the dialog), and waits until the work has ended.
     */
    protected void uzOdgovor(int dugme, Runnable posao) throws Exception {
        SwingUtilities.invokeLater(posao);
        odgovori(dugme);
        naEdt(() -> null);
    }

    /** Waits for an open option pane and presses its button at that index, or with -1 closes its window, as a user does. */
    protected void odgovori(int dugme) throws Exception {
        for (int i = 0; i < 200; i++) {
            Runnable b = naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    JOptionPane p = w.isShowing() ? nadji(w, JOptionPane.class) : null;
                    if (p != null && dugme < 0) {
                        return () -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                    }
                    if (p != null) {
                        return nadjiDugme(p, dugme)::doClick;
                    }
                }
                return null;
            });
            if (b != null) {
                SwingUtilities.invokeLater(b);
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
