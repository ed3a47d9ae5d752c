/*
 * Hides the filter dialog when a window-closing request arrives; unlike the button listeners, it
 * only calls setVisible(false) and never onToggle.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
	private FilterDialog dialog;

	WindowCloseListener(FilterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event)
	{
		dialog.setVisible(false);
	}
}
