/*
 * Drives cinema processors through a text command protocol on port 44100, each command ending with
 * "\n\r", where the device must receive an "id" line before other commands. identify sends that
 * line at most once per session and records success in a flag. Setters and getChannel call it
 * first; tryConnect and reconnect call it after connecting, and getVolume forces it because the C
 * variant reads its volume from that reply. sendAndReceive and sendText watch for the device's
 * "please identify first" error, clear the flag, identify again and repeat the command once.
 */
package fr.ralvedor.tms.modele.audioprocessor.cinema;

import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;

public abstract class CinemaProcessorBase
extends AudioProcessorBase {
    /**
     * Last profile read by getChannel, as a 1-based number; -1 until a read succeeds, and kept as
     * is when a later read fails.
     */
    private int profile = -1;
    /**
     * Channel labels, filled lazily by the subclasses; starts empty.
     */
    protected HashMap<Integer, String> labels = new HashMap<>();
    /**
     * True once the device answered the id command with OK or ERROR; cleared whenever the device
     * asks for identification again.
     */
    private boolean identified = false;
    /**
     * Volume in tenths of the 0-10 scale, e.g. 65 means 6.5; -1 until set or read.
     */
    private int level = -1;
    protected AudioProcessorData audioData;

    public CinemaProcessorBase(String siteName, String roomName, String host, int terminalNumber) {
        super(siteName, roomName, host, terminalNumber);
        this.audioData = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        this.setPort(44100);
    }

    /**
     * Returns the raw id reply, or null when already identified and not forced. Synchronized with
     * the send wrappers so one identification runs at a time.
     */
    private synchronized String identify(boolean force) {
        String reply = null;
        if (!this.identified || force) {
            reply = new String(this.sendAndReceive("id acme_tms_command\n\r".getBytes(), false));
            // The device accepts id only as the first command of a connection, so the connection
            // is dropped through the parent's disconnect and identify runs again; this repeats for
            // as long as the device keeps giving that reply.
            if (reply.contains("valid only as first command")) {
                try {
                    super.disconnect();
                }
                catch (Exception e) {
                }
                return this.identify(force);
            }
            // Either answer counts as identified; only the first-command reply above leads to a
            // retry.
            if (reply.contains("OK") || reply.contains("ERROR")) {
                this.identified = true;
            }
        }
        return reply;
    }

    @Override
    public final void openSocket() {
    }

    @Override
    public final void disconnect2() {
    }

    @Override
    public final boolean isAvailable() {
        return this.isConnected();
    }

    @Override
    public final void setVolume(int volume) throws IOException {
        this.identify(false);
        this.level = volume;
        double d = this.level;
        // Level 65 becomes 6.5 and is sent as "volume_0_10 6.5".
        d /= 10.0;
        this.sendText(("volume_0_10 " + d + "\n\r").getBytes());
    }

    @Override
    public final void setMute(boolean mute) throws IOException {
        this.identify(false);
        // true sends "mute 1", false sends "mute 0".
        int value = mute ? 1 : 0;
        Boolean state = mute;
        this.sendText(("mute " + value + "\n\r").getBytes());
    }

    @Override
    public final boolean isMuted() {
        return false;
    }

    @Override
    public final int getVolume() {
        // Identification is forced because the C variant parses its volume from this reply; other
        // variants replace it with the reply to "dvolume_0_10 0".
        String reply = this.identify(true);
        if (!(this instanceof CinemaProcessorC)) {
            reply = new String(this.sendAndReceive("dvolume_0_10 0\n\r".getBytes(), false));
        }
        // C replies are split into lines and the line holding "VOLUME " is split on spaces; other
        // replies are split on spaces and only the first five characters of the second token are
        // kept.
        String[] parts = reply.split(this instanceof CinemaProcessorC ? "\n" : " ");
        if (this instanceof CinemaProcessorC) {
            for (String line : parts) {
                if (line.contains("VOLUME ")) {
                    parts = line.split(" ");
                    break;
                }
            }
        }
        try {
            if (parts.length > 1) {
                String value;
                if (this instanceof CinemaProcessorC) {
                    value = parts[1];
                } else {
                    value = parts[1].substring(0, 5);
                }
                double d = Double.valueOf(TextUtils.replaceNewlines(value, ""));
                // Conversion de la valeur dB en niveau (dixièmes de l'échelle 0-10)
                if (d < -10.0) {
                    // Below -10 dB the level falls one tenth per 2 dB: -30 dB gives 4 - 20/20 =
                    // 3.0, stored as 30.
                    d = 4.0 - -(d + 10.0) / 20.0;
                    this.level = (int)Math.round(d * 10.0);
                } else {
                    // From -10 dB up, each 3.3 dB adds a whole step: -10 dB gives 4.0 (level 40),
                    // 0 dB gives about 7.03 (level 70).
                    d = 4.0 + (d + 10.0) / 3.3;
                    this.level = Math.floor(d) - d < 0.2 ? (int)Math.round(d * 10.0) : (int)Math.floor(d * 10.0);
                }
            }
        }
        catch (Exception e) {
            // A failed parse keeps the previous level, so -1 comes back if none was ever set or
            // read.
            LogManager.logAutomationError(e, null);
        }
        return this.level;
    }

    @Override
    public final void setChannel(int channel) throws IOException {
        this.identify(false);
        // Callers count from 1 while device profiles start at 0, so channel 1 sends "profile 0".
        this.sendText(("profile " + (channel - 1) + "\n\r").getBytes());
    }

    @Override
    public final int getChannel() {
        this.identify(false);
        String reply = new String(this.sendAndReceive("get_current_profile \n\r".getBytes(), false));
        String[] parts = reply.split(" ");
        try {
            // The second token of the reply is the 0-based profile; a reply with 2 there gives 3.
            this.profile = 1 + Integer.valueOf(TextUtils.replaceNewlines(parts[1], ""));
        }
        catch (Exception e) {
            LogManager.logAutomationError(e, null);
            // Only this reply calls clearFirstConnection(false); other failures just keep the
            // previous profile.
            if (reply.startsWith("ERROR: invalid command")) {
                this.clearFirstConnection(false);
            }
        }
        return this.profile;
    }

    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setProcessorData(AudioProcessorData audioProcessorData) {
        // Replaces the tablet data built in the constructor; later label fills go into this
        // object.
        this.audioData = audioProcessorData;
    }

    @Override
    public final AudioProcessorData getProcessorData() {
        // Rebuilt only when null, e.g. after setProcessorData(null); the room code is refreshed on
        // every call.
        if (this.audioData == null) {
            this.audioData = new AudioProcessorData(this.siteName, this.roomName, this.host, this.terminalNumber);
        }
        this.audioData.setCodeSalle(this.roomNumber);
        return this.audioData;
    }

    @Override
    public final boolean tryConnect() {
        boolean connected;
        // identify is attempted only when the parent reports a connection.
        if (connected = super.tryConnect()) {
            this.identify(false);
        }
        return connected;
    }

    @Override
    public final boolean reconnect() {
        boolean connected;
        if (connected = super.reconnect()) {
            this.identify(false);
        }
        return connected;
    }

    public final void resetIdentified(boolean flag) {
        // Clears the flag so the next identify(false) sends the id line again.
        this.identified = false;
    }

    @Override
    public final synchronized byte[] sendAndReceive(byte[] bytes, boolean flag) {
        byte[] response = super.sendAndReceive(bytes, flag);
        String string = new String(response);
        // On this error the device is identified again and the command is sent once more; the
        // second reply is returned as is, even if it is another error.
        if (string.startsWith("ERROR: please identify first with 'id' command")) {
            this.identified = false;
            this.identify(false);
            return super.sendAndReceive(bytes, flag);
        }
        return response;
    }

    @Override
    public final synchronized String sendText(byte[] bytes) throws IOException {
        String response = super.sendText(bytes);
        // Same identify-and-resend-once handling as sendAndReceive, for commands sent through
        // sendText.
        if (response.startsWith("ERROR: please identify first with 'id' command")) {
            this.identified = false;
            this.identify(false);
            return super.sendText(bytes);
        }
        return response;
    }
}
