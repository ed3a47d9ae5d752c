/*
 * Modal, undecorated dialog that edits the payment settings of one content item, which is looked
 * up by index through a LogsPanel. The settings are a release date, an optional distributor,
 * whether the weekly amounts come from the distributor or are specific to the item, and whether
 * the contribution is one unique amount or a per-week table. After setSelectedIndex, refreshData
 * reads the stored ContributionData and sets the radios. loadDistribution rebuilds the week table,
 * and updateEditableState and updateVisibility derive enabled and visible states from the radios.
 * onToggle(true) saves the widgets and table rows through the main model, while onToggle(false)
 * reloads the stored values; both clear the index and hide the dialog.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.inventory.ToggleCallback;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;

/**
 * Dialog for changing the {@link ContributionData} of an {@link EncodedText}.
 */
public final class ContentPropertiesDialog extends JDialog implements ToggleCallback
{
	MainTMS mainApp;
	boolean editable;
	/**
	 * Distributors offered by the combo box, with a null entry inserted at position 0 that stands
	 * for "no distributor".
	 */
	Vector<Distributor2> choices = null;
	private DefaultComboBoxModel comboModel = null;
	Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    Color highlightColor = new Color(224, 233, 246);
    private JButton cancelButton;
    private JButton validateButton;
	JComboBox distributorComboBox;
	private ButtonGroup amountGroup;
	private ButtonGroup contributionGroup;
	private JScrollPane tableScrollPane;
	private JRadioButton variableContributionRadio;
	private JPanel mainPanel;
	private JPanel contentPropertiesPanel;
	/**
	 * Replaced by a new JXTable on every loadDistribution call, so onToggle always reads the rows
	 * of the table loaded most recently.
	 */
	private JXTable table;
	private JXDatePicker datePicker;
	private LogsPanel serverDirectory;
	private JButton addButton;
	private ActionListener comboListener;
	/**
	 * Index of the item being edited, or -1 when none is set; refreshData treats -1 as "nothing to
	 * show", and onToggle saves nothing while it is -1.
	 */
	private int selectedIndex = -1;
	private JLabel dateLabel;
	private JLabel distributorLabel;
	private JLabel amountLabel;
	private JPanel distributorPanel;
	private JPanel amountsPanel;
	private JPanel contributionPanel;
	/**
	 * Hidden member of the amount radio group; selecting it leaves both visible amount radios
	 * unselected, which marks the "no distributor" state.
	 */
	JRadioButton invisibleRadio; 
	JRadioButton distributorAmountsRadio;
	JRadioButton specificAmountsRadio;
	JRadioButton uniqueContributionRadio;
	private JFormattedTextField amountField;
	private JPanel amountFieldPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	private JSeparator separator;

	
	/**
	 * 
	 * @param mainApp 
	 * 		Reference to the application window.
	 * @param serverDirectory 
	 * 		The panel providing the {@link EncodedText} for a selected index.
	 * @param editable 
	 * 		Not used.
	 */
	public ContentPropertiesDialog(MainTMS mainApp, LogsPanel serverDirectory, boolean editable)
	{
		super(mainApp, true);
		this.serverDirectory = serverDirectory;
		this.mainApp = mainApp;
		// The null inserted at index 0 becomes the combo's first, empty choice; distributorChanged
		// treats selecting it as removing the distributor.
		choices = mainApp.getModel().getDistributors();
		choices.add(0, null);
		comboModel = new DefaultComboBoxModel(choices);
		// Built before initComponents because initComponents attaches this listener to the combo
		// box as its final step.
		comboListener = new RefreshActionListener(this);
		initComponents();
		
		// The table scroll pane and the amount field panel occupy the same grid cell, and only one
		// of them is visible at a time; giving both the same sizes keeps the layout from changing
		// size when the user switches between unique and variable contribution.
		amountFieldPanel.setPreferredSize(tableScrollPane.getPreferredSize());
		amountFieldPanel.setMinimumSize(tableScrollPane.getMinimumSize());
		// The calendar's first day of the week follows the configured setting rather than the
		// locale default.
		int weekDay = ConfigSettings.getWeekStartDay();
		datePicker.getMonthView().setFirstDayOfWeek(weekDay);
		datePicker.getMonthView().setFont(datePicker.getMonthView().getFont().deriveFont(16f));
		// Passes the dialog itself, as the ToggleCallback, to a helper that installs key listeners
		// on mainPanel and its children.
		GuiUtils.addKeyListenerRecursively(mainPanel, this);
		setLocationRelativeTo(mainApp);
	}
	
