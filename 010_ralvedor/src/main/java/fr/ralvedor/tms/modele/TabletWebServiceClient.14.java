package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.DcpCreationOption;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

/**
 * Client for the tablet web service, reached over HTTPS at host:port. Each request method logs in
 * only when no token is held yet. It catches every exception, logs it with the token masked, and
 * hands back the method's own failure value instead of throwing.
 */
public final class TabletWebServiceClient extends TmsModelFacade {

	/**
	 * Resolved once at class load, so it is a "display" folder under whatever log directory
	 * LogManager reports at that moment.
	 */
	public static final File displayDirectory = new File(LogManager.getLogDirectory()
			+ File.separator + "display");
	/**
	 * Built from java.io.tmpdir at class load; with a tmpdir of /tmp this is /tmp/dcpTempDistant.
	 */
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir")
			+ File.separator + "dcpTempDistant");

	// Adresse du serveur
	String host;
	private String login2;
	// Port du serveur
	String port;
	/**
	 * Null means no session yet; every request method tries login() when it finds null here.
	 */
	String token = null;

	private MainTMS mainTms;

	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();
	private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
	private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<>();
	private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();
	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<Tag> tags = new Vector<Tag>();
	private Vector<ListElementSPL> splCache = new Vector<>();
	private ArrayList<KDMinfos> kdmInfos = new ArrayList<KDMinfos>();
	private boolean loaded = false;

	private Vector<MediaInfo> mediaItems = new Vector<MediaInfo>();

	private Boolean cachedFlag = null;

	private Vector<ListElementSPL> intermissions;

	/**
	 * Jeton tel qu'il apparaît dans les journaux, sans sa valeur
	 */
	private String maskedToken() {
		// Returns null when no token is held and a fixed mask otherwise, so a log line shows
		// whether a session existed without revealing its value.
		return this.token == null ? null : "***";
	}

	/**
	 * Vérifie si le service de création de fichiers est OK
	 *
	 * @return true si le service est OK
	 */
	public final boolean isConfigurationValid() {
		try {

			// login() may leave the token null, so it is checked again after the call. Throwing
			// sends the failure into the catch block, which returns this method's failure value.
			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=isConfigurationValid");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(response, ValeurRetour.class);
			// Only an explicit NOK counts as invalid; any other returned value is taken as valid.
			// An empty response gives a null object from Gson, and the resulting exception is
			// reported as false.
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return false;
			else
				return true;
		} catch (Exception e) {

			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=isConfigurationValid " + e.getMessage());
			// No token, transport errors and parse errors all yield false, the same as a NOK from
			// the server.
			return false;
		}

	}

	/**
	 * Chercher la liste des ingests en cours sur le serveur
	 *
	 * @return ArrayList
	 */
	public final ArrayList<ScheduleEntry> getLocalIngests2() {
		// Created before the try so a failure still returns a list. If a later entry fails to
		// convert, the entries already added are kept.
		ArrayList<ScheduleEntry> result = new ArrayList<ScheduleEntry>();

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=getLocalIngests");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// This response is URL-decoded before parsing. A non-numeric ingest id makes
			// Integer.valueOf throw, which ends the loop at that entry.
			ArrayList<IngestInfos> ingests = (ArrayList<IngestInfos>) gson
					.fromJson(URLDecoder.decode(response, "UTF-8"), new IngestInfosListToken(this).getType());

			for (IngestInfos infos : ingests) {
				ScheduleEntry entry = new ScheduleEntry(
						new IntegerValue(Integer.valueOf(infos.getIdIngest())),
						infos.isRunning(), infos.getCurrentPercent(), infos.getTotalPercent(),
						infos.getDescription(), infos.getErrors(), infos.getWarnings(),
						infos.isDeletePending(), infos.getStatus(), infos.getStatusMessage());
				entry.setUserNote(infos.getProgressMessage());

				entry.setPayloadText(infos.getCplId());
				entry.setCaption(infos.getBegin());
				entry.setDescription(infos.getSrcName());
				entry.setStamp(infos.getSize());
				entry.setCaption(infos.getName());
				entry.setReference(infos.getDestination());

				result.add(entry);
			}
		} catch (Exception e) {

			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=getLocalIngests " + e.getMessage());
		}

		return result;
	}

    /**
     * Planifier un media
     *
     * @param mediaInfos
     *            Media à planifier
     */
    @Override
    public final void saveSchedule(MediaInfo mediaInfos) {
        // Start empty so the catch block can log them even when formatting fails before they are
        // set.
        String stringDateStart = "";
        String stringDateEnd = "";

        try {

            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");

            String date_pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            SimpleDateFormat sdf = new SimpleDateFormat(date_pattern);
            stringDateStart = sdf.format(mediaInfos.getStartDate());
            stringDateEnd = sdf.format(mediaInfos.getEndDate());

            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
                    + "token=" + this.token + "&command=saveSchedule" + "&mediaId=" + mediaInfos.getKey() + "&isSchedule="
                    + mediaInfos.getEnabled() + "&startDate=" + stringDateStart + "&endDate=" + stringDateEnd);

            HttpUtil.fetchTextWithToken(url, this);

            // The cached media list is dropped only after the request returns without error. On
            // failure it is kept.
            mediaItems.clear();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
                    + " command=saveSchedule" + "&mediaId=" + mediaInfos.getKey() + "&isSchedule="
                    + mediaInfos.getEnabled() + "&startDate=" + stringDateStart + "&endDate=" + stringDateEnd);
        }
    }

    /**
	 * Envoyer un fichier source pour la création DCP
	 *
	 * @param file
	 *            Fichier à envoyer
	 * @param webUrl
	 *            Type du fichier
	 * @param counter
	 *            Numéro du fichier
	 * @param name
	 *            Nom du fichier
	 * @return ID du transfert ou -1 en cas d'erreur
	 */
	public final int uploadSource(File file, String webUrl, int counter, String name) {
		String result;
		// A null file returns -1 at once, with no request and no log entry.
		if (file != null)
			try {

				if (this.token == null)
					login();
				// Unlike the other methods, a missing token returns -1 here directly and writes no
				// log line.
				if (this.token == null)
					return -1;

				URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
						+ "token=" + this.token + "&command=uploadSource");

				ClientResource resource = new ClientResource(url.toURI());
				FileRepresentation test = new FileRepresentation(file, MediaType.TEXT_PLAIN, -1);
				Form form = new Form();
				// Upload metadata travels in the Content-Disposition parameters rather than the
				// body. Base64 keeps arbitrary characters of the name within the Base64 alphabet
				// there.
				form.add("fileName", Base64.encode(name));
				form.add("token", this.token);
				form.add("type", webUrl);
				form.add("fileNumber", String.valueOf(counter));

				test.setDisposition(new Disposition(Disposition.TYPE_INLINE, form));
				Representation representationResult;
				// A put that yields no representation counts as a failed upload.
				if ((representationResult = resource.put(test)) == null)
					return -1;

				result = representationResult.getText();
				// Any body other than NOK must be a plain integer. A non-numeric body throws, is
				// logged, and gives -1.
				if (ValeurRetour.NOK.equals(result))
					return -1;

				return Integer.valueOf(result);

			} catch (Exception e) {
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
						+ " filePath=" + file.getPath() + " " + e.getMessage());
			}
		return -1;
	}

	/**
	 * Envoi fin de transfert
	 *
	 * @param localTransfertId
	 *            Nombre de fichiers envoyés
	 * @param fileName
	 *            Nom du fichier
	 *
	 * @return valeur renvoyée par le serveur, null si une erreur est survenue
	 */
	public final String finTransfert(int localTransfertId, String fileName) {
		// Null covers both a NOK answer and any exception, so callers cannot tell them apart.
		String result = null;

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=finTransfert" + "&nombreFichier=" + localTransfertId
					+ "&nomFichier=" + fileName);

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(response, ValeurRetour.class);
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				result = null;
			else
				result = retour.getRetour();
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=finTransfert " + e.getMessage());
			result = null;
		}

		return result;
	}

	/**
	 * Envoie des options de création DCP
	 *
	 * @param option
	 *            Options de création DCP
	 */
	public final void sendDcpOption(DcpCreationOptions option) {
		String optionJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			DcpCreationOption optionUpload = new DcpCreationOption(option);
			Type type = new DcpCreationOptionToken(this)
					.getType();

			Gson gson = new Gson();
			optionJson = gson.toJson(optionUpload, type);

			URL url = new URL("https://" + this.host + ":" + this.port
					+ "/tabletWebService/tmsFunctions/dcpCreation");
			// The JSON is URL-encoded so that any '&' or '=' inside it does not split the form
			// parameters.
			String parametres = "token=" + this.token + "&command=envoyerOptionDcp" + "&optionCreationDcp="
					+ URLEncoder.encode(optionJson, "UTF-8");

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " &command=envoyerOptionDcp" + "&optionCreationDcp=" + optionJson + " " + e.getMessage());
		}
	}

	/**
	 * Supprimer un ingest
	 *
	 * @param obj
	 *            contenu de l'ingest
	 */
	public final void deleteIngest(Object obj) {
		String ingestJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Type type = new ObjectToken(this).getType();

			Gson gson = new Gson();
			ingestJson = gson.toJson(obj, type);

			URL url = new URL("https://" + this.host + ":" + this.port
					+ "/tabletWebService/tmsFunctions/dcpCreation");
			String parametres = "token=" + this.token + "&command=supprimerIngest" + "&identifiant=" + ingestJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " &command=envoyerOptionDcp" + "&optionCreationDcp=" + ingestJson + " " + e.getMessage());
		}
	}

	/**
	 * Complète les md5 manquant
	 *
	 * @param mi
	 *            Media à compléter
	 * @return le media complété
	 */
	@Override
	public final MediaInfo completeMediaMd5(MediaInfo mi) {
		// Each value is requested only when its path is set and the value is still null, which can
		// mean up to four requests per call. A null answer leaves the field null, so a later call
		// asks again. Media of type 4 never get the "audio" check.
		if ((mi.getKeyPath() != null) && mi.getStudio() == null)
			mi.setStudio(verifyMd5(mi.getKey(), "ba"));
		if ((mi.getAssetPath() != null) && mi.getProducer() == null)
			mi.setProducer(verifyMd5(mi.getKey(), "pa"));
		if ((mi.getMediaPath() != null) && mi.getDirector() == null)
			mi.setDirector(verifyMd5(mi.getKey(), "ga"));
		if ((mi.getMediaFile() != null) && mi.getBitrate() == null && mi.getMediaType() != 4)
			mi.setBitrate(verifyMd5(mi.getKey(), "audio"));

		return mi;
	}

	/**
	 * Vérifie le md5
	 *
	 * @param idMedia
	 * @param type Type
	 *            de verification
	 * @return la valeur renvoyée par le serveur, null en cas d'erreur
	 */
	private String verifyMd5(String idMedia, String type) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=verifierMd5" + "&idMedia=" + idMedia + "&type=" + type);

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// An empty response makes retour null; the exception that follows is caught and yields
			// null.
			ValeurRetour retour = gson.fromJson(response, new ValeurRetourTokenFirst(this).getType());
			return retour.getRetour();

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=verifierMd5 type=" + type + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * Récupérer l'inventaire des medias d'une région de ce design
	 *
	 * @return liste vide en cas d'erreur
	 */
	@Override
	public final Vector<MediaInfo> getMediaInventory(String designName, String regionName) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// Design and region names are Base64-encoded as UTF-8 before going into the query
			// string.
			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/retrieveData?"
					+ "token=" + this.token + "&command=getMediaInventoryByDesign" + "&designName="
					+ Base64.encode(designName, "UTF-8") + "&nomRegion=" + Base64.encode(regionName, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Vector<MediaInfosTMS> infos = gson.fromJson(response, (new MediaInfosVectorTokenFirst(this))
					.getType());

			Vector<MediaInfo> result = new Vector<>();
			for (MediaInfosTMS infosTMS : infos) {
				result.add(new MediaInfo(infosTMS));
			}

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData " + "token=" + maskedToken()
					+ " command=cplInventory " + e.getMessage());
			// On failure this returns an empty vector, never null; getLayouts and
			// getScheduledMedia return null instead.
			return new Vector<MediaInfo>();
		}
	}

	@Override
	public final void deleteLayout2(LayoutItem layout2) {
		String nomDesign = layout2.getTitle();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=deleteLayout" + "&nomDesign=" + Base64.encode(nomDesign, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// The parsed result is discarded. Parsing only serves to turn a malformed response
			// into a logged exception.
			gson.fromJson(response, ValeurRetour.class);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=refreshLayout layout=" + nomDesign + " " + e.getMessage());
		}
	}

	/**
	 * Récupérer un layout par son nom
	 *
	 * @return null en cas d'erreur
	 */
	@Override
	public final LayoutItem getLayout(String designName) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=getLayout" + "&designName="
					+ Base64.encode(designName, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Layout layout = gson.fromJson(response, new LayoutTokenFirst(this)
					.getType());

			return new LayoutItem(layout);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=getLayout designName=" + designName + " " + e.getMessage());
			return null;
		}
	}

	/*
	 * Ajouter un layout
	 */
	@Override
	public final void addLayout(LayoutItem layout2) {
		String layoutJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Layout layout = new Layout(layout2);
			Type type = new LayoutTokenSecond(this)
					.getType();
			Gson gson = new Gson();
			layoutJson = gson.toJson(layout, type);

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS");
			String parametres = "token=" + this.token + "&command=addLayout" + "&design=" + layoutJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=addLayout layout=" + layoutJson + " " + e.getMessage());
		}
	}

	/**
	 * Enregistrer les contenu des régions
	 */
	@Override
	public final void saveLayoutContent(LayoutItem layout2, String nomRegion, Vector<MediaInfo> mediaList) {
		Vector<MediaInfosTMS> wsMediaList = new Vector<MediaInfosTMS>();
		String mediaListJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// If the layout, region name or media list is null, nothing is sent and nothing is
			// logged.
			if (layout2 != null && nomRegion != null && mediaList != null) {
				Layout wsLayout = new Layout(layout2);
				for (MediaInfo media : mediaList) {
					MediaInfosTMS mediaWS = new MediaInfosTMS(media);
					wsMediaList.add(mediaWS);
				}

				Type layoutType = new LayoutTokenThird(this)
						.getType();
				Gson gson = new Gson();
				// The layout and media list go out as separate JSON parameters in the same POST.
				String layoutJson = gson.toJson(wsLayout, layoutType);

				Type mediaListType = new MediaInfosVectorTokenSecond(this)
						.getType();
				gson = new Gson();
				mediaListJson = gson.toJson(wsMediaList, mediaListType);

				String urlRegion = "";
				if (nomRegion != null)
					urlRegion = Base64.encode(nomRegion, "UTF-8");

				URL url = new URL("https://" + this.host + ":" + this.port
						+ "/tabletWebService/tmsFunctions/mediaTMS");
				String parametres = "token=" + this.token + "&command=enregistrerContenuDesign" + "&design="
						+ layoutJson + "&nomRegion=" + urlRegion + "&mediaList=" + mediaListJson;

				HttpUtil.postText(url, parametres);
			}

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=enregistrerContenuDesign nomRegion=" + nomRegion + "&mediaList=" + mediaListJson + " "
					+ e.getMessage());
		}
	}

	/*
	 * Enregistrer les propriétées d'un layout
	 */
	@Override
	public final void saveLayoutProperties(LayoutItem layout2) {
		String layoutJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Layout layout = new Layout(layout2);
			Type type = new LayoutTokenFourth(this)
					.getType();
			Gson gson = new Gson();
			layoutJson = gson.toJson(layout, type);

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS");
			String parametres = "token=" + this.token + "&command=enregistrerProprietes" + "&design=" + layoutJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=enregistrerProprietes layout=" + layoutJson + " " + e.getMessage());
		}
	}

	/**
	 * Récupérer tous ses layout
	 *
	 * @return null en cas d'erreur
	 */
	@Override
	public final Vector<LayoutItem> getLayouts() {
		// Callers must check for null, which this returns on any failure; an empty vector means
		// the server listed no layouts.
		Vector<LayoutItem> wsLayouts = new Vector<LayoutItem>();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=recupererDesigns");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Vector<Layout> layouts = gson.fromJson(response, new LayoutVectorToken(this).getType());

			// An empty response makes layouts null; the loop then throws and the method returns
			// null.
			for (Layout layout : layouts) {
				wsLayouts.add(new LayoutItem(layout));
			}

			return wsLayouts;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=recupererDesign" + e.getMessage());
			return null;
		}
	}

	/**
	 * Rechercher les medias planifiés entre dtsStart et dtsEnd
	 *
	 * @param dtsStart
	 *            Date de debut
	 * @param dtsEnd
	 *            Date de fin
	 * @return null en cas d'erreur
	 */
	@Override
	public final ArrayList<MediaInfo> getScheduledMedia(Calendar dtsStart, Calendar dtsEnd) {
		// Returns null on failure, so an empty list means the request succeeded and found nothing.
		ArrayList<MediaInfo> result = new ArrayList<MediaInfo>();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// The range bounds are sent as epoch milliseconds taken from the two Calendar objects.
			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=recupererMediaPlanifie" + "&calDebut="
					+ dtsStart.getTimeInMillis() + "&calFin=" + dtsEnd.getTimeInMillis());

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ArrayList<MediaInfosTMS> infos = gson.fromJson(response, new MediaInfosListToken(this).getType());

			for (MediaInfosTMS infosTMS : infos) {
				result.add(new MediaInfo(infosTMS));
			}

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=recupererMediaPlanifie" + " calDebut=" + dtsStart.getTimeInMillis() + " calFin="
					+ dtsEnd.getTimeInMillis() + e.getMessage());
			return null;
		}
		return result;
	}
}
