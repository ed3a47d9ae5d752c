/*
 * Returns one screen, looked up with the screenId query value, as a JSON ScreenTMS after the token
 * check. It first refreshes the room's server data, its sound processor status and one projector's
 * status from the devices, ignoring failures so that the stored values are still served. It then
 * copies Salle values into ScreenTMS by the exact getter and setter pairs written below; their
 * names often differ, so the pairing is defined by the code, not by the names. The macro and
 * trigger maps are flattened into two parallel lists each, keys into the "referent" list and
 * values into the "screen" list at the same index.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.gui.pilotage.ServerDataRefresher;
import fr.ralvedor.tms.gui.pilotage.ServeurStatusRefresher;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TmsScreenResource extends BaseResource {

	@Get("json")
	public String represent() {

		Form form = this.getRequest().getResourceRef().getQueryAsForm();

		String strCallback = form.getFirstValue("callback", "");
		String strToken = form.getFirstValue("token", "");
		String strScreenId = form.getFirstValue("screenId", "");

		// Unlike an empty screenId, which yields "NOK", a bad token yields the distinct status
		// "INVALID_TOKEN".
		if (!verifierToken(strToken)) {

			return valeurRetour(strCallback, "INVALID_TOKEN", strToken);
		} else if ("".equals(strScreenId)) {

			return valeurRetour(strCallback, "NOK", strToken);
		}

		// The result is not null-checked; for an unknown id the refresh fails quietly, the first
		// field read throws inside the outer try, and screenTMS stays null, so Gson writes the
		// JSON text "null".
		Salle screen = getMainTMS().getSalle(strScreenId);
		ScreenTMS screenTMS = null;

		try {

			// Refresh errors are only printed, so the response is still built from whatever data
			// the Salle already holds.
			try {
				ServerLink server = screen.getServer();
				getMainTMS();
				ServerDataRefresher.refresh(server, screen);
				if (screen.getSoundProcessor() != null)
					ServeurStatusRefresher.refresh(
							screen.getSoundProcessor(),
							getMainTMS());
				// Only the projector returned for position 1 gets a full status refresh, and only
				// when it exists.
				ProjectorBase projector = screen.getProjectorAt(1);
				if (projector != null) {
					ProjectorStatusRefresher.refreshFull(projector, screen,
							getMainTMS(), false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			screenTMS = new ScreenTMS(screen.getName2(), screen.getNumber(),
					screen.getType(), screen.isVisible());
			screenTMS.setBUseFXP(screen.isBatchMode());
			screenTMS.setStrSerialNumber(screen.getName());
			screenTMS.setStrPublicKeyHash(screen.getIpAddress());
			screenTMS.setBlnServerRemoteAccess(screen.isRecording());
			screenTMS.setStrServerProtocolRemoteAccess(screen.getProtocol());
			screenTMS.setStrServerVNCPassword(screen.getHost3());
			screenTMS.setStrProjectorVNCPassword(screen.getPort());

			screenTMS.setStrServerLoginHTTP(screen.getUser());
			screenTMS.setStrServerPasswordHTTP(screen.getPassword2());
			screenTMS.setStrProjectorLoginHTTP(screen.getPath());
			screenTMS.setStrProjectorPasswordHTTP(screen.getDirectory());

			screenTMS.setBlnProjectorRemoteAccess(screen.isReady());
			screenTMS.setStrProjectorProtocolRemoteAccess(screen
					.getHttpProtocol());
			screenTMS.setStrProjectorIPAdress(screen.getVersion());

			screenTMS.setStrServerIpAdress(screen.getHost());
			screenTMS.setStrCameraIpUrl(screen.getContact());
			screenTMS.setStrCameraIpCrop(screen.getContactName());
			screenTMS.setStrVersionSoft(screen.getRequestId());
			screenTMS.setStrVersionHard(screen.getLicenseKey());
			screenTMS.setListCertificat(screen.getWarnings());
			screenTMS.setVErreurServeur(screen.getServerMessages());
			screenTMS.setStrProductName(screen.getServerStatus());
			screenTMS.setStrAdresseIPContenu(screen.getAltHost());
			// Optional equipment is guarded by null checks, so missing equipment leaves the
			// matching ScreenTMS fields at their defaults.
			if (screen.getSoundProcessor() != null)
				screenTMS.setAudioProc(screen.getSoundProcessor().getProcessorData());
			if (screen.getProjectors() != null)
				screenTMS.setListProjector(EquipementsResource
						.getListProjector(screen.getProjectors()));

			if (screen.getControlBoxes() != null)
				screenTMS.setListAutomationBox(EquipementsResource
						.getListAutomationBox(screen.getControlBoxes()));

			screenTMS.setStrCameraIpImage(screen.getSecondaryTitle());
			screenTMS.setBAutomaticTransferEnable(screen.isSending());
			if(screen.getCalibration() != null)
			screenTMS.setCalibration((screen.getCalibration()));
			screenTMS.setStrIngestLogin(screen.getUsername());
			screenTMS.setStrIngestPassword(screen.getPassword());
			screenTMS.setStrInventoryLogin(screen.getMountPath());
			screenTMS.setStrInventoryPassword(screen.getBasePath());
			screenTMS.setStrIpContentAddress(screen.getAltHost());

			screenTMS.setAudioPlayer(screen.getScreenModel());
			screenTMS.setSlaveOf(screen.getAuditorium());
			screenTMS.setSlaveOfScreenNumber(screen.getAuditoriumNumber());
			screenTMS.setBln4K(screen.isHidden());
			screenTMS.setBlnAtmos(screen.isLocked2());

			// Index i in referentMacros holds a map key and index i in screenMacros holds its
			// value; a map with 2 entries gives two aligned lists of length 2, ordered by HashMap
			// iteration.
			ArrayList<ListElementMacros> referentMacros = new ArrayList<ListElementMacros>();
			ArrayList<ListElementMacros> screenMacros = new ArrayList<ListElementMacros>();
			HashMap<MacroBinding, MacroBinding> map = screen
					.getItemMap();
			// Both elements are built before either add, so a failure mid-loop, e.g. a null owner,
			// keeps the lists the same length and drops that entry and all later ones.
			try {

				for (Map.Entry<MacroBinding, MacroBinding> elem : map
						.entrySet()) {

					MacroBinding clefMC = elem.getKey();
					MacroBinding valeurMC = elem.getValue();

					ListElementMacros mcKey = new ListElementMacros(clefMC
							.getOwner().toString(), clefMC.getMacro().getKey(), clefMC
							.getMacro().getPosition(), clefMC.isSelected());

					mcKey.setMacroParameter(clefMC.getMacro().getDescription());

					ListElementMacros mcValue = new ListElementMacros(valeurMC
							.getOwner().toString(), valeurMC.getMacro().getKey(),
							valeurMC.getMacro().getPosition(), valeurMC.isSelected());

					mcValue.setMacroParameter(valeurMC.getMacro().getDescription());

					referentMacros.add(mcKey);
					screenMacros.add(mcValue);

				}
			} catch (Exception ex) {
				LogManager.logWebService("TmsScreensResource " + ex.getMessage());
			}

			screenTMS.setListReferentMacro(referentMacros);

			screenTMS.setListScreenMacro(screenMacros);

			// Triggers follow the same key/value pairing: key text goes to the referent list and
			// value text to the screen list.
			ArrayList<ListElementTriggers> referentTriggers = new ArrayList<ListElementTriggers>();
			ArrayList<ListElementTriggers> screenTriggers = new ArrayList<ListElementTriggers>();
			HashMap<Assignment, Assignment> typesMap = screen
					.getTypeMap();
			try {

				for (Map.Entry<Assignment, Assignment> entreTypeTrigger : typesMap
						.entrySet()) {

					Assignment clefTrigger = entreTypeTrigger
							.getKey();
					Assignment valeurTrigger = entreTypeTrigger
							.getValue();

					ListElementTriggers triggerKey = new ListElementTriggers(
							clefTrigger.getKey().toString(), clefTrigger
									.getValue().getText());

					ListElementTriggers triggerValue = new ListElementTriggers(
							valeurTrigger.getKey().toString(), valeurTrigger
									.getValue().getText());

					referentTriggers.add(triggerKey);
					screenTriggers.add(triggerValue);
				}
			} catch (Exception ex) {
				LogManager.logWebService("TmsScreensResource " + ex.getMessage());
			}

			screenTMS.setListReferentTrigger(referentTriggers);
			screenTMS.setListScreenTrigger(screenTriggers);
			
			screenTMS.setServerLibraryList(screen.getTags());
			screenTMS.setStrDefaultServerLibrary(screen.getNotes());
		} catch (Exception et) {
			LogManager.logWebService("TmsScreensResource " + et.getMessage());
		}
		
		// The TypeToken subclass gives Gson the declared ScreenTMS type.
		ScreenTmsToken screenTmsToken = new ScreenTmsToken(this);
		java.lang.reflect.Type type = screenTmsToken.getType();

		try {
			Gson gson = new Gson();
			String anwser = ajouterCallback(strCallback,
					gson.toJson(screenTMS, type));

			return anwser;
		} catch (Throwable ex) {
			ex.printStackTrace();
			return valeurRetour(strCallback, "NOK", strToken);
		}

	}
}
