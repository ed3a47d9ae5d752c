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
        // Forwards every event unchanged to access$8900, passing the panel as its first argument.
        this.mainPanel.access$8900(this.mainPanel, e);
    }

    /**
     * Panel associé à l'écouteur.
     */
    private MainMenuPanel mainPanel;

}
