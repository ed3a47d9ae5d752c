package fr.ralvedor.tms.modele;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

// Client of the tablet web service: playlists, screen inventories and cinema media lookups.
public final class TabletWebServiceClient extends TmsModelFacade {

	public static final File displayDirectory = new File(LogManager.getWorkingDirectory() + File.separator + "display");
	/**
	 * A working directory under the JVM temp directory, kept apart from the display directory.
	 */
	public static final File remoteDcpTempDirectory = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
	String host; //IP du serveur
	private String login2;
	String port;
	String token = null;
	private MainTMS mainTms;
	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();
	private Vector<ListElementMacros> macroElements = new Vector<ListElementMacros>();
	private HashMap<String,Vector<ListElementMacros>> macrosByKey = new HashMap<String,Vector<ListElementMacros>>();
	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<ListElementSPL> splCache1 = new Vector<ListElementSPL>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();
	private Vector<ListElementSPL> splCache2 = new Vector<ListElementSPL> ();
	private long lastRefreshTime = -1L;
	private static final HashMap<String,String> cinemediaCache;
	private static final HashMap<String,Long> cinemediaCacheTime;

	@Override
	public final void savePlaylist(String splId,String splTitle,ShowInfo2 contenuSPL,String SPLxml,byte byteTypePlaylist,boolean blnDolbySrc){
		String contenuSPLJson="";
		try{
			// Log in lazily. The second check covers a login that left no token, and the exception
			// ends in the logging catch block.
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			Vector<SPLelementTMS> SPLelT=new Vector<SPLelementTMS>();
			for(ScheduleRow jl : contenuSPL.getEntries()){
				String groupId=null;
				if (jl.getGroupRef()!=null&&jl.getGroupRef().getValue()!=null){groupId=jl.getGroupRef().getText();}
				String contentId=null;
				if (jl.getContentRef()!=null){contentId=jl.getContentRef().getText();}
				String picture=null;
				if (jl.getPicture()!=null){picture=jl.getPicture().toString();}
				SPLelementTMS spl=new SPLelementTMS(groupId,jl.getTitle(),contentId,jl.isHidden(),jl.getKind(),picture,jl.getSubKind(),jl.getStartTime(),jl.getEndTime(), jl.getDuration(),jl.getRank(),jl.getStamp(),jl.isFlagged(),jl.isSelected(),jl.getLabel(),jl.getSubtitle(),jl.isMarked());
				spl.setIntermissionPackElement(jl.isForced());
				spl.setSaveElement(jl.isVisible());
				spl.setIntermissionPackOffsetKindStart(jl.isExpanded());
				spl.setIntermissionPackContentOffsetResume(jl.getBound());
				spl.setOffsetIntermissionPack(jl.getLimit());
				spl.setStartSessionSlot(jl.isLocked());
				SPLelT.add(spl);
			}
			GenericPack packData = null;
			{TicketData jl=contenuSPL.getContext();
			if (jl!=null){
				packData=new GenericPack(jl.getCode(), jl.getNumber(), jl.isEnabled(), jl.getLabel(), jl.getStartDate(), jl.getEndDate(), jl.getDuration(), jl.getSubtitle(), jl.getStartTime(), jl.getEndTime(), jl.getLanguage(), jl.getChannel(), jl.getFormat(), jl.getComment(), jl.getReference());
			}}
			SPLcontent contenu=new SPLcontent(SPLelT,contenuSPL.getTitle(),contenuSPL.getFormat(),contenuSPL.isReady(),contenuSPL.isApproved(),contenuSPL.getHint(),contenuSPL.getComment(),contenuSPL.getDuration(),contenuSPL.getExtra(),contenuSPL.getCount(),packData,contenuSPL.getNote(),contenuSPL.isFlagged(),contenuSPL.isLocked(),contenuSPL.isEnabled(),contenuSPL.isHidden(),contenuSPL.isVisible());
			contenu.setAmbientMusicDelay(contenuSPL.getIndex());
			contenu.setAmbientMusicName(contenuSPL.getLanguage());
			contenu.setMediaId(contenuSPL.getPath());
			contenu.setMoviePosition(contenuSPL.getPrimaryLevel());
			contenu.setShortPosition(contenuSPL.getSecondaryLevel());
			contenu.setTagPosition(contenuSPL.getTertiaryLevel());
			contenu.setTicketingId(contenuSPL.getSignature());
			contenu.setPartnerPlaylist(contenuSPL.isVisible());
			contenu.setFormat(contenuSPL.getAlias());
			contenu.setLanguage(contenuSPL.getCode());
			contenu.setHeadofficeOrigin(contenuSPL.isExported());
			contenu.setModificationdate(contenuSPL.getDate());
			// The type token fixes the generic type Gson uses to serialise the content.
			Type lType=new SplContentCopyTypeToken(this).getType();
			Gson gson = new Gson();
			contenuSPLJson = gson.toJson(contenu,lType);
			// The title and XML are URL-encoded for the form body. The JSON is inserted as built.
			String toPost="token="+token+"&command=saveSPL&splId="+splId+"&splTitle="+URLEncoder.encode(splTitle, "UTF-8")+"&contenuSPL="+contenuSPLJson+"&SPLxml="+URLEncoder.encode(SPLxml, "UTF-8")+"&byteTypePlaylist="+byteTypePlaylist+"&blnDolbySrc="+blnDolbySrc;
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist");
			HttpUtil.postText(url,new String(toPost));
			// The local list for the saved playlist type is refreshed: 0 for SPLs, 1 for packs, 2
			// for models. Other values refresh nothing.
			if (byteTypePlaylist==(byte) 0){
				getSplList(true);
			}else if (byteTypePlaylist==(byte) 1){
				fetchPacks(true);
			}else if (byteTypePlaylist==(byte) 2){
				getModeleList(true);
			}
		}catch (Exception e) {
			// The token is masked in the log. All other request values are written as sent.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=saveSPL splId="+splId+" splTitle="+splTitle+" contenuSPL="+contenuSPLJson+" SPLxml="+SPLxml+" byteTypePlaylist="+byteTypePlaylist+" blnDolbySrc="+blnDolbySrc+" "+e.getMessage());
		}
	}
	
