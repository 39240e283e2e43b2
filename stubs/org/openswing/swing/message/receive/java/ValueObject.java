/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.receive.java;

import java.io.Serializable;

/** Marker for the beans that forms, grids and combos read and write. */
public interface ValueObject extends Serializable {
}
