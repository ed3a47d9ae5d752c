/*
 * Timer task that builds one playout report covering all eligible screens and sends it to
 * owner.target with WebserviceWeischer.sendLog. For each screen it picks a start date (last sent
 * date, else the configured start date, else 15 days ago) and reads the server's play logs one day
 * at a time up to yesterday. Each CPLStart item whose composition is known and which falls within
 * a scheduled show becomes a PreviouslyPlayedList entry. Only screens with entries and no failed
 * day are sent. When the call returns a response, each sent screen's last-sent date is set to
 * yesterday 23:59:59, the point the next run starts from.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.webservice.weischer.WebserviceWeischer;
import fr.ralvedor.tms.webservice.weischer.modele.ClientInfo;
import fr.ralvedor.tms.webservice.weischer.modele.FacilityInfo;
import fr.ralvedor.tms.webservice.weischer.modele.FutureShowList;
import fr.ralvedor.tms.webservice.weischer.modele.PlayoutInformation;
import fr.ralvedor.tms.webservice.weischer.modele.PreviouslyPlayedList;
import fr.ralvedor.tms.webservice.weischer.modele.ScreenList;
import fr.ralvedor.tms.webservice.weischer.modele.response.PlayoutInformationResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

/** Recupere les logs de lecture au format Weischer */
final class PlayoutLogTask extends TimerTask {
	/** proprietaire */
	private LogScheduler owner;
	
	/**
	 * Constructeur
	 * @param log proprietaire
	 */
	PlayoutLogTask(LogScheduler log) {
		super();
		this.owner=log;
	}
	
