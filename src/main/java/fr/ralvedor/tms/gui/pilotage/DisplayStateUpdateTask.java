/*
 * Refreshes a display panel's switch, spacer and labels on the event thread from the state its
 * load task left.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.Messages;

final class DisplayStateUpdateTask implements Runnable {
	
	private DisplayLoadTask loadTask;
	
	DisplayStateUpdateTask(DisplayLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {

		loadTask.panel.toggleSwitch.setOn(loadTask.panel.enabled);
		loadTask.panel.spacer.setEnabled(loadTask.panel.enabled);

		// With some but not all zones active, for example 2 of 5, the warning shows the count as
		// "2/5". With none or all active, only a blank info label is shown.
		if (DisplayPanel.countActive(loadTask.panel.items) > 0 && DisplayPanel.countActive(loadTask.panel.items) < loadTask.panel.items.size()) {
			loadTask.panel.infoLabel.setVisible(false);
			loadTask.panel.warningLabel.setVisible(true);
			loadTask.panel.warningLabel.setText(Messages.getCreationDcpMessage("LBL_AFFICHEURS_ALLUMES") + " " + DisplayPanel.countActive(loadTask.panel.items) + "/" + loadTask.panel.items.size());
			loadTask.panel.warningLabel.setIcon(loadTask.panel.warningIcon);

		} else if(DisplayPanel.countActive(loadTask.panel.items) == 0 || DisplayPanel.countActive(loadTask.panel.items) == loadTask.panel.items.size()) {
			loadTask.panel.warningLabel.setVisible(false);
			loadTask.panel.infoLabel.setText(" ");
			loadTask.panel.infoLabel.setVisible(true);
		}

		// Repaint and validate make the label changes appear.
		loadTask.panel.repaint();
        loadTask.panel.validate();
	}

}
