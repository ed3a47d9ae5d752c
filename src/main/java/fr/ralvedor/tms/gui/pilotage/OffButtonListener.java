/*
 * Each click schedules a SwitchOffTask 100 ms later on the panel's shared executor, so the device
 * command runs off the Swing event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

final class OffButtonListener implements ActionListener {
	
	private AutomationControlPanel	automationControl;
	
	OffButtonListener(AutomationControlPanel automationControl) {
		this.automationControl=automationControl;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent evt) {
		automationControl.scheduler.schedule(new SwitchOffTask(automationControl),100,TimeUnit.MILLISECONDS);		
		}	
	}
