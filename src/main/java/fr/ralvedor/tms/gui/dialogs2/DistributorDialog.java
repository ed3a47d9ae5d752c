/*
 * Modal, undecorated window for editing one distributor's contributions, either as a single amount
 * or as a table of per-week amounts, and for adding or deleting distributors. The constructor
 * builds the layout, selects the given distributor, then blocks in setVisible(true) until the
 * dialog is hidden, after which the caller reads getSelectedDistributor. loadTable reloads amount,
 * table and mode from the database on each combo action, offering first to save pending edits.
 * save writes them back. The package-visible fields are shared with the neighbouring listener and
 * task classes, which mark edits, add or remove distributors, and confirm or hide the dialog.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;

/**
 * Implements ToggleCallback so onToggle(true) saves, confirms and hides, and onToggle(false) only
 * hides; the validate button goes through onToggle(true).
 */
public final class DistributorDialog extends JDialog implements ToggleCallback
{
	/**
	 * Parent frame; its getDatabase() serves the database calls made here and in
	 * RemoveDistributorListener, and its title heads the confirmation and warning boxes.
	 */
	MainTMS owner;
	/**
	 * Set to true only by SaveAndHideTask; while false, getSelectedDistributor returns null, so
	 * cancelling or closing yields no distributor.
	 */
	boolean confirmed = false;
	/**
	 * Not read by this class itself; AddDistributorListener passes it to the second distributor
	 * dialog.
	 */
	Vector<Distributor2> distributors;
	/**
	 * The caller's model, also used directly by the combo, so items added or removed through the
	 * combo change the caller's list, and loadTable reads the current selection from it.
	 */
	private DefaultComboBoxModel distributorModel;
	/**
	 * Told to repopulateDistributors after each successful save, add and delete so its own
	 * distributor list follows the changes made here.
	 */
	ContentPropertiesDialog contributionModel;
	/**
	 * Padding for each rendered cell, copied by WeekCellRenderer's constructor.
	 */
	Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	/**
	 * Dirty flag, set by TableChangeListener on any model change and cleared by loadTable and by a
	 * successful save; while true, loadTable asks whether to save before reloading.
	 */
	boolean modified = false;
	/**
	 * Distributor whose data is on screen; assigned only in loadTable from the combo selection and
	 * used by save and RemoveDistributorListener. The constructor parameter of the same name only
	 * sets the combo's selection.
	 */
	Distributor2 selectedDistributor = null;
	/**
	 * Background for odd table rows, copied into WeekCellRenderer; selected rows use the
	 * look-and-feel selection colour instead.
	 */
	Color stripeColor = new Color(224, 233, 246);
	private JButton cancelButton;
	/**
	 * Package-visible so TableChangeListener can enable it; it is disabled whenever loadTable or
	 * save leaves the table matching the database.
	 */
	JButton saveButton;
	private JButton newButton;
	private JButton validateButton;
	private JButton deleteButton;
	/**
	 * Package-visible so the add and remove listeners can change its items and selection.
	 */
	JComboBox distributorCombo;
	private ButtonGroup contributionGroup;
	private JSeparator separator;
	private JScrollPane tableScrollPane;
	private JLabel distributorLabel;
	private JLabel amountLabel;
	private JLabel titleLabel;
	private JRadioButton uniqueRadio;
	private JRadioButton variableRadio;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel contributionPanel;
	private JPanel distributorPanel;
	private JPanel amountPanel;
	/**
	 * Replaced by a new JXTable on each successful loadTable; save reads rows from whichever table
	 * is current.
	 */
	private JXTable table;
	private JFormattedTextField amountField;


