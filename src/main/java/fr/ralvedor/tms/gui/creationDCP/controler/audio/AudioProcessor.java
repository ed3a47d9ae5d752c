/*
 * Converts audio for DCP creation by launching the external ffmpeg, ffprobe and sox tools, and
 * logs each command and its output through LogManager.logDcp. convertAndPad first probes the
 * source length, then rewrites the inherited input file as 24-bit little-endian PCM WAV at the
 * inherited sampling rate. It then builds a silence chunk from the shared silence files. When the
 * source is shorter than the wanted duration, it appends enough chunks with sox and points the
 * output path at the padded file. The static helpers take a MainTMS only to locate tool
 * directories on Windows. The static lastOutputFile holds the last silence chunk for
 * MxfWriter.writeMxf.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.audio;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;
import org.jdesktop.swingx.util.OS;

public final class AudioProcessor extends AudioEncodeBase {

	// Longueur du fichier vide de temps
	private static double forDuration = 60;  // Secondes
	// le dossier de travail
	public static final File dc = new File(LogManager.getLogDirectory() + File.separator + "dcpCreator");
	/**
	 * Silence source used only when convertAndPad is asked for one channel.
	 */
	public static File silence = new File(dc.toString() + File.separator + "silence.wav");
    /**
     * Silence source used for every channel count other than one.
     */
    public static File silenceMultichannels = new File(dc.toString() + File.separator + "silenceMultiChannel.wav");
   
    // Dernier fichier de silence converti
    public static File lastOutputFile = null;
    // Les dossiers spécifiques à chaque OS, pour ffmpeg et sox
    private String ffmpegDir = "";
    /**
     * Both tool directories stay empty outside Windows, so the bare names "ffmpeg" and "sox" are
     * found from the environment; on Windows each ends with a separator so the tool name can be
     * appended directly.
     */
    private String soxDir = "";

    /**
     * Kept for its library path, which convertAndPad passes on to probeDurationSeconds.
     */
    private final MainTMS tms;

    // Constructeur commun
    public AudioProcessor(final MainTMS tms, final String outputDir, final String outputFile, final int samplingRate) {

    	super(outputDir, outputFile, samplingRate);
    	this.tms = tms;
		// The regex matches any OS name that contains "Windows" anywhere.
		if (System.getProperty("os.name").matches(".*Windows.*")) {
			ffmpegDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.ffmpegBinDir + File.separator;
			soxDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.soxDir + File.separator;
		}

    }

    // la conversion au format 24 bits
    public final boolean convertAndPad(final int numberChannel, final int duration) {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handle = null;
        try {
        	
            // The duration is probed before any conversion, so the padding decision uses the
            // source length in whole seconds.
            long time = probeDurationSeconds(tms,	getInputFile());
            // When probing fails, time takes the requested duration, so the later test time <
            // duration is false and no padding is done.
            if (time == -1) {
            	time = duration;
            }

            // L'execution d'une instruction
            final String[] arrayCmd = new String[]{ffmpegDir + "ffmpeg", "-loglevel", "error", "-i", getInputFile(), 
					"-y", "-vn", "-acodec", "pcm_s24le", "-f", "wav", "-ac", numberChannel + "", "-ar", 
					getSamplingRate() + "", getOutputPath()};

            // The value after -ar is getSamplingRate(), and the file written is getOutputPath(). The
            // later steps read that same file.
            LogManager.logDcp(Arrays.toString(arrayCmd));
            Process process;
            // The array form hands each element to the process as one argument, so an input path
            // with spaces stays a single argument.
            process = Runtime.getRuntime().exec(arrayCmd);
            // ffmpeg writes its error-level messages to stderr; that stream is drained until end
            // of file before waitFor, so the tool cannot stall on a full pipe.
            final BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            try {
                // Ecriture dans un Buffer
                while ((line = error.readLine()) != null) {
                    LogManager.logDcp(line);
                }
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            } finally {
                error.close();
            }
            try {
                process.getInputStream().close();
                process.getOutputStream().close();
                process.getErrorStream().close();
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            }
            // A non-zero exit stops here, before the silence and padding steps run.
            if (process.waitFor() != 0) {
                LogManager.logDcp("ffmpeg exit code " + process.exitValue());
                return false;
            }
            // getOutputPath() must end in a four-character extension, which is stripped to name the
            // padded file.
            final String type = getOutputPath().substring(getOutputPath().length() - 4, getOutputPath().length());
            final File fileName = new File(getOutputPath());
            // replaceFirst reads type as a regex, so in ".wav" the dot matches any character; for
            // "film.wav" the base name becomes "film".
            final String baseName = fileName.getName().replaceFirst(type, "");

            // Creer un fichier audio contenant des boucles muettes selon la configuration
            File forAudioFile = new File(new File(getOutputPath()).getParent() + File.separator + "silenceMultiChannelConvert" + ".wav");

            // The second ffmpeg run goes through commons-exec; each ${...} placeholder is replaced
            // from the map when the command is executed.
            CommandLine command = new CommandLine(ffmpegDir + "ffmpeg");
            final Map<String, File> map = new HashMap<String, File>();
            // The chunk is written beside the output under a fixed name, and "-y" overwrites any
            // earlier one.
            map.put("dstNameFile", forAudioFile);
            // Choix du fichier de silence avec le bon nombre de canaux
            if (numberChannel == 1) {
            	map.put("srcNameTarget", silence);
            } else {
            	map.put("srcNameTarget", silenceMultichannels);
            }
            
            command.addArgument("-i");
            command.addArgument("${srcNameTarget}");

            command.addArgument("-v");
            command.addArgument("error");

            command.addArgument("-y");

            // l'instruction de conversion
            command.addArgument("-vn");

            command.addArgument("-acodec");
            command.addArgument("pcm_s24le");

            command.addArgument("-f");
            command.addArgument("wav");

            // The chunk gets the same rate and channel count as the converted file, because sox
            // can only concatenate inputs that share both.
            command.addArgument("-ar");
            command.addArgument(getSamplingRate() + "");

            command.addArgument("-ac");
            command.addArgument(numberChannel + "");

            command.addArgument("${dstNameFile}");
            command.setSubstitutionMap(map);

            LogManager.logDcp(command.toString());
            final DefaultExecutor exec = new DefaultExecutor();
            handle = new PumpStreamHandler(output);
            exec.setStreamHandler(handle);
            // DefaultExecutor throws on a non-zero exit, and the outer catch turns that into
            // false.
            exec.execute(command);
            LogManager.logDcp(output.toString());
            

            // Padding happens only when the source is shorter. The silence chunk has already been
            // built either way.
            if (time < duration) {

                /*
                 Ajout de silences à la fin de la bande sonore
                 Le résultat est écrit dans audioFinal
                */
                final File audioFinal = new File(new File(getOutputPath()).getParent() + File.separator + baseName + "Extend" + ".wav");
                
                // sox concatenates its inputs in argument order and writes them to the last
                // argument: first the converted file, then the chunks, then audioFinal.
                command = new CommandLine(soxDir + "sox");

                final Map<String, File> dataAudio = new HashMap<String, File>();
                dataAudio.put("dstNameFile", new File(getOutputPath()));
                dataAudio.put("audioFinal", audioFinal);

                // Calculer le nombre de bandes de silence à ajouter
                final int numScolding = (int) Math.ceil((duration - time) / AudioProcessor.forDuration);

                // The chunk count is ceil((duration - time) / forDuration) with forDuration at 60
                // s. For duration 200 and time 90, 110/60 = 1.83 gives 2 chunks, so the result may
                // run up to one chunk longer than asked.
                command.addArgument("${dstNameFile}");
                for (int i = 0; i < numScolding; i++) {
                    // Each copy needs its own key "0", "1", and so on, because every placeholder
                    // in the command must name a separate map entry, even though all of them point
                    // to the same chunk.
                    dataAudio.put("" + i, forAudioFile);
                }

                for (int i = 0; i < numScolding; i++) {
                    command.addArgument("${" + i + "}");
                }

                command.addArgument("${audioFinal}");
                command.setSubstitutionMap(dataAudio);

                LogManager.logDcp(command.toString());
                final DefaultExecutor exec2 = new DefaultExecutor();
                handle = new PumpStreamHandler(output);
                exec2.setStreamHandler(handle);
                exec2.execute(command);
                LogManager.logDcp(output.toString());

                // The unpadded file is removed, and the output path now points to the padded one.
                new File(getOutputPath()).delete();
                // From here on, getOutputPath returns the padded "<base>Extend.wav" file rather
                // than the first conversion.
                setOutputPath(audioFinal.getPath());

            }
            // Set after every successful conversion, whether padded or not. MxfWriter.writeMxf
            // reads it in multi-file mode.
            lastOutputFile = forAudioFile;

        } catch (final Exception e) {
            // Any failure, including a non-zero exit from ffmpeg or sox, logs the message and the
            // output collected so far in the shared buffer, then returns false.
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        }
        return true;
    }

    // Conversion d'un fichier audio à un nombre de canaux spécifique
    public static boolean convertChannels(final MainTMS tms, final File inputFile, final File outputFile, final int numberChannel) {
        // Static, so it reads no instance fields and rebuilds the ffmpeg directory from tms the
        // same way the constructor does.
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handle = null;
        // L'outil de conversion
        // ffmpeg[.exe]
        String basedir = "";
    	final String os = System.getProperty("os.name");
    	if (os.matches(".*Windows.*")) {
    			basedir = tms.getDcpLibraryPath() + File.separator + DcpCreator.ffmpegBinDir + File.separator;
        }

        try {
            CommandLine command = new CommandLine(basedir + "ffmpeg");
            final Map<String, File> map = new HashMap<String, File>();

            map.put("dstNameFile", outputFile);
            map.put("srcNameTarget", inputFile);

            command.addArgument("-i");
            command.addArgument("${srcNameTarget}");

            command.addArgument("-v");
            command.addArgument("error");

            // Only the channel count is set; ffmpeg picks the codec and rate for the output.
            command.addArgument("-ac");
            command.addArgument(numberChannel + "");

            command.addArgument("-y");

            command.addArgument("${dstNameFile}");

            command.setSubstitutionMap(map);

            LogManager.logDcp(command.toString());
            final DefaultExecutor exec = new DefaultExecutor();
            handle = new PumpStreamHandler(output);
            exec.setStreamHandler(handle);
            // Returns false when ffmpeg cannot be started or exits with a non-zero code.
            exec.execute(command);
            LogManager.logDcp(output.toString());


        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        }
        return true;
    }

    // Vérification de l'outil ffmpeg
    // que la version soit tiré du dossier de l'application ou celle de l'environnement
    public final boolean checkFfmpeg() {

        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handle = null;
        try {
            // Running "ffmpeg -version" checks that the tool found through ffmpegDir can be
            // started.
            final CommandLine command = new CommandLine(ffmpegDir + "ffmpeg");
            // -version
            command.addArgument("-version");
            final DefaultExecutor exec = new DefaultExecutor();
            // Nous recuperons la reponse de l'execution de l'appel de l'outil externe
            handle = new PumpStreamHandler(output);
            exec.setStreamHandler(handle);
            LogManager.logDcp(command.toString());
            exec.execute(command);
            LogManager.logDcp(output.toString());
            // On Windows the output must also contain that exact version text; on other systems a
            // run that exits normally is enough.
            if (OS.isWindows()) {
                if (!output.toString().contains("ffmpeg version 2.8.4")) {
                    return false;
                }
            }
        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        } 
        return true;
    }

    // Verification de l'outil sox
    // que la version soit tirée du dossier de l'application ou celle de l'environnement
    public final boolean checkSox() {

        // Vérification de la présence du paquetage SoX

        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        PumpStreamHandler handle = null;
        try {
            // Success means only that "sox --version" ran and exited with zero; the version text
            // is logged but not checked.
            final CommandLine command = new CommandLine(soxDir + "sox");
            // --version (syntaxe)
            command.addArgument("--version");
            final DefaultExecutor exec = new DefaultExecutor();
            // Nous recuperons la reponse de l'execution de l'appel de l'outil externe
            handle = new PumpStreamHandler(output);
            exec.setStreamHandler(handle);
            LogManager.logDcp(command.toString());
            exec.execute(command);
            LogManager.logDcp(output.toString());

        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(output.toString());
            return false;
        }
        return true;
    }


    // La durée du fichier audio en secondes
    public static long probeDurationSeconds(final MainTMS tms, final String input) {
        try {
        	// L'outil de conversion
            // ffmpeg[.exe]
            String basedir = "";
        	final String os = System.getProperty("os.name");
        	if (os.matches(".*Windows.*")) {
    			basedir = tms.getDcpLibraryPath() + File.separator + DcpCreator.ffmpegBinDir + File.separator;
            }

            String duration = "";
            // ffmpeg with only an input prints the stream details, including the Duration line, on
            // stderr; its exit code is not checked here.
            final String[] arrayCmd = new String[]{basedir + "ffmpeg", "-i", input};
            LogManager.logDcp(Arrays.toString(arrayCmd));
            Process process;
            process = Runtime.getRuntime().exec(arrayCmd);
            final BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            try {
                // Ecriture dans un Buffer
                while ((line = error.readLine()) != null) {
                    // Lines are joined without separators, which is enough because only a
                    // fixed-width cut after "Duration" is read.
                    duration += line;
                }
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            } finally {
                error.close();
            }
            try {
                process.getInputStream().close();
                process.getOutputStream().close();
                process.getErrorStream().close();
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            }
            LogManager.logDcp(duration);
            // Skips the 10 characters of "Duration: " and keeps the next 8 ("HH:MM:SS"), which
            // drops fractions. "Duration: 00:01:30.52," gives "00:01:30". Text too short for this
            // cut throws, and the catch returns -1.
            duration = duration.substring(duration.indexOf("Duration") + 10, duration.indexOf("Duration") + 18);
            String[] dur2 = null;
            dur2 = duration.split(":");
            if (dur2.length == 3) {
                // From the example above, 0*3600 + 1*60 + 30 = 90 seconds.
                return Integer.parseInt(dur2[0]) * 60 * 60 + Integer.parseInt(dur2[1]) * 60 + Integer.parseInt(dur2[2]);
            }
        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            return -1;
        }
        // Reached when the cut does not split into exactly three fields.
        return -1;
    }

    // Nombre de canaux d'un fichier audio
    public static int probeChannelCount(final MainTMS tms, final String input) {

        try {
            // L'outil de conversion
            // ffmpeg[.exe]
            String basedir = "";
        	final String os = System.getProperty("os.name");
        	if (os.matches(".*Windows.*")) {
    			basedir = tms.getDcpLibraryPath() + File.separator + DcpCreator.ffmpegBinDir + File.separator;
            }

            String analisar = "";
            // ffprobe is expected in the same directory as ffmpeg. "-select_streams a" limits the
            // report to audio streams.
            final String[] arrayCmd = new String[]{basedir + "ffprobe", "-show_streams", "-select_streams", "a", input};
            LogManager.logDcp(Arrays.toString(arrayCmd));
            Process process;
            process = Runtime.getRuntime().exec(arrayCmd);
            // Unlike ffmpeg -i, the ffprobe stream report is read from stdout.
            final BufferedReader error = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            try {
                // Ecriture dans un Buffer
                while ((line = error.readLine()) != null) {
                    // Newlines are kept so the report can be split back into "key=value" lines.
                    analisar += line + "\n";
                }
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            } finally {
                error.close();
            }
            try {
                process.getInputStream().close();
                process.getOutputStream().close();
                process.getErrorStream().close();
            } catch (final Exception e) {
                LogManager.logDcp(e.getMessage());
            }
            LogManager.logDcp(analisar);

            // Analyse de chaines exemple "channels=8"
            final String[] returned = analisar.split("\n");
            int canales = -1;
            String canalesS = "";
            String[] canalesL = null;

            for (final String s : returned) {
                if (s != null) {
                    // Any line containing "channel" in any case is tried. "channels=6" parses to
                    // 6. A line such as "channel_layout=stereo" fails to parse, is logged, and the
                    // loop goes on; the first line that parses ends it.
                    if (s.toUpperCase().contains("channel".toUpperCase())) {
                        try {
                            canalesL = s.split("=");
                            // Removes a trailing carriage return so the number parses under
                            // Windows line endings.
                            canalesS = canalesL[1].replaceAll("\\r", "");
                            canales = Integer.parseInt(canalesS);
                            break;
                        } catch (final Exception e) {
                            LogManager.logDcp(e.getMessage());
                        }
                    }

                }
            }

            // Si le nombre de canaux n'a pas été trouvé, 8 par défaut
            if (canales == -1) {
                canales = 8;
            }

            // -1 is returned only when the tool could not be run; a report with no usable channel
            // count yields the default of 8.
            return canales;

        } catch (final Exception e) {
            LogManager.logDcp(e.getMessage());
            return -1;
        } 
    }

}
