package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmListItem;
import fr.ralvedor.tms.serveurs.ServerScreen;
import fr.ralvedor.tms.serveurs.cache.ScreenStatusCache;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.AgeCategory;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

public final class TabletWebServiceClient extends TmsModelFacade {

	/**
	 * Both paths are computed once at class load. Later changes to the log directory or
	 * java.io.tmpdir do not affect them, and neither directory is created here.
	 */
	public static final File displayDirectory = new File(
			LogManager.getLogDirectory() + File.separator + "display");
	public final static File TEMP_DIR = new File(
			System.getProperty("java.io.tmpdir")
										+ File.separator + "dcpTempDistant");
	String host;
	String port;
	String token = null;
	private MainTMS mainTms;
	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();

	private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
	private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<String, Vector<ListElementMacros>>();
	private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();

	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<Tag> tags = new Vector<Tag>();

	private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();
	private ArrayList<KDMinfos> kdmInfos = new ArrayList<KDMinfos>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();
	private Vector<ListElementSPL> splCache2 = new Vector<ListElementSPL>();
	private Vector<ListElementCPL> cplCache = new Vector<ListElementCPL>();

	private Boolean isDisplayScheduleByFilmStart = null;

	private ScreenStatusCache listener = null;

	private HashMap<ServerScreen, ServerScreen> screenMap =
			new HashMap<ServerScreen, ServerScreen>();

	// Le jeton d'authentification n'est jamais ecrit en clair dans les logs
	private static String maskedToken(String value) {
		// Null stays null, so a log line still shows when no token was held.
		return value == null ? null : "***";
	}

