/*
 * Marker type for progress tasks that may be aborted while they run.
 */
package fr.ralvedor.tms.util;

public interface AbortableTask extends ProgressTask {
}
