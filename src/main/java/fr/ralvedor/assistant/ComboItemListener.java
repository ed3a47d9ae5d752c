package fr.ralvedor.assistant;

import fr.ralvedor.tms.serveurs.MacroBinding;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTable;

/** Listener de sélection dans une combo-box. */
final class ComboItemListener implements ItemListener {
	/** Editeur de table à contrôler. */
	private ComboCellEditor editor;
	/** Table contenant l'éditeur. */
	private JTable table;
	/** Colonne dans laquelle se trouve la combo-box. */
	private int column;

	//--------------------------------------------------------
	// CONSTRUCTEURS
	//--------------------------------------------------------
	/** Constructeur par défaut avec trois arguments. */
	ComboItemListener(ComboCellEditor editor, JTable table, int column) {
		this.editor = editor;
		this.table = table;
		this.column = column;
	}

	//--------------------------------------------------------
	// METHODES
	//--------------------------------------------------------	
	/** 
	 * Appelé lorsqu'un élément de la combo-box est sélectionné.
	 * @param evt Evénement encapsulant les paramètres de la sélection.
	 */
	@Override
	public final void itemStateChanged(ItemEvent evt) {
		// Si l'item a été sélectionné et si on a bien cliqué sur l'éditeur au départ
		if (evt.getStateChange() == ItemEvent.SELECTED && editor.editingRow != -1) {
			// On distingue si on a affaire au modèle des macros ou au modèle des actions à déclencher
			if (editor.comboBox.getSelectedItem() instanceof MacroBinding) {
				// The model type follows the selected item's class. A MacroBinding needs a
				// MacroSubstitutionTableModel and anything else a TriggerTableModel; any other
				// table model throws ClassCastException.
				MacroSubstitutionTableModel model =
					((MacroSubstitutionTableModel)table.getModel());
				// Only SELECTED events get here, so the DESELECTED event of the previous item
				// causes no write. editingRow is the model index set by the editor.
				model.updateRow(editor.comboBox.getSelectedItem(),
					editor.editingRow);
			} else {
				TriggerTableModel model = (TriggerTableModel)table.getModel();
				model.setSubstitution(editor.comboBox.getSelectedItem(),
					editor.editingRow);
			} // if
		} // if
	} // itemStateChanged
}
