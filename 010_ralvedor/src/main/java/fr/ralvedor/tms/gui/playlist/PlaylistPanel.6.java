package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ContentTableModel;
import fr.ralvedor.inventory.TableStyles;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.StateListener;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

// Playlist panel: tree of playlist entries, flat table of available media,
// editing of entries, adding and removing rows, and the total duration.
public class PlaylistPanel extends BasePanel implements StateListener {

    MainTMS tms;
    private Vector rows;
    JXTable table;
    JXTreeTable treeTable;
    DefaultTreeTableModel treeModel;
    ChannelItem selectedServer;
    ArrayList<Byte> selectedIds;
    byte mode;
    String filterText;
    public static final String ALL_ROOMS_LABEL = Messages.getUserManagementMessage("MOT_TOUTES_SALLES");
    private static String allCinemasLabel = Messages.getUserManagementMessage("MOT_TOUS_CINEMAS");
    private ActionQueue eventHandler;
    private TreeTableDragPressHandler actions;
    private ActionBinder actionBinder;
    private ActionBinder pickerB;
    int focusRow = -1;
    boolean autoRefresh;
    boolean dirty2;
    ProgressPanel monitor;
    TicketData currentPlaylist;
    int audioChannel;
    boolean readOnly;
    Choice currentSelection;
    String language;
    private int state;
    private boolean building;
    int count2;
    int errorCount;
    boolean hidden;
    JButton actionButton;
    private JButton refreshButton;
    private JButton deleteButton;
    private JButton exportButton2;
    JComboBox roomCombo;
    private JLabel durationLabel;
    private JScrollPane flatScroll;
    private JPanel buttonPanel;
    private JScrollPane treeScroll;

