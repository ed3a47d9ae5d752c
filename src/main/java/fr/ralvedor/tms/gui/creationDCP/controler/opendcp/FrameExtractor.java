package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Class d'enregistrement data sur les frames de l'image source.
 */
public final class FrameExtractor extends FrameSpec {
    /** Lien vers l'installation des binaires de ffmpeg. */
    String ffmpegDir = "";

    /** Indicateur de conversion en cours. */
    volatile boolean converting = false;

    /** Indicateur de conversion terminee. */
    volatile boolean converted = false;

    /**
     * Constructeur creant un objet.
     * 
     * @param openDCP
     *            Logiciel openDCP.
     * @param inputPath
     *            Chemin d'entree indique par l'utilisateur.
     * @param outputPath
     *            Chemin de destination des images.
     * @param frameRate
     *            Frame rate.
     * @param width
     *            Largeur de l'image en pixels.
     * @param height
     *            Hauteur de l'image en pixels.
     */
    public FrameExtractor(final MainTMS openDCP, final String inputPath,
            final String outputPath, final int frameRate,
            final int width, final int height) {
        super(inputPath, outputPath, frameRate, width, height);

        // Outside Windows ffmpegDir stays empty, so ffmpeg is found on the PATH.
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            ffmpegDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.ffmpegBinDir + File.separator;
        }
    }

    /**
     * Lance la conversion.
     */
    public void startConversion() {
        // The conversion runs on its own thread and this call returns at once. Progress is read
        // through isConverting() and isConverted().
        final FrameConversionTask conversionTask = new FrameConversionTask(
                this);
        final Thread conversionThread = new Thread(conversionTask);
        // Raised before the thread starts, so a caller polling isConverting() at once sees it.
        converting = true;
        conversionThread.start();
    }

    /**
     * Determiner le frame rate du fichier source.
     * 
     * @param openDCP
     *            Logiciel openDCP.
     * @param inputPath
     *            Chemin d'entree indique par l'utilisateur.
     * @return Frame rate calculee.
     */
    public static int probeFrameRate(final MainTMS openDCP,
            final String inputPath) {
        try {
            String ffprobeDir = "";
            if (System.getProperty("os.name").matches(".*Windows.*")) {
                ffprobeDir = openDCP.getDcpLibraryPath()
                        + File.separator + DcpCreator.ffmpegBinDir
                        + File.separator;
            }

            // ffprobe lists only the video streams, as key=value lines that are scanned below.
            String[] command = new String[] { ffprobeDir + "ffprobe",
                    "-show_streams", "-select_streams", "v", inputPath };
            LogManager.logDcp(Arrays.toString(command));

            Process reader = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    reader.getInputStream()));

            // The whole standard output is kept in memory, because the rate lines can appear
            // anywhere in it.
            String s = "";
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    s += line + '\n';
                }
            } catch (Exception e) {
                LogManager.logDcp(e.getMessage());
            } finally {
                in.close();
            }
            // Closing the streams after reading is best effort. Errors here are only logged.
            try {
                reader.getInputStream().close();
                reader.getOutputStream().close();
                reader.getErrorStream().close();
            } catch (Exception e2) {
                LogManager.logDcp(e2.getMessage());
            }

            LogManager.logDcp(s);
            String[] contents = s.split("\n");
            // 24 is used when no line names a frame rate at all.
            int frameRate = 24;
            for (String content : contents) {
                // Keys are matched case-insensitively. r_frame_rate is tested before
                // avg_frame_rate on each line. The first value strictly between 0 and 100 stops
                // the scan; otherwise the last parsed value is kept.
                if (content != null
                        && content.toUpperCase().contains(
                                "r_frame_rate".toUpperCase())) {
                    frameRate = parseFrameRate(content);
                    if (frameRate > 0 && frameRate < 100) {
                        break;
                    }
                } else if (content != null
                        && content.toUpperCase().contains(
                                "avg_frame_rate".toUpperCase())) {
                    frameRate = parseFrameRate(content);
                    if (frameRate > 0 && frameRate < 100) {
                        break;
                    }
                }
            }

            // Only -1 (an unparsable value) falls back to 24. A parsed 0, or 100 and above, is
            // returned unchanged.
            if (frameRate == -1) {
                frameRate = 24;
            }
            return frameRate;
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            // -1 tells the caller that ffprobe could not be run or its output could not be read.
            return -1;
        }
    }

    /**
     * Formatter le frame rate.
     * 
     * @param frameRateString
     *            Chaine de caractere contenant la frame rate.
     * @return Entier representant la frame rate.
     */
    private static int parseFrameRate(final String frameRateString) {
        // Strips carriage returns left by CRLF line endings.
        String cleaned = frameRateString.replaceAll("\\r", "");

        int frameRate = -1;
        try {
            // Expects "key=num/den". For example, 30000/1001 gives round(29.97) = 30, and 24/1
            // gives 24. Division is in float, so 0/0 gives 0. A missing '=' or a non-numeric part
            // gives -1, as does a value with no '/'.
            String[] rate = cleaned.split("=");
            String frameRateString2 = rate[1];
            String[] frameRateComputed = frameRateString2.split("/");

            if (frameRateComputed.length == 2) {
                frameRate = Math.round((float) Integer.parseInt(frameRateComputed[0])
                        / Integer.parseInt(frameRateComputed[1]));
            }
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
        }
        return frameRate;
    }

    /**
     * Savoir si ffmpeg est en cours.
     * 
     * @return booleen correspondant a savoir si la conversion est en cours.
     */
    public boolean isConverting() {
        return converting;
    }

    /**
     * Savoir si ffmpeg a fini.
     * 
     * @return booleen correspondant a savoir si la conversion est terminee.
     */
    public boolean isConverted() {
        return converted;
    }
}
