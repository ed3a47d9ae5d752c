/*
 * Pairs a media with its position in a playlist and a numeric id; the media is converted from the
 * tablet service form when the slot is built.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

/**
 * Un media place dans une playlist multimedia, a une position donnee.
 */
public class MediaSlot {

    private MediaInfo media;
    private int position;
    private int id;

    public MediaSlot() {
    }

    public MediaSlot(MediaInfosTMS media, int position, int id) {
        // A null source gives a null media instead of failing; otherwise the MediaInfo copy
        // decodes its texts.
        this.media = media == null ? null : new MediaInfo(media);
        this.position = position;
        this.id = id;
    }

    public final MediaInfo getMedia() {
        return media;
    }

    public final void setMedia(MediaInfo media) {
        this.media = media;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public final int getId() {
        return id;
    }

}
