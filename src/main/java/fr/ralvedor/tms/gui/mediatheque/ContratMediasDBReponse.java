package fr.ralvedor.tms.gui.mediatheque;

import java.util.Date;

/**
 * Réponse JSON du serveur de licences des médias (licence.php) : code de contrôle de la
 * réponse, niveaux du contrat (informations, affiches, vidéos), distributeur, fin du contrat et
 * clé d'API du fournisseur de fiches.
 */
final class ContratMediasDBReponse {

    private String checkCode;
    private int contractType;
    private int contractLevel;
    private int maxRange;
    private String distributor;
    private Date endDate;
    private String apiKey;

    String getCheckCode() {
        return checkCode;
    }

    int getContractType() {
        return contractType;
    }

    int getContractLevel() {
        return contractLevel;
    }

    int getMaxRange() {
        return maxRange;
    }

    String getDistributor() {
        return distributor;
    }

    Date getEndDate() {
        return endDate;
    }

    String getApiKey() {
        return apiKey;
    }
}
