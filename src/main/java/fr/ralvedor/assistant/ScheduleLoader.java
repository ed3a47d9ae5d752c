/*
 * Builds schedule and screen-status data for the assistant from three sources. The constructor
 * writes the server's macro names to macroList.xml in the project folder while a progress model
 * runs. fetchShows and fetchScreenStatuses call SOAP web services through generated JAX-WS ports
 * and convert each result into local Performance or Status objects. fetchShowsFromFile downloads
 * an XML schedule to a temporary file, keeps only one room's entries inside a date range, and
 * converts them the same way. None of the static methods throws: each one prints its error and
 * returns the list it holds at that point.
 */
package fr.ralvedor.assistant;

import com.pelsanor.ScreenStatus;
import com.pelsanor.ScreenStatusService;
import com.pelsanor.Show;
import com.pelsanor.Tariff;
import com.pelsanor.TicketingV2;
import com.pelsanor.TicketingV2Service;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.programmationhebdo.Status;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/** Cette classe nous permet de récupérer les séances,  */
public class ScheduleLoader {

    /**
     * Created in the constructor and forced to its maximum in the constructor's finally block, so
     * the progress display always finishes.
     */
    private ProgressModel progress;

    /**
     * All the work happens here and runs on the calling thread, which is registered with the
     * progress model. Callers get no result object back; only the file written to projectDir.
     */
    ScheduleLoader(Assistant assistant, ServerLink proxy, File projectDir) {
        String statusText = Messages.getAssistantMessage("MSG_INTERROGATION_SERVEUR");


        this.progress = TreeNodeProgress.createProgress(assistant, 100, true, 500, true);
        this.progress.setThread(Thread.currentThread());
        this.progress.start(statusText);

        try {
            // get a copy of the macro list
            Vector macroList = proxy.listTracks();

            // export as xml file
            StringBuffer xml = new StringBuffer();
            // The declaration is followed by CRLF and each Macro line by LF. The file is encoded
            // as UTF-8 bytes further down, matching the declared encoding.
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n").append("<MacroList>\n");
            Iterator it = macroList.iterator();
            while (it.hasNext()) {

                // Each element of the vector is cast to MacroBinding. Any other type throws, and
                // the catch below reports it.
                MacroBinding macroInScenario = (MacroBinding) it.next();

                String macroName = macroInScenario.getMacro().getKey();
                // Escaping keeps names with markup characters valid. For example, "A&B" is written
                // as "A&amp;B".
                xml.append("\t<Macro>").append(StringEscapeUtils.escapeXml(macroName)).append("</Macro>\n");
            }

            xml.append("</MacroList>");

            // write to disk
            File xmlFile = new File(projectDir.getPath() + File.separator + "macroList.xml");
            // The stream is closed in the inner finally even when the write fails, and the
            // exception then reaches the outer catch.
            FileOutputStream stream = new FileOutputStream(xmlFile);
            try {
                stream.write(xml.toString().getBytes("UTF-8"));
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // Any failure, whether listing the tracks, opening the file or writing it, is passed
            // to handleException. The file may then be missing or only partly written.
            HypervisorDao.handleException(e, assistant, true, null);
        } finally {
            // clear progress model if necessary
            if (this.progress.getValue() != this.progress.getMax()) {
                // Pushes the progress to its maximum when the work stopped early, so the progress
                // model completes on the error path too.
                this.progress.update(null, this.progress.getMax());
            }
        }
    }

    /**
     * Retourne une liste de séance selon une déscription web service
     *
     * @param wSCaisseUrl L'url WebService
     * @param dateDebut   date de départ
     * @param dateFin     date de fin
     * @param idTarifs    identifiant des tarifs
     * @return la liste triée des séances
     */
    public static ArrayList<Performance> fetchShows(String wSCaisseUrl, Date dateDebut, Date dateFin, String idTarifs) {
        // Returned even after a failure. The caller then gets an empty list, or the shows
        // converted before the error, unsorted.
        ArrayList<Performance> toutesLesSeances = new ArrayList<Performance>();
        try {
            URL url = new URL(wSCaisseUrl);
            QName qName = new QName("http://pelsanor.com/", "TicketingV2Service");
            TicketingV2Service service = new TicketingV2Service(url, qName);
            TicketingV2 port = service.getTicketingV2Port();
            BindingProvider bindingProvider = (BindingProvider) port;
            // The same POS timeout bounds both connecting and waiting for the reply.
            bindingProvider.getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
            bindingProvider.getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());
            GregorianCalendar gregoryStart = new GregorianCalendar();
            gregoryStart.setTime(dateDebut);
            XMLGregorianCalendar xGregoryStart = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregoryStart);
            GregorianCalendar gregoryEnd = new GregorianCalendar();
            gregoryEnd.setTime(dateFin);
            // Moves the end forward one day so dateFin is included. A dateFin of midnight on day D
            // becomes a query end of midnight on D+1.
            gregoryEnd.add(Calendar.DAY_OF_MONTH, 1);
            XMLGregorianCalendar xGregoryEnd = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregoryEnd);
            List<Show> shows = port.getSchedule(xGregoryStart, xGregoryEnd, idTarifs);
            for (Show show : shows) {
                Performance performance = new Performance();
                performance.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
                performance.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
                performance.setFilmTitle(trimOrEmpty(show.getFilmTitle()));
                performance.setFilmDepth(trimOrEmpty(show.getFilmDepth()));
                performance.setFilmVersion(trimOrEmpty(show.getFilmVersion()));
                String filmIdTemp = trimOrEmpty(show.getFilmId());
                // Dashes inside the film id become spaces, so only the two separators remain as
                // dashes. For example, id "AB-12", depth "3D" and version "VF" give "AB 12-3D-VF".
                performance.setFilmScheduleId(filmIdTemp.replaceAll("-", " ") + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                performance.setSpectatorsNumber(show.getSpectatorsNumber());
                performance.setFilmIdCaisse(trimOrEmpty(show.getFilmId()));
                performance.setAccessForbidden(show.isAccessForbidden());
                ArrayList<fr.ralvedor.tms.gui.programmationhebdo.Tariff> tariffs = new ArrayList<fr.ralvedor.tms.gui.programmationhebdo.Tariff>();
                // Tariffs are set only when the service sent a list; otherwise the Performance
                // keeps whatever tariffs it had by default.
                if (show.getTariffs() != null) {
                    List<Tariff> tariffList = show.getTariffs();
                    for (Tariff tariff : tariffList) {
                        tariffs.add(new fr.ralvedor.tms.gui.programmationhebdo.Tariff(tariff.getLabel(), tariff.getPrice()));
                    }
                    performance.setTariffs(tariffs);
                }
                performance.setStatusCode(show.getStatusCode());
                performance.setReservedGauge(show.getReservedGauge());
                toutesLesSeances.add(performance);
            }
            // Sorted by Performance's natural ordering. This step is skipped when an exception
            // interrupts the loop.
            Collections.sort(toutesLesSeances);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toutesLesSeances;
    }

