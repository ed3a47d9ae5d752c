package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.tree.TreePath;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Playlist editor holding a source table and a tree table. It moves rows from the table into the
 * tree according to mode.
 */
public class PlaylistPanel extends BasePanel implements StateListener {

	MainTMS tms;
	private Vector rows;
	JXTable table;
	JXTreeTable treeTable;
	DefaultTreeTableModel treeModel;
	ChannelItem selectedServer = null;
	ArrayList<Byte> selectedIds = null;
	byte mode = 0;

	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");

	private TableDragPressHandler contentLoader;
	private TreeTableDragPressHandler actions;
	private ActionBinder contentB;

	private ActionBinder pickerB;
	/**
	 * -1 means no row.
	 */
	int selectedRow = -1;
	int focusRow = -1;

	boolean autoRefresh = false;
	boolean dirty2 = false;
	int audioChannel;
	String format;
	String language;
	int count2 = 0;

	JButton actionButton;
	private JButton deleteButton;

	@Override
	public final void onToggle(boolean main) {
		if (mode == 4) {
			try {
				int nbRows = 1;
				if (!main) {
					nbRows = table.getSelectedRowCount();
				}

				for (int i = 0; i < nbRows; i++) {
					int row = selectedRow;
					if (!main) {
						row = table.getSelectedRows()[i];
					}

					// A -1 row ends the whole call, not just this row.
					if (row == -1) {
						return;
					}
					int modelRow = table.convertRowIndexToModel(row);

					MediaInfo mediaInfo = (MediaInfo) table.getModel().getValueAt(modelRow, 0);
					// MediaInfo with media type -1 is skipped.
					if (mediaInfo.getMediaType() == -1) {
						continue;
					}

					addMediaNode(mediaInfo);

					updateTotalDuration();

					setModified(true);
				}
			} catch (Exception e) {
				HypervisorDao.showError(e, this);
			}

		} else {
			try {
				int nbRows = 1;
				if (!main) {
					nbRows = table.getSelectedRowCount();
				}

				for (int i = 0; i < nbRows; i++) {
					int row = selectedRow;
					if (!main) {
						row = table.getSelectedRows()[i];
					}

					if (row == -1) {
						return;
					}

					int modelRow = table.convertRowIndexToModel(row);
					// Model columns are 0 name, 1 type, 2 length, 3 value and 4 rate.
					byte type = (Byte) table.getModel().getValueAt(modelRow, 1);

					// Rows of type -3 are never added.
					if (type == -3) {
						continue;
					}

					long length = (Long) table.getModel().getValueAt(modelRow, 2);
					String name = (String) table.getModel().getValueAt(modelRow, 0);
					double rate = (Double) table.getModel().getValueAt(modelRow, 4);
					Object cplid = table.getModel().getValueAt(modelRow, 3);

					if (type == -6 || type == -10) {

						// Types -6 and -10 are matched by name in the pack or intermission
						// channels. If several match, the last one wins. If none match, nothing is
						// added.
						Vector channels = (type == -6) ? tms.getServerManager().getPackChannels(false)
								: tms.getServerManager().getIntermissionChannels();
						ChannelItem selected = null;
						for (ChannelItem item : (Vector<ChannelItem>) channels) {
							if (item.getName().equals(name)) {
								selected = item;
							}
						}
						if (selected != null) {
							addServerNodes(selected, type == -6);
						}
					} else {
						addNode(null, type, length, name, rate, cplid, false);
					}
				}
			} catch (Exception e) {
				HypervisorDao.showError(e, this);
			}
		}
	}

	/**
	 * Expands every row except those of type -5 or -10. The row count is read on each pass, so
	 * rows revealed by an expansion are visited too.
	 */
	private void expandAllRows() {
		byte type = 0;
		boolean mustBeCollapsed = false;

		if (treeTable != null) {
			for (int i = 0; i < treeTable.getRowCount(); i++) {
				TreePath path;

				if ((path = treeTable.getPathForRow(i)) != null) {
					DefaultMutableTreeTableNode node;
					if ((node = (DefaultMutableTreeTableNode) path.getLastPathComponent()) != null) {
						Vector data;
						// With no user object, type keeps the previous row's value, and so does
						// the collapse decision.
						if ((data = (Vector) node.getUserObject()) != null) {
							type = ((Byte) data.get(2)).byteValue();
						}
						if (type == -5 || type == -10) {
							mustBeCollapsed = true;
						} else {
							mustBeCollapsed = false;
						}
					}
				}
				if (!mustBeCollapsed) {
					treeTable.expandRow(i);
				}
			}
		}
	}

