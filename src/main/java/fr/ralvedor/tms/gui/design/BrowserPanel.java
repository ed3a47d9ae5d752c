package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.planning.SchedulePanel2;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.TransitionModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * Editor of the lobby displays' designs. On the left the media library, filtered by name and by
 * media type; on the right the open design, one playlist per media zone, each entry with its
 * display duration. The bar above holds the design commands (new from a model, open, delete,
 * fields, zone media and transitions, save), the playlist commands (add, remove, up, down,
 * duration, automatic content) and the planning of the design on a display for a chosen week,
 * shown in the side panel.
 */
public final class BrowserPanel extends JPanel {

	/** Columns of the playlist tree: total (tree), name, state, duration. */
	static final String[] TREE_COLUMNS = { "", "Media", "", Messages.getAfficheursMessage("LBL_DUREE_AFFICHAGE_MEDIA") };
	/** Index of the state column, read by the renderers. */
	static final int STATE_COLUMN = 2;
	/** Rows of the media table: name, media type, type as text, duration. */
	private static final String[] MEDIA_COLUMNS = { "Media", "Type", "Genre", Messages.getAfficheursMessage("LBL_DUREE_AFFICHAGE_MEDIA") };
	/** State of an entry added by hand. */
	static final int STATE_MANUAL = 0;
	/** State of an entry computed from the rooms' planning. */
	static final int STATE_AUTOMATIC = 1;

	final MainTMS app;
	private DesignEditorPanel editor;

	JXTreeTable treeTable;
	DefaultTreeTableModel treeModel;
	private DefaultMutableTreeTableNode root;
	JXTable table;
	private DefaultTableModel mediaModel;
	TableRowSorter<DefaultTableModel> sorter;
	JTextField filterField;
	private IconToggleButton filterButton;
	private ArrayList<Integer> filterTypes = new ArrayList<Integer>();
	private Vector<MediaInfo> medias = new Vector<MediaInfo>();

	/** Layered pane holding the editor and its overlays. */
	private JLayeredPane layers;
	/** The editor itself, the overlays take its bounds. */
	JXPanel scrollArea;
	/** Progress overlay. */
	ProgressPanel sessionPanel;
	/** Planning overlay, shown by the planning command. */
	JXPanel sidePanel;
	private JComboBox displayCombo;
	private JSpinner weekSpinner;
	private JList planningList;
	private DefaultListModel planningModel;
	private JLabel designLabel;

	/** Selection state of the media table, used by RowSelectionMouseAdapter. */
	int anchorRow = -1;
	boolean rowSelecting = false;
	/** Selection state of the playlist tree, used by GuardedRowSelectionMouseAdapter. */
	int treeAnchorRow = -1;
	boolean treeRowSelecting = false;

	/** The open design, null when none is open. */
	private LayoutItem layout;
	private boolean modified = false;

