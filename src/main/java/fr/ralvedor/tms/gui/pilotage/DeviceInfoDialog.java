/*
 * Builds a modal, undecorated dialog that shows one server's general details, storage state and
 * current alerts, and lets the user export its certificates to files. The constructor copies every
 * value it is given into package-private fields and builds the widgets. It then stacks a
 * ProgressPanel over the content in a layered pane and schedules RefreshTask2 once to copy those
 * fields into the labels. Helper classes in this package hold a reference to the dialog and reach
 * its fields and methods directly. cancelButtonActionPerformed, WindowCloseListener2 and onToggle
 * all close it the same way: hide, then dispose.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.progress.ThemeColors;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * Implementing ToggleCallback lets other code close this dialog through onToggle without knowing
 * its type.
 */
public final class DeviceInfoDialog extends JDialog implements ToggleCallback {
	/**
	 * Fields left without private are package-private because RefreshTask2 and the other helper
	 * classes in this package read and write them directly.
	 */
	Salle device;
	private ServerPilotagePanel parentWindow;
	ServerLink server;
	private Runnable refreshTask;
	ProgressPanel overlay;
	String serialNumber;
	String modelName;
	String ipAddress;
	String softwareVersion;
	String hardwareVersion;
	/**
	 * Formatted by HypervisorDao.formatDayHour into the server date row.
	 */
	Date serverDate;
	/**
	 * Set from the aIsSlotPres argument; true shows the yes text in the RAID active row, false
	 * shows the no text.
	 */
	boolean raidOk;
	/**
	 * True shows the degraded text in the RAID state row, false shows the OK text.
	 */
	boolean degraded;
	/**
	 * May be null; when set, its total size, position and chunk size fill the disk size, free
	 * space and disk space rows.
	 */
	Segment diskStatus;
	/**
	 * All four texts are resolved once through Messages in the constructor, so they keep the
	 * language that was active when the dialog opened.
	 */
	final String okLabelText;
	final String noLabelText;
	final String yesLabelText;
	final String degradedLabelText;
	/**
	 * The four disk counters start at -1 in the constructor rather than the default 0.
	 */
	long shownTotalSize;
	long shownConsumed;
	long shownChunkSize;
	long polledConsumed;
	long polledChunkSize;
	String certMpeg;
	String certSha256;
	String certSms;
	/**
	 * Comes from device.getServerMessages(); RefreshTask2 writes each entry on its own line of the
	 * alerts area.
	 */
	Vector<String> alerts;
	private JButton exportButton;
	private JButton cancelButton;
	/**
	 * Holds both contentPanel and the progress overlay on top of it.
	 */
	JLayeredPane layers;
	private JScrollPane alertScroll;
	private JSeparator separator;
	JLabel ipManagementValue;
	private JLabel ipManagementLabel;
	JLabel serialValue;
	private JLabel dateLabel;
	JLabel dateValue;
	private JLabel freeSpaceLabel;
	JLabel freeSpaceValue;
	private JLabel diskUsedLabel;
	private JLabel diskSpaceLabel;
	JLabel diskSpaceValue;
	private JLabel raidStateLabel;
	JLabel raidStateValue;
	private JLabel hourLabel;
	private JLabel hourValue;
	private JLabel modelLabel;
	JLabel modelValue;
	private JLabel raidActiveLabel;
	JLabel raidActiveValue;
	private JLabel serialLabel;
	JLabel ipValue;
	private JLabel diskSizeLabel;
	private JLabel ipLabel;
	private JLabel hardwareLabel;
	JLabel hardwareValue;
	private JLabel smVersionLabel;
	private JLabel smVersionValue;
	private JLabel softwareLabel;
	JLabel softwareValue;
	JProgressBar diskBar;
	private JPanel alertsPanel;
	private JPanel buttonPanel;
	private JPanel infoPanel;
	JXPanel contentPanel;
	private JPanel storagePanel;
	JTextArea alertsArea;
	JLabel diskSizeValue;

