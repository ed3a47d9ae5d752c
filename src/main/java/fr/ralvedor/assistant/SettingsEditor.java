package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.AudioPlayer;

/**
 * Edition des parametres de connexion aux equipements
 */
public abstract interface SettingsEditor
{
    /**
     * applyConfig rebuilds from the form the object that getConfig then returns.
     */
    public abstract void applyConfig();

    /**
     * May return null when nothing usable was entered.
     */
    public abstract AudioPlayer getConfig();
}
