/*
 * Answers a JSON GET with a tree of content for the TMS: CPLs grouped by kind, playlists split
 * into standard playlists, packs and model playlists, and scheduled transfers, all narrowed by a
 * filter sent as JSON in the query. Inventory, playlists, transfers, screens and libraries are
 * loaded into fields when the resource is built. represent then checks the token, decodes the
 * filter and runs a ContentFilter, whose selected CPL and playlist owners are left out of the tree
 * that createTree builds. The filter, the inventories and the exclusion lists are fields shared by
 * the helpers, so ConstruireGestionCritere and applyFilters must run before createTree.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSContenu;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSContenuFiltre;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSDataPourFiltrage;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * The final fields are filled by their initializers when an instance is created, so the data they
 * hold dates from construction, not from the call to represent.
 */
public class RemoteTMSGetContenusResource extends BaseResource {

    /**
     * getContenuDCP sorts this vector in place; ConstruireRemoteTMSDataCritere runs earlier and so
     * reads it in its loaded order.
     */
    private final Vector<Composition2> cpls = getBDD().loadInventoryCached(true);
    /**
     * Standard playlists, packs and model playlists, told apart by the selected and enabled flags
     * that recupererSPLPackModele sets.
     */
    private final Vector<ChannelItem> splPacks = recupererSPLPackModele();
    /**
     * Jobs from the main application's transfer panel, each one a candidate leaf under the
     * transfer node.
     */
    private final ArrayList<ScheduledJob> transferts = getMainTMS().getTransfertPanel().getTransfers();
    private final ArrayList<Salle> salles = getBDD().loadSalles();
    private final ArrayList<ServerConfig> librairies = getBDD().loadCplList();
    /**
     * Decoded from the filter query parameter. Gson yields null for an empty string, and every
     * matchFilter, getSalles, getLibrairies and ConstruireGestionCritere treat null as no
     * filtering.
     */
    private RemoteTMSContenuFiltre filtre;
    /**
     * Set by ConstruireGestionCritere to the CPL inventories of the screens or libraries the
     * source selects, or to the model's playlists when none is selected. getContenuDCP uses it for
     * source matching, KDM status and validity.
     */
    private ArrayList<ContentList2> inventairesCPLs;
    private ArrayList<ItemGroup> inventairesKDMs;
    /**
     * Owners the ContentFilter selected after applyFilters. A CPL or playlist whose owner is
     * listed is left out of the tree. These stay null until represent sets them, so createTree
     * must come after.
     */
    private ArrayList<EncodedText> idsExclusCPL;
    private ArrayList<BinaryValue> idsExclusPack;

    /**
     * Query parameters callback, token and filter default to empty strings. A failed token check
     * gives an INVALID_TOKEN answer. Any exception in decoding, filtering or building is logged
     * with the raw query and turned into a NOK answer.
     */
    @Get("json")
    public String represent() {
        String str;
        Form form = this.getRequest().getResourceRef().getQueryAsForm();
        String query = form.getQueryString();
        String callback = form.getFirstValue("callback", "");
        String token = form.getFirstValue("token", "");
        String filter = form.getFirstValue("filter", "");
        try {
            if (verifierToken(token)) {
                Gson gson = new Gson();
                filtre = gson.fromJson(filter, RemoteTMSContenuFiltre.class);
                // Builds the criteria list first, then the ContentFilter. That call also fills
                // inventairesCPLs and inventairesKDMs, which createTree reads later.
                ContentFilter gestionCritere = ConstruireGestionCritere(ConstruireRemoteTMSDataCritere());
                gestionCritere.applyFilters();
                idsExclusCPL = gestionCritere.getSelectedFilms();
                idsExclusPack = gestionCritere.getSelectedPackages();
                // The tree is serialized by Gson and wrapped with the JSONP callback by
                // ajouterCallback.
                str = ajouterCallback(callback, gson.toJson(createTree(filtre)));
            } else {
                str = valeurRetour(callback, "INVALID_TOKEN", token);
            }
        } catch (Exception e) {
            LogManager.logWebService("SERVER " + query + " " + e.getMessage());
            str = valeurRetour(callback, "NOK", token);
        }
        return str;
    }

