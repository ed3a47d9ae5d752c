/*
 * Wraps a macro cue id string as a key whose equality and hash follow that string, so two keys
 * built from the same id match in collections. listTracks builds one for each cue name read from
 * the server.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

import fr.ralvedor.tms.serveurs.ValueHolder;

public final class MacroCueKey extends ValueHolder {

    public MacroCueKey(String cueId) {
        super(cueId);
    }

    @Override
    public boolean equals(Object valeur) {

        if (!(valeur instanceof fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey)) {
            return false;
        } else {
            return ((fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey) valeur).getValue().equals(value);
        }

    }

    @Override
    public int hashCode() {
        return ((String) value).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return (String) value;
    }

    @Override
    public String getValue() {
        return (String) super.getValue();
    }
}
