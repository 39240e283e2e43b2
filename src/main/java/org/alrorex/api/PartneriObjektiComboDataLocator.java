/*
 * Lists the objects of one partner from partneri_objekti for a combo, ordered by
 * partneri_objekti_id. Each row is mapped to a PartneriObjektiLookupVO with its id, name and
 * place.
 */
package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.PartneriObjektiLookupVO;

/** The objects of one partner (partneri_objekti), by id. */
public class PartneriObjektiComboDataLocator extends TabelaComboDataLocator {

    /**
     * Bound to the query's single placeholder; it defaults to 0, so until setPartner is called the
     * query filters on partneri_id = 0.
     */
    private int partner = 0;

    public void setPartner(int partner) {
        this.partner = partner;
    }

    @Override
    protected String upit() {
        return "SELECT partneri_objekti_id, naziv, mesto FROM partneri_objekti WHERE partneri_id = ? ORDER BY partneri_objekti_id";
    }

    @Override
    protected void postaviParametre(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, partner);
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        PartneriObjektiLookupVO vo = new PartneriObjektiLookupVO();
        // Read with getInt, so an SQL NULL id arrives as 0 rather than null.
        vo.setPartneriObjektiId(rset.getInt(1));
        vo.setPartneriObjektiNaziv(rset.getString(2));
        vo.setPartneriObjektiMesto(rset.getString(3));
        return vo;
    }
}
