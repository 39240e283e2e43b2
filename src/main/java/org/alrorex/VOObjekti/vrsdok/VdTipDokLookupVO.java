/*
 * Carries one document type row for a combo: the int id, the name, and the three Strings stampa,
 * rekapitulacija and knjizenje. ObradaSablonaVO declares the same five properties with the same
 * names and types.
 */
package org.alrorex.VOObjekti.vrsdok;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A document type row of the document type combo.
 */
public class VdTipDokLookupVO implements ValueObject {

    private int vrstaDokumentaId;
    private String nazivDokumenta;
    /**
     * This field and the two after it stay plain Strings; the class puts no limit on their values.
     */
    private String stampa;
    private String rekapitulacija;
    private String knjizenje;

    public int getVrstaDokumentaId() {
        return vrstaDokumentaId;
    }

    public void setVrstaDokumentaId(int vrstaDokumentaId) {
        this.vrstaDokumentaId = vrstaDokumentaId;
    }

    public String getNazivDokumenta() {
        return nazivDokumenta;
    }

    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta = nazivDokumenta;
    }

    public String getStampa() {
        return stampa;
    }

    public void setStampa(String stampa) {
        this.stampa = stampa;
    }

    public String getRekapitulacija() {
        return rekapitulacija;
    }

    public void setRekapitulacija(String rekapitulacija) {
        this.rekapitulacija = rekapitulacija;
    }

    public String getKnjizenje() {
        return knjizenje;
    }

    public void setKnjizenje(String knjizenje) {
        this.knjizenje = knjizenje;
    }
}