	/**
	 * Builds, fills and shows the dialog in one call; because the dialog is modal, the constructor
	 * returns only after it has been closed.
	 */
	public DeviceInfoDialog(Dialog aDialog, boolean aModale, ServerPilotagePanel aParentWindow, Salle aDevice,
			ServerLink aServer, ScheduledExecutorService aExecutor, String aSerialNumber, String aModelName,
			String aIpAddress, String aSoftwareVersion, String aHardwareVersion, String aCertSha256, String aCertMpeg,
			String aCertSms, String aIpAlt, Date aDate, boolean aIsSlotPres, boolean aIsDegraded,
			Segment aDiskStatus, String aDcpConfirmMessage) {
		// Owned by aDialog and modal from the start; the later setModal(true) calls repeat this.
		super(aDialog, true);

		Calendar calendar = Calendar.getInstance();

		okLabelText = Messages.getCreationDcpMessage("LBL_OK");
		noLabelText = Messages.getCreationDcpMessage("LBL_NON");
		yesLabelText = Messages.getCreationDcpMessage("LBL_OUI");
		degradedLabelText = Messages.getCreationDcpMessage("MSG_DEGRADE");
		shownConsumed = -1;
		shownChunkSize = -1;
		polledConsumed = -1;
		polledChunkSize = -1;
		parentWindow = aParentWindow;
		device = aDevice;
		server = aServer;
		// device must not be null: this call throws before any widget is built.
		alerts = device.getServerMessages();
		serialNumber = aSerialNumber;
		modelName = aModelName;
		ipAddress = aIpAddress;
		softwareVersion = aSoftwareVersion;
		hardwareVersion = aHardwareVersion;
		serverDate = aDate;
		raidOk = aIsSlotPres;
		degraded = aIsDegraded;
		diskStatus = aDiskStatus;
		certSha256 = aCertSha256;
		certMpeg = aCertMpeg;
		certSms = aCertSms;
		// Must run before the setVisible(false) calls and the overlay below, which use the
		// components it creates.
		initComponents();

		// Hides five rows: free space, disk size, disk space, server hour and SM version;
		// RefreshTask2 still writes text into the three disk rows.
		freeSpaceLabel.setVisible(false);
		freeSpaceValue.setVisible(false);
		diskSizeLabel.setVisible(false);
		diskSizeValue.setVisible(false);
		diskSpaceLabel.setVisible(false);
		diskSpaceValue.setVisible(false);
		hourLabel.setVisible(false);
		hourValue.setVisible(false);
		smVersionLabel.setVisible(false);
		smVersionValue.setVisible(false);
		diskBar.getBackground();
		setLocationRelativeTo(parentWindow);
		setModal(true);
		// Needs parentWindow to be non-null; the overlay gets the main window, the layered pane
		// and the content panel, and is then added to the same pane as the content.
		overlay = new ProgressPanel(parentWindow.getMainTMS(), layers, contentPanel);
		layers.add(overlay);
		// Runs once on the executor's thread after 100 ms and is not repeated, so the labels show
		// only the values passed to this constructor.
		refreshTask = new RefreshTask2(this);
		aExecutor.schedule(refreshTask, 100L, TimeUnit.MILLISECONDS);
		try {
			// The constructor thread sleeps one second, so with the 100 ms delay the task has
			// normally started before the dialog appears; nothing waits for it to finish, and an
			// interruption is only logged.
			Thread.sleep(1000L);
		} catch (Exception ex) {
			LogManager.logAutomationError(ex, null);
		}
		addWindowListener(new WindowCloseListener2(this));
		
		GuiUtils.setScrollBarSizes(this);
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		setLocationRelativeTo(parentWindow);

		// For a modal dialog setVisible(true) blocks until it is hidden, so the repaint and
		// validate below run only after it closes.
		setVisible(true);
		repaint();
		validate();
	}

