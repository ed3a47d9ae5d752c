package fr.ralvedor.tms.gui.playlist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ecouteur de changement de valeurs de spinner.
 */
final class SecondsChangeListener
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
    SecondsChangeListener(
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
        // Every seconds change reruns updateDescription, which rebuilds the label text and keeps
        // the seconds minimum consistent with the total.
        this.dialog.updateDescription();
    }
}
