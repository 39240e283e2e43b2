/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.SvojstvaVO;

/**
 * A JTable in a scroll pane showing the value objects that a GridDataLocator loads, one column per
 * attribute. Its GridController hears of selection, double clicks, edits, deletes and exports.
 */
public class GridControl extends JPanel {

    private final VOListTableModel model = new VOListTableModel();
    private final JTable table;
    private Class voClass;
    private GridController controller = new GridController();
    private GridDataLocator gridDataLocator;
    private int mode = Consts.READONLY;
    /** Copies of the rows as they were when editing began. */
    private List<ValueObject> stariRedovi = new ArrayList<>();
    private int zadnjiRed = -1;
    private boolean tiho;
    private boolean uRowChanged;
    private EditButton editButton;
    private SaveButton saveButton;
    private DeleteButton deleteButton;
    private ExportButton exportButton;

    public GridControl() {
        super(new BorderLayout());
        table = new JTable(model) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (!isRowSelected(row)) {
                    Color boja = controller.getBackgroundColor(row, model.getAttributeName(column), getValueAt(row, column));
                    c.setBackground(boja == null ? getBackground() : boja);
                }
                return c;
            }
        };
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> izborPromenjen(e));
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && row != -1) {
                    controller.doubleClick(row, model.getObjectForRow(row));
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void setValueObjectClassName(String className) {
        try {
            voClass = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
        model.setValueObjectClass(voClass);
    }

    public void setController(GridController controller) {
        this.controller = controller;
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    public void addColumn(String attributeName, String header, boolean editable) {
        model.addColumn(attributeName, header, editable);
    }

    /**
     * Loads the rows from the locator, selects row 0 when there is one (rowChanged(0)), then calls
     * loadDataCompleted. Editing ends.
     */
    public void reloadData() {
        // Every load passes 0 for both the action and the start index, and empty filter and sort
        // collections, unlike OpenSwing, which passes the grid's current filter and sort settings
        // to the locator.
        Response odgovor = gridDataLocator.loadData(0, 0, new HashMap(), new ArrayList(), new ArrayList(), voClass,
                new HashMap());
        boolean greska = !(odgovor instanceof VOListResponse);
        if (greska) {
            System.err.println(odgovor == null ? "Nema odgovora." : odgovor.getErrorMessage());
        }
        postaviRedove(greska ? null : ((VOListResponse) odgovor).getRows());
        if (model.getRowCount() > 0) {
            setRowSelectionInterval(0, 0);
        }
        controller.loadDataCompleted(greska);
    }

    /** Empties the grid; a selected row gives way to rowChanged(-1). */
    public void clearData() {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        mode = Consts.READONLY;
        model.setRows(null);
        azurirajDugmad();
    }

    public VOListTableModel getVOListTableModel() {
        return model;
    }

    /** The selected row, -1 when none. */
    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** Selects rows a to b; an index out of range throws, as JTable does. */
    public void setRowSelectionInterval(int a, int b) {
        table.setRowSelectionInterval(a, b);
        table.scrollRectToVisible(table.getCellRect(a, 0, true));
    }

    public void setEditButton(EditButton button) {
        editButton = button;
        poveziDugme(button, e -> izmeni());
    }

    public void setSaveButton(SaveButton button) {
        saveButton = button;
        poveziDugme(button, e -> snimi());
    }

    public void setDeleteButton(DeleteButton button) {
        deleteButton = button;
        poveziDugme(button, e -> obrisi());
    }

    public void setReloadButton(ReloadButton button) {
        poveziDugme(button, e -> { clearData(); reloadData(); });
    }

    public void setExportButton(ExportButton button) {
        exportButton = button;
        poveziDugme(button, e -> izvezi());
    }

    private void poveziDugme(JButton button, ActionListener akcija) {
        button.addActionListener(akcija);
        azurirajDugmad();
    }

    /** Shows new rows without firing rowChanged; the next selection fires as a change. */
    private void postaviRedove(List redovi) {
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        tiho = true;
        try {
            model.setRows(redovi);
        } finally {
            tiho = false;
        }
        zadnjiRed = -1;
        mode = Consts.READONLY;
        azurirajDugmad();
    }

    private void izborPromenjen(ListSelectionEvent e) {
        azurirajDugmad();
        if (e.getValueIsAdjusting() || tiho) {
            return;
        }
        int red = table.getSelectedRow();
        if (red == zadnjiRed) {
            return;
        }
        zadnjiRed = red;
        // rowChanged may select the same row again or reload other grids; no nested calls.
        if (uRowChanged) {
            return;
        }
        uRowChanged = true;
        try {
            controller.rowChanged(red);
        } finally {
            uRowChanged = false;
        }
    }

    private void izmeni() {
        stariRedovi = new ArrayList<>();
        for (ValueObject vo : model.getRows()) {
            stariRedovi.add((ValueObject) SvojstvaVO.kopija(vo));
        }
        model.setEditing(true);
        mode = Consts.EDIT;
        azurirajDugmad();
    }

    private void snimi() {
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
            return;
        }
        List<Integer> izmenjeni = new ArrayList<>(model.getChangedRows());
        if (izmenjeni.isEmpty()) {
            citanje();
            return;
        }
        int[] brojevi = new int[izmenjeni.size()];
        ArrayList stari = new ArrayList();
        ArrayList novi = new ArrayList();
        for (int i = 0; i < brojevi.length; i++) {
            brojevi[i] = izmenjeni.get(i);
            stari.add(stariRedovi.get(brojevi[i]));
            novi.add(model.getObjectForRow(brojevi[i]));
        }
        Response odgovor = pozovi(true, brojevi, stari, novi);
        if (odgovor instanceof VOListResponse) {
            List vraceni = ((VOListResponse) odgovor).getRows();
            for (int i = 0; vraceni != null && i < brojevi.length && i < vraceni.size(); i++) {
                model.setRow(brojevi[i], (ValueObject) vraceni.get(i));
            }
            citanje();
            controller.afterEditGrid(this);
        } else {
            prikaziGresku(odgovor);
        }
    }

    private void citanje() {
        model.setEditing(false);
        mode = Consts.READONLY;
        stariRedovi = new ArrayList<>();
        azurirajDugmad();
    }

    private void obrisi() {
        int[] izabrani = table.getSelectedRows();
        if (izabrani.length == 0 || !controller.beforeDeleteGrid(this)) {
            return;
        }
        if (OptionPane.showConfirmDialog(this, "Da li brišete izabrane redove?", "Brisanje",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        ArrayList vos = new ArrayList();
        for (int red : izabrani) {
            vos.add(model.getObjectForRow(red));
        }
        Response odgovor = pozovi(false, null, null, vos);
        if (odgovor instanceof VOResponse) {
            for (int i = izabrani.length - 1; i >= 0; i--) {
                model.removeRow(izabrani[i]);
            }
            azurirajDugmad();
            controller.afterDeleteGrid();
        } else {
            prikaziGresku(odgovor);
        }
    }

    /** updateRecords (izmena) or deleteRecords; a thrown exception comes back as null with its message shown. */
    private Response pozovi(boolean izmena, int[] brojevi, ArrayList stari, ArrayList novi) {
        try {
            return izmena ? controller.updateRecords(brojevi, stari, novi) : controller.deleteRecords(novi);
        } catch (Exception ex) {
            OptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), "Greška", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    private void prikaziGresku(Response odgovor) {
        if (odgovor != null) {
            OptionPane.showMessageDialog(this, odgovor.getErrorMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The controller sets the title; the title, a header line and the rows go to a CSV file (UTF-8). */
    private void izvezi() {
        ExportOptions opcije = new ExportOptions();
        GridExportOptions opcijeGrida = new GridExportOptions();
        opcije.getComponentsExportOptions().add(opcijeGrida);
        controller.exportGrid(opcije);
        JFileChooser izbor = new JFileChooser();
        if (izbor.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Export always writes semicolon-separated UTF-8 text to the chosen file with no choice of
        // format, whereas OpenSwing lets the user pick among several export formats.
        try (Writer w = Files.newBufferedWriter(izbor.getSelectedFile().toPath(), StandardCharsets.UTF_8)) {
            String naslov = opcijeGrida.getTitle() == null ? "" : opcijeGrida.getTitle().trim();
            if (!naslov.isEmpty()) {
                w.write(csv(naslov) + "\n");
            }
            for (int r = -1; r < model.getRowCount(); r++) {
                StringBuilder linija = new StringBuilder();
                for (int c = 0; c < model.getColumnCount(); c++) {
                    Object v = r == -1 ? model.getColumnName(c) : model.getValueAt(r, c);
                    linija.append(c == 0 ? "" : ";").append(csv(v == null ? "" : v.toString()));
                }
                w.write(linija + "\n");
            }
        } catch (IOException ex) {
            OptionPane.showMessageDialog(this, ex.getMessage(), "Greška", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static String csv(String s) {
        if (s.contains(";") || s.contains("\"") || s.contains("\n")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    private void azurirajDugmad() {
        boolean citanje = mode == Consts.READONLY;
        if (editButton != null) {
            editButton.setEnabled(citanje && model.getRowCount() > 0);
        }
        if (saveButton != null) {
            saveButton.setEnabled(!citanje);
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(citanje && table.getSelectedRow() != -1);
        }
        if (exportButton != null) {
            exportButton.setEnabled(citanje);
        }
    }
}
