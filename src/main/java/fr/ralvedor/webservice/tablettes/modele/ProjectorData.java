package fr.ralvedor.webservice.tablettes.modele;

import java.util.HashMap;
import java.util.Vector;

/**
 * Status of one projector. Text fields start as "" and remote-access fields as null, so a text
 * getter returns null only if null was passed in.
 */
public class ProjectorData {

    private String strModele = "";
    private String strMarque = "";
    private String strAdresseIP = "";
    private int id;
    private int codeSalle;
    private Vector<String> vErreurEnCour;
    private boolean blnIsProjecteurAllume, blnEtatConnecte;
    private boolean blnIsVoletOuvert;
    private boolean blnIsLampeAllume;
    /**
     * Channel numbering starts at 1 here; getChannelName looks this number up in mapChannel.
     */
    private int channelActif = 1;
    /**
     * Null until setChannelMap is called; getChannelName needs it set.
     */
    private HashMap<Integer, String> mapChannel;
    /**
     * Readings are kept as strings, so no unit or numeric range is checked here.
     */
    private String strTemperatureInside = "",
            strTemperatureDmdR = "",
            strTemperatureDmdG = "",
            strTemperatureDmdB = "",
            strTemperatureExhaust = "",
            strDureeDeVieLampeRestante = "",
            strDureeDeVieLampe = "",
            strDureeUtilisationLampe = "",
            strNumeroSerie = "",
            strModeleLampe = "",
            strNumeroSerieLampe = "",
            strCertificat = "";
    private int coolDown;
    /**
     * Starts empty; setErrors replaces it by reference, so a null argument makes getErrors return
     * null.
     */
    private Vector<String> vErreur = new Vector<String>();
    private int numeroEquipementDansSalle;
    private String strAccesDistantProjecteurMotPasseVNC = null;
    private String strAccesDistantProjecteurLoginHTTP = null;
    private String strAccesDistantProjecteurMotPasseHTTP = null;
    /**
     * Remote access is off by default, and the credentials stay null until set.
     */
    private boolean blnAccesDistantProjecteur = false;
    private String strAccesDistantProjecteurProtocole = null;
    /**
     * Zero until set; no unit is applied or converted here.
     */
    private long lngDateAllumageLampe = 0;
    private long lngDateExtinctionLampe = 0;

    /**
     * Création d'une représentation d'un projecteur numérique.
     * 
     * @param strMarque marque du projecteur
     * @param strModele modèle du projecteur
     * @param strAdresseIP adresse IP du projecteur
     * @param pId identifiant du projecteur dans le TMS
     */
    public ProjectorData(final String strMarque, final String strModele,
                         final String strAdresseIP, final int pId) {
        // These replace the "" defaults, so a null argument leaves the field null.
        this.strMarque = strMarque;
        this.strModele = strModele;
        this.strAdresseIP = strAdresseIP;
        id = pId;
    }


    /**
     * Mise à jour du numéro d'équipement dans la salle.
     * 
     * @param pNumeroEquipementDansSalle numéro dans la salle
     */
    public final void setEquipmentNumberInRoom(final int pNumeroEquipementDansSalle) {
        // ProjectorAction refers to this number to pick the projector in a room; it is 0 until
        // set.
        numeroEquipementDansSalle = pNumeroEquipementDansSalle;
    }

    /**
     * Obtention du numéro d'équipement dans la salle.
     * 
     * @return numéro dans la salle
     */
    public final int getEquipmentNumberInRoom() {

        return numeroEquipementDansSalle;

    }

    /**
     * Obtention de l'état de la connexion au projecteur.
     * 
     * @return Etat de la connexion au projecteur
     */
    public final boolean isConnected() {
        return blnEtatConnecte;
    }

    /**
     * Mise à jour de l'état de la connexion au projecteur.
     * 
     * @param blnEtatConnecte
     *            Etat de la connexion au projecteur
     */
    public final void setConnected(final boolean blnEtatConnecte) {
        // The connection flag is independent of the power, lamp and shutter flags; no setter here
        // updates another.
        this.blnEtatConnecte = blnEtatConnecte;
    }

    /**
     * Obtention du modèle du projecteur.
     * 
     * @return Modèle du projecteur
     */
    public final String getModel() {
        return strModele;
    }

    public final void setRoomCode(final int codeSalle) {
        this.codeSalle = codeSalle;
    }

    /**
     * Obtention de la marque du projecteur.
     * 
     * @return Marque du projecteur
     */
    public final String getBrand() {
        return strMarque;
    }

    /**
     * Obtention de l'identifiant du projecteur dans le TMS.
     * 
     * @return Identifiant du projecteur
     */
    public final int getId() {
        return id;
    }

