/*
 * Drives the header form of the requisition frame. It starts in insert mode with the first subject
 * selected, and each subject change points the object locators at that subject and reloads the
 * object, object-article and template-type combos, selecting their first item. A template-type
 * change clicks the frame's Prikazi button. New header objects are marked by
 * setUneseniPartberi(true).
 */
package org.alrorex.sablon.trebovanje;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.sablon.TrebovanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class TrebovanjeFrameZaglavljeDetaljPanelController extends FormController {

    private TrebovanjeFrame frame = null;

    private Connection conn = Konekcija.uzmiKonekciju();

    public TrebovanjeFrameZaglavljeDetaljPanelController(TrebovanjeFrame frame) {
        this.frame = frame;

        // Deferred to the event queue, so it runs after the constructor has returned.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                frame.getFormZaglavljePanel().setMode(Consts.INSERT);
                postaviSubjekt();
            }
        });
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // Null is skipped because promenjenSubjekt takes an int and unboxing null would throw.
        if (attributeName.equals("subjektiId") && newValue != null) {
            promenjenSubjekt((Integer) newValue);
        }
        if (attributeName.equals("objektiId")) {
            promenjenaObjekt();
        }
        if (attributeName.equals("vrstaSablonaId")) {
            promenjenaVrstaSablona();
        }

        // Every value is accepted; the checks only trigger side effects.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        TrebovanjeZaglavljeVO vo = (TrebovanjeZaglavljeVO) persistentObject;

        vo.setUneseniPartberi(true);
    }

    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    // promenjen je subjekt ===================================
    public void promenjenSubjekt(int newValue) {

        // The locator gets the subject before reloadItems so the reloaded list belongs to that
        // subject.
        frame.getcomboLocatorObjekt().setSubjekt(newValue);
        frame.getObjektCombo().reloadItems();

        //Objekat nalog
        if (frame.getObjektCombo().getRowCount() > 0) {
            frame.getObjektCombo().setSelectedIndex(0);
        }

        //Objekat artikal
        frame.getcomboLocatorObjektArtikal().setSubjekt(newValue);
        frame.getObjektArtikalCombo().reloadItems();

        if (frame.getObjektArtikalCombo().getRowCount() > 0) {
            frame.getObjektArtikalCombo().setSelectedIndex(0);
        }

        // Template types are reloaded on each subject change but get no subject from this code.
        frame.getVrstaSablonaCombo().reloadItems();

        if (frame.getVrstaSablonaCombo().getRowCount() > 0) {
            frame.getVrstaSablonaCombo().setSelectedIndex(0);
        }
    }

    //Kada se unosi novi nalog i ucita forma punimo SUBJEKTI PRVIM U COMBO-U
    public void postaviSubjekt() {

        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
        }
    }

    private void promenjenaObjekt() {
    }

    private void promenjenaVrstaSablona() {
        // doClick runs the same action as pressing the button.
        frame.getPrikazi().doClick();
    }
}
