/*
 * Drives a batch run over partner requisition rows for one subject, dispatch direction and
 * template kind. It counts the matching rows and asks for confirmation. Then, on a worker thread,
 * it calls the stored procedure sablon_racun for each row and, depending on the chosen mode, runs
 * a recap procedure, prints the resulting document through JasperReports and calls a second
 * procedure named by the selected document kind. The combo boxes copy their lookup columns into
 * the form's ObradaSablonaVO, and every action first pushes the controls into that value object
 * and reads its settings from there. brojRacuna() fills the shared counters brojRacuna and
 * brojDokumenata, and obradaDokumenata reads brojDokumenata for its progress steps, so each run
 * recounts first.
 */
package org.alrorex.sablon.trebovanje;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;

import org.alrorex.VOObjekti.sablon.ObradaSablonaVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ObjektComboDataLocator;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.ReferentiComboDataLocator;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.StampacComboDataLocator;
import org.alrorex.api.VdTipDokComboDataLocator;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.SpinnerNumberControl;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.internationalization.java.XMLResourcesFactory;
import org.openswing.swing.permissions.java.ButtonsAuthorizations;
import org.openswing.swing.util.client.ClientSettings;
import org.openswing.swing.util.java.Consts;

/**
 * Keeps the caller's selection (subject, direction, template kind) in fields and builds its own
 * form around it. Every SQL statement here splices those fields in, so they decide which rows a
 * count or a run touches.
 */
public class ObradaSablonaPanel extends JPanel {

    /**
     * Form controller, created in jBinit with this panel as its argument and attached to
     * formObradaSablona.
     */
    private ObradaSablonaPanelController panelController = null;
    /**
     * Lookup locators that feed the four combo boxes. comboLocatorObjekt is given idSubjekta, so
     * the objekt list depends on the subject passed to the constructor.
     */
    private StampacComboDataLocator comboLocatorStampac = null;
    private VdTipDokComboDataLocator comboLocatorVd = null;
    private ReferentiComboDataLocator comboLocatorReferenti = null;
    private ObjektComboDataLocator comboLocatorObjekt = null;
    /**
     * idSubjekta, vrstaSablona and idPravca are spliced into both SQL queries. The two names
     * appear only in the labels and the confirmation texts.
     */
    private int idSubjekta;
    private String nazivSubjekta;
    private int idPravca;
    private String nazivPravca;
    private int vrstaSablona;
    /**
     * brojDokumenata and brojRacuna always hold the same value: both start at 0 and both are
     * written only by brojRacuna(). brojDokumenata sets the progress scale in obradaDokumenata,
     * and brojRacuna is shown in the prompts and in labelOdabrano.
     */
    private int brojDokumenata;
    private int brojRacuna;
    private String zadnjiBroj;
    /**
     * Id of the most recent document returned by sablon_racun. It is shown in labelZavrseno when a
     * run ends and is not reset between runs.
     */
    private int zadnjiId;
    private Form formObradaSablona;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JProgressBar jProgressBar1;
    private LabelControl labelControl1;
    private LabelControl labelControl2;
    private LabelControl labelControl3;
    private LabelControl labelControl4;
    private LabelControl labelControl5;
    private LabelControl labelControl6;
    private LabelControl labelControl7;
    private LabelControl labelKnjizi;
    private LabelControl labelObradjeno;
    private JLabel labelOdabrano;
    private LabelControl labelPravac;
    private LabelControl labelPreskoceno;
    private LabelControl labelRekapitulacija;
    private LabelControl labelStampa;
    private LabelControl labelSubjekt;
    private JLabel labelUtoku;
    private LabelControl labelZavrseno;
    /**
     * Bound to the VO attribute valuta, which becomes the fifth argument of sablon_racun.
     */
    private NumericControl numericControl1;
    private ComboBoxVOControl objekt;
    /**
     * Bound to prviDatum, passed as the date argument of sablon_racun and shown in the
     * confirmation summary.
     */
    private DateControl prviDatum;
    private ComboBoxVOControl referent;
    /**
     * Bound to kopija, the number of times stampaDokumenta exports each filled report.
     */
    private SpinnerNumberControl spinnerKopija;
    private ComboBoxVOControl stampac;
    /**
     * Shows the elapsed run time as minutes and seconds. It is updated by the Swing timer started
     * in obradaDokumenata.
     */
    private LabelControl vreme;
    private ComboBoxVOControl vrstadokumentaId;

    /**
     * Leaves the ids at 0 and the names null, so the labels and every query use those defaults.
     */
    public ObradaSablonaPanel() {
        jBinit();
    }

