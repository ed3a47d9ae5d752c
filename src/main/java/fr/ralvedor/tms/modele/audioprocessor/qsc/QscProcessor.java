/*
 * Controls an audio processor by sending XML SET_S and GET_S command strings through the base
 * class's sendText and sendAndReceive. Volume goes out as a dB value made by
 * HypervisorDao.decodeLevel and comes back through encodeLevel, so callers always work in the
 * legacy scale. Each command starts with a comment header that counts the command's own length.
 * The fields volumeActif, muteActif and source cache the last value set or read, and getters fall
 * back to them when a reply cannot be parsed. Channels are 1-based for callers and 0-based in the
 * S attribute.
 */
package fr.ralvedor.tms.modele.audioprocessor.qsc;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.HashMap;

public final class QscProcessor extends AudioProcessorBase {

    private int volumeActif = 0;
    private boolean muteActif = false;
    private int source;
    private AudioProcessorData donneesProcesseurSon;
    private HashMap<Integer, String> mapChannel = new HashMap<>();

    /**
     * The data object gets the same four arguments plus the room code from the base class; port
     * 4446 is set here, yet getPort below throws rather than return it.
     */
    public QscProcessor(String name, String local, String hostname, int numList) {
        super(name, local, hostname, numList);
        System.getProperty("line.separator");
        donneesProcesseurSon = new AudioProcessorData(name, local, hostname, numList);
        donneesProcesseurSon.setCodeSalle(roomNumber);
        setPort(4446);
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

        String sendDeviceCmd = "<?xml version=\"1.0\"?><!--0000--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x001B0000\" M=\"0\" F=\"-90\"/></SET_S>";

        // The template's F="-90" is replaced by the converted dB level; replaceFirst treats "-90"
        // as a regex, which here matches only that literal text.
        int dbLevel = HypervisorDao.decodeLevel(newVolumeActif);
        sendDeviceCmd = sendDeviceCmd.replaceFirst("-90", "" + dbLevel);

        // The header must hold the total length including its own digits, so the digit count is
        // added; e.g. a 111-character command gives 111 + 3 = 114, and inserting "114" makes the
        // string exactly 114 long.
        int longueurCommande = sendDeviceCmd.length();
        longueurCommande = longueurCommande + ("" + longueurCommande).length();

        // The first "0000" is the header placeholder, because it comes before O="0x001B0000", so
        // the object address is left intact.
        sendDeviceCmd = sendDeviceCmd.replaceFirst("0000", "0000" + longueurCommande);

        LogManager.logTest("****QSC**** setVolume(" + newVolumeActif + " (legacy) / " + dbLevel + " (Db)) : " + sendDeviceCmd);

        // The cache is updated before sending, so if sendText throws, getVolume can still report
        // the new value until the next successful read.
        this.volumeActif = newVolumeActif;
        sendText(sendDeviceCmd.getBytes());
    }

    @Override
    public final void setMute(boolean mute) throws IOException {
        // The two fixed headers differ by one (113 and 114) because "false" is one character
        // longer than "true", following the same self-counting length rule.
        if (mute) {
            LogManager.logTest("****QSC**** mute(" + mute + ") : " + "<?xml version=\"1.0\"?><!--0000113--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x001C0000\" M=\"0\" B=\"true\"/></SET_S>");
            sendText("<?xml version=\"1.0\"?><!--0000113--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x001C0000\" M=\"0\" B=\"true\"/></SET_S>".getBytes());
        } else {
            LogManager.logTest("****QSC**** mute(" + mute + ") : " + "<?xml version=\"1.0\"?><!--0000114--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x001C0000\" M=\"0\" B=\"false\"/></SET_S>");
            sendText("<?xml version=\"1.0\"?><!--0000114--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x001C0000\" M=\"0\" B=\"false\"/></SET_S>".getBytes());
        }
    }

    @Override
    public final boolean isMuted() {
        LogManager.logTest("****QSC**** isMuteActif : " + "<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x001C0000\" M=\"0\"/></GET_S>");
        String response = new String(sendAndReceive("<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x001C0000\" M=\"0\"/></GET_S>".getBytes(), false));
        // Any reply that lacks "true", including an empty one, is read as unmuted and cached as
        // such.
        this.muteActif = response.contains("true") ? true : false;
        LogManager.logTest("****QSC**** isMuteActif reply : " + muteActif + " : " + response);

        return this.muteActif;
    }

