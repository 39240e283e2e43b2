/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import javax.swing.JLabel;

import org.openswing.swing.util.client.ClientSettings;

/** A label that shows the current language's text for its own, where the resource file has one. */
public class LabelControl extends JLabel {

    private String tekst;

    @Override
    public void setText(String tekst) {
        this.tekst = tekst;
        super.setText(prevedi(tekst));
    }

    /** Translates again when shown, since the language may be set after the text. */
    @Override
    public void addNotify() {
        super.addNotify();
        super.setText(prevedi(tekst));
    }

    private static String prevedi(String tekst) {
        ClientSettings podesavanja = ClientSettings.getInstance();
        return tekst == null || podesavanja == null ? tekst : podesavanja.getResource(tekst);
    }
}
