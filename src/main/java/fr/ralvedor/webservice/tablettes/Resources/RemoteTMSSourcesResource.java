/*
 * Answers a JSON GET with the list of possible source choices for the tablet client. Three
 * pseudo-entries with ids "-1", "-2" and "-3" come first, followed by every room of the main TMS
 * and then every server config, each with disk-space data when available. The token is checked
 * first. The list is serialized by Gson and wrapped with the callback, and any exception is logged
 * and answered as NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSSource;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class RemoteTMSSourcesResource extends BaseResource {

  @Get("json")
  public String represent()
  { 
    Form form = getRequest().getResourceRef().getQueryAsForm();       
    String callback = form.getFirstValue("callback", "");
    String token = form.getFirstValue("token", "");
    
    try
    {      
      if (!this.verifierToken(token)) 
      { 
        return this.valeurRetour(callback,"INVALID_TOKEN",token);
      }
                
      // Gson gets the generic list Type so that the elements are serialized as RemoteTMSSource.
      Type typeListT = new ArrayListRemoteTMSSourceTypeToken(this).getType();      
      ArrayList<RemoteTMSSource> salles = this.getSources();
      
      return ajouterCallback(callback,(new Gson()).toJson(salles,typeListT));
      
    } catch (Exception ex) { 
      LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
      return this.valeurRetour(callback,"NOK",token);
    } 
  }  
  
  /**
   * Entry order is fixed: the three pseudo-entries carry screen flags FALSE, TRUE, FALSE, then
   * rooms follow with TRUE and libraries with FALSE. Clients use these flags and the ids when
   * calling the delete and ingest resources.
   */
  private ArrayList<RemoteTMSSource> getSources() throws IOException
  {
    ArrayList<RemoteTMSSource> sources = new ArrayList<RemoteTMSSource>();           
      
    sources.add(new RemoteTMSSource("-1",Messages.getUserManagementMessage("MOT_TOUTES_SALLES"),Boolean.FALSE,null));
    
    sources.add(new RemoteTMSSource("-2",Messages.getDeletionToolMessage("MOT_TOUS_SERVEURS"),Boolean.TRUE,null));
      
    sources.add(new RemoteTMSSource("-3",Messages.getDeletionToolMessage("MOT_TOUTES_LIBRAIRIES"),Boolean.FALSE,null));
         
    ArrayList<Salle> salles = this.getMainTMS().getRooms();      
    for (Salle s:salles)
    {
      DiskSpace ds = null;               
      // Room disk data comes from a map keyed by room number. A room with no entry is still
      // listed, only with null disk data.
      Segment fr = (Segment) this.getMainTMS().getRoomDiskSpaces().get(s.getNumber());
      if (fr != null)
      {
        ds = new DiskSpace(s.getName2(),
                           fr.getTotalSize(), 
                            fr.getChunkSize(),
                            fr.getPosition(), 
                            fr.getName(), 
                            fr.getChildren());
      }
      // The room number, as text, goes in the slot where library entries carry their display
      // label.
      RemoteTMSSource ri = new RemoteTMSSource(s.getName2(),Integer.toString(s.getNumber()),Boolean.TRUE,ds);
      sources.add(ri);
    }
     
    ArrayList<ServerConfig> libs = this.getMainTMS().getServerConfigs();      
    for (ServerConfig sc:libs)
    {
      DiskSpace ds = null;        
      // Library storage is read through HypervisorDao on every request. A null result leaves the
      // disk data null, and library entries pass null for the last two DiskSpace fields.
      Segment fr = HypervisorDao.readStorageInfo(sc);
      if (fr != null)
      {
        ds = new DiskSpace(sc.getName2(),fr.getTotalSize(), fr.getChunkSize(), fr.getPosition(), null, null);
      }
      RemoteTMSSource ri = new RemoteTMSSource(sc.getName2(),sc.getDisplayLabel(),Boolean.FALSE,ds);
      sources.add(ri);        
    }     
    return sources;
  }  
  
}
