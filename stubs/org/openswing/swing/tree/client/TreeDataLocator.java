/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.tree.client;

import javax.swing.JTree;

import org.openswing.swing.message.receive.java.Response;

/** Builds a TreePanel's model; names the user-object property shown as each node's label. */
public abstract class TreeDataLocator {

    private String nodeNameAttribute;

    public void setNodeNameAttribute(String nodeNameAttribute) {
        this.nodeNameAttribute = nodeNameAttribute;
    }

    public String getNodeNameAttribute() {
        return nodeNameAttribute;
    }

    /** A VOResponse holding a DefaultTreeModel, or an ErrorResponse. */
    public abstract Response getTreeModel(JTree tree);
}