    /**
     * Obtention de l'adresse IP du projecteur sur le réseau.
     * 
     * @return Adresse IP du projecteur
     */
    public final String getIpAddress() {
        return strAdresseIP;
    }

    /**
     * Obtention la liste des erreurs en cours sur le projecteur.
     * 
     * @return Liste des erreurs en cours sur le projecteur
     */
    public final Vector<String> getErrorsInProgress() {

        return vErreurEnCour;
    }

    /**
     * Méthode indiquant l'état du projecteur (allumé ou éteint).
     *
     * @return boolean
     */
    public final boolean isProjectorOn() {
        return blnIsProjecteurAllume;
    }

    /**
     * Mise à jour de la variable d'état du projecteur
     * @param pBlnIsProjecteurAllume Etat du projecteur (allumé ou éteint)
     */
    public final void setProjectorOn(final boolean pBlnIsProjecteurAllume) {
        blnIsProjecteurAllume = pBlnIsProjecteurAllume;
    }

    /**
     * Méthode indiquant l'état de la lampe du projecteur (allumé ou éteint).
     * 
     * @return boolean
     */
    public final boolean isLampOn() {
        return blnIsLampeAllume;
    }

    /**
     * Mise à jour de la variable d'état de la lampe du projecteur
     * @param pBlnIsLampeAllume Etat de la lampe du projecteur (allumé ou éteint)
     */
    public final void setLampOn(final boolean pBlnIsLampeAllume) {
        blnIsLampeAllume = pBlnIsLampeAllume;
    }

    /**
     * Méthode indiquant l'état du volet mécanique (ouvert ou fermé).
     * 
     * @return boolean état du volet mécanique
     */
    public final boolean isShutterOpen() {
        return blnIsVoletOuvert;
    }

    /**
     * Mise à jour de la valeur de l'état du volet mécanique.
     * @param pBlnIsVoletOuvert état du volet mécanique
     */
    public final void setShutterOpen(final boolean pBlnIsVoletOuvert) {
        blnIsVoletOuvert = pBlnIsVoletOuvert;
    }

    /**
     * Obtention du numéro du channel actuellement activé.
     * @return Numéro du channel.
     */
    public final int getActiveChannel() {
        return channelActif;
    }

    /**
     * Any int is accepted; it is not checked against the keys of mapChannel.
     */
    public final void setActiveChannel(final int pChannelActif) {
        channelActif = pChannelActif;
    }

    /**
     * Precondition: setChannelMap must have been called, or this throws NullPointerException.
     * Returns null when the active channel has no entry in the map.
     */
    public final String getChannelName() {
        return mapChannel.get(channelActif);
    }

    public final HashMap<Integer, String> getChannelMap() {

        return mapChannel;
    }

    /**
     * Stores the map itself, not a copy; later changes by the caller affect getChannelName.
     */
    public final void setChannelMap(final HashMap<Integer, String> pMapChannel) {
        mapChannel = pMapChannel;
    }

    /**
     * Setter du numéro de série
     *
     * @param pStrNumeroSerie Numéro de série du projecteur
     */
    public final void setSerialNumber(final String pStrNumeroSerie) {
        strNumeroSerie = pStrNumeroSerie;
    }

    /**
     * Geter du numéro de série
     *
     * @return Numéro de série du projecteur
     */
    public final String getSerialNumber() {
        return strNumeroSerie;
    }

    /**
     * Setter de la strModeleLampe
     *
     * @param pStrModeleLampe Modèle de la lampe du projecteur
     */
    public final void setLampModel(final String pStrModeleLampe) {
        strModeleLampe = pStrModeleLampe;
    }

    /**
     * Geter de la strModeleLampe
     *
     * @return Modèle de la lampe du projecteur
     */
    public final String getLampModel() {
        return strModeleLampe;
    }

    /**
     * Setter de la strNumeroSerieLampe
     *
     * @param pStrNumeroSerieLampe Numéro de série de la lampe du projecteur
     */
    public final void setLampSerialNumber(final String pStrNumeroSerieLampe) {
        strNumeroSerieLampe = pStrNumeroSerieLampe;
    }

    /**
     * Geter de la strNumeroSerieLampe
     *
     * @return Numéro de série de la lampe du projecteur
     */
    public final String getLampSerialNumber() {
        return strNumeroSerieLampe;
    }

    /**
     * Setter de la strCertificat du projecteur
     *
     * @param pStrCertificat Certificat du projecteur
     */
    public final void setCertificate(final String pStrCertificat) {
        // Kept as a plain string; no parsing or check of the certificate is done here.
        strCertificat = pStrCertificat;
    }

    /**
     * Geter de la strCertificat du projecteur
     *
     * @return Certificat du projecteur
     */
    public final String getCertificate() {
        return strCertificat;
    }


