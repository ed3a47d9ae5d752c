/*
 * Stores and reads centrally held playlists and packs across a header table, playlistCentralise,
 * and child tables keyed by splid, and builds Performance lists from a ticketing SOAP service or
 * from a downloaded XML schedule. savePlaylist rewrites a playlist in one transaction: it reads
 * the old header by name, deletes that header and its child rows through deletePlaylistByName,
 * then inserts a new header and one row per visible ScheduleRow. loadPlaylistContents turns those
 * rows back into ScheduleRow entries and recurses into packs. Methods given a Connection use it
 * and leave it open and uncommitted; given null, they open and close their own. The constructor
 * runs one calibration measurement on the calling thread.
 */
package fr.ralvedor.assistant;

import com.tms.Application;
import com.tms.Show;
import com.tms.TicketingService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Static access to centrally stored playlists and packs, plus a constructor that runs one
 * calibration measurement. Methods report errors through HypervisorDao.handleException and return
 * empty, null or false instead of throwing.
 */
public class PlaylistDao {
    /**
     * Progress display for the reference measurement; created at the start of the constructor and
     * brought to its end in the constructor's finally block.
     */
    private ProgressModel monitor;

    /**
     * Works synchronously: the measurement, its storage through RoomDao.saveMesure and the filling
     * of the dialog all finish before the constructor returns, on the calling thread. When owner
     * is null it is looked up by name among the room server's entries; a failed lookup is ignored,
     * and acquireMeasure then gets whatever owner was found, possibly still null. Any failure of
     * acquisition, storage or dialog update is passed to handleException and then shown as a
     * warning with the room name followed by " timeout...", whatever the real cause was.
     */
    PlaylistDao(final Assistant assistant, final CalibrationAction action, final CalibrationDialog2 dialog, final Salle room, final String name, BinaryValue owner) {
        try {
            String text = Messages.getKdmMessage("LBL_REFERENCE_MEASUREMENT_IN_PROGRESS");
            monitor = TreeNodeProgress.createProgress(assistant, 100, true, 100, true);
            // The monitor is given the current thread, which is the one that performs the
            // measurement below, since no worker thread is started.
            monitor.setThread(Thread.currentThread());
            monitor.start(text);
            try {
                if (owner == null) {
                    try {
                        // The loop has no break, so when several entries share the name, the owner
                        // of the last one wins. An exception while listing leaves owner at
                        // whatever it held when the failure happened.
                        for (ChannelItem channel : room.getServer().listEntries()) {
                            if (channel.getName().equals(name)) {
                                owner = channel.getOwner();
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
                action.acquireMeasure(owner, true, null);
                // getCurrentMeasure is read after acquireMeasure, so it returns the measure just
                // taken. Saving and populating the dialog must stay after the acquisition.
                RoomDao.saveMesure(assistant.getSession(), null, action.getCurrentMeasure());
                dialog.populateFields(action.getCurrentMeasure());
            } catch (final Exception exception) {
                HypervisorDao.handleException(exception, assistant, true, null);
                GuiUtils.showWarningDialog(assistant, action.getRoomName() + " timeout...", assistant.getTitle(), -1);
            }
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, assistant, true, null);
        } finally {
            // A value below the maximum means the progress never completed, as after a failed
            // measurement. update(null, max) then fills it, so the display always ends at its
            // maximum; when it is already there, nothing is sent again.
            if (monitor.getValue() != monitor.getMax()) {
                monitor.update(null, monitor.getMax());
            }
        }
    }

    /**
     * Asks a ticketing web service for the shows between startDate and one day after endDate, and
     * maps each Show to a Performance with trimmed text fields. The list is sorted by
     * Performance's own ordering. Any exception is printed and the list built so far is returned
     * unsorted: a bad URL, a service fault or a null show time all end here. With an unreachable
     * service the returned list is empty.
     */
    public static ArrayList<Performance> loadPerformancesFromWebService(String webServiceUrlAsString, Date startDate, Date endDate, String posUid) {
        ArrayList<Performance> performances = new ArrayList<Performance>();
        try {
            final URL webServiceUrl = new URL(webServiceUrlAsString);
            // The QName's namespace and local part must match the service element of the WSDL at
            // webServiceUrl, which JAX-WS reads when the service object is created.
            final TicketingService service = new TicketingService(webServiceUrl, new QName("http://tms.com/", "TicketingService"));
            // The two request-context properties set next are the JAX-WS reference
            // implementation's connect and request timeouts. Both get the same POS timeout, so a
            // slow service ends the call with an exception, which the catch below turns into the
            // returned list.
            final Application application = service.getApplication();
            ((BindingProvider) application).getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
            ((BindingProvider) application).getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());
            // newXMLGregorianCalendar copies the calendar's fields including its zone offset, so
            // each bound reaches the service with the local offset attached.
            GregorianCalendar start = new GregorianCalendar();
            start.setTime(startDate);
            XMLGregorianCalendar xmlStart = DatatypeFactory.newInstance().newXMLGregorianCalendar(start);
            GregorianCalendar end = new GregorianCalendar();
            end.setTime(endDate);
            // One day is added to the end bound so that shows on endDate itself are requested. The
            // time of day is kept: an endDate at 10:00 becomes 10:00 on the next day.
            end.add(GregorianCalendar.DAY_OF_MONTH, 1);
            XMLGregorianCalendar xmlEnd = DatatypeFactory.newInstance().newXMLGregorianCalendar(end);
            List<Show> shows = application.getSchedule(xmlStart, xmlEnd, posUid).getShow();
            for (Show show : shows) {
                Performance performance = new Performance();
                performance.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
                performance.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
                performance.setFilmTitle(trimToEmpty(show.getFilmTitle()));
                performance.setFilmDepth(trimToEmpty(show.getFilmDepth()));
                performance.setFilmVersion(trimToEmpty(show.getFilmVersion()));
                // Hyphens inside the film id become spaces so that, in the composite schedule id,
                // hyphens only separate id, depth and version: id "A-1", depth "X" and version "Y"
                // give "A 1-X-Y".
                String filmId = trimToEmpty(show.getFilmId());
                filmId = filmId.replaceAll("-", " ");
                performance.setFilmScheduleId(filmId + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                performance.setSpectatorsNumber(show.getSpectatorsNumber());
                // setFilmIdCaisse receives the trimmed id with its hyphens intact, unlike the
                // schedule id built above.
                performance.setFilmIdCaisse(trimToEmpty(show.getFilmId()));
                performances.add(performance);
            }
            // Collections.sort uses Performance's compareTo, so the order is whatever Performance
            // defines. Sorting only happens after every show has mapped without error.
            java.util.Collections.sort(performances);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return performances;
    }

    /**
     * Null becomes the empty string, so the concatenated schedule id never contains the text null
     * and the setters never receive null.
     */
    private static String trimToEmpty(String text) {
        if (text == null) {
            return "";
        } else {
            return text.trim();
        }
    }

    /**
     * Downloads an XML schedule into a temporary file and keeps the Show elements whose
     * AuditoriumNumber equals salle and whose ShowStart lies between startDate and one day after
     * endDate, both ends included. If NetUtils.tryConnect fails for the URL's host and port, or
     * the download fails, the result is empty. A Show with a missing or malformed field is printed
     * and skipped, and the others are still read. The temporary file is deleted in the finally
     * block.
     */
    public static ArrayList<Performance> loadPerformancesFromXml(String urlString, Date startDate, Date endDate, int salle) {
        ArrayList<Performance> performances = new ArrayList<Performance>();
        // Each call takes its file name from a random UUID, so concurrent calls do not download
        // into the same file.
        File posFileXML = new File(System.getProperty("user.home") + File.separator + ".cdstms" + File.separator + "pos_xml_" + UUID.randomUUID().toString() + ".xml");
        // deleteOnExit also removes the file when the JVM stops, in addition to the delete in the
        // finally block.
        posFileXML.deleteOnExit();
        try {
            URL url = new URL(urlString);
            String host = url.getHost();
            int port = url.getPort();
            // A URL without an explicit port reports -1, and its protocol's default port is probed
            // in that case.
            if (port == -1) {
                port = url.getDefaultPort();
            }

            // The reachability probe uses the POS timeout and comes before anything is downloaded.
            // When it fails the list stays empty, the file is never created, and the final delete
            // has nothing to remove.
            if (NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout())) {
                // ShowStart and ShowEnd must begin with year-month-day, a literal T, then hours
                // and minutes. parse(String) ignores any text after the minutes, such as seconds,
                // and throws when the beginning does not match.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                URL source = new URL(urlString);
                
                // External general and parameter entities and the external DTD are switched off,
                // so building the document reads only the downloaded file and does not fetch other
                // resources it names.
                SAXBuilder sxb = new SAXBuilder();
                sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document doc;
                // The download is bounded by the same POS timeout, both for connecting and for
                // reading.
                FileDownloader downloader = new FileDownloader();
                downloader.setConnectTimeout(ConfigSettings.getPosTimeout());
                downloader.setReadTimeout(ConfigSettings.getPosTimeout());
                // When downloadToFile returns false nothing is parsed and the list stays empty.
                if (downloader.downloadToFile(source, posFileXML)) {
                    doc = sxb.build(posFileXML);
                    Element racine = doc.getRootElement();
                    // Only the root's direct children named Show are read. JDOM 1 returns a raw
                    // List, so each item is cast to Element.
                    List children = racine.getChildren("Show");
                    for (Object object : children) {
                        // Each Show has its own try, so a bad record is printed and skipped while
                        // the loop goes on. getChildText returns null for a missing element and
                        // Integer.parseInt(null) then throws, as does an unparseable date. The
                        // number fields are parsed before the date range test, so a malformed
                        // capacity or spectator count skips a show even if it falls outside the
                        // range.
                        try {
                            Element child = (Element) object;
                            int savedSalle = Integer.parseInt(child.getChildText("AuditoriumNumber"));

                            if (salle == savedSalle) {
                                String filmTitre = child.getChildText("FilmTitle");
                                String filmId = child.getChildText("FilmId");
                                Date showStart = simpleDateFormat.parse(child.getChildText("ShowStart"));
                                Date showEnd = simpleDateFormat.parse(child.getChildText("ShowEnd"));
                                String filmVersion = child.getChildText("FilmVersion");
                                String filmDepth = child.getChildText("FilmDepth");
                                int auditoriumCapacity = Integer.parseInt(child.getChildText("AuditoriumCapacity"));
                                int spectatorsNumber = Integer.parseInt(child.getChildText("SpectatorsNumber"));
                                // The upper bound is rebuilt for every matching Show but is the
                                // same each time: endDate plus one day, with the time of day kept.
                                GregorianCalendar nextDay = new GregorianCalendar();
                                nextDay.setTime(endDate);
                                nextDay.add(GregorianCalendar.DAY_OF_MONTH, 1);
                                // Both ends are inclusive. With startDate and endDate both at
                                // 00:00, a show starting exactly at startDate is kept, and so is
                                // one starting exactly at the midnight that closes endDate; one
                                // starting a minute later is not.
                                if (showStart.compareTo(startDate) >= 0 && showStart.compareTo(nextDay.getTime()) <= 0) {
                                    Performance performance = new Performance();
                                    performance.setShowStart(showStart);
                                    performance.setShowEnd(showEnd);
                                    performance.setFilmTitle(filmTitre);
                                    performance.setFilmDepth(filmDepth);
                                    performance.setFilmVersion(filmVersion);
                                    // This builds the same composite id as the web-service path,
                                    // so "A-1" with "X" and "Y" gives "A 1-X-Y". Here title, depth
                                    // and version are used untrimmed, and a missing FilmId throws,
                                    // which skips the show.
                                    String idFilmSansAstérisque = filmId.replaceAll("-", " ");
                                    performance.setFilmScheduleId(idFilmSansAstérisque + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                                    performance.setFilmIdCaisse(filmId);
                                    performance.setAuditoriumCapacity(auditoriumCapacity);
                                    performance.setSpectatorsNumber(spectatorsNumber);
                                    performances.add(performance);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Sorting runs only when the host answered the probe; after a failed download it
                // sorts an empty list, which changes nothing.
                java.util.Collections.sort(performances);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs whatever happened above, including when the probe failed and no file was
                // written; delete then returns false without throwing.
                posFileXML.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return performances;
    }

    /**
     * Deletes the playlist whose nom equals playlistName, together with its rows in the four child
     * tables that reference its id through splid. With connection null it opens its own connection
     * with auto-commit off, commits on success, rolls back on failure and closes it. With a
     * caller's connection it does none of these, so the caller's transaction decides. Returns true
     * when nothing matched, and false only when an exception was raised.
     */
    public static boolean deletePlaylistByName(Database session, Connection connection, String playlistName) {
        boolean success = true;
        Connection con = null;
        try {
            if (connection == null) {
                con = session.getConnection();
                con.setAutoCommit(false);
            } else {
                con = connection;
            }
            PreparedStatement statement = con.prepareStatement("SELECT id FROM playlistCentralise WHERE nom=?;");
            statement.setString(1, playlistName);
            ResultSet resultSet = statement.executeQuery();
            // Only the first matching row's id is removed when several playlists share the name;
            // the others stay.
            if (resultSet.next()) {
                // The header row and each child table are deleted by separate statements on one
                // connection, so in an owned transaction all of them are committed together or
                // rolled back together.
                statement = con.prepareStatement("DELETE FROM playlistCentralise WHERE id = ?;");
                statement.setString(1, resultSet.getString("id"));
                statement.executeUpdate();
                statement.close();
                statement = con.prepareStatement("DELETE FROM playlistcontenuscentralise WHERE splid = ?;");
                statement.setString(1, resultSet.getString("id"));
                statement.executeUpdate();
                statement.close();
                statement = con.prepareStatement("DELETE FROM playlistcontenusmacroscentralise WHERE splid = ?;");
                statement.setString(1, resultSet.getString("id"));
                statement.executeUpdate();
                statement.close();
                statement = con.prepareStatement("DELETE FROM playlistcontenustriggerscentralise WHERE splid = ?;");
                statement.setString(1, resultSet.getString("id"));
                statement.executeUpdate();
                statement.close();
                statement = con.prepareStatement("DELETE FROM playlisttriggerscentralise WHERE splid = ?;");
                statement.setString(1, resultSet.getString("id"));
                statement.executeUpdate();
                statement.close();
            }
            if (connection == null) {
                con.commit();
            }
        } catch (Exception exception) {
            if (connection == null) {
                Database.rollbackConnection(con);
            }
            HypervisorDao.handleException(exception, null, true, null);
            success = false;
        } finally {
            if (connection == null) {
                Database.closeConnection(con);
            }
        }
        return success;
    }

    /**
     * Lists playlists that are neither packs nor packEntracte as ChannelItem id and name pairs,
     * ordered by upper-cased name. With a cinema code, only playlists in that cinema's inventory
     * are returned. With null, every playlist present in any cinema's inventory is returned, and
     * the DISTINCT in that query returns each one once. On error the items read so far are
     * returned.
     */
    public static Vector<ChannelItem> loadPlaylistsForCinema(Database session, String cinemaCode) {
        Vector<ChannelItem> playlistsNames = new Vector<ChannelItem>();
        Connection connection = null;
        try {
            connection = session.getConnection();
            ResultSet resultSet;
            if (cinemaCode != null) {
                // The WHERE test on the joined CodeCinema discards playlists that have no
                // inventory row, so the LEFT JOIN behaves as an inner join here.
                PreparedStatement statement = connection.prepareStatement("SELECT id, nom FROM playlistcentralise LEFT JOIN inventaireplaylistscentralise ON playlistcentralise.id = inventaireplaylistscentralise.splid WHERE inventaireplaylistscentralise.CodeCinema=? AND pack = false AND packEntracte = false ORDER BY UCASE(nom);");
                statement.setString(1, cinemaCode);
                resultSet = statement.executeQuery();
            } else {
                Statement statement = connection.createStatement();
                resultSet = statement.executeQuery("SELECT distinct id, nom FROM playlistcentralise LEFT JOIN inventaireplaylistscentralise ON playlistcentralise.id = inventaireplaylistscentralise.splid WHERE inventaireplaylistscentralise.CodeCinema is not NULL AND pack = false AND packEntracte = false ORDER BY UCASE(nom);");
            }
            while (resultSet.next()) {
                String playlistId = resultSet.getString("id");
                String playlistName = resultSet.getString("nom");
                // The id column holds a UUID string; uuidStringToBytes turns it into the bytes
                // that BinaryValue wraps.
                playlistsNames.add(new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(playlistId)), playlistName));
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connection);
        }
        return playlistsNames;
    }

    /**
     * Returns packs only. pack is true; models are excluded because noModel is false; packEntracte
     * rows are excluded because entracte is false; no cinema filter applies.
     */
    public static Vector<ChannelItem> loadPacks(final Database dataBase) {
        return loadPlaylistsFiltered(dataBase, true, false, false, null);
    }

    /**
     * Builds one SELECT from the flags. pack becomes a literal 1 or 0 in the SQL, and entracte
     * false adds packEntracte = false. noModel false adds playlistModele = false, so passing true
     * keeps model playlists in the result. A non-null cinameCode adds an inner join on that
     * cinema's inventory, and the cinema code is the only bound parameter. Each row becomes a
     * ChannelItem whose generic setters carry playlist columns.
     */
    public static Vector<ChannelItem> loadPlaylistsFiltered(final Database dataBase, final boolean pack, final boolean noModel, final boolean entracte, final TabletWebServiceClient cinameCode) {
        Vector<ChannelItem> items = new Vector<ChannelItem>();
        Connection connection = null;

        try {
            connection = dataBase.getConnection();
            String queryOptionalEntracte = "";
            String joinCinemaInventory = "";

            if (!entracte) {
                queryOptionalEntracte = " AND packEntracte = false ";
            }
            if (cinameCode != null) {
                // The join condition holds the only placeholder, so the cinema code is always
                // parameter 1 whatever the other flags are.
                joinCinemaInventory = " inner join inventaireplaylistscentralise on id =  splid and codecinema=? ";
            }
            PreparedStatement statement;
            if (noModel) {
                statement = connection.prepareStatement("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds, playlistAudio" +
                        " , headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen" + ", hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, criteriaselectedday " +
                        " FROM playlistCentralise " + joinCinemaInventory + "WHERE  pack=" + (pack ? "1" : "0") + queryOptionalEntracte + " ORDER BY UCASE(nom);");
            } else {
                statement = connection.prepareStatement("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds, playlistAudio, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen " +
                        ", hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, criteriaselectedday" +
                        " FROM playlistCentralise "
                        + joinCinemaInventory + "WHERE pack=" + (pack ? "1" : "0") + " and playlistModele=false " + queryOptionalEntracte + " ORDER BY UCASE(nom);");
            }
            if (cinameCode != null) {
                statement.setString(1, cinameCode.getCode());
            }
            ResultSet res = statement.executeQuery();
            while (res.next()) {
                String key = res.getString("id");
                String caption = res.getString("nom");
                String filterId = res.getString("packGeneriqueId");
                ChannelItem item = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(key)), caption);
                // When packGeneriqueId is set, the remaining criteria columns, ageMinimum
                // included, go into a TicketData panel. Otherwise ageMinimum goes to setIndex
                // below, so it lands in exactly one of the two places.
                if (filterId != null) {
                    item.setPanel(new TicketData(res.getString("packGeneriqueId"), res.getInt("Salle"), res.getBoolean("film3D"), res.getString("FilmId"),
                            res.getTimestamp("semaineDebut"), res.getTimestamp("semaineFin"), res.getInt("ageMinimum"), res.getString("cinemediaIds"), res.getTime("starttimeslot"), res.getTime("endtimeslot"),
                            res.getString("criteriascreen"), res.getInt("hypervisormediaid"), res.getString("hypervisormedianame"), res.getString("hypervisormedialist"), res.getBoolean("hypervisormedialistexcluded"),
                            res.getString("hypervisormediacategory"), res.getString("criteriaselectedday")));
                }
                // Column to setter pairs: playlistModele to enabled, packEntracte to primary,
                // playlistFormat to label, playlistAudio to alias, playlist3D to visible, Note to
                // kind and origineHypervisor to hidden.
                item.setEnabled(res.getBoolean("playlistModele"));
                item.setPrimary(res.getBoolean("packEntracte"));
                item.setLabel(res.getString("playlistFormat"));
                item.setAlias(res.getString("playlistAudio"));
                item.setVisible(res.getBoolean("playlist3D"));
                item.setKind(res.getString("Note"));
                if (filterId == null) {
                    item.setIndex(res.getInt("ageMinimum"));
                }
                boolean ignorerSurAfficheurs = res.getBoolean("IgnorerSurAfficheurs");
                item.setHidden(res.getBoolean("origineHypervisor"));
                items.add(item);
            }
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connection);
        }
        return items;
    }

    /**
     * Finds the playlist by exact match on Nom and returns its full content tree, or null when no
     * row has that name or loading fails. A non-null connection is reused and left open;
     * savePlaylist relies on this to read the old version inside its own transaction.
     */
    public static ShowInfo2 loadPlaylistByName(final Database dataBase, final Connection connection, final String query, final CentralCinemaModel project) {
        return loadPlaylistContents(dataBase, connection, query, null, project);
    }

    /**
     * Reads the header row by name and, when one is found, turns the child tables into a flat
     * Vector of ScheduleRow entries. Playlist-level triggers come first, then content rows in
     * ordre order, each CPL or pattern followed by its macros and then its triggers. Pack rows
     * pull in the pack's own entries through a recursive call on the same connection. Some rows
     * are inserted at index ordre - 1 instead of appended, and that index counts every row already
     * in the vector, trigger and macro rows included.
     */
    private static ShowInfo2 loadPlaylistContents(final Database dataBase, final Connection connection, final String query, final ArrayList<TabletWebServiceClient> cinameCode, final CentralCinemaModel project) {
        Connection connexion = null;

        ShowInfo2 playlist = null;
        try {
            PreparedStatement statement;

            String playlistId = null;
            String audio = null;
            String ambiance = null;
            int mediaStart = 0;
            boolean ready = false;
            boolean approved = false;
            boolean threeD = false;
            boolean locked = false;
            boolean enabled = false;
            boolean hidden = false;
            boolean hypervisorListExcluded = false;
            int count = 0;
            int age = 0;
            int hypervisorMediaId = 0;
            String cinemediaIds = null;
            String criteriaScreen = null;
            String hypervisorMediaCategory = null;
            String hint = null;
            String alias = null;
            String filmId = null;
            String key = null;
            String path = null;
            String code = null;
            String label = null;
            String comment = null;
            String hypervisorMediaName = null;
            String hypervisorMediaList = null;
            String selectedDays = null;
            boolean flagged = false;
            boolean exported = false;
            boolean archived = false;
            Timestamp start = null;
            Timestamp end = null;
            Timestamp date = null;
            Time startTime = null;
            Time endTime = null;
            long duration = 0;
            int primary = 0;
            int secondary = 0;
            int tertiary = 0;

            // connexion is the caller's connection when one is given; otherwise it is a new one
            // that the finally block closes. The recursion for packs always passes connexion, so
            // nested loads share it and never close it.
            connexion = connection;
            if (connection == null) {
                connexion = dataBase.getConnection();
            }
            statement = connexion.prepareStatement("SELECT id, duree, modeaffichage, salle, film3D, packGeneriqueID, filmId, semaineDebut, semaineFin, playlistModele, playlist3d, playlistFormat, ageMinimum, Note, playlistHFR, idMedia, langue, format, nomplaylistmusiqueambiance, debutplaylistmedia, IgnorerSurAfficheurs" +
                    ", packEntracte, scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage, dureeAvantBaliseDepartSeance, cinemediaIds, playlistAudio, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid" +
                    ", hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, criteriaselectedday " +
                    " FROM playlistCentralise WHERE Nom=?;");
            statement.setString(1, query);

            ResultSet resultSet = statement.executeQuery();
            // Only the first row is read when names repeat. With no row, playlistId stays null, no
            // entries are built and null is returned.
            if (resultSet.next()) {
                playlistId = resultSet.getString("id");
                duration = resultSet.getLong("duree");
                audio = resultSet.getString("modeaffichage");
                ready = resultSet.getBoolean("playlistModele");
                approved = resultSet.getBoolean("playlist3d");
                comment = resultSet.getString("playlistAudio");
                hint = resultSet.getString("playlistFormat");
                start = resultSet.getTimestamp("semaineDebut");
                end = resultSet.getTimestamp("semaineFin");
                count = resultSet.getInt("salle");
                threeD = resultSet.getBoolean("film3D");
                filmId = resultSet.getString("filmId");
                alias = resultSet.getString("packGeneriqueID");
                age = resultSet.getInt("ageMinimum");
                cinemediaIds = resultSet.getString("cinemediaIds");
                key = resultSet.getString("Note");
                flagged = resultSet.getBoolean("playlistHFR");
                path = resultSet.getString("idMedia");
                code = resultSet.getString("langue");
                label = resultSet.getString("format");
                ambiance = resultSet.getString("nomplaylistmusiqueambiance");
                mediaStart = resultSet.getInt("debutplaylistmedia");
                locked = resultSet.getBoolean("IgnorerSurAfficheurs");
                enabled = resultSet.getBoolean("packEntracte");
                hidden = resultSet.getBoolean("scheduleByShortStart");
                primary = resultSet.getInt("dureeAvantFilm");
                secondary = resultSet.getInt("dureeAvantCourtMetrage");
                tertiary = resultSet.getInt("dureeAvantBaliseDepartSeance");
                exported = resultSet.getBoolean("headofficeorigine");
                date = resultSet.getTimestamp("modificationdate");
                startTime = resultSet.getTime("starttimeslot");
                endTime = resultSet.getTime("endtimeslot");
                criteriaScreen = resultSet.getString("criteriascreen");
                hypervisorMediaId = resultSet.getInt("hypervisormediaid");
                hypervisorMediaName = resultSet.getString("hypervisormedianame");
                hypervisorMediaList = resultSet.getString("hypervisormedialist");
                hypervisorListExcluded = resultSet.getBoolean("hypervisormedialistexcluded");
                hypervisorMediaCategory = resultSet.getString("hypervisormediacategory");
                archived = resultSet.getBoolean("origineHypervisor");
                selectedDays = resultSet.getString("criteriaselectedday");
            }
            resultSet.close();
            if (playlistId != null) {
                Vector<ScheduleRow> entries = new Vector<ScheduleRow>();
                // Playlist-level triggers come back only when both the trigger and its macro
                // belong to a cinema with referentmacrostriggers = true. Each becomes a kind 3 row
                // titled on "trigger" do "macro". savePlaylist splits that title again with
                // TextUtils.extractDoValue and extractQuoted, so the format must stay exactly as
                // built here. These rows pass false as the eighth constructor argument, where the
                // per-content trigger rows below pass true.
                statement = connexion.prepareStatement("SELECT triggerid, macroid, cinemaDistantTriggerList.nom AS NomTrigger, cinemaDistantMacroList.nom AS NomMacro FROM playlisttriggerscentralise LEFT JOIN cinemaDistantTriggerList ON triggerid=cinemaDistantTriggerList.idtrigger LEFT JOIN cinemaDistantMacroList ON macroid=cinemaDistantMacroList.idmacro WHERE splid=? and cinemaDistantTriggerList.CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true) and cinemaDistantMacroList.CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true);");
                statement.setString(1, playlistId);
                ResultSet propertySet = statement.executeQuery();
                while (propertySet.next()) {
                    String triggerName = propertySet.getString("NomTrigger");
                    String macroName = propertySet.getString("NomMacro");
                    String name = "on \"" + triggerName + "\" do \"" + macroName + "\"";
                    ScheduleRow node = new ScheduleRow(null, name, (byte) 3, null, null, 0, 0, false, 0, true);
                    entries.add(node);
                }
                propertySet.close();

                // Returns one row per content entry ordered by ordre, with CPL data from
                // cplCentralise and pack name and duration from playlistCentralise joined again as
                // pack. AbsentInventaire is true when no inventory row has the entry's cplid. For
                // a pattern row cplid is NULL, so the count is 0 and the flag is true, but it is
                // only used for CPLs.
                statement = connexion.prepareStatement("SELECT playlistcontenusCentralise.cplid, (SELECT count(*) FROM inventaireCentralise " + "WHERE cplid=playlistcontenusCentralise.cplid"
                        + "" + ")" + " = 0" + " AS AbsentInventaire, cpl.titre, cpl.durationframes, cpl.editrate, cpl.type, packid, pack.nom AS nompack, pack.duree AS dureepack, pattern, patterndurationframes, " + "patterneditrate, ordre, packGeneriqueID , emplacementDebutSeance,emplacementFilm, offset," + " " + "offsettypestart, decalageRepriseSeance FROM playlistcontenusCentralise "
                        + "" + "LEFT JOIN cplCentralise as cpl ON cplid=cpl.id LEFT JOIN playlistCentralise AS pack ON packid=pack.id WHERE splid=? ORDER BY ordre;");
                statement.setString(1, playlistId);
                propertySet = statement.executeQuery();
                while (propertySet.next()) {
                    // emplacementFilm and emplacementDebutSeance rows are tested first and end the
                    // iteration with continue, so none of their other columns are read. Both get
                    // duration 0 and rate 24, and savePlaylist writes them back as kinds 6 and 8.
                    boolean isEmplacementFilm = propertySet.getBoolean("emplacementFilm");
                    if (isEmplacementFilm) {
                        ScheduleRow node = new ScheduleRow(null, Messages.getPlaylistsManagerMessage("LBL_EMPLACEMENT_FILM"), (byte) 6, null, null, 0, 24, false, 0, false);
                        node.setMarked(true);
                        entries.add(node);
                        continue;
                    }
                    boolean isEmplacementDebutSeance = propertySet.getBoolean("emplacementDebutSeance");
                    if (isEmplacementDebutSeance) {
                        ScheduleRow node = new ScheduleRow(null, Messages.getPlaylistsManagerMessage("LIGNE_TITRE_DEPART_SEANCE"), (byte) 8, null, null, 0, 24, false, 0, false);
                        node.setLocked(true);
                        entries.add(node);
                        continue;
                    }

                    String packIdGenerique = propertySet.getString("packGeneriqueID");
                    if (packIdGenerique != null) {
                        // ordre is one-based because savePlaylist numbers rows from 1, so ordre -
                        // 1 is a vector index: ordre 3 means index 2, and later rows shift up. The
                        // index is used only for the ContentCode.errorCode row; other generic rows
                        // are appended. An index beyond the current size makes Vector.add throw,
                        // which ends the whole load with null.
                        int positionGenerique = propertySet.getInt("ordre");
                        positionGenerique = positionGenerique - 1;
                        String nomMedia = "";
                        // For any other packGeneriqueID the title is the category name from
                        // GenericPackDao.findCategory, or empty when none is found. The id is kept
                        // in the label because savePlaylist writes getLabel() back as
                        // packGeneriqueID for kind 5.
                        if (!ContentCode.errorCode.equals(packIdGenerique)) {
                            ContentCode mediaCategory = GenericPackDao.findCategory(dataBase, connexion, packIdGenerique);
                            if (mediaCategory != null) {
                                nomMedia = mediaCategory.getName();
                            }
                            ScheduleRow node = new ScheduleRow(null, nomMedia, (byte) 5, null, null, 0, 24, false, 0, false);
                            node.setLabel(packIdGenerique);
                            entries.add(node);
                        } else {
                            // The ContentCode.errorCode row takes its title from the
                            // LBL_BALISE_ENTRACTE message. It keeps offset, decalageRepriseSeance
                            // and offsettypestart in limit, bound and expanded, the fields
                            // savePlaylist reads for kind 5.
                            nomMedia = Messages.getPlaylistsManagerMessage("LBL_BALISE_ENTRACTE");
                            ScheduleRow node = new ScheduleRow(null, nomMedia, (byte) 5, null, null, 0, 24, false, 0, false);
                            node.setLabel(packIdGenerique);
                            node.setHidden(true);
                            node.setLimit(propertySet.getLong("offset"));
                            node.setBound(propertySet.getLong("decalageRepriseSeance"));
                            node.setExpanded(propertySet.getBoolean("offsettypestart"));
                            entries.add(positionGenerique, node);
                        }
                        continue;
                    }

                    // A packid whose pack row is absent leaves nompack null, and the row then
                    // falls through to the CPL or pattern branch below.
                    String packId = propertySet.getString("packid");
                    String packName = propertySet.getString("nompack");
                    if (packId != null && packName != null) {
                        SerialValue packKey = new SerialValue(packId);
                        String caption = packName;
                        BinaryValue packUuid = new BinaryValue(packId);
                        long packDuration = propertySet.getLong("dureepack");
                        ScheduleRow node = new ScheduleRow(packKey, caption, (byte) 4, null, packUuid, packDuration, 24, false, 0, true);
                        node.setLimit(propertySet.getLong("offset"));
                        node.setBound(propertySet.getLong("decalageRepriseSeance"));
                        node.setExpanded(propertySet.getBoolean("offsettypestart"));

                        // The pack's entries come from a recursive load by its name on the same
                        // connection, so packs inside packs are expanded too.
                        ShowInfo2 pack = loadPlaylistByName(dataBase, connexion, packName, project);
                        // markSpecial((byte) 7) is applied when the loaded pack's enabled flag,
                        // filled from its packEntracte column, is set, or when this row's offset
                        // is positive. The placement test below reads getKind() == 7 afterwards.
                        if (pack.isEnabled() || node.getLimit() > 0) {
                            node.markSpecial((byte) 7);
                            node.setHidden(true);
                        }
                        // A kind 7 pack and its entries are inserted from index ordre - 1 onward,
                        // the header first and each child at the next index; other packs and their
                        // entries are appended. For ordre 2 and a pack of three entries, the
                        // header lands at index 1 and the entries at 2, 3 and 4.
                        int positionPack = propertySet.getInt("ordre");
                        positionPack = positionPack - 1;
                        boolean isEntracte = (node.getKind() == 7 ? true : false);
                        if (!isEntracte) {
                            entries.add(node);
                        } else {
                            entries.add(positionPack, node);
                        }
                        positionPack = positionPack + 1;

                        Iterator<ScheduleRow> childs = null;
                        Vector<ScheduleRow> childsPack = pack.getEntries();
                        for (childs = childsPack.iterator(); childs.hasNext();) {
                            ScheduleRow child = childs.next();
                            // Every pack child is set hidden, and set forced only under a kind 7
                            // pack.
                            child.setHidden(true);
                            child.setForced(isEntracte);
                            if (!isEntracte) {
                                entries.add(child);
                            } else {
                                entries.add(positionPack, child);
                            }
                            positionPack = positionPack + 1;
                        }
                        continue;
                    }
                    // Remaining rows are CPLs when cplid is set and patterns otherwise. The name
                    // is the CPL title or the pattern text, or [???] when that is null.
                    String cplKey = propertySet.getString("cplid");
                    SerialValue entryKey = new SerialValue(cplKey);
                    String name = (cplKey == null ? propertySet.getString("pattern") : propertySet.getString("titre"));
                    if (name == null) {
                        name = "[" + "???" + "]";
                    }
                    // 0 for a pattern entry, 2 for a CPL entry
                    byte kindShow = (byte) (cplKey == null ? 0 : 2);
                    EncodedText encodedKey = (cplKey == null ? null : new EncodedText(cplKey));
                    long duration2 = (cplKey == null ? propertySet.getLong("patterndurationframes") : propertySet.getLong("durationframes"));
                    int editRate = (cplKey == null ? propertySet.getInt("patterneditrate") : propertySet.getInt("editrate"));
                    // getInt returns 0 for a NULL rate, and 24 is used then so the division below
                    // cannot fail. The duration is whole frames divided by the rate, truncated:
                    // 1000 frames at 24 give 41. savePlaylist writes a pattern back as duration
                    // times 24 frames at rate 24, so that entry would come back as 984 frames.
                    if (editRate == 0) {
                        editRate = 24;
                    }
                    long time = (duration2 / editRate);

                    boolean isCpl = kindShow == 2;
                    boolean isAbsentInventaire = propertySet.getBoolean("AbsentInventaire");
                    ScheduleRow node = new ScheduleRow(entryKey, name, kindShow, encodedKey, null, time, editRate, false, 0, true);
                    // subKind takes the CPL's type, and selected marks a CPL that has no inventory
                    // row.
                    if (isCpl) {
                        node.setSubKind(propertySet.getByte("type"));
                        node.setSelected(isAbsentInventaire);
                    }
                    entries.add(node);

                    // This content row's ordre is matched against contenuordre, which savePlaylist
                    // fills with the position of the last CPL or pattern row before each macro or
                    // trigger. The second parameter is the cplid for a CPL and the name for a
                    // pattern, which is [???] when the pattern column was NULL.
                    int position = propertySet.getInt("ordre");
                    String filtre = (isCpl ? " AND cplid=? AND pattern IS NULL " : " AND cplid IS NULL AND pattern=? ");
                    // Macros come back in their own ordre order, limited to macros of referent
                    // cinemas. Each becomes a kind 1 row with offset as its delay, offsettypestart
                    // as its flag and parametre as its subtitle.
                    statement = connexion.prepareStatement("SELECT macroid, offset, offsettypestart, nom, parametre FROM playlistcontenusmacroscentralise LEFT JOIN cinemaDistantMacroList ON macroid=cinemaDistantMacroList.idmacro WHERE splid=? " + filtre + " and CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true) AND contenuordre=? ORDER BY ordre;");
                    statement.setString(1, playlistId);
                    statement.setString(2, (kindShow == 2 ? cplKey : name));
                    statement.setInt(3, position);
                    ResultSet positionSet = statement.executeQuery();
                    while (positionSet.next()) {
                        java.lang.String macroName = positionSet.getString("nom");
                        java.lang.String macroParameter = positionSet.getString("parametre");
                        long macroDelay = positionSet.getLong("offset");
                        boolean macroFlag = positionSet.getBoolean("offsettypestart");
                        ScheduleRow macroRow = new ScheduleRow(null, macroName, (byte) 1, null, null, 0, 0, true, macroDelay, macroFlag);
                        macroRow.setSubtitle(macroParameter);
                        entries.add(macroRow);
                    }
                    positionSet.close();
                    statement.close();

                    filtre = (isCpl ? " AND cplid=? AND pattern IS NULL " : " AND cplid IS NULL AND pattern=? ");
                    statement = connexion.prepareStatement("SELECT triggerid, macroid, cinemaDistantTriggerList.nom AS NomTrigger, cinemaDistantMacroList.nom AS NomMacro FROM playlistcontenustriggerscentralise LEFT JOIN cinemaDistantTriggerList ON triggerid=cinemaDistantTriggerList.idtrigger LEFT JOIN cinemaDistantMacroList ON macroid=cinemaDistantMacroList.idmacro " + " WHERE splid=? " + filtre
                            + " and cinemaDistantMacroList.CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true) and cinemaDistantTriggerList.CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true) AND contenuordre=?;");
                    statement.setString(1, playlistId);
                    statement.setString(2, (kindShow == 2 ? cplKey : name));
                    statement.setInt(3, position);
                    ResultSet contenuTriggerSet = statement.executeQuery();
                    // Per-content triggers are appended after all of that content's macros, so on
                    // reload a content's macros always come before its triggers, whatever order
                    // they were saved in.
                    while (contenuTriggerSet.next()) {
                        String triggerName = contenuTriggerSet.getString("NomTrigger");
                        String macroName = contenuTriggerSet.getString("NomMacro");
                        String name2 = "on \"" + triggerName + "\" do \"" + macroName + "\"";
                        node = new ScheduleRow(null, name2, (byte) 3, null, null, 0, 0, true, 0, true);
                        entries.add(node);
                    }
                    contenuTriggerSet.close();
                    statement.close();
                }
                propertySet.close();
                // The header columns are copied through ShowInfo2's generic setters:
                // playlistModele to ready, playlist3d to approved, playlistFormat to hint,
                // playlistAudio to comment, Note to key, playlistHFR to flagged, idMedia to path,
                // langue to code, format to alias, nomplaylistmusiqueambiance to language and
                // debutplaylistmedia to index. IgnorerSurAfficheurs goes to locked, packEntracte
                // to enabled, scheduleByShortStart to hidden, the three dureeAvant columns to the
                // levels, headofficeorigine to exported and origineHypervisor to archived.
                playlist = new ShowInfo2(entries, playlistId, audio, duration);
                // packGeneriqueID decides the shape. When it is set, the criteria columns
                // including ageMinimum go into a TicketData context; otherwise ageMinimum becomes
                // the count. savePlaylist mirrors this by testing getContext() for null.
                if (alias != null) {
                    playlist.setContext(new TicketData(alias, count, threeD, filmId, start, end, age, cinemediaIds, startTime, endTime, criteriaScreen, hypervisorMediaId, hypervisorMediaName, hypervisorMediaList, hypervisorListExcluded, hypervisorMediaCategory, selectedDays));
                } else {
                    playlist.setCount(age);
                }
                playlist.setReady(ready);
                playlist.setApproved(approved);
                playlist.setHint(hint);
                playlist.setComment(comment);
                playlist.setKey(key);
                playlist.setFlagged(flagged);
                playlist.setPath(path);
                playlist.setCode(code);
                playlist.setAlias(label);
                playlist.setLanguage(ambiance);
                playlist.setIndex(mediaStart);
                playlist.setLocked(locked);
                playlist.setEnabled(enabled);
                playlist.setHidden(hidden);
                // The note holds the name the playlist was looked up by.
                playlist.setNote(query);
                playlist.setPrimaryLevel(primary);
                playlist.setSecondaryLevel(secondary);
                playlist.setTertiaryLevel(tertiary);
                playlist.setExported(exported);
                playlist.setDate(date);
                playlist.setArchived(archived);
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(connexion);
            }
        }
        return playlist;
    }

    /**
     * Replaces the playlist called name inside one transaction. The old version is read and then
     * removed with its child rows; next come a header row with id key and one child row per
     * visible entry. An exception that reaches this method's handler rolls all of it back. kind 1
     * marks the row as a pack, option decides whether macro parameters are stored, and cinameCode
     * lets macro and trigger names local to that cinema be mapped to their referent ids. If
     * deletePlaylistByName reports failure, the method returns before inserting anything and the
     * connection is closed without a commit.
     */
    public static void savePlaylist(final Database dataBase, final String key, final String name, final ShowInfo2 playlist, final String xml, final byte kind, final boolean option, final TabletWebServiceClient cinameCode) {
        Connection connexion = null;

        try {
            connexion = dataBase.getConnection();
            connexion.setAutoCommit(false);
            // The old row is read before it is deleted so that idMedia, format, langue and Note
            // survive the rewrite. When a playlist of this name existed, columns 19 to 21 and 41
            // come from it and the passed playlist's values are ignored.
            ShowInfo2 ancienne = loadPlaylistByName(dataBase, connexion, name, null);

            // The delete is by name, so the new row's key may differ from the old id; the old id's
            // child rows are removed with it because they are deleted by splid.
            if (!deletePlaylistByName(dataBase, connexion, name)) {
                return;
            }

            PreparedStatement statement = connexion.prepareStatement(
                    "INSERT INTO playlistCentralise (id, Nom, Duree, ModeAffichage, " + "xml, pack, packGeneriqueId, salle, film3D, FilmId, semaineDebut, semaineFin, playlistModele, playlistFormat, playlist3D, ageMinimum, playlistHFR, IgnorerSurAfficheurs" +
                            ", idMedia, format, langue,nomplaylistmusiqueambiance, debutplaylistmedia, packEntracte, scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage" +
                            ", dureeAvantBaliseDepartSeance, playlistAudio, headofficeorigine, modificationdate, starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, Note, cinemediaIds, criteriaselectedday) "
                            + "VALUES (?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            statement.setString(1, key);
            statement.setString(2, name);
            statement.setLong(3, playlist.getDuration());
            statement.setString(4, playlist.getFormat());
            statement.setString(5, xml);
            // pack is true only for kind 1; any other kind stores a non-pack playlist.
            statement.setBoolean(6, kind == 1);
            // Without a context, the criteria columns are empty and model, format, 3D and
            // ageMinimum come from the playlist. With one, the criteria come from the TicketData
            // getters and ageMinimum from getDuration(), while model, format and 3D are forced to
            // false, null and false.
            if (playlist.getContext() == null) {
                statement.setString(7, null);
                statement.setInt(8, 0);
                statement.setBoolean(9, false);
                statement.setString(10, null);
                statement.setTimestamp(11, null);
                statement.setTimestamp(12, null);
                statement.setBoolean(13, playlist.isReady());
                statement.setString(14, playlist.getHint());
                statement.setBoolean(15, playlist.isThreeD());
                statement.setInt(16, playlist.getCount());
            } else {
                statement.setString(7, playlist.getContext().getCode());
                statement.setInt(8, playlist.getContext().getNumber());
                statement.setBoolean(9, playlist.getContext().isEnabled());
                statement.setString(10, playlist.getContext().getLabel());
                Date date = playlist.getContext().getStartDate();
                if (date != null) {
                    statement.setTimestamp(11, new Timestamp(date.getTime()));
                } else {
                    statement.setTimestamp(11, null);
                }
                date = playlist.getContext().getEndDate();
                if (date != null) {
                    statement.setTimestamp(12, new Timestamp(date.getTime()));
                } else {
                    statement.setTimestamp(12, null);
                }
                statement.setBoolean(13, false);
                statement.setString(14, null);
                statement.setBoolean(15, false);
                statement.setInt(16, playlist.getContext().getDuration());
            }
            statement.setBoolean(17, playlist.isFlagged());
            statement.setBoolean(18, playlist.isLocked());
            if (ancienne != null) {
                statement.setString(19, ancienne.getPath());
                statement.setString(20, ancienne.getAlias());
                statement.setString(21, ancienne.getCode());
                statement.setString(41, ancienne.getKey());
            } else {
                statement.setString(19, playlist.getPath());
                statement.setString(20, playlist.getAlias());
                statement.setString(21, playlist.getCode());
                statement.setString(41, null);
            }

            statement.setString(22, playlist.getLanguage());
            statement.setInt(23, playlist.getIndex());
            statement.setBoolean(24, playlist.isEnabled());
            statement.setBoolean(25, playlist.isHidden());
            statement.setInt(26, playlist.getPrimaryLevel());
            statement.setInt(27, playlist.getSecondaryLevel());
            statement.setInt(28, playlist.getTertiaryLevel());
            statement.setString(29, playlist.getComment());
            statement.setBoolean(30, playlist.isExported());
            if (playlist.getDate() != null) {
                statement.setTimestamp(31, new Timestamp(playlist.getDate().getTime()));
            } else {
                statement.setTimestamp(31, null);
            }
            // The second group of criteria columns follows the same rule. Without a context they
            // are all null, except hypervisormediaid, which is -1, and the excluded flag, which is
            // false. With one they come from the TicketData getters, with cinemediaIds from
            // getSubtitle() and criteriaselectedday from getReference().
            if (playlist.getContext() == null) {
                statement.setTime(32, null);
                statement.setTime(33, null);
                statement.setString(34, null);
                statement.setInt(35, -1);
                statement.setString(36, null);
                statement.setString(37, null);
                statement.setBoolean(38, false);
                statement.setString(39, null);
                statement.setString(42, null);
                statement.setString(43, null);
            } else {
                statement.setTime(32, playlist.getContext().getStartTime());
                statement.setTime(33, playlist.getContext().getEndTime());
                statement.setString(34, playlist.getContext().getLanguage());
                statement.setInt(35, playlist.getContext().getChannel());
                statement.setString(36, playlist.getContext().getFormat());
                statement.setString(37, playlist.getContext().getVersion());
                statement.setBoolean(38, playlist.getContext().isActive());
                statement.setString(39, playlist.getContext().getComment());
                statement.setString(42, playlist.getContext().getSubtitle());
                statement.setString(43, playlist.getContext().getReference());
            }
            statement.setBoolean(40, playlist.isArchived());
            statement.executeUpdate();
            statement.close();

            // position is the one-based ordre of the row being written. cplKey, pattern and
            // positionCpl describe the last CPL or pattern row, so macro and trigger rows that
            // follow it attach to it through contenuordre. Before any such row, positionCpl is -1
            // and both keys are null. Entries that are not visible are skipped without using up a
            // number.
            int position = 0;
            String cplKey = null;
            String pattern = null;
            int positionCpl = -1;
            for (ScheduleRow node : playlist.getEntries()) {
                if (!node.isVisible()) {
                    continue;
                }

                // Every visible entry takes a number, including trigger rows stored without one. A
                // CPL, a trigger and then a CPL get 1, 2 and 3, so content ordre values can have
                // gaps.
                position++;

                byte entryKind = node.getKind();
                if (entryKind == 0) {
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, pattern, patternDurationFrames, patternEditRate, ordre) VALUES (?, ?, ?, ?, ?, ?);");
                    String title = node.getTitle();
                    statement.setString(1, key);
                    statement.setString(2, null);
                    statement.setString(3, title);
                    // Patterns are stored as frames at a fixed rate of 24, so a duration of 41
                    // becomes 984 frames.
                    statement.setLong(4, node.getDuration() * 24L);
                    statement.setInt(5, 24);
                    statement.setInt(6, position);
                    statement.executeUpdate();
                    statement.close();
                    pattern = title;
                    cplKey = null;
                    // Macro and trigger rows written after this point attach to this pattern.
                    positionCpl = position;
                } else if (entryKind == 1) {
                    String macroName = node.getTitle();
                    MacroBinding macro = findMacroByName(dataBase, connexion, macroName, cinameCode);
                    if (macro != null) {
                        statement = connexion.prepareStatement("INSERT INTO playlistcontenusmacrosCentralise (splid, cplid, pattern, contenuordre, macroid, offset, offsettypestart, ordre, parametre) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
                        statement.setString(1, key);
                        statement.setString(2, cplKey);
                        statement.setString(3, pattern);
                        // contenuordre is the position of the last CPL or pattern, and ordre is
                        // this macro's own position, which loadPlaylistContents uses to sort the
                        // macros of one content.
                        statement.setInt(4, positionCpl);
                        String macroKey = macro.getOwner().toString();
                        statement.setString(5, macroKey);
                        statement.setLong(6, node.getStamp());
                        statement.setBoolean(7, node.isFlagged());
                        statement.setInt(8, position);
                        // The parameter is stored only when option is true; otherwise the column
                        // is null.
                        if (option) {
                            statement.setString(9, node.getSubtitle());
                        } else {
                            statement.setString(9, null);
                        }
                        statement.executeUpdate();
                        statement.close();
                    } else {
                        // An unresolved macro writes nothing and gives its number back, so the
                        // next entry reuses it.
                        position--;
                    }
                } else if (entryKind == 3) {
                    String macro2Name = node.getTitle();
                    // The title must have the on "trigger" do "macro" form that
                    // loadPlaylistContents builds. Both names must resolve, or the row is dropped
                    // and its number given back.
                    String triggerMacroName = TextUtils.extractDoValue(macro2Name);
                    String triggerName = TextUtils.extractQuoted(macro2Name);
                    MacroBinding macro = findMacroByName(dataBase, connexion, triggerMacroName, cinameCode);
                    Assignment trigger = findTriggerByName(dataBase, connexion, triggerName, cinameCode);
                    if (macro != null && trigger != null) {
                        // isHidden() picks the table. A hidden row is stored against the last CPL
                        // or pattern; any other row goes to the playlist-level trigger table
                        // without a position.
                        if (node.isHidden()) {
                            statement = connexion.prepareStatement("INSERT INTO playlistcontenustriggersCentralise (splid, cplid, pattern, contenuordre, triggerid, macroid) VALUES (?, ?, ?, ?, ?, ?);");
                            statement.setString(1, key);
                            statement.setString(2, cplKey);
                            statement.setString(3, pattern);
                            statement.setInt(4, positionCpl);
                            String macroKey = trigger.getKey().toString();
                            statement.setString(5, macroKey);
                            macroKey = macro.getOwner().toString();
                            statement.setString(6, macroKey);
                            statement.executeUpdate();
                            statement.close();
                        } else {
                            statement = connexion.prepareStatement("INSERT INTO playlisttriggersCentralise (splid, triggerid, macroid) VALUES (?, ?, ?);");
                            statement.setString(1, key);
                            String macroKey = trigger.getKey().toString();
                            statement.setString(2, macroKey);
                            macroKey = macro.getOwner().toString();
                            statement.setString(3, macroKey);
                            statement.executeUpdate();
                            statement.close();
                        }
                    } else {
                        position--;
                    }
                } else if (entryKind == 4) {
                    // A plain pack reference stores only the pack id and its position, without the
                    // offsets that kind 7 keeps. A pack does not change cplKey or pattern, so
                    // macros after it still attach to the content before it.
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, packid, pattern, ordre) VALUES (?, ?, ?, ?, ?);");
                    String packKey = node.getKey().toString();
                    statement.setString(1, key);
                    statement.setString(2, null);
                    statement.setString(3, packKey);
                    statement.setString(4, null);
                    statement.setInt(5, position);
                    statement.executeUpdate();
                    statement.close();
                } else if (entryKind == 5) {
                    // kind 5 stores packGeneriqueID from the label, and offset, offsettypestart
                    // and decalageRepriseSeance from limit, expanded and bound, the fields
                    // loadPlaylistContents fills.
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, packid, pattern, ordre, packGeneriqueID, offset, offsettypestart, decalageRepriseSeance) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
                    statement.setString(1, key);
                    statement.setString(2, null);
                    statement.setString(3, null);
                    statement.setString(4, null);
                    statement.setInt(5, position);
                    statement.setString(6, node.getLabel());
                    statement.setLong(7, node.getLimit());
                    statement.setBoolean(8, node.isExpanded());
                    statement.setLong(9, node.getBound());
                    statement.executeUpdate();
                    statement.close();
                } else if (entryKind == 6 || entryKind == 8) {
                    // One statement serves both markers; the kind decides which of emplacementFilm
                    // and emplacementDebutSeance is true.
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, packid, pattern, ordre, packGeneriqueID, emplacementFilm, emplacementDebutSeance) VALUES (?, ?,?,?, ?, ?, ?, ?);");
                    statement.setString(1, key);
                    statement.setString(2, null);
                    statement.setString(3, null);
                    statement.setString(4, null);
                    statement.setInt(5, position);
                    statement.setString(6, null);
                    statement.setBoolean(7, entryKind == 6);
                    statement.setBoolean(8, entryKind == 8);
                    statement.executeUpdate();
                    statement.close();
                } else if (entryKind == 7) {
                    // A kind 7 pack stores the same offset columns as a kind 5 row, alongside its
                    // pack id.
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, packid, pattern, ordre, offset, offsettypestart, decalageRepriseSeance) VALUES (?, ?, ?, ?, ?, ?, ?, ?);");
                    String packKey = node.getKey().toString();
                    statement.setString(1, key);
                    statement.setString(2, null);
                    statement.setString(3, packKey);
                    statement.setString(4, null);
                    statement.setInt(5, position);
                    statement.setLong(6, node.getLimit());
                    statement.setBoolean(7, node.isExpanded());
                    statement.setLong(8, node.getBound());
                    statement.executeUpdate();
                    statement.close();
                } else {
                    // Any other kind, including 2, is written as a CPL row from the payload text;
                    // a row without a payload throws and the whole save is rolled back. Macros and
                    // triggers that follow attach to this CPL.
                    statement = connexion.prepareStatement("INSERT INTO playlistcontenusCentralise (splid, cplid, pattern, ordre) VALUES (?, ?, ?, ?);");
                    EncodedText encodedKey = node.getPayload();
                    String cplKeyToInsert = encodedKey.getText();
                    statement.setString(1, key);
                    statement.setString(2, cplKeyToInsert);
                    statement.setString(3, null);
                    statement.setInt(4, position);
                    statement.executeUpdate();
                    statement.close();
                    cplKey = cplKeyToInsert;
                    pattern = null;
                    positionCpl = position;
                }
            }
            // One commit covers the delete, the header and every child row.
            connexion.commit();
        } catch (Exception exception) {
            // The rollback also undoes the deletion of the old version, because that deletion ran
            // on this connection.
            Database.rollbackConnection(connexion);
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
    }

    /**
     * Maps a macro name to the referent macro. It first looks for a macro of that name in a cinema
     * with referentmacrostriggers = true. Failing that, and only when cinameCode is given, it
     * looks the name up in that cinema and maps its id through cinemaDistantMacroCorrespondance to
     * the referent id and name. Returns null for a null name, when no step finds a match, or on
     * error. When several macros share the name, the first row returned is used.
     */
    private static MacroBinding findMacroByName(final Database dataBase, final Connection connection, final String name, final TabletWebServiceClient cinameCode) {
        if (name == null) {
            return null;
        }
        MacroBinding macro = null;

        Connection connexion = null;
        try {
            PreparedStatement statement;
            ResultSet resultSet;
            connexion = connection;
            if (connection == null) {
                connexion = dataBase.getConnection();
            }
            statement = connexion.prepareStatement("SELECT idMacro, Nom FROM cinemaDistantMacroList WHERE Nom=? and CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true);");
            statement.setString(1, name);
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                macro = new MacroBinding(new ContentKey(resultSet.getString("idMacro")), new MacroEntry(resultSet.getString("Nom"), 0));
            }
            if (macro == null && cinameCode != null) {
                String idMacroReferent = null;
                PreparedStatement localStatement = connexion.prepareStatement("SELECT idMacro FROM cinemaDistantMacroList WHERE Nom=? and CodeCinema =?;");
                localStatement.setString(1, name);
                localStatement.setString(2, cinameCode.getCode());
                resultSet = localStatement.executeQuery();
                if (resultSet.next()) {
                    idMacroReferent = resultSet.getString("idMacro");
                }
                localStatement.close();
                statement.close();
                // No local macro has that name; the finally block still closes an owned connection
                // before null is returned.
                if (idMacroReferent == null) {
                    return null;
                }

                statement = connexion.prepareStatement("SELECT idmacroreferent, macroListRef.nom as nomReferent FROM cinemaDistantMacroCorrespondance left join cinemaDistantMacroList macroListRef on idmacroreferent = macroListRef.idmacro where CodeCinema = ? and cinemaDistantMacroCorrespondance.idMacro = ?");
                statement.setString(1, cinameCode.getCode());
                statement.setString(2, idMacroReferent);
                resultSet = statement.executeQuery();
                // A local macro with no correspondence row leaves macro null.
                if (resultSet.next()) {
                    macro = new MacroBinding(new ContentKey(resultSet.getString("idmacroreferent")), new MacroEntry(resultSet.getString("nomReferent"), 0));
                }
            }
            statement.close();
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(connexion);
            }
        }
        return macro;
    }

    /**
     * Does the same lookup as findMacroByName for triggers, through
     * cinemaDistantTriggerCorrespondance. There is no early null test: a null name is bound as SQL
     * NULL, Nom = NULL matches no row, and the result is null.
     */
    private static Assignment findTriggerByName(final Database dataBase, final Connection connection, final String name, final TabletWebServiceClient cinameCode) {
        Assignment trigger = null;

        Connection connexion = null;
        try {
            PreparedStatement statement;
            ResultSet resultSet;
            connexion = connection;
            if (connection == null) {
                connexion = dataBase.getConnection();
            }
            statement = connexion.prepareStatement("SELECT idTrigger, Nom FROM cinemaDistantTriggerList WHERE Nom=? and CodeCinema in (SELECT codecinema FROM cinema where referentmacrostriggers = true);");
            statement.setString(1, name);
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                trigger = new Assignment(new StatusKey(resultSet.getString("idTrigger")), new Caption(resultSet.getString("Nom")));
            }
            if (trigger == null && cinameCode != null) {
                String idTriggerReferent = null;
                PreparedStatement localStatement = connexion.prepareStatement("SELECT idTrigger FROM cinemaDistantTriggerList WHERE Nom=? and CodeCinema =?;");
                localStatement.setString(1, name);
                localStatement.setString(2, cinameCode.getCode());
                resultSet = localStatement.executeQuery();
                if (resultSet.next()) {
                    idTriggerReferent = resultSet.getString("idTrigger");
                }
                localStatement.close();
                statement.close();
                if (idTriggerReferent == null) {
                    return null;
                }
                statement = connexion.prepareStatement("SELECT idTriggerreferent, triggerListRef.nom as nomReferen FROM cinemaDistantTriggerCorrespondance left join cinemaDistantTriggerList triggerListRef on idTriggerreferent = triggerListRef.idTrigger where CodeCinema = ? and cinemaDistantTriggerCorrespondance.idTrigger = ?");
                statement.setString(1, cinameCode.getCode());
                statement.setString(2, idTriggerReferent);
                resultSet = statement.executeQuery();

                if (resultSet.next()) {
                    trigger = new Assignment(new StatusKey(resultSet.getString("idTriggerreferent")), new Caption(resultSet.getString("nomReferen")));
                }
            }
            statement.close();
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(connexion);
            }
        }
        return trigger;
    }

