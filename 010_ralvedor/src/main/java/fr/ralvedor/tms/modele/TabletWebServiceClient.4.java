package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.InventoryInfos;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client for the tablet web service. Each remote call logs in only when no token is held and sends
 * the token as a query parameter over https. It parses the JSON reply with Gson. On failure it
 * logs with the token masked and returns an empty list, null or false rather than throwing.
 */
public final class TabletWebServiceClient extends TmsModelFacade {
	String host;

	String port;

	private String login2;

	/**
	 * stocke le token de connexion
	 */
	String token = null;
	private MainTMS mainTms;
	private Vector<ListElementCPL> cplElements = new Vector<>();
	private Vector<ListElementMacros> macros = new Vector<>();
	private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<>();
	private Vector<ListElementTriggers> triggers = new Vector<>();
	private Vector<ListElementSPL> splElements = new Vector<>();
	private Vector<Tag> tags = new Vector<>();

	private Vector<ListElementSPL> splCache = new Vector<>();

	private ArrayList<KDMinfos> kdmInfos = new ArrayList<>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<>();

	private Vector<ListElementSPL> splCache2 = new Vector<>();

	private Vector<ListElementCPL> cplCache = new Vector<>();
	private Vector<MediaInfo> mediaItems = new Vector<>();

	/**
	 * Has no initializer, so it stays null until assigned; every reader null-checks it.
	 */
	private Vector<ListElementSPL> intermissions;

	/**
	 * Only the path is built here; nothing in this class creates the directory.
	 */
	public final static File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");

	public final static File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

	@Override
	public final Vector<ChannelItem> getSplsByScreen(final String screenName) {

		// Reloads splElements before filtering, so each call costs a remote request and reflects
		// current server state.
		this.getSplList(true);

		final Vector<ChannelItem> res = new Vector<>();

		for (final ListElementSPL spl : splElements) {
			ChannelItem channel = new ChannelItem(new BinaryValue(spl.getIdSPL()), spl.getTitle());
			channel.setTimeout(spl.getTimeout());
			channel.setVisible(spl.isVisible());
			channel.setOnline(spl.isOnline());
			channel.setDescription(spl.getDescription());
			channel.setSelected(spl.isSelected());
			channel.setIndex(spl.getIndex());
			channel.setLabel(spl.getLabel());
			channel.setEnabled(spl.isEnabled());
			channel.setPrimary(spl.isPrimary());
			channel.setAlias(spl.getAlias());
			channel.setFolder(spl.getFolder());
			GenericPack gp = spl.getPack();
			channel.setKind(spl.getKind());
			if (gp != null) {
				channel.setPanel(new TicketData(
					gp.getIdPack(),
					gp.getName(),
					gp.getType(),
					gp.getFormat(),
					gp.getLanguage(),
					gp.getAudio(),
					gp.getSubtitles(),
					gp.getRating(),
					gp.getVersion(),
					gp.getStartDate(),
					gp.getEndDate(),
					gp.getDuration(),
					gp.getScreen(),
					gp.getCategory(),
					gp.getStatus(),
					gp.getComment(),
					gp.getTemplate()));
			}
			final ArrayList<String> groups = spl.getScreens();
			// An SPL with a null screen list is never returned, same as one that lists other
			// screens.
			if (groups != null) {
				if (groups.contains(screenName)) {
					res.add(channel);
				}
			}
		}

		return res;
	}

	@Override
	public final Vector<ChannelItem> getSplsFromSecondary(final boolean includ) {

		// When includ is false, no remote call is made and whatever splCache2 already holds is
		// converted.
		if (includ) {
			this.getModeleList(true);
		}

		final Vector<ChannelItem> res = new Vector<>();

		// Unlike the per-screen variants, there is no screen filter here, and folder and kind are
		// not copied.
		for (final ListElementSPL spl : splCache2) {
			ChannelItem channel = new ChannelItem(new BinaryValue(spl.getIdSPL()), spl.getTitle());
			channel.setTimeout(spl.getTimeout());
			channel.setVisible(spl.isVisible());
			channel.setOnline(spl.isOnline());
			channel.setDescription(spl.getDescription());
			channel.setSelected(spl.isSelected());
			channel.setIndex(spl.getIndex());
			channel.setLabel(spl.getLabel());
			channel.setEnabled(spl.isEnabled());
			channel.setPrimary(spl.isPrimary());
			channel.setAlias(spl.getAlias());
			GenericPack gp = spl.getPack();
			if (gp != null) {
				channel.setPanel(new TicketData(
					gp.getIdPack(),
					gp.getName(),
					gp.getType(),
					gp.getFormat(),
					gp.getLanguage(),
					gp.getAudio(),
					gp.getSubtitles(),
					gp.getRating(),
					gp.getVersion(),
					gp.getStartDate(),
					gp.getEndDate(),
					gp.getDuration(),
					gp.getScreen(),
					gp.getCategory(),
					gp.getStatus(),
					gp.getComment(),
					gp.getTemplate()));
			}
			res.add(channel);
		}

		return res;
	}

