package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestletSubtitle;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Standalone process that serves the subtitle tablet web services and never returns from its
 * constructor. An unreachable database exits with status 1, other fatal conditions with status 0.
 */
public class MainTmsWebServiceSubtitles {

	public static void main(String [] args) {
        try {
            if (args.length > 0)
                dataPath = args[0];
            ConfigSettings.loadFromDirectory(dataPath);
            new MainTmsWebServiceSubtitles();
        } 
        catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }

    private static String dataPath = "";
	private Database database;
	private ArrayList<Salle> cinemas = null;
	private TmsModelFacade cinema;

    public MainTmsWebServiceSubtitles() {
    	LogManager.setupLogging("TMS_DISPLAY");
		Messages.loadBundles();
        // Unlike the display process, no ItemFinder is given to the database.
        database = new Database(null);
    	if (!database.initialize(dataPath)) {
    		System.out.println(Messages.getMessage("MSG_BDD_INACCESSIBLE"));
    		System.exit(1);
    	}
    	// The loaded cinema is kept so it can be handed to the web services below.
    	this.cinema = HypervisorDao.loadCinema(database);
    	// Reload with possibly new locale.
    	Locale locale = ConfigSettings.getLocale();
        Messages.loadBundles(locale);    	
    	
		// If rooms are present and macros are available, the process stops before any service
		// starts.
		if (!loadCinemas().isEmpty() && HypervisorDao.areMacrosAvailable(database)) {
    		System.out.println(Messages.getMessage("MSG_BDD_DOIT_LANCER_ASSISTANT"));
    		System.exit(0);
    	}

    	 WebServiceTablettesRestletSubtitle ws = new WebServiceTablettesRestletSubtitle();
        ws.setBDD(database);
        ws.setCinema(cinema);
		String errString = ws.lancerWebServices(null);
        if (!"".equals(errString)) {
    		System.out.println(errString);
    		System.exit(0);
        }
    	
        // Keep the process alive while the web services run.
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
    	// Loaded once and cached. An exception or a null from loadRooms exits.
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

}
