/*
 * Holds two separate jobs. The constructor does its work at once on the calling thread: it opens a
 * progress dialog and asks each tablet client in turn to load its triggers, its macros and its
 * macro associations for the assistant's session. It then completes the progress and refreshes the
 * parent panel's tables. fetchPerformances is independent of the constructor: it tests the POS
 * host, calls the Compeso SOAP service for the shows between two dates for a cinema code, and
 * turns each show into an entry of a sorted Performance list.
 */
package fr.ralvedor.assistant;

import com.solvelia.webservice.compeso.Show;
import com.solvelia.webservice.compeso.WebServiceCompeso;
import com.solvelia.webservice.compeso.WebServiceCompesoService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Chargement des macros des serveurs et import des séances depuis Compeso.
 * 
 */
public class PerformanceLoader
{
    private ProgressModel progressDialog;
    
    public PerformanceLoader(MacroAssociationPanel parent, Assistant parentFrame, ArrayList<TabletWebServiceClient> servers)
    {
        try
        {
            final String message = Messages.getMessage("MSG_PROGRES_VEUILLEZ_PATIENTER");
            this.progressDialog = TreeNodeProgress.createProgress(parentFrame, 100, true, 100, false);
            // Ties the progress dialog to the thread doing the loading, which is the caller's
            // thread because all work happens inside this constructor.
            this.progressDialog.setThread(Thread.currentThread());
            this.progressDialog.start(message);
            
            // Pour chaque serveur de la salle, récupère les macros
            for (TabletWebServiceClient server : servers)
            {
                // Errors are caught per server, so a failing server is reported through
                // handleException and the loop goes on with the next one.
                try
                {
                    // Déclencheurs
                    server.loadTriggers();
                    
                    // Display Macros
                    server.loadMacros();
                    
                    server.loadMacroAssociations(parentFrame.getSession());
                }
                catch (Exception e)
                {
                    HypervisorDao.handleException(e, parent, true, null);
                }
            }
            
            this.progressDialog.update(message, 100);
        }
        catch (Exception e)
        {
            HypervisorDao.handleException(e, parent, true, null);
        }
        finally
        {
            // Drives the progress to its maximum when an exception skipped the update above, so
            // the dialog does not stay part way.
            if (this.progressDialog.getValue() != this.progressDialog.getMax())
            {
                this.progressDialog.update(null, this.progressDialog.getMax());
            }
            
            // Refreshes the tables whether or not loading succeeded, showing whatever the servers
            // did load.
            parent.refreshTables();
        }
    }
    
    /**
     * Importe les séances depuis un web service Compeso
     * 
     * @param url l'url appelé
     * @param begin la date de départ
     * @param end la date de fin
     * @param cinemaCode le code cinema
     */
    public static ArrayList<Performance> fetchPerformances(String url, Date begin, Date end, String cinemaCode)
    {
        // Returned on every path: empty when the host cannot be reached, and after an exception
        // holding the performances added so far, unsorted.
        ArrayList<Performance> performances = new ArrayList<Performance>();
        
        try
        {
            // Teste la connexion
            URL testURL = new URL(url);
            String host = testURL.getHost();
            int port = testURL.getPort();
            // A URL without an explicit port is probed on its protocol's default port.
            port = port == -1 ? testURL.getDefaultPort() : port;
            
            // Connection test on the URL's host and port with the POS timeout, done before the
            // WSDL is fetched from the same URL; an unreachable host yields an empty list.
            if (!NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout()))
            {
                return performances;
            }

            // The same URL serves as the WSDL location; the QName must match the service namespace
            // and name declared in that WSDL.
            URL wsdl = new URL(url);
            WebServiceCompesoService webService = new WebServiceCompesoService(wsdl, new QName("http://compeso.webservice.solvelia.com/", "WebServiceCompesoService"));
            // Both JAX-WS reference implementation timeouts are set to the POS timeout on this
            // port's request context, so a stalled call ends with an exception instead of waiting
            // indefinitely.
            WebServiceCompeso compesoImport = webService.getWebServiceCompesoPort();

            // Propriétés du WS       
            ((BindingProvider) compesoImport).getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
            ((BindingProvider) compesoImport).getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());

            // Met à jour les plannings
            GregorianCalendar startDateCal = new GregorianCalendar();
            startDateCal.setTime(begin);
            XMLGregorianCalendar startDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(startDateCal);            
            GregorianCalendar endDateCal = new GregorianCalendar();
            endDateCal.setTime(end);
            // Moves the end one day later so the request window covers the end date too; with
            // begin and end on the same day D, the service is asked for D to D plus one day.
            endDateCal.add(Calendar.DATE, 1);
            XMLGregorianCalendar endDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(endDateCal);
            
            // Récupère les séances pour une salle donnée
            List<Show> shows = compesoImport.getSchedule(startDate, endDate, cinemaCode);
            
            for (Show compesoPerformance : shows)
            {
                Performance perf = new Performance();
                // Show times are converted from XML calendars to Dates; a show with a missing
                // start or end throws and ends the import.
                perf.setShowStart(compesoPerformance.getShowStart().toGregorianCalendar().getTime());
                perf.setShowEnd(compesoPerformance.getShowEnd().toGregorianCalendar().getTime());
                perf.setFilmTitle(trimOrEmpty(compesoPerformance.getFilmTitle()));
                perf.setFilmDepth(trimOrEmpty(compesoPerformance.getFilmDepth()));
                perf.setFilmVersion(trimOrEmpty(compesoPerformance.getFilmVersion()));
                
                String filmId = trimOrEmpty(compesoPerformance.getFilmId());
                // Dashes inside the film id become spaces so the dash-joined schedule id keeps
                // exactly three parts; for id A-1, depth D and version V it reads A 1-D-V.
                filmId = filmId.replaceAll("-", " ");
                perf.setFilmScheduleId(filmId + "-" + perf.getFilmDepth() + "-" + perf.getFilmVersion());
                perf.setSpectatorsNumber(compesoPerformance.getSpectatorsNumber());
                perf.setAuditoriumCapacity(compesoPerformance.getAuditoriumCapacity());
                // Unlike the schedule id, this keeps the trimmed id with its dashes.
                perf.setFilmIdCaisse(trimOrEmpty(compesoPerformance.getFilmId()));

                performances.add(perf);
            }
        
            // Uses Performance's natural ordering.
            Collections.sort(performances);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return performances;
    }

    /**
     * Turns null into an empty string and otherwise strips surrounding whitespace, so the setters
     * and the schedule id never receive null.
     */
    private static String trimOrEmpty(String value)
    {
        if (value == null)
        {
            return ("");
        }
        else
        {
            return (value.trim());
        }
    }    
}
