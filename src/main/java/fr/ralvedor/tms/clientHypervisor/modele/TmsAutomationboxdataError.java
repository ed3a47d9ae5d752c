/*
 * Holds one automation box error message, and its id stays null after construction.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAutomationboxdataError {
    private Integer id;
    private String error;

    public TmsAutomationboxdataError(String error) {
        this.error = error;
    }

}
