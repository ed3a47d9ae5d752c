/*
 * A modal, undecorated 700 by 450 dialog shows one room's reference calibration readings in
 * read-only text fields and lets the user accept or reject them, or launch a new reference
 * measurement. The constructor builds every component and lays them out in nested GridBagLayout
 * panels. It hides rows according to the calibration mode and the fullMeasurements flag, fills the
 * fields from the given Measurement, then shows itself, which blocks because the dialog is modal.
 * The validate and cancel buttons both go through onToggle, which records the choice in validated
 * and hides the dialog, releasing the constructor so the caller can read isValidated(). The launch
 * button sets up logging for a one-room list and starts a ValueSupplier with this dialog and the
 * stored database, and populateFields can be called again to refresh the values.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;

/**
 * Boite de dialogue utilisée pour afficher, valider ou invalider les mesures
 * de référence de la calibration.
 */
public final class CalibrationDialog2 extends JDialog implements ToggleCallback {
	
	/** Indique si l'utilisateur a validé les mesures. */
	private boolean validated = false;
			
	/**
	 * Référence vers la boîte de dialogue du wizard.
	 */
	Assistant owner;
	
	/**
	 * Mode de la calibration.
	 */
	CalibrationAction mode;
	
	/**
	 * Salle pour laquelle on effectue la mesure.
	 */
	Salle room;
	
	/**
	 * Titre (conservé, non utilisé dans cette boîte).
	 */
	String title;

	/** Serveur associé. */
	fr.ralvedor.tms.serveurs.BinaryValue server; 
	
	/** Base de données transmise à la mesure de référence. */
	fr.ralvedor.tms.modele.persistence.Database profile;
	
	/*
	 * Composants fils de la fenêtre.   
	 */
    private JButton cancelButton;
    /**
     * validateButton and cancelButton both end in onToggle, with true and false respectively, so
     * the choice is recorded in one place.
     */
    private JButton validateButton;
    private JButton launchButton;
    /**
     * Nesting: rootPanel holds launchButton above measuresPanel, measuresPanel holds levelsPanel
     * above buttonsPanel, and levelsPanel holds every reading label and field.
     */
    private JPanel measuresPanel;
    /**
     * xLabel and yLabel get fixed text rather than bundle entries and keep the default label font.
     */
    private JLabel xLabel;
    private JLabel yLabel;
    private JLabel colorimetryLabel;
    private JLabel luminanceLabel;
    private JLabel surroundRightLabel;
    private JLabel surroundLeftLabel;
    private JLabel backSurroundRightLabel;
    private JLabel backSurroundLeftLabel;
    /**
     * surroundLabel and backSurroundLabel head rows 4 and 5 of levelsPanel; leftRowLabel,
     * centerLabel and rightLabel below head rows 1 to 3.
     */
    private JLabel surroundLabel;
    private JLabel backSurroundLabel;
    private JLabel leftRowLabel;
    private JLabel centerLabel;
    private JLabel rightLabel;
    private JLabel subwooferLabel;
    private JLabel leftHighLabel;
    private JLabel centerHighLabel;
    private JLabel rightHighLabel;
    private JLabel leftLowLabel;
    private JLabel centerLowLabel;
    private JLabel rightLowLabel;
    private JLabel leftMediumLabel;
    private JLabel centerMediumLabel;
    private JLabel rightMediumLabel;
    private JPanel buttonsPanel;
    private JPanel levelsPanel;
    private JPanel rootPanel;
    /**
     * Each of these seventeen text fields is disabled and made unfocusable in the constructor, and
     * populateFields writes every one of them, so they only display readings and the user can
     * neither type in them nor tab to them.
     */
    private JTextField surroundRightField;
    private JTextField surroundLeftField;
    private JTextField backSurroundRightField;
    private JTextField backSurroundLeftField;    
    private JTextField centerHighField;
    private JTextField centerLowField;
    private JTextField chromaticityXField;
    private JTextField chromaticityYField;
    private JTextField rightHighField;
    private JTextField rightLowField;
    private JTextField rightMediumField;
    private JTextField leftHighField;
    private JTextField leftLowField;
    private JTextField leftMediumField;
    private JTextField luminanceField;
    private JTextField subwooferField;
    private JTextField centerMediumField;
    
