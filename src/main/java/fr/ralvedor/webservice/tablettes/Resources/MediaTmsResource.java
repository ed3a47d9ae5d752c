/*
 * Serves one HTTP resource with three entry points that share one pattern: read the parameters,
 * check the token through verifierToken, then run the model method named by the command. GET reads
 * its parameters from the query string and answers through valeurRetour for status words or
 * ajouterCallback for JSON, passing the callback name each time. POST reads JSON objects from the
 * url-encoded body and answers plain text. PUT writes the request body to a file in the temporary
 * folder before handing it to the model's uploadFile. In GET and POST any exception is logged with
 * the request's parameters and the answer becomes NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.TransitionModel;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;
import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;
import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;
import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.data.Parameter;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;

/**
 * Medias, designs (layouts), design schedules and Xibo displays of the TMS, for the remote client
 * (TabletWebServiceClient). Each command runs the cinema model's method of the same purpose, the
 * one that the client overrides, so a remote TMS behaves as the local one. Objects travel as the
 * JSON of their web service forms (MediaInfosTMS, Layout, XiboDisplay...); TimedEntry and
 * NamedGroup travel as they are.
 */
public class MediaTmsResource extends BaseResource {

	/** Date format of saveSchedule, as the client writes it. */
	private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/**
	 * Reads command, token and callback from the query; every recognised branch returns on its
	 * own, so an unknown command falls through the chain to the final NOK, as does any exception.
	 */
	@Get("json")
	public String represent() {
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");

		// The token is checked before the command, so a bad token with no command still answers
		// INVALID_TOKEN rather than NOK.
		if (!verifierToken(token)) {
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		if ("".equals(command)) {
			return valeurRetour(callback, "NOK", token);
		}

		try {
			// A fresh Gson is built per request; each branch passes its own type token's getType()
			// so the JSON carries the declared element types.
			Gson gson = new Gson();
			if ("getMedia".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("id", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				// The model's MediaInfo is never sent directly; it is wrapped in MediaInfosTMS
				// first, and the JSON goes through ajouterCallback instead of valeurRetour.
				return ajouterCallback(callback, gson.toJson(new MediaInfosTMS(media), new MediaInfosTypeA(this).getType()));
			}
			else if ("getMediaByTicketingId".equals(command)) {
				MediaInfo media = getCinema().getMediaByTicketingId(form.getFirstValue("ticketingId", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				return ajouterCallback(callback, gson.toJson(new MediaInfosTMS(media), new MediaInfosTypeB(this).getType()));
			}
			else if ("getMediaLayouts".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("idMedia", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				return ajouterCallback(callback, gson.toJson(versLayouts(getCinema().getMediaLayouts(media)), new LayoutListTypeB(this).getType()));
			}
			else if ("deleteMedias".equals(command)) {
				Vector<MediaInfo> medias = new Vector<MediaInfo>();
				// Ids are separated by semicolons: "12;;34" splits into "12", "" and "34", and the
				// empty piece is skipped without a lookup. Ids not found are dropped silently.
				for (String mediaId : form.getFirstValue("mediaId", "").split(";")) {
					MediaInfo media = "".equals(mediaId) ? null : getCinema().findMediaById(mediaId);
					if (media != null) {
						medias.add(media);
					}
				}
				// deleteMedias runs even with an empty vector, for instance when mediaId is
				// absent, because "".split(";") gives one empty piece; the answer is OK either
				// way.
				getCinema().deleteMedias(medias);
				return valeurRetour(callback, "OK", token);
			}
			else if ("deleteMedia".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("mediaId", ""));
				// The && short-circuit keeps a missing media from reaching deleteMedia, so an
				// unknown id answers NOK.
				boolean ok = (media != null) && getCinema().deleteMedia(media);
				return valeurRetour(callback, ok ? "OK" : "NOK", token);
			}
			else if ("saveDisplayMessage".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("mediaId", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				getCinema().saveDisplayMessage(form.getFirstValue("message", ""), media);
				return valeurRetour(callback, "OK", token);
			}
			else if ("saveSchedule".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("mediaId", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				// The quoted 'Z' in DATE_PATTERN is matched as a literal letter, so the dates are
				// read in the server's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
				// The enabled flag is set before the dates are parsed; if either date fails to
				// parse, saveSchedule is not reached and the request answers NOK.
				media.setEnabled(Boolean.parseBoolean(form.getFirstValue("isSchedule", "false")));
				media.setStartDate(sdf.parse(form.getFirstValue("startDate", "")));
				media.setEndDate(sdf.parse(form.getFirstValue("endDate", "")));
				getCinema().saveSchedule(media);
				return valeurRetour(callback, "OK", token);
			}
			else if ("verifierMd5".equals(command)) {
				MediaInfo media = getCinema().findMediaById(form.getFirstValue("idMedia", ""));
				if (media == null) {
					return valeurRetour(callback, "NOK", token);
				}
				// completeMediaMd5 returns the media whose fields are then read, so the checksum
				// comes from its result, not from the first lookup.
				media = getCinema().completeMediaMd5(media);
				String type = form.getFirstValue("type", "");
				String md5 = null;
				// The type picks one field of the completed media: "ba", "pa", "ga" or "audio".
				// Any other type leaves md5 null, and that null is what goes to valeurRetour.
				if ("ba".equals(type)) {
					md5 = media.getStudio();
				} else if ("pa".equals(type)) {
					md5 = media.getProducer();
				} else if ("ga".equals(type)) {
					md5 = media.getPosterMd5();
				} else if ("audio".equals(type)) {
					md5 = media.getBitrate();
				}
				return valeurRetour(callback, md5, token);
			}
			else if ("getLanguageList".equals(command)) {
				return ajouterCallback(callback, gson.toJson(getCinema().getLanguageList(), new StringListTypeA(this).getType()));
			}
			else if ("getFormatList".equals(command)) {
				return ajouterCallback(callback, gson.toJson(getCinema().getFormatList(), new StringListTypeB(this).getType()));
			}
			else if ("getRatingList".equals(command)) {
				return ajouterCallback(callback, gson.toJson(getCinema().getRatingList(), new VectorStringTypeToken(this).getType()));
			}
			else if ("getRatingCriteriaList".equals(command)) {
				// Each AgeMessage is wrapped in DisplayRatingCriteria before serialisation, in the
				// model's order.
				Vector<DisplayRatingCriteria> criteres = new Vector<DisplayRatingCriteria>();
				for (AgeMessage ageMessage : getCinema().getRatingCriteriaList()) {
					criteres.add(new DisplayRatingCriteria(ageMessage));
				}
				return ajouterCallback(callback, gson.toJson(criteres, new VectorDisplayRatingCriteriaTypeToken(this).getType()));
			}
			else if ("getTransitionList".equals(command)) {
				Vector<DisplayTransition> transitions = new Vector<DisplayTransition>();
				for (TransitionModel transition : getCinema().getTransitionList()) {
					transitions.add(new DisplayTransition(transition));
				}
				return ajouterCallback(callback, gson.toJson(transitions, new DisplayTransitionVectorType(this).getType()));
			}
			else if ("refreshLayouts".equals(command)) {
				Vector<LayoutItem> layouts = new Vector<LayoutItem>();
				// Design names use the same semicolon splitting as deleteMedias. Here they are
				// taken as they come, while deleteLayout and getLayout expect Base64.
				for (String nomDesign : form.getFirstValue("layouts", "").split(";")) {
					LayoutItem layout = "".equals(nomDesign) ? null : getCinema().getLayout(nomDesign);
					if (layout != null) {
						layouts.add(layout);
					}
				}
				getCinema().refreshLayouts(layouts);
				return valeurRetour(callback, "OK", token);
			}
			else if ("refreshLayout".equals(command)) {
				LayoutItem layout = getCinema().getLayout(form.getFirstValue("layout", ""));
				// Without a matching design, refreshLayout is not called and the answer is NOK.
				boolean ok = (layout != null) && getCinema().refreshLayout(layout);
				return valeurRetour(callback, ok ? "OK" : "NOK", token);
			}
			else if ("forceRefreshDisplays".equals(command)) {
				// afficheur is read with no default, unlike the other parameters, and the value is
				// given to the model unchecked.
				boolean ok = getCinema().forceRefreshDisplays(form.getFirstValue("afficheur"));
				return valeurRetour(callback, ok ? "OK" : "NOK", token);
			}
			else if ("saveFormatAndLanguageCPL".equals(command)) {
				// Only the CPL id comes from the request; format goes into the version field and
				// langue into the comment field, each decoded by decoder so an empty value becomes
				// null.
				Composition2 composition = new Composition2(new EncodedText(form.getFirstValue("cplId", "")), null);
				composition.setVersion(decoder(form.getFirstValue("format", "")));
				composition.setComment(decoder(form.getFirstValue("langue", "")));
				getCinema().saveFormatAndLanguageCpl(composition);
				return valeurRetour(callback, "OK", token);
			}
			else if ("saveFormatAndLanguageSPL".equals(command)) {
				// The playlist counterpart of the CPL branch: the id is wrapped in BinaryValue,
				// format goes into host and langue goes into user, with the same empty-to-null
				// rule.
				ChannelItem channelItem = new ChannelItem(new BinaryValue(form.getFirstValue("splId", "")), null);
				channelItem.setHost(decoder(form.getFirstValue("format", "")));
				channelItem.setUser(decoder(form.getFirstValue("langue", "")));
				getCinema().saveFormatAndLanguageSpl(channelItem);
				return valeurRetour(callback, "OK", token);
			}
			else if ("deleteLayout".equals(command)) {
				// The design name comes Base64-encoded in UTF-8. A name that matches nothing
				// answers NOK and deleteLayout2 is not called.
				LayoutItem layout = getCinema().getLayout(Base64.decode(form.getFirstValue("nomDesign", ""), "UTF-8"));
				if (layout == null) {
					return valeurRetour(callback, "NOK", token);
				}
				getCinema().deleteLayout2(layout);
				return valeurRetour(callback, "OK", token);
			}
			else if ("getLayout".equals(command)) {
				LayoutItem layout = getCinema().getLayout(Base64.decode(form.getFirstValue("designName", ""), "UTF-8"));
				if (layout == null) {
					return valeurRetour(callback, "NOK", token);
				}
				return ajouterCallback(callback, gson.toJson(new Layout(layout), new LayoutType(this).getType()));
			}
			else if ("recupererDesigns".equals(command)) {
				return ajouterCallback(callback, gson.toJson(versLayouts(getCinema().getLayouts()), new LayoutListTypeC(this).getType()));
			}
			else if ("recupererDesignsParModele".equals(command)) {
				String modele = Base64.decode(form.getFirstValue("modele", ""), "UTF-8");
				return ajouterCallback(callback, gson.toJson(versLayouts(getCinema().getLayoutsByModel(modele)), new LayoutVectorTypeToken(this).getType()));
			}
			else if ("recupererDesignsAutresModeles".equals(command)) {
				String modele = Base64.decode(form.getFirstValue("modele", ""), "UTF-8");
				return ajouterCallback(callback, gson.toJson(versLayouts(getCinema().getOtherModelLayouts(modele)), new LayoutListTypeD(this).getType()));
			}
			else if ("getDesignsFixesXibo".equals(command)) {
				return ajouterCallback(callback, gson.toJson(versLayouts(getCinema().getFixedLayouts()), new LayoutListTypeToken(this).getType()));
			}
			else if ("recupererMediaPlanifie".equals(command)) {
				// A null answer from getScheduledMedia becomes an empty JSON list instead of an
				// error.
				ArrayList<MediaInfosTMS> medias = new ArrayList<MediaInfosTMS>();
				ArrayList<MediaInfo> planifies = getCinema().getScheduledMedia(
						calendrier(form.getFirstValue("calDebut", "")), calendrier(form.getFirstValue("calFin", "")));
				if (planifies != null) {
					for (MediaInfo media : planifies) {
						medias.add(new MediaInfosTMS(media));
					}
				}
				return ajouterCallback(callback, gson.toJson(medias, new MediaInfosListToken(this).getType()));
			}
			else if ("supprimerSeancesDesignsPasses".equals(command)) {
				getCinema().deletePastSchedules();
				return valeurRetour(callback, "OK", token);
			}
			else if ("recupererInfosScheduleDesign".equals(command)) {
				// An empty or non-numeric idSeance throws NumberFormatException, which ends in the
				// catch and answers NOK.
				TimedEntry seance = getCinema().getScheduleInfo(Long.parseLong(form.getFirstValue("idSeance", "")));
				return ajouterCallback(callback, gson.toJson(seance, new TimedEntryTypeToken(this).getType()));
			}
			else if ("getListeDesignsModelesXibo".equals(command)) {
				Vector<NamedGroup> modeles = getCinema().getXiboDesignModels();
				return ajouterCallback(callback, gson.toJson(modeles, new CvListTypeToken(this).getType()));
			}
			else if ("getAfficheursXibo".equals(command)) {
				return ajouterCallback(callback, gson.toJson(versAfficheurs(getCinema().getDisplays()), new XiboDisplayVectorType(this).getType()));
			}
			else if ("getAfficheursSansPreviewXibo".equals(command)) {
				return ajouterCallback(callback, gson.toJson(versAfficheurs(getCinema().getDisplaysWithoutPreview()), new XiboDisplayVectorTypeToken(this).getType()));
			}
			else if ("testerConnexionXibo".equals(command)) {
				// Unlike the other queries, this boolean is answered as bare JSON and is not
				// passed through ajouterCallback.
				return gson.toJson(getCinema().testConnection(), new BooleanType(this).getType());
			}
			else if ("isTicketingOnlyUseServerStatusForDisplay".equals(command)) {
				return valeurRetour(callback, ConfigSettings.isTicketingServerStatusOnly() ? "OK" : "NOK", token);
			}
			else if ("getScheduleDisplayProperties".equals(command)) {
				Vector<DisplayProperty> proprietes = HypervisorDao.loadDisplayPropertiesForSchedule(getBDD(), form.getFirstValue("scheduleId", ""));
				// NOTHING tells the client there are no properties, which is different from NOK,
				// the answer for a failure.
				if (proprietes == null || proprietes.isEmpty()) {
					return valeurRetour(callback, "NOTHING", token);
				}
				Vector<DisplayPropertyWS> proprietesWS = new Vector<DisplayPropertyWS>();
				for (DisplayProperty propriete : proprietes) {
					proprietesWS.add(new DisplayPropertyWS(propriete));
				}
				return ajouterCallback(callback, gson.toJson(proprietesWS, new DisplayPropertyVectorType(this).getType()));
			}
			else if ("uploadXibo".equals(command)) {
				// The path must lie inside the JVM's temporary folder according to
				// estDansRepertoire; otherwise the model is not called and the answer is NOK.
				if (!UploadFileResource.estDansRepertoire(new File(System.getProperty("java.io.tmpdir")), new File(form.getFirstValue("filePath", "")))) {
					return valeurRetour(callback, "NOK", token);
				}
				String cle = getCinema().uploadFile(new File(form.getFirstValue("filePath", "")), form.getFirstValue("type", ""));
				// The answer is the key returned by uploadFile, or NOK when it returns null.
				return valeurRetour(callback, (cle == null) ? "NOK" : cle, token);
			}
			else if ("uploadAudio".equals(command)) {
				// The parts merged by /uploadFile take back the audio file's own name.
				File fichier = new File(form.getFirstValue("filePath", ""));
				if (!UploadFileResource.estDansRepertoire(new File(System.getProperty("java.io.tmpdir")), fichier)) {
					return valeurRetour(callback, "NOK", token);
				}
				// Only the last segment of fileName is kept: "x/y/song.mp3" renames the file to
				// song.mp3 next to its current place. An empty name or a failed rename leaves the
				// original file, which is then uploaded under its current name.
				File renomme = new File(fichier.getParentFile(), new File(form.getFirstValue("fileName", "")).getName());
				if (!"".equals(renomme.getName()) && fichier.renameTo(renomme)) {
					fichier = renomme;
				}
				String cle = getCinema().uploadFile(fichier, "audio");
				return valeurRetour(callback, (cle == null) ? "NOK" : cle, token);
			}
		} catch (Exception e) {
			// The message and the whole query, token included, are logged; the method then goes on
			// to the final NOK.
			LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
		}
		return valeurRetour(callback, "NOK", token);
	}

	/**
	 * Commands whose objects travel as JSON in the url-encoded body. The answer is plain text: OK,
	 * NOK, INVALID_TOKEN, or the command's result (JSON, a number, true/false).
	 */
	@Post
	public Representation acceptItem(Representation entity) {
		Form form = new Form(entity);
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");

		if (!verifierToken(token)) {
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}

		try {
			Gson gson = new Gson();
			String resultat = null;
			if ("saveMedia".equals(command)) {
				// Only saveMedia's object comes Base64-encoded (UTF-8) before its JSON; the design
				// and schedule objects of the other branches arrive as raw JSON.
				MediaInfosTMS media = gson.fromJson(Base64.decode(form.getFirstValue("media", ""), "UTF-8"), new MediaInfosTypeA(this).getType());
				// The answer is whatever saveMedia returns; if it is null, the check after the
				// chain turns it into NOK.
				resultat = getCinema().saveMedia(new MediaInfo(media));
			}
			else if ("addLayout".equals(command)) {
				Layout layout = gson.fromJson(form.getFirstValue("design", ""), new LayoutTypeB(this).getType());
				getCinema().addLayout(new LayoutItem(layout));
				resultat = "OK";
			}
			else if ("enregistrerContenuDesign".equals(command)) {
				Layout layout = gson.fromJson(form.getFirstValue("design", ""), new LayoutTypeC(this).getType());
				// Each MediaInfosTMS is turned back into a MediaInfo, keeping its order, before
				// being saved with the design and the decoded region name. Any JSON or decoding
				// failure ends in the catch and answers NOK.
				Vector<MediaInfosTMS> mediasWS = gson.fromJson(form.getFirstValue("mediaList", ""), new MediaInfosListTypeA(this).getType());
				Vector<MediaInfo> medias = new Vector<MediaInfo>();
				for (MediaInfosTMS media : mediasWS) {
					medias.add(new MediaInfo(media));
				}
				getCinema().saveLayoutContent(new LayoutItem(layout), Base64.decode(form.getFirstValue("nomRegion", ""), "UTF-8"), medias);
				resultat = "OK";
			}
			else if ("enregistrerProprietes".equals(command)) {
				Layout layout = gson.fromJson(form.getFirstValue("design", ""), new LayoutTypeD(this).getType());
				getCinema().saveLayoutProperties(new LayoutItem(layout));
				resultat = "OK";
			}
			else if ("creerDesignXibo".equals(command)) {
				Layout layout = gson.fromJson(form.getFirstValue("design", ""), new LayoutTypeE(this).getType());
				// createLayout's result is sent as text through String.valueOf, so the client
				// receives its printed form.
				resultat = String.valueOf(getCinema().createLayout(new LayoutItem(layout)));
			}
			else if ("supprimerDesignXibo".equals(command)) {
				Layout layout = gson.fromJson(form.getFirstValue("design", ""), new LayoutTypeF(this).getType());
				resultat = String.valueOf(getCinema().deleteLayout(new LayoutItem(layout)));
			}
			else if ("supprimerSeanceDesign".equals(command)) {
				// Schedule entries are TimedEntry objects read straight from JSON, with no web
				// service wrapper between them and the model.
				TimedEntry seance = gson.fromJson(form.getFirstValue("infoSeance", ""), new CoType(this).getType());
				getCinema().deleteScheduleDesign(seance);
				resultat = "OK";
			}
			else if ("enregistrerSeanceDesign".equals(command)) {
				TimedEntry seance = gson.fromJson(form.getFirstValue("infoSeance", ""), new CoTypeB(this).getType());
				getCinema().saveSchedule(seance);
				resultat = "OK";
			}
			else if ("enregistrerSeancesDesigns".equals(command)) {
				Vector<TimedEntry> seances = gson.fromJson(form.getFirstValue("listInfoSeances", ""), new CoListType(this).getType());
				getCinema().saveSchedules(seances);
				resultat = "OK";
			}
			else if ("supprimerSeanceXibo".equals(command)) {
				TimedEntry seance = gson.fromJson(form.getFirstValue("infoSeance", ""), new CoType(this).getType());
				resultat = String.valueOf(getCinema().removeSession(seance));
			}
			else if ("recupererSeancesDesignsHebdomadaires".equals(command)) {
				// The display is read from the afficheur field as XiboDisplay JSON and turned into
				// the model's DisplayEntry by lireAfficheur.
				DisplayEntry afficheur = lireAfficheur(form, new XiboDisplayType(this));
				resultat = gson.toJson(getCinema().getWeeklySchedules(afficheur), new VectorTimedEntryTypeTokenA(this).getType());
			}
			else if ("recupererSeancesDesignsFilles".equals(command)) {
				DisplayEntry afficheur = lireAfficheur(form, new XiboDisplayTypeTokenA(this));
				// idParent is required. An empty or missing value throws while parsing and the
				// request answers NOK.
				long idParent = Long.parseLong(form.getFirstValue("idParent", ""));
				resultat = gson.toJson(getCinema().getChildSchedules(idParent, afficheur), new VectorTimedEntryTypeTokenB(this).getType());
			}
			else if ("recupererDerniereDatePlanificationSeanceHebdomadaire".equals(command)) {
				DisplayEntry afficheur = lireAfficheur(form, new XiboDisplayTypeTokenB(this));
				long idParent = Long.parseLong(form.getFirstValue("idParent", ""));
				Calendar date = getCinema().getLastPlanningDate(idParent, afficheur);
				// A known date is answered as a JSON number of epoch milliseconds, for example
				// 86400000 for one day after the epoch; a null date answers NOK.
				resultat = (date == null) ? "NOK" : gson.toJson(date.getTimeInMillis(), new LongTypeToken(this).getType());
			}
			else if ("creerSeanceXibo".equals(command)) {
				DisplayEntry afficheur = lireAfficheur(form, new XiboDisplayTypeTokenC(this));
				// strNom is Base64-decoded and the two bounds are epoch milliseconds. When ordre
				// is absent it counts as 0. The model's string result is sent back as it is.
				resultat = getCinema().createSchedule(Base64.decode(form.getFirstValue("strNom", ""), "UTF-8"), afficheur,
						calendrier(form.getFirstValue("calDebut", "")), calendrier(form.getFirstValue("calFin", "")),
						Long.parseLong(form.getFirstValue("ordre", "0")));
			}
			else if ("getPlanificationAfficheurXibo".equals(command)) {
				DisplayEntry afficheur = lireAfficheur(form, new XiboDisplayTypeTokenD(this));
				resultat = gson.toJson(getCinema().getPlanning(calendrier(form.getFirstValue("calDebut", "")),
						calendrier(form.getFirstValue("calFin", "")), afficheur), new VectorTimedEntryTypeTokenC(this).getType());
			}
			// resultat stays null for an unknown command or when the model gives no result, and
			// both cases end in NOK.
			if (resultat != null) {
				return new StringRepresentation(resultat, MediaType.TEXT_PLAIN);
			}
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
		}
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
	}

	/**
	 * uploadImage: the image is the body; its token, file name and type (the property it
	 * illustrates) come in the Content-Disposition parameters. The answer is what the model's
	 * uploadFile returns (the stored file's reference), or NOK.
	 */
	@Put
	public Representation accept(Representation entity) {
		// Without a Content-Disposition header there are no parameters to read, so the request
		// stops before the token check.
		if (entity == null || entity.getDisposition() == null) {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		String token = "";
		String nomFichier = "";
		String type = "";
		// Each parameter of the disposition overwrites the earlier value, so a repeated name keeps
		// its last value.
		for (Parameter parameter : entity.getDisposition().getParameters()) {
			if ("token".equals(parameter.getName())) {
				token = parameter.getValue();
			}
			else if ("fileName".equals(parameter.getName())) {
				nomFichier = parameter.getValue();
			}
			else if ("type".equals(parameter.getName())) {
				type = parameter.getValue();
			}
		}
		// A bad token answers NOK here, not INVALID_TOKEN as in GET and POST.
		if (!verifierToken(token)) {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		if ("".equals(nomFichier)) {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		try {
			// Only the name is kept, so the image stays in the temporary folder.
			File fichier = new File(System.getProperty("java.io.tmpdir"), new File(nomFichier).getName());
			boolean ok = false;
			InputStream is = entity.getStream();
			if (is != null) {
				// copyStreamToFile's result decides whether the model sees the file at all; a null
				// stream also leaves ok false.
				ok = new FileDownloader().copyStreamToFile(is, fichier);
				is.close();
			}
			// uploadFile is called only after a successful copy, and a null reference from it
			// answers NOK.
			String reference = ok ? getCinema().uploadFile(fichier, type) : null;
			return new StringRepresentation((reference == null) ? "NOK" : reference, MediaType.TEXT_PLAIN);
		} catch (Exception e) {
			LogManager.logWebService("SERVER UPLOAD " + e.getMessage());
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
	}

	/** Base64 (UTF-8) value of the client, where an empty value stands for none. */
	private static String decoder(String valeur) throws java.io.UnsupportedEncodingException {
		// Turns an empty value into null and decodes any other value as Base64 in UTF-8. For
		// example, "" gives null, while a malformed value is handled as the Base64 library
		// decides.
		return "".equals(valeur) ? null : Base64.decode(valeur, "UTF-8");
	}

	/**
	 * Turns epoch milliseconds into a Calendar in the default time zone and locale. For example,
	 * "0" gives the epoch itself; an empty string throws NumberFormatException, which the callers'
	 * catch turns into NOK.
	 */
	private static Calendar calendrier(String millisecondes) {
		Calendar calendrier = Calendar.getInstance();
		calendrier.setTimeInMillis(Long.parseLong(millisecondes));
		return calendrier;
	}

	/**
	 * Reads the afficheur parameter with the type token the caller passes and wraps the result in
	 * the model's DisplayEntry. Each POST branch that needs a display goes through here.
	 */
	private static DisplayEntry lireAfficheur(Form form, com.google.gson.reflect.TypeToken<XiboDisplay> type) {
		XiboDisplay afficheur = new Gson().fromJson(form.getFirstValue("afficheur", ""), type.getType());
		return new DisplayEntry(afficheur);
	}

	/**
	 * Wraps each LayoutItem in its web service form Layout, keeping the order. A null input gives
	 * an empty vector, so the client receives [] rather than null.
	 */
	private static Vector<Layout> versLayouts(Vector<LayoutItem> layouts) {
		Vector<Layout> resultat = new Vector<Layout>();
		if (layouts != null) {
			for (LayoutItem layout : layouts) {
				resultat.add(new Layout(layout));
			}
		}
		return resultat;
	}

	/**
	 * Same conversion for displays: each DisplayEntry becomes a XiboDisplay, in order, and a null
	 * input gives an empty vector.
	 */
	private static Vector<XiboDisplay> versAfficheurs(Vector<DisplayEntry> afficheurs) {
		Vector<XiboDisplay> resultat = new Vector<XiboDisplay>();
		if (afficheurs != null) {
			for (DisplayEntry afficheur : afficheurs) {
				resultat.add(new XiboDisplay(afficheur));
			}
		}
		return resultat;
	}
}
