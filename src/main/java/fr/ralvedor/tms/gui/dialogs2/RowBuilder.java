/*
 * Builds the row vectors for a table of schedulable content: section header rows followed by
 * content rows for compositions, patterns, macros, triggers, playlists, packs, generic packs,
 * session starts and KDMs. Each of the three public build methods first sets the shared flag
 * fields and the target or filter, then calls collectRows. collectRows runs the section adders in
 * a fixed order on one result vector. Content rows hold 22 positional values (indices 0 to 21).
 * Header rows carry byte -3 at index 1 and, at index 2, a Long naming the section: a negative
 * constant, or the composition flags value. Each adder catches its own exceptions and reports them
 * through HypervisorDao.showError, so one failing section leaves the others in the result.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.MacroGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;

/**
 * Holds no state beyond the fields below; they are written by the build methods and read by every
 * adder, so they persist on an instance from one build call to the next unless the next build
 * overwrites them.
 */
public class RowBuilder {
    private MainTMS app;
    /**
     * Each show flag gates one adder in collectRows; the gate for showPacks also covers the
     * intermission pack section.
     */
    private boolean showItems;
    private boolean showMacros;
    private boolean showPatterns;
    private boolean showTriggers;
    private boolean showPlaylists;
    private boolean showPacks;
    private boolean showGenericPacks;
    /**
     * Used only when the application runs on the central model, to select compositions, playlists
     * and packs.
     */
    private TabletWebServiceClient filter;
    /**
     * Used on the non-central path for model queries; it also decides whether the missing-content
     * and missing-KDM notes are computed, since those need a ServerConfig.
     */
    private ServerTarget target;
    /**
     * Passed to the model queries together with includeHidden; when either is true the
     * intermission pack section is skipped, and it also steers which KDM list addKdms uses.
     */
    private boolean includeArchived = false;
    private boolean showKdms = false;
    private boolean includeHidden = false;
    /**
     * Set to true only when the application has no rooms; nothing in this class sets it back to
     * false. When true, playlist and intermission pack rows get a tooltip string instead of null
     * at index 18.
     */
    private boolean showTooltips = false;

    /**
     * Turns on items, macros, patterns, triggers and packs, while playlists follow useText and
     * generic packs follow showGenericBreak. Hidden and archived entries are excluded. The
     * intermission pack section appears only when the given target is null.
     */
    public Vector<Vector> buildForTarget(ServerTarget target, MainTMS app, boolean showPlaylistManager, boolean pcons, boolean pcon, boolean useText, boolean showIntermissions, boolean showGenericBreak, boolean showKdms) {

        this.target=target;
        this.app=app;
        showMacros=true;
        showPatterns =true;
        showTriggers=true;
        showPlaylists=useText;
        showGenericPacks=showGenericBreak;
        showPacks=true;
        includeHidden=false;
        includeArchived=false;
        // With no rooms connected, playlist rows get tooltips that list missing content, missing
        // KDMs and screens lacking a KDM.
        if (app.getRooms().isEmpty())
        {
            showTooltips =true;
        }
        this.showKdms=showKdms;
        showItems=true;
        return collectRows();
    }


    /**
     * Sets the filter used by the central-model queries. The caller's flags decide which sections
     * appear, except that packs are always on and KDM rows are never produced by this entry point.
     */
    public Vector<Vector> buildForFilter(TabletWebServiceClient filter, MainTMS app, boolean showItems, boolean showMacros, boolean showPatterns, boolean showTriggers, boolean showPlaylists, boolean showPacks, boolean showGenericPacks, boolean showKdms) {
        this.filter=filter;
        this.app=app;
        this.showMacros=showMacros;
        this.showPatterns=showPatterns;
        this.showTriggers=showTriggers;
        this.showPlaylists=showPlaylists;
        this.showGenericPacks=showGenericPacks;
        showPacks=true;
        includeHidden=false;
        includeArchived=false;
        this.showKdms=false;
        this.showItems=showItems;
        return collectRows();
    }

