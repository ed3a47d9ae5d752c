/*
 * Turns eco mode off for the owner's room once its current show has stayed nearly empty long
 * enough. On each run, when eco mode is active, it looks up the session's performance at now minus
 * the lead time and 10 more seconds. It computes net spectators as sold seats minus the reserved
 * gauge. Consecutive low readings are counted in the owner's shared counter; after twenty of them
 * the configured eco-off macro runs on the room server, and a higher reading resets the counter.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.util.LogManager;

import java.util.Calendar;

final class EcoModeOffTask implements Runnable {

	private PlaybackMonitor owner;
	private long beforeEventSecsEcoOff;
	private long checkIntervalSecs;

	EcoModeOffTask(final PlaybackMonitor owner, final long beforeEventSecsEcoOff, final long checkIntervalSecs) {
		this.owner = owner;
		this.beforeEventSecsEcoOff=beforeEventSecsEcoOff;
		this.checkIntervalSecs=checkIntervalSecs;
	}

	public final void run() {
		try {
			if(!owner.mainTms.isEcoModeActive()) {
				return;
			}
			Calendar calendar = Calendar.getInstance();
			// With a lead of 300 seconds, the lookup time is now minus 310 seconds.
			calendar.add(Calendar.SECOND, (int)-(beforeEventSecsEcoOff+10)); // maintenant - (avance + 10s)

			Calendar calendar2 = Calendar.getInstance();
			calendar2.add(Calendar.SECOND, (int)(checkIntervalSecs-beforeEventSecsEcoOff)+10);

			Performance performance = owner.session.getPerformanceAt((calendar.getTime()));

			// An empty performance list and a missing performance at that time log the same
			// message and end the run.
			boolean noSelectedPos = owner.session.getPerformances().isEmpty();
			if(noSelectedPos) {
				LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" NO POS SCHEDULE");
				return;
			}
			if(performance==null) {
				LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" NO POS SCHEDULE");
				return;
			}
			int spectatorNumber = performance.getSpectatorsNumber() - performance.getReservedGauge();
			LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" SCHEDULE START "+ performance.getShowStart().toString()+" SCHEDULE END "+performance.getShowEnd().toString()+" SPECTATOR NUMBER "+spectatorNumber);

			// The counter only grows through the branch below, so the macro runs on the 21st
			// consecutive low reading, after which the counter starts again at 0.
			if(spectatorNumber <= ConfigSettings.getEcoModeSpectatorMin() && owner.counter>=20) { // peu de spectateurs depuis 20 verifications
				LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" EXECUTE MACRO "+ConfigSettings.getEcoModeOffMacro());
				// EXECUTER MACRO

				MacroEntry macroEntry = new MacroEntry(ConfigSettings.getEcoModeOffMacro(), 0, false);
				owner.session.getServer().computeCode(macroEntry);
				
				owner.notifyAction("ACTION_MODE_ECO_OFF",false);
				
				owner.trailerDone = true;
				owner.counter=0;
			} else if(spectatorNumber <= ConfigSettings.getEcoModeSpectatorMin()) {
				owner.counter++;
				LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" COUNTER "+owner.counter+" OF 20");
			} else if(owner.counter!=0) { // ne sert a rien si deja a 0
				// reset le compteur si plus le bon nombre de spectateurs
				owner.counter=0;
				LogManager.logMainInfo("ECO MODE OFF**** "+owner.session.getLabel()+" COUNTER reset");
			}
		} catch (Exception e) {
			LogManager.logMainInfo("ECO MODE OFF**** ERROR");
			// ne rethrow pas
			HypervisorDao.handleException(e, owner.mainTms, false, null);
		}
	}
}
