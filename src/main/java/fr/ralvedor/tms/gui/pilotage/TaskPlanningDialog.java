/*
 * Modal Swing dialog that edits one TaskModel's scheduling in place: the task runs manually, at a
 * fixed hour on chosen weekdays, or at an offset from the sessions or from the breaks between
 * them. The constructor builds the widgets and copies the task's fields into them according to its
 * stored position code. It then refreshes which controls are active and shows itself, which blocks
 * until the dialog is hidden. Validation goes through onToggle(true), which writes the controls
 * back into the same TaskModel; cancel goes through onToggle(false), which only hides it.
 * Afterwards the caller reads isValidated and getSettings.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Implements ToggleCallback so one entry point, onToggle, serves both validate and cancel; the
 * dialog keeps no copy of the task, so validated edits land directly on the TaskModel passed to
 * the constructor.
 */
public final class TaskPlanningDialog extends JDialog implements ToggleCallback {

    /**
     * Becomes true only in a validating onToggle call; it stays false after cancel or after the
     * window is closed another way, which tells the caller whether the task was rewritten.
     */
    private boolean validated = false;
    /**
     * Kept for the whole lifetime of the dialog because room lookups and the lite-mode check run
     * again on every refresh and on validation.
     */
    private final MainTMS main;
    private final TaskModel settings;
    /**
     * Entries shown by both room combos: the all-rooms sentinel at index 0, followed by room
     * numbers as strings, which getSelectedRoomId parses back to integers.
     */
    private final Vector<String> roomNames;
    /**
     * Sentinel combo entry meaning no particular room; it maps to a null room identifier when
     * loading and when saving.
     */
    private static final String allRoomsText = Messages.getUserManagementMessage("MOT_TOUTES_SALLES");
    /**
     * The index of each label carries meaning: 0 and 1 are before the first and after the last
     * session (stored as position 1), 2 and 3 are the break modes (stored as position 3). Lite
     * mode keeps only the first two, so the indices stay aligned.
     */
    private String[] modeLabels = new String[]{Messages.getCreationDcpMessage("MSG_AVANT_LA_PREMIERE_SEANCE"),
        Messages.getCreationDcpMessage("MSG_APRES_LA_DERNIERE_SEANCE"),
        Messages.getCreationDcpMessage("MSG_APRES_DEBUT_INTERSEANCE"),
        Messages.getCreationDcpMessage("MSG_AVANT_FIN_INTERSEANCE")};

