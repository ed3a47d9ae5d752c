package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.LabelBorder;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

public class PlaylistPanel extends BasePanel implements StateListener {
	MainTMS tms;
	private Vector rows;
	JXTable table;
	JXTreeTable treeTable;
	DefaultTreeTableModel treeModel;

	ChannelItem selectedServer = null;
	ArrayList<Byte> selectedIds = null;
	boolean dirty = false;
	byte mode = 0;
	String filterText = null;
	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");
	private ActionBinder actionBinder;
	private ActionBinder pickerB;
	int selectedRow = -1;
	boolean dirty2 = false;
	ProgressPanel monitor;
	TicketData currentPlaylist = null;
	int audioChannel;
	String format;
	boolean editable;
	boolean readOnly;
	boolean compact;
	Choice currentSelection = null;
	String language;
	int count;
	private boolean building = false;
	int count2 = 0;
	ArrayList<Salle> cinemas = new ArrayList<>();
	boolean excludeCurrent;
	String scope;
	String comment;
	boolean needsRefresh;
	private JButton addButton;
	private JButton checkButton;
	JButton actionButton;
	private JButton downButton;
	private JButton closeButton2;
	JButton exportButton;
	JButton formatButton;
	private JButton editButton2;
	JComboBox roomCombo;
	JCheckBox activeCheckBox;
	private JLabel choiceLabel;
	private JLabel filterLabel;
	private JLabel durationLabel;
	private JPanel buttonPanel;
	private JPanel buttonsPanel;

	private void addServerNodes(ChannelItem server, boolean hasItems) {
		ShowInfo2 entries = tms.getPlaylistStore().findPlaylist(server.getName());
		byte type;
		// A server with no items is typed -10, which hasBlockedChild looks for. A server with
		// items is typed -5.
		if (!hasItems) {
			type = -10;
		} else {
			type = -5;
		}

		DefaultMutableTreeTableNode node;
		// The server node's duration is scaled by 24 with a window of 24.0. If addNode returns
		// null, no rows are added.
		if ((node = addNode((DefaultMutableTreeTableNode) null, type, entries.getDuration() * 24L, server.getName(),
				24.0D, server.getOwner(), false)) != null) {
			// Each node's user object is a Vector in fixed order: 0 duration*rank, 1 title, 2 type
			// byte, 3 holder, 4 stamp, 5 rank, 6 flagged, 7 selected. findInsertIndex and
			// hasBlockedChild read these by index, so the order must not change.
			Vector entry = entries.getEntries();
			int childIndex = 0;
			DefaultMutableTreeTableNode channelNode = null;
			int channelIndex = 0;

			ScheduleRow row;
			for (Iterator itr = entry.iterator(); itr.hasNext();) {
				row = (ScheduleRow) itr.next();
				byte newline;
				if (row.getKind() == 2) {
					newline = row.getSubKind();
				} else if (row.getKind() == 1) {
					newline = -1;
				} else {
					newline = -4;
				}

				long playerKind = row.getDuration() * row.getRank();
				String playerOrder = row.getTitle();
				double windowService = row.getRank();
				SerialValue bool = row.getHolder();
				Vector id;
				(id = new Vector()).add(Long.valueOf(playerKind));
				id.add(playerOrder);
				id.add(Byte.valueOf(newline));
				id.add(bool);
				id.add(new Long(row.getStamp()));
				id.add(Double.valueOf(windowService));
				id.add(Boolean.valueOf(row.isFlagged()));
				id.add(Boolean.valueOf(row.isSelected()));
				DefaultMutableTreeTableNode c = new DefaultMutableTreeTableNode(id);
				// Rows of kind 0 and 2 are top-level; the rows that follow them become their children
				if (row.getKind() == 2 || row.getKind() == 0) {
					this.treeModel.insertNodeInto(c, node, childIndex++);
					channelNode = c;
					channelIndex = 0;
				} else {
					// A kind-1 row must come after a kind 0 or 2 row, because channelNode starts
					// null and is only set by those kinds.
					this.treeModel.insertNodeInto(c, channelNode, channelIndex++);
				}
			}
		}

	}

