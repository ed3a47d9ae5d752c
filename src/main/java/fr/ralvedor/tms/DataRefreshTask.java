/*
 * Runnable that plays the wave file named by an ActionSettings through an AudioPlayer, passing
 * false as the second argument of playFile.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.audio.AudioPlayer;
import fr.ralvedor.tms.modele.ActionSettings;

final class DataRefreshTask implements Runnable {

    private AudioPlayer service;
    private ActionSettings request;

    DataRefreshTask(MainTMS tms, AudioPlayer player, ActionSettings settings) {
        service = player;
        request = settings;
    }

    @Override
    public final void run() {
        // A null player or settings also ends in the catch below, so run never throws.
        try {
            service.playFile(request.getWavePath(), false);
        } catch (Exception ex) {
            // Playback errors are ignored.
        }
    }
}
