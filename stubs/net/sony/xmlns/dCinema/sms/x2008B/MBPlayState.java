/*
 * Replaces the XMLBeans-generated enumeration MBPlayState of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b):
 * the values that its callers compare with, plus those a device sends.
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * Maps six strings to shared Enum instances; unlike the generated XMLBeans class, this stub lacks
 * INT_ constants and readResolve.
 */
public interface MBPlayState {

    Enum PLAYING = Enum.forString("Playing");
    Enum PAUSED = Enum.forString("Paused");
    Enum STOPPED = Enum.forString("Stopped");
    Enum COMPLETED = Enum.forString("Completed");
    Enum INTERRUPTED = Enum.forString("Interrupted");
    Enum ERROR = Enum.forString("Error");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("Playing", 1),
            new Enum("Paused", 2),
            new Enum("Stopped", 3),
            new Enum("Completed", 4),
            new Enum("Interrupted", 5),
            new Enum("Error", 6)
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
