/*
 * Value holder for one programming entry: seventeen fields set once by a constructor and read
 * through getters, with no setters. Every field has two or three getters, a generic one and
 * ticketing-named ones, that return the same field. equals compares eleven of the fields and
 * hashCode folds nine of them, so some fields never affect identity.
 */
package fr.ralvedor.tms.gui.playlist;

import java.sql.Time;
import java.util.Date;

public final class TicketData {

    private String code;
    private int number;
    private boolean enabled;
    private String label;
    private Date startDate;
    private Date endDate;
    private int duration;
    private String subtitle;
    private Time startTime;
    private Time endTime;
    private String language;
    private int channel;
    private String format;
    private String version;
    private boolean active;
    private String comment;
    private String reference;

    /**
     * Arguments are stored as given; the Date and Time objects are shared with the caller, not
     * cloned.
     */
    public TicketData(final String code, final int number, final boolean enabled, final String label,
            final Date startDate, final Date endDate, final int duration, final String subtitle,
            final Time startTime, final Time endTime, final String language, final int channel,
            final String format, final String version, final boolean active, final String comment,
            final String reference) {
        this.subtitle = null;
        this.language = null;
        this.code = code;
        this.number = number;
        this.enabled = enabled;
        this.label = label;
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.language = language;
        this.channel = channel;
        this.format = format;
        this.version = version;
        this.active = active;
        this.comment = comment;
        this.reference = reference;
    }

    /**
     * Copies every field of ticket, including the six that equals ignores. Date and Time
     * references are shared, so changing a date through one instance shows in the other. A null
     * ticket throws.
     */
    public TicketData(final TicketData ticket) {
        this.subtitle = null;
        this.language = null;
        this.code = ticket.code;
        this.number = ticket.number;
        this.enabled = ticket.enabled;
        this.label = ticket.label;
        this.startDate = ticket.startDate;
        this.endDate = ticket.endDate;
        this.duration = ticket.duration;
        this.subtitle = ticket.subtitle;
        this.startTime = ticket.startTime;
        this.endTime = ticket.endTime;
        this.language = ticket.language;
        this.channel = ticket.channel;
        this.format = ticket.format;
        this.version = ticket.version;
        this.active = ticket.active;
        this.comment = ticket.comment;
        this.reference = ticket.reference;
    }

