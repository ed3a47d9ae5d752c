/*
 * Action listener that passes each event to the owning settings panel's downsamplingValueHelper
 * and keeps no state of its own.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RLinkForwarderFive implements ActionListener
{
	private DcpSettingsPanel owner;
	
	RLinkForwarderFive(final DcpSettingsPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.downsamplingValueHelper(event);
	}
}
