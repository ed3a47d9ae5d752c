package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.overview.OverviewRow;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.signage.SignageClient;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.display.ScreenAssignment;
import fr.ralvedor.tms.modele.display.ScreenSlot;
import fr.ralvedor.tms.modele.display.device.DisplayDevice;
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
import fr.ralvedor.tms.serveurs.DeviceInfo;
import fr.ralvedor.tms.serveurs.DeviceState;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.ScheduleRefresher;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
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
	private MainTMS tms;
	private boolean authenticated;
	private Date lastDate;
	private boolean flagSent;
	private String mainAddress;
	private String userAddress;
	private int count;
	private String extraCode;
	private String extraLabel;
	private String comment;
	private String notes;
	private Date startDate;
	private Date endDate;
	private boolean flagged;
	private int priorityLevel;
	private boolean sending;
	/**
	 * May hold an expired licence; getLicence checks the expiration on each read.
	 */
	private CinemaProviderConfig licence;
	private ArrayList<ItemDetails> itemDetails;
	private boolean loaded;
	private Date lastSentDate;
	/**
	 * Also written by login and logout, not only by its setter.
	 */
	private boolean loggedIn;
	/**
	 * null means the properties have not been loaded yet; see getDisplayProperties.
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

	/**
	 * Only the login is set here. setTms must be called before any method that reaches the
	 * database, or tms is null and those calls throw NullPointerException.
	 */
	public TmsModelFacade(String firstname)
	{
		this.login = firstname;
	}

	/**
	 * Every database-backed method reads the database from this instance at call time, so
	 * replacing it affects all later calls.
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

	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn)
	{
		this.loggedIn = loggedIn;
	}

	@Override
	public String toString()
	{
		// Returns null until setName has been called.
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

	public Date getLastInterrogationDate()
	{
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
	
	public HashMap<String, Vector<MacroBinding>> getMacrosByRoom()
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

	public Vector<ContentCode> getContentCodes(boolean allWpS, boolean runningContent)
	{
		return GenericPackDao.listCategories(tms.getDatabase(), allWpS, true);
	}

	// -------------------------------------------------------------------------
	//
	// COMPOSITIONS
	//
	// -------------------------------------------------------------------------

	public ShowInfo2 getPlaylist(String code)
	{
		return tms.getDatabase().loadPlaylist(code);
	}

	public Vector<ChannelItem> getChannelItems(boolean flaggedOnly, boolean diveOnly, boolean unused)
	{
		return tms.getDatabase().loadCompositions(flaggedOnly, unused);
	}

	public Vector<ChannelItem> getAllChannelItems(boolean flaggedOnly)
	{
		return tms.getDatabase().loadAllCompositions();
	}
	
	public Vector<ChannelItem> getPlaylistsForRoom(String exhibitCode)
	{
		return PlaylistDao.findPlaylistsForRoom(tms.getDatabase(), exhibitCode);
	}
	
	public Vector<ChannelItem> getModelPlaylists(boolean unused)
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
		
		// With no target and neither flag set, the whole inventory is returned. With no target,
		// appliedProtection selects cpls present in any salle and takes precedence. ackRequired
		// alone selects cpls in any library.
		if(liblOrRm == null && appliedProtection == false && ackRequired == false)
			return tms.getDatabase().loadInventory();
		
		if (liblOrRm == null)
		{
			if (appliedProtection)
				cpls = CplDao.loadCplsInAnySalle(tms.getDatabase());
			else
				cpls = CplDao.loadCplsInAnyLibrairie(tms.getDatabase());
		}
		else
		{
			// Any target that is not a Salle is treated as a library. Both cases look the target
			// up by getName2().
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
	public Vector<ChannelItem> getPlaylistsFor(ServerTarget repository, boolean nonSecure, boolean secure)
	{
		Vector<ChannelItem> list = new Vector<ChannelItem>();
		
		// With no target and both flags false, all compositions are loaded unfiltered.
		if(repository == null && nonSecure == false && secure == false)
		{
			list = tms.getDatabase().loadCompositions(false, false);
		}
		else
		{
			if (repository == null)
			{
				// When both flags are set and no target is given, nonSecure wins and the room
				// playlists are returned.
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
	public Vector<ChannelItem> getPacksFor(ServerTarget storeOrRoom, boolean appliedProtection, boolean ackRequired)
	{
		Vector<ChannelItem> vector = new Vector<ChannelItem>();
		
		if(storeOrRoom == null && appliedProtection == false && ackRequired == false)
		{
			vector = tms.getDatabase().loadAllCompositions();
		}
		else
		{
			if (storeOrRoom == null)
			{
				// With no target, only ackRequired gives a result. appliedProtection alone returns
				// the empty vector created above.
				if (ackRequired)
				{
					vector = PlaylistDao.listPacksForLibrary(tms.getDatabase(), null);
				}
			}
			else
			{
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
	
	public ArrayList<ItemGroup> getItemGroups(ServerTarget liblOrRm)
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
	
	public ArrayList<ContentList2> getContentLists()
	{
		return tms.getDatabase().loadSchedules();
	}
	
	public ArrayList<ContentList2> getContentListsForSalle(Salle salle)
	{
		return tms.getDatabase().loadSalleSchedules(salle);
	}

	// -------------------------------------------------------------------------
	//
	// COMPOSITION
	//
	// -------------------------------------------------------------------------

	public Composition2 getInventoryItem(EncodedText showInfo)
	{
		return tms.getDatabase().loadInventoryItem(showInfo);
	}
	
	public ArrayList<Salle> getSallesForCpl(EncodedText showName)
	{
		return tms.getDatabase().loadSallesForCpl(showName);
	}

	public ArrayList<ServerConfig> getCplsByCpl(EncodedText showInfo)
	{
		return tms.getDatabase().loadCplsByCpl(showInfo);
	}

	
	// -------------------------------------------------------------------------
	//
	// PLAYLIST
	//
	// -------------------------------------------------------------------------

	public ArrayList<String> getPlaylistIdsInPack(BinaryValue bv)
	{
		return PlaylistDao.findPlaylistIdsInPack(tms.getDatabase(), bv);
	}
	
	public ArrayList<Salle> getSallesByKey(BinaryValue packKey)
	{
		return tms.getDatabase().loadSallesByKey(packKey);
	}
	
	public ArrayList<ServerConfig> getLibrariesForPlaylist(BinaryValue key)
	{
		return PlaylistDao.findLibrariesForPlaylist(tms.getDatabase(), null, key);
	}

	public String getCplPath(ServerTarget liblOrRm, EncodedText file)
	{
		return ScheduleDao.findCplPath(tms.getDatabase(), liblOrRm, file);
	}
	
	public String getPlaylistCodes(BinaryValue key)
	{
		return PlaylistDao.findPlaylistCodes(tms.getDatabase(), key);
	}
	
	public ArrayList<String> getPlaylistNamesInPack(BinaryValue key)
	{
		return PlaylistDao.findPlaylistNamesInPack(tms.getDatabase(), key);
	}
	
	public ArrayList<String> getPlaylistNamesForContent(EncodedText file)
	{
		return PlaylistDao.findPlaylistNamesForContent(tms.getDatabase(), file);
	}
	
	public String getLibraryFolder(ServerConfig lib, BinaryValue key)
	{
		return PlaylistDao.findLibraryFolder(tms.getDatabase(), lib, key);
	}

	public Vector<ChannelItem> getGenericPlaylistsForRoom(Salle salle)
	{
		return PlaylistDao.findGenericPlaylistsForRoom(tms.getDatabase(), salle);
	}
	
	public Vector<ChannelItem> getPlaylistsForContent(EncodedText file)
	{
		return PlaylistDao.findPlaylistsForContent(tms.getDatabase(), file);
	}
	
	// -------------------------------------------------------------------------
	//
	// RECHERCHE
	//
	// -------------------------------------------------------------------------
	
	public ArrayList<BinaryValue> getBinaryValues(BinaryValue bv, Salle room, boolean dcp)
	{
		return tms.getDatabase().loadKeysForSalle(bv, room, dcp);
	}
	
	public ArrayList<BinaryValue> getParentBinaryValues(BinaryValue bv)
	{
		return PlaylistDao.findParentBinaryValues(tms.getDatabase(), bv);
	}

	// -------------------------------------------------------------------------
	//
	// FILTRES
	//
	// -------------------------------------------------------------------------
	
	public boolean isFilterAvailable(String option)
	{
		return tms.getDatabase().isFilterAvailable(option);
	}	
	
	// -------------------------------------------------------------------------
	//
	// LIBRARY
	//
	// -------------------------------------------------------------------------

	public void setLoginDate(ServerConfig library, String roomCode)
	{
		try
		{
			library.applyRoomCode(roomCode);
		}
		catch (Exception e)
		{
			// A failure is reported through showError and not rethrown, so the caller cannot tell
			// whether the room code was applied.
			HypervisorDao.showError(e, null);
		}
	}

	
	// -------------------------------------------------------------------------
	//
	// LINKS
	//
	// -------------------------------------------------------------------------

	public void purgeOrphanLinks(BinaryValue source)
	{
		PlaylistDao.purgeOrphanLinks(tms.getDatabase(), null, source);
	}

	public ArrayList<Salle> getSallesByBinary(BinaryValue source)
	{
		return tms.getDatabase().getSallesForPackage(source);
	}

	public void linkPlaylistToSalle(BinaryValue source, Salle target)
	{
		PlaylistDao.addPlaylistToSalle(tms.getDatabase(), source, target);
	}

	public boolean isPlaylistLinkedToSalle(BinaryValue sourceKey, Salle target)
	{
		return PlaylistDao.hasInventory(tms.getDatabase(), sourceKey, target);
	}

	public void unlinkPlaylistFromSalle(BinaryValue sourceKey, Salle target)
	{
		PlaylistDao.removeRoomFromPlaylist(tms.getDatabase(), null, sourceKey, target);
	}
	
	public BinaryValue getBinaryValueFor(BinaryValue source)
	{
		return PlaylistDao.findGenericParentId(tms.getDatabase(), null, source);
	}

	public void linkCompositionToSalle(EncodedText file, Salle salle)
	{
		tms.getDatabase().linkCompositionToSalle(file, salle);
	}

	public void linkCompositionToLibrary(EncodedText file, ServerConfig library)
	{
		tms.getDatabase().linkCompositionToLibrary(file, library);
	}

	public void setLibraryRoomCode(ServerConfig library, String roomCode)
	{
		library.setRoomCode(roomCode);
	}

	public void addPlaylistAt(BinaryValue source, Salle salle)
	{
		PlaylistDao.addPlaylistToSalle(tms.getDatabase(), source, salle);
	}
	
	public void setPlaylistLinks(BinaryValue source, BinaryValue destination, Salle target)
	{
		PlaylistDao.setPlaylistLinks(tms.getDatabase(), source, destination, target);
	}
	
	public void setPlaylistFlag(BinaryValue source, boolean forcedValue, Salle salle)
	{
		PlaylistDao.setParentPresentInServer(tms.getDatabase(), source, true, salle);
	}
	
	public ArrayList<BinaryValue> getChildBinaryValues(BinaryValue source)
	{
		return PlaylistDao.findChildPlaylists(tms.getDatabase(), null, source);
	}
	
	public long getPackSize(BinaryValue source)
	{
		return PlaylistDao.computePackSize(tms.getDatabase(), source);
	}
	
	public ContentCode getContentCode(String key)
	{
		// errorCode.equals(key) is called on the constant, so a null key does not throw here and
		// goes to the database lookup. The error code is never looked up: a new entry with a
		// localized label is built on each call.
		if(ContentCode.errorCode.equals(key))
			return new ContentCode(ContentCode.errorCode, Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE"), true);
		else
			return GenericPackDao.findCategory(tms.getDatabase(), null, key);
	}
	
	public Vector<Composition2> getPlaylistsSorted()
	{
		return CplDao.loadSortedCpls(tms.getDatabase());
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
	
	public void setMacroLinks(MacroBinding source, MacroBinding target)
	{
		MacroTriggerStore.linkMacros(tms.getDatabase(), source, target);
	}

	// -------------------------------------------------------------------------
	//
	// PLAYLISTS
	//
	// -------------------------------------------------------------------------

	public void addPlaylist(String name, String title, ShowInfo2 show, String editor, byte packType, boolean plitSoon)
	{
		tms.getDatabase().addPlaylist(name, title, show, editor, packType, true);
	}

	public boolean isSalleLinked(BinaryValue packKey, ServerTarget target)
	{
		return PlaylistDao.hasInventory(tms.getDatabase(), packKey, target);
	}

	public Vector<String> getVersionNotesFor(String key)
	{
		return GenericPackDao.listAgeMinimumsFor(tms.getDatabase(), key);
	}

	public Vector<String> getContentCodeValues(ContentCode contentCode, int first, boolean flag, String filter, Date from, Date to,
			int second, ArrayList<String> values)
	{
		return tms.getDatabase().loadContentCodeValues(contentCode, first, flag, filter, from, to, second, values);
	}

	public String getCompositionLabel(EncodedText file)
	{
		return tms.getDatabase().loadCompositionLabel(file);
	}

	public ServerTarget findTarget(EncodedText file, ServerTarget source, boolean flag, ServerTarget other)
	{
		return tms.getDatabase().findTarget(file, source, flag, other);
	}

	public ArrayList<Composition2> getRoomCompositions()
	{
		return RoomDao.loadCompositions(tms.getDatabase());
	}

	public Date getCompositionDateInSalle(EncodedText file, Salle salle)
	{
		return CplDao.findCompositionDate(tms.getDatabase(), file, salle);
	}

	public Date getPlaylistDateInSalle(BinaryValue key, Salle salle)
	{
		return PlaylistDao.findLastUsed(tms.getDatabase(), null, key, salle);
	}

	public void setCompositionPath(EncodedText file, ServerConfig library, String path)
	{
		PlaylistDao.setCompositionPath(tms.getDatabase(), file, library, path);
	}

	public void addPlaylistToLibrary(BinaryValue key, ServerConfig library)
	{
		PlaylistDao.addSplLibraryInventory(tms.getDatabase(), key, library, null);
	}

	public ShowInfo2 getPlaylistFor(String code, ArrayList<ServerTarget> targets)
	{
		return tms.getDatabase().loadPlaylistFor(code, targets);
	}

	public ArrayList<ContentList2> getContentListsForLibrary(ServerConfig library)
	{
		return CplDao.loadContentListsForLibrary(tms.getDatabase(), library);
	}

	public void saveCompositionValue(String value, EncodedText file)
	{
		HypervisorDao.saveCompositionValue(tms.getDatabase(), value, file);
	}

	public HashMap<String, EncodedText> getCompositionsByKey()
	{
		return HypervisorDao.loadCompositionMap(tms.getDatabase());
	}

	public ArrayList<ServerConfig> getLibrariesForComposition(EncodedText file)
	{
		return PlaylistDao.findLibrariesForComposition(tms.getDatabase(), file);
	}

	public Vector<Composition2> getCplsByLibrairie(String libraryName)
	{
		return CplDao.loadCplsByLibrairie(tms.getDatabase(), libraryName);
	}

	public Vector<Composition2> getCplsBySalle(String salleName)
	{
		return CplDao.loadCplsBySalle(tms.getDatabase(), salleName);
	}

	public ArrayList<EncodedText> getEncodedTexts()
	{
		return CplDao.loadEncodedTexts(tms.getDatabase());
	}

	public EncodedTable getEncodedTable(EncodedText file)
	{
		return HypervisorDao.loadEncodedTable(tms.getDatabase(), file);
	}

	public Vector<Vector> getReportRows(EncodedText file, ReportTemplate template)
	{
		return HypervisorDao.loadReportRows(tms.getDatabase(), file, template);
	}

	public Vector<ReportTemplate> getReportTemplates()
	{
		return HypervisorDao.loadReportTemplates(tms.getDatabase());
	}

	// Les dates et le second texte ne sont pas transmis a la recherche
	public Vector<Vector> searchRows(String key, Date from, Date to, String filter)
	{
		return tms.getDatabase().searchRows(key, null, null, null);
	}

	public void saveReportRows(ReportTemplate template, Vector<Vector> rows)
	{
		HypervisorDao.saveReportRows(tms.getDatabase(), template, rows);
	}

	public ReportTemplate getReportTemplate(String key)
	{
		return HypervisorDao.loadReportTemplate(tms.getDatabase(), key);
	}

	public void saveReportTemplate(ReportTemplate template)
	{
		HypervisorDao.saveReportTemplate(tms.getDatabase(), template);
	}

	public Vector<String> getReportColumns(ReportTemplate template)
	{
		return HypervisorDao.loadReportColumns(tms.getDatabase(), template);
	}

	public void saveEncodedTable(EncodedText file, EncodedTable table, Vector<Vector> rows)
	{
		HypervisorDao.saveEncodedTable(tms.getDatabase(), file, table, rows);
	}

	public Vector<Composition2> getActivityCompositions()
	{
		return LogExporter.listCpls(tms.getDatabase());
	}

	public SiteClient getSiteClient()
	{
		return HypervisorDao.loadSiteClient(tms.getDatabase());
	}

	public void updateCompositionTarget(EncodedText file, ServerTarget target, String value, boolean flag)
	{
		tms.getDatabase().updateCompositionTarget(file, target, value, flag);
	}

	public long getSyncInterval()
	{
		// Read from TmsSettings, so it does not depend on tms having been set.
		return ConfigSettings.getSyncInterval();
	}

	public String getSiteName()
	{
		return ConfigSettings.getSiteName();
	}

	public ArrayList<Salle> getSallesForDevice(DeviceInfo device)
	{
		return tms.getDatabase().loadSallesForDevice(device);
	}

	public ArrayList<ServerConfig> getLibrariesForDevice(DeviceInfo device)
	{
		return ScheduleDao.loadLibrariesForDevice(tms.getDatabase(), device);
	}

	public ArrayList<Salle> getActiveSalles(boolean unused)
	{
		return RoomDao.loadRooms(tms.getDatabase(), null, Boolean.TRUE, true);
	}

	public void setCompositionFlag(boolean flag, EncodedText file)
	{
		CplDao.setCompositionFlag(tms.getDatabase(), flag, file);
	}

	public void setCompositionFlagFor(boolean flag, String value, EncodedText file)
	{
		CplDao.setCompositionFlagFor(tms.getDatabase(), flag, value, file);
	}
	
	public void setPlaylistExtra(String extra, BinaryValue key)
	{
		PlaylistDao.saveNote(tms.getDatabase(), extra, key);
	}

	public DeviceState getDeviceState(DeviceInfo device)
	{
		return ScheduleDao.loadDeviceState(tms.getDatabase(), device);
	}

	public void assignTarget(String value, ServerTarget target)
	{
		ScheduleDao.assignTarget(tms.getDatabase(), null, value, target);
	}

	public String getDevicePath(DeviceInfo device, ServerConfig library)
	{
		return ScheduleDao.findDevicePath(tms.getDatabase(), device, library);
	}

	public boolean isPlaylistUsed(BinaryValue key)
	{
		return PlaylistDao.isPlaylistUsed(tms.getDatabase(), key);
	}

	public void setPlaylistFolder(BinaryValue key, ServerConfig library, String folder)
	{
		PlaylistDao.setLibraryFolder(tms.getDatabase(), key, library, folder);
	}

	public void saveLibraryInfo(ServerConfig library, String first, String second, Date from, Date to, String third,
			String fourth, String fifth)
	{
		tms.getDatabase().saveLibraryInfo(library, first, second, from, to, third, fourth, fifth, false);
	}

	public void setCompositionValue(String value, EncodedText file)
	{
		CplDao.setCompositionValue(tms.getDatabase(), value, file);
	}

	public void attachComposition(ServerConfig library, String value, EncodedText file)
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

	/**
	 * A null comment is returned as an empty string, so callers can display or concatenate it
	 * without a null check.
	 */
	public final String getComment()
	{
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

	public final boolean isFlagSent()
	{
		return flagSent;
	}

	public final void setFlagSent(boolean flagSent)
	{
		this.flagSent = flagSent;
	}

	public Date getStartDate()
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

	public DashboardInfo getDashboardInfo()
	{
		return HypervisorDao.loadDashboardInfo(tms.getDatabase());
	}

	// -------------------------------------------------------------------------
	//
	// AFFICHAGE
	//
	// -------------------------------------------------------------------------

	public Vector<SignageContent> getSignageContents(int zone, boolean flag)
	{
		return HypervisorDao.loadSignageContents(tms.getDatabase(), zone, flag);
	}

	public Vector<Composition2> getSignageCompositions(SignageContent content)
	{
		// The cast fixes which overload the null argument binds to.
		return HypervisorDao.loadSignageCompositions(tms.getDatabase(), (Connection) null, content);
	}

	public Vector<ChannelItem> getSignageChannelItems(SignageContent content)
	{
		return HypervisorDao.loadSignageChannelItems(tms.getDatabase(), null, content);
	}

	public SignageContent getSignageContent(String key)
	{
		return HypervisorDao.loadSignageContent(tms.getDatabase(), key);
	}

	public String getSignageContentLabel(SignageContent content)
	{
		return HypervisorDao.loadSignageContentLabel(tms.getDatabase(), content);
	}

	public Vector<SignageScreen> getScreensForContent(SignageContent content)
	{
		return HypervisorDao.loadScreensForContent(tms.getDatabase(), content);
	}

	public void saveSignageContents(Vector<SignageContent> contents)
	{
		HypervisorDao.saveSignageContents(tms.getDatabase(), contents);
	}

	public void setSignageContentValue(String value, SignageContent content)
	{
		HypervisorDao.saveSignageContentValue(tms.getDatabase(), value, content);
	}

	public SignageContent findSignageContent(String key)
	{
		return HypervisorDao.findSignageContent(tms.getDatabase(), key);
	}

	public boolean isSignageModuleEnabled()
	{
		return ConfigSettings.isSignageModuleEnabled();
	}

	public boolean isCinegoModuleEnabled()
	{
		return ConfigSettings.isCinegoModuleEnabled();
	}

	public ArrayList<RoomSchedule> getRoomSchedules(ArrayList<Salle> salles, SchedulePeriod period)
	{
		return tms.getDatabase().loadRoomSchedules(salles, period);
	}

	public ArrayList<ScreenAssignment> getScreenAssignments(ArrayList<Salle> salles, SchedulePeriod period)
	{
		return HypervisorDao.loadScreenAssignments(tms.getDatabase(), salles, period);
	}

	public int saveRoomSchedule(RoomSchedule schedule, ArrayList<ScreenSlot> slots)
	{
		return HypervisorDao.saveRoomSchedule(tms.getDatabase(), schedule, slots);
	}

	public SchedulePeriod getSchedulePeriod()
	{
		return RoomDao.loadSchedulePeriod(tms.getDatabase());
	}

	public Date getActivityFirstDate()
	{
		return LogExporter.getMinLastLogDate(tms.getDatabase());
	}

	public String getActivityStatus()
	{
		return LogExporter.getRoomsToSync(tms.getDatabase());
	}

	public Date getActivityLastDate()
	{
		// The cast fixes which overload the null argument binds to.
		return LogExporter.getMaxLastLogDate(tms.getDatabase(), (Connection) null);
	}

	public void wakeUpDisplayZone(int zone)
	{
		// Each device is handled in its own try block, so one failing device does not stop the
		// others in the zone. Failures are only logged with the zone number, never rethrown. A
		// zone with no devices does nothing.
		for (DisplayDevice device : tms.getModel().getDevicesInZone(zone))
		{
			try
			{
				device.wakeUp();
			}
			catch (Exception e)
			{
				LogManager.logError(e, "Probl\u00e8me de reveil de la zone afficheur : " + zone);
			}
		}
	}

	public void shutdownDisplayZone(int zone)
	{
		// Each device is shut down separately. A failure is logged and the loop goes on to the
		// next device.
		for (DisplayDevice device : tms.getModel().getDevicesInZone(zone))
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
		// Each device is rebooted separately. A failure is logged and the loop goes on to the next
		// device.
		for (DisplayDevice device : tms.getModel().getDevicesInZone(zone))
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

	public Vector<String> getSignageFolders()
	{
		return HypervisorDao.loadSignageFolders(tms.getDatabase());
	}

	public Vector<String> getSignageFormats()
	{
		return HypervisorDao.loadSignageFormats(tms.getDatabase());
	}

	public Vector<DisplayGroup> getDisplayGroups()
	{
		return HypervisorDao.loadDisplayGroups(tms.getDatabase());
	}

	public Vector<String> getSignageCategories()
	{
		return HypervisorDao.loadSignageCategories(tms.getDatabase());
	}

	public void sendScreens(Vector<SignageScreen> screens)
	{
		// The boolean result of each send is not collected, and every screen is attempted in turn.
		// Use sendScreen to learn whether a single screen went through.
		for (SignageScreen screen : screens)
		{
			SignageClient.sendScreen(screen);
		}
	}

	public boolean sendScreen(SignageScreen screen)
	{
		return SignageClient.sendScreen(screen);
	}

	public boolean checkSignageHost(String host)
	{
		return SignageClient.checkHost(host);
	}

	public String uploadSignageFile(File file, String target)
	{
		// file must not be null; only its path is sent.
		return SignageClient.uploadFile(file.getPath(), target);
	}

	public boolean sendSignageContent(SignageContent content)
	{
		return SignageClient.sendContent(content);
	}

	public byte getScreenState(SignageScreen screen)
	{
		return SignageClient.getScreenState(screen);
	}

	public String scheduleSignageChannel(String key, SignageChannel channel, Calendar from, Calendar to, long delay)
	{
		return SignageClient.scheduleChannel(key, channel, from, to, delay);
	}

	public boolean refreshScreen(SignageScreen screen)
	{
		return SignageClient.refreshScreen(screen);
	}

	public Vector<ScreenModel> getScreenModels()
	{
		return SignageClient.loadScreenModels();
	}

	public Vector<SignageScreen> getRemoteScreens()
	{
		return SignageClient.loadScreens();
	}

	public Vector<SignageChannel> getSignageChannels()
	{
		return SignageClient.loadChannels();
	}

	public Vector<SignageChannel> getActiveSignageChannels()
	{
		return SignageClient.loadActiveChannels();
	}

	public Vector<SignageEvent> getRemoteSignageEvents(Calendar from, Calendar to, SignageChannel channel)
	{
		return SignageClient.loadEvents(from, to, channel);
	}

	public boolean sendSignageEvent(SignageEvent event)
	{
		return SignageClient.sendEvent(event);
	}

	public boolean isSignageConnected()
	{
		return SignageClient.isConnected();
	}

	public void saveComposition(Composition2 composition)
	{
		HypervisorDao.saveComposition(tms.getDatabase(), composition);
	}

	public void saveChannelItem(ChannelItem item)
	{
		HypervisorDao.saveChannelItem(tms.getDatabase(), item);
	}

	public void updateRoomSchedule(RoomSchedule schedule)
	{
		HypervisorDao.updateRoomSchedule(tms.getDatabase(), schedule);
	}

	public void storeSignageContent(SignageContent content)
	{
		HypervisorDao.storeSignageContent(tms.getDatabase(), content);
	}

	/**
	 * Enregistre les fichiers media (ba, pa, ga et audio) renseignes sur le
	 * contenu et y place les valeurs obtenues.
	 */
	public SignageContent storeSignageMedia(SignageContent content)
	{
		// Each medium is stored only when its path is set; unset paths leave the matching value
		// untouched. The media are encoded and saved one after another, so each is written before
		// the next is encoded.
		if (content.getBaPath() != null)
			content.setBaValue(storeMedia(content.getId(), content.getBaPath(), "ba"));
		if (content.getPaPath() != null)
			content.setPaValue(storeMedia(content.getId(), content.getPaPath(), "pa"));
		if (content.getGaPath() != null)
			content.setGaValue(storeMedia(content.getId(), content.getGaPath(), "ga"));
		// Content of type 4 keeps its audio value unchanged, even when an audio path is given.
		if (content.getAudioPath() != null && content.getType() != 4)
			content.setAudioValue(storeMedia(content.getId(), content.getAudioPath(), "audio"));
		return content;
	}

	/**
	 * kind must not be null. Only "ba", "pa", "ga" and "audio" are handled, and the same string is
	 * stored as the medium's tag. Any other kind saves nothing and returns an empty string.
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

	public Vector<SignageContent> findSignageContents(String first, String second)
	{
		return HypervisorDao.findSignageContents(tms.getDatabase(), first, second);
	}

	public void addScreen(SignageScreen screen)
	{
		HypervisorDao.insertScreen(tms.getDatabase(), screen);
	}

	public SignageScreen getScreen(String key)
	{
		return HypervisorDao.loadScreen(tms.getDatabase(), key);
	}

	public void updateScreen(SignageScreen screen)
	{
		HypervisorDao.updateScreen(tms.getDatabase(), screen);
	}

	public void saveScreenContents(SignageScreen screen, String value, Vector<SignageContent> contents)
	{
		HypervisorDao.saveScreenContents(tms.getDatabase(), screen, value, contents);
	}

	public void removeScreen(SignageScreen screen)
	{
		HypervisorDao.deleteScreen(tms.getDatabase(), null, screen);
	}

	public Vector<SignageScreen> getScreens()
	{
		return HypervisorDao.loadScreens(tms.getDatabase());
	}

	public ArrayList<SignageContent> getSignageContentsBetween(Calendar from, Calendar to)
	{
		return HypervisorDao.loadSignageContentsBetween(tms.getDatabase(), from, to);
	}

	public void cleanSignage()
	{
		HypervisorDao.cleanSignage(tms.getDatabase());
	}

	public void saveSignageEvents(Vector<SignageEvent> events)
	{
		HypervisorDao.saveSignageEvents(tms.getDatabase(), events);
	}

	public void saveSignageEvent(SignageEvent event)
	{
		HypervisorDao.saveSignageEvent(tms.getDatabase(), event);
	}

	public void deleteSignageEvent(SignageEvent event)
	{
		HypervisorDao.deleteSignageEvent(tms.getDatabase(), event);
	}

	public Vector<SignageEvent> getSignageEvents(SignageChannel channel)
	{
		return HypervisorDao.loadSignageEvents(tms.getDatabase(), channel);
	}

	public Vector<SignageEvent> getSignageEventsFrom(long time, SignageChannel channel)
	{
		return HypervisorDao.loadSignageEventsFrom(tms.getDatabase(), time, channel);
	}

	public Calendar getSignageEventDate(long time, SignageChannel channel)
	{
		return HypervisorDao.loadSignageEventDate(tms.getDatabase(), time, channel);
	}

	public Vector<SignageScreen> getScreensByGroup(String key)
	{
		return HypervisorDao.loadScreensByGroup(tms.getDatabase(), key);
	}

	public Vector<SignageScreen> getScreensByModel(String key)
	{
		return HypervisorDao.loadScreensByModel(tms.getDatabase(), key);
	}

	public SignageEvent getSignageEvent(long id)
	{
		return HypervisorDao.loadSignageEvent(tms.getDatabase(), null, id);
	}

	public Vector<ScheduleEntry2> getShowings(Salle salle, Calendar from, Calendar to, boolean first, boolean second)
	{
		return tms.getDatabase().loadPlanning(salle, from, to, first, second, false);
	}

	/**
	 * Telecharge le contenu de l'adresse donnee, en authentification basique
	 * si l'adresse porte un utilisateur ; renvoie null en cas d'echec.
	 */
	public static byte[] downloadBytes(String address)
	{
		// A null or empty address returns null at once, with no error reported. A failed download
		// also returns null, after reporting the error, so callers cannot tell the two cases
		// apart.
		if (address != null && !"".equals(address))
		{
			try
			{
				URL url = new URL(address);
				URLConnection connection = url.openConnection();
				// Connect and read timeouts are both 5000 ms. The read timeout applies to each
				// read on the stream, not to the whole transfer, so a slow but steady server can
				// take longer than five seconds overall.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				if (url.getUserInfo() != null)
				{
					connection.setRequestProperty("Authorization",
							"Basic " + new String(Base64.encode(url.getUserInfo().getBytes())));
				}
				InputStream inputStream = connection.getInputStream();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				new FileDownloader().copy(inputStream, stream, true);
				return stream.toByteArray();
			}
			catch (Exception e)
			{
				// The error is reported with no parent component, and the caller only receives
				// null.
				HypervisorDao.reportError(e, (Component) null, false, null);
				return null;
			}
		}
		return null;
	}

	public ImageIcon getSalleImage(Salle salle)
	{
		// Returns null for a null salle, an empty image address or a failed download. The image is
		// downloaded again on every call and is not cached.
		if (salle == null)
			return null;
		byte[] bytes = downloadBytes(salle.getSecondaryTitle());
		if (bytes == null)
			return null;
		// ImageIcon decodes the bytes itself.
		return new ImageIcon(bytes);
	}

	public ImageIcon getLogo(LogoSource source)
	{
		// Returns null for a null source, an empty image address or a failed download. Nothing is
		// cached, so each call downloads again.
		if (source == null)
			return null;
		byte[] bytes = downloadBytes(source.getImageUrl());
		if (bytes == null)
			return null;
		return new ImageIcon(bytes);
	}

	public LicenceInfo getLicenceInfo()
	{
		return HypervisorDao.loadLicenceInfo(tms.getDatabase());
	}

	public ArrayList<LogoSource> getLogoSources()
	{
		return HypervisorDao.loadLogoSources(tms.getDatabase());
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
	 * The database used here is the one from the MainTMS passed in, which shadows the field set by
	 * setTms. The argument is also handed to the dao.
	 */
	public ArrayList<OverviewRow> getOverviewRows(MainTMS tms)
	{
		return ScheduleDao.loadOverviewRows(tms.getDatabase(), tms);
	}

	public Date getLastUpdateDate()
	{
		return HypervisorDao.loadLastUpdateDate(tms.getDatabase());
	}

	public int getPriorityLevel()
	{
		return priorityLevel;
	}

	public void setPriorityLevel(int priorityLevel)
	{
		this.priorityLevel = priorityLevel;
	}

	public boolean isSending()
	{
		return sending;
	}

	public void setSending(boolean sending)
	{
		this.sending = sending;
	}

	public Date getActivityUpdateDate()
	{
		return LogExporter.getMinUnsentLogDate(tms.getDatabase());
	}

	public Vector<MediaFile> getMediaFiles(SignageContent content)
	{
		// content must not be null; only its id is passed on.
		return HypervisorDao.loadMediaFiles(tms.getDatabase(), content.getId());
	}

	public Vector<MediaFile> getMediaFilesByType(byte type)
	{
		return HypervisorDao.loadMediaFilesByType(tms.getDatabase(), type);
	}

	public MediaFile getMediaFile(String key)
	{
		return HypervisorDao.loadMediaFile(tms.getDatabase(), key, -1);
	}

	public void saveMediaFile(MediaFile file, int value)
	{
		HypervisorDao.saveMediaFile(tms.getDatabase(), file, value);
	}

	public boolean existsMediaFile(String key)
	{
		// The cast fixes which overload the null argument binds to.
		return HypervisorDao.existsMediaFile(tms.getDatabase(), (Connection) null, key);
	}

	public ShowInfo2 getShowInfo(BinaryValue key)
	{
		return PlaylistDao.loadPlaylistById(tms.getDatabase(), key);
	}

	public Vector<EncodedText> getEncodedTextsFor(String key, ArrayList<ServerConfig> libraries, EncodedText file)
	{
		return CplDao.findEncodedTexts(tms.getDatabase(), key, libraries, file);
	}

	public Vector<String> getEncodedTextNames(String key, ArrayList<ServerConfig> libraries, EncodedText file)
	{
		return CplDao.findEncodedTextNames(tms.getDatabase(), key, libraries, file);
	}

	public Vector<SignageContent> getSignageContentsFor(int zone)
	{
		return HypervisorDao.loadSignageContents(tms.getDatabase(), zone, false);
	}

	// -------------------------------------------------------------------------
	//
	// LICENCE
	//
	// -------------------------------------------------------------------------

	/** Renvoie la licence si elle n'est pas expiree, sinon null. */
	public CinemaProviderConfig getLicence()
	{
		// The expiry is checked on every call, not when the licence is stored. A missing licence
		// or a missing expiration date gives null. before() is strict, so a licence whose
		// expiration equals the current instant is still returned.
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

	public void removeShowing(Salle salle, ScheduleEntry2 showing)
	{
		// The showing id must not be null; it is passed as text to both deletions. The schedule is
		// refreshed only after the showing and its data have both been removed.
		ScheduleDao.removeShowing(tms.getDatabase(), salle, showing.getSession().toString());
		HypervisorDao.deleteShowingData(tms.getDatabase(), showing.getSession().toString());
		ScheduleRefresher.refresh(tms);
	}

	public void saveShowing(ScheduleEntry2 showing, Salle salle)
	{
		ScheduleDao.saveShowing(tms.getDatabase(), showing, salle);
		// The refresh window runs from the showing's start to its start plus its duration. The
		// duration is added to getTime(), so it is in milliseconds: a 20:00 start with a duration
		// of 7200000 refreshes up to 22:00. getDuration() must not be null. The showing is saved
		// before the refresh so the refreshed period already contains it.
		ScheduleRefresher.refreshPeriod(tms, showing.getDate(),
				new Date(showing.getDate().getTime() + showing.getDuration().longValue()));
	}

	public Vector<ChannelItem> getUnassignedPlaylists()
	{
		return PlaylistDao.findUnassignedPlaylists(tms.getDatabase());
	}

	public CinegoService getCinegoService()
	{
		return HypervisorDao.loadCinegoService(tms.getDatabase());
	}

	public ArrayList<AlertRule> getAlertRules()
	{
		return HypervisorDao.loadAlertRules(tms.getDatabase());
	}

	public void saveAlertRule(AlertRule rule)
	{
		HypervisorDao.saveAlertRule(tms.getDatabase(), rule);
	}

	public Vector<ScreenStatus> getScreenStatuses()
	{
		return SignageClient.loadScreenStatuses();
	}

	public ArrayList<ContentLink> getContentLinks()
	{
		return ScheduleDao.loadContentLinks(tms.getDatabase());
	}

	public void saveContentLink(ContentLink link)
	{
		HypervisorDao.saveContentLink(tms.getDatabase(), link);
	}

	public Vector<ContentLink> getContentLinksFor(SignageContent content)
	{
		// A null content gives an empty vector rather than null.
		if (content == null)
			return new Vector<ContentLink>();
		// The cast fixes which overload the null argument binds to.
		return HypervisorDao.loadContentLinksFor(tms.getDatabase(), (Connection) null, content.getId());
	}

	public void linkShowingContent(ScheduleEntry2 showing, SignageContent content, boolean flag)
	{
		// A null content is ignored without any error or log.
		if (content != null)
		{
			ScheduleDao.linkShowingContent(tms.getDatabase(), showing, content.getId(), flag);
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

	public void refreshSettings()
	{
		HypervisorDao.refreshSettings(tms.getDatabase());
	}

	public Vector<Composition2> getOrphanCpls()
	{
		return CplDao.loadOrphanCpls(tms.getDatabase());
	}

	/** Charge les proprietes au premier appel et en renvoie une copie. */
	public Vector<DisplayProperty> getDisplayProperties()
	{
		// The properties are read from the database once, on the first call. Later changes in the
		// database are not seen, because nothing in this class clears the cache. If the load
		// returns null, clone throws and the next call tries the load again.
		if (displayProperties == null)
			displayProperties = HypervisorDao.loadDisplayProperties(tms.getDatabase());
		// Vector.clone is shallow. Callers may add to or remove from the returned list without
		// touching the cache, but the DisplayProperty objects themselves are shared with it.
		return (Vector) displayProperties.clone();
	}

	public Vector<DisplayProperty> getShowingProperties(ScheduleEntry2 showing)
	{
		// Without a showing or a showing id this returns null, not an empty vector.
		if (showing != null && showing.getSession() != null)
			return HypervisorDao.loadShowingProperties(tms.getDatabase(), showing.getSession().toString());
		return null;
	}

	public Composition2 getCompositionForPack(BinaryValue key)
	{
		return PlaylistDao.findComposition(tms.getDatabase(), key);
	}

	public ScheduleEntry2 getCurrentShowing(Salle salle)
	{
		return tms.getDatabase().loadShowing(salle, false, false);
	}

	// -------------------------------------------------------------------------
	//
	// UTILISATEURS
	//
	// -------------------------------------------------------------------------

	public void logAction(String origin, UserAccount account, String module, String action, String message)
	{
		// The database entry is written before the activity log. If the database call throws, the
		// log line is not written.
		tms.getDatabase().logAction(origin, account, module, action, message);
		LogManager.logUserAction(origin, account, module, action, message);
	}

	public ArrayList<UserGroup> getUserGroups()
	{
		return ScheduleDao.loadUserGroups(tms.getDatabase());
	}

	public boolean saveUserGroup(UserGroup group)
	{
		return ScheduleDao.saveUserGroup(tms.getDatabase(), group);
	}

	public boolean deleteUserGroup(UserGroup group)
	{
		return ScheduleDao.deleteUserGroup(tms.getDatabase(), group);
	}

	public ArrayList<UserAccount> getUserAccounts()
	{
		return ScheduleDao.loadUserAccounts(tms.getDatabase());
	}

	public boolean isValidLogin(String user, String password)
	{
		return ScheduleDao.isValidLogin(tms.getDatabase(), null, user, password);
	}

	public boolean isValidUser(int userId, String password)
	{
		return ScheduleDao.isValidUser(tms.getDatabase(), null, userId, password);
	}

	public boolean saveUserAccount(UserAccount account)
	{
		return ScheduleDao.saveAccount(tms.getDatabase(), account);
	}

	public boolean deleteUserAccount(UserAccount account)
	{
		return ScheduleDao.deleteAccount(tms.getDatabase(), account);
	}

	public boolean login(String password)
	{
		// The database reads the account fields from this object. A failed attempt sets loggedIn
		// to false even if a previous login had succeeded.
		loggedIn = tms.getDatabase().authenticate(this, password);
		return loggedIn;
	}

	public void logLogin(UserAccount account)
	{
		// Logins are always logged with origin "Local" and module "TMS".
		logAction("Local", account, "TMS", "Login", "Login on TMS");
	}

	public void logLogout(UserAccount account)
	{
		// Logouts are always logged with origin "Local" and module "TMS".
		logAction("Local", account, "TMS", "Exit", "Logout on TMS");
	}

	public void updateUserAccount(UserAccount account)
	{
		tms.getDatabase().updateAccount(account);
	}

	public boolean checkUserAccess(Integer userId, String right)
	{
		return tms.getDatabase().checkPassword(userId, right);
	}

	public boolean logout()
	{
		// loggedIn is cleared only when the database logout succeeds; after a failure this object
		// still counts as logged in.
		if (ScheduleDao.logout(tms.getDatabase(), this))
		{
			loggedIn = false;
			return true;
		}
		return false;
	}

	public void saveLayout(String key, int first, int second, int third)
	{
		tms.getDatabase().saveLayout(key, first, second, third);
	}

	public void setPackValue(String value, BinaryValue key)
	{
		// A null key, or a key without a value, is ignored and nothing is saved.
		if (key != null && key.getValue() != null)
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

	public void copyMacros(Salle source, Salle target)
	{
		MacroTriggerStore.copyMacros(tms.getDatabase(), source, target);
	}

	public void copyTriggers(Salle source, Salle target)
	{
		MacroTriggerStore.copyTriggers(tms.getDatabase(), source, target);
	}

	public void copyMacro(Salle source, String key, Salle target, MacroBinding macro)
	{
		tms.getDatabase().copyMacro(source, key, target, macro);
	}

	public void copyAssignment(Salle source, String key, Salle target, Assignment assignment)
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

	// La date n'est pas transmise : la salle est enregistree sans date
	public void setRoomDate(String key, Date date)
	{
		RoomDao.saveRoomDate(tms.getDatabase(), key, null);
	}

	public void setCompositionLabel(String label, EncodedText file)
	{
		CplDao.saveCompositionLabel(tms.getDatabase(), label, file);
	}

	public HashMap<String, ArrayList<EncodedText>> getCompositionsByRoom()
	{
		return HypervisorDao.loadCompositionsByRoom(tms.getDatabase());
	}

	public ArrayList<ServerTarget> findTargets(EncodedText file, ServerTarget source, boolean flag, ServerTarget other)
	{
		return PlaylistDao.findTargets(tms.getDatabase(), file, tms, null, loggedIn, other);
	}

	public boolean isSiteEnabled()
	{
		// A site with no settings counts as disabled.
		SiteSettings settings = HypervisorDao.loadSiteSettings(tms.getDatabase());
		if (settings == null)
			return false;
		return settings.isEnabled();
	}

	public int getLicensedRoomCount()
	{
		return ConfigSettings.getLicensedRoomCount();
	}

	public ArrayList<ServiceStatus> getServiceStatuses()
	{
		return tms.getServiceStatuses();
	}
}
