/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.internationalization.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reads a language's texts from the classpath file named for it: a java.util.Properties XML file
 * (entry key = the text as written in the code, entry value = the text to show).
 */
public class XMLResourcesFactory {

    private final Hashtable datoteke;

    /** The boolean (show warnings for missing texts) is accepted and not used. */
    public XMLResourcesFactory(Hashtable languageToFile, boolean upozorenja) {
        this.datoteke = languageToFile;
    }

    public Properties ucitaj(String jezik) {
        Object putanja = datoteke.get(jezik);
        if (putanja == null) {
            throw new IllegalArgumentException("Nepoznat jezik: " + jezik);
        }
        InputStream ulaz = XMLResourcesFactory.class.getClassLoader().getResourceAsStream(putanja.toString());
        if (ulaz == null) {
            throw new IllegalStateException("Nema datoteke " + putanja + " na classpath-u");
        }
        Properties tekstovi = new Properties();
        try (ulaz) {
            tekstovi.loadFromXML(ulaz);
        } catch (IOException ex) {
            throw new IllegalStateException("Datoteka " + putanja + " se ne može pročitati: " + ex.getMessage(), ex);
        }
        return tekstovi;
    }
}
