package fr.ralvedor.tms.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ecouteur de clics transmis au panel du menu principal.
 */
final class TitleClickAdapter extends MouseAdapter {

    /**
     * Constructeur.
     * @param panel Panel à écouter.
     */
    TitleClickAdapter(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Only clicks are forwarded; presses, releases and moves keep the empty MouseAdapter
        // defaults.
        MainMenuPanel.onLogoClicked(this.mainPanel, e);
    }

    /**
     * Panel à écouter.
     */
    private MainMenuPanel mainPanel;

}
