package fr.ralvedor.webservice;

import fr.ralvedor.tms.modele.MediaInfo;

import java.util.HashMap;

/**
 * Media description. Identity is strMediaId alone: equals and hashCode ignore every other field.
 */
public class MediaInfos {
    
    /**
     * identifiant du média.
     */
    private String strMediaId = "";
    /**
     * Titre du film.
     */
    private String strTitle = "";
    /**
     * boolean TRUE : Version française dispo, FALSE sinon.
     */
    private boolean bVF = false;
    /**
     * boolean TRUE : Version originale dispo, FALSE sinon.
     */
    private boolean bVO = false;
    /**
     * Chemin du poster.
     */
    private String strPosterPath = "";
    /**
     * Chemin du poster réduit.
     */
    private String strSmallPosterPath = "";
    /**
     * Chemin du trailer.
     */
    private String strTrailerPath = "";
    /**
     * Age minimum pour voir le film.
     */
    private String strAge = "";
    /**
     * Synopsis du film (résumé).
     */
    private String strSynopsis = "";
    /**
     * Nom du réalisateur.
     */
    private String strFilmDirector = "";
    /**
     * Casting.
     */
    private String strCasting = "";
    /**
     * Durée du film en minutes.
     */
    private int nFilmDuration = 0;
    /**
     * Genre du film.
     */
    private String strFilmGenre = "";
    /**
     * Type de média
     */
    private int nMediaType = 0;
    /**
     * Durée du média (COMPOSITION, MOVIE, SHORT FILM) en ms.
     */
    private long nMediaDuration = 0;
    /**
     * Message additionnel à afficher dans un visuModule.
     * Label d'un element (WELCOME,MESSAGE IPE, ...) 
     */
    private String strDisplayMessage;
    
    /**
     * liste des formats pour les CPL.
     */
    private HashMap<String, String> cplFormatList = new HashMap<String, String>();
    /**
     * liste des formats pour les SPL.
     */
    private HashMap<String, String> splFormatList = new HashMap<String, String>();
    /**
     * liste des langues pour les CPL.
     */
    private HashMap<String, String> cplLanguageList = new HashMap<String, String>();
    /**
     * liste des langues pour les SPL.
     */
    private HashMap<String, String> splLanguageList = new HashMap<String, String>();
    
    /**
     * Type de transition en entrée.
     */
    private String strInputTransition;
    
    /**
     * Durée de la transition en entrée.
     */
    private int   nInputTransitionDuration;
    
    /**
     * Type de transition en sortie.
     */
    private String strOutputTransition;
    
    /**
     * Durée de la transition en sortie.
     */
    private int    nOutputTransitionDuration;
    
    /**
     * Constructeur par défaut.
     */
    public MediaInfos() {
        super();
    }
    
    /**
     * Constructeur complet.
     * @param strMediaId identifiant du média.
     * @param strTitle Titre du film.
     * @param strPosterPath Chemin du poster.
     * @param strSmallPosterPath Chemin du poster réduit.
     * @param strTrailerPath Chemin du trailer.
     * @param strAge Age minimum pour voir le film.
     * @param strSynopsis Synopsis du film (résumé).
     * @param strFilmDirector Nom du réalisateur.
     * @param strCasting Casting.
     * @param nFilmDuration Durée du film en minutes.
     * @param strFilmGenre Genre du film.
     * @param strDisplayMessage Message additionnel.
     */
    public MediaInfos(String strMediaId, String strTitle,
            String strPosterPath, String strSmallPosterPath,
            String strTrailerPath, String strAge, String strSynopsis,
            String strFilmDirector, String strCasting, int nFilmDuration,
            String strFilmGenre, String strDisplayMessage) {
        // A null argument replaces the "" default with null. bVF, bVO, nMediaType, nMediaDuration,
        // the four maps and the transitions keep their defaults.
        super();
        this.strMediaId = strMediaId;
        this.strTitle = strTitle;
        this.strPosterPath = strPosterPath;
        this.strSmallPosterPath = strSmallPosterPath;
        this.strTrailerPath = strTrailerPath;
        this.strAge = strAge;
        this.strSynopsis = strSynopsis;
        this.strFilmDirector = strFilmDirector;
        this.strCasting = strCasting;
        this.nFilmDuration = nFilmDuration;
        this.strFilmGenre = strFilmGenre;
        this.strDisplayMessage = strDisplayMessage;
    }

