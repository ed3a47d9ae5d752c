package fr.ralvedor.tms.gui.kdm;

import java.util.Comparator;
import java.util.Date;

final class SortKeyComparator implements Comparator {
	
	SortKeyComparator(KdmCollector coll) {
		super();

	}

	// Orders by CPL name, then by start of validity
	private static int compareKeys(KdmEntry ekdm, KdmEntry kdm) {

		int ret = 0;
		int ir = 0;
	
		// Null CPL names and dates sort first; any other exception makes the pair compare as equal.
		try {
			String cplName = ekdm.getCplName();
		
			String cplNameP = kdm.getCplName();
			
			if ((ir = (cplName == null) ? (cplNameP == null ? 0 : -1) : (cplNameP == null ? 1 : cplName.compareTo(cplNameP))) != 0) {
				return ir;
			}

			Date valideDateFrom = ekdm.getValidFrom();
		
			Date ValiderDateFromP = kdm.getValidFrom();
		
			// Dates compare chronologically.
			ir = (valideDateFrom == null) ? (ValiderDateFromP == null ? 0 : -1) : (ValiderDateFromP == null ? 1 : valideDateFrom.compareTo(ValiderDateFromP));
			
			return ir;
			
		} catch (Exception ex) {
			
		}
		return ret;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		KdmEntry kPrecedent = (KdmEntry) o1;
		KdmEntry kSuivant = (KdmEntry) o2;
		return compareKeys(kPrecedent, kSuivant);

	}
}
