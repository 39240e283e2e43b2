/*
 * Base class for database-backed combo locators. loadData takes the connection from
 * Konekcija.uzmiKonekciju, runs the subclass's upit, lets postaviParametre bind values and maps
 * every row with napraviRed. It then commits, or on an SQL error rolls back and returns an
 * ErrorResponse.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/** A combo's rows read from one query on the shared connection: one lookup VO per result row. */
abstract class TabelaComboDataLocator extends ItemsDataLocator {

    protected abstract String upit();

    /**
     * Hook for binding the query's ? placeholders before it runs; the default binds nothing, for
     * queries without parameters.
     */
    protected void postaviParametre(PreparedStatement stmt) throws SQLException {
    }

    protected abstract Object napraviRed(ResultSet rset) throws SQLException;

    @Override
    public Response loadData(Class valueObjectType) {
        Connection conn = Konekcija.uzmiKonekciju();
        ArrayList redovi = new ArrayList();
        try (PreparedStatement stmt = conn.prepareStatement(upit())) {
            postaviParametre(stmt);
            try (ResultSet rset = stmt.executeQuery()) {
                while (rset.next()) {
                    redovi.add(napraviRed(rset));
                }
            }
            // Commit ends the transaction the read ran in on the shared connection.
            conn.commit();
        } catch (SQLException ex) {
            try {
                // A failing rollback is ignored, so the error reported is the query's own.
                conn.rollback();
            } catch (SQLException ex1) {
            }
            // Rows read before the failure are dropped; the combo gets only the error message.
            return new ErrorResponse(ex.getMessage());
        }
        return new VOListResponse(redovi, false, redovi.size());
    }
}
