package fr.ralvedor.tms.modele;

/**
 * Modele de rapport : sa cle et ses colonnes.
 */
public class ReportTemplate {

    private String key;
    private String columns;


    public final String getKey() {
        return key;
    }

    public final String getColumns() {
        return columns;
    }
}
