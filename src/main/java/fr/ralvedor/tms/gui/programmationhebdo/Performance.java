package fr.ralvedor.tms.gui.programmationhebdo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import fr.ralvedor.tms.util.TextUtils;

/**
 * One show of the weekly planning. Instances order by start date only, through the raw Comparable
 * interface.
 */
public class Performance implements Comparable {
    private Date showStart;
    private Date showEnd;
    private String filmScheduleId;
    private String filmTitle;
    private String filmDepth;
    private String filmVersion;
    /**
     * Stays -1 unless it is set by the full constructor or the setter.
     */
    private int spectatorsNumber = -1;
    private String filmIdCaisse;
    private int auditoriumCapacity;
    /**
     * These four lists stay null until a setter receives a non-null list. getTitreSchedule skips
     * any list that is null.
     */
    private ArrayList<String> filmFormat;
    private ArrayList<String> filmPicture;
    private ArrayList<String> filmSubtitle;
    private ArrayList<String> filmAudio;
    private boolean accessForbidden = false;
    /**
     * Starts as an empty list, but setTariffs can replace it with null.
     */
    private ArrayList<Tariff> tariffs = new ArrayList<>();
    private String statusCode;
    private String showType;
    private int reservedGauge;

    /**
     * Constructeur de la classe.
     */
    public Performance() {
    }

    /**
     * Constructeur de la classe. Un objet de type {@code Performance} est un élément d'une séance dans le planning.
     * @param showStart        Date de début de la séance
     * @param showEnd          Date de fin de la séance
     * @param filmId           Identifiant du planning du film
     * @param filmTitle        Titre du film
     * @param filmDepth        Profondeur du film
     * @param filmVersion      Version du film
     * @param spectatorsNumber Nombre de spectateurs
     */
    public Performance(Date showStart, Date showEnd, String filmId, String filmTitle, String filmDepth, String filmVersion, int spectatorsNumber) {
        this.showStart = showStart;
        this.showEnd = showEnd;
        this.filmScheduleId = filmId;
        this.filmTitle = filmTitle;
        this.filmDepth = filmDepth;
        this.filmVersion = filmVersion;
        this.spectatorsNumber = spectatorsNumber;
    }

    /**
     * Renvoie la profondeur du film.
     * @return La profondeur du film
     */
    public String getFilmDepth() {
        return this.filmDepth;
    }

    /**
     * Définit la profondeur du film.
     * @param filmDepth Profondeur du film
     */
    public void setFilmDepth(String filmDepth) {
        this.filmDepth = filmDepth;
    }

    /**
     * Renvoie l'identifiant du planning du film associé à la représentation.
     * @return L'identifiant du planning du film associé à la représentation
     */
    public String getFilmScheduleId() {
        return this.filmScheduleId;
    }

    /**
     * Définit l'identifiant du film.
     * @param filmId L'identifiant du planning du film associé à la représentation
     */
    public void setFilmScheduleId(String filmId) {
        this.filmScheduleId = filmId;
    }

    /**
     * Renvoie le titre du film.
     * @return Le titre du film
     */
    public String getFilmTitle() {
        return this.filmTitle;
    }

    /**
     * Définit le titre du film.
     * <p/>
     * On remplace les tirets dans le titre par des espaces.
     * @param filmTitle Le titre du film
     */
    public void setFilmTitle(String filmTitle) {
        if (filmTitle != null) {
            // Only this setter replaces hyphens; the full constructor stores the title as given.
            // Example: "SPIDER-MAN" becomes "SPIDER MAN".
            filmTitle = filmTitle.replaceAll("-", " ");
        }
        this.filmTitle = filmTitle;
    }

    /**
     * Renvoie la version du film.
     * @return La version du film
     */
    public String getFilmVersion() {
        return this.filmVersion;
    }

    /**
     * Définit la version du film.
     * @param filmVersion La version du film
     */
    public void setFilmVersion(String filmVersion) {
        this.filmVersion = filmVersion;
    }

    /**
     * Renvoie la date de fin de la séance.
     * @return La date de fin de la séance
     */
    public Date getShowEnd() {
        return this.showEnd;
    }

    /**
     * Définit la date de fin de la séance.
     * @param dateEnd La date de fin de la séance
     */
    public void setShowEnd(Date dateEnd) {
        this.showEnd = dateEnd;
    }

    /**
     * Renvoie la date de début de la séance.
     * @return La date de début de la séance
     */
    public Date getShowStart() {
        return this.showStart;
    }

    /**
     * Définit la date de début de la séance.
     * @param dateStart La date de début de la séance
     */
    public void setShowStart(Date dateStart) {
        this.showStart = dateStart;
    }

    /**
     * Renvoie le nombre de spectateurs.
     * @return Le nombre de spectateurs
     */
    public int getSpectatorsNumber() {
        return this.spectatorsNumber;
    }

    /**
     * Définit le nombre de spectateurs.
     * @param spectatorsNumber Le nombre de spectateurs
     */
    public void setSpectatorsNumber(int spectatorsNumber) {
        this.spectatorsNumber = spectatorsNumber;
    }

