package fr.ralvedor.tms.gui.design;

import com.solvelia.cinedigitaldisplay.DesignsFixesDocument;
import com.solvelia.cinedigitaldisplay.DisplayDocument;
import com.solvelia.cinedigitaldisplay.DisplaysDocument;
import com.solvelia.cinedigitaldisplay.ModelsDocument;
import com.solvelia.cinedigitaldisplay.TransitionsDocument;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.TransitionModel;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.SocketConnector;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

/**
 * Client for the PHP services of the TMS server.
 */
public final class TmsServerClient {
    private static String host = ConfigSettings.getDisplayUrl();

    /**
     * Checks if the server is reachable on its http port. Returns false if the server is
     * unreachable withing 10 seconds.
     *
     * @return true if the server is reachable, false otherwise.
     */
    public static boolean isServerReachable() {
        try {
            // The port of the plain http URLs used below is probed with a 10000 ms limit: the one
            // the host setting names, else 80. The socket is closed at once because only a
            // successful connect matters.
            URL server = new URL("http://" + host);
            Socket socket = SocketConnector.connect(server.getHost(), server.getPort() == -1 ? 80 : server.getPort(), 10000);
            socket.close();
            return true;
        } catch (Exception exception) {
            // Any failure, including a timeout, is reported and turned into false rather than
            // rethrown.
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Uploads a media to the TMS server. The source file is deleted once the upload succeeded.
     *
     * @param fromFullPath
     *            the path of the media to upload.
     * @param desttype
     *            the destination type as string.
     * @return the path of the media returned by the server, or null if an error occurred.
     */
    public static String uploadMedia(final String fromFullPath, final String desttype) {
        try {
            // Only the source path is UTF-8 encoded; desttype is appended as given, so it must
            // already be valid inside a query string.
            URL url = new URL("http://" + host + "/composantCDM/tms/uploadMedia.php?chemin=" + URLEncoder.encode(fromFullPath, "UTF-8") + "&type=" + desttype);
            String name = HttpUtil.fetchText(url, 300000); // 5 minutes timeout

            // Tests if the returned file exists (otherwise, prints the error)
            File test = new File(name);
            // The reply is used as a local path to the stored file. If no file exists there, the
            // reply is treated as error text and logged with the request, the source file is kept,
            // and null is returned.
            if (!test.exists()) {
                LogManager.printWithTimestamp("/composantCDM/tms/uploadMedia.php?chemin=" + fromFullPath + "&type=" + desttype + " " + name);
                return null;
            }
            else {
                try {
                    // The source is deleted only after the stored copy is confirmed to exist. If
                    // the delete throws, it is reported and the stored path is still returned.
                    new File(fromFullPath).delete();
                }
                catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
                return name;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
    }

    /**
     * Forces a layout refresh.
     *
     * @param layout
     *            the layout to refresh.
     * @return true if the layout was refreshed successfully, false otherwise.
     */
    public static boolean refreshLayout(final LayoutItem layout) {
        try {
            URL url = new URL("http://" + host + "/composantCDM/tms/refreshLayout.php?layout=" + URLEncoder.encode(layout.getTitle(), "UTF-8"));
            // The request is sent twice, only the second answer is checked
            HttpUtil.fetchText(url, 10000);
            String response = HttpUtil.fetchText(url, 10000);
            // Only an exact "ok" counts as success. Any other reply, null included, is shown as an
            // error.
            if ("ok".equals(response)) {
                return true;
            } else {
                HypervisorDao.showError(new Exception(response), null);
                return false;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Forces a player refresh in a background thread. If no display is provided, refreshes all
     * the players.
     *
     * @param display
     *            the display to refresh, or null to refresh all players.
     * @return true if the refresh request was started, false otherwise.
     */
    public static boolean refreshPlayer(final String display) {
        try {
            String attributes = "";
            // With no display, no query string is sent, which asks the server to refresh every
            // player.
            if (display != null) {
                attributes = "?afficheur=" + URLEncoder.encode(display, "UTF-8");
            }
            URL url = new URL("http://" + host + "/composantCDM/tms/refreshPlayer.php" + attributes);
            // The request runs on its own thread so the caller does not block. true only means the
            // thread started, and failures inside it are reported by the task.
            Thread thread = new Thread(new UrlFetchTask(url));
            thread.start();
            return true;
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Creates a new layout from a model.
     *
     * @param layout
     *            the new layout.
     * @return 1 if the layout was created successfully, 2 if an error occurred, 3 if a layout with
     *         the same name already exists.
     */
    public static byte createLayout(final LayoutItem layout) {
        try {
            // Creation and deletion use the same script, chosen by the action parameter. The model
            // name is taken from the layout's category.
            URL url = new URL("http://" + host + "/composantCDM/tms/createLayoutModele.php?layout=" + URLEncoder.encode(layout.getTitle(), "UTF-8") + "&action=creer&modele="
                    + URLEncoder.encode(layout.getCategory(), "UTF-8"));
            String response = HttpUtil.fetchText(url, 10000);
            if ("ok".equals(response)) {
                return 1;
            } else if ("Le layout existe deja".equals(response)) {
                return 3;
            } else {
                HypervisorDao.showError(new Exception(response), null);
                return 2;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return 2;
        }
    }

    /**
     * Deletes a layout.
     *
     * @param layout
     *            the layout to delete.
     * @return true if the layout was deleted successfully or did not exist, false otherwise.
     */
    public static boolean deleteLayout(final LayoutItem layout) {
        try {
            URL url = new URL("http://" + host + "/composantCDM/tms/createLayoutModele.php?layout=" + URLEncoder.encode(layout.getTitle(), "UTF-8") + "&action=supprimer");
            String response = HttpUtil.fetchText(url, 10000);
            // A reply that the layout does not exist also counts as success, so deleting an
            // already removed layout is not an error.
            if ("ok".equals(response) || "Le layout n'existe pas, impossible de le supprimer".equals(response)) {
                return true;
            } else {
                HypervisorDao.showError(new Exception(response), null);
                return false;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Gets the list of models and their regions. Models are provided in an XML file by the server;
     * properties without a name are skipped.
     *
     * @return the models and their regions, sorted, or null if an error occurred.
     */
    public static Vector<NamedGroup> getModels2() {
        // Each list fetch first probes port 80. An unreachable server therefore yields null within
        // the 10000 ms probe limit, before any parse is tried.
        if (!isServerReachable()) {
            return null;
        }
        Vector<NamedGroup> models = new Vector<NamedGroup>();
        try {
            ModelsDocument document;
            URL url = new URL("http://" + host + "/composantCDM/tms/getModelList.php");
            document = ModelsDocument.Factory.parse(url);
            for (ModelsDocument.Models.Model jaxbmodel : document.getModels().getModelArray()) {
                NamedGroup model = new NamedGroup(jaxbmodel.getName());
                if (jaxbmodel.isSetTransition()) {
                    // Only the text "1" selects the model. Any other value leaves it unselected,
                    // and an absent attribute leaves the NamedGroup default.
                    model.setSelected("1".equals(jaxbmodel.getTransition()));
                }
                ArrayList<LayoutRegion> regions = new ArrayList<LayoutRegion>();
                for (com.solvelia.cinedigitaldisplay.ModelsDocument.Models.Model.Properties.Property property : jaxbmodel.getProperties().getPropertyArray()) {
                    // Properties with a null or empty name are skipped, so a model can end up with
                    // no regions.
                    if (property.getPropertyName() != null && !"".equals(property.getPropertyName())) {
                        regions.add(new LayoutRegion(property.getPropertyName(), property.getRegionName(), property.getType()));
                    }
                }
                model.setOtherItems(regions);
                models.add(model);
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
        // The list is sorted by NamedGroup's natural order. An exception anywhere above discards
        // the partial list and returns null.
        Collections.sort(models);
        return models;
    }

    /**
     * Gets the list of fixed designs.
     *
     * @return the list of fixed designs, or null if an error occurred.
     */
    public static Vector<LayoutItem> getDesigns() {
        if (!isServerReachable()) {
            return null;
        }
        Vector<LayoutItem> designs = new Vector<LayoutItem>();
        try {
            DesignsFixesDocument document;
            URL url = new URL("http://" + host + "/composantCDM/tms/getDesignsFixes.php");
            document = DesignsFixesDocument.Factory.parse(url);
            for (DesignsFixesDocument.DesignsFixes.DesignFixe design : document.getDesignsFixes().getDesignFixeArray()) {
                designs.add(new LayoutItem(null, design.getName()));
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
        return designs;
    }

    /**
     * Gets the list of displays.
     *
     * @return the sorted list of displays, or null if an error occurred.
     */
    public static Vector<DisplayEntry> getDisplays2() {
        if (!isServerReachable()) {
            return null;
        }
        Vector<DisplayEntry> displays = new Vector<DisplayEntry>();
        try {
            DisplaysDocument document;
            URL url = new URL("http://" + host + "/composantCDM/tms/getDisplayList.php");
            document = DisplaysDocument.Factory.parse(url);
            for (DisplaysDocument.Displays.Display display : document.getDisplays().getDisplayArray()) {
                DisplayEntry entry = new DisplayEntry(display.getName());
                // The IP address is stored as the serial and the MAC address as the location; code
                // reading DisplayEntry relies on this mapping.
                entry.setSerial(display.getIP());
                entry.setLocation(display.getMacaddress());
                displays.add(entry);
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
        Collections.sort(displays);
        return displays;
    }

    /**
     * Gets the list of non-preview displays.
     *
     * @return the sorted list of non-preview displays, or null if an error occurred.
     */
    public static Vector<DisplayEntry> getNonPreviewDisplays() {
        Vector<DisplayEntry> nonpreviews = new Vector<DisplayEntry>();
        Vector<DisplayEntry> allDisplays = getDisplays2();
        if (allDisplays == null) {
            return null;
        }
        for (DisplayEntry display : allDisplays) {
            // Displays whose name starts with the lowercase prefix "preview" are dropped; the
            // match is case-sensitive.
            if (!display.getName().startsWith("preview")) {
                nonpreviews.add(display);
            }
        }
        Collections.sort(nonpreviews);
        return nonpreviews;
    }

    /**
     * Gets the list schedules of a specific display between two dates. The dates must be Calendar
     * object.
     *
     * @param start
     *            start date for the schedules.
     * @param end
     *            end date for the schedules.
     * @param display
     *            the display we want the schedules of.
     * @return the list of schedules for a specific display, or null if an error occurred.
     */
    public static Vector<TimedEntry> getSchedules(final Calendar start, final Calendar end, final DisplayEntry display) {
        if (!isServerReachable()) {
            return null;
        }
        Vector<TimedEntry> schedules = new Vector<TimedEntry>();
        try {
            URL url = new URL("http://" + host + "/composantCDM/tms/getPlanif.php?afficheur=" + URLEncoder.encode(display.getName(), "UTF-8") + "&datedebut="
                    + start.getTimeInMillis() + "&datefin=" + end.getTimeInMillis());
            DisplayDocument document;
            document = DisplayDocument.Factory.parse(url);
            DisplayDocument.Display jaxbdisplay = document.getDisplay();
            DisplayDocument.Display.Schedule[] jaxbschedules = jaxbdisplay.getScheduleArray();
            if (jaxbschedules != null) {
                for (DisplayDocument.Display.Schedule jaxbschedule : jaxbschedules) {
                    Date startDate = new Date(jaxbschedule.getFromDT());
                    Date endDate = new Date(jaxbschedule.getToDT());
                    Date repeatUntil = new Date(jaxbschedule.getRepeatuntil());
                    schedules.add(new TimedEntry(jaxbschedule.getEventID(), -1L, jaxbschedule.getDesign(), startDate, endDate, jaxbschedule.getOrder(), jaxbschedule
                            .getRepeat(), jaxbschedule.getRepeatfrequency(), repeatUntil, display.getName()));
                }
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
        return schedules;
    }

    /**
     * Creates a schedule.
     *
     * @param design
     *            the design to schedule.
     * @param display
     *            the display where the design will be scheduled.
     * @param start
     *            the start date of the schedule.
     * @param end
     *            the end date of the schedule.
     * @param order
     *            the order priority of the schedule.
     * @return the unique ID of the new schedule, or null if an error occurred.
     */
    public static String addSchedule(final String design, final DisplayEntry display, final Calendar start, final Calendar end, final long order) {
        try {
            URL url = new URL("http://" + host + "/composantCDM/tms/ajouterPlanif.php?design=" + URLEncoder.encode(design, "UTF-8") + "&afficheur=" + URLEncoder.encode(display.getName(),
                    "UTF-8") + "&datedebut=" + start.getTimeInMillis() + "&datefin=" + end.getTimeInMillis() + "&ordre=" + order);
            String response = HttpUtil.fetchText(url, 10000);
            // A null reply, or one starting with "false", is an error. Any other text is returned
            // unchanged as the new schedule's ID.
            if (response == null || response.startsWith("false")) {
                HypervisorDao.showError(new Exception(response), null);
                return null;
            } else {
                return response;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
    }

    /**
     * Deletes a schedule.
     *
     * @param sched
     *            the schedule to delete.
     * @return true if the schedule was deleted successfully, false otherwise.
     */
    public static boolean deleteSchedule(final TimedEntry sched) {
        // A null schedule returns false without sending any request.
        if (sched == null) {
            return false;
        }
        try {
            URL url = new URL("http://" + host + "/composantCDM/tms/supprimerPlanif.php?eventid=" + sched.getId());
            String response = HttpUtil.fetchText(url, 10000);
            if ("ok".equals(response)) {
                return true;
            } else {
                HypervisorDao.showError(new Exception(response), null);
                return false;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Deletes the files corresponding to a media. The TMS server is asked to delete each file; if
     * the server does not find it, the file is deleted locally.
     *
     * @param media
     *            the media we want to delete.
     * @return true if all the files were deleted successfully, false otherwise.
     */
    public static boolean deleteMediaFiles(final MediaInfo media) {
        if (media == null) {
            return false;
        }
        try {
            // Removes keyPath
            File fileToRemove;
            // The key, media and asset paths are handled in that order. The first unexpected
            // server reply returns false, which leaves the later files untouched but does not
            // restore the ones already deleted.
            if (media.getKeyPath() != null && !"".equals(media.getKeyPath())) {
                fileToRemove = new File(media.getKeyPath());
                if (fileToRemove.getName() != null && !"".equals(fileToRemove.getName())) {
                    // Only the file name, without its directory, is sent as storedAs, so files
                    // with the same name in different directories send the same request.
                    URL url = new URL("http://" + host + "/composantCDM/tms/deleteMedia.php?storedAs=" + URLEncoder.encode(fileToRemove.getName(), "UTF-8"));
                    String response = HttpUtil.fetchText(url, 10000);
                    if ("ok".equals(response)) { // The deletion was made by the TMS server
                    } else if ("Media not found".equals(response)) {
                        try {
                            fileToRemove.delete();
                            HypervisorDao.showError(new Exception("**** Suppression par le TMS, retour PHP :" + response), null);
                        } catch (Exception e2) {
                            HypervisorDao.showError(new Exception(response + " " + media.getDisplayName() + " " + e2.getMessage()), null);
                        }
                    } else { // other error
                        HypervisorDao.showError(new Exception(response + " " + media.getDisplayName()), null);
                        return false;
                    }
                }
            }

            // Removes mediaPath
            if (media.getMediaPath() != null && !"".equals(media.getMediaPath())) {
                fileToRemove = new File(media.getMediaPath());
                if (fileToRemove.getName() != null && !"".equals(fileToRemove.getName())) {
                    URL url = new URL("http://" + host + "/composantCDM/tms/deleteMedia.php?storedAs=" + URLEncoder.encode(fileToRemove.getName(), "UTF-8"));
                    String response = HttpUtil.fetchText(url, 10000);
                    if ("ok".equals(response)) {
                        // The deletion was made by the TMS server
                    } else if ("Media not found".equals(response)) {
                        try {
                            fileToRemove.delete();
                            HypervisorDao.showError(new Exception("**** Suppression par le TMS, retour PHP :" + response), null);
                        } catch (Exception e2) {
                            HypervisorDao.showError(new Exception(response + " " + media.getDisplayName() + " " + e2.getMessage()), null);
                        }
                    } else { // other error
                        HypervisorDao.showError(new Exception(response + " " + media.getDisplayName()), null);
                        return false;
                    }
                }
            }

            // Removes assetPath
            if (media.getAssetPath() != null && !"".equals(media.getAssetPath())) {
                fileToRemove = new File(media.getAssetPath());
                if (fileToRemove.getName() != null && !"".equals(fileToRemove.getName())) {
                    URL url = new URL("http://" + host + "/composantCDM/tms/deleteMedia.php?storedAs=" + URLEncoder.encode(fileToRemove.getName(), "UTF-8"));
                    String response = HttpUtil.fetchText(url, 10000);
                    if ("ok".equals(response)) { // The deletion was made by the TMS server
                    } else if ("Media not found".equals(response)) {
                        try {
                            fileToRemove.delete();
                            HypervisorDao.showError(new Exception("**** Suppression par le TMS, retour PHP :" + response), null);
                        } catch (Exception e2) {
                            HypervisorDao.showError(new Exception(response + " " + media.getDisplayName() + " " + e2.getMessage()), null);
                        }
                    } else { // other error
                        HypervisorDao.showError(new Exception(response + " " + media.getDisplayName()), null);
                        return false;
                    }
                }
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
        return true; // Successfully deleted all the files corresponding to the media
    }

    /**
     * Removes a media file. The TMS server is asked to delete the file; if the server does not
     * find it, the file is deleted locally.
     *
     * @param mediaPath
     *            the path of file we want to delete.
     * @return true if the file was deleted successfully or there was nothing to delete, false
     *         otherwise.
     */
    public static boolean deleteMediaFile(final String mediaPath) {
        try {
            File fileToRemove;
            if (mediaPath == null || "".equals(mediaPath)) {
                return true; // Nothing to delete, no need to publish any error message
            }
            fileToRemove = new File(mediaPath);
            // A path such as "/" has an empty name, so nothing is requested and the call counts as
            // success.
            if (fileToRemove.getName() == null || "".equals(fileToRemove.getName())) {
                return true; // Nothing to delete, no need to publish any error message
            }
            URL url = new URL("http://" + host + "/composantCDM/tms/deleteMedia.php?storedAs=" + URLEncoder.encode(fileToRemove.getName(), "UTF-8"));
            String response = HttpUtil.fetchText(url, 10000);
            if ("ok".equals(response)) { // The deletion was made by the TMS server
                return true;
            } else if ("Media not found".equals(response)) {
                try {
                    fileToRemove.delete();
                    HypervisorDao.showError(new Exception("**** Suppression par le TMS, retour PHP :" + response), null);
                    return true;
                } catch (Exception e2) {
                    HypervisorDao.showError(new Exception(response + " " + mediaPath + " " + e2.getMessage()), null);
                    return true;
                }
            } else { // other error
                HypervisorDao.showError(new Exception(response + " " + mediaPath), null);
                return false;
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return false;
        }
    }

    /**
     * Gets the list of transitions.
     *
     * @return the list of transitions, or null if an error occurred.
     */
    public static Vector<TransitionModel> getTransitions2() {
        if (!isServerReachable()) {
            return null;
        }
        Vector<TransitionModel> transitions = new Vector<TransitionModel>();
        try {
            TransitionsDocument document;
            URL url = new URL("http://" + host + "/composantCDM/tms/getTransitionList.php");
            document = TransitionsDocument.Factory.parse(url);
            for (TransitionsDocument.Transitions.Transition jaxbtransition : document.getTransitions().getTransitionArray()) {
                boolean in = false;
                boolean out = false;
                // Only "1" sets in or out; null or any other value leaves the flag false.
                if (jaxbtransition.getIn() != null && "1".equals(jaxbtransition.getIn())) {
                    in = true;
                }
                if (jaxbtransition.getOut() != null && "1".equals(jaxbtransition.getOut())) {
                    out = true;
                }
                // Transitions keep the server's order, whereas models and displays are sorted.
                transitions.add(new TransitionModel(jaxbtransition.getNom(), jaxbtransition.getType(), in, out));
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
            return null;
        }
        return transitions;
    }
}
