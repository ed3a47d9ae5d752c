/*
 * Filters the rows of a content list (compositions keyed by EncodedText, packages keyed by
 * BinaryValue, sessions keyed by LabelValue) against the state of a SocketConnector criterion, and
 * collects the kept ids in three lists that callers read through the getters after applyFilters.
 * The rows come either from a JXTable model or from a list of RemoteTMSDataPourFiltrage, and
 * getCellValue hides that difference. Most decisions query the application Database, and some use
 * room schedules fetched up front. The static helpers work on digital-cinema XML: they gather
 * asset ids from a CPL, chunk files from an asset map, build a reduced PKL and asset map, read
 * subtitle files, strip namespaces, pick a playback channel and test CPL restrictions.
 */
package fr.ralvedor.tms.util;

import com.digicine.protoASDCPAM20040311.AssetMapDocument;
import com.digicine.protoASDCPAM20040311.AssetMapType;
import com.digicine.protoASDCPAM20040311.AssetType;
import com.digicine.protoASDCPAM20040311.ChunkType;
import com.digicine.protoASDCPCPL20040511.CompositionPlaylistDocument;
import com.digicine.protoASDCPCPL20040511.CompositionPlaylistType;
import com.digicine.protoASDCPCPL20040511.ReelType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ContentInfoDialog;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.PackingInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.webservice.tablettes.modele.RemoteTMSDataPourFiltrage;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.ftp4che.util.ftpfile.FTPFile;
import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListDocument;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListType;

/**
 * Holds the inputs of one filtering pass and its three result lists. applyFilters appends to those
 * lists and never clears them, so a second call on the same instance adds the same ids again.
 */
public class ContentFilter {

	
	/**
	 * Content groups. Every composition owner in them is treated as a held CPL by applyFilters,
	 * and the groups are passed to ContentInfoDialog.isLocationAllowed in the failed branch.
	 */
	private ArrayList<ContentList2> groupes;
	/**
	 * Validity groups. A group applies to a room when the group title equals the room's
	 * getName2(), and its ScheduleRequest items link CPL ids to time windows.
	 */
	private ArrayList<ItemGroup> validites;
	/**
	 * Criterion whose flags select one branch per row, in the fixed order cancelled, failed,
	 * active, deleted, locked, archived, hidden, then expiry date. The first flag that is true
	 * wins.
	 */
	private SocketConnector critere;
	/**
	 * Primary targets. When this list is null or empty, ciblesAlternatives is used, and after that
	 * films plus prestations.
	 */
	private ArrayList<ServerTarget> cibles;	
	private ArrayList<ServerTarget> ciblesAlternatives;	
	/**
	 * Rooms that are used as targets, together with prestations, when neither target list has any
	 * element.
	 */
	private ArrayList<Salle> films;	
	private ArrayList<ServerConfig> prestations;	
	/**
	 * Either the JXTable or the ArrayList of RemoteTMSDataPourFiltrage given to the constructor.
	 * getCellValue branches on its runtime type.
	 */
	private Object source;		
	/**
	 * Taken once at construction. Rows added to the source afterwards are never visited by
	 * applyFilters.
	 */
	private Integer rowCount;
	private MainTMS tmsApp;
	/**
	 * For each room, its schedule for the next 30 days. applyFilters rebuilds it when the
	 * criterion is active and sets it to null otherwise.
	 */
	private HashMap<Salle, Vector<ScheduleEntry2>> planningsParFilm;
	/**
	 * Kept CPL ids. Session rows are checked against this list, so only CPLs from earlier rows
	 * count when a session is tested.
	 */
	private ArrayList<EncodedText> selectedFilms;
	private ArrayList<BinaryValue> selectedPackages;
	private ArrayList<LabelValue> selectedSessions;
	
	
	/**
	 * Table-backed constructor. The row count comes from the table model rather than the view, so
	 * sorting or filtering the view does not change which rows are visited. getCellValue also
	 * reads model indexes.
	 */
	public ContentFilter(final MainTMS mainTms, JXTable cplTable, ArrayList<ContentList2> groupes, ArrayList<ItemGroup> groupesDate, SocketConnector critere, 
			ArrayList<ServerTarget> cibles, ArrayList<ServerTarget> ciblesAlternatives, ArrayList<Salle> films, ArrayList<ServerConfig> prestations) {

		this.tmsApp = mainTms;
		this.source = cplTable;		
		this.rowCount = cplTable.getModel().getRowCount();
		this.groupes = groupes;			
		this.validites = groupesDate;
		this.critere = critere;
		this.cibles = cibles;
		this.ciblesAlternatives = ciblesAlternatives;
		this.films = films;
		this.prestations = prestations;
		this.selectedFilms = new ArrayList<>();
		this.selectedPackages = new ArrayList<>();
		this.selectedSessions = new ArrayList<>();
	}
	
	/**
	 * List-backed constructor. Row i of the filter is element i of remoteTmsData.
	 */
	public ContentFilter(final MainTMS mainTms, ArrayList<RemoteTMSDataPourFiltrage> remoteTmsData, ArrayList<ContentList2> groupes, ArrayList<ItemGroup> groupesDate, SocketConnector critere, 
			ArrayList<ServerTarget> cibles, ArrayList<ServerTarget> ciblesAlternatives, ArrayList<Salle> films, ArrayList<ServerConfig> prestations) {

		this.tmsApp = mainTms;
		this.source = remoteTmsData;		
		this.rowCount = remoteTmsData.size();
		this.groupes = groupes;			
		this.validites = groupesDate;
		this.critere = critere;
		this.cibles = cibles;
		this.ciblesAlternatives = ciblesAlternatives;
		this.films = films;
		this.prestations = prestations;
		this.selectedFilms = new ArrayList<>();
		this.selectedPackages = new ArrayList<>();
		this.selectedSessions = new ArrayList<>();
	}

	/**
	 * Returns the live result list itself, so the caller sees anything added by a later
	 * applyFilters call.
	 */
	public ArrayList<EncodedText> getSelectedFilms() {return selectedFilms;}

	public ArrayList<BinaryValue> getSelectedPackages() {return selectedPackages;}