    /**
     * Macros, patterns and triggers are forced off and playlists forced on, while includeHidden
     * takes showIntermissions and includeArchived takes showGeneric. showGenericPacks is not set
     * here, so it keeps whatever value the instance already had (false on a fresh instance).
     */
    public Vector<Vector> buildForTargetFlags(ServerTarget target, MainTMS app, boolean showMacros, boolean showPatterns, boolean showTriggers, boolean showPlaylists, boolean showPacks, boolean showIntermissions, boolean showGeneric, boolean showKdms) {
        this.app=app;
        this.showMacros=false;
        this.showPatterns=false;
        this.showTriggers=false;
        this.showPlaylists=true;
        this.showPacks=showPacks;
        this.includeHidden=showIntermissions;
        this.includeArchived=showGeneric;
        this.target=target;
        if (app.getRooms().isEmpty()) {
            this.showTooltips=true;
        }
        this.showKdms=showKdms;
        showItems=true;
        return collectRows();
    }

    /**
     * The call order here is the order of sections in the returned table. For example, with every
     * flag on and a target set, the sections run items, patterns, macros, triggers, playlists,
     * generic packs, session start, packs, KDMs.
     */
    private Vector<Vector> collectRows() {
        Vector<Vector> result = new Vector<>();
        if (showItems)
            addItems(result);
        if (showPatterns)
            addPatterns(result);
        if (showMacros)
            addMacros(result);
        if (showTriggers)
            addTriggers(result);
        if (showPlaylists)
            addPlaylists(result);
        // Intermission packs are listed only in the unfiltered, target-less view with hidden and
        // archived entries excluded.
        if (showPacks && target==null && !includeArchived && !includeHidden)
            addIntermissionPacks(result);
        // The generic pack section and the session start section always appear together.
        if (showGenericPacks) {
            addGenericPacks(result);
            addSessionStarts(result);
        }
        if (showPacks)
            addPacks(result);
        if (showKdms)
            addKdms(result);

        return result;
    }

