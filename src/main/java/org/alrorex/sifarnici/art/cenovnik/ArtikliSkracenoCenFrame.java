package org.alrorex.sifarnici.art.cenovnik;

import org.alrorex.sifarnici.SkracenoFrame;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;

/** The article browser with each article's price in the given object's price list (cenovnik). */
public class ArtikliSkracenoCenFrame extends SkracenoFrame {

    private static final String[] KOLONE = {"Id", "Šifra", "Naziv", "JM", "Cena"};

    public ArtikliSkracenoCenFrame(Class controllerClass, Object controller, Object unused, String primKeyMethod,
            String enterMethod, String filter, String table, String column, int objektiId) {
        super(controllerClass, controller, primKeyMethod, enterMethod, filter,
                ArtikliSkracenoFrame.upit(table, column, true), KOLONE, objektiId);
    }
}
