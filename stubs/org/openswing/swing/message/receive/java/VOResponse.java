/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.message.receive.java;

/** One object as the answer. */
public class VOResponse extends Response {

    private final Object vo;

    public VOResponse(Object vo) {
        this.vo = vo;
    }

    public Object getVo() {
        return vo;
    }
}
