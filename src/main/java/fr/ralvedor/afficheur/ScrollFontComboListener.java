package fr.ralvedor.afficheur;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the state changes of the scroll font combo to scrollFontComboItemStateChanged, which acts
 * on the selection only.
 */
final class ScrollFontComboListener implements ItemListener {
	private AfficheurConfiguration configuration;

	ScrollFontComboListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		AfficheurConfiguration.scrollFontComboItemStateChanged(configuration, e);
	}
}
