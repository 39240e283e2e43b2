/*
 * Lists the objects of one subject for a combo, ordered by objekti_sifra and then objekti_id. Each
 * row is mapped to an ObjektiLookupVO.
 */
package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.ObjektiLookupVO;

/** The objects of one subject, by their code. */
public class ObjektComboDataLocator extends TabelaComboDataLocator {

    /**
     * Bound as the query's single parameter; it stays 0 until setSubjekt is called, so the query
     * then filters on subjekti_id = 0.
     */
    private int subjekt = 0;

    public void setSubjekt(int subjekt) {
        this.subjekt = subjekt;
    }

    @Override
    protected String upit() {
        return "SELECT objekti_id, objekti_sifra, naziv FROM objekti WHERE subjekti_id = ? ORDER BY objekti_sifra, objekti_id";
    }

    @Override
    protected void postaviParametre(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, subjekt);
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        ObjektiLookupVO vo = new ObjektiLookupVO();
        // getInt returns 0 for an SQL NULL, and that value is then boxed, so objektiId is never
        // null when set here.
        vo.setObjektiId(rset.getInt(1));
        vo.setObjektiSifra(rset.getInt(2));
        vo.setObjektiNaziv(rset.getString(3));
        return vo;
    }
}
