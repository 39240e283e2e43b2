/*
 * Fills defaults into a new form value object and refreshes three summary labels when the document
 * type changes. createPersistentObject stamps the current date, sets kopija to 1.0 and valuta to
 * 10. validateControl reads the object currently held by the panel's form model and accepts every
 * edit.
 */
package org.alrorex.sablon.trebovanje;

import java.sql.Date;

import org.alrorex.VOObjekti.sablon.ObradaSablonaVO;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class ObradaSablonaPanelController extends FormController {
    private ObradaSablonaPanel frame = null;

    public ObradaSablonaPanelController(ObradaSablonaPanel frame) {
        this.frame = frame;
    }

    public void createPersistentObject(ValueObject persistentObject) {
        ObradaSablonaVO vo = (ObradaSablonaVO)persistentObject;
        vo.setPrviDatum(getCurrentJavaSqlDate());
        vo.setKopija(1.0);
        vo.setValuta(10);
    }

    /**
     * Wraps the current millisecond time in a java.sql.Date, so the object also carries the time
     * of day.
     */
    public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }

    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        if (attributeName.equals("subjektiId")) {
        }
        if (attributeName.equals("objektiId")) {
        }

        if (attributeName.equals("vrstaDokumentaId")) {
            // The labels take their values from the form model's current object; newValue itself
            // is not used.
            ObradaSablonaVO vo = (ObradaSablonaVO)frame.getFormObradaSablona().getVOModel().getValueObject();

            frame.getLabelRekapitulacija().setText("Rekapitulacija: " + vo.getRekapitulacija());
            frame.getLabelStampa().setText("Štampa: " + vo.getStampa());
            frame.getLabelKnjizi().setText("Knjiženje: " + vo.getKnjizenje());
        }
        return true;
    }
}
