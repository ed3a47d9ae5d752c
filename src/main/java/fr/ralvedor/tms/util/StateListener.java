/*
 * Callback interface with one method for a boolean state and one for an integer value.
 */
package fr.ralvedor.tms.util;

public interface StateListener {
    public void onToggle(boolean state);

    public void onValue(int value);
}
