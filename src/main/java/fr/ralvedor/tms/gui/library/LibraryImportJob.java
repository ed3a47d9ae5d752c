package fr.ralvedor.tms.gui.library;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Imports the KDMs of libraries for a remote cinema (tablet client): the KDM files that the
 * libraries keep in their "KDM" folder (see LogExporter) are fetched over FTP, then each one is
 * imported on the remote cinema. The panel is reloaded at the end. start() runs it on its own
 * thread.
 */
public final class LibraryImportJob {

    private final MainTMS tms;
    private final KdmManagerPanel panel;
    private final ProgressPanel progress;
    private final ArrayList<ServerConfig> libraries;
    /** Errors are logged rather than shown. */
    private final boolean silent;

    public LibraryImportJob(MainTMS tms, KdmManagerPanel panel, ProgressPanel progress,
            ArrayList<ServerConfig> libraries, boolean silent) {
        this.tms = tms;
        this.panel = panel;
        this.progress = progress;
        this.libraries = libraries;
        this.silent = silent;
    }

    public final void start() {
        Thread thread = new Thread(this::run);
        thread.start();
    }

    private void run() {
        File folder = new File(LogManager.getLogDirectory() + File.separator + "KDM" + File.separator + "Library");
        try {
            if (progress != null) {
                progress.startTask(0L, true, 0, null);
            }
            for (ServerConfig library : libraries) {
                for (File file : downloadKdms(library, folder)) {
                    ((TabletWebServiceClient) tms.getModel()).importKdm(file);
                    Files.deleteIfExists(file.toPath());
                }
            }
        } catch (Exception e) {
            if (silent) {
                LogManager.logHypervisorKdmError(e);
            } else {
                HypervisorDao.showError(e, tms);
            }
        } finally {
            if (progress != null) {
                progress.resetTask();
            }
        }
        SwingUtilities.invokeLater(() -> panel.receive(true));
    }

    /**
     * Copies into folder the KDM files found in the "KDM" folder of the library's FTP home (port
     * 21, ingest login), keeping only the files that read as KDMs. Returns the copied files.
     */
    public static ArrayList<File> downloadKdms(ServerConfig library, File folder) throws Exception {
        ArrayList<File> files = new ArrayList<File>();
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        FTPClient client = new FTPClient();
        client.setParserLocale(java.util.Locale.ENGLISH);
        client.setRemoteHost(library.getHost());
        client.setRemotePort(21);
        client.connect();
        try {
            client.login(library.getUsername(), library.getPassword());
            client.setType(FTPTransferType.BINARY);
            if (library.getHomePath() != null && !"".equals(library.getHomePath())) {
                client.chdir(library.getHomePath());
            }
            client.chdir("KDM");
            for (FTPFile remote : client.dirDetails(".")) {
                if (remote.isDir() || !remote.getName().toLowerCase().endsWith(".xml")) {
                    continue;
                }
                File local = new File(folder, remote.getName());
                client.get(local.getPath(), remote.getName());
                try (FileInputStream stream = new FileInputStream(local)) {
                    HypervisorDao.validateKdm(stream);
                    files.add(local);
                } catch (Exception notKdm) {
                    Files.deleteIfExists(local.toPath());
                }
            }
        } finally {
            client.quit();
        }
        return files;
    }
}
