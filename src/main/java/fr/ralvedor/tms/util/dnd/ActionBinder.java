/*
 * Callback through which DragSource.fire delivers each DragEvent to a drop target.
 */
package fr.ralvedor.tms.util.dnd;

public interface ActionBinder {
	void dispatch(DragEvent eventObject);
}
