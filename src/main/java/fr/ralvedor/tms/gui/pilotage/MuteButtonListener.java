/*
 * Handles a click on an audio player panel's mute button. It disables the button and shows a
 * pending tooltip until a status update arrives, logs the order, then sends it through a
 * ScanController over the area's players or, when the main object reports an audio player, through
 * a PlaybackTask on a new thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for a click on a mute button */
final class MuteButtonListener implements ActionListener {
	
	private AudioPlayerPanel panel;
	
	MuteButtonListener(AudioPlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.muteButton.setEnabled(false);
		panel.muteButton.setToolTipText(Messages.getCreationDcpMessage("LBL_INTERROGATION_EN_COURS"));
		
		// Log action
		if (panel.muted) {
			// panel.muted holds the current state, so a muted panel logs and sends an unmute.
			panel.logAction("Mute Off");
		}
		else {
			panel.logAction("Mute On");
		}
		
		// Send the mute order
		if (!panel.parent.getTms().isAudioPlayer()) {
			ScanController scanController = new ScanController(panel.playerModel.getPlayers(), panel.muted, panel.parent.getTms(), panel);			
			scanController.startScan();
		}
		else {
			// Area order, sent in a background thread
			PlaybackRequest request = new PlaybackRequest(panel.playerModel, panel.muted, panel.parent.getTms(), panel);  
			PlaybackTask task = new PlaybackTask(request);
			Thread thread = new Thread(task);
			thread.start();
		}
	}
	

}
