/*
 * Pairs two strings that are fixed at construction. There is no equals or hashCode override, so
 * two pairs compare by identity.
 */
package fr.ralvedor.tms.modele;

/**
 * Une paire cle / valeur.
 */
public class KeyValuePair {

    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

}