	public final ProgressionInfos getDeleteProgress() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			// Every call uses this pattern: log in lazily only while no token is held, then reuse
			// the token. If login still leaves it null, the throw sends control to the catch, so
			// the caller gets this method's failure value (null here) and never a request without
			// a token.
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadDelete");
			// Null is returned on any failure, so callers must not take null as zero progress.
			ProgressionInfos result;
			result = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ProgressionInfos.class);

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadDelete " + e.getMessage());
			return null;
		}

	}

	public final boolean cancelDelete2() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=cancelDelete");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Any reply other than NOK counts as success. A null body makes getRetour throw, which
			// the catch reports as false.
			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelDelete " + e.getMessage());
			return false;
		}

	}

	@Override
	public final void setTms(MainTMS tmsMainActivity) {

		mainTms = tmsMainActivity;

	}


	public final void startBackgroundTask(
			ArrayList<KdmListItem> lk) {

		// Creation d'un objet Runnable
		KdmIngestTask runnable = new KdmIngestTask(this, lk);

		// Creation d'un thread
		Thread myThread = new Thread(runnable);

		// Lancer l'exécution du thread
		myThread.start();

	}

	public final ProgressionInfos getIngestProgress() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadIngest");
			ProgressionInfos result;
			result = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ProgressionInfos.class);

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadIngest " + e.getMessage());
			return null;
		}

	}

	public final boolean checkMailbox() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=checkMailbox");
			ValeurRetour retour = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Only NOK and MAILBOX_NOT_CONFIGURED count as failure. Any other reply, including one
			// this code does not know, reports the mailbox as checked.
			if (ValeurRetour.NOK.equals(retour.getRetour())) {
				return false;
			} else if ("MAILBOX_NOT_CONFIGURED".equals(retour.getRetour())){
				return false;
			}
			else {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=checkMailbox " + e.getMessage());
			return false;
		}

	}

	@Override
	public final Date getStartDate() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getLastConsultationDate");
			ValeurRetour retour = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this), ValeurRetour.class);

			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return null;
			String format = retour.getRetour();

			Date date = null;
			// The reply is epoch milliseconds as text, for example "0" gives 1 January 1970 00:00
			// UTC. An empty reply means no date and yields null. Non-numeric text throws
			// NumberFormatException, which the catch turns into null.
			if (!"".equals(format)) {
				long longDate = Long.parseLong(format);
				date = new Date(longDate);
			}
			return date;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getLastConsultationDate " + e.getMessage());
			return null;
		}
	}

	public final boolean receiveKdm(Calendar param) {
		String startDate = "";
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// With a null calendar the request is sent with an empty "date=" parameter rather than
			// without it. Otherwise it carries epoch milliseconds.
			if (param != null)
				startDate = param.getTimeInMillis() + "";

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=receive&date=" + startDate);
			ValeurRetour vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=receive date=" + startDate + " " + e.getMessage());
			return false;
		}

	}

	public final boolean isReceiveRunning() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadReceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Only the exact reply RUNNING counts. Any other status, a null reply or a failed
			// request reads as not running.
			if ("RUNNING".equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadReceive " + e.getMessage());
			return false;
		}

	}

	public final boolean cancelReceive() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=cancelReceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelReceive " + e.getMessage());
			return false;
		}

	}

	public final int getNumberKdmReceive() {
		// -1 is the failure value. It is returned for a missing token, a failed request or a reply
		// that is not an integer.
		int nbrKdm = -1;
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getNumberKDMreceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			nbrKdm = Integer.parseInt(vr.getRetour());
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelReceive " + e.getMessage());
			return -1;
		}
		return nbrKdm;
	}

	public final boolean uploadKdmFile(File file) {
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdms?token=" + token
					+ "&command=uploadFile");

			ClientResource cr = new ClientResource(url.toURI());

			// The KDM file is sent as the PUT body. Its name travels Base64-encoded in the
			// disposition parameters, next to the token.
			FileRepresentation rep = new FileRepresentation(file, MediaType.TEXT_PLAIN, -1);
			Form parameters = new Form();
			parameters.add("fileName", Base64.encode(file.getName()));

			parameters.add("token", token);

			rep.setDisposition(new Disposition(Disposition.TYPE_INLINE,
					parameters));

			Representation response = cr.put(rep);
			// This reply is compared as raw text, not parsed as JSON like the other calls. Any
			// text other than NOK is success, and no response body is failure.
			if (response != null) {
				String reponse = response.getText();
				if (!(ValeurRetour.NOK.equals(reponse)))
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) +" command=envoieFichierKDM " + e.getMessage());
			return false;
		}
	}

	@Override
	public final Vector<String> getVersionNotes() {
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/ageLimits?token=" + token);

			Vector<AgeCategory> vctResult = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new AgeCategoryVectorTypeToken(this).getType());

			Vector<String> result = new Vector<String>();

			// Order from the server is kept. The age "0" is replaced in the returned object by the
			// localized all-audiences label, and every other age is passed through as received.
			for (AgeCategory ac : vctResult) {
				if ("0".equals(ac.getAge())) {
					ac.setAge(Messages
							.getUserManagementMessage("LBL_TOUT_PUBLIC"));
				}
				result.add(ac.getAge());
			}

			return result;
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/ageLimits token="
							+ maskedToken(token) + " " + e.getMessage());
			// On any failure the caller gets an empty list, never null.
			return new Vector<String>();
		}

	}

	private Vector<ListElementCPL> getCplList(boolean shouldRefresh) {

		// The cache counts as filled only when non-empty. An empty list from the server is fetched
		// again on every call, even without shouldRefresh.
		if (cplElements != null && !cplElements.isEmpty() && !shouldRefresh) {
			return cplElements;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=cpl");

			// If the fetch throws, the previous cached list stays in place and the caller gets a
			// fresh empty vector instead. An empty body makes Gson return null, which the guard
			// above treats as not cached.
			cplElements = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementCplVectorTypeToken(this).getType());

			return cplElements;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=cpl " + e.getMessage());
			return new Vector<ListElementCPL>();
		}
	}

	private Vector<ListElementMacros> getMacroList(boolean shouldRefresh) {
		if (macros != null && !macros.isEmpty() && !shouldRefresh) {
			return macros;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=macro");

			macros = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementMacrosVectorTypeToken(this).getType());

			return macros;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=macro " + e.getMessage());
			return new Vector<ListElementMacros>();
		}
	}

	// Methode qui accede au webService pour recuperer la hashmap des macro
	// MacroScreen dans le cache
	private HashMap<String, Vector<ListElementMacros>> getMacroScreenMap() {

		// This method takes no refresh flag, so once a non-empty map is stored it is served for
		// the life of this client. Only an empty or null map triggers a new request.
		if (macrosByGroup != null && !macrosByGroup.isEmpty()) {
			return macrosByGroup;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=macroscreen");

			macrosByGroup = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new MacrosListMapToken(this).getType());

			return macrosByGroup;
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=macroscreen " + e.getMessage());
			return new HashMap<String, Vector<ListElementMacros>>();
		}
	}

	private Vector<ListElementTriggers> getTriggerList(boolean shouldRefresh) {

		if (triggers != null && !triggers.isEmpty() && !shouldRefresh) {
			return triggers;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=trigger");

			triggers = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementTriggersVectorTokenSecond(this).getType());

			return triggers;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=trigger " + e.getMessage());
			return new Vector<ListElementTriggers>();
		}

	}

	private Vector<ListElementSPL> getSplList(boolean shouldRefresh) {

		if (splElements != null && !splElements.isEmpty() && !shouldRefresh) {
			return splElements;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=spl");

			splElements = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementSPLVectorTokenSecond(this).getType());

			return splElements;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=spl " + e.getMessage());
			return new Vector<ListElementSPL>();
		}
	}

	// Methode qui accede au webService pour recuperer la liste des spl
	// modele, a chaque appel
	private Vector<ListElementSPL> getModeleList(boolean shouldRefresh) {
		if (splCache2 != null) {
			splCache2.isEmpty();
		}
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=modele");

			// Each successful call replaces the stored list with the server's answer. On failure
			// the stored list is left unchanged.
			splCache2 = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementSPLVectorTokenThird(this).getType());
			return splCache2;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=modele " + e.getMessage());
			return new Vector<ListElementSPL>();
		}
	}

	private Vector<Tag> getTagList(boolean shouldRefresh) {
		if (tags != null && !tags.isEmpty() && !shouldRefresh) {
			return tags;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=tag");

			// The shouldRefresh flag bypasses a non-empty cached list, as in the other list
			// getters.
			tags = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					new TagVectorTypeToken(this).getType());

			return tags;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=tag " + e.getMessage());
			return new Vector<Tag>();
		}
	}

}
