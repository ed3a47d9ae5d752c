/*
 * Takes a POST form that names a source selection plus lists of CPL and playlist ids, and reports
 * where each of them sits among the selected sources. represent checks the token and splits the id
 * lists. getInfoSuppression resolves the selection through getSources, then queries the database
 * for the rooms and libraries holding each item, keeping only those in the selection. The result
 * is a map with "arrCpls" and "arrSpls" entries, serialized by Gson and wrapped with the callback.
 * A token failure gives INVALID_TOKEN, and a missing sourceId or any exception gives NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSDeleteInfo;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSSource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.representation.Representation;
import org.restlet.resource.Post;

public class RemoteTMSDeleteInfosResource extends BaseResource {

  @Post
  public String represent(Representation pr) {
    // Parameters are read from the POST body, not the query string, so the error log's
    // getQueryString() is taken from this body form.
    Form form = new Form(pr);        
    String callback = form.getFirstValue("callback", "");
    String token = form.getFirstValue("token", "");    
    
    try
    {        
      if (!this.verifierToken(token)) 
      { 
        return this.valeurRetour(callback,"INVALID_TOKEN",token);
      }
      
      String sourceId =  form.getFirstValue("sourceId", "");         
      
      // sourceId is required. An empty value returns NOK before any database lookup.
      if ("".equals(sourceId))
      {
        return this.valeurRetour(callback,"NOK",token);
      }
              
      // Kept as raw text and parsed later with Boolean.parseBoolean, so anything other than "true"
      // (in any case), including "", counts as false.
      String sourceIsScreen = form.getFirstValue("sourceIsScreen", ""); 
      ArrayList<EncodedText> cplsId = null;
      // Semicolon-separated ids with empty segments skipped, so "a;;b;" gives two ids. When the
      // parameter is absent the list stays null, and getInfoSuppression then skips CPLs entirely.
      String cpls = form.getFirstValue("cplsId", "");       
      if (!"".equals(cpls))
      {      
        cplsId = new ArrayList<EncodedText>();      
        String[] ids = cpls.split(";");
        for (int i=0;i<ids.length;i++)
        {
          if ((ids[i] != null) && (!"".equals(ids[i])))
          {
            cplsId.add(new EncodedText(ids[i]));
          }
        }
      } 
      
      ArrayList<BinaryValue> splsId = null;
      // Same splitting rule as cplsId, but each id is wrapped as a BinaryValue.
      String spls = form.getFirstValue("splsId", "");  
      if (!"".equals(spls))
      {
        splsId = new ArrayList<BinaryValue>();
        String[] ids = spls.split(";");
        for (int i=0;i<ids.length;i++)
        {
          if ((ids[i] != null) && (!"".equals(ids[i])))
          {
            splsId.add(new BinaryValue(ids[i]));
          }
        }  
      }
      
      HashMap<String, ArrayList<RemoteTMSDeleteInfo>> returnInfos = this.getInfoSuppression(sourceId, sourceIsScreen, cplsId, splsId);
      return ajouterCallback(callback,(new Gson()).toJson(returnInfos));
    }catch (Exception ex)
    { 
      LogManager.logWebService("SERVER "+form.getQueryString()+" "+ex.getMessage());
      return this.valeurRetour(callback,"NOK",token);
    }
  }
  
  /**
   * Each CPL entry lists the selected rooms holding it (flag TRUE), then the selected libraries
   * (flag FALSE), and is added even when that list is empty. Playlists that use a CPL, and the ids
   * passed in splsId, are added only if at least one selected source holds them. A playlist
   * reached through several CPLs, or also named in splsId, appears once per route, since there is
   * no deduplication.
   */
  private HashMap<String, ArrayList<RemoteTMSDeleteInfo>> getInfoSuppression(String sourceId, String sourceIsScreen, ArrayList<EncodedText> cplsId, ArrayList<BinaryValue> splsId)
  {
    ArrayList<ServerTarget> selectedSources = this.getSources(sourceId, Boolean.parseBoolean(sourceIsScreen)); 
    ArrayList<RemoteTMSDeleteInfo> arrCpls = new ArrayList<RemoteTMSDeleteInfo>();
    ArrayList<RemoteTMSDeleteInfo> arrSpls = new ArrayList<RemoteTMSDeleteInfo>();
    
    if (cplsId != null)
    {
      for (EncodedText cplId:cplsId)
      {
        RemoteTMSDeleteInfo cpl = new RemoteTMSDeleteInfo(cplId.toString(),this.getBDD().getCplSalleId(cplId));
        ArrayList<Salle> sallesCpl = this.getBDD().getSallesForCpl(cplId);
        ArrayList<ServerConfig> librairiesCpl = this.getBDD().loadCplsByCpl(cplId);

        for (int i=0;i<sallesCpl.size();i++)
        {
          Salle sCpl = sallesCpl.get(i);
          // Membership is tested with contains against the resolved selection, so it depends on
          // equals between Salle and the ServerTarget elements.
          if (selectedSources.contains(sCpl))
          {        
            cpl.getArrSources().add(new RemoteTMSSource(sCpl.getName2(),sCpl.getLabel(),Boolean.TRUE,null));
          }
        }

        for (int i=0;i<librairiesCpl.size();i++)
        {
          ServerConfig lCpl = librairiesCpl.get(i);
          if (selectedSources.contains(lCpl))  
          {      
            cpl.getArrSources().add(new RemoteTMSSource(lCpl.getName2(),lCpl.getLabel(),Boolean.FALSE,null));       
          }
        }

        arrCpls.add(cpl);

        // Playlists that use this CPL
        Vector<ChannelItem> playlists = PlaylistDao.findPlaylistsForContent(this.getBDD(), cplId);
        for (ChannelItem playlist:playlists)
        {
          RemoteTMSDeleteInfo spl = new RemoteTMSDeleteInfo(playlist.getOwner().toString(),PlaylistDao.findPlaylistName(this.getBDD(), playlist.getOwner()));
          ArrayList<Salle> sallesSpl = this.getBDD().loadSallesByKey(playlist.getOwner());
          ArrayList<ServerConfig> librairiesSpl = PlaylistDao.findLibrariesForPlaylist(this.getBDD(), (Connection) null, playlist.getOwner());

          // With the "-1" selection a TMS pseudo-source with id "-1" is added first, so the
          // emptiness check below never drops such a playlist.
          if ("-1".equals(sourceId))
          {
            spl.getArrSources().add(new RemoteTMSSource("-1",Messages.getDeletionToolMessage("LBL_TMS"),Boolean.FALSE,null));
          }

          for (int i=0;i<sallesSpl.size();i++)
          {
            Salle sSpl = sallesSpl.get(i);
            if (selectedSources.contains(sSpl))
            {
              spl.getArrSources().add(new RemoteTMSSource(sSpl.getName2(),sSpl.getLabel(),Boolean.TRUE,null));
            }
          }

          for (int i=0;i<librairiesSpl.size();i++)
          {
            ServerConfig lSpl = librairiesSpl.get(i);
            if (selectedSources.contains(lSpl))   
            {    
              spl.getArrSources().add(new RemoteTMSSource(lSpl.getName2(),lSpl.getLabel(),Boolean.FALSE,null));    
            }
          }
          
          // Drops playlists that none of the selected rooms or libraries hold.
          if (!spl.getArrSources().isEmpty())
          {
            arrSpls.add(spl);        
          }        
        }
      }
    }
    
    if (splsId != null)
    {
      for (BinaryValue splId:splsId)
      {
        RemoteTMSDeleteInfo spl = new RemoteTMSDeleteInfo(splId.toString(),PlaylistDao.findPlaylistName(this.getBDD(), splId));

        ArrayList<Salle> sallesSpl = this.getBDD().loadSallesByKey(splId);
        ArrayList<ServerConfig> librairiesSpl = PlaylistDao.findLibrariesForPlaylist(this.getBDD(), (Connection) null, splId);

        // Same source-building rules as the playlists reached through CPLs above.
        if ("-1".equals(sourceId))
        {
          spl.getArrSources().add(new RemoteTMSSource("-1",Messages.getDeletionToolMessage("LBL_TMS"),Boolean.FALSE,null));
        }

        for (int i=0;i<sallesSpl.size();i++)
        {
          Salle sSpl = sallesSpl.get(i);
          if (selectedSources.contains(sSpl))
          {
            spl.getArrSources().add(new RemoteTMSSource(sSpl.getName2(),sSpl.getLabel(),Boolean.TRUE,null));
          }
        }

        for (int i=0;i<librairiesSpl.size();i++)
        {
          ServerConfig lSpl = librairiesSpl.get(i);
          if (selectedSources.contains(lSpl))   
          {    
            spl.getArrSources().add(new RemoteTMSSource(lSpl.getName2(),lSpl.getLabel(),Boolean.FALSE,null));    
          }
        }

        if (!spl.getArrSources().isEmpty())
        {
          arrSpls.add(spl);        
        }

      }
    }

    // Both keys are always present and become the JSON property names, each holding a list that
    // may be empty.
    HashMap<String, ArrayList<RemoteTMSDeleteInfo>> returnInfos = new HashMap<String, ArrayList<RemoteTMSDeleteInfo>>();
    returnInfos.put("arrCpls",arrCpls);
    returnInfos.put("arrSpls",arrSpls);     
    return returnInfos;    
  }
   
  // "-1": all screens and libraries, "-2": all servers, "-3": all libraries
  private ArrayList<ServerTarget> getSources(String sourceId, Boolean sourceIsScreen)
  {
    // Any id other than the three special values yields a one-element list, looked up as a room
    // when sourceIsScreen is true and as a server config otherwise. The caller passes a parsed
    // boolean, so unboxing never meets null.
    ArrayList<ServerTarget> sources = new ArrayList<ServerTarget>();
    
    if ("-1".equals(sourceId))    
    {
      sources.addAll(this.getMainTMS().getRooms());
      sources.addAll(this.getMainTMS().getServerConfigs());
    }else
    {
      if ("-2".equals(sourceId))
      {        
        sources.addAll(this.getMainTMS().getRooms());      
      }else if ("-3".equals(sourceId))
      {        
        sources.addAll(this.getMainTMS().getServerConfigs());      
      }else
      {     
        if (sourceIsScreen)
        {
          sources.add(this.getMainTMS().getSalle(sourceId));
        }else
        {
          sources.add(this.getMainTMS().findServerConfig(sourceId));
        }  
      } 
    }
    
    return sources;
  }
  
}