	/**
	 * Creates every widget, places the three titled panels and the bottom row in contentPanel with
	 * GridBagLayout, puts contentPanel at fixed bounds in the layered pane and packs; it fills in
	 * no device values.
	 */
	private void initComponents() {
		layers = new JLayeredPane();
		contentPanel = new JXPanel();
		infoPanel = new JPanel();
		serialLabel = new JLabel();
		ipValue = new JLabel();
		modelLabel = new JLabel();
		modelValue = new JLabel();
		ipLabel = new JLabel();
		serialValue = new JLabel();
		ipManagementLabel = new JLabel();
		ipManagementValue = new JLabel();
		softwareLabel = new JLabel();
		softwareValue = new JLabel();
		hardwareLabel = new JLabel();
		hardwareValue = new JLabel();
		dateLabel = new JLabel();
		dateValue = new JLabel();
		hourLabel = new JLabel();
		hourValue = new JLabel();
		smVersionLabel = new JLabel();
		smVersionValue = new JLabel();
		storagePanel = new JPanel();
		diskUsedLabel = new JLabel();
		diskBar = new JProgressBar();
		raidActiveLabel = new JLabel();
		raidActiveValue = new JLabel();
		raidStateLabel = new JLabel();
		raidStateValue = new JLabel();
		diskSizeLabel = new JLabel();
		diskSizeValue = new JLabel();
		diskSpaceLabel = new JLabel();
		diskSpaceValue = new JLabel();
		freeSpaceLabel = new JLabel();
		freeSpaceValue = new JLabel();
		buttonPanel = new JPanel();
		cancelButton = new JButton();
		separator = new JSeparator();
		alertsPanel = new JPanel();
		alertScroll = new JScrollPane();
		alertsArea = new JTextArea();
		exportButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(550, 650));
		setModal(true);
		// With no title bar, the dialog can be closed only through the cancel button, the
		// window-closing event or onToggle.
		setUndecorated(true);
		setResizable(false);
		// The listener gets this dialog; formComponentResized defers the layout refresh.
		addComponentListener(new PilotageResizeListener(this));
		getContentPane().setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		contentPanel.setLayout(new GridBagLayout());

		// A key absent from this bundle makes getString throw MissingResourceException, which
		// escapes initComponents and aborts the constructor.
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
		infoPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TLT_INFOS_GENERALES"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		// GridLayout fills row by row, left to right, so each label must be added just before its
		// value; nine rows match the nine pairs below: serial, model, IP, management IP, software,
		// hardware, date, hour and SM version.
		infoPanel.setLayout(new GridLayout(9, 2));

		serialLabel.setText("S/N:");
		infoPanel.add(serialLabel);

		// "jLabel1" is placeholder text; RefreshTask2 overwrites it for each row it fills.
		ipValue.setText("jLabel1");
		infoPanel.add(ipValue);

		modelLabel.setText(bundle.getString("LBL_MODELE"));
		infoPanel.add(modelLabel);

		modelValue.setText("jLabel1");
		infoPanel.add(modelValue);

		ipLabel.setText(bundle.getString("LBL_ADRESSE_IP"));
		infoPanel.add(ipLabel);

		serialValue.setText("jLabel1");
		infoPanel.add(serialValue);

		ipManagementLabel.setText(bundle.getString("LBL_ADRESSE_IP_MANAGEMENT"));
		infoPanel.add(ipManagementLabel);

		ipManagementValue.setText("jLabel1");
		infoPanel.add(ipManagementValue);

		softwareLabel.setText(bundle.getString("LBL_VERSION_LOGICIEL"));
		infoPanel.add(softwareLabel);

		softwareValue.setText("jLabel1");
		infoPanel.add(softwareValue);

		hardwareLabel.setText(bundle.getString("LBL_VERSION_MATERIEL"));
		infoPanel.add(hardwareLabel);

		hardwareValue.setText("jLabel1");
		infoPanel.add(hardwareValue);

		dateLabel.setText(bundle.getString("LBL_DATE_SERVEUR"));
		infoPanel.add(dateLabel);

		dateValue.setText("jLabel1");
		infoPanel.add(dateValue);

		hourLabel.setText("HEURE SERVEUR :");
		infoPanel.add(hourLabel);

		hourValue.setText("jLabel1");
		infoPanel.add(hourValue);

		smVersionLabel.setText("VERSION SM :");
		infoPanel.add(smVersionLabel);

		smVersionValue.setText("jLabel1");
		infoPanel.add(smVersionValue);

		// Row weights decide how extra height is shared: GridBag takes the largest weighty in each
		// row, giving 100 for info, 50 for storage, 100 for row 3 and 1 for the bottom row, so 251
		// spare pixels go 100, 50, 100 and 1.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100D;
		gridBagConstraints.weighty = 100D;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		contentPanel.add(infoPanel, gridBagConstraints);

		storagePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TLT_INFOS_STOCKAGE"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		// Six rows: used-space bar, RAID active, RAID state, disk size, disk space and free space,
		// each a label followed by its value.
		storagePanel.setLayout(new GridLayout(6, 2));

