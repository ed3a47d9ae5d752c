/*
 * Holds one snapshot of the synchronisation state as plain mutable fields with only the implicit
 * constructor, so a new instance starts with every flag false and every date or text null. Twenty
 * Unchanged flags, one per kind of data, sit beside the general upToDate flag, the planning and
 * DCP-sending markers, and six export fields. Callers fill the row through setters and read it
 * through getters, and no method computes one field from another.
 */
package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * Etat de synchronisation avec l'hyperviseur (table hypervisordata) : pour chaque famille de
 * donnees, si elle est inchangee depuis le dernier envoi ; la date de la derniere mise a jour, l'etat
 * des taches de planification et d'envoi de DCP, et les statistiques d'export.
 */
public class HypervisorRow {

    /**
     * All twenty flags default to false, which reads as changed until a setter says otherwise, so
     * a row left partly filled reports those families as changed.
     */
    private boolean cplUnchanged;
    private boolean inventoryUnchanged;
    private boolean inventoryKdmUnchanged;
    private boolean playlistInventoryUnchanged;
    private boolean playlistUnchanged;
    private boolean playlistContentsUnchanged;
    private boolean playlistContentMacrosUnchanged;
    private boolean playlistContentTriggersUnchanged;
    private boolean playlistTriggersUnchanged;
    private boolean scheduleUnchanged;
    private boolean scheduleCheckErrorUnchanged;
    private boolean scheduleErrorUnchanged;
    private boolean screenUnchanged;
    private boolean tmsInfosUnchanged;
    private boolean macroUnchanged;
    private boolean triggerUnchanged;
    private boolean automationBoxUnchanged;
    private boolean categoryPackUnchanged;
    private boolean packErrorUnchanged;
    private boolean transferContentsUnchanged;
    /**
     * This flag is stored on its own and is not derived from the Unchanged flags, so a caller that
     * sets every flag to true must still set this one.
     */
    private boolean upToDate;
    /**
     * The dates here and below are mutable java.util.Date objects, and the getters return the
     * stored reference, so changing a returned date also changes this row.
     */
    private Date lastModified;
    /**
     * The done flag and its last date are independent, because setting one does not touch the
     * other, so they can disagree if a caller updates only one.
     */
    private boolean scheduleDone;
    private Date scheduleDoneLastDate;
    private Date sendDcpDoneLastDate;
    /**
     * Like scheduleDone, this flag is separate from sendDcpDoneLastDate, and the class keeps no
     * rule linking a transfer in progress to its last completion date.
     */
    private boolean sendDcpInProgress;
    /**
     * The six export fields have getters but no setter, and no method of this class assigns them,
     * so on an instance filled only through this class's setters they stay null.
     */
    private Date lastExportDate;
    private Date lastSuccessDate;
    private Date nextExportDate;
    /**
     * The status and both counts are kept as text, so a caller wanting numbers must parse
     * exportCount and errorCount and handle null or non-numeric values.
     */
    private String exportStatus;
    private String exportCount;
    private String errorCount;


    /**
     * Each setter below overwrites its field with no check, and each getter returns the field as
     * stored, so the order of calls does not matter.
     */
    public final void setCplUnchanged(boolean cplUnchanged) {
        this.cplUnchanged = cplUnchanged;
    }

    public final boolean isCplUnchanged() {
        return cplUnchanged;
    }

    public final void setInventoryUnchanged(boolean inventoryUnchanged) {
        this.inventoryUnchanged = inventoryUnchanged;
    }

    public final boolean isInventoryUnchanged() {
        return inventoryUnchanged;
    }

    public final void setInventoryKdmUnchanged(boolean inventoryKdmUnchanged) {
        this.inventoryKdmUnchanged = inventoryKdmUnchanged;
    }

    public final boolean isInventoryKdmUnchanged() {
        return inventoryKdmUnchanged;
    }

    public final void setPlaylistInventoryUnchanged(boolean playlistInventoryUnchanged) {
        this.playlistInventoryUnchanged = playlistInventoryUnchanged;
    }

    public final boolean isPlaylistInventoryUnchanged() {
        return playlistInventoryUnchanged;
    }

    public final void setPlaylistUnchanged(boolean playlistUnchanged) {
        this.playlistUnchanged = playlistUnchanged;
    }

    public final boolean isPlaylistUnchanged() {
        return playlistUnchanged;
    }

    public final void setPlaylistContentsUnchanged(boolean playlistContentsUnchanged) {
        this.playlistContentsUnchanged = playlistContentsUnchanged;
    }

    public final boolean isPlaylistContentsUnchanged() {
        return playlistContentsUnchanged;
    }

    public final void setPlaylistContentMacrosUnchanged(boolean playlistContentMacrosUnchanged) {
        this.playlistContentMacrosUnchanged = playlistContentMacrosUnchanged;
    }

    public final boolean isPlaylistContentMacrosUnchanged() {
        return playlistContentMacrosUnchanged;
    }

    public final void setPlaylistContentTriggersUnchanged(boolean playlistContentTriggersUnchanged) {
        this.playlistContentTriggersUnchanged = playlistContentTriggersUnchanged;
    }

