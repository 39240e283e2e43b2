/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.table.client;

import java.awt.Color;
import java.util.ArrayList;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;

/** Callbacks of a GridControl, with plain defaults. */
public class GridController {

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        return new ErrorResponse("Izmena nije podr\u017eana.");
    }

    public boolean beforeDeleteGrid(GridControl grid) {
        return true;
    }

    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        return new ErrorResponse("Brisanje nije podr\u017eano.");
    }

    public void afterDeleteGrid() {
    }

    public void afterEditGrid(GridControl grid) {
    }

    public void loadDataCompleted(boolean error) {
    }

    public void exportGrid(ExportOptions exportOptions) {
    }

    /** The cell's background; null keeps the normal colour. */
    public Color getBackgroundColor(int row, String attributeName, Object value) {
        return null;
    }

    /** The selected row changed; -1 when none is selected. */
    public void rowChanged(int rowNumber) {
    }
}
