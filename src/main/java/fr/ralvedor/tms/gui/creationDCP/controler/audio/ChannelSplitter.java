/*
 * Splits one source audio file into mono 24-bit PCM WAV files, one per channel and up to eight,
 * using a single ffmpeg run. Each file is named with a channel index prefix, the source base name
 * and a position suffix in the output directory. findChannelFiles rebuilds the same names to
 * collect what splitChannels produced, so it must run after splitChannels and both must keep the
 * same naming.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.audio;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

/**
 * Inherits the source path and output directory, which both methods use to build the per-channel
 * file names.
 */
public final class ChannelSplitter extends AudioPathBase {

    // L'outil FFMPEG
    private String toolDir = "";

    // Constructeur
    public ChannelSplitter(final MainTMS tms, final String inputFile, final String outputDir) {
        super(inputFile, outputDir);  	
    	// On Windows, ffmpeg is taken from the DCP library path; elsewhere toolDir stays empty and
    	// the bare name is found from the environment.
    	if (System.getProperty("os.name").matches(".*Windows.*")) {
            toolDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.ffmpegBinDir + File.separator;
		}
    }

    // la séparation de la bande sonore d'entrée en plusieurs bandes sonores contenant chacune un canal
    public final boolean splitChannels(final int numberChannel) {

        // The last four characters are taken as the extension, for example ".wav".
        final String fileExtension = getSourcePath().substring(getSourcePath().length() - 4, getSourcePath().length());

        final File file = new File(getSourcePath());
        // As a regex, ".wav" removes the extension, so "film.wav" gives "film", and the left
        // channel becomes "0film-gauche.wav".
        final String baseName = file.getName().replaceFirst(fileExtension, "");
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handler = null;
        try {

            CommandLine command = new CommandLine(toolDir + "ffmpeg");
            final Map<String, File> map = new HashMap<String, File>();

            // map des mappages des canaux en sortie
            map.put("scrFileAudio", new File(getSourcePath()));
            // All eight targets are put in the map, but only the placeholders added to the command
            // are used.
            map.put("gauche", new File(getOutputDir() + File.separator + "0" + baseName + "-gauche.wav"));
            map.put("droite", new File(getOutputDir() + File.separator + "1" + baseName + "-droite.wav"));
            map.put("centre", new File(getOutputDir() + File.separator + "2" + baseName + "-centre.wav"));
            map.put("basse", new File(getOutputDir() + File.separator + "3" + baseName + "-basse.wav"));
            map.put("arrgauche", new File(getOutputDir() + File.separator + "4" + baseName + "-arrgauche.wav"));
            map.put("arrdroite", new File(getOutputDir() + File.separator + "5" + baseName + "-arrdroite.wav"));
            map.put("ambgauche", new File(getOutputDir() + File.separator + "6" + baseName + "-ambgauche.wav"));
            map.put("ambdroite", new File(getOutputDir() + File.separator + "7" + baseName + "-ambdroite.wav"));

            // Instructions de spliter les canaux basé sur le nombre des canaux contenu dans le fichier audio
            int cantPren = 0;

            // cantPren counts the outputs added so far. Each block below adds one only while that
            // count is under numberChannel, so 2 yields gauche and droite, 6 yields the first six,
            // anything above 8 yields all eight, and 0 or less yields none.
            command.addArgument("-i");
            command.addArgument("${scrFileAudio}");

            command.addArgument("-v");
            command.addArgument("error");

            command.addArgument("-y");

            // This codec option applies to the first output; inside each block, the "-acodec"
            // after the file name applies to the next output.
            command.addArgument("-acodec");
            command.addArgument("pcm_s24le");

            if (cantPren < numberChannel) {
                // "-map_channel 0.0.N" copies channel N of stream 0 of input 0 into the output
                // file that follows it.
                command.addArgument("-map_channel");
                command.addArgument("0.0.0");
                command.addArgument("${gauche}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.1");
                command.addArgument("${droite}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.2");
                command.addArgument("${centre}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.3");
                command.addArgument("${basse}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.4");
                command.addArgument("${arrgauche}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.5");
                command.addArgument("${arrdroite}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.6");
                command.addArgument("${ambgauche}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
                cantPren++;
            }
            // The last block has no count increment because no block follows it.
            if (cantPren < numberChannel) {
                command.addArgument("-map_channel");
                command.addArgument("0.0.7");
                command.addArgument("${ambdroite}");
                command.addArgument("-acodec");
                command.addArgument("pcm_s24le");
            }

            command.setSubstitutionMap(map);

            LogManager.logDcp(command.toString());
            DefaultExecutor exec = new DefaultExecutor();
            handler = new PumpStreamHandler(output);
            exec.setStreamHandler(handler);
            // A non-zero ffmpeg exit throws here and leads to false.
            exec.execute(command);
            LogManager.logDcp(output.toString());

        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        }
        return true;
    }

    // Nous vérifions que tous les canaux soient générés selon les normes DCP
    public final List<File> findChannelFiles() {

        // The result lists files in channel index order 0 to 7.
        final List<File> files = new ArrayList<>();

        // Must derive the base name exactly as splitChannels does, or the expected files will not
        // be found.
        final String fileExtension = getSourcePath().substring(getSourcePath().length() - 4, getSourcePath().length());
        final File file = new File(getSourcePath());
        final String baseName = file.getName().replaceFirst(fileExtension, "");

        // Les canaux à vérifier
        final File gauche = new File(getOutputDir() + File.separator + "0" + baseName + "-gauche.wav");
        final File droite = new File(getOutputDir() + File.separator + "1" + baseName + "-droite.wav");
        final File centre = new File(getOutputDir() + File.separator + "2" + baseName + "-centre.wav");
        final File basse = new File(getOutputDir() + File.separator + "3" + baseName + "-basse.wav");
        final File arrgauche = new File(getOutputDir() + File.separator + "4" + baseName + "-arrgauche.wav");
        final File arrdroite = new File(getOutputDir() + File.separator + "5" + baseName + "-arrdroite.wav");
        final File ambgauche = new File(getOutputDir() + File.separator + "6" + baseName + "-ambgauche.wav");
        final File ambdroite = new File(getOutputDir() + File.separator + "7" + baseName + "-ambdroite.wav");

        // Returns null, not an empty list, when either front channel is missing or has zero
        // length, so callers must check for null.
        if ((!droite.exists() || !gauche.exists()) || (droite.length() == 0 || gauche.length() == 0)) {
            LogManager.logDcp("Erreur fichiers sons manquants");
            return null;
        }
        files.add(gauche);
        files.add(droite);
        // The four middle channels are added only together, and the last two only after them and
        // only as a pair, so the list holds 2, 6 or 8 files. For these six files only existence is
        // checked, not length.
        if (centre.exists() && basse.exists() && arrgauche.exists() && arrdroite.exists()) {
            files.add(centre);
            files.add(basse);
            files.add(arrgauche);
            files.add(arrdroite);
            if (ambgauche.exists() && ambdroite.exists()) {
                files.add(ambgauche);
                files.add(ambdroite);
            }
        }

        // For a 6-channel split, the list holds indexes 0 to 5.
        return files;
    }
}
