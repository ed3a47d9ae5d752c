/*
 * Builds and shows a modal, undecorated calibration window for one screen. It holds a table of
 * measurement dates, a status view of the chosen measurement, a per-channel value table beneath
 * it, and a luminance unit switch between fL and cd/m². The constructor lays out the panels, fills
 * the tables through initialize, and then blocks in setVisible until the dialog closes. initialize
 * and reload pass the chosen date row to fillMeasureTable and then to showStatusPanel, which share
 * tableModel, selectedMeasurement and statusGraph; export reads the same state. Static handle
 * methods receive the dialog explicitly and do the measuring, exporting, closing, resizing and
 * unit switching.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.pilotage.PilotagePanel3;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;
import java.net.InetAddress;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

/**
 * Also acts as a ToggleCallback, so outside code can close it through onToggle.
 */
public final class CalibrationDialog2 extends JDialog implements ToggleCallback {

	/**
	 * Owner window, used as the dialog parent, as the parent for error messages, as the cursor
	 * holder while tables load, and as the source of MainTMS for jobs and exports.
	 */
	PilotagePanel3 pilotageWindow;
	/**
	 * Screen being measured: supplies the calibrated flag that picks the table model and renderer,
	 * plus the IP address and number used by the measure handler and the log text.
	 */
	Salle measureContext;
	private JXTable dateTable;
	private JXTable measureTable;	
	/**
	 * Source of the measurement map keyed by date, the tolerance data, the current measure, the
	 * channel layout (position) and the job label.
	 */
	CalibrationAction measureMode;
	/**
	 * Progress overlay placed in layeredPane and handed to the background request and to each
	 * CalibrationJob.
	 */
	ProgressPanel graphPanel;
	/**
	 * Status view for the selected measurement. showStatusPanel replaces it each time; export
	 * reads its screen panel, so it stays null until a measurement has been shown.
	 */
	CalibrationView statusGraph;
	Measurement selectedMeasurement;
	private MainTMS mainApp;
	private CalibrationCellRenderer measureData = new CalibrationCellRenderer();
	/**
	 * Model of the current measure table. It is set by fillMeasureTable and then reused by
	 * showStatusPanel and openMeasureDialog, so it must be filled before those run.
	 */
	private CalibrationChannelTableModel tableModel;
	private JButton exportButton;
	private JButton measureButton;
	private JButton cancelButton;
	private ButtonGroup unitGroup;
	private JLabel unitLabel;
    JLayeredPane layeredPane;
	private JSeparator separator;
	private JRadioButton cdUnitRadio;
	private JRadioButton fLUnitRadio;
	private JPanel unitPanel;
	private JPanel contentPanel;	
	private JPanel contentsPanel;
	private JScrollPane contentsScroll;
	private JPanel statusHolder;
	private JPanel exportPanel;
	private JPanel mainPanel;
	JXPanel rootPanel;
	private JXPanel bodyPanel;
	private JPanel measureButtonPanel;
	private JScrollPane measureScroll;
	private JPanel spacerPanel;
	
