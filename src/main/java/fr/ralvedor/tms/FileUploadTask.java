package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.database.HypervisorDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * Tâche répétitive qui envoie aux salles les KDMs pas encore transmis.
 */
final class FileUploadTask extends TimerTask {

    private ClientHypervisorScheduler scheduler;

    /**
     * Constructeur.
     * 
     * @param s le planificateur qui lance l'envoi
     */
    FileUploadTask(ClientHypervisorScheduler s) {
        super();
        this.scheduler = s;
    }

    @Override
    public final void run() {
        // Without a hypervisor client nothing is sent.
        if (scheduler.hypervisor == null) {
            return;
        }
        // Construire un map qui associe chaque salle à la liste de ses KDMs à uploader
        HashMap<Salle, ArrayList<File>> rowsToUpload = new HashMap<Salle, ArrayList<File>>();
        ArrayList<Salle> screens = scheduler.mainTms.getRooms();
        // Every list is created before any KDM is added, so a screen that is also another screen's
        // linked screen never loses files to a later put.
        for (Salle screen : screens) {
            // Ajouter les KDMs de cette salle
            rowsToUpload.put(screen, new ArrayList<File>());
            // Préparer aussi la liste de la salle liée
            if (screen.hasParentScreen()) {
                Salle otherScreen = screen.getParent();
                rowsToUpload.put(otherScreen, new ArrayList<File>());
            }
        }
        // Parcourir les KDMs connus et les classer par salle
        Database database = scheduler.mainTms.getDatabase();
        ArrayList<KdmEntry> rows = ScheduleDao.loadAllRows(database, scheduler.mainTms);
        for (KdmEntry row : rows) {
            // Ne garder que les KDMs au statut 0, ou au statut 4 s'ils ne sont pas présents
            if (row.getStatus() != 0
                    && (row.getStatus() != 4
                        || row.isPresent())
            ) {
                continue;
            }
            // A KDM without an origin is skipped. The origin must be one of the screens or linked
            // screens put in the map above.
            Salle correctScreen = row.getOrigin();
            if (correctScreen == null) {
                continue;
            }
            // Trouver le fichier du KDM et l'ajouter au map de la salle qu'il concerne
            File kdm = row.getFile();
            ArrayList<File> fileList = rowsToUpload.get(correctScreen);
            fileList.add(kdm);
        }
        // Envoyer chaque KDM à la salle concernée
        boolean kdmFound = false;
        FileDownloader fd = new FileDownloader();
        // Each KDM is read fully into memory before upload. A failure on one file is reported and
        // the next file is tried.
        for (Salle screen : rowsToUpload.keySet()) {
            ArrayList<File> fileList = rowsToUpload.get(screen);
            for (File kdm : fileList) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    fd.copyFileToStream(kdm, stream, true);
                    byte[] fileContent = stream.toByteArray();
                    // Envoyer le KDM au serveur de la salle
                    screen.getServer().upload(fileContent);
                    KdmEntry kdmRow = HypervisorDao.readKdm(scheduler.mainTms, kdm);
                    // Set only after uploadKdm returned and the KDM was read, so the interface is
                    // not refreshed when every upload failed.
                    kdmFound = true;
                    // Enregistrer le KDM pour la salle concernée
                    scheduler.mainTms.getDatabase().saveKdm(screen, kdmRow.getCplUuid(),
                            kdmRow.getUuid(), kdmRow.getValidFrom(), kdmRow.getExpiration(),
                            kdmRow.getCplName(), kdm.getPath(), kdmRow.getIssuer(), true);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, scheduler.mainTms);
                }
            }
        }
        if (kdmFound) {
            // Relancer la mise à jour des KDMs dans l'interface
            scheduler.mainTms.reloadKdmRows();
        }
    }
}
