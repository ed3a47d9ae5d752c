package fr.ralvedor.afficheur;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Transmet les changements d'etat d'un controle des panneaux de configuration a
 * l'AfficheurConfiguration.
 */
/* package */final class ConfigItemSender implements ItemListener {
	private AfficheurConfiguration configuration;

	ConfigItemSender(AfficheurConfiguration afficheurConfiguration) {
		configuration = afficheurConfiguration;
	}

	/**
	 * Invoked when the state of the control changes.
	 */
	public final void itemStateChanged(final ItemEvent e) {
		// Every state change is forwarded, selection and deselection alike; nextSessionFontComboItemStateChanged
		// acts on the selection only.
		AfficheurConfiguration.nextSessionFontComboItemStateChanged(configuration, e);
	}
}
