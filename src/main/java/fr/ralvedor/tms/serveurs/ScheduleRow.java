/*
 * Holds one row of a schedule display: the constructor fixes its identity fields, and many mutable
 * times, flags and texts are set afterwards through setters. getColor derives the row background
 * from kind and the forced flag, and getDisplayText builds the text shown for it. hashCode depends
 * only on payload and key, which no setter changes. copyOf uses the private copy constructor to
 * make a new row with every field copied.
 */
package fr.ralvedor.tms.serveurs;

import java.awt.Color;

public final class ScheduleRow {

    /**
     * Fallback color for kinds other than 0 to 3; static and not final, so every row reads the
     * same object.
     */
    private static Color defaultColor = Color.WHITE;
    public static final Color GRAY = new Color(0x99, 0x99, 0x99);
    public static final Color YELLOW = new Color(0xFD, 0xFA, 0xCA);
    /**
     * getColor uses this for kind 2; it has the same components as LAVENDER but is a separate
     * object.
     */
    private static Color lavenderColor = new Color(0xF6, 0xE6, 0xFF);
    public static final Color ORANGE = new Color(0xFF, 0xDE, 0x9E);
    public static final Color LAVENDER = new Color(0xF6, 0xE6, 0xFF);
    public static final Color LIGHT_BLUE = new Color(0xE6, 0xF1, 0xFF);
    public static final Color PINK = new Color(0xFF, 0xC8, 0xEB);
    public static final Color PEACH = new Color(0xFE, 0xD9, 0x9E);
    public static final Color WHITE = new Color(0xFF, 0xFF, 0xFF);
    public static final Color LIGHT_GRAY = new Color(0xE6, 0xE6, 0xE6);
    public static final Color LIME = new Color(0xE1, 0xFF, 0xA0);
    public static final Color PALE_GREEN = new Color(0xE6, 0xFF, 0xE7);
    public static final Color LILAC = new Color(0xE8, 0xC3, 0xFF);
    public static final Color AQUA = new Color(0xC3, 0xFF, 0xF3);
    public static final Color BROWN = new Color(0xB3, 0x67, 0x00);
    public static final Color TEAL = new Color(0x36, 0x71, 0x72);
    public static final Color MINT = new Color(0x7A, 0xF1, 0xA2);  
    private SerialValue holder;   
    private String title;       
    /**
     * Kinds 0 to 3 each pick a color in getColor, and 7 picks BROWN ahead of every other rule.
     */
    private byte kind;         
    private byte subKind;      
    /**
     * payload and key are the only fields hashCode reads.
     */
    private EncodedText payload; 
    private BinaryValue key;         
    /**
     * startTime and endTime are not constructor arguments; they start at 0 and are set through
     * setStartTime and setLastTime.
     */
    private long startTime = 0;       
    private long endTime = 0;        
    private long duration;         
    private int rank;          
    /**
     * Starts at -1 rather than 0, so a stored 0 differs from the initial value.
     */
    private long ticks = -1; 
    /**
     * When true, getDisplayText prefixes the title with six dots.
     */
    private boolean hidden;        
    private long stamp;     
    private boolean flagged; 
    private boolean selected = false;    
    private String label = null;         
    private String subtitle = null;      
    private boolean marked = false;      
    private long limit;        
    private long bound;              
    private boolean expanded;        
    /**
     * Starts true, unlike the other flags not set by the constructor, which start false.
     */
    private boolean visible = true;       
    /**
     * When true, getColor returns BROWN whatever the kind.
     */
    private boolean forced = false;                  
    private boolean locked = false;      
    private String note;          
    private long tag;            
    private String code;          
    private boolean pinned;
    private boolean checked;

