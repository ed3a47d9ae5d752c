/*
 * Controls a networked projector by sending JSON command strings over the socket inherited from
 * ProjectorBase and parsing the JSON replies with org.json. Every device exchange goes through the
 * synchronized setScreenId, which reconnects when needed, writes the command and polls for an
 * answer. Power, laser, channel, laser-time and fault replies are cached in fields that other
 * getters read back without contacting the device. Some results therefore depend on call order:
 * getHost needs getPort2 and getUser first, getChannelLabel needs getChannelCount, and sleep
 * relies on the lampOn cache. Fault codes are turned into text by fetching pages from the
 * projector's web server with Jsoup.
 */
package fr.ralvedor.tms.modele.projector2;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class NetworkProjector extends ProjectorBase {

    private Database settings;
    /**
     * Maps a zero-based position to a channel name, filled from GET_CHANNEL_LIST or replaced
     * wholesale by setChannelLabels.
     */
    private HashMap<Integer, String> channels = new HashMap<>();
    /**
     * Starts true and is set true by openShutter. isWakeEnabled returns it as is.
     */
    private boolean available = true;
    private boolean powerOn = false;
    /**
     * Last known laser state, written by isAvailable, turnLampOn and turnLampOff and read by sleep
     * and isShutterOpen.
     */
    private boolean lampOn = false;
    /**
     * Raw remain_time from the last getPort2 call; getHost subtracts lampRunTime from it.
     */
    private long lampRemainTime;
    /**
     * run_time from the last getUser call, stored after integer division by 60.
     */
    private long lampRunTime;
    /**
     * Name of the active channel as returned by the last GET_CHANNEL reply.
     */
    private String activeChannel;
    private boolean channelsValid = false;

    public NetworkProjector(String username, String password, String host, int port) {
        super(username, password, host, port);
        // The port passed to the constructor is overridden by a fixed 18082 right after the
        // superclass stores it.
        this.setPort(18082);
        settings = settings;

    }

    // Envoie une commande JSON au projecteur et attend sa réponse; null en cas d'erreur
    private synchronized String setScreenId(String message) {
        BinaryReader.stringToBytes(message);

        // A missing, closed or never-connected socket triggers a fresh connection before anything
        // is read or written.
        if (socket == null || socket.isClosed() || !socket.isConnected()) {

            tryConnect();
        }
        byte[] byteBuffer;
        // A frame is read from input before the command is written. When one is returned, it is
        // only logged in hex and never returned to the caller.
        if ((byteBuffer = readFrame(input, false)) != null) {
            LogManager.logAutomation(host, "Lecture Byte Buffer READ -->  " + toHex(byteBuffer) + " " + Messages.getCreationDcpMessage("LBL_SALLE") + " " + getRoomNumber() + ": " + getRoomName(), Level.FINEST);
        }

        try {

            OutputStream outputStream = socket.getOutputStream();
            // The command is written as raw JSON text.
            outputStream.write(message.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
            // Polling state: breakFlag ends the loop and index counts the passes.
            int breakFlag = 0;
            int index = 0;

            String reponse;
            do {

                // Each pass reads a frame from the socket's current input stream and decodes it
                // with the platform default charset.
                reponse = new String(readFrame(socket.getInputStream(), true));

                if (reponse.length() > 0) {
                    breakFlag = 1;
                }
                // The loop stops on the first non-empty reply or when index exceeds 60. With the
                // 100 ms sleep on every pass, a silent device gives 62 passes, about 6.2 seconds
                // plus read time.
                if (index > 60) {
                    breakFlag = 1;
                }
                Thread.sleep(100);
                index++;
            } while (breakFlag == 0);

            // After a timeout, this is the last frame read, which can be an empty string rather
            // than null.
            return reponse;

        } catch (Exception ex) {

            // Any failure in the exchange is logged, closes and drops the socket so the next call
            // reconnects through tryConnect, and the caller receives null.
            LogManager.logAutomationError(ex, Messages.getCreationDcpMessage("LBL_SALLE") + " " + getRoomNumber() + ": " + getRoomName() + " - " + host);
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception closeEx) {
                    // ignored
                }
            }
            socket = null;
            
        }
        return null;
    }

    @Override
    public final void openSocket() {
        
        LogManager.logAutomation(host, "REVEIL PROJECTEUR ", Level.INFO);
        // The wake command's reply is only logged and not checked.
        String reponse = setScreenId("{\"command\": \"SET_POWER\", \"version\": \"1.0\", \"param\": 1}");
        LogManager.logAutomation(host, "REVEIL PROJECTEUR ----------->>" + reponse, Level.FINEST);

    }

    @Override
    public final void sleep() {
    
        
        // The laser is switched off before standby when the cached state says it is on. That cache
        // is only as fresh as the last isAvailable(), turnLampOn() or turnLampOff().
        if (lampOn) {
            turnLampOff();
        }
        
        LogManager.logAutomation(host, "VEILLE PROJECTEUR ", Level.INFO);
        // Standby is sent after the optional laser-off step, so the laser is turned off first
        // while the projector is still powered.
        String reponse = setScreenId("{\"command\": \"SET_POWER\", \"version\": \"1.0\", \"param\": 0}");
        LogManager.logAutomation(host, "VEILLE PROJECTEUR ----------->>" + reponse, Level.FINEST);
       
        
    }

    
    /**
     * Etat d'alimentation du projecteur; met aussi à jour l'état de la lampe.
     */
    @Override
    public final boolean isAvailable() {
        
        LogManager.logAutomation(host, "GET ETAT PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"GET_POWER\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET ETAT PROJECTEUR ----------->>" + reponse, Level.FINEST);
        
        JSONObject jsonObj = new JSONObject(reponse);
        String state = (String) jsonObj.get("status");
        // powerOn becomes true only for "on". Transitional states count as off, and any other
        // status leaves the previous value unchanged.
        if("off".equals( state )||"on_process".equals( state )||"off_process".equals( state )) powerOn = false;
        else if("on".equals(state)) powerOn = true;
        
        LogManager.logAutomation(host, "GET ETAT LIGHT ", Level.INFO);
        // The laser is queried even when power is off, so lampOn is refreshed on every call.
        String reponse2 = setScreenId("{\"command\": \"GET_LASER\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET ETAT LIGHT ----------->>" + reponse2, Level.FINEST);
        jsonObj = new JSONObject(reponse2);
        // GET_LASER reports a lit laser as ret 1, whereas turnLampOn() and turnLampOff() treat ret 0 from SET_LASER
        // as success.
        lampOn = jsonObj.getInt("ret") == 1;
        return powerOn;
    }

    @Override
    public final void turnLampOn() {
        LogManager.logAutomation(host, "ALLUMER LAMPE PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"SET_LASER\", \"version\": \"1.0\", \"param\": 1}");
        LogManager.logAutomation(host, "ALLUMER LAMPE PROJECTEUR ----------->>" + reponse, Level.FINEST);
        JSONObject jsonObj = new JSONObject(reponse);
        // lampOn is true only when the device accepted the command with ret 0. Any other code
        // marks the laser as off.
        lampOn = jsonObj.getInt("ret") == 0;
    }

    @Override
    public final void turnLampOff() {
        LogManager.logAutomation(host, "ETEINDRE LAMPE PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"SET_LASER\", \"version\": \"1.0\", \"param\": 0}");
        LogManager.logAutomation(host, "ETEINDRE LAMPE PROJECTEUR ----------->>" + reponse, Level.FINEST);
        JSONObject jsonObj = new JSONObject(reponse);
        // Any nonzero ret leaves lampOn true, since the laser is assumed to be still lit when the
        // command is refused.
        lampOn = jsonObj.getInt("ret") != 0;
    }

    @Override
    public final boolean isShutterOpen() {
        
        LogManager.logAutomation(host, "GET ETAT LAMPE PROJECTEUR ", Level.INFO);
        LogManager.logAutomation(host, "GET ETAT LAMPE PROJECTEUR : " + lampOn, Level.FINEST);
        
        // No device query is made here; the cached laser state stands in for the shutter state.
        return lampOn;
    }

    @Override
    public final void openShutter() {
        available = true;

    }

    @Override
    public final void closeShutter() {
    }

    @Override
    public final boolean isWakeEnabled() {
        return available;
    }

    @Override
    public final void setChannel(int numeroChannel) {
        

        // Looks up the name at this position in the current channel map. Example: with {0:"A",
        // 1:"B"}, setChannel(1) sends name B.
        String name = channels.get(numeroChannel);
        // A number missing from the map is logged and no command is sent.
        if (name == null) {
            LogManager.logAutomationError(null, "SET CHANNEL PROJECTEUR channel inconnu " + numeroChannel);
            return;
        }
        String commande = "{\"command\": \"SET_CHANNEL\", \"version\": \"1.0\", \"name\":\"xxx\" }";
        // The channel name is inserted by plain text replacement of the xxx placeholder.
        commande = commande.replace("xxx", name);
        
        LogManager.logAutomation(host, "SET CHANNEL PROJECTEUR  ----------->>" + commande, Level.FINEST);
        // The reply is only logged, and the active-channel cache is not updated here.
        String reponse = setScreenId(commande);
        LogManager.logAutomation(host, "SET CHANNEL PROJECTEUR CONVERT REPONSE----------->>" + reponse, Level.FINEST);
     
        

    }

    @Override
    public final int getChannelCount() {

        LogManager.logAutomation(host, "GET CHANNEL ACTIF PROJECTEUR ", Level.INFO);
        // Despite the method name, the result is the map position of the active channel, not a
        // count of channels.
        String reponse = setScreenId("{\"command\": \"GET_CHANNEL\", \"version\": \"1.0\"}");
        LogManager.logAutomationError(null, "NOM CHANNEL ACTIF == " + reponse);
        JSONObject jsonObj = new JSONObject(reponse);
        activeChannel = (String) jsonObj.get("name");

        // Refreshes the channel map (only when connected) so that the lookup below uses the
        // device's current list.
        getChannelLabels();
        // A linear scan returns the first key whose name equals the active name. Example: with
        // name_list "A,B,C" and active "B", the result is 1.
        for (Map.Entry<Integer, String> entry : channels.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            if (value.equals(activeChannel)) {
                return key;
            }

        }

        // No matching name yields 98. A null active name ends the scan with this value, because
        // equals(null) is false.
        return 98;
    }

    @Override
    public final HashMap<Integer, String> getChannelLabels() {

        // When not connected, the existing map is returned unchanged. The returned object is the
        // live field, not a copy.
        if (isConnected()) {
            loadChannelList();
        }
        return channels;

    }

    private void loadChannelList() {

        try {
     
          LogManager.logAutomation(host, "GET LISTE CHANNEL PROJECTEUR ", Level.INFO);
          String reponse = setScreenId("{\"command\": \"GET_CHANNEL_LIST\", \"version\": \"1.0\"}");
          LogManager.logAutomation(host, "GET LISTE CHANNEL PROJECTEUR ----------->>" + reponse, Level.FINEST);

       
            
            JSONObject jsonObj = new JSONObject(reponse);
            // name_list is one comma-separated string, split without trimming. Example: "A,B,C"
            // becomes {0:"A", 1:"B", 2:"C"}.
            String channelList = (String) jsonObj.get("name_list");
            String[] array = channelList.split(",");
            // The clear happens only after the reply has been parsed and split, so a failure
            // before this point keeps the previous entries.
            channels.clear();
            for (int index = 0; index < array.length; index++) {

                       // Entries are written by index from 0 after the map is cleared. Because setChannelLabels()
                       // keeps the caller's map itself, this also writes into that map.
                       channels.put(index, array[index]);
                

            }
           

        } catch (Exception exception) {
      
            LogManager.logAutomationError(exception, "Récupération des channels impossible");
            channelsValid = false;
        }
    }

    @Override
    public final void setChannelLabels(HashMap<Integer, String> channels) {
        LogManager.logAutomationError(null, "SET LISTE CHANNEL PROJECTEUR " + this.getHost2());
        // The caller's map becomes the field itself, so later changes on either side are shared.
        this.channels = channels;

    }

    @Override
    public final int getMaxChannels() {
        // A fixed upper bound, unrelated to the number of entries in the channel map.
        return 99;
    }

    /**
     * The argument is ignored; the name cached by the last getChannelCount() is returned, which is null before
     * any getChannelCount() call.
     */
    @Override
    public final String getChannelLabel(int num) {
        return activeChannel;
    }

    @Override
    public final String getModelName() {
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"GET_PROJECTOR_SN\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET NUMERO DE SERIE PROJECTEUR ----------->>" + reponse, Level.FINEST);
        // A projector that does not answer has no serial number to show yet.
        if (reponse == null) {
            return "";
        }
        JSONObject jsonObj = new JSONObject(reponse);
        // The value returned is the projector's serial number, read from the sn field.
        return (String) jsonObj.get("sn");
    }

    @Override
    public final String getUsername() {
        // This device has no username, so the localized not-available label is returned.
        return Messages.getCreationDcpMessage("LBL_NON_DISPONIBLE");
    }

    @Override
    public final String getHost() {

        // Uses lampRemainTime and lampRunTime as cached by getPort2() and getUser(). Before getPort2() has run, the
        // remain time is 0 and N/A is returned.
        if (lampRemainTime == 0) {
            return "N/A";
        }
        else {
            // Example: with remain_time 20000 and a computed run time of 1500, the result is
            // "18500".
            return String.valueOf((lampRemainTime) - lampRunTime);
        }

    }

    @Override
    public final String getPort2() {
        
        LogManager.logAutomation(host, "GET DUREE DE VIE LAMPE PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"GET_LASER_TIME\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET DUREE DE VIE LAMPE PROJECTEUR ----------->>" + reponse, Level.FINEST);
     
        JSONObject jsonObj = new JSONObject(reponse);
        // The result is cached for getHost before the zero check, so a zero reply makes both
        // methods return N/A.
        lampRemainTime = jsonObj.getInt("remain_time");

        if (lampRemainTime == 0) {
            return "N/A";
        }
        else {
            return lampRemainTime + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        }

    }

    @Override
    public final String getUser() {
        
        LogManager.logAutomation(host, "GET DUREE UTILISATION LAMPE PROJECTEUR ", Level.INFO);
        // This sends the same GET_LASER_TIME command as getPort2 but reads run_time instead, so
        // fetching both values takes two exchanges.
        String reponse = setScreenId("{\"command\": \"GET_LASER_TIME\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET DUREE UTILISATION LAMPE PROJECTEUR ----------->>" + reponse, Level.FINEST);
   
        JSONObject jsonObj = new JSONObject(reponse);
        lampRunTime = jsonObj.getInt("run_time");
        // Integer division drops the remainder. Example: run_time 125 becomes 2.
        lampRunTime = lampRunTime / 60;
        return lampRunTime + " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    }

    @Override
    public final String getToken() {
        return "";
    }

    @Override
    public final String getPassword() {
        return "";
    }

    @Override
    public final void refreshData() {
        // The message list is rebuilt from scratch on every refresh, so only current fault codes
        // remain.
        messages.clear();
       
        LogManager.logAutomation(host, "GET NB ERREUR PROJECTEUR ", Level.INFO);
        String reponse = setScreenId("{\"command\": \"GET_FAULT_CODE\", \"version\": \"1.0\"}");
        LogManager.logAutomation(host, "GET NB ERREUR PROJECTEUR ----------->>" + reponse, Level.FINEST);

        JSONObject jsonObj = new JSONObject(reponse);
        // code_array holds the active fault codes, and each one produces exactly one message.
        JSONArray arr = jsonObj.getJSONArray("code_array");

        for (Object item : arr) {
 
         Integer code = (Integer) item;
         int errorCode=code;
            
            try {
                // For each code, an HTML page is fetched over HTTP from the projector's own host,
                // and the text of its first h2 heading becomes the message.
                Document doc = Jsoup.connect("http://"+host+"/admin/pages/errorpage/en/"+errorCode+".htm").get();
                Element e = doc.selectFirst("h2");

                messages.add(e.text());

            } catch (Exception exception) {

                // Any failure falls back to the numeric code plus a localized failure label. This
                // includes an unreachable page and a page without an h2, where e is null and
                // e.text() throws.
                messages.add(errorCode + " " + Messages.getCreationDcpMessage("LBL_PROJECTOR_FAILURE"));

            }

        }
                

    }

    @Override
    public final int getTimeout2() {
        // A fixed 0 is returned, and no timeout is read from the device.
        return 0;
    }

    @Override
    public final void reset2() {
        // Reset has no implementation for this projector, and every call throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setPriority(int i) {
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
