/*
 * Runs one ScheduledJob on its own thread from start to finish. It puts the job's handle in its
 * room's queue and opens the session on the target, first sleeping until the start time for some
 * room types. It then polls the status until the job is marked done. The static queues and
 * lastCallTimes maps in ScheduledJob are shared by every runner on a room, so polls on that room
 * take turns and stay at least one second apart. Each new result is written to the job and pushed
 * to its table model. A room job that finishes at 100 also updates the CPL inventory and refreshes
 * the view.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.LocalSessionStore;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * The runner keeps no state of its own. Every change it makes goes to the shared ScheduledJob,
 * which the table reads through its getters.
 */
final class JobRunner implements Runnable
{
    private ScheduledJob session;
    
    JobRunner(final ScheduledJob session) {
        this.session = session;
    }
    
    @Override
    public final void run() {
    	
        try {
            if (this.session.target instanceof Salle) {
                // The check and the put are done under one lock, so two runners starting on a new
                // room cannot each create their own list.
                synchronized (ScheduledJob.queues) {
                    if (ScheduledJob.queues.containsKey((Salle)this.session.target)) {
                        ScheduledJob.queues.get((Salle)this.session.target).add(this.session.handle);
                    }
                    else {
                        final ArrayList queue = new ArrayList();
                        queue.add(this.session.handle);
                        ScheduledJob.queues.put((Salle)this.session.target, queue);
                    }
                }
            }
            // Jobs built from an existing ScheduleEntry already have a result. They skip opening
            // and go straight to polling.
            if (this.session.result == null) {
                if (this.session.target instanceof LocalSessionStore) {
                    // A local store opens a DCP window using the creation options instead of a
                    // server session.
                    this.session.serverHandle = ((LocalSessionStore)this.session.target).openDcpWindow(this.session.handle, this.session.creator, this.session.tms);
                }
                else {
                    // Only these room types wait for a delayed start. Other targets open at once,
                    // whatever startTime says.
                    if (this.session.target instanceof Salle && (((Salle)this.session.target).getType() == 3 || ((Salle)this.session.target).getType() == 4 || ((Salle)this.session.target).getType() == 7 || ((Salle)this.session.target).getType() == 11 || ((Salle)this.session.target).getType() == 5 || ((Salle)this.session.target).getType() == 8)) {
                        final long nowMillis = Calendar.getInstance().getTimeInMillis();
                        final long startMillis = this.session.startTime.getTimeInMillis();
                        // delayed start: show a placeholder entry and wait until the scheduled time
                        if (nowMillis < startMillis) {
                            // The placeholder has a random id and a zero percent. Its expiry is
                            // the start time, so getDate shows the scheduled time while the job
                            // waits.
                            try {
                                (this.session.result = new ScheduleEntry(new BaseValue(UUID.randomUUID().toString()), true, (byte)0, (byte)0, "desc", 0, 0, false, 0, "st")).setExpiry(this.session.startTime.getTime());
                                // While pending is set, execute only raises aborted, because there
                                // is no server session to close yet.
                                this.session.pending = true;
                                this.session.tms.setBusy(true);
                                // A start time 90 seconds from now gives a 90000 ms sleep.
                                Thread.sleep(startMillis - nowMillis);
                                this.session.updateLock();
                                // If execute ran during the sleep, the job stops here without
                                // opening a session.
                                if (this.session.aborted) {
                                    return;
                                }
                            }
                            catch (Exception e) {
                            	HypervisorDao.handleException(e, this.session.tms, false, null);
                            }
                        }
                    }
                    // The returned value is the server's id for the session. It is used for
                    // polling and closing.
                    this.session.serverHandle = this.session.target.openSession(null, this.session.handle, this.session.source, 21, this.session.code, this.session.slot, this.session.label, this.session.tms, this.session.startTime, this.session.active, this.session.paused, this.session.label, this.session.message, this.session.retry);
                    if (this.session.tms.getModel() instanceof TabletWebServiceClient) {
                        // With the tablet client, the server id replaces the local handle. The
                        // room queue still holds the old handle, so the first queue check in the
                        // loop gets -1 and adds the new handle.
                        this.session.handle = this.session.serverHandle;
                    }
                    // Cleared only after the session is open. If opening throws, pending stays as
                    // it was.
                    this.session.pending = false;
                }
            }
        }
        catch (Exception e) {
            // A server error with a detail becomes a finished failed entry at 100, so the polling
            // loop never runs. Other errors are only reported, and polling goes on; with the tablet
            // client, which polls nothing without a server id, they end the job.
            if (e instanceof ServerException && ((ServerException)e).getMessage() != null && !((ServerException)e).getMessage().equals("")) {
                final String detail;
                // The server's message is used both as the description and as the last text field
                // of the failed entry.
                this.session.result = new ScheduleEntry(this.session.handle, false, (byte)100, (byte)100, detail = ((ServerException)e).getMessage(), 1, 0, false, 3, detail);
                this.session.result.setExpiry(this.session.startTime.getTime());
                this.session.failed = true;
                // Marking the job done here means the polling loop below is skipped.
                this.session.markDone();
                if (this.session.result != null && this.session.callback != null) {
                    this.session.callback.refresh();
                }
            }
            else if (this.session.serverHandle == null && this.session.tms.getModel() instanceof TabletWebServiceClient) {
                this.session.markDone();
            }
       
            // Every error that reaches this catch is reported, including the ones turned into a
            // failed entry above.
            HypervisorDao.handleException(e, this.session.tms, false, null);
        }
        
        // Each pass sleeps, waits for this job's turn on the room, polls once and decides whether
        // the job has ended.
        while (!this.session.isDone()) {
            try {
                int ingestInfosRefresh = ConfigSettings.getIngestInfosRefresh();
                if (this.session.transport != null || this.session.cinegoTransport != null) {
                    // Remote transport jobs poll every 300000 ms, which is five minutes, instead
                    // of the configured interval.
                    ingestInfosRefresh = 300000;
                }
                this.sleepMillis(ingestInfosRefresh);
                if (this.session.target instanceof Salle) {
                    // jobs on the same room poll one after another, at least one second apart
                    int indexOf;
                    // If the handle is missing from the queue (for example after the tablet handle
                    // swap), it is added at the tail.
                    if ((indexOf = ScheduledJob.queues.get((Salle)this.session.target).indexOf(this.session.handle)) == -1 && this.session.target instanceof Salle) {
                        if (ScheduledJob.queues.containsKey((Salle)this.session.target)) {
                            ScheduledJob.queues.get((Salle)this.session.target).add(this.session.handle);
                        }
                        else {
                            final ArrayList queue = new ArrayList();
                            queue.add(this.session.handle);
                            ScheduledJob.queues.put((Salle)this.session.target, queue);
                        }
                    }
                    int waitRounds = 0;
                    while (indexOf > 0) {
                        // The wait grows with the position in the queue. At index 2 the job sleeps
                        // 2000 ms before it checks again.
                        this.sleepMillis(indexOf * 1000);
                        if ((indexOf = ScheduledJob.queues.get((Salle)this.session.target).indexOf(this.session.handle)) == -1 && this.session.target instanceof Salle) {
                            if (ScheduledJob.queues.containsKey((Salle)this.session.target)) {
                                ScheduledJob.queues.get((Salle)this.session.target).add(this.session.handle);
                            }
                            else {
                                final ArrayList queue = new ArrayList();
                                queue.add(this.session.handle);
                                ScheduledJob.queues.put((Salle)this.session.target, queue);
                            }
                        }
                        if (indexOf > 0) {
                            ++waitRounds;
                        }
                        else {
                            waitRounds = 0;
                        }
                        // drop the head of the queue when it seems stuck
                        if (waitRounds > 5) {
                            // waitRounds is not reset after a removal. From then on, every round
                            // spent still behind the head drops another head entry.
                            ScheduledJob.queues.get((Salle)this.session.target).remove(0);
                        }
                    }
                    // The gap is measured from the time read after the queue wait. A last call
                    // 400 ms earlier gives a 600 ms sleep.
                    final Long lastCall = ScheduledJob.lastCallTimes.get((Salle)this.session.target);
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (lastCall != null && currentTimeMillis - lastCall < 1000L) {
                        this.sleepMillis(1000L - (currentTimeMillis - lastCall));
                    }
                    // The time is stored before the poll, so the next job on this room measures
                    // its gap from here.
                    ScheduledJob.lastCallTimes.put((Salle)this.session.target, System.currentTimeMillis());
                    // Moving this handle to the tail lets the job behind it reach index 0 on the
                    // next pass.
                    if (ScheduledJob.queues.get((Salle)this.session.target).remove(this.session.handle)) {
                        ScheduledJob.queues.get((Salle)this.session.target).add(this.session.handle);
                    }
                }
            }
            catch (Exception e) {

            	// An error while waiting is reported, and the status poll below still runs.
            	HypervisorDao.handleException(e, this.session.tms, false, null);
            }
            try {
                if (this.session.target != null && this.session.serverHandle != null) {
                    if (this.session.tms.getModel() instanceof TabletWebServiceClient) {
                        this.session.tms.getTransfertPanel();
                        // The tablet client identifies the session by the local handle, because it
                        // was replaced by the server id. Other clients use serverHandle.
                        this.session.result = this.session.target.getStatus(this.session.tms.getDatabase(), this.session.handle);
                    }
                    else {
                        this.session.tms.getTransfertPanel();
                        this.session.result = this.session.target.getStatus(this.session.tms.getDatabase(), this.session.serverHandle);
                    }
                }
                else if ((this.session.transport != null || this.session.cinegoTransport != null) && this.session.serverHandle != null) {
                    if (this.session.transport != null) {
                        this.session.tms.getDatabase();
                        this.session.result = this.session.transport.findTransfer((String)this.session.serverHandle.getValue());
                    }
                    else {
                        this.session.tms.getDatabase();
                        this.session.result = this.session.cinegoTransport.findTransfer((String)this.session.serverHandle.getValue());
                    }
                }
                if (this.session.result != null) {
                    // The owner from the latest entry becomes the id for the next poll.
                    this.session.serverHandle = this.session.result.getOwner();
                }
                if (this.session.result != null && this.session.callback != null) {
                    this.session.callback.refresh();
                }
                // A job ends when it reaches 100 or when its rank is above 0.
                if (this.session.result != null && (this.session.result.getCategory() == 100 || this.session.result.getRank() > 0)) {
                    this.session.markDone();
                    this.session.updateLock();
                    if (this.session.result.getCategory() == 100 && (this.session.target instanceof Salle || this.session.target instanceof ServerConfig)) {
                        String prefix = "";
                        try {
                            // Only rank 0 room jobs update the inventory. Type 6 rooms skip
                            // archiving but are still recorded in the inventory.
                            if (this.session.target instanceof Salle && this.session.result.getRank() == 0) {
                                if (((Salle)this.session.target).getType() != 6) {
                                    this.session.tms.getModel().archiveCpl(false, this.session.result.getPayload());
                                }
                                if (((Salle)this.session.target).getServer() instanceof DoremiServer) {
                                    // For a Doremi server, the path starts with the display name
                                    // and a slash. For GDC it starts with just "/". For other
                                    // servers it has no prefix.
                                    prefix = prefix + ((Salle)this.session.target).getServer().getDisplayName2(this.session.result.getPayload()) + "/";
                                }
                                else if (((Salle)this.session.target).getServer() instanceof ServeurGDC) {
                                    prefix += "/";
                                }
                                final String path = prefix + ((Salle)this.session.target).getServer().getDescription(this.session.result.getPayload());
                                final boolean available = ((Salle)this.session.target).getServer().isAvailable(this.session.result.getPayload(), Calendar.getInstance().getTime());
                                this.session.tms.getModel().updateCplInventory(this.session.result.getPayload(), this.session.target, path, available);
                            }
                        }
                        catch (Exception e) {
                        	// An inventory error is shown, but the view is still refreshed.
                        	HypervisorDao.showError(e, this.session.tms);
                        }
                        this.session.tms.refreshView();
                    }
                    // The job is done, so this continue ends the loop.
                    continue;
                }
                // Without a server id, a non-tablet job has nothing to poll, so it is ended.
                if (this.session.serverHandle == null && !(this.session.tms.getModel() instanceof TabletWebServiceClient)) {
                    this.session.markDone();
                    continue;
                }
                // A room entry that has neither an expiry nor a payload is treated as finished.
                if (this.session.result != null && this.session.result.getExpiry() == null && this.session.result.getPayload() == null) {
                    if (this.session.target instanceof Salle) {
                        this.session.markDone();
                    }
                }
            }
            catch (Exception e) {
            	HypervisorDao.handleException(e, this.session.tms, false, null);
            }
        }
        if (this.session.done) {
            this.session.removeFromQueue();
        }
    }
    
    /**
     * An interrupt is reported and ends the sleep early. The caller then carries on as if the full
     * time had passed.
     */
    private void sleepMillis(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
        	HypervisorDao.handleException(ex, this.session.tms, false, null);
        }
    }
}
