/*
 * Holds progress state that is shared by a background task and its listeners: max, value, text,
 * the indeterminate flag, the delay and the worker thread. Value starts at -1. start moves it to
 * 0, update sets any other value, and each call notifies listeners on the caller's thread.
 * Listeners can unregister themselves while being notified, as DelayedProgressOpener does.
 */
package fr.ralvedor.tms.util.taskdialog;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model to drive a progress bar. 
 * Listeners are notified on the thread that updates the model.
 */
public final class ProgressModel {

	int max;

	int delay = 500;

	boolean indeterminate;

	int value = -1;

	String text;

	Thread thread;

	
	public ProgressModel(int max, boolean indeterminate, int delay) {
		this.max = max;
		this.indeterminate = indeterminate;
		this.delay = delay;
	}

	public final int getMax() {
		return max;
	}

	
	public final void start(String text) {

		// start works only once, on a fresh model whose value is still -1; a second call throws.
		if (value != -1) {
			throw new IllegalStateException("not started yet");
		}
		this.text = text;
		value = 0;
		fireStateChanged();
	}

	
	public final int getValue() {
		return value;
	}

	
	public final void update(String text, int newValue) {

		// -1 is reserved for the not-started state, so update rejects it; other values, including
		// ones above max, are accepted.
		if (newValue == -1) {
			throw new IllegalStateException("not started yet");
		}

		value = newValue;
		if (text != null) {
			this.text = text;
		}
		fireStateChanged();
	}

	private Vector listeners = new Vector();

	private ChangeEvent changeEvent = new ChangeEvent(this);

	
	public final void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	
	public final void removeChangeListener(ChangeListener l) {
		listeners.remove(l);
	}


	private void fireStateChanged() {
		// Iterating over a copy lets a listener call removeChangeListener during notification
		// without disturbing the loop.
		ChangeListener[] list = (ChangeListener[]) listeners.toArray(new ChangeListener[listeners.size()]);
		for (int i = 0; i < list.length; i++) {
			list[i].stateChanged(changeEvent);
		}
	}


	public final void setThread(Thread thread) {
		this.thread = thread;
	}
}
