package fr.ralvedor.tms.serveurs.remote;

import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.cache.DefaultKey;

/**
 * Playback control of a screen driven through another TMS (the tablet web service), beyond what
 * ServerLink offers: moving to an element of the playing playlist and handling the intermission.
 */
public interface RemoteServerController {

    /** Jumps to the element that follows the given one. */
    public void jumpToNext(SerialValue elementId) throws DefaultKey;

    /** Jumps to the element that precedes the given one. */
    public void jumpToPrevious(SerialValue elementId) throws DefaultKey;

    /** State of the screen, including its intermission. */
    public ProgressState getIntermission();

    /** Starts an intermission of the given length, in seconds. */
    public void startIntermission(long duration) throws DefaultKey;

    /** Cancels the scheduled or running intermission. */
    public void cancelIntermission() throws DefaultKey;
}
