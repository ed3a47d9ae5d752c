package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;

/**
 * Hypervisor action setchannelaudioprocessor: selects an input of the sound processor. The
 * hypervisor counts channels from 0 (the status sent to it is one lower than the processor's, see
 * AudioProcessorWebsocket), so param 0 selects the processor's channel 1.
 */
final class DeviceIntIncrementTask implements Runnable {

    private HypervisorSocketClient client;
    private AudioProcessorBase audioProcessor;
    private String param;

    DeviceIntIncrementTask(HypervisorSocketClient client, AudioProcessorBase audioProcessor, String param) {
        this.client = client;
        this.audioProcessor = audioProcessor;
        this.param = param;
    }

    @Override
    public final void run() {
        try {
            audioProcessor.setChannel(Integer.parseInt(param) + 1);
        } catch (Exception e) {
            LogManager.logHypervisorUserActionError(e);
        }
    }
}
