/*
 * A Restlet application that routes the screen-status, subtitle and subtitle-list resources and
 * serves them the TablettesService methods. lancerWebServices stores the MainTMS and starts an
 * HTTP server that mounts this application. Once a MainTMS is set, the database and the model come
 * from it; otherwise they come from setBDD and setCinema. Token checks accept any token, and the
 * language is never English.
 */
package fr.ralvedor.webservice.tablettes;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.webservice.tablettes.Resources.ListSubtitleResource;
import fr.ralvedor.webservice.tablettes.Resources.ScreensStatusResourceSubtitles;
import fr.ralvedor.webservice.tablettes.Resources.SubtitleResource;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.util.ArrayList;

import javax.jws.WebMethod;
import javax.jws.WebService;

import org.restlet.Application;
import org.restlet.Component;
import org.restlet.Restlet;
import org.restlet.data.Protocol;
import org.restlet.routing.Router;

@WebService
public class WebServiceTablettesRestletSubtitle extends Application implements TablettesService{
    
    /**
     * Set by the first constructor or by lancerWebServices; when not null, it takes precedence
     * over bdd and cinema.
     */
    private MainTMS mainTMS;    
    private Database bdd;
    private TmsModelFacade cinema;
    /**
     * ajouterUUID appends here under the instance lock, and duplicates are kept.
     */
    private ArrayList<String> uuids = new ArrayList<String>();

    public WebServiceTablettesRestletSubtitle(MainTMS mainTMS) {
        super();
        this.mainTMS = mainTMS;
    }

    public WebServiceTablettesRestletSubtitle() {
        super();
    }
    
    @Override
    public MainTMS getParent(){
        return mainTMS;
    }
    
    @Override
    public Database getBDD() {
        // bdd, set through setBDD, is used only while mainTMS is null. Once lancerWebServices has
        // run, the MainTMS database is returned instead.
        if(mainTMS == null)
            return bdd;
        else
            return mainTMS.getDatabase();
    }

    @Override
    public TmsModelFacade getCinema() {
        if(mainTMS == null)
            return cinema;
        else
            return mainTMS.getModel();
    }

    public void setBDD(Database bdd) {
        this.bdd = bdd;
    }

    public void setCinema(TmsModelFacade cinema) {
        this.cinema = cinema;
    }

    @Override
    public synchronized Restlet createInboundRoot() {
        Router router = new Router(getContext());
        router.attach("/screens/status", ScreensStatusResourceSubtitles.class);
        router.attach("/subtitles", SubtitleResource.class);
        router.attach("/list/subtitles", ListSubtitleResource.class);

        return router;
    }
    
    @WebMethod(exclude = true)
    public String lancerWebServices(MainTMS mainTMS) {
        // mainTMS is stored before the server starts, so requests that arrive at once already see
        // the MainTMS database and model.
        this.mainTMS = mainTMS;
        try {
            //création d'un composant Restlet
            Component restletComposant = new Component();

            //ajout du serveur (premier paramètre le nom du protocole) (second paramètre : @IP)
            restletComposant.getServers().add(Protocol.HTTP, "0.0.0.0", 19000);

            //ajout de l'application au composant (paramètre)
            restletComposant.getDefaultHost().attach("/tabletWebService/tmsFunctions", this);

            //le démarrage du composant démarre aussi les serveurs.
            restletComposant.start();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, mainTMS);
            return ex.getMessage();
        }
        // An empty string means the server started; on failure the error is shown through
        // HypervisorDao and its message returned.
        return "";
    }
    
    @Override
    public synchronized void ajouterUUID(String uuid) {
        uuids.add(uuid);
    }

    @Override
    public boolean verifierToken(String token) { 
        // Every token is accepted, so resources under this application never answer INVALID_TOKEN.
        return true;
    }

    public void extraireFichierP12(ShowtimeEntry showtime, String uuid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isEnglish(String uuid) {
        // Always false, so valeurRetour always builds the ValeurRetour shape here.
        return false;
    }

    @Override
    public void ajouterUUIDenglish(String uuid) {
       throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Sans effet pour ce service.
     *
     * @param uuid : identifiant de la tablette
     * @param login : login de l'utilisateur
     * @param userAccount : objet utilisateur
     */
    @Override
    public void loginUser(String uuid, String login, UserAccount userAccount) {
    }
    
    /**
     * Sans effet pour ce service.
     *
     * @param uuid : identifiant de la tablette
     */
    @Override
    public void logoutUser(String uuid) {
    }
    
        @Override
    public void logUserAction(String uuid, String actionLibelle, String status, String infos) {
        // The user action is recorded as account 0 with LOGIN_ADMIN and the fixed label "CDM
        // Captions". status and infos are passed through, but actionLibelle is not.
        getCinema().notifyUserLogin(uuid, new UserAccount(0, UserAccount.LOGIN_ADMIN), "CDM Captions", status, infos);
    }
    
  
}
