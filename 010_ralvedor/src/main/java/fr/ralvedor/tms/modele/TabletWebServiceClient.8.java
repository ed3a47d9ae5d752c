package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ServerEntry;
import fr.ralvedor.tms.serveurs.values.StringValue;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client du webservice tablette d'un TMS distant.
 */
public final class TabletWebServiceClient extends TmsModelFacade {

    public static final File DISPLAY_DIR = new File(LogManager.getDataDirectory() + File.separator + "display");

    public static final File REMOTE_DCP_TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

    String host;

    private String userName;

    String port;

    /**
     * null means not logged in. Every service method tries login() while it is null.
     */
    String token = null;

    private MainTMS mainTms;//NOSONAR
    /**
     * Liste des composition (serveur/webservice)
     */
    private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();
    /**
     * Liste des macros(serveur/webservice)
     */
    private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
    private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<String, Vector<ListElementMacros>>();
    private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();
    /**
     * Liste des SPL (serveur/webservice)
     */
    private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();

    private Vector<Tag> tags = new Vector<Tag>();

    /**
     * Caches filled from the service. Several methods reload a list when it is null or empty, so a
     * genuinely empty answer is fetched again on each use.
     */
    private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();

    private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();

    private long bytesRead = 0;

    private String lastError = null;

    private static final HashMap<String, Long> cacheTimes;//NOSONAR

    private Vector<ServerEntry> serverEntries = new Vector<ServerEntry>();

    /**
     * Progression de la supression CPL SPL Kdm
     *
     * @return the deleteProgress
     */
    public final ProgressionInfos getDeleteProgress2() {
        ProgressionInfos progress = null;
        try {
            // Each call logs in lazily: login() runs only while no token is held, so a token from
            // an earlier call is reused.
            if (token == null) {
                login();
            }
            // login() can leave the token null. This second check turns that into an exception,
            // which the catch below logs, so the method returns null instead of calling the
            // service without a token.
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getStatusThreadDelete
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getStatusThreadDelete");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            progress = new Gson().fromJson(strResponse, ProgressionInfos.class);
        } catch (Exception ex) {
            // The token is logged as "****" when present so it never reaches the log. The method
            // then returns null, and callers must handle a null progress.
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getStatusThreadDelete " + ex.getMessage());
        }
        return progress;
    }

    /**
     * Annule la supression CPL SPL Kdm en cours
     *
     * @return true si la demande n'est pas refusée
     */
    public final boolean cancelDelete() {
        boolean resp = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=cancelDelete
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=cancelDelete");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour retour = new Gson().fromJson(strResponse, ValeurRetour.class);
            // Only an explicit NOK answer means refusal. Any other value, including a null retour
            // string, counts as accepted. An empty body makes Gson return null, and the resulting
            // exception leaves the answer false.
            if (!ValeurRetour.NOK.equals(retour.getRetour())) {
                resp = true;
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=cancelDelete " + ex.getMessage());
        }
        return resp;
    }

