/*
 * Passes every action event, unchanged, to the static BrowserPanel.onZoneSettings together with
 * the panel given at construction.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that forwards actionPerformed events
 */
final class ActionForwarder3100 implements ActionListener {

	private BrowserPanel owner;

	ActionForwarder3100(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		BrowserPanel.onZoneSettings(owner, evt);
	}
}
