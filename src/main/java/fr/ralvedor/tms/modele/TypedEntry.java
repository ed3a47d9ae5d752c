package fr.ralvedor.tms.modele;

/**
 * Entree typee de la base centrale (CentralCinemaModel.getEntriesByType). Aucun membre n'est encore appele.
 */
public class TypedEntry {
}
