/*
 * Status snapshot of one TMS. It holds configuration flags, a schedule-day limit, a minimum black
 * duration, a version string, and for each of three background jobs a last-done date and an
 * in-progress flag. Construction sets only the configuration part. The setters then record the
 * version, the job dates and the job states. The boolean and int readers expose the remaining
 * configuration values.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class Tms {
    private boolean mappingMacroOk;
    private boolean advertisingAgencyConfigurationOK;
    private boolean active;
    private boolean overwriteplaylist;
    private int maxscheduledays;
    private boolean excludemediawithoutcategory;
    /**
     * A short holds at most 32767, so any larger minimum would have to be narrowed before it could
     * be passed in.
     */
    private short minimumdurationblackforintermission;
    private String tmsversion;
    /**
     * Job dates are kept as plain strings, and nothing here parses or checks their format.
     */
    private String threadretrievepackdonelastdate;
    private String threadsenddcpdonelastdate;
    private String threadscheduledonelastdate;
    private boolean threadscheduleinprogress;
    private boolean threadretrievepackinprogress;
    private boolean threadsenddcpinprogress;
    private String lastkdmcheckdate;
    private boolean activatemoviemacrovolume;

    /**
     * Only these three values are set here. Every other field keeps its Java default (false, 0 or
     * null), so isActive, isOverwritePlaylist, getMaxScheduleDays and the other readers return
     * false or 0 unless the fields are filled some other way.
     */
    public Tms(boolean mappingMacroOk, boolean advertisingAgencyConfigurationOK, short minimumdurationblackforintermission) {
        this.mappingMacroOk = mappingMacroOk;
        this.advertisingAgencyConfigurationOK = advertisingAgencyConfigurationOK;
        this.minimumdurationblackforintermission = minimumdurationblackforintermission;
    }


    public final boolean isActive() {
        return active;
    }

    public final boolean isOverwritePlaylist() {
        return overwriteplaylist;
    }

    public final int getMaxScheduleDays() {
        return maxscheduledays;
    }

    public final boolean isExcludeMediaWithoutCategory() {
        return excludemediawithoutcategory;
    }

    public final void setTmsVersion(String tmsversion) {
        this.tmsversion = tmsversion;
    }
    public final void setThreadRetrievePackDoneLastDate(String threadretrievepackdonelastdate) {
        this.threadretrievepackdonelastdate = threadretrievepackdonelastdate;
    }
    public final void setThreadSendDcpDoneLastDate(String threadsenddcpdonelastdate) {
        this.threadsenddcpdonelastdate = threadsenddcpdonelastdate;
    }

    public final void setThreadScheduleDoneLastDate(String threadscheduledonelastdate) {
        this.threadscheduledonelastdate = threadscheduledonelastdate;
    }


    /**
     * Each in-progress flag is set on its own, and setting a done date does not clear the matching
     * flag, so the caller must update both to keep them consistent.
     */
    public final void setThreadScheduleInProgress(boolean threadscheduleinprogress) {
        this.threadscheduleinprogress = threadscheduleinprogress;
    }

    public final void setThreadRetrievePackInProgress(boolean threadretrievepackinprogress) {
        this.threadretrievepackinprogress = threadretrievepackinprogress;
    }
    public final void setThreadSendDcpInProgress(boolean threadsenddcpinprogress) {
        this.threadsenddcpinprogress = threadsenddcpinprogress;
    }

    public final void setLastKdmCheckDate(String lastkdmcheckdate) {
        this.lastkdmcheckdate = lastkdmcheckdate;
    }
    public final boolean isActivateMovieMacroVolume() {
        return activatemoviemacrovolume;
    }

}
