/*
 * Modal, undecorated Swing dialog that collects a time slot for one item picked from a list: a
 * start date and time, an end that follows from them or an all-day span, optional weekly
 * repetition with an optional end date, and, when a week start is given, a set of weekdays. The
 * main constructor builds the layout, fills the widgets from the Calendars it receives, then calls
 * setVisible(true), which blocks until the dialog is hidden, so callers read results only after
 * construction returns. onToggle(true) sets confirmed, deleteButtonActionPerformed sets cancelled,
 * and onToggle(false) hides the dialog without setting either. getStartDateTime and getEndDateTime
 * join each date picker with its hour and minute spinners; getOccurrenceDates and
 * getOccurrenceEndDates spread them over the checked weekdays and return null until confirmed. The
 * handler methods below keep the end date, weekday boxes and repeat controls in step with the
 * start.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Implements ToggleCallback through onToggle, which the validate and cancel handlers also call;
 * the whole result of the dialog is read back through the public getters after it is hidden.
 */
public final class ScheduleDialog extends JDialog implements ToggleCallback {

    private Vector<LayoutItem> items;
    /**
     * Becomes true only in onToggle(true) and is never reset; getOccurrenceDates and
     * getOccurrenceEndDates return null while it is false.
     */
    private boolean confirmed = false;

    /*
     * Nom  : day
     * Role : Premier jour de la semaine affichée par les cases des jours ;
     *        null quand le choix des jours n'est pas proposé
     */
    Calendar day;
    /* positionné par le bouton de suppression */
    boolean cancelled = false;
    private JButton cancelButton;
    /**
     * Check-all and uncheck-all buttons act on the weekday boxes; updateDayCheckBoxes hides both
     * when day is null, and startDatePickerActionPerformed disables them when the start falls
     * outside the displayed week.
     */
    JButton checkAllButton;
    JButton uncheckAllButton;
    private JButton validateButton;
    private JButton deleteButton;
    /**
     * When checked, getRepeatEndDate returns the day held by the repeat end picker; its handler
     * also enables or disables that picker.
     */
    JCheckBox repeatEndCheckBox;
    /**
     * Seven weekday boxes in display order: box n is labelled with the short weekday name of day
     * plus n-1 days, and getOccurrenceDates relies on that order to work out day offsets.
     */
    private JCheckBox dayCheckBox1;
    private JCheckBox dayCheckBox2;
    private JCheckBox dayCheckBox3;
    private JCheckBox dayCheckBox4;
    private JCheckBox dayCheckBox5;
    private JCheckBox dayCheckBox6;
    private JCheckBox dayCheckBox7;
    /**
     * Weekly repetition flag; isRepeatWeekly reads it directly, and its state decides whether
     * repeatEndPanel is shown.
     */
    JCheckBox repeatCheckBox;
    /**
     * When checked, the slot spans exactly one day from the start, and the time widgets and end
     * row are hidden.
     */
    JCheckBox allDayCheckBox;
    private JPanel timePanel;
    private JXDatePicker startDatePicker;
    /**
     * Not editable by typing: its date is set from the start by updateEndDate or by the all-day
     * logic.
     */
    JXDatePicker endDatePicker;
    JXDatePicker repeatEndDatePicker;
    private JPanel fillerPanel;
    private JPanel fillerPanel2;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    JLabel startLabel;
    JLabel endLabel;
    JLabel startColonLabel;
    JLabel endColonLabel;
    private JLabel selectionLabel;
    private JList itemList;
    private JScrollPane listScrollPane;
    /**
     * getStartDateTime, getEndDateTime and updateEndDate cast these spinners' values to Integer,
     * so their models must hold Integer values.
     */
    JSpinner startHourSpinner;
    JSpinner endHourSpinner;
    JSpinner startMinuteSpinner;
    JSpinner endMinuteSpinner;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel allDayPanel;
    /**
     * Hidden when day is null; its isVisible flag is what switches getOccurrenceDates between a
     * single start and one start per checked weekday.
     */
    JPanel repeatDaysPanel;
    JPanel repeatEndPanel;
    private JPanel selectionPanel;
    private JPanel repeatPanel;
    private JPanel timeFillerPanel;

    /**
     * Opens the dialog for an existing entry: no week start is passed on, so the weekday boxes and
     * check buttons stay hidden, while the delete button is shown and the repeat end can be
     * restored.
     */
    public ScheduleDialog(MainTMS parent, boolean modal,
            Vector<LayoutItem> items, LayoutItem selection, Calendar startPopup,
            Calendar endPopup, boolean isRepeatWeekly, long startDayPopup,
            Calendar repeatEndPopup) {
        this(parent, true, items, selection, startPopup, endPopup, null,
                isRepeatWeekly, true, true, repeatEndPopup);
    }

    /**
     * Opens the dialog for a new entry with startDayPopup as the week start, so the weekday boxes
     * are shown; there is no preselected item, repetition starts off, no repeat end is set and the
     * delete button is hidden.
     */
    public ScheduleDialog(MainTMS parent, boolean modal,
            Vector<LayoutItem> items, Calendar startPopup, Calendar endPopup,
            Calendar startDayPopup) {
        this(parent, true, items, null, startPopup, endPopup, startDayPopup,
                false, false, false, null);
    }

