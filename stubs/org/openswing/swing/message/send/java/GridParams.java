/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.send.java;

import java.util.ArrayList;
import java.util.Map;

/** The grid's request: filters and sorting that QueryUtil adds to the query. */
public class GridParams {

    private final int action;
    private final int startIndex;
    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;
    private final Map otherGridParams;

    public GridParams(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.action = action;
        this.startIndex = startIndex;
        this.filteredColumns = filteredColumns;
        this.currentSortedColumns = currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns;
        this.otherGridParams = otherGridParams;
    }

    public int getAction() {
        return action;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Map getFilteredColumns() {
        return filteredColumns;
    }

    public ArrayList getCurrentSortedColumns() {
        return currentSortedColumns;
    }

    public ArrayList getCurrentSortedVersusColumns() {
        return currentSortedVersusColumns;
    }

    public Map getOtherGridParams() {
        return otherGridParams;
    }
}
