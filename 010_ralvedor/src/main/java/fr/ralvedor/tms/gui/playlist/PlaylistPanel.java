package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ContentTableFactory;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.dialogs2.RowBuilder;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

// Playlist view: a tree table of playlists beside a flat table of contents,
// filtered by room (or by cinema in tablet mode).
public class PlaylistPanel extends BasePanel implements StateListener {

	public final static ArrayList<String> emptyStrings = new AudioFormatList();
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
	public final static String ALL_ROOMS_LABEL = Messages.getUserManagementMessage("MOT_TOUTES_SALLES");
	private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");
	
	private ActionQueue eventHandler;
	private TableDragPressHandler contentLoader;
	private TreeTableDragPressHandler actions;
	private ActionBinder actionBinder, pickerB;
	
	int selectedRow = -1;
	int focusRow = -1;
	boolean autoRefresh = false;
	boolean dirty2 = false;
	ProgressPanel monitor;
	TicketData currentPlaylist = null;
	int audioChannel;
	String format;
	boolean editable, readOnly, compact;
	Choice currentSelection = null;
	String language;
	int count;
	
	private int state = 0;

	private boolean building = false;

	int count2 = 0;

	int errorCount = 0;
	boolean hidden;
	ArrayList<Salle> cinemas = new ArrayList<Salle>();
	boolean excludeCurrent;
	String scope;
	String comment;
	boolean needsRefresh;

	private JButton newPlaylistButton;
	private JButton editPlaylistButton;
	private JButton deletePlaylistButton;
	private JButton checkButton;
	private JButton duplicateButton;
	JButton sendButton;
	private JButton importButton;
	private JButton exportButton;
	private JButton addContentButton;
	private JButton removeContentButton;
	private JButton moveUpButton;
	JButton moveDownButton;
	JButton addMacroButton;
	private JButton addPauseButton;
	private JButton addIntermissionButton;
	private JButton refreshButton;
	private JButton expandButton;
	private JButton collapseButton;
	private JButton exportButton2;
	JComboBox roomCombo;
	JCheckBox activeCheckBox;
	JLayeredPane layeredPane;
	private JLabel titleLabel;
	private JLabel filterLabel;
	private JLabel contentsLabel;
	private JLabel durationLabel;
	private JLabel playlistsLabel;
	private JPanel actionPanel;
	private JPanel actionPanel2;
	private JPanel treePanel;
	private JScrollPane flatScroll;
	private JPanel headerPanel;
	private JPanel tablePanel;
	JXPanel contentPanel;
	private JPanel listPanel;
	private JPanel footerPanel;
	private JScrollPane treeScroll;
	JTextField keywordField;

	public PlaylistPanel() {
		buildLayout();
	}
    
	public PlaylistPanel(MainTMS tms) {
    	this.tms = tms;
    	eventHandler = tms.getActionQueue();
    	if (!tms.isRemoteModel()) {
    		rows = tms.getRoomLabels();
    		// Index 0 of the combo is always the "all" entry. The selection getters below compare
    		// against this label to mean "no filter".
    		rows.add(0, ALL_ROOMS_LABEL);
    	}
    	else {
    		rows = tms.getModel().getCinemaNames();
    		rows.add(0, allCinemasLabel);
    	}
    	buildLayout();
    	if (tms.isRemoteModel()) {
    		filterLabel.setText(Messages.getUserManagementMessage("LBL_CHOIX_CINEMA"));
    		exportButton2.setVisible(false);
    	}
    	activeCheckBox.setVisible(false);
		monitor = new ProgressPanel(tms, layeredPane, contentPanel);
		// The progress monitor goes into the layered pane that buildLayout creates, so it must
		// come after buildLayout.
		layeredPane.add(monitor);
		refreshButton.setEnabled(!tms.isBusy());

    	playlistsLabel.setVisible(false);
		GuiUtils.equalizeButtonWidths(listPanel);
		GuiUtils.equalizeButtonWidths(actionPanel);
		GuiUtils.equalizeButtonWidths(actionPanel2);
		if (tms.isCentralModel()) {
			// With several cinemas, the first real room or cinema is preselected instead of the
			// "all" entry.
			roomCombo.setSelectedIndex(1);
		}
		// The first refresh runs before the combo and keyword listeners are added below. This
		// keeps the preselection above and this refresh from also firing the filter handlers.
		refresh(false);
	    GuiUtils.setScrollBarSizes((Container) this);
	    refreshTotalDuration();
	    
        FilterItemListener roomComboListener = new FilterItemListener(this, tms);
	    roomCombo.addItemListener(roomComboListener);
	    keywordField.getDocument().addDocumentListener(
	    		new FilterDocumentListener(this)
	    		);
    }

