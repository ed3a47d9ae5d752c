/*
 * Shows a modal, borderless dialog in which the user picks a spl or a pack from a list. Depending
 * on the constructor arguments, it can also ask for a session date and time, the days of the week
 * to repeat it on, a name to save under, or session display properties through a secondary dialog.
 * Every public constructor chains to the private main one, which builds the layout, hides the
 * parts the arguments do not call for and then calls setVisible(true), so construction returns
 * only once the dialog is hidden. The validate, cancel and delete handlers set the confirmed or
 * cancelled flags before hiding it, and the caller then reads the outcome through
 * getSelectedPlaylist, getSelectedDates, getSelectedItems and wasCancelled, which share the list
 * selection, the date fields and the selectedItems cache.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.AuditoriumSelectionDialog;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Cette classe permet à l'utilisateurs de choisir le spl à mettre en place. Le dialogue est modal par défaut.<br/>
 * Ce dialogue peut s'utiliser comme un dialogue modal servant seulement à choisir un spl,
 * ou comme un dialogue de choix de spl avec sauvegarde du spl choisi.
 */
public final class PlaylistSelectionDialog extends JDialog implements ToggleCallback {
	
	/**
	 * Indique si le dialogue a été confirmé.
	 */
	boolean confirmed = false;
	
	/**
	 * Indique si le dialogue sert à la sauvegarde. Si vrai, on propose de saisir le nom du spl.
	 */
	private boolean saveMode;
	
	/**
	 * Indique que la suppression de la séance a été demandée.
	 */
	boolean cancelled = false;
	
	/**
	 * La date de début de semaine.
	 */
	Calendar weekStart;
	
	/**
	 * Le type de propriété liste (spls ou packs). Vaut -1 si propriété non utilisée.
	 */
	private byte listType;
	
	/**
	 * La liste des spls.
	 */
	private Vector<ChannelItem> splList;
	
	/**
	 * La liste des packs.
	 */
	private Vector<ChannelItem> packList;
	
	/**
	 * Référence opérationnelle à l'application TMS.
	 */
	MainTMS app;
	
	/**
	 * Indique la date et l'heure de la séance sont fixes.
	 */
	private final boolean timeFixed;
	
	/**
	 * Contexte d'affichage transmis au dialogue des propriétés de séances.
	 */
	ScreenTarget context;
	
	/**
	 * Entrée de programmation d'origine.
	 */
	ScheduleEntry2 serverSource;
	
	/**
	 * The selected macro items.
	 */
	ArrayList<DisplayProperty> selectedItems;
	
	/**
	 * Constructed as an IconToggleButton, so the setOn and setOff casts applied to it elsewhere in
	 * the class hold; it is made visible only outside save mode and when the list type is not
	 * packs.
	 */
	JButton macroButton;
	private JButton cancelButton;
	JButton checkAllButton;
	JButton uncheckAllButton;
	private JButton moveDownButton;
	private JButton moveUpButton;
	private JButton validateButton;
	private JButton deleteButton;
	/**
	 * The seven day boxes stand in order for weekStart and the six days after it; updateDayBoxes
	 * writes each day's short name into its text, and getSelectedDates matches those texts to
	 * place the chosen date within the week.
	 */
	private JCheckBox firstDayBox;
	private JCheckBox secondDayBox;
	private JCheckBox thirdDayBox;
	private JCheckBox fourthDayBox;
	private JCheckBox fifthDayBox;
	private JCheckBox sixthDayBox;
	private JCheckBox seventhDayBox;
	private JPanel dateTimePanel;
	private JXDatePicker datePicker;
	private ButtonGroup typeGroup;
	private JSeparator listSeparator;
	private JSeparator dateSeparator;
	private JSeparator footerSeparator;
	private JLabel dateLabel;
	private JLabel timeSeparatorLabel;
	private JLabel nameLabel;
	private JLabel listLabel;
	/**
	 * Raw JList whose elements are ChannelItem objects from either the spl or the pack vector;
	 * every reader casts getSelectedValue and getElementAt results to ChannelItem.
	 */
	JList itemList;
	private JRadioButton packsRadio;
	private JRadioButton playlistsRadio;
	private JScrollPane listScroll;
	/**
	 * Both spinners get CyclicSpinnerNumberModel models only when a start date is given;
	 * getSelectedDateTime casts their values to Integer.
	 */
	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	/**
	 * Holds only the seven day boxes; this is the panel handed to the GuiUtils enable and check
	 * helpers in the event handlers below.
	 */
	JPanel dayPanel;
	private JPanel typePanel;
	private JPanel moveButtonsPanel;
	private JPanel nameInputPanel;
	/**
	 * Shown only in save mode, where its text is the name that onToggle validates and
	 * getSelectedPlaylist matches against the list items.
	 */
	JTextField nameField;
	/*
	 * Constructeurs
	 */
	
	/*
	 * Sélection simple
	 */

	/**
	 * Constructeur du dialogue pour sélection simple + mise en place de séance.
	 * @param parent Application principale.
	 * @param modal Indique si le dialogue est modal ou non.
	 * @param items Liste d'informations sur les spls.
	 * @param context The display target context to process.
	 */
	public PlaylistSelectionDialog(final MainTMS parent, final boolean modal, final Vector<ChannelItem> items, final ScreenTarget context) {
		
		// The modal argument is not forwarded and true is passed instead; the intermediate
		// constructor then drops the save, preselection, list type and pack arguments as well.
		this(parent, true, items, false, null, (byte) -1, null, context);
		
	} // PlaylistSelectionDialog
	
	/**
	 * Constructeur intermédiaire de sélection simple.
	 * @param parent Application principale.
	 * @param modal Indique si le dialogue est modal ou non.
	 * @param items Liste d'informations sur les spls.
	 * @param saveMode Non utilisé.
	 * @param preselected Non utilisé.
	 * @param listType Non utilisé.
	 * @param packs Non utilisé.
	 * @param context The display target context to process.
	 */
	private PlaylistSelectionDialog(final MainTMS parent, final boolean modal, final Vector<ChannelItem> items, final boolean saveMode,
		final ChannelItem preselected, final byte listType, final Vector<ChannelItem> packs, final ScreenTarget context) {
		
		// Passes a null start date, so the main constructor hides the date, time and day controls,
		// and a list type of -1, so the spl vector is listed and the type radio buttons stay
		// hidden.
		this(parent, modal, items, false, null, null, null, null, (byte) -1, null, null, false, context);
		
	} // PlaylistSelectionDialog
	
	/*
	 * Sélection multiple
	 */

	/**
	 * Constructeur du dialogue pour sélection simple + mise en place de séance.
	 * @param parent Application principale.
	 * @param modal Indique si le dialogue est modal ou non.
	 * @param spls Liste d'informations sur les spls.
	 * @param multi Non utilisé.
	 * @param selection Non utilisé.
	 * @param startDate Date de début souhaitée.
	 * @param endDate Non utilisé.
	 * @param source Entrée de programmation d'origine.
	 * @param context The display target context to process.
	 */
	public PlaylistSelectionDialog(final MainTMS parent, final boolean modal, final Vector<ChannelItem> spls, final boolean multi,
		final ChannelItem selection, final Calendar startDate, final Calendar endDate, final ScheduleEntry2 source,
		final ScreenTarget context) {
		
		// A null weekStart makes updateDayBoxes hide the day boxes and check buttons, and makes
		// getSelectedDates return only the single chosen date and time.
		this(parent, true, spls, false, null, startDate, null, source, (byte) -1, null, null,
			false, context);
		
	} // PlaylistSelectionDialog
	