    /**
     * Constructeur à partir d'un média.
     * 
     * @param MediaInfo Le média.
     */
    public MediaInfos(MediaInfo MediaInfo) {
        // A null media leaves every field at its default. Otherwise each field takes the source
        // getter named here. bVF, bVO, nMediaDuration, the four maps and the transitions keep
        // their defaults.
        super();
        if (MediaInfo != null) {
            this.strMediaId = MediaInfo.getKey();
            this.strTitle = MediaInfo.getDisplayName();
            this.strPosterPath = MediaInfo.getMediaPath();
            this.strSmallPosterPath = MediaInfo.getAssetPath();
            this.strTrailerPath = MediaInfo.getKeyPath();
            this.strAge = MediaInfo.getKdmPath();
            this.strSynopsis = MediaInfo.getStoryline();
            this.strFilmDirector = MediaInfo.getDirector();
            this.strCasting = MediaInfo.getCast();
            this.nFilmDuration = MediaInfo.getRuntime();
            this.strFilmGenre = MediaInfo.getRating();
            this.nMediaType = MediaInfo.getMediaType();
            this.strDisplayMessage = MediaInfo.getGenre();
        }
    }

    /**
     * Constructeur de recopie.
     * 
     * @param mediaInfos mediaInfos.
     */
    public MediaInfos(MediaInfos mediaInfos) {
        // Copies the scalar fields only. The four format and language maps are neither shared nor
        // copied, so the new object keeps its own empty maps. Its transitions stay null with
        // durations of 0. A null argument yields a default object.
        super();
        if (mediaInfos != null) {
            this.strMediaId = mediaInfos.getMediaId();
            this.strTitle = mediaInfos.getTitle();
            this.bVF = mediaInfos.isVF();
            this.bVO = mediaInfos.isVO();
            this.strPosterPath = mediaInfos.getPosterPath();
            this.strSmallPosterPath = mediaInfos.getSmallPosterPath();
            this.strTrailerPath = mediaInfos.getTrailerPath();
            this.strAge = mediaInfos.getAge();
            this.strSynopsis = mediaInfos.getSynopsis();
            this.strFilmDirector = mediaInfos.getFilmDirector();
            this.strCasting = mediaInfos.getCasting();
            this.nFilmDuration = mediaInfos.getFilmDuration();
            this.strFilmGenre = mediaInfos.getFilmGenre();
            this.nMediaType = mediaInfos.getMediaType();
            this.strDisplayMessage = mediaInfos.getDisplayMessage();
            this.nMediaDuration = mediaInfos.getMediaDuration();
        }
    }

    /**
     * Obtient la valeur de l'attribut bVF.
     * 
     * @return l'attribut bVF.
     */
    public boolean isVF() {
        return bVF;
    }

    /**
     * Assigne une valeur à l'attribut bVF.
     * 
     * @param bVf valeur l'attribut à assigner.
     */
    public void setVF(boolean bVf) {
        // bVF and bVO are filled only through these setters or the copy constructor.
        bVF = bVf;
    }

    /**
     * Obtient la valeur de l'attribut bVO.
     * 
     * @return l'attribut bVO.
     */
    public boolean isVO() {
        return bVO;
    }

    /**
     * Assigne une valeur à l'attribut bVO.
     * 
     * @param bVo valeur l'attribut à assigner.
     */
    public void setVO(boolean bVo) {
        bVO = bVo;
    }

    /**
     * Obtient la valeur de l'attribut nFilmDuration.
     * 
     * @return l'attribut nFilmDuration.
     */
    public int getFilmDuration() {
        return nFilmDuration;
    }

    /**
     * Assigne une valeur à l'attribut nFilmDuration.
     * 
     * @param nFilmDuration
     *            la valeur de l'attribut à assigner.
     */
    public void setFilmDuration(int nFilmDuration) {
        this.nFilmDuration = nFilmDuration;
    }

    /**
     * Obtient la valeur de l'attribut strAge.
     * 
     * @return l'attribut strAge.
     */
    public String getAge() {
        return strAge;
    }

    /**
     * Assigne une valeur à l'attribut strAge.
     * 
     * @param strAge
     *            la valeur de l'attribut à assigner.
     */
    public void setAge(String strAge) {
        this.strAge = strAge;
    }

    /**
     * Obtient la valeur de l'attribut strCasting.
     * 
     * @return l'attribut strCasting.
     */
    public String getCasting() {
        return strCasting;
    }

    /**
     * Assigne une valeur à l'attribut strCasting.
     * 
     * @param strCasting
     *            la valeur de l'attribut à assigner.
     */
    public void setCasting(String strCasting) {
        this.strCasting = strCasting;
    }

