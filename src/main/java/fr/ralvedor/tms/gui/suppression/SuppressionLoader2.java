/*
 * Holds the inputs and results of a background pass that decides which contents, playlists and
 * KDMs the suppression panel should mark as selected. The constructor captures the panel, table,
 * rooms and servers and reads the panel's selected schedules once. start then runs
 * SuppressionCollectTask on a new thread, which replaces servers, groups and devices and passes
 * them back to the panel.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTable;

public final class SuppressionLoader2 {
	final MainTMS mainFrame;
	final ProgressPanel progress;
	final SuppressionPanel source;
	private Thread thread;
	SocketConnector rowTable;
	JXTable table;
	ArrayList<Salle> playlists;
	ArrayList<ServerConfig> items;
	ArrayList<EncodedText> servers;
	ArrayList<BinaryValue> groups;
	ArrayList<LabelValue> devices;
	ArrayList<ContentList2> lines;

	public SuppressionLoader2(MainTMS mainFrame, ProgressPanel progress,
			SuppressionPanel source, JXTable contentTable, SocketConnector rowTable,
			ArrayList kdms, ArrayList<Salle> playlists, ArrayList<ServerConfig> items) {
		this.mainFrame = mainFrame;
		this.progress = progress;
		this.source = source;
		this.rowTable = rowTable;
		table = contentTable;
		this.playlists = playlists;
		this.items = items;
		lines = source.getSelectedSchedules();
		// These start empty so that, if the collect task fails before replacing them, the panel is
		// handed empty lists rather than null.
		servers = new ArrayList<EncodedText>();
		groups = new ArrayList<BinaryValue>();
		devices = new ArrayList<LabelValue>();
	}

	public final void start() {
		SuppressionCollectTask task = new SuppressionCollectTask(this);
		thread = new Thread(task);
		thread.start();
	}
}
