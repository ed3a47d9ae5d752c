/*
 * Defines one cinema processor variant on port 44100; volume, mute, profile and identification
 * logic all come from the base class, whose overriding methods are final. This class adds only the
 * eighteen channel labels, under keys 0 to 17. It fills them into the shared label map the first
 * time they are requested.
 */
package fr.ralvedor.tms.modele.audioprocessor.cinema;

import java.util.HashMap;

public final class CinemaProcessorA
extends CinemaProcessorBase {
    @Override
    public int getInputCount() {
        return 0;
    }

    @Override
    public String getModelName() {
        return null;
    }

    /**
     * The base constructor already sets port 44100, so this call stores the same value again.
     */
    public CinemaProcessorA(String siteName, String roomName, String host, int terminalNumber) {
        super(siteName, roomName, host, terminalNumber);
        this.setPort(44100);
    }

    @Override
    public HashMap<Integer, String> getChannelNames() {
        // The map is filled only while it is empty, so the first call builds the labels and every
        // later call returns the same map object without touching it or the tablet data again.
        if (this.labels.isEmpty()) {
            this.labels.put(0, " Server 5.1");
            this.labels.put(1, " Non Sync");
            this.labels.put(2, " Mic");
            this.labels.put(3, " Altern.");
            this.labels.put(4, " Calibration MICs");
            this.labels.put(5, " DIG IN1");
            this.labels.put(6, " DIG IN2");
            this.labels.put(7, " DIG IN3");
            this.labels.put(8, " DIG IN4");
            this.labels.put(9, " DIG IN5");
            this.labels.put(10, " Dig IN6");
            this.labels.put(11, " Dig IN7");
            this.labels.put(12, " Analog IN1");
            this.labels.put(13, " LINE L/R");
            this.labels.put(14, " MIC 1/2");
            this.labels.put(15, " Ana IN2");
            this.labels.put(16, " USER 1");
            this.labels.put(17, " USER 2");
            // Passes the completed label map to the tablet data, so it receives the same keys 0 to
            // 17 this method returns.
            this.audioData.setMapChannel(this.labels);
        }
        return this.labels;
    }

}