	final void refreshTotalDuration() {
		long totalDuration = 0L;
		if (treeTable != null && treeTable.getRowCount() > 0) {
			DefaultTreeTableModel model = treeModel;
			DefaultTreeTableModel model2 = treeModel;
			DefaultMutableTreeTableNode root = getRootNode(model2);
			DefaultMutableTreeTableNode root2 = getRootNode(model);
			// Sums from the root over the children up to index childCount - 1. An empty or absent
			// table leaves the total at 0.
			totalDuration = sumDuration(tms, treeTable.getTreeTableModel(),
					root2, root.getChildCount() - 1, true);
		}

		durationLabel.setText(Messages.getFormattedAssistantMessage("LBL_DUREE_TOTALE",
				new String[] { HypervisorDao.formatHms(totalDuration) }));
		if (selectedServer != null) {
			setHeaderTitle(selectedServer.getName());
		} else {
			setHeaderTitle("");
		}
	}

	public static DefaultMutableTreeTableNode getRootNode(DefaultTreeTableModel model) {
		return (DefaultMutableTreeTableNode) model.getRoot();
	}

	private static int findInsertIndex(DefaultMutableTreeTableNode parent, long time) {
		Vector rowData = (Vector) parent.getUserObject();
		long durationLimite = (Long) rowData.get(0);
		double windowService = (Double) rowData.get(5);
		if (windowService == 0.0D) {
			windowService = 24.0D;
		}

		// Undoes the scaling applied when the parent was built. A duration of 3600 stored as
		// 3600*24 = 86400, divided by a window of 24, gives 3600 back. A window of 0 is read as 24
		// so the division is never by zero.
		long allowable = (long) ((double) durationLimite / windowService);

		for (int i = 0; i < parent.getChildCount(); ++i) {
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) parent.getChildAt(i);
			Vector childData = (Vector) node.getUserObject();
			long childTime = (Long) childData.get(4);
			byte type = (Byte) childData.get(2);
			boolean isSelected = (Boolean) childData.get(6);
			// Type -1 children whose element 6 is false have a time counted back from the end of
			// the parent, so they are compared as allowable - time.
			if (type == -1 && !isSelected) {
				childTime = allowable - childTime;
			}

			// Returns the first child that starts later, or the first type -2 child, so a new row
			// never goes after a -2 child. With no match the row is appended at the end.
			if (childTime > time || type == -2) {
				return i;
			}
		}

