/*
 * Replaces the XMLBeans-generated enumeration TriggerType of the maker's schema
 * (no namespace):
 * the values that its callers compare with, plus those a device sends.
 * Their numbers are the ones the callers test (3 for a cue counted from the clip end).
 */
package noNamespace;

import org.apache.xmlbeans.StringEnumAbstractBase;

public interface TriggerType {

    Enum ON_CLIP_START = Enum.forString("OnClipStart");
    Enum ON_CLIP_END = Enum.forString("OnClipEnd");

    final class Enum extends StringEnumAbstractBase {
        private static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{
            new Enum("OnClipStart", 1),
            new Enum("OnClipEnd", 3)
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
