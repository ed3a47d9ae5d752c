package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class ServerActionListener implements ActionListener {

    /**
     * Constructeur.
     * @param panel Panel à écouter.
     */
    ServerActionListener(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Forwards every event unchanged to onAutomationAction, passing the panel as its first argument.
        MainMenuPanel.onAutomationAction(this.mainPanel, e);
    }

    /**
     * Panel associé à l'écouteur.
     */
    private MainMenuPanel mainPanel;

}
