/*
 * Links a trigger id to a macro id for one content item of a playlist, identified by splid, cplid,
 * pattern and contenuordre.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistcontenustriggers {
    private Integer id=null;
    
    private String cinemaid=null;

    private String splid;

    private String cplid;

    private String pattern;

    private short contenuordre;

    private String triggerid;

    private String macroid;

    /**
     * The id and cinemaid arguments are not stored; supply cinemaid afterwards with setCinemaid.
     */
    public TmsPlaylistcontenustriggers(Integer id,String cinemaid,String splid,String cplid,String pattern,short contenuordre,String triggerid,String macroid ) {
        this.splid=splid;
        this.cplid=cplid;
        this.pattern=pattern;
        this.contenuordre=contenuordre;
        this.triggerid=triggerid;
        this.macroid=macroid;
    }


    public final void setCinemaid(String cinemaid) {
        this.cinemaid=cinemaid;
    }


    
}
