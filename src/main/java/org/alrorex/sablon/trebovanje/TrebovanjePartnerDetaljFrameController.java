/*
 * Form controller for one partner row of a requisition template, stored in the
 * trebovanje_dok_partner table. The row is loaded by the key of the row selected in the frame's
 * partner grid, or by the last key kept in pk. It is inserted, updated and deleted through one
 * shared JDBC connection, which is committed after every action. Before an insert,
 * createPersistentObject fills the subject, direction and template type from the header form and
 * the selected tree node. A partner code typed into the form is looked up by exact match in three
 * columns and then by a pattern search that opens a partner lookup window; odabranEnter receives
 * the chosen partner id, and prikaziPartnera refreshes the form and the partner-objects combo.
 */
package org.alrorex.sablon.trebovanje;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.pravac.PravciVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerGridVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.partneri.PartneriNotesFrame;
import org.alrorex.sifarnici.partneri.PartneriSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Works with the frame's partner form, partner grid, header form and direction tree, and reads and
 * writes their value objects directly.
 */
public class TrebovanjePartnerDetaljFrameController extends FormController {

    /**
     * Owning frame, used to reach its forms, grid, tree, combo and focusable controls.
     */
    private TrebovanjeFrame frame = null;
    /**
     * One connection, taken when the controller is built and shared by every query here; each data
     * action commits it in its finally block.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Key of the current trebovanje_dok_partner row. It is set from the grid selection in loadData
     * and from the sequence after an insert; when no grid row is selected, loadData queries by
     * this kept value, which starts at 0.
     */
    private int pk = 0;
    /**
     * Display helper for the last lookup or notes window opened, kept so odabranEnter can close
     * the lookup window.
     */
    private PrikazSifarnikaDokument psd;

    public TrebovanjePartnerDetaljFrameController(TrebovanjeFrame frame) {
        this.frame = frame;
    }

