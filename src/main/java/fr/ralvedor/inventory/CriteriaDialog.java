/*
 * Builds a modal filter dialog, shows or hides groups of panels according to the constructor
 * flags, and then blocks in setVisible until the dialog is hidden. The caller then reads the
 * outcome through the getter that matches the panels shown: getCriteria for content-type boxes,
 * getSearchCriteria for dates, distributor and cinemas, getKdmFilter for the KDM radios, or
 * getSelectedOption for the type radios. The four short constructors only pass fixed flag sets on
 * to the full constructor. Content types travel as lists of byte codes: applyCriteria turns a
 * previous list into ticked boxes, and getCriteria turns ticked boxes back into a list. The shared
 * toggle button is switched off while the dialog is open, restored from the saved tracking flag on
 * cancel, and switched on after validation when the result narrows the search.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.SelectableValue;
import fr.ralvedor.tms.modele.database.LogQueries;
import fr.ralvedor.tms.util.CheckBoxCellEditor;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.SelectionTableModel;
import fr.ralvedor.tms.util.SocketConnector;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

/**
 * boîte de dialogue de choix de filtres
 * (types de contenus, dates et distributeurs, filtres de KDMs, options de type)
 */
public final class CriteriaDialog extends javax.swing.JDialog implements ToggleCallback {
    /**
     * vrai si Valider est appuyé
     */
    boolean confirmed = false;
    /**
     * option sélectionnée (-1 : toutes)
     */
    private int selectedOption = -1;
    /**
     * mémorise l'état préalable du bouton
     */
    private boolean tracking;
    /**
     * bouton à désactiver pendant l'affichage du dialogue
     */
    private final IconToggleButton toggleButton;
    /**
     * modèle du menu déroulant de distributeurs
     */
    private DefaultComboBoxModel distributorModel;
    /** table de cinémas */
    SelectionTableModel tableModel = new SelectionTableModel();

    /**
     * Crée une nouvelle instance
     * @param inParent fenêtre parente
     * @param inModal ignoré (toujours modal)
     * @param inTypes ID de CPL (vide si pas de sélection)
     * @param inPlaylistMode true pour n'afficher que l'option Playlists (sinon Pattern, Macro, Trigger, Packs et Packs Génériques)
     * @param inToggle toggle button (resté éteint si annulé, désactivé pendant la durée d'affichage de la boîte de dialogue)
     * @param inShowPlaylistsOption true si option Playlists seulement
     */
    public CriteriaDialog(
            java.awt.Frame inParent,
            boolean inModal,
            ArrayList<Byte> inTypes,
            boolean inPlaylistMode,
            IconToggleButton inToggle,
            boolean inShowPlaylistsOption) {
        // Passes true for modal whatever inModal says. Every type option except Playlists follows
        // !inPlaylistMode, and Playlists follows inPlaylistMode, so the two sets are never shown
        // together. Dates, KDM criteria, radio options, the KDM box and the exhibitors table are
        // all off. Example: inPlaylistMode true gives pattern=false, macro=false, trigger=false,
        // playlists=true, packs=false, genericPacks=false. Only inShowPlaylistsOption is passed
        // through unchanged, and it can swap the whole type grid for the two title boxes.
        this(
                inParent,
                true,
                inTypes,
                !inPlaylistMode,
                !inPlaylistMode,
                !inPlaylistMode,
                inPlaylistMode,
                !inPlaylistMode,
                false,
                null,
                null,
                false,
                null,
                !inPlaylistMode,
                inToggle,
                false,
                -1,
                false,
                null,
                inShowPlaylistsOption
        );
    }

    /**
     * Crée une nouvelle instance avec les options Playlists, Packs et KDM
     * @param inParent fenêtre parente
     * @param inModal ignoré (toujours modal)
     * @param inTypes ID de CPL (vide si pas de sélection)
     * @param inShowExhibitors non utilisé
     * @param inShowScripts non utilisé
     * @param inToggle toggle button (resté éteint si annulé, désactivé pendant la durée d'affichage de la boîte de dialogue)
     * @param inShowPlaylistsOption non utilisé
     */
    public CriteriaDialog(
            java.awt.Frame inParent,
            boolean inModal,
            ArrayList<Byte> inTypes,
            boolean inShowExhibitors,
            boolean inShowScripts,
            IconToggleButton inToggle,
            boolean inShowPlaylistsOption) {
        // inModal, inShowExhibitors, inShowScripts and inShowPlaylistsOption are not forwarded.
        // This variant always shows Playlists, Packs (with the intermission pack box) and the KDM
        // box, and hides Pattern, Macro, Trigger and generic packs. Dates, KDM criteria, radio
        // options and the exhibitors table stay off, and the playlists-only layout is never used.
        this(
                inParent,
                true,
                inTypes,
                false,
                false,
                false,
                true,
                true,
                false,
                null,
                null,
                false,
                null,
                false,
                inToggle,
                false,
                -1,
                true,
                null,
                false
        );
    }

    /**
     * Crée une nouvelle instance pour filtrage KDM
     * @param inParent fenêtre parente
     * @param inModal ignoré (toujours modal)
     * @param inKdmFilter options de filtrage de KDMs ou null : sélection de "pas de critère au départ"
     * @param inToggle toggle button (resté éteint si annulé, désactivé pendant la durée d'affichage de la boîte de dialogue)
     */
    public CriteriaDialog(
            java.awt.Frame inParent,
            boolean inModal,
            SocketConnector inKdmFilter,
            IconToggleButton inToggle) {
        // Types are null here, so applyCriteria ticks every filter box. Because showKdmFilter is
        // true, filtersPanel is then hidden and the KDM criteria radios are shown instead.
        // inKdmFilter is passed on so that one radio, and possibly the date, is preselected from
        // it.
        this(
                inParent,
                true,
                null,
                false,
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                true,
                inKdmFilter,
                false,
                inToggle,
                false,
                -1,
                false,
                null,
                false
        );
    }

    /**
     * Crée une nouvelle instance pour le choix d'une option de type
     * @param inParent fenêtre parente
     * @param inModal ignoré (toujours modal)
     * @param inSelectedOption option sélectionnée initiale
     * @param inToggle toggle button (resté éteint si annulé, désactivé pendant la durée d'affichage de la boîte de dialogue)
     */
    public CriteriaDialog(
            java.awt.Frame inParent,
            boolean inModal,
            int inSelectedOption,
            IconToggleButton inToggle) {
        // showKdmFilter is also passed as true here. The KDM block therefore runs first with a
        // null filter and selects noCriteriaRadio, and the inShowOptions block that follows hides
        // criteriaPanel, the bulk buttons and that radio again. The type option radios are left as
        // the only visible choice.
        this(
                inParent,
                true,
                null,
                false,
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                true,
                null,
                false,
                inToggle,
                true,
                inSelectedOption,
                false,
                null,
                false
        );
    }

