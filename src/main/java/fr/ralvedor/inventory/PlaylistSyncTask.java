package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.TimerTask;
import java.util.Vector;

/**
 * Classe de synchronisation (appelée par timer).
 */
final class PlaylistSyncTask extends TimerTask {
	// Objet qui possède le timer.
	private HourlyScheduler scheduler;
	
	/**
	 * Constructeur.
	 * @param HourlyScheduler h
	 */
	PlaylistSyncTask(HourlyScheduler h) {
		scheduler = h;
	}
	
	/**
	 * Synchronise l'état de l'inventaire des playlists avec la base locale.
	 */
	@Override
	public final void run() {
		try {
			// The busy flag is cleared and the display refreshed in finally, even if the loop
			// fails.
			scheduler.tms.setBusy(true);
			for (final TabletWebServiceClient remoteTms : scheduler.clients) {
				// Each client has its own try, so one failing client does not stop the others.
				try {
					// Unreachable clients are skipped and their stored inventory is left as it is.
					if (!remoteTms.checkConnection()) {
						continue;
					}
					remoteTms.getDevices();
					remoteTms.getSessions();
					Vector cpls;
					// A null or empty CPL result is not saved.
					if ((cpls = remoteTms.getCplsFiltered(null, true, true, true)) != null && !cpls.isEmpty()) {
						scheduler.store.saveCplsAndInventory(cpls, remoteTms);
					}
					Vector<ChannelItem> remotePlaylists = remoteTms.getSplsSorted(true, true, false);
					Vector<ChannelItem> refreshedPlaylists;
					if ((refreshedPlaylists = remoteTms.getSplsAfterRefresh(true)) != null) {
						// remotePlaylists is extended in place; if getSplsSorted returns null, this
						// client is skipped through the handler.
						remotePlaylists.addAll(refreshedPlaylists);
					}
					// Récupération de toutes les playlists en base locale.
					Vector<ChannelItem> localPlaylists = scheduler.store.getPlaylistsFiltered(true, true);
					Vector<ChannelItem> allLocalPlaylists;
					if ((allLocalPlaylists = scheduler.store.getAllPlaylists()) != null) {
						localPlaylists.addAll(allLocalPlaylists);
					}
					for (final ChannelItem remotePlaylist : remotePlaylists) {
						// An item is added only if it equals no stored entry and shares neither
						// its name nor its owner text with one.
						if (!localPlaylists.contains(remotePlaylist)) {
							boolean trouve = false;
							for (final ChannelItem localPlaylist : localPlaylists) {
								// Entrée déjà connue par son nom ou son
								// propriétaire.
								if (remotePlaylist.getName().equals(localPlaylist.getName()) || 
										remotePlaylist.getOwner().toString().equals(localPlaylist.getOwner().toString())) {
									trouve = true;
									break;
								}
							}
							if (!trouve) {
								String titre = "";
								ShowInfo2 playlistInfo = remoteTms.findPlaylist(remotePlaylist.getName());
								// Enregistrement des playlists dans la base
								// locale.
								scheduler.store.savePlaylist(remotePlaylist.getOwner().toString(), remotePlaylist.getName(), 
										playlistInfo, titre, remotePlaylist.isSelected() ? (byte) 1 : (byte) 5, true, 
										remoteTms);
							}
						}
					}

					// Enregistrement de l'inventaire dans la base locale.
					scheduler.store.savePlaylistInventory(remoteTms, remotePlaylists);
				} catch (final Exception e) {
					MainTMS tms = scheduler.tms;
					HypervisorDao.handleException(e, tms, true, null);
				}
			}
		} catch (final Exception e) {
			MainTMS tms = scheduler.tms;
			HypervisorDao.handleException(e, tms, true, null);
		} finally {
			scheduler.tms.setBusy(false);
			scheduler.tms.refreshView();
		}
	}
}
