package fr.ralvedor.tms.gui.dialogs;

/**
 * A single step, confirm, that copies an editor into its object and saves it; false when it
 * could not be saved.
 */
public interface Confirmable {
    public boolean confirm();
}
