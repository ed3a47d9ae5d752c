/*
 * Holds one transfer or ingest job as shown in the transfer table: its source, target and server
 * entry, plus done, pending, aborted and failed flags. Some constructors describe a new job, which
 * start() runs through JobRunner on a new thread. The others wrap an entry that already exists on
 * a room or a remote transport, and mark it done at once if that entry is finished. execute
 * cancels the job through its target or transport. getStatus may also, for a sending room, open a
 * dialog or clear that room's jobs once all of them are done. The static maps hold the per-room
 * poll order and last poll times that JobRunner uses, and idCounter numbers the local handles.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoException;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteApiException;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.LocalSessionStore;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.Priority;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class ScheduledJob
{
    String label;
    MainTMS tms;
    ServerTarget source;
    ServerTarget target;
    String message;
    String code;
    Calendar startTime;
    EncodedText slot;
    IngestTableModel callback;
    SiteClient transport;
    boolean active;
    boolean paused;
    CinegoService cinegoTransport;
    ScheduleEntry result;
    /**
     * This is a local number taken from idCounter, except for tablet-client and transport jobs,
     * where it is the entry owner.
     */
    BaseValue handle;
    /**
     * The id the server or transport gave the session. It stays null until the session is opened.
     */
    BaseValue serverHandle;
    boolean done;
    /**
     * Set only by JobRunner while it sleeps until a delayed start.
     */
    boolean pending;
    /**
     * Set by execute during a delayed start so that JobRunner returns instead of opening the
     * session.
     */
    boolean aborted;
    boolean failed;
    boolean retry;
    /**
     * The source label for new jobs, or the entry description for wrapped ones.
     */
    private String key;
    DcpCreationOptions creator;
    
    /**
     * For each room, the handles of the jobs polling it, in turn order. The job at index 0 polls
     * next.
     */
    static HashMap<Salle, ArrayList<BaseValue>> queues;
    /**
     * The System.currentTimeMillis value of the latest poll on each room.
     */
    static HashMap<Salle, Long> lastCallTimes;
    /**
     * Incremented before use, so the first handle is 1.
     */
    public static int idCounter;
    
    public ScheduledJob(final MainTMS tms, final String label, final ServerTarget source, final ServerTarget target, final String code, final EncodedText slot, final Calendar startTime, final boolean active, final boolean paused) {
        this.done = false;
        this.result = null;
        this.handle = null;
        this.serverHandle = null;
        this.pending = false;
        this.aborted = false;
        this.failed = false;
        this.tms = tms;
        this.label = label;
        this.source = source;
        this.target = target;
        this.code = code;
        if (source != null) {
            this.key = source.getLabel();
        }
        this.handle = new IntegerValue(++ScheduledJob.idCounter);
        this.slot = slot;
        this.startTime = startTime;
        this.active = active;
        this.paused = paused;
    }
    
    /**
     * Creation jobs have no slot and are always active and unpaused.
     */
    public ScheduledJob(final MainTMS tms, final DcpCreationOptions creator, final String label, final ServerTarget source, final ServerTarget target, final String code, final EncodedText encodedText, final Calendar startTime) {
        this.done = false;
        this.result = null;
        this.handle = null;
        this.serverHandle = null;
        this.pending = false;
        this.aborted = false;
        this.failed = false;
        this.creator = creator;
        this.tms = tms;
        this.label = label;
        this.source = source;
        this.target = target;
        this.code = code;
        if (source != null) {
            this.key = source.getLabel();
        }
        this.handle = new IntegerValue(++ScheduledJob.idCounter);
        this.slot = null;
        this.startTime = startTime;
        this.active = true;
        this.paused = false;
    }
    
    public ScheduledJob(final MainTMS tms, final String label, final ServerTarget source, final ServerTarget target, final String code, final EncodedText slot, final Calendar startTime, final String message) {
        this.done = false;
        this.result = null;
        this.handle = null;
        this.serverHandle = null;
        this.pending = false;
        this.aborted = false;
        this.failed = false;
        this.tms = tms;
        this.label = label;
        this.source = source;
        this.target = target;
        this.code = code;
        if (source != null) {
            this.key = source.getLabel();
        }
        this.handle = new IntegerValue(++ScheduledJob.idCounter);
        this.slot = slot;
        this.startTime = startTime;
        this.active = true;
        this.paused = false;
        this.message = message;
    }
    
    /**
     * Wraps an existing room entry. The tablet client uses the entry owner as the handle. Other
     * clients keep the owner as serverHandle and give the job a fresh local handle.
     */
    public ScheduledJob(final MainTMS tms, final ScheduleEntry result, final ServerTarget target) {
        this.done = false;
        this.result = null;
        this.handle = null;
        this.serverHandle = null;
        this.pending = false;
        this.aborted = false;
        this.failed = false;
        this.tms = tms;
        this.result = result;
        this.target = target;
        this.label = result.getCaption();
        this.source = null;
        this.code = result.getTitle();
        this.slot = result.getPayload();
        if (tms.getModel() instanceof TabletWebServiceClient) {
            this.handle = result.getOwner();
        }
        else {
            this.handle = new IntegerValue(++ScheduledJob.idCounter);
            this.serverHandle = result.getOwner();
        }
        this.key = result.getDescription();
        // An entry at 100 or with a rank above 0 is already finished, so it is not polled.
        if (result.getRank() > 0 || result.getCategory() == 100) {
            this.markDone();
        }
        this.active = true;
        this.paused = false;
    }
    
    /**
     * Wraps a remote transfer. The target stays null, both handles are the entry owner, and active
     * and paused keep their default of false.
     */
    public ScheduledJob(final MainTMS tms, final ScheduleEntry result, final SiteClient transport, final CinegoService cinegoTransport) {
        this.done = false;
        this.result = null;
        this.handle = null;
        this.serverHandle = null;
        this.pending = false;
        this.aborted = false;
        this.failed = false;
        this.tms = tms;
        this.result = result;
        this.target = null;
        this.transport = transport;
        this.cinegoTransport = cinegoTransport;
        this.label = result.getCaption();
        this.source = null;
        this.code = result.getTitle();
        this.slot = result.getPayload();
        this.serverHandle = result.getOwner();
        this.handle = result.getOwner();
        this.key = result.getDescription();
        if (result.getRank() > 0 || result.getCategory() == 100) {
            this.markDone();
        }
    }
    
    public final ServerTarget getSource() {
        return this.source;
    }
    
    /**
     * A local store job reports its source as its room.
     */
    public final ServerTarget resolveTarget() {
        if (!(this.target instanceof LocalSessionStore)) {
            return this.target;
        }
        return this.source;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final String getKey() {
        return this.key;
    }
    
    public final String getDisplayName() {
        if (this.target != null) {
            return this.target.getLabel();
        }
        // Used only when there is no target, as with transport jobs.
        if (this.result != null) {
            return this.result.getReference();
        }
        return "";
    }
    
    public final int getPercent() {
        if (this.result == null) {
            return 0;
        }
        // The entry category doubles as the percent complete.
        return this.result.getCategory();
    }
    
    /**
     * The returned priority depends on the job state. It is (0, "") when there is no result and
     * (2, "") when the job is done at rank 0. Otherwise it is the entry's own details.
     */
    public final Priority getStatus() {
        // The room check runs only for a job on a sending room whose details have rank 2 or 3.
        if (this.resolveTarget() instanceof Salle && ((Salle)this.resolveTarget()).isSending() && this.result != null && this.result.getDetails() != null && (this.result.getDetails().getRank() == 3 || this.result.getDetails().getRank() == 2)) {
            final Salle target = (Salle)this.resolveTarget();
            final ArrayList<ScheduledJob> transfersForSalle;
            if (!(transfersForSalle = this.tms.getTransfertPanel().getTransfersForSalle(target)).isEmpty()) {
                final int indexOf;
                // The index is used only to check that this job belongs to the room's list.
                if ((indexOf = transfersForSalle.indexOf(this)) != -1 && this.tms.getTransfertPanel().isSalleEnabled(target)) {
                    boolean allDone = true;
                    for (final ScheduledJob job : transfersForSalle) {
                        if (!job.done) {
                            allDone = false;
                        }
                    }
                    if (allDone) {
                        boolean anyFailed = false;
                        for (final ScheduledJob job : transfersForSalle) {
                            if (job.result != null && job.result.getDetails() != null && job.result.getDetails().getRank() == 3) {
                                anyFailed = true;
                            }
                        }
                        // If any finished job has rank 3, a dialog is queued on the Swing thread.
                        // Disabling the room afterwards keeps later calls from opening the dialog
                        // again.
                        if (anyFailed) {
                            final TransfertPanel transfertPanel;
                            if ((transfertPanel = this.tms.getTransfertPanel()).isSalleEnabled(target)) {
                                SwingUtilities.invokeLater(new OpenDialogTask(transfertPanel, transfersForSalle, target));
                                transfertPanel.setSalleEnabled(target, false);
                            }
                        }
                        else {
                            this.tms.getTransfertPanel().setSalleEnabled(target, false);
                            // If none failed, the room is disabled and its jobs are handed to
                            // removeDeferred.
                            this.tms.getTransfertPanel().removeDeferred(transfersForSalle);
                        }
                    }
                }
            }
        }
        if (this.result == null) {
            return new Priority(0, "");
        }
        if (this.done && this.result.getRank() == 0) {
            return new Priority(2, "");
        }
        return this.result.getDetails();
    }
    
    public final Date getDate() {
        if (this.result == null && this.startTime == null) {
            return null;
        }
        // The start time wins while there is no result, or while the result has no expiry.
        if (this.startTime != null && (this.result == null || this.result.getExpiry() == null)) {
            return this.startTime.getTime();
        }
        return this.result.getExpiry();
    }
    
    public final void setCallback(final IngestTableModel callback) {
        this.callback = callback;
    }
    
    /**
     * Returns true when the cancel went through, or when there was nothing to close. Returns false
     * after showing the error.
     */
    public final boolean execute() {
        try {
            if (this.pending) {
                this.aborted = true;
            }
            this.failed = false;
            this.updateLock();
            // Transport jobs have no target, and pending jobs have no session yet. Both end up in
            // this branch.
            if (this.target == null || this.pending) {
                if (this.transport != null || this.cinegoTransport != null) {
                    try {
                        if (this.transport != null) {
                            this.transport.cancelTransfer(this.tms.getDatabase(), (String)this.serverHandle.getValue());
                        }
                        else {
                            this.tms.getDatabase();
                            this.cinegoTransport.cancelDownload((String)this.serverHandle.getValue());
                        }
                        this.markDone();
                        return true;
                    }
                    catch (SiteApiException e) {
                        // A site error with this code also queues a SuppressionWarning dialog on
                        // the Swing thread.
                        if (e.getErrorCode() == 20005) {
                            SwingUtilities.invokeLater(new SuppressionWarning(this));
                        }
                        HypervisorDao.showError(e, null);
                        return false;
                    }
                    catch (CinegoException e) {
                        HypervisorDao.showError(e, null);
                        return false;
                    }
                }
                // A pending room job returns true here but is not marked done. JobRunner stops it
                // through aborted.
                return true;
            }
            if (this.tms.getModel() instanceof TabletWebServiceClient) {
                // The id passed to closeSession depends on the client, in the same way as in
                // JobRunner's status poll.
                this.target.closeSession(this.handle);
            }
            else {
                this.target.closeSession(this.serverHandle);
            }
            this.markDone();
            return true;
        }
        catch (Exception e) {
        	HypervisorDao.showError(e, this.tms);
            return false;
        }
    }
    
    public final EncodedText getSlotPayload() {
        return this.slot;
    }
    
    public final long getSequence() {
        if (this.result != null) {
            return this.result.getStamp();
        }
        return 0L;
    }
    
    public final BaseValue getHandle() {
        return this.handle;
    }
    
    public final void updateLock() {
        // The tms is set busy whenever confirmTransfers returns false for this job.
        this.tms.setBusy(!this.tms.confirmTransfers(this));
    }
    
    public final void start() {
        final JobRunner target = new JobRunner(this);
        // Each call starts one more runner thread on this same job.
        new Thread(target).start();
    }
    
    public final void markDone() {
        this.done = true;
        // Removing the handle here lets the jobs behind it on the room move forward.
        this.removeFromQueue();
    }
    
    public final boolean isDone() {
        return this.done;
    }
    
    public final ScheduleEntry getResult() {
        return this.result;
    }
    
    /**
     * Only site transfers are moved to the top. Cinego and room jobs are left unchanged.
     */
    public final void unlock() {
        if (this.transport != null) {
            try {
                this.transport.moveTransferToTop((String)this.serverHandle.getValue());
            }
            catch (SiteApiException e) {
            	HypervisorDao.handleException(e, this.tms, false, null);
            }
        }
    }
    
    public final boolean isPending() {
        return this.pending;
    }
    
    public final boolean isAborted() {
        return this.aborted;
    }
    
    public final boolean isFailed() {
        return this.failed;
    }
    
    final void removeFromQueue() {
        if (this.target instanceof Salle && ScheduledJob.queues.containsKey((Salle)this.target)) {
            // The handle is removed by equals, so one matching entry is taken out of the room's
            // list.
            ScheduledJob.queues.get((Salle)this.target).remove(this.handle);
        }
    }
    
    public final void setRetry(final boolean retry) {
        this.retry = retry;
    }
    
    /**
     * Closes a finished room job once it is stale. Jobs with rank
     * 0 expire after 2 days, others after 7. Returns true even if execute failed.
     */
    public final boolean cancelIfStale() {
        // Only finished room jobs can go stale.
        if (this.target instanceof Salle && this.done) {
            final Date date = this.getDate();
            final Calendar instance = Calendar.getInstance();
            if (this.result != null && this.result.getRank() == 0) {
                instance.add(Calendar.DAY_OF_YEAR, -2);
            }
            else {
                instance.add(Calendar.DAY_OF_YEAR, -7);
            }
            // A job with no date never counts as stale.
            if (date != null && date.before(instance.getTime())) {
                this.execute();
                return true;
            }
        }
        return false;
    }
    
    public final void setResult(final ScheduleEntry result) {
        this.result = result;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final ScheduledJob scheduledJob;
        // Two jobs are equal when their targets are equal and their ids match. When this tms uses
        // the tablet client and the job is not pending, the ids compared are the handles. With
        // another client, they are the server handles. A pending job must match on both.
        return (this.target == (scheduledJob = (ScheduledJob)o).target || (this.target != null && this.target.equals(scheduledJob.target))) && ((this.tms.getModel() instanceof TabletWebServiceClient && !this.pending) || this.serverHandle == scheduledJob.serverHandle || (this.serverHandle != null && this.serverHandle.equals(scheduledJob.serverHandle))) && ((!(this.tms.getModel() instanceof TabletWebServiceClient) && !this.pending) || this.handle == scheduledJob.handle || (this.handle != null && this.handle.equals(scheduledJob.handle)));
    }
    
    @Override
    public final int hashCode() {
        // (51 + target hash) * 17, with null counting as 0. Handles are left out because equals may ignore them.
        return (51 + ((this.target != null) ? this.target.hashCode() : 0)) * 17;
    }
    
    static {
        // These maps are created when the class is loaded, before any runner uses them.
        ScheduledJob.queues = new HashMap<Salle, ArrayList<BaseValue>>();
        ScheduledJob.lastCallTimes = new HashMap<Salle, Long>();
        ScheduledJob.idCounter = 0;
    }
}
