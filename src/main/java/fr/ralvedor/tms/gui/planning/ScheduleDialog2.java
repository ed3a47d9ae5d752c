/*
 * Shows a modal, borderless dialog that lists timed schedule entries in a single-selection table
 * backed by a SessionTableModel, with side buttons to move, edit and delete rows and a bottom row
 * to validate or cancel. The constructor sorts the given entries, loads them into the model,
 * builds the widgets, configures the table and finally shows the dialog. Because the dialog is
 * modal, that last call blocks until onToggle or the window listener hides it. Row order is held
 * in each entry's duration field: the move methods swap those values between neighbouring rows,
 * and editing rebuilds an entry from the old value. Once the dialog returns, the caller reads
 * isDismissed to learn whether validation happened and getEntries for the model's rows.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTable;

/**
 * Boîte de dialogue affichant les entrées de la grille de programmation, permettant de les
 * réordonner, de les modifier ou de les supprimer.
 */
public final class ScheduleDialog2 extends JDialog implements ToggleCallback {

    /**
     * Variable qui indique si l'utilisateur a validé la boite de dialogue
     */
    private boolean dismissed = false;
    /**
     * Model de la jxtable comprennant les entrées de la grille de programe
     */
    SessionTableModel model = new SessionTableModel();
    /**
     * Objet parent
     */
    private SchedulePanel2 owner;
    /**
     * Bouton d\u2019annulation
     */
    private JButton cancelButton;
    /**
     * Bouton descendre
     */
    private JButton moveDownButton;
    /**
     * Bouton propriétés
     */
    private JButton propertiesButton;
    /**
     * Bouton monter
     */
    private JButton moveUpButton;
    /**
     * Bouton de validation
     */
    private JButton validateButton;
    /**
     * Bouton d'effacent
     */
    private JButton deleteButton;
    /**
     * Horizontal line placed in row 1 of the main panel, between the table area and the validate
     * and cancel row.
     */
    private JSeparator separator;
    /**
     * Contenu centrale scrollable
     */
    private JScrollPane scrollPane;
    /**
     * Contenu principal
     */
    private JPanel mainPanel;
    /**
     * Panel contenant les bouton de validation d\u2019annulation
     */
    private JPanel buttonPanel;
    /**
     * Panel contenant les différent bouton de gestion de table
     */
    private JPanel sideButtonPanel;
    /**
     * Panel contenant la table
     */
    private JPanel tablePanel;
    /**
     * Table affichant les entrées de la grille de programation
     */
    JXTable table;

    /**
     * The dialog is modal with the main window as its parent, while panel supplies the schedules
     * and the selected display that editEntry needs.
     */
    public ScheduleDialog2(final MainTMS owner, boolean m, SchedulePanel2 panel, Vector<TimedEntry> sessions) {
        super(owner, true);
        this.owner = panel;
        // Sorts the caller's vector in place by TimedEntry's natural order before loading, so the
        // table starts in that order and the caller sees its own vector reordered as well.
        Collections.sort(sessions);
        this.model.addSessions(sessions);
        // Widgets must exist before setupTable touches table and scrollPane, and the model is
        // already filled, so the table shows every entry from the start.
        this.initComponents();
        // initialisation de la table
        this.setupTable();
        // fermeture de la fenêtre lorsqu'on clique sur la croix
        this.addWindowListener(new ScheduleDialogWindowListener(this));
        // réglage des scrollbars
        GuiUtils.setScrollBarSizes(this);
        // centrage de la dialog
        this.setLocationRelativeTo(owner);
        // boutons rouge/vert
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // affichage
        this.setVisible(true);
    }

