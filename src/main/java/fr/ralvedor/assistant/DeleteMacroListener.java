/*
 * Handles the delete button: every row whose flag is set is removed from the macro table model,
 * and the table is refreshed once afterwards.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.gui.dialogs2.SpreadsheetExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class DeleteMacroListener implements ActionListener {

	private MacroManagerPanel owner;

	DeleteMacroListener(MacroManagerPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ServerSelectionTableModel model = owner.macroModel;
		// Parcours d'une copie pour pouvoir supprimer pendant l'iteration
		for (SpreadsheetExporter row : (ArrayList<SpreadsheetExporter>) model.rows.clone()) {
			if (row.getFlag())
				model.rows.remove(row);
		}
		// Rows are removed straight from the list, so the table learns of the change only through
		// this call.
		model.fireTableDataChanged();
	}

}
