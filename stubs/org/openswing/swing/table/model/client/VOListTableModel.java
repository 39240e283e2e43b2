/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.table.model.client;

import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.SvojstvaVO;

/**
 * The rows of a GridControl: one value object per row, one column per attribute, read and
 * written through the VO's getters and setters.
 */
public class VOListTableModel extends AbstractTableModel {

    private Class voClass;
    private final List<String> attributes = new ArrayList<>();
    private final List<String> headers = new ArrayList<>();
    private final List<Boolean> editableColumns = new ArrayList<>();
    private final List<ValueObject> rows = new ArrayList<>();
    private final TreeSet<Integer> changedRows = new TreeSet<>();
    private boolean editing;

    public void setValueObjectClass(Class voClass) {
        this.voClass = voClass;
        fireTableStructureChanged();
    }

    public void addColumn(String attributeName, String header, boolean editable) {
        attributes.add(attributeName);
        headers.add(header);
        editableColumns.add(editable);
        fireTableStructureChanged();
    }

    public String getAttributeName(int column) {
        return attributes.get(column);
    }

    /** Replaces all rows; editing ends and the changes are forgotten. */
    public void setRows(List newRows) {
        rows.clear();
        if (newRows != null) {
            rows.addAll(newRows);
        }
        editing = false;
        changedRows.clear();
        fireTableDataChanged();
    }

    public List<ValueObject> getRows() {
        return rows;
    }

    public void setRow(int row, ValueObject vo) {
        rows.set(row, vo);
        fireTableRowsUpdated(row, row);
    }

    public void removeRow(int row) {
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    /** Editable columns accept edits while editing is on; turning it on or off forgets the changes. */
    public void setEditing(boolean editing) {
        this.editing = editing;
        changedRows.clear();
    }

    /** The rows changed by edits, ascending. */
    public TreeSet<Integer> getChangedRows() {
        return changedRows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return attributes.size();
    }

    @Override
    public String getColumnName(int column) {
        return headers.get(column);
    }

    /** The VO property's type, primitives as their wrappers (Boolean shows as a check box). */
    @Override
    public Class getColumnClass(int column) {
        return MethodType.methodType(SvojstvaVO.tip(voClass, attributes.get(column))).wrap().returnType();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editing && editableColumns.get(column);
    }

    public ValueObject getObjectForRow(int row) {
        return rows.get(row);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return SvojstvaVO.procitaj(rows.get(row), attributes.get(column));
    }

    /** Writes an edit into the VO by its setter and marks the row changed. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        Object staro = getValueAt(row, column);
        if (value == null ? staro == null : value.equals(staro)) {
            return;
        }
        SvojstvaVO.upisi(rows.get(row), attributes.get(column), value);
        changedRows.add(row);
        fireTableCellUpdated(row, column);
    }
}
