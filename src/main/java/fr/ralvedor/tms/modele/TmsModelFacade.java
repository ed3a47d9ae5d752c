/*
 * Holds the settings of the current account and site in plain fields, read and written through
 * accessors, and forwards almost every query or update to the database of the MainTMS given to
 * setTms, either directly or through static DAO helpers. The constructor fills only the login, so
 * setTms must run before any method that calls tms.getDatabase(); until then such calls throw
 * NullPointerException. Signage layouts, displays and media files go to static TmsServerClient
 * methods instead, and image downloads go straight over URLConnection. A few methods build their
 * answer here by filtering what the database returns, and the display properties are cached after
 * their first load.
 */
package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Facade du package modele : donne acces aux operations courantes sur les
 * salles, playlists, compositions et autres entites du TMS en deleguant a la
 * base de donnees de <code>MainTMS</code> et a ses daos specialises.
 * <p>
 * Porte aussi les informations du compte et du site courants.
 * </p>
 */
public class TmsModelFacade
{
	/**
	 * Set by the constructor and replaceable through setLogin; within this class only getLogin
	 * reads it.
	 */
	private String login;
	private String name;
	private String code;
	private ImageIcon icon;
	private byte[] imageBytes;
	private String label;
	private String description;
	private int duration;
	private String sortKey;
	private String contactName;
	private String unit;
	private String address;

	private boolean active;
	private String serialNumber;
	private int number;
	private String hostName;
	private String ftpPath;
	private String kdmPath;
	private String sourceCode;
	private String remark;
	private String region;
	private String version;
	private boolean online;
	private String tmsTitle;
	private String tmsSubtitle;
	/**
	 * Supplies the database for nearly every method, plus the current room and the room or library
	 * lookups used by the display zone and KDM methods.
	 */
	private MainTMS tms;
	private boolean authenticated;
	private Date lastDate;
	/**
	 * Exposed as isTicketingImport and setTicketingImport, not under its own name.
	 */
	private boolean flagSent;
	private String mainAddress;
	private String userAddress;
	private int count;
	private String extraCode;
	private String extraLabel;
	/**
	 * Stays null until setComment; getComment turns null into an empty string, so readers of the
	 * getter never see null.
	 */
	private String comment;
	private String notes;
	/**
	 * Exposed through getStartDateValue and setStartDate; getStartDate does not read this field
	 * but queries the database.
	 */
	private Date startDate;
	private Date endDate;
	private boolean flagged;
	/**
	 * Read by getLogReminderInterval and written by setRefreshInterval, the only two members that
	 * touch it.
	 */
	private int priorityLevel;
	/**
	 * Read by isSendLogReminder and written by setLoggingEnabled; disableLogSendReminder clears it
	 * and then persists the whole facade.
	 */
	private boolean sending;
	/**
	 * Kept as given by setLicence; getValidLicence hands it out only while its date has not
	 * passed, and returns null otherwise.
	 */
	private CinemaProviderConfig licence;
	/**
	 * One list behind two pairs of accessors: getItemDetails and setItemDetails with a typed list,
	 * getDestinations and setDestinations with a raw ArrayList, so a list set through one pair is
	 * exactly what the other pair returns.
	 */
	private ArrayList<ItemDetails> itemDetails;
	private boolean loaded;
	private Date lastSentDate;
	/**
	 * Set from the database answer in authenticate, cleared by checkSession after a successful
	 * logout, and also writable with setLoggedIn; isUserManagementActive reports it.
	 */
	private boolean loggedIn;
	/**
	 * Lazy cache for getDisplayProperties, where null means not loaded yet. Nothing in this class
	 * clears it, so it keeps the first loaded list for the life of the facade.
	 */
	private Vector<DisplayProperty> displayProperties = null;
	private String serverAddress;
	private int mode;
	private String ftpHost;
	private String ftpFolder;
	private String mountPath;
	private boolean hasSession;
	private boolean debugMode = false;
	private String lastLogin;
	private String lastError;
	// Export, log database and central TMS settings written by the assistant; ticketing system
	private boolean recipientEnabled;
	private String serverType;
	private String recipient;
	private int mailPort;
	private String password;
	private String folder;
	private boolean organiseByDate;
	private boolean logToDb;
	private String dbHost;
	private int dbPort;
	private String dbUser;
	private String dbPassword;
	private String dbName;
	private boolean tmsCentral;
	private String tmsHost;
	private int tmsPort;
	private String tmsUser;
	private String tmsPassword;
	private String tmsDbName;
	private boolean logAutomatic;
	private int libraryId;
	private boolean importPack;
	private String cinemaId;
	private String cinemaType;
	private String ticketingType;
	private String ticketingAddress;
	private String ticketingLogin;
	private String ticketingPassword;
	private Date lastInventoryDate;
	private String cinemaCity;
	private String cinemaCountry;
	/** First day of the playout reports sent to Weischer, for screens with no report sent yet. */
	private Date weischerStartDate;

	/**
	 * Only login gets a value here; every other field keeps its Java default (null, false or 0),
	 * with debugMode and displayProperties also given those defaults explicitly.
	 */
	public TmsModelFacade(String firstname)
	{
		this.login = firstname;
	}

	/**
	 * Replacing tms later sends every following database call and room or library lookup to the
	 * new instance, but the displayProperties cache loaded from the old one is kept.
	 */
	public void setTms(MainTMS tms)
	{
		this.tms = tms;
	}

	public final String getLogin()
	{
		return login;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getCode()
	{
		return code;
	}

	public final void setCode(String password)
	{
		this.code = password;
	}

	public final ImageIcon getIcon()
	{
		return icon;
	}

	public final void setIcon(ImageIcon icon)
	{
		this.icon = icon;
	}
	
	public final byte[] getImageBytes()
	{
		return imageBytes;
	}

	public final void setImageBytes(byte[] imageBytes)
	{
		this.imageBytes = imageBytes;
	}

	public String getLabel()
	{
		return label;
	}

	public final void setLabel(String identifier)
	{
		this.label = identifier;
	}
	
	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final int getDuration()
	{
		return duration;
	}

	public final void setDuration(int duration)
	{
		this.duration = duration;
	}

	public final String getRemark()
	{
		return remark;
	}

	public final void setRemark(String remark)
	{
		this.remark = remark;
	}
	
	public final String getSourceCode()
	{
		return sourceCode;
	}

	public final void setSourceCode(String externId)
	{
		this.sourceCode = externId;
	}

	public final String getContactName()
	{
		return contactName;
	}

	public final void setContactName(String unit)
	{
		this.contactName = unit;
	}

	public final String getUnit()
	{
		return unit;
	}

	public final void setUnit(String unit)
	{
		this.unit = unit;
	}

	public final String getSortKey()
	{
		return sortKey;
	}

	public final void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}

	public final String getCinemaCity()
	{
		return cinemaCity;
	}

	public final void setCinemaCity(String cinemaCity)
	{
		this.cinemaCity = cinemaCity;
	}

	public final String getCinemaCountry()
	{
		return cinemaCountry;
	}

	public final void setCinemaCountry(String cinemaCountry)
	{
		this.cinemaCountry = cinemaCountry;
	}

	public final String getAddress()
	{
		return address;
	}

	public final void setAddress(String address)
	{
		this.address = address;
	}

	public final boolean isActive()
	{
		return active;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public final int getNumber()
	{
		return number;
	}

	public final void setNumber(int number)
	{
		this.number = number;
	}

	public final String getSerialNumber()
	{
		return serialNumber;
	}

	public final void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public final String getFtpPath()
	{
		return ftpPath;
	}

	public final void setFtpPath(String host)
	{
		this.ftpPath = host;
	}

	public final String getKdmPath()
	{
		return kdmPath;
	}

	public final void setKdmPath(String kdmPath)
	{
		this.kdmPath = kdmPath;
	}

	public final String getHostName()
	{
		return hostName;
	}

	public final void setHostName(String username)
	{
		this.hostName = username;
	}

	public final String getRegion()
	{
		return region;
	}

	public final void setRegion(String region)
	{
		this.region = region;
	}

	public String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}

	public boolean isOnline()
	{
		return online;
	}

	public final void setOnline(boolean sendMesures)
	{
		this.online = sendMesures;
	}

	public final boolean isAuthenticated()
	{
		return authenticated;
	}

	public final void setAuthenticated(boolean authenticated)
	{
		this.authenticated = authenticated;
	}

	public final Date getLastDate()
	{
		return lastDate;
	}

	public final void setLastDate(Date lastDate)
	{
		this.lastDate = lastDate;
	}

	public boolean isUserManagementActive()
	{
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn)
	{
		this.loggedIn = loggedIn;
	}

