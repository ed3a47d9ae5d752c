/*
 * Each click schedules a SwitchOnTask 100 ms later on the panel's shared executor, so the device
 * command runs off the Swing event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

final class OnButtonListener implements ActionListener {
	
	private AutomationControlPanel	automationControl;
	
	OnButtonListener(AutomationControlPanel automationControl) {
		this.automationControl=automationControl;
	}
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		automationControl.scheduler.schedule(new SwitchOnTask(automationControl),100,TimeUnit.MILLISECONDS);		
	}
}