	/*
	 * Mise en place planifiée
	 */

	/**
	 * Constructeur du dialogue pour sélection simple + mise en place planifiée.
	 * @param parent Application principale.
	 * @param modal Indique si le dialogue est modal ou non.
	 * @param spls Liste d'informations sur les spls.
	 * @param multi Non utilisé.
	 * @param selection Non utilisé.
	 * @param startDate Date de début souhaitée.
	 * @param weekStart First day of the week range to process.
	 * @param source Entrée de programmation d'origine.
	 * @param preselected A preselected spl.
	 * @param timeFixed Indique si la date et l'heure sont fixes ou non.
	 * @param context The display target context to process.
	 */
	public PlaylistSelectionDialog(final MainTMS parent, final boolean modal, final Vector<ChannelItem> spls, final boolean multi,
		final ChannelItem selection, final Calendar startDate, final Calendar weekStart, final ScheduleEntry2 source,
		final ChannelItem preselected, final boolean timeFixed, final ScreenTarget context) {
		
		// The preselected spl becomes the main constructor's initialSelection, which is applied
		// last and overrides any default selection; the main constructor's own preselected
		// parameter, read only in save mode, gets null.
		this(parent, true, spls, false, null, startDate, weekStart, source, (byte) -1, null,
			preselected, timeFixed, context);
		
	} // PlaylistSelectionDialog
	
	/*
	 * Constructeur principal
	 */

	/**
	 * Constructeur principal du dialogue.
	 * @param parent Application principale.
	 * @param modal Indique si le dialogue est modal ou non.
	 * @param items Liste des spls.
	 * @param saveMode Indique si le dialogue sert à la sauvegarde.
	 * @param preselected Le spl ou pack sélectionné par défaut en mode sauvegarde.
	 * @param startDate La date de début par défaut.
	 * @param weekStart La date de début de semaine.
	 * @param source Entrée de programmation d'origine.
	 * @param listType Indique si la liste doit afficher les spls ou les packs.
	 * @param packs Liste des packs.
	 * @param initialSelection L'élément à sélectionner dans la liste, si renseigné.
	 * @param timeFixed Indique si la date et l'heure sont fixes ou non.
	 * @param context The display target context to process.
	 */
	private PlaylistSelectionDialog(final MainTMS parent, final boolean modal, final Vector<ChannelItem> items, final boolean saveMode,
		final ChannelItem preselected, final Calendar startDate, final Calendar weekStart, final ScheduleEntry2 source,
		final byte listType, final Vector<ChannelItem> packs, final ChannelItem initialSelection, final boolean timeFixed,
		final ScreenTarget context) {
		
		// Every component is created first, then laid out in a GridBagLayout: row 0 holds the date
		// and time, row 1 a separator, row 2 a label, row 3 the list with move buttons in column
		// 1, row 4 a separator, row 5 the name input, row 6 the day boxes, row 8 a separator and
		// row 9 the buttons. Only after pack are the arguments stored and visibility, list data
		// and selection set.
		super(parent, modal);
		new ArrayList<DisplayProperty>();
		
		/*
		 * Instanciation composants
		 */
		
		this.typeGroup = new ButtonGroup();
		this.contentPanel = new JPanel();
		this.dateTimePanel = new JPanel();
		this.dateLabel = new JLabel();
		this.hourSpinner = new JSpinner();
		this.minuteSpinner = new JSpinner();
		this.timeSeparatorLabel = new JLabel();
		this.datePicker = new JXDatePicker();
		this.dateSeparator = new JSeparator();
		this.listScroll = new JScrollPane();
		this.itemList = new JList();
		this.listLabel = new JLabel();
		this.moveButtonsPanel = new JPanel();
		this.moveUpButton = new JButton();
		this.moveDownButton = new JButton();
		this.listSeparator = new JSeparator();
		this.nameInputPanel = new JPanel();
		this.nameLabel = new JLabel();
		this.nameField = new JTextField();
		this.footerSeparator = new JSeparator();
		this.buttonPanel = new JPanel();
		this.deleteButton = new JButton();
		this.typePanel = new JPanel();
		this.playlistsRadio = new JRadioButton();
		this.packsRadio = new JRadioButton();
		this.spacerPanel = new JPanel();
		this.validateButton = new JButton();
		this.cancelButton = new JButton();
		this.uncheckAllButton = new JButton();
		this.checkAllButton = new JButton();
		this.macroButton = new IconToggleButton("/fr/ralvedor/tms/ressources/macro",
			"/fr/ralvedor/tms/ressources/macro-actif");
		this.dayPanel = new JPanel();
		this.firstDayBox = new JCheckBox();
		this.secondDayBox = new JCheckBox();
		this.thirdDayBox = new JCheckBox();
		this.fourthDayBox = new JCheckBox();
		this.fifthDayBox = new JCheckBox();
		this.sixthDayBox = new JCheckBox();
		this.seventhDayBox = new JCheckBox();
		
		/*
		 * Setup composants de base
		 */
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Two bundles supply the texts: this general messages bundle gives the title, list and
		// name labels, and the weekly scheduling bundle below gives the date, delete and macro
		// texts.
		final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		this.setTitle(bundle.getString("LBL_CHOIXSPL"));
		this.setMinimumSize(new Dimension(750, 500));
		// Forces modality whatever the modal argument was; together with setVisible(true) at the
		// end of this constructor, it makes construction block until a handler hides the dialog.
		this.setModal(true);
		// With no window decoration there is no title bar close button, so leaving the dialog goes
		// through its buttons or the listeners added at the end of this constructor.
		this.setUndecorated(true);
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());
		this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.contentPanel.setLayout(new GridBagLayout());
		this.dateTimePanel.setLayout(new GridBagLayout());

		/* Date & heure */
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
		// The date row uses columns 0 to 4: label, date picker, hour spinner, colon and minute
		// spinner. The minute spinner's weightx of 99 takes the spare width, so the other fields
		// keep their preferred widths on the left.
		this.dateLabel.setText(resourceBundle.getString("LBL_CHOIXSPL_DATE"));
		GridBagConstraints dateLabelGrid = new GridBagConstraints();
		dateLabelGrid.fill = GridBagConstraints.BOTH;
		dateLabelGrid.anchor = GridBagConstraints.WEST;
		dateLabelGrid.weightx = 1;
		dateLabelGrid.weighty = 100;
		this.dateTimePanel.add(this.dateLabel, dateLabelGrid);
		
		this.hourSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		GridBagConstraints hourSpinnerGrid = new GridBagConstraints();
		hourSpinnerGrid.gridx = 2;
		hourSpinnerGrid.gridy = 0;
		hourSpinnerGrid.anchor = GridBagConstraints.WEST;
		hourSpinnerGrid.weightx = 1;
		hourSpinnerGrid.insets = new Insets(0, 10, 0, 0);
		this.dateTimePanel.add(this.hourSpinner, hourSpinnerGrid);
		
		this.minuteSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		GridBagConstraints minuteSpinnerGrid = new GridBagConstraints();
		minuteSpinnerGrid.gridx = 4;
		minuteSpinnerGrid.gridy = 0;
		minuteSpinnerGrid.anchor = GridBagConstraints.WEST;
		minuteSpinnerGrid.weightx = 99;
		minuteSpinnerGrid.insets = new Insets(0, 5, 0, 0);
		this.dateTimePanel.add(this.minuteSpinner, minuteSpinnerGrid);
		
