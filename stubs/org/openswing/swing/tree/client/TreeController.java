/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.tree.client;

import javax.swing.tree.DefaultMutableTreeNode;

/** Callbacks of a TreePanel. */
public interface TreeController {

    void leftClick(DefaultMutableTreeNode node);

    boolean rightClick(DefaultMutableTreeNode node);

    void doubleClick(DefaultMutableTreeNode node);

    void loadDataCompleted(boolean error);
}
