/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.util.java;

/** Modes of a form or grid. */
public class Consts {

    public static final int READONLY = 0;
    public static final int INSERT = 1;
    public static final int EDIT = 2;
}