		this.timeSeparatorLabel.setText(":");
		GridBagConstraints timeSeparatorLabelGrid = new GridBagConstraints();
		timeSeparatorLabelGrid.gridx = 3;
		timeSeparatorLabelGrid.gridy = 0;
		timeSeparatorLabelGrid.fill = GridBagConstraints.BOTH;
		timeSeparatorLabelGrid.anchor = GridBagConstraints.WEST;
		timeSeparatorLabelGrid.weightx = 1;
		timeSeparatorLabelGrid.insets = new Insets(0, 5, 0, 0);
		this.dateTimePanel.add(this.timeSeparatorLabel, timeSeparatorLabelGrid);
		
		this.datePicker.addActionListener(new PanelActionListener1400(this));
		GridBagConstraints datePickerGrid = new GridBagConstraints();
		datePickerGrid.gridx = 1;
		datePickerGrid.gridy = 0;
		datePickerGrid.fill = GridBagConstraints.BOTH;
		datePickerGrid.anchor = GridBagConstraints.WEST;
		datePickerGrid.weightx = 1;
		datePickerGrid.insets = new Insets(0, 5, 0, 0);
		this.dateTimePanel.add(this.datePicker, datePickerGrid);
		
		GridBagConstraints dateTimePanelGrid = new GridBagConstraints();
		dateTimePanelGrid.gridx = 0;
		dateTimePanelGrid.gridy = 0;
		dateTimePanelGrid.gridwidth = 2;
		dateTimePanelGrid.fill = GridBagConstraints.BOTH;
		dateTimePanelGrid.anchor = GridBagConstraints.NORTH;
		dateTimePanelGrid.insets = new Insets(5, 5, 5, 5);
		this.contentPanel.add(this.dateTimePanel, dateTimePanelGrid);
		
		/* Séparateur */
		GridBagConstraints dateSeparatorGrid = new GridBagConstraints();
		dateSeparatorGrid.gridx = 0;
		dateSeparatorGrid.gridy = 1;
		dateSeparatorGrid.gridwidth = 2;
		dateSeparatorGrid.fill = GridBagConstraints.HORIZONTAL;
		dateSeparatorGrid.insets = new Insets(5, 0, 0, 0);
		this.contentPanel.add(this.dateSeparator, dateSeparatorGrid);
		
		/* Liste */
		this.itemList.setFont(new Font("Dialog", Font.PLAIN, 18));
		// Single selection keeps getSelectedValue to at most one ChannelItem, which every reader
		// in this class relies on.
		this.itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.itemList.addListSelectionListener(new SelectionChangeRelay(this));
		this.listScroll.setViewportView(this.itemList);
		GridBagConstraints listScrollGrid = new GridBagConstraints();
		listScrollGrid.gridx = 0;
		listScrollGrid.gridy = 3;
		listScrollGrid.fill = GridBagConstraints.BOTH;
		listScrollGrid.anchor = GridBagConstraints.NORTHWEST;
		// Weights of 999 in both directions let the list take almost all spare space in the
		// content panel.
		listScrollGrid.weightx = 999;
		listScrollGrid.weighty = 999;
		listScrollGrid.insets = new Insets(5, 5, 0, 5);
		this.contentPanel.add(this.listScroll, listScrollGrid);
		
		/* Label */
		this.listLabel.setText(bundle.getString("LBL_CHOIXSPL"));
		GridBagConstraints listLabelGrid = new GridBagConstraints();
		listLabelGrid.gridx = 0;
		listLabelGrid.gridy = 2;
		listLabelGrid.gridwidth = 2;
		listLabelGrid.anchor = GridBagConstraints.NORTHWEST;
		listLabelGrid.insets = new Insets(5, 5, 0, 5);
		this.contentPanel.add(this.listLabel, listLabelGrid);
		
		/* Boutons déplacement */
		this.moveButtonsPanel.setLayout(new GridBagLayout());
		
		// The move buttons are built and laid out here, but the panel holding them is hidden at
		// the end of the constructor in every mode.
		this.moveUpButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter.png")));
		this.moveUpButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.moveUpButton.setBorderPainted(false);
		this.moveUpButton.setContentAreaFilled(false);
		this.moveUpButton.setIconTextGap(0);
		this.moveUpButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo.png")));
		this.moveUpButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi.png")));
		this.moveUpButton.addActionListener(new FirstActionRelay(this));
		GridBagConstraints moveUpButtonGrid = new GridBagConstraints();
		moveUpButtonGrid.gridx = 0;
		moveUpButtonGrid.gridy = 0;
		moveUpButtonGrid.anchor = GridBagConstraints.NORTHWEST;
		moveUpButtonGrid.weightx = 1;
		moveUpButtonGrid.weighty = 1;
		this.moveButtonsPanel.add(this.moveUpButton, moveUpButtonGrid);
		
		this.moveDownButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre.png")));
		this.moveDownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.moveDownButton.setBorderPainted(false);
		this.moveDownButton.setContentAreaFilled(false);
		this.moveDownButton.setIconTextGap(0);
		this.moveDownButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo.png")));
		this.moveDownButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi.png")));
		this.moveDownButton.addActionListener(new SecondActionRelay(this));
		GridBagConstraints moveDownButtonGrid = new GridBagConstraints();
		moveDownButtonGrid.gridx = 0;
		moveDownButtonGrid.gridy = 1;
		moveDownButtonGrid.anchor = GridBagConstraints.SOUTHWEST;
		moveDownButtonGrid.weighty = 999;
		this.moveButtonsPanel.add(this.moveDownButton, moveDownButtonGrid);
		
		// Column 1 of row 3 places the move buttons to the right of the list, whose own cell spans
		// a single column.
		GridBagConstraints moveButtonsPanelGrid = new GridBagConstraints();
		moveButtonsPanelGrid.gridx = 1;
		moveButtonsPanelGrid.gridy = 3;
		moveButtonsPanelGrid.fill = GridBagConstraints.VERTICAL;
		moveButtonsPanelGrid.anchor = GridBagConstraints.WEST;
		moveButtonsPanelGrid.insets = new Insets(5, 0, 5, 0);
		this.contentPanel.add(this.moveButtonsPanel, moveButtonsPanelGrid);

		/* Séparateur */
		GridBagConstraints listSeparatorGrid = new GridBagConstraints();
		listSeparatorGrid.gridx = 0;
		listSeparatorGrid.gridy = 4;
		listSeparatorGrid.gridwidth = 2;
		listSeparatorGrid.fill = GridBagConstraints.HORIZONTAL;
		listSeparatorGrid.insets = new Insets(5, 0, 0, 0);
		this.contentPanel.add(this.listSeparator, listSeparatorGrid);

		/* Titre spl */
		this.nameInputPanel.setLayout(new GridBagLayout());
		
		// Default title label; save mode replaces it with the pack or spl title label according to
		// listType.
		this.nameLabel.setText(bundle.getString("LBL_CHOIXSPL_TITRE_SPL"));
		GridBagConstraints nameLabelGrid = new GridBagConstraints();
		nameLabelGrid.gridx = 0;
		nameLabelGrid.gridy = 0;
		nameLabelGrid.anchor = GridBagConstraints.WEST;
		nameLabelGrid.weightx = 1;
		nameLabelGrid.weighty = 100;
		nameLabelGrid.insets = new Insets(5, 5, 5, 3);
		this.nameInputPanel.add(this.nameLabel, nameLabelGrid);
		
