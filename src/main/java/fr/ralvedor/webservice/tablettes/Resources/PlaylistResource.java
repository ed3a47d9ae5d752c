/*
 * Serves the playlist commands of a tablet web service. A GET handler reads a command, a token and
 * an optional JSONP callback from the query string, checks the token, then dispatches on the
 * command to database lookups, inventory edits, deletions and macro updates. Lookup commands
 * serialize their results with Gson and return at once through ajouterCallback. Action commands
 * only set a success flag, which the end of the GET handler turns into OK or NOK through
 * valeurRetour. A POST handler saves a playlist, locally or centrally, by turning a JSON playlist
 * description into ScheduleRow and ShowInfo2 objects, and two helpers build ListElementSPL
 * summaries that the getScreenSPL command puts together.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.Response;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.Screen;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class PlaylistResource extends BaseResource{

	/**
	 * Query form of the current GET request. represent assigns it before anything else, and
	 * recupererPlaylists reads it when it logs a failed item, so that helper's logging relies on
	 * represent having run on this instance. acceptItem declares its own local form and leaves
	 * this field alone.
	 */
	private Form form;

	/**
	 * Handles every GET command and replies through valeurRetour or ajouterCallback with the same
	 * callback value, so a JSONP caller gets the same wrapping for errors as for results. The
	 * guards run in order: token check, then empty command, then each branch's required
	 * parameters, with NOK at the first empty one. An unknown command matches no branch and ends
	 * as NOK because resultat stays false.
	 */
	@Get("json")
	public String represent() {

		form = getRequest().getResourceRef().getQueryAsForm();

		// When the callback parameter is absent, the value stays empty; the null check and the
		// default both lead to the same empty string.
		String callback = "";
		if(form.getFirstValue("callback") != null){
			callback = form.getFirstValue("callback", "");
		}
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");			
		
		// The token is checked before any dispatch, and the reply is INVALID_TOKEN rather than
		// NOK, so a client can tell a rejected token from a failed command.
		if(!verifierToken(token)) {				
			return valeurRetour(callback, "INVALID_TOKEN", token);						
		}
		
		if("".equals(command)) return valeurRetour(callback, "NOK", token);			
		// Action branches only set this flag and then fall out of the if-chain to the shared reply
		// at the end; retourIfFalse holds an alternative failure text that is used only when it is
		// non-empty.
		boolean resultat = false;
		String retourIfFalse = "";			

		// Lists the playlist ids found for the given pack id. Each value is wrapped twice, as
		// ValeurRetour and as Response, and isEnglish(token) picks which list is serialized, so
		// the JSON element type depends on the caller's language. An empty result gives an empty
		// JSON array.
		if("getSPLidWithPack".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			ArrayList<String> ids = PlaylistDao.findPlaylistIdsInPack(bdd, new BinaryValue(splId));

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (String id: ids) {
				valeurs.add(new ValeurRetour(id));					
				responses.add(new Response(id));					
			}

			if (!isEnglish(token)) {
				Type listType = new ValeurListTypeA(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeA(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}	
		else if("getSPLtitleWithPack".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			ArrayList<String> names = PlaylistDao.findPlaylistNamesInPack(bdd, new BinaryValue(splId));

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (String name: names) {
				valeurs.add(new ValeurRetour(name));					
				responses.add(new Response(name));					
			}

			if (!isEnglish(token)) {
				Type listType = new ValeurListTypeD(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeD(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}	
		else if("getSPLtitleWithCPL".equals(command)) {
			String cplId = form.getFirstValue("cplId", "");
			if("".equals(cplId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			ArrayList<String> names = PlaylistDao.findPlaylistNamesForContent(bdd, new EncodedText(cplId));

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (String name: names) {
				valeurs.add(new ValeurRetour(name));					
				responses.add(new Response(name));					
			}

			if (!isEnglish(token)) {					 
				Type listType = new ValeurListTypeE(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeE(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}	
		else if("getSPLsChilds".equals(command)) {
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			Salle salle = getMainTMS().getSalle(screenId);			
			Vector<ListElementSPL> playlists = getSPLsChilds(salle);

			Type listType = new ListElementSplListTypeB(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(playlists, listType));
		}	
		else if("getSPLsChildsIdByScreen".equals(command)) {	
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			// includeWeischer is optional and defaults to false. Boolean.parseBoolean accepts true
			// in any letter case, so TRUE turns the flag on while yes or 1 leave it off.
			String newScreen = form.getFirstValue("includeWeischer", "");
			if("".equals(newScreen)) newScreen = "false"; 
			boolean checkWeischer = Boolean.parseBoolean(newScreen);

			Salle salle = getMainTMS().getSalle(screenId);
			Database bdd = getBDD();				

			ArrayList<BinaryValue> ids = bdd.loadKeysForSalle(new BinaryValue(splId), salle, checkWeischer);

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (BinaryValue id: ids) {
				valeurs.add(new ValeurRetour(id.toString()));					
				responses.add(new Response(id.toString()));					
			}

			if (!isEnglish(token)) {
				Type listType = new ValeurListTypeF(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeF(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}		
		else if("getSPLsChildsId".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			ArrayList<BinaryValue> ids = PlaylistDao.getChildSplIds(bdd, new BinaryValue(splId));

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (BinaryValue id: ids) {
				valeurs.add(new ValeurRetour(id.toString()));					
				responses.add(new Response(id.toString()));					
			}

			if (!isEnglish(token)) {
				Type listType = new ValeurListTypeB(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeB(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}	

		else if("deleteSPL".equals(command)) {				
			try {
				String splTitle = form.getFirstValue("splTitle", "");
				if("".equals(splTitle)) return valeurRetour(callback, "NOK", token);

				resultat = getBDD().deletePlaylist(splTitle);

				logUserAction(token, "Playlist", "Delete playlist "+splTitle);

			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}
		}else if ("deleteSPLlibrary".equals(command)) {
			try {					
				String libraryId = form.getFirstValue("libraryId", "");
				if("".equals(libraryId)) return valeurRetour(callback, "NOK", token);
				String splPath = form.getFirstValue("splPath", "");
				if("".equals(splPath)) return valeurRetour(callback, "NOK", token);

				ServerConfig svlYT = getMainTMS().findServerConfig(libraryId);
				try {											
					svlYT.deleteRemoteFile(splPath);
					logUserAction(token, "Playlist", "Delete playlist on library "+svlYT.getLabel()+ " SPL "+splPath);
					resultat = true;
				} catch (Exception e) {
					LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());					
				}

			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}
		}
		else if("deleteSPLById".equals(command)) {				
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			PlaylistDao.deletePlaylistCascade(bdd, null, new BinaryValue(splId));
			logUserAction(token, "Playlist", "Delete playlist "+splId);
			resultat = true;
		}	
		else if("getScreensGenericSPL".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			ArrayList<Salle> screens = getBDD().getSallesForPackage(new BinaryValue(splId));

			ArrayList<Screen> list = new ArrayList<Screen>();				
			for (Salle screen : screens) {
				list.add(new Screen(screen.getName2(), screen.getNumber(), screen.getType(), screen.isVisible()));
			}

			Type listType = new ScreenListType(this).getType();

			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(list, listType));

		}
		else if("deleteGenericSPLByScreen".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);

			Salle screen = getMainTMS().getSalle(screenId);

			Database bdd = getBDD();
			PlaylistDao.deleteGenericInventory(bdd, new BinaryValue(splId), screen);

			logUserAction(token, "Playlist", "Delete generic spl on screen "+screen.getNumber()+ " SPL "+splId);
			resultat = true;
		}
		else if("isParentPresentInServer".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);

			Salle screen = getMainTMS().getSalle(screenId);

			Database bdd = getBDD();
			resultat = PlaylistDao.isPresentOnServer(bdd, new BinaryValue(splId), screen);			
		}
		else if("deleteSPLinventory".equals(command)) {	
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);

			Salle screen = getMainTMS().getSalle(screenId);
			Database bdd = getBDD();
			PlaylistDao.removeRoomFromPlaylist(bdd, null, new BinaryValue(splId), screen);
			getMainTMS().clearCaches();
			resultat = true;
		}	
		else if("getSPLParent".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			BinaryValue id = PlaylistDao.findGenericParentId(bdd, null, new BinaryValue(splId));				

			if (id != null) {					
				return valeurRetour(callback, id.toString(), token);					
			}
			else {
				return valeurRetour(callback, "NOK", token);
			}				
		}	

		else if("deleteSPLbyId".equals(command)||"deleteSPLbyIdOnServer".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);				
			Salle screen = getMainTMS().getSalle(screenId);
			try {
				screen.addEntry(new BinaryValue(splId));						
				logUserAction(token, "Playlist", "Delete spl on screen "+screen.getNumber()+ " SPL "+splId);
				resultat = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());						
			}					
		}
		else if("MajMacroScreenLightOn".equals(command)){										
			try {														
				String oldMacro = form.getFirstValue("macroOldName", "");
				String newMacro = form.getFirstValue("macroNewName", "");					

				Database maBDD = getBDD();
				Vector<MacroBinding> macros = MacroTriggerStore.selectMacros(maBDD, null);					
				MacroBinding macro2 = null;
				MacroBinding macro3 = null;
				for (MacroBinding macro : macros) {
					if (!"".equals(oldMacro)) {
						if (macro.getMacro().getKey().equals(oldMacro)) {
							macro2 = macro;
						}
					}
					if (!"".equals(newMacro)) {
						if (macro.getMacro().getKey().equals(newMacro)) {
							macro3 = macro;
						}
					}
				}
				maBDD = getBDD();
				MacroTriggerStore.updateMacroLighting(maBDD, macro2, macro3);
				resultat = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}
		}else if("splExist".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			Salle screen = getMainTMS().getSalle(screenId);
			Database bdd = getBDD();											
			resultat = PlaylistDao.hasInventory(bdd, new BinaryValue(splId), (ServerTarget) screen);
		} else if ("getSPLsChildsIdByParent".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			ArrayList<BinaryValue> ids = PlaylistDao.findChildPlaylists(bdd, null, new BinaryValue(splId));

			ArrayList<ValeurRetour> valeurs = new ArrayList<ValeurRetour>();
			ArrayList<Response> responses = new ArrayList<Response>();
			for (BinaryValue id: ids) {
				valeurs.add(new ValeurRetour(id.toString()));		
				responses.add(new Response(id.toString()));		
			}

			if (!isEnglish(token)) {
				Type listType = new ValeurListTypeC(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(valeurs, listType));
			}
			Type listType = new ResponseListTypeC(this).getType();
			Gson gson = new Gson();
			return ajouterCallback(callback, gson.toJson(responses, listType));
		}else if("addSPLscreenInventory".equals(command)) {	
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);

			Salle screen = getMainTMS().getSalle(screenId);
			Database bdd = getBDD();
			PlaylistDao.addPlaylistToSalle(bdd, new BinaryValue(splId), screen);
			resultat = true;
		}else if("addSPLchildScreenInventory".equals(command)) {	
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			String parentSplId = form.getFirstValue("parentSplId", "");
			if("".equals(parentSplId)) return valeurRetour(callback, "NOK", token);

			Salle screen = getMainTMS().getSalle(screenId);
			Database bdd = getBDD();			
			PlaylistDao.setPlaylistLinks(bdd, new BinaryValue(splId), new BinaryValue(parentSplId), screen);
			resultat = true;
		}else if("setParentPresentInServer".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			String bPresent = form.getFirstValue("bPresent", "");
			if("".equals(bPresent)) return valeurRetour(callback, "NOK", token);

			// Only the exact lowercase text true sets presence, so TRUE or 1 count as false,
			// unlike the case-insensitive parse of includeWeischer.
			boolean bPresentBoolean = false;
			if (bPresent.equals("true")) {
				bPresentBoolean = true;
			}

			Salle screen = getMainTMS().getSalle(screenId);

			Database bdd = getBDD();
			PlaylistDao.setParentPresentInServer(bdd, new BinaryValue(splId), bPresentBoolean, screen);
			resultat = true;
		}else if("getLastTimePlayed".equals(command)){
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			String screenId = form.getFirstValue("screenId", "");
			if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
			Salle screen = getMainTMS().getSalle(screenId);
			String lastTime = "";				
			SimpleDateFormat isoformat2=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

			Database bdd = getBDD();
			Date playDate = PlaylistDao.findLastUsed(bdd, null, new BinaryValue(splId), screen);

			if (playDate != null) {
				lastTime = isoformat2.format(playDate);
			}				
			return valeurRetour(callback, lastTime, token);				
		}
		else if("deleteSPLlibraryInventory".equals(command)) {	
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return valeurRetour(callback, "NOK", token);
				String libId = form.getFirstValue("libId", "");
				if("".equals(libId)) return valeurRetour(callback, "NOK", token);

				ServerConfig svl = getMainTMS().findServerConfig(libId);
				Database bdd = getBDD();
				PlaylistDao.removeLibraryPlaylist(bdd, new BinaryValue(splId), svl);
				resultat = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}				
		}
		else if("saveNoteSPL".equals(command)){
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return valeurRetour(callback, "NOK", token);
				String note = form.getFirstValue("note", "");
				if("".equals(note)) return valeurRetour(callback, "NOK", token);
				Database bdd = getBDD();
				PlaylistDao.saveNote(bdd, note, new BinaryValue(splId));
				resultat = true;					
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}					
		}
		else if("isSPLencrypted".equals(command)) {	
			String splId = form.getFirstValue("splId", "");
			if("".equals(splId)) return valeurRetour(callback, "NOK", token);
			Database bdd = getBDD();
			boolean encrypted = PlaylistDao.hasEncryptedContent(bdd, new BinaryValue(splId));
			if (encrypted) return valeurRetour(callback, "OK", token);
			else return valeurRetour(callback, "NOK", token);			
		}
		else if("addSPLlibraryInventory".equals(command)) {	
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return valeurRetour(callback, "NOK", token);
				String libId = form.getFirstValue("libraryId", "");
				if("".equals(libId)) return valeurRetour(callback, "NOK", token);
				String name = form.getFirstValue("path", "");
				if("".equals(name)) return valeurRetour(callback, "NOK", token);

				ServerConfig svl = getMainTMS().findServerConfig(libId);
				Database bdd = getBDD();
				PlaylistDao.addSplLibraryInventory(bdd, new BinaryValue(splId), svl, name);
				resultat = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}				
		}
		else if ("getScreenSPL".equals(command)) { 
			try {
				String screenId = form.getFirstValue("screenId", "");
				if("".equals(screenId)) return valeurRetour(callback, "NOK", token);
				Salle screen = getMainTMS().getSalle(screenId);										

				Vector<ListElementSPL> playlists = recupererPlaylists();
				Vector<ListElementSPL> childPlaylists = getSPLsChilds(screen);
				if (childPlaylists != null) playlists.addAll(childPlaylists);

				Type listType = new ListElementSplListType(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(playlists, listType));
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}			
		}
		else if ("getSPLmovie".equals(command)) { 
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return valeurRetour(callback, "NOK", token);
				
				Database bdd = getBDD();
				Composition2 movie = PlaylistDao.findComposition(bdd, new BinaryValue(splId));				
				ProgramLine line = movie.getDetails();				
				
				ListElementCPL element = new ListElementCPL(movie.getOwner().getText(), new CPLinfos(line.getData().getText(),line.getEndDate(), line.getStartDate(), line.getCount(), line.getDuration(), line.getFrameRate(), line.getFormat(), line.getPriority(), line.getPath(), line.getHeight(), line.getWidth(), line.getPosition(), line.getTitle(),line.getKind(),line.isWatched(), line.isComplete()));				
				// Format, language and media id come from the composition itself, not from its
				// detail line.
				element.setFormat(movie.getVersion());
				element.setLanguage(movie.getComment());
				element.setMediaId(movie.getCode());
				
				Type listType = new ListElementCplType(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback, gson.toJson(element, listType));
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());		
				return valeurRetour(callback, "NOK", token);
			}			
		}
		else if ("updateElementPosition".equals(command)) { 
			try {
				String splId = form.getFirstValue("splId", "");
				String movieCounter = form.getFirstValue("moviePosition", "");
				String shortCounter = form.getFirstValue("shortPosition", "");
				String tagCounter = form.getFirstValue("tagPosition", "");
				
				if(splId.isEmpty() || movieCounter.isEmpty() || shortCounter.isEmpty() || tagCounter.isEmpty()) return valeurRetour(callback, "NOK", token);
				getBDD().insertCounters(splId, Integer.parseInt(movieCounter), Integer.parseInt(shortCounter), Integer.parseInt(tagCounter));
				resultat = true;				
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());		
				
			}
		}
		else if ("getMacrosTriggersSubstitutionStatus".equals(command)) {
			try {
				
				return valeurRetour(callback, getMainTMS().isHourlyTaskRunning()? "OK" : "NOK", token);
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}
		}

		// Shared reply for action commands and unknown commands. A failure uses retourIfFalse when
		// it holds text, otherwise the reply is OK or NOK from resultat.
		if(!resultat && !"".equals(retourIfFalse)) {
			return valeurRetour(callback, retourIfFalse, token);
		}
		else {
			return valeurRetour(callback, resultat ? "OK" : "NOK", token);
		}
	}

	/**
	 * Handles POST commands from a form-encoded body and replies in plain text, without the JSONP
	 * callback used by GET. It works on its own local form. Every failed check, parse or save ends
	 * in NOK, as does an unknown command.
	 */
	@Post
	public Representation acceptItem(Representation entity){

		Form form = new Form(entity);

		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");

		if(!verifierToken(token)) {				
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}

		if("".equals(command)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

		// SPLxml is the only optional parameter here; splId, splTitle, byteTypePlaylist,
		// blnDolbySrc and contenuSPL must all be non-empty.
		if("saveSPL".equals(command)) {				
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				String splTitle = form.getFirstValue("splTitle", "");
				if("".equals(splTitle)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				String splXML = form.getFirstValue("SPLxml", "");

				String sByteTypePlaylist = form.getFirstValue("byteTypePlaylist", "");
				if("".equals(sByteTypePlaylist)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				String blnDolbyParam = form.getFirstValue("blnDolbySrc", "");
				if("".equals(blnDolbyParam)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				String sContenuSPL = form.getFirstValue("contenuSPL", "");
				if("".equals(sContenuSPL)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				// contenuSPL is JSON that Gson parses into SPLcontent; malformed JSON throws, and
				// the catch below turns that into NOK.
				Gson gson = new Gson();
				Type listType = new SplContentTypeA(this).getType();
				SPLcontent s = ((SPLcontent)gson.fromJson(sContenuSPL, listType));

				Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
				ShowInfo2 show = null;
				// Each element becomes one ScheduleRow, in the order the JSON lists them.
				for (SPLelementTMS elem : s.getSPLelements()) {

					// A null or empty element id leaves the serial null, while the parent and
					// content ids are wrapped whenever they are non-null, even when empty.
					SerialValue oSerial = null;
					if (elem.getElementId() != null && !"".equals(elem.getElementId())) {
						oSerial = new SerialValue(elem.getElementId());							
					}

					BinaryValue parentId = null;
					if (elem.getSPLid() != null) parentId = new BinaryValue(elem.getSPLid());

					EncodedText cplId = null;
					if (elem.getCPLid() != null) cplId = new EncodedText(elem.getCPLid());

					// isChild goes into the constructor and is also set as the hidden flag below,
					// so child rows are hidden.
					ScheduleRow row = new ScheduleRow(oSerial, elem.getTexte(), elem.getElementType(), cplId, parentId, elem.getDuration(), elem.getEditRate(), elem.isChild(), elem.getOffsetMacro(), elem.isMacroOffsetKindStart());
					row.setLabel(elem.getGenericPackId());
					row.setHidden(elem.isChild());
					row.setSelected(elem.isMissingInventory());
					row.setLastTime(elem.getTimeStartMacroExec());
					row.setStartTime(elem.getTimeStartElement());
					row.setSubtitle(elem.getMacroParameter());
					row.setMarked(elem.isMovieSlot());
					row.setLimit(elem.getOffsetIntermissionPack());
					row.setBound(elem.getIntermissionPackContentOffsetResume());
					row.setExpanded(elem.isIntermissionPackOffsetKindStart());									
					row.setVisible(elem.isSaveElement());
					row.setForced(elem.isIntermissionPackElement());
					row.setLocked(elem.isStartSessionSlot());							
					rows.add(row);
				}
				// The show is built only after all rows exist, because the row vector is a
				// constructor argument; its other properties come from the same SPLcontent.
				show = new ShowInfo2(rows, s.getSPLid(), s.getDisplayMode(), s.getDurationSecondes(), s.getStartMovieSecondes());
				show.setCount(s.getMinimumAge());					
				GenericPack pack = s.getGenericPack();
				// The ticket context is set only when the JSON has a generic pack; otherwise the
				// show keeps what the constructor gave it.
				if (pack!=null) {
					show.setContext(new TicketData(pack.getPackCategoryId(), pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(), pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(), pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(), pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(), pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay()));
				}
				show.setFlagged(s.isHFRplaylist());
				show.setHint(s.getPlaylistFormat());
				show.setComment(s.getPlaylistAudio());
				show.setApproved(s.is3DPlaylist());
				show.setReady(s.isPlaylistTemplate());
				show.setIndex(s.getAmbientMusicDelay());
				show.setLanguage(s.getLanguage());
				show.setLocked(s.isIgnoreOnDigitalSignage());
				show.setPath(s.getMediaId());
				show.setHidden(s.isScheduleByShortStart());
				show.setEnabled(s.isIntermissionPack());
				show.setPrimaryLevel(s.getMoviePosition());
				show.setSecondaryLevel(s.getShortPosition());
				show.setTertiaryLevel(s.getTagPosition());
				show.setVisible(s.isPlaylistWeischer());
				show.setAlias(s.getAmbientMusicName());
				show.setCode(s.getFormat());
				show.setExported(s.isHeadofficeOrigin());
				show.setDate(s.getModificationdate());		
				show.setArchived(s.isHypervisorOrigin());
				
				boolean blnDolbySrc = false;								
				// Only the exact lowercase text true turns the Dolby flag on.
				if ("true".equals(blnDolbyParam)) blnDolbySrc = true;

				// Byte.parseByte accepts -128 to 127, so a value such as 300, or a non-number,
				// throws and the request ends as NOK.
				byte typePlaylist = Byte.parseByte(sByteTypePlaylist);
				Database bdd = getBDD();
				// OK is returned only once insertPlaylist returns without throwing.
				bdd.insertPlaylist(splId, splTitle, show, splXML, typePlaylist, blnDolbySrc);

				return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}
		}
		else if("saveCentralisedSPL".equals(command)) {				
			try {
				String splId = form.getFirstValue("splId", "");
				if("".equals(splId)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				String splTitle = form.getFirstValue("splTitle", "");
				if("".equals(splTitle)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				String sByteTypePlaylist = form.getFirstValue("byteTypePlaylist", "");
				if("".equals(sByteTypePlaylist)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				String sContenuSPL = form.getFirstValue("contenuSPL", "");
				if("".equals(sContenuSPL)) return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);

				Gson gson = new Gson();
				Type listType = new SplContentTypeB(this).getType();
				SPLcontent s = ((SPLcontent)gson.fromJson(sContenuSPL, listType));
				Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
				ShowInfo2 show = null;
				for (SPLelementTMS elem : s.getSPLelements()) {

					SerialValue oSerial = null;
					if (elem.getElementId() != null && !"".equals(elem.getElementId())) {
						oSerial = new SerialValue(elem.getElementId());							
					}

					BinaryValue parentId = null;
					if (elem.getSPLid() != null) parentId = new BinaryValue(elem.getSPLid());

					EncodedText cplId = null;
					if (elem.getCPLid() != null) cplId = new EncodedText(elem.getCPLid());

					ScheduleRow row = new ScheduleRow(oSerial, elem.getTexte(), elem.getElementType(), cplId, parentId, elem.getDuration(), elem.getEditRate(), elem.isChild(), elem.getOffsetMacro(), elem.isMacroOffsetKindStart());
					row.setLabel(elem.getGenericPackId());
					row.setHidden(elem.isChild());
					row.setSelected(elem.isMissingInventory());
					row.setLastTime(elem.getTimeStartMacroExec());
					row.setStartTime(elem.getTimeStartElement());
					row.setSubtitle(elem.getMacroParameter());
					row.setMarked(elem.isMovieSlot());
					row.setLimit(elem.getOffsetIntermissionPack());
					row.setBound(elem.getIntermissionPackContentOffsetResume());
					row.setExpanded(elem.isIntermissionPackOffsetKindStart());
					row.setVisible(elem.isSaveElement());
					row.setForced(elem.isIntermissionPackElement());
					row.setLocked(elem.isStartSessionSlot());
					rows.add(row);
				}
				show = new ShowInfo2(rows, s.getSPLid(), s.getDisplayMode(), s.getDurationSecondes(), s.getStartMovieSecondes());
				show.setCount(s.getMinimumAge());					
				GenericPack pack = s.getGenericPack();
				if (pack!=null) {
					show.setContext(new TicketData(pack.getPackCategoryId(), pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(), pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(), pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(), pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(), pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay()));
				}
				show.setFlagged(s.isHFRplaylist());
				show.setHint(s.getPlaylistFormat());
				show.setReady(s.isPlaylistTemplate());
				show.setApproved(s.is3DPlaylist());
				show.setIndex(s.getAmbientMusicDelay());
				show.setLanguage(s.getLanguage());
				show.setLocked(s.isIgnoreOnDigitalSignage());
				show.setPath(s.getMediaId());
				show.setHidden(s.isScheduleByShortStart());
				show.setEnabled(s.isIntermissionPack());
				show.setPrimaryLevel(s.getMoviePosition());
				show.setSecondaryLevel(s.getShortPosition());
				show.setTertiaryLevel(s.getTagPosition());
				show.setVisible(s.isPlaylistWeischer());
				show.setExported(s.isHeadofficeOrigin());
				show.setDate(s.getModificationdate());		
				show.setArchived(s.isHypervisorOrigin());
				
				byte typePlaylist = Byte.parseByte(sByteTypePlaylist);								
				Database bdd = getBDD();
				// isNotif is true on every call from this branch and is passed to
				// insertPlaylistCentral.
				boolean isNotif = true;
				bdd.insertPlaylistCentral(splId, splTitle, show, null, typePlaylist, false, isNotif);

				// One entry listing every screen that holds this playlist
				BinaryValue owner = new BinaryValue(splId);
				ArrayList<Salle> screens = getBDD().loadSallesByKey(owner);
				String listNotif = "";
				for (Salle screen : screens) {
					// Each pass hands TextUtils.join the text built so far and the next screen
					// name, starting from an empty string.
					listNotif = TextUtils.join(",", listNotif, screen.getName2());
				}				

				// The transfer entry gets a random UUID as its id, the current time, the playlist
				// id and title, the screen list, an empty string and a zero byte, and is then
				// stored with saveTransfer.
				PlaylistEntry data = new PlaylistEntry(UUID.randomUUID().toString(), Calendar.getInstance().getTime(), new BinaryValue(splId), splTitle, listNotif, "", (byte)0);
				bdd = getBDD();
				PlaylistDao.saveTransfer(bdd, data);

				return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());				
			}
		}
		// Reached for an unknown command and after any exception caught in either save branch.
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
	}

	/**
	 * Builds a ListElementSPL for each generic playlist of the room and queries the duration and
	 * the generic parent id separately for each item. A null parent leaves parentSPLId unset, and
	 * a null panel leaves the generic pack unset. Unlike recupererPlaylists there is no try per
	 * item, so one failing item stops the whole list.
	 */
	public Vector<ListElementSPL> getSPLsChilds(Salle salle){	
		Database bdd = getBDD();
		Vector<ChannelItem> items = PlaylistDao.findGenericPlaylistsForRoom(bdd, salle);
		Vector<ListElementSPL> playlists = new Vector<ListElementSPL>();

		for (ChannelItem channelItem  : items) {
			ListElementSPL playlist = new ListElementSPL(channelItem.getOwner().toString(), channelItem.getName(), PlaylistDao.findPlaylistDuration(getBDD(), channelItem.getOwner()));
			BinaryValue idParent = PlaylistDao.findGenericParentId(getBDD(), null, channelItem.getOwner());
			if (idParent != null ) playlist.setParentSPLId(idParent.toString());
			playlist.set3DPlaylist(channelItem.isVisible());
			playlist.set4KPlaylist(channelItem.isOnline());
			TicketData pack = channelItem.getPanel();
			if (pack!=null) {
				// TicketData fields are copied into GenericPack in the order of its constructor.
				playlist.setGenericPack(new GenericPack(pack.getCode(), pack.getNumber(), pack.isEnabled(), pack.getLabel(), pack.getStartDate(), pack.getEndDate(), pack.getDuration(), pack.getSubtitle(), pack.getStartTime(), pack.getEndTime(), pack.getLanguage(), pack.getChannel(), pack.getFormat(), pack.getComment(),pack.getReference()));
			}
			playlist.setPack(channelItem.isSelected());
			playlist.setLibraryPath(channelItem.getDescription());	
			playlist.setMinimumAge(channelItem.getIndex());
			playlist.setPlaylistFormat(channelItem.getLabel());
			playlist.setPlaylistTemplate(channelItem.isEnabled());						
			// Sets the intermission pack flag, which recupererPlaylists does not; that method sets
			// the note, libraries and screens instead.
			playlist.setIntermissionPack(channelItem.isPrimary());			
			playlist.setCaisseId(channelItem.getFolder());
			playlist.setPlaylistAudio(channelItem.getAlias());
			playlists.add(playlist);
		}
		return playlists;
	}

	/**
	 * Summarizes every playlist from listPlaylists(false, false) with its duration, generic
	 * parent, pack data, note, source libraries and screens. Each item is built in its own try, so
	 * a failing item is logged and left out while the others are still returned. The log line
	 * reads the form field that represent sets.
	 */
	public Vector<ListElementSPL> recupererPlaylists() {

		Vector<ListElementSPL> listPlaylist = new Vector<ListElementSPL>();
		Database bdd = getBDD();
		Vector<ChannelItem> items = bdd.listPlaylists(false, false);
		for (ChannelItem item : items) {
			try {
				ListElementSPL playlist = new ListElementSPL(item.getOwner().toString(), item.getName(), PlaylistDao.findPlaylistDuration(getBDD(), item.getOwner()));
				BinaryValue idParent = PlaylistDao.findGenericParentId(getBDD(), null, item.getOwner());
				if (idParent != null ) playlist.setParentSPLId(idParent.toString());
				playlist.set3DPlaylist(item.isVisible());
				playlist.set4KPlaylist(item.isOnline());
				TicketData pack = item.getPanel();
				if (pack!=null) {
					playlist.setGenericPack(new GenericPack(pack.getCode(), pack.getNumber(), pack.isEnabled(), pack.getLabel(), pack.getStartDate(), pack.getEndDate(), pack.getDuration(), pack.getSubtitle(), pack.getStartTime(), pack.getEndTime(), pack.getLanguage(), pack.getChannel(), pack.getFormat(), pack.getComment(),pack.getReference()));
				}
				playlist.setPack(item.isSelected());
				playlist.setLibraryPath(item.getDescription());	
				playlist.setMinimumAge(item.getIndex());
				playlist.setPlaylistFormat(item.getLabel());
				playlist.setPlaylistTemplate(item.isEnabled());
				// The note comes from the item's kind value.
				playlist.setNote(item.getKind());														
				playlist.setCaisseId(item.getFolder());
				bdd = getBDD();
				// Source libraries and screens are reduced to their names from getName2 before
				// they go into the summary.
				ArrayList<ServerConfig> libraries = PlaylistDao.findLibrariesForPlaylist(bdd, null, item.getOwner());
				ArrayList<String> libraryNames = new ArrayList<String>();
				for (ServerConfig library : libraries) {				
					libraryNames.add(library.getName2());
				}
				playlist.setLibrariesSource(libraryNames);
				ArrayList<Salle> screens = getBDD().loadSallesByKey(item.getOwner());
				ArrayList<String> screenNames = new ArrayList<String>();
				for (Salle screen : screens) {
					screenNames.add(screen.getName2());
				}
				playlist.setScreensSource(screenNames);
				playlist.setPlaylistAudio(item.getAlias());
				listPlaylist.add(playlist);
			} catch (Exception e) {
				LogManager.logWebService("SERVER "+form.getQueryString() + " "+e.getMessage());
			}

		}

		return listPlaylist;
	}
}
