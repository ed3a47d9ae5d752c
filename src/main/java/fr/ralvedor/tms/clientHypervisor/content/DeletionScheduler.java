/*
 * Runs a periodic sweep that removes content the hypervisor has marked for deletion, from cinema
 * rooms, content libraries and the TMS database. A Timer fires a task built around this scheduler,
 * and runDeletionProcess does the work: it fetches four deletion lists from the hypervisor client,
 * deletes SPL inventories, CPL inventories, TMS playlists and KDMs in that order, then reports
 * each kind of failure back. The private delete methods share the notifier and the per-run offline
 * lists, so they depend on runDeletionProcess having set the notifier and reset those lists first.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaire;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventaireplaylists;
import fr.ralvedor.tms.clientHypervisor.modele.TmsNotification;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmSuppressionJob;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public final class DeletionScheduler {
	MainTMS app;
	private TimerTask task;
	private Timer timer;
	/**
	 * Configured minutes converted to milliseconds, for example 30 minutes gives 30*60*1000 =
	 * 1,800,000 ms between runs.
	 */
	private long refreshPeriod = ConfigSettings.getCheckDeletedContentSleep()*60*1000;
	/**
	 * Cleared in the finally block of every run, including runs that return early, so only a first
	 * run that gets past the client and version checks waits the extra minute.
	 */
	boolean delayFirstRun=true;
	private boolean running=false;
	/**
	 * Rooms that failed the hasSlot probe during the current run; later deletions on them fail at
	 * once with a timeout notification instead of probing again. The list is replaced with an
	 * empty one at the start of each run.
	 */
	ArrayList<Salle> offlineDevices=new ArrayList<>();
	/**
	 * Libraries that failed testConnection during the current run, used the same way as
	 * offlineDevices and reset at the start of each run.
	 */
	ArrayList<ServerConfig> offlinePlaylists=new ArrayList<>();
	/**
	 * Assigned at the start of each run; the delete methods call it without a null check, so they
	 * are only reached after that assignment.
	 */
	HypervisorClient notifier;

	public DeletionScheduler(MainTMS app) { this.app=app;}

	/**
	 * The first run is scheduled with zero delay, and later runs follow at refreshPeriod.
	 */
	public final void start(){
		task=new KdmCleanupTask(this);
		timer=new Timer();
		timer.scheduleAtFixedRate(task, 0, refreshPeriod);
	}

	/**
	 * Deletes a playlist file from a library and then its library record, returning false on an
	 * offline library or on any exception. The remote path is looked up before the offline checks
	 * so it can appear in the start log line.
	 */
	private boolean deletePlaylistSpl(ServerConfig srv,BinaryValue spl) {
		boolean removed = true;
		String libraryId = PlaylistDao.findPlaylistName(app.getDatabase(), spl);
		String playlistPath=PlaylistDao.findLibraryFolder(app.getDatabase(),srv, spl);
		LogManager.logHypervisorRemoveContent("START DELETE SPL "+libraryId+" ("+spl.toString()+") on "+srv.getLabel()+" PATH "+playlistPath);
		if (offlinePlaylists.contains(srv)) {
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,null,null,null,spl.toString(),srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}
		// A failed probe adds the library to offlinePlaylists, so later items for it in this run
		// take the branch above.
		if(!srv.testConnection(21,2000)){
			LogManager.logHypervisorRemoveContent("DELETE ERROR "+ srv.getLabel()+" OFFLINE");
			offlinePlaylists.add(srv);
			removed=false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,null,null,null,spl.toString(),srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}

		ArrayList<String> packs;
		// A playlist referenced by packs only raises a DELETE_ERROR_PACK_IN_SPL notification; the
		// deletion below still goes ahead and the result can still be true.
		if(!(packs=PlaylistDao.findPlaylistNamesInPack(app.getDatabase(),spl)).isEmpty()){
			LogManager.logHypervisorRemoveContent("DELETE SPL ERROR PACK IN PLAYLIST "+libraryId+" ("+spl.toString()+") on "+srv.getLabel());
			String error="DELETE_ERROR_PACK_IN_SPL";
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), error, false,null,null,null,null,spl.toString(),srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
		}
		try {
			// The file is deleted before the library record, so if the remote delete throws, the
			// record stays and the item is reported as failed.
			srv.deleteRemoteFile(playlistPath);
			PlaylistDao.removeLibraryPlaylist(app.getDatabase(),spl,srv);
			LogManager.logHypervisorRemoveContent("DELETE SPL SUCCESS "+libraryId+" ("+spl.toString()+") on "+srv.getLabel());
		} catch(Exception e){
			LogManager.logHypervisorRemoveContentError(e);
			LogManager.logHypervisorRemoveContent("DELETE SPL ERROR "+libraryId+" ("+spl.toString()+") on "+srv.getLabel());
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_FAILED", false,null,null,null,null,spl.toString(),srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			removed = false;
		}
		return removed;
	}

	/**
	 * Removes a playlist from a room together with its dependent playlists, its inventory rows,
	 * and the now-orphaned playlist records. It returns false when the room is offline or when any
	 * step sets the error flag.
	 */
	private boolean deleteDeviceSpl(Salle splDestination, BinaryValue spl) {
		boolean removed = true;
		String playlistName = PlaylistDao.findPlaylistName(app.getDatabase(), spl);
		LogManager.logHypervisorRemoveContent("START DELETE SPL "+playlistName+" ("+spl.toString()+") on "+splDestination.getLabel());
		if(offlineDevices.contains(splDestination)) {
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,splDestination.getName2(),null,null,spl.toString(),null,"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}else if(!splDestination.getServer().hasSlot(1500)){
			LogManager.logHypervisorRemoveContent("DELETE ERROR "+ splDestination.getLabel()+" OFFLINE");
			offlineDevices.add(splDestination);
			removed=false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,splDestination.getName2(),null,null,spl.toString(),null,"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}
		// dependent playlists are removed from the room first
		ArrayList<BinaryValue> kkDeps = app.getDatabase().loadKeysForSalle(spl, splDestination, true);
		boolean error = false;
		for (BinaryValue dep : kkDeps) {
			String depName = PlaylistDao.findPlaylistName(app.getDatabase(), dep);
			try {
				splDestination.addEntry(dep);
				LogManager.logHypervisorRemoveContent("DELETE SPL "+depName+" ("+spl.toString()+") on "+splDestination.getLabel());
				PlaylistDao.removeRoomFromPlaylist(app.getDatabase(),null, dep, splDestination);
				PlaylistDao.deleteGenericInventory(app.getDatabase(),dep, splDestination);
				LogManager.logHypervisorRemoveContent("DELETE INVENTORY SPL "+depName+" ("+dep.toString()+") on "+splDestination.getLabel());
				ArrayList<Salle> depRooms = app.getDatabase().loadSallesByKey(dep);
				// A dependent playlist that is no longer linked to any room after this removal has
				// its whole playlist record cascade-deleted.
				if (depRooms.isEmpty()) {
					PlaylistDao.deletePlaylistCascade(app.getDatabase(),null,dep);
				}
			} catch(Exception e) {
				LogManager.logHypervisorRemoveContentError(e);
				LogManager.logHypervisorRemoveContent("DELETE DEPENDENCY SPL ERROR "+depName+" ("+spl.toString()+") on "+splDestination.getLabel());
				TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_DEPENDENCY_FAILED", false,null,splDestination.getName2(),null,null,dep.toString(),null,"DELETION");
				notifier.sendNotificationError(true,tmsNotif);
				error = true;
			}
		}
		BinaryValue parent;
		// When the playlist has a generic parent, the parent is unlinked from the room only if the
		// pack is not on the room's server and this playlist is the parent's only remaining key
		// there. For example, parent keys [spl] with the pack absent unlinks the parent, while
		// [spl, other] keeps it.
		if ((parent = PlaylistDao.findGenericParentId(app.getDatabase(), null, spl)) != null) {
			boolean packIsOnServer=PlaylistDao.isPresentOnServer(app.getDatabase(), parent, splDestination);
			ArrayList<BinaryValue> parentDeps = app.getDatabase().loadKeysForSalle(parent, splDestination, true);
			if (!packIsOnServer && parentDeps.size() == 1 && parentDeps.get(0).equals(spl)) {
				PlaylistDao.removeRoomFromPlaylist(app.getDatabase(),null, parent, splDestination);
			}
		}
		try {
			boolean hasInventory;
			// addEntry is only called for the playlist itself when the database holds an inventory
			// for it in this room; without one, nothing is sent to the device, and the database
			// cleanup below still runs if no earlier error occurred.
			if(hasInventory=PlaylistDao.hasInventory(app.getDatabase(),spl,splDestination)){
				splDestination.addEntry(spl);
				LogManager.logHypervisorRemoveContent("DELETE SPL "+playlistName+" ("+spl.toString()+") on "+splDestination.getLabel());
			}
		}catch(Exception e){
			// After a failure, the room's entries are listed. The failure counts as an error only
			// if some entry is still owned by this playlist; if the listing succeeds and no entry
			// matches, the playlist is treated as gone.
			try{
				Vector<ChannelItem> channelItemVector = splDestination.getServer().listEntries();
				for(final ChannelItem chn:channelItemVector) {
					ChannelItem channel;
					if ((channel= chn).getOwner().equals(spl)) {
						LogManager.logHypervisorRemoveContentError(e);
						LogManager.logHypervisorRemoveContent("DELETE SPL ERROR " + playlistName + " (" + spl.toString() + ") on " + splDestination.getLabel());
						error = true;
					}
				}
			}catch(Exception er){
				// Both the listing and the original call failed, so the original exception is
				// logged and a DELETE_ERROR_FAILED notification is sent.
				LogManager.logHypervisorRemoveContentError(e);
				LogManager.logHypervisorRemoveContent("DELETE SPL ERROR " + playlistName + " (" + spl.toString() + ") on " + splDestination.getLabel());
				error = true;
				TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_FAILED", false,null,splDestination.getName2(),null,null,spl.toString(),null,"DELETION");
				notifier.sendNotificationError(true,tmsNotif);
			}
		}
		// Room links and inventory rows are kept whenever any dependency or device step failed, so
		// the next run can retry.
		if (!error) {
			PlaylistDao.removeRoomFromPlaylist(app.getDatabase(),null, spl,splDestination);
			PlaylistDao.deleteGenericInventory(app.getDatabase(),spl,splDestination);
			LogManager.logHypervisorRemoveContent("DELETE INVENTORY SPL " + playlistName + " (" + spl.toString() + ") on " + splDestination.getLabel());
		}
		ArrayList<Salle> rooms = app.getDatabase().loadSallesByKey(spl);
		// The TMS playlist record is deleted here only for playlists with a generic parent, and
		// only once no room references the key anymore.
		if (parent != null && rooms.isEmpty()) {
			String name;
			if ((name = PlaylistDao.findPlaylistName(app.getDatabase(), spl)) != null) {
				app.getDatabase().deletePlaylist(name);
				LogManager.logHypervisorRemoveContent("DELETE SPL "+name+" ("+spl.toString()+") on TMS");
			}
		}
		if(error){removed=false;}
		return removed;
	}

	/**
	 * Does nothing if start has never been called; otherwise the old task and timer are cancelled
	 * and a new timer runs the first pass immediately.
	 */
	public final void restart(){
		if(task==null||timer==null){return;}
		task.cancel();
		timer.cancel();
		this.start();
	}

	/**
	 * Removes a CPL from a room through applyProfile and then drops its inventory row. Because the
	 * row is deleted after the device call, a throwing call leaves the inventory in place and
	 * returns false.
	 */
	private boolean deleteDeviceCpl(Salle splDestination, EncodedText cpl) {
		boolean removed = true;
		String cplSalleId = app.getDatabase().getCplSalleId(cpl);
		LogManager.logHypervisorRemoveContent("START DELETE CPL "+cplSalleId+" ("+cpl.toString()+") on "+splDestination.getLabel());
		if (offlineDevices.contains(splDestination)) {
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,splDestination.getName2(),null,cpl.toString(),null,null,"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		} else if(!splDestination.getServer().hasSlot(1500)){
			LogManager.logHypervisorRemoveContent("DELETE ERROR "+ splDestination.getLabel()+" OFFLINE");
			offlineDevices.add(splDestination);
			removed=false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,splDestination.getName2(),null,cpl.toString(),null,null,"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}
		try {
			splDestination.applyProfile(cpl);
			app.getDatabase().deleteInventory(cpl, splDestination);
			LogManager.logHypervisorRemoveContent("DELETE CPL "+cplSalleId+" ("+cpl.toString()+") on "+splDestination.getLabel());
		} catch (Exception e) {
			LogManager.logHypervisorRemoveContent("DELETE CPL ERROR "+cplSalleId+" ("+cpl.toString()+") on "+splDestination.getLabel());
			LogManager.logHypervisorRemoveContentError(e);
			removed = false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_FAILED", false,null,splDestination.getName2(),null,cpl.toString(),null,null,"DELETION");
			notifier.sendNotificationError(true,tmsNotif);

		}
		return removed;
	}

	/**
	 * Removes a CPL from a library and returns false when the library is offline or any step
	 * throws. The title is read before the try block, so an exception there is not handled by this
	 * method's catch.
	 */
	private boolean deletePlaylistCpl(ServerConfig srv, EncodedText cpl) {
		boolean removed = true;
		String libraryId = app.getDatabase().getComposition(cpl).getTitle();
		LogManager.logHypervisorRemoveContent("START DELETE CPL "+libraryId+" ("+cpl.toString()+") on "+srv.getLabel());
		if (offlinePlaylists.contains(srv)) {
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,null,null,cpl.toString(),null,srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}
		if(!srv.testConnection(21,2000)){
			LogManager.logHypervisorRemoveContent("DELETE ERROR "+ srv.getLabel()+" OFFLINE");
			offlinePlaylists.add(srv);
			removed=false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_TIMEOUT", false,null,null,null,cpl.toString(),null,srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
			return false;
		}
		try {
			String cplFullPath = ScheduleDao.findCplPath(app.getDatabase(),srv,cpl);
			// folder holding the CPL file
			String basePath="";
			// Everything except the last path segment forms the folder. For example, "a/b/c.xml"
			// splits into ["a","b","c.xml"] and gives "a/b/", and "/x/y.xml" gives "/x/" because
			// the leading empty segment is kept.
			String[] pathSplitted=cplFullPath.split("/");
			for(int i=0;i< pathSplitted.length-1;i++){
				basePath+=pathSplitted[i]+"/";
			}
			// Libraries that allow playback go through uploadCplAndAssetMaps with the CPL's path
			// and are not purged; other libraries have the whole folder purged.
			if(srv.isAllowPlayback()){
				HypervisorDao.uploadCplAndAssetMaps(srv,cplFullPath,cpl, app.getDatabase());
			}else {
				srv.purgeAssets(basePath);
				ArrayList<ServerConfig> servers = new ArrayList<>();
				servers.add(srv);
				// After a purge, CPLs the database lists under the same folder on this library
				// also lose their inventory rows, as long as a path for them on this server is
				// found.
				for (EncodedText otherCpl : CplDao.loadCplIdsByLibrairiesAndPath(app.getDatabase(), basePath, servers, cpl)) {
					String pathOnServ;
					if ((pathOnServ = ScheduleDao.findCplPath(app.getDatabase(), srv, otherCpl)) != null) {
						PlaylistDao.removeInventory(app.getDatabase(), otherCpl, srv, pathOnServ);
					}
				}
			}
			// The CPL's own inventory row is removed on both branches, and only if no earlier step
			// threw.
			PlaylistDao.removeInventory(app.getDatabase(),cpl, srv, cplFullPath);
			LogManager.logHypervisorRemoveContent("DELETE CPL "+libraryId+" ("+cpl.toString()+") on "+srv.getLabel());
		} catch (Exception e) {
			LogManager.logHypervisorRemoveContentError(e);
			LogManager.logHypervisorRemoveContent("DELETE CPL ERROR "+libraryId+" ("+cpl.toString()+") on "+srv.getLabel());
			removed = false;
			TmsNotification tmsNotif=new TmsNotification(ConfigSettings.getHypervisorCinemaId(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()), "DELETE_ERROR_FAILED", false,null,null,null,cpl.toString(),null,srv.getName2(),"DELETION");
			notifier.sendNotificationError(true,tmsNotif);
		}
		return removed;
	}

	/**
	 * Each early return still reaches the finally block, which clears caches, refreshes the view
	 * and clears delayFirstRun. Any exception ends the whole run, so failure reports for items
	 * already processed are not sent.
	 */
	static void runDeletionProcess(DeletionScheduler scheduler) {
		try {
			scheduler.notifier = scheduler.app.getHypervisorClient();
			if (scheduler.notifier == null) {
				return;
			}
			if (!MainTMS.isTmsVersionSupported(scheduler.notifier)) {
				return;
			}
			if (scheduler.delayFirstRun) {
				try {
					Thread.sleep(60000L);
				} catch (Exception e) {
					LogManager.logHypervisorRemoveContentError(e);
				}
			}
			Tms tms;
			if ((tms = scheduler.app.getHypervisorTms()) == null || !tms.isActive()) {
				return;
			}
			LogManager.logHypervisorRemoveContent("START PROCESS");
			// Fresh lists make each run probe every room and library again, rather than reusing
			// offline marks from an earlier run.
			scheduler.offlineDevices = new ArrayList<>();
			scheduler.offlinePlaylists = new ArrayList<>();
			// Each list is fetched with the flag true, before any deletion happens, so items
			// marked for deletion during the run wait for the next one.
			ArrayList<TmsInventaire> cplDeletions = scheduler.notifier.recupererCplASupprimer(true);
			ArrayList<TmsInventaireplaylists> splDeletions = scheduler.notifier.recupererSplInventaireASupprimer(true);
			ArrayList<TmsPlaylist> playlistDeletions = scheduler.notifier.recupererSplTmsASupprimer(true);
			ArrayList<TmsInventairekdm> kdmDeletions = scheduler.notifier.recupererKdmTmsASupprimer(true);
			ArrayList<TmsInventaire> failedCplInventories = new ArrayList<>();
			ArrayList<TmsInventaireplaylists> failedPlaylistInventories = new ArrayList<>();
			ArrayList<TmsPlaylist> failedPlaylists = new ArrayList<>();
			ArrayList<TmsInventairekdm> kdmResults = new ArrayList<>();
			for (TmsInventaireplaylists inventairePlaylist : splDeletions) {
				String salleName = inventairePlaylist.getCodesalle();
				String serverName = inventairePlaylist.getLibrairieid();
				String uuid;
				// An entry is only processed when it has a playlist id and names a room, a
				// library, or both.
				if ((uuid = inventairePlaylist.getSplid()) != null && (serverName != null || salleName != null)) {
					BinaryValue spl = new BinaryValue(uuid);
					// When both the room and the library deletions fail, the same entry is added
					// to the failure list twice.
					if (salleName != null && !scheduler.deleteDeviceSpl(scheduler.app.getSalle(salleName), spl)) {
						failedPlaylistInventories.add(inventairePlaylist);
					}
					if (serverName != null && !scheduler.deletePlaylistSpl(scheduler.app.findServerConfig(serverName), spl)) {
						failedPlaylistInventories.add(inventairePlaylist);
					}
				}
			}
			for (TmsInventaire inventaire : cplDeletions) {
				String salleName = inventaire.getCodesalle();
				String serverName = inventaire.getLibrairieid();
				String uuid;
				if ((uuid = inventaire.getCplid()) != null && (serverName != null || salleName != null)) {
					EncodedText cpl = new EncodedText(uuid);
					if (salleName != null) {
						Salle salle = scheduler.app.getSalle(salleName);
						// A CPL the database no longer links to this room is skipped for the room.
						// The server part of the same entry is still attempted.
						if (scheduler.app.getDatabase().getSallesForCpl(cpl).contains(salle) && !scheduler.deleteDeviceCpl(salle, cpl)) {
							failedCplInventories.add(inventaire);
						}
					}
					if (serverName != null) {
						ServerConfig srv = scheduler.app.findServerConfig(serverName);
						// The library part runs only when the database still links this CPL to the
						// named library, which mirrors the room check above.
						if (scheduler.app.getDatabase().loadCplsByCpl(cpl).contains(srv) && !scheduler.deletePlaylistCpl(srv, cpl)) {
							failedCplInventories.add(inventaire);
						}
					}
				}
			}
			for (TmsPlaylist playlist : playlistDeletions) {
				BinaryValue spl = new BinaryValue(playlist.getTmsPlaylistPK().getSplid());
				// Every room and every library holding the playlist is attempted. The TMS record
				// is deleted only if all of them succeed; otherwise the playlist is reported in
				// failedPlaylists.
				ArrayList<Salle> rooms = scheduler.app.getDatabase().loadSallesByKey(spl);
				boolean removed = true;
				for (Salle salle : rooms) {
					// The room list is re-read for each room, so a room that an earlier deletion
					// in this loop has already unlinked is skipped.
					if (scheduler.app.getDatabase().loadSallesByKey(spl).contains(salle) && !scheduler.deleteDeviceSpl(salle, spl)) {
						String path = PlaylistDao.findLibraryFolder(scheduler.app.getDatabase(), salle, spl);
						removed = false;
						// Each failed room gets its own inventory-style failure entry that carries
						// the room name and library folder path, so the hypervisor sees which
						// location failed.
						failedPlaylistInventories.add(new TmsInventaireplaylists(playlist.getTmsPlaylistPK().getCinemaid(), playlist.getTmsPlaylistPK().getSplid(), salle.getName2(), null, path));
					}
				}
				for (ServerConfig srv : PlaylistDao.findLibrariesForPlaylist(scheduler.app.getDatabase(), null, spl)) {
					// The library list is re-read for each library in the same way, and a failed
					// library adds a failure entry that carries the library name.
					if (PlaylistDao.findLibrariesForPlaylist(scheduler.app.getDatabase(), null, spl).contains(srv) && !scheduler.deletePlaylistSpl(srv, spl)) {
						String path = PlaylistDao.findLibraryFolder(scheduler.app.getDatabase(), srv, spl);
						removed = false;
						failedPlaylistInventories.add(new TmsInventaireplaylists(playlist.getTmsPlaylistPK().getCinemaid(), playlist.getTmsPlaylistPK().getSplid(), null, srv.getName2(), path));
					}
				}
				if (removed) {
					String name = PlaylistDao.findPlaylistName(scheduler.app.getDatabase(), spl);
					scheduler.app.getDatabase().deletePlaylist(name);
					LogManager.logHypervisorRemoveContent("DELETE SPL " + name + " (" + spl.toString() + ") on TMS");
					continue;
				}
				failedPlaylists.add(playlist);
			}
			// Every KDM entry is turned into a KdmEntry that carries its file path, ids, validity
			// dates, room and library, and all of them are passed to a single KdmSuppressionJob
			// with the configured import path. Only the entries that job reports as failed are
			// sent back.
			if (!kdmDeletions.isEmpty()) {
				ArrayList<KdmEntry> kdmFiles = new ArrayList<>();
				for (TmsInventairekdm inventaireKdm : kdmDeletions) {
					Salle salle = null;
					if (inventaireKdm.getCodesalle() != null) {
						salle = scheduler.app.getSalle(inventaireKdm.getCodesalle());
					}
					KdmEntry kdmFile = new KdmEntry(new File(inventaireKdm.getCheminkdm()), inventaireKdm.getKdmid(), inventaireKdm.getCplid(), inventaireKdm.getNomcpl(),
							HypervisorDao.parseIsoDateTime(inventaireKdm.getDatedebut()),
							HypervisorDao.parseIsoDateTime(inventaireKdm.getDatefin()), inventaireKdm.getNumeroseriesalle(), salle,
							inventaireKdm.getLibrairieid());
					kdmFile.setNote(inventaireKdm.getCheminftp());
					// A null installed flag throws here and ends the run in the outer catch.
					kdmFile.setPresent(inventaireKdm.getKdminstallee().booleanValue());
					kdmFiles.add(kdmFile);
				}
				String importPath = ConfigSettings.getKdmImportPath();
				if (!kdmFiles.isEmpty()) {
					KdmSuppressionJob importer = new KdmSuppressionJob(scheduler.app);
					importer.suppressKdms(kdmFiles, importPath);
					for (KdmEntry kdmFile : importer.getFailedKdms()) {
						// Every result is tagged with the cinema id of the first deletion entry.
						kdmResults.add(new TmsInventairekdm(kdmDeletions.get(0).getCinemaid(),
								kdmFile.getOrigin() != null ? kdmFile.getOrigin().getName2() : null, kdmFile.getTag(), kdmFile));
					}
				}
			}
			// Each report is sent only when its list is non-empty, so a run with no failures sends
			// nothing back.
			if (!failedCplInventories.isEmpty()) {
				scheduler.notifier.sendErrorDeleteCpl(true, failedCplInventories);
			}
			if (!failedPlaylists.isEmpty()) {
				scheduler.notifier.sendErrorDeleteSpl(true, failedPlaylists);
			}
			if (!failedPlaylistInventories.isEmpty()) {
				scheduler.notifier.sendErrorDeleteSplInventory(true, failedPlaylistInventories);
			}
			if (!kdmResults.isEmpty()) {
				scheduler.notifier.sendErrorDeleteKDM(true, kdmResults);
			}
		} catch (Exception e) {
			LogManager.logHypervisorRemoveContentError(e);
			return;
		} finally {
			scheduler.delayFirstRun = false;
			scheduler.app.clearCaches();
			scheduler.app.refreshView();
			LogManager.logHypervisorRemoveContent("END PROCESS");
		}
	}
}
