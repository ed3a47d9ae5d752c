/*
 * Background job that repeatedly broadcasts a wake-on-LAN request for one generic display, using
 * the owner's host, display text and status text.
 */
package fr.ralvedor.tms.modele.display.generic;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.NetUtils;

final class WakeUpTask implements Runnable {

    private GenericDisplay owner;

    WakeUpTask(GenericDisplay owner) {
        this.owner = owner;
    }

    // Sends the wake-up packet five times, one second apart.
    @Override
    public final void run() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(1000L);
                HypervisorDao.sendWakeOnLan(NetUtils.getBroadcastAddress(owner.host, owner.apiKey), owner.message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
