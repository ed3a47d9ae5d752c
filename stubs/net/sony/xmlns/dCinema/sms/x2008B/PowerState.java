/*
 * Replaces the XMLBeans-generated enumeration PowerState of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface PowerState {

    Enum ON = Enum.forString("On");
    Enum LAMP_OFF = Enum.forString("LampOff");
    Enum STANDBY = Enum.forString("Standby");
    Enum UNKNOWN = Enum.forString("Unknown");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("On", 1),
            new Enum("LampOff", 2),
            new Enum("Standby", 3),
            new Enum("Unknown", 4)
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
