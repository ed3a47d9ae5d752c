/*
 * Replaces the XMLBeans-generated enumeration DeviceType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface DeviceType {

    Enum IMB = Enum.forString("IMB");
    Enum PRJ = Enum.forString("PRJ");
    Enum RAID = Enum.forString("RAID");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("IMB", 1),
            new Enum("PRJ", 2),
            new Enum("RAID", 3)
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
