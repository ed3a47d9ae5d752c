package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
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
public final class WindowsImageConverter extends MediaItem {

    /** Lien vers l'installation des binaires d'ImageMagick. */
    private String convertDir = "";

    /**
     * Constructeur creant un objet avec valeurs par defaut, vides.
     * 
     * @param openDCP
     *            Logiciel openDCP.
     */
    public WindowsImageConverter(final MainTMS openDCP) {
        super("", "", 0, 0.0, "", 0.0, "", "");

        // Outside Windows convertDir stays empty, but commands still go through cmd /c.
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            convertDir = openDCP.getDcpLibraryPath()
                    + File.separator + DcpCreator.imageMagickDir
                    + File.separator;
        }
    }

    /**
     * Constructeur creant un objet avec valeurs.
     * 
     * @param openDCP
     *            Logiciel openDCP.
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
    public WindowsImageConverter(final MainTMS openDCP, final String src,
            final String dst, final int startFrame, final double endFrame,
            final String language, final double duration, final String title,
            final String filePath) {
        // The startFrame, endFrame and duration arguments are ignored. The fixed values 16,
        // 0.454545 and 2.6 go to the parent instead.
        super(src, dst, 16, 0.454545, language, 2.6, title, filePath);

        if (System.getProperty("os.name").matches(".*Windows.*")) {
            convertDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.imageMagickDir + File.separator;
        }
    }

    /**
     * Lance l'encodage.
     * 
     * @param startFrom
     *            Début de l'image.
     * 
     * @return true si l'encodage a reussi; false autrement
     */
    @Override
    public boolean encode(final int startFrom) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // convert is run through cmd /c. Each option and value is added as a separate argument
            // rather than as one shell string.
            CommandLine cmd = new CommandLine("cmd");
            cmd.addArgument("/c");
            cmd.addArgument(convertDir + "convert");

            Map<String, File> map = new HashMap<String, File>();
            map.put("getTargetFile", new File(sourcePath()));
            map.put("getDstFile", new File(filePath()));
            cmd.addArgument("${getTargetFile}");

            // Gestion de la teinte
            if (startFrame() == -1 || endFrame() == -1 || inPoint() == -1
                    || outPoint() == -1) {
                cmd.addArgument("-fill");
                cmd.addArgument("black");
                cmd.addArgument("-colorize");
                cmd.addArgument(startFrom + "");
            }

            // Gestion de la couleur
            cmd.addArgument("-compress");
            cmd.addArgument("none");
            cmd.addArgument("-alpha");
            cmd.addArgument(outputPath());
            cmd.addArgument("-depth");
            cmd.addArgument(frameRate() + "");

            // Gestion des cotes
            if (startFrame() != -1 && endFrame() != -1 && inPoint() != -1
                    && outPoint() != -1) {
                cmd.addArgument("-resize");
                // The resize geometry is startFrame x endFrame. The extent canvas is inPoint x
                // outPoint.
                cmd.addArgument(startFrame() + "x" + endFrame());
                cmd.addArgument("-background");
                cmd.addArgument("black");
                cmd.addArgument("-gravity");
                cmd.addArgument("center");
                cmd.addArgument("-extent");
                cmd.addArgument(inPoint() + "x" + outPoint());
            }

            // Gestion de la couleur
            cmd.addArgument("-gamma");
            cmd.addArgument(durationSeconds() + "");
            cmd.addArgument("-recolor");
            cmd.addArgument("\"" + language() + "\"");
            cmd.addArgument("-gamma");
            cmd.addArgument(volume() + "");

            // Gestion du type
            cmd.addArgument("-type");
            cmd.addArgument(title());
            cmd.addArgument("${getDstFile}");

            cmd.setSubstitutionMap(map);
            LogManager.logDcp(cmd.toString());

            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));

            // Blocks until exit. A non-zero exit code throws and makes the method return false.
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
     * Verifier si convert est installe.
     * 
     * @return true = installe; false autrement
     */
    public boolean isAvailable() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            CommandLine cmd = new CommandLine("cmd");
            cmd.addArgument("/c");
            // True only when cmd and convert return exit code 0. The version text is only logged.
            cmd.addArgument(convertDir + "convert");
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
    public File convertToBmp(final File getFile) {
        String fileName = getFile.getPath();
        // The extension is taken from the file name only. A name with no '.' has an empty
        // extension, so .bmp is appended.
        String baseName = getFile.getName();
        int dotIndex = baseName.lastIndexOf('.');
        String extension = dotIndex < 0 ? "" : baseName.substring(dotIndex);

        String dstFileName = fileName.substring(0,
                fileName.length() - extension.length()) + ".bmp";
        File getDstFile = new File(dstFileName);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            CommandLine cmd = new CommandLine("cmd");
            cmd.addArgument("/c");
            cmd.addArgument(convertDir + "convert");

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
}
