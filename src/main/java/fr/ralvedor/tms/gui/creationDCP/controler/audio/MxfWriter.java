package fr.ralvedor.tms.gui.creationDCP.controler.audio;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

/** L'écriture d'un fichier MXF Uniquement */
public final class MxfWriter extends AudioFileGroup {

    // Dossier de l'outil asdcp-test (Windows uniquement)
    private String toolDir = "";

    // Constructeur commun
    public MxfWriter(final MainTMS tms, final List<File> input, final String outputDir, final String outputFile) {
    	
    	super(outputDir, outputFile);
    	// On Windows the bundled asdcp-test is taken from the install folder. Elsewhere the bare
    	// name is resolved through PATH.
    	if (System.getProperty("os.name").matches(".*Windows.*")) {
            toolDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.asdcplDir + File.separator;
		}

    }

    // ecriture d'un fichier MXF en formant d'entités de DCP
    public final boolean writeMxf(final int samplingRate, final boolean multiFile, final boolean isSmpte) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handler = null;
        try {
            // Creation et preparation de l'environnement d'appel à un outil externe
            CommandLine command = new CommandLine(toolDir + "asdcp-test");
            final Map<String, File> map = new HashMap<String, File>();

            // les entrées sont: le fichier unique qui contient tout le son ou bien la liste des fichiers à inclure dans chaque son de la bande
            map.put("dstFileMxf", new File(getOutputPath()));
            // Single-file mode lists every file of getFiles(). Multi-file mode passes
            // AudioProcessor.lastOutputFile instead, so convertAndPad must have run first.
            if (!multiFile) {
                for (final File f : getFiles()) {
                    map.put(f.getName(), f);
                }
            } else {
                if (isSmpte) {
                    // The same file is repeated once per entry of getFiles(). Each copy needs its
                    // own key (name plus index) because the map holds one value per key.
                    for (int i = 0; i < getFiles().size(); i++) {
                        map.put(AudioProcessor.lastOutputFile.getName() + i, AudioProcessor.lastOutputFile);
                    }
                } else {
                    map.put(AudioProcessor.lastOutputFile.getName(), AudioProcessor.lastOutputFile);
                }
            }

            // Arguments:
            // getOutputPath() est le fichier sortie, MXF
            command.addArgument("-d");
            command.addArgument("" + samplingRate);

            command.addArgument("-L");

            command.addArgument("-c");
            command.addArgument("${dstFileMxf}");

            // These placeholders must use exactly the keys put in the map above and follow the
            // same branches.
            if (!multiFile) {
                for (final File f : getFiles()) {
                    command.addArgument("${" + f.getName() + "}");
                }
            } else {
                if (isSmpte) {
                    for (int i = 0; i < getFiles().size(); i++) {
                        command.addArgument("${" + AudioProcessor.lastOutputFile.getName() + i + "}");
                    }
                } else {
                    command.addArgument("${" + AudioProcessor.lastOutputFile.getName() + "}");
                }
            }

            command.setSubstitutionMap(map);

            // Execution de l'outil externe
            LogManager.logDcp(command.toString());
            DefaultExecutor exec = new DefaultExecutor();
            handler = new PumpStreamHandler(output);
            exec.setStreamHandler(handler);
            // execute throws on a non-zero exit code. A tool failure therefore ends in the catch,
            // logs the captured output and returns false.
            exec.execute(command);
            LogManager.logDcp(output.toString());

        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        }
        return true;
    }

}
