/*
 * Shows a modal, undecorated dialog with a projector's general data, lamp data, temperatures and
 * current alerts. All of these arrive as ready-made strings except the alerts, which come from the
 * projector. The constructor builds every component and lays out a content panel inside a
 * JLayeredPane together with a progress overlay. It then fills the value labels and shows itself,
 * so construction blocks until the dialog is closed. Listeners in the same package read the
 * package-visible fields: ResizeListener2 and LayoutRefreshTask keep the content panel and overlay
 * sized to the layered pane, ExportCertificatesListener writes the certificates, and
 * CancelListener, WindowCloseListener and onToggle hide and dispose the dialog.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

public final class PilotageDialog2 extends JDialog implements ToggleCallback {

    private ProjectorPanel controller;

    /**
     * Progress panel stacked in the layered pane over the same area as contentPanel. It is created
     * only after pack and is resized together with contentPanel by LayoutRefreshTask.
     */
    ProgressPanel overlay;
    /**
     * Read by ExportCertificatesListener, which uses its label as the export folder name.
     */
    Salle device;
    private String ipAddress;
    /**
     * model and serialNumber also form the exported file's base name, as model-serialNumber.
     */
    String model;
    String serialNumber;
    private String interiorTemperature;
    private String redTemperature;
    private String greenTemperature;
    private String blueTemperature;
    private String exhaustTemperature;
    private String lampSerialNumber;
    private String lampModel;
    private String remainingTime;
    private String lifeExpectancy;
    private String usageTime;
    /**
     * Certificate text; the export button is shown only when this is non-null, non-empty and not
     * "N/A".
     */
    String certificates;
    /**
     * Alert lines taken from the projector in the constructor and written into alertArea by
     * fillAlerts.
     */
    private Vector<String> alerts;

    private JButton exportButton;
    private JButton cancelButton;
    /**
     * Holds contentPanel and overlay. Because it has no layout manager, their bounds are set by
     * hand here and in LayoutRefreshTask.
     */
    JLayeredPane layeredPane;
    private JScrollPane alertScrollPane;
    private JSeparator separator;
    private JLabel ipValueLabel;
    private JLabel remainingTimeLabel;
    private JLabel remainingTimeValueLabel;
    private JLabel lifeExpectancyLabel;
    private JLabel lifeExpectancyValueLabel;
    private JLabel usageTimeLabel;
    private JLabel usageTimeValueLabel;
    private JLabel modelLabel;
    private JLabel modelValueLabel;
    private JLabel serialNumberLabel;
    private JLabel lampSerialNumberLabel;
    private JLabel lampSerialNumberValueLabel;
    private JLabel serialNumberValueLabel;
    private JLabel blueTemperatureLabel;
    private JLabel blueTemperatureValueLabel;
    private JLabel greenTemperatureLabel;
    private JLabel greenTemperatureValueLabel;
    private JLabel redTemperatureLabel;
    private JLabel redTemperatureValueLabel;
    private JLabel exhaustTemperatureLabel;
    private JLabel exhaustTemperatureValueLabel;
    private JLabel interiorTemperatureLabel;
    private JLabel interiorTemperatureValueLabel;
    private JLabel ipAddressLabel;
    private JLabel lampModelLabel;
    private JLabel lampModelValueLabel;
    private JPanel alertPanel;
    private JPanel buttonPanel;
    private JPanel infoPanel;
    /**
     * Black-bordered panel that holds all visible content in a GridBagLayout; its bounds follow
     * the layered pane.
     */
    JXPanel contentPanel;
    private JPanel lampPanel;
    private JPanel temperaturePanel;
    private JTextArea alertArea;

    /**
     * projector is used only for its message list. controller must be non-null because it
     * positions the dialog and supplies getMainTMS for the overlay.
     */
    public PilotageDialog2(final Dialog parent, final boolean modal,
	    final ProjectorPanel controller, final Salle device,
	    final ProjectorBase projector, final ScheduledExecutorService timer,
	    final String ipAddress, final String model,
	    final String serialNumber, final String interiorTemperature,
	    final String redTemperature, final String greenTemperature,
	    final String blueTemperature, final String exhaustTemperature,
	    final String lampSerialNumber, final String lampModel,
	    final String remainingTime, final String lifeExpectancy,
	    final String usageTime, final String certificates) {
	super(parent, true);
	this.controller = controller;
	this.controller = controller;
	// The Vector reference returned by the projector is kept, so fillAlerts reads whatever it
	// holds when the constructor reaches that call.
	this.alerts = projector.getMessages();
	this.ipAddress = ipAddress;
	this.model = model;
	this.serialNumber = serialNumber;
	this.lampSerialNumber = lampSerialNumber;
	this.interiorTemperature = interiorTemperature;
	this.redTemperature = redTemperature;
	this.greenTemperature = greenTemperature;
	this.blueTemperature = blueTemperature;
	this.exhaustTemperature = exhaustTemperature;
	this.lampModel = lampModel;
	this.remainingTime = remainingTime;
	this.lifeExpectancy = lifeExpectancy;
	this.usageTime = usageTime;
	this.certificates = certificates;
	this.device = device;

	// Every component is created first; the code below only configures and places them.
	layeredPane = new JLayeredPane();
	contentPanel = new JXPanel();
	infoPanel = new JPanel();
	serialNumberLabel = new JLabel();
	serialNumberValueLabel = new JLabel();
	modelLabel = new JLabel();
	modelValueLabel = new JLabel();
	ipAddressLabel = new JLabel();
	ipValueLabel = new JLabel();
	lampPanel = new JPanel();
	lampModelLabel = new JLabel();
	lampModelValueLabel = new JLabel();
	lampSerialNumberLabel = new JLabel();
	lampSerialNumberValueLabel = new JLabel();
	lifeExpectancyLabel = new JLabel();
	lifeExpectancyValueLabel = new JLabel();
	remainingTimeLabel = new JLabel();
	remainingTimeValueLabel = new JLabel();
	usageTimeLabel = new JLabel();
	usageTimeValueLabel = new JLabel();
	temperaturePanel = new JPanel();
	interiorTemperatureLabel = new JLabel();
	interiorTemperatureValueLabel = new JLabel();
	redTemperatureLabel = new JLabel();
	redTemperatureValueLabel = new JLabel();
	greenTemperatureLabel = new JLabel();
	greenTemperatureValueLabel = new JLabel();
	blueTemperatureLabel = new JLabel();
	blueTemperatureValueLabel = new JLabel();
	exhaustTemperatureLabel = new JLabel();
	exhaustTemperatureValueLabel = new JLabel();
	buttonPanel = new JPanel();
	cancelButton = new JButton();
	separator = new JSeparator();
	alertPanel = new JPanel();
	alertScrollPane = new JScrollPane();
	alertArea = new JTextArea();
	exportButton = new JButton();

	// Closing the window disposes it. Being undecorated, the dialog has no title-bar close button,
	// so the cancel button is its visible way to close.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	// This minimum is larger than the content panel's starting 390x530 bounds, so a resize through
	// ResizeListener2 is what stretches the panel to fill the dialog.
	setMinimumSize(new Dimension(650, 650));
	setModal(true);
	setUndecorated(true);
	setResizable(false);

	// Registered before any sizing, so every later resize queues a LayoutRefreshTask.
	addComponentListener(new ResizeListener2(this));

	getContentPane().setLayout(new GridBagLayout());

	this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(
		0, 0, 0), 5));
	this.contentPanel.setLayout(new GridBagLayout());

	// getBundle throws MissingResourceException when the bundle is absent, and getString throws
	// for a missing key. Both calls sit outside the try below, so the constructor would fail.
	final ResourceBundle messages = ResourceBundle
		.getBundle("fr/ralvedor/tms/ressources/"
			+ "langues/MessagesTmsPilotage");

	this.infoPanel.setBorder(BorderFactory.createTitledBorder(null,
		messages.getString("TLT_INFOS_GENERALES"),
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	// GridLayout fills row by row, so adding each name label just before its value puts each pair
	// side by side; 3 rows by 2 columns fit the three pairs.
	this.infoPanel.setLayout(new GridLayout(3, 2));

	this.serialNumberLabel.setText(messages.getString("LBL_NUMERO_SERIE"));
	// GridLayout sizes every cell to the largest preferred size among its children. One label 150
	// pixels wide therefore makes every column of this panel at least that wide in its preferred
	// size, and labels without this setting follow suit.
	this.serialNumberLabel.setPreferredSize(new Dimension(150, 14));
	this.infoPanel.add(this.serialNumberLabel);
	// Placeholder text, replaced with the real value once the layout is built.
	this.serialNumberValueLabel.setText("jLabel1");
	this.infoPanel.add(this.serialNumberValueLabel);

	this.modelLabel.setText(messages.getString("LBL_MODELE"));
	this.modelLabel.setPreferredSize(new Dimension(150, 14));
	this.infoPanel.add(this.modelLabel);
	this.modelValueLabel.setText("jLabel1");
	this.infoPanel.add(this.modelValueLabel);

	this.ipAddressLabel.setText(messages.getString("LBL_ADRESSE_IP"));
	this.ipAddressLabel.setPreferredSize(new Dimension(150, 14));
	this.infoPanel.add(this.ipAddressLabel);
	this.ipValueLabel.setText("jLabel1");
	this.infoPanel.add(this.ipValueLabel);

	// Rows of contentPanel are: 0 general info, 1 lamp, 2 temperatures, 3 alerts and separator, 4
	// export and cancel buttons. Spare height is shared by the largest weighty in each row, here
	// 40, 60, 60, 100 and 1. For example, row 3 gets 100 of the 261 shares.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 100;
	gridBagConstraints.weighty = 40;
	gridBagConstraints.insets = new Insets(5, 5, 0, 5);
	this.contentPanel.add(this.infoPanel, gridBagConstraints);

	this.lampPanel.setBorder(BorderFactory.createTitledBorder(null,
		messages.getString("TLT_INFOS_LAMPE"),
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	// Five rows for the five lamp pairs added below.
	this.lampPanel.setLayout(new GridLayout(5, 2));

	this.lampModelLabel.setText(messages.getString("LBL_MODELE_LAMP"));
	this.lampModelLabel.setPreferredSize(new Dimension(150, 14));
	this.lampPanel.add(this.lampModelLabel);
	this.lampModelValueLabel.setText("jLabel1");
	this.lampPanel.add(this.lampModelValueLabel);

	this.lampSerialNumberLabel
		.setText(messages.getString("LBL_NUMERO_SERIE"));
	this.lampPanel.add(this.lampSerialNumberLabel);
	this.lampSerialNumberValueLabel.setText("jLabel1");
	this.lampPanel.add(this.lampSerialNumberValueLabel);

	this.lifeExpectancyLabel
		.setText(messages.getString("LBL_DUREE_DE_VIE_ESTIMEE"));
	this.lifeExpectancyLabel.setPreferredSize(new Dimension(150, 14));
	this.lampPanel.add(this.lifeExpectancyLabel);
	this.lifeExpectancyValueLabel.setText("jLabel1");
	this.lampPanel.add(this.lifeExpectancyValueLabel);

	this.remainingTimeLabel.setText(messages.getString("LBL_TEMPS_RESTANT"));
	this.remainingTimeLabel.setPreferredSize(new Dimension(150, 14));
	this.lampPanel.add(this.remainingTimeLabel);
	this.remainingTimeValueLabel.setText("jLabel1");
	this.lampPanel.add(this.remainingTimeValueLabel);

	this.usageTimeLabel.setText(messages.getString("LBL_TEMPS_UTILISATION"));
	this.usageTimeLabel.setPreferredSize(new Dimension(150, 14));
	this.lampPanel.add(this.usageTimeLabel);
	this.usageTimeValueLabel.setText("jLabel1");
	this.lampPanel.add(this.usageTimeValueLabel);

	final GridBagConstraints lampPanelConstraints = new GridBagConstraints();
	lampPanelConstraints.gridx = 0;
	lampPanelConstraints.gridy = 1;
	lampPanelConstraints.gridwidth = 2;
	lampPanelConstraints.fill = GridBagConstraints.BOTH;
	lampPanelConstraints.weightx = 100;
	lampPanelConstraints.weighty = 60;
	lampPanelConstraints.insets = new Insets(5, 5, 0, 5);
	this.contentPanel.add(this.lampPanel, lampPanelConstraints);

	this.temperaturePanel.setBorder(BorderFactory.createTitledBorder(null,
		messages.getString("TLT_TEMPERATURES"),
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	// Five rows for the interior, red, green, blue and exhaust pairs.
	this.temperaturePanel.setLayout(new GridLayout(5, 2));

	this.interiorTemperatureLabel.setText(messages
		.getString("LBL_INTERIEUR"));
	this.interiorTemperatureLabel.setPreferredSize(new Dimension(150, 14));
	this.temperaturePanel.add(this.interiorTemperatureLabel);
	this.interiorTemperatureValueLabel.setText("jLabel1");
	this.temperaturePanel.add(this.interiorTemperatureValueLabel);

	this.redTemperatureLabel.setText(messages.getString("LBL_DMD_RED"));
	this.redTemperatureLabel.setPreferredSize(new Dimension(150, 14));
	this.temperaturePanel.add(this.redTemperatureLabel);
	this.redTemperatureValueLabel.setText("jLabel1");
	this.temperaturePanel.add(this.redTemperatureValueLabel);

	this.greenTemperatureLabel.setText(messages.getString("LBL_DMD_GREEN"));
	this.temperaturePanel.add(this.greenTemperatureLabel);
	this.greenTemperatureValueLabel.setText("jLabel1");
	this.temperaturePanel.add(this.greenTemperatureValueLabel);

	this.blueTemperatureLabel.setText(messages.getString("LBL_DMD_BLUE"));
	this.temperaturePanel.add(this.blueTemperatureLabel);
	this.blueTemperatureValueLabel.setText("jLabel1");
	this.temperaturePanel.add(this.blueTemperatureValueLabel);

	this.exhaustTemperatureLabel.setText(messages.getString("LBL_EXHAUST"));
	this.exhaustTemperatureLabel.setPreferredSize(new Dimension(150, 14));
	this.temperaturePanel.add(this.exhaustTemperatureLabel);
	this.exhaustTemperatureValueLabel.setText("jLabel1");
	this.temperaturePanel.add(this.exhaustTemperatureValueLabel);

	final GridBagConstraints temperaturePanelConstraints = new GridBagConstraints();
	temperaturePanelConstraints.gridx = 0;
	temperaturePanelConstraints.gridy = 2;
	temperaturePanelConstraints.gridwidth = 2;
	temperaturePanelConstraints.fill = GridBagConstraints.BOTH;
	temperaturePanelConstraints.weightx = 100;
	temperaturePanelConstraints.weighty = 60;
	temperaturePanelConstraints.insets = new Insets(5, 5, 0, 5);
	this.contentPanel.add(this.temperaturePanel, temperaturePanelConstraints);

	this.buttonPanel.setLayout(new GridBagLayout());

	// getResource returns null for a missing image, and ImageIcon throws on a null URL. That
	// happens outside the try, so these icon files must be on the classpath.
	this.cancelButton.setIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/annuler.png")));
	// With no border and no filled background, the button shows only its icon, which swaps on
	// press and on rollover.
	this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	this.cancelButton.setBorderPainted(false);
	this.cancelButton.setContentAreaFilled(false);
	this.cancelButton.setIconTextGap(0);
	this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/annuler-lo.png")));
	this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/"
			+ "annuler-hi.png")));
	this.cancelButton.addActionListener(new CancelListener(this));

	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 0;
	// Placed in buttonPanel's single cell at the east edge.
	gridBagConstraints3.anchor = GridBagConstraints.EAST;
	gridBagConstraints3.weightx = 100;
	buttonPanel.add(cancelButton, gridBagConstraints3);

	// buttonPanel shares row 4 with the export button, taking column 1 and stretching
	// horizontally.
	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 1;
	gridBagConstraints3.gridy = 4;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.anchor = GridBagConstraints.SOUTH;
	gridBagConstraints3.weightx = 100;
	gridBagConstraints3.weighty = 1;
	gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
	contentPanel.add(buttonPanel, gridBagConstraints3);

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 3;
	gridBagConstraints3.gridwidth = 2;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.anchor = GridBagConstraints.SOUTH;
	gridBagConstraints3.weighty = 100;
	gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
	// The separator's weighty of 100 is what gives row 3 the largest share of spare height.
	this.contentPanel.add(this.separator, gridBagConstraints3);

	this.alertPanel.setBorder(BorderFactory.createTitledBorder(null,
		messages.getString("TLT_ALERTES_EN_COURS"),
		TitledBorder.DEFAULT_JUSTIFICATION,
		TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
	// Equal minimum and preferred sizes of 156x76 keep the alert box from collapsing, while the
	// scroll pane inside fills it.
	this.alertPanel.setMinimumSize(new Dimension(156, 76));
	this.alertPanel.setPreferredSize(new Dimension(156, 76));
	this.alertPanel.setLayout(new GridBagLayout());

	// 20 columns and 3 rows set the text area's preferred size; longer alert lists scroll.
	this.alertArea.setColumns(20);
	this.alertArea.setRows(3);
	this.alertScrollPane.setViewportView(this.alertArea);

	GridBagConstraints alertScrollPaneConstraints = new GridBagConstraints();
	alertScrollPaneConstraints.fill = GridBagConstraints.BOTH;
	alertScrollPaneConstraints.weightx = 1.0;
	alertScrollPaneConstraints.weighty = 1.0;
	this.alertPanel.add(this.alertScrollPane, alertScrollPaneConstraints);

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 3;
	gridBagConstraints3.gridwidth = 2;
	gridBagConstraints3.fill = GridBagConstraints.BOTH;
	gridBagConstraints3.weightx = 100;
	gridBagConstraints3.weighty = 40;
	this.contentPanel.add(this.alertPanel, gridBagConstraints3);

	this.exportButton.setIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/imagesPilotage/"
			+ "certificat.png")));
	this.exportButton.setToolTipText(messages
		.getString("LBL_EXPORTER_CERTIFICATS"));
	this.exportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	this.exportButton.setBorderPainted(false);
	this.exportButton.setContentAreaFilled(false);
	this.exportButton.setIconTextGap(0);
	this.exportButton.setPressedIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/imagesPilotage/"
			+ "certificat-lo.png")));
	this.exportButton.setRolloverIcon(new ImageIcon(getClass().getResource(
		"/fr/ralvedor/tms/ressources/imagesPilotage/"
			+ "certificat-hi.png")));
	// Whether this button is visible is decided later from the certificates text.
	this.exportButton.addActionListener(new ExportCertificatesListener(this));

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 4;
	// Anchored top-left in column 0 of row 4, opposite the cancel button.
	gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints3.weightx = 1.0;
	gridBagConstraints3.weighty = 1.0;
	gridBagConstraints3.insets = new Insets(4, 5, 5, 5);
	this.contentPanel.add(this.exportButton, gridBagConstraints3);

	// A JLayeredPane lays out nothing itself, so contentPanel needs explicit bounds to appear.
	// 390x530 is only its starting size until a resize refreshes it.
	this.layeredPane.add(this.contentPanel);
	this.contentPanel.setBounds(0, 0, 390, 530);
	GridBagConstraints layeredPaneConstraints = new GridBagConstraints();
	layeredPaneConstraints.fill = GridBagConstraints.BOTH;
	layeredPaneConstraints.weightx = 100.0;
	layeredPaneConstraints.weighty = 100.0;
	this.getContentPane().add(layeredPane, layeredPaneConstraints);

	// pack sizes the dialog, with the 650x650 minimum as the lower bound. The overlay is created
	// afterwards and added to the same layered pane.
	this.pack();
	this.setLocationRelativeTo(controller);
	this.setModal(true);
	overlay = new ProgressPanel(controller.getMainTMS(), layeredPane,
		contentPanel);
	layeredPane.add(overlay);

	// Any exception from filling, configuring or showing the dialog is logged through LogManager
	// instead of escaping the constructor.
	try {
	    ipValueLabel.setText(ipAddress);
	    modelValueLabel.setText(model);
	    serialNumberValueLabel.setText(serialNumber);
	    interiorTemperatureValueLabel.setText(interiorTemperature);
	    redTemperatureValueLabel.setText(redTemperature);
	    greenTemperatureValueLabel.setText(greenTemperature);
	    blueTemperatureValueLabel.setText(blueTemperature);
	    exhaustTemperatureValueLabel.setText(exhaustTemperature);
	    lampModelValueLabel.setText(lampModel);
	    lampSerialNumberValueLabel.setText(lampSerialNumber);
	    remainingTimeValueLabel.setText(remainingTime);
	    lifeExpectancyValueLabel.setText(lifeExpectancy);
	    usageTimeValueLabel.setText(usageTime);

	    fillAlerts();

	    addWindowListener(new WindowCloseListener(this));

	    // A null, empty or "N/A" certificate text hides the button, so ExportCertificatesListener
	    // runs only when there is some text to write.
	    exportButton.setVisible(certificates != null
		    && !"".equals(certificates) && !"N/A".equals(certificates));

	    GuiUtils.setScrollBarSizes(this);
	    GuiUtils.addKeyListenerRecursively(contentPanel, this);

	    setLocationRelativeTo(this.controller);
	    // For a modal dialog, setVisible(true) blocks until the dialog is hidden. The lines after
	    // it, and the return from the constructor, therefore come only after it closes.
	    setVisible(true);

	    repaint();
	    validate();
	} catch (final Exception e) {
	    LogManager.logAutomationError(e, null);
	}
    }

    /**
     * Makes the alert area read-only and wrapping, then appends each alert followed by CRLF. For
     * alerts "A" and "B" the text becomes "A\r\nB\r\n", and an empty vector leaves the area blank.
     * A null vector throws here, and the constructor's try logs it.
     */
    private void fillAlerts() {
	alertArea.removeAll();
	alertArea.setLineWrap(true);
	alertArea.setEditable(false);

	for (final String alert : alerts) {
	    alertArea.append(alert);
	    alertArea.append("\r\n");
	}
    }

    /**
     * Closes the dialog on every toggle, whatever isActive is, by hiding it and then disposing it
     * like the cancel button.
     */
    @Override
    public void onToggle(final boolean isActive) {
	setVisible(false);
	dispose();
    }
}
