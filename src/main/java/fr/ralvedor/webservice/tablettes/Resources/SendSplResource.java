/*
 * Answers tablet requests that check, prepare and schedule a show playlist (SPL) on a screening
 * room. GET handles two commands: isSplExist answers FOUND or NOT FOUND, and getPackPerTag returns
 * the packs grouped by tag as JSON. POST handles four commands that work from the same
 * splId/screenId pair: getMacroToReplace, getTriggerToReplace, getMissingContent and sendSPL. Each
 * command checks the token first, then resolves the room with getSalle, then hands the work to
 * PlaylistUtils and serializes the result with Gson. Failures are logged without the token and
 * answered with "NOK".
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.PlaylistUtils;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.Macro;
import fr.ralvedor.webservice.tablettes.modele.PackPerTag;
import fr.ralvedor.webservice.tablettes.modele.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.data.Parameter;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class SendSplResource extends BaseResource {

	/**
	 * Traite les commandes GET (isSplExist, getPackPerTag) et renvoie le résultat
	 * 
	 * @return Chaine sous forme JSONP
	 */
	@Get("json")
	public String represent() {
		// GET parameters are read from the query string, and every missing parameter defaults to
		// the empty string, so checks compare against "" rather than null.
		Form form = this.getRequest().getResourceRef().getQueryAsForm();
		
		String callbackName = form.getFirstValue("callback", "");		
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");
		
		// The token is checked before the command, so a bad token gets INVALID_TOKEN even when the
		// command is missing or unknown.
		if (!this.verifierToken(token))
			return this.valeurRetour(callbackName, "INVALID_TOKEN", token);		
		
		if ("".equals(command))
			return this.valeurRetour(callbackName,"NOK",token);
		
		MainTMS mainTMS = this.getMainTMS();
		
		String resultat = "";
		
		if ("isSplExist".equals(command)) {
			String splId = form.getFirstValue("splId", "");
			String screenId = form.getFirstValue("screenId", "");
			
			if ("".equals(splId) || "".equals(screenId))
				return this.valeurRetour(callbackName,"NOK",token);
			
			Salle salle = mainTMS.getSalle(screenId);
			if (salle == null)
				return this.valeurRetour(callbackName,"NOK",token);
			
			// The playlist is located in two steps: its name is found from splId, and the playlist
			// is then loaded by that name, so isSchedulable judges whatever playlist carries that
			// title.
			String title = PlaylistDao.findPlaylistName(mainTMS.getDatabase(), new BinaryValue(splId));
			
			ShowInfo2 showInfo2 = mainTMS.getDatabase().loadPlaylist(title);
			
			boolean isSchedulable = PlaylistUtils.isSchedulable(mainTMS, salle, showInfo2);
			
			// FOUND is returned only when PlaylistUtils.isSchedulable reports the playlist can be
			// scheduled in this room; every other outcome is NOT FOUND.
			if (isSchedulable == true) {
				return this.valeurRetour(callbackName,"FOUND",token);
			}
			else {
				return this.valeurRetour(callbackName,"NOT FOUND",token);
			}
			
		}
		else if ("getPackPerTag".equals(command)) {
			String showId = form.getFirstValue("splId", "");
			String clipId = form.getFirstValue("splChildId", "");
			String screenId = form.getFirstValue("screenId","");
			String date = form.getFirstValue("date", "");
			String minimumAge = form.getFirstValue("minimumAge", "");
			
			// splChildId is not among the required fields; when it is absent, its empty default is
			// still passed to buildCueFileMap as a BinaryValue.
			if ("".equals(showId) || "".equals(screenId) || "".equals(minimumAge) || "".equals(date))
				return this.valeurRetour(callbackName,"NOK",token);
			
			// datee starts at the current time and is replaced by the epoch-millisecond value of
			// date only if that value parses.
			Calendar datee = Calendar.getInstance();
			
			Salle salle = mainTMS.getSalle(screenId);
			if (salle == null)
				return this.valeurRetour(callbackName,"NOK",token);
			
			// A parse error is only logged and the request goes on. For example, date=abc throws
			// NumberFormatException, so datee keeps the current time.
			try {
				datee.setTimeInMillis(Long.parseLong(date));
				
				Integer minimumA = Integer.parseInt(minimumAge);
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + requeteSansToken(form));
			}
		
			// The map goes from a tag to the pack ids attached to it, computed for this show,
			// child, room number and date.
			HashMap<String,Vector<String>> map = PlaylistUtils.buildCueFileMap(mainTMS, new BinaryValue(showId), new BinaryValue(clipId), salle.getNumber(), datee);
			
			ArrayList<PackPerTag> listePackPerTag = new ArrayList<PackPerTag>();
			
			// Each tag becomes one PackPerTag. A null pack vector gives that tag an empty response
			// list instead of dropping it. The output order follows HashMap iteration, not
			// insertion.
			for (Map.Entry<String,Vector<String>> packPerTag : map.entrySet()) {				
				String tag = packPerTag.getKey();
				Vector<String> packs = packPerTag.getValue();
				ArrayList<Response> responses = new ArrayList<Response>();
				if (packs != null) {
					for (String idPack : packs) {
						Response respons = new Response(idPack);
						responses.add(respons);
					}
				}
				
				PackPerTag packTag = new PackPerTag(tag,responses);
				listePackPerTag.add(packTag);
			}
			
			// The type token supplies the full generic type, which Gson needs because
			// ArrayList<PackPerTag> is erased at runtime.
			Type type = new ArrayListPackPerTagTypeToken(this).getType();
			
			resultat = new Gson().toJson(listePackPerTag,type);
			
			// This branch answers through ajouterCallback with the serialized list instead of
			// through valeurRetour.
			return this.ajouterCallback(callbackName, resultat);

		}
		else if (!"".equals(resultat))
				return this.valeurRetour(callbackName, resultat,token);
		
		// Reached for any command other than the two handled above.
		return this.valeurRetour(callbackName,"NOK",token);
	}
	
	/**
	 * Permet de répondre à une requete POST
	 * 
	 * On se sert de <i>command</i> pour identifier la fonction (ou type de requete) à gérer
	 * parmi cette liste :
	 * <ul>
	 * <li>getMacroToReplace</li>
	 * <li>getTriggerToReplace</li>
	 * <li>getMissingContent</li>
	 * <li>sendSPL</li>
	 * </ul>
	 * 
	 * @return Le résultat au format JSON si tout s'est bien passé, "NOK" ou "INVALID_TOKEN" sinon
	 */
	@SuppressWarnings("unchecked")
	@Post
	public Representation acceptItem(Representation entity) {        
        // POST reads its parameters from the form-encoded body. Unlike GET, it answers in plain
        // text with no callback.
        Form form = new Form(entity);
        
        String command = form.getFirstValue("command", "");
        String token = form.getFirstValue("token", "");
        // As with GET, the token is checked before the command is looked at.
        if (!this.verifierToken(token)) {
        	return new StringRepresentation("INVALID_TOKEN",MediaType.TEXT_PLAIN);
        }
        
        if ("".equals(command))
        	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
        
        MainTMS mainTMS = this.getMainTMS();
        
    	if ("getMacroToReplace".equals(command)) {
    		try {
	            String splId = form.getFirstValue("splId", "");
	            String screenId = form.getFirstValue("screenId", "");
	            
	            if ("".equals(splId) || "".equals(screenId))
	            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            Salle salle = mainTMS.getSalle(screenId);
				if (salle == null)
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
				
				// Rooms whose server answers false to hasSlot(1500) are refused here and in
				// getTriggerToReplace; getMissingContent and sendSPL do not check this.
				if (!salle.getServer().hasSlot(1500))
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            String packList = form.getFirstValue("packList", "");
	            
	            Gson gson = new Gson();
	            Type type = new ArrayListStringTypeTokenB(this).getType();
	            
	            // packList is expected to be a JSON array of pack id strings.
	            ArrayList<String> lstPackToScheduled = gson.fromJson(packList, type);
	            
	            // extractDoTargets returns macro ids, and each one is wrapped in a Response so the
	            // client receives a list of objects rather than bare strings.
	            ArrayList<String> macros = PlaylistUtils.extractDoTargets(mainTMS, lstPackToScheduled,splId,salle);
	            
	            ArrayList<Response> responses = new ArrayList<Response>();
	            for (String idMacro : macros) {
	            	Response respons = new Response(idMacro);
					responses.add(respons);
	            }
	            
	    		Type type2 = new ArrayListResponseTypeTokenA(this).getType();
				String resultString = new Gson().toJson(responses,type2);
				
				StringRepresentation representation = new StringRepresentation(resultString,MediaType.TEXT_PLAIN);
	    		
				return representation;
    		} catch (Exception e) {
    			// Any exception in this command, including malformed JSON, is logged with the
    			// query minus its token and answered with NOK.
    			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
    		}
    		
		}
    	else if ("getTriggerToReplace".equals(command)) {
    		try {
	            String splId = form.getFirstValue("splId", "");
	            String screenId = form.getFirstValue("screenId", "");
	            
	            if ("".equals(splId) || "".equals(screenId))
	            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            Salle salle = mainTMS.getSalle(screenId);
				if (salle == null)
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
				
				if (!salle.getServer().hasSlot(1500))
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            String packList = form.getFirstValue("packList", "");
	            
	            Gson gson = new Gson();
	            Type type = new ArrayListStringTypeTokenC(this).getType();
	            
	            ArrayList<String> lstPackToScheduled = gson.fromJson(packList, type);
	            
	            // This branch mirrors getMacroToReplace, except that extractOnTargets returns the
	            // trigger entries of the selected packs.
	            ArrayList<String> touchEntries = PlaylistUtils.extractOnTargets(mainTMS, lstPackToScheduled,splId,salle);
	            
	            ArrayList<Response> responses = new ArrayList<Response>();
	            for (String idMacro : touchEntries) {
	            	Response respons = new Response(idMacro);
					responses.add(respons);
	            }
	            
	    		Type type2 = new ArrayListResponseTypeTokenB(this).getType();
				String resultString = new Gson().toJson(responses,type2);
				
				StringRepresentation representation = new StringRepresentation(resultString,MediaType.TEXT_PLAIN);
	    		
				return representation;
    		} catch (Exception e) {
    			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
            	return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
    		}
    		
		}
    	else if ("getMissingContent".equals(command)) {
    		try {
	            String splId = form.getFirstValue("splId", "");
	            String screenId = form.getFirstValue("screenId", "");
	            
	            if ("".equals(splId) || "".equals(screenId))
	            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            Salle salle = mainTMS.getSalle(screenId);
				if (salle == null)
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            String packList = form.getFirstValue("packList", "");
	            
	            Gson gson = new Gson();
	            Type type = new ArrayListStringTypeTokenD(this).getType();
	            
	            ArrayList<String> lstPackToScheduled = gson.fromJson(packList, type);
	            
	            // The rows returned here are the items gathered for the requested packs. Each
	            // row's payload is used below as a CPL id.
	            ArrayList<ScheduleRow> scheduleRow = PlaylistUtils.collectSchedulableItems(mainTMS, lstPackToScheduled,splId,salle,false);
	            
	            ArrayList<CPLinfos> CPLo = new ArrayList<CPLinfos>();
	            // Rows whose CPL cannot be loaded from the database are skipped. For example, 3
	            // rows with one unknown CPL give a 2-element answer.
	            for (ScheduleRow line : scheduleRow) {
	            	
	            	Database database = mainTMS.getDatabase();
	            	EncodedText packagePayload = line.getPayload();
	            	Composition2 theTestComposition = CplDao.loadCplById(database,packagePayload);
					
					if (theTestComposition != null) {
						
						CPLinfos cpl = new CPLinfos(theTestComposition.getDetails());
						CPLo.add(cpl);
					}
	            }
	            
	            Type type2 = new ArrayListCPLinfosTypeToken(this).getType();
				String resultString = new Gson().toJson(CPLo,type2);
				
				StringRepresentation representation = new StringRepresentation(resultString,MediaType.TEXT_PLAIN);
	    		
				return representation;
    		} catch (Exception e) {
    			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
    		}
    		
		}
    	else if ("sendSPL".equals(command)) {
    		try {
	            String splId = form.getFirstValue("splId", "");
	            
	            String screenId = form.getFirstValue("screenId", "");
	            
	            if ("".equals(splId) || "".equals(screenId))
	            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            Salle salle = mainTMS.getSalle(screenId);
				if (salle == null)
					return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            String packList = form.getFirstValue("packList", "");
	            
	            Gson gson = new Gson();
	            // In sendSPL, packList is a JSON object mapping strings to strings, not the array
	            // used by the other POST commands.
	            Type type = new HashMapStringStringTypeTokenC(this).getType();
	            
	            HashMap<String,String> map = gson.fromJson(packList, type);
	            
	            String dosList = form.getFirstValue("macroList", "");
	            
	            Gson gson2 = new Gson();
	            Type type2 = new HashMapStringMacroTypeToken(this).getType();
	            
	            // macroList maps keys to Macro objects. A missing or empty value makes Gson return
	            // null, so the loop over its keys below throws and the request answers NOK.
	            HashMap<String,Macro> mapdos = gson2.fromJson(dosList, type2);
	            
	            String touchList = form.getFirstValue("triggerList", "");
	            
	            Gson gson3 = new Gson();
	            Type type3 = new HashMapStringStringTypeTokenA(this).getType();
	            
	            HashMap<String,String> maptouch = gson3.fromJson(touchList, type3);
	            
	            String idCplList = form.getFirstValue("idCplList", "");
	            
	            Gson gson4 = new Gson();
	            Type type4 = new ArrayListStringTypeTokenA(this).getType();
	            
	            // idCplList is a JSON array of CPL identifiers, and each one is turned into an
	            // EncodedText.
	            ArrayList<String> lst = gson4.fromJson(idCplList, type4);
	            ArrayList<EncodedText> array_cpl= new ArrayList<EncodedText>();
	            // Each conversion is caught on its own, so one bad id is logged and dropped
	            // without failing the request. For example, 4 ids with 1 failing give 3
	            // EncodedText values.
	            for (String strCPL : lst) {
	            	try {
		            	EncodedText cpl = new EncodedText(strCPL);
		            	
		            	array_cpl.add(cpl);
	            	} catch (Exception e) {
	        			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
	        		}
				}
	            
	            // Unlike the other parameters, splChildId defaults to null. The check below treats
	            // absent and empty alike and leaves childId null in both cases.
	            String splChildId = form.getFirstValue("splChildId", null);
	            String ingestDate = form.getFirstValue("ingestDate", "");
	            
	            Calendar ingestCal = Calendar.getInstance();
	            
	            // With no ingestDate, ingestCal keeps the current time. A non-numeric value throws
	            // and ends in NOK.
	            if (!ingestDate.isEmpty())
	            	ingestCal.setTimeInMillis(Long.parseLong(ingestDate));
	            
	            String scheduleDate = form.getFirstValue("scheduleDate", "");
	            // scheduleDate is required. The empty string is refused here, before the "-1" test
	            // below.
	            if ("".equals(scheduleDate))
	            	return new StringRepresentation("NOK",MediaType.TEXT_PLAIN);
	            
	            // "-1" : aucune date de programmation
	            Calendar scheduleCal = null;
	            if (!"-1".equals(scheduleDate)) {
	            	scheduleCal = Calendar.getInstance();
	            	scheduleCal.setTimeInMillis(Long.parseLong(scheduleDate));
	            }
	            
	            BinaryValue childId = null;
	            
	            if (splChildId != null && !splChildId.isEmpty())
	            	childId = new BinaryValue(splChildId);
	            
	            HashMap<String,MacroEntry> mapDos = new HashMap<String,MacroEntry>();
	            
	            // Les clés, identifiants et titres des macros arrivent encodés en Base64
	            for (String dos : mapdos.keySet()) {
	            	// The decoded key replaces the encoded one in mapDos. The Macro object itself
	            	// is modified in place before MacroEntry wraps it.
	            	String key = Base64.decode(dos);
	            	
	            	Macro dosM = mapdos.get(dos);
	            	
	            	MacroEntry dosMacro = null;
	            	
	            	if (dosM != null) {
	            		dosM.setId(Base64.decode(dosM.getId()));
	            		dosM.setTitle(Base64.decode(dosM.getTitle()));
	            	
	            		dosMacro = new MacroEntry(dosM);
	            	}
	            	
	            	// A key whose Macro is null is still stored, with a null MacroEntry.
	            	mapDos.put(key, dosMacro);
	            }
	            
	            // scheduleItems receives every decoded input plus the room notes. Its
	            // string-to-string result is what the client receives as JSON.
	            HashMap<String,String> rCuePointMap = PlaylistUtils.scheduleItems(mainTMS, new BinaryValue(splId), salle, map, mapDos, maptouch, array_cpl, ingestCal, childId, scheduleCal, salle.getNotes());
	            
	            Type type5 = new HashMapStringStringTypeTokenB(this).getType();
				String resultString = new Gson().toJson(rCuePointMap,type5);
				
				StringRepresentation representation = new StringRepresentation(resultString,MediaType.TEXT_PLAIN);
	    		
				return representation;
    		} catch (Exception e) {
    			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
            	return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
    		}
		}
        	// Unknown commands fall through to NOK.
        	return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
        	
    }

	/**
	 * Chaine de requete à journaliser, sans le jeton d'authentification
	 */
	private static String requeteSansToken(Form form) {
		// Builds the query string for the log from a copy holding every parameter except those
		// named token, so log lines never carry the token.
		Form copie = new Form();
		for (Parameter parametre : form) {
			if (!"token".equals(parametre.getName()))
				copie.add(parametre);
		}
		return copie.getQueryString();
	}
}
