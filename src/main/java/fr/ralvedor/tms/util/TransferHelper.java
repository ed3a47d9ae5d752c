/*
 * Prepares show playlists for each Salle and starts their transfer. generateTransfers is the main
 * path: buildPlaylistResult and buildPackForDate replace tag rows with packs that findPackForTag
 * picks; substitutePlaylists then rewrites cue and trigger names the room's server does not list;
 * collectSubstitutedItems gathers missing contents; and a PlaylistLoader is started whose result
 * codes are merged per room. Unresolved choices open dialogs, run through invokeAndWait when off
 * the Swing event thread, or fail the step when the automatic flag is set. The static fields hold
 * the dialog handles, the error list, the last pack id and per-room copies of server lists that
 * are reused for up to ten minutes. Other entry points send packs to tablet-linked screens, send a
 * playlist to a file or library server, and list KDM files from a folder or an FTP server.
 */
package fr.ralvedor.tms.util;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ResultCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.PackSelectionDialog;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.gui.transfer.MacroChoiceDialog;
import fr.ralvedor.tms.gui.transfer.MacroChoiceDialog2;
import fr.ralvedor.tms.gui.transfer.ScheduleDialog;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DailySchedule;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.LabelPair;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.SingleValue;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.NullableValue;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.Sony.AutomationKey;
import fr.ralvedor.tms.serveurs.barco.BarcoKey;
import fr.ralvedor.tms.serveurs.christie.ProfileKey;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayId;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayKey;
import fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextEntry;
import fr.ralvedor.tms.serveurs.gdc.GdcTextKey;
import fr.ralvedor.tms.serveurs.generic.GenericNothingCommand;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ConfirmDialog;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Every member is static, so the fields below are shared by all callers; a second transfer started
 * while one runs sees and overwrites the same dialogs, caches, error list and last results.
 */
public final class TransferHelper {

    /**
     * Cue choice dialog of the last interactive cue substitution; after invokeAndWait returns, the
     * selection is read from this field, then the dialog is disposed.
     */
    static MacroChoiceDialog2 cueDialog;

    /**
     * Trigger choice dialog used the same way as cueDialog, read right after the dialog step and
     * disposed once its answers are taken.
     */
    static MacroChoiceDialog triggerDialog;

    /**
     * Id of the pack last chosen or taken in findPackForTag; buildPackForDate reads it as the
     * label of the pack row it inserts, so it carries over from the latest findPackForTag call,
     * even one made for an earlier tag.
     */
    private static String selectedPackId;

    /**
     * Pack selection dialog from findPackForTag, read right after the dialog step for the chosen
     * pack id and then disposed.
     */
    static PackSelectionDialog packDialog;

    /**
     * Candidate pack names for the current tag; findPackForTag resets it on each call, and an
     * empty string at index 0 offers the dialog's "do nothing" choice.
     */
    static Vector<String> packIds;

    /**
     * Id taken from the first substituted playlist XML of the latest room in generateTransfers;
     * reset to null per room and at the start of transferPacks, and exposed through getLastPackId.
     */
    private static String lastPackId;

    /**
     * Answer of the transfer confirmation for the current room; it is set from options, from the
     * dialog or from the off-thread task, and read just after.
     */
    static boolean transferConfirmed;

    /**
     * Error keys such as "ERROR_CUE_SUBSTITUTION-<label>" or "NO_PACK_FOR_TAG-<name>" gathered by
     * substitution, pack search and ingest; only generateTransfers clears it, at its start.
     */
    private static ArrayList<String> errors;

    /**
     * Time each Salle's cue list was last fetched; substitutePlaylists compares it with now to
     * decide if the cached cue and trigger lists are older than ten minutes.
     */
    private static HashMap<Salle, Calendar> loadTimes;

    /**
     * Server cue list per Salle from listTracks, reused by substitutePlaylists while loadTimes is
     * recent and the list is not empty.
     */
    private static HashMap<Salle, Vector<MacroBinding>> cachedCues;

    /**
     * Server trigger list per Salle from listOperators; it is refreshed whenever the cue list is,
     * or when no entry exists yet.
     */
    private static HashMap<Salle, Vector<Assignment>> cachedTriggers;

    /**
     * Time each Salle's content list was last fetched by collectRequiredContents in direct server
     * query mode.
     */
    private static HashMap<Salle, Calendar> listLoadTimes;

    /**
     * Content list per Salle from listServers(false), reused by collectRequiredContents within the
     * ten-minute window.
     */
    private static HashMap<Salle, ArrayList<EncodedText>> cachedFiles;

    /**
     * Trigger result of the last trigger-cue entry that substitutePlaylistXml handled; null when
     * no such entry was reached since the reset in substitutePlaylists.
     */
    private static Boolean lastTriggerResult;

    /**
     * Cue result paired with lastTriggerResult; generateTransfers reads both to pick the code it
     * reports when substitution yields nothing.
     */
    private static Boolean lastActionResult;

    static {
        cueDialog = null;
        triggerDialog = null;
        lastPackId = null;
        transferConfirmed = false;
        errors = new ArrayList<>();
        loadTimes = new HashMap<>();
        cachedCues = new HashMap<>();
        cachedTriggers = new HashMap<>();
        listLoadTimes = new HashMap<>();
        cachedFiles = new HashMap<>();
        lastTriggerResult = null;
        lastActionResult = null;
    }

    // Parser that does not resolve external entities
    private static SAXBuilder createBuilder() throws JDOMException {
        // Every XML parse in this class goes through this builder: substituteCues,
        // substitutePlaylistXml and extractPlaylistId.
        final SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder;
    }

