/*
 * Serves tablet clients over Restlet. The GET handler dispatches on the "command" query parameter
 * to read playlists, delete or repoint media content, delete playlists, list audio zones, report
 * the player status of one zone, and start or query a per-zone mute scan. The POST handler decodes
 * JSON form fields to save a playlist or update a zone. Both handlers check the token before any
 * command runs. Database playlists (Choice holding MediaSlot entries) are converted to
 * ListMediaElement and PlaylistMediaContent for Gson serialization, and POST converts them back
 * the other way. A static map of ScanController per zone id is the only state kept between
 * requests.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.pilotage.ScanController;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;
import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;
import fr.ralvedor.webservice.tablettes.modele.PlaylistMediaContent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

/*
 * CONTENT OPERATIONS (media, playlist, player volume...)
 */
public class MediaAudioResource extends BaseResource
{
	/**
	 * Keyed by zone id. Being static, it outlives each resource instance, so a scan started by one
	 * editMute request can be seen by later getEditMuteStatus and editMute requests. editMute
	 * writes it under its own lock, and nothing in this class removes entries.
	 */
	private static HashMap<String, ScanController> scanControllers = new HashMap<String, ScanController>();
	/**
	 * Each recognised command returns from inside its branch. Branches that catch an exception log
	 * it and fall out of the if chain, and so do unknown commands, so all of them end at the final
	 * NOK.
	 */
	@Get("json")
	public String represent()
	{
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String token = form.getFirstValue("token", "");
		String command = form.getFirstValue("command", "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		
		// The token is checked before the command is read, so a bad token gets NOK whatever the
		// command.
		if (!verifierToken(token))
		{
			return valeurRetour(callback, "NOK", token);
		}
		
		if ("getPLMediaList".equals(command))
		{
			String valType = form.getFirstValue("type", "");
			// Byte.parseByte accepts only -128..127, so "300", "" or "abc" throw and the request
			// answers NOK.
			byte type;
			try
			{
				type = Byte.parseByte(valType);
			}
			catch (NumberFormatException e)
			{
				return valeurRetour(callback, "NOK", token);
			}
			
			Vector<Choice> listePlaylist = HypervisorDao.loadPlaylists(this.getBDD(), type);
			Vector<ListMediaElement> liste = new Vector<ListMediaElement>();
			
			Iterator<Choice> iterListePlaylist = listePlaylist.iterator();
			while (iterListePlaylist.hasNext())
			{
				Choice choix = iterListePlaylist.next();
				
				ArrayList<MediaSlot> entries = choix.getEntries();
				ArrayList<PlaylistMediaContent> entries_sortie = new ArrayList<PlaylistMediaContent>();
				// A playlist with null entries is still listed, with an empty contents list rather
				// than being skipped.
				if (entries != null)
				{
					Iterator<MediaSlot> iterEntries = entries.iterator();
					while (iterEntries.hasNext())
					{
						MediaSlot entrie = iterEntries.next();
						// The slot position becomes the content's order. savePlaylist maps
						// getOrder back to the MediaSlot position, so the value round-trips.
						entries_sortie.add(new PlaylistMediaContent(entrie.getMedia(), entrie.getPosition(), entrie.getId()));
					}
				}
				ListMediaElement element = new ListMediaElement(choix.getIndex(), choix.getLabel(), choix.getPriority(), entries_sortie, choix.getTimestamp(), choix.getDate());
				element.setDefault(choix.isDefaultFlag());
				liste.add(element);
			}
			
			// A type token is needed because generics are erased, and Gson could not otherwise
			// know the element type of the Vector.
			Type t_liste = new MediaElementListToken(this).getType();
			String result = new Gson().toJson(liste, t_liste);
			
			return ajouterCallback(callback, result);
		}
		else if ("getPLMedia".equals(command))
		{
			// This branch has no try block, so anything thrown while loading or converting leaves
			// represent() instead of producing NOK.
			String name = form.getFirstValue("name", null);
			Choice choix = getBDD().loadCplInfo(name);
			ArrayList<MediaSlot> entries = choix.getEntries();
			ArrayList<PlaylistMediaContent> entries_sortie = new ArrayList<PlaylistMediaContent>();
			
			if (entries != null)
			{
				Iterator<MediaSlot> iterEntries = entries.iterator();
				while (iterEntries.hasNext())
				{
					MediaSlot entrie = iterEntries.next();
					entries_sortie.add(new PlaylistMediaContent(entrie.getMedia(), entrie.getPosition(), entrie.getId()));
				}
			}
			ListMediaElement element = new ListMediaElement(choix.getIndex(), choix.getLabel(), choix.getPriority(), entries_sortie, choix.getTimestamp(), choix.getDate());
			element.setDefault(choix.isDefaultFlag());
			
			Type t_element = new MediaElementToken(this).getType();
			
			String result = new Gson().toJson(element, t_element);
			
			return ajouterCallback(callback, result);
		}
		else if ("getPLMediaByMedia".equals(command))
		{
			String idMedia = form.getFirstValue("idMedia", "");
			// idMedia is passed on even when empty, because this branch does no empty check.
			Vector<Choice> listePlaylist = HypervisorDao.findPlaylistsByMedia(this.getBDD(), idMedia);
			Vector<ListMediaElement> liste = new Vector<ListMediaElement>();
			Iterator<Choice> iterListePlaylist = listePlaylist.iterator();
			while (iterListePlaylist.hasNext())
			{
				Choice choix = iterListePlaylist.next();
				
				ArrayList<MediaSlot> entries = choix.getEntries();
				ArrayList<PlaylistMediaContent> entries_sortie = new ArrayList<PlaylistMediaContent>();
				
				if (entries != null)
				{
					Iterator<MediaSlot> iterEntries = entries.iterator();
					while (iterEntries.hasNext())
					{
						MediaSlot entrie = iterEntries.next();
						entries_sortie.add(new PlaylistMediaContent(entrie.getMedia(), entrie.getPosition(), entrie.getId()));
					}
				}
				// No default flag is set on the elements built in this branch.
				liste.add(new ListMediaElement(choix.getIndex(), choix.getLabel(), choix.getPriority(), entries_sortie, choix.getTimestamp(), choix.getDate()));
			}
			
			Type t_liste = new MediaElementVectorToken(this).getType();
			String result = new Gson().toJson(liste, t_liste);
			return ajouterCallback(callback, result);
		}
		else if ("deletePlaylistByIdMedia".equals(command))
		{
			try
			{
				String id = form.getFirstValue("id", "");
				// An empty id is rejected before any delete is attempted.
				if ("".equals(id))
				{
					return valeurRetour(callback, "NOK", token);
				}
				this.getBDD().deleteMediaContent(id);
				// The user action is logged only after the delete returns. If it throws, the catch
				// logs the query and control falls through to NOK.
				logUserAction(token, "Content", "Delete playlist contains media " + id);
				return valeurRetour(callback, "OK", token);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage()); //$NON-NLS-1$
			}
		}
		else if ("updatePath".equals(command))
		{
			try
			{
				String id = form.getFirstValue("id", "");
				String path = form.getFirstValue("path", "");
				// Only id is required. An empty path is passed to updateMediaAudio as is.
				if ("".equals(id))
				{
					return valeurRetour(callback, "NOK", token);
				}
				this.getBDD().updateMediaAudio(path, id);
				logUserAction(token, "Content", "Update path for media " + id);
				return valeurRetour(callback, "OK", token);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage()); //$NON-NLS-1$
			}
		}
		else if ("deletePlaylist".equals(command))
		{
			try
			{
				String name = form.getFirstValue("name", "");
				if ("".equals(name))
				{
					return valeurRetour(callback, "NOK", token);
				}
				this.getBDD().deleteMediaPlaylist(name);
				logUserAction(token, "Content", "Delete playlist " + name);
				
				return valeurRetour(callback, "OK", token);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
		}
		/** GET Liste des zones audio **/
		else if ("getAudioPlayerArea".equals(command))
		{
			try
			{
				ArrayList<AudioArea> zones = HypervisorDao.loadAudioZones(this.getBDD());
				ArrayList<AudioPlayerArea> zoneDeSortie = new ArrayList<AudioPlayerArea>();
				
				Iterator<AudioArea> iterZone = zones.iterator();
				while (iterZone.hasNext())
				{
					AudioArea zone = iterZone.next();
					// Each database zone is wrapped in an AudioPlayerArea, one for one, before
					// serialization.
					zoneDeSortie.add(new AudioPlayerArea(zone));
				}
				
				Type t_liste = new AudioPlayerAreaListToken(this).getType();
				String result = new Gson().toJson(zoneDeSortie, t_liste);
				
				return ajouterCallback(callback, result);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
		}
		/** GET Status d'une zone audio **/
		else if ("getAudioPlayerAreaStatus".equals(command))
		{
			try
			{
				String idZone = form.getFirstValue("idZone", "");
				if ("".equals(idZone))
				{
					return valeurRetour(callback, "NOK", token);
				}
				
				AudioArea zone = null;
				// Zones are searched linearly by id with equals, and the first match wins. Without
				// a match, zone stays null and the request answers NOK.
				ArrayList<AudioArea> zones = HypervisorDao.loadAudioZones(this.getBDD());
				Iterator<AudioArea> iterZone = zones.iterator();
				while (iterZone.hasNext())
				{
					AudioArea unique_zone = iterZone.next();
					if (unique_zone.getId().equals(idZone))
					{
						zone = unique_zone;
						break;
					}
				}
				
				if (zone == null)
				{
					return valeurRetour(callback, "NOK", token);
				}
				
				// Each player of the zone is probed over the network in turn, so the response time
				// grows with the number of players.
				AudioPlayerAreaStatus status = getAudioPlayerAreaStatus(zone);
				
				Type t_status = new AudioPlayerAreaStatusTypeToken(this).getType();
				String result = new Gson().toJson(status, t_status);
				
				return ajouterCallback(callback, result);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
		}
		/** GET Edit Mute Status d'une zone audio **/
		else if ("getEditMuteStatus".equals(command))
		{
			try
			{
				String idZone = form.getFirstValue("idZone", "");
				if ("".equals(idZone))
				{
					return valeurRetour(callback, "NOK", token);
				}
				else
				{
					// OK means a controller exists for this zone and reports getRunning true. A
					// missing or stopped controller both give NOK.
					if (MediaAudioResource.scanControllers.containsKey(idZone))
					{
						ScanController scanController = MediaAudioResource.scanControllers.get(idZone);
						if (scanController.getRunning())
						{
							return valeurRetour(callback, "OK", token);
						}
						else
						{
							return valeurRetour(callback, "NOK", token);
						}
					}
					else
					{
						return valeurRetour(callback, "NOK", token);
					}
				}
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
		}
		/** Mute une zone audio **/
		else if ("editMute".equals(command))
		{
			try
			{
				String idZone = form.getFirstValue("idZone", "");
				if ("".equals(idZone))
				{
					return valeurRetour(callback, "NOK", token);
				}
				
				// currentState must be present. Boolean.parseBoolean then yields true only for
				// "true" in any letter case, so "yes" or "1" become false.
				String valCurrentState = form.getFirstValue("currentState", "");
				if ("".equals(valCurrentState))
				{
					return valeurRetour(callback, "NOK", token);
				}
				
				boolean currentState;
				try
				{
					currentState = Boolean.parseBoolean(valCurrentState);
				}
				catch (Exception e)
				{
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
					return valeurRetour(callback, "NOK", token);
				}
				
				AudioArea zone = null;
				ArrayList<AudioArea> zones = HypervisorDao.loadAudioZones(this.getBDD());
				Iterator<AudioArea> iterZone = zones.iterator();
				while (iterZone.hasNext())
				{
					AudioArea unique_zone = iterZone.next();
					if (unique_zone.getId().equals(idZone))
					{
						zone = unique_zone;
						break;
					}
				}
				
				if (zone == null)
				{
					return valeurRetour(callback, "NOK", token);
				}
				else
				{
					// Holding the map lock across check, create and put keeps two concurrent
					// editMute calls for the same zone from both creating a controller.
					synchronized (MediaAudioResource.scanControllers)
					{
						if (MediaAudioResource.scanControllers.containsKey(zone.getId()))
						{
							ScanController scanController = MediaAudioResource.scanControllers.get(zone.getId());
							// A request that arrives while a scan is running is ignored, yet the
							// branch still answers OK.
							if (!scanController.getRunning())
							{
								// An existing stopped controller is reused: its expected state is
								// reset before it is restarted.
								scanController.setExpectedState(currentState);
								scanController.startScan();
							}
						}
						else
						{
							// The first request for a zone builds a controller from the zone's
							// players, the requested state and the main TMS, and starts it. It
							// stays in the map for later requests.
							ScanController scanController = new ScanController(zone.getPlayers(), currentState, this.getMainTMS(), null);
							scanController.startScan();
							MediaAudioResource.scanControllers.put(zone.getId(), scanController);
						}
					}
					return valeurRetour(callback, "OK", token);
				}
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
			}
		}
		return valeurRetour(callback, "NOK", token);
	}
	
	/**
	 * Reads command and token from the request body. An invalid token answers "INVALID_TOKEN"
	 * rather than NOK, which lets clients tell an auth failure from a command failure.
	 */
	@Post
	public Representation acceptItem(Representation entity)
	{
		Form form = new Form(entity);
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");
		
		if (!verifierToken(token))
		{
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}
		else if ("".equals(command))
		{
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		// The quoted 'Z' is a literal character, so lastUpdate strings are read in the JVM default
		// time zone rather than as UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// ADD
		if ("savePlaylist".equals(command))
		{
			String jsonString = form.getFirstValue("SPLcontent", "");
			
			if ("".equals(jsonString))
			{
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
			
			// Defaults to "-1" when absent. It is parsed only at the save call, so a non-numeric
			// value throws there, after the conversion, and the request answers NOK without
			// saving.
			String valNum = form.getFirstValue("OldDefaultSPL", "-1");
			
			try
			{
				/** Objet Plugin **/
				Type t_element = new MediaElementToken(this).getType();
				// Malformed JSON throws inside the try and answers NOK.
				ListMediaElement element = new Gson().fromJson(jsonString, t_element);
				
				/** Objet TMS **/
				ArrayList<MediaSlot> entries = new ArrayList<MediaSlot>();
				ArrayList<PlaylistMediaContent> entries_entree = element.getContenus();
				
				if (entries_entree != null)
				{
					Iterator<PlaylistMediaContent> iterEntries = entries_entree.iterator();
					while (iterEntries.hasNext())
					{
						PlaylistMediaContent contenu = iterEntries.next();
						
						// The incoming order becomes the slot position, the reverse of the GET
						// mapping.
						entries.add(new MediaSlot(contenu.getMedia(), contenu.getOrder(), contenu.getId()));
					}
				}
				Date dateDernierUpdate = null;
				String sdateDernier = element.getLastUpdate();
				// A missing lastUpdate leaves the date null. A value not matching the pattern
				// throws ParseException and answers NOK.
				if (sdateDernier != null)
				{
					dateDernierUpdate = sdf.parse(sdateDernier);
				}
				Choice choix = new Choice(element.getIdPlaylist(), element.getPlaylistName(), element.getPlaylistType(), entries, element.getDuration(), dateDernierUpdate);
				// The default flag is copied separately, because the Choice constructor does not
				// take it.
				choix.setDefaultFlag(element.isDefault());
				
				HypervisorDao.savePlaylist(this.getBDD(), choix, Integer.parseInt(valNum));
				
				return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage()); //$NON-NLS-1$
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
		}
		/** POST Modifier une zone audio **/
		else if ("updateAudioPlayerArea".equals(command))
		{
			String jsonString = form.getFirstValue("area", "");
			
			if ("".equals(jsonString))
			{
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
			
			try
			{
				/** Objet Plugin **/
				Type t_zone = new AudioPlayerAreaTypeToken(this).getType();
				// The JSON is first decoded into the plugin type, then converted to the TMS
				// AudioArea before the database update.
				AudioPlayerArea plugin_zone = new Gson().fromJson(jsonString, t_zone);
				
				/** Objet TMS **/
				AudioArea zone = new AudioArea(plugin_zone);
				
				HypervisorDao.updateZonePlaylist(this.getBDD(), zone);
				
				return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
			}
			catch (Exception e)
			{
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage()); //$NON-NLS-1$
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
		}
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
	}
	
	/**
	 * Puts each player into exactly one of three counts. An unreachable player is unconnected, and
	 * a reachable one is muted or not muted. An exception from the connect probe or the mute query
	 * counts the player as unconnected, is reported through showError, and the loop continues.
	 * Example: three players, one down, one muted, one whose isMuted throws, gives unconnected 2,
	 * muted 1, not muted 0.
	 */
	private AudioPlayerAreaStatus getAudioPlayerAreaStatus(AudioArea zone)
	{
		int connectedAndMuted = 0;
		int connectedAndNotMuted = 0;
		int unconnected = 0;
		
		Iterator<AudioPlayer> iterPlayers = zone.getPlayers().iterator();
		while (iterPlayers.hasNext())
		{
			
			AudioPlayer player = iterPlayers.next();
			
			try
			{
				boolean connected = false;
				connected = NetUtils.tryConnect(player.getAddress(), 80, 1500);
				if (!connected)
				{
					unconnected++;
				}
				else
				{
					boolean muted = false;
					// The mute query runs only after the port-80 probe succeeds, so unreachable
					// players are never queried.
					muted = HypervisorDao.isMuted(player.getXbmcPassword(), player.getXbmcLogin(), player.getAddress());
					if (muted)
					{
						connectedAndMuted++;
					}
					else
					{
						connectedAndNotMuted++;
					}
				}
			}
			catch (Exception e)
			{
				unconnected++;
				HypervisorDao.showError(e, this.getMainTMS());
			}
		}
		
		// The constructor takes the counts in the order unconnected, muted, not muted. That order
		// differs from the order the local variables are declared in.
		AudioPlayerAreaStatus status = new AudioPlayerAreaStatus(unconnected, connectedAndMuted, connectedAndNotMuted);
		return status;
	}
}
