/*
 * Queues a CPL transfer from a chosen source to one destination or to a whole group of
 * destinations, at a start time given in the form. represent checks the token and the required
 * fields, then calls createIngest. createIngest parses the flags and date, loads the composition,
 * and for each destination picks a source through recupererSourceCPL before queueing the transfer
 * on the main TMS transfer panel and logging the user action. isDestinationSpecial feeds the
 * source choice when every room and library is a candidate source.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Post;

public class RemoteTMSIngestCplResource extends BaseResource {

  @Post
  public String represent(Representation pr) 
  {
    // All parameters come from the POST body. The error log's getQueryString() is taken from this
    // form.
    Form form = new Form(pr);        
    String callback = form.getFirstValue("callback", "");
    String token = form.getFirstValue("token", "");  
    String cplId = form.getFirstValue("cplId", "");  
    String sourceId = form.getFirstValue("sourceId", "");  
    String sourceIsScreen = form.getFirstValue("sourceIsScreen", "");  
    String destinationId = form.getFirstValue("destinationId", "");  
    String destinationIsScreen = form.getFirstValue("destinationIsScreen", "");  
    String date = form.getFirstValue("date", "");  
    Boolean valid;
 
    try
    {        
      if (!this.verifierToken(token)) 
      { 
        return this.valeurRetour(callback, "INVALID_TOKEN", token);
      }
      
      // Five fields are required. date is not checked here, but an empty or malformed value makes
      // the parse in createIngest throw, which ends as NOK.
      if ("".equals(cplId) || "".equals(sourceId) || "".equals(sourceIsScreen)  || "".equals(destinationId)  || "".equals(destinationIsScreen))
      {
        return this.valeurRetour(callback, "NOK", token); 
      }
            
      // createIngest catches its own exceptions and returns FALSE, so failures inside it surface
      // as NOK rather than reaching the catch below.
      valid = this.createIngest(cplId, sourceId, sourceIsScreen, destinationId, destinationIsScreen, date, token);
     
      if (!valid)
      {      
        return this.valeurRetour(callback, "NOK", token); 
      }
      
      return this.valeurRetour(callback, "OK", token);      
      
    }catch (Exception ex)
    { 
      LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
      return this.valeurRetour(callback,"NOK",token);
    }
    
  }
  
  
  private Boolean createIngest(String cplId, String sourceId, String sourceIsScreen, String destinationId, String destinationIsScreen, String date, String token)
  {
    try
    {
      // Boolean.valueOf treats anything but "true" (in any case) as false.
      Boolean liSourceIsScreen = Boolean.valueOf(sourceIsScreen);
      Boolean liDestinationIsScreen = Boolean.valueOf(destinationIsScreen);
     
      // The T and Z are quoted literals, so the time is read in the JVM default time zone rather
      // than as UTC.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");   
      java.util.Date d = sdf.parse(date);
      Calendar cal = Calendar.getInstance();
      cal.setTime(d);

      EncodedText cKey = new EncodedText(cplId);
      // If this lookup yields null, c.getTitle() below throws and createIngest returns FALSE.
      Composition2 c = this.getBDD().getComposition(cKey); 
      ServerTarget source;
      String sourceFolder;
      
      // "-1": all screens and libraries, "-2": all servers, "-3": all libraries
      if ("-1".equals(destinationId))
      {
        // Each room gets its own source, chosen with that room as the destination, so the choice
        // can differ from room to room.
        ArrayList<Salle> salles = this.getBDD().loadSalles();
        for (Salle salle:salles)
        {
          source = this.recupererSourceCPL(cKey, sourceId, liSourceIsScreen, salle);
          if (source == null)
          {
            continue;
          }
          sourceFolder = ScheduleDao.findCplPath(this.getBDD(), source, cKey);

          // Skips a room when it is the source itself or already holds the CPL. Transfers queued
          // in earlier iterations stay queued if a later iteration throws and FALSE is returned.
          if (!source.equals(salle) && !this.getBDD().getSallesForCpl(cKey).contains(salle))
          {
            this.getMainTMS().getTransfertPanel().queueTransfer(source, salle, c.getTitle(), sourceFolder, cKey, cal);     

            this.logUserAction(token, "Transfer", "Ingest CPL "+cplId+" from "+source.getLabel()+" to "+salle.getLabel()+" (start at "+date+")");
          } 
        }

        // Libraries pass a null destination, so the source choice does not depend on the library
        // and isDestinationSpecial is false for it.
        ArrayList<ServerConfig> librairies = this.getBDD().loadCplList();
        for (ServerConfig librarie:librairies)
        {
          source = this.recupererSourceCPL(cKey, sourceId, liSourceIsScreen, null);
          if (source == null)
          {
            continue;
          }
          sourceFolder = ScheduleDao.findCplPath(this.getBDD(), source, cKey);

          // Same skip rule as for rooms, but holders are read with loadCplsByCpl.
          if (!source.equals(librarie) && !this.getBDD().loadCplsByCpl(cKey).contains(librarie))
          {
            this.getMainTMS().getTransfertPanel().queueTransfer(source, librarie, c.getTitle(), sourceFolder, cKey, cal);     

            this.logUserAction(token, "Transfer", "Ingest CPL "+cplId+" from "+source.getLabel()+" to "+librarie.getLabel()+" (start at "+date+")");
          } 
        }
      }else if ("-2".equals(destinationId))
      {
        ArrayList<Salle> salles = this.getBDD().loadSalles();
        for (Salle salle:salles)
        {
          source = this.recupererSourceCPL(cKey, sourceId, liSourceIsScreen, salle);
          if (source == null)
          {
            continue;
          }
          sourceFolder = ScheduleDao.findCplPath(this.getBDD(), source, cKey);

          if (!source.equals(salle) && !this.getBDD().getSallesForCpl(cKey).contains(salle))
          {
            this.getMainTMS().getTransfertPanel().queueTransfer(source, salle, c.getTitle(), sourceFolder, cKey, cal);     

            this.logUserAction(token, "Transfer", "Ingest CPL "+cplId+" from "+source.getLabel()+" to "+salle.getLabel()+" (start at "+date+")");
          } 
        }
      }else if ("-3".equals(destinationId))
      {
        ArrayList<ServerConfig> librairies = this.getBDD().loadCplList();
        for (ServerConfig librarie:librairies)
        {
          source = this.recupererSourceCPL(cKey, sourceId, liSourceIsScreen, null);
          if (source == null)
          {
            continue;
          }
          sourceFolder = ScheduleDao.findCplPath(this.getBDD(), source, cKey);

          if (!source.equals(librarie) && !this.getBDD().loadCplsByCpl(cKey).contains(librarie))
          {
            this.getMainTMS().getTransfertPanel().queueTransfer(source, librarie, c.getTitle(), sourceFolder, cKey, cal);     

            this.logUserAction(token, "Transfer", "Ingest CPL "+cplId+" from "+source.getLabel()+" to "+librarie.getLabel()+" (start at "+date+")");
          } 
        }
      }else
      {
        // A single destination is loaded by id as a room or as a library. Unlike the group
        // branches, no check is made here for whether it already holds the CPL.
        ServerTarget liDestination;
        if (liDestinationIsScreen)
        {
          liDestination = this.getBDD().loadSalle(destinationId,false);
        }else
        {
          liDestination = this.getBDD().loadCpl(destinationId);
        }

        // An unknown destination queues nothing and still falls through to TRUE.
        if (liDestination != null)
        {
          source = this.recupererSourceCPL(cKey, sourceId, liSourceIsScreen, liDestination);
          if (source == null)
          {
            // No source found: nothing is queued, but success is reported.
            return Boolean.TRUE;
          }
          sourceFolder = ScheduleDao.findCplPath(this.getBDD(), source, cKey);

          this.getMainTMS().getTransfertPanel().queueTransfer(source, liDestination, c.getTitle(), sourceFolder, cKey, cal);     

          this.logUserAction(token, "Transfer", "Ingest CPL "+cplId+" from "+source.getLabel()+" to "+liDestination.getLabel()+" (start at "+date+")");
        }
      }
    }catch (Exception ex)
    {
     return Boolean.FALSE;
    } 
    
    
    return Boolean.TRUE;
  }
  
  /**
   * Picks the source for one transfer. "-1" asks findTarget, using the destination and whether it
   * is special. "-2" takes the first room holding the CPL, and on an empty list get(0) throws,
   * which createIngest turns into FALSE. "-3" takes the first holding library with isUseFtps
   * false, or null if there is none. Any other id is loaded as a room or a library according to
   * kdmIsScreen.
   */
  private ServerTarget recupererSourceCPL(EncodedText cKey, String sId, Boolean kdmIsScreen, ServerTarget destination)
  {     
    ServerTarget source = null;
    ArrayList<Salle> liSalleCPLs;        
    ArrayList<ServerConfig> liLibCPLs;
    
    if ("-1".equals(sId))
    {
      source = this.getBDD().findTarget(cKey, null, this.isDestinationSpecial(destination), destination);
        
    }else if ("-2".equals(sId))
    {          
      liSalleCPLs = this.getBDD().getSallesForCpl(cKey);       
      source = liSalleCPLs.get(0);          
    }else if ("-3".equals(sId))
    {              
      liLibCPLs = this.getBDD().loadCplsByCpl(cKey);
      for (ServerConfig librairie:liLibCPLs)
      {
        if (!librairie.isUseFtps())      
        {      
          source = librairie;
          break;
        }
      }
                  
    }else
    {     
      if (kdmIsScreen)
      {
        source = this.getBDD().loadSalle(sId,false);
      }else
      {
        source = this.getBDD().loadCpl(sId);        
      }     
    }
    
    return source;
  }  
  
  /**
   * True only for a Salle that HypervisorDao.isSpecialItem flags. A null destination or a
   * ServerConfig gives false.
   */
  private boolean isDestinationSpecial(ServerTarget destination)
  {
    boolean destinationIsSpecialItem = false;
    if (destination instanceof Salle)        
    {
      Salle sDest = (Salle) destination;
      destinationIsSpecialItem = HypervisorDao.isSpecialItem(sDest);
    } 
    return destinationIsSpecialItem;
  } 
  
}
