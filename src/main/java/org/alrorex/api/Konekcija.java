package org.alrorex.api;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The one shared database connection of the program. It is opened on the first call from
 * konekcija.properties on the classpath, with auto-commit off: every controller commits itself.
 */
public class Konekcija {

    private static Connection konekcija = null;

    public static synchronized Connection uzmiKonekciju() {
        if (konekcija == null) {
            Properties podesavanja = new Properties();
            try (InputStream in = Konekcija.class.getResourceAsStream("/konekcija.properties")) {
                if (in == null) {
                    throw new IllegalStateException("Nema konekcija.properties na classpath-u");
                }
                podesavanja.load(in);
                konekcija = DriverManager.getConnection(podesavanja.getProperty("url"),
                        podesavanja.getProperty("user"), podesavanja.getProperty("password"));
                konekcija.setAutoCommit(false);
            } catch (IOException | SQLException ex) {
                throw new IllegalStateException("Konekcija sa bazom nije uspela: " + ex.getMessage(), ex);
            }
        }
        return konekcija;
    }
}
