package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.ValueHolder;

/**
 * Key of a Sony automation command (a GPIO control, a projector function or one of the fixed
 * commands), which is its command name. Keys with the same name are equal, so a binding built
 * from a stored name finds the one listed by the server.
 */
public final class AutomationKey extends ValueHolder {

    public AutomationKey(String name) {
        super(name);
    }

    @Override
    public final String toString() {
        return (String) value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AutomationKey)) {
            return false;
        }
        return value.equals(((AutomationKey) other).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
