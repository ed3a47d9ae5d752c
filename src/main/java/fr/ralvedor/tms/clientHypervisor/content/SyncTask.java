/*
 * Performs one pass of pushing local TMS data to the hypervisor each time the SyncScheduler's
 * timer fires. A pass stops early unless the client exists, its version is supported, and the
 * hypervisor Tms is present and active. It then reads one HypervisorRow snapshot from the
 * database. Depending on the headoffice and headoffice-only settings, it sends each category whose
 * unchanged flag is false, writing that category's flag through HypervisorDao as true before the
 * send and as false after a failed send. The owner's firstRun flag forces every flagged category
 * to be sent and triggers the one-time client startup until a pass reaches its end.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.util.LogManager;

import java.sql.Connection;
import java.util.TimerTask;

/**
 * Created by SyncScheduler.start and run on that scheduler's Timer thread; passes share state
 * through the owner's mainTms and firstRun fields.
 */
final class SyncTask extends TimerTask {
	/**
	 * Source of mainTms and of the firstRun flag, which this task both reads and clears.
	 */
	private SyncScheduler owner;

	SyncTask(SyncScheduler o) {
		this.owner = o;
	}

	/**
	 * Method run
	 * 
	 */
	@Override
	public final void run() {
		// An exception escaping run would end the Timer's thread and cancel every later tick, so
		// the whole pass sits in this try.
		try {
			// check if hypervisorClient is ready
			HypervisorClient client;
			// No client yet, or an unsupported TMS version, ends the pass without logging START or
			// END; firstRun is untouched, so the next tick attempts the whole startup again.
			if((client = owner.mainTms.getHypervisorClient()) == null || !MainTMS.isTmsVersionSupported(client)) {
				return;
			}

			// This runs again on a later pass if this one returns or throws before firstRun is
			// cleared. So lancerWebSocketHypervisor and startConnectionCheck can be called more than once.
			if(owner.firstRun) {
				// The hypervisor link and its connection check are started before any data is sent
				// on the first pass.
				client.lancerWebSocketHypervisor();
				client.startConnectionCheck();

				try {
					// Timer runs its tasks on a single thread, so no other pass starts during this
					// wait; an interruption is logged and the pass continues into the sends.
					Thread.sleep(60000); // temporisation de 1 minute
				} catch (Exception e) {
					LogManager.logHypervisorDataError(e);
				}

			}

			// get tms
			Tms tms = owner.mainTms.getHypervisorTms();
			// A missing or inactive hypervisor Tms ends the pass before any send, again leaving
			// firstRun set.
			if(tms == null) return;
			if(!tms.isActive()) return;

			// Every pass that logs START also logs END, since nothing after this returns and any
			// later failure is caught.
			LogManager.logHypervisorData("START PROCESS");
			
			// Single snapshot of the per-category unchanged flags; every skip decision below uses
			// it, even after the DAO setters have rewritten flags during this pass. A null row
			// would throw at the first flag check it reaches, and the catch would log it.
			HypervisorRow hypervisorRow = HypervisorDao.getHypervisorData(owner.mainTms.getDatabase());
      
			// Headoffice CPL upload is skipped only when the CPL flag reads unchanged and firstRun
			// is false, so the first completed pass always sends.
			if(ConfigSettings.isHypervisorHeadoffice()) {
				// send cpl headoffice
				if(hypervisorRow.isCplUnchanged() && !owner.firstRun){
					LogManager.logHypervisorData("SEND CPL HEADOFFICE NO MODIFICATION");
            			} else {
					boolean res = client.sendAllCplHeadoffice(true);
					LogManager.logHypervisorData("SEND CPL HEADOFFICE VERIFICATION: " + ConfigSettings.isHypervisorConfigured() +" RESPONSE: "+ res);
					// Unlike the other categories, the CPL flag is not written before this send;
					// it is set true only after a successful send and only in headoffice-only
					// mode, otherwise the regular CPL block below handles it.
					if(ConfigSettings.isHypervisorHeadofficeOnly() && res)
						HypervisorDao.setCpl(owner.mainTms.getDatabase(), (Connection) null, true);
				}
			}
			
			// This block and the one under !isHypervisorHeadofficeOnly are mutually exclusive, so
			// pack errors and TMS infos go out at most once per pass; with headoffice-only set but
			// headoffice off, neither block nor the CPL upload above runs.
			if(ConfigSettings.isHypervisorHeadoffice() && ConfigSettings.isHypervisorHeadofficeOnly()) {
				// send reload TMS pack error
				if(hypervisorRow.isPackErrorUnchanged() && !owner.firstRun) {
					LogManager.logHypervisorData("SEND ALL PACK HEADOFFICE ERROR NO MODIFICATION");
				} else {
					// Follows the sequence used by the flagged blocks below: write the flag true,
					// send, and write it back to false when the send returns false.
					HypervisorDao.setPackHeadofficeError(owner.mainTms.getDatabase(), null, true);
					boolean res = client.sendAllPackHeadofficeError(true);
					LogManager.logHypervisorData("SEND ALL PACK HEADOFFICE ERROR " + res);

					if(!res){ // if disable and not send, retry.
						HypervisorDao.setPackHeadofficeError(owner.mainTms.getDatabase(), null, false);
					}
				}
				// send TMS INFOS
				HypervisorDao.setTmsInfos(owner.mainTms.getDatabase(), (Connection) null, true);
				// TMS infos are sent on every headoffice-only pass regardless of
				// isTmsInfosUnchanged, with the same flag write before the send and revert on
				// failure.
				boolean res = client.updateTmsInformation(true, hypervisorRow);
				LogManager.logHypervisorData("SEND TMS INFOS " + res);

				if(!res){ // if disable and not send, retry.
					HypervisorDao.setTmsInfos(owner.mainTms.getDatabase(), (Connection) null, false);
				}
			}

			// Regular site mode: each flagged category below follows one pattern. On a later pass
			// whose snapshot says unchanged, only the NO MODIFICATION line is logged; otherwise
			// the setter writes true, the client sends, and a false result makes the setter write
			// false.
			if(!ConfigSettings.isHypervisorHeadofficeOnly()) {
				// send reload TMS INFOS
				if(hypervisorRow.isTmsInfosUnchanged() && !owner.firstRun){
					LogManager.logHypervisorData("SEND TMS INFOS NO MODIFICATION");
            			} else {
					HypervisorDao.setTmsInfos(owner.mainTms.getDatabase(), (Connection) null, true);
					// As on the headoffice-only path, the snapshot row is handed to the client
					// along with the request.
					boolean res = client.updateTmsInformation(true, hypervisorRow);
					LogManager.logHypervisorData("SEND TMS INFOS " + res);

					if(!res){ // if disable and not send, retry.
						HypervisorDao.setTmsInfos(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload unchanged CPL
				if(hypervisorRow.isCplUnchanged() && !owner.firstRun){
					LogManager.logHypervisorData("SEND ALL CPL NO MODIFICATION");
            			} else {
					// In headoffice mode that is not headoffice-only, CPLs go out twice in one
					// pass: to the headoffice above and through sendAllCpl here, both gated by the
					// same isCplUnchanged snapshot.
					HypervisorDao.setCpl(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllCpl(true);
					LogManager.logHypervisorData("SEND ALL CPL " + res);
					if(!res){ // if disable and not send, retry.
						HypervisorDao.setCpl(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload unchanged inventory
				if(hypervisorRow.isInventoryUnchanged() && !owner.firstRun) {
					LogManager.logHypervisorData("SEND ALL INVENTAIRE NO MODIFICATION");
            			} else {
					HypervisorDao.setInventaire(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllInventaire(true);
					LogManager.logHypervisorData("SEND ALL INVENTAIRE " + res);
					if(!res){ // if disable and not send, retry.
						HypervisorDao.setInventaire(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload unchanged KDM inventory
				if(hypervisorRow.isInventoryKdmUnchanged() && !owner.firstRun) {
					LogManager.logHypervisorData("SEND ALL INVENTAIRE KDM NO MODIFICATION");
            			} else {
					// KDM inventory has its own flag, so it can be skipped while the general
					// inventory above is resent, or the reverse.
					HypervisorDao.setInventaireKdm(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllInventaireKdm(true);
					LogManager.logHypervisorData("SEND ALL INVENTAIRE KDM " + res);
					if(!res){ // if disable and not send, retry.
						HypervisorDao.setInventaireKdm(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload unchanged dcp playlists
				if(hypervisorRow.isPlaylistUnchanged() && !owner.firstRun) {
					LogManager.logHypervisorData("SEND ALL PLAYLIST NO MODIFICATION");
            			} else {
					HypervisorDao.setPlaylist(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllPlaylist(true);
					LogManager.logHypervisorData("SEND ALL PLAYLIST " + res);
					if(!res){ // if disable and not send, retry.
						HypervisorDao.setPlaylist(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload unchanged schedule
				if(hypervisorRow.isScheduleUnchanged() && !owner.firstRun) {
					LogManager.logHypervisorData("SEND ALL SCHEDULE NO MODIFICATION");
            			} else {
					HypervisorDao.setSchedule(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllSchedule(true);
					LogManager.logHypervisorData("SEND ALL SCHEDULE " + res);
					if(!res){ // if disable and not send, retry.
						HypervisorDao.setSchedule(owner.mainTms.getDatabase(), (Connection) null, false);
					}
				}

				// send reload ecran(s)
				if(hypervisorRow.isScreenUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL SCREEN NO MODIFICATION");
            			else {
					HypervisorDao.setScreen(owner.mainTms.getDatabase(), (Connection) null, true);
					// sendAllScreen takes no argument, unlike the earlier sends here, which pass
					// true.
					boolean res = client.sendAllScreen();
					LogManager.logHypervisorData("SEND ALL SCREEN " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setScreen(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// Schedule errors are gated by their own flag, separate from the schedule block
				// above.
				if(hypervisorRow.isScheduleErrorUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL SCHEDULE ERROR NO MODIFICATION");
				else {
					HypervisorDao.setScheduleError(owner.mainTms.getDatabase(), (Connection) null, true);
					boolean res = client.sendAllScheduleError(true);
					LogManager.logHypervisorData("SEND ALL SCHEDULE ERROR " + res);
					if(!res) // if disable and not send, retry.
					HypervisorDao.setScheduleError(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send audio processor data
				boolean res = client.sendAudioProcessorData(true);
				LogManager.logHypervisorData("SEND ALL AUDIO PROCESSOR " + res);

				// send reload unchanged automation box
				if(hypervisorRow.isAutomationBoxUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL AUTOMATION BOX NO MODIFICATION");
            			else {
					HypervisorDao.setAutomationBox(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAutomationBoxData(true);
					LogManager.logHypervisorData("SEND ALL AUTOMATION BOX " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setAutomationBox(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send projector data
				res = client.sendProjectorData(true);
				LogManager.logHypervisorData("SEND ALL PROJECTOR " + res);

				// Schedule check errors use a flag distinct from the schedule errors handled
				// earlier.
				if(hypervisorRow.isScheduleCheckErrorUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL SCHEDULE CHECK ERROR NO MODIFICATION");
				else {
					HypervisorDao.setScheduleCheckError(owner.mainTms.getDatabase(), null, true);
					res = client.sendAllScheduleCheckError(true);
					LogManager.logHypervisorData("SEND ALL SCHEDULE CHECK ERROR " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setScheduleCheckError(owner.mainTms.getDatabase(), null, false);
				}

				// Server status is sent unconditionally; a false result is only logged.
				res = client.sendServerStatus(true);
				LogManager.logHypervisorData("SEND ALL SERVER STATUS " + res);

				// send reload unchanged macro
				if(hypervisorRow.isMacroUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL MACRO NO MODIFICATION");
            			else {
					HypervisorDao.setMacro(owner.mainTms.getDatabase(), (Connection) null, true);
					// From macros through categorie packs, every send method takes no argument.
					res = client.sendAllMacro();
					LogManager.logHypervisorData("SEND ALL MACRO " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setMacro(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged trigger
				if(hypervisorRow.isTriggerUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL TRIGGER NO MODIFICATION");
            			else {
					HypervisorDao.setTrigger(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllTrigger();
					LogManager.logHypervisorData("SEND ALL TRIGGER " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setTrigger(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged playlist triggers
				if(hypervisorRow.isPlaylistTriggersUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL PLAYLIST TRIGGERS NO MODIFICATION");
            			else {
					HypervisorDao.setPlaylistTriggers(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllPlaylisttriggers();
					LogManager.logHypervisorData("SEND ALL PLAYLIST TRIGGERS " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setPlaylistTriggers(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged playlist content triggers
				if(hypervisorRow.isPlaylistContentTriggersUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS TRIGGERS NO MODIFICATION");
            			else {
					HypervisorDao.setPlaylistContenusTriggers(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllPlaylistcontenustriggers();
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS TRIGGERS " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setPlaylistContenusTriggers(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged playlist content macros
				if(hypervisorRow.isPlaylistContentMacrosUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS MACROS NO MODIFICATION");
            			else {
					HypervisorDao.setPlaylistContenusMacros(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllPlaylistcontenusmacros();
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS MACROS " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setPlaylistContenusMacros(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged playlist contents
				if(hypervisorRow.isPlaylistContentsUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS NO MODIFICATION");
            			else {
					HypervisorDao.setPlaylistContenus(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllPlaylistcontenus();
					LogManager.logHypervisorData("SEND ALL PLAYLIST CONTENUS " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setPlaylistContenus(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload unchanged categoriePack
				if(hypervisorRow.isCategoryPackUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL CATEGORIE PACK NO MODIFICATION");
            			else {
					HypervisorDao.setCategoriePack(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllCategoriePack();
					LogManager.logHypervisorData("SEND ALL CATEGORIE PACK " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setCategoriePack(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// send reload TMS pack error
				if(hypervisorRow.isPackErrorUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL PACK HEADOFFICE ERROR NO MODIFICATION");
            			else {
					// Uses the same log text as the headoffice-only block, so the log alone does
					// not show which mode sent the pack errors.
					HypervisorDao.setPackHeadofficeError(owner.mainTms.getDatabase(), null, true);
					res = client.sendAllPackHeadofficeError(true);
					LogManager.logHypervisorData("SEND ALL PACK HEADOFFICE ERROR " + res);
					if(!res) // if disable and not send, retry.
					HypervisorDao.setPackHeadofficeError(owner.mainTms.getDatabase(), null, false);
				}

				// send reload contenu siege
				if(hypervisorRow.isTransferContentsUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL HYPERVISOR TRANSFERT CONTENUS SIEGE NO MODIFICATION");
            			else {
					HypervisorDao.setHypervisorTransfertContenuSiege(owner.mainTms.getDatabase(), null, true);
					res = client.sendAllHypervisortransfertcontenusiege(true);
					LogManager.logHypervisorData("SEND ALL HYPERVISOR TRANSFERT CONTENUS SIEGE " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setHypervisorTransfertContenuSiege(owner.mainTms.getDatabase(), null, false);
				}

				// send reload unchanged inventory playlist
				if(hypervisorRow.isPlaylistInventoryUnchanged() && !owner.firstRun)
					LogManager.logHypervisorData("SEND ALL HYPERVISOR INVENTAIRE PLAYLIST NO MODIFICATION");
            			else {
					// The playlist inventory flag is written through setInventoryPlaylistFlag and
					// read back through isPlaylistInventoryUnchanged on the snapshot.
					HypervisorDao.setInventoryPlaylistFlag(owner.mainTms.getDatabase(), (Connection) null, true);
					res = client.sendAllInventairePlaylist(true);
					LogManager.logHypervisorData("SEND ALL HYPERVISOR INVENTAIRE PLAYLIST " + res);
					if(!res) // if disable and not send, retry.
						HypervisorDao.setInventoryPlaylistFlag(owner.mainTms.getDatabase(), (Connection) null, false);
				}

				// SEND LIBRARY
				if(owner.firstRun){
					res = client.sendAllLibrairie(true);
					LogManager.logHypervisorData("SEND LIBRARY " + res);
				}

			}
			
			// Reached only when no early return or exception occurred; from then on, flagged
			// categories are skipped whenever their snapshot flag reads unchanged, and the startup
			// calls and library send do not run again.
			owner.firstRun = false;
		} catch (Exception e) {
			// Logged rather than rethrown; firstRun keeps its value, so a failed first pass is
			// repeated in full, including the startup calls and the one-minute wait.
			LogManager.logHypervisorDataError(e);
		}
		// Outside the try, so it is logged after both normal completion and a caught exception,
		// but not after the early returns above.
		LogManager.logHypervisorData("END PROCESS");
	}
}
