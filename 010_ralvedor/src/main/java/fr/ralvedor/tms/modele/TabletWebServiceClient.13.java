package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.Resources.PlanifiedTasksResource;
import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.TaskTMS;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client that forwards model operations to the tablet web service over HTTPS. Every public call
 * logs in on demand, and on any failure it writes to the web-service log and returns a neutral
 * value (empty list, -1, false) instead of throwing. Callers therefore cannot tell a failure from
 * an empty answer.
 */
public final class TabletWebServiceClient extends TmsModelFacade
{
    /**
     * Display files live in a "display" folder under the log directory.
     */
    public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
    /**
     * Temporary folder under java.io.tmpdir, named dcpTempDistant.
     */
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir")+File.separator+"dcpTempDistant");
    String host;
    private String login2;
    String port;
    /**
     * Stays null until login() succeeds. Every request tests it, tries login() once, then tests it
     * again.
     */
    String token = null;

    private MainTMS mainTms;
    private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<>();
    private Vector<ListElementTriggers> triggers =new Vector<>();
    private Vector<ListElementSPL> splElements = new  Vector<>();
    private Vector<ListElementSPL> splCache = new Vector<>();
    private long lastSync = 0;
    private boolean loaded = false;
    private Vector<MediaInfo> cnItems = new Vector<>();


    private Boolean cachedFlag  = null;
    private ClientContext clientContext;


    @Override
    public final ArrayList<Item> fetchPlannedTasks(ArrayList<Salle> displays, Room room) {
        try
        {
            if(token== null)
                login();

            // login() can return without setting a token. Throwing here sends control to the catch
            // below, so the call is logged and the default value is returned.
            if(token == null)
                throw new Exception("NO TOKEN");


            ArrayList<Item> tasks = new ArrayList<>();

            // Gson needs a Type token to rebuild a generic list, because type erasure hides the
            // element type at runtime.
            Type mediaInfoListType = new InterfaceActionListToken(this).getType();
            ArrayList<InterfaceActionTMS> actions = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=recupererAction"), this), mediaInfoListType);



            // Each action is converted in its own try. One bad action is only logged, and the
            // others are still returned. If the body was empty and Gson returned null, this loop
            // throws and the outer catch returns an empty list.
            for (InterfaceActionTMS actionTMS : actions)
            {
                try
                {
                    tasks.add(PlanifiedTasksResource.recupererAction(mainTms, actionTMS).c());
                } catch (Exception e)
                {
                    LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=recupererAction " + e.getMessage());
                }
            }

            return  tasks;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=recupererAction " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public final int saveTask(TaskModel taskModel, ArrayList<Frame2> frames) {
        // Declared outside the try so the catch can log the JSON that was being sent.
        String data  = "";
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            // Convertir le modèle Item (Remmplir le bean comme dans
            // PlanifiedTasksResource
            ArrayList<InterfaceActionTMS> interfaceActionTMSArrayList = new ArrayList<>();
            for (Frame2 frame : frames)
            {
                InterfaceActionTMS interfaceActionTMS = PlanifiedTasksResource.getActionTMS(frame);
                interfaceActionTMSArrayList.add(interfaceActionTMS);
                // Only ActionItem frames get a room id. Their device must be an AudioPlayer,
                // otherwise the cast throws and the whole save returns -1. The loop does not stop
                // at the first match, so if several devices carry the same name, the last one
                // wins. With no match, the room id stays as getActionTMS left it.
                if (frame.getElement() instanceof ActionItem)
                {
                    String player = ((AudioPlayer)frame.getElement().getDevice()).getSerial();
                    for (Salle salle : this.getDevices())
                    {
                        if (salle.getName2().equals(player))
                        {
                            interfaceActionTMS.setRoomId(salle.getNumber());
                        }
                    }
                }
            }

            TaskTMS newTask = new TaskTMS(taskModel, interfaceActionTMSArrayList);

            //transform object to JSON
            Gson builder = new Gson();
            Type mediaInfoListType = new TaskTMSToken(this).getType();
            data = builder.toJson(newTask, mediaInfoListType);

            // Envoie de la requete
            String result = HttpUtil.postText(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees"), "token=" + token + "&command=enregistrerTache&tache=" + data);
            // The response must be plain integer text, for example "42". Any other text throws
            // NumberFormatException before setId runs, so the model keeps its old id and the call
            // returns -1.
            taskModel.setId(Integer.valueOf(result));
            return  Integer.valueOf(result);
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=enregistrerTache&tache="+data+" " + e.getMessage());
            // -1 is the failure value for the saved task id.
            return -1;
        }
    }

    /**
     * The server's answer is ignored. Only exceptions are logged, and the caller gets no result.
     */
    @Override
    public final void deleteTask(TaskModel newTask) {
        try
        {
            if(token== null)
                login();
            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=supprimerTache&idTache="+newTask.getId()), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=supprimerTache tacheId=" + e.getMessage());
        }
    }