    /**
     * Creates a new instance of ScheduleDialog
     */
    public ScheduleDialog(MainTMS parent, boolean modal,
            Vector<LayoutItem> items, LayoutItem selection, Calendar startPopup,
            Calendar endPopup, Calendar startDayPopup, boolean isRepeatWeekly,
            boolean canRemove, boolean showCheckCalendar, Calendar repeatEndPopup) {
        // Every step below works on widgets created in initComponents, so that call must stay
        // ahead of all layout and value code.
        super(parent, modal);
        this.items = items;
        this.day = startDayPopup;
        initComponents();

        // Labels come from resource bundles looked up by base name; a missing bundle or key throws
        // MissingResourceException and aborts construction.
        ResourceBundle dico = java.util.ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/"
                + "langues/MessagesTmsAfficheurs");

        startLabel.setText(dico.getString("LBL_DATE_HEURE_DEBUT"));
        // timePanel grid: row 0 holds the all-day box, row 1 the start and row 2 the end; columns
        // 0 to 4 hold label, date picker, hour spinner, colon and minute spinner.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 100;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        timePanel.add(startLabel, gridBagConstraints);


        startHourSpinner.setFont(startHourSpinner.getFont().deriveFont(
                startHourSpinner.getFont().getSize() + 5F));
        // This model is replaced after pack by one built from startPopup; listeners added to the
        // spinner itself, as on the next line, still receive events after the swap because
        // JSpinner relays the changes of its current model.
        startHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
        startHourSpinner.addChangeListener(new StartTimeChangeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        timePanel.add(startHourSpinner, gridBagConstraints);


        startMinuteSpinner.setFont(startMinuteSpinner.getFont().deriveFont(
                startMinuteSpinner.getFont().getSize() + 5F));
        // Minutes step by 5, both here and in the model set after pack.
        startMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 5));
        startMinuteSpinner.addChangeListener(new StartDateChangeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The minute column takes weightx 99 against 1 for the others, so nearly all spare width
        // lands to the right of the minutes and the fields stay packed to the left.
        gridBagConstraints.weightx = 99;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        timePanel.add(startMinuteSpinner, gridBagConstraints);


        startColonLabel.setText(":");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        timePanel.add(startColonLabel, gridBagConstraints);

		startDatePicker.setFont(startDatePicker.getFont().deriveFont(startDatePicker.getFont().getSize()+5f));
		startDatePicker.addActionListener(new BrowseAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		timePanel.add(startDatePicker, gridBagConstraints);


        endLabel.setText(dico.getString("LBL_DATE_HEURE_FIN"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 100;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        timePanel.add(endLabel, gridBagConstraints);


        endHourSpinner.setFont(endHourSpinner.getFont().deriveFont(
                endHourSpinner.getFont().getSize() + 5F));
        endHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
        endHourSpinner.addChangeListener(new EndTimeChangeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        timePanel.add(endHourSpinner, gridBagConstraints);


        endMinuteSpinner.setFont(endMinuteSpinner.getFont().deriveFont(
                endMinuteSpinner.getFont().getSize() + 5F));
        endMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 5));
        endMinuteSpinner.addChangeListener(new EndDateChangeListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 99;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        timePanel.add(endMinuteSpinner, gridBagConstraints);


        endColonLabel.setText(":");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        timePanel.add(endColonLabel, gridBagConstraints);
        endDatePicker.setEditable(false);
        endDatePicker.setFont(endDatePicker.getFont().deriveFont(
                endDatePicker.getFont().getSize() + 5F));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        timePanel.add(endDatePicker, gridBagConstraints);

        allDayPanel.setLayout(new java.awt.GridBagLayout());


        allDayCheckBox.setFont(allDayCheckBox.getFont().deriveFont(
                allDayCheckBox.getFont().getSize() + 4F));
        allDayCheckBox.setText(dico.getString("OPT_TOUTE_LA_JOURNEE"));
        allDayCheckBox.addItemListener(new ModeItemListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        allDayPanel.add(allDayCheckBox, gridBagConstraints);

        // allDayPanel spans columns 0 and 1 of row 0, above the start and end rows.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        timePanel.add(allDayPanel, gridBagConstraints);

        // Empty filler: a GroupLayout with a 0 to Short.MAX_VALUE gap in both directions gives it
        // no minimum size but lets it grow, and at cell 10,10 with weight 100 it takes the
        // leftover space so the rows stay in the top-left corner.
        GroupLayout timePanelLayout = new GroupLayout(timeFillerPanel);
        timeFillerPanel.setLayout(timePanelLayout);
        timePanelLayout.setHorizontalGroup(
                timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        timePanelLayout.setVerticalGroup(
                timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        timePanel.add(timeFillerPanel, gridBagConstraints);

        // selectionPanel rows: 0 time fields, 1 top separator, 2 selection label, 3 item list, 4
        // bottom separator, 5 repetition panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        selectionPanel.add(timePanel, gridBagConstraints);


        itemList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        // Single selection only, matching getSelectedItem, which returns one element.
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listScrollPane.setViewportView(itemList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Weights of 999 give the list nearly all the slack of selectionPanel, so extra space
        // grows the list rather than the fields.
        gridBagConstraints.weightx = 999;
        gridBagConstraints.weighty = 999;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        selectionPanel.add(listScrollPane, gridBagConstraints);


        selectionLabel.setText(dico.getString("LBL_SELECTION_DESIGN"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        selectionPanel.add(selectionLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        selectionPanel.add(topSeparator, gridBagConstraints);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        selectionPanel.add(bottomSeparator, gridBagConstraints);


        // Repetition box: row 0 weekday boxes, row 1 weekly checkbox, row 2 repeat end controls
        // indented by 20 pixels, with a filler at column 2 of row 2.
        repeatPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                null, dico.getString("LBL_REPETITION"),
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        repeatPanel.setLayout(new java.awt.GridBagLayout());

        GroupLayout fillerPanel2Layout = new GroupLayout(fillerPanel2);
        fillerPanel2.setLayout(fillerPanel2Layout);
        fillerPanel2Layout.setHorizontalGroup(
                fillerPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        fillerPanel2Layout.setVerticalGroup(
                fillerPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        repeatPanel.add(fillerPanel2, gridBagConstraints);


        // Seven boxes flow left to right in week order; updateDayCheckBoxes sets their text to
        // weekday names whenever day is non-null.
        repeatDaysPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT,
                3, 3));


        dayCheckBox1.setFont(dayCheckBox1.getFont().deriveFont(
                dayCheckBox1.getFont().getSize() + 4F));
        dayCheckBox1.setText("jour");
        repeatDaysPanel.add(dayCheckBox1);


        dayCheckBox2.setFont(dayCheckBox2.getFont().deriveFont(
                dayCheckBox2.getFont().getSize() + 4F));
        dayCheckBox2.setText("jour");
        repeatDaysPanel.add(dayCheckBox2);


        dayCheckBox3.setFont(dayCheckBox3.getFont().deriveFont(
                dayCheckBox3.getFont().getSize() + 4F));
        dayCheckBox3.setText("jour");
        repeatDaysPanel.add(dayCheckBox3);


        dayCheckBox4.setFont(dayCheckBox4.getFont().deriveFont(
                dayCheckBox4.getFont().getSize() + 4F));
        dayCheckBox4.setText("jour");
        repeatDaysPanel.add(dayCheckBox4);


        dayCheckBox5.setFont(dayCheckBox5.getFont().deriveFont(
                dayCheckBox5.getFont().getSize() + 4F));
        dayCheckBox5.setText("jour");
        repeatDaysPanel.add(dayCheckBox5);

        dayCheckBox6.setFont(dayCheckBox6.getFont().deriveFont(
                dayCheckBox6.getFont().getSize() + 4F));
        dayCheckBox6.setText("jour");
        repeatDaysPanel.add(dayCheckBox6);

        dayCheckBox7.setFont(dayCheckBox7.getFont().deriveFont(
                dayCheckBox7.getFont().getSize() + 4F));
        dayCheckBox7.setText("jour");
        repeatDaysPanel.add(dayCheckBox7);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1;
        repeatPanel.add(repeatDaysPanel, gridBagConstraints);


        // Its item listener is registered before the constructor calls setSelected further down,
        // so that call notifies it when the state changes.
        repeatCheckBox.setFont(repeatCheckBox.getFont().deriveFont(
                repeatCheckBox.getFont().getSize() + 4F));
        repeatCheckBox.setText(dico.getString("LBL_REPETER_TOUTE_LES_SEMAINES"));
        repeatCheckBox.addItemListener(new FilmItemListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        repeatPanel.add(repeatCheckBox, gridBagConstraints);

        // repeatEndPanel: checkbox at column 0, picker at column 1, and a filler at column 2 that
        // takes the spare width.
        repeatEndPanel.setLayout(new java.awt.GridBagLayout());


        repeatEndDatePicker.setFont(repeatEndDatePicker.getFont().deriveFont(
                repeatEndDatePicker.getFont().getSize() + 5F));
        repeatEndDatePicker.addActionListener(new ApplyAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        repeatEndPanel.add(repeatEndDatePicker, gridBagConstraints);


        repeatEndCheckBox.setFont(repeatEndCheckBox.getFont().deriveFont(
                repeatEndCheckBox.getFont().getSize() + 4F));
        repeatEndCheckBox.setText(dico.getString("LBL_DATE_FIN_REPETITION"));
        repeatEndCheckBox.addItemListener(new ScreenItemListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        repeatEndPanel.add(repeatEndCheckBox, gridBagConstraints);

        GroupLayout fillerPanelLayout = new GroupLayout(fillerPanel);
        fillerPanel.setLayout(fillerPanelLayout);
        fillerPanelLayout.setHorizontalGroup(fillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        fillerPanelLayout.setVerticalGroup(fillerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 100;
        repeatEndPanel.add(fillerPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        repeatPanel.add(repeatEndPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        selectionPanel.add(repeatPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        mainPanel.add(selectionPanel, gridBagConstraints);


        // buttonPanel columns: 0 delete, 1 check all, 2 uncheck all, 3 validate, 4 cancel; the
        // weight 100 and EAST anchor on validate push validate and cancel to the right.
        buttonPanel.setLayout(new java.awt.GridBagLayout());


        // Each button draws only its icon, with separate pressed and rollover images; getResource
        // returns null for an absent file and the ImageIcon constructor then throws, so these
        // images must be on the classpath.
        validateButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources"
                + "/valider-vert.png")));
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/"
                + "valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/"
                + "valider-vert-hi.png")));
        validateButton.addActionListener(new OkAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 100;
        buttonPanel.add(validateButton, gridBagConstraints);


        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources"
                + "/annuler-rouge.png")));
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/"
                + "annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/"
                + "annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1;
        buttonPanel.add(cancelButton, gridBagConstraints);


        checkAllButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/cochertout.png")));
        // Tooltips for the check, uncheck and delete buttons come from two further bundles, looked
        // up the same way.
        ResourceBundle dico2 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        checkAllButton.setToolTipText(dico2.getString("BTN_TOUT_COCHER"));
        checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkAllButton.setBorderPainted(false);
        checkAllButton.setContentAreaFilled(false);
        checkAllButton.setIconTextGap(0);
        checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/cochertout-lo.png")));
        checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/cochertout-hi.png")));
        checkAllButton.addActionListener(new AddAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        buttonPanel.add(checkAllButton, gridBagConstraints);


        uncheckAllButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/decochertout.png")));
        uncheckAllButton.setToolTipText(dico2.getString("BTN_TOUT_DECOCHER"));
        uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uncheckAllButton.setBorderPainted(false);
        uncheckAllButton.setContentAreaFilled(false);
        uncheckAllButton.setIconTextGap(0);
        uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/decochertout-lo.png")));
        uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/decochertout-hi.png")));
        uncheckAllButton.addActionListener(new RemoveAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        buttonPanel.add(uncheckAllButton, gridBagConstraints);

        deleteButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/supprimer72.png")));
        ResourceBundle dico3 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        deleteButton.setToolTipText(dico3.getString("BTN_CHOIXSPL_SUPPRIMER"));
        deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        deleteButton.setBorderPainted(false);
        deleteButton.setContentAreaFilled(false);
        deleteButton.setIconTextGap(0);
        deleteButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/supprimer-lo72.png")));
        deleteButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/supprimer-hi72.png")));
        deleteButton.addActionListener(new DeleteAction(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 100;
        buttonPanel.add(deleteButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        mainPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        getContentPane().add(mainPanel, gridBagConstraints);

        // pack sizes the dialog while every panel is still visible, so its size accounts for the
        // repeat end row and weekday boxes; hiding or showing them later rearranges the layout
        // inside that size, since nothing calls pack again.
        pack();

        // Repeat end controls start hidden and disabled; the block further down shows them only
        // for an entry that already repeats.
        repeatEndPanel.setVisible(false);
        repeatEndDatePicker.setEnabled(false);
        // The delete button is shown only when the caller allows removal.
        deleteButton.setVisible(canRemove);

        // Runs before the spinner models are replaced; it notifies the checkbox's item listener
        // when the value differs from the unchecked default.
        repeatCheckBox.setSelected(isRepeatWeekly);

        // startPopup and endPopup must be non-null: their HOUR_OF_DAY and MINUTE become the
        // initial spinner values.
        startHourSpinner.setModel(new fr.ralvedor.tms.util.CyclicSpinnerNumberModel(
                startPopup.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        startMinuteSpinner.setModel(new fr.ralvedor.tms.util.CyclicSpinnerNumberModel(
                startPopup.get(Calendar.MINUTE), 0, 59, 5));

        // The pattern 00 shows minutes on two digits, so 5 reads as 05.
        startMinuteSpinner.setEditor(new JSpinner.NumberEditor(
                startMinuteSpinner, "00"));
        startDatePicker.setFont(startDatePicker.getFont().deriveFont(16f));
        startDatePicker.getMonthView().setFont(startDatePicker.getFont().deriveFont(16f));
        startDatePicker.setDate(startPopup.getTime());
        // The week start from the configuration goes to the month views of all three date pickers,
        // so their calendars agree.
        int firstDayOfWeek = ConfigSettings.getWeekStartDay();
        startDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
        startMinuteSpinner.setEditor(new JSpinner.NumberEditor(
                startMinuteSpinner, "00"));
        startDatePicker.setFont(startDatePicker.getFont().deriveFont(16f));

        endHourSpinner.setModel(new fr.ralvedor.tms.util.CyclicSpinnerNumberModel(
                endPopup.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        endMinuteSpinner.setModel(new fr.ralvedor.tms.util.CyclicSpinnerNumberModel(
                endPopup.get(Calendar.MINUTE), 0, 59, 5));
        endMinuteSpinner.setEditor(new JSpinner.NumberEditor(
                startMinuteSpinner, "00"));
        endDatePicker.setFont(endDatePicker.getFont().deriveFont(16f));
        endDatePicker.getMonthView().setFont(endDatePicker.getFont().deriveFont(16f));
        endDatePicker.setDate(endPopup.getTime());
        endDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);

        endMinuteSpinner.setEditor(new JSpinner.NumberEditor(
                endMinuteSpinner, "00"));

        // The repeat end picker stays disabled and gets no date unless the block below restores
        // one.
        repeatEndDatePicker.setFont(repeatEndDatePicker.getFont().deriveFont(16f));
        repeatEndDatePicker.getMonthView().setFont(repeatEndDatePicker.getFont().deriveFont(16f));
        repeatEndDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
        repeatEndDatePicker.setEnabled(false);


        // All-day test: the entry counts as all day only when the end is exactly one day after the
        // start to the millisecond, such as 06:00 to 06:00 the next day; checking the box then
        // notifies its item listener.
        Calendar tmpEnd = (Calendar) startPopup.clone();
        tmpEnd.add(Calendar.DAY_OF_YEAR, 1);

        if (tmpEnd.compareTo(endPopup) == 0) {
            allDayCheckBox.setSelected(true);
        }

        // With a null repeatEndPopup the panel is shown but its checkbox stays clear and the
        // picker stays disabled.
        if (isRepeatWeekly == true && repeatCheckBox.isSelected() == true) {
            repeatEndPanel.setVisible(true);

            if (repeatEndPopup != null) {
                repeatEndCheckBox.setSelected(true);
                repeatEndDatePicker.setDate(repeatEndPopup.getTime());
                repeatEndDatePicker.setEnabled(true);
            }
        }
        // Must run after the start date picker has a date, because updateDayCheckBoxes reads
        // getStartDateTime when day is set.
        updateDayCheckBoxes();

        this.addWindowListener(new WindowCloseListener(this));
        GuiUtils.setScrollBarSizes(this);

        setLocationRelativeTo(parent);
        GuiUtils.addKeyListenerRecursively(mainPanel, this);

        // setSelectedValue matches by equals, selects and scrolls to the item, or clears the
        // selection when none matches; the next call also brings the following row into view, and
        // with no match the index -1 + 1 scrolls to row 0.
        if (selection != null) {
            itemList.setSelectedValue(selection, true);
            itemList.ensureIndexIsVisible(itemList.getSelectedIndex() + 1);
        }

        // initComponents made the dialog modal, so this call blocks until the dialog is hidden,
        // for example by onToggle or deleteButtonActionPerformed; only then does the constructor
        // return.
        setVisible(true);
    }

    /**
     * Creates every widget and sets properties for the whole dialog; the only layouts it sets are
     * the four GridBag ones, which the constructor then fills.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        selectionPanel = new JPanel();
        timePanel = new JPanel();
        startLabel = new JLabel();
        startHourSpinner = new JSpinner();
        startMinuteSpinner = new JSpinner();
        startColonLabel = new JLabel();
        startDatePicker = new JXDatePicker();
        endLabel = new JLabel();
        endHourSpinner = new JSpinner();
        endMinuteSpinner = new JSpinner();
        endColonLabel = new JLabel();
        endDatePicker = new JXDatePicker();
        allDayPanel = new JPanel();
        allDayCheckBox = new JCheckBox();
        timeFillerPanel = new JPanel();
        listScrollPane = new JScrollPane();
        // Built from items, which is why the constructor stores items before calling this method.
        itemList = new JList<>(items);
        selectionLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        repeatPanel = new JPanel();
        fillerPanel2 = new JPanel();
        repeatDaysPanel = new JPanel();
        dayCheckBox1 = new JCheckBox();
        dayCheckBox2 = new JCheckBox();
        dayCheckBox3 = new JCheckBox();
        dayCheckBox4 = new JCheckBox();
        dayCheckBox5 = new JCheckBox();
        dayCheckBox6 = new JCheckBox();
        dayCheckBox7 = new JCheckBox();
        repeatCheckBox = new JCheckBox();
        repeatEndPanel = new JPanel();
        repeatEndDatePicker = new JXDatePicker();
        repeatEndCheckBox = new JCheckBox();
        fillerPanel = new JPanel();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        checkAllButton = new JButton();
        uncheckAllButton = new JButton();
        deleteButton = new JButton();

        // Undecorated and not resizable, the dialog has no title bar of its own; setModal(true)
        // here makes it modal even when the main constructor receives false.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(750, 500));
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());
        selectionPanel.setLayout(new GridBagLayout());
        timePanel.setLayout(new GridBagLayout());
    }

    /*--------------------------------------------------------------------------*\
     |*							Methodes Publiques							*|
    \*--------------------------------------------------------------------------*/
    public final boolean isConfirmed() {
        return confirmed;
    }

    /**
     * True only after deleteButtonActionPerformed, and independent of confirmed, so callers test
     * both flags.
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Reads the checkbox live, so it gives the state at the moment of the call rather than only
     * after confirmation.
     */
    public final boolean isRepeatWeekly() {
        return repeatCheckBox.isSelected();
    }

    /**
     * Returns null unless the repeat end checkbox is checked and its picker holds a date;
     * otherwise it returns that day with the time moved to 23:59:59 so the whole day is included.
     */
    public final Calendar getRepeatEndDate() {
        if (repeatEndCheckBox.isSelected() && repeatEndDatePicker.getDate() != null) {
            Calendar repeatEnd = Calendar.getInstance();
            repeatEnd.setTime(repeatEndDatePicker.getDate());
            repeatEnd.set(Calendar.HOUR_OF_DAY, 23);
            repeatEnd.set(Calendar.MINUTE, 59);
            repeatEnd.set(Calendar.SECOND, 59);
            repeatEnd.set(Calendar.MILLISECOND, 59);
            return repeatEnd;
        }
        return null;
    }

    /**
     * Joins the start picker's day with the hour and minute spinners, with seconds and
     * milliseconds zeroed; for spinners at 14 and 35 it gives 14:35:00 on that day. A null picker
     * date makes setTime throw NullPointerException, and each call returns a new Calendar.
     */
    public final Calendar getStartDateTime() {
        Calendar start = Calendar.getInstance();
        start.setTime(startDatePicker.getDate());
        start.set(Calendar.HOUR_OF_DAY,
                ((Integer) startHourSpinner.getModel().getValue()).intValue());
        start.set(Calendar.MINUTE,
                ((Integer) startMinuteSpinner.getModel().getValue()).intValue());
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /**
     * Same build for the end, from endDatePicker and the end spinners; updateEndDate keeps that
     * picker on the start day or the day after it.
     */
    public final Calendar getEndDateTime() {
        Calendar end = Calendar.getInstance();
        end.setTime(endDatePicker.getDate());
        end.set(Calendar.HOUR_OF_DAY,
                ((Integer) endHourSpinner.getModel().getValue()).intValue());
        end.set(Calendar.MINUTE,
                ((Integer) endMinuteSpinner.getModel().getValue()).intValue());
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return end;
    }

    /**
     * Start of each occurrence, or null when not confirmed. Without a week start, or with the
     * weekday panel hidden, the list holds just getStartDateTime; otherwise it holds one Calendar
     * per checked box in box order, and it is empty when no box is checked.
     */
    public final ArrayList<Calendar> getOccurrenceDates() {
        if (!confirmed) {
            return null;
        }

        ArrayList<Calendar> occurrences = new ArrayList<Calendar>();



        if (day == null || !repeatDaysPanel.isVisible()) {
            occurrences.add(getStartDateTime());
        } else {

            Calendar start = getStartDateTime();

            // The start's short weekday name in the default locale, the same format
            // updateDayCheckBoxes uses for the box labels, so the two compare as text.
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("E");
            String checked = (simpleDateformat.format(start.getTime()));

            // offset is the 1-based box position of the start's weekday; if no label among boxes 1
            // to 6 matches, box 7 is taken.
            int offset = 1;

            if (dayCheckBox1.getText().equals(checked)) {
                offset = 1;
            } else if (dayCheckBox2.getText().equals(checked)) {
                offset = 2;
            } else if (dayCheckBox3.getText().equals(checked)) {
                offset = 3;
            } else if (dayCheckBox4.getText().equals(checked)) {
                offset = 4;
            } else if (dayCheckBox5.getText().equals(checked)) {
                offset = 5;
            } else if (dayCheckBox6.getText().equals(checked)) {
                offset = 6;
            } else {
                offset = 7;
            }

            // Box n yields start plus (n - offset) days at the start's time. Example: with day on
            // a Monday and the start on a Wednesday at 10:00, offset is 3, so boxes 1 and 5 give
            // Monday and Friday at 10:00, two days before and two after.
            Calendar tmp;
            if (dayCheckBox1.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 1 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox2.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 2 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox3.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 3 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox4.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 4 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox5.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 5 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox6.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 6 - offset);
                occurrences.add(tmp);
            }
            if (dayCheckBox7.isSelected()) {
                tmp = (Calendar) start.clone();
                tmp.add(Calendar.DAY_OF_MONTH, 7 - offset);
                occurrences.add(tmp);
            }

        }

        return occurrences;
    }

    /**
     * End of each occurrence, or null when not confirmed. Without weekday expansion it is just
     * getEndDateTime; otherwise each start from getOccurrenceDates is shifted by the same span, so
     * the lists from both methods line up index by index.
     */
    public final ArrayList<Calendar> getOccurrenceEndDates() {
        if (!confirmed) {
            return null;
        }

        ArrayList<Calendar> endOccurrences = new ArrayList<Calendar>();
        if (day == null || !repeatDaysPanel.isVisible()) {
            endOccurrences.add(getEndDateTime());
        } else {
            // Calls getOccurrenceDates again, which repeats the confirmed check and rebuilds the
            // starts from the current widgets.
            ArrayList<Calendar> beginOccurrences = getOccurrenceDates();
            for (Calendar startCal : beginOccurrences) {
                Calendar endCal = (Calendar) startCal.clone();

                // All-day entries end exactly one day after each start, the same rule the
                // constructor uses to detect all day.
                if (allDayCheckBox.isSelected()) {
                    endCal.add(Calendar.DAY_OF_YEAR, 1);
                } else {
                    // Otherwise the span is the value HypervisorDao.secondsBetween returns for the
                    // dialog's own start and end, cast to int and added in seconds; if it yields
                    // 5400 for 09:00 to 10:30, each end lies 90 minutes after its own start.
                    endCal.add(Calendar.SECOND, (int) HypervisorDao.secondsBetween(
                            getStartDateTime().getTime(),
                            getEndDateTime().getTime()));
                }
                endOccurrences.add(endCal);
            }

        }
        return endOccurrences;
    }

    /**
     * true hides the dialog and records confirmation, false only hides it and leaves confirmed as
     * it was. When called on the event thread, the flag is set in the same event that hides the
     * dialog, so it is already set when the blocked setVisible(true) in the constructor returns.
     */
    @Override
    public final void onToggle(boolean state) {
        if (state == true) {
            setVisible(false);
            confirmed = true;
        } else {
            setVisible(false);
        }
    }

    /* Retourne l'element selectionne dans la liste,
     * ou null si aucun element n'est selectionne
     */
    public final LayoutItem getSelectedItem() {
        // The cast holds because the list is built from a Vector<LayoutItem>.
        if (itemList.getSelectedIndex() == -1) {
            return null;
        }
        LayoutItem item;
        item = (LayoutItem) itemList.getSelectedValue();
        return item;
    }

    /**
     * Rebuilds the weekday boxes from day and the current start, resetting any boxes the user
     * checked. With no day, the box panel and both check buttons are hidden, which also sends
     * getOccurrenceDates to the single-start case. Otherwise box n is labelled with the weekday of
     * day plus n-1 days and checked only if that weekday is the start's, so at most one box ends
     * checked, and any disabled box is then cleared.
     */
    final void updateDayCheckBoxes() {
        if (day == null) {
            repeatDaysPanel.setVisible(false);

            checkAllButton.setVisible(false);
            uncheckAllButton.setVisible(false);

        } else {

            Calendar today = Calendar.getInstance();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("E");
            Calendar tmp = (Calendar) day.clone();

            // Example: with day on a Monday and the start on a Thursday, the boxes read Monday to
            // Sunday in the locale's short names and only box 4 is checked.
            dayCheckBox1.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox1.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox1.isEnabled()) {
                // The enabled test comes after the box is checked, so a disabled box never stays
                // checked.
                dayCheckBox1.setSelected(false);
            }
            dayCheckBox2.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox2.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox2.isEnabled()) {
                dayCheckBox2.setSelected(false);
            }
            dayCheckBox3.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox3.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox3.isEnabled()) {
                dayCheckBox3.setSelected(false);
            }
            dayCheckBox4.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox4.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox4.isEnabled()) {
                dayCheckBox4.setSelected(false);
            }
            dayCheckBox5.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox5.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox5.isEnabled()) {
                dayCheckBox5.setSelected(false);
            }
            dayCheckBox6.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox6.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox6.isEnabled()) {
                dayCheckBox6.setSelected(false);
            }
            dayCheckBox7.setText(simpleDateformat.format(tmp.getTime()));
            dayCheckBox7.setSelected(tmp.get(Calendar.DAY_OF_WEEK)
                    == getStartDateTime().get(Calendar.DAY_OF_WEEK));
            tmp.add(Calendar.DAY_OF_MONTH, 1);

            /* deselect days that are disabled */
            if (!dayCheckBox7.isEnabled()) {
                dayCheckBox7.setSelected(false);
            }
        }
    }

    /*--------------------------------------------------------------------------*\
	|*						Écouteurs d'évènements							*|
    \*--------------------------------------------------------------------------*/
    void cancelButtonActionPerformed(ActionEvent evt) {
        // Hides the dialog without confirming, so the occurrence getters keep returning null
        // unless validation happened earlier.
        onToggle(false);
        return;
    }

    /**
     * Confirms and hides; from then on the occurrence getters return lists.
     */
    void validateButtonActionPerformed(ActionEvent evt) {
        onToggle(true);
        return;
    }

    /**
     * Hides the dialog and raises cancelled without touching confirmed, so callers must test
     * isCancelled apart from isConfirmed.
     */
    void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        setVisible(false);
        return;
    }

    /**
     * The start's position against the displayed week [day, day + 7 days) decides the weekday
     * boxes. If it is strictly inside, the boxes are re-enabled and relabelled. If it is after the week end, they
     * are relabelled and re-enabled. Otherwise, meaning before or exactly at day, or exactly at
     * the week end, they are disabled and cleared along with the check/uncheck buttons.
     */
    void startDatePickerActionPerformed(ActionEvent evt) {
        // Without a week start the weekday logic is skipped, but the end date refresh below still
        // runs.
        if (day != null) {
            // weekEnd is day plus seven days, the first instant after the displayed week; a day at
            // 00:00 on a Monday gives 00:00 the following Monday.
            Calendar weekEnd = (Calendar) day.clone();
            weekEnd.add(Calendar.DAY_OF_MONTH, 7);

            if (getStartDateTime().after(day) && getStartDateTime().before(weekEnd)) {
                GuiUtils.setComponentsEnabled(repeatDaysPanel, true);
                checkAllButton.setEnabled(true);
                uncheckAllButton.setEnabled(true);
                updateDayCheckBoxes();
            } else if (getStartDateTime().after(weekEnd)) {
                // Here updateDayCheckBoxes runs before the boxes are re-enabled, so if they were
                // disabled it clears every box; in the first branch enabling comes first and the
                // start's weekday stays checked.
                updateDayCheckBoxes();
                GuiUtils.setComponentsEnabled(repeatDaysPanel, true);
                checkAllButton.setEnabled(true);
                uncheckAllButton.setEnabled(true);
            } else {
                GuiUtils.setComponentsEnabled(repeatDaysPanel, false);
                GuiUtils.setAllCheckBoxesSelected(repeatDaysPanel, false);
                checkAllButton.setEnabled(false);
                uncheckAllButton.setEnabled(false);
            }
        }
        // updateEndDate puts the end picker on the start day or the next one; for an all-day entry
        // the end is then set to exactly one day after the start.
        updateEndDate();

        if (allDayCheckBox.isSelected()) {
            Calendar end = getStartDateTime();
            end.add(Calendar.DAY_OF_YEAR, 1);
            endDatePicker.setDate(end.getTime());
        }
    }

    /**
     * Checking hides the end row and the start time spinners, leaving only the start date, then
     * sets both times to the configured day start hour at minute 0 and the end date one day after
     * the start; each setValue notifies that spinner's change listeners. Unchecking shows the
     * widgets again and restores the label, keeping the current times.
     */
    void allDayCheckBoxItemStateChanged(ItemEvent evt) {
        boolean state = !allDayCheckBox.isSelected();

        endDatePicker.setVisible(state);
        startHourSpinner.setVisible(state);
        endHourSpinner.setVisible(state);
        startMinuteSpinner.setVisible(state);
        endLabel.setVisible(state);
        startColonLabel.setVisible(state);
        endColonLabel.setVisible(state);
        endMinuteSpinner.setVisible(state);

        if (allDayCheckBox.isSelected()) {
            startHourSpinner.setValue(ConfigSettings.getDayStartHour());
            endHourSpinner.setValue(ConfigSettings.getDayStartHour());
            startMinuteSpinner.setValue(0);
            endMinuteSpinner.setValue(0);

            // Computed after the start spinners were set, so with a configured hour of 6 and a
            // start day at 06:00 the end is 06:00 the next day.
            Calendar end = getStartDateTime();
            end.add(Calendar.DAY_OF_YEAR, 1);
            endDatePicker.setDate(end.getTime());
            startLabel.setText(Messages.getMessage("LBL_DATE_DEBUT"));
            return;
        }
        startLabel.setText(Messages.getMessage("LBL_DATE_HEURE_DEBUT"));
    }

    /**
     * Shows the repeat end controls exactly while weekly repetition is checked; their checkbox and
     * date are kept while hidden, and getRepeatEndDate does not test repetition, so it can still
     * return a date with repetition off.
     */
    void repeatCheckBoxItemStateChanged(ItemEvent evt) {
        boolean state = !repeatCheckBox.isSelected();

        repeatEndPanel.setVisible(!state);
    }

    /**
     * The repeat end picker is enabled only while its checkbox is checked; getRepeatEndDate tests
     * the checkbox as well.
     */
    void repeatEndCheckBoxItemStateChanged(ItemEvent evt) {
        boolean state = repeatEndCheckBox.isSelected();

        repeatEndDatePicker.setEnabled(state);
    }

    void repeatEndDatePickerActionPerformed(ActionEvent evt) {
    }

    /**
     * Unchecks the weekday boxes in repeatDaysPanel, which changes the set getOccurrenceDates
     * expands into.
     */
    void uncheckAllButtonActionPerformed(ActionEvent evt) {
        GuiUtils.setCheckBoxesSelected(repeatDaysPanel, false, false);
    }

    /**
     * Checks the weekday boxes in repeatDaysPanel, so a confirmed dialog yields one occurrence per
     * box.
     */
    void checkAllButtonActionPerformed(ActionEvent evt) {
        GuiUtils.setCheckBoxesSelected(repeatDaysPanel, true, false);
    }

    /*--------------------------------------------------------------------------*\
    |*				    Methodes Protected et Private								*|
    \*--------------------------------------------------------------------------*/
    final void updateEndDate() {
        // Keeps the end picker on the start day when the end time is later than the start time,
        // and on the next day otherwise, comparing times as minutes since midnight. Example: a
        // start of 22:00 is 1320 and an end of 02:00 is 120, so the end moves to the next day;
        // equal times also roll over, giving a 24-hour slot. Nothing happens while the start
        // picker is empty.
        if (startDatePicker.getDate() != null) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(startDatePicker.getDate());

            int startDateBox = ((Integer) startHourSpinner.getValue()).intValue() * 60
                    + ((Integer) startMinuteSpinner.getValue()).intValue();

            int endDateBox = ((Integer) endHourSpinner.getValue()).intValue() * 60
                    + ((Integer) endMinuteSpinner.getValue()).intValue();

            if (endDateBox <= startDateBox) {
                startDate.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Only the date matters here, because getEndDateTime replaces the hour and minute with
            // the end spinners' values.
            endDatePicker.setDate(startDate.getTime());

        }
    }
}
