/*
 * Describes one macro for a cinema: a numeric id, idtms, a name, two Boolean switches and a volume
 * value. Only the name and the volume can be read back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsMacro {
    /**
     * The constructor overwrites this null initializer, so id ends up as whatever is passed, null
     * included.
     */
    private Integer id = null;
 

    private String idtms;
    private String cinemaid;
    private String nom;
    private Boolean macroeclairagesalle;
    private Boolean macroprojecteur;
    private Double macrovolumevalue;

     public TmsMacro(Integer id,String idtms,String cinemaid,  String nom,  Boolean macroeclairagesalle,  Boolean macroprojecteur, Double macrovolumevalue) {
        
        this.id=id;
        this.idtms=idtms;
        this.cinemaid=cinemaid; 
        this.nom=nom;
        this.macroeclairagesalle=macroeclairagesalle;
        this.macroprojecteur=macroprojecteur;
        this.macrovolumevalue=macrovolumevalue;
    }

    public final String getNom() {
        return nom;
    }


    public final Double getMacrovolumevalue() {
        return macrovolumevalue;
    }
}
