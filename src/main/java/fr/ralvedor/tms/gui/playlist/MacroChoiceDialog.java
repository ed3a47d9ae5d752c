/*
 * Modal, undecorated dialog where the user picks a playlist line (from the feature and short
 * compositions), a macro for it, an optional model with a time offset counted from the start or
 * the end, and optionally a parameter. The constructor inserts a blank entry at index 0 of the
 * caller's model and macro vectors, builds the lists and layout, seeds the time spinners from
 * config defaults, and then shows itself, blocking until the dialog is hidden. Choosing a line
 * sets totalDuration, which caps the hour, minute and second spinners and feeds the blue time-code
 * label. The validate button calls onToggle(true), which queues ApplySelectionTask on the event
 * thread. Every result getter except isFromStart returns null or -1 until the initialized flag is
 * true.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public final class MacroChoiceDialog extends JDialog implements ToggleCallback {
    /**
     * Gates the result getters. While it is false they return null, or -1 for the offset, whatever
     * the widgets show.
     */
    boolean initialized = false;
    /**
     * Duration of the selected line after dividing by its ratio when that ratio is non-zero. It
     * stays 0 until a line is chosen, which caps every time spinner at 0.
     */
    long totalDuration;
    /**
     * Raw Vector because index 0 holds the String " " and the MacroBinding entries follow it.
     * getSelectedModel treats index 0 as no model.
     */
    private Vector modelItems;
    /**
     * The caller's vector, with a blank ChannelItem inserted at index 0 that getSelectedMacro maps
     * to null.
     */
    Vector<ChannelItem> macroItems;
    /**
     * Model to preselect. With several models marked selected, the constructor's loop keeps
     * overwriting this field, so the last one wins.
     */
    MacroBinding selectedModel = null;
    MainTMS application;
    /**
     * Decides whether the parameter panel can appear and whether getParameterValue returns
     * anything.
     */
    boolean parameterAllowed;
    /**
     * Set on the first addTimeListeners call, so later calls do not stack a second set of spinner
     * listeners.
     */
    private boolean timeListenersAdded = false;
    /**
     * A title entry followed by its compositions, for features and then for shorts.
     * getSelectedLine returns null for any entry whose owner is null.
     */
    private Vector<Composition2> lineItems = new Vector<>();
    private PlaylistCellRenderer lineRenderer = new PlaylistCellRenderer();
    private JButton cancelButton;
    private JButton validateButton;
    JComboBox lineCombo;
    JComboBox modelCombo;
    JComboBox macroCombo;
    private ButtonGroup offsetGroup;
    private ButtonGroup parameterGroup;
    private JLabel filmModelLabel;
    private JSeparator macroSeparator;
    private JSeparator buttonsSeparator;
    private JSeparator lineSeparator;
    private JSeparator choiceSeparator;
    private JLabel hoursLabel;
    private JLabel minutesLabel;
    private JLabel modelChoiceLabel;
    private JLabel secondsLabel;
    private JLabel timeCodeLabel;
    private JRadioButton noParameterRadio;
    private JRadioButton fromStartRadio;
    JRadioButton fromEndRadio;
    private JRadioButton parameterRadio;
    private JPanel buttonPanel;
    private JPanel macroPanel;
    private JPanel contentPanel;
    JPanel parameterPanel;
    private JPanel timePanel;
    JPanel offsetPanel;
    private JPanel spacerPanel;
    JSpinner hoursSpinner;
    JSpinner minutesSpinner;
    JSpinner parameterSpinner;
    JSpinner secondsSpinner;

    public MacroChoiceDialog(MainTMS application, boolean withFeatures, Vector<ChannelItem> macros, Vector<MacroBinding> models, boolean parameterAllowed) {
        super(application, true);
        this.parameterAllowed = parameterAllowed;
        this.application = application;
        this.modelItems = models;
        // Scans the models before the blank entry is added, so only real MacroBinding objects are
        // tested.
        for (MacroBinding model : models) {
            if (model.isSelected()) {
                this.selectedModel = model;
            }
        }
        // Changes the caller's vector in place. Every model's index there and in modelCombo moves
        // up by one.
        this.modelItems.add(0, " ");
        Vector<Composition2> features = application.getModel().getRootElements();
        Vector<Composition2> shorts = application.getModel().getPlayerScreens();
        // Each group and its title entry are added only when the group is non-null and non-empty.
        // With no features and no shorts, lineItems stays empty.
        if (!(features == null || features.isEmpty())) {
            Composition2 titleItem = new Composition2(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"));
            this.lineItems.add(titleItem);
            this.lineItems.addAll(features);
        }
        if (!(shorts == null || shorts.isEmpty())) {
            Composition2 titleItem2 = new Composition2(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"));
            this.lineItems.add(titleItem2);
            this.lineItems.addAll(shorts);
        }
        ChannelItem blankMacro = new ChannelItem(new BinaryValue(""), "");
        this.macroItems = macros;
        // Changes the caller's macro vector too. The blank entry sits at index 0, where
        // getSelectedMacro and lineComboActionPerformed expect it.
        this.macroItems.add(0, blankMacro);
        // Must run before any spinner or radio button is touched, because every widget field is
        // created inside it.
        initComponents();
        double cueDefault = ConfigSettings.getCueDefaultValueAsDouble();
        this.parameterSpinner.setValue(cueDefault);
        // totalDuration is still 0 here, so setTimeFields clamps any positive default to 0. For
        // example, a default of 300 shows as 0 h 0 min 0 s.
        setTimeFields(ConfigSettings.getCreditsCueDefaultValue());
        // Being in the same ButtonGroup, this deselects the fromStart button that initComponents
        // preselected.
        this.fromEndRadio.setSelected(true);
        // With a zero duration, all three spinner maxima become 0, and the time code shows an
        // offset of 0 (0 - 0).
        updateMaxima();
        updateTimeCode();
        // Added only after the spinner values are seeded, so the initial setValue calls above
        // trigger none of these listeners.
        addTimeListeners();
        // Both panels stay hidden until a real model is chosen. When nothing is preselected,
        // setSelectedIndex(0) below changes nothing and fires no item event, so they stay hidden.
        this.offsetPanel.setVisible(false);
        this.parameterPanel.setVisible(false);
        if (this.selectedModel != null) {
            this.modelCombo.setSelectedItem(this.selectedModel);
        } else {
            this.modelCombo.setSelectedIndex(0);
        }
        addWindowListener(new MacroDialogCloseListener(this));
        setLocationRelativeTo(application);
        GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
        // The dialog is modal, so this call blocks. The constructor returns only after the dialog
        // is hidden, and the caller reads the getters after that.
        setVisible(true);
    }

    /**
     * Splits a second count into hours, minutes and seconds, using 0 when the count exceeds
     * totalDuration. Example with a duration of 4000 and an input of 3725: 3725 / 3600 = 1 h,
     * remainder 125, 125 / 60 = 2 min, 125 - 120 = 5 s.
     */
    private void setTimeFields(long seconds) {
        long safeSeconds;
        if (this.totalDuration < seconds) {
            safeSeconds = 0;
        } else {
            safeSeconds = seconds;
        }
        long hourSpinnerValue = safeSeconds / 3600;
        this.hoursSpinner.setValue(hourSpinnerValue);
        long remaining = safeSeconds - (hourSpinnerValue * 3600);
        long minuteRemainder = remaining / 60;
        this.minutesSpinner.setValue(minuteRemainder);
        long secondRemainder = remaining - (minuteRemainder * 60);
        this.secondsSpinner.setValue(secondRemainder);
    }

    /**
     * Caps each spinner on its own: hours at duration / 3600, minutes at min(duration / 60, 59),
     * seconds at min(duration, 59). For example, a duration of 90 gives 0, 1 and 59, and a
     * duration of 30 gives 0, 0 and 30. The maxima are boxed as Long so they compare with the Long
     * values the spinner models were built with.
     */
    void updateMaxima() {
        SpinnerNumberModel hoursModel = (SpinnerNumberModel) this.hoursSpinner.getModel();
        hoursModel.setMaximum(this.totalDuration / 3600);
        long maxMinutes = this.totalDuration / 60;
        SpinnerNumberModel minutesModel = (SpinnerNumberModel) this.minutesSpinner.getModel();
        if (maxMinutes > 59) {
            maxMinutes = 59;
        }
        minutesModel.setMaximum(maxMinutes);
        long maxSeconds = this.totalDuration;
        SpinnerNumberModel secondsModel = (SpinnerNumberModel) this.secondsSpinner.getModel();
        if (maxSeconds > 59) {
            maxSeconds = 59;
        }
        secondsModel.setMaximum(maxSeconds);
    }

    /**
     * Converts the spinners back to a total in seconds. For example, 1 h 2 min 5 s gives 5 + 120 +
     * 3600 = 3725.
     */
    private long readTimeSeconds() {
        long hours = ((SpinnerNumberModel) this.hoursSpinner.getModel()).getNumber().longValue();
        long minutes = ((SpinnerNumberModel) this.minutesSpinner.getModel()).getNumber().longValue();
        long seconds = ((SpinnerNumberModel) this.secondsSpinner.getModel()).getNumber().longValue();
        return seconds + (minutes * 60) + ((hours * 60) * 60);
    }

    /**
     * Shows the absolute position that the offset points to. For example, with a duration of 5400
     * and 300 counted from the end, the label gets formatHms(5100). Counted from the start, it
     * shows the raw offset.
     */
    void updateTimeCode() {
        long offset = readTimeSeconds();
        if (this.fromEndRadio.isSelected()) {
            offset = this.totalDuration - offset;
        }
        this.timeCodeLabel.setText(HypervisorDao.formatHms(offset));
    }

    /**
     * Safe to call more than once. Only the first call attaches one change listener to each time
     * spinner.
     */
    void addTimeListeners() {
        if (this.timeListenersAdded) {
            return;
        }
        this.timeListenersAdded = true;
        this.hoursSpinner.addChangeListener(new DurationSyncListener(this));
        this.minutesSpinner.addChangeListener(new SecondsSyncListener(this));
        this.secondsSpinner.addChangeListener(new EditorChangeListener(this));
    }

    /**
     * contentPanel rows, from top to bottom: film model label (0), lineCombo (1), separator (2),
     * model choice label (3), macroCombo (4), separator (5), macroPanel (6), separator (7),
     * buttons (8). macroPanel stacks modelCombo, a separator, offsetPanel, parameterPanel and a
     * spacer.
     */
    private void initComponents() {
        this.offsetGroup = new ButtonGroup();
        this.parameterGroup = new ButtonGroup();
        ButtonGroup buttonGroup = new ButtonGroup();
        ButtonGroup buttonGroup2 = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.modelChoiceLabel = new JLabel();
        this.choiceSeparator = new JSeparator();
        this.macroPanel = new JPanel();
        // Built over modelItems, so the blank entry at index 0 is the initial selection.
        this.modelCombo = new JComboBox<>(this.modelItems);
        this.macroSeparator = new JSeparator();
        this.offsetPanel = new JPanel();
        this.fromStartRadio = new JRadioButton();
        this.fromEndRadio = new JRadioButton();
        this.timePanel = new JPanel();
        this.hoursSpinner = new JSpinner();
        this.hoursLabel = new JLabel();
        this.minutesSpinner = new JSpinner();
        this.minutesLabel = new JLabel();
        this.secondsSpinner = new JSpinner();
        this.secondsLabel = new JLabel();
        this.timeCodeLabel = new JLabel();
        this.parameterPanel = new JPanel();
        this.parameterSpinner = new JSpinner();
        this.noParameterRadio = new JRadioButton();
        this.parameterRadio = new JRadioButton();
        this.spacerPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.buttonsSeparator = new JSeparator();
        this.lineSeparator = new JSeparator();
        this.macroCombo = new JComboBox<>(this.macroItems);
        this.filmModelLabel = new JLabel();
        this.lineCombo = new JComboBox<>(this.lineItems);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 300));
        setModal(true);
        // Without window decorations there is no title bar. The 5-pixel black line border set
        // below is the only frame around the content.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());
        // Labels come from two resource bundles. A missing key makes getString throw
        // MissingResourceException and stops construction.
        ResourceBundle resource = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.modelChoiceLabel.setText(resource.getString("LBL_CHOIX_MODELE"));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 100.0d;
        gbc.insets = new Insets(5, 5, 5, 5);
        this.contentPanel.add(this.modelChoiceLabel, gbc);
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 2;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.choiceSeparator, gbc2);
        this.macroPanel.setBorder(BorderFactory.createTitledBorder(null, resource.getString("LBL_CHOIX_MACRO_GENERIQUE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.macroPanel.setLayout(new GridBagLayout());
        this.modelCombo.setMinimumSize(new Dimension(23, 24));
        this.modelCombo.setPreferredSize(new Dimension(28, 24));
        this.modelCombo.addItemListener(new EditorItemRelay(this));
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 0;
        gbc3.fill = GridBagConstraints.BOTH;
        gbc3.anchor = GridBagConstraints.WEST;
        gbc3.weightx = 100.0d;
        gbc3.insets = new Insets(5, 5, 0, 5);
        this.macroPanel.add(this.modelCombo, gbc3);
        GridBagConstraints gbc4 = new GridBagConstraints();
        gbc4.gridx = 0;
        gbc4.gridy = 1;
        gbc4.fill = GridBagConstraints.HORIZONTAL;
        gbc4.insets = new Insets(5, 5, 0, 5);
        this.macroPanel.add(this.macroSeparator, gbc4);
        this.offsetPanel.setBorder(BorderFactory.createTitledBorder(null, resource.getString("LBL_CHOIX_MACRO_DECALAGE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.offsetPanel.setLayout(new GridBagLayout());
        this.offsetGroup.add(this.fromStartRadio);
        this.fromStartRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Only the starting state. The constructor and lineComboActionPerformed both switch to
        // fromEnd afterwards.
        this.fromStartRadio.setSelected(true);
        this.fromStartRadio.setText(resource.getString("LBL_CHOIX_MACRO_DEPUIS_DEBUT"));
        this.fromStartRadio.addActionListener(new SubmitActionListener(this));
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 0;
        gbc5.gridy = 1;
        gbc5.anchor = GridBagConstraints.NORTHWEST;
        gbc5.weighty = 1.0d;
        this.offsetPanel.add(this.fromStartRadio, gbc5);
        this.offsetGroup.add(this.fromEndRadio);
        this.fromEndRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.fromEndRadio.setText(resource.getString("LBL_CHOIX_MACRO_DEPUIS_FIN"));
        this.fromEndRadio.addActionListener(new DeleteActionListener(this));
        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 0;
        gbc6.gridy = 2;
        gbc6.anchor = GridBagConstraints.NORTHWEST;
        gbc6.weighty = 1.0d;
        this.offsetPanel.add(this.fromEndRadio, gbc6);
        this.timePanel.setMinimumSize(new Dimension(288, 70));
        this.hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Long value, minimum 0 and no maximum until updateMaxima sets one. The minutes and
        // seconds spinners are built the same way.
        this.hoursSpinner.setModel(new SpinnerNumberModel(0L, 0L, (Comparable) null, 1L));
        this.hoursSpinner.setMinimumSize(new Dimension(50, 26));
        this.hoursSpinner.setPreferredSize(new Dimension(85, 60));
        this.timePanel.add(this.hoursSpinner);
        this.hoursLabel.setText(resource.getString("LBL_CHOIX_MACRO_HEURES"));
        this.timePanel.add(this.hoursLabel);
        this.minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        this.minutesSpinner.setModel(new SpinnerNumberModel(0L, 0L, (Comparable) null, 1L));
        this.minutesSpinner.setMinimumSize(new Dimension(50, 26));
        this.minutesSpinner.setPreferredSize(new Dimension(85, 60));
        this.timePanel.add(this.minutesSpinner);
        this.minutesLabel.setText(resource.getString("LBL_CHOIX_MACRO_MINUTES"));
        this.timePanel.add(this.minutesLabel);
        this.secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        this.secondsSpinner.setModel(new SpinnerNumberModel(0L, 0L, (Comparable) null, 1L));
        this.secondsSpinner.setMinimumSize(new Dimension(50, 26));
        this.secondsSpinner.setPreferredSize(new Dimension(85, 60));
        this.timePanel.add(this.secondsSpinner);
        this.secondsLabel.setText(resource.getString("LBL_CHOIX_MACRO_SECONDES"));
        this.timePanel.add(this.secondsLabel);
        GridBagConstraints gbc7 = new GridBagConstraints();
        gbc7.gridx = 0;
        gbc7.gridy = 0;
        gbc7.fill = GridBagConstraints.BOTH;
        gbc7.anchor = GridBagConstraints.NORTHWEST;
        gbc7.weightx = 100.0d;
        gbc7.weighty = 100.0d;
        this.offsetPanel.add(this.timePanel, gbc7);
        this.timeCodeLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.timeCodeLabel.setForeground(Color.blue);
        this.timeCodeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.timeCodeLabel.setText("TimeCode");
        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.gridx = 0;
        gbc8.gridy = 3;
        gbc8.fill = GridBagConstraints.HORIZONTAL;
        gbc8.anchor = GridBagConstraints.NORTH;
        gbc8.weighty = 1.0d;
        gbc8.insets = new Insets(5, 5, 0, 5);
        this.offsetPanel.add(this.timeCodeLabel, gbc8);
        GridBagConstraints gbc9 = new GridBagConstraints();
        gbc9.gridx = 0;
        gbc9.gridy = 2;
        gbc9.fill = GridBagConstraints.BOTH;
        gbc9.ipady = 1;
        gbc9.anchor = GridBagConstraints.WEST;
        gbc9.weighty = 100.0d;
        gbc9.insets = new Insets(5, 5, 0, 5);
        this.macroPanel.add(this.offsetPanel, gbc9);
        this.parameterPanel.setBorder(BorderFactory.createTitledBorder(null, resource.getString("MSG_CHOIX_MACRO_PARAMETRE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.parameterPanel.setLayout(new GridBagLayout());
        this.parameterSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Starts disabled. ParameterRadioListener enables it when parameterRadio is picked.
        this.parameterSpinner.setEnabled(false);
        this.parameterSpinner.setMinimumSize(new Dimension(50, 60));
        this.parameterSpinner.setPreferredSize(new Dimension(85, 60));
        GridBagConstraints gbc10 = new GridBagConstraints();
        gbc10.gridx = 2;
        gbc10.gridy = 0;
        gbc10.anchor = GridBagConstraints.WEST;
        gbc10.weightx = 10.0d;
        gbc10.insets = new Insets(0, 5, 0, 0);
        this.parameterPanel.add(this.parameterSpinner, gbc10);
        this.parameterGroup.add(this.noParameterRadio);
        this.noParameterRadio.setSelected(true);
        this.noParameterRadio.setText(resource.getString("LBL_CHOIX_MACRO_AUCUN_PARAMETRE"));
        this.noParameterRadio.addActionListener(new EditActionListener(this));
        GridBagConstraints gbc11 = new GridBagConstraints();
        gbc11.gridx = 0;
        gbc11.gridy = 0;
        gbc11.anchor = GridBagConstraints.WEST;
        this.parameterPanel.add(this.noParameterRadio, gbc11);
        this.parameterGroup.add(this.parameterRadio);
        this.parameterRadio.setText(resource.getString("LBL_CHOIX_MACRO_PARAMETRE"));
        this.parameterRadio.addActionListener(new ParameterRadioListener(this));
        GridBagConstraints gbc12 = new GridBagConstraints();
        gbc12.gridx = 1;
        gbc12.gridy = 0;
        gbc12.insets = new Insets(0, 5, 0, 0);
        this.parameterPanel.add(this.parameterRadio, gbc12);
        GridBagConstraints gbc13 = new GridBagConstraints();
        gbc13.gridx = 0;
        gbc13.gridy = 3;
        gbc13.fill = GridBagConstraints.BOTH;
        gbc13.anchor = GridBagConstraints.WEST;
        gbc13.weighty = 1.0d;
        gbc13.insets = new Insets(5, 5, 0, 5);
        this.macroPanel.add(this.parameterPanel, gbc13);
        GridBagConstraints gbc14 = new GridBagConstraints();
        gbc14.gridx = 0;
        gbc14.gridy = 4;
        // The very large weight lets this empty panel absorb the extra height, so the panels above
        // stay at the top of macroPanel.
        gbc14.weighty = 999.0d;
        this.macroPanel.add(this.spacerPanel, gbc14);
        GridBagConstraints gbc15 = new GridBagConstraints();
        gbc15.gridx = 0;
        gbc15.gridy = 6;
        gbc15.fill = GridBagConstraints.BOTH;
        gbc15.weighty = 100.0d;
        this.contentPanel.add(this.macroPanel, gbc15);
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        this.validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.validateButton.addActionListener(new ValidateButtonListener(this));
        this.buttonPanel.add(this.validateButton);
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not move keyboard focus onto the button.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new EditorActionRelay(this));
        this.buttonPanel.add(this.cancelButton);
        GridBagConstraints gbc16 = new GridBagConstraints();
        gbc16.gridx = 0;
        gbc16.gridy = 8;
        gbc16.anchor = GridBagConstraints.NORTHEAST;
        gbc16.weighty = 1.0d;
        gbc16.insets = new Insets(5, 0, 5, 0);
        this.contentPanel.add(this.buttonPanel, gbc16);
        GridBagConstraints gbc17 = new GridBagConstraints();
        gbc17.gridx = 0;
        gbc17.gridy = 7;
        gbc17.fill = GridBagConstraints.HORIZONTAL;
        this.contentPanel.add(this.buttonsSeparator, gbc17);
        GridBagConstraints gbc18 = new GridBagConstraints();
        gbc18.gridx = 0;
        gbc18.gridy = 5;
        gbc18.fill = GridBagConstraints.HORIZONTAL;
        this.contentPanel.add(this.lineSeparator, gbc18);
        this.macroCombo.setMinimumSize(new Dimension(51, 24));
        this.macroCombo.setPreferredSize(new Dimension(56, 24));
        GridBagConstraints gbc19 = new GridBagConstraints();
        gbc19.gridx = 0;
        gbc19.gridy = 4;
        gbc19.fill = GridBagConstraints.HORIZONTAL;
        gbc19.insets = new Insets(5, 10, 5, 10);
        this.contentPanel.add(this.macroCombo, gbc19);
        ResourceBundle messagesBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        this.filmModelLabel.setText(messagesBundle.getString("LBL_CHOIX_MODELE_FILM"));
        GridBagConstraints gbc20 = new GridBagConstraints();
        gbc20.gridx = 0;
        gbc20.gridy = 0;
        gbc20.anchor = GridBagConstraints.WEST;
        gbc20.insets = new Insets(5, 5, 5, 5);
        this.contentPanel.add(this.filmModelLabel, gbc20);
        this.lineCombo.setMinimumSize(new Dimension(23, 24));
        this.lineCombo.setPreferredSize(new Dimension(28, 24));
        // The custom renderer draws the entries of lineCombo.
        this.lineCombo.setRenderer(this.lineRenderer);
        this.lineCombo.addActionListener(new EditorSecondActionRelay(this));
        GridBagConstraints gbc21 = new GridBagConstraints();
        gbc21.gridx = 0;
        gbc21.gridy = 1;
        gbc21.fill = GridBagConstraints.HORIZONTAL;
        gbc21.insets = new Insets(5, 10, 5, 10);
        this.contentPanel.add(this.lineCombo, gbc21);
        GridBagConstraints gbc22 = new GridBagConstraints();
        gbc22.gridx = 0;
        gbc22.gridy = 0;
        gbc22.fill = GridBagConstraints.BOTH;
        gbc22.weightx = 100.0d;
        gbc22.weighty = 100.0d;
        getContentPane().add(this.contentPanel, gbc22);
        pack();
    }

    /**
     * Returns null for the blank entry at index 0, otherwise the chosen ChannelItem.
     */
    public final ChannelItem getSelectedMacro() {
        if (this.initialized) {
            if (this.macroCombo.getSelectedIndex() == 0) {
                return null;
            }
            return (ChannelItem) this.macroCombo.getSelectedItem();
        }
        return null;
    }

    public final Composition2 getSelectedLine() {
        if (this.initialized) {
            // Title entries, and any other entry whose owner is null, count as no line.
            Composition2 selectedItem = (Composition2) this.lineCombo.getSelectedItem();
            if (selectedItem.getOwner() == null) {
                return null;
            }
            return selectedItem;
        }
        return null;
    }

    /**
     * Returns the raw spinner total, not the time-code position. The caller combines it with
     * isFromStart to know which end it is counted from.
     */
    public final long getTimeOffset() {
        if (this.initialized) {
            return readTimeSeconds();
        }
        return -1;
    }

    /**
     * Not gated by initialized, so it reflects the radio buttons at any time.
     */
    public final boolean isFromStart() {
        return this.fromStartRadio.isSelected();
    }

    public final MacroBinding getSelectedModel() {
        if (!this.initialized || this.modelCombo.getSelectedIndex() == 0) {
            return null;
        }
        return (MacroBinding) this.modelCombo.getSelectedItem();
    }

    /**
     * Scales the spinner value by 10 and truncates it to an int before turning it into text. For
     * example, 2.5 gives "25" and 1.27 gives "12". Returns null unless parameters are allowed and
     * parameterRadio is selected.
     */
    public final String getParameterValue() {
        if (this.initialized && this.parameterAllowed && this.parameterRadio.isSelected()) {
            return String.valueOf((int) (((SpinnerNumberModel) this.parameterSpinner.getModel()).getNumber().doubleValue() * 10.0d));
        }
        return null;
    }

    @Override
    public final void onToggle(boolean withFeatures) {
        // Confirming defers the work to the event queue. Any other toggle just hides the dialog,
        // which ends the modal wait in the constructor.
        if (withFeatures) {
            SwingUtilities.invokeLater(new ApplySelectionTask(this));
        } else {
            setVisible(false);
        }
    }

    // Shows the offset panel once a model is chosen, and the parameter panel only when parameters are allowed.
    void modelComboItemStateChanged(ItemEvent evt) {
        // The method reads the current index rather than the event, so the deselect and select
        // events of one change give the same result. Index 0 falls through and hides both panels.
        if (this.modelCombo.getSelectedIndex() == 0) {
            this.offsetPanel.setVisible(false);
        } else {
            this.offsetPanel.setVisible(true);
            if (this.parameterAllowed) {
                this.parameterPanel.setVisible(true);
                // Returning early keeps the parameter panel visible. Every other path reaches the
                // hide below.
                return;
            }
        }
        this.parameterPanel.setVisible(false);
    }

    // Recomputes the duration bounds for the chosen line and preselects its macro.
    void lineComboActionPerformed(ActionEvent evt) {
        Composition2 selectedItem = (Composition2) this.lineCombo.getSelectedItem();
        // Looks up the macro for the new line before any state changes. macroItems still includes
        // the blank entry at index 0.
        ChannelItem macro = ContentFilter.findMatchingChannel(selectedItem, this.macroItems);
        this.totalDuration = selectedItem.getDuration();
        double editRate = selectedItem.getRatio();
        // A zero ratio leaves the raw duration. Otherwise it is divided and truncated: for
        // example, 7200 with a ratio of 2.0 becomes 3600.
        if (editRate != 0.0d) {
            this.totalDuration = (long) (this.totalDuration / editRate);
        }
        // Seeds the time fields again against the new duration. A default longer than the line
        // resets them to 0. The spinner listeners are already attached at this point, so these
        // setValue calls trigger them.
        setTimeFields(ConfigSettings.getCreditsCueDefaultValue());
        // Every change of line goes back to counting from the end, even if the user had picked the
        // start.
        this.fromEndRadio.setSelected(true);
        // The maxima and the label are refreshed explicitly after the new values are set, so they
        // match the new duration.
        updateMaxima();
        updateTimeCode();
        addTimeListeners();
        // Preselects the macro that matches the line, or falls back to the blank entry when there
        // is no match.
        if (macro != null) {
            this.macroCombo.setSelectedItem(macro);
        } else {
            this.macroCombo.setSelectedIndex(0);
        }
    }
}