	public BrowserPanel(MainTMS app, DesignEditorPanel editor) {
		this.app = app;
		this.editor = editor;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		layers = new JLayeredPane();
		scrollArea = new JXPanel(new BorderLayout());

		// bar of commands, in the order of their handlers
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		bar.add(button("nouveau", "LBL_SELECTION_MODELE_DESIGN", new ActionForwarder2700(this)));
		bar.add(button("ouvrir", "LBL_SELECTION_DESIGN", new ActionForwarder2800(this)));
		bar.add(button("supprimer", "LBL_GESTION_DESIGN", new ActionForwarder2900(this)));
		bar.add(button("proprietes", "LBL_SELECTION_ELEMENT", new ActionForwarder3000(this)));
		bar.add(button("fondu", "LBL_TRANSITION", new ActionForwarder3100(this)));
		bar.add(button("enregistrer", "LBL_NOM_DESIGN", new ActionForwarder3200(this)));
		bar.add(button("plus", "LBL_AFFICHE", new ActionForwarder3300(this)));
		bar.add(button("retirer", "LBL_AFFICHE", new ActionForwarder3400(this)));
		bar.add(button("monter", "LBL_ORDRE", new ActionForwarder3500(this)));
		bar.add(button("descendre", "LBL_ORDRE", new ActionForwarder3600(this)));
		bar.add(button("macro", "LBL_DUREE_AFFICHAGE_MEDIA", new ActionForwarder3700(this)));
		bar.add(button("programmationHebdo", "LBL_PLANIFICATION_DESIGN", new ActionForwarder3800(this)));
		filterButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer.png", "/fr/ralvedor/tms/ressources/filtrer-actif.png");
		filterButton.setToolTipText(Messages.getAfficheursMessage("LBL_FILTRE_MEDIA"));
		filterButton.addActionListener(new ActionForwarder3900(this));
		filterButton.addChangeListener(new FilterChangeListener(this));
		bar.add(filterButton);
		bar.add(button("rafraichir", "LBL_SELECTION_ELEMENT", new ActionForwarder4000(this)));
		bar.add(button("baguette", "LBL_DESIGN_AUTOMATIC", new ActionForwarder4100(this)));
		bar.add(button("afficheurs", "LBL_AFFICHEUR", new ActionForwarder4300(this)));
		bar.add(button("recycler", "LBL_PLANIFICATION_SALLE", new ActionForwarder4400(this)));
		scrollArea.add(bar, BorderLayout.NORTH);

		// media library with its name filter
		mediaModel = new DefaultTableModel(MEDIA_COLUMNS, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JXTable(mediaModel);
		sorter = new TableRowSorter<DefaultTableModel>(mediaModel);
		table.setRowSorter(sorter);
		table.getColumnExt(2).setVisible(false);
		table.getColumnExt(1).setVisible(false);
		table.addMouseListener(new RowSelectionMouseAdapter(this));
		table.addMouseListener(new DoubleClickListener(this));
		filterField = new JTextField();
		filterField.getDocument().addDocumentListener(new FilterDocumentListener(this));
		JPanel left = new JPanel(new BorderLayout());
		left.add(filterField, BorderLayout.NORTH);
		left.add(new JScrollPane(table), BorderLayout.CENTER);

		// playlists of the open design
		root = new DefaultMutableTreeTableNode();
		treeModel = new VectorTreeTableModel(this);
		treeModel.setRoot(root);
		Vector<String> columns = new Vector<String>();
		for (String name : TREE_COLUMNS) {
			columns.add(name);
		}
		treeModel.setColumnIdentifiers(columns);
		treeTable = new JXTreeTable(treeModel);
		treeTable.setRootVisible(false);
		treeTable.setTreeCellRenderer(new TreeTableCellRenderer(treeTable, treeModel));
		treeTable.addHighlighter(new SelectionHighlighter(this));
		treeTable.getColumnExt(STATE_COLUMN).setVisible(false);
		treeTable.addMouseListener(new GuardedRowSelectionMouseAdapter(this));
		designLabel = new JLabel(" ");
		JPanel right = new JPanel(new BorderLayout());
		right.add(designLabel, BorderLayout.NORTH);
		right.add(new JScrollPane(treeTable), BorderLayout.CENTER);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		split.setResizeWeight(0.4);
		scrollArea.add(split, BorderLayout.CENTER);

		// planning of a display for a week, an overlay hidden by a double click
		sidePanel = new JXPanel(new BorderLayout());
		JPanel planningBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		planningBar.add(new JLabel(Messages.getAfficheursMessage("LBL_CHOIX_AFFICHEUR")));
		displayCombo = new JComboBox();
		displayCombo.addItemListener(new ItemForwarder4200(this));
		planningBar.add(displayCombo);
		planningBar.add(new JLabel(Messages.getAfficheursMessage("LBL_SEMAINE_EN_COURS")));
		weekSpinner = new JSpinner(new SpinnerNumberModel(0, -52, 52, 1));
		weekSpinner.addChangeListener(new StateChangeListener(this));
		planningBar.add(weekSpinner);
		planningBar.add(button("vue_semaine", "LBL_PLANIFICATION_DESIGN", e -> onShowPlanningGrid(this, e)));
		sidePanel.add(planningBar, BorderLayout.NORTH);
		planningModel = new DefaultListModel();
		planningList = new JList(planningModel);
		planningList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sidePanel.add(new JScrollPane(planningList), BorderLayout.CENTER);
		sidePanel.addMouseListener(new DoubleClickFilterListener(this));
		planningList.addMouseListener(new DoubleClickFilterListener(this));
		sidePanel.setVisible(false);

		layers.setLayer(scrollArea, JLayeredPane.DEFAULT_LAYER.intValue());
		layers.add(scrollArea);
		layers.setLayer(sidePanel, JLayeredPane.PALETTE_LAYER.intValue());
		layers.add(sidePanel);
		scrollArea.setBounds(0, 0, 900, 600);
		sidePanel.setBounds(0, 0, 900, 600);
		sessionPanel = new ProgressPanel(app, layers, scrollArea);
		layers.add(sessionPanel);
		add(layers, BorderLayout.CENTER);
		setPreferredSize(new Dimension(900, 600));
		addComponentListener(new ResizeListener(this));
	}

	private JButton button(String icon, String tooltipKey, ActionListener listener) {
		JButton button = new JButton();
		URL url = getClass().getResource("/fr/ralvedor/tms/ressources/" + icon + ".png");
		if (url != null) {
			button.setIcon(new ImageIcon(url));
		} else {
			button.setText(icon);
		}
		button.setToolTipText(Messages.getAfficheursMessage(tooltipKey));
		button.addActionListener(listener);
		return button;
	}

	// ------------------------------------------------------------------
	// Loading
	// ------------------------------------------------------------------

	/** Reloads the media library and the displays, behind the progress overlay. */
	public final void reload() {
		new RefreshManager(app, this, sessionPanel).start();
	}

	/** Called on the Swing thread by the refresh manager. */
	final void showRefresh(RefreshManager manager) {
		try {
			loadMedias();
			Vector<DisplayEntry> displays = app.getModel().getDisplays();
			displayCombo.setModel(new DefaultComboBoxModel(displays == null ? new Vector<DisplayEntry>() : displays));
			refreshPlanning();
		} catch (Exception e) {
			HypervisorDao.showError(e, app);
		} finally {
			manager.closeProgress();
		}
	}

	/** Fills the media table with the media of the library, every type the filter allows. */
	private void loadMedias() {
		medias.clear();
		mediaModel.setRowCount(0);
		for (int type = 0; type <= 4; type++) {
			Vector<MediaInfo> list = app.getModel().getFilteredMedias(type, false);
			if (list != null) {
				for (MediaInfo media : list) {
					medias.add(media);
					mediaModel.addRow(new Object[] { media.getDisplayName(), media.getMediaType(), String.valueOf(media.getMediaType()),
							HypervisorDao.formatHms(Math.max(0L, media.getDuration())) });
				}
			}
		}
		sorter.setRowFilter(buildRowFilter(this, filterField));
	}

	/** Opens a design: one playlist per media zone, read from the database. */
	final void openLayout(LayoutItem item) {
		layout = item;
		root = new DefaultMutableTreeTableNode();
		if (item.getMainAreas() != null) {
			for (LayoutRegion region : item.getMainAreas()) {
				DefaultMutableTreeTableNode regionNode = new DefaultMutableTreeTableNode(
						row("", region.toString(), region.isAutomatic() ? STATE_AUTOMATIC : STATE_MANUAL, 0L));
				root.add(regionNode);
				Vector<MediaInfo> content = app.getModel().getMediaInventory(item.getTitle(), region.getName());
				if (content != null) {
					for (MediaInfo media : content) {
						regionNode.add(new MediaNode(media, media.getDuration(), region.isAutomatic() ? STATE_AUTOMATIC : STATE_MANUAL));
					}
				}
			}
		}
		treeModel.setRoot(root);
		treeTable.expandAll();
		designLabel.setText(Messages.getAfficheursMessage("LBL_NOM_DESIGN") + " : " + item.getTitle());
		modified = false;
	}

	private static Vector<Object> row(String total, String name, int state, long duration) {
		Vector<Object> data = new Vector<Object>();
		data.add(total);
		data.add(name);
		data.add(Integer.valueOf(state));
		data.add(Long.valueOf(duration));
		return data;
	}

	/** A playlist entry: the media and how long it is shown. */
	static final class MediaNode extends DefaultMutableTreeTableNode {
		final MediaInfo media;

		MediaNode(MediaInfo media, long duration, int state) {
			super(row("", media.getDisplayName(), state, duration));
			this.media = media;
		}

		long getDuration() {
			return ((Long) ((Vector<?>) getUserObject()).get(3)).longValue();
		}

		void setDuration(long duration) {
			((Vector<Object>) getUserObject()).set(3, Long.valueOf(duration));
		}
	}

	/** The zone node of the selection, or the first zone when nothing is selected. */
	private DefaultMutableTreeTableNode selectedRegionNode() {
		int row = treeTable.getSelectedRow();
		if (row >= 0) {
			TreePath path = treeTable.getPathForRow(row);
			Object node = path.getLastPathComponent();
			if (node instanceof MediaNode) {
				return (DefaultMutableTreeTableNode) ((MediaNode) node).getParent();
			}
			return (DefaultMutableTreeTableNode) node;
		}
		return root.getChildCount() > 0 ? (DefaultMutableTreeTableNode) root.getChildAt(0) : null;
	}

	private LayoutRegion regionOf(DefaultMutableTreeTableNode node) {
		int index = root.getIndex(node);
		return index < 0 ? null : layout.getMainAreas().get(index);
	}

	private MediaNode selectedMediaNode() {
		int row = treeTable.getSelectedRow();
		if (row < 0) {
			return null;
		}
		Object node = treeTable.getPathForRow(row).getLastPathComponent();
		return node instanceof MediaNode ? (MediaNode) node : null;
	}

	/** Adds a media at the end of the selected zone's playlist. */
	final void addEntry(MediaInfo media, long duration, int state) {
		DefaultMutableTreeTableNode regionNode = selectedRegionNode();
		if (regionNode == null) {
			return;
		}
		treeModel.insertNodeInto(new MediaNode(media, duration, state), regionNode, regionNode.getChildCount());
		treeTable.expandAll();
		modified = true;
	}

	public final boolean isModified() {
		return modified;
	}

	/** Media of a zone's playlist, in order, each with its display duration. */
	private Vector<MediaInfo> contentOf(DefaultMutableTreeTableNode regionNode) {
		Vector<MediaInfo> content = new Vector<MediaInfo>();
		Enumeration<?> children = regionNode.children();
		while (children.hasMoreElements()) {
			MediaNode node = (MediaNode) children.nextElement();
			node.media.setDuration(node.getDuration());
			content.add(node.media);
		}
		return content;
	}

	/** First day of the chosen week at the start hour, and the end of that week. */
	private Calendar[] selectedWeek() {
		Calendar start = Calendar.getInstance();
		start.setFirstDayOfWeek(ConfigSettings.getWeekStartDay());
		start.set(Calendar.DAY_OF_WEEK, ConfigSettings.getWeekStartDay());
		start.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		start.add(Calendar.WEEK_OF_YEAR, ((Integer) weekSpinner.getValue()).intValue());
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_YEAR, 7);
		end.add(Calendar.MILLISECOND, -1);
		return new Calendar[] { start, end };
	}

