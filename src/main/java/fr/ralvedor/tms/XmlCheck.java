package fr.ralvedor.tms;

import fr.ralvedor.tms.util.LogManager;

import java.io.File;

import org.jdom.input.SAXBuilder;

/**
 * Verifie au demarrage que les fichiers XML du dossier des afficheurs sont lisibles ; chaque
 * fichier illisible est signale dans le journal principal.
 */
final class XmlCheck implements Runnable {
	private MainTMS tms;

	XmlCheck(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
		File dir = new File(LogManager.getLogDirectory() + File.separator + "display");
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		SAXBuilder builder = new SAXBuilder();
		for (File file : files) {
			if (file.isFile() && file.getName().toLowerCase().endsWith(".xml")) {
				try {
					builder.build(file);
				} catch (Exception e) {
					LogManager.logMainInfo("XML illisible " + file.getAbsolutePath() + " : " + e.getMessage());
				}
			}
		}
	}
}