    /**
     * Récuperer la liste des CPL non supprimés
     *
     * @return the cplNotDeleted
     */
    public final Vector<String> getCplsNotDeleted() {
        Vector<String> cpls = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getCplNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getCplNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenFirst(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            // Each ValeurRetour carries one CPL id in its retour string. An empty or unparsable
            // body ends in the catch, so an empty vector is returned.
            for (ValeurRetour retour : response) {
                cpls.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getCplNotDeleted" + ex.getMessage());
        }
        return cpls;
    }

    /**
     * Récuperer la liste des SPL non supprimés
     *
     * @return the splNotDeleted
     */
    public final Vector<String> getSplsNotDeleted() {
        Vector<String> spls = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getSplNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getSplNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenSecond(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            for (ValeurRetour retour : response) {
                spls.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getSplNotDeleted " + ex.getMessage());
        }
        return spls;
    }

    /**
     * Récuperer la liste des KDM non supprimées
     *
     * @return the kdmsNotDeleted
     */
    public final Vector<String> getKdmsNotDeleted() {
        Vector<String> kdms = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getKdmNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getKdmNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenThird(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            for (ValeurRetour retour : response) {
                kdms.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getKdmNotDeleted " + ex.getMessage());
        }
        return kdms;
    }

    /**
     * Récupére la durée d'un SPL
     *
     * @return duration
     */
    @Override
    public final long getSplDuration(BinaryValue splId) {
        for (ListElementSPL spl2 : splElements) {
            ListElementSPL element = spl2;
            // Lookup only scans splElements already held in memory, matching on the string form of
            // the id. This method never loads the list, so an empty cache or an unknown id gives a
            // duration of 0.
            if (element.getSPLid().equals(splId.toString())) {
                return element.getDuration();
            }
        }
        return 0;
    }

    /**
     * Ajout d'un ticket
     *
     * @param ticketingId ticket
     * @param cpl CPL
     */
    @Override
    public final void addTicketing(String ticketingId, EncodedText cpl) {
        /* <url>/tabletWebService/tmsFunctions/ticketing?token=XXXXXX&command=addCplTicketing&ticketingId=<ticket>&cplId=<cplId>/ */
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // Only ticketingId goes through URLEncoder (UTF-8). cplId is appended as its raw text.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=addCplTicketing&ticketingId=" + URLEncoder.encode(ticketingId, "UTF-8") + "&cplId=" + cpl.getText());

            HttpUtil.fetchTextWithToken(url, this);

            // Refresh liste des CPL
            cplElements.clear();
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + (token != null ? "****" : null) + " command=addCplTicketing ticketingId=" + ticketingId + " cplId=" + cpl.getText() + " " + ex.getMessage());
        }
    }

    /**
     * Récuperer la correspondance ticketing/cpl
     *
     * @return the CPL par ticketing
     */
    @Override
    public final HashMap<String, EncodedText> getCplTicketings() {
        HashMap<String, EncodedText> ticketingsCpl = new HashMap<String, EncodedText>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/ticketing?token=XXXXXX&command=getCplTicketing
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getCplTicketing");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new StringMapToken(this).getType();
            HashMap<String, String> response = new Gson().fromJson(strResponse, listTagType);
            // The service answers a JSON object keyed by ticketing id, with the CPL id as each
            // value. Keys are unique, so one ticketing maps to exactly one CPL.
            for (String ticketing : response.keySet()) {
                ticketingsCpl.put(ticketing, new EncodedText(response.get(ticketing)));
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + (token != null ? "****" : null) + " command=getCplTicketing " + ex.getMessage());
        }
        return ticketingsCpl;
    }

