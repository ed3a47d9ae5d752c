package fr.ralvedor.tms.gui.creationDCP.controler;

import fr.ralvedor.tms.gui.creationDCP.DcpCreation;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.AsdcpChecker;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.FrameExtractor;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.LinuxImageConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.WindowsImageConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.MxfWriter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.J2kEncoder2;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.SafeMxfWriter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.ImageToJ2kConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.MediaItem;
import fr.ralvedor.tms.gui.creationDCP.controler.writer.OpenDcpWriter;
import fr.ralvedor.tms.gui.creationDCP.controler.process.ScheduleImporter;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe de creation de DCP
 * 
 */
public final class DcpCreator {

    private static String colorMatrix = "0.412390799265959"
            + "  0.357584339383878  0.180480788401834"
            + " 0.21263900587151 0.715168678767756 0.0721923153607337"
            + " 0.0193308187155918 0.119194779794626 0.950532152249661";

    // Stock sur une variable la valeur d'avancement
    private double progress = 0.0;

    // Repertoire des librairies externes requises
    public static String asdcplDir = "asdcplib";
    public static String openjpegDir = "openjpeg_v1_4_win32";
    public static String imageMagickDir = "ImageMagick-6.8.5-Q16";
    public static String ffmpegBinDir =
            "ffmpeg-2.8.4" + File.separator + "bin";
    public static String soxDir = "sox-14-4-0";
    public static String xercesDir = "xerces-c_2_8_0-x86-windows-vc_8_0";
    public static String openDcpBinDir =
            "OpenDCP-0.30.0" + File.separator + "bin";

