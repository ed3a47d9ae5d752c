package fr.ralvedor.tms.modele.projecteur.socket;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.logging.Level;

import javax.net.SocketFactory;

import org.json.JSONObject;

/**
 * Projecteur pilote par requetes JSON-RPC.
 *
 */
public final class JsonRpcProjector extends ProjectorProtocol {

    /**
     * Kept open across requests and reused; any failure in sendJsonRequest sets it back to null so
     * the next call opens a new connection.
     */
    private Socket rpcSocket = null;

    public JsonRpcProjector(final String name, final String comment, final String host, final int port) {

        super(name, comment, host, port);
        setHost(host);
        // The port passed in is replaced by this fixed value.
        setPort(43728);
    }

    /**
     * Reveil du projecteur (system.wakeup)
     */
    @Override
    public final void openSocket() {

        LogManager.logAutomation(host, "REVEIL PROJECTEUR ", Level.INFO);
        // A new random id for each request, so no two requests from this class share a JSON-RPC
        // id.
        final UUID u = UUID.randomUUID();
        final String request = "{\"jsonrpc\":\"2.0\",\"id\":\"" + u + "\",\"method\":\"system.wakeup\",\"params\":\"\"}";
        sendJsonRequest(request);
        System.out.println("");
    }

    /**
     * Mise en veille du projecteur (login puis system.gotoeco)
     */
    @Override
    public final void sleep() {

        LogManager.logAutomation(host, "VEILLE PROJECTEUR ", Level.INFO);
        final UUID u = UUID.randomUUID();
        // The login request is sent first, and its reply read, before system.gotoeco goes out on
        // the same socket.
        final String request = "{\"jsonrpc\":\"2.0\",\"id\":\"" + u + "\",\"method\":\"login\",\"params\":{\"username\":\"admin\",\"password\":" + JSONObject.quote(ConfigSettings.getProjectorJsonRpcPassword()) + ",\"token\":false}}";
        sendJsonRequest(request);
        final UUID u2 = UUID.randomUUID();
        final String request2 = "{\"jsonrpc\":\"2.0\",\"id\":\"" + u2 + "\",\"method\":\"system.gotoeco\",\"params\": {\"property\": \"\"} }";
        sendJsonRequest(request2);
        System.out.println("");
    }

    /**
     * This method is used to check the current status of the projector.
     *
     * @return boolean value representing whether the projector is available or not.
     * The return value is based on the current status of the projector, which is obtained by sending a JSON request to the projector and parsing the response.
     * If the status of the projector is "on" or "ready" or "deconditioning", the method returns true; otherwise, it returns false.
     */
    @Override
    public final boolean isAvailable() {

        LogManager.logAutomation(host, "GET ETAT PROJECTEUR ", Level.INFO);
        final UUID u = UUID.randomUUID();
        String state = null;
        final String request = "{\"jsonrpc\":\"2.0\",\"id\":\"" + u + "\",\"method\":\"property.get\",\"params\": {\"property\": \"system.state\"} }";
        final String response = sendJsonRequest(request);
        if (response != null) {

            LogManager.logAutomation(host, "GET ETAT PROJECTEUR REPONSE " + response, Level.INFO);
            // Only the text from the last "result" onwards is tested, so words earlier in the
            // reply do not count.
            final String stateMessage = response.contains("result") ? response.substring(response.lastIndexOf("result")) : "";
            if (stateMessage.contains("ready") || stateMessage.contains("deconditioning")) {

                state = "0";
            } else if (stateMessage.contains("on")) {

                state = "1";
            }
        } else {

            // A null reply means the send or read failed, so the projector is reported as off,
            // with lamp off.
            setProjectorOn(false);
            setLampOn(false);
            return false;
        }

        // "1" means powered with lamp on, and "0" means powered with lamp off; both count as
        // available.
        if ("1".equals(state)) {

            setProjectorOn(true);
            setLampOn(true);
            return true;
        } else if ("0".equals(state)) {

            setProjectorOn(true);
            setLampOn(false);
            return true;
        }

        // A reply matching no known state is reported as unavailable.
        setProjectorOn(false);
        setLampOn(false);
        return false;
    }

    /**
     * socket envoyer les infos vers le projecteur
     * je retourne la reponse
     *
     * @param jsonCommand
     * @return la reponse, ou null en cas d'erreur
     */
    private String sendJsonRequest(final String jsonCommand) {

        final SocketFactory pSocketFactory = SocketFactory.getDefault();

        final String stringResult;

        try {

            if (rpcSocket == null || rpcSocket.isClosed()) {

                // Connected lazily and reused while still open.
                rpcSocket = pSocketFactory.createSocket(host, 43731);
            }
            OutputStream pOutputStream = rpcSocket.getOutputStream();
            // The command is written as plain JSON text in UTF-8.
            pOutputStream.write(jsonCommand.getBytes(StandardCharsets.UTF_8));
            pOutputStream.flush();
            InputStream pInputStream = rpcSocket.getInputStream();
            byte[] readBytes = readFrame(pInputStream, true);
            // Decoded with the platform default charset.
            stringResult = new String(readBytes);
        } catch (Exception ex) {
            // Any exception closes and drops the connection and gives null, which callers treat as
            // unreachable.
            if (rpcSocket != null) {
                try {
                    rpcSocket.close();
                } catch (Exception closeEx) {
                    // ignored
                }
            }
            rpcSocket = null;
            return null;
        }

        return stringResult;
    }
}
