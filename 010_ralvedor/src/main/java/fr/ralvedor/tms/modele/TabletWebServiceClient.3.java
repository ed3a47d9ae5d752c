package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.inventory.PeriodicRefresher;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRequest2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.Tag;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Client side of the tablet web service: pulls JSON lists over HTTPS with a session token, keeps
 * them in the fields below and converts them to TMS model objects. Each list is refilled only when
 * it is null or empty, so a server that answers with an empty list is asked again on every call.
 */
public final class TabletWebServiceClient extends TmsModelFacade {
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
    String host;
    String port;
    /**
     * Null means no session yet; each fetch calls login() once and gives up with an empty result
     * if the token is still null.
     */
    String token = null;
    private String login2;
    private MainTMS mainTms;
    private long lastUpdate = -1;
    private boolean loaded = false;
    private ArrayList<CgItem> audioAreas = new ArrayList<>();
    private Vector<MediaInfo> cnItems = new Vector<>();
    private Vector<ListElementSPL> cwItems2;
    private Vector<ListElementCPL> cplCache = new Vector<>();
    private Vector<Tag> tags = new Vector<>();
    Vector<DisplayProperty> cwItems = new Vector<>();
    private Vector<ListElementMacros> macros = new Vector<>();
    private HashMap<String, Vector<ListElementMacros>> cachedFiles = new HashMap<>();
    private Vector<ListElementTriggers> triggers = new Vector<>();
    private Vector<ListElementSPL> splCache2 = new Vector<>();
    private Vector<ListElementSPL> splCache = new Vector<>();
    private Vector<ListElementSPL> splElements = new Vector<>();
    private Vector<ListElementCPL> cplElements = new Vector<>();
    private ArrayList<KDMinfos> kdmInfos = new ArrayList<>();
    private ArrayList<Salle> screens = new ArrayList<>();
    private ArrayList<ServerConfig> cachedItems;
    private ArrayList<CPLinventory> cplInventories = new ArrayList<>();
    private ClientSyncState connectedClients;
    private PeriodicRefresher client = null;
    private Boolean cachedFlag = null;
    private Integer cachedCount = null;
    private boolean inProgress = false;
    private Integer ecoModeSpectatorMin = null;
    private boolean enabled = true;
    private Boolean deconnecteMode = null;

