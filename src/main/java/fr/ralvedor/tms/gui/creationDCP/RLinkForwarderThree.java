/*
 * Action listener that passes each event to the owning settings panel's selectRatio239 and keeps
 * no state of its own.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RLinkForwarderThree implements ActionListener
{
	private DcpSettingsPanel owner;
	
	RLinkForwarderThree(final DcpSettingsPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		owner.selectRatio239(event);
	}
}
