/*
 * Models a show playlist for one cinema, keyed by TmsPlaylistPK and built either from a
 * ChannelItem or from a ShowInfo2. The ShowInfo2 constructor copies many source values into
 * differently named fields, as its trailing comments record. It also turns dates and times into
 * text through HypervisorDao and rewrites the day list from 1-based to 0-based. The screen, 3D and
 * minimum-age getters turn null into 0 or false, and the collection getters hand back the live
 * lists. The element list is attached only later, through setTmsPlaylistElementList.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Vector;

public class TmsPlaylist  {
    /**
     * Pairs the playlist's splid with its cinemaid. Both building constructors create it first,
     * and new TmsPlaylist() leaves it null.
     */
    protected TmsPlaylistPK tmsPlaylistPK;

   	private String nom; 

    private long duree; 

    private String  modeaffichage ;
   
    private Boolean pack;	//mute
     
    /**
     * Boxed and may be null; getSalle maps null to 0.
     */
    private Integer salle;
     
    private Boolean film3d;
    
    private String packgeneriqueid;
     
    private String filmid;
     
    private String semainedebut;
     
    private String semainefin;
     
    private Boolean playlistmodele; //ready
     
    private Boolean playlist3d; //approved
     
    private String playlistformat; //hint
    
    private String playlistaudio; //comment
     
    private Integer ageminimum; //count
    
    private String note ; //key
    
    private Boolean playlisthfr ; //hfr
    
     private String idmedia ; //path
    
    private String langue ; //code
    
    private String format ;// alias
    
    private String nomplaylistmusiqueambiance;// language
    
    private Integer idplaylistmusiqueambiance ;
    
    private Integer debutplaylistmedia;// index
    
    private Boolean ignorersurafficheurs;// locked
    
    private  Boolean packentracte;//enabled
    
    private Boolean schedulebyshortstart;//hidden
    
    private String joursvalides;

    private Boolean hi;

    private Boolean vi;
    
    
    private long dureeavantfilm; 
    
    private long dureeavantcourtmetrage; 
    
    private long dureeavantbalisedepartseance; 


    private String caisseid; // signature

    private Boolean splweischer;// visible



    /**
     * Starts as an empty list, not null. Its getter returns this same list, so anything added
     * through the getter changes the playlist.
     */
    private ArrayList<TmsPlaylistcriteriascreen> tmsPlaylistcriteriascreenCollection = new ArrayList<TmsPlaylistcriteriascreen>();

    
    private String modificationdate;//date
    
     
    private String starttimeslot;//starttimeslot
    
    private String endtimeslot;//endtimeslot
    

    
    /**
     * It has no initializer and neither constructor sets it, so it is null until
     * setTmsPlaylistElementList is called.
     */
    private Vector<TmsPlaylistElement> tmsPlaylistElementList;


    
    private MediaUltraLite criteriamediaid;

    
    private boolean splheadoffice=false;



    private ArrayList<TmsPlaylistcriteriamedia> tmsPlaylistcriteriamediaCollection = new ArrayList<TmsPlaylistcriteriamedia>();

    
    private boolean playlistcriteriamediaexcluded;

	
    private Mediacategory mediacategoryid; 

    /**
     * Holds comma-separated 0-based day indexes, for example "0,2,6". It stays null when the
     * source list is missing or empty.
     */
    private String criteriaselectedday; //listejour

    
    	
    /**
     * The setter replaces this whole list rather than adding to it.
     */
    private ArrayList<TmsSpldatelastused> tmsSpldatelastusedCollection = new ArrayList();

    private boolean playlist4k=false;

public TmsPlaylist() { }

/**
 * Sets only the key, nom and duree. The key's splid is the owner's toString, so a null owner
 * throws, and every other field keeps its default of null, false or 0.
 */
public TmsPlaylist(String cinemaid, ChannelItem ci) { 

    this.tmsPlaylistPK=new TmsPlaylistPK(ci.getOwner().toString(), cinemaid);
    this.nom=ci.getName();// nom
    this.duree=ci.getTimeout(); // duree
}

/**
 * The key's splid comes from the show title, and nom comes from its note. Everything read through
 * getContext is skipped when the context is null, which leaves salle, film3d, the week bounds, the
 * time slots and criteriaselectedday unset.
 */