		diskUsedLabel.setText(bundle.getString("LBL_ESPACE_DISQUE_UTILISE"));
		// GridLayout's preferred size uses the widest child, so these 150-pixel labels make each
		// column at least 150 pixels wide in the packed size.
		diskUsedLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(diskUsedLabel);
		storagePanel.add(diskBar);

		raidActiveLabel.setText(bundle.getString("LBL_RAID_ACTIF"));
		raidActiveLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(raidActiveLabel);

		raidActiveValue.setText("jLabel1");
		storagePanel.add(raidActiveValue);

		raidStateLabel.setText(bundle.getString("LBL_ETAT_RAID"));
		raidStateLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(raidStateLabel);

		raidStateValue.setText("jLabel1");
		storagePanel.add(raidStateValue);

		diskSizeLabel.setText("TAILLE DISQUE :");
		diskSizeLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(diskSizeLabel);

		diskSizeValue.setText("jLabel1");
		storagePanel.add(diskSizeValue);

		diskSpaceLabel.setText("ESPACE DISQUE :");
		diskSpaceLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(diskSpaceLabel);

		diskSpaceValue.setText("jLabel1");
		storagePanel.add(diskSpaceValue);

		freeSpaceLabel.setText("ESPACE DISPONIBLE :");
		freeSpaceLabel.setPreferredSize(new Dimension(150, 14));
		storagePanel.add(freeSpaceLabel);