    /**
     * Sets only these ten fields; subKind, times, ticks, display flags, note, tag and code keep
     * their initial values until their setters run.
     */
    public ScheduleRow(SerialValue holder, String title, byte kind, EncodedText payload, BinaryValue key,
                       long duration, int rank, boolean hidden, long stamp, boolean flagged) {
        this.holder = holder;
        this.title = title;
        this.kind = kind;
        this.payload = payload;
        this.key = key;
        this.duration = duration;
        this.rank = rank;
        this.hidden = hidden;
        this.stamp = stamp;
        this.flagged = flagged;
    }

/**
 * Copies each field one by one, so a field added to the class must be added here too or copyOf
 * leaves it at its initial value. Objects such as holder, payload and key are shared with the
 * source row, not duplicated.
 */
private ScheduleRow(ScheduleRow other) {
    this.holder = other.holder;
    this.title = other.title;
    this.kind = other.kind;
    this.subKind = other.subKind;
    this.payload = other.payload;
    this.key = other.key;
    this.startTime = other.startTime;
    this.endTime = other.endTime;
    this.duration = other.duration;
    this.rank = other.rank;
    this.ticks = other.ticks;
    this.hidden = other.hidden;
    this.stamp = other.stamp;
    this.flagged = other.flagged;
    this.selected = other.selected;
    this.label = other.label;
    this.subtitle = other.subtitle;
    this.marked = other.marked;
    this.limit = other.limit;
    this.bound = other.bound;
    this.expanded = other.expanded;
    this.visible = other.visible;
    this.forced = other.forced;
    this.locked = other.locked;
    this.note = other.note;
    this.tag = other.tag;
    this.code = other.code;
    this.pinned = other.pinned;
    this.checked = other.checked;
}

    public final SerialValue getHolder() {
        return holder;
    }

    public final EncodedText getPayload() {
        return payload;
    }

    public final BinaryValue getKey() {
        return key;
    }

    public final byte getKind() {
        return kind;
    }

    /**
     * Sets the row kind as given (markSpecial always sets 7).
     */
    public final void setKind(byte newKind) {
        this.kind = newKind;
    }

    /**
     * Kind 7 makes getColor return BROWN before forced or any other kind is checked.
     */
    public final void markSpecial(byte newKind) {
        this.kind = 7;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String horreurComplete) {
        this.label = horreurComplete;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getRank() {
        return rank;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean tropDure) {
        this.hidden = tropDure;
    }

    public final long getStamp() {
        return stamp;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    /**
     * Checks run in order, so kind 7 or forced wins over the kind colors: a forced row of kind 1
     * gets BROWN, not YELLOW, and an unforced row of kind 5 gets defaultColor.
     */
    public final Color getColor() {
        if (this.kind == 7) {
            return BROWN;
        } else if (this.forced) {
            return BROWN;
        } else if (this.kind == 0) {
            return GRAY;
        } else if (this.kind == 1) {
            return YELLOW;
        } else if (this.kind == 2) {
            return lavenderColor;
        } else if (this.kind == 3) {
            return ORANGE;
        } else {
            return defaultColor;
        }
    }

    public final String toString() {
        return getDisplayText();
    }

    public final String getDisplayText() {
        // A hidden row titled A shows as ......A; a null title is concatenated as the text null.
        return (this.hidden ? "......" : "") + this.title;
    }
    
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getEndTime() {
        return endTime;
    }

    /**
     * Writes endTime, the field getEndTime reads.
     */
    public final void setLastTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getStartTime() {
        return startTime;
    }
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final byte getSubKind() {
        return subKind;
    }
    public final void setSubKind(byte subKind) {
        this.subKind = subKind;
    }

    public final boolean isSelected() {
        return selected;
    }
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getSubtitle() {
        return subtitle;
    }
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }
    public final long getTicks() {
        return ticks;
    }

    public final void setTicks(long ticks) {
        this.ticks = ticks;
    }

    public final boolean isMarked() {
        return marked;
    }

    public final long getLimit() {
        return limit;
    }

    public final void setLimit(long limit) {
        this.limit = limit;
    }

    public final long getBound() {
        return bound;
    }
    public final void setBound(long bound) {
        this.bound = bound;
    }

    public final boolean isExpanded() {
        return expanded;
    }
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final boolean isVisible() {
        return visible;
    }
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isForced() {
        return forced;
    }
    public final void setForced(boolean forced) {
        this.forced = forced;
    }

    public final void setHolder(SerialValue holder) {
        this.holder = holder;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final int hashCode() {
        int result = 0;
        // Null payload and key each contribute 0, so a row with both null hashes to 97 * 679 =
        // 65863.
        result = 97 * (679 + (payload != null ? payload.hashCode() : 0)) + (key != null ? key.hashCode() : 0);
        return result;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getNote() {
        return note;
    }
    
    public final void setNote(String note) {
        this.note = note;
    }

    public final long getTag() {
        return tag;
    }

    public final void setTag(long tag) {
        this.tag = tag;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * The copy is a separate row, so changing its flags or times leaves the source row unchanged,
     * but both still point at the same holder, payload and key.
     */
    public static ScheduleRow copyOf(ScheduleRow row) {
        return new ScheduleRow(row);
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
