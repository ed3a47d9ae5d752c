package fr.ralvedor.tms.modele.processeursson.dolby;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;

/**
 * Dolby CP650 driven by its text protocol on TCP: each command is one "key=value" line, and a
 * value of "?" asks for the current one. "all=?" answers with one "key=value" line per state
 * (power, fader, mute, input), which setCommand reads into the processor data in one go.
 */
public final class Cp650Equipment extends AudioProcessorBase {

    private static final int DEFAULT_PORT = 61408;

    private boolean powered;
    private boolean muted;
    private int fader;
    private int input;
    private final HashMap<Integer, String> inputNames = new HashMap<>();

    public Cp650Equipment(String site, String salle, String host, int port) {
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
     * Reads a reply made of "key=value" lines, keeps each known state and copies it into the
     * processor data. Unknown keys and malformed lines are skipped.
     */
    public void setCommand(String reply) {
        if (reply == null) {
            return;
        }
        for (String line : reply.split("[\\r\\n]+")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("power")) {
                    powered = value.equals("1");
                } else if (key.equals("fader")) {
                    fader = Integer.parseInt(value);
                } else if (key.equals("mute")) {
                    muted = value.equals("1");
                } else if (key.equals("input")) {
                    input = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                LogManager.logAutomationError(e, "CP650 " + host + ": " + line);
            }
        }
        AudioProcessorData data = getProcessorData();
        data.setAllume(powered);
        data.setFaderLevel(fader);
        data.setMute(muted);
        data.setChannelActif(input);
    }

    /** Sends a query and reads its "key=value" reply into the state. */
    private void query(String key) {
        byte[] reply = sendAndReceive((key + "=?\n").getBytes(), false);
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

    @Override
    public boolean isAvailable() {
        query("power");
        return powered;
    }

    @Override
    public void setVolume(int volume) throws IOException {
        fader = volume;
        sendAndReceive(("fader=" + volume + "\n").getBytes(), false);
    }

    @Override
    public void setMute(boolean bMute) throws IOException {
        muted = bMute;
        sendAndReceive(("mute=" + (bMute ? 1 : 0) + "\n").getBytes(), false);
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
        input = audioChannel;
        sendAndReceive(("input=" + audioChannel + "\n").getBytes(), false);
    }

    @Override
    public int getChannel() {
        query("input");
        return input;
    }

    @Override
    public String getModelName() {
        return "CP650";
    }

    /** The CP650 plays no Atmos content: always 1, the plain status. */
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
