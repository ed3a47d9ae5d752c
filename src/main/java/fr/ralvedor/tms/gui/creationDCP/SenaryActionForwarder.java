package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes an action event to the owning creation panel's restartAssistant and keeps no state.
 */
final class SenaryActionForwarder implements ActionListener
{
	private DcpCreationPanel owner;
	
	SenaryActionForwarder(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.restartAssistant(event);
	}
}
