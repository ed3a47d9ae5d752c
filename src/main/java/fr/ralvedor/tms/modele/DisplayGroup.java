package fr.ralvedor.tms.modele;

/**
 * Groupe d'afficheurs (TmsModelFacade.getDisplayGroups). Aucun membre n'est encore appele.
 */
public class DisplayGroup {
}
