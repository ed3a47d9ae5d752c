package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.library.LibraryImportJob;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Background task that imports the KDMs of a library into the KDM folder of the panel: the KDM
 * files of the library's "KDM" folder are fetched over FTP (LibraryImportJob.downloadKdms), then
 * the panel reads its folder again. The result is the list of imported files, or null on failure.
 */
final class LibraryImportTask extends BackgroundTask {

    private final KdmManagerPanel owner;
    private final ServerConfig library;

    LibraryImportTask(KdmManagerPanel owner, ServerConfig library) {
        this.owner = owner;
        this.library = library;
    }

    @Override
    public final Object doInBackground() {
        ArrayList<File> files = null;
        try {
            owner.progressPanel.startTask(0L, true, 0, null);
            files = LibraryImportJob.downloadKdms(library, new File(owner.getFolderPath()));
        } catch (Exception e) {
            HypervisorDao.showError(e, owner.tms);
        } finally {
            owner.progressPanel.resetTask();
        }
        SwingUtilities.invokeLater(() -> owner.receive(true));
        return files;
    }
}
