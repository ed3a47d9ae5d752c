package fr.ralvedor.tms.modele;

import java.util.ArrayList;
import java.util.Date;

public final class Choice {

    private int index;
    private String label;
    private int priority;
    private ArrayList<MediaSlot> entries;
    private boolean defaultFlag = false;
    private long timestamp;
    private Date date;

    public Choice() {
    }

    /**
     * Constructeur principal
     */
    public Choice(int index, String label, int priority, ArrayList<MediaSlot> entries,
            long timestamp, Date date) {
        this.index = index;
        this.label = label;
        this.priority = priority;
        this.entries = entries;
        this.timestamp = timestamp;
        this.date = date;
    }

    /**
     * @return the date
     */
    public final Date getDate() {
        return date;
    }

    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the defaultFlag
     */
    public final boolean isDefaultFlag() {
        return defaultFlag;
    }

    /**
     * @param defaultFlag the defaultFlag to set
     */
    public final void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * @return the entries
     */
    public final ArrayList<MediaSlot> getEntries() {
        return entries;
    }

    /**
     * @param entries the entries to set
     */
    public final void setEntries(ArrayList<MediaSlot> entries) {
        this.entries = entries;
    }

    /**
     * @return the index
     */
    public final int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the priority
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public final int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.label != null ? this.label.hashCode() : 0);
        return hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Choice other = (Choice) obj;
        if ((this.label == null) ? (other.label != null) : !this.label.equals(other.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        String result = label;
        if (defaultFlag) {
            result += "(default)";
        }
        return result;
    }
}
