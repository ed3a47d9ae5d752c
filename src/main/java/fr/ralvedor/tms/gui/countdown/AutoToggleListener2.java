package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class that contains actions when clicking on the "Automatic" checkbox
 *
 */
final class AutoToggleListener2 implements ActionListener {
	
	private AlternancePanel panel;
	
	/**
	 * Construct a event handler which listens events on the checkbox
	 * that allow users to switch between automatic and manual mode.
	 * @param panel The AlternancePanel for which this action handler is valid.
	 */
	AutoToggleListener2(AlternancePanel panel) {
		super();
		this.panel = panel;
	}
	
	/**
	 * Action taken when click on "Automatic" checkbox
	 */
	@Override
	public final void actionPerformed( ActionEvent e ) {
		
		// The checkbox state decides the mode and overrides the value set by buildCards.
		panel.autoMode = panel.autoCheckBox.isSelected();
		
		if( panel.autoMode ) {
			// A fresh timer is made on each enable, using the delay read at construction.
			// Disabling stops it and drops the reference, so no old timer keeps firing.
			panel.autoTimer = panel.createTimer();
			panel.autoTimer.start();
		} else if( panel.autoTimer != null ) {
			panel.autoTimer.stop();
			panel.autoTimer = null;
		}
		
	}
	
}
