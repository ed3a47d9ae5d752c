/*
 * Controls a DPM audio processor over plain TCP on port 4446 using text commands of the form
 * name=value, such as dpm100fader, dpm100mute and dpm100preset. Each setter sends one command
 * through the parent's sendText and then disconnects. Getters use queryDevice instead: one
 * connection sends the query, a second sends GET and keeps the last reply line containing "=". The
 * three getters share lastQueryTime and wait until 400 ms have passed since the previous query.
 * Volume moves between the legacy level scale and dB through HypervisorDao.decodeLevel and
 * encodeLevel.
 */
package fr.ralvedor.tms.modele.audioprocessor.qsc;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;

public final class DpmProcessor
extends AudioProcessorBase {
    /**
     * Le statut du mute
     */
    private boolean muted = false;
    /**
     * Le niveau volume (en int)
     */
    private int volume = 0;
    /**
     * Map des noms du canal
     */
    private HashMap<Integer, String> channelNames = new HashMap<>();
    /**
     * End time of the last device query, used to space queries 400 ms apart; it starts at
     * construction, so a query right after construction also waits.
     */
    private long lastQueryTime = System.currentTimeMillis();
    /**
     * Le canal activé (en int)
     */
    private int channel;
    /**
     * Les données réseaux vers les tablettes
     */
    private AudioProcessorData audioData;

    @Override
    public int getInputCount() {
        return 0;
    }

    @Override
    public String getModelName() {
        return null;
    }

    public DpmProcessor(String siteName, String roomName, String host, int terminalNumber) {
        super(siteName, roomName, host, terminalNumber);
        this.audioData = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        this.audioData.setCodeSalle(this.roomNumber);
        // Port for the parent's connections; queryDevice opens its own sockets on the same fixed
        // port.
        this.setPort(4446);
    }

    @Override
    public void openSocket() {
    }

    @Override
    public void disconnect2() {
    }

    @Override
    public boolean isAvailable() {
        // Availability is a test connection: it connects, disconnects at once, and reports whether
        // the connect succeeded.
        boolean bl = this.connect();
        this.disconnect();
        return bl;
    }

    @Override
    public void setVolume(int volume) throws IOException {
        // decodeLevel turns the legacy level into the dB figure sent to the device, as the log
        // line shows.
        int decibels = HypervisorDao.decodeLevel(volume);
        // The dB value replaces the template number, e.g. -20 gives "dpm100fader=-20". The cached
        // volume keeps the legacy level, not the dB value.
        String command = "dpm100fader=-90".replaceFirst("-90", "" + decibels);
        LogManager.logTest("****QSC DPM**** setVolume(" + volume + " (legacy) / " + decibels + " (Db)) : " + command);
        this.volume = volume;
        this.sendText(command.getBytes());
        // The connection is dropped after every set command.
        this.disconnect();
    }

    @Override
    public void setMute(boolean mute) throws IOException {
        if (mute) {
            LogManager.logTest("****QSC DPM**** mute(" + mute + ") : dpm100mute=1");
            this.sendText("dpm100mute=1".getBytes());
        } else {
            LogManager.logTest("****QSC DPM**** mute(" + mute + ") : dpm100mute=0");
            this.sendText("dpm100mute=0".getBytes());
        }
        this.disconnect();
    }

    @Override
    public boolean isMuted() {
        try {
            // Waits out the rest of the 400 ms gap: if the last query ended 150 ms ago, it sleeps
            // 250 ms.
            if (System.currentTimeMillis() - this.lastQueryTime < 400) {
                Thread.sleep(Math.max(0, 400 - (System.currentTimeMillis() - this.lastQueryTime)));
            }
            LogManager.logTest("****QSC DPM**** isMuteActif : dpm100mute=");
            String reply = this.queryDevice("dpm100mute=");
            // Stamped after the reply arrives, so the gap counts from the end of this query.
            this.lastQueryTime = System.currentTimeMillis();
            // Any "1" in the value after "=" counts as muted. An empty reply means unmuted.
            this.muted = reply.substring(reply.indexOf('=') + 1).contains("1");
            LogManager.logTest("****QSC DPM**** isMuteActif reply : " + this.muted + " : " + reply);
            return this.muted;
        }
        catch (Throwable t) {
            // Rethrows IOException or InterruptedException unchanged, since this method declares
            // no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * The command and the GET request go over two separate connections: the first only writes the
     * command and closes, the second writes GET and reads until the device closes the stream.
     * Lines without '=' are skipped and later matches overwrite earlier ones, so the result is the
     * last line holding '=', or an empty string when none does.
     */
    private String queryDevice(String command) throws IOException {
        String result = "";
        Socket socket = new Socket(this.host, 4446);
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(command.getBytes());
            outputStream.flush();
        } finally {
            socket.close();
        }
        socket = new Socket(this.host, 4446);
        try {
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write("GET".getBytes());
            outputStream.flush();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.contains("=")) continue;
                result = line;
            }
        } finally {
            socket.close();
        }
        return result;
    }

    @Override
    public int getVolume() {
        try {
            if (System.currentTimeMillis() - this.lastQueryTime < 400) {
                Thread.sleep(Math.max(0, 400 - (System.currentTimeMillis() - this.lastQueryTime)));
            }
            LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon : dpm100fader=");
            String reply = this.queryDevice("dpm100fader=");
            this.lastQueryTime = System.currentTimeMillis();
            // A reply such as "dpm100fader=-20" yields the value -20 dB.
            String[] parts = reply.split("=");
            if (parts.length > 1) {
                try {
                    String value = parts[1].trim();
                    LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon reply dB: " + value);
                    double decibels = Double.parseDouble(value);
                    LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon reply dB : " + decibels);
                    // encodeLevel maps dB back to the legacy level; a result of 100 is capped at
                    // 99.
                    this.volume = HypervisorDao.encodeLevel(decibels);
                    if (this.volume == 100) {
                        this.volume = 99;
                    }
                    LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon reply legacy : " + this.volume);
                }
                catch (Exception e) {
                    LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon exception: " + e);
                    e.printStackTrace();
                    // A value that does not parse keeps the previous cached volume.
                    return this.volume;
                }
            } else {
                // With no value after '=', the cached volume is returned unchanged.
                LogManager.logTest("****QSC DPM**** etatVolumeProcesseurSon split exception");
            }
            return this.volume;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public HashMap<Integer, String> getChannelNames() {
        // Default names are the numbers 1 to 16 under keys 0 to 15; getChannel later replaces them
        // with names read from the device.
        if (this.channelNames.isEmpty()) {
            this.channelNames.put(0, "1");
            this.channelNames.put(1, "2");
            this.channelNames.put(2, "3");
            this.channelNames.put(3, "4");
            this.channelNames.put(4, "5");
            this.channelNames.put(5, "6");
            this.channelNames.put(6, "7");
            this.channelNames.put(7, "8");
            this.channelNames.put(8, "9");
            this.channelNames.put(9, "10");
            this.channelNames.put(10, "11");
            this.channelNames.put(11, "12");
            this.channelNames.put(12, "13");
            this.channelNames.put(13, "14");
            this.channelNames.put(14, "15");
            this.channelNames.put(15, "16");
            this.audioData.setMapChannel(this.channelNames);
        }
        return this.channelNames;
    }

    @Override
    public void setChannel(int channel) throws IOException {
        // E.g. channel = 3 sends "dpm100preset=3".
        String command = "dpm100preset=16".replaceFirst("16", channel + "");
        LogManager.logTest("****QSC DPM**** setChannel(" + channel + ") : " + command);
        this.sendText(command.getBytes());
        this.disconnect();
    }

    @Override
    public int getChannel() {
        try {
            if (System.currentTimeMillis() - this.lastQueryTime < 400) {
                Thread.sleep(Math.max(0, 400 - (System.currentTimeMillis() - this.lastQueryTime)));
            }
            LogManager.logTest("****QSC DPM**** getChannelActif : dpm100preset=");
            String reply = this.queryDevice("dpm100preset=");
            this.lastQueryTime = System.currentTimeMillis();
            LogManager.logTest("****QSC DPM**** getChannelActif reply : " + reply);
            String[] parts = reply.split("=");
            if (parts.length > 1) {
                // Presets are 1-based on the device; key channel - 1 of the name map holds that
                // preset's name.
                this.channel = Integer.parseInt(parts[1].trim());
                LogManager.logTest("****QSC DPM**** getChannelActif reply : " + this.channel);
                // Names are fetched only when the map is filled and the current preset still has
                // its default number as name; preset 3 named "3" triggers sixteen name queries,
                // while preset 0 finds no key -1 and skips them.
                if (!this.channelNames.isEmpty() && (this.channel + "").equals(this.channelNames.get(this.channel - 1))) {
                    // These sixteen queries go straight through queryDevice without the 400 ms
                    // wait.
                    for (int i = 1; i <= 16; ++i) {
                        String nameCommand = "dpm100presetname=" + i;
                        LogManager.logTest("****QSC DPM**** getChannelName : " + nameCommand);
                        reply = this.queryDevice(nameCommand);
                        LogManager.logTest("****QSC DPM**** getChannelName reply : " + reply);
                        parts = reply.split("=");
                        // A reply with nothing after '=' leaves that preset's default name.
                        if (parts.length <= 1) continue;
                        String name = parts[1].trim();
                        // The name for preset i goes under key i - 1.
                        this.channelNames.put(i - 1, name);
                    }
                }
            }
            return this.channel;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setProcessorData(AudioProcessorData audioProcessorData) {
        this.audioData = audioProcessorData;
    }

    @Override
    public AudioProcessorData getProcessorData() {
        // Rebuilt only when null, e.g. after setProcessorData(null); the room code is refreshed on
        // every call.
        if (this.audioData == null) {
            this.audioData = new AudioProcessorData(this.siteName, this.roomName, this.host, this.terminalNumber);
        }
        this.audioData.setCodeSalle(this.roomNumber);
        return this.audioData;
    }

    // Relance l'exception sans la déclarer (IOException, InterruptedException)
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