    /**
     * Crée une nouvelle instance
     * @param inParent fenêtre parente
     * @param inModal vrai si modal
     * @param inTypes ID de CPL (vide si pas de sélection)
     * @param inPattern true si option Pattern/CCP désirée
     * @param inMacro true si option Macro désirée
     * @param inTrigger true si option Trigger désirée
     * @param inPlaylists true si option Playlists désirée
     * @param inPacks true si option Packs désirée
     * @param inDates true si dates désirées
     * @param inDistributorCombo modèle de distributeurs (ou NULL : modèle vide)
     * @param inQueries recherche pré-existante à faire reconfirmer ou NULL
     * @param inShowKdmFilter true si filtrage de KDMs
     * @param inKdmFilter options de filtrage de KDMs ou null : sélection de "pas de critère au départ"
     * @param inShowGenericPacks true si option Packs Génériques désirée
     * @param inToggle toggle button (resté éteint si annulé, désactivé pendant la durée d'affichage de la boîte de dialogue)
     * @param inShowOptions true si option radio
     * @param inSelectedOption option sélectionnée initiale
     * @param inShowKdm afficher l'option KDM
     * @param inExhibitors NULL si liste exhibitors masquée
     * @param inShowPlaylistsOption true si option Playlists seulement
     */
    public CriteriaDialog(
            java.awt.Frame inParent,
            boolean inModal,
            ArrayList<Byte> inTypes,
            boolean inPattern,
            boolean inMacro,
            boolean inTrigger,
            boolean inPlaylists,
            boolean inPacks,
            boolean inDates,
            DefaultComboBoxModel inDistributorCombo,
            LogQueries inQueries,
            boolean inShowKdmFilter,
            SocketConnector inKdmFilter,
            boolean inShowGenericPacks,
            IconToggleButton inToggle,
            boolean inShowOptions,
            int inSelectedOption,
            boolean inShowKdm,
            Vector<String> inExhibitors,
            boolean inShowPlaylistsOption) {
        // inModal reaches the JDialog constructor, but initComponents later calls setModal(true).
        // Every instance therefore ends up modal, whatever is passed in.
        super(inParent, inModal);
        // inToggle must be non-null, because isOn is called on it straight away.
        toggleButton = inToggle;
        // The state the button had before opening is kept in tracking. Each getter's cancel path
        // uses it to switch the button back on, so cancelling leaves the button as it was.
        tracking = toggleButton.isOn();
        // The button stays off while the dialog is open. Only the getters switch it on again,
        // after validation, when the result is a real filter.
        toggleButton.setOff();
        // A null model is replaced by an empty one. This must happen before initComponents,
        // because that method builds distributorCombo directly on distributorModel.
        distributorModel = inDistributorCombo;
        if (distributorModel == null) {
            distributorModel = new DefaultComboBoxModel();
        }
        // The widgets and their listeners must exist before applyCriteria ticks boxes and before
        // the visibility switches below. The archivedBox item listener is already attached by the
        // time applyCriteria may select that box.
        initComponents();
        // With null or empty inTypes every box in filtersPanel starts ticked and archivedBox
        // starts unticked. Otherwise only the boxes matching the given codes are ticked.
        applyCriteria(inTypes);

        // datesPanel also holds the exhibitors scroll pane, so when it is hidden the cinema table
        // is hidden too, whatever inExhibitors says.
        datesPanel.setVisible(inDates);
        if (inDates) {
            // The month views of both pickers get a 16-point font derived from their current font.
            startDatePicker.getMonthView().setFont(startDatePicker.getMonthView().getFont().deriveFont(16f));
            endDatePicker.getMonthView().setFont(endDatePicker.getMonthView().getFont().deriveFont(16f));
            // The first weekday comes from ConfigSettings and is applied to both calendars so
            // their columns line up.
            int startDay = ConfigSettings.getWeekStartDay();
            startDatePicker.getMonthView().setFirstDayOfWeek(startDay);
            endDatePicker.getMonthView().setFirstDayOfWeek(startDay);
            // A previous logger query is shown again so the user can confirm or change it. Its
            // start date goes straight into the start picker.
            if (inQueries != null) {
                startDatePicker.setDate(inQueries.getStartDate());
                java.util.Date tempEndDate = inQueries.getEndDate();
                if (tempEndDate != null) {
                    // The end date is shown one day earlier than it is stored. 1000*60*60*24 is
                    // 86,400,000 ms, which fits in an int, and getSearchCriteria adds the same
                    // amount back. A reopened query therefore shows the same day the user picked.
                    // setTime changes in place the Date object returned by getEndDate.
                    tempEndDate.setTime(tempEndDate.getTime() - 1000 * 60 * 60 * 24);
                }
                endDatePicker.setDate(tempEndDate);
                // getPlaylist supplies the item to reselect. getSearchCriteria casts the selection
                // to Distributor2, so only such records or null belong in the combo.
                distributorCombo.setSelectedItem(inQueries.getPlaylist());
            } else {
                // With no previous query nothing is preselected. getSearchCriteria then returns a
                // null distributor unless the user picks one.
                distributorCombo.setSelectedItem(null);
            }
            // The archived box is hidden whenever the dates panel is shown. Later blocks hide it
            // in other modes as well.
            archivedBox.setVisible(false);
        }

        // montrer Packs/Pattern/Macro/Trigger si c'est demandé
        patternBox.setVisible(inPattern);
        // Hiding a box does not untick it. applyCriteria may already have ticked it, and
        // getCriteria reads isSelected without looking at visibility, so a hidden ticked box still
        // adds its code to the result.
        macroBox.setVisible(inMacro);
        triggerBox.setVisible(inTrigger);
        // Playlists/Packs
        playlistsBox.setVisible(inPlaylists);
        // Playlists and Packs have separate flags. playlistsTitleBox and packsTitleBox are handled
        // separately, through the playlists-only panel.
        packsBox.setVisible(inPacks);
        // The intermission pack box has no flag of its own and follows the Packs flag.
        intermissionPackBox.setVisible(inPacks);
        // Generic packs have their own flag. Either generic code in the input ticks this box, and
        // ticking it yields both codes.
        genericPacksBox.setVisible(inShowGenericPacks);

        // KDM filter mode replaces the type boxes with the criteria radios. filtersPanel,
        // archivedBox and datesPanel are hidden, and criteriaPanel is shown.
        if (inShowKdmFilter) {
            // voir filtrage de KDMs
            filtersPanel.setVisible(false);
            archivedBox.setVisible(false);
            datesPanel.setVisible(false);
            criteriaPanel.setVisible(true);
            // The default KDM date is fifteen days before now. Example: opened on the 20th of a
            // month, the picker shows the 5th. This value stays only if the filter brings no
            // expiry date of its own.
            Calendar defaultDate = Calendar.getInstance();
            defaultDate.add(Calendar.DATE, -15);
            java.util.Date tempDate = defaultDate.getTime();
            kdmDatePicker.setDate(tempDate);
            // A null filter, or one whose isDefault is true, starts on noCriteriaRadio, which sits
            // in the same button group as the criteria radios.
            if (inKdmFilter == null || inKdmFilter.isDefault()) {
                noCriteriaRadio.setSelected(true);
            } else { // transfert de l'état du filtre
                // All these radios share criteriaGroup, so only one can end up selected. When
                // several flags are true, the last setSelected wins. Example: a filter that is
                // both locked and failed ends with invalidRadio selected.
                if (inKdmFilter.isLocked()) {
                    kdmExpiredRadio.setSelected(true);
                }
                if (inKdmFilter.isArchived()) {
                    kdmAbsentRadio.setSelected(true);
                }
                // An expiry date selects notReadRadio and replaces the fifteen-day default in the
                // picker with that date.
                if (inKdmFilter.getExpiryDate() != null) {
                    notReadRadio.setSelected(true);
                    kdmDatePicker.setDate(inKdmFilter.getExpiryDate());
                }
                if (inKdmFilter.isDeleted()) {
                    unusedRadio.setSelected(true);
                }
                if (inKdmFilter.isActive()) {
                    unscheduledRadio.setSelected(true);
                }
                if (inKdmFilter.isFailed()) {
                    invalidRadio.setSelected(true);
                }
                if (inKdmFilter.isCancelled()) {
                    incompleteContentRadio.setSelected(true);
                }
                if (inKdmFilter.isHidden()) {
                    incompletePlaylistRadio.setSelected(true);
                }
            }
            // The picker state is set here as well as in the notReadRadio item handler, because
            // item events only fire on a change. When noCriteriaRadio is chosen, notReadRadio
            // never changes state, and without this step the picker would stay enabled.
            if (notReadRadio.isSelected()) {
                kdmDatePicker.setEnabled(true);
            } else {
                kdmDatePicker.setEnabled(false);
            }
            // The bulk check and uncheck buttons are hidden in this mode, because the criteria are
            // exclusive radios rather than boxes.
            uncheckAllButton.setVisible(false);
            checkAllButton.setVisible(false);
            noCriteriaRadio.setVisible(true);
        } else { // tous les autres cas
            // Outside KDM mode the bulk buttons are shown, and the no-criteria radio and the
            // criteria panel are hidden.
            uncheckAllButton.setVisible(true);
            checkAllButton.setVisible(true);
            noCriteriaRadio.setVisible(false);
            criteriaPanel.setVisible(false);
        }
        // montrer options radio ou non
        optionsPanel.setVisible(inShowOptions);
        // This block runs after the KDM block and overrides its visibility choices. The
        // four-argument option constructor relies on that, since it also passes showKdmFilter as
        // true.
        if (inShowOptions) {
            filtersPanel.setVisible(false);
            archivedBox.setVisible(false);
            datesPanel.setVisible(false);
            criteriaPanel.setVisible(false);
            uncheckAllButton.setVisible(false);
            checkAllButton.setVisible(false);
            noCriteriaRadio.setVisible(false);
            // Only -1, 0, 1 and 2 select a radio. Any other value leaves optionGroup with no
            // selection but is still stored in selectedOption. Example: 5 shows no radio selected,
            // and a cancel then returns 5.
            switch (inSelectedOption) {
                case (-1): {
                    allRadio.setSelected(true);
                    break;
                }
                case (0): {
                    featureRadio.setSelected(true);
                    break;
                }
                case (1): {
                    advertisementRadio.setSelected(true);
                    break;
                }
                case (2): {
                    trailerRadio.setSelected(true);
                    break;
                }
            }
            // selectedOption is only set when options are shown. In every other mode it keeps its
            // initial -1.
            selectedOption = inSelectedOption;
        }
        // listener pour croix de fermeture en haut à droite de la boîte
        addWindowListener(new FrameCloseListener(this));
        // The KDM box's visibility is set here, after applyCriteria may already have ticked it for
        // code -9. As with the other boxes, a ticked but hidden KDM box still counts in
        // getCriteria.
        kdmBox.setVisible(inShowKdm);
        // liste de cinémas en mode jeu de filtrage ? 
        if (inExhibitors != null) {
            // The table is built on the tableModel field, so the bulk buttons and
            // getSearchCriteria work on the same rows.
            JXTable exhibitorsTable = new JXTable(tableModel);
            // Each cinema name becomes one row in vector order. An empty vector still shows the
            // table, just with no rows.
            for (String value : inExhibitors) {
                SelectableValue tempValue = new SelectableValue(value);
                tableModel.addItem(tempValue);
            }
            // options tableau
            exhibitorsTable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
            exhibitorsTable.setSortable(false);
            exhibitorsTable.setShowGrid(true);
            // Zero intercell spacing keeps the grid lines touching between cells.
            exhibitorsTable.setIntercellSpacing(new java.awt.Dimension(0, 0));
            exhibitorsTable.setRowHeight(25);
            // Setting both the maximum and the minimum width fixes the selection column at 80
            // pixels, leaving the rest of the width to the names.
            exhibitorsTable.getColumn(SelectionTableModel.selectionColumnName).setMaxWidth(80);
            exhibitorsTable.getColumn(SelectionTableModel.selectionColumnName).setMinWidth(80);
            // The selection column is edited with a CheckBoxCellEditor, so clicking ticks or
            // unticks a row.
            CheckBoxCellEditor checkBoxEditor = new CheckBoxCellEditor();
            exhibitorsTable.getColumn(SelectionTableModel.selectionColumnName).setCellEditor(checkBoxEditor);
            exhibitorsTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            exhibitorsTableScrollPane.add(exhibitorsTable);
            // Making the table the viewport view is what shows it inside the scroll pane.
            exhibitorsTableScrollPane.setViewportView(exhibitorsTable);
            // sélection déjà en mémoire ? 
            if (inQueries != null) {
                // Previously chosen cinema names are ticked again by building a new
                // SelectableValue for each name. How that value is matched to an existing row is
                // decided by SelectionTableModel.selectItem. A null list ticks nothing.
                Vector<String> alreadySelected = inQueries.getCinemaNames();
                if (alreadySelected != null) {
                    for (String item : alreadySelected) {
                        SelectableValue selectValue = new SelectableValue(item);
                        tableModel.selectItem(selectValue);
                    }
                }
            }
            // on masque la liste déroulante des distributeurs
            distributorCombo.setVisible(false);
        } else {
            // Without a cinema list the scroll pane is hidden. getSearchCriteria checks isVisible
            // and then returns a null exhibitors list rather than an empty one.
            exhibitorsTableScrollPane.setVisible(false);
        }
        // option Playlists seulement ?
        if (inShowPlaylistsOption) {
            // In the playlists-only layout, playlistsTitleBox and packsTitleBox are the only boxes
            // left visible in filtersPanel. They feed the same codes, -5 and -6, as playlistsBox
            // and packsBox.
            playlistsPanel.setVisible(true);
            typePanel.setVisible(false);
            packsPanel.setVisible(false);
        } else {
            // In every other layout the two title boxes are hidden. applyCriteria can still tick
            // them for codes -5 and -6, and getCriteria still reads them.
            playlistsPanel.setVisible(false);
        }

        // affichage 
        setLocationRelativeTo(inParent);
        // mainPanel and this dialog are handed to GuiUtils.addKeyListenerRecursively after all the
        // visibility changes are done.
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        // Because the dialog is modal, this call blocks until the dialog is hidden, so the
        // constructor returns only after Validate, Cancel or close. Any setup must come before
        // this line, and results can only be read by the caller after construction.
        setVisible(true);
    }

