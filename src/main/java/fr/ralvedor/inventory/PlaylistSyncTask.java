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
			for (final TabletWebServiceClient playlist : scheduler.playlists) {
				// Each client has its own try, so one failing client does not stop the others.
				try {
					// Unreachable clients are skipped and their stored inventory is left as it is.
					if (!playlist.checkConnection()) {
						continue;
					}
					playlist.getDevices();
					playlist.getSessions();
					Vector md;
					// A null or empty CPL result is not saved.
					if ((md = playlist.getCplsFiltered(null, true, true, true)) != null && !md.isEmpty()) {
						scheduler.store.saveCplsAndInventory(md, playlist);
					}
					Vector<ChannelItem> mj = playlist.getSplsSorted(true, true, false);
					Vector<ChannelItem> mj2;
					if ((mj2 = playlist.getSplsAfterRefresh(true)) != null) {
						// mj is extended in place; if getSplsSorted returns null, this client is
						// skipped through the handler.
						mj.addAll(mj2);
					}
					// Récupération de toutes les playlists en base locale.
					Vector<ChannelItem> mp = scheduler.store.getPlaylistsFiltered(true, true);
					Vector<ChannelItem> mp2;
					if ((mp2 = scheduler.store.getAllPlaylists()) != null) {
						mp.addAll(mp2);
					}
					for (final ChannelItem dvdPlaylist : mj) {
						// An item is added only if it equals no stored entry and shares neither
						// its name nor its owner text with one.
						if (!mp.contains(dvdPlaylist)) {
							boolean trouve = false;
							for (final ChannelItem mp5 : mp) {
								// Entrée déjà connue par son nom ou son
								// propriétaire.
								if (dvdPlaylist.getName().equals(mp5.getName()) || 
										dvdPlaylist.getOwner().toString().equals(mp5.getOwner().toString())) {
									trouve = true;
									break;
								}
							}
							if (!trouve) {
								String titre = "";
								ShowInfo2 playlistInfo = playlist.findPlaylist(dvdPlaylist.getName());
								// Enregistrement des playlists dans la base
								// locale.
								scheduler.store.savePlaylist(dvdPlaylist.getOwner().toString(), dvdPlaylist.getName(), 
										playlistInfo, titre, dvdPlaylist.isSelected() ? (byte) 1 : (byte) 5, true, 
										playlist);
							}
						}
					}

					// Enregistrement de l'inventaire dans la base locale.
					scheduler.store.savePlaylistInventory(playlist, mj);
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
