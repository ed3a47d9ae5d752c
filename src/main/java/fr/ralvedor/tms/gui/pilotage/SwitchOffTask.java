/*
 * Runs on the executor after an off-button click. It reads the selected label, looks up its action
 * and hands both to switchOff; a missing selection gives a null action, which switchOff catches
 * and logs.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.actions.Action;

final class SwitchOffTask implements Runnable {

	private AutomationControlPanel	automationControl;

	SwitchOffTask(AutomationControlPanel automationControl) {
		this.automationControl = automationControl;
	}
	@Override
	public final void run() {
		final String key = (String) automationControl.selector.getSelectedItem();
		final Action action = automationControl.automationsByLabel.get(key);
		AutomationControlPanel.switchOff(automationControl.app, automationControl.screen, action,key);
	}
}
