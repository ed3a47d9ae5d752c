/*
 * Callback that receives a boolean state through onToggle; implementations decide how to react.
 */
package fr.ralvedor.inventory;

public interface ToggleCallback {
    void onToggle(boolean newState);
}
