package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action event to the owning creation panel's refreshCurrentMedia and keeps no
 * state of its own.
 */
final class QuaternaryActionForwarder implements ActionListener
{
	private DcpCreationPanel owner;
	
	QuaternaryActionForwarder(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.refreshCurrentMedia(event);
	}
}
