package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action exécutée lorsque l'utilisateur clique sur le bouton de déselection
 * complète dans les boite de dialogue d'envoi de playlists
 *
 */
final class DeselectAllListener implements ActionListener {

    /**
     * Boite de dialogue gérée
     */
    private PlaylistSendDialog dialog;

    /**
     * Constructeur
     *
     * @param dialog
     *            Boite de dialogue à gérer
     */
    DeselectAllListener(PlaylistSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // optionsPanel is package-private so this listener can reach it. It contains the scroll
        // pane and thus every client checkbox.
        GuiUtils.setAllCheckBoxesSelected(this.dialog.optionsPanel, false);
    }
}
