/*
 * Answers a JSON GET with a fixed list of content criteria, each pairing a localized deletion-tool
 * label with a byte code. The token from the query string is checked first, and a failed check
 * returns the INVALID_TOKEN reply. The list is serialized by Gson and wrapped by ajouterCallback
 * with the callback parameter. Any exception is logged with the query string and answered as NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSCritereContenu;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class RemoteTMSCriteresContenuResource extends BaseResource {

  @Get("json")
  public String represent() {
    Form form = getRequest().getResourceRef().getQueryAsForm();       
    String callback = form.getFirstValue("callback", "");
    String token = form.getFirstValue("token", "");    
    
    try
    {      
      // The token check runs before any work, so a missing token, which defaults to "", is left to
      // verifierToken to reject.
      if (!this.verifierToken(token)) 
      { 
        return this.valeurRetour(callback,"INVALID_TOKEN",token);
      }
      
      // Gson is given the generic list Type so that it serializes the elements with their declared
      // element type.
      Type typeListT = new ArrayListRemoteTMSCritereContenuTypeToken(this).getType();      
      ArrayList<RemoteTMSCritereContenu> infos = this.getCriteres();      
      return ajouterCallback(callback,(new Gson()).toJson(infos,typeListT));
    } catch (Exception ex) { 
      LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
      return this.valeurRetour(callback,"NOK",token);
    } 
  }
  
  
  /**
   * Builds a new list on each call, so the labels follow the current message resources. Entries
   * are in display order, not code order: the codes run 0, 1, 2, 4, 3, 8, 7, 5, 6, so clients must
   * match on the byte value rather than on position.
   */
  private ArrayList<RemoteTMSCritereContenu> getCriteres(){
    ArrayList<RemoteTMSCritereContenu> criteres = new ArrayList<RemoteTMSCritereContenu>();        
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_AUCUN"),(byte) 0));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_KDM_PERIME"),(byte) 1));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_KDM_ABSENTE"),(byte) 2));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_NON_UTILISE"),(byte) 4));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_NON_VALIDE"),(byte) 3));    
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_NON_LU"),(byte) 8));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_NON_PLANIFIE"),(byte) 7));
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_CONTENU_INCOMPLET"),(byte) 5));        
    criteres.add(new RemoteTMSCritereContenu(Messages.getDeletionToolMessage("LBL_PLAYLIST_INCOMPLETE"),(byte) 6));
    return criteres;
  }
}
