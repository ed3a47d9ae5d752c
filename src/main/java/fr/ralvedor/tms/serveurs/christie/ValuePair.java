/*
 * Pair of ints printed as "first / second"; 3 and 7 give "3 / 7".
 */
package fr.ralvedor.tms.serveurs.christie;

public final class ValuePair {
    int first;
    int second;

    @Override
    public final String toString() {
        return first + " / " + second;
    }
}