	/**
	 * Returns null until setName has been called; string concatenation with the facade then yields
	 * the text null rather than a label.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	// -------------------------------------------------------------------------
	//
	// SALLES
	//
	// -------------------------------------------------------------------------

	public ArrayList<Salle> getDevices()
	{
		return tms.getDatabase().loadSalles();
	}

	// -------------------------------------------------------------------------
	//
	// LIBRARIES
	//
	// -------------------------------------------------------------------------

	public ArrayList<ServerConfig> getSessions()
	{
		return tms.getDatabase().loadCplList();
	}

	// -------------------------------------------------------------------------
	//
	// SYNCHRONISATION
	//
	// -------------------------------------------------------------------------

	public Date getStartDate()
	{
		// Unlike getStartDateValue, which returns the startDate field, this reads the last
		// interrogation date from the database on each call.
		return HypervisorDao.loadLastInterrogationDate(tms.getDatabase());
	}

	public Vector<String> getVersionNotes()
	{
		return GenericPackDao.listAgeMinimums(tms.getDatabase());
	}

	// -------------------------------------------------------------------------
	//
	// MACROS
	//
	// -------------------------------------------------------------------------

	public Vector<MacroBinding> getMacros()
	{
		return MacroTriggerStore.selectMacros(tms.getDatabase(), null);
	}
	
	public HashMap<String, Vector<MacroBinding>> getMacrosByGroup()
	{
		return MacroTriggerStore.selectMacrosByRoom(tms.getDatabase(), null);
	}
	
	// -------------------------------------------------------------------------
	//
	// TRIGGERS
	//
	// -------------------------------------------------------------------------

	public Vector<Assignment> getTriggers()
	{
		return MacroTriggerStore.selectTriggers(tms.getDatabase(), null);
	}

	// -------------------------------------------------------------------------
	//
	// PLAYABLE CONTENTS
	//
	// -------------------------------------------------------------------------

	public Vector<ContentCode> getTags(boolean allWpS, boolean runningContent)
	{
		return GenericPackDao.listCategories(tms.getDatabase(), allWpS, runningContent);
	}

	// -------------------------------------------------------------------------
	//
	// COMPOSITIONS
	//
	// -------------------------------------------------------------------------

	public ShowInfo2 findPlaylist(String code)
	{
		return tms.getDatabase().loadPlaylist(code);
	}

	public Vector<ChannelItem> getSplsSorted(boolean flaggedOnly, boolean diveOnly, boolean unused)
	{
		return tms.getDatabase().listPlaylists(flaggedOnly, unused);
	}

	public Vector<ChannelItem> getSplsAfterRefresh(boolean flaggedOnly)
	{
		return tms.getDatabase().loadChannels();
	}
	
	/**
	 * getSpls calls the same PlaylistDao method, with a null code, when no repository is given and
	 * nonSecure is set.
	 */
	public Vector<ChannelItem> getSplsByScreen(String exhibitCode)
	{
		return PlaylistDao.findPlaylistsForRoom(tms.getDatabase(), exhibitCode);
	}
	
	public Vector<ChannelItem> getSplsFromSecondary(boolean unused)
	{
		return PlaylistDao.listModelPlaylists(tms.getDatabase());
	}
	
	/**
	 * Renvoie les cpls de la salle ou de la librairie donnee ; sans cible,
	 * celles de toutes les salles ou de toutes les librairies, ou tout
	 * l'inventaire si aucun filtre n'est demande.
	 */
	public Vector<Composition2> getCplsFor(ServerTarget liblOrRm, boolean appliedProtection, boolean ackRequired)
	{
		Vector<Composition2> cpls = new Vector<Composition2>();
		
		// Only the call with no target and both flags false returns the full inventory;
		// getRootElements and getPlayerScreens call it in exactly this form.
		if(liblOrRm == null && appliedProtection == false && ackRequired == false)
			return tms.getDatabase().loadAllCompositions();
		
		// With no target the flags choose the scope: appliedProtection true gives the cpls found
		// in any room whatever ackRequired is; otherwise ackRequired is true here and the cpls in
		// any library are returned. For example (null, true, true) gives the room list and (null,
		// false, true) the library list.
		if (liblOrRm == null)
		{
			if (appliedProtection)
				cpls = CplDao.loadCplsInAnySalle(tms.getDatabase());
			else
				cpls = CplDao.loadCplsInAnyLibrairie(tms.getDatabase());
		}
		else
		{
			// With a target the flags are not consulted: a Salle is searched as a room and any
			// other ServerTarget as a library, both by their getName2 value.
			if (liblOrRm instanceof Salle)
				cpls = CplDao.loadCplsBySalle(tms.getDatabase(), liblOrRm.getName2());
			else
				cpls = CplDao.loadCplsByLibrairie(tms.getDatabase(), liblOrRm.getName2());
		}
		return cpls;
	}

	/**
	 * Renvoie les playlists de la salle ou de la librairie donnee ; sans
	 * cible, celles de toutes les salles ou de toutes les librairies selon le
	 * filtre demande.
	 */
	public Vector<ChannelItem> getSpls(ServerTarget repository, boolean nonSecure, boolean secure)
	{
		Vector<ChannelItem> list = new Vector<ChannelItem>();
		
		// No repository and no flag gives every playlist, read with both listPlaylists filters set
		// to false.
		if(repository == null && nonSecure == false && secure == false)
		{
			list = tms.getDatabase().listPlaylists(false, false);
		}
		else
		{
			if (repository == null)
			{
				// nonSecure is tested first, so (null, true, true) gives the room playlists, and
				// secure only matters when nonSecure is false.
				if(nonSecure)
				{
					list = PlaylistDao.findPlaylistsForRoom(tms.getDatabase(), null);
				}
				else if (secure)
				{
					list = PlaylistDao.listNonPacksForLibrary(tms.getDatabase(), null);
				}
			}
			else
			{
				// Any target that is not a Salle is cast to ServerConfig, so another ServerTarget
				// type would throw ClassCastException; once a target is given the two flags play
				// no part.
				if (repository instanceof Salle)
					list = PlaylistDao.findPlaylistsForRoom(tms.getDatabase(), ((Salle)repository).getName2());
				else 
					list = PlaylistDao.listNonPacksForLibrary(tms.getDatabase(), (ServerConfig) repository);
			}
		}
		return list;
	}
	
	/**
	 * Renvoie les packs d'une librairie (aucun pour une salle), ou de toutes
	 * les librairies si aucune cible n'est donnee.
	 */
	public Vector<ChannelItem> getPacks(ServerTarget storeOrRoom, boolean appliedProtection, boolean ackRequired)
	{
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		
		// No target and both flags false gives loadChannels, the same call getSplsAfterRefresh
		// makes.
		if(storeOrRoom == null && appliedProtection == false && ackRequired == false)
		{
			vector = tms.getDatabase().loadChannels();
		}
		else
		{
			if (storeOrRoom == null)
			{
				// Without a target only ackRequired leads to a query; appliedProtection alone, as
				// in (null, true, false), leaves the empty vector created above and returns it.
				if (ackRequired)
				{
					vector = PlaylistDao.listPacksForLibrary(tms.getDatabase(), null);
				}
			}
			else
			{
				// A Salle always gets a new empty vector without any query; any other target must
				// be a ServerConfig or the cast throws ClassCastException.
				if (storeOrRoom instanceof Salle)
					vector = new Vector<ChannelItem>();
				else 
					vector = PlaylistDao.listPacksForLibrary(tms.getDatabase(), (ServerConfig) storeOrRoom);
			}
		}
		return vector;
	}
	
	// -------------------------------------------------------------------------
	//
	// SALLES
	//
	// -------------------------------------------------------------------------
	
	public ArrayList<ItemGroup> listKdmsFor(ServerTarget liblOrRm)
	{
		return tms.getDatabase().loadKdms(liblOrRm);
	}
	
	public final ArrayList<ItemDetails> getItemDetails()
	{
		return itemDetails;
	}

	public final void setItemDetails(ArrayList<ItemDetails> itemDetails)
	{
		this.itemDetails = itemDetails;
	}
	
	public ArrayList<ContentList2> getPlaylists()
	{
		return tms.getDatabase().loadSchedules();
	}
	
	public ArrayList<ContentList2> getCplsForScreen(Salle salle)
	{
		return tms.getDatabase().loadSalleSchedules(salle);
	}

	// -------------------------------------------------------------------------
	//
	// COMPOSITION
	//
	// -------------------------------------------------------------------------

	public Composition2 getCpl(EncodedText showInfo)
	{
		return tms.getDatabase().getComposition(showInfo);
	}
	
	public ArrayList<Salle> getScreensForCpl(EncodedText showName)
	{
		return tms.getDatabase().getSallesForCpl(showName);
	}

	public ArrayList<ServerConfig> getCplResources(EncodedText showInfo)
	{
		return tms.getDatabase().loadCplsByCpl(showInfo);
	}

	
	// -------------------------------------------------------------------------
	//
	// PLAYLIST
	//
	// -------------------------------------------------------------------------

	public ArrayList<String> getSplIdsWithPack(BinaryValue bv)
	{
		return PlaylistDao.findPlaylistIdsInPack(tms.getDatabase(), bv);
	}
	
	public ArrayList<Salle> getScreensForSpl(BinaryValue packKey)
	{
		return tms.getDatabase().loadSallesByKey(packKey);
	}
	
	public ArrayList<ServerConfig> getSplResources(BinaryValue key)
	{
		return PlaylistDao.findLibrariesForPlaylist(tms.getDatabase(), null, key);
	}

	public String getInventoryValue(ServerTarget liblOrRm, EncodedText file)
	{
		return ScheduleDao.findCplPath(tms.getDatabase(), liblOrRm, file);
	}
	
	public String getSplTitle(BinaryValue key)
	{
		return PlaylistDao.findPlaylistName(tms.getDatabase(), key);
	}
	
	public ArrayList<String> getSplTitlesWithPack(BinaryValue key)
	{
		return PlaylistDao.findPlaylistNamesInPack(tms.getDatabase(), key);
	}
	
	public ArrayList<String> getSplTitlesWithCpl(EncodedText file)
	{
		return PlaylistDao.findPlaylistNamesForContent(tms.getDatabase(), file);
	}
	
	public String getSplGroupName(ServerConfig lib, BinaryValue key)
	{
		return PlaylistDao.findLibraryFolder(tms.getDatabase(), lib, key);
	}

	public Vector<ChannelItem> getSplsForScreen(Salle salle)
	{
		return PlaylistDao.findGenericPlaylistsForRoom(tms.getDatabase(), salle);
	}
	