    /**
     * Setter de la strDureeDeVieLampeRestante du projecteur
     *
     * @param pStrDureeDeVieLampeRestante Durée de vie restante de la lampe du projecteur
     */
    public final void setRemainingLampLife(final String pStrDureeDeVieLampeRestante) {
        // Stored as text; nothing here derives it from getLampLife and getLampUsageDuration.
        strDureeDeVieLampeRestante = pStrDureeDeVieLampeRestante;
    }

    /**
     * Geter de la strDureeDeVieLampeRestante du projecteur
     *
     * @return Durée de vie restante de la lampe du projecteur
     */
    public final String getRemainingLampLife() {
        return strDureeDeVieLampeRestante;
    }

    /**
     * Setter de la strDureeDeVieLampe du projecteur
     *
     * @param pStrDureeDeVieLampe Durée de vie de la lampe du projecteur
     */
    public final void setLampLife(final String pStrDureeDeVieLampe) {
        strDureeDeVieLampe = pStrDureeDeVieLampe;
    }

    /**
     * Geter de la strDureeDeVieLampe du projecteur
     *
     * @return Durée de vie de la lampe du projecteur
     */
    public final String getLampLife() {
        return strDureeDeVieLampe;
    }

    /**
     * Setter de la strDureeUtilisationLampe du projecteur
     *
     * @param pStrDureeUtilisationLampe Durée d'utilisation de la lampe du projecteur
     */
    public final void setLampUsageDuration(final String pStrDureeUtilisationLampe) {
        strDureeUtilisationLampe = pStrDureeUtilisationLampe;
    }

    /**
     * Geter de la strDureeUtilisationLampe du projecteur
     *
     * @return Durée d'utilisation de la lampe du projecteur
     */
    public final String getLampUsageDuration() {
        return strDureeUtilisationLampe;
    }

    /**
     * Geter du cooldown du projecteur
     * 
     * @return Valeur du cooldown du projecteur
     */
    public final int getCoolDown() {
        return coolDown;
    }

    /**
     * Setter du cooldown du projecteur
     * 
     * @param pCoolDown Valeur du cooldown du projecteur
     */
    public final void setCoolDown(final int pCoolDown) {
        // No range is enforced; 0 is the value until set.
        coolDown = pCoolDown;
    }


    /**
     * Setter de la liste des erreurs
     * 
     * @param pErreurs Liste des erreurs
     */
    public final void setErrors(final Vector<String> pErreurs) {
        vErreur = pErreurs;
    }

    /**
     * Geter de la liste des erreurs
     * 
     * @return Liste des erreurs
     */
    public final Vector<String> getErrors() {
        return vErreur;
    }

    /**
     * Accesseur de l'information d'activation de l'accès distant
     * 
     * @return true si actif
     */
    public final boolean isRemoteAccess() {
        return blnAccesDistantProjecteur;
    }

    /**
     * Modificateur de l'information d'activation de l'accès distant
     * 
     * @param blnAccesDistant true si actif
     */
    public final void setRemoteAccess(final boolean blnAccesDistant) {
        // Only a flag: turning it on does not check that a protocol or credentials are set.
        blnAccesDistantProjecteur = blnAccesDistant;
    }

    /**
     * Modificateur de l'information du protocole d'accès distant
     * 
     * @param pStrAccesDistantProjecteurProtocole Protocole à utiliser
     */
    public final void setRemoteProtocol(final String pStrAccesDistantProjecteurProtocole) {
        // Any string is accepted; null or "" make getRemoteProtocol report "http".
        strAccesDistantProjecteurProtocole = pStrAccesDistantProjecteurProtocole;
    }

    /**
     * Accesseur du mot de passe VNC
     * 
     * @return Mot de passe VNC
     */
    public final String getRemoteVncPassword() {
        return strAccesDistantProjecteurMotPasseVNC;
    }

    /**
     * Modificateur du mot de passe VNC
     * 
     * @param pStrAccesDistantProjecteurMotPasseVNC Mot de passe VNC
     */
    public final void setRemoteVncPassword(final String pStrAccesDistantProjecteurMotPasseVNC) {
        // Stored and returned exactly as given, with no encoding.
        strAccesDistantProjecteurMotPasseVNC = pStrAccesDistantProjecteurMotPasseVNC;
    }

    /**
     * Accesseur du login HTTP
     * 
     * @return Login HTTP
     */
    public final String getRemoteHttpLogin() {
        return strAccesDistantProjecteurLoginHTTP;
    }

