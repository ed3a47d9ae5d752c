/*
 * Links a packgeneriqueid to a MediaUltraLite and its TmsPlaylist. With only the implicit
 * constructor and getters, its fields start null.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistPackgenerique {

    
    private String packgeneriqueid;

    private MediaUltraLite mediaid;
    
    private TmsPlaylist tmsPlaylist;

    



    public final String getPackgeneriqueid() {
        return packgeneriqueid;
    }

    
    public final MediaUltraLite getMediaid() {
        return mediaid;
    }

    
    public final TmsPlaylist getTmsPlaylist() {
        return tmsPlaylist;
    }
 
}
