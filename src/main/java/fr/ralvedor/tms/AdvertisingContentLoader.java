package fr.ralvedor.tms;

import com.enterprisedt.net.ftp.FTPClient;

import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.webservice.weischer.modele.response.FileList;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * Downloads advertising content for a screen.
 */
public final class AdvertisingContentLoader {

    MainTMS mainTms;
    ArrayList<FileList> fileLists;
    ItemDetails database;
    /**
     * Resolved once, when the class is loaded.
     */
    static final String contentDirectory = System.getProperty("java.io.tmpdir") + File.separator + "CDSadvertisingContent";
    ArrayList<ContentList2> contents;
    FTPClient ftpClient = new FTPClient();
    FTPClient secondaryFtpClient = new FTPClient();
    Salle screen;
    WeischerScheduler refresher;

    /**
     * Constructeur.
     * 
     * @param a la fenêtre principale du TMS
     * @param c les préférences de l'appliction
     * @param list la liste des fichiers à télécharger depuis le FTP Weischer 
     */
    public AdvertisingContentLoader(WeischerScheduler refresher, MainTMS a, TmsModelFacade c, ArrayList<FileList> list, ArrayList<ContentList2> content, Salle screen) {
        this.mainTms = a;
        this.database = a.getWeischerDetails();
        this.fileLists = list;
        this.contents = content;
        this.screen = screen;
        this.refresher = refresher;
    }

    /**
     * Télécharge un fichier dans le répertoire temporaire des contenus, sauf s'il y est déjà avec la bonne taille.
     */
    void downloadContent(String source, String folder, String fileName, long size) {
        FileDownloader downloader = new FileDownloader();
        File directory = new File(contentDirectory);
        File folderDirectory = new File(contentDirectory + File.separator + folder);
        File target = new File(contentDirectory + File.separator + folder + File.separator + fileName);
        // Folder or file names whose ".." segments or absolute parts would lead outside the
        // content directory make the call return without downloading. For example, folder "../x"
        // is rejected.
        if (!isWithin(directory, folderDirectory) || !isWithin(folderDirectory, target)) {
            return;
        }
        // mkdir makes one level only, so the base directory is created before the folder inside
        // it.
        if (!directory.exists()) {
            directory.mkdir();
        }
        if (!folderDirectory.exists()) {
            folderDirectory.mkdir();
        }
        // A file already present with the expected size is kept without checking its content. Any
        // other length, including 0 for a missing file, triggers a new download over it.
        if (!target.exists() || target.length() != size) {
            downloader.downloadToFile(source, target);
        }
    }

    /**
     * Both paths are made absolute and normalized before the prefix test. Path.startsWith compares
     * whole name elements, so ".../CDSadvertisingContentX" is not within
     * ".../CDSadvertisingContent".
     */
    private static boolean isWithin(File base, File file) {
        Path basePath = base.toPath().toAbsolutePath().normalize();
        return file.toPath().toAbsolutePath().normalize().startsWith(basePath);
    }
}
