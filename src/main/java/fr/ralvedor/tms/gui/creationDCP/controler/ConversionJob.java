package fr.ralvedor.tms.gui.creationDCP.controler;

import fr.ralvedor.tms.gui.creationDCP.DcpCreation;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.J2kEncoder;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.MediaItem;

import java.io.File;

/**
 * Ordonnance la conversion d'un job
 * <br>
 * <br>
 * Les parametres du job:
 * <br>
 * <ul>
 * <li> Le dossier de sortie et d'entree</li>
 * <li> L'image tif et l'encoder j2k</li>
 * <li> Les paramètres de progression</li>
 * </ul>
 */
public final class ConversionJob {
	/**	Le nombre d'images par seconde */
	int framesPerSecond;
	/**	La limite de nouvelle tentative de conversion */
	int retryLimit=4;
	/**	Le monitor de la fenetre principale */
	DcpCreation monitor;
	/** L'image tif a encoder */
	MediaItem tifImage;
	/**	L'encoder au format j2k */
	J2kEncoder encoder;
	/**	Le dossier d'entrée du DCP */
	File sourceDir;
	/**	Le dossier de sortie du DCP */
	File outputDir;
	/**	Le compteur des images du DCP */
	int frameCounter=0;
	/**	Le compteur des nouvelles tentatives de conversion */
	int retryCount=0;
	/**	Le flag pour dire que le DCP est fini */
	boolean finished=false;
	/**	Le frame d'arret de la conversion */
	int stopFrame;
	/**	La progression de la conversion de l'image */
	double progress;
	/**	Il indique le progres de la conversion */
	double progressStep;
	/**	Le nombre totale d'image a convertir */
	int frameCount;
	/**	Le runnable task de la conversion */
	private Thread thread;

	/**
	 * Constructeur
	 * @param monit la fenetre de l'application
	 * @param stopFrame le frame d'arret
	 * @param retryLimit la limite de nouvelle tentative d'encodage
	 * @param tifImage l'image tif de type byte
	 * @param encoder l'encoder au format j2k
	 * @param sourceDir le dossier d'entree
	 * @param outputDir le dossier de sortie
	 * @param frameCounter
	 * @param frameCount le nombre total d'images a convertir
	 * @param progress l'indicateur de progression
	 * @param progressStep l'indicateur du pas de progression
	 */
	public ConversionJob(DcpCreation monit, int stopFrame, int retryLimit, MediaItem tifImage, J2kEncoder encoder, File sourceDir, File outputDir, int frameCounter, int frameCount, double progress, double progressStep) {
		this.retryLimit = retryLimit;
		monitor = monit;
		this.encoder = encoder;
		// The rate is always 24 here; ConversionTask loops frameCount * framesPerSecond times, so
		// frameCount 10 gives 240 iterations.
		framesPerSecond = 24;
		this.tifImage = tifImage;
		this.sourceDir = sourceDir;
		this.outputDir = outputDir;
		this.stopFrame = stopFrame;
		// The task lowers progress by progressStep on each iteration and clamps it to the range 0
		// to 100.
		this.progress = progress;
		this.progressStep = progressStep;
		this.frameCount = frameCount;
	}

	/**
	 * Charge le runnable task de la conversion et initialise son execution
	 */
	public final void start() {
		ConversionTask convTask = new ConversionTask(this);
		// Every call starts a new thread on the same shared fields; nothing here joins it, and
		// completion is seen only through isFinished.
		thread = new Thread(convTask);
		thread.start();
	}

	/**
	 * Lit le flag de fin de la conversion
	 * @return le flag
	 */
	public final boolean isFinished() {
		// The task sets this on normal end, on encode or encoder failure, on cancellation and on
		// any exception; failure itself goes to the monitor.
		return finished;
	}
}
