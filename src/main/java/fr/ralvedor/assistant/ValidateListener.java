/*
 * Button listener that confirms its category dialog by calling onToggle(true), which records the
 * confirmation and hides it.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener{
	
	private CategoryChoiceDialog dialog;
	
	ValidateListener(CategoryChoiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.onToggle(true);
	}

}
