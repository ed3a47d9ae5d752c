/*
 * Pairs two strings that are fixed at construction. There is no equals or hashCode override, so
 * two pairs compare by identity.
 */
package fr.ralvedor.tms.modele;

/**
 * Deux libelles associes.
 */
public class LabelPair {

    private String first;
    private String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }

}
