package fr.ralvedor.tms.gui.pilotage;

/**
 * Tache de redessin exécutée sur le fil graphique de Swing
 * à la suite de l'événement d'affichage.
 */
final class RepaintTask implements Runnable {
    
    // panneau géré
    private StoragePanel panel;
    
    /**
     * Constructeur de la classe.
     * @param panel Panneau géré.
     */
    RepaintTask(StoragePanel panel) {
        this.panel = panel;
    }
    
    /**
     * Action déclencheuse
     */
    @Override
    public final void run() {
        // Children of the layered pane get no layout manager, so libraryPanel and progressPanel,
        // when set, are stretched to layers.getBounds() and then validated.
        this.panel.layers.repaint();
        this.panel.libraryPanel.setBounds(this.panel.layers.getBounds());
        if (this.panel.progressPanel != null) {
            this.panel.progressPanel.setBounds(this.panel.layers.getBounds());
        }
        this.panel.libraryPanel.validate();
        if (this.panel.progressPanel != null) {
            this.panel.progressPanel.validate();
        }
    }
    
}