	/**
	 * Adds one item to the tree at the current selection, after the placement, duplicate and mode
	 * checks. Returns the new node, or null on refusal, cancel or any exception.
	 */
	private DefaultMutableTreeTableNode addNode(DefaultMutableTreeTableNode parent, byte type, long length, String name,
			double rate, Object value, boolean hasExternalContent) {
		try {
			long startTime = 0;
			boolean fromStart = false;

			boolean isTriggerNode = false;
			boolean isMacro = (type == -1);
			boolean isAddPauseNode = (type == -4);
			boolean isTrigger = (type == -2);
			boolean isTagNode = (type == -7);
			boolean isTagIntermission = (type == -10 || ((type == -7) && (value instanceof String) && ((String) value).equals(Validator.INTERMISSION_TAG)));
			boolean isAddPackNode = (type == -5);
			boolean selectionInPack = false;
			boolean isAddPack = isTagIntermission;
			boolean isTrigger2 = isTrigger;
			boolean isMacro2 = isMacro;
			PlaylistPanel this2 = this;
			DefaultMutableTreeTableNode defaultMutableTreeTableNode;
			defaultMutableTreeTableNode = (DefaultMutableTreeTableNode) this2.treeModel.getRoot();
			int pos = this2.treeTable.getSelectedRow();

			// Where the new node goes; stays null when it may not be added at the selection
			TreeNodeProgress insertLocation = null;
			// Any break out of this block leaves insertLocation null, so the item is refused and a
			// message is shown below. Reaching the end means a parent and index were found.
			findLocation: {
				if (isAddPack) {
					PlaylistPanel this3 = this2;
					DefaultMutableTreeTableNode defaultMutableTreeTableNode2;
					defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this3.treeModel.getRoot();
					boolean ok = false;

					// A pack or intermission needs at least one top-level block whose type is not
					// in this list. Without one there is nothing to attach it to.
					for (int i = 0; i < defaultMutableTreeTableNode2.getChildCount(); i++) {
						DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) defaultMutableTreeTableNode2.getChildAt(i);
						Vector data;
						byte type2;
						if ((type2 = ((Byte) (data = (Vector) child.getUserObject()).get(2)).byteValue()) == -2 || type2 == -5 || type2 == -7 || type2 == -4
								|| type2 == -10 || type2 == -12) {
							continue;
						}
						ok = true;
						break;
					}

					if (!ok) {
						break findLocation;
					}
				}

				if (isMacro2) {
					PlaylistPanel this3 = this2;
					DefaultMutableTreeTableNode defaultMutableTreeTableNode2;
					defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this3.treeModel.getRoot();
					boolean ok = false;

					for (int i = 0; i < defaultMutableTreeTableNode2.getChildCount(); i++) {
						DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) defaultMutableTreeTableNode2.getChildAt(i);
						Vector data;
						byte type2;
						if ((type2 = ((Byte) (data = (Vector) child.getUserObject()).get(2)).byteValue()) == -2 || type2 == -5 || type2 == -7 || type2 == -10
								|| type2 == -11 || type2 == -12) {
							continue;
						}
						ok = true;
						break;
					}

					if (!ok) {
						break findLocation;
					}
				}

				// Triggers are refused in mode 1.
				if (isTrigger2 && this2.mode == 1) {
					break findLocation;
				}

				DefaultMutableTreeTableNode node;
				int insertIndex;
				if (pos == -1) {
					if (isMacro2 || isAddPack) {
						// No row is selected, so the item goes at the end of the last top-level
						// block. The check above ensured the root has a child, so the index is
						// never -1 here.
						node = (DefaultMutableTreeTableNode) defaultMutableTreeTableNode.getChildAt(defaultMutableTreeTableNode.getChildCount() - 1);
					} else {
						node = defaultMutableTreeTableNode;
					}
					insertIndex = node.getChildCount();
				} else {
					TreePath path = this2.treeTable.getPathForRow(pos);
					// The root is depth 1, a top-level block is depth 2 and its children are depth
					// 3. Depth 4 is always refused, and depth 3 is accepted only on a trigger or
					// macro.
					int pathDepth = path.getPathCount();

					DefaultMutableTreeTableNode targetNode = (DefaultMutableTreeTableNode) path.getLastPathComponent();
					Vector nodeData = (Vector) targetNode.getUserObject();
					byte targetType = ((Byte) nodeData.get(2)).byteValue();

					if (targetType == -5 && (isMacro2 || isTrigger2 || isAddPack)) {
						break findLocation;
					}
					if (targetType == -4 && isAddPack) {
						break findLocation;
					}
					if ((targetType == -6 || targetType == -10) && (isMacro2 || isTrigger2)) {
						break findLocation;
					}
					if ((targetType == -7 || targetType == -12) && (isMacro2 || isTrigger2 || isAddPack)) {
						break findLocation;
					}
					if (targetType == -11 && (isMacro2 || isTrigger2 || isAddPack)) {
						break findLocation;
					}
					if (pathDepth == 3 && targetType != -2 && targetType != -1) {
						break findLocation;
					}
					if (pathDepth == 4) {
						break findLocation;
					}
					if (targetType == -2) {
						if (isMacro2 || isAddPack) {
							break findLocation;
						}
						if (pathDepth == 3) {
							node = defaultMutableTreeTableNode;
							// The selected row number itself is used as the root index.
							insertIndex = pos;
						} else {
							node = defaultMutableTreeTableNode;
							DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this2.treeModel.getRoot();
							int idx = 0;
							// The trigger goes after the leading run of top-level triggers. For
							// root children [-2, -2, X], idx ends at 2.
							while (idx < root.getChildCount()) {
								DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(idx);
								Vector data;
								byte t;
								if ((t = ((Byte) (data = (Vector) child.getUserObject()).get(2)).byteValue()) != -2) {
									break;
								}
								idx++;
							}
							insertIndex = idx;
						}
					} else if (!isMacro2 && !isTrigger2 && !isAddPack) {
						// Plain content goes into the root just after the selected block, or after
						// the block that holds the selected child.
						node = defaultMutableTreeTableNode;
						if (pathDepth == 3) {
							insertIndex = defaultMutableTreeTableNode.getIndex((DefaultMutableTreeTableNode) path.getParentPath().getLastPathComponent()) + 1;
						} else {
							insertIndex = defaultMutableTreeTableNode.getIndex((DefaultMutableTreeTableNode) path.getLastPathComponent()) + 1;
						}
					} else {
						// Macros, triggers and packs are added as the last child of the selected
						// block, or of the selected child's parent.
						if (pathDepth == 3) {
							node = (DefaultMutableTreeTableNode) path.getParentPath().getLastPathComponent();
						} else {
							node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
						}
						insertIndex = node.getChildCount();
					}
				}
				insertLocation = new TreeNodeProgress(node, insertIndex);
			}