    public Response loadData(Class valueObjectClass) {
        Statement stmt = null;

        try {
            // A selected row of -1 means nothing is selected, so pk keeps its previous value.
            int row = frame.getGridPartneri().getSelectedRow();
            if (row != -1) {
                TrebovanjeDokPartnerGridVO gridVO = (TrebovanjeDokPartnerGridVO) frame.getGridPartneri().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getTrebovanjeDokPartnerId();
            }

            stmt = conn.createStatement();
            // The LEFT OUTER JOIN keeps partner rows without an object; for those the object
            // columns come back null. The CASE takes the object's route position when it has one,
            // otherwise the partner's own position.
            String sql = "SELECT trebovanje_dok_partner.pravci_otpreme_id as pravci_otpreme_id, trebovanje_dok_partner.partneri_id as partneri_id, partneri.partneri_sifra as partneri_sifra, partneri.kratak_naziv as kratak_naziv, partneri.mesto as mesto, "
                    + "(case when a.poz_pravac_objekt is null then partneri.poz_pravac else a.poz_pravac_objekt end) as poz_pravac, trebovanje_dok_partner.partneri_objekti_id as partneri_objekti_id, a.naziv_objekta as naziv_objekta, "
                    + "a.mesto_objekta as mesto_objekta, trebovanje_dok_partner.redosled_po_pravcu as redosled_po_pravcu, trebovanje_dok_partner.vreme_izmene as vreme_izmene, trebovanje_dok_partner.radi_se_racun as radi_se_racun, trebovanje_dok_partner.trebovanje_dok_partner_id as trebovanje_dok_partner_id "
                    + "FROM partneri, trebovanje_dok_partner LEFT OUTER JOIN "
                    + "(SELECT partneri_objekti.partneri_objekti_id, partneri_objekti.naziv as naziv_objekta, partneri_objekti.mesto as mesto_objekta, partneri_objekti.poz_pravac as poz_pravac_objekt FROM partneri_objekti ) a "
                    + "ON trebovanje_dok_partner.partneri_objekti_id = a.partneri_objekti_id "
                    + "WHERE partneri.partneri_id = trebovanje_dok_partner.partneri_id AND trebovanje_dok_partner.trebovanje_dok_partner_id = " + pk;
            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {
                TrebovanjeDokPartnerVO vo = new TrebovanjeDokPartnerVO();
                // Columns are read by position, so the order here must match the SELECT list; JDBC
                // getInt returns 0 for SQL NULL, so a missing object id becomes 0.
                vo.setPravciOtpremeId(rset.getInt(1));
                vo.setPartneriId(rset.getInt(2));
                vo.setSifraPartner(rset.getString(3));
                vo.setNazivPartner(rset.getString(4));
                vo.setMestoPartner(rset.getString(5));
                vo.setPozicijaPravac(rset.getInt(6));
                vo.setPartneriObjektiId(rset.getInt(7));
                vo.setPartneriObjektiNaziv(rset.getString(8));
                vo.setPartneriObjektiMesto(rset.getString(9));
                vo.setRedosledPoPravcu(rset.getInt(10));
                vo.setVremeIzmene(rset.getDate(11));
                // radi_se_racun is stored as an integer: any non-zero value maps to true, for
                // example 1 gives true and 0 gives false.
                vo.setRadiSeRacun(rset.getInt(12) != 0);
                vo.setTrebovanjeDokPartnerId(rset.getInt(13));

                return new VOResponse(vo);
            } else {
                // No row for pk, including pk 0 before anything was selected or inserted, yields
                // this error response.
                return new ErrorResponse("Ne Postoji.");
            }
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                // The commit runs even after a read-only query, which ends the transaction opened
                // on the shared connection.
                conn.commit();
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Method called after loadData action ended.
     */
    public void loadDataCompleted(boolean error) {
        // Runs after the form has received the loaded value object, so the partner id read here is
        // that row's partner.
        TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
        // The objects combo is filtered by partner, so its locator must get the partner id before
        // reloadItems.
        frame.getPartneriObjektiComboDataLocator().setPartner(vo.getPartneriId());
        frame.getPartneriObjektiComboBoxControl().reloadItems();
        // The combo is shown only when the partner has at least one object; the stored object id
        // is then selected, otherwise the combo is hidden.
        if (frame.getPartneriObjektiComboBoxControl().getRowCount() > 0) {
            frame.getPartneriObjektiComboBoxControl().setVisible(true);
            frame.getPartneriObjektiComboBoxControl().setValue(vo.getPartneriObjektiId());
        } else {
            frame.getPartneriObjektiComboBoxControl().setVisible(false);
        }
    }

    /**
     * Called when a user inserts a new record.
     */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement("insert into trebovanje_dok_partner(subjekti_id,partneri_id,partneri_objekti_id,radi_se_racun,"
                    + "pravci_otpreme_id,redosled_po_pravcu,vrsta_sablona_id)"
                    + " values(?,?,?,?,?,?,?)");

            // Expects the value object already prepared by createPersistentObject, which supplies
            // the subject, direction and template type bound below.
            TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) newPersistentObject;
            stmt.setInt(1, vo.getSubjektiId());
            stmt.setInt(2, vo.getPartneriId());
            // A null object id is written as 0, the same value loadData reads back for a row
            // without an object.
            stmt.setInt(3, (vo.getPartneriObjektiId() == null ? 0 : vo.getPartneriObjektiId()));
            // The boolean is stored as 0 or 1 to match the integer column read in loadData.
            stmt.setInt(4, (vo.isRadiSeRacun() == false ? 0 : 1));
            stmt.setInt(5, vo.getPravciOtpremeId());
            stmt.setInt(6, vo.getRedosledPoPravcu());
            stmt.setInt(7, vo.getVrstaSablonaId());
            stmt.execute();

            // CURRVAL returns the value this session last drew from the key sequence, i.e. the key
            // generated by the insert just executed on the same connection.
            String query = "SELECT CURRVAL('trebovanje_dok_partner_trebovanje_dok_partner_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next()) {
                vo.setTrebovanjeDokPartnerId(rset.getInt(1));
                // Keeping the new key in pk lets a later loadData with no grid selection reload
                // this inserted row.
                pk = vo.getTrebovanjeDokPartnerId();
                stmtcur.close();
                return new VOResponse(vo);
            } else {
                stmtcur.close();
                // Reached only if the sequence query returns no row; the inserted row is still
                // committed in finally.
                return new ErrorResponse("Greska ocitavanja current value...");
            }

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

