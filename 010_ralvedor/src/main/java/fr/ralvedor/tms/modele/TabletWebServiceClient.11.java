package fr.ralvedor.tms.modele;
import com.google.gson.Gson;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.serveurs.CplIdentifier;
import fr.ralvedor.tms.serveurs.KdmIdentifier;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.SplIdentifier;
import fr.ralvedor.tms.util.HttpsClient;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client for the tablet web service. Every call is an HTTPS GET carrying the session token as a
 * query parameter. Failures are logged and never rethrown, so each method ends with its own
 * fallback value.
 */
public final class TabletWebServiceClient extends TmsModelFacade {
	public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
	public static final File remoteDcpTempDirectory = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
	
	String host; 
	private String userName;
	String port;
	
	/**
	 * Null means there is no session yet. Each request method calls login() once when it is null
	 * and gives up with "NO TOKEN" if it is still null, which lands in that method's catch.
	 */
	String token = null;
	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();
	private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
	private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<String, Vector<ListElementMacros>>();
	
	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();

    private ArrayList<KDMinfos> kdmInfos = new ArrayList<KDMinfos>();

    // The session token is never written to the log.
    private String maskedToken() {
        return token == null ? null : "***";
    }

	/**
	 * The cached SPL entry is updated only after the GET returned without throwing. A failed
	 * request leaves the local note unchanged.
	 */
	@Override
	public final void saveSplNote(String note, SplIdentifier splId) {
		URL url = null;
		try {
			if(token == null) {
				login();
			}
			if(token == null)
				throw new Exception("NO TOKEN");
			// Only the note is URL-encoded (UTF-8), since it is free text. The SPL id is sent as
			// its toString() form.
			url = new URL("https://"+this.host+":"+this.port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&"+"command=saveNoteSPL&splId="+splId.toString()+"&note="+URLEncoder.encode(note, "UTF-8"));
			HttpsClient.get(url, this);
			// Matches on the same toString() form used in the URL. Only the first matching entry
			// is updated.
			for(ListElementSPL spl : splElements){
				if(spl.getSplId().equals(splId.toString())) {
					spl.setNote(note);
					break;
				}
			}
		} catch (Exception e) {
			LogManager.logError("CLIENT "+"tabletWebService/tmsFunctions/playlist token="+maskedToken()+" command=saveNoteSPL splId="+splId.toString()+" note="+note+" "+e.getMessage());
		}
	}

    /**
     * Returns null when no cached KDM has this id.
     */
    @Override
    public final ScheduleRequest findKdmById(KdmIdentifier label) {
        // The KDM list is loaded lazily. An empty list counts as not loaded, so a server with no
        // KDMs is queried again on every lookup.
        if (kdmInfos == null || kdmInfos.isEmpty()) {
            kdmInfos = fetchKdms();
        }
        for (KDMinfos kdm : kdmInfos) {
            if (kdm.getKdmId().equals(label.toString())) {
                return new ScheduleRequest(new KdmIdentifier(kdm.getKdmId()), new CplIdentifier(kdm.getCplId()), kdm.getTitleCpl(), kdm.getStartDate(), kdm.getEndDate());
            }
        }
        return null;
    }

    @Override
    public final void deleteKdm(String kdmId, ServerTarget target) {
        String screenId = null;
        String libraryId = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null)
                throw new Exception("NO TOKEN");
            // A ScreenTarget fills screenId and any other target fills libraryId. The other stays
            // null and is sent and logged as such.
            if (target instanceof ScreenTarget)
                screenId = target.getName2();
            else
                libraryId = target.getName2();
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token + "&"
                    + "command=deleteKDMinventaire&kdmId=" + kdmId + "screenId=" + screenId + "libraryId=" + libraryId);
            HttpsClient.get(url, this);
            // Dropping the cache makes the next KDM lookup refetch the list without the deleted
            // entry. The cache is kept if the request threw.
            this.kdmInfos.clear();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/kdms token=" + maskedToken() + " command=delete kdmId=" + kdmId + "screenId="
                    + screenId + "libraryId=" + libraryId + " " + e.getMessage());
        }
    }

    /**
     * Returns the stored path of the KDM, or null when it is not found.
     */
    @Override
    public final String getKdmValue(KdmIdentifier label, ServerConfig library) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }
        for (KDMinfos kdm : this.kdmInfos) {
            // Both the KDM id and the library must match, because the same KDM can be listed once
            // per library.
            if ((kdm.getKdmId().equals(label.toString())) && (library.getName2().equals(kdm.getLibraryId()))) {
                return kdm.getPath();
            }
        }
        return null;
    }

    /**
     * Returns true only for a reply other than NOK. NOK, a missing token, a transport error or an
     * unparsable body all give false, so false does not prove the SPL is clear.
     */
    @Override
    public final boolean isSplEncrypted(SplIdentifier splId) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/playlist?token=" + this.token + "&command=isSPLencrypted&splId=" + splId.toString();

            String string = HttpsClient.get(new URL(url), this);
            Type typeReturnValue = new ReturnValueTokenC(this).getType();
            ValeurRetour valeurRetour = new Gson().fromJson(string, typeReturnValue);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=isSPLencrypted splId=" + splId.toString() + " " + e.getMessage());
        }
        return false;
    }

    @Override
    public final void addSplToLibrary(SplIdentifier splId, ServerConfig library, String uuidDecrypted) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/playlist?token="
                    + this.token + "&command=addSPLlibraryInventory&splId=" + splId.toString() + "&libraryId=" + library.getName2()
                    + "&path=" + URLEncoder.encode(uuidDecrypted, "UTF-8");

            HttpsClient.get(new URL(url), this);
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=addSPLlibraryInventory splId=" + splId.toString() + " libraryId=" + library.getName2() + " path=" + uuidDecrypted + " " + e.getMessage());
        }
    }

    @Override
    public final void saveKdm(ServerConfig library, String title, String kdmId, Date from, Date to, String cinemaName, String pathKdm, String cinemaNumber) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + this.token + "&command=saveKDM&libraryId=" + library.getName2() + "&kdmId=" + kdmId + "&path=" + URLEncoder.encode(pathKdm, "UTF-8") + "&numeroSerie=" + cinemaNumber;

            HttpsClient.get(new URL(url), this);
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=saveKDM libraryId=" + library.getName2() + " kdmId=" + kdmId + " path=" + pathKdm + " numeroSerie=" + cinemaNumber + " " + e.getMessage());
        }
    }

	/**
	 * As with SPL notes, the cached CPL note changes only after the request succeeded, and only
	 * the first entry with that id is updated.
	 */
	@Override
	public final void saveCplNote(String note, CplIdentifier cpl) {
		URL url = null;
		try {
			if(token == null)
				login();
			if(token == null)
				throw new Exception("NO TOKEN");
			url = new URL("https://"+this.host+":"+this.port+"/tabletWebService/tmsFunctions/content?token="+token+"&"+"command=saveNote&cplId="+cpl.getText()+"&note="+URLEncoder.encode(note, "UTF-8"));
			HttpsClient.get(url, this);
			for(ListElementCPL cpllocal : cplElements){
				if(cpllocal.getCplId().equals(cpl.getText())) {
					cpllocal.setNote(note);
					break;
				}
			}
		} catch (Exception e) {
			LogManager.logError("CLIENT "+"tabletWebService/tmsFunctions/content token="+maskedToken()+" command=saveNote cplId="+cpl.getText()+" note="+note+" "+e.getMessage());
		}
	}
	
    /**
     * A NOK reply is turned into an exception so that it is logged the same way as a transport
     * failure.
     */
    @Override
    public final void deleteCplFromLibrary(ServerConfig library, String cplPath, CplIdentifier cplId) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=deleteCPLlibraryImbFormat&libraryId=" + library.getName2() + "&cplPath=" + URLEncoder.encode(cplPath, "UTF-8") + "&cplId=" + cplId.getText());
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            // The constant is on the left so that a reply without a retour value counts as "not
            // NOK" instead of throwing here.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                throw new Exception();
            }
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/content token=" + maskedToken() + " command=deleteCPLlibraryImbFormat libraryId=" + library.getName2() + " cplPath=" + cplPath + " cplId=" + cplId.getText() + " " + e.getMessage());
        }
    }

    /**
     * Returns at once. The export runs on its own thread and this method never waits for it or
     * sees its errors.
     */
    public final void startCopyThread(ArrayList<KdmEntry> selection, ServerConfig target) {
        Runnable runnable = new KdmExportTask(this, selection, target);
        Thread thread = new Thread((Runnable) runnable);
        thread.start();
    }

    /**
     * Returns null when the status could not be fetched or parsed.
     */
    public final ProgressionInfos getExportStatus() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = ("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + this.token + "&command=getStatusThreadExport");

            String string = HttpsClient.get(new URL(url), this);
            ProgressionInfos proThread = new Gson().fromJson(string, ProgressionInfos.class);
            return proThread;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/kdms token=" + maskedToken() + " command=getStatusThreadDelete " + e.getMessage());
        }
        return null;
    }

    /**
     * The next findKdmById or getKdmValue call then reloads the list from the server.
     */
    public final void clearKdmCache() {
        this.kdmInfos.clear();
    }

    /**
     * Three-way result. FALSE means the server answered NOK, TRUE means any other answer, and null
     * means no answer could be obtained.
     */
    public final Boolean isOfflineMode() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=isModeDeconnecte");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=isModeDeconnecte " + e.getMessage());
        }
        return null;
    }

    public final boolean fileExists(ServerConfig directoryFXP, String folder) {
        // Starts as an empty string so the catch can log it even when the failure happens before
        // the library is known.
        String libraryId = "";
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            libraryId = directoryFXP.getName2();
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ingest?token=" + this.token + "&command=isFileExist&"
                    + "libraryId=" + libraryId + "&FileName=" + URLEncoder.encode(folder, "UTF-8"));
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return false;
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/ingest token=" + maskedToken() + " command=isDirectoryFXPexist libraryId=" + libraryId + " FileName=" + folder + " " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true when the server did not answer NOK, and false on NOK or on any failure.
     */
    public final boolean ingestSplLibrary(ServerConfig directoryFXP, String folder, Date date, boolean transferContent, boolean overwriteContent, boolean transferKdm) {
        String libraryId = "";
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            libraryId = directoryFXP.getName2();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String dateString = "";
            // With no date, dateBegin is sent as an empty value.
            if (date != null) {
                dateString = sdf.format(date);
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ingest?token=" + this.token + "&command=ingestSPLlibrary&"
                    + "libraryId=" + libraryId + "&FileName=" + URLEncoder.encode(folder, "UTF-8") + "&dateBegin=" + dateString + "&transferContent=" + transferContent + "&overwriteContent=" + overwriteContent + "&transferKDM=" + transferKdm);
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return false;
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/ingest token=" + maskedToken() + " command=isDirectoryFXPexist libraryId=" + libraryId + " FileName=" + folder + " " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null on failure, FALSE when the server has no key, and otherwise the verdict of
     * LicenceChecker for this cinema name.
     */
    public final Boolean checkLicenceKey(String cinemaName) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getLicenceKey");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return Boolean.FALSE;
            // The key returned by the server is checked here on the client against the cinema
            // name.
            return LicenceChecker.isRemoteTheaterAuthorized(cinemaName, valeurRetour.getRetour());
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the same getLicenceKey command as checkLicenceKey but returns the raw key. Both NOK
     * and failure give null.
     */
    public final String getLicenceKey() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getLicenceKey");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null both when the server answers NOK and when the call fails.
     */
    public final String getTmsLicenceKey() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getTmsLicenceKey");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getTmsLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Uses the same getTmsLicenceKey command as getTmsLicenceKey and stores the result instead of
     * returning it.
     */
    public final void saveRemoteLicense() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getTmsLicenceKey");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (!valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                // FileWriter truncates, so each successful call replaces the previous file. On NOK
                // or failure the existing file is left as it was.
                FileWriter fstream = new FileWriter(LogManager.getLogDirectory() + File.separator + "remoteLicense.md5");
                fstream.write(valeurRetour.getRetour());
                fstream.close();
            }
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getTmsLicenceKey " + e.getMessage());
        }
    }

    /**
     * Returns the version reported by the server, or null on NOK or failure.
     */
    public final String getVersion() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/tmsversion?token=" + this.token + "&command=getVersion");
            String string = HttpsClient.get(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/tmsversion token=" + maskedToken() + "&command=getVersion " + e.getMessage());
        }
        return null;
    }
}
