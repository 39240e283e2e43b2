/*
 * Builds a JTree model from the rows of the pravci_otpreme table and handles clicks on that tree
 * for the owning TrebovanjeFrame. getTreeModel makes a root node with id 0, adds the rows whose
 * nadpravac_id is 0 beneath it, and calls recurseTree on each of them, which adds child rows
 * depth-first by matching nadpravac_id to the parent's id. Every query runs on the one connection
 * held by the controller. A left or right click reloads the frame's partner grid, and a double
 * click calls a method found by name on the frame's controller class. When loading completes, a
 * row is selected and the grid is loaded.
 */
package org.alrorex.sablon.trebovanje;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.alrorex.VOObjekti.pravac.PravciVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.tree.client.TreeController;
import org.openswing.swing.tree.client.TreeDataLocator;
import org.openswing.swing.tree.java.OpenSwingTreeNode;

public class TrebovanjeTreeFrameController extends TreeDataLocator implements TreeController {

    private TrebovanjeFrame frame = null;
    /**
     * Taken once when the controller is created; getTreeModel and every recurseTree call reuse it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public TrebovanjeTreeFrameController(TrebovanjeFrame frame) {
        this.frame = frame;
        // Node labels come from the VO's nazivPravca attribute.
        super.setNodeNameAttribute("nazivPravca");
    }

    public Response getTreeModel(JTree tree) {
        // The root VO is built in memory, not read from the table; its id of 0 matches the
        // nadpravac_id = 0 filter below, so the top-level rows sit under it.
        PravciVO vo = new PravciVO();
        vo.setPravciOtpremeId(0);
        vo.setNadpravacId(0);
        vo.setNazivPravca("Pravci");
        vo.setIconName("appicon.gif");
        DefaultMutableTreeNode root = new OpenSwingTreeNode(vo);
        DefaultTreeModel model = new DefaultTreeModel(root);
        Statement stmt = null;
        ResultSet rset = null;
        String sql = "select pravci_otpreme.pravci_otpreme_id,pravci_otpreme.naziv,pravci_otpreme.nadpravac_id "
                + "FROM pravci_otpreme "
                + "WHERE pravci_otpreme.nadpravac_id = 0 "
                + "ORDER BY pravci_otpreme.pozicija,pravci_otpreme.naziv";

        // If creating the statement or running the query fails, an ErrorResponse is returned and
        // no tree is built.
        try {
            stmt = conn.createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return new ErrorResponse(ex.getMessage());
        }
        try {
            rset = stmt.executeQuery(sql);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return new ErrorResponse(ex.getMessage());
        }
        try {
            while (rset.next()) {
                vo = new PravciVO();
                vo.setPravciOtpremeId(rset.getInt(1));
                vo.setNazivPravca(rset.getString(2));
                vo.setNadpravacId(rset.getInt(3));
                vo.setIconName("folder.gif");
                DefaultMutableTreeNode node = new OpenSwingTreeNode(vo);
                // Children are filled in before the node is attached to the root; recurseTree
                // attaches first and then recurses, and both orders give the same tree.
                recurseTree(node, vo.getPravciOtpremeId());
                root.add(node);
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        // After an SQL error while reading rows, the nodes already added are kept and the partial
        // model is still returned as a VOResponse.
        return new VOResponse(model);
    }

    /**
     * Depth-first: for example, a row with id 5 triggers a query for nadpravac_id = 5, and each of
     * those rows queries its own children in turn. Each level opens its own statement on the
     * shared connection while its parent's result set is still open.
     */
    private void recurseTree(DefaultMutableTreeNode parentNode, int nadgrupa) {
        Statement stmt = null;
        ResultSet rset = null;
        String sql = "select pravci_otpreme.pravci_otpreme_id,pravci_otpreme.naziv,pravci_otpreme.nadpravac_id "
                + "FROM pravci_otpreme "
                + "WHERE pravci_otpreme.nadpravac_id = " + nadgrupa + " "
                + "ORDER BY pravci_otpreme.pozicija,pravci_otpreme.naziv";
        try {
            stmt = conn.createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            // On failure the parent node simply keeps no children; nothing is reported to the
            // caller.
            return;
        }

        try {
            rset = stmt.executeQuery(sql);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }
        try {

            while (rset.next()) {
                PravciVO vo = new PravciVO();
                vo.setPravciOtpremeId(rset.getInt(1));
                vo.setNazivPravca(rset.getString(2));
                vo.setNadpravacId(rset.getInt(3));
                vo.setIconName("folder.gif");
                DefaultMutableTreeNode node = new OpenSwingTreeNode(vo);
                parentNode.add(node);
                recurseTree(node, vo.getPravciOtpremeId());
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void doubleClick(DefaultMutableTreeNode node) {
        int selInd = frame.getTreePanel().getSelectedIndex();
        // Row 0 is the root node, so a double click on it does nothing; a controller class must
        // also be set.
        if (selInd != 0 && frame.getControllerKlasa() != null) {

            try {

                // The id is read from the panel's selected node, not from the node argument.
                PravciVO vo = (PravciVO) frame.getTreePanel().getSelectedNode().getUserObject();
                // Looks up a public method named by getFunkcijaPrimKey that takes one int, then
                // invokes it on getControllerPoziv with the selected row's id.
                Method metod = frame.getControllerKlasa().getMethod(frame.getFunkcijaPrimKey(), new Class[]{int.class});
                metod.invoke(frame.getControllerPoziv(), vo.getPravciOtpremeId());

            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    public void leftClick(DefaultMutableTreeNode node) {
        // The node argument is ignored; the grid is cleared and then reloaded.
        frame.getGridPartneri().clearData();
        frame.getGridPartneri().reloadData();
    }

    public boolean rightClick(DefaultMutableTreeNode node) {
        frame.getGridPartneri().clearData();
        frame.getGridPartneri().reloadData();
        // Always returns true after reloading the grid.
        return true;
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // With only the root row present, the root is selected; otherwise row 1, the first
        // top-level row, is selected. The grid is then loaded through leftClick.
        if (frame.getTreePanel().getRowCount() == 1) {
            frame.getTreePanel().setSelectedIndex(0);
        } else {
            frame.getTreePanel().setSelectedIndex(1);
        }
        leftClick(frame.getTreePanel().getSelectedNode());
    }
}