    /**
     * Renvoie l'identifiant caisse du film associé à cette représentation.
     * @return L'identifiant caisse du film associé à cette représentation
     */
    public String getFilmIdCaisse() {
        return this.filmIdCaisse;
    }

    /**
     * Définit l'identifiant caisse du film associé à cette représentation.
     * @param cineBoxId L'identifiant caisse du film associé à cette représentation
     */
    public void setFilmIdCaisse(String cineBoxId) {
        this.filmIdCaisse = cineBoxId;
    }

    /**
     * Renvoie la capacité maximale de la salle.
     * @return La capacité maximale de la salle
     */
    public int getAuditoriumCapacity() {
        return this.auditoriumCapacity;
    }

    /**
     * Définit la capacité maximale de la salle.
     * @param auditoriumCapacity La capacité maximale de la salle
     */
    public void setAuditoriumCapacity(int auditoriumCapacity) {
        this.auditoriumCapacity = auditoriumCapacity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object newPerformance) {
        // This performance orders before null or an object of any other type.
        if (newPerformance == null) {
            return -1;
        }
        if (!(newPerformance instanceof Performance)) {
            return -1;
        }

        // Both start dates must be set. Equal starts compare as 0 whatever the other fields hold.
        return this.showStart.compareTo(((Performance) newPerformance).getShowStart());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // accessForbidden, tariffs, statusCode, showType and reservedGauge are left out of this
        // text.
        return "Performance{" +
                "showStart=" + showStart +
                ", showEnd=" + showEnd +
                ", filmId=" + filmScheduleId +
                ", filmTitle=" + filmTitle +
                ", filmDepth=" + filmDepth +
                ", filmVersion=" + filmVersion +
                ", spectatorsNumber=" + spectatorsNumber +
                ", filmIdCaisse=" + filmIdCaisse +
                ", auditoriumCapacity=" + auditoriumCapacity +
                ", filmFormat=" + filmFormat +
                ", filmPicture=" + filmPicture +
                ", filmSubtitle=" + filmSubtitle +
                ", filmAudio=" + filmAudio +
                '}';
    }

    /**
     * Each list getter returns the stored list itself, so a caller's edits change this
     * performance.
     */
    public ArrayList<String> getFilmFormat() {
        return filmFormat;
    }

    public void setFilmFormat(List<String> filmFormat) {
        // A null argument is ignored and the previous list is kept. A non-null list is copied, so
        // later changes to the caller's list do not show here.
        if (filmFormat != null) {
            this.filmFormat = new ArrayList<>(filmFormat);
        }
    }

    public ArrayList<String> getFilmPicture() {
        return filmPicture;
    }

    public void setFilmPicture(List<String> filmPicture) {
        if (filmPicture != null) {
            this.filmPicture = new ArrayList<>(filmPicture);
        }
    }

    public ArrayList<String> getFilmSubtitle() {
        return filmSubtitle;
    }

    public void setFilmSubtitle(List<String> filmSubtitle) {
        if (filmSubtitle != null) {
            this.filmSubtitle = new ArrayList<>(filmSubtitle);
        }
    }

    public ArrayList<String> getFilmAudio() {
        return filmAudio;
    }

    public void setFilmAudio(List<String> filmAudio) {
        if (filmAudio != null) {
            this.filmAudio = new ArrayList<>(filmAudio);
        }
    }

    public String getTitreSchedule() {
        // Parts are joined in this order: title, version, subtitles, depth, formats, audio,
        // pictures. A null title or version appears as the text "null".
        String titreSchedule = getFilmTitle() + " " + getFilmVersion();
        if (filmSubtitle != null) {
            for (String subtitle : filmSubtitle) {
                titreSchedule = TextUtils.join(" ", titreSchedule, subtitle);
            }
        }
        titreSchedule = TextUtils.join(" ", titreSchedule, getFilmDepth());

        if (filmFormat != null) {
            for (String format : filmFormat) {
                titreSchedule = TextUtils.join(" ", titreSchedule, format);
            }
        }

        if (filmAudio != null) {
            for (String audio : filmAudio) {
                titreSchedule = TextUtils.join(" ", titreSchedule, audio);
            }
        }

        if (filmPicture != null) {
            for (String picture : filmPicture) {
                titreSchedule = TextUtils.join(" ", titreSchedule, picture);
            }
        }

        return titreSchedule;
    }

    public boolean isAccessForbidden() {
        return accessForbidden;
    }

    public void setAccessForbidden(boolean accessForbidden) {
        this.accessForbidden = accessForbidden;
    }

    /**
     * JAXB writes the list inside a tariffs_list wrapper element, with one tariffs element for
     * each item.
     */
    @XmlElementWrapper(name = "tariffs_list")
    @XmlElement(name = "tariffs")
    public ArrayList<Tariff> getTariffs() {
        return tariffs;
    }

    /**
     * The list is stored as given, unlike the List setters above, which copy their argument.
     */
    public void setTariffs(ArrayList<Tariff> tariffs) {
        this.tariffs = tariffs;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getReservedGauge() {
        return reservedGauge;
    }

    public void setReservedGauge(int reservedGauge) {
        this.reservedGauge = reservedGauge;
    }
}