    /**
	 * Construit la boite de dialogue.
	 * @param owner Référence vers la boîte de dialogue parente.
	 * @param modal Non utilisé, la fenêtre est toujours modale.
	 * @param mode Mode de la calibration.
	 * @param measurement Mesures de référence à afficher.
	 * @param room Salle pour laquelle on effectue la mesure.
	 * @param title Titre.
	 * @param server Serveur associé.
	 * @param profile Base de données transmise à la mesure de référence.
	 * @param fullMeasurements Si vrai, les champs détaillés sont masqués.
	 */
    public CalibrationDialog2(Assistant owner, boolean modal, final CalibrationAction mode,
    						 final Measurement measurement, final Salle room, final String title, 
    						 final fr.ralvedor.tms.serveurs.BinaryValue server, final fr.ralvedor.tms.modele.persistence.Database profile,
    						 boolean fullMeasurements) { 
    	
    	super(owner, true);
    	
    	// Enregistrer les paramètres   	    	    	    	    	
    	this.owner = owner;
    	// mode is read again by populateFields, and room and profile by
    	// launchButtonActionPerformed, so these references are what later clicks and refreshes
    	// use.
    	this.mode = mode;    
    	this.room = room;
    	this.title = title;
    	this.server = server;
    	this.profile = profile;
        // Every component is created before any is configured or added, so the layout code below
        // may refer to any of them in any order.
        this.rootPanel = new JPanel();
        this.launchButton = new JButton();
        this.measuresPanel = new JPanel();
        this.buttonsPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.levelsPanel = new JPanel();
        this.leftRowLabel = new JLabel();
        this.subwooferLabel = new JLabel();
        this.surroundLabel = new JLabel();
        this.backSurroundLabel = new JLabel();
        this.leftLowField = new JTextField();
        this.leftLowLabel = new JLabel();
        this.leftMediumLabel = new JLabel();
        this.leftHighLabel = new JLabel();
        this.leftMediumField = new JTextField();
        this.leftHighField = new JTextField();
        this.subwooferField = new JTextField();
        this.surroundLeftField = new JTextField();
        this.backSurroundRightField = new JTextField();
        this.surroundLeftLabel = new JLabel();
        this.surroundRightLabel = new JLabel();
        this.surroundRightField = new JTextField();
        this.backSurroundLeftLabel = new JLabel();
        this.backSurroundLeftField = new JTextField();
        this.backSurroundRightLabel = new JLabel();
        this.colorimetryLabel = new JLabel();
        this.luminanceLabel = new JLabel();
        this.chromaticityYField = new JTextField();
        this.luminanceField = new JTextField();
        this.chromaticityXField = new JTextField();
        this.xLabel = new JLabel();
        this.yLabel = new JLabel();
        this.centerLabel = new JLabel();        
        this.centerLowLabel = new JLabel();
        this.centerLowField = new JTextField();
        this.centerMediumLabel = new JLabel();
        this.centerMediumField = new JTextField();
        this.centerHighLabel = new JLabel();
        this.centerHighField = new JTextField();
        this.rightLabel = new JLabel();
        this.rightLowLabel = new JLabel();
        this.rightLowField = new JTextField();
        this.rightMediumLabel = new JLabel();
        this.rightMediumField = new JTextField();
        this.rightHighLabel = new JLabel();
        this.rightHighField = new JTextField();

        // A window-close request disposes the dialog, which also ends the modal wait in the
        // constructor; validated then stays false because onToggle is not called on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Dimensionne la fenêtre
        setMinimumSize(new Dimension(700, 450));        
        // Modality makes the final setVisible(true) in this constructor block until the dialog is
        // hidden or disposed, so a caller's new CalibrationDialog2(...) returns only after the
        // user has chosen, and isValidated() can be read right after it.
        setModal(true);
        // setUndecorated must run before the pack() call further down: once pack makes the dialog
        // displayable, changing decoration throws IllegalComponentStateException. Without a frame,
        // the 5-pixel black line border on rootPanel is the only visible edge of the window.
        setUndecorated(true);
        // Minimum and preferred sizes are both 700 by 450 and resizing is off, so pack() yields
        // exactly that size, and rows hidden later change the layout inside the window, not the
        // window itself.
        setPreferredSize(new Dimension(700, 450));
        setResizable(false);

        // The content pane holds a single child, rootPanel, stretched over the whole area by the
        // constraints added just before pack().
        getContentPane().setLayout(new GridBagLayout());

        // The preferred size of 272 by 240 is far below the window size; the BOTH fill and weight
        // 100 given when rootPanel is added let it take all of the content pane anyway.
        rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));        
        rootPanel.setPreferredSize(new Dimension(272, 240));
        rootPanel.setLayout(new GridBagLayout());

        // getBundle uses the default locale; a missing bundle, or a missing key in any getString
        // call below, throws MissingResourceException and aborts the constructor before the dialog
        // appears.
        ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCalibration");
        
        // Bouton Mesure de référence
        launchButton.setText(rb.getString("BTN_LAUNCH_REFERENCE_MEASUREMENT"));
        // The listener runs on the event dispatch thread. LogManager.initLoggers is called
        // synchronously from it, so the interface does not respond until that call returns.
        launchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                launchButtonActionPerformed(evt);
            }
        });
        
        // launchButton sits alone in row 0 of rootPanel, pinned to the top-left corner with a
        // 5-pixel margin; with no weight its row receives none of the spare height, which all goes
        // to measuresPanel below it.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        rootPanel.add(launchButton, gridBagConstraints);

        // Zone des mesures de référence
        measuresPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("LBL_REFERENCE_MEASURES")));
        // Inside measuresPanel, levelsPanel occupies row 2 spanning columns 0 to 3, and
        // buttonsPanel sits in row 3, column 3, the last column of that span; rows 0 and 1 hold
        // nothing.
        measuresPanel.setPreferredSize(new Dimension(262, 257));
        measuresPanel.setLayout(new GridBagLayout());
        
        // Bouton Valider
        buttonsPanel.setLayout(new GridBagLayout());
        // getResource returns null when an image is absent from the class path, and ImageIcon then
        // throws a NullPointerException, so all six button images must be packaged for the dialog
        // to open.
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        // With an empty border, no painted border and no filled content area, only the icon is
        // drawn; the pressed and rollover icons supply the click and hover feedback.
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateButtonActionPerformed(evt);
            }
        });

        // validateButton takes column 0 with weightx 1 while cancelButton in column 1 has none, so
        // all spare width in buttonsPanel goes to column 0, and the EAST anchor pushes the
        // validate icon against the cancel icon at the right.
        gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;        
        gridBagConstraints.weightx = 1.0;
        buttonsPanel.add(validateButton, gridBagConstraints);
        
        // Bouton Annuler
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // With request focus disabled, a mouse click on cancel does not move keyboard focus onto
        // the button.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;        
        buttonsPanel.add(cancelButton, gridBagConstraints);

        // buttonsPanel fills its cell horizontally, so its own spare width, handed to the validate
        // column, carries both icons to the right edge of the cell.
        gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;        
         
        measuresPanel.add(buttonsPanel, gridBagConstraints);
        
        // Panneau des champs
        levelsPanel.setLayout(new GridBagLayout());

        // The same plain 12-point Dialog font is applied to each translated
        // label below.
        leftRowLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        // Grid of levelsPanel: column 0 holds the row headings. Rows 1 to 3 are left, center and
        // right, with low, medium and high label and field pairs in columns 1-2, 3-5 and 6-7. Rows
        // 4 and 5 put left and right pairs in columns 1-2 and 3-5, and row 6 has the subwoofer
        // field in column 2. Row 7 holds the X and Y pairs and row 8 luminance in column 2. Column
        // 4 and row 0 stay empty and get no size.
        leftRowLabel.setText(rb.getString("LBL_LEFT"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // Every row heading gets weighty 100 while fields get 10; GridBagLayout uses the largest
        // weight in a row, so each row with a visible heading weighs 100 and spare height is split
        // evenly among them. Rows whose components are all hidden are skipped.
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(leftRowLabel, gridBagConstraints);

        // Row 6 holds only this heading and subwooferField in column 2, with weightx 10 on the
        // field.
        subwooferLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        subwooferLabel.setText(rb.getString("LBL_SUBWOOFER_LFE"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(subwooferLabel, gridBagConstraints);
        
        // The surround heading opens row 4, whose left and right fields stay visible in every
        // mode; row 5 below is shown only in the 7.1 mode.
        surroundLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        surroundLabel.setText(rb.getString("LBL_SURROUND"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);    
        levelsPanel.add(surroundLabel, gridBagConstraints);

        backSurroundLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N    
        backSurroundLabel.setText(rb.getString("LBL_BACK_SURROUND"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(backSurroundLabel, gridBagConstraints);

        // The low and high fields of each row get a fixed minimum and preferred size of 20 by 19,
        // so they keep that size even when levelsPanel is squeezed; the medium fields have no
        // fixed size and size from their content.
        leftLowField.setEnabled(false);
        leftLowField.setFocusable(false);
        leftLowField.setMinimumSize(new Dimension(20, 19));
        leftLowField.setName("");
        leftLowField.setPreferredSize(new Dimension(20, 19));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        // Weight 20 on field columns against 1 on label columns sends most spare width to the
        // fields: when all rows and columns are shown, columns 0, 1, 2, 3, 5, 6 and 7 weigh 1, 1,
        // 20, 1, 20, 1 and 20 (the largest weight in each), so column 2 receives 20 of every 64
        // extra pixels.
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(leftLowField, gridBagConstraints);

        leftLowLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        leftLowLabel.setText(rb.getString("LBL_LOW_FREQUENCIES"));
        
        leftLowLabel.setToolTipText("");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        
        gridBagConstraints.weightx = 1.0;        
        // Frequency labels use 2-pixel insets instead of the 5 used around fields and headings,
        // keeping each label close to its field.
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(leftLowLabel, gridBagConstraints);

        leftMediumLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        leftMediumLabel.setText(rb.getString("LBL_MEDIUM_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        
        gridBagConstraints.weightx = 1.0;        
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(leftMediumLabel, gridBagConstraints);

        leftHighLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N       
        leftHighLabel.setText(rb.getString("LBL_HIGH_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        
        gridBagConstraints.weightx = 1.0;        
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(leftHighLabel, gridBagConstraints);

        // Unlike the low and high fields, the medium fields have no fixed minimum or preferred
        // size.
        leftMediumField.setEnabled(false);
        leftMediumField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(leftMediumField, gridBagConstraints);

        leftHighField.setEnabled(false);
        leftHighField.setFocusable(false);
        leftHighField.setMinimumSize(new Dimension(20, 19));
        leftHighField.setPreferredSize(new Dimension(20, 19));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(leftHighField, gridBagConstraints);

        // subwooferField sits in column 2 with weightx 10, below column 2's largest weight of 20,
        // so it does not change that column's share of spare width.
        subwooferField.setEnabled(false);
        subwooferField.setFocusable(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(subwooferField, gridBagConstraints);

        surroundLeftField.setEnabled(false);
        surroundLeftField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 10.0;         
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(surroundLeftField, gridBagConstraints);

        // The back-surround right field lands in column 5 of row 5, the same column as the medium
        // fields, so left and right entries of the surround rows align with the low and medium
        // columns above.
        backSurroundRightField.setEnabled(false);
        backSurroundRightField.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 10.0;         
        gridBagConstraints.weighty = 10.0; 
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(backSurroundRightField, gridBagConstraints);

        // The surround rows reuse the LBL_LEFT and LBL_RIGHT keys of the row headings, so one
        // translation serves both places.
        surroundLeftLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        surroundLeftLabel.setText(rb.getString("LBL_LEFT"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(surroundLeftLabel, gridBagConstraints);
                        
        surroundRightLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        surroundRightLabel.setText(rb.getString("LBL_RIGHT"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(surroundRightLabel, gridBagConstraints);

        // surroundRightField weighs 20 in column 5, matching the medium fields there, while the
        // left surround fields weigh 10 in column 2.
        surroundRightField.setEnabled(false);
        surroundRightField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(surroundRightField, gridBagConstraints);

        backSurroundLeftLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        backSurroundLeftLabel.setText(rb.getString("LBL_LEFT"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(backSurroundLeftLabel, gridBagConstraints);
        
        backSurroundLeftField.setEnabled(false);
        backSurroundLeftField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(backSurroundLeftField, gridBagConstraints);

        backSurroundRightLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        backSurroundRightLabel.setText(rb.getString("LBL_RIGHT"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(backSurroundRightLabel, gridBagConstraints);
                
        // The colorimetry heading (row 7) and luminance heading (row 8) are hidden with their
        // fields when fullMeasurements is true, which leaves both rows empty.
        colorimetryLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        colorimetryLabel.setText(rb.getString("LBL_COLORIMETRY"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(colorimetryLabel, gridBagConstraints);

        luminanceLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        luminanceLabel.setText(rb.getString("LBL_LUMINANCE"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(luminanceLabel, gridBagConstraints);

        // The chromaticity fields weigh only 1 horizontally, below the 20 of the other fields in
        // columns 2 and 5, so they take the column width set by those fields.
        chromaticityYField.setEnabled(false);
        chromaticityYField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        gridBagConstraints.weightx = 1.0;   
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(chromaticityYField, gridBagConstraints);

        luminanceField.setEnabled(false);
        luminanceField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(luminanceField, gridBagConstraints);

        chromaticityXField.setEnabled(false);
        chromaticityXField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 1.0;          
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(chromaticityXField, gridBagConstraints);

        // No setFont here: X and Y keep the look-and-feel label font rather than the 12-point
        // Dialog font set on the other labels.
        xLabel.setText("X:");        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        
        gridBagConstraints.weightx = 1.0;  
        levelsPanel.add(xLabel, gridBagConstraints);

        yLabel.setText("Y:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        
        gridBagConstraints.weightx = 1.0;  
        levelsPanel.add(yLabel, gridBagConstraints);

        // Rows 2 (center) and 3 (right) repeat the left row column for column, with the same
        // weights, insets and fixed 20 by 19 size on the low and high fields.
        centerLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        centerLabel.setText(rb.getString("LBL_CENTER"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);        
        levelsPanel.add(centerLabel, gridBagConstraints);
        
        centerLowLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N                
        centerLowLabel.setText(rb.getString("LBL_LOW_FREQUENCIES"));
        
        centerLowLabel.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;        
        
        gridBagConstraints.weightx = 1.0;  
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(centerLowLabel, gridBagConstraints);

        centerLowField.setEnabled(false);
        centerLowField.setFocusable(false);
        centerLowField.setMinimumSize(new Dimension(20, 19));
        centerLowField.setName("");
        centerLowField.setPreferredSize(new Dimension(20, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        gridBagConstraints.weightx = 20.0;  
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(centerLowField, gridBagConstraints);

        centerMediumLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        centerMediumLabel.setText(rb.getString("LBL_MEDIUM_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        
        gridBagConstraints.weightx = 1.0;        
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(centerMediumLabel, gridBagConstraints);

        centerMediumField.setEnabled(false);
        centerMediumField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(centerMediumField, gridBagConstraints);

        centerHighLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        centerHighLabel.setText(rb.getString("LBL_HIGH_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(centerHighLabel, gridBagConstraints);
        
        centerHighField.setEnabled(false);
        centerHighField.setFocusable(false);
        centerHighField.setMinimumSize(new Dimension(20, 19));
        centerHighField.setPreferredSize(new Dimension(20, 19));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(centerHighField, gridBagConstraints);

        rightLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N        
        rightLabel.setText(rb.getString("LBL_RIGHT")); 
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;        
        gridBagConstraints.anchor = GridBagConstraints.WEST;        
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;        
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);        
        levelsPanel.add(rightLabel, gridBagConstraints);

        rightLowLabel.setFont(new Font("Dialog", Font.PLAIN, 12));         
        rightLowLabel.setText(rb.getString("LBL_LOW_FREQUENCIES"));
        
        rightLowLabel.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        
        gridBagConstraints.weightx = 1.0;          
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(rightLowLabel, gridBagConstraints);

        rightLowField.setEnabled(false);
        rightLowField.setFocusable(false);
        rightLowField.setMinimumSize(new Dimension(20, 19));
        rightLowField.setName("");
        rightLowField.setPreferredSize(new Dimension(20, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(rightLowField, gridBagConstraints);

        rightMediumLabel.setFont(new Font("Dialog", Font.PLAIN, 12));         
        rightMediumLabel.setText(rb.getString("LBL_MEDIUM_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;        
        gridBagConstraints.weightx = 1.0;                
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(rightMediumLabel, gridBagConstraints);

        rightMediumField.setEnabled(false);
        rightMediumField.setFocusable(false);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);  
        levelsPanel.add(rightMediumField, gridBagConstraints);

        rightHighLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N       
        rightHighLabel.setText(rb.getString("LBL_HIGH_FREQUENCIES"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        levelsPanel.add(rightHighLabel, gridBagConstraints);

        rightHighField.setEnabled(false);
        rightHighField.setFocusable(false);
        rightHighField.setMinimumSize(new Dimension(20, 19));
        rightHighField.setPreferredSize(new Dimension(20, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;        
        gridBagConstraints.weightx = 20.0;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        levelsPanel.add(rightHighField, gridBagConstraints);
        
        // levelsPanel fills its four-column span in both directions with weight 100, so spare
        // space in measuresPanel goes to the readings rather than to the button row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        measuresPanel.add(levelsPanel, gridBagConstraints);

        // measuresPanel in row 1 weighs 100 vertically while launchButton's row 0 weighs nothing,
        // so every extra pixel of rootPanel height goes to the readings area.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        rootPanel.add(measuresPanel, gridBagConstraints);

        // rootPanel fills the content pane in both directions, which is what turns its 272 by 240
        // preferred size into the full 700 by 450 window.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;        
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(rootPanel, gridBagConstraints);

        // pack() makes the dialog displayable and sizes it to the fixed 700 by 450; the visibility
        // changes below invalidate the layout, which is redone before the dialog is shown.
        this.pack();         

        // Montrer uniquement les composants pour le mode de la calibration.        
        boolean displaySurroundFields = 
        	(mode.getPosition() == CalibrationAction.channelsSevenOne);
        
        // Only the channelsSevenOne position shows row 5; in any other mode its heading, both
        // labels and both fields are hidden, so GridBagLayout gives that row no height.
        backSurroundLabel.setVisible(displaySurroundFields);
        backSurroundLeftLabel.setVisible(displaySurroundFields);
        backSurroundLeftField.setVisible(displaySurroundFields);
        backSurroundRightLabel.setVisible(displaySurroundFields);
        backSurroundRightField.setVisible(displaySurroundFields);
        	
        // Les champs détaillés ne sont affichés que si fullMeasurements est faux.
        leftLowLabel.setVisible(!fullMeasurements);
        // The low-frequency labels are hidden with the rest, but the low-frequency fields, the row
        // headings, the subwoofer row and the surround row stay visible in both cases.
        centerLowLabel.setVisible(!fullMeasurements);
        rightLowLabel.setVisible(!fullMeasurements);
        leftMediumLabel.setVisible(!fullMeasurements);
        centerMediumLabel.setVisible(!fullMeasurements);
        rightMediumLabel.setVisible(!fullMeasurements);
        leftHighLabel.setVisible(!fullMeasurements);
        centerHighLabel.setVisible(!fullMeasurements);
        rightHighLabel.setVisible(!fullMeasurements);
        leftMediumField.setVisible(!fullMeasurements);
        centerMediumField.setVisible(!fullMeasurements);
        rightMediumField.setVisible(!fullMeasurements);
        leftHighField.setVisible(!fullMeasurements);
        centerHighField.setVisible(!fullMeasurements);
        rightHighField.setVisible(!fullMeasurements);
        colorimetryLabel.setVisible(!fullMeasurements);        
        xLabel.setVisible(!fullMeasurements);
        yLabel.setVisible(!fullMeasurements);
        chromaticityXField.setVisible(!fullMeasurements);
        chromaticityYField.setVisible(!fullMeasurements);
        luminanceLabel.setVisible(!fullMeasurements);
        luminanceField.setVisible(!fullMeasurements);
        
        // Centrer la fenêtre de dialogue
        setLocationRelativeTo(owner);

		// GuiUtils.addKeyListenerRecursively receives rootPanel and this dialog as its
		// ToggleCallback, whose onToggle hides the dialog; it is called once the whole component
		// tree under rootPanel has been built.
		GuiUtils.addKeyListenerRecursively(rootPanel, this);        
        
        // Afficher les paramètres de mesure        
        populateFields(measurement);        
                          
		// Afficher la fenêtre        
        setVisible(true);      
      
    }
    
	/**
	 * Afficher les paramètres de mesure de référence de la salle.
	 * @param measure Mesures de référence pour la salle en cours (ignoré si null).
	 */
	public final void populateFields(final Measurement measure) {

		// A null measure leaves every field empty and changes no visibility, so the constructor's
		// mode-based choice stays in force.
		if (measure != null) {		
			// Reading mapping: 0 to 2 are left low, medium and high, 3 to 5 center, 6 to 8 right,
			// 9 subwoofer, 10 and 11 surround right and left, 12 and 13 back surround right and
			// left, 14 and 15 chromaticity X and Y, and 16 luminance.
			surroundRightField.setText(String.valueOf(measure.getReading10()));
			surroundLeftField.setText(String.valueOf(measure.getReading11()));
			backSurroundRightField.setText(String.valueOf(measure.getReading12()));
			backSurroundLeftField.setText(String.valueOf(measure.getReading13()));
			centerHighField.setText(String.valueOf(measure.getReading5()));
			centerLowField.setText(String.valueOf(measure.getReading3()));
			centerMediumField.setText(String.valueOf(measure.getReading4()));
			chromaticityXField.setText(String.valueOf(measure.getReading14()));
			chromaticityYField.setText(String.valueOf(measure.getReading15()));
			rightHighField.setText(String.valueOf(measure.getReading8()));
			rightLowField.setText(String.valueOf(measure.getReading6()));
			rightMediumField.setText(String.valueOf(measure.getReading7()));
			leftHighField.setText(String.valueOf(measure.getReading2()));
			leftLowField.setText(String.valueOf(measure.getReading0()));
			leftMediumField.setText(String.valueOf(measure.getReading1()));
			luminanceField.setText(String.valueOf(measure.getReading16()));
			subwooferField.setText(String.valueOf(measure.getReading9()));
			
			// Gestion de l'affichage dynamique en fonction des modes de calibration.
			backSurroundRightField.setVisible(mode.getPosition() == CalibrationAction.channelsSevenOne);
			// With the line above, this repeats the constructor's mode test for the back-surround
			// fields and their left and right labels, so a later call keeps them in step with
			// mode; backSurroundLabel keeps the visibility the constructor gave it.
			backSurroundLeftField.setVisible(mode.getPosition() == CalibrationAction.channelsSevenOne);
	        backSurroundRightLabel.setVisible(mode.getPosition() == CalibrationAction.channelsSevenOne);
	        backSurroundLeftLabel.setVisible(mode.getPosition() == CalibrationAction.channelsSevenOne);

		}

	}
    
    /**
     * Masquer la boîte en mémorisant si les mesures ont été validées.
     * @param state Vrai si les mesures sont validées.
     */
    @Override
    public final void onToggle(final boolean state) {
    	// validated ends up equal to state on either branch, and the dialog is hidden, not
    	// disposed; hiding ends the blocking setVisible(true) in the constructor, and the dialog
    	// object stays usable until disposed.
    	if (state) { 
    		validated = true;
    		setVisible(false);
    	} else {
    		validated = false;
    		setVisible(false);
    	}
    }

    /**
	 * Lancer la mesure de référence pour la salle en cours.
	 * Il s'agit du déclenchement du bouton [Mesure de référence].
	 * @param evt Objet paramètre. (Ne pas utiliser).
	 */ 
    void launchButtonActionPerformed(ActionEvent evt) {
        // profile is read at click time, so the database handed to ValueSupplier is whatever the
        // field holds then. Each click repeats both the logger set-up and the construction and
        // start() of a new ValueSupplier that receives this dialog.
        final fr.ralvedor.tms.modele.persistence.Database database = profile;
        // LogManager.initLoggers receives a one-element list holding this dialog's room and sets up
        // its logger. Any exception it throws is printed and dropped. The reference measure task
        // below starts whether that set-up succeeded or not.
        try {
            // ArrayList accepts null, so a null room still yields a one-element list for
            // initLoggers.
            ArrayList<Salle> rooms = new ArrayList<>();
            rooms.add(room);
            LogManager.initLoggers(rooms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lancer la mesure de référence
        new ValueSupplier(CalibrationDialog2.this, database).start();
    }
            
    /**
	 * Valider les mesures et fermer la boite de dialogue.
	 * @param evt Objet paramètre. (Ne pas utiliser).
	 */ 
    void validateButtonActionPerformed(ActionEvent evt) {
        // The validate path and the cancel path differ only in the boolean passed to onToggle.
        onToggle(true);
    }
    
    /**
	 * Fermer la boite de dialogue sans valider les mesures.
	 * @param evt Objet paramètre. (Ne pas utiliser).
	 */ 
    void cancelButtonActionPerformed(ActionEvent evt) {   
        // Cancelling sets validated back to false even if an earlier validation had set it to
        // true.
        onToggle(false);
    }
    
	/**
	 * @return Si vrai, les données ont été validées.
	 */
	public final boolean isValidated() {
		// false from construction until onToggle(true) runs, and again after onToggle(false); read
		// it once the constructor has returned.
		return validated;
	}    
}