		return parent.getChildCount();
	}

	private static boolean hasBlockedChild(DefaultMutableTreeTableNode parent) {
		boolean hasBlocked = false;

		for (int i = 0; i < parent.getChildCount(); ++i) {
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) parent.getChildAt(i);
			Vector childData = (Vector) node.getUserObject();
			byte type;
			if ((type = (Byte) childData.get(2)) == -10) {
				hasBlocked = true;
				break;
			}
		}

		return hasBlocked;
	}

	protected final void setHeaderTitle(String serverName) {
		String text;
		if (mode == 2) {
			text = "<html>" + Messages.getUserManagementMessage("LBL_MODELE_PLAYLIST");
		} else if (mode == 1) {
			text = "<html>" + Messages.getUserManagementMessage("LBL_PACK");
		} else if (mode == 5) {
			text = "<html>" + Messages.getUserManagementMessage("LBL_PACK_ENTRACTE");
		} else {
			text = "<html>" + Messages.getUserManagementMessage("LBL_PLAYLIST");
		}

		applyLabel(text + ": <b>" + serverName + "</b>");
	}

	private void setNewTitle() {
		String text;
		if (mode == 2) {
			text = Messages.getUserManagementMessage("LBL_MODELE_PLAYLIST_NEW");
		} else if (mode == 1) {
			text = Messages.getUserManagementMessage("LBL_PACK_NEW");
		} else if (mode == 5) {
			text = Messages.getUserManagementMessage("LBL_PACK_ENTRACTE");
		} else {
			text = Messages.getUserManagementMessage("LBL_PLAYLIST_NEW");
		}

		applyLabel(text);
	}

	private void applyLabel(String text) {
		this.roomCombo.setVisible(true);
		this.filterLabel.setVisible(true);
		this.choiceLabel.setVisible(true);
		this.downButton.setVisible(true);
		this.actionButton.setVisible(true);
		// Mode 4 hides the room and filter controls. Mode 2 alone shows export.
		if (mode == 2) {
			this.editButton2.setVisible(false);
			this.exportButton.setVisible(true);
		} else if (mode == 4) {
			this.editButton2.setVisible(true);
			this.roomCombo.setVisible(false);
			this.filterLabel.setVisible(false);
			this.choiceLabel.setVisible(false);
			this.downButton.setVisible(false);
			this.actionButton.setVisible(false);
			this.exportButton.setVisible(false);
		} else {
			this.editButton2.setVisible(true);
			this.exportButton.setVisible(false);
		}

		// The duration label itself is hidden because its text is folded into the border title.
		this.durationLabel.setVisible(false);
		text = text + " - " + this.durationLabel.getText() + "</html>";
		JLabel label = new JLabel(text);
		LabelBorder border = new LabelBorder(label, this.buttonsPanel,
				BorderFactory.createEtchedBorder());
		this.buttonsPanel.setBorder(border);
		if (this.mode != 4) {
			this.activeCheckBox.setVisible(false);
		} else {
			this.activeCheckBox.setVisible(true);
		}

		if ((this.mode == 1 || this.mode == 5) && !tms.isRestrictedMode()) {
			this.addButton.setVisible(true);
		} else {
			this.addButton.setVisible(false);
		}

		if (this.mode == 0) {
			this.formatButton.setVisible(true);
		} else {
			this.formatButton.setVisible(false);
		}

		this.closeButton2.setVisible(this.mode != 1 && this.mode != 5 && this.mode != 4);
		this.buttonsPanel.repaint();
	}

	final void setModified(boolean modified) {
		this.dirty = modified;
		String text = ((LabelBorder) this.buttonsPanel.getBorder()).getText();
		// The title is assumed to start with the 6-character "<html>". Marking turns
		// "<html>Playlist" into "<html>* Playlist", and unmarking strips the 8-character "<html>*
		// " back off. Each branch only runs when the marker state actually changes.
		if (modified && !text.startsWith("<html>* ")) {
			text = text.substring(6);
			((LabelBorder) this.buttonsPanel.getBorder()).setText("<html>* " + text);
			this.repaint();
		} else if (!modified && text.startsWith("<html>* ")) {
			((LabelBorder) this.buttonsPanel.getBorder()).setText("<html>" + text.substring(8));
			this.repaint();
		}
	}

	public final boolean isModified() {
		return this.dirty;
	}

	public final TicketData getCurrentPlaylist() {
		return this.currentPlaylist;
	}

	private boolean confirmDiscard(boolean clear, boolean opening) {
		DefaultTreeTableModel model = treeModel;
		DefaultMutableTreeTableNode node = getRootNode(model);
		// No dialog is shown when the tree is empty or nothing was modified. clear takes
		// precedence over opening when choosing the message.
		boolean success = node.getChildCount() == 0;
		success = success || !dirty;
		String message;
		if (clear) {
			message = Messages.getUserManagementMessage("MSG_CONFIRM_NOUVELLE_PLAYLIST");
		} else if (opening) {
			message = Messages.getUserManagementMessage("MSG_CONFIRM_OUVRIR_PLAYLIST");
		} else {
			message = Messages.getUserManagementMessage("MSG_CONFIRM_RAFRAICHIR");
		}

		success = success
				|| GuiUtils.showConfirmDialog(tms, message,
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		return success;
	}

	public final void refreshSalles(BinaryValue salleName, Salle salle,
									boolean mp3, ScheduleOptions options, boolean warnInaccessible) {
		try {
			int step = tryAcquireStep();
			// A step of -1 means none was acquired. Progress is shown only in mode 1 when count2
			// is positive.
			if (mode == 1 && step != -1 && count2 > 0) {
				monitor.startTask(500L, false, step,
						Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
			}

			ArrayList salles = tms.getPlaylistStore().getSalles(salleName);
			// The extra room is added once, and never in mode 5.
			if (salle != null && !salles.contains(salle) && mode != 5) {
				salles.add(salle);
			}

			int index = 0;
			// Unreachable rooms are reported, remembered and left out of the targets
			for (Salle channels : (ArrayList<Salle>) salles.clone()) {
				// A room already in cinemas is dropped without being probed again. Any other room
				// is probed with a 1500 ms timeout and dropped if unreachable. The loop runs over
				// a clone because it removes from the list it checks.
				if (!cinemas.contains(channels) && channels.getServer().hasSlot(1500)) {
					continue;
				}

				if (warnInaccessible) {
					GuiUtils.showMessageDialog(tms,
							Messages.getFormattedSalleMessage("MSG_SALLE_INACCESSIBLE",
									new Object[] { channels }),
							tms.getTitle(), 2);
				}

				salles.remove(channels);
				if (!cinemas.contains(channels)) {
					cinemas.add(channels);
				}

				if (mode == 1) {
					advanceStep(true);
				}
			}

			for (Salle channels : (ArrayList<Salle>) salles) {
				// index is counted before the mp3 filter, so it matches the room's position in the
				// list.
				index++;
				// With mp3 set, only rooms of type 5, or type 6 with screen number 5, are
				// processed.
				if (mp3 && channels.getType() != 5
						&& (channels.getType() != 6 || channels.getScreenNumber() != 5)) {
					continue;
				}

				String channelName = tms.getPlaylistStore().getSplTitle(salleName);
				ChannelItem channel = new ChannelItem(salleName, channelName);
				ShowInfo2 playlist;
				// A visible playlist has its date cleared for this room before transfers start.
				if ((playlist = tms.getPlaylistStore().getPlaylist(salleName)).isVisible()) {
					tms.getPlaylistStore().setDate(channels.getName2(), (Date) null);
				}
				ArrayList id = tms.getPlaylistStore().getSubPlaylists(salleName, channels, false);
				boolean firstPass = true;
				boolean dcpAvailable = true;
				ArrayList targetSalles = new ArrayList();
				targetSalles.add(channels);

				// Only the result of the first transfer decides whether the others are sent
				for (BinaryValue podServerId : (ArrayList<BinaryValue>) id) {
					if (firstPass) {
						HashMap global = TransferHelper.generateTransfers(tms, this, monitor,
								tms.getSettings(), targetSalles,
								channel, true, null,
								null, true,
								podServerId, false, false, false,
								null, options, false);
						Iterator outer = global.entrySet().iterator();
						while (outer.hasNext()) {
							HashMap inner = (HashMap) ((Map.Entry) outer.next()).getValue();
							for (Iterator results = inner.entrySet().iterator(); results.hasNext();) {
								Map.Entry result = (Map.Entry) results.next();
								// Any result other than 1 marks the first transfer as failed and
								// stops all further sub-playlists for this room.
								if (((Integer) result.getValue()).intValue() != 1) {
									dcpAvailable = false;
									break;
								}
							}
							if (!dcpAvailable) {
								break;
							}
						}
						if (!dcpAvailable) {
							break;
						}
					} else {
						TransferHelper.generateTransfers(tms, this, monitor,
								tms.getSettings(), targetSalles,
								channel, true, null,
								null, false, podServerId,
								false, false, false,
								null, options, false);
					}
					firstPass = false;
				}

				// The whole playlist is sent only when the room has no sub-playlists. The last
				// argument is true only for the last room in the list.
				if (dcpAvailable && (id == null || id.isEmpty())) {
					TransferHelper.generateTransfers(tms,
							mode == 1 ? this : null, monitor, tms.getSettings(),
							targetSalles, channel, true,
							null, null, true, null,
							false, false, mode == 5,
							null, options,
							index == salles.size());
				}
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}

	}

	private void joinRemoteCinema(BinaryValue cinemaName) {
		try {
			TabletWebServiceClient source = getSelectedSite();
			String playlistTitle = tms.getRemoteStore().getSplTitle(cinemaName);
			PlaylistSendDialog dialog = new PlaylistSendDialog(tms, tms.getRemoteStore().getHost(), true, playlistTitle, source);
			tms.getRemoteStore().getMacros();
			ArrayList destination = dialog.getSelectedEntries();
			dialog.dispose();
			ArrayList connected = new ArrayList();
			String errorList = "";

			for (Iterator itr = destination.iterator(); itr.hasNext();) {
				TabletWebServiceClient sitePanel = (TabletWebServiceClient) itr.next();
				// Unreachable sites are gathered into one "<br>- " separated list. The transfer
				// goes only to connected sites, and the warning is shown afterwards.
				if (!sitePanel.checkConnection()) {
					errorList = TextUtils.join("<br>- ", errorList, sitePanel.getName());
				} else {
					connected.add(sitePanel);
				}
			}

			ShowInfo2 receiver = tms.getRemoteStore().findPlaylist(playlistTitle);
			TransferHelper.transferPacks(tms, monitor, connected, receiver, mode);
			if (!errorList.isEmpty()) {
				GuiUtils.showMessageDialog(tms,
						Messages.getFormattedMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA_DISTANT", new Object[] { errorList }),
						tms.getTitle(), 2);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}

	}

	final void createNewPlaylist(boolean hour24Mode) {
		if (confirmDiscard(true, false)) {
			this.checkButton.setEnabled(true);
			this.currentSelection = null;
			this.currentPlaylist = null;
			byte selection;
			// In 24-hour mode the type dialog is skipped and mode 0 is used. A selection of -1
			// means the dialog was cancelled and nothing is reset.
			if (!hour24Mode) {
				PlaylistTypeDialog dialog = new PlaylistTypeDialog(tms, true, this);
				selection = dialog.getSelection();
				dialog.dispose();
				if (selection == -1) {
					return;
				}
			} else {
				selection = 0;
			}

			// The table is rebuilt before mode changes, and the title is set only after the
			// formats are reset.
			this.createTreeTable(true);
			this.mode = selection;
			this.compact = false;
			this.format = "2D";
			this.editable = false;
			this.readOnly = false;
			this.language = null;
			this.count = 0;
			((IconToggleButton) this.formatButton).setOff();
			((IconToggleButton) this.exportButton).setOff();
			this.excludeCurrent = false;
			this.needsRefresh = false;
			this.scope = "Scope";
			this.comment = "";
			this.setNewTitle();
			this.activeCheckBox.setSelected(false);
			// Mode 4 uses the flat table and sets building. Every other mode clears building.
			if (selection == 4) {
				this.refreshFlatTable(false);
				this.buildTreeTable(true);
				this.attachListeners();
				this.updateTotalDuration();
				this.building = true;
			} else {
				this.building = false;
				this.refresh(false);
				if (this.mode == 3) {
					this.loadPlaylist((String) null);
					this.scope = "Scope";
					this.comment = "";
					this.excludeCurrent = false;
					this.needsRefresh = false;
				} else if (this.mode == 2) {
					this.selectedServer = null;
					String baseName = Messages.getUserManagementMessage("LBL_EMPLACEMENT_FILM");
					this.refreshTotalDuration();
					this.addNode(null, (byte) -8, 0L, baseName, 24.0D, null, false);
				} else {
					this.selectedServer = null;
					this.refreshTotalDuration();
				}

				this.attachListeners();
				this.refreshSaveButton();
				this.audioChannel = 0;
			}

		}
	}

}
