package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action event to the owning creation panel's editSourceFile and keeps no state
 * of its own.
 */
final class QuinaryActionForwarder implements ActionListener
{
	private DcpCreationPanel owner;
	
	QuinaryActionForwarder(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.editSourceFile(event);
	}
}