			if (insertLocation == null) {
				// The selection is checked again only to choose the refusal message. Nested rows
				// and pack, intermission or tag blocks count as being inside a pack.
				if (isMacro || isTagIntermission) {
					PlaylistPanel this3 = this2;
					boolean isBarIntermission = false;

					byte balType = 0;
					int selectedRow = this3.treeTable.getSelectedRow();
					if (this3.treeTable != null) {
						TreePath tp;
						if ((tp = this3.treeTable.getPathForRow(selectedRow)) != null) {
							int pathDepth = tp.getPathCount();
							DefaultMutableTreeTableNode node;

							if ((node = (DefaultMutableTreeTableNode) tp.getLastPathComponent()) != null) {
								Vector nodeData;
								if ((nodeData = (Vector) node.getUserObject()) != null) {
									balType = (Byte) nodeData.get(2);
								}
								isBarIntermission = (pathDepth == 3 && balType != -2 && balType != -1) ? true
										: ((balType == -5 || balType == -10 || balType == -7 || balType == -12) ? true : false);
							}
						}
					}
					selectionInPack = isBarIntermission;
				}
				if (isMacro && !selectionInPack) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_MACRO_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (isMacro && selectionInPack) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_MACRO_PACK_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (isTrigger) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_TRIGGER_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (isTagNode) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_TAG_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (isAddPackNode) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_PACK_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (isTagIntermission && !selectionInPack) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_PACK_ENTRACTE_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_DANS_PACK_IMPOSSIBLE"),
						tms.getTitle(), 1);
				return null;
			}
			if (this2.mode == 0) {
				// This collects the context names of the packs already at the top level. A tag is
				// refused when its String value matches one of them.
				ArrayList<String> getNameList = new ArrayList();
				DefaultMutableTreeTableNode defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this2.treeModel
						.getRoot();
				for (int idx = 0; idx < defaultMutableTreeTableNode2.getChildCount(); idx++) {
					DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) defaultMutableTreeTableNode2
							.getChildAt(idx);
					Vector data = (Vector) child.getUserObject();
					byte type2 = (Byte) data.get(2);
					Object obj = data.get(3);

					if (type2 != -5 || !(obj instanceof BinaryValue)) {
						continue;
					}
					BinaryValue cplId = (BinaryValue) obj;
					String uuid = this2.tms.getServerManager().getUuid(cplId);
					ShowInfo2 c;

					if ((c = this2.tms.getServerManager().getShowInfo(uuid)).getContext() != null) {
						getNameList.add(c.getContext().getName());
					}
				}

				ArrayList<String> getNameList2 = getNameList;
				getNameList = getNameList();

				if (type == -7) {
					if ((value instanceof String) && getNameList2.contains((String) value)) {
						GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_PACK_ASSOCIE_PRESENT"),
								tms.getTitle(), 1);
						return null;
					}
				}

				if (type == -5) {
					if ((value instanceof BinaryValue)) {
						BinaryValue cplId = (BinaryValue) value;
						String uuid = this2.tms.getServerManager().getUuid(cplId);
						ShowInfo2 c;

						if ((c = this2.tms.getServerManager().getShowInfo(uuid)).getContext() != null && getNameList.contains(c.getContext().getName())) {
							GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_BALISE_ASSOCIE_PRESENTE"), this.tms.getTitle(), 1);
							return null;
						}

					}
				}

			}

			// Modes 1 and 5 refuse tags and packs whatever the selection.
			if (this2.mode == 1 || this2.mode == 5) {
				if (type == -7) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_TAG_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
				if (type == -6 || type == -5 || type == -10) {
					GuiUtils.showMessageDialog(this2, Messages.getUserManagementMessage("MSG_AJOUT_PACK_IMPOSSIBLE"),
							tms.getTitle(), 1);
					return null;
				}
			}

			DefaultMutableTreeTableNode selectedNode = insertLocation.getNode();
			int insertPosition = insertLocation.getLevel();

			String macroParam = null;

			if (isMacro || isTagIntermission) {
				boolean isIntermissionWithChildren = false;
				if (isTagIntermission) {
					// An intermission is refused when the target block has a blocked child.
					isIntermissionWithChildren = hasBlockedChild(selectedNode);
					if (isIntermissionWithChildren) {
						GuiUtils.showMessageDialog(this2,
								Messages.getUserManagementMessage("MSG_AJOUT_CONTENU_ENTRACTE_IMPOSSIBLE"),
								this.tms.getTitle(), 1);
						return null;
					}
				}

				Vector data = (Vector) selectedNode.getUserObject();
				long targetDuration = (Long) data.get(0);
				double rateInFile = (Double) data.get(5);

				// A zero rate on the new item is replaced by 24 before it is stored in slot 5.
				if (rate == 0.0) {
					rate = 24;
				}

				// The block length in slot 0 is divided by its rate in slot 5 to get seconds. For
				// example, 4320 at 24 gives 180 s.
				long targetDurationInSeconds = (long) (targetDuration / rateInFile);

				ArrayList<Salle> arrayList = tms.getSalles();
				Iterator<Salle> iterator = arrayList.iterator();
				boolean hasFTNClient = false;
				while (iterator.hasNext()) {
					Salle salle;
					// Any active room of type 3 switches on the option passed to the dialog.
					if ((salle = iterator.next()).isActive() && salle.getType() == 3) {
						hasFTNClient = true;
					}

				}

				long defaultOffset = 0;
				if (isTagIntermission) {
					String dureeMax = (String) data.get(8);
					try {
						if (dureeMax != null && !"".equals(dureeMax)) {
							// If the maximum duration in slot 8 cannot be parsed, an error is
							// shown and the default offset stays 0.
							defaultOffset = Long.parseLong(dureeMax);
						}
					} catch (Exception e) {
						HypervisorDao.showError(e, this);
					}
				}

				if (isTagIntermission && (Byte) data.get(2) == -4) {
					GuiUtils.showMessageDialog(this2,
							Messages.getUserManagementMessage("MSG_AJOUT_PACK_ENTRACTE_IMPOSSIBLE"), this.tms.getTitle(),
							1);
				}

				// An intermission under 60 s is refused with no message when editable items exist.
				if (this2.hasEditableItems() && isTagIntermission && targetDurationInSeconds < 60) {
					return null;
				}

				MacroDialog dlg = new MacroDialog(this.tms, true, (String) data.get(1), targetDurationInSeconds, name,
						hasFTNClient, null, isTagIntermission, defaultOffset, this.hasSelectableItems(), this.hasEditableItems());
				startTime = dlg.getConfirmedOffset();
				// An offset of -1 means the dialog was cancelled, so nothing is added.
				if (startTime == -1L) {
					dlg.dispose();

					return null;
				}
				macroParam = dlg.getParameterValue();
				fromStart = dlg.isFromStart();
				long offsetFromEnd = startTime;
				if (!fromStart) {
					// An offset counted from the end is turned into one counted from the start. In
					// a 180 s block, 30 s from the end gives 150.
					offsetFromEnd = targetDurationInSeconds - startTime;
				}
				if (isTagIntermission) {
					macroParam = dlg.getOffsetText();
				}
				insertPosition = findInsertIndex(selectedNode, offsetFromEnd);
				dlg.dispose();
			}

			long len = length;
			if (isAddPauseNode) {
				DurationDialog dlg = new DurationDialog(this.tms, true, name);
				long playlistDuration = dlg.getDurationSeconds();
				dlg.dispose();

				if (playlistDuration == -1) {
					return null;
				}

				// on calcule la durée en utilisant le rate du média.
				len = (long) (playlistDuration * rate);
			}

			if (isTrigger) {
				Vector macros = tms.getServerManager().getMacros();
				Vector data = (Vector) selectedNode.getUserObject();
				String curTrigger = null;
				if (data != null) {
					curTrigger = (String) data.get(1);
				}

				TriggerChoiceDialog triggerDlg = new TriggerChoiceDialog(this.tms, true, macros, name, curTrigger);

				MacroBinding selectedMacro;
				if ((selectedMacro = triggerDlg.getSelectedServer()) == null) {
					triggerDlg.dispose();
					return null;
				}
				String macroName = selectedMacro.getMacro().getName();
				// The stored name becomes: on "content" do "macro".
				name = "on \"" + name + "\" do \"" + macroName + "\"";

				// Content scope appends to the selected block. Otherwise the trigger goes at index
				// 0 of the root.
				if (triggerDlg.isContentScope()) {
					insertPosition = selectedNode.getChildCount();
				} else {
					// position 0 -> le trigger se campe au dessus de tous les blocs
					selectedNode = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
					insertPosition = 0;
				}

				triggerDlg.dispose();
			}

			// Every tree node holds this nine-slot Vector: 0 length, 1 name, 2 type, 3 value, 4
			// start offset, 5 rate, 6 from-start flag, 7 trigger flag, 8 parameter. Other code
			// reads slot 2 as the type and slot 8 as a String, so the order must not change.
			Vector newData = new Vector();
			newData.add(Long.valueOf(len));
			newData.add(name);
			newData.add(Byte.valueOf(type));
			newData.add(value);
			newData.add(Long.valueOf(startTime));
			newData.add(Double.valueOf(rate));
			newData.add(Boolean.valueOf(fromStart));
			newData.add(Boolean.valueOf(isTriggerNode));
			newData.add(macroParam);

			DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(newData);
			// The parent is expanded afterwards so the new node is visible.
			this.treeModel.insertNodeInto(node, selectedNode, insertPosition);

			TreePath selectedPath = pathOf(selectedNode);
			this.treeTable.expandPath(selectedPath);

			refreshTotalDuration();
			setModified(true);

			return node;
		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}

		return null;
	}
}
