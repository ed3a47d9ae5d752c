/*
 * Forwards the validate button's click to onToggle(true), which records acceptance and then hides
 * the dialog.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener 
{
	private TriggerChoiceDialog dialog;
	
	ValidateListener(TriggerChoiceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		this.dialog.onToggle(true);
	}
}
