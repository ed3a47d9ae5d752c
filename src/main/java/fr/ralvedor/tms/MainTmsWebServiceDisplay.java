package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.WebServiceTMS;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Standalone process that serves WebServiceTMS from the database and never returns from its
 * constructor. An unreachable database exits with status 1, every other fatal condition with status 0.
 */
public class MainTmsWebServiceDisplay implements ItemFinder {

	public static void main(String [] args) {
        try {
            // The optional first argument is the data directory; otherwise dataPath keeps its
            // initial value.
            if (args.length > 0)
                dataPath = args[0];
            ConfigSettings.loadFromDirectory(dataPath);
            new MainTmsWebServiceDisplay();
        } 
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

	private Database database;
	private ArrayList<Salle> cinemas = null;
    private static String dataPath = "";



    public MainTmsWebServiceDisplay() {
    	LogManager.setupLogging("TMS_DISPLAY");
		Messages.loadBundles();
        database = new Database(this);
    	if (!database.initialize(dataPath)) {
    		System.out.println(Messages.getMessage("MSG_BDD_INACCESSIBLE"));
    		System.exit(1);
    	}
    	HypervisorDao.loadCinema(database);
    	// Reload with possibly new locale.
    	Locale locale = ConfigSettings.getLocale();
        Messages.loadBundles(locale);    	
    	
		// When rooms exist and macros are available, the service does not start and the process
		// exits.
		if (!loadCinemas().isEmpty() && HypervisorDao.areMacrosAvailable(database)) {
    		System.out.println(Messages.getMessage("MSG_BDD_DOIT_LANCER_ASSISTANT"));
    		System.exit(0);
    	}

		WebServiceTMS ws = new WebServiceTMS();
        // The flag is true when no rooms are loaded or status-only mode is configured. A non-empty
        // result is printed but does not stop the process.
        String errString = ws.lancerWebService(database, loadCinemas().isEmpty() || ConfigSettings.isTicketingServerStatusOnly());
        if (!"".equals(errString)) {
        	System.out.println(errString);
        }
    	
        // Keep the process alive while the web service runs.
        for(;;) {
            try {
                Thread.sleep(10000);
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
        }
    	
    }

    /**
     * Charge les salles une seule fois ; quitte si elles sont inaccessibles.
     */
	private ArrayList<Salle> loadCinemas() {
    	// The list is loaded once and cached. An exception is printed and the process exits with
    	// the inaccessible-rooms message.
    	if (cinemas == null) {
    		try {
            	cinemas = RoomDao.loadRooms(database, null, Boolean.FALSE, false);
			} catch (Exception e) {
				e.printStackTrace();
	    	}
		}
		if (cinemas == null) {
    		System.out.println(Messages.getMessage("MSG_SALLES_INACCESSIBLE"));
    		System.exit(0);
		}
		return cinemas;
	}
	
	@Override
    public final Salle findByKey(String ikey) {
		ArrayList<Salle> rooms = loadCinemas();
		// Derived items are appended to a shallow copy, so the cached list stays unchanged while
		// the rooms themselves are shared. The key must equal getName2 exactly; no match returns
		// null.
		ArrayList<Salle> duplicate =(ArrayList<Salle>) rooms.clone();
		HypervisorDao.appendDerivedItems(duplicate);
		for (Salle salle : duplicate) {
			if (ikey.equals(salle.getName2()))
				return salle;
		}
	    return null;
    }
}
