/*
 * Replaces the XMLBeans-generated enumeration DcpImportJobStatusType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * Maps six strings to shared Enum instances; unlike the generated XMLBeans class, this stub lacks
 * INT_ constants and readResolve.
 */
public interface DcpImportJobStatusType {

    Enum NONE = Enum.forString("None");
    Enum WAITING = Enum.forString("Waiting");
    Enum IMPORTING = Enum.forString("Importing");
    Enum VALIDATING = Enum.forString("Validating");
    Enum PAUSED = Enum.forString("Paused");
    Enum COMPLETE = Enum.forString("Complete");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("None", 1),
            new Enum("Waiting", 2),
            new Enum("Importing", 3),
            new Enum("Validating", 4),
            new Enum("Paused", 5),
            new Enum("Complete", 6)
        });

        private Enum(String s, int i) {
            super(s, i);
        }

        public static Enum forString(String s) {
            return (Enum) table.forString(s);
        }

        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }
    }
}
