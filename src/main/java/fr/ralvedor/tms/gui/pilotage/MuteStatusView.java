package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;

import javax.swing.ImageIcon;

/**
 * The Class MuteStatusView.
 *
 */
public final class MuteStatusView {
	
	/** The main TMS. */
	MainTMS mainTMS;
	
	/** The player area. */
	AudioArea playerArea;
	
	/** The listener. */
	AudioPlayerPanel listener;
	
	/** The icon mute off. */
	final ImageIcon iconMuteOff = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff48.png"));
	
	/** The icon mute on. */
	final ImageIcon iconMuteOn = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn48.png"));
	
	/** The icon mute on warning. */
	final ImageIcon iconMuteOnWarning = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOnAvecWarning48.png"));
	
	/** The icon mute off warning. */
	final ImageIcon iconMuteOffWarning = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOffAvecWarning48.png"));
	
	/**
	 * Instantiates a new mute status view.
	 *
	 * @param mainTMS
	 * @param playerArea
	 * @param listener
	 */
	public MuteStatusView(final MainTMS mainTMS, final AudioArea playerArea, final AudioPlayerPanel listener) {
		this.mainTMS = mainTMS;
		this.playerArea = playerArea;
		this.listener = listener;
	}
	
	/**
	 * Refresh.
	 */
	public final void refresh() {
		// The web service call runs on a new thread so that refresh() returns at once.
		final StatusFetchTask fetchTask = new StatusFetchTask(this);
		final Thread fetchThread = new Thread(fetchTask);
		fetchThread.start();
	}
}
