/*
 * Holds one article line of a partner's requisition for the article form. It holds the line's own
 * id, the trebovanjeDokPartnerId it belongs under, and the article's id, code, name and
 * jmerArtikla. It also holds the quantity and price, rabat, currency, ideArtikal, kasa with
 * kasaJeRabat, and an object's id, code and name. It matches TrebovanjeTranArtikalGridVO field for
 * field, except that it has no vremeIzmene. There is no logic here.
 */
package org.alrorex.VOObjekti.sablon;

import java.math.BigDecimal;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One article line of a partner's requisition, as the article form shows it.
 */
public class TrebovanjeTranArtikalVO implements ValueObject {

    /**
     * An int id that defaults to 0 until set.
     */
    private int trebovanjeTranArtikalId;
    private int trebovanjeDokPartnerId;
    private int artikliId;
    private String sifraArtikla;
    private String nazivArtikla;
    private String jmerArtikla;
    /**
     * A BigDecimal like cena, and null until set. Compare such values with compareTo, since equals
     * also compares scale; for example, 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal kolicina;
    private BigDecimal cena;
    private String rabat;
    /**
     * An int with the same name and type as ObradaSablonaVO.valuta.
     */
    private int valuta;
    /**
     * Primitive booleans such as ideArtikal and kasaJeRabat read false until set.
     */
    private boolean ideArtikal;
    private String kasa;
    private boolean kasaJeRabat;
    /**
     * An int, so passing ObradaSablonaVO.getObjektiId() to setObjektiId while that value is null
     * throws NullPointerException on unboxing.
     */
    private int objektiId;
    private int objektiSifra;
    private String objektiNaziv;

    public int getTrebovanjeTranArtikalId() {
        return trebovanjeTranArtikalId;
    }

    public void setTrebovanjeTranArtikalId(int trebovanjeTranArtikalId) {
        this.trebovanjeTranArtikalId = trebovanjeTranArtikalId;
    }

    public int getTrebovanjeDokPartnerId() {
        return trebovanjeDokPartnerId;
    }

    public void setTrebovanjeDokPartnerId(int trebovanjeDokPartnerId) {
        this.trebovanjeDokPartnerId = trebovanjeDokPartnerId;
    }

    public int getArtikliId() {
        return artikliId;
    }

    public void setArtikliId(int artikliId) {
        this.artikliId = artikliId;
    }

    public String getSifraArtikla() {
        return sifraArtikla;
    }

    public void setSifraArtikla(String sifraArtikla) {
        this.sifraArtikla = sifraArtikla;
    }

    public String getNazivArtikla() {
        return nazivArtikla;
    }

    public void setNazivArtikla(String nazivArtikla) {
        this.nazivArtikla = nazivArtikla;
    }

    public String getJmerArtikla() {
        return jmerArtikla;
    }

    public void setJmerArtikla(String jmerArtikla) {
        this.jmerArtikla = jmerArtikla;
    }

    public BigDecimal getKolicina() {
        return kolicina;
    }

    public void setKolicina(BigDecimal kolicina) {
        this.kolicina = kolicina;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public String getRabat() {
        return rabat;
    }

    public void setRabat(String rabat) {
        this.rabat = rabat;
    }

    public int getValuta() {
        return valuta;
    }

    public void setValuta(int valuta) {
        this.valuta = valuta;
    }

    public boolean isIdeArtikal() {
        return ideArtikal;
    }

    public void setIdeArtikal(boolean ideArtikal) {
        this.ideArtikal = ideArtikal;
    }

    public String getKasa() {
        return kasa;
    }

    public void setKasa(String kasa) {
        this.kasa = kasa;
    }

    public boolean isKasaJeRabat() {
        return kasaJeRabat;
    }

    public void setKasaJeRabat(boolean kasaJeRabat) {
        this.kasaJeRabat = kasaJeRabat;
    }

    public int getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(int objektiId) {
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
