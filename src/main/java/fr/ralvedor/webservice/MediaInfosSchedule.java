package fr.ralvedor.webservice;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Media plus its sessions for one auditorium. addSchedule and addScheduleWeek share one sorted
 * dateList, and each call rebuilds its derived view from the whole list. The V2 setters store
 * format, language and age base64-encoded, and so does the wheelchair setter.
 */
public class MediaInfosSchedule extends MediaInfos implements Comparable {

    /**
     * Liste des séances sous la forme (h:m).
     */
    private ArrayList<String> scheduleList = new ArrayList<String>();

    /**
     * Liste des horaires et séances sous la forme d'un Map.
     */
    private TreeMap<String, ListHoursPerDay> weekSchedulesList =
            new TreeMap<String, ListHoursPerDay>();
    
    /**
     * Liste triée des dates des séances.
     */
    private Vector<Date> dateList = new Vector<Date>();

    /**
     * Auditorium où le film est à projeter.
     */
    private String auditorium;

    /**
     * Nombre de places disponibles pour la salle.
     */
    private int auditoriumCapacity;

    /**
     * Position de séance.
     */
    private int positionSeance = 0;
    
    /**
     * Format du film.
     */
    private String rawFormat;
    
    /**
     * Format du film encodé.
     */
    private String strFormat;
    
    /**
     * Format du film pictogramme.
     */
    private String formatWithPicto;
 
    /**
     * Langue du film.
     */
    private String rawLanguage;
    
    /**
     * Langue du film encodé.
     */
    private String strLanguage;
    
    /**
     * Langue du film pictogramme.
     */
    private String languageWithPicto;
   
    /**
     * Offsets (en secondes) par Room Id.
     */
    private HashMap<BinaryValue, Integer> offsetSeconds = new HashMap<BinaryValue, Integer>();
    
    private String wheelchairAccess = "";
    
    /**
     * Type de la projection.
     */
    private String typeShow;
    
    private long weekSinceRelease;
    
    /**
     * Constructeur par défaut.
     */
    public MediaInfosSchedule() {
        super();
    }

    /**
     * Constructeur complet.
     * 
     * @param roomId
     *            la salle.
     * @param MediaInfo
     *            le média.
     * @param nAuditoriumCapacity
     *            la capacité de la salle.
     */
    public MediaInfosSchedule(Salle roomId, MediaInfo MediaInfo, int nAuditoriumCapacity) {
        // roomId must not be null because its label is read. A null MediaInfo leaves the inherited
        // defaults.
        super(MediaInfo);
        this.auditorium = roomId.getLabel2();
        this.auditoriumCapacity = nAuditoriumCapacity;
    }

