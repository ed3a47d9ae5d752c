package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards each change event to
 * ProgrammationHebdoDialog.timeSpinnerStateChanged for the dialog given
 * at construction. It keeps no other state.
 */
final class SecondDialogChangeListener implements ChangeListener {
    private ProgrammationHebdoDialog dialog;

    /**
     * Constructeur de la classe.
     * @param programmationHebdo L'instance de la classe ProgrammationHebdoDialog
     */
    SecondDialogChangeListener(ProgrammationHebdoDialog programmationHebdo) {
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