    /**
     * Rewrites the cue and trigger names of one playlist XML for a Salle and returns the new XML.
     * Passed-in lists are used as given; null ones are fetched from the server each time, without
     * touching the static caches. The result is null when substitutePlaylistXml fails, and the
     * input string when parsing here throws. No ShowInfo2 is passed, so no in-memory playlist rows
     * change.
     */
    public static String substituteCues(final MainTMS mainTMS, String originalXml, final Salle salle, final Vector<MacroBinding> cueList, final Vector<Assignment> triggerAssignments, final String nameBinding, final boolean automatic) {
        try {
            final SAXBuilder builder = createBuilder();
            // The parsed document is discarded; parsing first only makes malformed XML throw here,
            // before any server query, so the catch returns the input unchanged.
            builder.build(new StringReader(originalXml));
            boolean allowed3DOnScreen = false;
            // Here only type 3 rooms let the cue dialog offer 3D choices.
            if (salle.getType() == 3) {
                allowed3DOnScreen = true;
            }
            // Fresh memo maps, so each distinct cue label and trigger name is resolved once within
            // this playlist only.
            final HashMap<String, ArrayList<String>> alreadySubstituteCues = new HashMap<>();
            final HashMap<String, String> alreadySubstituteTriggers = new HashMap<>();
            Vector<MacroBinding> cuesInServer;
            if (cueList != null) {
                cuesInServer = cueList;
            } else {
                cuesInServer = salle.getServer().listTracks();
            }
            // Keys of the server's cues; a cue whose Action text is among them needs no
            // substitution.
            final ArrayList<String> cuesInServerLabels = new ArrayList<>();
            for (final MacroBinding binding : cuesInServer) {
                cuesInServerLabels.add(binding.getMacro().getKey());
            }
            Vector<Assignment> triggersInServer;
            if (triggerAssignments != null) {
                triggersInServer = triggerAssignments;
            } else {
                triggersInServer = salle.getServer().listOperators();
            }
            // Text values of the server's triggers, used the same way for TriggerName elements.
            final ArrayList<String> triggersInServerBindings = new ArrayList<>();
            for (final Assignment assignment : triggersInServer) {
                triggersInServerBindings.add(assignment.getValue().getText());
            }
            // The result replaces originalXml only on return, so an exception inside still leaves
            // the original for the return below.
            originalXml = substitutePlaylistXml(mainTMS, salle, originalXml, null, allowed3DOnScreen, alreadySubstituteCues, alreadySubstituteTriggers, cuesInServer, cuesInServerLabels, triggersInServer, triggersInServerBindings, nameBinding, automatic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalXml;
    }

    /**
     * Substitutes cues and triggers in every dated playlist and in every pack XML for one Salle,
     * sharing the memo maps so a given cue or trigger is asked about once across all of them.
     * Returns a new map holding only the dates whose substitution succeeded; packsToCheckCues is
     * rewritten in place with the substituted packs, failed ones dropped. The automatic flag makes
     * unresolved names fail instead of opening dialogs.
     */
    private static HashMap<Date, ServerLink> substitutePlaylists(final MainTMS mainTMS, final HashMap<Date, ServerLink> playlists, final Salle salle, final ArrayList<String> packsToCheckCues, final boolean automatic) {
        // Cleared first so generateTransfers reads only this call's outcome; they stay null when
        // no playlist has a TriggerCueList entry.
        TransferHelper.lastActionResult = null;
        TransferHelper.lastTriggerResult = null;
        final HashMap<Date, ServerLink> substitutedPlaylists = new HashMap<>();
        try {
            boolean allowed3DOnScreen = false;
            // 3D choices are offered for type 3 rooms and for type 6 rooms whose screen number is
            // 3.
            if (salle.getType() == 3 || (salle.getType() == 6 && salle.getScreenNumber() == 3)) {
                allowed3DOnScreen = true;
            }
            final HashMap<String, ArrayList<String>> alreadySubstitutedCues = new HashMap<>();
            final HashMap<String, String> alreadySubstitutedTriggers = new HashMap<>();
            // Server lists are cached for ten minutes
            boolean reloadCues = false;
            final Calendar lastLoadTime;
            // 600000 ms is ten minutes: a list loaded at 20:00:00 is reused at 20:09:59 and
            // fetched again at 20:10:01, or at once when no load time exists.
            if ((lastLoadTime = TransferHelper.loadTimes.get(salle)) == null || Calendar.getInstance().getTimeInMillis() - lastLoadTime.getTimeInMillis() > 600000L) {
                reloadCues = true;
            }
            Vector<MacroBinding> cuesInServer = new Vector<>();
            // An empty cached cue list is fetched again even within the window; only this branch
            // records a new load time, so the trigger cache below follows the same clock.
            if (reloadCues || TransferHelper.cachedCues.get(salle) == null || TransferHelper.cachedCues.get(salle).isEmpty()) {
                cuesInServer = salle.getServer().listTracks();
                TransferHelper.cachedCues.put(salle, cuesInServer);
                TransferHelper.loadTimes.put(salle, Calendar.getInstance());
            } else {
                cuesInServer = TransferHelper.cachedCues.get(salle);
            }
            final ArrayList<String> cuesInServerLabels = new ArrayList<>();
            for (final MacroBinding binding : cuesInServer) {
                cuesInServerLabels.add(binding.getMacro().getKey());
            }
            Vector<Assignment> triggersInServer = new Vector<>();
            // Triggers are fetched again when the cue window expired or nothing is cached; an
            // empty cached trigger list is reused.
            if (reloadCues || TransferHelper.cachedTriggers.get(salle) == null) {
                triggersInServer = salle.getServer().listOperators();
                TransferHelper.cachedTriggers.put(salle, triggersInServer);
            } else {
                triggersInServer = TransferHelper.cachedTriggers.get(salle);
            }
            final ArrayList<String> triggersInServerBindings = new ArrayList<>();
            for (final Assignment assignment : triggersInServer) {
                triggersInServerBindings.add(assignment.getValue().getText());
            }
            // A null result means the playlist was aborted, so its date is left out; an empty
            // returned map tells generateTransfers nothing can be sent.
            for (final Date playlistDate : playlists.keySet()) {
                String finalXml;
                // The ServerLink's ShowInfo2 is passed as cachedSpl, so the cue and trigger rows
                // of that in-memory playlist are renamed or removed to match the XML.
                if ((finalXml = substitutePlaylistXml(mainTMS, salle, playlists.get(playlistDate).getLabel(), playlists.get(playlistDate).getServer(), allowed3DOnScreen, alreadySubstitutedCues, alreadySubstitutedTriggers, cuesInServer, cuesInServerLabels, triggersInServer, triggersInServerBindings, null, automatic)) == null) {
                    continue;
                }
                // The substituted XML goes into a new entry; the caller's entry keeps its XML.
                substitutedPlaylists.put(playlistDate, new ServerLink(playlists.get(playlistDate).getServer(), finalXml));
            }
            if (!packsToCheckCues.isEmpty()) {
                final ArrayList<String> finalPacks = new ArrayList<>();
                for (final String pack : packsToCheckCues) {
                    String finalPack;
                    // Pack XML has no in-memory playlist attached, so only the XML text changes
                    // here.
                    if ((finalPack = substitutePlaylistXml(mainTMS, salle, pack, null, allowed3DOnScreen, alreadySubstitutedCues, alreadySubstitutedTriggers, cuesInServer, cuesInServerLabels, triggersInServer, triggersInServerBindings, null, automatic)) == null) {
                        continue;
                    }
                    finalPacks.add(finalPack);
                }
                // Clearing and refilling keeps the caller's list object, which generateTransfers
                // later passes to the PlaylistLoader.
                packsToCheckCues.clear();
                packsToCheckCues.addAll(finalPacks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return substitutedPlaylists;
    }

    /**
     * Parses one playlist XML, substitutes the TriggerCueList entries first, then the Action
     * elements of a PackList or, without one, of the EventList, and returns the pretty-printed
     * document. Returns null when an automatic substitution fails or on any exception; the
     * exception case also shows its message in a dialog, in automatic mode as well.
     */
    private static String substitutePlaylistXml(final MainTMS mainTMS, final Salle salle, final String originalXml, final ShowInfo2 cachedSpl, final boolean allowed3DOnScreen, final HashMap<String, ArrayList<String>> alreadySubstitutedCues, final HashMap<String, String> alreadySubstitutedTriggers, final Vector<MacroBinding> cuesInServer, final ArrayList<String> cuesInServerLabels, final Vector<Assignment> triggersInServer, final ArrayList<String> triggersInServerBindings, final String nameBinding, final boolean automatic) {
        try {
            final SAXBuilder builder = createBuilder();
            final Document document = builder.build(new StringReader(originalXml));
            Element triggerListElem = null;
            // Each entry needs Id, TriggerName and Action children; an entry missing one is only
            // logged and kept unchanged.
            if ((triggerListElem = document.getRootElement().getChild("TriggerCueList")) != null) {
                final List triggerList = triggerListElem.getChildren();
                final Iterator itTrigger = triggerList.iterator();
                while (itTrigger.hasNext()) {
                    final Element triggerCueElement = (Element) itTrigger.next();
                    final Element idElem = triggerCueElement.getChild("Id");
                    final Element triggerNameElem = triggerCueElement.getChild("TriggerName");
                    final Element actionElem = triggerCueElement.getChild("Action");
                    if (idElem == null || triggerNameElem == null || actionElem == null) {
                        System.out.println("Balise Id, TriggerName ou Action manquante");
                    } else {
                        // Both substitutions run for every entry, trigger first, so in interactive
                        // mode the trigger dialog comes before the cue dialog.
                        final Boolean triggerSubstitutionResult = substituteTriggerElement(mainTMS, salle, triggerNameElem, triggersInServerBindings, alreadySubstitutedTriggers, triggersInServer, nameBinding, automatic, cachedSpl);
                        final Boolean cueSubstitutionResult = substituteCueElement(mainTMS, salle, actionElem, cuesInServerLabels, alreadySubstitutedCues, cuesInServer, allowed3DOnScreen, nameBinding, automatic, cachedSpl);
                        // Overwritten per entry, so after the loop they hold the results of the
                        // last entry handled, not of the whole list.
                        TransferHelper.lastTriggerResult = triggerSubstitutionResult;
                        TransferHelper.lastActionResult = cueSubstitutionResult;
                        // A null result means "do nothing" was chosen for the trigger or the cue,
                        // and the whole entry is dropped; removal goes through the iterator so the
                        // loop keeps walking the live child list.
                        if (cueSubstitutionResult == null || triggerSubstitutionResult == null) {
                            itTrigger.remove();
                        } else {
                            // Interactive failures keep the entry with its old names; in automatic
                            // mode one FALSE aborts the whole playlist with null.
                            if ((cueSubstitutionResult && triggerSubstitutionResult) || !automatic) {
                                continue;
                            }
                            return null;
                        }
                    }
                }
            }
            Element packList = null;
            String finalXml = null;
            // Only one of the two lists is handled: a PackList at the root hides any root
            // EventList.
            if ((packList = document.getRootElement().getChild("PackList")) != null) {
                finalXml = substitutePackList(packList, mainTMS, salle, cuesInServerLabels, alreadySubstitutedCues, cuesInServer, allowed3DOnScreen, nameBinding, document, automatic, cachedSpl);
            } else {
                final Element eventList = document.getRootElement().getChild("EventList");
                finalXml = substituteEventList(eventList, mainTMS, salle, cuesInServerLabels, alreadySubstitutedCues, cuesInServer, allowed3DOnScreen, nameBinding, document, automatic, cachedSpl);
            }
            return finalXml;
        } catch (Exception e) {
            GuiUtils.showMessageDialog(mainTMS, e.getMessage(), mainTMS.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Substitutes the Action of every non-MainElement child in each event type's ElementList and
     * serializes the whole document, including any TriggerCueList changes made before. A missing
     * EventList is only logged and the document is still returned as XML.
     */
    private static String substituteEventList(final Element eventList, final MainTMS mainTMS, final Salle salle, final ArrayList<String> cuesInServerLabels, final HashMap<String, ArrayList<String>> alreadySubstitutedCues, final Vector<MacroBinding> cuesInServer, final boolean allowed3DOnScreen, final String nameBinding, final Document document, final boolean automatic, final ShowInfo2 cachedSpl) throws IOException {
        if (eventList == null) {
            System.out.println("Balise EventList non trouvée");
        } else {
            final List eventTypeList = eventList.getChildren();
            for (final Object eventTypeObject : eventTypeList) {
                final Element eventTypeElem = (Element) eventTypeObject;
                final Element elementList;
                if ((elementList = eventTypeElem.getChild("ElementList")) == null) {
                    System.out.println("Balise ElementList non trouvée");
                    continue;
                }
                final List elementListElements = elementList.getChildren();
                final Iterator itElements = elementListElements.iterator();
                while (itElements.hasNext()) {
                    final Element objectElem = (Element) itElements.next();
                    // MainElement children carry no cue and are skipped; others need both Id and
                    // Action, or they are logged and kept.
                    if (!"MainElement".equals(objectElem.getName())) {
                        final Element macroIdElem = objectElem.getChild("Id");
                        if (macroIdElem == null) {
                            System.out.println("Balise Id non trouvée");
                            continue;
                        }
                        final Element actionElem = objectElem.getChild("Action");
                        if (actionElem == null) {
                            System.out.println("Balise Action non trouvée");
                            continue;
                        }
                        final Boolean substitutionResult = substituteCueElement(mainTMS, salle, actionElem, cuesInServerLabels, alreadySubstitutedCues, cuesInServer, allowed3DOnScreen, nameBinding, automatic, cachedSpl);
                        // Null means "do nothing" was chosen: the element is removed from its
                        // ElementList.
                        if (substitutionResult == null) {
                            itElements.remove();
                            continue;
                        }
                        // In interactive mode a FALSE result keeps the element with its original
                        // Action; only automatic mode turns it into a null result for the
                        // playlist.
                        if (!substitutionResult && automatic) {
                            return null;
                        }
                    }
                }
            }
        }
        // Pretty format re-indents the whole document, so the returned text can differ in
        // whitespace from the input even when nothing was substituted.
        final XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
        final StringWriter stringWriter = new StringWriter();
        xmlOutputter.output(document, stringWriter);
        return stringWriter.toString();
    }

    /**
     * Same work as substituteEventList, but over the EventList of every Pack child of the
     * PackList; children with other names are ignored, and a Pack without EventList is logged and
     * skipped.
     */
    private static String substitutePackList(final Element packList, final MainTMS mainTMS, final Salle salle, final ArrayList<String> cuesInServerLabels, final HashMap<String, ArrayList<String>> alreadySubstitutedCues, final Vector<MacroBinding> cuesInServer, final boolean allowed3DOnScreen, final String nameBinding, final Document document, final boolean automatic, final ShowInfo2 cachedSpl) throws IOException {
        final List packListElements = packList.getChildren();
        for (final Object packObject : packListElements) {
            final Element packElem = (Element) packObject;
            if ("Pack".equals(packElem.getName())) {
                final Element eventList = packElem.getChild("EventList");
                if (eventList == null) {
                    System.out.println("Balise EventList non trouvée");
                    continue;
                }
                final List eventTypeList = eventList.getChildren();
                for (final Object eventTypeObject : eventTypeList) {
                    final Element eventTypeElem = (Element) eventTypeObject;
                    final Element eventList2;
                    if ((eventList2 = eventTypeElem.getChild("ElementList")) == null) {
                        System.out.println("Balise ElementList non trouvée");
                        continue;
                    }
                    final List elementListElements = eventList2.getChildren();
                    final Iterator itElements = elementListElements.iterator();
                    while (itElements.hasNext()) {
                        final Element objectElem = (Element) itElements.next();
                        if (!"MainElement".equals(objectElem.getName())) {
                            final Element macroIdElem = objectElem.getChild("Id");
                            if (macroIdElem == null) {
                                System.out.println("Balise Id non trouvée");
                                continue;
                            }
                            final Element actionElem = objectElem.getChild("Action");
                            if (actionElem == null) {
                                System.out.println("Balise Action non trouvée");
                                continue;
                            }
                            // The memo maps are shared with the other packs and playlists, so a
                            // cue resolved in one Pack is applied here without a new dialog.
                            final Boolean substitutionResult = substituteCueElement(mainTMS, salle, actionElem, cuesInServerLabels, alreadySubstitutedCues, cuesInServer, allowed3DOnScreen, nameBinding, automatic, cachedSpl);
                            if (substitutionResult == null) {
                                itElements.remove();
                                continue;
                            }
                            if (!substitutionResult && automatic) {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        final XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
        final StringWriter stringWriter = new StringWriter();
        xmlOutputter.output(document, stringWriter);
        return stringWriter.toString();
    }

    /**
     * Decides the server cue for one Action element and rewrites it. Returns TRUE when the cue is
     * on the server, memoized or newly bound; FALSE, after adding an error key, when no binding is
     * found or chosen; null when the binding is the room type's "do nothing" command. The binding
     * comes from the Salle's saved map first, then from a dialog unless automatic. The first
     * substitution of a label also updates cachedSpl rows and may save the choice.
     */
    private static Boolean substituteCueElement(final MainTMS mainTMS, final Salle salle, final Element actionElem, final ArrayList<String> cuesInServerLabels, final HashMap<String, ArrayList<String>> alreadySubstitutedCues, final Vector<MacroBinding> cuesInServer, final boolean allowed3DOnScreen, final String nameBinding, final boolean automatic, final ShowInfo2 cachedSpl) {
        String description = "";
        // Builds the display label from the level: parameterizedValue "45" gives 45 / 10.0 = 4.5,
        // so Action "FadeIn" becomes "FadeIn 4.5"; a missing or non-numeric value leaves the bare
        // name.
        final Attribute levelAttr = actionElem.getAttribute("parameterizedValue");
        try {
            if (levelAttr != null && levelAttr.getValue() != null) {
                final double level = Double.parseDouble(levelAttr.getValue());
                description = " " + level / 10.0;
            }
        } catch (Exception e2) {}
        final String labelCue = actionElem.getTextNormalize() + description;
        final String nameOriginalCue = actionElem.getTextNormalize();
        boolean needCueSubstitution = false;
        // The server check uses the bare name while the memo uses the label with level, so one cue
        // used at two levels is resolved twice, once per level.
        if (!cuesInServerLabels.contains(nameOriginalCue)) {
            needCueSubstitution = true;
        }
        if (needCueSubstitution && !alreadySubstitutedCues.containsKey(labelCue)) {
            MacroBinding finalBinding = null;
            // Saved correspondences map server bindings to client bindings; the first entry whose
            // key macro matches the bare name wins.
            final HashMap<MacroBinding, MacroBinding> macroPlayerCorrespondence = salle.getItemMap();
            boolean mustSave = false;
            if (macroPlayerCorrespondence != null) {
                MacroBinding macroClientAction = null;
                for (final Map.Entry<MacroBinding, MacroBinding> entry : macroPlayerCorrespondence.entrySet()) {
                    final MacroBinding macroServerAction = entry.getKey();
                    if (macroServerAction.getMacro() != null && macroServerAction.getMacro().getKey().equals(nameOriginalCue)) {
                        macroClientAction = entry.getValue();
                        break;
                    }
                }
                if (macroClientAction != null) {
                    String cueLevel = null;
                    try {
                        // The binding is rebuilt around a copy of the macro so that the
                        // description change below is made on the copy.
                        finalBinding = new MacroBinding(macroClientAction.getOwner(), macroClientAction.getMacro().copy());
                        if (finalBinding.getMacro() != null) {
                            cueLevel = finalBinding.getMacro().getDescription();
                        }
                        // A saved decimal level is turned into tenths: "4.5" gives 45 and "0.26"
                        // gives round(2.6) = 3; a non-numeric description becomes an empty string.
                        if (cueLevel != null) {
                            try {
                                final Double level2 = Double.valueOf(cueLevel);
                                final int levelRound = (int) Math.round(level2.doubleValue() * 10.0);
                                finalBinding.getMacro().setDescription("" + levelRound);
                            } catch (Exception e) {
                                finalBinding.getMacro().setDescription("");
                            }
                        }
                    } catch (CloneNotSupportedException e3) {
                        HypervisorDao.showError(e3, null);
                    }
                }
            }
            // In automatic mode no dialog is shown, so a cue with no saved binding ends as FALSE
            // just below.
            if (finalBinding == null && !automatic) {
                // Off the event thread the dialog is built through invokeAndWait with
                // OpenWindowTask; the lines after read the static cueDialog in both cases.
                if (!SwingUtilities.isEventDispatchThread()) {
                    try {
                        SwingUtilities.invokeAndWait(new OpenWindowTask(mainTMS, salle, cuesInServer, labelCue, allowed3DOnScreen, nameBinding));
                    } catch (Exception e4) {
                        HypervisorDao.handleException(e4, mainTMS, false, null);
                    }
                } else {
                    // The dialog receives a clone of the server cue vector, so changes made to its
                    // list stay out of the cached list.
                    TransferHelper.cueDialog = new MacroChoiceDialog2(mainTMS, salle, true, (Vector<MacroBinding>) cuesInServer.clone(), labelCue, allowed3DOnScreen, nameBinding);
                }
                // The parameter typed in the dialog replaces the macro's description, and it
                // becomes the parameterizedValue written below.
                if ((finalBinding = TransferHelper.cueDialog.getSelectedEntry()) != null && finalBinding.getMacro() != null) {
                    finalBinding.getMacro().setDescription(TransferHelper.cueDialog.getParameterValue());
                }
                // Only a dialog choice can ask to save; bindings taken from the saved map are not
                // saved again.
                mustSave = TransferHelper.cueDialog.isCorrespondenceSaved();
                TransferHelper.cueDialog.dispose();
            }
            // Reached with no saved binding in automatic mode, or when the dialog returned no
            // selection.
            if (finalBinding == null) {
                TransferHelper.errors.add("ERROR_CUE_SUBSTITUTION-" + labelCue);
                return Boolean.FALSE;
            }
            ValueHolder nothingCommand = null;
            // Each room type has its own "do nothing" key class; types not listed, such as 6, get
            // none, so for them no choice counts as "do nothing".
            switch (salle.getType()) {
                case 1:
                case 10: {
                    final byte[] title = "LBL_NE_RIEN_FAIRE".getBytes();
                    nothingCommand = new ByteArrayKey(title);
                    break;
                }
                case 2: {
                    nothingCommand = new GdcTextKey("LBL_NE_RIEN_FAIRE");
                    break;
                }
                case 3: {
                    nothingCommand = new GenericNothingCommand("LBL_NE_RIEN_FAIRE");
                    break;
                }
                case 4:
                case 7:
                case 11: {
                    nothingCommand = new ProfileKey("LBL_NE_RIEN_FAIRE");
                    break;
                }
                case 5: {
                    nothingCommand = new BarcoKey("LBL_NE_RIEN_FAIRE");
                    break;
                }
                case 8: {
                    nothingCommand = new AutomationKey("LBL_NE_RIEN_FAIRE");
                    break;
                }
                case 9:
                case 12: {
                    nothingCommand = new MacroCueKey("LBL_NE_RIEN_FAIRE");
                    break;
                }
                default:
                    break;
            }
            // A "do nothing" choice removes the matching cue rows from cachedSpl and returns null
            // so the caller drops the element; it is not memoized, so a later use of the same
            // label is resolved again.
            if (nothingCommand != null && finalBinding.getOwner().equals(nothingCommand)) {
                updateCueIds(cachedSpl, nameOriginalCue, null);
                if (mustSave) {
                    // Correspondences are saved against the application's main room and the target
                    // Salle; with no main room nothing is saved.
                    final Salle curSalle = mainTMS.getMainRoom();
                    if (curSalle != null) {
                        mainTMS.getModel().updateMacroCorrespondence(curSalle, nameOriginalCue, salle, finalBinding);
                    }
                }
                return null;
            }
            // Renames the matching cue rows of the in-memory playlist so they agree with the XML.
            updateCueIds(cachedSpl, nameOriginalCue, finalBinding);
            if (mustSave) {
                final Salle curSalle = mainTMS.getMainRoom();
                if (curSalle != null) {
                    mainTMS.getModel().updateMacroCorrespondence(curSalle, nameOriginalCue, salle, finalBinding);
                }
            }
            // The memo keeps [macro key, description]; a later use of the same label reuses both
            // without a dialog.
            final ArrayList<String> cueCorrespondence = new ArrayList<>();
            actionElem.setText(finalBinding.getMacro().getKey());
            if (finalBinding.getMacro().getDescription() != null) {
                actionElem.setAttribute("parameterizedValue", finalBinding.getMacro().getDescription());
            }
            cueCorrespondence.add(finalBinding.getMacro().getKey());
            cueCorrespondence.add(finalBinding.getMacro().getDescription());
            alreadySubstitutedCues.put(labelCue, cueCorrespondence);
        } else if (needCueSubstitution) {
            final ArrayList<String> cueCorrespondence = alreadySubstitutedCues.get(labelCue);
            actionElem.setText(cueCorrespondence.get(0));
            if (cueCorrespondence.get(1) != null) {
                actionElem.setAttribute("parameterizedValue", cueCorrespondence.get(1));
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Trigger counterpart of substituteCueElement for one TriggerName element, memoized by the raw
     * trigger name. Returns TRUE when the name is on the server or rewritten, FALSE after adding
     * an error key when no binding is found or chosen, and null when the binding is the room
     * type's "do nothing" trigger. The binding comes from the Salle's saved map, else from a
     * dialog unless automatic.
     */
    private static Boolean substituteTriggerElement(final MainTMS mainTMS, final Salle salle, final Element triggerNameElem, final ArrayList<String> triggersInServerBindings, final HashMap<String, String> alreadySubstitutedTriggers, final Vector<Assignment> triggersInServer, final String nameBinding, final boolean automatic, final ShowInfo2 cachedSpl) {
        final String nameOriginalTrigger = triggerNameElem.getTextNormalize();
        boolean needTriggerSubstitution = false;
        if (!triggersInServerBindings.contains(nameOriginalTrigger)) {
            needTriggerSubstitution = true;
        }
        // Unlike cues, the memo key is the bare name, since triggers carry no level.
        if (needTriggerSubstitution && !alreadySubstitutedTriggers.containsKey(nameOriginalTrigger)) {
            Assignment finalBinding = null;
            // The first saved entry whose server-side text equals the name gives the client
            // binding; its value text becomes the new name.
            final HashMap<Assignment, Assignment> triggerPlayerCorrespondence = salle.getTypeMap();
            if (triggerPlayerCorrespondence != null) {
                for (final Map.Entry<Assignment, Assignment> entry : triggerPlayerCorrespondence.entrySet()) {
                    final Assignment triggerServerAction = entry.getKey();
                    final Assignment trigerClientAction = entry.getValue();
                    if (triggerServerAction.getValue().getText().equals(nameOriginalTrigger)) {
                        finalBinding = trigerClientAction;
                        break;
                    }
                }
            }
            boolean mustSave = false;
            if (finalBinding == null && !automatic) {
                // Off the event thread OpenDialogTask runs through invokeAndWait, and the lines
                // after read the static triggerDialog either way.
                if (!SwingUtilities.isEventDispatchThread()) {
                    try {
                        SwingUtilities.invokeAndWait(new OpenDialogTask(mainTMS, salle, triggersInServer, nameOriginalTrigger, nameBinding));
                    } catch (Exception e) {
                        HypervisorDao.handleException(e, mainTMS, false, null);
                    }
                } else {
                    TransferHelper.triggerDialog = new MacroChoiceDialog(mainTMS, true, salle, triggersInServer, nameOriginalTrigger, nameBinding);
                }
                finalBinding = TransferHelper.triggerDialog.getSelectedChoice();
                mustSave = TransferHelper.triggerDialog.isSaveMatchChecked();
                TransferHelper.triggerDialog.dispose();
            }
            if (finalBinding == null) {
                TransferHelper.errors.add("ERROR_TRIGGER_SUBSTITUTION-" + nameOriginalTrigger);
                return Boolean.FALSE;
            }
            // The "do nothing" key depends on room type: type 2 uses GdcTextEntry, types 1, 9, 10
            // and 12 use the byte form, all others NullableValue.
            NullableValue nothingTrigger;
            if (salle.getType() == 2) {
                nothingTrigger = new GdcTextEntry("LBL_NE_RIEN_FAIRE");
            } else if (salle.getType() != 1 && salle.getType() != 9 && salle.getType() != 12 && salle.getType() != 10) {
                nothingTrigger = new NullableValue("LBL_NE_RIEN_FAIRE");
            } else {
                final byte[] title2 = "LBL_NE_RIEN_FAIRE".getBytes();
                nothingTrigger = new ByteArrayId(title2);
            }
            // The correspondence is saved before the "do nothing" test, so that choice is saved
            // too.
            if (mustSave) {
                final Salle curSalle = mainTMS.getMainRoom();
                if (curSalle != null) {
                    mainTMS.getModel().updateTriggerCorrespondence(curSalle, nameOriginalTrigger, salle, finalBinding);
                }
            }
            // "Do nothing" removes the trigger rows from cachedSpl and returns null without
            // memoizing, so the caller drops the entry.
            if (finalBinding.getKey().equals(nothingTrigger)) {
                updateTriggerIds(cachedSpl, nameOriginalTrigger, null);
                return null;
            }
            updateTriggerIds(cachedSpl, nameOriginalTrigger, finalBinding);
            alreadySubstitutedTriggers.put(nameOriginalTrigger, finalBinding.getValue().getText());
            // The memo stores the new text before the element is changed, so later uses of the
            // same name copy this text.
            triggerNameElem.setText(finalBinding.getValue().getText());
        } else if (needTriggerSubstitution) {
            triggerNameElem.setText(alreadySubstitutedTriggers.get(nameOriginalTrigger));
        }
        return Boolean.TRUE;
    }

    /**
     * Returns the kind 2 rows of a playlist whose payload the Salle lacks, or whose payload its
     * parent screen lacks, deduplicated by payload and including those of nested kind 7 playlists.
     * Content lists come from the caller, else from the server in direct query mode (cached ten
     * minutes per Salle), else from the model by screen id. Selected packs can veto a row. Any
     * exception gives null.
     */
    public static ArrayList<ScheduleRow> collectRequiredContents(final MainTMS mainTMS, final ShowInfo2 cachedSpl, final Salle salle, ArrayList<EncodedText> cplsInServer, ArrayList<EncodedText> cplsInParent, final ArrayList<ShowInfo2> selectedPacks) {
        try {
            if (cplsInServer == null && salle != null) {
                if (ConfigSettings.isDirectServerQuery()) {
                    boolean reloadCues = false;
                    final Calendar lastLoadTime;
                    // Same ten-minute rule as the cue cache, but timed by listLoadTimes.
                    if ((lastLoadTime = TransferHelper.listLoadTimes.get(salle)) == null || Calendar.getInstance().getTimeInMillis() - lastLoadTime.getTimeInMillis() > 600000L) {
                        reloadCues = true;
                    }
                    if (reloadCues || TransferHelper.cachedCues.get(salle) == null || TransferHelper.cachedCues.get(salle).isEmpty()) {
                        cplsInServer = salle.getServer().listServers(false);
                        TransferHelper.cachedFiles.put(salle, cplsInServer);
                        TransferHelper.listLoadTimes.put(salle, Calendar.getInstance());
                    } else {
                        cplsInServer = TransferHelper.cachedFiles.get(salle);
                    }
                } else {
                    // Without direct server query the model's compositions for the screen name are
                    // used, fetched again on every call.
                    final Vector<Composition2> cplsInServer3 = mainTMS.getModel().getCplsByScreenId(salle.getName2());
                    cplsInServer = new ArrayList<>();
                    for (final Composition2 composition : cplsInServer3) {
                        cplsInServer.add(composition.getOwner());
                    }
                }
            }
            boolean hasParent = false;
            // The parent's list is fetched once, only when the room has a parent screen and the
            // caller gave none; it is never cached.
            if (salle != null && (hasParent = salle.hasParentScreen()) && cplsInParent == null) {
                if (ConfigSettings.isDirectServerQuery()) {
                    cplsInParent = salle.getParent().getServer().listServers(false);
                } else {
                    final Vector<Composition2> cplsInParent3 = mainTMS.getModel().getCplsByScreenId(salle.getParent().getName2());
                    cplsInParent = new ArrayList<>();
                    for (final Composition2 composition2 : cplsInParent3) {
                        cplsInParent.add(composition2.getOwner());
                    }
                }
            }
            final ArrayList<ScheduleRow> missingCpls = new ArrayList<>();
            for (final ScheduleRow elem : cachedSpl.getEntries()) {
                if (elem.getKind() == 2) {
                    // A row counts as missing when the room lacks it or when a parent exists and
                    // lacks it: on the room but not on the parent means missing.
                    final boolean onlyParent = hasParent && cplsInParent != null && !cplsInParent.contains(elem.getPayload());
                    if (cplsInServer.contains(elem.getPayload()) && !onlyParent) {
                        continue;
                    }
                    boolean alreadyMissing = false;
                    // Duplicates are found by payload equality, so a content used twice in the
                    // playlist is listed once.
                    for (final ScheduleRow addedElem : missingCpls) {
                        if (addedElem.getPayload() != null && addedElem.getPayload().equals(elem.getPayload())) {
                            alreadyMissing = true;
                            break;
                        }
                    }
                    if (!alreadyMissing) {
                        boolean okToAdd = true;
                        // A selected pack holding this payload in a pinned kind 2 row, with no
                        // inventory source for it, keeps the row off the list, so no transfer is
                        // scheduled for a content that has nowhere to come from.
                        if (selectedPacks != null && !selectedPacks.isEmpty()) {
                            for (final ShowInfo2 subSpl : selectedPacks) {
                                if (subSpl.isSelected()) {
                                    for (final ScheduleRow subElem : subSpl.getEntries()) {
                                        if (subElem.getKind() != 2 || subElem.getPayload() == null || !subElem.getPayload().equals(elem.getPayload()) || !subElem.isPinned()) {
                                            continue;
                                        }
                                        final ArrayList inventories = mainTMS.getModel().getCplsForInventory(subElem.getPayload(), null, HypervisorDao.isSpecialItem(salle), salle);
                                        if (!inventories.isEmpty()) {
                                            continue;
                                        }
                                        okToAdd = false;
                                        break;
                                    }
                                    if (!okToAdd) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (okToAdd) {
                            missingCpls.add(elem);
                        }
                    }
                    continue;
                }
                if (elem.getKind() == 7) {
                    try {
                        final String playlistId = mainTMS.getModel().getSplTitle(elem.getKey());
                        final ArrayList<ScheduleRow> subMissingCpls;
                        // The nested playlist is checked against the same lists without
                        // re-querying and without pack vetoes; a failing nested lookup makes the
                        // whole result null.
                        if ((subMissingCpls = collectRequiredContents(mainTMS, mainTMS.getModel().findPlaylist(playlistId), salle, cplsInServer, cplsInParent, null)) != null) {
                            for (final ScheduleRow subElem2 : subMissingCpls) {
                                boolean alreadyMissing = false;
                                for (final ScheduleRow addedElem2 : missingCpls) {
                                    if (addedElem2.getPayload() != null && addedElem2.getPayload().equals(subElem2.getPayload())) {
                                        alreadyMissing = true;
                                        break;
                                    }
                                }
                                if (!alreadyMissing) {
                                    missingCpls.add(subElem2);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return missingCpls;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the root Id text of a playlist XML, trimmed, with the first "urn:uuid:" removed:
     * "urn:uuid:ab12" gives "ab12". A missing Id or unparsable XML gives null.
     */
    public static String extractPlaylistId(final String playlistXml) {
        try {
            final SAXBuilder builder = createBuilder();
            final Document doc = builder.build(new StringReader(playlistXml));
            final Element titleElem;
            if ((titleElem = doc.getRootElement().getChild("Id")) == null) {
                System.out.println("Balise ShowTitleText non trouvée");
                return null;
            }
            return titleElem.getTextNormalize().replaceFirst("urn:uuid:", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards to the full overload with no explicit time slots, pinned contents subtracted,
     * interactive cue substitution (false), no test or preparation, list index -1 and no
     * surrounding events.
     */
    public static HashMap<Salle, HashMap<BinaryValue, Integer>> generateTransfers(final MainTMS mainTMS, final PlaylistPanel playlistPanel, final ProgressPanel progressPanel, final Database database, final ArrayList<Salle> salles, final ChannelItem selectedPlaylist, final boolean immediate, final ResultCallback callback, final ArrayList<Calendar> scheduledTimes, final boolean ignoreCheck, final BinaryValue selectedTimeSlotKey, final boolean removePacks, final boolean transferPacks, final boolean removeDeprecated, final ArrayList<DisplayProperty> excludedFxTypes, final ScheduleOptions options, final boolean substituteCues) {
        return generateTransfers(mainTMS, playlistPanel, progressPanel, database, salles, selectedPlaylist, immediate, callback, scheduledTimes, ignoreCheck, selectedTimeSlotKey, removePacks, null, true, transferPacks, removeDeprecated, excludedFxTypes, false, options, substituteCues, false, false, -1, null, null);
    }

    /**
     * Forwards with fixed values in several places: no playlist panel, not immediate, confirmation
     * asked (ignoreCheck true), no slot key, packs not sent, interactive substitution and
     * transferAtomos true; removePacks, the slot list, pinned subtraction, callback and times come
     * from the caller.
     */
    public static HashMap<Salle, HashMap<BinaryValue, Integer>> generateTransfers(final MainTMS mainTMS, final PlaylistPanel playlistPanel, final ProgressPanel progressPanel, final Database database, final ArrayList<Salle> salles, final ChannelItem selectedPlaylist, final boolean immediate, final ResultCallback callback, final ArrayList<Calendar> scheduledTimes, final boolean ignoreCheck, final BinaryValue selectedTimeSlotKey, final boolean removePacks, final ArrayList<BinaryValue> selectedTimeSlots, final boolean subtractPinnedCpls, final boolean transferPacks, final boolean removeDeprecated, final ArrayList<DisplayProperty> excludedFxTypes, final ScheduleOptions options, final boolean transferAtomos) {
        return generateTransfers(mainTMS, null, progressPanel, database, salles, selectedPlaylist, false, callback, scheduledTimes, true, null, removePacks, selectedTimeSlots, subtractPinnedCpls, false, false, excludedFxTypes, false, options, true, false, false, -1, null, null);
    }

    /**
     * Forwards for an immediate, unconfirmed automatic run: no panels, callback or times (so the
     * current time), removePacks false, pinned contents subtracted, automatic substitution,
     * transferAtomos true; only the slot key, removeDeprecated and options come from the caller.
     */
    public static HashMap<Salle, HashMap<BinaryValue, Integer>> generateTransfers(final MainTMS mainTMS, final PlaylistPanel playlistPanel, final ProgressPanel progressPanel, final Database database, final ArrayList<Salle> salles, final ChannelItem selectedPlaylist, final boolean immediate, final ResultCallback callback, final ArrayList<Calendar> scheduledTimes, final boolean ignoreCheck, final BinaryValue selectedTimeSlotKey, final boolean removePacks, final boolean transferPacks, final boolean removeDeprecated, final ArrayList<DisplayProperty> excludedFxTypes, final boolean substituteCues, final ScheduleOptions options, final boolean transferAtomos) {
        return generateTransfers(mainTMS, null, null, database, salles, selectedPlaylist, true, null, null, false, selectedTimeSlotKey, false, null, true, false, removeDeprecated, null, true, options, true, false, false, -1, null, null);
    }

    /**
     * Forwards for an automatic test and preparation run: immediate, no confirmation, no slot key,
     * automatic substitution, with the caller's times, removePacks, options, list index and
     * surrounding events.
     */
    public static HashMap<Salle, HashMap<BinaryValue, Integer>> generateTransfers(final MainTMS mainTMS, final PlaylistPanel playlistPanel, final ProgressPanel progressPanel, final Database database, final ArrayList<Salle> salles, final ChannelItem selectedPlaylist, final boolean immediate, final ResultCallback callback, final ArrayList<Calendar> scheduledTimes, final boolean ignoreCheck, final BinaryValue selectedTimeSlotKey, final boolean removePacks, final boolean transferPacks, final boolean removeDeprecated, final ArrayList<DisplayProperty> excludedFxTypes, final boolean substituteCues, final ScheduleOptions options, final boolean transferAtomos, final boolean test, final boolean prepareTransfer, final int listIndex, final ScheduleEntry2 initialEvent, final ScheduleEntry2 followingEvent) {
        return generateTransfers(mainTMS, null, null, database, salles, selectedPlaylist, true, null, scheduledTimes, false, null, removePacks, null, true, false, false, null, true, options, true, true, true, listIndex, initialEvent, followingEvent);
    }

    /**
     * Runs the whole transfer for each Salle in turn and returns, per Salle, a map from slot key
     * to integer code. Codes set here: 5 on refusal, the DailySchedule count when nothing was
     * built, 3, 4 or 10 when substitution returned nothing, 7 on an exception; otherwise the
     * PlaylistLoader's own results are merged. Each room's loader is awaited before the next room
     * starts, so the calling thread blocks for the whole run.
     */
    public static HashMap<Salle, HashMap<BinaryValue, Integer>> generateTransfers(final MainTMS mainTMS, final PlaylistPanel playlistPanel, final ProgressPanel progressPanel, final Database database, final ArrayList<Salle> salles, final ChannelItem selectedPlaylist, final boolean immediate, final ResultCallback callback, ArrayList<Calendar> scheduledTimes, final boolean ignoreCheck, final BinaryValue selectedTimeSlotKey, final boolean removePacks, final ArrayList<BinaryValue> selectedTimeSlots, final boolean subtractPinnedCpls, final boolean transferPacks, final boolean removeDeprecated, final ArrayList<DisplayProperty> excludedFxTypes, final boolean substituteCues, final ScheduleOptions options, final boolean transferAtomos, final boolean test, final boolean prepareTransfer, final int listIndex, final ScheduleEntry2 initialEvent, final ScheduleEntry2 followingEvent) {
        int salleCount = 0;
        final HashMap<Salle, HashMap<BinaryValue, Integer>> result = new HashMap<>();
        // Errors are cleared once per call, so getErrors after the return holds the messages of
        // every room in this run.
        TransferHelper.errors.clear();
        for (final Salle salle : salles) {
            try {
                ++salleCount;
                TransferHelper.lastPackId = null;
                HashMap<Date, ServerLink> substitutedPlaylists = new HashMap<>();
                PlaylistLoader playlistLoader = null;
                final ShowInfo2 cachedSpl = mainTMS.getModel().findPlaylist(selectedPlaylist.getName());
                final ArrayList<ShowInfo2> selectedPacks = new ArrayList<>();
                // notFree, from isSchedulable, chooses between the two branches below together
                // with the immediate flag.
                final boolean notFree = PlaylistUtils.isSchedulable(mainTMS, salle, cachedSpl);
                // The parameter is reassigned, so the default list holding the current time is
                // built for the first room and reused for the rest.
                if (scheduledTimes == null) {
                    scheduledTimes = new ArrayList<>();
                    scheduledTimes.add(Calendar.getInstance());
                }
                if (immediate || !notFree) {
                    // The confirmation is asked only when ignoreCheck is true.
                    if (ignoreCheck) {
                        String messageKey = "MSG_TRANSFERT_PLAYLIST";
                        if (removeDeprecated) {
                            messageKey = "MSG_TRANSFERT_PACK_ENTRACTE";
                        }
                        final String message = Messages.getFormattedTransferMessage(messageKey, new Object[] { selectedPlaylist.getName(), Integer.valueOf(salle.getNumber()) });
                        // A stored answer in options, such as an earlier "yes to all", answers for
                        // this room without a dialog.
                        if (options != null && options.getEnabled() != null) {
                            TransferHelper.transferConfirmed = options.getEnabled();
                        } else if (!SwingUtilities.isEventDispatchThread()) {
                            // Off the event thread RunAndNotifyTask runs through invokeAndWait;
                            // the answer is then read from transferConfirmed.
                            SwingUtilities.invokeAndWait(new RunAndNotifyTask(mainTMS, message, options));
                        } else {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(mainTMS, true, message, options != null);
                            TransferHelper.transferConfirmed = confirmDialog.isConfirmed();
                            // "Yes to all" stores the answer in options so the remaining rooms
                            // reuse it.
                            if (options != null && confirmDialog.isYesToAll()) {
                                options.setEnabled(Boolean.valueOf(TransferHelper.transferConfirmed));
                            }
                            confirmDialog.dispose();
                        }
                        // Refusal records code 5 for this slot and moves to the next room.
                        if (!TransferHelper.transferConfirmed) {
                            if (playlistPanel != null) {
                                playlistPanel.advanceStep(false);
                            }
                            if (result.containsKey(salle)) {
                                result.get(salle).put(selectedTimeSlotKey, 5);
                            } else {
                                final HashMap<BinaryValue, Integer> cancelResult = new HashMap<>();
                                cancelResult.put(selectedTimeSlotKey, 5);
                                result.put(salle, cancelResult);
                            }
                            continue;
                        }
                        // In automation mode a non-schedulable, non-immediate playlist is refused
                        // with a message and code 5.
                        if (!notFree && mainTMS.isAutomation() && !immediate) {
                            GuiUtils.showMessageDialog(mainTMS, Messages.getPilotageMessage("MESSAGE_FONCTION_TRANSFERT_PLAYLIST_AUTO"), mainTMS.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                            if (result.containsKey(salle)) {
                                result.get(salle).put(selectedTimeSlotKey, 5);
                            } else {
                                final HashMap<BinaryValue, Integer> cancelResult2 = new HashMap<>();
                                cancelResult2.put(selectedTimeSlotKey, 5);
                                result.put(salle, cancelResult2);
                            }
                            continue;
                        }
                    }
                    try {
                        // Positional passing: substituteCues fills buildPlaylistResult's
                        // removePacks slot and prepareTransfer its removeDeprecated slot, which
                        // buildPackForDate hands to findPackForTag as ignoreCheck and automatic.
                        final DailySchedule scheduleDetails = buildPlaylistResult(mainTMS, salle, selectedPlaylist, scheduledTimes, selectedTimeSlotKey, selectedTimeSlots, substituteCues, prepareTransfer, listIndex, selectedPacks, initialEvent, followingEvent);
                        // Nothing built: the DailySchedule count is reported, 7 when a date gave
                        // empty details, 2 when one gave null, else 1.
                        if (scheduleDetails.getEntries() == null || scheduleDetails.getEntries().isEmpty()) {
                            if (result.containsKey(salle)) {
                                result.get(salle).put(selectedTimeSlotKey, scheduleDetails.getCount());
                            } else {
                                final HashMap<BinaryValue, Integer> playlistResult = new HashMap<>();
                                playlistResult.put(selectedTimeSlotKey, scheduleDetails.getCount());
                                result.put(salle, playlistResult);
                            }
                            continue;
                        }
                        // Each kind 7 row in the built XML is rendered to its own pack XML for
                        // this room, so cues inside nested packs are substituted with the same
                        // memo.
                        final ArrayList<String> packsToCheckCues = new ArrayList<>();
                        for (final Date key : scheduleDetails.getEntries().keySet()) {
                            final String playlistXml = scheduleDetails.getEntries().get(key).getLabel();
                            for (final ScheduleRow packElement : HypervisorDao.parseCompositionPlaylist(playlistXml, null, mainTMS.getModel().getSchedules(), false).getEntries()) {
                                if (packElement.getKind() == 7) {
                                    try {
                                        final String packId = mainTMS.getModel().getSplTitle(packElement.getKey());
                                        final ShowInfo2 pack = mainTMS.getModel().findPlaylist(packId);
                                        packsToCheckCues.add(ShowPlaylistWriter.buildShowXml(pack, packId, pack.getFormat(), pack.isFlagged(), false, salle));
                                    } catch (Exception e) {
                                        HypervisorDao.showError(e, mainTMS);
                                    }
                                }
                            }
                        }
                        // Checked before substitution; when the playlist is not on the screen its
                        // inventory entry is deleted once substitution has succeeded.
                        final boolean channelAvailable = mainTMS.getModel().isSplOnScreen(selectedPlaylist.getOwner(), (ServerTarget) salle);
                        substitutedPlaylists = substitutePlaylists(mainTMS, scheduleDetails.getEntries(), salle, packsToCheckCues, substituteCues);
                        final ArrayList<ScheduleRow> spotsToDelete = new ArrayList<>();
                        // Empty result: code 10 when the last trigger and action results were both
                        // TRUE, 4 when only the trigger was TRUE, else 3; for example a TRUE
                        // trigger with a FALSE action gives 4.
                        if (substitutedPlaylists.isEmpty()) {
                            int resultCode = 3;
                            if (TransferHelper.lastTriggerResult != null && TransferHelper.lastTriggerResult && TransferHelper.lastActionResult != null && TransferHelper.lastActionResult) {
                                resultCode = 10;
                            } else if (TransferHelper.lastTriggerResult != null && TransferHelper.lastTriggerResult) {
                                resultCode = 4;
                            }
                            if (result.containsKey(salle)) {
                                result.get(salle).put(selectedTimeSlotKey, resultCode);
                            } else {
                                final HashMap<BinaryValue, Integer> playlistResult2 = new HashMap<>();
                                playlistResult2.put(selectedTimeSlotKey, resultCode);
                                result.put(salle, playlistResult2);
                            }
                            continue;
                        }
                        if (!channelAvailable) {
                            mainTMS.getModel().deleteSplInventory(selectedPlaylist.getOwner(), salle);
                        }
                        // In direct server query mode no missing contents are collected; otherwise
                        // removePacks is passed as subtractPinnedCpls and prepareTransfer as
                        // automatic.
                        if (!ConfigSettings.isDirectServerQuery()) {
                            for (final Date playlistDate : substitutedPlaylists.keySet()) {
                                final String playlistXml2 = substitutedPlaylists.get(playlistDate).getLabel();
                                collectSubstitutedItems(playlistXml2, mainTMS, salle, removePacks, database, spotsToDelete, prepareTransfer, selectedPacks);
                            }
                        }
                        // The schedule time is asked only when contents are to be transferred.
                        if (!spotsToDelete.isEmpty()) {
                            askScheduleTime(mainTMS, salle, options);
                        }
                        // The immediate flag is true in this branch; transferAtomos reaches only
                        // the loader of the last room, when salleCount equals the room count.
                        playlistLoader = new PlaylistLoader(mainTMS, playlistPanel, progressPanel, database, substitutedPlaylists, salle, selectedPlaylist, true, spotsToDelete, callback, ignoreCheck, removePacks, selectedTimeSlots, subtractPinnedCpls, transferPacks, packsToCheckCues, excludedFxTypes, false, options, transferAtomos && salleCount == salles.size(), test, prepareTransfer, selectedPacks);
                        playlistLoader.start();
                    } catch (Exception e) {
                        // The cursor is reset in both the catch and the finally, and only outside
                        // test runs.
                        if (!test) {
                            mainTMS.setCursor(Cursor.getDefaultCursor());
                        }
                        HypervisorDao.showError(e, mainTMS);
                    } finally {
                        if (!test) {
                            mainTMS.setCursor(Cursor.getDefaultCursor());
                        }
                    }
                } else {
                    final DailySchedule scheduleDetails = buildPlaylistResult(mainTMS, salle, selectedPlaylist, scheduledTimes, selectedTimeSlotKey, selectedTimeSlots, substituteCues, prepareTransfer, listIndex, selectedPacks, initialEvent, followingEvent);
                    if (scheduleDetails.getEntries() == null || scheduleDetails.getEntries().isEmpty()) {
                        if (result.containsKey(salle)) {
                            result.get(salle).put(selectedTimeSlotKey, scheduleDetails.getCount());
                        } else {
                            final HashMap<BinaryValue, Integer> playlistResult3 = new HashMap<>();
                            playlistResult3.put(selectedTimeSlotKey, scheduleDetails.getCount());
                            result.put(salle, playlistResult3);
                        }
                        continue;
                    }
                    final ArrayList<String> packsToCheckCues2 = new ArrayList<>();
                    for (final Date playlistDate2 : scheduleDetails.getEntries().keySet()) {
                        final String playlistXml3 = scheduleDetails.getEntries().get(playlistDate2).getLabel();
                        for (final ScheduleRow packElement2 : HypervisorDao.parseCompositionPlaylist(playlistXml3, null, mainTMS.getModel().getSchedules(), false).getEntries()) {
                            if (packElement2.getKind() == 7) {
                                try {
                                    final String packId2 = mainTMS.getModel().getSplTitle(packElement2.getKey());
                                    final ShowInfo2 pack2 = mainTMS.getModel().findPlaylist(packId2);
                                    packsToCheckCues2.add(ShowPlaylistWriter.buildShowXml(pack2, packId2, pack2.getFormat(), pack2.isFlagged(), false, salle));
                                } catch (Exception e2) {
                                    HypervisorDao.showError(e2, mainTMS);
                                }
                            }
                        }
                    }
                    if (!immediate && notFree) {
                        substitutedPlaylists = scheduleDetails.getEntries();
                    } else {
                        substitutedPlaylists = substitutePlaylists(mainTMS, scheduleDetails.getEntries(), salle, packsToCheckCues2, substituteCues);
                    }
                    if (substitutedPlaylists.isEmpty()) {
                        int resultCode2 = 3;
                        if (TransferHelper.lastTriggerResult != null && TransferHelper.lastTriggerResult && TransferHelper.lastActionResult != null && TransferHelper.lastActionResult) {
                            resultCode2 = 10;
                        } else if (TransferHelper.lastTriggerResult != null && TransferHelper.lastTriggerResult) {
                            resultCode2 = 4;
                        }
                        if (result.containsKey(salle)) {
                            result.get(salle).put(selectedTimeSlotKey, resultCode2);
                        } else {
                            final HashMap<BinaryValue, Integer> playlistResult4 = new HashMap<>();
                            playlistResult4.put(selectedTimeSlotKey, resultCode2);
                            result.put(salle, playlistResult4);
                        }
                        continue;
                    }
                    final ArrayList<ScheduleRow> spotsToDelete2 = new ArrayList<>();
                    if (!ConfigSettings.isDirectServerQuery()) {
                        for (final Date playlistDate3 : substitutedPlaylists.keySet()) {
                            final String playlistXml5 = substitutedPlaylists.get(playlistDate3).getLabel();
                            collectSubstitutedItems(playlistXml5, mainTMS, salle, removePacks, database, spotsToDelete2, prepareTransfer, selectedPacks);
                        }
                    }
                    if (!spotsToDelete2.isEmpty()) {
                        askScheduleTime(mainTMS, salle, options);
                    }
                    // Same loader as above but with the immediate flag false and notFree passed
                    // on.
                    playlistLoader = new PlaylistLoader(mainTMS, playlistPanel, progressPanel, database, substitutedPlaylists, salle, selectedPlaylist, false, spotsToDelete2, callback, ignoreCheck, removePacks, selectedTimeSlots, subtractPinnedCpls, transferPacks, packsToCheckCues2, excludedFxTypes, notFree, options, transferAtomos && salleCount == salles.size(), test, prepareTransfer, selectedPacks);
                    playlistLoader.start();
                }
                // The id comes from the first value of a HashMap, which is not in date order when
                // several dates exist; a parse failure leaves it null.
                if (!substitutedPlaylists.isEmpty()) {
                    try {
                        final String playlistXml6 = ((ServerLink) substitutedPlaylists.values().toArray()[0]).getLabel();
                        TransferHelper.lastPackId = extractPlaylistId(playlistXml6);
                    } catch (Exception e3) {}
                }
                // The thread polls every 100 ms until the loader's isRunning() returns true, then
                // reads its results.
                if (playlistLoader != null) {
                    do {
                        Thread.sleep(100L);
                    } while (!playlistLoader.isRunning());
                    // Loader results are added on top of codes already stored for this room.
                    final HashMap<BinaryValue, Integer> playlistResult5 = playlistLoader.getResults();
                    if (result.containsKey(salle)) {
                        result.get(salle).putAll(playlistResult5);
                    } else {
                        final HashMap<BinaryValue, Integer> tmpResult = new HashMap<>();
                        tmpResult.putAll(playlistResult5);
                        result.put(salle, tmpResult);
                    }
                }
            } catch (Exception e4) {
                HypervisorDao.showError(e4, mainTMS);
                if (result.containsKey(salle)) {
                    result.get(salle).put(selectedTimeSlotKey, 7);
                } else {
                    final HashMap<BinaryValue, Integer> playlistResult6 = new HashMap<>();
                    playlistResult6.put(selectedTimeSlotKey, 7);
                    result.put(salle, playlistResult6);
                }
            }
        }
        return result;
    }

    /**
     * Refreshes the transfer panel's space figures and shows the schedule dialog when there are no
     * options, no stored time yet, or low disk space on options not marked dirty. The chosen time
     * is written to options only when none was stored; otherwise the dialog's answer is not used.
     */
    private static void askScheduleTime(final MainTMS mainTMS, final Salle salle, final ScheduleOptions options) {
        String spaceMsg = "";
        if (mainTMS.getTransfertPanel() != null) {
            mainTMS.getTransfertPanel().updateSpaceUsage();
        }
        if (mainTMS.isDiskSpaceLow(salle)) {
            spaceMsg = Messages.getFormattedCalibrationMessage("MSG_ESPACE_DISQUE_FAIBLE", new Object[] { salle.getLabel2() });
        }
        if (options == null || options.getScheduledTime() == null || (!spaceMsg.isEmpty() && !options.isDirty())) {
            // The fifth argument is true when options exist and either have no time or the disk
            // space is low.
            final ScheduleDialog scheduleDialog = new ScheduleDialog(mainTMS, true, spaceMsg, false, (options != null && options.getScheduledTime() == null) || (options != null && options.getScheduledTime() != null && !spaceMsg.isEmpty()), salle);
            final Calendar scheduledTime = scheduleDialog.getStartTime();
            if (options != null && options.getScheduledTime() == null) {
                options.setScheduledTime(scheduledTime);
            }
            scheduleDialog.dispose();
        }
    }

    /**
     * Adds to requiredCpls the contents one substituted playlist needs on the Salle that are not
     * already pending or planned, skipping rows already in the list. Nothing is added when
     * collectRequiredContents returns null, or when the room is sending and subtractPinnedCpls is
     * false.
     */
    protected static void collectSubstitutedItems(final String playlistXml, final MainTMS mainTMS, final Salle salle, final boolean subtractPinnedCpls, final Database database, final ArrayList<ScheduleRow> requiredCpls, final boolean automatic, final ArrayList<ShowInfo2> selectedPacks) {
        final ShowInfo2 basicPlaylistDetails = HypervisorDao.parseCompositionPlaylist(playlistXml, null, mainTMS.getModel().getSchedules(), false);
        final ArrayList<ScheduleRow> cplsToCheck;
        if ((cplsToCheck = collectRequiredContents(mainTMS, basicPlaylistDetails, salle, null, null, selectedPacks)) != null && (!salle.isSending() || subtractPinnedCpls)) {
            // filterAvailable removes contents that pending transfers or the server's planning
            // already cover.
            final ArrayList<ScheduleRow> availableCpls = filterAvailable(mainTMS, database, salle, cplsToCheck, automatic);
            for (final ScheduleRow subElem : availableCpls) {
                if (!requiredCpls.contains(subElem)) {
                    requiredCpls.add(subElem);
                }
            }
        }
    }

    /**
     * Builds, per tablet-linked screen, a map from each pack and its nested kind 7 and kind 4
     * packs to a flag byte, registers each as a playlist inventory item, then starts a
     * BackgroundWorker on the map and polls every 100 ms until isRunning() returns true. Returns
     * false when a screen's pack is rejected by filterPackByRights or an outer step throws;
     * failures on a nested pack are only shown.
     */
    public static boolean transferPacks(final MainTMS mainTMS, final ProgressPanel progressPanel, final ArrayList<TabletWebServiceClient> legibleScreens, ShowInfo2 entire, final byte flag) {
        final HashMap<TabletWebServiceClient, HashMap<ShowInfo2, Byte>> result = new HashMap<>();
        boolean finalResult = true;
        try {
            TransferHelper.lastPackId = null;
            for (final TabletWebServiceClient legibleScreen : legibleScreens) {
                // Each screen filters its own copy of the pack, read again as the packs it refers
                // to are, so the shared one stays whole for the next screens.
                ShowInfo2 pack = entire;
                try {
                    if (legibleScreen.hasMacrosTriggersSubstitution()) {
                        // The pack is read again by title from the model before filtering, since
                        // filterPackByRights changes the rows of the object it gets.
                        pack = filterPackByRights(mainTMS, mainTMS.getModel().findPlaylist(mainTMS.getModel().getSplTitle(new BinaryValue(entire.getTitle()))), legibleScreen);
                    }
                    // A null pack means the user may not view transfers; the screen is skipped and
                    // the result becomes false.
                    if (pack == null) {
                        finalResult = false;
                        continue;
                    }
                    for (final ScheduleRow elem : pack.getEntries()) {
                        if (elem.getKind() != 7 && elem.getKind() != 4) {
                            continue;
                        }
                        try {
                            final String packId = mainTMS.getModel().getSplTitle(elem.getKey());
                            ShowInfo2 cachedSpl;
                            if ((cachedSpl = mainTMS.getModel().findPlaylist(packId)) != null && legibleScreen.hasMacrosTriggersSubstitution()) {
                                cachedSpl = filterPackByRights(mainTMS, cachedSpl, legibleScreen);
                            }
                            if (cachedSpl != null) {
                                if (result.containsKey(legibleScreen)) {
                                    // Nested kind 7 packs get flag 5 and kind 4 packs flag 1; a
                                    // pack reached twice keeps the last flag.
                                    result.get(legibleScreen).put(cachedSpl, (elem.getKind() == 7) ? (byte) 5 : (byte) 1);
                                } else {
                                    final HashMap<ShowInfo2, Byte> channelResult = new HashMap<>();
                                    channelResult.put(cachedSpl, (elem.getKind() == 7) ? (byte) 5 : (byte) 1);
                                    result.put(legibleScreen, channelResult);
                                }
                                mainTMS.getCentralModel().addPlaylistInventoryItem(new BinaryValue(cachedSpl.getTitle()), legibleScreen);
                            }
                        } catch (Exception e) {
                            HypervisorDao.showError(e, mainTMS);
                        }
                    }
                } catch (Exception e2) {
                    // The cursor is reset both on failure and in finally; the screen's own pack is
                    // still added after an error in its nested packs.
                    mainTMS.setCursor(Cursor.getDefaultCursor());
                    HypervisorDao.showError(e2, mainTMS);
                } finally {
                    mainTMS.setCursor(Cursor.getDefaultCursor());
                }
                if (result.containsKey(legibleScreen)) {
                    // The top pack gets the caller's flag after its nested packs are added.
                    result.get(legibleScreen).put(pack, flag);
                } else {
                    final HashMap<ShowInfo2, Byte> channelResult2 = new HashMap<>();
                    channelResult2.put(pack, flag);
                    result.put(legibleScreen, channelResult2);
                }
                mainTMS.getCentralModel().addPlaylistInventoryItem(new BinaryValue(pack.getTitle()), legibleScreen);
            }
            final BackgroundWorker playlistPreparer = new BackgroundWorker(mainTMS, progressPanel, result);
            playlistPreparer.start();
            do {
                Thread.sleep(100L);
            } while (!playlistPreparer.isRunning());
        } catch (Exception e3) {
            HypervisorDao.showError(e3, mainTMS);
            finalResult = false;
        }
        return finalResult;
    }

    public static String getLastPackId() {
        return TransferHelper.lastPackId;
    }

    /**
     * Builds one playlist per start time and returns them as a DailySchedule with a count: 7 when
     * a time yields empty details, 2 when it yields null, 1 otherwise. Entries are keyed by the
     * pack end date, by the start time when lotTimeSlots is given, or by the last scheduled time
     * when no end date exists.
     */
    private static DailySchedule buildPlaylistResult(final MainTMS mainTMS, final Salle salle, final ChannelItem selectedPlaylist, final ArrayList<Calendar> scheduledTimes, final BinaryValue timeSlotKey, final ArrayList<BinaryValue> lotTimeSlots, final boolean removePacks, final boolean removeDeprecated, final int index, final ArrayList<ShowInfo2> selectedPacks, final ScheduleEntry2 initialEvent, final ScheduleEntry2 followingEvent) {
        final HashMap<Date, ServerLink> newPlaylists = new HashMap<>();
        Date firstSlotExpiration = null;
        for (final Calendar startTime : scheduledTimes) {
            // Times that are not after the previous playlist's end are covered already: with
            // 20:00, 21:00 and 23:00 and a first end of 22:00, 21:00 is skipped and 23:00 is
            // built.
            if (firstSlotExpiration != null && !startTime.getTime().after(firstSlotExpiration)) {
                continue;
            }
            final ArrayList<Object> scheduledPlaylistDetails;
            // The first time giving empty details or null ends the whole build, discarding
            // playlists already made for earlier times.
            if ((scheduledPlaylistDetails = buildPackForDate(mainTMS, selectedPlaylist.getName(), salle, startTime, timeSlotKey, removePacks, removeDeprecated, index, selectedPacks, initialEvent, followingEvent)) == null || scheduledPlaylistDetails.isEmpty()) {
                if (scheduledPlaylistDetails != null && scheduledPlaylistDetails.isEmpty()) {
                    return new DailySchedule(newPlaylists, 7);
                }
                if (scheduledPlaylistDetails == null) {
                    return new DailySchedule(newPlaylists, 2);
                }
                continue;
            }
            final String finalPlaylistXml = (String) scheduledPlaylistDetails.get(0);
            if (finalPlaylistXml == null) {
                break;
            }
            // Two elements mean no end date: one playlist is stored under the last scheduled time
            // and the loop stops.
            if (scheduledPlaylistDetails.size() <= 2) {
                newPlaylists.put(scheduledTimes.get(scheduledTimes.size() - 1).getTime(), new ServerLink((ShowInfo2) scheduledPlaylistDetails.get(1), finalPlaylistXml));
                break;
            }
            final Date expiration = (Date) scheduledPlaylistDetails.get(2);
            // An end date not later than the previous one would repeat the same slot, so building
            // stops.
            if (firstSlotExpiration != null && (expiration.equals(firstSlotExpiration) || expiration.before(firstSlotExpiration))) {
                break;
            }
            firstSlotExpiration = expiration;
            if (lotTimeSlots != null) {
                newPlaylists.put(startTime.getTime(), new ServerLink((ShowInfo2) scheduledPlaylistDetails.get(1), finalPlaylistXml));
                continue;
            }
            newPlaylists.put(firstSlotExpiration, new ServerLink((ShowInfo2) scheduledPlaylistDetails.get(1), finalPlaylistXml));
        }
        return new DailySchedule(newPlaylists, 1);
    }

    /**
     * Returns the tag codes whose counts differ between the new rows and the planned playlist of
     * the slot; empty when there is no slot key. New rows count kind 5 labels and kind 4 pack
     * context names; planned rows count kind 9 labels and kind 4 context names. Only codes in both
     * maps compare: A twice new and once planned is returned, B only planned is not.
     */
    private static ArrayList findChangedItems(final MainTMS mainTMS, final BinaryValue timeSlotKey, final String newPlaylistId, final Vector<ScheduleRow> newElements) {
        final ArrayList<String> changedItems = new ArrayList<>();
        if (timeSlotKey != null) {
            final HashMap<String, Integer> newValues = new HashMap<>();
            for (final ScheduleRow elem : newElements) {
                if (elem.getKind() != 5 && elem.getKind() != 4) {
                    continue;
                }
                String codeProgrammation = null;
                if (elem.getKind() == 5) {
                    codeProgrammation = elem.getLabel();
                } else {
                    // The kind 4 row's title names a pack; a pack without context adds no count.
                    final ShowInfo2 pack = mainTMS.getModel().findPlaylist(elem.getTitle());
                    if (pack.getContext() != null) {
                        codeProgrammation = pack.getContext().getName();
                    }
                }
                if (codeProgrammation == null) {
                    continue;
                }
                if (!newValues.containsKey(codeProgrammation)) {
                    newValues.put(codeProgrammation, 1);
                } else {
                    // The count is replaced through remove and put, so the map holds one entry per
                    // code.
                    int counter = newValues.get(codeProgrammation);
                    ++counter;
                    newValues.remove(codeProgrammation);
                    newValues.put(codeProgrammation, counter);
                }
            }
            final String planifiedPlaylistId = mainTMS.getModel().getSplTitle(timeSlotKey);
            final ShowInfo2 planifiedPlaylist = mainTMS.getModel().findPlaylist(planifiedPlaylistId);
            final Vector<ScheduleRow> elements = planifiedPlaylist.getEntries();
            final HashMap<String, Integer> savedValues = new HashMap<>();
            for (final ScheduleRow scheduleRow : elements) {
                if (scheduleRow.getKind() != 4 && scheduleRow.getKind() != 9) {
                    continue;
                }
                if (scheduleRow.getKind() == 9) {
                    if (!savedValues.containsKey(scheduleRow.getLabel())) {
                        savedValues.put(scheduleRow.getLabel(), 1);
                    } else {
                        int counter2 = savedValues.get(scheduleRow.getLabel());
                        ++counter2;
                        savedValues.remove(scheduleRow.getLabel());
                        savedValues.put(scheduleRow.getLabel(), counter2);
                    }
                    continue;
                }
                final ShowInfo2 pack2;
                // A kind 4 row with no title, or whose pack has no context, adds no count.
                if (scheduleRow.getTitle() != null && (pack2 = mainTMS.getModel().findPlaylist(scheduleRow.getTitle())).getContext() != null) {
                    if (!savedValues.containsKey(pack2.getContext().getName())) {
                        savedValues.put(pack2.getContext().getName(), 1);
                    } else {
                        int counter2 = savedValues.get(pack2.getContext().getName());
                        ++counter2;
                        savedValues.remove(pack2.getContext().getName());
                        savedValues.put(pack2.getContext().getName(), counter2);
                    }
                }
            }
            for (final String key : savedValues.keySet()) {
                if (newValues.containsKey(key) && savedValues.get(key).intValue() != newValues.get(key).intValue()) {
                    changedItems.add(key);
                }
            }
        }
        return changedItems;
    }

    /**
     * Expands one playlist for a start time: each tag row (kind 5, not pass-through) is replaced
     * by a pack, taken from the slot's planned playlist or found for a period, and the result is
     * saved under a new or existing id. Returns [XML, details] plus the end date when one applies;
     * an empty list when nothing was tagged but a slot key was given; null when a pack search
     * returns the "-1" sentinel or subtitle trimming cannot fit.
     */
    private static ArrayList buildPackForDate(final MainTMS mainTMS, final String titlePlaylistSheduling, final Salle salle, final Calendar startTime, final BinaryValue timeSlotKey, final boolean removePacks, final boolean removeDeprecated, final int index, final ArrayList<ShowInfo2> selectedPacks, final ScheduleEntry2 initialEvent, final ScheduleEntry2 followingEvent) {
        final ArrayList<Object> result = new ArrayList<>();
        String finalTitle = null;
        // Looked up twice: basicPlaylistDetails has pack contents inserted into its rows, while
        // finalPlaylistDetails has each tag row replaced by one pack row.
        final ShowInfo2 basicPlaylistDetails = mainTMS.getModel().findPlaylist(titlePlaylistSheduling);
        final ShowInfo2 finalPlaylistDetails = mainTMS.getModel().findPlaylist(titlePlaylistSheduling);
        boolean any3DChannel = false;
        String jobId = null;
        Date initialDate = null;
        Date finalDate = null;
        Time initialHour = null;
        Time finalHour = null;
        boolean somethingScheduled = false;
        final Vector<ScheduleRow> playlistEntries = basicPlaylistDetails.getEntries();
        // Forced rows are dropped before durations and positions are computed.
        final Vector<ScheduleRow> actualPlaylistDetails = (Vector<ScheduleRow>) playlistEntries.clone();
        long basicPlaylistDuration = 0L;
        for (final ScheduleRow scheduleRow : actualPlaylistDetails) {
            if (scheduleRow.isForced()) {
                playlistEntries.remove(scheduleRow);
            }
        }
        final Vector<ScheduleRow> actualPlaylistDetails2 = (Vector<ScheduleRow>) playlistEntries.clone();
        // The duration counts only kind 2 and kind 0 rows; the last kind 2 row of subKind 1 with a
        // known composition sets the 3D flag and the binding name passed to the pack search.
        for (final ScheduleRow scheduleRow2 : playlistEntries) {
            if (scheduleRow2.getKind() == 2 || scheduleRow2.getKind() == 0) {
                basicPlaylistDuration += scheduleRow2.getDuration();
            }
            final Composition2 cpl;
            if (scheduleRow2.getKind() == 2 && scheduleRow2.getSubKind() == 1 && (cpl = mainTMS.getModel().getCpl(scheduleRow2.getPayload())) != null) {
                any3DChannel = cpl.isValid();
                jobId = scheduleRow2.getPayload().getText();
            }
        }
        // With removeDeprecated, and no subKind 1 row found, kind 2 rows of subKind 7 supply the
        // same two values.
        if (removeDeprecated && jobId == null) {
            for (final ScheduleRow scheduleRow2 : playlistEntries) {
                final Composition2 cpl;
                if (scheduleRow2.getKind() == 2 && scheduleRow2.getSubKind() == 7 && (cpl = mainTMS.getModel().getCpl(scheduleRow2.getPayload())) != null) {
                    any3DChannel = cpl.isValid();
                    jobId = scheduleRow2.getPayload().getText();
                }
            }
        }
        ArrayList<String> codeProgrammationRemoved = new ArrayList<>();
        try {
            // Codes whose counts changed are searched again by period instead of reusing the
            // planned pack.
            codeProgrammationRemoved = findChangedItems(mainTMS, timeSlotKey, null, actualPlaylistDetails2);
        } catch (Exception e2) {
            HypervisorDao.showError(e2, mainTMS);
        }
        // position indexes finalPlaylistDetails, one row per source row; planifiedPlaylistPosition
        // indexes playlistEntries, which grows as pack contents are inserted.
        int position = 0;
        int planifiedPlaylistPosition = 0;
        ShowInfo2 packToAdd = null;
        final HashMap<String, Integer> savedValues = new HashMap<>();
        for (final ScheduleRow scheduleRow3 : actualPlaylistDetails2) {
            // savedValues counts occurrences of a code, starting at 0, so the second tag with the
            // same code looks for the second matching planned pack.
            if (scheduleRow3.getKind() == 5 && !ContentCode.isPassThroughTag(scheduleRow3.getLabel())) {
                somethingScheduled = true;
                final String codeDeProgrammation = scheduleRow3.getLabel();
                final ContentCode code = mainTMS.getModel().getTag(codeDeProgrammation);
                if (savedValues.containsKey(codeDeProgrammation)) {
                    int counter = savedValues.get(codeDeProgrammation);
                    ++counter;
                    savedValues.remove(codeDeProgrammation);
                    savedValues.put(codeDeProgrammation, counter);
                } else {
                    savedValues.put(codeDeProgrammation, 0);
                }
                if (timeSlotKey == null) {
                    final Calendar debutSpl = (Calendar) startTime.clone();
                    final Calendar finSpl = (Calendar) startTime.clone();
                    // The search window ends one hour after the
                    // playlist would end. Example: a 5400-second playlist starting at 20:00
                    // searches for packs valid from 20:00 to 22:30.
                    finSpl.add(Calendar.SECOND, (int) basicPlaylistDetails.getDuration() + 3600);
                    packToAdd = findPackForTag(mainTMS, salle, debutSpl.getTime(), finSpl.getTime(), any3DChannel, jobId, code, basicPlaylistDetails.getCount(), removePacks, removeDeprecated, index);
                } else {
                    // The slot's planned playlist is loaded each time a tag is met; its title is
                    // looked up once and also feeds the period parsing below.
                    if (finalTitle == null) {
                        finalTitle = mainTMS.getModel().getSplTitle(timeSlotKey);
                    }
                    final ShowInfo2 planifiedPlaylistDetails = mainTMS.getModel().findPlaylist(finalTitle);
                    final Vector<ScheduleRow> plannedDetails = planifiedPlaylistDetails.getEntries();
                    int totalTagsMatching = 0;
                    int indexToDelete = -1;
                    int elementPosition = 0;
                    boolean deleteDateTag = false;
                    if (!codeProgrammationRemoved.contains(codeDeProgrammation)) {
                        // Walks the planned rows: for the second A tag (tagsUsed 1) with planned
                        // packs P1 and P2 of code A, P1 only raises totalTagsMatching to 1, and P2
                        // then matches with 1 >= 1; a kind 9 row matches without adding to the
                        // count.
                        for (final ScheduleRow scheduleRow4 : plannedDetails) {
                            if ((scheduleRow4.getKind() == 4 || scheduleRow4.getKind() == 9) && scheduleRow4.getTitle() != null) {
                                if (scheduleRow4.getKind() == 9) {
                                    final int tagsUsed = savedValues.get(codeDeProgrammation);
                                    if (scheduleRow4.getLabel() != null && codeDeProgrammation.equals(scheduleRow4.getLabel()) && totalTagsMatching >= tagsUsed) {
                                        indexToDelete = elementPosition;
                                        deleteDateTag = true;
                                        break;
                                    }
                                } else {
                                    final ShowInfo2 packDetails = mainTMS.getModel().findPlaylist(scheduleRow4.getTitle());
                                    final int tagsUsed = savedValues.get(codeDeProgrammation);
                                    if (packDetails != null && packDetails.getContext() != null && codeDeProgrammation.equals(packDetails.getContext().getName()) && totalTagsMatching >= tagsUsed) {
                                        indexToDelete = elementPosition;
                                        break;
                                    }
                                    if (packDetails != null && packDetails.getContext() != null && codeDeProgrammation.equals(packDetails.getContext().getName())) {
                                        ++totalTagsMatching;
                                    }
                                }
                            }
                            ++elementPosition;
                        }
                    }
                    boolean dateWithoutDay = false;
                    // No planned match: the search period is read from the end of the planned
                    // title.
                    if (indexToDelete == -1) {
                        String[] splitDate = null;
                        SimpleDateFormat dateFormat = null;
                        // The planned playlist title ends with its validity period
                        if (finalTitle.contains("-") && finalTitle.length() > 18) {
                            final String formattedDate = finalTitle.substring(finalTitle.length() - 17);
                            if ((splitDate = formattedDate.split("-")).length == 2) {
                                if (splitDate[1].length() == 8) {
                                    dateFormat = new SimpleDateFormat("yyyyMMdd");
                                } else if (splitDate[1].length() == 12) {
                                    dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                                    final String formattedDate2 = finalTitle.substring(finalTitle.length() - 25);
                                    splitDate = formattedDate2.split("-");
                                }
                            }
                        } else {
                            final String formattedDate3;
                            // Otherwise a title longer than 10 ending in 4 digits, "-" and 4
                            // digits is read as an hour range with no day.
                            if (finalTitle.contains("-") && finalTitle.length() > 10 && (splitDate = (formattedDate3 = finalTitle.substring(finalTitle.length() - 9)).split("-")).length == 2 && splitDate[1].length() == 4) {
                                dateFormat = new SimpleDateFormat("HHmm");
                                dateWithoutDay = true;
                            }
                        }
                        if (splitDate != null && dateFormat != null && splitDate.length == 2) {
                            try {
                                final Date initialDate2 = dateFormat.parse(splitDate[0]);
                                final Date finalDate2 = dateFormat.parse(splitDate[1]);
                                final Calendar slotStart = Calendar.getInstance();
                                slotStart.setTime(initialDate2);
                                final Calendar slotEnd = Calendar.getInstance();
                                slotEnd.setTime(finalDate2);
                                // Hour-only range: only the hour field is set from the title on
                                // the start date, minutes and seconds stay those of startTime, and
                                // the end is pushed back by the playlist duration plus 3600
                                // seconds.
                                if (dateWithoutDay) {
                                    final Calendar searchStart = (Calendar) startTime.clone();
                                    searchStart.set(Calendar.HOUR_OF_DAY, slotStart.get(Calendar.HOUR_OF_DAY));
                                    final Calendar searchEnd = (Calendar) startTime.clone();
                                    searchEnd.set(Calendar.HOUR_OF_DAY, slotEnd.get(Calendar.HOUR_OF_DAY));
                                    searchEnd.add(Calendar.SECOND, (int) basicPlaylistDetails.getDuration() + 3600);
                                    packToAdd = findPackForTag(mainTMS, salle, searchStart.getTime(), searchEnd.getTime(), any3DChannel, jobId, code, basicPlaylistDetails.getCount(), removePacks, removeDeprecated, index);
                                } else {
                                    packToAdd = findPackForTag(mainTMS, salle, slotStart.getTime(), slotEnd.getTime(), any3DChannel, jobId, code, basicPlaylistDetails.getCount(), removePacks, removeDeprecated, index);
                                }
                            } catch (Exception e3) {
                                HypervisorDao.showError(e3, mainTMS);
                            }
                        }
                    } else if (deleteDateTag) {
                        // A matched kind 9 row stands for a slot where nothing was scheduled, so a
                        // one-row pack repeats that marked "do nothing" row.
                        final Vector<ScheduleRow> noScheduling = new Vector<>();
                        final ScheduleRow nothing = new ScheduleRow(null, code.getName() + ": " + Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), (byte) 9, null, null, 0L, 24, false, 0L, false);
                        nothing.setLabel(code.getCode());
                        nothing.setMarked(true);
                        noScheduling.add(nothing);
                        packToAdd = new ShowInfo2(noScheduling, null, null, 0L);
                    } else {
                        packToAdd = mainTMS.getModel().findPlaylist(plannedDetails.get(indexToDelete).getTitle());
                    }
                }
                if (packToAdd != null) {
                    // Title "-1" is the sentinel findPackForTag returns when it records an error
                    // instead of asking, and it aborts this date.
                    if (packToAdd.getTitle() != null && packToAdd.getTitle().equals("-1")) {
                        return null;
                    }
                    basicPlaylistDuration += packToAdd.getDuration();
                    // The tag row is replaced by a pack row at the same index, so position stays
                    // aligned with the source rows.
                    finalPlaylistDetails.getEntries().remove(position);
                    SerialValue uuidPack = null;
                    if (packToAdd.getTitle() != null) {
                        uuidPack = new SerialValue(packToAdd.getTitle());
                    }
                    final String shorthand = TransferHelper.selectedPackId;
                    // The kind is 4 for a pack with context, 9 without context (the "do nothing"
                    // pack), 7 when the context name is the nested-playlist code.
                    int packKind = 4;
                    if (packToAdd.getContext() == null) {
                        packKind = 9;
                    }
                    if (packToAdd.getContext() != null && packKind != 9) {
                        final Date firstDate;
                        // The validity window narrows to the latest start and earliest end: packs
                        // valid d1–d5 and d3–d9 give d3–d5; the same is done for the hours.
                        if ((firstDate = packToAdd.getContext().getStart()) != null && (initialDate == null || firstDate.after(initialDate))) {
                            initialDate = firstDate;
                        }
                        final Date lastDate;
                        if ((lastDate = packToAdd.getContext().getEnd()) != null && (finalDate == null || (lastDate.before(finalDate) && lastDate.after(initialDate)))) {
                            finalDate = lastDate;
                        }
                        final Time firstHour;
                        if ((firstHour = packToAdd.getContext().getStartTime()) != null && (initialHour == null || firstHour.after(initialHour))) {
                            initialHour = firstHour;
                        }
                        final Time lastHour;
                        if ((lastHour = packToAdd.getContext().getEndTime()) != null && (finalHour == null || (lastHour.before(finalHour) && lastHour.after(initialHour)))) {
                            finalHour = lastHour;
                        }
                        if (ContentCode.NESTED_PLAYLIST_CODE.equals(packToAdd.getContext().getName())) {
                            packKind = 7;
                        }
                    }
                    // With a list index, contents linked to that index are removed from the pack
                    // first and its duration recomputed.
                    if (index != -1) {
                        removeMatchingItems(mainTMS, index, packToAdd);
                    }
                    final BinaryValue timeSlotKeyToAdd = new BinaryValue(packToAdd.getTitle());
                    final long packDuration = packToAdd.getDuration();
                    ScheduleRow packDetailsToAdd = new ScheduleRow(uuidPack, shorthand, (byte) packKind, null, timeSlotKeyToAdd, packDuration, 24, false, 0L, true);
                    // For kind 9 the pack's own marked row is inserted instead of a new pack row.
                    if (packKind == 9) {
                        packDetailsToAdd = packToAdd.getEntries().firstElement();
                    }
                    // A nested playlist row keeps the limit, expansion and bound of the tag row it
                    // replaces.
                    if (packKind == 7) {
                        packDetailsToAdd.setLimit(scheduleRow3.getLimit());
                        packDetailsToAdd.setExpanded(scheduleRow3.isExpanded());
                        packDetailsToAdd.setBound(scheduleRow3.getBound());
                    }
                    finalPlaylistDetails.getEntries().add(position, packDetailsToAdd);
                    // In the expanded list a kind 7 row is inserted before its contents; other
                    // packs insert only their contents, ahead of the tag row that stays there.
                    if (packKind == 7) {
                        playlistEntries.add(planifiedPlaylistPosition, packDetailsToAdd);
                        ++planifiedPlaylistPosition;
                    }
                    playlistEntries.addAll(planifiedPlaylistPosition, packToAdd.getEntries());
                    basicPlaylistDetails.setEntries(playlistEntries);
                    planifiedPlaylistPosition += packToAdd.getEntries().size();
                }
            } else if (timeSlotKey != null && (scheduleRow3.getKind() == 4 || scheduleRow3.getKind() == 9)) {
                if (scheduleRow3.getKind() == 9) {
                    final String codeDeProgrammation2 = scheduleRow3.getLabel();
                    if (savedValues.containsKey(codeDeProgrammation2)) {
                        int counter = savedValues.get(codeDeProgrammation2);
                        ++counter;
                        savedValues.remove(codeDeProgrammation2);
                        savedValues.put(codeDeProgrammation2, counter);
                    } else {
                        savedValues.put(codeDeProgrammation2, 0);
                    }
                } else {
                    final ShowInfo2 packDetails2;
                    if ((packDetails2 = mainTMS.getModel().findPlaylist(scheduleRow3.getTitle())) != null && packDetails2.getContext() != null) {
                        final String codeDeProgrammation2 = packDetails2.getContext().getName();
                        if (savedValues.containsKey(codeDeProgrammation2)) {
                            int counter = savedValues.get(codeDeProgrammation2);
                            ++counter;
                            savedValues.remove(codeDeProgrammation2);
                            savedValues.put(codeDeProgrammation2, counter);
                        } else {
                            savedValues.put(codeDeProgrammation2, 0);
                        }
                    }
                }
            }
            // Both indexes move past the source row; after an insertion planifiedPlaylistPosition
            // already points past the inserted rows.
            ++position;
            ++planifiedPlaylistPosition;
        }
        // Random id used as the key of a newly saved playlist when no playlist with the final
        // title exists.
        final String idVersion = UUID.randomUUID().toString();
        // No tags and no slot: the playlist is rendered as is, under the subtitle name when
        // trimming changed it.
        if (!somethingScheduled && timeSlotKey == null) {
            if (removeDeprecated) {
                final Boolean subtitleScheduled;
                if ((subtitleScheduled = scheduleSubtitle(mainTMS, initialEvent, followingEvent, startTime.getTime(), basicPlaylistDetails, salle, null)) == null) {
                    return null;
                }
                if (subtitleScheduled) {
                    finalTitle = basicPlaylistDetails.getNote();
                }
            }
            result.add(ShowPlaylistWriter.buildShowXml(basicPlaylistDetails, (finalTitle != null) ? finalTitle : titlePlaylistSheduling, basicPlaylistDetails.getFormat(), basicPlaylistDetails.isFlagged(), salle));
            result.add(basicPlaylistDetails);
        } else if (!somethingScheduled) {
            final String timeSlotId = mainTMS.getModel().getSplTitle(timeSlotKey);
            basicPlaylistDetails.setTitle(timeSlotKey.toString());
            final String playlistXml = ShowPlaylistWriter.buildShowXml(basicPlaylistDetails, timeSlotId, basicPlaylistDetails.getFormat(), basicPlaylistDetails.isFlagged(), salle);
            mainTMS.getModel().deleteSplById(timeSlotKey);
            mainTMS.getModel().savePlaylist(timeSlotKey.toString(), timeSlotId, basicPlaylistDetails, playlistXml, (byte) 0, true);
        } else {
            final String previousName = basicPlaylistDetails.getTitle();
            final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMddHHmm");
            boolean generatedLabel = false;
            // Generated titles: "<title> <room number> yyyyMMddHHmm-yyyyMMddHHmm" when both dates
            // exist, with the hours overriding the dates' hours and the end's minutes and seconds
            // zeroed; "<title> <number> HHmm-HHmm" with only hours; "<title> S<number>" for a
            // visible playlist.
            if (finalTitle == null) {
                finalTitle = titlePlaylistSheduling;
                if (initialDate != null && finalDate != null) {
                    if (initialHour != null && finalHour != null) {
                        final Calendar hourOfDay = Calendar.getInstance();
                        hourOfDay.setTime(initialHour);
                        final Calendar startDay = Calendar.getInstance();
                        startDay.setTime(initialDate);
                        startDay.set(Calendar.HOUR_OF_DAY, hourOfDay.get(Calendar.HOUR_OF_DAY));
                        initialDate = startDay.getTime();
                        hourOfDay.setTime(finalHour);
                        final Calendar endDay = Calendar.getInstance();
                        endDay.setTime(finalDate);
                        endDay.set(Calendar.HOUR_OF_DAY, hourOfDay.get(Calendar.HOUR_OF_DAY));
                        endDay.set(Calendar.MINUTE, 0);
                        endDay.set(Calendar.SECOND, 0);
                        finalDate = endDay.getTime();
                    }
                    finalTitle = finalTitle + " " + salle.getNumber() + " " + dateFormat2.format(initialDate) + "-" + dateFormat2.format(finalDate);
                    generatedLabel = true;
                } else if (initialHour != null && finalHour != null) {
                    final Calendar startHour = Calendar.getInstance();
                    startHour.setTime(initialHour);
                    final Calendar endHour = Calendar.getInstance();
                    endHour.setTime(finalHour);
                    final SimpleDateFormat dateFormat3 = new SimpleDateFormat("HHmm");
                    finalTitle = finalTitle + " " + salle.getNumber() + " " + dateFormat3.format(startHour.getTime()) + "-" + dateFormat3.format(endHour.getTime());
                    generatedLabel = true;
                } else if (basicPlaylistDetails.isVisible()) {
                    finalTitle = finalTitle + " S" + salle.getNumber();
                }
            }
            basicPlaylistDetails.setTitle(idVersion);
            ShowInfo2 planifiedPlaylist = mainTMS.getModel().findPlaylist(finalTitle);
            final Vector<ScheduleRow> noBlankContent = new Vector<>();
            byte previousKind = -1;
            for (final ScheduleRow currentRow : finalPlaylistDetails.getEntries()) {
                // Hidden rows right after a kind 4 row and the remaining tag rows are dropped;
                // forced rows are removed next.
                if ((currentRow.isHidden() && previousKind == 4) || (currentRow.getKind() == 5 && !ContentCode.isPassThroughTag(currentRow.getLabel()))) {
                    continue;
                }
                noBlankContent.add(currentRow);
                previousKind = currentRow.getKind();
            }
            for (final ScheduleRow scheduleRow5 : (Vector<ScheduleRow>) noBlankContent.clone()) {
                if (scheduleRow5.isForced()) {
                    noBlankContent.remove(scheduleRow5);
                }
            }
            basicPlaylistDetails.setDuration(basicPlaylistDuration);
            // The sent playlist takes the rows without tags and the summed duration, and copies
            // the remaining metadata from the expanded playlist.
            ShowInfo2 completePlaylist = new ShowInfo2(noBlankContent, finalPlaylistDetails.getTitle(), finalPlaylistDetails.getFormat(), basicPlaylistDuration, finalPlaylistDetails.getExtra());
            completePlaylist.setIssueDate(basicPlaylistDetails.getIssueDate());
            completePlaylist.setIssuer(basicPlaylistDetails.getIssuer());
            completePlaylist.setAlias(basicPlaylistDetails.getAlias());
            completePlaylist.setCode(basicPlaylistDetails.getCode());
            completePlaylist.setCategory(basicPlaylistDetails.getCategory());
            completePlaylist.setVisible(basicPlaylistDetails.isVisible());
            completePlaylist.setExported(basicPlaylistDetails.isExported());
            completePlaylist.setDate(basicPlaylistDetails.getDate());
            completePlaylist.setFlagged(basicPlaylistDetails.isFlagged());
            completePlaylist.setLocked(basicPlaylistDetails.isLocked());
            completePlaylist.setCount(basicPlaylistDetails.getCount());
            completePlaylist.setEnabled(basicPlaylistDetails.isEnabled());
            completePlaylist.setSelected(basicPlaylistDetails.isSelected());
            if (finalTitle != null) {
                completePlaylist.setNote(finalTitle);
                basicPlaylistDetails.setNote(finalTitle);
            }
            // Both playlists get the same three offsets from the expanded rows.
            updatePackDurations(basicPlaylistDetails, completePlaylist);
            // An existing playlist with the final title keeps its id; it is replaced in the model
            // only when the title was generated or a slot key is given.
            if (planifiedPlaylist != null) {
                basicPlaylistDetails.setTitle(planifiedPlaylist.getTitle());
                final BinaryValue playlistKey = new BinaryValue(basicPlaylistDetails.getTitle());
                if (removeDeprecated) {
                    final Boolean subtitleScheduled;
                    if ((subtitleScheduled = scheduleSubtitle(mainTMS, initialEvent, followingEvent, startTime.getTime(), basicPlaylistDetails, salle, previousName)) == null) {
                        return null;
                    }
                    if (subtitleScheduled) {
                        planifiedPlaylist = basicPlaylistDetails;
                        completePlaylist = basicPlaylistDetails;
                        finalTitle = basicPlaylistDetails.getNote();
                    }
                }
                final String fullXml2 = ShowPlaylistWriter.buildShowXml(basicPlaylistDetails, finalTitle, basicPlaylistDetails.getFormat(), basicPlaylistDetails.isFlagged(), salle);
                final BinaryValue keyFromScreen;
                // When the key has no parent yet, the label was generated and the playlist is
                // hidden, the key is linked back to the original title.
                if ((keyFromScreen = mainTMS.getModel().getSplParent(playlistKey)) == null && generatedLabel && !completePlaylist.isVisible()) {
                    mainTMS.getModel().addChildSplToScreen(playlistKey, new BinaryValue(previousName), salle);
                }
                if (generatedLabel || timeSlotKey != null) {
                    mainTMS.getModel().deleteSplByTitle(planifiedPlaylist.getTitle());
                    mainTMS.getModel().savePlaylist(planifiedPlaylist.getTitle().toString(), finalTitle, completePlaylist, fullXml2, (byte) 0, true);
                }
                completePlaylist.setTitle(planifiedPlaylist.getTitle());
                result.add(fullXml2);
                result.add(completePlaylist);
            } else {
                if (removeDeprecated) {
                    final Boolean subtitleScheduled;
                    if ((subtitleScheduled = scheduleSubtitle(mainTMS, initialEvent, followingEvent, startTime.getTime(), basicPlaylistDetails, salle, previousName)) == null) {
                        return null;
                    }
                    if (subtitleScheduled) {
                        completePlaylist = basicPlaylistDetails;
                        finalTitle = basicPlaylistDetails.getNote();
                    }
                }
                final String fullXMl = ShowPlaylistWriter.buildShowXml(basicPlaylistDetails, finalTitle, basicPlaylistDetails.getFormat(), basicPlaylistDetails.isFlagged(), salle);
                mainTMS.getModel().savePlaylist(idVersion, finalTitle, completePlaylist, fullXMl, (byte) 0, true);
                if (!completePlaylist.isVisible()) {
                    mainTMS.getModel().addChildSplToScreen(new BinaryValue(idVersion), new BinaryValue(previousName), salle);
                }
                result.add(fullXMl);
                completePlaylist.setTitle(idVersion);
                result.add(completePlaylist);
            }
        }
        // The end date is the optional third element that buildPlaylistResult uses as the map key
        // and to skip covered times.
        if (finalDate != null) {
            result.add(finalDate);
        }
        // Expanded details are kept so later content checks can look at the packs chosen for this
        // playlist.
        selectedPacks.add(basicPlaylistDetails);
        return result;
    }

    /**
     * Shortens the playlist when it would overlap a surrounding event, by removing checked rows.
     * Returns FALSE with no events or no overlap, null when the removable rows cannot cover the
     * overlap, and TRUE after the playlist was renamed with its start time and saved. Example:
     * start 19:00 with 5400 s ends 20:30; an event at 20:40 with 20 minutes before gives 20:20;
     * overlap 600 s; checked rows of 300 and 400 s both go, so 4700 s remain.
     */
    private static Boolean scheduleSubtitle(final MainTMS mainTMS, final ScheduleEntry2 initialEvent, final ScheduleEntry2 followingEvent, final Date startTime, final ShowInfo2 basicPlaylistDetails, final Salle salle, final String previousName) {
        if (initialEvent == null && followingEvent == null) {
            return Boolean.FALSE;
        }
        Calendar beginningLooper = null;
        Calendar finalLooper = null;
        long looperDuration = -1L;
        // A preceding event only is used when both are given: the playlist end is compared with
        // the event time minus the configured minutes.
        if (initialEvent != null) {
            looperDuration = basicPlaylistDetails.getDuration();
            beginningLooper = Calendar.getInstance();
            beginningLooper.setTime(startTime);
            beginningLooper.add(Calendar.SECOND, (int) looperDuration);
            finalLooper = Calendar.getInstance();
            finalLooper.setTime(initialEvent.getDate());
            finalLooper.add(Calendar.SECOND, -ConfigSettings.getMinutesBeforeEvent() * 60);
        } else if (followingEvent != null) {
            looperDuration = followingEvent.getDuration();
            beginningLooper = Calendar.getInstance();
            beginningLooper.setTime(followingEvent.getDate());
            beginningLooper.add(Calendar.SECOND, (int) looperDuration);
            finalLooper = Calendar.getInstance();
            finalLooper.setTime(startTime);
            // With a following event, its end is compared with the start time less 300 seconds,
            // plus the start offset, less the playlist's primary level.
            finalLooper.add(Calendar.SECOND, -300 + ConfigSettings.getStartOffsetMinutes() * 60 - basicPlaylistDetails.getPrimaryLevel());
        }
        if (looperDuration != -1L && beginningLooper != null && finalLooper != null) {
            if (beginningLooper.compareTo(finalLooper) >= 0) {
                final long timeOverlap = (beginningLooper.getTimeInMillis() - finalLooper.getTimeInMillis()) / 1000L;
                final long repetitionsToRemove = trimDuration(timeOverlap, basicPlaylistDetails);
                final long fixedDuration = looperDuration - repetitionsToRemove;
                // Rows were removed from the playlist before this check, so on null the caller
                // aborts the whole date.
                if (repetitionsToRemove < timeOverlap) {
                    return null;
                }
                // Tag rows are dropped because the trimmed playlist is saved as a finished
                // playlist.
                for (final ScheduleRow scheduleRow : (Vector<ScheduleRow>) basicPlaylistDetails.getEntries().clone()) {
                    if (scheduleRow.getKind() == 5) {
                        basicPlaylistDetails.getEntries().remove(scheduleRow);
                    }
                }
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                final String shorthand = basicPlaylistDetails.getNote();
                final String finalName = shorthand + " " + dateFormat.format(startTime);
                basicPlaylistDetails.setNote(finalName);
                basicPlaylistDetails.setDuration(fixedDuration);
                final ShowInfo2 cached = mainTMS.getModel().findPlaylist(finalName);
                String jobId = UUID.randomUUID().toString();
                // An existing playlist with the dated name keeps its id, so running again for the
                // same start replaces it.
                if (cached != null) {
                    jobId = cached.getTitle();
                }
                basicPlaylistDetails.setTitle(jobId);
                updatePackDurations(basicPlaylistDetails, basicPlaylistDetails);
                final String finalPlaylist = ShowPlaylistWriter.buildShowXml(basicPlaylistDetails, finalName, basicPlaylistDetails.getFormat(), basicPlaylistDetails.isFlagged(), salle);
                mainTMS.getModel().deleteSplByTitle(basicPlaylistDetails.getTitle());
                mainTMS.getModel().savePlaylist(basicPlaylistDetails.getTitle(), finalName, basicPlaylistDetails, finalPlaylist, (byte) 0, true);
                if (previousName != null) {
                    mainTMS.getModel().addChildSplToScreen(new BinaryValue(basicPlaylistDetails.getTitle()), new BinaryValue(previousName), salle);
                }
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Removes checked rows in order until the removed durations reach potentialSurplus and returns
     * their sum; returns 0 when no row is checked. With surplus 600 and checked rows of 300 and
     * 400, both are removed and 700 is returned. The rows are removed from the playlist itself.
     */
    private static long trimDuration(final long potentialSurplus, final ShowInfo2 entire) {
        final Vector<ScheduleRow> playlistDetailsCopy = (Vector<ScheduleRow>) entire.getEntries().clone();
        for (final ScheduleRow scheduleRow : playlistDetailsCopy) {
            if (scheduleRow.isChecked()) {
                entire.getEntries().remove(scheduleRow);
                final long currentSurplus = potentialSurplus - scheduleRow.getDuration();
                final long repetitionsRemoved = 0L + scheduleRow.getDuration();
                if (currentSurplus > 0L) {
                    return repetitionsRemoved + trimDuration(currentSurplus, entire);
                }
                return repetitionsRemoved;
            }
        }
        return 0L;
    }

    /**
     * Removes from a pack the kind 2 rows of subKind 4 or 2 whose payload text equals the first
     * value of a link stored for the list index, then recomputes the duration as an int sum of the
     * remaining rows.
     */
    public static void removeMatchingItems(final MainTMS mainTMS, final int index, final ShowInfo2 entire) {
        final Database database = mainTMS.getDatabase();
        final Vector<LabelPair> linkCplId = HypervisorDao.loadPlaylistLinks(database, index);
        boolean modified = false;
        for (final ScheduleRow scheduleRow : (Vector<ScheduleRow>) entire.getEntries().clone()) {
            if (scheduleRow.getKind() == 2 && scheduleRow.getPayload() != null && (scheduleRow.getSubKind() == 4 || scheduleRow.getSubKind() == 2)) {
                for (final LabelPair currentLinkCplId : linkCplId) {
                    if (currentLinkCplId.getFirst().equals(scheduleRow.getPayload().toString())) {
                        entire.getEntries().remove(scheduleRow);
                        modified = true;
                        break;
                    }
                }
            }
        }
        if (modified) {
            int newTotalDuration = 0;
            for (final ScheduleRow scheduleRow2 : entire.getEntries()) {
                newTotalDuration = (int) (newTotalDuration + scheduleRow2.getDuration());
            }
            entire.setDuration((long) newTotalDuration);
        }
    }

    /**
     * Sets three offsets on both playlists from kind 0, 2 and 8 rows: primary is the duration
     * before the first long row (subKind -1 with duration at least 3509, or subKind 1), secondary
     * the duration before the first subKind 7 row, tertiary the duration before the first kind 8
     * row; the row that ends a sum is excluded. A missing marker gives -2. Rows 600 and 120, then
     * a subKind 1 row, give primary 720.
     */
    private static void updatePackDurations(final ShowInfo2 referenceDetails, final ShowInfo2 complete) {
        boolean hasProgrammation = false;
        boolean hasAtmos = false;
        boolean hasLooper = false;
        int ignorableDurationAtmos = 0;
        int ignorableDurationFx = 0;
        int ignorableDuration = 0;
        for (final ScheduleRow element : referenceDetails.getEntries()) {
            if (element.getKind() != 2 && element.getKind() != 0 && element.getKind() != 8) {
                continue;
            }
            if (element.getKind() == 8) {
                hasAtmos = true;
            }
            if ((element.getSubKind() == -1 && element.getDuration() >= 3509L) || element.getSubKind() == 1) {
                hasLooper = true;
            }
            if (!hasLooper) {
                ignorableDurationAtmos = (int) (ignorableDurationAtmos + element.getDuration());
            }
            if (!hasAtmos) {
                ignorableDuration = (int) (ignorableDuration + element.getDuration());
            }
            if (element.getSubKind() == 7) {
                hasProgrammation = true;
            }
            if (!hasProgrammation) {
                ignorableDurationFx = (int) (ignorableDurationFx + element.getDuration());
            }
        }
        if (!hasLooper) {
            ignorableDurationAtmos = -2;
        }
        if (!hasProgrammation) {
            ignorableDurationFx = -2;
        }
        if (!hasAtmos) {
            ignorableDuration = -2;
        }
        complete.setPrimaryLevel(ignorableDurationAtmos);
        complete.setSecondaryLevel(ignorableDurationFx);
        complete.setTertiaryLevel(ignorableDuration);
        referenceDetails.setPrimaryLevel(ignorableDurationAtmos);
        referenceDetails.setSecondaryLevel(ignorableDurationFx);
        referenceDetails.setTertiaryLevel(ignorableDuration);
    }

    /**
     * Chooses the pack for one tag over a period. The candidates come from the model's available
     * pack names. Many outcomes give null (skip), others the "-1" sentinel with an error key, a
     * one-row "do nothing" pack, or the chosen pack. The parameters ignoreCheck and automatic
     * receive buildPackForDate's removePacks and removeDeprecated. A single candidate is taken
     * without asking; several open the selection dialog unless automatic rules or ignoreCheck
     * decide.
     */
    private static ShowInfo2 findPackForTag(final MainTMS mainTMS, final Salle salle, final Date startDate, final Date endDate, final boolean allowed3DOnScreen, final String nameBinding, final ContentCode code, final int dureeCompte, final boolean ignoreCheck, final boolean automatic, final int index) {
        TransferHelper.packIds = new Vector<>();
        ArrayList<String> uuidFiltre = null;
        boolean checkDolbyList = false;
        // In automatic mode, for tags marked Dolby, Atmos or advertiser, with a binding name and
        // list index, candidates are limited to the values stored for that index and code.
        if (automatic && (ContentCode.isDolbyTag(code.getCode()) || ContentCode.isDolbyAtmosTag(code.getCode()) || code.isAdvertiserTag()) && nameBinding != null && !nameBinding.isEmpty() && index != -1) {
            final Database database = mainTMS.getDatabase();
            final String code2 = code.getCode();
            final ArrayList<SingleValue> dolbyChannels = HypervisorDao.getDolbyTransfer(database, index, code2);
            uuidFiltre = new ArrayList<>();
            if (dolbyChannels != null) {
                for (final SingleValue singleValue : dolbyChannels) {
                    uuidFiltre.add(singleValue.getValue());
                }
            }
            // A filter holding only a null value means none is allowed, so the tag is skipped.
            if (uuidFiltre.size() == 1 && uuidFiltre.get(0) == null) {
                return null;
            }
            for (final SingleValue singleValue : dolbyChannels) {
                if (singleValue.getValue() == null) {
                    checkDolbyList = true;
                    break;
                }
            }
        }
        TransferHelper.packIds = mainTMS.getModel().getAvailableDcpNames(code, salle.getNumber(), allowed3DOnScreen, nameBinding, startDate, endDate, dureeCompte, uuidFiltre);
        // A null among the filter values makes an empty candidate list skip the tag.
        if (checkDolbyList && automatic && TransferHelper.packIds.isEmpty()) {
            return null;
        }
        if (ContentCode.isRequiredTag(code.getCode()) && automatic && TransferHelper.packIds.isEmpty()) {
            return null;
        }
        ShowInfo2 cachedSpl;
        if (TransferHelper.packIds.isEmpty()) {
            if (automatic && (ContentCode.isExclusiveTag(code.getCode()) || ContentCode.isOptionalTag(code.getCode()))) {
                return null;
            }
            // With ignoreCheck no dialog is shown: the error key is added and the "-1" sentinel
            // makes buildPackForDate return null.
            if (ignoreCheck) {
                TransferHelper.errors.add("NO_PACK_FOR_TAG-" + ContentCode.getDisplayName(code.getCode()));
            }
            if (ignoreCheck) {
                return new ShowInfo2(null, "-1", "-1", 0L);
            }
            if (ContentCode.NESTED_PLAYLIST_CODE.equals(code.getCode())) {
                return null;
            }
            // Fallback candidates are every pack with this code, or, for non-exclusive codes,
            // every playlist in the library.
            if ((TransferHelper.packIds = mainTMS.getModel().getPackNames(code.getCode())).isEmpty()) {
                if (ContentCode.isExclusiveTag(code.getCode())) {
                    return null;
                }
                final Vector<ChannelItem> packInLibrary = mainTMS.getModel().getSplsAfterRefresh(false);
                for (final ChannelItem item : packInLibrary) {
                    TransferHelper.packIds.add(item.getName());
                }
            }
            if (!TransferHelper.packIds.isEmpty()) {
                // The empty entry first in the list is the "do nothing" choice of the dialog.
                TransferHelper.packIds.add(0, "");
                if (!SwingUtilities.isEventDispatchThread()) {
                    try {
                        // Off the event thread OpenDateDialogTask runs through invokeAndWait, and
                        // the selection is read from the static packDialog just after.
                        SwingUtilities.invokeAndWait(new OpenDateDialogTask(mainTMS, code, startDate, salle));
                    } catch (Exception e) {
                        HypervisorDao.handleException(e, mainTMS, false, null);
                    }
                } else {
                    TransferHelper.packDialog = new PackSelectionDialog(mainTMS, true, TransferHelper.packIds, code.getName(), true, startDate, salle);
                }
                TransferHelper.selectedPackId = TransferHelper.packDialog.getSelectedPack();
                TransferHelper.packDialog.dispose();
                if (TransferHelper.selectedPackId == null) {
                    return null;
                }
                // Choosing the empty entry returns a pack whose one marked kind 9 row labelled
                // with the code means nothing is scheduled for the tag.
                if (TransferHelper.selectedPackId.isEmpty()) {
                    final Vector<ScheduleRow> playlistDetails = new Vector<>();
                    final ScheduleRow nothing = new ScheduleRow(null, code.getName() + ": " + Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), (byte) 9, null, null, 0L, 24, false, 0L, false);
                    nothing.setLabel(code.getCode());
                    nothing.setMarked(true);
                    playlistDetails.add(nothing);
                    cachedSpl = new ShowInfo2(playlistDetails, null, null, 0L);
                    return cachedSpl;
                }
                cachedSpl = mainTMS.getModel().findPlaylist(TransferHelper.selectedPackId);
            } else {
                cachedSpl = null;
            }
        } else if (TransferHelper.packIds.size() <= 1) {
            // This branch holds exactly one candidate, used without a dialog.
            if ((TransferHelper.selectedPackId = TransferHelper.packIds.get(0)) == null) {
                return null;
            }
            cachedSpl = mainTMS.getModel().findPlaylist(TransferHelper.selectedPackId);
        } else {
            if (automatic && ContentCode.isExclusiveTag(code.getCode())) {
                return null;
            }
            if (ignoreCheck) {
                TransferHelper.errors.add("MANY_PACK_FOR_TAG-" + ContentCode.getDisplayName(code.getCode()));
            }
            if (ignoreCheck) {
                return new ShowInfo2(null, "-1", "-1", 0L);
            }
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    SwingUtilities.invokeAndWait(new OpenDateDialogTask2(mainTMS, code, startDate, salle));
                } catch (Exception e) {
                    HypervisorDao.handleException(e, mainTMS, false, null);
                }
            } else {
                TransferHelper.packDialog = new PackSelectionDialog(mainTMS, true, TransferHelper.packIds, code.getName(), false, startDate, salle);
            }
            TransferHelper.selectedPackId = TransferHelper.packDialog.getSelectedPack();
            TransferHelper.packDialog.dispose();
            if (TransferHelper.selectedPackId == null) {
                return null;
            }
            cachedSpl = mainTMS.getModel().findPlaylist(TransferHelper.selectedPackId);
        }
        // A nested playlist pack is inserted as a single row, so the entries of the found pack are
        // cleared.
        if (cachedSpl != null && ContentCode.NESTED_PLAYLIST_CODE.equals(code.getCode())) {
            cachedSpl.getEntries().clear();
        }
        return cachedSpl;
    }

    /**
     * Returns a copy of missingCpls without the contents already handled for the Salle: those
     * pending in the transfer panel or planned on its server, and, for type 10 rooms, those
     * pending to the linked library. Entries of rank 2 or 3 remove a content only in automatic
     * mode and only when they expire later than thirty minutes ago. On error the error is shown
     * and the partly filtered list returned.
     */
    protected static ArrayList<ScheduleRow> filterAvailable(final MainTMS mainTMS, final Database database, final Salle salle, final ArrayList<ScheduleRow> missingCpls, final boolean automatic) {
        final ArrayList<ScheduleRow> newCpls = new ArrayList<>(missingCpls);
        try {
            final TransfertPanel panel = mainTMS.getTransfertPanel();
            final ArrayList<ScheduleEntry> cplsByServer = new ArrayList<>();
            final ArrayList<ScheduleEntry> localCpls = new ArrayList<>();
            if (panel != null) {
                final ArrayList<ScheduledJob> pendingTransfers = panel.getPendingTransfers();
                ServerConfig linkedLibrary = null;
                // Only type 10 rooms look at transfers pending toward their linked library.
                if (salle.getType() == 10) {
                    linkedLibrary = mainTMS.getLinkedServerConfig(salle);
                }
                for (final ScheduledJob pendingTransfer : pendingTransfers) {
                    if (pendingTransfer.resolveTarget().equals(salle) && pendingTransfer.getResult() != null) {
                        cplsByServer.add(pendingTransfer.getResult());
                    }
                    if (linkedLibrary != null && pendingTransfer.resolveTarget().equals(linkedLibrary) && pendingTransfer.getResult() != null) {
                        localCpls.add(pendingTransfer.getResult());
                    }
                }
            }
            // The server merges the pending transfers with its planning; the rank of each entry
            // picks the rule below.
            final ArrayList<ScheduleEntry> playlistsFor = salle.getServer().filterPlanning(database, cplsByServer);
            for (final ScheduleEntry scheduleEntry : playlistsFor) {
                if (scheduleEntry.getDetails().getRank() != 2 && scheduleEntry.getDetails().getRank() != 3) {
                    for (final ScheduleRow details2 : (ArrayList<ScheduleRow>) newCpls.clone()) {
                        if (details2.getPayload().equals(scheduleEntry.getPayload())) {
                            newCpls.remove(details2);
                        }
                    }
                    continue;
                }
                if ((scheduleEntry.getDetails().getRank() != 3 && scheduleEntry.getDetails().getRank() != 2) || !automatic) {
                    continue;
                }
                for (final ScheduleRow details : (ArrayList<ScheduleRow>) newCpls.clone()) {
                    if (details.getPayload().equals(scheduleEntry.getPayload())) {
                        // Example: an entry expiring five minutes ago is after now minus thirty
                        // minutes, so the content is dropped; one that expired an hour ago keeps
                        // it on the list.
                        final Date expiration = scheduleEntry.getExpiry();
                        final Calendar borneMinNouvServ = Calendar.getInstance();
                        borneMinNouvServ.add(Calendar.MINUTE, -30);
                        if (expiration.after(borneMinNouvServ.getTime())) {
                            newCpls.remove(details);
                        }
                    }
                }
            }
            // Pending transfers toward the linked library are checked only by rank, with no expiry
            // test.
            for (final ScheduleEntry scheduleEntry : localCpls) {
                if (scheduleEntry.getDetails().getRank() != 2 && scheduleEntry.getDetails().getRank() != 3) {
                    for (final ScheduleRow details3 : (ArrayList<ScheduleRow>) newCpls.clone()) {
                        if (details3.getPayload().equals(scheduleEntry.getPayload())) {
                            newCpls.remove(details3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTMS);
        }
        return newCpls;
    }

    /**
     * Schedules transfers for each missing content from the first usable inventory source. Returns
     * 1 on success or when no time was chosen, 8 when a content had no source, 9 when a source was
     * passed over as unreachable, 7 on exception; 8 is checked before 9. In automatic mode
     * transfers start now; otherwise the time comes from the dialog in direct query mode or from
     * options.
     */
    protected static int ingestContents(final MainTMS mainTMS, final Database database, final Salle salle, final ArrayList<ScheduleRow> missingContents, final ScheduleOptions options, final boolean automatic, final boolean allowRedundancy) {
        boolean excludedServer;
        try {
            String spaceMsg = "";
            if (mainTMS.isDiskSpaceLow(salle)) {
                spaceMsg = Messages.getFormattedCalibrationMessage("MSG_ESPACE_DISQUE_FAIBLE", new Object[] { salle.getLabel2() });
            }
            if (mainTMS.getTransfertPanel() != null) {
            mainTMS.getTransfertPanel().updateSpaceUsage();
        }
            Calendar scheduledTime = Calendar.getInstance();
            String libraryName = salle.getNotes();
            Boolean createSubfolder = null;
            if (!automatic) {
                // The dialog also gives the destination name and the subfolder choice used for
                // linked-library routing.
                if (ConfigSettings.isDirectServerQuery() && (options == null || options.getScheduledTime() == null || (!spaceMsg.isEmpty() && !options.isDirty()))) {
                    final ScheduleDialog scheduleDialog = new ScheduleDialog(mainTMS, true, spaceMsg, false, (options != null && options.getScheduledTime() == null) || (options != null && options.getScheduledTime() != null && !spaceMsg.isEmpty()), salle);
                    scheduledTime = scheduleDialog.getStartTime();
                    if (options != null && options.getScheduledTime() == null && scheduleDialog.isYesToAll()) {
                        options.setScheduledTime(scheduledTime);
                    }
                    libraryName = scheduleDialog.getDestination();
                    createSubfolder = scheduleDialog.getLaterChoice();
                    scheduleDialog.dispose();
                } else if (options != null) {
                    scheduledTime = options.getScheduledTime();
                }
            }
            // Null happens when options exist without a time, or when the dialog returns none;
            // nothing is scheduled.
            if (scheduledTime == null) {
                return 1;
            }
            boolean missingCpl = false;
            excludedServer = false;
            final ArrayList<String> cplsNotFound = new ArrayList<>();
            for (final ScheduleRow elem : missingContents) {
                final ArrayList<ServerTarget> inventories = mainTMS.getModel().getCplsForInventory(elem.getPayload(), null, HypervisorDao.isSpecialItem(salle), salle);
                ServerTarget finalInventory = null;
                final String label = mainTMS.getModel().getNameFor(elem.getPayload());
                for (final ServerTarget inventory : inventories) {
                    if (!(inventory instanceof Salle) && !(inventory instanceof ServerConfig)) {
                        continue;
                    }
                    // With the tablet model the first Salle or ServerConfig source is used without
                    // testing it.
                    if (mainTMS.getModel() instanceof TabletWebServiceClient) {
                        finalInventory = inventory;
                        break;
                    }
                    // A Salle source must answer hasSlot(2000) and a ServerConfig must pass
                    // testConnection(21, 2000); otherwise the source is marked excluded.
                    if ((!(inventory instanceof Salle) || ((Salle) inventory).getServer().hasSlot(2000)) && (!(inventory instanceof ServerConfig) || ((ServerConfig) inventory).testConnection(21, 2000))) {
                        finalInventory = inventory;
                        break;
                    }
                    excludedServer = true;
                    // With allowRedundancy the first failing source ends the search and the
                    // content counts as missing; without it the next source is tried.
                    if (allowRedundancy) {
                        break;
                    }
                }
                if (finalInventory == null) {
                    missingCpl = true;
                    cplsNotFound.add((label != null) ? label : elem.getPayload().toString());
                } else {
                    final String cplSource = mainTMS.getModel().getInventoryValue(finalInventory, elem.getPayload());
                    ServerConfig linkedLibrary = null;
                    // Type 10 rooms, and type 6 rooms with screen number 10, go through the linked
                    // library when a subfolder was chosen or the server lacks slot 1500.
                    if (salle.getType() == 10 || (salle.getType() == 6 && salle.getScreenNumber() == 10)) {
                        boolean useS400 = true;
                        if (createSubfolder == null || !createSubfolder) {
                            useS400 = salle.getServer().hasSlot(1500);
                        }
                        if ((createSubfolder != null && createSubfolder) || !useS400) {
                            linkedLibrary = mainTMS.getLinkedServerConfig(salle);
                        }
                    }
                    if (linkedLibrary != null) {
                        // Each transfer gets the next ScheduledJob id, so the shared counter is
                        // incremented here as well as in ingestedItem.
                        linkedLibrary.openSession(mainTMS.getTransfertPanel(), new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), finalInventory, 21, cplSource, elem.getPayload(), label, mainTMS, scheduledTime, true, false, label, libraryName, true);
                    } else {
                        salle.openSession(mainTMS.getTransfertPanel(), new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), finalInventory, 21, cplSource, elem.getPayload(), label, mainTMS, scheduledTime, true, false, label, libraryName, false);
                    }
                    // Contents of the composition are scheduled right after it, with the same time
                    // and routing.
                    ingestedItem(mainTMS, salle, linkedLibrary, elem.getPayload(), scheduledTime, automatic, libraryName);
                }
            }
            if (missingCpl && !automatic) {
                GuiUtils.showMessageDialog(mainTMS, Messages.getAllocineMessage("MSG_TRANSFERT_CONTENUS_INTROUVABLES"), mainTMS.getTitle(), JOptionPane.WARNING_MESSAGE);
            }
            for (final String cplNotFound : cplsNotFound) {
                TransferHelper.errors.add("ERROR_INGEST-" + cplNotFound);
            }
            if (missingCpl) {
                return 8;
            }
        } catch (Exception e) {
            // Server messages are shown cut to 200 characters, and only outside automatic mode.
            if (e instanceof ServerException && ((ServerException) e).getMessage() != null && !((ServerException) e).getMessage().equals("") && !automatic) {
                final String moreDetails = ((ServerException) e).getMessage();
                GuiUtils.showMessageDialog(null, Messages.getFormattedCalibrationMessage("MSG_ERREUR_TRANSFERT", new Object[] { moreDetails.substring(0, (moreDetails.length() > 200) ? 200 : moreDetails.length()) }), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            }
            HypervisorDao.showError(e, mainTMS);
            return 7;
        }
        if (excludedServer) {
            return 9;
        }
        return 1;
    }

    /**
     * When the composition of originCpl is not fully matched, schedules a transfer for each of its
     * track ids from the inventory target the model selects, through the linked library when one
     * is given. Ids with no target are skipped and, outside automatic mode, reported in one
     * warning.
     */
    private static void ingestedItem(final MainTMS mainTMS, final Salle salle, final ServerConfig linkedLibrary, final EncodedText originCpl, final Calendar scheduledTime, final boolean automatic, final String libraryName) {
        try {
            final Composition2 firstElem = mainTMS.getModel().getCpl(originCpl);
            ArrayList<String> signatureVignettes = null;
            if (!firstElem.isFullyMatched()) {
                signatureVignettes = firstElem.getTracks();
            }
            if (signatureVignettes != null) {
                boolean missingCpl = false;
                for (final String uuid : signatureVignettes) {
                    final EncodedText currentElem = new EncodedText(uuid);
                    final Composition2 elem = mainTMS.getModel().getCpl(currentElem);
                    final ServerTarget inventory;
                    if ((inventory = mainTMS.getModel().selectInventoryTarget(currentElem, null, HypervisorDao.isSpecialItem(salle), salle)) == null) {
                        missingCpl = true;
                        continue;
                    }
                    String cplSource;
                    // The source path comes from the model for a ServerConfig and from the
                    // server's description for a Salle.
                    if (inventory instanceof ServerConfig) {
                        cplSource = mainTMS.getModel().getInventoryValue((ServerConfig) inventory, currentElem);
                    } else {
                        cplSource = ((Salle) inventory).getServer().getDescription(currentElem);
                    }
                    if (linkedLibrary != null) {
                        linkedLibrary.openSession(mainTMS.getTransfertPanel(), new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), inventory, 21, cplSource, currentElem, elem.getName(), mainTMS, scheduledTime, true, false, elem.getName(), libraryName, true);
                        continue;
                    }
                    salle.openSession(mainTMS.getTransfertPanel(), new IntegerValue(Integer.valueOf(++ScheduledJob.idCounter)), inventory, 21, cplSource, currentElem, elem.getName(), mainTMS, scheduledTime, true, false, elem.getName(), libraryName, false);
                }
                if (missingCpl && !automatic) {
                    GuiUtils.showMessageDialog(mainTMS, Messages.getAllocineMessage("MSG_TRANSFERT_CONTENUS_INTROUVABLES"), mainTMS.getTitle(), JOptionPane.WARNING_MESSAGE);
                }
            }
        } catch (Exception e) {
            if (e instanceof ServerException && ((ServerException) e).getMessage() != null && !((ServerException) e).getMessage().equals("") && !automatic) {
                final String moreDetails = ((ServerException) e).getMessage();
                GuiUtils.showMessageDialog(null, Messages.getFormattedCalibrationMessage("MSG_ERREUR_TRANSFERT", new Object[] { moreDetails.substring(0, (moreDetails.length() > 200) ? 200 : moreDetails.length()) }), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            }
            HypervisorDao.showError(e, mainTMS);
        }
    }

    /**
     * Sends a playlist to a file through a FileTransfer thread; playlists holding kind 5 tag rows
     * are refused with a message, since they need room-specific resolving. The XML is built with
     * no room. The method is synchronized, so two calls cannot build and start at the same time.
     */
    public static synchronized void transferFile(final MainTMS mainTMS, final TransfertPanel transfertPanel, final ProgressPanel progressPanel, final File inputFile, final ChannelItem selectedPlaylist, final boolean delete, final Calendar scheduledTime, final boolean replace, final boolean checkIfLicensePeriod) {
        final String playlistTitle = selectedPlaylist.getName();
        final ShowInfo2 cachedSpl = mainTMS.getModel().findPlaylist(playlistTitle);
        final Vector<ScheduleRow> playlistDetails = cachedSpl.getEntries();
        boolean hasLocal = false;
        for (final ScheduleRow entry : playlistDetails) {
            if (entry.getKind() == 5) {
                hasLocal = true;
                break;
            }
        }
        if (hasLocal) {
            GuiUtils.showMessageDialog(mainTMS, Messages.getUserManagementMessage("MSG_TRANSFERT_GENERIQUE_LOCAL_IMPOSSIBLE"), mainTMS.getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        final String finalXml = ShowPlaylistWriter.buildShowXml(cachedSpl, playlistTitle, cachedSpl.getFormat(), cachedSpl.isFlagged(), null);
        final FileTransfer transfer = new FileTransfer(mainTMS, transfertPanel, progressPanel, inputFile, playlistTitle, finalXml, delete, scheduledTime, replace, checkIfLicensePeriod);
        transfer.start();
    }

    /**
     * Sends a playlist to a library server. Playlists with kind 5 rows are refused; with the
     * tablet model a PlaylistTransfer gets only the title, and otherwise a TaskLauncher gets the
     * XML built with no room.
     */
    public static void transferToServer(final MainTMS mainTMS, final TransfertPanel panel, final ProgressPanel progressPanel, final ServerConfig library, final ChannelItem selectedPlaylist, final boolean delete, final Calendar scheduledTime, final boolean replace, final boolean clearLibrary, final boolean checkIfLicensePeriod) {
        final String playlistTitle = selectedPlaylist.getName();
        final ShowInfo2 cachedSpl = mainTMS.getModel().findPlaylist(playlistTitle);
        final Vector<ScheduleRow> playlistDetails = cachedSpl.getEntries();
        boolean hasLocal = false;
        for (final ScheduleRow entry : playlistDetails) {
            if (entry.getKind() == 5) {
                hasLocal = true;
                break;
            }
        }
        if (hasLocal) {
            GuiUtils.showMessageDialog(mainTMS, Messages.getUserManagementMessage("MSG_TRANSFERT_GENERIQUE_LOCAL_IMPOSSIBLE"), mainTMS.getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (mainTMS.getModel() instanceof TabletWebServiceClient) {
            final PlaylistTransfer transfer = new PlaylistTransfer(mainTMS, progressPanel, library, playlistTitle, delete, scheduledTime, checkIfLicensePeriod);
            transfer.start();
            return;
        }
        final String finalXml = ShowPlaylistWriter.buildShowXml(cachedSpl, playlistTitle, cachedSpl.getFormat(), cachedSpl.isFlagged(), null);
        final TaskLauncher taskPrep = new TaskLauncher(mainTMS, panel, progressPanel, library, playlistTitle, finalXml, delete, scheduledTime, replace, clearLibrary, checkIfLicensePeriod, true);
        taskPrep.start();
    }

    /**
     * Lists KDM files for the given composition ids that the library does not already hold and
     * that have not expired, read from an FTP server when one is configured, else from the local
     * KDM folder. FTP files are first copied to a "KDM" folder under the log directory. On failure
     * the list gathered so far, or an empty list, is returned.
     */
    public static ArrayList<KdmEntry> listKdmFiles(final MainTMS mainTMS, final ArrayList<String> cplUuids, final ServerConfig library) {
        final ArrayList<KdmEntry> result = new ArrayList<>();
        final String kdmRemoteFolder = ConfigSettings.getKdmFolder();
        final File kdmFolder = new File(kdmRemoteFolder);
        if (!ConfigSettings.isKdmFtpConfigured() && !kdmFolder.exists()) {
            GuiUtils.showMessageDialog(mainTMS, "<html><body>" + Messages.getPlaylistsManagerMessage("MSG_DOSSIER_INTROUVABLE") + "<br/>" + kdmFolder.getAbsolutePath() + "</body></html>", mainTMS.getTitle(), JOptionPane.WARNING_MESSAGE);
            return new ArrayList<>();
        }
        // FTP downloads need a local folder; when it is missing and cannot be made, a warning is
        // shown and the list is empty.
        if (ConfigSettings.isKdmFtpConfigured()) {
            final File dossierKdm = new File(LogManager.getLogDirectory() + File.separator + "KDM");
            if (!dossierKdm.exists() && !dossierKdm.mkdir()) {
                GuiUtils.showMessageDialog(mainTMS, Messages.getFormattedUserManagementMessage("MSG_DOSSIER_TEMPORAIRE_INCREABLE", new Object[] { dossierKdm.getPath() }), mainTMS.getTitle(), JOptionPane.WARNING_MESSAGE);
                return new ArrayList<>();
            }
        }
        final XmlOrDirectoryFilter filter = new XmlOrDirectoryFilter();
        final ArrayList<ItemGroup> subtitleList = mainTMS.getModel().listKdmsFor((ServerTarget) library);
        // The first group returned for the library holds the KDMs it already has; their labels are
        // compared with each KDM's uuid.
        final ArrayList<ScheduleRequest> subtitleListInventory = subtitleList.get(0).getItems();
        final ArrayList<String> subtitleNames = new ArrayList<>();
        for (final ScheduleRequest subtitledeInventory : subtitleListInventory) {
            subtitleNames.add(subtitledeInventory.getLabel().toString());
        }
        final Calendar currentTime = Calendar.getInstance();
        if (ConfigSettings.isKdmFtpConfigured()) {
            final FTPClient ftpClient = new FTPClient();
            try {
                ftpClient.setRemoteHost(ConfigSettings.getKdmFtpAddress());
                ftpClient.setRemotePort(21);
                ftpClient.connect();
                ftpClient.login(ConfigSettings.getKdmFtpLogin(), ConfigSettings.getKdmFtpPassword());
                ftpClient.setType(FTPTransferType.BINARY);
                try {
                    ftpClient.chdir(kdmRemoteFolder);
                } catch (FTPException ftpe) {
                    // Reply code 550 on changing folder gives an empty list; other FTP errors go
                    // to the outer handler.
                    if (ftpe.getReplyCode() == 550) {
                        ServerConfig.quitQuietly(ftpClient);
                        return new ArrayList<>();
                    }
                    throw ftpe;
                }
                final String[] fileArray = ftpClient.dir();
                final List<String> kdmFiles = Arrays.asList(fileArray);
                for (final String currentKdmFile : kdmFiles) {
                    try {
                        if (!currentKdmFile.toLowerCase().endsWith("xml")) {
                            continue;
                        }
                        final File outputKdm = new File(LogManager.getLogDirectory() + File.separator + "KDM" + File.separator + currentKdmFile);
                        // A remote name such as "../a.xml" resolves outside the KDM folder and is
                        // skipped.
                        if (!isInsideFolder(new File(LogManager.getLogDirectory() + File.separator + "KDM"), outputKdm)) {
                            continue;
                        }
                        final byte[] bytes = ftpClient.get(currentKdmFile);
                        final FileDownloader downloader = new FileDownloader();
                        final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                        downloader.copyStreamToFile(inputStream, outputKdm);
                        try {
                            final KdmEntry entry = HypervisorDao.readKdm(mainTMS, outputKdm);
                            // A KDM is kept when it has a file, is not in the library, targets a
                            // wanted composition and its expiration is not before now.
                            if (entry.getFile() != null && !subtitleNames.contains(entry.getUuid()) && cplUuids.contains(entry.getCplUuid()) && !currentTime.getTime().after(entry.getExpiration())) {
                                result.add(entry);
                            }
                        } catch (Exception e) {
                            HypervisorDao.handleException(e, mainTMS, false, null);
                        }
                    } catch (Exception e2) {
                        HypervisorDao.showError(e2, null);
                    }
                }
                ftpClient.quit();
                return result;
            } catch (Exception e3) {
                ServerConfig.quitQuietly(ftpClient);
                HypervisorDao.handleException(e3, mainTMS, false, null);
                return result;
            }
        }
        final ArrayList<File> kdmFiles2 = FileUtils.listFiles2(new File(kdmRemoteFolder), filter);
        for (final File currentKdmFile2 : kdmFiles2) {
            try {
                final KdmEntry entry2 = HypervisorDao.readKdm(mainTMS, currentKdmFile2);
                if (entry2.getFile() != null && !subtitleNames.contains(entry2.getUuid()) && cplUuids.contains(entry2.getCplUuid()) && !currentTime.getTime().after(entry2.getExpiration())) {
                    result.add(entry2);
                }
            } catch (Exception e4) {
                HypervisorDao.handleException(e4, mainTMS, false, null);
            }
        }
        return result;
    }

    /**
     * Compares canonical paths with a trailing separator, so ".../KDM2/a.xml" does not pass as
     * inside ".../KDM" and ".." parts are resolved first.
     */
    private static boolean isInsideFolder(final File folder, final File file) throws IOException {
        final String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Rewrites a pack's cue (kind 1) and trigger (kind 3) rows into the screen's names using its
     * saved maps, or a dialog when no map entry exists, and returns the same object with the kept
     * rows. Returns null when the user may not view transfers. Rows with no matching local macro
     * or trigger, and rows where "do nothing" is chosen or the dialog is cancelled, are dropped.
     * Hidden rows after a kind 4 or 7 row are dropped until a visible row.
     */
    private static ShowInfo2 filterPackByRights(final MainTMS mainTMS, final ShowInfo2 packDetails, final TabletWebServiceClient screen) {
        if (!mainTMS.canViewTransfers()) {
            return null;
        }
        final Vector<ScheduleRow> finalDetails = new Vector<>();
        final HashMap<MacroBinding, MacroBinding> macroCorrespondences = screen.getMacroMap();
        final Vector<MacroBinding> playerMacros = mainTMS.getModel().getMacros();
        final HashMap<Assignment, Assignment> triggerCorrespondences = screen.getTriggerMap();
        final Vector<Assignment> playerTriggers = mainTMS.getModel().getTriggers();
        boolean filterPackKinds = false;
        for (final ScheduleRow scheduleRow : packDetails.getEntries()) {
            if (scheduleRow.getKind() == 1 && !filterPackKinds) {
                MacroBinding localBinding = null;
                for (final MacroBinding playerMacro : playerMacros) {
                    if (playerMacro.getMacro().getKey().equals(scheduleRow.getTitle())) {
                        localBinding = playerMacro;
                        break;
                    }
                }
                if (localBinding != null) {
                    // The lookup key pairs the local owner with the row's title and rank, so the
                    // same macro at another rank needs its own correspondence.
                    final MacroBinding knownBinding = macroCorrespondences.get(new MacroBinding(localBinding.getOwner(), new MacroEntry(scheduleRow.getTitle(), scheduleRow.getRank())));
                    if (knownBinding != null) {
                        scheduleRow.setTitle(knownBinding.getMacro().getKey());
                        scheduleRow.setSubtitle(knownBinding.getMacro().getDescription());
                    } else {
                        TransferHelper.cueDialog = new MacroChoiceDialog2(mainTMS, null, true, (Vector<MacroBinding>) screen.getReferentMacros().clone(), scheduleRow.getTitle(), screen.isDolbyReferent(), screen.getName());
                        final MacroBinding finalBinding = TransferHelper.cueDialog.getSelectedEntry();
                        final boolean mustSave = TransferHelper.cueDialog.isCorrespondenceSaved();
                        if (mustSave && finalBinding != null) {
                            mainTMS.getCentralModel().saveMacroCorrespondence(localBinding, screen, finalBinding);
                        }
                        final String macroProperties = TransferHelper.cueDialog.getParameterValue();
                        TransferHelper.cueDialog.dispose();
                        // A missing selection, a binding with no macro or the "do nothing" owner
                        // drops the cue row from the pack.
                        if (finalBinding == null || finalBinding.getMacro() == null || finalBinding.getOwner().equals(new ContentKey("LBL_NE_RIEN_FAIRE"))) {
                            continue;
                        }
                        scheduleRow.setTitle(finalBinding.getMacro().getKey());
                        scheduleRow.setSubtitle(macroProperties);
                    }
                    finalDetails.add(scheduleRow);
                }
                continue;
            }
            if (scheduleRow.getKind() == 3 && !filterPackKinds) {
                Assignment localBinding2 = null;
                String triggerName = scheduleRow.getTitle();
                if (triggerName != null) {
                    // The trigger name is the quoted text before "do"
                    final int nameEnd = triggerName.indexOf("\" do");
                    if (nameEnd != -1) {
                        triggerName = triggerName.substring(0, nameEnd + 1);
                    }
                    // Example: title "\"Start\" do X" is cut after the closing quote, then read
                    // between the quotes, giving Start.
                    triggerName = triggerName.substring(triggerName.indexOf("\"") + 1, triggerName.lastIndexOf("\""));
                }
                for (final Assignment playerTrigger : playerTriggers) {
                    if (playerTrigger.getValue().getText().equals(triggerName)) {
                        localBinding2 = playerTrigger;
                        break;
                    }
                }
                if (localBinding2 != null) {
                    // The key uses the full row title while the match used the bare name; only the
                    // bare name is replaced in the title.
                    final Assignment finalBinding2 = triggerCorrespondences.get(new Assignment(localBinding2.getKey(), new Caption(scheduleRow.getTitle())));
                    if (finalBinding2 != null) {
                        scheduleRow.setTitle(scheduleRow.getTitle().replace(triggerName, finalBinding2.getValue().getText()));
                    } else {
                        TransferHelper.triggerDialog = new MacroChoiceDialog(mainTMS, true, null, (Vector<Assignment>) screen.getReferentTriggers().clone(), scheduleRow.getTitle(), screen.getName());
                        final Assignment localDialogResult = TransferHelper.triggerDialog.getSelectedChoice();
                        final boolean serviceResult = TransferHelper.triggerDialog.isSaveMatchChecked();
                        TransferHelper.triggerDialog.dispose();
                        if (serviceResult && localDialogResult != null) {
                            mainTMS.getCentralModel().saveTriggerCorrespondence(localBinding2, screen, localDialogResult);
                        }
                        if (localDialogResult == null || localDialogResult.getKey().equals(new StatusKey("LBL_NE_RIEN_FAIRE"))) {
                            continue;
                        }
                        scheduleRow.setTitle(scheduleRow.getTitle().replace(triggerName, localDialogResult.getValue().getText()));
                    }
                    finalDetails.add(scheduleRow);
                }
                continue;
            }
            // Kind 4 and 7 rows set filterPackKinds, so the hidden rows that follow them are
            // dropped until a visible row clears it.
            if (filterPackKinds && !scheduleRow.isHidden()) {
                filterPackKinds = false;
            }
            if (!filterPackKinds) {
                finalDetails.add(scheduleRow);
            }
            if (scheduleRow.getKind() != 4 && scheduleRow.getKind() != 7) {
                continue;
            }
            filterPackKinds = true;
        }
        packDetails.setEntries(finalDetails);
        return packDetails;
    }

    /**
     * Returns the live list, so later calls to generateTransfers clear what a caller still holds.
     */
    public static ArrayList<String> getErrors() {
        return TransferHelper.errors;
    }

    /**
     * Keeps the in-memory playlist in line with the XML: a null binding removes every kind 1 row
     * titled with the cue, otherwise those rows take the new key and description. Does nothing
     * without a playlist or a name, and only shows errors.
     */
    private static void updateCueIds(final ShowInfo2 cachedSpl, final String nameOriginalCue, final MacroBinding finalBinding) {
        if (cachedSpl == null) {
            return;
        }
        if (nameOriginalCue == null) {
            return;
        }
        try {
            final Vector<ScheduleRow> detailsEntries = cachedSpl.getEntries();
            if (finalBinding == null) {
                for (final ScheduleRow scheduleRow : (Vector<ScheduleRow>) detailsEntries.clone()) {
                    if (scheduleRow.getKind() == 1 && nameOriginalCue.equals(scheduleRow.getTitle())) {
                        detailsEntries.remove(scheduleRow);
                    }
                }
                return;
            }
            for (final ScheduleRow scheduleRow2 : detailsEntries) {
                if (scheduleRow2.getKind() == 1 && nameOriginalCue.equals(scheduleRow2.getTitle())) {
                    scheduleRow2.setTitle(finalBinding.getMacro().getKey());
                    scheduleRow2.setSubtitle(finalBinding.getMacro().getDescription());
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

    /**
     * Same as updateCueIds for kind 3 trigger rows: a null binding removes rows with that exact
     * title, otherwise they take the binding's text.
     */
    private static void updateTriggerIds(final ShowInfo2 cachedSpl, final String nameOriginalTrigger, final Assignment finalBinding) {
        if (cachedSpl == null) {
            return;
        }
        if (nameOriginalTrigger == null) {
            return;
        }
        try {
            final Vector<ScheduleRow> detailsEntries = cachedSpl.getEntries();
            if (finalBinding == null) {
                for (final ScheduleRow scheduleRow : (Vector<ScheduleRow>) detailsEntries.clone()) {
                    if (scheduleRow.getKind() == 3 && nameOriginalTrigger.equals(scheduleRow.getTitle())) {
                        detailsEntries.remove(scheduleRow);
                    }
                }
                return;
            }
            for (final ScheduleRow scheduleRow2 : detailsEntries) {
                if (scheduleRow2.getKind() == 3 && nameOriginalTrigger.equals(scheduleRow2.getTitle())) {
                    scheduleRow2.setTitle(finalBinding.getValue().getText());
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

}
