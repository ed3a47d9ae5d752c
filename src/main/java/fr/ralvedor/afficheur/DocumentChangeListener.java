package fr.ralvedor.afficheur;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Marks the configuration as modified when the text of a field changes, so that quitting offers
 * to save. No style change flag is raised: a text edit is copied into a screen's style only
 * together with a flagged change.
 */
final class DocumentChangeListener implements DocumentListener {
	private AfficheurConfiguration configuration;

	DocumentChangeListener(final AfficheurConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		AfficheurConfiguration.markModified(configuration, true);
	}

	@Override
	public final void removeUpdate(final DocumentEvent e) {
		AfficheurConfiguration.markModified(configuration, true);
	}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		AfficheurConfiguration.markModified(configuration, true);
	}
}
