/*
 * Copies one screen's sessions from the source period into the target period, on the
 * ScreenDuplicator's own thread. If the server check fails, a warning dialog is shown instead.
 * When the target already holds sessions, the user is asked through a blocking Swing dialog. Those
 * sessions are removed before copying, either through the tablet client's deleteSchedules or by
 * passing each one to the server's sendTo. Each source session is moved by a whole number of days
 * and scheduled again, then a log entry is recorded. The manager is told the screen finished in
 * every outcome.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

final class ScreenDuplicateTask
  implements Runnable
{
  /**
   * The parent invoker.
   */
  final ScreenDuplicator context;

  /**
   * Constructor.
   * 
   * @param context2 invoker.
   */
  ScreenDuplicateTask(ScreenDuplicator context2) {
    this.context = context2;
  }

  /**
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  @SuppressWarnings("unchecked")
public final void run() {
    try {
      // When the screen's server gives a false answer for 1500, nothing is read or copied.
      if (this.context.screen.getServer().hasSlot(1500)) {
        Vector<ScheduleEntry2> sees = this.context.tms.
            getModel().
            getSchedules(
                this.context.screen, 
                this.context.sourceStart, 
                this.context.sourceEnd,
                false, false);
        Vector<ScheduleEntry2> ancien = this.context.tms.
            getModel().
            getSchedules( this.context.screen,
              this.context.targetStart, this.context.targetEnd,
              false, false);
        if (!ancien.isEmpty()) {
          String msg =
            Messages.getFormattedCamerasIpMessage(
                "MSG_DUPLIQUER_SEANCES_EXISTANTES",
                new Object[] {this.context.screen.toString() });
          // invokeAndWait blocks this worker until the dialog closes, so choice is set before it
          // is read. Each screen worker may raise its own dialog.
          SwingUtilities.invokeAndWait(new ConfirmDuplicateDialogTask(this, msg));
          // A choice of 1 ends this screen's copy and leaves its target sessions as they are.
          if (1 ==  this.context.choice) {
            this.context.manager.markFinished(this.context);
            return;
          } else if (this.context.tms.
              getModel() 
              instanceof TabletWebServiceClient) {
            // If the tablet client fails to delete the target sessions, nothing is copied for this
            // screen.
            if (!((TabletWebServiceClient) this.context.tms.
                getModel()).deleteSchedules(this.context.screen,
                    ancien)) {
                  this.context.manager.markFinished(this.context);
                  return;
            }
          } else {
 
            Iterator<ScheduleEntry2> iterator = ancien.iterator();
            while (iterator.hasNext()) {
              ScheduleEntry2 se = iterator.next();
              this.context.screen.getServer().sendTo(
                  se, this.context.tms);
            }
          }
        }
        // Keyed by the string form of a session's parent. An unseen parent goes to
        // copyKeyedSchedule together with the map. A parent already present is scheduled directly
        // from its mapped value.
        HashMap<String, BinaryValue> NUPL = new HashMap();
        Iterator<ScheduleEntry2> iterator = sees.iterator();
        while (iterator.hasNext()) {
          ScheduleEntry2 se = iterator.next();
          
          // The offset is rounded to whole days. A 7-day gap that crosses a daylight-saving change
          // measures 167 or 169 hours. That is about 6.96 or 7.04 days, and both round to 7.
          double delta =
                  this.context.targetStart.getTimeInMillis()
                          - this.context.sourceStart.getTimeInMillis();
          int span =
                  (int) Math.round(delta
                          / (24 * 60 * 60 * 1000));
          // The sign comes from comparing the two starts. If the starts are equal, the span is 0,
          // so the result is also 0.
          int dayToAdd =
                  (this.context.sourceStart.before(this.context.targetStart) ? 
                          1 : -1)
                          * Math.abs(span);
          Date date = se.getDate();
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(date);
          // Adding whole days keeps the wall-clock time across
          // daylight-saving changes.
          calendar.add(Calendar.DAY_OF_MONTH, dayToAdd);
          // A null parent sends the session to the plain copy at the bottom. That copy keeps the
          // room, title and duration, with no display properties.
          BinaryValue plante = this.context.tms
              .getModel().getSplParent(se.getRoom());
          Vector tickets =  this.context.tms.
              getModel().
              getScheduleDisplayProperties(se);
          // Stays null when the session has no display properties, so none are passed on.
          ArrayList list = null;
          if (tickets != null) {
            list = new ArrayList();
            list.addAll(tickets);
          }
          
          if (plante != null) {
            if (NUPL.containsKey(plante.toString())) {
              BinaryValue plupl = NUPL
                  .get(plante.toString());
              ShowInfo2 show = null;
              // Show details are looked up only for non-tablet models. Otherwise the copy is
              // scheduled with an empty note and a duration of 0.
              if ( !(this.context.tms.getModel() instanceof
                  TabletWebServiceClient)) {
                show = this.context.tms.getModel().getSplContent(plupl);
              }
              if (show != null) {
                this.context.screen.getServer().scheduleShow(
                    this.context.tms, plupl,
                    calendar.getTime(), true,
                    show.getNote(), show.getDuration(), list,
                    this.context.screen.getParentServer());
              } else {
                this.context.screen.getServer()
                    .scheduleShow(this.context.tms, plupl,
                        calendar.getTime(), true, "", 0L, list,
                        this.context.screen
                        .getParentServer());
              }
            } else {
              this.context.model.copyKeyedSchedule(NUPL, plante, calendar,
                  this.context.screen, list);
            }

          } else {
            this.context.screen.getServer()
                .scheduleShow(this.context.tms,
                    se.getRoom(), calendar.getTime(), true,
                    se.getTitle(), se.getDuration(), null,
                    this.context.screen.getParentServer());
          }


        }
        // A fixed US English pattern keeps the log text the same whatever the default locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE d MMM yyyy", new Locale("en", "US"));
        
        // The summary is written only after every source session has been scheduled.
        this.context.tms
            .getModel()
            .notifyUserLogin(
                "Local",
                this.context.tms.getCurrentAccount(),
                "TMS",
                "Scheduler",
                "Duplicate schedule on " + this.context.screen.getLabel()
                    + " from "
                    + dateFormat.format(this.context.sourceStart.getTime()) + " - "
                    + dateFormat.format(this.context.sourceEnd.getTime())
                    + " to "
                    + dateFormat.format(this.context.targetStart.getTime()) + " - "
                    + dateFormat.format(this.context.targetEnd.getTime()));
      } else {
        SwingUtilities.invokeAndWait(new ServerErrorDialogTask(this));
      }
    } catch (Exception e) {
      // An error shows a dialog and stops the remaining sessions for this screen only.
      HypervisorDao.showError(e, this.context.tms);
    } finally {
      // Runs after early returns as well, so the manager's completion check always sees this
      // screen marked as finished.
      this.context.manager.markFinished(this.context);
    }
  }
}
