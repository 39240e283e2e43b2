/*
 * Loads the subject combo through TabelaComboDataLocator: an unparameterized query, with each row
 * mapped to a SubjektiLookupVO by column position.
 */
package org.alrorex.api;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.SubjektiLookupVO;

/** All subjects, by id. */
public class SubjektiComboDataLocator extends TabelaComboDataLocator {

    @Override
    protected String upit() {
        // Only the short name travels with the id; the column order must match the getInt and
        // getString indexes below.
        return "SELECT subjekti_id, kratak_naziv FROM subjekti ORDER BY subjekti_id";
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        SubjektiLookupVO vo = new SubjektiLookupVO();
        vo.setSubjektiId(rset.getInt(1));
        vo.setKratakNaziv(rset.getString(2));
        return vo;
    }
}