    /**
     * Réglage de la table.
     * 
     * @return true si la table a été réglée
     */
    private boolean setupTable() {
        // Any exception while configuring is reported through HypervisorDao.showError and yields
        // false; for instance, getColumn throws IllegalArgumentException when no column has the
        // ORDER_LABEL identifier.
        try {
            // taille et police du texte
            this.table.setFont(new Font("Dialog", Font.PLAIN, 18));
            // A row sorter is created so that view and model indices stay distinct and
            // convertRowIndexToModel can be used, while setSortable(false) stops header clicks
            // from reordering the rows.
            this.table.setAutoCreateRowSorter(true);
            this.table.setSortable(false);
            this.table.setShowGrid(false);
            
            // Caps the order column at 80 pixels so it stays narrow next to the other columns.
            this.table.getColumn(SessionTableModel.ORDER_LABEL).setMaxWidth(80);

            // selectionner une ligne à la fois :
            this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // vitesse du scroll en mm temps que la molette
            this.scrollPane.getVerticalScrollBar().setUnitIncrement(20);
            // écouteur pour le double clique sur les entrées de la colonne
            this.table.addMouseListener(new RowDoubleClickListener(this));
            return true;
        }
        catch (Exception e) {
            HypervisorDao.showError(e, this);
            return false;
        }
    }
    
    /**
     * Gère la fermeture de la boite de dialogue
     */
    @Override
    public final void onToggle(final boolean confirmed) {
        // Both branches hide the dialog, which releases the blocking setVisible(true) call in the
        // constructor. Only a confirmation sets dismissed, so hiding by any other path leaves it
        // false.
        if (confirmed == true) {
            // on cache la fenêtre
            this.setVisible(false);
            this.dismissed = true;
        }
        else {
            this.setVisible(false);
        }
    }
    
    /**
     * @return the dismissed
     */
    public final boolean isDismissed() {
        return this.dismissed;
    }
    
    /**
     * Returns the model's rows as they stand after the moves, edits and deletions made while the
     * dialog was open.
     */
    public final Vector<ScheduleDao> getEntries() {
        return this.model.getRows();
    }

