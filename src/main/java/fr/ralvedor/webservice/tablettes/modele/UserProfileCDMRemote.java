package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.Coded;

import java.util.ArrayList;

/**
 * Profil utilisateur CDM Remote
 */
public class UserProfileCDMRemote implements Coded {
    // Donnees
    private int intId;
    private String strProfileName;
    /**
     * The auditorium code defaults to 0 and is not checked against any list of screens.
     */
    private int intAuditorium;
    /**
     * Unlike the mobile profile, every flag here starts false, so a new remote profile grants no
     * control until setters enable it.
     */
    private boolean bShutter;
    private boolean bLamp;
    private boolean bVolume;
    private boolean bMute;
    /**
     * Starts at 0.0f, and no range check is applied on set.
     */
    private float fVolumeMax;
    private boolean bScreenLight;
    /**
     * The macro strings start null and are stored as given.
     */
    private String strScreenLightOn;
    private String strScreenLightOff;
    /**
     * The master auditorium-light flag and the 0, 50 and 100 level flags are independent; setting
     * one does not change the others.
     */
    private boolean bAuditoriumLight;
    private boolean bAuditoriumLight0;
    private boolean bAuditoriumLight50;
    private boolean bAuditoriumLight100;
    private String strAuditoriumLight0Macros;
    private String strAuditoriumLight50Macros;
    private String strAuditoriumLight100Macros;
    private boolean bForwardRewind;
    /**
     * The lists start null, not empty, so callers must check for null before iterating.
     */
    private ArrayList<UserProfileCDMRemoteAutomation> listMacros;
    private ArrayList<Integer> listImageFormats;
    private ArrayList<Integer> listSoundFormats;
    private ArrayList<String> listPlaylists;

    /**
     * Constructeur valorisé par défaut
     *
     * @param intCode        (int) Code du profil utilisateur CDM Remote
     * @param strName        (String) Nom du profil utilisateur CDM Remote
     */
    public UserProfileCDMRemote(final int intCode, final String strName) {
        // The code is not checked. UserAccount treats code 0 as no remote access for users other
        // than Admin and Service.
        intId = intCode;
        strProfileName = strName;
    }

    /**
     * Getter
     *
     * @return (int) code
     */
    @Override
    public final int getCode() {
        return intId;
    }

    /**
     * Getter
     *
     * @return (String) nom du profil
     */
    @Override
    public final String getName() {
        return strProfileName;
    }

    /**
     * Getter
     *
     * @return (int) Code salle de projection
     */
    public final int getAuditorium() {
        return intAuditorium;
    }

    /**
     * Setter
     *
     * @param intScreenId (int) Code salle de projection
     */
    public final void setAuditorium(final int intScreenId) {
        intAuditorium = intScreenId;
    }

    /**
     * Getter
     *
     * @return (boolean) Volet
     */
    public final boolean getShutter() {
        return bShutter;
    }

    /**
     * Setter
     *
     * @param isShutter (boolean) Volet
     */
    public final void setShutter(final boolean isShutter) {
        bShutter = isShutter;
    }

    /**
     * Getter
     *
     * @return (boolean) Lampe
     */
    public final boolean getLamp() {
        return bLamp;
    }

    /**
     * Setter
     *
     * @param isLamp (boolean) Lampe
     */
    public final void setLamp(final boolean isLamp) {
        bLamp = isLamp;
    }

    /**
     * Getter
     *
     * @return (boolean) Volume
     */
    public final boolean getVolume() {
        return bVolume;
    }

    /**
     * Setter
     *
     * @param isVolume (boolean) Volume
     */
    public final void setVolume(final boolean isVolume) {
        bVolume = isVolume;
    }

    /**
     * Getter
     *
     * @return (boolean) Mute
     */
    public final boolean getMute() {
        return bMute;
    }

    /**
     * Setter
     *
     * @param isMute (boolean) Mute
     */
    public final void setMute(final boolean isMute) {
        bMute = isMute;
    }

    /**
     * Getter
     *
     * @return (float) Volume maximum autorisé
     */
    public final float getVolumeMax() {
        return fVolumeMax;
    }

    /**
     * Setter
     *
     * @param floatVolume (float) Volume maximum autorisé
     */
    public final void setVolumeMax(final float floatVolume) {
        fVolumeMax = floatVolume;
    }

    /**
     * Getter
     *
     * @return (boolean) Luminosité écran
     */
    public final boolean getScreenLight() {
        return bScreenLight;
    }

    /**
     * Setter
     *
     * @param isScreenLight (boolean) Luminosité écran
     */
    public final void setScreenLight(final boolean isScreenLight) {
        bScreenLight = isScreenLight;
    }

    /**
     * Getter
     *
     * @return (String) Macro équipements qui allument l'écran
     */
    public final String getScreenLightOn() {
        return strScreenLightOn;
    }

    /**
     * Setter
     *
     * @param strOn (String) Macro équipements qui allument l'écran
     */
    public final void setScreenLightOn(final String strOn) {
        strScreenLightOn = strOn;
    }

    /**
     * Getter
     *
     * @return (String) Macro équipements qui éteignent l'écran
     */
    public final String getScreenLightOff() {
        return strScreenLightOff;
    }

    /**
     * Setter
     *
     * @param strOff (String) Macro équipements qui éteignent l'écran
     */
    public final void setScreenLightOff(final String strOff) {
        strScreenLightOff = strOff;
    }

