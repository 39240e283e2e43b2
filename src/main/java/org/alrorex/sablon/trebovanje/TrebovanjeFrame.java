/*
 * Builds the requisition screen and holds every control on it, while separate controller classes
 * drive the behaviour. The tree controller, the header form controller and the partner and article
 * grid and form controllers each receive this frame and reach the other parts only through its
 * getters. Each section pairs a grid and its button row with a form that starts read-only and has
 * its own buttons. The order of construction matters: controllers are created while their parts
 * are built, and the tree is loaded last. The three constructor values are only stored and handed
 * out by getters.
 */
package org.alrorex.sablon.trebovanje;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.PartneriObjektiComboDataLocator;
import org.alrorex.api.SubjektiComboDataLocator;
import org.alrorex.api.VrstaSablonaComboDataLocator;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.ExportButton;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.client.TextControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.tree.client.TreePanel;
import org.openswing.swing.util.java.Consts;

/**
 * Requisition screen (trebovanje po pravcima). Left: the tree of shipping directions. Right: the
 * header form (subject, objects, template kind), the partner rows of the selected direction with
 * their form, and the article lines of the selected partner row with their form. Each part is
 * driven by its controller, which reaches the other parts through the getters of this frame.
 */
public class TrebovanjeFrame extends JFrame {

    /**
     * Kept only for the controllers, which read them through getControllerKlasa,
     * getControllerPoziv and getFunkcijaPrimKey; Start passes null for all three.
     */
    private Class controllerKlasa;
    private Object controllerPoziv;
    private String funkcijaPrimKey;

    private TreePanel treePanel = new TreePanel();

    /**
     * The header's controls are bound by attribute name to a TrebovanjeZaglavljeVO, which is set
     * as the form's value object class in napraviZaglavlje.
     */
    private Form formZaglavljePanel = new Form();
    private ComboBoxVOControl subjektCombo = new ComboBoxVOControl();
    private ComboBoxVOControl objektCombo = new ComboBoxVOControl();
    private ComboBoxVOControl objektArtikalCombo = new ComboBoxVOControl();
    private ComboBoxVOControl vrstaSablonaCombo = new ComboBoxVOControl();
    /**
     * Separate locator instances back objektCombo and objektArtikalCombo and have their own
     * getters, so a controller can change one without touching the other.
     */
    private ObjektComboDataLocator comboLocatorObjekt = new ObjektComboDataLocator();
    private ObjektComboDataLocator comboLocatorObjektArtikal = new ObjektComboDataLocator();
    /**
     * A field rather than a local so that controllers can reach the button through getPrikazi.
     */
    private JButton prikazi = new JButton("Prikaži");

    private GridControl gridPartneri = new GridControl();
    /**
     * Set in napraviPartnere, which the constructor runs before the header buttons can be clicked;
     * those buttons call into it.
     */
    private TrebovanjePartnerGridController partnerGridController;
    private Form formPartner = new Form();
    private TextControl sifraPartner = new TextControl();
    private ComboBoxVOControl partneriObjektiComboBoxControl = new ComboBoxVOControl();
    /**
     * The partner-object combo's locator has its own getter, so a controller can reach it apart
     * from the combo.
     */
    private PartneriObjektiComboDataLocator partneriObjektiComboDataLocator = new PartneriObjektiComboDataLocator();
    private CheckBoxControl radiSeRacun = new CheckBoxControl();

    private GridControl gridArtikli = new GridControl();
    private Form formArtikli = new Form();
    private TextControl sifraArtikla = new TextControl();
    private NumericControl kolicina = new NumericControl();
    /**
     * Rabat and kasa are edited through text controls rather than numeric ones; like sifraArtikla
     * and kolicina, they are fields so that controllers can reach them.
     */
    private TextControl rabatString = new TextControl();
    private TextControl kasaString = new TextControl();

