package fr.ralvedor.tms.modele.audio;

import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Actions communes du processeur son
 */
public abstract class AudioProcessorBase extends AbstractConnection {

   /**
    * données du processeur en webservice
    */
   protected AudioProcessorData processorData;
   private String label;
   /**
    * Identifiant de la ligne processeursSon du processeur (0 tant qu'il n'est pas enregistré).
    */
   private int id;

   /**
    * Constructeur
    *
    * @param host adresse IP
    */
   public AudioProcessorBase(String site, String salle, String host, int port) {
      // The code salle is taken from the inherited roomNumber once the parent constructor has run.
      super(site, salle, host, port);
      processorData = new AudioProcessorData(site, salle, host, port);
      processorData.setCodeSalle(roomNumber);
   }

   public abstract void openSocket() throws IOException;

   public abstract void disconnect2() throws IOException;

   /**
    * @return true si actif et joignable
    */
   public abstract boolean isAvailable();

   /**
    * Règle le volume du processeur audio
    *
    * @throws IOException erreur communication processeur audio
    */
   public abstract void setVolume(int volume) throws CommunicationException, IOException;

   public abstract void setMute(boolean bMute) throws CommunicationException, IOException;

   public abstract boolean isMuted();

   public abstract int getVolume();

   public abstract HashMap<Integer, String> getChannelNames();

   public abstract void setChannel(int audioChannel) throws CommunicationException, IOException;

   public abstract int getChannel();

   public abstract String getModelName();

   public abstract int getInputCount();

   /**
    * This class holds no child items, so both list operations always throw
    * UnsupportedOperationException.
    */
   @Override
   public final ArrayList<Item> getElements() {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   public final void addElement(Item item) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   /**
    * @param processorData données processeur audio pour webservice
    */
   public void setProcessorData(AudioProcessorData processorData) {
      this.processorData = processorData;
   }

   /**
    * @return données processeur audio pour webservice
    */
   public AudioProcessorData getProcessorData() {
      // Rebuilt lazily when null, from siteName, roomName, host and terminalNumber.
      if (processorData == null) {
         processorData = new AudioProcessorData(siteName, roomName, host, terminalNumber);
      }
      // The code salle and the error list are refreshed on every call, so callers always get the
      // current messages.
      processorData.setCodeSalle(roomNumber);
      processorData.setErreur(messages);
      return processorData;
   }

   /**
    * The equipment version counts as valid when the processor answers the model query.
    */
   public boolean isVersionOk() {
      String model = getModelName();
      return model != null && !model.isEmpty();
   }

   public final int getId() {
      return id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   /**
    * The processor has no power command of its own: like the control window, it is switched on
    * by pulsing the LBL_RACK_SON_ON output of one of its room's control boxes.
    *
    * @param controlBoxes the control boxes of the processor's room
    * @return false when no box has that output
    */
   public final boolean powerOn(ArrayList<ActionBase> controlBoxes) throws CommunicationException, IOException, InterruptedException {
      return pulseRack(controlBoxes, new Action(3, "LBL_RACK_SON_ON", 1));
   }

   /**
    * Switches the processor off through the LBL_RACK_SON_OFF output, as powerOn does.
    */
   public final boolean powerOff(ArrayList<ActionBase> controlBoxes) throws CommunicationException, IOException, InterruptedException {
      return pulseRack(controlBoxes, new Action(4, "LBL_RACK_SON_OFF", 1));
   }

   private static boolean pulseRack(ArrayList<ActionBase> controlBoxes, Action rack) throws CommunicationException, IOException, InterruptedException {
      // As in the control window, a match at index 0 does not count and the last matching box
      // wins.
      ActionBase box = null;
      int index = -1;
      for (ActionBase candidate : controlBoxes) {
         int found = candidate.indexOf(rack);
         if (found > 0) {
            box = candidate;
            index = found;
         }
      }
      if (box == null) {
         return false;
      }
      box.pulse(index);
      return true;
   }

   /**
    * @return le libellé
    */
   public final String getLabel() {
      return label;
   }

   /**
    * @param label nouveau libellé
    */
   public final void setLabel(final String label) {
      this.label = label;
   }
}
