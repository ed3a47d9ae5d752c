/*
 * Drives a playback server over port 5001 through TlvBlock requests. newRequest and sendRequest
 * come from ServeurChristieSerie3. Each operation writes a named log line, builds a request from a
 * numeric command, a revision and numbered fields, and sends it. listGroups chains several calls:
 * getLogs returns a log URL, a status item is then polled until ready, and the log is downloaded
 * and parsed into a Playlist. Checked failures escape undeclared, either through sneakyThrow or
 * through lombok's SneakyThrows. main runs the log retrieval by hand.
 */
package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.gdc.GdcXmlReader;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

public class ServeurChristieSerie4 extends ServeurChristieSerie3 {

    public ServeurChristieSerie4(Salle salle, String host, Database db) {
        super(salle, host, db);
        // This port replaces any value set by the parent constructor, so it must stay after the
        // super call.
        this.port = 5001;
    }

    @Override
    public final BaseValue createFeature(ServerTarget serverTarget, int contentType, String contentDir, String hostIp, String username,
            EncodedText password,
            Calendar trailerReleaseCpl,
            String note) {
        // Any Throwable raised inside, including the sequence error below, is rethrown unchanged
        // through sneakyThrow, so the method declares no checked exceptions.
        try {
            // trailerReleaseCpl must not be null, because its time is formatted for the log entry
            // before the request is built.
            PlayerKey ck = null;
            // le mot de passe n'est pas ecrit dans les logs
            LogManager.logNamed(getLabel(), "INGEST_REMOTE_CONTENT",
                    serverTarget.getAltHost(), contentType + "",
                    serverTarget.getMountPath(), serverTarget.getBasePath(),
                    contentDir, hostIp, username, "****",
                    HypervisorDao.formatIsoWithColon(trailerReleaseCpl.getTime()));

            //Lancement Ingest DCP
            TlvBlock rqD = newRequest(168);
            // Fields 1 to 3 come from the target and field 4 is the constant 5. Fields 6 to 8
            // carry the content folder, the user name and the content type.
            rqD.setRevision((byte) 1);
            rqD.putWideString(1, serverTarget.getAltHost());
            rqD.putWideString(2, serverTarget.getMountPath());
            rqD.putWideString(3, serverTarget.getBasePath());
            rqD.putInt32(4, 5);
            rqD.putWideString(6, contentDir);
            rqD.putUtf8String(7, username);
            rqD.putInt32(8, contentType);
            TlvBlock rsD = sendRequest(rqD);

            // A non-zero response sequence counts as failure, and its number goes into the
            // message; sequence 3 gives "INGEST_REMOTE_CONTENT : 3".
            if (rsD.getSequence() != 0) {
                throw new Exception("INGEST_REMOTE_CONTENT : " + rsD.getSequence());
            }
            return ck;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void addFeature(BaseValue key) {
        // A key of any other type returns at once, with no log line and no request.
        if (!(key instanceof PlayerKey)) {
            return;
        }
        PlayerKey ck = (PlayerKey) key;

        LogManager.logNamed(getLabel(), "CANCEL_INGEST",
                ck.getText() + "");

        // Annulation ingest
        TlvBlock rqIP = newRequest(55);
        // Request 55 carries the key text and is sent before request 3020, which has no fields.
        // Neither response is inspected.
        rqIP.setRevision((byte) 1);
        rqIP.putAsciiString(1, ck.getText());
        sendRequest(rqIP);

        LogManager.logNamed(getLabel(), "CANCEL_INGEST_HISTORY");
        // Annulation AllContent Ingest History
        TlvBlock rqIPH = newRequest(3020);
        rqIPH.setRevision((byte) 1);
        sendRequest(rqIPH);
    }

    @Override
    public final String getDescription(EncodedText keyText) {
        // Takes the CPL detail text and returns the path held in its FTPURL element.
        String cplDetail = getCplDetails(keyText);

        String ftpurl = "";
        int si = cplDetail.indexOf("<FTPURL>");
        //il y a une FTPURL, on extrait le chemin du CPL sous le point de montage
        if (si >= 0) {
            // 8 is the length of "<FTPURL>", so the substring starts just after the opening tag
            // and ends at the next closing tag. For "<FTPURL>/cinemalib/films/A</FTPURL>" the path
            // is "/films/A" once the first "/cinemalib" is removed.
            ftpurl = cplDetail.substring(si + 8, cplDetail.indexOf("</FTPURL>", si));
            //on vire le 1er /cinemalib s'il existe pour ne garder que le chemin jusqu'au DCP
            ftpurl = ftpurl.replaceFirst("/cinemalib", "");
        }
        // The result is the empty string when the details contain no FTPURL tag.
        return ftpurl;
    }

    @Override
    public final String getLogs(Date startDate, Date endDate) {
        // Both ends are sent as eight-digit yyyyMMdd text, so the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        LogManager.logNamed(getLabel(), "GET_LOGS "
                + sdf.format(startDate) + " "
                + sdf.format(endDate)
        );
        TlvBlock rqD = newRequest(1081);
        rqD.setRevision((byte) 2);
        rqD.putWideString(0, sdf.format(startDate));
        rqD.putWideString(1, sdf.format(endDate));
        rqD.putDefault(2, 1);
        rqD.putWideString(3, "");
        rqD.putWideString(4, "");

        TlvBlock rsD = sendRequest(rqD);
        // The reply's first UTF-8 string is returned unchanged. listGroups treats it as a URL that
        // may hold an [IPADDR] placeholder.
        return rsD.getUtf8String(0);
    }

    /**
     * Waits 30 s, asks for the log URL, and returns null if it is blank. It then polls status item
     * 135 every 50 ms until its value is "1", and only then downloads and parses the log. If the
     * value is still not "1" after 120 s, the time the server gets for any reply, it throws an
     * IOException.
     */
    @Override
    @SneakyThrows
    public final ArrayList<Playlist> listGroups(DateRange est)
            throws IOException, InterruptedException {

        Date startDate = est.getStart();
        Date endDate = est.getEnd();

        try {
            Thread.sleep(30000);
        } catch (Exception e) {
            // A failed or interrupted sleep is only reported, and the method goes on to fetch the
            // URL.
            HypervisorDao.showError(e, null);
        }
        String sUrlLog = getLogs(startDate, endDate);

        // null here means no log URL was offered. An empty list, by contrast, means the log was
        // fetched but parsing gave nothing.
        if (sUrlLog == null || "".equals(sUrlLog.trim())) {
            return null;
        }

        InputStream is = null;
        // The placeholder is replaced by this server's host so the URL can be opened from this
        // machine.
        sUrlLog = sUrlLog.replace("[IPADDR]", host);
        boolean scanned = false;
        // The 120 s limit counts from here, after the 30 s wait and the URL request, so a call can
        // last more than 150 s.
        long startTime = System.currentTimeMillis();
        // attente que le status 135 passe a "1"
        do {
            LogManager.logNamed(host, "GET_STATUS_ITEM");
            TlvBlock rqD = newRequest(2012);
            rqD.setRevision((byte) 1);
            rqD.putInt32(0, 135);
            TlvBlock rsD = sendRequest(rqD);
            GdcXmlReader gxr = new GdcXmlReader(rsD.getUtf8String(0));
            String loglocked = gxr.findChildText("StatusItem", "value", null);
            // Any other reply, including null, leaves scanned false and keeps polling.
            if ("1".equals(loglocked)) {
                scanned = true;
            } else if (System.currentTimeMillis() - startTime > 120000L) {
                throw new IOException("STATUS 135 NOT READY IN 120 SECONDS");
            } else {
                Thread.sleep(50);
            }
        } while (!scanned);

        // The download starts only after status item 135 has reported "1".
        URL u = new URL(sUrlLog);
        is = u.openStream();
        String temp;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileDownloader fd = new FileDownloader();
        fd.copyStream(is, baos, true);
        // The whole body is buffered in memory and decoded as UTF-8 before it is parsed.
        temp = new String(baos.toByteArray(), "UTF-8");
        
        Playlist p = HypervisorDao.parsePlayoutLog(temp, true);
        ArrayList<Playlist> aPl = new ArrayList<>();
        // A null parse result gives an empty list rather than null.
        if (p != null) {
            aPl.add(p);
        }
        return aPl;
    }

    /**
     * Déverrouillage du serveur.
     */
    @Override
    public final void unlock() {

        LogManager.logNamed(getLabel(), "SKIP_PLAYBACK");
        // Same request 67 as lock, differing only in the boolean field 0: true here, false in
        // lock.
        TlvBlock rqD = newRequest(67);
        rqD.setRevision((byte) 1);
        rqD.putBool(0, true);
        sendRequest(rqD);

    }

    /**
     * Verrouillage du serveur.
     */
    @Override
    public final void lock() {

        LogManager.logNamed(getLabel(), "SKIP_PLAYBACK");
        // Field 0 is false here. In every other respect, log label SKIP_PLAYBACK included, the
        // request matches unlock.
        TlvBlock rqD = newRequest(67);
        rqD.setRevision((byte) 1);
        rqD.putBool(0, false);
        sendRequest(rqD);

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Init de la base de données
        Database db = new Database(null);
        // The run ends with exit status 0 when the database cannot be initialized.
        if (!db.initialize("")) {
            System.exit(0);
        }

        // The constructor gets a null room here. The room list below is used only to set up the
        // loggers.
        ServeurChristieSerie4 sc = new ServeurChristieSerie4(null, "10.96.0.71", db);      
        sc.login = "service";
        sc.password = "service";        

        ArrayList<Salle> salles = new ArrayList<>();
        salles.add(new Salle(null, "1", 1, "10.96.0.71", null, 11, null, null, null, null, null, null, true, true));
        LogManager.initLoggers(salles);        
        try {
            sc.authenticate("service", "service");            
            sc.getStatus2();
            
            DateRange est = new DateRange();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar startDate = Calendar.getInstance();            
            // The start is two days back and is truncated to midnight by formatting and reparsing
            // it with yyyy-MM-dd.
            startDate.add(Calendar.DAY_OF_YEAR, -2);
            // on tronque l'heure de la date de debut
            Date startD = sdf.parse(sdf.format(startDate.getTime()));
            // 86400000 ms is 24 hours, so the range covers a single day from that midnight.
            Date endD = new Date(startD.getTime() + 86400000);
            est.setStart(startD);
            est.setEnd(endD);
            sc.listGroups(est);            
        } catch (Exception ex) {
            // Failures are logged at SEVERE under ChristieServer's class name and are not
            // rethrown.
            Logger.getLogger(ChristieServer.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }

    // relance une exception verifiee sans avoir a la declarer
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
        // return type lets callers write "throw sneakyThrow(t)", although the method never
        // returns.
        throw (T) thrown;
    }
}
