/*
 * Links a trigger id to a macro id at playlist level, identified by splid. The constructor does
 * not store id or cinemaid, so setCinemaid supplies the cinema.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylisttriggers {
    private Integer id=null;
    
    private String cinemaid=null;

    private String splid;

    private String triggerid;

    private String macroid;

    public TmsPlaylisttriggers(Integer id,String cinemaid,String splid,String triggerid,String macroid ) {
        this.splid=splid;
        this.triggerid=triggerid;
        this.macroid=macroid;
    }
    public final void setCinemaid(String cinemaid) {
        this.cinemaid=cinemaid;
    }


    
}
