package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.errors.ErrorHandler;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.LoadStatus;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ServerKey;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

public class PlaylistPanel extends BasePanel implements StateListener {

	MainTMS tms;
	JXTable table;
	JXTreeTable treeTable;
    DefaultTreeTableModel treeModel;
	ChannelItem selectedServer = null;
	ArrayList<Byte> selectedIds = null;
	boolean dirty = false;
	byte mode = 0;
	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");
	private ActionQueue eventHandler;
	boolean autoRefresh = false;
	ProgressPanel monitor;
	int audioChannel;
	String format;
	boolean editable;
	boolean readOnly;
	boolean compact;

	Choice currentSelection = null;
	String language;
	int count;
    
    int count2 =0;
    int errorCount = 0;
	boolean hidden;
	ArrayList<Salle> cinemas = new ArrayList<Salle>();
	boolean excludeCurrent;
	String scope;

	String comment;
	boolean needsRefresh;
private javax.swing.JButton deleteButton;
private javax.swing.JButton exportButton2;
	JCheckBox activeCheckBox;
	private javax.swing.JPanel buttonPanel;

	/**
	 * The three flags are ignored; this always calls reload(true, false).
	 */
	static boolean reloadDefault(PlaylistPanel panel, boolean first, boolean second, boolean third) {
		return panel.reload(true, false);
	}

	static RowFilter rowFilterFor(PlaylistPanel panel, ArrayList list) {
		return panel.buildRowFilter(list);
	}

	static void onComponentResized(PlaylistPanel panel, ComponentEvent event) {
		// The resize work is deferred with invokeLater so that it runs after the current event has
		// been handled.
		SwingUtilities.invokeLater(new ResizeHandler(panel));
	}

	static void onCancel(PlaylistPanel panel, ActionEvent event) {
		panel.finishEditing(false);
	}

	static void onRefresh(PlaylistPanel panel, ActionEvent event) {
		// A null server id asks for the view to be shown again without choosing a new server.
		panel.showServer((String) null);
	}

