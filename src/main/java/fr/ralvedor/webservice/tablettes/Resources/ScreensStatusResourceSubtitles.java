/*
 * Handles a GET with the same parameters as the screen status list: token, screenId, fromDB, start
 * and limit. Rooms come from the database when fromDB is exactly "true" and from MainTMS
 * otherwise. Statuses are built through ScreensStatusResource.getScreenStatus with the licence
 * filter on, then paged and serialized with this class's own type token.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Same as ScreensStatusResource, except that screens without a licence are dropped before paging.
 */
public class ScreensStatusResourceSubtitles extends BaseResource {
       
           @Get("json")
           public String represent() {
               Form requestForm = getRequest().getResourceRef().getQueryAsForm();
               String callback = requestForm.getFirstValue("callback", "");
               String token = requestForm.getFirstValue("token", "");
               String screenId = requestForm.getFirstValue("screenId", "");
               String bdd = requestForm.getFirstValue("fromDB", "");
              
               
               if (!verifierToken(token))
                   return valeurRetour(callback, "INVALID_TOKEN", token);
        
               
               ArrayList<Salle> listeSalles;
               // Only the exact string "true" selects the database.
               if("true".equals(bdd)) {
                   listeSalles = getBDD().loadSalles();
               } else {
                   MainTMS mainTMS = getMainTMS();
                   listeSalles = mainTMS.getRooms();
               }

               // The filter runs inside getScreenStatus, so start and limit count only licensed
               // screens. If rooms 1 to 4 exist and room 2 is unlicensed, start=1 returns what was
               // room 3.
               List<ScreenStatus> listeSallesStatusVO = ScreensStatusResource.getScreenStatus(getMainTMS(), listeSalles, screenId, true);
               
               //Bloc de récupération des infos provenant de la tablette
               String strStart       = requestForm.getFirstValue("start", "");
               String strLimit        = requestForm.getFirstValue("limit", "");
    
               // Both start and limit must be present for any paging; otherwise the full filtered
               // list is sent.
               if (!"".equals(strStart) && !"".equals(strLimit)) {
                   try {
                       int start = Integer.parseInt(strStart);
                       int limit = Integer.parseInt(strLimit);
                       
                       // A start below 0 or past the last index yields an empty list rather than
                       // NOK.
                       if (start < 0 || 
                           start > (listeSallesStatusVO.size() - 1)) {
                           //cas d'erreur, l'index pointe en dehors de la liste
                           listeSallesStatusVO = new ArrayList<ScreenStatus>();
                       } else {
                           // fin is clamped to the size, so with 3 statuses, start=1 and limit=5
                           // return indexes 1 and 2. A negative limit or a non-numeric value
                           // throws and is answered with NOK.
                           int fin = start + limit;
                           if ( fin > listeSallesStatusVO.size() )
                               fin = listeSallesStatusVO.size();
                           
                           listeSallesStatusVO = listeSallesStatusVO.subList(start, fin);
                       }
                   } catch (Exception e) {
                       // Le jeton n'est pas écrit dans le journal
                       Form loggedForm = new Form(requestForm.getQueryString());
                       loggedForm.removeAll("token");
                       LogManager.logWebService("SERVER " + loggedForm.getQueryString() +
                                                " " + e.getMessage());
                       return valeurRetour(callback, "NOK", token);
                   } 
               }
               
               Type screenStatusType = new ListScreenStatusTypeTokenB(this).getType();
               String resultat = new Gson().toJson(listeSallesStatusVO, screenStatusType);
               return ajouterCallback(callback, resultat);
           }
}
