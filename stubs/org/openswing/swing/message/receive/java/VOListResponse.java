/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.receive.java;

import java.util.List;

/** A list of rows as the answer. */
public class VOListResponse extends Response {

    private final List rows;
    private final boolean moreRows;
    private final int resultSetLength;

    public VOListResponse(List rows, boolean moreRows, int resultSetLength) {
        this.rows = rows;
        this.moreRows = moreRows;
        this.resultSetLength = resultSetLength;
    }

    public List getRows() {
        return rows;
    }

    public boolean isMoreRows() {
        return moreRows;
    }

    public int getResultSetLength() {
        return resultSetLength;
    }
}