	public DistributorDialog(MainTMS owner, boolean modal, Vector<Distributor2> distributors, DefaultComboBoxModel distributorModel, ContentPropertiesDialog contributionModel, Distributor2 selectedDistributor)
	{
		// Always modal, so the setVisible(true) at the end of this constructor blocks until the
		// dialog is hidden.
		super(owner, true);
		this.owner = owner;
		this.distributors = distributors;
		this.distributorModel = distributorModel;
		this.contributionModel = contributionModel;
        java.awt.GridBagConstraints gridBagConstraints;

        contributionGroup = new ButtonGroup();
        mainPanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        separator = new JSeparator();
        distributorPanel = new JPanel();
        distributorLabel = new JLabel();
        // Built on the caller's model rather than a copy, see distributorModel.
        distributorCombo = new JComboBox<>(distributorModel);
        newButton = new JButton();
        deleteButton = new JButton();
        tableScrollPane = new JScrollPane();
        table = new JXTable();
        amountPanel = new JPanel();
        amountLabel = new JLabel();
        amountField = new JFormattedTextField();
        contributionPanel = new JPanel();
        variableRadio = new JRadioButton();
        uniqueRadio = new JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new java.awt.Dimension(500, 400));
        setModal(true);
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11)); // NOI18N
        // Label texts come from two resource bundles; a missing key makes getString throw
        // MissingResourceException out of this constructor.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        titleLabel.setText(bundle.getString("LBL_DISTRIBUTEURS"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(titleLabel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        validateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fr.ralvedor.tms.gui.dialogs2.DistributorDialog.this.validateButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fr.ralvedor.tms.gui.dialogs2.DistributorDialog.this.cancelButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer72.png"))); // NOI18N
        saveButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setIconTextGap(0);
        saveButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer72-lo.png"))); // NOI18N
        saveButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer72-hi.png"))); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fr.ralvedor.tms.gui.dialogs2.DistributorDialog.this.saveButtonActionPerformed(e);
            }
        });
        // In the button row the save button sits at the left and takes almost all spare width,
        // pushing validate and cancel to the right edge.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        buttonPanel.add(saveButton, gridBagConstraints);

        // mainPanel rows from the top: 0 title, 1 distributor chooser, 2 contribution-mode radios,
        // 3 table or amount, 4 separator, 5 buttons.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        mainPanel.add(separator, gridBagConstraints);

        distributorPanel.setLayout(new java.awt.GridBagLayout());

        distributorLabel.setText(bundle.getString("LBL_DISTRIBUTEURS"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        distributorPanel.add(distributorLabel, gridBagConstraints);

        distributorCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
        distributorCombo.setPreferredSize(new java.awt.Dimension(200, 30));
        // Every combo action, from the user or from a programmatic setSelectedItem, reloads the
        // table through loadTable.
        distributorCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fr.ralvedor.tms.gui.dialogs2.DistributorDialog.this.distributorComboActionPerformed(e);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        distributorPanel.add(distributorCombo, gridBagConstraints);

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png"))); // NOI18N
        ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        newButton.setText(playlistsBundle.getString("BTN_NOUVEAU"));
        newButton.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setIconTextGap(0);
        newButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png"))); // NOI18N
        newButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png"))); // NOI18N
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The new and delete buttons are handled by separate listener classes that reach back into
        // this dialog's package-visible fields.
        newButton.addActionListener(new AddDistributorListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        distributorPanel.add(newButton, gridBagConstraints);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png"))); // NOI18N
        deleteButton.setText(playlistsBundle.getString("BTN_SUPPRIMER"));
        deleteButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        deleteButton.setBorderPainted(false);
        deleteButton.setContentAreaFilled(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setIconTextGap(0);
        deleteButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png"))); // NOI18N
        deleteButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png"))); // NOI18N
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new RemoveDistributorListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        distributorPanel.add(deleteButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(distributorPanel, gridBagConstraints);

        tableScrollPane.setViewportView(table);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(tableScrollPane, gridBagConstraints);

        amountLabel.setText(bundle.getString("LBL_MONTANT"));
        amountPanel.add(amountLabel);

        amountField.setColumns(10);
        // A NumberFormatter makes getValue return a Number or null, which save relies on when it
        // reads the amount.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        amountField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
        amountPanel.add(amountField);

        // Shares row 3 with tableScrollPane; updateContributionPanels shows one or the other
        // according to the radios, so they do not overlap.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(amountPanel, gridBagConstraints);

        // Two rows: the variable radio (per-week table) above the unique radio (single amount);
        // their listeners only switch which panel shows.
        contributionPanel.setLayout(new java.awt.GridLayout(2, 1));

        contributionGroup.add(variableRadio);
        variableRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
        // Variable is the default until loadTable applies the selected distributor's own mode.
        variableRadio.setSelected(true);
        variableRadio.setText(bundle.getString("LBL_CONTRIBUTION_VARIABLE"));
        variableRadio.addActionListener(new VariableSelectListener(this));
        contributionPanel.add(variableRadio);

        contributionGroup.add(uniqueRadio);
        uniqueRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
        uniqueRadio.setText(bundle.getString("LBL_CONTRIBUTION_UNIQUE"));
        uniqueRadio.addActionListener(new UniqueSelectListener(this));
        contributionPanel.add(uniqueRadio);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(contributionPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);

        pack();
        // JComboBox.setSelectedItem also fires the combo's action event, so loadTable already runs
        // here; the explicit call below loads again after the panels are set.
        distributorCombo.setSelectedItem(selectedDistributor);
        // Hidden before updateContributionPanels sets both row-3 panels from the radios.
        amountPanel.setVisible(false);
        updateContributionPanels();
        loadTable();
        // Closing the window hides the dialog without saving, so confirmed stays false.
        addWindowListener(new WindowCloseListener2(this));

		setLocationRelativeTo(owner);
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        // Blocks until validate, cancel, onToggle or a window close hides the dialog; only then
        // does the constructor return to the caller.
        setVisible(true);
	}


	/**
	 * Reloads the amount field, contribution table and mode radios for the combo's current
	 * distributor. Pending edits are offered for saving first, and they go to the distributor
	 * loaded before, since selectedDistributor is reassigned only after that prompt. Any
	 * exception, such as an unknown column name, is shown in an error box and stops the rest of
	 * the reload.
	 */
	final void loadTable()
	{
        try {
            if (modified) {
                // Answering no drops the edits, because the flag is cleared right after either
                // way.
                if (GuiUtils.showConfirmDialog(owner, Messages.getMessage("MSG_PROPOSER_ENREGISTRER"), owner.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    save();
                }
            }
            modified = false;
            saveButton.setEnabled(false);

            selectedDistributor = (Distributor2)distributorModel.getSelectedItem();
            // With no selection, for example an empty model, the method returns and the current
            // table and amount stay as they are.
            if (null == selectedDistributor) {
                return;
            }
            // The amount may be null, which leaves the field empty; save maps an empty field back
            // to null.
            amountField.setValue(selectedDistributor.getAmount());
            Vector rows = owner.getDatabase().getContributionRows(null, selectedDistributor);
            // The rows are wrapped in the table model ContentPropertiesDialog builds, which
            // supplies the column headers looked up below.
            AbstractTableModel tm = ContentPropertiesDialog.createTableModel(rows);
            // Attached after the rows are loaded, so only later model changes such as cell edits
            // set the dirty flag.
            tm.addTableModelListener(new TableChangeListener(this));
            // A new table per reload; setViewportView below swaps it into the scroll pane in place
            // of the previous one.
            table = new JXTable(tm);
            table.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
            table.setEditable(true);
            table.getTableHeader().setReorderingAllowed(false);
            // Sorting and column reordering are off, so view row i is model row i and column 0
            // stays the week, which save relies on.
            table.setSortable(false);
            table.setRowHeight(32);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Renderers
            WeekCellRenderer scr = new WeekCellRenderer(this);
            // One renderer draws both columns; only the amount column gets this editor.
            AmountCellEditor ede = new AmountCellEditor(this, DecimalFormat.getNumberInstance(), true);
            // Columns are found by header text; if a header does not match, getColumn throws
            // IllegalArgumentException and the catch below reports it.
            table.getColumn(Messages.getVersionLiteMessage("LBL_SEMAINE_X")).setCellRenderer(scr);
            table.getColumn(Messages.getVersionLiteMessage("LBL_MONTANT")).setCellRenderer(scr);
            table.getColumn(Messages.getVersionLiteMessage("LBL_MONTANT")).setCellEditor(ede);
            tableScrollPane.add(table);
            tableScrollPane.setViewportView(table);
            // setSelected does not fire the radios' action listeners, so the panels are refreshed
            // explicitly afterwards.
            uniqueRadio.setSelected(selectedDistributor.isUnique());
            variableRadio.setSelected(!selectedDistributor.isUnique());
            updateContributionPanels();
        } catch (Exception e) {
            HypervisorDao.showError(e, this);
        }
	}


	/**
	 * Writes the current table rows, mode and amount for selectedDistributor to the database, then
	 * clears the dirty flag and refreshes the content-properties list. Rows and amount are both
	 * saved in either mode; only the unique flag records which one applies. On any exception the
	 * error is shown and the flag and save button keep their state.
	 */
	final void save()
	{
		try {
			// Each row becomes a two-element Vector of column 0 and column 1 from the model; e.g.
			// week 1 at 250.0 and week 2 at 100.0 give [[1, 250.0], [2, 100.0]].
			Vector v = new Vector();
			for (int i = 0; i < table.getRowCount(); i++) {
				Vector row = new Vector();
				row.add(table.getModel().getValueAt(i, 0));
				row.add(table.getModel().getValueAt(i, 1));
				v.add(row);
			}
			selectedDistributor.setUnique(uniqueRadio.isSelected());
			// An empty field stores null; otherwise the parsed value, which NumberFormatter may
			// return as a Long or a Double, is widened through Number, so a typed 12 is stored as
			// 12.0.
			if (null == amountField.getValue()) {
				selectedDistributor.setAmount(null);
			} else {
				selectedDistributor.setAmount(((Number)amountField.getValue()).doubleValue());
			}
			owner.getDatabase().saveContributions(selectedDistributor, v);
			// Reached only when saveContributions did not throw.
			modified = false;
			saveButton.setEnabled(false);
			contributionModel.repopulateDistributors();
		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}
	}


	/**
	 * @return the selectedDistributor
	 */
	public final Distributor2 getSelectedDistributor()
	{
		// Returns the combo's current item, not the selectedDistributor field, and only once
		// SaveAndHideTask has set confirmed; a cancelled or closed dialog gives null.
		if (confirmed) {
			return (Distributor2)distributorCombo.getSelectedItem();
		} else {
			return null;
		}
	}


	void validateButtonActionPerformed(ActionEvent evt)
	{
		onToggle(true);
	}


	void cancelButtonActionPerformed(ActionEvent evt)
	{
		// Hides without saving and leaves confirmed false; hiding ends the modal wait in the
		// constructor.
		setVisible(false);
	}


	void saveButtonActionPerformed(ActionEvent evt)
	{
		// Saves without confirming or closing the dialog.
		save();
	}


	/**
	 * The unique radio shows the single amount field and the variable radio shows the per-week
	 * table; the radios share a ButtonGroup, so one panel shows at a time.
	 */
	final void updateContributionPanels()
	{
		amountPanel.setVisible(uniqueRadio.isSelected());
		tableScrollPane.setVisible(variableRadio.isSelected());
	}


	void distributorComboActionPerformed(ActionEvent evt)
	{
		// Also reached when the add listener selects a new distributor and when the constructor
		// sets the initial selection.
		loadTable();
	}


	@Override
	public final void onToggle(boolean activate)
	{
		// True defers SaveAndHideTask with invokeLater, so save, confirmation and hiding run after
		// the current event has been handled; false only hides, leaving confirmed false.
		if (activate) {
			SwingUtilities.invokeLater(new SaveAndHideTask(this));
		} else {
			setVisible(false);
		}
	}
}
