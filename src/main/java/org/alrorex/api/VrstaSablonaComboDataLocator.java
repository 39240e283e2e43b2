/*
 * Loads the template kind combo through TabelaComboDataLocator: an unparameterized query, with
 * each row mapped into a VrstaSablonaLookupVO by column position.
 */
package org.alrorex.api;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.VrstaSablonaLookupVO;

/** All template kinds, by id. */
public class VrstaSablonaComboDataLocator extends TabelaComboDataLocator {

    @Override
    protected String upit() {
        // Ordered by id, so the combo lists kinds in key order rather than by name.
        return "SELECT vrsta_sablona_id, naziv FROM vrsta_sablona ORDER BY vrsta_sablona_id";
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        VrstaSablonaLookupVO vo = new VrstaSablonaLookupVO();
        vo.setVrstaSablonaId(rset.getInt(1));
        vo.setNazivSablona(rset.getString(2));
        return vo;
    }
}
