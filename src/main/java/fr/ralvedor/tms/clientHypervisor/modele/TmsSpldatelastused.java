/*
 * Links a codesalle and a date, both kept as plain strings, to a TmsPlaylist. Only the playlist
 * can be read through a getter.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsSpldatelastused {

    private String codesalle;

    /**
     * Stored exactly as given, with no parsing or format check.
     */
    private String date;

    private TmsPlaylist tmsPlaylist;

    public TmsSpldatelastused(String codesalle, String date, TmsPlaylist tmsPlaylist) {
        this.codesalle=codesalle;
        this.date=date;
        this.tmsPlaylist=tmsPlaylist;
    }

    public final TmsPlaylist getTmsPlaylist() {
        return tmsPlaylist;
    }
}