    /**
     * Builds and fills the dialog, then shows it. Because the dialog is modal, the constructor
     * returns only after onToggle or a window close hides it, so the caller can read isValidated
     * and getSettings right away.
     */
    public TaskPlanningDialog(MainTMS main, boolean alter, TaskModel settings) {
        super(main, true);
        this.main = main;
        this.settings = settings;

        // The sentinel is inserted into the vector obtained from main before initComponents builds
        // the combos from it, so every room list starts with the all-rooms entry.
        roomNames = main.getRoomNumbers();
        roomNames.add(0, allRoomsText);
        // Must run before everything below, which configures widgets that initComponents creates.
        this.initComponents();
        // Lite mode hides the allow-during-session option and drops the two break modes, leaving a
        // mode combo with two entries.
        if (main.isLiteMode()) {
            allowDuringSessionBox.setVisible(false);
            final String[] s = new String[2];
            s[0] = Messages.getCreationDcpMessage("MSG_AVANT_LA_PREMIERE_SEANCE");
            s[1] = Messages.getCreationDcpMessage("MSG_APRES_LA_DERNIERE_SEANCE");
            this.modeLabels = s;
        }
        // Replaces the placeholder labels that initComponents put into the mode combo.
        modeCombo.setModel(new DefaultComboBoxModel<>(this.modeLabels));
        // Hours run from 0 to 23 in steps of 1; minutes run from 0 to 59 in steps of 5, so the
        // arrows move the minutes through 0, 5, ... 55.
        hourSpinner.setModel(new CyclicSpinnerNumberModel(0, 0, 23, 1));
        minuteSpinner.setModel(new CyclicSpinnerNumberModel(0, 0, 59, 5));
        // The "00" pattern pads to two digits, so 5 is shown as 05; it is applied to all three
        // spinners that hold minutes.
        minuteSpinner.setEditor(new JSpinner.NumberEditor(minuteSpinner, "00"));
        sessionMinutesSpinner.setEditor(new JSpinner.NumberEditor(sessionMinutesSpinner, "00"));
        moreThanSpinner.setEditor(new JSpinner.NumberEditor(moreThanSpinner, "00"));
        // Day labels come from formatting real dates with the short weekday pattern "EEE",
        // starting on a Monday and adding one day at each step, so the seven boxes read Monday to
        // Sunday in the default locale's language.
        final SimpleDateFormat format = new SimpleDateFormat("EEE");
        final Calendar calendar = Calendar.getInstance();
        calendar.set(2013, 2, 18, 0, 0); // arbitrary monday
        monday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        tuesday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        wednesday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        thursday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        friday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        saturday.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        sunday.setText(format.format(calendar.getTime()));
        // scheduling mode: 0 manual, 1 before/after the sessions, 3 inter-session, otherwise fixed time
        if (this.settings.getPosition() == 0) {
            manualRadio.setSelected(true);
        } else if (this.settings.getPosition() == 1) {
            // Position 1 keeps its minute offset in duration, the before/after choice in enabled
            // (true selects index 0, false index 1) and the room in label.
            sessionBasedRadio.setSelected(true);
            sessionMinutesSpinner.setValue(this.settings.getDuration());
            modeCombo.setSelectedIndex(this.settings.isEnabled() ? 0 : 1);
            // A null label means all rooms; otherwise getSalle resolves the stored identifier and
            // the combo is matched on the room number as a string, the form its items take.
            if (this.settings.getLabel() == null) {
                sessionRoomCombo.setSelectedItem(allRoomsText);
            } else {
                Salle room = this.main.getSalle(this.settings.getLabel());
                sessionRoomCombo.setSelectedItem("" + room.getNumber());
            }
            // locked carries the allow-during-session box for position 1.
            allowDuringSessionBox.setSelected(this.settings.isLocked());
        } else if (this.settings.getPosition() == 3) {
            // Position 3 reuses other fields: repeatCount holds the minutes, recurring chooses
            // index 3 over 2, note holds the room and priority holds the more-than minutes.
            sessionBasedRadio.setSelected(true);
            sessionMinutesSpinner.setValue(this.settings.getRepeatCount());
            final int modeIndex = this.settings.isRecurring() ? 3 : 2;
            // In lite mode the combo has only two entries, and setSelectedIndex rejects an index
            // of 2 or 3 there; the guard keeps the current selection instead.
            if (modeIndex < modeCombo.getItemCount()) {
                modeCombo.setSelectedIndex(modeIndex);
            }
            if (this.settings.getNote() == null) {
                sessionRoomCombo.setSelectedItem(allRoomsText);
            } else {
                // note plays the same role for position 3 that label plays for position 1, with
                // null again meaning all rooms.
                Salle room = this.main.getSalle(this.settings.getNote());
                sessionRoomCombo.setSelectedItem("" + room.getNumber());
            }
            moreThanSpinner.setValue(this.settings.getPriority());
        } else {
            // Fixed time: only the hour and minute of the stored start time are used. They are
            // copied onto today's calendar and read back, so a stored 14:35 fills the spinners
            // with 14 and 35.
            fixedTimeRadio.setSelected(true);
            final Calendar now = Calendar.getInstance();
            final Calendar stored = Calendar.getInstance();
            stored.setTime(this.settings.getStartTime());
            now.set(Calendar.HOUR_OF_DAY, stored.get(Calendar.HOUR_OF_DAY));
            now.set(Calendar.MINUTE, stored.get(Calendar.MINUTE));
            hourSpinner.setValue(now.get(Calendar.HOUR_OF_DAY));
            minuteSpinner.setValue(now.get(Calendar.MINUTE));
            // description holds one digit per ticked day, 1 for Monday through 7 for Sunday, the
            // same encoding onToggle writes; "135" ticks Monday, Wednesday and Friday.
            final String days = this.settings.getDescription();
            monday.setSelected(days.contains("1"));
            tuesday.setSelected(days.contains("2"));
            wednesday.setSelected(days.contains("3"));
            thursday.setSelected(days.contains("4"));
            friday.setSelected(days.contains("5"));
            saturday.setSelected(days.contains("6"));
            sunday.setSelected(days.contains("7"));
        }
        // These two settings apply in every mode: hidden is the no-ingests box and title is the
        // room it is limited to, with null meaning all rooms.
        noIngestsBox.setSelected(this.settings.isHidden());
        if (this.settings.getTitle() == null) {
            roomCombo.setSelectedItem(allRoomsText);
        } else {
            Salle room = this.main.getSalle(this.settings.getTitle());
            roomCombo.setSelectedItem("" + room.getNumber());
        }
        // Runs after all controls are loaded so the enabled and visible states, including the
        // minimum of the minutes spinner, match the loaded mode.
        this.refreshControls();
        this.addWindowListener(new PilotageFrameCloseListener(this));
        this.setLocationRelativeTo(main);
        // mainPanel exists only after initComponents, so this call must follow it.
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        // Must stay last: for a modal dialog this call blocks until the dialog is hidden.
        setVisible(true);
    }

