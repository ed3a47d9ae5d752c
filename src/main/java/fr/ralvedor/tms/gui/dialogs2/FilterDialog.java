/*
 * Shows a modal, undecorated filter form for log queries: start and end dates, a distributor
 * combo, and, when screen names are given, a checkbox table that replaces the combo. The
 * constructor preloads the form from an existing LogQueries, switches the indicator button off,
 * and blocks in setVisible(true) until hidden. The caller then reads getCriteria, which returns
 * null and restores the indicator unless validated is true, or else builds a new LogQueries and
 * lights the indicator when any criterion is set. End dates are shown one day earlier than stored
 * and shifted back on the way out.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.SelectableValue;
import fr.ralvedor.tms.modele.database.LogQueries;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.CheckBoxCellEditor;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.SelectionTableModel;
import fr.ralvedor.inventory.ToggleCallback;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;

/**
 * Fenetre de filtrage
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FilterDialog extends JDialog implements ToggleCallback {
	// Package-visible; while false, getCriteria treats the dialog as cancelled and returns null.
	// Nothing in this class sets it to true; onToggle(true) only queues an AcceptRunnable.
	boolean validated = false;
	// Replaced by an empty model when the caller passes null, so the combo always has a model.
	// Items must be Distributor2, since getCriteria casts the selection.
	private DefaultComboBoxModel distributorModel = null;
	// Filter indicator button: switched off while the dialog is open, and switched on again by
	// getCriteria when a criterion is set or the dialog was not validated but it had been on.
	private final IconToggleButton callback;
	// Whether the indicator was on before opening; only used to restore it when the dialog ends
	// without validation.
	private boolean notifyOnClose = false;
	// Backs the screen checkbox table; filled only in screen mode, but always created, so
	// getCriteria can read it without a null case.
	private SelectionTableModel tableModel = new SelectionTableModel();

	// Returns only when the dialog is hidden, since setVisible(true) on a modal dialog blocks; all
	// setup must happen before that call. eye must not be null, as it is used first.
	public FilterDialog(Frame gui, final boolean modal, DefaultComboBoxModel listModel, LogQueries queries, IconToggleButton eye, Vector<String> screenList) {
    	super(gui, true);

    	callback = eye;
    	// Read before setOff, otherwise the earlier state would be lost and getCriteria could not
    	// restore it.
    	notifyOnClose = callback.isOn();
    	callback.setOff();
		
		//Modele donnees
		distributorModel = listModel;
		// Must be settled before initComponents, which builds the combo on this field.
		if (distributorModel == null)
			distributorModel = new DefaultComboBoxModel(); //si nécessaire

		//GUI
		initComponents();
    	
    	//Remplir le formulaire s'il nest pas vide
    	if (queries != null) {
    		startDatePicker.setDate(queries.getStartDate());
			// Stored end dates are one day past the last shown day: 24*3600*1000 = 86,400,000 ms
			// is subtracted, so an end at the instant starting day D+1 shows as day D. setTime
			// changes the very Date returned by getEndDate.
			Date dateFin = queries.getEndDate();
			if (dateFin != null)
				dateFin.setTime(dateFin.getTime() - 24*3600*1000); //Enlever un jour
    		endDatePicker.setDate(dateFin);
    		// The combo is not editable, so a playlist that is not among its items leaves the
    		// selection unchanged.
    		distributorCombo.setSelectedItem(queries.getPlaylist());
    	} else {
    		// null clears any selection the model arrived with, so a new filter starts with no
    		// distributor chosen.
    		distributorCombo.setSelectedItem(null);
    	}
    	// A non-null list switches to screen mode: the table is shown and the combo hidden.
    	// Otherwise the scroll pane is hidden, and getCriteria then returns null names.
    	if (screenList != null) {
            JXTable logTable = new JXTable(tableModel);

            //cree les elements
			Iterator iter = screenList.iterator();
	        // One unchecked row per screen name, in list order.
	        while (iter.hasNext()) {
	            String element = (String) iter.next();
	            SelectableValue val = new SelectableValue(element);
	            tableModel.addItem(val);
	        }

	        //preferences jxTable
	        logTable.setFont(new Font("Dialog", Font.PLAIN, 18));
	        logTable.setSortable(false);
	        logTable.setShowGrid(true);
	        logTable.setIntercellSpacing(new Dimension(0, 0));
	        // 25-pixel rows leave room for the 18-point font set above.
	        logTable.setRowHeight(25);

	        //Colonne case a cocher
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setMaxWidth(80);
	        // Equal minimum and maximum pin the checkbox column at 80 px, so resizing only affects
	        // the other columns.
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setMinWidth(80);
	        CheckBoxCellEditor cbCell = new CheckBoxCellEditor();
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setCellEditor(cbCell);
	
	        //Selection
	        logTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	
	        // setViewportView is what places the table inside the scroll pane.
	        tableScrollPane.add(logTable);
	        tableScrollPane.setViewportView(logTable);
	        
	        //Cocher les elements du filtre existant
			if (queries != null) {
		        // Rows from an earlier filter are checked by passing a new SelectableValue per
		        // name to selectItem; how it matches rows is decided by SelectionTableModel.
		        Vector cinemaFilter = queries.getCinemaNames();
				if (cinemaFilter != null) {
			        iter = cinemaFilter.iterator();
		            while (iter.hasNext()) {
			            String element = (String) iter.next();
			            SelectableValue val = new SelectableValue(element);
			            tableModel.selectItem(val);
		            }
		        }
			}

            // Hidden but still read: getCriteria uses its selection, which may have been set from
            // queries above, so a distributor can still reach the result in screen mode.
            distributorCombo.setVisible(false);
		}else {
			// GridBagLayout skips invisible components, so this row collapses and the spacer takes
			// the freed height.
			tableScrollPane.setVisible(false);
		}

		//Fermeture de la fenetre par le menu systeme
    	addWindowListener(new WindowCloseListener(this));

    	//Centrer la boite de dialogue
    	setLocationRelativeTo(gui);
    	
    	//Ecouteur clavier sur tous les composants
    	GuiUtils.addKeyListenerRecursively(contentPanel, this);

    	//Affichage
		setVisible(true);
    }
    
    //Criteres saisis, null si la fenetre n'a pas ete validee
    public final LogQueries getCriteria() {
		// Not validated: the indicator goes back to its state before opening, and no criteria are
		// returned.
		if (!validated) {
			if (notifyOnClose)
				callback.setOn();
			return null;
		}

		//Recuperer les donnees 
		Date start = startDatePicker.getDate();
		// Reverse of the constructor's shift: 86,400,000 ms is added to the picked value, so the
		// range ends one day after the chosen end date; setTime alters the Date returned by the
		// picker.
		Date end = endDatePicker.getDate();
		if (end != null) //Ajouter une journee
			end.setTime(end.getTime() + 24*3600*1000); 
		// The cast needs the selection to be null or a Distributor2; anything else throws
		// ClassCastException.
		Distributor2 distributor = (Distributor2) distributorCombo.getSelectedItem();
		
    	//Activer l'indicateur de filtre
		if (start != null || end != null || distributor != null)
			callback.setOn();

		//Noms de ecrans selectionnes
		Vector names = null;
		// Names are gathered only in screen mode, so outside it names stays null rather than
		// empty; tableScrollPane's visibility is the mode flag set in the constructor.
		if (tableScrollPane.isVisible() && tableModel != null) {
			names = new Vector();
			Vector checkBoxes = tableModel.getSelectedItems();
			Iterator iter = checkBoxes.iterator();
            while(iter.hasNext())
            {
	            // Only String values are kept; a checked row with any other value type is dropped
	            // without notice.
	            SelectableValue val = (SelectableValue)iter.next();
                Object o = val.getValue();
                if (o instanceof String)
                	names.add((String)o);
            }

            //Activer l'icone de filtre si elements selectionnes
            if (!names.isEmpty())
            	callback.setOn();
		}

		// When no date, distributor or checked name is set, the indicator stays off as the
		// constructor left it. In screen mode with nothing checked, an empty Vector is passed.
		return new LogQueries(start, end , distributor, names);
    }
    
    //Evenement activation bouton
    @Override
    public final void onToggle(boolean accepted) {
		//Si clic Bouton Accepter
		if(accepted) {
			//Validation differee apres le traitement du clic
			SwingUtilities.invokeLater(new AcceptRunnable(this));
			// Returning skips the hide below, so on accept the dialog stays visible until the
			// queued AcceptRunnable runs after this click's processing; on cancel, hiding with
			// validated false releases the blocked constructor.
			return;
		}

		//Clic Bouton Annuler
		setVisible(false);
	}

	private javax.swing.JButton validateButton;
	private javax.swing.JLabel startDateLabel;
	private JXDatePicker startDatePicker;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel distributorLabel;
	private javax.swing.JLabel endDateLabel;
	private JXDatePicker endDatePicker;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JComboBox distributorCombo;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JScrollPane tableScrollPane;
	private javax.swing.JPanel spacerPanel;
	private javax.swing.JPanel filterPanel;

	// Layout: contentPanel, framed by a black 5-px border, holds filterPanel in row 0 and
	// buttonPanel in row 1. In filterPanel, rows 0 to 4 hold start date, end date, distributor,
	// screen table and spacer, with labels in column 0 and inputs in column 1.
	private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        filterPanel = new javax.swing.JPanel();
        startDatePicker = new org.jdesktop.swingx.JXDatePicker();
        startDateLabel = new javax.swing.JLabel();
        endDatePicker = new org.jdesktop.swingx.JXDatePicker();
        endDateLabel = new javax.swing.JLabel();
        distributorLabel = new javax.swing.JLabel();
        // Built on distributorModel, which the constructor has already replaced when null.
        distributorCombo = new javax.swing.JComboBox(distributorModel);
        spacerPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        buttonPanel = new javax.swing.JPanel();
        validateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing through the window system runs WindowCloseListener and then disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new java.awt.Dimension(500, 350));
        setModal(true);
        // No title bar, so contentPanel's line border acts as the window frame.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        final ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        filterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, messages.getString("LBL_FILTRER"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        filterPanel.setLayout(new java.awt.GridBagLayout());

        startDatePicker.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Column 1 carries weight 99 against 1 for the start label in column 0, so the input
        // column takes almost all spare width.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(startDatePicker, gridBagConstraints);

        startDateLabel.setText(messages.getString("LBL_DATE_DEBUT"));
        java.awt.GridBagConstraints startDateLabelConstraints = new java.awt.GridBagConstraints();
        startDateLabelConstraints.gridx = 0;
        startDateLabelConstraints.gridy = 0;
        startDateLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
        startDateLabelConstraints.weightx = 1.0;
        startDateLabelConstraints.weighty = 1.0;
        startDateLabelConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(startDateLabel, startDateLabelConstraints);

        endDatePicker.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        java.awt.GridBagConstraints endDatePickerConstraints = new java.awt.GridBagConstraints();
        endDatePickerConstraints.gridx = 1;
        endDatePickerConstraints.gridy = 1;
        endDatePickerConstraints.anchor = java.awt.GridBagConstraints.WEST;
        endDatePickerConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(endDatePicker, endDatePickerConstraints);

        endDateLabel.setText(messages.getString("LBL_DATE_FIN"));
        java.awt.GridBagConstraints endDateLabelConstraints = new java.awt.GridBagConstraints();
        endDateLabelConstraints.gridx = 0;
        endDateLabelConstraints.gridy = 1;
        endDateLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
        endDateLabelConstraints.weighty = 1.0;
        endDateLabelConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(endDateLabel, endDateLabelConstraints);

        distributorLabel.setText(messages.getString("LBL_DISTRIBUTEUR"));
        java.awt.GridBagConstraints distributorLabelConstraints = new java.awt.GridBagConstraints();
        distributorLabelConstraints.gridx = 0;
        distributorLabelConstraints.gridy = 2;
        distributorLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
        distributorLabelConstraints.weighty = 1.0;
        distributorLabelConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        filterPanel.add(distributorLabel, distributorLabelConstraints);

        distributorCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        // Fixed preferred size, so the combo's width does not follow the length of its longest
        // item.
        distributorCombo.setPreferredSize(new java.awt.Dimension(200, 30));
        java.awt.GridBagConstraints distributorComboConstraints = new java.awt.GridBagConstraints();
        distributorComboConstraints.gridx = 1;
        distributorComboConstraints.gridy = 2;
        distributorComboConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        distributorComboConstraints.anchor = java.awt.GridBagConstraints.WEST;
        distributorComboConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        filterPanel.add(distributorCombo, distributorComboConstraints);

        java.awt.GridBagConstraints spacerPanelConstraints = new java.awt.GridBagConstraints();
        spacerPanelConstraints.gridx = 0;
        spacerPanelConstraints.gridy = 4;
        // Row weights are 1 for rows 0 to 2 (their labels), 100 for the table row and 99 for this
        // spacer: with 202 px spare height, the table gets 100 and the spacer 99. With the table
        // hidden, the spacer takes 99 of every 102.
        spacerPanelConstraints.weighty = 99.0;
        filterPanel.add(spacerPanel, spacerPanelConstraints);

        // A small preferred width lets the column widths, not the table content, decide how wide
        // the pane is, while the minimum keeps it at least 100 px tall.
        tableScrollPane.setMinimumSize(new java.awt.Dimension(23, 100));
        tableScrollPane.setPreferredSize(new java.awt.Dimension(2, 100));
        java.awt.GridBagConstraints tableScrollPaneConstraints = new java.awt.GridBagConstraints();
        tableScrollPaneConstraints.gridx = 0;
        tableScrollPaneConstraints.gridy = 3;
        tableScrollPaneConstraints.gridwidth = 2;
        tableScrollPaneConstraints.fill = java.awt.GridBagConstraints.BOTH;
        tableScrollPaneConstraints.weightx = 100.0;
        tableScrollPaneConstraints.weighty = 100.0;
        filterPanel.add(tableScrollPane, tableScrollPaneConstraints);

        java.awt.GridBagConstraints filterPanelConstraints = new java.awt.GridBagConstraints();
        filterPanelConstraints.gridx = 0;
        filterPanelConstraints.gridy = 0;
        filterPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
        filterPanelConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        filterPanelConstraints.weightx = 100.0;
        filterPanelConstraints.weighty = 99.0;
        filterPanelConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        contentPanel.add(filterPanel, filterPanelConstraints);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new fr.ralvedor.tms.gui.dialogs2.PrimaryActionListener(this));
        java.awt.GridBagConstraints validateButtonConstraints = new java.awt.GridBagConstraints();
        validateButtonConstraints.gridx = 0;
        validateButtonConstraints.gridy = 0;
        validateButtonConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // Column 0 takes 99 of every 100 spare pixels, and with EAST anchors the validate button
        // sits against the cancel button on the right.
        validateButtonConstraints.weightx = 99.0;
        buttonPanel.add(validateButton, validateButtonConstraints);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // A click on cancel does not request focus, so the focus owner is left as it was.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new fr.ralvedor.tms.gui.dialogs2.SecondaryActionListener(this));
        java.awt.GridBagConstraints cancelButtonConstraints = new java.awt.GridBagConstraints();
        cancelButtonConstraints.gridx = 1;
        cancelButtonConstraints.gridy = 0;
        cancelButtonConstraints.anchor = java.awt.GridBagConstraints.EAST;
        cancelButtonConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, cancelButtonConstraints);

        java.awt.GridBagConstraints buttonPanelConstraints = new java.awt.GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.gridy = 1;
        buttonPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        buttonPanelConstraints.weighty = 1.0;
        buttonPanelConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        contentPanel.add(buttonPanel, buttonPanelConstraints);

        java.awt.GridBagConstraints contentPanelConstraints = new java.awt.GridBagConstraints();
        contentPanelConstraints.gridx = 0;
        contentPanelConstraints.gridy = 0;
        contentPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
        contentPanelConstraints.weightx = 100.0;
        contentPanelConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, contentPanelConstraints);

        // pack sizes the dialog to its preferred layout, enlarged to the 500 by 350 minimum set
        // above when smaller.
        pack();
        
        //Police des calendriers
        startDatePicker.getMonthView().setFont(startDatePicker.getMonthView().getFont().deriveFont(16f));
        endDatePicker.getMonthView().setFont(endDatePicker.getMonthView().getFont().deriveFont(16f));

        //Premier jour de la semaine
        int day = ConfigSettings.getWeekStartDay();
        startDatePicker.getMonthView().setFirstDayOfWeek(day);
        endDatePicker.getMonthView().setFirstDayOfWeek(day);
    }
}
