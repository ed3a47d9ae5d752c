package fr.ralvedor.webservice.tablettes;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

public interface TablettesService {
    
    MainTMS getParent();
    
    fr.ralvedor.tms.modele.persistence.Database getBDD();

    TmsModelFacade getCinema();
    
       /**
     * Permet de vérifier si le token donné en parametre est présent dans les
     * tokens autorisé à accéder aux web services
     *
     * @param token : identifiant unique du terminal demandant la connexion
     */
    public boolean verifierToken(String token);
    
    
     /**
     * Permet d'ajouter un uuid à la liste des terminaux,
     * ils correspondent aux terminaux pouvant accéder aux webServices.
     *
     * @param uuid : chaine de caractère représentant le token renvoyé par une
     * tablette
     */
    public void ajouterUUID(String uuid);
    
    public boolean isEnglish(String token);
    
    public void ajouterUUIDenglish(String token);
    
      /**
     * Permet d'enregistrer un utilisateur dans la liste des connectés
     *
     * @param uuid : identifiant de la tablette
     * @param login : login de l'utilisateur
     * @param userAccount : objet utilisateur
     */
    public void loginUser(String uuid, String login, UserAccount userAccount);
    
    /**
     * Permet d'enlever un utilisateur de la liste des connectés
     *
     * @param uuid : identifiant de la tablette
     */
    public void logoutUser(String uuid);
  
    /**
     * Permet d'ajouter une entrée dans la log action pour l'utilisateur connecté
     * 
     * @param uuid
     * @param actionLibelle
     * @param status
     * @param infos 
     */
    public void logUserAction(String uuid, String actionLibelle, String status, String infos);
}
