/*
 * Classifies content category codes and gives them display labels, and pairs a code with a name
 * and a selected flag in ContentCode instances. Codes are negative numeric strings, apart from one
 * mediavision code "0". Static predicates sort a code into agency groups (mediavision,
 * screenvision, sep, publicinex, access, cinedigital), into presentation and break codes, and into
 * Dolby codes. Placement predicates build on these groups: exclusive, required, optional,
 * pass-through and reserved. describeCode and getDisplayName turn a code into a label, and
 * getDisplayName falls back to the raw code when no label exists. Every code check uses
 * String.equals, so a null code gives false or "" rather than an exception.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Instances take their identity from the name alone, so equals, hashCode, compareTo and toString
 * all read only the name field. The code field is used only by isAdvertiserTag. Comparable is
 * implemented in raw form, so compareTo accepts any Object.
 */
public final class ContentCode implements Comparable
{
    // XXX media vision ----------------------------------------------------------------------
    public static String mediaVisionHbdCode = "0";
    /**
     * isMediaVisionCode accepts these three codes and the "0" code above. isKnownCode accepts only
     * these three and returns false for "0".
     */
    public static String mediaVisionMdvCode = "-1";
    public static String mediaVisionHbfCode = "-2";
    public static String mediaVisionAlmCode = "-3";
    
    // XXX screenvision / sep ----------------------------------------------------------------
    public static String screenVisionFranceCode = "-4";
    /**
     * The two screenvision codes have no predicate of their own. isExclusiveTag and describeCode
     * compare against them inline, and isKnownCode accepts neither of them.
     */
    public static String screenVisionBelgiqueCode = "-5";
    /**
     * isSepCode checks only this single value, and describeCode labels it "SEP".
     */
    public static String sepCode = "-6";
    
     // XXX publicinex ------------------------------------------------------------------------
    public static String publicinexP1Code = "-7";
    /**
     * isPublicinexCode accepts P1 and the three codes from here down. isKnownCode accepts only
     * these three, so "-7" is not a known code.
     */
    public static String publicinexP2Code = "-8";
    public static String publicinexStCode = "-9";
    public static String publicinexRtCode = "-10";
    
    // XXX access ---------------------------------------------------------------------------
    public static String accessAca1Code = "-11";
    /**
     * isAccessCode and describeCode cover all five access codes, but isKnownCode returns false for
     * every one of them.
     */
    public static String accessAca3Code = "-12";
    public static String accessAcd1Code = "-13";
    public static String accessAcd3Code = "-14";
    public static String accessAcpCode = "-15";
      
    // XXX presentation codes
    private static String prePreShowCode = "-20";
    /**
     * These codes are private and reachable only through the predicates. Together with
     * advertisement1Code and the break codes below, they make up the 35 values isPresentationCode
     * accepts, from -20 to -102 and from -130 to -190.
     */
    private static String selfAdvertisementSilentCode = "-25";
    private static String localSilentCode = "-30";
    private static String operaEventSilentCode = "-31";
    private static String selfAdvertisementCode = "-40";
    /**
     * This code is public, unlike its neighbours. isPresentationCode accepts it and
     * describePresentation labels it "Advertisement I", but it is missing from isKnownCode's list,
     * so isKnownCode("-50") returns false.
     */
    public static String advertisement1Code = "-50";
    private static String filmtrailerPresenter1Code = "-53";
    private static String trailer2dFlat1Code = "-55";
    private static String trailer2dScope1Code = "-56";

    private static String advertisement2Code = "-60";
    private static String operaEventCode = "-61";
    private static String iceCode = "-62";
    private static String filmtrailerPresenter2Code = "-64";
    private static String trailer2dFlat2Code = "-65";
    private static String trailer2dScope2Code = "-66";

    /**
     * describePresentation returns "PrePreShow" both for this code and for prePreShowCode, so the
     * label does not tell -70 and -20 apart.
     */
    private static String prePreShowAltCode = "-70";
    private static String advertisement3dCode = "-80";
    private static String ice3dCode = "-82";
    private static String filmtrailerPresenter3dCode = "-84";
    private static String trailer3dFlat1Code = "-85";
    private static String trailer3dScope1Code = "-86";
    
    private static String presenterCode = "-90";
    
    private static String presenter3dCode = "-100";
    
    private static String screenPresenterCode = "-101";
    
    private static String screenPresenter3dCode = "-102";
    
