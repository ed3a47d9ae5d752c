package fr.ralvedor.assistant;

import com.solvelia.webservice.ugc.Show;
import com.solvelia.webservice.ugc.WebServiceUGC;
import com.solvelia.webservice.ugc.WebServiceUGCService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JFrame;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/** Porte les méthodes nécessaires à la récupération des séances. */
public class ScheduleFetcher {
	/** Boîte de dialogue de progression pour la lecture des playlists. */
	private ProgressModel progressDialog;

	/**
	 * Constructeur.
	 * @param parent Composant parent.
	 * @param serverLink Lien vers le serveur.
	 * @param handler Composant pour l'affichage des erreurs de lecture.
	 * @param salle Salle en cours de lecture.
	 * @param selectedPlaylists Playlists préselectionnées.
	 * @param model Modèle pour les playlists du client.
	 */
	ScheduleFetcher(JFrame parent, ServerLink serverLink,
		RoomPanel handler,
		Salle salle, ArrayList<Composition2> selectedPlaylists,
		SelectionTableModel model) {
		// All the work runs in the constructor: the room server's documents go into model, checked
		// when found in selectedPlaylists. Exceptions are passed to HypervisorDao.handleException.
		ArrayList<Composition2> items;
		try {
			// On prépare la boîte de progression
			final String title =
				Messages.getAssistantMessage("MSG_INTERROGATION_SERVEUR");
			progressDialog = TreeNodeProgress.createProgress(parent, 100, true, 100, false);
			progressDialog.start(title);
			serverLink.hasSlot(1500);
			// A listing failure is reported against handler and the progress still completes;
			// other failures reach the outer catch and are reported against parent.
			try {
				// On lit la liste de documents sur le serveur
				items = salle.getServer().listDocuments();
				// On ajoute les items si on a réussi à obtenir quelque chose
				if (items != null) {
					Composition2 doc;
					// Rows are appended in server order. A null list adds nothing, and a null
					// selectedPlaylists leaves every row unchecked. Matching uses
					// Composition2.equals.
					for (int i =0; i < items.size(); i++) {
						doc = items.get(i);
						// On coche les playlists préselectionnées
						if (selectedPlaylists != null && selectedPlaylists.
							contains(doc)) {
							model.addItem(doc, true);
						} else {
							model.addItem(doc, false);
						}
					}
				} // if
			} catch (Exception exc) {
				HypervisorDao.handleException(exc, handler, true, null);
			}
			// The finally block forces the max only when this update was skipped, for instance
			// after an exception.
			progressDialog.update(title, 100);
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, parent, true, null);
		} finally {
			// On ferme la boite de progression
			if (progressDialog.getValue() != progressDialog.getMax()) {
				progressDialog.update(null, progressDialog.getMax());
			}
		} // try
	} // ScheduleFetcher(JFrame, ServerLink, RoomPanel, Salle...)


	/**
	 * Va chercher le programme en ligne depuis le serveur selon les dates et le site spécifiés.
	 * @param urlString Adresse du serveur.
	 * @param startDate Date de début de l'affichage.
	 * @param endDate Date de fin de l'affichage.
	 * @param idSite Identifiant du site à afficher.
	 * @return Un tableau avec toutes les séances listées par le serveur.
	 */
	public static ArrayList<Performance> fetchPerformances(String urlString, Date startDate, Date endDate, String idSite) {
		/** Liste de DTO des séances obtenus depuis le serveur distant. */
		ArrayList<Performance> perfsDto = new ArrayList<Performance>();
		// Any exception is printed and an empty list is returned: a bad URL, a timeout, a null show
		// list, a service fault or a show without its times. The list is never null.
		try {
			// On prépare l'URL distante à solliciter
			URL ugcWsdlUrl = new URL(urlString);
			
			// On instancie le service 
			WebServiceUGCService ugcWebservice =
				new WebServiceUGCService(ugcWsdlUrl,
						new QName("http://ugc.webservice.solvelia.com/", "WebServiceUGCService"));
			
			// On crée un port d'interface avec le service pour pouvoir y appliquer des délais
			WebServiceUGC myport = ugcWebservice.getWebServiceUGCPort();
			
			// On limite les délais de connexion et de requête au délai configuré
			((BindingProvider)myport).getRequestContext().put("com.sun.xml.ws.connect.timeout",
					ConfigSettings.getPosTimeout());
			((BindingProvider)myport).getRequestContext().put("com.sun.xml.ws.request.timeout",
					ConfigSettings.getPosTimeout());

			// On convertit les dates en calendriers XML, la date de fin étant incluse
			GregorianCalendar startDateQuery = new GregorianCalendar();
			startDateQuery.setTime(startDate);

			XMLGregorianCalendar startDateXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(startDateQuery);

			GregorianCalendar endDateQuery = new GregorianCalendar();
			endDateQuery.setTime(endDate);
			// One day is added and the time of day is kept. An end of 9 March 00:00 is sent as 10
			// March 00:00, so shows on the 9th are included.
			endDateQuery.add(Calendar.DAY_OF_MONTH, 1);

			XMLGregorianCalendar endDateXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(endDateQuery);

			// On fait l'appel WebService
			List<Show> shows = myport.getSchedule(startDateXml, endDateXml, idSite);

			// On transforme les données pour les mettre au format local (voir DTO)
			for(Show show: shows) {
					Performance perfDto = new Performance();
					// A show without a start or end time throws here and ends the loop; the shows
					// converted before it are then dropped.
					perfDto.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
					perfDto.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
					perfDto.setFilmTitle(trimToEmpty(show.getFilmTitle()));
					perfDto.setFilmDepth(trimToEmpty(show.getFilmDepth()));
					perfDto.setFilmVersion(trimToEmpty(show.getFilmVersion()));
					String scheduleId = trimToEmpty(show.getFilmId());
					// Hyphens in the id become spaces so "-" only separates the parts. For
					// example, id " AB-12 ", depth "3D" and version "VF" give "AB 12-3D-VF".
					scheduleId = scheduleId.replaceAll("-", " ");
					scheduleId += "-" + perfDto.getFilmDepth() + "-" + perfDto.getFilmVersion();
					perfDto.setFilmScheduleId(scheduleId);
					perfDto.setSpectatorsNumber(show.getSpectatorsNumber());
					perfDto.setAuditoriumCapacity(show.getAuditoriumCapacity());
					perfDto.setFilmIdCaisse(trimToEmpty(show.getFilmId()));
					perfDto.setShowType(show.getShowType());
					perfsDto.add(perfDto);
			} // for on shows
			Collections.sort(perfsDto);
		} catch (Exception e) {
			e.printStackTrace();
			perfsDto.clear();
		} // try
		return perfsDto;
	} // fetchPerformances

	/**
	 * Null becomes "" and other text is trimmed, so fields set through this are never null.
	 */
	private static String trimToEmpty(String str) {
		if (str == null) {
			return "";
		} else {
			return str.trim();
		}
	}
} // ScheduleFetcher
