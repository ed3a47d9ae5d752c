package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur pour le bouton « Valider » du dialogue des affiches. Invoque la
 * méthode de rappel de notre boîte de dialogue avec {@code true}.
 */
final class ValidateButtonListener2 implements ActionListener {

    private PosterChoiceDialog dialog;

    ValidateButtonListener2(PosterChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passing true keeps the highlighted poster as the result. The preview files are deleted
     * either way.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.onToggle(true);
    }
}
