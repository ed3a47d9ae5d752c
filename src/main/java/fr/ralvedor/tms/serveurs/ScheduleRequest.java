/*
 * Holds one schedule request's data, filled either from a KdmEntry or from explicit values. Label,
 * data, code and dates are fixed once built; path, comment, active and notes can be changed
 * through setters, while readOnly and source come only from the KdmEntry constructor. The Date
 * objects are kept and returned as given, not copied.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.gui.kdm.KdmEntry;

import java.util.Date;

public final class ScheduleRequest {

    private LabelValue label;  
    private EncodedText data;      
    private String code;        
    private Date start;          
    private Date end;              
    private String path;        
    private String comment;        
    private boolean active;
    private String notes;    
    private boolean readOnly;           
    private String source;      

    public ScheduleRequest(KdmEntry releve) {
        String myUUID;
        // myUUID is reused for both lookups; each wrapper is created only when its source string
        // is non-null, otherwise the field stays null.
        if ((myUUID = releve.getCplUuid()) != null) {
            this.data = new EncodedText(myUUID);
        }
        if ((myUUID = releve.getUuid()) != null) {
            this.label = new LabelValue(myUUID);
        }
        this.code = releve.getCplName();
        this.start = releve.getValidFrom();
        this.end = releve.getExpiration();
        // path stays null when the entry has no file.
        if (releve.getFile() != null) {
            this.path = releve.getFile().getPath();
        }
        this.comment = releve.getIssuer();
        this.active = releve.isPresent();
        this.notes = releve.getNote();
        // readOnly comes from the entry's isInvalid flag, just as active came from isPresent.
        this.readOnly = releve.isInvalid();
        this.source = releve.getAlias();
    }

    /**
     * path and comment are set null explicitly; active, notes, readOnly and source keep their
     * defaults of false or null.
     */
    public ScheduleRequest(LabelValue a, EncodedText b, String c, Date d, Date e) {
        this.label = a;
        this.data = b;
        this.code = c;
        this.start = d;
        this.end = e;
        this.path = null;
        this.comment = null;
    }

    public ScheduleRequest(LabelValue a, EncodedText b, String c, Date d, Date e, String path, String comment) {
        this.label = a;
        this.data = b;
        this.code = c;
        this.start = d;
        this.end = e;
        this.path = path;
        this.comment = comment;
    }

    public final LabelValue getLabel() {
        return label;
    }

    public final EncodedText getData() {
        return data;
    }

    public final String getCode() {
        return code;
    }

    public final Date getStart() {
        return start;
    }

    public final Date getEnd() {
        return end;
    }
    
    /**
     * Returns the same path field that setPath writes.
     */
    public final String getPath2() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }
    
    public final boolean isActive() {
        return active;
    }
    public final void setActive(boolean active) {
        this.active = active;
    }
    
    public final String getNotes() {
        return notes;
    }
    
    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }
    
    public final String getSource() {
        return source;
    }

}
