package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.util.AutoWidthComboBox;

/**
 * Row panel for one age restriction: an age combo box, an "empty age" checkbox, a content text field and a delete
 * button. Row changes are reported to a {@link MediathequeConfigPanel}.
 */
public final class AgeRestrictionPanel extends JPanel {

	// Contrôleur
	MediathequeConfigPanel controller;

	/** La liste des âges possibles. */
	private Vector<String> ageItems;

	// Composants graphiques
	
	/** Combo pour le domaine d'âge */
	private JComboBox ageCombo;
	/** Checkbox pour le domaine d'âge */
	JCheckBox emptyAgeCheckBox;
	/** Boutton pour effacer le domaine d'âge */
	private JButton deleteButton;

	/** Zone de texte pour le domaine d'âge. */
	JTextField ageTextField;
	/** Label "Contient" */
	private JLabel contentLabel;

	/** Age value represented by this panel. */
	private AgeMessage ageValue;

	/**
	 * Creates a {@link AgeRestrictionPanel} with the given combo box items.
	 */
	public AgeRestrictionPanel(MediathequeConfigPanel owner, Vector<String> items, AgeMessage age) {
		// ageItems must be set before initComponents, which builds the combo box from it. The age
		// argument must not be null.
		this.ageItems = items;
		// The controller must be set before the checkbox is selected below, because
		// EmptyAgeItemListener calls it during construction.
		controller = owner;

		initComponents();
		this.ageTextField.setText(age.getKeyWord());
		// Checking the box fires EmptyAgeItemListener, which refreshes the other rows and clears
		// the text set on the line above.
		this.emptyAgeCheckBox.setSelected(age.isDisplayIfNothing());
		// With no items there is nothing to select, so the combo is left as built.
		if (!items.isEmpty()) {
			this.ageCombo.setSelectedItem(age.getRating());
		}
	}
	
	/**
	 * Creates a {@link AgeRestrictionPanel} with the given combo box items.
	 */
	public AgeRestrictionPanel(MediathequeConfigPanel owner, Vector<String> items) {
		this.ageItems = items;
		controller = owner;

		initComponents();
	}

	/**
	 * Unchecking does not trigger a refresh of the other rows, because EmptyAgeItemListener only
	 * acts on a checked box.
	 */
	public final void resetEmptyAge() {
		this.emptyAgeCheckBox.setSelected(false);
		
	}

	/**
	 * Builds and returns the {@link AgeMessage} value represented by this panel.
	 */
	public final AgeMessage buildAgeValue() {
		// A new AgeMessage is built on every call. The age is null when the combo has no
		// selection.
		ageValue = new AgeMessage((String) this.ageCombo.getSelectedItem(), this.emptyAgeCheckBox.isSelected(), this.ageTextField
				.getText());
		return ageValue;
	}

	/**
	 * Updates the items of the combo box. Tries to keep the selection on the current item if it still exists.
	 * 
	 * @param items
	 *            the items that will become the combo box new items
	 */
	public final void updateAgeItems(Vector<String> items) {
		// The selection is read before ageItems is replaced so the previous choice can be kept. If
		// that choice is no longer offered, the selection is not cleared here.
		String currentItem = (String) this.ageCombo.getSelectedItem();

		// Met à jour la liste des âges possibles.
		this.ageItems = items;

		// Si l'item courant n'est pas vide et qu'il est toujours une des
		// valeurs possibles, sélectionne le.
		if (null != currentItem && !"".equals(currentItem) && items.contains(currentItem)) {
			this.ageCombo.setSelectedItem(currentItem);
		}
		this.ageCombo.repaint();
	}

	/**
	 * All components sit on one row: gridx 0 combo, 1 empty-age checkbox, 2 "contains" label, 3
	 * text field, 4 delete button. The add order differs from the column order.
	 */
	private void initComponents() {
		emptyAgeCheckBox = new JCheckBox();
		deleteButton = new JButton();
		ageTextField = new JTextField();
		ageCombo = new AutoWidthComboBox(ageItems);
		contentLabel = new JLabel();

		// ======== this ========
		this.setLayout(new GridBagLayout());

		// ---- emptyAgeCheckBox ----
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		emptyAgeCheckBox.setText(bundle.getString("LBL_AGE_VIDE"));
		emptyAgeCheckBox.addItemListener(new EmptyAgeItemListener(this));
		this.add(emptyAgeCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(6, 5, 5, 5), 0, 0));

		// ---- deleteButton ----
		ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		deleteButton.setText(playlistsBundle.getString("BTN_SUPPRIMER"));
		deleteButton.setPreferredSize(new Dimension(91, 24));
		deleteButton.addActionListener(new AgeRowDeleteListener(this));
		this.add(deleteButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		// ---- ageTextField ----
		ageTextField.setMinimumSize(new Dimension(300, 24));
		ageTextField.setPreferredSize(new Dimension(300, 24));
		ageTextField.addFocusListener(new AgeTextFocusLostListener(this));
		this.add(ageTextField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));

		// ---- ageCombo ----
		ageCombo.setMinimumSize(new Dimension(200, 23));
		ageCombo.setPreferredSize(new Dimension(200, 25));
		this.add(ageCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		// ---- contentLabel ----
		contentLabel.setText(bundle.getString("LBL_CONTIENT_AGE"));
		this.add(contentLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 5), 0, 0));
	}
}