	public final MainTMS getMainTms() {
    	return tms;
    }
    
    final boolean hasRemovableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = (Salle) roomIterator.next();
    				// A room of type 6 is judged by its screen number against the same codes as
    				// the type itself. This method returns at the first match and gives false when
    				// there is no main object, no room list or no match.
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
    
    private boolean hasEditableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = (Salle) roomIterator.next();
    				// Same rule as above with codes 4, 7 and 11: type 6 defers to the screen
    				// number, and the result is false when there is nothing to check.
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
    
    public final boolean hasVisibleItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = (Salle) roomIterator.next();
    				// Every listed code except 6 counts directly. Type 6 counts only through its
    				// screen number.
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

    private boolean hasSelectableItems() {
    	if (tms != null) {
    		ArrayList<Salle> list = tms.getRooms();
    		if (list != null) {
    			Iterator<Salle> roomIterator = list.iterator();
    			while (roomIterator.hasNext()) {
    				Salle salle = (Salle) roomIterator.next();
    				
    				// Same set as hasVisibleItems but without code 3.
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

	protected final void createTreeTable(boolean clearCurrent) {
		// The tree table is rebuilt only on request or on first use. Otherwise the existing model
		// and its nodes are kept.
		if (clearCurrent || treeModel == null) {
			treeModel = 
				new RowValuesTreeModel(this);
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
			// 2 is multiple-interval selection.
			treeTable.setSelectionMode(2);
			DefaultTreeCellRenderer renderer = 
				createTreeCellRenderer(tms, treeTable, treeModel);
			treeTable.setTreeCellRenderer(renderer);
			treeTable.addHighlighter(new RowHighlighter(this));
			treeTable.addMouseListener(new TreeDoubleClickListener(this));
			RowTableCellRenderer tableCellRenderer2 = new RowTableCellRenderer();		
			treeTable.getColumn(ContentTableFactory.columnContent).setCellRenderer(tableCellRenderer2);
			// These columns are removed from the view only. The model keeps them, so code reading
			// node values by index still finds them.
			treeTable.removeColumn(treeTable.getColumn("Type"));
			treeTable.removeColumn(treeTable.getColumn("Identifiant"));
			treeTable.removeColumn(treeTable.getColumn("Editrate"));
			treeTable.removeColumn(treeTable.getColumn("PRESENCE_EN_DESTINATION"));
			treeTable.removeColumn(treeTable.getColumn("CONTENU_ABSENT_INVENTAIRE"));
			treeTable.setRowHeight(25);
			treeScroll.add(treeTable);
			treeScroll.setViewportView(treeTable);
			setNewTitle();
			refreshTotalDuration();
			
		}
	}

	protected final Vector<Vector> buildRows() {
		Salle cinema = getSelectedCinema();
		// The selected cinema is looked up even in tablet mode, but only the selected site is used
		// there.
		if (tms.isRemoteModel()) {
			TabletWebServiceClient site = getSelectedSite();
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

	final ArrayList<ItemGroup> getRoomList(boolean all) {
		// A null target asks the room model for item groups across all rooms.
		Salle cinema = all ? null : getSelectedCinema();
		return tms.getModel().getItemGroups((ServerTarget) cinema);
	}

	protected final ArrayList<ItemGroup> getDefaultRoomList() {
		return getRoomList(false);
	}

	final ArrayList<ContentList2> getEntryList(boolean allCinemas) {
		ArrayList<ContentList2> playlistEntries;
		if (tms.isRemoteModel()) {
			// When nothing is selected (the "all" entry or no match), this falls back to every
			// playlist, the same as allCinemas.
			if (allCinemas || getSelectedSite() == null) {
				playlistEntries = 
					tms.getModel().getAllPlaylistContents();
			}
			else {
				playlistEntries = 
					tms.getModel().getPlaylistContents(getSelectedSite(), tms);
			}
		}
		else {
			if (allCinemas || getSelectedCinema() == null) {
				playlistEntries = 
					tms.getModel().getAllContentLists();
			}
			else {
				playlistEntries = 
					tms.getModel().getContentLists(getSelectedCinema());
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
		// In recursive mode one extra top-level child is summed, so callers pass the count without
		// it.
		if (recursive) childCount++;
		for (int i = 0 ; i < childCount ; i++) {
			
			DefaultMutableTreeTableNode mainNode = 
				(DefaultMutableTreeTableNode)treeModel.getChild(playlistNode, i);
			Vector mainValues = (Vector)mainNode.getUserObject();
			long duration = (Long)mainValues.get(0);
			double editRate = (Double)mainValues.get(5);
			// An unset edit rate of 0 is read as 24 so the division below stays finite.
			if (editRate == 0)
				editRate = 24.0;
			// The running total is truncated to whole units after each node. For example, 50
			// frames at 24 adds 2, not 2.08, so fractions never carry over between nodes.
			totalDuration = (long)(totalDuration + ((double)duration) / editRate);
			for (int j = 0 ; j < mainNode.getChildCount() ; j++) {

				DefaultMutableTreeTableNode entryNode = 
					(DefaultMutableTreeTableNode)mainNode.getChildAt(j);
				Vector entryValues = (Vector)entryNode.getUserObject();
				byte type = ((Byte)entryValues.get(2));
				
				// Only child entries of type -10 add time beyond the frame count: the matching
				// show's duration, then end minus start.
				if (type == -10) {					
					long sourceDuration = 0;
					BinaryValue binary = ((BinaryValue)entryValues.get(3));
					ShowInfo2 showInfo = tms.getModel().findShowInfo(binary);
					if (showInfo != null) {
						sourceDuration = showInfo.getDuration();
					}
					// When no show info matches the binary value, nothing is added here, but the
					// end-minus-start part below is still added.
					totalDuration += sourceDuration;
					String startTime = (String)entryValues.get(8);
					long endTime = (Long)entryValues.get(4);
					// The start is stored as a String at index 8 and the end as a Long at index 4.
					// If the start doesn't parse, the error is shown and only this entry's
					// interval is skipped; the sum goes on.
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

	public static long computeTotalDuration(MainTMS tms, 
			TreeTableModel treeModel, DefaultMutableTreeTableNode playlistNode, int childCount) {
		return sumDuration(tms, treeModel, playlistNode, childCount, false);
	}

	final Salle getSelectedCinema() {
		Salle selectedCinema = null;
		// The "all rooms" entry and a combo value that matches no room both give null, which
		// callers read as "every room".
		if (ALL_ROOMS_LABEL.equals(roomCombo.getSelectedItem())) {
			return null;
		}
		ArrayList<Salle> list = tms.getRooms();
		Iterator<Salle> iterator = list.iterator();
		while (iterator.hasNext()) {
			Salle salle = (Salle) iterator.next();
			// Rooms are matched by their number as text. If several match, the last one in the
			// list wins.
			if (roomCombo.getSelectedItem().equals(salle.getNumber()+"")) {
				selectedCinema = salle;
			}
		}
		return selectedCinema;
	}

	protected final TabletWebServiceClient getSelectedSite() {
		TabletWebServiceClient selectedSite = null;
		// Outside tablet mode this always returns null.
		if (tms.isRemoteModel()) {
			if (allCinemasLabel.equals(roomCombo.getSelectedItem())) {
				return null;
			}
			ArrayList<TabletWebServiceClient> list = tms.getModel().getCinemaList();
			Iterator<TabletWebServiceClient> iterator = list.iterator();
			while (iterator.hasNext()) {
				TabletWebServiceClient x = iterator.next();
				if (roomCombo.getSelectedItem().equals(x.getLabel())) {
					selectedSite = x;
				}
			}
		}
		return selectedSite;
	}

	protected final boolean updateTable(
			Vector<Vector> rows, 
			ArrayList<ItemGroup> roomList, 
			ArrayList<ContentList2> entryList
	) 
	{	
	    boolean create=false;
	    
		try {        			
			// The list buttons are usable only when there is at least one row.
			GuiUtils.setButtonsEnabled(listPanel, !rows.isEmpty());
			// Checking is disabled only when a server is selected and that server is hidden.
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
        			// The selection is captured before the model is replaced, so it can be
        			// restored afterwards. View rows are converted to model rows because the row
        			// filter may hide some.
        			int[] selectedRows = table.getSelectedRows(); 
        			for (int i=0; i<selectedRows.length; i++) {
        				int modelIndex =
        					table.convertRowIndexToModel(selectedRows[i]);
        				Byte bType = (Byte)table.getModel().getValueAt(modelIndex, 1);			
        				Object value = null;
        				// Rows of type -1, -2 or -3 are keyed by column 0 and all others by column
        				// 3. The restore loop below must use the same keys.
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
			table.getColumn(ContentTableFactory.columnContent).setCellRenderer(renderer);
			table.getColumn(ContentTableFactory.columnDuration).setCellRenderer(renderer);
			// The internal columns stay in the model after hiding, so the selection keys at
			// columns 0, 1 and 3 can still be read.
			ContentTableFactory.hideInternalColumns(table);
			table.removeColumn(table.getColumn(ContentTableFactory.columnSelection));
			// This width replaces the 100 maximum set above, now that the internal columns are
			// hidden.
			table.getColumn(ContentTableFactory.columnDuration).setMaxWidth(120);
			table.getColumn(ContentTableFactory.columnDuration).setMinWidth(120);
			table.getColumn(ContentTableFactory.columnDuration).setPreferredWidth(120);
			table.setSelectionMode(2);
			// The double-click listener is added only when the table is first created. Later calls
			// reuse the table, and adding it again would stack listeners.
			if (create) {
				table.addMouseListener(new TreeDoubleClickListener2(this));
			}
			flatScroll.add(table);
			flatScroll.setViewportView(table);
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
        	// The filter is applied after the selection is restored, using the current selected
        	// ids.
        	table.setRowFilter(createRowFilter(this.selectedIds));
        	return true;
		}
	 	catch (Exception e) {
	 		HypervisorDao.showError(e, this);
	 	}
	 	// On any failure the error is shown and false is returned. The table may then keep a mix
	 	// of old and new settings.
	 	return false;	
	}

	public final void attachListeners() {
		if (treeTable != null) {
			table.getTableHeader().setReorderingAllowed(false);
			treeTable.getTableHeader().setReorderingAllowed(false);
			contentLoader = new TableDragPressHandler(
					eventHandler, "tree", 
					0);
			actionBinder = new TreeTableVisibilityHandler(treeTable, this);
			contentLoader.attach(actionBinder);
			// Any drag handlers from an earlier call are removed before new ones are added, so
			// calling this again doesn't make the table react twice to one press or drag.
			MouseListener[] mouseListeners = table.getMouseListeners();
			MouseMotionListener[] mouseMotionListeners = table.getMouseMotionListeners();
			for (int i=0 ; i<mouseListeners.length ; i++) {
				MouseListener l = mouseListeners[i];
				if (l instanceof TableDragPressHandler) {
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
			DragMotionHandler vm2 = new DragMotionHandler(eventHandler, treeTable);
			table.addMouseMotionListener(vm2);
			
			table.addMouseListener(new RowSelectMouseAdapter(this));
		}
		actions = new TreeTableDragPressHandler(
				eventHandler, "tree", 
				1);
		
		pickerB = new TreeTableSelectionHandler(treeTable, this);
		actions.attach(pickerB);
		
		// Unlike the flat table, the tree table's handlers are added without removing earlier
		// ones, so each call adds another set.
		treeTable.addMouseListener(actions);
		
		DragMotionHandler vm1 = new DragMotionHandler(eventHandler, treeTable);
		treeTable.addMouseMotionListener(vm1);
		treeTable.addMouseListener(new FilteredRowSelectMouseAdapter(this));
	}

	private RowFilter<Object, Object> createRowFilter(ArrayList selectedIds) {
		return new TitleRowFilter(this, selectedIds);
	}

	protected final RowFilter<Object, Object> createSelectionFilter(ArrayList selectedIds) {
		return new ValueRowFilter(this, selectedIds);
	}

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
			// Only top-level nodes of type -7 whose value at index 3 is a String are collected.
			// Other nodes are skipped.
			if (type == -7 && obj instanceof String) {
				String name = (String)obj;
				names.add(name);
			}
		}
		return names;
	}

}
