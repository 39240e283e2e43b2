/*
 * Holds one partner row of a requisition template for the partner form. It holds its own id, the
 * subject and template kind, the direction, and the partner's id, code, name and place. It also
 * holds partnerPravac, pozicijaPravac, an optional partner object with name and place,
 * redosledPoPravcu, a change date and the radiSeRacun flag. It has every field of
 * TrebovanjeDokPartnerGridVO except pozPravac. It adds subjektiId, vrstaSablonaId, partnerPravac,
 * pozicijaPravac and partneriObjektiMesto, and it types vremeIzmene differently.
 */
package org.alrorex.VOObjekti.sablon;

import java.sql.Date;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * One partner row of a requisition template, as the partner form shows it.
 */
public class TrebovanjeDokPartnerVO implements ValueObject {

    /**
     * An int, so a row never given an id reads 0.
     */
    private int trebovanjeDokPartnerId;
    /**
     * Together with vrstaSablonaId, this matches the int properties of the same names in
     * TrebovanjeZaglavljeVO.
     */
    private int subjektiId;
    private int vrstaSablonaId;
    private int pravciOtpremeId;
    private int partneriId;
    private String sifraPartner;
    private String nazivPartner;
    private String mestoPartner;
    /**
     * This field and pozicijaPravac are two ints with no counterpart in the grid VO, which has
     * only pozPravac; nothing here ties them together.
     */
    private int partnerPravac;
    private int pozicijaPravac;
    /**
     * An Integer, so it can be null; the related name and place are separate Strings and are not
     * checked against it.
     */
    private Integer partneriObjektiId;
    private String partneriObjektiNaziv;
    private String partneriObjektiMesto;
    private int redosledPoPravcu;
    /**
     * Typed java.sql.Date, a date-only SQL type, while the grid VO uses Timestamp; the two are not
     * assignable to each other, so a copy needs a conversion.
     */
    private Date vremeIzmene;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean radiSeRacun;

    public int getTrebovanjeDokPartnerId() {
        return trebovanjeDokPartnerId;
    }

    public void setTrebovanjeDokPartnerId(int trebovanjeDokPartnerId) {
        this.trebovanjeDokPartnerId = trebovanjeDokPartnerId;
    }

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public int getVrstaSablonaId() {
        return vrstaSablonaId;
    }

    public void setVrstaSablonaId(int vrstaSablonaId) {
        this.vrstaSablonaId = vrstaSablonaId;
    }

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

    public int getPartnerPravac() {
        return partnerPravac;
    }

    public void setPartnerPravac(int partnerPravac) {
        this.partnerPravac = partnerPravac;
    }

    public int getPozicijaPravac() {
        return pozicijaPravac;
    }

    public void setPozicijaPravac(int pozicijaPravac) {
        this.pozicijaPravac = pozicijaPravac;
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

    public String getPartneriObjektiMesto() {
        return partneriObjektiMesto;
    }

    public void setPartneriObjektiMesto(String partneriObjektiMesto) {
        this.partneriObjektiMesto = partneriObjektiMesto;
    }

    public int getRedosledPoPravcu() {
        return redosledPoPravcu;
    }

    public void setRedosledPoPravcu(int redosledPoPravcu) {
        this.redosledPoPravcu = redosledPoPravcu;
    }

    public Date getVremeIzmene() {
        return vremeIzmene;
    }

    public void setVremeIzmene(Date vremeIzmene) {
        this.vremeIzmene = vremeIzmene;
    }

    public boolean isRadiSeRacun() {
        return radiSeRacun;
    }

    public void setRadiSeRacun(boolean radiSeRacun) {
        this.radiSeRacun = radiSeRacun;
    }
}
