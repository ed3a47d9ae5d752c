package fr.ralvedor.afficheur;

/**
 * Redessine la zone d'apercu de la configuration et y recale les composants superposes.
 */
/* package */final class ConfigRefreshTask implements Runnable {

    /** La configuration dont l'apercu est rafraichi. */
    private AfficheurConfiguration configuration;

    /**
     * Construit une nouvelle tache de rafraichissement de l'apercu.
     * @param afficheurConfiguration la configuration a rafraichir
     */
    /* package */ConfigRefreshTask(final AfficheurConfiguration afficheurConfiguration) {
        configuration = afficheurConfiguration;
    }

    /**
     * Redessine l'apercu puis recale et valide les composants superposes.
     */
    public final void run() {
        // The root panel and the progress overlay take the layered pane's bounds, so all three stay
        // stacked. They are validated after the bounds change. Since this changes Swing
        // components, it should run on the event dispatch thread.
        configuration.layeredPane.repaint();
        configuration.rootPanel.setBounds(configuration.layeredPane.getBounds());
        configuration.progressPanel.setBounds(configuration.layeredPane.getBounds());
        configuration.rootPanel.validate();
        configuration.progressPanel.validate();
    }
}
