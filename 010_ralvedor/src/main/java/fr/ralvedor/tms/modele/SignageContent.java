package fr.ralvedor.tms.modele;

import java.util.Date;

/**
 * Contenu d'affichage dynamique : identifiant, nom, dossier, zone, valeur, format, categorie, type,
 * periode de diffusion et fichiers (bande annonce, petite et grande affiche, son).
 */
public class SignageContent {

    private String startDate;
    private String endDate;
    private String name;
    private String folder;
    private String id;
    private String zone;
    private String value;
    private String format;
    private String category;
    private String baPath;
    private String paPath;
    private String gaPath;
    private String audioPath;
    private int type;


    public final String getStartDate() {
        return startDate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getName() {
        return name;
    }

    public final String getFolder() {
        return folder;
    }

    public final String getId() {
        return id;
    }

    public final String getZone() {
        return zone;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final String getFormat() {
        return format;
    }

    public final String getCategory() {
        return category;
    }

    public final String getBaPath() {
        return baPath;
    }

    public final String getPaPath() {
        return paPath;
    }

    public final String getGaPath() {
        return gaPath;
    }

    public final String getAudioPath() {
        return audioPath;
    }

    public final int getType() {
        return type;
    }

    // Valeurs (md5) des fichiers enregistres : bande annonce, petite et grande affiche, son
    private String baValue;
    private String paValue;
    private String gaValue;
    private String audioValue;

    public final void setBaValue(String baValue) {
        this.baValue = baValue;
    }

    public final void setPaValue(String paValue) {
        this.paValue = paValue;
    }

    public final void setGaValue(String gaValue) {
        this.gaValue = gaValue;
    }

    public final void setAudioValue(String audioValue) {
        this.audioValue = audioValue;
    }

    public final String getBaValue() {
        return baValue;
    }

    public final String getPaValue() {
        return paValue;
    }

    public final String getGaValue() {
        return gaValue;
    }

    public final String getAudioValue() {
        return audioValue;
    }
}
