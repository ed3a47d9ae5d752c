/*
 * Serial projector whose lamp getters read quoted LPL! and LPH! replies. When the lamp-life query
 * answers Unknown code, they fall back to half-life and expiry flags. Commands go through the
 * inherited sendAndReceive; most queries resend once on an empty reply, and several treat an (ERR
 * prefix as N/A. getHost combines getPort2, getUser and the two private flag queries into either
 * remaining hours or a lamp status word. Temperature getters convert the quoted value to the
 * configured unit, and four members throw UnsupportedOperationException.
 */
package fr.ralvedor.tms.modele.projecteur.serial;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

public final class LampLifeProjector extends SerialProjector {

    public LampLifeProjector(String projectorMsg, String serialNumber, String ip, int port) {
        super(projectorMsg, serialNumber, ip, port);
        setHost(ip);
    }

    /**
     * Throws UnsupportedOperationException, as do getPort, setDescription2 and getDescription.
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
     * A reply starting with (ERR gives N/A. Otherwise the quoted text's first token is the value
     * and its second is the scale, so 45.5 C is converted from C to the configured unit as a
     * double. A parse failure returns the quoted text unchanged. A reply with no quotes makes the
     * substring throw before the try is reached.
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
     * Temperature from SST+TEMP?0250; getIpAddress and getFirmwareVersion read 0252 and 0251.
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
     * Returns the first quoted field of TIG+ENGC? with each literal backslash-and-n pair turned
     * into a newline. The query is sent once, with no resend on an empty reply.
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

    @Override
    public final boolean isWakeEnabled() {
        String msg = new String(sendAndReceive("(SHU?)\n".getBytes(), false));
        if (msg.isEmpty()) {
            msg = new String(sendAndReceive("(SHU?)\n".getBytes(), false));
        }
        return msg.contains("000");
    }

    /**
     * A reply that cannot be cut keeps the last stored channelName, so the label pairs the given
     * channel number with the previous name.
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
     * The result depends on getPort2. A numeric lamp life of 2000 with getUser at 500 gives 1500
     * plus the hours label. When getPort2 gives N/A, the half-life and expiry flags decide
     * instead. Any exception, such as getPort2 or getUser returning an empty string, is printed
     * and yields an empty string.
     */
    @Override
    public final String getHost() {
        try {
            LogManager.logAutomationError(null, "GET DUREE VIE LAMPE RESTANTE PROJECTEUR " + getHost2());
            String val = getPort2();
            int val_max;
            if (val.equals("N/A")) {
                // lamp life unknown: report the half-life and expiry flags instead
                Boolean isHalfLife;
                if((isHalfLife = isHalfLifeExceeded()) == null)
                    return "N/A";
                
                Boolean needToChange;
                if((needToChange = isLampExpired()) == null)
                    return "N/A";
                
                // Unknown on either flag has already returned N/A. The three branches cover every
                // pair of non-null flags, and expiry takes precedence over half-life.
                if(!isHalfLife && !needToChange)
                    return "OK";
                
                else if (isHalfLife && !needToChange)
                    return "Lamp Half Life Exceeded";
                
                else if (needToChange)
                    return "Lamp Expired";
            }
            val_max = Integer.parseInt(val.split(" ")[0]);

            String val_actuelle;
            // Only the first space-separated token of each string is parsed, which drops the hours
            // label.
            int actuelle = Integer.parseInt((val_actuelle = getUser()).split(" ")[0]);

            return (val_max - actuelle)
                    + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Strips the (LPL!" prefix and the ") suffix, so (LPL!"2000") becomes 2000, which must then
     * parse as an int. An Unknown code reply gives N/A and a parse failure gives an empty string.
     * getHost treats these differently: N/A leads to the flag queries, while the empty string ends
     * in a caught parse exception.
     */
    @Override
    public final String getPort2() {
        LogManager.logAutomationError(null, "GET DUREE VIE LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        }
        try 
        {
            if(val.contains("Unknown code"))
                return "N/A";
            
            val = val.replace("(LPL!\"", "");
            val = val.replaceAll("\"\\)", "");
            
            return Integer.parseInt(val)
                    + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Tri-state: null when the device answers Unknown code, otherwise true only if the
     * SST+LAMP?0993 reply contains true. A null makes getHost return N/A.
     */
    private Boolean isHalfLifeExceeded()
    {
        LogManager.logAutomationError(null, "GET RECUPERER DEMI VIE LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(SST+LAMP?0993)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(SST+LAMP?0993)".getBytes(), false));
        }
        try 
        {
            if(val.contains("Unknown code"))
                return null;
            
            return val.contains("true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same tri-state rule as isHalfLifeExceeded, for SST+LAMP?0994; a true result makes getHost
     * report Lamp Expired whatever the half-life flag says.
     */
    private Boolean isLampExpired()
    {
        LogManager.logAutomationError(null, "GET RECUPERER DEMI VIE LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(SST+LAMP?0994)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(SST+LAMP?0994)".getBytes(), false));
        }
        try 
        {
            if(val.contains("Unknown code"))
                return null;
            
            return val.contains("true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same stripping as getPort2, applied to the LPH! reply, but with no Unknown code check; a
     * non-numeric remainder gives an empty string.
     */
    @Override
    public final String getUser() {
        LogManager.logAutomationError(null, "GET DUREE UTILISATION LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(LPH?)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(LPH?)".getBytes(), false));
        }
        try {
            val = val.replace("(LPH!\"", "");
            val = val.replaceAll("\"\\)", "");
            return Integer.parseInt(val)
                    + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first quoted field of the SST+LAMP?1006 reply. The (ERR prefix is checked only
     * on the first reply, before the resend on an empty reply.
     */
    @Override
    public final String getPassword() {
        LogManager.logAutomationError(null, "GET MODELE LAMPE PROJECTEUR " + getHost2());

        String modele_Lampe_String = new String(sendAndReceive("(SST+LAMP?1006)".getBytes(), false));
        if (modele_Lampe_String.startsWith("(ERR")) {
            return "N/A";
        }
        if (modele_Lampe_String.isEmpty()) {
            modele_Lampe_String = new String(sendAndReceive("(SST+LAMP?1006)".getBytes(), false));
        }

        return modele_Lampe_String.substring(modele_Lampe_String.indexOf("\"") + 1, modele_Lampe_String.indexOf("\"", modele_Lampe_String.indexOf("\"") + 1));
    }

    /**
     * Same steps as getPassword, with SST+LAMP?1007 as the query.
     */
    @Override
    public final String getToken() {
        LogManager.logAutomationError(null, "GET SN LAMPE PROJECTEUR " + getHost2());

        String sN_Lampe_String = new String(sendAndReceive("(SST+LAMP?1007)".getBytes(), false));
        if (sN_Lampe_String.startsWith("(ERR")) {
            return "N/A";
        }
        if (sN_Lampe_String.isEmpty()) {
            sN_Lampe_String = new String(sendAndReceive("(SST+LAMP?1007)".getBytes(), false));
        }

        return sN_Lampe_String.substring(sN_Lampe_String.indexOf("\"") + 1, sN_Lampe_String.indexOf("\"", sN_Lampe_String.indexOf("\"") + 1));
    }

    /**
     * Quoted field of the SST+SERI? reply. There is no error-prefix check, and a reply without two
     * quotes gives "".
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