    /**
     * Récuperer les bibliothèques contenant une composition valide
     *
     * @param cpl composition
     * @return the libraries
     */
    @Override
    public final ArrayList<ServerConfig> getCplLibraries(EncodedText cpl) {
        ArrayList<ServerConfig> libraries = new ArrayList<ServerConfig>();

        // The inventories are fetched once and kept. An empty result counts as not loaded and
        // triggers a new fetch on every call.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        for (CPLinventory inventory : cplInventories) {
            // Inventories with a null or empty library id are skipped. The others add their
            // library once per matching valid entry, so the same library can appear several times.
            if (inventory.getLibraryId() != null && !"".equals(inventory.getLibraryId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    if (element.getIdCPL().equals(cpl.getText()) && element.isValidContent()) {
                        libraries.add(findContent(inventory.getLibraryId()));
                    }
                }
            }
        }
        return libraries;
    }

    /**
     * Récuperer la liste des ListElementCPL correspond à un container id
     *
     * @param cartableId identifiantr Cartable
     * @return the Compositions
     */
    @Override
    public final Vector<Composition2> getCplsByLibraryId(String cartableId) {
        Vector<Composition2> compositions = new Vector<Composition2>();

        // Both caches load lazily. The inventory gives which CPLs a library holds, and cplElements
        // supplies the details for each id.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        if ((cplElements == null) || cplElements.isEmpty()) {
            cplElements = getCplList(false);
        }

        for (CPLinventory inventory : cplInventories) {
            // cartableId must not be null, because equals is called on it.
            if (inventory.getLibraryId() != null && cartableId.equals(inventory.getLibraryId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    for (ListElementCPL composition : cplElements) {
                        if (composition.getIdCPL().equals(element.getIdCPL())) {
                            CPLinfos info = composition.getCplInfos();
                            // The (byte) 0 values and the null argument are passed as constants.
                            // The remaining fields come straight from the CPL infos, with further
                            // values set on the line afterwards.
                            ProgramLine programLine = new ProgramLine(new EncodedText(info.getCplId()), info.getTitle(), info.getDurationFrame(), 
                                    info.getContentType(), info.getEditRate(), info.getPictureEncoding(), info.getPictureWidth(), info.getPictureHeight(), 
                                    info.getPictureFormat(), info.getPictureEncryption(), (byte) 0, (byte) 0, null, info.isEncrypte());
                            programLine.setWatched(info.is3D());
                            programLine.setEndDate(info.getDateLogEndDate());
                            programLine.parseKind(info.getDistributorId());
                            programLine.setStartDate(info.getDateLogStartDate());
                            programLine.setPosition(info.getSize());
                            Composition2 composition2position = new Composition2(new EncodedText(composition.getIdCPL()), programLine);
                            composition2position.setSelected(element.isValidContent());
                            composition2position.setTitle(element.getCplPath());
                            composition2position.setActive(composition.isArchive());
                            composition2position.setLabel(composition.getNote());
                            composition2position.setPath(composition.getRentrakId());
                            composition2position.setExcluded(composition.getPresentAssets());
                            composition2position.setIncluded(composition.getReferenceAssets());
                            composition2position.setTracks(composition.getDependanceCPL());
                            compositions.add(composition2position);
                            // Only the first composition with a matching id is used for each
                            // inventory entry. Inventory ids missing from cplElements produce no
                            // entry.
                            break;
                        }
                    }
                }
            }
        }
        return compositions;
    }

    /**
     * Récuperer la liste des ListElementCPL correspond à un screen id
     *
     * @param screenId identifiant écran
     * @return the Compositions
     */
    @Override
    public final Vector<Composition2> getCplsByScreenId(String screenId) {
        Vector<Composition2> compositions = new Vector<Composition2>();

        // This method follows the same lazy loading and matching as getCplsByLibraryId, but
        // filters inventories by screen id instead of library id.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        if ((cplElements == null) || cplElements.isEmpty()) {
            cplElements = getCplList(false);
        }

        for (CPLinventory inventory : cplInventories) {
            if (inventory.getScreenId() != null && screenId.equals(inventory.getScreenId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    for (ListElementCPL composition : cplElements) {
                        if (composition.getIdCPL().equals(element.getIdCPL())) {
                            CPLinfos info = composition.getCplInfos();
                            ProgramLine programLine = new ProgramLine(new EncodedText(info.getCplId()), info.getTitle(), info.getDurationFrame(), info.getContentType(),
                                    info.getEditRate(), info.getPictureEncoding(), info.getPictureWidth(), info.getPictureHeight(), info.getPictureFormat(), 
                                    info.getPictureEncryption(), (byte) 0, (byte) 0, null, info.isEncrypte());
                            programLine.setWatched(info.is3D());
                            programLine.setEndDate(info.getDateLogEndDate());
                            programLine.parseKind(info.getDistributorId());
                            programLine.setStartDate(info.getDateLogStartDate());
                            programLine.setPosition(info.getSize());
                            Composition2 composition2position = new Composition2(new EncodedText(composition.getIdCPL()), programLine);
                            composition2position.setSelected(element.isValidContent());
                            composition2position.setTitle(element.getCplPath());
                            composition2position.setActive(composition.isArchive());
                            composition2position.setLabel(composition.getNote());
                            composition2position.setPath(composition.getRentrakId());
                            composition2position.setExcluded(composition.getPresentAssets());
                            composition2position.setIncluded(composition.getReferenceAssets());
                            composition2position.setTracks(composition.getDependanceCPL());
                            compositions.add(composition2position);
                            // Stop at the first composition with this id, so each inventory entry
                            // yields at most one Composition2.
                            break;
                        }
                    }
                }
            }
        }
        return compositions;
    }

    /**
     * Récuperer le contenu commun à tous les écrans
     *
     * @return the CPL ids
     */
    @Override
    public final ArrayList<EncodedText> getCommonCpls() {
        ArrayList<EncodedText> commonCpls = new ArrayList<EncodedText>();
        // The first list is the reference. A CPL is kept only if every other list contains it,
        // which relies on Composition2 equality. No lists gives an empty result, and a single list
        // returns all of its items.
        ArrayList<ContentList2> contentLists = getInventories(null, true);
        if (contentLists.size() > 0) {
            // Ajout des contenus identiques à chaque TMS
            for (Composition2 cont1 : contentLists.get(0).getItems()) {
                boolean ajout = true;
                for (int i = 1; i < contentLists.size(); i++) {
                    ContentList2 list2 = contentLists.get(i);
                    if (!list2.getItems().contains(cont1)) {
                        ajout = false;
                        break;
                    }
                }
                if (ajout) {
                    commonCpls.add(cont1.getOwner());
                }
            }
        }
        return commonCpls;
    }

    /**
     * Récuperer les informations d'un ingest
     *
     * @param tms serveur
     * @param ingest identifiant ingest
     * @return the ingest
     */
    public final ScheduleEntry getIngestInfos(ServerTarget tms, BaseValue ingest) {
        String libraryId = "";
        String screenId = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // A Salle fills screenId and a ServerConfig fills libraryId. The other parameter, or
            // both when tms is null or of another type, is sent as an empty string.
            if (tms != null) {
                if (tms instanceof Salle) {
                    screenId = ((Salle) tms).getName2();
                } else if (tms instanceof ServerConfig) {
                    libraryId = ((ServerConfig) tms).getName2();
                }
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&screenId=<screenId>&libraryId=<libraryId>&command=getInfosIngest&ingestId=<ingestId>
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&screenId=" + screenId + "&libraryId=" + libraryId + "&command=getInfosIngest&ingestId=" + ingest.getValue());

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            IngestInfos infos = new Gson().fromJson(strResponse, IngestInfos.class);
            ScheduleEntry entry;
            // Here the ingest id is wrapped as a StringValue without parsing. The list methods
            // below require it to be numeric.
            entry = new ScheduleEntry(new StringValue(infos.l()), infos.b(), infos.c(), infos.d(), infos.k(), infos.f(), infos.h(), infos.a(), infos.g(), infos.p());
            entry.setUserNote(infos.n());
            entry.setPayloadText(infos.j());
            entry.setExpiry(infos.e());
            entry.setDescription(infos.o());
            entry.setStamp(infos.i());
            entry.setCaption(infos.m());
            return entry;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getInfosIngest screenId=" + screenId + " libraryId=" + libraryId + " ingestId=" + ingest.getValue() + " " + ex.getMessage());
        }
        // Reached only after a failure, which has already been logged, so callers get null rather
        // than an exception.
        return null;
    }

    /**
     * Récuperer les ingests serveur local
     *
     * @return the ingests
     */
    public final ArrayList<ScheduleEntry> getLocalIngests() {

        ArrayList<ScheduleEntry> planning = new ArrayList<ScheduleEntry>();

        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&command=getLocalIngests
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getLocalIngests");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            Type listIngestsType = new IngestInfosListTokenSecond(this).getType();
            ArrayList<IngestInfos> response = new Gson().fromJson(strResponse, listIngestsType);

            for (IngestInfos infos : response) {
                ScheduleEntry entry;
                // Integer.parseInt throws on a non-numeric id. The catch then stops the loop, so
                // the entries built so far are returned and the rest are dropped.
                entry = new ScheduleEntry(new IntegerValue(Integer.parseInt(infos.l())), infos.b(), infos.c(), infos.d(), infos.k(), infos.f(), infos.h(), infos.a(), infos.g(), infos.p());
                entry.setUserNote(infos.n());
                entry.setPayloadText(infos.j());
                entry.setExpiry(infos.e());
                entry.setDescription(infos.o());
                entry.setStamp(infos.i());
                entry.setCaption(infos.m());
                planning.add(entry);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getLocalIngests " + ex.getMessage());
        }
        return planning;
    }

    /**
     * Récuperer ingests serveurs distants
     *
     * @return the HashMap
     */
    public final HashMap<ServerConfig, ArrayList<ScheduleEntry>> getLibrariesIngests() {
        HashMap<ServerConfig, ArrayList<ScheduleEntry>> ingestslItems = new HashMap<ServerConfig, ArrayList<ScheduleEntry>>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&command=getLibrariesIngests
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getLibrariesIngests");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            Type listIngestsType = new IngestInfosMapListToken(this).getType();
            HashMap<String, ArrayList<IngestInfos>> response = new Gson().fromJson(strResponse, listIngestsType);
            // Each key is a library (cartable) id resolved through findContent. If two ids resolve
            // to the same ServerConfig, the later list replaces the earlier one in the map.
            for (String cartableId : response.keySet()) {
                ServerConfig library = findContent(cartableId);
                ArrayList<IngestInfos> list = response.get(cartableId);
                ArrayList<ScheduleEntry> listIngests = new ArrayList<ScheduleEntry>();
                for (IngestInfos infos : list) {
                    ScheduleEntry entry;
                    entry = new ScheduleEntry(new IntegerValue(Integer.parseInt(infos.l())), infos.b(), infos.c(), infos.d(), infos.k(), infos.f(), infos.h(), infos.a(), infos.g(), infos.p());
                    entry.setUserNote(infos.n());
                    entry.setPayloadText(infos.j());
                    entry.setExpiry(infos.e());
                    entry.setDescription(infos.o());
                    entry.setStamp(infos.i());
                    entry.setCaption(infos.m());
                    listIngests.add(entry);
                }
                // A parse failure in any list aborts the whole loop, so the map holds only the
                // libraries processed before it.
                ingestslItems.put(library, listIngests);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getLibrariesIngests " + ex.getMessage());
        }
        return ingestslItems;
    }

}
