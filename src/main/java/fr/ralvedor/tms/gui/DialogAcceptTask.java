package fr.ralvedor.tms.gui;

/**
 * Tâche d'acceptation et de fermeture de la boîte de dialogue.
 */
final class DialogAcceptTask implements Runnable {

    /**
     * Constructeur.
     * @param owner Boîte de dialogue parente.
     */
    DialogAcceptTask(final LicenseExpiredDialog owner) {
        this.dialog = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Indique que l'utilisateur a validé:
        this.dialog.accepted = true;
        // The flag is set before hiding, because the constructor returns as soon as the dialog is
        // hidden and the caller then reads true.
        this.dialog.setVisible(false);

    }

    /**
     * Boîte de dialogue parente.
     */
    private LicenseExpiredDialog dialog;

}
