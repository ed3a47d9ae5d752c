/*
 * Composite key of an automation box id and the cinema id it belongs to.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAutomationboxdataPK {
    private String id;
    private String cinemaid;

    public TmsAutomationboxdataPK(String id, String cinemaid) {
        this.id = id;
        this.cinemaid = cinemaid;
    }

}
