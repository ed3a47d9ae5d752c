package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ChoiceStateListener implements ItemListener {
	private CinemaAssociationDialog owner;

	ChoiceStateListener(CinemaAssociationDialog owner) {
		this.owner = owner;
	}

	/**
	 * Forwards new-film option changes to choiceItemChanged, which re-evaluates the validate button.
	 */
	public final void itemStateChanged(ItemEvent event) {
		CinemaAssociationDialog.choiceItemChanged(this.owner, event);
	}
}