    @Override
    public final int getVolume() {
        LogManager.logTest("****QSC**** etatVolumeProcesseurSon : " + "<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x001B0000\" M=\"0\"/></GET_S>");
        byte[] response = sendAndReceive("<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x001B0000\" M=\"0\"/></GET_S>".getBytes(), false);

        String tab = new String(response);
        LogManager.logTest("****QSC**** etatVolumeProcesseurSon reply : " + tab);

        // The value is the text between F=" and the next quote; e.g. a reply holding F="-20.5"
        // gives -20.5, which encodeLevel turns into the legacy level.
        String[] value = tab.split("F=\"");

        if (value.length > 1) {
            try {
                String[] val2 = value[1].split("\"");
                String dbLevel = val2[0];
                LogManager.logTest("****QSC**** etatVolumeProcesseurSon reply dB: " + dbLevel);
                double decibelVal = Double.parseDouble(dbLevel);
                LogManager.logTest("****QSC**** etatVolumeProcesseurSon reply dB : " + decibelVal);
                this.volumeActif = HypervisorDao.encodeLevel(decibelVal);
                LogManager.logTest("****QSC**** etatVolumeProcesseurSon reply legacy : " + this.volumeActif);
            } catch (Exception ex) {
                LogManager.logTest("****QSC**** etatVolumeProcesseurSon exception: " + ex);
                ex.printStackTrace();
            }
        } else {
            LogManager.logTest("****QSC**** etatVolumeProcesseurSon split exception");
        }

        return this.volumeActif;
    }

    @Override
    public final HashMap<Integer, String> getChannelNames() {

        // The eight names " 1" to " 8" (with a leading space) are filled only while the map is
        // empty, under keys 0 to 7.
        if (mapChannel.isEmpty()) {

            mapChannel.put(0, " 1");
            mapChannel.put(1, " 2");
            mapChannel.put(2, " 3");
            mapChannel.put(3, " 4");
            mapChannel.put(4, " 5");
            mapChannel.put(5, " 6");
            mapChannel.put(6, " 7");
            mapChannel.put(7, " 8");

            // The data object gets the same map instance; later calls return the cached map
            // without handing it to a data object set afterwards through setProcessorData.
            donneesProcesseurSon.setMapChannel(mapChannel);
        }

        return mapChannel;
    }

    @Override
    public final void setChannel(int channel) throws IOException {
        String sendDeviceCmd = "<?xml version=\"1.0\"?><!--0000--><SET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><ESS O=\"0x00290000\" M=\"0\" S=\"XXXXX\"/></SET_S>";
        // The caller's 1-based channel becomes the device's 0-based source; e.g. channel 3 is sent
        // as S="2".
        sendDeviceCmd = sendDeviceCmd.replaceFirst("XXXXX", "" + (channel - 1));

        // This uses the same self-counting length as setVolume, measured after the source number
        // is inserted.
        int nombreByteCommande = sendDeviceCmd.length();
        nombreByteCommande = nombreByteCommande + ("" + nombreByteCommande).length();

        sendDeviceCmd = sendDeviceCmd.replaceFirst("0000", "0000" + nombreByteCommande);

        LogManager.logTest("****QSC**** setChannel(" + channel + ") : " + sendDeviceCmd);
        sendText(sendDeviceCmd.getBytes());
    }

    @Override
    public final int getChannel() {
        LogManager.logTest("****QSC**** getChannelActif : " + "<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x00290000\" M=\"0\"/></GET_S>");
        byte[] response = sendAndReceive("<?xml version=\"1.0\"?><!--0000104--><GET_S RT=\"C00\" ID=\"0\" L1PW=\"qsc\"><EGS O=\"0x00290000\" M=\"0\"/></GET_S>".getBytes(), false);

        String tab = new String(response);
        LogManager.logTest("****QSC**** getChannelActif reply : " + tab);

        // A non-numeric S value makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        String[] value = tab.split("S=\"");
        if (value.length > 1) {
            String[] val2 = value[1].split("\"");
            this.source = Integer.parseInt(val2[0]);
            LogManager.logTest("****QSC**** getChannelActif reply : " + this.source);
        }

        // If the reply holds no S=", the previous source is returned again; before any successful
        // read this gives 1.
        return this.source + 1;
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
        // The data object is rebuilt if setProcessorData was given null, and the room code is
        // copied on every call.
        if (donneesProcesseurSon == null) {
            donneesProcesseurSon = new AudioProcessorData(siteName, roomName, host, terminalNumber);
        }
        donneesProcesseurSon.setCodeSalle(this.roomNumber);
        return donneesProcesseurSon;
    }

    @Override
    public final int getInputCount() {
        // No input count or model name is reported: callers get 0 and null.
        return 0;
    }

    @Override
    public final String getModelName() {
        return null;
    }

}
