/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.export.java;

/** Export settings of one grid: the title written above its rows. */
public class GridExportOptions {

    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
