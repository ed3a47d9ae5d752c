package fr.ralvedor.tms.modele;

/**
 * Donnees du tableau de bord (TmsModelFacade.getDashboardInfo). Ses membres seront ceux que ses
 * utilisateurs appellent ; aucun ne l'est encore.
 */
public class DashboardInfo {
}