	/**
	 * Parameter disabled turns off the measure button; the dialog is shown at the end of this
	 * constructor, so every field and table must be ready before that call.
	 */
	public CalibrationDialog2(MainTMS mainApp, boolean large, final PilotagePanel3 pilotageWindow, final Salle measureContext, final CalibrationAction measureMode, boolean disabled) {
		// Second argument true makes the dialog modal over the pilotage window's context.
		super(pilotageWindow.getContext(), true);
		
		this.pilotageWindow = pilotageWindow;
		this.measureContext = measureContext;
		this.measureMode = measureMode;
		this.mainApp = mainApp;
		
		unitGroup = new ButtonGroup();
		this.layeredPane = new JLayeredPane();
		this.rootPanel = new JXPanel();
		this.mainPanel = new JPanel();
		this.bodyPanel = new JXPanel();
		this.contentPanel = new JPanel();
		this.contentsPanel = new JPanel();
		this.contentsScroll = new JScrollPane();
		this.statusHolder = new JPanel();
		this.measureScroll = new JScrollPane();
		this.measureButtonPanel = new JPanel();
		this.measureButton = new JButton();
		this.spacerPanel = new JPanel();
		this.exportPanel = new JPanel();
		this.exportButton = new JButton();
		this.unitPanel = new JPanel();
		this.cancelButton = new JButton();
		this.unitLabel = new JLabel();
		this.fLUnitRadio = new JRadioButton();
		this.cdUnitRadio = new JRadioButton();
		this.separator = new JSeparator();
		GridBagConstraints c;
		GridBagConstraints gridBagConstraints;
		GridBagConstraints statusHolderConstraints;

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Fixed 1200 by 700 size with no frame decoration and no resizing; the window can only be
		// closed from its own controls or through onToggle.
		this.setMinimumSize(new Dimension(1200, 700));
		this.setModal(true);
		this.setUndecorated(true);
		this.setPreferredSize(new Dimension(1200, 700));
		this.setResizable(false);
		this.addComponentListener(new CalibrationFrameResizeListener(this));
		this.getContentPane().setLayout(new GridBagLayout());

		this.layeredPane.setMinimumSize(new Dimension(10, 10));
		this.layeredPane.setLayout(new GridBagLayout());

		this.rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.rootPanel.setMinimumSize(new Dimension(10, 10));
		this.rootPanel.setPreferredSize(new Dimension(10, 10));
		this.rootPanel.setLayout(new GridBagLayout());

		this.mainPanel.setLayout(new GridBagLayout());

		this.bodyPanel.setLayout(new GridBagLayout());

		this.contentPanel.setBorder(BorderFactory.createTitledBorder(""));
		this.contentPanel.setLayout(new GridBagLayout());

		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		// Left column: the date table goes inside this titled panel and is set later through
		// contentsScroll's viewport.
		this.contentsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		this.contentsPanel.setLayout(new GridBagLayout());

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		this.contentsPanel.add(this.contentsScroll, c);

		// The contentPanel grid keeps the date list at columns 0-1, rows 2-8, the status view at
		// columns 2-5, rows 1-8, the measure button at row 1 and the measure table and export
		// button on row 9. Equal weightx of 50 splits spare width evenly between the list and the
		// status view.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 50.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		this.contentPanel.add(this.contentsPanel, gridBagConstraints);

		this.statusHolder.setBorder(BorderFactory.createTitledBorder(null, "Status :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		// 480 by 290 is only the start size; showStatusPanel resets it to CalibrationView.viewSize
		// once a measurement is shown.
		this.statusHolder.setMinimumSize(new Dimension(480, 290));
		this.statusHolder.setPreferredSize(new Dimension(480, 290));
		this.statusHolder.setLayout(new GridBagLayout());

		statusHolderConstraints = new GridBagConstraints();
		statusHolderConstraints.gridx = 2;
		statusHolderConstraints.gridy = 1;
		statusHolderConstraints.gridwidth = 4;
		statusHolderConstraints.gridheight = 8;
		statusHolderConstraints.fill = GridBagConstraints.BOTH;
		statusHolderConstraints.weightx = 50.0;
		statusHolderConstraints.weighty = 100.0;
		statusHolderConstraints.insets = new Insets(0, 0, 5, 0);
		this.contentPanel.add(this.statusHolder, statusHolderConstraints);

		this.measureScroll.setAutoscrolls(true);
		this.measureScroll.setMinimumSize(new Dimension(22, 50));
		// Weighty 10 against 100 for the panels above keeps this table short: of the extra height
		// on these rows, roughly a tenth goes to row 9.
		this.measureScroll.setPreferredSize(new Dimension(3, 50));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 10.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.contentPanel.add(this.measureScroll, gridBagConstraints);

		this.measureButtonPanel.setLayout(new GridBagLayout());

		this.measureButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/play48.png")));
		bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
		this.measureButton.setText(bundle.getString("MSG_MESURE"));
		this.measureButton.setBorderPainted(false);
		this.measureButton.setContentAreaFilled(false);
		this.measureButton.setFocusPainted(false);
		this.measureButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/play-lo48.png")));
		this.measureButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/play-hi48.png")));
		this.measureButton.addActionListener(new CalibrationFrameActionListener(this));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 10, 5, 5);
		this.measureButtonPanel.add(this.measureButton, c);

		// A spacer with weightx 100 and no gridx takes the next free cell and absorbs the spare
		// width, keeping the measure button at the left.
		c = new GridBagConstraints();
		c.weightx = 100.0;
		this.measureButtonPanel.add(this.spacerPanel, c);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 30.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		this.contentPanel.add(this.measureButtonPanel, gridBagConstraints);

		this.exportPanel.setLayout(new GridBagLayout());

		// Export button writes the selected measurement into a spreadsheet; it is disabled at the
		// end of the constructor for screens that are already calibrated.
		this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/exporter.png")));
		bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
		this.exportButton.setText(bundle.getString("BTN_EXPORTER"));
		this.exportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.exportButton.setBorderPainted(false);
		this.exportButton.setContentAreaFilled(false);
		this.exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.exportButton.setIconTextGap(0);
		this.exportButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/exporter-lo.png")));
		this.exportButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/exporter-hi.png")));
		this.exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.exportButton.addActionListener(new CalibrationFrameCloseListener(this));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 10, 5, 5);
		this.exportPanel.add(this.exportButton, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 9;
		this.contentPanel.add(this.exportPanel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.insets = new Insets(0, 0, 5, 10);
		this.bodyPanel.add(this.contentPanel, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		this.mainPanel.add(this.bodyPanel, c);

		// The root grid stacks the main body at row 1, a separator at row 4 and the unit bar at
		// row 5; only the body has a large weighty, so the extra height goes to it.
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.insets = new Insets(5, 5, 0, 5);
		this.rootPanel.add(this.mainPanel, c);

		this.unitPanel.setLayout(new GridBagLayout());

		this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
		this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
		this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
		this.cancelButton.addActionListener(new DialogActionListener(this));
		// Weightx 999 against 1 each for the label and two radios sends almost all spare width
		// (999 of 1002 parts) to this cell, and the EAST anchor pins the cancel button to the
		// right edge.
		c = new GridBagConstraints();
		c.gridx = 4;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.weightx = 999.0;
		this.unitPanel.add(this.cancelButton, c);

		bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCalibration");
		this.unitLabel.setText(bundle.getString("LBL_LUMINANCE_UNIT"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 0, 0);
		this.unitPanel.add(this.unitLabel, c);

		// fL is selected before its listener is attached, so this default fires no unit change;
		// initialize may switch to cd/m² later from stored preferences.
		this.unitGroup.add(this.fLUnitRadio);
		this.fLUnitRadio.setSelected(true);
		this.fLUnitRadio.setText("fL");
		this.fLUnitRadio.addItemListener(new DialogItemListener(this));
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 0, 0);
		this.unitPanel.add(this.fLUnitRadio, c);

		this.unitGroup.add(this.cdUnitRadio);
		this.cdUnitRadio.setText("cd/m\u00b2");
		this.cdUnitRadio.addItemListener(new DialogSecondItemListener(this));
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 0, 0);
		this.unitPanel.add(this.cdUnitRadio, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTH;
		c.weightx = 100.0;
		c.weighty = 1.0;
		c.insets = new Insets(5, 0, 5, 0);
		this.rootPanel.add(this.unitPanel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.SOUTH;
		c.weighty = 1.0;
		c.insets = new Insets(5, 0, 0, 0);
		this.rootPanel.add(this.separator, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 100.0;
		c.weighty = 100.0;
		c.insets = new Insets(0, 0, 2, 3);
		this.layeredPane.add(this.rootPanel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 100.0;
		c.weighty = 100.0;
		this.getContentPane().add(this.layeredPane, c);

		// Layout is packed before the progress panel is added, and the panel receives both the
		// layered pane and rootPanel.
		this.pack();
		this.setModal(true);
		graphPanel = new ProgressPanel(pilotageWindow.getMainTMS(), this.layeredPane, rootPanel);
		this.layeredPane.add(graphPanel);
		initialize();
		// For a tablet web-service model, a CalibrationRequest runs on its own thread. The modal
		// setVisible below blocks this constructor, so work done here on the calling thread could
		// not proceed while the dialog is open.
		if(mainApp.getModel() instanceof TabletWebServiceClient){
			CalibrationRequest request = new CalibrationRequest(graphPanel, mainApp, this, this.measureContext);
			CalibrationRequestRunnable r = new CalibrationRequestRunnable(request);
			Thread thread = new Thread(r);
			thread.start();
		}
		if (measureContext.isCalibrated()){
			exportButton.setEnabled(false);
		}
		// Modal setVisible blocks here until the dialog is hidden or disposed, so the constructor
		// returns only after the window closes.
		measureButton.setEnabled(!disabled);
		this.setVisible(true);
	}

	/**
	 * Runs once from the constructor. It adds the window listener, centres the dialog on the
	 * pilotage window, fills both tables and the status view, and restores the saved luminance
	 * unit.
	 */
	public final void initialize() {
		
		addWindowListener(new CalibrationFrameWindowListener(this));
		
		this.setLocationRelativeTo(pilotageWindow);

		this.fillDateTable(measureMode.getMeasures());
		// The offset is read from the newly built date table before row 0 is selected. With no
		// selection yet it stays 0, which is the row then selected and shown.
		int offset = 0;
		if(dateTable.getSelectedRow()!=-1){
			offset = dateTable.getSelectedRow();
		}
		// With no measurements nothing is selected, so tableModel, statusGraph and
		// selectedMeasurement keep their earlier values, null on first display.
		if(!measureMode.getMeasures().isEmpty()){
			dateTable.setRowSelectionInterval(0, 0);
			this.fillMeasureTable(((DateTableModel)dateTable.getModel()).readingAt(offset), measureMode.getData(), 
			(Date) ((DateTableModel)dateTable.getModel()).getValueAt(offset, 0));
			this.showStatusPanel(((DateTableModel)dateTable.getModel()).readingAt(offset));
		}
    	Preferences prefs = Preferences.userNodeForPackage(MainTMS.class);
    	// The unit is stored as the decimal text of an int constant. The empty default matches
    	// neither constant, so fL stays selected. Selecting cd/m² through the group fires the
    	// radios' item listeners, the same path as a user click.
    	String unit = prefs.get("Luminance_unit", "");
    	if (unit.equals(CalibrationAction.unitCd+"")){
    		cdUnitRadio.setSelected(true);
    	}
    	this.repaint();
		this.validate();
	}

	/**
	 * Rebuilds the date table, measure table and status view from the current measures without
	 * touching the window listener, the location or the unit setting; the first date row is
	 * selected again.
	 */
	public final void reload() {
		this.fillDateTable(measureMode.getMeasures());
		int offset = 0;
		if(dateTable.getSelectedRow()!=-1){
			offset = dateTable.getSelectedRow();
		}
		if(!measureMode.getMeasures().isEmpty()){
			dateTable.setRowSelectionInterval(0, 0);
			this.fillMeasureTable(((DateTableModel)dateTable.getModel()).readingAt(offset), measureMode.getData(), 
			(Date) ((DateTableModel)dateTable.getModel()).getValueAt(offset, 0));
			this.showStatusPanel(((DateTableModel)dateTable.getModel()).readingAt(offset));
		}
    	this.repaint();
		this.validate();
	}

	@Override
	public final void onToggle(boolean b) {
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Each call builds a new table with its own listeners and puts it in the viewport in place of
	 * the old one. The wait cursor on the pilotage window is restored in finally even when
	 * building fails, and any failure is shown against that window.
	 */
	private void fillDateTable(HashMap<Date, Measurement> mesures) {
		try {
			pilotageWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			DateTableModel providedModel = new DateTableModel(mesures);

			dateTable = new JXTable(providedModel);
			configureDateTable(dateTable);
			contentsScroll.add(dateTable);
			contentsScroll.setViewportView(dateTable);
			this.repaint();
			this.validate();

		} catch(Exception e) {
			HypervisorDao.showError(e, pilotageWindow);
		} finally {
			pilotageWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Removes every CalibrationView currently in statusHolder before adding the new one, so only
	 * one is ever shown. The view gets the current tableModel, so fillMeasureTable must run first.
	 * The removal loop works on the array that getComponents returns, so removing during it is
	 * allowed.
	 */
	public final void showStatusPanel(Measurement selectedMeasurement) {
		for (Component component : this.statusHolder.getComponents()) {
			if(component instanceof CalibrationView){
				this.statusHolder.remove(component);
			}
		}
		
		this.selectedMeasurement = selectedMeasurement;
		statusGraph = new CalibrationView(this, measureMode, selectedMeasurement, measureContext.isCalibrated(), this.tableModel);
		statusGraph.setPreferredSize(CalibrationView.viewSize);
		statusGraph.setMinimumSize(CalibrationView.viewSize);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		statusHolder.setPreferredSize(CalibrationView.viewSize);
		statusHolder.setMinimumSize(CalibrationView.viewSize);
		statusHolder.add(statusGraph, c);
		this.repaint();
		this.validate();
		
	}
	
	/**
	 * Sorting and column reordering are turned off so a view row index equals the model row index;
	 * initialize and reload pass view rows directly to readingAt.
	 */
	private void configureDateTable(JXTable dateTable) {
		
		dateTable.setRowHeight(32);
		
		dateTable.getTableHeader().setPreferredSize(new Dimension((int) dateTable.getTableHeader().getPreferredSize().getWidth(), 32));
		dateTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		dateTable.setDefaultRenderer(Date.class, new DateCellRenderer());
		
		dateTable.setSortable(false);
		dateTable.getTableHeader().setReorderingAllowed(false);

		// getColumn by name throws IllegalArgumentException if the model has no DATE column;
		// fillDateTable catches it and shows the error.
		dateTable.getColumn("DATE").setPreferredWidth(150);

		dateTable.getSelectionModel().addListSelectionListener(new DateSelectionListener(this, dateTable));
		
		dateTable.addKeyListener(new DateKeyListener(this, dateTable));
		
	}

	/**
	 * Calibrated screens get a SummaryTableModel and a calibrated-only Float renderer; other
	 * screens get a CalibrationChannelTableModel with the table's default renderers. The renderer
	 * is installed only when a measurement is given.
	 */
	public final void fillMeasureTable(Measurement selectedMeasurement, CalibrationTolerance reference, Date date) {
		try {
			this.selectedMeasurement = selectedMeasurement;
			pilotageWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
			if (measureContext.isCalibrated()){
				this.tableModel = new SummaryTableModel(measureMode, selectedMeasurement, reference, date);
			}else{
				this.tableModel = new CalibrationChannelTableModel(measureMode, selectedMeasurement, reference, date);
			}

			measureTable = new JXTable(tableModel);
			configureMeasureTable(measureTable);
			if (this.selectedMeasurement!=null){
				if (measureContext.isCalibrated()){
					measureTable.setDefaultRenderer(Float.class, new CalibrationCellRenderer(this.selectedMeasurement, measureMode.getCurrentMeasure(), reference, measureContext.isCalibrated()));
				}
			}
			measureScroll.add(measureTable);
			measureScroll.setViewportView(measureTable);
			// Under multiple-interval selection this selects the first two rows, 0 and 1.
			measureTable.getSelectionModel().addSelectionInterval(0, 1);
			this.repaint();
			this.validate();
		} catch(Exception e) {
			HypervisorDao.showError(e, pilotageWindow);
		} finally {
			pilotageWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Column widths are capped before any columns are removed, so every index in the loop still
	 * exists. Example: with 10 columns each gets 120 px, 1200 px in total.
	 */
	private void configureMeasureTable(JXTable measureTable) {
		
		measureTable.setRowHeight(32);
		
		measureTable.getTableHeader().setPreferredSize(new Dimension((int) measureTable.getTableHeader().getPreferredSize().getWidth(), 32));
		measureTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		measureTable.setSortable(false);
		measureTable.getTableHeader().setReorderingAllowed(false);

		for(int i=0;i<measureTable.getColumnCount();i++){
			measureTable.getColumn(i).setMaxWidth(120);
			measureTable.getColumn(i).setPreferredWidth(120);
		}
		// The 5.1 layout has no surround back channels
		if ((this.measureMode.getPosition())==CalibrationAction.channelsFiveOne) {
			// removeColumn only hides the column from the view's column model; the model data for
			// these channels stays, and a missing name throws, which fillMeasureTable catches.
			measureTable.removeColumn(measureTable.getColumn("BRs"));
			measureTable.removeColumn(measureTable.getColumn("BLs"));
    	}
		
	}
	
	/**
	 * Opens a CalibrationDialog for the given r, g, b values and measurement, sharing this
	 * dialog's tableModel so both work on the same channel data.
	 */
	public final void openMeasureDialog(String r, String g, String b, Measurement selectedMeasurement) {
		pilotageWindow.getMainTMS();
		new CalibrationDialog(true, this, measureContext, measureMode, r, g, b, selectedMeasurement, this.tableModel);
	}
	
	/**
	 * Switches the unit on the tolerance data and on CalibrationCellRenderer. setDisplayMode is
	 * called on the class, so it affects every renderer. The repaint then redraws the tables in
	 * the new unit; errors are shown with no parent window.
	 */
	private void applyUnit(int i) {
		try {
			this.measureMode.getData().setChannelMode(i);
			CalibrationCellRenderer.setDisplayMode(i);
			this.repaint();
			this.validate();
    	} catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
	}

	/**
	 * Writes the unit as decimal text under Luminance_unit in the user preferences node for the
	 * MainTMS package; initialize reads that key back.
	 */
	private static void saveLuminanceUnit(int i) {
		try {
    		Preferences prefs = Preferences.userNodeForPackage(MainTMS.class);
    		prefs.put("Luminance_unit", i+"");
		} catch(Exception e) {
			HypervisorDao.showError(e, null);
		}
	}
	
	private void logEvent(String event) {
		// Logged text reads, for screen 3, "Screen 3: Start calibration measurement", sent as a
		// local TMS event for the current account.
		mainApp.getModel().notifyUserLogin("Local", mainApp.getCurrentAccount(), "TMS", "Calibration measurement", "Screen "+this.measureContext.getNumber()+": "+event);
	}

	/**
	 * The repaint task is queued with invokeLater, so it runs on the event dispatch thread after
	 * the current resize event has been handled.
	 */
	static void handleComponentResized(CalibrationDialog2 dialog, ComponentEvent event) {
		SwingUtilities.invokeLater(new CalibrationFrameRepaintTask(dialog));
	}

	/**
	 * Static handlers like this one reach the dialog's package-private and private members through
	 * the dialog argument.
	 */
	static void handleMeasureAction(CalibrationDialog2 dialog, ActionEvent event) {
		try {
			// Only start a measurement when the screen answers within one second
			if (InetAddress.getByName(dialog.measureContext.getIpAddress()).isReachable(1000)) {
				// When the screen does not answer, no job starts and nothing is reported. A lookup
				// or probe failure goes to reportError instead.
				dialog.logEvent("Start calibration measurement");
				MainTMS mainTms = dialog.pilotageWindow.getMainTMS();
				// The job gets the progress panel and this dialog, so progress and results are
				// tied to this window; the final argument is null.
				CalibrationJob task = new CalibrationJob(mainTms, dialog.graphPanel, dialog.measureMode, dialog, dialog.measureContext, dialog.measureMode.getLabel(), null);
				task.start();
			}
		} catch(Exception e) {
			HypervisorDao.reportError(e, null, true, null);
		}
	}

	static void handleExportAction(CalibrationDialog2 dialog, ActionEvent event) {
		try {
			FileDownloader copier = new FileDownloader();
			// The spreadsheet always goes to calibration.xls in the system temp directory, and the
			// exporter writes into that copy.
			File file = new File(System.getProperty("java.io.tmpdir") + File.separator + "calibration.xls");
			InputStream template;
			// Only the 7.1 layout uses the full template; every other position uses the 5.1
			// template.
			if (dialog.measureMode.getPosition() == CalibrationAction.channelsSevenOne) {
				template = dialog.getClass().getResourceAsStream("/fr/ralvedor/tms/ressources/imagesPilotage/calibration.xls");
			} else {
				template = dialog.getClass().getResourceAsStream("/fr/ralvedor/tms/ressources/imagesPilotage/calibration5.1.xls");
			}
			copier.copyStreamToFile(template, file);
			// Needs statusGraph and selectedMeasurement from an earlier showStatusPanel. Without
			// them the call fails, and the exception is shown through the catch below.
			MeasurementReportExporter.exportReport(dialog.pilotageWindow.getMainTMS(), dialog.measureContext, dialog.selectedMeasurement, dialog.measureMode.getCurrentMeasure(), dialog.measureMode.getData(), file.getPath(), dialog.statusGraph.getScreenPanel(), dialog.measureMode.getPosition(), dialog.measureMode.getData().getChannelMode());
			dialog.logEvent("Export measure result");
		} catch(Exception e) {
			HypervisorDao.showError(e, dialog);
		}
	}

	static void handleCancelAction(CalibrationDialog2 dialog, ActionEvent event) {
		// Hides the window and then releases it, which also ends the blocked modal setVisible in
		// the constructor.
		dialog.setVisible(false);
		dialog.dispose();
	}

	static void handleFlUnitChanged(CalibrationDialog2 dialog, ItemEvent event) {
		// A radio group switch also sends a DESELECTED event to the other radio. Only SELECTED is
		// acted on here, so each change applies and saves the unit once.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			dialog.applyUnit(CalibrationAction.unitFl);
			saveLuminanceUnit(CalibrationAction.unitFl);
		}
	}

	static void handleCdUnitChanged(CalibrationDialog2 dialog, ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			dialog.applyUnit(CalibrationAction.unitCd);
			saveLuminanceUnit(CalibrationAction.unitCd);
		}
	}

}
