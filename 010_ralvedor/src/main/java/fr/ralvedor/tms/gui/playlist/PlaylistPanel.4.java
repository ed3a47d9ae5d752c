package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.CgItem;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Panel that loads a playlist or template into a tree table and lets the user reorder its rows;
 * each row's user object is a Vector whose column 2 holds the row kind as a Byte.
 */
public class PlaylistPanel extends BasePanel implements StateListener
{
	MainTMS tms;
	private Vector rows;

	JXTable table;

	JXTreeTable treeTable;

	DefaultTreeTableModel treeModel;

	/* playlist currently loaded, null for one built from a macro template */
	ChannelItem selectedServer = null;

	ArrayList<Byte> selectedIds = null;

	boolean dirty = false;

	byte mode = 0;

	String filterText = null;

	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");

	private ActionQueue eventHandler;
	private TreeTableDragPressHandler actions;
	private ActionBinder actionBinder;

	int selectedRow = -1;
	/**
	 * The row used instead of the selected row when moving rows of a multiple selection.
	 */
	int focusRow = -1;
	boolean autoRefresh = false;

	boolean dirty2 = false;

	TicketData currentPlaylist = null;

	int audioChannel;

	String format;

	boolean editable;

	boolean readOnly;

	boolean compact;

	/**
	 * The template chosen in the playlist dialog.
	 */
	Choice currentSelection = null;

	/**
	 * Language of the selected playlist
	 */
	String language;

	int count;

	private int state = 0;

	private boolean building = false;

	int count2 = 0;

	boolean excludeCurrent;

	String scope;

	String comment;

	boolean needsRefresh;

	private JButton saveButton;

	private JButton checkButton;

	JButton exportButton;

	JButton formatButton;

	JCheckBox activeCheckBox;