		GridBagConstraints nameFieldGrid = new GridBagConstraints();
		nameFieldGrid.gridx = 1;
		nameFieldGrid.gridy = 0;
		nameFieldGrid.fill = GridBagConstraints.HORIZONTAL;
		nameFieldGrid.anchor = GridBagConstraints.WEST;
		nameFieldGrid.weightx = 99;
		nameFieldGrid.insets = new Insets(5, 0, 5, 5);
		this.nameInputPanel.add(this.nameField, nameFieldGrid);
		
		GridBagConstraints nameInputPanelGrid = new GridBagConstraints();
		nameInputPanelGrid.gridx = 0;
		nameInputPanelGrid.gridy = 5;
		nameInputPanelGrid.gridwidth = 2;
		nameInputPanelGrid.fill = GridBagConstraints.HORIZONTAL;
		nameInputPanelGrid.weighty = 1;
		this.contentPanel.add(this.nameInputPanel, nameInputPanelGrid);

		/* Séparateur */
		GridBagConstraints footerSeparatorGrid = new GridBagConstraints();
		footerSeparatorGrid.gridx = 0;
		// Row 7 is left empty; the footer separator and the buttons sit in rows 8 and 9, below the
		// day boxes in row 6.
		footerSeparatorGrid.gridy = 8;
		footerSeparatorGrid.gridwidth = 2;
		footerSeparatorGrid.fill = GridBagConstraints.HORIZONTAL;
		this.contentPanel.add(this.footerSeparator, footerSeparatorGrid);

		/* Panneau boutons */
		this.buttonPanel.setLayout(new GridBagLayout());
		
		// The button row runs delete, type radios, check all, uncheck all, macro, a spacer,
		// validate and cancel in columns 0 to 7; the delete button is hidden unless a source
		// schedule entry was given.
		this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer72.png")));
		this.deleteButton.setToolTipText(resourceBundle.getString("BTN_CHOIXSPL_SUPPRIMER"));
		this.deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.deleteButton.setBorderPainted(false);
		this.deleteButton.setContentAreaFilled(false);
		this.deleteButton.setIconTextGap(0);
		this.deleteButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo72.png")));
		this.deleteButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi72.png")));
		this.deleteButton.addActionListener(new ThirdActionRelay(this));
		GridBagConstraints deleteButtonGrid = new GridBagConstraints();
		deleteButtonGrid.gridx = 0;
		deleteButtonGrid.gridy = 0;
		deleteButtonGrid.anchor = GridBagConstraints.WEST;
		deleteButtonGrid.weightx = 1;
		deleteButtonGrid.weighty = 100;
		this.buttonPanel.add(this.deleteButton, deleteButtonGrid);

		/* Type */
		this.typePanel.setLayout(new GridBagLayout());
		
		// Both radios share typeGroup, so selecting one clears the other, and spls start selected;
		// the two radio handlers in this class both call updateListForType.
		this.typeGroup.add(this.playlistsRadio);
		this.playlistsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.playlistsRadio.setSelected(true);
		final ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		this.playlistsRadio.setText(playlistsBundle.getString("LBL_PLAYLISTS"));
		this.playlistsRadio.addActionListener(new FourthActionRelay(this));
		GridBagConstraints playlistsRadioGrid = new GridBagConstraints();
		playlistsRadioGrid.gridx = 0;
		playlistsRadioGrid.gridy = 0;
		playlistsRadioGrid.anchor = GridBagConstraints.NORTHWEST;
		playlistsRadioGrid.weightx = 100;
		playlistsRadioGrid.weighty = 1;
		this.typePanel.add(this.playlistsRadio, playlistsRadioGrid);
		
		this.typeGroup.add(this.packsRadio);
		this.packsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		this.packsRadio.setText(playlistsBundle.getString("LBL_PACKS"));
		this.packsRadio.addActionListener(new PanelActionListener2000(this));
		GridBagConstraints packsRadioGrid = new GridBagConstraints();
		packsRadioGrid.gridx = 0;
		packsRadioGrid.gridy = 1;
		packsRadioGrid.anchor = GridBagConstraints.NORTHWEST;
		packsRadioGrid.weighty = 999;
		this.typePanel.add(this.packsRadio, packsRadioGrid);
		
		GridBagConstraints typePanelGrid = new GridBagConstraints();
		typePanelGrid.gridx = 1;
		typePanelGrid.gridy = 0;
		typePanelGrid.fill = GridBagConstraints.BOTH;
		typePanelGrid.anchor = GridBagConstraints.WEST;
		typePanelGrid.weightx = 1;
		this.buttonPanel.add(this.typePanel, typePanelGrid);
		
		// The spacer's weightx of 99 absorbs the spare width, so validate and cancel end up on the
		// right of the row.
		GridBagConstraints spacerPanelGrid = new GridBagConstraints();
		spacerPanelGrid.gridx = 5;
		spacerPanelGrid.gridy = 0;
		spacerPanelGrid.fill = GridBagConstraints.BOTH;
		spacerPanelGrid.weightx = 99;
		this.buttonPanel.add(this.spacerPanel, spacerPanelGrid);
		
		this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.validateButton.setBorderPainted(false);
		this.validateButton.setContentAreaFilled(false);
		this.validateButton.setIconTextGap(0);
		this.validateButton.setPressedIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		this.validateButton.setRolloverIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		this.validateButton.addActionListener(new PanelActionListener2100(this));
		GridBagConstraints validateButtonGrid = new GridBagConstraints();
		validateButtonGrid.gridx = 6;
		validateButtonGrid.gridy = 0;
		validateButtonGrid.weightx = 1;
		this.buttonPanel.add(this.validateButton, validateButtonGrid);
		
		this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		this.cancelButton.addActionListener(new PanelActionListener2200(this));
		GridBagConstraints cancelButtonGrid = new GridBagConstraints();
		cancelButtonGrid.gridx = 7;
		cancelButtonGrid.gridy = 0;
		cancelButtonGrid.weightx = 1;
		this.buttonPanel.add(this.cancelButton, cancelButtonGrid);
		
		this.uncheckAllButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
		this.uncheckAllButton.setToolTipText(playlistsBundle.getString("BTN_TOUT_DECOCHER"));
		this.uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.uncheckAllButton.setBorderPainted(false);
		this.uncheckAllButton.setContentAreaFilled(false);
		this.uncheckAllButton.setIconTextGap(0);
		this.uncheckAllButton.setPressedIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png")));
		this.uncheckAllButton.setRolloverIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png")));
		this.uncheckAllButton.addActionListener(new PanelActionListener2300(this));
		GridBagConstraints uncheckAllButtonGrid = new GridBagConstraints();
		uncheckAllButtonGrid.gridx = 3;
		uncheckAllButtonGrid.gridy = 0;
		uncheckAllButtonGrid.anchor = GridBagConstraints.WEST;
		uncheckAllButtonGrid.weightx = 1;
		this.buttonPanel.add(this.uncheckAllButton, uncheckAllButtonGrid);
		
