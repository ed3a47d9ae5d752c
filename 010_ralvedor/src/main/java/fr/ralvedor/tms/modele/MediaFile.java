package fr.ralvedor.tms.modele;

/**
 * A file attached to a media: the media's id, the file's reference (the stored value) and the
 * kind of file (ba, pa, ga or audio), plus the type number it is filed under.
 */
public class MediaFile {

    private String id;
    private String value;
    private String kind;
    private byte type;

    public MediaFile(String id, String value, String kind) {
        this.id = id;
        this.value = value;
        this.kind = kind;
    }

    public final String getId() {
        return id;
    }

    public final String getValue() {
        return value;
    }

    public final String getKind() {
        return kind;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte type) {
        this.type = type;
    }
}
