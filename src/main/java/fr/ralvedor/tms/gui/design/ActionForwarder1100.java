/*
 * Calls onToggle(true) on the dialog given at construction for every action event it receives,
 * ignoring the event's contents.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that forwards actionPerformed events
 */
final class ActionForwarder1100 implements ActionListener {

	private ModelSelectionDialog owner;

	ActionForwarder1100(ModelSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.onToggle(true);
	}
}
