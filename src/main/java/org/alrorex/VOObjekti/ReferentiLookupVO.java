/*
 * Carries one referent row for a combo: an int id plus surname and first name. ObradaSablonaVO
 * holds these three properties under the same names and types.
 */
package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A referent row of the referent combo.
 */
public class ReferentiLookupVO implements ValueObject {

    /**
     * An int, so a row never given an id reads 0 rather than null.
     */
    private int referentiId;
    private String referentPrezime;
    private String referentIme;

    public int getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(int referentiId) {
        this.referentiId = referentiId;
    }

    public String getReferentPrezime() {
        return referentPrezime;
    }

    public void setReferentPrezime(String referentPrezime) {
        this.referentPrezime = referentPrezime;
    }

    public String getReferentIme() {
        return referentIme;
    }

    public void setReferentIme(String referentIme) {
        this.referentIme = referentIme;
    }
}
