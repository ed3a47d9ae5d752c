package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.errors.ErrorReporter;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaEntry;
import fr.ralvedor.tms.modele.PrimaryLibrary;
import fr.ralvedor.tms.modele.Screen;
import fr.ralvedor.tms.modele.ScreenBase;
import fr.ralvedor.tms.modele.SecondaryLibrary;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition;
import fr.ralvedor.tms.serveurs.ContentPackage;
import fr.ralvedor.tms.util.Dialogs;
import fr.ralvedor.tms.util.ToggleIndicator;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tools.PlaylistRefreshTask;
import fr.ralvedor.tools.RoomSelectionDialog;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * The static handlers below receive the panel explicitly and never read the event argument.
 */
public class PlaylistPanel extends fr.ralvedor.tms.gui.BasePanel implements fr.ralvedor.tms.util.StateListener{

	MainTMS tms;
	private Vector rowData;

	JXTable table;
	JXTreeTable treeTable;
	DefaultTreeTableModel treeModel;
	
	ChannelItem selectedServer = null;
	ArrayList<Byte> selectedIds = null;
	boolean dirty = false;

	byte mode = 0;
	
	String filterText = null;


	public static final String ALL_ROOMS_LABEL = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MOT_TOUTES_SALLES");





	private ActionQueue eventHandler;
	private ContentLoader contentLoader;
	private PanelActions actions;
	private ActionBinder actionBinder;
	
	
	int selectedRow = -1;
	int focusRow = -1;
	boolean autoRefresh = false;

	ProgressPanel monitor;





	TicketData currentPlaylist = null;
	int audioChannel;
	String format;
	boolean editable, readOnly, compact;
	String language;

		
	
	
	int count;
	
	
	private int state = 0;
	private boolean building = false;
	int count2 = 0;

	int errorCount = 0;
	
	
	
	
	

	
	
	
	
	
	boolean excludeCurrent;
	String scope;

	String comment;

	boolean needsRefresh;
	
	
	

	private JButton newButton;
	JButton actionButton;


	JButton exportButton;



	
	
	
	
	
	
	
	
	
	JButton formatButton;

	
	
	
	

	
	
	
	
	
	private JButton editButton2;
	private JButton collapseButton;



	JComboBox roomCombo;

	JCheckBox activeCheckBox;

	private JButton deleteButton;
	private JButton exportButton2;
	private JPanel buttonPanel;

