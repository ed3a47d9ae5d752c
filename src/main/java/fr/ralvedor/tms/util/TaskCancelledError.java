/*
 * Error thrown from a change notification to abort a task once cancelled.
 */
package fr.ralvedor.tms.util;

public final class TaskCancelledError extends Error {
    public TaskCancelledError(ProgressDialog dialog) {
    }
}
