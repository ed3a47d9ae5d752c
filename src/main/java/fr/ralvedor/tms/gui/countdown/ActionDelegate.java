package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to the play button handler of the cell bound at construction.
 */
final class ActionDelegate implements ActionListener {
	private ProjectorStatusPanel cell;

	ActionDelegate(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		cell.playButtonActionPerformed(event);
	}
}
