/*
 * Keeps the main TMS, the owning panel and the progress panel for a SourceTransferTask, which it
 * starts on its own thread during construction. clearMediaFolder deletes the entries of the tablet
 * client's temporary directory.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;

final class MediaFolderCleaner
{
	final MainTMS tms;
	final ProgressPanel store;
	final DcpCreationPanel owner;

	int     			    retryCount = 1;
    private Thread 		    worker;

    MediaFolderCleaner(final MainTMS mainTms, final DcpCreationPanel owner, final ProgressPanel previewWidget)
	{

		tms = mainTms;
		store = previewWidget;
		this.owner = owner;

		// The fields are assigned before the thread starts, so the task sees them set even though
		// the constructor has not yet returned.
		worker = new Thread(new SourceTransferTask(this));
		worker.start();
	}

	/**
	 * Deletes every file of the media folder.
	 */
	void clearMediaFolder()
	{
		try
		{
			// listFiles gives null for a missing or unreadable directory; the resulting exception
			// is caught and logged.
			final File[]	files = TabletWebServiceClient.TEMP_DIR.listFiles();
			
			for (final File file : files)
			{
				// Only top-level entries are removed, since File.delete does not recurse and fails
				// on a non-empty directory.
				file.delete();
			}
		}
		catch (final Exception error)
		{
			LogManager.logError(error.toString());
		}
	}
}
