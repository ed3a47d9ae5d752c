package fr.ralvedor.tms.gui.overview;

/**
 * Ligne de la vue d'ensemble (TmsModelFacade.getOverviewRows). Aucun membre n'est encore appele.
 */
public class OverviewRow {
}
