/*
 * Controls an audio processor with plain-text commands ending in CRLF, encoded as UTF-8 and sent
 * through the base class's sendText and sendAndReceive. Volume is exchanged in tenths: the
 * caller's integer is divided by 10 on the way out and the parsed reply is multiplied by 10 on the
 * way back. Source numbers are 1-based for callers and 0-based on the device, and getChannel
 * recognises the source by finding a known name in the reply, so it depends on getChannelNames
 * having filled the map. Getters wrap every failure through rethrow so they need no throws clause.
 */
package fr.ralvedor.tms.modele.processeursson.texte;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class TextProcessor extends AudioProcessorBase {

    private int volumeActif = 0;
    private boolean muteActif = false;
    private HashMap<Integer, String> mapChannel = new HashMap<>();
    private int source;
    private AudioProcessorData donneesProcesseurSon;

    /**
     * The room code is copied from the base class, and port 19272 is set here, though getPort
     * below throws rather than return it.
     */
    public TextProcessor(String name, String local, String hostname, int numList) {
        super(name, local, hostname, numList);
        System.getProperty("line.separator");
        donneesProcesseurSon = new AudioProcessorData(name, local, hostname, numList);
        donneesProcesseurSon.setCodeSalle(roomNumber);
        setPort(19272);
    }

    @Override
    public final void openSocket() {
    }

    @Override
    public final void disconnect2() {
    }

    @Override
    public final boolean isAvailable() {
        return isConnected();
    }

    @Override
    public final void setVolume(int newVolumeActif) throws IOException {
        //Joue sur le volume total du processeur
        String sendDeviceCmd = "setvol " + (newVolumeActif / 10.0) + "\r\n";
        // Integer division is avoided by dividing by 10.0; e.g. -205 is sent as "setvol -20.5".
        // Unlike setMute and setChannel, this method leaves volumeActif unchanged, and the reply
        // is not checked.
        String response = new String(sendText(sendDeviceCmd.getBytes("UTF-8")));
    }

    @Override
    public final void setMute(boolean mute) throws IOException {
        // Mute is sent as 1 and unmute as 0.
        String sendDeviceCmd = "setmute " + (mute ? "1" : "0") + "\r\n";
        String response = new String(sendText(sendDeviceCmd.getBytes("UTF-8")));
    }

    @Override
    public final boolean isMuted() {
        try {
            String sendDeviceCmd = "getmute\r\n";
            String response = new String(sendAndReceive(sendDeviceCmd.getBytes("UTF-8"), false));
            // The match is case-sensitive: only a reply containing "On" counts as muted.
            muteActif = (response.contains("On")) ? true : false;
            return muteActif;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int getVolume() {
        try {
            String sendDeviceCmd = "getvol\r\n";
            String response = new String(sendAndReceive(sendDeviceCmd.getBytes("UTF-8"), false));
            double valeurdB = 0;
            // The value is taken from the last space to the end, and parseDouble trims the
            // surrounding whitespace and CRLF; a reply with no space gives substring(-1), whose
            // exception is rethrown.
            valeurdB = Double.parseDouble(response.substring(response.lastIndexOf(" ")).replaceAll("\"", ""));
            // The cast truncates toward zero; e.g. -20.57 dB becomes -205.7 and then -205.
            volumeActif = (int) (valeurdB * 10);
            return volumeActif;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final HashMap<Integer, String> getChannelNames() {
        // The four names are filled only while the map is empty, under keys 0 to 3.
        if (mapChannel.isEmpty()) {
            mapChannel.put(0, "Digital Cinema");
            mapChannel.put(1, "MIC");
            mapChannel.put(2, "Analog Cinema");
            mapChannel.put(3, "Music");

            donneesProcesseurSon.setMapChannel(this.mapChannel);
        }

        return mapChannel;
    }

    @Override
    public final void setChannel(int channel) throws IOException {
        String sendDeviceCmd = "setsrc " + (channel - 1) + "\r\n";// the processor numbers its sources from 0
        String response = new String(sendText(sendDeviceCmd.getBytes("UTF-8")));
    }

    @Override
    public final int getChannel() {
        try {
            String sendDeviceCmd = "getsrc\r\n";
            String response = new String(sendAndReceive(sendDeviceCmd.getBytes("UTF-8"), false));

            // the reply is matched against the known channel names
            for (Map.Entry<Integer, String> entry : mapChannel.entrySet()) {
                // An empty map, or a reply matching no name, leaves source unchanged (0 before any
                // match); when several names match, HashMap iteration order decides which one
                // wins.
                if (response.contains(entry.getValue())) {
                    // Map keys are 0-based and callers get 1-based, matching setChannel.
                    source = entry.getKey() + 1;
                    break;
                }
            }

            return source;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * This and the next three overrides throw UnsupportedOperationException, so callers must not
     * invoke them on this processor.
     */
    @Override
    public final void setPriority(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String preset) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setProcessorData(AudioProcessorData donneesProcesseur) {
        this.donneesProcesseurSon = donneesProcesseur;
    }

    @Override
    public final AudioProcessorData getProcessorData() {
        if (donneesProcesseurSon == null) {
            donneesProcesseurSon = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        }
        donneesProcesseurSon.setCodeSalle(this.roomNumber);
        return donneesProcesseurSon;
    }

    @Override
    public final int getInputCount() {
        return 0;
    }

    @Override
    public final String getModelName() {
        return null;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the erased cast does no check,
        // so the original throwable propagates unchanged; the return type lets callers write
        // "throw rethrow(e)" so the compiler sees the method end.
        throw (T) thrown;
    }

}
