/*
 * Holds a playlist's id, title and duration, all set through setters. The duration is a primitive,
 * so it reads 0 until set.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class SPL {
    private String strId;
    private String strTitle;
    private long lngDuration;

    public final String getStrId() {
        return strId;
    }
    public final void setStrId(String value) {
        strId = value;
    }
    public final String getStrTitle() {
        return strTitle;
    }
    public final void setStrTitle(String value) {
        strTitle = value;
    }
    public final void setLngDuration(long value) {
        lngDuration = value;
    }
}
