/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.items.client;

import org.openswing.swing.message.receive.java.Response;

/** Loads the rows of a combo: a VOListResponse of value objects of the given class, or an ErrorResponse. */
public abstract class ItemsDataLocator {

    public abstract Response loadData(Class valueObjectType);
}
