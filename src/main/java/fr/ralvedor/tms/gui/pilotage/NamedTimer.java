/*
 * A java.util.Timer that also carries a fixed name and a settable label, date and running flag;
 * the flag is only stored here and is not tied to the timer's scheduled tasks.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.util.Date;
import java.util.Timer;

public final class NamedTimer extends Timer {
	
		private boolean running = false;

	private String name;
	
	private String label;
	
	private Date date;
	
	
	
	
	public NamedTimer(String name) {
		this.name = name;
	}

	public final boolean isRunning() {
		return running;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final String getName() {
		return name;
	}

	
	

}
