package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change it receives to MacroChoiceDialog.modelComboItemStateChanged, together with
 * the dialog instance it was built with.
 */
final class EditorItemRelay
        implements ItemListener {

    /**
     * The outer object.
     */
    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    EditorItemRelay(
            MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        this.dialog.modelComboItemStateChanged(e);
    }
}
