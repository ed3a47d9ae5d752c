package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.util.AutoWidthComboBox;

/**
 * Panel with a checkbox and an age combo box used to pick a default age rating. Hidden when there are no ages to
 * choose from.
 */
public final class AgeDefaultPanel extends JPanel {
	/** La liste des âges possibles. */
	private Vector<String> ageItems;

	// Composants graphiques
	/** Combo pour le domaine d'âge */
	private JComboBox ageCombo;
	/** Checkbox pour le domaine d'âge */
	private JCheckBox defaultCheckBox;

	/** Age value represented by this panel. */
	private AgeMessage ageValue;

	/**
	 * Creates an {@link AgeDefaultPanel} with the given combo box items, and with the given {@link AgeMessage} as
	 * default value.
	 */
	public AgeDefaultPanel(Vector<String> ageItems, AgeMessage ageValue) {
		// ageItems must be set before initComponents, which builds the combo from it.
		this.ageItems = ageItems;

		initComponents();

		// With no items or a null ageValue, the checkbox stays unchecked and getAgeValue returns
		// null.
		if (!ageItems.isEmpty() && null != ageValue) {
			this.ageCombo.setSelectedItem(ageValue.getRating());
			this.defaultCheckBox.setSelected(true);
		}
		
		// With no ages to choose from, the whole panel is hidden.
		this.setVisible(!ageItems.isEmpty());
	}

	/**
	 * Returns the {@link AgeMessage} value represented by this panel.
	 * 
	 * @return the {@link AgeMessage} value represented by this panel, or <code>null</code> if no value is set.
	 */
	public final AgeMessage getAgeValue() {
		if (this.defaultCheckBox.isSelected()) {
			// The default age is never an empty age and carries no content. The age is null when
			// the combo has no selection.
			this.ageValue = new AgeMessage((String) this.ageCombo.getSelectedItem(), false, "");
			return this.ageValue;
		} else {
			return null;
		}
	}

	/**
	 * Updates the items of the age combo box. Tries to keep the selection on the current item if it still exists.
	 * 
	 * @param items
	 *            the items that will become the combo box new items
	 */
	public final void updateAgeItems(Vector<String> items) {
		String currentItem = (String) this.ageCombo.getSelectedItem();

		// Met à jour la liste des âges possibles.
		this.ageItems = items;

		// Si l'item courant n'est pas vide et qu'il est toujours une des
		// valeurs possibles, sélectionne le.
		if (null != currentItem && !"".equals(currentItem) && items.contains(currentItem)) {
			this.ageCombo.setSelectedItem(currentItem);
		} else {
			// Unlike AgeRestrictionPanel, a choice that is no longer offered clears both the
			// selection and the checkbox, so getAgeValue returns null instead of a stale age.
			this.ageCombo.setSelectedItem(null);
			this.defaultCheckBox.setSelected(false);
		}

		this.setVisible(!items.isEmpty());

		this.ageCombo.repaint();
	}

	private void initComponents() {
		this.defaultCheckBox = new JCheckBox();
		this.ageCombo = new AutoWidthComboBox(this.ageItems);

		// ======== this ========
		setLayout(new GridBagLayout());

		// ---- defaultCheckBox ----
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		this.defaultCheckBox.setText(bundle.getString("LBL_AGE_DEFAUT"));
		add(this.defaultCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 100, 5, 5), 0, 0));

		// ---- ageCombo ----
		this.ageCombo.setMinimumSize(new Dimension(200, 23));
		this.ageCombo.setPreferredSize(new Dimension(200, 25));
		add(this.ageCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
				0, 5, 0, 0), 0, 0));
	}
}
