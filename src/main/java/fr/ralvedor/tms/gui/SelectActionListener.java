package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class SelectActionListener implements ActionListener {

    /**
     * Constructeur.
     * @param panel Panel à écouter.
     */
    SelectActionListener(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Forwards every event unchanged to onQuitAction, passing the panel as its first argument.
        MainMenuPanel.onQuitAction(this.mainPanel, e);
    }

    /**
     * Panel associé à l'écouteur.
     */
    private MainMenuPanel mainPanel;

}
