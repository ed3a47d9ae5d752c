/*
 * Holds one macro attached to a content item of a playlist: splid, cplid, pattern, the content's
 * order, the macro id and parameter, and an offset with its start-type flag.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistcontenusmacros {
    private Integer id=null;
    
    private String cinemaid=null;   

    private String splid;

    private String cplid;

    private String pattern;

    private short contenuordre;
 
    private long offsetcontent;

    private Boolean offsettypestart;

    private Short ordre;

    private String macroid;

    private String parametre;

    /**
     * Copies every argument except id and cinemaid. cinemaid stays null until setCinemaid is
     * called, and id stays null.
     */
    public TmsPlaylistcontenusmacros(Integer id,String cinemaid,String splid,String cplid,String pattern,short contenuordre,String macroid,long offsetcontent,Boolean offsettypestart,Short ordre,String parametre ) {
        this.splid=splid;
        this.cplid=cplid;
        this.pattern=pattern;
        this.contenuordre=contenuordre;
        this.offsetcontent=offsetcontent;
        this.offsettypestart=offsettypestart;
        this.ordre=ordre;
        this.parametre=parametre;
        this.macroid=macroid; 
    }


    public final void setCinemaid(String cinemaid) {
        this.cinemaid=cinemaid;
    }



}
