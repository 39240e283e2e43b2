/*
 * Carries one object row for an object combo: the id, the numeric code and the name.
 * ObjektComboDataLocator fills these from the columns objekti_id, objekti_sifra and naziv.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * An object (objekti) row of the object combos.
 */
public class ObjektiLookupVO implements ValueObject {

    /**
     * An Integer, so it is null until set, while the int objektiSifra defaults to 0.
     */
    private Integer objektiId;
    private int objektiSifra;
    private String objektiNaziv;

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
    }

    public int getObjektiSifra() {
        return objektiSifra;
    }

    public void setObjektiSifra(int objektiSifra) {
        this.objektiSifra = objektiSifra;
    }

    public String getObjektiNaziv() {
        return objektiNaziv;
    }

    public void setObjektiNaziv(String objektiNaziv) {
        this.objektiNaziv = objektiNaziv;
    }
}
