package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écoute du bouton de validation.
 */
final class ValidateActionListener2
        implements ActionListener {

    /**
     * L'objet.
     */
    private DurationDialog dialog;

    /**
     * Constructeur.
     *
     * @param dialog
     *            La boîte de dialogue.
     */
    ValidateActionListener2(
            DurationDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Goes through onToggle(true), which defers confirmation and hiding through invokeLater
        // instead of hiding the dialog directly.
        this.dialog.onToggle(true);
    }
}
