/*
 * Serves a JSON GET request from tablets that runs one control command against a screen: playback,
 * position jumps, playlist loading, macros, scheduler mode, intermissions and server power.
 * acceptJson stores the query in the queryForm field, checks the token with verifierToken, looks
 * up the Salle by screenId through getMainTMS, and then hands off to one helper per command name.
 * Helpers return either a boolean or an error string in which empty means success, and acceptJson
 * turns either kind into a valeurRetour reply. The helpers write their failures to the log with
 * the query string held in queryForm, and most of them record the action through logUserAction
 * with the caller's token.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.LogManager;

import java.util.Calendar;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class CommandsResource extends BaseResource {

	/**
	 * Holds the current request's query: acceptJson assigns it first, and every helper's catch
	 * block reads it to log the failing request.
	 */
	private Form queryForm = null;

	/**
	 * Replies with INVALID_TOKEN, the helper's error text, OK or NOK. A missing command or
	 * screenId gives NOK, and so does an unknown command name, because result stays false and
	 * errorMessage stays empty.
	 */
	@Get("json")
	public String acceptJson(String representation) {

		queryForm = getRequest().getResourceRef().getQueryAsForm();

		String callBack = queryForm.getFirstValue("callback", "");

		boolean result = false;

		String errorMessage = "";

		String command = queryForm.getFirstValue("command", "");
		String screenId = queryForm.getFirstValue("screenId", "");
		String token = queryForm.getFirstValue("token", "");

		// The token is checked before any parameter, so a bad token gives INVALID_TOKEN even when
		// the other parameters are missing.
		if (!verifierToken(token)) {
			return valeurRetour(callBack, "INVALID_TOKEN", token);
		}

		if (!"".equals(command) && !"".equals(screenId)) {

			// If no screen comes back, helpers that wrap their work in try catch the exception and
			// report failure, while the others test for null themselves.
			Salle screen = this.getMainTMS().getSalle(screenId);

			if ("pause".equals(command)) {

				result = pause(screen, token);

			} else if ("play".equals(command)) {

				result = play(screen, token);

			} else if ("skipBackwardSPL".equals(command)) {

				// An empty expectedElementId is passed through unchanged, because skipBackwardSPL
				// treats empty as a separate case.
				String expectedElementKey = queryForm.getFirstValue("expectedElementId", "");

				result = skipBackwardSPL(screen, expectedElementKey, token);

			} else if ("skipForwardSPL".equals(command)) {

				String expectedElementKey = queryForm.getFirstValue("expectedElementId", "");

				result = skipForwardSPL(screen, expectedElementKey, token);

			} else if ("jumpBackwardSPL".equals(command)) {

				String seconds = queryForm.getFirstValue("seconds", "");

				if ("".equals(seconds) || "".equals(seconds)) {
					return valeurRetour(callBack, "NOK", token);
				}
				result = jumpBackwardSPL(screen, seconds, token);

			} else if ("jumpForwardSPL".equals(command)) {

				String seconds = queryForm.getFirstValue("seconds", "");

				if ("".equals(seconds)) {
					return valeurRetour(callBack, "NOK", token);
				}

				result = jumpForwardSPL(screen, seconds, token);

			} else if ("stop".equals(command)) {

				result = stop(screen, token);

			} else if ("loadSPL".equals(command)) {

				String splId = queryForm.getFirstValue("splId", "");

				if ("".equals(splId)) {
					return valeurRetour(callBack, "NOK", token);
				}

				// For the string helpers an empty result means success, so result is derived from
				// the text and the text itself becomes the reply on failure.
				errorMessage = loadSPL(screen, splId, token);
				result = "".equals(errorMessage);

			} else if ("executeMacro".equals(command)) {

				String macroId = queryForm.getFirstValue("macroId", "");
				String param = queryForm.getFirstValue("param", "");

				if ("".equals(macroId)) {
					return valeurRetour(callBack, "NOK", token);
				}
				errorMessage = executeMacro(screen, macroId, param, token);

				result = "".equals(errorMessage);

			} else if ("setSchedulerMode".equals(command)) {

				String mode = queryForm.getFirstValue("mode", "");

				if ("".equals(mode)) {
					return valeurRetour(callBack, "NOK", token);
				}

				result = setSchedulerMode(screen, mode, token);

			} else if ("checkIntermissionBlack".equals(command)) {

				errorMessage = verifierBlackEntracte(screen, token);

				result = "".equals(errorMessage);

			} else if ("cancelIntermission".equals(command)) {

				result = annulerEntracte(screen, token);

			} else if ("setIntermission".equals(command)) {

				String seconds = queryForm.getFirstValue("seconds", "");

				if ("".equals(seconds)) {
					return valeurRetour(callBack, "NOK", token);
				}

				// Unlike the other commands, the token is not passed here, so setting an
				// intermission is not recorded through logUserAction.
				errorMessage = entracte(screen, seconds);

				result = "".equals(errorMessage);

			} else if ("wakeup".equals(command)) {

				// wakeup and shutdown always reply OK, because those helpers only log their
				// exceptions and return nothing.
				wakeUp(screen, token);

				result = true;

			} else if ("shutdown".equals(command)) {

				shutdown(screen, token);

				result = true;
			}

			// A failure that carries text replaces the plain NOK; for example, loadSPL failing
			// with the message "busy" replies "busy".
			if (!result && !"".equals(errorMessage)) {

				return valeurRetour(callBack, errorMessage, token);
			}

			return valeurRetour(callBack, (result ? "OK" : "NOK"), token);

		} else {
			return valeurRetour(callBack, "NOK", token);
		}

	}

	/*
	 * Methodes de gestion des commandes
	 */

	private boolean pause(Salle screen, String token) {
		
		boolean result = false;
		
		try {
			// If reconnect throws, the priority and in-service flag are left unchanged and the
			// method returns false.
			screen.getServer().reconnect();

			screen.setServerPriority((byte) 3);
			screen.setInService(true);

			logUserAction(token, "Supervision", "Screen " + screen.getNumber() + ": Pause the show on CPL "
					+ screen.getServerVersion() + " at " + screen.getLastCheck() + " seconds");

			result = true;

		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}

		return result;
		
	}
	
	private boolean play(Salle screen, String token) {
		
		boolean result = false;
		
		try {
			screen.getServer().refresh();

			screen.setServerPriority((byte) 2);
			screen.setInService(true);

			logUserAction(token, "Supervision", "Screen " + screen.getNumber() + ": Play the show on CPL "
					+ screen.getServerVersion() + " at " + screen.getLastCheck() + " seconds");

			result = true;

		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}
	
	private boolean skipBackwardSPL(Salle screen, String expectedElementKey, String token) {
		
		boolean result = false;
		
		try {
			// With no expected element, the last ping is reset to 0 and the current channel is
			// left as it was.
			if ("".equals(expectedElementKey)) {
				screen.setLastPing(0L);
			} else {
				screen.setCurrentChannel(new SerialValue(expectedElementKey));
			}

			screen.setServerPriority((byte) 3);
			screen.setInService(true);

			// The screen state is updated before the lock call, so if lock throws, that state
			// stays changed while the reply is NOK.
			screen.getServer().lock();

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Skip Backward");

			result = true;

		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}
	
	private boolean skipForwardSPL(Salle screen, String expectedElementKey, String token) {
		
		boolean result = false;
		
		try {
			// Unlike the backward skip, an empty key is still wrapped and set as the current
			// channel.
			screen.setCurrentChannel(new SerialValue(expectedElementKey));

			screen.setServerPriority((byte) 3);
			screen.setInService(true);

			screen.getServer().unlock();

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Skip Forward");

			result = true;
			
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}
	
	private boolean jumpBackwardSPL(Salle screen, String seconds, String token) {
		
		boolean result = false;
		
		try {
			// A value that is not a number throws NumberFormatException, which the catch turns
			// into false and the reply into NOK.
			int nbSeconds = Integer.parseInt(seconds);

			long lastCheck = screen.getLastCheck();
			
			// The step is capped at the current position: lastCheck 100 and 30 seconds gives a
			// step of 30 and a ping of 70, while lastCheck 20 and 30 seconds gives a step of 20
			// and a ping of 0.
			if (lastCheck > nbSeconds) {
				lastCheck = nbSeconds;
			}

			screen.setLastPing(screen.getLastCheck() - lastCheck);

			screen.setServerPriority((byte) 3);
			screen.setInService(true);

			// The server receives the requested seconds, not the capped step.
			screen.getServer().startPlayback(nbSeconds);

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Jump Backward (" + nbSeconds + ")");

			result = true;
			
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}
	
	private boolean jumpForwardSPL(Salle screen, String seconds, String token) {

		boolean result = false;
		
		try {
			int nbSeconds = Integer.parseInt(seconds);

			long lastCheck = screen.getLastCheck();
			
			// The step is capped so the new position does not pass getLastUpdate: lastCheck 100,
			// lastUpdate 120 and 30 seconds gives a step of 20 and a ping of 120, while 10 seconds
			// gives a ping of 110.
			if (lastCheck + nbSeconds > screen.getLastUpdate()) {
				lastCheck = screen.getLastUpdate() - lastCheck;
			} else {
				lastCheck = nbSeconds;
			}

			screen.setLastPing(screen.getLastCheck() + lastCheck);

			screen.setServerPriority((byte) 3);
			screen.setInService(true);

			screen.getServer().stopPlayback(nbSeconds);

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Jump Forward (" + nbSeconds + ")");

			result = true;
			
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}

		return result;
	}
	
	private boolean stop(Salle screen, String token) {
		
		boolean result = false;
		
		try {

			// Screens of type 2 get priority 5 and all other types get 1.
			if (screen.getType() == 2) {
				screen.setServerPriority((byte) 5);
			} else {
				screen.setServerPriority((byte) 1);
			}

			screen.setInService(true);

			screen.getServer().disconnect();

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Stop show");

			result = true;
			
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}

	private String loadSPL(Salle screen, String cplId, String token) {
		
		String errorMessage = "";
		
		try {
			ServerLink server = screen.getServer();
			
			// The same BinaryValue first removes any existing entry and is then used to create the
			// new record.
			BinaryValue vf = new BinaryValue(cplId);
			server.removeEntry(vf);

			screen.setCurrentChannel(new SerialValue(cplId));
			screen.setInService(true);

			// The record is stamped with the current time; a ValidationIssue code of 0 means
			// success, and any other code returns its message.
			ValidationIssue result = server.createRecord(vf, Calendar.getInstance().getTime(), screen.getParentServer());

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Load SPL " + vf);

			if (result.getCode() == 0) {
				errorMessage = "";
			} else {
				errorMessage = result.getMessage();
			}
			
		} catch (Exception e) {

			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
			// If the exception has no message, NOK is returned so the caller still sees a
			// non-empty failure.
			errorMessage = (e.getMessage() != null) ? e.getMessage() : "NOK";
		}
		
		return errorMessage;
	}
	
	private String executeMacro(Salle screen, String id, String param, String token) {
		String errorMessage = "";
		
		try {
			// The macro id is used both as the entry key and as its value, and the free-form param
			// goes into the description.
			MacroEntry macro = new MacroEntry(id, 0L);
			macro.setValue(id);
			macro.setDescription(param);

			ServerLink server = screen.getServer();
			// A non-zero result is returned as its decimal text, so an error byte of 4 gives the
			// reply "4".
			byte err = server.computeCode(macro);
			
			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Execute macro " + id);

			if (err == 0) {
				errorMessage = "";
			} else {
				errorMessage = err + "";
			}
		} catch (Exception e) {

			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
			errorMessage = (e.getMessage() != null) ? e.getMessage() : "NOK";
		}
		
		return errorMessage;
	}
	
	private boolean setSchedulerMode(Salle screen, String mode, String token) {
		
		boolean result = false;
		
		try {
			ServerLink server = screen.getServer();

			// mode must parse as a byte (-128 to 127); any other value throws into the catch and
			// gives NOK.
			server.writeStatusByte(Byte.parseByte(mode));

			logUserAction(token,
					"Supervision",
					"Screen " + screen.getNumber() + ": Change schedule mode " + mode);

			result = true;
			
		} catch (Exception e) {
			
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Only checks for a black position: the screen is not changed and nothing is logged, and the
	 * token is not used.
	 */
	private String verifierBlackEntracte(Salle screen, String token) {
		String errorMessage = "";
		
		if (screen == null) {
			return "NOK";
		}

		// A result of -1 means no position was found.
		long result = screen.findLatestFit(screen.getOffset(), ConfigSettings.getBlackEntracteMin());

		if (result == -1) {
			errorMessage = "NO_BLACK";
		}
		
		return errorMessage;
	}

	private boolean annulerEntracte(Salle screen, String token) {
		
		if (screen == null) {
			return false;
		}

		ProgressState counter = screen.getCounter();

		// An active counter is reset and a paused counter is stopped; in any other state nothing
		// changes, but the cancel is still logged and true is returned.
		if (counter.isActive()) {
			counter.reset();
		} else if (counter.isPaused()) {
			counter.stop();
		}
		
		logUserAction(token,
				"Supervision",
				"Screen " + screen.getNumber() + ": Cancel intermission");
		
		return true;
	}

	private String entracte(Salle screen, String seconds) {
		String errorMessage = "";

		if (screen == null) {
			return "NOK";
		}

		// An intermission is only created once a black position is found. A non-numeric seconds
		// value gives NOK.
		long result = screen.findLatestFit(screen.getOffset(), ConfigSettings.getBlackEntracteMin());

		if (result == -1) {
			return "NO_BLACK";
		}
		
		// Parsing comes after the black check, so a screen with no black position answers NO_BLACK
		// even when seconds is not a number.
		long nbSeconds;
		try {
			nbSeconds = Long.parseLong(seconds);
		} catch (NumberFormatException e) {
			return "NOK";
		}

		// A false result from updateProgress is reported as ERROR_CREATE_INTERMISSION.
		boolean create = screen.updateProgress(nbSeconds);

		if (!create) {
			errorMessage = "ERROR_CREATE_INTERMISSION";
		}

		return errorMessage;
	}
	
    /**
     * Returns silently, without logging, when the screen or its server is missing; otherwise it
     * resets the server and records the action.
     */
    public void wakeUp(Salle screen, String token) {
        if (screen == null || screen.getServer() == null) {
            return;
        }
        try {
            ServerLink server = screen.getServer();
            server.reset();
			
			logUserAction(token,
					"Server automation",
					"Screen " + screen.getNumber() + ": Wake Up server");
        } catch (Exception e) {
            LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
        }
    }

    /**
     * Same guards as wakeUp, but it closes the server instead of resetting it.
     */
    public void shutdown(Salle screen, String token) {
        if (screen == null || screen.getServer() == null) {
            return;
        }
        try {
            ServerLink server = screen.getServer();
            server.close();
			
			logUserAction(token,
					"Server automation",
					"Screen " + screen.getNumber() + ": Shutdown server");
        } catch (Exception e) {
            LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
        }
    }

}
