package fr.ralvedor.tms.gui.creationDCP.controler;

import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Un service de converstion des fichiers image de DCP
 */
final class ConversionTask implements Runnable {
	/** Le job propriétaire du task */
	private ConversionJob owner;

	/**
	 * Constructeur
	 * @param parent le job proprio
	 */
	ConversionTask(ConversionJob parent) {
		owner = parent;
	}

	/**
	 * Ce service converti une image tif en j2k au format dcp
	 */
	public final void run() {
		try {
			int imageCount=0;
			for (imageCount=0;imageCount<owner.frameCount * owner.framesPerSecond;imageCount++) {	//s'execute le nombre du nombre d'images a lire
				// Encoding runs first when frameCounter reaches stopFrame, then every retryLimit
				// iterations while frameCounter stays -1: with stopFrame 2 and retryLimit 4,
				// images 2, 6, 10 and so on are encoded.
				if ((owner.frameCounter == owner.stopFrame) || ((owner.frameCounter == -1) && (owner.retryCount == owner.retryLimit))) { //charge les pramètres de la nouvelle image
					owner.frameCounter = -1;
					owner.retryCount = 0;
					NumberFormat f = new DecimalFormat("#0");
					// The file name is the image index padded to nine digits, e.g. 42 becomes
					// 000000042.tif in sourceDir.
					f.setMinimumIntegerDigits(9);	//charge le flux d'image
					owner.tifImage.setFilePath(owner.sourceDir.toString() + File.separator + f.format(imageCount) + ".tif");
					if (owner.tifImage.encode((int)owner.progress) == false) {	//encode l'image byte
						owner.monitor.setFailed(true);		//flag FAILED
						owner.finished=true;
						break;
					}
					// Cancellation exits without marking failure, and the tif at filePath is then
					// not deleted.
					if (owner.monitor.isCancelled()) {
						owner.finished = true;
						return;
					}
					owner.encoder.setSourcePath(owner.tifImage.filePath().toString());	//charge la source de l'image
					String temp;
					temp = owner.tifImage.fileName();
					temp = temp.replaceAll(".tif", ".j2k");
					owner.encoder.setOutputPath(owner.outputDir.toString() + File.separator + temp.toString());	//charge le chemin absolu
					if (owner.encoder.isAvailable() == false) {
						owner.monitor.setFailed(true);	//tampon FAILED
						owner.finished=true;
						break;
					}
					if (owner.monitor.isCancelled()) {
						owner.finished = true;
						return;
					}
					File deleteTifTemp = new File(owner.tifImage.filePath());
					deleteTifTemp.delete();
				}
				if (owner.frameCounter!=-1) {
					owner.frameCounter++;
                                }
				owner.retryCount++;
				owner.progress=owner.progress - owner.progressStep;		//met a jour la progression
				if (owner.progress < 0.0) {
					owner.progress = 0.0;
				}
				if (owner.progress > 100.0) {
					owner.progress = 100.0;
				}
			} //for
			owner.finished = true;
		} catch (Exception e) {
			owner.finished = true;
			owner.monitor.setFailed(true);	//flag FAILED
			LogManager.logDcp(e.getMessage());
		}
		return;
	}
}
