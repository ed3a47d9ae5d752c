/*
 * Replaces the XMLBeans-generated enumeration DcpImportCompletionStatusType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface DcpImportCompletionStatusType {

    Enum NONE = Enum.forString("None");
    Enum SUCCESS = Enum.forString("Success");
    Enum ERROR = Enum.forString("Error");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("None", 1),
            new Enum("Success", 2),
            new Enum("Error", 3)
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
