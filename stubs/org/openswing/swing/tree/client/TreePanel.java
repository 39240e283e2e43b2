/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.tree.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.util.java.SvojstvaVO;

/** A JTree in a scroll pane, filled by a TreeDataLocator; clicks go to a TreeController. */
public class TreePanel extends JPanel {

    private final JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    private TreeDataLocator treeDataLocator;
    private TreeController treeController;

    public TreePanel() {
        super(new BorderLayout());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A double click is the controller's action, not a collapse of the node.
        tree.setToggleClickCount(0);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                return super.getTreeCellRendererComponent(t, naziv(value), sel, expanded, leaf, row, hasFocus);
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                klik(e);
            }
        });
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public void setTreeDataLocator(TreeDataLocator treeDataLocator) {
        this.treeDataLocator = treeDataLocator;
    }

    public void setTreeController(TreeController treeController) {
        this.treeController = treeController;
    }

    /** Loads the model from the locator, expands every node, then calls loadDataCompleted. */
    public void reloadTree() {
        Response odgovor = treeDataLocator.getTreeModel(tree);
        boolean greska = odgovor == null || odgovor.isError();
        if (greska) {
            System.err.println(odgovor == null ? "Nema modela stabla." : odgovor.getErrorMessage());
            tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode()));
        } else {
            tree.setModel((DefaultTreeModel) ((VOResponse) odgovor).getVo());
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        }
        if (treeController != null) {
            treeController.loadDataCompleted(greska);
        }
    }

    /** Visible rows of the tree. */
    public int getRowCount() {
        return tree.getRowCount();
    }

    /** The selected row, -1 when none. */
    public int getSelectedIndex() {
        return tree.getMinSelectionRow();
    }

    /** Selects a row; the controller is not called. */
    public void setSelectedIndex(int row) {
        tree.setSelectionRow(row);
        tree.scrollRowToVisible(row);
    }

    /** The selected node, null when none. */
    public DefaultMutableTreeNode getSelectedNode() {
        return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
    }

    private void klik(MouseEvent e) {
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (row == -1 || treeController == null) {
            return;
        }
        tree.setSelectionRow(row);
        DefaultMutableTreeNode node = getSelectedNode();
        if (SwingUtilities.isRightMouseButton(e)) {
            treeController.rightClick(node);
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.getClickCount() == 2) {
                treeController.doubleClick(node);
            } else if (e.getClickCount() == 1) {
                treeController.leftClick(node);
            }
        }
    }

    /** The label of a node: its user object's property named by the locator. */
    private String naziv(Object value) {
        Object vo = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        String atribut = treeDataLocator == null ? null : treeDataLocator.getNodeNameAttribute();
        if (vo == null || atribut == null || atribut.isEmpty()) {
            return vo == null ? "" : vo.toString();
        }
        Object naziv = SvojstvaVO.procitaj(vo, atribut);
        return naziv == null ? "" : naziv.toString();
    }
}
