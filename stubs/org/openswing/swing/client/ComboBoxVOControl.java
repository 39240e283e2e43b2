/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.openswing.swing.form.client.Form;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.SvojstvaVO;

/**
 * A combo whose rows are value objects from an ItemsDataLocator, loaded when first needed.
 * Choosing a row (by the user, setSelectedIndex or setValue) copies the linked attributes into
 * the enclosing form's value object and then calls validateControl for the control's attribute.
 */
public class ComboBoxVOControl extends JComboBox<Object> implements KontrolaForme {

    private String attributeName;
    private ItemsDataLocator lokator;
    private Class klasaRedova;
    private boolean ucitano;
    private boolean tiho;
    private int sirina;
    private final List<String> vidljiveKolone = new ArrayList<>();
    /** combo attribute -> form attribute */
    private final Map<String, String> veze = new LinkedHashMap<>();

    public ComboBoxVOControl() {
        setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> lista, Object red, int i, boolean izabran, boolean fokus) {
                return super.getListCellRendererComponent(lista, red == null ? " " : tekstReda(red), i, izabran, fokus);
            }
        });
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public String getAttributeName() {
        return attributeName;
    }

    public void setComboDataLocator(ItemsDataLocator lokator) {
        this.lokator = lokator;
    }

    public void setComboValueObjectClassName(String imeKlase) {
        try {
            klasaRedova = Class.forName(imeKlase);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Clears the visible columns; with none visible a row shows the control's own value. */
    public void setAllColumnVisible(boolean vidljive) {
        vidljiveKolone.clear();
    }

    /** Visible columns are shown in the order they were made visible. */
    public void setVisibleColumn(String atribut, boolean vidljiva) {
        vidljiveKolone.remove(atribut);
        if (vidljiva) {
            vidljiveKolone.add(atribut);
        }
    }

    /** The combo is as wide as the widths given for its columns together. */
    public void setPreferredWidthColumn(String atribut, int sirinaKolone) {
        sirina += sirinaKolone;
    }

    public void addCombo2ParentLink(String comboAtribut, String formAtribut) {
        veze.put(comboAtribut, formAtribut);
    }

    /** Loads the rows again from the locator; the selection follows the form's value silently. */
    public void reloadItems() {
        ucitano = true;
        List redovi = new ArrayList();
        if (lokator != null && klasaRedova != null) {
            Response odgovor = lokator.loadData(klasaRedova);
            if (odgovor.isError()) {
                System.err.println(odgovor.getErrorMessage());
            } else {
                redovi = ((VOListResponse) odgovor).getRows();
            }
        }
        setModel(new DefaultComboBoxModel<>(redovi.toArray()));
        Form forma = Form.formaZa(this);
        postaviVrednost(forma == null || attributeName == null ? null
                : SvojstvaVO.procitaj(forma.getVOModel().getValueObject(), attributeName));
    }

    public int getRowCount() {
        ucitajAkoTreba();
        return getItemCount();
    }

    /** Row i's shown text: its visible columns' values joined by a space. */
    public String getValueAt(int red) {
        ucitajAkoTreba();
        return tekstReda(getItemAt(red));
    }

    @Override
    public void setSelectedIndex(int indeks) {
        ucitajAkoTreba();
        super.setSelectedIndex(indeks);
    }

    @Override
    public void firePopupMenuWillBecomeVisible() {
        ucitajAkoTreba();
        super.firePopupMenuWillBecomeVisible();
    }

    /** Every selection passes here, the user's included. */
    @Override
    public void setSelectedItem(Object red) {
        if (tiho) {
            super.setSelectedItem(red);
            return;
        }
        ucitajAkoTreba();
        Form forma = Form.formaZa(this);
        ValueObject vo = forma == null || attributeName == null ? null : forma.getVOModel().getValueObject();
        postaviVrednostReda(red);
        if (vo == null || red == null) {
            return;
        }
        Object stara = SvojstvaVO.procitaj(vo, attributeName);
        Map<String, Object> pre = new LinkedHashMap<>();
        for (Map.Entry<String, String> veza : veze.entrySet()) {
            pre.put(veza.getValue(), SvojstvaVO.procitaj(vo, veza.getValue()));
            SvojstvaVO.upisi(vo, veza.getValue(), SvojstvaVO.procitaj(red, veza.getKey()));
        }
        Object nova = SvojstvaVO.pretvori(getValue(), SvojstvaVO.tip(vo.getClass(), attributeName));
        if (!forma.getFormController().validateControl(attributeName, stara, nova)) {
            // refused: the linked attributes and the selection go back
            pre.forEach((atribut, vrednost) -> SvojstvaVO.upisi(vo, atribut, vrednost));
            postaviVrednost(stara);
        }
    }

    /** Chooses the row whose value for the control's attribute equals the given one. */
    public void setValue(Object vrednost) {
        setSelectedItem(red(vrednost));
    }

    /** The chosen row's value for the control's attribute (the row itself without an attribute). */
    @Override
    public Object getValue() {
        Object red = getSelectedItem();
        return red == null || attributeName == null ? red : SvojstvaVO.procitaj(red, vlastitaKolona());
    }

    @Override
    public void postaviVrednost(Object vrednost) {
        postaviVrednostReda(red(vrednost));
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension velicina = super.getPreferredSize();
        return sirina == 0 ? velicina : new Dimension(sirina + 24, velicina.height);
    }

    private void postaviVrednostReda(Object red) {
        tiho = true;
        try {
            super.setSelectedItem(red);
        } finally {
            tiho = false;
        }
    }

    private void ucitajAkoTreba() {
        if (!ucitano) {
            reloadItems();
        }
    }

    private Object red(Object vrednost) {
        ucitajAkoTreba();
        for (int i = 0; vrednost != null && attributeName != null && i < getItemCount(); i++) {
            if (jednako(SvojstvaVO.procitaj(getItemAt(i), vlastitaKolona()), vrednost)) {
                return getItemAt(i);
            }
        }
        return null;
    }

    /** The combo attribute linked to the control's own attribute (the same name when none is). */
    private String vlastitaKolona() {
        for (Map.Entry<String, String> veza : veze.entrySet()) {
            if (veza.getValue().equals(attributeName)) {
                return veza.getKey();
            }
        }
        return attributeName;
    }

    private String tekstReda(Object red) {
        StringJoiner tekst = new StringJoiner(" ");
        for (String kolona : vidljiveKolone.isEmpty() ? List.of(vlastitaKolona()) : vidljiveKolone) {
            Object v = SvojstvaVO.procitaj(red, kolona);
            tekst.add(v == null ? "" : v.toString());
        }
        return tekst.toString();
    }

    private static boolean jednako(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return Objects.equals(a, b);
    }
}
