/*
 * Background task whose result is a new LibraryChecker built from the owning panel's main TMS and
 * preview widget. The boolean given at construction is passed on to it unchanged.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class FlaggedComponentFactory extends BackgroundTask
{
	private boolean flag;
	private DcpCreationPanel owner;
	
	FlaggedComponentFactory(final DcpCreationPanel owner, final boolean flag)
	{
		this.owner = owner;
		this.flag = flag;
	}
	
	@Override
	public final Object doInBackground()
	{		
		return new LibraryChecker(owner.mainTms, owner, owner.previewWidget, flag);
	}
}
