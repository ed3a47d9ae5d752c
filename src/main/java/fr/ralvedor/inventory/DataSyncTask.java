/*
 * Loads the compositions and playlists of one screen or library into the TMS repository,
 * synchronously, inside the constructor. A ScreenTarget is read through its ServerLink:
 * compositions are merged into one list, and playlists not yet in the repository are parsed and
 * inserted, and the compositions they reference are collected. A ServerConfig library is read
 * through LibraryScanner.scanLibrary instead. Unless cancellation was requested, the collected
 * lists are then saved, and InaccessibleNotifier is queued on the Swing thread to report
 * unreachable targets. The finally block then runs either the callback or the default reset and
 * view refresh.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.BookshopSchedule;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.DirectoryItem;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.util.OS;

/**
 * This class is used for loading the data of one screen or library linked to the current TMS.
 * 
 */
public final class DataSyncTask
{
	/**
	 * Optional panel: every use is null-guarded, and a null panel counts as never cancelled.
	 */
	private ProgressPanel progress;
	private Database rep;
	/**
	 * Package-private so that InaccessibleNotifier can use it as the dialog parent and title
	 * source.
	 */
	MainTMS main;
	private String message = null;
	/**
	 * When non-null, this runs in place of the default progress reset and view refresh.
	 */
	private ActionCallback cnl;
	private ServerTarget screen;
	private boolean fini = false;
	/**
	 * Incremented once for the single target, then forced to 99 before saving; only the value 99
	 * is pushed to the panel.
	 */
	private int progressValue;
	private int stage;

	/**
	 * Instantiates a new loading task and loads the data at once.<br />
	 * 
	 * @param main :
	 *            The main Tms window
	 * @param progress :
	 *            The progress showing screen
	 * @param rep :
	 *            The Tms repository
	 * @param screen :
	 *            The screen or library to load
	 * @param cnl
	 *            The callback to run once loading has ended.
	 */
	public DataSyncTask(MainTMS main, ProgressPanel progress, Database rep,
			ServerTarget screen, ActionCallback cnl)
	{
		this.progress = progress;
		this.rep = rep;
		this.main = main;
		this.cnl = cnl;
		this.screen = screen;
		// The calling thread does all the loading, saving and callback work before the constructor
		// returns.
		loadData();
	}

