package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple adapter that shows the previous card of an {@link AlternancePanel}.
 */
final class PreviousListener implements ActionListener {
	
	private AlternancePanel panel;
	
	/**
	 * Construct a event handler which relays clicks on the previous button
	 * to the given {@link AlternancePanel}.
	 * @param panel The AlternancePanel for which this action handler is valid.
	 */
	PreviousListener(AlternancePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// On the first card nothing moves, but the buttons are still refreshed. The index and the
		// shown card name must change together.
		if (this.panel.hasPreviousCard()) {
			this.panel.cardIndex = this.panel.cardIndex - 1;
			this.panel.cardLayout.show(panel.cardPanel, "CARD_" + this.panel.cardIndex);
		}
		
		this.panel.updateNavButtons();
	}
	
}
