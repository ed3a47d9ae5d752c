package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action exécutée lorsque l'utilisateur clique sur le bouton de sélection
 * complète dans les boite de dialogue d'envoi de playlists
 *
 */
final class SelectAllListener implements ActionListener {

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
    SelectAllListener(PlaylistSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Same target panel as the uncheck-all action, here ticking every box under it.
        GuiUtils.setAllCheckBoxesSelected(this.dialog.optionsPanel, true);
    }
}
