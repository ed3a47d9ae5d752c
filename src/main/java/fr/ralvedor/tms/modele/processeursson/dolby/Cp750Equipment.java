package fr.ralvedor.tms.modele.processeursson.dolby;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;

/**
 * Dolby CP750 driven by its text protocol on TCP: each command is one "cp750.sys.KEY VALUE" line,
 * and a value of "?" asks for the current one, which comes back as a line of the same form.
 * Inputs are named by mode (dig_1 … mic); the channel number is the rank in INPUT_MODES.
 */
public class Cp750Equipment extends AudioProcessorBase {

    private static final int DEFAULT_PORT = 61408;
    private static final String PREFIX = "cp750.sys.";
    private static final String[] INPUT_MODES = {"", "dig_1", "dig_2", "dig_3", "dig_4", "analog", "non_sync", "mic"};

    private boolean muted;
    private int fader;
    private int input;
    private boolean answered;
    private final HashMap<Integer, String> inputNames = new HashMap<>();

    public Cp750Equipment(String site, String salle, String host, int port) {
        super(site, salle, host, port);
        setPort(DEFAULT_PORT);
        // keyed from 0 as the control window reads them: input 1 is key 0
        inputNames.put(0, "Digital 1");
        inputNames.put(1, "Digital 2");
        inputNames.put(2, "Digital 3");
        inputNames.put(3, "Digital 4");
        inputNames.put(4, "Multi-channel analog");
        inputNames.put(5, "Non-sync");
        inputNames.put(6, "Mic");
    }

    /**
     * Reads reply lines "cp750.sys.KEY VALUE" into the state and copies it into the processor data.
     * Unknown keys and malformed lines are skipped.
     */
    public void setCommand(String reply) {
        if (reply == null) {
            return;
        }
        for (String line : reply.split("[\\r\\n]+")) {
            line = line.trim();
            int sp = line.indexOf(' ');
            if (!line.startsWith(PREFIX) || sp < 0) {
                continue;
            }
            String key = line.substring(PREFIX.length(), sp);
            String value = line.substring(sp + 1).trim();
            try {
                if (key.equals("fader")) {
                    fader = Integer.parseInt(value);
                    answered = true;
                } else if (key.equals("mute")) {
                    muted = value.equals("1");
                    answered = true;
                } else if (key.equals("input_mode")) {
                    for (int i = 1; i < INPUT_MODES.length; i++) {
                        if (INPUT_MODES[i].equals(value)) {
                            input = i;
                        }
                    }
                    answered = true;
                }
            } catch (NumberFormatException e) {
                LogManager.logAutomationError(e, "CP750 " + host + ": " + line);
            }
        }
        AudioProcessorData data = getProcessorData();
        data.setAllume(answered);
        data.setFaderLevel(fader);
        data.setMute(muted);
        data.setChannelActif(input);
    }

    /** Sends a query and reads its reply into the state. */
    private void query(String key) {
        byte[] reply = sendAndReceive((PREFIX + key + " ?\n").getBytes(), false);
        if (reply != null) {
            setCommand(new String(reply));
        }
    }

    /** Opens the link to the processor, the counterpart of disconnect2. */
    @Override
    public void openSocket() {
        connect();
    }

    /** The status refresh asks this before any query: the link is opened first when it is down. */
    @Override
    public boolean isConnected() {
        openSocket();
        return super.isConnected();
    }

    @Override
    public void disconnect2() {
        disconnect();
    }

    /** Available when the processor answers the fader query. */
    @Override
    public boolean isAvailable() {
        answered = false;
        query("fader");
        return answered;
    }

    @Override
    public void setVolume(int volume) throws IOException {
        fader = volume;
        sendAndReceive((PREFIX + "fader " + volume + "\n").getBytes(), false);
    }

    @Override
    public void setMute(boolean bMute) throws IOException {
        muted = bMute;
        sendAndReceive((PREFIX + "mute " + (bMute ? 1 : 0) + "\n").getBytes(), false);
    }

    @Override
    public boolean isMuted() {
        query("mute");
        return muted;
    }

    @Override
    public int getVolume() {
        query("fader");
        return fader;
    }

    @Override
    public HashMap<Integer, String> getChannelNames() {
        return inputNames;
    }

    @Override
    public void setChannel(int audioChannel) throws IOException {
        if (audioChannel < 1 || audioChannel >= INPUT_MODES.length) {
            throw new IOException("CP750: no input " + audioChannel);
        }
        input = audioChannel;
        sendAndReceive((PREFIX + "input_mode " + INPUT_MODES[audioChannel] + "\n").getBytes(), false);
    }

    @Override
    public int getChannel() {
        query("input_mode");
        return input;
    }

    @Override
    public String getModelName() {
        return "CP750";
    }

    /** The CP750 plays no Atmos content: always 1, the plain status. */
    @Override
    public int getInputCount() {
        return 1;
    }

    @Override
    public void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getPort() {
        return DEFAULT_PORT;
    }

    @Override
    public void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
