/*
 * Change listener that only forwards each change event to the dialog's updateTimeCode, without
 * adjusting any spinner bounds as the sync listeners do.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EditorChangeListener
        implements ChangeListener {

    /**
     * The outer object.
     */
    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    EditorChangeListener(
            MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        this.dialog.updateTimeCode();
    }
}
