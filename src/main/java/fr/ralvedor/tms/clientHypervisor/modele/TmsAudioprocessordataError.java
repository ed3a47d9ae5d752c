/*
 * Wraps one audio processor error message, set once at construction.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsAudioprocessordataError {
    private String error;


    public TmsAudioprocessordataError(String error) {
        this.error = error;
    }


}
