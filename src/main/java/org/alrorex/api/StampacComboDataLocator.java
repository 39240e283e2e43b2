/*
 * Builds the printer combo's rows from the Java print service lookup rather than the database.
 * Each installed print service becomes one IzborStampacaLookupVO, and the list is sorted by
 * printer name.
 */
package org.alrorex.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.alrorex.VOObjekti.IzborStampacaLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/** The printers javax.print finds, by name; the system default has defaultStampac "default". */
public class StampacComboDataLocator extends ItemsDataLocator {

    @Override
    public Response loadData(Class valueObjectType) {
        // Null flavor and null attributes ask for every print service, not only those able to
        // print a given document type.
        PrintService[] servisi = PrintServiceLookup.lookupPrintServices(null, null);
        PrintService podrazumevani = PrintServiceLookup.lookupDefaultPrintService();
        // With no default printer the name stays null, so the equals check below is false for
        // every service and no row is marked.
        String imePodrazumevanog = podrazumevani == null ? null : podrazumevani.getName();
        Arrays.sort(servisi, Comparator.comparing(PrintService::getName));
        ArrayList redovi = new ArrayList();
        for (PrintService servis : servisi) {
            IzborStampacaLookupVO vo = new IzborStampacaLookupVO();
            vo.setImeStampaca(servis.getName());
            // Every other row gets an empty marker rather than null.
            vo.setDefaultStampac(servis.getName().equals(imePodrazumevanog) ? "default" : "");
            redovi.add(vo);
        }
        return new VOListResponse(redovi, false, redovi.size());
    }
}
