/*
 * Holds one inventory row that links a cplid and a pklid to a cinema, a screen code and a library,
 * with a validity flag and a completeness flag. Only the cplid, screen code and library id can be
 * read back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import com.Ostermiller.util.MD5;

public class TmsInventaire {
 

    private String cinemaid;
    private String cplid;
    private String codesalle;
    private String librairieid;
    private String chemincpl;
    private boolean contenuvalide;
    private String cheminpkl;
    private String pklid;
    private boolean incompletecontent;
    public TmsInventaire(){}

    /**
     * A null path leaves the matching field null. Any other path is stored only as its MD5 hex
     * digest, so the raw path cannot be recovered from this object.
     */
    public TmsInventaire(String cplid,String cinemaid,String codesalle,String librairieid,String cheminCpl,boolean contenuvalide,String cheminPkl,String pklid,boolean incompletecontent) {
        this.cinemaid=cinemaid;
        this.cplid=cplid;
        this.codesalle=codesalle;
        this.librairieid=librairieid;
        if (cheminCpl!=null) { 
            this.chemincpl = MD5.getHashString(cheminCpl);
        } 
        this.contenuvalide=contenuvalide;
        if (cheminPkl!=null) { 
            this.cheminpkl = MD5.getHashString(cheminPkl);
        } 
        this.pklid=pklid;
        this.incompletecontent=incompletecontent;
    }

     

    public final String getCplid() {
        return cplid;
    }
 
    public final String getCodesalle() {
        return codesalle;
    }

    
    public final String getLibrairieid() {
        return librairieid;
    }
    
  
}
