/*
 * Carries one template kind row for a combo: the int id and the template name.
 * TrebovanjeZaglavljeVO and TrebovanjeDokPartnerVO hold vrstaSablonaId with the same name and
 * type.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A template kind row of the template kind combo.
 */
public class VrstaSablonaLookupVO implements ValueObject {

    private int vrstaSablonaId;
    private String nazivSablona;

    public int getVrstaSablonaId() {
        return vrstaSablonaId;
    }

    public void setVrstaSablonaId(int vrstaSablonaId) {
        this.vrstaSablonaId = vrstaSablonaId;
    }

    public String getNazivSablona() {
        return nazivSablona;
    }

    public void setNazivSablona(String nazivSablona) {
        this.nazivSablona = nazivSablona;
    }
}
