/*
 * Background task whose work is to build a LibraryChecker from the library panel's main
 * application reference and preview panel, returning it as the task's result.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.gui.creationDCP.LibraryChecker;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class CreationDcpTask
extends BackgroundTask
{
    private MediaLibraryPanel panel;

    CreationDcpTask(final MediaLibraryPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final Object doInBackground()
    {
        return new LibraryChecker(this.panel.mainTms, null, this.panel.previewPanel, true);
    }
}
