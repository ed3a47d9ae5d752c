package fr.ralvedor.tms.modele;

/**
 * Informations de licence du site (TmsModelFacade.getLicenceInfo). Aucun membre n'est encore appele.
 */
public class LicenceInfo {
}
