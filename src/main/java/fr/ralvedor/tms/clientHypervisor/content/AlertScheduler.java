/*
 * Keeps the main application and screen list for AlertCheckTask, and runs it on a new Timer at
 * once, then every 900000 ms (15 minutes).
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;

import java.util.ArrayList;
import java.util.Timer;

public final class AlertScheduler {
    MainTMS tms;
    private long refreshPeriodMs = 900000L;

    ArrayList<Salle> screens;

    public AlertScheduler(MainTMS m, ArrayList<Salle> s) {
        tms = m;
        screens = s;
    }

    public final void start() {
        new Timer().scheduleAtFixedRate(new AlertCheckTask(this), 0, refreshPeriodMs);
    }
}
