/*
 * Loads, edits and deletes the article rows of the partner document held by the frame's partner
 * form, and keeps the frame's article grid selection and article form in step. loadData reads the
 * partner document id into pk and runs a joined query through QueryUtil. updateRecords,
 * deleteRecords and uskladiObjekat write through the shared connection and commit.
 * beforeDeleteGrid saves the selected row in preDeleteN, and afterDeleteGrid uses it to pick the
 * row to select. rowChanged, afterEditGrid and loadDataCompleted reload or blank the article form.
 */
package org.alrorex.sablon.trebovanje;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.pravac.PravciVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalGridVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public final class TrebovanjeArtikalGridController extends GridController implements GridDataLocator {

    private TrebovanjeFrame frame = null;
    /**
     * One connection per controller, taken when the object is created; every write path here ends
     * with an explicit commit on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Index of the row selected just before a delete, compared in afterDeleteGrid with the row
     * count that remains.
     */
    private int preDeleteN = 0;

    /**
     * Partner document id last read from the partner form, by loadData or uskladiObjekat.
     */
    private int pk;

    public TrebovanjeArtikalGridController(TrebovanjeFrame frame) {

        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {

        // Only moves the selection; rowChanged then decides whether the article form is reloaded.
        frame.getGridArtikli().setRowSelectionInterval(rowNumber, rowNumber);
    }

    @Override
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        // The grid always shows rows for whatever partner document the partner form holds when the
        // load runs.
        TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
        pk = vo.getTrebovanjeDokPartnerId();

        try {

            // The id is an int, so it is concatenated straight into the WHERE clause; rows come
            // back ordered by their own id.
            String sql = "SELECT trebovanje_tran_artikal.trebovanje_tran_artikal_id, "
                    + "trebovanje_tran_artikal.trebovanje_dok_partner_id, "
                    + "trebovanje_tran_artikal.artikli_id, "
                    + "artikli.sifra as sifra_artikla, "
                    + "artikli.naziv as naziv_artikla, "
                    + "artikli.jedinicamere1 as jmer_artikla, "
                    + "trebovanje_tran_artikal.kolicina, "
                    + "trebovanje_tran_artikal.cena, "
                    + "trebovanje_tran_artikal.rabat, "
                    + "trebovanje_tran_artikal.valuta, "
                    + "trebovanje_tran_artikal.ide_artikal, "
                    + "trebovanje_tran_artikal.vreme_izmene, "
                    + "trebovanje_tran_artikal.kasa, "
                    + "trebovanje_tran_artikal.kasa_je_rabat, "
                    + "trebovanje_tran_artikal.objekti_id, "
                    + "objekti.objekti_sifra as sifra_objekta, "
                    + "objekti.naziv as naziv_objekta "
                    + "FROM trebovanje_tran_artikal, artikli, objekti WHERE "
                    + "trebovanje_tran_artikal.artikli_id = artikli.artikli_id AND "
                    + "trebovanje_tran_artikal.objekti_id = objekti.objekti_id AND "
                    + "trebovanje_tran_artikal.trebovanje_dok_partner_id = "
                    + pk + " ORDER BY trebovanje_tran_artikal.trebovanje_tran_artikal_id";

            // Maps each value-object attribute to its column or alias; QueryUtil uses it to fill
            // TrebovanjeTranArtikalGridVO and to turn grid filters and sorts into SQL. Joined
            // columns are mapped by their alias, not by table.column.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("trebovanjeTranArtikalId", "trebovanje_tran_artikal.trebovanje_tran_artikal_id");
            attribute2dbField.put("trebovanjeDokPartnerId", "trebovanje_tran_artikal.trebovanje_dok_partner_id");
            attribute2dbField.put("artikliId", "trebovanje_tran_artikal.artikli_id");
            attribute2dbField.put("sifraArtikla", "sifra_artikla");
            attribute2dbField.put("nazivArtikla", "naziv_artikla");
            attribute2dbField.put("jmerArtikla", "jmer_artikla");
            attribute2dbField.put("kolicina", "trebovanje_tran_artikal.kolicina");
            attribute2dbField.put("cena", "trebovanje_tran_artikal.cena");
            attribute2dbField.put("rabat", "trebovanje_tran_artikal.rabat");
            attribute2dbField.put("valuta", "trebovanje_tran_artikal.valuta");
            attribute2dbField.put("ideArtikal", "trebovanje_tran_artikal.ide_artikal");
            attribute2dbField.put("vremeIzmene", "trebovanje_tran_artikal.vreme_izmene");
            attribute2dbField.put("kasa", "trebovanje_tran_artikal.kasa");
            attribute2dbField.put("kasaJeRabat", "trebovanje_tran_artikal.kasa_je_rabat");
            attribute2dbField.put("objektiId", "trebovanje_tran_artikal.objekti_id");
            attribute2dbField.put("objektiSifra", "sifra_objekta");
            attribute2dbField.put("objektiNaziv", "naziv_objekta");

            // The "1" and "0" arguments are the stored values read as boolean true and false,
            // matching the 1 and 0 that updateRecords writes for ideArtikal and kasaJeRabat.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    TrebovanjeTranArtikalGridVO.class,
                    "1", "0",
                    new GridParams(
                    action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams),
                    false);

        } catch (Exception ex) {
            // Failures are returned as an ErrorResponse carrying the exception message instead of
            // being thrown.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response updateRecords(
            int[] rowNumbers,
            ArrayList oldPersistentObjects,
            ArrayList persistentObjects) throws Exception {

        // Only the editable values and the change time are written; the article, object and
        // partner document links of a row are never changed here.
        String sqlPartner = "UPDATE trebovanje_tran_artikal SET "
                + "kolicina = ?, "
                + "cena = ?, "
                + "rabat = ?, "
                + "valuta = ?, "
                + "ide_artikal = ?, "
                + "kasa = ?, "
                + "kasa_je_rabat = ?, "
                + "vreme_izmene = ? "
                + "WHERE trebovanje_tran_artikal_id = ?";

        PreparedStatement stmt = null;

        try {

            stmt = conn.prepareStatement(sqlPartner);
            for (int i = 0; i < persistentObjects.size(); i++) {
                TrebovanjeTranArtikalGridVO vo = (TrebovanjeTranArtikalGridVO) persistentObjects.get(i);

                // A null quantity or price is written as 0, so after the next load such a row
                // shows 0 and getBackgroundColor paints its kolicina cell red.
                stmt.setBigDecimal(1, vo.getKolicina() == null ? BigDecimal.ZERO : vo.getKolicina());
                stmt.setBigDecimal(2, vo.getCena() == null ? BigDecimal.ZERO : vo.getCena());
                stmt.setString(3, vo.getRabat());
                stmt.setInt(4, vo.getValuta());
                // Booleans are stored as 1 or 0, the same values loadData decodes.
                stmt.setInt(5, !vo.isIdeArtikal() ? 0 : 1);
                stmt.setString(6, vo.getKasa());
                stmt.setInt(7, !vo.isKasaJeRabat() ? 0 : 1);
                // The timestamp is put on the value object before binding, so the objects returned
                // to the grid carry the same change time as the database.
                vo.setVremeIzmene(getCurrentJavaSqlTimestamp());
                stmt.setTimestamp(8, vo.getVremeIzmene());
                stmt.setInt(9, vo.getTrebovanjeTranArtikalId());

                stmt.execute();
            }
            // All rows are committed together after the loop; the finally block commits again,
            // also after an SQLException, so rows executed before a failing one stay saved.
            conn.commit();

            // Returns the same objects, now with their new vremeIzmene, so the grid keeps them
            // without reloading.
            return new VOListResponse(persistentObjects, false, persistentObjects.size());

        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public boolean beforeDeleteGrid(GridControl grid) {
        // Saved here because the selection is gone once the rows are removed.
        preDeleteN = frame.getGridArtikli().getSelectedRow();
        return true;
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {

        PreparedStatement stmt = null;

        try {

            // Each row is deleted by its primary key; the commit happens in the finally block.
            stmt = conn.prepareStatement("delete "
                    + "from trebovanje_tran_artikal "
                    + "WHERE trebovanje_tran_artikal_id = ?");

            for (int i = 0; i < persistentObjects.size(); i++) {
                TrebovanjeTranArtikalGridVO vo = (TrebovanjeTranArtikalGridVO) persistentObjects.get(i);

                stmt.setInt(1, vo.getTrebovanjeTranArtikalId());

                stmt.execute();

            }

            return new VOResponse(true);

        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    @Override
    public void afterDeleteGrid() {

        // Example: with 5 rows and row 1 selected, preDeleteN is 1 and 4 rows remain, so the last
        // branch selects row 1, the row that moved up. With row 4 (the last) selected, 4 rows
        // remain, equal to preDeleteN, so row 3 is selected. When fewer rows remain than
        // preDeleteN, only the last-row selection below applies and the form is not reloaded.
        int brojRedova = frame.getGridArtikli().getVOListTableModel().getRowCount();

        // with no rows left there is no last row to select
        if (brojRedova > 0) {
            // Default choice, the last row; the branches below may override it.
            frame.getGridArtikli().setRowSelectionInterval(
                    frame.getGridArtikli().getVOListTableModel().getRowCount() - 1,
                    frame.getGridArtikli().getVOListTableModel().getRowCount() - 1);
        }

        if (brojRedova == 0) {

            // A blank value object plus pull clears every field of the article form.
            frame.getFormArtikli().getVOModel().setValueObject(new TrebovanjeTranArtikalVO());
            frame.getFormArtikli().pull();
            return;

        } else if (brojRedova == preDeleteN) {

            frame.getGridArtikli().setRowSelectionInterval(
                    preDeleteN - 1, preDeleteN - 1);
            frame.getFormArtikli().reload();
            return;

        } else if (brojRedova > preDeleteN) {

            frame.getGridArtikli().setRowSelectionInterval(
                    preDeleteN, preDeleteN);
            frame.getFormArtikli().reload();
        }
    }

    @Override
    public void afterEditGrid(GridControl grid) {

        // Reloads the form so it shows the values just saved from the grid.
        frame.getFormArtikli().reload();
    }

    @Override
    public void loadDataCompleted(boolean error) {

        // An empty result leaves the article form read-only and blank, so no edit can start
        // without a row.
        if (frame.getGridArtikli().getVOListTableModel().getRowCount() <= 0) {
            frame.getFormArtikli().setMode(Consts.READONLY);
            frame.getFormArtikli().getVOModel().setValueObject(new TrebovanjeTranArtikalVO());
            frame.getFormArtikli().pull();

        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {

        // Takes the first component's export options as this grid's and titles them with the route
        // of the node selected in the frame's tree.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);

        PravciVO vo = (PravciVO) frame.getTreePanel().getSelectedNode().getUserObject();
        String naslov = "Trebovanje po pravcu:" + vo.getNazivPravca() + " \n";
        gridOpts.setTitle(naslov);
    }

    //Bojenje reda
    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {

        // Only the kolicina column is coloured: 0 or -2 get red, 0.5 keeps the default colour.
        if (attributedName.equals("kolicina")) {
            BigDecimal vrednost = (BigDecimal) value;
            if (vrednost.compareTo(BigDecimal.ZERO) == -1 || vrednost.compareTo(BigDecimal.ZERO) == 0) {
                return new Color(255, 100, 100);
            }
        }
        return super.getBackgroundColor(row, attributedName, value);
    }

    @Override
    public void rowChanged(int rowNumber) {
        // -1 means no row is selected and is ignored. The form is reloaded only while it is
        // read-only, so switching rows never overwrites a form being edited.
        if (rowNumber != -1) {
            if (frame.getGridArtikli().getVOListTableModel().getRowCount() > 0) {
                if (frame.getFormArtikli().getMode() == Consts.READONLY) {

                    frame.getGridArtikli().setRowSelectionInterval(rowNumber, rowNumber);
                    frame.getFormArtikli().reload();
                }
            } else {
                // Grid is empty: blank the article form and make it read-only.
                frame.getFormArtikli().setMode(Consts.READONLY);
                frame.getFormArtikli().getVOModel().setValueObject(new TrebovanjeTranArtikalVO());
                frame.getFormArtikli().pull();

            }

        }

    }

    //USKLADJIVANJE OBJEKTA
    public void uskladiObjekat() {
        PreparedStatement stmt = null;

        try {
            // Only Yes goes ahead; No or closing the dialog does nothing.
            int izbor = OptionPane.showConfirmDialog(frame, "Da li uskla\u0111ujete objekt ?",
                    "Uskla\u0111ivanje objekta", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }

            // The form is made read-only and the grid emptied before the update, so no stale rows
            // stay on screen.
            frame.getFormArtikli().setMode(Consts.READONLY);

            frame.getGridArtikli().clearData();

            TrebovanjeZaglavljeVO voZag = (TrebovanjeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
            pk = vo.getTrebovanjeDokPartnerId();

            WaitDialog.setPoruka("Uskla\u0111ivanje...");
            WaitDialog.showDialog();

            // Sets the object of every article row of this partner document to the object chosen
            // in the header form.
            String sql
                    = "UPDATE trebovanje_tran_artikal  SET objekti_id = ? WHERE trebovanje_dok_partner_id = ?";

            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, voZag.getObjektiId());
            stmt.setInt(2, vo.getTrebovanjeDokPartnerId());

            stmt.execute();
        } catch (SQLException ex) {
            // SQL errors are logged and shown, and the commit in finally still runs.
            Exceptions.printStackTrace(ex);
            WaitDialog.hideDialog();
            OptionPane.showMessageDialog(frame, ex.getMessage(), "Gre\u0161ka", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException ex) {
            }
        }
        // Reached after the update whether or not it failed, never after No.
        WaitDialog.hideDialog();

        // Reloading the partner grid shows the result; the article grid was cleared above.
        frame.getGridPartneri().clearData();
        frame.getGridPartneri().reloadData();
    }

    /**
     * Current time as a java.sql.Timestamp, used for vreme_izmene.
     */
    private java.sql.Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();

        return new java.sql.Timestamp(today.getTime());
    }

}
