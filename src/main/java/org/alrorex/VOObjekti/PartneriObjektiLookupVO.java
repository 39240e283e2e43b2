/*
 * Carries one partner object row for a combo: id, name and place. PartneriObjektiComboDataLocator
 * fills these from the partneri_objekti columns partneri_objekti_id, naziv and mesto.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A partner's object row of the partner object combo.
 */
public class PartneriObjektiLookupVO implements ValueObject {

    /**
     * An Integer, so it is null until set; TrebovanjeDokPartnerVO and TrebovanjeDokPartnerGridVO
     * declare partneriObjektiId with the same name and type.
     */
    private Integer partneriObjektiId;
    private String partneriObjektiNaziv;
    private String partneriObjektiMesto;

    public Integer getPartneriObjektiId() {
        return partneriObjektiId;
    }

    public void setPartneriObjektiId(Integer partneriObjektiId) {
        this.partneriObjektiId = partneriObjektiId;
    }

    public String getPartneriObjektiNaziv() {
        return partneriObjektiNaziv;
    }

    public void setPartneriObjektiNaziv(String partneriObjektiNaziv) {
        this.partneriObjektiNaziv = partneriObjektiNaziv;
    }

    public String getPartneriObjektiMesto() {
        return partneriObjektiMesto;
    }

    public void setPartneriObjektiMesto(String partneriObjektiMesto) {
        this.partneriObjektiMesto = partneriObjektiMesto;
    }
}
