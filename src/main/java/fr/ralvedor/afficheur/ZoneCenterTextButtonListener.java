package fr.ralvedor.afficheur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of one button of the configuration window to zoneCenterTextButtonActionPerformed.
 */
final class ZoneCenterTextButtonListener implements ActionListener {
	private AfficheurConfiguration configuration;

	ZoneCenterTextButtonListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		AfficheurConfiguration.zoneCenterTextButtonActionPerformed(configuration, e);
	}
}
