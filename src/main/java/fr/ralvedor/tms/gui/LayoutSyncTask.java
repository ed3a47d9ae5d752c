package fr.ralvedor.tms.gui;

/**
 * Tâche de synchronisation du calque et des panels associés.
 */
final class LayoutSyncTask implements Runnable {

    /**
     * Constructeur.
     * @param panel Panel à synchroniser.
     */
    LayoutSyncTask(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Synchronise les dimensions des panels sur celles du calque:
        this.mainPanel.layeredPane.repaint();
        // Both overlays take the layered pane's bounds so they cover it exactly. validate then
        // lays out their children at the new size.
        this.mainPanel.topPanel.setBounds(this.mainPanel.layeredPane.getBounds());
        this.mainPanel.progressPanel.setBounds(this.mainPanel.layeredPane.getBounds());
        this.mainPanel.topPanel.validate();
        this.mainPanel.progressPanel.validate();

    }

    /**
     * Panel à synchroniser.
     */
    private MainMenuPanel mainPanel;

}
