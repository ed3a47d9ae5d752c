/*
 * Composite key of an equipment id and the cinema id it belongs to.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAudioprocessordataPK {
    private String id;
    private String cinemaid;

    public TmsAudioprocessordataPK(String id, String cinemaid) {
        this.id = id;
        this.cinemaid = cinemaid;
    }

}
