/*
 * Ties one TmsSalle to a TmsPlaylist as a screen criterion; only the screen can be read back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistcriteriascreen {

  
    private Integer id;

    private TmsSalle tmsSalle;
    
    
    private TmsPlaylist tmsPlaylist;




   
    public final TmsSalle getTmsSalle() {
        return tmsSalle;
    }
 
     

    
    
    
}