    /**
     * applique critères de recherche précédents (= affichage de la précédente recherche pour confirmation ou annulation)
     * @param inTypes critères de type de CPLs
     */
    private void applyCriteria(ArrayList<Byte> inTypes) {
        // sans critères précédents, sélectionne tout
        if (inTypes == null || inTypes.isEmpty()) {
            // cochons tout ! 
            GuiUtils.setAllCheckBoxesSelected(filtersPanel, true);

            // et archivés préférons aucun, sinon tout est pigé !
            archivedBox.setSelected(false);
        } else {
            // Each code ticks at most one group of boxes and then moves on to the next code, and
            // codes with no branch tick nothing. Example: [1, 2, 102] ticks featureBox and
            // trailerBox in the loop, and 102 is handled after the loop.
            for (Byte type : inTypes) {
                // Each branch mirrors the code that getCriteria emits for the same box, so a list
                // returned by getCriteria and passed back in restores the same ticks.
                if (type.equals((byte) 6)) {
                    advertisementBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 1)) {
                    featureBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 9)) {
                    psaBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 10)) {
                    policyBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 5)) {
                    ratingBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 7)) {
                    shortBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 4)) {
                    teaserBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 3)) {
                    testBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 2)) {
                    trailerBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 8)) {
                    transitionalBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -128)) {
                    liveBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) 0)) {
                    unknownTypeBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -1)) {
                    macroBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -4)) {
                    patternBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -2)) {
                    triggerBox.setSelected(true);
                    continue;
                }
                // -5 ticks both playlist boxes, so the choice shows up whichever of the two panels
                // is visible.
                if (type.equals((byte) -5)) {
                    playlistsBox.setSelected(true);
                    playlistsTitleBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -4)) {
                    playlistsBox.setSelected(true);
                    continue;
                }
                // -6 ticks both pack boxes, for the same reason as -5.
                if (type.equals((byte) -6)) {
                    packsBox.setSelected(true);
                    packsTitleBox.setSelected(true);
                    continue;
                }
                // Either generic code ticks the one generic packs box. getCriteria then emits both
                // -7 and -11 for it, so a list holding only one of them comes back with both.
                if (type.equals((byte) -7) || type.equals((byte) -11)) {
                    genericPacksBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -9)) {
                    kdmBox.setSelected(true);
                    continue;
                }
                if (type.equals((byte) -10)) {
                    intermissionPackBox.setSelected(true);
                    continue;
                }
            }
            // 102 matches no branch in the loop and is tested separately with contains. Selecting
            // archivedBox notifies the item listener attached in initComponents, which runs while
            // the dialog is still being built.
            if (inTypes.contains((byte) 102)) {
                archivedBox.setSelected(true);
            }
        }
    }

    /**
     * retourne l'option radio sélectionnée (si affichée)
     * @return option sélectionnée ou -1 pour toutes
     */
    public final int getSelectedOption() {
        // On cancel the value returned is the one passed in, or -1 when options were not shown,
        // and the button is restored only if it was on before.
        if (!confirmed) {
            if (tracking) {
                toggleButton.setOn();
            }
            return selectedOption;
        }

        // The radios map to 0, 1 and 2, and allRadio or no selection at all maps to -1. Example:
        // the dialog opened with 5 and validated without a click returns -1.
        if (!allRadio.isSelected()) {
            if (featureRadio.isSelected()) {
                selectedOption = 0;
            } else if (advertisementRadio.isSelected()) {
                selectedOption = 1;
            } else if (trailerRadio.isSelected()) {
                selectedOption = 2;
            } else {
                selectedOption = -1;
            }
        } else {
            selectedOption = -1;
        }

        // The button is lit only for a specific option. -1 means no restriction and leaves it off.
        if (selectedOption == -1) {
            toggleButton.setOff();
        } else {
            toggleButton.setOn();
        }
        return selectedOption;
    }

    /**
     * retourne les critères de recherche de CPL s'il y a lieu ou null
     * @return critères cochés ou NULL
     */
    public final ArrayList<Byte> getCriteria() {
        // si annulation, quitte
        if (!confirmed) {
            // On cancel the result is null, not an empty list. The button is switched on again
            // only if it was on when the dialog opened.
            if (tracking) {
                toggleButton.setOn();
            }
            return null;
        }

        // allIsChecked is taken before the list is built and covers only the boxes GuiUtils finds
        // in filtersPanel. archivedBox sits in mainPanel and is tested separately.
        boolean allIsChecked = GuiUtils.allCheckBoxesSelected(filtersPanel);
        // Codes are appended in a fixed box order, not in the order they were ticked, and each
        // code appears at most once.
        ArrayList<Byte> results = new ArrayList<>();
        if (advertisementBox.isSelected()) {
            results.add((byte) 6);
        }
        if (featureBox.isSelected()) {
            results.add((byte) 1);
        }
        if (psaBox.isSelected()) {
            results.add((byte) 9);
        }
        if (policyBox.isSelected()) {
            results.add((byte) 10);
        }
        if (ratingBox.isSelected()) {
            results.add((byte) 5);
        }
        if (shortBox.isSelected()) {
            results.add((byte) 7);
        }
        if (teaserBox.isSelected()) {
            results.add((byte) 4);
        }
        if (testBox.isSelected()) {
            results.add((byte) 3);
        }
        if (trailerBox.isSelected()) {
            results.add((byte) 2);
        }
        if (transitionalBox.isSelected()) {
            results.add((byte) 8);
        }
        if (liveBox.isSelected()) {
            results.add((byte) -128);
        }
        if (unknownTypeBox.isSelected()) {
            results.add((byte) 0);
        }
        if (macroBox.isSelected()) {
            results.add((byte) -1);
        }
        if (patternBox.isSelected()) {
            results.add((byte) -4);
        }
        if (triggerBox.isSelected()) {
            results.add((byte) -2);
        }
        // Either playlists box alone is enough to add -5, so the title box and the list box act as
        // one choice.
        if (playlistsBox.isSelected() || playlistsTitleBox.isSelected()) {
            results.add((byte) -5);
        }
        if (packsBox.isSelected() || packsTitleBox.isSelected()) {
            results.add((byte) -6);
        }
        if (genericPacksBox.isSelected()) {
            // Generic packs produce two codes. applyCriteria accepts either of them for the same
            // box.
            results.add((byte) -7);
            results.add((byte) -11);
        }
        if (kdmBox.isSelected()) {
            results.add((byte) -9);
        }
        if (intermissionPackBox.isSelected()) {
            results.add((byte) -10);
        }
        // si quelque chose de coché, ajoute archivés si c'est coché
        if (!results.isEmpty() && archivedBox.isSelected()) {
            results.add((byte) 102);
        }
        // si la liste n'est pas vide et qu'on n'a pas tout coché à la main (ou inclus archivés vu qu'ils ne sont pas cochés par défaut), allume-le
        if (!results.isEmpty() && toggleButton != null && (!allIsChecked || archivedBox.isSelected())) {
            toggleButton.setOn();
        }
        return results;
    }

    /**
     * retourne les critères de recherche pour mode Logger ou null
     * @return critères cochés ou NULL
     */
    public final LogQueries getSearchCriteria() {
        // si annulation, quitte
        if (!confirmed) {
            // On cancel the result is null. The button is switched back on only if it was on when
            // the dialog opened.
            if (tracking) {
                toggleButton.setOn();
            }
            return null;
        }

        // dates actuelles
        java.util.Date startDate = startDatePicker.getDate();
        // A cleared end picker gives null, which is passed on as is.
        java.util.Date endDate = endDatePicker.getDate();
        if (endDate != null) {
            // One day, 86,400,000 ms, is added to the picked end date, undoing the day the
            // constructor took off when redisplaying. setTime changes in place the Date object the
            // picker returned.
            endDate.setTime(endDate.getTime() + 1000 * 60 * 60 * 24);
        }
        // distributeur actuel s'il y a
        Distributor2 distributor = (Distributor2) distributorCombo.getSelectedItem();
        // allume bouton si quelque chose
        if (startDate != null || endDate != null || distributor != null) {
            // Any date or distributor switches the button on. With everything empty the LogQueries
            // still holds nulls, and the button stays off unless a cinema is ticked below.
            toggleButton.setOn();
        }
        // sélection de cinémas ? 
        Vector<String> exhibitorsList = null;
        // The list is built only when the cinema table is visible. Otherwise null is passed, which
        // differs from an empty list when nothing is ticked.
        if (exhibitorsTableScrollPane.isVisible() && tableModel != null) {
            exhibitorsList = new Vector<String>();
            // Only the rows SelectionTableModel reports as selected are read, and their order is
            // the one it returns.
            Vector<SelectableValue> exhibitorsSelectList = tableModel.getSelectedItems();
            for (SelectableValue item : exhibitorsSelectList) {
                SelectableValue selectedValue = item;
                // Values that are not Strings are skipped, since LogQueries takes cinema names as
                // a Vector of String.
                if (selectedValue.getValue() instanceof String) {
                    exhibitorsList.add((String) selectedValue.getValue());
                }
            }
            // allume le bouton si quelque chose de coché
            if (!exhibitorsList.isEmpty()) {
                // Ticking at least one cinema is enough to switch the button on, even with no
                // dates and no distributor.
                toggleButton.setOn();
            }
        }
        // The distributor and the adjusted end date are passed together with the dates and
        // cinemas, and a non-null result means the user validated.
        return new LogQueries(startDate, endDate, distributor, exhibitorsList);
    }

    /**
     * retourne filtre de KDMs ou NULL si annulation
     * @return filtre de KDMs (ou NULL)
     */
    public final SocketConnector getKdmFilter() {
        // si annulation, quitte
        if (!confirmed) {
            // On cancel the result is null. The button is switched back on only if it was on when
            // the dialog opened.
            if (tracking) {
                toggleButton.setOn();
            }
            return null;
        }
        // cas de la date
        java.util.Date expiryDate = null;
        // The date is passed only with the not-read criterion. With any other radio, or with no
        // criteria, it stays null even though the picker still holds a date.
        if (notReadRadio.isSelected()) {
            expiryDate = kdmDatePicker.getDate();
        }
        // Because the radios share criteriaGroup, at most one of these booleans is true, and when
        // noCriteriaRadio is chosen all of them are false.
        SocketConnector filters = new SocketConnector(
                kdmExpiredRadio.isSelected(), // locked
                kdmAbsentRadio.isSelected(), // archived
                expiryDate, // non lue, date
                unusedRadio.isSelected(), // deleted
                unscheduledRadio.isSelected(), // active
                invalidRadio.isSelected(), // failed
                incompleteContentRadio.isSelected(), // canceled
                incompletePlaylistRadio.isSelected());
        // bouton allumé seulement si des critères sont choisis
        if (!filters.isDefault()) {
            // Whether the filter counts as a real filter is decided by SocketConnector.isDefault.
            // Only a non-default filter switches the button on.
            toggleButton.setOn();
        }
        return filters;
    }

    /**
     * appelé à fermeture
     * @param inStatus vrai : masquage différé, faux : masquage immédiat
     */
    @Override
    public final void onToggle(boolean inStatus) {
        // true defers the hide by posting a FrameHideTask built on this dialog to the event queue.
        // false hides the dialog at once. Either way the blocking setVisible(true) in the
        // constructor returns once the dialog is hidden.
        if (inStatus) {
            SwingUtilities.invokeLater(new FrameHideTask(this));
        } else {
            setVisible(false);
        }
    }

    /** bouton Valider */
    void validateButtonActionPerformed(ActionEvent evt) {
        // Validate takes the deferred path, so the FrameHideTask runs after the current event has
        // been handled.
        onToggle(true);
    }

    /** bouton Annuler */
    void cancelButtonActionPerformed(ActionEvent evt) {
        // Cancel hides the dialog at once.
        onToggle(false);
    }

    /** bouton Tout cocher */
    void checkAllButtonActionPerformed(ActionEvent evt) {
        // Ticks every box in filtersPanel and, through GuiUtils, any check boxes in criteriaPanel.
        GuiUtils.setAllCheckBoxesSelected(filtersPanel, true);
        GuiUtils.setAllCheckBoxesSelected(criteriaPanel, true);
        if (tableModel != null) {
            // Notifies the cinema table that its data changed so its rows are redrawn.
            tableModel.fireTableDataChanged();
        }
    }

    /** bouton Tout décocher */
    void uncheckAllButtonActionPerformed(ActionEvent evt) {
        // Unticks every box in filtersPanel and criteriaPanel. Validating right after this gives
        // an empty list from getCriteria, and the button stays off.
        GuiUtils.setAllCheckBoxesSelected(filtersPanel, false);
        GuiUtils.setAllCheckBoxesSelected(criteriaPanel, false);
        if (tableModel != null) {
            // Notifies the cinema table that its data changed so its rows are redrawn.
            tableModel.fireTableDataChanged();
        }
    }

    /** la date n'est modifiable que pour le critère "non lu" */
    void notReadRadioItemStateChanged(ItemEvent evt) {
        // The date matters only for the not-read criterion, so the picker is enabled only while
        // that radio is selected. The constructor makes the same choice once at startup.
        if (notReadRadio.isSelected()) {
            kdmDatePicker.setEnabled(true);
            return;
        }
        kdmDatePicker.setEnabled(false);
    }

    /** archivés : tous les types cochés et verrouillés */
    void archivedBoxItemStateChanged(ItemEvent evt) {
        // Ticking archived ticks every type box and disables the components of filtersPanel, so
        // the selection cannot be narrowed while archived is on.
        if (archivedBox.isSelected()) {
            GuiUtils.setAllCheckBoxesSelected(filtersPanel, true);
            GuiUtils.setComponentsEnabled(filtersPanel, false);
        } else {
            // Unticking re-enables the buttons of filtersPanel but leaves them ticked. The user
            // has to untick types by hand or with the bulk button.
            GuiUtils.setButtonsEnabled(filtersPanel, true);
        }
        // The bulk buttons follow archived too, so check-all and uncheck-all cannot undo the
        // locked selection.
        checkAllButton.setEnabled(!archivedBox.isSelected());
        uncheckAllButton.setEnabled(!archivedBox.isSelected());
    }

    /** initialisation de l'interface */
    private void initComponents() {
        // criteriaGroup makes the KDM radios and noCriteriaRadio mutually exclusive. optionGroup
        // does the same for the four type option radios.
        criteriaGroup = new javax.swing.ButtonGroup();
        optionGroup = new javax.swing.ButtonGroup();
        new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        filtersPanel = new javax.swing.JPanel();
        playlistsPanel = new javax.swing.JPanel();
        playlistsTitleBox = new javax.swing.JCheckBox();
        packsTitleBox = new javax.swing.JCheckBox();
        playlistsSpacerPanel = new javax.swing.JPanel();
        typePanel = new javax.swing.JPanel();
        advertisementBox = new javax.swing.JCheckBox();
        featureBox = new javax.swing.JCheckBox();
        policyBox = new javax.swing.JCheckBox();
        psaBox = new javax.swing.JCheckBox();
        ratingBox = new javax.swing.JCheckBox();
        shortBox = new javax.swing.JCheckBox();
        teaserBox = new javax.swing.JCheckBox();
        testBox = new javax.swing.JCheckBox();
        trailerBox = new javax.swing.JCheckBox();
        transitionalBox = new javax.swing.JCheckBox();
        patternBox = new javax.swing.JCheckBox();
        macroBox = new javax.swing.JCheckBox();
        triggerBox = new javax.swing.JCheckBox();
        unknownTypeBox = new javax.swing.JCheckBox();
        liveBox = new javax.swing.JCheckBox();
        packsPanel = new javax.swing.JPanel();
        playlistsBox = new javax.swing.JCheckBox();
        packsBox = new javax.swing.JCheckBox();
        genericPacksBox = new javax.swing.JCheckBox();
        packsSpacerPanel = new javax.swing.JPanel();
        kdmBox = new javax.swing.JCheckBox();
        intermissionPackBox = new javax.swing.JCheckBox();
        buttonPanel = new javax.swing.JPanel();
        validateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        checkAllButton = new javax.swing.JButton();
        uncheckAllButton = new javax.swing.JButton();
        noCriteriaRadio = new javax.swing.JRadioButton();
        buttonSpacerPanel = new javax.swing.JPanel();
        datesPanel = new javax.swing.JPanel();
        startDatePicker = new org.jdesktop.swingx.JXDatePicker();
        startDateLabel = new javax.swing.JLabel();
        endDatePicker = new org.jdesktop.swingx.JXDatePicker();
        endDateLabel = new javax.swing.JLabel();
        distributorLabel = new javax.swing.JLabel();
        // distributorCombo is created directly on distributorModel, which the constructor has
        // already made non-null.
        distributorCombo = new javax.swing.JComboBox(distributorModel);
        filterSpacerPanel = new javax.swing.JPanel();
        exhibitorsTableScrollPane = new javax.swing.JScrollPane();
        criteriaPanel = new javax.swing.JPanel();
        criteriaSpacerPanel = new javax.swing.JPanel();
        kdmDatePicker = new org.jdesktop.swingx.JXDatePicker();
        kdmExpiredRadio = new javax.swing.JRadioButton();
        kdmAbsentRadio = new javax.swing.JRadioButton();
        unusedRadio = new javax.swing.JRadioButton();
        notReadRadio = new javax.swing.JRadioButton();
        invalidRadio = new javax.swing.JRadioButton();
        incompleteContentRadio = new javax.swing.JRadioButton();
        incompletePlaylistRadio = new javax.swing.JRadioButton();
        unscheduledRadio = new javax.swing.JRadioButton();
        optionsPanel = new javax.swing.JPanel();
        optionSpacerPanel = new javax.swing.JPanel();
        featureRadio = new javax.swing.JRadioButton();
        advertisementRadio = new javax.swing.JRadioButton();
        trailerRadio = new javax.swing.JRadioButton();
        allRadio = new javax.swing.JRadioButton();
        archivedBox = new javax.swing.JCheckBox();

        // Closing the window disposes of the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
        // found, and getString does the same for a missing key, so every label key used below must
        // exist.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle"); // NOI18N
        setTitle(bundle.getString("TITRE_APPLI_TMS")); // NOI18N
        // A 700 by 650 minimum size, and pack at the end cannot make the dialog smaller than that.
        setMinimumSize(new java.awt.Dimension(700, 650));
        // This setModal call makes every instance modal, whatever the constructor received.
        setModal(true);
        // The dialog has no window frame. The thick black border on mainPanel is what marks its
        // edge.
        setUndecorated(true);
        setResizable(false);
        // The content pane uses one GridBagLayout cell that holds mainPanel.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The five-pixel black line border stands in for the missing window frame.
        mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        // A zero preferred size combined with weight 100 in both directions lets mainPanel take
        // all the space the content pane gives it.
        mainPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager"); // NOI18N
        // filtersPanel lays out three columns side by side: playlistsPanel, typePanel and
        // packsPanel.
        filtersPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle1.getString("LBL_FILTRES_TITRE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 11))); // NOI18N
        // Minimum and preferred sizes are both 545 by 184.
        filtersPanel.setMinimumSize(new java.awt.Dimension(545, 184));
        filtersPanel.setPreferredSize(new java.awt.Dimension(545, 184));
        filtersPanel.setLayout(new java.awt.GridBagLayout());

        playlistsPanel.setLayout(new java.awt.GridBagLayout());

        // Every box and radio uses its default font enlarged by four points.
        playlistsTitleBox.setFont(playlistsTitleBox.getFont().deriveFont(playlistsTitleBox.getFont().getSize()+4f));
        playlistsTitleBox.setText(bundle1.getString("LIGNE_TITRE_PLAYLISTS")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The weightx of 30 on the first row spreads extra width across the columns.
        gridBagConstraints14.weightx = 30.0;
        gridBagConstraints14.insets = new java.awt.Insets(3, 0, 0, 5);
        playlistsPanel.add(playlistsTitleBox, gridBagConstraints14);

        packsTitleBox.setFont(packsTitleBox.getFont().deriveFont(packsTitleBox.getFont().getSize()+4f));
        packsTitleBox.setText("Packs");
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints19.insets = new java.awt.Insets(3, 0, 0, 5);
        playlistsPanel.add(packsTitleBox, gridBagConstraints19);

        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 5;
        gridBagConstraints20.weighty = 100.0;
        playlistsPanel.add(playlistsSpacerPanel, gridBagConstraints20);

        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 50.0;
        gridBagConstraints21.weighty = 50.0;
        // playlistsPanel takes column 0 and typePanel and packsPanel take columns 1 and 2, each
        // with weight 50. Only one of playlistsPanel or the other two is visible at a time.
        filtersPanel.add(playlistsPanel, gridBagConstraints21);

        typePanel.setLayout(new java.awt.GridBagLayout());

        advertisementBox.setFont(advertisementBox.getFont().deriveFont(advertisementBox.getFont().getSize()+4f));
        advertisementBox.setText(bundle1.getString("LIGNE_TITRE_ADVERTISEMENT")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 30.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 0, 3);
        // typePanel is a grid of three columns of five rows.
        typePanel.add(advertisementBox, gridBagConstraints9);

        featureBox.setFont(featureBox.getFont().deriveFont(featureBox.getFont().getSize()+4f));
        featureBox.setText(bundle1.getString("LIGNE_TITRE_FEATURE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new java.awt.Insets(3, 5, 0, 3);
        typePanel.add(featureBox, gridBagConstraints10);

        policyBox.setFont(policyBox.getFont().deriveFont(policyBox.getFont().getSize()+4f));
        policyBox.setText(bundle1.getString("LIGNE_TITRE_POLICY")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new java.awt.Insets(3, 5, 0, 3);
        typePanel.add(policyBox, gridBagConstraints11);

        psaBox.setFont(psaBox.getFont().deriveFont(psaBox.getFont().getSize()+4f));
        psaBox.setText(bundle1.getString("LIGNE_TITRE_PSA")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints12.insets = new java.awt.Insets(3, 5, 0, 3);
        typePanel.add(psaBox, gridBagConstraints12);

        ratingBox.setFont(ratingBox.getFont().deriveFont(ratingBox.getFont().getSize()+4f));
        ratingBox.setText(bundle1.getString("LIGNE_TITRE_RATING")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The weighty of 99 on the last row of column 0 takes the extra height, so the rows of
        // type boxes stay packed at the top.
        gridBagConstraints13.weighty = 99.0;
        gridBagConstraints13.insets = new java.awt.Insets(3, 5, 5, 3);
        typePanel.add(ratingBox, gridBagConstraints13);

        shortBox.setFont(shortBox.getFont().deriveFont(shortBox.getFont().getSize()+4f));
        shortBox.setText(bundle1.getString("LIGNE_TITRE_SHORT")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 30.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 0, 0, 3);
        typePanel.add(shortBox, gridBagConstraints15);

        teaserBox.setFont(teaserBox.getFont().deriveFont(teaserBox.getFont().getSize()+4f));
        teaserBox.setText(bundle1.getString("LIGNE_TITRE_TEASER")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new java.awt.Insets(3, 0, 0, 3);
        typePanel.add(teaserBox, gridBagConstraints16);

        testBox.setFont(testBox.getFont().deriveFont(testBox.getFont().getSize()+4f));
        testBox.setText(bundle1.getString("LIGNE_TITRE_TEST")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints17.insets = new java.awt.Insets(3, 0, 0, 3);
        typePanel.add(testBox, gridBagConstraints17);

        trailerBox.setFont(trailerBox.getFont().deriveFont(trailerBox.getFont().getSize()+4f));
        trailerBox.setText(bundle1.getString("LIGNE_TITRE_TRAILER")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 3;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints18.insets = new java.awt.Insets(3, 0, 0, 3);
        typePanel.add(trailerBox, gridBagConstraints18);

        transitionalBox.setFont(transitionalBox.getFont().deriveFont(transitionalBox.getFont().getSize()+4f));
        transitionalBox.setText(bundle1.getString("LIGNE_TITRE_TRANSITIONAL")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 4;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints25.insets = new java.awt.Insets(3, 0, 5, 3);
        typePanel.add(transitionalBox, gridBagConstraints25);

        patternBox.setFont(patternBox.getFont().deriveFont(patternBox.getFont().getSize()+4f));
        patternBox.setText(bundle1.getString("LIGNE_TITRE_PATTERN")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 2;
        gridBagConstraints26.gridy = 2;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints26.insets = new java.awt.Insets(3, 0, 0, 5);
        typePanel.add(patternBox, gridBagConstraints26);

        macroBox.setFont(macroBox.getFont().deriveFont(macroBox.getFont().getSize()+4f));
        macroBox.setText(bundle1.getString("LIGNE_TITRE_MACRO")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 2;
        gridBagConstraints27.gridy = 3;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints27.insets = new java.awt.Insets(3, 0, 0, 5);
        typePanel.add(macroBox, gridBagConstraints27);

        triggerBox.setFont(triggerBox.getFont().deriveFont(triggerBox.getFont().getSize()+4f));
        triggerBox.setText(bundle1.getString("LIGNE_TITRE_TRIGGER")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 2;
        gridBagConstraints28.gridy = 4;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints28.insets = new java.awt.Insets(3, 0, 0, 5);
        typePanel.add(triggerBox, gridBagConstraints28);

        unknownTypeBox.setFont(unknownTypeBox.getFont().deriveFont(unknownTypeBox.getFont().getSize()+4f));
        unknownTypeBox.setText(bundle1.getString("LBL_TYPE_INCONNU")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints29.weightx = 30.0;
        gridBagConstraints29.insets = new java.awt.Insets(5, 0, 0, 5);
        typePanel.add(unknownTypeBox, gridBagConstraints29);

        liveBox.setFont(liveBox.getFont().deriveFont(liveBox.getFont().getSize()+4f));
        liveBox.setText(bundle1.getString("LBL_TYPE_LIVE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 2;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints30.weightx = 30.0;
        gridBagConstraints30.insets = new java.awt.Insets(5, 0, 0, 5);
        typePanel.add(liveBox, gridBagConstraints30);

        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints22.weightx = 50.0;
        gridBagConstraints22.weighty = 50.0;
        // typePanel sits in column 1 of filtersPanel and fills its cell in both directions.
        filtersPanel.add(typePanel, gridBagConstraints22);

        packsPanel.setLayout(new java.awt.GridBagLayout());

        playlistsBox.setFont(playlistsBox.getFont().deriveFont(playlistsBox.getFont().getSize()+4f));
        playlistsBox.setText(bundle1.getString("LIGNE_TITRE_PLAYLISTS")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 30.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 0, 0, 5);
        packsPanel.add(playlistsBox, gridBagConstraints1);

        packsBox.setFont(packsBox.getFont().deriveFont(packsBox.getFont().getSize()+4f));
        packsBox.setText("Packs");
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(3, 0, 0, 5);
        packsPanel.add(packsBox, gridBagConstraints2);

        genericPacksBox.setFont(genericPacksBox.getFont().deriveFont(genericPacksBox.getFont().getSize()+4f));
        genericPacksBox.setText(bundle1.getString("LBL_PACKS_GENERIQUES")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new java.awt.Insets(3, 0, 0, 5);
        // In packsPanel, generic packs sit below Playlists, Packs and the intermission box, and
        // the KDM box is below them.
        packsPanel.add(genericPacksBox, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 5;
        gridBagConstraints0.weighty = 100.0;
        // The spacer in row 5 with weighty 100 pushes the pack boxes to the top of their column.
        packsPanel.add(packsSpacerPanel, gridBagConstraints0);

        kdmBox.setFont(kdmBox.getFont().deriveFont(kdmBox.getFont().getSize()+4f));
        // The KDM box label comes from the main bundle, not from the playlists manager bundle used
        // for the other boxes.
        kdmBox.setText(bundle.getString("MENU_KDM")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 4;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints23.insets = new java.awt.Insets(3, 0, 0, 5);
        packsPanel.add(kdmBox, gridBagConstraints23);

        intermissionPackBox.setFont(intermissionPackBox.getFont().deriveFont(intermissionPackBox.getFont().getSize()+4f));
        intermissionPackBox.setText(bundle1.getString("LBL_PACK_ENTRACTE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints24.insets = new java.awt.Insets(3, 0, 0, 5);
        packsPanel.add(intermissionPackBox, gridBagConstraints24);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 50.0;
        gridBagConstraints3.weighty = 50.0;
        filtersPanel.add(packsPanel, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints31.weightx = 100.0;
        gridBagConstraints31.weighty = 99.0;
        gridBagConstraints31.insets = new java.awt.Insets(5, 5, 0, 5);
        // filtersPanel is row 0 of mainPanel. Below it come datesPanel, criteriaPanel,
        // optionsPanel, archivedBox and buttonPanel, in rows 1 to 5, and the constructor chooses
        // which rows are visible.
        mainPanel.add(filtersPanel, gridBagConstraints31);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        // Each button gets a listener object built on this dialog. The handler methods are
        // package-visible, which lets classes in the same package call them.
        validateButton.addActionListener(new FrameFirstActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
        gridBagConstraints37.gridx = 4;
        gridBagConstraints37.gridy = 0;
        gridBagConstraints37.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints37.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints37);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        // The cancel button does not take the focus when clicked.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelButton.addActionListener(new FrameSecondActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints38 = new java.awt.GridBagConstraints();
        gridBagConstraints38.gridx = 5;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints38.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints38);

        checkAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png"))); // NOI18N
        checkAllButton.setToolTipText(bundle1.getString("BTN_TOUT_COCHER")); // NOI18N
        checkAllButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkAllButton.setBorderPainted(false);
        checkAllButton.setContentAreaFilled(false);
        checkAllButton.setIconTextGap(0);
        checkAllButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png"))); // NOI18N
        checkAllButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png"))); // NOI18N
        checkAllButton.addActionListener(new FrameThirdActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints40 = new java.awt.GridBagConstraints();
        gridBagConstraints40.gridx = 0;
        gridBagConstraints40.gridy = 0;
        gridBagConstraints40.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints40.weightx = 1.0;
        gridBagConstraints40.weighty = 100.0;
        // Check-all sits at the far left of buttonPanel, followed by uncheck-all, noCriteriaRadio,
        // a spacer, Validate and Cancel.
        buttonPanel.add(checkAllButton, gridBagConstraints40);

        uncheckAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png"))); // NOI18N
        uncheckAllButton.setToolTipText(bundle1.getString("BTN_TOUT_DECOCHER")); // NOI18N
        uncheckAllButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uncheckAllButton.setBorderPainted(false);
        uncheckAllButton.setContentAreaFilled(false);
        uncheckAllButton.setIconTextGap(0);
        uncheckAllButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png"))); // NOI18N
        uncheckAllButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png"))); // NOI18N
        uncheckAllButton.addActionListener(new FrameFourthActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints41.weightx = 100.0;
        buttonPanel.add(uncheckAllButton, gridBagConstraints41);

        // noCriteriaRadio sits in buttonPanel but belongs to criteriaGroup, so selecting it clears
        // whichever KDM radio was selected.
        criteriaGroup.add(noCriteriaRadio);
        noCriteriaRadio.setFont(noCriteriaRadio.getFont().deriveFont(noCriteriaRadio.getFont().getSize()+4f));
        java.util.ResourceBundle bundle2 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesOutilSuppression"); // NOI18N
        noCriteriaRadio.setText(bundle2.getString("LBL_AUCUN_CRITERE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
        gridBagConstraints45.gridx = 2;
        gridBagConstraints45.gridy = 0;
        gridBagConstraints45.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints45.weightx = 100.0;
        gridBagConstraints45.insets = new java.awt.Insets(5, 10, 5, 5);
        buttonPanel.add(noCriteriaRadio, gridBagConstraints45);

        java.awt.GridBagConstraints gridBagConstraints39 = new java.awt.GridBagConstraints();
        gridBagConstraints39.gridx = 3;
        gridBagConstraints39.gridy = 0;
        gridBagConstraints39.weightx = 100.0;
        buttonPanel.add(buttonSpacerPanel, gridBagConstraints39);

        java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 5;
        gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.weighty = 1.0;
        gridBagConstraints33.insets = new java.awt.Insets(5, 0, 5, 0);
        // buttonPanel is row 5 of mainPanel and is stretched only horizontally.
        mainPanel.add(buttonPanel, gridBagConstraints33);

        java.util.ResourceBundle bundle3 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports"); // NOI18N
        datesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle3.getString("LBL_FILTRER"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 11))); // NOI18N
        datesPanel.setLayout(new java.awt.GridBagLayout());

        startDatePicker.setFont(new java.awt.Font("Dialog", 0, 18));
        java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();
        gridBagConstraints42.gridx = 1;
        gridBagConstraints42.gridy = 0;
        gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints42.weightx = 99.0;
        gridBagConstraints42.insets = new java.awt.Insets(5, 5, 0, 0);
        // The start and end pickers sit in column 1, next to their labels in column 0, and use an
        // 18-point font.
        datesPanel.add(startDatePicker, gridBagConstraints42);

        startDateLabel.setText(bundle3.getString("LBL_DATE_DEBUT")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints46 = new java.awt.GridBagConstraints();
        gridBagConstraints46.gridx = 0;
        gridBagConstraints46.gridy = 0;
        gridBagConstraints46.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints46.weightx = 1.0;
        gridBagConstraints46.weighty = 1.0;
        gridBagConstraints46.insets = new java.awt.Insets(5, 5, 0, 0);
        datesPanel.add(startDateLabel, gridBagConstraints46);

        endDatePicker.setFont(new java.awt.Font("Dialog", 0, 18));
        java.awt.GridBagConstraints gridBagConstraints43 = new java.awt.GridBagConstraints();
        gridBagConstraints43.gridx = 1;
        gridBagConstraints43.gridy = 1;
        gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints43.insets = new java.awt.Insets(5, 5, 0, 0);
        datesPanel.add(endDatePicker, gridBagConstraints43);

        endDateLabel.setText(bundle3.getString("LBL_DATE_FIN")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints47 = new java.awt.GridBagConstraints();
        gridBagConstraints47.gridx = 0;
        gridBagConstraints47.gridy = 1;
        gridBagConstraints47.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints47.weighty = 1.0;
        gridBagConstraints47.insets = new java.awt.Insets(5, 5, 0, 0);
        datesPanel.add(endDateLabel, gridBagConstraints47);

        distributorLabel.setText(bundle3.getString("LBL_DISTRIBUTEUR")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints52 = new java.awt.GridBagConstraints();
        gridBagConstraints52.gridx = 0;
        gridBagConstraints52.gridy = 2;
        gridBagConstraints52.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints52.weighty = 1.0;
        gridBagConstraints52.insets = new java.awt.Insets(5, 5, 5, 0);
        datesPanel.add(distributorLabel, gridBagConstraints52);

        distributorCombo.setFont(new java.awt.Font("Dialog", 0, 18));
        distributorCombo.setPreferredSize(new java.awt.Dimension(200, 30));
        java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();
        gridBagConstraints44.gridx = 1;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints44.insets = new java.awt.Insets(5, 5, 5, 0);
        // The distributor combo fills its row horizontally and has a preferred size of 200 by 30.
        datesPanel.add(distributorCombo, gridBagConstraints44);

        java.awt.GridBagConstraints gridBagConstraints48 = new java.awt.GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 4;
        gridBagConstraints48.weighty = 99.0;
        datesPanel.add(filterSpacerPanel, gridBagConstraints48);

        exhibitorsTableScrollPane.setMinimumSize(new java.awt.Dimension(23, 100));
        // The small preferred width is overridden by fill BOTH and weightx 100, which stretch the
        // scroll pane across both columns.
        exhibitorsTableScrollPane.setPreferredSize(new java.awt.Dimension(2, 100));
        java.awt.GridBagConstraints gridBagConstraints26X = new java.awt.GridBagConstraints();
        gridBagConstraints26X.gridx = 0;
        gridBagConstraints26X.gridy = 3;
        gridBagConstraints26X.gridwidth = 2;
        gridBagConstraints26X.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints26X.weightx = 100.0;
        gridBagConstraints26X.weighty = 100.0;
        // The cinema table sits inside datesPanel, in row 3 across two columns, so it only appears
        // when datesPanel is visible.
        datesPanel.add(exhibitorsTableScrollPane, gridBagConstraints26X);

        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints32.weightx = 100.0;
        gridBagConstraints32.weighty = 99.0;
        gridBagConstraints32.insets = new java.awt.Insets(5, 5, 0, 5);
        // datesPanel is row 1 of mainPanel.
        mainPanel.add(datesPanel, gridBagConstraints32);

        criteriaPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle2.getString("BTN_CRITERE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 11))); // NOI18N
        criteriaPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
        gridBagConstraints36.gridx = 3;
        gridBagConstraints36.gridy = 4;
        gridBagConstraints36.weightx = 99.0;
        gridBagConstraints36.weighty = 99.0;
        criteriaPanel.add(criteriaSpacerPanel, gridBagConstraints36);

        kdmDatePicker.setFont(new java.awt.Font("Dialog", 0, 14));
        java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 3;
        gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints34.weightx = 99.0;
        gridBagConstraints34.insets = new java.awt.Insets(5, 0, 5, 5);
        // The KDM date picker sits next to notReadRadio in row 3, and the constructor and the item
        // handler enable it only for that criterion.
        criteriaPanel.add(kdmDatePicker, gridBagConstraints34);

        // Every KDM criterion radio joins criteriaGroup, so at most one can be selected at a time.
        criteriaGroup.add(kdmExpiredRadio);
        kdmExpiredRadio.setFont(kdmExpiredRadio.getFont().deriveFont(kdmExpiredRadio.getFont().getSize()+4f));
        kdmExpiredRadio.setText(bundle2.getString("LBL_KDM_PERIME")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints53 = new java.awt.GridBagConstraints();
        gridBagConstraints53.gridx = 0;
        gridBagConstraints53.gridy = 0;
        gridBagConstraints53.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints53.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(kdmExpiredRadio, gridBagConstraints53);

        criteriaGroup.add(kdmAbsentRadio);
        kdmAbsentRadio.setFont(kdmAbsentRadio.getFont().deriveFont(kdmAbsentRadio.getFont().getSize()+4f));
        kdmAbsentRadio.setText(bundle2.getString("LBL_KDM_ABSENTE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints54 = new java.awt.GridBagConstraints();
        gridBagConstraints54.gridx = 0;
        gridBagConstraints54.gridy = 1;
        gridBagConstraints54.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints54.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(kdmAbsentRadio, gridBagConstraints54);

        criteriaGroup.add(unusedRadio);
        unusedRadio.setFont(unusedRadio.getFont().deriveFont(unusedRadio.getFont().getSize()+4f));
        unusedRadio.setText(bundle2.getString("LBL_NON_UTILISE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints55 = new java.awt.GridBagConstraints();
        gridBagConstraints55.gridx = 0;
        gridBagConstraints55.gridy = 2;
        gridBagConstraints55.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints55.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(unusedRadio, gridBagConstraints55);

        criteriaGroup.add(notReadRadio);
        notReadRadio.setFont(notReadRadio.getFont().deriveFont(notReadRadio.getFont().getSize()+4f));
        notReadRadio.setText(bundle2.getString("LBL_NON_LU")); // NOI18N
        // Only notReadRadio gets an item listener, because only it controls whether the date
        // picker is enabled.
        notReadRadio.addItemListener(new FrameFirstItemListener(this));
        java.awt.GridBagConstraints gridBagConstraints56 = new java.awt.GridBagConstraints();
        gridBagConstraints56.gridx = 0;
        gridBagConstraints56.gridy = 3;
        gridBagConstraints56.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints56.insets = new java.awt.Insets(5, 5, 5, 0);
        criteriaPanel.add(notReadRadio, gridBagConstraints56);

        criteriaGroup.add(invalidRadio);
        invalidRadio.setFont(invalidRadio.getFont().deriveFont(invalidRadio.getFont().getSize()+4f));
        invalidRadio.setText(bundle2.getString("LBL_NON_VALIDE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints49 = new java.awt.GridBagConstraints();
        gridBagConstraints49.gridx = 2;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints49.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(invalidRadio, gridBagConstraints49);

        criteriaGroup.add(incompleteContentRadio);
        incompleteContentRadio.setFont(incompleteContentRadio.getFont().deriveFont(incompleteContentRadio.getFont().getSize()+4f));
        incompleteContentRadio.setText(bundle2.getString("LBL_CONTENU_INCOMPLET")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints50 = new java.awt.GridBagConstraints();
        gridBagConstraints50.gridx = 2;
        gridBagConstraints50.gridy = 1;
        gridBagConstraints50.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints50.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(incompleteContentRadio, gridBagConstraints50);

        criteriaGroup.add(incompletePlaylistRadio);
        incompletePlaylistRadio.setFont(incompletePlaylistRadio.getFont().deriveFont(incompletePlaylistRadio.getFont().getSize()+4f));
        incompletePlaylistRadio.setText(bundle2.getString("LBL_PLAYLIST_INCOMPLETE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints51 = new java.awt.GridBagConstraints();
        gridBagConstraints51.gridx = 2;
        gridBagConstraints51.gridy = 2;
        gridBagConstraints51.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints51.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(incompletePlaylistRadio, gridBagConstraints51);

        criteriaGroup.add(unscheduledRadio);
        unscheduledRadio.setFont(unscheduledRadio.getFont().deriveFont(unscheduledRadio.getFont().getSize()+4f));
        unscheduledRadio.setText(bundle2.getString("LBL_NON_PLANIFIE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints57 = new java.awt.GridBagConstraints();
        gridBagConstraints57.gridx = 2;
        gridBagConstraints57.gridy = 3;
        gridBagConstraints57.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints57.insets = new java.awt.Insets(5, 5, 5, 5);
        criteriaPanel.add(unscheduledRadio, gridBagConstraints57);

        java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 2;
        gridBagConstraints35.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints35.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints35.weightx = 100.0;
        gridBagConstraints35.weighty = 99.0;
        gridBagConstraints35.insets = new java.awt.Insets(5, 5, 0, 5);
        // criteriaPanel is row 2 of mainPanel.
        mainPanel.add(criteriaPanel, gridBagConstraints35);

        // optionsPanel reuses the same title key as filtersPanel.
        optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("LBL_FILTRES_TITRE"))); // NOI18N
        optionsPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints59 = new java.awt.GridBagConstraints();
        gridBagConstraints59.gridx = 1;
        gridBagConstraints59.gridy = 4;
        gridBagConstraints59.weightx = 99.0;
        gridBagConstraints59.weighty = 99.0;
        optionsPanel.add(optionSpacerPanel, gridBagConstraints59);

        // The four type option radios join optionGroup, so at most one can be selected. allRadio
        // sits on top, in row 0.
        optionGroup.add(featureRadio);
        featureRadio.setFont(featureRadio.getFont().deriveFont(featureRadio.getFont().getSize()+4f));
        featureRadio.setText(bundle1.getString("LIGNE_TITRE_FEATURE")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints62 = new java.awt.GridBagConstraints();
        gridBagConstraints62.gridx = 0;
        gridBagConstraints62.gridy = 1;
        gridBagConstraints62.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints62.insets = new java.awt.Insets(5, 5, 5, 5);
        optionsPanel.add(featureRadio, gridBagConstraints62);

        optionGroup.add(advertisementRadio);
        advertisementRadio.setFont(advertisementRadio.getFont().deriveFont(advertisementRadio.getFont().getSize()+4f));
        advertisementRadio.setText(bundle1.getString("LIGNE_TITRE_ADVERTISEMENT")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints60 = new java.awt.GridBagConstraints();
        gridBagConstraints60.gridx = 0;
        gridBagConstraints60.gridy = 2;
        gridBagConstraints60.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints60.insets = new java.awt.Insets(5, 5, 5, 5);
        optionsPanel.add(advertisementRadio, gridBagConstraints60);

        optionGroup.add(trailerRadio);
        trailerRadio.setFont(trailerRadio.getFont().deriveFont(trailerRadio.getFont().getSize()+4f));
        trailerRadio.setText(bundle1.getString("LIGNE_TITRE_TRAILER")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints61 = new java.awt.GridBagConstraints();
        gridBagConstraints61.gridx = 0;
        gridBagConstraints61.gridy = 3;
        gridBagConstraints61.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints61.insets = new java.awt.Insets(5, 5, 5, 5);
        optionsPanel.add(trailerRadio, gridBagConstraints61);

        optionGroup.add(allRadio);
        allRadio.setFont(allRadio.getFont().deriveFont(allRadio.getFont().getSize()+4f));
        allRadio.setText(bundle1.getString("LBL_TITRE_TOUS")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints63 = new java.awt.GridBagConstraints();
        gridBagConstraints63.gridx = 0;
        gridBagConstraints63.gridy = 0;
        gridBagConstraints63.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints63.insets = new java.awt.Insets(5, 5, 5, 5);
        optionsPanel.add(allRadio, gridBagConstraints63);

        java.awt.GridBagConstraints gridBagConstraints58 = new java.awt.GridBagConstraints();
        gridBagConstraints58.gridx = 0;
        gridBagConstraints58.gridy = 3;
        gridBagConstraints58.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints58.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints58.weightx = 100.0;
        gridBagConstraints58.weighty = 99.0;
        gridBagConstraints58.insets = new java.awt.Insets(5, 5, 0, 5);
        // optionsPanel is row 3 of mainPanel.
        mainPanel.add(optionsPanel, gridBagConstraints58);

        archivedBox.setFont(archivedBox.getFont().deriveFont(archivedBox.getFont().getSize()+4f));
        java.util.ResourceBundle bundle4 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL"); // NOI18N
        archivedBox.setText(bundle4.getString("LBL_CONTENU_ARCHIVE")); // NOI18N
        // The archived box's item listener is attached here, before the constructor calls
        // applyCriteria, so a 102 code in the input already triggers it.
        archivedBox.addItemListener(new FrameSecondItemListener(this));
        java.awt.GridBagConstraints gridBagConstraints64 = new java.awt.GridBagConstraints();
        gridBagConstraints64.gridx = 0;
        gridBagConstraints64.gridy = 4;
        gridBagConstraints64.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints64.insets = new java.awt.Insets(3, 5, 0, 3);
        // archivedBox is placed in mainPanel row 4, outside filtersPanel, so bulk checking of
        // filtersPanel and allCheckBoxesSelected leave it alone.
        mainPanel.add(archivedBox, gridBagConstraints64);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 100.0;
        // mainPanel fills the single cell of the content pane.
        getContentPane().add(mainPanel, gridBagConstraints5);

        // pack sizes the dialog to its preferred size, but never below the 700 by 650 minimum set
        // above.
        pack();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox advertisementBox;
    private javax.swing.JRadioButton advertisementRadio;
    /**
     * Package-visible, like the other fields declared without private in this block, so classes in
     * the same package can reach it.
     */
    javax.swing.JCheckBox archivedBox;
    private javax.swing.JRadioButton allRadio;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel buttonSpacerPanel;
    private javax.swing.JButton cancelButton;
    javax.swing.JButton checkAllButton;
    javax.swing.JButton uncheckAllButton;
    javax.swing.JPanel criteriaPanel;
    private javax.swing.JPanel criteriaSpacerPanel;
    /**
     * A raw JComboBox built on distributorModel. getSearchCriteria casts its selection to
     * Distributor2.
     */
    private javax.swing.JComboBox distributorCombo;
    private javax.swing.JLabel distributorLabel;
    private javax.swing.JPanel datesPanel;
    private javax.swing.JPanel filterSpacerPanel;
    private org.jdesktop.swingx.JXDatePicker endDatePicker;
    private javax.swing.JLabel endDateLabel;
    private javax.swing.JCheckBox featureBox;
    private javax.swing.JRadioButton featureRadio;
    javax.swing.JPanel filtersPanel;
    private javax.swing.JCheckBox genericPacksBox;
    private javax.swing.JCheckBox intermissionPackBox;
    private javax.swing.JRadioButton invalidRadio;
    private javax.swing.JRadioButton incompletePlaylistRadio;
    private javax.swing.JCheckBox kdmBox;
    private javax.swing.JRadioButton unscheduledRadio;
    private javax.swing.JRadioButton kdmExpiredRadio;
    private javax.swing.JRadioButton kdmAbsentRadio;
    private javax.swing.JRadioButton incompleteContentRadio;
    javax.swing.JRadioButton notReadRadio;
    private javax.swing.JCheckBox liveBox;
    private javax.swing.JCheckBox macroBox;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JRadioButton noCriteriaRadio;
    org.jdesktop.swingx.JXDatePicker kdmDatePicker;
    /**
     * Holds the KDM criterion radios together with noCriteriaRadio.
     */
    private javax.swing.ButtonGroup criteriaGroup;
    /**
     * Holds allRadio, featureRadio, advertisementRadio and trailerRadio.
     */
    private javax.swing.ButtonGroup optionGroup;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel optionSpacerPanel;
    private javax.swing.JPanel packsPanel;
    private javax.swing.JCheckBox packsBox;
    private javax.swing.JCheckBox packsTitleBox;
    private javax.swing.JPanel packsSpacerPanel;
    private javax.swing.JCheckBox patternBox;
    private javax.swing.JCheckBox playlistsBox;
    private javax.swing.JCheckBox playlistsTitleBox;
    private javax.swing.JPanel playlistsPanel;
    private javax.swing.JPanel playlistsSpacerPanel;
    private javax.swing.JCheckBox policyBox;
    private javax.swing.JCheckBox psaBox;
    private javax.swing.JCheckBox ratingBox;
    /**
     * Holds the cinema JXTable once one is built. Its visibility is what getSearchCriteria uses to
     * decide whether to return a cinema list.
     */
    private javax.swing.JScrollPane exhibitorsTableScrollPane;
    private javax.swing.JCheckBox shortBox;
    private org.jdesktop.swingx.JXDatePicker startDatePicker;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JCheckBox teaserBox;
    private javax.swing.JCheckBox testBox;
    private javax.swing.JCheckBox trailerBox;
    private javax.swing.JRadioButton trailerRadio;
    private javax.swing.JCheckBox transitionalBox;
    private javax.swing.JCheckBox triggerBox;
    private javax.swing.JPanel typePanel;
    private javax.swing.JCheckBox unknownTypeBox;
    private javax.swing.JRadioButton unusedRadio;
    private javax.swing.JButton validateButton;
    // End of variables declaration//GEN-END:variables
}
