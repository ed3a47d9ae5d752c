/*
 * Runs one playlist sync on the thread started by SyncLauncher. It marks the window busy and, when
 * there is a monitor, starts a progress task. For each connected client it saves CPLs and
 * inventory, merges the sorted and refreshed playlists, and saves those whose name is unknown
 * locally. It then stores the playlist inventory. A failure on one client is reported, and the
 * loop moves on to the next client.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.Messages;

import java.util.Vector;

/**
 * Classe de synchronisation (appelée par l'objet externe thread).
 */
final class SyncRunnable implements Runnable {
	// Objet qui a lancé le thread.
	private SyncLauncher syncer;
	
	/**
	 * Constructeur.
	 * @param SyncLauncher h
	 */
	SyncRunnable(SyncLauncher h) {
		syncer = h;
	}
	
	/**
	 * Synchronise l'état de l'inventaire des playlists avec la base locale.
	 */
	@Override
	public final void run() {
		try {
			syncer.tms.setBusy(true);
			if (syncer.monitor != null) {
				syncer.monitor.setWorker(null, true);
				syncer.monitor.startTask(0L, true, 1, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
			}
			for (final TabletWebServiceClient remoteTms : syncer.clients) {
				try {
					// && binds tighter than ||. A client is skipped when it is disconnected, or
					// when target is set and is a different client. A null target means every
					// connected client is synced.
					if (!remoteTms.checkConnection() || syncer.target != null && !syncer.target.equals(remoteTms)) {
						continue;
					}
					Vector cpls;
					if ((cpls = remoteTms.getCplsFiltered(null, true, true, true)) != null && !cpls.isEmpty()) {
						syncer.store.saveCplsAndInventory(cpls, remoteTms);
					}
					Vector<ChannelItem> remotePlaylists = remoteTms.getSplsSorted(true, true, false);
					Vector<ChannelItem> refreshedPlaylists;
					if ((refreshedPlaylists = remoteTms.getSplsAfterRefresh(true)) != null) {
						remotePlaylists.addAll(refreshedPlaylists);
					}
					// Récupération des playlists en base locale.
					Vector<ChannelItem> localPlaylists = syncer.store.getPlaylistsFiltered(true, true);
					
					for (final ChannelItem remotePlaylist : remotePlaylists) {
						// contains relies on ChannelItem equality. A playlist that is not equal to
						// any local one is still skipped when a local one has the same name. Saved
						// playlists get flag 1 when selected and 5 otherwise.
						if (!localPlaylists.contains(remotePlaylist)) {
							boolean trouve = false;
							for (final ChannelItem localPlaylist : localPlaylists) {
								// Entrée déjà connue par son nom.
								if (remotePlaylist.getName().equals(localPlaylist.getName())) {
									trouve = true;
									break;
								}
							}
							if (!trouve) {
								String titre = "";
								ShowInfo2 playlistInfo = remoteTms.findPlaylist(remotePlaylist.getName());
								// Enregistrement des playlists dans la base
								// locale.
								syncer.store.savePlaylist(remotePlaylist.getOwner().toString(), remotePlaylist.getName(), 
										playlistInfo, titre, remotePlaylist.isSelected() ? (byte) 1 : (byte) 5, true, 
										remoteTms);
							}
						}
					}
					// Enregistrement de l'inventaire dans la base locale.
					syncer.store.savePlaylistInventory(remoteTms, remotePlaylists);
				} catch (final Exception e) {
					MainTMS tms = syncer.tms;
					HypervisorDao.handleException(e, tms, true, null);
				}
			}
		} catch (final Exception e) {
			MainTMS tms = syncer.tms;
			HypervisorDao.handleException(e, tms, true, null);
		} finally {
			// The finally block runs even after errors, so the progress task, the busy flag and
			// the view are always reset.
			if (syncer.monitor != null) {
				syncer.monitor.resetTask();
			}
			syncer.tms.setBusy(false);
			syncer.tms.refreshView();
		}
	}
}