    /**
     * Turns a room combo selection back into a stored identifier: the sentinel gives null, and any
     * other item is parsed as a room number and looked up. For example, selecting "3" returns the
     * getName2 value of room 3.
     */
    private String getSelectedRoomId(final JComboBox box) {
        String roomId = null;
        if (allRoomsText.equals(box.getSelectedItem())) {
            roomId = null;
        } else {
            final String selectedItem = (String) box.getSelectedItem();
            Salle room;
            // If no room has that number, roomId stays null, the same value that stands for all
            // rooms.
            if ((room = this.main.findRoomByNumber(Integer.parseInt(selectedItem))) != null) {
                roomId = room.getName2();
            }
        }
        return roomId;
    }

    /**
     * Validation writes the controls into the task according to the mode, setting position 0, 1, 2
     * or 3. Only the fields of the chosen mode are overwritten, and the fields of the other modes
     * keep their earlier values. Both branches end by hiding the dialog, which lets the
     * constructor's blocking setVisible(true) return.
     */
    @Override
    public final void onToggle(final boolean toggle) {
        if (toggle) {
            validated = true;
            if (manualRadio.isSelected()) {
                settings.setPosition(0);
            } else if (sessionBasedRadio.isSelected()) {
                // Break modes are indices 2 and 3; in lite mode the combo never offers them, so
                // position 3 is not written there.
                if (this.isInterSessionMode()) {
                    settings.setPosition(3);
                    settings.setRepeatCount((Integer) sessionMinutesSpinner.getValue());
                    // Index 3 is stored as recurring = true so that the constructor can choose
                    // between index 3 and index 2 when reloading.
                    settings.setRecurring(modeCombo.getSelectedIndex() == 3);
                    settings.setNote(this.getSelectedRoomId(sessionRoomCombo));
                    settings.setPriority((Integer) moreThanSpinner.getValue());
                } else {
                    settings.setPosition(1);
                    settings.setDuration((Integer) sessionMinutesSpinner.getValue());
                    // True only for index 0; index 1 stores false, matching the constructor's
                    // enabled ? 0 : 1.
                    settings.setEnabled(modeCombo.getSelectedIndex() == 0);
                    settings.setLabel(this.getSelectedRoomId(sessionRoomCombo));
                    settings.setLocked(allowDuringSessionBox.isSelected());
                }
            } else {
                // Fixed time is stored as position 2; the constructor loads any position other
                // than 0, 1 or 3 as fixed time.
                settings.setPosition(2);
                // The Time is built from today's date with the chosen hour and minute and the
                // seconds cleared; only the hour and minute are read back when loading.
                final Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, (Integer) hourSpinner.getValue());
                time.set(Calendar.MINUTE, (Integer) minuteSpinner.getValue());
                time.set(Calendar.SECOND, 0);
                settings.setStartTime(new Time(time.getTimeInMillis()));
                // Days are appended in weekday order, so the string is always ascending, for
                // example "16" for Monday and Saturday; with no day ticked it stays empty.
                String days = "";
                if (monday.isSelected()) {
                    days += "1";
                }
                if (tuesday.isSelected()) {
                    days += "2";
                }
                if (wednesday.isSelected()) {
                    days += "3";
                }
                if (thursday.isSelected()) {
                    days += "4";
                }
                if (friday.isSelected()) {
                    days += "5";
                }
                if (saturday.isSelected()) {
                    days += "6";
                }
                if (sunday.isSelected()) {
                    days += "7";
                }
                settings.setDescription(days);
            }
            // Written in every mode, including manual, unlike the mode-specific fields above.
            settings.setHidden(noIngestsBox.isSelected());
            settings.setTitle(this.getSelectedRoomId(roomCombo));
        }
        this.setVisible(false);
    }

    /**
     * True for indices 2 and 3, the modes stored as position 3; refreshControls and onToggle both
     * branch on it.
     */
    private boolean isInterSessionMode() {
        return modeCombo.getSelectedIndex() >= 2;
    }

    /**
     * Only index 2, the after-start-of-break mode, needs a strictly positive minute count.
     */
    private boolean isBreakStartMode() {
        return modeCombo.getSelectedIndex() == 2;
    }

    /**
     * Fits the minutes spinner to the mode: index 2 sets a minimum of 1 and raises a value of 0 or
     * less to 1, while any other mode lowers the floor to Integer.MIN_VALUE so negative offsets
     * are accepted. For example, a value of 0 in before-first mode becomes 1 after switching to
     * index 2. Any exception is printed and ignored.
     */
    private void updateMinutesModel() {
        try {
            ((SpinnerNumberModel) sessionMinutesSpinner.getModel()).setMinimum(this.isBreakStartMode() ? 1 : Integer.MIN_VALUE);
            if (this.isBreakStartMode() && (Integer) sessionMinutesSpinner.getValue() <= 0) {
                sessionMinutesSpinner.setValue(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Central refresh, run after loading and on every change of mode or checkbox. Each panel is
     * enabled only while its radio button is selected, and the room combo follows the no-ingests
     * box. The more-than controls show only in break modes, and allow-during-session shows only
     * outside break modes and outside lite mode.
     */
    final void refreshControls() {
        this.updateMinutesModel();
        // The time panel is enabled only in fixed-time mode and the session panel only in
        // session-based mode.
        GuiUtils.setComponentsEnabled(timePanel, fixedTimeRadio.isSelected());
        GuiUtils.setComponentsEnabled(sessionPanel, sessionBasedRadio.isSelected());
        // The room restriction is editable only while the no-ingests box is ticked; its value is
        // saved in either case.
        roomCombo.setEnabled(noIngestsBox.isSelected());
        moreThanLabel.setVisible(this.isInterSessionMode());
        moreThanSpinner.setVisible(this.isInterSessionMode());
        allowDuringSessionBox.setVisible(!this.isInterSessionMode() && !this.main.isLiteMode());
    }

    /** Manual mode chosen: only the controls change. */
    static void handleFirstAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.refreshControls();
    }

    /** Fixed-time mode chosen: only the controls change. */
    static void handleSecondAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.refreshControls();
    }

    /** The validate button writes the controls back into the task. */
    static void handleThirdAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.onToggle(true);
    }

    /** The cancel button hides the dialog, leaving the task as it was. */
    static void handleFourthAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.onToggle(false);
    }

    /** Unticks every day of the week. */
    static void handleFifthAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.setAllDays(false);
    }

    /** Ticks every day of the week. */
    static void handleSixthAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.setAllDays(true);
    }

    /** Mode relative to the sessions chosen: only the controls change. */
    static void handleSeventhAction(TaskPlanningDialog dialog, java.awt.event.ActionEvent e) {
        dialog.refreshControls();
    }

    /** A new session mode changes the minutes bound and the controls shown. */
    static void handleItemChange(TaskPlanningDialog dialog, java.awt.event.ItemEvent e) {
        dialog.refreshControls();
    }

    /** The "no ingests" box enables or disables its room combo. */
    static void handleSecondItemChange(TaskPlanningDialog dialog, java.awt.event.ItemEvent e) {
        dialog.refreshControls();
    }

    /**
     * Shared by the check-all and uncheck-all buttons; it changes only the boxes, and onToggle
     * builds the days string from them later.
     */
    private void setAllDays(boolean selected) {
        monday.setSelected(selected);
        tuesday.setSelected(selected);
        wednesday.setSelected(selected);
        thursday.setSelected(selected);
        friday.setSelected(selected);
        saturday.setSelected(selected);
        sunday.setSelected(selected);
    }

    /**
     * Read by the caller after the modal constructor has returned.
     */
    protected final boolean isValidated() {
        return validated;
    }

    /**
     * Returns the same TaskModel the constructor received, edited in place if the dialog was
     * validated.
     */
    public final TaskModel getSettings() {
        return settings;
    }

    private JButton cancelButton;
    private JButton checkAllButton;
    private JButton uncheckAllButton;
    private JButton validateButton;
    private JComboBox roomCombo;
    private JComboBox sessionRoomCombo;
    private JComboBox modeCombo;
    private JCheckBox allowDuringSessionBox;
    private JCheckBox noIngestsBox;
    private JCheckBox monday;
    private JCheckBox tuesday;
    private JCheckBox wednesday;
    private JCheckBox thursday;
    private JCheckBox friday;
    private JCheckBox saturday;
    private JCheckBox sunday;
    private ButtonGroup modeGroup;
    private JLabel firstMinutesLabel;
    private JLabel motDeLabel;
    private JLabel secondMinutesLabel;
    private JSeparator separator;
    private JLabel hourLabel;
    private JLabel colonLabel;
    private JLabel moreThanLabel;
    private JLabel titleLabel;
    private JRadioButton fixedTimeRadio;
    private JRadioButton manualRadio;
    private JRadioButton sessionBasedRadio;
    private JSpinner moreThanSpinner;
    private JSpinner hourSpinner;
    private JSpinner minuteSpinner;
    private JSpinner sessionMinutesSpinner;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    JPanel daysPanel;
    private JPanel timePanel;
    private JPanel sessionPanel;
    private JPanel spacerPanel;

    /**
     * Creates every widget and lays them out with GridBagLayout. mainPanel rows: 0 title, 1
     * spacer, 2 manual radio, 5 session radio, 6 session panel, 7 fixed-time radio, 8 time panel,
     * 9 no-ingests box and room combo, 10 separator, 11 buttons. The mode labels and day names set
     * here are placeholders that the constructor replaces.
     */
    private void initComponents() {
        modeGroup = new ButtonGroup();
        mainPanel = new JPanel();
        titleLabel = new JLabel();
        manualRadio = new JRadioButton();
        fixedTimeRadio = new JRadioButton();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        uncheckAllButton = new JButton();
        checkAllButton = new JButton();
        timePanel = new JPanel();
        hourLabel = new JLabel();
        hourSpinner = new JSpinner();
        colonLabel = new JLabel();
        minuteSpinner = new JSpinner();
        daysPanel = new JPanel();
        monday = new JCheckBox();
        tuesday = new JCheckBox();
        wednesday = new JCheckBox();
        thursday = new JCheckBox();
        friday = new JCheckBox();
        saturday = new JCheckBox();
        sunday = new JCheckBox();
        spacerPanel = new JPanel();
        noIngestsBox = new JCheckBox();
        // Both room combos are built from the same roomNames vector, which already holds the
        // sentinel at index 0.
        roomCombo = new JComboBox(roomNames);
        sessionBasedRadio = new JRadioButton();
        sessionPanel = new JPanel();
        sessionMinutesSpinner = new JSpinner();
        firstMinutesLabel = new JLabel();
        modeCombo = new JComboBox();
        motDeLabel = new JLabel();
        sessionRoomCombo = new JComboBox(roomNames);
        moreThanLabel = new JLabel();
        moreThanSpinner = new JSpinner();
        secondMinutesLabel = new JLabel();
        allowDuringSessionBox = new JCheckBox();

        // Undecorated, fixed in size and modal: the user leaves through the validate and cancel
        // buttons, and closing the window disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new Dimension(900, 650));
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());
        titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        titleLabel.setText(bundle.getString("TLT_PLANIFICATION_TACHE"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 7, 0, 23);
        mainPanel.add(titleLabel, gridBagConstraints);
        // The three mode radio buttons share modeGroup, so exactly one mode can be selected at a
        // time.
        modeGroup.add(manualRadio);
        manualRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
        manualRadio.setText(bundle.getString("LBL_MANUEL"));
        manualRadio.addActionListener(new PilotageFirstActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(manualRadio, gridBagConstraints);
        modeGroup.add(fixedTimeRadio);
        fixedTimeRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
        fixedTimeRadio.setText(bundle.getString("LBL_A_HEURE_FIXE"));
        fixedTimeRadio.addActionListener(new PilotageSecondActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(15, 5, 0, 5);
        mainPanel.add(fixedTimeRadio, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        // A weighty of 99 gives the separator almost all spare vertical space, which pushes the
        // button row to the bottom.
        gridBagConstraints.weighty = 99;
        mainPanel.add(separator, gridBagConstraints);
        // Button row: check all at column 0, uncheck all at column 1 with a weightx of 100 so it
        // absorbs spare width, then validate at column 2 and cancel at column 3 on the right.
        buttonPanel.setLayout(new GridBagLayout());
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        validateButton.addActionListener(new PilotageThirdActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints);
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelButton.addActionListener(new PilotageFourthActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints);
        uncheckAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png"))); // NOI18N
        uncheckAllButton.setToolTipText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_TOUT_DECOCHER"));
        uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uncheckAllButton.setBorderPainted(false);
        uncheckAllButton.setContentAreaFilled(false);
        uncheckAllButton.setIconTextGap(0);
        uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png"))); // NOI18N
        uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png"))); // NOI18N
        uncheckAllButton.addActionListener(new PilotageFifthActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        buttonPanel.add(uncheckAllButton, gridBagConstraints);
        checkAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png"))); // NOI18N
        checkAllButton.setToolTipText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_TOUT_COCHER"));
        checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkAllButton.setBorderPainted(false);
        checkAllButton.setContentAreaFilled(false);
        checkAllButton.setIconTextGap(0);
        checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png"))); // NOI18N
        checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png"))); // NOI18N
        checkAllButton.addActionListener(new PilotageSixthActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        buttonPanel.add(checkAllButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, gridBagConstraints);
        // Time panel: hour label, hour spinner, colon and minute spinner on row 0, and the seven
        // day boxes on row 1 spanning four columns.
        timePanel.setBorder(BorderFactory.createTitledBorder(""));
        timePanel.setLayout(new GridBagLayout());
        hourLabel.setText(bundle.getString("LBL_HEURE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        timePanel.add(hourLabel, gridBagConstraints);
        hourSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        timePanel.add(hourSpinner, gridBagConstraints);
        colonLabel.setText(":");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        timePanel.add(colonLabel, gridBagConstraints);
        minuteSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        timePanel.add(minuteSpinner, gridBagConstraints);
        daysPanel.setLayout(new GridBagLayout());
        monday.setFont(monday.getFont().deriveFont(monday.getFont().getSize() + 4F));
        // Placeholder text; the constructor sets the localized weekday name.
        monday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        daysPanel.add(monday, gridBagConstraints);
        tuesday.setFont(tuesday.getFont().deriveFont(tuesday.getFont().getSize() + 4F));
        tuesday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        daysPanel.add(tuesday, gridBagConstraints);
        wednesday.setFont(wednesday.getFont().deriveFont(wednesday.getFont().getSize() + 4F));
        wednesday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        daysPanel.add(wednesday, gridBagConstraints);
        thursday.setFont(thursday.getFont().deriveFont(thursday.getFont().getSize() + 4F));
        thursday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        daysPanel.add(thursday, gridBagConstraints);
        friday.setFont(friday.getFont().deriveFont(friday.getFont().getSize() + 4F));
        friday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        daysPanel.add(friday, gridBagConstraints);
        saturday.setFont(saturday.getFont().deriveFont(saturday.getFont().getSize() + 4F));
        saturday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        daysPanel.add(saturday, gridBagConstraints);
        sunday.setFont(sunday.getFont().deriveFont(sunday.getFont().getSize() + 4F));
        sunday.setText("jour");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Sunday's weightx of 100 takes the leftover width, keeping the day boxes packed to the
        // left.
        gridBagConstraints.weightx = 100.0;
        daysPanel.add(sunday, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        timePanel.add(daysPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 20, 0, 5);
        mainPanel.add(timePanel, gridBagConstraints);
        spacerPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(spacerPanel, gridBagConstraints);
        noIngestsBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
        noIngestsBox.setText(bundle.getString("CHK_DO_NOT_ALLOW_DURING_INGESTS"));
        noIngestsBox.addItemListener(new PilotageSecondItemListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(25, 5, 5, 5);
        mainPanel.add(noIngestsBox, gridBagConstraints);
        roomCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 19));
        // The combo's width comes from this prototype string instead of from a scan of its items.
        roomCombo.setPrototypeDisplayValue("Toutes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(25, 5, 5, 5);
        mainPanel.add(roomCombo, gridBagConstraints);
        modeGroup.add(sessionBasedRadio);
        sessionBasedRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
        sessionBasedRadio.setText(bundle.getString("LBL_EN_FONCTION_DES_SEANCES_OU_DES_INTERSEANCES"));
        sessionBasedRadio.addActionListener(new PilotageSeventhActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(15, 5, 0, 5);
        mainPanel.add(sessionBasedRadio, gridBagConstraints);
        // Session panel, row 0 columns: minutes spinner 0, minutes label 1, mode combo 2,
        // more-than label 3, more-than spinner 4, second minutes label 5, "mot de" label 6, room
        // combo 7; row 1 holds the allow-during-session box.
        sessionPanel.setBorder(BorderFactory.createTitledBorder(""));
        sessionPanel.setLayout(new GridBagLayout());
        sessionMinutesSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
        // Unbounded model stepping by 5; updateMinutesModel later changes its minimum and depends
        // on it being a SpinnerNumberModel.
        sessionMinutesSpinner.setModel(new SpinnerNumberModel(0, null, null, 5));
        sessionMinutesSpinner.setMinimumSize(new Dimension(100, 50));
        sessionMinutesSpinner.setPreferredSize(new Dimension(100, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(sessionMinutesSpinner, gridBagConstraints);
        firstMinutesLabel.setText(bundle.getString("LBL_MINUTES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(firstMinutesLabel, gridBagConstraints);
        modeCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 19));
        // Placeholder entries in the same index order as modeLabels; the constructor installs the
        // localized model.
        modeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"AVANT LA PREMIERE SEANCE", "APRES LA DERNIERE SEANCE", "après le début des interséances", "avant la fin des interséances"}));
        // Every mode change has to end in refreshControls so that the minutes minimum and the
        // break-only controls follow the new index.
        modeCombo.addItemListener(new PilotageItemListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(modeCombo, gridBagConstraints);
        motDeLabel.setText(bundle.getString("LBL_MOT_DE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(motDeLabel, gridBagConstraints);
        sessionRoomCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 19));
        sessionRoomCombo.setPrototypeDisplayValue("Toutes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        sessionPanel.add(sessionRoomCombo, gridBagConstraints);
        moreThanLabel.setText(bundle.getString("LBL_DE_PLUS_DE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(moreThanLabel, gridBagConstraints);
        moreThanSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24));
        // Same unbounded model stepping by 5, for the more-than minutes, which are stored only in
        // break modes.
        moreThanSpinner.setModel(new SpinnerNumberModel(0, null, null, 5));
        moreThanSpinner.setMinimumSize(new Dimension(100, 50));
        moreThanSpinner.setPreferredSize(new Dimension(100, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(moreThanSpinner, gridBagConstraints);
        secondMinutesLabel.setText(bundle.getString("LBL_MINUTES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        sessionPanel.add(secondMinutesLabel, gridBagConstraints);
        allowDuringSessionBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
        allowDuringSessionBox.setText(bundle.getString("CHK_ALLOW_DURING_SESSION"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        sessionPanel.add(allowDuringSessionBox, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 20, 0, 5);
        mainPanel.add(sessionPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);
        // Sizes the window to the laid-out content, with the 900 by 650 minimum set above as the
        // lower bound.
        pack();
    }
}
