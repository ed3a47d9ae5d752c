package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

// Client of the tablet web service: schedules, layouts and displays (mediaTMS functions).
public final class TabletWebServiceClient extends TmsModelFacade {
	/** Répertoire temporaire des DCP distants **/
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
	//Infos de connexion
	String host;
	String port;
	/**
	 * Stays null until login succeeds. Each request method calls login only while this is null,
	 * and abandons its request if it is still null afterwards.
	 */
	String token = null;
	/** Dossier de stockage des fichiers d'affichage **/
	public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
	private Vector<ListElementSPL> splList = new Vector<>();
	private Vector<Tag> tags = new Vector<>();
	private Vector<ListElementSPL> otherSplList = new Vector<>();
	private Vector<ListElementSPL> extraSplList = new Vector<>();
	private Vector<ListElementCPL> cplList = new Vector<>();
	private long selectedId = -1L;
	private long lastUpdate = 0L;
	private String lastMessage = null;
	private long lastCheck = 0L;
	private boolean updating = false;
	private Vector<ModelEntry> modelEntries = new Vector<>();
	private Boolean available = null;
	Vector<DesignEntry> designEntries = new Vector<>();
	private static final HashMap<String, String> NAME_MAP;

	/**
	 * Asks the service to delete one design schedule. Every failure is logged and swallowed, so
	 * the caller gets no signal: no token, serialisation, URL or network errors. A null design
	 * still triggers login but sends nothing.
	 */
	@Override
	public final void deleteScheduleDesign(TimedEntry design)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				if(design != null)
				{		
					Gson xiboGson = new Gson();
					Type type = (new KdmTokenFirst(this)).getType();
					design_str = xiboGson.toJson(design, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=supprimerSeanceDesign&infoSeance=").append(design_str).toString());
				}
				
		}
		catch(Exception ex){
			// The log shows "***" in place of the token, or "null" when there is none, so the
			// token value itself never appears in this line.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerSeanceDesign infoSeance=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Sent as a GET with the token and command in the query string. The reply is parsed only to
	 * check that it maps to the expected type and is then discarded, so a malformed reply shows up
	 * only as a logged exception.
	 */
	@Override
	public final void deletePastSchedules()
	{
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				
				URL url = new URL(
						new StringBuilder().append("https").append("://").append(host).append(":").toString()
								+ port
								+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=supprimerSeancesDesignsPasses").toString());
					
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					xiboGson.fromJson(args, (new ValeurRetourTokenSecond(this)).getType());
				
				
		}
		catch(Exception ex){
			// This log line omits the exception message, unlike the others.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerSeancesDesignsPasses").toString());
		}
	}
	
	
	/**
	 * Nothing is posted when the list is null or empty, though login is still attempted first.
	 */
	@Override
	public final void saveSchedules(Vector<TimedEntry> designs)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				if(designs != null && !designs.isEmpty())
				{		
					Gson xiboGson = new Gson();
					Type type = (new KdmVectorToken(this)).getType();
					design_str = xiboGson.toJson(designs, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=enregistrerSeancesDesigns&listInfoSeances=").append(design_str).toString());
				}
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=enregistrerSeancesDesigns listInfoSeances=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Unlike deleteScheduleDesign, design is serialised and posted without a null check.
	 */
	@Override
	public final void saveSchedule(TimedEntry design)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					Gson xiboGson = new Gson();
					Type type = (new KdmTokenSecond(this)).getType();
					design_str = xiboGson.toJson(design, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=enregistrerSeanceDesign&infoSeance=").append(design_str).toString());
				
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=enregistrerSeanceDesign infoSeance=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Returns null on any failure. It also returns null when the reply is empty, because Gson
	 * yields null for empty input. Callers must handle null as well as an empty list.
	 */
	@Override
	public final Vector<TimedEntry> getWeeklySchedules(DisplayEntry display)
	{
		Vector<TimedEntry> ret = new Vector<TimedEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayToken(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						// The display is posted as JSON in the afficheur field of the form body.
						String design_str= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererSeancesDesignsHebdomadaires&afficheur=").append(xiboDisplay).toString());
					    xiboGson = new Gson();
						type = (new CoVectorTypeToken2(this)).getType();
						ret = xiboGson.fromJson(design_str, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererSeancesDesignsHebdomadaires").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * father is sent as idParent. Null is returned on failure or on an empty reply, as in
	 * getWeeklySchedules.
	 */
	@Override
	public final Vector<TimedEntry> getChildSchedules(long father, DisplayEntry display)
	{
		Vector<TimedEntry> ret = new Vector<TimedEntry>();
		try
		{
		   if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayTypeToken(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererSeancesDesignsFilles&idParent=").append(father).append("&afficheur=").append(xiboDisplay).toString());
					    xiboGson = new Gson();
					    type = (new CoVectorTypeTokenSecond(this)).getType();
						ret = xiboGson.fromJson(design_str, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererSeancesDesignsFilles idParent").append(father).append(" ").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * The reply must be a plain decimal count of milliseconds since the epoch. For example,
	 * "86400000" gives 1970-01-02T00:00Z, shown in the JVM default time zone. A non-numeric or
	 * empty reply throws NumberFormatException, and the method returns null.
	 */
	@Override
	public final Calendar getLastPlanningDate(final long father, DisplayEntry display)
	{
		Calendar ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
				 // Created before the request only so the parsed instant can be set on it; the
				 // catch block turns it back into null if anything after this fails.
				 ret = Calendar.getInstance();
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayTypeTokenSecond(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						 String date = HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererDerniereDatePlanificationSeanceHebdomadaire&idParent=").append(father).append("&afficheur=").append(xiboDisplay).toString());
						 ret.setTimeInMillis(Long.valueOf(date));
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDerniereDatePlanificationSeanceHebdomadaire idParent").append(father).append(" ").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * The model is Base64-encoded as UTF-8 so that any characters can travel in the query string.
	 * Null is returned on failure. An empty reply also ends in null, because fromJson returns null
	 * and the loop then throws.
	 */
	@Override
	public final Vector<LayoutItem> getLayoutsByModel(String model)
	{
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
			if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererDesignsParModele&modele=").append(Base64.encode(model, "UTF-8")).toString());
					
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutVectorTypeToken(this)).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDesignsParModele").append(ex.getMessage()).toString());
			retour = null;
		}
		return retour;
	}
	
	/**
	 * Same contract as getLayoutsByModel, for the layouts of the other models.
	 */
	@Override
	public final Vector<LayoutItem> getOtherModelLayouts(String model)
	{
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
			if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererDesignsAutresModeles&modele=").append(Base64.encode(model, "UTF-8")).toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutVectorTypeTokenSecond(this)).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDesignsAutresModeles").append(ex.getMessage()).toString());
			retour = null;
		}
		return retour;
	}
	
	/**
	 * htOffset is sent to the service as idSeance. Null is returned on failure or on an empty
	 * reply.
	 */
	@Override
	public final TimedEntry getScheduleInfo(long htOffset) {
		TimedEntry ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererInfosScheduleDesign&idSeance=").append(htOffset).toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new CoTypeToken2(this)).getType();
					ret = (TimedEntry)xiboGson.fromJson(args, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererInfosScheduleDesign").append( "idSeance=").append(htOffset).append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns -1 when anything fails. The reply is read with Byte.valueOf, so it must be a decimal
	 * integer in -128..127. For example, "3" gives 3, while "128" or any text throws and leaves
	 * -1. A reply of "-1" cannot be told apart from a failure.
	 */
	@Override
	public final byte createLayout(LayoutItem design)
	{
		byte ret = -1;
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					Layout design2 = new Layout(design);
					Gson xiboGson = new Gson();
					Type type = (new LayoutTypeToken(this)).getType();
					design_str = xiboGson.toJson(design2, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str2= HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=creerDesignXibo&design=").append(design_str).toString());
					    // Byte.valueOf returns a Byte, which is unboxed here; parsing failures
					    // land in the catch with ret unchanged.
					    ret = Byte.valueOf(design_str2);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=creerDesignXibo design=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
		return ret;
	}


	/**
	 * Start and end are sent as epoch milliseconds and the name as UTF-8 Base64. The raw reply
	 * body is returned, or null on failure. A null debut or fin throws inside the try and also
	 * gives null.
	 */
	@Override
	public final  String createSchedule(String str, DisplayEntry display, Calendar debut, Calendar fin, long order)
	{
		String ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayTypeToken2(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
					ret= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=creerSeanceXibo&strNom=").append(Base64.encode(str, "UTF-8")).append("&calDebut=").append(debut.getTimeInMillis()).append("&calFin=").append(fin.getTimeInMillis()).append("&ordre=").append(order).append("&afficheur=").append(xiboDisplay).toString());

				
		}
		catch(Exception ex){
			// The Calendars are logged through their toString, which is long but keeps the full
			// field set.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=creerSeanceXibo strNom ").append(str).append(" calDebut=").append(debut).append(" calFin=").append(fin).append(ex.getMessage()).toString());
			ret= null;
		}
		return ret;
	}

	/**
	 * Boolean.valueOf yields true only for "true" in any letter case. Any other reply, such as "1"
	 * or "OK", gives false, and so does every failure.
	 */
	@Override
	public final boolean deleteLayout(LayoutItem design)
	{
		String design_str="";
		boolean ret = false;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					Layout design2 = new Layout(design);
					Gson xiboGson = new Gson();
					Type type = (new LayoutDefinitionTypeToken(this)).getType();
					design_str = xiboGson.toJson(design2, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str2= HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=supprimerDesignXibo&design=").append(design_str).toString());
					    ret = Boolean.valueOf(design_str2);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerDesignXibo design=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
		return ret;
	}


	
	/**
	 * A failure returns the initial empty vector. An empty reply replaces it with null, so both
	 * outcomes are possible.
	 */
	@Override
	public final Vector<NamedGroup> getXiboDesignModels()
	{
		Vector<NamedGroup> lst = new Vector<NamedGroup>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getListeDesignsModelesXibo").toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new CvListTypeToken(this)).getType();
					lst = (Vector<NamedGroup>)xiboGson.fromJson(args, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getListeDesignsModelesXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}
	
	/**
	 * Unlike getLayoutsByModel, a failure returns the list built so far rather than null. An empty
	 * reply gives an empty list, because the loop throws before anything is added.
	 */
	@Override
	public final Vector<LayoutItem> getFixedLayouts(){
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getDesignsFixesXibo").toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutListTypeToken(this)).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getDesignsFixesXibo").append(ex.getMessage()).toString());
		}
		return retour;
	}

	/**
	 * The null check lets an empty reply give an empty list. A failure while converting returns
	 * the displays already converted.
	 */
	@Override
	public final  Vector<DisplayEntry> getDisplays()
	{
		Vector<DisplayEntry> lst = new Vector<DisplayEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getAfficheursXibo").toString());					String args = HttpUtil.fetchTextWithToken(url,this);
					// The request call sits at the end of the URL line above, so args is already
					// fetched here.
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayListTypeToken(this)).getType();
					Vector<XiboDisplay> lst2 =  (Vector<XiboDisplay>)xiboGson.fromJson(args, type);
					if(lst2 != null)
					{
						for(XiboDisplay disp : lst2)
							lst.add(new DisplayEntry(disp));
					}
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getAfficheursXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}
	


	/**
	 * Same contract as getDisplays, using the command that leaves out preview data.
	 */
	@Override
	public final  Vector<DisplayEntry> getDisplaysWithoutPreview()
	{
		Vector<DisplayEntry> lst = new Vector<DisplayEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getAfficheursSansPreviewXibo").toString());					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayVectorTypeToken(this)).getType();
					Vector<XiboDisplay> lst2 =  (Vector<XiboDisplay>)xiboGson.fromJson(args, type);
					if(lst2 != null)
					{
						for(XiboDisplay disp : lst2)
							lst.add(new DisplayEntry(disp));
					}
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getAfficheursSansPreviewXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}

	/**
	 * start and end are sent as epoch milliseconds. On an exception the initial empty vector is
	 * returned. An empty reply makes fromJson return null, so callers must handle both empty and
	 * null.
	 */
	@Override
	public final  Vector<TimedEntry> getPlanning(Calendar start, Calendar end, DisplayEntry display)
	{
		Vector<TimedEntry> retour = new Vector<TimedEntry>();
		String retourne_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayRecordTypeToken(this)).getType();
					retourne_str = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
					String args = HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=getPlanificationAfficheurXibo&calDebut=").append(start.getTimeInMillis()).append("&calFin=").append(end.getTimeInMillis()).append("&afficheur=").append(retourne_str).toString());
					xiboGson = new Gson();
					type = (new CoVectorTypeToken(this)).getType();
					// This overwrites the initial empty vector, which is why an empty reply yields
					// null here but an exception does not.
					retour = (Vector<TimedEntry>)xiboGson.fromJson(args, type);

		}
		catch(Exception ex){
			// The display JSON is logged because it is already serialised by then; if
			// serialisation itself failed, the log shows an empty string.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getPlanificationAfficheurXibo").append("calDebut").append(start).append(" calFin").append(end).append(" afficheur=").append(retourne_str).append(ex.getMessage()).toString());
		}
		return retour;
	}
	
}
