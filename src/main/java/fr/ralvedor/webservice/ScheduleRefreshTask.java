/*
 * Runs an endless background loop that rebuilds, for each room of its ScheduleRefresher, a sorted
 * list of MediaInfosSchedule entries covering a time window, then publishes that list into the
 * refresher's shared schedulesByDay map. Each pass computes the window from the configured start
 * hour and dayOffset, loads the room's shows and removes those that have events, and gives each
 * show a type from the ticketing performances. It then finds a media id from the playlist, the
 * main or secondary CPL, or the ticketing playlist, and merges equal entries into one. Errors are
 * caught per room and per pass; the loop sleeps refreshDelay between passes and never ends.
 */
package fr.ralvedor.webservice;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.Resources.SplCplInfos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

//==================== Variables de la classe ======================================================================================================================================================================================

final class ScheduleRefreshTask implements Runnable
	{
	/**
	 * All settings and shared state (rooms, caches, schedulesByDay) live on the refresher; the
	 * task keeps nothing of its own between passes.
	 */
	private ScheduleRefresher scheduleRefresher;
//==========================================================================================================================================================================================================================
//==== LOOP ================================================================================================================================================================================================================
//==========================================================================================================================================================================================================================	
		
//	==== Constructeur  ==== 
    ScheduleRefreshTask(ScheduleRefresher scheduleRefresher) {
    	this.scheduleRefresher = scheduleRefresher;
      }
  
	
	   // ==== Implémentation de la méthode run() de l'interface Runnable ==== 
	@Override
	public final void run()
	{
		// There is no exit condition, so the thread lives as long as the process and rebuilds
		// every room on each pass.
		while (true) // Lancement boucle des seances
		{
			try // Protection boucle des seances
			{
				LogManager.printWithTimestamp("------ActualTaskRaffraichirListeSeancesJour------");
				Calendar startTime = Calendar.getInstance();
				Calendar endTime = (Calendar) startTime.clone();
				int startHour = ConfigSettings.getStartHour();
				startTime.set(Calendar.HOUR_OF_DAY, startHour);
				startTime.set(Calendar.MINUTE, 0);
				startTime.set(Calendar.SECOND, 0);
				startTime.set(Calendar.MILLISECOND, 0);
				startTime.add(Calendar.DATE, 0);
				// It ends just before the start hour, dayOffset days after the start. With start hour 6
				// and dayOffset 1: today 06:00:00.000 to tomorrow 05:59:59.999.
				endTime.set(Calendar.HOUR_OF_DAY, startHour == 0 ? 23 : startHour - 1);
				endTime.set(Calendar.MINUTE, 59);
				endTime.set(Calendar.SECOND, 59);
				endTime.set(Calendar.MILLISECOND, 999);
				// With start hour 0 the end hour is 23 of the same day, so one day fewer is added:
				// dayOffset 1 gives today 00:00:00.000 to today 23:59:59.999.
				endTime.add(Calendar.DATE, startHour == 0 ? scheduleRefresher.dayOffset - 1 : scheduleRefresher.dayOffset);
				// Loaded once per pass and shared by every room; it maps a performance's film
				// schedule id to content, used below when ticketing is not linked to SPL.
				HashMap<String, EncodedText> plData = HypervisorDao.loadCplEntries2(scheduleRefresher.context);
				for (Salle room : scheduleRefresher.rooms) // Parcours des jours de programmation
				{
					HashMap<BinaryValue, ShowInfo2> hmPl = new HashMap<BinaryValue, ShowInfo2>(); // A faire pour chaque jour
					Vector<MediaInfosSchedule> newSchedule = new Vector<MediaInfosSchedule>(); // A faire pour chaque jour
					try // Protection boucle des jours de programmation
					{
						ArrayList<Performance> infosTypeShowDb = new ArrayList<Performance>();
						// Without a web service the list stays empty, so every show keeps the type
						// "Aucun".
						if (scheduleRefresher.webService != null)
						{
							infosTypeShowDb = scheduleRefresher.webService.getTypeShow(room.getNumber()+"", startTime.getTime(), endTime.getTime());
						}
						final Vector<ScheduleEntry2> scheduleEntries = scheduleRefresher.context.loadPlanning(room, startTime, endTime, scheduleRefresher.splMode,false,true);


						// retirerSeancesAvecEvenements
						Vector<ScheduleEntry2> scheduleEvent = ScheduleDao.listSchedule(scheduleRefresher.context,room,startTime,endTime);
						// Shows are only filtered when the room has events in the window.
						if(scheduleEvent != null && !scheduleEvent.isEmpty())
						{
							WebServiceTMS.retirerSeancesAvecEvenements(scheduleEntries, scheduleEvent);
						}

						for(final ScheduleEntry2 recurrence : scheduleEntries)
						{
							// "Aucun" stays when no performance matches; the first matching
							// performance wins because of the break.
							String typeShow = "Aucun";
							for(final Performance perf : infosTypeShowDb)
							{
								String showHash = perf.getFilmScheduleId();
								EncodedText ms = plData.get(showHash);
								// There are two matching strategies. When ticketing is linked to
								// SPL, a performance matches if the show's playlist signature
								// starts with its schedule id. Otherwise it matches if the
								// playlists holding its content include this show's room key.
								if(ConfigSettings.isLinkTicketingWithSpl())
								{
									BinaryValue key = recurrence.getRoom();
									ShowInfo2 pl2 = null;
									// The generic parent id is preferred as the hmPl key; the
									// show's own room key is used only when there is no parent.
									final BinaryValue plKey = PlaylistDao.findGenericParentId(scheduleRefresher.context, null, key);
									if(plKey != null)
									{
										pl2 = hmPl.get(plKey);
									}
									else {
										pl2 = hmPl.get(key);
									}
									String signature = null;
									// Each playlist is loaded from the database at most once per
									// room pass and then served from hmPl.
									if(pl2 != null)
									{
										signature = pl2.getSignature();
									}
									else if(plKey != null)
									{
										pl2 = PlaylistDao.loadPlaylistById(scheduleRefresher.context, plKey);
										signature = pl2.getSignature();
										hmPl.put(plKey, pl2);
									}
									else
									{
										pl2 = PlaylistDao.loadPlaylistById(scheduleRefresher.context, key);
										signature = pl2.getSignature();
										hmPl.put(key, pl2);
									}
									// Prefix match: a showHash of "abc" matches a signature of
									// "abc123".
									if(signature != null && signature.startsWith(showHash))
									{
										typeShow = perf.getShowType();
										break;
									}
								}
								else
								{	
									if(ms != null)
									{
										BinaryValue key = recurrence.getRoom();
										Vector<ChannelItem> pls = PlaylistDao.findPlaylistsForContent(scheduleRefresher.context, ms);
										// The membership test uses a probe ChannelItem built from
										// the room key with an empty second argument.
										ChannelItem ci =  new ChannelItem(key,"");
										if(pls.contains(ci))
										{
											typeShow = perf.getShowType();
											break;
										}
									}
								}
							}

							// "-1" means no media found; only shows that end with a non-null id
							// other than "-1" are added to the schedule.
							String mediaId = "-1";
							// Dubbed shows are skipped entirely and never reach the schedule.
							if(!recurrence.isDubbed())
							{
								final BinaryValue key = recurrence.getRoom();
								ShowInfo2 pl = null;
								String cplId = null;
								PlaylistEntry2 entry = null;
								// Outside SPL mode, a show is dropped when it has no playlist
								// name, when its playlist cannot be loaded, or when the playlist
								// is locked.
								if(!scheduleRefresher.splMode)
								{
									 cplId = PlaylistDao.findPlaylistName(scheduleRefresher.context, key);
									if(cplId == null)
									{
										continue;
									}
									// Le cache des playlists est vidé toutes les 10 minutes
									if(System.currentTimeMillis() - scheduleRefresher.cacheTime > 10*60*1000)
									{
										// This cache is shared by all rooms and passes; 10*60*1000
										// is 600,000 ms.
										scheduleRefresher.serverCache.clear();
										scheduleRefresher.cacheTime = System.currentTimeMillis();
									}
									// containsKey is used, so a null result from loadPlaylist is
									// cached too, and that show keeps being skipped until the next
									// clear.
									if(scheduleRefresher.serverCache.containsKey(cplId))
									{
										pl= scheduleRefresher.serverCache.get(cplId);
									}
									else
									{
										pl = scheduleRefresher.context.loadPlaylist(cplId);
										scheduleRefresher.serverCache.put(cplId, pl);
									}
									if(pl != null)
									{
										if(pl.isLocked())
										{
											continue;
										}
									}
									else
									{
										continue;
									}
								}
								// In SPL mode pl is still null here, so the media id must come
								// from a CPL or from the ticketing playlist.
								if(pl != null)
								{
									mediaId = pl.getPath();
								}
								Composition2 mainCplInfo = null;
								if(key != null)
								{
									 // The main CPL is tried first and the secondary CPL second.
									 // The CPL's code is used only when the playlist gave no path.
									 mainCplInfo = PlaylistDao.findMainCpl(scheduleRefresher.context, key);
								}
								if(mainCplInfo == null  && key != null)
								{
									 mainCplInfo = PlaylistDao.findSecondaryCpl(scheduleRefresher.context, key);
								}
								if(mainCplInfo != null)
								{
									if(mediaId == null || "-1".equals(mediaId))
									{
										mediaId = mainCplInfo.getCode();
									}
								}
								else if(scheduleRefresher.splMode)
								{
									  // The ticketing playlist is the last fallback, used only in
									  // SPL mode with no CPL; it also replaces cplId, which is
									  // passed on to the V2 lookup.
									  entry = ScheduleDao.loadTicketingPlaylist(scheduleRefresher.context, recurrence.getName());
									if(entry != null)
									{
										mediaId = entry.getMediaId();
										cplId = entry.getPlaylistTitle();
									}
								}
								if(mediaId != null && !"-1".equals(mediaId))
								{
									MediaInfo mi = HypervisorDao.findMediaById(scheduleRefresher.context, mediaId);
									// A negative delay counts as unset and is filled from the room
									// capacity. The Salle object itself is changed, so later
									// passes reuse that value.
									if(room.getDelay() < 0)
									{
										room.setDelay(RoomDao.getRoomCapacity(scheduleRefresher.context, room));
									}
									final MediaInfosSchedule entry2 = new MediaInfosSchedule(room, mi, (int) room.getDelay());
									entry2.setTypeShow(typeShow);
									Calendar releaseDate = mi.getReleaseCalendar();

									Calendar currentDate = Calendar.getInstance();
									if(releaseDate != null)
									{
										// The week count runs from the media's release date to
										// now, and is set only when a release date exists.
										int nbWeeks = HypervisorDao.weeksBetween(releaseDate, currentDate);
										entry2.setWeekSinceRelease(nbWeeks);

									}
									boolean infoRetrieved = false;
									// Format and language come from the first source that applies:
									// the composition when its code equals the entry's media id,
									// otherwise the ticketing entry, otherwise the playlist's
									// alias and code when its path equals the media id.
									if(mainCplInfo != null)
									{
										Composition2 params = scheduleRefresher.context.getComposition(mainCplInfo.getOwner());
										if(entry2.getMediaId() != null && entry2.getMediaId().equals(params.getCode()))
										{
											entry2.setStrFormat(params.getVersion());
											entry2.setStrLanguage(params.getComment());
											infoRetrieved = true;
										}
									}
									else
									{
										if(entry != null)
										{
											entry2.setStrFormat(entry.getFormat());
											entry2.setStrLanguage(entry.getLanguage());
											infoRetrieved = true;
										}
									}
									if(!infoRetrieved)
									{
										if(pl != null)
										{
											if(entry2.getMediaId() != null && entry2.getMediaId().equals(pl.getPath()))
											{
												entry2.setStrFormat(pl.getAlias());
												entry2.setStrLanguage(pl.getCode());
												infoRetrieved = true;
											}
										}
									}
									// The V2 details are optional; if fetching them fails, the
									// error is logged and the entry is still added without them.
									if(scheduleRefresher.fetchV2Details)
									{ 
									 try
								   {
										String cplIdString=null;
								   	  // The key's string form is passed only when it carries
								   	  // bytes; otherwise null goes to the lookup.
								   	  if(key != null && key.getBytes() != null) {
								   		cplIdString = key.toString();
								   		}
										SplCplInfos info = WebServiceTMS.recupererInformationSplCpl(scheduleRefresher.context, cplIdString, cplId,recurrence,	 room, scheduleRefresher.splMode);
										entry2.setAgeV2(info.getRating());
										entry2.setStrFormatV2(info.getFormat());
										entry2.setStrLanguageV2(info.getLanguage());
										entry2.setWheelchairAccess(info.getWheelchairAccess());
										}
										catch (final Exception e)
										{
											HypervisorDao.handleException(e, null, false, null);
										}
									}
									boolean alreadyContains = false;
									int pos = -1;
									// An entry equal to one already in the list is not added a
									// second time; its playlist and show are merged into the
									// existing entry instead.
									if((pos = newSchedule.indexOf(entry2)) != -1)
									{
										final MediaInfosSchedule mis2 = newSchedule.get(pos);
										if(key != null)
										{
											mis2.ajouterPlaylist(recurrence, scheduleRefresher.context, pl);
										}
										// dayOffset 1 records the show as a daily schedule; any
										// other value records it as a weekly schedule.
										if(scheduleRefresher.dayOffset == 1)
										{
											mis2.addSchedule(recurrence);
										}
										else
										{
											mis2.addScheduleWeek(recurrence);
										}
										alreadyContains = true;
									}
									if(!alreadyContains)
									{
										if(key != null)
										{
											entry2.ajouterPlaylist(recurrence, scheduleRefresher.context, pl);
										}
										if(scheduleRefresher.dayOffset == 1)
										{
											entry2.addSchedule(recurrence);
										}
										else
										{
											entry2.addScheduleWeek(recurrence);
										}
										newSchedule.add(entry2);
									}
								}
							}
						}
					}
					catch (final Exception e)
					{
						LogManager.printWithTimestamp("******Schedule Error1******");
						HypervisorDao.handleException(e, null, false, null);
					}
					if(scheduleRefresher.schedulesByDay.containsKey(room))
					{
						scheduleRefresher.schedulesByDay.remove(room);
					}
					try
					{
						// Sorting uses MediaInfosSchedule's natural order; if it fails, the error
						// is logged and the list is published unsorted.
						Collections.sort(newSchedule);
					}
					catch(final Exception e)
					{
						HypervisorDao.handleException(e, null, false, null);
					}
					// The list is published even when this room's build threw partway through, so
					// a room can show an empty or partial schedule until the next pass.
					scheduleRefresher.schedulesByDay.put(room, newSchedule);
				} // Fin parcours des jours de programmation
			}
			catch (final Exception e)
			{
				LogManager.printWithTimestamp("******Schedule Error2******");
				HypervisorDao.handleException(e, null, false, null);
			}

			try
			{
				// An interruption during the sleep is only logged, and the loop starts its next
				// pass at once.
				Thread.sleep(scheduleRefresher.refreshDelay);
			}
			catch (final Exception e)
			{
				HypervisorDao.handleException(e, null, false, null);
			}
		} // Fin boucle des seances
	}

	}