	@Override
	public final ArrayList<ContentList2> getPlaylists() {
		// A null screen selects the unfiltered inventory; getCplsForScreen passes a real screen to
		// the same call.
		return getInventories(null, false);
	}

	@Override
	public final ArrayList<ContentList2> getCplsForScreen(final Salle screen) {
		return getInventories(screen, false);
	}

	/**
	 * Returns at once and keeps no handle to the thread, so callers cannot join it. Calling twice
	 * starts two independent runs.
	 */
	public final void fetchInBackground(final ArrayList<ServerTarget> targets) {
		InventoryRunnable inventoryRunnable = new InventoryRunnable(this, targets);
		Thread thread = new Thread(inventoryRunnable);
		thread.start();
	}

	public final InventoryInfos getInventoryStatus() {
		try {
			// One login attempt only; if it still leaves no token, the throw below routes to the
			// catch, which logs and returns null.
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=getStatusThreadinventory");

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			final Class<InventoryInfos> typeCpl = InventoryInfos.class;
			return gs2.fromJson(getCpl2, typeCpl);

		} catch (Exception e) {
			// The token is replaced by "***" so the session credential does not reach the log.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=getStatusThreadinventory " + e.getMessage());
		}
		return null;
	}

	public final boolean cancelInventory() {
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=cancelInventory");

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			final Class<ValeurRetour> typeCpl = ValeurRetour.class;
			final ValeurRetour vr = gs2.fromJson(getCpl2, typeCpl);
			// Any reply other than NOK counts as success, including a null retour. An empty body
			// makes vr null, and the resulting exception ends in false.
			if (!ValeurRetour.NOK.equals(vr.getRetour())) {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=cancelInventory " + e.getMessage());
		}
		return false;
	}

	public final boolean isInventoryInProgress() {
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=isInventoryInProgress");

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			final Class<ValeurRetour> typeCpl = ValeurRetour.class;
			final ValeurRetour vr = gs2.fromJson(getCpl2, typeCpl);
			// Only the exact string "RUNNING" counts. A failed call also yields false, so "not
			// running" and "could not ask" look the same to callers.
			if ("RUNNING".equals(vr.getRetour())) {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=isInventoryInProgress " + e.getMessage());
		}
		return false;
	}

