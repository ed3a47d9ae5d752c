package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.gui.creationDCP.controler.process.ScheduleImporter;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

/**
 * Extension de MediaItem pour les fichiers d'image.
 * 
 */
public final class LinuxImageConverter extends MediaItem {

    /**
     * Constructeur creant un objet avec valeurs par defaut, vides.
     */
    public LinuxImageConverter() {
        // Every field is empty or zero.
        super("", "", 0, 0.0, "", 0.0, "", "");
    }

    /**
     * Constructeur creant un objet avec valeurs.
     * 
     * @param src
     *            Source.
     * @param dst
     *            Destination.
     * @param startFrame
     *            Non utilise, remplace par 16.
     * @param endFrame
     *            Non utilise, remplace par 0.454545.
     * @param language
     *            Couleur.
     * @param duration
     *            Non utilise, remplace par 2.6.
     * @param title
     *            Titre.
     * @param filePath
     *            Destination.
     */
    public LinuxImageConverter(final String src, final String dst,
            final int startFrame, final double endFrame,
            final String language, final double duration,
            final String title, final String filePath) {
        // The startFrame, endFrame and duration arguments are ignored. The fixed values 16,
        // 0.454545 and 2.6 go to the parent instead.
        super(src, dst, 16, 0.454545, language, 2.6, title, filePath);
    }

    /**
     * Lance l'encodage.
     * 
     * @param startFrom
     *            Début de l'image.
     * 
     * @return true si la commande a ete lancee; false autrement
     */
    @Override
    public boolean encode(final int startFrom) {
        // The whole command is one string run by bash -c. Text values go through shellQuote;
        // numeric getters are appended as they are.
        try {
            // Commande de base
            String cmd = "convert " + shellQuote(sourcePath()) + " ";

            // Gestion de la teinte
            if (startFrame() == -1 || endFrame() == -1 || inPoint() == -1
                    || outPoint() == -1) {
                // Colorize applies when any of the four values is -1. The resize block below needs
                // all four set, so exactly one of the two is used.
                cmd += "-fill black -colorize " + startFrom + " ";
            }

            // Gestion de la couleur
            cmd += "-compress none " + "-alpha " + shellQuote(outputPath()) + " -depth "
                    + frameRate() + " ";

            // Gestion des cotes
            if (startFrame() != -1 && endFrame() != -1 && inPoint() != -1
                    && outPoint() != -1) {
                cmd += "-resize " + startFrame() + " -background black -gravity"
                        + " center -extent " + inPoint() + "x" + outPoint()
                        + " ";
            }

            // Gestion de la couleur
            cmd += "-gamma " + durationSeconds() + " -recolor "
                    + shellQuote(language()) + " -gamma " + volume();

            // Gestion du type
            cmd += " -type " + shellQuote(title());
            cmd += " " + shellQuote(filePath());
            LogManager.logDcp(cmd.toString());

            String[] shell = { "bash", "-c", cmd };
            Process process = Runtime.getRuntime().exec(shell);
            // Success here means bash was started. This method reads no exit code from convert.
            ScheduleImporter.logProcessOutput(process);
            try {
                process.getOutputStream().close();
                process.getErrorStream().close();
                process.getInputStream().close();
            } catch (Exception n) {
                LogManager.logDcp(n.getMessage());
            }
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Entoure une valeur de quotes simples pour bash.
     */
    private static String shellQuote(final String value) {
        // Each ' becomes '\'' (close the quote, an escaped quote, reopen the quote). For example,
        // it's becomes 'it'\''s'. A null value becomes the text 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Verifier si ImageMagick est installe.
     * 
     * @return true = installe; false autrement
     */
    public static boolean checkConvertInstalled() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // No directory prefix is used, so convert must be on the PATH.
            CommandLine cmd = new CommandLine("convert");
            cmd.addArgument("--version");
            LogManager.logDcp(cmd.toString());

            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));
            executor.execute(cmd);
            LogManager.logDcp(out.toString());
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(out.toString());
            return false;
        }

        return true;
    }

    /**
     * Conversion des images contenus dans le fichier.
     * 
     * @param getFile
     *            File d'image
     */
    public static File convertToBmp(final File getFile) {
        String fileName = getFile.getPath();
        // The extension is taken from the file name only. A name with no '.' has an empty
        // extension, so .bmp is appended.
        String baseName = getFile.getName();
        int dotIndex = baseName.lastIndexOf('.');
        String extension = dotIndex < 0 ? "" : baseName.substring(dotIndex);

        // For example, photo.png gives photo.bmp in the same directory.
        String dstFileName = fileName.substring(0,
                fileName.length() - extension.length()) + ".bmp";
        File getDstFile = new File(dstFileName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            CommandLine cmd = new CommandLine("convert");

            Map<String, File> map = new HashMap<String, File>();
            map.put("getTargetFile", getFile);
            map.put("getDstFile", getDstFile);
            cmd.addArgument("${getTargetFile}");
            cmd.addArgument("-compress");
            cmd.addArgument("none");
            cmd.addArgument("${getDstFile}");

            cmd.setSubstitutionMap(map);
            LogManager.logDcp(cmd.toString());

            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));

            executor.execute(cmd);
            LogManager.logDcp(out.toString());
            return getDstFile;
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(out.toString());
            // null means the conversion failed, so callers must check for it.
            return null;
        }
    }

    /**
     * Redimensionnement de l'image en 600x600 au plus.
     * 
     * @param getTargetFile
     *            Fichier source.
     * @param getDstFile
     *            Fichier de destination.
     * @param activeWindows
     *            Non utilise.
     * @param desktopWidth
     *            Non utilise.
     */
    public static void resizeImage(final File getTargetFile,
            final File getDstFile, final int activeWindows,
            final int desktopWidth) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            CommandLine cmd = new CommandLine("convert");

            Map<String, File> map = new HashMap<String, File>();
            map.put("getTargetFile", getTargetFile);
            map.put("getDstFile", getDstFile);
            cmd.addArgument("${getTargetFile}");
            cmd.addArgument("-resize");
            // The trailing '>' only shrinks images larger than 600x600 and keeps their aspect
            // ratio. For example, 1200x800 becomes 600x400, and 400x300 is left unchanged.
            cmd.addArgument("600" + "x600" + ">");
            cmd.addArgument("${getDstFile}");

            cmd.setSubstitutionMap(map);
            LogManager.logDcp(cmd.toString());

            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));

            executor.execute(cmd);
            LogManager.logDcp(out.toString());
        } catch (Exception e) {
            // Failures are only logged. The caller gets no signal.
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(out.toString());
        }
    }
}
