/*
 * Timer task that, for each reachable screen, posts a JSON report of the trailers in the playlist
 * of its next showing to owner.url. The owning TrailerDataSync supplies mainTms, the theatre id
 * and name, and the URL. Success marks the screen with setSelected(true), and selected screens are
 * skipped, so a screen is reported once until the flag is cleared. Errors on one screen are logged
 * and the loop moves on to the next.
 */
package fr.ralvedor.tms;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.webservice.trailerdata.modele.Performance;
import fr.ralvedor.tms.webservice.trailerdata.modele.PlayedTrailer;
import fr.ralvedor.tms.webservice.trailerdata.modele.Theatre;
import fr.ralvedor.tms.webservice.trailerdata.modele.TrailerData;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;

final class TrailerDataSendTask extends TimerTask {

    private TrailerDataSync owner;

    TrailerDataSendTask(TrailerDataSync n) {
        super();
        this.owner = n;
    }

    @Override
    public final void run() {
        try {
            LogManager.logTrailerData("START PROCESS ");

            // Screens are handled one by one; the inner try keeps a failure on one screen from
            // stopping the others.
            ArrayList<Salle> screens = owner.mainTms.getRooms();
            for (Salle s : screens) {
                try {
                    LogManager.logTrailerData("START TEST CONNECTION SCREEN " + s.getNumber());
                    // Unreachable screens are skipped without any further log line.
                    boolean connect = s.getServer().isReady();
                    if (!connect) {
                        continue;
                    }
                    LogManager.logTrailerData("START SCREEN " + s.getNumber());
                    // All four conditions must hold before a report is built; otherwise the else
                    // branch logs each condition that failed.
                    if (s.getUnknownFlag() == 1 && s.getServerSettings() != null && !s.isSelected() && s.getLastUpdate() >= 3509) {
                        LogManager.logTrailerData("SCREEN " + s.getNumber() + " FEATURE IN PROGRESS");
                        // parseInt throws on a theatre id that is not numeric, and that screen
                        // then goes to the error log.
                        Theatre theatre = new Theatre(Integer.parseInt(owner.theatreId), owner.theatreName);

// rechercher la prochaine séance
                        ScheduleEntry2 entry = owner.mainTms.getDatabase().loadShowing(s, true, false);
                        if (entry == null) {
                            // When the first lookup finds no showing, a second lookup is tried
                            // with its first flag set to false.
                            entry = owner.mainTms.getDatabase().loadShowing(s, false, false);
                        }
                        if (entry == null) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO SCHEDULE");
                            continue;
                        }

                        String id = null;
                        String from = s.getServerUrl();

// rechercher le film de la prochaine séance
                        ShowInfo2 show = owner.mainTms.getDatabase().loadPlaylist(from);
                        // The main CPL of the playlist gives the movie; its name is the id used
                        // below.
                        Composition2 movie = PlaylistDao.findMainCpl(owner.mainTms.getDatabase(), new BinaryValue(show.getTitle()));

                        if (movie != null) {
                            id = movie.getName();
                        }

                        if (id == null || movie == null) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO MOVIE");
                            continue;
                        }

                        // Only logged; the report is still sent, with the movie's path as it is.
                        if (movie.getPath() == null || movie.getPath().isEmpty()) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO RENTRAK ID " + id);
                        }

                        from = s.getServerUrl();
                        // The performance title is built differently depending on whether the
                        // entry is ready.
                        if (entry.isReady()) {
                            // Drops the last two space-separated words of the entry title, for
                            // example "My Film 3D 20:30" becomes "My Film"; an empty result keeps
                            // the server URL.
                            String title = entry.getTitle();
                            if (title.lastIndexOf(" ") != -1) {
                                title = title.substring(0, title.lastIndexOf(" "));
                            }
                            if (title.lastIndexOf(" ") != -1) {
                                title = title.substring(0, title.lastIndexOf(" "));
                            }
                            if (!title.isEmpty()) {
                                from = title;
                            }
                        } else {
                            // The movie id is cut at its first underscore, so "ABC_FTR" becomes
                            // "ABC"; an id without one keeps the server URL.
                            int i = id.indexOf("_");
                            if (i != -1) {
                                from = id.substring(0, id.indexOf("_"));
                            }
                        }

                        Date d = entry.getDate();
                        SimpleDateFormat params = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        String date = params.format(d);

                        Performance performance = new Performance(entry.getSession().toString(), from, date, s.getLabel2(), movie.getPath());
                        ArrayList<PlayedTrailer> playedTrailers = new ArrayList<PlayedTrailer>();
                        Vector<ScheduleRow> showInfo = show.getEntries();

                        // Only rows of kind 2 and sub-kind 2 are reported, each with its payload
                        // text as both its single id and its own field.
                        for (ScheduleRow r : showInfo) {
                            if (r.getKind() == 2 && r.getSubKind() == 2) {
                                ArrayList<String> ids = new ArrayList<String>();
                                ids.add(r.getPayload().getText());
                                PlayedTrailer playedTrailer = new PlayedTrailer(r.getTitle(), ids, id, r.getPayload().getText());
                                LogManager.logTrailerData("SCREEN " + s.getNumber() + " ADD TRAILER " + r.getTitle() + " " + r.getPayload().getText());
                                playedTrailers.add(playedTrailer);
                            }
                        }

                        // No request is sent when the playlist holds no such rows.
                        if (playedTrailers.isEmpty()) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO TRAILER");
                            continue;
                        }

                        TrailerData trailerData = new TrailerData(performance, theatre, playedTrailers);

                        Gson gson = new Gson();
                        String json = gson.toJson(trailerData, TrailerData.class);
                        LogManager.logTrailerData("SCREEN " + s.getNumber() + " SEND DATA TO TRAILERDATA " + json);
                        // Posts the JSON with the configured HTTP timeout; a reply that is not
                        // JSON throws out of the JSONObject constructor into the per-screen catch.
                        String reply = HttpUtil.postTextWithTimeout(new URL(owner.url), json, null, null, "application/json", null, ConfigSettings.getHttpTimeout());
                        LogManager.logTrailerData("SCREEN " + s.getNumber() + " RESPONSE DATA FROM TRAILERDATA " + reply);

                        JSONObject object = new JSONObject(reply);
                        try {
                            // A reply without a "processed" boolean throws here and is logged as
                            // not sent, with the reply text.
                            boolean processed = object.getBoolean("processed");
                            if (processed) {
                                LogManager.logTrailerData("SCREEN " + s.getNumber() + " SEND DATA OK");
                                // Marks the screen so later runs skip it.
                                s.setSelected(true);
                            } else {
                                LogManager.logTrailerData("SCREEN " + s.getNumber() + " SEND DATA NOK");
                            }
                        } catch (Exception e) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " SEND DATA NOK " + reply);
                            HypervisorDao.handleException(e, owner.mainTms);
                        }
                    } else {
                        if (s.getUnknownFlag() != 1) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO FEATURE IN PROGRESS");
                        }
                        if (s.getServerSettings() == null) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " NO SPL");
                        }
                        if (s.isSelected()) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " ALREADY SEND");
                        }
                        if (s.getLastUpdate() < 3509) {
                            LogManager.logTrailerData("SCREEN " + s.getNumber() + " BAD CPL DURATION");
                        }
                    }
                } catch (Exception ex) {
                    LogManager.logTrailerData("SCREEN " + s.getNumber() + "  ERROR ");
                    HypervisorDao.handleException(ex, owner.mainTms);
                }
            }

        } catch (Exception ex) {
            HypervisorDao.handleException(ex, owner.mainTms);
        } finally {
            // Logged whether the run ends normally or with an error.
            LogManager.logTrailerData("END PROCESS");
        }

    }
}
