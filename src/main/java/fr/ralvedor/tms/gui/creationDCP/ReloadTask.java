/*
 * Runnable that shows a new DcpTypeSelectionPanel, built for the owner, as the owning creation
 * panel's assistant page.
 */
package fr.ralvedor.tms.gui.creationDCP;

final class ReloadTask implements Runnable
{
	private DcpCreationPanel owner;
	
	ReloadTask(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.showAssistantPage(new DcpTypeSelectionPanel(owner));
	}
}