    /**
     * Builds the widget tree: a table panel holding the scrollable table and a column of four side
     * buttons, then a separator, then a bottom panel with validate and cancel, all inside a
     * bordered main panel.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JXTable();
        sideButtonPanel = new JPanel();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        // propertiesButton is an IconToggleButton built from two resource paths, but it then
        // receives icons, border and listener in the same way as the plain buttons below.
        propertiesButton = new IconToggleButton("/fr/ralvedor/tms/ressources/loupe", "/fr/ralvedor/tms/ressources/loupe-actif");
        deleteButton = new JButton();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog is undecorated and not resizable, so it has no title bar or frame controls;
        // 900 by 500 is its minimum size.
        setMinimumSize(new Dimension(900, 500));
        setModal(true);
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        //======== mainPanel ========
        {
            GridBagConstraints gridBagConstraints;
            // A 5-pixel black line border gives the undecorated window a visible edge.
            mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
            mainPanel.setLayout(new GridBagLayout());

            //======== tablePanel ========
            {
                tablePanel.setLayout(new GridBagLayout());

                //---- table ----
                table.setModel(model);
                // The table is the scroll pane's viewport view, which is why setupTable can tune
                // this scroll pane's vertical unit increment for wheel scrolling.
                scrollPane.setViewportView(table);


                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                // Weights of 100, against the side panel's default of zero, give the scroll pane
                // all the extra width and height.
                gridBagConstraints.weightx = 100.0;
                gridBagConstraints.weighty = 100.0;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                tablePanel.add(scrollPane, gridBagConstraints);

                //======== sideButtonPanel ========
                {
                    sideButtonPanel.setLayout(new GridBagLayout());

                    //---- moveUpButton ----
                    moveUpButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter.png")));
                    moveUpButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    moveUpButton.setBorderPainted(false);
                    moveUpButton.setContentAreaFilled(false);
                    moveUpButton.setIconTextGap(0);
                    moveUpButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo.png")));
                    moveUpButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi.png")));
                    // The listener is given this dialog so it can call back into it; the action it
                    // runs is defined in that listener class.
                    moveUpButton.addActionListener(new ResetFilterAction(ScheduleDialog2.this));

                    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                    gridBagConstraints1.gridx = 0;
                    gridBagConstraints1.gridy = 0;
                    // Up sits in row 0 anchored north and down in row 3 anchored south, each with
                    // weighty 1, so extra height pushes them to the top and bottom of the column
                    // while rows 1 and 2 keep properties and delete between them.
                    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
                    gridBagConstraints1.weightx = 1.0;
                    gridBagConstraints1.weighty = 1.0;
                    sideButtonPanel.add(moveUpButton, gridBagConstraints1);

                    //---- moveDownButton ----
                    moveDownButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre.png")));
                    moveDownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    moveDownButton.setBorderPainted(false);
                    moveDownButton.setContentAreaFilled(false);
                    moveDownButton.setIconTextGap(0);
                    moveDownButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo.png")));
                    moveDownButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi.png")));
                    moveDownButton.addActionListener(new ApplyFilterAction(ScheduleDialog2.this));

                    gridBagConstraints1 = new GridBagConstraints();
                    gridBagConstraints1.gridx = 0;
                    gridBagConstraints1.gridy = 3;
                    gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
                    gridBagConstraints1.weighty = 1.0;
                    sideButtonPanel.add(moveDownButton, gridBagConstraints1);

                    //---- propertiesButton ----
                    propertiesButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes72.png")));
                    propertiesButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    propertiesButton.setBorderPainted(false);
                    propertiesButton.setContentAreaFilled(false);
                    propertiesButton.setHorizontalTextPosition(SwingConstants.CENTER);
                    propertiesButton.setIconTextGap(0);
                    propertiesButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes72-lo.png")));
                    propertiesButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes72-hi.png")));
                    propertiesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                    propertiesButton.addActionListener(new ExportTableAction(ScheduleDialog2.this));

                    gridBagConstraints1 = new GridBagConstraints();
                    gridBagConstraints1.gridx = 0;
                    gridBagConstraints1.gridy = 1;
                    gridBagConstraints1.weightx = 1.0;
                    sideButtonPanel.add(propertiesButton, gridBagConstraints1);

                    //---- deleteButton ----
                    deleteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer72.png")));
                    deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    deleteButton.setBorderPainted(false);
                    deleteButton.setContentAreaFilled(false);
                    deleteButton.setIconTextGap(0);
                    deleteButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo72.png")));
                    deleteButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi72.png")));
                    deleteButton.addActionListener(new PrintTableAction(ScheduleDialog2.this));

                    gridBagConstraints1 = new GridBagConstraints();
                    gridBagConstraints1.gridx = 0;
                    gridBagConstraints1.gridy = 2;
                    gridBagConstraints1.weightx = 1.0;
                    sideButtonPanel.add(deleteButton, gridBagConstraints1);
                }

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                // The side column fills vertically so its up and down buttons can reach both ends
                // of the table's height, and it has no weight, so it keeps its preferred width.
                gridBagConstraints.fill = GridBagConstraints.VERTICAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 0, 5, 0);
                tablePanel.add(sideButtonPanel, gridBagConstraints);
            }

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.weighty = 100.0;
            mainPanel.add(tablePanel, gridBagConstraints);

            //======== buttonPanel ========
            {
                buttonPanel.setLayout(new GridBagLayout());

                //---- validateButton ----
                validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
                validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                validateButton.setBorderPainted(false);
                validateButton.setContentAreaFilled(false);
                validateButton.setIconTextGap(0);
                validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
                validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
                validateButton.addActionListener(new RefreshTableAction(ScheduleDialog2.this));

                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 3;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.anchor = GridBagConstraints.EAST;
                // Validate (column 3, weight 100) and cancel (column 4, weight 1) are both
                // anchored east. Spare width splits 100 to 1, so validate ends up just left of
                // cancel at the right edge. Columns 0 to 2 are empty and only fix the order.
                gridBagConstraints1.weightx = 100.0;
                buttonPanel.add(validateButton, gridBagConstraints1);

                //---- cancelButton ----
                cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
                cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                cancelButton.setBorderPainted(false);
                cancelButton.setContentAreaFilled(false);
                cancelButton.setIconTextGap(0);
                cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
                // Clicking cancel does not pull keyboard focus away from the component that holds
                // it.
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
                cancelButton.addActionListener(new SortTableAction(ScheduleDialog2.this));

                gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 4;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.anchor = GridBagConstraints.EAST;
                gridBagConstraints1.weightx = 1.0;
                buttonPanel.add(cancelButton, gridBagConstraints1);
            }

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            // buttonPanel has weighty 1 against tablePanel's 100, so nearly all extra height goes
            // to the table.
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 0, 5, 0);
            mainPanel.add(buttonPanel, gridBagConstraints);

            //---- separator ----

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            // The separator sits in row 1 and stretches across the full width, between the table
            // area in row 0 and the buttons in row 2.
            mainPanel.add(separator, gridBagConstraints);
        }

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints1);
        // Sizes the window from its contents, which must happen before setLocationRelativeTo
        // centres it in the constructor.
        pack();
    }
    
    /**
     * index is a model index; propertiesButtonActionPerformed converts from the view before
     * calling. The method opens a ScheduleDialog prefilled from the entry and applies its outcome:
     * a cancel removes the entry, a confirmation with a selected item and acceptable dates
     * replaces it, and anything else leaves it as it was.
     */
    void editEntry(int index) {
        // on récupère la session correspondant à la ligne sur laquelle on a cliqué
        TimedEntry session = this.model.getSession(index);

        // on construit les calendars correspondants.
        Calendar startDateTime = Calendar.getInstance();
        // The edit dialog receives separate Calendar copies of the entry's start and end dates.
        startDateTime.setTime(session.getStartDate());
        Calendar endDateTime = Calendar.getInstance();
        endDateTime.setTime(session.getEndDate());

        Vector<LayoutItem> schedules = this.owner.getSchedules();
        LayoutItem programSelected = null;
        // Picks the first LayoutItem whose title equals the entry's code. If none matches,
        // programSelected stays null and is passed as null.
        for (LayoutItem currentSchedule : schedules) {
            if (currentSchedule.getTitle().equals(session.getCode())) {
                programSelected = currentSchedule;
                break;
            }
        }
        
        Calendar repeatEndDate = null;
        // The entry's modified date is passed to the edit dialog as the repeat end date when it is
        // set; otherwise null is passed.
        if (session.getModifiedDate() != null) {
            repeatEndDate = Calendar.getInstance();
            repeatEndDate.setTime(session.getModifiedDate());
        }

        // on instancie la fenêtre d'édition
        ScheduleDialog sd = new ScheduleDialog(this.owner.getMainWindow(), true, schedules, programSelected, startDateTime, endDateTime, "Week".equals(session.getTitle()), session.getDuration(), repeatEndDate);

        // on vire la session :
        if (sd.isCancelled()) {
            // A cancelled edit removes the entry from the model rather than keeping it.
            this.model.removeSession(session);
        }
        else if (sd.isConfirmed() && sd.getSelectedItem() != null) {
            LayoutItem schedule = sd.getSelectedItem();
            Calendar start = sd.getStartDateTime();
            Calendar end = sd.getEndDateTime();
            // The replacement needs the new end to lie after the current time and after the new
            // start. For example, start and end both at 10:00 gives a compareTo of 0, so the edit
            // is dropped without any message.
            if (end.compareTo(Calendar.getInstance()) > 0) {
                if (start != null && end != null) {
                    if (end.compareTo(start) > 0) {

                        // Only the first occurrence's start and end become the new entry's dates.
                        // These lists must hold at least one element, or get(0) throws
                        // IndexOutOfBoundsException.
                        ArrayList<Calendar> occurrenceDates = sd.getOccurrenceDates();
                        ArrayList<Calendar> occurrenceEndDates = sd.getOccurrenceEndDates();
                        // Weekly repeats are stored as the string "Week" and anything else as an
                        // empty string, matching the "Week" test made when the edit dialog is
                        // opened.
                        String repetitionPeriod = "";

                        if (sd.isRepeatWeekly()) {
                            repetitionPeriod = "Week";
                        }

                        Date repeatEnd = null;
                        if (sd.getRepeatEndDate() != null) {
                            repeatEnd = sd.getRepeatEndDate().getTime();
                        }

                        // les dates ont été modifiées, on met à jour

                        TimedEntry newSession = new TimedEntry(
                                session.getId(), -1L, 
                                schedule.getTitle(), 
                                occurrenceDates.get(0).getTime(), 
                                occurrenceEndDates.get(0).getTime(), 
                                session.getDuration(), 
                                repetitionPeriod, 
                                1L, 
                                repeatEnd, 
                                this.owner.getSelectedDisplay().getId()
                                );
                        // The new entry is built from the old entry's id and duration (the order
                        // value that the move methods swap) plus the selected display's id, and it
                        // is handed to replaceSession together with the old entry.
                        this.model.replaceSession(session, newSession);
                    }
                }
            }
        }
        // Runs in every branch, including cancellation and rejected dates, so each edit releases
        // its dialog.
        sd.dispose();

    }