    // XXX break codes
    private static String break1Code = "-130";
    private static String break2Code = "-140";
    private static String break3Code = "-150";
    private static String break4Code = "-160";
    private static String break5SilentCode = "-165";
    private static String break6SilentCode = "-170";
    private static String break7SilentCode = "-175";
    private static String break8Code = "-180";
    private static String break9Code = "-185";
    private static String break10Code = "-190";
    
    /**
     * No predicate group contains this value, so describeCode returns "" for it and getDisplayName
     * returns "-999" unchanged.
     */
    public static String errorCode = "-999";

    /**
     * The intermission tag carries errorCode: a tag row holding it marks where the intermission
     * pack goes, and a pack of that category is placed as a nested playlist.
     */
    public static final String INTERMISSION_TAG = errorCode;
    /**
     * Both final constants copy errorCode's value while the class initialises, so they hold
     * "-999". Assigning errorCode later would not change them.
     */
    public static final String NESTED_PLAYLIST_CODE = errorCode;

    // XXX Dolby trailer codes
    public static String dolbyCode = "-200";
    /**
     * The two Dolby codes are outside every group tested by isKnownCode and describeCode, so
     * getDisplayName shows them as the raw codes "-200" and "-210".
     */
    public static String dolbyAtmosCode = "-210";

    // XXX codes in the -5000 range
    private static String cinedigitalPrePreShowCode = "-5020";
    /**
     * Each value in this block is exactly 5000 below one of the presentation or break codes above,
     * e.g. -5055 and -55, or -5190 and -190. The two sets never overlap, so a code is either a
     * cinedigital code or a presentation code, never both.
     */
    private static String cinedigitalSelfAdvertisementSilentCode = "-5025";
    private static String cinedigitalLocalSilentCode = "-5030";
    private static String cinedigitalOperaEventSilentCode = "-5031";
    private static String cinedigitalSelfAdvertisementCode = "-5040";
    /**
     * This code is public. isCinedigitalCode accepts it and describeCode labels it
     * "CINEDIGITAL_ADVERTISEMENT_1_5050", but isKnownCode returns false for it.
     */
    public static String cinedigitalAdvertisement1Code = "-5050";
    private static String cinedigitalFilmtrailerPresenter1Code = "-5053";
    private static String cinedigitalTrailer2dFlat1Code = "-5055";
    private static String cinedigitalTrailer2dScope1Code = "-5056";
    
    private static String cinedigitalAdvertisement2Code = "-5060";
    private static String cinedigitalOperaEventCode = "-5061";
    private static String cinedigitalIceCode = "-5062";
    private static String cinedigitalFilmtrailerPresenter2Code = "-5064";
    private static String cinedigitalTrailer2dFlat2Code = "-5065";
    private static String cinedigitalTrailer2dScope2Code = "-5066";
    
    private static String cinedigital3dGlassesOnCode = "-5070";
    private static String cinedigitalAdvertisement3dCode = "-5080";
    private static String cinedigitalIce3dCode = "-5082";
    private static String cinedigitalFilmtrailerPresenter3dCode = "-5084";
    private static String cinedigitalTrailer3dFlat1Code = "-5085";
    /**
     * describeCode labels this code "CINEDIGITAL_FILMANNONCE_3D_SCOPE_1_5086", keeping the word
     * from the field name.
     */
    private static String cinedigitalFilmannonce3dScope1Code = "-5086";
    
    private static String cinedigitalPresenterCode = "-5090";
    private static String cinedigitalPresenter3dCode = "-5100";
    private static String cinedigitalScreenPresenterCode = "-5101";
    private static String cinedigitalScreenPresenter3dCode = "-5102";
    
    private static String cinedigitalBreak01Code = "-5130";
    private static String cinedigitalBreak02Code = "-5140";
    private static String cinedigitalBreak03Code = "-5150";
    private static String cinedigitalBreak04Code = "-5160";
    private static String cinedigitalBreak05SilentCode = "-5165";
    private static String cinedigitalBreak06SilentCode = "-5170";
    private static String cinedigitalBreak07SilentCode = "-5175";
    private static String cinedigitalBreak08Code = "-5180";
    private static String cinedigitalBreak09Code = "-5185";
    private static String cinedigitalBreak10Code = "-5190";

