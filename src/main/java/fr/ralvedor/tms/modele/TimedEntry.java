package fr.ralvedor.tms.modele;

import java.util.Date;

public final class TimedEntry implements Comparable {

    private long id;
    private String code;
    private Date startDate;
    private Date endDate;
    private long duration;
    private String title;
    private long size;
    private Date modifiedDate;
    private String path;
    private long version;

    /**
     * Constructeur principal
     */
    public TimedEntry(long id, long version, String code, Date startDate, Date endDate, long duration, String title, long size, Date modifiedDate, String path) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
        this.title = title;
        this.size = size;
        this.modifiedDate = modifiedDate;
        this.code = code;
        this.path = path;
        this.version = version;
    }

    /**
     * @return the startDate
     */
    public final Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public final Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the duration
     */
    public final long getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @return the modifiedDate
     */
    public final Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * @return the size
     */
    public final long getSize() {
        return size;
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return the code
     */
    public final String getCode() {
        return code;
    }

    /**
     * Cloneur
     */
    @Override
    public final Object clone() {
        return new TimedEntry(id, version, code, startDate, endDate, duration, title, size, modifiedDate, path);
    }

    /**
     * Compare les blocs selon leur durée
     */
    @Override
    public final int compareTo(Object o) {
        if (o == null) {
            return -1;
        }
        if (!(o instanceof TimedEntry)) {
            return -1;
        }
        if (this.duration == ((TimedEntry) o).duration) {
            return 0;
        }
        if (this.duration > ((TimedEntry) o).duration) {
            return 1;
        }

        return -1;
    }

    /**
     * @return the path
     */
    public final String getPath() {
        return path;
    }

    /**
     * @return the version
     */
    public final long getVersion() {
        return version;
    }
}
