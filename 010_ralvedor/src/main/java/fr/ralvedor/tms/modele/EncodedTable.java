package fr.ralvedor.tms.modele;

/**
 * Table encodee d'un fichier de rapport (TmsModelFacade.getEncodedTable). Aucun membre n'est encore appele.
 */
public class EncodedTable {
}