    /**
     * Called when a user updates an existing record.
     */
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            // Only partner, object, invoice flag and route order change; subject, direction and
            // template type stay as they were at insert.
            stmt = conn.prepareStatement("update trebovanje_dok_partner set partneri_id=?, partneri_objekti_id=?, "
                    + "radi_se_racun=?, redosled_po_pravcu=? where trebovanje_dok_partner_id=?");
            TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) persistentObject;
            stmt.setInt(1, vo.getPartneriId());
            // Same null-to-0 and boolean-to-0/1 mapping as insertRecord.
            stmt.setInt(2, (vo.getPartneriObjektiId() == null ? 0 : vo.getPartneriObjektiId()));
            stmt.setInt(3, (vo.isRadiSeRacun() == false ? 0 : 1));
            stmt.setInt(4, vo.getRedosledPoPravcu());
            stmt.setInt(5, vo.getTrebovanjeDokPartnerId());
            stmt.execute();

            return new VOResponse(vo);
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

    /**
     * Method called before a insert action: if it returns false, the insert
     * action is not performed.
     */
    public boolean beforeInsertData(Form form) {
        return true;
    }

    /**
     * Method called before a edit/update action: if it returns false, the
     * edit/update action is not performed.
     */
    public boolean beforeEditData(Form form) {
        return true;
    }

    /**
     * Method called before a delete action: if it returns false, the delete
     * action is not performed.
     */
    public boolean beforeDeleteData(Form form) {
        return true;
    }

    /**
     * Method called after a insert action is successfully completed.
     */
    public void afterInsertData() {
    }

    /**
     * Method called after a edit/update action is successfully completed.
     */
    public void afterEditData() {
    }

    /**
     * Controls for other attributes are accepted as typed; the partner-code control is handled
     * separately below.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        // For sifraPartner the method returns false in every case: a value with the checked
        // character pair, a null value, an empty value, and a non-empty value after its lookup.
        // The lookup writes the chosen partner into the value object and pulls it into the form.
        if (attributeName.equals("sifraPartner")) {
            String novaVrednost = (String) newValue;
            // A value containing a double quote followed by a backslash is rejected before any
            // query is run.
            if (novaVrednost != null && novaVrednost.contains("\"\\")) {
                return false;
            }
            if (novaVrednost != null) {
                if (novaVrednost.length() != 0) {
                    // Only a non-empty code starts the lookup; an empty code runs no query.
                    unesenaSifraPartnera((String) oldValue, (String) newValue);
                    return false;
                } else {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Called when a user deletes an existing record.
     */
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            // Deletes by key only, taken from the value object that is passed in, not from pk.
            stmt = conn.prepareStatement("delete from trebovanje_dok_partner where trebovanje_dok_partner_id =?");
            TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) persistentObject;
            stmt.setInt(1, vo.getTrebovanjeDokPartnerId());
            stmt.execute();

            return new VOResponse(vo);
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

    /**
     * Set the persistent object to be used in other action methods, just before
     * to call the action method itself.
     */
    public void createPersistentObject(ValueObject persistentObject) {
        // Requires a selected tree node whose user object is a PravciVO; the new row's direction
        // comes from that node.
        PravciVO voTree = (PravciVO) frame.getTreePanel().getSelectedNode().getUserObject();
        // Subject and template type come from the header form's current value object.
        TrebovanjeZaglavljeVO zagVO = (TrebovanjeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) persistentObject;
        // New rows default to having an invoice made, so the control starts checked.
        vo.setRadiSeRacun(true);
        vo.setSubjektiId(zagVO.getSubjektiId());
        vo.setPravciOtpremeId(voTree.getPravciOtpremeId());
        vo.setVrstaSablonaId(zagVO.getVrstaSablonaId());
    }

    /**
     * Wraps the current time in milliseconds into a java.sql.Date.
     */
    public static Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * This method's name is passed to PartneriSkracenoFrame together with "odabranEnter" when the
     * lookup window is built.
     */
    public void setPrimKeySifraPartnera(int iD) {
    }

    /**
     * Tries three exact, case-insensitive matches in order: partner code, then short name, then
     * current account number. The first row found fills the form's value object and
     * prikaziPartnera shows it. For example, typing "ab12" matches a partner coded "AB12" because
     * both sides are upper-cased.
     */
    public void unesenaSifraPartnera(String staraSifra, String novaSifra) {
        //prvo ga trazim po sifri partnera
        TrebovanjeDokPartnerVO stavkaVO = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
        try {
            String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,partneri.pravci_otpreme_id FROM partneri WHERE upper(partneri.partneri_sifra) = upper(?)";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            // If several partners match, only the first row returned is used.
            if (rset.next()) {
                stavkaVO.setPartneriId(rset.getInt(1));
                stavkaVO.setSifraPartner(rset.getString(2));
                stavkaVO.setNazivPartner(rset.getString(3));
                stavkaVO.setMestoPartner(rset.getString(4));
                stavkaVO.setPartnerPravac(rset.getInt(5));
                prikaziPartnera();
            } else {
                //Ako nema po sifri partnera, onda traze po kratkom nazivu
                query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,partneri.pravci_otpreme_id FROM partneri WHERE upper(partneri.kratak_naziv) = upper(?)";
                rset.close();
                stmt.close();
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next()) {
                    stavkaVO.setPartneriId(rset.getInt(1));
                    stavkaVO.setSifraPartner(rset.getString(2));
                    stavkaVO.setNazivPartner(rset.getString(3));
                    stavkaVO.setMestoPartner(rset.getString(4));
                    stavkaVO.setPartnerPravac(rset.getInt(5));
                    prikaziPartnera();
                } else {
                    //ako nema nikog onda u tekucim
                    query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,partneri.pravci_otpreme_id FROM partneri, partneri_tekuci WHERE partneri.partneri_id = partneri_tekuci.partneri_id AND upper(partneri_tekuci.tekuciracun) = upper(?)";
                    rset.close();
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        stavkaVO.setPartneriId(rset.getInt(1));
                        stavkaVO.setSifraPartner(rset.getString(2));
                        stavkaVO.setNazivPartner(rset.getString(3));
                        stavkaVO.setMestoPartner(rset.getString(4));
                        stavkaVO.setPartnerPravac(rset.getInt(5));
                        prikaziPartnera();

                    } else {
                        //Ako nema ni po jednom polju onda pocinje pretraga...
                        traziSifruPartnera(novaSifra);
                    }
                }
            }
            // These close whichever statement and result set the branch above left assigned.
            rset.close();
            stmt.close();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Chooses the table and column that will filter the lookup window, then opens it. The first of
     * code, short name or current account whose pattern query finds any row decides the choice.
     */
    public void traziSifruPartnera(String sifra) {
        String tabela = null;
        String polje = null;
        // Empty input skips the queries and opens the window unfiltered on partner code.
        if (sifra.length() == 0) {
            tabela = "partneri";
            polje = "partneri_sifra";
            sifra = "";
        } else {
            //prvo pretraga po sifri komitenta...
            try {
                // ~~ is PostgreSQL's LIKE operator; with both sides upper-cased and the value
                // wrapped in %, a search for "12" becomes "%12%" and matches a code such as
                // "A123".
                String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE upper(partneri.partneri_sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    tabela = "partneri";
                    polje = "partneri_sifra";
                } else {

                    query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE upper(partneri.kratak_naziv) ~~ upper(?)";
                    rset.close();
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        tabela = "partneri";
                        polje = "kratak_naziv";
                        // Only the short-name branch upper-cases the filter text passed to the
                        // window.
                        sifra = sifra.toUpperCase();
                    } else {
                        query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri, partneri_tekuci WHERE partneri.partneri_id = partneri_tekuci.partneri_id AND upper(partneri_tekuci.tekuciracun) ~~ upper(?)";
                        rset.close();
                        stmt.close();
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        if (rset.next()) {
                            tabela = "partneri_tekuci";
                            polje = "tekuciracun";
                        } else {
                            // When no column matches, the window opens on partner code with an
                            // empty filter.
                            tabela = "partneri";
                            polje = "partneri_sifra";
                            sifra = "";
                        }
                    }
                }
                rset.close();
                stmt.close();
            } catch (SQLException ex) {
                // After an SQL error, the lookup window is still opened with whatever table,
                // column and text were set before the failure, which may be null.
                Exceptions.printStackTrace(ex);
            }
        }
        // Focus goes back to the code field before the window is shown.
        frame.getSifraPartner().requestFocus();
        // The controller hands itself and the two method names to the lookup window together with
        // the filter text, table and column chosen above.
        PartneriSkracenoFrame prf = new PartneriSkracenoFrame(TrebovanjePartnerDetaljFrameController.class, this, null, "setPrimKeySifraPartnera", "odabranEnter", sifra, tabela, polje);
        // The helper is kept in psd so odabranEnter can close the window it shows.
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje partnera");
    }

    /**
     * Receives the id of the partner chosen in the lookup window; it closes that window first,
     * then loads and shows the partner.
     */
    public void odabranEnter(int iD) {
        // Closes the window shown through psd; this must be the lookup window opened by
        // traziSifruPartnera.
        psd.skloniPrikazSifarnik();
        try {
            Statement stmt = conn.createStatement();
            TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
            ResultSet rset = stmt.executeQuery("SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,partneri.pravci_otpreme_id FROM partneri WHERE partneri.partneri_id = " + iD);
            if (rset.next()) {
                // If the id matches no partner, the form is left unchanged and only focus is
                // restored.
                vo.setPartneriId(iD);
                vo.setSifraPartner(rset.getString(2));
                vo.setNazivPartner(rset.getString(3));
                vo.setMestoPartner(rset.getString(4));
                vo.setPartnerPravac(rset.getInt(5));
                prikaziPartnera();
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // invokeLater defers the focus request until the current event has finished, so the closed
        // window's handling does not take the focus back.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                frame.getSifraPartner().requestFocus();
            }
        });
    }

    /**
     * Shared by every lookup path: it refreshes the displayed partner fields from the value object
     * and rebuilds the objects combo for the new partner.
     */
    private void prikaziPartnera() {

        PravciVO voTree = (PravciVO) frame.getTreePanel().getSelectedNode().getUserObject();
        TrebovanjeDokPartnerVO vo = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();

        // pull copies the named attribute from the value object into its form control, so the
        // setters called before this call are what the user sees.
        frame.getFormPartner().pull("sifraPartner");
        frame.getFormPartner().pull("nazivPartner");
        frame.getFormPartner().pull("mestoPartner");
        //Za combo objekti
        frame.getPartneriObjektiComboDataLocator().setPartner(vo.getPartneriId());
        frame.getPartneriObjektiComboBoxControl().reloadItems();
        if (frame.getPartneriObjektiComboBoxControl().getRowCount() > 0) {
            // Unlike loadDataCompleted, which restores the stored object, a newly chosen partner
            // gets its first object preselected.
            frame.getPartneriObjektiComboBoxControl().setSelectedIndex(0);
            frame.getPartneriObjektiComboBoxControl().setVisible(true);
        } else {
            frame.getPartneriObjektiComboBoxControl().setVisible(false);
        }

        //fokus...
        if (frame.getPartneriObjektiComboBoxControl().isVisible()) {
            frame.getPartneriObjektiComboBoxControl().requestFocus();
        } else {
            frame.getRadiSeRacun().requestFocus();
        }
    }

    /**
     * Opens the notes window for the partner in the form, or shows a message when none is chosen.
     */
    public void notesPartnerDugme() {
        TrebovanjeDokPartnerVO stavkaVO = (TrebovanjeDokPartnerVO) frame.getFormPartner().getVOModel().getValueObject();
        // A partner id of 0 means no partner has been chosen yet.
        if (stavkaVO.getPartneriId() == 0) {
            OptionPane.showMessageDialog(frame, "Morate odabrati partnera\n !!!", "AisPmm (poruka)", JOptionPane.INFORMATION_MESSAGE);
        } else {
            PartneriNotesFrame prf = new PartneriNotesFrame(stavkaVO.getPartneriId());
            // psd is replaced by the notes window's helper, so it no longer refers to an earlier
            // lookup window.
            psd = new PrikazSifarnikaDokument();
            psd.prikaziSifarnik(frame, prf, "Notes (Beleška)");
        }
    }

    /**
     * Parses each string as a decimal int, for example {"3","15"} gives {3,15}; a null array
     * returns null, and a non-numeric entry makes Integer.parseInt throw NumberFormatException.
     */
    public int[] convertStringArraytoIntArray(String[] sarray) {
        int[] intarray;
        if (sarray != null) {
            intarray = new int[sarray.length];
            for (int i = 0; i < sarray.length; i++) {
                intarray[i] = Integer.parseInt(sarray[i]);
            }
        } else {
            return null;
        }
        return intarray;
    }
}
