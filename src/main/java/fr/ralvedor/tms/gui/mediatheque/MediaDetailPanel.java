package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;

/**
 * Détail d'un média d'un TMS distant : l'affiche est d'abord rapatriée par le service des
 * tablettes dans la copie locale des fichiers du média, puis le détail s'affiche comme pour un
 * média local.
 */
final class MediaDetailPanel extends MediaDetailView {

    MediaDetailPanel(MainTMS mainTms, TabletWebServiceClient client, ProgressPanel progress, MediaInfo media,
            boolean modal, boolean remote) {
        super(mainTms, null, progress, media, modal, remote ? downloadPoster(mainTms, client, media) : null);
    }

    /** Copie locale de l'affiche, rapatriée si besoin ; null quand il n'y en a pas. */
    private static String downloadPoster(MainTMS mainTms, TabletWebServiceClient client, MediaInfo media) {
        if (client == null || media.getMediaPath() == null || media.getMediaPath().isEmpty()) {
            return null;
        }
        String local = FileUtils.getCopyPath(media, "ga", mainTms);
        if (local == null || local.isEmpty()) {
            return null;
        }
        if (new File(local).isFile() || client.downloadFile(media.getMediaPath(), local)) {
            return local;
        }
        return null;
    }
}
