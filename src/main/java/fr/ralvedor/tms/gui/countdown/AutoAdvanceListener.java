package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that shows the next card in automatic mode,
 * going back to the first card after the last one
 *
 */
final class AutoAdvanceListener implements ActionListener {
	
	private AlternancePanel panel;

	/**
	 * Auto switcher constructor
	 * 
	 * @param panel Reference to the parent JPanel
	 */
	AutoAdvanceListener(AlternancePanel panel) {
		super();
		this.panel = panel;
	}
	
	/**
	 * This method is called on each tick of the switching timer
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The Swing timer fires on the event dispatch thread. Ticks are ignored unless autoMode is
		// set, and after the last card the display wraps to CARD_0.
		if (panel.autoMode) {
			if (panel.hasNextCard()) {
				panel.showNextCard();
			}
			
			else {
				panel.cardIndex = 0;
				panel.cardLayout.show(this.panel.cardPanel, "CARD_" + panel.cardIndex);
			}
			panel.updateNavButtons();
		}
	}
	
}
