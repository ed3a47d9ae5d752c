package fr.ralvedor.tms.modele;

/**
 * Erreur propre au TMS (configuration illisible, ...), levee avec sa cause.
 */
public class TmsException extends Exception {

    private static final long serialVersionUID = 1L;

    public TmsException() {
        super();
    }
}