	@Override
	public final boolean isSplOnScreen(BinaryValue splId,ServerTarget server){
		// The locally held SPL list is checked first. For a Salle or ServerConfig match, the
		// answer comes from the screen or library lists without a request. Any other server type
		// falls through to the remote query.
		for (ListElementSPL spl:splElements){
			if (spl.getSPLid().equals(splId.toString())){
				if (server instanceof Salle){
					ArrayList<String> salles=spl.getScreensSource();
					if (salles.contains(server.getName2())){
						return true;
					}else{
						return false;
					}
				}
				if (server instanceof ServerConfig){
					ArrayList<String> serv=spl.getLibrariesSource();
					if (serv.contains(server.getName2())){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=splExist&splId="+splId.toString()+"&screenId="+server.getName2());
			String text=HttpUtil.fetchTextWithToken(url,this);
			Gson gson = new Gson();
			ValeurRetour retourEJB = (ValeurRetour)gson.fromJson(text, ValeurRetour.class);
			// Any answer other than NOK counts as present. A failed request returns false below.
			if (ValeurRetour.NOK.equals(retourEJB.getRetour())){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=splExist splId="+splId.toString()+" screenId="+server.getName2()+" "+e.getMessage());
		}
		return false;
	}
	
	@Override
	public final Vector<String> getPackNames(String videoFormat){
		Vector<String> names = new Vector<String> ();
		// Packs without panel data are skipped. The rest are kept when their code equals the
		// requested video format.
		Vector<ChannelItem> auxvals = getPacks(null,false,false);
		for (ChannelItem item:auxvals){
			TicketData data = item.getPanel();
			if (data!=null && data.getCode().equals(videoFormat)){
				names.add(item.getName());			
			}
		}
		return names;
	}
	
	@Override
	public final Vector<String> getAvailableDcpNames(ContentCode videoType,int screenNumber,boolean is3dPlanned,String movieDisplayName,Date filterDateB,Date filterDateE,int mediaOwnerId, ArrayList<String> sonyCodes) {
		Vector<String> list = new Vector<String>();
		Vector<String> cinemediaList = new Vector<String>();
		Vector<ChannelItem> auxvals = getPacks(null,false,false);
		Vector<ChannelItem> auxvals2 = getSchedules();
		if (auxvals2!=null){
			// Schedules are appended after the packs, so packs come first in the returned order.
			auxvals.addAll(auxvals2);
		}
		// Only the time of day from filterDateB is used for the session time window.
		Time sqlFilterTimeB=HypervisorDao.toSqlTime(filterDateB);
		for (ChannelItem item:auxvals){
			TicketData data = item.getPanel();
			// A pack matches when its code equals the requested type. Screen number 0 matches any
			// screen. A disabled flag matches either 3D value. A null label matches any movie.
			// Null start or end dates leave that side open. A duration of -1 disables the
			// comparison with mediaOwnerId. The time-of-day window includes its start and excludes
			// its end.
			if (data!=null && videoType!=null && data.getCode()!=null
					&&data.getCode().equals(videoType.getCode())
					&& (data.getNumber()==0 || data.getNumber()==screenNumber)
					&& (!data.isEnabled() || data.isEnabled()==is3dPlanned)
					&& (data.getLabel()==null || data.getLabel().equals(movieDisplayName))
					&& (data.getStartDate()==null || data.getStartDate().compareTo(filterDateB)<=0)
					&& (data.getEndDate()==null || data.getEndDate().compareTo(filterDateE)>=0)
					&& (data.getDuration()==-1 || data.getDuration()<=mediaOwnerId)
					&& (data.getStartTime()==null || data.getEndTime()==null
					|| (data.getStartTime().before(sqlFilterTimeB)||data.getStartTime().equals(sqlFilterTimeB)) &&data.getEndTime().after(sqlFilterTimeB))
			){
				String filmAlch=data.getSubtitle();
				// Packs with a non-empty subtitle are kept only if the remote service lists this
				// movie. Packs without one are accepted directly.
				if (filmAlch!=null&&!filmAlch.isEmpty()){
					try{
						String result=null;
						// Cached lookups are reused for 1*60*1000 = 60000 ms. An older entry
						// triggers a new request. The cache is static, so every instance shares
						// it.
						if (cinemediaCacheTime.get(filmAlch)!=null&&((System.currentTimeMillis()-cinemediaCacheTime.get(filmAlch))<(1*60*1000))){//1minute
							result = cinemediaCache.get(filmAlch);
						}else {
							SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
							// The dates are formatted in the default time zone without an offset.
							URL url =new URL("https://media-search.example/WebServiceMedia/mediaWS/searchDcpUuids?idsFilmCDS="+URLEncoder.encode(filmAlch, "UTF-8")+"&numeroSalle="+screenNumber+"&film3d="+(is3dPlanned?"1":"0")+"&filmId="+movieDisplayName+"&dateDebut="+sdf.format(filterDateB)+"&dateFin="+sdf.format(filterDateE)+"&ageMin="+mediaOwnerId+"&nomPack="+URLEncoder.encode(item.getName(), "UTF-8")+"&nomFilm="+URLEncoder.encode(getNameFor(new EncodedText(movieDisplayName)),"UTF-8")+MediaLibraryPanel.buildUrlParameters(mainTms));
							try{
								result=HttpUtil.fetchTextUtf8(url, 60000);
								cinemediaCache.put(filmAlch,result);
								cinemediaCacheTime.put(filmAlch,System.currentTimeMillis());
								LogManager.logTest("****Cinemedia**** "+url.toString()+" : OK : "+result);
							}catch(Exception e){
								LogManager.logTest("****Cinemedia**** "+url.toString()+" ERROR : "+e.getMessage());
								e.printStackTrace();
								// A failed request leaves the cache untouched, so the next call
								// tries again.
								result=null;
							}
						}
						if (result!=null && !result.isEmpty()){
							// The response is a pipe-separated list. The pipe is escaped because
							// split takes a regex. The pack counts only when movieDisplayName
							// appears as an exact element.
							String listDcpCinemedia[]=result.split("\\|");
							List<String> dcpCinemedia=Arrays.asList(listDcpCinemedia);
							if (dcpCinemedia.contains(movieDisplayName)){
								cinemediaList.add(item.getName());
							}
						}
					}catch (Exception ex) {
						HypervisorDao.showError(ex, null);
					}
				}else {
					list.add(item.getName());
				}
			}
		}
		// If at least one pack was confirmed by the remote lookup, only those packs are returned.
		// Packs added without a lookup are then dropped.
		if (!cinemediaList.isEmpty()){
			return cinemediaList;
		}else {
			return list;
		}
	}

	/**
	 * Empties both the values and their timestamps, so the next lookup for every film goes to the
	 * service.
	 */
	public static void clearCinemediaCache() {
		cinemediaCache.clear();
		cinemediaCacheTime.clear();
	}
	
	@Override
	public final String getNameFor(EncodedText movieDisplayName) {
		// Returns the name of the first CPL whose owner text equals the given text, or null when
		// none matches.
		Vector<Composition2> myElements = getCplsFor(null, false, false);
		Iterator<Composition2> elementsCPL_it = myElements.iterator();
		while(elementsCPL_it.hasNext()){
			Composition2 elementCPL = elementsCPL_it.next();
			if (elementCPL.getOwner().getText().equals(movieDisplayName.getText())){
				return elementCPL.getName();
			}
		}
		return null;
	}
	@Override
	public final ServerTarget selectInventoryTarget(EncodedText movieDisplayName,ServerTarget sourceServer,boolean satelliteTo,ServerTarget specialBookerFor){
		// Inventories are loaded on first use and reloaded only while the list is null or empty.
		if (cplInventories==null || cplInventories.isEmpty()){
			cplInventories = fetchCplInventories();
		}
		ServerTarget destServer = null;
		ArrayList<ServerTarget> screenList = new ArrayList<ServerTarget>();
		Iterator<CPLinventory> i = cplInventories.iterator();
		while(i.hasNext()){
			CPLinventory clpInv = i.next();
			if (clpInv.getLibraryId()!=null && !"".equals(clpInv.getLibraryId())){
				Iterator<ListElementCPLInventory> i2 = clpInv.getListCpl().iterator();
				while(i2.hasNext()){
					ListElementCPLInventory curCpl = i2.next();
					if (curCpl.getIdCPL().equals(movieDisplayName.getText()) && curCpl.isValidContent()){
						ServerConfig server = findContent(clpInv.getLibraryId());
						// A library server using FTPS is a candidate only when it is the source
						// server itself. The server named by specialBookerFor is never a
						// candidate.
						if (!server.isUseFtps()||(sourceServer!=null && sourceServer.getName2().equals(server.getName2()))){
							if (specialBookerFor==null || !(specialBookerFor instanceof ServerConfig) || !((ServerConfig)specialBookerFor).getName2().equals(server.getName2())){
								screenList.add(server);
							}
						}
					}
				}
			}
		}
		if (!screenList.isEmpty()){
			// The source server is preferred when it is among the candidates. Otherwise the first
			// candidate in inventory order is used.
			if (sourceServer!=null && sourceServer instanceof ServerConfig){
				Iterator serverIt = (Iterator) screenList.iterator();
				while(serverIt.hasNext()){
					ServerConfig curServ = (ServerConfig) serverIt.next();
					if (curServ.getName2().equals(((ServerConfig)sourceServer).getName2())){
						destServer = curServ;
						break;
					}
				}
				if (destServer==null){
					destServer = (ServerTarget)screenList.get(0);
				}
			}else{
				destServer = (ServerTarget)screenList.get(0);
			}
		}
		// Screen inventories are searched only when no library server qualified. They are skipped
		// entirely when satelliteTo is true.
		if (destServer==null){
			Iterator<CPLinventory> i3 = cplInventories.iterator();
			while(i3.hasNext()){
				CPLinventory clpInv = i3.next();
				if (clpInv.getScreenId()!=null && !"".equals(clpInv.getScreenId())){
					Iterator<ListElementCPLInventory> i2 = clpInv.getListCpl().iterator();
					while(i2.hasNext()){
						ListElementCPLInventory curCpl = i2.next();
						if (curCpl.getIdCPL().equals(movieDisplayName.getText()) && curCpl.isValidContent() && !satelliteTo){
							destServer = findGroup(clpInv.getScreenId());
							if (specialBookerFor!=null && specialBookerFor instanceof Salle&&((Salle)specialBookerFor).getName2().equals(destServer.getName2())){
								// The excluded screen is discarded and the search continues with
								// the next CPL entry.
								destServer = null;
								continue;
							}
							// This leaves only the inner loop. Later inventories can still replace
							// destServer, so the last matching screen wins.
							break;
						}
					}
				}
			}
		}
		return destServer;
	}
	
	@Override
	public final ArrayList<BinaryValue> getChildSplIds2(BinaryValue splId) {
		ArrayList<BinaryValue> childsIds = new ArrayList<BinaryValue>();
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=getSPLsChildsIdByParent&splId="+splId.toString());
			String text=HttpUtil.fetchTextWithToken(url,this);
			Gson gson = new Gson();
			Type lType=new ValeurRetourListFifthTypeToken(this).getType();
			// The response is a JSON array. Each entry's retour value is one child SPL id.
			ArrayList<ValeurRetour> retourEJBList = (ArrayList<ValeurRetour>)gson.fromJson(text, lType);
			Iterator<ValeurRetour> it=retourEJBList.iterator();
			while(it.hasNext()){
				ValeurRetour retourEJB=it.next();
				childsIds.add(new BinaryValue(retourEJB.getRetour()));
			}
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=getSPLsChildsIdByParent splId="+splId.toString()+" "+e.getMessage());
		}
		// On any failure the list gathered so far is returned, usually empty.
		return childsIds;
	}

	@Override
	public final void addSplToScreen(BinaryValue splToInsert,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=addSPLscreenInventory&screenId="+targetSalle.getName2()+"&splId="+splToInsert.toString());
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list so later local lookups see the new screen assignment.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=addSPLscreenInventory screenId="+targetSalle.getName2()+" splId="+splToInsert.toString()+" "+e.getMessage());
		}
	}

	@Override
	public final void addChildSplToScreen(BinaryValue splToInsert,BinaryValue splId,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=addSPLchildScreenInventory&screenId="+targetSalle.getName2()+"&splId="+splToInsert.toString()+"&parentSplId="+splId.toString());
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list so the child's new screen assignment is visible locally.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=addSPLchildScreenInventory screenId="+targetSalle.getName2()+" splId="+splToInsert.toString()+" parentSplId="+splId.toString()+" "+e.getMessage());
		}
	}

	@Override
	public final void setParentPresentOnScreen(BinaryValue parentSplId,boolean blnpresent,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=setParentPresentInServer&screenId="+targetSalle.getName2()+"&splId="+parentSplId.toString()+"&bPresent=true");
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list after the server-side change.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=setParentPresentInServer screenId="+targetSalle.getName2()+" splId="+parentSplId.toString()+" bPresent=true "+e.getMessage());
		}
	}
}
