package org.alrorex.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Files under the program's folder (the working directory). */
public class RetreiveFileStream {

    /** An InputStream of the file at that path, relative to the program's folder. */
    public static InputStream getFileStream(String path) {
        try {
            return new FileInputStream(new File(path).getAbsoluteFile());
        } catch (FileNotFoundException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The folder's absolute path ending in a separator. */
    public static String getSubReport(String folder) {
        String putanja = new File(folder).getAbsolutePath();
        return putanja.endsWith(File.separator) ? putanja : putanja + File.separator;
    }
}
