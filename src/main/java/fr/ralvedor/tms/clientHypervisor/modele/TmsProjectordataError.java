/*
 * Wraps a single error string set by the constructor; TmsProjectordata keeps a list of them.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsProjectordataError {

    private String error;

    public TmsProjectordataError(String error) {
        this.error = error;
    }
}