	// Opens the properties dialog of the selected row
	static void showProperties(PlaylistPanel panel, ActionEvent event) {
		// In mode 4, column 0 of the table holds a MediaEntry. Only types 3 and 4 open a dialog,
		// and any other type does nothing.
		if (panel.mode == 4) {
			int selectedRow = panel.table.getSelectedRow();
			if (selectedRow != -1) {
				int modelRow = panel.table.convertRowIndexToModel(selectedRow);
				MediaEntry entry = (MediaEntry) panel.table.getModel().getValueAt(modelRow, 0);
				if (entry.getType() == 3) {
					new TrackPropertiesDialog(panel.tms, true, entry);
					return;
				}
				if (entry.getType() == 4) {
					new ClipPropertiesDialog(panel.tms, true, entry);
				}
			}
			return;
		}
		try {
			int selectedRow = panel.table.getSelectedRow();
			if (selectedRow == -1) {
				return;
			}
			int modelRow = panel.table.convertRowIndexToModel(selectedRow);
			// In the other modes, column 1 holds a Byte type code and column 3 the Composition or
			// ContentPackage. The negative codes listed here get a message instead of properties.
			byte type = ((Byte) panel.table.getModel().getValueAt(modelRow, 1)).byteValue();
			if (type == -3 || type == -1 || type == -2 || type == -4) {
				String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_PROPRIETES_CONTENU_IMPOSSIBLE");
				Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 1);
				return;
			}
			Object value = panel.table.getModel().getValueAt(modelRow, 3);
			if (value instanceof Composition) {
				Composition composition = (Composition) value;
				ArrayList references = new ArrayList<>();
				ArrayList dependencies = new ArrayList<>();
				ArrayList extras = new ArrayList<>();
				// When offline, references and dependencies stay as empty lists.
				if (!panel.tms.isOffline()) {
					references = panel.tms.getLibrary().getReferences(composition);
					dependencies = panel.tms.getLibrary().getDependencies(composition);
				}
				new ContentPropertiesDialog(panel.tms, true, composition, references, dependencies,
						panel.getSelectedContents(true), panel.getSelectedPackages(true), extras);
				return;
			}
			if (value instanceof ContentPackage) {
				ContentPackage contentPackage = (ContentPackage) value;
				ArrayList references = new ArrayList<>();
				ArrayList dependencies = new ArrayList<>();
				new ArrayList<>();
				if (!panel.tms.isOffline()) {
					references = panel.tms.getLibrary().getReferences(contentPackage);
					dependencies = panel.tms.getLibrary().getDependencies(contentPackage);
				}
				new ContentPropertiesDialog(panel.tms, true, contentPackage, type, references, dependencies);
			}
		} catch (Exception e) {
			ErrorReporter.report(e, panel);
		}
	}

	// Lets the user pick the rows to show and filters the table accordingly
	static void chooseFilter(PlaylistPanel panel, ActionEvent event) {
		RoomSelectionDialog dialog = new RoomSelectionDialog(panel.tms, true, panel.selectedIds, false,
				(ToggleIndicator) panel.actionButton, false);
		ArrayList selection = dialog.getSelection();
		// A null selection leaves both the filter and selectedIds unchanged.
		if (selection != null) {
			if (panel.mode != 4) {
				panel.table.setRowFilter(panel.createContentFilter(selection));
			} else {
				panel.table.setRowFilter(panel.createMusicFilter(selection));
			}
			panel.selectedIds = selection;
		}
	}

	// Refreshes the content of the selected room, or of all rooms
	static void refreshContent(PlaylistPanel panel, ActionEvent event) {
		// The library type is checked before the mode, so mode 4 only reloads music when the
		// library is neither primary nor secondary.
		if (panel.tms.getLibrary() instanceof PrimaryLibrary) {
			ArrayList screens = panel.tms.getScreens();
			ScreenBase selected = null;
			ArrayList targets = new ArrayList<>();
			// The combo holds either the all-rooms label or a room number as text. Each entry is
			// parsed, and the last screen with that number is used.
			if (!((String) panel.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
				for (Screen screen : (ArrayList<Screen>) screens) {
					if (screen.getNumber() == Integer.parseInt((String) panel.roomCombo.getSelectedItem())) {
						selected = screen;
					}
				}
				if (selected != null) {
					panel.log(new StringBuilder("Refresh content of \"").append(selected.getName()).append("\"").toString());
					targets.add(selected);
				} else {
					// With no matching screen, the refresh task receives null instead of an empty
					// list.
					targets = null;
				}
			} else {
				panel.log("Refresh All content");
				targets.addAll(panel.tms.getScreens());
				targets.addAll(panel.tms.getOtherDevices());
			}
			ContentRefreshTask task = new ContentRefreshTask(panel.tms, panel.tms.getConnection(), panel.monitor, targets, true);
			task.start();
			return;
		}
		if (panel.tms.getLibrary() instanceof SecondaryLibrary) {
			PrimaryLibrary library = panel.getPrimaryLibrary();
			PlaylistRefreshTask task = new PlaylistRefreshTask(panel.tms, panel.monitor, panel.tms.getConfig(), library);
			task.start();
			return;
		}
		if (panel.mode == 4) {
			panel.log("Refresh playlist music");
			panel.loadMusic(panel.activeCheckBox.isSelected());
			panel.reload();
			return;
		}
		try {
			ArrayList screens = panel.tms.getScreens();
			ScreenBase selected = null;
			if (!((String) panel.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
				for (Screen screen : (ArrayList<Screen>) screens) {
					if (screen.getNumber() == Integer.parseInt((String) panel.roomCombo.getSelectedItem())) {
						selected = screen;
					}
				}
				if (selected != null) {
					panel.log(new StringBuilder("Refresh content of \"").append(selected.getName()).append("\"").toString());
				}
			} else {
				panel.log("Refresh All content");
			}
			// The worker gets null as its screen when all rooms are chosen or no screen matches.
			RefreshWorker worker = new RefreshWorker(panel, selected);
			worker.start();
		} catch (Exception e) {
			panel.setCursor(Cursor.getDefaultCursor());
			ErrorReporter.report(e, panel);
		} finally {
			// Restores the default cursor on every path.
			panel.setCursor(Cursor.getDefaultCursor());
		}
	}

	static void expandAction(PlaylistPanel panel, ActionEvent event) {
		panel.expandNodes(false);
	}

	static void collapseAction(PlaylistPanel panel, ActionEvent event) {
		panel.collapseNodes(false);
	}

	static void editAction(PlaylistPanel panel, ActionEvent event) {
		panel.editSelected();
	}

	// Removes the selected rows, from the last one up
	static void removeSelected(PlaylistPanel panel, ActionEvent event) {
		if (panel.mode != 4) {
			try {
				int[] selectedRows = panel.treeTable.getSelectedRows();
				// Rows are removed from the last selected one up, because removing a node shifts
				// the rows below it, and going backwards keeps the indices still to be visited
				// valid.
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					int row = selectedRows[i];
					try {
						// Locked rows are skipped. The inner try lets one failing row be reported
						// without stopping the removal of the others.
						if (row != -1 && !panel.isLockedRow(row)) {
							TreePath path = panel.treeTable.getPathForRow(row);
							DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
							// Channel nodes stay in mode 2
							if (panel.mode != 2
									|| ((Byte) ((Vector) node.getUserObject()).get(2)).byteValue() != -8) {
								panel.treeModel.removeNodeFromParent(node);
								panel.updateTree();
								panel.setModified(true);
							}
						}
					} catch (Exception e) {
						ErrorReporter.report(e, panel);
					}
				}
			} catch (Exception e) {
				ErrorReporter.report(e, panel);
			}
			return;
		}
		try {
			int[] selectedRows = panel.treeTable.getSelectedRows();
			// Same backwards order as above, for the same index-shifting reason.
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				panel.removeMusicRow(selectedRows[i]);
			}
		} catch (Exception e) {
			ErrorReporter.report(e, panel);
		}
	}

	// Asks for a channel or a marker and adds it to the tree
	static void addItem(PlaylistPanel panel, ActionEvent event) {
		try {
			boolean hasChannel = false;
			DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) panel.treeModel.getRoot();
			// Looks for a top-level node of type -8.
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(i);
				if (((Byte) ((Vector) child.getUserObject()).get(2)).byteValue() == -8) {
					hasChannel = true;
				}
			}
			// Outside mode 2 the flag is forced, so the dialog gets true for its fifth argument
			// only in mode 2 when no type -8 node exists yet.
			if (panel.mode != 2) {
				hasChannel = true;
			}
			Vector channels = panel.tms.getLibrary().getChannels(true);
			Vector groups = panel.tms.getLibrary().getGroups(true, true);
			Vector macros = panel.tms.getLibrary().getMacros();
			AddItemDialog dialog = new AddItemDialog(panel.tms, true, channels, groups, !hasChannel, macros);
			ChannelItem channel = dialog.getSelectedChannel();
			byte kind = dialog.getKind();
			MarkerItem marker = dialog.getMarker();
			// The dialog is disposed only after its channel, kind and marker have been read.
			dialog.dispose();
			// A channel with content is checked first, then a marker, then a channel without
			// content, which becomes a type -8 node named after the channel.
			if (channel != null && channel.getContent() != null) {
				if (kind == 0) {
					panel.addChannel(channel, true);
					return;
				}
				panel.addChannel(channel, false);
				return;
			}
			if (marker != null) {
				panel.addNode(null, (byte) -7, 0L, marker.getLabel(), 24.0, marker.getData(), false);
				return;
			}
			if (channel != null) {
				panel.addNode(null, (byte) -8, 0L, channel.getName(), 24.0, null, false);
			}
		} catch (Exception e) {
			ErrorReporter.report(e, panel);
		}
	}

	// Edits the playlist properties, unless the server is a head office one
	static void editPlaylistProperties(PlaylistPanel panel, ActionEvent event) {
		// Head office servers get a message and the properties dialog is not opened.
		if (panel.selectedServer != null && panel.selectedServer.isHeadOffice()) {
			String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_PROPRIETES_PACK_HEADOFFICE");
			Dialogs.showMessage(panel.tms, message, panel.tms.getTitle(), 1);
			return;
		}
		boolean specialMode = panel.mode == 5;
		PlaylistPropertiesDialog dialog = new PlaylistPropertiesDialog(panel.tms, true, panel.currentPlaylist, specialMode);
		TicketData playlist = dialog.showDialog();
		dialog.dispose();
		// The playlist counts as modified when it was added or removed, meaning exactly one of the
		// old and new values is null.
		if (playlist != null && panel.currentPlaylist == null || playlist == null && panel.currentPlaylist != null) {
			panel.setModified(true);
		}
		// When both values exist, equals decides whether the playlist changed.
		if (playlist != null && panel.currentPlaylist != null && !playlist.equals(panel.currentPlaylist)) {
			panel.setModified(true);
		}
		// A null result from the dialog clears the current playlist, and that null is also passed
		// to the selected server.
		panel.currentPlaylist = playlist;
		if (panel.selectedServer != null) {
			panel.selectedServer.setPlaylist(panel.currentPlaylist);
		}
		panel.updatePlaylistInfo();
	}

	// Edits the content filter and highlights its button when a filter is active
	static void editContentFilter(PlaylistPanel panel, ActionEvent event) {
		ContentFilterDialog dialog = new ContentFilterDialog(panel.tms, true, panel.isExtendedMode(), panel.isExtendedMode(),
				panel.format, panel.compact, panel.audioChannel, panel.language, panel.count, panel.editable,
				panel.tms.getLibrary().supportsFormats() || panel.tms.getLibrary().supportsLanguages(), panel.readOnly);
		if (dialog.showDialog()) {
			panel.readOnly = dialog.isReadOnly();
			panel.format = dialog.getFormat();
			panel.editable = dialog.isEditable();
			panel.compact = dialog.isCompact();
			panel.audioChannel = dialog.getAudioChannel();
			panel.language = dialog.getLanguage();
			panel.count = dialog.getCount();
			// The button is highlighted when any option differs from its neutral value. Compact
			// and a non-2D format only count in extended mode, so format "3D" outside extended
			// mode leaves the button unhighlighted.
			if (panel.audioChannel != -1 && panel.audioChannel != 0 || panel.compact && panel.isExtendedMode()
					|| panel.format != null && !"2D".equals(panel.format) && panel.isExtendedMode()
					|| panel.language != null && !"".equals(panel.language) || panel.editable || panel.readOnly) {
				((ToggleIndicator) panel.formatButton).highlight();
			} else {
				((ToggleIndicator) panel.formatButton).unhighlight();
			}
			// Confirming the dialog marks the panel modified even when no value changed.
			panel.setModified(true);
		}
		dialog.dispose();
	}

	// Before switching to the default playlist, offers to remove entries that are not MP3
	static void toggleDefaultPlaylist(PlaylistPanel panel, ActionEvent event) {
		if (panel.activeCheckBox.isSelected()) {
			DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) panel.treeModel.getRoot();
			boolean found = false;
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(i);
				MediaEntry entry = (MediaEntry) ((Vector) child.getUserObject()).get(1);
				// Since && binds tighter than ||, this matches non-MP3 entries of type 3, and
				// every entry of type 2 or type 0 whatever its MP3 flag.
				if (!entry.isMp3() && entry.getType() == 3 || entry.getType() == 2 || entry.getType() == 0) {
					found = true;
					break;
				}
			}
			if (found) {
				String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_SUPPRIMER_NON_MP3_PLAYLIST_DEFAUT");
				// An answer of 1 unchecks the box and keeps the entries. Any other answer removes
				// the non-MP3 entries. loadMusic then uses the final checkbox state.
				if (1 == Dialogs.showConfirm(panel.tms, message, panel.tms.getTitle(), 0)) {
					panel.activeCheckBox.setSelected(false);
				} else {
					panel.removeNonMp3Items();
				}
			}
		}
		panel.loadMusic(panel.activeCheckBox.isSelected());
	}

	// Edits the display options and highlights their button when one is set
	static void editDisplayOptions(PlaylistPanel panel, ActionEvent event) {
		DisplayOptionsDialog dialog = new DisplayOptionsDialog(panel.tms, true, panel.excludeCurrent, panel.scope, panel.comment, panel.needsRefresh);
		if (dialog.showDialog()) {
			panel.excludeCurrent = dialog.isExcludeCurrent();
			panel.scope = dialog.getScope();
			panel.comment = dialog.getComment();
			panel.needsRefresh = dialog.isNeedsRefresh();
			// The button is unhighlighted only when all four options are at their empty or false
			// value.
			if (!panel.excludeCurrent && !panel.needsRefresh && panel.scope.isEmpty() && panel.comment.isEmpty()) {
				((ToggleIndicator) panel.exportButton).unhighlight();
			} else {
				((ToggleIndicator) panel.exportButton).highlight();
			}
			panel.setModified(true);
		}
	}

	static void submitAction(PlaylistPanel panel, ActionEvent event) {
		panel.submit(false);
	}
}
