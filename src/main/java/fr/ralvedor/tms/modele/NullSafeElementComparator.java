/*
 * Sorts KdmEntry objects by CPL name in natural String order, putting entries whose name is null
 * last.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.gui.kdm.KdmEntry;

import java.util.Comparator;

final class NullSafeElementComparator
    implements Comparator
{
    NullSafeElementComparator(TabletWebServiceClient tabletWebServiceClient) {
    }

	/**
	 * Two null names tie; any exception inside, such as one raised by a null entry, also yields 0.
	 */
	private static int compareNullsLast(KdmEntry o1, KdmEntry o2) {
		try {
			if (o1.getCplName() == null)
			{
				if (o2.getCplName() == null)
					return 0;
				return 1;
			}
			
			if (o2.getCplName() == null)
				return -1;

			return o1.getCplName().compareTo(o2.getCplName());
		} catch (Exception e) {
			return 0;
		}
	}
	
	@Override
	public final int compare(Object o1, Object o2) 
	{
		return compareNullsLast((KdmEntry)o1, (KdmEntry)o2);
	}
}
