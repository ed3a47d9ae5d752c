package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple adapter that invokes the {@link AlternancePanel#showNextCard()} method.
 */
final class NextListener implements ActionListener {
	
	private AlternancePanel panel;
	
	/**
	 * Construct a event handler which relays clicks on the next button
	 * to the {@link AlternancePanel#showNextCard()} method.
	 * @param panel The AlternancePanel for which this action handler is valid.
	 */
	NextListener(AlternancePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// showNextCard does nothing on the last card, so manual navigation stops there instead of
		// wrapping to the first card as the timer does.
		panel.showNextCard();
		panel.updateNavButtons();
	}
	
}