    /**
     * Fonction de creation de DCP
     * 
     * @param dcpCreation La caisse a outil
     * @param destDir Repertoire de destination
     * @param sourcesDcpPath Chemin source du DCP
     * @param fileName Nom du DCP
     * @param channelLayout Layout audio du DCP
     * @param resolution Resolution du DCP (2K ou 4K)
     */
    public final void createDcp(DcpCreation dcpCreation, File destDir,
            File sourcesDcpPath, String fileName, int channelLayout,
            int resolution) {

        // Runs the whole pipeline on the calling thread, which blocks until the package is
        // written, sleeping 30 s between progress checks. Progress bands are: frame extraction
        // 0–20, j2k 20–50, video MXF 70, audio 80, XML 90, end 99. A failure sets the failed flag
        // and returns. A cancellation returns without setting it and leaves any temporary folders
        // that exist at that point.
        dcpCreation.setProgress(0);
        progress = 0.0;

        // Determine le repertoire de destination des images creees
        File imgTmpDir = new File(
                destDir.toString() + File.separator + "tif");
        // The tif folder holds extracted frames and the j2k folder their encoded versions. mkdir
        // returns false for a folder that already exists, and that folder is reused as is, so
        // leftover files are counted by the progress loops.
        File imgDestDir = new File(
                destDir.toString() + File.separator + "j2k");
        imgDestDir.mkdir();
        imgTmpDir.mkdir();

        // Definie les dimensions de l'image
        int width = 2048;
        // The default size is 2048 × 858. With the flat format selected it becomes 1998 × 1080.
        int height = 858;

        // Si le Flat est choisi
        if (dcpCreation.getConfig().getRatingEnabled()) {
            width = 1998;
            height = 1080;
        }

        // Si la resolution est en 4K
        if (!dcpCreation.getConfig().getActive()) {
            // For 4K both sides are doubled, giving 4096 × 1716, or 3996 × 2160 in flat format.
            // The same sizes are passed to the frame extractor.
            width *= 2;
            height *= 2;
        }

        // With the fixed-rate option the frame rate is 24 whatever the source. Otherwise it is
        // probed from the file, and that probed rate drives both the extraction and the bandwidth
        // scaling below.
        int frameRate;
        // Obtient le frame rate de la video
        if (dcpCreation.getConfig().getLossless())
            frameRate = 24;
        else
            frameRate = FrameExtractor.probeFrameRate(
                    dcpCreation.getMainFrame(), sourcesDcpPath.toString());

        // Obtient le nombre de frames attendus
        long durationS = AudioProcessor.probeDurationSeconds(
                dcpCreation.getMainFrame(), sourcesDcpPath.toString());

        dcpCreation.setStatus(Messages.getTransportMessage("MSG_EXTRACTION_IMAGE"));

        // Initialise la conversion des frames depuis les fichiers sources
        FrameExtractor imgExtr =
                new FrameExtractor(
                        dcpCreation.getMainFrame(),
                        sourcesDcpPath.getAbsolutePath(),
                        imgTmpDir.toString() + File.separator + "%08d.tif",
                        frameRate, width, height);

        // Conversion des frames depuis les fichiers sources
        imgExtr.startConversion();

        // Calcul le nombre d'images attendu
        int expectedImgs = (int) (frameRate * durationS);

        // expectedImgs is frames per second times probed seconds, for example 24 × 90 = 2160. The
        // do-while always sleeps at least once, so even a short source waits a full 30 s before
        // its end is noticed.
        do {
            // A zero expectedImgs, for example when the duration probe returns 0, skips the
            // progress update. This avoids dividing by zero; the bar stays where it was until the
            // extraction ends.
            if (expectedImgs != 0) {
                // Determine le nombre de fichier converti
                int currentImg = imgTmpDir.list().length;

                // Mise a jour de progress bar
                dcpCreation.setProgress(
                        (int) (progress + ((double) currentImg
                                / (double) expectedImgs) * 20.0));
            }

            // Pause de 30 secondes
            try {
                // The 30 s period sets both the progress refresh rate and the delay between the
                // end of a step and the start of the next one.
                Thread.sleep(30_000);
            } catch (Exception ex) {
                // An interrupted sleep is only logged and the loop keeps polling. Thread.sleep
                // clears the interrupt status when it throws, so the interrupt is not seen again
                // later.
                LogManager.logDcp(ex.getMessage());
            }

            // Verifie si la conversion est toujours en cours
        } while (imgExtr.isConverting());
        // Test si la conversion a echoue
        if (!imgExtr.isConverted()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 20%
        dcpCreation.setProgress(20);
        progress = 20.0;

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgTmpDir.listFiles();

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGES"));

        // Calcul le nombre d'instance a utiliser
        int instances = encoderThreadCount();

        // Calcul le Bandwidth selon la resolution du DCP
        int bandwidth = resolution == 4 ? ConfigSettings.getDcp4kBandwidth()
                : ConfigSettings.getDcp2kBandwidth();

        // Cas d'un FrameRate superieur a 24
        // Reduction de la qualite par proportionnalite au frame rate.
        if (frameRate > 24) {
            // Calcul le ratio de frame rate en par rapport a 24 fps
            float ratio = 24f / frameRate;
            // Logique de reduction de qualite
            bandwidth *= ratio;

            // Limite le bandwidth a 10
            if (bandwidth < 10) {
                // The floor of 10 applies only inside the above-24 fps branch. Below that rate the
                // configured value is used unchanged. The compound multiply truncates back to int:
                // 250 at 30 fps gives 200, and 100 at 25 fps gives 96. A low value such as 12 at
                // 48 fps would give 6 and is raised to 10.
                bandwidth = 10;
            }
        }

        // Convertis en j2k les fichiers tif
        J2kEncoder2 j2kencoder =
                new J2kEncoder2(dcpCreation.getMainFrame(),
                        imgTmpDir.toString(),
                        imgDestDir.toString(),
                        resolution == 4 ? "cinema4k" : "cinema2k", frameRate, instances,
                        bandwidth);
        // The encoder runs in the background. isRunning is polled below, and the tif folder must
        // stay untouched until it stops.
        j2kencoder.runInBackground();

        // Nombre d'images total
        int j2kFilesTotal = imgTmpDir.list().length;

        // The total is counted once, from the tif folder after extraction has finished. Progress
        // is 20 + converted / total × 30; for example, 1080 of 2160 files gives 35.
        do {
            // Determine le nombre de fichier converti
            int nbConverted = imgDestDir.list().length;
            // Determine l'avancement du processus
            int curProgress = (int) (progress + ((double) nbConverted
                    / (double) j2kFilesTotal) * 30.0);

            // Mise a jour de progress bar
            if (curProgress != 0) {
                dcpCreation.setProgress(curProgress);
            }

            // Pause de 30 secondes
            try {
                Thread.sleep(30_000);
            } catch (Exception ex) {
                LogManager.logDcp(ex.getMessage());
            }
        } while (j2kencoder.isRunning()); // Verifie si la conversion est
                                          // finie

        // Definie la progress bar a 50%
        dcpCreation.setProgress(50);

        // Supprime les tif inutiles
        directoryListing = imgTmpDir.listFiles();
        // The tif frames are no longer needed once the j2k encoder has stopped, so they go before
        // the MXF step to free disk space. File.delete removes a directory only when it is empty,
        // which is why the files are deleted first.
        for (File file : directoryListing) {
            file.delete();
        }

        // Supprime le repertoire temporaire
        imgTmpDir.delete();

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // Creation de la video en MXF
        SafeMxfWriter video =
                new SafeMxfWriter(dcpCreation.getMainFrame(),
                        imgDestDir.toString(),
                        destDir.toString() + File.separator + fileName
                                + "_video.mxf");

        // A cancellation here returns with the j2k folder still full, and does not mark the run as
        // failed.
        if (dcpCreation.isCancelled())
            return;

        // Encode la video en MXF
        if (!video.encodeChecked(frameRate)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 70%
        dcpCreation.setProgress(70);

        // Stock dans un tableau la liste des fichiers d'images
        directoryListing = imgDestDir.listFiles();
        // The j2k frames are removed only after the MXF has been written successfully. On a failed
        // encode they stay on disk.
        for (File file : directoryListing) {
            // Supprime les j2k inutiles
            file.delete();
        }

        // Supprime le repertoire temporaire
        imgDestDir.delete();

        if (dcpCreation.isCancelled())
            return;

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_EXTRACTION_AUDIO"));

        ArrayList<String> audioMxfs = new ArrayList<>();

        // Obtient le nombre de Canaux disponible
        int channelCount =
                AudioProcessor.probeChannelCount(dcpCreation.getMainFrame(),
                        sourcesDcpPath.toString());

        // When the source has no audio channel, this block is skipped and the package carries
        // video only, with an empty audio list.
        if (channelCount > 0) {
            // Definition du traitement de la concatination et du padding audio
            AudioProcessor audio =
                    new AudioProcessor(dcpCreation.getMainFrame(),
                            sourcesDcpPath.toString(),
                            destDir.toString() + File.separator + fileName
                                    + ".wav",
                            channelLayout);

            // Encodage de l'audio du DCP : Concatenation et padding
            audio.convertAndPad(channelCount, -1);

            if (dcpCreation.isCancelled())
                return;

            // Definie la progress bar a 80%
            dcpCreation.setProgress(80);

            // Definition de la creation du fichier MXF Audio
            MxfWriter audioMxf =
                    new MxfWriter(dcpCreation.getMainFrame(),
                            destDir.toString() + File.separator + fileName
                                    + ".wav",
                            destDir + File.separator + fileName + "_audio.mxf");

            audioMxf.encode(frameRate);

            // Supprime le fichier wav+padding
            new File(destDir.toString() + File.separator + fileName + ".wav")
                    .delete();

            // An empty output path is not added to the list. The package is then written without
            // an audio track instead of with a missing file.
            if (!"".equals(audioMxf.getOutputPath()))
                audioMxfs.add(audioMxf.getOutputPath());

        }

        // Definie la progress bar a 90%
        dcpCreation.setProgress(90);

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Fichier MXF de video
        ArrayList<String> videoMxfs = new ArrayList<>();
        videoMxfs.add(video.getOutputPath());

        // Definition du fichier Xml
        OpenDcpWriter dcp =
                new OpenDcpWriter(dcpCreation.getMainFrame(),
                        videoMxfs,
                        audioMxfs, fileName + "_", fileName + "_pkl",
                        dcpCreation.getConfig().getTypeName(), fileName,
                        Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                        destDir.toString(), false);

        // When the XML writer fails, the MXF files already written stay in destDir.
        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        // The writer leaves VOLINDEX.xml in destDir. The package keeps that file under the name
        // VOLINDEX with no extension. The rename result is not checked, and it runs only after
        // createDcp has returned true.
        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        if (dcpCreation.isCancelled())
            return;

        // lastOutputFile is a static field, shared by every AudioProcessor use in the process. It
        // is deleted only here, after the cancel check, so a cancelled run leaves it on disk.
        if (AudioProcessor.lastOutputFile != null
                && AudioProcessor.lastOutputFile.exists()) {
            AudioProcessor.lastOutputFile.delete();
        }

        // The last value set is 99, never 100.
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Fin de generation
        dcpCreation.setProgress(99);
    }

    /**
     * Uses one thread fewer than the available processors, kept between 1 and 4. For example, 1 or
     * 2 processors give 1 instance, 4 give 3, and 8 or more give 4. The same count feeds both the
     * j2k batch encoder and the fade conversion jobs.
     */
    private static int encoderThreadCount() {
        // Calcul le nombre d'instance a utiliser
        int threadCount = Runtime.getRuntime().availableProcessors() - 1;

        if (threadCount <= 0) {
            threadCount = 1;// minimum 1 seule instance
        }

        if (threadCount > 4) {
            threadCount = 4; // maximum 4 instances
        }
        return threadCount;
    }

    /**
     * Maps a channel count to the config's audio layout code: 1 → "10", 2 → "20", 6 → "51", 7 →
     * "61", 8 → "71". Any other count, such as 3, 4, 5 or more than 8, falls through the switch
     * and leaves the config unchanged.
     */
    private static void applyChannelLayout(int channelCount,
            DcpCreation dcpCreation) {
        // Definit la configuration audio selon le nombre de canaux
        switch (channelCount) {

            case 1:
                dcpCreation.getConfig().setChannelLayout("10");
                break;
            case 2:
                dcpCreation.getConfig().setChannelLayout("20");
                break;
            case 6:
                dcpCreation.getConfig().setChannelLayout("51");
                break;
            case 7:
                dcpCreation.getConfig().setChannelLayout("61");
                break;
            case 8:
                dcpCreation.getConfig().setChannelLayout("71");
                break;
        }

    }

    /**
     * Builds a stereo package from two video files, processing the left eye and then the right eye
     * with separate folders: ltif, lj2k, rtif and rj2k. The frame rate, the duration and the audio
     * all come from the left file only. Progress bands are: left extraction 0–10, left j2k 10–30,
     * right extraction 30–40, right j2k 40–60, MXF 70, audio 80–85, XML 95, end 99.
     */
    public final void createStereoDcp(DcpCreation dcpCreation, File destDir,
            File sourcedropLeftFile, File sourcedropRightFile,
            String fileName, int channelLayout, int resolution) {

        dcpCreation.setProgress(0);

        // Determine le repertoire de destination des images creees
        File imgTmpDir = new File(
                destDir.toString() + File.separator + "ltif");
        File imgDestDir = new File(
                destDir.toString() + File.separator + "lj2k");
        imgDestDir.mkdir();
        imgTmpDir.mkdir();

        // Definie les dimensions de l'image
        int width = 2048;
        int height = 858;

        // Si le Flat est choisi
        if (dcpCreation.getConfig().getRatingEnabled()) {
            width = 1998;
            height = 1080;
        }

        // Si la resolution est en 4K
        if (!dcpCreation.getConfig().getActive()) {
            width *= 2;
            height *= 2;
        }

        // Obtient le nombre de frames attendus
        long durationS = AudioProcessor.probeDurationSeconds(
                dcpCreation.getMainFrame(), sourcedropLeftFile.toString());

        int frameRate;
        // Obtient le frame rate de la video
        if (dcpCreation.getConfig().getLossless())
            frameRate = 24;
        else
            frameRate = FrameExtractor.probeFrameRate(
                    dcpCreation.getMainFrame(), sourcedropLeftFile.toString());

        dcpCreation.setStatus(Messages.getTransportMessage("MSG_EXTRACTION_IMAGE"));

        // Initialise la conversion des frames depuis les fichiers sources
        FrameExtractor imgExtr =
                new FrameExtractor(
                        dcpCreation.getMainFrame(),
                        sourcedropLeftFile.getAbsolutePath(),
                        imgTmpDir.toString() + File.separator + "%08d.tif",
                        frameRate, width, height);

        // Remet l'avancement a 0%
        progress = 0.0;

        // The progress field is instance state and is not local to this call. It is reset to 0
        // just above because an earlier run on the same object leaves it at its last base value,
        // for example 20 after createDcp.
        if (dcpCreation.isCancelled())
            return;

        // Conversion des frames depuis les fichiers sources
        imgExtr.startConversion();

        // Calcul le nombre d'images attendu
        int expectedImgs = (int) (frameRate * durationS);

        // expectedImgs comes from the left file's duration. The extraction counts for 10 points of
        // progress, for example 1200 of 2400 frames gives 5.
        do {
            if (expectedImgs != 0) {
                // Determine le nombre de fichier converti
                int currentImg = imgTmpDir.list().length;

                // Mise a jour de progress bar
                dcpCreation.setProgress(
                        (int) (progress + ((double) currentImg
                                / (double) expectedImgs) * 10.0));
            }

            // Pause de 30 secondes
            try {
                Thread.sleep(30_000);
            } catch (Exception ex) {
                LogManager.logDcp(ex.getMessage());
            }

            // Verifie si la conversion est toujours en cours
        } while (imgExtr.isConverting());
        // Test si la conversion a echoue
        if (!imgExtr.isConverted()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 10%
        progress = 10.0;
        dcpCreation.setProgress(10);

        if (dcpCreation.isCancelled())
            return;

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGES"));

        // Calcul le nombre d'instance a utiliser
        int instances = encoderThreadCount();

        // Calcul le Bandwidth selon la resolution du DCP
        int bandwidth = (resolution == 4 ? ConfigSettings.getDcp4kBandwidth()
                : ConfigSettings.getDcp2kBandwidth()) / 2;

        // Cas d'un FrameRate superieur a 24
        // Reduction de la qualite par proportionnalite au frame rate.
        if (frameRate > 24) {
            // Calcul le ratio de frame rate en par rapport a 24 fps
            float ratio = 24f / frameRate;
            // Logique de reduction de qualite
            bandwidth *= ratio;

            // Limite le bandwidth a 10
            if (bandwidth < 10) {
                // Each eye starts from half the configured bandwidth, before the frame-rate
                // scaling and the floor of 10. For example, 250 halves to 125, and at 48 fps that
                // becomes 62.
                bandwidth = 10;
            }
        }

        // Convertis en j2k les fichiers tif
        J2kEncoder2 j2kencoder =
                new J2kEncoder2(dcpCreation.getMainFrame(),
                        imgTmpDir.toString(),
                        imgDestDir.toString(),
                        resolution == 4 ? "cinema4k" : "cinema2k", frameRate, instances,
                        bandwidth);
        j2kencoder.runInBackground();

        int j2kFilesTotal = imgTmpDir.list().length;

        // Progress is 10 + converted / total × 20 for the left eye. The right eye uses the same
        // formula on top of 40.
        do {

            // Determine le nombre de fichier converti
            int nbConverted = imgDestDir.list().length;
            // Determine l'avancement du processus
            int curProgress = (int) (progress + ((double) nbConverted
                    / (double) j2kFilesTotal) * 20.0);

            // Mise a jour de progress bar
            if (curProgress != 0) {
                dcpCreation.setProgress(curProgress);
            }

            // Pause de 30 secondes
            try {
                Thread.sleep(30_000);
            } catch (Exception ex) {
                LogManager.logDcp(ex.getMessage());
            }

        } while (j2kencoder.isRunning());

        progress = 30.0;
        dcpCreation.setProgress(30);

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgTmpDir.listFiles();
        // The left tif frames go as soon as they are encoded. The left j2k frames stay until the
        // stereo MXF has been written, because that MXF needs both eyes.
        for (File file : directoryListing) {
            // Supprime les tif inutiles
            file.delete();

        }
        // Supprime le repertoire temporaire
        imgTmpDir.delete();

        // Determine le repertoire de destination des images creees de droite
        File rightTmpDir = new File(destDir.toString() + File.separator + "rtif");
        // The right-eye folders are created only after the left tif folder is removed. At the
        // peak, disk use is the left j2k frames plus the right tif and j2k frames.
        File rightDestDir = new File(destDir.toString() + File.separator + "rj2k");
        rightDestDir.mkdir();
        rightTmpDir.mkdir();

        // The right extractor gets the frame rate and size that were fixed for the left eye, so
        // both eyes match frame for frame in count and size.
        dcpCreation.setStatus(Messages.getTransportMessage("MSG_EXTRACTION_IMAGE"));

        // Initialise la conversion des frames depuis les fichiers sources
        imgExtr = new FrameExtractor(
                dcpCreation.getMainFrame(),
                sourcedropRightFile.getAbsolutePath(),
                rightTmpDir.toString() + File.separator + "%08d.tif",
                frameRate, width, height);

        if (dcpCreation.isCancelled())
            return;

        // Conversion des frames depuis les fichiers sources
        imgExtr.startConversion();
        // Calcul le nombre d'images attendu
        expectedImgs = (int) (frameRate * durationS);

        // The expected count is recomputed from the left duration. The right file's own length is
        // not probed.
        do {
            if (expectedImgs != 0) {
                // Determine le nombre de fichier converti
                int currentImg = rightTmpDir.list().length;

                // Mise a jour de progress bar
                dcpCreation.setProgress(
                        (int) (progress + ((double) currentImg
                                / (double) expectedImgs) * 10.0));
            }

            // Pause de 30 secondes
            try {
                Thread.sleep(30_000);
            } catch (Exception ex) {
                LogManager.logDcp(ex.getMessage());
            }

            // Verifie si la conversion est toujours en cours
        } while (imgExtr.isConverting());
        // Test si la conversion a echoue
        if (!imgExtr.isConverted()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 40%
        progress = 40.0;
        dcpCreation.setProgress(40);

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGES"));

        // Convertis en j2k les fichiers tif
        j2kencoder =
                new J2kEncoder2(dcpCreation.getMainFrame(),
                        rightTmpDir.toString(),
                        rightDestDir.toString(),
                        resolution == 4 ? "cinema4k" : "cinema2k", frameRate, instances,
                        bandwidth);
        // This encoder uses the same bandwidth and instance count as the left eye.
        j2kencoder.runInBackground();

        j2kFilesTotal = rightTmpDir.list().length;

        do {

            // Determine le nombre de fichier converti
            int nbConverted = rightDestDir.list().length;
            // Determine l'avancement du processus
            int curProgress = (int) (progress + ((double) nbConverted
                    / (double) j2kFilesTotal) * 20.0);

            // Mise a jour de progress bar
            if (curProgress != 0) {
                dcpCreation.setProgress(curProgress);
            }

            // Pause de 30 secondes
            try {
                Thread.sleep(30_000);
            } catch (Exception ex) {
                LogManager.logDcp(ex.getMessage());
            }

        } while (j2kencoder.isRunning());

        progress = 60.0;
        dcpCreation.setProgress(60);

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // Creation de la video en MXF
        AsdcpChecker video =
                new AsdcpChecker(
                        dcpCreation.getMainFrame(),
                        true,
                        imgDestDir.toString(),
                        rightDestDir.toString(),
                        destDir.toString() + File.separator + fileName
                                + "_video.mxf");

        // A cancellation here leaves both j2k folders and the right tif folder on disk.
        if (dcpCreation.isCancelled())
            return;

        // Encode la video en MXF
        if (!video.encodeMxf(frameRate)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 70%
        dcpCreation.setProgress(70);

        // Stock dans un tableau la liste des fichiers d'images
        directoryListing = imgDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        // Stock dans un tableau la liste des fichiers d'images
        directoryListing = rightDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        // Supprime les tif inutiles
        directoryListing = rightTmpDir.listFiles();
        for (File file : directoryListing) {
            file.delete();
        }

        // Supprime les repertoires temporaires
        imgDestDir.delete();
        imgTmpDir.delete();
        rightDestDir.delete();
        rightTmpDir.delete();

        dcpCreation.setStatus(Messages.getTransportMessage("MSG_EXTRACTION_AUDIO"));

        if (dcpCreation.isCancelled())
            return;

        ArrayList<String> audioMxfs = new ArrayList<>();

        // Obtient le nombre de Canaux disponible
        int channelCount;

        // The audio is taken from the left file only. The right file's audio is not used.
        channelCount =
                AudioProcessor.probeChannelCount(dcpCreation.getMainFrame(),
                        sourcedropLeftFile.toString());

        if (channelCount > 0) {
            // Definition du traitement de la concatination et du padding audio
            AudioProcessor audio =
                    new AudioProcessor(dcpCreation.getMainFrame(),
                            sourcedropLeftFile.toString(),
                            destDir.toString() + File.separator + fileName
                                    + ".wav",
                            channelLayout);

            // Encodage de l'audio du DCP : Concatenation et padding
            audio.convertAndPad(channelCount, -1);

            // Definie la progress bar a 80%
            dcpCreation.setProgress(80);

            if (dcpCreation.isCancelled())
                return;

            // Definie la progress bar a 85%
            dcpCreation.setProgress(85);

            // Definition du fichier MXF Audio
            MxfWriter audioMxf =
                    new MxfWriter(
                            dcpCreation.getMainFrame(),
                            destDir.toString() + File.separator + fileName
                                    + ".wav",
                            destDir + File.separator + fileName + "_audio.mxf");
            audioMxf.encode(frameRate);

            // Supprime le fichier wav+padding
            new File(destDir.toString() + File.separator + fileName + ".wav")
                    .delete();

            if (!"".equals(audioMxf.getOutputPath()))
                audioMxfs.add(audioMxf.getOutputPath());
        }

        // Definie la progress bar a 95%
        dcpCreation.setProgress(95);

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Fichier MXF de video
        ArrayList<String> videoMxfs = new ArrayList<>();
        videoMxfs.add(video.getOutputPath());

        // Definition du fichier Xml et PKL a generer
        OpenDcpWriter dcp = new OpenDcpWriter(
                dcpCreation.getMainFrame(),
                videoMxfs,
                audioMxfs, fileName + "_",
                fileName + "_pkl", dcpCreation.getConfig().getTypeName(), fileName,
                Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                destDir.toString(), true);

        // The last writer argument is true in the stereo variants and false in the mono ones.
        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        // Si l'utilisateur a annule le processus
        if (dcpCreation.isCancelled())
            return;

        if (AudioProcessor.lastOutputFile != null
                && AudioProcessor.lastOutputFile.exists()) {
            AudioProcessor.lastOutputFile.delete();
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Fin de generation
        dcpCreation.setProgress(99);
    }

    /**
     * Creation d'un DCP stereo avec fondus a partir d'une image par oeil
     * 
     * @param dcpCreation Objet de la caisse a outils
     * @param destDir Emplacement du dossier de destination
     * @param sourcedropLeftFile Fichier source de l'image de gauche
     * @param sourcedropRightFile Fichier source de l'image de droite
     * @param durationS Duree en secondes de la video
     * @param fileName Nom du DCP
     * @param resolution Resolution du DCP (2K ou 4K)
     */
    public final void createFadedStereoDcp(DcpCreation dcpCreation,
            File destDir,
            File sourcedropLeftFile, File sourcedropRightFile, int durationS,
            String fileName, int resolution) {

        // Fait remonter la progression de la creation DCP a 0
        dcpCreation.setProgress(0);

        // Determine le repertoire des images
        File imagesTifDir =
                new File(destDir.toString() + File.separator + "rgb");

        // Determine le repertoire de destination des images creees de gauche
        File imgDestDir =
                new File(destDir.toString() + File.separator + "leftj2k");

        // Determine le repertoire des frames DebutFondu
        File imagesFdTifDir = null;
        // Builds a stereo package from one still image per eye. Each still is encoded once and
        // then copied for every frame. The fades are rendered frame by frame by ConversionJob
        // threads. The frame rate is fixed at 24 throughout, and no audio is written.
        File imagesFdJ2kDir = null;
        File imagesFdGj2kDir = null;
        File imagesFdDir = null;

        // The fade folders exist only for a non-zero fade. Every later fade step tests imagesFdDir
        // or imagesFfDir for null, so these must stay null when the fade is off.
        if (dcpCreation.getConfig().getReelLength() != 0) {
            imagesFdDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeBegin");
            imagesFdTifDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "rgb");
            imagesFdJ2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "j2k");
            imagesFdGj2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "Gj2k");
            // mkdir creates one level only, so the parent folder fadeBegin is made before its
            // subfolders.
            imagesFdDir.mkdir();
            imagesFdTifDir.mkdir();
            imagesFdJ2kDir.mkdir();
            imagesFdGj2kDir.mkdir();
        }

        // Determine le repertoire des frames FinFondu
        File imagesFfDir = null;
        File imagesFfTifDir = null;
        File imagesFfJ2kDir = null;
        File imagesFfGj2kDir = null;

        if (dcpCreation.getConfig().getStartFrame() != 0) {
            imagesFfDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeEnd");
            // The parent folder fadeEnd is created before its subfolders for the same one-level
            // reason.
            imagesFfDir.mkdir();
            imagesFfTifDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "rgb");
            imagesFfJ2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            imagesFfGj2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "Gj2k");
            imagesFfGj2kDir.mkdir();
            imagesFfJ2kDir.mkdir();
        }

        imgDestDir.mkdir();
        imagesTifDir.mkdir();

        MediaItem media;

        // Definie le convertisseur selon le systeme
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            // The converter is chosen from os.name: any value containing "Windows" picks the
            // Windows converter, which also takes the main frame. Every other system gets the
            // Linux converter.
            media = new WindowsImageConverter(
                    dcpCreation.getMainFrame(), "",
                    "off", 16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        } else {
            media = new LinuxImageConverter(
                    "", "off", 16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le profil de l'image
        ImageToJ2kConverter imgConv =
                new ImageToJ2kConverter(dcpCreation.getMainFrame(), "",
                        imgDestDir.toString() + File.separator + "000001.j2k",
                        "cinema2K", 24);
        // The profile is cinema2K unless the resolution is exactly 4. Any other resolution value
        // stays at 2K.
        if (resolution == 4) {
            imgConv.setProfile("cinema4K");
        }

        // Definie le chemin des images source
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        media.setSourcePath(sourcedropLeftFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en tiff
        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Fait remonter la progression de la creation DCP a 20%
        dcpCreation.setProgress(20);

        // The j2k converter takes as its source the tif that was just written. Its output name is
        // then derived from the tif name.
        imgConv.setSourcePath(media.filePath().toString());
        String name = media.fileName();

        // Remplace l'extension de l'image
        name = name.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestDir.toString()
                + File.separator
                + name.toString());

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Fait remonter la progression de la creation DCP a 40%
        dcpCreation.setProgress(40);

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        // Definie le nombre d'images restantes
        int imgRestant = 24 * (durationS
                - dcpCreation.getConfig().getReelLength()
                - dcpCreation.getConfig().getStartFrame());

        // Fichier de reference pour la copie
        File j2cReference = new File(imgConv.getOutputPath());
        // The name is taken from the encoded file, for example 000001.j2k, and the copies below
        // are numbered from it.
        name = j2cReference.getName();

        // Copie le fichier pour le nombre d'images restantes
        int currentIdx = 1;
        int nextIdx = 2;
        // This loop fills the rest of the video by copying the single encoded frame. It runs
        // imgRestant times, so the folder ends up with imgRestant copies plus the reference file.
        // For example, 10 s with a 2 s fade-in and a 1 s fade-out gives 24 × 7 = 168 copies. When
        // imgRestant is zero or negative, nothing is copied.
        while (currentIdx <= imgRestant) {
            // Each copy's name is derived from the previous one by replacing the first occurrence
            // of the current index with the next index. For example, 000001.j2k becomes
            // 000002.j2k, then 000003.j2k. Renaming the seed file changes every generated name.
            String nextName = name.replaceFirst(String.valueOf(currentIdx),
                    String.valueOf(nextIdx));
            ScheduleImporter.copyFile(imgDestDir + File.separator + name,
                    imgDestDir + File.separator + nextName);
            name = nextName;
            currentIdx++;
            nextIdx++;
        }

        // Cree le repertoire des j2k de l'image de droite
        File imgDestGj2kDir =
                new File(destDir.toString() + File.separator + "rightj2k");
        imgDestGj2kDir.mkdir();

        if (imagesFdDir != null) {

            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getReelLength();
            // fadeSeconds cannot be zero here, because the folder exists only for a non-zero fade.
            // The step spreads 100 over every fade frame; for example, a 2 s fade gives 48 frames
            // and a step of about 2.08.
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread (image de gauche)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFdJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                // Each job gets its own image converter and j2k converter, because both hold
                // per-object source and output paths. Sharing one pair between threads would let
                // one job overwrite another's paths. The job receives its index and the total
                // instance count so that it can pick its share of the fade frames, plus 24 fps and
                // the fade length in seconds.
                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdJ2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                // All jobs are created before any is started. The waiting loop below tracks the
                // whole set.
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            // Completion is polled once a second until every job reports finished. There is no
            // time limit, so a job that never finishes keeps this loop running.
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);

            // The right-eye jobs below reuse imagesFdTifDir as their tif folder. They are built
            // and started only after every left-eye job has reported finished, so the two passes
            // never work in the same folder at once. Keep this order if the passes are ever run
            // together.
            fadeJobs.clear();

            // Boucle d'intialisation du tableau de Thread (image de droite)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(sourcedropRightFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropRightFile.getAbsolutePath(),
                                imagesFdGj2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                // The right-eye fade job writes to the Gj2k folder but shares the rgb tif folder
                // with the left-eye pass. That sharing is why the left pass is awaited first.
                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdGj2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone2 = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone2 = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone2 = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone2);
        }

        // The fade-out jobs get 0.0 and the negated step, while the fade-in jobs get 100.0 and the
        // positive step. Both sets are otherwise built the same way.
        if (imagesFfDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getStartFrame();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread (image de gauche)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(
                        sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFfJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfJ2kDir,
                                24, fadeSeconds, 0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);

            fadeJobs.clear();

            // Boucle d'intialisation du tableau de Thread (image de droite)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(
                        sourcedropRightFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropRightFile.getAbsolutePath(),
                                imagesFfGj2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfGj2kDir,
                                24, fadeSeconds, 0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone2 = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone2 = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone2 = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone2);
        }

        // Conversion de l'image de droite
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        // The same converter object is reused for the right still with the same tif path. The left
        // tif was already deleted, so the new file does not clash with it.
        media.setSourcePath(sourcedropRightFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        if (dcpCreation.isCancelled())
            return;

        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 60%
        dcpCreation.setProgress(60);

        // The j2k converter is reused for the right still, with its output sent to the right-eye
        // folder.
        imgConv.setSourcePath(media.filePath().toString());

        String gjn = media.fileName();

        // Remplace l'extension de l'image
        gjn = gjn.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestGj2kDir.toString()
                + File.separator
                + gjn.toString());

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 80%
        dcpCreation.setProgress(80);

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_DUPLICATION_IMAGE"));

        // Fichier de reference pour la copie
        j2cReference = new File(imgConv.getOutputPath());
        name = j2cReference.getName();

        // Copie le fichier pour le nombre d'images restantes
        currentIdx = 1;
        nextIdx = 2;
        // The right eye is filled with the same copy scheme and the same imgRestant count as the
        // left eye.
        while (currentIdx <= imgRestant) {
            String nextName = name.replaceFirst(String.valueOf(currentIdx),
                    String.valueOf(nextIdx));
            ScheduleImporter.copyFile(imgDestGj2kDir + File.separator + name,
                    imgDestGj2kDir + File.separator + nextName);
            name = nextName;
            currentIdx++;
            nextIdx++;
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // Creation des videos en MXF
        ArrayList<String> videoMxfs = new ArrayList<>();

        // The paths are added in the order begin, main, end. That list order is the order handed
        // to the package writer.
        if (imagesFdDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_BEGIN_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFdMxf =
                    new AsdcpChecker(dcpCreation.getMainFrame(),
                            true,
                            imagesFdJ2kDir.toString(),
                            imagesFdGj2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_BEGIN_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            // Fade segments are encoded at a fixed 24 fps.
            if (!videoFdMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Creation de la video en MXF
        AsdcpChecker videoMxf =
                new AsdcpChecker(
                        dcpCreation.getMainFrame(),
                        true,
                        imgDestDir.toString(),
                        imgDestGj2kDir.toString(),
                        destDir.toString() + File.separator + fileName
                                + "video_part.mxf");

        if (dcpCreation.isCancelled())
            return;

        // The main segment is given imgRestant as its frame count, so the fade frames are not
        // counted again.
        if (!videoMxf.encodeMxfWithDuration(imgRestant)) {
            dcpCreation.setFailed(true);
            return;
        }

        videoMxfs.add(videoMxf.getOutputPath());

        if (imagesFfDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_END_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFfMxf = new AsdcpChecker(dcpCreation.getMainFrame(),
                    true,
                    imagesFfJ2kDir.toString(),
                    imagesFfGj2kDir.toString(),
                    destDir.toString() + File.separator + fileName
                            + "_END_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFfMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Definie la progress bar a 90%
        dcpCreation.setProgress(90);

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        directoryListing = imgDestGj2kDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        if (imagesFdDir != null) {
            directoryListing = imagesFdJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFfDir != null) {
            directoryListing = imagesFfJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFdDir != null) {
            directoryListing = imagesFdJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }

            directoryListing = imagesFdGj2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFfDir != null) {
            directoryListing = imagesFfJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }

            directoryListing = imagesFfGj2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        // Supprime les repertoires temporaires
        if (imagesFdDir != null) {
            imagesFdTifDir.delete();
            imagesFdGj2kDir.delete();
            imagesFdJ2kDir.delete();
            imagesFdDir.delete();
        }

        if (imagesFfDir != null) {
            imagesFfTifDir.delete();
            imagesFfGj2kDir.delete();
            imagesFfJ2kDir.delete();
            imagesFfDir.delete();
        }

        imgDestGj2kDir.delete();
        imgDestDir.delete();
        imagesTifDir.delete();

        dcpCreation.setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Fichiers Audio MXF
        ArrayList<String> audioMxfs = new ArrayList<>();

        // Definition du fichier Xml et PKL a generer
        OpenDcpWriter dcp =
                new OpenDcpWriter(
                        dcpCreation.getMainFrame(),
                        videoMxfs, audioMxfs, fileName + "_",
                        fileName + "_pkl", dcpCreation.getConfig().getTypeName(),
                        fileName,
                        Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                        destDir.toString(), true);

        // The audio list is empty, so the package is video only.
        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Si l'utilisateur a decide d'annuler la creation
        if (dcpCreation.isCancelled())
            return;

        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Fait remonter la progression de la creation DCP a 99%
        dcpCreation.setProgress(99);
    }

    /**
     * Creation d'un DCP avec fondus a partir d'une image et de fichiers audio
     * 
     * @param dcpCreation Objet de la caisse a outils
     * @param destDir Emplacement du dossier de destination
     * @param sourceFile Fichier source de l'image
     * @param durationS Duree en secondes de la video
     * @param audioFiles Fichiers audio sources
     * @param fileName Nom du DCP
     * @param channelLayout Layout audio du DCP
     * @param resolution Resolution du DCP (2K ou 4K)
     */
    public final void createFadedDcpWithAudioList(DcpCreation dcpCreation,
            File destDir, File sourceFile, int durationS,
            List<File> audioFiles, String fileName, int channelLayout,
            int resolution) {

        // Builds a mono package from one still image and from audio files. Video and audio are
        // each split into begin, main and end segments whose frame counts match. Progress is 20
        // after the tif, 60 after video, 80 after audio, and 99 at the end.
        dcpCreation.setProgress(0);

        // Determine le repertoire des frames DebutFondu
        File imagesFdTifDir = null;
        File imagesFdJ2kDir = null;
        File imagesFdDir = null;

        if (dcpCreation.getConfig().getReelLength() != 0) {
            imagesFdDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeBegin");
            imagesFdTifDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "rgb");
            imagesFdJ2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "j2k");
            imagesFdDir.mkdir();
            imagesFdTifDir.mkdir();
            imagesFdJ2kDir.mkdir();
        }

        // Determine le repertoire des frames FinFondu
        File imagesFfDir = null;
        File imagesFfTifDir = null;
        File imagesFfJ2kDir = null;

        if (dcpCreation.getConfig().getStartFrame() != 0) {
            imagesFfDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeEnd");
            imagesFfDir.mkdir();
            imagesFfTifDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "rgb");
            imagesFfJ2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            imagesFfJ2kDir.mkdir();
        }

        // Determine le repertoire des images
        File imagesTifDir =
                new File(destDir.getAbsolutePath() + File.separator + "rgb");

        // Determine le repertoire de destination des images creees
        File imgDestDir =
                new File(destDir.getAbsolutePath() + File.separator + "j2k");
        imgDestDir.mkdir();
        imagesTifDir.mkdir();

        MediaItem media;
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            media =
                    new WindowsImageConverter(dcpCreation.getMainFrame(), "",
                            "off",
                            16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
        } else {
            media =
                    new LinuxImageConverter("", "off",
                            16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le profil de l'image
        ImageToJ2kConverter imgConv =
                new ImageToJ2kConverter(dcpCreation.getMainFrame(),
                        sourceFile.getAbsolutePath(),
                        imgDestDir.toString() + File.separator + "000001.j2k",
                        "cinema2K", 24);
        if (resolution == 4) {
            imgConv.setProfile("cinema4K");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le chemin des images source
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        media.setSourcePath(sourceFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en tiff
        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 20%
        dcpCreation.setProgress(20);

        imgConv.setSourcePath(media.filePath().toString());
        String name = media.fileName();

        // Remplace l'extension de l'image
        name = name.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestDir.toString()
                + File.separator
                + name.toString());

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        ArrayList<String> videoMxfs = new ArrayList<String>();

        if (imagesFdDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getReelLength();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<ConversionJob>();

            // Boucle d'intialisation du tableau de Thread
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {
                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(), "",
                                    "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }
                fadeMedia.setSourcePath(sourceFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourceFile.getAbsolutePath(),
                                imagesFdJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdJ2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);
        }

        if (imagesFfDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getStartFrame();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(),
                                    "", "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }

                fadeMedia.setSourcePath(sourceFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourceFile.getAbsolutePath(),
                                imagesFfJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfJ2kDir,
                                24, fadeSeconds, 0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_DUPLICATION_IMAGE"));

        // Definie le nombre d'images restantes
        int imgRestant =
                24 * (durationS - dcpCreation.getConfig().getReelLength()
                        - dcpCreation.getConfig().getStartFrame());

        // The three-argument checker is the mono form: one j2k folder and one output file.
        if (imagesFdDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_BEGIN_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFdMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            imagesFdJ2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_BEGIN_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFdMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // The main segment is written only when frames remain after the fades. For example, 5 s
        // with a 3 s fade-in and a 2 s fade-out gives 0, and then only the fade MXFs enter the
        // list.
        if (imgRestant > 0) {
            // Creation de la video en MXF
            AsdcpChecker videoMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            imgDestDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoMxf.encodeMxfWithDuration(imgRestant)) {
                dcpCreation.setFailed(true);
                return;
            }

            videoMxfs.add(videoMxf.getOutputPath());
        }

        if (imagesFfDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_END_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFfMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            imagesFfJ2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_END_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFfMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        // Supprime les repertoires temporaires
        if (imagesFdDir != null) {
            directoryListing = imagesFdJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFfDir != null) {
            directoryListing = imagesFfJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        // Gere l'audio a partir de ce stade
        dcpCreation.setProgress(60);

        // Fichiers Audio MXF
        ArrayList<String> audioMxfs = new ArrayList<String>();

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_EXTRACTION_AUDIO"));

        // Definition du fichier MXF audio
        fr.ralvedor.tms.gui.creationDCP.controler.audio.MxfWriter audio =
                new fr.ralvedor.tms.gui.creationDCP.controler.audio.MxfWriter(
                        dcpCreation.getMainFrame(),
                        null, destDir.toString(),
                        destDir + File.separator + fileName + "_audio.mxf");
        // This is the same path the constructor already received. The one writer is reused for
        // every segment, so its output path is set again before each writeMxf call, and each path
        // is added to audioMxfs right after a successful write.
        audio.setOutputPath(
                destDir + File.separator + fileName + "_audio.mxf");

        // A single file is treated as one multi-channel source and split into channels. Any other
        // count, including an empty list, takes the else branch, where each file is reduced to one
        // channel. An empty list reaches writeMxf with no inputs.
        if (audioFiles.size() == 1) {

            File referenceFile = audioFiles.get(0);

            if (dcpCreation.isCancelled())
                return;

            // Obtient le nombre de Canaux disponible
            int channelCount = AudioProcessor.probeChannelCount(
                    dcpCreation.getMainFrame(), referenceFile.getAbsolutePath());

            // Traitement de l'audio source
            AudioProcessor audioProc =
                    new AudioProcessor(dcpCreation.getMainFrame(),
                            referenceFile.getAbsolutePath(),
                            destDir.toString()
                                    + File.separator + "audio.wav",
                            channelLayout);

            // Encodage de l'audio du DCP : Concatenation et padding
            if (!audioProc.convertAndPad(channelCount, durationS)) {
                dcpCreation.setFailed(true);
                return;
            }

            if (dcpCreation.isCancelled())
                return;

            // Separation des canaux
            fr.ralvedor.tms.gui.creationDCP.controler.audio.ChannelSplitter chanSplitter =
                    new fr.ralvedor.tms.gui.creationDCP.controler.audio.ChannelSplitter(
                            dcpCreation.getMainFrame(), audioProc.getOutputPath(),
                            destDir.toString());

            // The split uses the probed channel count. The channel files are then found in destDir
            // and deleted after the MXF is written.
            if (!chanSplitter.splitChannels(channelCount)) {
                dcpCreation.setFailed(true);
                return;
            }

            // The config audio layout is set only after the split has succeeded and before the MXF
            // is written. Counts with no entry in applyChannelLayout leave the previous setting as
            // it was.
            applyChannelLayout(channelCount, dcpCreation);

            List<File> channelList = new ArrayList<>();

            // Recupere les fichiers des canaux
            channelList = chanSplitter.findChannelFiles();

            dcpCreation
                    .setStatus(
                            Messages.getTransportMessage("MSG_CONVERSION_AUDIO"));
            if (dcpCreation.isCancelled())
                return;

            audio.setFiles(channelList);

            // Creation du MXF audio selon la duree et les fondus
            if (imagesFdDir == null && imagesFfDir == null) {
                // This is the frame count for the whole duration at the fixed 24 fps, for example
                // 10 s → 240. The second flag is false here and true only for the fade segments.
                // The third flag is false in this single-file branch and true in the multi-file
                // branch.
                if (!audio.writeMxf(durationS * 24, false, false)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());
            } else {
                if (imagesFdDir != null) {

                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_BEGIN_audio.mxf");

                    if (!audio
                            .writeMxf(dcpCreation.getConfig().getReelLength()
                                    * 24,
                                    true, false)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
                // The audio segments are cut to the same frame counts as the video segments, so
                // the reels line up. For example, 10 s with a 2 s fade-in and a 1 s fade-out gives
                // 48 + 168 + 24 = 240 frames, which equals 10 × 24.
                int currAudioDur = (durationS
                        - dcpCreation.getConfig().getReelLength()
                        - dcpCreation.getConfig().getStartFrame()) * 24;

                audio.setOutputPath(destDir + File.separator + fileName
                        + "_audio.mxf");

                if (!audio.writeMxf(currAudioDur, false, false)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());

                if (imagesFfDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_END_audio.mxf");

                    if (!audio.writeMxf(
                            dcpCreation.getConfig().getStartFrame() * 24, true,
                            false)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
            }

            // Supprime les fichiers temporaires
            for (File fileToDelete : channelList) {
                fileToDelete.delete();
            }

            // Supprime les fichiers temporaires a la session
            if (AudioProcessor.lastOutputFile != null) {
                AudioProcessor.lastOutputFile.delete();
            }

            // Supprime le fichier wav+padding
            new File(audioProc.getOutputPath()).delete();
        } else {
            dcpCreation
                    .setStatus(Messages.getTransportMessage("MSG_CONVERSION_AUDIO"));
            ArrayList<File> arrayList = new ArrayList<>();
            int filesIdx = 1;
            for (File file : audioFiles) {
                // Audio obtenu en wav
                File wavFile = new File(destDir.getPath() + File.separator
                        + "audio" + filesIdx + ".wav");

                // Concatene le wav
                AudioProcessor audioProc =
                        new AudioProcessor(dcpCreation.getMainFrame(),
                                file.getAbsolutePath(),
                                wavFile.getAbsolutePath(),
                                channelLayout);

                // Si l'utilisateur a annule la creation
                if (dcpCreation.isCancelled())
                    return;

                // Canal d'audio forcement 1
                if (!audioProc.convertAndPad(1, durationS)) {
                    dcpCreation.setFailed(true);
                    return;
                }
                // A failed conversion ends the run here, as in the single-file
                // branch. Each input is forced to one channel and padded to durationS. The wav
                // files are numbered audio1.wav, audio2.wav and so on in list order, and that
                // order becomes the channel order passed to the writer.
                arrayList.add(new File(audioProc.getOutputPath()));
                filesIdx++;
            }

            // Si l'utilisateur a decide d'annuler la creation
            if (dcpCreation.isCancelled())
                return;

            audio.setFiles(arrayList);
            if (imagesFdDir == null && imagesFfDir == null) {
                // The third flag is true because the inputs are separate mono files.
                if (!audio.writeMxf(durationS * 24, false, true)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());
            } else {
                if (imagesFdDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_BEGIN_audio.mxf");

                    if (!audio
                            .writeMxf(
                                    dcpCreation.getConfig().getReelLength() * 24,
                                    true, true)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
                int currAudioDur = (durationS
                        - dcpCreation.getConfig().getReelLength()
                        - dcpCreation.getConfig().getStartFrame()) * 24;

                audio.setOutputPath(destDir + File.separator + fileName
                        + "_audio.mxf");

                if (!audio.writeMxf(currAudioDur, false, true)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());

                if (imagesFfDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_END_audio.mxf");

                    if (!audio.writeMxf(
                            dcpCreation.getConfig().getStartFrame() * 24, true,
                            true)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
            }

            for (File fileToDelete : arrayList) {
                fileToDelete.delete();
            }

            // Supprime les fichiers temporaires a la session
            if (AudioProcessor.lastOutputFile != null) {
                AudioProcessor.lastOutputFile.delete();
            }
        }

        dcpCreation.setProgress(80);

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Definition du fichier Xml et PKL a generer
        OpenDcpWriter dcp =
                new OpenDcpWriter(
                        dcpCreation.getMainFrame(),
                        videoMxfs, audioMxfs, fileName + "_",
                        fileName + "_pkl", dcpCreation.getConfig().getTypeName(),
                        fileName,
                        Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                        destDir.toString(), false);

        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        if (dcpCreation.isCancelled())
            return;

        // The temporary folders are deleted only after the XML has been written and the cancel
        // check has passed. A cancelled run keeps them.
        imagesTifDir.delete();
        imgDestDir.delete();
        if (imagesFdDir != null) {
            imagesFdTifDir.delete();
            imagesFdJ2kDir.delete();
            imagesFdDir.delete();
        }

        if (imagesFfDir != null) {
            imagesFfTifDir.delete();
            imagesFfJ2kDir.delete();
            imagesFfDir.delete();
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Definie la progress bar a 99%
        dcpCreation.setProgress(99);
    }

    /**
     * Creation d'un DCP avec fondus a partir d'une image
     * 
     * @param dcpCreation Objet de la caisse a outils
     * @param destDir Emplacement du dossier de destination
     * @param sourcedropLeftFile Fichier source de l'image
     * @param durationS Duree en secondes de la video
     * @param fileName Nom du DCP
     * @param resolution Resolution du DCP (2K ou 4K)
     */
    public final void createFadedDcp(DcpCreation dcpCreation, File destDir,
            File sourcedropLeftFile, int durationS,
            String fileName, int resolution) {

        // Fait remonter la progression de la creation DCP a 0
        dcpCreation.setProgress(0);

        // Determine le repertoire des frames DebutFondu
        File imagesFdDir = null;
        // Builds a mono package from one still image with optional fades and no audio. The frame
        // rate is fixed at 24.
        File imagesFdTifDir = null;
        File imagesFdJ2kDir = null;

        if (dcpCreation.getConfig().getReelLength() != 0) {
            imagesFdDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeBegin");
            imagesFdTifDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "rgb");
            imagesFdJ2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "j2k");
            imagesFdDir.mkdir();
            imagesFdTifDir.mkdir();
            imagesFdJ2kDir.mkdir();
        }

        // Determine le repertoire des frames FinFondu
        File imagesFfDir = null;
        File imagesFfTifDir = null;
        File imagesFfJ2kDir = null;

        if (dcpCreation.getConfig().getStartFrame() != 0) {
            imagesFfDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeEnd");
            imagesFfDir.mkdir();
            imagesFfTifDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "rgb");
            imagesFfJ2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            imagesFfJ2kDir.mkdir();
        }

        // Determine le repertoire des images
        File imagesTifDir =
                new File(destDir.getAbsolutePath() + File.separator + "rgb");

        // Determine le repertoire de destination des images creees
        File imgDestDir =
                new File(destDir.getAbsolutePath() + File.separator + "j2k");
        imgDestDir.mkdir();
        imagesTifDir.mkdir();

        MediaItem media;

        // Definie le convertisseur selon le systeme
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            media = new WindowsImageConverter(
                    dcpCreation.getMainFrame(), "",
                    "off", 16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        } else {
            media = new LinuxImageConverter(
                    "", "off", 16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le profil de l'image
        ImageToJ2kConverter imgConv =
                new ImageToJ2kConverter(dcpCreation.getMainFrame(),
                        sourcedropLeftFile.getAbsolutePath(),
                        imgDestDir.toString() + File.separator + "000001.j2k",
                        "cinema2K", 24);
        if (resolution == 4) {
            imgConv.setProfile("cinema4K");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le chemin des images source
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        media.setSourcePath(sourcedropLeftFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        // Encode l'image en tiff
        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        if (dcpCreation.isCancelled())
            return;

        // Fait remonter la progression de la creation DCP a 20%
        dcpCreation.setProgress(20);

        imgConv.setSourcePath(media.filePath().toString());
        String name = media.fileName();

        // Remplace l'extension de l'image
        name = name.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestDir.toString()
                + File.separator
                + name.toString());

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        if (dcpCreation.isCancelled())
            return;

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        // Creation des videos en MXF
        ArrayList<String> videoMxfs = new ArrayList<>();

        if (imagesFdDir != null) {

            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getReelLength();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFdJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdJ2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);
        }

        if (imagesFfDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getStartFrame();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia = new WindowsImageConverter(
                            dcpCreation.getMainFrame(), "", "off", 16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia = new LinuxImageConverter(
                            "", "off", 16, 0.454545, colorMatrix, 2.6,
                            "truecolor", "");
                }

                fadeMedia.setSourcePath(
                        sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFfJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfJ2kDir,
                                24, fadeSeconds, 0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_DUPLICATION_IMAGE"));

        // Definie le nombre d'images restantes
        int imgRestant = 24 * (durationS
                - dcpCreation.getConfig().getReelLength()
                - dcpCreation.getConfig().getStartFrame());

        dcpCreation.setProgress(60);

        if (imagesFdDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_BEGIN_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFdMxf =
                    new AsdcpChecker(dcpCreation.getMainFrame(),
                            imagesFdJ2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_BEGIN_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFdMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // Creation de la video en MXF
        AsdcpChecker videoMxf =
                new AsdcpChecker(
                        dcpCreation.getMainFrame(),
                        imgDestDir.toString(),
                        destDir.toString() + File.separator + fileName
                                + "_video.mxf");

        // Without remaining frames the main segment is skipped and its path is cleared, so only
        // the fade MXFs are listed.
        if (imgRestant > 0) {
            if (!videoMxf.encodeMxfWithDuration(imgRestant)) {
                dcpCreation.setFailed(true);
                return;
            }

            videoMxfs.add(videoMxf.getOutputPath());

            if (dcpCreation.isCancelled())
                return;
        } else {
            videoMxf.setOutputPath("");
        }

        if (imagesFfDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_END_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFfMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            imagesFfJ2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_END_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFfMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        // Supprime les repertoires temporaires
        if (imagesFdDir != null) {
            directoryListing = imagesFdJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFfDir != null) {
            directoryListing = imagesFfJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        // Definie la progress bar a 80%
        dcpCreation.setProgress(80);

        dcpCreation.setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Fichiers Audio MXF
        ArrayList<String> audioMxfs = new ArrayList<>();

        // Definition du fichier Xml et PKL a generer
        OpenDcpWriter dcp =
                new OpenDcpWriter(
                        dcpCreation.getMainFrame(),
                        videoMxfs, audioMxfs, fileName + "_",
                        fileName + "_pkl", dcpCreation.getConfig().getTypeName(),
                        fileName,
                        Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                        destDir.toString(), false);

        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        // Si l'utilisateur a decide d'annuler la creation
        if (dcpCreation.isCancelled())
            return;

        imagesTifDir.delete();
        imgDestDir.delete();

        if (imagesFdDir != null) {
            imagesFdTifDir.delete();
            imagesFdJ2kDir.delete();
            imagesFdDir.delete();
        }

        if (imagesFfDir != null) {
            imagesFfTifDir.delete();
            imagesFfJ2kDir.delete();
            imagesFfDir.delete();
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Fait remonter la progression de la creation DCP a 99%
        dcpCreation.setProgress(99);
    }

    /**
     * Creation d'un DCP stereo avec fondus a partir d'une image par oeil et
     * de fichiers audio
     * 
     * @param dcpCreation Objet de la caisse a outils
     * @param destDir Emplacement du dossier de destination
     * @param sourcedropLeftFile Fichier source de l'image de gauche
     * @param sourcedropRightFile Fichier source de l'image de droite
     * @param durationS Duree en secondes de la video
     * @param audioFiles Fichiers audio sources
     * @param fileName Nom du DCP
     * @param channelLayout Layout audio du DCP
     * @param resolution Resolution du DCP (2K ou 4K)
     */
    public final void createFadedStereoDcpWithAudioList(DcpCreation dcpCreation,
            File destDir, File sourcedropLeftFile, File sourcedropRightFile,
            int durationS, List<File> audioFiles, String fileName,
            int channelLayout, int resolution) {

        // Builds a stereo package from one still image per eye, with fades and audio. The audio
        // handling matches createFadedDcpWithAudioList, and the writer is given true for stereo.
        dcpCreation.setProgress(0);

        File imagesFdTifDir = null;
        File imagesFdJ2kDir = null;
        File imagesFdGj2kDir = null;
        File imagesFdDir = null;

        if (dcpCreation.getConfig().getReelLength() != 0) {
            imagesFdDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeBegin");
            imagesFdTifDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "rgb");
            imagesFdJ2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "j2k");
            imagesFdGj2kDir = new File(
                    imagesFdDir.getAbsolutePath() + File.separator + "Gj2k");
            imagesFdDir.mkdir();
            imagesFdTifDir.mkdir();
            imagesFdJ2kDir.mkdir();
            imagesFdGj2kDir.mkdir();
        }

        File imagesFfDir = null;
        File imagesFfTifDir = null;
        File imagesFfJ2kDir = null;
        File imagesFfGj2kDir = null;

        if (dcpCreation.getConfig().getStartFrame() != 0) {
            imagesFfDir = new File(
                    destDir.getAbsolutePath() + File.separator + "fadeEnd");
            imagesFfDir.mkdir();
            imagesFfTifDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "rgb");
            imagesFfJ2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "j2k");
            imagesFfTifDir.mkdir();
            imagesFfGj2kDir = new File(
                    imagesFfDir.getAbsolutePath() + File.separator + "Gj2k");
            imagesFfGj2kDir.mkdir();
            imagesFfJ2kDir.mkdir();
        }

        // Definie le repertoire des images tif
        File imagesTifDir =
                new File(destDir.toString() + File.separator + "rgb");

        // Definie le repertoire des j2k de l'image de gauche
        File imgDestDir =
                new File(destDir.toString() + File.separator + "leftj2k");

        imgDestDir.mkdir();
        imagesTifDir.mkdir();

        MediaItem media;
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            media =
                    new WindowsImageConverter(dcpCreation.getMainFrame(), "",
                            "off",
                            16,
                            0.454545,
                            colorMatrix, 2.6, "truecolor", "");
        } else {
            media =
                    new LinuxImageConverter("", "off",
                            16, 0.454545, colorMatrix, 2.6, "truecolor", "");
        }

        if (dcpCreation.isCancelled())
            return;

        // Definie le profil de l'image
        ImageToJ2kConverter imgConv = new ImageToJ2kConverter(dcpCreation.getMainFrame(), "",
                imgDestDir.toString() + File.separator + "000001.j2k",
                "cinema2K", 24);
        if (resolution == 4) {
            imgConv.setProfile("cinema4K");
        }

        // Conversion de l'image de gauche
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        media.setSourcePath(sourcedropLeftFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en tiff
        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 20%
        dcpCreation.setProgress(20);

        imgConv.setSourcePath(media.filePath().toString());
        String name = media.fileName();

        // Remplace l'extension de l'image
        name = name.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestDir.toString()
                + File.separator
                + name.toString());

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 40%
        dcpCreation.setProgress(40);

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        if (imagesFdDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getReelLength();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread (image de gauche)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(), "",
                                    "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }

                fadeMedia.setSourcePath(sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFdJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdJ2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);

            fadeJobs.clear();

            // Boucle d'intialisation du tableau de Thread (image de droite)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {

                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(), "",
                                    "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }

                fadeMedia.setSourcePath(sourcedropRightFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropRightFile.getAbsolutePath(),
                                imagesFdGj2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFdTifDir,
                                imagesFdGj2kDir,
                                24, fadeSeconds,
                                100.0,
                                progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone2 = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone2 = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone2 = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone2);
        }

        if (imagesFfDir != null) {
            // Determine la duree du fondu
            int fadeSeconds = dcpCreation.getConfig().getStartFrame();
            double progressStepBy1 = 100.0 / (fadeSeconds * 24.0);

            // Calcul le nombre d'instance a utiliser
            int instances = encoderThreadCount();

            // initialise le multithreading
            ArrayList<ConversionJob> fadeJobs = new ArrayList<>();

            // Boucle d'intialisation du tableau de Thread (image de gauche)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {
                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(),
                                    "", "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }
                fadeMedia.setSourcePath(sourcedropLeftFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropLeftFile.getAbsolutePath(),
                                imagesFfJ2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfJ2kDir,
                                24, fadeSeconds,
                                0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone);

            fadeJobs.clear();

            // Boucle d'intialisation du tableau de Thread (image de droite)
            for (int instanceidx = 0; instanceidx < instances; instanceidx++) {
                MediaItem fadeMedia;
                if (System.getProperty("os.name").matches(".*Windows.*")) {
                    fadeMedia =
                            new WindowsImageConverter(dcpCreation.getMainFrame(),
                                    "", "off", 16,
                                    0.454545,
                                    colorMatrix, 2.6, "truecolor", "");
                } else {
                    fadeMedia =
                            new LinuxImageConverter("", "off",
                                    16, 0.454545, colorMatrix, 2.6,
                                    "truecolor", "");
                }
                fadeMedia.setSourcePath(sourcedropRightFile.getAbsolutePath());

                ImageToJ2kConverter conv =
                        new ImageToJ2kConverter(
                                dcpCreation.getMainFrame(),
                                sourcedropRightFile.getAbsolutePath(),
                                imagesFfGj2kDir.toString() + File.separator
                                        + "000001.j2k",
                                "cinema2K", 24);

                // Definie le profil de l'image
                if (resolution == 4) {
                    conv.setProfile("cinema4K");
                }

                ConversionJob fadeCJob =
                        new ConversionJob(
                                dcpCreation,
                                instanceidx,
                                instances,
                                fadeMedia,
                                conv,
                                imagesFfTifDir,
                                imagesFfGj2kDir,
                                24, fadeSeconds,
                                0.0,
                                -progressStepBy1);

                fadeJobs.add(fadeCJob);
            }

            // Execute les jobs
            for (ConversionJob job : fadeJobs) {
                job.start();
            }

            // Attends que tous les jobs soient termines
            boolean alldone2 = false;
            do {
                try {
                    Thread.sleep(1000);
                    alldone2 = true;
                    for (ConversionJob job : fadeJobs) {
                        if (!job.isFinished()) {
                            alldone2 = false;
                        }
                    }
                } catch (InterruptedException ex) {
                    LogManager.logDcp(ex.getMessage());
                }
            } while (!alldone2);
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_DUPLICATION_IMAGE"));

        // Fichier de reference pour la copie
        File j2cReference = new File(imgConv.getOutputPath());

        j2cReference.renameTo(new File(imgDestDir, "000001.j2k"));

        // Definie le nombre d'images restantes
        int imgRestant = 24 * (durationS
                - dcpCreation.getConfig().getReelLength()
                - dcpCreation.getConfig().getStartFrame());

        // Definie le nom initial
        name = j2cReference.getName();

        // Copie le fichier pour le nombre d'images restantes
        int currentIdx = 1;
        int nextIdx = 2;
        while (currentIdx <= imgRestant) {
            String nextName = name.replaceFirst(String.valueOf(currentIdx),
                    String.valueOf(nextIdx));
            ScheduleImporter.copyFile(imgDestDir + File.separator + name,
                    imgDestDir + File.separator + nextName);
            name = nextName;
            currentIdx++;
            nextIdx++;
        }

        // Cree le repertoire des j2k de l'image de droite
        File imgDestGj2kDir =
                new File(destDir.toString() + File.separator + "rightj2k");

        imgDestGj2kDir.mkdir();

        // Conversion de l'image de droite
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CONVERSION_IMAGE"));
        media.setSourcePath(sourcedropRightFile.getAbsolutePath());

        // Definie le chemin de destination
        media.setFilePath(
                imagesTifDir.toString() + File.separator + "000001.tif");

        if (dcpCreation.isCancelled())
            return;

        if (!media.encode(0)) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 50%
        dcpCreation.setProgress(50);

        imgConv.setSourcePath(media.filePath().toString());

        String gjn = media.fileName();

        // Remplace l'extension de l'image
        gjn = gjn.replaceAll(".tif", ".j2k");

        // Definie le chemin des images source
        imgConv.setOutputPath(imgDestGj2kDir.toString()
                + File.separator
                + gjn.toString());

        if (dcpCreation.isCancelled())
            return;

        // Encode l'image en j2k
        if (!imgConv.isAvailable()) {
            dcpCreation.setFailed(true);
            return;
        }

        // Definie la progress bar a 60%
        dcpCreation.setProgress(60);

        // Supprime les tif inutiles
        new File(media.filePath()).delete();

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_DUPLICATION_IMAGE"));

        // Fichier de reference pour la copie
        j2cReference = new File(imgConv.getOutputPath());

        // Definie le nombre d'images
        int imgTotal = imgRestant;
        // Definie le nom initial
        name = j2cReference.getName();

        // Copie le fichier pour le nombre d'images
        currentIdx = 1;
        nextIdx = 2;
        // The right eye is filled with imgTotal = imgRestant copies, the same count as the left
        // eye, so the fade frames are not counted again.
        while (currentIdx <= imgTotal) {
            String nextName = name.replaceFirst(String.valueOf(currentIdx),
                    String.valueOf(nextIdx));
            ScheduleImporter.copyFile(imgDestGj2kDir + File.separator + name,
                    imgDestGj2kDir + File.separator + nextName);
            name = nextName;
            currentIdx++;
            nextIdx++;
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_MXF"));

        // Fichiers MXF de video
        ArrayList<String> videoMxfs = new ArrayList<String>();

        // Renseigne les videos mxf du fondu debut
        if (imagesFdDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_BEGIN_video.mxf");

            // Creation de la video en MXF BEGIN
            AsdcpChecker videoFdMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            true,
                            imagesFdJ2kDir.toString(),
                            imagesFdGj2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_BEGIN_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFdMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Creation de la video en MXF
        AsdcpChecker videoMxf =
                new AsdcpChecker(
                        dcpCreation.getMainFrame(),
                        true,
                        imgDestDir.toString(),
                        imgDestGj2kDir.toString(),
                        destDir.toString() + File.separator + fileName
                                + "video_part.mxf");

        if (dcpCreation.isCancelled())
            return;

        // The main stereo segment is encoded with imgTotal as its frame count.
        if (!videoMxf.encodeMxfWithDuration(imgTotal)) {
            dcpCreation.setFailed(true);
            return;
        }

        videoMxfs.add(videoMxf.getOutputPath());

        // Renseigne les videos mxf du fondu fin
        if (imagesFfDir != null) {
            videoMxfs.add(destDir.toString() + File.separator + fileName
                    + "_END_video.mxf");

            // Creation de la video en MXF
            AsdcpChecker videoFfMxf =
                    new AsdcpChecker(
                            dcpCreation.getMainFrame(),
                            true,
                            imagesFfJ2kDir.toString(),
                            imagesFfGj2kDir.toString(),
                            destDir.toString() + File.separator + fileName
                                    + "_END_video.mxf");

            if (dcpCreation.isCancelled())
                return;

            if (!videoFfMxf.encodeMxf(24)) {
                dcpCreation.setFailed(true);
                return;
            }
        }

        // Definie la progress bar a 70%
        dcpCreation.setProgress(70);

        // Stock dans un tableau la liste des fichiers d'images
        File[] directoryListing = imgDestDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        directoryListing = imgDestGj2kDir.listFiles();
        // Supprime les j2k inutiles
        for (File file : directoryListing) {
            file.delete();
        }

        if (imagesFdDir != null) {
            directoryListing = imagesFdJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }

            directoryListing = imagesFdGj2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        if (imagesFfDir != null) {
            directoryListing = imagesFfJ2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }

            directoryListing = imagesFfGj2kDir.listFiles();
            // Supprime les j2k inutiles
            for (File file : directoryListing) {
                file.delete();
            }
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_EXTRACTION_AUDIO"));

        // Definition du fichier MXF audio
        fr.ralvedor.tms.gui.creationDCP.controler.audio.MxfWriter audio =
                new fr.ralvedor.tms.gui.creationDCP.controler.audio.MxfWriter(
                        dcpCreation.getMainFrame(),
                        null, destDir.toString(),
                        destDir + File.separator + fileName + "_audio.mxf");
        audio.setOutputPath(
                destDir + File.separator + fileName + "_audio.mxf");

        // Fichiers Audio MXF
        ArrayList<String> audioMxfs = new ArrayList<String>();

        // A single file is split into channels. Any other count, including an empty list, goes to
        // the multi-file branch.
        if (audioFiles.size() == 1) {

            File referenceFile = audioFiles.get(0);

            if (dcpCreation.isCancelled())
                return;

            // Obtient le nombre de Canaux disponible
            int channelCount = AudioProcessor.probeChannelCount(
                    dcpCreation.getMainFrame(), referenceFile.getAbsolutePath());

            // Traitement de l'audio source
            AudioProcessor audioProc =
                    new AudioProcessor(dcpCreation.getMainFrame(),
                            referenceFile.getAbsolutePath(),
                            destDir.toString()
                                    + File.separator + "audio.wav",
                            channelLayout);

            // Encodage de l'audio du DCP : Concatenation et padding
            if (!audioProc.convertAndPad(channelCount, durationS)) {
                dcpCreation.setFailed(true);
                return;
            }

            if (dcpCreation.isCancelled())
                return;

            // Separation des canaux
            fr.ralvedor.tms.gui.creationDCP.controler.audio.ChannelSplitter chanSplitter =
                    new fr.ralvedor.tms.gui.creationDCP.controler.audio.ChannelSplitter(
                            dcpCreation.getMainFrame(), audioProc.getOutputPath(),
                            destDir.toString());

            if (!chanSplitter.splitChannels(channelCount)) {
                dcpCreation.setFailed(true);
                return;
            }

            // The layout is set only after a successful split, as in the mono variant.
            applyChannelLayout(channelCount, dcpCreation);

            List<File> channelList = new ArrayList<>();

            // Recupere les fichiers des canaux
            channelList = chanSplitter.findChannelFiles();

            dcpCreation
                    .setStatus(
                            Messages.getTransportMessage("MSG_CONVERSION_AUDIO"));
            if (dcpCreation.isCancelled())
                return;

            audio.setFiles(channelList);

            // Creation du MXF audio selon la duree et les fondus
            if (imagesFdDir == null && imagesFfDir == null) {
                if (!audio.writeMxf(durationS * 24, false, false)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());
            } else {
                if (imagesFdDir != null) {

                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_BEGIN_audio.mxf");

                    if (!audio
                            .writeMxf(dcpCreation.getConfig().getReelLength()
                                    * 24,
                                    true, false)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
                int currAudioDur = (durationS
                        - dcpCreation.getConfig().getReelLength()
                        - dcpCreation.getConfig().getStartFrame()) * 24;

                audio.setOutputPath(destDir + File.separator + fileName
                        + "_audio.mxf");

                if (!audio.writeMxf(currAudioDur, false, false)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());

                if (imagesFfDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_END_audio.mxf");

                    if (!audio.writeMxf(
                            dcpCreation.getConfig().getStartFrame() * 24, true,
                            false)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
            }

            // Supprime les fichiers temporaires
            for (File fileToDelete : channelList) {
                fileToDelete.delete();
            }

            // Supprime le fichier wav+padding
            new File(audioProc.getOutputPath()).delete();

            // Supprime les fichiers temporaires a la session
            if (AudioProcessor.lastOutputFile != null) {
                AudioProcessor.lastOutputFile.delete();
            }
        } else {
            dcpCreation
                    .setStatus(Messages.getTransportMessage("MSG_CONVERSION_AUDIO"));
            ArrayList<File> arrayList = new ArrayList<>();
            int filesIdx = 1;
            for (File file : audioFiles) {
                // Audio obtenu en wav
                File wavFile = new File(destDir.getPath() + File.separator
                        + "audio" + filesIdx + ".wav");

                // Concatene le wav
                AudioProcessor audioProc =
                        new AudioProcessor(dcpCreation.getMainFrame(),
                                file.getAbsolutePath(),
                                wavFile.getAbsolutePath(),
                                channelLayout);

                // Si l'utilisateur a annule la creation
                if (dcpCreation.isCancelled())
                    return;

                // Canal d'audio forcement 1
                if (!audioProc.convertAndPad(1, durationS)) {
                    dcpCreation.setFailed(true);
                    return;
                }
                arrayList.add(new File(audioProc.getOutputPath()));
                filesIdx++;
            }

            // Si l'utilisateur a decide d'annuler la creation
            if (dcpCreation.isCancelled())
                return;

            audio.setFiles(arrayList);
            if (imagesFdDir == null && imagesFfDir == null) {
                if (!audio.writeMxf(durationS * 24, false, true)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());
            } else {
                if (imagesFdDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_BEGIN_audio.mxf");

                    if (!audio
                            .writeMxf(
                                    dcpCreation.getConfig().getReelLength() * 24,
                                    true, true)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
                int currAudioDur = (durationS
                        - dcpCreation.getConfig().getReelLength()
                        - dcpCreation.getConfig().getStartFrame()) * 24;

                audio.setOutputPath(destDir + File.separator + fileName
                        + "_audio.mxf");

                if (!audio.writeMxf(currAudioDur, false, true)) {
                    dcpCreation.setFailed(true);
                    return;
                }

                audioMxfs.add(audio.getOutputPath());

                if (imagesFfDir != null) {
                    audio.setOutputPath(destDir + File.separator + fileName
                            + "_END_audio.mxf");

                    if (!audio.writeMxf(
                            dcpCreation.getConfig().getStartFrame() * 24, true,
                            true)) {
                        dcpCreation.setFailed(true);
                        return;
                    }

                    audioMxfs.add(audio.getOutputPath());
                }
            }

            // Only the padded mono wav files are deleted here. lastOutputFile is removed next if
            // it is set.
            for (File fileToDelete : arrayList) {
                fileToDelete.delete();
            }

            // Supprime les fichiers temporaires a la session
            if (AudioProcessor.lastOutputFile != null) {
                AudioProcessor.lastOutputFile.delete();
            }
        }

        // Definie la progress bar a 90%
        dcpCreation.setProgress(90);
        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_CREATION_XML"));

        // Definition du fichier Xml et PKL a generer
        OpenDcpWriter dcp =
                new OpenDcpWriter(
                        dcpCreation.getMainFrame(),
                        videoMxfs, audioMxfs, fileName + "_", fileName + "_pkl",
                        dcpCreation.getConfig().getTypeName(),
                        fileName,
                        Messages.getMessage("TITRE_APPLI_TMS_SANS_ACCENT"), fileName,
                        destDir.toString(), true);

        if (!dcp.createDcp()) {
            dcpCreation.setFailed(true);
            return;
        }

        File volIndex = new File(
                destDir.toString() + File.separator + "VOLINDEX.xml");

        // Renomme le fichier VOLINDEX.xml -> VOLINDEX
        volIndex.renameTo(new File(
                destDir.toString() + File.separator + "VOLINDEX"));

        // Si l'utilisateur a decide d'annuler la creation
        if (dcpCreation.isCancelled())
            return;

        imagesTifDir.delete();
        imgDestDir.delete();
        imgDestGj2kDir.delete();

        if (imagesFdDir != null) {
            imagesFdTifDir.delete();
            imagesFdGj2kDir.delete();
            imagesFdJ2kDir.delete();
            imagesFdDir.delete();
        }

        if (imagesFfDir != null) {
            imagesFfTifDir.delete();
            imagesFfGj2kDir.delete();
            imagesFfJ2kDir.delete();
            imagesFfDir.delete();
        }

        dcpCreation
                .setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));

        // Definie la progress bar a 99%
        dcpCreation.setProgress(99);
    }
}
