/*
 * Background task whose result is a new WebServiceChecker built from the owning creation panel's
 * main TMS and preview widget.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class PanelFactory extends BackgroundTask
{
	private DcpCreationPanel owner;
	
	PanelFactory(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final Object doInBackground()
	{		
		return new WebServiceChecker(owner.mainTms, owner, owner.previewWidget);
	}
}
