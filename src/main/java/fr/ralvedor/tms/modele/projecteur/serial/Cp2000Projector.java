/*
 * Talks to a projector over a socket with parenthesised text commands. It overrides sendAndReceive
 * to connect on demand, flush pending input, and retry a failed write once after reconnecting,
 * then re-reads replies that are empty or carry 65535. getRoomName() steers most getters. For
 * CP2000-M and CP2000-ZX they use SST+TEMP queries with quoted replies or defer to the superclass;
 * for other names they use SST? queries whose values sit at the end of the reply. Lamp-hour
 * getters parse the number after ! and append a localized hours label, and refreshData rebuilds
 * messages and alertCount from the SST+ALRM? reply.
 */
package fr.ralvedor.tms.modele.projecteur.serial;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.util.regex.Pattern;

public final class Cp2000Projector extends SerialProjector {

    public Cp2000Projector(String projectorMsg, String serialNumber, String ip, int port) {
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
     * One resend on an empty SHU? reply, then true only if the reply contains 000; two empty
     * replies give false.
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
     * Remaining lamp hours: the LPL? value minus the LPH? value, e.g. 2000 - 500 gives "1500 "
     * plus the hours label. Gives "-1" with no label when both LPL? tries come back empty or the
     * LPH? reply holds no number.
     */
    @Override
    public final String getHost() {
        LogManager.logAutomationError(null, "GET DUREE VIE LAMPE RESTANTE PROJECTEUR " + getHost2());

        String val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        }
        if (val.isEmpty()) {
            return "-1";
        }
        // The value is the text after the first ! with the last character dropped, then trimmed,
        // so (LPL!2000) gives 2000. A non-numeric value here propagates NumberFormatException to
        // the caller.
        int val_max = Integer.parseInt(val.substring(val.indexOf("!") + 1, val.length() - 1).trim());
        // LPH? is sent once, with no resend on an empty reply. An empty reply makes substring(0,
        // -1) throw, which the catch below turns into -1.
        val = new String(sendAndReceive("(LPH?)".getBytes(), false));
        int val_actuelle;
        try {
            val_actuelle = Integer.parseInt(val.substring(val.indexOf("!") + 1, val.length() - 1).trim());
        } catch (RuntimeException e) {
            return "-1";
        }

        return Integer.toString((val_max - val_actuelle))
                + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    }

