/*
 * Background task whose result is a new MediaFolderCleaner built from the owning creation panel's
 * main TMS and preview widget.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class ComponentFactory extends BackgroundTask
{
	private DcpCreationPanel owner;
	
	ComponentFactory(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final Object doInBackground()
	{		
		// Building the cleaner starts its worker thread at once, so each run of this task starts
		// one more thread.
		return new MediaFolderCleaner(owner.mainTms, owner, owner.previewWidget);
	}
}
