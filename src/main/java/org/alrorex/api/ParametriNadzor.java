package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Reads the program's named integer parameters (VSTDOK, ART_CEN, STAM_MASA) from parametri. */
public class ParametriNadzor {

    /** The parameter's value, or null when there is no such row (or its value is null). */
    public static Integer getIntegerVrednost(String naziv) {
        Connection conn = Konekcija.uzmiKonekciju();
        Integer vrednost = null;
        try (PreparedStatement stmt = conn.prepareStatement("select vrednost from parametri where naziv = ?")) {
            stmt.setString(1, naziv);
            try (ResultSet rset = stmt.executeQuery()) {
                if (rset.next()) {
                    int v = rset.getInt(1);
                    vrednost = rset.wasNull() ? null : v;
                }
            }
            conn.commit();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vrednost;
    }
}
