/*
 * Holds one content row of a playlist: splid, cplid, packid, a pattern with its frame duration and
 * edit rate, an order, placement flags, offsets and the idpackregiepub and idcontenuregiepub
 * values. The row is filled by the constructor, and cinemaid is added later through setCinemaid.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsPlaylistcontenus {
    private Integer id=null;
    
    private String cinemaid=null;

    private String splid;

    private String cplid;

    private String packid;

    private String pattern;

    /**
     * The frame count is a primitive long, but the edit rate and ordre are boxed Shorts, so they
     * can be null where the long fields cannot.
     */
    private long patterndurationframes;

    private Short patterneditrate;

    private Short ordre;

    private String packgeneriqueid;

    private Boolean emplacementfilm;

    private long offsetcontent;

    private Boolean offsettypestart;

    private long decalagerepriseseance;

    private Boolean emplacementdebutseance;

    private String idpackregiepub;

    private long idcontenuregiepub;

    /**
     * The id and cinemaid arguments are not stored: id stays null, and cinemaid stays null until
     * setCinemaid runs.
     */
    public TmsPlaylistcontenus(Integer id,String cinemaid,String splid,String cplid,String packid,String pattern,long patterndurationframes,Short patterneditrate,Short ordre,String packgeneriqueid,Boolean emplacementfilm ,long offsetcontent,Boolean offsettypestart ,long decalagerepriseseance,Boolean emplacementdebutseance ,String idpackregiepub,long idcontenuregiepub ) {
        this.splid=splid;
        this.cplid=cplid;
        this.packid=packid; 
        this.pattern=pattern;
        this.patterndurationframes=patterndurationframes;
        this.patterneditrate=patterneditrate;
        this.ordre=ordre;
        this.packgeneriqueid=packgeneriqueid; 
        this.emplacementfilm=emplacementfilm;
        this.offsetcontent=offsetcontent;
        this.offsettypestart=offsettypestart;
        this.decalagerepriseseance=decalagerepriseseance; 
        this.emplacementdebutseance=emplacementdebutseance;
        this.idpackregiepub=idpackregiepub;
        this.idcontenuregiepub=idcontenuregiepub;
    }

    public final void setCinemaid(String cinemaid) {
        this.cinemaid=cinemaid;
    }

}
