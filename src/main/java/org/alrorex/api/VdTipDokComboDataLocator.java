/*
 * Lists the vrsta_dokumenta rows whose tip_dokumenta equals a value set on this locator, ordered
 * by id. Each row becomes a VdTipDokLookupVO that also carries its stampa, rekapitulacija and
 * knjizenje columns.
 */
package org.alrorex.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.vrsdok.VdTipDokLookupVO;

/** The document types of one kind (vrsta_dokumenta.tip_dokumenta). */
public class VdTipDokComboDataLocator extends TabelaComboDataLocator {

    /**
     * Bound to the query's single placeholder on every load; it stays 0 until setTipDokumenta is
     * called.
     */
    private int tipDokumenta = 0;

    /**
     * Affects only the next loadData; rows already loaded are not read again.
     */
    public void setTipDokumenta(int tipDokumenta) {
        this.tipDokumenta = tipDokumenta;
    }

    @Override
    protected String upit() {
        return "SELECT vrsta_dokumenta_id, naziv, stampa, rekapitulacija, knjizenje FROM vrsta_dokumenta "
                + "WHERE tip_dokumenta = ? ORDER BY vrsta_dokumenta_id";
    }

    @Override
    protected void postaviParametre(PreparedStatement stmt) throws SQLException {
        stmt.setInt(1, tipDokumenta);
    }

    @Override
    protected Object napraviRed(ResultSet rset) throws SQLException {
        VdTipDokLookupVO vo = new VdTipDokLookupVO();
        vo.setVrstaDokumentaId(rset.getInt(1));
        vo.setNazivDokumenta(rset.getString(2));
        vo.setStampa(rset.getString(3));
        vo.setRekapitulacija(rset.getString(4));
        vo.setKnjizenje(rset.getString(5));
        return vo;
    }
}
