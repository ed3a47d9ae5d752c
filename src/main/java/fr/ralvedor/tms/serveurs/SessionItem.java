/*
 * Wraps a titled, ranked item belonging to a device; it is built either from a rank and title or
 * from an InterfaceActionTMS resource, and its display text is translated only when the title
 * matches the name of one of the device's elements.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

public final class SessionItem implements Item, Cloneable
{
	private String title;
	private Device session;
	private int position;
	private int rank;

	public SessionItem(final int rank, final ServerLink server, String title)
	{
		this.title = title;
		this.session = (Device) server;
		this.position = rank;
	}

	public SessionItem(ServerLink server, InterfaceActionTMS ress)
	{
		this.title = ress.getKeyName();
		this.position = ress.getId();
		this.session = (Device) server;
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
		String id = this.title;
		boolean canFind = false;
		// Linear scan that stops at the first element whose name equals the title; with a null
		// title and at least one element, equals throws NullPointerException.
		for (int i = 0; !canFind && (i < this.session.getElements().size()); i++)
		{
			if (id.equals(this.session.getElements().get(i).getName()))
			{
				canFind = true;
			}
		}

		if (canFind)
		{
			// A title shared with one of the device's elements is shown translated
			return Messages.getMessage(this.title);
		}
		else
		{
			return this.title;
		}
	}

	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Override
	public final int getRank()
	{
		return this.position;
	}

	@Override
	public final Device getDevice()
	{
		return this.session;
	}

	/**
	 * getRank2 returns the separately settable rank, which starts at 0, while getRank returns the
	 * position given at construction.
	 */
	public final int getRank2()
	{
		return rank;
	}

	public final void setRank(final int rank)
	{
		this.rank = rank;
	}
}
