package org.alrorex.VOObjekti;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A printer row of the printer combo; defaultStampac is "default" for the system default, else "".
 */
public class IzborStampacaLookupVO implements ValueObject {

    private String imeStampaca;
    private String defaultStampac;

    public String getImeStampaca() {
        return imeStampaca;
    }

    public void setImeStampaca(String imeStampaca) {
        this.imeStampaca = imeStampaca;
    }

    public String getDefaultStampac() {
        return defaultStampac;
    }

    public void setDefaultStampac(String defaultStampac) {
        this.defaultStampac = defaultStampac;
    }
}
