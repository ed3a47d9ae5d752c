package fr.ralvedor.tms.gui.creationDCP.controler.writer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Les propriétés de creation
 */
public abstract class DcpSettings {
	/** Il gère la liste des fichiers de piste video */
	private ArrayList <String> videoFiles = new ArrayList <String> ();
	/**  Il gère la liste des fichiers de piste audio */
	private ArrayList <String> audioFiles = new ArrayList <String> ();
	/**  Le type DCP */
	private String kind;
	/**  Le nom du film */
	private String title;
	/**  Le producteur du DCP */
	private String issuer;

	/**
	 * Constructeur sans proprietes
	 */
	public DcpSettings() {
	}

	/**
	 * Constructeur
	 * @param cplName
	 * @param pklName
	 * @param kind le type du DCP
	 * @param title le nom du film
	 * @param issuer le producteur du DCP
	 * @param description description du film
	 * @param video les fichiers des pistes vidéo
	 * @param audio les fichiers des pistes audio
	 */
	public DcpSettings(ArrayList<String> video, ArrayList<String> audio, String cplName, String pklName, String kind, String title, String issuer, String description, String path) {
		// A null list throws NullPointerException; each entry keeps only its last path element, so
		// /a/b/reel1.j2k becomes reel1.j2k.
		Iterator <String> files = video.iterator();
		for (;files.hasNext();videoFiles.add(new File(files.next()).getName()));
		files = audio.iterator();
		for (;files.hasNext();audioFiles.add(new File(files.next()).getName()));
		this.kind = kind;
		this.title = title;
		this.issuer = issuer;
	}

	/**
	 * Lit les fichiers des pistes audio
	 * @return la liste des pistes audio
	 */
	public final ArrayList<String> getAudioFiles() {
		// This returns the stored list itself, not a copy, so changes made by callers show here.
		return audioFiles;
	}

	public final String getKind() { return kind; }

	public final String getTitle() { return title; }

	public final String getIssuer() { return issuer; }
}