	/**
	 * Sets the index of the currently selected {@link EncodedText}.
	 * @param index 
	 * 		The index of the currently selected {@link EncodedText}.
	 */
	public final void setSelectedIndex(int index)
	{
		this.selectedIndex = index;
	}
	
	/**
	 * 
	 * @return 
	 * 		The index of the currently selected {@link EncodedText}.
	 */
	public final int getSelectedIndex()
	{
		return selectedIndex;
	}
	/**
	 * Gets the {@link JPanel} containing the UI components of this <code>ContentPropertiesDialog</code>.
	 * @return 
	 * 		The {@link JPanel} containing the UI components of this <code>ContentPropertiesDialog</code>.
	 */
	public final JPanel getContentPropertiesPanel()
	{
		return contentPropertiesPanel;
	}
	
	/**
	 * Reloads the list of distributors and refreshes the displayed data.
	 */
	public final void reloadChoices()
	{
		// Same steps as the constructor, but the new model is installed with setModel, which
		// resets the selection; refreshData(true) then restores the stored distributor and the
		// dependent radios.
		choices = mainApp.getModel().getDistributors();
		choices.add(0, null);
		comboModel = new DefaultComboBoxModel(choices);
		distributorComboBox.setModel(comboModel);
		refreshData(true);
	}