		this.checkAllButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png")));
		this.checkAllButton.setToolTipText(playlistsBundle.getString("BTN_TOUT_COCHER"));
		this.checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.checkAllButton.setBorderPainted(false);
		this.checkAllButton.setContentAreaFilled(false);
		this.checkAllButton.setIconTextGap(0);
		this.checkAllButton.setPressedIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png")));
		this.checkAllButton.setRolloverIcon(new ImageIcon(this.getClass()
			.getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png")));
		this.checkAllButton.addActionListener(new PanelActionListener2400(this));
		GridBagConstraints checkAllButtonGrid = new GridBagConstraints();
		checkAllButtonGrid.gridx = 2;
		checkAllButtonGrid.gridy = 0;
		checkAllButtonGrid.anchor = GridBagConstraints.WEST;
		checkAllButtonGrid.weightx = 1;
		this.buttonPanel.add(this.checkAllButton, checkAllButtonGrid);

		/* Bouton Macro */
		this.macroButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/macro.png")));
		this.macroButton.setToolTipText(resourceBundle.getString("LBL_PROPRIETES_SEANCES"));
		this.macroButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.macroButton.setBorderPainted(false);
		this.macroButton.setContentAreaFilled(false);
		this.macroButton.setIconTextGap(0);
		this.macroButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/macro-lo.png")));
		this.macroButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/macro-hi.png")));
		this.macroButton.addActionListener(new PanelActionListener2500(this));
		GridBagConstraints macroButtonGrid = new GridBagConstraints();
		macroButtonGrid.gridx = 4;
		macroButtonGrid.gridy = 0;
		macroButtonGrid.anchor = GridBagConstraints.WEST;
		macroButtonGrid.weightx = 1;
		this.buttonPanel.add(this.macroButton, macroButtonGrid);
		
		GridBagConstraints buttonPanelGrid = new GridBagConstraints();
		buttonPanelGrid.gridx = 0;
		buttonPanelGrid.gridy = 9;
		buttonPanelGrid.gridwidth = 2;
		buttonPanelGrid.fill = GridBagConstraints.HORIZONTAL;
		buttonPanelGrid.anchor = GridBagConstraints.WEST;
		buttonPanelGrid.weighty = 1;
		buttonPanelGrid.insets = new Insets(5, 5, 5, 5);
		this.contentPanel.add(this.buttonPanel, buttonPanelGrid);

		/* Boîtes à cocher jours de la semaine */
		this.dayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
		
		// Each box's font is four points larger than its default; its text is overwritten with a
		// day name by updateDayBoxes when weekStart is set, and the panel is hidden otherwise.
		this.firstDayBox.setFont(this.firstDayBox.getFont().deriveFont(this.firstDayBox.getFont().getSize() + 4f));
		this.firstDayBox.setText("jour");
		this.dayPanel.add(this.firstDayBox);
		
		this.secondDayBox.setFont(this.secondDayBox.getFont().deriveFont(this.secondDayBox.getFont().getSize() + 4f));
		this.secondDayBox.setText("jour");
		this.dayPanel.add(this.secondDayBox);
		
		this.thirdDayBox.setFont(this.thirdDayBox.getFont().deriveFont(this.thirdDayBox.getFont().getSize() + 4f));
		this.thirdDayBox.setText("jour");
		this.dayPanel.add(this.thirdDayBox);
		
		this.fourthDayBox.setFont(this.fourthDayBox.getFont().deriveFont(this.fourthDayBox.getFont().getSize() + 4f));
		this.fourthDayBox.setText("jour");
		this.dayPanel.add(this.fourthDayBox);
		
		this.fifthDayBox.setFont(this.fifthDayBox.getFont().deriveFont(this.fifthDayBox.getFont().getSize() + 4f));
		this.fifthDayBox.setText("jour");
		this.dayPanel.add(this.fifthDayBox);
		
		this.sixthDayBox.setFont(this.sixthDayBox.getFont().deriveFont(this.sixthDayBox.getFont().getSize() + 4f));
		this.sixthDayBox.setText("jour");
		this.dayPanel.add(this.sixthDayBox);
		
		this.seventhDayBox.setFont(this.seventhDayBox.getFont().deriveFont(this.seventhDayBox.getFont().getSize() + 4f));
		this.seventhDayBox.setText("jour");
		this.dayPanel.add(this.seventhDayBox);
		
		GridBagConstraints dayPanelGrid = new GridBagConstraints();
		dayPanelGrid.gridx = 0;
		dayPanelGrid.gridy = 6;
		dayPanelGrid.gridwidth = 2;
		dayPanelGrid.fill = GridBagConstraints.BOTH;
		dayPanelGrid.weighty = 1;
		this.contentPanel.add(this.dayPanel, dayPanelGrid);
		
		GridBagConstraints contentPanelGrid = new GridBagConstraints();
		contentPanelGrid.gridx = 0;
		contentPanelGrid.gridy = 0;
		contentPanelGrid.fill = GridBagConstraints.BOTH;
		contentPanelGrid.weightx = 100;
		contentPanelGrid.weighty = 100;
		this.getContentPane().add(this.contentPanel, contentPanelGrid);
		
		// pack computes the size while every component is still visible; the visibility changes
		// below come afterwards, and the 750 by 500 minimum size set above still applies.
		this.pack();

		/*
		 * Setup composants additionnels et events
		 */
		
		this.app = parent;
		this.saveMode = saveMode;
		this.weekStart = weekStart;
		
		// listType -1 means neither radio choice applies, 0 means spls and 1 means packs, the same
		// values updateListForType writes.
		this.listType = listType;
		this.splList = items;
		this.packList = packs;
		this.timeFixed = timeFixed;
		
		this.macroButton.setVisible(false);
		this.context = context;
		this.serverSource = source;
		
		// List type 1 shows the pack vector; 0 and -1 both show the spl vector, so with the public
		// constructors, which all pass -1, the spls are listed.
		if (listType == 1) this.itemList.setListData(packs);
		else this.itemList.setListData(items);
		
		// Without a start date, the date row, day boxes and check buttons are hidden; onToggle
		// then skips its past-date check because it tests the date panel's visibility.
		if (startDate == null) {
			this.dateTimePanel.setVisible(false);
			this.dateSeparator.setVisible(false);
			this.dayPanel.setVisible(false);
			this.checkAllButton.setVisible(false);
			this.uncheckAllButton.setVisible(false);
		}
		else {
			// Editable date and time: hours cycle 0 to 23 by 1 and minutes 0 to 59 by 5, and the
			// 00 pattern pads minutes, so a start of 20:05 shows as 20 and 05.
			if (timeFixed == false) {
				/* Date */
				this.datePicker.setDate(startDate.getTime());
				// The month view starts its weeks on the configured first day; this is set only
				// when the time is not fixed.
				int firstDay = ConfigSettings.getWeekStartDay();
				this.datePicker.getMonthView().setFirstDayOfWeek(firstDay);
				/* Heure de la séance */
				this.hourSpinner.setModel(new CyclicSpinnerNumberModel(startDate.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
				this.minuteSpinner.setModel(new CyclicSpinnerNumberModel(startDate.get(Calendar.MINUTE), 0, 59, 5));
				this.minuteSpinner.setEditor(new JSpinner.NumberEditor(this.minuteSpinner, "00"));
				this.datePicker.setFont(this.datePicker.getFont().deriveFont(16f));
				this.datePicker.getMonthView().setFont(this.datePicker.getFont().deriveFont(16f));
				/* Boîtes à cocher */
				this.updateDayBoxes();
			}
			else if (timeFixed == true) {
				// With a fixed time, the day boxes are hidden and updateDayBoxes is not called,
				// and getSelectedDates returns only the single date and time.
				this.dayPanel.setVisible(false);
				
				this.datePicker.setDate(startDate.getTime());
				this.hourSpinner.setModel(new CyclicSpinnerNumberModel(startDate.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
				this.minuteSpinner.setModel(new CyclicSpinnerNumberModel(startDate.get(Calendar.MINUTE), 0, 59, 5));
				this.minuteSpinner.setEditor(new JSpinner.NumberEditor(this.minuteSpinner, "00"));
				this.datePicker.setFont(this.datePicker.getFont().deriveFont(16f));
				this.datePicker.getMonthView().setFont(this.datePicker.getFont().deriveFont(16f));
			}
		}
		// The type radios are shown only when all of these hold: not in save mode, no source
		// entry, no start date, a list type of 0 or 1, and both vectors non-null. For example, a
		// save dialog with both vectors still hides them.
		if (saveMode || serverSource != null || startDate != null || listType == -1 || splList == null || packs == null) this.typePanel.setVisible(false);
		
		// With a source entry, the delete button stays visible and the list tries to select an
		// item built from the entry's room and title; JList selects it only if an element equals
		// it, and otherwise leaves the selection as it was.
		if (serverSource == null) this.deleteButton.setVisible(false);
		else {
			final ChannelItem infos = new ChannelItem(serverSource.getRoom(), serverSource.getTitle());
			this.itemList.setSelectedValue(infos, true);
		}
		
		if (saveMode) {
			
			// In save mode, the labels follow listType and the preselected item is selected with
			// its name copied into the name field; a null preselected clears the list selection,
			// as JList does for a null value.
			this.listLabel.setText(Messages.getMessage((listType == 1 ? "LBL_CHOIXPACK_SAUVEGARDE" : "LBL_CHOIXSPL_SAUVEGARDE")));
			this.nameLabel.setText(Messages.getMessage((listType == 1 ? "LBL_CHOIXSPL_TITRE_PACK" : "LBL_CHOIXSPL_TITRE_SPL")));
			this.itemList.setSelectedValue(preselected, true);
			
			if (preselected != null) this.nameField.setText(preselected.getName());
			
		}
		else {
			// Outside save mode, any list type other than packs shows the macro button, switched
			// on when the model holds display properties for the source entry.
			if (listType != 1) {
				this.macroButton.setVisible(true);
				Vector<DisplayProperty> properties = null;
				if (source != null) properties = app.getModel().getScheduleDisplayProperties(source);
				if (properties != null) ((IconToggleButton) this.macroButton).setOn();
			}
			this.listLabel.setText(Messages.getMessage((listType == 1 ? "LBL_CHOIXPACK" : "LBL_CHOIXSPL")));
			this.nameInputPanel.setVisible(false);
			this.footerSeparator.setVisible(false);
			// With no source entry, the first item is preselected, but only for list type 0 or 1
			// with a non-empty vector; with -1, nothing is selected by default.
			if (source == null && ((listType == 0 && !(splList.isEmpty())) || (listType == 1 && !(packs.isEmpty())))) this.itemList.setSelectedIndex(0);
		}

		/* Events */
		this.itemList.addMouseListener(new DoubleClickHandler(this));
		// Only save mode gets this extra selection listener.
		if (saveMode) this.itemList.addListSelectionListener(new ServerSelectionListener(this));
		this.addWindowListener(new WindowCloseHandler(this));
		
		// Applied last, so a given initialSelection replaces any selection made above, including
		// the source-entry or first-item default.
		if (initialSelection != null) this.itemList.setSelectedValue(initialSelection, true);
		
		GuiUtils.setScrollBarSizes(this);
		
		this.moveButtonsPanel.setVisible(false);
		
		// Centred on the main application window; the key listener helper receives the content
		// panel and this dialog, which is a ToggleCallback.
		this.setLocationRelativeTo(app);
		GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
		// Blocks because the dialog is modal. It returns after onToggle, the delete handler or a
		// window close hides the dialog, and only then does the caller get the constructed object.
		this.setVisible(true);
		
	} // PlaylistSelectionDialog
	
	/*
	 * Méthodes publiques
	 */
	
	/**
	 * Retourne les dates des séances à créer, null si le dialogue n'a pas été confirmé.
	 * @return Une liste de dates.
	 */
	public final ArrayList<Calendar> getSelectedDates() {
		// Returns null unless onToggle confirmed the dialog; hasPastSelectedDate sets the flag
		// briefly so it can reuse this method.
		if (this.confirmed) {
			final ArrayList<Calendar> dates = new ArrayList<Calendar>();
			// Without weekStart, or with a fixed time, the result is the single chosen date and
			// time.
			if (this.weekStart == null || this.timeFixed) {
				dates.add(this.getSelectedDateTime());
			}
			else {
				final Calendar date = this.getSelectedDateTime();
				// i is the 1-based position of the chosen date's short day name among the box
				// texts, or 7 when no earlier box matches; pattern E uses the default locale, the
				// same as updateDayBoxes.
				final SimpleDateFormat dayConverter = new SimpleDateFormat("E");
				final String currentDay = dayConverter.format(date.getTime());
				int i = 1;
				if (this.firstDayBox.getText().equals(currentDay)) i = 1;
				else if (this.secondDayBox.getText().equals(currentDay)) i = 2;
				else if (this.thirdDayBox.getText().equals(currentDay)) i = 3;
				else if (this.fourthDayBox.getText().equals(currentDay)) i = 4;
				else if (this.fifthDayBox.getText().equals(currentDay)) i = 5;
				else if (this.sixthDayBox.getText().equals(currentDay)) i = 6;
				else i = 7;
				// Each checked box k adds the chosen date moved by k - i days, keeping its hour
				// and minute. With boxes Monday to Sunday and Wednesday the 10th at 20:30 chosen,
				// i is 3, so checking Monday and Friday yields Monday the 8th and Friday the 12th
				// at 20:30. Dates come out in box order, and the list is empty when no box is
				// checked.
				if (this.firstDayBox.isSelected()) {
					// Each box works on its own clone, so date is unchanged for the boxes after
					// it.
					final Calendar firstDay = (Calendar) date.clone();
					firstDay.add(Calendar.DATE, 1 - i);
					dates.add(firstDay);
				}
				if (this.secondDayBox.isSelected()) {
					final Calendar secondDay = (Calendar) date.clone();
					secondDay.add(Calendar.DATE, 2 - i);
					dates.add(secondDay);
				}
				if (this.thirdDayBox.isSelected()) {
					final Calendar thirdDay = (Calendar) date.clone();
					thirdDay.add(Calendar.DATE, 3 - i);
					dates.add(thirdDay);
				}
				if (this.fourthDayBox.isSelected()) {
					final Calendar fourthDay = (Calendar) date.clone();
					fourthDay.add(Calendar.DATE, 4 - i);
					dates.add(fourthDay);
				}
				if (this.fifthDayBox.isSelected()) {
					final Calendar fifthDay = (Calendar) date.clone();
					fifthDay.add(Calendar.DATE, 5 - i);
					dates.add(fifthDay);
				}
				if (this.sixthDayBox.isSelected()) {
					final Calendar sixthDay = (Calendar) date.clone();
					sixthDay.add(Calendar.DATE, 6 - i);
					dates.add(sixthDay);
				}
				if (this.seventhDayBox.isSelected()) {
					final Calendar seventhDay = (Calendar) date.clone();
					seventhDay.add(Calendar.DATE, 7 - i);
					dates.add(seventhDay);
				}
			}
			return dates;
		}
		else return null;
	} // getSelectedDates
	
	/**
	 * Combines the picker's date with the spinner hour and minute and zeroes seconds and
	 * milliseconds; for example, the 10th with spinners at 20 and 35 gives the 10th at
	 * 20:35:00.000. A new Calendar is built on each call.
	 */
	final Calendar getSelectedDateTime() {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(this.datePicker.getDate());
		cal.set(Calendar.HOUR_OF_DAY, ((Integer) this.hourSpinner.getModel().getValue()).intValue());
		cal.set(Calendar.MINUTE, ((Integer) this.minuteSpinner.getModel().getValue()).intValue());
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
	
	/**
	 * Swaps the list contents to the pack or spl vector and sets listType to 1 or 0 to match,
	 * which onToggle then reads for its name and licence checks; the list selection is cleared by
	 * the model swap.
	 */
	final void updateListForType() {
		if (this.packsRadio.isSelected() == true) {
			this.itemList.setListData(this.packList);
			this.listType = 1;
		}
		else {
			this.itemList.setListData(this.splList);
			this.listType = 0;
		}
	} // updateListForType
	
	/**
	 * For weekStart and each of the six following days, in order, a box gets the day's short name.
	 * It is checked when its weekday equals that of the chosen date, and disabled and unchecked
	 * when the following day, at weekStart's time of day, is before now. With weekStart on Monday
	 * at 00:00 and now Tuesday at 10:00, the Monday box is disabled because Tuesday 00:00 has
	 * passed, while Tuesday stays enabled.
	 */
	final void updateDayBoxes() {
		if (this.weekStart != null) {
			final Calendar today = Calendar.getInstance();
			final SimpleDateFormat dayConverter = new SimpleDateFormat("E");
			// Works on a clone, so weekStart itself is not advanced.
			Calendar date = (Calendar) this.weekStart.clone();
			this.firstDayBox.setText(dayConverter.format(date.getTime()));
			this.firstDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.firstDayBox.setEnabled(!(date.before(today)));
			if (this.firstDayBox.isEnabled() == false) this.firstDayBox.setSelected(false);
			this.secondDayBox.setText(dayConverter.format(date.getTime()));
			this.secondDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.secondDayBox.setEnabled(!(date.before(today)));
			if (this.secondDayBox.isEnabled() == false) this.secondDayBox.setSelected(false);
			this.thirdDayBox.setText(dayConverter.format(date.getTime()));
			this.thirdDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.thirdDayBox.setEnabled(!(date.before(today)));
			if (this.thirdDayBox.isEnabled() == false) this.thirdDayBox.setSelected(false);
			this.fourthDayBox.setText(dayConverter.format(date.getTime()));
			this.fourthDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.fourthDayBox.setEnabled(!(date.before(today)));
			if (this.fourthDayBox.isEnabled() == false) this.fourthDayBox.setSelected(false);
			this.fifthDayBox.setText(dayConverter.format(date.getTime()));
			this.fifthDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.fifthDayBox.setEnabled(!(date.before(today)));
			if (this.fifthDayBox.isEnabled() == false) this.fifthDayBox.setSelected(false);
			this.sixthDayBox.setText(dayConverter.format(date.getTime()));
			this.sixthDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.sixthDayBox.setEnabled(!(date.before(today)));
			if (this.sixthDayBox.isEnabled() == false) this.sixthDayBox.setSelected(false);
			this.seventhDayBox.setText(dayConverter.format(date.getTime()));
			this.seventhDayBox.setSelected(date.get(Calendar.DAY_OF_WEEK) == this.getSelectedDateTime().get(Calendar.DAY_OF_WEEK));
			date.add(Calendar.DATE, 1);
			this.seventhDayBox.setEnabled(!(date.before(today)));
			if (this.seventhDayBox.isEnabled() == false) this.seventhDayBox.setSelected(false);
		}
		else {
			// Without weekStart, the day panel and both check buttons are hidden.
			this.dayPanel.setVisible(false);
			this.checkAllButton.setVisible(false);
			this.uncheckAllButton.setVisible(false);
		}
	} // updateDayBoxes
	
	/*
	 * Accesseurs
	 */
	
	/**
	 * Retourne le spl sélectionné, null si le dialogue a été annulé.
	 * @return Le spl sélectionné.
	 */
	public final ChannelItem getSelectedPlaylist() {
		// Null unless confirmed; outside save mode the result is the selected item, or null when
		// nothing is selected.
		if (this.confirmed) {
			ChannelItem item = (ChannelItem) this.itemList.getSelectedValue();
			if (item == null && saveMode == false) return null;
			else if (saveMode == true && (item == null || item.getName().equals(this.nameField.getText()) == false)) {
				// In save mode, when the selection does not match the typed name, an empty name
				// gives null, otherwise the first list element with exactly that name, else null.
				// With items A and B, A selected and B typed, the result is B; typing C gives
				// null.
				if ("".equals(this.nameField.getText())) return null;
				else {
					for (int i = 0; i < this.itemList.getModel().getSize(); i++) {
						item = (ChannelItem) this.itemList.getModel().getElementAt(i);
						if (item.getName().equals(this.nameField.getText())) return item;
					}
					return null;
				}
			}
			else return item;
		}
		else return null;
	} // getSelectedPlaylist
	
	/**
	 * Indique si la suppression de la séance a été demandée.
	 * @return Un booléen.
	 */
	public final boolean wasCancelled() {
		
		final Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		final Calendar tomorrow = Calendar.getInstance();
		tomorrow.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		tomorrow.add(Calendar.DATE, 1);
		
		// True only after the delete handler ran; validate and cancel leave it false, and a delete
		// leaves confirmed false.
		return this.cancelled;
	}
	
	/**
	 * Returns the cached display properties. If none are cached and a source entry exists, they
	 * are loaded from the model only when the selected item's owner equals the entry's room, then
	 * copied into a new list kept for later calls. The macro dialog replaces the cache, each list
	 * selection change clears it, and null is returned when nothing applies.
	 */
	public final ArrayList<DisplayProperty> getSelectedItems() {
		
		if (this.selectedItems == null && this.serverSource != null) {
			Vector<DisplayProperty> properties = null;
			final ChannelItem playlist = ((ChannelItem) this.itemList.getSelectedValue());
			if (this.serverSource != null && this.selectedItems == null && this.serverSource.getRoom() != null && playlist != null
				&& playlist.getOwner() != null && this.serverSource.getRoom().equals(playlist.getOwner()) == true) properties = this.app
				.getModel().getScheduleDisplayProperties(this.serverSource);
			if (properties != null) {
				this.selectedItems = new ArrayList<DisplayProperty>();
				this.selectedItems.addAll(properties);
			}
		}
		return this.selectedItems;
	}

	/**
	 * Shared end point for validation with true and cancellation with false; cancellation only
	 * hides the dialog, leaving confirmed false.
	 */
	@Override
	public final void onToggle(final boolean status) {
		if (status == true) {
			final Calendar now = Calendar.getInstance();
			// Validation is refused and the dialog stays open when the visible date and time, or
			// any session date from the checked days, lies in the past. The check is skipped when
			// the date panel is hidden, that is, when no start date was given.
			if (this.dateTimePanel.isVisible() == true && (this.getSelectedDateTime().before(now) || this.hasPastSelectedDate(now))) {
				GuiUtils.showMessageDialog(this, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_PASSE"),
					Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// In save mode, an empty name returns at once, and the dialog stays open with no
			// message.
			if (this.saveMode == true) {
				if (this.nameField.getText() == null || "".equals(this.nameField.getText())) return;
				// A spl name is accepted only when it has no XML special character, so it may not
				// contain &, <, >, quotes or apostrophes. Pack names skip this check.
				if (this.nameField.getText() != null && (StringUtils.containsNone(this.nameField.getText(), "&<>\"'")
					|| this.listType == 1)) {
					// Choosing packs in lite mode shows the licence dialog and hides this one
					// without confirming, so the getters return null.
					if (this.listType == 1 && this.app.isLiteMode()) GuiUtils.showLicenseDialog(this.app);
					else this.confirmed = true;
					this.setVisible(false);
				}
				else {
					GuiUtils.showMessageDialog(this, Messages.getUserManagementMessage("MSG_TITRE_PLAYLIST_INCORRECT"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				}
			}
			else {
				// Outside save mode the same licence rule applies; otherwise the dialog is
				// confirmed and hidden.
				if (this.listType == 1 && this.app.isLiteMode()) GuiUtils.showLicenseDialog(this.app);
				else this.confirmed = true;
				this.setVisible(false);
			}
		}
		else this.setVisible(false);
	}
	
	/**
	 * Indique si l'une des dates de séances à créer est antérieure à la date donnée.
	 */
	private boolean hasPastSelectedDate(final Calendar now) {
		// getSelectedDates returns null unless confirmed, so the flag is set just for this call
		// and then restored; without the restore, a refused validation would leave the dialog
		// confirmed.
		final boolean wasConfirmed = this.confirmed;
		this.confirmed = true;
		final ArrayList<Calendar> dates = this.getSelectedDates();
		this.confirmed = wasConfirmed;
		// Any single past date refuses validation: with Monday at 20:30 checked and now Tuesday,
		// validation fails even if the chosen date lies ahead. An empty list passes.
		for (final Calendar date : dates) {
			if (date.before(now)) return true;
		}
		return false;
	}
	
	/*
	 * Gestion des événements
	 */
	
	/**
	 * Active ou désactive les jours selon la position de la date choisie par rapport à la semaine.
	 */
	final void datePickerActionPerformed(final ActionEvent event) {
		// With no weekStart there are no day boxes to update.
		if (this.weekStart == null) return;
		// weekEnd is seven days after weekStart, at the same time of day.
		final Calendar weekEnd = (Calendar) this.weekStart.clone();
		weekEnd.add(Calendar.DATE, 7);
		// A date strictly inside the week refreshes the boxes from it; with weekStart on Monday at
		// 00:00, Wednesday at 20:00 lands here.
		if (this.getSelectedDateTime().after(this.weekStart) && this.getSelectedDateTime().before(weekEnd)) {
			this.updateDayBoxes();
			return;
		}
		// A date after the week refreshes the boxes, then enables all of them and both check
		// buttons, overriding any box that updateDayBoxes disabled.
		if (this.getSelectedDateTime().after(weekEnd)) {
			this.updateDayBoxes();
			GuiUtils.setComponentsEnabled(this.dayPanel, true);
			this.checkAllButton.setEnabled(true);
			this.uncheckAllButton.setEnabled(true);
			return;
		}
		// Any other date, such as one before weekStart, disables and unchecks every day box and
		// disables both check buttons, so getSelectedDates then yields an empty list.
		GuiUtils.setComponentsEnabled(this.dayPanel, false);
		GuiUtils.setAllCheckBoxesSelected(this.dayPanel, false);
		this.checkAllButton.setEnabled(false);
		this.uncheckAllButton.setEnabled(false);
	}
	
	/**
	 * Réinitialise les propriétés choisies et l'état du bouton macro au changement de sélection.
	 */
	final void itemListValueChanged(final ListSelectionEvent event) {
		// Any selection change drops the cached properties and switches the macro toggle off. It
		// is switched back on only when the source entry's room equals the new item's owner and
		// the model has properties for that entry; getSelectedItems then reloads them lazily.
		this.selectedItems = null;
		((IconToggleButton) this.macroButton).setOff();
		final ChannelItem playlist = (ChannelItem) this.itemList.getSelectedValue();
		if (this.serverSource != null && this.selectedItems == null && this.serverSource.getRoom() != null && playlist != null
			&& playlist.getOwner() != null && this.serverSource.getRoom().equals(playlist.getOwner())
			&& this.app.getModel().getScheduleDisplayProperties(this.serverSource) != null) {
			((IconToggleButton) this.macroButton).setOn();
		}
	}
	
	/**
	 * With no selection or the first row selected, row 0 is selected; otherwise the previous row
	 * is, and the list then scrolls to it.
	 */
	final void moveUpButtonActionPerformed(final ActionEvent event) {
		if (this.itemList.getSelectedIndex() <= 0) this.itemList.setSelectedIndex(0);
		else this.itemList.setSelectedIndex(this.itemList.getSelectedIndex() - 1);
		this.itemList.ensureIndexIsVisible(this.itemList.getSelectedIndex());
	}
	
	/**
	 * With no selection, row 0 is selected; the last row stays selected; any other row moves down
	 * by one.
	 */
	final void moveDownButtonActionPerformed(final ActionEvent event) {
		if (this.itemList.getSelectedIndex() == -1) this.itemList.setSelectedIndex(0);
		else if (this.itemList.getSelectedIndex() != this.itemList.getModel().getSize() - 1) {
			this.itemList.setSelectedIndex(this.itemList.getSelectedIndex() + 1);
		}
		this.itemList.ensureIndexIsVisible(this.itemList.getSelectedIndex());
	}
	
	final void deleteButtonActionPerformed(final ActionEvent event) {
		// Sets only cancelled; confirmed stays false, so getSelectedPlaylist and getSelectedDates
		// return null after a delete.
		this.cancelled = true;
		this.setVisible(false);
	}
	
	final void playlistsRadioActionPerformed(final ActionEvent event) {
		// Both radio handlers call the same method, which reads which radio is selected.
		this.updateListForType();
	}
	
	final void packsRadioActionPerformed(final ActionEvent event) {
		this.updateListForType();
	}
	
	final void validateButtonActionPerformed(final ActionEvent event) {
		// The button goes through onToggle, so the same checks apply whichever way validation is
		// triggered.
		this.onToggle(true);
	}
	
	final void cancelButtonActionPerformed(final ActionEvent event) {
		this.onToggle(false);
	}
	
	final void uncheckAllButtonActionPerformed(final ActionEvent event) {
		// Acts on the check boxes in the day panel, which holds only the seven day boxes.
		GuiUtils.setCheckBoxesSelected(this.dayPanel, false, false);
	}
	
	final void checkAllButtonActionPerformed(final ActionEvent event) {
		GuiUtils.setCheckBoxesSelected(this.dayPanel, true, false);
	}
	
	/**
	 * Ouvre le dialogue des propriétés de séances pour le spl sélectionné.
	 */
	final void macroButtonActionPerformed(final ActionEvent event) {
		// Opens the modal properties dialog for the selected item, which may be null, passing the
		// source entry, the context cast to Salle and the current selection; context must be a
		// Salle, or the cast throws ClassCastException.
		final ChannelItem playlist = (ChannelItem) this.itemList.getSelectedValue();
		final AuditoriumSelectionDialog dialog = new AuditoriumSelectionDialog(this.app, true, playlist, this.serverSource, (Salle) this.context,
			this.selectedItems);
		// Only a confirmed dialog replaces selectedItems and turns the toggle on; otherwise both
		// are left as they were, and the dialog is disposed in both cases.
		if (dialog.isConfirmed()) {
			this.selectedItems = dialog.getSelectedItems();
			((IconToggleButton) this.macroButton).setOn();
		}
		dialog.dispose();
	}
	
} // PlaylistSelectionDialog
