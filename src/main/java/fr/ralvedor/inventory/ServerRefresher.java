/*
 * Periodically refreshes storage figures for the main window. start schedules a PollTask on one
 * Timer, at once while firstRun is set and after intervalMillis once clearFirstRun has cleared it.
 * collectDiskSpaces gathers a segment per room, then one per server or remote screen, and
 * publishes each map to the main window. refreshAsync runs a DeferredRunner on a new thread.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class ServerRefresher {
  /**
   * The setting is in hours: 2 gives 2 × 3,600,000 = 7,200,000 ms between passes.
   */
  private long intervalMillis = ConfigSettings.getAutoContentRefreshSleep() * 3600000;
  
  AutoInventory refreshTask;
  
  ArrayList<Salle> servers;
  
  MainTMS tms;
  
  boolean firstRun = true;
  
  private Timer timer;
  
  public ServerRefresher(MainTMS tms) {
    this.tms = tms;
    this.servers = tms.getRooms();
  }
  
  public final void start() {
    // Zero turns periodic refresh off. Each PollTask calls start again when it is done, so the
    // next one runs intervalMillis later; the first one runs at once.
    if (this.intervalMillis == 0L)
      return; 
    if (this.timer == null)
      this.timer = new Timer();
    this.timer.schedule(new PollTask(this), this.firstRun ? 0L : this.intervalMillis);
  }
  
  /** Stops the periodic refresh; a task already running ends its pass. */
  public final void stop() {
    // The cancelled Timer stays in the field, and Timer.schedule throws IllegalStateException for
    // a cancelled timer, so start cannot resume after stop.
    if (this.timer != null)
      this.timer.cancel();
  }
  
  public final void refreshAsync() {
    // Runs on its own thread rather than the Timer's, so the caller does not wait for it.
    DeferredRunner deferredRunner = new DeferredRunner(this);
    (new Thread(deferredRunner)).start();
  }
  
  // Collects the disk space of every room and of every server, then hands the results to the main window.
  static void collectDiskSpaces(ServerRefresher refresher) {
    try {
      HashMap roomDiskSpaces = new HashMap();
      ArrayList<Salle> rooms = refresher.tms.getRooms();
      // Each room has its own catch, so a room that fails is reported and left out of the map
      // while the others are still read.
      for (Salle salle : rooms) {
        try {
          Segment storageSpace = salle.getServer().getProjector();
          roomDiskSpaces.put(salle.getName2(), storageSpace);
        } catch (Exception exception) {
          HypervisorDao.handleException(exception, refresher.tms, false, null);
        } 
      } 
      // Room figures are published and the transfer panel refreshed before the server pass, so
      // they appear even if that pass fails.
      refresher.tms.setRoomDiskSpaces(roomDiskSpaces);
      TransfertPanel diskSpacePanel = refresher.tms.getTransfertPanel();
      if (diskSpacePanel != null)
        diskSpacePanel.updateSpaceUsage(); 
      HashMap serverDiskSpaces = new HashMap();
      ArrayList serverConfigs = refresher.tms.getServerConfigs();
      // With a remote TMS, disk spaces come from its list, not from querying each server.
      if (refresher.tms.getModel() instanceof TabletWebServiceClient) {
        // A failure here escapes to the outer catch, so setServerDiskSpaces is skipped for that
        // pass. A null library list just yields a segment with no children.
        List<DiskSpace> list = ((TabletWebServiceClient)refresher.tms.getModel()).getDiskSpaces();
        for (DiskSpace diskSpace : list) {
          Segment storageSpace = new Segment(diskSpace.getLibraryName(), diskSpace.getDiskSpace(), diskSpace.getFreeDiskSpace());
          ArrayList libraries = diskSpace.getLibraryList();
          ArrayList children = new ArrayList();
          if (libraries != null)
            for (DiskSpace library : (ArrayList<DiskSpace>)libraries) {
              Segment child = new Segment(library.getLibraryName(), library.getDiskSpace(), library.getFreeDiskSpace());
              children.add(child);
            }  
          storageSpace.setChildren(children);
          serverDiskSpaces.put(diskSpace.getScreenId(), storageSpace);
        } 
      } else {
        // Unlike the remote branch, each server has its own catch, so an unreachable server is
        // simply absent from the map.
        for (ServerConfig serverConfig : (ArrayList<ServerConfig>)serverConfigs) {
          try {
            Segment storageSpace = HypervisorDao.loadDiskSpace(serverConfig);
            serverDiskSpaces.put(serverConfig.getName2(), storageSpace);
          } catch (Exception exception) {
            HypervisorDao.handleException(exception, refresher.tms, false, null);
          } 
        } 
      } 
      refresher.tms.setServerDiskSpaces(serverDiskSpaces);
      return;
    } catch (Exception exception) {
      HypervisorDao.handleException(exception, refresher.tms, false, null);
      return;
    } 
  }
  
  /**
   * Always returns false and ignores its second argument.
   */
  static boolean clearFirstRun(ServerRefresher refresher, boolean ignored) {
    refresher.firstRun = false;
    return false;
  }
}
