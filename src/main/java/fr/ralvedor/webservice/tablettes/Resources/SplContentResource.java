/*
 * Returns the full content of one playlist as JSONP for a tablet. It finds the playlist by splId
 * or, failing that, by splName, optionally limited to the rooms and library servers listed in the
 * request. It then copies each schedule row into an SPLelementTMS, turns the playlist context into
 * a GenericPack, and wraps everything in an SPLcontent that Gson serializes. Any exception is
 * logged without the token and answered with NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.Parameter;
import org.restlet.resource.Get;

public class SplContentResource extends BaseResource {

	/**
	 * Renvoie le contenu d'une spl sous forme d'une chaine au format JavaScript
	 * 
	 * @return Chaine sous forme JSONP
	 */
	@Get("json")
	public String represent() {
		Form form = this.getRequest().getResourceRef().getQueryAsForm();
		
		String callbackName = form.getFirstValue("callback", "");		
		String token = form.getFirstValue("token", "");
		
		try {
			
			String shortName = form.getFirstValue("splName", "");
			String screens = form.getFirstValue("screensId", "");
			String libs = form.getFirstValue("libsId", "");
			
			String splId = form.getFirstValue("splId", null); 
			
			// The token is checked after reading the parameters but before any lookup, inside the
			// try so that errors still reach the NOK handler.
			if (!this.verifierToken(token))
				return this.valeurRetour(callbackName, "INVALID_TOKEN", token);
			
			// At least one of splName or splId is needed. splId defaults to null, so its absence
			// is tested with null, not "".
			if ("".equals(shortName) && splId == null)
				return this.valeurRetour(callbackName, "NOK", token);
			
			ArrayList<ServerTarget> items = new ArrayList<ServerTarget>();
			
			// screensId and libsId are semicolon-separated lists. Ids that match nothing are
			// dropped silently. For example, "1;9" with no room 9 keeps only room 1. Rooms are
			// added before library servers.
			if (!"".equals(screens)) {
				String tabScreens[] = screens.split(";");
				for (int i = 0; i < tabScreens.length; i++) {
	        		String idSalle = tabScreens[i];
	        		
	        		Salle salle = this.getMainTMS().getSalle(idSalle);
	        		if (salle != null)
	        			items.add(salle);
	        	}
			}
			
			if (!"".equals(libs)) {
				String tabLibs[] = libs.split(";");
				for (int i = 0; i < tabLibs.length; i++) {
	        		String libName = tabLibs[i];
	        		
	        		ServerConfig libs2 = this.getMainTMS().findServerConfig(libName);
	        		if (libs2 != null)
	        			items.add(libs2);
	        	}
			}
			
			ShowInfo2 spl = null;
			
			// splId wins over splName. The name is used only when no id is given, and the target
			// list matters only in that case.
			if (splId != null)
			{
				spl = PlaylistDao.loadPlaylistById(this.getBDD(), new BinaryValue(splId));
			}
			else {
				if (items.isEmpty()) {
					spl = this.getBDD().loadPlaylist(shortName);
				}
				else {
					spl = this.getBDD().loadPlaylistFor(shortName, items);
				}
			}
			
			Vector<SPLelementTMS> listeElements = null;
			// When the playlist has no entries, listeElements stays null and SPLcontent receives
			// null rather than an empty vector.
			if (spl.getEntries() != null) {
				
				listeElements = new Vector<SPLelementTMS>();
				
        		for (ScheduleRow scheduleRow : spl.getEntries()) {
        			
					String holderk = null;
        			
        			// Holder, payload and key are each copied only when present, so the element
        			// carries null for any of them that is missing.
        			if (scheduleRow.getHolder() != null && scheduleRow.getHolder().asText() != null) {
        				holderk = scheduleRow.getHolder().asText();
        			}
        			
        			String play = null;
        			if (scheduleRow.getPayload() != null)
        				play = scheduleRow.getPayload().getText();
        			
        			String k = null;
        			if (scheduleRow.getKey() != null)
        				k = scheduleRow.getKey().toString();
        			
        			SPLelementTMS element = new SPLelementTMS(holderk,scheduleRow.getTitle(),play,scheduleRow.isHidden(),scheduleRow.getKind(), k,scheduleRow.getSubKind(),scheduleRow.getStartTime(), scheduleRow.getEndTime(),scheduleRow.getDuration(),scheduleRow.getRank(),scheduleRow.getStamp(),scheduleRow.isFlagged(),scheduleRow.isSelected(),scheduleRow.getLabel(),scheduleRow.getSubtitle(), scheduleRow.isMarked());
        			// These six row attributes are passed through setters after construction
        			// rather than through the constructor.
        			element.setIntermissionPackElement(scheduleRow.isForced());
        			element.setSaveElement(scheduleRow.isVisible());
        			element.setIntermissionPackOffsetKindStart(scheduleRow.isExpanded());
        			element.setIntermissionPackContentOffsetResume(scheduleRow.getBound());
        			element.setOffsetIntermissionPack(scheduleRow.getLimit());
        			element.setStartSessionSlot(scheduleRow.isLocked());
        			
					listeElements.add(element);
				}
				
			}
			
			TicketData ticket = spl.getContext();
			
			GenericPack genericPack = null;
			
			// genericPack stays null when the playlist has no context.
			if (ticket != null) {
				genericPack = new GenericPack(ticket.getCode(),ticket.getNumber(),ticket.isEnabled(),ticket.getLabel(),ticket.getStartDate(),ticket.getEndDate(),ticket.getDuration(),ticket.getSubtitle(),ticket.getStartTime(),ticket.getEndTime(),ticket.getLanguage(),ticket.getChannel(),ticket.getFormat(),ticket.getComment(),ticket.getReference());
			}
			
			SPLcontent spl2 = new SPLcontent(listeElements,spl.getTitle(),spl.getFormat(),spl.isReady(),spl.isApproved(),spl.getHint(),spl.getComment(),spl.getDuration(),spl.getExtra(), spl.getCount(),genericPack,spl.getNote(),spl.isFlagged(),spl.isLocked(),spl.isEnabled(),spl.isHidden(),spl.isVisible());
			
			spl2.setAmbientMusicDelay(spl.getIndex());
			
			spl2.setLanguage(spl.getLanguage());
			
			spl2.setMediaId(spl.getPath());
			
			spl2.setFormat(spl.getCode());
			
			spl2.setAmbientMusicName(spl.getAlias());
			
			spl2.setMoviePosition(spl.getPrimaryLevel());
			
			spl2.setShortPosition(spl.getSecondaryLevel());
			
			spl2.setTagPosition(spl.getTertiaryLevel());
			
			spl2.setTicketingId(spl.getSignature());
			
			spl2.setPlaylistWeischer(spl.isVisible());
			
			// setHeadofficeOrigin and setHypervisorOrigin below are both fed from isExported, so
			// they always carry the same value.
			spl2.setHeadofficeOrigin(spl.isExported());
		
			spl2.setModificationdate(spl.getDate());
			
			spl2.setHypervisorOrigin(spl.isExported());
			
			Type type = new SPLContentTypeTokenB(this).getType();
			
 			String resultString = new Gson().toJson(spl2,type);
 			
 			return this.ajouterCallback(callbackName, resultString);
		}
		catch (Exception e) {
			// Any failure lands here, including a dereference of spl when the lookup returns null.
			LogManager.logWebService("SERVER " + requeteSansToken(form) + " " + e.getMessage());
			
			return this.valeurRetour(callbackName,"NOK",token);
		}
	}

	/**
	 * Chaine de requete à journaliser, sans le jeton d'authentification
	 */
	private static String requeteSansToken(Form form) {
		// Same helper as in SendSplResource: copies every parameter except token, so the logged
		// query never includes it.
		Form copie = new Form();
		for (Parameter parametre : form) {
			if (!"token".equals(parametre.getName()))
				copie.add(parametre);
		}
		return copie.getQueryString();
	}
}
