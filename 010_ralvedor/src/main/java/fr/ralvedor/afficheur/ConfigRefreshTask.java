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
        // The overlay and the scrolling preview take the preview area's bounds, so all three stay
        // stacked. They are validated after the bounds change. Since this changes Swing
        // components, it should run on the event dispatch thread.
        configuration.previewArea.repaint();
        configuration.previewOverlay.setBounds(configuration.previewArea.getBounds());
        configuration.scrollingPreview.setBounds(configuration.previewArea.getBounds());
        configuration.previewOverlay.validate();
        configuration.scrollingPreview.validate();
    }
}