	public ArrayList<LabelValue> getSelectedSessions() {return selectedSessions;}

	
	
	
    /**
     * Maps a logical column to a value. Column 0 is the id, column 1 is the name used to load a
     * playlist, and column 2 is the status byte. For a table, logical 0, 1 and 2 read model
     * columns 3, 0 and 1, so getCellValue(4, 0) returns model cell (4, 3). Any other column, or
     * any other source type, gives null.
     */
    private Object getCellValue(Integer rowIndex, int column) {
    	
    	if (source instanceof JXTable) {
    		JXTable cplTable = (JXTable) source;
            switch (column) {
	        	case 0:
	        		return cplTable.getModel().getValueAt(rowIndex, 3);
	        	case 1:
	        		return cplTable.getModel().getValueAt(rowIndex, 0);
	        	case 2:
	        		return cplTable.getModel().getValueAt(rowIndex, 1);
	            default:
	                return null;
            }
        } else if (source instanceof ArrayList<?>) {
        	// Raw cast. The elements are assumed to be RemoteTMSDataPourFiltrage, as the second
        	// constructor guarantees.
        	ArrayList<RemoteTMSDataPourFiltrage> remoteTmsData = (ArrayList)source;
    		RemoteTMSDataPourFiltrage donnee = remoteTmsData.get(rowIndex);
        	switch (column) {
	        	case 0:
	        		return donnee.getId();
	        	case 1:
	        		return donnee.getTitre();
	        	case 2:
	        		return donnee.getType();
	            default:
	                return null;
            }
        	
        } else {
            return null;
        }
    }
	
	
	
	
	/**
	 * Decides, row by row, whether each CPL, package or session passes the criterion, and appends
	 * the kept ids to selectedFilms, selectedPackages or selectedSessions. Nothing happens when
	 * critere is null. Targets are resolved first, then schedules are fetched if the criterion is
	 * active, and then every row goes through exactly one criterion branch.
	 */
	public void applyFilters() {

		// Owners of every composition in every content group. A package is rejected when its show
		// plays one of these held CPLs and that CPL is not already selected.
		ArrayList<EncodedText> listeComposHeld = new ArrayList<>(); 
		for (ContentList2 contentList : groupes) {				
			ArrayList<Composition2> listeCompo = contentList.getCompositions();
			for (Composition2 compo : listeCompo) {
				listeComposHeld.add(compo.getOwner());
			}			
		}
		
		
		if (critere != null) {
			
			boolean useAlternate=false;
			ArrayList<ServerTarget> targets = cibles;

			// Target fallback chain. Example: with cibles empty and ciblesAlternatives holding two
			// rooms, targets becomes those two rooms and useAlternate is true. If both lists are
			// empty, targets is a new list of every film room followed by every prestation server.
			if (targets == null || targets.isEmpty()) {
				targets = ciblesAlternatives;
				if (targets != null && !targets.isEmpty()) {
					useAlternate = true;
				}
			}
			if (targets == null || targets.isEmpty()) {
				targets=new ArrayList<>();
				targets.addAll(films);
				targets.addAll(prestations);
			}
			
			// Loaded once per call and used only by the hidden branch, to tell whether a
			// playlist's CPL is known to the database.
			ArrayList<Composition2> allCompositions = new ArrayList<Composition2>(tmsApp.getDatabase().loadAllCompositions());
			// per-CPL caches of the rooms and servers returned by the database
			HashMap<EncodedText, ArrayList<Salle>> salleListeFilmsList = new HashMap<>();
			HashMap<EncodedText, ArrayList<ServerConfig>> serveurListeFilmsList = new HashMap<>();			
			ArrayList<ServerTarget> planningTargets = new ArrayList<>();
			
			// In the alternate case, schedules are fetched for every server config plus the
			// alternate targets. Otherwise a shallow clone of targets is used, so the loop below
			// cannot change targets.
			if (useAlternate) {
				planningTargets.addAll(tmsApp.getServerConfigs());
				planningTargets.addAll(targets);
			} else {
				planningTargets = (ArrayList<ServerTarget>) targets.clone();
			}
			
    		// Schedules are needed only by the active branch. Each Salle gets its server's
    		// listPeriod from now to 30 days ahead. If a room's fetch fails, the error is shown
    		// and the room gets no entry, so later lookups give null and the room counts as not
    		// planned.
    		if (critere.isActive()) {
    			planningsParFilm = new HashMap<>();
    			for (ServerTarget s : planningTargets) {
    				if (s instanceof Salle) {		        	
			        	try {
			        		Calendar launchDateLimit = Calendar.getInstance();
			        		launchDateLimit.add(Calendar.DAY_OF_YEAR, 30);
			        		// listPeriod is called on the room's own server and given the room's
			        		// parent server.
			        		Vector<ScheduleEntry2> schedule = ((Salle) s).getServer().listPeriod(Calendar.getInstance(), launchDateLimit, ((Salle) s).getParentServer());
			        		planningsParFilm.put((Salle)s, schedule);
			        	} catch (Exception ex) {
			        		HypervisorDao.showError(ex, tmsApp);  							        		
			        	}
    				}
    			}
    		} else {
    			planningsParFilm = null;
    		}
    		

			// Each row is classified by the runtime type of its id (column 0). Session rows rely
			// on films selected from earlier rows.
			for (int i = 0; i < rowCount; i++) {
				int viewIndexRow = i;
				// Cancelled: a CPL is kept unless some room or server that holds it, and that is
				// also a target, fails isRestrictedFor. A CPL unknown to getComposition is always
				// kept.
				if (critere.isCancelled()) {
					boolean revalidate = false;
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						ArrayList<Salle> cibleList = tmsApp.getDatabase().getSallesForCpl((EncodedText)obj);
						ArrayList<ServerConfig> cibleServerList = tmsApp.getDatabase().loadCplsByCpl((EncodedText)obj);
						ArrayList<ServerTarget> allTargets = new ArrayList<>();
						if (cibleList != null) allTargets.addAll(cibleList);
						if (cibleServerList != null) allTargets.addAll(cibleServerList);
						Composition2 c = tmsApp.getDatabase().getComposition((EncodedText)obj);
						if (c != null) {
							for (ServerTarget target : allTargets) {
								if (targets.contains(target)) {
									if (isRestrictedFor(c, target)) {
										revalidate=true;
										break;
									}
								}					
							}
						}
						if (!revalidate) selectedFilms.add((EncodedText)obj);
					} else if (obj instanceof BinaryValue) {
						ShowInfo2 showInfo = null;
						// The playlist is loaded by the row's name column. A package is rejected
						// if any kind-2 entry carries a held CPL that is not yet selected. A
						// package whose playlist cannot be loaded is kept.
						showInfo = tmsApp.getDatabase().loadPlaylist((String)getCellValue(viewIndexRow,1));
						if (showInfo != null) {
							Vector<ScheduleRow> schedule = showInfo.getEntries();
							for (ScheduleRow r : schedule) {
								if (r.getKind()==2 && r.getPayload() != null && 
										!selectedFilms.contains(r.getPayload())) {
									if (listeComposHeld.contains(r.getPayload())) {
										revalidate=true;
										break;
									}
								}
							}						
						} 
						if (!revalidate) selectedPackages.add((BinaryValue)obj);
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						// A session is kept when its CPL was selected on an earlier row, or when
						// that CPL is unknown to the database.
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
						else if (req != null && tmsApp.getDatabase().getComposition(req.getData()) == null) {
							selectedSessions.add((LabelValue) obj);
						}
					}
					
				} else if (critere.isFailed()) {
					Object obj = getCellValue(viewIndexRow, 0);
					boolean revalidate = false;
					if (obj instanceof EncodedText) {
						for (ServerTarget t : targets) {
							boolean validOnTarget = false;
							if (t instanceof Salle) {  validOnTarget = ContentInfoDialog.isLocationAllowed((EncodedText)obj,groupes,(Salle)t,null);}
							else if (t instanceof ServerConfig)  { validOnTarget = ContentInfoDialog.isLocationAllowed((EncodedText)obj,groupes,null,(ServerConfig)t);}
							if (!validOnTarget) {revalidate=true; break;}
						}
						if (!revalidate) selectedFilms.add((EncodedText)obj);
					}
					else if (obj instanceof BinaryValue) {
						ShowInfo2 showInfo = null;
						showInfo = tmsApp.getDatabase().loadPlaylist((String)getCellValue(viewIndexRow,1));						
						if (showInfo != null) {
							Vector<ScheduleRow> schedule = showInfo.getEntries();
							for (ScheduleRow r : schedule) {
								if (r.getKind()==2 && r.getPayload() != null && 
										!selectedFilms.contains(r.getPayload())) {
									if (listeComposHeld.contains(r.getPayload())) {
										revalidate=true;
										break;
									}
								}
							}
						} 
						if (!revalidate) selectedPackages.add((BinaryValue)obj);						
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.isActive()) {
					
					Object obj = getCellValue(viewIndexRow, 0);
					
					if (obj instanceof EncodedText) {
						ArrayList<String> showIds = tmsApp.getDatabase().getShowIdsForCpl((EncodedText)obj);
						// Iterates over a clone because showIds grows inside the loop. The show
						// ids of each show's package are appended once and are not expanded again.
						// Example: a CPL in shows A and B, where A's package has shows A and C,
						// gives A, B, A, C.
						for (String showId : (ArrayList<String>) showIds.clone()) {
							ShowInfo2 showInfo = tmsApp.getDatabase().loadPlaylist(showId);
							String packageId;
							if (showInfo != null && (packageId = showInfo.getPackageId()) != null) {
								try {
									ArrayList<String> packageShowIds = tmsApp.getDatabase().getShowIdsForPackage(new BinaryValue(packageId));
									if (packageShowIds != null && !packageShowIds.isEmpty()) {
										showIds.addAll(packageShowIds);
									}
								} catch (Exception ex) {
									HypervisorDao.showError(ex, tmsApp);
								}
							}
						}
						// A CPL held by no room is kept. Otherwise it is kept only if a target
						// room that holds it has a schedule entry whose getRoom() is one of
						// showIds.
						ArrayList<Salle> salles = tmsApp.getDatabase().getSallesForCpl((EncodedText)obj);
						if (salles != null && !salles.isEmpty()) {
							boolean revalidateSuspects = false;
							for (ServerTarget targ : targets) {
								boolean planned = false;
								if (!(targ instanceof Salle) || !salles.contains((Salle)targ)) continue;
								Vector<ScheduleEntry2> planning = planningsParFilm.get((Salle)targ);
								if (planning != null) {
									for (ScheduleEntry2 entry : planning) {
										if (showIds.contains(entry.getRoom())) {planned=true;break;}
									}
								}
								if (planned) {
									revalidateSuspects = true;
									break;
								}
							}
							if (revalidateSuspects) selectedFilms.add((EncodedText)obj);
						} else {
							selectedFilms.add((EncodedText)obj);
						}
					} else if (obj instanceof BinaryValue) {
						boolean revalidateSuspects = false;
						// Column 2 must hold a Byte here, because the cast unboxes it directly.
						byte status = (Byte) getCellValue(viewIndexRow, 2);
						// For any status other than -6, the package is kept when a target room
						// that holds it has a schedule entry equal to the package or to one of its
						// linked packages. The labelled break leaves both the entry loop and the
						// linked-package loop at the first hit.
						if (status != -6) {
							ArrayList<BinaryValue> linkedPackages = tmsApp.getDatabase().getLinkedPackages((BinaryValue)obj);
							ArrayList<Salle> availableSalles = tmsApp.getDatabase().getSallesForPackage((BinaryValue)obj);
							
							for (ServerTarget targ : targets) {
								if (targ instanceof Salle && availableSalles.contains(((Salle)targ))) {
									Vector<ScheduleEntry2> planning = planningsParFilm.get((Salle)targ);
									boolean planned = false;
									if (planning != null) {
										outer:
										for (ScheduleEntry2 entry : planning) {
											if (entry.getRoom().equals((BinaryValue)obj)) {planned=true;break;}
											else {
												if (linkedPackages != null && !linkedPackages.isEmpty()) {
													for (BinaryValue pkgSS : linkedPackages) {
														if (entry.getRoom().equals(pkgSS)) {planned=true;break outer;}
													}
												}											
											}
										}	
									}
									if (planned) {
										revalidateSuspects = true;
										break;
									}
								}
							}
						} else {
							// For status -6, each show of the package is resolved to the show's
							// own package. Any room holding that package counts, whether or not it
							// is a target, and the package is kept if that room's schedule has an
							// entry equal to it.
							for (String showId : tmsApp.getDatabase().getShowIdsForPackage((BinaryValue)obj)) {
								ShowInfo2 showInfo = tmsApp.getDatabase().loadPlaylist(showId);
								if (showInfo != null) {
									BinaryValue showPackage = new BinaryValue(showInfo.getPackageId());
									for (Salle salle : tmsApp.getDatabase().getSallesForPackage(showPackage)) {
										boolean planned = false;
										Vector<ScheduleEntry2> planning = planningsParFilm.get(salle);
										if (planning != null) {
											for (ScheduleEntry2 entry : planning) {
												if (entry.getRoom().equals(showPackage)) {planned=true;break;}
											}
										}
										if (planned) {
											revalidateSuspects = true;
											// This break only leaves the room loop. Later shows
											// are still scanned, but the flag stays true.
											break;
										}
									}
								}
							}
						}
						
						if (revalidateSuspects) selectedPackages.add((BinaryValue)obj);						

					} else if (obj instanceof LabelValue) {						
						
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.isDeleted()) {
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						ArrayList<String> showIds = tmsApp.getDatabase().getShowIdsForCpl((EncodedText)obj);
						if (showIds != null && !showIds.isEmpty()) {
							selectedFilms.add((EncodedText)obj);
						}
					} else if (obj instanceof BinaryValue) {
						ArrayList<Salle> salles = tmsApp.getDatabase().getSallesForPackage((BinaryValue)obj);
						ArrayList<ServerConfig> servers = tmsApp.getDatabase().getServerConfigsForPackage((BinaryValue)obj);
						ArrayList<String> showIds = tmsApp.getDatabase().getShowIdsForPackage((BinaryValue)obj);
						byte status = (Byte) getCellValue(viewIndexRow, 2);
						if (status == -6) {
							if (!showIds.isEmpty()) selectedPackages.add((BinaryValue)obj);
						} else if (!salles.isEmpty() || !showIds.isEmpty() || !servers.isEmpty()) {
							selectedPackages.add((BinaryValue)obj);
						}
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.isLocked()) {
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						// isOutsideValidity treats a composition unknown to the database as valid.
						if (!isOutsideValidity(tmsApp.getDatabase().getComposition((EncodedText)obj))) {
							selectedFilms.add((EncodedText)obj);
						}
					} else if (obj instanceof BinaryValue) {
						addPackageIfNoHeldCpl((BinaryValue)obj, listeComposHeld);
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
						else if (req != null && req.getEnd().after(Calendar.getInstance().getTime())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.isArchived()) {
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						if (!hasPartialValidity(tmsApp.getDatabase().getComposition((EncodedText)obj))) {
							selectedFilms.add((EncodedText)obj);
						}
					} else if (obj instanceof BinaryValue) {
						addPackageIfNoHeldCpl((BinaryValue)obj, listeComposHeld);
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.isHidden()) {
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						selectedFilms.add((EncodedText)obj);
					} else if (obj instanceof BinaryValue) {
						String showId = tmsApp.getDatabase().getShowIdForPackage((BinaryValue)obj);
						ShowInfo2 showInfo = tmsApp.getDatabase().loadPlaylist(showId);
						if (showInfo != null) {
							ArrayList<Salle> packageSalles = tmsApp.getDatabase().getSallesForPackage((BinaryValue)obj);
							ArrayList<ServerConfig> packageServers = tmsApp.getDatabase().getServerConfigsForPackage((BinaryValue)obj);
							Vector<ScheduleRow> schedule = showInfo.getEntries();
							boolean revalidate = false;
							for (ScheduleRow r : schedule) {
								if (r.getKind() != 2) continue;
								EncodedText cplId = r.getPayload();
								if (cplId == null) {
									revalidate = true;
									break;
								}
								boolean known = false;
								// The loop does not stop at a match, but once known is true it
								// stays true.
								for (Composition2 compo : allCompositions) {
									if (compo.getOwner().equals(cplId)) known = true;
								}
								// Only CPLs absent from allCompositions are checked against where
								// the package is installed.
								if (!known) {
									ArrayList<ServerConfig> cplServers;
									if (serveurListeFilmsList.containsKey(cplId)) {
										cplServers = serveurListeFilmsList.get(cplId);
									} else {
										cplServers = tmsApp.getDatabase().loadCplsByCpl(cplId);
										serveurListeFilmsList.put(cplId, cplServers);
									}
									ArrayList<Salle> cplSalles;
									if (salleListeFilmsList.containsKey(cplId)) {
										cplSalles = salleListeFilmsList.get(cplId);
									} else {
										cplSalles = tmsApp.getDatabase().getSallesForCpl(cplId);
										salleListeFilmsList.put(cplId, cplSalles);
									}
									for (Salle salle : packageSalles) {
										// Rejects the package when one of its target rooms does
										// not hold the CPL.
										if (targets.contains(salle) && !cplSalles.contains(salle)) {
											revalidate = true;
											break;
										}
									}
									if (!revalidate) {
										byte status = (Byte) getCellValue(viewIndexRow, 2);
										for (ServerConfig server : packageServers) {
											// For status -6, servers are not compared one by one.
											// The package is rejected only if the CPL has no room
											// and no server, and only when the package has at
											// least one server.
											if (status == -6) {
												if (cplSalles.isEmpty() && cplServers.isEmpty()) {
													revalidate = true;
													break;
												}
												continue;
											}
											if (targets.contains(server) && !cplServers.contains(server)) {
												revalidate = true;
												break;
											}
										}
									}
								}
							}
							if (!revalidate) selectedPackages.add((BinaryValue)obj);
						}
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				} else if (critere.getExpiryDate() != null) {
					Object obj = getCellValue(viewIndexRow, 0);
					if (obj instanceof EncodedText) {
						ArrayList<Salle> salles = tmsApp.getDatabase().getSallesForCpl((EncodedText)obj);
						if (salles != null && !salles.isEmpty()) {
							Date latest = null;
							for (ServerTarget targ : targets) {
								if (targ instanceof Salle && salles.contains((Salle)targ)) {
									Date date = tmsApp.getDatabase().getDateForCpl((EncodedText)obj, (Salle)targ);
									// A null date never replaces a known one, but a later non-null
									// date replaces a null start.
									if (latest == null || (date != null && latest.before(date))) {
										latest = date;
									}
								}
							}
							if (latest != null && (latest.after(critere.getExpiryDate()) || latest.equals(critere.getExpiryDate()))) {
								selectedFilms.add((EncodedText)obj);
							}
						} else {
							// A CPL held by no room is kept. A package held by no room is not, as
							// the package branch below shows.
							selectedFilms.add((EncodedText)obj);
						}
					} else if (obj instanceof BinaryValue) {
						ArrayList<Salle> salles = tmsApp.getDatabase().getSallesForPackage((BinaryValue)obj);
						if (salles != null && !salles.isEmpty()) {
							Date latest = null;
							for (ServerTarget targ : targets) {
								if (targ instanceof Salle && salles.contains((Salle)targ)) {
									Date date = tmsApp.getDatabase().getDateForPackage((BinaryValue)obj, (Salle)targ);
									if (latest == null || (date != null && latest.before(date))) {
										latest = date;
									}
								}
							}
							if (latest != null && (latest.after(critere.getExpiryDate()) || latest.equals(critere.getExpiryDate()))) {
								addPackageIfNoHeldCpl((BinaryValue)obj, listeComposHeld);
							}
						}
					} else if (obj instanceof LabelValue) {
						ScheduleRequest req = tmsApp.getDatabase().getScheduleRequest((LabelValue) obj);
						if (req != null && selectedFilms.contains(req.getData())) selectedSessions.add((LabelValue) obj);
					}
				}
			}
		}
	}

	// Keeps the package unless one of its shows plays a held CPL that was not selected
	private void addPackageIfNoHeldCpl(BinaryValue pkg, ArrayList<EncodedText> listeComposHeld) {
		// A package whose show cannot be loaded is never added. getShowIdForPackage yields one
		// show, unlike getShowIdsForPackage.
		String showId = tmsApp.getDatabase().getShowIdForPackage(pkg);
		ShowInfo2 showInfo = tmsApp.getDatabase().loadPlaylist(showId);
		if (showInfo != null) {
			Vector<ScheduleRow> schedule = showInfo.getEntries();
			boolean revalidate = false;
			for (ScheduleRow r : schedule) {
				if (r.getKind() != 2 || r.getPayload() == null) continue;
				EncodedText cplId = r.getPayload();
				if (!selectedFilms.contains(cplId) && listeComposHeld.contains(r.getPayload())) {
					revalidate = true;
					break;
				}
			}
			if (!revalidate) selectedPackages.add(pkg);
		}
	}
	

	/**
	 * True only when the CPL is ready, sits in some room, and the first validity group (matched by
	 * room name) that has requests for it has a best KDM whose window has passed. The method
	 * returns at that first group, so later rooms and groups are never looked at. Unknown, unready
	 * or room-less CPLs give false.
	 */
	private boolean isOutsideValidity(Composition2 comp) {
		if (comp == null || !comp.isReady()) return false;

		ArrayList<Salle> servers = tmsApp.getDatabase().getSallesForCpl(comp.getOwner());
		if (servers==null || servers.isEmpty()) return false;
		
		for (Salle salle:servers) {
			for (ItemGroup group : validites) {
				if (salle.getName2().equals(group.getTitle())) {
					boolean allowed = false;
					ArrayList<ScheduleRequest> requests = new ArrayList<ScheduleRequest>();
					for (ScheduleRequest req : group.getItems()) {
						if (req.getData()!=null && req.getData().equals(comp.getOwner())) {
							allowed = true;		
							requests.add(req);
						}
					}			
					if (allowed) {
						// KdmCellRenderer.selectBestKdm chooses one request among those naming
						// this CPL, and its start and end bound the window.
						ScheduleRequest kdm = KdmCellRenderer.selectBestKdm(requests);
						Calendar dtdebKdm = Calendar.getInstance();dtdebKdm.setTime(kdm.getStart());						
						Calendar dtfinKdm = Calendar.getInstance();dtfinKdm.setTime(kdm.getEnd());
						Calendar todayCal = Calendar.getInstance();
						// Now strictly inside the window gives false, and now before the start
						// gives false. Every other case gives true, which means now is at or past
						// the end, or exactly at the start instant.
						if (todayCal.after(dtdebKdm) && todayCal.before(dtfinKdm)) {
							return false;
						}
						else if (todayCal.before(dtdebKdm)) {
							return false;
						} else {
							return true;
						}
					}
				}
			}
		}		
		return false;
	}

	/**
	 * Each label in comp.getIncluded() is used as a CPL id. The composition is restricted for the
	 * target if any of those CPLs is missing from that target. Example: with labels X and Y on a
	 * room holding only X, the check on Y returns true. A target that is neither Salle nor
	 * ServerConfig is never restricted.
	 */
	private boolean isRestrictedFor(Composition2 comp, ServerTarget target) {
		
		ArrayList<String> labelList = comp.getIncluded(); 
		if (labelList==null || labelList.isEmpty()) return false;
		
		for (String unLabel : labelList) {
			EncodedText l = new EncodedText(unLabel);
			if (target instanceof Salle) {
				ArrayList<Salle> salle = tmsApp.getDatabase().getSallesForCpl(l);					
				if (!salle.contains((Salle)target)) return true;
			} else if (target instanceof ServerConfig) {
				ArrayList<ServerConfig> server = tmsApp.getDatabase().loadCplsByCpl(l);					
				if (!server.contains((ServerConfig)target)) return true;
			}
		}	
		return false;
	}

	
	/**
	 * Every room/group pair whose name matches overwrites partial. The result therefore comes from
	 * the last matching pair, and it is true when that group has no request for this CPL.
	 */
	private boolean hasPartialValidity(Composition2 comp) {
		boolean partial = false;
	if (comp != null && comp.isReady()) {
		ArrayList<Salle> servers = tmsApp.getDatabase().getSallesForCpl(comp.getOwner());
		if (servers!=null && !servers.isEmpty()) {					
			for (Salle salle : servers) {
				for (ItemGroup group : validites) {
					if (salle.getName2().equals(group.getTitle())) {
						boolean allowed = false;							
						for (ScheduleRequest req : group.getItems()) {
							if (req.getData()!=null && req.getData().equals(comp.getOwner())) {
								allowed = true;							
								break;
							}
						}			
						partial = !allowed;
					}
				}
			}
		}
	}
	return partial;
}

/**
 * Turns off resolution of external general and parameter entities, using the standard SAX feature
 * names. Every XML reader below uses this builder.
 */
private static SAXBuilder newSafeBuilder() {
	SAXBuilder builder = new SAXBuilder();
	// external entities are never resolved
	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	return builder;
}

/**
 * Only direct children of the root are searched; the first Id of the first MainStereoscopicPicture
 * wins. Parse errors are reported and give null.
 */
private static String readMainStereoscopicPictureId(String xml) {
	
	SAXBuilder sxb = newSafeBuilder();
	try {
		Document document = sxb.build(new StringReader(xml));
		Element rootElement = document.getRootElement();

		for (Object node : rootElement.getChildren())
		{
			Element element = (Element)node;
			if (element.getName() != null && element.getName().equals("MainStereoscopicPicture"))
			{
				for (Object node2 : element.getChildren())
				{
					Element element2 = (Element)node2;
					if (element2.getName() != null && element2.getName().equals("Id"))
					{
						return element2.getValue();
					}
				}
			}
		}
	} catch (Exception e) {
		HypervisorDao.showError(e, null);
	}
	return null;
}

/**
 * The first MainClosedCaption or ClosedCaption child of the root, in document order, supplies the
 * first Id child. Parse errors are shown and give null.
 */
private static String readMainClosedCaptionId(String xml) {
	
	SAXBuilder sxb = newSafeBuilder();
	try {
		Document document = sxb.build(new StringReader(xml));
		Element rootElement = document.getRootElement();

		for (Object node : rootElement.getChildren())
		{
			Element element = (Element)node;
			if (element.getName() != null && (element.getName().equals("MainClosedCaption") || element.getName().equals("ClosedCaption")))
			{
				for (Object node2 : element.getChildren())
				{
					Element element2 = (Element)node2;
					if (element2.getName() != null && element2.getName().equals("Id"))
					{
						return element2.getValue();
					}
				}
			}
		}
	} catch (Exception e) {
		HypervisorDao.showError(e, null);
	}
	return null;
}

/**
 * Collects every Id child of every AuxData child of the root, in document order. When parsing
 * fails, the error is shown and the list is returned empty.
 */
private static ArrayList<String> readAuxDataIds(String xml) {
	
	ArrayList<String> auxDataIds = new ArrayList<>();
	SAXBuilder sxb = newSafeBuilder();
	try {
		Document document = sxb.build(new StringReader(xml));
		Element rootElement = document.getRootElement();

		for (Object node : rootElement.getChildren())
		{
			Element element = (Element)node;
			if (element.getName() != null && element.getName().equals("AuxData"))
			{
				for (Object node2 : element.getChildren())
				{
					Element element2 = (Element)node2;
					if (element2.getName() != null && element2.getName().equals("Id"))
					{
						String auxDataId = element2.getValue();
						if (auxDataId != null) auxDataIds.add(auxDataId);
					}
				}
			}
		}
	} catch (Exception e) {
		HypervisorDao.showError(e, null);
	}
	return auxDataIds;
}

/**
 * Appends the asset ids of every reel to assetIds, and the subtitle and closed-caption ids to both
 * lists. Duplicates across reels are kept. Returns false only when the CPL has no ReelList, and
 * reels without an AssetList are skipped.
 */
public static boolean collectCplAssetIds(CompositionPlaylistDocument cplDoc, ArrayList<String> assetIds, ArrayList<String> subtitleAssetIds) {
	
	CompositionPlaylistType cpl = cplDoc.getCompositionPlaylist();
	CompositionPlaylistType.ReelList rl = cpl.getReelList();
	if (rl == null) return false;
	for (ReelType reel : rl.getReelArray()) {
		ReelType.AssetList al = reel.getAssetList();
		if (al != null) {

			if (al.getMainMarkers() != null) {
				assetIds.add(al.getMainMarkers().getId());
			}

			boolean is2D = false;
			// A reel with a MainPicture never has its stereoscopic picture id read.
			if (al.getMainPicture() != null) {is2D=true;
			assetIds.add(al.getMainPicture().getId());
			}

			if (al.getMainSound() != null) {
				assetIds.add(al.getMainSound().getId());
			}

			if (al.getMainSubtitle() != null) {
				assetIds.add(al.getMainSubtitle().getId());
				subtitleAssetIds.add(al.getMainSubtitle().getId());
			}

			// Closed-caption, stereoscopic and AuxData ids are read by reparsing the asset list's
			// XML text with the readers above, so each reel's asset list is parsed up to three
			// times.
			String xmlstring = al.xmlText();

			String mainClosedCaptionId = readMainClosedCaptionId(xmlstring);
			if (mainClosedCaptionId != null) {
				assetIds.add(mainClosedCaptionId);
				subtitleAssetIds.add(mainClosedCaptionId);
			}

			if (is2D == false) {
				String mainStereoPictureId = readMainStereoscopicPictureId(xmlstring);
				if (mainStereoPictureId != null) {
					assetIds.add(mainStereoPictureId);
				}
			}

			ArrayList<String> auxDataIds = readAuxDataIds(xmlstring);
			if (!auxDataIds.isEmpty()) {
				assetIds.addAll(auxDataIds);
			}
		}
	}
	return true;
}

/**
 * Returns the file name, after its last slash, of the last chunk of any asset flagged as a packing
 * list, or "" when there is none. Chunks of every other asset are appended to files as FTPFile
 * strings, with the directory placed under pathCph.
 */
public static String collectChunkFiles(AssetMapDocument amd, String pathCph, ArrayList<String> files) {
	AssetMapType amt = amd.getAssetMap();
	AssetMapType.AssetList aml = amt.getAssetList();
	String pklFileName = "";
	for ( AssetType as : aml.getAssetArray()) {
		// The PackingList flag is compared case-insensitively to "false". Any other value marks
		// the asset as a packing list.
		if (as.isSetPackingList() && as.getPackingList() != null && !"false".equals(as.getPackingList().getStringValue().toLowerCase())) {
			AssetType.ChunkList cl = as.getChunkList();
			for (ChunkType ch : cl.getChunkArray()) {
				String fi = ch.getPath();
				int lastSlash = fi.lastIndexOf("/");
				if (lastSlash != -1) {
					fi = fi.substring(lastSlash + 1);
				}
				pklFileName = fi;
			}
		} else { 
			AssetType.ChunkList cl = as.getChunkList();
			for ( ChunkType ch : cl.getChunkArray()) {
				String fi = ch.getPath();
				String dirPath;
				if (fi.contains("/")) {
					dirPath = fi.substring(0, fi.lastIndexOf("/"));
					fi = fi.substring(fi.lastIndexOf("/") + 1);
				} else {
					dirPath = null;
				}
				File file = new File(fi);
				FTPFile ftpFile = new FTPFile(file);
				// Examples: with pathCph "/dcp", chunk "sub/a.mxf" gets path "/dcp/sub" and name
				// a.mxf. With pathCph "", the path is "sub". A chunk without a slash gets pathCph
				// as its path.
				if (dirPath == null) {
					ftpFile.setPath(pathCph);
				} else if (!"".equals(pathCph)) {
					ftpFile.setPath(pathCph + "/" + dirPath);
				} else {
					ftpFile.setPath(dirPath);
				}
				files.add(ftpFile.toString());
			}
		}
	}
	return pklFileName;
}



/**
 * Builds a reduced PKL and asset map for one CPL. The PKL copies the source header fields that are
 * present and keeps an asset when its id is in assetIds, when it equals cplId, or when its
 * original file name equals a subtitle asset id. The asset map keeps entries for those assets plus
 * the one matching the new PKL's id. The returned length adds up both documents' text lengths.
 */
public static PackingInfo buildFilteredPackage(PackingListDocument cplPackingList, AssetMapDocument cplAssetMap, String cplId, ArrayList<String> assetIds, ArrayList<String> subtitleAssetIds) {
	PackingListDocument pklDocument = PackingListDocument.Factory.newInstance();
	PackingListType pkl = pklDocument.addNewPackingList();
	if (cplPackingList.getPackingList().getAnnotationText() != null) {
		pkl.setAnnotationText(cplPackingList.getPackingList().getAnnotationText());
	}
	if (cplPackingList.getPackingList().getCreator() != null) {
		pkl.setCreator(cplPackingList.getPackingList().getCreator());
	}
	if (cplPackingList.getPackingList().getGroupId() != null) {
		pkl.setGroupId(cplPackingList.getPackingList().getGroupId());
	}
	if (cplPackingList.getPackingList().getIconId() != null) {
		pkl.setIconId(cplPackingList.getPackingList().getIconId());
	}
	if (cplPackingList.getPackingList().getId() != null) {
		pkl.setId(cplPackingList.getPackingList().getId());
	}
	if (cplPackingList.getPackingList().getIssueDate() != null) {
		pkl.setIssueDate(cplPackingList.getPackingList().getIssueDate());
	}
	if (cplPackingList.getPackingList().getIssuer() != null) {
		pkl.setIssuer(cplPackingList.getPackingList().getIssuer());
	}
	if (cplPackingList.getPackingList().getSignature() != null) {
		pkl.setSignature(cplPackingList.getPackingList().getSignature());
	}
	if (cplPackingList.getPackingList().getSigner() != null) {
		pkl.setSigner(cplPackingList.getPackingList().getSigner());
	}
	ArrayList<String> assetsKept = new ArrayList<>();
	PackingListType.AssetList pklAssets = pkl.addNewAssetList();
	for(org.smpteRa.schemas.x4298.x2007.pkl.AssetType sourceAsset : cplPackingList.getPackingList().getAssetList().getAssetArray()) {
		org.smpteRa.schemas.x4298.x2007.pkl.AssetType keptAsset = null;
		boolean isCPL = false;
		String assetId = sourceAsset.getId();       
		// The cplId entry is copied like any other asset, except that its type is forced to the
		// CPL MIME string.
		if (assetIds.contains(assetId)) keptAsset = pklAssets.addNewAsset();
		else if (cplId.equals(assetId)) {
			keptAsset = pklAssets.addNewAsset();
			isCPL = true;
		} else {
			for (String subAssetId : subtitleAssetIds) {
				// This comparison uses the original file name, not the asset id, against each
				// subtitle entry.
				if (sourceAsset.getOriginalFileName() != null && sourceAsset.getOriginalFileName().getStringValue() != null && sourceAsset.getOriginalFileName().getStringValue().equals(subAssetId)) {keptAsset = pklAssets.addNewAsset(); break;}
			}
		}
		if (keptAsset != null) {
			assetsKept.add(assetId);
			if (sourceAsset.getAnnotationText() != null) {
				keptAsset.setAnnotationText(sourceAsset.getAnnotationText());
			}			
			keptAsset.setHash(sourceAsset.getHash());
			keptAsset.setId(sourceAsset.getId());
			if (sourceAsset.getOriginalFileName() != null) {
				keptAsset.setOriginalFileName(sourceAsset.getOriginalFileName());
			}
			keptAsset.setSize(sourceAsset.getSize());
			if (!isCPL) {
				keptAsset.setType(sourceAsset.getType());
			} else keptAsset.setType("text/xml;asdcpKind=CPL");				
		}
	}
	long pkgLength = 0;
	// The PKL text length plus 38 is counted toward the package length.
	pkgLength += pklDocument.toString().length() + 38;

	AssetMapDocument mapDocument = AssetMapDocument.Factory.newInstance();
	AssetMapType assetMap = mapDocument.addNewAssetMap();


	AssetMapType sourceMap = cplAssetMap.getAssetMap();
	if (sourceMap.getAnnotationText() != null) {
		assetMap.setAnnotationText(sourceMap.getAnnotationText());
	}
	if (sourceMap.getCreator() != null) {
		assetMap.setCreator(sourceMap.getCreator());
	}
	if (sourceMap.getId() != null) {
		assetMap.setId(sourceMap.getId());
	}
	if (sourceMap.getIssueDate() != null) {
		assetMap.setIssueDate(sourceMap.getIssueDate());
	}
	if (sourceMap.getIssuer() != null) {
		assetMap.setIssuer(sourceMap.getIssuer());
	}
	if (sourceMap.getVolumeCount() != null) {
		assetMap.setVolumeCount(sourceMap.getVolumeCount());
	}
	AssetMapType.AssetList mapAssets = assetMap.addNewAssetList();
	for (AssetType sourceAsset : sourceMap.getAssetList().getAssetArray()) {
		AssetType keptAsset = null;
		String assetId = sourceAsset.getId();
		boolean isCPL = false;

		// assetsKept holds the ids actually copied into the PKL, so the asset map mirrors it
		// exactly.
		if (assetsKept.contains(assetId)) {
			keptAsset = mapAssets.addNewAsset();
		} else if (pklDocument.getPackingList().getId().equals(assetId)) {
			keptAsset = mapAssets.addNewAsset();
			isCPL = true;
		}
		if (keptAsset != null) {
			if (sourceAsset.getAnnotationText() != null) {
				keptAsset.setAnnotationText(sourceAsset.getAnnotationText());
			}
			keptAsset.setChunkList(sourceAsset.getChunkList());
			keptAsset.setId(sourceAsset.getId());
			if (sourceAsset.getPackingList() != null) {
				keptAsset.setPackingList(sourceAsset.getPackingList());
			}
			if (isCPL) {
				// This entry matches the PKL's own id. Its first chunk length is set to the
				// character count of the new PKL's text, so it must be computed after the PKL is
				// complete.
				keptAsset.getChunkList().getChunkArray()[0].setLength(new BigInteger(pklDocument.toString().length() + ""));
			}
		}
	}

	pkgLength += mapDocument.toString().length() + 38;
	
	return new PackingInfo(pklDocument, mapDocument, pkgLength);
}

/**
 * Returns the URI attribute of the first LoadFont child of a DCSubtitle root, looked up in the
 * root's namespace. A parse failure, a different root or a missing LoadFont shows an error and
 * returns null.
 */
public static String readLoadFontUri(MainTMS tmsApp, Logger logger, InputStream subData) {
	
	SAXBuilder parser = newSafeBuilder();
	Document jdom;
    try {
        jdom = parser.build(subData);
    } catch (Exception e) {
        HypervisorDao.showError(e, null);
        return null;
    }
    Element rootElement = jdom.getRootElement();
    if (rootElement != null && "DCSubtitle".equals(rootElement.getName())) {
        Namespace namespace = rootElement.getNamespace();
    	Element loadFontElement = rootElement.getChild("LoadFont", namespace);
    	if (loadFontElement != null) {
    		return loadFontElement.getAttributeValue("URI");
    	} else {
    		HypervisorDao.showError(new Exception("Balise LoadFont non trouvée"), tmsApp);
    		return null;
    	}
    }
	HypervisorDao.showError(new Exception("Balise DCSubtitle non trouvée"), tmsApp);
	return null;
}

/**
 * Collects the normalized text of the Image child of every Subtitle under a DCSubtitle root, in
 * document order. A parse failure or a different root gives an empty list.
 */
public static ArrayList<String> readSubtitleImageUris(MainTMS tmsApp, Logger logger, InputStream subData) {
	
	ArrayList<String> uriArray = new ArrayList<>();
	SAXBuilder parser = newSafeBuilder();
	Document jdom;
    try {
        jdom = parser.build(subData);
    } catch (Exception e) {
        HypervisorDao.showError(e, null);
        return uriArray;
    }
    Element rootElement = jdom.getRootElement();
    if (rootElement != null && "DCSubtitle".equals(rootElement.getName())) {
        Namespace namespace = rootElement.getNamespace();
    	List subtitles = rootElement.getChildren("Subtitle", namespace);
    	if (subtitles != null) {
            for (Object subtitleObj : subtitles) {
            	Element subtitleElement = (Element) subtitleObj;
            	Element imageElement = subtitleElement.getChild("Image", namespace);
            	uriArray.add(imageElement.getTextNormalize());
            }
    	}
    	return uriArray;
    }
	HypervisorDao.showError(new Exception("Balise DCSubtitle non trouvée"), tmsApp);
	return uriArray;
}

/**
 * Rewrites one XML string without namespaces. Example: <cpl:Id xmlns:cpl="x">5</cpl:Id> loses the
 * xmlns attribute, then the prefixes on the opening and closing tags, and ends as <Id >5</Id>.
 */
public static String stripNamespaces(String xmlLine) {
	
	// Removes processing instructions, including an XML declaration. The optional group also
	// matches empty strings, and replacing those changes nothing.
	xmlLine = xmlLine.replaceAll("(<\\?[^<]*\\?>)?", "");
	
	// Deletes everything from "xmlns" to the second following quote, so each declaration is
	// removed together with its value. The space before it remains.
	xmlLine = xmlLine.replaceAll("xmlns.*?(\"|').*?(\"|')", "");
	
	// Only the element-name prefix is removed, because .*?> swallows the rest of the tag. Prefixed
	// attributes survive unless the fixed list below names them. Closing tags need the second
	// pattern, because "/" is not a word character.
	xmlLine = xmlLine.replaceAll("(<)(\\w+:)(.*?>)", "$1$3");
	xmlLine = xmlLine.replaceAll("(</)(\\w+:)(.*?>)", "$1$3");

	xmlLine = xmlLine.replaceAll("cc-cpl:", "").replaceAll("cpl-meta:", "");
	xmlLine = xmlLine.replaceAll("axd-cpl:", "").replaceAll("msp-cpl:", "").replaceAll("datmos-cpl:", "").replaceAll("dcst:", "");
	return xmlLine;
}

// Picks the single channel whose picture format, 3D and 4K flags match the composition,
// using the audio formats of the content title to break ties
public static ChannelItem findMatchingChannel(Composition2 comp, Vector<ChannelItem> channels) {
	// getRank is used as the picture height, getLength as the width, and getKind as an
	// aspect-ratio string or a "width height" pair.
	int height = comp.getRank();
	int width = comp.getLength();
	String aspectRatio = comp.getKind();
	String title = comp.getName();
	String format = "inconnu";
	String fallbackFormat = "inconnu";
	ArrayList<String> titleAudioFormats = new ArrayList<>();
	boolean is4K = false;
	// The title is split on underscores. More than three fields enables the 4K check, and at least
	// ten enables format and audio parsing from fields 3, 5 and 6. Example: a third field of
	// "S-235" gives "2.35".
	if (title != null && title.split("_").length > 3) {
		String[] parts = title.split("_");
		if (parts.length >= 10) {
			switch (parts[2]) {
				case "F":
					format = "Flat";
					break;
				case "S":
					format = "Scope";
					break;
				case "F-177":
				case "F-178":
					format = "1.77";
					break;
				case "F-133":
					format = "1.33";
					break;
				case "F-137":
				case "F-136":
					format = "1.37";
					break;
				case "F-166":
					format = "1.66";
					break;
				case "S-235":
					format = "2.35";
					break;
				case "F-200":
					format = "Flat 200";
					break;
				case "F-220":
					format = "Flat 220";
					break;
				case "S-200":
					format = "Scope 200";
					break;
				case "S-220":
					format = "Scope 220";
					break;
				case "S-240":
					format = "Scope 240";
					break;
				case "C":
					format = "C";
					break;
				default:
					// An unlisted code only sets fallbackFormat. Example: "S-XYZ" leaves format
					// unknown, and "Scope" is used only if the dimensions and aspect string also
					// fail.
					if (parts[2].startsWith("S")) {
						fallbackFormat = "Scope";
						break;
					}
					if (parts[2].startsWith("F")) {
						fallbackFormat = "Flat";
					}
					break;
			}
			// For each known audio format with its dots removed, field 5 and then field 6 are
			// tested as prefixes, and the first hit becomes audioPart. Example: if the list held
			// "5.1", a field starting "51" would be chosen.
			String audioPart = "";
			for (String audio : ContentInfoDialog.audioFormats) {
				if (parts[4].startsWith(audio.replace(".", ""))) {
					audioPart = parts[4];
					break;
				}
				if (parts[5].startsWith(audio.replace(".", ""))) {
					audioPart = parts[5];
					break;
				}
			}
			// Every known format whose dotless form occurs anywhere in audioPart is collected, so
			// one field can yield several formats.
			for (String audio : ContentInfoDialog.audioFormats) {
				if (audioPart.contains(audio.replace(".", ""))) {
					titleAudioFormats.add(audio);
				}
			}
		}
		if (title.contains("_4K_")) {
			is4K = true;
		}
	}
	// When height and width are both zero, an aspect string such as "1998 1080" supplies width
	// 1998 and height 1080. A non-numeric pair leaves both at zero.
	if (height == 0 && width == 0 && aspectRatio != null && aspectRatio.contains(" ")) {
		String[] dims = aspectRatio.split(" ");
		try {
			width = Integer.parseInt(dims[0]);
			height = Integer.parseInt(dims[1]);
		} catch (Exception e) {
			height = 0;
			width = 0;
		}
	}
	if (format.equals("inconnu") && height != 0 && width != 0) {
		// Flat and Scope are matched within ten pixels of 1998x1080 and 2048x858. Otherwise the
		// ratio is banded. Example: 1440/1080 = 1.333 gives "1.33". The bands overlap, so 1.705
		// falls into the earlier "1.66" band.
		if (height >= 1070 && height <= 1090 && width >= 1988 && width <= 2008) {
			format = "Flat";
		} else if (height >= 848 && height <= 868 && width >= 2038 && width <= 2058) {
			format = "Scope";
		} else if (height != 0 && width != 0) {
			double ratio = (double) width / height;
			if (ratio > 1.31 && ratio <= 1.35) {
				format = "1.33";
			} else if (ratio > 1.35 && ratio <= 1.4) {
				format = "1.37";
			} else if (ratio > 1.6 && ratio <= 1.71) {
				format = "1.66";
			} else if (ratio > 1.7 && ratio <= 1.81) {
				format = "1.77";
			} else if (ratio > 2.34 && ratio <= 2.38) {
				format = "2.35";
			}
		}
	}
	if (format.equals("inconnu") && aspectRatio != null) {
		if (aspectRatio.equals("1.85")) {
			format = "Flat";
		} else if (aspectRatio.equals("2.39")) {
			format = "Scope";
		} else if (aspectRatio.equals("1.33")) {
			format = "1.33";
		} else if (aspectRatio.equals("1.37")) {
			format = "1.37";
		} else if (aspectRatio.equals("1.66")) {
			format = "1.66";
		} else if (aspectRatio.equals("1.77")) {
			format = "1.77";
		} else if (aspectRatio.equals("2.35")) {
			format = "2.35";
		}
	}
	if (format.equals("inconnu")) {
		format = fallbackFormat;
	}
	// isValid is the 3D flag. A channel qualifies only when it is enabled, its isVisible equals
	// is3D, its isOnline equals is4K, and its label equals the format.
	boolean is3D = comp.isValid();
	ArrayList<ChannelItem> candidates = new ArrayList<>();
	for (ChannelItem channel : channels) {
		if (channel.isEnabled() && channel.isVisible() == is3D && channel.getLabel().equals(format) && channel.isOnline() == is4K) {
			candidates.add(channel);
		}
	}
	// Audio scoring runs only when the title yielded audio formats. Each comma-separated alias
	// entry scores +1 if the title has it and -1 otherwise. Example: title formats A and B with
	// alias "A,C" scores 0. Channels with an empty alias get no score, so they cannot win while
	// any channel is scored.
	HashMap<ChannelItem, Integer> scores = new HashMap<>();
	for (ChannelItem channel : candidates) {
		String channelAudio = channel.getAlias();
		ArrayList<String> channelAudioList = new ArrayList<>();
		if (channelAudio != null && !channelAudio.isEmpty()) {
			String[] audios = channelAudio.split(",");
			channelAudioList = new ArrayList<>(Arrays.asList(audios));
		}
		if (!titleAudioFormats.isEmpty() && !channelAudioList.isEmpty()) {
			int score = 0;
			for (String audio : channelAudioList) {
				if (titleAudioFormats.contains(audio)) {
					score++;
					continue;
				}
				score--;
			}
			scores.put(channel, score);
		}
	}
	if (!scores.isEmpty()) {
		// Orders the scores from highest to lowest. The keys come from a map, so the merge
		// function that throws is never reached.
		LinkedHashMap<ChannelItem, Integer> sortedScores = scores.entrySet().stream()
				.sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (first, second) -> {
			throw new AssertionError();
		}, LinkedHashMap::new));
		ChannelItem best = null;
		int bestScore = -100;
		int bestCount = 0;
		for (Map.Entry<ChannelItem, Integer> entry : sortedScores.entrySet()) {
			ChannelItem channel = entry.getKey();
			Integer score = entry.getValue();
			if (score.intValue() > bestScore) {
				bestCount = 1;
				bestScore = score;
				best = channel;
				continue;
			}
			if (score.intValue() == bestScore) {
				bestCount++;
			}
		}
		// Only a unique top score picks a channel. Example: scores 2, 2 and 1 tie at the top and
		// give null.
		if (bestCount == 1 && best != null) {
			return best;
		}
		return null;
	}
	// Without scores, the choice is made only when exactly one channel qualifies.
	if (candidates.size() == 1) {
		return candidates.get(0);
	}
	return null;
}

/**
 * Same rule as isRestrictedFor, but against a Database passed in, so it can be called without a
 * ContentFilter instance.
 */
public static boolean isRestricted(Database database, Composition2 comp, ServerTarget target) {
	
	ArrayList<String> labelList = comp.getIncluded(); 
	if (labelList==null || labelList.isEmpty()) return false;
	
	for (String unLabel : labelList) {
		EncodedText l = new EncodedText(unLabel);
		if (target instanceof Salle) {
			ArrayList<Salle> salle = database.getSallesForCpl(l);					
			if (!salle.contains((Salle)target)) return true;
		} else if (target instanceof ServerConfig) {
			ArrayList<ServerConfig> server = database.loadCplsByCpl(l);					
			if (!server.contains((ServerConfig)target)) return true;
		}
	}	
	return false;
}

}
