/*
 * Holds a period as display text plus start and end calendars. The calendars are stored as passed,
 * without copying, so the caller and this object share them.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.TextHolder;

import java.util.Calendar;

public final class BarcoPeriod extends TextHolder {
	private Calendar start;
	private Calendar end;

	public BarcoPeriod(String v, Calendar s, Calendar e) {
		super(v);
		// Neither calendar is checked, so a null start or end is accepted and later returned as
		// null.
		start = s;
		end = e;
	}
	
	@Override
	public final String toString() {
		return (String)this.value;
	}

	public final Calendar getStart() {
		return start;
	}

	public final Calendar getEnd() {
		return end;
	}

	@Override
	public final Object getValue() {
		return (String)super.getValue();
	}
}