    public TrebovanjeFrame(Class controllerKlasa, Object controllerPoziv, String funkcijaPrimKey) {
        super("Trebovanje po pravcima");
        this.controllerKlasa = controllerKlasa;
        this.controllerPoziv = controllerPoziv;
        this.funkcijaPrimKey = funkcijaPrimKey;
        // By default, closing disposes only this window; Start sets EXIT_ON_CLOSE afterwards for
        // the standalone run.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // One object is both the tree's data locator and its controller, and it gets the frame
        // before any section exists.
        TrebovanjeTreeFrameController treeController = new TrebovanjeTreeFrameController(this);
        treePanel.setTreeDataLocator(treeController);
        treePanel.setTreeController(treeController);

        JPanel desno = new JPanel(new BorderLayout());
        desno.add(napraviZaglavlje(), BorderLayout.NORTH);
        // Partners sit above articles; a resize weight of 0.5 gives each half of any extra height.
        JSplitPane sredina = new JSplitPane(JSplitPane.VERTICAL_SPLIT, napraviPartnere(), napraviArtikle());
        sredina.setResizeWeight(0.5);
        desno.add(sredina, BorderLayout.CENTER);

        JSplitPane glavni = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, desno);
        // The tree starts 220 pixels wide; the right side takes the rest.
        glavni.setDividerLocation(220);
        getContentPane().add(glavni, BorderLayout.CENTER);

