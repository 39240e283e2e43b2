/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.util.client;

import java.util.Hashtable;
import java.util.Properties;

import org.openswing.swing.internationalization.java.XMLResourcesFactory;

/** The client's current language and its texts; the last one built is the instance. */
public class ClientSettings {

    private static ClientSettings instance;

    private final XMLResourcesFactory resursi;
    private Properties tekstovi = new Properties();

    /** The domains table is accepted and not used. */
    public ClientSettings(XMLResourcesFactory resursi, Hashtable domains) {
        this.resursi = resursi;
        instance = this;
    }

    public static ClientSettings getInstance() {
        return instance;
    }

    /** Makes the language current; an unknown code or a missing file throws. */
    public void setLanguage(String jezik) {
        tekstovi = resursi.ucitaj(jezik);
    }

    /** The current language's text for the given one, or the text itself when the file has none. */
    public String getResource(String tekst) {
        return tekstovi.getProperty(tekst, tekst);
    }
}