    // all codes of the -5000 range
    public static ArrayList<String> cinedigitalCodes = new ArrayList<String>(Arrays.asList("-5020", "-5025", "-5030", "-5031", "-5040", "-5050", "-5053", "-5055", "-5056", "-5060", "-5061", "-5062", "-5064", "-5065", "-5066", "-5070", "-5080", "-5082", "-5084", "-5085", "-5086", "-5090", "-5100", "-5101", "-5102", "-5130", "-5140", "-5150", "-5160", "-5165", "-5170", "-5175", "-5180", "-5185", "-5190"));
  
    /**
     * This is the only field that takes part in equality, hashing, ordering and toString.
     * isCanalPlusRegie also tests it.
     */
    private String name;
    /**
     * The code has no setter, so it stays as given to the constructor. isAdvertiserTag is the only
     * instance method that reads it.
     */
    private String code;
    /**
     * This is a mutable flag that equals, hashCode and compareTo all ignore, so toggling it never
     * changes an instance's identity.
     */
    private boolean selected;

    /**
     * The constructor takes the code first and the name second, the reverse of the order in which
     * the fields are assigned. Swapping the two string arguments compiles without error.
     */
    public ContentCode(String code, String name, boolean selected) 
    {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean value) {
        this.selected = value;
    }

    public final String getCode() 
    {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }
    
    /**
     * Renaming changes the results of equals, hashCode and compareTo. An instance already held in
     * a hash-based set or map, or in a sorted set, can no longer be found by name after setName.
     */
    public final void setName(String value)
    {
        this.name = value;
    }
    
    /**
     * Two instances with different codes but the same name are equal, e.g. ("-4", "X", true) and
     * ("-5", "X", false). Two null names are also equal.
     */
    @Override
    public final boolean equals(Object other)
    {
        if(other == null)
        {
            return false;
        }
        if( getClass() != other.getClass())
        {
            return false;
        }
        final ContentCode contentCode = (ContentCode)other;
        if((this.name == null) ? (contentCode.name != null) : !this.name.equals(contentCode.name))
        {
            return false;
        }
        return true;
    }
    
    /**
     * The hash is 67 * 7 = 469 plus the name's hash, or exactly 469 for a null name. It depends on
     * the name only, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode()
    {
        int hash = 7;
        hash = 67 * hash + ((this.name != null) ? this.name.hashCode() : 0);
        return hash;
    }
    
    /**
     * Returns the name itself, which is null when the instance was built with a null name.
     */
    @Override
    public final String toString()
    {
        return this.name;
    }
    
    /**
     * Orders by name ignoring case. "Ad" and "ad" therefore compare as 0 even though equals treats
     * them as different, and a TreeSet holding both keeps only one. A null or non-ContentCode
     * argument returns -1, which places this instance first. The raw Comparable type lets any
     * Object reach this method.
     */
    @Override
    public final int compareTo(Object other)
    {
        if(other == null)
        {
            return -1;
        }
        else if(! (other instanceof ContentCode) )
        {
            return -1;
        } 
        
        // Both names must be non-null: a null name on this side, or on the other side, ends in a
        // NullPointerException from String.compareToIgnoreCase.
        return this.name.compareToIgnoreCase(((ContentCode)other).name);
    }
    
