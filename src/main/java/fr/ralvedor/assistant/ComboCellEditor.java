package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editeur de cellule qui affichera un combo-box pour la case en cours d'édition.
 */
public final class ComboCellEditor extends AbstractCellEditor
	implements TableCellEditor {
	/** Combo-box sélectionnable. */
	JComboBox comboBox;

	/** Ligne en cours d'édition. */
	int editingRow;

	/** Panneau contenant la combo-box. */
	private JPanel panel;

	/** Entrées pour la combo-box. */
	private Vector<Object> items;

	/**
	 * Constructeur par défaut avec un argument.
	 * @param options Options disponibles pour la combo-box.
	 */
	public ComboCellEditor(Vector<Object> options) {
		items = options;
	} // ComboCellEditor

	/**
	 * Récupère la valeur actuellement sélectionnée dans l'éditeur.
	 * @return La valeur en cours.
	 */
	@Override
	public final Object getCellEditorValue() {
		// comboBox exists only after getTableCellEditorComponent has run once, and it always
		// belongs to the latest edit.
		return comboBox.getSelectedItem();
	} // getCellEditorValue

	/**
	 * Retourne le composant graphique permettant d'éditer le contenu de la table.
	 * @param table Table en cours de rendu.
	 * @param value Valeur en cours.
	 * @param isSelected Indique si la cellule courante est sélectionnée ou pas.
	 * @param row Ligne en cours.
	 * @param column Colonne en cours.
	 * @return Le composant approprié
	 */
	@Override
	public final Component getTableCellEditorComponent(JTable table,
		Object value, boolean isSelected, int row, int column) {
		// Stored as a model index so the listener updates the right model row even when the table
		// view is sorted or filtered.
		editingRow = table.convertRowIndexToModel(row);
		panel = new JPanel();
		comboBox = new JComboBox(items);
		// On ajoute le listener de sélection.
		comboBox.addItemListener(new ComboItemListener(this, table, column));
		comboBox.setSelectedItem(value);
		comboBox.setFocusable(false);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 90.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.ipadx = 10;
		panel.add(comboBox, gridBagConstraints);
		return panel;
	} // getTableCellEditorComponent
} // ComboCellEditor
