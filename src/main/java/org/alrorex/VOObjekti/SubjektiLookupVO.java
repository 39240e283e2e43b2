/*
 * Carries one subject row for a combo: the int id and the short name. TrebovanjeZaglavljeVO holds
 * this same pair of properties.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A subject row of the subject combo.
 */
public class SubjektiLookupVO implements ValueObject {

    private int subjektiId;
    private String kratakNaziv;

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }
}
