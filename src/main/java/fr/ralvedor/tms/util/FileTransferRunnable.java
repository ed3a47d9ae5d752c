/*
 * Writes the playlist content as a UTF-8 .xml file into the target directory on a worker thread,
 * asking the operator on the Swing event thread before an existing file is overwritten. When
 * distribution is requested, the content just written is parsed against the model's schedules, and
 * each entry of kind 2 is handed to the distributor with the transfer's date and flags. The
 * progress listener is started first and reset in every outcome, and failures are reported through
 * HypervisorDao.showError.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

final class FileTransferRunnable implements Runnable {
    final FileTransfer transfer;

    /**
     * Initializes a new FileTransferRunnable object
     *
     * @param transfer the FileTransfer that creates this FileTransferRunnable
     */
    FileTransferRunnable(FileTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        try {
            this.transfer.listener.startTask(500L, true, 0, null);
            // The path joins the directory, the platform separator, the name and ".xml"; a
            // directory /tmp and the name show1 give /tmp/show1.xml.
            File file = new File(this.transfer.file + File.separator + this.transfer.fileName + ".xml");
            boolean doIt = false;
            if (file.exists()) {
                ReplaceFileConfirmTask confirm;
                // invokeAndWait blocks this worker until the dialog closes on the event thread, so
                // confirmed is read only after the operator answers; a "no" leaves doIt false and
                // skips writing, distribution and the done message.
                SwingUtilities.invokeAndWait(confirm = new ReplaceFileConfirmTask(this.transfer, (byte) 0));
                if (confirm.confirmed) {
                    doIt = true;
                }
            } else {
                doIt = true;
            }
            if (doIt) {
                this.transfer.output = new FileOutputStream(file);
                try {
                    // The stream is closed in finally even when write throws, so the file is
                    // released before the exception reaches the outer catch.
                    byte[] buffer = this.transfer.content.getBytes("UTF-8");
                    if (buffer != null) {
                        this.transfer.output.write(buffer);
                    }
                } finally {
                    this.transfer.output.close();
                }
                if (this.transfer.distribute) {
                    String showText = this.transfer.content;
                    Vector sched = this.transfer.main.getModel().getSchedules();
                    // The in-memory content is parsed rather than the file being read back.
                    ShowInfo2 show = HypervisorDao.parseCompositionPlaylist(showText, null, sched, false);
                    Vector entries = show.getEntries();
                    Iterator it = entries.iterator();
                    while (it.hasNext()) {
                        ScheduleRow entry = (ScheduleRow) it.next();
                        if (entry.getKind() == 2) {
                            this.transfer.distributor.addPlaylistTransfer(entry.getPayload(), entry.getTitle(), this.transfer.date, this.transfer.ignoreErrors, this.transfer.verbose, null,
                                null, false);
                        }
                    }
                }
                // The done message is posted without waiting, so this thread goes on to reset the
                // listener while the dialog is still open.
                SwingUtilities.invokeLater(new FileTransferDoneNotifier(this));
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, this.transfer.main);
        } finally {
            // Runs after success, a declined replacement and a failure alike.
            this.transfer.listener.resetTask();
        }
    }
}
