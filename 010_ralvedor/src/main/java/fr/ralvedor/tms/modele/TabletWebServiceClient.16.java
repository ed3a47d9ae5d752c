package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.tms.serveurs.cache.ScreenStatusCache;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.inventory.PeriodicRefresher;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;
import fr.ralvedor.webservice.tablettes.modele.IpCamera;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Client des web services tablette
 */
public final class TabletWebServiceClient extends TmsModelFacade
{

    /**
     * Resolved once at class load, relative to the log directory.
     */
    public final static File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
    /**
     * Built once at class load from java.io.tmpdir. The directory is not created here.
     */
    public final static File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
   
    
    /**
     * Null until checkToken obtains one. Every request method checks it again before building its
     * URL.
     */
    String token = null;
    
    String host;
    String port;
    private String login2;

    private MainTMS mainTms;
    private Vector<ListElementCPL> cplElements = new Vector<>();
    private Vector<ListElementMacros> macros = new Vector<>();
    private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<>();
    private Vector<ListElementTriggers> triggers = new Vector<>();
    private Vector<ListElementSPL> splElements = new Vector<>();
    private Vector<Tag> tags = new Vector<>();
    private Vector<ListElementSPL> splCache = new Vector<>();
    private ArrayList<KDMinfos> kdmInfos = new ArrayList<>();
    private Vector<ListElementSPL> splCache2 = new Vector<>();
    private Vector<ListElementCPL> cplCache = new Vector<>();
    
    private long lastUpdate = -1;
    private long bytesRead = 0;
    private String lastError = null;
    private long lastSync = 0;
    /**
     * null means not fetched yet. See isCinemaDebug.
     */
    private Boolean cachedFlag = null;
    private Integer cachedCount = null;
    /**
     * null means not fetched yet. See isCinemaSecure.
     */
    private Boolean isDisplayScheduleByFilmStart = null;
    /**
     * Created lazily by getScreenStatus and getNextSchedule2, and stopped by releaseScreenSearch.
     */
    private ScreenStatusCache listener = null;
    private PeriodicRefresher client = null;
    private ArrayList<LibraryTarget> cachedItems;
    private CinemaProviderConfig current;
    private Vector<ListElementSPL> intermissions;

  

    Vector<DisplayPropertyItem> cwItems = new Vector<>();
    
    @Override
    public boolean removeSession(Appointment dto) {
        String infoSeance = "";
        try {
            // Pattern shared by every call: fetch a token lazily, and if there is still none,
            // throw so the catch logs the failure and returns this method's fallback value, here
            // false.
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The null check comes after the token check, so a missing token is logged even when
            // dto is null.
            if (dto == null) {
                return false;
            }
            
            Type namesVectorType = new TypeToken<Appointment>() {
            }.getType();

            infoSeance = new Gson().toJson(dto, namesVectorType);
            
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS");
            String webResponse = HttpUtil.postText(url, "token=" + token
                    + "&command=supprimerSeanceXibo"
                    + "&infoSeance=" + infoSeance);

            
            // Boolean.valueOf is true only for the text "true", ignoring case. Any other body,
            // including an error page, reads as false.
            return Boolean.valueOf(webResponse);

        } catch (Exception e) {
            // The token is masked as *** in every log line of this class. Keep it that way when
            // adding calls.
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=supprimerSeanceXibo infoSeance=" + infoSeance+" "+e.getMessage());
            return false;
        }
    }