	/**
	 * Loads the compositions and playlists of the target and saves them in the repository.
	 */
	private void loadData()
	{
		try
		{
			if (progress != null)
			{
				progress.setWorker(null, true);
			}
			message = Messages.getMessage("MSG_RECUPERATION_DONNEES");
			// Compositions deduplicated by equals; this is the list saved as the master
			// composition set.
			ArrayList<Composition2> all = new ArrayList<Composition2>();
			List<ChannelItem> pLists = new ArrayList<ChannelItem>();
			// Compositions referenced by playlists that are new to the repository, later inserted
			// by CplDao.
			Vector<Composition2> activeCpls = new Vector<Composition2>();
			ArrayList<ContentList2> schedules = new ArrayList<ContentList2>();
			ArrayList<BookshopSchedule> playlistInventory = new ArrayList<BookshopSchedule>();
			// Both stay empty unless the target fails; InaccessibleNotifier treats an empty string
			// as nothing to report.
			String unreachableScreens = "";
			String unreachableLibraries = "";
			// Set only after a successful library scan, so that the library's stored schedule is
			// deleted just before saving.
			ServerConfig scannedLibrary = null;
			progressValue = 0;
			stage = 1;
			if (progress != null)
			{
				progress.startTask(0L, false, stage, message);
			}
			if (screen instanceof ScreenTarget) // ScreenTarget
			{
				if (progress == null || !progress.isCancelRequested())
				{
					ScreenTarget s = (ScreenTarget) screen;
					message = Messages.getFormattedSalleMessage(
							"MSG_RECUPERATION_UNE_SALLE", new Object[]
							{ s.getNumber() });
					if (progress != null)
					{
						progress.setProgressText(message);
					}
					ServerLink server = s.getServer();
					// Without slot 1500 the screen is listed as unreachable and its server is
					// never queried.
					if (server.hasSlot(1500))
					{
						Vector<Composition2> cplsHere;
						try
						{
							cplsHere = server.listSchedules(true);
							for (Composition2 c : cplsHere)
							{
								if (progress == null || !progress.isCancelRequested())
								{
									// Duplicates, nameless and zero-flag compositions are not
									// added, but a duplicate can fill in a missing duration: if
									// the first copy has 0 and this one has 1200, the stored copy
									// becomes 1200.
									if (all.contains(c) || "".equals(c.getName()) || c.getFlags() == 0)
									{
										if (all.contains(c) && c.getDuration() > 0)
										{
											Composition2 alreadyAdded = all.get(all.indexOf(c));
											if (alreadyAdded.getDuration() == 0)
												alreadyAdded.setDuration(c.getDuration());
										}
									}
									else
									{
										// The duration is asked from the server by owner, except
										// for DirectoryItem details.
										if (!(c.getDetails() instanceof DirectoryItem))
											c.setDuration(server.getDuration(c.getOwner()));
										all.add(c);
									}
								}
								else
								{
									break;
								}
							}
							// The schedule keeps every composition the server listed, including
							// those skipped above.
							schedules.add(new ContentList2(new ArrayList<Composition2>(cplsHere), s
									.getName2(), null));
							// Playlists already in the repository; only items missing from it are
							// fetched and parsed below.
							Vector existingCpls = rep.listPlaylists(true, true);
							Vector<ChannelItem> playlistThere = new Vector<ChannelItem>();
							Vector<ChannelItem> playlistHere = PlaylistDao.findGenericPlaylistsForRoom(rep, (Salle) s);
							// On cancellation playlistThere stays empty, so an empty playlist
							// inventory is still recorded for this screen.
							if (progress == null || !progress.isCancelRequested())
							{
								playlistThere = server.listEntries();
							}
							for (ChannelItem item : playlistThere)
							{
								if (progress == null || !progress.isCancelRequested())
								{
									// An equal item with a different owner is renamed with the
									// screen label and kept as a separate entry; one with the same
									// owner is skipped.
									if (!pLists.contains(item))
									{
										pLists.add(item);
									}
									else if (!item.getOwner().equals(
											pLists.get(pLists.indexOf(item)).getOwner()))
									{
										item.setName(item.getName() + " " + s.getLabel());
										pLists.add(item);
									}
									if (!existingCpls.contains(item))
									{
										try
										{
											String xmlPlaylistLabel = server.getEntryLabel(item
													.getOwner());
											ShowInfo2 playlist = HypervisorDao
													.parseCompositionPlaylist(xmlPlaylistLabel, rep,
															null, false);
											for (ScheduleRow row : playlist.getEntries())
											{
												EncodedText cResId = row.getPayload();
												if (cResId != null)
												{
													String cplName = row.getTitle();
													// The row duration is scaled by its rank: a duration
													// of 100 with rank 24 gives dur 2400.
													double framesPerSec = row.getRank();
													long dur = row.getDuration() * row
															.getRank();
													ProgramLine pl = new ProgramLine(cResId, cplName,
															dur, (byte) 0, framesPerSec, (byte) 0,
															0, 0, null, (byte) 0, (byte) 0,
															(byte) 0, null, false);
													Composition2 newCpl = new Composition2(cResId, pl);
													if (!activeCpls.contains(newCpl))
														activeCpls.add(newCpl);
												}
											}

											boolean addNoName = false;
											// addNoName is true only for screen type 3.
											if (s.getType() == 3)
											{
												addNoName = true;
											}
											// Insertion is skipped when the room already has this
											// item among its generic playlists.
											if (!playlistHere.contains(item))
											{
												rep
														.insertPlaylist(item.getOwner().toString(),
																item.getName(), playlist,
																xmlPlaylistLabel, (byte) 0,
																addNoName);
											}
										}
										catch(Exception pe)
										{
											// A failing playlist is reported and the loop goes on
											// with the next item.
											HypervisorDao.handleException(pe, main, true, null);
										}
									}
								}
								else
								{
									// After cancellation the remaining items are passed over one
									// by one rather than by leaving the loop.
									continue;
								}
							}
							playlistInventory.add(new BookshopSchedule(new ArrayList<ChannelItem>(playlistThere), s
									.getName2(), null));
						}
						catch(Exception e)
						{
							// Any failure above, including when listing compositions, is reported
							// and the screen is named as unreachable; entries not yet added to
							// schedules or playlistInventory stay absent.
							HypervisorDao.handleException(e, main, true, null);
							unreachableScreens = TextUtils.join(", ", unreachableScreens, "" + s.getNumber());
						}
					}
					else
					{
						unreachableScreens = TextUtils.join(", ", unreachableScreens, "" + s.getNumber());
					}
					if (progress != null)
					{
						progress.show();
					}
					progressValue++;
				}
			}
			else if (screen instanceof ServerConfig)
			{
				ServerConfig library = (ServerConfig) screen;
				message = Messages.getFormattedSalleMessage("MSG_RECUPERATION_LIBRAIRIE",
						new Object[]
						{ 1, 1 });
				if (progress != null)
				{
					progress.setProgressText(message);
				}
				LibraryScanner scann = library.getConfig();
				// A failed connection test names the library by its display label and skips the
				// scan entirely.
				if (scann.testConnection())
				{
					// The boot script must finish before the scan opens its connection.
					runBootScript(library, main);
					Vector existingCpls = rep.listPlaylists(true, true);
					Vector<ChannelItem> playlistHere = new Vector<ChannelItem>();
					// The library's stored data is reset just before saving. The scan itself fills
					// playlistHere and activeCpls.
					Vector<Composition2> cpls = scann.scanLibrary(main, library, false, 
							progress, rep, existingCpls, playlistHere, activeCpls, library.isSecure(), null, library.isAllowPlayback());
					scannedLibrary = library;
					for (Composition2 cpl : cpls)
					{
						if (progress == null || !progress.isCancelRequested())
						{
							// A duplicate passes its excluded and included flags to the first copy
							// and fills its duration only when that is 0.
							if (!all.contains(cpl))
								all.add(cpl);
							else
							{
								Composition2 refCpl = all.get(all.indexOf(cpl));
								refCpl.setExcluded(cpl.getExcluded());
								refCpl.setIncluded(cpl.getIncluded());
								if (refCpl.getDuration() == 0L)
									refCpl.setDuration(cpl.getDuration());
							}
						}
						else
							continue;
					}
					schedules.add(new ContentList2(new ArrayList<Composition2>(cpls), null,
							library.getName2()));
					playlistInventory.add(new BookshopSchedule(new ArrayList<ChannelItem>(playlistHere), null, library
							.getName2()));
				}
				else
				{
					unreachableLibraries = TextUtils.join(", ", unreachableLibraries, "" + library.getDisplayLabel());
				}
				if (progress != null)
				{
					progress.show();
				}
				progressValue++;
			}
			// The panel jumps to 99 here whatever happened above.
			progressValue = 99;
			if (progress != null)
			{
				progress.setProgressValue(progressValue);
			}
			// Cancellation at this point discards everything collected: nothing is deleted or
			// saved.
			if (progress == null || !progress.isCancelRequested())
			{
				message = Messages.getInventoryMessage("MSG_ENREGISTREMENT_EN_COURS");
				if (progress != null)
				{
					progress.setProgressText(message);
				}
				if (scannedLibrary != null)
				{
					rep.deleteSchedule(scannedLibrary);
				}
				// Order is schedules, then playlist inventory, then the new compositions found
				// through playlists.
				rep.saveSchedules(all, schedules, false);
				rep.savePlaylistInventory(playlistInventory);
				CplDao.insertNewCpls(rep, activeCpls);
			}
			if (progress != null)
			{
				// Unreachable targets are reported only when a progress panel is present.
				SwingUtilities.invokeLater(new InaccessibleNotifier(this, unreachableScreens, unreachableLibraries));
			}
		}
		catch(Exception e)
		{
			HypervisorDao.handleException(e, main, true, null);
		}
		finally
		{
			// This runs even after an exception. Without a callback, a cancelled load only resets
			// the panel, while any other outcome also refreshes the main view.
			if (cnl == null)
			{
				if (progress != null && progress.isCancelRequested())
				{
					if (progress != null)
					{
						progress.resetTask();
					}
				}
				else
				{
					if (progress != null)
					{
						progress.resetTask();
					}
					main.refreshView();
				}
			}
			else
			{
				cnl.execute();
			}
		}
	}

	/**
	 * Runs the boot script of the library box when the library uses FTPS on Linux.
	 */
	public static void runBootScript(ServerConfig library, JFrame parentFrame)
	{
		try
		{
			// The script runs only for FTPS libraries on Linux, and only if the file exists.
			if (library.isUseFtps() && OS.isLinux())
			{
				String scriptFilePath = "/etc/cdmbox_postinstall/scripts/cru_boot.sh";
				File doitLnx = new File(scriptFilePath);
				if (doitLnx.exists())
				{
					// Output is discarded and stdin is closed, and waitFor blocks until the script
					// ends; its exit code is not checked.
					Process pr = new ProcessBuilder(scriptFilePath).redirectErrorStream(true)
							.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
					pr.getOutputStream().close();
					pr.waitFor();
				}
			}
		}
		catch(Exception e)
		{
			// A failure is reported, and the caller then continues with the scan.
			HypervisorDao.handleException(e, parentFrame, true, null);
		}
	}

}