    /**
     * Retourne une liste des status possible des salles provenant d'un webservice
     *
     * @param wSStatutSalle L'url WebService
     * @return la liste des status
     */
    public static ArrayList<Status> fetchScreenStatuses(String wSStatutSalle) {
        ArrayList<Status> status = new ArrayList<Status>();
        try {
            String wSStatutSalleRedirected = wSStatutSalle.replace("?wsdl", "/screenStatus?wsdl");
            URL url = new URL(wSStatutSalleRedirected);
            QName qName = new QName("http://pelsanor.com/", "ScreenStatusService");
            ScreenStatusService service = new ScreenStatusService(url, qName);
            ScreenStatus ss = service.getScreenStatusPort();
            BindingProvider bindingProvider = (BindingProvider) ss;
            bindingProvider.getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
            bindingProvider.getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());
            List<com.pelsanor.Status> statutList = ss.getStatuses();
            for (com.pelsanor.Status st : statutList) {
                // Each remote status is copied field by field into a local Status, keeping its
                // code, label and color.
                status.add(new Status(st.getCode(), st.getLabel(), st.getColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * @param s chaine à controller
     * @return la chaine sans espaces autour, ou une chaine vide si null
     */
    private static String trimOrEmpty(String s) {
        // A null value becomes "", so the callers can concatenate the result without a null check.
        if (s == null) return "";
        return s.trim();
    }

    /**
     * Récupérrer une liste de séances selon une struture XML
     * (éléments Seance sous la racine) :
     *
     * <Seance>
     * <Salle>1002</Salle>
     * <nom_court_film>...</nom_court_film>
     * <visa>...</visa>
     * <projection>N2D</projection>
     * <Version>VF</Version>
     * <date>yyyy-MM-dd</date>
     * <debut_seance>HH:mm</debut_seance>
     * <fin_seance>HH:mm</fin_seance>
     * <Capacite>150</Capacite>
     * <places_restantes>150</places_restantes>
     * </Seance>
     *
     * @param url     link
     * @param dateDebut date de départ
     * @param dateFin date de fin
     * @param id_salle de la salle
     * @return la liste triée des séances de la salle
     */
    public static ArrayList<Performance> fetchShowsFromFile(String url, Date dateDebut, Date dateFin, int id_salle) {
        ArrayList<Performance> toutesLesSeances = new ArrayList<Performance>();
        // The random UUID in the name keeps parallel calls from sharing a file. deleteOnExit is a
        // backstop to the delete in the finally block.
        File temp = new File(System.getProperty("user.home") + File.separator + ".cdstms" + File.separator + "tixos_" + UUID.randomUUID().toString() + ".xml");
        temp.deleteOnExit();
        try {
            URL website = new URL(url);
            String hostname = website.getHost();
            int port = website.getPort();
            // A URL with no explicit port is probed on its protocol's default port, or 80.
            if (port == -1) port = website.getDefaultPort();
            if (port == -1) port = 80;
            // The host is probed first. If it cannot be reached within the timeout, an empty list
            // is returned without downloading; the finally block still runs.
            if (!NetUtils.tryConnect(hostname, port, ConfigSettings.getPosTimeout())) return toutesLesSeances;
            // The date and time fields are joined with "T" before parsing, for example
            // "yyyy-MM-dd" plus "T" plus "20:15".
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            URL xml = new URL(url);
            SAXBuilder sxb = new SAXBuilder();
            // the downloaded file must not pull in external entities
            sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            FileDownloader downloader = new FileDownloader();
            downloader.setConnectTimeout(ConfigSettings.getPosTimeout());
            downloader.setReadTimeout(ConfigSettings.getPosTimeout());
            // If the download fails, nothing is parsed and an empty sorted list is returned.
            if (downloader.downloadToFile(xml, temp)) {
                Document document = sxb.build(temp);
                Element racine = document.getRootElement();
                // Only Seance elements that sit directly under the root are read.
                List<Element> listEnfants = racine.getChildren("Seance");
                for (Object v : listEnfants) {
                    // Each entry has its own try block. A malformed entry, such as a missing or
                    // non-numeric Salle, Capacite or places_restantes field, or a bad date, is
                    // printed and skipped while the rest are still read.
                    try {
                        Element nnode = (Element) v;
                        // Entries for other rooms are ignored before any date parsing happens.
                        if (id_salle == Integer.parseInt(nnode.getChildText("Salle"))) {

                            Performance performance;
                            String nom_court_film = nnode.getChildText("nom_court_film");
                            String idTixos = nnode.getChildText("visa");
                            String debut_seance = nnode.getChildText("date");
                            String hdebut_seance = nnode.getChildText("debut_seance");
                            Date showStart = formater.parse(debut_seance + "T" + hdebut_seance);
                            String hFin_seance = nnode.getChildText("fin_seance");
                            Date showEnd = formater.parse(debut_seance + "T" + hFin_seance);

                            // A show that crosses midnight is read with its end on the start day.
                            // For example, start 23:30 and end 01:10 give an end earlier than the
                            // start, so the end is moved to the next day.
                            if (showEnd.before(showStart)) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(showEnd);
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                showEnd = calendar.getTime();
                            }
                            String version = nnode.getChildText("Version");
                            String sp = nnode.getChildText("projection");
                            // Only the value "N3D" maps to 3D. Every other value, including a
                            // missing one, gives 2D.
                            String type_projection = ("N3D".equals(sp)) ? "3D" : "2D";

                            int capacite = Integer.parseInt(nnode.getChildText("Capacite"));
                            int place_restant = Integer.parseInt(nnode.getChildText("places_restantes"));

                            // Both bounds of the range are inclusive, and the upper one is dateFin
                            // plus one day. With dateFin at midnight on day D, a show starting
                            // exactly at midnight on D+1 is still kept.
                            GregorianCalendar endD = new GregorianCalendar();
                            endD.setTime(dateFin);
                            endD.add(Calendar.DAY_OF_MONTH, 1);
                            if (showStart.compareTo(dateDebut) >= 0 && showStart.compareTo(endD.getTime()) <= 0) {
                                performance = new Performance();
                                performance.setShowStart(showStart);
                                performance.setShowEnd(showEnd);
                                performance.setFilmTitle(nom_court_film);
                                performance.setFilmDepth(type_projection);
                                performance.setFilmVersion(version);
                                // A missing visa element throws here. The per-entry catch then
                                // skips that show.
                                performance.setFilmScheduleId(idTixos.replaceAll("-", " ") + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                                performance.setFilmIdCaisse(idTixos);
                                performance.setAuditoriumCapacity(capacite);
                                // The audience is derived from the capacity minus the seats left.
                                // With Capacite 150 and places_restantes 40, the spectator count
                                // is 110.
                                performance.setSpectatorsNumber(capacite - place_restant);
                                toutesLesSeances.add(performance);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Sorts the kept shows; this step is skipped when an exception reaches the outer
            // catch.
            Collections.sort(toutesLesSeances);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path, including the early return after a failed probe, so the
                // temporary file does not outlive the call.
                temp.delete();
            }catch (Exception r){
                r.printStackTrace();
            }
        }
        return toutesLesSeances;
    }


}
