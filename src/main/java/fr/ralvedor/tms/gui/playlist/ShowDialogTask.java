package fr.ralvedor.tms.gui.playlist;

/**
 * Validation de la durée et fermeture de la dialogue, dans la boucle
 * d'événements Swing.
 */
final class ShowDialogTask
        implements Runnable {

    /**
     * La boîte de dialogue.
     */
    private DurationDialog dialog;

    /**
     * Constructeur.
     *
     * @param dialog
     *            La boîte de dialogue.
     */
    ShowDialogTask(
            DurationDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Set before hiding, so the flag is in place when the modal setVisible(true) in the
        // constructor returns to the caller.
        this.dialog.confirmed = true;
        this.dialog.setVisible(false);
    }
}
