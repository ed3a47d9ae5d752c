/*
 * Holds one display layout as plain fields with getters and setters. The database id is written
 * through setTimestamp and read through getTimestampUnused, and region placements live in a map of
 * Rectangle2 keyed by string. Nothing in this class checks that the map, the keys set and the XML
 * code agree.
 */
package fr.ralvedor.tms.modele;

import java.util.HashMap;
import java.util.Set;

/**
 * Un modele d'affichage (layout) importe d'un CMS d'affichage dynamique : nom, etiquette, presence
 * d'une horloge (enabled), ordre, specificite, proprietaire, fond, description, capture, medias
 * utilises (tags) et regions (keys), contenu XML (code) et identifiant en base.
 */
public class ProgramEntry {

    private String name;
    private String label;
    private boolean enabled;
    /**
     * height, width and count are boxed and stay null until set, so callers that unbox them must
     * check for null first.
     */
    private Integer height;
    private Integer width;
    private Integer count;
    private String summary;
    private String path;
    private String title;
    private Set<String> tags;
    private Set<String> keys;
    private String code;
        /**
         * Starts as an empty map so entries can be put without a null check; setRectangles can
         * still replace it with null, and getRectangles returns the map itself, so callers change
         * this layout's regions directly.
         */
        private HashMap<String, Rectangle2> rectangles = new HashMap<String, Rectangle2>();
    /**
     * Stays 0 until setTimestamp writes it; no accessor carries the name id.
     */
    private long id;  // identifiant en base


    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final Integer getHeight() {
        return height;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    public final Integer getWidth() {
        return width;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final Integer getCount() {
        return count;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public final Set<String> getTags() {
        return tags;
    }

    public final void setKeys(Set<String> keys) {
        this.keys = keys;
    }

    public final Set<String> getKeys() {
        return keys;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * Writes the database id despite its name.
     */
    public final void setTimestamp(long id) {
        this.id = id;
    }

    public final HashMap<String, Rectangle2> getRectangles() {
        return rectangles;
    }

    public final void setRectangles(HashMap<String, Rectangle2> rectangles) {
        this.rectangles = rectangles;
    }

    /**
     * Returns the database id, the value last given to setTimestamp, or 0 if it was never called.
     */
    public final long getTimestampUnused() {
        return id;
    }
}
