/*
 * Button listener that reports a cancel to its category dialog by calling onToggle(false), which
 * hides it unconfirmed.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener{
	private CategoryChoiceDialog dialog;
	
	CancelListener(CategoryChoiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.onToggle(false);
	}

}