    final void editSelectedNode() {
        // In mode 4 the user object holds the media at index 1. The general handling below still
        // runs afterwards on the same selection.
        if (mode == 4) {
            PlaylistPanel panel = this;
            try {
                int selectedRow;
                // Dans le cas ou un élément de la playlist est sélectionné
                if ((selectedRow = panel.treeTable.getSelectedRow()) != -1) {
                    TreePath path;
                    DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) (path = panel.treeTable.getPathForRow(selectedRow)).getLastPathComponent();

                    // Récupération de l'entrée vers le média
                    Vector entry;
                    MediaInfo media = (MediaInfo) (entry = (Vector) node.getUserObject()).get(1);
                    ((Long) entry.get(0)).longValue();
                    if (media.getMediaType() == 3) {
                        new MediaInfoDialog2(panel.tms, true, media);
                    } else if (media.getMediaType() == 4) {
                        new MediaInfoDialog(panel.tms, true, media);
                    }
                }
            } catch (Exception ex) {
                HypervisorDao.showError(ex, panel);
            }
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

            // Entry vector layout read here: 0 length in frames, 1 label, 2 type, 3 code or
            // content, 4 offset, 5 frame rate, 6 from-start flag, 8 parameter text. Types -1 and
            // -10, and -7 carrying the error code, are placed at an offset inside their parent.
            if (entryType == -1 || 
                    entryType == -10
                    || (entryType == -7 && ContentCode.errorCode.equals((String) entry.get(3)))) {

                // Only entries at depth one under a top-level item, that is root, parent and
                // entry, can be repositioned. Anything deeper is ignored.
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
                    // A frame rate of zero would divide by zero below, so it falls back to 24 fps.
                    // The same rule applies to duration entries.
                    if (frameRate == 0.0) {
                        frameRate = 24.0D;
                    }
                    
                    String parameter = (String) entry.get(8);

                    // The parent length is in frames and is truncated to whole seconds. For
                    // example, 2890 frames at 24 fps gives 120 s, not 120.4.
                    long parentSeconds = (long) ((double) parentLength / frameRate);

                    boolean hasDcpRoom = false;
                    // In local mode a DCP room means an active room of type 3. In remote mode the
                    // remote configuration answers instead.
                    if (!this.tms.isRemoteMode()) {
                        // Parcours des salles
                        for (Iterator iterator = this.tms.getSalles().iterator(); iterator.hasNext();) {
                            Salle salle = (Salle) iterator.next();
                            if (salle.isActive() && salle.getType() == 3) {
                                hasDcpRoom = true;
                            }
                        }
                    } else {
                        hasDcpRoom = this.tms.getRemoteConfig().hasDcpRoom();
                    }

                    // Timed entries keep their value as text at index 8. Null or empty leaves 0. A
                    // parse failure is reported and also leaves 0, and the dialog still opens.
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

                    // With editable items, timed entries under a parent shorter than 60 s cannot
                    // be edited, and nothing is shown.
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

                    long position;
                    // Offsets counted from the end are turned into a position from the start. For
                    // example, a 120 s parent with a 30 s offset from the end gives position 90.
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
                    findIndex: {
                        for (children = parentNode.children(); children.hasMoreElements(); ++index) {
                            if (children.nextElement() == node) {
                                currentIndex = index;
                                break findIndex;
                            }
                        }

                        currentIndex = -1;
                    }

                    // The insert index was computed while the node was still in the parent, so it
                    // counts the node itself. Moving an entry down from index 1 to index 3
                    // therefore becomes index 2 once the node is removed. Moving up needs no
                    // change.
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
                    // The node is moved by removing and reinserting it, which keeps the parent's
                    // children ordered by position.
                    treeModel.removeNodeFromParent(node);

                    // Clamped so the insert never goes past the end of the children after the
                    // removal.
                    if (insertIndex > parentNode.getChildCount()) {
                        insertIndex = parentNode.getChildCount();
                    }
                    treeModel.insertNodeInto(node, parentNode, insertIndex);
                    treeTable.expandAll();

                    // Removing the node drops the selection, so it is restored from the node's new
                    // path.
                    TreePath newPath = this.pathOf(node);
                    treeTable.getTreeSelectionModel().setSelectionPath(newPath);

                    this.setModified(true);
                    dialog.dispose();
                }
            } else {
                if (entryType == -4) {
                    // Duration editing applies only to top-level entries, that is root plus the
                    // entry.
                    if (path.getPathCount() > 2) {
                        return;
                    }

                    long length = ((Long) entry.get(0)).longValue();
                    double frameRate = ((Double) entry.get(5)).doubleValue();
                    if (frameRate == 0.0D) {
                        frameRate = 24.0D;
                    }

                    String label = (String) entry.get(1);
                    // Sub-second parts of the length are dropped for the dialog, so saving an
                    // unchanged value can shorten the entry by less than a second.
                    DurationDialog dialog = new DurationDialog(this.tms, true, (long) ((double) length / frameRate), label);
                    long seconds = dialog.getDurationSeconds();
                    dialog.dispose();
                    if (seconds == -1L) {
                        return;
                    }

                    // The seconds are converted back to frames with the entry's own rate. For
                    // example, 3000 frames at 25 fps shows as 120 s, and entering 90 s stores 2250
                    // frames.
                    entry.set(0, (long) ((double) seconds * frameRate));
                    this.treeTable.repaint();
                    this.setModified(true);
                    this.refreshTotalDuration();
                } else if (entryType != -2) {
                    if (entry.get(3) instanceof EncodedText) {
                        EncodedText content = (EncodedText) entry.get(3);
                        ArrayList locations = new ArrayList();
                        ArrayList usages = new ArrayList();
                        ArrayList others = new ArrayList();
                        // In remote mode no locations or usages are looked up, so the dialog
                        // receives empty lists.
                        if (!this.tms.isRemoteMode()) {
                            locations = this.tms.getModel().getLocations(content);
                            usages = this.tms.getModel().getUsages(content);
                        }

                        new ContentInfoDialog(this.tms, true, content,
                                locations,
                                usages, this.getRoomList(true), this.getEntryList(true), others);
                    } else if (entry.get(3) instanceof BinaryValue) {
                        BinaryValue value = (BinaryValue) entry.get(3);
                        ArrayList locations = new ArrayList();
                        ArrayList usages = new ArrayList();
                        new ArrayList();
                        if (!this.tms.isRemoteMode()) {
                            locations = this.tms.getModel().getLocations(value);
                            usages = this.tms.getModel().getUsages(value);
                        }

                        new ContentInfoDialog(this.tms, true, value, entryType,
                                locations,
                                usages);
                    }
                } else {
                    // Trigger entries are edited only at the top level or one level below. A
                    // parent label is passed only when there is a parent.
                    if (path.getPathCount() > 3) {
                        return;
                    }

                    Vector bindings = this.tms.getModel().getMacroBindings();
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
                        String macroName = binding.getMacro().getName2();
                        // The label is rewritten in the form on "trigger" do "macro". The entry
                        // keeps no separate trigger field.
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

    public final void refresh(boolean checkServer) {
        if (building) {
            return;
        }

        // While a mode 1 load has started its steps (hidden set and steps counted), further
        // refreshes are ignored until the counters are reset here.
        if (mode == 1 && hidden && count2 > 0) {
            return;
        }

        count2 = 0;
        errorCount = 0;
        hidden = false;
        ServerTarget selectedTarget = null;
        PlaylistBuilder builder = new PlaylistBuilder(this.tms, monitor, this);

        if (!this.tms.isRemoteMode()) {
            ArrayList salles;
            Iterator iterator = (salles = this.tms.getSalles()).iterator();

            // Any item other than the all-rooms label must be a room number. A non-numeric item
            // would make parseInt throw.
            if (!((String) this.roomCombo.getSelectedItem()).equals(ALL_ROOMS_LABEL)) {
                while (iterator.hasNext()) {
                    Salle salle = (Salle) iterator.next();
                    ServerTarget target = salle;

                    if (salle.getNumber() == Integer.parseInt((String) this.roomCombo.getSelectedItem())) {
                        selectedTarget = target;
                    }
                }
            }

            // Only an online room, and never a tablet web service model, is loaded from its
            // server. Every other case builds from local data.
            if (checkServer && selectedTarget != null && selectedTarget.isOnline() && !(this.tms.getModel() instanceof TabletWebServiceClient)) {
                try {
                    (new ItemLoadTask(this, selectedTarget, builder)).launch();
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
        // Only the refresh button follows the lock.
        this.refreshButton.setEnabled(!locked);
    }

    final void refreshFlatTable(boolean audioOnly) {
        Vector items = new Vector();
        // Video sections are listed only when video is enabled and the list is not audio-only. The
        // audio sections always follow.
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

        while (true) {
            MediaInfo media;
            do {
                if (!iterator.hasNext()) {
                    // The table is created once and only its model is replaced later, which keeps
                    // its listeners.
                    if (this.table == null) {
                        this.table = new JXTable(model);
                    } else {
                        this.table.setModel(model);
                    }

                    TableCellRenderer renderer = new TableStyles().createCellRenderer();
                    this.table.setFont(new Font("Dialog", 0, 18));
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
                    this.table.setSelectionMode(2);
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

    private void addSectionItems(String title, int mediaType, Vector<MediaInfo> items, boolean audioOnly) {
        TmsModelFacade model = this.tms.getModel();
        new Vector();
        Vector sectionItems;
        // The list returned by the model is sorted in place and then receives the section header
        // at index 0.
        Collections.sort(sectionItems = model.getMediaByType(mediaType, audioOnly));
        MediaInfo header;
        (header = new MediaInfo("-1", title)).setMediaType(-1);
        sectionItems.add(0, header);
        items.addAll(sectionItems);
    }

    private void buildTreeTable(boolean audioOnly) {
        this.treeModel = null;
        this.treeModel = new PlaylistTreeTableModel(this);
        Vector columns;
        (columns = new Vector()).add(ContentTableModel.startColumnKey);
        columns.add(ContentTableModel.contentColumnKey);
        this.treeModel.setColumnIdentifiers(columns);
        this.treeModel.setRoot(new DefaultMutableTreeTableNode());
        this.treeTable = null;
        this.treeTable = new JXTreeTable(this.treeModel);
        this.treeTable.setFont(new Font("Dialog", 0, 18));
        this.treeTable.getColumn(ContentTableModel.startColumnKey).setMaxWidth(180);
        this.treeTable.getColumn(ContentTableModel.startColumnKey).setMinWidth(180);
        this.treeTable.setEditable(false);
        this.treeTable.setSelectionMode(2);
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
        // A new tree starts empty, so the playlist kind is reset.
        this.state = 0;
    }

    private DefaultMutableTreeTableNode addNode(MediaInfo media) {
        try {
            TreeNodeProgress insertionPoint = this.getInsertionPoint();

            // Une playlist ne mélange pas flux audio (état 1) et fichiers (état 2)
            if (media.getMediaType() == 4 && this.state != 0) {
                ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
                GuiUtils.showMessageDialog(this, bundle.getString("LBL_PLAYLIST_MUSIC_ERROR_STREAM_FILE"), tms.getTitle(), 1);
                return null;
            }

            if (media.getMediaType() == 3 && state == 1) {
                ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
                GuiUtils.showMessageDialog(this, bundle.getString("LBL_PLAYLIST_MUSIC_ERROR_FILE_STREAM"), tms.getTitle(), 1);
                return null;
            }

            if (media.getMediaType() == 4) {
                state = 1;
            } else if (media.getMediaType() == 3 || media.getMediaType() == 2 || media.getMediaType() == 0) {
                state = 2;
            }

            Vector entry;
            (entry = new Vector()).add(Long.valueOf(media.getDuration()));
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

    private TreeNodeProgress getInsertionPoint() {
        DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) treeModel.getRoot();
        int selectedRow;

        DefaultMutableTreeTableNode parent;
        int index;
        if ((selectedRow = this.treeTable.getSelectedRow()) == -1) {
            parent = root;
            index = root.getChildCount();
        } else {
            // The selected row is used as a child index of the root. This lines up only while
            // every visible row is a direct child of the root. With no selection the entry is
            // appended.
            parent = root;
            index = selectedRow + 1;
        }

        TreeNodeProgress insertionPoint = new TreeNodeProgress(parent, index);
        return insertionPoint;
    }

    public static long sumDurations(TreeTableModel model, DefaultMutableTreeTableNode parent, int count) {
        long total = 0L;

        for (int index = 0; index < count; ++index) {
            long duration;
            // A negative duration marks an unknown length and makes the whole total unknown. For
            // example, 100, -1 and 50 give -1. No children gives 0.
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

    private void updateTotalDuration() {
        long total = 0L;
        // An empty tree shows a total of 0 rather than an unknown total.
        if (this.treeTable != null && this.treeTable.getRowCount() > 0) {
            total = sumDurations(this.treeTable.getTreeTableModel(),
                    (DefaultMutableTreeTableNode) this.treeModel.getRoot(), ((DefaultMutableTreeTableNode) this.treeModel.getRoot())
                    .getChildCount());
        }

        // A negative total from sumDurations is displayed as an unknown time.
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

    private void removeNodeAt(int row) {
        try {
            if (row == -1) {
                return;
            }

            TreePath path = this.treeTable.getPathForRow(row);
            DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) path.getLastPathComponent();
            this.treeModel.removeNodeFromParent(node);
            DefaultMutableTreeTableNode root;
            // Once the playlist is empty, either a stream or files may be added again.
            if ((root = (DefaultMutableTreeTableNode) this.treeModel.getRoot()).getChildCount() == 0) {
                this.state = 0;
            }

            this.updateTotalDuration();
            this.setModified(true);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    final void removeInvalidNodes() {
        boolean removed;
        do {
            DefaultMutableTreeTableNode root = (DefaultMutableTreeTableNode) this.treeModel.getRoot();
            removed = false;

            // Indices shift after each removal, so the scan restarts from the start until a full
            // pass removes nothing.
            for (int index = 0; index < root.getChildCount(); ++index) {
                DefaultMutableTreeTableNode child = (DefaultMutableTreeTableNode) root.getChildAt(index);
                Vector entry = (Vector) child.getUserObject();
                MediaInfo mediaInfo;
                // Because && binds tighter than ||, this removes non-MP3 audio (type 3) and every
                // type 2 and type 0 item.
                if (!(mediaInfo = (MediaInfo) entry.get(1)).isMp3Audio() && mediaInfo.getMediaType() == 3 || mediaInfo.getMediaType() == 2 || mediaInfo.getMediaType() == 0) {
                    // The child index is passed as a row, which is valid only while the rows match
                    // the root's children.
                    this.removeNodeAt(index);
                    removed = true;
                    break;
                }
            }
        } while (removed);
    }

    public final void savePlaylist(String content) {
        this.tms.getModel().saveDocument("Local", this.tms.getCurrentUser(), "TMS", "Playlists", content);
    }

    private int tryAcquireStep() {
        // Only the first call after a refresh gets the step count. Later calls get -1 until
        // refresh clears the flag.
        if (!this.hidden) {
            this.hidden = true;
            return this.count2;
        } else {
            return -1;
        }
    }

    public final void advanceStep(boolean success) {
        // Every finished step is counted, successful or not. When the count reaches the expected
        // number the monitor is reset and waiting stops. With zero expected steps the first call
        // ends it.
        ++this.errorCount;
        if (this.errorCount >= this.count2) {
            try {
                this.monitor.resetTaskAndWait();
            } catch (Exception ex) {
            }

            this.tms.stopWaiting();
        } else {
            try {
                if (success) {
                    this.monitor.incrementProgress();
                } else {
                    // A failed step brings the monitor back into view instead of advancing it.
                    this.monitor.show();
                }

                // The pause spaces out progress updates. Interruptions and monitor errors are
                // ignored.
                Thread.sleep(100L);
            } catch (Exception ex) {
            }

        }
    }
}
