package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;
import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

/**
 * Client for the tablet web service over HTTPS. Each call logs in when no token is held and gives
 * up if the login still leaves it null. Errors are logged with the token shown as ***, and most
 * methods then return a default value (null, false or an empty list) instead of throwing.
 */
public final class TabletWebServiceClient extends TmsModelFacade {

	public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");

	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

	String host, port;

	private String name;

	String token = null;

	private MainTMS mainTms;

	private Vector<ListElementCPL> cplList = new Vector<ListElementCPL>();

	private Vector<ListElementMacros> macroList = new Vector<ListElementMacros>();

	private HashMap<String, Vector<ListElementMacros>> macrosByKey = new HashMap<String, Vector<ListElementMacros>>();

	private Vector<ListElementTriggers> triggerList = new Vector<ListElementTriggers>();

	private Vector<ListElementSPL> splList = new Vector<ListElementSPL>();

	private Vector<Tag> tagList = new Vector<Tag>();

	private Vector<ListElementSPL> secondSplList = new Vector<ListElementSPL>();

	private ArrayList<KDMinfos> kdmList = new ArrayList<KDMinfos>();

	private long lastTime = -1L;

	private long elapsedTime = 0L;

	Vector<DisplayProperty> cwItems = new Vector<DisplayProperty>();