    /**
     * With force false, a non-empty cache is returned without a network call. A failed fetch
     * returns a fresh empty Vector and leaves splCache as it was, so the previous packs stay
     * cached.
     */
    private Vector<ListElementSPL> fetchPacks(boolean force) {
        if (splCache != null && !splCache.isEmpty() && !force) {
            return splCache;
        }

        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The token travels in the query string, which is why the log lines below print it
            // only as "****".
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=pack");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new fr.ralvedor.tms.modele.TabletWebServiceClient.ListElementSplVectorTypeToken(this).getType();
            // splCache is replaced by whatever Gson parsed. Callers such as getPacks read the
            // field rather than the return value.
            splCache = gson.fromJson(json, type);
            return splCache;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=pack " + ex.getMessage());
            return new Vector<>();
        }
    }

    /**
     * Not cached here; listKdmsFor stores the result in kdmInfos. An empty list on failure means
     * the next call retries.
     */
    private ArrayList<KDMinfos> fetchKdms() {
        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=kdm");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new fr.ralvedor.tms.modele.TabletWebServiceClient.KdmInfosListTypeToken(this).getType();
            return gson.fromJson(json, type);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=kdm " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Not cached here; getInventories stores the result in cplInventories. An empty list on
     * failure means the next call retries.
     */
    private ArrayList<CPLinventory> fetchCplInventories() {
        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=cplInventory");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new fr.ralvedor.tms.modele.TabletWebServiceClient.CplInventoryListTypeToken(this).getType();
            return gson.fromJson(json, type);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=cplInventory " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public final ArrayList<ItemGroup> listKdmsFor(ServerTarget screen2) {
        if (kdmInfos == null || kdmInfos.isEmpty()) kdmInfos = fetchKdms();
        ArrayList<ItemGroup> keysInventories = new ArrayList<>();
        ArrayList<ServerTarget> all = new ArrayList<>();
        ItemGroup keysInventory;
        if (screen2 == null) {
            all.addAll(screens);
            all.addAll(cachedItems);
        } else {
            all.add(screen2);
        }
        for (ServerTarget s : all) {
            ArrayList<ScheduleRequest2> keysVector = new ArrayList<>();
            for (KDMinfos kdmInfos2 : kdmInfos) {
                // Screens match on the KDM's screen id and everything else on its library id, each
                // compared with getName2(). A target that is not a Salle must be a ServerConfig or
                // the cast fails.
                if (s instanceof Salle) {
                    Salle salle1 = (Salle) s;
                    if (kdmInfos2.getScreenId() != null && kdmInfos2.getScreenId().equals(salle1.getName2())) {
                        ScheduleRequest2 key = new ScheduleRequest2(new LabelValue(kdmInfos2.getKdmId()), new EncodedText(kdmInfos2.getCplId()), kdmInfos2.getTitleCpl(), kdmInfos2.getStartDate(), kdmInfos2.getEndDate());
                        key.setPath(kdmInfos2.getPath());
                        key.setComment(kdmInfos2.getSerialNumber());
                        key.setNotes(kdmInfos2.getPathFtp());
                        keysVector.add(key);
                    }
                } else {
                    ServerConfig theContentList = (ServerConfig) s;
                    if (kdmInfos2.getLibraryId() != null && kdmInfos2.getLibraryId().equals(theContentList.getName2())) {
                        ScheduleRequest2 key = new ScheduleRequest2(new LabelValue(kdmInfos2.getKdmId()), new EncodedText(kdmInfos2.getCplId()), kdmInfos2.getTitleCpl(), kdmInfos2.getStartDate(), kdmInfos2.getEndDate());
                        key.setPath(kdmInfos2.getPath());
                        key.setComment(kdmInfos2.getSerialNumber());
                        key.setNotes(kdmInfos2.getPathFtp());
                        keysVector.add(key);
                    }
                }
            }
            // A screen's name goes in the second ItemGroup argument and a library's name in the
            // third. The other slot stays null.
            if (s instanceof Salle) {
                keysInventory = new ItemGroup(keysVector, s.getName2(), null);
            } else
                keysInventory = new ItemGroup(keysVector, null, s.getName2());
            keysInventories.add(keysInventory);
        }
        return keysInventories;
    }

    /**
     * A null screen2 keeps every inventory. all=true keeps only inventories that carry a screen
     * id. An inventory with a null screen id never matches a given screen2.
     */
    private ArrayList<ContentList2> getInventories(Salle screen2, boolean all) {
        if (cplInventories == null || cplInventories.isEmpty()) cplInventories = fetchCplInventories();
        ArrayList<ContentList2> cplInventoriesVector = new ArrayList<>();
        // Iterates over a shallow copy, so replacing or clearing cplInventories during the loop
        // does not affect it.
        ArrayList<CPLinventory> modele = (ArrayList<CPLinventory>) cplInventories.clone();
        for (CPLinventory cplInventory : modele) {
            String idLibrary = cplInventory.getLibraryId();
            String idScreen = cplInventory.getScreenId();
            if ((screen2 == null || screen2.getName2().equals(idScreen)) && (!all || idScreen != null)) {
                ArrayList<Composition2> contentInventoriesList = new ArrayList<>();
                for (ListElementCPLInventory listElementCPLInventory : cplInventory.getListCpl()) {
                    EncodedText key = new EncodedText(listElementCPLInventory.getIdCPL());
                    Composition2 content = new Composition2(key, null);
                    content.setSelected(listElementCPLInventory.isValidContent());
                    content.setTitle(listElementCPLInventory.getCplPath());
                    contentInventoriesList.add(content);
                }
                ContentList2 inventory = new ContentList2(contentInventoriesList, idScreen, idLibrary);
                cplInventoriesVector.add(inventory);
            }
        }
        return cplInventoriesVector;
    }

    /**
     * Empties every cache so the next getter refetches from the server. The token, screens and
     * cachedItems are left untouched. cwItems2 is never initialised in its declaration, hence the
     * null checks.
     */
    public final void reset() {
        cplElements.clear();
        macros.clear();
        triggers.clear();
        splElements.clear();
        tags.clear();
        splCache.clear();
        kdmInfos.clear();
        cplInventories.clear();
        splCache2.clear();
        cplCache.clear();
        cnItems.clear();
        if (cwItems2 != null) cwItems2.clear();
        if (cwItems != null) cwItems.clear();
        inProgress = false;
        ecoModeSpectatorMin = null;
        cachedFlag = null;
        cachedCount = null;
        enabled = true;
        deconnecteMode = null;
        audioAreas.clear();
    }

    // ==========================================
    // GESTION COMPOSITIONS
    // ==========================================
    public final Vector<Composition2> getCplsFiltered(ServerTarget st, boolean instance, boolean b, boolean secondary) {
        cplElements.clear();
        return getCplsFor(null, true, true);
    }

    @Override
    public final Vector<Composition2> getCplsFor(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        // Filtering rules: a given screen2 matches the screen or library source lists by name.
        // Otherwise inSalle wins over inMediatheque when both are set. With no filter at all, see
        // the branch below.
        if (cplElements == null || cplElements.isEmpty()) getCplList(false);
        Vector<Composition2> compositionsVector = new Vector<>();
        for (ListElementCPL element : cplElements) {
            CPLinfos infos = element.getCplInfos();
            ProgramLine programme = new ProgramLine(new EncodedText(infos.getCplId()), infos.getTitle(), infos.getDurationFrame(), infos.getContentType(), infos.getEditRate(), infos.getPictureEncoding(), infos.getPictureWidth(), infos.getPictureHeight(), infos.getPictureFormat(), infos.getPictureEncryption(), (byte) 0, (byte) 0, null, infos.isEncrypte());
            programme.setWatched(infos.is3D());
            programme.setEndDate(infos.getDateLogEndDate());
            programme.setStartDate(infos.getDateLogStartDate());
            programme.setCount(infos.getDistributorId());
            programme.setPosition(infos.getSize());
            Composition2 composition = new Composition2(new EncodedText(element.getIdCPL()), programme);
            composition.setSelected(element.isValidContent());
            composition.setTitle(element.getCplPath());
            composition.setActive(element.isArchive());
            composition.setLabel(element.getNote());
            composition.setExcluded(element.getPresentAssets());
            composition.setIncluded(element.getReferenceAssets());
            composition.setTracks(element.getDependanceCPL());
            composition.setCode(element.getMediaId());
            composition.setPath(element.getRentrakId());

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();

            ArrayList<ServerTarget> markers = new ArrayList<>();
            // Names of screens and libraries holding an incomplete copy are turned into their
            // objects. Names that resolve to nothing are dropped.
            if (element.getIncompleteCPLLibrary() != null) {
                for (String cc : element.getIncompleteCPLLibrary()) {
                    ServerConfig theContentList = findContent(cc);
                    if (theContentList != null) markers.add(theContentList);
                }
            }
            if (element.getIncompleteCPLScreen() != null) {
                for (String cc : element.getIncompleteCPLScreen()) {
                    Salle salle = findGroup(cc);
                    if (salle != null) markers.add(salle);
                }
            }
            composition.setMarkers(markers);

            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            compositionsVector.add(composition);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            compositionsVector.add(composition);
                    }
                } else {
                    if (inSalle) {
                        if (!screens.isEmpty()) compositionsVector.add(composition);
                    } else {
                        if (!mediatheques.isEmpty()) compositionsVector.add(composition);
                    }
                }
            } else {
                // Unfiltered, a CPL is kept when it is on any screen, or on at least one known
                // library that does not use FTPS. Library names missing from cachedItems do not
                // count.
                boolean add = false;
                if (!screens.isEmpty()) {
                    add = true;
                }
                // Libraries served over FTPS are skipped
                if (!add && !mediatheques.isEmpty() && cachedItems != null) {
                    for (String idMediatheque : mediatheques) {
                        ServerConfig theContentList = findContentByName(idMediatheque);
                        if (theContentList != null && !theContentList.isUseFtps()) {
                            add = true;
                            break;
                        }
                    }
                }
                if (add) compositionsVector.add(composition);
            }
        }
        return compositionsVector;
    }

    private Salle findGroup(String cc) {
        // Searches a copy of screens extended by HypervisorDao.appendDerivedItems, so derived
        // entries can match without being added to screens. cc must not be null.
        ArrayList<Salle> modele = (ArrayList<Salle>) screens.clone();
        fr.ralvedor.database.HypervisorDao.appendDerivedItems(modele);
        for (Salle salle : modele) {
            if (cc.equals(salle.getName2()))
                return salle;
        }
        return null;
    }

    /**
     * cc must not be null, and cachedItems must be set.
     */
    private ServerConfig findContent(String cc) {
        for (ServerConfig theContentList : cachedItems) {
            if (cc.equals(theContentList.getName2()))
                return theContentList;
        }
        return null;
    }

    /**
     * Compares in the other direction, so every entry's getName2() must be non-null here, while
     * idMediatheque may be null.
     */
    private ServerConfig findContentByName(String idMediatheque) {
        for (ServerConfig theContentList : cachedItems) {
            if (theContentList.getName2().equals(idMediatheque))
                return theContentList;
        }
        return null;
    }

    // ==========================================
    // GESTION MACROS
    // ==========================================
    @Override
    public final Vector<MacroBinding> getMacros() {
        if (macros == null || macros.isEmpty()) getMacroList(false);
        Vector<MacroBinding> macrosVector = new Vector<>();
        for (ListElementMacros macro : macros) {
            MacroEntry macroElement = new MacroEntry(macro.getName(), macro.getDurationSeconds());
            macroElement.setDescription(macro.getMacroParameter());
            MacroBinding macro2 = new MacroBinding(new ContentKey(macro.getMacroID()), macroElement);
            macro2.setSelected(macro.isMacroScreenLightOn());
            macrosVector.add(macro2);
        }
        return macrosVector;
    }

    @Override
    public final HashMap<String, Vector<MacroBinding>> getMacrosByGroup() {
        if (cachedFiles == null || cachedFiles.isEmpty()) getMacroScreenMap();
        HashMap<String, Vector<MacroBinding>> map = new HashMap<>();
        for (Map.Entry<String, Vector<ListElementMacros>> entry : cachedFiles.entrySet()) {
            Vector<MacroBinding> macrosVector = new Vector<>();
            String salle = entry.getKey();
            Vector<ListElementMacros> macros = entry.getValue();
            for (ListElementMacros macro : macros) {
                MacroEntry macroElement = new MacroEntry(macro.getName(), macro.getDurationSeconds());
                macroElement.setDescription(macro.getMacroParameter());
                MacroBinding macro2 = new MacroBinding(new ContentKey(macro.getMacroID()), macroElement);
                macro2.setSelected(macro.isMacroScreenLightOn());
                macrosVector.add(macro2);
            }
            map.put(salle, macrosVector);
        }
        return map;
    }

    // ==========================================
    // GESTION TRIGGERS
    // ==========================================
    @Override
    public final Vector<Assignment> getTriggers() {
        if (triggers == null || triggers.isEmpty()) getTriggerList(false);
        Vector<Assignment> macrosVector = new Vector<>();
        for (ListElementTriggers macro : triggers) {
            Assignment macro2 = new Assignment(new StatusKey(macro.getTriggerID()), new Caption(macro.getName()));
            macrosVector.add(macro2);
        }
        return macrosVector;
    }

    // ==========================================
    // GESTION PLAYLIST
    // ==========================================
    @Override
    public final Vector<ChannelItem> getSpls(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        if (splElements == null || splElements.isEmpty()) getSplList(false);
        Vector<ChannelItem> spls = new Vector<>();
        for (ListElementSPL element : splElements) {
            ChannelItem playlist = new ChannelItem(new BinaryValue(element.getSPLid()), element.getTitle());
            playlist.setTimeout(element.getDuration());
            playlist.setVisible(element.is3DPlaylist());
            playlist.setOnline(element.is4KPlaylist());
            playlist.setDescription(element.getLibraryPath());
            // The selected flag carries whether the element is a pack.
            playlist.setSelected(element.isPack());
            playlist.setIndex(element.getMinimumAge());
            playlist.setLabel(element.getPlaylistFormat());
            playlist.setEnabled(element.isPlaylistTemplate());
            playlist.setPrimary(element.isIntermissionPack());
            playlist.setAlias(element.getPlaylistAudio());
            playlist.setKind(element.getNote());
            playlist.setFolder(element.getCaisseId());

            GenericPack pack = element.getGenericPack();
            if (pack != null) {
                TicketData infos = new TicketData(pack.getPackCategoryId(),
                        pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(),
                        pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(),
                        pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
                        pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(),
                        pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay());
                playlist.setPanel(infos);
            }

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();
            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            spls.add(playlist);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            spls.add(playlist);
                    }
                } else {
                    if (inSalle) {
                        if (!screens.isEmpty()) spls.add(playlist);
                    } else {
                        if (inMediatheque) {
                            if (!mediatheques.isEmpty()) spls.add(playlist);
                        }
                    }
                }
            } else {
                if (element.getParentSPLId() == null || "".equals(element.getParentSPLId())) {
                    spls.add(playlist);
                }
            }
        }
        return spls;
    }

    @Override
    public final Vector<ChannelItem> getPacks(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        // The result is ignored because fetchPacks fills splCache itself.
        if (splCache == null || splCache.isEmpty()) fetchPacks(false);
        Vector<ChannelItem> spls = new Vector<>();
        for (ListElementSPL element : splCache) {
            ChannelItem playlist = new ChannelItem(new BinaryValue(element.getSPLid()), element.getTitle());
            playlist.setTimeout(element.getDuration());
            playlist.setVisible(element.is3DPlaylist());
            playlist.setOnline(element.is4KPlaylist());
            playlist.setDescription(element.getLibraryPath());
            playlist.setSelected(true);
            playlist.setIndex(element.getMinimumAge());
            playlist.setLabel(element.getPlaylistFormat());
            playlist.setEnabled(element.isPlaylistTemplate());
            playlist.setPrimary(element.isIntermissionPack());
            playlist.setAlias(element.getPlaylistAudio());

            GenericPack pack = element.getGenericPack();
            if (pack != null) {
                TicketData infos = new TicketData(pack.getPackCategoryId(),
                        pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(),
                        pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(),
                        pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
                        pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(),
                        pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay());
                playlist.setPanel(infos);
            }

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();
            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            spls.add(playlist);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            spls.add(playlist);
                    }
                } else {
                    if (inMediatheque) {
                        if (!mediatheques.isEmpty()) spls.add(playlist);
                    }
                }
            } else {
                spls.add(playlist);
            }
        }
        return spls;
    }

    @Override
    public final Vector<ContentCode> getTags(boolean onlySelected, boolean split) {
        // MAPPING
        if (tags == null || tags.isEmpty()) getTagList(false);
        Vector<ContentCode> completeTags = new Vector<>();
        for (Tag tag : tags) {
            if (onlySelected && !tag.getBlnSelect()) continue;
            ContentCode contentTag = new ContentCode(tag.getStrTagId(), tag.getStrName(), tag.getBlnSelect());
            completeTags.add(contentTag);
        }
        Vector<ContentCode> tags2 = new Vector<>();
        // REGROUPEMENT
        Vector<ContentCode> contentTagList1 = new Vector<>();
        Vector<ContentCode> contentTagList2 = new Vector<>();
        Vector<ContentCode> contentTagList3 = new Vector<>();
        Vector<ContentCode> contentTagListN = new Vector<>();
        for (ContentCode tag : completeTags) {
            if (tag.getName().toUpperCase().startsWith("MEDIAVISION")) {
                contentTagList1.add(tag);
            } else if (tag.getName().toUpperCase().startsWith("SEP")) {
                contentTagList2.add(tag);
            } else if (tag.getName().toUpperCase().startsWith("SCREENVISION")) {
                contentTagList3.add(tag);
            } else {
                contentTagListN.add(tag);
            }
        }
        // ORDRE DES TAGS
        Collections.sort(contentTagList1);
        Collections.sort(contentTagList3);
        Collections.sort(contentTagList2);
        Collections.sort(contentTagListN);
        tags2.addAll(contentTagList1);
        tags2.addAll(contentTagList3);
        tags2.addAll(contentTagList2);
        tags2.addAll(contentTagListN);
        return tags2;
    }

    @Override
    public final ShowInfo2 findPlaylist(String uuid) {
        // The cast to ArrayList selects which getSplContent overload is called with a null second
        // argument.
        return getSplContent(uuid, (ArrayList) null);
    }

    @Override
    public final Vector<ChannelItem> getSplsSorted(boolean session, boolean all, boolean muted) {
        if (all) {
            getSplList(true);
        }
        Vector<ChannelItem> modele = new Vector<>();
        Vector<ChannelItem> secondary = getSpls(null, false, false);
        if (secondary != null) modele.addAll(secondary);
        if (session) {
            secondary = getSplsFromSecondary(all);
            if (secondary != null) modele.addAll(secondary);
        }
        Collections.sort(modele);
        return modele;
    }

    @Override
    public final Vector<ChannelItem> getSplsAfterRefresh(boolean all) {
        // all=true re-downloads packs even when cached. The unfiltered getPacks call then returns
        // every pack.
        if (all) fetchPacks(true);
        return getPacks(null, false, false);
    }
}
