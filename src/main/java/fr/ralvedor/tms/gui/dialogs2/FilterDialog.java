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
	// Package-visible. getCriteria builds criteria only when this is true and returns null
	// otherwise.
	boolean validated = false;
	private DefaultComboBoxModel distributorModel = null;
	private final IconToggleButton callback;
	// Records whether the filter indicator was on at opening, so it can be restored if the dialog
	// is left without validation.
	private boolean notifyOnClose = false;
	private SelectionTableModel tableModel = new SelectionTableModel();

	public FilterDialog(Frame gui, final boolean modal, DefaultComboBoxModel listModel, LogQueries queries, IconToggleButton eye, Vector<String> screenList) {
    	// Always modal. setVisible(true) at the end of the constructor blocks, so callers read
    	// getCriteria after it returns.
    	super(gui, true);

    	callback = eye;
    	notifyOnClose = callback.isOn();
    	// The indicator stays off while the dialog is open; getCriteria decides whether it goes
    	// back on.
    	callback.setOff();
		
		//Modele donnees
		distributorModel = listModel;
		// Must be non-null before initComponents, which builds the combo on this model.
		if (distributorModel == null)
			distributorModel = new DefaultComboBoxModel(); //si nécessaire

		//GUI
		initComponents();
    	
    	//Remplir le formulaire s'il nest pas vide
    	if (queries != null) {
    		startDatePicker.setDate(queries.getStartDate());
			Date dateFin = queries.getEndDate();
			if (dateFin != null)
				dateFin.setTime(dateFin.getTime() - 24*3600*1000); //Enlever un jour
    		endDatePicker.setDate(dateFin);
    		// getCriteria casts the selection to Distributor2, so the model must hold Distributor2
    		// items or null.
    		distributorCombo.setSelectedItem(queries.getPlaylist());
    	} else {
    		distributorCombo.setSelectedItem(null);
    	}
    	// With a screen list, the dialog filters by checked screen names and hides the distributor
    	// combo. Without one, the table is hidden instead.
    	if (screenList != null) {
            JXTable logTable = new JXTable(tableModel);

            //cree les elements
			Iterator iter = screenList.iterator();
	        while (iter.hasNext()) {
	            String element = (String) iter.next();
	            SelectableValue val = new SelectableValue(element);
	            tableModel.addItem(val);
	        }

	        //preferences jxTable
	        logTable.setFont(new Font("Dialog", Font.PLAIN, 18));
	        // Sorting is off, so view rows stay in the order of screenList.
	        logTable.setSortable(false);
	        logTable.setShowGrid(true);
	        logTable.setIntercellSpacing(new Dimension(0, 0));
	        logTable.setRowHeight(25);

	        //Colonne case a cocher
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setMaxWidth(80);
	        // Equal minimum and maximum fix the checkbox column at 80 pixels.
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setMinWidth(80);
	        CheckBoxCellEditor cbCell = new CheckBoxCellEditor();
	        logTable.getColumn(SelectionTableModel.selectionColumnName).setCellEditor(cbCell);
	
	        //Selection
	        logTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	
	        tableScrollPane.add(logTable);
	        tableScrollPane.setViewportView(logTable);
	        
	        //Cocher les elements du filtre existant
			if (queries != null) {
		        // Names in the existing filter are checked. A null list leaves every row
		        // unchecked.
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

            // The combo is hidden, but getCriteria still reads its selection, so a distributor
            // preset from queries still goes into the criteria.
            distributorCombo.setVisible(false);
		}else {
			// getCriteria tests this visibility to decide whether to collect screen names.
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
		// Cancelled or closed: no criteria are returned, and the indicator comes back only if it
		// was on when the dialog opened.
		if (!validated) {
			if (notifyOnClose)
				callback.setOn();
			return null;
		}

		//Recuperer les donnees 
		Date start = startDatePicker.getDate();
		Date end = endDatePicker.getDate();
		// Turns the picked end day back into an exclusive end by adding 86,400,000 ms, so the
		// picked day itself falls inside the range.
		if (end != null) //Ajouter une journee
			end.setTime(end.getTime() + 24*3600*1000); 
		// ClassCastException if the combo model holds anything other than Distributor2 or null.
		Distributor2 distributor = (Distributor2) distributorCombo.getSelectedItem();
		
    	//Activer l'indicateur de filtre
		if (start != null || end != null || distributor != null)
			callback.setOn();

		//Noms de ecrans selectionnes
		Vector names = null;
		// names stays null when the table is hidden. When the table is shown, names may be empty
		// if nothing is checked.
		if (tableScrollPane.isVisible() && tableModel != null) {
			names = new Vector();
			Vector checkBoxes = tableModel.getSelectedItems();
			Iterator iter = checkBoxes.iterator();
            while(iter.hasNext())
            {
	            SelectableValue val = (SelectableValue)iter.next();
                Object o = val.getValue();
                // Values that are not strings are skipped.
                if (o instanceof String)
                	names.add((String)o);
            }

            //Activer l'icone de filtre si elements selectionnes
            if (!names.isEmpty())
            	callback.setOn();
		}

		// start, end and distributor may each be null. The indicator stays off only if all three
		// are null and no screen is checked.
		return new LogQueries(start, end , distributor, names);
    }
    
    //Evenement activation bouton
    @Override
    public final void onToggle(boolean accepted) {
		//Si clic Bouton Accepter
		if(accepted) {
			//Validation differee apres le traitement du clic
			SwingUtilities.invokeLater(new AcceptRunnable(this));
			// Returning here leaves the dialog open and validated unchanged for now.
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

	private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        filterPanel = new javax.swing.JPanel();
        startDatePicker = new org.jdesktop.swingx.JXDatePicker();
        startDateLabel = new javax.swing.JLabel();
        endDatePicker = new org.jdesktop.swingx.JXDatePicker();
        endDateLabel = new javax.swing.JLabel();
        distributorLabel = new javax.swing.JLabel();
        // Built on distributorModel, which the constructor has already made non-null.
        distributorCombo = new javax.swing.JComboBox(distributorModel);
        spacerPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        buttonPanel = new javax.swing.JPanel();
        validateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        // Minimum 500x350, so pack cannot shrink the window below it.
        setMinimumSize(new java.awt.Dimension(500, 350));
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        final ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        filterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, messages.getString("LBL_FILTRER"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 11)));
        filterPanel.setLayout(new java.awt.GridBagLayout());

        startDatePicker.setFont(new java.awt.Font("Dialog", 0, 18));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(startDatePicker, gridBagConstraints);

        startDateLabel.setText(messages.getString("LBL_DATE_DEBUT"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(startDateLabel, gridBagConstraints1);

        endDatePicker.setFont(new java.awt.Font("Dialog", 0, 18));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(endDatePicker, gridBagConstraints2);

        endDateLabel.setText(messages.getString("LBL_DATE_FIN"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 0, 0);
        filterPanel.add(endDateLabel, gridBagConstraints3);

        distributorLabel.setText(messages.getString("LBL_DISTRIBUTEUR"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 0);
        filterPanel.add(distributorLabel, gridBagConstraints4);

        distributorCombo.setFont(new java.awt.Font("Dialog", 0, 18));
        distributorCombo.setPreferredSize(new java.awt.Dimension(200, 30));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 0);
        filterPanel.add(distributorCombo, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.weighty = 99.0;
        // The spacer in row 4 sits below the table in row 3 and takes part of the leftover height.
        filterPanel.add(spacerPanel, gridBagConstraints6);

        tableScrollPane.setMinimumSize(new java.awt.Dimension(23, 100));
        // The tiny preferred width does not matter: fill BOTH with weight 100 stretches the table
        // across both columns, and 100 pixels is its minimum height.
        tableScrollPane.setPreferredSize(new java.awt.Dimension(2, 100));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 100.0;
        gridBagConstraints7.weighty = 100.0;
        filterPanel.add(tableScrollPane, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints8.weightx = 100.0;
        gridBagConstraints8.weighty = 99.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 0, 5);
        contentPanel.add(filterPanel, gridBagConstraints8);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new fr.ralvedor.tms.gui.dialogs2.PrimaryActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
        // Weight 99 against cancel's 1 puts nearly all spare width to the left of the validate
        // button, which keeps both buttons at the right.
        gridBagConstraints9.weightx = 99.0;
        buttonPanel.add(validateButton, gridBagConstraints9);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new fr.ralvedor.tms.gui.dialogs2.SecondaryActionListener(this));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints10.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 0, 5, 0);
        contentPanel.add(buttonPanel, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.weightx = 100.0;
        gridBagConstraints12.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints12);

        pack();
        
        //Police des calendriers
        startDatePicker.getMonthView().setFont(startDatePicker.getMonthView().getFont().deriveFont(16f));
        endDatePicker.getMonthView().setFont(endDatePicker.getMonthView().getFont().deriveFont(16f));

        //Premier jour de la semaine
        int day = ConfigSettings.getWeekStartDay();
        // Both calendars get the same configured first day, so their week rows line up.
        startDatePicker.getMonthView().setFirstDayOfWeek(day);
        endDatePicker.getMonthView().setFirstDayOfWeek(day);
    }
}
