package fr.ralvedor.tms.gui.creationDCP.controler.writer;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

/**
 * Initialise les parametre du DCP
 * <br>
 * Ce service gere la creation de DCP par lui meme
 */
public final class OpenDcpWriter extends DcpSettings {
	/**	Le repertoire du DCP */
	private String workDir = null;
	/**	Les fichiers source video */
	private ArrayList<String> videoFiles = new ArrayList<String>();
	/**	Les pistes audio associees */
	private ArrayList<String> audioFiles = new ArrayList<String>();
	/**	Prefixe du chemin du binaire du logiciel */
	private String toolDir = "";

	public OpenDcpWriter(MainTMS tms) {
		// On Windows the tools run from the bin folder under the application directory; elsewhere
		// toolDir stays empty and the bare command name is looked up on the system path.
		if (System.getProperty("os.name").matches(".*Windows.*") == true) {
			toolDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openDcpBinDir + File.separator;
		}
	}
	
	/**
	 * Constructeur
	 * @param cplName
	 * @param pklName
	 * @param typeOfDcp le type du DCP
	 * @param nameOfMovie le nom du film
	 * @param productDetails le producteur du DCP
	 * @param description description du film
	 * @param dir repertoire du DCP
	 * @param video liste des fichiers video source
	 * @param audio liste des pistes audio
	 */
	public OpenDcpWriter(MainTMS tms, ArrayList<String> video, ArrayList<String> audio, String cplName, String pklName, String typeOfDcp, String nameOfMovie, String productDetails, String description, String dir, boolean append) {
		super(video, audio, cplName, pklName, typeOfDcp, nameOfMovie, productDetails, description, dir);
		workDir = dir;
		// This class keeps the full paths in its own lists, while the parent keeps only file
		// names; getAudioFiles returns the parent list and is used here only for emptiness.
		videoFiles = video;
		audioFiles = audio;
		cplName = dir + File.separator + cplName + ".cpl.xml";
		pklName = dir + File.separator + pklName + ".pkl.xml";
		videoFiles = video;
		audioFiles = audio;
		cplName = dir + File.separator + cplName + ".cpl.xml";
		pklName = dir + File.separator + pklName + ".pkl.xml";
		if (System.getProperty("os.name").matches(".*Windows.*") == true) {
			toolDir = tms.getDcpLibraryPath() + File.separator + DcpCreator.openDcpBinDir + File.separator;
		}
	}

	/**
	 * Cree le DCP selon les fichiers IMAGES demandes et les propriétés associées au DCP
	 * @return VRAI si le DCP est créé correctement et sinon FAUX
	 */
	public final boolean createDcp() {
		CommandLine command = null;
		try {
			command = new CommandLine(toolDir + "opendcp_xml");	//commande du programme
			Map<String, File> fileMap = new HashMap<String, File>();
			Iterator<String> itr = videoFiles.iterator();
			int videoCounter=0;
			while (itr.hasNext() == true) {
				// Files are registered under keys v0, v1 and so on, and a0, a1 and so on; the
				// placeholders added below are replaced with these paths when the command runs.
				fileMap.put("v" + videoCounter, (new File(itr.next())));
				videoCounter++;
			}
			if ((getAudioFiles() != null) && (getAudioFiles().isEmpty() == false)) {
				int audioCounter=0;
				itr = audioFiles.iterator();
				while (itr.hasNext() == true) {
					fileMap.put("a" + audioCounter, (new File(itr.next())));	//charge la piste audio
					audioCounter++;
				}
			}
			command.addArgument("--issuer");				//regle l'issuer tag 
			command.addArgument(getIssuer());
			command.addArgument("--kind");					//regle le kind tag
			command.addArgument(getKind());
			command.addArgument("--title");					//regle le titre du film 
			command.addArgument(getTitle());
			command.addArgument("--annotation");			//regle l'annotation 
			command.addArgument(getTitle());
			int counter=0;
			itr = videoFiles.iterator();
			while (itr.hasNext() == true){
				itr.next();
				command.addArgument("--reel");              //charge les pistes video
				command.addArgument("${v" + counter + "}");	//charge le flux 
				if ((getAudioFiles() != null) && (getAudioFiles().isEmpty() == false)) {
					// Each reel takes the audio entry with the same index as its video, so a
					// non-empty audio list needs one entry per video file.
					command.addArgument("${a" + counter + "}");
				}
				counter++;
			}
			command.setSubstitutionMap(fileMap);	//assigne le map
			command.addArgument("--log_level");	//charge les niveaux d'erreur
			command.addArgument("0");
			LogManager.logDcp(command.toString());
			DefaultExecutor executor = new DefaultExecutor();
			ByteArrayOutputStream errorStream = new ByteArrayOutputStream();
			PumpStreamHandler streamHandler = new PumpStreamHandler(errorStream);	//capture la sortie du programme
			// With the one-argument constructor workDir is null; new File(null) then throws, which
			// ends in the catch and a false result.
			executor.setWorkingDirectory(new File(workDir));
			executor.setStreamHandler(streamHandler);
			// A nonzero exit value makes DefaultExecutor throw, so only a clean exit returns true;
			// stdout and stderr go into the same buffer.
			executor.execute(command);	//execute OPENDCP
		} catch (Exception e) {
			LogManager.logDcp(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Test l'etat du programme du logiciel
	 * @return VRAI si le programme est  disponible sinon FAUX
	 */
	public final boolean checkJ2kTool() {
		ByteArrayOutputStream errorStream = new ByteArrayOutputStream();	//cree le flux de sortie
		CommandLine command = null;
		try {
			command = new CommandLine(toolDir + "opendcp_j2k");
			// Only the exit value of this run matters: zero means the tool is present; its output
			// is logged either way.
			command.addArgument("-v");									//verifie l'etat du binaire
			DefaultExecutor executor = new DefaultExecutor();
			PumpStreamHandler streamHandler = new PumpStreamHandler(errorStream);
			LogManager.logDcp(command.toString());
			executor.setStreamHandler(streamHandler);
			executor.execute(command);									//execute le programme source
			LogManager.logDcp(errorStream.toString());
		} catch (Exception e) {
			LogManager.logDcp(e.getMessage());
			LogManager.logDcp(errorStream.toString());
			return false;
		}
		return true;
	}
}
