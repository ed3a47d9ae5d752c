package fr.ralvedor.tms.modele;

/**
 * Etat d'un ecran (TmsModelFacade.getScreenStatuses). Aucun membre n'est encore appele.
 */
public class ScreenStatus {
}