    /**
     * Returns the ids of the playlists whose content rows reference this pack through packid, each
     * once. The id is compared as BinaryValue.toString(), as in the other id-based lookups below.
     */
    public static ArrayList<String> loadPlaylistIdsInPack(final Database dataBase, final BinaryValue playlist) {
        ArrayList<String> playlistIdsInPack = new ArrayList<String>();
        Connection connexion = null;

        try {
            PreparedStatement statement;
            ResultSet resultSet;
            connexion = dataBase.getConnection();
            statement = connexion.prepareStatement("SELECT DISTINCT splid FROM playlistcontenuscentralise WHERE packid=?;");
            statement.setString(1, playlist.toString());
            resultSet = statement.executeQuery();

            while (resultSet.next()) {
                playlistIdsInPack.add(resultSet.getString("splid"));
            }
            statement.close();
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }

        return playlistIdsInPack;
    }

    /**
     * Returns the names of the playlists that contain the pack, sorted by upper-cased name. The
     * LEFT JOIN gives a null name for a content row whose playlist row no longer exists. DISTINCT
     * on splid and nom keeps one entry per playlist even when the pack appears in it several
     * times.
     */
    public static ArrayList<String> loadPlaylistNamesInPack(final Database dataBase, final BinaryValue pack) {
        ArrayList<String> playlistNamesInPack = new ArrayList<String>();
        Connection connexion = null;

        try {
            PreparedStatement statement;
            ResultSet resultSet;
            connexion = dataBase.getConnection();
            statement = connexion.prepareStatement("SELECT DISTINCT splid, nom FROM playlistcontenuscentralise LEFT JOIN " + "playlistcentralise ON splid = playlistcentralise.id WHERE packid=? ORDER BY UCASE(nom);");
            statement.setString(1, pack.toString());
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                playlistNamesInPack.add(resultSet.getString("nom"));
            }
            statement.close();
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
        return playlistNamesInPack;
    }

