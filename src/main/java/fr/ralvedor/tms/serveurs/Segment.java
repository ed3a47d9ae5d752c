package fr.ralvedor.tms.serveurs;

import java.util.ArrayList;

/**
 * A sized region with nested child segments.
 */
public final class Segment {

    private String name;
    private long totalSize;
    private long chunkSize;
    private long position;
    private long consumed;
    private long reserved;
    
    private ArrayList<Segment> children;

    /**
     * A named disk: total and free bytes; the used size (chunkSize) is total minus free and the
     * free size is the position, as for the servers' disk segments.
     */
    public Segment(String name, long totalSize, long freeSize) {
        this(totalSize, totalSize - freeSize, freeSize);
        this.name = name;
    }

    /**
     * Starts with an empty child list and nothing consumed. name and reserved keep their defaults.
     */
    public Segment(long totalSize, long chunkSize, long position) {
        this.children = new ArrayList<Segment>();
        this.totalSize = totalSize;
        this.chunkSize = chunkSize;
        this.position = position;
        this.consumed = 0;
    }

    public final long getTotalSize() {
        return totalSize;
    }
    public final long getChunkSize() {
        return chunkSize;
    }
    
    public final long getPosition() {
        return position;
    }
    
    public final void setPosition(long position) {
        this.position = position;
    }

    /**
     * True when (position - consumed) / totalSize is under 0.1. For example, 1000, 150 and 60 give
     * 90 / 1000 = 0.09, so true. A zero totalSize returns false and is never divided by.
     */
    public final boolean isNearlyEmpty() {
        if (this.totalSize == 0) {
            return false;
        } else {
            // The float cast avoids integer division, which would make any ratio below 1 come out
            // as 0.
            if (((float)this.position - this.consumed) / this.totalSize < 0.1) {
                return true;
            }
        }
        return false;
    }

    public final void setConsumed(long consumed) {
        this.consumed = consumed;
    }
    
    public final long getConsumed() {
        return consumed;
    }

    public final long getReserved() {
        return reserved;
    }

    public final void setReserved(long reserved) {
        this.reserved = reserved;
    }


    
    public final ArrayList<Segment> getChildren() {
        return children;
    }

    /**
     * The list is stored as given, and getChildren returns it, null included.
     */
    public final void setChildren(ArrayList<Segment> children) {
        this.children = children;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }


    private boolean playing;

    /**
     * Whether the room this segment is kept for is playing (MainTMS keeps segments per room).
     * False until setPlaying is called.
     */
    public final boolean isPlaying() {
        return playing;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private int status;

    /**
     * State code of the disk as reported by a remote database (0 until set).
     */
    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

}