    /**
     * Returns the LPL? value as text without parsing it, followed by the hours label, so
     * (LPL!2000) gives 2000 and the label. Gives -1 when both tries come back empty.
     */
    @Override
    public final String getPort2() {
        LogManager.logAutomationError(null, "GET DUREE VIE LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(LPL?)".getBytes(), false));
        }
        if (val.isEmpty()) {
            return "-1";
        }
        return val.substring(val.indexOf("!") + 1, val.length() - 1).trim()
                + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    }

    /**
     * The LPH? value is parsed as an integer before formatting, so a padded reply (LPH! 0500)
     * becomes 500 plus the label. A non-numeric value throws NumberFormatException.
     */
    @Override
    public final String getUser() {
        LogManager.logAutomationError(null, "GET DUREE UTILISATION LAMPE PROJECTEUR " + getHost2());
        String val = new String(sendAndReceive("(LPH?)".getBytes(), false));
        if (val.isEmpty()) {
            val = new String(sendAndReceive("(LPH?)".getBytes(), false));
        }
        if (val.isEmpty()) {
            return "-1";
        }
        Integer val_actuelle = new Integer(val.substring(val.indexOf("!") + 1, val.length() - 1).trim());
        return val_actuelle.toString()
                + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    }

    /**
     * Unlike readTemperatureValue, this reads the last two space-separated tokens of the whole
     * reply and resends once on empty. A reply ending in 35 C) gives value 35 and scale C, because
     * only the first character of the last token is kept, which drops the closing parenthesis. The
     * converted value is truncated to int. On any parse failure it logs and returns the raw reply,
     * and two empty replies give N/A.
     */
    private String readTemperature(String cmd) {
        LogManager.logAutomationError(null, "GET TEMPERATURE " + cmd + " " + getHost2());
        String msg = new String(sendAndReceive(cmd.getBytes(), false));
        if (msg.isEmpty()) {
            msg = new String(sendAndReceive(cmd.getBytes(), false));
        }
        if (msg.isEmpty()) {
            return "N/A";
        }
        try {
            // the answer ends with "<value> <scale>"
            String[] temp = msg.split(" ");
            String temperatureValue = temp[temp.length - 2];
            String temperatureScale = temp[temp.length - 1].substring(0, 1);
            int value = Integer.parseInt(temperatureValue);
            int newValue = (int) convertTemperature(temperatureScale, ConfigSettings.getTemperatureUnit(), value);
            String newTemperatureString = newValue + "\u00b0 " + ConfigSettings.getTemperatureUnit();
            LogManager.logAutomationError(null, "GET TEMPERATURE " + cmd + " -> " + newTemperatureString + " " + getHost2());
            return newTemperatureString;
        } catch (Exception e) {
            LogManager.logAutomationError(e, msg + ":MESSAGE RECU INVALID " + getHost2());
        }
        return msg;
    }

    /**
     * Reads "<value> <scale>" from between the first two double quotes and passes the scale token
     * whole. A reply without a quoted pair is read whole. There is no empty-reply retry here.
     */
    private String readTemperatureValue(String cmd) {
        String msg = new String(sendAndReceive(cmd.getBytes(), false));
        int end = msg.indexOf("\"", msg.indexOf("\"") + 1);
        String temp = end < 0 ? msg : msg.substring(msg.indexOf("\"") + 1, end);

        try {
            String[] temp1 = temp.split(" ");
            String temperatureValue = temp1[0];
            String temperatureScale = temp1[1];
            int value = Integer.parseInt(temperatureValue);
            // The double from convertTemperature is cast to int, dropping any fraction, so 95.9
            // becomes 95.
            int newValue = (int) convertTemperature(temperatureScale, ConfigSettings.getTemperatureUnit(), value);
            return newValue + "\u00b0 " + ConfigSettings.getTemperatureUnit();
        } catch (Exception e) {
            return temp;
        }
    }

    /**
     * Names other than CP2000-M and CP2000-ZX from getRoomName() read SST?3 10, while those two
     * get N/A. The getters below follow the same split with different queries.
     */
    @Override
    public final String getSerialNumber() {
        if (!("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName()))) {
            return readTemperature("(SST?3 10)");
        }
        return "N/A";
    }

    /**
     * Every branch returns a temperature: SST?3 12 for other names, SST+TEMP?001 for CP2000-M and
     * CP2000-ZX.
     */
    @Override
    public final String getMacAddress() {
        if (!("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName()))) {
            return readTemperature("(SST?3 12)");
        }
        return readTemperatureValue("(SST+TEMP?001)");
    }

    /**
     * Only CP2000-M and CP2000-ZX get a reading, from SST+TEMP?002; every other name gets N/A.
     */
    @Override
    public final String getIpAddress() {
        if (!("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName()))) {
            return "N/A";
        }
        return readTemperatureValue("(SST+TEMP?002)");
    }

    @Override
    public final String getFirmwareVersion() {
        if (!("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName()))) {
            return readTemperature("(SST?3 11)");
        }
        return readTemperatureValue("(SST+TEMP?003)");
    }

    /**
     * CP2000-ZX and CP2000-M read different SST+TEMP codes, 006 and 000, and every other name gets
     * N/A.
     */
    @Override
    public final String getModelNumber() {
        if ("CP2000-ZX".equals(getRoomName())) {
            return readTemperatureValue("(SST+TEMP?006)");
        }
        if ("CP2000-M".equals(getRoomName())) {
            return readTemperatureValue("(SST+TEMP?000)");
        }
        return "N/A";
    }

    /**
     * Rebuilds messages from scratch on each call. When the SST+ALRM? reply contains ALRM,
     * setScreenId splits it into entries and alertCount becomes their number. Each message joins
     * the second and third space-separated tokens with the fourth piece of the entry split on
     * double quotes: a b c "x" "Lamp" gives b c Lamp. Any other reply sets alertCount to 0.
     */
    @Override
    public final void refreshData() {
        LogManager.logAutomationError(null, "GET ALERTE EN COURS PROJECTEUR " + getHost2());
        messages.clear();
        String reponse = new String(sendAndReceive("(SST+ALRM?)\n".getBytes(), false));
        if (reponse.contains("ALRM")) {
            this.alertCount = setScreenId(reponse).length;
            for (int i = 0; i < this.alertCount; i++) {
                // An entry with fewer than three space-separated tokens or four quote-separated
                // pieces throws ArrayIndexOutOfBoundsException out of refreshData.
                messages.add(setScreenId(reponse)[i].split(" ")[1] + " " + setScreenId(reponse)[i].split(" ")[2] + " " + setScreenId(reponse)[i].split(Pattern.quote("\""))[3]);
            }
        } else {
            alertCount = 0;
            messages.clear();
        }

    }

    /**
     * Synchronized so that one command and its reply finish before another thread can send on the
     * same socket. Connects first when there is no open, connected socket. A failed write triggers
     * reconnect and one more write; if that also fails, the alert is raised and logged, yet the
     * reply is still read. The returned buffer may still be empty or hold 65535 after the retries.
     */
    @Override
    public final synchronized byte[] sendAndReceive(byte[] commande, boolean isRunning) {
        if (this.socket == null || this.socket.isClosed() || !this.socket.isConnected()) {
            tryConnect();
        }
        // drain whatever is pending before sending the command
        this.readFrame(this.input, true);
        boolean alerte = false;
        try {
            this.output.write(commande);
        } catch (Exception e) {
            reconnect();
            try {
                this.output.write(commande);
            } catch (Exception e1) {
                alerte = true;
                this.updateAlert(true);
                LogManager.logAutomationError(e1, getClass().toString() + "\r\n" + Messages.getCreationDcpMessage("LBL_SALLE") + " " + this.getRoomNumber() + ": " + this.getRoomName() + " - " + getHost2());
            }
        }
        byte[] buffer = this.readFrame(this.input, true);
        String chaine = new String(buffer);
        // count caps the extra reads at 10, so at most 11 reads follow the write.
        int count = 0;
        // read again, up to 10 times, while the answer is empty or carries code 65535
        while ((chaine.isEmpty() || chaine.contains("65535")) && count < 10) {
            LogManager.logAutomationError(null, ((chaine.isEmpty()) ? "--> CHAINE VIDE" : "--> CODE 65535 : " + chaine));
            buffer = this.readFrame(this.input, true);
            chaine = new String(buffer);
            count++;
        }
        // The alert is cleared only when a write went through, even if the reply stayed empty.
        if (!alerte) {
            this.updateAlert(false);
        }
        return buffer;
    }

    /**
     * CP2000-M and CP2000-ZX use the superclass query. Other names read the first quoted field of
     * SST?0 1, resent once, and two empty replies give an empty string.
     */
    @Override
    public final String getModelName() {
        if ("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName())) {
            return super.getModelName();
        }
        LogManager.logAutomationError(null, "GET SN PROJECTEUR " + getHost2());
        String SN_Projecteur_String = new String(sendAndReceive("(SST?0 1)\n".getBytes(), false));
        if (SN_Projecteur_String.isEmpty()) {
            SN_Projecteur_String = new String(sendAndReceive("(SST?0 1)\n".getBytes(), false));
        }
        if (SN_Projecteur_String.isEmpty()) {
            return "";
        }
        // A non-empty reply without two double quotes makes substring throw
        // StringIndexOutOfBoundsException.
        return SN_Projecteur_String.substring(SN_Projecteur_String.indexOf("\"") + 1, SN_Projecteur_String.indexOf("\"", SN_Projecteur_String.indexOf("\"") + 1));
    }

    /**
     * Same split as getModelName, with SST?0 5 as the query for other names.
     */
    @Override
    public final String getPassword() {
        if ("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName())) {
            return super.getPassword();
        }
        LogManager.logAutomationError(null, "GET MODELE LAMPE PROJECTEUR " + getHost2());
        String modele_Lampe_String = new String(sendAndReceive("(SST?0 5)".getBytes(), false));
        if (modele_Lampe_String.isEmpty()) {
            modele_Lampe_String = new String(sendAndReceive("(SST?0 5)".getBytes(), false));
        }
        if (modele_Lampe_String.isEmpty()) {
            return "";
        }
        return modele_Lampe_String.substring(modele_Lampe_String.indexOf("\"") + 1, modele_Lampe_String.indexOf("\"", modele_Lampe_String.indexOf("\"") + 1));
    }

    /**
     * CP2000-M and CP2000-ZX defer to the superclass; every other name gets N/A.
     */
    @Override
    public final String getToken() {
        if ("CP2000-M".equals(getRoomName()) || "CP2000-ZX".equals(getRoomName())) {
            return super.getToken();
        }
        return "N/A";
    }

}
