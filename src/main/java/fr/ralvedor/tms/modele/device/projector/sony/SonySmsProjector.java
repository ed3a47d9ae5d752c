/*
 * Controls a projector over HTTPS by building request URLs from the inherited host field and port
 * 443, then sending them through HttpUtil with basic authentication. Power, lamp and shutter
 * commands do not inspect the reply. Any exception in these device calls is passed to
 * HypervisorDao.handleException and goes no further. isAvailable is the only call that updates
 * state: it parses an SMS XML power report into lampOn and powerOn, and isShutterOpen reports
 * lampOn from the latest poll. Channel and identity methods return constants or a single default
 * label and do not query the device.
 */
package fr.ralvedor.tms.modele.device.projector.sony;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.sony.xmlns.dCinema.sms.x2008B.DeviceType;
import net.sony.xmlns.dCinema.sms.x2008B.MessageBodyDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ParameterDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ParameterListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.PowerState;
import net.sony.xmlns.dCinema.sms.x2008B.PowerStatusDocument;
import net.sony.xmlns.dCinema.sms.x2008B.PowerStatusListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.PrjCommandDocument;
import net.sony.xmlns.dCinema.sms.x2008B.SMSMessageDocument;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

public final class SonySmsProjector extends ProjectorBase {

    /**
     * Cached results of the last isAvailable poll. Both start false, so until a poll succeeds the
     * projector reads as off with its shutter closed.
     */
    private boolean lampOn = false;
    private boolean powerOn = false;
    /**
     * Channel labels keyed by channel number. getChannelCount keeps only key 0 filled, with
     * defaultLabel, and setChannelLabels can replace the whole map.
     */
    private HashMap<Integer, String> patterns;
    private String defaultLabel;

    /**
     * Read only by isAvailable; the command methods and login pass their own literal credentials
     * instead.
     */
    private String userName;
    private String password;

    /**
     * Port 443 is recorded through setPort, but every URL below writes :443 itself and getPort in
     * this class throws.
     */
    public SonySmsProjector(String key, String name, String desc, int priority, String username, String password) {
        super(key, name, desc, priority);
        new Vector<Integer>();
        defaultLabel = "";
        new HashMap<Integer, String>();
        patterns = new HashMap<Integer, String>();
        this.setPort(443);
        this.userName = username;
        this.password = password;
    }

