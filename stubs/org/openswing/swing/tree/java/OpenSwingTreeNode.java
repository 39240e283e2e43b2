/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.tree.java;

import javax.swing.tree.DefaultMutableTreeNode;

/** A tree node holding a value object. */
public class OpenSwingTreeNode extends DefaultMutableTreeNode {

    public OpenSwingTreeNode(Object userObject) {
        super(userObject);
    }
}