	/** Lists the designs planned on the chosen display for the chosen week. */
	final void refreshPlanning() {
		planningModel.clear();
		DisplayEntry display = (DisplayEntry) displayCombo.getSelectedItem();
		if (display == null) {
			return;
		}
		Calendar[] week = selectedWeek();
		Vector<TimedEntry> planning = app.getModel().getPlanning(week[0], week[1], display);
		if (planning != null) {
			for (TimedEntry entry : planning) {
				planningModel.addElement(new PlannedDesign(entry));
			}
		}
	}

	/** A planned design as shown in the planning list. */
	private static final class PlannedDesign {
		final TimedEntry entry;

		PlannedDesign(TimedEntry entry) {
			this.entry = entry;
		}

		@Override
		public String toString() {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm");
			return entry.getCode() + " : " + format.format(entry.getStartDate()) + " - " + format.format(entry.getEndDate());
		}
	}

	/** Shows or hides the planning panel. */
	final void setExpanded(boolean expanded) {
		sidePanel.setVisible(expanded);
		if (expanded) {
			refreshPlanning();
		}
		repaint();
	}

	final void onFilterChanged(ChangeEvent e) {
		sorter.setRowFilter(buildRowFilter(this, filterField));
	}

	private boolean needsLayout(boolean quiet) {
		if (layout == null) {
			if (!quiet) {
				GuiUtils.showMessageDialog(app, Messages.getAfficheursMessage("LBL_SELECTION_DESIGN"), app.getTitle(), JOptionPane.INFORMATION_MESSAGE);
			}
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------
	// Handlers
	// ------------------------------------------------------------------

	/** New design: a model is chosen, then a name; the display server creates it. */
	static void onNewDesign(BrowserPanel owner, ActionEvent evt) {
		Vector<NamedGroup> models = owner.app.getModel().getXiboDesignModels();
		if (models == null) {
			GuiUtils.showMessageDialog(owner.app, Messages.getAfficheursMessage("MSG_ECHEC_RECUPERATION_AFFICHEURS"), owner.app.getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		ModelSelectionDialog modelDialog = new ModelSelectionDialog(owner.app, true, models);
		NamedGroup model = modelDialog.getSelectedDesign();
		modelDialog.dispose();
		if (model == null) {
			return;
		}
		LayoutItem draft = new LayoutItem(null, null);
		draft.setCategory(model.getName());
		DesignDialog nameDialog = new DesignDialog(owner.app, true, draft, models);
		String name = nameDialog.getEnteredName();
		nameDialog.dispose();
		if (name == null) {
			return;
		}
		LayoutItem item = new LayoutItem(null, name);
		item.setCategory(model.getName());
		item.setMainAreas(model.getMainItems());
		ArrayList<LayoutRegion> others = new ArrayList<LayoutRegion>();
		for (LayoutRegion region : model.getOtherItems()) {
			if (!model.getMainItems().contains(region)) {
				others.add(region);
			}
		}
		item.setOtherAreas(others);
		byte created = owner.app.getModel().createLayout(item);
		if (created == 1) {
			owner.app.getModel().addLayout(item);
			owner.openLayout(item);
		} else if (created == 3) {
			GuiUtils.showMessageDialog(owner.app, Messages.getAfficheursMessage("MSG_NOM_DEJA_UTILISE"), owner.app.getTitle(), JOptionPane.WARNING_MESSAGE);
		}
	}

	/** Opens an existing design. */
	static void onOpenDesign(BrowserPanel owner, ActionEvent evt) {
		DesignChooserDialog dialog = new DesignChooserDialog(owner.app, true);
		LayoutItem item = dialog.getSelectedDesign();
		dialog.dispose();
		if (item != null) {
			LayoutItem stored = owner.app.getModel().getLayout(item.getTitle());
			owner.openLayout(stored != null ? stored : item);
		}
	}

	/** Deletes the open design from the display server and from the database. */
	static void onDeleteDesign(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(owner.app, Messages.getAfficheursMessage("LBL_GESTION_DESIGN") + " : " + owner.layout.getTitle(),
				owner.app.getTitle(), JOptionPane.YES_NO_OPTION)) {
			return;
		}
		if (owner.app.getModel().deleteLayout(owner.layout)) {
			owner.app.getModel().deleteLayout2(owner.layout);
			owner.layout = null;
			owner.root = new DefaultMutableTreeTableNode();
			owner.treeModel.setRoot(owner.root);
			owner.designLabel.setText(" ");
			owner.modified = false;
		}
	}

	/** Edits the text, HTML and file zones of the open design. */
	static void onEditFields(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		FieldEditorDialog dialog = new FieldEditorDialog(owner.app, true, owner.layout);
		LayoutItem result = dialog.getResult();
		dialog.dispose();
		if (result != null) {
			owner.layout = result;
			owner.app.getModel().saveLayoutProperties(result);
			owner.modified = true;
		}
	}

	/** Media settings and transitions of the selected zone. */
	static void onZoneSettings(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		DefaultMutableTreeTableNode node = owner.selectedRegionNode();
		LayoutRegion region = node == null ? null : owner.regionOf(node);
		if (region == null) {
			return;
		}
		Vector<TransitionModel> transitions = owner.app.getModel().getTransitionList();
		MediaDesignDialog dialog = new MediaDesignDialog(owner.app, owner.app.getRooms().size() > 1, region,
				transitions == null ? new Vector<TransitionModel>() : transitions);
		if (dialog.isValidated()) {
			region.setAutomatic(dialog.isDesignAutomatic());
			region.setStartWeekOffset(dialog.getStartWeekIndex());
			region.setEndWeekOffset(dialog.getEndWeekIndex());
			region.setStartIndex(dialog.getStartIndex());
			region.setMaxMedias(dialog.getMediaMax());
			region.setInsertDuration(dialog.getCartonDuration());
			region.setAuditoriumId(dialog.getRoomId());
			if (dialog.getInputTransition() != null) {
				region.setInTransition(dialog.getInputTransition().getLabel());
				region.setInTransitionDuration(dialog.getInputTransition().getOrder());
			}
			if (dialog.getOutputTransition() != null) {
				region.setOutTransition(dialog.getOutputTransition().getLabel());
				region.setOutTransitionDuration(dialog.getOutputTransition().getOrder());
			}
			((Vector<Object>) node.getUserObject()).set(STATE_COLUMN, Integer.valueOf(region.isAutomatic() ? STATE_AUTOMATIC : STATE_MANUAL));
			owner.modified = true;
		}
		dialog.dispose();
	}

	/** Saves the playlists and properties of the open design, then asks the server to refresh it. */
	static void onSaveDesign(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		for (int i = 0; i < owner.root.getChildCount(); i++) {
			DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) owner.root.getChildAt(i);
			owner.app.getModel().saveLayoutContent(owner.layout, owner.regionOf(node).getName(), owner.contentOf(node));
		}
		owner.app.getModel().saveLayoutProperties(owner.layout);
		owner.app.getModel().refreshLayout(owner.layout);
		owner.modified = false;
	}

	/**
	 * Adds the selected media to the selected zone. For a film the trailer or the poster is chosen,
	 * the poster with its display time.
	 */
	static void onAddMedia(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		for (int viewRow : owner.table.getSelectedRows()) {
			MediaInfo media = new MediaInfo(new MediaInfosTMS(owner.medias.get(owner.table.convertRowIndexToModel(viewRow))));
			long duration = media.getDuration();
			if (media.getMediaType() == 0) {
				MacroChoiceDialog dialog = new MacroChoiceDialog(owner.app, true);
				int option = dialog.getSelectedOption();
				long seconds = dialog.getDurationSeconds();
				dialog.dispose();
				if (option == -1) {
					continue;
				}
				if (option == 1) {
					media.setSizeBytes(1);
					duration = seconds;
				} else {
					media.setSizeBytes(2);
				}
			}
			owner.addEntry(media, Math.max(0L, duration), STATE_MANUAL);
		}
	}

	/** Removes the selected entries from their playlist. */
	static void onRemoveEntries(BrowserPanel owner, ActionEvent evt) {
		ArrayList<MediaNode> nodes = new ArrayList<MediaNode>();
		for (int row : owner.treeTable.getSelectedRows()) {
			Object node = owner.treeTable.getPathForRow(row).getLastPathComponent();
			if (node instanceof MediaNode) {
				nodes.add((MediaNode) node);
			}
		}
		for (MediaNode node : nodes) {
			owner.treeModel.removeNodeFromParent(node);
			owner.modified = true;
		}
	}

	/** Moves the selected entry one place up. */
	static void onMoveUp(BrowserPanel owner, ActionEvent evt) {
		owner.move(-1);
	}

	/** Moves the selected entry one place down. */
	static void onMoveDown(BrowserPanel owner, ActionEvent evt) {
		owner.move(1);
	}

	private void move(int step) {
		MediaNode node = selectedMediaNode();
		if (node == null) {
			return;
		}
		DefaultMutableTreeTableNode parent = (DefaultMutableTreeTableNode) node.getParent();
		int index = parent.getIndex(node) + step;
		if (index < 0 || index >= parent.getChildCount()) {
			return;
		}
		treeModel.removeNodeFromParent(node);
		treeModel.insertNodeInto(node, parent, index);
		treeTable.expandAll();
		int row = treeTable.getRowForPath(new TreePath(treeModel.getPathToRoot(node)));
		treeTable.getSelectionModel().setSelectionInterval(row, row);
		modified = true;
	}

	/** Sets how long the selected entry is shown. */
	static void onSetDuration(BrowserPanel owner, ActionEvent evt) {
		MediaNode node = owner.selectedMediaNode();
		if (node == null) {
			return;
		}
		MacroTimeDialog dialog = new MacroTimeDialog(owner.app, true);
		long seconds = dialog.getTotalSeconds();
		dialog.dispose();
		if (seconds >= 0) {
			node.setDuration(seconds);
			owner.treeTable.repaint();
			owner.modified = true;
		}
	}

	/** Plans the open design on the chosen display for the chosen week, and shows the planning. */
	static void onPlanDesign(BrowserPanel owner, ActionEvent evt) {
		if (!owner.sidePanel.isVisible()) {
			owner.setExpanded(true);
			return;
		}
		DisplayEntry display = (DisplayEntry) owner.displayCombo.getSelectedItem();
		if (owner.needsLayout(false) || display == null) {
			return;
		}
		Calendar[] week = owner.selectedWeek();
		String id = owner.app.getModel().createSchedule(owner.layout.getTitle(), display, week[0], week[1], owner.planningModel.size() + 1);
		if (id == null) {
			GuiUtils.showMessageDialog(owner.app, Messages.getFormattedAfficheursMessage("LBL_ECHEC_PLANIFICATION", new Object[] { owner.layout.getTitle() }),
					owner.app.getTitle(), JOptionPane.ERROR_MESSAGE);
		} else {
			owner.app.getModel().saveSchedule(new TimedEntry(Long.parseLong(id.trim()), -1L, owner.layout.getTitle(), week[0].getTime(), week[1].getTime(),
					owner.planningModel.size() + 1, null, 0L, null, display.getName()));
		}
		owner.refreshPlanning();
	}

	/** Chooses the media types the library shows. */
	static void onFilterMedia(BrowserPanel owner, ActionEvent evt) {
		MediaFilterDialog dialog = new MediaFilterDialog(owner.app, true, owner.filterButton, owner.filterTypes);
		ArrayList<Integer> types = dialog.getSelectedTypes();
		dialog.dispose();
		if (types != null) {
			owner.filterTypes = types;
			owner.sorter.setRowFilter(buildRowFilter(owner, owner.filterField));
		}
	}

	/** Reloads the media library. */
	static void onReload(BrowserPanel owner, ActionEvent evt) {
		owner.reload();
	}

	/** Fills the selected zone from the rooms' planning, with its automatic settings. */
	static void onFillFromPlanning(BrowserPanel owner, ActionEvent evt) {
		if (owner.needsLayout(false)) {
			return;
		}
		DefaultMutableTreeTableNode node = owner.selectedRegionNode();
		LayoutRegion region = node == null ? null : owner.regionOf(node);
		if (region == null) {
			return;
		}
		if (!region.isAutomatic()) {
			GuiUtils.showMessageDialog(owner.app, Messages.getAfficheursMessage("MSG_AVERTISSEMENT_DESIGN_AUTO"), owner.app.getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		owner.treeTable.getSelectionModel().clearSelection();
		int row = owner.treeTable.getRowForPath(new TreePath(owner.treeModel.getPathToRoot(node)));
		owner.treeTable.getSelectionModel().setSelectionInterval(row, row);
		new ScheduleSyncer(owner.app, owner.editor, owner.sessionPanel, region).start();
	}

	/** Selection of another display: its planning is shown. */
	static void onDisplayChanged(BrowserPanel owner, ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			owner.refreshPlanning();
		}
	}

	/** Asks the displays to reload their designs. */
	static void onRefreshDisplays(BrowserPanel owner, ActionEvent evt) {
		DisplayEntry display = (DisplayEntry) owner.displayCombo.getSelectedItem();
		owner.app.getModel().forceRefreshDisplays(display == null ? null : display.getName());
	}

	/** Removes the selected planning entry of the display. */
	static void onRemovePlanning(BrowserPanel owner, ActionEvent evt) {
		Object selected = owner.planningList.getSelectedValue();
		if (!(selected instanceof PlannedDesign)) {
			return;
		}
		TimedEntry entry = ((PlannedDesign) selected).entry;
		if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(owner.app, Messages.getFormattedAfficheursMessage("MSG_SUPPRIMER_SEANCE_HEBDO", new Object[] { entry.getCode() }),
				owner.app.getTitle(), JOptionPane.YES_NO_OPTION)) {
			return;
		}
		if (owner.app.getModel().removeSession(entry)) {
			owner.app.getModel().deleteScheduleDesign(entry);
		}
		owner.refreshPlanning();
	}

	/** Opens the planning grid on the chosen display's week; the list then shows what was planned. */
	static void onShowPlanningGrid(BrowserPanel owner, ActionEvent evt) {
		DisplayEntry display = (DisplayEntry) owner.displayCombo.getSelectedItem();
		if (display == null) {
			return;
		}
		SchedulePanel2 grid = new SchedulePanel2(owner.app);
		grid.showWeek(display.getName(), owner.selectedWeek()[0]);
		JDialog dialog = new JDialog(owner.app, Messages.getAfficheursMessage("LBL_PLANIFICATION_DESIGN"), true);
		dialog.setContentPane(grid);
		dialog.setBounds(owner.app.getBounds());
		dialog.setVisible(true);
		dialog.dispose();
		owner.refreshPlanning();
	}

	/** A double click in the library adds the media. */
	static void handleDoubleClick(BrowserPanel owner) {
		onAddMedia(owner, null);
	}

	static void handleResize(BrowserPanel owner, ComponentEvent e) {
		owner.layers.setBounds(0, 0, owner.getWidth(), owner.getHeight());
		owner.scrollArea.setBounds(0, 0, owner.getWidth(), owner.getHeight());
		SwingUtilities.invokeLater(new RepaintTask(owner));
	}

	/** Another week was chosen: its planning is shown. */
	static void handleStateChange(BrowserPanel owner, ChangeEvent evt) {
		owner.refreshPlanning();
	}

	/** Name filter of the field plus, when some types are chosen, the type filter. */
	static RowFilter<Object, Object> buildRowFilter(BrowserPanel owner, JTextField field) {
		return new TableRowFilter(owner, owner.filterTypes);
	}

	/**
	 * Total duration of a playlist: the durations of the children of the root's child at the
	 * index. A node that is not a playlist (index -1) totals 0.
	 */
	static long computeTotal(TreeTableModel model, int durationColumn, int index) {
		Object root = model.getRoot();
		if (index < 0 || index >= model.getChildCount(root)) {
			return 0L;
		}
		Object playlist = model.getChild(root, index);
		long total = 0L;
		for (int i = 0; i < model.getChildCount(playlist); i++) {
			Object value = model.getValueAt(model.getChild(playlist, i), durationColumn);
			if (value instanceof Long) {
				total += ((Long) value).longValue();
			}
		}
		return total;
	}

	/** Index of the duration column of the playlist tree. */
	static int getDurationColumn(DefaultTreeTableModel model) {
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (TREE_COLUMNS[3].equals(model.getColumnName(i))) {
				return i;
			}
		}
		return 3;
	}
}