	@Override
	public final void run() {		
		try {
			// When owner.pending is set, this run first waits five minutes, then clears the flag
			// so later runs start at once.
			if(owner.pending) {
				try {Thread.sleep(5*60*1000);} catch(Exception e) {HypervisorDao.handleException(e, owner.app, false, null);}
				owner.pending=false;
			}
			LogManager.logWeischerLog("START PROCESS");
			ArrayList<Salle> screens=owner.app.getRooms();
			Calendar from;
			Calendar to=Calendar.getInstance();

			PlayoutInformation pi;
			pi=new PlayoutInformation();
			pi.setVersion("CR2.0.2");
			ClientInfo ci;
			SimpleDateFormat format;			
			// The pattern has no milliseconds, so parse(format(x)) below only drops the
			// milliseconds of x; it does not move x to midnight.
			format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			ci=new ClientInfo(format.format(to.getTime()), "tms", "", "", "", "Cine service", "3.1.27", "3.1.27");
			pi.setClientInfo(ci);

			FacilityInfo fi;
			fi=new FacilityInfo(owner.settings.getCinemaId(), owner.settings.getName(), owner.settings.getCinemaType(), "", "");
			pi.setFacilityInfo(fi);

			ArrayList<ScreenList> sl=new ArrayList<ScreenList>();

			// Yesterday at 23:59:59 bounds the range of days read and is the value stored as
			// last-sent date.
			from=Calendar.getInstance();
			from.add(Calendar.DATE, -1);
			from.set(Calendar.HOUR_OF_DAY, 23);
			from.set(Calendar.MINUTE, 59);
			from.set(Calendar.SECOND, 59);
			ArrayList<Salle> sallesenregistrees=new ArrayList<Salle>();

			for(Salle screen:screens) {
				// A screen needs both extra info and comment, which become its ScreenList
				// identifiers.
				if(screen.getExtraInfo()==null || screen.getExtraInfo().isEmpty() || screen.getComment()==null || screen.getComment().isEmpty()) continue;
				// A server that is not ready skips the screen; if isReady throws, the error is
				// shown and the screen is still processed.
				try {if(!screen.getServer().isReady()) continue;} catch(Exception e) {HypervisorDao.showError(e, owner.app);}
				ScreenList data=new ScreenList(screen.getExtraInfo(), screen.getComment(), screen.getNumber()+"", null);


				Date from2=RoomDao.getLastDateReportWeischerSent(owner.app.getDatabase(), screen.getName2());

				if(from2==null) {
					from2=owner.settings.getWeischerStartDate();
					if(from2==null) {
						Calendar c=Calendar.getInstance();
						// Without a stored or configured date the report goes back 15 days.
						c.add(Calendar.DAY_OF_YEAR, -15);
						from2=c.getTime();
					}
				}

				Calendar from3=Calendar.getInstance();
				from3.setTime(from2);

				LogManager.logWeischerLog("START SCREEN : "+screen.getNumber()+" START DATE "+from2.toString());
				// Skips a screen whose last date falls on yesterday of the same year, e.g. today
				// day 100 and stored day 99; on 1 January the years differ, but the day count
				// below is then zero.
				if(to.get(Calendar.DAY_OF_YEAR)-1==from3.get(Calendar.DAY_OF_YEAR) && to.get(Calendar.YEAR)==from3.get(Calendar.YEAR)) continue;//on a deja parcouru aujourd'hui
				
				boolean test1=(screen.getServer() instanceof DoremiServer);
				boolean test2=(screen.getServer() instanceof ServeurGDC);
				boolean test3=(screen.getServer()instanceof DolbySmiServer);
				boolean test4=(screen.getServer()instanceof ChristieServer);
				boolean test5=(screen.getServer()instanceof ServeurBarco);
				boolean test6=(screen.getServer()instanceof ServeurSony);
				
				if(test1 || test2 || test3 || test4 || test5 || test6)
				{
					// Three of the server types are skipped while the screen state is 2, and one
					// of them also needs the primary server config set as its library.
					if((test2 || test3 || test4) && screen.getState()==2)//2 : lecture en cours
					{
						LogManager.logWeischerLog("PLAYBACK IN PROGRESS. END SCREEN");
						continue;
					}
					else
					{
						if(test3)//le serveur Dolby a besoin de la bibliotheque
						{
							ServerConfig sc=owner.app.getPrimaryServerConfig();
							if(sc==null) 
							{
								LogManager.logWeischerLog("NO LIBRARY FOR DOLBY. END SCREEN");
								continue;
							}
							else
							{
								DolbySmiServer dolby=(DolbySmiServer) screen.getServer();
								dolby.setLibrary(sc);
							}
						}
					}
				}
				
				// Number of days, rounded up: from3 on day D at 00:00 and from on D+2 at 23:59:59
				// give 2.99998, so 3 days (D, D+1, D+2); zero or less reads nothing.
				int nombre_de_jours=(int) Math.ceil((from.getTimeInMillis()-from3.getTimeInMillis())/(1000 * 60 * 60 * 24.0));
				
				ArrayList<PreviouslyPlayedList> lpp=new ArrayList<PreviouslyPlayedList>();
				boolean dayFailed=false;
				for(int numjour=0;numjour<nombre_de_jours;numjour++)
				{
					// A failure on one day is shown and the loop moves to the next day. The screen is
					// then not sent, so its last-sent date stays and the next run reads that day again.
					try
					{
						Calendar from4=Calendar.getInstance();
						from4.setTime(from2);
						from4.add(Calendar.DATE, numjour);
	
						LogManager.logWeischerLog("DATE LOG: "+from4.getTime().toString());
						
						DateRange dr;
						
						dr=new DateRange();
						// Each window spans 24 hours less one millisecond from from4's own time of
						// day, so a stored 23:59:59 start gives windows from 23:59:59 to
						// 23:59:58.999 on the next day.
						Date start=format.parse(format.format(from4.getTime()));
						Date sd=new Date(start.getTime()+24L*60*60*1000-1);
						
						ArrayList<Playlist> log;
						
						// The test2 server type reads event logs by day; all others use listGroups
						// over the DateRange.
						if(test2) log=((ServeurGDC)screen.getServer()).listEventLogs(from4.getTime());
						else
						{
							dr.setStart(start);
							dr.setEnd(sd);
							log=screen.getServer().listGroups(dr);
						}
							
						
						
						if(log==null)
							LogManager.logWeischerLog("NO LOG FOR: "+from4.getTime().toString());
	
						else
						{
							for(Playlist group:log) {
								if(group==null || group.getItems().isEmpty())
								{LogManager.logWeischerLog("NO LOG FOR: "+from4.getTime().toString());continue;}
								
								for(ScheduledItem si:group.getItems()) {
									// Only CPLStart items count; other references are ignored.
									if(si.getReference().equals("CPLStart")) {
										PreviouslyPlayedList pp=new PreviouslyPlayedList();
	
										
										EncodedText et=si.getContent();
	
	
										Composition2 comp=owner.app.getDatabase().getComposition(et);
										
										// The item label is the booking id unless a schedule row
										// for this composition supplies its code below.
										pp.setBookingObjectID(si.getLabel());
										pp.setId(si.getContent().getText());
										pp.setContentStart(format.format(si.getDate()));
										if(comp!=null)
										{
											LogManager.logWeischerLog("LOG FOR CPL: "+comp.getName());
	
											pp.setContentKind(ProgramLine.kindCode(ProgramLine.parseKind(comp.getDetails().getKindLabel())));
	
											pp.setContentTitleText(comp.getName());
	
											// An entry is added only when a show was scheduled at
											// the play time; otherwise it is dropped.
											ScheduleEntry2 g=ScheduleDao.findScheduleAt(owner.app.getDatabase(), owner.app, screen.getName2(), si.getDate());
											if(g!=null) {
												ShowInfo2 si2=owner.app.getDatabase().loadPlaylist(g.getTitle());	
												Vector<ScheduleRow> rows=si2.getEntries();
												String id3=null;
												for(ScheduleRow sr:rows) {
													if(sr.getPayload()!=null && comp.getOwner().equals(sr.getPayload())) {
														id3=sr.getCode();
														break;
													}
												}
												if(id3!=null) {
													pp.setBookingObjectID(id3);
												}
												pp.setShowStart(format.format(g.getDate()));
												lpp.add(pp);
											}
	
										}
										
									}
									
								}
	
								
							}
						}
	
					}
					catch(Exception e)
					{
						HypervisorDao.showError(e, owner.app);
						dayFailed=true;
					}
				}
//End of log processing for a given screen, if we must add stuff do it now before sending to weischer
			if(ConfigSettings.getWeischerUrl().equals("gateway.spotlog.media"))
			{
				ArrayList<FutureShowList> fslList=new ArrayList<FutureShowList> ();
				data.setFutureShowList(fslList);
			}
			data.setPreviouslyPlayedList(lpp);
			
				// Screens with no plays or a failed day are not sent, and their last-sent date stays unchanged.
				if(!lpp.isEmpty() && !dayFailed) {
					sl.add(data);
					sallesenregistrees.add(screen);
				}
			}
			// With no qualifying screen nothing is sent and no date changes.
			if(sl.isEmpty()) return;
			pi.setScreenList(sl);
			
			PlayoutInformationResponse response=WebserviceWeischer.sendLog(owner.target, pi);
			// A null response leaves every last-sent date unchanged, so the next run covers the
			// same days again.
			if(response!=null) {
				for(Salle s:sallesenregistrees) {
					RoomDao.setLastDateReportWeischerSent(owner.app.getDatabase(), s.getName2(), from.getTime());
				}

			}

		} catch(Exception e) {
			// An error outside the per-day catch ends the whole run; if it occurs before sending,
			// no date is recorded.
			HypervisorDao.showError(e, owner.app);
		}
		finally
		{
			LogManager.logWeischerLog("END PROCESS");
		}
	}
}
