/*
 * Collects the media to show for a range of weeks and hands them to the event thread. run marks
 * the shared ScheduleSyncer as running and walks the future schedule entries of one auditorium or
 * of every room. It resolves each entry to a MediaInfo, filters it by the configured type and
 * appends new ones to state.items up to the configured maximum, then tops up from the model's
 * scheduled media. Entries consumed by the start index go to pendingItems so they are never added.
 * RefreshNotifier then passes the result to state.settings.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

final class RefreshTask
  implements Runnable
{
  /**
   * Shared with RefreshNotifier, which reads its items and settings on the event thread.
   */
  final ScheduleSyncer state;
  
  RefreshTask(ScheduleSyncer scheduler) { state = scheduler; }
  

  @Override
  public final void run()
  {
    try
    {
      // Set before any work and cleared in finally, so it stays true for the whole run even when
      // an exception is thrown.
      state.running = true;
      
      if (state.taskQueue != null)
      {
        state.taskQueue.startTask(500L, true, 0, null);
      }
      
      // Both bounds start as the configured week-start day of the current week and are shifted by
      // whole weeks (field 7 is DAY_OF_WEEK, 3 is WEEK_OF_YEAR), keeping the current time of day;
      // offsets 0 and 1 give this week's start day to next week's.
      int startWeekOffset = state.property.getStartWeekOffset();
      Calendar sunday = Calendar.getInstance();
      sunday.setFirstDayOfWeek(ConfigSettings.getWeekStartDay());
      sunday.set(7, ConfigSettings.getWeekStartDay());
      sunday.add(3, startWeekOffset);
      
      int endWeekOffset = state.property.getEndWeekOffset();
      Calendar saturday = Calendar.getInstance();
      saturday.setFirstDayOfWeek(ConfigSettings.getWeekStartDay());
      saturday.set(7, ConfigSettings.getWeekStartDay());
      saturday.add(3, endWeekOffset);
      
      // An auditorium id that matches no Salle falls back to every room, the same as no id.
      Salle theater = null;
      if (state.property.getAuditoriumId() != null)
      {
        theater = state.mainWindow.getSalle(state.property.getAuditoriumId());
      }
      
      ArrayList theaters = new ArrayList();
      
      if (theater == null)
      {
        theaters = state.mainWindow.getRooms();
      }
      else
      {
        theaters.add(theater);
      }
      
      // skipCount counts schedule entries rather than added items and carries over into the second
      // pass; a maxCount of 0 means no limit.
      int skipCount = state.property.getStartIndex();
      int maxCount = state.property.getMaxMedias();
      
      int addedCount = 0;
      

      ArrayList ticketingPlaylists = state.mainWindow.getModel().getTicketingPlaylist();
      

      Iterator thi = theaters.iterator();
      while (thi.hasNext())
      {
        Salle theatre = (Salle)thi.next();
        
        // An exception here goes to handleException and only drops the rest of this theater's
        // entries; the next theater is still processed.
        try
        {
          Calendar today = Calendar.getInstance();
        

          Vector schedules = state.mainWindow.getModel().getSchedules(theatre, sunday, saturday, state.mainWindow.isStatusOnly(), false);
          
          Iterator ei = schedules.iterator();
          
          while (ei.hasNext())
          {
            ScheduleEntry2 entry = (ScheduleEntry2)ei.next();
            

            // entries already in the past are ignored
            if (today.getTime().after(entry.getDate()))
            {
              continue;
            }
            else
            {
              // mediaKey stays null when nothing matches; such an entry still uses up a skip but
              // can never be added.
              String mediaKey = null;
              
              if (state.mainWindow.isStatusOnly())
              {
                // Status-only mode maps the entry to a ticketing playlist by exact title, and the
                // first match wins.
                Iterator tpi = ticketingPlaylists.iterator();
                
                while (tpi.hasNext())
                {
                  PlaylistEntry2 tp = (PlaylistEntry2)tpi.next();
                  
                  if (tp.getPlaylistTitle().equals(entry.getTitle()))
                  {
                    mediaKey = tp.getMediaId();
                    break;
                  }
                }
              }
              else
              {
                String title = entry.getTitle();
                
                // The title must name an unlocked playlist; its path is the media key, or, when
                // the path is null, the code of the composition found by the playlist title.
                ShowInfo2 showInfo = state.mainWindow.getModel().findPlaylist(title);
                
                if (showInfo == null) {
                  continue;
                }
                if (showInfo.isLocked())
                {

                  continue;
                }
                
                mediaKey = showInfo.getPath();
                
                if ((mediaKey == null) && (showInfo.getTitle() != null))
                {
                  Composition2 comp = state.mainWindow.getModel().getSplMovie(new BinaryValue(showInfo.getTitle()));
                  

                  mediaKey = comp.getCode();
                }
              }
              


              MediaInfo mi = null;
              
              if (mediaKey != null)
              {
                mi = state.mainWindow.getModel().findMediaById(mediaKey);
              }
              
              // Each entry is consumed while skips remain, resolved or not; with a start index of
              // 2 the first two future entries are passed over.
              if (skipCount != 0)
              {

                // skipped entries are remembered so they are not added later
                if ((mi != null) && (mi.hasMediaAndKey()) && (mi.getDuration() != -1L))
                {
                  state.pendingItems.add(mi);
                }
                
                skipCount--;
              }
              else
              {
                if (mi == null) {
                  continue;
                }
                // Accepted items are modified in place: setSizeBytes receives 0, 1 or 2 and the
                // duration is kept or replaced by the insert duration. film needs media type 0
                // with media and key, and an unknown type skips every entry.
                if (state.property.getType().equals("film"))

                {
                  if (mi.getMediaType() != 0) {
                    continue;
                  }
                  if (!mi.hasMediaAndKey()) {
                    continue;
                  }
                  mi.setSizeBytes(0);
                  mi.setDuration(mi.getDuration());

                }
                else if (state.property.getType().equals("filmSansBA"))
                {
                  if (mi.getMediaType() != 0) {
                    continue;
                  }
                  if ((mi.getMediaPath() == null) || ("".equals(mi.getMediaPath())))
                  {
                    continue;
                  }
                  mi.setSizeBytes(1);
                  mi.setDuration(state.property.getInsertDuration());
                  

                }
                else if (state.property.getType().equals("carton"))
                {
                  if (mi.getMediaType() == 2) {
                    continue;
                  }
                  if ((mi.getMediaPath() == null) || ("".equals(mi.getMediaPath())))
                  {
                    continue;
                  }
                  mi.setSizeBytes(1);
                  mi.setDuration(state.property.getInsertDuration());
                  

                }
                else if (state.property.getType().equals("video"))
                {
                  if (mi.getMediaType() == 1) {
                    continue;
                  }
                  if (mi.getDuration() <= 0L) {
                    continue;
                  }
                  mi.setSizeBytes(2);
                  mi.setDuration(mi.getDuration());

                }
                else
                {
                  // multimedia combines the rules: type 1 needs a path and gets the insert
                  // duration, type 2 needs a positive duration, and type 0 keeps a positive
                  // duration or else falls back to the insert duration if it has a path. Other
                  // types keep their duration unchecked.
                  if (!state.property.getType().equals("multimedia")) {
                    continue;
                  }
                  if (mi.getMediaType() == 1)
                  {
                    if ((mi.getMediaPath() == null) || ("".equals(mi.getMediaPath())))
                    {
                      continue;
                    }
                    mi.setSizeBytes(1);
                    mi.setDuration(state.property.getInsertDuration());
                  }
                  else
                  {
                    if ((mi.getMediaType() == 2) && (mi.getDuration() <= 0L))
                    {
                      continue;
                    }
                    
                    if ((mi.getMediaType() == 0) && (mi.getDuration() <= 0L))
                    {
                      if ((mi.getMediaPath() == null) || ("".equals(mi.getMediaPath())))
                      {
                        continue;
                      }
                      mi.setSizeBytes(1);
                      mi.setDuration(state.property.getInsertDuration());
                    }
                    else {
                      mi.setSizeBytes(2);
                      mi.setDuration(mi.getDuration());
                    }
                  }
                }
                


                // contains relies on MediaInfo equality, so media appearing in several entries or
                // theaters is added and counted once.
                if ((!state.items.contains(mi)) && (!state.pendingItems.contains(mi)))
                {

                  state.items.add(mi);
                  addedCount++;
                }
                


                // With a limit of 3, the third new item ends this theater's loop; a limit of 0
                // never matches.
                if ((maxCount == addedCount) && (maxCount != 0)) break;
              }
            }
          }
          
          // Below the limit or unlimited, move on to the next theater; otherwise fall through to
          // the break, which also skips the remaining theaters.
          if ((maxCount > addedCount) || (maxCount == 0)) {
            continue;
          }
        }
        catch (Exception sce)
        {
          HypervisorDao.handleException(sce, state.mainWindow, false, null);
          continue;
        }
        // the maximum number of items has been reached
        break;
      }
      
      // Second pass over the media scheduled in the same week range, with the same skip, limit,
      // duplicate and type rules. It has no per-item catch, so an exception here ends the run
      // without notifying.
      Iterator plannedIt = state.mainWindow.getModel().getScheduledMedia(sunday, saturday).iterator();
      while (plannedIt.hasNext())
      {
        MediaInfo mi1 = (MediaInfo)plannedIt.next();
        
        if (skipCount != 0)
        {

          if ((mi1 != null) && (mi1.hasMediaAndKey()) && (mi1.getDuration() != -1L))
          {
            state.pendingItems.add(mi1);
          }
          
          skipCount--;
        }
        else {
          // The limit is checked before filtering, so once full the loop stops at the next item.
          if ((maxCount <= addedCount) && (maxCount != 0))
            break;
          // Duplicates are rejected before the type filter, so the add below needs no further
          // check.
          if ((mi1 == null) || (state.items.contains(mi1)) || (state.pendingItems.contains(mi1))) continue;
          if (state.property.getType().equals("film"))

          {
            if (mi1.getMediaType() != 0) {
              continue;
            }
            if (!mi1.hasMediaAndKey()) {
              continue;
            }
            mi1.setSizeBytes(0);
            mi1.setDuration(mi1.getDuration());

          }
          else if (state.property.getType().equals("filmSansBA"))
          {
            if (mi1.getMediaType() != 0) {
              continue;
            }
            if ((mi1.getMediaPath() == null) || ("".equals(mi1.getMediaPath())))
            {
              continue;
            }
            mi1.setSizeBytes(1);
            mi1.setDuration(state.property.getInsertDuration());
            

          }
          else if (state.property.getType().equals("carton"))
          {
            if (mi1.getMediaType() == 2) {
              continue;
            }
            if ((mi1.getMediaPath() == null) || ("".equals(mi1.getMediaPath())))
            {
              continue;
            }
            mi1.setSizeBytes(1);
            mi1.setDuration(state.property.getInsertDuration());
            

          }
          else if (state.property.getType().equals("video"))
          {
            if (mi1.getMediaType() == 1) {
              continue;
            }
            if (mi1.getDuration() <= 0L) {
              continue;
            }
            mi1.setSizeBytes(2);
            mi1.setDuration(mi1.getDuration());

          }
          else
          {
            if (!state.property.getType().equals("multimedia")) {
              continue;
            }
            if (mi1.getMediaType() == 1)
            {
              if ((mi1.getMediaPath() == null) || ("".equals(mi1.getMediaPath())))
              {
                continue;
              }
              mi1.setSizeBytes(1);
              mi1.setDuration(state.property.getInsertDuration());
            }
            else
            {
              if ((mi1.getMediaType() == 2) && (mi1.getDuration() <= 0L))
              {
                continue;
              }
              
              if ((mi1.getMediaType() == 0) && (mi1.getDuration() <= 0L))
              {
                if ((mi1.getMediaPath() == null) || ("".equals(mi1.getMediaPath())))
                {
                  continue;
                }
                mi1.setSizeBytes(1);
                mi1.setDuration(state.property.getInsertDuration());
              }
              else {
                mi1.setSizeBytes(2);
                mi1.setDuration(mi1.getDuration());
              }
            }
          }
          

          state.items.add(mi1);
          addedCount++;
        }
      }
      // With no settings the items are still collected, but nothing is passed on.
      if (state.settings != null)
      {
        SwingUtilities.invokeLater(new RefreshNotifier(this));
      }
    }
    catch (Exception e)
    {
      // Reached for failures outside the per-theater catch, including the second pass; the
      // notifier is then not queued.
      HypervisorDao.showError(e, state.mainWindow);
    }
    finally
    {
      // running may become false before the queued RefreshNotifier has run.
      if (state.taskQueue != null)
      {
        state.taskQueue.resetTask();
      }
      state.running = false;
    }
  }
}