    /**
     * Obtient la valeur de l'attribut strFilmDirector.
     * 
     * @return l'attribut strFilmDirector.
     */
    public String getFilmDirector() {
        return strFilmDirector;
    }

    /**
     * Assigne une valeur à l'attribut strFilmDirector.
     * 
     * @param strFilmDirector valeur de l'attribut à assigner.
     */
    public void setFilmDirector(String strFilmDirector) {
        this.strFilmDirector = strFilmDirector;
    }

    /**
     * Obtient la valeur de l'attribut strFilmGenre.
     * 
     * @return l'attribut strFilmGenre.
     */
    public String getFilmGenre() {
        return strFilmGenre;
    }

    /**
     * Assigne une valeur à l'attribut strFilmGenre.
     * 
     * @param strFilmGenre valeur de l'attribut à assigner.
     */
    public void setFilmGenre(String strFilmGenre) {
        this.strFilmGenre = strFilmGenre;
    }

    /**
     * Obtient la valeur de l'attribut strMediaId.
     * 
     * @return l'attribut strMediaId.
     */
    public String getMediaId() {
        return strMediaId;
    }

    /**
     * Assigne une valeur à l'attribut strMediaId.
     * 
     * @param strMediaId
     *            la valeur de l'attribut à assigner.
     */
    public void setMediaId(String strMediaId) {
        this.strMediaId = strMediaId;
    }

    /**
     * Obtient la valeur de l'attribut strPosterPath.
     * 
     * @return l'attribut strPosterPath.
     */
    public String getPosterPath() {
        return strPosterPath;
    }

    /**
     * Assigne une valeur à l'attribut strPosterPath.
     * 
     * @param strPosterPath
     *            la valeur de l'attribut à assigner.
     */
    public void setPosterPath(String strPosterPath) {
        this.strPosterPath = strPosterPath;
    }

    /**
     * Obtient la valeur de l'attribut strSmallPosterPath.
     * 
     * @return l'attribut strSmallPosterPath.
     */
    public String getSmallPosterPath() {
        return strSmallPosterPath;
    }

    /**
     * Assigne une valeur à l'attribut strSmallPosterPath.
     * 
     * @param strSmallPosterPath
     *            la valeur de l'attribut à assigner.
     */
    public void setSmallPosterPath(String strSmallPosterPath) {
        this.strSmallPosterPath = strSmallPosterPath;
    }

    /**
     * Obtient la valeur de l'attribut strSynopsis.
     * 
     * @return l'attribut strSynopsis.
     */
    public String getSynopsis() {
        return strSynopsis;
    }

    /**
     * Assigne une valeur à l'attribut strSynopsis.
     * 
     * @param strSynopsis
     *            la valeur de l'attribut à assigner.
     */
    public void setSynopsis(String strSynopsis) {
        this.strSynopsis = strSynopsis;
    }

    /**
     * Obtient la valeur de l'attribut strTitle.
     * 
     * @return l'attribut strTitle.
     */
    public String getTitle() {
        return strTitle;
    }

    /**
     * Assigne une valeur à l'attribut strTitle.
     * 
     * @param strTitle
     *            la valeur de l'attribut à assigner.
     */
    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * Obtient la valeur de l'attribut strTrailerPath.
     * 
     * @return l'attribut strTrailerPath.
     */
    public String getTrailerPath() {
        return strTrailerPath;
    }

    /**
     * Assigne une valeur à l'attribut strTrailerPath.
     * 
     * @param strTrailerPath valeur de l'attribut à assigner.
     */
    public void setTrailerPath(String strTrailerPath) {
        this.strTrailerPath = strTrailerPath;
    }

    /**
     * Obtient la valeur de l'attribut nMediaType.
     * 
     * @return l'attribut nMediaType.
     */
    public int getMediaType() {
        return nMediaType;
    }

    /**
     * Assigne une valeur à l'attribut nMediaType.
     * 
     * @param nMediaType
     *            la valeur de l'attribut à assigner.
     */
    public void setMediaType(int nMediaType) {
        this.nMediaType = nMediaType;
    }

    /**
     * Obtient la valeur de l'attribut nMediaDuration.
     * 
     * @return l'attribut nMediaDuration.
     */
    public long getMediaDuration() {
        return nMediaDuration;
    }

    /**
     * Assigne une valeur à l'attribut nMediaDuration.
     * 
     * @param nMediaDuration
     *            la valeur de l'attribut à assigner.
     */
    public void setMediaDuration(long nMediaDuration) {
        this.nMediaDuration = nMediaDuration;
    }

