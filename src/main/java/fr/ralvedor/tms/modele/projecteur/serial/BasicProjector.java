/*
 * Adapts a serial-protocol projector to the shared projector interface by sending text commands
 * through the inherited sendAndReceive and cutting values out of the replies. Most reads take the
 * text between the first two double quotes of a reply. Temperature reads then split that text into
 * a value and a scale, and convert it with convertTemperature to the unit from ConfigSettings.
 * Several getters return a fixed N/A without querying the device, and four members throw
 * UnsupportedOperationException. The SHU?, CHA? and SST+SERI? queries are resent once when the
 * first reply is empty; the temperature and TIG+ENGC? queries are not.
 */
package fr.ralvedor.tms.modele.projecteur.serial;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

public final class BasicProjector extends SerialProjector {

    public BasicProjector(String projectorMsg, String serialNumber, String ip, int port) {
        super(projectorMsg, serialNumber, ip, port);
        setHost(ip);
    }

    /**
     * Throws UnsupportedOperationException, as do getPort, setDescription2 and getDescription, so
     * callers must not invoke these on this class.
     */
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

    /**
     * Sends cmd once, with no resend on an empty reply. A reply starting with (ERR gives N/A.
     * Otherwise the text between the first two double quotes is split on spaces: quoted text 45.5
     * C gives value 45.5 and scale C. The value is converted to
     * ConfigSettings.getTemperatureUnit() and returned with a degree sign and that unit. If the
     * split or the parse fails, the quoted text is returned unchanged.
     */
    private String readTemperature(String cmd) {

        String msg = new String(sendAndReceive(cmd.getBytes(), false));
        if (msg.startsWith("(ERR")) {
            return "N/A";
        }
        String temp = msg.substring(msg.indexOf("\"") + 1, msg.indexOf("\"", msg.indexOf("\"") + 1));

        try {
            String[] temp1 = temp.split(" ");
            String temperatureValue = temp1[0];
            String temperatureScale = temp1[1];
            double value = Double.parseDouble(temperatureValue);
            double newValue = convertTemperature(temperatureScale, ConfigSettings.getTemperatureUnit(), value);
            return newValue + "\u00b0 " + ConfigSettings.getTemperatureUnit();
        } catch (Exception e) {
            return temp;
        }
    }

    @Override
    public final String getSerialNumber() {
        return "N/A";
    }

    /**
     * Returns a temperature reading for the SST+TEMP?0250 query; getIpAddress and
     * getFirmwareVersion do the same for 0252 and 0251.
     */
    @Override
    public final String getMacAddress() {
        return readTemperature("(SST+TEMP?0250)");
    }

    @Override
    public final String getIpAddress() {
        return readTemperature("(SST+TEMP?0252)");
    }

    @Override
    public final String getFirmwareVersion() {
        return readTemperature("(SST+TEMP?0251)");
    }

    @Override
    public final String getModelNumber() {
        return "N/A";
    }

    /**
     * Returns the first quoted field of the TIG+ENGC? reply with each literal backslash-and-n pair
     * turned into a real newline, because the regex matches a backslash followed by n. The query
     * is sent once, with no resend on an empty reply.
     */
    @Override
    public final String getUsername() {
        LogManager.logAutomationError(null, "GET CERTIFICATS PROJECTEUR " + getHost2());
        String certiff_String = new String(sendAndReceive("(TIG+ENGC?)".getBytes(), false));
        String certiff = certiff_String.substring(certiff_String.indexOf("\"") + 1, certiff_String.indexOf("\"", certiff_String.indexOf("\"") + 1));
        String cr = "\\\\n";
        certiff = certiff.replaceAll(cr, "\n");
        return certiff;
    }

    /**
     * A reply containing "000" counts as true. Two empty replies give false.
     */
    @Override
    public final boolean isWakeEnabled() {
        String msg = new String(sendAndReceive("(SHU?)\n".getBytes(), false));
        if (msg.isEmpty()) {
            msg = new String(sendAndReceive("(SHU?)\n".getBytes(), false));
        }
        return msg.contains("000");
    }

    /**
     * The name runs from after the first double quote to the last one, so inner quotes are kept.
     * With no quote at all, substring(0, -1) throws and is caught, leaving channelName at its
     * previous value. Channel 2 with the quoted name Flat gives 2 : Flat.
     */
    @Override
    public final String getChannelLabel(int channel) {
        LogManager.logAutomationError(null, "GET NOM CHANNEL ACTIF PROJECTEUR " + getHost2());

        String val = new String(sendAndReceive("(CHA?)".getBytes(), false));
        LogManager.logAutomationError(null, "---------------->" + val + " " + getHost2());
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(CHA?)".getBytes(), false));
        }
        try {

            channelName = val.substring(val.indexOf("\"") + 1, val.lastIndexOf("\""));
        } catch (Exception e) {
            LogManager.logAutomationError(e, val + ":MESSAGE RECU INVALID " + getHost2());
        }
        return channel + " : " + channelName;
    }

    /**
     * Fixed N/A with no device query; getPort2, getUser, getPassword, getToken, getSerialNumber
     * and getModelNumber do the same.
     */
    @Override
    public final String getHost() {
        return "N/A";
    }

    @Override
    public final String getPort2() {
        return "N/A";
    }

    @Override
    public final String getUser() {
        return "N/A";
    }

    @Override
    public final String getPassword() {
        return "N/A";
    }

    @Override
    public final String getToken() {
        return "N/A";
    }

    /**
     * Quoted field of the SST+SERI? reply, retried once when empty. A reply without two quotes
     * gives "".
     */
    @Override
    public final String getModelName() {
        LogManager.logAutomationError(null, "GET SN PROJECTEUR " + getHost2());

        String SN_Projecteur_String = new String(sendAndReceive("(SST+SERI?)\n".getBytes(), false));
        if (SN_Projecteur_String.isEmpty()) {
            SN_Projecteur_String = new String(sendAndReceive("(SST+SERI?)\n".getBytes(), false));
        }

        int end = SN_Projecteur_String.indexOf("\"", SN_Projecteur_String.indexOf("\"") + 1);
        return end < 0 ? "" : SN_Projecteur_String.substring(SN_Projecteur_String.indexOf("\"") + 1, end);
    }

}
