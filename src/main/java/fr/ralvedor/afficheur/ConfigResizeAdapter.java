package fr.ralvedor.afficheur;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Objet pour ecouter les changements de taille d'un composant de la configuration.
 */
/* package */final class ConfigResizeAdapter extends ComponentAdapter {
	private AfficheurConfiguration configuration;

	ConfigResizeAdapter(AfficheurConfiguration afficheurConfiguration) {
		configuration = afficheurConfiguration;
	}

	/**
	 * Only resize events are forwarded. Moved, shown and hidden keep ComponentAdapter's empty
	 * bodies.
	 */
	public final void componentResized(final ComponentEvent e) {
		AfficheurConfiguration.formComponentResized(configuration, e);
	}
}