	public final void setMute(AudioArea aa, boolean checked) {
		URL url;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=editMute&idZone=" + aa.getId() + "&currentState=" + checked);
			HttpUtil.fetchTextWithToken(url, this);
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/AudioRessources token=*** command=editMute IdZone " + aa.getId() + " currentState " + checked + e.getMessage());
		}

	}

	/**
	 * Any answer other than NOK returns true, including one with no retour field. An empty or
	 * unreadable body, a missing token or a network error returns false.
	 */
	public final boolean getMuteStatus(AudioArea aa) {
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=getEditMuteStatus&idZone=" + aa.getId());
			resultat = HttpUtil.fetchTextWithToken(url, this);
			final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
			return !ValeurRetour.NOK.equals(valeurRetour.getRetour());
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/AudioRessources token=*** command=getAudioPlayerAreaStatus IdZone " + aa.getId() + e.getMessage());
		}
		return false;
	}

	/**
	 * Récupération de la table des transitions
	 */
	@Override
	public final Vector<TransitionModel> getTransitionList() {
		URL url;
		String resultat;
		final Vector<TransitionModel> ret = new Vector<TransitionModel>();
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getTransitionList");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final Vector<DisplayTransition> retas = new Gson().fromJson(resultat, new DisplayTransitionVectorToken(this).getType());
			// The type token keeps the element type, so Gson builds DisplayTransition objects. An
			// empty body makes Gson return null, iterating it throws, and the method returns an
			// empty list. Null entries are skipped.
			for (final DisplayTransition ti : retas) {
				if (ti != null) {
					ret.add(new TransitionModel(ti));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation token=*** command=getLocalIngests " + e.getMessage());
		}
		return ret;
	}


	/**
	 * Récupération de la playlist Ticketing
	 */
	@Override
	public final ArrayList<PlaylistEntry2> getTicketingPlaylist() {
		final ArrayList<PlaylistEntry2> plsList = new ArrayList<PlaylistEntry2>();
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter?token=" + token + "&command=getTicketingPlaylist");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final ArrayList<TicketingMovieInformation> pendingInfos = new Gson().fromJson(resultat, new TicketingMovieInformationListToken(this).getType());
			// As in getTransitionList, an empty body ends in the catch with an empty list, and
			// null entries are skipped.
			for (final TicketingMovieInformation tcmi : pendingInfos) {
				if (tcmi != null) {
					plsList.add(new PlaylistEntry2(tcmi));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=getTicketingPlaylist " + e.getMessage());
		}
		return plsList;
	}

	/**
	 * Sauvegarde dans la centrale l'information d'un Ticketing movie
	 */
	@Override
	public final void saveTicketingMovieInformation(PlaylistEntry2 pls) {
		URL url;
		String objectString = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			final TicketingMovieInformation tmi = new TicketingMovieInformation(pls);
			final Type TLTMIToken = new TicketingMovieInformationToken(this).getType();
			// objectString is filled before the post so the log line can show the JSON that was
			// being sent.
			objectString = new Gson().toJson(tmi, TLTMIToken);

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter");
			HttpUtil.postText(url, "token=" + token + "&command=saveTicketingMovieInformation&ticketingMovieInformation=" + objectString);


		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=saveTicketingMovieInformation ticketingMovieInformation=" + objectString + " " + e.getMessage());
		}
	}

	/**
	 * Récupère une playlist associée à un média
	 */
	@Override
	public final Vector<PlaylistEntry2> getAssociatedTicketingPlaylist(MediaInfo mi) {
		final Vector<PlaylistEntry2> plsList = new Vector<PlaylistEntry2>();
		URL url;
		String resultat;
		try {
			// A null media gives an empty list before any login. This also keeps mi non-null for
			// the log line in the catch.
			if (mi == null) {
				return new Vector<PlaylistEntry2>();
			}
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter?token=" + token + "&command=getAssociatedTicketingPlaylist&mediaId="
					+ mi.getKey());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final Vector<TicketingMovieInformation> pendingInfos = new Gson().fromJson(resultat, new TicketingMovieInformationVectorToken(this).getType());
			for (final TicketingMovieInformation tcmi : pendingInfos) {
				if (tcmi != null) {
					plsList.add(new PlaylistEntry2(tcmi));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=getAssociatedTicketingPlaylist mediaId" + mi.getKey()
					+ " " + e.getMessage());
		}
		return plsList;
	}

	/**
	 * Associe sur la centrale une playlist Tickting à un média
	 */
	@Override
	public final void saveAssociatedTicketingMovie(ScheduleEntry2 f, MediaInfo mi, boolean savePlaylist) {
		// mi must not be null. The catch block also calls mi.getKey(), so a null mi escapes as a
		// NullPointerException instead of being logged.
		URL url;
		String objectString = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			final ScheduleInfos tmi = new ScheduleInfos(f);

			final Type TLTMIToken = new ScheduleInfosToken(this).getType();
			objectString = new Gson().toJson(tmi, TLTMIToken);
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter");
			HttpUtil.postText(url, "token=" + token + "&command=saveAssociatedTicketingMovie&scheduleInformation=" + objectString + "&mediaId=" + mi.getKey() + "&saveTicketingPlaylist="
					+ savePlaylist);

		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=saveAssociatedTicketingMovie scheduleInformation=" + objectString
					+ " mediaId=" + mi.getKey() + " saveTicketingPlaylist=" + savePlaylist + " " + e.getMessage());

		}
	}

	public final boolean isTicketingOnly() {
		return checkLicence("isTicketingOnly");
	}


	@Override
	public final void setAutomatic() {
		URL url;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=setAutomatic");
			HttpUtil.fetchTextWithToken(url, this);
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=setAutomatic " + e.getMessage());
		}

	}

	public final boolean isTicketingOnlyUseServerStatusForDisplay() {
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=isTicketingOnlyUseServerStatusForDisplay");
			resultat = HttpUtil.fetchTextWithToken(url, this);
			final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
			// This reads the answer the same way as getMuteStatus: anything but NOK is true, and
			// every failure is false.
			return !ValeurRetour.NOK.equals(valeurRetour.getRetour());
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=isTicketingOnlyUseServerStatusForDisplay " + e.getMessage());
		}
		return false;
	}

	/**
	 * Récupérations des informations de gestion d'affichage
	 */
	@Override
	public final Vector<DisplayProperty> getDisplayProperties() {
		// The list is fetched only while the cache is null or empty. retrieveDisplayProperties
		// returns an empty Vector rather than null, so an empty or failed answer leaves the cache
		// empty. The next call then asks the server again and starts another MediaFileDownloader
		// thread. Callers get a clone, and Vector.clone is shallow: the list is separate, but the
		// DisplayProperty items are shared with the cache.
		if (cwItems == null || cwItems.isEmpty()) {
			cwItems = retrieveDisplayProperties();
			if (cwItems != null) {
				final MediaFileDownloader dl = new MediaFileDownloader(this);
				final Thread thread = new Thread(dl);
				thread.start();
			}
		}
		// Tres important sinon on peut travailler sur la MME donnée !
		return (Vector<DisplayProperty>) cwItems.clone();
	}

	@Override
	public final Vector<DisplayProperty> getScheduleDisplayProperties(ScheduleEntry2 playlistItem) {
		URL url;
		String resultat = "";
		// Null is returned for an entry without a session and for any failure. An empty Vector
		// means the server sent an empty list, so callers must handle both cases.
		if (playlistItem.getSession() == null) {
			return null;
		}
		Vector<DisplayProperty> ret = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getScheduleDisplayProperties&scheduleId="
					+ playlistItem.getSession().toString());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final Vector<DisplayPropertyWS> retas = new Gson().fromJson(resultat, new ScheduleDisplayPropertiesType(this).getType());
			if (retas != null) {
				ret = new Vector<DisplayProperty>();
				for (final DisplayPropertyWS cw : retas) {
					ret.add(new DisplayProperty(cw));
				}
			}
		}
		catch (final Exception e) {
			// Contrôle sur le message d'erreur de retour
			try {
				// This runs only after a failure. The body is read again as a ValeurRetour, and
				// "NOTHING" returns null without logging. resultat starts as "", so a failure
				// before the fetch parses an empty body. Gson gives null for that, and the
				// getRetour call falls into the inner catch, which logs.
				final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
				if (resultat != null && !"NOTHING".equals(valeurRetour.getRetour())) {
					LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getScheduleDisplayProperties scheduleId="
							+ playlistItem.getSession().toString() + " " + e.getMessage());
				}
				return null;
			}
			catch (final Exception ex) {
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getScheduleDisplayProperties scheduleId="
						+ playlistItem.getSession().toString() + " " + e.getMessage());
				return null;
			}
		}

		return ret;
	}

	/**
	 * Récupération de plusieurs informations de CPL
	 */
	@Override
	public final Composition2 getSplMovie(BinaryValue splId) {
		URL url;
		String resultat;
		Composition2 str = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLmovie&splId=" + splId.toString());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final ListElementCPL mi = new Gson().fromJson(resultat, new ListElementCPLToken(this).getType());

			// A body that does not map to a ListElementCPL with CPL infos throws here, and the
			// method returns null. The same happens for a null splId, which is logged as "unknow".
			final CPLinfos vs = mi.getCplInfos();

			// Création du CPL
			final ProgramLine pl = new ProgramLine(new EncodedText(vs.getCplId()), vs.getTitle(), vs.getDurationFrame(), vs.getContentType(), vs.getEditRate(), vs.getPictureEncoding(),
					vs.getPictureWidth(), vs.getPictureHeight(), vs.getPictureFormat(), vs.getPictureEncryption(), (byte) 0x00, (byte) 0x00, null, vs.isEncrypte());
			pl.setWatched(vs.is3D());
			pl.setEndDate(vs.getDateLogEndDate());
			pl.setStartDate(vs.getDateLogStartDate());
			pl.parseKind(vs.getDistributorId());
			pl.setCount(vs.getSize());

			// str is assigned before the setters run, so an exception in any later setter returns
			// a partly filled object. The setters are paired with getters of different names; keep
			// each pairing as written when editing.
			str = new Composition2(new EncodedText(mi.getIdCPL()), pl);
			str.setSelected(mi.isValidContent());
			str.setTitle(mi.getCplPath());
			str.setActive(mi.isArchive());
			str.setLabel(mi.getNote());
			str.setPath(mi.getRentrakId());
			str.setExcluded(mi.getPresentAssets());
			str.setIncluded(mi.getReferenceAssets());
			str.setTracks(mi.getDependanceCPL());
			str.setVersion(mi.getFormat());
			str.setComment(mi.getLanguage());
			str.setCode(mi.getMediaId());

		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=getSplMovie splId=" + (splId != null ? splId.toString() : (" unknow  ")) + " "
					+ e.getMessage());

		}
		return str;
	}

	/**
	 * Récupérations des informations de gestion d'affichage
	 */
	private Vector<DisplayProperty> retrieveDisplayProperties() {
		final Vector<DisplayProperty> ret = new Vector<DisplayProperty>();
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getDisplayProperties");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final Vector<DisplayPropertyWS> retas = new Gson().fromJson(resultat, new DisplayPropertyVectorTokenSecond(this).getType());
			// A null parse result leaves the list empty, which is what makes getDisplayProperties
			// fetch again on its next call.
			if (retas != null) {
				for (final DisplayPropertyWS cw : retas) {
					ret.add(new DisplayProperty(cw));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getDisplayProperties " + e.getMessage());
		}

		return ret;
	}

	/**
	 * Uploade un fichier par fragments
	 */
	public final String uploadSplitFile(File fileToUpload) {
		String ret = null;
		final ArrayList<File> filesError = new ArrayList<File>();
		int counter = 1;

		// Each call gets a fresh directory named after the current time in milliseconds. The
		// cleanup below only finds files when two uploads start in the same millisecond.
		File tempDir = new File(System.getProperty("java.io.tmpdir") + File.separator + Calendar.getInstance().getTimeInMillis());

		if (tempDir.exists() && tempDir.listFiles().length > 0) {
			for (final File deletingFile : tempDir.listFiles()) {
				deletingFile.delete();
			}
		}

		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		try {
			// This check runs after the directory is created, so an empty name returns null and
			// leaves an empty directory in the temp folder.
			if (fileToUpload.getName().isEmpty()) {
				return null;
			}



			String fileExtension = FileUtils.getExtension(fileToUpload.getName());

			String uuid = UUID.randomUUID().toString();

			FileUtils.splitFile(20480000, fileToUpload, tempDir);

			// This is counted right after splitting, before any part is deleted, so it is the
			// total part count passed to uploadDcpFile.
			int fileNumber = tempDir.listFiles().length;
			for (final File fileToSplit : tempDir.listFiles()) {
				// counter advances only after a part is accepted, so it numbers accepted parts.
				// File.listFiles gives no guaranteed order, so the numbers need not follow the
				// split order.
				int status = uploadFilePart(fileToSplit, counter, uuid + "_" + fileToSplit.getName(), tempDir);

				if (status == -1) {
					filesError.add(fileToSplit);
				}
				else {
					fileToSplit.delete();
					counter++;
				}
			}

			// Nouvel essai pour les fragments en erreur
			if (!filesError.isEmpty()) {

				for (final File marqueErreur : filesError) {
					// Retries reuse the current counter value, and the counter is not advanced on
					// success here, so every retried part carries the same fileNumber. A second
					// failure on any part deletes all failed parts and returns null. The temporary
					// directory is then left behind, empty.
					final int status = uploadFilePart(marqueErreur, counter, uuid + "_" + marqueErreur.getName(), tempDir);

					// génération de l'erreur cette fois ci sur deux envois
					if (status == -1) {
						for (final File delete : filesError) {
							delete.delete();
						}
						return null;
					}
					else {
						// Il s'agit juste de vider le rpértoire
						marqueErreur.delete();
					}
				}
			}


			// En fin d'envoi il faut vider
			try {
				// The directory is removed only when every part has been deleted. A failure here
				// is logged and does not stop the final uploadDcpFile call.
				if (tempDir.listFiles().length == 0) {
					tempDir.delete();
				}
			}
			catch (final Exception e) {
				LogManager.logWebService(e.toString());
			}

			// L'envoi des fragments est un succès
			ret = uploadDcpFile(fileNumber, uuid + fileExtension, tempDir.getName());

			// tout va bien
			return ret;
		}
		catch (final Exception ex) {
			LogManager.logWebService(ex.toString());
		}

		return ret;
	}

	/**
	 * Every failure returns -1: a null file, no token, no response, "NOK", or a non-numeric answer
	 * caught below. Otherwise the method returns the integer the server sends back. Callers treat
	 * only -1 as failure.
	 */
	private int uploadFilePart(File filePath, int counter, String filename, File directory) {

		if (filePath != null) {
			try {
				if (token == null) {
					login();
				}
				if (token == null) {
					return -1;
				}

				final URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/uploadFile?token=" + token);
				final ClientResource cr = new ClientResource(url.toURI());

				// The file goes out as the body of a PUT, with its metadata carried in the
				// disposition rather than in the URL.
				final FileRepresentation fr = new FileRepresentation(filePath, MediaType.TEXT_PLAIN, -1);

				final Form form = new Form();
				// The part name is sent Base64-encoded in the disposition parameters, together
				// with the token, the part number and the temporary directory name.
				form.add("fileName", Base64.encode(filename));
				form.add("token", token);
				form.add("fileNumber", String.valueOf(counter));
				form.add("directoryName", directory.getName());

				fr.setDisposition(new Disposition(Disposition.TYPE_INLINE, form));

				Representation put = cr.put(fr);
				if (put == null) {
					return -1;
				}
				else {
					String resultat = put.getText();
					if (ValeurRetour.NOK.equals(resultat)) {
						return -1;
					}
					else {
						return Integer.valueOf(resultat);
					}
				}
			}
			catch (final Exception e) {
				// Permet de gérer que l'exception ne soit pas critique
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/uploadFile token=*** filePath=" + filePath.getPath() + " " + e.getMessage());
				return -1;
			}
		}
		return -1;
	}



}