    /**
     * The root node has no label and no type. Its three children carry type codes -10 for DCPs, -1
     * for playlists and -4 for transfers; -4 is also the code that matchFilter(ScheduledJob) looks
     * for in the type list.
     */
    private RemoteTMSContenu createTree(final RemoteTMSContenuFiltre filtre) {
        final ArrayList<RemoteTMSContenu> remoteTMSContenus = new ArrayList();
        final RemoteTMSContenu contenuDCP = new RemoteTMSContenu("DCP", (byte) -10, getContenuDCP(filtre));
        final RemoteTMSContenu contenuPlaylist = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PLAYLISTS"), (byte) -1, getContenuPlaylist(filtre));
        final RemoteTMSContenu contenuTransfert = new RemoteTMSContenu(Messages.getMessage("MENU_TRANSFERT"), (byte) -4, getContenuTransfert(filtre));
        remoteTMSContenus.add(contenuDCP);
        remoteTMSContenus.add(contenuPlaylist);
        remoteTMSContenus.add(contenuTransfert);
        return new RemoteTMSContenu(null, null, remoteTMSContenus);
    }

    /**
     * Builds eleven category nodes whose byte codes 0 to 10 match the CPL type from getByteType,
     * then routes each kept CPL into its node. Nodes are added in display order (feature,
     * advertisement, trailer, teaser, short, policy, unknown, test, transitional, rating, PSA),
     * not in code order. Every node is sent even when it is empty.
     */
    private ArrayList<RemoteTMSContenu> getContenuDCP(RemoteTMSContenuFiltre filtre) {
        final ArrayList<RemoteTMSContenu> contenuDCP = new ArrayList();

        RemoteTMSContenu film = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"), (byte) 1, new ArrayList());
        RemoteTMSContenu publicite = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT"), (byte) 6, new ArrayList());
        RemoteTMSContenu bandeAnnonce = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER"), (byte) 2, new ArrayList());
        RemoteTMSContenu teaser = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TEASER"), (byte) 4, new ArrayList());
        RemoteTMSContenu court = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"), (byte) 7, new ArrayList());
        RemoteTMSContenu programme = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_POLICY"), (byte) 10, new ArrayList());
        RemoteTMSContenu divers = new RemoteTMSContenu(Messages.getUserManagementMessage("LBL_TYPE_INCONNU"), (byte) 0, new ArrayList());
        RemoteTMSContenu test = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TEST"), (byte) 3, new ArrayList());
        RemoteTMSContenu transition = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL"), (byte) 8, new ArrayList());
        RemoteTMSContenu rating = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_RATING"), (byte) 5, new ArrayList());
        RemoteTMSContenu psa = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PSA"), (byte) 9, new ArrayList());

        // Sorts the shared field in place by Composition2's natural order, so the items inside
        // each node keep that order.
        Collections.sort(cpls);
        RemoteTMSContenu remoteTMSDataPourFiltrage;
        for (Composition2 c : cpls) {
            // A CPL is kept only if the ContentFilter did not pick its owner and it passes the
            // keyword, type and source checks.
            if (!idsExclusCPL.contains(c.getOwner()) && matchFilter(c, inventairesCPLs, filtre)) {
                remoteTMSDataPourFiltrage = new RemoteTMSContenu(c);
                // KDM status is computed only for encrypted CPLs. Without a filter the source
                // defaults to "-1" with the screen flag false, the same default used for validity
                // below.
                if (remoteTMSDataPourFiltrage.getBlnIsEncrypt()) {
                    remoteTMSDataPourFiltrage.computeKdmStatus(inventairesCPLs, inventairesKDMs, false, filtre != null ? filtre.getStrSource() : "-1", filtre != null ? filtre.getBlnSourceIsScreen() : Boolean.FALSE);
                }
                // Validity is computed for every kept CPL, encrypted or not, against the same
                // source as the filter.
                remoteTMSDataPourFiltrage.computeValidity(inventairesCPLs, filtre != null ? filtre.getStrSource() : "-1", filtre != null ? filtre.getBlnSourceIsScreen() : Boolean.FALSE);
                switch (remoteTMSDataPourFiltrage.getByteType()) {
                    case 0:
                        divers.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 1:
                        film.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 2:
                        bandeAnnonce.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 3:
                        test.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 4:
                        teaser.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 5:
                        rating.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 6:
                        publicite.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 7:
                        court.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 8:
                        transition.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 9:
                        psa.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    case 10:
                        programme.getItems().add(remoteTMSDataPourFiltrage);
                        break;
                    // Any type outside 0 to 10 is rewritten to 0, so the client sees it as
                    // unknown, matching the node it joins.
                    default:
                        remoteTMSDataPourFiltrage.setByteType((byte) 0);
                        divers.getItems().add(remoteTMSDataPourFiltrage);
                }
            }
        }
        contenuDCP.add(film);
        contenuDCP.add(publicite);
        contenuDCP.add(bandeAnnonce);
        contenuDCP.add(teaser);
        contenuDCP.add(court);
        contenuDCP.add(programme);
        contenuDCP.add(divers);
        contenuDCP.add(test);
        contenuDCP.add(transition);
        contenuDCP.add(rating);
        contenuDCP.add(psa);

        return contenuDCP;
    }

