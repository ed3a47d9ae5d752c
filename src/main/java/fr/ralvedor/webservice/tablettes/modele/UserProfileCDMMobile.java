package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.Coded;

/**
 * Profil utilisateur CDM Mobile
 */
public class UserProfileCDMMobile implements Coded {
    // Donnees
    private int intId;
    /**
     * The name is not checked and is what toString returns.
     */
    private String strProfileName;
    /**
     * Every permission flag starts true, so a new profile grants all mobile actions until setters
     * clear them. The flags are independent, and setting one never changes another.
     */
    private boolean bSupervisionAccess = true;
    private boolean bSupervisionManageShow = true;
    /**
     * Read and written through getSupervisionChangeScheduleMode and
     * setSupervisionChangeScheduleMode, whose names drop "MangeShow".
     */
    private boolean bSupervisionMangeShowChangeScheduleMode = true;
    private boolean bSupervisionAuditoriumAutomation = true;
    private boolean bSupervisionCamera = true;
    /**
     * Clearing bContentAccess leaves the content sub-action flags below at their own values; this
     * class does not link them.
     */
    private boolean bContentAccess = true;
    private boolean bContentDoTransfer = true;
    private boolean bContentCancelTransfer = true;
    /**
     * Transfer to server and to librarie are separate flags from bContentDoTransfer, and each one
     * keeps its own value.
     */
    private boolean bContentDoTransferToServer = true;
    private boolean bContentDoTransferToLibrarie = true;
    private boolean bContentDeleteContent = true;
    private boolean bContentCreatePlaylist = true;
    private boolean bContentModifyPlaylist = true;
    private boolean bContentDeletePlaylist = true;
    private boolean bContentCreatePack = true;
    private boolean bContentModifyPack = true;
    private boolean bContentDeletePack = true;
    private boolean bContentCreateTemplate = true;
    private boolean bContentModifyTemplate = true;
    private boolean bContentDeleteTemplate = true;
    /**
     * The same holds for the scheduler group: bSchedulerAccess does not change the three session
     * flags.
     */
    private boolean bSchedulerAccess = true;
    private boolean bSchedulerCreateSession = true;
    private boolean bSchedulerModifySession = true;
    private boolean bSchedulerDeleteSession = true;
    /**
     * The same holds for the KDM group: bKDMAccess does not change the four KDM action flags.
     */
    private boolean bKDMAccess = true;
    private boolean bKDMDeleteKDM = true;
    private boolean bKDMTransferKDM = true;
    private boolean bKDMImportExportKDM = true;
    private boolean bKDMRetrieveKDM = true;

