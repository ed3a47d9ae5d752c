package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.suppression.SuppressionWorker;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 *	SuppressionResource traite les commandes :
 *		- delete 					: supprime des CPLs, SPLs et KDMs sur une ou plusieurs salles ou serveurs.
 *		- getStatusThreadDelete		: renvoie l'etat de la suppression en cours.
 *		- cancelDelete				: annule la suppression en cours.
 *		- getCplNotDeleted, getSplNotDeleted, getKdmNotDeleted : renvoient les elements non supprimes.
 *
 */
public class SuppressionResource extends BaseResource {

	// threads de suppression, par token
	private static HashMap<String, SuppressionWorker> deleteThreads = new HashMap<String, SuppressionWorker>();

	@Get("json")
	public String represent() {

		// Initialisation des variables locales
		String xml = "";
		Form f = this.getRequest().getResourceRef().getQueryAsForm();
		String cb = f.getFirstValue("callback", "");
		String command = f.getFirstValue("command", "");
		String idAppreil = f.getFirstValue("token", "");
		if (!this.verifierToken(idAppreil)) {
			xml = this.valeurRetour(cb, "INVALID_TOKEN", idAppreil);
			return xml;
		}
		// Si la commande est vide alors on retourne une reponse NOK
		if ("".equals(command)) {
			xml = this.valeurRetour(cb, "NOK", idAppreil);
			return xml;
		}

		boolean success = false;
		final String logIdentite = idAppreil;
		synchronized (deleteThreads) {
		// commande delete => suppression des fichiers TMS
		if ("delete".equals(command)) {
			try {
				if (this.deleteThreads.containsKey(logIdentite)) {
					SuppressionWorker oldDeleteWorker = this.deleteThreads.get(logIdentite);
					if (oldDeleteWorker != null && oldDeleteWorker.progressInfos().isInProgress()) {
						oldDeleteWorker.cancel(true);
					}
				}
				// recuperation des variables get
				String salleIDs = f.getFirstValue("screensId", "");
				String serveurIds = f.getFirstValue("librariesId", "");

				// salles et serveurs concernes
				ArrayList<ServerTarget> servers = new ArrayList<ServerTarget>();
				if (!"".equals(salleIDs)) {
					String[] ids = salleIDs.split(";");
					for (int i = 0; i < ids.length; i++) {
						Salle salle = this.getMainTMS().getSalle(ids[i]);
						if (salle != null) {
							servers.add(salle);
						}
					}
				}
				if (!"".equals(serveurIds)) {
					String[] ids = serveurIds.split(";");
					for (int i = 0; i < ids.length; i++) {
						ServerConfig surver = this.getMainTMS().findServerConfig(ids[i]);
						if (surver != null) {
							servers.add(surver);
						}
					}
				}
				// CPLs
				String cplIDs = f.getFirstValue("cplsId", "");
				ArrayList<EncodedText> cpls = new ArrayList<EncodedText>();
				if (!"".equals(cplIDs)) {
					String[] arrayCplIds = cplIDs.split(";");
					for (int i = 0; i < arrayCplIds.length; i++) {
						if (arrayCplIds[i] != null && !"".equals(arrayCplIds[i])) {
							cpls.add(new EncodedText(arrayCplIds[i]));
						}
					}
				}

				// SPLs
				String splIDs = f.getFirstValue("splsId", "");
				ArrayList<BinaryValue> spls = new ArrayList<BinaryValue>();
				if (!"".equals(splIDs)) {
					String[] arraySplIds = splIDs.split(";");
					for (int i = 0; i < arraySplIds.length; i++) {
						if (arraySplIds[i] != null && !"".equals(arraySplIds[i])) {
							spls.add(new BinaryValue(arraySplIds[i]));
						}
					}
				}
				// KDMs
				String kdmIDs = f.getFirstValue("kdmsId", "");
				ArrayList<LabelValue> kdms = new ArrayList<LabelValue>();
				if (!"".equals(kdmIDs)) {
					String[] arrayKdmIds = kdmIDs.split(";");
					for (int i = 0; i < arrayKdmIds.length; i++) {
						if (arrayKdmIds[i] != null && !"".equals(arrayKdmIds[i])) {
							kdms.add(new LabelValue(arrayKdmIds[i]));
						}
					}
				}

				String deleteTMSconf = f.getFirstValue("deleteTMS", "");

				int cplsCount = spls.size() + cpls.size();
				boolean deleteTMS = Boolean.parseBoolean(deleteTMSconf);
				boolean hasSpls = true;
				if (spls.isEmpty()) {
					hasSpls = false;
				}
				boolean hasCpls = true;
				if (cpls.isEmpty()) {
					hasCpls = false;
				}
				boolean hasKdms = true;
				if (kdms.isEmpty()) {
					hasKdms = false;
				}
				// creation du worker pour supprimer les fichiers TMS sur l'ensemble des
				// serveurs
				final SuppressionWorker deleteWorker = new SuppressionWorker(this.getMainTMS(), null, servers, cpls, spls,
						kdms, cplsCount, deleteTMS, hasSpls, hasCpls, hasKdms);
				deleteWorker.setContext(logIdentite, this);
				if (this.deleteThreads.containsKey(logIdentite)) {
					this.deleteThreads.remove(logIdentite);
				}
				this.deleteThreads.put(logIdentite, deleteWorker);
				deleteWorker.start();
				// retour OK
				success = true;

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + f.getQueryString() + " " + e.getMessage());
			}
		}
		// Mise a jours de l'etat du thread de suppression
		else if ("getStatusThreadDelete".equals(command)) {
			// on verifie que le thread associe au token existe bien
			if (this.deleteThreads.containsKey(logIdentite) || this.deleteThreads.containsKey(logIdentite)) {
				final SuppressionWorker deleteWorker = this.deleteThreads.get(logIdentite);
				final ProgressionInfos infos = deleteWorker.progressInfos(); 
				xml = new Gson().toJson(infos, ProgressionInfos.class);
				xml = ajouterCallback(cb, xml);
				return xml;
			} else {
				// sinon on retourne un etat d'inactivite
				final ProgressionInfos infos = new ProgressionInfos(false, 0); 
				xml = new Gson().toJson(infos, ProgressionInfos.class);
				xml = ajouterCallback(cb, xml);
				return xml;
			}
		}
		// Annulation de la suppression
		else if ("cancelDelete".equals(command)) {
			// on verifie que le thread associe au token existe bien
			if (this.deleteThreads.containsKey(logIdentite) || this.deleteThreads.containsKey(logIdentite)) {
				final SuppressionWorker deleteWorker = this.deleteThreads.get(logIdentite);
				if (deleteWorker != null && deleteWorker.progressInfos().isInProgress()) {
					deleteWorker.cancel(true);
				}
				success = true;
			} else {
				// sinon on retourne un thread non trouve
				xml = this.valeurRetour(cb, "THREAD_NOT_FOUND", idAppreil);
				return xml;
			}
		}
		// Recuperation des CPLs non supprimes
		else if ("getCplNotDeleted".equals(command)) {
			// on verifie que le thread associe au token existe bien
			if (this.deleteThreads.containsKey(logIdentite) || this.deleteThreads.containsKey(logIdentite)) {
				final SuppressionWorker deleteWorker = this.deleteThreads.get(logIdentite);
				final Vector<String> rejectedCpls = deleteWorker.completedLabels();
				final Vector<ValeurRetour> result = new Vector<ValeurRetour>();
				for (final String r : rejectedCpls) {
					result.add(new ValeurRetour(r));
				}
				Type typeOfSrc = (new VectorValeurRetourTypeTokenA(this)).getType();
				xml = (new Gson()).toJson(result, typeOfSrc);
				xml = ajouterCallback(cb, xml);
				return xml;
			} else {
				// sinon on retourne un thread non trouve
				xml = this.valeurRetour(cb, "THREAD_NOT_FOUND", idAppreil);
				return xml;
			}
		}
		// Recuperation des SPLs non supprimes
		else if ("getSplNotDeleted".equals(command)) {
			// on verifie que le thread associe au token existe bien
			if (this.deleteThreads.containsKey(logIdentite) || this.deleteThreads.containsKey(logIdentite)) {
				final SuppressionWorker deleteWorker = this.deleteThreads.get(logIdentite);
				final Vector<String> rejectedCpls = deleteWorker.failedLabels();
				final Vector<ValeurRetour> result = new Vector<ValeurRetour>();
				for (final String r : rejectedCpls) {
					result.add(new ValeurRetour(r));
				}
				Type typeOfSrc = (new VectorValeurRetourTypeTokenB(this)).getType();
				xml = (new Gson()).toJson(result, typeOfSrc);
				xml = ajouterCallback(cb, xml);
				return xml;
			} else {
				// sinon on retourne un thread non trouve
				xml = this.valeurRetour(cb, "THREAD_NOT_FOUND", idAppreil);
				return xml;
			}
		}
		// Recuperation des KDMs non supprimes
		else if ("getKdmNotDeleted".equals(command)) {
			// on verifie que le thread associe au token existe bien
			if (this.deleteThreads.containsKey(logIdentite) || this.deleteThreads.containsKey(logIdentite)) {
				final SuppressionWorker deleteWorker = this.deleteThreads.get(logIdentite);
				final Vector<String> rejectedCpls = deleteWorker.errorLabels();
				final Vector<ValeurRetour> result = new Vector<ValeurRetour>();
				for (final String r : rejectedCpls) {
					result.add(new ValeurRetour(r));
				}
				Type typeOfSrc = (new ValeurRetourVectorToken(this)).getType();
				xml = (new Gson()).toJson(result, typeOfSrc);
				xml = ajouterCallback(cb, xml);
				return xml;
			} else {
				// sinon on retourne un thread non trouve
				xml = this.valeurRetour(cb, "THREAD_NOT_FOUND", idAppreil);
				return xml;
			}
		}
		}

		// echec avec un code de retour particulier
		if (!success && !"".equals(xml)) {
			return this.valeurRetour(cb, xml, idAppreil);
		}
		// suppression reussie ou pas
		xml = this.valeurRetour(cb, success ? "OK" : "NOK", idAppreil);
		return xml;
	}


	public void loggerUserActionSuppressionResource(String userIP, String title) {
		this.logUserAction(userIP, "Suppression", title);
	}

}
