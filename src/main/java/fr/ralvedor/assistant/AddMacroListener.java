/*
 * Handles the add button of the macro panel: it turns the text field's content into a new macro
 * binding. If a row already holds a macro with the same key, it shows a warning dialog. Otherwise
 * it appends the binding to the table model and clears the field.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.gui.dialogs2.SpreadsheetExporter;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddMacroListener implements ActionListener {

	private MacroManagerPanel owner;

	AddMacroListener(MacroManagerPanel panel) {
		super();
		owner = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Only an exactly empty field is ignored; a field holding just spaces still passes.
		if (!"".equals(owner.newMacroField.getText())) {
			
			MacroBinding config = new MacroBinding(null, new MacroEntry(owner.newMacroField.getText(), 0L));
			// Une macro du meme nom est-elle deja dans la table ?
			boolean exists = false;
			for (SpreadsheetExporter row : owner.macroModel.rows) {
				if (row.getServer().getMacro().getKey().equals(config.getMacro().getKey())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				owner.macroModel.addMacro(config);
				owner.newMacroField.setText("");
			} else {
				// On a duplicate the typed text stays in the field and no row is added.
				GuiUtils.showWarningDialog(owner.assistant, Messages.getAssistantMessage("MSG_MACRO_EXISTANTE"), Messages.getAssistantMessage("TITRE_APPLI"), 2);
			}
		}

	}

}
