package fr.ralvedor.afficheur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Transmet les actions d'un controle des panneaux de configuration a l'AfficheurConfiguration.
 */
/* package */final class ConfigActionSink implements ActionListener {
	private AfficheurConfiguration configuration;

	ConfigActionSink(AfficheurConfiguration afficheurConfiguration) {
		configuration = afficheurConfiguration;
	}

	/**
	 * Invoked when an action occurs on the control.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Each action goes to zoneTopBgButtonActionPerformed with the window given at construction.
		AfficheurConfiguration.zoneTopBgButtonActionPerformed(configuration, e);
	}
}
