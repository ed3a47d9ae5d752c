package fr.ralvedor.tms.gui.playlist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ecouteur de changement de valeurs de spinner.
 */
final class MinutesChangeListener
        implements ChangeListener {

    /**
     * L'objet.
     */
    private DurationDialog dialog;

    /**
     * Constructeur.
     *
     * @param dialog
     *            La boîte de dialogue
     */
    MinutesChangeListener(
            DurationDialog dialog) {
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
        // Every minutes change reruns updateDescription. That may switch the seconds minimum
        // between 0 and 1 and turn a zero total into one second.
        this.dialog.updateDescription();
    }
}
