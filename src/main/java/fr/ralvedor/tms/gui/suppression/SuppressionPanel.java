/*
 * A Swing panel that lists the contents of one room, server or library, lets the user tick rows in
 * a table and passes the table, rooms and server configurations to a SuppressionLoader when the
 * delete button is pressed. The combo box picks the scope: getSelectedPlaylists and
 * getSelectedContents turn the chosen label into a list of targets, buildRows and refreshTable
 * turn those targets into the JXTable, and buildRowFilter hides rows according to filterTypes and
 * the selected items. Selecting a row leads to showDetails, which fills the right-hand detail
 * panes for a composition or a KDM, or hands over to showPlaylistDetails for playlists and packs.
 * The static handlers at the end receive the listener calls and share the panel's package-visible
 * fields, such as filterTypes, currentSelection, keyState, focusState and the Boolean check state
 * kept in model column 15. Long work runs on loader, launcher or task threads that report through
 * statusPanel.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.ContentTableFactory;
import fr.ralvedor.inventory.CriteriaDialog;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.inventory.RowCheckEditor;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.dialogs2.RowBuilder;
import fr.ralvedor.tms.gui.playlist.ContentInfoDialog;
import fr.ralvedor.tms.gui.playlist.ContentItem;
import fr.ralvedor.tms.gui.playlist.ContentTransferLauncher;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.IconLabel;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.MaxLengthFilter;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Holds the table of contents, the detail panes for the selected row and the state shared with the
 * static event handlers further down. Most fields are package-visible because those handlers and
 * the listener classes receive the panel and read or write them directly.
 */
public class SuppressionPanel extends BasePanel
{
    /**
     * Icons handed to ContentInfoDialog.getKdmStatus in buildListItems, which picks one of them
     * for each location row. kdmExpiredIcon and the four that follow are always passed together
     * and in the same order.
     */
    private ImageIcon kdmExpiredIcon;
    private ImageIcon kdmValidPresentIcon;
    private ImageIcon kdmNotValidIcon;
    private ImageIcon kdmArrivingExpirationIcon;
    private ImageIcon kdmValidNotPresentIcon;
    /**
     * Transfer icons for the rows built from scheduled jobs; a job whose status rank is neither 0
     * nor 1 gets no transfer icon.
     */
    private ImageIcon ingestPausedIcon;
    private ImageIcon ingestRunningIcon;

    /**
     * Application object that supplies the model, the database, the room and server lists, the
     * busy flag and the transfer panel used throughout this class.
     */
    MainTMS tms;
    /**
     * Raw Vector of combo entries. It must be complete before initComponents runs, because
     * filterCombo is constructed directly from it.
     */
    private Vector items;
    /**
     * Rooms taken from tms in the constructor. getSelectedPlaylists casts each element to
     * ScreenTarget, and the fallback target lists in showDetails and showPlaylistDetails add all
     * of them.
     */
    ArrayList<Salle> playlists;
    /**
     * Server configurations taken from tms in the constructor. getSelectedContents matches the
     * combo label against them, and the loaders receive this same list.
     */
    ArrayList<ServerConfig> contents;
    /**
     * Created by the first call to refreshTable and reused after that. Until then it is null, so
     * reset, selectAll and setSelectedItems must not run before the first refresh.
     */
    JXTable table;
    /**
     * Type criteria returned by the filter dialog. Null or empty means no type filter, and the
     * filter button is then switched off. Every rebuild of the row filter passes the current
     * value.
     */
    ArrayList<Byte> filterTypes=null;
    String searchText = null;
    
    static final String allRooms = Messages.getMessage("MOT_TOUTES_SALLES");
    private static final String allServers = Messages.getMessage("MOT_TOUS_SERVEURS");
    private static final String allLibraries= Messages.getMessage("MOT_TOUTES_LIBRAIRIES");
    
    /**
     * Progress overlay created in the constructor on top of detailsPanel; the loaders and
     * launchers receive it to report their work.
     */
    ProgressPanel statusPanel;
    /**
     * Set by getSelectedKdms to the KDMs of the selected screens. buildListItems uses it only for
     * the transfer rows.
     */
    private ArrayList<ItemGroup> kdmsFilter;
    /**
     * Set by getSelectedSchedules to the compositions found on the selected targets.
     * buildListItems passes it to isLocationAllowed only for transfer rows, so it reflects the
     * last call to getSelectedSchedules.
     */
    private ArrayList<ContentList2> selectedFilters;
    /**
     * Criteria last accepted from the criteria dialog. reset clears it, and the criteria handler
     * compares against it to ignore a repeated choice.
     */
    SocketConnector currentSelection;
    
    /**
     * Rebuilt on every call to showPlaylistDetails, together with treeTable, so neither survives
     * the selection of another row.
     */
    private DefaultTreeTableModel treeModel;
    JXTreeTable treeTable;
    
    /**
     * These three lists are replaced as a whole by setSelectedItems and cleared by reset. Each
     * change is followed by a fresh row filter.
     */
    ArrayList<EncodedText> selectedServers = new ArrayList<EncodedText>();
    ArrayList<BinaryValue> selectedKeys = new ArrayList<BinaryValue>();
    ArrayList<LabelValue> selectedHosts = new ArrayList<LabelValue>();
    /**
     * All KDMs, meaning listKdmsFor with a null target, refreshed on each call to getSelectedKdms.
     * buildListItems uses it for the fixed room and library rows.
     */
    private ArrayList<ItemGroup> kdmList;
    /**
     * Assigned by getSelectedSchedules only when some targets are selected. Otherwise it keeps its
     * previous value, which is null before the first such call.
     */
    private ArrayList<ContentList2> kdmTypesFilter;
	/**
	 * Type byte read from model column 1 of the selected row by showDetails.
	 */
	private byte selectedType;
    /**
     * Value from model column 3 of the selected row. For a KDM row, showDetails replaces it with
     * the KDM's data, so archiveCheckBoxActionPerformed can cast it to EncodedText.
     */
    Object selectedItem;
    /**
     * Both start at 1. The first key release in a note area sets keyState to 3, and later releases
     * start work. focusState plays the same role for the id field.
     */
    int keyState = 1;
    int focusState = 1;
    /**
     * Thread running the last DelayedSaveTask. startLoading checks isAlive on it so that only one
     * runs at a time.
     */
    Thread loadThread = null;
    String lastSearch = null;
    Object lastValue;

	/**
	 * Choices loaded from the database in the constructor, with an entry built from "-1" and an
	 * empty string always inserted at index 0.
	 */
	private Vector<MediaInfo> rentrakChoices = new Vector<MediaInfo>();
    /**
     * Thread running the last DelayedUpdateTask, started from the id field's key handler.
     */
    Thread loadThread2 = null;
    
    /**
     * Both buttons are IconToggleButton instances stored as JButton, and the handlers cast them
     * back to switch their on or off state.
     */
    JButton loupeButton;
    JButton filterButton;
    private JButton refreshButton;
    private JButton deleteButton;
    /**
     * Scope selector. Its selected item is compared by equals against the three sentinel labels
     * and against the room and server labels.
     */
    JComboBox filterCombo;
    JCheckBox archiveCheckBox;
    private JButton checkAllButton;
    private JButton uncheckAllButton;
    /**
     * Hosts detailsPanel and the progress overlay as separate layers, so statusPanel can be drawn
     * over the table and details.
     */
    JLayeredPane layeredPane;
    private JScrollPane associatedScroll;
    private JScrollPane localisationScroll;
    private JScrollPane packScroll;
    private JScrollPane noteScroll;
    private JScrollPane playlistNoteScroll;
    private JLabel cadenceLabel;
    private JLabel cadenceValue;
    private JLabel kdmEndLabel;
    private JLabel kdmEndValue;
    private JLabel kdmStartLabel;
    private JLabel kdmStartValue;
    private JLabel lastReadLabel;
    private JLabel lastReadValue;
    private JLabel durationLabel;
    private JLabel durationValue;
    private JLabel keywordLabel;
    private JLabel formatLabel;
    private JLabel formatValue;
    private JLabel rentrakLabel;
    private JLabel sourceLabel;
    private JLabel sizeLabel;
    private JLabel sizeValue;
    private JLabel titleLabel;
    private JLabel titleValue;
    private JLabel	 contentTypeLabel;
    private JLabel	 contentTypeValue;
    private JLabel uuidLabel;
    private JLabel kdmUuidLabel;
    private JLabel kdmUuidValue;
    private JLabel uuidValue;
    private JList associatedList;
    JList contentList;
    private JList packList;
    private JPanel notePanel;
    private JPanel playlistNotePanel;
    private JPanel archivePanel;
    private JPanel spacerPanel2;
    private JPanel spacerPanel4;
    private JPanel spacerPanel3;
    private JPanel buttonPanel;
    private JPanel associatedPanel;
    private JScrollPane treeScroll;
    private JPanel contentsScrollHolder;
    private JScrollPane contentScroll;
    private JPanel centerPanel;
    private JPanel detailsHolder;
    private JPanel infoPanel;
    private JPanel kdmPanel;
    private JPanel searchPanel;
    private JPanel contentPanel;
    JXPanel detailsPanel;
    private JPanel localisationPanel;
    private JPanel notesPanel;
    private JPanel packLocalisationPanel;
    private JPanel contentLocalisationPanel;
    private JPanel uuidPanel;
    private JPanel spacerPanel;
    JTextField searchField;
    JTextArea noteArea;
    JTextArea playlistNoteArea;
    JTextField rentrakIdField;
    
