package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * An HTTPS web service for the tablets (row of configurationwebservicestablettes): its id, its
 * port, the path of its PKCS12 keystore, the keystore stored as base64 text, the date that copy
 * was made, whether the service runs, and whether the assistant locks its row.
 */
public class ShowtimeEntry {

    private int id;
    private int size;
    private String name;
    private String status;
    private Date date;
    private boolean enabled;
    private boolean locked;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /** The port of the service. */
    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    /** The path of the PKCS12 keystore file. */
    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /** The keystore as base64 text. */
    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }
}