    /**
     * Appends the composition sections, taking the list from the central model through the filter,
     * or from the local model through target, includeHidden and includeArchived.
     */
    private void addItems(Vector<Vector> result) {
        try {
            Vector liste=new Vector();
            if (app.isCentralModel()) {
                liste=app.getCurrentCentralModel().getCplsForPlaylist(filter);
            }
            else {
                liste=app.getModel().getCplsFor(target, includeHidden, includeArchived);
            }
            // Natural ordering is applied before grouping, and grouping keeps the list order, so
            // rows inside each section come out sorted; an element that is not Comparable makes
            // sort throw, which the catch below reports.
            Collections.sort(liste);
            addGroupedLines(liste, result);
        }
        catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * Splits compositions into twelve buckets by getFlags and emits one titled section per
     * non-empty bucket. Any flags value not listed below lands in the last bucket. Exceptions are
     * reported with a null parent, because this static method has no application reference.
     */
    public static void addGroupedLines(Vector<Composition2> items, Vector<Vector> lignes) {
        try {
            Vector<Composition2> advs=new Vector<Composition2>();
            Vector<Composition2> feats=new Vector<Composition2>();
            Vector<Composition2> pols=new Vector<Composition2>();
            Vector<Composition2> psas=new Vector<Composition2>();
            Vector<Composition2> rels=new Vector<Composition2>();
            Vector<Composition2> tases=new Vector<Composition2>();
            Vector<Composition2> tells=new Vector<Composition2>();
            Vector<Composition2> tras=new Vector<Composition2>();
            Vector<Composition2> trns=new Vector<Composition2>();
            Vector<Composition2> shols=new Vector<Composition2>();
            Vector<Composition2> lives=new Vector<Composition2>();
            Vector<Composition2> inks=new Vector<Composition2>();
            // regroupement par code de type de contenu
            for (Composition2 item: items) {
                // Each item is compared against the listed values in turn; an item with flags 11,
                // for example, matches none and is added to inks.
                if (item.getFlags()==6)
                    advs.add(item);
                else if (item.getFlags()==1)
                    feats.add(item);
                else if (item.getFlags()==10)
                    pols.add(item);
                else if (item.getFlags()==9)
                    psas.add(item);
                else if (item.getFlags()==5)
                    rels.add(item);
                else if (item.getFlags()==4)
                    tases.add(item);
                else if (item.getFlags()==3)
                    tells.add(item);
                else if (item.getFlags()==2)
                    tras.add(item);
                else if (item.getFlags()==8)
                    trns.add(item);
                else if (item.getFlags()==7)
                    shols.add(item);
                else if (item.getFlags()==-128)
                    lives.add(item);
                else
                    inks.add(item);
            }
            // Sections are emitted in this fixed order, which differs from the test order above.
            // For instance, the bucket for value 7 is written after the one for value 5 and before
            // the one for value 4.
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT"), advs, (byte) 6);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"), feats, (byte) 1);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_POLICY"), pols, (byte) 10);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_PSA"), psas, (byte) 9);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_RATING"), rels, (byte) 5);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"), shols, (byte) 7);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_TEASER"), tases, (byte) 4);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_TEST"), tells, (byte) 3);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER"), tras, (byte) 2);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL"), trns, (byte) 8);
            addSection(lignes, Messages.getUserManagementMessage("LIGNE_TITRE_LIVE"), lives, (byte) -128);
            // The catch-all section is tagged with 0 at header index 2 whatever flags its members
            // actually carry.
            addSection(lignes, Messages.getMessage("MOT_INCONNU"), inks, (byte) 0);
        }
        catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

    /**
     * Skips the bucket entirely when empty, so no header without rows is ever written. Otherwise
     * it writes a six-value header, with the type as a Long at index 2, followed by one 22-value
     * row per composition in the given order.
     */
    private static void addSection(Vector<Vector> lignes, String s, Vector<Composition2> items, byte type) {
        if (!items.isEmpty()){
            Vector marque=new Vector();
            marque.add(s);
            marque.add((byte) -3);
            marque.add(new Long(type));
            marque.add(null);
            marque.add("");
            marque.add("");
            lignes.add(marque);
            for (Composition2 item : items) {
                Vector data=new Vector();
                data.add(item.getName());
                // Index 1 holds the composition's own flags, which the section header mirrors
                // except in the catch-all section.
                data.add(item.getFlags());
                data.add(item.getTimecode());
                data.add(item.getOwner());
                data.add(item.getRatio());
                data.add(item.getTitle());
                data.add(item.getItems());
                data.add(item.isReady());
                data.add(item.isFullyMatched());
                data.add(item.getTracks());
                data.add(item.getDuration());
                // Indices 11 to 13 come from getDetails, so a composition whose getDetails returns
                // null makes this throw, and the exception goes to the caller's catch.
                data.add(item.getDetails().getCount());
                data.add(item.getDetails().getKindLabel());
                data.add(item.getDetails().getFormatLabel());
                data.add(item.isValid());
                // Indices 15, 18, 19 and 20 are fixed placeholders for compositions; other row
                // kinds use index 18 for a tooltip, 19 for a KDM end date and 20 for a
                // missing-screen flag.
                data.add(false);
                data.add(item.getLabel());
                data.add(item.isActive());
                data.add("");
                data.add(null);
                data.add(false);
                data.add(item.getDetails().getComment());
                lignes.add(data);
            }
        }
    }

    /**
     * Always appends the header and both fixed rows, with no model query, so this section exists
     * whenever showPatterns is set.
     */
    private void addPatterns(Vector<Vector> liste) {
        try {
            Vector marque=new Vector();
            marque.add(Messages.getUserManagementMessage("LIGNE_TITRE_PATTERN"));
            marque.add((byte) -3);
            // The header code -4 matches the type byte of the two rows beneath it, as each section
            // in this class pairs its header code with its row type.
            marque.add(-4L);
            marque.add("");
            marque.add("");
            liste.add(marque);
            Vector noir=new Vector();
            noir.add("Black"); // 0
            noir.add((byte) -4); // 1
            noir.add(0l); // 2
            noir.add(""); //3
            noir.add(24d); //4
            noir.add(""); // 5
            noir.add(null); // 6
            noir.add(false); // 7
            noir.add(false); // 8
            noir.add(null); // 9
            noir.add(0); // 10
            noir.add(0); // 11
            noir.add(null); // 12
            noir.add(null); // 13
            noir.add(false); // 14
            noir.add(false); // 15
            noir.add(""); // 16
            noir.add(false); // 17
            noir.add(""); // 18
            noir.add(null); // 19
            noir.add(false); // 20
            noir.add(""); // 21
            liste.add(noir);
            // Identical to the row above except for the name and index 14, which is true here.
            Vector noir3d=new Vector();
            noir3d.add("Black 3D");
            noir3d.add((byte) -4); // 1
            noir3d.add(0l); // 2
            noir3d.add(""); //3
            noir3d.add(24d); //4
            noir3d.add(""); // 5
            noir3d.add(null); // 6
            noir3d.add(false); // 7
            noir3d.add(false); // 8
            noir3d.add(null); // 9
            noir3d.add(0); // 10
            noir3d.add(0); // 11
            noir3d.add(null); // 12
            noir3d.add(null); // 13
            noir3d.add(true); // 14
            noir3d.add(false); // 15
            noir3d.add(""); // 16
            noir3d.add(false); // 17
            noir3d.add(""); // 18
            noir3d.add(null); // 19
            noir3d.add(false); // 20
            noir3d.add(""); // 21
            liste.add(noir3d);
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * Writes the header before reading the macros, so the section header appears even when there
     * are no macros. Each row carries the macro key as name, type -1, the macro position at index
     * 2 and the binding owner at index 3.
     */
    private void addMacros(Vector<Vector> liste) {
        try {
            Vector marque=new Vector();
            marque.add(Messages.getUserManagementMessage("LIGNE_TITRE_MACRO"));
            marque.add((byte) -3);
            marque.add(-1L);
            marque.add("");
            marque.add("");
            liste.add(marque);
            Vector macros = new Vector();
            if (app.isCentralModel())
                macros=app.getModel().getMacros();
            else
                macros=app.getModel().getMacros();
            // The raw vector is cast element by element; a non-MacroBinding entry throws mid-loop,
            // and rows already appended stay in the result.
            for (MacroBinding macro2 : (Vector<MacroBinding>) macros) {
                Vector data=new Vector();
                data.add(macro2.getMacro().getKey()); // nom
                data.add((byte) -1); // type
                data.add(macro2.getMacro().getPosition());
                data.add(macro2.getOwner());
                data.add(0d);
                data.add("");
                data.add(null);
                data.add(false);
                data.add(false);
                data.add(null);
                data.add(0);
                data.add(0);
                data.add(null);
                data.add(null);
                data.add(false);
                data.add(false);
                data.add("");
                data.add(false);
                data.add("");
                data.add(null);
                data.add(false);
                data.add("");
                liste.add(data);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }

    }

    /**
     * Like addMacros, the header is written unconditionally. Rows take the assignment value's text
     * as name, type -2, time 0 and the assignment key at index 3.
     */
    private void addTriggers(Vector<Vector> liste) {
        try {
            Vector marque=new Vector();
            marque.add(Messages.getUserManagementMessage("LIGNE_TITRE_TRIGGER"));
            marque.add((byte) -3);
            marque.add(-2L);
            marque.add("");
            marque.add("");
            liste.add(marque);
            Vector declencheurs=new Vector();
            if (app.isCentralModel())
                declencheurs=app.getModel().getTriggers();
            else
                declencheurs=app.getModel().getTriggers();
            for (Assignment assignment : (Vector<Assignment>) declencheurs) {
                Vector data=new Vector();
                data.add(assignment.getValue().getText()); // nom
                data.add((byte) -2); // type
                data.add(0l); // temps
                data.add(assignment.getKey());
                data.add(0d);
                data.add("");
                data.add(null);
                data.add(false);
                data.add(false);
                data.add(null);
                data.add(0);
                data.add(0);
                data.add(null);
                data.add(null);
                data.add(false);
                data.add(false);
                data.add("");
                data.add(false);
                data.add("");
                data.add(null);
                data.add(false);
                data.add("");
                liste.add(data);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }

    }

    /**
     * Lists playlists under a -5 header, written only when at least one playlist exists. Rows use
     * the same 22-value layout as the other non-composition rows, with the kind at index 16 and an
     * optional HTML tooltip at index 18.
     */
    private void addPlaylists(Vector<Vector> liste) {
        try {
            Vector p=new Vector();
            if (app.isCentralModel())
                p=app.getCurrentCentralModel().getPlaylistsForPlaylist(filter);
            else
                p=app.getModel().getSpls(target, includeHidden, includeArchived);
            Collections.sort(p);
            if (!p.isEmpty()) {
                Vector marque=new Vector();
                marque.add(Messages.getUserManagementMessage("LIGNE_TITRE_PLAYLISTS"));
                marque.add((byte) -3);
                marque.add(-5L);
                marque.add("");
                marque.add("");
                liste.add(marque);
                for (ChannelItem i : (Vector<ChannelItem>) p) {
                    Vector data=new Vector();
                    data.add(i.getName());
                    data.add((byte) -5);
                    // A timeout of -1 means no stored duration, so the length is computed from the
                    // model by owner; any other value, say 5400, is copied as is.
                    if (i.getTimeout()==-1) data.add(app.getModel().getSplDuration(i.getOwner()));
                    else data.add(i.getTimeout());
                    data.add(i.getOwner());
                    data.add(0d);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(null);
                    data.add(0);
                    data.add(0);
                    data.add(null);
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(i.getKind());
                    data.add(false);
                    String tooltip=null;
                    String missingContent=null;
                    String missingKdm=null;
                    String missingKdmCinemas=null;
                    // The notes are computed only in tooltip mode and only for playlists found by
                    // name. Otherwise tooltip stays null when tooltips are off, or "" when
                    // tooltips are on and nothing is missing.
                    if (showTooltips) {
                        tooltip="";
                        ShowInfo2 info=app.getModel().findPlaylist(i.getName());
                        if (info!=null) {
                            missingContent=missingContentNote(info);
                            missingKdm=missingKdmNote(info);
                            missingKdmCinemas=missingKdmCinemasNote(info);
                        }
                    }
                    // Concatenates each present note after its localized title. For example,
                    // content missing "A" and a KDM missing for "B" give titleContent +
                    // "<br>A<br>" + titleKdm + "<br>B". A separator is inserted only when an
                    // earlier note was written.
                    if (missingContent!=null)
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_CONTENU_ABSENT")+"<br>"+missingContent;
                    if (missingKdm!=null) {
                        if (tooltip==null)
                            tooltip="";
                        if (missingContent!=null)
                            tooltip=tooltip+"<br>";
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_KDM_ABSENTE")+"<br>"+missingKdm;
                    }
                    if (missingKdmCinemas!=null) {
                        if (tooltip==null)
                            tooltip="";
                        if (missingContent!=null || missingKdm!=null)
                            tooltip=tooltip+"<br>";
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_SALLES_SANS_KDM")+"<br>"+missingKdmCinemas;
                    }
                    data.add(tooltip);
                    data.add(null);
                    data.add(false);
                    data.add("");
                    liste.add(data);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * Same row layout as playlists, but with type -6, a literal header label, and no tooltip:
     * index 18 is always "".
     */
    private void addPacks(Vector<Vector> liste) {
        try {
            Vector packs=new Vector();
            if (app.isCentralModel()) {
                packs=app.getCurrentCentralModel().getPlaylistsOrAll(filter);
            }
            else {
                packs=app.getModel().getPacks(target, includeHidden, includeArchived);
            }
            Collections.sort(packs);
            if (!packs.isEmpty()) {
                Vector marque=new Vector();
                marque.add("Packs");
                marque.add((byte) -3);
                marque.add(-6L);
                marque.add("");
                marque.add("");
                liste.add(marque);
                for (ChannelItem pack : (Vector<ChannelItem>) packs) {
                    Vector data=new Vector();
                    data.add(pack.getName());
                    data.add((byte) -6);
                    // Same duration rule as playlist rows: -1 falls back to the computed duration
                    // for the owner.
                    if (pack.getTimeout()==-1) data.add(app.getModel().getSplDuration(pack.getOwner()));
                    else data.add(pack.getTimeout());
                    data.add(pack.getOwner());
                    data.add(0d);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(null);
                    data.add(0);
                    data.add(0);
                    data.add(null);
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(pack.getKind());
                    data.add(false);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add("");
                    liste.add(data);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * On the central model the list is empty, so nothing is written. Otherwise the tags from the
     * local model are listed under a three-value -7 header, starting with a fixed break row built
     * from ContentCode.errorCode.
     */
    private void addGenericPacks(Vector<Vector> liste) {
        try {
            Vector p;
            ArrayList<MacroGroup> macroGroups=null;
            //Les packs génériques sont sous la forme ContentCode
            if (app.isCentralModel()) {
                p=new Vector();
            }
            else {
                p=app.getModel().getTags(true, true);
            }
            // Macro groups are loaded only in automation mode; they let a tag whose code equals a
            // group id show the group label instead of its own name.
            if (app.isAutomation()) {
                macroGroups=MacroGroup.fromMacrosByGroup(app.getModel().getMacrosByGroup());
            }
            if (!p.isEmpty()) {
                Vector marque=new Vector();
                marque.add(Messages.getUserManagementMessage("LBL_PACKS_GENERIQUES"));
                marque.add((byte) -3);
                marque.add(-7L);
                liste.add(marque);
                // This row is added first whenever the section appears, before any tag from the
                // model.
                ContentCode breakCode = new ContentCode(ContentCode.errorCode, Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE"), true);
                Vector data = new Vector();
                data.add(breakCode.getName());
                data.add((byte) -7);
                data.add(0l);
                data.add(breakCode.getCode());
                data.add(0d);
                data.add("");
                data.add(null);
                data.add(false);
                data.add(false);
                data.add(null);
                data.add(0);
                data.add(0);
                data.add(null);
                data.add(null);
                data.add(false);
                data.add(false);
                data.add("");
                data.add(false);
                data.add("");
                data.add(null);
                data.add(false);
                data.add("");
                liste.add(data);
                for (Object genericPack : p) {
                    data=new Vector();
                    // Each element must be a ContentCode; anything else throws and ends the
                    // section at that point.
                    ContentCode code = (ContentCode) genericPack;
                    String name = null;
                    if (macroGroups!=null) {
                        for (MacroGroup group : macroGroups) {
                            // Codes are compared as strings, so group id 12 matches code "12". The
                            // loop stops at the first id match even when that group's label is
                            // null or empty, and in that case the tag's own name is kept.
                            if (code.getCode().equals(""+group.getId())) {
                                if (group.getLabel()!=null && !group.getLabel().isEmpty()) {
                                    name = group.getLabel();
                                }
                                break;
                            }
                        }
                    }
                    data.add(name!=null?name:code.getName());
                    data.add((byte) -7);
                    data.add(0l);
                    data.add(code.getCode());
                    data.add(0d);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(null);
                    data.add(0);
                    data.add(0);
                    data.add(null);
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add("");
                    data.add(false);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add("");
                    liste.add(data);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * Returns the title of the first kind-2 entry that has no server matching the target's
     * getName2 among the servers returned by getCplResources for its payload. Returns null when
     * every such entry is found, or when the target is not a ServerConfig.
     */
    private String missingContentNote(ShowInfo2 showInfo) {
        String missing=null;
        Vector<ScheduleRow> reference = showInfo.getEntries();
        if (target!=null && target instanceof ServerConfig) {
            for (ScheduleRow ref : reference) {
                boolean ok=false;
                if (ref.getKind()==2) {
                    for (ServerConfig serveur2 : app.getModel().getCplResources(ref.getPayload())) {
                        if (serveur2.getName2().equals(target.getName2())) {
                            ok=true;
                            break;
                        }
                    }
                    if (!ok) {
                        return ref.getTitle();
                    }
                }
            }
        }
        else
            return null;

        return missing;
    }

    /**
     * Looks only at the first group from listKdmsFor. For each kind-2 entry whose composition
     * exists and is ready, it needs a request for the same payload whose end date is after the
     * current time. The first entry lacking one gives its title. Entries with a missing or unready
     * composition are skipped.
     */
    private String missingKdmNote(ShowInfo2 showInfo) {
        if (target instanceof ServerConfig)
        {
            String missing=null;
            Vector<ScheduleRow> reference = showInfo.getEntries();
            ArrayList<ItemGroup> groupes = app.getModel().listKdmsFor(target);
            if (target!=null && target instanceof ServerConfig && groupes!=null && !groupes.isEmpty()) {
                ArrayList<ScheduleRequest> requetes = groupes.get(0).getItems();
                String showId = groupes.get(0).getSubtitle();
                // A first group without a subtitle yields no note at all, even if requests exist.
                if (showId==null) {
                    return null;
                }
                for (ScheduleRow ref : reference) {
                    boolean ok=false;
                    if (ref.getKind()==2) {
                        Composition2 piece = app.getModel().getCpl(ref.getPayload());
                        if (piece!=null && piece.isReady()) {
                            for (ScheduleRequest req : requetes) {
                                if (req.getData().equals(ref.getPayload())) {
                                    // Comparison is against the moment of the call, so a request
                                    // ending exactly now or earlier does not count.
                                    if (req.getEnd().after(Calendar.getInstance().getTime()))
                                    {
                                        ok=true;
                                        break;
                                    }
                                }
                            }
                            if (!ok) {
                                return ref.getTitle();
                            }
                        }
                    }
                }
            }
            else
                return null;

            return missing;
        }
        else
        {
            return null;
        }
    }

    /**
     * Uses the same first-group and ready-composition rules as missingKdmNote, but returns screen
     * labels rather than a title. The list misss collects screens named by an unexpired request,
     * matched by name or IP address against the request comment. For the first entry where that
     * list is neither empty nor complete, it returns the labels of the screens not in it.
     */
    private String missingKdmCinemasNote(ShowInfo2 showInfo) {
        if (target instanceof ServerConfig)
        {
            String missing=null;
            Vector<ScheduleRow> reference = showInfo.getEntries();
            ArrayList<ItemGroup> groupes = app.getModel().listKdmsFor(target);
            if (target!=null && target instanceof ServerConfig && groupes!=null && !groupes.isEmpty()) {
                ArrayList<ScheduleRequest> requetes = groupes.get(0).getItems();
                String showId = groupes.get(0).getSubtitle();
                if (showId==null) {
                    return null;
                }
                // Falls back to disconnected screens when no rooms are known, which is the usual
                // case in tooltip mode since tooltips are enabled only when getRooms is empty.
                ArrayList<Salle> screens = app.getRooms();
                if (screens.isEmpty()) {
                    screens = app.getModel().getDisconnectedScreens(true);
                }
                // Declared outside the entry loop, so screens matched for earlier entries still
                // count when later entries are checked.
                ArrayList<Salle> misss = new ArrayList<>();
                for (ScheduleRow ref : reference) {
                    boolean ok=false;
                    if (ref.getKind()==2) {
                        Composition2 piece = app.getModel().getCpl(ref.getPayload());
                        if (piece!=null && piece.isReady()) {
                            for (ScheduleRequest req : requetes) {
                                if (req.getData().equals(ref.getPayload())) {
                                    if (req.getEnd().after(Calendar.getInstance().getTime()))
                                    {
                                        for (Salle screen : screens) {
                                            if (screen.getName().equals(req.getComment()) || screen.getIpAddress().equals(req.getComment())) {
                                                if (!misss.contains(screen))
                                                    misss.add(screen);
                                            }
                                        }
                                    }
                                }
                            }
                            // With no screen matched, or every screen matched, the method moves on
                            // to the next entry instead of returning. Example: screens S1, S2 and
                            // S3 with unexpired requests only for S1 yield "S2<br>S3<br>", using
                            // each screen's getLabel2.
                            if (!(misss.isEmpty() || misss.containsAll(screens))) {
                                for (Salle s : screens) {
                                    if (!misss.contains(s)) {
                                        // Prefixing "<br>" lets the first label match too: with
                                        // missing "S2<br>", the text searched is "<br>S2<br>", so
                                        // S2 is not appended twice.
                                        if (missing==null || !("<br>"+missing).contains("<br>"+s.getLabel2()+"<br>"))
                                            missing=(missing==null?"":missing)+s.getLabel2()+"<br>";
                                    }
                                }
                                return missing;
                            }
                        }
                    }
                }
            }
            else
                return null;

            return missing;
        }
        else
        {
            return null;
        }
    }

    /**
     * Only the non-central path with a target that is not a Salle queries listKdmsFor; every other
     * combination leaves the list empty and the section absent. Only the first group's requests
     * become rows, each typed -9, under a three-value header.
     */
    private void addKdms(Vector<Vector> liste) {
        try
        {
            ArrayList<ItemGroup> kdms=new ArrayList<ItemGroup>();
            if (app.isCentralModel()) {
                kdms=new ArrayList<ItemGroup>();
            }
            else {
                if (target==null && !includeHidden && !includeArchived) {
                    kdms=new ArrayList<ItemGroup>();
                }
                else if (target!=null) {
                    if (target instanceof Salle) {
                        kdms=new ArrayList<ItemGroup>();
                    }
                    else {
                        kdms=app.getModel().listKdmsFor(target);
                    }
                }
                else if (includeArchived) {
                    kdms=new ArrayList<ItemGroup>();
                }
            }
            ArrayList<Salle> screens = app.getRooms();
            if (screens.isEmpty()) {
                screens = app.getModel().getDisconnectedScreens(true);
            }
            // The header is written only when the first group has at least one request.
            if (!kdms.isEmpty() && !kdms.get(0).getItems().isEmpty()) {
                Vector ligne=new Vector();
                ligne.add(Messages.getMessage("MENU_KDM"));
                ligne.add((byte) -3);
                ligne.add(-9L);
                liste.add(ligne);
                for (ScheduleRequest kdm : kdms.get(0).getItems()) {
                    Vector data=new Vector();
                    Salle s = null;
                    // Without a break, the last screen whose name or IP equals the request comment
                    // wins; when none matches, the row name is the bare code.
                    for (Salle screen : screens) {
                        if (kdm.getComment().equals(screen.getName())||kdm.getComment().equals(screen.getIpAddress())) {
                            s=screen;
                        }
                    }
                    data.add(kdm.getCode()+(s!=null?(" "+s.getLabel2()):""));
                    data.add((byte) -9);
                    data.add(0l);
                    data.add(kdm.getLabel());
                    data.add(0d);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(null);
                    data.add(0);
                    data.add(0);
                    data.add(null);
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add("");
                    data.add(false);
                    data.add("");
                    // Index 19 holds the request end date, and index 20 is true when no screen
                    // matched the comment.
                    data.add(kdm.getEnd());
                    data.add(s==null);
                    data.add("");
                    liste.add(data);
                }
            }
        }
        catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * collectRows calls this only with a null target, so all three notes return null here. Index
     * 18 is therefore "" in tooltip mode and null otherwise, and the rest of the row matches a
     * playlist row with type -10.
     */
    private void addIntermissionPacks(Vector<Vector> liste) {
        try {
            Vector p=new Vector();
            if (app.isCentralModel())
                p=app.getModel().getSchedules();
            else
                p=app.getModel().getSchedules();
            // The schedules vector is sorted in place by natural ordering before rows are built.
            Collections.sort(p);
            if (!p.isEmpty()) {
                Vector marque=new Vector();
                marque.add(Messages.getUserManagementMessage("LBL_PACK_ENTRACTE"));
                marque.add((byte) -3);
                marque.add(-10L);
                marque.add("");
                marque.add("");
                liste.add(marque);
                for (ChannelItem i : (Vector<ChannelItem>) p) {
                    Vector data=new Vector();
                    data.add(i.getName());
                    data.add((byte) -10);
                    // A timeout of -1 triggers the same computed-duration fallback used for
                    // playlists and packs.
                    if (i.getTimeout()==-1) data.add(app.getModel().getSplDuration(i.getOwner()));
                    else data.add(i.getTimeout());
                    data.add(i.getOwner());
                    data.add(0d);
                    data.add("");
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(null);
                    data.add(0);
                    data.add(0);
                    data.add(null);
                    data.add(null);
                    data.add(false);
                    data.add(false);
                    data.add(i.getKind());
                    data.add(false);
                    String tooltip=null;
                    String missingContent=null;
                    String missingKdm=null;
                    String missingKdmCinemas=null;
                    if (showTooltips) {
                        tooltip="";
                        ShowInfo2 info=app.getModel().findPlaylist(i.getName());
                        if (info!=null) {
                            missingContent=missingContentNote(info);
                            missingKdm=missingKdmNote(info);
                            missingKdmCinemas=missingKdmCinemasNote(info);
                        }
                    }
                    if (missingContent!=null)
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_CONTENU_ABSENT")+"<br>"+missingContent;
                    if (missingKdm!=null) {
                        if (tooltip==null)
                            tooltip="";
                        if (missingContent!=null)
                            tooltip=tooltip+"<br>";
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_KDM_ABSENTE")+"<br>"+missingKdm;
                    }
                    if (missingKdmCinemas!=null) {
                        if (tooltip==null)
                            tooltip="";
                        if (missingContent!=null || missingKdm!=null)
                            tooltip=tooltip+"<br>";
                        tooltip=tooltip+Messages.getMessage("TOOLTIP_SALLES_SANS_KDM")+"<br>"+missingKdmCinemas;
                    }
                    data.add(tooltip);
                    data.add(null);
                    data.add(false);
                    data.add("");
                    liste.add(data);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }

    /**
     * Always writes a -11 header and one fixed row reusing the same localized label, so whenever
     * generic packs are shown this entry is listed as well.
     */
    private void addSessionStarts(Vector<Vector> liste) {
        try {
            Vector marque=new Vector();
            marque.add(Messages.getUserManagementMessage("LIGNE_TITRE_DEPART_SEANCE"));
            marque.add((byte) -3);
            marque.add(-11L);
            marque.add("");
            marque.add("");
            liste.add(marque);
            Vector data=new Vector();
            data.add(Messages.getUserManagementMessage("LIGNE_TITRE_DEPART_SEANCE"));
            data.add((byte) -11);
            data.add(0l);
            data.add("");
            // Index 4 is 24, the same value the pattern rows carry at this position.
            data.add(24d);
            data.add("");
            data.add(null);
            data.add(false);
            data.add(false);
            data.add(null);
            data.add(0);
            data.add(0);
            data.add(null);
            data.add(null);
            data.add(false);
            data.add(false);
            data.add("");
            data.add(false);
            data.add("");
            data.add(null);
            data.add(false);
            data.add("");
            liste.add(data);
        } catch (Exception e) {
            HypervisorDao.showError(e, app);
        }
    }


}
