package fr.ralvedor.tms.util;

import javax.swing.event.ChangeListener;

/**
 * TaskRunner runs these tasks. Progress is read modulo 100 within each task's slot, and an empty
 * label keeps the previous message.
 */
public interface ProgressTask extends Runnable {

	/**
	 * Renvoie le titre de la tâche en cours.
	 */
	public String getTitle();

	/**
	 * Renvoie la valeur de progression.
	 */
	public int getProgress();

	/**
	 * Ajoute un listener de changement.
	 */
	public void addChangeListener(ChangeListener listener);

	/**
	 * Renvoie le message à destination de l'utilisateur.
	 */
	public String getLabel();

	/**
	 * Indique si la progression est indéterminée ou non.
	 */
	public boolean isIndeterminate();

	/**
	 * Retourne le statut de la tâche.
	 */
	public String getStatus();
}
