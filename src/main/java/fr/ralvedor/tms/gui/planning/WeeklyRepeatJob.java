/*
 * Holds the parameters of a weekly repeated session and runs a WeeklyRepeatTask on a new thread.
 * The task reads the package fields, moves firstDate and lastDate forward in place, and sets
 * running.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;

import java.util.Calendar;

public final class WeeklyRepeatJob {

	MainTMS mainFrame;
	String label;
    Calendar firstDate;
    Calendar lastDate;
	long seriesId;
	long sequence;
	Calendar endLimit;
	DisplayEntry source;

    private Thread worker;
    boolean running;

	public WeeklyRepeatJob(MainTMS store, DisplayEntry source, String value, Calendar digit, Calendar first,
			long last, long parent, Calendar end)
	{
		this.mainFrame = store;
		this.label = value;
		// The parameter names differ from the fields: digit becomes firstDate, first becomes
		// lastDate, last becomes seriesId and parent becomes sequence.
		this.firstDate = digit;
		this.lastDate = first;
		this.seriesId = last;
		this.sequence = parent;
		this.endLimit = end;
		this.source = source;
	}

	public final void launch()
	{
		WeeklyRepeatTask task = new WeeklyRepeatTask(this);
		// launch it in a thread.
		worker = new Thread(task);
		worker.start();
	}

	/**
	 * running is set only once the thread runs, so it can still be false just after launch.
	 */
	public final boolean isRunning()
	{
		return running;
	}

}