    /**
     * Getter
     *
     * @return (boolean) Luminosité salle de projection
     */
    public final boolean getAuditoriumLight() {
        return bAuditoriumLight;
    }

    /**
     * Setter
     *
     * @param isAuditoriumLight (boolean) Luminosité salle de projection
     */
    public final void setAuditoriumLight(final boolean isAuditoriumLight) {
        bAuditoriumLight = isAuditoriumLight;
    }

    /**
     * Getter
     *
     * @return (boolean) Salle de projection éteinte
     */
    public final boolean getAuditoriumLight0() {
        return bAuditoriumLight0;
    }

    /**
     * Setter
     *
     * @param isAuditoriumLight0 (boolean) Salle de projection éteinte
     */
    public final void setAuditoriumLight0(final boolean isAuditoriumLight0) {
        bAuditoriumLight0 = isAuditoriumLight0;
    }

    /**
     * Getter
     *
     * @return (boolean) Salle de projection à 50%
     */
    public final boolean getAuditoriumLight50() {
        return bAuditoriumLight50;
    }

    /**
     * Setter
     *
     * @param isAuditoriumLight50 (boolean) Salle de projection à 50%
     */
    public final void setAuditoriumLight50(final boolean isAuditoriumLight50) {
        bAuditoriumLight50 = isAuditoriumLight50;
    }

    /**
     * Getter
     *
     * @return (boolean) Salle de projection à 100%
     */
    public final boolean getAuditoriumLight100() {
        return bAuditoriumLight100;
    }

    /**
     * Setter
     *
     * @param isAuditoriumLight100 (boolean) Salle de projection à 100%
     */
    public final void setAuditoriumLight100(final boolean isAuditoriumLight100) {
        bAuditoriumLight100 = isAuditoriumLight100;
    }

    /**
     * Getter
     *
     * @return (String) Macros salle de projection éteinte
     */
    public final String getAuditoriumLight0Macros() {
        return strAuditoriumLight0Macros;
    }

    /**
     * Setter
     *
     * @param strLight0 (String) Macros salle de projection éteinte
     */
    public final void setAuditoriumLight0Macros(final String strLight0) {
        strAuditoriumLight0Macros = strLight0;
    }

    /**
     * Getter
     *
     * @return (String) Macros salle de projection à 50%
     */
    public final String getAuditoriumLight50Macros() {
        return strAuditoriumLight50Macros;
    }

    /**
     * Setter
     *
     * @param strLight50 (String) Macros salle de projection à 50%
     */
    public final void setAuditoriumLight50Macros(final String strLight50) {
        strAuditoriumLight50Macros = strLight50;
    }

    /**
     * Getter
     *
     * @return (String) Macros salle de projection à 100%
     */
    public final String getAuditoriumLight100Macros() {
        return strAuditoriumLight100Macros;
    }

    /**
     * Setter
     *
     * @param strLight100 (String) Macros salle de projection à 100%
     */
    public final void setAuditoriumLight100Macros(final String strLight100) {
        strAuditoriumLight100Macros = strLight100;
    }

    /**
     * Getter
     *
     * @return (boolean) Avance / retour rapide
     */
    public final boolean getForwardRewind() {
        return bForwardRewind;
    }

    /**
     * Setter
     *
     * @param isForwardRewind (boolean) Avance / retour rapide
     */
    public final void setForwardRewind(final boolean isForwardRewind) {
        bForwardRewind = isForwardRewind;
    }

    /**
     * Getter
     *
     * @return (ArrayList<UserProfileCDMRemoteAutomation>) Macros ajoutées
     */
    public final ArrayList<UserProfileCDMRemoteAutomation> getMacros() {
        // Returns the stored list itself, so changes made by the caller change this profile.
        return listMacros;
    }

    /**
     * Setter
     *
     * @param macros (ArrayList<UserProfileCDMRemoteAutomation>) Macros ajoutées
     */
    public final void setMacros(final ArrayList<UserProfileCDMRemoteAutomation> macros) {
        // Keeps the caller's list reference, so later changes to that list show through here. Null
        // is accepted.
        listMacros = macros;
    }

    /**
     * Getter
     *
     * @return (ArrayList<Integer>) Formats d'image
     */
    public final ArrayList<Integer> getImageFormats() {
        return listImageFormats;
    }

    /**
     * Setter
     *
     * @param imageFormats (ArrayList<Integer>) Formats d'image
     */
    public final void setImageFormats(final ArrayList<Integer> imageFormats) {
        listImageFormats = imageFormats;
    }

    /**
     * Getter
     *
     * @return (ArrayList<Integer>) Formats de son
     */
    public final ArrayList<Integer> getSoundFormats() {
        return listSoundFormats;
    }

    /**
     * Setter
     *
     * @param soundFormats (ArrayList<Integer>) Formats de son
     */
    public final void setSoundFormats(final ArrayList<Integer> soundFormats) {
        listSoundFormats = soundFormats;
    }

    /**
     * Getter
     *
     * @return (ArrayList<String>) Playlists
     */
    public final ArrayList<String> getPlaylists() {
        return listPlaylists;
    }

    /**
     * Setter
     *
     * @param playlists (ArrayList<String>) Playlists
     */
    public final void setPlaylists(final ArrayList<String> playlists) {
        listPlaylists = playlists;
    }

    /**
     * To string
     *
     * @return (String) nom du profil
     */
    @Override
    public String toString() {
        // Null when the profile was built with a null name.
        return strProfileName;
    }

}
