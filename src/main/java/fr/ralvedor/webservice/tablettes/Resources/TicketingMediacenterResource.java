/*
 * Restlet resource that lets tablet clients read and save ticketing playlist data. The GET handler
 * reads command, token and an optional callback from the query string, and returns playlist lists
 * serialized to JSON with Gson through the inherited ajouterCallback helper. The POST handler
 * reads a form body, deserializes a JSON parameter into a model object, and writes it through
 * HypervisorDao or the database, answering plain text. Both handlers check the token before
 * looking at the command, and answer NOK for an empty or unrecognised command.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * <-- JSON Input -->
 * command: methode à appeler
 * token : jeton d'accès vérifié avant toute commande
 * 
 * <-- résultats --> 
 * 	valeur de retour "text/plain" valant soit OK, soit le texte d'une erreur
 */
public class TicketingMediacenterResource extends BaseResource {

	// ++++++++++++++GET+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Get("json")
	public String acceptJson(String data) {
		String result = "";
		// getFirstValue falls back to "" when a parameter is absent, so every emptiness check
		// below covers both missing and blank values.
		Form dataForm = this.getRequest().getResourceRef().getQueryAsForm();
		String callback = dataForm.getFirstValue("callback","");
		String command = dataForm.getFirstValue("command","");
		String token   = dataForm.getFirstValue("token","");

		// The token is checked before the command, so a bad token gives INVALID_TOKEN even when no
		// command is sent.
		if (!verifierToken(token)){
			return valeurRetour(callback, "INVALID_TOKEN", token);
		}
		if ("".equals(command)){
			return valeurRetour(callback, "NOK", token);

		} else if ("getTicketingPlaylist".equals(command)) {
			// Null entries from the DAO are skipped, and each remaining entry is wrapped in a
			// TicketingMovieInformation before serialization.
			final ArrayList<PlaylistEntry2> playlists = ScheduleDao.listPlaylists(getBDD());
			ArrayList<TicketingMovieInformation> movies = new ArrayList<>();
			for(PlaylistEntry2 entry : playlists) {
				if(entry != null) {
					movies.add(new TicketingMovieInformation(entry));
				}
			}
			// Gson needs the full generic type of the list, which the token object supplies, so
			// that elements serialize as TicketingMovieInformation.
			final Type listType = new TicketingMovieListToken(this).getType();
			// Success answers go through ajouterCallback with the raw JSON rather than
			// valeurRetour, so the token is not passed on this path.
			return ajouterCallback(callback, new Gson().toJson(movies, listType));
		} else if ("getAssociatedTicketingPlaylist".equals(command)) {
			final String mediaId = dataForm.getFirstValue("mediaId","");
			if ("".equals(mediaId)){
				return valeurRetour(callback, "NOK", token);
			}
			// The same filtering and wrapping as the full listing is applied, restricted to the
			// given mediaId.
			Vector<PlaylistEntry2> associatePlaylists = HypervisorDao.loadTicketingPlaylists(getBDD(), null, mediaId);
			Vector<TicketingMovieInformation> movies = new Vector<>();
			for(PlaylistEntry2 entry : associatePlaylists) {
				if(entry != null) {
					movies.add(new TicketingMovieInformation(entry));
				}
			}
			// A separate token is needed because the collection here is a Vector rather than an
			// ArrayList.
			final Type listType = new TicketingMovieVectorToken(this).getType();
			return ajouterCallback(callback, new Gson().toJson(movies, listType));
		}
		
		if (!"".equals(result)){
            return valeurRetour(callback, result, token);
        }
		
		// Unrecognised commands end here.
		return valeurRetour(callback, "NOK", token);
	}

	
	
	
	//-------------------------------------------------------------------------------------
	//+++++++++++++POST++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	//-------------------------------------------------------------------------------------

	@Post
	public Representation acceptItem(Representation entity) {
		// The Form is built from the request entity, so POST parameters come from the body rather
		// than the query string.
		Form dataForm = new Form(entity);
		String command = dataForm.getFirstValue("command","");
		String token = dataForm.getFirstValue("token","");
		if (!verifierToken(token)){
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}
		
		
		if ("".equals(command)){
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		if("saveTicketingMovieInformation".equals(command)) {
			try {
				final String ticketingPlaylistInformationStr = dataForm.getFirstValue("ticketingMovieInformation","");
				if ("".equals(ticketingPlaylistInformationStr)){
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}

				// Malformed JSON, a failing conversion to PlaylistEntry2 or a failing update all
				// throw into the catch below and yield NOK.
				TicketingMovieInformation ticketingMovieInformation = new Gson().fromJson(ticketingPlaylistInformationStr, new TicketingMovieToken(this).getType());
				PlaylistEntry2 playlistEntry2 = new PlaylistEntry2(ticketingMovieInformation);
				HypervisorDao.updateTicketingPlaylist(getBDD(), playlistEntry2);
				

			} catch (Exception e) {
				// the token is kept out of the log
				dataForm.removeAll("token");
				// The log line carries the remaining form parameters followed by the exception
				// message.
				LogManager.logWebService("SERVER "+dataForm.getQueryString()+" "+e.getMessage());

				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
			// OK is only returned once the update has completed without throwing.
			return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
		} else if("saveAssociatedTicketingMovie".equals(command)) {
			try {
				final String scheduleInfosStr = dataForm.getFirstValue("scheduleInformation","");
				if ("".equals(scheduleInfosStr)){
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				final String mediaId = dataForm.getFirstValue("mediaId","");
				if ("".equals(mediaId)){
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				// All three parameters must be non-empty before anything is parsed or saved.
				final String saveTicketingPlaylistStr = dataForm.getFirstValue("saveTicketingPlaylist","");
				if ("".equals(saveTicketingPlaylistStr)){
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				
				ScheduleInfos scheduleInfos = new Gson().fromJson(scheduleInfosStr, new TicketingScheduleInfosToken(this).getType());
				ScheduleEntry2 se  = new ScheduleEntry2(scheduleInfos);
				// Boolean.valueOf gives true only for "true" in any letter case, so any other
				// non-empty value such as "yes" saves with false.
				getBDD().saveUnit(se, mediaId, Boolean.valueOf(saveTicketingPlaylistStr));
				
			} catch (Exception e) {
				// the token is kept out of the log
				dataForm.removeAll("token");
				LogManager.logWebService("SERVER "+dataForm.getQueryString()+" "+e.getMessage());
				
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
			return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
		}
		
		// Any other POST command is answered with NOK.
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
	}

}
