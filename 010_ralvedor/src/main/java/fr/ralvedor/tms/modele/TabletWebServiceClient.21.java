package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public final class TabletWebServiceClient extends TmsModelFacade {

   /**
    * Both directories are resolved once, when the class is loaded, from the log directory and the
    * JVM temp directory.
    */
   public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
   public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
   String host;
   String token = null;
   String port;
   private Vector<ListElementMacros> macros = new Vector<>();
   private Vector<ListElementSPL> splElements = new Vector<>();
   private Vector<ListElementSPL> splCache = new Vector<>();
   private Vector<ListElementSPL> splCache2 = new Vector<>();
   private long bytesRead = 0;
   private String lastError = null;
   private boolean loaded = false;
   private String login2;
   private Vector<MediaInfo> cnItems = new Vector<>();
   private Boolean cachedFlag = null;
   private java.util.Vector<ListElementSPL> intermissions;
   private Vector<MacroBinding> referentMacros = new Vector<>();
   private Vector<Assignment> referentTriggers = new Vector<>();
   private HashMap<MacroBinding, MacroBinding> screenMap = new HashMap<>();
   private HashMap<Assignment, Assignment> advertisingMap = new HashMap<>();
   private Boolean connected = null;
   private MainTMS mainTms;

   private ArrayList<Salle> screens = new ArrayList<>();

   @Override
   public final boolean isUserManagementActive() {
      try {
         // Each call logs in only when no token is held yet. The second check turns a login that
         // left token null into an exception, so the catch logs it and returns the fallback value.
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement?" + "token=" + token + "&command=isActivate");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         // Only an explicit NOK reply means inactive; any other retour value counts as active. Any
         // failure, including a reply that does not parse, falls through to the catch and returns
         // false.
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         } else {
            return true;
         }
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement" + " token=" + token + " command=activateUserManagement " + e.getMessage());
         return false;
      }
   }

   @Override
   public final void onUserAccount(UserAccount userAccount) {


   }

   @Override
   public final boolean checkPassword(Integer p_userId, String p_password) {

      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vUrl;
         String vContenu;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement/login");
         vContenu = "token=" + token
                 + "&command=verifyPassword"
                 + "&userId=" + p_userId
                 + "&password=" + p_password;
         vUrl = HttpUtil.postText(vUrl2, vContenu);
         // Only a body exactly equal to "OK" counts as a correct password. Anything else,
         // including a null body or an exception, returns false.
         if (!"OK".equals(vUrl)) {
            return false;
         }
         return true;
      } catch (Exception e) {
         // The password is masked in the log line; every other request parameter is logged as
         // sent.
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement/login" + " token=" + token + " command=verifyPassword"
                 + " userId=" + p_userId
                 + " password=****" + " " + e.getMessage());
         return false;
      }
   }

   /**
    * The server is queried on every call, and a successful reply replaces intermissions. On
    * failure a new empty vector is returned and intermissions keeps its previous value.
    */
   private Vector<ListElementSPL> fetchIntermissions(boolean p_forceRefresh) {
      if (intermissions != null) {

         if (!intermissions.isEmpty()) {

         }
      }
      try {
         if (this.token == null) {
            login();
         }

         if (this.token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl;
         String vJsonString;
         vUrl = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=intermission");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl, this);
         Gson gson;
         gson = new Gson();
         // Because of type erasure, a TypeToken subclass is needed to tell Gson the element type
         // of the vector. A raw Vector.class would yield untyped maps.
         intermissions = (Vector<ListElementSPL>) gson.fromJson(vJsonString, new ListElementSPLVectorTokenFirst(this).getType());
         return intermissions;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=intermission " + e.getMessage());
         return new Vector<>();
      }
   }

   @Override
   public final boolean checkSession() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement?" + "token=" + token + "&command=desactivateUserManagement");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);

         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         }
         // The local flag is cleared only after the server has accepted the deactivation. A NOK
         // reply or an error leaves it unchanged.
         setUserManagementActive(false);

         return true;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement" + " token=" + token + " command=desactivateUserManagement " + e.getMessage());
         return false;
      }
   }

   @Override
   public final void updateElementPosition(String p_splId, int p_pos, int p_poTr, int p_posAf) {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?" + "token=" + token + "&command=updateElementPosition&" + "splId=" + p_splId + "&moviePosition=" + p_pos + "&shortPosition=" + p_poTr + "&tagPosition=" + p_posAf);
         HttpUtil.fetchTextWithToken(vUrl2, this);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/playlist" + " token=" + token + " command=getSPLidWithPack" + " splId=" + p_splId + " moviePosition=" + p_pos + " shortPosition=" + p_poTr + " tagPosition=" + p_posAf + " " + e.getMessage());
      }
   }

   @Override
   public final void addSplTicketing(String p_splId, BinaryValue p_cplId) {
      // This guard runs before the try because the catch block dereferences p_cplId.getBytes().
      // Without it, a null value would throw again inside the handler.
      if ((p_cplId == null) || p_cplId.getBytes() == null) {
         return;
      }
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?" + "token=" + token + "&command=addSplTicketing&" + "ticketingId=" + URLEncoder.encode(p_splId, "UTF-8") + "&" + "splId=" + p_cplId.toString());
         HttpUtil.fetchTextWithToken(vUrl2, this);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/ticketing" + " token=" + token + " command=addCplTicketing" + " ticketingId=" + p_splId + " cplId=" + p_cplId.getBytes().toString() + " " + e.getMessage());
      }
   }

   @Override
   public final void onScreenLinked(Salle p_t, Salle p_sl) {

   }

   @Override
   public final void onScreenUnlinked(Salle p_t, Salle p_sl) {

   }

   @Override
   public final void updateMacroCorrespondence(Salle p_t, String macroName, Salle screen, MacroBinding etat) {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }

         // Names and keys are base64-encoded so arbitrary characters survive in the query string.
         // screenId and macroParam are appended as they are.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=updateMacroCorrespondance&" + "macroName=" + TextUtils.base64Encode(macroName) + "&" + "screenId=" + screen.getName2() + "&" + "macroId=" + TextUtils.base64Encode(etat.getOwner().toString()) + "&" + "macroParam=" + etat.getMacro().getDescription() + "&" + "macroNameSub=" + TextUtils.base64Encode(etat.getMacro().getKey()));

         HttpUtil.fetchTextWithToken(vUrl2, this);
         // After the server update, the screen list is reloaded and pushed to the UI only when a
         // MainTMS is attached.
         ArrayList<Salle> listeSalles = getDevices();
         if (mainTms != null) {
            mainTms.refreshScreens(listeSalles);
         }


      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command updateMacroCorrespondance" + " macroName " + macroName + " screenId " + screen.getName2() + " macroId " + etat.getOwner().toString() + " macroParam " + etat.getMacro().getDescription() + " macroNameSub " + etat.getMacro().getKey() + " " + e.getMessage());
      }


   }

   @Override
   public final void updateTriggerCorrespondence(Salle p_t, String triggerName, Salle screen, Assignment trigger) {

      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         // Trigger name and keys are base64-encoded for the query string, as in the macro variant.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=updateTriggerCorrespondance&" + "triggerName=" + TextUtils.base64Encode(triggerName) + "&" + "screenId=" + screen.getName2() + "&" + "triggerId=" + TextUtils.base64Encode(trigger.getKey().toString()) + "&" + "triggerNameSub=" + TextUtils.base64Encode(trigger.getValue().getKey()));

         HttpUtil.fetchTextWithToken(vUrl2, this);
         // The screens are reloaded so the new trigger correspondence shows up in the attached
         // MainTMS.
         ArrayList<Salle> listeSalles = getDevices();
         if (mainTms != null) {
            mainTms.refreshScreens(listeSalles);
         }


      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command updateTrCorrespondance" + " triggerName " + triggerName + " screenId " + screen.getName2() + " triggerId " + trigger.getKey().toString() + " triggerNameSub " + trigger.getValue().getKey() + " " + e.getMessage());
      }

   }

   /**
    * Returns the live vector, not a copy; loadReferentMacros clears and refills this same
    * instance.
    */
   public final Vector<MacroBinding> getReferentMacros() {
      return this.referentMacros;
   }

   /**
    * Replaces the instance that later loadReferentMacros calls will clear and refill.
    */
   public final void setReferentMacros(Vector<MacroBinding> p_referentMacros) {
      this.referentMacros = p_referentMacros;
   }

   /**
    * Returns the live vector; loadReferentTriggers clears and refills this same instance.
    */
   public final Vector<Assignment> getReferentTriggers() {
      return this.referentTriggers;
   }

   public final void setReferentTriggers(Vector<Assignment> p_referentTriggers) {
      this.referentTriggers = p_referentTriggers;
   }

   /**
    * Returns the live map backing the macro correspondences, not a copy.
    */
   public final HashMap<MacroBinding, MacroBinding> getMacroMap() {
      return this.screenMap;
   }

   public final void setMacroMap(HashMap<MacroBinding, MacroBinding> p_screenMap) {
      this.screenMap = p_screenMap;
   }

   /**
    * Returns the live map backing the trigger correspondences, not a copy.
    */
   public final HashMap<Assignment, Assignment> getTriggerMap() {
      return this.advertisingMap;
   }

   public final void setTriggerMap(HashMap<Assignment, Assignment> p_advertisingMap) {
      this.advertisingMap = p_advertisingMap;
   }

   // The answer is cached once the server has replied.
   public final boolean isDolbyReferent() {
      // connected doubles as the cache: null means the server has not answered yet. A failure
      // returns false without setting it, so the next call asks the server again.
      if (connected == null) {
         try {
            if (token == null) {
               login();
            }
            if (token == null) {
               throw new Exception("NO TOKEN");
            }
            Gson gson;
            String vJsonString;
            URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=isDolbyReferent");
            vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);

            ValeurRetour valeurRetour;
            gson = new Gson();
            valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
               connected = false;
            } else {
               connected = true;
            }
            return connected;
         } catch (Exception e) {
            LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command isDolbyReferent " + e.getMessage());
            return false;
         }
      } else {
         return connected;
      }
   }

   public final void loadReferentMacros() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=getReferentMacroList");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         // The list is cleared only after the fetch succeeded, so a network error keeps the
         // previous macros. If parsing fails in the loop header, the list is left empty.
         referentMacros.clear();
         for (ListElementMacros vLeg : (Vector<ListElementMacros>) new Gson().fromJson(vJsonString, new ListElementMacrosVectorToken(this).getType())) {
            // Each server macro becomes a MacroEntry keyed by its macro ID. The screen-light flag
            // is carried over as the selection state.
            MacroEntry e = new MacroEntry(vLeg.getName(), vLeg.getDurationSeconds());
            e.setDescription(vLeg.getMacroParameter());
            MacroBinding mc = new MacroBinding(new ContentKey(vLeg.getMacroID()), e);
            mc.setSelected(vLeg.isMacroScreenLightOn());
            referentMacros.add(mc);
         }

      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getReferentMacroList " + e.getMessage());
      }

   }

   public final void loadReferentTriggers() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=getReferentTriggerList");

         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         // The list is cleared after a successful fetch, so network errors keep the old triggers.
         // A parse failure leaves it empty.
         referentTriggers.clear();
         for (ListElementTriggers vLet : (Vector<ListElementTriggers>) new Gson().fromJson(vJsonString, new ListElementTriggersVectorTokenFirst(this).getType())) {
            // Each server trigger becomes an Assignment keyed by its trigger ID and captioned with
            // its name.
            Assignment advertisingGroup = new Assignment(new StatusKey(vLet.getTriggerID()), new Caption(vLet.getName()));
            referentTriggers.add(advertisingGroup);
         }

      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getReferentTriggerList " + e.getMessage());
      }
   }

   public final void saveCentralisedSpl(ShowInfo2 p_splc, Byte p_splIsEncrypted) {
      // This starts as an empty string rather than null so the catch log has a printable value
      // when the failure happens before serialization.
      String vJsonString = "";
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         Vector<SPLelementTMS> ListeSPLtms = new Vector<>();
         for(ScheduleRow mr : p_splc.getEntries())
         {
            String url = null;
            // Holder, payload and key are optional on a row. A missing one becomes a null field in
            // the sent element instead of an exception.
            if(mr.getHolder() != null && mr.getHolder().getId() != null)
            {
               url = mr.getHolder().getIdText();
            }
            String cpl = null;
            if(mr.getPayload() != null)
            {
               cpl = mr.getPayload().getIdText();
            }
            String show = null;
            if(mr.getKey() != null)
            {
               show = mr.getKey().toString();
            }
            SPLelementTMS element = new SPLelementTMS(url,mr.getTitle(),cpl,mr.isHidden(),mr.getKind(),show,mr.getSubKind(),mr.isFlagged(),mr.getEndTime(),mr.getDuration(),mr.getRank(),mr.getStamp(),mr.isChecked(),mr.isSelected(),mr.getLabel(),mr.getSubtitle(),mr.isMarked());
            element.setForced(mr.isForced());
            element.setVisible(mr.isVisible());
            element.setExpanded(mr.isExpanded());
            element.setBound(mr.getBound());
            element.setLimit(mr.getLimit());
            element.setLocked(mr.isLocked());
            ListeSPLtms.add(element);
         }

         TicketData pl = p_splc.getContext();
         GenericPack gp = null;
         // The ticketing context is optional; without it the pack is sent as null.
         if(pl != null)
         {
            gp = new GenericPack(pl.getCode(),pl.getNumber(),pl.getEnabled(),pl.getLabel(),pl.getStartDate(),pl.getEndDate(),pl.getDuration(),pl.getSubtitle(),pl.getStartTime(),pl.getEndTime(),pl.getLanguage(),pl.getChannel(),pl.getFormat(),pl.getComment(),pl.getReference());
         }

         SPLcontent contenuSPL = new SPLcontent(ListeSPLtms, p_splc.getTitle(), p_splc.getFormat(), p_splc.isReady(), p_splc.isApproved(), p_splc.getHint(), p_splc.getComment(), p_splc.getDuration(), p_splc.getExtra(), p_splc.getCount(), gp, p_splc.getNote(), p_splc.isFlagged(), p_splc.isLocked(), p_splc.isEnabled(), p_splc.isHidden(), p_splc.isVisible());
         contenuSPL.setIndex(p_splc.getIndex());
         contenuSPL.setLanguage(p_splc.getLanguage());
         contenuSPL.setPath(p_splc.getPath());
         contenuSPL.setPrimaryLevel(p_splc.getPrimaryLevel());
         contenuSPL.setSecondaryLevel(p_splc.getSecondaryLevel());
         contenuSPL.setTertiaryLevel(p_splc.getTertiaryLevel());
         contenuSPL.setSignature(p_splc.getSignature());
         contenuSPL.setVisible(p_splc.isVisible());
         contenuSPL.setExported(p_splc.isExported());
         contenuSPL.setDate(p_splc.getDate());

         // The explicit type token makes Gson serialize by the declared SPLcontent type.
         java.lang.reflect.Type SPLcontentTypeToken = new SPLcontentToken(this).getType();
         gson = new Gson();
         vJsonString = gson.toJson(contenuSPL, SPLcontentTypeToken);
         // The JSON travels inside the form body. Only splTitle is URL-encoded; the other values
         // are appended as they are.
         HttpUtil.postText(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist"), "token=" + token + "&command=saveCentralisedSPL&splId=" + p_splc.getTitle() + "&splTitle=" + URLEncoder.encode(p_splc.getNote(), "UTF-8") + "&contenuSPL=" + vJsonString + "&byteTypePlaylist=" + p_splIsEncrypted);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/playlist" + " token=" + token + " command=saveCentralisedSPL" + " splId=" + p_splc.getTitle() + " splTitle=" + p_splc.getNote() + " contenuSPL=" + vJsonString + " byteTypePlaylist=" + p_splIsEncrypted + " " + e.getMessage());
      }
   }

   public final boolean getMacrosTriggersSubstitutionStatus() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         // Only an explicit NOK reply means substitution is off. Errors also return false.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?" + "token=" + token + "&command=getMacrosTriggersSubstitutionStatus");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         }
         return true;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getMacrosTriggersSubstitutionStatus " + e.getMessage());
         return false;
      }
   }

   /**
    * Returns the first screen whose getName2 matches, or null. p_name must not be null because
    * equals is called on it.
    */
   private Salle findScreenByName(String p_name) {
      for (Salle s : this.getDisconnectedScreens(true)) {
         if (p_name.equals(s.getName2())) {
            return s;
         }

      }
      return null;
   }

   /**
    * Matches on getNumber and returns the first hit, or null when no screen has that number.
    */
   private Salle findScreenById(int p_rowid) {
      // clone() gives a shallow copy, so appendDerivedItems adds to the copy and screens itself
      // stays unchanged. Derived items are only seen by this lookup.
      ArrayList<Salle> s = (ArrayList<Salle>) screens.clone();
      fr.ralvedor.database.HypervisorDao.appendDerivedItems(s);
      for (Salle t : s) {
         if (t.getNumber() == p_rowid) {
            return t;
         }

      }
      return null;
   }


}
