/*
 * Runs a batch of playlist transfers held by a BackgroundWorker. For each tablet client in its
 * schedules map, it passes every show entry and its byte value to saveSPL, then shows a
 * confirmation dialog naming that client.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

final class PlaylistTransferTask implements Runnable {
	private BackgroundWorker owner;
    /**
     * Constructeur
     * @param worker
     */
    PlaylistTransferTask(BackgroundWorker worker) {
    	owner = worker;
    }
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			// Cleared for the whole transfer and set back to true in the finally block, whatever
			// the outcome.
			owner.running = false;
			if (owner.schedules != null) {
    			for (TabletWebServiceClient client : owner.schedules.keySet()) {
    				HashMap<ShowInfo2, Byte> entries = owner.schedules.get(client);
    				for (Map.Entry<ShowInfo2, Byte> e : entries.entrySet()) {
    					client.saveSPL(e.getKey(), e.getValue());
    				}
    				String msg = Messages.getFormattedAssistantMessage("MSG_TRANSFERT_PLAYLISTS_CINEMA_OK", new Object[]{client.getName()});
    				GuiUtils.showMessageDialog(owner.main, msg, owner.main.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    			}
			}
		} catch (Exception e) {
			// An exception stops the remaining clients, and clients already confirmed stay saved.
			HypervisorDao.showError(e, owner.main);
		} finally {
			if (owner.listener != null)
				owner.listener.resetTask();
			owner.running = true;
		}
	}
}
