package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class OpenActionListener implements ActionListener {

    /**
     * Constructeur.
     * @param panel Panel à surveiller.
     */
    OpenActionListener(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Forwards every event unchanged to onTransportOverflowAction, passing the panel as its first argument.
        MainMenuPanel.onTransportOverflowAction(this.mainPanel, e);
    }

    /**
     * Panel à surveiller.
     */
    private MainMenuPanel mainPanel;

}