	public final void loadPlaylist(final String _name)
	{
		try
		{
			Vector listModel = tms.getDatabase().getSplsFromSecondary(true);

			Vector macros = new Vector();

			if (tms.isDistributionMode()) /* if layer distribution (not cinema room) */
			{

			}
			else
			{
				macros = tms.getDatabase().getPlaylistMediaList((byte) 4);
			}
			/* Obtain playlists depending on selected room */
			Vector channelList = null;
			Vector files2;
			Vector files3 = null;

			if (tms.isDistributionMode()) // distribution mode
			{
				TabletWebServiceClient site = getSelectedSite();
				if (site == null)
				{

					channelList = tms.getDistributionDatabase().getSplsSorted(false, true, false);
					files2 = tms.getDistributionDatabase().getLogin2();
					files3 = tms.getDistributionDatabase().getSchedules();
				}
				else
				{
					if (mode != 3)
					{
						channelList = tms.getDistributionDatabase().setLogin(site.getName());
					}
					else
					{
						channelList = tms.getDistributionDatabase().getSplsSorted(false, true, false);
					}

					files2 = null;
				}
			}
			else
			{ // if it's a cinema room
				Salle salle = getSelectedCinema();
				if (salle == null)
				{
					channelList = tms.getDatabase().getSplsSorted(false, true, false);
					files2 = tms.getDatabase().getSplsAfterRefresh(true);
					files3 = tms.getDatabase().getSchedules();
				}
				else
				{
					if (mode != 3)
					{
						channelList = tms.getDatabase().getSplsByScreen(salle.getName2());
					}
					else
					{
						channelList = tms.getDatabase().getSplsSorted(false, true, false);
					}

					files2 = null;
				}
			}

			ChannelItem selectedP = null;

			boolean firstChild = false;
			long choiceDate = -1;
			String choiceMacroParam = null;

			int count = 0;

			MacroBinding macroData = null;
			Composition2 macroLine = null;
			// A given name or mode 3 skips the chooser dialog; mode 3 instead opens the macro
			// template choice and resets mode to 0.
			if (mode == 3 || _name != null)
			{
				if (_name != null)
				{
					// look the playlist up by its name
					boolean found = false;
					// Searches every playlist, and the first name match wins; with no match
					// selectedP stays null and the method returns below.
					Iterator parcourir = tms.getDatabase().getSplsSorted(true, true, true).iterator();
					while (parcourir.hasNext() && !found)
					{
						ChannelItem element = (ChannelItem) parcourir.next();
						if (element.getName().equals(_name))
						{
							selectedP = element;
							found = true;
						}
					}
				}
				else
				{
					mode = 0;
					// no name given: choose a macro template
					if (listModel.isEmpty())
					{
						GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AUCUNE_PLAYLIST_MODELE"), Messages.getAssistantMessage("TITRE_APPLI"),
								JOptionPane.WARNING_MESSAGE);
					}
					else
					{
						boolean is3D = false;
						ArrayList allSalles = tms.getSalles();
						// is3D becomes true if any visible room has type 3.
						for (Iterator it = allSalles.iterator(); it.hasNext();)
						{
							Salle reqSalle = (Salle) it.next();
							if (reqSalle.isVisible() && reqSalle.getType() == 3)
							{
								is3D = true;
							}
						}
						Vector macroList = tms.getDatabase().getMacros();
						MacroChoiceDialog dlgCommandes = new MacroChoiceDialog(tms, true, listModel, macroList, is3D);
						selectedP = dlgCommandes.getSelectedMacro();
						if (selectedP != null)
						{
							// check whether a model has been chosen
							macroLine = dlgCommandes.getSelectedLine();
							if (macroLine != null)
							{
								macroData = dlgCommandes.getSelectedModel();
								choiceDate = dlgCommandes.getTimeOffset();
								firstChild = dlgCommandes.isFromStart();
								choiceMacroParam = dlgCommandes.getParameterValue();
							}
							else
							{
								// no model selected: nothing is loaded
								selectedP = null;
							}
						}
						dlgCommandes.dispose();
					}
				}
			}
			else
			{
				// ask the user to select a playlist or a template
				PlaylistChooserDialog dlgPlaylist = new PlaylistChooserDialog(tms, this, true, channelList, mode, files2, listModel, macros, files3, (byte) 1);

				if (dlgPlaylist.getCategory() != 4)
				{
					building = false;
					selectedP = dlgPlaylist.getSelectedPlaylist();
					if (selectedP != null)
					{
						// Runs before mode takes the dialog's category.
						refresh(false);
						mode = (byte) dlgPlaylist.getCategory();

						if (mode == 2)
						{
							excludeCurrent = selectedP.isVisible();
							scope = selectedP.getLabel();
							comment = selectedP.getAlias();
							needsRefresh = selectedP.isOnline();

							// The export button shows on when any of the four options is set.
							if (excludeCurrent || needsRefresh || !scope.isEmpty() || !comment.isEmpty())
							{
								((IconToggleButton) exportButton).setOn();
							}
							else
							{
								((IconToggleButton) exportButton).setOff();
							}
						}

						if (mode == 0)
						{
							audioChannel = selectedP.getIndex();
						}
					}
				}
				else
				{
					checkButton.setEnabled(true);
					building = true;

					Choice modelP = dlgPlaylist.getSelectedModel();

					// check whether a model has been chosen
					if (modelP == null)
					{
						dlgPlaylist.dispose();
						return;
					}
					mode = (byte) dlgPlaylist.getCategory();
					applyTemplate(modelP);
					refreshFlatTable(activeCheckBox.isSelected());
					attachListeners();
				}
				dlgPlaylist.dispose();
			}
			// if nothing has been chosen, exit
			if (selectedP == null)
			{
				return;
			}

			if (confirmDiscard(false, true))
			{
				createTreeTable(true);
				if (macroLine != null)
				{
					/*
					 * a playlist built from a macro template has no name yet
					 */
					selectedP.setEnabled(false);
					selectedP.setLabel("inconnu");
					selectedP.setVisible(false);
					selectedServer = null;
				}
				else
				{
					selectedServer = selectedP;
				}

				// read the playlist definition from the database
				DefaultTreeTableModel tm = this.treeModel;
				DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();

				// paste files in list
				ShowInfo2 playlistInfo = tms.getDatabase().findPlaylist(selectedP.getName());
				Vector splFiles = playlistInfo.getEntries();

				format = playlistInfo.getFormat();

				editable = playlistInfo.isLocked();
				readOnly = playlistInfo.isHidden();
				compact = playlistInfo.isFlagged();
				language = playlistInfo.getLanguage();

				// The playlist's stored index goes into the field; the local count below is what
				// positions the macro command.
				this.count = playlistInfo.getIndex();

				// The format button shows on when any playlist option differs from its default,
				// e.g. an audio channel other than 0 or -1, or a format other than 2D while
				// removable items exist.
				if ((audioChannel != -1 && audioChannel != 0) || (compact && hasRemovableItems()) || (format != null && !format.equals("2D") && hasRemovableItems()) || (language != null && !"".equals(language))
						|| editable || readOnly)
				{
					((IconToggleButton) formatButton).setOn();
				}
				else
				{
					((IconToggleButton) formatButton).setOff();
				}
				// The return value is the root index of the entry the macro replaced, or -1 when
				// none was replaced.
				int indexLine = buildRows(tms, tm, splFiles, false, null, root, macroLine);
				if (indexLine != -1)
				{
					count = indexLine;
				}

				expandAllRows();

				refreshTotalDuration();

				if (macroLine != null)
				{
					setModified(true);
				}
				else
				{
					// selectedServer is non-null here, because macroLine is null on this branch.
					setHeaderTitle(selectedServer.getName());
				}

				// If the user has selected a command
				if (macroData != null && selectedP != null)
				{
					String title = macroData.getMacro().getName();
					double coefficient = 0.0;

					ValueHolder o = macroData.getOwner();

					DefaultMutableTreeTableNode root2 = (DefaultMutableTreeTableNode) treeModel.getRoot();
					// This is the local count declared above, not the field set from
					// playlistInfo.getIndex(); it stays 0 unless buildRows found a kind 6 entry,
					// so the command goes under that entry's row or else under the first root row.
					DefaultMutableTreeTableNode iNode = (DefaultMutableTreeTableNode) root2.getChildAt(count);

					byte type = -1;

					// -1 is the initial value, so the command row is added only when the dialog
					// supplied a time offset.
					if (choiceDate != -1)
					{
						DefaultMutableTreeTableNode node2 = null;

						Vector vNode2 = new Vector();
						// Column order matches the rows built by buildRows: duration, title, kind,
						// owner, offset, ratio, then two flags and the parameter.
						vNode2.add(Long.valueOf(0));
						vNode2.add(title);
						vNode2.add(Byte.valueOf(type));
						vNode2.add(o);
						vNode2.add(new Long(choiceDate));
						vNode2.add(Double.valueOf(coefficient));
						vNode2.add(Boolean.valueOf(firstChild));
						vNode2.add(Boolean.FALSE);
						vNode2.add(choiceMacroParam);

						node2 = new DefaultMutableTreeTableNode(vNode2);
						treeModel.insertNodeInto(node2, iNode, 0);
						TreePath pathEnfant = pathOf(iNode);
						treeTable.expandPath(pathEnfant);
					}
				}

				attachListeners();

				if (selectedServer != null)
				{
					currentPlaylist = selectedServer.getPanel();
				}
				else
				{
					// With no current playlist, refreshSaveButton turns the save button off.
					currentPlaylist = null;
				}

				refreshSaveButton();
			}
		}
		catch (Exception e)
		{
			// Any failure while loading is reported through the error dialog, and the panel stays
			// as it was up to that point.
			HypervisorDao.showError(e, this);
		}
	}

	/**
	 * Apply the selected template and fill the tree table with its entries.
	 *
	 * @param modelP
	 *            the selected template
	 *
	 */
	private void applyTemplate(Choice modelP)
	{
		/* build list */

		buildTreeTable(true);

		if (modelP != null)
		{
			Choice aModel = tms.getDatabase().getPlaylistMedia(modelP.getLabel());
			currentSelection = aModel;
			activeCheckBox.setSelected(aModel.isDefaultFlag());
			// copy the template's type to the playlist
			mode = (byte) aModel.getPriority();

			ArrayList entries = aModel.getEntries();
			Iterator iter = entries.iterator();
			while (iter.hasNext())
			{
				MediaSlot next = (MediaSlot) iter.next();
				MediaInfo mediaInfo = next.getMedia();
				Vector vNode = new Vector();
				vNode.add(0, Long.valueOf(mediaInfo.getDuration()));
				vNode.add(1, mediaInfo);
				DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(vNode);
				TreeNodeProgress iNode = getInsertionPoint();
				// next.getStart() must lie between 0 and the insertion node's child count.
				treeModel.insertNodeInto(node, iNode.getNode(), next.getStart());

				// state is overwritten by each entry, so it reflects only the last entry; an empty
				// template leaves it unchanged.
				if (mediaInfo.getMediaType() == 4)
				{
					state = 1;
				}
				else
				{
					state = 2;
				}
			}
			updateTotalDuration();
		}
	}

	/**
	 * Inserts a tree table row for each entry of a playlist.
	 *
	 * @param tms
	 *            main application
	 *
	 * @param tm
	 *            model receiving the rows
	 *
	 * @param playlist
	 *            entries of the playlist
	 *
	 * @param lastInfo
	 *            whether the following entries belong to the current group
	 *
	 * @param root2
	 *            current group node
	 *
	 * @param root
	 *            root node of the tree table
	 *
	 * @param macroLine
	 *            macro replacing the entries of kind 6, or null
	 *
	 * @return index under the root of the entry replaced by the macro, -1 if none
	 *
	 */
	public static int buildRows(MainTMS tms, DefaultTreeTableModel tm, Vector<ScheduleRow> playlist, boolean lastInfo, DefaultMutableTreeTableNode root2, DefaultMutableTreeTableNode root, Composition2 macroLine)
	{
		int index = -1;
		int count = 0;

		for (Iterator<ScheduleRow> it = playlist.iterator(); it.hasNext();)
		{

			ScheduleRow scheduleRow = it.next();
			if (macroLine != null && scheduleRow.getKind() == 6)
			{
				// the macro takes the place of this entry
				long duration = macroLine.getTimecode();
				double rate = macroLine.getRatio();
				if (rate != 0)
				{
					// Scales the macro length by its ratio, e.g. timecode 1200 with ratio 2.0
					// gives 600; a ratio of 0 keeps the timecode unchanged.
					duration = (long) (duration / rate);
				}
				// The ratio is cast to int here, so 1.5 is stored as 1 while the scaled duration
				// above used 1.5.
				ScheduleRow node2 = new ScheduleRow(scheduleRow.getHolder(), macroLine.getName(), (byte) 2, macroLine.getOwner(), scheduleRow.getKey(), duration, (int) rate,
						scheduleRow.isHidden(), scheduleRow.getStamp(), scheduleRow.isFlagged());
				node2.setTitle(macroLine.getDetails().getTitle());
				scheduleRow = node2;
				// count holds only the rows placed under the root so far, so index is this entry's
				// root position only when the entry itself is not hidden.
				index = count;
			}
			Vector vNode = null;
			byte subKind = 0;
			byte kind = scheduleRow.getKind();
			if (kind == 0)
			{
				subKind = -4;
			}
			else if (kind == 1)
			{
				subKind = -1;
			}
			else if (kind == 3)
			{
				subKind = -2;
			}
			else if (kind == 4)
			{
				subKind = -5;
			}
			else if (kind == 5)
			{
				subKind = -7;
			}
			else if (kind == 6)
			{
				subKind = -8;
			}
			else if (kind == 7)
			{
				subKind = -10;
			}
			else if (kind == 8)
			{
				subKind = -11;
			}
			else if (kind == 9)
			{
				subKind = -12;
			}
			else
			{
				subKind = scheduleRow.getSubKind();
			}

			vNode = new Vector();

			// Column 0 is duration times rank, e.g. 100 with rank 3 gives 300.
			vNode.add(Long.valueOf(scheduleRow.getDuration() * scheduleRow.getRank()));

			if (subKind == -7/* Graphic texts */)
			{
				ArrayList<CgItem> cgItems = tms.getDatabase().getTmsDevices();
				String cgName = null;

				if (cgItems != null && !cgItems.isEmpty())
				{
					for (CgItem cgItem : cgItems)
					{
						// The label is compared with the id as text, and the first matching id
						// ends the search; an empty or null name falls back to the row title.
						if (scheduleRow.getLabel().equals(cgItem.getId() + ""))
						{
							if (cgItem.getName() != null && !cgItem.getName().isEmpty())
							{
								cgName = cgItem.getName();
							}
							break;
						}
					}
				}
				vNode.add(cgName != null ? cgName : scheduleRow.getTitle());
			}
			else
			{
				vNode.add(scheduleRow.getTitle());
			}
			// Column 2 must stay a Byte, because moveRow casts it back with (Byte).
			vNode.add(subKind);
			if (subKind == -5 || subKind == -10)
			{
				vNode.add(scheduleRow.getKey());
			}
			else if (subKind == -7)
			{
				vNode.add(scheduleRow.getLabel());
			}
			else if (subKind == -8 || subKind == -11)
			{
				vNode.add((Object) null);
			}
			else
			{
				vNode.add(scheduleRow.getPayload());
			}

			if (subKind == -10 || subKind == -7)
			{
				vNode.add(Long.valueOf(scheduleRow.getLimit()));
			}
			else
			{
				vNode.add(Long.valueOf(scheduleRow.getStamp()));
			}

			vNode.add(new Double(scheduleRow.getRank()));

			if (subKind == -10 || subKind == -7)
			{
				vNode.add(Boolean.valueOf(scheduleRow.isExpanded()));
			}
			else
			{
				vNode.add(Boolean.valueOf(scheduleRow.isFlagged()));
			}

			vNode.add(Boolean.valueOf(scheduleRow.isSelected()));

			if (subKind == -10 || subKind == -7)
			{
				vNode.add(scheduleRow.getBound() + "");
			}
			else
			{
				vNode.add(scheduleRow.getSubtitle());
			}

			DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(vNode);
			// Only these rows open a group that later hidden rows attach to; only kind -5 also
			// sets lastInfo.
			if (subKind == -5 || subKind == -10 || (subKind == -7 && ContentCode.errorCode.equals(scheduleRow.getLabel())))
			{
				root2 = node;
				if (subKind != -10 && subKind != -7)
				{
					lastInfo = true;
				}

			}

			// hidden entries go under the last row of their group
			DefaultMutableTreeTableNode iNode;
			if (lastInfo && scheduleRow.isHidden() && subKind == -1)
			{
				// Relies on a group opened earlier that already has a child; the hidden row goes
				// under the group's last child.
				iNode = (DefaultMutableTreeTableNode) root2.getChildAt(root2.getChildCount() - 1);
			}
			else if (scheduleRow.isForced() && scheduleRow.isHidden() && subKind != -10)
			{
				if (subKind == -1)
				{
					iNode = (DefaultMutableTreeTableNode) root2.getChildAt(root2.getChildCount() - 1);
				}
				else
				{
					iNode = root2;
				}
			}
			else if (scheduleRow.isHidden())
			{
				// A hidden row outside any group goes under the last root row, so at least one
				// visible row must come first.
				iNode = (DefaultMutableTreeTableNode) root.getChildAt(root.getChildCount() - 1);
			}
			else
			{
				iNode = root;
				count++;
				if (subKind != -5 && subKind != -10)
				{
					// Any visible root row ends the current group, except rows that open a new
					// group.
					lastInfo = false;
				}
			}

			tm.insertNodeInto(node, iNode, iNode.getChildCount());

		}

		return index;

	} // buildRows


	/**
	 * Formatting the save button depending on whether a playlist exists
	 *
	 */
	final void refreshSaveButton()
	{
		if (saveButton instanceof IconToggleButton)
		{
			if (currentPlaylist == null)
			{
				((IconToggleButton) saveButton).setOff();
			}
			else if (!((IconToggleButton) saveButton).isOn())
			{
				((IconToggleButton) saveButton).setOn();
			}
		}
	}

	/**
	 * Moves the selected row one place up.
	 *
	 * @param up
	 *            true to move the focus row of a multiple selection
	 */
	final void moveRow(boolean up)
	{
		if (mode == 4)
		{
			// template rows are moved within the root
			try
			{
				// With several rows selected, only the focus-row move is allowed, because a single
				// selected row is ambiguous.
				if (!up && treeTable.getSelectedRows().length > 1)
				{
					GuiUtils.showMessageDialog(tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), tms.getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				int row = treeTable.getSelectedRow();
				if (up)
				{
					row = focusRow;
				}
				// Covers both the first row, which cannot move up, and -1 when nothing is selected
				// or focused.
				if (row <= 0)
				{
					return;
				}
				TreeSelectionModel selectionModel = treeTable.getTreeSelectionModel();
				TreePath selectedPath = treeTable.getPathForRow(row);
				DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) selectedPath.getLastPathComponent();
				Vector vNode = (Vector) node.getUserObject();
				Long duration = (Long) vNode.get(0);
				// Only rows with a non-negative duration are moved in this mode.
				if (duration >= 0L)
				{
					DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();
					treeModel.removeNodeFromParent(node);
					// Uses the table row as the root index, which holds only while every row above
					// is a direct root child.
					treeModel.insertNodeInto(node, root, row - 1);
					selectionModel.setSelectionPath(selectedPath);
				}
			}
			catch (Exception e)
			{
				HypervisorDao.showError(e, this);
			}
			return;
		}

		try
		{
			if (!up && treeTable.getSelectedRows().length > 1)
			{
				GuiUtils.showMessageDialog(tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), tms.getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			int row = treeTable.getSelectedRow();
			if (up)
			{
				row = focusRow;
			}
			if (row <= 0)
			{
				return;
			}
			// Read before the move, while row still refers to this node.
			boolean rowExpanded = treeTable.isExpanded(row);
			TreePath selectedPath = treeTable.getPathForRow(row);
			// A path longer than root plus node means the node sits inside a group.
			boolean isNotFirstLevel = selectedPath.getPathCount() > 2;
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) selectedPath.getLastPathComponent();
			// A null target means there is nowhere to move, and the tree is left untouched.
			TreeNodeProgress iNode = dropTargetAbove(row, isNotFirstLevel);
			if (iNode == null)
			{
				return;
			}

			DefaultMutableTreeTableNode parent = iNode.getNode();
			int index = iNode.getLevel();

			treeModel.removeNodeFromParent(node);
			treeModel.insertNodeInto(node, parent, index);

			setModified(true);
			TreePath pathRefresh = pathOf(parent);

			TreeSelectionModel selectionModel = treeTable.getTreeSelectionModel();

			Vector vNode = (Vector) node.getUserObject();
			short subKind = ((Byte) vNode.get(2)).shortValue();
			// Ordinary rows keep their own expansion; kinds -1, -10 and -7 instead expand the new
			// parent so the moved row stays visible.
			if (subKind != -1 && subKind != -10 && subKind != -7)
			{
				TreePath pathEnfant = pathOf(node);
				if (rowExpanded)
				{
					treeTable.expandPath(pathEnfant);
				}
				else
				{
					treeTable.collapsePath(pathEnfant);
				}

				selectionModel.setSelectionPath(pathEnfant);
			}
			else
			{
				treeTable.expandPath(pathRefresh);

				TreePath pathEnfant = pathOf(node);
				// Among those kinds, only a -10 group reopens its own children, and only if it was
				// expanded before.
				if (rowExpanded && subKind == -10)
				{
					treeTable.expandPath(pathEnfant);
				}

				selectionModel.setSelectionPath(pathEnfant);
			}
		}
		catch (Exception e)
		{
			HypervisorDao.showError(e, this);
		}
	}
}
