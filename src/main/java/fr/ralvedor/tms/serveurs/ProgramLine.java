/*
 * Holds the data of one program line. Most of it is fixed by the full constructor, and a few
 * setters cover count, the dates, watched, comment, url and the value behind setPosition. kind is
 * a byte code: parseKind builds it from lowercase text, and getKindLabel and kindCode turn it back
 * into a localized label or a three-letter code. format is a byte that getFormatLabel turns into a
 * format name. hasChildren, hasUrl and is4K give yes or no answers from children, url and title,
 * and each handles a null field. No value is checked on the way in, so any byte can be stored, and
 * codes without a case fall to the default branches.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Date;

/**
 * One line of a program. The numeric kind and format codes are mapped to labels by getKindLabel,
 * getFormatLabel, parseKind and kindCode.
 */
public class ProgramLine {

    /**
     * Returned by getData. Two payloads are equal when their byte contents match.
     */
    private EncodedText payload;
    private String title;       
    private long duration;           
    /**
     * parseKind only yields 0 to 10, so -128 can only arrive through the constructor. getKindLabel
     * gives it the live label, while kindCode still gives UKN.
     */
    private byte kind;           
    private double position; 
    /**
     * Read by getFormatLabel. A 0 here, which the title-only constructor leaves, reads as unknown.
     */
    private byte format;            
    private int width;              
    private int height;            
    private String path;      
    private byte priority;        
    private byte subtype;             
    private byte role;                
    private long frameRate;        
    /**
     * The wildcard type accepts a list of any TextValue subtype. Through this field nothing but
     * null can be added to that list.
     */
    private ArrayList<? extends TextValue> children;     
    private boolean complete;       
    private int count;             
    private Date startDate;        
    private Date endDate;
    private boolean watched;       
    private String comment;        
    /**
     * Read by hasUrl. It stays null until setUrl is called, so hasUrl starts out false.
     */
    private String url;      

    /**
     * frameRate starts at 0. count, the dates, watched, comment and url keep their field defaults.
     */
    public ProgramLine(EncodedText payload, String title, long duration, byte kind, double position, byte format,
                       int width, int height, String path, byte priority, byte subtype, byte role,
                       ArrayList<? extends TextValue> children, boolean complete) {
        this.payload = payload;
        this.title = title;
        this.duration = duration;
        this.kind = kind;
        this.position = position;
        this.format = format;
        this.width = width;
        this.height = height;
        this.path = path;
        this.priority = priority;
        this.subtype = subtype;
        this.role = role;
        this.children = children;
        this.complete = complete;
        this.frameRate = 0;
    }

    /**
     * Only the title is set. kind and format stay 0, so both labels fall to MOT_INCONNU, and
     * hasChildren is false.
     */
    public ProgramLine(String title) {
        // payload, children and path stay null and the numeric fields stay 0, so getData and
        // getChildren can return null for such a line.
        this.title = title;
    }

    public final EncodedText getData() {
        return payload;
    }

    public final String getTitle() {
        return title;
    }

    public final long getDuration() {
        return duration;
    }

    public final double getFrameRate() {
        return this.position;
    }

    public final long getPosition() {
        return frameRate;
    }

    public final void setPosition(long tue) {
        this.frameRate = tue;
    }

    public final byte getKind() {
        return kind;
    }

    /**
     * Kinds 1 to 10 and -128 have message keys. 0 and any other code give MOT_INCONNU, which comes
     * from getMessage, not getUserManagementMessage.
     */
    public final String getKindLabel() {
        String result;
        // The switch works on the signed byte. A code of 128 stored through a cast arrives as -128
        // and takes the live branch.
        switch (kind) {
            case 1:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE");
                break;
            case 2:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER");
                break;
            case 3:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_TEST");
                break;
            case 4:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_TEASER");
                break;
            case 5:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_RATING");
                break;
            case 6:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT");
                break;
            case 7:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_SHORT");
                break;
            case 8:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL");
                break;
            case 9:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_PSA");
                break;
            case 10:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_POLICY");
                break;
            case -128:
                result = Messages.getUserManagementMessage("LIGNE_TITRE_LIVE");
                break;
            default:
                result = Messages.getMessage("MOT_INCONNU");
                break;
        }
        return result;
    }

    public final byte getFormat() {
        return format;
    }

