/*
 * Hides the dialog when its window is closing, bypassing onToggle, so the accepted flag keeps
 * whatever value it had.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter 
{
	private TriggerChoiceDialog dialog;
	
	CloseWindowListener(TriggerChoiceDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void windowClosing(WindowEvent e)
	{
		this.dialog.setVisible(false);
	}
}
