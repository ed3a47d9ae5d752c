/*
 * Forwards the cancel button's click to onToggle(false), which hides the dialog without marking
 * the choice accepted.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener 
{
	private TriggerChoiceDialog dialog;
	
	CancelListener(TriggerChoiceDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		this.dialog.onToggle(false);
	}
}
