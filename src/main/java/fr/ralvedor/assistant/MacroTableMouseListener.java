/*
 * Listens for mouse presses on the macro table; while a cell is being edited and the table's cell
 * editor is the owner panel, it writes Boolean.FALSE into the model at the editing cell.
 */
package fr.ralvedor.assistant;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MacroTableMouseListener extends MouseAdapter {

	private MacroManagerPanel owner;

	MacroTableMouseListener(MacroManagerPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if (owner.macroTable.isEditing())
			if (owner.macroTable.getCellEditor() == (Object) owner)
				owner.macroModel
						.setValueAt(Boolean.FALSE, owner.macroTable
								.getEditingRow(), owner.macroTable
								.getEditingColumn());
	}

}
