package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.panels.DiskSpacePanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.RemoteDatabase;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class ServerRefresher {
  /**
   * The setting is in hours and the timer needs milliseconds, so a setting of 2 gives 2 ×
   * 3,600,000 = 7,200,000 ms.
   */
  private long intervalMillis = ConfigSettings.getAutoContentRefreshSleep() * 3600000;
  
  AutoInventory refreshTask;
  
  ArrayList<Salle> servers;
  
  MainTMS tms;
  
  boolean firstRun = true;
  
  public ServerRefresher(MainTMS paramMainTMS) {
    this.tms = paramMainTMS;
    this.servers = paramMainTMS.getRooms();
  }
  
  public final void start2() {
    // Zero turns periodic refresh off. It also avoids Timer.schedule, which rejects a period that
    // is not positive.
    if (this.intervalMillis == 0L)
      return; 
    (new Timer()).schedule(new PollTask(this), 0L, this.intervalMillis);
  }
  
  public final void refreshAsync() {
    // The refresh runs on its own thread so the caller, often the UI, is not blocked.
    DeferredRunner deferredRunner = new DeferredRunner(this);
    (new Thread(deferredRunner)).start();
  }
  
  // Collects the disk space of every room and of every server, then hands the results to the main window.
  static void access$1200(ServerRefresher paramServerRefresher) {
    try {
      HashMap hashMap = new HashMap();
      ArrayList<Salle> arrayList = paramServerRefresher.tms.getRooms();
      for (Salle salle : arrayList) {
        try {
          // A room whose server fails is reported and skipped, so the other rooms are still
          // collected.
          Segment storageSpace = salle.getServer().getProjector();
          hashMap.put(salle.getName2(), storageSpace);
        } catch (Exception exception) {
          HypervisorDao.handleException(exception, paramServerRefresher.tms, false, null);
        } 
      } 
      // The room map is replaced as a whole, so a room that failed this pass has no entry.
      paramServerRefresher.tms.setRoomDiskSpaces(hashMap);
      DiskSpacePanel diskSpacePanel = paramServerRefresher.tms.getTransfertPanel();
      if (diskSpacePanel != null)
        diskSpacePanel.refresh(); 
      HashMap hashMap1 = new HashMap();
      ArrayList arrayList1 = paramServerRefresher.tms.getServerConfigs();
      // With a remote database, disk spaces come from its list, not from querying each server.
      if (paramServerRefresher.tms.getDatabase() instanceof RemoteDatabase) {
        List<DiskSpace> list = ((RemoteDatabase)paramServerRefresher.tms.getDatabase()).getDiskSpaces();
        for (DiskSpace diskSpace : list) {
          Segment storageSpace = new Segment(diskSpace.getName(), diskSpace.getTotalSize(), diskSpace.getFreeSize());
          storageSpace.setStatus(diskSpace.getStatus());
          ArrayList arrayList2 = diskSpace.getChildren();
          ArrayList arrayList3 = new ArrayList();
          // A missing child list becomes an empty list, so children are never null.
          if (arrayList2 != null)
            for (DiskSpace diskSpace1 : (ArrayList<DiskSpace>)arrayList2) {
              Segment storageSpace1 = new Segment(diskSpace1.getName(), diskSpace1.getTotalSize(), diskSpace1.getFreeSize());
              storageSpace1.setStatus(diskSpace1.getStatus());
              arrayList3.add(storageSpace1);
            }  
          storageSpace.setChildren(arrayList3);
          paramServerRefresher.tms.getServerDiskSpaces().put(diskSpace.getServerId(), storageSpace);
        } 
      } else {
        // Each server is queried on its own, and a failure is reported without stopping the loop.
        for (ServerConfig serverConfig : (ArrayList<ServerConfig>)arrayList1) {
          try {
            Segment storageSpace = HypervisorDao.loadDiskSpace(serverConfig);
            hashMap1.put(serverConfig.getName2(), storageSpace);
          } catch (Exception exception) {
            HypervisorDao.handleException(exception, paramServerRefresher.tms, false, null);
          } 
        } 
      } 
      paramServerRefresher.tms.setServerDiskSpaces(hashMap1);
      return;
    } catch (Exception exception) {
      HypervisorDao.handleException(exception, paramServerRefresher.tms, false, null);
      return;
    } 
  }
  
  /**
   * This sets firstRun to false, ignores its flag and always returns false.
   */
  static boolean access$1400(ServerRefresher paramServerRefresher, boolean paramBoolean) {
    paramServerRefresher.firstRun = false;
    return false;
  }
}
