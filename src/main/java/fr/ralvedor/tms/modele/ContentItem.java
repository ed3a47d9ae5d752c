/*
 * A plain mutable holder of thirteen strings and four ints, created with the implicit no-argument
 * constructor and filled through its setters. Each getter returns exactly what the last setter
 * stored; nothing is checked, copied or derived. Every accessor is final, so a subclass may add
 * state but cannot change how these values are read or written.
 */
package fr.ralvedor.tms.modele;

/**
 * Style d'un afficheur de hall, par salle : pour le film, les autres informations, la prochaine
 * seance et le defilement, les couleurs de fond et de texte (encodees), la taille et la police.
 */
public class ContentItem {

    /**
     * Until set, every String field reads back as null and every int field (rank, width, index,
     * count) as 0, so code reading an item that was never filled gets null rather than empty text.
     */
    private String id;
    private String code;
    private String name;
    private int rank;
    private String link;
    private String summary;
    private String title;
    /**
     * Starts at 0, unlike ConnectionConfig.width, which starts at 36, so an item never filled
     * reports a size of 0 rather than a layout default.
     */
    private int width;
    private String kind;
    private String image;
    private String category;
    private int index;
    private String tag;
    private String path;
    private String source;
    private int count;
    private String note;


    /**
     * Setters accept any value, including null strings or negative numbers, and silently overwrite
     * the previous one; no listener is told of the change.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getRank() {
        return rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final String getKind() {
        return kind;
    }

    public final void setKind(String kind) {
        this.kind = kind;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