    // Source "-1": any source, "-2": any screen, "-3": any library, otherwise the name of a screen or library
    private Boolean matchFilter(Composition2 c, ArrayList<ContentList2> inventairesCPLs, RemoteTMSContenuFiltre filtre) {
        // Each criterion can only reject, and a null filter passes everything. The keyword is a
        // case-insensitive substring of the CPL name, and a non-empty type list must contain the
        // CPL's flags byte.
        if (filtre != null) {
            if (filtre.getStrKeyWord() != null && !filtre.getStrKeyWord().isEmpty()) {
                if (!c.getName().toUpperCase().contains(filtre.getStrKeyWord().toUpperCase())) {
                    return false;
                }
            }
            if (!filtre.getListContenuType().isEmpty()) {
                if (!filtre.getListContenuType().contains(c.getFlags())) {
                    return false;
                }
            }
            // For "-2" or "-3" the CPL must appear in at least one screen or library inventory.
            // Screen inventories are told apart by a non-null screen code, library inventories by
            // a non-null library id.
            if (!filtre.getStrSource().equals("-1")) {
                Boolean contiens = false;
                if (filtre.getStrSource().equals("-2")) {
                    for (ContentList2 ic : inventairesCPLs) {
                        if (ic.getCodeSalle() != null) {
                            if (ic.getCompositions().contains(c)) {
                                contiens = true;
                            }
                        }
                    }
                    if (!contiens) {
                        return false;
                    }
                } else if (filtre.getStrSource().equals("-3")) {
                    for (ContentList2 ic : inventairesCPLs) {
                        if (ic.getLibrairieId() != null) {
                            if (ic.getCompositions().contains(c)) {
                                contiens = true;
                            }
                        }
                    }
                    if (!contiens) {
                        return false;
                    }
                } else {
                    // For a named source, every inventory belonging to that screen or library must
                    // contain the CPL; if no inventory carries the name, the CPL passes. Example:
                    // source "S1" as a screen, with an S1 inventory lacking the CPL, returns
                    // false.
                    for (ContentList2 ic : inventairesCPLs) {
                        if (filtre.getBlnSourceIsScreen() && ic.getCodeSalle() != null && ic.getCodeSalle().equals(filtre.getStrSource())) {
                            if (!ic.getCompositions().contains(c)) {
                                return false;
                            }
                        } else if (!filtre.getBlnSourceIsScreen() && ic.getLibrairieId() != null && ic.getLibrairieId().equals(filtre.getStrSource())) {
                            if (!ic.getCompositions().contains(c)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sorts playlists into three nodes by the flags recupererSPLPackModele set: selected ones are
     * packs (-2), enabled ones are model playlists (-3), and the rest go under -1. A playlist that
     * is both selected and enabled counts as a pack, because selected is tested first. All three
     * nodes are sent even when empty.
     */
    private ArrayList<RemoteTMSContenu> getContenuPlaylist(RemoteTMSContenuFiltre filtre) {
        final ArrayList<RemoteTMSContenu> contenuPlaylist = new ArrayList();
        RemoteTMSContenu aucun = new RemoteTMSContenu(Messages.getUserManagementMessage("LIGNE_TITRE_PLAYLISTS"), (byte) -1, new ArrayList());
        RemoteTMSContenu packagesChargement = new RemoteTMSContenu(Messages.getUserManagementMessage("LBL_PACKS"), (byte) -2, new ArrayList());
        RemoteTMSContenu packagesModele = new RemoteTMSContenu(Messages.getUserManagementMessage("LBL_MODELE_PLAYLIST"), (byte) -3, new ArrayList());
        RemoteTMSContenu remoteTMSDataPourFiltrage;

        for (ChannelItem spl : splPacks) {
            if (!idsExclusPack.contains(spl.getOwner())) {
                if (matchFilter(spl, filtre)) {
                    remoteTMSDataPourFiltrage = new RemoteTMSContenu(spl);
                    if (spl.isSelected()) {
                        packagesChargement.getItems().add(remoteTMSDataPourFiltrage);
                    } else if (spl.isEnabled()) {
                        packagesModele.getItems().add(remoteTMSDataPourFiltrage);
                    } else {
                        aucun.getItems().add(remoteTMSDataPourFiltrage);
                    }
                }
            }
        }
        contenuPlaylist.add(aucun);
        contenuPlaylist.add(packagesChargement);
        contenuPlaylist.add(packagesModele);
        return contenuPlaylist;
    }

    /**
     * Checks the keyword against the playlist name, then a type byte derived exactly like
     * getContenuPlaylist's nodes, then the source. A client asking for type -3 therefore gets the
     * playlists that land in the model node.
     */
    private Boolean matchFilter(ChannelItem spl, RemoteTMSContenuFiltre filtre) {
        if (filtre != null) {
            if (filtre.getStrKeyWord() != null && !filtre.getStrKeyWord().isEmpty()) {
                if (!spl.getName().toUpperCase().contains(filtre.getStrKeyWord().toUpperCase())) {
                    return false;
                }
            }
            if (!filtre.getListContenuType().isEmpty()) {
                Byte b;
                if (spl.isSelected()) {
                    b = (byte) -2;
                } else if (spl.isEnabled()) {
                    b = (byte) -3;
                } else {
                    b = (byte) -1;
                }
                if (!filtre.getListContenuType().contains(b)) {
                    return false;
                }
            }
            // Source checks query the database once per playlist. "-2" needs at least one screen
            // linked to the owner and "-3" at least one library. A named source needs a linked
            // screen or library, chosen by the screen flag, whose getName2 equals it.
            if (!filtre.getStrSource().equals("-1")) {
                if (filtre.getStrSource().equals("-2")) {
                    if (getBDD().loadSallesByKey(spl.getOwner()).isEmpty()) {
                        return false;
                    }
                } else if (filtre.getStrSource().equals("-3")) {
                    if (PlaylistDao.findLibrariesForPlaylist(getBDD(), (Connection) null, spl.getOwner()).isEmpty()) {
                        return false;
                    }
                } else {
                    Boolean contiens = false;
                    if (filtre.getBlnSourceIsScreen()) {
                        for (Salle test : getBDD().loadSallesByKey(spl.getOwner())) {
                            if (test.getName2().equals(filtre.getStrSource())) {
                                contiens = true;
                            }
                        }
                    } else {
                        for (ServerConfig test : PlaylistDao.findLibrariesForPlaylist(getBDD(), (Connection) null, spl.getOwner())) {
                            if (test.getName2().equals(filtre.getStrSource())) {
                                contiens = true;
                            }
                        }
                    }
                    if (!contiens) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Every transfer that passes matchFilter becomes one leaf, with no sub-grouping; the list is
     * empty when none pass.
     */
    private ArrayList<RemoteTMSContenu> getContenuTransfert(RemoteTMSContenuFiltre filtre) {
        final ArrayList<RemoteTMSContenu> contenuTransfert = new ArrayList();
        for (ScheduledJob sj : transferts) {
            if (matchFilter(sj, filtre)) {
                contenuTransfert.add(new RemoteTMSContenu(sj));
            }
        }
        return contenuTransfert;
    }

    /**
     * The destination comes from resolveTarget. The keyword is checked against the job label, and
     * a non-empty type list must contain -4, the transfer node's code.
     */
    private Boolean matchFilter(ScheduledJob sj, RemoteTMSContenuFiltre filtre) {
        ServerTarget source = sj.getSource(), destination = sj.resolveTarget();
        if (filtre != null) {
            if (filtre.getStrKeyWord() != null && !filtre.getStrKeyWord().isEmpty()) {
                if (!sj.getLabel().toUpperCase().contains(filtre.getStrKeyWord().toUpperCase())) {
                    return false;
                }
            }
            if (!filtre.getListContenuType().isEmpty()) {
                if (!filtre.getListContenuType().contains((byte) -4)) {
                    return false;
                }
            }
            // A null source, or source "-1", leaves contientSource true. For a named source, only
            // a target of the named kind with another name fails; a target of the other kind
            // passes.
            Boolean contientSource = true;
            if (!filtre.getStrSource().equals("-1") && source != null) {
                if (filtre.getStrSource().equals("-2")) {
                    if (!(source instanceof Salle)) {
                        contientSource = false;
                    }
                } else if (filtre.getStrSource().equals("-3")) {
                    if (!(source instanceof ServerConfig)) {
                        contientSource = false;
                    }
                } else {
                    if (filtre.getBlnSourceIsScreen()) {
                        if (source instanceof Salle && !source.getName2().equals(filtre.getStrSource())) {
                            contientSource = false;
                        }
                    } else {
                        if (source instanceof ServerConfig && !source.getName2().equals(filtre.getStrSource())) {
                            contientSource = false;
                        }
                    }
                }
            }
            Boolean contientDest = true;
            // The destination follows the same rules as the source, using its own code and its own
            // screen flag.
            if (!filtre.getStrDestination().equals("-1") && destination != null) {
                if (filtre.getStrDestination().equals("-2")) {
                    if (!(destination instanceof Salle)) {
                        contientDest = false;
                    }

                } else if (filtre.getStrDestination().equals("-3")) {
                    if (!(destination instanceof ServerConfig)) {
                        contientDest = false;
                    }
                } else {
                    if (filtre.getBlnDestinationIsScreen()) {
                        if (destination instanceof Salle && !destination.getName2().equals(filtre.getStrDestination())) {
                            contientDest = false;
                        }
                    } else {
                        if (destination instanceof ServerConfig && !destination.getName2().equals(filtre.getStrDestination())) {
                            contientDest = false;
                        }
                    }
                }
            }
            // The job is dropped only when both ends fail, so one matching end is enough. Example:
            // source "-2" with destination "-1" keeps a job coming from a library, because
            // contientDest stays true.
            if (!contientSource) {
                if (!contientDest) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Flattens CPLs and playlists into the ContentFilter's input. CPLs keep their flags byte,
     * packs get -6 and other playlists get -5; these codes are separate from the -1, -2 and -3
     * used in the tree. CPL entries come first, then playlists.
     */
    private ArrayList<RemoteTMSDataPourFiltrage> ConstruireRemoteTMSDataCritere() {
        final ArrayList<RemoteTMSDataPourFiltrage> remoteTMSDataCritere = new ArrayList();
        RemoteTMSDataPourFiltrage remoteTMSDataPourFiltrage;
        for (Composition2 c : cpls) {
            remoteTMSDataPourFiltrage = new RemoteTMSDataPourFiltrage(c.getOwner(), c.getName(), c.getFlags());
            remoteTMSDataCritere.add(remoteTMSDataPourFiltrage);
        }
        for (ChannelItem spl : splPacks) {
            remoteTMSDataPourFiltrage = new RemoteTMSDataPourFiltrage(spl.getOwner(), spl.getName(), (byte) (spl.isSelected() ? -6 : -5));
            remoteTMSDataCritere.add(remoteTMSDataPourFiltrage);
        }
        return remoteTMSDataCritere;
    }

    /**
     * Criteria flags are packed into a SocketConnector only when a filter is present and not
     * marked as having no criteria; otherwise null is passed. As a side effect it refreshes
     * inventairesCPLs and inventairesKDMs, which getContenuDCP uses later.
     */
    private ContentFilter ConstruireGestionCritere(final ArrayList<RemoteTMSDataPourFiltrage> remoteTMSDataPourFiltrages) {
        final SocketConnector filter;
        if (filtre != null && !filtre.isCritereAucun()) {
            // The no-playing date arrives as milliseconds since the epoch and is wrapped in a
            // Date.
            filter = new SocketConnector(filtre.isKdmExpire(), filtre.isKdmAbsent(), new Date(filtre.getLngNoPlaylingDate().longValue()),
                    filtre.isNonUtilise(), filtre.isNonPlanifie(), filtre.isNonValide(), filtre.isContenuIncomplet(), filtre.isPlaylistContenuAbsent());
        } else {
            filter = null;
        }
        MainTMS mainTMS = getMainTMS();
        inventairesCPLs = recupererInventairesCPLs();
        inventairesKDMs = recupererInventairesKDMs();
        // Receives the screens and libraries selected by getSalles and getLibrairies, either of
        // which may be null, along with the full lists of both.
        return new ContentFilter(mainTMS, remoteTMSDataPourFiltrages, inventairesCPLs, inventairesKDMs, filter,
                getSalles(), getLibrairies(), salles, librairies);
    }

    /**
     * Returns null when there is no filter or the source is "-1", and all screens for "-2".
     * Otherwise it returns only screens whose getName2 equals the source, and only when the source
     * is a screen. A library name or "-3" gives an empty list rather than null, which lets callers
     * fall back to libraries.
     */
    private ArrayList<ServerTarget> getSalles() {
        final ArrayList<ServerTarget> listSalles = new ArrayList();
        if (filtre != null && !"-1".equals(filtre.getStrSource())) {
            if ("-2".equals(filtre.getStrSource())) {
                for (Salle s : salles) {
                    listSalles.add(s);
                }
                return listSalles;
            }
            for (Salle salle2 : salles) {
                if (filtre.getBlnSourceIsScreen() && filtre.getStrSource().equals(salle2.getName2())) {
                    listSalles.add(salle2);
                }
            }
            return listSalles;
        }
        return null;
    }

    /**
     * Mirror of getSalles for libraries: null for no filter or "-1", all libraries for "-3",
     * otherwise those named by a non-screen source. Example: a screen source "S1" gives an empty
     * list here.
     */
    private ArrayList<ServerTarget> getLibrairies() {
        final ArrayList<ServerTarget> listLibrairies = new ArrayList();
        if (filtre != null && !"-1".equals(filtre.getStrSource())) {
            if ("-3".equals(filtre.getStrSource())) {
                for (ServerConfig l : librairies) {
                    listLibrairies.add(l);
                }
                return listLibrairies;
            }
            for (ServerConfig lib2 : librairies) {
                if (!filtre.getBlnSourceIsScreen() && filtre.getStrSource().equals(lib2.getName2())) {
                    listLibrairies.add(lib2);
                }
            }
            return listLibrairies;
        }
        return null;
    }

    /**
     * Prefers screen targets and falls back to library targets when there are none, then
     * concatenates the CPL inventory of every target, skipping nulls. With no target at all, as
     * for source "-1", it returns the model's getPlaylists list. Example: source "-3" gives an
     * empty screen list, so every library's inventory is merged.
     */
    private ArrayList<ContentList2> recupererInventairesCPLs() {
        ArrayList<ServerTarget> lstServerTarget = getSalles();
        if (lstServerTarget == null || lstServerTarget.isEmpty()) {
            lstServerTarget = getLibrairies();
        }
        if (lstServerTarget != null && !lstServerTarget.isEmpty()) {
            // Also assigns the field directly; the caller then assigns the same returned list
            // again.
            inventairesCPLs = new ArrayList();
            ArrayList<ContentList2> inventaires;
            for (ServerTarget sc : lstServerTarget) {
                if (sc instanceof ServerConfig) {
                    inventaires = getMainTMS().getModel().getLibraryInventory((ServerConfig) sc);
                    if (inventaires != null) {
                        inventairesCPLs.addAll(inventaires);
                    }
                } else {
                    inventaires = getMainTMS().getModel().getCplsForScreen((Salle) sc);
                    if (inventaires != null) {
                        inventairesCPLs.addAll(inventaires);
                    }
                }
            }
            return inventairesCPLs;
        } else {
            return getMainTMS().getModel().getPlaylists();
        }
    }

    /**
     * Uses the same target choice as recupererInventairesCPLs. With no target list, or when the
     * targets are libraries, it returns the unrestricted list from listKdmsFor(null). For screens
     * it merges each screen's KDMs, skipping nulls. An empty target list, as when a named source
     * matches nothing, yields an empty list.
     */
    private ArrayList<ItemGroup> recupererInventairesKDMs() {
        ArrayList<ServerTarget> lstServerTarget = getSalles();
        if (lstServerTarget == null || lstServerTarget.isEmpty()) {
            lstServerTarget = getLibrairies();
        }
        ArrayList<ItemGroup> inventaires;
        inventairesKDMs = new ArrayList();
        if (lstServerTarget == null) {
            inventairesKDMs = getMainTMS().getModel().listKdmsFor((ServerTarget) null);
            return inventairesKDMs;
        }

        for (ServerTarget sc : lstServerTarget) {
            if (sc instanceof ServerConfig) {
                inventairesKDMs = getMainTMS().getModel().listKdmsFor((ServerTarget) null);
                return inventairesKDMs;
            }
            inventaires = getMainTMS().getModel().listKdmsFor((ServerTarget) (Salle) sc);
            if (inventaires != null) {
                inventairesKDMs.addAll(inventaires);
            }
        }
        return inventairesKDMs;
    }

    private Boolean calculerContenuValide(Composition2 composition, ArrayList<ContentList2> inventaires, String strSource, Boolean blnSourceIsScreen) {
        Boolean contenuValide = true;
        String source;
        String destination;
        Boolean correspond;
        for (ContentList2 tr : inventaires) {
            source = tr.getCodeSalle();
            destination = tr.getLibrairieId();
            correspond = true;

            if (source == null) {

                correspond = false;
            }
            if (strSource.equals("-1")) {
                correspond = true;
            } else if (strSource.equals("-2")) {
                correspond = correspond;
            } else if (strSource.equals("-3")) {
                correspond = !correspond;
            } else {
                if (blnSourceIsScreen) {
                    correspond = correspond && source.equals(strSource);
                } else {
                    correspond = !correspond && destination.equals(strSource);
                }
            }
            if (correspond) {
                if (tr.getCompositions().contains(composition)) {
                    for (Composition2 c : tr.getCompositions()) {
                        if (c.equals(composition)) {
                            if (!c.isSelected()) {
                                contenuValide = false;
                            }
                        }
                    }

                }
            }
        }
        return contenuValide;
    }

    /**
     * Called from a field initializer, so it runs during construction. Loads standard playlists,
     * packs and model playlists and fills each with its items, one DAO call per playlist. It flags
     * packs selected and models enabled, which is what getContenuPlaylist, matchFilter and
     * ConstruireRemoteTMSDataCritere classify by. The result order is standard, then packs, then
     * models.
     */
    Vector<ChannelItem> recupererSPLPackModele() {
        final Vector<ChannelItem> splPacks = new Vector();
        final Vector<ChannelItem> recurrent = PlaylistDao.listStandardPlaylists(getBDD());
        final Vector<ChannelItem> sale = PlaylistDao.listPacks(getBDD());
        final Vector<ChannelItem> modele = PlaylistDao.listModelPlaylists(getBDD());

        for (ChannelItem s : recurrent) {
            s.setPlaylistItems(PlaylistDao.loadPlaylistItems(getBDD(), s.getOwner()));
        }

        splPacks.addAll(recurrent);

        for (ChannelItem s : sale) {
            s.setSelected(true);
            s.setPlaylistItems(PlaylistDao.loadPlaylistItems(getBDD(), s.getOwner()));
        }

        splPacks.addAll(sale);

        for (ChannelItem s : modele) {
            s.setEnabled(true);
            s.setPlaylistItems(PlaylistDao.loadPlaylistItems(getBDD(), s.getOwner()));
        }

        splPacks.addAll(modele);

        return splPacks;
    }

}
