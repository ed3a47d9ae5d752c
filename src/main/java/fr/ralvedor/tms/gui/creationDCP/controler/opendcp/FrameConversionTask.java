package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.jdesktop.swingx.util.OS;

/**
 * Classe tache d'enregistrement data sur les frames de l'image source.
 * 
 */
final class FrameConversionTask implements Runnable {
    /** Extracteur de frames associe. */
    private FrameExtractor owner;

    /**
     * Constructeur creant un objet.
     * 
     * @param owner
     *            Lien FrameExtractor.
     */
    FrameConversionTask(final FrameExtractor owner) {
        this.owner = owner;
    }

    /**
     * Enregistrement data sur les frames de l'image source.
     */
    @Override
    public void run() {
        // startConversion raises converting before this thread starts; finally lowers it on every
        // path.
        try {
            OS.isWindows();
            String colorspace = "";
            // Fits the image inside width x height while keeping its display aspect, then pads it
            // centred. For example, 1998x1080 with dar 2.39 scales to 1998x836 and pads 122 rows
            // at the top. The "\\," escapes keep ffmpeg from reading these commas as filter
            // separators.
            String scale = "scale=min(" + owner.width() + "\\,dar*"
                    + owner.height() + "):min(" + owner.height() + "\\,"
                    + owner.width() + "/dar),pad=" + owner.width() + ":"
                    + owner.height() + ":(ow-iw)/2:(oh-ih)/2";
            String[] command = new String[] { owner.ffmpegDir + "ffmpeg", "-i",
                    owner.inputPath(), "-loglevel", "error", "-r",
                    owner.frameRate() + "", "-vf", colorspace + scale,
                    "-vcodec", "tiff", owner.outputPath() };

            LogManager.logDcp(Arrays.toString(command));

            Process reader = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    reader.getErrorStream()));

            // Only stderr is read. With -loglevel error, it carries only error lines.
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    LogManager.logDcp(line);
                }
            } catch (Exception e) {
                LogManager.logDcp(e.getMessage());
            } finally {
                in.close();
            }
            try {
                reader.getOutputStream().close();
                reader.getInputStream().close();
                reader.getErrorStream().close();
            } catch (Exception e2) {
                LogManager.logDcp(e2.getMessage());
            }
            // Set once stderr reaches end of stream, from the ffmpeg exit code.
            owner.converted = reader.waitFor() == 0;
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            owner.converted = false;
        } finally {
            owner.converting = false;
        }
    }
}
