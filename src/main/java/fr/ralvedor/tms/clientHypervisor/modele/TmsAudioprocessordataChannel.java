/*
 * Pairs a channel number with its channel text for one audio processor, both set once at
 * construction.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAudioprocessordataChannel {
    private Integer channelnumber;
    private String channel;


    public TmsAudioprocessordataChannel(Integer channelnumber, String channel) {
        this.channelnumber = channelnumber;
        this.channel = channel;
    }


}
