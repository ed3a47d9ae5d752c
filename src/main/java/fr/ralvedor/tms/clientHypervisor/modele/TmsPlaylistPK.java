/*
 * Composite key of a playlist made of splid and cinemaid, set once in the constructor and only
 * read afterwards.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistPK {
    private String splid;
    

    private String cinemaid;

    public TmsPlaylistPK(String splid, String cinemaid) {
        this.splid=splid;
        this.cinemaid=cinemaid;
    }



    

   
    
    public final String getSplid() {
        return splid;
    }

    
    public final String getCinemaid() {
        return cinemaid;
    }
    
}