    // Fonctions de communication TMS tablette
    // Réveiller une zone d'afficheurs
    @Override
    public final void wakeDisplayZone(int idZone)
    {
        // Fire-and-forget: the response body is not read. The same holds for the shutdown and
        // reboot variants below.
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=reveillerZoneAfficheurs&idZone="
                    +idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=reveillerZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    // éteindre une zone d'afficheurs
    @Override
    public final void shutdownDisplayZone(int idZone)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=eteindreZoneAfficheurs&idZone="+idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=eteindreZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    // reboot une zone d'afficheurs
    @Override
    public final void rebootDisplayZone(int idZone)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=rebootZoneAfficheurs&idZone="+idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=rebootZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    @Override
    public final Vector<String> getLanguageList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenFirst(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getLanguageList"), this), mediaInfoListType);
            // Gson yields null for an empty body, so null is turned into an empty vector to keep
            // the result non-null.
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getLanguageList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final Vector<String> getFormatList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenSecond(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getFormatList"), this), mediaInfoListType);
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getFormatList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final Vector<AgeMessage> getRatingCriteriaList()
    {
        Vector<DisplayRatingCriteria> tmpResults;
        Vector<AgeMessage> results = new Vector<>();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new DisplayRatingCriteriaVectorToken(this).getType();
            tmpResults = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getRatingCriteriaList"), this), mediaInfoListType);
            // This result is not null-checked. An empty body makes the loop throw, and the empty
            // results vector is returned.
            for (DisplayRatingCriteria criteria: tmpResults)
            {
                results.add(new AgeMessage(criteria));
            }

            return results;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getRatingCriteriaList " + e.getMessage());
        }
        return results;
    }

    @Override
    public final Vector<String> getRatingList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenThird(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getRatingList"), this), mediaInfoListType);
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getRatingList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final void refreshLayouts(Vector<LayoutItem> layouts)
    {
        String layoutList = "";

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            for (LayoutItem layoutItem : layouts)
            {
                TextUtils.join(";", layoutList, layoutItem.getTitle());
            }

            // The layout list is URL-encoded because layout titles may hold characters that are
            // not allowed in a query string.
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=refreshLayouts&layouts="+ URLEncoder.encode(layoutList, "UTF-8")), this);
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=refreshLayouts layouts="+layoutList+" " + e.getMessage());
        }
    }

    /**
     * Any file is handed to uploadImage, whatever the format argument says.
     */
    @Override
    public final String uploadFile(File file, String format) {
        return uploadImage(file, format);
    }

    @Override
    public final boolean refreshLayout(LayoutItem layout)
    {
        String layoutName= layout.getTitle();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            String s = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=refreshLayout&layout=" + URLEncoder.encode(layoutName, "UTF-8")), this);
            ValeurRetour vr = new Gson().fromJson(s, ValeurRetour.class);
            // Only an explicit NOK counts as failure. A missing retour also passes, because
            // NOK.equals(null) is false. A null vr (empty body) throws and returns false.
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=refreshLayout layout="+layoutName+" " + e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public final boolean forceRefreshDisplays(String displayToRefresh)
    {
        // Declared outside the try so the catch can log the parameter that was used.
        String displayNameEnc = "";

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // With a null name, no afficheur parameter is sent at all.
            if (null != displayToRefresh)
                displayNameEnc = "&afficheur=" + URLEncoder.encode(displayToRefresh, "UTF-8");
            String s = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=forceRefreshDisplays" + displayNameEnc), this);
            ValeurRetour vr = new Gson().fromJson(s, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=forceRefreshDisplays"+displayNameEnc+" " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public final boolean deleteMedia(MediaInfo mediaInfo)
    {
        String uuid= mediaInfo.getKey();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            String s = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=deleteMedia&mediaId=" + uuid), this);
            ValeurRetour vr = new Gson().fromJson(s, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=deleteMedia mediaId="+uuid+" " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public final void saveFormatAndLanguageCpl(Composition2 composition)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            String format="";
            String lang="";

            // Values are Base64-encoded before going into the query. A null value sends an empty
            // parameter rather than being skipped.
            if (composition.getVersion() != null)
                format = Base64.encode(composition.getVersion());
            if (composition.getComment() != null)
                lang = Base64.encode(composition.getComment());

            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveFormatAndLanguageCPL&cplId="
                    + composition.getOwner().getId()+ "&format=" + format + "&langue=" + lang), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=saveFormatAndLanguageCPL cplId="
                    + composition.getCode()+ " format=" + composition.getVersion() + " langue=" + composition.getComment()+" " + e.getMessage());
        }
    }
    @Override
    public final void saveFormatAndLanguageSpl(ChannelItem channelItem)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            String format="";
            String lang="";

            if (channelItem.getHost() != null)
                format = Base64.encode(channelItem.getHost());

            if (channelItem.getUser() != null)
                lang = Base64.encode(channelItem.getUser());

            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveFormatAndLanguageSPL&splId="
                    + channelItem.getOwner().toString()+ "&format=" + format + "&langue=" + lang), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=saveFormatAndLanguageSPL splId="
                    + channelItem.getOwner()+ " format=" + channelItem.getHost() + " langue=" + channelItem.getUser()+" " + e.getMessage());
        }
    }

    // Service de récupération des informations de licence sur le TMS
    private boolean checkLicence(String licence)
    {
        // Defaults to false, so any login, network or parsing failure reports the licence as
        // absent.
        boolean ret = false;
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // The licence name travels as the command parameter itself, for example
            // command=isPilotage.
            String s = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + token + "&command=" + licence), this);
            ValeurRetour vr = new Gson().fromJson(s, ValeurRetour.class);
            // Unlike refreshLayout, getRetour() is dereferenced here. A missing retour throws and
            // leaves ret false, so only a non-null value other than NOK grants the licence.
            if (!vr.getRetour().equals(ValeurRetour.NOK))
                ret = true;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/licenceInformation token="+token+"&command="+licence+" " + e.getMessage());
        }
        return ret;
    }

    /**
     * Each licence query is a fresh round trip to the server. Nothing in this class stores the
     * result.
     */
    public final boolean hasLicenceAfficheur()
    {
        return checkLicence("isLicenceAfficheur");
    }

    public final boolean hasLicenceAudioPlayer()
    {
        return  checkLicence("isLicenceAudioPlayer");
    }

    public final boolean hasCreationDcpLicence()
    {
        return  checkLicence("isCreationDCP");
    }

    public final boolean hasPilotageLicence()
    {
        return  checkLicence("isPilotage");
    }

    public final boolean hasLicenceMeasurement()
    {
        return  checkLicence("isLicenceMeasurement");
    }

    public final boolean hasDisplayOnlyLicence()
    {
        return  checkLicence("isDisplayOnly");
    }

    public final boolean hasTrailerDataLicence()
    {
        return  checkLicence("isTrailerData");
    }





}
