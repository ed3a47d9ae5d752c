package fr.ralvedor.tms.modele;

/**
 * Modele d'ecran d'affichage dynamique (TmsModelFacade.getScreenModels). Aucun membre n'est encore appele.
 */
public class ScreenModel {
}
