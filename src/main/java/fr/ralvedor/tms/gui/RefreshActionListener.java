package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class RefreshActionListener implements ActionListener {

    /**
     * Constructeur.
     * @param panel Panel à écouter.
     */
    RefreshActionListener(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Forwards every event unchanged to onUserManagementAction, passing the panel as its first argument.
        MainMenuPanel.onUserManagementAction(this.mainPanel, e);
    }

    /**
     * Panel associé à l'écouteur.
     */
    private MainMenuPanel mainPanel;

}
