/*
 * Builds the Swing screen for making a DCP from a still image or a video: a wizard on the left
 * swaps step panels into assistantSlot, a preview on the right shows the source through an
 * ImagePanel or a VLC player, and a table below lists the creation jobs. The DcpCreationOptions in
 * dcpParams is the state everything shares: wizard pages read and replace it through getDcpParams
 * and setDcpParams, its reel number picks image handling (0, 1) or video handling (2, 3), and its
 * scaling follows the three preview toggles. createDcp renders still-frame PNGs into the temp
 * folder, builds the DCP name, gives a clone of the options to a started ScheduledJob, adds that
 * job to dcpList and the table, then returns the wizard to its first page with fresh options.
 * Player resources are released in clearPreview, stopPlayer and createDcp before other media takes
 * their place.
 */
package fr.ralvedor.tms.gui.creationDCP;

import belvilor.IVlcjPlayer;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.LinuxImageConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.WindowsImageConverter;
import fr.ralvedor.tms.gui.transfer.IngestCellRenderer2;
import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.LocalSessionStore;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.ButtonCellEditor;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

/**
 * One instance owns the wizard, the preview and the job table, and every handler below reads or
 * replaces the same dcpParams object, so a page that keeps an old reference after setDcpParams,
 * resetDcpParams or createDcp will be editing options this panel no longer uses.
 */
public class DcpCreationPanel extends BasePanel {

	/**
	 * Application root, used to reach the model for logging and for the tablet check in createDcp,
	 * for the version check in startPreview, and as a constructor argument for the Windows image
	 * converter.
	 */
	final MainTMS mainTms;
	/**
	 * Holds contentPanel and the ProgressPanel overlay on top of each other; JLayeredPane has no
	 * layout manager, which is why contentPanel gets explicit bounds in the constructor.
	 */
	JLayeredPane layers;
	// composant sur lequel sont placé tout les autres
	JXPanel contentPanel;
	private JSplitPane mainSplit;

	private JPanel previewArea;
	private JPanel previewHolder;
	private JPanel previewToolbar;
	private JToggleButton centerToggle;
	private JToggleButton cropToggle;
	private JButton modifyButton;
	//panneau sur lequel l'image ou la vidéo est affichée
	JXPanel imageCanvas;
	private JPanel playbackControls;
	private JPanel assistantPanel;
	JPanel assistantSlot;
	private JPanel assistantButtons;
	private JPanel statusPanel;
	private JScrollPane tableScroll;
	
	//Bouton et toggle utilisé sur le panel
	//bouton permettant de revenir au début de l'assistant
	private JButton startButton;
	// retour à l'étape précédente de l'assistant
	private JButton previousButton;
	private JButton nextButton;
	//permet de commencer la création du DCP
	private JButton createButton;
	// Bouton permettant de rafraichir l'apperçu
	private JButton refreshButton;
	
	// modifie l'apperçu afin que l'image s'etal sur tout l'écran
	private JToggleButton stretchToggle;
	JToggleButton muteToggle;
	// bouton play pause stop
	JButton playButton;
	JButton pauseButton;
	JButton stopButton;
	//réglage du volume
	JSlider volumeSlider;
	//Table dcp
	private JXTable dcpTable;
	
	/**
	 * Reset to null by clearPreview together with the player references.
	 */
	BufferedImage previewImage = null;
	//icone original dans le canvas
	private final ImageIcon clapperIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/clapper.png"));

	//options de création du dcp
	DcpCreationOptions dcpParams = new DcpCreationOptions();
	private boolean mediaReady = false;
	/** Stops the ingest list refresh of a remote TMS (ServerListRefresher). */
	volatile boolean dcpCreationStop = false;
	//table permettant de contenir les données à afficher dans le tableau
	final IngestTableModel dcpTableModel = new IngestTableModel();
	/**
	 * Every job started by createDcp, finished or not; hasMatchingDcp and allDcpsDone scan it, and
	 * removeDcpsFor removes entries from it and from the table model together so the list and the
	 * visible rows stay in step.
	 */
	ArrayList<ScheduledJob> dcpList = new ArrayList<>();
	/**
	 * One shared session store handed to every ScheduledJob built in createDcp and exposed through
	 * getDcpContext.
	 */
	private final LocalSessionStore dcpContext = new LocalSessionStore();

	// indique si startPreview a déjà été exécuté
	private boolean initialized = false;
	/**
	 * Makes the stretch, center and crop toggles mutually exclusive, so exactly one scaling mode
	 * shows as selected once center is preselected.
	 */
	private ButtonGroup modeGroup;
	// lecteurs vidéo
	VLCPlaylist vlcPlaylist;
	JVLCPlayer vlcPlayer;
	/**
	 * Only one of vlcPlayer and vlcjPlayer is torn down per release in clearPreview and createDcp,
	 * chosen by ConfigSettings.isUseVlcj(); stopPlayer only handles vlcjPlayer.
	 */
	IVlcjPlayer vlcjPlayer;
	JPanel playerPanel;
	/**
	 * Target of the stretch and center toggles; clearPreview sets it to null, so those handlers
	 * depend on it having been assigned again once new media is displayed.
	 */
	ImagePanel imageView;

