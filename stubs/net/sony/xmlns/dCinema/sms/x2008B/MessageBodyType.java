/*
 * Replaces the XMLBeans-generated enumeration MessageBodyType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface MessageBodyType {

    Enum COMMAND = Enum.forString("Command");
    Enum RESPONSE = Enum.forString("Response");
    Enum ERROR_RESPONSE = Enum.forString("ErrorResponse");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("Command", 1),
            new Enum("Response", 2),
            new Enum("ErrorResponse", 3)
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
