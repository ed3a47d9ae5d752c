package fr.ralvedor.afficheur;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Marks the configuration as modified when a check box changes, so that quitting offers to save.
 * No style change flag is raised: a check box edit is copied into a screen's style only together
 * with a flagged change.
 */
final class CheckBoxChangeListener implements ItemListener {
	private AfficheurConfiguration configuration;

	CheckBoxChangeListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		AfficheurConfiguration.markModified(configuration, true);
	}
}
