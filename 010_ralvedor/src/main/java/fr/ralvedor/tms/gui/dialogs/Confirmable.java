package fr.ralvedor.tms.gui.dialogs;

/**
 * A single check, isValid, that implementors answer for their current state.
 */
public interface Confirmable {
    public boolean isValid();
}
