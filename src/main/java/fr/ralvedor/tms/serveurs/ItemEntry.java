/*
 * Adapts a MacroEntry to the Item interface for one device: the name starts as the macro's key and
 * can be renamed, while the macro stays reachable through getSource.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;

public final class ItemEntry implements Item, Cloneable
{
	private Device session;

	private MacroEntry source;
	private int position = 0;
	private int rank = 0;
	private String title;

	public ItemEntry(final MacroEntry macro, final ServerLink server)
	{
		this.source = macro;
		// The server is cast to Device, so a ServerLink that is not also a Device fails here with
		// ClassCastException.
		this.session = (Device) server;
		this.title = macro.getKey();
	}

	@Override
	public final String getName()
	{
		return this.title;
	}

	@Override
	public final void setName(final String name)
	{
		this.title = name;
	}

	@Override
	public final String toString()
	{
		return this.title;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	public final int getRank()
	{
		return 0;
	}

	@Override
	public final Device getDevice()
	{
		return this.session;
	}

	public final MacroEntry getSource()
	{
		return this.source;
	}
}
