/*
 * Serves one JSON GET endpoint that manages KDMs according to the command query parameter:
 * deleting, ingesting, receiving from a mailbox, listing, exporting, and saving or removing
 * inventory records. Each command runs only after the token check. Long work is handed to a job
 * object kept in a static map keyed by the token, so later status and cancel commands from the
 * same client find that job. The two list collectors are single static fields shared by all
 * clients, and the FTP setting decides which one applies. Replies go through valeurRetour, or as
 * Gson JSON wrapped by ajouterCallback for progress data and lists.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.ImportTask;
import fr.ralvedor.tms.gui.kdm.KdmCollector;
import fr.ralvedor.tms.gui.kdm.KdmDownloader;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmSuppressionJob;
import fr.ralvedor.tms.gui.kdm.KdmSync;
import fr.ralvedor.tms.gui.kdm.KdmTransferJob;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.KDMElement;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class TMSKdmsResource extends BaseResource
{
    /**
     * Receive tasks per token, package-visible and static, so they outlive the request that
     * created them. getStatusThreadReceive and cancelReceive look a token up here before
     * kdmReceiveJobs.
     */
    static HashMap<String, ImportTask> kdmReceiveThreads = new HashMap<>();
    static HashMap<String, KdmDownloader> kdmReceiveJobs = new HashMap<>();
    /**
     * One delete job per token. deleteKDM replaces any earlier entry, so status and cancel always
     * refer to the latest delete from that client.
     */
    private static HashMap<String, KdmSuppressionJob> deleteThreads = new HashMap<>();
    private static HashMap<String, KdmTransferJob> ingestThreads = new HashMap<>();
    /**
     * Local-folder collector shared by every client. getListKDM replaces it only when it is absent
     * or no longer running.
     */
    private static KdmCollector kdmListThread;
    /**
     * FTP-side counterpart of kdmListThread, used instead of it when KDM FTP is configured.
     */
    private static KdmSync kdmListFileThread;
    private static HashMap<String, LogExporter> exportThreads = new HashMap<>();
    /**
     * Received-KDM counts per token. getNumberKDMreceive removes an entry once it has read it, so
     * each count is handed out once.
     */
    static HashMap<String, Integer> receiveCounts = new HashMap<>();


    @Get("json")
    public String represent()
    {
        // Parameters come from the URL query string, and a missing one reads as "". An absent
        // command or kdmId is therefore caught by the empty-string checks below.
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String command = form.getFirstValue("command", "");
        String token = form.getFirstValue("token", "");

        // The token is checked before the command, so a bad token gets INVALID_TOKEN even when no
        // command is given.
        if(!verifierToken(token))
        {
            return valeurRetour(callback, "INVALID_TOKEN", token);
        }

        if("".equals(command))
        {
            return valeurRetour(callback, "NOK", token);
        }
        
        // Branches that do not return early set result and reason. The tail of the method turns
        // them into the reply: a non-empty reason with result false is sent as is, otherwise OK or
        // NOK.
        boolean result = false;
        String reason = "";
        MainTMS mainTMS = this.getMainTMS();

        if("delete".equals(command))
        {
            String kdmId = form.getFirstValue("kdmId", "");

            if("".equals(kdmId))
            {
                return valeurRetour(callback, "NOK", token);
            }

            // Several ids arrive in one parameter separated by semicolons, e.g. "a;b" becomes [a,
            // b]. The list is only used for contains checks, so a repeated id has no further
            // effect.
            String[] kdmIds = kdmId.split(";");
            ArrayList<String> listeKdmId = new ArrayList<>();
            listeKdmId.addAll(Arrays.asList(kdmIds));

            // deleteKDM returns true in every path shown, so this branch replies OK once the
            // delete job has been started and its messages logged.
            result = deleteKDM(mainTMS, token, listeKdmId);

            if(!result)
            {
                reason = "ERROR_DELETE";
            }

            // result is recomputed from reason, so a set reason always ends in a failure reply
            // carrying that reason.
            result = "".equals(reason);
        }
        else if("ingest".equals(command))
        {
            ArrayList<Salle> listeSalles = mainTMS.getRooms();
            String kdmId = form.getFirstValue("kdmId", "");
            if("".equals(kdmId))
            {
                return valeurRetour(callback, "NOK", token);
            }
            String[] kdmIds = kdmId.split(";");
            ArrayList<String> listeKdmId = new ArrayList<>();
            listeKdmId.addAll(Arrays.asList(kdmIds));
            result = ingestKDM(mainTMS, token, listeKdmId, listeSalles);
        }
        else if("receive".equals(command))
        {
            // Receiving needs a stored mailbox account that has both an id and a name. Without one
            // the reply is MAILBOX_NOT_CONFIGURED and no thread is started.
            MacroTriggerStore mbi = HypervisorDao.loadMailBoxAccount(mainTMS.getDatabase());
            if(mbi != null && mbi.hasIdAndName())
            {
                String dateString = form.getFirstValue("date", "");
                Date date = null;
                try
                {
                    if(!"".equals(dateString))
                    {
                        // The date is read as milliseconds since the epoch. A non-numeric value
                        // throws and is answered with ERROR_DATE before any work starts.
                        date = new Date(Long.parseLong(dateString));
                    }
                }
                catch(Exception ex)
                {
                    return valeurRetour(callback, "ERROR_DATE", token);
                }

                Calendar cal = Calendar.getInstance();

                if(date != null)
                {
                    cal.setTime(date);
                }
                else
                {
                    // When no date is given the calendar is set to null instead of being left at
                    // the current time, so the receiver gets no start point.
                    cal = null;
                }

                // receiveKDMs starts a background thread and returns at once, so OK means the
                // receive has begun. Clients poll getStatusThreadReceive and getNumberKDMreceive
                // for the outcome.
                receiveKDMs(mainTMS, token, cal, mbi);
                return valeurRetour(callback, "OK", token);
            }
            else
            {
                return valeurRetour(callback, "MAILBOX_NOT_CONFIGURED", token);
            }
        }
        else if ("getNumberKDMreceive".equals(command))
        {
            if (receiveCounts.containsKey(token))
            {
                int count = receiveCounts.get(token);
                receiveCounts.remove(token);
                return valeurRetour(callback, "" + count, token);
            }
            else
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }
        }
        else if("getLastConsultationDate".equals(command))
        {
            // The last mailbox check time is sent as epoch milliseconds in text form, or as NOK
            // when none is stored.
            Date d = HypervisorDao.loadLastInterrogationDate(mainTMS.getDatabase());
            String ret = "NOK";

            if(d != null)
            {
                ret = d.getTime() + "";
            }

            return valeurRetour(callback, ret, token);
        }
        else if("checkMailbox".equals(command))
        {
            // Only the presence of a usable account is checked here. No mailbox connection is
            // made.
            MacroTriggerStore mbi = HypervisorDao.loadMailBoxAccount(mainTMS.getDatabase());

            if(mbi == null || !mbi.hasIdAndName())
            {
                reason = "MAILBOX_NOT_CONFIGURED";
            }

            result = "".equals(reason);
        }
        else if("getStatusThreadDelete".equals(command))
        {
            if(deleteThreads.containsKey(token))
            {
                KdmSuppressionJob job = deleteThreads.get(token);
                ProgressionInfos pInfos = job.getProgress();
                Gson gson = new Gson();
                // The progress object is serialised directly with the callback wrapper rather than
                // as a status word.
                return ajouterCallback(callback, gson.toJson(pInfos, ProgressionInfos.class));
            }
            else
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }
        }
        else if("cancelDelete".equals(command))
        {
            if(!deleteThreads.containsKey(token))
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }

            KdmSuppressionJob job = deleteThreads.get(token);
            ProgressionInfos pInfos = job.getProgress();
            // Cancelling only sets a flag on a job that is still in progress. A finished job for
            // the token still gets OK, because result is set true either way.
            if(job != null && pInfos.isInProgress())
            {
                job.setCancelled(true);
            }
            result = true;
        }
        else if("getStatusThreadReceive".equals(command))
        {
            if(kdmReceiveThreads.containsKey(token) || kdmReceiveJobs.containsKey(token))
            {
                // If a token has both an ImportTask and a KdmDownloader, only the ImportTask's
                // state is reported.
                if (kdmReceiveThreads.containsKey(token))
                {
                    ImportTask thread = kdmReceiveThreads.get(token);

                    if(thread != null && thread.isRunning())
                    {
                        return valeurRetour(callback, "RUNNING", token);
                    }
                    else
                    {
                        return valeurRetour(callback, "NOT_RUNNING", token);
                    }
                }
                else if (kdmReceiveJobs.containsKey(token))
                {
                    KdmDownloader job = kdmReceiveJobs.get(token);
                    if(job != null && job.isRunning())
                    {
                        return valeurRetour(callback, "RUNNING", token);
                    }
                    else
                    {
                        return valeurRetour(callback, "NOT_RUNNING", token);
                    }
                }
            }
            else
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }
        }
        else if("cancelReceive".equals(command))
        {
            if(kdmReceiveThreads.containsKey(token) || kdmReceiveJobs.containsKey(token))
            {
                ImportTask thread = kdmReceiveThreads.get(token);
                KdmDownloader job = kdmReceiveJobs.get(token);
                // Only the running one of the two is cancelled. If neither is running the reply is
                // still OK, since an entry for the token exists.
                if(thread != null && thread.isRunning())
                {
                    thread.cancel(true);

                }
                else if(job != null && job.isRunning())
                {
                    job.cancel(true);
                }
                result = true;
            }
            else
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }
        }
        else if("getListKDM".equals(command))
        {
            String sourceFolder = ConfigSettings.getKdmFolder();
            File f = new File(sourceFolder);
            // Without FTP the local KDM folder must already exist. With FTP, a KDM folder under
            // the log directory is created with mkdir, which makes one level only, and the FTP
            // folder becomes the source.
            if(!ConfigSettings.isKdmFtpConfigured() && !f.exists())
            {
                return valeurRetour(callback, "NO_DIRECTORY", token);
            }

            if(ConfigSettings.isKdmFtpConfigured())
            {
                File dir = new File(LogManager.getLogDirectory() + File.separator + "KDM");
                if(!dir.exists())
                {
                    if(!dir.mkdir())
                    {
                        return valeurRetour(callback, "ERROR_CREATE_DIRECTORY", token);
                    }
                }
                sourceFolder = ConfigSettings.getKdmFtpFolder();
            }


            // Collection is started in the background or left to a collector already running, so
            // OK does not mean the list is ready. Clients poll getStatusThreadGetKDMList and then
            // call getKDMs.
            getListKDM(mainTMS, token, sourceFolder);
            
            result = true;
        }
        else if("getKDMs".equals(command))
        {
            // The list is built from database rows, not from the collector. TmsKdmElementListToken
            // supplies the generic list type so Gson writes the KDMElement fields.
            ArrayList<KDMElement> list = recupererKDM(mainTMS);
            Type listType = new TmsKdmElementListToken(this).getType();
            Gson gson = new Gson();
            return ajouterCallback(callback, gson.toJson(list, listType));
        }
        else if("getStatusThreadGetKDMList".equals(command))
        {
            // Only the collector matching the current FTP setting is examined. If that setting
            // changed after collection started, the other collector's state is ignored and
            // THREAD_NOT_FOUND may be returned.
            if((!ConfigSettings.isKdmFtpConfigured() && kdmListThread != null) || (ConfigSettings.isKdmFtpConfigured() && kdmListFileThread != null))
            {
                if(!ConfigSettings.isKdmFtpConfigured())
                {
                    if(kdmListThread != null && kdmListThread.isRunning())
                    {
                        return valeurRetour(callback, "RUNNING", token);
                    }
                    else
                    {
                        return valeurRetour(callback, "NOT_RUNNING", token);
                    }
                }
                else
                {
                    if(kdmListFileThread != null && kdmListFileThread.isRunning())
                    {
                        return valeurRetour(callback, "RUNNING", token);
                    }
                    else
                    {
                        return valeurRetour(callback, "NOT_RUNNING", token);
                    }
                }
            }
            else
            {
                return valeurRetour(callback, "THREAD_NOT_FOUND", token);
            }
        }
        else if("deleteKDMinventaire".equals(command))
        {
            String kdmId = form.getFirstValue("kdmId", "");
            if("".equals(kdmId))
            {
                return valeurRetour(callback, "NOK", token);
            }

            String screenId = form.getFirstValue("screenId", "");
            String libraryId = form.getFirstValue("libraryId", "");

            // screenId is preferred over libraryId. If neither gives a target, result stays false
            // and the reply is NOK without touching the database.
            ServerTarget st = null;
            if(!"".equals(screenId))
            {
                st = mainTMS.getSalle(screenId);
            }
            else if(!"".equals(libraryId))
            {
                st = mainTMS.findServerConfig(libraryId);
            }

            if(st != null)
            {
                ScheduleDao.deleteKdm(getBDD(), null, kdmId, st);
                result = true;
            }
        }
        else if("saveKDM".equals(command))
        {
            try
            {
                String kdmId = form.getFirstValue("kdmId", "");
                String libraryId = form.getFirstValue("libraryId", "");
                String numeroSerie = form.getFirstValue("numeroSerie", "");

                if("".equals(kdmId) || "".equals(libraryId) || "".equals(numeroSerie))
                {
                    return valeurRetour(callback, "NOK", token);
                }

                String path = form.getFirstValue("path", "");

                // The stored KDM with this id supplies the text, start, end and code. These are
                // saved again for the given library, together with the path and serial number from
                // the request.
                ServerConfig target = mainTMS.findServerConfig(libraryId);
                LabelValue kdm = new LabelValue(kdmId);
                ScheduleRequest s = ScheduleDao.findKdm(getBDD(), kdm);
                getBDD().saveKdm(target, s.getData().getText(), kdmId, s.getStart(), s.getEnd(), s.getCode(), path, numeroSerie, false);
                result = true;
            }
            catch (Exception ex)
            {
                // Any exception during the lookup or save is logged with the full query string,
                // and result stays false, so the client gets NOK.
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + ex.getMessage());
            }
        }
        else if("export".equals(command))
        {
            String kdmId = form.getFirstValue("kdmId", "");
            String libraryId = form.getFirstValue("libraryId", "");

            if("".equals(kdmId) || "".equals(libraryId))
            {
                return valeurRetour(callback, "NOK", token);
            }

            String[] kdmIds = kdmId.split(";");
            ArrayList<String> listeKdmId = new ArrayList<>();
            listeKdmId.addAll(Arrays.asList(kdmIds));

            // Ids are split as for delete. The export job is registered under the token inside
            // exportKDM before it runs, so getStatusThreadExport can find it.
            ServerConfig destination = mainTMS.findServerConfig(libraryId);
            exportKDM(mainTMS, token, listeKdmId, destination);
            result = true;
        }
        else if("getStatusThreadExport".equals(command))
        {
            if(exportThreads.containsKey(token) || exportThreads.containsKey(token))
            {
                LogExporter thread = exportThreads.get(token);
                ProgressionInfos pInfos = thread.getProgression();

                Gson gson = new Gson();
                return ajouterCallback(callback, gson.toJson(pInfos, ProgressionInfos.class));
            }
            else
            {
                // With no export for the token, a default ProgressionInfos built from false and 0
                // is returned instead of THREAD_NOT_FOUND, so the client always receives a
                // progress object.
                ProgressionInfos pInfos = new ProgressionInfos(false, 0);

                Gson gson = new Gson();
                return ajouterCallback(callback, gson.toJson(pInfos, ProgressionInfos.class));
            }
        }
        else if("getStatusThreadIngest".equals(command))
        {
            // As with export, a missing job yields a default progress object rather than an error
            // word.
            KdmTransferJob job = null;
            if(ingestThreads.containsKey(token))
            {
                job = ingestThreads.get(token);
            }

            ProgressionInfos pInfos;
            if(job != null)
            {
                pInfos = job.getProgress();
            }
            else
            {
                pInfos = new ProgressionInfos(false, 0);
            }

            Gson gson = new Gson();
            return ajouterCallback(callback, gson.toJson(pInfos, ProgressionInfos.class));
        }

        if (!result && !"".equals(reason))
        {
            return valeurRetour(callback, reason, token);
        }
        else
        {
            return valeurRetour(callback, result ? "OK" : "NOK", token);
        }
    }

    /**
     * Each database KDM row becomes a KDMElement. Note the mappings: contentPresent comes from
     * isReady, kdmInstalled from isPresent, screenSerialNumber from getIssuer and screenInactive
     * from isInvalid. A row with no origin room leaves the screen number and name unset.
     */
    public ArrayList<KDMElement> recupererKDM(MainTMS t)
    {
        ArrayList<KDMElement> list = new ArrayList<>();

        ArrayList<KdmEntry> kdms = ScheduleDao.loadAllRows(t.getDatabase(), t);

        for(KdmEntry kdm : kdms)
        {
            KDMElement ke = new KDMElement();
            ke.setContentName(kdm.getCplName());
            ke.setContentPresent(kdm.isReady());
            ke.setKdmInstalled(kdm.isPresent());
            ke.setKdmStatus(kdm.getStatus());
            ke.setNotValidAfter(kdm.getExpiration());
            ke.setNotValidBefore(kdm.getValidFrom());
            ke.setScreenSerialNumber(kdm.getIssuer());
            ke.setKdmId(kdm.getUuid());
            ke.setCplId(kdm.getCplUuid());
            ke.setScreenInactive(kdm.isInvalid());
            Salle origin = kdm.getOrigin();
            if(origin != null)
            {
                ke.setScreenNumber(origin.getNumber());
                ke.setScreenName(origin.getDisplayLabel());
            }
            list.add(ke);
        }
        return list;
    }

    /**
     * A new collector is created only when none exists or the last one has stopped. A request that
     * arrives while one is running starts no work, and all clients share that single run.
     */
    public void getListKDM(MainTMS t, String token, String sourceDirectory)
    {
        if(!ConfigSettings.isKdmFtpConfigured())
        {
            if(kdmListThread == null || !kdmListThread.isRunning())
            {
                kdmListThread = new KdmCollector(t, t.getKdmManagerPanel(), sourceDirectory);
                // The collector receives the current room list, taken when it is created.
                kdmListThread.collect(false, t.getRooms());
            }
        }
        else
        {
            if(kdmListFileThread == null || !kdmListFileThread.isRunning())
            {
                kdmListFileThread = new KdmSync(t, t.getKdmManagerPanel());

                kdmListFileThread.synchronize(false, sourceDirectory, t.getRooms());
            }
        }
    }

    /**
     * Each call starts a new plain thread. KdmReceiver gets this resource and the token so it can
     * report back per client.
     */
    public void receiveKDMs(MainTMS t, String token, Calendar cal, MacroTriggerStore mbi)
    {
        KdmReceiver kdmReceiver = new KdmReceiver(this, token, t, cal, mbi);
        Thread getKdmThread = new Thread(kdmReceiver);
        getKdmThread.start();
    }

    /**
     * The source folder follows the FTP setting, as in getListKDM. All stored rows are loaded and
     * filtered by the requested ids, so ids with no matching row are ignored.
     */
    public boolean deleteKDM(MainTMS t, String token, ArrayList<String> listeKdmId)
    {
        String d = ConfigSettings.getKdmFolder();

        if(ConfigSettings.isKdmFtpConfigured())
        {
            d = ConfigSettings.getKdmFtpFolder();
        }

        ArrayList<KdmEntry> kdmsList = ScheduleDao.loadAllRows(t.getDatabase(), t);

        ArrayList<KdmEntry> toDelete = new ArrayList<>();
        for(KdmEntry cur : kdmsList)
        {
            if(listeKdmId.contains(cur.getUuid()))
            {
                toDelete.add(cur);
            }
        }

        KdmSuppressionJob job;
        if(deleteThreads.containsKey(token))
        {
            job = deleteThreads.get(token);
        }
        // A fresh job is always created. The map entry is removed and replaced so status and
        // cancel commands reach this job.
        job = new KdmSuppressionJob(t);
        if(deleteThreads.containsKey(token))
        {
            deleteThreads.remove(token);
        }

        deleteThreads.put(token, job);

        // The job's messages are read right after suppressKdms returns, and each one is logged as
        // a KDM user action for the token.
        job.suppressKdms(toDelete, d);

        if(job.getMessages() != null)
        {
            for(String cur : job.getMessages())
            {
                logUserAction(token, "KDM", cur);
            }
        }

        return true;
    }

    /**
     * Matching rows are selected the same way as in deleteKDM. The new transfer job is given the
     * token and this resource as its user context before it is stored and started.
     */
    public boolean ingestKDM(MainTMS t, String token, ArrayList<String> listeKdmId, ArrayList<Salle> listeSalles)
    {
        ArrayList<KdmEntry> kdmsList = ScheduleDao.loadAllRows(t.getDatabase(), t);
        ArrayList<KdmEntry> toTransfer = new ArrayList<>();

        for(KdmEntry cur : kdmsList)
        {
            if(listeKdmId.contains(cur.getUuid()))
            {
                toTransfer.add(cur);
            }
        }

        KdmTransferJob job;
        if(ingestThreads.containsKey(token))
        {
            job = ingestThreads.get(token);
        }
        job = new KdmTransferJob(t, t.getKdmManagerPanel(), null, toTransfer);
        job.setUserContext(token, this);
        if(ingestThreads.containsKey(token))
        {
            ingestThreads.remove(token);
        }
        ingestThreads.put(token, job);
        // start is called only if the fresh job does not already report itself running.
        if(!job.isRunning())
        {
            job.start();
        }
        return true;
    }

    /**
     * Matching rows are selected as in deleteKDM. The exporter replaces any earlier one under the
     * token before exportKdms is called, so progress polling sees this export.
     */
    public void exportKDM(MainTMS t, String token, ArrayList<String> listeKdmId, ServerConfig destination)
    {
        ArrayList<KdmEntry> list = ScheduleDao.loadAllRows(t.getDatabase(), t);

        ArrayList<KdmEntry> exportables = new ArrayList<>();
        for(KdmEntry cur : list)
        {
            if(listeKdmId.contains(cur.getUuid()))
            {
                exportables.add(cur);
            }
        }

        LogExporter export;

        if(exportThreads.containsKey(token))
        {
            export = exportThreads.get(token);
        }

        export = new LogExporter(t, destination, exportables);
        if(exportThreads.containsKey(token))
        {
            exportThreads.remove(token);
        }
        exportThreads.put(token, export);
        export.exportKdms();
    }
}