    public final boolean isPlaylistContentTriggersUnchanged() {
        return playlistContentTriggersUnchanged;
    }

    public final void setPlaylistTriggersUnchanged(boolean playlistTriggersUnchanged) {
        this.playlistTriggersUnchanged = playlistTriggersUnchanged;
    }

    public final boolean isPlaylistTriggersUnchanged() {
        return playlistTriggersUnchanged;
    }

    public final void setScheduleUnchanged(boolean scheduleUnchanged) {
        this.scheduleUnchanged = scheduleUnchanged;
    }

    public final boolean isScheduleUnchanged() {
        return scheduleUnchanged;
    }

    public final void setScheduleCheckErrorUnchanged(boolean scheduleCheckErrorUnchanged) {
        this.scheduleCheckErrorUnchanged = scheduleCheckErrorUnchanged;
    }

    public final boolean isScheduleCheckErrorUnchanged() {
        return scheduleCheckErrorUnchanged;
    }

    public final void setScheduleErrorUnchanged(boolean scheduleErrorUnchanged) {
        this.scheduleErrorUnchanged = scheduleErrorUnchanged;
    }

    public final boolean isScheduleErrorUnchanged() {
        return scheduleErrorUnchanged;
    }

    public final void setScreenUnchanged(boolean screenUnchanged) {
        this.screenUnchanged = screenUnchanged;
    }

    public final boolean isScreenUnchanged() {
        return screenUnchanged;
    }

    public final void setTmsInfosUnchanged(boolean tmsInfosUnchanged) {
        this.tmsInfosUnchanged = tmsInfosUnchanged;
    }

    public final boolean isTmsInfosUnchanged() {
        return tmsInfosUnchanged;
    }

    public final void setMacroUnchanged(boolean macroUnchanged) {
        this.macroUnchanged = macroUnchanged;
    }

    public final boolean isMacroUnchanged() {
        return macroUnchanged;
    }

    public final void setTriggerUnchanged(boolean triggerUnchanged) {
        this.triggerUnchanged = triggerUnchanged;
    }

    public final boolean isTriggerUnchanged() {
        return triggerUnchanged;
    }

    public final void setAutomationBoxUnchanged(boolean automationBoxUnchanged) {
        this.automationBoxUnchanged = automationBoxUnchanged;
    }

    public final boolean isAutomationBoxUnchanged() {
        return automationBoxUnchanged;
    }

    public final void setCategoryPackUnchanged(boolean categoryPackUnchanged) {
        this.categoryPackUnchanged = categoryPackUnchanged;
    }

    public final boolean isCategoryPackUnchanged() {
        return categoryPackUnchanged;
    }

    public final void setPackErrorUnchanged(boolean packErrorUnchanged) {
        this.packErrorUnchanged = packErrorUnchanged;
    }

    public final boolean isPackErrorUnchanged() {
        return packErrorUnchanged;
    }

    public final void setTransferContentsUnchanged(boolean transferContentsUnchanged) {
        this.transferContentsUnchanged = transferContentsUnchanged;
    }

    public final boolean isTransferContentsUnchanged() {
        return transferContentsUnchanged;
    }

    /**
     * The default is false, so a fresh row reports the data as not up to date until this is called
     * with true.
     */
    public final void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    public final boolean isUpToDate() {
        return upToDate;
    }

    /**
     * The given reference itself is stored, and null is accepted, which leaves getLastModified
     * returning null.
     */
    public final void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public final Date getLastModified() {
        return lastModified;
    }

    public final void setScheduleDone(boolean scheduleDone) {
        this.scheduleDone = scheduleDone;
    }

    public final boolean isScheduleDone() {
        return scheduleDone;
    }

    /**
     * Accepts null, which clears the last planning date while scheduleDone keeps its value.
     */
    public final void setScheduleDoneLastDate(Date scheduleDoneLastDate) {
        this.scheduleDoneLastDate = scheduleDoneLastDate;
    }

    public final Date getScheduleDoneLastDate() {
        return scheduleDoneLastDate;
    }

    /**
     * Works the same way for the DCP sending date, and null is stored as is.
     */
    public final void setSendDcpDoneLastDate(Date sendDcpDoneLastDate) {
        this.sendDcpDoneLastDate = sendDcpDoneLastDate;
    }

    public final Date getSendDcpDoneLastDate() {
        return sendDcpDoneLastDate;
    }

    public final void setSendDcpInProgress(boolean sendDcpInProgress) {
        this.sendDcpInProgress = sendDcpInProgress;
    }

    public final boolean isSendDcpInProgress() {
        return sendDcpInProgress;
    }

    /**
     * Returns null on any row where nothing outside this class has filled the field, as do the
     * other five export getters.
     */
    public final Date getLastExportDate() {
        return lastExportDate;
    }

    public final Date getLastSuccessDate() {
        return lastSuccessDate;
    }

    public final Date getNextExportDate() {
        return nextExportDate;
    }

    public final String getExportStatus() {
        return exportStatus;
    }

    public final String getExportCount() {
        return exportCount;
    }

    public final String getErrorCount() {
        return errorCount;
    }
}
