package fr.ralvedor.tms.modele;

/**
 * Etat d'un service (TmsModelFacade.getServiceStatuses). Aucun membre n'est encore appele.
 */
public class ServiceStatus {
}
