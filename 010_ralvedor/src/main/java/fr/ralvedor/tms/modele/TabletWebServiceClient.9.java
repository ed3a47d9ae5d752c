package fr.ralvedor.tms.modele;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.CPLcontributionsInfos;
import fr.ralvedor.webservice.tablettes.modele.DataLog;
import fr.ralvedor.webservice.tablettes.modele.Distributor;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;
import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Client du web service distant tabletWebService (HTTPS).
 * <p>
 * Chaque appel obtient au besoin un token de session via {@link #login()},
 * construit l'URL de la commande, recupere la reponse JSON et la deserialise
 * via Gson en objets du modele TMS.
 * <p>
 * Fonctionnalites :
 * <ul>
 *   <li>Recuperation des ingestions par salle</li>
 *   <li>Lancement, annulation et verification d'ingestions FXP</li>
 *   <li>Recuperation des logs</li>
 *   <li>Gestion des contributions et des distributeurs</li>
 * </ul>
 */
public final class TabletWebServiceClient extends TmsModelFacade {
	/** Dossier "display" sous le dossier de log */
	public final static File displayDirectory = new File(
			LogManager.getLogDirectory() + File.separator + "display");
	/** Dossier temporaire local "dcpTempDistant" */
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir")
			+ File.separator + "dcpTempDistant");

	/** Nom d'hote du web service (https://host:port/tabletWebService) */
	String host;
	private String login2;
	/** Port du web service */
	String port;
	/** Token de session passe a tous les appels du web service */
	String token = null;
	private MainTMS mainTms;

	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>(); 
	private Vector<ListElementMacros> macros = new Vector<ListElementMacros>(); 
	private HashMap<String,Vector<ListElementMacros>> macrosByGroup = new HashMap<String,Vector<ListElementMacros>>(); 
	private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();
	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<Tag> tags = new Vector<Tag>();

	private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();
	/** Cache de la liste des CPL (command=cplLog) */
	private Vector<ListElementCPL> cplCache = new Vector<ListElementCPL>();
	private long bytesRead=0;
	private long lastSync=0;

	/**
	 * Returns the ingests of each screen, keyed by the Salle found for each key of the JSON map.
	 * On any failure the map holds the screens already processed, or is empty if nothing was
	 * processed.
	 */
	public final HashMap<Salle, ArrayList<ScheduleEntry>> getScreenIngests() {
		HashMap<Salle, ArrayList<ScheduleEntry>> ret = new HashMap<Salle, ArrayList<ScheduleEntry>>();
		try {
			// The token is fetched lazily. The second check catches a login() that left it null,
			// and the exception sends every such call to the catch block, which logs and returns
			// the default value.
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="+token+"&command=getScreensIngests");

			String retourJson = HttpUtil.fetchTextWithToken(url, this);

			IngestInfosMapListTokenSecond pl = new IngestInfosMapListTokenSecond(this);
			Gson gson = new Gson();
			Type collectionType = pl.getType();
			// The values are typed through the Gson type token. The cast below depends on that
			// token declaring each value as a list of IngestInfos.
			HashMap<String,Object> retour = gson.fromJson(retourJson,collectionType);

			for(String slave : retour.keySet()) {
				Salle salle=findGroup(slave);
				ArrayList<IngestInfos> t = (ArrayList<IngestInfos>)retour.get(slave);
				ArrayList<ScheduleEntry> data=new ArrayList<ScheduleEntry>();
				for(IngestInfos ingestInfo : t) {
					// The ingest id must be a decimal integer string. A NumberFormatException
					// stops the whole loop, and the current screen is not added to the result.
					ScheduleEntry si=new ScheduleEntry(new IntegerValue(Integer.valueOf(Integer.parseInt(ingestInfo.getIdIngest()))),
							ingestInfo.isRunning(),
							ingestInfo.getCurrentPercent(),
							ingestInfo.getTotalPercent(),
							ingestInfo.getDescription(),
							ingestInfo.getErrors(),
							ingestInfo.getWarnings(),
							ingestInfo.isDeletePending(),
							ingestInfo.getStatus(),
							ingestInfo.getStatusMessage());
					si.setUserNote(ingestInfo.getProgressMessage());
					si.setPayloadText(ingestInfo.getCplId());
					si.setCaption(ingestInfo.getBegin());
					si.setDescription(ingestInfo.getSrcName());
					si.setStamp(ingestInfo.getSize());
					si.setCaption(ingestInfo.getName());
					
					data.add(si);
				}	
				ret.put(salle,data);
			}

		} catch (Exception ex) {
			// The token is written as "***" so the session token never reaches the log. A missing
			// token is logged as null.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token="+(token==null ? null : "***")+" command=getScreensIngests "+ex.getMessage());
		}
		return ret;
	}

	/**
	 * Starts an FXP ingest and returns the numeric value sent back by the server, or null on any
	 * failure. Each side fills only its screen id or its library id, depending on whether the
	 * target is a Salle or a ServerConfig. The other id is still sent, as an empty parameter.
	 */
	public final BaseValue ingestFxp(ServerTarget srcTarget,ServerTarget destTarget,String cplPath,String destDir,Calendar cal,EncodedText payLoad) {

		String screen1Id="";
		String library1Id="";
		String cplPath1="";
		String screen2Id="";
		String library2Id="";
		String beginDate="";

		BaseValue ret=null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(srcTarget!=null) {
				if(srcTarget instanceof Salle) { screen1Id=((Salle)srcTarget).getName2();}
				else if(srcTarget instanceof ServerConfig) { library1Id=((ServerConfig)srcTarget).getName2();}
			}
			if(destTarget!=null) {
				if(destTarget instanceof Salle) { screen2Id=((Salle)destTarget).getName2();}
				else if(destTarget instanceof ServerConfig) { library2Id=((ServerConfig)destTarget).getName2();}
			}
			// A null cplPath is sent as an empty parameter rather than failing.
			if(cplPath!=null) {
				cplPath1=URLEncoder.encode(cplPath,"UTF-8");
			}
			// cal must not be null. The quoted 'Z' is written as a literal character after the
			// seconds.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			beginDate=sdf.format(cal.getTime());
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+token+
					"&command=ingestFXP&sourceScreenId="+screen1Id+
					"&sourceLibraryId="+library1Id+
					"&destScreenId="+screen2Id+
					"&destLibraryId="+library2Id+
					"&cplPath="+cplPath1+
					"&destDirectoryName="+URLEncoder.encode(destDir,"UTF-8")+
					"&beginDate="+beginDate+
					"&idCPL="+payLoad.getText());

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(retourJson,ValeurRetour.class);
			// The "retour" field must hold an integer string. Otherwise the method returns null.
			ret=new IntegerValue(Integer.parseInt(retour.getRetour()));

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=ingestFXP sourceScreenId="+screen1Id
					+" sourceLibraryId="+library1Id
					+" destScreenId="+screen2Id
					+" destLibraryId="+library2Id
					+" cplPath="+cplPath1
					+" destDirectoryName="+destDir
					+" beginDate="+beginDate
					+" idCPL="+payLoad.getText()
					+" "+ex.getMessage());
		}
		return ret;
	}

	/**
	 * Nothing is returned or checked from the server response. Failures are only logged.
	 */
	public final void cancelIngestFxp(ServerTarget target, BaseValue ingestId) {
		String screenId="";
		String libraryId="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(target!=null) {
				if(target instanceof Salle) { screenId=((Salle)target).getName2();}
				else if(target instanceof ServerConfig) { libraryId=((ServerConfig)target).getName2();}
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+token+
					"&command=cancelIngestFXP&screenId="+screenId+
					"&libraryId="+libraryId+
					"&ingestId="+ingestId.toString());

			HttpUtil.fetchTextWithToken(url, this);

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=cancelIngestFXP screenId="+screenId
					+" libraryId="+libraryId
					+" ingestId="+ingestId.toString()
					+" "+ex.getMessage());
		}
	}

	/**
	 * Any answer other than ValeurRetour.NOK counts as existing. Transport or parsing errors
	 * return false, so false does not tell "absent" apart from "unreachable".
	 */
	public final boolean isDirectoryFxpExist(ServerTarget target,String path, String directoryName) {
		String screenId="";
		String libraryId="";
		String path1="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(target!=null) {
				if(target instanceof Salle) { screenId=((Salle)target).getName2();}
				else if(target instanceof ServerConfig) { libraryId=((ServerConfig)target).getName2();}
			}
			if(path!=null) {
				path1=URLEncoder.encode(path,"UTF-8");
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+ token
					+ "&command=isDirectoryFXPexist&screenId="+screenId
					+ "&libraryId="+libraryId
					+ "&path="+path1
					+ "&directoryName="+URLEncoder.encode(directoryName, "UTF-8"));

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(retourJson,ValeurRetour.class);
			if(!ValeurRetour.NOK.equals(retour.getRetour())) {
				return true;
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=isDirectoryFXPexist screenId="+screenId
					+" libraryId="+libraryId
					+" path="+path1
					+" directoryName="+directoryName
					+" "+ex.getMessage());
		}
		return false;
	}

	/**
	 * This follows the same rule as isDirectoryFxpExist: only NOK or an error gives false.
	 */
	public final boolean isSourceUp(ServerTarget source) {
		String screenId="";
		String libraryId="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}	
			if(source!=null) {
				if(source instanceof Salle) { screenId=((Salle)source).getName2();}
				else if(source instanceof ServerConfig) { libraryId=((ServerConfig)source).getName2();}
			}	
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="+token+"&command=isSourceUp&screenId="+screenId+"&libraryId="+libraryId);

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour=gson.fromJson(retourJson,ValeurRetour.class);
			if(!ValeurRetour.NOK.equals(retour.getRetour())) {
				return true;
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=isSourceUp screenId="+screenId
					+" libraryId="+libraryId+" "+ex.getMessage());
		}
		return false;
	}

	/**
	 * Returns null on any failure. The distributor part stays null when the server sends none.
	 */
	@Override
	public final ContributionData getCplContributionInfos(EncodedText cplId) {
		ContributionData ret = null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			// Any startDate present must match this pattern, or the parse fails and the whole
			// result is null.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getCPLcontributionInfos&cplId="+cplId.getText());
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			CPLcontributionsInfos retour = gson.fromJson(retourJson,CPLcontributionsInfos.class);
			Distributor retour2=retour.getDistributor();
			Distributor2 ret2=null;
			if(retour2!=null) {
				ret2=new Distributor2(retour2.getDistributorId(),retour2.getName(),retour2.isUniqueAmount(),retour2.getAmount());
			}
			Date startDate=null;
			if(retour.getStartDate()!=null) {
				startDate=sdf.parse(retour.getStartDate());
			}

			ret=new ContributionData(startDate,ret2,retour.isSpecificsAmount(),retour.isUniqueAmount(),retour.getAmount());
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/log token="+(token==null ? null : "***")
					+" command=getCPLcontributionInfos cplId="+cplId.getText()+" "
					+ex.getMessage());
		}

		return ret;
	}

	/**
	 * Each row is a Vector of [Integer week, Double amount]. For example, week 12 with 150.0 gives
	 * [12, 150.0]. saveDistributorContribs expects the same layout.
	 */
	@Override
	public final Vector<Vector> getDistributorWeekInfos(EncodedText cplId,Distributor2 distributor) {
		String distributorId="";
		String cplId1="";
		Vector<Vector> ret = new Vector<Vector>();
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			if(cplId!=null) {
				cplId1=cplId.getText();
			}
			// distributor must not be null. Concatenating onto the empty string turns the id into
			// its text form for the URL.
			distributorId+=distributor.getDistributorId();
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getCPLcontributionOrDistributorData&cplId="+cplId1+"&distributorId="+distributorId);
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			WeekInfosListTokenA pl = new WeekInfosListTokenA(this);

			Gson gson = new Gson();
			Type collectionType = pl.getType();

			Vector<WeekInfos> retour = gson.fromJson(retourJson,collectionType);
			for(WeekInfos weekInfos : retour) {
				Vector v=new Vector();
				v.add(Integer.valueOf(weekInfos.getWeek()));
				v.add(Double.valueOf(weekInfos.getAmount()));
				ret.add(v);
			}

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/log token="+(token==null ? null : "***")
					+" command=getCPLcontributionOrDistributorData cplId="+cplId1
					+" distributorId="+distributorId
					+" "+ex.getMessage());
		}

		return ret;
	}

	/**
	 * The CPL list is fetched once and then served from cplCache. reload forces a new fetch, and
	 * an empty cache is refetched on every call. If the response deserializes to null, cplCache
	 * becomes null and the next call fetches again. On failure the cache is left as it was and an
	 * empty Vector is returned.
	 */
	private Vector<ListElementCPL> getCplElements(boolean reload) {
		try {
			if(cplCache==null || (cplCache!=null &&  cplCache.isEmpty()) || reload) {
				if(token==null) {
					login();
				}
				if(token==null) {
					throw new Exception("NO TOKEN");				
				}
				URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/retrieveData?token="+token+"&command=cplLog");
				String content = HttpUtil.fetchTextWithToken(url, this);
				CplListToken pl = new CplListToken(this);

				Gson gson = new Gson();
				Type collectionType = pl.getType();

				cplCache= gson.fromJson(content,collectionType);
			}
			return cplCache;
		} catch(Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData"+" token="+(token==null ? null : "***")+" command=cplLog "+ex.getMessage());
			return new Vector();
		}	
	}

	/**
	 * Converts the web service Distributor objects into the local Distributor2. Returns an empty
	 * Vector on failure.
	 */
	@Override
	public final Vector<Distributor2> getDistributors() {
		Vector<Distributor2> ret = new Vector<Distributor2>();
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getDistributorList");
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			DistributorListToken pl = new DistributorListToken(this);
			Gson gson = new Gson();
			Type collectionType = pl.getType();
			Vector<Distributor> retour = gson.fromJson(retourJson,collectionType);
			for(Distributor distributor : retour) {
				ret.add(new Distributor2(distributor.getDistributorId(),distributor.getName(),distributor.isUniqueAmount(),distributor.getAmount()));
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=getDistributorList "+ex.getMessage());
		}

		return ret;
	}

	/**
	 * Each row has 16 columns whose positions the caller relies on. Indexes 12 and 13 are always
	 * empty strings, and index 10 must be an integer distributor id. A failing row stops the loop,
	 * but rows already built are still returned.
	 */
	@Override
	public final Vector<Vector> getLogs(String cplId,Date begin, Date end,String versiontLog) {
		Vector<Vector> ret=new Vector<Vector>();
		String dateBegin="";
		String dateEnd="";
		
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getLogs&cplId="+cplId+"&dateBegin="+dateBegin+"&dateEnd="+dateEnd);

			String retourJson = HttpUtil.fetchTextWithToken(url, this);

			DataLogListToken lt = new DataLogListToken(this);

			Gson gson = new Gson();
			Type collectionType = lt.getType();

			Vector<DataLog> logs = gson.fromJson(retourJson,collectionType);
			for(DataLog log : logs) {
				Vector<Object> v=new Vector<Object>();
				v.add(Messages.getMessage("MOT_SALLE")+" "+log.getScreenNumber());
				v.add(log.getDateBeginLog());
				v.add(log.getDateEndLog());
				v.add(log.getEventId());
				v.add(log.getLogType());
				v.add(log.getFileName());
				v.add(Boolean.valueOf(log.getComplete()));
				v.add(log.getNextMovieTitle());
				v.add(log.getCPLtitle());
				v.add(log.getCPLid());
				v.add(Integer.valueOf(log.getDistributorId()));
				v.add(log.getNextMovieId());
				v.add("");
				v.add("");
				v.add(log.getSerialNumber());
				v.add(log.getModelServer());
				ret.add(v);
			}
		} catch(Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=getLogs cplId="+cplId+" dateBegin="+dateBegin+" dateEnd="+dateEnd+" "+ex.getMessage());
		}		
		return ret;	
	}

	/**
	 * data uses the row layout of getDistributorWeekInfos: index 0 an Integer week, index 1 a
	 * Double amount. Any other type raises a ClassCastException, and nothing is posted.
	 */
	@Override
	public final void saveDistributorContribs(Distributor2 distributor,Vector<Vector> data) {
		String data1="";
		String distributor1="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			Vector<WeekInfos> v= new Vector<WeekInfos>();

			for(Vector v2 : data) {
				WeekInfos w=new WeekInfos(((Integer)v2.get(0)).intValue(),((Double)v2.get(1)).doubleValue());
				v.add(w);
			}
			Gson gson = new Gson();
			Type collectionType = new WeekInfosListTokenB(this).getType();
			data1 = gson.toJson(v, collectionType);
			Distributor d1 = new Distributor(distributor.getDistributorId(),distributor.getName(),distributor.isUniqueAmount(),distributor.getAmount());
			Gson gson2 = new Gson();
			Type collectionType2 = new DistributorToken(this).getType();
			distributor1 = gson2.toJson(d1, collectionType2);

			// This command goes out as a POST body with the token inside it, because the two JSON
			// strings can be long.
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log");
			StringBuilder sb=new StringBuilder();
			sb.append("token="+token);
			sb.append("&command=saveDistributorContrib");
			sb.append("&distributor="+distributor1);
			sb.append("&data="+data1);

			HttpUtil.postText(url,sb.toString());

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=saveDistributorContrib distributor="+distributor1+" data="+data1+" "+ex.getMessage());
		}		

	}

	/**
	 * Returns the distributor as stored by the server, or null on failure. A null distributorTxt
	 * makes URLEncoder throw, which also gives null.
	 */
	@Override
	public final Distributor2 saveDistributor(String distributorTxt) {
		Distributor2 ret=null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=saveDistributor&distributorTxt="+URLEncoder.encode(distributorTxt, "UTF-8"));
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			Distributor distributor = gson.fromJson(retourJson,Distributor.class);
			ret=new Distributor2(distributor.getDistributorId(),distributor.getName(),distributor.isUniqueAmount(),distributor.getAmount());
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=saveDistributor distributorTxt="+distributorTxt+" "+ex.getMessage());
		}		
		return ret;
	}

	/**
	 * The response is ignored, so the caller cannot tell whether the deletion happened.
	 * distributor must not be null, since its id is read in the catch block too.
	 */
	@Override
	public final void deleteDistributor(Distributor2 distributor) {
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=deleteDistributor&distributorId="+distributor.getDistributorId());
			HttpUtil.fetchTextWithToken(url, this);

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=deleteDistributor distributorId="+distributor.getDistributorId()+" "+ex.getMessage());
		}		
	}

}