        // Last, when every part and controller exists: the tree selects its first direction and
        // loads the partner grid.
        treePanel.reloadTree();
    }

    /** Header form: subject, object, article object, template kind, flag and its buttons. */
    private JPanel napraviZaglavlje() {
        // The class is named as a string; the form's controls are bound by attribute name to
        // properties of that class.
        formZaglavljePanel.setVOClassName("org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO");
        formZaglavljePanel.setLayout(new GridBagLayout());

        // Choosing a subject copies both its id and its kratakNaziv into the header VO, while only
        // the short name is shown in the list.
        podesiCombo(subjektCombo, "subjektiId", new SubjektiComboDataLocator(), "org.alrorex.VOObjekti.SubjektiLookupVO",
                new String[]{"subjektiId", "subjektiId", "kratakNaziv", "kratakNaziv"}, new String[]{"kratakNaziv"});
        // Only the id is copied back into the header; the code and name are shown for choosing.
        podesiCombo(objektCombo, "objektiId", comboLocatorObjekt, "org.alrorex.VOObjekti.ObjektiLookupVO",
                new String[]{"objektiId", "objektiId"}, new String[]{"objektiSifra", "objektiNaziv"});
        // Uses the same lookup class as objektCombo, but the chosen objektiId goes into the
        // header's objektiArtikalId.
        podesiCombo(objektArtikalCombo, "objektiArtikalId", comboLocatorObjektArtikal, "org.alrorex.VOObjekti.ObjektiLookupVO",
                new String[]{"objektiId", "objektiArtikalId"}, new String[]{"objektiSifra", "objektiNaziv"});
        // The chosen template kind's id goes to the header's vrstaSablonaId, and only its name is
        // listed.
        podesiCombo(vrstaSablonaCombo, "vrstaSablonaId", new VrstaSablonaComboDataLocator(), "org.alrorex.VOObjekti.VrstaSablonaLookupVO",
                new String[]{"vrstaSablonaId", "vrstaSablonaId"}, new String[]{"nazivSablona"});
        CheckBoxControl uneseniPartneri = new CheckBoxControl();
        // Kept local with no getter; its value is reached only through the header form's value
        // object, under this attribute name.
        uneseniPartneri.setAttributeName("uneseniPartberi");

        // In dodaj, the first number picks the caption/control pair across and the second the row:
        // four combos fill two rows of two pairs, and the checkbox stands alone in row 2.
        dodaj(formZaglavljePanel, 0, 0, "Subjekt", subjektCombo);
        dodaj(formZaglavljePanel, 1, 0, "Objekat", objektCombo);
        dodaj(formZaglavljePanel, 0, 1, "Objekat artikala", objektArtikalCombo);
        dodaj(formZaglavljePanel, 1, 1, "Vrsta šablona", vrstaSablonaCombo);
        dodaj(formZaglavljePanel, 0, 2, "Uneseni partneri", uneseniPartneri);
        // The header form controller receives the frame, so it can reach the combos and grids
        // through the getters.
        formZaglavljePanel.setFormController(new TrebovanjeFrameZaglavljeDetaljPanelController(this));

        prikazi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Clearing first empties the partner grid; reloadData then asks the partner grid
                // controller, as its data locator, for fresh rows.
                gridPartneri.clearData();
                gridPartneri.reloadData();
            }
        });
        JButton napuni = new JButton("Napuni");
        napuni.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // partnerGridController is set by napraviPartnere, which the constructor runs
                // before any click is possible.
                partnerGridController.napuniTrebovanjePravcima();
            }
        });
        JButton obrada = new JButton("Obrada šablona");
        obrada.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                partnerGridController.obradaSablona();
            }
        });

        JPanel zaglavlje = new JPanel(new BorderLayout());
        zaglavlje.add(formZaglavljePanel, BorderLayout.CENTER);
        // The three buttons sit in one left-aligned row under the header form.
        zaglavlje.add(redDugmadi(prikazi, napuni, obrada), BorderLayout.SOUTH);
        return zaglavlje;
    }

    /** Partner grid with its buttons, and the partner form beside it. */
    private JPanel napraviPartnere() {
        // Stored in a field so that the header buttons can call it; the same object is both
        // controller and data locator of the partner grid.
        partnerGridController = new TrebovanjePartnerGridController(this);
        gridPartneri.setValueObjectClassName("org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerGridVO");
        gridPartneri.setController(partnerGridController);
        gridPartneri.setGridDataLocator(partnerGridController);
        // Each column names a property of TrebovanjeDokPartnerGridVO; the third argument is true
        // only for redosledPoPravcu and radiSeRacun.
        gridPartneri.addColumn("sifraPartner", "Šifra", false);
        gridPartneri.addColumn("nazivPartner", "Naziv partnera", false);
        gridPartneri.addColumn("mestoPartner", "Mesto", false);
        gridPartneri.addColumn("partneriObjektiNaziv", "Objekat partnera", false);
        gridPartneri.addColumn("pozPravac", "Pozicija", false);
        gridPartneri.addColumn("redosledPoPravcu", "Redosled", true);
        gridPartneri.addColumn("radiSeRacun", "Radi se račun", true);
        gridPartneri.addColumn("vremeIzmene", "Vreme izmene", false);
        // The grid gets edit, save, delete, reload and export but no insert button; new partner
        // rows come from the partner form's Insert button.
        JPanel dugmadGrid = napraviDugmadGrida(gridPartneri);

        formPartner.setVOClassName("org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerVO");
        formPartner.setLayout(new GridBagLayout());
        sifraPartner.setAttributeName("sifraPartner");
        // Choosing a partner object copies its id, name and place into the form VO, and name and
        // place are the visible lookup columns.
        podesiCombo(partneriObjektiComboBoxControl, "partneriObjektiId", partneriObjektiComboDataLocator,
                "org.alrorex.VOObjekti.PartneriObjektiLookupVO",
                new String[]{"partneriObjektiId", "partneriObjektiId", "partneriObjektiNaziv", "partneriObjektiNaziv",
                    "partneriObjektiMesto", "partneriObjektiMesto"},
                new String[]{"partneriObjektiNaziv", "partneriObjektiMesto"});
        radiSeRacun.setAttributeName("radiSeRacun");
        // Kept local; only the form reads and writes the order value.
        NumericControl redosled = new NumericControl();
        redosled.setAttributeName("redosledPoPravcu");

        dodaj(formPartner, 0, 0, "Šifra partnera", sifraPartner);
        // Name and place are shown but not editable; the form fills them from its value object.
        dodaj(formPartner, 0, 1, "Naziv", samoPrikaz("nazivPartner"));
        dodaj(formPartner, 0, 2, "Mesto", samoPrikaz("mestoPartner"));
        dodaj(formPartner, 0, 3, "Objekat partnera", partneriObjektiComboBoxControl);
        dodaj(formPartner, 0, 4, "Radi se račun", radiSeRacun);
        dodaj(formPartner, 0, 5, "Redosled po pravcu", redosled);
        // Declared final so the anonymous Notes listener below can call it.
        final TrebovanjePartnerDetaljFrameController partnerController = new TrebovanjePartnerDetaljFrameController(this);
        formPartner.setFormController(partnerController);

        JButton notes = new JButton("Notes");
        notes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                partnerController.notesPartnerDugme();
            }
        });
        // Notes follows the five standard form buttons in the same row.
        JPanel dugmadForme = napraviDugmadForme(formPartner, notes);
        // Set after the buttons are bound by napraviDugmadForme, so the form starts read-only with
        // those buttons attached.
        formPartner.setMode(Consts.READONLY);

        return sekcija(gridPartneri, dugmadGrid, formPartner, dugmadForme);
    }

    /** Article grid with its buttons, and the article form beside it. */
    private JPanel napraviArtikle() {
        // Declared final because the Uskladi objekat listener below uses it; it is both controller
        // and data locator of the article grid.
        final TrebovanjeArtikalGridController artikalGridController = new TrebovanjeArtikalGridController(this);
        gridArtikli.setValueObjectClassName("org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalGridVO");
        gridArtikli.setController(artikalGridController);
        gridArtikli.setGridDataLocator(artikalGridController);
        // Columns follow the order of these calls, so inserting one before sifraArtikla moves it
        // off index 2.
        gridArtikli.addColumn("trebovanjeTranArtikalId", "Id stavke", false);
        gridArtikli.addColumn("artikliId", "Id artikla", false);
        // Column index 2: proveraArtikla reads the article code from here.
        gridArtikli.addColumn("sifraArtikla", "Šifra", false);
        gridArtikli.addColumn("nazivArtikla", "Naziv artikla", false);
        gridArtikli.addColumn("jmerArtikla", "JM", false);
        // From kolicina through kasaJeRabat the third argument is true; ids, names, unit, object
        // and change time get false.
        gridArtikli.addColumn("kolicina", "Količina", true);
        gridArtikli.addColumn("cena", "Cena", true);
        gridArtikli.addColumn("rabat", "Rabat", true);
        gridArtikli.addColumn("valuta", "Valuta", true);
        gridArtikli.addColumn("ideArtikal", "Ide artikal", true);
        gridArtikli.addColumn("kasa", "Kasa", true);
        gridArtikli.addColumn("kasaJeRabat", "Kasa je rabat", true);
        gridArtikli.addColumn("objektiSifra", "Šifra objekta", false);
        gridArtikli.addColumn("objektiNaziv", "Objekat", false);
        gridArtikli.addColumn("vremeIzmene", "Vreme izmene", false);
        JButton uskladi = new JButton("Uskladi objekat");
        uskladi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                artikalGridController.uskladiObjekat();
            }
        });
        // Uskladi objekat is added after the five standard grid buttons, at the end of the same
        // row.
        JPanel dugmadGrid = napraviDugmadGrida(gridArtikli);
        dugmadGrid.add(uskladi);

        formArtikli.setVOClassName("org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalVO");
        formArtikli.setLayout(new GridBagLayout());
        sifraArtikla.setAttributeName("sifraArtikla");
        kolicina.setAttributeName("kolicina");
        // Cena, valuta, ideArtikal and kasaJeRabat stay local and are reached only through the
        // form's value object, while sifraArtikla, kolicina, rabatString and kasaString have
        // getters.
        NumericControl cena = new NumericControl();
        cena.setAttributeName("cena");
        rabatString.setAttributeName("rabat");
        NumericControl valuta = new NumericControl();
        valuta.setAttributeName("valuta");
        CheckBoxControl ideArtikal = new CheckBoxControl();
        ideArtikal.setAttributeName("ideArtikal");
        kasaString.setAttributeName("kasa");
        CheckBoxControl kasaJeRabat = new CheckBoxControl();
        kasaJeRabat.setAttributeName("kasaJeRabat");

        dodaj(formArtikli, 0, 0, "Šifra artikla", sifraArtikla);
        dodaj(formArtikli, 0, 1, "Naziv", samoPrikaz("nazivArtikla"));
        dodaj(formArtikli, 0, 2, "JM", samoPrikaz("jmerArtikla"));
        dodaj(formArtikli, 0, 3, "Količina", kolicina);
        dodaj(formArtikli, 0, 4, "Cena", cena);
        dodaj(formArtikli, 0, 5, "Rabat", rabatString);
        dodaj(formArtikli, 0, 6, "Valuta", valuta);
        dodaj(formArtikli, 0, 7, "Ide artikal", ideArtikal);
        dodaj(formArtikli, 0, 8, "Kasa", kasaString);
        dodaj(formArtikli, 0, 9, "Kasa je rabat", kasaJeRabat);
        // The article form controller gets the frame like the others and starts with a read-only
        // form.
        formArtikli.setFormController(new TrebovanjeArtikalDetaljFrameController(this));
        JPanel dugmadForme = napraviDugmadForme(formArtikli);
        formArtikli.setMode(Consts.READONLY);

        return sekcija(gridArtikli, dugmadGrid, formArtikli, dugmadForme);
    }

    /** Sets a combo's attribute, locator and lookup class; veze holds combo/form attribute pairs. */
    private void podesiCombo(ComboBoxVOControl combo, String atribut, ItemsDataLocator locator, String lookupKlasa,
            String[] veze, String[] vidljive) {
        combo.setAttributeName(atribut);
        combo.setComboDataLocator(locator);
        combo.setComboValueObjectClassName(lookupKlasa);
        // Hides every lookup column first, so only the names in vidljive are listed.
        combo.setAllColumnVisible(false);
        // veze is read in pairs (lookup attribute, form attribute) and must have even length, or
        // veze[i + 1] overruns. For example, {"objektiId", "objektiArtikalId"} copies the lookup's
        // objektiId into the form's objektiArtikalId.
        for (int i = 0; i < veze.length; i += 2) {
            combo.addCombo2ParentLink(veze[i], veze[i + 1]);
        }
        for (int i = 0; i < vidljive.length; i++) {
            combo.setVisibleColumn(vidljive[i], true);
        }
    }

    /** A text control that only shows its attribute. */
    private TextControl samoPrikaz(String atribut) {
        TextControl kontrola = new TextControl();
        kontrola.setAttributeName(atribut);
        // Display only: the user cannot type into it, and the form still fills it from the value
        // object.
        kontrola.setEditable(false);
        return kontrola;
    }

    /** Adds a caption and its control to a form, in caption/control column pair kolona. */
    private void dodaj(JPanel panel, int kolona, int red, String naslov, JComponent kontrola) {
        LabelControl labela = new LabelControl();
        labela.setText(naslov);
        GridBagConstraints c = new GridBagConstraints();
        // Each logical column takes two grid cells: kolona 1 puts the caption at gridx 2 and the
        // control at gridx 3.
        c.gridx = 2 * kolona;
        c.gridy = red;
        // Captions are right-aligned so each one sits against its control.
        c.anchor = GridBagConstraints.LINE_END;
        c.insets = new Insets(1, 5, 1, 3);
        panel.add(labela, c);
        c = new GridBagConstraints();
        c.gridx = 2 * kolona + 1;
        c.gridy = red;
        // Controls take all of the extra width and fill their cell; ipadx adds 100 pixels to each
        // control's minimum width.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.ipadx = 100;
        c.insets = new Insets(1, 1, 1, 1);
        panel.add(kontrola, c);
    }

    private JPanel redDugmadi(JComponent... dugmad) {
        // Buttons are left-aligned, with 3-pixel horizontal and 2-pixel vertical gaps.
        JPanel red = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 2));
        for (JComponent dugme : dugmad) {
            red.add(dugme);
        }
        return red;
    }

    private JPanel napraviDugmadGrida(GridControl grid) {
        EditButton edit = new EditButton();
        SaveButton save = new SaveButton();
        DeleteButton delete = new DeleteButton();
        ReloadButton reload = new ReloadButton();
        ExportButton export = new ExportButton();
        // Each button is registered with the grid, which then runs the matching action when it is
        // clicked.
        grid.setEditButton(edit);
        grid.setSaveButton(save);
        grid.setDeleteButton(delete);
        grid.setReloadButton(reload);
        grid.setExportButton(export);
        return redDugmadi(edit, save, delete, reload, export);
    }

    private JPanel napraviDugmadForme(Form forma, JComponent... dodatna) {
        InsertButton insert = new InsertButton();
        EditButton edit = new EditButton();
        SaveButton save = new SaveButton();
        DeleteButton delete = new DeleteButton();
        ReloadButton reload = new ReloadButton();
        // Same as for the grids, plus an insert button; any extra buttons in dodatna follow the
        // five standard ones.
        forma.setInsertButton(insert);
        forma.setEditButton(edit);
        forma.setSaveButton(save);
        forma.setDeleteButton(delete);
        forma.setReloadButton(reload);
        JPanel red = redDugmadi(insert, edit, save, delete, reload);
        for (JComponent dugme : dodatna) {
            red.add(dugme);
        }
        return red;
    }

    /** Grid with its button row on the left, form with its button row on the right. */
    private JPanel sekcija(GridControl grid, JPanel dugmadGrid, Form forma, JPanel dugmadForme) {
        // The grid side takes the centre, so it gets all the remaining width, while the form side
        // sits east at its preferred width.
        JPanel levo = new JPanel(new BorderLayout());
        levo.add(dugmadGrid, BorderLayout.NORTH);
        levo.add(grid, BorderLayout.CENTER);
        JPanel desno = new JPanel(new BorderLayout());
        desno.add(dugmadForme, BorderLayout.NORTH);
        JPanel gore = new JPanel(new BorderLayout());
        // Wrapping the form in the north of its own panel keeps it at its preferred height instead
        // of stretching to the section's height.
        gore.add(forma, BorderLayout.NORTH);
        desno.add(gore, BorderLayout.CENTER);
        JPanel sekcija = new JPanel(new BorderLayout());
        sekcija.add(levo, BorderLayout.CENTER);
        sekcija.add(desno, BorderLayout.EAST);
        return sekcija;
    }

    /**
     * The getters are the controllers' only way into the parts; they return the existing objects
     * and create nothing.
     */
    public TreePanel getTreePanel() {
        return treePanel;
    }

    public Form getFormZaglavljePanel() {
        return formZaglavljePanel;
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjektCombo;
    }

    public ComboBoxVOControl getObjektCombo() {
        return objektCombo;
    }

    public ObjektComboDataLocator getcomboLocatorObjekt() {
        return comboLocatorObjekt;
    }

    public ComboBoxVOControl getObjektArtikalCombo() {
        return objektArtikalCombo;
    }

    public ObjektComboDataLocator getcomboLocatorObjektArtikal() {
        return comboLocatorObjektArtikal;
    }

    public ComboBoxVOControl getVrstaSablonaCombo() {
        return vrstaSablonaCombo;
    }

    public JButton getPrikazi() {
        return prikazi;
    }

    public GridControl getGridPartneri() {
        return gridPartneri;
    }

    public Form getFormPartner() {
        return formPartner;
    }

    public ComboBoxVOControl getPartneriObjektiComboBoxControl() {
        return partneriObjektiComboBoxControl;
    }

    public PartneriObjektiComboDataLocator getPartneriObjektiComboDataLocator() {
        return partneriObjektiComboDataLocator;
    }

    public TextControl getSifraPartner() {
        return sifraPartner;
    }

    public CheckBoxControl getRadiSeRacun() {
        return radiSeRacun;
    }

    public GridControl getGridArtikli() {
        return gridArtikli;
    }

    public Form getFormArtikli() {
        return formArtikli;
    }

    public TextControl getSifraArtikla() {
        return sifraArtikla;
    }

    public NumericControl getKolicina() {
        return kolicina;
    }

    public TextControl getRabatString() {
        return rabatString;
    }

    public TextControl getKasaString() {
        return kasaString;
    }

    public Class getControllerKlasa() {
        return controllerKlasa;
    }

    public Object getControllerPoziv() {
        return controllerPoziv;
    }

    public String getFunkcijaPrimKey() {
        return funkcijaPrimKey;
    }
}
