package fr.ralvedor.afficheur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the configuration window.
 *
 */
final class ConfigActionListener implements ActionListener {
	private AfficheurConfiguration configuration;

	/**
	 * Constructs an ActionListener for the configuration window.
	 * 
	 * @param configuration
	 *            the window that receives the events
	 */
	ConfigActionListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Holds no state of its own. Every event is passed unchanged to advanceButtonActionPerformed along with the
	 * window given at construction.
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		AfficheurConfiguration.advanceButtonActionPerformed(configuration, e);
	}
}
