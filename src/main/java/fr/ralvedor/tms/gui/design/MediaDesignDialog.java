/*
 * A modal, undecorated Swing dialog that asks the user to choose between manual and automatic
 * media design and, for automatic mode, a week range, start index, maximum media count, room and
 * insert duration, plus optional entry and exit transitions with their durations. The constructor
 * fills the room and week lists, builds the widget tree in initComponents, loads any existing
 * LayoutRegion and transition list into the widgets in populateFields, then shows itself. Because
 * the dialog is modal, setVisible(true) blocks the caller until onToggle hides it. The caller then
 * reads the answers through the getters, each of which returns false, -1 or null unless the
 * validate button was pressed.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TransitionModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public final class MediaDesignDialog extends JDialog implements ToggleCallback {

    /**
     * Only onToggle(true) sets this; every result getter below checks it first, so a cancelled
     * dialog yields only sentinel values.
     */
    private boolean validated; // Indique si l'on a appuyé sur valider (true) ou non (false)
    private MainTMS owner;
    /**
     * Nine labels, the current week followed by "+1" to "+8". A label's index is the week offset,
     * which is what populateFields selects and what the week getters return.
     */
    private Vector<String> weekLabels = new Vector<String>();
    /**
     * Replaced in the constructor by the owner's room numbers, with the all-rooms label inserted
     * at index 0. getRoomId maps index 0 to null.
     */
    private Vector<String> roomNames = new Vector<String>();
    /**
     * May be null. When it is null or not automatic, the automatic fields keep their construction
     * defaults.
     */
    private LayoutRegion designSettings;
    /**
     * Source of the transition choices. When null, the transition panel is hidden and both
     * transition getters return null.
     */
    private Vector<TransitionModel> mediaList;
    /**
     * Holds the entries of mediaList that report isVisible, after an empty placeholder at index 0.
     * Backs inputModel.
     */
    private Vector<TransitionModel> inputTransitions = new Vector<TransitionModel>();
    /**
     * Holds the entries of mediaList that report isEnabled, after the same placeholder at index 0.
     * Backs outputModel.
     */
    private Vector<TransitionModel> outputTransitions = new Vector<TransitionModel>();
    /**
     * Both models start empty and receive their lists in populateFields, after the combos built on
     * them already exist.
     */
    private TransitionComboBoxModel inputModel = new TransitionComboBoxModel();
    private TransitionComboBoxModel outputModel = new TransitionComboBoxModel();

    private JButton cancelButton;
    private ButtonGroup modeGroup;
    private JButton validateButton;
    private JComboBox roomCombo;
    private JComboBox startWeekCombo;
    private JComboBox endWeekCombo;
    private JComboBox inputTransitionCombo;
    private JComboBox outputTransitionCombo;
    private JLabel outputTransitionLabel;
    private JLabel roomLabel;
    private JLabel startWeekLabel;
    private JLabel endWeekLabel;
    private JLabel cartonDurationLabel;
    private JLabel inputDurationLabel;
    private JLabel outputDurationLabel;
    private JLabel startIndexLabel;
    private JLabel mediaMaxLabel;
    private JLabel macroSecondsLabel; // MACRO SECONDES
    private JLabel inputTransitionLabel;
    /**
     * Package-visible and read by the item listener and by populateFields to decide whether
     * automaticPanel is shown.
     */
    JRadioButton automaticRadio;
    private JRadioButton manualRadio;
    private JSpinner cartonDurationSpinner;
    private JSpinner inputDurationSpinner;
    private JSpinner outputDurationSpinner;
    private JSpinner startIndexSpinner;
    private JSpinner mediaMaxSpinner;
    private JPanel buttonPanel;
    private JPanel cartonDurationPanel;
    private JPanel contentPanel;
    /**
     * Shown only while automaticRadio is selected; both the radio's item listener and the end of
     * populateFields enforce this.
     */
    JPanel automaticPanel;
    private JPanel modePanel;
    private JPanel roomPanel;
    private JPanel transitionPanel;
    private JPanel spacerPanel1;
    private JPanel spacerPanel2;
    private JPanel spacerPanel3;

    /**
     * multipleRooms is accepted but not read in the shown body. The dialog is modal to owner, so
     * the constructor does not return until the user validates or cancels.
     */
    public MediaDesignDialog(MainTMS owner, boolean multipleRooms, LayoutRegion designSettings, Vector<TransitionModel> mediaList) {
        super(owner, true);
        this.mediaList = mediaList;
        this.designSettings = designSettings;
        this.owner = owner;
        // The room list must be filled before initComponents, because roomCombo is built directly
        // on this vector.
        roomNames = owner.getRoomNumbers();
        roomNames.add(0, PlaylistPanel.ALL_ROOMS_LABEL);
        String LBL_SEMAINE_EN_COURS = Messages.getAfficheursMessage("LBL_SEMAINE_EN_COURS");
        weekLabels.add(LBL_SEMAINE_EN_COURS);
        // i runs from 1 to 8, which adds the labels "+1" through "+8". Together with the
        // current-week entry this gives indices 0 to 8.
        for (int i=1; i < 9; i++) {
            weekLabels.add(LBL_SEMAINE_EN_COURS + " +" + i);
        }
        // initComponents must run first because populateFields reads and sets the widgets it
        // creates.
        initComponents();
        populateFields();
        GuiUtils.setScrollBarSizes(this);
        // Passes the dialog itself as the ToggleCallback, so handlers installed on contentPanel
        // and its children can reach onToggle.
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        setLocationRelativeTo(owner);
        // Blocks here until onToggle calls setVisible(false). When the constructor returns, the
        // getters already reflect the user's choice.
        setVisible(true);
    }

    /**
     * Builds the component tree. contentPanel holds modePanel in row 0, transitionPanel in row 1
     * and buttonPanel in row 2. automaticPanel is nested inside modePanel, with the week combos in
     * row 0, max media and start index in row 1, roomPanel in row 2 and cartonDurationPanel in row
     * 3.
     */
    private void initComponents() {
        modeGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.modePanel = new JPanel();
        this.manualRadio = new JRadioButton();
        this.automaticRadio = new JRadioButton();
        this.automaticPanel = new JPanel();
        this.mediaMaxSpinner = new JSpinner();
        this.mediaMaxLabel = new JLabel();
        this.startIndexSpinner = new JSpinner();
        this.startIndexLabel = new JLabel();
        this.startWeekLabel = new JLabel();
        this.endWeekLabel = new JLabel();
        // Both week combos list the same labels, but each JComboBox gets its own model, so start
        // and end selections stay independent.
        this.startWeekCombo = new JComboBox(weekLabels);
        this.endWeekCombo = new JComboBox(weekLabels);
        this.roomPanel = new JPanel();
        this.roomCombo = new JComboBox(roomNames);
        this.roomLabel = new JLabel();
        this.spacerPanel1 = new JPanel();
        this.cartonDurationPanel = new JPanel();
        this.cartonDurationSpinner = new JSpinner();
        this.cartonDurationLabel = new JLabel();
        this.macroSecondsLabel = new JLabel();
        this.spacerPanel2 = new JPanel();
        this.transitionPanel = new JPanel();
        this.inputTransitionLabel = new JLabel();
        this.outputTransitionLabel = new JLabel();
        this.spacerPanel3 = new JPanel();
        // Backed by the shared TransitionComboBoxModel fields rather than a vector, so its items
        // appear only once populateFields calls setItems.
        this.inputTransitionCombo = new JComboBox(inputModel);
        this.outputTransitionCombo = new JComboBox(outputModel);
        this.inputDurationLabel = new JLabel();
        this.inputDurationSpinner = new JSpinner();
        this.outputDurationSpinner = new JSpinner();
        this.outputDurationLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(550, 500));
        // With no window decorations there is no title bar or close box; the validate and cancel
        // buttons, through onToggle, are the way out.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        // The 5-pixel black line border stands in for a window frame, since the dialog is
        // undecorated.
        this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());

        // Most labels come from this bundle; the macro-seconds and duration labels are looked up
        // in two other bundles further down.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
        this.modePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_PANEL_TYPE_SELECTION_MEDIA"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.modePanel.setLayout(new GridBagLayout());

        modeGroup.add(this.manualRadio);
        // Manual mode is the default. populateFields switches to automatic only when the saved
        // settings say so.
        this.manualRadio.setSelected(true);
        this.manualRadio.setText(bundle.getString("OPT_MANUEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.modePanel.add(this.manualRadio, gridBagConstraints);

        modeGroup.add(this.automaticRadio);
        this.automaticRadio.setText(bundle.getString("LBL_DESIGN_AUTOMATIC"));
        // Fires on both selection and deselection of the automatic radio. Picking manual deselects
        // it through the ButtonGroup, which hides the panel again.
        this.automaticRadio.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                MediaDesignDialog.this.automaticPanel.setVisible(MediaDesignDialog.this.automaticRadio.isSelected());
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        this.modePanel.add(this.automaticRadio, gridBagConstraints);

        this.automaticPanel.setLayout(new GridBagLayout());

        this.mediaMaxSpinner.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Integer model with minimum 0, no upper bound and step 1. getMediaMax relies on the value
        // being an Integer when it casts.
        this.mediaMaxSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.automaticPanel.add(this.mediaMaxSpinner, gridBagConstraints);

        this.mediaMaxLabel.setText(bundle.getString("LBL_MEDIA_MAX"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.automaticPanel.add(this.mediaMaxLabel, gridBagConstraints);

        this.startIndexSpinner.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Same Integer model shape as the max-media spinner; getStartIndex casts its value to
        // Integer.
        this.startIndexSpinner.setModel(new SpinnerNumberModel(0, Integer.valueOf(0), null, Integer.valueOf(1)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.automaticPanel.add(this.startIndexSpinner, gridBagConstraints);

        this.startIndexLabel.setText(bundle.getString("LBL_INDEX_DEBUT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        this.automaticPanel.add(this.startIndexLabel, gridBagConstraints);

        this.startWeekLabel.setText(bundle.getString("LBL_SEMAINE_DEBUT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.automaticPanel.add(this.startWeekLabel, gridBagConstraints);

        this.endWeekLabel.setText(bundle.getString("LBL_SEMAINE_FIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        this.automaticPanel.add(this.endWeekLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.automaticPanel.add(this.startWeekCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.automaticPanel.add(this.endWeekCombo, gridBagConstraints);

        this.roomPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        this.roomPanel.add(this.roomCombo, gridBagConstraints);

        this.roomLabel.setText(bundle.getString("LBL_PLANIFICATION_SALLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(10, 5, 5, 0);
        this.roomPanel.add(this.roomLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.automaticPanel.add(this.roomPanel, gridBagConstraints);

        // Empty spacer whose gap can stretch to Short.MAX_VALUE. Its weight of 100 in the corner
        // cell absorbs spare space, so the real fields stay packed toward the top left.
        GroupLayout spacerPanel1Layout = new GroupLayout(this.spacerPanel1);
        this.spacerPanel1.setLayout(spacerPanel1Layout);
        spacerPanel1Layout.setHorizontalGroup(
                spacerPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );
        spacerPanel1Layout.setVerticalGroup(
                spacerPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.automaticPanel.add(this.spacerPanel1, gridBagConstraints);

        this.cartonDurationPanel.setLayout(new GridBagLayout());

        this.cartonDurationSpinner.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Long model, unlike the other spinners, with minimum 0 and step 5, so each arrow click
        // changes the value by 5, e.g. 10 to 15. getCartonDuration casts the value to Long.
        this.cartonDurationSpinner.setModel(new SpinnerNumberModel(0L, 0L, null, 5L));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.cartonDurationPanel.add(this.cartonDurationSpinner, gridBagConstraints);

        this.cartonDurationLabel.setText(bundle.getString("LBL_DUREE_CARTON"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        this.cartonDurationPanel.add(this.cartonDurationLabel, gridBagConstraints);

        // MACRO SECONDS
        ResourceBundle msgMacroSeconds = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        // Placed in column 2, right after the spinner, with weight 100, so this label takes the
        // remaining row width next to the duration field.
        this.macroSecondsLabel.setText(msgMacroSeconds.getString("LBL_CHOIX_MACRO_SECONDES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0D;
        this.cartonDurationPanel.add(this.macroSecondsLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The insert-duration row sits in row 3 of automaticPanel and spans three columns, so it
        // is hidden whenever automaticPanel is.
        this.automaticPanel.add(this.cartonDurationPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 20, 0, 5);
        // Indented 20 pixels under the radio buttons and spanning five columns of modePanel.
        this.modePanel.add(this.automaticPanel, gridBagConstraints);

        GroupLayout spacerPanel2Layout = new GroupLayout(this.spacerPanel2);
        this.spacerPanel2.setLayout(spacerPanel2Layout);
        spacerPanel2Layout.setHorizontalGroup(
                spacerPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );
        spacerPanel2Layout.setVerticalGroup(
                spacerPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.modePanel.add(this.spacerPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.contentPanel.add(this.modePanel, gridBagConstraints);

        this.transitionPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_TRANSITION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.transitionPanel.setLayout(new GridBagLayout());

        this.inputTransitionLabel.setText(bundle.getString("LBL_TRANSITION_ENTREE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.transitionPanel.add(this.inputTransitionLabel, gridBagConstraints);

        this.outputTransitionLabel.setText(bundle.getString("LBL_TRANSITION_OUTPUT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.transitionPanel.add(this.outputTransitionLabel, gridBagConstraints);

        // A 1x1 spacer that, like the others, takes the extra space of transitionPanel through its
        // large weights.
        this.spacerPanel3.setMinimumSize(new Dimension(1, 1));
        this.spacerPanel3.setPreferredSize(new Dimension(1, 1));

        GroupLayout spacerPanel3Layout = new GroupLayout(this.spacerPanel3);
        this.spacerPanel3.setLayout(spacerPanel3Layout);
        spacerPanel3Layout.setHorizontalGroup(
                spacerPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1, Short.MAX_VALUE)
                );
        spacerPanel3Layout.setVerticalGroup(
                spacerPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1, Short.MAX_VALUE)
                );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.transitionPanel.add(this.spacerPanel3, gridBagConstraints);

        // No-op listener; the selection is read only later, by getInputTransition.
        this.inputTransitionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // aucune action
            }});

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        this.transitionPanel.add(this.inputTransitionCombo, gridBagConstraints);

        // No-op listener; the selection is read only later, by getOutputTransition.
        this.outputTransitionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // aucune action
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 1.0D;
        this.transitionPanel.add(this.outputTransitionCombo, gridBagConstraints);

        // Both duration labels use the same key from a third bundle.
        ResourceBundle infosBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        this.inputDurationLabel.setText(infosBundle.getString("LBL_DUREE"));
        this.inputDurationLabel.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.transitionPanel.add(this.inputDurationLabel, gridBagConstraints);

        this.inputDurationSpinner.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Integer model from 1 to 10, defaulting to 3. getInputTransition casts the value to
        // Integer.
        this.inputDurationSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(10), Integer.valueOf(1)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.transitionPanel.add(this.inputDurationSpinner, gridBagConstraints);

        this.outputDurationSpinner.setFont(new Font("Dialog", Font.PLAIN, 14));
        // Same 1 to 10 range and default of 3 as the entry duration, built through autoboxing;
        // getOutputTransition casts to Integer.
        this.outputDurationSpinner.setModel(new SpinnerNumberModel(3, 1, 10, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.transitionPanel.add(this.outputDurationSpinner, gridBagConstraints);

        this.outputDurationLabel.setText(infosBundle.getString("LBL_DUREE"));
        this.outputDurationLabel.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        this.transitionPanel.add(this.outputDurationLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.contentPanel.add(this.transitionPanel, gridBagConstraints);

        this.buttonPanel.setLayout(new GridBagLayout());

        // Icons load from the classpath, with separate images for the normal, pressed and rollover
        // states. Border and fill are turned off, so only the image shows.
        this.validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Validate path: onToggle(true) may show a notice and then marks the dialog as validated
        // before hiding it.
        this.validateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MediaDesignDialog.this.onToggle(true);
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0D;
        this.buttonPanel.add(this.validateButton, gridBagConstraints);

        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // Cancel path: onToggle(false) only hides the dialog, so validated keeps its current
        // value.
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MediaDesignDialog.this.onToggle(false);
            }});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0D;
        this.buttonPanel.add(this.cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        // Right-aligned in the bottom row of contentPanel.
        this.contentPanel.add(this.buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        this.getContentPane().add(this.contentPanel, gridBagConstraints);

        // Sizes the dialog to its preferred layout, never below the 550x500 minimum set above.
        this.pack();

    }

    /**
     * Copies saved settings into the widgets and loads the transition combos. Automatic-mode
     * fields are restored only for automatic settings, while transitions are restored whenever
     * settings exist and mediaList is not null.
     */
    private void populateFields() {
        // The "00" pattern pads to at least two digits, so 5 is shown as "05", while 120 stays
        // "120".
        mediaMaxSpinner.setEditor(new JSpinner.NumberEditor(mediaMaxSpinner, "00"));
        inputDurationSpinner.setEditor(new JSpinner.NumberEditor(inputDurationSpinner, "00"));
        outputDurationSpinner.setEditor(new JSpinner.NumberEditor(outputDurationSpinner, "00"));
        startIndexSpinner.setEditor(new JSpinner.NumberEditor(startIndexSpinner, "00"));
        cartonDurationSpinner.setEditor(new JSpinner.NumberEditor(cartonDurationSpinner, "00"));
        // Manual or absent settings skip this block, leaving manual mode, week index 0, zeroed
        // spinners and the all-rooms entry.
        if ((designSettings != null) && designSettings.isAutomatic()) {
            automaticRadio.setSelected(true);
            // Offsets are used directly as combo indices. JComboBox.setSelectedIndex throws
            // IllegalArgumentException for an index outside -1 to 8 here.
            startWeekCombo.setSelectedIndex(designSettings.getStartWeekOffset());
            endWeekCombo.setSelectedIndex(designSettings.getEndWeekOffset());
            startIndexSpinner.setValue(designSettings.getStartIndex());
            mediaMaxSpinner.setValue(designSettings.getMaxMedias());
            // A null auditorium id means all rooms, the entry at index 0.
            if (designSettings.getAuditoriumId() == null) {
                roomCombo.setSelectedIndex(0);
            } else {
                // Resolves the id to its Salle and selects the room by its number turned into a
                // String, the same form used in the room list.
                Salle salle = owner.getSalle(designSettings.getAuditoriumId());
                roomCombo.setSelectedItem(salle.getNumber() + "");
            }
            cartonDurationSpinner.setValue(designSettings.getInsertDuration());
            cartonDurationSpinner.setEditor(new JSpinner.NumberEditor(cartonDurationSpinner, "00"));
        }
        // With no transition list the panel is hidden. Both combos keep empty models, their
        // selected index stays -1, and the transition getters return null.
        if (mediaList == null) {
            transitionPanel.setVisible(false);
        } else {
            // Placeholder with empty strings that stands for "no transition". The getters treat
            // index 0 as none.
            TransitionModel emptyTransition = new TransitionModel("", "", true, true);
            // The two filters are independent, so one transition may land in both lists, in one,
            // or in neither.
            for (TransitionModel transition : mediaList) {
                if (transition.isVisible()) {
                    inputTransitions.add(transition);
                }
                if (transition.isEnabled()) {
                    outputTransitions.add(transition);
                }
            }
            // Inserted after filtering so the placeholder is always at index 0. The same instance
            // is shared by both lists.
            outputTransitions.add(0, emptyTransition);
            inputTransitions.add(0, emptyTransition);
            inputModel.setItems(inputTransitions);
            outputModel.setItems(outputTransitions);
            if (designSettings != null) {
                // A null or empty saved name selects the placeholder.
                if ((designSettings.getInTransition() == null) || ("".equals(designSettings.getInTransition()))) {
                    inputTransitionCombo.setSelectedIndex(0);
                } else {
                    // Builds a probe carrying the saved value. setSelectedItem selects the list
                    // entry equal to it, so the match depends on TransitionModel's equality; if
                    // nothing matches, the selection may be left unchanged.
                    TransitionModel transition = new TransitionModel("", designSettings.getInTransition(), true, true);
                    inputTransitionCombo.setSelectedItem(transition);
                    // The saved duration is restored only alongside a named transition; otherwise
                    // the spinner keeps its default of 3.
                    inputDurationSpinner.setValue(designSettings.getInTransitionDuration());
                }
                if ((designSettings.getOutTransition() == null) || ("".equals(designSettings.getOutTransition()))) {
                    outputTransitionCombo.setSelectedIndex(0);
                } else {
                    // Same probe-based selection as for the entry transition, using the saved exit
                    // value.
                    TransitionModel transition = new TransitionModel("", designSettings.getOutTransition(), true, true);
                    outputTransitionCombo.setSelectedItem(transition);
                    outputDurationSpinner.setValue(designSettings.getOutTransitionDuration());
                }
            } else {
                inputTransitionCombo.setSelectedIndex(0);
                outputTransitionCombo.setSelectedIndex(0);
            }
        }
        // Each combo gets its own renderer instance, with 200x30-pixel cells.
        TransitionCellRenderer inputTransitionRenderer = new TransitionCellRenderer();
        inputTransitionRenderer.setPreferredSize(new Dimension(200, 30));
        TransitionCellRenderer outputTransitionRenderer = new TransitionCellRenderer();
        outputTransitionRenderer.setPreferredSize(new Dimension(200, 30));
        inputTransitionCombo.setRenderer(inputTransitionRenderer);
        outputTransitionCombo.setRenderer(outputTransitionRenderer);

        // A JPanel is visible by default and the item listener fires only when the automatic radio
        // changes. Without this line, manual mode would open with the automatic fields showing.
        automaticPanel.setVisible(automaticRadio.isSelected());
    }

    @Override
    public final void onToggle(boolean middleButton) {
        if (middleButton) {
            // Before accepting an automatic design, shows an information message, titled with the
            // owner's title, and waits for it to be dismissed.
            if (automaticRadio.isSelected()) {
                GuiUtils.showMessageDialog(this, Messages.getAfficheursMessage("MSG_AVERTISSEMENT_DESIGN_AUTO"), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            }
            // Inside this branch middleButton is always true, so this only ever sets validated to
            // true; cancelling never clears it.
            validated = middleButton;
        }
        setVisible(false);
    }

    /**
     * false when cancelled as well as when manual mode was chosen, so callers that must tell these
     * apart should check isValidated.
     */
    public final boolean isDesignAutomatic() {
        if (validated) {
            return automaticRadio.isSelected();
        }
        return false;
    }

    /**
     * Returns the week offset from 0, the current week, to 8, or -1 when not validated.
     */
    public final int getStartWeekIndex() {
        if (validated) {
            return startWeekCombo.getSelectedIndex();
        }
        return -1;
    }

    /**
     * Same 0 to 8 offset range as the start week. The code does not check the end against the
     * start.
     */
    public final int getEndWeekIndex() {
        if (validated) {
            return endWeekCombo.getSelectedIndex();
        }
        return -1;
    }

    /**
     * The cast matches the Integer model set in initComponents; the value is at least 0.
     */
    public final int getStartIndex() {
        if (validated) {
            return (((Integer) startIndexSpinner.getValue()).intValue());
        }
        return -1;
    }

    /**
     * Integer value of at least 0, or -1 when not validated.
     */
    public final int getMediaMax() {
        if (validated) {
            return (((Integer) mediaMaxSpinner.getValue()).intValue());
        }
        return -1;
    }

    /**
     * Long cast to match the Long model of the insert spinner; -1 when not validated.
     */
    public final long getCartonDuration() {
        if (validated) {
            return (((Long) cartonDurationSpinner.getValue()).longValue());
        }
        return -1;
    }

    /**
     * Returns null for the all-rooms entry or when not validated. Otherwise it scans the owner's
     * rooms for a number whose String form equals the selected label and returns that room's
     * getName2. For example, selecting "3" matches the room whose getNumber() is 3. If no room
     * matches, it returns null.
     */
    public final String getRoomId() {
        if (validated) {
            if (roomCombo.getSelectedIndex() == 0) {
                return null;
            } else {
                String number = (String) roomCombo.getSelectedItem();
                ArrayList<Salle> rooms = owner.getRooms();
                for (Salle salle : rooms) {
                    if (number.equals(salle.getNumber() + "")) {
                        return salle.getName2();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Raw flag, for callers that need to tell a cancel apart from a validated manual choice.
     */
    public final boolean isValidated() {
        return validated;
    }

    /**
     * Index 0, the placeholder, and index -1, an empty combo, both yield null. Otherwise the entry
     * duration is written into the selected model with setOrder. That model is the same element
     * taken from mediaList, so the change is made in place and is visible through that list.
     */
    public final TransitionModel getInputTransition() {
        if (validated && (inputTransitionCombo.getSelectedIndex() > 0)) {
            TransitionModel transition = (TransitionModel) inputTransitionCombo.getSelectedItem();
            if (transition != null) {
                transition.setOrder((Integer) inputDurationSpinner.getValue());
            }
            return transition;
        }
        return null;
    }

    /**
     * Mirrors getInputTransition for the exit side. It stores the exit spinner value in the
     * selected element with setOrder and returns null for the placeholder, an empty combo or a
     * cancelled dialog.
     */
    public final TransitionModel getOutputTransition() {
        if (validated && (outputTransitionCombo.getSelectedIndex() > 0)) {
            TransitionModel transition = (TransitionModel) outputTransitionCombo.getSelectedItem();
            if (transition != null) {
                transition.setOrder((Integer) outputDurationSpinner.getValue());
            }
            return transition;
        }
        return null;
    }
}
