/*
 * Runs on the executor after an on-button click. It reads the selected label, looks up its action
 * and hands both to switchOn; a missing selection gives a null action, which switchOn catches and
 * logs.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.actions.Action;

final class SwitchOnTask implements Runnable {

	private AutomationControlPanel	automationControl;

	SwitchOnTask(AutomationControlPanel automationControl) {
		this.automationControl = automationControl;
	}
	@Override
	public final void run() {
		final String key = (String) automationControl.selector.getSelectedItem();
		final Action action = automationControl.automationsByLabel.get(key);
		AutomationControlPanel.switchOn(automationControl.app, automationControl.screen, action,key);
	}
}
