/*
 * Holds one schedule entry: an owner key, type and category codes, a title, ordering numbers and a
 * Priority details object. Caption, description, expiry, payload, notes and priority are set after
 * construction. The two constructors fill different subsets. One builds the Priority from a key
 * and text and sets stamp and index to -1, and the other takes a ready Priority, a creation date
 * and an index. Apart from setPayloadText, which turns a UUID string into an EncodedText, the
 * methods are plain getters and setters.
 */
package fr.ralvedor.tms.serveurs;

import java.util.Date;

/**
 * One schedule entry. Fields that a constructor leaves unset keep their defaults.
 */
public final class ScheduleEntry {

    private boolean active;         
    private byte typeCode;
    private byte category;
    private String title;      
    private int rank;           
    private int sortOrder;      
    /**
     * As a BaseValue, two owners are equal only when they have the same runtime class and equal
     * values.
     */
    private BaseValue owner;
    private String caption;                
    private String description;            
    private boolean enabled;        
    private Date expiry = null;     
    private EncodedText payload = null;
    private long stamp;
    /**
     * The first constructor builds this object, and the second stores whatever it is given, null
     * included.
     */
    private Priority details; 
    private Date created;
    private int index;           
    /**
     * userNote and reference start as empty strings, not null.
     */
    private String userNote = "";   
    private String reference = "";  
    /**
     * An int kept apart from the Priority object in details. Only setPriority changes it.
     */
    private int priority = 0;
    
    /**
     * Builds its own Priority. stamp and index start at -1 and created at null.
     */
    public ScheduleEntry(BaseValue owner, boolean active, byte typeCode, byte category, String title, int rank,
                         int sortOrder, boolean enabled, int detailKey, String detailText) {
        this.owner = owner;
        this.active = active;
        this.typeCode = typeCode;
        this.category = category;
        this.title = title;
        this.rank = rank;
        this.sortOrder = sortOrder;
        this.enabled = enabled;
        // A new Priority is built on each call, so entries made this way never share a details
        // object.
        this.details = new Priority(detailKey, detailText);
        // -1 stands for an unset stamp until setStamp is called.
        this.stamp = -1;
        this.created = null;
        this.index = -1;
    }

    /**
     * title, caption and description stay null, and sortOrder and stamp stay 0. Here stamp is 0,
     * while the other constructor uses -1.
     */
    public ScheduleEntry(boolean active, byte typeCode, byte titre, int ts,
                         BaseValue pageId, Priority details, Date created, int index) {
        this.active = active;
        this.typeCode = typeCode;
        this.category = titre;
        this.rank = ts;
        this.owner = pageId;
        this.details = details;
        this.created = created;
        this.index = index;
    }

    public final BaseValue getOwner() {
        return this.owner;
    }

    public final void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public final long getStamp() {
        return stamp;
    }

    public final boolean isActive() {
        return active;
    }

    public final Priority getDetails() {
        return details;
    }

    /**
     * The byte is sign-extended, so a stored -1 reads as -1, not 255.
     */
    public final int getTypeCode() {
        return typeCode;
    }

    /**
     * The byte is widened the same way as in getTypeCode, so a category of -128 reads as -128.
     */
    public final int getCategory() {
        return category;
    }

    public final String getTitle() {
        return title;
    }

    public final int getRank() {
        return rank;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    public final Date getExpiry() {
        return expiry;
    }
 
    /**
     * An empty string leaves the current payload in place, so this call cannot clear it.
     */
    public final void setPayloadText(String q) {
        // The literal is the receiver, so a null q does not throw here. It passes the test and
        // goes on to EncodedText.
        if (!"".equals(q)) {
          // Each call replaces the payload with a new EncodedText built through
          // BinaryReader.uuidStringToBytes.
          this.payload = new EncodedText(q);
        }
    }

    public final EncodedText getPayload() {
        return payload;
    }

    public final Date getCreated() {
        return created;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Null is accepted, so after this call getUserNote can return null even though the field
     * starts as an empty string.
     */
    public final void setUserNote(String batard) {
        this.userNote = batard;
    }

    public final String getUserNote() {
        return userNote;
    }

    public final String getReference() {
        return reference;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final int getPriority() {
        return priority;
    }
    public final void setPriority(int priority) {
        this.priority = priority;
    }

}