    /**
     * Resolves each cinema code in the playlist's inventory to a TabletWebServiceClient, in code
     * order. With a project, the code is looked up there. Without one, the full distant-cinema
     * list is loaded again for every inventory row and scanned, and the last match wins. Codes
     * that resolve to nothing are left out. A caller's connection is used and left open.
     */
    public static ArrayList<TabletWebServiceClient> loadCinemasForPlaylist(final Database dataBase, final Connection connection, final BinaryValue playlist, final CentralCinemaModel project) {
        ArrayList<TabletWebServiceClient> playlistsInCinema = new ArrayList<TabletWebServiceClient>();
        Connection connexion = null;
        try {
            PreparedStatement statement;
            ResultSet resultSet;
            connexion = connection;
            if (connection == null) {
                connexion = dataBase.getConnection();
            }
            statement = connexion.prepareStatement("SELECT inventaireplaylistscentralise.codecinema AS cinemaid FROM inventaireplaylistscentralise "
                    + "LEFT JOIN cinema ON inventaireplaylistscentralise.codecinema = cinema.codecinema WHERE splid=? AND inventaireplaylistscentralise.codecinema IS NOT NULL ORDER BY inventaireplaylistscentralise.codecinema;");
            statement.setString(1, playlist.toString());
            resultSet = statement.executeQuery();

            while (resultSet.next()) {
                String cinamaCode = resultSet.getString("cinemaid");
                TabletWebServiceClient cinema = null;
                if (project != null) {
                    cinema = project.findPlaylistByCode(cinamaCode);
                } else {
                    ArrayList<TabletWebServiceClient> cinemas = HypervisorDao.loadDistantCinemas(dataBase);
                    Iterator<TabletWebServiceClient> it = cinemas.iterator();
                    while (it.hasNext()) {
                        TabletWebServiceClient c = it.next();
                        if (c.getCode().equals(cinamaCode)) {
                            cinema = c;
                        }
                    }
                }
                if (cinema != null) {
                    playlistsInCinema.add(cinema);
                }
            }
            statement.close();
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(connexion);
            }
        }
        return playlistsInCinema;
    }

    /**
     * Returns null when no playlist has that id, or on error.
     */
    public static String loadPlaylistName(final Database dataBase, final BinaryValue playlist) {
        String name = null;
        Connection connexion = null;

        try {
            connexion = dataBase.getConnection();
            PreparedStatement statement = connexion.prepareStatement("SELECT nom FROM playlistCentralise WHERE id=?;");
            statement.setString(1, playlist.toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                name = resultSet.getString("nom");
            }
            resultSet.close();
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }

        return name;
    }

    /**
     * Returns 0 for a missing row, for a NULL duree (getLong reads NULL as 0) and on error, so
     * callers cannot tell these cases apart from a stored 0.
     */
    public static long loadPlaylistDuration(final Database dataBase, final BinaryValue playlist) {
        Long dureeLong = null;
        Connection connexion = null;
        try {
            PreparedStatement statement;
            ResultSet resultSet;

            connexion = dataBase.getConnection();
            statement = connexion.prepareStatement("SELECT duree FROM playlistCentralise WHERE id=?;");
            statement.setString(1, playlist.toString());
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                dureeLong = resultSet.getLong("duree");
            }
            resultSet.close();
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
        return dureeLong != null ? dureeLong : 0L;
    }

    /**
     * Lists model playlists only, ordered by upper-cased name, with the same packGeneriqueId rule
     * as loadPlaylistsFiltered. Note, packEntracte and origineHypervisor are not selected, so
     * kind, primary and hidden are not copied onto these items.
     */
    public static Vector<ChannelItem> loadPlaylistModels(final Database dataBase) {
        Vector<ChannelItem> items = new Vector<ChannelItem>();

        Connection connexion = null;
        try {
            connexion = dataBase.getConnection();
            Statement statement = connexion.createStatement();
            ResultSet resultSet = statement.executeQuery("SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, playlistFormat, "
                    + "playlist3D, ageMinimum, IgnorerSurAfficheurs, cinemediaIds, playlistAudio, starttimeslot, endtimeslot" +
                    ", criteriascreen  " +
                    ", hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday" +
                    " FROM playlistCentralise WHERE playlistModele=true ORDER BY UCASE(nom);");
            while (resultSet.next()) {
                String key = resultSet.getString("id");
                String caption = resultSet.getString("nom");
                String filterId = resultSet.getString("packGeneriqueId");
                ChannelItem item = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(key)), caption);
                if (filterId != null) {
                    item.setPanel(new TicketData(resultSet.getString("packGeneriqueId"), resultSet.getInt("Salle"), resultSet.getBoolean("film3D"), resultSet.getString("FilmId"),
                            resultSet.getTimestamp("semaineDebut"), resultSet.getTimestamp("semaineFin"), resultSet.getInt("ageMinimum"), resultSet.getString("cinemediaIds"), resultSet.getTime("starttimeslot"), resultSet.getTime("endtimeslot"),
                            resultSet.getString("criteriascreen"), resultSet.getInt("hypervisormediaid"), resultSet.getString("hypervisormedianame"), resultSet.getString("hypervisormedialist"), resultSet.getBoolean("hypervisormedialistexcluded"),
                            resultSet.getString("hypervisormediacategory"), resultSet.getString("criteriaselectedday")));
                }
                item.setEnabled(resultSet.getBoolean("playlistModele"));
                item.setLabel(resultSet.getString("playlistFormat"));
                item.setAlias(resultSet.getString("playlistAudio"));
                item.setVisible(resultSet.getBoolean("playlist3D"));

                if (filterId == null) {
                    item.setIndex(resultSet.getInt("ageMinimum"));
                }
                boolean ignorerSurAfficheurs = resultSet.getBoolean("IgnorerSurAfficheurs");
                items.add(item);
            }
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
        return items;
    }

    /**
     * Loads a playlist's header by id without its entries, which stay null. The setter mapping
     * matches loadPlaylistContents, and CaisseId is also copied into the signature. A ShowInfo2 is
     * returned even when no row has the id: then only the id is filled, and the three levels keep
     * -2, whereas a stored NULL level reads as 0. A null id returns null before any connection is
     * opened.
     */
    public static ShowInfo2 loadPlaylist(final Database dataBase, final BinaryValue playlist) {
        ShowInfo2 info = null;
        Connection connexion = null;
        if (playlist == null) {
            return null;
        }
        try {
            PreparedStatement statement;
            ResultSet resultSet;

            String nom = null;
            String mode = null;
            boolean ready = false;
            boolean approved = false;
            boolean threeD = false;
            boolean locked = false;
            boolean hidden = false;
            boolean enabled = false;
            boolean hypervisorListExclude = false;
            int size = 0;
            int padding = 0;
            int hypervisorMediaId = 0;
            String cinemediaIds = null;
            String hypervisorTypeName = null;
            String format = null;
            String packGeneriqueId = null;
            String filmId = null;
            String note = null;
            String idMedia = null;
            String language = null;
            String mediaFormat = null;
            String audio = null;
            String hypervisorMediaName = null;
            String hypervisorListInclude = null;
            String selectedDays = null;
            boolean flagged = false;
            boolean exported = false;
            boolean archived = false;
            Timestamp start = null;
            Timestamp end = null;
            Timestamp date = null;
            long duration = 0;
            String signature = null;
            String screens = null;
            Time startTime = null;
            Time endTime = null;
            int primary = -2;
            int secondary = -2;
            int tertiary = -2;

            connexion = dataBase.getConnection();

            statement = connexion.prepareStatement("SELECT nom, duree, modeaffichage, salle, film3D, packGeneriqueID, filmId, semaineDebut, semaineFin, "
                    + "playlistModele, playlist3d, playlistFormat, ageMinimum, Note, playlistHFR, idMedia, langue, format, IgnorerSurAfficheurs"
                    + ", packEntracte, scheduleByShortStart, dureeAvantFilm, dureeAvantCourtMetrage, dureeAvantBaliseDepartSeance, CaisseId, cinemediaIds, playlistAudio, headofficeorigine, modificationdate" +
                    ", starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, origineHypervisor, criteriaselectedday" +
                    " FROM playlistCentralise WHERE id=?;");
            statement.setString(1, playlist.toString());
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                nom = resultSet.getString("nom");
                duration = resultSet.getLong("duree");
                mode = resultSet.getString("modeaffichage");
                ready = resultSet.getBoolean("playlistModele");
                approved = resultSet.getBoolean("playlist3d");
                format = resultSet.getString("playlistFormat");
                audio = resultSet.getString("playlistAudio");
                start = resultSet.getTimestamp("semaineDebut");
                end = resultSet.getTimestamp("semaineFin");
                size = resultSet.getInt("salle");
                threeD = resultSet.getBoolean("film3D");
                filmId = resultSet.getString("filmId");
                packGeneriqueId = resultSet.getString("packGeneriqueID");
                padding = resultSet.getInt("ageMinimum");
                cinemediaIds = resultSet.getString("cinemediaIds");
                note = resultSet.getString("Note");
                flagged = resultSet.getBoolean("playlistHFR");
                idMedia = resultSet.getString("idMedia");
                language = resultSet.getString("langue");
                mediaFormat = resultSet.getString("format");
                locked = resultSet.getBoolean("IgnorerSurAfficheurs");
                hidden = resultSet.getBoolean("scheduleByShortStart");
                enabled = resultSet.getBoolean("packEntracte");
                primary = resultSet.getInt("dureeAvantFilm");
                secondary = resultSet.getInt("dureeAvantCourtMetrage");
                tertiary = resultSet.getInt("dureeAvantBaliseDepartSeance");
                signature = resultSet.getString("CaisseId");
                exported = resultSet.getBoolean("headofficeorigine");
                date = resultSet.getTimestamp("modificationdate");
                startTime = resultSet.getTime("starttimeslot");
                endTime = resultSet.getTime("endtimeslot");
                screens = resultSet.getString("criteriascreen");
                hypervisorMediaId = resultSet.getInt("hypervisormediaid");
                hypervisorMediaName = resultSet.getString("hypervisormedianame");
                hypervisorListInclude = resultSet.getString("hypervisormedialist");
                hypervisorListExclude = resultSet.getBoolean("hypervisormedialistexcluded");
                hypervisorTypeName = resultSet.getString("hypervisormediacategory");
                archived = resultSet.getBoolean("origineHypervisor");
                selectedDays = resultSet.getString("criteriaselectedday");
            }
            resultSet.close();

            // The entries argument is null; the rows come only from loadPlaylistByName.
            info = new ShowInfo2(null, playlist.toString(), mode, duration);
            if (packGeneriqueId != null) {
                info.setContext(new TicketData(packGeneriqueId, size, threeD, filmId, start, end, padding, cinemediaIds, startTime, endTime, screens, hypervisorMediaId, hypervisorMediaName, hypervisorListInclude, hypervisorListExclude, hypervisorTypeName, selectedDays));
            } else {
                info.setCount(padding);
            }
            info.setReady(ready);
            info.setApproved(approved);
            info.setHint(format);
            info.setComment(audio);
            info.setKey(note);
            info.setFlagged(flagged);
            info.setPath(idMedia);
            info.setCode(language);
            info.setAlias(mediaFormat);
            info.setNote(nom);
            info.setLocked(locked);
            info.setHidden(hidden);
            info.setEnabled(enabled);
            info.setPrimaryLevel(primary);
            info.setSecondaryLevel(secondary);
            info.setTertiaryLevel(tertiary);
            info.setSignature(signature);
            info.setArchived(archived);
            info.setExported(exported);
            info.setDate(date);
        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
        return info;
    }

    /**
     * Lists every playlist with packEntracte = true, whether it is a pack or not. Each maps to a
     * ChannelItem as in loadPlaylistsFiltered, except that origineHypervisor is not read, so
     * hidden is not set.
     */
    public static Vector<ChannelItem> loadEntractePlaylists(final Database dataBase) {
        Vector<ChannelItem> items = new Vector<ChannelItem>();

        Connection connexion = null;
        try {
            connexion = dataBase.getConnection();
            Statement statement = connexion.createStatement();
            ResultSet resultSet = statement.executeQuery(
                    "SELECT id, nom, Salle, film3D, FilmId, semaineDebut, semaineFin, packGeneriqueId, playlistModele, playlistFormat, playlist3D, ageMinimum, Note, IgnorerSurAfficheurs, packEntracte, cinemediaIds, playlistAudio, starttimeslot, endtimeslot, criteriascreen" +
                            ", hypervisormediaid, hypervisormedianame, hypervisormedialist, hypervisormedialistexcluded, hypervisormediacategory, criteriaselectedday" +
                            " FROM playlistCentralise WHERE packEntracte = true ORDER BY UCASE(nom);");
            while (resultSet.next()) {
                String key = resultSet.getString("id");
                String caption = resultSet.getString("nom");
                String filterId = resultSet.getString("packGeneriqueId");
                ChannelItem item = new ChannelItem(new BinaryValue(BinaryReader.uuidStringToBytes(key)), caption);
                if (filterId != null) {
                    item.setPanel(new TicketData(resultSet.getString("packGeneriqueId"), resultSet.getInt("Salle"), resultSet.getBoolean("film3D"), resultSet.getString("FilmId"),
                            resultSet.getTimestamp("semaineDebut"), resultSet.getTimestamp("semaineFin"), resultSet.getInt("ageMinimum"), resultSet.getString("cinemediaIds"), resultSet.getTime("starttimeslot"), resultSet.getTime("endtimeslot"),
                            resultSet.getString("criteriascreen"), resultSet.getInt("hypervisormediaid"), resultSet.getString("hypervisormedianame"), resultSet.getString("hypervisormedialist"), resultSet.getBoolean("hypervisormedialistexcluded"),
                            resultSet.getString("hypervisormediacategory"), resultSet.getString("criteriaselectedday")));
                }
                item.setEnabled(resultSet.getBoolean("playlistModele"));
                item.setPrimary(resultSet.getBoolean("packEntracte"));
                item.setLabel(resultSet.getString("playlistFormat"));
                item.setAlias(resultSet.getString("playlistAudio"));
                item.setVisible(resultSet.getBoolean("playlist3D"));
                item.setKind(resultSet.getString("Note"));
                if (filterId == null) {
                    item.setIndex(resultSet.getInt("ageMinimum"));
                }
                boolean ignorerSurAfficheurs = resultSet.getBoolean("IgnorerSurAfficheurs");
                items.add(item);
            }

        } catch (final Exception exception) {
            HypervisorDao.handleException(exception, null, true, null);
        } finally {
            Database.closeConnection(connexion);
        }
        return items;
    }
}
