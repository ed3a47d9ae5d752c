/*
 * Ties one MediaUltraLite to a TmsPlaylist as a media criterion; only the media can be read back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistcriteriamedia {
    private Integer id;

    private MediaUltraLite mediaid;
    
    
    private TmsPlaylist tmsPlaylist;
    



    public final MediaUltraLite getMediaid() {
        return mediaid;
    }

   
}