    public final String getCode() {
        return this.code;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getNumber() {
        return this.number;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final Time getStartTime() {
        return this.startTime;
    }

    public final Time getEndTime() {
        return this.endTime;
    }

    /**
     * Two tickets are equal when code, number, enabled, label, both dates, duration, subtitle,
     * both times and language match. Channel, format, version, active, comment and reference are
     * ignored, so tickets that differ only there count as equal.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison; with the class final, this matches an instanceof test.
        if (getClass() != obj.getClass()) {
            return false;
        }

        TicketData other = (TicketData) obj;

        if (this.code == null ? other.code != null : !this.code.equals(other.code)) {
            return false;
        }
        if (this.number != other.number) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (this.label == null ? other.label != null : !this.label.equals(other.label)) {
            return false;
        }
        // The reference check handles the case where both are null; otherwise Date.equals compares
        // the millisecond values.
        if (this.startDate != other.startDate && (this.startDate == null || !this.startDate.equals(other.startDate))) {
            return false;
        }
        if (this.endDate != other.endDate && (this.endDate == null || !this.endDate.equals(other.endDate))) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        if (this.subtitle == null ? other.subtitle != null : !this.subtitle.equals(other.subtitle)) {
            return false;
        }
        // Times compare with compareTo, so two Time objects holding equal milliseconds match; a
        // null on exactly one side fails.
        if (this.endTime != other.endTime
                && (this.endTime == null || other.endTime == null || this.endTime.compareTo(other.endTime) != 0)) {
            return false;
        }
        if (this.startTime != other.startTime
                && (this.startTime == null || other.startTime == null || this.startTime.compareTo(other.startTime) != 0)) {
            return false;
        }
        if (this.language == null ? other.language != null : !this.language.equals(other.language)) {
            return false;
        }
        return true;
    }

    /**
     * Uses a subset of the equals fields, leaving out enabled and duration, so equal tickets still
     * hash alike. Seed 5 and multiplier 89 fold in each part, and int overflow simply wraps. With
     * a null code and number 3, the first two folds give 89*5 + 0 = 445, then 89*445 + 3 = 39608,
     * before the remaining seven fields are folded in.
     */
    @Override
    public final int hashCode() {
        int hash = 5;

        hash = 89 * hash + (this.code != null ? this.code.hashCode() : 0);
        hash = 89 * hash + this.number;
        hash = 89 * hash + (this.label != null ? this.label.hashCode() : 0);
        hash = 89 * hash + (this.startDate != null ? this.startDate.hashCode() : 0);
        hash = 89 * hash + (this.endDate != null ? this.endDate.hashCode() : 0);
        hash = 89 * hash + (this.subtitle != null ? this.subtitle.hashCode() : 0);
        hash = 89 * hash + (this.startTime != null ? this.startTime.hashCode() : 0);
        hash = 89 * hash + (this.endTime != null ? this.endTime.hashCode() : 0);
        hash = 89 * hash + (this.language != null ? this.language.hashCode() : 0);
        return hash;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final int getChannel() {
        return this.channel;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getVersion() {
        return this.version;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getReference() {
        return this.reference;
    }

    // ---------------------------------------------------------------------------------------
    // The ticketing names of the fields, as the DAOs, the transfer helpers and the web services
    // read them. The constructor order is: generic pack id (code), screen number (number), 3D
    // film (enabled), film id (label), week start and end (dates), minimum age (duration),
    // Cinemedia ids (subtitle), time slot (times), screens criterion (language), hypervisor
    // media id (channel), name (format), list (version), list excluded (active), category
    // (comment) and selected days (reference).
    // ---------------------------------------------------------------------------------------

    /** The programming code, that is the generic pack id. */
    public final String getName() {
        return this.code;
    }

    /**
     * Same value as getCode and getName; renaming the code field affects all three.
     */
    public final String getPackGeneriqueId() {
        return this.code;
    }

    public final int getSalle() {
        return this.number;
    }

    /**
     * getEnabled, isEnabled and isFilm3D all return the same flag.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean isFilm3D() {
        return this.enabled;
    }

    public final String getFilmId() {
        return this.label;
    }

    /**
     * getStart, getStartDate and getSemaineDebut share startDate, and the three end-date getters
     * likewise share endDate.
     */
    public final Date getStart() {
        return this.startDate;
    }

    public final Date getEnd() {
        return this.endDate;
    }

    public final Date getSemaineDebut() {
        return this.startDate;
    }

    public final Date getSemaineFin() {
        return this.endDate;
    }

    /**
     * Reads duration, the int that equals compares but hashCode leaves out.
     */
    public final int getAgeMinimum() {
        return this.duration;
    }

    public final String getCinemediaIds() {
        return this.subtitle;
    }

    public final Time getStartTimeSlot() {
        return this.startTime;
    }

    public final Time getEndTimeSlot() {
        return this.endTime;
    }

    public final String getCriteriaScreen() {
        return this.language;
    }

    /**
     * channel, like the five fields stored after it, plays no part in equals or hashCode.
     */
    public final int getHypervisorMediaId() {
        return this.channel;
    }

    public final String getHypervisorMediaName() {
        return this.format;
    }

    public final String getHypervisorMediaList() {
        return this.version;
    }

    /**
     * Reads the active flag, which equals ignores, so two tickets that differ only here compare as
     * equal.
     */
    public final boolean isHypervisorMediaListExcluded() {
        return this.active;
    }

    public final String getHypervisorMediaCategory() {
        return this.comment;
    }

    /**
     * reference is returned as stored; it takes no part in equals or hashCode.
     */
    public final String getCriteriaSelectedDay() {
        return this.reference;
    }
}