    /**
     * Stores the selection before jBinit runs, because jBinit needs idSubjekta for the objekt
     * locator, the names for the labels and all three ids for the initial count.
     */
    public ObradaSablonaPanel(int idSubjekta, String nazivSubjekta, int idPravca, String nazivPravca, int vrstaSablona) {

        this.idSubjekta = idSubjekta;
        this.nazivSubjekta = nazivSubjekta;
        this.idPravca = idPravca;
        this.nazivPravca = nazivPravca;
        this.vrstaSablona = vrstaSablona;
        jBinit();
    }

    /**
     * Builds the controls and wires each combo to its locator and to the form's value object. It
     * then attaches the controller, sets up the resource texts and shows the initial count. The
     * default combo selections are deferred to the event queue.
     */
    private void jBinit() {

        Hashtable domains = new Hashtable();
        Hashtable xmlFiles = new Hashtable();

        ButtonsAuthorizations auth = new ButtonsAuthorizations();
        auth.addButtonAuthorization("F1", true, true, true);

        // Must come before the combo setup below, because this call is where the control fields
        // are created.
        initComponents();
        // Lets the progress bar paint its percentage as text.
        jProgressBar1.setStringPainted(true);

        comboLocatorStampac = new StampacComboDataLocator();
        stampac.setComboDataLocator(comboLocatorStampac);
        stampac.setComboValueObjectClassName("org.alrorex.VOObjekti.IzborStampacaLookupVO");

        // Hiding every lookup column first leaves only those marked visible afterwards, here the
        // printer name and the default flag.
        stampac.setAllColumnVisible(false);
        // Each addCombo2ParentLink copies the named column of the chosen lookup row into the form
        // value-object attribute of the same name. This is how getImeStampaca gets the printer
        // name used by stampaDokumenta.
        stampac.addCombo2ParentLink("imeStampaca", "imeStampaca");
        stampac.setVisibleColumn("imeStampaca", true);
        stampac.setPreferredWidthColumn("imeStampaca", 200);
        stampac.addCombo2ParentLink("defaultStampac", "defaultStampac");
        stampac.setVisibleColumn("defaultStampac", true);
        stampac.setPreferredWidthColumn("defaultStampac", 50);

        comboLocatorVd = new VdTipDokComboDataLocator();
        vrstadokumentaId.setComboDataLocator(comboLocatorVd);
        // The document-kind locator is given the value 2 through setTipDokumenta, which filters
        // the lookup it serves to this combo.
        comboLocatorVd.setTipDokumenta(2);
        vrstadokumentaId.setComboValueObjectClassName("org.alrorex.VOObjekti.vrsdok.VdTipDokLookupVO");
        vrstadokumentaId.setAllColumnVisible(false);

        // stampa, rekapitulacija and knjizenje are linked but not shown. obradaDokumenata uses
        // them as the report template name and the two procedure names, and it skips a step whose
        // value is null or empty, so dropping one of these links silently drops that step.
        vrstadokumentaId.addCombo2ParentLink("stampa", "stampa");
        vrstadokumentaId.addCombo2ParentLink("rekapitulacija", "rekapitulacija");
        vrstadokumentaId.addCombo2ParentLink("knjizenje", "knjizenje");
        vrstadokumentaId.addCombo2ParentLink("vrstaDokumentaId", "vrstaDokumentaId");
        vrstadokumentaId.setVisibleColumn("vrstaDokumentaId", true);
        vrstadokumentaId.setPreferredWidthColumn("vrstaDokumentaId", 40);
        vrstadokumentaId.addCombo2ParentLink("nazivDokumenta", "nazivDokumenta");
        vrstadokumentaId.setVisibleColumn("nazivDokumenta", true);
        vrstadokumentaId.setPreferredWidthColumn("nazivDokumenta", 120);

        comboLocatorReferenti = new ReferentiComboDataLocator();
        referent.setComboDataLocator(comboLocatorReferenti);
        referent.setComboValueObjectClassName("org.alrorex.VOObjekti.ReferentiLookupVO");
        referent.setAllColumnVisible(false);
        // referentiId is linked but hidden and becomes the sixth argument of sablon_racun. The
        // surname and first name only appear in the list and in the confirmation text.
        referent.addCombo2ParentLink("referentiId", "referentiId");
        referent.addCombo2ParentLink("referentPrezime", "referentPrezime");
        referent.setVisibleColumn("referentPrezime", true);
        referent.setPreferredWidthColumn("referentPrezime", 100);
        referent.addCombo2ParentLink("referentIme", "referentIme");
        referent.setVisibleColumn("referentIme", true);
        referent.setPreferredWidthColumn("referentIme", 100);

        comboLocatorObjekt = new ObjektComboDataLocator();
        objekt.setComboDataLocator(comboLocatorObjekt);
        // Needs idSubjekta already set, which the argument constructor does before calling jBinit.
        comboLocatorObjekt.setSubjekt(idSubjekta);
        objekt.setComboValueObjectClassName("org.alrorex.VOObjekti.ObjektiLookupVO");
        objekt.setAllColumnVisible(false);
        // objektiId is linked hidden and is the fourth argument of sablon_racun. The code and name
        // columns serve the list and the summary.
        objekt.addCombo2ParentLink("objektiId", "objektiId");
        objekt.addCombo2ParentLink("objektiSifra", "objektiSifra");
        objekt.setVisibleColumn("objektiSifra", true);
        objekt.setPreferredWidthColumn("objektiSifra", 50);
        objekt.addCombo2ParentLink("objektiNaziv", "objektiNaziv");
        objekt.setVisibleColumn("objektiNaziv", true);
        objekt.setPreferredWidthColumn("objektiNaziv", 120);

        // The controller is created only after all controls exist, and it receives this panel.
        panelController = new ObradaSablonaPanelController(this);
        formObradaSablona.setFormController(panelController);
        // The mode is set to READONLY here and to INSERT further down, so the form ends in INSERT
        // mode with editable controls.
        formObradaSablona.setMode(Consts.READONLY);

        // With idPravca 12 and nazivPravca "Sever", the direction label reads "12-Sever".
        String prenetPravac = idPravca + "-" + nazivPravca;
        labelSubjekt.setText(nazivSubjekta);
        labelPravac.setText(prenetPravac);
        // Both language resource files are registered and SR is selected as the language. The
        // domains table passed alongside stays empty.
        String noviXmlEn = "xml/Resources_en.xml";
        String noviXmlSr = "xml/Resources_sr.xml";
        xmlFiles.put("EN", noviXmlEn);
        xmlFiles.put("SR", noviXmlSr);
        ClientSettings clSet = new ClientSettings(new XMLResourcesFactory(xmlFiles, false), domains);
        clSet.getInstance().setLanguage("SR");
        formObradaSablona.setMode(Consts.INSERT);
        // Runs the count once on opening, so labelOdabrano already shows how many rows a run would
        // touch.
        brojRacuna();

        // Deferred with invokeLater so the selections run after the current event-thread work
        // completes. Each combo is only set when it has at least one row.
        SwingUtilities.invokeLater(new java.lang.Runnable() {

            public void run() {
                int j = 0;
                formObradaSablona.setMode(Consts.INSERT);
                // Picks the first printer row whose text contains "default" after its first
                // character, otherwise row 0. With rows "A" and "B default", j becomes 1.
                if (stampac.getRowCount() > 0) {
                    for (int i = 0; i < stampac.getRowCount(); i++) {
                        if (stampac.getValueAt(i).indexOf("default") > 0) {
                            j = i;
                            break;
                        }
                    }
                    stampac.setSelectedIndex(j);
                }

                // The remaining three combos start on their first row, so a run without user
                // changes uses the first document kind, objekt and referent listed.
                if (vrstadokumentaId.getRowCount() > 0) {
                    vrstadokumentaId.setSelectedIndex(0);
                }

                if (objekt.getRowCount() > 0) {
                    objekt.setSelectedIndex(0);
                }
                if (referent.getRowCount() > 0) {
                    referent.setSelectedIndex(0);
                }

            }
        });

    }

