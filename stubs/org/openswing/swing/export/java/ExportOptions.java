/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.export.java;

import java.util.ArrayList;
import java.util.List;

/** Export settings: one entry per exported component. */
public class ExportOptions {

    private final List componentsExportOptions = new ArrayList();

    public List getComponentsExportOptions() {
        return componentsExportOptions;
    }
}