	/**
	 * The order of the steps matters: icons and combo items must exist before initComponents,
	 * statusPanel needs the layeredPane and detailsPanel that initComponents creates, and the last
	 * listeners are attached only after the default combo entry has been selected.
	 */
	public SuppressionPanel(MainTMS tms)
	{
	    kdmExpiredIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime.png"));
	    kdmValidPresentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente.png"));
	    kdmNotValidIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide.png"));
	    kdmArrivingExpirationIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration.png"));
	    kdmValidNotPresentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente.png"));
	    ingestPausedIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ingestEnPause.png"));
	    ingestRunningIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ingestEnCours.png"));
        
	    this.tms = tms;
	    
	    // The database is queried only when the model is not a TabletWebServiceClient. In that
	    // mode the list holds only the entry inserted just below.
	    if (!(tms.getModel() instanceof TabletWebServiceClient))
	    {
			Database db = tms.getDatabase();
			rentrakChoices = HypervisorDao.loadCplEntries(db);
	    }
		// Inserted at index 0 after loading, so this entry comes before every database entry.
		rentrakChoices.add(0, new MediaInfo("-1", ""));
		
	    // Order of the combo entries: allRooms at index 0, then the search items, then the
	    // servers, then allServers, then allLibraries last. allServers is offered only when
	    // screens exist and the session is not read-only; the selection made at the end of the
	    // constructor follows the same rule.
	    // Rooms and libraries are listed by label, the key getSelectedPlaylists and
	    // getSelectedContents match the selection against.
	    items = new Vector(tms.getRoomLabels());
	    // Server labels follow the room labels. allRooms is added at index 0 only afterwards, so
	    // it ends up ahead of both.
	    for (ServerConfig server : tms.getServerConfigs()) {
	        items.add(server.getLabel());
	    }
	    items.add(0, allRooms);
	    if (tms.getRooms()!=null && !tms.isConnectedToPro()) 
	        items.add(allServers);
	    items.add(allLibraries);
	    // Captured once here. All later target lookups, row fallbacks and loaders use these two
	    // fields rather than asking tms again.
	    playlists = tms.getRooms();
	    contents = tms.getServerConfigs();
	    // Builds every Swing field. The visibility calls that follow would throw
	    // NullPointerException if they came first.
	    initComponents();

	    // The id field and its label are shown only when tms reports trailer data. showDetails
	    // applies the same rule again each time it fills the panel.
	    rentrakIdField.setVisible(tms.isTrailerData());
	    rentrakLabel.setVisible(tms.isTrailerData());
	    treeScroll.setVisible(false);
	    // ProgressPanel receives layeredPane and detailsPanel, which exist only after
	    // initComponents.
	    statusPanel = new ProgressPanel(tms, layeredPane, detailsPanel);
	    treeScroll.setVisible(false);
	    playlistNotePanel.setVisible(false);
	    notePanel.setVisible(true);
	    archiveCheckBox.setVisible(true);
	    kdmPanel.setVisible(false);
	    // Adding statusPanel to layeredPane places it over detailsPanel, which initComponents
	    // already added.
	    layeredPane.add(statusPanel);
	    
		// Refresh starts disabled while tms is busy. setRefreshEnabled keeps it in step
		// afterwards.
		refreshButton.setEnabled(!tms.isBusy());

	    // Uses the same condition that decided whether allServers was put in the combo, so the
	    // item being selected is always present. SelectionItemListener, added in initComponents,
	    // is already registered and receives this change.
	    if(tms.getRooms()!=null && !tms.isConnectedToPro()) filterCombo.setSelectedItem(allServers);
	    else filterCombo.setSelectedItem(allLibraries);

	    GuiUtils.setScrollBarSizes((Container) this);
	    // Registered after the default selection above, so it does not receive that initial change
	    // and reacts only to the user's later choices.
	    PlaylistFilterListener listener = new PlaylistFilterListener(this, tms);
	    filterCombo.addItemListener(listener);
	    // Changes to the keyword field reach FilterDocumentListener through the field's Document.
	    Document document = searchField.getDocument();
	    FilterDocumentListener fdlistener = new FilterDocumentListener(this);
	    document.addDocumentListener(fdlistener);
	    // Caps the note text at 1024 characters by putting a MaxLengthFilter on the note area's
	    // AbstractDocument, so typing and pasting are both limited.
	    Document documenta = noteArea.getDocument();
	    ((AbstractDocument)documenta).setDocumentFilter(new MaxLengthFilter(1024));
	}

