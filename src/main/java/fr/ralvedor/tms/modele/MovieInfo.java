package fr.ralvedor.tms.modele;

/**
 * Style of the hall display (AfficheurHall), edited by AfficheurConfiguration and kept as JSON by
 * HypervisorDao.get/saveCinemaDisplayConfig. The field names are recycled: colours are encoded
 * strings (HypervisorDao.encodeColor), sizes are font points.
 */
public class MovieInfo {
    /** Background colour of the header (logo, cinema name, clock) and fill of the clock box. */
    private String subtitle;
    /** Text colour of the header. */
    private String genre;
    /** Font size of the cinema name. */
    private int duration;
    /** Background colour of the scrolling banner. */
    private String director;
    /** Text colour of the scrolling banner. */
    private String actors;
    /** Font size of the scrolling banner. */
    private int year;
    /** Background colour of the room rows. */
    private String rating;
    /** Text colour of the room rows and of the clock. */
    private String trailer;
    /** Colour of the room numbers. */
    private String language;
    /** Border colour of the room rows and of the clock box. */
    private String url;
    /** First gradient colour of the room rows. */
    private String poster;
    /** Second gradient colour of the room rows, and page background. */
    private String synopsis;
    /** Whether each room row takes the colours of its room display style. */
    private boolean favorite;

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getDirector() {
        return director;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final String getActors() {
        return actors;
    }

    public final void setActors(String actors) {
        this.actors = actors;
    }

    public final int getYear() {
        return year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final String getRating() {
        return rating;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getTrailer() {
        return trailer;
    }

    public final void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPoster() {
        return poster;
    }

    public final void setPoster(String poster) {
        this.poster = poster;
    }

    public final String getSynopsis() {
        return synopsis;
    }

    public final void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