    /**
     * Modificateur du login HTTP
     * 
     * @param pStrAccesDistantProjecteurLoginHTTP Login HTTP
     */
    public final void setRemoteHttpLogin(final String pStrAccesDistantProjecteurLoginHTTP) {
        strAccesDistantProjecteurLoginHTTP = pStrAccesDistantProjecteurLoginHTTP;
    }

    /**
     * Accesseur du mot de passe HTTP
     * 
     * @return Mot de passe HTTP
     */
    public final String getRemoteHttpPassword() {
        return strAccesDistantProjecteurMotPasseHTTP;
    }

    /**
     * Modificateur du mot de passe HTTP
     * 
     * @param pStrAccesDistantProjecteurMotPasseHTTP Mot de passe HTTP
     */
    public final void setRemoteHttpPassword(final String pStrAccesDistantProjecteurMotPasseHTTP) {
        strAccesDistantProjecteurMotPasseHTTP = pStrAccesDistantProjecteurMotPasseHTTP;
    }

    /**
     * Accesseur du protocole d'accès distant, "http" par défaut
     * 
     * @return Protocole d'accès distant
     */
    public final String getRemoteProtocol() {
        // An unset or empty protocol falls back to "http"; any other value is returned exactly as
        // set.
        if (strAccesDistantProjecteurProtocole == null || "".equals(strAccesDistantProjecteurProtocole)) {
            return "http";
        }
        return strAccesDistantProjecteurProtocole;
    }

    /**
     * Accesseur de la température interne 
     * @return String - Température interne
     */
    public final String getTemperatureInside() {
        return strTemperatureInside;
    }

    /**
     * Modificateur de la température interne
     * @param pStrTemperatureInside Valeur de la température interne 
     */
    public final void setTemperatureInside(final String pStrTemperatureInside) {
        strTemperatureInside = pStrTemperatureInside;
    }

    /**
     * Accesseur de la température TempDmdR (interne au projecteur)
     * @return String - TempDmdR
     */
    public final String getTemperatureDmdR() {
        return strTemperatureDmdR;
    }

    /**
     * Modificateur de la température TempDmdR (interne au projecteur)
     * @param pStrTemperatureDmdR Valeur de la température TempDmdR
     */
    public final void setTemperatureDmdR(final String pStrTemperatureDmdR) {
        strTemperatureDmdR = pStrTemperatureDmdR;
    }

    /**
     * Accesseur de la température TempDmdG (interne au projecteur)
     * @return String - TempDmdG
     */
    public final String getTemperatureDmdG() {
        return strTemperatureDmdG;
    }

    /**
     * Modificateur de la température TempDmdG (interne au projecteur)
     * @param pStrTemperatureDmdG Valeur de la température TempDmdG
     */
    public final void setTemperatureDmdG(final String pStrTemperatureDmdG) {
        strTemperatureDmdG = pStrTemperatureDmdG;
    }

    /**
     * Accesseur de la température TempDmdB (interne au projecteur)
     * @return String - TempDmdB
     */
    public final String getTemperatureDmdB() {
        return strTemperatureDmdB;
    }

    /**
     * Modificateur de la température TempDmdB (interne au projecteur)
     * @param pStrTemperatureDmdB Valeur de la TempDmdB
     */
    public final void setTemperatureDmdB(final String pStrTemperatureDmdB) {
        strTemperatureDmdB = pStrTemperatureDmdB;
    }

    /**
     * Accesseur de la température d'extraction TempExhaus (interne au projecteur)
     * @return String - TempExhaus
     */
    public final String getTemperatureExhaust() {
        return strTemperatureExhaust;
    }

    /**
     * Modificateur de la température d'extraction TempExhaus (interne au projecteur)
     * @param pStrTemperatureExhaust Valeur de la TempExhaus
     */
    public final void setTemperatureExhaust(final String pStrTemperatureExhaust) {
        strTemperatureExhaust = pStrTemperatureExhaust;
    }


    /**
     * Accesseur de la date d'allumage d'une lampe du projecteur.
     * 
     */
    public final long getLampOnDate() {
        return lngDateAllumageLampe;
    }

    /**
     * Modificateur de la date d'allumage d'une lampe du projecteur.
     * 
     */
    public final void setLampOnDate(final long pLngDateAllumageLampe) {
        // Not linked to setLampOn; the on/off flag and these dates are updated separately.
        lngDateAllumageLampe = pLngDateAllumageLampe;
    }

    /**
     * Accesseur de la date d'extinction d'une lampe du projecteur.
     * 
     */
    public final long getLampOffDate() {
        return lngDateExtinctionLampe;
    }

    /**
     * Modificateur de la date d'extinction d'une lampe du projecteur.
     * 
     */
    public final void setLampOffDate(final long pLngDateExtinctionLampe) {
        lngDateExtinctionLampe = pLngDateExtinctionLampe;
    }

}
