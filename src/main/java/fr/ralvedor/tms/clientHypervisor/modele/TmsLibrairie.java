/*
 * Holds a library's id, name and type for one cinema, with all four values taken as given by the
 * constructor.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsLibrairie  {

    
    private String cinemaid;
    private String librairieid; 
    private String nom;
    private String type;

    public TmsLibrairie(String cinemaid,String librairieid,String nom,String type) {
        this.cinemaid=cinemaid;
        this.librairieid=librairieid; 
        this.nom=nom;
        this.type=type;
    }


    

   
 
}
