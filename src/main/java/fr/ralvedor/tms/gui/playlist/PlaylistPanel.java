/*
 * Edits playlists in a Swing panel: a flat table lists the contents available for the room or site
 * chosen in roomCombo, and a JXTreeTable holds the playlist being built. Each tree node carries a
 * Vector read by position: duration in frames at 0, label at 1, a Byte type code at 2, the content
 * key at 3, an offset at 4, the edit rate at 5, a from-start flag at 6 and a parameter text at 8.
 * The byte field mode selects the kind of playlist, and mode 4 switches to a media variant whose
 * nodes hold only a duration and a MediaInfo. Rows reach the tree through onToggle and the addNode
 * methods and are reordered by moveRow, moveDown and onValue, while dirty and a "* " prefix in the
 * border title mark unsaved work. Static handlers at the end take the panel as an argument and
 * save, load, delete, import and refresh playlists through the model and the database.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ContentTableFactory;
import fr.ralvedor.inventory.CriteriaDialog;
import fr.ralvedor.inventory.ContentTableModel;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.inventory.SyncLauncher;
import fr.ralvedor.inventory.TableStyles;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.dialogs2.RowBuilder;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.CgItem;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.gdc.GdcStatusResponse;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.LabelBorder;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

// Playlist view: a tree table of playlists beside a flat table of contents,
// filtered by room (or by cinema in tablet mode).
public class PlaylistPanel extends BasePanel implements StateListener {

	MainTMS tms;
	/**
	 * Items of roomCombo: room numbers, or in central mode the names from getPlaylistNames, with
	 * the all-rooms or all-cinemas label put at index 0 by the constructor. buildLayout passes
	 * this Vector to the combo, so it must be filled before buildLayout runs.
	 */
	private Vector rows;
	JXTable table; 
	JXTreeTable treeTable; 
	DefaultTreeTableModel treeModel;
	/**
	 * Playlist opened from the model, or null for a new playlist and for one built from a macro
	 * template. refreshTotalDuration shows its name in the border title, and onChooseServer sets
	 * it again after a save by matching owner keys.
	 */
	ChannelItem selectedServer = null;
	/**
	 * Criteria last chosen in the filter dialog; updateTable and refreshFlatTable turn them into
	 * the flat table's row filter. Null until chooseFilter stores a selection.
	 */
	ArrayList<Byte> selectedIds = null;
	
	/**
	 * Unsaved-change flag set through setModified. While it is true and the tree has rows,
	 * confirmDiscard asks the user before the tree is replaced.
	 */
	boolean dirty = false;
	/**
	 * Kind of playlist being edited, taken from the type dialog or from the chooser's category.
	 * Branches test the values 0 to 5; with 4 the nodes hold MediaInfo values and most methods
	 * take a separate path.
	 */
	byte mode = 0;

	String filterText = null; 
	/**
	 * First combo item outside central mode. getSelectedCinema, refresh and refreshContent compare
	 * the selected item with it by equals to mean that no room filter applies.
	 */
	public final static String ALL_ROOMS_LABEL = Messages.getUserManagementMessage("MOT_TOUTES_SALLES");
	/**
	 * First combo item in central mode; getSelectedSite returns null when it is selected.
	 */
	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");
	
	private ActionQueue eventHandler;
	private TableDragPressHandler contentLoader;
	private TreeTableDragPressHandler actions;
	private ActionBinder actionBinder, pickerB;
	
	/**
	 * Flat-table view row added by onToggle(true); -1 stands for no row and makes onToggle return
	 * at once.
	 */
	int selectedRow = -1;
	/**
	 * Tree row that moveRow(true), moveDown(true) and onValue work from. onValue rewrites it after
	 * each step so it follows the moved node.
	 */
	int focusRow = -1;
	boolean tablePlainPressed = false;
	/**
	 * Only while this is set does onValue replay a drag as row moves.
	 */
	boolean treePlainPressed = false;
	ProgressPanel monitor;
	/**
	 * Criteria of the opened pack, read from selectedServer.getPanel. editPlaylistProperties
	 * replaces it, and refreshSaveButton turns saveButton off when it is null.
	 */
	TicketData currentPlaylist = null;
	int audioChannel;
	String format;
	boolean editable, readOnly, compact;
	/**
	 * Media playlist shown in mode 4, set by applyTemplate or after a mode 4 save.
	 * updateTotalDuration shows its label in the border title.
	 */
	Choice currentSelection = null;
	String language;
	int count;
	
	/**
	 * Mode 4 content kind: 0 for an empty list, 1 once a type 4 media is added, 2 once a type 0, 2
	 * or 3 media is added. addNode(MediaInfo) reads it to refuse some mixes, buildTreeTable resets
	 * it and removeNodeAt resets it when the list empties.
	 */
	private int state = 0;

	/**
	 * Set while a mode 4 playlist is on screen; refresh returns at once while it is true, so the
	 * media table isn't replaced by a content refresh.
	 */
	private boolean building = false;

	/**
	 * Number of transfer steps a mode 1 save waits for. onChooseServer counts it from the linked
	 * rooms, and advanceStep ends the progress display once finishedSteps reaches it.
	 */
	int expectedSteps = 0;

	int finishedSteps = 0;
	/**
	 * Set by the first tryAcquireStep after a reset, so only one caller starts the progress task;
	 * refresh and onChooseServer clear it.
	 */
	boolean stepsStarted;
	/**
	 * Rooms refreshSalles found unreachable, kept so each is warned about and counted once per
	 * save. onChooseServer clears it before each save.
	 */
	ArrayList<Salle> cinemas = new ArrayList<Salle>();
	/**
	 * excludeCurrent, scope, comment and needsRefresh are the mode 2 options edited by
	 * editDisplayOptions, read from the template by loadPlaylist and passed to createPlaylist on
	 * save.
	 */
	boolean excludeCurrent;
	String scope;
	String comment;
	boolean needsRefresh;
	private Vector rowData;
	boolean locked = false;
	String selectedName = null;
	private ActionBinder contentB;
	private JButton saveButton;
	private JButton newButton;

	private javax.swing.JPanel actionPanel;
	private javax.swing.JPanel actionPanel2;
	JButton actionButton;
	private javax.swing.JButton addButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel choiceLabel;
	JXPanel contentPanel;
	private javax.swing.JPanel contentsPanel;
	private javax.swing.JButton copyButton;	
	private javax.swing.JButton checkButton;
	private javax.swing.JButton clearButton;	
	private javax.swing.JButton closeButton;
	private javax.swing.JButton closeButton2;
	private javax.swing.JButton collapseButton;
	private javax.swing.JButton downButton;
	private javax.swing.JButton criteriaButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JLabel durationLabel;
	private javax.swing.JButton editButton;
	private javax.swing.JButton editButton2;
	JButton exportButton;
	private javax.swing.JButton exportButton2;
	private javax.swing.JPanel filterPanel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JScrollPane flatScroll;	
	JLayeredPane layeredPane;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton refreshButton2;
	private javax.swing.JPanel buttonsPanel;
	JButton formatButton;
	JTextField keywordField;
	private javax.swing.JPanel listPanel;
	private javax.swing.JButton moveDownButton;
	private javax.swing.JLabel playlistsLabel;
	JComboBox roomCombo;
	private javax.swing.JLabel statusLabel;
	private javax.swing.JScrollPane treeScroll;
	JCheckBox activeCheckBox;

	/**
	 * Builds only the layout, with tms left null; the room checks such as hasVisibleItems then
	 * return false.
	 */
	public PlaylistPanel() {
		buildLayout();
	}
    
	public PlaylistPanel(MainTMS tms) {
    	this.tms = tms;
    	eventHandler = tms.getActionQueue();
    	// rows is filled before buildLayout, which hands it to the roomCombo constructor; the
    	// label at index 0 stands for no filter.
    	if (!tms.isCentralModel()) {
    		rows = tms.getRoomNumbers();
    		rows.add(0, ALL_ROOMS_LABEL);
    	}
    	else {
    		rows = tms.getCentralModel().getPlaylistNames();
    		rows.add(0, allCinemasLabel);
    	}
    	buildLayout();
    	// In central mode the combo lists cinemas, so the filter label changes and exportButton2
    	// is hidden.
    	if (tms.isCentralModel()) {
    		filterLabel.setText(Messages.getUserManagementMessage("LBL_CHOIX_CINEMA"));
    		exportButton2.setVisible(false);
    	}
    	activeCheckBox.setVisible(false);
		// The progress panel needs layeredPane and contentPanel, which exist only after
		// buildLayout, and it is layered over the content.
		monitor = new ProgressPanel(tms, layeredPane, contentPanel);
		layeredPane.add(monitor);
		refreshButton.setEnabled(!tms.isBusy());

    	playlistsLabel.setVisible(false);
		GuiUtils.equalizeButtonWidths(listPanel);
		GuiUtils.equalizeButtonWidths(actionPanel);
		GuiUtils.equalizeButtonWidths(actionPanel2);
		// In central mode the first real cinema is preselected instead of the all-cinemas label,
		// when the combo holds one.
		if (tms.isCentralModel() && roomCombo.getItemCount() > 1) {
			roomCombo.setSelectedIndex(1);
		}
		refresh(false);
	    GuiUtils.setScrollBarSizes((Container) this);
	    refreshTotalDuration();
	    
        // The listeners are added after the preselection and the first refresh, so those two
        // changes don't start a filtering pass.
        FilterItemListener roomComboListener = new FilterItemListener(this, tms);
	    roomCombo.addItemListener(roomComboListener);
	    keywordField.getDocument().addDocumentListener(
	    		new FilterDocumentListener(this)
	    		);
    }

	public final MainTMS getMainTms() {
    	return tms;
    }
    
    /**
     * True as soon as one room from tms.getRooms has type 1, 9, 10 or 12, or has type 6 with one
     * of those values as screen number; false with no tms or no room list. Example: rooms of type
     * 3 and of type 6 with screen number 9 give true.
     */
    final boolean hasRemovableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = roomIterator.next();
    				if (salle.getType() == 1 
    				|| salle.getType() == 9 
    				|| salle.getType() == 10 
    				|| salle.getType() == 12
    				|| (salle.getType() == 6 && 
    						(salle.getScreenNumber() == 1
    						|| salle.getScreenNumber() == 9
    						|| salle.getScreenNumber() == 10
    						|| salle.getScreenNumber() == 12))
    						) {
    					return true;
    				}
    			}
    		}
    	}
    	return false;	
    }
    
    /**
     * Same scan as hasRemovableItems with the values 4, 7 and 11. addNode and editSelectedNode use
     * it to drop timed entries on parents shorter than 60 seconds, and it is passed on to the
     * option dialogs.
     */
    private boolean hasEditableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = roomIterator.next();
    				if (salle.getType() == 4 
    				|| salle.getType() == 7 
    				|| salle.getType() == 11
    				|| (salle.getType() == 6 && 
    						(salle.getScreenNumber() == 4 
    						|| salle.getScreenNumber() == 7
    						|| salle.getScreenNumber() == 11)
    						)) {
    					return true;
    				}
    			}
    		}
    	}
    	return false;	
    }
    
    /**
     * Same scan with the values 1, 2, 3, 4, 5, 7, 9, 10, 11 and 12, for a room type or, with type
     * 6, a screen number.
     */
    public final boolean hasVisibleItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = roomIterator.next();
    				if (salle.getType() == 1 
    				|| salle.getType() == 3 
    				|| salle.getType() == 4 
    				|| salle.getType() == 7 
    				|| salle.getType() == 11 
    				|| salle.getType() == 5 
    				|| salle.getType() == 9 
    				|| salle.getType() == 10
    				|| salle.getType() == 12
    				|| salle.getType() == 2
    				|| (salle.getType() == 6 && 
    						(salle.getScreenNumber() == 1
    						|| salle.getScreenNumber() == 3
    						|| salle.getScreenNumber() == 4
    						|| salle.getScreenNumber() == 7
    						|| salle.getScreenNumber() == 11
    						|| salle.getScreenNumber() == 5
    						|| salle.getScreenNumber() == 9
    						|| salle.getScreenNumber() == 10
    						|| salle.getScreenNumber() == 12
    						|| salle.getScreenNumber() == 2))
    						) {
    					return true;
    				}
    			}
    		}
    	}
    	return false;	
    }

    /**
     * Same list as hasVisibleItems without 3; the result goes to MacroDialog as one of its flags.
     */
    private boolean hasSelectableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = roomIterator.next();
    				
    				if (salle.getType() == 1 
    				|| salle.getType() == 4 
    				|| salle.getType() == 7 
    				|| salle.getType() == 11 
    				|| salle.getType() == 5 
    				|| salle.getType() == 9 
    				|| salle.getType() == 10
    				|| salle.getType() == 12
    				|| salle.getType() == 2
    				|| (salle.getType() == 6 && 
    						(salle.getScreenNumber() == 1
    						|| salle.getScreenNumber() == 4
    						|| salle.getScreenNumber() == 7
    						|| salle.getScreenNumber() == 11
    						|| salle.getScreenNumber() == 5
    						|| salle.getScreenNumber() == 9
    						|| salle.getScreenNumber() == 10
    						|| salle.getScreenNumber() == 12
    						|| salle.getScreenNumber() == 2))
    						) {
    					return true;
    				}
    			}
    		}
    	}
    	return false;	
    }

	/**
	 * Replaces the tree model and JXTreeTable when clearCurrent is set or no model exists yet;
	 * otherwise the current tree stays as it is. A new table loses the handlers attachListeners
	 * put on the old one, so callers such as loadPlaylist call attachListeners afterwards.
	 */
	protected final void createTreeTable(boolean clearCurrent) {
		if (clearCurrent || treeModel == null) {
			treeModel = 
				new RowValuesTreeModel(this);
			// Seven column identifiers are declared so the model matches the node vectors, but
			// only the start and content columns stay visible; the five others are removed from
			// the view below and remain in the model.
			Vector<String> names = new Vector<String>();
	
			names.add(ContentTableFactory.columnStart);
			names.add(ContentTableFactory.columnContent);
			names.add("Type");
			names.add("Identifiant");
			names.add("Editrate");
			names.add("PRESENCE_EN_DESTINATION");
			names.add("CONTENU_ABSENT_INVENTAIRE");
			treeModel.setColumnIdentifiers(names);
			
			DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode();
			treeModel.setRoot(root);
			treeTable = new JXTreeTable(treeModel);
			treeTable.setFont(new Font("Dialog", Font.PLAIN, 18));
			treeTable.getColumn(ContentTableFactory.columnStart).setMaxWidth(180);
			treeTable.getColumn(ContentTableFactory.columnStart).setMinWidth(180);
			treeTable.setEditable(false);
			treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			DefaultTreeCellRenderer renderer = 
				createTreeCellRenderer(tms, treeTable, treeModel);
			treeTable.setTreeCellRenderer(renderer);
			// The highlighter, the double-click listener and the content renderer are bound to
			// this table instance and are rebuilt with each new tree.
			treeTable.addHighlighter(new RowHighlighter(this));
			treeTable.addMouseListener(new TreeDoubleClickListener(this));
			RowTableCellRenderer tableCellRenderer2 = new RowTableCellRenderer();		
			treeTable.getColumn(ContentTableFactory.columnContent).setCellRenderer(tableCellRenderer2);
			treeTable.removeColumn(treeTable.getColumn("Type"));
			treeTable.removeColumn(treeTable.getColumn("Identifiant"));
			treeTable.removeColumn(treeTable.getColumn("Editrate"));
			treeTable.removeColumn(treeTable.getColumn("PRESENCE_EN_DESTINATION"));
			treeTable.removeColumn(treeTable.getColumn("CONTENU_ABSENT_INVENTAIRE"));
			treeTable.setRowHeight(25);
			treeScroll.add(treeTable);
			treeScroll.setViewportView(treeTable);
			// The title and duration label are rebuilt for the empty tree, which also drops any "*
			// " prefix from the border title.
			setNewTitle();
			refreshTotalDuration();
			
		}
	}

	/**
	 * Builds the flat-table rows through RowBuilder: for the selected site in central mode, for
	 * the selected room otherwise, where a null room stands for all rooms.
	 */
	protected final Vector<Vector> buildRows() {
		Salle cinema = getSelectedCinema();
		if (tms.isCentralModel()) {
			TabletWebServiceClient site = getSelectedSite();
			// This branch runs only in central mode, so the conditional argument below evaluates
			// to false here.
			return new RowBuilder().buildForFilter(
					site, 
					tms, 
					true, 
					true, 
					true, 
					true, 
					false, 
					true, 
					tms.isCentralModel() ? false : true,
							false);
		}
		else {
			// Outside central mode the same conditional argument evaluates to true.
			return new RowBuilder().buildForTarget(
					cinema, 
					tms, 
					true, 
					true, 
					true, 
					false, 
					true, 
					tms.isCentralModel() ? false : true,
							false);
		}
	}

	/**
	 * With all set, a null target is passed so listKdmsFor covers every room; otherwise the
	 * selected room is used, which is itself null under the all-rooms label.
	 */
	final ArrayList<ItemGroup> getRoomList(boolean all) {
		Salle cinema = all ? null : getSelectedCinema();
		return tms.getModel().listKdmsFor((ServerTarget) cinema);
	}

	protected final ArrayList<ItemGroup> getDefaultRoomList() {
		return getRoomList(false);
	}

	/**
	 * Picks the content lists the renderers compare against: all playlists when allCinemas is set
	 * or nothing is selected, else only those of the selected site or room.
	 */
	final ArrayList<ContentList2> getEntryList(boolean allCinemas) {
		ArrayList<ContentList2> playlistEntries;
		if (tms.isCentralModel()) {
			if (allCinemas || getSelectedSite() == null) {
				playlistEntries = 
					tms.getCentralModel().getPlaylists();
			}
			else {
				playlistEntries = 
					tms.getCentralModel().getCinemaContents(getSelectedSite(), tms);
			}
		}
		else {
			if (allCinemas || getSelectedCinema() == null) {
				playlistEntries = 
					tms.getModel().getPlaylists();
			}
			else {
				playlistEntries = 
					tms.getModel().getCplsForScreen(getSelectedCinema());
			}
		}
		return playlistEntries;
	}

	protected final ArrayList<ContentList2> getDefaultEntryList() {
		return getEntryList(false);
	}

	public static DefaultTreeCellRenderer createTreeCellRenderer(
			MainTMS tms, 
			JXTreeTable table, 
			final DefaultTreeTableModel model) { 
		return new PlaylistCellRenderer2(tms, table, model);
	}

	public static TableCellRenderer createTableCellRenderer() { 
		return new RowTableCellRenderer();
	}

	// Sums the durations of the first childCount nodes under playlistNode (one more when
	// recursive): each node's frame count divided by its edit rate (24 when unset), plus,
	// for each child entry of type -10, the source duration and its end minus start.
	private static long sumDuration(MainTMS tms, TreeTableModel treeModel, 
			DefaultMutableTreeTableNode playlistNode, int childCount, boolean recursive) {
		long totalDuration = 0;
		// refreshTotalDuration passes the child count minus one with recursive set, so every child
		// is read: with 3 children it passes 2 and the loop runs 3 times. computeTotalDuration
		// passes a count that is used as given.
		if (recursive) childCount++;
		for (int i = 0 ; i < childCount ; i++) {
			
			DefaultMutableTreeTableNode mainNode = 
				(DefaultMutableTreeTableNode)treeModel.getChild(playlistNode, i);
			Vector mainValues = (Vector)mainNode.getUserObject();
			// Index 0 holds frames and index 5 the edit rate, so a top-level node adds frames
			// divided by rate, in seconds.
			long duration = (Long)mainValues.get(0);
			double editRate = (Double)mainValues.get(5);
			if (editRate == 0)
				editRate = 24.0;
			// The cast runs after each addition, so each node's seconds are truncated: 100 frames
			// at 24 add 4, not 4.17.
			totalDuration = (long)(totalDuration + ((double)duration) / editRate);
			for (int j = 0 ; j < mainNode.getChildCount() ; j++) {

				DefaultMutableTreeTableNode entryNode = 
					(DefaultMutableTreeTableNode)mainNode.getChildAt(j);
				Vector entryValues = (Vector)entryNode.getUserObject();
				byte type = ((Byte)entryValues.get(2));
				
				if (type == -10) {					
					long sourceDuration = 0;
					BinaryValue binary = ((BinaryValue)entryValues.get(3));
					ShowInfo2 showInfo = tms.getModel().getSplContent(binary);
					if (showInfo != null) {
						sourceDuration = showInfo.getDuration();
					}
					totalDuration += sourceDuration;
					// For a nested -10 entry, index 8 holds the start as text and index 4 the end:
					// a start of "30" and an end of 90 add 60 seconds. A start that isn't a number
					// shows an error and only that term is left out.
					String startTime = (String)entryValues.get(8);
					long endTime = (Long)entryValues.get(4);
					try {
						totalDuration += endTime - Long.parseLong(startTime);
					} catch (Exception e) {
						HypervisorDao.showError(e, null);
					}
				}
			}			
		}
		return totalDuration;		
	}

	/**
	 * Sums exactly the first childCount children of playlistNode, without the extra child the
	 * recursive form adds.
	 */
	public static long computeTotalDuration(MainTMS tms, 
			TreeTableModel treeModel, DefaultMutableTreeTableNode playlistNode, int childCount) {
		return sumDuration(tms, treeModel, playlistNode, childCount, false);
	}

	/**
	 * Compares the combo text with each room number turned into a string; the last room that
	 * matches wins. Returns null under the all-rooms label or when no room matches. Example: the
	 * item "3" selects the room whose number is 3.
	 */
	final Salle getSelectedCinema() {
		Salle selectedCinema = null;
		if (ALL_ROOMS_LABEL.equals(roomCombo.getSelectedItem())) {
			return null;
		}
		ArrayList<Salle> list = tms.getRooms();
		Iterator<Salle> iterator = list.iterator();
		while (iterator.hasNext()) {
			Salle salle = iterator.next();
			if (roomCombo.getSelectedItem().equals(salle.getNumber()+"")) {
				selectedCinema = salle;
			}
		}
		return selectedCinema;
	}

	/**
	 * Finds the site whose name equals the combo text, last match winning. Returns null outside
	 * central mode, under the all-cinemas label or when no site matches.
	 */
	protected final TabletWebServiceClient getSelectedSite() {
		TabletWebServiceClient selectedSite = null;
		if (tms.isCentralModel()) {
			if (allCinemasLabel.equals(roomCombo.getSelectedItem())) {
				return null;
			}
			ArrayList<TabletWebServiceClient> list = tms.getCentralModel().getPlaylists2();
			Iterator<TabletWebServiceClient> iterator = list.iterator();
			while (iterator.hasNext()) {
				TabletWebServiceClient x = iterator.next();
				if (roomCombo.getSelectedItem().equals(x.getName())) {
					selectedSite = x;
				}
			}
		}
		return selectedSite;
	}

	/**
	 * Rebuilds the flat table from rows while keeping the user's selection: selected values are
	 * collected before the model is replaced and their rows are selected again afterwards. Returns
	 * true on success, or false after the error has been shown.
	 */
	protected final boolean updateTable(
			Vector<Vector> rows, 
			ArrayList<ItemGroup> roomList, 
			ArrayList<ContentList2> entryList
	) 
	{	
	    boolean create=false;
	    
		try {        			
			// The list buttons follow whether any row exists, and checkButton is disabled for a
			// hidden selected playlist.
			GuiUtils.setButtonsEnabled(listPanel, !rows.isEmpty());
			if (selectedServer != null 
					&& selectedServer.isHidden()) {
				checkButton.setEnabled(false);
			}
			else {
				checkButton.setEnabled(true);
			}
			ArrayList<Object> selectedContent = new ArrayList<Object>();
        	if (table != null) {
				try {
        			int[] selectedRows = table.getSelectedRows(); 
        			for (int i=0; i<selectedRows.length; i++) {
        				int modelIndex =
        					table.convertRowIndexToModel(selectedRows[i]);
        				// Column 1 holds the type code. For -1, -2 and -3 rows column 0 identifies
        				// the row, for others column 3; the reselection below uses the same rule
        				// so rows can be matched again.
        				Byte bType = (Byte)table.getModel().getValueAt(modelIndex, 1);			
        				Object value = null;
        				if (bType == -1
        				|| bType == -2
        				|| bType == -3) {
        					value = table.getModel().getValueAt(modelIndex, 0);
        				}
        				else {
        					value = table.getModel().getValueAt(modelIndex, 3);
        				}
        				selectedContent.add(value);
        			}
        		}
        		catch (Exception e) {
        			HypervisorDao.showError(e, this);
        		}
        	}
			DefaultTableModel tableModel = new ContentTableFactory().createTableModel(rows);
    		TableCellRenderer renderer = 
        		new KdmCellRenderer().createRenderer(entryList, roomList, true, false);
        	// The table is created once; later calls swap only its model, so the double-click
        	// listener below is added on creation only and never twice.
        	if (table == null) {
        		create = true;
        		table = new JXTable(tableModel);
        	}
        	else {
        		table.setModel(tableModel);
        	}
			table.setFont(new Font("Dialog", Font.PLAIN, 18));
			table.getColumn(ContentTableFactory.columnDuration).setMaxWidth(100);
			table.setEditable(false);
			table.setSortable(false);
			table.setShowGrid(false);
			table.setIntercellSpacing(new Dimension(0, 0));
			table.setRowHeight(25);
			// The KdmCellRenderer built from the entry and room lists draws both the content and
			// duration columns.
			table.getColumn(ContentTableFactory.columnContent).setCellRenderer(renderer);
			table.getColumn(ContentTableFactory.columnDuration).setCellRenderer(renderer);
			// Internal columns and the selection column are removed from the view only; the code
			// above still reads the values through the model.
			ContentTableFactory.hideInternalColumns(table);
			table.removeColumn(table.getColumn(ContentTableFactory.columnSelection));
			table.getColumn(ContentTableFactory.columnDuration).setMaxWidth(120);
			table.getColumn(ContentTableFactory.columnDuration).setMinWidth(120);
			table.getColumn(ContentTableFactory.columnDuration).setPreferredWidth(120);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			if (create) {
				table.addMouseListener(new TreeDoubleClickListener2(this));
			}
			flatScroll.add(table);
			flatScroll.setViewportView(table);
        	// Rows of the new model whose identity value equals one collected above are selected
        	// again, so a content still listed after a refresh stays selected.
        	if (!selectedContent.isEmpty()) {
	        	for (int i=0 ; i<table.getModel().getRowCount() ; i++) {
					Object value = null;
					Byte bType = (Byte)table.getModel().getValueAt(i, 1);
					if (bType == -1
					|| bType == -2
					|| bType == -3) {
						value = table.getModel().getValueAt(i, 0);
					}
					else {
						value = table.getModel().getValueAt(i, 3);
					}
					if (selectedContent.contains(value)) {
						table.addRowSelectionInterval(i, i);
					}
				}
        	}
        	// A new model drops the filter, so the one built from selectedIds is set again.
        	table.setRowFilter(createRowFilter(this.selectedIds));
        	return true;
		}
	 	catch (Exception e) {
	 		HypervisorDao.showError(e, this);
	 	}
	 	return false;	
	}

	/**
	 * Binds press, drag and selection handlers to both tables, all sharing eventHandler. The
	 * flat-table part runs only when treeTable exists; the tree part runs in every call. Call it
	 * again after either table has been rebuilt.
	 */
	public final void attachListeners() {
		if (treeTable != null) {
			table.getTableHeader().setReorderingAllowed(false);
			treeTable.getTableHeader().setReorderingAllowed(false);
			// The flat table's press handler is built with 0 and the tree's below with 1, both
			// with the name "tree"; the visibility handler listens to the flat one.
			contentLoader = new TableDragPressHandler(
					eventHandler, "tree", 
					0);
			actionBinder = new TreeTableVisibilityHandler(treeTable, this);
			contentLoader.addListener(actionBinder);
			// Any drag and row-selection handlers from an earlier call are removed before new ones are added, so
			// calling this again doesn't make the table react twice to one press or drag.
			MouseListener[] mouseListeners = table.getMouseListeners();
			MouseMotionListener[] mouseMotionListeners = table.getMouseMotionListeners();
			for (int i=0 ; i<mouseListeners.length ; i++) {
				MouseListener l = mouseListeners[i];
				if (l instanceof TableDragPressHandler || l instanceof RowSelectMouseAdapter) {
					table.removeMouseListener(l);
				}
			}
			for (int i=0 ; i<mouseMotionListeners.length ; i++) {
				MouseMotionListener l = mouseMotionListeners[i];
				if (l instanceof DragMotionHandler) {
					table.removeMouseMotionListener(l);
				}
			}
			table.addMouseListener(contentLoader);
			// The flat table's motion handler is given treeTable, as the tree's is below.
			DragMotionHandler vm2 = new DragMotionHandler(eventHandler, treeTable);
			table.addMouseMotionListener(vm2);
			
			table.addMouseListener(new RowSelectMouseAdapter(this));
		}
		actions = new TreeTableDragPressHandler(
				eventHandler, "tree", 
				1);
		
		// The selection handler listens to the tree's press handler and is bound to the current
		// treeTable.
		pickerB = new TreeTableSelectionHandler(treeTable, this);
		actions.addListener(pickerB);
		
		// As for the flat table, handlers from an earlier call are removed first.
		for (MouseListener l : treeTable.getMouseListeners()) {
			if (l instanceof TreeTableDragPressHandler || l instanceof FilteredRowSelectMouseAdapter) {
				treeTable.removeMouseListener(l);
			}
		}
		for (MouseMotionListener l : treeTable.getMouseMotionListeners()) {
			if (l instanceof DragMotionHandler) {
				treeTable.removeMouseMotionListener(l);
			}
		}
		treeTable.addMouseListener(actions);
		
		DragMotionHandler vm1 = new DragMotionHandler(eventHandler, treeTable);
		treeTable.addMouseMotionListener(vm1);
		treeTable.addMouseListener(new FilteredRowSelectMouseAdapter(this));
	}

	/**
	 * Non-mode-4 filter over the flat table's rows; mode 4 uses createSelectionFilter instead, as
	 * chooseFilter and refreshFlatTable show.
	 */
	private RowFilter<Object, Object> createRowFilter(ArrayList selectedIds) {
		return new TitleRowFilter(this, selectedIds);
	}

	protected final RowFilter<Object, Object> createSelectionFilter(ArrayList selectedIds) {
		return new ValueRowFilter(this, selectedIds);
	}

	/**
	 * Collects the String keys of top-level -7 nodes. addNode compares them, in mode 0, with the
	 * context codes of -5 nodes to keep a tag and its matching pack apart.
	 */
	private ArrayList<String> getNameList() {
		ArrayList<String> names = new ArrayList<String>();
		DefaultMutableTreeTableNode root = 
			(DefaultMutableTreeTableNode)treeModel.getRoot();
		for (int i=0 ; i<root.getChildCount() ; i++) {
			DefaultMutableTreeTableNode mainNode = 
				(DefaultMutableTreeTableNode)root.getChildAt(i);
			Vector mainValues = ((Vector)mainNode.getUserObject());
			byte type = (Byte)mainValues.get(2);
			Object obj = mainValues.get(3);
			if (type == -7 && obj instanceof String) {
				String name = (String)obj;
				names.add(name);
			}
		}
		return names;
	}


	/**
	 * Copies flat-table rows into the tree. With main set only the row in selectedRow is added;
	 * otherwise each selected row is added in turn. A row of -1 ends the whole call at once, even
	 * after earlier rows were added.
	 */
	@Override
	public final void onToggle(boolean main) {
		// In mode 4 column 0 holds a MediaInfo; section headers (media type -1) are skipped, and
		// each added media refreshes the total and marks the panel modified.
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

					if (row == -1) {
						return;
					}
					int modelRow = table.convertRowIndexToModel(row);

					MediaInfo mediaInfo = (MediaInfo) table.getModel().getValueAt(modelRow, 0);
					if (mediaInfo.getMediaType() == -1) {
						continue;
					}

					addNode(mediaInfo);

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
					byte type = (Byte) table.getModel().getValueAt(modelRow, 1);

					// Type -3 rows are skipped; the others give length from column 2, name from 0,
					// identity from 3 and rate from 4.
					if (type == -3) {
						continue;
					}

					long length = (Long) table.getModel().getValueAt(modelRow, 2);
					String name = (String) table.getModel().getValueAt(modelRow, 0);
					double rate = (Double) table.getModel().getValueAt(modelRow, 4);
					Object cplid = table.getModel().getValueAt(modelRow, 3);

					// For -6 and -10 rows the name is looked up in getPacks or getSchedules, the
					// last item with that name winning; nothing is added when none matches. A -6
					// row becomes a -5 node and a -10 row a -10 node through addServerNodes.
					if (type == -6 || type == -10) {

						Vector channels = (type == -6) ? tms.getModel().getPacks(null, false, false)
								: tms.getModel().getSchedules();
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
						// Other types go through addNode, whose checks may refuse them with a
						// message.
						addNode(null, type, length, name, rate, cplid, false);
					}
				}
			} catch (Exception e) {
				HypervisorDao.showError(e, this);
			}
		}
	}

	/**
	 * Expands every row except -5 and -10 nodes. getRowCount is read on each turn, so rows
	 * revealed by an expansion are visited as well. A row without a user object keeps the type
	 * found on the row before it.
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
	 * Inserts a node built from these values where the tree selection and the type allow, asking
	 * for an offset, a duration or a macro when the type needs one. Returns the new node, or null
	 * when the place is refused, a dialog is cancelled or an error was shown.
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
			// An entry counts as a tag or intermission when it is -10, or -7 with a value equal to
			// ContentCode.INTERMISSION_TAG.
			boolean isTagIntermission = (type == -10 || ((type == -7) && (value instanceof String) && ((String) value).equals(ContentCode.INTERMISSION_TAG)));
			boolean isAddPackNode = (type == -5);
			boolean selectionInPack = false;
			DefaultMutableTreeTableNode defaultMutableTreeTableNode;
			defaultMutableTreeTableNode = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
			// View row selected in the tree, -1 when none; it decides the insertion place below.
			int pos = this.treeTable.getSelectedRow();

			// Where the new node goes; stays null when it may not be added at the selection
			TreeNodeProgress insertLocation = null;
			// Any break out of this block leaves insertLocation null, and the code after it then
			// shows the message for the refused case.
			findLocation: {
				// A tag or intermission needs at least one top-level node whose type isn't -2, -5,
				// -7, -4, -10 or -12. Example: a tree holding only -5 and -2 nodes refuses it.
				if (isTagIntermission) {
					DefaultMutableTreeTableNode defaultMutableTreeTableNode2;
					defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
					boolean ok = false;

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

				// A macro needs a top-level node outside -2, -5, -7, -10, -11 and -12; unlike the
				// list above, -4 is accepted here.
				if (isMacro) {
					DefaultMutableTreeTableNode defaultMutableTreeTableNode2;
					defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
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

				if (isTrigger && this.mode == 1) {
					break findLocation;
				}

				DefaultMutableTreeTableNode node;
				int insertIndex;
				// With no selection, macros and tags go at the end of the last top-level node,
				// which the checks above guarantee exists; everything else is appended to the
				// root.
				if (pos == -1) {
					if (isMacro || isTagIntermission) {
						node = (DefaultMutableTreeTableNode) defaultMutableTreeTableNode.getChildAt(defaultMutableTreeTableNode.getChildCount() - 1);
					} else {
						node = defaultMutableTreeTableNode;
					}
					insertIndex = node.getChildCount();
				} else {
					// Path counts include the root: 2 is a top-level row, 3 a child and 4 a
					// grandchild.
					TreePath path = this.treeTable.getPathForRow(pos);
					int pathDepth = path.getPathCount();

					DefaultMutableTreeTableNode targetNode = (DefaultMutableTreeTableNode) path.getLastPathComponent();
					Vector nodeData = (Vector) targetNode.getUserObject();
					byte targetType = ((Byte) nodeData.get(2)).byteValue();

					// Each target type turns away the entry types listed in its test; a -4 target
					// only refuses tags and intermissions.
					if (targetType == -5 && (isMacro || isTrigger || isTagIntermission)) {
						break findLocation;
					}
					if (targetType == -4 && isTagIntermission) {
						break findLocation;
					}
					if ((targetType == -6 || targetType == -10) && (isMacro || isTrigger)) {
						break findLocation;
					}
					if ((targetType == -7 || targetType == -12) && (isMacro || isTrigger || isTagIntermission)) {
						break findLocation;
					}
					if (targetType == -11 && (isMacro || isTrigger || isTagIntermission)) {
						break findLocation;
					}
					// A child row can be a target only when it is -2 or -1, and a grandchild
					// never.
					if (pathDepth == 3 && targetType != -2 && targetType != -1) {
						break findLocation;
					}
					if (pathDepth == 4) {
						break findLocation;
					}
					// A -2 target takes plain contents and triggers. At depth 3 the view row
					// number is used as the root index; at top level the entry goes after the
					// leading run of -2 nodes: for root children -2, -2, -5 the index is 2.
					if (targetType == -2) {
						if (isMacro || isTagIntermission) {
							break findLocation;
						}
						if (pathDepth == 3) {
							node = defaultMutableTreeTableNode;
							insertIndex = pos;
						} else {
							node = defaultMutableTreeTableNode;
							DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
							int idx = 0;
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
					} else if (!isMacro && !isTrigger && !isTagIntermission) {
						node = defaultMutableTreeTableNode;
						if (pathDepth == 3) {
							insertIndex = defaultMutableTreeTableNode.getIndex((DefaultMutableTreeTableNode) path.getParentPath().getLastPathComponent()) + 1;
						} else {
							insertIndex = defaultMutableTreeTableNode.getIndex((DefaultMutableTreeTableNode) path.getLastPathComponent()) + 1;
						}
					} else {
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
				if (isMacro || isTagIntermission) {
					// Decides whether the refused selection lies in a group: a child that isn't -2
					// or -1, or any -5, -10, -7 or -12 row. Only macros and tags read this flag.
					boolean isBarIntermission = false;

					byte balType = 0;
					int selectedRow = this.treeTable.getSelectedRow();
					if (this.treeTable != null) {
						TreePath tp;
						if ((tp = this.treeTable.getPathForRow(selectedRow)) != null) {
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
				// The order of these tests picks the message, and every refused case ends with
				// null.
				if (isMacro && !selectionInPack) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_MACRO_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (isMacro && selectionInPack) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_MACRO_PACK_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (isTrigger) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_TRIGGER_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (isTagNode) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_TAG_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (isAddPackNode) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_PACK_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (isTagIntermission && !selectionInPack) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_PACK_ENTRACTE_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_DANS_PACK_IMPOSSIBLE"),
						tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// In mode 0 a -7 tag is refused when a -5 node's context code equals the tag's value,
			// and a -5 pack is refused when its context code equals an existing -7 tag key. After
			// the swap below, getNameList2 holds the pack codes and getNameList the tag keys.
			if (this.mode == 0) {
				ArrayList<String> getNameList = new ArrayList();
				DefaultMutableTreeTableNode defaultMutableTreeTableNode2 = (DefaultMutableTreeTableNode) this.treeModel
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
					ShowInfo2 c;

					if ((c = this.tms.getModel().getSplContent(cplId)).getContext() != null) {
						getNameList.add(c.getContext().getCode());
					}
				}

				ArrayList<String> getNameList2 = getNameList;
				getNameList = getNameList();

				if (type == -7) {
					if ((value instanceof String) && getNameList2.contains((String) value)) {
						GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_PACK_ASSOCIE_PRESENT"),
								tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
				}

				if (type == -5) {
					if ((value instanceof BinaryValue)) {
						BinaryValue cplId = (BinaryValue) value;
						ShowInfo2 c;

						if ((c = this.tms.getModel().getSplContent(cplId)).getContext() != null && getNameList.contains(c.getContext().getCode())) {
							GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_BALISE_ASSOCIE_PRESENTE"), this.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
							return null;
						}

					}
				}

			}

			// Modes 1 and 5 refuse tags (-7) and the -6, -5 and -10 types.
			if (this.mode == 1 || this.mode == 5) {
				if (type == -7) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_TAG_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
				if (type == -6 || type == -5 || type == -10) {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_AJOUT_PACK_IMPOSSIBLE"),
							tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}
			}

			DefaultMutableTreeTableNode selectedNode = insertLocation.getNode();
			int insertPosition = insertLocation.getLevel();

			String macroParam = null;

			if (isMacro || isTagIntermission) {
				boolean isIntermissionWithChildren = false;
				if (isTagIntermission) {
					// An intermission can't go under a node that already has a -10 child.
					isIntermissionWithChildren = hasBlockedChild(selectedNode);
					if (isIntermissionWithChildren) {
						GuiUtils.showMessageDialog(this,
								Messages.getUserManagementMessage("MSG_AJOUT_CONTENU_ENTRACTE_IMPOSSIBLE"),
								this.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
						return null;
					}
				}

				Vector data = (Vector) selectedNode.getUserObject();
				long targetDuration = (Long) data.get(0);
				// Parent length in seconds is frames over rate: 4320 frames at 24 give 180
				// seconds. The fallback to 24 applies only to the new entry's own rate.
				double rateInFile = (Double) data.get(5);

				if (rate == 0.0) {
					rate = 24;
				}

				long targetDurationInSeconds = (long) (targetDuration / rateInFile);

				// The dialog is told whether any active room has type 3.
				ArrayList<Salle> arrayList = tms.getRooms();
				Iterator<Salle> iterator = arrayList.iterator();
				boolean hasFTNClient = false;
				while (iterator.hasNext()) {
					Salle salle;
					if ((salle = iterator.next()).isActive() && salle.getType() == 3) {
						hasFTNClient = true;
					}

				}

				// For tags, index 8 of the parent holds a default offset as text; an empty or
				// missing text leaves it at 0.
				long defaultOffset = 0;
				if (isTagIntermission) {
					String dureeMax = (String) data.get(8);
					try {
						if (dureeMax != null && !"".equals(dureeMax)) {
							defaultOffset = Long.parseLong(dureeMax);
						}
					} catch (Exception e) {
						HypervisorDao.showError(e, this);
					}
				}

				if (isTagIntermission && (Byte) data.get(2) == -4) {
					GuiUtils.showMessageDialog(this,
							Messages.getUserManagementMessage("MSG_AJOUT_PACK_ENTRACTE_IMPOSSIBLE"), this.tms.getTitle(),
							JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				// With editable rooms present, a tag or intermission on a parent shorter than 60
				// seconds is dropped without a message.
				if (this.hasEditableItems() && isTagIntermission && targetDurationInSeconds < 60) {
					return null;
				}

				MacroDialog dlg = new MacroDialog(this.tms, true, (String) data.get(1), targetDurationInSeconds, name,
						hasFTNClient, null, isTagIntermission, defaultOffset, this.hasSelectableItems(), this.hasEditableItems());
				// -1 means the dialog was cancelled and nothing is inserted.
				startTime = dlg.getConfirmedOffset();
				if (startTime == -1L) {
					dlg.dispose();

					return null;
				}
				macroParam = dlg.getParameterValue();
				fromStart = dlg.isFromStart();
				// An offset counted from the end is turned into seconds from the start before
				// placement: 30 seconds from the end of a 180-second parent gives 150, and
				// findInsertIndex then keeps the siblings sorted by time.
				long offsetFromEnd = startTime;
				if (!fromStart) {
					offsetFromEnd = targetDurationInSeconds - startTime;
				}
				if (isTagIntermission) {
					macroParam = dlg.getOffsetText();
				}
				insertPosition = findInsertIndex(selectedNode, offsetFromEnd);
				dlg.dispose();
			}

			long len = length;
			// The dialog gives seconds, stored as frames at the entry's rate: 10 seconds at 24
			// give 240. A -1 answer cancels.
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

			// The trigger's label becomes on "name" do "macro" from the chosen binding; content
			// scope appends it under the selected node.
			if (isTrigger) {
				Vector macros = tms.getModel().getMacros();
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
				String macroName = selectedMacro.getMacro().getKey();
				name = "on \"" + name + "\" do \"" + macroName + "\"";

				if (triggerDlg.isContentScope()) {
					insertPosition = selectedNode.getChildCount();
				} else {
					// position 0 -> le trigger se campe au dessus de tous les blocs
					selectedNode = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
					insertPosition = 0;
				}

				triggerDlg.dispose();
			}

			// Nine values in the order every reader expects: frames, label, type, key, offset,
			// rate, from-start, trigger flag and parameter text.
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
			this.treeModel.insertNodeInto(node, selectedNode, insertPosition);

			// The parent is expanded so the new node is visible, and the total is refreshed before
			// setModified, because rebuilding the title drops the "* " prefix.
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

	/**
	 * Adds the playlist named by server as a top-level -5 node when hasItems is set, else -10,
	 * then copies its entries below it. Length is the source duration times 24 at rate 24, so the
	 * seconds are unchanged: 90 seconds become 2160 frames.
	 */
	private void addServerNodes(ChannelItem server, boolean hasItems) {
		ShowInfo2 entries = tms.getModel().findPlaylist(server.getName());
		byte type;
		if (!hasItems) {
			type = -10;
		} else {
			type = -5;
		}

		DefaultMutableTreeTableNode node;
		if ((node = addNode((DefaultMutableTreeTableNode) null, type, entries.getDuration() * 24L, server.getName(),
				24.0D, server.getOwner(), false)) != null) {
			Vector entry = entries.getEntries();
			int childIndex = 0;
			DefaultMutableTreeTableNode channelNode = null;
			int channelIndex = 0;

			ScheduleRow row;
			for (Iterator itr = entry.iterator(); itr.hasNext();) {
				row = (ScheduleRow) itr.next();
				byte newline;
				// Entry kind 2 keeps its own sub-kind, kind 1 becomes -1 and any other kind -4.
				if (row.getKind() == 2) {
					newline = row.getSubKind();
				} else if (row.getKind() == 1) {
					newline = -1;
				} else {
					newline = -4;
				}

				// Duration times rank is stored as frames, with the rank as the rate, matching the
				// layout readers expect.
				long playerKind = row.getDuration() * row.getRank();
				String playerOrder = row.getTitle();
				double windowService = row.getRank();
				SerialValue bool = row.getHolder();
				Vector id = new Vector();
				id.add(Long.valueOf(playerKind));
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
					this.treeModel.insertNodeInto(c, channelNode, channelIndex++);
				}
			}
		}

	}

	/**
	 * Recomputes the total over every top-level node and its -10 children, writes it into
	 * durationLabel, then rebuilds the border title, which takes that text and drops any "* "
	 * prefix.
	 */
	final void refreshTotalDuration() {
		long totalDuration = 0L;
		if (treeTable != null && treeTable.getRowCount() > 0) {
			DefaultMutableTreeTableNode root = getRootNode(treeModel);
			totalDuration = sumDuration(tms, treeTable.getTreeTableModel(),
					root, root.getChildCount() - 1, true);
		}

		durationLabel.setText(Messages.getFormattedAssistantMessage("LBL_DUREE_TOTALE",
				new String[] { HypervisorDao.formatHms(totalDuration) }));
		if (selectedServer != null) {
			setHeaderTitle(selectedServer.getName());
		} else {
			setHeaderTitle("");
		}
	}

	/**
	 * The tree root; every tree in this panel has a DefaultMutableTreeTableNode as root.
	 */
	public static DefaultMutableTreeTableNode getRootNode(DefaultTreeTableModel model) {
		return (DefaultMutableTreeTableNode) model.getRoot();
	}

	/**
	 * Returns the index of the first child whose time is later than time, or of the first -2
	 * child, so timed entries stay ordered; returns the child count when none qualifies. A -1
	 * child without its from-start flag is turned into time from the start. Example: 180-second
	 * parent, children at 20 and 100 seconds, time 60 gives 1.
	 */
	private static int findInsertIndex(DefaultMutableTreeTableNode parent, long time) {
		Vector rowData = (Vector) parent.getUserObject();
		long durationLimite = (Long) rowData.get(0);
		double windowService = (Double) rowData.get(5);
		if (windowService == 0.0D) {
			windowService = 24.0D;
		}

		long allowable = (long) ((double) durationLimite / windowService);

		for (int i = 0; i < parent.getChildCount(); ++i) {
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) parent.getChildAt(i);
			Vector childData = (Vector) node.getUserObject();
			long childTime = (Long) childData.get(4);
			byte type = (Byte) childData.get(2);
			boolean isSelected = (Boolean) childData.get(6);
			if (type == -1 && !isSelected) {
				childTime = allowable - childTime;
			}

			if (childTime > time || type == -2) {
				return i;
			}
		}

		return parent.getChildCount();
	}

	/**
	 * True when any direct child of parent is a -10 node; grandchildren aren't looked at.
	 */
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

	/**
	 * Picks the title key from mode: 2, 1 and 5 have their own keys, every other mode uses the
	 * playlist key. The name is shown in bold after it.
	 */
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

	/**
	 * Same key choice as setHeaderTitle for a new, unnamed playlist; mode 5 reuses the same key in
	 * both methods.
	 */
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

	/**
	 * Puts text plus durationLabel's current text into the border of buttonsPanel and shows or
	 * hides the controls for the mode. durationLabel is hidden because its text now sits in the
	 * title, so it must be set before this runs.
	 */
	private void applyLabel(String text) {
		this.roomCombo.setVisible(true);
		this.filterLabel.setVisible(true);
		this.choiceLabel.setVisible(true);
		this.downButton.setVisible(true);
		this.actionButton.setVisible(true);
		// Mode 2 shows exportButton and hides editButton2; mode 4 hides the room filter,
		// downButton, actionButton and exportButton; all other modes show editButton2.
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

		if ((this.mode == 1 || this.mode == 5) && !tms.isLiteMode()) {
			this.addButton.setVisible(true);
		} else {
			this.addButton.setVisible(false);
		}

		if (this.mode == 0) {
			this.formatButton.setVisible(true);
		} else {
			this.formatButton.setVisible(false);
		}

		// closeButton2 is shown in every mode except 1, 5 and 4.
		this.closeButton2.setVisible(this.mode != 1 && this.mode != 5 && this.mode != 4);
		this.buttonsPanel.repaint();
	}

	/**
	 * Marks the panel dirty or clean and keeps the "* " prefix of the border title in step.
	 * "<html>" is 6 characters and "<html>* " is 8, which is why those lengths are cut.
	 */
	final void setModified(boolean modified) {
		this.dirty = modified;
		String text = ((LabelBorder) this.buttonsPanel.getBorder()).getText();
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

	/**
	 * Returns true without asking when the tree is empty or nothing is unsaved; otherwise asks
	 * with the message for a new playlist, an open or a refresh and returns whether the answer was
	 * yes.
	 */
	private boolean confirmDiscard(boolean clear, boolean opening) {
		DefaultMutableTreeTableNode node = getRootNode(treeModel);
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

	/**
	 * Sends the playlist salleName to its rooms through TransferHelper, adding salle as a target
	 * unless mode is 5. Unreachable rooms are warned about once, recorded in cinemas and, in mode
	 * 1, counted as finished steps.
	 */
	public final void refreshSalles(BinaryValue salleName, Salle salle,
									boolean mp3, ScheduleOptions options, boolean warnInaccessible) {
		try {
			int step = tryAcquireStep();
			// A step of -1 means none was acquired. Progress is shown only in mode 1 when
			// expectedSteps is positive.
			if (mode == 1 && step != -1 && expectedSteps > 0) {
				monitor.startTask(500L, false, step,
						Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
			}

			ArrayList salles = tms.getModel().getScreensForSpl(salleName);
			if (salle != null && !salles.contains(salle) && mode != 5) {
				salles.add(salle);
			}

			int index = 0;
			// Unreachable rooms are reported, remembered and left out of the targets
			for (Salle channels : (ArrayList<Salle>) salles.clone()) {
				if (!cinemas.contains(channels) && channels.getServer().hasSlot(1500)) {
					continue;
				}

				if (warnInaccessible) {
					GuiUtils.showMessageDialog(tms,
							Messages.getFormattedSalleMessage("MSG_SALLE_INACCESSIBLE",
									new Object[] { channels }),
							tms.getTitle(), JOptionPane.WARNING_MESSAGE);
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
				index++;
				// With mp3 set only rooms of type 5, or type 6 with screen number 5, get the
				// playlist. index still counts the skipped rooms.
				if (mp3 && channels.getType() != 5
						&& (channels.getType() != 6 || channels.getScreenNumber() != 5)) {
					continue;
				}

				String channelName = tms.getModel().getSplTitle(salleName);
				ChannelItem channel = new ChannelItem(salleName, channelName);
				ShowInfo2 playlist;
				// When the playlist is visible, the room's last sent date is cleared before the
				// transfer.
				if ((playlist = tms.getModel().getSplContent(salleName)).isVisible()) {
					tms.getModel().updateLastDateScheduleSent(channels.getName2(), (Date) null);
				}
				ArrayList id = tms.getModel().getChildSplIdsByScreen(salleName, channels, false);
				boolean firstPass = true;
				boolean dcpAvailable = true;
				ArrayList targetSalles = new ArrayList();
				targetSalles.add(channels);

				// Only the result of the first transfer decides whether the others are sent
				for (BinaryValue podServerId : (ArrayList<BinaryValue>) id) {
					if (firstPass) {
						// The first transfer's result map must hold 1 for every entry; any other
						// value stops the child transfers for this room and also blocks the send
						// below.
						HashMap global = TransferHelper.generateTransfers(tms, this, monitor,
								tms.getDatabase(), targetSalles,
								channel, true, null,
								null, true,
								podServerId, false, false, false,
								null, options, false);
						Iterator outer = global.entrySet().iterator();
						while (outer.hasNext()) {
							HashMap inner = (HashMap) ((Map.Entry) outer.next()).getValue();
							for (Iterator results = inner.entrySet().iterator(); results.hasNext();) {
								Map.Entry result = (Map.Entry) results.next();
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
								tms.getDatabase(), targetSalles,
								channel, true, null,
								null, false, podServerId,
								false, false, false,
								null, options, false);
					}
					firstPass = false;
				}

				// The playlist itself is sent only when it has no child ids. The last flag is true
				// on the room whose index equals the size of salles: with 3 rooms, on the third.
				if (dcpAvailable && (id == null || id.isEmpty())) {
					TransferHelper.generateTransfers(tms,
							mode == 1 ? this : null, monitor, tms.getDatabase(),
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

	/**
	 * Sends the playlist to remote sites chosen in PlaylistSendDialog. Sites failing
	 * checkConnection are left out and listed in one warning after transferPacks has run for the
	 * others.
	 */
	private void joinRemoteCinema(BinaryValue cinemaName) {
		try {
			TabletWebServiceClient source = getSelectedSite();
			String playlistTitle = tms.getModel().getSplTitle(cinemaName);
			PlaylistSendDialog dialog = new PlaylistSendDialog(tms, tms.getCentralModel().getPlaylists2(), true, playlistTitle, source);
			tms.getModel().getMacros();
			ArrayList destination = dialog.getSelectedEntries();
			dialog.dispose();
			ArrayList connected = new ArrayList();
			String errorList = "";

			for (Iterator itr = destination.iterator(); itr.hasNext();) {
				TabletWebServiceClient sitePanel = (TabletWebServiceClient) itr.next();
				if (!sitePanel.checkConnection()) {
					errorList = TextUtils.join("<br>- ", errorList, sitePanel.getName());
				} else {
					connected.add(sitePanel);
				}
			}

			ShowInfo2 receiver = tms.getModel().findPlaylist(playlistTitle);
			TransferHelper.transferPacks(tms, monitor, connected, receiver, mode);
			if (!errorList.isEmpty()) {
				GuiUtils.showMessageDialog(tms,
						Messages.getFormattedMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA_DISTANT", new Object[] { errorList }),
						tms.getTitle(), JOptionPane.WARNING_MESSAGE);
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}

	}

	/**
	 * Starts an empty playlist after confirmDiscard agrees: asks for the kind unless hour24Mode
	 * forces 0, resets every option to its neutral value and prepares the tree for that kind.
	 */
	final void createNewPlaylist(boolean hour24Mode) {
		if (confirmDiscard(true, false)) {
			this.checkButton.setEnabled(true);
			this.currentSelection = null;
			this.currentPlaylist = null;
			byte selection;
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

			// createTreeTable builds its title with the previous mode, so setNewTitle is called
			// again below once mode is set.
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
			// Mode 4 swaps in the media table and media tree and sets building so refresh leaves
			// them alone.
			if (selection == 4) {
				this.refreshFlatTable(false);
				this.buildTreeTable(true);
				this.attachListeners();
				this.updateTotalDuration();
				this.building = true;
			} else {
				this.building = false;
				this.refresh(false);
				// Mode 3 goes straight to the template choice in loadPlaylist, then resets the
				// mode 2 options that loadPlaylist may have read.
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
					// A mode 2 playlist starts with one -8 node named from LBL_EMPLACEMENT_FILM;
					// removeSelected keeps such nodes in mode 2.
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

	/**
	 * Opens a playlist into the tree, by _name when given, else through a chooser. In mode 3 with
	 * no name a macro template is chosen instead and applied to a new playlist; mode 3 then
	 * becomes 0. Category 4 in the chooser loads a media playlist through applyTemplate.
	 */
	public final void loadPlaylist(final String _name)
	{
		try
		{
			// Templates, read from the secondary source; a macro template needs at least one.
			Vector listModel = tms.getModel().getSplsFromSecondary(true);

			Vector macros = new Vector();

			if (tms.isCentralModel()) /* if layer distribution (not cinema room) */
			{

			}
			else
			{
				// Media playlists are read from the local database only; in central mode the list
				// stays empty.
				macros = tms.getDatabase().getPlaylistMediaList((byte) 4);
			}
			/* Obtain playlists depending on selected room */
			Vector channelList = null;
			Vector files2;
			Vector files3 = null;

			// Without a selected site or room the chooser gets every sorted playlist plus two
			// further lists; with one, only that target's playlists, or every playlist in mode 3.
			if (tms.isCentralModel()) // distribution mode
			{
				TabletWebServiceClient site = getSelectedSite();
				if (site == null)
				{

					channelList = tms.getModel().getSplsSorted(false, true, false);
					files2 = tms.getModel().getPacks(null, false, false);
					files3 = tms.getModel().getSchedules();
				}
				else
				{
					if (mode != 3)
					{
						channelList = tms.getModel().getSplsByScreen(site.getName());
					}
					else
					{
						channelList = tms.getModel().getSplsSorted(false, true, false);
					}

					files2 = null;
				}
			}
			else
			{ // if it's a cinema room
				Salle salle = getSelectedCinema();
				if (salle == null)
				{
					channelList = tms.getModel().getSplsSorted(false, true, false);
					files2 = tms.getModel().getSplsAfterRefresh(true);
					files3 = tms.getModel().getSchedules();
				}
				else
				{
					if (mode != 3)
					{
						channelList = tms.getModel().getSplsByScreen(salle.getName2());
					}
					else
					{
						channelList = tms.getModel().getSplsSorted(false, true, false);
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
			if (mode == 3 || _name != null)
			{
				if (_name != null)
				{
					// look the playlist up by its name
					boolean found = false;
					// The name is looked up by exact equality; with no match selectedP stays null
					// and nothing is loaded.
					Iterator parcourir = tms.getModel().getSplsSorted(true, true, true).iterator();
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
						// is3D is set when a visible room has type 3, and is passed to the macro
						// dialog.
						boolean is3D = false;
						ArrayList allSalles = tms.getRooms();
						for (Iterator it = allSalles.iterator(); it.hasNext();)
						{
							Salle reqSalle = (Salle) it.next();
							if (reqSalle.isVisible() && reqSalle.getType() == 3)
							{
								is3D = true;
							}
						}
						Vector macroList = tms.getModel().getMacros();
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

				// Category 4 is the media playlist case: it sets building, applies the chosen
				// template and returns after the chooser is closed, since selectedP stays null.
				if (dlgPlaylist.getCategory() != 4)
				{
					building = false;
					selectedP = dlgPlaylist.getSelectedPlaylist();
					if (selectedP != null)
					{
						refresh(false);
						// The chooser's category becomes the new mode before the mode-specific
						// options are read.
						mode = dlgPlaylist.getCategory();

						if (mode == 2)
						{
							// Mode 2 copies the template options, and exportButton is highlighted
							// when any of them differs from its neutral value.
							excludeCurrent = selectedP.isVisible();
							scope = selectedP.getLabel();
							comment = selectedP.getAlias();
							needsRefresh = selectedP.isOnline();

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
					mode = dlgPlaylist.getCategory();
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

			// The user may still keep the current tree; only after agreement is it rebuilt.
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
				DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();

				// paste files in list
				ShowInfo2 playlistInfo = tms.getDatabase().loadPlaylist(selectedP.getName());
				Vector splFiles = playlistInfo.getEntries();

				format = playlistInfo.getFormat();

				// The stored flags map onto the fields edited by editContentFilter; formatButton
				// is highlighted by the same test used there.
				editable = playlistInfo.isLocked();
				readOnly = playlistInfo.isHidden();
				compact = playlistInfo.isFlagged();
				language = playlistInfo.getLanguage();

				this.count = playlistInfo.getIndex();

				if ((audioChannel != -1 && audioChannel != 0) || (compact && hasRemovableItems()) || (format != null && !format.equals("2D") && hasRemovableItems()) || (language != null && !"".equals(language))
						|| editable || readOnly)
				{
					((IconToggleButton) formatButton).setOn();
				}
				else
				{
					((IconToggleButton) formatButton).setOff();
				}
				// buildRows returns the root index of the entry the macro replaced. The local
				// count, not the field this.count, holds that index for the macro insertion below,
				// and stays 0 when nothing was replaced.
				int indexLine = buildRows(tms, treeModel, splFiles, false, null, root, macroLine);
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
					setHeaderTitle(selectedServer.getName());
				}

				// If the user has selected a command
				if (macroData != null && selectedP != null)
				{
					String title = macroData.getMacro().getKey();
					double coefficient = 0.0;

					ValueHolder o = macroData.getOwner();

					DefaultMutableTreeTableNode root2 = (DefaultMutableTreeTableNode) treeModel.getRoot();
					DefaultMutableTreeTableNode iNode = (DefaultMutableTreeTableNode) root2.getChildAt(count);

					byte type = -1;

					if (choiceDate != -1)
					{
						DefaultMutableTreeTableNode node2 = null;

						Vector vNode2 = new Vector();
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
					// The opened playlist's criteria become the current ones, which
					// refreshSaveButton then shows.
					currentPlaylist = selectedServer.getPanel();
				}
				else
				{
					currentPlaylist = null;
				}

				refreshSaveButton();
			}
		}
		catch (Exception e)
		{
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

		// A null modelP leaves only the empty tree built above.
		if (modelP != null)
		{
			Choice aModel = tms.getDatabase().loadCplInfo(modelP.getLabel());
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
				// next.getPosition() must lie between 0 and the insertion node's child count.
				treeModel.insertNodeInto(node, iNode.getNode(), next.getPosition());

				// state ends up from the last entry's type only.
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
			// A macro takes the place of each kind 6 entry. Its timecode divided by its ratio
			// becomes the duration: 2400 at 24 gives 100. index records how many visible top-level
			// rows came before it.
			if (macroLine != null && scheduleRow.getKind() == 6)
			{
				// the macro takes the place of this entry
				long duration = macroLine.getTimecode();
				double rate = macroLine.getRatio();
				if (rate != 0)
				{
					duration = (long) (duration / rate);
				}
				ScheduleRow node2 = new ScheduleRow(scheduleRow.getHolder(), macroLine.getName(), (byte) 2, macroLine.getOwner(), scheduleRow.getKey(), duration, (int) rate,
						scheduleRow.isHidden(), scheduleRow.getStamp(), scheduleRow.isFlagged());
				node2.setTitle(macroLine.getDetails().getTitle());
				scheduleRow = node2;
				index = count;
			}
			Vector vNode = null;
			byte subKind = 0;
			byte kind = scheduleRow.getKind();
			// Entry kinds are mapped to node types here: 0 to -4, 1 to -1, 3 to -2, 4 to -5, 5 to
			// -7, 6 to -8, 7 to -10, 8 to -11 and 9 to -12; any other kind keeps its own sub-kind.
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

			// Duration times rank is stored as frames, as addServerNodes does.
			vNode.add(Long.valueOf(scheduleRow.getDuration() * scheduleRow.getRank()));

			// A -7 entry shows the name of the device whose id matches its label, when that name
			// isn't empty, and its title otherwise.
			if (subKind == -7/* Graphic texts */)
			{
				ArrayList<CgItem> cgItems = tms.getModel().getTmsDevices();
				String cgName = null;

				if (cgItems != null && !cgItems.isEmpty())
				{
					for (CgItem cgItem : cgItems)
					{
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
			vNode.add(subKind);
			// Index 3 holds the entry key for -5 and -10, the label for -7, null for -8 and -11,
			// and the payload otherwise.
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

			// For -10 and -7 the index 4, 6 and 8 slots come from limit, expanded and bound; other
			// types use stamp, flagged and subtitle.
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
			// -5 and -10 nodes, and -7 nodes whose label equals ContentCode.errorCode, open a
			// group that later hidden rows attach to; only -5 sets lastInfo.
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
			// Hidden -1 entries inside a -5 group go under the group's last child; forced hidden
			// entries go under the group, or its last child for -1; other hidden entries go under
			// the last top-level node. Visible entries go to the root, are counted, and close the
			// group unless they are -5 or -10.
			if (lastInfo && scheduleRow.isHidden() && subKind == -1)
			{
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
				iNode = (DefaultMutableTreeTableNode) root.getChildAt(root.getChildCount() - 1);
			}
			else
			{
				iNode = root;
				count++;
				if (subKind != -5 && subKind != -10)
				{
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
		// The button is on exactly when currentPlaylist holds criteria, and is turned on only when
		// it isn't on already.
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
		// In mode 4 the tree is flat, so the view row is also the root index and the node simply
		// swaps with the one above it.
		if (mode == 4)
		{
			// template rows are moved within the root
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
				// Row 0, or no selection, has nothing above to move past.
				if (row <= 0)
				{
					return;
				}
				TreeSelectionModel selectionModel = treeTable.getTreeSelectionModel();
				TreePath selectedPath = treeTable.getPathForRow(row);
				DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) selectedPath.getLastPathComponent();
				Vector vNode = (Vector) node.getUserObject();
				Long duration = (Long) vNode.get(0);
				// Only nodes whose duration at index 0 isn't negative are moved.
				if (duration >= 0L)
				{
					DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();
					treeModel.removeNodeFromParent(node);
					treeModel.insertNodeInto(node, root, row - 1);
					selectionModel.setSelectionPath(selectedPath);
					setModified(true);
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
			// The expanded state is kept so it can be restored after the node is reinserted.
			boolean rowExpanded = treeTable.isExpanded(row);
			TreePath selectedPath = treeTable.getPathForRow(row);
			boolean isNotFirstLevel = selectedPath.getPathCount() > 2;
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) selectedPath.getLastPathComponent();
			// Top-level rows go before the top-level node above; children move to another parent
			// at a time-based index. Null means the move is refused.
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
			// Nodes other than -1, -10 and -7 get their expansion back; for those three the new
			// parent is expanded so they stay visible.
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

	final void moveDown(final boolean isStateMachine)
	{
		
		// Flat mode: only top level rows are moved
		if ( this.mode == 4) 
		{
			// A multiple selection is refused unless called during a drag replay.
			try
			{
				if ( !isStateMachine && this.treeTable.getSelectedRows().length > 1)
				{
					GuiUtils.showMessageDialog(this.tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				int row = this.treeTable.getSelectedRow();
				if (isStateMachine)
					row = this.focusRow;
				if (row == -1)
					return;
				// The last row has nothing below it.
				if (row+1 >= this.treeTable.getRowCount())
					return;
				
				// Process data tree
				final TreeSelectionModel tsm = this.treeTable.getTreeSelectionModel();
				final TreePath path = this.treeTable.getPathForRow(row);
				final DefaultMutableTreeTableNode currentNode = (DefaultMutableTreeTableNode)path.getLastPathComponent();
				final Vector dataMarker = (Vector)currentNode.getUserObject();
				final Long id = (Long)dataMarker.get(0);
				
				if (id >= 0)
				{
					// Déplacement du noeud
					final DefaultTreeTableModel model = this.treeModel;
					final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) model.getRoot();
					this.treeModel.removeNodeFromParent(currentNode);
					// After removal the following nodes shift up by one, so row plus one puts the
					// node just after its old neighbour: in a flat list, the node at 1 lands after
					// the node that was at 2.
					this.treeModel.insertNodeInto(currentNode, root, row+1);
					tsm.setSelectionPath(path);
					setModified(true);
				}
			}
			catch (final Exception ex)
			{
				HypervisorDao.showError(ex, this);
			}
		}
		else
		{
			try
			{
				if ( !isStateMachine && this.treeTable.getSelectedRows().length > 1)
				{
					GuiUtils.showMessageDialog(this.tms, Messages.getUserManagementMessage("MSG_MONTER_DESCENDRE_MULTISELECTION"), this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				// Process data tree
				int row = this.treeTable.getSelectedRow();
				if (isStateMachine)
					row = this.focusRow;
				if (row == -1)
					return;
				
				
				final boolean rowExpanded = this.treeTable.isExpanded(row);
				
				// Check the selected tree layout. If it is a grand child modify the layout or not.
				boolean isGrandChild = false;
				final TreePath grandChild = this.treeTable.getPathForRow(row);
				if (grandChild.getPathCount() > 2)
					isGrandChild = true;
				
				final DefaultMutableTreeTableNode selectedParent = (DefaultMutableTreeTableNode)grandChild.getLastPathComponent();
				// dropTargetBelow gives the next top-level node as target for a top-level row, or
				// a new parent at a time-based index for a child; null refuses the move.
				TreeNodeProgress tnp = dropTargetBelow(row, isGrandChild);
				if (tnp == null)
					return;
				final DefaultMutableTreeTableNode belowNode = tnp.getNode();
				final int belowLevel = tnp.getLevel(); 
				
				this.treeModel.removeNodeFromParent(selectedParent);
				this.treeModel.insertNodeInto(selectedParent, belowNode, belowLevel);
				setModified(true);
				TreePath path2 = pathOf(belowNode);
				final TreeSelectionModel tsm = this.treeTable.getTreeSelectionModel();
					
				// Select selected row after action.
				final Vector dataMarker = (Vector) selectedParent.getUserObject();
				final byte type = (Byte) dataMarker.get(2);
				// As in moveRow, -1, -10 and -7 nodes make their new parent expand; others get
				// their own expansion back.
				if (type == -1 || type == -10 || type == -7)
				{
					this.treeTable.expandPath(path2);
					path2 = pathOf(selectedParent);
					if (rowExpanded && type == -10)
						this.treeTable.expandPath(path2);
					tsm.setSelectionPath(path2);
				}
				else
				{
					path2 = pathOf(selectedParent);
					if (rowExpanded)
						this.treeTable.expandPath(path2);
					else
						this.treeTable.collapsePath(path2);
					tsm.setSelectionPath(path2);
				}
			}
			catch (final Exception ex)
			{
				HypervisorDao.showError(ex, this);
			}
		}
	}
	
	/**
	 * Called with the row where a drag ended. It replays the drag as single-step moves from
	 * focusRow and only acts while treePlainPressed is set.
	 */
	@Override
	public final void onValue(final int row)
	{
		// Flat mode: one move per row
		if ( this.mode == 4) 
		{
			if ( this.treePlainPressed == true )
			{
				if ( this.focusRow != -1 && this.focusRow < this.treeTable.getRowCount() )
				{
					// In mode 4 each row between focusRow and the target costs exactly one step.
					if ( this.focusRow > row)
					{
						for (int i=this.focusRow;i>row;i--)
						{
							this.focusRow = i;
							moveRow(true);
						}
					}
					else if (this.focusRow < row)
					{
						for (int i=this.focusRow;i<row;i++)
						{
							this.focusRow = i;
							moveDown(true);
						}
					}
				}
			}
		}
		else 
		{
			// Determine parent type of the focused row.
			TreePath pathOfRow = this.treeTable.getPathForRow(this.focusRow);
			DefaultMutableTreeTableNode row1 = null;
			TreeTableNode parentNode = null;
			Vector dataRow = null;
			byte parentType = 0;
			if (pathOfRow != null)
			{
				row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
				parentNode = row1.getParent();
				if (parentNode != null && parentNode.getUserObject() != null)
				{
					dataRow = (Vector) parentNode.getUserObject();
					parentType = (Byte) dataRow.get(2);
				}
			}
			
			if ( this.treePlainPressed == true )
			{
				if ( this.focusRow != -1 && this.focusRow < this.treeTable.getRowCount() )
				{
					int max = 0;
					int idCompt = 0;
					if (this.focusRow > row)
					{
						// Steps upward are the rows between target and focus minus one, less rows
						// that don't count: -1 rows, children of -5, and -5 or -10 rows when the
						// focused row's parent is -4 or positive. Example: focus 5, target 2, one
						// -1 row between gives 1 step.
						idCompt = row - this.focusRow;
						// Nombre de déplacements à effectuer
						max = (idCompt * -1) - 1;
						// Les lignes intermédiaires qui ne comptent pas comme un déplacement sont retirées
						for (int i=row+1;i<this.focusRow;i++)
						{
							pathOfRow = this.treeTable.getPathForRow(i);
							if (pathOfRow != null)
							{
								row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
								// Parent module
								parentNode = row1.getParent();
								// Status code of parent
								byte rowParentType = 0;
								if (parentNode != null && parentNode.getUserObject() != null)
								{
									dataRow = (Vector) parentNode.getUserObject();
									rowParentType = (Byte) dataRow.get(2);
								}
								
								dataRow = (Vector) row1.getUserObject();
								final byte jukeboxType = (Byte) dataRow.get(2);
								if (jukeboxType == -1 || rowParentType == -5 
									|| ((jukeboxType == -5 || jukeboxType == -10) && (parentType == -4 || parentType > 0))
								)
								{
									max--;
								}
							}
						}
						// Action déplacement dans le même module en remontant
						for (int i=0;i<max;i++)
						{
							// After each step focusRow is read again from the node's new row, and
							// the loop stops once it reaches the target.
							pathOfRow = this.treeTable.getPathForRow(this.focusRow);
							row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
							this.moveRow(true);
							pathOfRow = pathOf(row1);
							this.focusRow = this.treeTable.getRowForPath(pathOfRow);
							if (this.focusRow <= row)
								i = max;
						}
					}
					else if (this.focusRow < row)
					{
						// Downward steps are the rows after focus up to and including the target,
						// less -1 rows and children of -5.
						idCompt = row - this.focusRow;
						// Nombre de déplacements à effectuer
						max = idCompt; 
						// Les lignes intermédiaires qui ne comptent pas comme un déplacement sont retirées
						for (int i=this.focusRow+1;i<=row;i++)
						{
							// Current module
							pathOfRow = this.treeTable.getPathForRow(i);
							if (pathOfRow != null)
							{
								row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
								// Parent module
								parentNode = row1.getParent();
								// Status code of parent
								byte rowParentType = 0;
								if (parentNode != null && parentNode.getUserObject() != null)
								{
									dataRow = (Vector) parentNode.getUserObject();
									rowParentType = (Byte) dataRow.get(2);
								}
								
								dataRow = (Vector) row1.getUserObject();
								final byte jukeboxType = (Byte) dataRow.get(2);
								if (jukeboxType == -1 || rowParentType == -5)
								{
									max--;
								}
							}
						}
						// Action déplacement dans le même module en descendant
						for (int i=0;i<max;i++)
						{
							pathOfRow = this.treeTable.getPathForRow(this.focusRow);
							row1 = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
							this.moveDown(true);
							pathOfRow = pathOf(row1);
							this.focusRow = this.treeTable.getRowForPath(pathOfRow);
							if (this.focusRow >= row)
								i = max;
						}
					}				
				}
			}
		}
	}
	
	/**
	 * Finds the visible row holding node by a linear scan. When no row holds it, the path of the
	 * last visible row is returned, and null when the table has no rows.
	 */
	private TreePath pathOf(final DefaultMutableTreeTableNode node)
	{
		TreePath newPath = null;
		int stop = 0;
		for (int i=0, count=this.treeTable.getRowCount();i<count && stop == 0;i++)
		{
			newPath = this.treeTable.getPathForRow(i);
			if (((DefaultMutableTreeTableNode)newPath.getLastPathComponent()) == node)
				stop = 1;
		}
		
		return newPath;
	}

	/**
	 * True for rows inside a group: grandchildren, or children of a -5 or -10 node. Top-level rows
	 * are false because the root has no user object.
	 */
	private boolean isGroupRow(final int fromRow)
	{
		final TreePath pathOfRow = this.treeTable.getPathForRow(fromRow);
		final DefaultMutableTreeTableNode row = (DefaultMutableTreeTableNode) pathOfRow.getLastPathComponent();
		final DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) row.getParent();
		final Vector dataRow = (Vector) parentNode.getUserObject();
		if (dataRow == null) return false;
		// Check if is grandchild
		if (pathOfRow.getPathCount() > 3) return true;
		// If the parent type is a group
		final byte parentType = (Byte) dataRow.get(2);
		if (parentType == -5 || parentType == -10) return true;
		return false;
	}
	/**
	 * Finds where a row moving up goes. A top-level row goes to the index of the top-level node
	 * above it, unless that node is -2. A child goes under the top-level node above its current
	 * parent, at a time-based index for timed entries and 0 otherwise.
	 */
	private TreeNodeProgress dropTargetAbove(final int toRow, final boolean isGrandChild)
	{
		try
		{
			final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
			DefaultMutableTreeTableNode parent = null;
			int level = 0;
			Vector dataMarker = null;
			
			if (!isGrandChild)
			{
				// Row is not a grand child, take the top level row above it
				TreePath aboveTreePath = this.treeTable.getPathForRow(toRow-1);
				final int pathCount = aboveTreePath.getPathCount();
				DefaultMutableTreeTableNode aboveNode = (DefaultMutableTreeTableNode)aboveTreePath.getLastPathComponent();
				// The row above may be a child or a grandchild, so up to two parents are climbed
				// to reach its top-level node.
				if (pathCount > 2)
					aboveNode = (DefaultMutableTreeTableNode)aboveNode.getParent();						
				if (pathCount > 3)
					aboveNode = (DefaultMutableTreeTableNode)aboveNode.getParent();						
				
				Vector data = (Vector) aboveNode.getUserObject();
				byte type = (Byte) data.get(2);
				
				// No move above a row of type -2
				if (type == -2)
					return null;
				else
				// Row is a group, then parent is the root !
				parent = root;
				level = this.treeModel.getIndexOfChild(parent, aboveNode);
			}
			else
			{
				// Check if row is a group
				if (isGroupRow(toRow))
					return null;
				// Row is a grand child, the second top level row above that is not a group becomes the parent
				boolean foundAbove = false;
				boolean founded = false;
				// Top-level rows that aren't -5, -7 or -10 are counted going up; the first is
				// skipped and the second becomes the new parent, unless it is -2.
				for (int i=toRow;i>0 && !foundAbove;i--)
				{
					final TreePath aboveTreePath = this.treeTable.getPathForRow(i-1);
					final int pathCount = aboveTreePath.getPathCount();
					parent = (DefaultMutableTreeTableNode)aboveTreePath.getLastPathComponent();
					
					Vector data = (Vector) parent.getUserObject();
					byte type = (Byte) data.get(2);
					
					if (pathCount <= 2 &&
						type != -5 &&
						type != -7 &&
						type != -10) {
						if (!founded)
							founded = true;
						else 
							foundAbove = true;
					}
				}						
				if (!foundAbove)
					parent = null;
				else
				{
					Vector dataParent = (Vector) parent.getUserObject();
					byte parentType = (Byte) dataParent.get(2);
					if (parentType == -2)
						return null;
				}

				final TreePath selectedTreePath = this.treeTable.getPathForRow(toRow);
				final DefaultMutableTreeTableNode selectedNode = (DefaultMutableTreeTableNode)selectedTreePath.getLastPathComponent();
				dataMarker = (Vector) selectedNode.getUserObject();
				byte type = (Byte) dataMarker.get(2);
				// Only -1, -10 and errorCode -7 entries keep a time-based place; other children go
				// to index 0.
				if (type != -1 &&
					type != -10 &&
					(type != -7 || !ContentCode.errorCode.equals((String)dataMarker.get(3))))
					level = 0;
				else
				{
					// When the from-start flag is false, the time is re-expressed as the parent's
					// index 0 value minus the stored time before findInsertIndex.
					Long timeMarkerSelectedItem = ((Long)dataMarker.get(4)).longValue();
					boolean intermediateMarker = (Boolean)dataMarker.get(6);
					if (!intermediateMarker)
					{
						Vector dataParent = (Vector)parent.getUserObject();
						Long timeMarkerParentItem = ((Long)dataParent.get(0)).longValue();
						timeMarkerSelectedItem = timeMarkerParentItem - timeMarkerSelectedItem;
					}
					level = findInsertIndex(parent, timeMarkerSelectedItem);
				}
			}
			
			if (parent == null)
				return null;
			return new TreeNodeProgress(parent, level);
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, this);
		}

		return null;
	}
	/**
	 * Finds where a row moving down goes. A top-level row takes the index of the next top-level
	 * node; a child goes under the next top-level node that isn't -5 or -10, at a time-based index
	 * as in dropTargetAbove.
	 */
	private TreeNodeProgress dropTargetBelow(final int toRow, final boolean isGrandChild)
	{
		try
		{
			DefaultMutableTreeTableNode belowNode = null;
			final DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
			DefaultMutableTreeTableNode parent = null;
			int level = 0;
			Vector dataMarker = null;
			
			if (!isGrandChild)
			{
				belowNode = findNextTopLevel(toRow, this.treeTable);
				if (belowNode == null)
					return null;
				// Row is a group, then parent is the root !
				parent = root;
				level = this.treeModel.getIndexOfChild(parent, belowNode);
			}
			else
			{
				// Check if row is a group
				if (isGroupRow(toRow))
					return null;
				// Row is a grand child, the next top level row that is not a group becomes the parent
				boolean foundBelow = false;
				parent = null;
				for (int i=toRow;i<this.treeTable.getRowCount() && !foundBelow;)
				{
					i++;
					final TreePath belowTreePath = this.treeTable.getPathForRow(i);
					if (belowTreePath != null)
					{
						final int pathCount = belowTreePath.getPathCount();
						belowNode = (DefaultMutableTreeTableNode)belowTreePath.getLastPathComponent();
						parent = belowNode;
						
						Vector data = (Vector) belowNode.getUserObject();
						byte type = (Byte) data.get(2);
						
						if (pathCount <= 2 &&
								type != -5 &&
								type != -10) 
							foundBelow = true;
					}
				}							
				if (!foundBelow)
					parent = null;

				final TreePath selectedTreePath = this.treeTable.getPathForRow(toRow);
				final DefaultMutableTreeTableNode selectedNode = (DefaultMutableTreeTableNode)selectedTreePath.getLastPathComponent();
				dataMarker = (Vector) selectedNode.getUserObject();
				byte type = (Byte) dataMarker.get(2);
				if (type != -1 &&
					type != -10 &&
					(type != -7 || !ContentCode.errorCode.equals((String)dataMarker.get(3))))
					level = 0;
				else
				{
					Long timeMarkerSelectedItem = ((Long)dataMarker.get(4)).longValue();
					boolean intermediateMarker = (Boolean)dataMarker.get(6);
					if (!intermediateMarker)
					{
						Vector dataParent = (Vector)parent.getUserObject();
						Long timeMarkerParentItem = ((Long)dataParent.get(0)).longValue();
						timeMarkerSelectedItem = timeMarkerParentItem - timeMarkerSelectedItem;
					}
					level = findInsertIndex(parent, timeMarkerSelectedItem);
				}
			}
			
			if (parent == null)
				return null;
			return new TreeNodeProgress(parent, level);
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, this);
		}

		return null;
	}
	/**
	 * Returns the next row after row whose path count is 2 or less, or null when none exists
	 * before the last row.
	 */
	public static DefaultMutableTreeTableNode findNextTopLevel(final int row, final JXTreeTable jxt)
	{
		DefaultMutableTreeTableNode belowNode = null;
		boolean foundBelow = false;
		try
		{
			// Get the next top level row
			for (int i=row;i<jxt.getRowCount()-1 && !foundBelow;)
			{
				i++;
				final TreePath belowTreePath = jxt.getPathForRow(i);
				final int pathCount = belowTreePath.getPathCount();
				belowNode = (DefaultMutableTreeTableNode)belowTreePath.getLastPathComponent();
				if (pathCount <= 2)
					foundBelow = true;
			}
		}
		catch (final Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		if (!foundBelow)
			return null;
		
		return belowNode;
	}

    /**
     * Opens an editor for the selected tree row and writes the result back into its node: timed
     * entries go through MacroDialog, -4 rows through DurationDialog, -2 rows through
     * TriggerChoiceDialog, and contents open an information dialog.
     */
    final void editSelectedNode() {
        // In mode 4 the user object holds the media at index 1, and the general handling below is
        // skipped.
        if (mode == 4) {
            try {
                int selectedRow;
                // Dans le cas ou un élément de la playlist est sélectionné
                if ((selectedRow = treeTable.getSelectedRow()) != -1) {
                    TreePath path;
                    DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) (path = treeTable.getPathForRow(selectedRow)).getLastPathComponent();

                    // Récupération de l'entrée vers le média
                    Vector entry;
                    MediaInfo media = (MediaInfo) (entry = (Vector) node.getUserObject()).get(1);
                    ((Long) entry.get(0)).longValue();
                    // Only media types 3 and 4 have a dialog; any other type does nothing.
                    if (media.getMediaType() == 3) {
                        new MediaInfoDialog2(tms, true, media);
                    } else if (media.getMediaType() == 4) {
                        new MediaInfoDialog(tms, true, media);
                    }
                }
            } catch (Exception ex) {
                HypervisorDao.showError(ex, this);
            }
            return;
        }
        
        try {
            int selectedRow;

            if ((selectedRow = treeTable.getSelectedRow()) == -1) {
                return;
            }

            // Récupération de la ligne sur laquelle le click a eu lieu
            TreePath path = treeTable.getPathForRow(selectedRow);

            // Récupération du noeud correspondant à la ligne dans l'arbre
            DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
            // Récupération de l'entrée de l'arborescence correspondante à la ligne
            Vector entry = (Vector) node.getUserObject();

            // Type de l'entrée
            byte entryType = ((Byte) entry.get(2)).byteValue();

            // Timed entries are -1, -10 and errorCode -7; rows deeper than a child are ignored.
            if (entryType == -1 || 
                    entryType == -10
                    || (entryType == -7 && ContentCode.errorCode.equals((String) entry.get(3)))) {

                if (path.getPathCount() > 3) {
                    return;
                } else {
                    long offset = ((Long) entry.get(4)).longValue();
                    boolean fromStart = ((Boolean) entry.get(6)).booleanValue();
                    String label = (String) entry.get(1);

                    // Récupération de la ligne parente
                    DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) path.getPathComponent(path.getPathCount() - 2);
                    Vector parentEntry = (Vector) parentNode.getUserObject();
                    String parentLabel = (String) parentEntry.get(1);

                    long parentLength = ((Long) parentEntry.get(0)).longValue();

                    // Configuration du FPS
                    double frameRate = ((Double) parentEntry.get(5)).doubleValue();
                    if (frameRate == 0.0) {
                        frameRate = 24.0D;
                    }
                    
                    String parameter = (String) entry.get(8);

                    // Parent length in seconds, with a zero rate taken as 24: 4320 frames give
                    // 180.
                    long parentSeconds = (long) ((double) parentLength / frameRate);

                    // The dialog is told whether an active room has type 3, read from the remote
                    // rooms in central mode.
                    boolean hasDcpRoom = false;
                    if (!this.tms.isCentralModel()) {
                        // Parcours des salles
                        for (Iterator iterator = this.tms.getRooms().iterator(); iterator.hasNext();) {
                            Salle salle = (Salle) iterator.next();
                            if (salle.isActive() && salle.getType() == 3) {
                                hasDcpRoom = true;
                            }
                        }
                    } else if (this.tms.getRemoteRooms() != null) {
                        // The remote rooms answer instead, by the same rule.
                        for (Salle salle : this.tms.getRemoteRooms()) {
                            if (salle.isActive() && salle.getType() == 3) {
                                hasDcpRoom = true;
                            }
                        }
                    }

                    // For -10 and errorCode -7 entries, index 8 holds a time as text; an empty or
                    // unreadable text leaves it at 0.
                    boolean timed = entryType == -10
                            || (entryType == -7 && ContentCode.errorCode.equals((String) entry.get(3)));
                    long timeValue = 0L;
                    if (timed) {
                        String text = (String) entry.get(8);

                        try {
                            if (text != null && !"".equals(text)) {
                                timeValue = Long.parseLong(text);
                            }
                        } catch (Exception ex) {
                            HypervisorDao.showError(ex, this);
                        }
                    }

                    // With editable rooms, timed entries on a parent under 60 seconds aren't
                    // edited.
                    if (this.hasEditableItems()) {
                        if (timed && parentSeconds < 60L) {
                            return;
                        }
                    }

                    // Contruction de la boite de dialogue de modificiation des réglages de l'entrée
                    MacroDialog dialog = new MacroDialog(this.tms, true, parentLabel, parentSeconds, label, offset, fromStart, hasDcpRoom, parameter, timed, timeValue, this.hasSelectableItems(), this.hasEditableItems());
                    // Traitement de la saisie
                    long confirmedOffset;
                    // Saisie annulée
                    if ((confirmedOffset = dialog.getConfirmedOffset()) == -1L) {
                        dialog.dispose();
                        return;
                    }

                    boolean isFromStart = dialog.isFromStart();

                    // The node's place is found from the time since the parent's start: 30 seconds
                    // from the end of a 180-second parent gives 150.
                    long position;
                    if (isFromStart) {
                        position = confirmedOffset;
                    } else {
                        position = parentSeconds - confirmedOffset;
                    }

                    // Index d'insertion dans le parent
                    int insertIndex = findInsertIndex(parentNode, position);

                    // Index actuel de l'entrée dans le parent
                    int index = 0;
                    int currentIndex;

                    Enumeration children;
                    // Position of the node among its siblings, -1 if it isn't a direct child.
                    findIndex: {
                        for (children = parentNode.children(); children.hasMoreElements(); ++index) {
                            if (children.nextElement() == node) {
                                currentIndex = index;
                                break findIndex;
                            }
                        }

                        currentIndex = -1;
                    }

                    // The node still counts among the siblings while findInsertIndex runs, so a
                    // place after it drops by one once the node is removed: computed 3 for a node
                    // at 1 gives 2.
                    if (insertIndex > currentIndex) {
                        --insertIndex;
                    }

                    // Mise à jour des réglages
                    entry.set(4, new Long(confirmedOffset));
                    entry.set(6, Boolean.valueOf(isFromStart));

                    if (timed) {
                        entry.set(8, dialog.getOffsetText());
                    } else {
                        entry.set(8, dialog.getParameterValue());
                    }
                    treeModel.removeNodeFromParent(node);

                    // The index is capped at the child count so the insert can't go past the end.
                    if (insertIndex > parentNode.getChildCount()) {
                        insertIndex = parentNode.getChildCount();
                    }
                    treeModel.insertNodeInto(node, parentNode, insertIndex);
                    treeTable.expandAll();

                    TreePath newPath = this.pathOf(node);
                    treeTable.getTreeSelectionModel().setSelectionPath(newPath);

                    this.setModified(true);
                    dialog.dispose();
                }
            } else {
                // A pause is only edited at top level; its seconds are stored back as frames at
                // its rate.
                if (entryType == -4) {
                    if (path.getPathCount() > 2) {
                        return;
                    }

                    long length = ((Long) entry.get(0)).longValue();
                    double frameRate = ((Double) entry.get(5)).doubleValue();
                    if (frameRate == 0.0D) {
                        frameRate = 24.0D;
                    }

                    String label = (String) entry.get(1);
                    DurationDialog dialog = new DurationDialog(this.tms, true, (long) ((double) length / frameRate), label);
                    long seconds = dialog.getDurationSeconds();
                    dialog.dispose();
                    if (seconds == -1L) {
                        return;
                    }

                    entry.set(0, (long) ((double) seconds * frameRate));
                    this.treeTable.repaint();
                    this.setModified(true);
                    this.refreshTotalDuration();
                } else if (entryType != -2) {
                    // Index 3 decides the dialog: EncodedText gets the composition view,
                    // BinaryValue the playlist view; in central mode the lists stay empty.
                    if (entry.get(3) instanceof EncodedText) {
                        EncodedText content = (EncodedText) entry.get(3);
                        ArrayList locations = new ArrayList();
                        ArrayList usages = new ArrayList();
                        ArrayList others = new ArrayList();
                        if (!this.tms.isCentralModel()) {
                            locations = this.tms.getModel().getScreensForCpl(content);
                            usages = this.tms.getModel().getCplResources(content);
                        }

                        new ContentInfoDialog(this.tms, true, content,
                                locations,
                                usages, this.getRoomList(true), this.getEntryList(true), others);
                    } else if (entry.get(3) instanceof BinaryValue) {
                        BinaryValue value = (BinaryValue) entry.get(3);
                        ArrayList locations = new ArrayList();
                        ArrayList usages = new ArrayList();
                        new ArrayList();
                        if (!this.tms.isCentralModel()) {
                            locations = this.tms.getModel().getScreensForSpl(value);
                            usages = this.tms.getModel().getSplResources(value);
                        }

                        new ContentInfoDialog(this.tms, true, value, entryType,
                                locations,
                                usages);
                    }
                } else {
                    // Triggers are edited at top level or as a child; the parent's label is passed
                    // when there is one, and the new label is rebuilt as on "text" do "macro".
                    if (path.getPathCount() > 3) {
                        return;
                    }

                    Vector bindings = this.tms.getModel().getMacros();
                    String label = (String) entry.get(1);
                    String parentLabel = null;
                    if (path.getPathCount() > 2) {
                        DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) path.getPathComponent(path.getPathCount() - 2);
                        parentLabel = (String) ((Vector) parentNode.getUserObject()).get(1);
                    }

                    TriggerChoiceDialog dialog = new TriggerChoiceDialog(this.tms, true, bindings, label,
                            parentLabel, true);
                    MacroBinding binding;
                    if ((binding = dialog.getSelectedServer()) != null) {
                        String macroName = binding.getMacro().getKey();
                        entry.set(1,
                                new StringBuilder("on \"").append(dialog.getTriggerText()).append("\" do \"").append(macroName).append("\"").toString());
                        this.treeTable.repaint();
                        dialog.dispose();
                        this.setModified(true);
                        return;
                    }
                }
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Reloads the flat table through PlaylistBuilder unless a mode 4 playlist is on screen or a
     * mode 1 save is still counting steps. With checkServer set and a connected room selected,
     * ItemLoadTask asks the room first, except when the model is a TabletWebServiceClient.
     */
    public final void refresh(boolean checkServer) {
        if (building) {
            return;
        }

        // While a mode 1 load has started its steps (stepsStarted set and steps counted), further
        // refreshes are ignored until the counters are reset here.
        if (mode == 1 && stepsStarted && expectedSteps > 0) {
            return;
        }

        // The step counters are reset here, so a later mode 1 save starts counting from zero.
        expectedSteps = 0;
        finishedSteps = 0;
        stepsStarted = false;
        Salle selectedTarget = null;
        PlaylistBuilder builder = new PlaylistBuilder(this.tms, monitor, this);

        if (!this.tms.isCentralModel()) {
            ArrayList salles;
            Iterator iterator = (salles = this.tms.getRooms()).iterator();

            // The combo text is parsed as a room number, which holds for every item but the
            // all-rooms label.
            if (!((String) this.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
                while (iterator.hasNext()) {
                    Salle salle = (Salle) iterator.next();

                    if (salle.getNumber() == Integer.parseInt((String) this.roomCombo.getSelectedItem())) {
                        selectedTarget = salle;
                    }
                }
            }

            if (checkServer && selectedTarget != null && selectedTarget.isConnected() && !(this.tms.getModel() instanceof TabletWebServiceClient)) {
                try {
                    new ItemLoadTask(this, selectedTarget, builder).start();
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, this);
                }
            } else {
                builder.execute();
            }
        } else {
            builder.execute();
        }
    }

    public final void setEditLocked(boolean locked) {
        this.refreshButton.setEnabled(!locked);
    }

    /**
     * Fills the media table with sections in order: with video enabled and audioOnly unset, two
     * video sections come first, then the two audio sections. Each section starts with a -1 header
     * row. The table is created on first use and otherwise gets the new model.
     */
    final void refreshFlatTable(boolean audioOnly) {
        Vector items = new Vector();
        if (ConfigSettings.isVideoEnabled() && !audioOnly) {
            this.addSectionItems(Messages.getMediathequeMessage("TITRE_FICHE_FILM"), 0,
                    items, audioOnly);
            this.addSectionItems(Messages.getMediathequeMessage("TITRE_VIDEO"), 2,
                    items, audioOnly);
        }

        this.addSectionItems(Messages.getMediathequeMessage("TITRE_AUDIO"), 3,
                items, audioOnly);
        this.addSectionItems(Messages.getMediathequeMessage("TITRE_AUDIO_STREAM"), 4,
                items, audioOnly);
        ContentTableModel model = new ContentTableModel();
        Iterator iterator = items.iterator();

        // The do-while skips media that have neither a file nor a key path but always keeps the -1
        // headers; when the iterator runs out, the table is configured and the method returns.
        while (true) {
            MediaInfo media;
            do {
                if (!iterator.hasNext()) {
                    if (this.table == null) {
                        this.table = new JXTable(model);
                    } else {
                        this.table.setModel(model);
                    }

                    TableCellRenderer renderer = new TableStyles().createCellRenderer();
                    this.table.setFont(new Font("Dialog", Font.PLAIN, 18));
                    this.table.setEditable(false);
                    this.table.setSortable(false);
                    this.table.setShowGrid(false);
                    this.table.getColumn(ContentTableModel.contentColumnKey).setCellRenderer(renderer);
                    this.table.getColumn(ContentTableModel.durationColumnKey).setCellRenderer(renderer);
                    this.table.getColumn(ContentTableModel.durationColumnKey).setMaxWidth(120);
                    this.table.getColumn(ContentTableModel.durationColumnKey).setMinWidth(120);
                    this.table.getColumn(ContentTableModel.durationColumnKey).setPreferredWidth(120);
                    this.table.setIntercellSpacing(new Dimension(0, 0));
                    this.flatScroll.add(this.table);
                    this.flatScroll.setViewportView(this.table);
                    this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                    // Mode 4 filters with createSelectionFilter, as chooseFilter does for this
                    // mode.
                    this.table.setRowFilter(createSelectionFilter(selectedIds));
                    return;
                }

                media = (MediaInfo) iterator.next();
                // Les médias sans fichier ni clé sont ignorés, les en-têtes de section (-1) sont gardés
            } while (media.getMediaType() != -1 && (media.getMediaFile() == null || "".equals(media.getMediaFile()))
                    && (media.getKeyPath() == null || "".equals(media.getKeyPath())));

            model.addRow(media, false);
        }
    }

    /**
     * Adds one section: the sorted media of mediaType, preceded by a header MediaInfo of type -1
     * with the given title.
     */
    private void addSectionItems(String title, int mediaType, Vector<MediaInfo> items, boolean audioOnly) {
        TmsModelFacade model = this.tms.getModel();
        new Vector();
        Vector sectionItems;
        Collections.sort(sectionItems = model.getFilteredMedias(mediaType, audioOnly));
        MediaInfo header = new MediaInfo("-1", title);
        header.setMediaType(-1);
        sectionItems.add(0, header);
        items.addAll(sectionItems);
    }

    /**
     * Builds the two-column tree used in mode 4, whose nodes hold a duration and a MediaInfo. It
     * replaces the table, so attachListeners must run again afterwards, and it resets state to 0.
     */
    private void buildTreeTable(boolean audioOnly) {
        this.treeModel = null;
        this.treeModel = new PlaylistTreeTableModel(this);
        Vector columns = new Vector();
        columns.add(ContentTableModel.startColumnKey);
        columns.add(ContentTableModel.contentColumnKey);
        this.treeModel.setColumnIdentifiers(columns);
        this.treeModel.setRoot(new DefaultMutableTreeTableNode());
        this.treeTable = null;
        this.treeTable = new JXTreeTable(this.treeModel);
        this.treeTable.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.treeTable.getColumn(ContentTableModel.startColumnKey).setMaxWidth(180);
        this.treeTable.getColumn(ContentTableModel.startColumnKey).setMinWidth(180);
        this.treeTable.setEditable(false);
        this.treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        DefaultTreeCellRenderer treeRenderer = createTreeRenderer(this.treeTable, this.treeModel);
        this.treeTable.setTreeCellRenderer(treeRenderer);
        this.treeTable.addHighlighter(new TreeRowHighlighter(this));
        this.treeTable.addMouseListener(new TreeDoubleClickAdapter(this));
        LabelTableCellRenderer cellRenderer = new LabelTableCellRenderer();
        this.treeTable.getColumn(ContentTableModel.startColumnKey).setCellRenderer(cellRenderer);
        this.treeTable.getColumn(ContentTableModel.contentColumnKey).setCellRenderer(cellRenderer);
        this.treeScroll.add(this.treeTable);
        this.treeScroll.setViewportView(this.treeTable);
        this.setNewTitle();
        this.refreshTotalDuration();
        this.state = 0;
    }

    /**
     * Adds media at the insertion point, refusing a type 4 media unless the list is empty and a
     * type 3 media after a type 4 one; so a list holds at most one type 4 media.
     */
    private DefaultMutableTreeTableNode addNode(MediaInfo media) {
        try {
            TreeNodeProgress insertionPoint = this.getInsertionPoint();

            // Une playlist ne mélange pas flux audio (état 1) et fichiers (état 2)
            if (media.getMediaType() == 4 && this.state != 0) {
                ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
                GuiUtils.showMessageDialog(this, bundle.getString("LBL_PLAYLIST_MUSIC_ERROR_STREAM_FILE"), tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            if (media.getMediaType() == 3 && state == 1) {
                ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
                GuiUtils.showMessageDialog(this, bundle.getString("LBL_PLAYLIST_MUSIC_ERROR_FILE_STREAM"), tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            // The state is changed only after both checks pass, so a refused media leaves it as it
            // was.
            if (media.getMediaType() == 4) {
                state = 1;
            } else if (media.getMediaType() == 3 || media.getMediaType() == 2 || media.getMediaType() == 0) {
                state = 2;
            }

            Vector entry = new Vector();
            entry.add(Long.valueOf(media.getDuration()));
            entry.add(media);
            DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(entry);
            this.treeModel.insertNodeInto(node, insertionPoint.getNode(), insertionPoint.getLevel());

            return node;
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
            return null;
        }
    }

    private static DefaultTreeCellRenderer createTreeRenderer(JXTreeTable treeTable, DefaultTreeTableModel model) {
        return new TreeCellRenderer(treeTable, model);
    }

    /**
     * Always targets the root: just after the selected view row, or at the end with no selection.
     * In the flat mode 4 tree the view row equals the root index.
     */
    private TreeNodeProgress getInsertionPoint() {
        DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();
        int selectedRow;

        DefaultMutableTreeTableNode parent;
        int index;
        if ((selectedRow = this.treeTable.getSelectedRow()) == -1) {
            parent = root;
            index = root.getChildCount();
        } else {
            parent = root;
            index = selectedRow + 1;
        }

        TreeNodeProgress insertionPoint = new TreeNodeProgress(parent, index);
        return insertionPoint;
    }

    /**
     * Adds the index 0 durations of the first count children of parent. Any negative duration
     * makes the whole result -1, which updateTotalDuration shows as "--:--:--".
     */
    public static long sumDurations(TreeTableModel model, DefaultMutableTreeTableNode parent, int count) {
        long total = 0L;

        for (int index = 0; index < count; ++index) {
            long duration;
            if ((duration = ((Long) ((Vector) ((DefaultMutableTreeTableNode) model
                    .getChild(parent, index)).getUserObject()).get(0)).longValue()) < 0L) {
                // Une durée inconnue rend le total inconnu
                return -1L;
            } else {
                total += duration;
            }
        }

        return total;
    }

    /**
     * Mode 4 counterpart of refreshTotalDuration: durations are summed as stored, without a rate,
     * and the title uses currentSelection's label.
     */
    private void updateTotalDuration() {
        long total = 0L;
        if (this.treeTable != null && this.treeTable.getRowCount() > 0) {
            total = sumDurations(this.treeTable.getTreeTableModel(),
                    (DefaultMutableTreeTableNode) this.treeModel.getRoot(), ((DefaultMutableTreeTableNode) this.treeModel.getRoot())
                    .getChildCount());
        }

        if (total < 0L) {
            this.durationLabel.setText("--:--:--");
        } else {
            this.durationLabel.setText(Messages.getFormattedAssistantMessage("LBL_DUREE_TOTALE", new String[]{HypervisorDao.formatHms(total)}));
        }

        if (this.currentSelection != null) {
            this.setHeaderTitle(this.currentSelection.getLabel());
        } else {
            this.setHeaderTitle("");
        }

    }

    /**
     * Removes the node at a view row; an empty root resets state so any media kind can be added
     * again.
     */
    private void removeNodeAt(int row) {
        try {
            if (row == -1) {
                return;
            }

            TreePath path = this.treeTable.getPathForRow(row);
            DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
            this.treeModel.removeNodeFromParent(node);
            DefaultMutableTreeTableNode root;
            if ((root = (DefaultMutableTreeTableNode) this.treeModel.getRoot()).getChildCount() == 0) {
                this.state = 0;
            }

            this.updateTotalDuration();
            this.setModified(true);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Removes every top-level media that is type 3 without MP3 audio, or type 2 or 0. Each removal
     * restarts the scan because the indices after it shift.
     */
    final void removeInvalidNodes() {
        boolean removed;
        do {
            DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
            removed = false;

            for (int index = 0; index < root.getChildCount(); ++index) {
                DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(index);
                Vector entry = (Vector) child.getUserObject();
                MediaInfo mediaInfo;
                // By operator precedence the test reads (not MP3 and type 3) or type 2 or type 0.
                if (!(mediaInfo = (MediaInfo) entry.get(1)).isMp3Audio() && mediaInfo.getMediaType() == 3 || mediaInfo.getMediaType() == 2 || mediaInfo.getMediaType() == 0) {
                    this.removeNodeAt(index);
                    removed = true;
                    break;
                }
            }
        } while (removed);
    }

    /**
     * Records content through notifyUserLogin with the fixed source labels; the handlers below
     * call it to log each action.
     */
    public final void savePlaylist(String content) {
        this.tms.getModel().notifyUserLogin("Local", this.tms.getCurrentAccount(), "TMS", "Playlists", content);
    }

    /**
     * The first call after a reset returns expectedSteps and claims the start; later calls get -1.
     */
    private int tryAcquireStep() {
        if (!this.stepsStarted) {
            this.stepsStarted = true;
            return this.expectedSteps;
        } else {
            return -1;
        }
    }

    /**
     * Counts one finished step. When the count reaches expectedSteps the task ends and the busy
     * flag is cleared; before that a success advances the bar and a failure shows the monitor.
     * Example: with 3 expected steps, the first two calls advance and the third ends the task.
     */
    public final void advanceStep(boolean success) {
        ++this.finishedSteps;
        if (this.finishedSteps >= this.expectedSteps) {
            try {
                this.monitor.resetTaskAndWait();
            } catch (Exception ex) {
            }

            this.tms.setBusy(false);
        } else {
            try {
                if (success) {
                    this.monitor.incrementProgress();
                } else {
                    this.monitor.show();
                }

                // The 100 ms pause comes after each step that isn't the last.
                Thread.sleep(100L);
            } catch (Exception ex) {
            }

        }
    }

	// Builds the room toolbar, the contents list and the playlist editor, and wires their listeners.
	 private void buildLayout() {
     layeredPane = new JLayeredPane();
     contentPanel = new JXPanel();
     listPanel = new JPanel();
     playlistsLabel = new JLabel();
     filterLabel = new JLabel();
     // roomCombo is built from rows, so rows must already hold the combo items.
     roomCombo = new JComboBox(rows);
     choiceLabel = new JLabel();
     clearButton = new JButton();
     copyButton = new JButton();
     checkButton = new JButton();
     closeButton = new JButton();
     deleteButton = new JButton();
     downButton = new JButton();
     contentsPanel = new JPanel();
     flatScroll = new JScrollPane();
     actionPanel = new JPanel();
     exportButton2 = new JButton();
     collapseButton = new JButton();
     // Toggle buttons get two base resource paths, used for their off and on looks.
     actionButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
     filterPanel = new JPanel();
     keywordField = new JTextField();
     statusLabel = new JLabel();
     refreshButton = new JButton();
     buttonsPanel = new JPanel();
     treeScroll = new JScrollPane();
     actionPanel2 = new JPanel();
     editButton = new JButton();
     moveDownButton = new JButton();
     editButton2 = new JButton();
     refreshButton2 = new JButton();
     closeButton2 = new JButton();
     buttonPanel = new JPanel();
     durationLabel = new JLabel();
     criteriaButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     formatButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     activeCheckBox = new JCheckBox();
     exportButton = new IconToggleButton("/fr/ralvedor/tms/ressources/criteres-packs", "/fr/ralvedor/tms/ressources/criteres-packs-actif");
     addButton = new JButton();

	 setBorder(BorderFactory.createTitledBorder(""));
     // A resize posts RefreshLayoutTask through onComponentResized, which keeps the layered
     // contents sized to the panel.
     addComponentListener(new ResizeListener(this));
     setLayout(new GridBagLayout());

     contentPanel.setLayout(new GridBagLayout());

     listPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

     playlistsLabel.setText("Playlists :");
     listPanel.add(playlistsLabel);
     
     ResourceBundle messages = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
     filterLabel.setText(messages.getString("LBL_CHOIX_SALLE"));
     listPanel.add(filterLabel);

     roomCombo.setFont(roomCombo.getFont().deriveFont(roomCombo.getFont().getSize() + 4.0F));
     roomCombo.setPrototypeDisplayValue("Toutes");
     listPanel.add(roomCombo);

     choiceLabel.setText(":");
     listPanel.add(choiceLabel);

     clearButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png")));
     clearButton.setText(messages.getString("BTN_NOUVEAU"));
     clearButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     clearButton.setBorderPainted(false);
     clearButton.setContentAreaFilled(false);
     clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
     clearButton.setIconTextGap(0);
     clearButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png")));
     clearButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png")));
     clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     clearButton.addActionListener(new NewPlaylistListener(this));
     listPanel.add(clearButton);

     copyButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir.png")));
     copyButton.setText(messages.getString("BTN_OUVRIR"));
     copyButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     copyButton.setBorderPainted(false);
     copyButton.setContentAreaFilled(false);
     copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
     copyButton.setIconTextGap(0);
     copyButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-lo.png")));
     copyButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-hi.png")));
     copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     copyButton.addActionListener(new DeletePlaylistListener(this));
     listPanel.add(copyButton);

     checkButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer.png")));
     checkButton.setText(messages.getString("BTN_ENREGISTRER"));
     checkButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     checkButton.setBorderPainted(false);
     checkButton.setContentAreaFilled(false);
     checkButton.setHorizontalTextPosition(SwingConstants.CENTER);
     checkButton.setIconTextGap(0);
     checkButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-lo.png")));
     checkButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-hi.png")));
     checkButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     checkButton.addActionListener(new MoveUpListener(this));
     listPanel.add(checkButton);

     closeButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48.png")));
     closeButton.setText(messages.getString("BTN_FERMER"));
     closeButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     closeButton.setBorderPainted(false);
     closeButton.setContentAreaFilled(false);
     closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
     closeButton.setIconTextGap(0);
     closeButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48-lo.png")));
     closeButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/eject48-hi.png")));
     closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     closeButton.addActionListener(new MoveDownListener(this));
     listPanel.add(closeButton);

     deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
     deleteButton.setText(messages.getString("BTN_SUPPRIMER"));
     deleteButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     deleteButton.setBorderPainted(false);
     deleteButton.setContentAreaFilled(false);
     deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
     deleteButton.setIconTextGap(0);
     deleteButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
     deleteButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
     deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     deleteButton.addActionListener(new SavePlaylistListener(this));
     listPanel.add(deleteButton);

     downButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb.png")));
     downButton.setText(messages.getString("BTN_IMPORTER"));
     downButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     downButton.setBorderPainted(false);
     downButton.setContentAreaFilled(false);
     downButton.setHorizontalTextPosition(SwingConstants.CENTER);
     downButton.setIconTextGap(0);
     downButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb-lo.png")));
     downButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/usb-hi.png")));
     downButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     downButton.addActionListener(new LoadPlaylistListener(this));
     listPanel.add(downButton);

     // contentPanel's first row holds the list toolbar across three columns; the second row holds
     // the contents panel, the add button and the playlist panel.
     GridBagConstraints gridBagConstraints;
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.gridwidth = 3;
     gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     contentPanel.add(listPanel, gridBagConstraints);
     
     contentsPanel.setBorder(BorderFactory.createTitledBorder(null, messages.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
     contentsPanel.setMinimumSize(new Dimension(0, 0));
     contentsPanel.setPreferredSize(new Dimension(0, 0));
     contentsPanel.setLayout(new GridBagLayout());

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.weighty = 100.0;
     contentsPanel.add(flatScroll, gridBagConstraints);

     actionPanel.setLayout(new GridBagLayout());

     exportButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
     exportButton2.setText(messages.getString("BTN_SUPPRIMER"));
     exportButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     exportButton2.setBorderPainted(false);
     exportButton2.setContentAreaFilled(false);
     exportButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     exportButton2.setIconTextGap(0);
     exportButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
     exportButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
     exportButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     exportButton2.addActionListener(new ExportPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel.add(exportButton2, gridBagConstraints);

     collapseButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
     collapseButton.setText(messages.getString("BTN_PROPRIETES"));
     collapseButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     collapseButton.setBorderPainted(false);
     collapseButton.setContentAreaFilled(false);
     collapseButton.setHorizontalTextPosition(SwingConstants.CENTER);
     collapseButton.setIconTextGap(0);
     collapseButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
     collapseButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
     collapseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     collapseButton.addActionListener(new ImportPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel.add(collapseButton, gridBagConstraints);

     actionButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
     actionButton.setText(messages.getString("BTN_FILTRER"));
     actionButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     actionButton.setBorderPainted(false);
     actionButton.setContentAreaFilled(false);
     actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
     actionButton.setIconTextGap(0);
     actionButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
     actionButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
     actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     actionButton.addActionListener(new FilterListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 1.0;
     actionPanel.add(actionButton, gridBagConstraints);

     filterPanel.setMinimumSize(new Dimension(100, 10));
     filterPanel.setPreferredSize(new Dimension(100, 30));
     filterPanel.setLayout(new GridBagLayout());

     keywordField.setFont(new Font("Dialog", Font.PLAIN, 18));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
     gridBagConstraints.weightx = 99.0;
     gridBagConstraints.insets = new Insets(0, 5, 0, 0);
     filterPanel.add(keywordField, gridBagConstraints);

     statusLabel.setText(messages.getString("LBL_FILTRE_MOT_CLE"));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.weightx = 1.0;
     gridBagConstraints.weighty = 100.0;
     filterPanel.add(statusLabel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 3;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 99.0;
     actionPanel.add(filterPanel, gridBagConstraints);

     refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png")));
    
     ResourceBundle messages2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
     refreshButton.setText(messages2.getString("TOOLTIP_RAFRAICHIR"));
	 refreshButton.setToolTipText(messages2.getString("TOOLTIP_RAFRAICHIR"));
     refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     refreshButton.setBorderPainted(false);
     refreshButton.setContentAreaFilled(false);
     refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
     refreshButton.setIconTextGap(0);
     refreshButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
     refreshButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
     refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     refreshButton.addActionListener(new RefreshListener2(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 1.0;
     actionPanel.add(refreshButton, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weighty = 1.0;
     contentsPanel.add(actionPanel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 50;
     gridBagConstraints.weighty = 100.0;
     gridBagConstraints.insets = new Insets(0, 0, 5, 0);
     contentPanel.add(contentsPanel, gridBagConstraints);

     // The playlist panel's border is later replaced by a LabelBorder in applyLabel, whose text
     // carries the title and the "* " prefix.
     buttonsPanel.setBorder(BorderFactory.createTitledBorder(null, messages.getString("LBL_PLAYLIST_NEW"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
     buttonsPanel.setMinimumSize(new Dimension(0, 0));
     buttonsPanel.setPreferredSize(new Dimension(0, 0));
     buttonsPanel.setLayout(new GridBagLayout());

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.weighty = 100.0;
     buttonsPanel.add(treeScroll, gridBagConstraints);

     actionPanel2.setLayout(new GridBagLayout());

     editButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter48.png")));
     editButton.setText(messages.getString("BTN_MONTER"));
     editButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     editButton.setBorderPainted(false);
     editButton.setContentAreaFilled(false);
     editButton.setHorizontalTextPosition(SwingConstants.CENTER);
     editButton.setIconTextGap(0);
     editButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo48.png")));
     editButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi48.png")));
     editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     editButton.addActionListener(new ClearSelectionListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weighty = 100.0;
     actionPanel2.add(editButton, gridBagConstraints);

     moveDownButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre48.png")));
     moveDownButton.setText(messages.getString("BTN_DESCENDRE"));
     moveDownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     moveDownButton.setBorderPainted(false);
     moveDownButton.setContentAreaFilled(false);
     moveDownButton.setHorizontalTextPosition(SwingConstants.CENTER);
     moveDownButton.setIconTextGap(0);
     moveDownButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo48.png")));
     moveDownButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi48.png")));
     moveDownButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     moveDownButton.addActionListener(new SelectAllListener2(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(moveDownButton, gridBagConstraints);

     editButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
     editButton2.setText(messages.getString("BTN_PROPRIETES"));
     editButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     editButton2.setBorderPainted(false);
     editButton2.setContentAreaFilled(false);
     editButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     editButton2.setIconTextGap(0);
     editButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
     editButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
     editButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     editButton2.addActionListener(new PrintPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(editButton2, gridBagConstraints);

     refreshButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer.png")));
     refreshButton2.setText(messages.getString("BTN_RETIRER"));
     refreshButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     refreshButton2.setBorderPainted(false);
     refreshButton2.setContentAreaFilled(false);
     refreshButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     refreshButton2.setIconTextGap(0);
     refreshButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer-lo.png")));
     refreshButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/retirer-hi.png")));
     refreshButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     refreshButton2.addActionListener(new RemoveItemListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 3;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(refreshButton2, gridBagConstraints);

     closeButton2.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus.png")));
     closeButton2.setText(messages.getString("BTN_INSERER_PACK"));
     closeButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     closeButton2.setBorderPainted(false);
     closeButton2.setContentAreaFilled(false);
     closeButton2.setHorizontalTextPosition(SwingConstants.CENTER);
     closeButton2.setIconTextGap(0);
     closeButton2.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus-lo.png")));
     closeButton2.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/plus-hi.png")));
     closeButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
     closeButton2.addActionListener(new OpenPlaylistListener(this));

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.weightx = 50.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(closeButton2, gridBagConstraints);

     buttonPanel.setLayout(new GridBagLayout());

     durationLabel.setText(messages.getString("LBL_DUREE_TOTALE"));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 4;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     gridBagConstraints.insets = new Insets(0, 4, 0, 0);
     buttonPanel.add(durationLabel, gridBagConstraints);

     criteriaButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     criteriaButton.setText(messages.getString("LBL_OPTION_CRITERE_PACK"));
     criteriaButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     criteriaButton.setBorderPainted(false);
     criteriaButton.setContentAreaFilled(false);
     criteriaButton.setHorizontalTextPosition(SwingConstants.CENTER);
     criteriaButton.setIconTextGap(0);
     criteriaButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     criteriaButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     criteriaButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     criteriaButton.addActionListener(new ClosePlaylistListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 1;
     buttonPanel.add(criteriaButton, gridBagConstraints);

     formatButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     formatButton.setText(messages.getString("BTN_PROPRIETE_PLAYLIST"));
     formatButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     formatButton.setBorderPainted(false);
     formatButton.setContentAreaFilled(false);
     formatButton.setHorizontalTextPosition(SwingConstants.CENTER);
     formatButton.setIconTextGap(0);
     formatButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     formatButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     formatButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     formatButton.addActionListener(new SortPlaylistListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 1;
     buttonPanel.add(formatButton, gridBagConstraints);

     activeCheckBox.setFont(new Font("Dialog", Font.PLAIN, 15));
     activeCheckBox.setText(messages.getString("LBL_PLAYLIST_AUDIO_DEFAUT"));
     activeCheckBox.addActionListener(new ShowDetailsListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 5;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.WEST;
     buttonPanel.add(activeCheckBox, gridBagConstraints);

     exportButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs.png")));
     exportButton.setText(messages.getString("BTN_PROPRIETE_PLAYLIST"));
     exportButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
     exportButton.setBorderPainted(false);
     exportButton.setContentAreaFilled(false);
     exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
     exportButton.setIconTextGap(0);
     exportButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-lo.png")));
     exportButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/criteres-packs-hi.png")));
     exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     exportButton.addActionListener(new ExpandListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 0;
     buttonPanel.add(exportButton, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 6;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.anchor = GridBagConstraints.EAST;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.insets = new Insets(0, 3, 0, 0);
     actionPanel2.add(buttonPanel, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     buttonsPanel.add(actionPanel2, gridBagConstraints);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 2;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 55.0;
     gridBagConstraints.insets = new Insets(0, 0, 5, 10);
     contentPanel.add(buttonsPanel, gridBagConstraints);

     addButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite.png")));
     addButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
     addButton.setBorderPainted(false);
     addButton.setContentAreaFilled(false);
     addButton.setIconTextGap(0);
     addButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite-lo.png")));
     addButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/droite-hi.png")));
     addButton.addActionListener(new CollapseListener(this));
     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 1;
     gridBagConstraints.gridy = 1;
     gridBagConstraints.insets = new Insets(0, 2, 5, 2);
     contentPanel.add(addButton, gridBagConstraints);

     layeredPane.add(contentPanel);
     // JLayeredPane has no layout manager, so contentPanel needs explicit bounds.
     contentPanel.setBounds(0, 0, 1140, 320);

     gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.gridx = 0;
     gridBagConstraints.gridy = 0;
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 100.0;
     gridBagConstraints.weighty = 100.0;

     add(layeredPane, gridBagConstraints);
	}

	/**
	 * The three flags are ignored; this always calls confirmDiscard(true, false).
	 */
	static boolean reloadDefault(PlaylistPanel panel, boolean first, boolean second, boolean third) {
		return panel.confirmDiscard(true, false);
	}

	/**
	 * Gives static code access to the private createRowFilter.
	 */
	static RowFilter rowFilterFor(PlaylistPanel panel, ArrayList list) {
		return panel.createRowFilter(list);
	}

	/**
	 * invokeLater runs the layout refresh after the resize event is handled.
	 */
	static void onComponentResized(PlaylistPanel panel, ComponentEvent event) {
		SwingUtilities.invokeLater(new RefreshLayoutTask(panel));
	}

	/**
	 * Passes false so the type dialog is shown before the new playlist is created.
	 */
	static void onCancel(PlaylistPanel panel, ActionEvent event) {
		panel.createNewPlaylist(false);
	}

	static void onRefresh(PlaylistPanel panel, ActionEvent event) {
		// A null name asks for the chooser to be shown without naming a playlist.
		panel.loadPlaylist((String) null);
	}

	/**
	 * Saves the playlist in the tree and, depending on mode and model, sends it to rooms or remote
	 * sites. The step counters and the unreachable-room list are reset first so progress starts
	 * from zero. The saved playlist then becomes selectedServer, matched by its owner key.
	 */
	static void onChooseServer(PlaylistPanel panel, ActionEvent event) {
		panel.cinemas.clear();
		panel.expectedSteps = 0;
		panel.finishedSteps = 0;
		panel.stepsStarted = false;
		// Mode 4 saves through PlaylistBuilder; on success the stored playlist becomes
		// currentSelection and the media table follows its default flag.
		if (panel.mode == 4) {
			Vector servers = panel.tms.getDatabase().getPlaylistMediaList(panel.mode);
			Boolean active = panel.activeCheckBox.isSelected();
			if (PlaylistBuilder.savePlaylist(panel, panel.treeModel, servers, panel.currentSelection, panel.mode, active)) {
				panel.currentSelection = PlaylistBuilder.getCurrentPlaylist();
				panel.activeCheckBox.setSelected(panel.currentSelection.isDefaultFlag());
				panel.refreshFlatTable(panel.currentSelection.isDefaultFlag());
				panel.setModified(false);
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
			// Only mode 2 passes its display options, mode 5 sets linkedMode, and only mode 0
			// passes an audio channel; -1 stands for none.
			if (panel.mode == 2) {
				secondaryMode = true;
				exclude = panel.excludeCurrent;
				scopeValue = panel.scope;
				commentValue = panel.comment;
				refresh = panel.needsRefresh;
			} else if (panel.mode == 5) {
				linkedMode = true;
			}
			int channel = -1;
			if (panel.mode == 0) {
				channel = panel.audioChannel;
			}
			Vector servers;
			if (!panel.tms.isCentralModel()) {
				Salle salle;
				// With a room selected outside mode 3, that room's playlists are added to the full
				// sorted list and the whole is sorted again.
				if ((salle = panel.getSelectedCinema()) != null && panel.mode != 3) {
					(servers = panel.tms.getModel().getSplsSorted(false, true, false))
							.addAll(panel.tms.getModel().getSplsByScreen(salle.getName2()));
					Collections.sort(servers);
				} else {
					servers = panel.tms.getModel().getSplsSorted(false, true, false);
				}
			} else {
				servers = panel.tms.getModel().getSplsSorted(false, true, false);
			}
			Vector groups = panel.tms.getModel().getSchedules();
			String serverId;
			// createPlaylist returns the saved id, or null when nothing was saved; the panel then
			// stays modified.
			if ((serverId = PlaylistBuilder2.createPlaylist(panel, panel.treeModel, panel.format, servers, panel.selectedServer,
					panel.mode, panel.tms.getModel().getSplsAfterRefresh(true),
					panel.tms.getModel().getSplsFromSecondary(true), secondaryMode, exclude, scopeValue,
					commentValue, channel, panel.compact, panel.language, panel.count, panel.editable, linkedMode,
					groups, panel.readOnly, refresh)) == null) {
				return;
			}
			panel.setModified(false);
			if (!panel.tms.isCentralModel()) {
				BinaryValue key = new BinaryValue(serverId);
				// Modes 1 and 2 only update selectedServer and, for 1, start the linked import;
				// mode 3 does neither. Modes 0 and 5 send the playlist to its rooms.
				if (panel.mode != 0 && panel.mode != 5) {
					if (panel.mode == 1) {
						ArrayList<String> linkedIds = panel.tms.getModel().getSplIdsWithPack(key);
						ScheduleOptions status = new ScheduleOptions();
						// Total of playlists over the linked servers, a room without any counting as one
						int total = 0;
						for (String linkedId : linkedIds) {
							ArrayList<Salle> salles = panel.tms.getModel().getScreensForSpl(new BinaryValue(linkedId));
							for (Salle salle : salles) {
								ArrayList playlists;
								if ((playlists = panel.tms.getModel().getChildSplIdsByScreen(new BinaryValue(linkedId), salle, false))
										!= null && !playlists.isEmpty()) {
									total += playlists.size();
									continue;
								}
								total++;
							}
						}
						// With linked rooms holding 3 playlists, 0 playlists and a null list,
						// expectedSteps becomes 3 + 1 + 1 = 5.
						panel.expectedSteps = total;
						new ItemBatchImporter(panel.tms, panel, null, false, status, linkedIds).start();
						for (Object item : panel.tms.getModel().getSplsAfterRefresh(true)) {
							ChannelItem server = (ChannelItem) item;
							if (server.getOwner().equals(key)) {
								panel.selectedServer = server;
							}
						}
					} else if (panel.mode == 2) {
						for (Object item : panel.tms.getModel().getSplsFromSecondary(true)) {
							ChannelItem server = (ChannelItem) item;
							if (server.getOwner().equals(key)) {
								panel.selectedServer = server;
							}
						}
					}
				} else {
					Salle salle = panel.getSelectedCinema();
					ScheduleOptions status = new ScheduleOptions();
					boolean first = true;
					// Linked mode 5 playlists are sent with mp3 set, and only the first linked
					// pass warns about unreachable rooms.
					panel.refreshSalles(key, salle, false, status, true);
					if (panel.mode == 5) {
						ArrayList<String> linkedIds = panel.tms.getModel().getSplIdsWithPack(key);
						for (String linkedId : linkedIds) {
							panel.refreshSalles(new BinaryValue(linkedId), null, true, status, first);
							first = false;
						}
					}
					for (Object item : panel.tms.getModel().getSplsSorted(true, true, true)) {
						ChannelItem server = (ChannelItem) item;
						if (server.getOwner().equals(key)) {
							panel.selectedServer = server;
						}
					}
				}
				// Every local mode except 1 refreshes all views; mode 1 hands its linked ids to
				// ItemBatchImporter instead.
				if (panel.mode != 1) {
					panel.tms.refreshView();
				}
				return;
			}
			// In remote mode there is no room filter and expectedSteps stays 0.
			BinaryValue key = new BinaryValue(serverId);
			// The playlist is offered to remote sites first; mode 5 also sends each linked
			// playlist, and mode 1 always sends them.
			panel.joinRemoteCinema(key);
			if (panel.mode == 0 || panel.mode == 5) {
				if (panel.mode == 5) {
					ArrayList<String> linkedIds = panel.tms.getModel().getSplIdsWithPack(key);
					for (String linkedId : linkedIds) {
						panel.joinRemoteCinema(new BinaryValue(linkedId));
					}
				}
				for (Object item : panel.tms.getModel().getSplsSorted(true, true, true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getOwner().equals(key)) {
						panel.selectedServer = server;
					}
				}
				return;
			}
			if (panel.mode == 1) {
				ArrayList<String> linkedIds = panel.tms.getModel().getSplIdsWithPack(key);
				for (String linkedId : linkedIds) {
					panel.joinRemoteCinema(new BinaryValue(linkedId));
				}
				for (Object item : panel.tms.getModel().getSplsAfterRefresh(true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getOwner().equals(key)) {
						panel.selectedServer = server;
					}
				}
				return;
			}
			if (panel.mode == 2) {
				for (Object item : panel.tms.getModel().getSplsFromSecondary(true)) {
					ChannelItem server = (ChannelItem) item;
					if (server.getOwner().equals(key)) {
						panel.selectedServer = server;
					}
				}
			}
			return;
		} catch (Exception e) {
			HypervisorDao.handleException(e, panel);
			return;
		}
	}

	static void onValidate(PlaylistPanel panel, ActionEvent event) {
		// Only closing clears the dirty flag first, so no confirmation is asked.
		panel.dirty = false;
		panel.createNewPlaylist(true);
	}

    /**
     * Offers the deletable items for the current mode and selection, then deletes the chosen one.
     * Media playlists are removed from the local database by name. Packs (types 1 and 5) must be
     * unused by any playlist. Other playlists that are on screens go through a screen choice
     * first. Any exception not handled inside ends in the error dialog.
     */
    static void deletePlaylistActionPerformed(PlaylistPanel panel, ActionEvent event) {
        try {
            // Media playlists come from the local database only; in central mode the list stays
            // empty.
            Vector typedPlaylists = new Vector<>();
            if (!panel.tms.isCentralModel()) {
                typedPlaylists = panel.tms.getDatabase().getPlaylistMediaList((byte) 4);
            }
            Salle screen = panel.getSelectedCinema();
            Vector mediaPlaylists = null;
            Vector playlists;
            Vector packs;
            // The lists offered match those loadPlaylist shows for the same selection, with the
            // last argument as 2 instead of 1.
            if (!panel.tms.isCentralModel()) {
                if (screen == null) {
                    playlists = panel.tms.getModel().getSplsSorted(false, true, false);
                    packs = panel.tms.getModel().getSplsAfterRefresh(true);
                    mediaPlaylists = panel.tms.getModel().getSchedules();
                } else {
                    playlists = panel.tms.getModel().getSplsByScreen(screen.getName2());
                    packs = null;
                }
            } else {
                TabletWebServiceClient cinema = panel.getSelectedSite();
                if (cinema == null) {
                    playlists = panel.tms.getModel().getSplsSorted(false, true, false);
                    packs = panel.tms.getModel().getPacks(null, false, false);
                    mediaPlaylists = panel.tms.getModel().getSchedules();
                } else {
                    if (panel.mode != 3) {
                        playlists = panel.tms.getModel().getSplsByScreen(cinema.getName());
                    } else {
                        playlists = panel.tms.getModel().getSplsSorted(false, true, false);
                    }
                    packs = null;
                }
            }
            Vector templates = panel.tms.getModel().getSplsFromSecondary(true);
            PlaylistChooserDialog dialog = new PlaylistChooserDialog(panel.tms, panel, true, playlists, (byte) 0,
                    packs, templates, typedPlaylists, mediaPlaylists, (byte) 2);
            // Media playlists return before the ChannelItem is read. Default ones are refused
            // with a message.
            if (dialog.getCategory() == 4) {
                Choice mediaPlaylist = dialog.getSelectedModel();
                if (mediaPlaylist.isDefaultFlag()) {
                    String message = Messages.getUserManagementMessage("LBL_PLAYLIST_AUDIO_SUPPRIMER_DEFAUT");
                    GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                } else {
                    panel.tms.getDatabase().deleteMediaPlaylist(mediaPlaylist.getLabel());
                    panel.savePlaylist("Delete playlist media : " + mediaPlaylist.getLabel() + "(" + mediaPlaylist.getIndex()
                            + ")");
                    String message = Messages.getFormattedUserManagementMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK",
                            new Object[]{mediaPlaylist.getLabel()});
                    GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                }
                dialog.dispose();
                return;
            }
            ChannelItem selected = dialog.getSelectedPlaylist();
            if (selected != null) {
                String name = selected.getName();
                BinaryValue uuid = selected.getOwner();
                byte type = dialog.getCategory();
                dialog.dispose();
                // typeLabel only names the kind in the log lines.
                String typeLabel = "Playlist";
                if (type == 2) {
                    typeLabel = "Template playlist";
                } else if (type == 1) {
                    typeLabel = "Pack";
                } else if (type == 4) {
                    typeLabel = "Mutimedia playlist";
                } else if (type == 3) {
                    typeLabel = "Playlist from wizard";
                } else if (type == 5) {
                    typeLabel = "Intermission pack";
                }
                if (type != 1 && type != 5) {
                    ArrayList relatedIds = panel.tms.getModel().getChildSplIds2(uuid);
                    ArrayList screens = panel.tms.getModel().getScreensForSpl(uuid);
                    ArrayList libraries = panel.tms.getModel().getSplResources(uuid);
                    ArrayList cinemas = new ArrayList<>();
                    if (panel.tms.isCentralModel()) {
                        // Cinema usage is checked only in central mode, on the central model.
                        cinemas = panel.tms.getCentralModel().getPlaylistsForItem((Connection) null,
                                uuid);
                    }
                    // Used on no screen and by no cinema: after confirmation, only the database
                    // record is deleted. Any answer other than yes stops here.
                    if (screens.isEmpty() && cinemas.isEmpty()) {
                        String message = Messages.getFormattedUserManagementMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST", new Object[]{name});
                        if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(panel.tms, message, panel.tms.getTitle(), 0)) {
                            return;
                        }
                        if (panel.tms.getDatabase().deletePlaylist(selected.getName())) {
                            panel.savePlaylist("Delete " + typeLabel + " on Database : " + name + "(" + uuid + ")");
                            String done = Messages.getFormattedUserManagementMessage("MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK", new Object[]{name});
                            GuiUtils.showMessageDialog(panel.tms, done, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        if (!cinemas.isEmpty()) {
                            GuiUtils.showMessageDialog(panel.tms,
                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_EXISTENCE_DANS_CINEMA"),
                                    panel.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        SuppressionDialog screenDialog = new SuppressionDialog(panel.tms, screens, libraries,
                                name, null, true);
                        ArrayList chosen = screenDialog.getSelectedItems();
                        screenDialog.dispose();
                        // screens on which other playlists still depend on this one
                        ArrayList dependentScreens = new ArrayList<>();
                        boolean allDeleted = true;
                        if (chosen != null && !chosen.isEmpty()) {
                            // Collected before anything is deleted, so the later
                            // isParentPresentInServer check sees the dependencies as they were.
                            for (ServerTarget equipment : (ArrayList<ServerTarget>) chosen) {
                                if (equipment instanceof Salle && !panel.tms.getModel()
                                        .getChildSplIdsByScreen(uuid, (Salle) equipment, true).isEmpty()) {
                                    dependentScreens.add(equipment);
                                }
                            }
                            // Related playlists on chosen screens are removed first; a failure
                            // drops that screen from chosen and clears allDeleted.
                            for (BinaryValue relatedId : (ArrayList<BinaryValue>) relatedIds) {
                                String relatedName = PlaylistDao.findPlaylistName(panel.tms.getDatabase(), relatedId);
                                for (Salle relatedScreen : panel.tms.getModel()
                                        .getScreensForSpl2(relatedId)) {
                                    try {
                                        if (chosen.contains(relatedScreen)) {
                                            try {
                                                relatedScreen.addEntry(relatedId);
                                                panel.savePlaylist("Delete " + typeLabel + " on " + relatedScreen.getName()
                                                        + " : " + relatedName + "(" + uuid + ")");
                                            } catch (Exception e) {
                                                // the failure only counts if the playlist is still on the server
                                                for (Object item : relatedScreen.getServer().listEntries()) {
                                                    if (((ChannelItem) item).getOwner().equals(relatedId)) {
                                                        throw e;
                                                    }
                                                }
                                            }
                                            PlaylistDao.deleteGenericInventory(panel.tms.getDatabase(), relatedId, relatedScreen);
                                            PlaylistDao.deletePlaylistCascade(panel.tms.getDatabase(), (Connection) null, relatedId);
                                        }
                                    } catch (Exception e) {
                                        allDeleted = false;
                                        if (e instanceof GdcStatusResponse) {
                                            GuiUtils.showMessageDialog(panel.tms,
                                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_PlANIFIE_ECHEC"),
                                                    panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                                        } else {
                                            GuiUtils.showMessageDialog(panel.tms,
                                                    Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC")
                                                    + " " + e.getMessage(), panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                                        }
                                        chosen.remove(relatedScreen);
                                    }
                                }
                            }
                            BinaryValue parentId;
                            // With one screen chosen and a parent playlist present, the parent's
                            // inventory on that screen goes too when this playlist is its only
                            // dependent there and isParentPresentInServer is false.
                            if (chosen.size() == 1 && chosen.get(0) instanceof Salle
                                    && (parentId = panel.tms.getModel().getSplParent(uuid)) != null) {
                                boolean deletable = panel.tms.getModel().isParentPresentInServer(parentId, (Salle) chosen.get(0));
                                ArrayList dependents = panel.tms.getModel().getChildSplIdsByScreen(parentId, (Salle) chosen.get(0), true);
                                if (!deletable && dependents.size() == 1
                                        && ((BinaryValue) dependents.get(0)).equals(uuid)) {
                                    panel.tms.getModel().deleteSplInventory(parentId, (Salle) chosen.get(0));
                                }
                            }
                            // Main pass over the chosen equipment; only Salle entries are acted
                            // on. The first failure shows a message and returns, so screens
                            // already handled stay changed and nothing is refreshed.
                            for (ServerTarget equipment : (ArrayList<ServerTarget>) chosen) {
                                try {
                                    if (equipment instanceof Salle) {
                                        boolean deleteOnScreen = true;
                                        // Only screens where other playlists depend on this one
                                        // need isParentPresentInServer. When it says no, the server
                                        // copy is kept but the database link and screen record
                                        // below are still removed.
                                        if (dependentScreens.contains(equipment)) {
                                            deleteOnScreen = panel.tms.getModel().isParentPresentInServer(uuid,
                                                    (Salle) equipment);
                                        }
                                        if (deleteOnScreen) {
                                            try {
                                                ((Salle) equipment).addEntry(uuid);
                                                panel.savePlaylist("Delete " + typeLabel + " on " + equipment.getLabel()
                                                        + " : " + name + "(" + uuid + ")");
                                            } catch (Exception e) {
                                                // the failure only counts if the playlist is still on the server
                                                for (Object item : ((Salle) equipment).getServer().listEntries()) {
                                                    if (((ChannelItem) item).getOwner().equals(uuid)) {
                                                        throw e;
                                                    }
                                                }
                                            }
                                        }
                                        panel.tms.getModel().deleteSplInventory(uuid, (Salle) equipment);
                                        PlaylistDao.deleteGenericInventory(panel.tms.getDatabase(), uuid, (Salle) equipment);
                                    }
                                } catch (Exception e) {
                                    if (e instanceof GdcStatusResponse) {
                                        GuiUtils.showMessageDialog(panel.tms,
                                                Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_PlANIFIE_ECHEC"),
                                                panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                                        return;
                                    }
                                    GuiUtils.showMessageDialog(panel.tms,
                                            Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC") + " "
                                            + e.getMessage(), panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                                    return;
                                }
                            }
                            String messageKey;
                            // The database record is removed only when every screen was chosen,
                            // nothing failed and no library holds the playlist; otherwise the
                            // other message applies.
                            if (chosen.size() == screens.size() && allDeleted) {
                                if (libraries.isEmpty()) {
                                    panel.tms.getDatabase().deletePlaylist(name);
                                    messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK";
                                } else {
                                    messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK_RESTE_LIBRAIRIE";
                                }
                            } else {
                                if (!allDeleted) {
                                    GuiUtils.showMessageDialog(panel.tms,
                                            Messages.getUserManagementMessage("MSG_SUPPRIMER_PLAYLIST_ECHEC"),
                                            panel.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                                    return;
                                }
                                messageKey = "MSG_CONFIRM_SUPPRIMER_PLAYLIST_OK";
                            }
                            String done = Messages.getFormattedUserManagementMessage(messageKey, new Object[]{name});
                            GuiUtils.showMessageDialog(panel.tms, done, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                } else {
                    // A pack can't be deleted while any playlist lists it; those names are shown
                    // instead.
                    ArrayList playlistNames = panel.tms.getModel().getSplTitlesWithPack(uuid);
                    if (!playlistNames.isEmpty()) {
                        String nameList = "";
                        for (String playlistName : (ArrayList<String>) playlistNames) {
                            nameList = TextUtils.join("<br> - ", nameList, playlistName);
                        }
                        String message = Messages.getFormattedUserManagementMessage("MSG_SUPPRIMER_PACK_EXISTENCE_DANS_PLAYLIST",
                                new Object[]{name, nameList});
                        GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                    } else if (!panel.tms.isCentralModel()) {
                        // Outside central mode the pack file is removed from each library and
                        // logged before the screens and the record.
                        for (ServerConfig library : panel.tms.getModel().getSplResources(uuid)) {
                            String packFile = panel.tms.getModel().getSplGroupName(library, uuid);
                            library.deleteRemoteFile(packFile);
                            panel.savePlaylist("Delete " + typeLabel + " on " + library.getLabel() + " : " + name + "("
                                    + uuid + ") " + packFile);
                        }
                        if (type == 5) {
                            for (Salle packScreen : panel.tms.getModel()
                                    .getScreensForSpl(uuid)) {
                                try {
                                    packScreen.getServer().addEntry(uuid);
                                } catch (Exception e) {
                                    // the failure only counts if the pack is still on the server
                                    for (Object item : packScreen.getServer().listEntries()) {
                                        if (((ChannelItem) item).getOwner().equals(uuid)) {
                                            throw e;
                                        }
                                    }
                                }
                            }
                        }
                        if (panel.tms.getDatabase().deletePlaylist(selected.getName())) {
                            String done = Messages.getFormattedUserManagementMessage("MSG_CONFIRM_SUPPRIMER_PACK_OK", new Object[]{name});
                            GuiUtils.showMessageDialog(panel.tms, done, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
                // Caches are cleared and the views refreshed after any deletion branch that got
                // this far.
                panel.tms.clearCaches();
                panel.tms.refreshView();
                return;
            }
            dialog.dispose();
        } catch (Exception e) {
            HypervisorDao.handleException(e, panel);
        }
    }

    /**
     * Directories may be chosen as well as files, and the filter only narrows what the chooser
     * shows. Each selected path is logged after the import is started.
     */
    static void importPlaylistsActionPerformed(PlaylistPanel panel, ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileFilter(new FileNameExtensionFilter(".xml", "xml"));
        int result = chooser.showOpenDialog(panel);
        File[] selectedFiles = chooser.getSelectedFiles();
        if (result == JFileChooser.APPROVE_OPTION && selectedFiles != null && selectedFiles.length > 0) {
            // Files go to PlaylistExporter on its own thread; the log lines are written right
            // after it starts, not after it ends.
            new PlaylistExporter(panel.tms, panel, panel.monitor, selectedFiles).start();
            for (int i = 0; i < selectedFiles.length; i++) {
                panel.savePlaylist("Import playlists from " + selectedFiles[i].getAbsolutePath());
            }
        }
    }

    static void deleteContentActionPerformed(PlaylistPanel panel, ActionEvent event) {
        // Mode 4 deletes media contents here, on the calling thread. Other modes run a
        // DeleteContentTask on a new thread.
        if (panel.mode == 4) {
            try {
                Vector toDelete = new Vector<>();
                for (int i = 0; i < panel.table.getSelectedRowCount(); i++) {
                    int viewRow = panel.table.getSelectedRows()[i];
                    if (viewRow == -1) {
                        return;
                    }
                    int modelRow = panel.table.convertRowIndexToModel(viewRow);
                    MediaInfo content = (MediaInfo) panel.table.getModel().getValueAt(modelRow, 0);
                    // A media that any media playlist uses is refused with their names; otherwise
                    // only a yes answer queues it.
                    Vector usingPlaylists = panel.tms.getDatabase().getMediaPlaylistsUsing(content);
                    if (usingPlaylists != null && !usingPlaylists.isEmpty()) {
                        String nameList = "";
                        for (Choice playlist : (Vector<Choice>) usingPlaylists) {
                            nameList = TextUtils.join("<br>- ", nameList, playlist.getLabel());
                        }
                        String message = Messages.getFormattedUserManagementMessage("MSG_IMPOSSIBLE_SUPPRIMER_MEDIA_AUDIO",
                                new Object[]{content.getDisplayName(), nameList});
                        GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        String message = Messages.getFormattedUserManagementMessage("MSG_SUPPRIMER_MEDIA",
                                new Object[]{content.getDisplayName()});
                        // Only a yes answer queues the content for deletion.
                        if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(panel.tms, message, panel.tms.getTitle(), 0)) {
                            toDelete.add(content);
                            panel.savePlaylist("Delete media content : " + content.getKey() + " (" + content.getDisplayName()
                                    + ")");
                        }
                    }
                }
                // Queued contents are deleted together after the loop, and the table is rebuilt,
                // so attachListeners runs again.
                panel.tms.getDatabase().deleteMediaContents(toDelete);
                panel.refreshFlatTable(panel.activeCheckBox.isSelected());
                panel.attachListeners();
            } catch (Exception e) {
                HypervisorDao.handleException(e, panel);
            }
            return;
        }
        // Other modes hand the table and monitor to a DeleteContentTask on a new thread.
        DeleteContentContext task = new DeleteContentContext(panel.tms, panel.monitor, panel.table);
        new Thread(new DeleteContentTask(task)).start();
    }

	// Opens the properties dialog of the selected row
	static void showProperties(PlaylistPanel panel, ActionEvent event) {
		// In mode 4, column 0 of the table holds a MediaInfo. Only types 3 and 4 open a dialog,
		// and any other type does nothing.
		if (panel.mode == 4) {
			int selectedRow = panel.table.getSelectedRow();
			if (selectedRow != -1) {
				int modelRow = panel.table.convertRowIndexToModel(selectedRow);
				MediaInfo entry = (MediaInfo) panel.table.getModel().getValueAt(modelRow, 0);
				if (entry.getMediaType() == 3) {
					new MediaInfoDialog2(panel.tms, true, entry);
					return;
				}
				if (entry.getMediaType() == 4) {
					new MediaInfoDialog(panel.tms, true, entry);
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
			// In the other modes, column 1 holds a Byte type code and column 3 the EncodedText or
			// BinaryValue. The negative codes listed here get a message instead of properties.
			byte type = ((Byte) panel.table.getModel().getValueAt(modelRow, 1)).byteValue();
			if (type == -3 || type == -1 || type == -2 || type == -4) {
				String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_PROPRIETES_CONTENU_IMPOSSIBLE");
				GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			Object value = panel.table.getModel().getValueAt(modelRow, 3);
			if (value instanceof EncodedText) {
				EncodedText composition = (EncodedText) value;
				ArrayList references = new ArrayList<>();
				ArrayList dependencies = new ArrayList<>();
				ArrayList extras = new ArrayList<>();
				// When remote, references and dependencies stay as empty lists.
				if (!panel.tms.isCentralModel()) {
					references = panel.tms.getModel().getScreensForCpl(composition);
					dependencies = panel.tms.getModel().getCplResources(composition);
				}
				new ContentInfoDialog(panel.tms, true, composition, references, dependencies,
						panel.getRoomList(true), panel.getEntryList(true), extras);
				return;
			}
			if (value instanceof BinaryValue) {
				BinaryValue contentPackage = (BinaryValue) value;
				ArrayList references = new ArrayList<>();
				ArrayList dependencies = new ArrayList<>();
				new ArrayList<>();
				if (!panel.tms.isCentralModel()) {
					references = panel.tms.getModel().getScreensForSpl(contentPackage);
					dependencies = panel.tms.getModel().getSplResources(contentPackage);
				}
				new ContentInfoDialog(panel.tms, true, contentPackage, type, references, dependencies);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, panel);
		}
	}

	// Lets the user pick the rows to show and filters the table accordingly
	static void chooseFilter(PlaylistPanel panel, ActionEvent event) {
		// The dialog starts from the current criteria; a null answer keeps the current filter.
		CriteriaDialog dialog = new CriteriaDialog(panel.tms, true, panel.selectedIds, false,
				(IconToggleButton) panel.actionButton, false);
		ArrayList selection = dialog.getCriteria();
		if (selection != null) {
			// The filter kind follows the table kind: mode 4 uses the selection filter.
			if (panel.mode != 4) {
				panel.table.setRowFilter(panel.createRowFilter(selection));
			} else {
				panel.table.setRowFilter(panel.createSelectionFilter(selection));
			}
			panel.selectedIds = selection;
		}
	}

	// Refreshes the content of the selected room, or of all rooms
	static void refreshContent(PlaylistPanel panel, ActionEvent event) {
		// The model type is checked before the mode, so mode 4 only reloads music when the
		// model is neither a remote site nor the central model.
		if (panel.tms.getModel() instanceof TabletWebServiceClient) {
			ArrayList screens = panel.tms.getRooms();
			Salle selected = null;
			ArrayList targets = new ArrayList<>();
			// The combo text is matched to a room number; when no room matches, targets becomes
			// null.
			if (!((String) panel.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
				for (Salle screen : (ArrayList<Salle>) screens) {
					if (screen.getNumber() == Integer.parseInt((String) panel.roomCombo.getSelectedItem())) {
						selected = screen;
					}
				}
				if (selected != null) {
					panel.savePlaylist(new StringBuilder("Refresh content of \"").append(selected.getName()).append("\"").toString());
					targets.add(selected);
				} else {
					targets = null;
				}
			} else {
				panel.savePlaylist("Refresh All content");
				targets.addAll(panel.tms.getRooms());
				targets.addAll(panel.tms.getServerConfigs());
			}
			ContentTransferLauncher task = new ContentTransferLauncher(panel.tms, panel.tms.getKdmManagerPanel(), panel.monitor, targets, true);
			task.start();
			return;
		}
		if (panel.tms.getModel() instanceof CentralCinemaModel) {
			TabletWebServiceClient library = panel.getSelectedSite();
			SyncLauncher task = new SyncLauncher(panel.tms, panel.monitor, panel.tms.getCentralModel(), library);
			task.start();
			return;
		}
		if (panel.mode == 4) {
			panel.savePlaylist("Refresh playlist music");
			panel.refreshFlatTable(panel.activeCheckBox.isSelected());
			panel.attachListeners();
			return;
		}
		try {
			ArrayList screens = panel.tms.getRooms();
			Salle selected = null;
			if (!((String) panel.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
				for (Salle screen : (ArrayList<Salle>) screens) {
					if (screen.getNumber() == Integer.parseInt((String) panel.roomCombo.getSelectedItem())) {
						selected = screen;
					}
				}
				if (selected != null) {
					panel.savePlaylist(new StringBuilder("Refresh content of \"").append(selected.getName()).append("\"").toString());
				}
			} else {
				panel.savePlaylist("Refresh All content");
			}
			// The other models reload the selected room, or all rooms when selected is null, on an
			// ItemLoadTaskSimple thread.
			ItemLoadTaskSimple worker = new ItemLoadTaskSimple(panel, selected);
			worker.start();
		} catch (Exception e) {
			panel.setCursor(Cursor.getDefaultCursor());
			HypervisorDao.showError(e, panel);
		} finally {
			// The finally block resets the cursor after the worker is started or has failed.
			panel.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Moves the selected tree row up one step, with multiple selection refused.
	 */
	static void expandAction(PlaylistPanel panel, ActionEvent event) {
		panel.moveRow(false);
	}

	/**
	 * Moves the selected tree row down one step, with multiple selection refused.
	 */
	static void collapseAction(PlaylistPanel panel, ActionEvent event) {
		panel.moveDown(false);
	}

	static void editAction(PlaylistPanel panel, ActionEvent event) {
		panel.editSelectedNode();
	}

	// Removes the selected rows, from the last one up
	static void removeSelected(PlaylistPanel panel, ActionEvent event) {
		if (panel.mode != 4) {
			try {
				int[] selectedRows = panel.treeTable.getSelectedRows();
				// Removing the highest rows first leaves the lower row numbers valid while nodes
				// go.
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					int row = selectedRows[i];
					try {
						// Rows inside a group are skipped. The inner try lets one failing row be
						// reported without stopping the removal of the others.
						if (row != -1 && !panel.isGroupRow(row)) {
							TreePath path = panel.treeTable.getPathForRow(row);
							DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
							// Channel nodes stay in mode 2
							if (panel.mode != 2
									|| ((Byte) ((Vector) node.getUserObject()).get(2)).byteValue() != -8) {
								panel.treeModel.removeNodeFromParent(node);
								panel.refreshTotalDuration();
								panel.setModified(true);
							}
						}
					} catch (Exception e) {
						HypervisorDao.showError(e, panel);
					}
				}
			} catch (Exception e) {
				HypervisorDao.showError(e, panel);
			}
			return;
		}
		try {
			int[] selectedRows = panel.treeTable.getSelectedRows();
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				// Mode 4 removes each selected row through removeNodeAt, which also updates state
				// and the total.
				panel.removeNodeAt(selectedRows[i]);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, panel);
		}
	}

	// Asks for a pack, a generic pack or the film slot and adds it to the tree
	static void addItem(PlaylistPanel panel, ActionEvent event) {
		try {
			boolean hasChannel = false;
			DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) panel.treeModel.getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(i);
				if (((Byte) ((Vector) child.getUserObject()).get(2)).byteValue() == -8) {
					hasChannel = true;
				}
			}
			// Outside mode 2 hasChannel is forced true, so the dialog's option for a -8 node is
			// offered only in mode 2 when no -8 node exists.
			if (panel.mode != 2) {
				hasChannel = true;
			}
			Vector channels = panel.tms.getModel().getPacks(null, false, false);
			Vector groups = panel.tms.getModel().getTags(true, true);
			Vector macros = panel.tms.getModel().getSchedules();
			PackChooserDialog dialog = new PackChooserDialog(panel.tms, true, channels, groups, !hasChannel, macros);
			ChannelItem channel = dialog.getSelectedServer();
			byte kind = dialog.getMode();
			ContentCode marker = dialog.getSelectedPack();
			dialog.dispose();
			// A chosen item with an owner is added with its entries, as -5 for kind 0 and -10 for
			// any other kind.
			if (channel != null && channel.getOwner() != null) {
				if (kind == 0) {
					panel.addServerNodes(channel, true);
					return;
				}
				panel.addServerNodes(channel, false);
				return;
			}
			// A chosen marker becomes a -7 node keyed by its code; an item without an owner
			// becomes a -8 node.
			if (marker != null) {
				panel.addNode(null, (byte) -7, 0L, marker.getName(), 24.0, marker.getCode(), false);
				return;
			}
			if (channel != null) {
				panel.addNode(null, (byte) -8, 0L, channel.getName(), 24.0, null, false);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, panel);
		}
	}

	// Edits the pack criteria, unless the pack is a head office one
	static void editPlaylistProperties(PlaylistPanel panel, ActionEvent event) {
		// Head office packs get a message and the criteria dialog is not opened.
		if (panel.selectedServer != null && panel.selectedServer.isLocked()) {
			String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_PROPRIETES_PACK_HEADOFFICE");
			GuiUtils.showMessageDialog(panel.tms, message, panel.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		boolean specialMode = panel.mode == 5;
		// Mode 5 opens the criteria dialog in its special form.
		PlaylistCriteriaDialog dialog = new PlaylistCriteriaDialog(panel.tms, true, panel.currentPlaylist, specialMode);
		TicketData playlist = dialog.buildCriteria();
		dialog.dispose();
		// The criteria count as modified when they were added or removed, meaning exactly one of
		// the old and new values is null.
		if (playlist != null && panel.currentPlaylist == null || playlist == null && panel.currentPlaylist != null) {
			panel.setModified(true);
		}
		// When both values exist, equals decides whether the criteria changed.
		if (playlist != null && panel.currentPlaylist != null && !playlist.equals(panel.currentPlaylist)) {
			panel.setModified(true);
		}
		// A null result from the dialog clears the current criteria, and that null is also passed
		// to the selected pack.
		panel.currentPlaylist = playlist;
		if (panel.selectedServer != null) {
			panel.selectedServer.setPanel(panel.currentPlaylist);
		}
		panel.refreshSaveButton();
	}

	// Edits the playlist options and highlights their button when one is set
	static void editContentFilter(PlaylistPanel panel, ActionEvent event) {
		// hasRemovableItems fills both of the dialog's first two flags.
		PlaylistDialog dialog = new PlaylistDialog(panel.tms, true, panel.hasRemovableItems(), panel.hasRemovableItems(),
				panel.format, panel.compact, panel.audioChannel, panel.language, panel.count, panel.editable,
				panel.hasEditableItems(), panel.readOnly);
		if (dialog.isConfirmed()) {
			// Each dialog answer is stored in the matching playlist field, saved later by
			// onChooseServer.
			panel.readOnly = dialog.isShortStart();
			panel.format = dialog.getDisplayMode();
			panel.editable = dialog.isIgnoreSignage();
			panel.compact = dialog.isHfr();
			panel.audioChannel = dialog.getAge();
			panel.language = dialog.getMusicName();
			panel.count = dialog.getDuration();
			// The button is highlighted when any option differs from its neutral value. Compact
			// and a non-2D format only count with removable items, so format "3D" without them
			// leaves the button unhighlighted.
			if (panel.audioChannel != -1 && panel.audioChannel != 0 || panel.compact && panel.hasRemovableItems()
					|| panel.format != null && !"2D".equals(panel.format) && panel.hasRemovableItems()
					|| panel.language != null && !"".equals(panel.language) || panel.editable || panel.readOnly) {
				((IconToggleButton) panel.formatButton).setOn();
			} else {
				((IconToggleButton) panel.formatButton).setOff();
			}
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
				MediaInfo entry = (MediaInfo) ((Vector) child.getUserObject()).get(1);
				// Same test as removeInvalidNodes: (not MP3 and type 3) or type 2 or type 0.
				if (!entry.isMp3Audio() && entry.getMediaType() == 3 || entry.getMediaType() == 2 || entry.getMediaType() == 0) {
					found = true;
					break;
				}
			}
			if (found) {
				String message = fr.ralvedor.tms.util.Messages.getUserManagementMessage("MSG_SUPPRIMER_NON_MP3_PLAYLIST_DEFAUT");
				// An answer of 1 unchecks the box and keeps the entries. Any other answer removes
				// the non-MP3 entries. The flat table then follows the final checkbox state.
				if (1 == GuiUtils.showConfirmDialog(panel.tms, message, panel.tms.getTitle(), 0)) {
					panel.activeCheckBox.setSelected(false);
				} else {
					panel.removeInvalidNodes();
				}
			}
		}
		panel.refreshFlatTable(panel.activeCheckBox.isSelected());
	}

	// Edits the template display options and highlights their button when one is set
	static void editDisplayOptions(PlaylistPanel panel, ActionEvent event) {
		// The dialog starts from the current mode 2 options; only an accepted dialog changes them.
		PlaylistPropertiesDialog dialog = new PlaylistPropertiesDialog(panel.tms, true, panel.excludeCurrent, panel.scope, panel.comment, panel.needsRefresh);
		if (dialog.isAccepted()) {
			panel.excludeCurrent = dialog.is3D();
			panel.scope = dialog.getFormat();
			panel.comment = dialog.getAudioTracks();
			panel.needsRefresh = dialog.is4K();
			// exportButton is off only when every option is at its neutral value, and the panel is
			// marked modified on any accept.
			if (!panel.excludeCurrent && !panel.needsRefresh && panel.scope.isEmpty() && panel.comment.isEmpty()) {
				((IconToggleButton) panel.exportButton).setOff();
			} else {
				((IconToggleButton) panel.exportButton).setOn();
			}
			panel.setModified(true);
		}
	}

	/**
	 * Passes false so every selected flat-table row is added, not just selectedRow.
	 */
	static void submitAction(PlaylistPanel panel, ActionEvent event) {
		panel.onToggle(false);
	}
}