	public Vector<ChannelItem> getPlaylistsForCpl(EncodedText file)
	{
		return PlaylistDao.findPlaylistsForContent(tms.getDatabase(), file);
	}
	
	// -------------------------------------------------------------------------
	//
	// RECHERCHE
	//
	// -------------------------------------------------------------------------
	
	public ArrayList<BinaryValue> getChildSplIdsByScreen(BinaryValue bv, Salle room, boolean dcp)
	{
		return tms.getDatabase().loadKeysForSalle(bv, room, dcp);
	}
	
	public ArrayList<BinaryValue> getChildSplIds(BinaryValue bv)
	{
		return PlaylistDao.getChildSplIds(tms.getDatabase(), bv);
	}

	// -------------------------------------------------------------------------
	//
	// FILTRES
	//
	// -------------------------------------------------------------------------
	
	public boolean deleteSplByTitle(String title)
	{
		return tms.getDatabase().deletePlaylist(title);
	}	
	
	// -------------------------------------------------------------------------
	//
	// LIBRARY
	//
	// -------------------------------------------------------------------------

	public void deleteSplLibrary(ServerConfig library, String path)
	{
		try
		{
			library.deleteRemoteFile(path);
		}
		catch (Exception e)
		{
			// A failure is reported through showError and not rethrown, so the caller cannot tell
			// whether the file was deleted.
			HypervisorDao.showError(e, null);
		}
	}

	
	// -------------------------------------------------------------------------
	//
	// LINKS
	//
	// -------------------------------------------------------------------------

	public void deleteSplById(BinaryValue source)
	{
		PlaylistDao.deletePlaylistCascade(tms.getDatabase(), null, source);
	}

	/**
	 * Uses getSallesForPackage on the database, whereas getScreensForSpl asks loadSallesByKey; the
	 * two are separate queries.
	 */
	public ArrayList<Salle> getScreensForSpl2(BinaryValue source)
	{
		return tms.getDatabase().getSallesForPackage(source);
	}

	public void deleteGenericSplByScreen(BinaryValue source, Salle target)
	{
		PlaylistDao.deleteGenericInventory(tms.getDatabase(), source, target);
	}

	public boolean isParentPresentInServer(BinaryValue sourceKey, Salle target)
	{
		return PlaylistDao.isPresentOnServer(tms.getDatabase(), sourceKey, target);
	}

	public void deleteSplInventory(BinaryValue sourceKey, Salle target)
	{
		PlaylistDao.removeRoomFromPlaylist(tms.getDatabase(), null, sourceKey, target);
	}
	
	public BinaryValue getSplParent(BinaryValue source)
	{
		return PlaylistDao.findGenericParentId(tms.getDatabase(), null, source);
	}

	public void deleteCplInventory(EncodedText file, Salle salle)
	{
		tms.getDatabase().deleteInventory(file, salle);
	}

	public void deleteCplLibraryInventory(EncodedText file, ServerConfig library)
	{
		tms.getDatabase().deleteCplFromLibrary(file, library);
	}

	/**
	 * Unlike deleteSplLibrary, nothing here catches what purgeAssets throws, so it reaches the
	 * caller; library must not be null.
	 */
	public void deleteCplLibrary(ServerConfig library, String folder)
	{
		library.purgeAssets(folder);
	}

	public void addSplToScreen(BinaryValue source, Salle salle)
	{
		PlaylistDao.addPlaylistToSalle(tms.getDatabase(), source, salle);
	}
	
	public void addChildSplToScreen(BinaryValue source, BinaryValue destination, Salle target)
	{
		PlaylistDao.setPlaylistLinks(tms.getDatabase(), source, destination, target);
	}
	
	public void setParentPresentOnScreen(BinaryValue source, boolean forcedValue, Salle salle)
	{
		PlaylistDao.setParentPresentInServer(tms.getDatabase(), source, forcedValue, salle);
	}
	
	/**
	 * Goes through findChildPlaylists with a null second argument, while getChildSplIds calls
	 * PlaylistDao.getChildSplIds; the two are separate queries.
	 */
	public ArrayList<BinaryValue> getChildSplIds2(BinaryValue source)
	{
		return PlaylistDao.findChildPlaylists(tms.getDatabase(), null, source);
	}
	
	public long getSplDuration(BinaryValue source)
	{
		return PlaylistDao.computePackSize(tms.getDatabase(), source);
	}
	
