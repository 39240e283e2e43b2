/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.util.java.SvojstvaVO;

/** Runs a query and turns its rows into value objects. */
public class QueryUtil {

    /**
     * Runs sql with values bound as parameters; the grid's filters (attribute = value) and sorting
     * (attribute, "ASC"/"DESC"), when there are any, are applied around it. Each property of
     * attribute2dbField is filled from its column, labelled as the field without a "table." prefix;
     * a boolean property is true where the column's text equals trueValue.
     */
    public static Response getQuery(Connection conn, String sql, ArrayList values, Map attribute2dbField, Class voClass,
            String trueValue, String falseValue, GridParams gridParams, boolean log) {
        List vrednosti = new ArrayList(values);
        if (gridParams != null && (!gridParams.getFilteredColumns().isEmpty() || !gridParams.getCurrentSortedColumns().isEmpty())) {
            StringBuilder upit = new StringBuilder("SELECT * FROM (" + sql + ") upit");
            for (Object atribut : gridParams.getFilteredColumns().keySet()) {
                upit.append(vrednosti.size() == values.size() ? " WHERE " : " AND ").append(kolona(attribute2dbField.get(atribut))).append(" = ?");
                vrednosti.add(gridParams.getFilteredColumns().get(atribut));
            }
            for (int i = 0; i < gridParams.getCurrentSortedColumns().size(); i++) {
                upit.append(i == 0 ? " ORDER BY " : ", ").append(kolona(attribute2dbField.get(gridParams.getCurrentSortedColumns().get(i))))
                        .append(" ").append(gridParams.getCurrentSortedVersusColumns().get(i));
            }
            sql = upit.toString();
        }
        if (log) {
            System.out.println(sql + " " + vrednosti);
        }
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < vrednosti.size(); i++) {
                stmt.setObject(i + 1, vrednosti.get(i));
            }
            List redovi = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                Object vo = SvojstvaVO.novi(voClass);
                for (Object o : attribute2dbField.entrySet()) {
                    Map.Entry polje = (Map.Entry) o;
                    String atribut = (String) polje.getKey();
                    String kolona = kolona(polje.getValue());
                    Class tip = SvojstvaVO.tip(voClass, atribut);
                    SvojstvaVO.upisi(vo, atribut, tip == boolean.class || tip == Boolean.class
                            ? trueValue.equals(rset.getString(kolona)) : rset.getObject(kolona));
                }
                redovi.add(vo);
            }
            return new VOListResponse(redovi, false, redovi.size());
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /** The column label of a field: the part after the last '.'. */
    private static String kolona(Object polje) {
        return ((String) polje).substring(((String) polje).lastIndexOf('.') + 1);
    }
}
