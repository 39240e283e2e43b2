package org.alrorex.sifarnici.art;

import org.alrorex.sifarnici.SkracenoFrame;

/**
 * Articles (id, code, name, unit) whose column matches the filter; table is artikli, or barkod
 * for a barcode.
 */
public class ArtikliSkracenoFrame extends SkracenoFrame {

    private static final String[] KOLONE = {"Id", "Šifra", "Naziv", "JM"};

    public ArtikliSkracenoFrame(Class controllerClass, Object controller, Object unused, String primKeyMethod,
            String enterMethod, String filter, String table, String column) {
        super(controllerClass, controller, primKeyMethod, enterMethod, filter, upit(table, column, false), KOLONE);
    }

    /**
     * The articles' query. saCenom adds the price from the price list of the object given as the
     * query's first parameter (blank where the article has none).
     */
    public static String upit(String tabela, String kolona, boolean saCenom) {
        String sql = "SELECT DISTINCT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1";
        if (saCenom) {
            sql += ", cenovnik.cena FROM artikli LEFT JOIN cenovnik"
                    + " ON cenovnik.artikli_id = artikli.artikli_id AND cenovnik.objekti_id = ?";
        } else {
            sql += " FROM artikli";
        }
        if ("barkod".equals(tabela)) {
            sql += " JOIN barkod ON artikli.artikli_id = barkod.artikli_id";
        }
        return sql + " WHERE upper(" + tabela + "." + kolona + ") LIKE upper(?) ORDER BY artikli.sifra, artikli.artikli_id";
    }
}
