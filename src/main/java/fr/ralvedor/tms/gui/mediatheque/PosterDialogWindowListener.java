package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Masque la boîte de dialogue de sélection d'affiche lors de la fermeture de
 * la fenêtre.
 */
final class PosterDialogWindowListener extends WindowAdapter {

    private PosterChoiceDialog dialog;

    PosterDialogWindowListener(PosterChoiceDialog dialog) {

        this.dialog = dialog;
    }

    /**
     * Hiding here skips onToggle, so validated keeps its last value and the preview files are not
     * deleted.
     */
    @Override
    public final void windowClosing(WindowEvent e) {

        dialog.setVisible(false);
    }

}
