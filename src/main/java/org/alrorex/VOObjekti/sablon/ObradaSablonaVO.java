/*
 * Gathers the settings of one template processing run in one bean: the first date, copy count,
 * currency, subject, document type, referent, object and printer. These fields repeat the
 * properties of VdTipDokLookupVO, ReferentiLookupVO, ObjektiLookupVO and IzborStampacaLookupVO
 * under the same names and types. As a result, the values of a chosen combo row fit these setters
 * one to one. There is no logic here; each getter returns what its setter stored.
 */
package org.alrorex.VOObjekti.sablon;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * The settings of template processing: date, copies, currency, document type, object, referent and printer.
 */
public class ObradaSablonaVO implements ValueObject {

    /**
     * A java.sql.Date, an SQL type that stands for a date without a time of day; it is null until
     * set.
     */
    private Date prviDatum;
    /**
     * Held as a double, so an int cast drops any fraction; for example, (int) 2.7 gives 2.
     */
    private double kopija;
    /**
     * An int with the same name and type as valuta in both article VOs.
     */
    private int valuta;
    private int subjektiId;
    private int vrstaDokumentaId;
    private int referentiId;
    /**
     * The only Integer among the ids, so it alone can be null; the int ids default to 0.
     */
    private Integer objektiId;
    private String nazivDokumenta;
    /**
     * Together with rekapitulacija and knjizenje, this field mirrors the String properties of the
     * same names in VdTipDokLookupVO.
     */
    private String stampa;
    private String rekapitulacija;
    private String knjizenje;
    /**
     * The code, name and referent fields mirror ObjektiLookupVO and ReferentiLookupVO; no code
     * here keeps them in step with the ids.
     */
    private int objektiSifra;
    private String objektiNaziv;
    private String referentPrezime;
    private String referentIme;
    /**
     * Both printer fields mirror IzborStampacaLookupVO, where defaultStampac is "default" for the
     * system default printer and "" otherwise.
     */
    private String imeStampaca;
    private String defaultStampac;

    public Date getPrviDatum() {
        return prviDatum;
    }

    public void setPrviDatum(Date prviDatum) {
        this.prviDatum = prviDatum;
    }

    public double getKopija() {
        return kopija;
    }

    public void setKopija(double kopija) {
        this.kopija = kopija;
    }

    public int getValuta() {
        return valuta;
    }

    public void setValuta(int valuta) {
        this.valuta = valuta;
    }

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public int getVrstaDokumentaId() {
        return vrstaDokumentaId;
    }

    public void setVrstaDokumentaId(int vrstaDokumentaId) {
        this.vrstaDokumentaId = vrstaDokumentaId;
    }

    public int getReferentiId() {
        return referentiId;
    }

    public void setReferentiId(int referentiId) {
        this.referentiId = referentiId;
    }

    public Integer getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(Integer objektiId) {
        this.objektiId = objektiId;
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