    /**
     * Constructeur valorisé par défaut
     *
     * @param intCode       (int) Code du profil utilisateur CDM Mobile
     * @param strName       (String) Nom du profil utilisateur CDM Mobile
     */
    public UserProfileCDMMobile(final int intCode, final String strName) {
        // The code is not checked. UserAccount treats code 0 as no mobile access for users other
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
        // Returned unchanged for the Coded interface. A value of 0 denies mobile access in
        // UserAccount.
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
     * @return (boolean) Accès à la supervision
     */
    public final boolean getSupervisionAccess() {
        return bSupervisionAccess;
    }

    /**
     * Setter
     *
     * @param isSupervisionAccess (boolean) Accès à la supervision
     */
    public final void setSupervisionAccess(final boolean isSupervisionAccess) {
        bSupervisionAccess = isSupervisionAccess;
    }

    /**
     * Getter
     *
     * @return (boolean) Gérer la séance
     */
    public final boolean getSupervisionManageShow() {
        return bSupervisionManageShow;
    }

    /**
     * Setter
     *
     * @param isSupervisionManageShow (boolean) Gérer la séance
     */
    public final void setSupervisionManageShow(final boolean isSupervisionManageShow) {
        bSupervisionManageShow = isSupervisionManageShow;
    }

    /**
     * Getter
     *
     * @return (boolean) Changer le mode de la séance
     */
    public final boolean getSupervisionChangeScheduleMode() {
        return bSupervisionMangeShowChangeScheduleMode;
    }

    /**
     * Setter
     *
     * @param isSupervisionChangeScheduleMode (boolean) Changer le mode de la séance
     */
    public final void setSupervisionChangeScheduleMode(final boolean isSupervisionChangeScheduleMode) {
        // Writes bSupervisionMangeShowChangeScheduleMode, the only field behind this setter and
        // its getter.
        bSupervisionMangeShowChangeScheduleMode = isSupervisionChangeScheduleMode;
    }

    /**
     * Getter
     *
     * @return (boolean) Automation salle de projection
     */
    public final boolean getSupervisionAuditoriumAutomation() {
        return bSupervisionAuditoriumAutomation;
    }

    /**
     * Setter
     *
     * @param isSupervisionAuditoriumAutomation (boolean) Automation salle de projection
     */
    public final void setSupervisionAuditoriumAutomation(final boolean isSupervisionAuditoriumAutomation) {
        bSupervisionAuditoriumAutomation = isSupervisionAuditoriumAutomation;
    }

    /**
     * Getter
     *
     * @return (boolean) Accès aux caméras
     */
    public final boolean getSupervisionCamera() {
        return bSupervisionCamera;
    }

    /**
     * Setter
     *
     * @param isSupervisionCamera (boolean) Accès aux caméras
     */
    public final void setSupervisionCamera(final boolean isSupervisionCamera) {
        bSupervisionCamera = isSupervisionCamera;
    }

    /**
     * Getter
     *
     * @return (boolean) Accès au contenu
     */
    public final boolean getContentAccess() {
        return bContentAccess;
    }

    /**
     * Setter
     *
     * @param isContentAccess (boolean) Accès au contenu
     */
    public final void setContentAccess(final boolean isContentAccess) {
        bContentAccess = isContentAccess;
    }

    /**
     * Getter
     *
     * @return (boolean) Lancer un transfert
     */
    public final boolean getContentDoTransfer() {
        return bContentDoTransfer;
    }

    /**
     * Setter
     *
     * @param isContentDoTransfer (boolean) Lancer un transfert
     */
    public final void setContentDoTransfer(final boolean isContentDoTransfer) {
        bContentDoTransfer = isContentDoTransfer;
    }

    /**
     * Getter
     *
     * @return (boolean) Annuler un transfert
     */
    public final boolean getContentCancelTransfer() {
        return bContentCancelTransfer;
    }

    /**
     * Setter
     *
     * @param isContentCancelTransfer (boolean) Annuler un transfert
     */
    public final void setContentCancelTransfer(final boolean isContentCancelTransfer) {
        bContentCancelTransfer = isContentCancelTransfer;
    }

    /**
     * Getter
     *
     * @return (boolean) Transfert vers un serveur
     */
    public final boolean getContentDoTransferToServer() {
        return bContentDoTransferToServer;
    }

    /**
     * Setter
     *
     * @param isContentDoTransferToServer (boolean) Transfert vers un serveur
     */
    public final void setContentDoTransferToServer(final boolean isContentDoTransferToServer) {
        bContentDoTransferToServer = isContentDoTransferToServer;
    }

    /**
     * Getter
     *
     * @return (boolean) Transfert vers une librairie
     */
    public final boolean getContentDoTransferToLibrarie() {
        return bContentDoTransferToLibrarie;
    }

    /**
     * Setter
     *
     * @param isContentDoTransferToLibrarie (boolean) Transfert vers une librairie
     */
    public final void setContentDoTransferToLibrarie(final boolean isContentDoTransferToLibrarie) {
        bContentDoTransferToLibrarie = isContentDoTransferToLibrarie;
    }

    /**
     * Getter
     *
     * @return (boolean) Suppression de contenu
     */
    public final boolean getContentDeleteContent() {
        return bContentDeleteContent;
    }

    /**
     * Setter
     *
     * @param isContentDeleteContent (boolean) Supprimer un contenu
     */
    public final void setContentDeleteContent(final boolean isContentDeleteContent) {
        bContentDeleteContent = isContentDeleteContent;
    }

    /**
     * Getter
     *
     * @return (boolean) Créer une playlist
     */
    public final boolean getContentCreatePlaylist() {
        return bContentCreatePlaylist;
    }

    /**
     * Setter
     *
     * @param isContentCreatePlaylist (boolean) Créer une playlist
     */
    public final void setContentCreatePlaylist(final boolean isContentCreatePlaylist) {
        bContentCreatePlaylist = isContentCreatePlaylist;
    }

    /**
     * Getter
     *
     * @return (boolean) Modifier une playlist
     */
    public final boolean getContentModifyPlaylist() {
        return bContentModifyPlaylist;
    }

    /**
     * Setter
     *
     * @param isContentModifyPlaylist (boolean) Modifier une playlist
     */
    public final void setContentModifyPlaylist(final boolean isContentModifyPlaylist) {
        bContentModifyPlaylist = isContentModifyPlaylist;
    }

    /**
     * Getter
     *
     * @return (boolean) Supprimer une playlist
     */
    public final boolean getContentDeletePlaylist() {
        return bContentDeletePlaylist;
    }

    /**
     * Setter
     *
     * @param isContentDeletePlaylist (boolean) Supprimer une playlist
     */
    public final void setContentDeletePlaylist(final boolean isContentDeletePlaylist) {
        bContentDeletePlaylist = isContentDeletePlaylist;
    }

    /**
     * Getter
     *
     * @return (boolean) Créer un pack
     */
    public final boolean getContentCreatePack() {
        return bContentCreatePack;
    }

    /**
     * Setter
     *
     * @param isContentCreatePack (boolean) Créer un pack
     */
    public final void setContentCreatePack(final boolean isContentCreatePack) {
        bContentCreatePack = isContentCreatePack;
    }

    /**
     * Getter
     *
     * @return (boolean) Modifier un pack
     */
    public final boolean getContentModifyPack() {
        return bContentModifyPack;
    }

    /**
     * Setter
     *
     * @param isContentModifyPack (boolean) Modifier un pack
     */
    public final void setContentModifyPack(final boolean isContentModifyPack) {
        bContentModifyPack = isContentModifyPack;
    }

    /**
     * Getter
     *
     * @return (boolean) Supprimer un pack
     */
    public final boolean getContentDeletePack() {
        return bContentDeletePack;
    }

    /**
     * Setter
     *
     * @param isContentDeletePack (boolean) Supprimer un pack
     */
    public final void setContentDeletePack(final boolean isContentDeletePack) {
        bContentDeletePack = isContentDeletePack;
    }

    /**
     * Getter
     *
     * @return (boolean) Créer un modèle
     */
    public final boolean getContentCreateTemplate() {
        return bContentCreateTemplate;
    }

    /**
     * Setter
     *
     * @param isContentCreateTemplate (boolean) Créer un modèle
     */
    public final void setContentCreateTemplate(final boolean isContentCreateTemplate) {
        bContentCreateTemplate = isContentCreateTemplate;
    }

    /**
     * Getter
     *
     * @return (boolean) Modifier un modèle
     */
    public final boolean getContentModifyTemplate() {
        return bContentModifyTemplate;
    }

    /**
     * Setter
     *
     * @param isContentModifyTemplate (boolean) Modifier un modèle
     */
    public final void setContentModifyTemplate(final boolean isContentModifyTemplate) {
        bContentModifyTemplate = isContentModifyTemplate;
    }

    /**
     * Getter
     *
     * @return (boolean) Supprimer un modèle
     */
    public final boolean getContentDeleteTemplate() {
        return bContentDeleteTemplate;
    }

    /**
     * Setter
     *
     * @param isContentDeleteTemplate (boolean) Supprimer un modèle
     */
    public final void setContentDeleteTemplate(final boolean isContentDeleteTemplate) {
        bContentDeleteTemplate = isContentDeleteTemplate;
    }

    /**
     * Getter
     *
     * @return (boolean) Accès à l'ordonnanceur
     */
    public final boolean getSchedulerAccess() {
        return bSchedulerAccess;
    }

    /**
     * Setter
     *
     * @param isSchedulerAccess (boolean) Accès à l'ordonnanceur
     */
    public final void setSchedulerAccess(final boolean isSchedulerAccess) {
        bSchedulerAccess = isSchedulerAccess;
    }

    /**
     * Getter
     *
     * @return (boolean) Créer une session
     */
    public final boolean getSchedulerCreateSession() {
        return bSchedulerCreateSession;
    }

    /**
     * Setter
     *
     * @param isSchedulerCreateSession (boolean) Créer une session
     */
    public final void setSchedulerCreateSession(final boolean isSchedulerCreateSession) {
        bSchedulerCreateSession = isSchedulerCreateSession;
    }

    /**
     * Getter
     *
     * @return (boolean) Modifier une session
     */
    public final boolean getSchedulerModifySession() {
        return bSchedulerModifySession;
    }

    /**
     * Setter
     *
     * @param isSchedulerModifySession (boolean) Modifier une session
     */
    public final void setSchedulerModifySession(final boolean isSchedulerModifySession) {
        bSchedulerModifySession = isSchedulerModifySession;
    }

    /**
     * Getter
     *
     * @return (boolean) Supprimer une session
     */
    public final boolean getSchedulerDeleteSession() {
        return bSchedulerDeleteSession;
    }

    /**
     * Setter
     *
     * @param isSchedulerDeleteSession (boolean) Supprimer une session
     */
    public final void setSchedulerDeleteSession(final boolean isSchedulerDeleteSession) {
        bSchedulerDeleteSession = isSchedulerDeleteSession;
    }

    /**
     * Getter
     *
     * @return (boolean) Accès aux KDM
     */
    public final boolean getKDMAccess() {
        return bKDMAccess;
    }

    /**
     * Setter
     *
     * @param isKDMAccess (boolean) Accès aux KDM
     */
    public final void setKDMAccess(final boolean isKDMAccess) {
        bKDMAccess = isKDMAccess;
    }

    /**
     * Getter
     *
     * @return (boolean) Supprimer un KDM
     */
    public final boolean getKDMDeleteKDM() {
        return bKDMDeleteKDM;
    }

    /**
     * Setter
     *
     * @param isKDMDeleteKDM (boolean) Supprimer un KDM
     */
    public final void setKDMDeleteKDM(final boolean isKDMDeleteKDM) {
        bKDMDeleteKDM = isKDMDeleteKDM;
    }

    /**
     * Getter
     *
     * @return (boolean) Transfert d'un KDM
     */
    public final boolean getKDMTransferKDM() {
        return bKDMTransferKDM;
    }

    /**
     * Setter
     *
     * @param isKDMTransferKDM (boolean) Transfert d'un KDM
     */
    public final void setKDMTransferKDM(final boolean isKDMTransferKDM) {
        bKDMTransferKDM = isKDMTransferKDM;
    }

    /**
     * Getter
     *
     * @return (boolean) Import /Export des KDM
     */
    public final boolean getKDMImportExportKDM() {
        return bKDMImportExportKDM;
    }

    /**
     * Setter
     *
     * @param isKDMImportExportKDM (boolean) Import /Export des KDM
     */
    public final void setKDMImportExportKDM(final boolean isKDMImportExportKDM) {
        bKDMImportExportKDM = isKDMImportExportKDM;
    }

    /**
     * Getter
     *
     * @return (boolean) Récupération d'un KDM
     */
    public final boolean getKDMRetrieveKDM() {
        return bKDMRetrieveKDM;
    }

    /**
     * Setter
     *
     * @param isKDMRetrieveKDM (boolean) Récupération d'un KDM
     */
    public final void setKDMRetrieveKDM(final boolean isKDMRetrieveKDM) {
        bKDMRetrieveKDM = isKDMRetrieveKDM;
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
