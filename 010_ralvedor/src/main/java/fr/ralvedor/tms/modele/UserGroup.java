package fr.ralvedor.tms.modele;

/**
 * Groupe d'utilisateurs (TmsModelFacade.getUserGroups). Aucun membre n'est encore appele.
 */
public class UserGroup {
}
