/*
 * Keeps four mute icons loaded from the classpath, the MainTMS, an AudioPlayerPanel and a list of
 * AudioPlayer items, plus three counters that start at zero. start hands the whole controller to a
 * new MuteCheckTask and runs it on a fresh thread, so that task receives these package-private
 * fields.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioPlayer;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class MuteButtonController {

    final ImageIcon muteOffIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff48.png")); // NOI18N

    final ImageIcon muteOnIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn48.png")); // NOI18N
    final ImageIcon muteOnWarningIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOnAvecWarning48.png")); // NOI18N
    final ImageIcon muteOffWarningIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOffAvecWarning48.png")); // NOI18N

    MainTMS main;

    ArrayList<AudioPlayer> items;

    AudioPlayerPanel callback;

    int pendingCount = 0;

    int sentCount = 0;

    int failCount = 0;

    /**
     *
     * @param main
     * @param callback
     * @param items
     */
    public MuteButtonController(MainTMS main, AudioPlayerPanel callback, ArrayList<AudioPlayer> items) {

        this.main = main;

        this.items = items;

        this.callback = callback;
    }
    
    /**
     * Each call starts another thread over the same controller, so calling twice runs two tasks
     * against the same fields and counters.
     */
    public final void start() {
        
        MuteCheckTask muteCheckTask = new MuteCheckTask(this);

        Thread t = new Thread(muteCheckTask);
        t.start();
    }
}
