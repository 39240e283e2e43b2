/*
 * Loads the referent combo through the shared TabelaComboDataLocator flow: an unparameterized
 * query, with each row mapped by column position into a ReferentiLookupVO.
 */
package org.alrorex.api;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.ReferentiLookupVO;

/** All referents, by surname and name. */
public class ReferentiComboDataLocator extends TabelaComboDataLocator {

    @Override
    protected String upit() {
        // referenti_id is the last sort key, so referents with the same surname and name still
        // come back in a fixed order.
        return "SELECT referenti_id, prezime, ime FROM referenti ORDER BY prezime, ime, referenti_id";
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        ReferentiLookupVO vo = new ReferentiLookupVO();
        vo.setReferentiId(rset.getInt(1));
        vo.setReferentPrezime(rset.getString(2));
        vo.setReferentIme(rset.getString(3));
        return vo;
    }
}
