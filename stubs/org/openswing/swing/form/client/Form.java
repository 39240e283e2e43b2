/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.KontrolaForme;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.form.model.client.VOModel;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.SvojstvaVO;

/**
 * A panel whose input controls (found by walking its components) show and edit the same-named
 * properties of one value object. The mode (Consts) enables the controls and the linked buttons.
 */
public class Form extends JPanel {

    private final VOModel voModel = new VOModel();
    private Class voKlasa;
    private FormController kontroler = new FormController();
    private int mode = Consts.READONLY;
    private ValueObject stariVO;
    private KontrolaForme uValidaciji;
    /** insert, edit, save, delete */
    private final JButton[] dugmad = new JButton[4];

    /** The form that holds the component, or null. */
    public static Form formaZa(Component komponenta) {
        return (Form) SwingUtilities.getAncestorOfClass(Form.class, komponenta);
    }

    public void setVOClassName(String imeKlase) {
        try {
            voKlasa = Class.forName(imeKlase);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
        voModel.setValueObject((ValueObject) SvojstvaVO.novi(voKlasa));
    }

    public void setFormController(FormController kontroler) {
        this.kontroler = kontroler;
    }

    public FormController getFormController() {
        return kontroler;
    }

    public VOModel getVOModel() {
        return voModel;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == Consts.INSERT) {
            ValueObject vo = (ValueObject) SvojstvaVO.novi(voKlasa);
            kontroler.createPersistentObject(vo);
            voModel.setValueObject(vo);
            pull();
        } else if (mode == Consts.EDIT) {
            stariVO = (ValueObject) SvojstvaVO.kopija(voModel.getValueObject());
        }
        for (KontrolaForme k : kontrole()) {
            ((Component) k).setEnabled(mode != Consts.READONLY);
        }
        for (int i = 0; i < dugmad.length; i++) {
            if (dugmad[i] != null) {
                dugmad[i].setEnabled((i == 2) == (mode != Consts.READONLY));
            }
        }
    }

    /** Copies the value object's properties into the controls. */
    public void pull() {
        pull(null);
    }

    /** Copies one property (every property when null) into its controls. */
    public void pull(String atribut) {
        for (KontrolaForme k : kontrole()) {
            if (k.getAttributeName() != null && (atribut == null || atribut.equals(k.getAttributeName()))) {
                k.postaviVrednost(SvojstvaVO.procitaj(voModel.getValueObject(), k.getAttributeName()));
            }
        }
    }

    /** Copies the controls' values into the value object. */
    public void push() {
        for (KontrolaForme k : kontrole()) {
            if (k.getAttributeName() != null) {
                SvojstvaVO.upisi(voModel.getValueObject(), k.getAttributeName(), k.getValue());
            }
        }
    }

    /** Loads the value object from the controller and shows it read-only. */
    public void reload() {
        Response odgovor = kontroler.loadData(voKlasa);
        if (!odgovor.isError()) {
            voModel.setValueObject((ValueObject) ((VOResponse) odgovor).getVo());
            pull();
            setMode(Consts.READONLY);
        } else {
            poruka(odgovor);
        }
        kontroler.loadDataCompleted(odgovor.isError());
    }

    /** A user's change of a control, handed to the form that holds it (none: nothing happens). */
    public static void javiPromenu(KontrolaForme k) {
        Form forma = formaZa((Component) k);
        if (forma != null) {
            forma.promenjenaKontrola(k);
        }
    }

    /** A user's change of a control: validateControl decides whether the value object takes it. */
    private void promenjenaKontrola(KontrolaForme k) {
        String atribut = k.getAttributeName();
        if (atribut == null || k == uValidaciji) {
            return;
        }
        ValueObject vo = voModel.getValueObject();
        Object stara = SvojstvaVO.procitaj(vo, atribut);
        Object nova = SvojstvaVO.pretvori(k.getValue(), SvojstvaVO.tip(vo.getClass(), atribut));
        if (Objects.equals(stara, nova) || (stara == null && "".equals(nova))) {
            return;
        }
        KontrolaForme prethodna = uValidaciji;
        uValidaciji = k;
        try {
            if (kontroler.validateControl(atribut, stara, nova)) {
                SvojstvaVO.upisi(vo, atribut, nova);
            }
        } finally {
            uValidaciji = prethodna;
        }
        k.postaviVrednost(SvojstvaVO.procitaj(voModel.getValueObject(), atribut));
    }

    public void setInsertButton(InsertButton dugme) {
        poveziDugme(0, dugme);
    }

    public void setEditButton(EditButton dugme) {
        poveziDugme(1, dugme);
    }

    public void setSaveButton(SaveButton dugme) {
        poveziDugme(2, dugme);
    }

    public void setDeleteButton(DeleteButton dugme) {
        poveziDugme(3, dugme);
    }

    public void setReloadButton(ReloadButton dugme) {
        dugme.addActionListener(e -> reload());
    }

    private void poveziDugme(int koje, JButton dugme) {
        dugmad[koje] = dugme;
        dugme.addActionListener(e -> akcija(koje));
        dugme.setEnabled((koje == 2) == (mode != Consts.READONLY));
    }

    private void akcija(int koje) {
        if (koje == 0 && kontroler.beforeInsertData(this)) {
            setMode(Consts.INSERT);
        } else if (koje == 1 && kontroler.beforeEditData(this)) {
            setMode(Consts.EDIT);
        } else if (koje == 2 && mode != Consts.READONLY) {
            push();
            int bio = mode;
            Response odgovor = izvrsi(koje);
            if (!odgovor.isError()) {
                voModel.setValueObject((ValueObject) ((VOResponse) odgovor).getVo());
                pull();
                setMode(Consts.READONLY);
                if (bio == Consts.INSERT) {
                    kontroler.afterInsertData();
                } else {
                    kontroler.afterEditData();
                }
            }
        } else if (koje == 3 && kontroler.beforeDeleteData(this) && OptionPane.showConfirmDialog(this,
                "Da li brišete podatak?", "Brisanje", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION
                && !izvrsi(koje).isError()) {
            voModel.setValueObject((ValueObject) SvojstvaVO.novi(voKlasa));
            pull();
            setMode(Consts.READONLY);
        }
    }

    /** Calls insertRecord, updateRecord (save) or deleteRecord; an error is shown. */
    private Response izvrsi(int koje) {
        ValueObject vo = voModel.getValueObject();
        Response odgovor;
        try {
            odgovor = koje == 3 ? kontroler.deleteRecord(vo)
                    : mode == Consts.INSERT ? kontroler.insertRecord(vo) : kontroler.updateRecord(stariVO, vo);
        } catch (Exception ex) {
            odgovor = new ErrorResponse(ex.getMessage());
        }
        if (odgovor.isError()) {
            poruka(odgovor);
        }
        return odgovor;
    }

    private void poruka(Response odgovor) {
        OptionPane.showMessageDialog(this, odgovor.getErrorMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
    }

    private List<KontrolaForme> kontrole() {
        List<KontrolaForme> lista = new ArrayList<>();
        skupi(this, lista);
        return lista;
    }

    private static void skupi(Container roditelj, List<KontrolaForme> lista) {
        for (Component c : roditelj.getComponents()) {
            if (c instanceof KontrolaForme) {
                lista.add((KontrolaForme) c);
            } else if (c instanceof Container && !(c instanceof Form)) {
                skupi((Container) c, lista);
            }
        }
    }
}
