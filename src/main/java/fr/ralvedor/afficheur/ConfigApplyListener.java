package fr.ralvedor.afficheur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the configuration window.
 *
 */
final class ConfigApplyListener implements ActionListener {
	private AfficheurConfiguration configuration;

	/**
	 * Bound to one configuration window. Each event goes to saveButtonActionPerformed with that window.
	 */
	ConfigApplyListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		AfficheurConfiguration.saveButtonActionPerformed(this.configuration, e);
	}
}
