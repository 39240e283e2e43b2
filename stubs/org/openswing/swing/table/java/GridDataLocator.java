/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.table.java;

import java.util.ArrayList;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;

/** Loads a grid's rows: a VOListResponse, or an ErrorResponse. */
public interface GridDataLocator {

    Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams);
}
