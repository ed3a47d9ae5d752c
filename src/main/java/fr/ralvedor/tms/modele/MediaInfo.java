/*
 * Holds one media library entry or a film card, mostly as plain fields with getters and setters.
 * Three constructors fill it: one takes only the key and title, one adds a provider folder, a
 * thumbnail and extra text, and one copies a MediaInfosTMS from the tablet service. That copy
 * Base64-decodes its texts through decode and rebuilds the linked CPL, SPL and ticketing lists.
 * Until setKey gives it a key, getId answers with a random UUID made at construction. Several
 * accessors hold other fields than their names say: getSizeBytes holds diffusionType, and
 * getProducer, getStudio and getBitrate hold the small poster, trailer and audio md5.
 */
package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.awt.Image;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

/**
 * Un media de la mediatheque (fiche film, carton, video, son) ou la fiche d'un film retrouvee
 * aupres d'un fournisseur de donnees : titre, type, periode de diffusion, chemins des fichiers
 * (affiches, bande annonce, son), empreintes md5 de ces fichiers, informations du film, et les
 * CPL, SPL et seances de caisse qui lui sont rattachees.
 */
public class MediaInfo {

    private String key;                 // identifiant du media
    /**
     * Each new instance draws its own UUID, and final keeps it fixed for that object; transient
     * leaves it out of Java serialization, so it is not written with the object.
     */
    private final transient String id = UUID.randomUUID().toString(); // identifiant avant enregistrement
    private String displayName;         // titre
    private int mediaType;              // 0 fiche film, 1 carton, 2 video, 3 son, 4 ...
    /**
     * Read and written through getSizeBytes and setSizeBytes; the tablet copy fills it from
     * getDiffusionType.
     */
    private int diffusionType;
    private boolean enabled;            // diffusion programmee entre startDate et endDate
    private Date startDate;
    private Date endDate;
    private long duration;              // duree du media (secondes)
    private int runtime;                // duree du film (minutes)
    private String mediaPath;           // grande affiche
    /**
     * Like kdmPath, dubbed, thumbnail, folder and otherInfos, it has no setter in this class and
     * is set only by a constructor.
     */
    private String assetPath;           // petite affiche
    private String keyPath;             // bande annonce
    private String mediaFile;           // fichier son
    private String posterMd5;
    /**
     * The small poster, trailer and audio md5 values are read through getProducer, getStudio and
     * getBitrate and written through the matching setters.
     */
    private String smallPosterMd5;
    private String trailerMd5;
    private String audioMd5;
    private String storyline;
    private String director;
    private String rating;              // genre du film
    private String kdmPath;             // age minimum
    private String cast;
    private String genre;               // message affiche
    private String visa;
    private String year;
    private String cplId;               // identifiant du film en caisse
    private boolean dubbed;             // liens DCP ou SPL presents
    private String subtitleLanguage;    // identifiant CineMedia du film
    private String contentProvider;
    private Calendar releaseCalendar;
    /**
     * The three lists stay null unless a setter fills them or the tablet source carried the
     * matching list, so null means none was provided while an empty vector means the source sent
     * an empty list.
     */
    private Vector<Composition2> cplEntries;
    private Vector<ChannelItem> splEntries;
    private Vector<PlaylistEntry2> ticketingInfos;
    private Image thumbnail;
    private String folder;              // titre du film chez le fournisseur de fiches
    private String otherInfos;

