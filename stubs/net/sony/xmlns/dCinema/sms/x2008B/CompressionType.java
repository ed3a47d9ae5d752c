/*
 * Replaces the XMLBeans-generated enumeration CompressionType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface CompressionType {

    Enum JPEG_2000 = Enum.forString("JPEG2000");
    Enum MPEG = Enum.forString("MPEG");
    Enum UNKNOWN = Enum.forString("Unknown");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("JPEG2000", 1),
            new Enum("MPEG", 2),
            new Enum("Unknown", 3)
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