	/**
	 * Fills the detail panes from the selected row. It reads the view selection, converts it to a
	 * model row, and takes the type from column 1 and the item from column 3. A BinaryValue goes
	 * to showPlaylistDetails, while EncodedText or LabelValue (a KDM) items are shown here. Any
	 * exception is reported through HypervisorDao.showError instead of being thrown.
	 */
	public final void showDetails()
	{
		try {
			int selectedRow = table.getSelectedRow();
            // -1 means no row is selected, and the panes keep their previous contents.
            if(selectedRow==-1) return;

			// The row filter can hide rows, so a view index must be converted before the model is
			// read. For example, view row 0 may be model row 7.
			int row = table.convertRowIndexToModel(selectedRow);
			selectedType = ( ( Byte ) table.getModel().getValueAt(row, 1));
            // Rows of type -3 leave the detail panes as they are.
            if (selectedType==-3) return;
			selectedItem = table.getModel().getValueAt(row, 3);
            
			// Only compositions and KDMs use the layout below. Other values that are not
			// BinaryValue leave the panes unchanged.
			if(!(selectedItem instanceof EncodedText) && !(selectedItem instanceof LabelValue))
            {
				if (selectedItem instanceof BinaryValue) showPlaylistDetails(row);
				return;
            }
			// Restores the composition layout, because showPlaylistDetails hides several of these
			// components and shows the tree and the playlist note.
			notesPanel.setVisible(true);
			infoPanel.setVisible(true);
			treeScroll.setVisible(false);
			cadenceLabel.setVisible(true);
			cadenceValue.setVisible(true);
			formatLabel.setVisible(true);
			formatValue.setVisible(true);
			contentTypeLabel.setVisible(true);
			contentTypeValue.setVisible(true);
			packLocalisationPanel.setVisible(true);
			playlistNotePanel.setVisible(false);
			notePanel.setVisible(true);
			archiveCheckBox.setVisible(true);
			noteArea.setEnabled(true);
			// Hidden by default; it is shown again further down only when associated files are
			// found.
			associatedPanel.setVisible(false);

	        if (selectedItem instanceof EncodedText) 
            {
	        	kdmPanel.setVisible(false);
            }
            else 
    		{
              kdmPanel.setVisible(true); //on affiche les informations de KDM
            }
	        LabelValue labelValue = null;
	        ScheduleRequest kdm = null;
	        // A KDM row is resolved to its ScheduleRequest, and selectedItem is replaced by the
	        // KDM's data so the rest of the method shows the content the KDM is for. If
	        // findKdmById returns null, getData throws and the catch block shows the error.
	        if(selectedItem instanceof LabelValue) {
	        	labelValue = (LabelValue)selectedItem;

	        	kdm = tms.getModel().findKdmById(labelValue);
	        	selectedItem = kdm.getData();

	       		kdmStartValue.setText(HypervisorDao.formatDayHourWithYear(kdm.getStart()));
	       		kdmEndValue.setText(HypervisorDao.formatDayHourWithYear(kdm.getEnd()));
	       		kdmUuidValue.setText(labelValue.toString());

            }
	        
	        // The borders are titled again on every call because showPlaylistDetails gives them
	        // playlist titles.
	        contentPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("TITRE_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	        contentLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("LBL_LOCALISATION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	        packLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("LBL_LOCALISATION_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));


	        	 // For a KDM row this casts the replaced selectedItem. Data that is not
	        	 // EncodedText throws ClassCastException, which the catch block reports.
	        	 EncodedText key = (EncodedText)selectedItem;
	              Composition2 cpl = tms.getModel().getCpl(key);
	     
	             
              // When the composition is unknown to the model, the branch is skipped and the
              // fallback block after it clears the fields.
              if (cpl!=null)
	            {
		            Vector cplResources;
	                // This local hides the playlists field and holds the screens that hold this
	                // composition. It drives the archive checkbox, the location rows and the
	                // last-played search.
	                ArrayList playlists = tms.getModel().getScreensForCpl(key);
		            ArrayList contents = tms.getModel().getCplResources(key);
		            uuidValue.setText(cpl.getOwner().getText());
	                titleValue.setText(cpl.getName());
	                titleValue.setToolTipText(cpl.getName());
	                contentTypeValue.setText(cpl.getDetails().getKindLabel());
	                // Duration in seconds is ticks divided by the edit rate, with a rate of 0
	                // replaced by 24. For example, 2880 ticks at rate 24 gives 120, which
	                // formatHms renders.
	                long ticks = cpl.getTimecode();
	                double ratio = cpl.getRatio();
	                if (ratio==0) ratio=24;
	                long second = (long) (ticks / ratio);
	                durationValue.setText(HypervisorDao.formatHms(second));
	                // Uses the raw rate truncated to a whole number, so 24.0 shows as "24 1". A
	                // zero rate shows "0 1", even though the duration above used 24.
	                cadenceValue.setText((long) cpl.getRatio()+" 1");
	                // Format falls back from the details label to "length x rank" when the length
	                // is non-zero, and to an empty string otherwise.
	                if(cpl.getDetails() !=null) formatValue.setText(cpl.getDetails().getFormatLabel());
	                else if (cpl.getLength()!=0) formatValue.setText(cpl.getLength()+" x "+cpl.getRank());
	                else formatValue.setText("");

	                // The getDuration value is divided by one million before formatting. For
	                // example, 2500000000 becomes 2500.0, which is passed to TextUtils.formatSize.
	                double memory = cpl.getDuration() / 1000000.0D;
	                sizeLabel.setText(Messages.getCplInfosMessage("LBL_TAILLE"));
	                sizeValue.setText(TextUtils.formatSize(memory));

	                // Archiving is possible only when no screen holds the composition. A disabled
	                // box shows a tooltip, and an enabled one has it cleared.
	                if(playlists==null ||playlists.isEmpty()) archiveCheckBox.setEnabled(true);
	                else archiveCheckBox.setEnabled(false);
	                if (!archiveCheckBox.isEnabled()) archiveCheckBox.setToolTipText(Messages.getCplInfosMessage("TOOLTIP_ARCHIVE"));
	                else archiveCheckBox.setToolTipText(null);
	                // For a KDM row, the archive box and the note are locked even when archiving
	                // would otherwise be allowed.
	                if (archiveCheckBox.isEnabled() && labelValue!=null) {
	                    archiveCheckBox.setEnabled(false);
	                    noteArea.setEnabled(false);
	                }
	                // Location rows combine the fixed rooms and libraries with any transfers in
	                // progress for this composition.
	                Vector listItems = buildListItems(cpl, playlists, contents);
	                
	                contentList.setListData(listItems);

	                // The renderer receives the composition, so each location row is drawn against
	                // it.
	                contentList.setCellRenderer(new ChoiceCellRenderer(this, cpl));
	                
	                // Target fallback: the chosen room list first, then servers or libraries, and
	                // if both are null or empty, every room and server configuration.
	                ArrayList targets;
	                targets = getSelectedPlaylists();
	                if (targets == null || targets.isEmpty())
	                    targets = getSelectedContents();
	                if (targets == null || targets.isEmpty()) {
	                    targets = new ArrayList();
	                    targets.addAll(this.playlists);
	                    targets.addAll(this.contents);
	                }
	                // Splits the model's channel items by isSelected and rebuilds the same Vector
	                // with headers. For example, [A selected, B] becomes [playlists header, B,
	                // packs header, A]. A group with no items gets no header.
	                cplResources = tms.getModel().getPlaylistsForCpl(cpl.getOwner());         
	                
	                Vector packs = new Vector();
	                Vector packItems = new Vector();

	                ChannelItem packItem = new ChannelItem(null, Messages.getMessage("LBL_PACKS")+" :");

	                ChannelItem scheduleItem = new ChannelItem(null, Messages.getMessage("LIGNE_TITRE_PLAYLISTS")+" :");
	                for (int i = 0; i < cplResources.size(); i++)
	                {
	                    ChannelItem channelItem = (ChannelItem)cplResources.get(i);
	                    if (channelItem.isSelected()) packItems.add(channelItem);
	                    else packs.add(channelItem);
	                }
	                // The Vector returned by the model is emptied and refilled in place rather
	                // than copied.
	                cplResources.removeAllElements();
	                if (!packs.isEmpty())
	                {
	                    cplResources.add(scheduleItem);
	                    cplResources.addAll(packs);
	                }
	                if (!packItems.isEmpty())
	                {
	                    cplResources.add(packItem);
	                    cplResources.addAll(packItems);
	                }
	                packList.setListData(cplResources.toArray());
		            // The header items built above have a null first argument, and
		            // SectionHeaderCellRenderer draws the list with that layout in mind.
		            packList.setCellRenderer(new SectionHeaderCellRenderer(this));
	                // max keeps the latest date returned by getLastTimePlayedCpl across the targets
	                // that hold this composition. A null date is ignored once a date has been
	                // found. If no date is found at all, the "unknown" label is shown.
	                Date max = null;
	                // Only targets that are rooms holding this composition count. Libraries and
	                // rooms without the composition are skipped.
	                for (int i=0;i<targets.size();i++)
	                {

						ServerTarget target = (ServerTarget) targets.get(i);
	                    if ((target instanceof ScreenTarget) && playlists.contains((ScreenTarget) target))
	                    {
	                        // The target is a ScreenTarget but is cast to Salle, so another
	                        // ScreenTarget type would throw, which the catch block reports.
	                        Date eventDate = tms.getModel().getLastTimePlayedCpl((EncodedText)selectedItem, (Salle)target);
	                        if (max == null || (eventDate != null && max.before(eventDate)))
	                            max = eventDate;
	                    }
	                }

	                if(max != null)
	                {
	                    lastReadValue.setText(HypervisorDao.formatDayHourWithYear(max));
	                }
	                else
	                {
	                    lastReadValue.setText(Messages.getMessage("LBL_DATE_DERNIERE_LECTURE_INCONNU"));
	                }

					// The note area shows the composition's label. The caret is reset to 0 so the
					// start of the text is visible rather than the end.
					noteArea.setText(cpl.getLabel());
					noteArea.setCaretPosition(0);
					// The id field is filled from the composition's path.
					rentrakIdField.setText(cpl.getPath());
					rentrakIdField.setVisible(tms.isTrailerData());
					rentrakLabel.setVisible(tms.isTrailerData());
					// setSelected does not fire an ActionEvent, so archiveCheckBoxActionPerformed
					// is not called by this line.
					archiveCheckBox.setSelected(cpl.isActive());
					
					// With allRooms selected, getSelectedContents returns null and every server
					// configuration is searched. Otherwise only ServerConfig targets are kept,
					// which leaves the list empty when a room is chosen.
					ArrayList<ServerTarget> selectedTargets = getSelectedContents();
					ArrayList<ServerConfig> screens = new ArrayList<ServerConfig>();
					if (selectedTargets == null)
					    screens = tms.getServerConfigs();
					else for (ServerTarget target : selectedTargets) {
		                if (target instanceof ServerConfig)
		                    screens.add((ServerConfig) target);
		            }
					ArrayList cpls = new ArrayList();
					for (ServerConfig lib : screens) {
						
	                    // Disabled libraries are skipped and contribute no associated files.
	                    if(lib.isDisabled()) continue;
				        // The inventory value is truncated at its last slash to give the parent
				        // path. For example, "a/b/c.xml" becomes "a/b". A value without a slash
				        // makes substring throw, which is caught below.
				        String keyId = tms.getModel().getInventoryValue(lib, key);

						
						if(keyId != null)
						{
					        keyId = keyId.substring(0, keyId.lastIndexOf("/"));

							
							// Results from every library are merged, and duplicates are dropped
							// using equals through contains.
							Vector files = tms.getModel().findDestinations(keyId, screens, key);
							for (int k = 0; k < files.size(); k++)
							{
								Object file = files.get(k);
								if (!cpls.contains(file)) cpls.add(file);
							}

						}
	
					}
					// The associated panel, hidden earlier in this method, is shown only when at
					// least one file was found.
					if(!cpls.isEmpty())
					{
					    associatedPanel.setVisible(true);
					    associatedList.setListData(cpls.toArray());
					}
					// Returning here skips the clearing block below, which applies only when the
					// composition is unknown.
					return;
	            }
            // Reached only when getCpl returned null. The info pane is hidden and the text fields
            // are emptied, but the KDM's own data and code are still shown when the row is a KDM.
            notePanel.setVisible(true);
            if (archiveCheckBox.isEnabled() && labelValue!=null) {
                archiveCheckBox.setEnabled(false);
                noteArea.setEnabled(false);
            }
            infoPanel.setVisible(false);
            noteArea.setText("");
			rentrakIdField.setText("");
			rentrakIdField.setVisible(tms.isTrailerData());
			rentrakLabel.setVisible(tms.isTrailerData());
			archiveCheckBox.setSelected(false);
            if (kdm!=null)
            {
                uuidValue.setText(kdm.getData().toString());
                titleValue.setText(kdm.getCode());
            }
            else
            {
                uuidValue.setText("");
                titleValue.setText("");
            }

	        } catch (Exception e)
	        {
	            // Every failure in this method, including the casts and null results noted above,
	            // ends here and leaves the panes partly updated.
	            HypervisorDao.showError(e, this);
	        }
	    }
	

	/**
	 * Builds the location rows in a fixed order: fixed rooms, room transfers, fixed libraries,
	 * then library transfers. Fixed rows use kdmTypesFilter and kdmList, while transfer rows use
	 * selectedFilters and kdmsFilter, so the getSelected methods that set those fields must have
	 * run for the status to reflect the current scope.
	 */
	private Vector buildListItems(Composition2 cpl, ArrayList<Salle> playlists, ArrayList<ServerConfig> contents)
	{
	    // The composition's active flag is passed to getKdmStatus for every row as its locked
	    // argument.
	    boolean locked = cpl.isActive();
	    Vector listItems = new Vector();
		ArrayList<ContentItem> scheduledPlaylists = new ArrayList<ContentItem>();
	    ArrayList<ContentItem> scheduledLibraries = new ArrayList<ContentItem>();
	    ArrayList jobs = new ArrayList();
	    ArrayList pending = new ArrayList();
	    // Without a transfer panel, both job lists stay empty and no transfer rows are produced.
	    if(tms.getTransfertPanel() != null)
	    {
	        jobs = tms.getTransfertPanel().getSalleTransfersFor(cpl);
	        pending = tms.getTransfertPanel().getImbTransfersFor(cpl);
	    }
	    // Each job of getSalleTransfersFor must have a ScreenTarget and each pending job a ServerConfig;
	    // any other target makes the cast throw. Job rows show the percentage, for example "Screen
	    // 2 (45%)", and carry true as their sixth argument.
	    for(int i = 0; i<jobs.size(); i++)
	    {
	        // Stays null unless the job status rank is 0 or 1.
	        ImageIcon transferIcon = null;
	        ScheduledJob job = (ScheduledJob)jobs.get(i);
	        // status 0: paused, 1: running
	        if(job.getStatus().getRank() == 0) transferIcon = ingestPausedIcon;
	        else if(job.getStatus().getRank() == 1) transferIcon = ingestRunningIcon;
	        Salle playlist = (Salle) job.resolveTarget();
	        // Checks this room against selectedFilters, the compositions found on the selected
	        // targets by getSelectedSchedules.
	        boolean playlistStatus = ContentInfoDialog.isLocationAllowed(cpl.getOwner(), selectedFilters, playlist, null);
	        // True for a composition that isSelected. Otherwise it is true only when this room is
	        // not in the composition's excluded list.
	        boolean cplStatus = cpl.isSelected() ? true : !cpl.getExcluded().contains(playlist);
	        // For a room row the flag is false and the room is passed. Library rows pass true and
	        // a null room instead.
	        IconLabel status2 = ContentInfoDialog.getKdmStatus(locked, cpl.getOwner(), kdmsFilter, false, playlist,
	                kdmValidPresentIcon, kdmArrivingExpirationIcon, kdmExpiredIcon, kdmNotValidIcon, kdmValidNotPresentIcon);
	        // getKdmStatus may return null, and the row then has neither icon nor message.
	        ImageIcon statusIcon = status2 == null ? null : status2.getIcon();
	        String statusMessage = status2 == null ? null : status2.getLabel();
	        String messageP = playlist.getLabel() + " (" + job.getPercent() + "%)";
	        ContentItem item = new ContentItem(messageP, statusIcon, statusMessage, playlistStatus, cplStatus, true, transferIcon);
	        scheduledPlaylists.add(item);
	    }

	    for(int i = 0; i<pending.size(); i++)
	    {
	        ImageIcon transferIcon = null;
	        ScheduledJob job = (ScheduledJob)pending.get(i);
	        if(job.getStatus().getRank() == 0) transferIcon = ingestPausedIcon;
	        else if(job.getStatus().getRank() == 1) transferIcon = ingestRunningIcon;
	        // The same as the room loop, except that the target is a library, the room argument is
	        // null and the KDM flag is true.
	        ServerConfig library = (ServerConfig) job.resolveTarget();
	        boolean libraryStatus = ContentInfoDialog.isLocationAllowed(cpl.getOwner(), selectedFilters, null, library);
	        boolean cplStatus = cpl.isSelected() ? true : !cpl.getExcluded().contains(library);
	        IconLabel status2 = ContentInfoDialog.getKdmStatus(locked, cpl.getOwner(), kdmsFilter, true, null,
	                kdmValidPresentIcon, kdmArrivingExpirationIcon, kdmExpiredIcon, kdmNotValidIcon, kdmValidNotPresentIcon);
	        ImageIcon statusIcon = status2 == null ? null : status2.getIcon();
	        String statusMessage = status2 == null ? null : status2.getLabel();
	        String messageL = library.getLabel() + " (" + job.getPercent() + "%)";
	        ContentItem item = new ContentItem(messageL, statusIcon, statusMessage, libraryStatus, cplStatus, true, transferIcon);
	        scheduledLibraries.add(item);
	    }
	    
	    // Fixed room rows carry false and a null transfer icon, which sets them apart from the
	    // transfer rows added after them.
	    for(int i = 0; i<playlists.size(); i++)
	    {
	        Salle playlist = playlists.get(i);
	        boolean isAllowed = ContentInfoDialog.isLocationAllowed(cpl.getOwner(), kdmTypesFilter, playlist, null);
	        boolean cplStatus = cpl.isSelected() ? true : !cpl.getExcluded().contains(playlist);
	        IconLabel status = ContentInfoDialog.getKdmStatus(locked, cpl.getOwner(), kdmList, false, playlist,
	                kdmValidPresentIcon, kdmArrivingExpirationIcon, kdmExpiredIcon, kdmNotValidIcon, kdmValidNotPresentIcon);
	        ImageIcon statusIcon = status == null ? null : status.getIcon();
	        String statusMessage = status == null ? null : status.getLabel();
	        ContentItem item = new ContentItem(playlist.toString(), statusIcon, statusMessage, isAllowed, cplStatus, false, null);
	        listItems.add(item);
	    }
	    // Room transfers come right after the fixed rooms, so every room-related row precedes the
	    // libraries.
	    listItems.addAll(scheduledPlaylists);

	    // The location list starts with rooms, then libraries, mirroring the order of the room
	    // loop above.
	    for(int i = 0; i<contents.size(); i++)
	    {
	        ServerConfig library = contents.get(i);
	        boolean isAllowed = ContentInfoDialog.isLocationAllowed(cpl.getOwner(), kdmTypesFilter, null, library);
	        boolean cplStatus = cpl.isSelected() ? true : !cpl.getExcluded().contains(library);
	        IconLabel status = ContentInfoDialog.getKdmStatus(locked, cpl.getOwner(), kdmList, true, null,
	                kdmValidPresentIcon, kdmArrivingExpirationIcon, kdmExpiredIcon, kdmNotValidIcon, kdmValidNotPresentIcon);
	        ImageIcon statusIcon = status == null ? null : status.getIcon();
	        String statusMessage = status == null ? null : status.getLabel();
	        ContentItem item = new ContentItem(library.toString(), statusIcon, statusMessage, isAllowed, cplStatus, false, null);
	        listItems.add(item);
	    }
	    listItems.addAll(scheduledLibraries);
	    return listItems;

	}
	
		/**
		 * Switches the detail panes to playlist mode for the row at the given model index. It
		 * shows the tree of the playlist's entries, its screens and libraries, summed sizes, the
		 * last date played and the playlist note. selectedItem must already hold the row's
		 * BinaryValue, as set by showDetails.
		 */
		private void showPlaylistDetails(int row)
	    {
			// These visibility changes undo the composition layout. showDetails restores it when a
			// composition or KDM row is selected next.
			associatedPanel.setVisible(false);
			infoPanel.setVisible(true);
			notesPanel.setVisible(false);
			kdmPanel.setVisible(false);
			treeScroll.setVisible(true);
			playlistNotePanel.setVisible(true);
			notePanel.setVisible(false);
			archiveCheckBox.setVisible(false);										
			cadenceLabel.setVisible(false);
			cadenceValue.setVisible(false);
			formatLabel.setVisible(false);
			formatValue.setVisible(false);
			contentTypeLabel.setVisible(false);
			contentTypeValue.setVisible(false);

	        contentPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("TITRE_PLAYLIST"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	        contentLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("LBL_LOCALISATION_PLAYLIST"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
            packLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getCplInfosMessage("LBL_LOCALISATION_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));

			BinaryValue spl = (BinaryValue)selectedItem;
			// Column 0 holds the alias used to look up the playlist or pack content, and column 1
			// the type byte.
			String alias = (String)table.getModel().getValueAt(row, 0);
			byte type = ( ( Byte ) table.getModel().getValueAt(row, 1));
			ShowInfo2 pack; 
			// The same fallback order as in showDetails: chosen rooms, then servers or libraries,
			// then everything.
			ArrayList<ServerTarget> selectedTargets = getSelectedPlaylists();
            if (selectedTargets == null || selectedTargets.isEmpty())
                selectedTargets = getSelectedContents();
            if (selectedTargets == null || selectedTargets.isEmpty()) {
                selectedTargets = new ArrayList();
                selectedTargets.addAll(this.playlists);
                selectedTargets.addAll(this.contents);
            }
	        // type -6: pack
	        if(type == -6) pack = tms.getModel().getSplContent(alias, (ArrayList)null);
	        else pack = tms.getModel().getSplContent(alias, selectedTargets);

	        // The entries feed both the tree and the size total below. Failures before the try
	        // block are not caught here.
	        Vector cpls = pack.getEntries();

			try {            
				// A new tree model and JXTreeTable are built on each call, and the previous ones
				// are dropped from the scroll pane.
				if (cpls !=null)
	            {
					treeModel = new TreeNodeValueModel(this);
					// Seven column identifiers are declared so that the renderers and buildRows
					// can address them. Five are then removed from the view, which leaves only the
					// start and content columns visible while their data stays in the model.
					Vector columns = new Vector();
					columns.add(ContentTableFactory.columnStart);
					columns.add(ContentTableFactory.columnContent);
					columns.add("Type");
					columns.add("Identifiant");
					columns.add("Editrate");
					columns.add("PRESENCE_EN_DESTINATION");
					columns.add("CONTENU_ABSENT_INVENTAIRE");
					
					treeModel.setColumnIdentifiers(columns);
					
					treeModel.setRoot(new DefaultMutableTreeTableNode());
		            treeTable = new JXTreeTable(treeModel);
		            treeTable.setFont(new Font("Dialog", Font.PLAIN, 18));
					// The start column is fixed at 180 pixels by giving it equal minimum and
					// maximum widths.
					treeTable.getColumn(ContentTableFactory.columnStart).setMaxWidth(180);
					treeTable.getColumn(ContentTableFactory.columnStart).setMinWidth(180);
					treeTable.setEditable(false);
		            treeTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
					DefaultTreeCellRenderer renderer = PlaylistPanel.createTreeCellRenderer(tms, treeTable,
			                treeModel);
					treeTable.setTreeCellRenderer(renderer);
				    treeTable.addHighlighter( new RowHighlighter(this) );
					TableCellRenderer tablecellrenderer = PlaylistPanel.createTableCellRenderer();
					treeTable.getColumn(ContentTableFactory.columnContent).setCellRenderer(tablecellrenderer);
					treeTable.removeColumn(treeTable.getColumn("Type"));
					treeTable.removeColumn(treeTable.getColumn("Identifiant"));
					treeTable.removeColumn(treeTable.getColumn("Editrate"));
					treeTable.removeColumn(treeTable.getColumn("PRESENCE_EN_DESTINATION"));
					treeTable.removeColumn(treeTable.getColumn("CONTENU_ABSENT_INVENTAIRE"));
					treeTable.setRowHeight(25);
	                // setViewportView replaces whatever view the scroll pane held, so the previous
	                // tree table is no longer displayed.
	                treeScroll.add(treeTable);
	                treeScroll.setViewportView(treeTable);
		            DefaultMutableTreeTableNode root = PlaylistPanel.getRootNode(treeModel);
		            // buildRows fills the root node from the playlist entries.
		            PlaylistPanel.buildRows(tms, treeModel, cpls, false, null, root, null);
	            }

			} catch (Exception exception) {
				HypervisorDao.showError(exception, this);
			}

			
			// Sums getDuration over the distinct compositions in entries tagged 2; that is the
			// same value showDetails shows as a size. For example, entries X, X, Y with 3000000000
			// and 1000000000 give 4000000000, because X is counted once.
			double duration = 0;
			ArrayList<Composition2> other = new ArrayList<Composition2>();
			for(final ScheduleRow line : pack.getEntries())
            {
                Composition2 cpl;
                // Entries with any other tag add nothing. An unknown composition (null) is skipped
                // as well.
                if(line.getTag() == 2)
                {

					cpl = tms.getModel().getCpl(new EncodedText(line.getCode()));
					if (cpl != null && !other.contains(cpl))
					{
						duration+=(double)cpl.getDuration();
						other.add(cpl);
					}
                }
            }
			// The displayed duration comes from the pack itself, not from the per-composition sum,
			// which is used only for the size.
			String durationA = HypervisorDao.formatHms(pack.getDuration());
			// These locals hide the fields. The first list holds the screens of the playlist and
			// the second its libraries.
			ArrayList playlists = tms.getModel().getScreensForSpl(spl);
			ArrayList contents = tms.getModel().getSplResources(spl);

			// In playlist mode, the UUID label shows the pack title and the title label shows the
			// alias.
			uuidValue.setText(pack.getTitle());
            titleValue.setText(alias);
            titleValue.setToolTipText(alias);

			// type -5: playlist, type -6: pack
			if(type == -5) 
			{
				// A type other than -5 or -6 leaves the content type text and the pack panel as
				// the last call set them.
				contentTypeValue.setText("Playlist");
				packLocalisationPanel.setVisible(false);

			} 
			else if(type == -6) 
			{
				contentTypeValue.setText("Pack");
				packLocalisationPanel.setVisible(true);
				
			}
			durationValue.setText(durationA);
			// Cleared even though the cadence label and value are hidden in this mode.
			cadenceValue.setText("");

			// Same scaling as in showDetails. 4000000000 becomes 4000.0 before formatting.
			double memory = duration / 1000000.0D;

			sizeLabel.setText(Messages.getCplInfosMessage("LBL_TAILLE_CONTENU_PLAYLIST"));
			sizeValue.setText(TextUtils.formatSize(memory));

			Vector listItems = new Vector();
			// Plain rows with only a label and a null second argument: rooms first, cast to
			// ScreenTarget, then libraries, cast to ServerConfig.
			for(int i = 0; i<playlists.size(); i++)
            {
                ScreenTarget playlist = (ScreenTarget)playlists.get(i);

				listItems.add(new ContentItem(playlist.toString(), null));

			}
			for(int i = 0; i<contents.size(); i++)
            {
                ServerConfig library = (ServerConfig)contents.get(i);
			listItems.add(new ContentItem(library.toString(), null));
			}

			contentList.setListData(listItems.toArray());
			// ItemCellRenderer draws these plain rows, whereas compositions use
			// ChoiceCellRenderer.
			contentList.setCellRenderer(new ItemCellRenderer(this));
			

	        // packList shows the same getSplResources result as the libraries loop above, drawn
	        // with StringCellRenderer.
	        ArrayList schedules = tms.getModel().getSplResources(spl);

			packList.setListData(schedules.toArray());
			packList.setCellRenderer(new StringCellRenderer(this));

			// Same rule as in showDetails: keeps the latest getLastTimePlayedSpl date over the
			// selected screens that hold this playlist.
			Date max = null;
			for (int i=0;i<selectedTargets.size();i++)
			{
			    ServerTarget target = selectedTargets.get(i);
	            if ((target instanceof ScreenTarget) && playlists.contains((ScreenTarget) target))
			    {
			        Date eventDate = tms.getModel().getLastTimePlayedSpl((BinaryValue)selectedItem, (Salle)target);
			        if (max == null || (eventDate != null && max.before(eventDate)))
			            max = eventDate;
			    }
			}
		    if(max !=null) lastReadValue.setText(HypervisorDao.formatDayHourWithYear(max));
		    else lastReadValue.setText(Messages.getMessage("LBL_DATE_DERNIERE_LECTURE_INCONNU"));
		    // Shows the pack's note and resets the caret so the view starts at the top.
		    playlistNoteArea.setText(pack.getNote());
		    playlistNoteArea.setCaretPosition(0);
					    
	    }

	/**
	 * Inverted flag: true means work is in progress and disables the refresh button.
	 */
	public final void setRefreshEnabled(boolean isActive)
	{
		refreshButton.setEnabled(!isActive);
	}
	
	/**
	 * Each call creates a new ContentLoader bound to statusPanel and this panel, then calls
	 * execute on it.
	 */
	public final void openImportDialog()
	{
	    ContentLoader importDialog = new ContentLoader(tms, statusPanel, this);
		importDialog.execute();
	}

	/**
	 * Replaces the table's model with rows built from the given data, while keeping the user's
	 * selection and check marks. Each row gets a key (column 0 for types -1, -2 and -3, column 3
	 * otherwise), and after the swap the rows whose key equals a saved one are selected or checked
	 * again. Returns true on success, or false after showing any error.
	 */
	protected final boolean refreshTable(Vector<Vector> model, ArrayList<ItemGroup> groups, ArrayList<ContentList2> types)
	{
		try
		{
			// Every call builds a new model, and any check state not saved below is lost with the
			// old one.
			final DefaultTableModel tablemodel = new ContentTableFactory().createTableModel(model);
	
	        ArrayList<ServerTarget> selectedTargets = getSelectedPlaylists();
            if (selectedTargets == null || selectedTargets.isEmpty())
                selectedTargets = getSelectedContents();
            
            // Pack details are drawn only when exactly one target is selected and it is not a
            // ScreenTarget. For example, a single library gives true, while allRooms (null) or two
            // rooms give false.
            boolean packDetails=true;
            if(selectedTargets == null || selectedTargets.size()>1) packDetails=false;
            else if (selectedTargets.get(0) instanceof ScreenTarget) packDetails=false;

			TableCellRenderer cellRenderer = new KdmCellRenderer().createRenderer(types, groups, false, packDetails);
	        ArrayList selected = new ArrayList();
	        ArrayList checked = new ArrayList();
			// On the first call there is no old table, so nothing is saved and nothing is
			// restored.
			if(table != null)
			{
				try
				{
		            int rows[] = table.getSelectedRows();
					// For each model row, the loop checks whether any selected view row maps to
					// it. The cost is rows times selected rows.
					for(int i = 0; i<table.getModel().getRowCount(); i++)
					{
				        int rowSelected = 0;
	                    for (int k=0;k<rows.length;k++)
	                    {
	                        if (i == table.convertRowIndexToModel(rows[k]))
	                        {
		                        rowSelected = 1;
		                        break;
	                        }
	                    }
						Object item = null;
						byte type = ((Byte)table.getModel().getValueAt(i, 1)).byteValue();
						// rows of types -1, -2 and -3 are identified by column 0
						if(type == -1 || type == -2 || type == -3)
						{
							item = table.getModel().getValueAt(i, 0);
						}
						else
						{
							item = table.getModel().getValueAt(i, 3);
						}
							boolean rowChecked = false;
						// Model column 15 holds the Boolean check state. Rows of type -3 are never
						// read there and count as unchecked.
						if(type != -3) rowChecked = (Boolean)table.getModel().getValueAt(i, 15);
				        if (rowSelected != 0)
				            selected.add(item);
						if(rowChecked)
						{
							checked.add(item);
						}
					}
				}
				catch(Exception exception1)
				{
					HypervisorDao.showError(exception1, this);
				}
			}

		    
			// Only the first call creates the table, so listeners attach exactly once. Later calls
			// keep the JXTable and swap its model.
			boolean newTable = false;
			if(table == null)
			{
				table = new JXTable(tablemodel);
				newTable = true;
			} else
			{
				table.setModel(tablemodel);
			}
			// These settings are applied again after every model change. JTable.setModel rebuilds
			// the columns from the new model by default, which drops the renderers, editor and
			// column removals made for the previous model.
			table.setFont(new Font("Dialog", Font.PLAIN, 18));
			table.setSortable(false);
			table.setShowGrid(true);
			table.setIntercellSpacing(new Dimension(0, 0));
			table.getColumn(ContentTableFactory.columnContent).setCellRenderer(cellRenderer);
			// Hiding the internal columns and removing the duration column happen before
			// moveColumn, whose indexes count only the columns still visible.
			ContentTableFactory.hideInternalColumns(table);
			table.removeColumn(table.getColumn(ContentTableFactory.columnDuration));
			table.moveColumn(1, 0);
			table.getColumn(ContentTableFactory.columnSelection).setCellRenderer(cellRenderer);
			table.getColumn(ContentTableFactory.columnSelection).setMaxWidth(80);
			table.getColumn(ContentTableFactory.columnSelection).setMinWidth(80);
			// A new RowCheckEditor is created per refresh for the selection column, with the
			// table, tms and this panel.
			RowCheckEditor editor = new RowCheckEditor(table, tms, this);
			table.getColumn(ContentTableFactory.columnSelection).setCellEditor(editor);
			table.setRowHeight(25);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			if (newTable)
			{
				table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

				table.addKeyListener(new SearchKeyListener(this));
			}
		contentScroll.add(table);
			contentScroll.setViewportView(table);
			try
			{
				// Restores the state only when something was saved. Rows are matched by key using
				// equals, so a key that appears twice is restored on both rows.
				if(!selected.isEmpty() || !checked.isEmpty())
				{
					for(int i = 0; i<table.getModel().getRowCount(); i++)
					{
						Object item = null;
						byte type = ((Byte)table.getModel().getValueAt(i, 1)).byteValue();
						if(type == -1 || type == -2 || type == -3)
						{
							item = table.getModel().getValueAt(i, 0);
						}
						else
						{
							item = table.getModel().getValueAt(i, 3);
						}
						if(selected.contains(item))
						{
							table.addRowSelectionInterval(i, i);
						}
						if(checked.contains(item))
						{
							// Only true is written back. Rows that were unchecked keep whatever
							// check value the new model supplies.
							table.getModel().setValueAt(true, i, 15);
						}
					}
				}
			}
			catch(Exception exception1)
			{
				HypervisorDao.showError(exception1, this);
			}

			// The row filter is rebuilt last, with the current filterTypes, so it applies to the
			// refreshed rows.
			table.setRowFilter(buildRowFilter(filterTypes));
		    
			return true;
		}
		catch(Exception exception)
		{
	HypervisorDao.showError(exception, this);
		}
		return false;
	}

	/**
	 * Returns a new TableRowFilter bound to this panel each time. Callers call it again after any
	 * change to filterTypes or the selected items.
	 */
	protected final RowFilter<Object, Object> buildRowFilter(ArrayList filter)
	{
	    return new TableRowFilter(this, filter);
	}
	
	/**
	 * Builds table rows for the current combo choice. allServers sets the first flag, allLibraries
	 * the second, and any other choice passes only the first resolved target. For example,
	 * choosing a server's label gives no room match, so the server config from getSelectedContents
	 * becomes the target. allRooms passes a null target and neither flag.
	 */
	protected final Vector<Vector> buildRows()
	{
	    boolean singlePlaylist = false;
	    boolean singleLibrary = false;
	    ServerTarget target = null;
	    ArrayList<ServerTarget> selectedTargets = getSelectedPlaylists();
        if (selectedTargets == null || selectedTargets.isEmpty())
            selectedTargets = getSelectedContents();	    

        if (allServers.equals(filterCombo.getSelectedItem())) {
            singlePlaylist = true;
        }
        else if (allLibraries.equals(filterCombo.getSelectedItem())) 
            singleLibrary = true;
        else if(selectedTargets != null && !selectedTargets.isEmpty()) 
        {
            target = selectedTargets.get(0);
        }

	    RowBuilder rb = new RowBuilder();
	    Vector<Vector> rows = rb.buildForTargetFlags(target, tms, false, false, false, true, true, singlePlaylist, singleLibrary, true);

	    return rows;
	}

	/**
	 * Maps the combo choice to rooms: null for allRooms, every room for allServers, otherwise the
	 * rooms whose label matches. An empty list means the choice is a server, a library or
	 * allLibraries.
	 */
	protected final ArrayList<ServerTarget> getSelectedPlaylists()
	{
        ArrayList<ServerTarget> targets = new ArrayList<ServerTarget>();

        if (allRooms.equals(filterCombo.getSelectedItem())) {
            return null;
        } else if (allServers.equals(filterCombo.getSelectedItem()) ) {
            // Each room is cast to ScreenTarget, so the rooms list must hold only that type.
            for (Iterator iter = playlists.iterator(); iter.hasNext();) {
                ScreenTarget playlist = (ScreenTarget) iter.next();
                targets.add(playlist);
            }
            return targets;
        }
        for (Iterator iter = playlists.iterator(); iter.hasNext();) {
            ScreenTarget target = (ScreenTarget) iter.next();
            // Appending "" turns a null label into the string "null" instead of a null value.
            if (filterCombo.getSelectedItem().equals(target.getLabel() + ""))
                targets.add(target);
        }
        return targets;
	}

	/**
	 * Maps the combo choice to server configurations: null for allRooms, all of them for
	 * allLibraries, otherwise those whose label matches. For allServers or a room label, the list
	 * is usually empty.
	 */
	public final ArrayList<ServerTarget> getSelectedContents()
	{
        ArrayList<ServerTarget> targets = new ArrayList<ServerTarget>();

        if (allRooms.equals(filterCombo.getSelectedItem())) {
            return null;
        } else if (allLibraries.equals(filterCombo.getSelectedItem())) {
            for (ServerConfig playlist : contents) {
                    targets.add(playlist);
            }
            return targets;
        }
        for (ServerConfig target : contents) {
            if (filterCombo.getSelectedItem().equals(target.getLabel() + "")) {
                    targets.add(target);

            }
        }
        return targets;	    
	}

	/**
	 * With targets selected, collects the compositions of each library or room into
	 * selectedFilters, sets kdmTypesFilter to all playlists and returns selectedFilters. With no
	 * targets, it returns all playlists and leaves both fields untouched.
	 */
	protected final ArrayList<ContentList2> getSelectedSchedules()
	{
        ArrayList<ServerTarget> selected = getSelectedPlaylists();
        if (selected == null || selected.isEmpty())
            selected = getSelectedContents();
	    
	    if(selected != null && !selected.isEmpty())
	    {
	    	// A new list is made per call, so compositions from earlier scopes do not accumulate.
	    	selectedFilters = new ArrayList<ContentList2>();
	        for(int i = 0; i<selected.size(); i++)
	        {
	            ServerTarget target = selected.get(i);
	            ArrayList found;
	            // Every target that is not a ServerConfig is cast to ScreenTarget.
	            if(target instanceof ServerConfig) found = tms.getModel().getLibraryInventory((ServerConfig)target);
	            else found = tms.getModel().getCplsForScreen((Salle)target);
	            // A null result from the model adds nothing.
	            if(found != null) selectedFilters.addAll(found);
	        }
	    	kdmTypesFilter = tms.getModel().getPlaylists();
	        return selectedFilters;
	    } 
	    else 
	    {
	    	return tms.getModel().getPlaylists();
	    }
	}
	
	/**
	 * Always refreshes kdmList with all KDMs. kdmsFilter becomes all KDMs when no targets are
	 * selected or as soon as any ServerConfig target is met. Otherwise it is the union of each
	 * room's KDMs. For example, [room1, library] first adds room1's KDMs and then replaces them
	 * with all KDMs.
	 */
	protected final ArrayList<ItemGroup> getSelectedKdms()
	{
        ArrayList<ServerTarget> selected = getSelectedPlaylists();
        if (selected == null || selected.isEmpty())
            selected = getSelectedContents();

	    kdmsFilter = new ArrayList<ItemGroup>();
	    kdmList = tms.getModel().listKdmsFor((ServerTarget) null);
	    // The assignment inside return sets the field and returns the same list.
	    if(selected == null ) 
	    	return kdmsFilter = tms.getModel().listKdmsFor((ServerTarget) null);
	    else
	    {
	        for(int i = 0; i<selected.size(); i++)
	        {
	            ServerTarget target = selected.get(i);
	            
	            if(target instanceof ServerConfig) return kdmsFilter = tms.getModel().listKdmsFor((ServerTarget) null);
	            ArrayList found = tms.getModel().listKdmsFor(target);
	            if(found != null) kdmsFilter.addAll(found);
	        }

	        return kdmsFilter;
	    }
	}
    
	/**
	 * Drops every selection and the last criteria, rebuilds the row filter and switches the
	 * criteria button off. The table must already exist.
	 */
	public final void reset()
	{
	    selectedServers.clear();
	    selectedKeys.clear();
	    selectedHosts.clear();
	    currentSelection = null;
	    table.setRowFilter(buildRowFilter(filterTypes));
	    ((IconToggleButton) loupeButton).setOff();
	}

	/**
	 * Sets the check state in model column 15. With at most one row selected, it sets every row
	 * the filter shows and leaves hidden rows as they are. With several rows selected, it sets
	 * only those rows and then checks related rows across the whole model: playlists and packs
	 * whose title includes a selected composition, and KDMs for a selected composition.
	 */
	final void selectAll(boolean b)
	{

	    if (table.getSelectedRowCount()<=1)
	    {
	    // getRowCount counts view rows, and each one is converted to its model index before
	    // writing.
	    for(int i = 0; i<table.getRowCount(); i++)
	    {
	    			  int row = table.convertRowIndexToModel(i);
          table.getModel().setValueAt(b, row, 15);
	    }
	    }
        
	    else
	    {
	    ArrayList targets = new ArrayList();
        ArrayList<EncodedText> list = new ArrayList<EncodedText>();
    	int rows[] = table.getSelectedRows();
        for (int i=0;i<rows.length;i++)
        {

            int row = table.convertRowIndexToModel(rows[i]);
         	table.getModel().setValueAt(b, row, 15);
		    // Only composition keys (EncodedText) feed the related-row search. Null keys and other
		    // types are set but not followed.
		    Object selname = table.getModel().getValueAt(row, 3);
            if (selname == null) continue;
            if(selname instanceof EncodedText)
            {
            	   list.add((EncodedText)selname);
            	   ArrayList found;
             	// Titles of the playlists and packs using this composition, compared later against
             	// the String in column 0.
             	found = tms.getModel().getSplTitlesWithCpl((EncodedText)selname);
             	if(found != null) targets.addAll(found);
            }

        }
	    // The related-row pass runs only when a composition or title was collected.
	    if (!targets.isEmpty() || !list.isEmpty())
	    {

	    for(int i = 0; i<table.getModel().getRowCount(); i++)
	    {
	    	int row = i;
	   		// Related rows are matched in the whole model, including filtered-out rows. Rows of
	   		// type -5 and -6 are matched by their column 0 value against the titles of the playlists and packs using the checked contents.
	   		// KDM rows of type -9 are matched by the content of their KDM against the selected
	   		// contents.
	   		byte type = ((Byte)table.getModel().getValueAt(row, 1)).byteValue();
	   		// types -5 and -6 are playlists and packs, type -9 is a KDM
	   		if(type == -5 || type == -6)
	   		{
		   		if(targets.contains((String)table.getModel().getValueAt(row, 0))) table.getModel().setValueAt(true, row, 15);
	   		}
	   		else if(type == -9)
	   		{
		   			// Each KDM row is resolved through findKdmById, and its data is compared
		   			// against the selected compositions.
		   			LabelValue labelValue = (LabelValue)table.getModel().getValueAt(row, 3);

		   		    ScheduleRequest kdm = tms.getModel().findKdmById(labelValue);

		   			if(list.contains(kdm.getData())) table.getModel().setValueAt(true, row, 15);
		   		}
	    }
	    }
	    }
	    // Repaints so that the check marks written straight into the model show at once.
	    table.repaint();
	}    

	/**
	 * Stores the given lists themselves rather than copies, so later changes by the caller change
	 * these fields. The row filter is then rebuilt.
	 */
	public final void setSelectedItems(ArrayList<EncodedText> servers, ArrayList<BinaryValue> keys, ArrayList<LabelValue> hosts)
	{
	    selectedServers = servers;
	    selectedKeys = keys;
	    selectedHosts = hosts;
	    
	    table.setRowFilter(buildRowFilter(filterTypes));
	}
	
	final void startLoading()
	{
	    // A task is created on every call but runs only when no earlier DelayedSaveTask thread is
	    // still alive. Otherwise this call does nothing.
	    DelayedSaveTask delayedTask = new DelayedSaveTask(this);
	    
	    if (loadThread !=null && loadThread.isAlive()) ;
        else {                 
            loadThread = new Thread(delayedTask);
            loadThread.start();
		}
	}

	
    /**
     * Creates and lays out every component. The button row runs left to right: check all, uncheck
     * all, source label, scope combo, refresh, criteria, search, type filter, delete. The details
     * column stacks the KDM pane, content info, notes, archive row, locations and playlist tree.
     * Each listener receives this panel and reaches it through the static handlers.
     */
    private void initComponents()
    {
        layeredPane = new JLayeredPane();
        detailsPanel = new JXPanel();
        buttonPanel = new JPanel();
        loupeButton = new IconToggleButton("/fr/ralvedor/tms/ressources/loupe","/fr/ralvedor/tms/ressources/loupe-actif");
        filterButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer","/fr/ralvedor/tms/ressources/filtrer-actif");
        searchPanel = new JPanel();
        searchField = new JTextField();
        keywordLabel = new JLabel();
        refreshButton = new JButton();
        filterCombo = new JComboBox(items);
        deleteButton = new JButton();
        uncheckAllButton = new JButton();
        checkAllButton = new JButton();
        sourceLabel = new JLabel();
        centerPanel = new JPanel();
        contentsScrollHolder = new JPanel();
        contentScroll =  new JScrollPane();
        detailsHolder = new JPanel();
        contentPanel = new JPanel();
        uuidPanel = new JPanel();
        uuidLabel = new JLabel();
        uuidValue = new JLabel();
        titleLabel = new JLabel();
        titleValue = new JLabel();
        spacerPanel = new JPanel();
        spacerPanel2 = new JPanel();
        infoPanel = new JPanel();
        cadenceLabel = new JLabel();
        contentTypeLabel = new JLabel();
        sizeLabel = new JLabel();
        contentTypeValue = new JLabel();
        durationLabel = new JLabel();
        durationValue = new JLabel();
        formatValue = new JLabel();
        sizeValue = new JLabel();
        formatLabel = new JLabel();
        cadenceValue = new JLabel();
        lastReadLabel = new JLabel();
        lastReadValue = new JLabel();
        spacerPanel3 = new JPanel();
        notesPanel = new JPanel();
        notePanel = new JPanel();
        noteScroll = new JScrollPane();
        noteArea = new JTextArea();
        localisationPanel = new JPanel();
        packLocalisationPanel = new JPanel();
        packScroll = new JScrollPane();
        packList = new JList();
        contentLocalisationPanel = new JPanel();
        localisationScroll = new JScrollPane();
        contentList = new JList();
        playlistNotePanel = new JPanel();
        playlistNoteScroll = new JScrollPane();
        playlistNoteArea = new JTextArea();
        associatedPanel = new JPanel();
        associatedScroll = new JScrollPane();
        associatedList = new JList();
        treeScroll = new JScrollPane();
        archivePanel = new JPanel();
        archiveCheckBox = new JCheckBox();
        rentrakLabel = new JLabel();
        rentrakIdField = new JTextField();
        kdmPanel = new JPanel();
        kdmStartLabel = new JLabel();
        kdmStartValue = new JLabel();
        kdmEndLabel = new JLabel();
        kdmEndValue = new JLabel();
        spacerPanel4 = new JPanel();
        kdmUuidLabel = new JLabel();
        kdmUuidValue = new JLabel();
        setBorder(BorderFactory.createTitledBorder(""));
        setPreferredSize(new Dimension(12, 13));
        // Resizes reach componentResized, which defers a LayoutRefresher to the event queue.
        addComponentListener(new ComponentResizeAdapter(this));

        setLayout(new GridBagLayout());
        detailsPanel.setMinimumSize(new java.awt.Dimension(810, 195));
        detailsPanel.setPreferredSize(new java.awt.Dimension(810, 174));
        detailsPanel.setLayout(new GridBagLayout());

        buttonPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints;

        loupeButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/loupe.png")));
        // Texts come from four bundles: this panel's own, the playlist manager's, the weekly
        // schedule's and the composition info bundle loaded further down.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression");
        loupeButton.setText(bundle.getString("BTN_CRITERE"));
        loupeButton.setToolTipText(bundle.getString("BTN_CRITERE"));
        loupeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        loupeButton.setBorderPainted(false);
        loupeButton.setContentAreaFilled(false);
        loupeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        loupeButton.setIconTextGap(0);
        loupeButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/loupe-lo.png")));
        loupeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/loupe-hi.png")));
        loupeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        loupeButton.addActionListener(new ToolbarActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(loupeButton, gridBagConstraints);

        filterButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
        ResourceBundle bundle1 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        filterButton.setText(bundle1.getString("BTN_FILTRER"));
        filterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        filterButton.setBorderPainted(false);
        filterButton.setContentAreaFilled(false);
        filterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        filterButton.setIconTextGap(0);
        filterButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
        filterButton.setRolloverIcon (new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
        filterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        filterButton.addActionListener(new MenuActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(filterButton, gridBagConstraints);

        searchPanel.setMinimumSize(new java.awt.Dimension(150, 10));
        searchPanel.setPreferredSize(new java.awt.Dimension(200, 30));
        searchPanel.setLayout(new GridBagLayout());

        searchField.setFont(new Font("Dialog", Font.PLAIN, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        searchPanel.add(searchField, gridBagConstraints);

        keywordLabel.setText(bundle1.getString("LBL_FILTRE_MOT_CLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        searchPanel.add(keywordLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(searchPanel, gridBagConstraints);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png")));
        ResourceBundle bundle2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        refreshButton.setText(bundle2.getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setToolTipText(bundle2.getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setIconTextGap(0);
        refreshButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
        refreshButton.setRolloverIcon (new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new DialogActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(refreshButton, gridBagConstraints);

        // The combo font is 4 points larger than its default.
        filterCombo.setFont(filterCombo.getFont().deriveFont(filterCombo.getFont().getSize() + 4.0F));
        // Registered during construction, before the constructor selects the default entry, so
        // unlike PlaylistFilterListener it receives that first change.
        filterCombo.addItemListener(new SelectionItemListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(filterCombo, gridBagConstraints);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
        deleteButton.setText(bundle.getString("BTN_SUPPRIMER"));
        deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        deleteButton.setBorderPainted(false);
        deleteButton.setContentAreaFilled(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setIconTextGap(0);
        deleteButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
        deleteButton.setRolloverIcon (new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new ButtonActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 100.0D;
        buttonPanel.add(deleteButton, gridBagConstraints);

        uncheckAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout48.png"))); // NOI18N
        uncheckAllButton.setText(bundle1.getString("BTN_TOUT_DECOCHER"));
        uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uncheckAllButton.setBorderPainted(false);
        uncheckAllButton.setContentAreaFilled(false);
        uncheckAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        uncheckAllButton.setIconTextGap(0);
        uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo48.png"))); // NOI18N
        uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi48.png"))); // NOI18N
        uncheckAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        uncheckAllButton.addActionListener(new ExportActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(uncheckAllButton, gridBagConstraints);

        checkAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout48.png")));
        checkAllButton.setText(bundle1.getString("BTN_TOUT_COCHER"));
        checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkAllButton.setBorderPainted(false);
        checkAllButton.setContentAreaFilled(false);
        checkAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        checkAllButton.setIconTextGap(0);
        checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo48.png")));
        checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi48.png"))); 
        checkAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        checkAllButton.addActionListener(new RefreshActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        buttonPanel.add(checkAllButton, gridBagConstraints);

        sourceLabel.setText(bundle.getString("LBL_SOURCE_SUPPRESSION"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(sourceLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        detailsPanel.add(buttonPanel, gridBagConstraints);

        centerPanel.setBorder(BorderFactory.createTitledBorder(""));
        centerPanel.setLayout(new GridBagLayout());

        contentsScrollHolder.setBorder(BorderFactory.createTitledBorder(null, bundle1.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        // A preferred size of zero lets the GridBag weights alone share space between the contents
        // list and the details column.
        contentsScrollHolder.setPreferredSize(new java.awt.Dimension(0, 0));
        contentsScrollHolder.setLayout(new GridBagLayout());

        contentScroll.setPreferredSize(new java.awt.Dimension(586, 451));
 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        contentsScrollHolder.add(contentScroll, gridBagConstraints);
 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        centerPanel.add(contentsScrollHolder, gridBagConstraints);

        detailsHolder.setPreferredSize(new java.awt.Dimension(0, 0));
        detailsHolder.setLayout(new GridBagLayout());
       
         ResourceBundle resourcebundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        contentPanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("TITRE_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        contentPanel.setLayout(new GridBagLayout());

        uuidPanel.setLayout(new GridBagLayout());

        uuidLabel.setText(resourcebundle.getString("LBL_UUID"));
        uuidLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        uuidPanel.add(uuidLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        uuidPanel.add(uuidValue, gridBagConstraints);

        titleLabel.setText(resourcebundle.getString("LBL_TITRE"));
        titleLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        uuidPanel.add(titleLabel, gridBagConstraints);

        titleValue.setFont(new Font("Dialog", Font.BOLD, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        uuidPanel.add(titleValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // Very large weights make spacer panels take up the spare space, so the labels and values
        // stay packed to the left.
        gridBagConstraints.weightx = 10000.0D;
        uuidPanel.add(spacerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        contentPanel.add(uuidPanel, gridBagConstraints);

        spacerPanel2.setMinimumSize(new java.awt.Dimension(0, 0));
        spacerPanel2.setPreferredSize(new java.awt.Dimension(0, 0));
        gridBagConstraints = new GridBagConstraints();
    
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 10000.0D;
        gridBagConstraints.weighty = 10000.0D;
        contentPanel.add(spacerPanel2, gridBagConstraints);

        infoPanel.setLayout(new GridBagLayout());

        cadenceLabel.setText(resourcebundle.getString("LBL_CADENCE"));
        cadenceLabel.setPreferredSize(new Dimension(88, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(7, 15, 0, 5);
        infoPanel.add(cadenceLabel, gridBagConstraints);

        contentTypeLabel.setText(resourcebundle.getString("LBL_TYPE_CONTENU"));
        contentTypeLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(7, 0, 0, 5);
        infoPanel.add(contentTypeLabel, gridBagConstraints);

        sizeLabel.setText(resourcebundle.getString("LBL_TAILLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        infoPanel.add(sizeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(contentTypeValue, gridBagConstraints);

        durationLabel.setText(resourcebundle.getString("LBL_DUREE"));
        durationLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        infoPanel.add(durationLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(durationValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(formatValue, gridBagConstraints);

        sizeValue.setMinimumSize(new java.awt.Dimension(80, 14));
        sizeValue.setPreferredSize(new Dimension(80, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(sizeValue, gridBagConstraints);

        formatLabel.setText(resourcebundle.getString("LBL_FORMAT"));
        formatLabel.setPreferredSize(new Dimension(88, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(7, 15, 0, 5);
        infoPanel.add(formatLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(cadenceValue, gridBagConstraints);

        lastReadLabel.setText(resourcebundle.getString("LBL_DERNIERE_LECTURE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        infoPanel.add(lastReadLabel, gridBagConstraints);

        lastReadValue.setMinimumSize(new java.awt.Dimension(170, 14));
        lastReadValue.setPreferredSize(new Dimension(170, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 10.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel.add(lastReadValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 10000.0D;
        gridBagConstraints.weighty = 100.0D;
        infoPanel.add(spacerPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        contentPanel.add(infoPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        detailsHolder.add(contentPanel, gridBagConstraints);


        
        notesPanel.setLayout(new GridBagLayout());

        notePanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("LBL_NOTE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        notePanel.setPreferredSize(new java.awt.Dimension(0, 0));
        notePanel.setLayout(new GridBagLayout());

        noteArea.setLineWrap(true);
        noteArea.setTabSize(5);
        // Key releases in the note area are routed through KeyReleaseAdapter to this panel.
        noteArea.addKeyListener(new KeyReleaseAdapter(this));
        noteScroll.setViewportView(noteArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        notePanel.add(noteScroll, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0D;
        gridBagConstraints.weighty = 40.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        notesPanel.add(notePanel, gridBagConstraints);
                
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0D;
        gridBagConstraints.weighty = 40.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        detailsHolder.add(notesPanel, gridBagConstraints);


        localisationPanel.setLayout(new GridBagLayout());

        // These borders are titled again by showDetails and showPlaylistDetails depending on the
        // row type.
        packLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("LBL_LOCALISATION_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        packLocalisationPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        packLocalisationPanel.setLayout(new GridBagLayout());

        packList.setFont(new Font("Dialog", Font.PLAIN, 18));
        packScroll.setViewportView(packList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        packLocalisationPanel.add(packScroll, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        localisationPanel.add(packLocalisationPanel, gridBagConstraints);

        contentLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("LBL_LOCALISATION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        contentLocalisationPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        contentLocalisationPanel.setLayout(new GridBagLayout());

        contentList.setFont(new Font("Dialog", Font.PLAIN, 18));
        localisationScroll.setViewportView(contentList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        contentLocalisationPanel.add(localisationScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 40.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        localisationPanel.add(contentLocalisationPanel, gridBagConstraints);
        
        
              
        //Playlist panel
        playlistNotePanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("LBL_NOTE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        playlistNotePanel.setLayout(new GridBagLayout());

        playlistNoteArea.setTabSize(5);
        // The playlist note has its own adapter, but both note areas share keyState.
        playlistNoteArea.addKeyListener(new TableKeyReleaseAdapter(this));
         playlistNoteScroll.setViewportView(playlistNoteArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        playlistNotePanel.add(playlistNoteScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 20.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        localisationPanel.add(playlistNotePanel, gridBagConstraints);

        
        
        associatedPanel.setBorder(BorderFactory.createTitledBorder(null, resourcebundle.getString("TITRE_CONTENUS_ASSOCIES"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        associatedPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        associatedPanel.setLayout(new GridBagLayout());

        associatedList.setFont(new Font("Dialog", Font.PLAIN, 18));
        associatedScroll.setViewportView(associatedList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        associatedPanel.add(associatedScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        localisationPanel.add(associatedPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 80.0D;
        detailsHolder.add(localisationPanel, gridBagConstraints);
 
        
        
        // A fixed preferred height of 300 gives the playlist tree its room when
        // showPlaylistDetails makes it visible.
        treeScroll.setAutoscrolls(true);
        treeScroll.setMaximumSize(new java.awt.Dimension(100, 300));
        treeScroll.setPreferredSize(new java.awt.Dimension(100, 300));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 20.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        detailsHolder.add(treeScroll, gridBagConstraints);


       archivePanel.setLayout(new GridBagLayout());

        archiveCheckBox.setText(resourcebundle.getString("LBL_ARCHIVE"));
        archiveCheckBox.setToolTipText("");
        // Clicks reach archiveCheckBoxActionPerformed, which archives or restores the composition
        // in selectedItem.
        archiveCheckBox.addActionListener(new PlaylistActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        archivePanel.add(archiveCheckBox, gridBagConstraints);

        // This label text is a literal rather than a bundle string.
        rentrakLabel.setText("Rentrak id : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0D;
        archivePanel.add(rentrakLabel, gridBagConstraints);

        rentrakIdField.setMinimumSize(new java.awt.Dimension(150, 24));
        rentrakIdField.setPreferredSize(new java.awt.Dimension(150, 24));
        // Key releases in the id field go through SearchKeyReleaseAdapter, which feeds the
        // focusState logic of the id field handler.
        rentrakIdField.addKeyListener(new SearchKeyReleaseAdapter(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        archivePanel.add(rentrakIdField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0D;
        detailsHolder.add(archivePanel, gridBagConstraints);

        kdmPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_PANEL_KDM"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        kdmPanel.setLayout(new GridBagLayout());

        kdmStartLabel.setText(bundle.getString("LBL_DATE_DEBUT_KDM"));
        kdmStartLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        kdmPanel.add(kdmStartLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        kdmPanel.add(kdmStartValue, gridBagConstraints);

        kdmEndLabel.setText(bundle.getString("LBL_DATE_FIN_KDM"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        kdmPanel.add(kdmEndLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        kdmPanel.add(kdmEndValue, gridBagConstraints);

        spacerPanel4.setMinimumSize(new java.awt.Dimension(0, 0));
        spacerPanel4.setPreferredSize(new java.awt.Dimension(0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        kdmPanel.add(spacerPanel4, gridBagConstraints);

        kdmUuidLabel.setText(resourcebundle.getString("LBL_UUID"));
        kdmUuidLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        kdmPanel.add(kdmUuidLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        kdmPanel.add(kdmUuidValue, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        // The KDM pane sits at the top of the details column and is hidden or shown according to
        // the selected row's type.
        detailsHolder.add(kdmPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        centerPanel.add(detailsHolder, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        detailsPanel.add(centerPanel, gridBagConstraints);

        // JLayeredPane has no layout manager by default, so detailsPanel gets explicit bounds of
        // 810 by 480.
        layeredPane.add(detailsPanel);
        detailsPanel.setBounds(0, 0, 810, 480);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        add(layeredPane, gridBagConstraints);
    }

    // Handlers below are invoked by the listeners created in initComponents()

    static int setFocusState(SuppressionPanel panel, int state)
    {
        // Puts the panel in state 3, so the next key release in the id field starts a
        // DelayedUpdateTask.
        panel.focusState = 3;
        return 3;
    }

    static void componentResized(SuppressionPanel panel, ComponentEvent event)
    {
        // The layout refresh is queued on the event thread, so it runs after the current resize
        // event has been handled.
        SwingUtilities.invokeLater(new LayoutRefresher(panel));
    }

    static void criteriaButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // Opens the criteria dialog with the current criteria and the criteria button, then reads
        // the filter it produced.
        CriteriaDialog dialog = new CriteriaDialog(panel.tms, true, panel.currentSelection, (IconToggleButton) panel.loupeButton);
        SocketConnector criteria = dialog.getKdmFilter();
        // Choosing the same criteria again counts as no change: nothing is cleared and no search
        // starts. Only the filter button state is updated.
        if (criteria != null && criteria.equals(panel.currentSelection))
            criteria = null;
        if (criteria != null)
        {
            // New criteria first clear the selected items and uncheck rows, then replace
            // currentSelection. A default criteria is stored without starting a search.
            panel.setSelectedItems(new ArrayList<EncodedText>(), new ArrayList<BinaryValue>(), new ArrayList<LabelValue>());
            panel.selectAll(false);
            panel.currentSelection = criteria;
            if (!criteria.isDefault())
            {
                // The search thread receives the table, the new criteria, the type filter and the
                // room and server lists.
                SuppressionLoader2 search = new SuppressionLoader2(panel.tms, panel.statusPanel, panel, panel.table, panel.currentSelection, panel.filterTypes, panel.playlists, panel.contents);
                search.start();
            }
        }
        // The filter button shows whether a type filter is in force.
        if (panel.filterTypes == null || panel.filterTypes.isEmpty())
            ((IconToggleButton) panel.filterButton).setOff();
        else
            ((IconToggleButton) panel.filterButton).setOn();
    }

    static void filterButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // Opens the type filter dialog preloaded with the current filterTypes.
        CriteriaDialog dialog = new CriteriaDialog(panel.tms, true, panel.filterTypes, true, true, (IconToggleButton) panel.filterButton, true);
        ArrayList types = dialog.getCriteria();
        // A null result leaves the type filter and the row filter unchanged.
        if (types != null)
        {
            panel.filterTypes = types;
            panel.table.setRowFilter(panel.buildRowFilter(panel.filterTypes));
        }
    }

    static void refreshButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // With a TabletWebServiceClient model, refresh starts a ContentTransferLauncher for the
        // selected targets and returns. It never reaches the ContentRefresher path.
        if (panel.tms.getModel() instanceof TabletWebServiceClient)
        {
            // The targets are null for allRooms, and that null is passed on as it is.
            ArrayList targets = panel.getSelectedPlaylists();
            if (targets == null || targets.isEmpty())
                targets = panel.getSelectedContents();
            ContentTransferLauncher launcher = new ContentTransferLauncher(panel.tms, panel.tms.getKdmManagerPanel(), panel.statusPanel, targets, true);
            launcher.start();
            return;
        }
        try
        {
            ArrayList targets = panel.getSelectedPlaylists();
            if (targets == null || targets.isEmpty())
                targets = panel.getSelectedContents();
            // ContentRefresher works with the resolved targets. Its exceptions end in the error
            // dialog below.
            ContentRefresher refresher = new ContentRefresher(panel, targets);
            refresher.refresh();
        }
        catch (Exception exception)
        {
            // The cursor is reset in both catch and finally, so it is restored whether refresh
            // succeeds or fails.
            panel.setCursor(Cursor.getDefaultCursor());
            HypervisorDao.showError(exception, panel);
            return;
        }
        finally
        {
            panel.setCursor(Cursor.getDefaultCursor());
        }
    }

    static void filterComboItemStateChanged(SuppressionPanel panel, ItemEvent event)
    {
        // A combo change fires DESELECTED for the old item and SELECTED for the new one, so acting
        // only on SELECTED opens one import per change.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            panel.openImportDialog();
        }
    }

    static void deleteButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // The deletion loader receives the table, whose column 15 holds the check marks, and the
        // room and server lists.
        SuppressionLoader deletion = new SuppressionLoader(panel.tms, panel.statusPanel, panel, panel.table, panel.playlists, panel.contents);
        deletion.start();
    }

    static void uncheckAllButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // Same rule as selectAll: acts on all visible rows, or only on the selected rows and their
        // related rows when several are selected.
        panel.selectAll(false);
    }

    static void checkAllButtonActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        panel.selectAll(true);
    }

    static void noteAreaKeyReleased(SuppressionPanel panel, KeyEvent event)
    {
        // The first release after construction only sets keyState to 3. Every later release calls
        // startLoading, which ignores calls while a save thread is alive.
        if (panel.keyState == 3)
        {
            panel.startLoading();
            return;
        }
        panel.keyState = 3;
    }

    static void playlistNoteAreaKeyReleased(SuppressionPanel panel, KeyEvent event)
    {
        // Shares keyState with the composition note handler, so a release in either area counts
        // toward the other.
        if (panel.keyState == 3)
        {
            panel.startLoading();
            return;
        }
        panel.keyState = 3;
    }

    static void archiveCheckBoxActionPerformed(SuppressionPanel panel, ActionEvent event)
    {
        // selectedItem holds a composition key here; for a KDM row showDetails has already
        // replaced it with the KDM's data. The view is refreshed after the model change.
        EncodedText key = (EncodedText) panel.selectedItem;
        panel.tms.getModel().archiveCpl(panel.archiveCheckBox.isSelected(), key);
        panel.tms.refreshView();
    }

    static void rentrakIdFieldKeyReleased(SuppressionPanel panel, KeyEvent event)
    {
        // focusState starts at 1. The first release only sets it to 3, unless setFocusState
        // already has. Only one DelayedUpdateTask thread runs at a time; extra releases are
        // dropped while it is alive.
        if (panel.focusState == 3)
        {
            // A new task is created on each release in state 3, but it runs only when no earlier
            // DelayedUpdateTask thread is alive.
            DelayedUpdateTask delayedTask = new DelayedUpdateTask(panel);
            if (panel.loadThread2 == null || !panel.loadThread2.isAlive())
            {
                panel.loadThread2 = new Thread(delayedTask);
                panel.loadThread2.start();
            }
            return;
        }
        panel.focusState = 3;
    }
}
