package fr.ralvedor.tms.serveurs;

/**
 * Playback status of a server, as returned by ServerLink.getStatus2(). The state alone is set when
 * nothing is loaded; otherwise the loaded SPL, the composition being played and their durations
 * and positions in seconds (the millisecond forms are given by the servers that report them).
 */
public final class ScheduleItem {

    private byte type;
    private BinaryValue owner;
    private String title;
    private long startTime;
    private long endTime;
    private EncodedText group;
    private String identifier;
    private SerialValue profile;
    private long length;
    private long size;
    private byte status;
    private long totalMillis;
    private long offset;
    private long limit;
    private long delay;

    public ScheduleItem(byte type) {
        this.type = type;
    }

    /**
     * @param splDuration total length of the SPL, in seconds
     * @param splPosition elapsed time in the SPL, in seconds
     * @param cplDuration length of the composition being played, in seconds
     * @param cplPosition elapsed time in that composition, in seconds
     * @param cplType kind of that composition (ProgramLine kinds)
     */
    public ScheduleItem(byte type, BinaryValue owner, String title, long splDuration, long splPosition, EncodedText group,
            String identifier, SerialValue profile, long cplDuration, long cplPosition, byte cplType) {
        this.type = type;
        this.owner = owner;
        this.title = title;
        this.startTime = splDuration;
        this.endTime = splPosition;
        this.group = group;
        this.identifier = identifier;
        this.profile = profile;
        this.length = cplDuration;
        this.size = cplPosition;
        this.status = cplType;
    }

    /**
     * Same, with the SPL and composition durations and positions also in milliseconds.
     */
    public ScheduleItem(byte type, BinaryValue owner, String title, long splDuration, long splPosition, EncodedText group,
            String identifier, SerialValue profile, long cplDuration, long cplPosition, byte cplType, long splDurationMs,
            long splPositionMs, long cplDurationMs, long cplPositionMs) {
        this(type, owner, title, splDuration, splPosition, group, identifier, profile, cplDuration, cplPosition, cplType);
        this.totalMillis = splDurationMs;
        this.offset = splPositionMs;
        this.limit = cplDurationMs;
        this.delay = cplPositionMs;
    }

    /** Playback state code. */
    public final byte getType() {
        return type;
    }

    /** Loaded SPL, null when none. */
    public final BinaryValue getOwner() {
        return owner;
    }

    /** Title of the loaded SPL. */
    public final String getTitle() {
        return title;
    }

    /** Total length of the SPL, in seconds. */
    public final long getStartTime() {
        return startTime;
    }

    /** Elapsed time in the SPL, in seconds. */
    public final long getEndTime() {
        return endTime;
    }

    /** Composition being played, null when none. */
    public final EncodedText getGroup() {
        return group;
    }

    /** Title of the composition being played. */
    public final String getIdentifier() {
        return identifier;
    }

    /** Element of the SPL being played. */
    public final SerialValue getProfile() {
        return profile;
    }

    /** Length of the composition being played, in seconds. */
    public final long getLength() {
        return length;
    }

    /** Elapsed time in the composition being played, in seconds. */
    public final long getSize() {
        return size;
    }

    /** Kind of the composition being played. */
    public final byte getStatus() {
        return status;
    }

    /** True while the composition being played is an advertisement (kind 6). */
    public final boolean isFlagged() {
        return status == 6;
    }

    /** Elapsed time in the SPL, in milliseconds. */
    public final long getOffset() {
        return offset;
    }

    /** Length of the composition being played, in milliseconds. */
    public final long getLimit() {
        return limit;
    }

    /** Elapsed time in the composition being played, in milliseconds. */
    public final long getDelay() {
        return delay;
    }
}