    /**
     * Creates every control and lays it out. The form uses a GridBag grid: rows 0–1 hold the
     * subject and direction captions, row 2 the document kind, rows 3–5 the three captions for
     * recap, print and posting, rows 6–9 objekt, referent, printer and copies, and row 10 the date
     * and valuta. The panel then uses GroupLayout to stack the form, the button row, the progress
     * bar and the status labels.
     */
    private void initComponents() {
        formObradaSablona = new Form();
        labelControl1 = new LabelControl();
        prviDatum = new DateControl();
        labelSubjekt = new LabelControl();
        labelStampa = new LabelControl();
        labelRekapitulacija = new LabelControl();
        stampac = new ComboBoxVOControl();
        labelControl2 = new LabelControl();
        spinnerKopija = new SpinnerNumberControl();
        labelControl3 = new LabelControl();
        referent = new ComboBoxVOControl();
        labelControl4 = new LabelControl();
        objekt = new ComboBoxVOControl();
        labelControl5 = new LabelControl();
        vrstadokumentaId = new ComboBoxVOControl();
        labelControl6 = new LabelControl();
        labelPravac = new LabelControl();
        numericControl1 = new NumericControl();
        labelControl7 = new LabelControl();
        labelKnjizi = new LabelControl();
        jButton1 = new JButton();
        jButton2 = new JButton();
        labelObradjeno = new LabelControl();
        labelPreskoceno = new LabelControl();
        vreme = new LabelControl();
        labelZavrseno = new LabelControl();
        jProgressBar1 = new JProgressBar();
        labelOdabrano = new JLabel();
        labelUtoku = new JLabel();
        jButton3 = new JButton();
        jButton4 = new JButton();

        // Tells the form which value-object class to build. The button handlers and
        // obradaDokumenata cast getValueObject() to this class.
        formObradaSablona.setVOClassName("org.alrorex.VOObjekti.sablon.ObradaSablonaVO");
        formObradaSablona.setLayout(new GridBagLayout());

        labelControl1.setText("Valuta");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl1, gridBagConstraints);

