/*
 * Holds the state of one media item as plain fields with getters and setters and no checks between
 * them. Either constructor leaves the unset fields at their defaults: duration 0, ready and
 * cancelled false, and the rest null.
 */
package fr.ralvedor.tms.modele;

/**
 * Un media trouve ou a importer (affichage dynamique, mediatheque) : libelle, description, vignette,
 * url, chemin local, position, nombre, duree, et son etat (pret, annule).
 */
public class MediaItem {

    private long duration;
    private String description;
    private String thumbnail;
    private String url;
    private String path;
    /**
     * position and count are boxed, so they can be null when unknown; unboxing a null one into a
     * long or int throws NullPointerException, while duration always has a value, 0 by default.
     */
    private Long position;
    private String label;
    /**
     * ready and cancelled are separate flags, and nothing in this class stops both from being true
     * at once.
     */
    private boolean ready;
    private Integer count;
    private boolean cancelled;

    private String id;

    public MediaItem() {
    }

    public MediaItem(String id, String label) {
        this.id = id;
        this.label = label;
    }


    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setPosition(Long position) {
        this.position = position;
    }

    public final Long getPosition() {
        return position;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final Integer getCount() {
        return count;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
