/*
 * Pairs a channel number with its channel text, both set once by the constructor; TmsProjectordata
 * holds a list of these.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsProjectordataChannel {

    private Integer channelnumber;
    private String channel;

    public TmsProjectordataChannel(Integer channelnumber, String channel) {
        this.channelnumber=channelnumber;
        this.channel=channel;
    }

}