        // Each setAttributeName binds a control to the VO property of that name. These names match
        // the ones the combo links fill and obradaDokumenata reads, so renaming one side alone
        // breaks the binding.
        prviDatum.setAttributeName("prviDatum");
        prviDatum.setTextAlignment(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(prviDatum, gridBagConstraints);

        labelSubjekt.setText("Subjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelSubjekt, gridBagConstraints);

        labelStampa.setText("Štampa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelStampa, gridBagConstraints);

        labelRekapitulacija.setText("Rekapitulacija");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelRekapitulacija, gridBagConstraints);

        stampac.setAttributeName("imeStampaca");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(stampac, gridBagConstraints);

        labelControl2.setText("Datum");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl2, gridBagConstraints);

        spinnerKopija.setAttributeName("kopija");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formObradaSablona.add(spinnerKopija, gridBagConstraints);

        labelControl3.setText("Dokument");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl3, gridBagConstraints);

        referent.setAttributeName("referentiId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(referent, gridBagConstraints);

        labelControl4.setText("Štampač");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl4, gridBagConstraints);

        objekt.setAttributeName("objektiId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(objekt, gridBagConstraints);

        labelControl5.setText("Referent");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl5, gridBagConstraints);

        vrstadokumentaId.setAttributeName("vrstaDokumentaId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(vrstadokumentaId, gridBagConstraints);

        labelControl6.setText("Objekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl6, gridBagConstraints);

        labelPravac.setText("Pravac");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelPravac, gridBagConstraints);

        // The negative ipadx narrows the valuta field below its preferred width.
        numericControl1.setAttributeName("valuta");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.ipadx = -30;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formObradaSablona.add(numericControl1, gridBagConstraints);

        labelControl7.setText("Kopija");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelControl7, gridBagConstraints);

        labelKnjizi.setText("Knjiži");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formObradaSablona.add(labelKnjizi, gridBagConstraints);

        // The four buttons only delegate. The handlers below differ in the confirmation text and
        // in which prepare method they call.
        jButton1.setText("Štampaj");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Knjiži");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        labelObradjeno.setText("Obrađeno");

        labelPreskoceno.setText("Preskočeno");

        vreme.setText("Vreme");

        labelZavrseno.setText("Završeno");

        labelOdabrano.setText("Odabrano");

        labelUtoku.setText("U toku");

