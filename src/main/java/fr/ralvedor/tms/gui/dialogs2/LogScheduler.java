/*
 * Runs PlayoutLogTask on a timer every thirty minutes, starting at once, but only if the
 * application supplies Weischer details.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.text.SimpleDateFormat;
import java.util.Timer;

public final class LogScheduler {
  MainTMS app;
  
  /**
   * Thirty minutes: 30 × 60 × 1000 = 1,800,000 ms.
   */
  private long intervalMs = 30L*60L*1000L;
  
  ItemDetails target;
  
  TmsModelFacade settings;
  
  boolean pending = true;
  
  public LogScheduler(MainTMS app, TmsModelFacade settings) {
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    this.app = app;
    this.settings = settings;
    this.target = app.getWeischerDetails();
  }
  
  public final void start() {
    if (this.target == null)
      return; 
    // Each call creates its own non-daemon timer thread.
    Timer logThread = new Timer("Weischer-send-logs");
    logThread.scheduleAtFixedRate(new PlayoutLogTask(this), 0L, this.intervalMs);
  }
}