	// Constructeur de DcpCreationPanel.
	public DcpCreationPanel(MainTMS mainTms) {
		super();
		this.mainTms = mainTms;
		new ButtonGroup();
		new ButtonGroup();
		// Only modeGroup is kept; the toggles are added to it further down as each one is
		// configured.
		modeGroup = new ButtonGroup();
		layers = new JLayeredPane();
		contentPanel = new JXPanel();
		mainSplit = new JSplitPane();
		previewArea = new JPanel();
		previewHolder = new JPanel();
		previewToolbar = new JPanel();
		stretchToggle = new JToggleButton();
		centerToggle = new JToggleButton();
		cropToggle = new JToggleButton();
		refreshButton = new JButton();
		modifyButton = new JButton();
		imageCanvas = new ImagePanel();
		playbackControls = new JPanel();
		playButton = new JButton();
		playButton.setVisible(false);
		pauseButton = new JButton();
		pauseButton.setVisible(false);
		stopButton = new JButton();
		stopButton.setVisible(false);
		// The slider is built with a reference to this panel; it stays hidden until refreshPreview
		// shows video controls.
		volumeSlider = new ValueToolTipSlider(this);
		volumeSlider.setVisible(false);
		muteToggle = new JToggleButton();
		muteToggle.setVisible(false);
		assistantPanel = new JPanel();
		assistantSlot = new JPanel();
		assistantButtons = new JPanel();
		startButton = new JButton();
		previousButton = new JButton();
		nextButton = new JButton();
		createButton = new JButton();
		statusPanel = new JPanel();
		tableScroll = new JScrollPane();
		dcpTable = new JXTable();

		// Resizes of the whole panel are routed to formComponentResized, which defers a layout
		// refresh to the event thread.
		addComponentListener(new PanelResizeListener1(this));
		//disposition générale horizontale
		setLayout(new GridBagLayout());
		//contenu principal
		contentPanel.setBorder(BorderFactory.createTitledBorder(""));
		// Preferred size only; the real on-screen size comes from the explicit setBounds after
		// contentPanel is added to the layered pane.
		contentPanel.setPreferredSize(new Dimension(885, 667));
		contentPanel.setLayout(new GridBagLayout());
		//position du slider entre les deux parties hautes et basses
		mainSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// With weight 0.8 the preview area gets 80% of any extra height: 100 extra pixels give 80
		// to the top and 20 to the job table.
		mainSplit.setResizeWeight(0.8);
		mainSplit.setMinimumSize(new Dimension(18, 417));
		mainSplit.setPreferredSize(new Dimension(850, 644));
		//Panneau du haut
		previewArea.setMinimumSize(new Dimension(0, 300));
		previewArea.setPreferredSize(new Dimension(848, 431));
		previewArea.setLayout(new GridBagLayout());
		//panneau des outils d'apperçu
		previewHolder.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("TITRE_PANEL_APERCU"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		// Resizing the preview box reloads the preview through previewHolderResized so the image
		// or video is redrawn at the new size.
		previewHolder.addComponentListener(new PanelResizeListener2(this));
		previewHolder.setLayout(new GridBagLayout());
		//barre d'outils
		previewToolbar.setLayout(new GridBagLayout());
		//bouton d'étirement de l'image sur tout l'écran
		modeGroup.add(stretchToggle);
		stretchToggle.setFont(new Font("Dialog", Font.PLAIN, 11));
		stretchToggle.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("BTN_ETIRER"));
		stretchToggle.addActionListener(new PrimaryActionForwarder(this));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// weightx 100 against 1 for the neighbouring cells gives this column nearly all spare
		// width; with EAST anchoring the stretch toggle sits at the right edge of that wide cell,
		// next to the center and crop toggles.
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 100.0;
		previewToolbar.add(stretchToggle, gridBagConstraints);
		// grilles de mise en disposition pour les toggles et boutons de la barre d'outils
		modeGroup.add(centerToggle);
		centerToggle.setFont(new Font("Dialog", Font.PLAIN, 11));
		// Centered is the default mode, matching the SCALED_KEEP_ASPECT_RATIO style put on the
		// canvas at the end of the constructor; loadSource and createDcp select it again.
		centerToggle.setSelected(true);
		centerToggle.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("BTN_CENTRER"));
		centerToggle.addActionListener(new SecondaryActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		previewToolbar.add(centerToggle, gridBagConstraints);

		modeGroup.add(cropToggle);
		cropToggle.setFont(new Font("Dialog", Font.PLAIN, 11));
		cropToggle.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("BTN_ROGNER"));
		cropToggle.addActionListener(new TertiaryActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		previewToolbar.add(cropToggle, gridBagConstraints);
		refreshButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		refreshButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo")
				.getString("TOOLTIP_RAFRAICHIR"));
		refreshButton.addActionListener(new QuaternaryActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		previewToolbar.add(refreshButton, gridBagConstraints);
		//boutton de modification des données sources
		modifyButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		modifyButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("BTN_MODIFIER"));
		modifyButton.addActionListener(new QuinaryActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		previewToolbar.add(modifyButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		previewHolder.add(previewToolbar, gridBagConstraints);
		//panneau d'aperçu
		imageCanvas.setMinimumSize(new Dimension(441, 322));

		// The zero-to-Short.MAX_VALUE gaps give the canvas a preferred size of 505 by 311 while
		// letting it grow without limit in both directions.
		GroupLayout imageCanvasLayout = new GroupLayout(imageCanvas);
		imageCanvas.setLayout(imageCanvasLayout);
		imageCanvasLayout.setHorizontalGroup(imageCanvasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 505, Short.MAX_VALUE));
		imageCanvasLayout.setVerticalGroup(imageCanvasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 311, Short.MAX_VALUE));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 100.0;
		previewHolder.add(imageCanvas, gridBagConstraints);
		//canvas contenant les controles de playback du panneau
		playbackControls.setLayout(new GridBagLayout());
		// boutons play pause stop
		playButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/play.png")));
		playButton.setBorder(null);
		playButton.setBorderPainted(false);
		playButton.setContentAreaFilled(false);
		playButton.setForeground(new Color(255, 255, 255));
		playButton.setMaximumSize(new Dimension(72, 72));
		playButton.setMinimumSize(new Dimension(72, 72));
		playButton.setPreferredSize(new Dimension(72, 72));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 5.0;
		playbackControls.add(playButton, gridBagConstraints);

		pauseButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/pause.png")));
		pauseButton.setBorder(null);
		pauseButton.setBorderPainted(false);
		pauseButton.setContentAreaFilled(false);
		pauseButton.setForeground(new Color(255, 255, 255));
		pauseButton.setMaximumSize(new Dimension(72, 72));
		pauseButton.setMinimumSize(new Dimension(72, 72));
		pauseButton.setPreferredSize(new Dimension(72, 72));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 5.0;
		playbackControls.add(pauseButton, gridBagConstraints);

		stopButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/stop.png")));
		stopButton.setBorderPainted(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setForeground(new Color(255, 255, 255));
		stopButton.setMaximumSize(new Dimension(72, 72));
		stopButton.setMinimumSize(new Dimension(72, 72));
		stopButton.setPreferredSize(new Dimension(72, 72));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 5.0;
		playbackControls.add(stopButton, gridBagConstraints);
		//slider permettant de regler le volume du son de la video
		volumeSlider.setMaximum(200);
		volumeSlider.setPaintLabels(true);
		volumeSlider.setSnapToTicks(true);
		volumeSlider.setToolTipText(Integer.valueOf(volumeSlider.getValue()).toString());
		volumeSlider.setValue(100);
		volumeSlider.setMaximumSize(new Dimension(200, 23));
		volumeSlider.setMinimumSize(new Dimension(200, 23));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		playbackControls.add(volumeSlider, gridBagConstraints);
		volumeSlider.getAccessibleContext().setAccessibleDescription("");
		//bouton mute
		muteToggle.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff.png")));
		muteToggle.setBorderPainted(false);
		muteToggle.setContentAreaFilled(false);
		muteToggle.setFocusPainted(false);
		muteToggle.setHorizontalTextPosition(SwingConstants.CENTER);
		muteToggle.setMaximumSize(new Dimension(72, 72));
		muteToggle.setMinimumSize(new Dimension(72, 72));
		muteToggle.setPreferredSize(new Dimension(72, 72));
		muteToggle.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn.png")));
		muteToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// The large weightx pushes the mute toggle right, leaving the play, pause and stop buttons
		// grouped at the left of the control row.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 10.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		playbackControls.add(muteToggle, gridBagConstraints);
		//grille de mise en place des controles du playback
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		previewHolder.add(playbackControls, gridBagConstraints);
		//ajout des composants
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 75.0;
		gridBagConstraints.weighty = 100.0;
		previewArea.add(previewHolder, gridBagConstraints);
		//assistant à gauche de l'aperçu
		assistantPanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("TITRE_PANEL_ASSISTANT_CREATION"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		assistantPanel.setMinimumSize(new Dimension(350, 125));
		assistantPanel.setPreferredSize(new Dimension(350, 125));
		assistantPanel.setLayout(new GridBagLayout());

		assistantSlot.setLayout(new GridBagLayout());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		assistantPanel.add(assistantSlot, gridBagConstraints);

		assistantButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		//Menu de l'assistant
		startButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/retour48.png")));
		startButton.setText(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTransport").getString(
				"BTN_DEBUT"));
		startButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		startButton.setBorderPainted(false);
		startButton.setContentAreaFilled(false);
		startButton.setHorizontalTextPosition(SwingConstants.CENTER);
		startButton.setIconTextGap(0);
		startButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/retour48-lo.png")));
		startButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/retour48-hi.png")));
		startButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		startButton.addActionListener(new SenaryActionForwarder(this));
		assistantButtons.add(startButton);

		previousButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48.png")));
		previousButton.setText(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTransport").getString(
				"BTN_PRECEDENT"));
		previousButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		previousButton.setBorderPainted(false);
		previousButton.setContentAreaFilled(false);
		previousButton.setHorizontalTextPosition(SwingConstants.CENTER);
		previousButton.setIconTextGap(0);
		previousButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48-lo.png")));
		previousButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48-hi.png")));
		previousButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		previousButton.addActionListener(new SeptenaryActionForwarder(this));
		assistantButtons.add(previousButton);

		nextButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48.png")));
		nextButton.setText(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTransport").getString(
				"BTN_SUIVANT"));
		nextButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		nextButton.setBorderPainted(false);
		nextButton.setContentAreaFilled(false);
		nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
		nextButton.setIconTextGap(0);
		nextButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48-lo.png")));
		nextButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48-hi.png")));
		nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		nextButton.addActionListener(new PanelActionListener1(this));
		assistantButtons.add(nextButton);

		createButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert48.png")));
		createButton.setText(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesCreationDCP").getString(
				"BTN_CREER_DCP"));
		createButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		createButton.setBorderPainted(false);
		createButton.setContentAreaFilled(false);
		createButton.setHorizontalTextPosition(SwingConstants.CENTER);
		createButton.setIconTextGap(0);
		createButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert-lo48.png")));
		createButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert-hi48.png")));
		createButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		createButton.addActionListener(new PanelActionListener2(this));
		assistantButtons.add(createButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		assistantPanel.add(assistantButtons, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 25.0;
		gridBagConstraints.weighty = 100.0;
		previewArea.add(assistantPanel, gridBagConstraints);

		// On a vertical split the left component is the top pane, so the toolbar, preview and
		// wizard go above the divider.
		mainSplit.setLeftComponent(previewArea);

		statusPanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP")
				.getString("TITRE_PANEL_STATUT_CREATION"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		statusPanel.setMinimumSize(new Dimension(16, 110));
		statusPanel.setPreferredSize(new Dimension(16, 206));
		statusPanel.setLayout(new GridBagLayout());

		dcpTable.setModel(dcpTableModel);
		tableScroll.setViewportView(dcpTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		statusPanel.add(tableScroll, gridBagConstraints);

		// The right component of a vertical split is the bottom pane, so the job table sits under
		// the divider.
		mainSplit.setRightComponent(statusPanel);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		contentPanel.add(mainSplit, gridBagConstraints);

		layers.add(contentPanel);
		// Needed because JLayeredPane places children only by their bounds; without it
		// contentPanel would have zero size and stay invisible.
		contentPanel.setBounds(0, 0, 885, 530);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 100.0;
		gridBagConstraints1.weighty = 100.0;
		add(layers, gridBagConstraints1);
		// Sets up the DCP logger before the progress overlay and the table are built.
		LogManager.initDcpLogger();
		// The overlay receives both the layered pane and contentPanel and is added to the same
		// layered pane, so it can be laid over the main content.
		previewWidget = new ProgressPanel(mainTms, layers, contentPanel);
		layers.add(previewWidget);

		dcpParams = new DcpCreationOptions();

		// Must run after dcpTable.setModel, since configureTable looks up every column by the
		// model's column names.
		configureTable();
		GuiUtils.setScrollBarSizes((Container) this);
		((ImagePanel) imageCanvas).setImage(clapperIcon.getImage());
		((ImagePanel) imageCanvas).setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);

		// The wizard opens on the type selection page, and hiding the toolbar controls until a
		// source is loaded keeps the scaling toggles unusable with no media.
		showAssistantPage(new DcpTypeSelectionPanel(this));
		setControlsVisible(false);
	}

	/**
	 * Declared final yet assigned in the constructor, so it is set exactly once per panel.
	 */
	final ProgressPanel previewWidget;

	/**
	 * Deferring through invokeLater lets the resize event finish before LayoutRefresher runs.
	 */
	void formComponentResized(ComponentEvent evt) {
		SwingUtilities.invokeLater(new LayoutRefresher(this));
	}

	// Réaffiche l'aperçu quand l'assistant n'est ni sur la première page ni sur la page de source
	void previewHolderResized(ComponentEvent evt) {
		// The first page and the audio source page have no media to preview, so a resize reloads
		// nothing there; this relies on assistantSlot holding its current page at index 0, which
		// showAssistantPage keeps true.
		if (!(assistantSlot.getComponent(0) instanceof DcpTypeSelectionPanel)
				&& !(assistantSlot.getComponent(0) instanceof AudioSourcePanel)) {
			// Reel numbers 2 and 3 are the video modes; every other value falls through to the
			// still-image preview.
			if (dcpParams.getReelNumber() == 2 || dcpParams.getReelNumber() == 3) {
				showPreviewVideo();
				return;
			}
			showPreviewImage();
		}
	}

	/**
	 * Switches both the live preview and the stored option to stretched scaling, which
	 * writePreviewImage later turns into independent width and height factors.
	 */
	void stretchCurrentMedia(ActionEvent evt) {
		imageView.setStyle(ImageStyle.SCALED);
		dcpParams.setScaling(ImageStyle.SCALED);
	}

	void centerCurrentMedia(ActionEvent evt) {
		imageView.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
		dcpParams.setScaling(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
	}

	/**
	 * A null scaling is the crop mode: writePreviewImage then scales the source to fill the whole
	 * frame, and the preview is reloaded to show it.
	 */
	void enableCropMode(ActionEvent evt) {
		dcpParams.setScaling((ImageStyle) null);
		showPreviewImage();
	}

	/**
	 * Reloads the still image from disk, so edits made in an outside editor become visible.
	 */
	void refreshCurrentMedia(ActionEvent evt) {
		showPreviewImage();
	}

	// Ouvre le fichier source dans l'éditeur configuré, sinon dans l'application du système
	void editSourceFile(ActionEvent evt) {
		// A configured editor command runs on its own thread through launchProcess, so this
		// returns at once; otherwise the desktop Edit action is tried, then Open, and nothing
		// happens when desktop integration is unavailable.
		try {
			String editor = ConfigSettings.getImageEditor();
			if (editor != null && !editor.equals("")) {
				launchProcess(editor, dcpParams.getVideoFile().getPath());
				return;
			}
			if (!Desktop.isDesktopSupported()) {
				return;
			}
			Desktop desktop = Desktop.getDesktop();
			File file = dcpParams.getVideoFile();
			if (desktop.isSupported(Desktop.Action.EDIT)) {
				desktop.edit(file);
				return;
			}
			if (desktop.isSupported(Desktop.Action.OPEN)) {
				desktop.open(file);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, (Component) null, false, null);
		}
	}

	/**
	 * Drops the current page and restarts at type selection; dcpParams is kept, unlike
	 * resetWizard, which also replaces the options.
	 */
	void restartAssistant(ActionEvent evt) {
		showAssistantPage(new DcpTypeSelectionPanel(this));
	}

	/**
	 * The page in slot 0 decides where to go back to; a null result leaves the current page in
	 * place, and any failure is reported through HypervisorDao instead of escaping the event
	 * handler.
	 */
	void previousTapped(ActionEvent evt) {
		try {
			WizardStep page = (WizardStep) assistantSlot.getComponent(0);
			JPanel panel = (JPanel) page.previous();
			if (panel != null) {
				showAssistantPage(panel);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, (Component) null, false, null);
		}
	}

	/**
	 * Same pattern as previousTapped, asking the current page for its successor.
	 */
	void nextTapped(ActionEvent evt) {
		try {
			WizardStep page = (WizardStep) assistantSlot.getComponent(0);
			JPanel panel = (JPanel) page.next();
			if (panel != null) {
				showAssistantPage(panel);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, (Component) null, false, null);
		}
	}

	/**
	 * Creation is delegated to the current page's release method; createDcp is public so that page
	 * logic can call it.
	 */
	void createTapped(ActionEvent evt) {
		try {
			WizardStep page = (WizardStep) assistantSlot.getComponent(0);
			page.release();
		} catch (Exception e) {
			HypervisorDao.handleException(e, (Component) null, false, null);
		}
	}

	// Méthode pour démarrer et initialiser le lecteur de prévisualisation.
	public final void startPreview() {
		// Runs once per panel: later calls do nothing because initialized is set once the player
		// task has been started.
		if (!initialized) {
			if (mainTms.isVersion2()) {
				// Version 2 also starts a PanelFactory thread before the player task, and
				// runPlayerTask receives true; other versions pass false.
				PanelFactory loader = new PanelFactory(this);
				loader.start();
				runPlayerTask(true);
			} else {
				runPlayerTask(false);
			}

			initialized = true;
		}
	}

	// Configurer les informations d'un DCP dans la table
	private void configureTable() {
		// renderer de chaque colonne de la table
		for (int i = 0; i < dcpTableModel.COLUMN_NAMES.size(); i++)
			dcpTable.getColumn(dcpTableModel.COLUMN_NAMES.get(i))
			.setCellRenderer(new IngestCellRenderer2());

		// Rows are 32 pixels high, and the source column widths are read from message text that
		// must hold a decimal integer for new Integer to parse.
		dcpTable.setRowHeight(32);
		dcpTable.getColumn(IngestTableModel.SOURCE_COLUMN).setMaxWidth(
				new Integer(Messages.getAllocineMessage("MAX_WIDTH_COLONNE_SOURCE")));
		dcpTable.getColumn(IngestTableModel.SOURCE_COLUMN).setPreferredWidth(
				new Integer(Messages.getAllocineMessage("PREF_WIDTH_COLONNE_SOURCE")));
		dcpTable.getColumn(IngestTableModel.DESTINATION_COLUMN).setMaxWidth(250);
		dcpTable.getColumn(IngestTableModel.DESTINATION_COLUMN).setPreferredWidth(250);
		dcpTable.getColumn(IngestTableModel.DELETE_COLUMN).setMaxWidth(120);
		dcpTable.getColumn(IngestTableModel.STATUS_COLUMN).setMaxWidth(120);
		dcpTable.getColumn(IngestTableModel.START_COLUMN).setMaxWidth(200);
		dcpTable.getColumn(IngestTableModel.START_COLUMN).setPreferredWidth(200);
		dcpTable.setShowGrid(false);

		// Ajout du bouton de suppression dans la colonne 6
		RemoveIngestAction removeAction = new RemoveIngestAction(this);
		// The button editor goes on column 6 before the move and removals below; moveColumn and
		// removeColumn change only the view column order, so the model and its column indices are
		// untouched.
		new ButtonCellEditor(dcpTable, removeAction, 6);
		// View positions here are counted before the three removals that follow, so moving those
		// removals before this call would shift which column index 9 names.
		dcpTable.moveColumn(9, 6);

		// Retrait des colones superflux
		dcpTable.removeColumn(dcpTable.getColumn(IngestTableModel.SOURCE_COLUMN));
		dcpTable.removeColumn(dcpTable.getColumn(IngestTableModel.PRIORITY_COLUMN));
		dcpTable.removeColumn(dcpTable.getColumn(IngestTableModel.END_DATE_COLUMN));
	}

	/**
	 * Open a new JFileChooser dialog and return the chosen File
	 * 
	 * @param _showImages unused
	 * @param fileTypes allowed file extensions (shown in the filter, e.g.
	 *            "bmp", "jpg")
	 * @return A file object to the chosen file, null if canceled
	 */
	public final File chooseFile(boolean _showImages, String... fileTypes) {
		// Single-file selection only; for fileTypes "bmp" and "jpg" the filter description becomes
		// "*.bmp, *.jpg".
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		int nombreElement = 0;
		String extensionsString = "";
		for (String s : fileTypes) {
			if (s != null && !"".equals(s)) {
				if (nombreElement == 0) {
					extensionsString += "*." + s;
				} else {
					extensionsString += ", *." + s;
				}
			}

			nombreElement++;
		}
		FileNameExtensionFilter extensionFilter =
				new FileNameExtensionFilter(extensionsString, fileTypes);
		fileChooser.setFileFilter(extensionFilter);

		// showOpenDialog blocks until the user closes the dialog; cancel or close gives null.
		int status = fileChooser.showOpenDialog(this);
		File selected = fileChooser.getSelectedFile();
		if (status == JFileChooser.APPROVE_OPTION && selected != null) {
			return selected;
		} else {
			return null;
		}
	}

	/**
	 * Refresh and modify apply only to still images of reel 0, so for any other reel they are
	 * hidden even when visible is true.
	 */
	public final void setControlsVisible(boolean visible) {
		centerToggle.setVisible(visible);
		stretchToggle.setVisible(visible);
		cropToggle.setVisible(visible);
		if (dcpParams.getReelNumber() == 0) {
			refreshButton.setVisible(visible);
			modifyButton.setVisible(visible);
		} else {
			refreshButton.setVisible(false);
			modifyButton.setVisible(false);
		}
	}

	/**
	 * The slot holds exactly one page at index 0 after this call, which previousTapped,
	 * nextTapped, createTapped and previewHolderResized rely on; validate lays out the new page
	 * immediately.
	 */
	public final void showAssistantPage(JPanel panelToDisplay) {
		if (assistantSlot.getComponentCount() > 0) assistantSlot.removeAll();
		assistantSlot.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		assistantSlot.add(panelToDisplay, gridBagConstraints);
		assistantSlot.validate();
	}

	/**
	 * Shows all four navigation buttons and keeps previous enabled, while next and create follow
	 * canAdvance and canCreate.
	 */
	public final void setNavigationState(boolean canCycleBack, boolean canAdvance, boolean canCreate) {
		previousButton.setVisible(true);
		nextButton.setVisible(true);
		createButton.setVisible(true);
		previousButton.setEnabled(true);
		nextButton.setEnabled(canAdvance);
		createButton.setEnabled(canCreate);
		startButton.setVisible(true);
	}

	public final DcpCreationOptions getDcpParams() {
		return dcpParams;
	}

	/**
	 * Replaces the shared options object; later handlers and createDcp use whatever was set last.
	 */
	public final void setDcpParams(DcpCreationOptions dcpParams_) {
		dcpParams = dcpParams_;
	}

	/**
	 * Hides the whole navigation row, including the start button.
	 */
	public final void hideNavigation() {
		previousButton.setVisible(false);
		nextButton.setVisible(false);
		createButton.setVisible(false);
		startButton.setVisible(false);
	}

	public final MainTMS getMainTms() {
		return mainTms;
	}

	/**
	 * Gives a fresh options object; references held elsewhere still point at the old one.
	 */
	public final void resetDcpParams() {
		dcpParams = new DcpCreationOptions();
	}

	// Construire le nom du fichier CPL pour le DCP
	public final String buildDcpName(String dcpName, Date date) {
		String xmtPath;
		dcpName = dcpName.toUpperCase();
		// Suppression des blancs à la fin et au début des chaines
		while (dcpName.endsWith(" ")) {
			dcpName = dcpName.substring(0, dcpName.length() - 1);
		}
		while (dcpName.startsWith(" ")) {
			dcpName = dcpName.substring(1, dcpName.length());
		}

		// Underscores separate the name fields below, so underscores and spaces inside the title
		// become hyphens.
		dcpName = dcpName.replace("_", "-");
		dcpName = dcpName.replace(" ", "-");

		xmtPath = dcpName + "_" + dcpParams.getTypeCode();

		// Reels 1 and 3 are the 3D variants and get -3D after the type code.
		if (dcpParams.getReelNumber() == 1
				|| dcpParams.getReelNumber() == 3) {
			xmtPath += "-3D";
		}

		// Rating enabled selects the F field and 1998x1080 in writePreviewImage, otherwise S and
		// 2048x858.
		if (dcpParams.getRatingEnabled()) {
			xmtPath += "_F_XX-XX_XX";
		} else {
			xmtPath += "_S_XX-XX_XX";
		}
		// Unencrypted still images (reels 0 and 1) get the XX placeholder; encrypted options or
		// video reels get the channel layout instead.
		if (!dcpParams.getEncrypted() && (dcpParams.getReelNumber() == 0
				|| dcpParams.getReelNumber() == 1)) {
			xmtPath += "_XX";
		} else {
			xmtPath += "_" + dcpParams.getChannelLayout();
		}


		// Active selects 2K; writePreviewImage doubles the frame size when it is false, matching
		// the 4K field.
		if (dcpParams.getActive()) {
			xmtPath += "_2K_XX";
		} else {
			xmtPath += "_4K_XX";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		xmtPath += "_" + sdf.format(date);


		// The 2D reels 0 and 2 end in _CDM_OV, the 3D reels 1 and 3 in _CDM_i3D_OV.
		if (dcpParams.getReelNumber() == 0
				|| dcpParams.getReelNumber() == 2) {
			xmtPath += "_CDM_OV";
		} else {
			xmtPath += "_CDM_i3D_OV";
		}

		return xmtPath;
	}

	// Méthode pour créer le DCP et l'ajouter à la table des ingests.
	public final void createDcp() {


		if (ConfigSettings.isUseVlcj() && vlcjPlayer != null) {
			vlcjPlayer.release();
			this.remove(vlcjPlayer);
			vlcjPlayer = null;
		} else {
			if (vlcPlayer != null) {
				vlcPlayer.disposeNativePeer();
				if (vlcPlayer.getWebBrowser() != null) {
					vlcPlayer.getWebBrowser().disposeNativePeer(false);
				}
				this.remove(vlcPlayer);
				vlcPlayer = null;
			}
		}

		// With a tablet web service model the work goes to a ComponentFactory thread, and none of
		// the local steps below run, so dcpParams and the toggles are not reset on this path.
		if (mainTms.getModel() instanceof TabletWebServiceClient) {
			ComponentFactory converter = new ComponentFactory(this);
			converter.start();
		} else {
			// Ecriture des images de prévisualition
			if (dcpParams.getReelNumber() == 0
					|| dcpParams.getReelNumber() == 1) {
				writePreviewImage(false);
			}
			if (dcpParams.getReelNumber() == 1) {
				writePreviewImage(true);
			}

			// The title is renamed only after the images are written, so the PNG names use the
			// title as the user typed it.
			dcpParams.setTitle(
					buildDcpName(dcpParams.getTitle(), dcpParams.getDate().getTime()));

			// The job receives a clone rather than the live options, because dcpParams is replaced
			// with a new object at the end of this method.
			ScheduledJob ingest =
					new ScheduledJob(mainTms, (DcpCreationOptions) dcpParams.clone(), dcpParams.getTitle(),
							dcpParams.getProjectInfo(), dcpContext, "", null, dcpParams.getDate());

			ingest.start();
			// Ajout du job à la liste et à la table
			dcpList.add(ingest);
			dcpTableModel.addIngest(ingest);



			// The log line carries the already-built DCP name and the line title.
			logEvent("Create DCP : " + dcpParams.getTitle() + " (" + dcpParams.getLigneTitle() + ")");

			// Job threads can call this off the event thread; the page swap is then posted as a
			// ReloadTask instead of touching Swing directly.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new ReloadTask(this));
			} else {
				showAssistantPage(new DcpTypeSelectionPanel(this));
			}

			// Restores the default centered mode and fresh options for the next DCP.
			centerToggle.setSelected(true);
			dcpParams = new DcpCreationOptions();
		}
	}

	/**
	 * Draws the chosen source onto a black frame sized for the DCP and saves it as a PNG in the
	 * system temp folder, storing that file back into dcpParams as the first file or the subtitle
	 * file.
	 */
	private void writePreviewImage(boolean isSubtitle) {

		try {
			// Chemin de l'image source
			String imageURI = null;
			// Déclaratio des longueurs et hauteurs de l'image
			int width;
			int height;


			// Base frame is 1998x1080 with rating enabled and 2048x858 without; when not active
			// both sides are doubled by the shift, giving 3996x2160 or 4096x1716.
			if (dcpParams.getRatingEnabled()) {
				width = 1998;
				height = 1080;
			} else {
				width = 2048;
				height = 858;
			}

			if (!dcpParams.getActive()) {
				width = width << 1;
				height = height << 1;
			}

			// The subtitle file is used for the secondary image, or when there is no video file;
			// if neither source exists nothing is written.
			if (isSubtitle || dcpParams.getVideoFile() == null) {
				// Verification de la posibilité de créer une image
				if (dcpParams.getSubtitleFile() != null) {
					imageURI = dcpParams.getSubtitleFile().getPath();

				} else {
					return;
				}
			} else {
				imageURI = dcpParams.getVideoFile().getPath();
			}

			// Définissions de l'image de fond noire
			BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics g = bufferedImage.getGraphics();
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, width, height);
			g.dispose();

			ImageIcon image = new ImageIcon(imageURI);

			// Génération de l'image
			BufferedImage img = ImageIO.read(new File(imageURI));
			BufferedImage result;
			// Crop mode scales by the larger ratio so the source covers the frame. A 1920x1080
			// source into 2048x858 has ratios 1.067 and 0.794, so it is scaled by 1.067 to
			// 2048x1152 and the overflow is lost.
			if (dcpParams.getScaling() == null) {
				double widthDiff = (double) width / (double) img.getWidth();
				double heightDiff = (double) height / (double) img.getHeight();

				if (widthDiff < heightDiff) {
					result = GuiUtils.overlayImage(bufferedImage,
							GuiUtils.scaleImage(img, (double) height / (double) img.getHeight(),
									(double) height / (double) img.getHeight()));
				} else {
					result = GuiUtils.overlayImage(bufferedImage,
							GuiUtils.scaleImage(img, (double) width / (double) img.getWidth(),
									(double) width / (double) img.getWidth()));
				}
			} else if (dcpParams.getScaling() == ImageStyle.SCALED_KEEP_ASPECT_RATIO) {
				double widthDiff = (double) width / (double) img.getWidth();
				double heightDiff = (double) height / (double) img.getHeight();

				if (widthDiff > heightDiff) {
					result = GuiUtils.overlayImage(bufferedImage,
							GuiUtils.scaleImage(img, (double) height / (double) img.getHeight(),
									(double) height / (double) img.getHeight()));
				} else {
					result = GuiUtils.overlayImage(bufferedImage,
							GuiUtils.scaleImage(img, (double) width / (double) img.getWidth(),
									(double) width / (double) img.getWidth()));
				}
			} else {
				double widthDiff = (double) width / (double) img.getWidth();
				double heightDiff = (double) height / (double) img.getHeight();

				result = GuiUtils.overlayImage(bufferedImage,
						GuiUtils.scaleImage(img, widthDiff, heightDiff));
			}
			// Enregistrement de l'image dans le dossier temporaire
			if (result != null) {

				// Spaces are trimmed and replaced so the file name holds none; the project host
				// name is appended to tell apart images of different projects with the same title.
				String title = dcpParams.getTitle();
				// Suppression des blancs à la fin et au début des chaines
				while (title.endsWith(" ")) {
					title = title.substring(0, title.length() - 1);
				}
				while (title.startsWith(" ")) {
					title = title.substring(1, title.length());
				}
				title = title.replace(" ", "-");
				File imageFile;
				if (!isSubtitle) {
					imageFile =
							new File(System.getProperty("java.io.tmpdir") + File.separator + title + dcpParams.getProjectInfo().getHost() + ".png");
					dcpParams.setFirstFile(imageFile);
				} else {
					imageFile =
							new File(System.getProperty("java.io.tmpdir") + File.separator + title + dcpParams.getProjectInfo().getHost() + "secondary.png");
					dcpParams.setSubtitleFile(imageFile);

				}

				// PNG output keeps the ARGB image; the stored file then replaces the source in
				// dcpParams for the job.
				ImageIO.write(result, "png", imageFile);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, (Component) null, false, null);
		}

	}

	/**
	 * Stops and releases only the vlcj player; the other player type is handled in clearPreview
	 * and createDcp.
	 */
	public final void stopPlayer() {

		if (vlcjPlayer != null) {
			vlcjPlayer.stop();
			vlcjPlayer.release();

			vlcjPlayer = null;
			playerPanel = null;

		}
	}

	/**
	 * Clears the canvas first, then shows video controls for reels 2 and 3 or hides them for still
	 * images, before loading the matching preview.
	 */
	public final void refreshPreview() {

		((ImagePanel) imageCanvas).setImage((Image) null);

		if (dcpParams.getReelNumber() == 2
				|| dcpParams.getReelNumber() == 3) {
			// Vidéo

			if (ConfigSettings.isUseVlcj() && ConfigSettings.getVlcjVersion() == 2) {
				playButton.setVisible(true);
				stopButton.setVisible(true);
				pauseButton.setVisible(true);
			}

			volumeSlider.setVisible(true);
			muteToggle.setVisible(true);
			showPreviewVideo();

		} else {
			// Image fixe
			playButton.setVisible(false);
			stopButton.setVisible(false);
			pauseButton.setVisible(false);
			volumeSlider.setVisible(false);
			muteToggle.setVisible(false);
			showPreviewImage();
		}
	}

	/**
	 * Returns the preview to its empty state: hides playback controls, releases whichever player
	 * is in use, puts the clapper icon back and drops the first and subtitle files from dcpParams.
	 */
	public final void clearPreview() {

		playButton.setVisible(false);
		stopButton.setVisible(false);
		pauseButton.setVisible(false);
		volumeSlider.setVisible(false);
		muteToggle.setVisible(false);

		// The canvas children are removed before the player references are nulled, so no removed
		// player remains on screen.
		imageCanvas.removeAll();

		playerPanel = null;
		imageView = null;
		if (ConfigSettings.isUseVlcj() && vlcjPlayer != null) {
			vlcjPlayer.release();
			this.remove(vlcjPlayer);
			vlcjPlayer = null;
		} else {
			if (vlcPlayer != null) {
				vlcPlayer.disposeNativePeer();
				if (vlcPlayer.getWebBrowser() != null) {
					vlcPlayer.getWebBrowser().disposeNativePeer(false);
				}
				this.remove(vlcPlayer);
				vlcPlayer = null;

			}
		}
		previewImage = null;
		vlcPlaylist = null;

		((ImagePanel) imageCanvas).setImage(clapperIcon.getImage());
		((ImagePanel) imageCanvas).setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
		// Dropping these files means a later writePreviewImage works only from sources set again
		// after the clear.
		dcpParams.setFirstFile((File) null);
		dcpParams.setSubtitleFile(null);
		setControlsVisible(false);
	}

	/**
	 * Requires a video file in dcpParams; the loading itself is posted to the event thread through
	 * ImageLoader.
	 */
	final void showPreviewImage() {
		String imageURI = dcpParams.getVideoFile().getPath();
		SwingUtilities.invokeLater(new ImageLoader(this, imageURI));
	}

	/**
	 * Same precondition as showPreviewImage; the player is started later on the event thread by
	 * VlcPlayerStarter.
	 */
	final void showPreviewVideo() {
		String videoURI = dcpParams.getVideoFile().getPath();
		SwingUtilities.invokeLater(new VlcPlayerStarter(this, videoURI));
	}

	// Réinitialiser l'interface pour revenir à l'étape initiale.
	public final void resetWizard() {
		showAssistantPage(new DcpTypeSelectionPanel(this));
		dcpParams = new DcpCreationOptions();

	}

	/**
	 * Only unfinished jobs count, and a match needs both the same target label and the same job
	 * label as the given project reference.
	 */
	public final boolean hasMatchingDcp(String projectReference, ServerTarget serverTarget) {
		boolean hasMatch = false;

		for (ScheduledJob job : dcpList) {
			if (!job.isDone()) {
				ServerTarget jobTarget = job.resolveTarget();
				if (jobTarget.getLabel().equals(serverTarget.getLabel())
						&& job.getLabel().equals(projectReference)) {
					hasMatch = true;
					break;
				}
			}
		}

		return hasMatch;
	}

	/**
	 * Gives true for an empty list, and false as soon as one unfinished job is found.
	 */
	public final boolean allDcpsDone() {
		boolean allDone = true;

		for (ScheduledJob job : dcpList) {
			if (!job.isDone()) {
				allDone = false;
				break;
			}
		}

		return allDone;
	}

	/**
	 * Starts a FlaggedComponentFactory thread carrying the flag chosen in startPreview.
	 */
	private void runPlayerTask(boolean availabled) {
		FlaggedComponentFactory converter = new FlaggedComponentFactory(this, availabled);
		converter.start();
	}

	/**
	 * Records that the source media was changed by the user (a new or converted picture).
	 */
	public final void setModified(boolean modified) {
		mediaReady = modified;
	}

	/**
	 * Disables the buttons inside the current wizard page through GuiUtils.
	 */
	public final void validateAssistant() {
		GuiUtils.setButtonsEnabled(assistantSlot, false);
	}

	/**
	 * The ProcessRunner runs on a new thread, so the caller returns immediately and does not wait
	 * for the command.
	 */
	public final void launchProcess(String command, String name) {
		ProcessRunner converter = new ProcessRunner(this, command, name);
		Thread converterThread = new Thread(converter);
		converterThread.start();
	}

	/**
	 * The converter is chosen by whether os.name contains Windows; the returned file may be null,
	 * which loadSource checks before using it.
	 */
	public final File convertToImage(File sourceImage) {
		File image;
		if (System.getProperty("os.name").matches(".*Windows.*")) {
			WindowsImageConverter converter = new WindowsImageConverter(mainTms);
			image = converter.convertToBmp(sourceImage);
		} else {
			LinuxImageConverter converter = new LinuxImageConverter();
			image = converter.convertToBmp(sourceImage);
		}
		return image;
	}

	/**
	 * Starts a new DCP from either a video or a still image, preferring the video when both are
	 * given; the preview is cleared first and the wizard moves to the audio source page in both
	 * cases.
	 */
	public final void loadSource(String sourceFile, String stillImage) {
		dcpParams = new DcpCreationOptions();
		resetDcpParams();
		setControlsVisible(true);
		centerToggle.setSelected(true);
		clearPreview();

		// Video source sets reel 2; the scaling toggles stay hidden here because clearPreview just
		// hid them.
		if (sourceFile != null && !sourceFile.equals("")) {
			// Source vidéo
			dcpParams.setReelNumber(2);
			dcpParams.setFirstFile(new File(sourceFile));

			showAssistantPage(new AudioSourcePanel(DcpCreationPanel.this));
		} else if (stillImage != null && !stillImage.equals("")) {
			dcpParams.setReelNumber(0);
			File srcImage = new File(stillImage);
			String path = srcImage.getPath();
			String extension = srcImage.getPath().substring(path.lastIndexOf("."));
			// The extension check is case sensitive and keeps the dot, so photo.JPG yields .JPG
			// and is sent to the converter.
			if (!extension.equals(".bmp") && !extension.equals(".png") && !extension.equals(".jpg")) {
				srcImage = convertToImage(srcImage);
			}

			// If conversion gave no file, the preview and toolbar are skipped but the wizard still
			// moves on.
			if (srcImage != null) {
				dcpParams.setFirstFile(srcImage);

				refreshPreview();
				setControlsVisible(true);
			}
			showAssistantPage(new AudioSourcePanel(DcpCreationPanel.this));
		}

	}

	public final ArrayList<ScheduledJob> getDcpList() {
		return dcpList;
	}


	/**
	 * Every job whose handle value equals ownerId is removed from the list and the table, and
	 * execute is called on it.
	 */
	public final void removeDcpsFor(Object ownerId) {
		// The loop runs over a clone so that removing from dcpList inside it does not throw a
		// ConcurrentModificationException.
		for (ScheduledJob dcp : (ArrayList<ScheduledJob>) dcpList.clone()) {
			if (dcp.getHandle().getValue().equals(ownerId)) {
				dcpList.remove(dcp);
				dcp.execute();
				IngestTableModel model = (IngestTableModel) dcpTable.getModel();
				model.removeIngest(dcp);
			}
		}
	}

	public final IngestTableModel getDcpTableModel() {
		return dcpTableModel;
	}



	public final LocalSessionStore getDcpContext() {
		return dcpContext;
	}

	/**
	 * Sends the message through the model's notifyUserLogin with the fixed source Local,
	 * application TMS and category DCP Creation, tagged with the current account.
	 */
	public final void logEvent(String message) {
		mainTms.getModel()
		.notifyUserLogin("Local", mainTms.getCurrentAccount(), "TMS", "DCP Creation", message);
	}

}
