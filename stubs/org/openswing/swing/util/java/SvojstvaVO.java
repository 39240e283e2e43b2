/* Stand-in for OpenSwing: a small working replacement written for this project (see README). */
package org.openswing.swing.util.java;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;

/** Reads and writes value-object properties by name (getX/isX, setX), converting to the setter's type. */
public class SvojstvaVO {

    public static Object procitaj(Object vo, String ime) {
        for (String prefiks : new String[]{"get", "is"}) {
            try {
                return vo.getClass().getMethod(prefiks + veliko(ime)).invoke(vo);
            } catch (NoSuchMethodException ex) {
                // the next prefix
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException(vo.getClass().getName() + " nema svojstvo " + ime);
    }

    /** Stores the value converted to the setter's type; a null into a primitive is skipped. */
    public static void upisi(Object vo, String ime, Object vrednost) {
        Method setter = setter(vo.getClass(), ime);
        Object nova = pretvori(vrednost, setter.getParameterTypes()[0]);
        try {
            if (nova != null || !setter.getParameterTypes()[0].isPrimitive()) {
                setter.invoke(vo, nova);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The type the property's setter takes. */
    public static Class tip(Class klasa, String ime) {
        return setter(klasa, ime).getParameterTypes()[0];
    }

    public static Object novi(Class klasa) {
        try {
            return klasa.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A deep copy, made by serialization. */
    public static Object kopija(Serializable vo) {
        try {
            ByteArrayOutputStream bajtovi = new ByteArrayOutputStream();
            new ObjectOutputStream(bajtovi).writeObject(vo);
            return new ObjectInputStream(new ByteArrayInputStream(bajtovi.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static Object pretvori(Object v, Class tip) {
        if (tip == int.class) {
            tip = Integer.class;
        } else if (tip == double.class) {
            tip = Double.class;
        } else if (tip == boolean.class) {
            tip = Boolean.class;
        }
        if (v == null || tip == null || tip.isInstance(v)) {
            return v;
        }
        if (tip == String.class) {
            return v.toString();
        }
        if (tip == Boolean.class) {
            return v instanceof Number ? ((Number) v).intValue() != 0 : "1".equals(v.toString()) || "true".equals(v.toString());
        }
        if (v instanceof java.util.Date) {
            long ms = ((java.util.Date) v).getTime();
            return tip == Timestamp.class ? new Timestamp(ms) : new java.sql.Date(ms);
        }
        String tekst = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString().trim();
        BigDecimal broj = tekst.isEmpty() ? null : new BigDecimal(tekst);
        if (broj == null || tip == BigDecimal.class) {
            return broj;
        }
        return tip == Integer.class ? (Object) broj.intValue() : (Object) broj.doubleValue();
    }

    private static Method setter(Class klasa, String ime) {
        for (Method m : klasa.getMethods()) {
            if (m.getName().equals("set" + veliko(ime)) && m.getParameterCount() == 1) {
                return m;
            }
        }
        throw new IllegalArgumentException(klasa.getName() + " nema setter za " + ime);
    }

    private static String veliko(String ime) {
        return Character.toUpperCase(ime.charAt(0)) + ime.substring(1);
    }
}
