/*
 * Builds the SQL for a partner browser and hands it, with four column headers, to SkracenoFrame;
 * the controller, method names and filter pass through unchanged, and the unused argument is
 * dropped.
 */
package org.alrorex.sifarnici.partneri;

import org.alrorex.sifarnici.SkracenoFrame;

/**
 * Partners (id, code, short name, place) whose column matches the filter; table is partneri, or
 * partneri_tekuci for an account number.
 */
public class PartneriSkracenoFrame extends SkracenoFrame {

    private static final String[] KOLONE = {"Id", "Šifra", "Naziv", "Mesto"};

    public PartneriSkracenoFrame(Class controllerClass, Object controller, Object unused, String primKeyMethod,
            String enterMethod, String filter, String table, String column) {
        super(controllerClass, controller, primKeyMethod, enterMethod, filter, upit(table, column), KOLONE);
    }

    private static String upit(String tabela, String kolona) {
        String sql = "SELECT DISTINCT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto FROM partneri";
        // A partner with several accounts can match more than once through this join; DISTINCT in
        // the select keeps one row each.
        if ("partneri_tekuci".equals(tabela)) {
            sql += " JOIN partneri_tekuci ON partneri.partneri_id = partneri_tekuci.partneri_id";
        }
        // upper on both sides makes the match case-insensitive; no wildcards are added here.
        // Ordering by code, then id, keeps the row order stable.
        return sql + " WHERE upper(" + tabela + "." + kolona + ") LIKE upper(?) ORDER BY partneri.partneri_sifra, partneri.partneri_id";
    }
}