        jButton3.setText("Štampaj+Knjiži");
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Otkaži");
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Horizontally, the buttons and the vreme label share one row with the progress bar fixed
        // at 361 pixels under them. The form and each status label sit in their own rows, with
        // container gaps at the edges.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(labelZavrseno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(labelPreskoceno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(labelObradjeno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formObradaSablona, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelOdabrano))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelUtoku)))
                .addContainerGap())
        );
        // Vertically, the order is the form, an 18-pixel gap, the button row aligned on baseline,
        // the progress bar, then labelOdabrano, labelUtoku, labelObradjeno, labelPreskoceno and
        // labelZavrseno.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formObradaSablona, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2)
                .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton3)
                .addComponent(jButton4))
                .addGap(18, 18, 18)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(labelOdabrano)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelUtoku)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelObradjeno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelPreskoceno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelZavrseno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );
    }

    /**
     * Print path: copies the controls into the value object and sets the subject id, which has no
     * control. It then shows every selection for a yes/no check. pripremaStampe then asks a second
     * time, showing the count.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {


        // push copies the current control values into the value object read on the next line, so
        // the summary and the later run see what is on screen.
        formObradaSablona.push();
        ObradaSablonaVO vo = (ObradaSablonaVO) formObradaSablona.getVOModel().getValueObject();
        // The subject is not a form control, so its id is written into the VO here. The report
        // later reads it as the subject parameter.
        vo.setSubjektiId(idSubjekta);

        // Each pair in the summary joins two linked combo columns with a dash, for example the
        // document-kind id and its name.
        String odabrano = "Id Subjekta: " + idSubjekta
                + "\nSubjekt: " + nazivSubjekta
                + "\nId Pravca: " + idPravca
                + "\nPravac: " + nazivPravca
                + "\nDokument: " + vo.getVrstaDokumentaId() + "-" + vo.getNazivDokumenta()
                + "\nReferent: " + vo.getReferentPrezime() + "-" + vo.getReferentIme()
                + "\nObjekat: " + vo.getObjektiSifra() + "-" + vo.getObjektiNaziv()
                + "\nValuta: " + vo.getValuta()
                + "\nŠtampač: " + vo.getImeStampaca()
                + "\nKopija: " + vo.getKopija()
                + "\nDatum računa:" + DateFormat.getInstance().format(vo.getPrviDatum());

        int izbor = OptionPane.showConfirmDialog(this, odabrano + "\nDa li Štampate dokumenta ?",
                "Štampa dokumenata", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // Any answer other than Yes does nothing.
        if (izbor == JOptionPane.YES_OPTION) {
            pripremaStampe();
        }
    }

    /**
     * Same summary and steps as jButton1ActionPerformed, but a Yes leads to pripremaKnjizi.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {

        formObradaSablona.push();
        ObradaSablonaVO vo = (ObradaSablonaVO) formObradaSablona.getVOModel().getValueObject();
        vo.setSubjektiId(idSubjekta);

        String odabrano = "Id Subjekta: " + idSubjekta
                + "\nSubjekt: " + nazivSubjekta
                + "\nId Pravca: " + idPravca
                + "\nPravac: " + nazivPravca
                + "\nDokument: " + vo.getVrstaDokumentaId() + "-" + vo.getNazivDokumenta()
                + "\nReferent: " + vo.getReferentPrezime() + "-" + vo.getReferentIme()
                + "\nObjekat: " + vo.getObjektiSifra() + "-" + vo.getObjektiNaziv()
                + "\nValuta: " + vo.getValuta()
                + "\nŠtampač: " + vo.getImeStampaca()
                + "\nKopija: " + vo.getKopija()
                + "\nDatum računa:" + DateFormat.getInstance().format(vo.getPrviDatum());

        int izbor = OptionPane.showConfirmDialog(this, odabrano + "\nDa li Knjižite dokumenta ?",
                "Knjiženje dokumenata", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        if (izbor == JOptionPane.YES_OPTION) {
            pripremaKnjizi();
        }

    }

    /**
     * Same summary and steps again; a Yes leads to pripremaStampaKnjizi, which runs both printing
     * and the knjizenje procedure.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        formObradaSablona.push();
        ObradaSablonaVO vo = (ObradaSablonaVO) formObradaSablona.getVOModel().getValueObject();

        vo.setSubjektiId(idSubjekta);

        String odabrano = "Id Subjekta: " + idSubjekta
                + "\nSubjekt: " + nazivSubjekta
                + "\nId Pravca: " + idPravca
                + "\nPravac: " + nazivPravca
                + "\nDokument: " + vo.getVrstaDokumentaId() + "-" + vo.getNazivDokumenta()
                + "\nReferent: " + vo.getReferentPrezime() + "-" + vo.getReferentIme()
                + "\nObjekat: " + vo.getObjektiSifra() + "-" + vo.getObjektiNaziv()
                + "\nValuta: " + vo.getValuta()
                + "\nŠtampač: " + vo.getImeStampaca()
                + "\nKopija: " + vo.getKopija()
                + "\nDatum računa:" + DateFormat.getInstance().format(vo.getPrviDatum());

        int izbor = OptionPane.showConfirmDialog(this, odabrano + "\nDa li Štampate i Knjižite dokumenta ?",
                "Štampa+Knjiženje dokumenata", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        if (izbor == JOptionPane.YES_OPTION) {
            pripremaStampaKnjizi();
        }
    }

    /**
     * Closes the window that contains this panel. A run already on its worker thread keeps going,
     * because dispose does not stop other threads.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        SwingUtilities.windowForComponent(this).dispose();
    }

    /**
     * Recounts first, so the second prompt and the progress scale reflect current data. On Yes, it
     * runs obradaDokumenata(0) on a new thread so the SQL calls and printing do not block the
     * event thread.
     */
    private void pripremaStampe() {
        brojRacuna();
        int izbor = OptionPane.showConfirmDialog(this, "Broj računa:" + brojRacuna + "\nDa li Obrađujete račune ?",
                "Obrada računa", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // The NetBeans progress handle and status text bracket the run. finish is
                    // reached after obradaDokumenata returns, which catches its own SQLExceptions.
                    ProgressHandle p = ProgressHandleFactory.createHandle("Štampa dokumenta", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Štampa dokumenata...");
                    obradaDokumenata(0);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Same flow with mode 1. The prompt shows brojDokumenata, which equals brojRacuna after the
     * recount.
     */
    private void pripremaKnjizi() {
        brojRacuna();
        int izbor = OptionPane.showConfirmDialog(this, "Broj odabranih dokumenata:" + brojDokumenata + "\nDa li Knjižite dokumenta ?",
                "Knjiženje dokumenata", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Knjiženje dokumenta", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Knjiženje dokumenata...");
                    obradaDokumenata(1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Mode 2 flow. The prompt, the progress-handle title and the status text are the same as on
     * the print path.
     */
    private void pripremaStampaKnjizi() {
        brojRacuna();
        int izbor = OptionPane.showConfirmDialog(this, "Broj računa:" + brojRacuna + "\nDa li Obrađujete račune ?",
                "Obrada računa", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (izbor == JOptionPane.YES_OPTION) {

            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Štampa dokumenta", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Štampa dokumenata...");
                    obradaDokumenata(2);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Walks the matching partner rows in redosled_po_pravcu order and calls sablon_racun on each
     * to get a document id. It then runs the recap procedure if one is named, prints if
     * vrstaObrade is 0 or 2 and a template is named, and calls the knjizenje procedure if
     * vrstaObrade is 1 or 2 and one is named. The three prepare methods pass 0, 1 and 2.
     */
    private void obradaDokumenata(int vrstaObrade) {
        Timer tim = null;
        Statement stmt = null;
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // A minimum of two integer digits gives zero-padded minutes and seconds.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis(); // get start time
            vreme.setForeground(Color.red);
            vreme.setFont(new Font("Tahoma", Font.PLAIN, 14));

            // Ticks every second, measured from start. At 125000 ms elapsed, minutes is 2 and
            // seconds is 5, so the label shows " 02:05".
            tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    vreme.setText(" " + format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // An initial delay of 0 makes the first tick fire right away, so the clock appears at
            // once instead of a second later.
            tim.setInitialDelay(0);
            tim.start();

            jProgressBar1.setValue(0);
            int procenat = 0;
            int ukupniProcenat = 0;
            int umnozak = 1;

            // Progress scale: below 100 documents, procenat stays 0 and umnozak becomes 2.
            // Otherwise procenat is brojDokumenata/100 by integer division. For example, 200 gives
            // 2, so the bar gains one step each time i exceeds 2, 4, 6 and so on.
            if (brojDokumenata < 100) {
                umnozak = 2;
            } else {
                procenat = (brojDokumenata / 100);
                ukupniProcenat = procenat;
            }

            int i = 0;
            // Resets every status label before the first row, so the previous run's figures are
            // replaced.
            String progText = "Odabrano : " + brojRacuna;
            labelOdabrano.setText(progText);

            // The value object is fetched once and used for every row of the run.
            ObradaSablonaVO vo = (ObradaSablonaVO) formObradaSablona.getVOModel().getValueObject();
            progText = "U toku : 0";
            labelUtoku.setText(progText);

            progText = "Obrađeno : 0";
            labelObradjeno.setText(progText);
            progText = "Preskočeno : 0";
            labelPreskoceno.setText(progText);
            progText = "Završeno poslednji broj: 0";
            labelZavrseno.setText(progText);

            // Uses the same filter as the count in brojRacuna plus the ordering column, so the
            // number of rows matches that count when the data has not changed in between.
            String query = "SELECT DISTINCT trebovanje_dok_partner.trebovanje_dok_partner_id, "
                    + "trebovanje_dok_partner.redosled_po_pravcu FROM trebovanje_dok_partner, trebovanje_tran_artikal "
                    + "WHERE trebovanje_dok_partner.trebovanje_dok_partner_id = trebovanje_tran_artikal.trebovanje_dok_partner_id "
                    + "AND trebovanje_dok_partner.radi_se_racun = 1 "
                    + "AND trebovanje_tran_artikal.ide_artikal = 1 "
                    + "AND trebovanje_dok_partner.subjekti_id = " + idSubjekta + " "
                    + "AND trebovanje_dok_partner.vrsta_sablona_id = " + vrstaSablona + " "
                    + "AND trebovanje_dok_partner.pravci_otpreme_id in (SELECT o_pravac_id from pravac_java(" + idPravca + ")) "
                    + "ORDER BY trebovanje_dok_partner.redosled_po_pravcu";

            // The statement comes from the shared connection returned by Konekcija. The finally
            // block closes it and commits.
            stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query);
            while (rset.next()) {
                i = i + 1;
                progText = "U toku : " + i;
                labelUtoku.setText(progText);

                // A new call is prepared for each row and closed at the end of that row.
                CallableStatement call = Konekcija.uzmiKonekciju().prepareCall(
                        "{call sablon_racun(?,?,?,?,?,?)}");

                // The first argument is the partner row id from the query; date, document kind,
                // objekt, valuta and referent all come from the value object.
                call.setInt(1, rset.getInt(1));
                call.setDate(2, vo.getPrviDatum());
                call.setInt(3, vo.getVrstaDokumentaId());
                call.setInt(4, vo.getObjektiId().intValue());
                call.setInt(5, vo.getValuta());
                call.setInt(6, vo.getReferentiId());

                // Prints the call object to standard output.
                System.out.println(call);

                ResultSet rsetProc = call.executeQuery();

                // The first column of the first result row is taken as the new document id. A row
                // with no result skips recap, printing, knjizenje and progress, but still counts
                // in i.
                if (rsetProc.next()) {

                    int idDokumenta = rsetProc.getInt(1);
                    // The recap procedure name comes from the selected document kind and runs in
                    // every mode, before printing or knjizenje.
                    if (vo.getRekapitulacija() != null && vo.getRekapitulacija().length() != 0) {
                        CallableStatement callRek = Konekcija.uzmiKonekciju().prepareCall(
                                "{call " + vo.getRekapitulacija() + "(?)}");

                        callRek.setInt(1, idDokumenta);
                        callRek.executeQuery();
                        callRek.close();
                    }

                    // Printing happens before knjizenje, and stampaDokumenta always gets 0 as
                    // knjizen here, mode 2 included.
                    if ((vrstaObrade == 0 || vrstaObrade == 2) && (vo.getStampa() != null && vo.getStampa().length() != 0)) {
                        stampaDokumenta(idDokumenta, 0);
                    }

                    if ((vrstaObrade == 1 || vrstaObrade == 2) && (vo.getKnjizenje() != null && vo.getKnjizenje().length() != 0)) {

                        CallableStatement callKni = Konekcija.uzmiKonekciju().prepareCall(
                                "{call " + vo.getKnjizenje() + "(?)}");

                        callKni.setInt(1, idDokumenta);
                        callKni.executeQuery();
                        callKni.close();
                    }
                    // Steps the bar once i passes the current threshold, then moves the threshold
                    // on by procenat.
                    if (i > ukupniProcenat) {
                        int hVal = jProgressBar1.getValue();
                        jProgressBar1.setValue(hVal + 1);
                        ukupniProcenat = ukupniProcenat + procenat;
                    }
                    zadnjiId = idDokumenta;
                    // When umnozak is 2 (fewer than 100 documents), ukupniProcenat stays 0, so
                    // each processed row adds 1 and then 100. JProgressBar caps the value at its
                    // maximum of 100, so the bar is full after the first document.
                    if (umnozak > 1) {
                        int hVal = jProgressBar1.getValue();
                        jProgressBar1.setValue(hVal + (100 - ukupniProcenat));
                    }

                }
                call.close();

            }

            // i counts every row read, including rows where sablon_racun returned nothing.
            progText = "Obrađeno : " + i;
            labelObradjeno.setText(progText);
            progText = "Završeno poslednji broj: " + zadnjiId;
            labelZavrseno.setText(progText);

        } catch (SQLException ex) {
            // An SQLException ends the loop early. Rows already handled keep their effects,
            // because the finally block still commits.
            Exceptions.printStackTrace(ex);
        } finally {
            // The clock stops and the query is closed whether or not the run failed.
            if (tim != null) {
                tim.stop();
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
                // Commits on the shared connection after both success and failure.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Fills and prints one document with the report named by the VO's stampa value. The template
     * at report/templates/dokumenta/<stampa>.jrxml is compiled on every call, filled against the
     * shared connection and sent to the printer named in the VO kopija times.
     */
    private void stampaDokumenta(int idDokumenta, int knjizen) {

        ObradaSablonaVO vo = (ObradaSablonaVO) formObradaSablona.getVOModel().getValueObject();

        try {
            // A STAM_MASA parameter that is set and nonzero makes stampamasa 1; null or 0 makes it
            // 0.
            Integer masaTezina = ParametriNadzor.getIntegerVrednost("STAM_MASA");
            Integer stampaMasa;
            JRGzipVirtualizer virtualizer = null;
            InputStream reportTemplate = null;

            if (masaTezina != null && masaTezina != 0) {
                stampaMasa = 1;
            } else {
                stampaMasa = 0;
            }
            try {
                // The gzip virtualizer keeps at most 2 report pages in memory and stores the rest
                // compressed. The fill receives it through the REPORT_VIRTUALIZER parameter.
                virtualizer = new JRGzipVirtualizer(2);
                reportTemplate = RetreiveFileStream.getFileStream("report/templates/dokumenta/" + vo.getStampa() + ".jrxml");
                Map<String, Object> params = new HashMap<>();
                // Report parameters: the subject id from the VO, the new document id, knjizen as
                // passed in, and stampanaloga fixed at 1.
                params.put("subjekt", vo.getSubjektiId());
                params.put("dokument", idDokumenta);
                params.put("knjizen", knjizen);
                params.put("stampanaloga", 1);
                params.put("stampamasa", stampaMasa);
                params.put("REPORT_VIRTUALIZER", virtualizer);
                // The subreport and logo directories are resolved through RetreiveFileStream and
                // passed to the report as strings.
                String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
                params.put("SUBREPORT_DIR", subreport);
                String logoDir = RetreiveFileStream.getSubReport("report/logo/");
                params.put("LOGO_DIR", logoDir);

                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

                // A4 media and a PrinterName built from imeStampaca select the print service. Both
                // dialogs are off, so the job goes straight to that printer.
                PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
                printRequestAttributeSet.add(MediaSizeName.ISO_A4);
                PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
                printServiceAttributeSet.add(new PrinterName(vo.getImeStampaca(), null));
                JRPrintServiceExporter exporter = new JRPrintServiceExporter();

                exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
                exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, printServiceAttributeSet);
                exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
                exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.FALSE);

                // Exports the same filled print once per copy; a kopija of 0 or less prints
                // nothing.
                for (int i = 0; i < vo.getKopija(); i++) {
                    exporter.exportReport();
                }
            } finally {
                // Frees the virtualizer's page files and closes the template whether or not the
                // fill or the export succeeded.
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
                if (reportTemplate != null) {
                    reportTemplate.close();
                }
            }
        } catch (JRException | IOException ex) {
            // Template, compile, fill and print errors are logged here, and obradaDokumenata
            // carries on with the rest of that row and the next rows.
            Logger.getLogger(ObradaSablonaPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Counts the distinct partner documents that obradaDokumenata would process, stores the count
     * in brojRacuna and brojDokumenata and shows it. No result row gives 0.
     */
    private void brojRacuna() {
        // The filter is the same WHERE clause that obradaDokumenata uses, wrapped in count(*) over
        // the distinct partner ids.
        try {
            String query = " SELECT count(*) FROM ( SELECT  DISTINCT trebovanje_dok_partner.trebovanje_dok_partner_id "
                    + "FROM trebovanje_dok_partner, trebovanje_tran_artikal "
                    + "WHERE trebovanje_dok_partner.trebovanje_dok_partner_id = trebovanje_tran_artikal.trebovanje_dok_partner_id "
                    + "AND trebovanje_dok_partner.radi_se_racun = 1 "
                    + "AND trebovanje_tran_artikal.ide_artikal = 1 "
                    + "AND trebovanje_dok_partner.subjekti_id = " + idSubjekta + " "
                    + "AND trebovanje_dok_partner.vrsta_sablona_id = " + vrstaSablona + " "
                    + "AND trebovanje_dok_partner.pravci_otpreme_id in (SELECT o_pravac_id from pravac_java(" + idPravca + ")) "
                    + ") a";
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                brojRacuna = rset.getInt(1);
            } else {
                brojRacuna = 0;
            }
            // brojDokumenata takes the same value, so the progress scale in obradaDokumenata
            // follows this count.
            brojDokumenata = brojRacuna;
            String progText = "Odabrano : " + brojRacuna;
            labelOdabrano.setText(progText);

            stmt.close();

            rset.close();

        } catch (SQLException ex) {
            // When the query fails, both counters keep their previous values and the label is not
            // updated.
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Commits even after a failed query. This runs on the calling thread: the event
                // thread from jBinit and from the prepare methods.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    public Form getFormObradaSablona() {
        return formObradaSablona;
    }

    /**
     * This class sets only the initial captions of labelStampa, labelKnjizi and
     * labelRekapitulacija, so any later text for them has to come through these getters.
     */
    public LabelControl getLabelStampa() {
        return labelStampa;
    }

    public LabelControl getLabelKnjizi() {
        return labelKnjizi;
    }

    public LabelControl getLabelRekapitulacija() {
        return labelRekapitulacija;
    }
}
