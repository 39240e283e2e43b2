/*
 * Holds one partner row of the requisition template grid: the direction id, the partner's id,
 * code, name and place, an optional partner object, pozPravac, redosledPoPravcu, the radiSeRacun
 * flag, a change time and the row's own id. Compared with TrebovanjeDokPartnerVO, it lacks the
 * subject, the template kind and the object place. It has pozPravac where the form VO has
 * partnerPravac and pozicijaPravac. It also keeps vremeIzmene as a Timestamp rather than a
 * java.sql.Date. There is no logic of its own.
 */
package org.alrorex.VOObjekti.sablon;

import java.sql.Timestamp;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One row of the partner grid of a requisition template.
 */
public class TrebovanjeDokPartnerGridVO implements ValueObject {

    /**
     * All int ids here, such as pravciOtpremeId and partneriId, read 0 until set.
     */
    private int pravciOtpremeId;
    private int partneriId;
    private String sifraPartner;
    private String nazivPartner;
    private String mestoPartner;
    /**
     * An Integer, so it can be null, unlike the int ids that default to 0.
     */
    private Integer partneriObjektiId;
    private String partneriObjektiNaziv;
    private int pozPravac;
    /**
     * A Timestamp, which keeps the time of day with fractional seconds. The form VO types this
     * property as java.sql.Date, and neither type is assignable to the other, so a copy needs a
     * conversion such as new java.sql.Date(ts.getTime()).
     */
    private Timestamp vremeIzmene;
    private int redosledPoPravcu;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean radiSeRacun;
    /**
     * The row's own id; both article VOs carry an int of this same name.
     */
    private int trebovanjeDokPartnerId;

    public int getPravciOtpremeId() {
        return pravciOtpremeId;
    }

    public void setPravciOtpremeId(int pravciOtpremeId) {
        this.pravciOtpremeId = pravciOtpremeId;
    }

    public int getPartneriId() {
        return partneriId;
    }

    public void setPartneriId(int partneriId) {
        this.partneriId = partneriId;
    }

    public String getSifraPartner() {
        return sifraPartner;
    }

    public void setSifraPartner(String sifraPartner) {
        this.sifraPartner = sifraPartner;
    }

    public String getNazivPartner() {
        return nazivPartner;
    }

    public void setNazivPartner(String nazivPartner) {
        this.nazivPartner = nazivPartner;
    }

    public String getMestoPartner() {
        return mestoPartner;
    }

    public void setMestoPartner(String mestoPartner) {
        this.mestoPartner = mestoPartner;
    }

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

    public int getPozPravac() {
        return pozPravac;
    }

    public void setPozPravac(int pozPravac) {
        this.pozPravac = pozPravac;
    }

    public Timestamp getVremeIzmene() {
        return vremeIzmene;
    }

    public void setVremeIzmene(Timestamp vremeIzmene) {
        this.vremeIzmene = vremeIzmene;
    }

    public int getRedosledPoPravcu() {
        return redosledPoPravcu;
    }

    public void setRedosledPoPravcu(int redosledPoPravcu) {
        this.redosledPoPravcu = redosledPoPravcu;
    }

    public boolean isRadiSeRacun() {
        return radiSeRacun;
    }

    public void setRadiSeRacun(boolean radiSeRacun) {
        this.radiSeRacun = radiSeRacun;
    }

    public int getTrebovanjeDokPartnerId() {
        return trebovanjeDokPartnerId;
    }

    public void setTrebovanjeDokPartnerId(int trebovanjeDokPartnerId) {
        this.trebovanjeDokPartnerId = trebovanjeDokPartnerId;
    }
}
