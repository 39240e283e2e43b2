/*
 * Shows rows for a short pick list and forwards the user's choice to a controller by reflection.
 * The constructor resolves both controller methods, builds a non-editable model from the column
 * captions and runs the query once with the starting filter. After that, every typed or deleted
 * character runs it again through osvezi, which empties the model and refills it from the shared
 * connection. A selection change, Enter and a double click all go through pozovi, which takes the
 * id from column 0 of the selected row.
 */
package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.alrorex.api.Konekcija;

/**
 * A short browser: a filter field over a table of rows read by one query. The query's parameters
 * are the given values followed by the filter as '%filter%'. The first column is the row's id:
 * moving the selection calls primKeyMethod(int id) on the controller, Enter or a double click in
 * the table calls enterMethod(int id), which closes the browser and fills the form.
 */
public class SkracenoFrame extends JPanel {

    private final JTextField filter = new JTextField();
    private final JTable tabela = new JTable();
    private final DefaultTableModel model;
    /**
     * Must be an instance of the class the methods were found on, or the reflective calls in
     * pozovi fail.
     */
    private final Object controller;
    private final Method primKeyMetoda;
    private final Method enterMetoda;
    private final String upit;
    /**
     * Bound in this order ahead of the filter on every refresh, starting at placeholder 1.
     */
    private final Object[] parametri;

    /**
     * The query needs exactly parametri.length + 1 placeholders, the last for the filter. Its
     * select list is read by position against kolone, with the numeric id first.
     */
    protected SkracenoFrame(Class controllerClass, Object controller, String primKeyMethod, String enterMethod,
            String filterTekst, String upit, String[] kolone, Object... parametri) {
        super(new BorderLayout(5, 5));
        this.controller = controller;
        this.upit = upit;
        this.parametri = parametri;
        try {
            // getMethod finds only public methods with one int parameter; a missing one fails here
            // as IllegalArgumentException instead of at the first selection.
            primKeyMetoda = controllerClass.getMethod(primKeyMethod, int.class);
            enterMetoda = controllerClass.getMethod(enterMethod, int.class);
        } catch (NoSuchMethodException ex) {
            throw new IllegalArgumentException(ex);
        }
        model = new DefaultTableModel(kolone, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // No cell is editable, so neither a double click nor Enter is taken by a cell
                // editor, and both reach the choice handlers below.
                return false;
            }
        };
        tabela.setModel(model);
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela.getColumnModel().getColumn(0).setPreferredWidth(50);
        // kolone needs at least three entries, because column 2 is sized here.
        tabela.getColumnModel().getColumn(2).setPreferredWidth(250);

        JPanel gore = new JPanel(new BorderLayout(5, 5));
        gore.add(new JLabel("Filter:"), BorderLayout.WEST);
        gore.add(filter, BorderLayout.CENTER);
        add(gore, BorderLayout.NORTH);
        JScrollPane skrol = new JScrollPane(tabela);
        skrol.setPreferredSize(new Dimension(650, 350));
        add(skrol, BorderLayout.CENTER);

        // The starting filter is set before the document listener is added, so it triggers no
        // refresh itself; the single osvezi call loads the first rows.
        filter.setText(filterTekst == null ? "" : filterTekst);
        osvezi();

        filter.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                osvezi();
            }

            public void removeUpdate(DocumentEvent e) {
                osvezi();
            }

            // Attribute changes leave the text unchanged, so no reload is needed.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Enter in the filter selects the first row, which fires primKeyMethod for it, and moves
        // focus to the table, so the next Enter chooses that row.
        filter.addActionListener(e -> {
            if (tabela.getRowCount() > 0) {
                tabela.setRowSelectionInterval(0, 0);
                tabela.requestFocusInWindow();
            }
        });
        tabela.getSelectionModel().addListSelectionListener(e -> {
            // Skips events fired while a selection is still changing and the empty selection left
            // when osvezi clears the model.
            if (!e.getValueIsAdjusting() && tabela.getSelectedRow() >= 0) {
                pozovi(primKeyMetoda);
            }
        });
        // Replaces JTable's own Enter binding in this map, which moves to the next row, so Enter
        // chooses the selected row instead.
        tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "odaberi");
        tabela.getActionMap().put("odaberi", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                pozovi(enterMetoda);
            }
        });
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Reacts only to a double click on a row; the first click of the pair has already
                // selected it, so pozovi reads that row.
                if (e.getClickCount() == 2 && tabela.rowAtPoint(e.getPoint()) >= 0) {
                    pozovi(enterMetoda);
                }
            }
        });
    }

    /** Reads the rows again for the current filter. */
    private void osvezi() {
        // The model is emptied first, so old and new rows never mix; if the query fails, the table
        // stays empty.
        model.setRowCount(0);
        Connection conn = Konekcija.uzmiKonekciju();
        try (PreparedStatement stmt = conn.prepareStatement(upit)) {
            int i = 1;
            for (Object p : parametri) {
                stmt.setObject(i++, p);
            }
            // The filter always takes the last placeholder: with two fixed parameters it is index
            // 3, and a typed "ab" is sent as "%ab%".
            stmt.setString(i, "%" + filter.getText() + "%");
            try (ResultSet rset = stmt.executeQuery()) {
                // Reads as many columns as there are captions, by position; any further columns in
                // the result are ignored.
                int brojKolona = model.getColumnCount();
                while (rset.next()) {
                    Object[] red = new Object[brojKolona];
                    for (int k = 0; k < brojKolona; k++) {
                        red[k] = rset.getObject(k + 1);
                    }
                    model.addRow(red);
                }
            }
            conn.commit();
        } catch (SQLException ex) {
            // The error is only printed to standard error; the user just sees an empty table.
            ex.printStackTrace();
            try {
                conn.rollback();
            } catch (SQLException ex1) {
            }
        }
    }

    /** Calls the controller's method with the selected row's id. */
    private void pozovi(Method metoda) {
        int red = tabela.getSelectedRow();
        // With no row selected, nothing is called.
        if (red < 0) {
            return;
        }
        try {
            // Column 0 must hold a Number; its int value is passed on, so an id read as a Long 42
            // arrives as 42.
            metoda.invoke(controller, ((Number) model.getValueAt(red, 0)).intValue());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (InvocationTargetException ex) {
            // Rethrows with the controller method's own exception as the cause rather than the
            // reflective wrapper.
            throw new IllegalStateException(ex.getCause());
        }
    }
}