    @Override
    public boolean testConnection() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token
                    + "&command=testerConnexionXibo");
            
            String webResponse = HttpUtil.fetchTextWithToken(url,this);
            
            // Only a body equal to "true", ignoring case, counts as a working connection.
            return Boolean.valueOf(webResponse);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=testerConnexionXibo infoSeance= "+e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isCinemaDebug() {
        // Tri-state cache. null means not fetched yet, and it stays null when the request fails,
        // so every call retries until one succeeds. Once set, the value is never refreshed for the
        // life of this client.
        if(cachedFlag==null) {
            try {
                if (token == null) {
                    checkToken();
                }
                if (token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token
                        + "&command=isScheduleByFilmStart");

              
                String jsonResponse = HttpUtil.fetchTextWithToken(url, this);

                // When the response body is empty, Gson returns null, and getRetour throws into
                // the catch, which leaves the cache unset.
                ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
                // Any answer other than NOK, including an unexpected one, counts as true.
                if (ValeurRetour.NOK.equals(retour.getRetour())) {
                    cachedFlag=false;
                } else {
                    cachedFlag=true;
                }
            } catch (Exception e) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=*** command=isScheduleByFilmStart "+e.getMessage());
            }

        }
        if(cachedFlag==null) {
            return false;
        }
        return cachedFlag;
    }

    @Override
    public boolean isCinemaSecure() {
        // Same caching rule as isCinemaDebug. A failed request leaves the field null, this call
        // returns false, and the next call asks the server again.
        if(isDisplayScheduleByFilmStart==null) {
            try {
                if (token == null) {
                    checkToken();
                }
                if (token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token
                        + "&command=isDisplayScheduleByFilmStart");

              
                String jsonResponse = HttpUtil.fetchTextWithToken(url, this);

                ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
                if (ValeurRetour.NOK.equals(retour.getRetour())) {
                    isDisplayScheduleByFilmStart=false;
                } else {
                    isDisplayScheduleByFilmStart=true;
                }
            } catch (Exception e) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=*** command=isDisplayScheduleByFilmStart "+e.getMessage());
            }

        }
        if(isDisplayScheduleByFilmStart==null) {
            return false;
        }
        return isDisplayScheduleByFilmStart;
    }

    
    @Override
    public Date getLogsAllOkDate() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getDateLogsAllOK");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            // NOK from the server maps to null, the same value returned on any failure, so callers
            // cannot tell the two apart.
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                // The trailing 'Z' is matched as literal text, so the parsed time is read in the
                // JVM default time zone, not UTC.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                return format.parse(retour.getRetour());
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getDateLogsAllOK" +e.getMessage());
            return null;
        }
    }

    @Override
    public String getAuditoriumsWithErrorLogs() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getAuditoriumsWithErrorLogs");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);

            // The raw server text is passed through unchanged. An empty string is returned only on
            // failure.
            return retour.getRetour();

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getAuditoriumsWithErrorLogs" +e.getMessage());
            return "";
        }
    }

    @Override
    public Date getLastLogDate() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getLastDateLogs");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                return format.parse(retour.getRetour());
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getLastDateLogs" +e.getMessage());
            return null;
        }
    }

    
    public ScreenStatus getScreenStatus(ScreenTarget screen) {
        
        // The first call, or the first call after releaseScreenSearch, only creates and starts the
        // refreshing cache and returns null. Statuses come from the cache on later calls, so
        // callers must tolerate null until it has been filled.
        if (listener == null || listener.isStopped()) {
            listener = new ScreenStatusCache(mainTms, this);
            listener.startRefreshing();
            return null;
        } else {
            return listener.getScreenStatus(screen);
            
        }

    }
    
    
    /**
     * Unlike getIpCameras, this returns null on any failure rather than an empty list.
     */
    public ArrayList<ScreenStatus> getScreensStatus() {
        ArrayList<ScreenStatus> statuts=null;
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/status?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            statuts = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<ArrayList<ScreenStatus>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/status token=*** "+e.getMessage());
        }
        return statuts;
    }
    

    /**
     * Stopping the cache makes the next getScreenStatus or getNextSchedule2 call build a new one
     * and return null once more.
     */
    public void releaseScreenSearch() {
        if(listener!=null)
            listener.stop();

    }

    /**
     * Returns null on failure, or when the body is empty.
     */
    public List<DiskSpace> getDiskSpaces() {
        List<DiskSpace> diskspaces=null;
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/diskspaceLibrairie?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            diskspaces = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<List<DiskSpace>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/diskspace token=*** "+e.getMessage());
        }
        return diskspaces;
    }

    public DiskSpace getDiskSpace(ScreenTarget screen) {
        DiskSpace diskspace=null;
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // screen must not be null. Otherwise the NullPointerException is caught and the method
            // returns null.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/diskspace?token=" + token+"&screenId="+screen.getName2());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            diskspace = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<DiskSpace>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/diskspace token=*** "+e.getMessage());
        }
        return diskspace;
    }

    public List<NextScheduleInfos> getNextSchedules() {
        List<NextScheduleInfos> nextScheduleInfos=null;
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/scheduler/nextScheduleWithoutValidate?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            nextScheduleInfos = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<List<NextScheduleInfos>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler/nextScheduleWithoutValidate token=*** "+e.getMessage());
        }
        return nextScheduleInfos;
    }

    /**
     * Same lazy start as getScreenStatus. The first call, or any call after the cache has stopped,
     * starts the ScreenStatusCache and returns null, so callers must treat null as "not loaded
     * yet" as well as "no next schedule".
     */
    public NextScheduleInfos getNextSchedule2(ScreenTarget screen) {
        
        if (listener == null || listener.isStopped()) {
            listener = new ScreenStatusCache(mainTms, this);
            listener.startRefreshing();
            return null;
        } else {
            return listener.getNextSchedule(screen);
            
        }
    }

    @Override
    public Vector<ScheduleEntry2> getSchedules(ScreenTarget screen, Calendar dateBegin,Calendar dateEnd,boolean ax, boolean event) {
        Vector<ScheduleEntry2> scheduleEntries = new Vector<ScheduleEntry2>();
        String formattedDateBegin="";String formattedDateEnd=""; String formattedScreenId="";
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            

            // A null screen throws here, before the date check, and ends in the catch with an
            // empty vector.
            formattedScreenId=screen.getName2();
            
            // Null bounds give null, while every failure below gives the vector, possibly empty.
            // Callers must handle both.
            if(dateBegin==null || dateEnd==null)
                return null;
                
            // The 'Z' is a quoted literal, so no UTC conversion happens. The calendar's instant is
            // written in the JVM default time zone, so 14:30 local is sent as "...T14:30:00Z".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formattedDateBegin=format.format(dateBegin.getTime());
            formattedDateEnd=format.format(dateEnd.getTime());
            
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/schedulerBDD?token=" + token+"&dateBegin="+formattedDateBegin+"&dateEnd="+formattedDateEnd+"&screenId="+formattedScreenId+"&ticketingOrigin="+ax+"&event="+event);

           
            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            ArrayList<ScheduleInfos> tabletScheduleInfos = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<ArrayList<ScheduleInfos>>() {
            }.getType());

            ScheduleEntry2 scheduleEntry = null;
            ValidationIssue vi = null;
            // When the body is empty Gson yields null, and this loop throws into the catch, which
            // returns an empty vector. An exception part way through returns the entries already
            // added.
            for(ScheduleInfos infos : tabletScheduleInfos) {
                vi = new ValidationIssue(infos.getStatus(), new EncodedText(infos.getFaultyCPL()),
                            infos.getFaultyCPLTitle(), infos.getErrorMsg());
                scheduleEntry = new ScheduleEntry2(new BinaryValue(infos.getSplId()), infos.getScheduleDate(),
                        infos.getSPLtitle(), Long.valueOf(infos.getDurationSeconds()), vi);
                
                scheduleEntry.setTicketingDepth(infos.getTicketingDepth());
                scheduleEntry.setTicketingId(infos.getTicketingId());
                scheduleEntry.setTicketingVersion(infos.getTicketingVersion());
                
                // The ticketing CPL id is left unset for both null and empty strings, so an empty
                // EncodedText is never built.
                if(infos.getTicketingCPLid()!=null && !"".equals(infos.getTicketingCPLid()))
                    scheduleEntry.setTicketingCplId(new EncodedText(infos.getTicketingCPLid()));
                
                scheduleEntry.setScreenIp(infos.getScreenIP());
                scheduleEntry.setTicketingOrigin(infos.isTicketingOrigin());
                scheduleEntry.setScheduleId(new LabelKey(infos.getScheduleID()));
                scheduleEntry.setEvent(infos.isEvent());
                scheduleEntry.setEventMedia(infos.getEventMedia());
                scheduleEntry.setDisplayTicketing(infos.isDisplayTicketing());
                scheduleEntry.setDisplayEventProgress(infos.isDisplayEventProgress());
                scheduleEntry.setEventFormat(infos.getEventFormat());
                scheduleEntry.setEventLanguage(infos.getEventLanguage());
                scheduleEntry.setEventWheelchairAccess(infos.isEventWheelchairAccess());
                scheduleEntry.setIgnoreForAutomation(infos.isIgnoreForAutomation());
                
                scheduleEntries.add(scheduleEntry);
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/schedulerBDD?token=***"+" dateBegin="+formattedDateBegin+" dateEnd="+formattedDateEnd+" screenId="+formattedScreenId+" ticketingOrigin="+ax+" event="+event+" "+ e.getMessage());
        }
        return scheduleEntries;
    }

    public void refreshScheduler() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // screenId is sent as 0 and the response body is ignored. Failures are only logged.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screen/commands?token=" + token+"&screenId=0&command=refreshScheduler");

            
            HttpUtil.fetchTextWithToken(url,this);
            

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands?token=***"+"&screenId=0&command=refreshScheduler "+e.getMessage());
        }
    }

    @Override
    public ImageIcon getScreenSnapshot(ScreenTarget screen) {
        // A null screen returns at once, without fetching a token.
        if (screen == null) {
            return null;
        }

        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCameraSnapshot?token=" + token
                    + "&screenId=" + screen.getName2());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                // Any non-NOK value is taken as Base64 image bytes. Text that does not decode ends
                // in the catch and returns null.
                String icoBase64 = retour.getRetour();
                return new javax.swing.ImageIcon(Base64.decode(icoBase64.getBytes()));
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCameraSnapshot?token=***"+"&screenId="+screen.getName2()+" "+ e.getMessage());
            return null;
        }
    }

    @Override
    public ImageIcon getIpCameraSnapshot(IpCameraModel ipCameraModel) {
        // A null model returns at once, without fetching a token.
        if (ipCameraModel == null) {
            return null;
        }

        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCameraSnapshot?token=" + token
                    + "&ipCameraId=" + ipCameraModel.getId());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                String icoBase64 = retour.getRetour();
                return new javax.swing.ImageIcon(Base64.decode(icoBase64.getBytes()));
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCameraSnapshot?token=***"+"&ipCameraId="+ipCameraModel.getId()+" "+ e.getMessage());
            return null;
        }
    }

    @Override
    public ArrayList<IpCameraModel> getIpCameras() {
        try {
            if (token == null) {
                checkToken();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCamerasOther?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            

            java.util.Vector<IpCamera> cams = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<java.util.Vector<IpCamera>>() {
            }.getType());

            ArrayList<IpCameraModel> models = new ArrayList<>();
            // A null list from an empty body throws here, and the catch turns it into an empty
            // list.
            for (IpCamera cam : cams) {
                models.add(new IpCameraModel(cam));
            }

            return models;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCamerasOther token=*** "+e.getMessage());
            // Failures give an empty list, never null, so callers may iterate directly.
            return new ArrayList<>();
        }
    }
}
