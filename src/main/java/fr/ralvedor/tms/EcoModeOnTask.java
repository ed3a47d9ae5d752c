/*
 * Turns eco mode on for the owner's room when its current show has spectators. On each run, when
 * eco mode is active, it looks up the session's performance at now minus the lead time and 10 more
 * seconds. If sold seats minus the reserved gauge is above zero, it runs the configured eco-on
 * macro on the room server, notifies the owner and sets prerollDone. It keeps no counter, so every
 * such run sends the macro again.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.util.LogManager;

import java.util.Calendar;

final class EcoModeOnTask implements Runnable {

	private PlaybackMonitor owner;
	private long beforeEventSecsEcoOn;
	private long checkIntervalSecs;

	EcoModeOnTask(final PlaybackMonitor owner, final long beforeEventSecsEcoOn, final long checkIntervalSecs) {
		this.owner = owner;
		this.beforeEventSecsEcoOn=beforeEventSecsEcoOn;
		this.checkIntervalSecs=checkIntervalSecs;
	}

	public final void run() {
		try {
			if(!owner.mainTms.isEcoModeActive()) {
				return;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, (int)-(beforeEventSecsEcoOn+10)); // maintenant - (avance + 10s)

			Calendar calendar2 = Calendar.getInstance();
			calendar2.add(Calendar.SECOND, (int)(checkIntervalSecs-beforeEventSecsEcoOn)+10);

			Performance performance = owner.session.getPerformanceAt((calendar.getTime()));

			boolean noSelectedPos = owner.session.getPerformances().isEmpty();
			if(noSelectedPos) {
				LogManager.logMainInfo("ECO MODE ON**** "+owner.session.getLabel()+" NO POS SCHEDULE");
				return;
			}
			if(performance==null) {
				LogManager.logMainInfo("ECO MODE ON**** "+owner.session.getLabel()+" NO POS SCHEDULE");
				return;
			}
			// Net spectators: 40 sold with 10 reserved gives 30, which triggers the macro; 10 sold
			// with 10 reserved gives 0, which does nothing.
			int spectatorNumber = performance.getSpectatorsNumber() - performance.getReservedGauge();
			LogManager.logMainInfo("ECO MODE ON**** "+owner.session.getLabel()+" SCHEDULE START "+ performance.getShowStart().toString()+" SCHEDULE END "+performance.getShowEnd().toString()+" SPECTATOR NUMBER "+spectatorNumber);

			if(spectatorNumber>0) { 
				LogManager.logMainInfo("ECO MODE ON**** "+owner.session.getLabel()+" EXECUTE MACRO "+ConfigSettings.getEcoModeOnMacro());
				// EXECUTER MACRO

				MacroEntry macroEntry = new MacroEntry(ConfigSettings.getEcoModeOnMacro(), 0, false);
				owner.session.getServer().computeCode(macroEntry);
				
				owner.notifyAction("ACTION_MODE_ECO_ON",false);
				owner.prerollDone = true;
			}
		} catch (Exception e) {
			LogManager.logMainInfo("ECO MODE ON**** ERROR");
			// ne rethrow pas
			HypervisorDao.handleException(e, owner.mainTms, false, null);
		}
	}
}