    /**
     * Obtient la valeur de l'attribut strDisplayMessage.
     * 
     * @return l'attribut strDisplayMessage.
     */
    public String getDisplayMessage() {
        return strDisplayMessage;
    }

    /**
     * Assigne une valeur à l'attribut strDisplayMessage.
     * 
     * @param strDisplayMessage
     *            la valeur de l'attribut à assigner.
     */
    public void setDisplayMessage(String strDisplayMessage) {
        this.strDisplayMessage = strDisplayMessage;
    }

    /**
     * Obtient la valeur de l'attribut cplFormatList.
     * 
     * @return l'attribut cplFormatList.
     */
    public HashMap<String, String> getCplFormatList() {
        // Returns the live map, so changes made by the caller show up in this object. The other
        // three map getters behave the same way.
        return cplFormatList;
    }

    /**
     * Assigne une valeur à l'attribut cplFormatList.
     * 
     * @param cplFormatList valeur de l'attribut à assigner.
     */
    public void setCplFormatList(HashMap<String, String> cplFormatList) {
        // Keeps the caller's map rather than a copy. A null map is stored as is.
        this.cplFormatList = cplFormatList;
    }

    /**
     * Obtient la valeur de l'attribut splFormatList.
     * 
     * @return l'attribut splFormatList.
     */
    public HashMap<String, String> getSplFormatList() {
        return splFormatList;
    }

    /**
     * Assigne une valeur à l'attribut splFormatList.
     * 
     * @param splFormatList valeur de l'attribut à assigner.
     */
    public void setSplFormatList(HashMap<String, String> splFormatList) {
        this.splFormatList = splFormatList;
    }

    /**
     * Obtient la valeur de l'attribut cplLanguageList.
     * @return l'attribut.
     */
    public HashMap<String, String> getCplLanguageList() {
        return cplLanguageList;
    }

    /**
     * Assigne une valeur à l'attribut cplLanguageList.
     * 
     * @param cplLanguageList valeur de l'attribut à assigner.
     */
    public void setCplLanguageList(HashMap<String, String> cplLanguageList) {
        this.cplLanguageList = cplLanguageList;
    }

    /**
     * Obtient la valeur de l'attribut splLanguageList.
     * 
     * @return l'attribut.
     */
    public HashMap<String, String> getSplLanguageList() {
        return splLanguageList;
    }

    /**
     * Assigne une valeur à l'attribut splLanguageList.
     * 
     * @param splLanguageList valeur de l'attribut à assigner.
     */
    public void setSplLanguageList(HashMap<String, String> splLanguageList) {
        this.splLanguageList = splLanguageList;
    }

    
    /**
     * Retourne true si les identifiants de média sont identiques.
     */
    @Override
    public boolean equals(Object obj) {
        // Requires an exact class match, so a MediaInfos never equals a MediaInfosSchedule with
        // the same id.
        if (obj == null
                || this.getClass() != obj.getClass()) {
            return false;
        }
        final MediaInfos other = (MediaInfos) obj;
        // Two null ids count as equal.
        if (this.strMediaId == null ? other.strMediaId != null : !this.strMediaId.equals(other.strMediaId)) {
            return false;
        }
        return true;
    }

    /**
     * HashCode.
     * 
     * @return le hashcode.
     */
    @Override
    public int hashCode() {
        // Hashes only the id, matching equals. A null id gives 79 * 7 + 0 = 553. Otherwise the
        // result is 553 plus the id's hash, with int overflow wrapping.
        int hash = 7;
        hash = 79 * hash + (this.strMediaId != null ? this.strMediaId.hashCode() : 0);
        return hash;
    }

    /**
     * The transition fields start as null and 0, and no constructor here fills them.
     */
    public String getInputTransition() {
        return strInputTransition;
    }

    public void setInputTransition(String strInputTransition) {
        this.strInputTransition = strInputTransition;
    }

    public int getInputTransitionDuration() {
        return nInputTransitionDuration;
    }

    public void setInputTransitionDuration(int nInputTransitionDuration) {
        this.nInputTransitionDuration = nInputTransitionDuration;
    }

    public String getOutputTransition() {
        return strOutputTransition;
    }

    public void setOutputTransition(String strOutputTransition) {
        this.strOutputTransition = strOutputTransition;
    }

    public int getOutputTransitionDuration() {
        return nOutputTransitionDuration;
    }

    public void setOutputTransitionDuration(int nOutputTransitionDuration) {
        this.nOutputTransitionDuration = nOutputTransitionDuration;
    }
}