    /**
     * Every other field keeps its Java default: 0 for numbers, false for flags and null for
     * references, so the lists, dates and paths may all be null.
     */
    public MediaInfo(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    // Fiche d'un film lie a un CPL, pour les afficheurs
    public MediaInfo(String key, String displayName, String folder, Image thumbnail, String otherInfos) {
        // Delegates first so key and title are set the same way in every constructor; this one is
        // the only one that sets folder, thumbnail and otherInfos.
        this(key, displayName);
        this.folder = folder;
        this.thumbnail = thumbnail;
        this.otherInfos = otherInfos;
    }

    /**
     * Copie d'un media recu du service des tablettes. Les textes y sont encodes en Base64.
     */
    public MediaInfo(MediaInfosTMS media) {
        // The title is decoded like the other texts, while identifiers, md5 values, dates and
        // numbers are copied as received.
        this(media.getId(), decode(media.getTitle()));
        this.cplId = media.getTicketingMovie();
        this.year = media.getYear();
        this.runtime = media.getFilmDuration();
        this.mediaType = media.getMediaType();
        this.enabled = media.isSchedule();
        this.startDate = media.getStartDateSchedule();
        this.endDate = media.getEndDateSchedule();
        this.posterMd5 = media.getMd5Poster();
        this.smallPosterMd5 = media.getMd5SmallPoster();
        this.trailerMd5 = media.getMd5Trailer();
        this.duration = media.getMediaDuration();
        this.audioMd5 = media.getMd5Audio();
        this.diffusionType = media.getDiffusionType();
        this.dubbed = media.isDcpOrSplLinks();
        this.subtitleLanguage = media.getCineMediaMovieId();
        this.mediaPath = decode(media.getPosterPath());
        this.assetPath = decode(media.getSmallPosterPath());
        this.keyPath = decode(media.getTrailerPath());
        this.storyline = decode(media.getSynopsis());
        this.director = decode(media.getFilmDirector());
        this.rating = decode(media.getFilmGenre());
        this.kdmPath = decode(media.getAge());
        this.cast = decode(media.getCasting());
        this.genre = decode(media.getDisplayMessage());
        this.mediaFile = decode(media.getAudioPath());
        this.releaseCalendar = media.getReleaseDate();

        // Each associated DCP becomes a Composition2 keyed by the element's getIdCPL and wrapping
        // a ProgramLine built from its CPLinfos; the format is stored as the version and the
        // language as the comment.
        if (media.getAssociatedDCPs() != null) {
            this.cplEntries = new Vector<Composition2>();
            for (ListElementCPL element : media.getAssociatedDCPs()) {
                CPLinfos infos = element.getCplInfos();
                // The ProgramLine takes its id from CPLinfos, while the Composition2 below takes
                // the element's own getIdCPL; both are kept.
                ProgramLine programme = new ProgramLine(new EncodedText(infos.getCplId()), infos.getTitle(), infos.getDurationFrame(), infos.getContentType(), infos.getEditRate(), infos.getPictureEncoding(), infos.getPictureWidth(), infos.getPictureHeight(), infos.getPictureFormat(), infos.getPictureEncryption(), (byte) 0, (byte) 0, null, infos.isEncrypte());
                Composition2 composition = new Composition2(new EncodedText(element.getIdCPL()), programme);
                composition.setVersion(element.getFormat());
                composition.setComment(element.getLanguage());
                this.cplEntries.add(composition);
            }
        }
        // Each associated SPL becomes a ChannelItem with its id wrapped in a BinaryValue; the
        // duration goes in the timeout, the format in the host and the language in the user field.
        if (media.getAssociatedSPLs() != null) {
            this.splEntries = new Vector<ChannelItem>();
            for (ListElementSPL element : media.getAssociatedSPLs()) {
                ChannelItem playlist = new ChannelItem(new BinaryValue(element.getSPLid()), element.getTitle());
                playlist.setTimeout(element.getDuration());
                playlist.setHost(element.getFormat());
                playlist.setUser(element.getLanguage());
                this.splEntries.add(playlist);
            }
        }
        // Each ticketing entry is copied into a PlaylistEntry2 through that class's copying
        // constructor.
        if (media.getTicketingMovieInformationList() != null) {
            this.ticketingInfos = new Vector<PlaylistEntry2>();
            for (TicketingMovieInformation information : media.getTicketingMovieInformationList()) {
                this.ticketingInfos.add(new PlaylistEntry2(information));
            }
        }
    }

    /**
     * A null value gives null. If Base64.decode throws, the value comes back unchanged, so one
     * field that fails to decode does not stop the copy of the whole media.
     */
    private static String decode(String value) {
        try {
            return value == null ? null : Base64.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public final String getKey() {
        return key;
    }

    // Identifiant du media : sa cle une fois enregistre, avant cela le sien propre (nom des copies de ses fichiers)
    public final String getId() {
        // Before setKey, two calls return the same UUID because id is final; after setKey("42")
        // the result is "42", and setting the key back to null brings back the original UUID.
        return key != null ? key : id;
    }

    // Identifiant donne par la base au premier enregistrement
    public final void setKey(String key) {
        // Names built from getId before this call use the UUID and no longer match getId
        // afterwards.
        this.key = key;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Returns diffusionType; this class stores no size in bytes.
     */
    public final int getSizeBytes() {
        return diffusionType;
    }

    /**
     * Writes diffusionType, the value the tablet copy reads from getDiffusionType.
     */
    public final void setSizeBytes(int diffusionType) {
        this.diffusionType = diffusionType;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Date getStartDate() {
        return startDate;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final int getRuntime() {
        return runtime;
    }

    public final void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public final String getMediaPath() {
        return mediaPath;
    }

    public final void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public final String getAssetPath() {
        return assetPath;
    }

    public final String getKeyPath() {
        return keyPath;
    }

    public final void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public final String getMediaFile() {
        return mediaFile;
    }

    public final void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public final String getPosterMd5() {
        return posterMd5;
    }

    /**
     * Returns the small poster md5.
     */
    public final String getProducer() {
        return smallPosterMd5;
    }

    /**
     * Returns the trailer md5.
     */
    public final String getStudio() {
        return trailerMd5;
    }

    /**
     * Returns the audio file md5.
     */
    public final String getBitrate() {
        return audioMd5;
    }

    public final void setPosterMd5(String posterMd5) {
        this.posterMd5 = posterMd5;
    }

    public final void setProducer(String smallPosterMd5) {
        this.smallPosterMd5 = smallPosterMd5;
    }

    public final void setStudio(String trailerMd5) {
        this.trailerMd5 = trailerMd5;
    }

    public final void setBitrate(String audioMd5) {
        this.audioMd5 = audioMd5;
    }

    public final String getStoryline() {
        return storyline;
    }

    public final void setStoryline(String storyline) {
        this.storyline = storyline;
    }

    public final String getDirector() {
        return director;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final String getRating() {
        return rating;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns the text the tablet copy decoded from getAge.
     */
    public final String getKdmPath() {
        return kdmPath;
    }

    public final String getCast() {
        return cast;
    }

    public final void setCast(String cast) {
        this.cast = cast;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final String getVisa() {
        return visa;
    }

    public final void setVisa(String visa) {
        this.visa = visa;
    }

    public final String getYear() {
        return year;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public final String getCplId() {
        return cplId;
    }

    public final void setCplId(String cplId) {
        this.cplId = cplId;
    }

    /**
     * True only when the tablet copy reported DCP or SPL links; false for any media built by the
     * other two constructors.
     */
    public final boolean getDubbed() {
        return dubbed;
    }

    public final String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    // Identifiant CineMedia (CDS) du film, rendu par getSubtitleLanguage
    public final void setIdFilmCds(String idFilmCds) {
        this.subtitleLanguage = idFilmCds;
    }

    public final String getContentProvider() {
        return contentProvider;
    }

    public final void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public final Calendar getReleaseCalendar() {
        return releaseCalendar;
    }

    public final void setReleaseCalendar(Calendar releaseCalendar) {
        this.releaseCalendar = releaseCalendar;
    }

    /**
     * Returns the stored vector itself, possibly null, so changes made by the caller change this
     * media's list.
     */
    public final Vector<Composition2> getCplEntries() {
        return cplEntries;
    }

    public final void setCplEntries(Vector<Composition2> cplEntries) {
        this.cplEntries = cplEntries;
    }

    public final Vector<ChannelItem> getSplEntries() {
        return splEntries;
    }

    public final void setSplEntries(Vector<ChannelItem> splEntries) {
        this.splEntries = splEntries;
    }

    public final Vector<PlaylistEntry2> getTicketingInfos() {
        return ticketingInfos;
    }

    public final void setTicketingInfos(Vector<PlaylistEntry2> ticketingInfos) {
        this.ticketingInfos = ticketingInfos;
    }

    public final Image getThumbnail() {
        return thumbnail;
    }

    /**
     * A null or empty folder gives false, while " " counts as a folder since nothing trims it.
     */
    public final boolean hasFolder() {
        return folder != null && !folder.isEmpty();
    }

    public final String getFolder() {
        return folder;
    }

    // Un son est repris tel quel quand c'est deja un fichier mp3
    public final boolean isMp3Audio() {
        // The test ignores case: "jingle.MP3" gives true, "jingle.wav" false, and a null mediaFile
        // false.
        return mediaFile != null && mediaFile.toLowerCase().endsWith(".mp3");
    }

    // Vrai pour un media enregistre (avec un identifiant) qui a au moins un fichier
    public final boolean hasMediaAndKey() {
        // The small poster path is not among the files checked: a media with a key and only
        // assetPath gives false, as does any media whose key is still null.
        return key != null && (mediaPath != null || keyPath != null || mediaFile != null);
    }

    @Override
    public String toString() {
        // Returns the title, which is null when none was given.
        return displayName;
    }
}
