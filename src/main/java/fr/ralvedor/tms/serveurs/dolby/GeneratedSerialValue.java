package fr.ralvedor.tms.serveurs.dolby;

import fr.ralvedor.tms.serveurs.SerialValue;

/**
 * Element identifier made up by the TMS for a Dolby SMI playlist row, since the server reports the
 * element being played by its index: index n is 10000000-0000-0000-0000-00000000000n.
 */
public final class GeneratedSerialValue extends SerialValue {

    public GeneratedSerialValue(String id) {
        super(id);
    }

    /**
     * The identifier of the element at the given index of a playlist.
     */
    public static GeneratedSerialValue forIndex(long index) {
        String template = "10000000-0000-0000-0000-000000000000";
        String number = "" + index;
        return new GeneratedSerialValue(template.substring(0, template.length() - number.length()) + number);
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
