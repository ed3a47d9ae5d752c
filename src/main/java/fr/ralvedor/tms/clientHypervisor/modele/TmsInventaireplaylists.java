/*
 * Holds one playlist inventory row that ties an splid to a cinema, a screen code and a library,
 * with the playlist's path kept only as an MD5 hex digest.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import com.Ostermiller.util.MD5;

public class TmsInventaireplaylists{


    private String cinemaid;
    private String splid;
    private String codesalle;
    private String librairieid;
    private String splpath;

    public TmsInventaireplaylists(String cinemaid,String splid,String codesalle,String librairieid,String chemin) {
        this.cinemaid=cinemaid;
        this.splid=splid;
        this.codesalle=codesalle;
        this.librairieid=librairieid;
        // A null path leaves splpath null; otherwise only the digest is stored.
        if (chemin!=null) { 
            this.splpath = MD5.getHashString(chemin);
        } 
    }

     

    public final String getSplid() {
        return splid;
    }
 
    public final String getCodesalle() {
        return codesalle;
    }

    
    public final String getLibrairieid() {
        return librairieid;
    }
    
  
}