		freeSpaceValue.setText("jLabel1");
		storagePanel.add(freeSpaceValue);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100D;
		gridBagConstraints.weighty = 50D;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		contentPanel.add(storagePanel, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton
				.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
		cancelButton
				.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
		// The listener object gets this dialog.
		cancelButton.addActionListener(new PilotageActionListener(this));
		GridBagConstraints cancelButtonConstraints;
		(cancelButtonConstraints = new GridBagConstraints()).gridx = 0;
		cancelButtonConstraints.gridy = 0;
		cancelButtonConstraints.anchor = GridBagConstraints.EAST;
		cancelButtonConstraints.weightx = 100D;
		buttonPanel.add(cancelButton, cancelButtonConstraints);

		// Bottom row, column 1; the export button takes column 0 of the same row, so export sits
		// on the left and cancel on the right.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 100D;
		gridBagConstraints.weighty = 1D;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 100D;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		contentPanel.add(separator, gridBagConstraints);

		alertsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TLT_ALERTES_EN_COURS"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		alertsPanel.setMinimumSize(new Dimension(156, 76));
		alertsPanel.setPreferredSize(new Dimension(156, 76));
		alertsPanel.setLayout(new GridBagLayout());

		// Twenty columns by three rows sets the area's preferred size; longer alert lists scroll
		// inside alertScroll.
		alertsArea.setColumns(20);
		alertsArea.setRows(3);
		alertScroll.setViewportView(alertsArea);

		GridBagConstraints alertScrollConstraints;
		(alertScrollConstraints = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
		alertScrollConstraints.weightx = 1D;
		alertScrollConstraints.weighty = 1D;
		alertsPanel.add(alertScroll, alertScrollConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100D;
		gridBagConstraints.weighty = 100D;
		contentPanel.add(alertsPanel, gridBagConstraints);

		exportButton.setIcon(new ImageIcon(getClass()
				.getResource("/fr/ralvedor/tms/ressources/imagesPilotage/certificat.png")));
		exportButton.setToolTipText(bundle.getString("LBL_EXPORTER_CERTIFICATS"));
		exportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		exportButton.setBorderPainted(false);
		exportButton.setContentAreaFilled(false);
		exportButton.setIconTextGap(0);
		exportButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/imagesPilotage/certificat-lo.png")));
		exportButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/imagesPilotage/certificat-hi.png")));
		// The listener object gets this dialog.
		exportButton.addActionListener(new PilotageRefreshListener(this));

		GridBagConstraints exportButtonConstraints;
		(exportButtonConstraints = new GridBagConstraints()).gridx = 0;
		exportButtonConstraints.gridy = 4;
		exportButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
		exportButtonConstraints.weightx = 1D;
		exportButtonConstraints.weighty = 1D;
		exportButtonConstraints.insets = new Insets(4, 5, 5, 5);
		contentPanel.add(exportButton, exportButtonConstraints);

		layers.add(contentPanel);
		// JLayeredPane has no layout manager, so without explicit bounds contentPanel would have
		// zero size and not appear.
		contentPanel.setBounds(0, 0, 390, 530);
		GridBagConstraints layersConstraints;
		(layersConstraints = new GridBagConstraints()).fill = GridBagConstraints.BOTH;
		layersConstraints.weightx = 100D;
		layersConstraints.weighty = 100D;
		getContentPane().add(layers, layersConstraints);
		// Sizes the dialog to its preferred layout, but not below the 550 by 650 minimum set
		// above.
		pack();
	}

	/**
	 * The flag is ignored: any toggle, true or false, closes the dialog.
	 */
	@Override
	public final void onToggle(boolean aFlag) {
		setVisible(false);
		dispose();
	}

	void formComponentResized(ComponentEvent event) {
		// invokeLater queues the refresh on the event thread, so it runs after the current resize
		// event has been handled.
		SwingUtilities.invokeLater(new LayoutRefresher(this));
	}

	/** Shows the free space, in bytes, in its (hidden) row. */
	static void updateFreeSpace(DeviceInfoDialog dialog, long freeSpace) {
		// String.valueOf shows the raw number with no unit or grouping, so 1536 is shown as
		// "1536".
		dialog.freeSpaceValue.setText(String.valueOf(freeSpace));
	}

	/** The disk bar turns amber past 90 % used, green below. */
	static Color getDiskBarColor(DeviceInfoDialog dialog) {
		// getPercentComplete is (value - min) / (max - min); with min 0 and max 100, a value of 91
		// gives 0.91 and amber, while exactly 90 gives 0.9, which is not above 0.9, so it stays
		// green.
		return dialog.diskBar.getPercentComplete() > 0.9 ? ThemeColors.AMBER_WARN : ThemeColors.GREEN_OK;
	}

	void cancelButtonActionPerformed(ActionEvent event) {
		setVisible(false);
		dispose();
	}

	// Writes the server certificates into ~/Documents/<device name>
	void exportButtonActionPerformed(ActionEvent event) {
		// If mkdirs fails, the first file write below throws, and the catch shows the failure
		// message.
		try {
			String directory = System.getProperty("user.home") + "/Documents/" + device.getName();
			new File(directory).mkdirs();
			// For model M and address A, the zip is <dir>/M-A.zip; a null model or address appears
			// as "null" in the name through string concatenation.
			String zipPath = directory + "/" + modelName + "-" + ipAddress + ".zip";
			File zipFile = new File(zipPath);
			String basePath = directory + "/" + modelName + "-" + ipAddress;
			// Doremi is the only case that writes three certificates: the empty zip is created
			// first, each certificate is written with a .pem extension argument, then all three
			// are zipped into it.
			if (server instanceof DoremiServer) {
				zipFile.createNewFile();
				File sha256File = FileUtils.createTextFile(basePath + ".cert.sha256", ".pem", certSha256);
				File mpegFile = FileUtils.createTextFile(basePath + ".cert.mpeg", ".pem", certMpeg);
				File smsFile = FileUtils.createTextFile(basePath + ".cert.sms", ".pem", certSms);
				File[] files = { sha256File, mpegFile, smsFile };
				FileUtils.zipFiles(zipPath, true, files);
			} else if (server instanceof ServeurSony) {
				FileUtils.createTextFile(basePath + ".cert.sms", ".txt", certSms);
			} else if (server instanceof ChristieServer) {
				FileUtils.createTextFile(basePath + ".cert.sms", ".txt", certSms);
			} else if (server instanceof ServeurGDC) {
				FileUtils.createTextFile(basePath + ".cert.sms", ".pem", certSms);
			} else if (server instanceof ServeurBarco) {
				FileUtils.createTextFile(basePath + ".cert", ".pem", certSms);
			}
			// The success text ends with the target directory so the user can find the files.
			GuiUtils.showMessageDialog(this,
					Messages.getCreationDcpMessage("MSG_CERTIFICATS_EXPORT_OK") + " "
							+ Messages.getCreationDcpMessage("MSG_DANS") + directory,
					Messages.getMessage("TITRE_APPLI"), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception exception) {
			// Any exception, IO or otherwise, is logged and shown as a warning; files already
			// written before the failure stay on disk.
			LogManager.logAutomationError(exception, null);
			GuiUtils.showMessageDialog(this, Messages.getCreationDcpMessage("MSG_CERTIFICATS_EXPORT_KO"),
					Messages.getMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
		}
	}
}
