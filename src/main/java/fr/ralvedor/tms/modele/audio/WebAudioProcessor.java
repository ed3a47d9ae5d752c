/*
 * Drives an audio processor through the tablet webservice rather than a direct link. Each setter
 * makes sure the client holds a token, then sends one HTTPS GET to the ProcesseurSon endpoint with
 * the token, screenId and a command. Getters and isConnected read the inherited processorData, so
 * they reflect what was last stored there, not a fresh device reply. setScreenId should run before
 * any setter, since every request carries screenId.
 */
package fr.ralvedor.tms.modele.audio;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;
import java.util.HashMap;

/**
 * Processeur audio via webservice
 */
public final class WebAudioProcessor extends AudioProcessorBase {

   /**
    * Unset until setScreenId is called; string concatenation then puts the text "null" into the
    * request and log lines.
    */
   private String screenId;
   /**
    * Supplies the host, port and token for every request, and performs the login when no token is
    * held.
    */
   private TabletWebServiceClient client;

   /**
    * Constructeur
    * 
    * @param host serveur
    * @param client client webservice
    */
   public WebAudioProcessor(String site, String salle, String host, int port, TabletWebServiceClient client) {
      // The parent builds processorData from the same site, room, host and port.
      super(site, salle, host, port);
      this.client = client;
   }

   /**
    * @return true si le processeur audio est joignable
    */
   @Override
   public final boolean isAvailable() {
      // Returns true without any network check.
      return true;
   }

   @Override
   public final void setVolume(int volume) throws CommunicationException {
      try {
         // Login happens only when no token is held yet, so the token read while building the URL
         // is set.
         if (client.getToken() == null) {
            client.login();
         }
         // Volume 40 ends the query with "&command=setVolume&volume=40"; the value is sent as
         // given.
         URL getValues = new URL("https://" + client.getHost() + ":" + client.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon?token=" + client.getToken() + "&screenId=" + screenId + "&command=setVolume&volume=" + volume);
         // The reply text is not used: only an exception counts as failure, and it reaches the
         // catch below.
         HttpUtil.fetchTextWithToken(getValues, client);
      } catch (Exception ex) {
         LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon screenId=" + screenId + " command=setVolume volume=" + volume + " " + ex.getMessage());
         // The cause is only written to the webservice log; the thrown exception carries neither
         // cause nor message.
         throw new CommunicationException();
      }
   }

   /**
    * Same request pattern as setVolume, with command=setChannel.
    */
   @Override
   public final void setChannel(int audioChannel) throws CommunicationException {
      try {
         if (client.getToken() == null) {
            client.login();
         }
         URL getValues = new URL("https://" + client.getHost() + ":" + client.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon?token=" + client.getToken() + "&screenId=" + screenId + "&command=setChannel&channel=" + audioChannel);
         HttpUtil.fetchTextWithToken(getValues, client);
      } catch (Exception ex) {
         LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon screenId=" + screenId + " command=setChannel channel=" + audioChannel + " " + ex.getMessage());
         throw new CommunicationException();
      }

   }

   @Override
   public final void setMute(boolean bMute) throws CommunicationException {
      try {
         if (client.getToken() == null) {
            client.login();
         }
         // The boolean is concatenated as "true" or "false".
         URL getValues = new URL("https://" + client.getHost() + ":" + client.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon?token=" + client.getToken() + "&screenId=" + screenId + "&command=mute&bMute=" + bMute);
         HttpUtil.fetchTextWithToken(getValues, client);
      } catch (Exception ex) {
         LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon screenId=" + screenId + " command=mute bMute=" + bMute + " " + ex.getMessage());
         throw new CommunicationException();
      }
   }

   /**
    * This getter and the ones below read the cached processorData, not the device, so they show
    * whatever was last stored there.
    */
   @Override
   public final boolean isMuted() {
      return processorData.isMute();
   }

   @Override
   public final int getVolume() {
      return processorData.getFaderLevel();
   }

   @Override
   public final HashMap<Integer, String> getChannelNames() {
      return processorData.getMapChannel();
   }

   @Override
   public final int getChannel() {
      return processorData.getChannelActif();
   }

   @Override
   public final int getInputCount() {
      // The input count is the stored AtmosContentStatus value of processorData.
      return processorData.getAtmosContentStatus();
   }

   /**
    * The operations below are not supported by this webservice-backed processor and always throw
    * UnsupportedOperationException.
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

   @Override
   public final void openSocket() {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   public final void disconnect2() {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   /**
    * @param _screenId l'id unique de l'écran
    */
   public final void setScreenId(final String _screenId) {
      screenId = _screenId;
   }

   @Override
   public final boolean isConnected() {
      // The connection state is the stored connecte flag of processorData, not a socket check.
      return processorData.isConnecte();
   }

   /**
    * Always null, so callers must handle a missing model name.
    */
   @Override
   public final String getModelName() {
      // With a null model name, the inherited isVersionOk always returns false for this class.
      return null;
   }
}