	@Override
	public final Composition2 getCpl(final EncodedText cplId) {
		// The loop reads the cplElements field, not the return value of getCplList, so it sees
		// only what that call leaves in the field.
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			for (final ListElementCPL el : cplElements) {
				// The first element whose id matches wins; later duplicates are ignored.
				if (el.getIdCPL().equals(cplId.getText())) {
					final CPLinfos infos = el.getCplInfos();
					final ProgramLine pl = new ProgramLine(new EncodedText(infos.getIdCPL()),
						infos.getTitle(),
						infos.getAnnotation(),
						infos.getIssuer(),
						infos.getCreator(),
						infos.getDuration(),
						infos.getEditRate(),
						infos.getAspectRatio(),
						infos.getResolution(),
						infos.getLanguage(),
						(byte) 0,
						(byte) 0,
						null,
						infos.getRating());
					pl.setWatched(infos.isWatched());
					pl.setEndDate(infos.getEndDate());
					pl.setStartDate(infos.getStartDate());
					pl.parseKind(infos.getKind());
					pl.setPosition(infos.getPosition());
					final Composition2 cpl = new Composition2(new EncodedText(el.getIdCPL()), pl);
					cpl.setSelected(el.isValidContent());
					cpl.setTitle(el.getCplPath());
					cpl.setActive(el.isArchive());
					cpl.setLabel(el.getNote());
					cpl.setPath(el.getRentrakId());
					cpl.setExcluded(el.getPresentAssets());
					cpl.setIncluded(el.getReferenceAssets());
					cpl.setTracks(el.getDependanceCPL());

					// libraries and screens where the CPL is incomplete
					final ArrayList<ServerTarget> markers = new ArrayList<>();
					// Markers mix ServerConfig and Salle entries. Names that findContent or
					// findGroup cannot resolve are dropped, and null lists are skipped.
					if (el.getIncompleteCPLLibrary() != null) {
						for (final String path : el.getIncompleteCPLLibrary()) {
							final ServerConfig config = findContent(path);
							if (config != null) {
								markers.add(config);
							}
						}
					}
					if (el.getIncompleteCPLScreen() != null) {
						for (final String group : el.getIncompleteCPLScreen()) {
							final Salle salle = findGroup(group);
							if (salle != null) {
								markers.add(salle);
							}
						}
					}
					cpl.setMarkers(markers);
					return cpl;
				}
			}
		}
		return null;
	}

	@Override
	public final ArrayList<Salle> getScreensForCpl(final EncodedText cplId) {
		final ArrayList<Salle> res = new ArrayList<>();
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			// Unlike getCpl, every element with a matching id contributes, so duplicate ids can
			// add the same screen twice.
			for (final ListElementCPL el : cplElements) {
				if (el.getIdCPL().equals(cplId.getText())) {
					final ArrayList<String> groups = el.getScreensSource();
					for (final String group2 : groups) {
						final Salle screen = findGroup(group2);
						if (screen != null) {
							res.add(screen);
						}
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<ServerConfig> getCplResources(final EncodedText cplId) {
		final ArrayList<ServerConfig> res = new ArrayList<>();
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			for (final ListElementCPL el : cplElements) {
				if (el.getIdCPL().equals(cplId.getText())) {
					final ArrayList<String> libraries = el.getLibrariesSource();
					for (final String library : libraries) {
						final ServerConfig config = findContent(library);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<String> getSplIdsWithPack(final BinaryValue splId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLidWithPack&splId="
					+ splId.toString());

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			// A TypeToken subclass is needed because erasure hides ArrayList<ValeurRetour> at
			// runtime and Gson needs the full generic Type.
			final Type typeCpl = new ValeurRetourListTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gs2.fromJson(getCpl2, typeCpl);
			// A null parse result makes this loop throw; the catch then returns whatever was added
			// so far, here nothing.
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLidWithPack splId=" + splId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final ArrayList<Salle> getScreensForSpl(final BinaryValue splId) {
		// Reads only cached lists with no refresh, so results depend on earlier loads of
		// splElements and intermissions.
		final Vector<ListElementSPL> inters = new Vector<>();
		final ArrayList<Salle> res = new ArrayList<>();
		if (this.splElements != null) {
			inters.addAll(this.splElements);
		}
		if (this.intermissions != null) {
			inters.addAll(this.intermissions);
		}

		for (final ListElementSPL el : inters) {
			if (el.getIdSPL().equals(splId.toString())) {

				final ArrayList<String> groups = el.getScreens();
				for (final String group : groups) {
					final Salle screen = findGroup(group);
					if (screen != null) {
						res.add(screen);
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<ServerConfig> getSplResources(final BinaryValue splId) {
		final ArrayList<ServerConfig> res = new ArrayList<>();
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getIdSPL().equals(splId.toString())) {
					final ArrayList<String> vaults = el.getLibraries();
					for (final String vault : vaults) {
						final ServerConfig config = findContent(vault);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}
		// Both lists are searched without de-duplication; an SPL present in both contributes its
		// libraries twice.
		if (splCache != null) {
			for (final ListElementSPL el : splCache) {
				if (el.getIdSPL().equals(splId.toString())) {
					final ArrayList<String> vaults = el.getLibraries();
					for (final String vault : vaults) {
						final ServerConfig config = findContent(vault);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}

		return res;
	}

	@Override
	public final String getInventoryValue(final ServerTarget target, final EncodedText cplId) {
		// Lazily fills both caches, keeping the returned lists in the fields.
		if (cplInventories == null || cplInventories.isEmpty()) {
			cplInventories = this.fetchCplInventories();
		}
		if (cplElements == null || cplElements.isEmpty()) {
			cplElements = this.getCplList(false);
		}
		if (cplInventories != null) {
			for (final CPLinventory inv : cplInventories) {
				// Matching depends on the runtime type of the target. ServerConfig is compared to
				// the library id and Salle to the screen id, so any other ServerTarget never
				// matches.
				if ((target instanceof ServerConfig
						&& inv.getLibraryId() != null
						&& inv.getLibraryId().equals(target.getName2()))
					|| (target instanceof Salle
						&& inv.getScreenId() != null
						&& inv.getScreenId().equals(target.getName2()))) {

					final ArrayList<ListElementCPLInventory> inventories = inv.getCplList();
					// The first inventory for the target that lists the CPL decides the value;
					// null means no inventory entry was found.
					for (final ListElementCPLInventory iteminv : inventories) {
						if (cplId.getText().equals(iteminv.getIdCPL())) {
							return iteminv.getValue();
						}
					}
				}
			}
		}

		return null;
	}

	@Override
	public final String getSplTitle(final BinaryValue splId) {
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getIdSPL().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (splCache != null) {
			for (final ListElementSPL el : splCache) {
				if (el.getIdSPL().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (this.splCache2 != null) {
			for (final ListElementSPL el : this.splCache2) {
				if (el.getIdSPL().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (this.intermissions != null) {
			for (final ListElementSPL el : this.intermissions) {
				if (el.getIdSPL().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		return null;
	}

	@Override
	public final ArrayList<String> getSplTitlesWithPack(final BinaryValue splId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLtitleWithPack&splId="
					+ splId.toString());

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			final Type typeCpl = new ValeurRetourListAltTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gs2.fromJson(getCpl2, typeCpl);
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLtitleWithPack splId=" + splId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final ArrayList<String> getSplTitlesWithCpl(final EncodedText cplId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLtitleWithCPL&cplId="
					+ cplId.toString());

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			final Type typeCpl = new ValeurRetourListSecondTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gs2.fromJson(getCpl2, typeCpl);
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLtitleWithCPL cplId=" + cplId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final String getSplGroupName(final ServerConfig server, final BinaryValue splId) {
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getIdSPL().equals(splId.toString())) {
					final ArrayList<String> servers = el.getLibraries();
					// Returns the description of the first SPL with this id whose libraries
					// include the server's name; it is null when none does.
					if (servers.contains(server.getName2())) {
						return el.getDescription();
					}
				}
			}
		}
		return null;
	}

	@Override
	public final Vector<ChannelItem> getSplsForScreen(final Salle screen) {
		// Always queries the server and leaves the cached SPL lists untouched. Kind is not copied,
		// unlike getSplsByScreen.
		final Vector<ChannelItem> res = new Vector<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLsChilds&screenId="
					+ screen.getName2());

			String getCpl2 = HttpUtil.fetchTextWithToken(url, this);
			Gson gs2 = new Gson();
			// Parsed as a Vector, matching the element type iterated below; another TypeToken
			// subclass is used for the same erasure reason.
			final Type typeCpl = new ListElementSplVectorCopyTypeToken(this).getType();
			final Vector<ListElementSPL> cpl = gs2.fromJson(getCpl2, typeCpl);
			for (final ListElementSPL spl : cpl) {
				ChannelItem channel = new ChannelItem(new BinaryValue(spl.getIdSPL()), spl.getTitle());
				channel.setTimeout(spl.getTimeout());
				channel.setVisible(spl.isVisible());
				channel.setOnline(spl.isOnline());
				channel.setDescription(spl.getDescription());
				channel.setSelected(spl.isSelected());
				channel.setIndex(spl.getIndex());
				channel.setLabel(spl.getLabel());
				channel.setEnabled(spl.isEnabled());
				channel.setPrimary(spl.isPrimary());
				channel.setAlias(spl.getAlias());
				channel.setFolder(spl.getFolder());
				GenericPack gp = spl.getPack();
				if (gp != null) {
					channel.setPanel(new TicketData(
						gp.getIdPack(),
						gp.getName(),
						gp.getType(),
						gp.getFormat(),
						gp.getLanguage(),
						gp.getAudio(),
						gp.getSubtitles(),
						gp.getRating(),
						gp.getVersion(),
						gp.getStartDate(),
						gp.getEndDate(),
						gp.getDuration(),
						gp.getScreen(),
						gp.getCategory(),
						gp.getStatus(),
						gp.getComment(),
						gp.getTemplate()));
				}
				res.add(channel);
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLsChilds screenId=" + screen.getName2() + " " + e.getMessage());
		}
		return res;
	}

}
