/*
 * Backs the article detail form of TrebovanjeFrame by loading, inserting, updating and deleting
 * one trebovanje_tran_artikal row over a single JDBC connection. The pk field links the grid
 * selection to loadData and is set again after an insert. When the article code field changes,
 * validateControl first checks the grid for duplicates. It then resolves the typed text by exact
 * code, name or barcode, falling back to partial searches and a lookup window. The window's
 * selection comes back through odabranEnterArtikal. Resolved article fields are written to the
 * article form's value object, and prikaziArtikal pulls them into the visible controls.
 */
package org.alrorex.sablon.trebovanje;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.sablon.TrebovanjeDokPartnerVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalGridVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeTranArtikalVO;
import org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.alrorex.sifarnici.art.cenovnik.ArtikliSkracenoCenFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class TrebovanjeArtikalDetaljFrameController extends FormController {
    private TrebovanjeFrame frame = null;
    /**
     * One connection is taken when the controller is built and is shared by every method below.
     * Each CRUD method commits it in its finally block, and traziSifruArtikla commits it too.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the item being shown. loadData sets it from the selected grid row, and insertRecord
     * sets it from the generated id. If no row is selected it keeps its last value.
     */
    private int pk = 0;

    /**
     * Holds the lookup window opened by traziSifruArtikla so that odabranEnterArtikal can close
     * it; it is null until a lookup has been opened.
     */
    private PrikazSifarnikaDokument psd;

    public TrebovanjeArtikalDetaljFrameController(TrebovanjeFrame frame) {
        this.frame = frame;
    }

    @Override
    public Response loadData(Class valueObjectClass) {
        Statement stmt = null;

        try {
            // With no selected row (-1), pk keeps its previous value, so the form reloads the last
            // item shown or inserted; at its initial 0 the query looks up id 0.
            int row = frame.getGridArtikli().getSelectedRow();
            if (row != -1) {
                TrebovanjeTranArtikalGridVO gridVO =
                    (TrebovanjeTranArtikalGridVO)frame.getGridArtikli().getVOListTableModel().getObjectForRow(row);
                pk = gridVO.getTrebovanjeTranArtikalId();
            }

            stmt = conn.createStatement();
            // Inner join of the item with its artikli and objekti rows. An item whose article or
            // objekti row is missing is not returned, which leads to the "Ne Postoji." error
            // below.
            String sql =
                "SELECT trebovanje_tran_artikal.trebovanje_tran_artikal_id, trebovanje_tran_artikal.trebovanje_dok_partner_id, trebovanje_tran_artikal.artikli_id, artikli.sifra as sifra_artikla, artikli.naziv as naziv_artikla, artikli.jedinicamere1 as jmer_artikla, trebovanje_tran_artikal.kolicina, trebovanje_tran_artikal.cena, trebovanje_tran_artikal.rabat, trebovanje_tran_artikal.valuta, trebovanje_tran_artikal.ide_artikal, trebovanje_tran_artikal.kasa, trebovanje_tran_artikal.kasa_je_rabat, trebovanje_tran_artikal.objekti_id, objekti.objekti_sifra, objekti.naziv as naziv_objekta FROM trebovanje_tran_artikal, artikli, objekti WHERE trebovanje_tran_artikal.objekti_id = objekti.objekti_id AND trebovanje_tran_artikal.artikli_id = artikli.artikli_id AND trebovanje_tran_artikal.trebovanje_tran_artikal_id = " +
                pk;

            ResultSet rset = stmt.executeQuery(sql);
            if (rset.next()) {
                TrebovanjeTranArtikalVO vo = new TrebovanjeTranArtikalVO();

                // Columns are read by position, so these indexes must follow the order of the
                // SELECT list above.
                vo.setTrebovanjeTranArtikalId(rset.getInt(1));
                vo.setTrebovanjeDokPartnerId(rset.getInt(2));
                vo.setArtikliId(rset.getInt(3));
                vo.setSifraArtikla(rset.getString(4));
                vo.setNazivArtikla(rset.getString(5));
                vo.setJmerArtikla(rset.getString(6));
                // A null quantity or price is shown as zero instead of null.
                vo.setKolicina(rset.getBigDecimal(7) == null ? BigDecimal.ZERO : rset.getBigDecimal(7));
                vo.setCena(rset.getBigDecimal(8) == null ? BigDecimal.ZERO : rset.getBigDecimal(8));
                vo.setRabat(rset.getString(9));
                vo.setValuta(rset.getInt(10));
                // Flags are stored as integers, and any nonzero value means true; getInt returns 0
                // for SQL NULL, so NULL reads as false.
                vo.setIdeArtikal(rset.getInt(11) != 0);
                vo.setKasa(rset.getString(12));
                vo.setKasaJeRabat(rset.getInt(13) != 0);
                vo.setObjektiId(rset.getInt(14));
                vo.setObjektiSifra(rset.getInt(15));

                vo.setObjektiNaziv(rset.getString(16));

                return new VOResponse(vo);
            } else
                return new ErrorResponse("Ne Postoji.");
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Runs on success and on error: it closes the statement and commits, and any
            // SQLException from either call is swallowed.
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

    public void loadDataCompleted(boolean error) {
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            // Ten parameters in column order; the primary key is left to the database so that it
            // can be read back from its sequence below.
            stmt =
                    conn.prepareStatement("insert into trebovanje_tran_artikal(trebovanje_dok_partner_id,artikli_id,kolicina,cena,rabat,valuta,ide_artikal,kasa,kasa_je_rabat,objekti_id) values(?,?,?,?,?, ?,?,?,?,?)");
            TrebovanjeTranArtikalVO vo = (TrebovanjeTranArtikalVO)newPersistentObject;

            stmt.setInt(1, vo.getTrebovanjeDokPartnerId());
            stmt.setInt(2, vo.getArtikliId());
            stmt.setBigDecimal(3, vo.getKolicina()==null ? BigDecimal.ZERO : vo.getKolicina());
            stmt.setBigDecimal(4, vo.getCena()==null ? BigDecimal.ZERO :vo.getCena());
            stmt.setString(5, vo.getRabat());
            stmt.setInt(6, vo.getValuta());
            // Booleans are written as 1 or 0, matching how loadData reads them back as nonzero.
            stmt.setInt(7, !vo.isIdeArtikal() ? 0 : 1);
            stmt.setString(8, vo.getKasa());
            stmt.setInt(9, !vo.isKasaJeRabat() ? 0 : 1);
            stmt.setInt(10, vo.getObjektiId());

            stmt.execute();
            // In PostgreSQL, CURRVAL returns the value the sequence last handed out in this
            // session. Because the insert ran on the same connection, that is the id the insert
            // just used.
            String query="SELECT CURRVAL('trebovanje_tran_artikal_trebovanje_tran_artikal_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next()) {
                vo.setTrebovanjeTranArtikalId(rset.getInt(1));
                // pk is updated so that a later loadData without a grid selection reloads the new
                // row.
                pk = vo.getTrebovanjeTranArtikalId();
                stmtcur.close();

                return new VOResponse(vo);
            } else {
                stmtcur.close();
                return new ErrorResponse("Greska ocitavanja current value...");
            }
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

    @Override
    public Response updateRecord(ValueObject oldPersistentObject,
                                 ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            // trebovanje_dok_partner_id is not in the SET list, so editing never moves an item to
            // another partner document; vreme_izmene receives the current time.
            stmt =
                    conn.prepareStatement("update trebovanje_tran_artikal set artikli_id=?, kolicina=?, cena=?, rabat=?, valuta=?, ide_artikal=?, kasa=?, kasa_je_rabat=?, objekti_id=?, vreme_izmene=? where trebovanje_tran_artikal_id=?");
            TrebovanjeTranArtikalVO vo = (TrebovanjeTranArtikalVO)persistentObject;

            stmt.setInt(1, vo.getArtikliId());
            stmt.setBigDecimal(2, vo.getKolicina()==null ? BigDecimal.ZERO : vo.getKolicina());
            stmt.setBigDecimal(3, vo.getCena()==null ? BigDecimal.ZERO :vo.getCena());
            stmt.setString(4, vo.getRabat());
            stmt.setInt(5, vo.getValuta());
            stmt.setInt(6, !vo.isIdeArtikal() ? 0 : 1);
            stmt.setString(7, vo.getKasa());
            stmt.setInt(8, !vo.isKasaJeRabat() ? 0 : 1);
            stmt.setInt(9, vo.getObjektiId());
            stmt.setTimestamp(10, getCurrentJavaSqlTimestamp());

            // The row is matched by the item's own id. If no row has that id, nothing changes and
            // a VOResponse is still returned.
            stmt.setInt(11, vo.getTrebovanjeTranArtikalId());

            stmt.execute();

            return new VOResponse(vo);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * This method is called when insert button is clicked and before inserting data in the form.
     * @param form Form object used in the current application.
     * @return a boolean value: true to allow insert, false to block insertion
     */
    @Override
    public boolean beforeInsertData(Form form) {
        return true;
    }

    @Override
    public boolean beforeEditData(Form form)
    {
        return true;
    }

    @Override
    public boolean beforeDeleteData(Form form)
    {
        // None of the three before-hooks blocks an insert, edit or delete.
        return true;
    }

    public void afterInsertData() {
    }
    public void afterEditData() {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue,
                                   Object newValue)
    {
        // Article code edits return false on every path. The typed text is not accepted as is;
        // instead the found article's fields are written into the value object and pulled into the
        // form, or a lookup window is opened.
        if (attributeName.equals("sifraArtikla")) {
            // provera dupliciranja
            if (!Integer.valueOf(2).equals(ParametriNadzor.getIntegerVrednost("VSTDOK")))
            {
                if (proveraArtikla()) {
                    return false;
                }

            }

            // sifra artikla
            String novaVrednost = (String)newValue;
            // A null or empty code triggers no lookup and is rejected.
            if (novaVrednost != null && novaVrednost.length() != 0) {
                unesenaSifraArtikla((String)oldValue,
                                    (String)newValue);
                return false;

            }
            return false;
        }

        // Rabat may contain only digits, '.' and '+'. For example, "10+5" passes, while "10%"
        // fails on '%' and returns focus to the rabat field. An empty string passes.
        if (attributeName.equals("rabat")) {
            String rabats = (String)newValue;
            String dozvoljeno = "0123456789.+";
            if (rabats.length() > 0) {
                for (int i = 0; i < rabats.length(); i++) {
                    if (!(dozvoljeno.contains(rabats.substring(i, i + 1)))) {
                      frame.getRabatString().requestFocus();
                      return false;
                    }
                }
            }
        }
        // kasa is checked against the same characters, and on failure focus returns to its own
        // field.
        if (attributeName.equals("kasa")) {
            String rabats = (String)newValue;
            String dozvoljeno = "0123456789.+";
            if (rabats.length() > 0) {
                for (int i = 0; i < rabats.length(); i++) {
                    if (!(dozvoljeno.contains(rabats.substring(i, i + 1)))) {
                      frame.getKasaString().requestFocus();
                      return false;
                    }
                }
            }
        }
        // Attributes not handled above are accepted.
        return true;
    }

    @Override
    public Response deleteRecord(ValueObject persistentObject) throws Exception {
        PreparedStatement stmt = null;

        try {
            stmt =
                    conn.prepareStatement("delete from trebovanje_tran_artikal where trebovanje_tran_artikal_id =?");
            TrebovanjeTranArtikalVO vo = (TrebovanjeTranArtikalVO)persistentObject;

            // Deletes by the item's id alone; the response carries the deleted object back to the
            // form.
            stmt.setInt(1, vo.getTrebovanjeTranArtikalId());

            stmt.execute();

            return new VOResponse(vo);
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
    }

 @Override
    public void createPersistentObject(ValueObject persistentObject) {
     // The new item takes its partner document id from the partner form and its objekti id from
     // the header form, so both forms must already hold value objects. ide_artikal defaults to
     // true.
     TrebovanjeDokPartnerVO goreVO = (TrebovanjeDokPartnerVO)frame.getFormPartner().getVOModel().getValueObject();

     TrebovanjeZaglavljeVO zagVO = (TrebovanjeZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();

     TrebovanjeTranArtikalVO vo = (TrebovanjeTranArtikalVO)persistentObject;
       vo.setIdeArtikal(true);
       vo.setTrebovanjeDokPartnerId(goreVO.getTrebovanjeDokPartnerId());
       vo.setObjektiId(zagVO.getObjektiId());
    }

    private Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new Date(today.getTime());
    }

    /**
     * Current time to the millisecond, which updateRecord writes to vreme_izmene.
     */
    private Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new Timestamp(today.getTime());
    }

    // ODAVDE POCINJE PONASANJE POD SIFARNIKA ARTIKALA
    public void setPrimKeySifraArtikla(int ID) { }

    // TRAZI ARTIKAL PO SIFRI, NAZIVU ILI BARKODU, INACE OTVARA SIFARNIK
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {
        // Results go straight into the value object held by the article form, and prikaziArtikal
        // then refreshes the code, name and unit controls from it.
        TrebovanjeTranArtikalVO stavkaVO =
                (TrebovanjeTranArtikalVO)frame.getFormArtikli().getVOModel().getValueObject();

        try {
            //  OVO JE PROVERA PREKO KODA ARTIKLA
            String query =
                "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.sifra) = upper(?)";
            // Case-insensitive exact match on code, then on name, then on barcode, and finally
            // traziSifruArtikla for partial matches. The first hit wins: text equal to one
            // article's code and another article's name resolves to the code match.
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                stavkaVO.setArtikliId(rset.getInt(1));
                stavkaVO.setSifraArtikla(rset.getString(2));

                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));


                prikaziArtikal();

            } else {
                // PROVERA PREKO NAZIVA ARTIKLA
                query =
                    "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.naziv) = upper(?)";
                // The previous result set and statement are closed before the variable is reused
                // for the next query.
                rset.close();
                stmt.close();
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();

                if (rset.next()) {
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setSifraArtikla(rset.getString(2));

                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));


                    prikaziArtikal();
                } else {
                    // PROVERA BARKODA PREKO KOJE JE UNET
                    query =
                        "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,barkod.barkod_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
                    rset.close();
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();

                    // A barcode match fills the same four fields as a code match; the selected
                    // barcode column itself is not read.
                    if (rset.next()) {
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setSifraArtikla(rset.getString(2));

                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));

                        prikaziArtikal();
                    } else {
                        // LIKE CIKLUS
                        traziSifruArtikla(novaSifra);
                    }
                }
            }

            // Closes whichever statement was assigned last, since earlier ones were closed when
            // they were replaced.
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            // SQL errors are only printed; the value object keeps any fields that were set before
            // the failure.
            Exceptions.printStackTrace(ex);
        }

    }

    // pronadji artikal u tabeli
    public void traziSifruArtikla(String sifra) {
        String tabela = null;
        String polje = null;
        // Set to 1 only for an empty search, which forces the plain article window even when
        // ART_CEN is 1.
        Integer ceoSifarnik = 0;

        // prosledi cist sifarnik - kada je prazno polje
        if (sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
            ceoSifarnik=1;
        } else {
            try {  // LIKE NA KODU
                // ~~ is PostgreSQL's LIKE operator. Wrapping the text in % finds it anywhere in
                // the value, so "AB" matches "XABY".
                String query =
                    "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.sifra) ~~ upper(?)";

                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                // Only whether a row exists matters here. The row data is not used; the search
                // just picks the table and field that the window should filter on.
                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                } else {
                    // PROVERA PREKO LIKE NAZIVA ARTIKLA
                    query =
                        "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.naziv) ~~ upper(?)";
                    rset.close();
                    stmt.close();
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();

                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        // For a name match, the search text is passed on in upper case.
                        sifra = sifra.toUpperCase();
                    } else {
                        // PROVERA PREKO LIKE BARKODA
                        query =
                            "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";
                        rset.close();
                        stmt.close();
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();

                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else {
                            // When no partial match exists anywhere, the window opens on article
                            // code with an empty filter.
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }
                    }
                }
                rset.close();
                stmt.close();
                // Commits after these read-only queries, as the CRUD methods do.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        // Focus returns to the code field before the lookup window is shown.
        frame.getSifraArtikla().requestFocus();
        
        // The price-list window is used when ART_CEN is 1 and the search text was not empty. It
        // also receives the item's objekti id and shows the objekti code and name in its title.
        if(ceoSifarnik!=1 && ParametriNadzor.getIntegerVrednost("ART_CEN")==1) {
        // This controller and the names of two of its public methods are handed to the window;
        // odabranEnterArtikal is the one that fills the item when an article is chosen.
        ArtikliSkracenoCenFrame prf = new ArtikliSkracenoCenFrame(TrebovanjeArtikalDetaljFrameController.class,
                                                               this, null,
                                                               "setPrimKeySifraArtikla",
                                                               "odabranEnterArtikal",
                                                               sifra, tabela,
                                                               polje,
                                                               ((TrebovanjeTranArtikalVO)frame.getFormArtikli().getVOModel().getValueObject()).getObjektiId());
        // psd is replaced on each lookup, so odabranEnterArtikal closes the most recently opened
        // window.
        psd = new PrikazSifarnikaDokument();
        TrebovanjeTranArtikalVO stavkaVO =
                            (TrebovanjeTranArtikalVO)frame.getFormArtikli().getVOModel().getValueObject();
        psd.prikaziSifarnik(frame,
                                          prf,
                                          "Ažuriranje artikala-Cenovnik-"+stavkaVO.getObjektiSifra()+"-"+stavkaVO.getObjektiNaziv());
                
        }
        else  {
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(TrebovanjeArtikalDetaljFrameController.class,
                                                               this, null,
                                                               "setPrimKeySifraArtikla",
                                                               "odabranEnterArtikal",
                                                               sifra, tabela,
                                                               polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame,
                                          prf,
                                          "Ažuriranje artikala");
        }

    }

    // KADA JE ODABRAO ARTIKAL IZ SIFARNIKA
    public void odabranEnterArtikal(int ID) {
        // Closes the lookup window first, which relies on psd having been set by
        // traziSifruArtikla.
        psd.skloniPrikazSifarnik();
        try {
            Statement stmt = conn.createStatement();
            TrebovanjeTranArtikalVO vo =
                (TrebovanjeTranArtikalVO)frame.getFormArtikli().getVOModel().getValueObject();
            // Reloads the chosen article by id and fills the same four fields as the exact-match
            // lookup.
            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " +
                                               ID);

            if (rset.next()) {

                vo.setArtikliId(ID);
                vo.setSifraArtikla(rset.getString(2));

                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));

                prikaziArtikal();

                // Here the duplicate check runs after the article has already been written to the
                // form, whereas validateControl checks before its lookup. On a duplicate, the
                // method closes its resources and returns.
                if (!Integer.valueOf(2).equals(ParametriNadzor.getIntegerVrednost("VSTDOK")))
                {
                    if (proveraArtikla()) {
                        rset.close();
                        stmt.close();
                        return;
                    }

                }
            }

            rset.close();
            stmt.close();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // PUNJENJE FORME U KOJOJ SU OBJEKAT ID ARTIKLA
    private void prikaziArtikal() {
        // Only these three controls are refreshed; artikliId is set on the object but not pulled
        // here.
        frame.getFormArtikli().pull("sifraArtikla");
        frame.getFormArtikli().pull("nazivArtikla");
        frame.getFormArtikli().pull("jmerArtikla");
    }

    /**
     * Returns true when the code in the article code field already appears in the grid and entry
     * should stop. That happens either when VSTDOK is null or 0, or when the user answers No to
     * the prompt. In both cases the earlier row is selected, the form becomes read-only, a beep
     * sounds and the form is reloaded later. Returns false when there is no duplicate or the user
     * answers Yes.
     */
    public boolean proveraArtikla() {
        int selektujRed = -1;
        // PROVERA DUPLIRANJA I OPASKA
        if (frame.getSifraArtikla() != null) {
            int brojRedova =
                frame.getGridArtikli().getVOListTableModel().getRowCount();
            selektujRed = -1;
            // Compares the typed code with grid column index 2 of each row, exactly and
            // case-sensitively; the first match wins.
            for (int i = 0; i < brojRedova; i++) {
                String nasaoSifru =
                    (String)frame.getGridArtikli().getVOListTableModel().getValueAt(i,
                                                                                    2);

                if (frame.getSifraArtikla().getText().equals(nasaoSifru)) {
                    selektujRed = i;
                    break;
                }
            }

        }

        Boolean ispravno;
        if (selektujRed != -1) {
            // ako ima upozorenje
            int pozicijaTabela = selektujRed + 1;
            if (ParametriNadzor.getIntegerVrednost("VSTDOK") != null && ParametriNadzor.getIntegerVrednost("VSTDOK")!=0) {
               
              int izbor =
                            OptionPane.showConfirmDialog(frame.getGridArtikli(),
                                                         "Artikal je unet\nPozicija na dokumentau...:" +
                                                         pozicijaTabela +
                                                         "\nDa li nastavljate unos ?",
                                                         "Više puta unešen artikal",
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.INFORMATION_MESSAGE);
            if (izbor == JOptionPane.YES_OPTION) {
            // Yes keeps the duplicate entry: focus moves to the quantity field and false is
            // returned.
            frame.getKolicina().requestFocus();
                ispravno = false;
            } else {
                // predi na red i beep
                frame.getGridArtikli().setRowSelectionInterval(selektujRed,
                                                               selektujRed);
                frame.getFormArtikli().setMode(Consts.READONLY);
                Toolkit.getDefaultToolkit().beep();
                ispravno = true;
                // The reload is queued with invokeLater so that it runs after the current event,
                // including this validation and the mode change.
                SwingUtilities.invokeLater(new Runnable() {


                    public void run() {
                        frame.getFormArtikli().reload();
                    }
                });
            }

            } else {
                frame.getGridArtikli().setRowSelectionInterval(selektujRed,
                                                               selektujRed);
                frame.getFormArtikli().setMode(Consts.READONLY);
                Toolkit.getDefaultToolkit().beep();
                ispravno = true;
                SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                frame.getFormArtikli().reload();
                    }
                });
            }
        } else {
            ispravno = false;
        }
        return ispravno;
    }

    // KONVERTUJ ARRAY STRING U INT
    public int[] convertStringArraytoIntArray(String[] sarray){
        // Returns null for a null array. Each element goes through Integer.parseInt, so "a" or "
        // 12" (spaces are not trimmed) throws NumberFormatException.
        if(sarray!=null){
            int[] intarray = new int[sarray.length];
            for(int i = 0; i < sarray.length ; i++)
                intarray[i] = Integer.parseInt(sarray[i]);
            return intarray;
        }
        return null;
    }
}