    //==========================================================================
    // Helper methods
    //==========================================================================
    public static boolean isKnownCode(String code){
        // Returns true for 75 codes: three mediavision codes, three publicinex codes, 34
        // presentation and break codes, and 35 minus one cinedigital codes. It returns false for
        // "0", "-7", "-50", "-5050", and for every screenvision, sep, access and Dolby code.
        if(code == null)
          return false;
        else
        {
            if(code.equals(ContentCode.mediaVisionMdvCode)){
                return true;
            }else if(code.equals(ContentCode.mediaVisionHbfCode)){
                return true;
            }else if(code.equals(ContentCode.mediaVisionAlmCode)){
                return true;
            }else if(code.equals(ContentCode.publicinexP2Code)){
                return true;
            }else if(code.equals(ContentCode.publicinexStCode)){
                return true;
            }else if(code.equals(ContentCode.publicinexRtCode)){
                return true;
            }else if(code.equals(ContentCode.prePreShowAltCode)){
                return true;
            }else if(code.equals(ContentCode.advertisement3dCode)){
                return true;
            }else if(code.equals(ContentCode.advertisement2Code)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter1Code)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter2Code)){
                return true;
            }else if(code.equals(ContentCode.localSilentCode)){
                return true;
            }else if(code.equals(ContentCode.operaEventCode)){
                return true;
            }else if(code.equals(ContentCode.operaEventSilentCode)){
                return true;
            }else if(code.equals(ContentCode.prePreShowCode)){
                return true;
            }else if(code.equals(ContentCode.presenterCode)){
                return true;
            }else if(code.equals(ContentCode.presenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.screenPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.screenPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.selfAdvertisementCode)){
                return true;
            }else if(code.equals(ContentCode.selfAdvertisementSilentCode)){
                return true;
            }else if(code.equals(ContentCode.trailer2dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.trailer2dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.iceCode)){
                return true;
            }else if(code.equals(ContentCode.trailer2dFlat2Code)){
                return true;
            }else if(code.equals(ContentCode.trailer2dScope2Code)){
                return true;
            }else if(code.equals(ContentCode.ice3dCode)){
                return true;
            }else if(code.equals(ContentCode.trailer3dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.trailer3dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.break1Code)){
                return true;
            }else if(code.equals(ContentCode.break2Code)){
                return true;
            }else if(code.equals(ContentCode.break3Code)){
                return true;
            }else if(code.equals(ContentCode.break4Code)){
                return true;
            }else if(code.equals(ContentCode.break5SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break6SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break7SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break8Code)){
                return true;
            }else if(code.equals(ContentCode.break9Code)){
                return true;
            }else if(code.equals(ContentCode.break10Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalPrePreShowCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalLocalSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalOperaEventSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalAdvertisement2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalOperaEventCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalIceCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dScope2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigital3dGlassesOnCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalAdvertisement3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalIce3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer3dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmannonce3dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalScreenPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalScreenPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak01Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak02Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak03Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak04Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak05SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak06SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak07SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak08Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak09Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak10Code)){
                return true;
            }
            // This line is reached for any string not in the list above, e.g. "-4" or "-200".
            // Codes are matched as exact strings, so "-050" or " -50" are not recognised.
            return false;
        }
    }

    /**
     * Accepts exactly the 35 presentation and break codes, from -20 to -102 and from -130 to -190.
     * Null and any other string give false, so none of the cinedigital counterparts qualify.
     */
    public static boolean isPresentationCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.prePreShowAltCode)){
                return true;
            }else if(code.equals(ContentCode.advertisement3dCode)){
                return true;
            }else if(code.equals(ContentCode.advertisement2Code)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter1Code)){
                return true;
            }else if(code.equals(ContentCode.filmtrailerPresenter2Code)){
                return true;
            }else if(code.equals(ContentCode.localSilentCode)){
                return true;
            }else if(code.equals(ContentCode.operaEventCode)){
                return true;
            }else if(code.equals(ContentCode.operaEventSilentCode)){
                return true;
            }else if(code.equals(ContentCode.prePreShowCode)){
                return true;
            }else if(code.equals(ContentCode.presenterCode)){
                return true;
            }else if(code.equals(ContentCode.presenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.screenPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.screenPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.selfAdvertisementCode)){
                return true;
            }else if(code.equals(ContentCode.advertisement1Code)){
                return true;
            }else if(code.equals(ContentCode.selfAdvertisementSilentCode)){
                return true;
            }else if(code.equals(ContentCode.trailer2dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.trailer2dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.trailer3dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.iceCode)){
                return true;
            }else if(code.equals(ContentCode.trailer2dFlat2Code)){
                return true;
            }else if(code.equals(ContentCode.trailer2dScope2Code)){
                return true;
            }else if(code.equals(ContentCode.ice3dCode)){
                return true;
            }else if(code.equals(ContentCode.trailer3dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.break1Code)){
                return true;
            }else if(code.equals(ContentCode.break2Code)){
                return true;
            }else if(code.equals(ContentCode.break3Code)){
                return true;
            }else if(code.equals(ContentCode.break4Code)){
                return true;
            }else if(code.equals(ContentCode.break5SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break6SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break7SilentCode)){
                return true;
            }else if(code.equals(ContentCode.break8Code)){
                return true;
            }else if(code.equals(ContentCode.break9Code)){
                return true;
            }else if(code.equals(ContentCode.break10Code)){
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts the same 35 values that the cinedigitalCodes list holds. Here they are checked field
     * by field rather than through the list.
     */
    public static boolean isCinedigitalCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.cinedigitalPrePreShowCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalLocalSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalAdvertisement2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalAdvertisement1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalOperaEventSilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalOperaEventCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalIceCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigital3dGlassesOnCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalAdvertisement3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalIce3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer3dFlat1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalScreenPresenterCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalScreenPresenter3dCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalTrailer2dScope2Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalFilmannonce3dScope1Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak01Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak02Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak03Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak04Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak05SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak06SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak07SilentCode)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak08Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak09Code)){
                return true;
            }else if(code.equals(ContentCode.cinedigitalBreak10Code)){
                return true;
            }
            return false;
        }
    }

    /**
     * This is the only group that contains the "0" code, and it accepts all four mediavision
     * codes.
     */
    public static boolean isMediaVisionCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.mediaVisionAlmCode)){
                return true;
            }else if(code.equals(ContentCode.mediaVisionHbdCode)){
                return true;
            }else if(code.equals(ContentCode.mediaVisionHbfCode)){
                return true;
            }else if(code.equals(ContentCode.mediaVisionMdvCode)){
                return true;
            }
            return false;
        }
    }
    
    /**
     * The name is compared, not the code, and the match is exact and sensitive to case and
     * accents. Because the literal is on the left, a null name returns false without an exception.
     */
    public final boolean isCanalPlusRegie(){
      return "CANAL+ Régie".equals(this.name);  
    }

    
    /**
     * Accepts all four publicinex codes, including P1, which isKnownCode does not accept.
     */
    public static boolean isPublicinexCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.publicinexP1Code)){
                return true;
            }else if(code.equals(ContentCode.publicinexP2Code)){
                return true;
            }else if(code.equals(ContentCode.publicinexRtCode)){
                return true;
            }else if(code.equals(ContentCode.publicinexStCode)){
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only "-6". Null gives false.
     */
    public static boolean isSepCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.sepCode)){
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts the five access codes, from -11 to -15.
     */
    public static boolean isAccessCode(String code){
        if(code == null)
          return false;
        else{
            if(code.equals(ContentCode.accessAca1Code)){
                return true;
            }else if(code.equals(ContentCode.accessAca3Code)){
                return true;
            }else if(code.equals(ContentCode.accessAcd1Code)){
                return true;
            }else if(code.equals(ContentCode.accessAcd3Code)){
                return true;
            }else if(code.equals(ContentCode.accessAcpCode)){
                return true;
            }
            return false;
        }
    }
    
    /**
     * Returns an English label for each of the 35 presentation and break codes, and "" for null or
     * any other code. This lets describeCode and getDisplayName test for an empty result.
     */
    public static String describePresentation(String code){
        if(code == null)
          return "";
        else{
            if(code.equals(ContentCode.prePreShowAltCode)){
                return "PrePreShow";
            }else if(code.equals(ContentCode.advertisement3dCode)){
                return "Advertisement 3D";
            }else if(code.equals(ContentCode.advertisement2Code)){
                return "Advertisement II";
            }else if(code.equals(ContentCode.filmtrailerPresenter3dCode)){
                return "Filmtrailer Presenter 3D";
            }else if(code.equals(ContentCode.filmtrailerPresenter1Code)){
                return "Filmtrailer Presenter I";
            }else if(code.equals(ContentCode.filmtrailerPresenter2Code)){
                return "Filmtrailer Presenter II";
            }else if(code.equals(ContentCode.localSilentCode)){
                return "Local (silent)";
            }else if(code.equals(ContentCode.operaEventCode)){
                return "Opera / Event";
            }else if(code.equals(ContentCode.operaEventSilentCode)){
                return "Opera / Event (silent)";
            }else if(code.equals(ContentCode.prePreShowCode)){
                return "PrePreShow";
            }else if(code.equals(ContentCode.presenterCode)){
                return "Presenter";
            }else if(code.equals(ContentCode.presenter3dCode)){
                return "Presenter 3D";
            }else if(code.equals(ContentCode.screenPresenterCode)){
                return "Screen Presenter";
            }else if(code.equals(ContentCode.screenPresenter3dCode)){
                return "Screen Presenter 3D";
            }else if(code.equals(ContentCode.selfAdvertisementCode)){
                return "Self-Advertisement";
            }else if(code.equals(ContentCode.advertisement1Code)){
                return "Advertisement I";
            }else if(code.equals(ContentCode.selfAdvertisementSilentCode)){
                return "Self-Advertisement (silent)";
            }else if(code.equals(ContentCode.trailer2dFlat1Code)){
                return "Trailer 2D Flat I";
            }else if(code.equals(ContentCode.trailer2dScope1Code)){
                return "Trailer 2D Scope I";
            }else if(code.equals(ContentCode.iceCode)){
                return "Ice";
            }else if(code.equals(ContentCode.trailer2dFlat2Code)){
                return "Trailer 2D Flat II";
            }else if(code.equals(ContentCode.trailer2dScope2Code)){
                return "Trailer 2D Scope II";
            }else if(code.equals(ContentCode.ice3dCode)){
                return "3D Ice 3";
            }else if(code.equals(ContentCode.trailer3dFlat1Code)){
                return "Trailer 3D Flat I";
            }else if(code.equals(ContentCode.trailer3dScope1Code)){
                return "Trailer 3D Scope I";
            }else if(code.equals(ContentCode.break1Code)){
                return "Break 1";
            }else if(code.equals(ContentCode.break2Code)){
                return "Break 2";
            }else if(code.equals(ContentCode.break3Code)){
                return "Break 3";
            }else if(code.equals(ContentCode.break4Code)){
                return "Break 4";
            }else if(code.equals(ContentCode.break5SilentCode)){
                return "Break 5 (silent)";
            }else if(code.equals(ContentCode.break6SilentCode)){
                return "Break 6 (silent)";
            }else if(code.equals(ContentCode.break7SilentCode)){
                return "Break 7 (silent)";
            }else if(code.equals(ContentCode.break8Code)){
                return "Break 8";
            }else if(code.equals(ContentCode.break9Code)){
                return "Break 9";
            }else if(code.equals(ContentCode.break10Code)){
                return "Break 10";
            }
            return "";
        }
    }
    
    /**
     * The checks run in order: agency codes first, then presentation codes, then cinedigital
     * codes. For example, "-4" gives "SCREENVISION_FRANCE". "-55" fails every agency test, passes
     * isPresentationCode and gives "Trailer 2D Flat I". "-5055" fails both of those and gives
     * "CINEDIGITAL_TRAILER_2D_FLAT_1_5055".
     */
    public static String describeCode(String code){
        if(code == null)
          return "";
        else{
            if(code.equals(ContentCode.mediaVisionHbdCode)){
                return "MEDIAVISION_HBD";
            }else if(code.equals(ContentCode.mediaVisionMdvCode)){
                return "MEDIAVISION_MDV";
            }else if(code.equals(ContentCode.mediaVisionHbfCode)){
                return "MEDIAVISION_HBF";
            }else if(code.equals(ContentCode.mediaVisionAlmCode)){
                return "MEDIAVISION_ALM";
            }else if(code.equals(ContentCode.screenVisionFranceCode)){
                return "SCREENVISION_FRANCE";
            }else if(code.equals(ContentCode.screenVisionBelgiqueCode)){
                return "SCREENVISION_BELGIQUE";
            }else if(code.equals(ContentCode.sepCode)){
                return "SEP";
            }else if(code.equals(ContentCode.publicinexP1Code)){
                return "PUBLICINEX_P1";
            }else if(code.equals(ContentCode.publicinexP2Code)){
                return "PUBLICINEX_P2";
            }else if(code.equals(ContentCode.publicinexStCode)){
                return "PUBLICINEX_ST";
            }else if(code.equals(ContentCode.publicinexRtCode)){
                return "PUBLICINEX_RT";
            }else if(code.equals(ContentCode.accessAca1Code)){
                return "ACCESS_ACA1";
            }else if(code.equals(ContentCode.accessAca3Code)){
                return "ACCESS_ACA3";
            }else if(code.equals(ContentCode.accessAcd1Code)){
                return "ACCESS_ACD1";
            }else if(code.equals(ContentCode.accessAcd3Code)){
                return "ACCESS_ACD3";
            }else if(code.equals(ContentCode.accessAcpCode)){
                return "ACCESS_ACP";
            }else if(ContentCode.isPresentationCode(code)){
                return describePresentation(code);
            }else if(ContentCode.isCinedigitalCode(code)){
                if(code == null)
                    return "";
                else{
                    // Each cinedigital label is the upper-case category followed by the code's
                    // digits without the minus sign. The chain below covers all 35 cinedigital
                    // codes, so none of them falls through to the final return.
                    if(code.equals(ContentCode.cinedigital3dGlassesOnCode)){
                        return "CINEDIGITAL_3D_GLASSES_ON_5070";
                    }else if(code.equals(ContentCode.cinedigitalAdvertisement1Code)){
                        return "CINEDIGITAL_ADVERTISEMENT_1_5050";
                    }else if(code.equals(ContentCode.cinedigitalAdvertisement2Code)){
                        return "CINEDIGITAL_ADVERTISEMENT_2_5060";
                    }else if(code.equals(ContentCode.cinedigitalAdvertisement3dCode)){
                        return "CINEDIGITAL_ADVERTISEMENT_3D_5080";
                    }else if(code.equals(ContentCode.cinedigitalBreak01Code)){
                        return "CINEDIGITAL_BREAK_01_5130";
                    }else if(code.equals(ContentCode.cinedigitalBreak02Code)){
                        return "CINEDIGITAL_BREAK_02_5140";
                    }else if(code.equals(ContentCode.cinedigitalBreak03Code)){
                        return "CINEDIGITAL_BREAK_03_5150";
                    }else if(code.equals(ContentCode.cinedigitalBreak04Code)){
                        return "CINEDIGITAL_BREAK_04_5160";
                    }else if(code.equals(ContentCode.cinedigitalBreak05SilentCode)){
                        return "CINEDIGITAL_BREAK_05_SILENT_5165";
                    }else if(code.equals(ContentCode.cinedigitalBreak06SilentCode)){
                        return "CINEDIGITAL_BREAK_06_SILENT_5170";
                    }else if(code.equals(ContentCode.cinedigitalBreak07SilentCode)){
                        return "CINEDIGITAL_BREAK_07_SILENT_5175";
                    }else if(code.equals(ContentCode.cinedigitalBreak08Code)){
                        return "CINEDIGITAL_BREAK_08_5180";
                    }else if(code.equals(ContentCode.cinedigitalBreak09Code)){
                        return "CINEDIGITAL_BREAK_09_5185";
                    }else if(code.equals(ContentCode.cinedigitalBreak10Code)){
                        return "CINEDIGITAL_BREAK_10_5190";
                    }else if(code.equals(ContentCode.cinedigitalFilmannonce3dScope1Code)){
                        return "CINEDIGITAL_FILMANNONCE_3D_SCOPE_1_5086";
                    }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter1Code)){
                        return "CINEDIGITAL_FILMTRAILER_PRESENTER_1_5053";
                    }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter2Code)){
                        return "CINEDIGITAL_FILMTRAILER_PRESENTER_2_5064";
                    }else if(code.equals(ContentCode.cinedigitalFilmtrailerPresenter3dCode)){
                        return "CINEDIGITAL_FILMTRAILER_PRESENTER_3D_5084";
                    }else if(code.equals(ContentCode.cinedigitalIce3dCode)){
                        return "CINEDIGITAL_ICE_3D_5082";
                    }else if(code.equals(ContentCode.cinedigitalIceCode)){
                        return "CINEDIGITAL_ICE_5062";
                    }else if(code.equals(ContentCode.cinedigitalLocalSilentCode)){
                        return "CINEDIGITAL_LOCAL_SILENT_5030";
                    }else if(code.equals(ContentCode.cinedigitalOperaEventCode)){
                        return "CINEDIGITAL_OPERA_EVENT_5061";
                    }else if(code.equals(ContentCode.cinedigitalOperaEventSilentCode)){
                        return "CINEDIGITAL_OPERA_EVENT_SILENT_5031";
                    }else if(code.equals(ContentCode.cinedigitalPrePreShowCode)){
                        return "CINEDIGITAL_PREPRESHOW_5020";
                    }else if(code.equals(ContentCode.cinedigitalPresenter3dCode)){
                        return "CINEDIGITAL_PRESENTER_3D_5100";
                    }else if(code.equals(ContentCode.cinedigitalPresenterCode)){
                        return "CINEDIGITAL_PRESENTER_5090";
                    }else if(code.equals(ContentCode.cinedigitalScreenPresenter3dCode)){
                        return "CINEDIGITAL_SCREEN_PRESENTER_3D_5102";
                    }else if(code.equals(ContentCode.cinedigitalScreenPresenterCode)){
                        return "CINEDIGITAL_SCREEN_PRESENTER_5101";
                    }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementCode)){
                        return "CINEDIGITAL_SELF_ADVERTISEMENT_5040";
                    }else if(code.equals(ContentCode.cinedigitalSelfAdvertisementSilentCode)){
                        return "CINEDIGITAL_SELF_ADVERTISEMENT_SILENT_5025";
                    }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat1Code)){
                        return "CINEDIGITAL_TRAILER_2D_FLAT_1_5055";
                    }else if(code.equals(ContentCode.cinedigitalTrailer2dFlat2Code)){
                        return "CINEDIGITAL_TRAILER_2D_FLAT_2_5065";
                    }else if(code.equals(ContentCode.cinedigitalTrailer2dScope1Code)){
                        return "CINEDIGITAL_TRAILER_2D_SCOPE_1_5056";
                    }else if(code.equals(ContentCode.cinedigitalTrailer2dScope2Code)){
                        return "CINEDIGITAL_TRAILER_2D_SCOPE_2_5066";
                    }else if(code.equals(ContentCode.cinedigitalTrailer3dFlat1Code)){
                        return "CINEDIGITAL_TRAILER_3D_FLAT_1_5085";
                    }

                }
            }
            // This return is reached only for codes outside every group, such as the Dolby codes,
            // "-999", or strings that are not codes at all.
            return "";
        }
        
    }

    /**
     * Advertising agency codes: mediavision, screenvision, sep, publicinex, access, cinedigital,
     * or the CANAL+ Régie category by its name.
     */
    public final boolean isAdvertiserTag(){
        // A null or unknown code falls through to the name test, so an instance named "CANAL+
        // Régie" counts as an advertiser tag whatever its code. Each predicate inside
        // isExclusiveTag tolerates null.
        return ContentCode.isExclusiveTag(this.code) || isCanalPlusRegie();
    }

    /**
     * The literal constant is compared only after the null test, so a null code returns false.
     */
    public static boolean isDolbyTag(String code){
        return code != null && code.equals(ContentCode.dolbyCode);
    }

    /**
     * This check is independent of isDolbyTag: "-210" is an Atmos tag but not a plain Dolby tag,
     * and isRequiredTag tests both.
     */
    public static boolean isDolbyAtmosTag(String code){
        return code != null && code.equals(ContentCode.dolbyAtmosCode);
    }

    /**
     * A tag without a category code has nothing to resolve and stays in the playlist as it is.
     */
    public static boolean isPassThroughTag(String code){
        // Null and "" are the only pass-through values. A string of spaces is not empty and
        // therefore counts as unresolved.
        return code == null || code.isEmpty();
    }

    /**
     * Any non-empty string counts as unresolved, including unknown codes and "-999"; the method
     * does not check whether the code is known.
     */
    public static boolean isUnresolved(String code){
        return !ContentCode.isPassThroughTag(code);
    }

    /**
     * The intermission tag is not a pack category that can be chosen as a criterion.
     */
    public static boolean isReservedCode(String code){
        // The comparison starts from the constant, so a null code returns false. Only "-999"
        // matches.
        return ContentCode.NESTED_PLAYLIST_CODE.equals(code);
    }

    /**
     * Dolby tags must be filled from the packs linked to them: without one nothing is placed.
     */
    public static boolean isRequiredTag(String code){
        // Returns true only for "-200" and "-210". No agency, presentation or cinedigital code is
        // required.
        return ContentCode.isDolbyTag(code) || ContentCode.isDolbyAtmosTag(code);
    }

    /**
     * Advertising agency tags take exactly the agency's pack, never another one.
     */
    public static boolean isExclusiveTag(String code){
        // Since && binds tighter than ||, the null test guards only the two screenvision
        // comparisons. The other predicates handle null themselves. Every exclusive group is
        // disjoint from the presentation codes, so no code is both exclusive and optional.
        return ContentCode.isMediaVisionCode(code)
            || code != null && (code.equals(ContentCode.screenVisionFranceCode) || code.equals(ContentCode.screenVisionBelgiqueCode))
            || ContentCode.isSepCode(code)
            || ContentCode.isPublicinexCode(code)
            || ContentCode.isAccessCode(code)
            || ContentCode.isCinedigitalCode(code);
    }

    /**
     * Presentation and break codes are left out when no pack is found for them.
     */
    public static boolean isOptionalTag(String code){
        // Only the 35 codes from -20 to -190 are optional. Their cinedigital counterparts, 5000
        // lower, are exclusive instead.
        return ContentCode.isPresentationCode(code);
    }

    /**
     * For "-200", describeCode returns "", so the method returns "-200" itself. For a null code it
     * returns null, because describeCode gives "" and the original argument is passed back.
     */
    public static String getDisplayName(String code){
        String name = ContentCode.describeCode(code);
        return name.isEmpty() ? code : name;
    }
}
