/*
 * Restores the intermission icon of the blinker's cell, loading the image from the classpath again
 * on every call.
 */
package fr.ralvedor.tms.gui.countdown;

import javax.swing.ImageIcon;

final class SetIconTask implements Runnable {
	private IntermissionBlinker blinker;

	SetIconTask(IntermissionBlinker blinker) {
		this.blinker = blinker;
	}

	@Override
	public final void run() {
		blinker.cell.entracteLabel.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/entracte40.png")));
	}
}
