/*
 * Holds the KDM entries to copy, the sending server configuration, the window and the progress
 * panel that TransferRunner reads.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

public final class TransferRequest2 {

	MainTMS window;

	ProgressPanel progress;

	ArrayList<KdmEntry> kdms;

	ServerConfig sender;

	public TransferRequest2(MainTMS window, ServerConfig sender, ArrayList<KdmEntry> kdms, ProgressPanel progress) {
		this.progress = progress;
		this.window = window;
		this.kdms = kdms;
		this.sender = sender;
	}
}
