package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards each change event to ProgrammationHebdoDialog.timeSpinnerStateChanged
 * for the dialog given at construction. It holds no other state.
 */
final class DialogChangeListener implements ChangeListener {
    private ProgrammationHebdoDialog dialog;

    /**
     * Constructeur de la classe.
     * @param programmationHebdo L'instance de la classe ProgrammationHebdoDialog
     */
    DialogChangeListener(ProgrammationHebdoDialog programmationHebdo) {
        dialog = programmationHebdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void stateChanged(ChangeEvent evt) {
        dialog.timeSpinnerStateChanged(evt);
    }
}
