/*
 * Mouse adapter base for drag sources. It holds the shared drag overlay and a name, and fire
 * passes each event to every registered binder in registration order. Null binders are ignored; a
 * binder added twice receives each event twice.
 */
package fr.ralvedor.tms.util.dnd;

import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragSource extends MouseAdapter {
	protected ActionQueue dragWindow;
	protected String name;

	private List listeners;

	public DragSource(ActionQueue queue, String name) {
		this.dragWindow = queue;
		this.name = name;
		listeners = new ArrayList();
	}

	public final void addListener(ActionBinder dropzone) {
		if (dropzone != null) {
			listeners.add(dropzone);
		}
	}

	public final void removeListener(ActionBinder dropzone) {
		if (dropzone != null) {
			listeners.remove(dropzone);
		}
	}

	/**
	 * A binder that adds or removes listeners during this loop makes the iterator throw
	 * ConcurrentModificationException.
	 */
	protected final void fire(DragEvent event) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			ActionBinder dndListener = (ActionBinder) iterator.next();
			dndListener.dispatch(event);
		}
	}
}
