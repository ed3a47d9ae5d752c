/*
 * Hides the distributor dialog when its window is closed, without saving, so confirmed stays false
 * and getSelectedDistributor gives null.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter
{
	private DistributorDialog dialog;

	WindowCloseListener2(DistributorDialog dialog)
	{
		super();
		this.dialog = dialog;
	}


	@Override
	public final void windowClosing(WindowEvent ev)
	{
		dialog.setVisible(false);
	}
}