	static void onChooseServer(PlaylistPanel panel, ActionEvent event) {
		// Each new choice starts from an empty cinema list and zeroed counters, even when the
		// dialog is then cancelled.
		panel.cinemas.clear();
		panel.count2 = 0;
		panel.errorCount = 0;
		panel.hidden = false;
		// Mode 4 picks a Choice through its own dialog and never loads playlists; the check box is
		// synced to the chosen value afterwards.
		if (panel.mode == 4) {
			Vector servers = panel.tms.getServerManager().getServersForMode(panel.mode);
			Boolean active = panel.activeCheckBox.isSelected();
			if (ChoiceDialog.showDialog(panel, panel.treeModel, servers, panel.currentSelection, panel.mode, active)) {
				panel.currentSelection = ChoiceDialog.getChoice();
				panel.activeCheckBox.setSelected(panel.currentSelection.isActive());
				panel.applyFilter(panel.currentSelection.isFiltered());
				panel.updateView(false);
			}
			return;
		}
		try {
			boolean secondaryMode = false;
			boolean linkedMode = false;
			boolean exclude = false;
			boolean refresh = false;
			String scopeValue = null;
			String commentValue = null;
			if (panel.mode == 2) {
				secondaryMode = true;
				exclude = panel.excludeCurrent;
				scopeValue = panel.scope;
				commentValue = panel.comment;
				refresh = panel.needsRefresh;
			} else if (panel.mode == 5) {
				linkedMode = true;
			}
			// The audio channel goes to the chooser only in mode 0; -1 is passed otherwise.
			int channel = -1;
			if (panel.mode == 0) {
				channel = panel.audioChannel;
			}
			Vector servers;
			if (!panel.tms.isRemoteMode()) {
				Salle salle;
				// Outside mode 3, the servers of the selected room join the list, and it is sorted
				// again because they are appended at the end.
				if ((salle = panel.getSelectedSalle()) != null && panel.mode != 3) {
					(servers = panel.tms.getServerManager().getServers(false, true, false))
							.addAll(panel.tms.getServerManager().getServersOfSalle(salle));
					Collections.sort(servers);
				} else {
					servers = panel.tms.getServerManager().getServers(false, true, false);
				}
			} else {
				servers = panel.tms.getRemoteServerManager().getServers(false, true, false);
			}
			Vector groups = panel.tms.getServerManager().getServerGroups();
			String serverId;
			// A null id means the chooser was dismissed, so nothing else changes.
			if ((serverId = ServerChooser.choose(panel, panel.treeModel, panel.format, servers, panel.selectedServer,
					panel.mode, panel.tms.getServerManager().getPrimaryServers(true),
					panel.tms.getServerManager().getSecondaryServers(true), secondaryMode, exclude, scopeValue,
					commentValue, channel, panel.compact, panel.language, panel.count, panel.editable, linkedMode,
					groups, panel.readOnly, refresh)) == null) {
				return;
			}
			panel.updateView(false);
			if (!panel.tms.isRemoteMode()) {
				ServerKey key = new ServerKey(serverId);
				if (panel.mode != 0 && panel.mode != 5) {
					if (panel.mode == 1) {
						ArrayList<String> linkedIds = panel.tms.getServerManager().getLinkedServerIds(key);
						LoadStatus status = new LoadStatus();
						// Total of playlists over the linked servers, a room without any counting as one
						int total = 0;
						for (String linkedId : linkedIds) {
							ArrayList<Salle> salles = panel.tms.getServerManager().getSalles(new ServerKey(linkedId));
							for (Salle salle : salles) {
								ArrayList playlists;
								if ((playlists = panel.tms.getServerManager().getPlaylists(new ServerKey(linkedId), salle, false))
										!= null && !playlists.isEmpty()) {
									total += playlists.size();
									continue;
								}
								total++;
							}
						}
						// With linked rooms holding 3 playlists, 0 playlists and a null list,
						// count2 becomes 3 + 1 + 1 = 5.
						panel.count2 = total;
						PlaylistLoader loader;
						(loader = new PlaylistLoader(panel.tms, panel, null, false, status, linkedIds)).launch();
						// The selected server is found by key; if no entry matches, the previous
						// selection is kept, and if several match, the last one wins.
						for (Object item : panel.tms.getServerManager().getPrimaryServers(true)) {
							ChannelItem server = (ChannelItem) item;
							if (server.getKey().equals(key)) {
								panel.selectedServer = server;
							}
						}
					} else if (panel.mode == 2) {
						for (Object item : panel.tms.getServerManager().getSecondaryServers(true)) {
							ChannelItem server = (ChannelItem) item;
							if (server.getKey().equals(key)) {
								panel.selectedServer = server;
							}
						}
					}
				} else {
					// Modes 0 and 5 load the selected server for the current room first, with true
					// as the last argument.
					Salle salle = panel.getSelectedSalle();
					LoadStatus status = new LoadStatus();
					boolean first = true;
					panel.loadPlaylists(key, salle, false, status, true);
					if (panel.mode == 5) {
						ArrayList<String> linkedIds = panel.tms.getServerManager().getLinkedServerIds(key);
						for (String linkedId : linkedIds) {
							// Linked servers are loaded with no room; only the first of them gets
							// true as the last argument.
							panel.loadPlaylists(new ServerKey(linkedId), null, true, status, first);
							first = false;
						}
					}
					for (Object item : panel.tms.getServerManager().getServers(true, true, true)) {
						ChannelItem server = (ChannelItem) item;
						if (server.getKey().equals(key)) {
							panel.selectedServer = server;
						}
					}
				}
				// Every local mode except 1 refreshes all views; mode 1 hands its linked ids to
				// PlaylistLoader instead.
				if (panel.mode != 1) {
					panel.tms.refreshAll();
				}
				return;
			}
			// In remote mode there is no room filter and count2 stays 0.
			ServerKey key = new ServerKey(serverId);
			panel.loadRemotePlaylists(key);
			if (panel.mode == 0 || panel.mode == 5) {
				if (panel.mode == 5) {
					ArrayList<String> linkedIds = panel.tms.getServerManager().getLinkedServerIds(key);
					for (String linkedId : linkedIds) {
						panel.loadRemotePlaylists(new ServerKey(linkedId));
					}
				}
				for (Object item : panel.tms.getServerManager().getServers(true, true, true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getKey().equals(key)) {
						panel.selectedServer = server;
					}
				}
				return;
			}
			if (panel.mode == 1) {
				ArrayList<String> linkedIds = panel.tms.getServerManager().getLinkedServerIds(key);
				for (String linkedId : linkedIds) {
					panel.loadRemotePlaylists(new ServerKey(linkedId));
				}
				for (Object item : panel.tms.getServerManager().getPrimaryServers(true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getKey().equals(key)) {
						panel.selectedServer = server;
					}
				}
				return;
			}
			if (panel.mode == 2) {
				for (Object item : panel.tms.getServerManager().getSecondaryServers(true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getKey().equals(key)) {
						panel.selectedServer = server;
					}
				}
			}
			return;
		} catch (Exception e) {
			ErrorHandler.handle(e, panel);
			return;
		}
	}

	static void onValidate(PlaylistPanel panel, ActionEvent event) {
		// Only validation clears the dirty flag; cancelling leaves it as it was.
		panel.dirty = false;
		panel.finishEditing(true);
	}

}
