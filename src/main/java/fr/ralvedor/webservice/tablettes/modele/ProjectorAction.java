package fr.ralvedor.webservice.tablettes.modele;

/**
 * Action à exécuter avec un projecteur.
 */
public class ProjectorAction {

    /**
     * Id de l'action
     */
    private int id;

    /**
     * Id de la salle contenant le projecteur
     */
    private int idSalle;

    /**
     * Numero du projecteur {@see ProjectorData#getEquipmentNumberInRoom()}
     */
    private int numeroProjecteurSalle;

    /**
     * Nom de la clé sous lequel s'exécutera la commande.
     */
    private String nomCle;

    /**
     * Index de la valeur de la clé
     */
    private int index;

  
}
