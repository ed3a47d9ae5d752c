/*
 * GET resource that lets tablet clients query and toggle TMS configuration: scheduling by film
 * start, eco mode and hypervisor status. After the token check, each command reads either the
 * static ConfigSettings or the MainTMS instance. Boolean answers come back as OK or NOK and
 * integers as decimal text, both through valeurRetour. Two commands flip a state and always answer
 * OK. An empty or unrecognised command gets NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.persistence.Database;

import java.util.Date;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * <-- JSON Input -->
 * command: methode à appeler
 * token : jeton d'accès vérifié avant toute commande
 *
 * <-- résultats -->
 * 	valeur de retour valant soit OK, soit le texte d'une erreur
 */
public class TmsConfigurationResource  extends BaseResource {

	/**
	 * Dispatches with a chain of exact, case-sensitive string comparisons, so a command must match
	 * its spelling, including the capital S of ScheduleByFilmStartDeltaMinute.
	 */
	@Get("json")
	public String represent() {

		Form dataForm = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = dataForm.getFirstValue("callback","");
		String token = dataForm.getFirstValue("token","");
		String command = dataForm.getFirstValue("command","");
        // The token is checked before the command, so an invalid token gives INVALID_TOKEN for any
        // command.
        if (!verifierToken(token)){
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }
        
        //***********************************************************************************
        // Planning by showtime / film start
        //***********************************************************************************
        if ("isScheduleByFilmStart".equals(command)) {
        	
        	boolean scheduleByFilmStart = ConfigSettings.isScheduleByFilmStart();
        	if(scheduleByFilmStart) {
        		return valeurRetour(callback, "OK", token);
        	} else {
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if ("isDisplayScheduleByFilmStart".equals(command)) {
        	
        	boolean displayScheduleByFilmStart = ConfigSettings.isDisplayScheduleByFilmStart();
        	if(displayScheduleByFilmStart) {
        		return valeurRetour(callback, "OK", token);
        	} else {
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if ("isEcoMode".equals(command)) {
        	
        	// isEcoMode asks the running MainTMS, while isEcoModeActive below reads
        	// ConfigSettings, so the two commands consult different sources.
        	boolean result = getMainTMS().isEcoModeEnabled();
        	if(result) {
                return valeurRetour(callback, "OK", token);
            } else {
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if ("isEcoModeActive".equals(command)) {
        	
        	boolean ecoModeActive = ConfigSettings.isEcoMode();
        	if(ecoModeActive) {
        		return valeurRetour(callback, "OK", token);
        	} else {
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if("reverseEcoMode".equals(command)) {
        	
        	// The toggle is answered with OK without reporting the resulting state; clients query
        	// isEcoMode or isEcoModeActive to learn it.
        	getMainTMS().toggleEcoMode();
        	return valeurRetour(callback, "OK", token);
        	
        } else if ("getEcoModeSpectatorMin".equals(command)) {
        	
        	int spectatorMin = ConfigSettings.getEcoModeSpectatorMin();
            // The integer is returned as its decimal text, for example 30 becomes "30".
            return valeurRetour(callback, spectatorMin + "", token);
            
        } else if ("ScheduleByFilmStartDeltaMinute".equals(command)) {
        	
        	int deltaMin = ConfigSettings.getScheduleByFilmStartDeltaMinute();
            return valeurRetour(callback, deltaMin + "", token);
        
        } else if ("isHypervisor".equals(command)) {
        	
        	// isHypervisor reads the configuration, while isHypervisorActive asks the running
        	// MainTMS for its current state.
        	boolean isHypervisoR = ConfigSettings.isHypervisorConfigured();
        	if(isHypervisoR){
        		return valeurRetour(callback, "OK", token);
        	}else{
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if ("isHypervisorActive".equals(command)) {
        	
        	boolean isHypervisoR = getMainTMS().isActive();
        	if(isHypervisoR){
        		return valeurRetour(callback, "OK", token);
        	}else{
        		return valeurRetour(callback, "NOK", token);
        	}
        	
        } else if ("reverseHypervisorStatus".equals(command)) {
        	
        	getMainTMS().toggleActive();
        	// The content synchronizer is restarted after the toggle on every call, whichever
        	// state the toggle produced.
        	getMainTMS().restartContentSynchronizer();
        	return valeurRetour(callback, "OK", token);
        	
        } else if ("hypervisorScheduledoneLastDate".equals(command)) {
        	// This branch takes the database from MainTMS rather than through getBDD as the other
        	// resources do.
        	Database bdd = getMainTMS().getDatabase();
			HypervisorRow data = HypervisorDao.getHypervisorData(bdd);
			Date scheduledoneLastDate = data.getScheduleDoneLastDate();
	        // A missing last schedule-done date gives NOK; otherwise the date is formatted by
	        // HypervisorDao.formatDayHour.
	        if (scheduledoneLastDate != null){
	        	return valeurRetour(callback, HypervisorDao.formatDayHour(scheduledoneLastDate), token);
	        } else {
	        	return valeurRetour(callback, "NOK", token);
	        }
        	
        }
	
        // Unrecognised or empty commands end here with NOK.
        return valeurRetour(callback, "NOK", token);
    }
}