    /**
     * Powers the projector on by requesting power state on. Success is judged only by the absence
     * of an exception, since the reply is never examined.
     */
    @Override
    public final void openSocket() {
        try {
            String action = "on";
            LogManager.logNamed(this.getHost2(), "/command/projector/power/set?state=" + action);
            URL k = new URL("https://" + this.host + ":443" + "/command/projector/power/set?state=" + action);
            String resp = HttpUtil.fetchTextWithBasicAuth(k, null, "super", "PASSWORD_PLACEHOLDER");
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Counterpart of openSocket: it requests standby rather than a full power-off, with the same
     * error handling.
     */
    @Override
    public final void sleep() {
        try {
            String action = "standby";
            LogManager.logNamed(this.getHost2(), "/command/projector/power/set?state=" + action);
            URL k = new URL("https://" + this.host + ":443" + "/command/projector/power/set?state=" + action);
            String resp = HttpUtil.fetchTextWithBasicAuth(k, null, "super", "PASSWORD_PLACEHOLDER");
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Returns the cached powerOn. When the request or parsing fails, the value from the previous
     * poll is returned unchanged, which is false before any poll.
     */
    @Override
    public final boolean isAvailable() {
        try {
            LogManager.logNamed(this.getHost2(), "/status/sms/powerstatus");
            URL k = new URL("https://" + this.host + ":443" + "/status/sms/powerstatus");
            String response = HttpUtil.fetchTextWithBasicAuth(k, null, userName, password);
            Map m = new HashMap();
            // Maps the 2007b namespace onto 2008b while loading, so replies written in the older
            // namespace still bind to the 2008b XMLBeans types used below.
            m.put("http://xmlns.sony.net/d-cinema/sms/2007b", "http://xmlns.sony.net/d-cinema/sms/2008b");
            XmlOptions xsmlconfig = new XmlOptions();
            xsmlconfig.setLoadSubstituteNamespaces(m);
            SMSMessageDocument smsmsgdoc = SMSMessageDocument.Factory.parse(response, xsmlconfig);
            SMSMessageDocument.SMSMessage smsmsg = smsmsgdoc.getSMSMessage();
            MessageBodyDocument.MessageBody msgbod = smsmsg.getMessageBody();
            // The message body is serialised and re-parsed as a standalone PowerStatusList
            // document so its entries can be read through those types.
            String xml = msgbod.xmlText();
            if (xml != null) {
                PowerStatusListDocument pwst = PowerStatusListDocument.Factory.parse(xml);
                PowerStatusListDocument.PowerStatusList pwstlst = pwst.getPowerStatusList();
                PowerStatusDocument.PowerStatus[] pwstary = pwstlst.getPowerStatusArray();
                // Only entries for the PRJ device change state. If several are present, the last
                // one processed decides both flags.
                for (PowerStatusDocument.PowerStatus pwststate : pwstary) {
                    // An entry whose device or state lies outside the known enumeration throws
                    // XmlValueOutOfRangeException and is skipped, leaving the flags as earlier
                    // entries set them.
                    try {
                        if (pwststate.getDevice() == DeviceType.PRJ) {
                            // Three-way mapping. LAMP_OFF means powered with lamp off; UNKNOWN or
                            // STANDBY means both off; every other state counts as powered with
                            // lamp on.
                            if (pwststate.getState() == PowerState.LAMP_OFF) {
                                this.lampOn = false;
                                this.powerOn = true;
                            } else if (pwststate.getState() == PowerState.UNKNOWN || pwststate.getState() == PowerState.STANDBY) {
                                this.lampOn = false;
                                this.powerOn = false;
                            } else {
                                this.lampOn = true;
                                this.powerOn = true;
                            }
                        }


                    } catch (XmlValueOutOfRangeException ex) {
                    }
                }
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
        return powerOn;
    }

    /**
     * The lamp is lit by powering on through openSocket. The lamp-on time is recorded even when
     * that request failed, because openSocket catches its exceptions.
     */
    @Override
    public final void turnLampOn() {
        this.openSocket();
        projectorData.setLampOnDate(System.currentTimeMillis());
    }

    /**
     * Uses the lamp query parameter instead of state, so the projector stays powered. As in
     * turnLampOn, the lamp-off time is stamped whether or not the request succeeded.
     */
    @Override
    public final void turnLampOff() {
        try {
            String action = "off";
            LogManager.logNamed(this.getHost2(), "/command/projector/power/set?lamp=" + action);
            URL k = new URL("https://" + this.host + ":443" + "/command/projector/power/set?lamp=" + action);
            String resp = HttpUtil.fetchTextWithBasicAuth(k, null, "super", "PASSWORD_PLACEHOLDER");
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
        projectorData.setLampOffDate(System.currentTimeMillis());
    }

    /**
     * Reports lampOn as set by the last isAvailable, so it is only as fresh as that poll and does
     * not reflect openShutter or closeShutter calls made since.
     */
    @Override
    public final boolean isShutterOpen() {
        return this.lampOn;
    }

    /**
     * Opening the shutter means setting its state to off. The reply is printed to standard output
     * and otherwise ignored.
     */
    @Override
    public final void openShutter() {
        try {
            String action = "off";
            LogManager.logNamed(this.getHost2(), "/command/projector/shutter/set?state=" + action);
            URL k = new URL("https://" + this.host + ":443" + "/command/projector/shutter/set?state=" + action);
            String resp = HttpUtil.fetchTextWithBasicAuth(k, null, "super", "PASSWORD_PLACEHOLDER");
            System.out.println(resp);
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    /**
     * Inverse of openShutter: shutter state on closes it.
     */
    @Override
    public final void closeShutter() {
        try {
            String action = "on";
            LogManager.logNamed(this.getHost2(), "/command/projector/shutter/set?state=" + action);
            URL k = new URL("https://" + this.host + ":443" + "/command/projector/shutter/set?state=" + action);
            String resp = HttpUtil.fetchTextWithBasicAuth(k, null, "super", "PASSWORD_PLACEHOLDER");
            System.out.println(resp);
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }

    }

    /**
     * Returns true whenever the /login request completes without an exception, whatever the
     * response body contains.
     */
    public final boolean login() {
        return loginWith("super", "PASSWORD_PLACEHOLDER");
    }

    private boolean loginWith(String user, String password) {
        try {
            LogManager.logNamed(this.getHost2(), "/login");
            URL k = new URL("https://" + this.host + ":443" + "/login");
            HttpUtil.fetchTextWithBasicAuth(k, null, user, password);
            return true;
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            return false;
        }
    }

    /**
     * Unlike the other status call, this posts an empty body to the douser status path. It returns
     * true only when the PrjCommand parameter list holds a parameter named "Douser STATUS" with
     * value "01"; a null body, no match or any exception yields false.
     */
    @Override
    public final boolean isWakeEnabled() {
        try {
            LogManager.logNamed(this.getHost2(), "/status/projector/douser");
            URL k = new URL("https://" + this.host + ":443" + "/status/projector/douser");
            String response = HttpUtil.postTextWithBasicAuth(k, "", "super", "PASSWORD_PLACEHOLDER");

            Map m = new HashMap();
            m.put("http://xmlns.sony.net/d-cinema/sms/2007b", "http://xmlns.sony.net/d-cinema/sms/2008b");
            XmlOptions xsmlconfig = new XmlOptions();
            xsmlconfig.setLoadSubstituteNamespaces(m);
            SMSMessageDocument smsmsgdoc = SMSMessageDocument.Factory.parse(response, xsmlconfig);
            SMSMessageDocument.SMSMessage smsmsg = smsmsgdoc.getSMSMessage();
            MessageBodyDocument.MessageBody msgbod = smsmsg.getMessageBody();

            String xml = msgbod.xmlText();
            if (xml != null) {
                PrjCommandDocument pwst = PrjCommandDocument.Factory.parse(xml);
                PrjCommandDocument.PrjCommand prjcmd = pwst.getPrjCommand();
                ParameterListDocument.ParameterList params = prjcmd.getParameterList();
                ParameterDocument.Parameter[] param = params.getParameterArray();
                for (ParameterDocument.Parameter p : param) {
                    // Exact string comparison, so values such as "1" or "001" count as not
                    // enabled.
                    if ("Douser STATUS".equals(p.getName()) && "01".equals(p.getValue())) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
        return false;
    }

    @Override
    public final String getModelName() {
        return "";
    }

    @Override
    public final String getUsername() {
        return "N/A";
    }

    @Override
    public final String getToken() {
        return "N/A";
    }

    @Override
    public final String getPassword() {
        return "N/A";
    }

    /**
     * Returns "N/A" even though the request URLs in this class use the inherited host field.
     */
    @Override
    public final String getHost() {
        String host = "N/A";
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
    public final void setChannel(int channel) {
        // getChannelCount() always returns 0 after storing defaultLabel there, so this only touches
        // entry 0 and sends nothing to the device.
        if (patterns.get(getChannelCount()).isEmpty()) {
            patterns.put(getChannelCount(), defaultLabel);
        }
    }

    /**
     * Returns null for any channel not in the map; before the first getChannelCount call, that
     * includes 0.
     */
    @Override
    public final String getChannelLabel(int channel) {
        return patterns.get(channel);
    }

    /**
     * Every call overwrites entry 0 with defaultLabel, which the constructor sets to "". A label
     * placed at 0 through setChannelLabels is therefore replaced here.
     */
    @Override
    public final int getChannelCount() {
        int pattern = 0;
        patterns.put(0, defaultLabel);
        return pattern;
    }

    /**
     * Returns the field itself, so a caller's changes to the map alter this projector's labels.
     */
    @Override
    public final HashMap<Integer, String> getChannelLabels() {
        return patterns;
    }

    @Override
    public final void setChannelLabels(HashMap<Integer, String> t) {
        patterns = t;
    }

    @Override
    public final void reset2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Sends nothing to the device; it only pushes the inherited messages list into projectorData.
     */
    @Override
    public final void refreshData() {
        new Vector<Integer>();
        projectorData.setErrors(messages);
    }

    @Override
    public final int getTimeout2() {
        return 0;
    }

    @Override
    public final int getMaxChannels() {
        return 65;
    }

    @Override
    public final String getModelNumber() {
        return "N/A";
    }

    @Override
    public final String getFirmwareVersion() {
        return "N/A";
    }

    @Override
    public final String getSerialNumber() {
        return "N/A";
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



}