	public ContentCode getTag(String key)
	{
		// The errorCode key never reaches the database: it gets a new ContentCode built from
		// errorCode, the localised intermission label and true, so two such calls return distinct
		// objects. A null key fails the equals test and goes on to findCategory.
		if(ContentCode.errorCode.equals(key))
			return new ContentCode(ContentCode.errorCode, Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE"), true);
		else
			return GenericPackDao.findCategory(tms.getDatabase(), null, key);
	}
	
	public Vector<Composition2> getRootElements()
	{
		// The root compositions are the features (kind 1) in the whole inventory.
		Vector<Composition2> compositions = new Vector<Composition2>();
		// getCplsFor(null, false, false) takes the full-inventory branch, so each call reads every
		// composition and filters it here; getDetails() must not be null for any of them.
		for (Composition2 composition : getCplsFor(null, false, false))
		{
			if (composition.getDetails().getKind() == 1)
				compositions.add(composition);
		}
		return compositions;
	}

	// -------------------------------------------------------------------------
	//
	// GESTION
	//
	// -------------------------------------------------------------------------

	public final String getLastLogin()
	{
		return lastLogin;
	}

	public final void setLastLogin(String login)
	{
		this.lastLogin = login;
	}

	// -------------------------------------------------------------------------
	//
	// MACROS
	//
	// -------------------------------------------------------------------------
	
	public void renameMacro(MacroBinding source, MacroBinding target)
	{
		MacroTriggerStore.updateMacroLighting(tms.getDatabase(), source, target);
	}

	// -------------------------------------------------------------------------
	//
	// PLAYLISTS
	//
	// -------------------------------------------------------------------------

	public void savePlaylist(String name, String title, ShowInfo2 show, String editor, byte packType, boolean plitSoon)
	{
		tms.getDatabase().insertPlaylist(name, title, show, editor, packType, true);
	}

	public boolean isSplOnScreen(BinaryValue packKey, ServerTarget target)
	{
		return PlaylistDao.hasInventory(tms.getDatabase(), packKey, target);
	}

	public Vector<String> getPackNames(String videoFormat)
	{
		// Names of the packs whose ticket data carries this video format code.
		Vector<String> names = new Vector<String>();
		// getPacks(null, false, false) is the loadChannels path, so every channel item is scanned
		// on each call.
		for (ChannelItem item : getPacks(null, false, false))
		{
			TicketData data = item.getPanel();
			// Items without ticket data are skipped; a null videoFormat matches nothing because
			// equals(null) is false, but ticket data whose code is null would throw
			// NullPointerException here.
			if (data != null && data.getCode().equals(videoFormat))
				names.add(item.getName());
		}
		return names;
	}

	public Vector<String> getAvailableDcpNames(ContentCode contentCode, int first, boolean flag, String filter, Date from, Date to,
			int second, ArrayList<String> values)
	{
		return tms.getDatabase().loadContentCodeValues(contentCode, first, flag, filter, from, to, second, values);
	}

	public String getNameFor(EncodedText file)
	{
		return tms.getDatabase().loadCompositionLabel(file);
	}

	public ServerTarget selectInventoryTarget(EncodedText file, ServerTarget source, boolean flag, ServerTarget other)
	{
		return tms.getDatabase().findTarget(file, source, flag, other);
	}

	public ArrayList<Composition2> listBlacks()
	{
		return RoomDao.getBlackList(tms.getDatabase());
	}

	public Date getLastTimePlayedCpl(EncodedText file, Salle salle)
	{
		return CplDao.getLastUsedDate(tms.getDatabase(), file, salle);
	}

	public Date getLastTimePlayedSpl(BinaryValue key, Salle salle)
	{
		return PlaylistDao.findLastUsed(tms.getDatabase(), null, key, salle);
	}

	public void deleteCplFromLibrary(EncodedText file, ServerConfig library, String path)
	{
		PlaylistDao.removeInventory(tms.getDatabase(), file, library, path);
	}

	public void deleteSplFromLibrary(BinaryValue key, ServerConfig library)
	{
		PlaylistDao.removeLibraryPlaylist(tms.getDatabase(), key, library);
	}

	public ShowInfo2 getSplContent(String code, ArrayList<ServerTarget> targets)
	{
		return tms.getDatabase().loadPlaylistFor(code, targets);
	}

	public ArrayList<ContentList2> getLibraryInventory(ServerConfig library)
	{
		return CplDao.loadInventoryByLibrairie(tms.getDatabase(), library);
	}

	public void addTicketing(String value, EncodedText file)
	{
		// Unlike addSplTicketing, there is no null check: value and file go to the database
		// exactly as given.
		HypervisorDao.saveCompositionValue(tms.getDatabase(), value, file);
	}

	public HashMap<String, EncodedText> getCplTicketings()
	{
		return HypervisorDao.loadCompositionMap(tms.getDatabase());
	}

	public ArrayList<ServerConfig> getCplLibraries(EncodedText file)
	{
		return PlaylistDao.findLibrariesForComposition(tms.getDatabase(), file);
	}

	public Vector<Composition2> getCplsByLibraryId(String libraryName)
	{
		return CplDao.loadCplsByLibrairie(tms.getDatabase(), libraryName);
	}

	public Vector<Composition2> getCplsByScreenId(String salleName)
	{
		return CplDao.loadCplsBySalle(tms.getDatabase(), salleName);
	}

	public ArrayList<EncodedText> getCommonCpls()
	{
		// The cpls present in the inventory of every screen.
		ArrayList<EncodedText> commonCpls = new ArrayList<EncodedText>();
		ArrayList<ContentList2> contentLists = new ArrayList<ContentList2>();
		for (ContentList2 contentList : getPlaylists())
		{
			// Only lists tied to a room, with a non-null getCodeSalle, take part; the others are
			// left out of the intersection.
			if (contentList.getCodeSalle() != null)
				contentLists.add(contentList);
		}
		// With no room list the result is empty; with a single one, every composition of that list
		// counts as common.
		if (!contentLists.isEmpty())
		{
			// The first room list is the reference: each of its compositions is kept only if
			// contains, and so equals, finds it in every other list. For lists {a, b} and {b, c}
			// only b survives; a composition listed twice in the first list is added twice.
			for (Composition2 composition : contentLists.get(0).getCompositions())
			{
				boolean common = true;
				for (int i = 1; i < contentLists.size(); i++)
				{
					if (!contentLists.get(i).getCompositions().contains(composition))
					{
						common = false;
						break;
					}
				}
				// The owner of the composition, an EncodedText, is collected rather than the
				// composition itself.
				if (common)
					commonCpls.add(composition.getOwner());
			}
		}
		return commonCpls;
	}

	public ContributionData getCplContributionInfos(EncodedText file)
	{
		// A content whose contributions were never saved has blank ones (no date, no distributor).
		ContributionData contribution = HypervisorDao.getCplRelease(tms.getDatabase(), file);
		// The fallback is a new object built on each call and is not saved by this method, so null
		// is never returned.
		return contribution != null ? contribution : new ContributionData(null, null, false, false, null);
	}

	public Vector<Vector> getDistributorWeekInfos(EncodedText file, Distributor2 distributor)
	{
		return HypervisorDao.getContributions(tms.getDatabase(), file, distributor);
	}

	public Vector<Distributor2> getDistributors()
	{
		return HypervisorDao.getDistributors(tms.getDatabase());
	}

	// Les dates et le second texte ne sont pas transmis a la recherche
	public Vector<Vector> getLogs(String key, Date from, Date to, String filter)
	{
		return tms.getDatabase().loadLogs(key, null, null, null);
	}

	public void saveDistributorContribs(Distributor2 distributor, Vector<Vector> rows)
	{
		tms.getDatabase().saveContributions(distributor, rows);
	}

	public Distributor2 saveDistributor(String name)
	{
		return HypervisorDao.insertDistributor(tms.getDatabase(), name);
	}

	public void deleteDistributor(Distributor2 distributor)
	{
		HypervisorDao.deleteDistributor(tms.getDatabase(), distributor);
	}

	public Vector<String> getCplsByDistributor(Distributor2 distributor)
	{
		return HypervisorDao.getCplTitlesByDistributor(tms.getDatabase(), distributor);
	}

	public void saveCplContributions(EncodedText file, ContributionData contribution, Vector<Vector> rows)
	{
		tms.getDatabase().saveCplPacks(file, contribution, rows);
	}

	public Vector<Composition2> getCpls()
	{
		return LogExporter.listCpls(tms.getDatabase());
	}

	public SiteClient getCatalog()
	{
		return HypervisorDao.loadSiteClient(tms.getDatabase());
	}

	public void updateCplInventory(EncodedText file, ServerTarget target, String value, boolean flag)
	{
		tms.getDatabase().updateCompositionTarget(file, target, value, flag);
	}

	public long getCinemaTime()
	{
		// The minimum black duration of an intermission, read from the settings, so it does not
		// depend on tms having been set.
		return ConfigSettings.getBlackEntracteMin();
	}

	public String getCinemaName()
	{
		return ConfigSettings.getLogsFolder();
	}

	public ArrayList<Salle> getScreensOfKdm(LabelValue kdm)
	{
		// The screens whose KDM inventory holds this KDM.
		ArrayList<Salle> salles = new ArrayList<Salle>();
		// listKdmsFor(null) loads every KDM group; a group's title is used as a room serial and
		// resolved through tms.findRoomBySerial.
		for (ItemGroup group : listKdmsFor(null))
		{
			if (group.getTitle() != null && containsKdm(group, kdm))
			{
				Salle salle = tms.findRoomBySerial(group.getTitle());
				// Titles with no matching room are skipped; two groups with the same title that
				// both hold the KDM add the same room twice.
				if (salle != null)
					salles.add(salle);
			}
		}
		return salles;
	}

	/**
	 * Matches by comparing the toString() of each request label with that of kdm, so two distinct
	 * objects with the same text count as the same KDM. Requests without a label are skipped, the
	 * first match returns at once, and kdm must not be null.
	 */
	private static boolean containsKdm(ItemGroup group, LabelValue kdm)
	{
		for (ScheduleRequest request : group.getItems())
		{
			if (request.getLabel() != null && request.getLabel().toString().equals(kdm.toString()))
				return true;
		}
		return false;
	}

	public ArrayList<ServerConfig> getCplsOfKdm(LabelValue kdm)
	{
		// The libraries whose KDM inventory holds this KDM.
		ArrayList<ServerConfig> libraries = new ArrayList<ServerConfig>();
		for (ItemGroup group : listKdmsFor(null))
		{
			// The subtitle, not the title, names the library, resolved through
			// tms.findServerConfig; names with no library are skipped, and the same library can be
			// added more than once.
			if (group.getSubtitle() != null && containsKdm(group, kdm))
			{
				ServerConfig library = tms.findServerConfig(group.getSubtitle());
				if (library != null)
					libraries.add(library);
			}
		}
		return libraries;
	}

	public ArrayList<Salle> getDisconnectedScreens(boolean unused)
	{
		return RoomDao.loadRooms(tms.getDatabase(), null, Boolean.TRUE, true);
	}

	public void archiveCpl(boolean archive, EncodedText cplId)
	{
		CplDao.updateArchive(tms.getDatabase(), archive, cplId);
	}

	public void archiveCplWithNote(boolean archive, String note, EncodedText cplId)
	{
		CplDao.updateArchiveAndNote(tms.getDatabase(), archive, note, cplId);
	}
	
	public void saveSplNote(String extra, BinaryValue key)
	{
		PlaylistDao.saveNote(tms.getDatabase(), extra, key);
	}

	public ScheduleRequest findKdmById(LabelValue kdm)
	{
		return ScheduleDao.findKdm(tms.getDatabase(), kdm);
	}

	public void deleteKdm(String value, ServerTarget target)
	{
		ScheduleDao.deleteKdm(tms.getDatabase(), null, value, target);
	}

	public String getKdmValue(LabelValue kdm, ServerConfig library)
	{
		return ScheduleDao.findKdmPath(tms.getDatabase(), kdm, library);
	}

	public boolean isSplEncrypted(BinaryValue key)
	{
		return PlaylistDao.hasEncryptedContent(tms.getDatabase(), key);
	}

	public void addSplToLibrary(BinaryValue key, ServerConfig library, String folder)
	{
		PlaylistDao.addSplLibraryInventory(tms.getDatabase(), key, library, folder);
	}

	public void saveKdm(ServerConfig library, String first, String second, Date from, Date to, String third,
			String fourth, String fifth)
	{
		tms.getDatabase().saveKdm(library, first, second, from, to, third, fourth, fifth, false);
	}

	public void saveCplNote(String value, EncodedText file)
	{
		CplDao.updateNote(tms.getDatabase(), value, file);
	}

	public void deleteCplFromLibrary(ServerConfig library, String value, EncodedText file)
	{
		HypervisorDao.attachComposition(library, value, file, tms.getDatabase());
	}

	public final String getMainAddress()
	{
		return mainAddress;
	}

	public final void setMainAddress(String mainAddress)
	{
		this.mainAddress = mainAddress;
	}

	public final String getUserAddress()
	{
		return userAddress;
	}

	public final void setUserAddress(String userAddress)
	{
		this.userAddress = userAddress;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final String getExtraCode()
	{
		return extraCode;
	}

	public final void setExtraCode(String extraCode)
	{
		this.extraCode = extraCode;
	}

	public final String getExtraLabel()
	{
		return extraLabel;
	}

	public final void setExtraLabel(String extraLabel)
	{
		this.extraLabel = extraLabel;
	}

	public final String getComment()
	{
		// An empty string stored through setComment comes back unchanged, so callers cannot tell
		// it from a comment never set.
		if (comment == null)
			return "";
		return comment;
	}

	public final void setComment(String comment)
	{
		this.comment = comment;
	}

	public final String getNotes()
	{
		return notes;
	}

	public final void setNotes(String notes)
	{
		this.notes = notes;
	}

	public boolean isTicketingImport()
	{
		return flagSent;
	}

	public final void setTicketingImport(boolean flagSent)
	{
		this.flagSent = flagSent;
	}

	public Date getStartDateValue()
	{
		return startDate;
	}

	public final void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public final Date getEndDate()
	{
		return endDate;
	}

	public final void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	public final boolean isFlagged()
	{
		return flagged;
	}

	public final void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	public WebSettings getWebConfiguration()
	{
		return HypervisorDao.getWebConfiguration(tms.getDatabase());
	}

	// -------------------------------------------------------------------------
	//
	// AFFICHAGE
	//
	// -------------------------------------------------------------------------

	public Vector<MediaInfo> getFilteredMedias(int type, boolean replaceMp3)
	{
		// The media of this type; with replaceMp3, the audio media (type 3) that are not mp3 are left out.
		Vector<MediaInfo> medias = new Vector<MediaInfo>();
		for (MediaInfo media : HypervisorDao.loadCplEntries(tms.getDatabase()))
		{
			// Each call reloads every entry. Because the mp3 test sits inside the type test,
			// replaceMp3 changes nothing unless type is 3: getFilteredMedias(2, true) returns the
			// same media as getFilteredMedias(2, false).
			if (media.getMediaType() == type)
			{
				if (replaceMp3 && media.getMediaType() == 3 && !media.isMp3Audio())
					continue;
				medias.add(media);
			}
		}
		return medias;
	}

	public Vector<Composition2> getMediaSchedules(MediaInfo media)
	{
		return HypervisorDao.loadCpls(tms.getDatabase(), null, media);
	}

	public Vector<ChannelItem> getMediaSlots(MediaInfo media)
	{
		return HypervisorDao.loadPlaylists(tms.getDatabase(), null, media);
	}

	public MediaInfo findMediaById(String key)
	{
		return HypervisorDao.findMediaById(tms.getDatabase(), key);
	}

	public String saveMedia(MediaInfo media)
	{
		// The answer is the key of the saved media.
		return HypervisorDao.saveMedia(tms.getDatabase(), media);
	}

	public Vector<LayoutItem> getMediaLayouts(MediaInfo media)
	{
		return HypervisorDao.loadScreensForContent(tms.getDatabase(), media);
	}

	public void deleteMedias(Vector<MediaInfo> medias)
	{
		// The boolean answer of each deleteMedia is dropped, and an exception from one media stops
		// the loop, leaving the later ones untouched.
		for (MediaInfo media : medias)
		{
			deleteMedia(media);
		}
	}

	public void saveDisplayMessage(String message, MediaInfo media)
	{
		HypervisorDao.saveSignageContentValue(tms.getDatabase(), message, media);
	}

	public MediaInfo getMediaByTicketingId(String ticketingId)
	{
		return HypervisorDao.findSignageContent(tms.getDatabase(), ticketingId);
	}

	public boolean isCinemaDebug()
	{
		return ConfigSettings.isScheduleByFilmStart();
	}

	public boolean isCinemaSecure()
	{
		return ConfigSettings.isDisplayScheduleByFilmStart();
	}

	public ArrayList<TaskModel> retrieveTasks(ArrayList<Salle> salles, Room room)
	{
		return HypervisorDao.loadTaches(tms, tms.getDatabase(), salles, null);
	}

	public ArrayList<Item> fetchPlannedTasks(ArrayList<Salle> salles, Room room)
	{
		// Builds on retrieveTasks: its task list is loaded first and handed, with the same salles
		// and room, to loadEquipementActions.
		return HypervisorDao.loadEquipementActions(tms.getDatabase(), retrieveTasks(salles, room), salles, room);
	}

	public int saveTask(TaskModel task, ArrayList<Frame2> frames)
	{
		return HypervisorDao.saveTache(tms.getDatabase(), task, frames);
	}

	public Room getOutScreens()
	{
		return RoomDao.loadConfiguration(tms.getDatabase());
	}

	public Date getLogsAllOkDate()
	{
		// The minimum last log date from LogExporter, whereas getLastLogDate asks for the maximum.
		return LogExporter.getMinLastLogDate(tms.getDatabase());
	}

	public String getAuditoriumsWithErrorLogs()
	{
		return LogExporter.getRoomsToSync(tms.getDatabase());
	}

	public Date getLastLogDate()
	{
		return LogExporter.getMaxLastLogDate(tms.getDatabase(), null);
	}

	public void wakeDisplayZone(int zone)
	{
		// tms.getCurrentRoom() must not be null. A failure on one display is logged with the zone
		// number and the loop goes on, so every display of the zone gets its attempt; nothing is
		// reported back to the caller.
		for (DisplayZone device : tms.getCurrentRoom().getAfficheursInZone(zone))
		{
			try
			{
				device.openSocket();
			}
			catch (Exception e)
			{
				LogManager.logError(e, "Probl\u00e8me de reveil de la zone afficheur : " + zone);
			}
		}
	}

	public void shutdownDisplayZone(int zone)
	{
		// Same per-display handling as wakeDisplayZone: each failure is logged and the remaining
		// displays are still shut down.
		for (DisplayZone device : tms.getCurrentRoom().getAfficheursInZone(zone))
		{
			try
			{
				device.shutdown();
			}
			catch (Exception e)
			{
				LogManager.logError(e, "Probl\u00e8me d'extinction de la zone afficheur : " + zone);
			}
		}
	}

	public void rebootDisplayZone(int zone)
	{
		// Same pattern for reboot: one display failing neither stops the others nor reaches the
		// caller.
		for (DisplayZone device : tms.getCurrentRoom().getAfficheursInZone(zone))
		{
			try
			{
				device.reboot();
			}
			catch (Exception e)
			{
				LogManager.logError(e, "Probl\u00e8me de reboot de la zone afficheur : " + zone);
			}
		}
	}

	public Vector<String> getLanguageList()
	{
		return HypervisorDao.loadLanguageNames(tms.getDatabase());
	}

	public Vector<String> getFormatList()
	{
		return HypervisorDao.loadFormatNames(tms.getDatabase());
	}

	public Vector<AgeMessage> getRatingCriteriaList()
	{
		return HypervisorDao.loadAgeReplacementCriteria(tms.getDatabase());
	}

	public Vector<String> getRatingList()
	{
		return HypervisorDao.loadAgeNames(tms.getDatabase());
	}

	public void refreshLayouts(Vector<LayoutItem> layouts)
	{
		// The boolean result of each refresh is not collected, and every layout is attempted in turn.
		// Use refreshLayout to learn whether a single layout went through.
		for (LayoutItem layout : layouts)
		{
			TmsServerClient.refreshLayout(layout);
		}
	}

	/**
	 * A media whose showing period starts or ends: the layouts that show it are sent again to the
	 * displays, so that they show it or drop it.
	 */
	public void processMedia(MediaInfo media)
	{
		// The layouts come from the database through getMediaLayouts and are pushed one by one;
		// whether each refresh went through is not returned.
		refreshLayouts(getMediaLayouts(media));
	}

	public boolean refreshLayout(LayoutItem layout)
	{
		return TmsServerClient.refreshLayout(layout);
	}

	public boolean forceRefreshDisplays(String display)
	{
		return TmsServerClient.refreshPlayer(display);
	}

	public String uploadFile(File file, String format)
	{
		// Only the file's path string is sent, so file must not be null; the answer of uploadMedia
		// is returned as is.
		return TmsServerClient.uploadMedia(file.getPath(), format);
	}

	public boolean deleteMedia(MediaInfo media)
	{
		// The media leaves the signage server first, then the media library.
		boolean deleted = TmsServerClient.deleteMediaFiles(media);
		// The database row is removed even when deleted is false, so the answer reports only the
		// server side; media must not be null.
		tms.getDatabase().deleteMediaContent(media.getKey());
		return deleted;
	}

	public byte createLayout(LayoutItem layout)
	{
		return TmsServerClient.createLayout(layout);
	}

	public String createSchedule(String name, DisplayEntry display, Calendar from, Calendar to, long order)
	{
		return TmsServerClient.addSchedule(name, display, from, to, order);
	}

	public boolean deleteLayout(LayoutItem layout)
	{
		return TmsServerClient.deleteLayout(layout);
	}

	public Vector<NamedGroup> getXiboDesignModels()
	{
		return TmsServerClient.getModels2();
	}

	public Vector<LayoutItem> getFixedLayouts()
	{
		return TmsServerClient.getDesigns();
	}

	public Vector<DisplayEntry> getDisplays()
	{
		return TmsServerClient.getDisplays2();
	}

	public Vector<DisplayEntry> getDisplaysWithoutPreview()
	{
		return TmsServerClient.getNonPreviewDisplays();
	}

	public Vector<TimedEntry> getPlanning(Calendar from, Calendar to, DisplayEntry display)
	{
		return TmsServerClient.getSchedules(from, to, display);
	}

	public boolean removeSession(TimedEntry entry)
	{
		return TmsServerClient.deleteSchedule(entry);
	}

	public boolean testConnection()
	{
		return TmsServerClient.isServerReachable();
	}

	public void saveFormatAndLanguageCpl(Composition2 composition)
	{
		HypervisorDao.saveComposition(tms.getDatabase(), composition);
	}

	public void saveFormatAndLanguageSpl(ChannelItem item)
	{
		HypervisorDao.saveChannelItem(tms.getDatabase(), item);
	}

	public void deleteTask(TaskModel task)
	{
		tms.getDatabase().deleteTache(task.getId());
	}

	/**
	 * One of three saveSchedule overloads: this one and the TimedEntry one only write to the
	 * database, while the ScheduleEntry2 one also notifies TaskExecutor.
	 */
	public void saveSchedule(MediaInfo media)
	{
		HypervisorDao.storeSignageContent(tms.getDatabase(), media);
	}

	/**
	 * Enregistre les fichiers media (ba, pa, ga et audio) renseignes sur le
	 * contenu et y place les valeurs obtenues.
	 */
	public MediaInfo completeMediaMd5(MediaInfo media)
	{
		// Each path is handled only when set, and the value from storeMedia overwrites one field:
		// the key path fills studio, the asset path producer, the media path posterMd5 and the
		// media file bitrate. With only a key path set, one row of kind ba is saved and only
		// studio changes. The same media object is returned, changed in place.
		if (media.getKeyPath() != null)
			media.setStudio(storeMedia(media.getKey(), media.getKeyPath(), "ba"));
		if (media.getAssetPath() != null)
			media.setProducer(storeMedia(media.getKey(), media.getAssetPath(), "pa"));
		if (media.getMediaPath() != null)
			media.setPosterMd5(storeMedia(media.getKey(), media.getMediaPath(), "ga"));
		// Media of type 4 keep their audio value unchanged, even when an audio path is given.
		if (media.getMediaFile() != null && media.getMediaType() != 4)
			media.setBitrate(storeMedia(media.getKey(), media.getMediaFile(), "audio"));
		return media;
	}

	/**
	 * The four kinds do the same work: encode the path with TextUtils.base64Encode, save it under
	 * contentId with the kind as label, and return the encoded value. Any other kind saves nothing
	 * and returns the empty string.
	 */
	private String storeMedia(String contentId, String path, String kind)
	{
		String value = "";
		if (kind.equals("ba"))
		{
			value = TextUtils.base64Encode(path);
			HypervisorDao.saveSignageMedia(tms.getDatabase(), contentId, value, "ba");
		}
		else if (kind.equals("pa"))
		{
			value = TextUtils.base64Encode(path);
			HypervisorDao.saveSignageMedia(tms.getDatabase(), contentId, value, "pa");
		}
		else if (kind.equals("ga"))
		{
			value = TextUtils.base64Encode(path);
			HypervisorDao.saveSignageMedia(tms.getDatabase(), contentId, value, "ga");
		}
		else if (kind.equals("audio"))
		{
			value = TextUtils.base64Encode(path);
			HypervisorDao.saveSignageMedia(tms.getDatabase(), contentId, value, "audio");
		}
		return value;
	}

	public Vector<MediaInfo> getMediaInventory(String design, String region)
	{
		return HypervisorDao.loadMediaForDesign(tms.getDatabase(), design, region);
	}

	public void deleteLayout2(LayoutItem layout)
	{
		HypervisorDao.deleteScreen(tms.getDatabase(), null, layout);
	}

	public LayoutItem getLayout(String name)
	{
		return HypervisorDao.loadDesignByName(tms.getDatabase(), name);
	}

	public void addLayout(LayoutItem layout)
	{
		HypervisorDao.insertDesignProperties(tms.getDatabase(), null, layout);
	}

	public void saveLayoutContent(LayoutItem layout, String region, Vector<MediaInfo> medias)
	{
		HypervisorDao.saveScreenContents(tms.getDatabase(), layout, region, medias);
	}

	public void saveLayoutProperties(LayoutItem layout)
	{
		// Same call as addLayout: both go through insertDesignProperties with null as second
		// argument.
		HypervisorDao.insertDesignProperties(tms.getDatabase(), null, layout);
	}

	public Vector<LayoutItem> getLayouts()
	{
		return HypervisorDao.loadScreens(tms.getDatabase());
	}

	public ArrayList<MediaInfo> getScheduledMedia(Calendar from, Calendar to)
	{
		return HypervisorDao.loadSignageContentsBetween(tms.getDatabase(), from, to);
	}

	public void deletePastSchedules()
	{
		HypervisorDao.cleanSignage(tms.getDatabase());
	}

	public void saveSchedules(Vector<TimedEntry> entries)
	{
		tms.getDatabase().saveCOs(entries);
	}

	public void saveSchedule(TimedEntry entry)
	{
		HypervisorDao.saveSignageEvent(tms.getDatabase(), entry);
	}

	public void deleteScheduleDesign(TimedEntry entry)
	{
		HypervisorDao.deleteSignageEvent(tms.getDatabase(), entry);
	}

	public Vector<TimedEntry> getWeeklySchedules(DisplayEntry display)
	{
		return HypervisorDao.loadSignageEvents(tms.getDatabase(), display);
	}

	public Vector<TimedEntry> getChildSchedules(long parent, DisplayEntry display)
	{
		return HypervisorDao.loadSignageEventsFrom(tms.getDatabase(), parent, display);
	}

	public Calendar getLastPlanningDate(long parent, DisplayEntry display)
	{
		return HypervisorDao.loadSignageEventDate(tms.getDatabase(), parent, display);
	}

	public Vector<LayoutItem> getLayoutsByModel(String key)
	{
		return HypervisorDao.loadScreensByGroup(tms.getDatabase(), key);
	}

	public Vector<LayoutItem> getOtherModelLayouts(String key)
	{
		return HypervisorDao.loadScreensByModel(tms.getDatabase(), key);
	}

	public TimedEntry getScheduleInfo(long id)
	{
		return HypervisorDao.loadSession(tms.getDatabase(), null, id);
	}

	public Vector<ScheduleEntry2> getSchedules(ScreenTarget screen, Calendar from, Calendar to, boolean first, boolean second)
	{
		// screen is cast to Salle, so any other ScreenTarget throws ClassCastException; the two
		// flags pass through and the last argument is fixed to false.
		return tms.getDatabase().loadPlanning((Salle) screen, from, to, first, second, false);
	}

	/**
	 * Telecharge le contenu de l'adresse donnee, en authentification basique
	 * si l'adresse porte un utilisateur ; renvoie null en cas d'echec.
	 */
	public static byte[] downloadImage(String address)
	{
		// A null or empty address returns null without opening a connection, the same answer as a
		// failed download, so callers cannot tell the two apart.
		if (address != null && !"".equals(address))
		{
			try
			{
				URL url = new URL(address);
				URLConnection connection = url.openConnection();
				// Both the connect and the read timeout are 5000 ms, so an unreachable or silent
				// host gives up after about five seconds per stage instead of waiting without
				// limit, which is the URLConnection default.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				// When the address carries user info, the user:password part placed before the
				// host, that text is Base64-encoded, with the platform default charset, into an
				// HTTP Basic Authorization header.
				if (url.getUserInfo() != null)
				{
					connection.setRequestProperty("Authorization",
							"Basic " + new String(Base64.encode(url.getUserInfo().getBytes())));
				}
				InputStream inputStream = connection.getInputStream();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				new FileDownloader().copyStream(inputStream, stream, true);
				// The whole body is held in memory before being returned, so the size of the image
				// is bounded only by available memory.
				return stream.toByteArray();
			}
			catch (Exception e)
			{
				// Any exception, whether a malformed address, a timeout or an HTTP error status,
				// is reported through reportError and turns into null.
				HypervisorDao.reportError(e, null, false, null);
				return null;
			}
		}
		return null;
	}

	public ImageIcon getScreenSnapshot(ScreenTarget screen)
	{
		// Returns null for a null screen, an empty image address or a failed download. The image is
		// downloaded again on every call and is not cached.
		if (screen == null)
			return null;
		// screen must be a Salle; its secondary title is used as the image address, so an empty
		// title gives null without any download.
		byte[] bytes = downloadImage(((Salle) screen).getSecondaryTitle());
		if (bytes == null)
			return null;
		return new ImageIcon(bytes);
	}

	public ImageIcon getIpCameraSnapshot(IpCameraModel camera)
	{
		// Returns null for a null camera, an empty image address or a failed download. Nothing is
		// cached, so each call downloads again.
		if (camera == null)
			return null;
		byte[] bytes = downloadImage(camera.getStreamPath());
		if (bytes == null)
			return null;
		return new ImageIcon(bytes);
	}

	public CameraSettings getCamerasConfiguration()
	{
		return HypervisorDao.getCameraIpConfig(tms.getDatabase());
	}

	public ArrayList<IpCameraModel> getIpCameras()
	{
		return HypervisorDao.loadIpCameras(tms.getDatabase());
	}

	public final String getTmsTitle()
	{
		return tmsTitle;
	}

	public final void setTmsTitle(String tmsTitle)
	{
		this.tmsTitle = tmsTitle;
	}

	public final String getTmsSubtitle()
	{
		return tmsSubtitle;
	}

	public final void setTmsSubtitle(String tmsSubtitle)
	{
		this.tmsSubtitle = tmsSubtitle;
	}

	/**
	 * Uses the tms argument for both the database and the lookup, not the field, so it works
	 * before setTms and may target another instance.
	 */
	public ArrayList<KdmEntry> getKdms(MainTMS tms)
	{
		return ScheduleDao.getKdmEntries(tms.getDatabase(), tms);
	}

	public Date getDateLastSend()
	{
		return HypervisorDao.getLastQueryLogDate(tms.getDatabase());
	}

	public int getLogReminderInterval()
	{
		return priorityLevel;
	}

	public void setRefreshInterval(int priorityLevel)
	{
		this.priorityLevel = priorityLevel;
	}

	public boolean isSendLogReminder()
	{
		return sending;
	}

	public void setLoggingEnabled(boolean sending)
	{
		this.sending = sending;
	}

	/**
	 * The user no longer wants the log sending reminder: the choice is kept with the cinema's
	 * settings.
	 */
	public void disableLogSendReminder()
	{
		// The flag is cleared before updateCinema because the facade itself is what gets
		// persisted; the reverse order would save the old value.
		setLoggingEnabled(false);
		HypervisorDao.updateCinema(tms.getDatabase(), this);
	}

	public Date getDateLastCentralizedLogSend()
	{
		// The earliest unsent log date from LogExporter, whereas getDateLastSend reads the last
		// query log date through HypervisorDao.
		return LogExporter.getMinUnsentLogDate(tms.getDatabase());
	}

	public Vector<Choice> getPlaylistMediaByMedia(MediaInfo media)
	{
		// media must not be null; only its key is passed on.
		return HypervisorDao.findPlaylistsByMedia(tms.getDatabase(), media.getKey());
	}

	public Vector<Choice> getPlaylistMediaList(byte type)
	{
		return HypervisorDao.loadPlaylists(tms.getDatabase(), type);
	}

	public Choice getPlaylistMedia(String key)
	{
		return HypervisorDao.loadPlaylist(tms.getDatabase(), key, -1);
	}

	public void savePlaylist(Choice choice, int value)
	{
		HypervisorDao.savePlaylist(tms.getDatabase(), choice, value);
	}

	public boolean deletePlaylist(String key)
	{
		// The answer is true whenever deleteMediaPlaylist returns normally; an exception from it
		// propagates instead of giving false.
		tms.getDatabase().deleteMediaPlaylist(key);
		return true;
	}

	/**
	 * Overload of getSplContent by playlist key through PlaylistDao, while the String overload
	 * asks the database with a code and a list of targets.
	 */
	public ShowInfo2 getSplContent(BinaryValue key)
	{
		return PlaylistDao.loadPlaylistById(tms.getDatabase(), key);
	}

	public Vector<EncodedText> findDestinations(String key, ArrayList<ServerConfig> libraries, EncodedText file)
	{
		return CplDao.loadCplIdsByLibrairiesAndPath(tms.getDatabase(), key, libraries, file);
	}

	public Vector<String> findDestinationNames(String key, ArrayList<ServerConfig> libraries, EncodedText file)
	{
		return CplDao.loadCplTitlesByLibrairiesAndPath(tms.getDatabase(), key, libraries, file);
	}

	public Vector<MediaInfo> getMediasOfType(int zone)
	{
		// replaceMp3 is false, so audio media of every format are kept.
		return getFilteredMedias(zone, false);
	}

	// -------------------------------------------------------------------------
	//
	// LICENCE
	//
	// -------------------------------------------------------------------------

	/** Renvoie la licence si elle n'est pas expiree, sinon null. */
	public CinemaProviderConfig getValidLicence()
	{
		// A date equal to the current instant still counts, since only dates strictly before now
		// are rejected; a missing licence or date gives null. The time is read on every call, so a
		// licence dated today at 18:00 is returned at 17:59 and null at 18:01.
		if (licence != null && licence.getDate() != null
				&& !licence.getDate().before(Calendar.getInstance().getTime()))
			return licence;
		return null;
	}

	public void setLicence(CinemaProviderConfig licence)
	{
		this.licence = licence;
	}

	// -------------------------------------------------------------------------
	//
	// SEANCES
	//
	// -------------------------------------------------------------------------

	public void deleteSchedule(Salle salle, ScheduleEntry2 showing)
	{
		// showing.getSession() must not be null; its text is the key for both the schedule row and
		// its showing data. The listener is notified only after both deletions, so it sees the
		// schedule already gone.
		ScheduleDao.deleteSchedule(tms.getDatabase(), salle, showing.getSession().toString());
		HypervisorDao.deleteShowingData(tms.getDatabase(), showing.getSession().toString());
		TaskExecutor.notifyListener(tms);
	}

	public void saveSchedule(ScheduleEntry2 showing, Salle salle)
	{
		ScheduleDao.insertSchedule(tms.getDatabase(), showing, salle);
		// The refresh window runs from the showing's start to its start plus its duration. The
		// duration is in seconds: a 20:00 start with a duration of 7200 refreshes up to 22:00.
		// getDuration() must not be null. The showing is saved
		// before the refresh so the refreshed period already contains it.
		TaskExecutor.notifyIfInWindow(tms, showing.getDate(),
				new Date(showing.getDate().getTime() + showing.getDuration().longValue() * 1000L));
	}

	/**
	 * No-argument overload giving the playlists PlaylistDao reports as unassigned; the overload
	 * with a screen returns the planning of a room.
	 */
	public Vector<ChannelItem> getSchedules()
	{
		return PlaylistDao.findUnassignedPlaylists(tms.getDatabase());
	}

	public CinegoService getCatalogCinego()
	{
		return HypervisorDao.loadCinegoService(tms.getDatabase());
	}

	public ArrayList<AudioArea> getAudioPlayerAreas()
	{
		return HypervisorDao.loadAudioZones(tms.getDatabase());
	}

	public void saveAudioPlayerArea(AudioArea area)
	{
		HypervisorDao.updateZonePlaylist(tms.getDatabase(), area);
	}

	public Vector<TransitionModel> getTransitionList()
	{
		return TmsServerClient.getTransitions2();
	}

	public ArrayList<PlaylistEntry2> getTicketingPlaylist()
	{
		return ScheduleDao.listPlaylists(tms.getDatabase());
	}

	public void saveTicketingMovieInformation(PlaylistEntry2 entry)
	{
		HypervisorDao.updateTicketingPlaylist(tms.getDatabase(), entry);
	}

	public Vector<PlaylistEntry2> getAssociatedTicketingPlaylist(MediaInfo media)
	{
		// A null media gives an empty vector rather than null.
		if (media == null)
			return new Vector<PlaylistEntry2>();
		return HypervisorDao.loadTicketingPlaylists(tms.getDatabase(), null, media.getKey());
	}

	public void saveAssociatedTicketingMovie(ScheduleEntry2 showing, MediaInfo media, boolean flag)
	{
		// A null media is ignored without any error or log.
		if (media != null)
		{
			tms.getDatabase().saveUnit(showing, media.getKey(), flag);
		}
	}

	public final boolean isLoaded()
	{
		return loaded;
	}

	public final void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public final Date getLastSentDate()
	{
		return lastSentDate;
	}

	public final void setLastSentDate(Date lastSentDate)
	{
		this.lastSentDate = lastSentDate;
	}

	public void setAutomatic()
	{
		HypervisorDao.setRepeatAll(tms.getDatabase());
	}

	public Vector<Composition2> getPlayerScreens()
	{
		// The compositions of kind 7 in the whole inventory.
		Vector<Composition2> compositions = new Vector<Composition2>();
		// Same full-inventory scan as getRootElements, with kind 7 instead of 1; getDetails() must
		// not be null for any composition.
		for (Composition2 composition : getCplsFor(null, false, false))
		{
			if (composition.getDetails().getKind() == 7)
				compositions.add(composition);
		}
		return compositions;
	}

	/** Charge les proprietes au premier appel et en renvoie une copie. */
	public Vector<DisplayProperty> getDisplayProperties()
	{
		// A null answer from loadDisplayProperties leaves the cache null, makes the clone below
		// throw NullPointerException, and a later call tries loading again.
		if (displayProperties == null)
			displayProperties = HypervisorDao.loadDisplayProperties(tms.getDatabase());
		// Vector.clone is shallow: callers may add or remove entries without touching the cache,
		// but the DisplayProperty objects are shared with it. Later database changes are not seen,
		// since the cache is never reloaded here.
		return (Vector) displayProperties.clone();
	}

	public Vector<DisplayProperty> getScheduleDisplayProperties(ScheduleEntry2 showing)
	{
		// A missing showing or session gives null rather than an empty vector, so callers must
		// check the answer.
		if (showing != null && showing.getSession() != null)
			return HypervisorDao.loadDisplayPropertiesForSchedule(tms.getDatabase(), showing.getSession().toString());
		return null;
	}

	public Composition2 getSplMovie(BinaryValue key)
	{
		return PlaylistDao.findComposition(tms.getDatabase(), key);
	}

	public ScheduleEntry2 getNextSchedule(Salle salle)
	{
		return tms.getDatabase().loadShowing(salle, false, false);
	}

	// -------------------------------------------------------------------------
	//
	// UTILISATEURS
	//
	// -------------------------------------------------------------------------

	public void notifyUserLogin(String origin, UserAccount account, String module, String action, String message)
	{
		// Persisted first, then written to the user action log, with the same five values.
		tms.getDatabase().saveUserAccount(origin, account, module, action, message);
		LogManager.logUserAction(origin, account, module, action, message);
	}

	public ArrayList<Coded> getAllProfiles()
	{
		return ScheduleDao.loadAllProfiles(tms.getDatabase());
	}

	public boolean saveUserProfile(Coded profile)
	{
		return ScheduleDao.saveProfile(tms.getDatabase(), profile);
	}

	public boolean deleteUserProfile(Coded profile)
	{
		return ScheduleDao.deleteProfile(tms.getDatabase(), profile);
	}

	public ArrayList<UserAccount> fetchUserAccounts()
	{
		return ScheduleDao.loadUserAccounts(tms.getDatabase());
	}

	public boolean createUserAccount(String user, String password)
	{
		return ScheduleDao.createAccount(tms.getDatabase(), null, user, password);
	}

	public boolean changePassword(int userId, String password)
	{
		return ScheduleDao.updatePassword(tms.getDatabase(), null, userId, password);
	}

	public boolean modifyUserAccount(UserAccount account)
	{
		return ScheduleDao.saveAccount(tms.getDatabase(), account);
	}

	public boolean deleteUserAccount(UserAccount account)
	{
		return ScheduleDao.deleteAccount(tms.getDatabase(), account);
	}

	public boolean authenticate(String password)
	{
		// loggedIn is overwritten on every attempt, so a failed attempt after a success sets it
		// back to false.
		loggedIn = tms.getDatabase().authenticate(this, password);
		return loggedIn;
	}

	public void loginUser(UserAccount account)
	{
		// Origin, module and action are fixed, so only the account varies; logoutUser records the
		// matching Exit entry.
		notifyUserLogin("Local", account, "TMS", "Login", "Login on TMS");
	}

	public void logoutUser(UserAccount account)
	{
		notifyUserLogin("Local", account, "TMS", "Exit", "Logout on TMS");
	}

	public void onUserAccount(UserAccount account)
	{
		tms.getDatabase().updateAccount(account);
	}

	public boolean checkPassword(Integer userId, String right)
	{
		return tms.getDatabase().checkPassword(userId, right);
	}

	public boolean checkSession()
	{
		// loggedIn is cleared only when the logout succeeds; on false it keeps its value.
		if (ScheduleDao.logout(tms.getDatabase(), this))
		{
			loggedIn = false;
			return true;
		}
		return false;
	}

	public void updateElementPosition(String key, int first, int second, int third)
	{
		tms.getDatabase().insertCounters(key, first, second, third);
	}

	public void addSplTicketing(String value, BinaryValue key)
	{
		// A null key, or a key without bytes, is ignored without error or log.
		if (key != null && key.getBytes() != null)
		{
			HypervisorDao.savePackValue(tms.getDatabase(), value, key);
		}
	}

	public final String getServerAddress()
	{
		return serverAddress;
	}

	public final void setServerAddress(String serverAddress)
	{
		this.serverAddress = serverAddress;
	}

	public final int getMode()
	{
		return mode;
	}

	public final void setMode(int mode)
	{
		this.mode = mode;
	}

	public final String getFtpHost()
	{
		return ftpHost;
	}

	public final void setFtpHost(String ftpHost)
	{
		this.ftpHost = ftpHost;
	}

	public final String getFtpFolder()
	{
		return ftpFolder;
	}

	public final void setFtpFolder(String ftpFolder)
	{
		this.ftpFolder = ftpFolder;
	}

	public final String getMountPath()
	{
		return mountPath;
	}

	public final void setMountPath(String mountPath)
	{
		this.mountPath = mountPath;
	}

	public final boolean hasSession()
	{
		return hasSession;
	}

	public final void setHasSession(boolean hasSession)
	{
		this.hasSession = hasSession;
	}

	public void onScreenLinked(Salle source, Salle target)
	{
		MacroTriggerStore.copyMacros(tms.getDatabase(), source, target);
	}

	public void onScreenUnlinked(Salle source, Salle target)
	{
		MacroTriggerStore.copyTriggers(tms.getDatabase(), source, target);
	}

	public void updateMacroCorrespondence(Salle source, String key, Salle target, MacroBinding macro)
	{
		tms.getDatabase().copyMacro(source, key, target, macro);
	}

	public void updateTriggerCorrespondence(Salle source, String key, Salle target, Assignment assignment)
	{
		tms.getDatabase().copyAssignment(source, key, target, assignment);
	}

	public final boolean isDebugMode()
	{
		return debugMode;
	}

	public final void setDebugMode(boolean debugMode)
	{
		this.debugMode = debugMode;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public void saveItemGroups(ArrayList<ItemGroup> groups)
	{
		tms.getDatabase().saveItemGroups(groups);
	}

	public final String getLastError()
	{
		return lastError;
	}

	public final void setLastError(String lastError)
	{
		this.lastError = lastError;
	}

	public void updateLastDateScheduleSent(String key, Date date)
	{
		RoomDao.setLastDateReportWeischerSent(tms.getDatabase(), key, date);
	}

	public void setRentrakId(String label, EncodedText file)
	{
		CplDao.updateRentrakId(tms.getDatabase(), label, file);
	}

	public HashMap<String, ArrayList<EncodedText>> getAllCplTicketing()
	{
		return HypervisorDao.loadCompositionsByRoom(tms.getDatabase());
	}

	public ArrayList<ServerTarget> getCplsForInventory(EncodedText file, ServerTarget source, boolean flag, ServerTarget other)
	{
		// Passes tms itself as well as its database, unlike most methods here.
		return PlaylistDao.findTargets(tms.getDatabase(), file, tms, source, flag, other);
	}

	public boolean isHypervisorActive()
	{
		return HypervisorDao.isActive(tms.getDatabase());
	}

	public int getCinemaVersionCode()
	{
		return ConfigSettings.getScheduleByFilmStartDeltaMinute();
	}

	public ArrayList<CgItem> getTmsDevices()
	{
		// The tags of the head offices, as the hypervisor stores them.
		ArrayList<CgItem> items = new ArrayList<CgItem>();
		// One CgItem per tag, in the order loaded, built from its id, tag id, head office id and
		// label.
		for (HypervisorTagHeadoffice tag : HypervisorDao.loadTagHeadoffices(tms.getDatabase()))
		{
			items.add(new CgItem(tag.getId(), tag.getTagId(), tag.getHeadofficeId(), tag.getLabel()));
		}
		return items;
	}

	public final boolean isRecipientEnabled()
	{
		return recipientEnabled;
	}

	public final void setRecipientEnabled(boolean recipientEnabled)
	{
		this.recipientEnabled = recipientEnabled;
	}

	public final String getServerType()
	{
		return serverType;
	}

	public final void setServerType(String serverType)
	{
		this.serverType = serverType;
	}

	public final String getRecipient()
	{
		return recipient;
	}

	public final void setRecipient(String recipient)
	{
		this.recipient = recipient;
	}

	public final int getMailPort()
	{
		return mailPort;
	}

	public final void setMailPort(int mailPort)
	{
		this.mailPort = mailPort;
	}

	public final String getPassword()
	{
		return password;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getFolder()
	{
		return folder;
	}

	public final void setFolder(String folder)
	{
		this.folder = folder;
	}

	public final boolean isOrganiseByDate()
	{
		return organiseByDate;
	}

	public final void setOrganiseByDate(boolean organiseByDate)
	{
		this.organiseByDate = organiseByDate;
	}

	public final boolean isLogToDb()
	{
		return logToDb;
	}

	public final void setLogToDb(boolean logToDb)
	{
		this.logToDb = logToDb;
	}

	public final String getDbHost()
	{
		return dbHost;
	}

	public final void setDbHost(String dbHost)
	{
		this.dbHost = dbHost;
	}

	public final int getDbPort()
	{
		return dbPort;
	}

	public final void setDbPort(int dbPort)
	{
		this.dbPort = dbPort;
	}

	public final String getDbUser()
	{
		return dbUser;
	}

	public final void setDbUser(String dbUser)
	{
		this.dbUser = dbUser;
	}

	public final String getDbPassword()
	{
		return dbPassword;
	}

	public final void setDbPassword(String dbPassword)
	{
		this.dbPassword = dbPassword;
	}

	public final String getDbName()
	{
		return dbName;
	}

	public final void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public final boolean isTmsCentral()
	{
		return tmsCentral;
	}

	public final void setTmsCentral(boolean tmsCentral)
	{
		this.tmsCentral = tmsCentral;
	}

	public final String getTmsHost()
	{
		return tmsHost;
	}

	public final void setTmsHost(String tmsHost)
	{
		this.tmsHost = tmsHost;
	}

	public final int getTmsPort()
	{
		return tmsPort;
	}

	public final void setTmsPort(int tmsPort)
	{
		this.tmsPort = tmsPort;
	}

	public final String getTmsUser()
	{
		return tmsUser;
	}

	public final void setTmsUser(String tmsUser)
	{
		this.tmsUser = tmsUser;
	}

	public final String getTmsPassword()
	{
		return tmsPassword;
	}

	public final void setTmsPassword(String tmsPassword)
	{
		this.tmsPassword = tmsPassword;
	}

	public final String getTmsDbName()
	{
		return tmsDbName;
	}

	public final void setTmsDbName(String tmsDbName)
	{
		this.tmsDbName = tmsDbName;
	}

	public final boolean isLogAutomatic()
	{
		return logAutomatic;
	}

	public final void setLogAutomatic(boolean logAutomatic)
	{
		this.logAutomatic = logAutomatic;
	}

	public final int getLibraryId()
	{
		return libraryId;
	}

	public final void setLibraryId(int libraryId)
	{
		this.libraryId = libraryId;
	}

	public final boolean isImportPack()
	{
		return importPack;
	}

	public final void setImportPack(boolean importPack)
	{
		this.importPack = importPack;
	}

	/**
	 * Raw type over the itemDetails field: a list set here whose elements are not ItemDetails only
	 * fails later, with ClassCastException, where the elements from getItemDetails are used as
	 * such.
	 */
	public final ArrayList getDestinations()
	{
		return itemDetails;
	}

	public final void setDestinations(ArrayList destinations)
	{
		this.itemDetails = destinations;
	}

	public final String getCinemaId()
	{
		return cinemaId;
	}

	public final void setCinemaId(String cinemaId)
	{
		this.cinemaId = cinemaId;
	}

	public final String getCinemaType()
	{
		return cinemaType;
	}

	public final void setCinemaType(String cinemaType)
	{
		this.cinemaType = cinemaType;
	}

	public final String getTicketingType()
	{
		return ticketingType;
	}

	/**
	 * Eco mode follows the spectators of the coming sessions, which only a ticketing system gives:
	 * it is offered when one is set.
	 */
	public boolean supportsEcoMode()
	{
		// Only null or empty counts as unset: isEmpty does not trim, so a type of a single space
		// still returns true.
		return ticketingType != null && !ticketingType.isEmpty();
	}

	public final void setTicketingType(String ticketingType)
	{
		this.ticketingType = ticketingType;
	}

	public final String getTicketingAddress()
	{
		return ticketingAddress;
	}

	public final void setTicketingAddress(String ticketingAddress)
	{
		this.ticketingAddress = ticketingAddress;
	}

	public final String getTicketingLogin()
	{
		return ticketingLogin;
	}

	public final void setTicketingLogin(String ticketingLogin)
	{
		this.ticketingLogin = ticketingLogin;
	}

	public final String getTicketingPassword()
	{
		return ticketingPassword;
	}

	public final void setTicketingPassword(String ticketingPassword)
	{
		this.ticketingPassword = ticketingPassword;
	}

	public final Date getWeischerStartDate()
	{
		return weischerStartDate;
	}

	public final Date getLastInventoryDate()
	{
		return lastInventoryDate;
	}

	public final void setLastInventoryDate(Date lastInventoryDate)
	{
		this.lastInventoryDate = lastInventoryDate;
	}
}
