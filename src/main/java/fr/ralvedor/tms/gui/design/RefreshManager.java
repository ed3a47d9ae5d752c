/*
 * Holds the application, browser panel and optional progress panel that OpenTask and OpenNotifier
 * read through package access. start runs OpenTask on a new thread, which calls back the browser
 * panel on the event thread. closeProgress resets the progress panel when there is one, and every
 * use of progress checks it for null first.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Vector;

public final class RefreshManager
{
  private Thread thread;
  MainTMS app;
  ProgressPanel progress;
  BrowserPanel params;
  private Vector<MediaInfo> items;
  
  public RefreshManager(MainTMS app, BrowserPanel params, ProgressPanel progress)
  {
    this.app = app;
    this.progress = progress;
    items = items;
    this.params = params;
  }
  
  public final void start() {
    OpenTask task = new OpenTask(this);
    thread = new Thread(task);
    thread.start();
  }
  
  public final void closeProgress() {
    if (progress != null)
    {
      progress.resetTask();
    }
  }
}