    /**
     * Ajout d'une séance.
     * 
     * @param object
     *            l'objet.
     */
    public void addSchedule(ScheduleEntry2 object) {
        // A failure is reported through HypervisorDao.showError and swallowed. By then the date
        // may already be in dateList.
        try {
            
            Date sessionDate = object.getDate();
            
            // The room offset is applied only if ajouterPlaylist has already stored a positive one
            // for this room. Dates added earlier are never shifted. Example: a 20:30:00 session
            // with a 90 s offset is kept as 20:31:30 and listed as "20:31".
            Calendar calendar = Calendar.getInstance() ;
           
            //Gestion des lags
            if (offsetSeconds.containsKey(object.getRoom())) {
                int lagInSeconds = offsetSeconds.get(object.getRoom());

                if (lagInSeconds > 0) {    
                    calendar.setTime(sessionDate);
                    calendar.add(Calendar.SECOND, lagInSeconds);
                    
                    sessionDate = calendar.getTime();
                }    
            }
            
            // Sorting after every insert keeps dateList ascending, which miseAjourPositionSeance
            // and compareTo rely on.
            dateList.add(sessionDate) ;
            // TRI
            Collections.sort(dateList) ;

            SimpleDateFormat ft = new SimpleDateFormat("HH:mm");

            // Rebuilt from every date each time, so it also lists, as HH:mm, dates added through
            // addScheduleWeek.
            scheduleList.clear();
            for (Date d : dateList) {
                scheduleList.add(ft.format(d));
            }
            miseAjourPositionSeance();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    }
    
    /**
     * Ajout d'une séance pour une semaine.
     * 
     * Il faut que la clé de la TreeMap soit une date doit au début de 
     * chaque jour à une heure d'ouverture de l'exploitant.
     * 
     * @param object
     *            l'objet.
     */
    public void addScheduleWeek(ScheduleEntry2 object) {
        // Handles dates like addSchedule, but groups the sessions by operator day.
        try {
            Date sessionDate = object.getDate();
            
            Calendar calendar = Calendar.getInstance() ;
           
            //Gestion des lags
            if (offsetSeconds.containsKey(object.getRoom())) {
                int lagInSeconds = offsetSeconds.get(object.getRoom());

                if (lagInSeconds > 0) {    
                    calendar.setTime(sessionDate);
                    calendar.add(Calendar.SECOND, lagInSeconds);
                    
                    sessionDate = calendar.getTime();
                }    
            }
            dateList.add(sessionDate) ;
            
            Collections.sort(dateList) ;

            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // Rebuilt from the whole dateList on each call, so no session is listed twice.
            weekSchedulesList.clear();
            
            for (Date d : dateList) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                String strSchedule = ft.format(d);
                
                int startHour = ConfigSettings.getStartHour();
                
                //La clé est le début de journée de l'exploitant : on conserve la date de la séance
                //et on recule d'un jour si la séance est avant l'heure d'ouverture.
                
                Calendar cCompare = (Calendar) c.clone();
                cCompare.set(Calendar.HOUR_OF_DAY, startHour);
                cCompare.set(Calendar.MINUTE, 0);
                cCompare.set(Calendar.SECOND, 0);
                cCompare.set(Calendar.MILLISECOND, 0);

                // Example with a start hour of 6: a session on the 10th at 02:00 is before the
                // 10th at 06:00, so its key is the 9th at 06:00:00. A session at 14:00 keys to the
                // 10th at 06:00:00.
                if (c.before(cCompare)) {
                    //on prend le jour précédent
                    cCompare.add(Calendar.DAY_OF_YEAR, -1);
                }
                
                // Keys use fixed-width fields, most significant first, so the TreeMap's string
                // order follows date order. Hours within a day stay ascending because dateList is
                // sorted.
                String key = ft.format(cCompare.getTime());

                if (weekSchedulesList.containsKey(key)) {
                    weekSchedulesList.get(key).add(strSchedule);
                } else {
                    ArrayList<String>  array = new ArrayList<String> ();
                    array.add(strSchedule);
                    ListHoursPerDay sch = new ListHoursPerDay(array);
                    weekSchedulesList.put(key, sch);
                }     
            }
            
            miseAjourPositionSeance();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    }

    /**
     * Obtient la valeur de l'attribut scheduleList.
     * 
     * @return l'attribut scheduleList.
     */
    public ArrayList<String> getScheduleList() {
        return scheduleList;
    }

    /**
     * Assigne une valeur à l'attribut scheduleList.
     * 
     * @param scheduleList
     *            la valeur de l'attribut à assigner.
     */
    public void setScheduleList(ArrayList<String> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Obtient la valeur de l'attribut auditorium.
     * 
     * @return l'attribut auditorium.
     */
    public String getAuditorium() {
        return auditorium;
    }

    /**
     * Assigne une valeur à l'attribut auditorium.
     * 
     * @param auditorium
     *            la valeur de l'attribut à assigner.
     */
    public void setAuditorium(String auditorium) {
        this.auditorium = auditorium;
    }

    /**
     * Obtient la valeur de l'attribut auditorium.
     * 
     * @return l'attribut auditorium.
     */
    public String getStrAuditorium() {
        // Reads the same field as getAuditorium.
        return auditorium;
    }

    /**
     * Assigne une valeur à l'attribut auditorium.
     * 
     * @param strAuditorium
     *            la valeur de l'attribut à assigner.
     */
    public void setStrAuditorium(String strAuditorium) {
        this.auditorium = strAuditorium;
    }

    /**
     * Obtient la valeur de l'attribut auditoriumCapacity.
     * 
     * @return l'attribut auditoriumCapacity.
     */
    public int getnAuditoriumCapacity() {
        return auditoriumCapacity;
    }

    /**
     * Assigne une valeur à l'attribut auditoriumCapacity.
     * 
     * @param nAuditoriumCapacity
     *            la valeur de l'attribut à assigner.
     */
    public void setnAuditoriumCapacity(int nAuditoriumCapacity) {
        this.auditoriumCapacity = nAuditoriumCapacity;
    }

    public Vector<Date> getDateList() {
        return dateList;
    }
    
    /**
     * Position de séance.
     * @return la position.
     */
    public int getPositionSeance() {
        return positionSeance;
    }

    /**
     * Position de séance.
     * @param positionSeance position.
     */
    public void setPositionSeance(int positionSeance) {
        this.positionSeance = positionSeance;
    }
    
    /**
     * modification de la position de séance.
     */
    private void miseAjourPositionSeance() {
        // Index of the first session still in the future, or the list size when all are past.
        // Example: sessions at 14:00, 18:00 and 21:00, checked at 17:00, give 1. A session at
        // exactly the current time counts as past.
        int positionS = 0;
        Calendar cal = Calendar.getInstance();
        for (Date sch : dateList) {
            if (cal.getTime().before(sch)) {
                break;
            }
            ++positionS;
        }
        positionSeance = positionS;
    }
    
    /**
     * A constant hash stays consistent with equals whatever fields equals compares. All instances
     * share one hash bucket.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the id, auditorium, raw format, raw language and wheelchair value all match,
        // with nulls matching each other. Session dates are not compared. The wheelchair value is
        // compared in its stored, encoded form.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
       
        final MediaInfosSchedule other = (MediaInfosSchedule) obj;
        
        if (this.getMediaId() == null ? other.getMediaId() != null 
                : !this.getMediaId().equals(other.getMediaId())) {
            return false;
        }
        
        if (this.auditorium != other.auditorium
                && (this.auditorium == null || !this.auditorium.equals(other.auditorium))) {
            return false;
        }
        
        if (this.rawFormat != other.rawFormat
                && (this.rawFormat == null || !this.rawFormat.equals(other.rawFormat))) {
            return false;
        }
        
        if (this.rawLanguage != other.rawLanguage
                && (this.rawLanguage == null || !this.rawLanguage.equals(other.rawLanguage))) {
            return false;
        }
        
        if (this.wheelchairAccess != other.wheelchairAccess
                && (this.wheelchairAccess == null 
                || !this.wheelchairAccess.equals(other.wheelchairAccess))) {
            return false;
        }
        
        return true;
    }

    @Override
    public int compareTo(Object obj) {
        // Orders by earliest session date, and both objects need at least one date or get(0)
        // throws. A null argument or one of another type returns -1.
        if (obj == null) {
            return -1;
        }
        if (!(obj instanceof MediaInfosSchedule)) {
            return -1;
        }
        
        if (this.toString() == null 
                || obj.toString() == null) {
            return -1;
        }
        return  this.getDateList().get(0).compareTo(
                    ((MediaInfosSchedule)obj).getDateList().get(0));
       
    }

    /**
     * Obtient la valeur de l'attribut format.
     * @return l'attribut
     */
    public String getStrFormat() {
        return strFormat;
    }

    /**
     * Assigne une valeur à l'attribut strFormat.
     * 
     * @param strFormat
     *            la valeur de l'attribut à assigner.
     */
    public void setStrFormat(String strFormat) {
        // rawFormat keeps the unencoded text that equals compares, so this setter and the V2 one
        // give equal objects for the same input.
        this.rawFormat = strFormat;
        this.strFormat = strFormat;
    }
    
     // ON ENCODE EN BASE64 APRES AVOIR RETIRE LES IMAGES
   public void setStrFormatV2(String strFormat) {
        // Moves every local getImage.php image tag into formatWithPicto, then base64-encodes both
        // the tags and the trimmed remaining text. A null input leaves both as "" unencoded, with
        // rawFormat null.
        this.rawFormat = strFormat;
        this.formatWithPicto = "";
        this.strFormat = "";
        
        if (strFormat == null) {
            return;
        }

        try {
            //IL FAUT RETIRER LES IMAGES DU TEXTE
            while (strFormat.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=")) {
                int imageStart = strFormat.indexOf("<img src=\"" 
                                + "http://127.0.0.1/getImage.php?FICHIER=");
                // A tag runs from its start up to and including the next "\">". If none follows,
                // substring throws, the error is reported, and the text stripped so far is kept.
                int imageEnd = strFormat.indexOf("\">", imageStart);
                String image =
                        strFormat.substring(imageStart, imageEnd < 0 ? imageEnd : imageEnd + 2);

                // replace removes every identical copy at once, but the tag is appended to
                // formatWithPicto only once.
                strFormat = strFormat.replace(image, "");

                this.formatWithPicto += image;

            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    
        this.strFormat = strFormat;
        
        if (formatWithPicto != null) {
            this.formatWithPicto = TextUtils.base64Encode(this.formatWithPicto);
        }
         if (strFormat != null) {
            this.strFormat = this.strFormat.trim();
            this.strFormat = TextUtils.base64Encode(this.strFormat);
        }

    }
    /**
     * Obtient la valeur de l'attribut strLanguage.
     * 
     * @return l'attribut strLanguage.
     */
    public String getStrLanguage() {
        return strLanguage;
    }

    /**
     * Assigne une valeur à l'attribut strLanguage.
     * 
     * @param strLanguage
     *            la valeur de l'attribut à assigner.
     */
    public void setStrLanguage(String strLanguage) {
        this.rawLanguage = strLanguage;
        this.strLanguage = strLanguage;
    }

    // ON ENCODE EN BASE64 APRES AVOIR RETIRE LES IMAGES
    public void setStrLanguageV2(String strLanguage) {
 
        // Same handling as setStrFormatV2, applied to the language text and languageWithPicto.
        this.rawLanguage = strLanguage;
        this.languageWithPicto = "";
        this.strLanguage = "";
        
        if (strLanguage == null) {
            return;
        }

        try {
            //IL FAUT RETIRER LES IMAGES DU TEXTE
            while (strLanguage.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=")) {
                int imageStart = strLanguage.indexOf("<img src=\"" 
                                        + "http://127.0.0.1/getImage.php?FICHIER=");
                int imageEnd = strLanguage.indexOf("\">", imageStart);
                String image = strLanguage.substring(    
                                imageStart,
                                        (imageEnd < 0 ? imageEnd : imageEnd + 2));

                strLanguage = strLanguage.replace(image, "");

                this.languageWithPicto += image;

            }
            
            
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
        this.strLanguage = strLanguage;
        
        if (languageWithPicto != null) {
            this.languageWithPicto = TextUtils.base64Encode(this.languageWithPicto);
            }
        if (strLanguage != null) {
            this.strLanguage = this.strLanguage.trim();
            this.strLanguage = TextUtils.base64Encode(this.strLanguage);
            }

    }

    public TreeMap<String, ListHoursPerDay> getWeekSchedulesList() {
        return weekSchedulesList;
    }

    public void setWeekSchedulesList(TreeMap<String, ListHoursPerDay> weekSchedulesList) {
        this.weekSchedulesList = weekSchedulesList;
    }
    
    public void ajouterPlaylist(ScheduleEntry2 entry, Database dbTms, ShowInfo2 show) {
        if (entry.getRoom() != null) {
            // The offset is computed once per room: later entries for the same room keep the first
            // value, and a null room is ignored. Call this before adding that room's sessions.
            if (!offsetSeconds.containsKey(entry.getRoom())) {
                int lagInSeconds = HypervisorDao.computeLeadTime(null, null, dbTms, true, show);
                offsetSeconds.put(entry.getRoom(), lagInSeconds);
            }
        }
    }

    @Override
    public void setAge(String st){
        // Stores the text unencoded, unlike setAgeV2.
        super.setAge(st);
    }

    public void setAgeV2(String st){
        // A null value leaves the age unchanged.
        if (st != null) {
            st = TextUtils.base64Encode(st);
            super.setAge(st);
        }
    }

    /**
     * Stored as given, without encoding, unlike the V2 format and language setters.
     */
    public void setStrFormatWithPicto(String sFormatWithPicto) {
        this.formatWithPicto = sFormatWithPicto;
    }

    public void setStrLanguageWithPicto(String sLanguageWithPicto) {
        this.languageWithPicto = sLanguageWithPicto;
    }
    
    public String getStrFormatWithPicto() {
        return formatWithPicto;
    }
    
    public String getStrLanguageWithPicto() {
        return languageWithPicto;
    }

    public String getWheelchairAccess() {
        return wheelchairAccess;
    }

    public void setWheelchairAccess(String wheelchairAccess) {
        this.wheelchairAccess = wheelchairAccess;
        // Stored base64-encoded unless null. The getter returns the encoded form, and equals
        // compares it.
        if (this.wheelchairAccess != null) {
            this.wheelchairAccess = TextUtils.base64Encode(this.wheelchairAccess);
        }
    }

    /**
     * @return the typeShow
     */
    public String getTypeShow() {
        return typeShow;
    }

    /**
     * @param typeShow the typeShow to set
     */
    public void setTypeShow(String typeShow) {
        this.typeShow = typeShow;
    }

    public long getWeekSinceRelease() {
        return weekSinceRelease;
    }

    public void setWeekSinceRelease(long weekSinceRelease) {
        this.weekSinceRelease = weekSinceRelease;
    }
}
