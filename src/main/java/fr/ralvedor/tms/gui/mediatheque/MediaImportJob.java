package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

/**
 * Import de médias en tâche de fond : les fichiers des médias sont copiés et mis à disposition,
 * puis les médias enregistrés (MediaImportTask). La progression s'affiche sur la médiathèque,
 * qui est prévenue à la fin.
 */
final class MediaImportJob {

    final MainTMS tms;
    /** Progression affichée pendant l'import. */
    final ProgressPanel progressA;
    /** Médias à importer. */
    final ArrayList<MediaInfo> progressB;
    /** Médiathèque prévenue de chaque média importé. */
    final MediaLibraryPanel taskHandler;

    MediaImportJob(MainTMS tms, ProgressPanel progress, ArrayList<MediaInfo> medias, MediaLibraryPanel handler) {
        this.tms = tms;
        this.progressA = progress;
        this.progressB = medias;
        this.taskHandler = handler;
    }

    /** Lance l'import sur son propre thread. */
    final void start() {
        new Thread(new MediaImportTask(this), "media-import").start();
    }
}
