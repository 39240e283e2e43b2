/*
 * Holds one node of the direction tree as plain fields: its id, the id in nadpravacId, its name
 * and an icon name. No method here links nodes together; the tree exists only through these ids.
 */
package org.alrorex.VOObjekti.pravac;

import org.openswing.swing.message.receive.java.ValueObject;

/**
 * A direction of dispatch (pravac otpreme): one node of the direction tree.
 */
public class PravciVO implements ValueObject {

    /**
     * An int that matches pravciOtpremeId in both partner VOs; a node never given a value reads 0.
     */
    private int pravciOtpremeId;
    /**
     * An int, so a nadpravacId that is never set reads 0, not null.
     */
    private int nadpravacId;
    private String nazivPravca;
    private String iconName;

    public int getPravciOtpremeId() {
        return pravciOtpremeId;
    }

    public void setPravciOtpremeId(int pravciOtpremeId) {
        this.pravciOtpremeId = pravciOtpremeId;
    }

    public int getNadpravacId() {
        return nadpravacId;
    }

    public void setNadpravacId(int nadpravacId) {
        this.nadpravacId = nadpravacId;
    }

    public String getNazivPravca() {
        return nazivPravca;
    }

    public void setNazivPravca(String nazivPravca) {
        this.nazivPravca = nazivPravca;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