	/**
	 * Loads the weekly amounts of an {@link EncodedText}, or those of a
	 * {@link Distributor2}, into the table.
	 * @param server 
	 * 		The {@link EncodedText} to load
	 * @param distributor
	 * 		The {@link Distributor2} whose amounts are loaded.
	 */
	final void loadDistribution(EncodedText server,
			Distributor2 distributor)
	{
		try
		{
			// Both null is the "no distributor" state: an empty table is shown, the hidden radio
			// clears both amount radios, the contribution radios are disabled and forced to
			// variable, and the amount field is hidden.
			if(server == null && distributor == null)
			{
				table = new JXTable();
				tableScrollPane.add(table);
				tableScrollPane.setViewportView(table);
				distributorComboBox.setSelectedItem(null);
				invisibleRadio.setSelected(true);
				GuiUtils.setComponentsEnabled(contributionPanel, false);
				variableContributionRadio.setSelected(true);
				amountFieldPanel.setVisible(false);
				return;
			}
			
			// The enabled state set in this branch is later replaced by updateVisibility at the
			// end of the method, so in the end the unique-contribution radio decides whether the
			// field is enabled.
			if(distributor != null)
			{
				amountField.setValue(distributor.getAmount());
				amountField.setEnabled(false);
			}
			else
			{
				ContributionData meal = mainApp.getModel().getCplContributionInfos(server);
				amountField.setValue(meal.getAmount());
				amountField.setEnabled(true);
			}
			
			Vector ranges;
			// Exactly one of server and distributor is non-null here, so the model asks either for
			// the item's own weekly amounts or for the distributor's amounts.
			AbstractTableModel model = createTableModel(
					ranges = mainApp.getModel().getDistributorWeekInfos(server, distributor));

			table = new JXTable(model);
			table.setFont(new Font("Dialog", Font.PLAIN, 18));
			// Only amounts that belong to the item itself (server non-null) start out editable;
			// updateEditableState may change this later from the radios.
			editable = server != null;
			table.setEditable(editable);
			GuiUtils.setComponentsEnabled(contributionPanel, specificAmountsRadio.isSelected());
			table.getTableHeader().setReorderingAllowed(false);
			table.setSortable(false);
			table.setRowHeight(32);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			WeekCellRenderer weekRenderer = new WeekCellRenderer(this);
			AmountCellEditor2 amountEditor = new AmountCellEditor2(this, DecimalFormat.getNumberInstance(), true); 
			// getColumn looks up the column by its identifier, which for a JTable defaults to the
			// header value, so these message keys must match the column names produced by the
			// table model; otherwise Swing throws IllegalArgumentException, which the catch below
			// reports.
			table.getColumn(Messages.getVersionLiteMessage("LBL_SEMAINE_X"))
				.setCellRenderer(weekRenderer);
			table.getColumn(Messages.getVersionLiteMessage("LBL_MONTANT"))
				.setCellRenderer(weekRenderer);
			table.getColumn(Messages.getVersionLiteMessage("LBL_MONTANT"))
				.setCellEditor(amountEditor);
			// The new table replaces the previous one as the viewport view; any edits made in the
			// old table that were not saved are lost.
			tableScrollPane.add(table);
			tableScrollPane.setViewportView(table);
			updateVisibility();
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, this);
		}
	}
	/**
	 * Gets the {@link ActionListener} used to refresh the data when the
	 * selected {@link Distributor2} changes.
	 * @return
	 * 		The {@link ActionListener} used to refresh the data when the
	 * selected {@link Distributor2} changes. 
	 */
	public final ActionListener getComboListener()
	{
		return comboListener;
	}
	/**
	 * Creates the table model showing the weekly amounts.
	 * @param ranges the rows of the table
	 * @return the new table model, or null on error
	 */
	public static AbstractTableModel createTableModel(Vector<Vector> ranges)
	{
		try
		{
			// Any exception thrown while building the model is shown to the user with no parent
			// window, and null is returned instead.
			return new WeeklyAmountTableModel(ranges);
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		return null;
	}
	
	/**
	 * Retrieves the {@link JXDatePicker} displaying a date.
	 * @return
	 * 		The {@link JXDatePicker} displaying the date.
	 */
	public final JXDatePicker getDatePicker()
	{
		return datePicker;
	}
	/**
	 * 
	 * @return the distributorComboBox
	 */
	public final JComboBox getDistributorComboBox()
	{
		return distributorComboBox;
	}
	
	/**
	 * Refreshes the displayed data of the selected {@link EncodedText}.
	 * @param reset
	 * 		true to reload all fields from the stored data.
	 */
	protected final void refreshData(boolean reset)
	{
		try
		{
			boolean error = false;
			int index;
			// An index of -1, or an index for which the panel returns no item, both fall back to
			// the empty "no distributor" view.
			if((index = selectedIndex) == -1)
				error = true;
			EncodedText server;
			if((server = serverDirectory.getServerAt(index)) == null)
				error = true;
			if (error)
			{
				loadDistribution(null, null);
				return;
			}
			
			// With reset, every widget is reloaded from the stored ContributionData; without
			// reset, only the distributor's amounts are reloaded, so that table edits made in
			// specific mode survive.
			if(reset)
			{
				ContributionData meal = mainApp.getModel().getCplContributionInfos(server);
				// Selecting a stored distributor in the combo box can notify its action listener
				// before the radios below are updated.
				distributorComboBox.setSelectedItem(meal.getDistributor());
				datePicker.setDate(meal.getDate());
				if (meal.getDistributor() == null)
				{
					invisibleRadio.setSelected(true);
				}
				else
				{
					boolean sac = meal.isSpecificAmounts();
					distributorAmountsRadio.setSelected(!sac);
					specificAmountsRadio.setSelected(sac);
				}
				// The two amount radios can only be chosen while a distributor is set; with none,
				// the hidden radio stays selected.
				boolean has = meal.getDistributor() != null;
				distributorAmountsRadio.setEnabled(has);
				specificAmountsRadio.setEnabled(has);
				boolean unique = meal.isUniqueContribution();
				uniqueContributionRadio.setSelected(unique);
				variableContributionRadio.setSelected(!unique);
				updateEditableState();
				// For example, stored data with a distributor and isSpecificAmounts false loads
				// that distributor's weeks, while isSpecificAmounts true loads the item's own
				// weeks through the server argument.
				if (!meal.isSpecificAmounts())
				{
					loadDistribution(null, meal.getDistributor());
				}
				else
				{
					loadDistribution(server, null);
				}
			}
			else
			{
				// In specific mode nothing is reloaded here, which keeps the user's edited rows in
				// place when the distributor changes.
				if (distributorAmountsRadio.isSelected())
				{
					loadDistribution(
							null,
							(Distributor2) distributorComboBox.getSelectedItem());
				}	
			}
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, this);
		}	
	}
	
	/**
	 * Puts the {@link JDialog} in edit/non-edit mode.
	 */
	final void updateEditableState()
	{
		try
		{
			boolean specific = specificAmountsRadio.isSelected();
			
			// Specific mode is the only state in which the table, the amount field and the
			// contribution radios can be changed by the user.
			editable = specific;
			table.setEditable(specific);
			amountField.setEditable(specific);
			table.repaint();
			GuiUtils.setComponentsEnabled(contributionPanel, specific);
			// In distributor mode the week table and the unique-or-variable choice are both taken
			// from the selected distributor. For example, a distributor whose isUnique is true
			// selects the unique radio, so updateVisibility shows the amount field and hides the
			// table.
			if(distributorAmountsRadio.isSelected())//not editable
			{
				loadDistribution(null, (Distributor2) distributorComboBox.getSelectedItem());
				if (((Distributor2) distributorComboBox.getSelectedItem()) != null)
				{
					variableContributionRadio.setSelected(!(((Distributor2) distributorComboBox.getSelectedItem())).isUnique());
					uniqueContributionRadio.setSelected((((Distributor2) distributorComboBox.getSelectedItem())).isUnique());
					updateVisibility();
				}
	
			}
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, this);
		}	
	}
	
	/**
	 * Reloads the distributors into the combo box.
	 */
	protected final void repopulateDistributors()
	{
		// Unlike reloadChoices, this method keeps the existing model and rebuilds its items one by
		// one; removeAllItems and each addItem can fire combo events, and the null "no
		// distributor" entry is again placed first.
		choices = mainApp.getModel().getDistributors();
		distributorComboBox.removeAllItems();
		choices.add(0, null);
		for(Distributor2 d : choices)
		{
			distributorComboBox.addItem(d);
		}
	}
	
	/**
	 * Shows the single amount field when the contribution is unique, and the week table when it is
	 * variable. Both live in the same grid cell, so normally exactly one of them is visible.
	 */
	final void updateVisibility()
	{
		amountFieldPanel.setVisible(uniqueContributionRadio.isSelected());
		tableScrollPane.setVisible(variableContributionRadio.isSelected());
		amountField.setEnabled(uniqueContributionRadio.isSelected());
	}	
	
	private void initComponents()
	{
		contributionGroup = new ButtonGroup();
		amountGroup = new ButtonGroup();
		mainPanel = new JPanel();
		contentPropertiesPanel = new JPanel();
		dateLabel = new JLabel();
		datePicker = new JXDatePicker();
		distributorPanel = new JPanel();
		distributorLabel = new JLabel();
		distributorComboBox = new JComboBox(comboModel);
		addButton = new JButton();
		distributorAmountsRadio = new JRadioButton();
		specificAmountsRadio = new JRadioButton();
		invisibleRadio = new JRadioButton();
		// Never shown to the user; it exists only so that the amount radio group can be put into a
		// state where neither visible radio is selected.
		invisibleRadio.setVisible(false);
		amountsPanel = new JPanel();
		contributionPanel = new JPanel();
		variableContributionRadio = new JRadioButton();
		uniqueContributionRadio = new JRadioButton();
		tableScrollPane = new JScrollPane();
		table = new JXTable();
		amountFieldPanel = new JPanel();
		amountLabel = new JLabel();
		amountField = new JFormattedTextField();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		spacerPanel = new JPanel();

		//======== this ========
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal(true);
		// Without decoration the dialog has no title bar or close box, so the validate and cancel
		// buttons are the visible ways to leave it.
		setUndecorated(true);
		setResizable(false);
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		//======== mainPanel ========
		{
			// A thick black line border marks the edges of the undecorated window.
			mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			mainPanel.setLayout(new GridBagLayout());
			ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");

			//======== contentPropertiesPanel ========
			{
				contentPropertiesPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_PROPRIETES_DU_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
				contentPropertiesPanel.setPreferredSize(new Dimension(410, 300));
				contentPropertiesPanel.setLayout(new GridBagLayout());

				//---- dateLabel ----
				dateLabel.setText(bundle.getString("LBL_DATE_SORTIE"));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.anchor = GridBagConstraints.WEST;
					constraints.weightx = 1.0;
					constraints.weighty = 1.0;
					constraints.insets = new Insets(5, 5, 0, 0);
					contentPropertiesPanel.add(dateLabel, constraints);
				}

				//---- datePicker ----
				datePicker.setFont(new Font("Dialog", Font.PLAIN, 18));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 1;
					constraints.gridy = 0;
					constraints.anchor = GridBagConstraints.WEST;
					constraints.weightx = 1.0;
					constraints.insets = new Insets(5, 5, 0, 0);
					contentPropertiesPanel.add(datePicker, constraints);
				}

				//======== distributorPanel ========
				{
					distributorPanel.setLayout(new GridBagLayout());

					//---- distributorLabel ----
					distributorLabel.setText(bundle.getString("LBL_DISTRIBUTEUR"));
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 0;
						constraints.gridy = 0;
						constraints.anchor = GridBagConstraints.WEST;
						constraints.weightx = 1.0;
						constraints.weighty = 99.0;
						constraints.insets = new Insets(5, 5, 5, 0);
						distributorPanel.add(distributorLabel, constraints);
					}

					//---- distributorComboBox ----
					distributorComboBox.setFont(new Font("Dialog", Font.PLAIN, 18));
					distributorComboBox.setPreferredSize(new Dimension(200, 30));
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 1;
						constraints.gridy = 0;
						constraints.fill = GridBagConstraints.HORIZONTAL;
						constraints.anchor = GridBagConstraints.WEST;
						constraints.weightx = 100.0;
						constraints.insets = new Insets(5, 5, 5, 0);
						distributorPanel.add(distributorComboBox, constraints);
					}

					//---- addButton ----
					addButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plus.png")));
					addButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
					addButton.setBorderPainted(false);
					addButton.setContentAreaFilled(false);
					addButton.setIconTextGap(0);
					addButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plus-lo.png")));
					addButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/plus-hi.png")));
					addButton.addActionListener(new ReportEventRelay1500(this));
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 2;
						constraints.gridy = 0;
						constraints.anchor = GridBagConstraints.WEST;
						constraints.weightx = 1.0;
						constraints.insets = new Insets(5, 5, 5, 0);
						distributorPanel.add(addButton, constraints);
					}
				}
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 1;
					constraints.gridwidth = 2;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.anchor = GridBagConstraints.NORTHWEST;
					constraints.weighty = 1.0;
					contentPropertiesPanel.add(distributorPanel, constraints);
				}

				//---- distributorAmountsRadio ----
				amountGroup.add(distributorAmountsRadio);
				distributorAmountsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
				// Default state before any data is loaded: amounts come from the distributor, and
				// the contribution is variable (set a few lines below).
				distributorAmountsRadio.setSelected(true);
				distributorAmountsRadio.setText(bundle.getString("LBL_MONTANTS_DISTRIBUTEUR"));
				distributorAmountsRadio.addActionListener(new ReportEventRelay1600(this));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 2;
					constraints.gridwidth = 2;
					constraints.anchor = GridBagConstraints.NORTHWEST;
					constraints.weighty = 1.0;
					contentPropertiesPanel.add(distributorAmountsRadio, constraints);
				}

				//---- specificAmountsRadio ----
				amountGroup.add(specificAmountsRadio);
				specificAmountsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
				specificAmountsRadio.setText(bundle.getString("LBL_MONTANTS_SPECIFIQUES"));
				specificAmountsRadio.addActionListener(new ReportEventRelay1700(this));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 3;
					constraints.gridwidth = 2;
					constraints.anchor = GridBagConstraints.NORTHWEST;
					constraints.weighty = 99.0;
					contentPropertiesPanel.add(specificAmountsRadio, constraints);
				}

				//---- invisibleRadio ----
				amountGroup.add(invisibleRadio);
				// The text is never displayed, because the radio is hidden.
				invisibleRadio.setText("Invisible");
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 4;
					contentPropertiesPanel.add(invisibleRadio, constraints);
				}

				//======== amountsPanel ========
				{
					amountsPanel.setLayout(new GridBagLayout());

					//======== contributionPanel ========
					{
						contributionPanel.setLayout(new GridLayout(2, 1));

						//---- variableContributionRadio ----
						contributionGroup.add(variableContributionRadio);
						variableContributionRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
						variableContributionRadio.setSelected(true);
						variableContributionRadio.setText(bundle.getString("LBL_CONTRIBUTION_VARIABLE"));
						variableContributionRadio.addActionListener(new ReportEventRelay1800(this));
						contributionPanel.add(variableContributionRadio);

						//---- uniqueContributionRadio ----
						contributionGroup.add(uniqueContributionRadio);
						uniqueContributionRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
						uniqueContributionRadio.setText(bundle.getString("LBL_CONTRIBUTION_UNIQUE"));
						uniqueContributionRadio.addActionListener(new ReportEventRelay1900(this));
						contributionPanel.add(uniqueContributionRadio);
					}
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 0;
						constraints.gridy = 0;
						constraints.gridwidth = 2;
						constraints.anchor = GridBagConstraints.NORTHWEST;
						constraints.weighty = 1.0;
						constraints.insets = new Insets(5, 5, 0, 5);
						amountsPanel.add(contributionPanel, constraints);
					}

					//======== tableScrollPane ========
					{

						//---- table ----
						tableScrollPane.setViewportView(table);
					}
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 0;
						constraints.gridy = 1;
						constraints.fill = GridBagConstraints.BOTH;
						constraints.weightx = 99.0;
						constraints.weighty = 99.0;
						constraints.insets = new Insets(5, 5, 5, 5);
						amountsPanel.add(tableScrollPane, constraints);
					}

					//======== amountFieldPanel ========
					{
						amountFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

						//---- amountLabel ----
						amountLabel.setText(bundle.getString("LBL_MONTANT"));
						amountFieldPanel.add(amountLabel);

						//---- amountField ----
						amountField.setColumns(10);
						amountField.setFont(new Font("Dialog", Font.PLAIN, 18));
						amountFieldPanel.add(amountField);
					}
					{
						GridBagConstraints constraints;
						constraints = new GridBagConstraints();
						constraints.gridx = 0;
						constraints.gridy = 1;
						constraints.fill = GridBagConstraints.BOTH;
						constraints.weightx = 99.0;
						constraints.weighty = 99.0;
						constraints.insets = new Insets(5, 5, 5, 5);
						// Same cell as tableScrollPane (gridx 0, gridy 1); updateVisibility
						// decides which of the two is visible.
						amountsPanel.add(amountFieldPanel, constraints);
					}
				}
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 2;
					constraints.gridy = 0;
					constraints.gridheight = 4;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 100.0;
					constraints.weighty = 100.0;
					constraints.insets = new Insets(0, 5, 0, 0);
					// The amounts panel sits in column 2 and spans rows 0 to 3, beside the date,
					// distributor and amount radios.
					contentPropertiesPanel.add(amountsPanel, constraints);
				}
			}
			{
				GridBagConstraints constraints;
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.ipadx = 226;
				constraints.ipady = 92;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				constraints.insets = new Insets(5, 5, 5, 5);
				mainPanel.add(contentPropertiesPanel, constraints);
			}
			{
				GridBagConstraints constraints;
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.ipady = -1;
				constraints.anchor = GridBagConstraints.NORTHWEST;
				constraints.insets = new Insets(149, 339, 0, 0);
				// Placed in the same cell as contentPropertiesPanel and positioned only by its
				// large insets.
				mainPanel.add(separator, constraints);
			}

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
				validateButton.addActionListener(new EventActionListener(this));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 2;
					constraints.gridy = 0;
					constraints.weightx = 1.0;
					buttonPanel.add(validateButton, constraints);
				}

				//---- cancelButton ----
				cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
				cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				cancelButton.setBorderPainted(false);
				cancelButton.setContentAreaFilled(false);
				cancelButton.setIconTextGap(0);
				cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
				cancelButton.addActionListener(new ReportEventRelay2100(this));
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 3;
					constraints.gridy = 0;
					constraints.weightx = 1.0;
					buttonPanel.add(cancelButton, constraints);
				}

				//---- spacerPanel ----
				{
					GridBagConstraints constraints;
					constraints = new GridBagConstraints();
					constraints.gridx = 1;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 99.0;
					buttonPanel.add(spacerPanel, constraints);
				}
			}
			{
				GridBagConstraints constraints;
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(5, 5, 5, 5);
				mainPanel.add(buttonPanel, constraints);
			}
		}
		{
			GridBagConstraints constraints;
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			contentPane.add(mainPanel, constraints);
		}
		pack();
		// Applies the default variable selection after packing, which hides the amount field panel
		// and shows the table.
		updateVisibility();

		//---- combo ----
		distributorComboBox.addActionListener(comboListener);
	}
	/**
	 * @see fr.ralvedor.inventory.ToggleCallback#onToggle(boolean)
	 */
	@Override
	public final void onToggle(boolean invalidate)
	{
		// True is the save path (validate) and false the discard path (cancel); both end by
		// clearing the index and hiding the dialog.
		if(invalidate)
		{
			try
			{
				if(selectedIndex != -1)
				{
					Distributor2 D = (Distributor2) distributorComboBox.getSelectedItem();
					Date date = datePicker.getDate();
					Vector ranges = new Vector();
					// Copies columns 0 and 1 of every row from the model. In distributor mode
					// these are the distributor's weeks, and they are saved exactly as shown.
					for(int r = 0; r < table.getRowCount(); r++)
					{
						Vector row = new Vector();
						row.add(table.getModel().getValueAt(r, 0));
						row.add(table.getModel().getValueAt(r, 1));
						ranges.add(row);
					}
					EncodedText server = serverDirectory.getServerAt(selectedIndex);
					// An empty amount field gives a null amount rather than zero.
					Double crate = null;
					if(amountField.getValue() != null)
						crate = ((Number) amountField.getValue()).doubleValue();
					ContributionData meal = new ContributionData(
						date, D, 
						specificAmountsRadio.isSelected(),
						uniqueContributionRadio.isSelected(),
						crate);
					mainApp.getModel().saveCplContributions(server, meal, ranges);
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, this);
			}
			// Runs whether or not saving failed, so an error is reported but the dialog still
			// closes and forgets the index.
			selectedIndex = -1;
			this.setVisible(false);
			return;
		}
		// Reloading from stored data discards any edits; this must run before the index is reset
		// to -1, or refreshData would only load the empty view.
		refreshData(true);
		updateEditableState();
		selectedIndex = -1;
		setVisible(false);
	}

	/**
	 * Updates the radio buttons and the amounts when the selected
	 * {@link Distributor2} changes.
	 */
	void distributorChanged()
	{
		try
		{
			// First case: there was no distributor and one is now picked, so distributor mode is
			// switched on and its amounts are loaded through updateEditableState.
			if(invisibleRadio.isSelected() && distributorComboBox.getSelectedItem() != null)
			{
				distributorAmountsRadio.setSelected(true);
				distributorAmountsRadio.setEnabled(true);
				specificAmountsRadio.setEnabled(true);
				updateEditableState();
				return;
			}
			// Second case: the empty entry was picked, so the dialog returns to the "no
			// distributor" state and both amount radios are disabled.
			if(distributorComboBox.getSelectedItem() == null)
			{
				invisibleRadio.setSelected(true);
				distributorAmountsRadio.setEnabled(false);
				specificAmountsRadio.setEnabled(false);
				loadDistribution(null, null);
				return;
			}
			// Third case: the distributor was switched while in distributor mode, so its amounts
			// are reloaded. In specific mode nothing is reloaded, and the item's own table stays
			// as it is.
			if(distributorAmountsRadio.isSelected() && distributorComboBox.getSelectedItem() != null)
			{
				refreshData(false);
				updateEditableState();
			}
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, this);
		}
	}

	/**
	 * Opens the distributor dialog and selects the returned {@link Distributor2}.
	 */
	void addDistributorActionPerformed(ActionEvent event)
	{
		Vector distributors = mainApp.getModel().getDistributors();
		DefaultComboBoxModel model = new DefaultComboBoxModel(distributors);
		// The dialog receives the choices list, with its leading null, along with a freshly
		// fetched model; its result is read right after construction, and the dialog is then
		// disposed.
		DistributorDialog dialog = new DistributorDialog(mainApp, true, choices, model, this,
				(Distributor2) distributorComboBox.getSelectedItem());
		Distributor2 distributor = dialog.getSelectedDistributor();
		dialog.dispose();
		if(distributor != null)
		{
			distributorComboBox.setSelectedItem(distributor);
			// Both radios are set, because the shared group ignores a request to deselect a
			// radio.
			uniqueContributionRadio.setSelected(distributor.isUnique());
			variableContributionRadio.setSelected(!distributor.isUnique());
			updateVisibility();
			// The week table is only replaced in distributor mode; in specific mode the item's own
			// amounts are kept.
			if(distributorAmountsRadio.isSelected())
			{
				loadDistribution(null, distributor);
			}
		}
	}

	/**
	 * Switching to distributor amounts reloads the distributor's weeks and locks the table.
	 */
	void distributorAmountsActionPerformed(ActionEvent event)
	{
		updateEditableState();
	}

	/**
	 * Switching to specific amounts unlocks the table, the amount field and the contribution
	 * radios.
	 */
	void specificAmountsActionPerformed(ActionEvent event)
	{
		updateEditableState();
	}

	/**
	 * Choosing variable contribution shows the week table in place of the single amount field.
	 */
	void variableContributionActionPerformed(ActionEvent event)
	{
		updateVisibility();
	}

	/**
	 * Choosing unique contribution shows the single amount field in place of the week table.
	 */
	void uniqueContributionActionPerformed(ActionEvent event)
	{
		updateVisibility();
	}

	/**
	 * Saves the edited settings and closes the dialog.
	 */
	void validateActionPerformed(ActionEvent event)
	{
		onToggle(true);
	}

	/**
	 * Discards the edits by reloading the stored data, then closes the dialog.
	 */
	void cancelActionPerformed(ActionEvent event)
	{
		onToggle(false);
	}
}