    /**
     * Only formats 1 to 3 have a name, and anything else reads as MOT_INCONNU.
     */
    public final String getFormatLabel() {
        String result;
        switch (format) {
            case 1:
                result = "MPEG2";
                break;
                case 2:
                    result = "JP2K";
                    break;
                   case 3:
                    result = "PCM";
                    break;
            default:
                result = Messages.getMessage("MOT_INCONNU");
        }
        return result;
    }

    public final int getWidth() {
        return width;
    }
    public final int getHeight() {
        return height;
    }
    public final byte getPriority() {
        return priority;
    }
    public final byte getSubtype() {
        return subtype;
    }
    public final byte getRole() {
        return role;
    }

    /**
     * Exact, case-sensitive match. Unrecognised text maps to 0, the same as "unknown", and a null
     * argument throws NullPointerException. The codes match the cases of getKindLabel.
     */
    public static byte parseKind(String loup) {
        int rat;
        // For example, parseKind("Feature") returns 0 because the match is case-sensitive, and
        // kindCode then gives UKN for it.
        if (loup.equals("unknown")) {
            rat = 0;
        } else if (loup.equals("feature")) {
            rat = 1;
        } else if (loup.equals("trailer")) {
            rat = 2;
        } else if (loup.equals("test")) {
            rat = 3;
        } else if (loup.equals("teaser")) {
            rat = 4;
        } else if (loup.equals("rating")) {
            rat = 5;
        } else if (loup.equals("advertisement")) {
            rat = 6;
        } else if (loup.equals("short")) {
            rat = 7;
        } else if (loup.equals("transitional")) {
            rat = 8;
        } else if (loup.equals("psa")) {
            rat = 9;
        } else if (loup.equals("policy")) {
            rat = 10;
        } else {
            rat = 0;
        }
        // Every value set above lies in 0 to 10, so the narrowing cast leaves it unchanged.
        return (byte) rat;
    }

    /**
     * A null list and an empty list both count as no children.
     */
    public final boolean hasChildren() {
        // The null test comes first so that isEmpty is never called on a missing list.
        if (this.children == null) {
            return false;
        } else if (!this.children.isEmpty()) {
            return true;
        }
        return false;
    }
    /**
     * Returns the stored reference, which can be null, so hasChildren is the null-safe test.
     */
    public final ArrayList<? extends TextValue> getChildren() {
        return children;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isComplete() {
        return complete;
    }

    public final int getCount() {
        return count;
    }
    public final void setCount(int count) {
        this.count = count;
    }

    public final Date getStartDate() {
        return startDate;
    }
    /**
     * The Date reference is kept as given, so later changes to that Date object show through
     * getStartDate.
     */
    public final void setStartDate(Date w) {
        this.startDate = w;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    public final boolean isWatched() {
        return watched;
    }

    public final void setWatched(boolean watched) {
        this.watched = watched;
    }

    public final String getComment() {
        return comment;
    }
    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getUrl() {
        return url;
    }
    public final void setUrl(String cheval) {
        this.url = cheval;
    }
    /**
     * Null and empty mean no URL. A string holding only spaces still counts as one.
     */
    public final boolean hasUrl() {
        if ((this.url == null) || "".equals(this.url)) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Codes 0 to 10 follow parseKind. Any other value, -128 included, gives "UKN".
     */
    public static String kindCode(byte kind) {
        String fin;
        switch (kind) {
            // These cases must stay in step with parseKind and getKindLabel. For example, 3 comes
            // from "test" and gives PRO here, so changing a code means editing all three.
            case 0:
                fin = "UKN";
                break;
            case 1:
                fin = "FTR";
                break;
            case 2:
                fin = "TLR";
                break;
            case 3:
                fin = "PRO";
                break;
            case 4:
                fin = "TSR";
                break;
            case 5:
                fin = "RTG";
                break;
            case 6:
                fin = "ADV";
                break;
            case 7:
                fin = "SHR";
                break;
            case 8:
                fin = "XSN";
                break;
            case 9:
                fin = "PSA";
                break;
            case 10:
                fin = "POL";
                break;
            default:
                fin = "UKN";
        }
        return fin;
    }
    
    /**
     * Needs "_4K_" with both underscores and uppercase K. For example, "Film_4K_FR" matches but
     * "Film_4K" does not.
     */
    public final boolean is4K() {
        // The null test is needed because calling contains on a null title would throw
        // NullPointerException.
        if (this.title == null) {
            return false;
        }
        // contains is case-sensitive, so a title such as "film_4k_fr" returns false.
        return this.title.contains("_4K_");
    }

}