public TmsPlaylist(String cinemaid, ShowInfo2 showInfo) {
    this.tmsPlaylistPK=new TmsPlaylistPK(showInfo.getTitle(), cinemaid);
    this.nom=showInfo.getNote();// nom
    this.duree=showInfo.getDuration(); // duree
    this.modeaffichage=showInfo.getFormat();//modeaffichage
    this.pack=showInfo.isMuted();//pack

    if(showInfo.getContext()!=null){
        this.salle=showInfo.getContext().getNumber();//salle
        this.film3d=showInfo.getContext().isEnabled();//film3d
        this.packgeneriqueid=showInfo.getContext().getCode();//packgeneriqueid
        this.filmid=showInfo.getContext().getLabel();//filmid
        // The week bounds and time slots are kept as the text returned by formatDateFr and
        // formatSqlTime, not as date or time objects.
        this.semainedebut=HypervisorDao.formatDateFr(showInfo.getContext().getStartDate());//semainedebut
        this.semainefin=HypervisorDao.formatDateFr(showInfo.getContext().getEndDate());//semainefin
        this.starttimeslot=HypervisorDao.formatSqlTime(showInfo.getContext().getStartTime());//starttimeslot
        this.endtimeslot=HypervisorDao.formatSqlTime(showInfo.getContext().getEndTime());//endtimeslot
        String listejour;
        StringJoiner joiner = new StringJoiner(",");  
        if((listejour=showInfo.getContext().getReference())!=null){//listejour
            // An empty reference is skipped, so criteriaselectedday stays null rather than
            // becoming an empty string.
            if(!listejour.isEmpty()){
                // Each entry is lowered by one: a reference of "1,3,7" gives "0,2,6".
                for (String st : listejour.split(",")) {
                    // Integer.valueOf does not trim, so an entry such as " 3", or the empty item
                    // in "1,,3", throws NumberFormatException and ends the constructor. Trailing
                    // commas are dropped by split.
                    Integer i=Integer.valueOf(st);
                    i--;// jours numérotés à partir de 1 convertis en index à partir de 0
                    joiner.add(i + "");
                }
                this.criteriaselectedday=joiner.toString();//listejour        
            }
        }
    
    }
    this.playlistmodele=showInfo.isReady();//ready;
    this.playlist3d=showInfo.isApproved();//approved;
    this.playlistformat=showInfo.getHint();//hint
    this.playlistaudio=showInfo.getComment();//comment
    this.ageminimum=showInfo.getCount();//count
    this.note=showInfo.getKey();//key
    this.playlisthfr=showInfo.isFlagged();//hfr
    this.idmedia=showInfo.getPath();//path
    this.langue=showInfo.getCode();//code
    this.format=showInfo.getAlias();//alias
    this.nomplaylistmusiqueambiance=showInfo.getLanguage();//language
    this.debutplaylistmedia=showInfo.getIndex();//index
    this.ignorersurafficheurs=showInfo.isLocked();//locked
    this.packentracte=showInfo.isEnabled();//enabled
    this.schedulebyshortstart=showInfo.isHidden();//hidden
    this.dureeavantfilm=showInfo.getPrimaryLevel();//niveau1
    this.dureeavantcourtmetrage=showInfo.getSecondaryLevel();//niveau2
    this.dureeavantbalisedepartseance=showInfo.getTertiaryLevel();//niveau3
    this.caisseid=showInfo.getSignature();//signature
    this.splweischer=showInfo.isVisible();//visible
    this.modificationdate=HypervisorDao.formatDateFr(showInfo.getDate());//date
    // splheadoffice and playlist4k replace their false defaults with the exported and deleted
    // flags.
    this.splheadoffice=showInfo.isExported();//exported
    this.playlist4k=showInfo.isDeleted();//deleted
}

 
  public final TmsPlaylistPK getTmsPlaylistPK() {
        return tmsPlaylistPK;
    }
 
    
   
    public final String getNom() {
        return nom;
    }
    
   
    public final long getDuree() {
        return duree;
    }

	 
	public final String getModeaffichage() {
		return modeaffichage;
	}
 
    /**
     * Unboxes without risk: a playlist with no context, or one built from a ChannelItem, reports
     * screen 0.
     */
    public final int getSalle() {
        if(this.salle==null){
            return 0;
        }else{
            return salle;
        }
        
    }
    
    /**
     * Null becomes false, so callers cannot tell an unset 3D flag from a false one.
     */
    public final boolean getFilm3d() {
        if(this.film3d==null){
            return false;
        }else{
                return film3d;
        }
    }

    
    public final String getPackgeneriqueid() {
        return packgeneriqueid;
    }

    
    public final String getFilmid() {
        return filmid;
    }
 
    public final String getSemainedebut() {
        return semainedebut;
    }

    
    public final String getSemainefin() {
        return semainefin;
    }
 
    /**
     * Null maps to 0, the same value as an explicit minimum age of 0.
     */
    public final int getAgeminimum() {
        if(this.ageminimum==null){
            return 0;
        }else{
        return ageminimum;
    }
    }

   public final long getDureeavantfilm() {
        return dureeavantfilm;
    }

    
    public final long getDureeavantcourtmetrage() {
        return dureeavantcourtmetrage;
    }

   
    public final long getDureeavantbalisedepartseance() {
        return dureeavantbalisedepartseance;
    }

    
    /**
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList<TmsPlaylistcriteriascreen> getTmsPlaylistcriteriascreenCollection() {
        return tmsPlaylistcriteriascreenCollection;
    }

    
    public final String getModificationdate() {
        return modificationdate;
    }
 
    public final String getStarttimeslot() {
        return starttimeslot;
    }
 
    public final String getEndtimeslot() {
        return endtimeslot;
    }
  
    /**
     * Returns null when no element list has been set.
     */
    public final Vector<TmsPlaylistElement> getTmsPlaylistElementList() {
        return tmsPlaylistElementList;
    }

    public final void setTmsPlaylistElementList(Vector<TmsPlaylistElement> tmsPlaylistElementList) {
        this.tmsPlaylistElementList=tmsPlaylistElementList;
    }

    public final MediaUltraLite getCriteriamediaid() {
        return criteriamediaid;
    }

    
    /**
     * The same live list as the field; it starts empty.
     */
    public final ArrayList<TmsPlaylistcriteriamedia> getTmsPlaylistcriteriamediaCollection() {
        return tmsPlaylistcriteriamediaCollection;
    }
 
    public final boolean getPlaylistcriteriamediaexcluded() {
        return playlistcriteriamediaexcluded;
    } 

    public final Mediacategory getMediacategoryid() {    
       return  mediacategoryid;
    } 

    public final String getCriteriaselectedday() {         
        return criteriaselectedday;
    }
 
    public final void setTmsSpldatelastusedCollection(ArrayList<TmsSpldatelastused> tmsSpldatelastusedCollection) {
        this.tmsSpldatelastusedCollection=tmsSpldatelastusedCollection;
    } 
}
