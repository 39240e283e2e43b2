/*
 * Holds the header of the requisition frame: the subject with its short name, two object ids
 * (objektiId and objektiArtikalId), the template kind and the uneseniPartberi flag. The subject
 * pair matches SubjektiLookupVO, and vrstaSablonaId matches VrstaSablonaLookupVO.
 */
package org.alrorex.VOObjekti.sablon;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * The header of the requisition frame: subject, objects, template kind and the stored-partners flag.
 */
public class TrebovanjeZaglavljeVO implements ValueObject {

    private int subjektiId;
    private String kratakNaziv;
    /**
     * Both object ids are ints, so an unset one reads 0. ObjektiLookupVO types its id as Integer,
     * so copying a null from it throws on unboxing.
     */
    private int objektiId;
    private int objektiArtikalId;
    private int vrstaSablonaId;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean uneseniPartberi;

    public int getSubjektiId() {
        return subjektiId;
    }

    public void setSubjektiId(int subjektiId) {
        this.subjektiId = subjektiId;
    }

    public String getKratakNaziv() {
        return kratakNaziv;
    }

    public void setKratakNaziv(String kratakNaziv) {
        this.kratakNaziv = kratakNaziv;
    }

    public int getObjektiId() {
        return objektiId;
    }

    public void setObjektiId(int objektiId) {
        this.objektiId = objektiId;
    }

    public int getObjektiArtikalId() {
        return objektiArtikalId;
    }

    public void setObjektiArtikalId(int objektiArtikalId) {
        this.objektiArtikalId = objektiArtikalId;
    }

    public int getVrstaSablonaId() {
        return vrstaSablonaId;
    }

    public void setVrstaSablonaId(int vrstaSablonaId) {
        this.vrstaSablonaId = vrstaSablonaId;
    }

    public boolean isUneseniPartberi() {
        return uneseniPartberi;
    }

    public void setUneseniPartberi(boolean uneseniPartberi) {
        this.uneseniPartberi = uneseniPartberi;
    }
}
