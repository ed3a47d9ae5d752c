package fr.ralvedor.tms.serveurs.generic;

import fr.ralvedor.tms.serveurs.ValueHolder;

/**
 * Key of the "do nothing" choice offered among the macros of a server (its label is the message
 * key shown, e.g. LBL_NE_RIEN_FAIRE). Two such keys are equal when their labels are.
 */
public final class GenericNothingCommand extends ValueHolder {

    public GenericNothingCommand(String label) {
        super(label);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof GenericNothingCommand && String.valueOf(value).equals(String.valueOf(((GenericNothingCommand) obj).value));
    }

    @Override
    public final int hashCode() {
        return String.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
