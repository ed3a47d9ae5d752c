/*
 * Holds one region of a display design as mutable fields, built either from a name, area name and
 * type alone or from an area received from the tablet service, whose text fields are decoded on
 * the way in. After construction every field except name, areaName and type can be changed through
 * its setter. Regions sort by name while toString shows the area name, so a sorted list is
 * displayed by its area names.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.LayoutArea;

/**
 * Une region d'un design d'afficheur : son nom, son titre (nom de zone), son type (carton, film,
 * video, multimedia, ...), son contenu et le HTML superpose, la salle dont elle montre la
 * programmation, la fenetre de semaines et le nombre de medias a prendre, la duree d'un carton et
 * les transitions d'entree et de sortie.
 */
public class LayoutRegion implements Comparable<LayoutRegion> {

    private String name;
    private String areaName;
    private String type;
    private String value;
    private boolean automatic;
    private int startWeekOffset;
    private int endWeekOffset;
    private int maxMedias;
    private int startIndex;
    private String auditoriumId;
    private long insertDuration;
    private String inTransition;
    private int inTransitionDuration;
    private String outTransition;
    private int outTransitionDuration;
    private String tmsValue;

    /**
     * The short form leaves everything else at its default: value, auditoriumId, both transitions
     * and tmsValue are null, automatic is false, and every offset, count and duration is zero.
     */
    public LayoutRegion(String name, String areaName, String type) {
        this.name = name;
        this.areaName = areaName;
        this.type = type;
    }

    // Copie recue du service des tablettes : valeurs et transitions y sont encodees en Base64
    public LayoutRegion(LayoutArea area) {
        // The name, areaName, type and auditoriumId are copied as received, and only value, the
        // two transitions and tmsValue go through decode.
        this(area.getName(), area.getAreaName(), area.getType());
        this.value = decode(area.getValue());
        this.automatic = area.isAutomatic();
        // The week offsets, maxMedias and startIndex are copied without range checks, so a start
        // offset beyond the end offset is kept as is.
        this.startWeekOffset = area.getStartWeekOffset();
        this.endWeekOffset = area.getEndWeekOffset();
        this.maxMedias = area.getMaxMedias();
        this.startIndex = area.getStartIndex();
        this.auditoriumId = area.getAuditoriumId();
        this.insertDuration = area.getInsertDuration();
        this.inTransition = decode(area.getInTransition());
        this.inTransitionDuration = area.getInTransitionDuration();
        this.outTransition = decode(area.getOutTransition());
        this.outTransitionDuration = area.getOutTransitionDuration();
        this.tmsValue = decode(area.getTmsValue());
    }

    /**
     * Decodes Base64 text with UTF-8 as the text encoding. Null stays null, and on any exception
     * the input comes back unchanged, so text that is not valid Base64 passes through as received
     * rather than failing the constructor.
     */
    private static String decode(String encoded) {
        try {
            return encoded == null ? null : com.Ostermiller.util.Base64.decode(encoded, "UTF-8");
        } catch (Exception e) {
            return encoded;
        }
    }

    public final String getName() {
        return name;
    }

    public final String getAreaName() {
        return areaName;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final boolean isAutomatic() {
        return automatic;
    }

    public final void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public final int getStartWeekOffset() {
        return startWeekOffset;
    }

    public final void setStartWeekOffset(int startWeekOffset) {
        this.startWeekOffset = startWeekOffset;
    }

    public final int getEndWeekOffset() {
        return endWeekOffset;
    }

    public final void setEndWeekOffset(int endWeekOffset) {
        this.endWeekOffset = endWeekOffset;
    }

    public final int getMaxMedias() {
        return maxMedias;
    }

    public final void setMaxMedias(int maxMedias) {
        this.maxMedias = maxMedias;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final String getAuditoriumId() {
        return auditoriumId;
    }

    public final void setAuditoriumId(String auditoriumId) {
        this.auditoriumId = auditoriumId;
    }

    public final long getInsertDuration() {
        return insertDuration;
    }

    public final void setInsertDuration(long insertDuration) {
        this.insertDuration = insertDuration;
    }

    public final String getInTransition() {
        return inTransition;
    }

    public final void setInTransition(String inTransition) {
        this.inTransition = inTransition;
    }

    public final int getInTransitionDuration() {
        return inTransitionDuration;
    }

    public final void setInTransitionDuration(int inTransitionDuration) {
        this.inTransitionDuration = inTransitionDuration;
    }

    public final String getOutTransition() {
        return outTransition;
    }

    public final void setOutTransition(String outTransition) {
        this.outTransition = outTransition;
    }

    public final int getOutTransitionDuration() {
        return outTransitionDuration;
    }

    public final void setOutTransitionDuration(int outTransitionDuration) {
        this.outTransitionDuration = outTransitionDuration;
    }

    public final String getTmsValue() {
        return tmsValue;
    }

    public final void setTmsValue(String tmsValue) {
        this.tmsValue = tmsValue;
    }

    // Les regions sont classees par nom
    @Override
    public int compareTo(LayoutRegion other) {
        // A null name sorts as an empty string, so it ties with an empty name and comes before any
        // other. String.compareTo compares UTF-16 code units, so the order is case-sensitive and
        // "Zone" sorts before "affiche".
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        // Two regions with the same name return 0 while equals, which is not overridden, still
        // compares identity, so a sorted set or map keyed on regions keeps only one of them.
        return mine.compareTo(theirs);
    }

    @Override
    public String toString() {
        // Returns null when the area name is null.
        return areaName;
    }
}