    /**
     * Fait monter la ligne sélectionnée d'un rang en échangeant son ordre avec la ligne précédente.
     */
    void moveUpButtonActionPerformed(ActionEvent event) {
        int selectedRow = this.table.getSelectedRow();
        // Row 0 and no selection (-1) both fail this test, so nothing moves.
        if (selectedRow > 0) {
            TimedEntry session = this.model.getSession(selectedRow);
            TimedEntry previousSession = this.model.getSession(selectedRow - 1);
            long order = session.getDuration();
            long previousOrder = previousSession.getDuration();
            // Order values live in the duration field. Distinct values are simply swapped:
            // selected 7 and previous 5 become 5 and 7. When both are 4, the previous value is
            // lowered first, so the selected row gets 3 and the previous row gets 4, and the two
            // differ after the move.
            if (order == previousOrder) {
                previousOrder -= 1L;
            }
            session.setDuration(previousOrder);
            previousSession.setDuration(order);
            this.model.updateSession(session);
            this.model.updateSession(previousSession);
            // Both entries are pushed to the model before a single data-changed event refreshes
            // the table, and the selection then follows the moved row one position up.
            this.model.fireTableDataChanged();
            this.table.repaint();
            this.table.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
        }
    }

    /**
     * Fait descendre la ligne sélectionnée d'un rang en échangeant son ordre avec la ligne suivante.
     */
    void moveDownButtonActionPerformed(ActionEvent event) {
        int selectedRow = this.table.getSelectedRow();
        // With no selection there is nothing to move, and returning here keeps -1 away from
        // convertRowIndexToModel.
        if (selectedRow == -1) {
            return;
        }
        int modelIndex = this.table.convertRowIndexToModel(selectedRow);
        // The last row has no successor, so the move stops there.
        if (modelIndex < this.table.getRowCount() - 1) {
            TimedEntry session = this.model.getSession(modelIndex);
            TimedEntry nextSession = this.model.getSession(modelIndex + 1);
            long order = session.getDuration();
            long nextOrder = nextSession.getDuration();
            // The mirror of moving up. Equal orders of 4 give the selected row 5 and the next row
            // 4, while distinct orders are swapped.
            if (order == nextOrder) {
                nextOrder += 1L;
            }
            session.setDuration(nextOrder);
            nextSession.setDuration(order);
            this.model.updateSession(nextSession);
            this.model.updateSession(session);
            this.model.fireTableDataChanged();
            this.table.repaint();
            // Selection follows the moved row one position down.
            this.table.setRowSelectionInterval(modelIndex + 1, modelIndex + 1);
        }
    }

    /**
     * Ouvre l'édition de la ligne sélectionnée.
     */
    void propertiesButtonActionPerformed(ActionEvent event) {
        int selectedRow = this.table.getSelectedRow();
        // Edits only when a row is selected, translating the view index to the model index that
        // editEntry expects.
        if (selectedRow != -1) {
            this.editEntry(this.table.convertRowIndexToModel(selectedRow));
        }
    }

    /**
     * Supprime la ligne sélectionnée.
     */
    void deleteButtonActionPerformed(ActionEvent event) {
        int selectedRow = this.table.getSelectedRow();
        if (selectedRow != -1) {
            // Removal happens immediately and without confirmation; the entry object read at the
            // model index is what gets passed to removeSession.
            int modelIndex = this.table.convertRowIndexToModel(selectedRow);
            TimedEntry session = this.model.getSession(modelIndex);
            this.model.removeSession(session);
        }
    }

    void validateButtonActionPerformed(ActionEvent event) {
        // Validate and cancel both go through onToggle, and they differ only in whether dismissed
        // becomes true.
        this.onToggle(true);
    }

    void cancelButtonActionPerformed(ActionEvent event) {
        this.onToggle(false);
    }
}
