/*
 * Pairs a display name with an integer rank that alone decides ordering.
 */
package fr.ralvedor.tms.serveurs;

public final class Priority implements Comparable
{
	private int rank;
	private String name;

	public Priority(final int rang, final String text)
	{
		this.rank = rang;
		this.name = text;
	}

	public final int getRank()
	{
		return rank;
	}

	public final String getName()
	{
		return name;
	}

	@Override
	public final int compareTo(final Object other)
	{
		// Lower rank sorts first: this rank 2 against another of 5 gives -1; a null argument gives
		// 1, and a non-Priority argument fails the cast with ClassCastException.
		Priority otherPriority = (Priority) other;
		if ((otherPriority != null) && ((otherPriority.rank == this.rank)))
			return 0;
		else if ((otherPriority != null) && ((otherPriority.rank > this.rank)))
			return -1;

		else
			return 1;
	}
}
