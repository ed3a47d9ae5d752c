package fr.ralvedor.afficheur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of one button of the configuration window to salleScrollBgButtonActionPerformed.
 */
final class SalleScrollBgButtonListener implements ActionListener {
	private AfficheurConfiguration configuration;

	SalleScrollBgButtonListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		AfficheurConfiguration.salleScrollBgButtonActionPerformed(configuration, e);
	}
}
