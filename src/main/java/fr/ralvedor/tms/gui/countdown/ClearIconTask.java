/*
 * Hides the intermission icon of the blinker's cell, run on the Swing event thread.
 */
package fr.ralvedor.tms.gui.countdown;

final class ClearIconTask implements Runnable {
	private IntermissionBlinker blinker;

	ClearIconTask(IntermissionBlinker blinker) {
		this.blinker = blinker;
	}

	@Override
	public final void run() {
		blinker.cell.entracteLabel.setIcon(null);
	}
}
