/*
 * Static JDBC helpers for generic pack categories, minimum-age categories and the playlists linked
 * to them. Each method takes a connection from the given Database and closes it in finally;
 * findCategory is the exception when the caller passes in a connection. Failures go to
 * HypervisorDao.showError. listCategories and findCategory then return null, while the other list
 * methods return what they collected so far. Methods that change categories or playlists then call
 * a HypervisorDao set method on the same connection. filterPlaylistNames matches playlists against
 * a screening and can query a remote media web service, whose answers are kept in two static maps
 * that only clearCaches empties.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.LabelPair;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public final class GenericPackDao {

	// Cinemedia responses per request parameters, with the time each was fetched
	private static final HashMap<String,String> cinemediaResponses = new HashMap<>();
	/**
	 * Uses the same keys as cinemediaResponses. An entry older than 60,000 ms causes a refetch,
	 * but entries are never removed except by clearCaches.
	 */
	private static final HashMap<String,Long> cinemediaFetchTimes = new HashMap<>();
	
	/**
	 * Chooses one of four queries. With only-selected and depot sort, it returns only selected
	 * rows. With only-selected alone, or with neither flag, it returns rows with id>0 sorted by
	 * name. With sort alone, it returns every row. Both sorted variants compute nom2, which
	 * prefixes 'z' to any name outside the listed patterns, so matching names sort first: for
	 * example 'SEP' stays 'SEP' while 'Alpha' becomes 'zAlpha' and sorts after it. Returns null on
	 * any error.
	 */
	public static Vector<ContentCode> listCategories(final Database database,
													 final boolean visibleSelementSeul,
													 final boolean trierParDepot)
	{
		Connection con = null;
		Vector<ContentCode> categories = new Vector<ContentCode>();
		try {
			PreparedStatement pstmtListerCategories = null;
			con = database.getConnection();
			if (visibleSelementSeul && trierParDepot) {
				pstmtListerCategories = con.prepareStatement(
					"SELECT id, nom, selectionne , case when nom like 'MEDIAVISION%' or nom like 'SEP' or nom like 'Screenvision%' or nom like 'Publicinex%' or nom like 'WEISCHER%' or nom like 'CINEDIGITAL%' THEN nom ELSE CONCAT('z', nom) END AS nom2 "
					+	"FROM categoriePacksGeneriques where selectionne=? ORDER BY UCASE(nom2);"
					);
				pstmtListerCategories.setBoolean(1, true);
			} else if (visibleSelementSeul) {
				pstmtListerCategories = con.prepareStatement("SELECT id, nom, selectionne FROM categoriePacksGeneriques where selectionne=? and id>0 ORDER BY UCASE(nom);");
				pstmtListerCategories.setBoolean(1, true);   
			} else if (visibleSelementSeul==false && trierParDepot==false) {
				pstmtListerCategories = con.prepareStatement("SELECT id, nom, selectionne FROM categoriePacksGeneriques WHERE id>0 ORDER BY UCASE(nom);");
			} else {
				pstmtListerCategories = con.prepareStatement("SELECT id, nom, selectionne, case when nom like 'MEDIAVISION%' or nom like 'SEP' or nom like 'Screenvision%' or nom like 'Publicinex%' or nom like 'WEISCHER%' or nom like 'CINEDIGITAL%' THEN nom ELSE CONCAT('z', nom) END AS nom2 FROM categoriePacksGeneriques ORDER BY UCASE(nom2);");
			}
			ResultSet rs = pstmtListerCategories.executeQuery();
			while (rs.next()) {
				categories.add(new ContentCode(
					rs.getString("id"),
					rs.getString("nom"),
					rs.getBoolean("selectionne")
					));
			}
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
			return null;
		} finally {
			Database.closeConnection(con);
		}
		return categories;
	}

	/**
	 * Replaces the whole table in one transaction. It deletes every row, reinserts categories that
	 * have a code under that same id, then inserts code-less categories without an id column. An
	 * empty vector leaves the table empty. Any failure rolls back, so the old rows stay.
	 */
	public static void saveCategories(final Database database,
									  final Vector<ContentCode> categories)
	{
		Connection con = null;
		try {
			con = database.getConnection();
			con.setAutoCommit(false);

			PreparedStatement pstmtDeleteCategories = con.prepareStatement("DELETE FROM categoriePacksGeneriques;");
			pstmtDeleteCategories.executeUpdate();

			PreparedStatement pstmtInsertCategorieExistante = con.prepareStatement("INSERT INTO categoriePacksGeneriques (id, nom, selectionne) VALUES (?, ?, ?);");
			for (ContentCode categorie : categories) {
				if (categorie.getCode() != null) {
					pstmtInsertCategorieExistante.setString(1, categorie.getCode());
					pstmtInsertCategorieExistante.setString(2, categorie.getName());
					pstmtInsertCategorieExistante.setBoolean(3, categorie.getSelected());
					pstmtInsertCategorieExistante.executeUpdate();
				}
			}

			PreparedStatement pstmtInsertNouvelleCategorie = con.prepareStatement("INSERT INTO categoriePacksGeneriques (nom, selectionne) VALUES (?, ?);");
			for (ContentCode categorie : categories) {
				if (categorie.getCode() == null) {
					pstmtInsertNouvelleCategorie.setString(1, categorie.getName());
					pstmtInsertNouvelleCategorie.setBoolean(2, categorie.getSelected());
					pstmtInsertNouvelleCategorie.executeUpdate();
				}
			}

			con.commit();

			// Runs after the commit, so it sees the new rows on the same connection.
			HypervisorDao.setCategoriePack(database, con, false);

		} catch (Exception ex) {
			Database.rollbackConnection(con);
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	/**
	 * Borrows the caller's connection when it is non-null and leaves it open; otherwise it opens
	 * and closes its own. Returns null both when no row has the id and on error.
	 */
	public static ContentCode findCategory(final Database database,
										   final Connection connection,
										   final String id)
	{
		Connection con = null;
		ContentCode category = null;
		try {
			PreparedStatement pstmtSelectionnerCategorie = null;
			con = (connection == null) ? database.getConnection() : connection;
			con.createStatement();
			pstmtSelectionnerCategorie = con.prepareStatement("SELECT id, nom, selectionne FROM categoriePacksGeneriques where id=?;");
			pstmtSelectionnerCategorie.setString(1, id);
			ResultSet rs = pstmtSelectionnerCategorie.executeQuery();
			if (rs.next()) {
				category = new ContentCode(
						rs.getString("id"),
						rs.getString("nom"),
						rs.getBoolean("selectionne")
				);
			}
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
			return null;
		} finally {
			if (connection == null) Database.closeConnection(con);
		}
		return category;
	}

	/**
	 * Returns the names of playlists in the given category that fit the screening: screen number,
	 * 3D flag, CPL id, start date, age, time of day and weekday. Playlists linked to the web
	 * service are checked remotely, and if any of them match, only those names are returned and
	 * local matches are dropped. dateFin is used only in the remote request and the cache key.
	 */
	public static Vector<String> filterPlaylistNames(
			final MainTMS mainTMS,
			final Database database, 
			final ContentCode categorie, 
			final int numeroSalle,
			final boolean film3D, 
			final String idCPL, 
			final Date dateDebut, 
			final Date dateFin, 
			final int age,
			final ArrayList<String> listePlaylistId
			)
	{
		Vector<String> playlists = new Vector<String>();
		Vector<String> playlistsCinemedia = new Vector<String>();

		ArrayList<String> listeJour = null;

		// Holds the Calendar weekday of dateDebut as text, from "1" for Sunday to "7" for
		// Saturday; a Monday gives "2". It stays null when there is no start date, which disables
		// the day check.
		if (dateDebut != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateDebut);
			listeJour = new ArrayList<String>();
			listeJour.add(cal.get(Calendar.DAY_OF_WEEK)+"");
		}

		Connection con = null;
		try {
			PreparedStatement pstmtListerPlaylist =
					(con = database.getConnection()).prepareStatement(
					"SELECT "
							+	"id, nom, salle, film3d, filmId, semaineDebut, semaineFin, ageMinimum, cinemediaIds, "
							+	"starttimeslot, endtimeslot, criteriascreen, hypervisormediaid, hypervisormedialist, hypervisormedialistexcluded, "
							+	"hypervisormediacategory, criteriaselectedday  "
							+	"FROM playlist "
							+	"WHERE pack=? and packGeneriqueId=? order by LCASE(nom);"
					);
			// The pack flag is false only for the category whose code is ContentCode.errorCode, so
			// that category lists non-pack playlists.
			pstmtListerPlaylist.setBoolean(1, !ContentCode.errorCode.equals(categorie.getCode()));
			pstmtListerPlaylist.setString(2, categorie.getCode());
			ResultSet rs = pstmtListerPlaylist.executeQuery();
			java.sql.Time dateDebutSql = HypervisorDao.toSqlTime(dateDebut);

			String categorieContent = null;
			final Tms tms = mainTMS.getHypervisorTms();
			// Without a hypervisor Tms, media without a category count as displayable.
			final boolean afficherSansCategorie = (tms != null) ? !tms.isExcludeMediaWithoutCategory() : true;
			
			// categorieContent is the category of the media holding this CPL. It is compared with
			// each playlist's hypervisormediacategory below.
			if (idCPL != null) {
				LabelPair pair = HypervisorDao.getMediaCplByCplId(database, idCPL);
				if (pair != null) {
					categorieContent = pair.getSecond();
				}
			}

			// Rows arrive in LCASE(nom) order, and names are appended in that order.
			while (rs.next()) {
				final int numeroSalleBd = rs.getInt("salle");
				final boolean film3DBd = rs.getBoolean("film3d");
				final String idCPLBd = rs.getString("filmId");
				final Date dateDebutBd = rs.getTimestamp("semaineDebut");
				final Date dateFinDb = rs.getTimestamp("semaineFin");
				final int ageBd = rs.getInt("ageMinimum");
				final String idMediaCineType = rs.getString("cinemediaIds");
				final String nom = rs.getString("nom");
				final Time hyperTimeBegin = rs.getTime("starttimeslot");
				final Time hyperTimeEnd = rs.getTime("endtimeslot");
				final String criteriatoscreen = rs.getString("criteriascreen");
				final int hypervisormediaid = rs.getInt("hypervisormediaid");
				final String hypervisormedialist = rs.getString("hypervisormedialist");
				final boolean hypervisormedialistexcluded = rs.getBoolean("hypervisormedialistexcluded");
				final String hypervisorcategory = rs.getString("hypervisormediacategory");
				final String criteriasseletedday = rs.getString("criteriaselectedday");

				ArrayList<String> compareCriteriatoscreen = null;

				// The screen list is split on commas without trimming, so "1, 2" yields " 2",
				// which never equals "2". A null or empty list allows every screen.
				if (criteriatoscreen!=null && !criteriatoscreen.isEmpty()){
					String[] listeCriteriascreen = criteriatoscreen.split(",");
					compareCriteriatoscreen = new ArrayList<String>(Arrays.asList(listeCriteriascreen));
				}
				// An empty or null id list means no restriction. Screen 0 matches any screen. A 3D
				// playlist needs a 3D request, while a 2D playlist accepts both. A set filmId must
				// equal idCPL. semaineDebut must not be after dateDebut, and semaineFin must not
				// be before it. Age 0 or -1 means no limit; otherwise a limit of 12 rejects a
				// request with age 10. The time slot includes its start and excludes its end:
				// 14:00–16:00 rejects 16:00. A null slot end accepts any time.
				if (((listePlaylistId == null || listePlaylistId.isEmpty()) || listePlaylistId.contains(rs.getString("id"))) &&
						(numeroSalleBd == 0 || numeroSalleBd == numeroSalle) && 
						!(film3DBd && film3DBd != film3D) &&
						!(idCPLBd != null && !idCPLBd.equals(idCPL)) &&
						!(dateDebutBd != null && dateDebut != null && dateDebutBd.compareTo(dateDebut) > 0) &&
						!(dateFinDb != null && dateDebut != null && dateFinDb.compareTo(dateDebut) < 0) &&
						!(ageBd != -1 && ageBd != 0 && ageBd>age) &&
						(
								(
										(
												(hyperTimeBegin!=null && hyperTimeEnd!=null) && 
												(
														(hyperTimeBegin.before(dateDebutSql) || hyperTimeBegin.equals(dateDebutSql)) && 
														hyperTimeEnd.after(dateDebutSql)) 
														)
												) || hyperTimeBegin==null || hyperTimeEnd==null) 
						&& ((compareCriteriatoscreen!=null && compareCriteriatoscreen.contains(numeroSalle+"")) ||
								(compareCriteriatoscreen==null)
								)
						&&	!(
								((categorieContent != null || afficherSansCategorie) && hypervisorcategory != null && !hypervisorcategory.equals(categorieContent))
								)
						)
				{
					// The weekday passes when there is no start date or no stored day list;
					// otherwise the stored comma list must contain the day, so "2,3" accepts a
					// Monday.
					boolean validJour = false;
					if(listeJour==null) {
						validJour = true;
					}else {
						if(criteriasseletedday!=null && !criteriasseletedday.isEmpty()) {
							String[] listeCriteriascreen = criteriasseletedday.split(",");
							ArrayList<String> listeJourEnregistre = new ArrayList<String>(Arrays.asList(listeCriteriascreen));
							for(String jour : listeJour) {
								for(String jourEnregistre : listeJourEnregistre) {
									if(jour.equals(jourEnregistre)) {
										validJour = true;
										break;
									}
								}
								if(validJour) {
									break;
								}
							}

						}else {
							validJour = true;
						}
					}

					if(validJour) {
						// Playlists with web-service ids are added only to playlistsCinemedia, and
						// only when the remote answer lists this CPL.
						if (idMediaCineType != null && !idMediaCineType.isEmpty()){
							try {
								String response = null;

								long now = System.currentTimeMillis();
								// Dates enter the key through Date.toString. Because the playlist
								// name is part of the key, every playlist gets its own cached
								// answer.
								final String cacheKey = idMediaCineType + "|" + numeroSalle + "|" + film3D + "|" + idCPL
										+ "|" + dateDebut + "|" + dateFin + "|" + age + "|" + nom;

								// Check if we have a cached response for these request parameters within the last minute
								if (cinemediaFetchTimes.get(cacheKey) != null &&
										now - cinemediaFetchTimes.get(cacheKey) < 60_000) {
									response = cinemediaResponses.get(cacheKey); // use cached value
								} else {
									String idFilmCDS = database.getCplSalleId(new EncodedText(idCPL));
									// dateDebut and dateFin must be non-null here, because
									// formatting fails otherwise and the outer catch below reports
									// it.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
									URL url = new URL(
											"https://media.service.example/WebServiceMedia/mediaWS/searchDcpUuids"
													+ "?idsFilmCDS=" + URLEncoder.encode(idMediaCineType, "UTF-8")
													+ "&numeroSalle=" + numeroSalle
													+ "&film3d=" + (film3D ? 1 : 0)
													+ "&filmId=" + idCPL
													+ "&dateDebut=" + sdf.format(dateDebut)
													+ "&dateFin=" + sdf.format(dateFin)
													+ "&ageMin=" + age
													+ "&nomPack=" + URLEncoder.encode(nom, "UTF-8")
													+ "&nomFilm=" + URLEncoder.encode(idFilmCDS, "UTF-8")
													+ MediaLibraryPanel.getLicenseParams(mainTMS)
									);
									try {

										response = HttpUtil.fetchTextUtf8(url, 60_000);
										cinemediaResponses.put(cacheKey, response);
										cinemediaFetchTimes.put(cacheKey, System.currentTimeMillis()); // save fetch time

										LogManager.logTest("****Cinemedia**** " + url.toString() + " : OK" + " : " + response);

									} catch (Exception e) {
										LogManager.logTest("****Cinemedia**** " + url.toString() + " ERROR : " + e.getMessage());
										e.printStackTrace();
									}
								}

								// The answer is a "|"-separated list matched exactly: "a|b" keeps
								// the playlist for idCPL "b" but not for "B".
								if (response != null && !response.isEmpty() && Arrays.asList(response.split("\\|")).contains(idCPL)) {
									playlistsCinemedia.add(nom);
								}

							} catch (Exception ex) {
								HypervisorDao.showError(ex, null);
							}
						}else if(hypervisormedialist!=null && !hypervisormedialist.isEmpty()) {
							// Each entry must be a plain integer, because a space or letter makes
							// parseInt throw. The outer catch then ends the whole scan and returns
							// the names gathered so far.
							String[] liste = hypervisormedialist.split(",");
							boolean findMedia=false;
							for(String idmediaSt : liste) {
								int idmedia = Integer.parseInt(idmediaSt);
								Vector<LabelPair> vector = HypervisorDao.getMediaCplsByMediaId(database, idmedia);
								for (LabelPair pair : vector) {
									// In include mode, each matching media pair adds the name
									// again, so a name can appear more than once. In exclude mode,
									// a matching pair with a compatible category marks the
									// playlist as excluded. A pair with a null category excludes
									// only when media without a category are hidden.
									if(pair.getFirst().equals(idCPL) && !hypervisormedialistexcluded && (hypervisorcategory==null || pair.getSecond()==null || hypervisorcategory.equals(pair.getSecond()))) {
										playlists.add(nom);
									}else if(pair.getFirst().equals(idCPL) && hypervisormedialistexcluded && (hypervisorcategory==null || (pair.getSecond()==null && !afficherSansCategorie) || hypervisorcategory.equals(pair.getSecond()))) {
										findMedia = true;
										break;
									}
								}
								if(findMedia) {
									break;
								}
							}
							// An exclude list that names none of this CPL's media lets the
							// playlist through.
							if(hypervisormedialistexcluded && !findMedia) {
								playlists.add(nom);
							}
						}else {
							// A playlist with neither web-service ids nor a media list passes on
							// the checks above alone.
							playlists.add(rs.getString("nom"));
						}
					}
				}
			}
			rs.close();
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
		if(!playlistsCinemedia.isEmpty()) {
			return playlistsCinemedia;
		}

		return playlists;
	}

	/**
	 * Forces the next filterPlaylistNames call to query the web service again for every key.
	 */
	public static void clearCaches() {
		cinemediaResponses.clear();
		cinemediaFetchTimes.clear();
	}

	/**
	 * Lists the names of playlists directly assigned to the pack id, sorted case-insensitively.
	 * Returns an empty list on error.
	 */
	public static Vector<String> listPlaylistNamesByPack(final Database database,
														 final String packId)
	{
		Vector<String> listeNomPlaylist = new Vector<String>();

		Connection con = null;
		try {
			PreparedStatement pstmtListerPlaylist =
					(con = database.getConnection()).prepareStatement(
					"SELECT nom FROM playlist WHERE packGeneriqueId=? order by LCASE(nom);"
					);
			pstmtListerPlaylist.setString(1, packId);
			ResultSet rs = pstmtListerPlaylist.executeQuery();
			while (rs.next()) {
				listeNomPlaylist.add(rs.getString("nom"));
			}
			rs.close();
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}

		return listeNomPlaylist;
	}

	/**
	 * Moves playlists and their content rows from the previous pack id to the next one, or sets
	 * them to null when next is null. The two updates run without an explicit transaction here.
	 * previous must be non-null.
	 */
	public static void reassignPlaylistPack(final Database database,
											final ContentCode previous,
											final ContentCode next)
	{
		Connection con = null;
		try {
			PreparedStatement pstmtUpdatePlaylist = null;
			PreparedStatement pstmtUpdatePlaylistContenus = null;
			pstmtUpdatePlaylist = (con = database.getConnection()).prepareStatement(
				"UPDATE playlist SET packGeneriqueID=? WHERE packGeneriqueID=?;"
				);
			pstmtUpdatePlaylistContenus = con.prepareStatement(
				"UPDATE playlistcontenus SET packGeneriqueID=? WHERE packGeneriqueID=?;"
				);
			if (next != null) {
				pstmtUpdatePlaylist.setString(1, next.getCode());
				pstmtUpdatePlaylistContenus.setString(1, next.getCode());
			} else {
				pstmtUpdatePlaylist.setString(1, null);
				pstmtUpdatePlaylistContenus.setString(1, null);
			}
			pstmtUpdatePlaylist.setString(2, previous.getCode());
			pstmtUpdatePlaylistContenus.setString(2, previous.getCode());

			pstmtUpdatePlaylist.executeUpdate();
			pstmtUpdatePlaylistContenus.executeUpdate();

			// Both HypervisorDao set calls run after the updates, on the same connection.
			HypervisorDao.setPlaylist(database, con, false);
			HypervisorDao.setPlaylistContenus(database, con, false);

		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	/**
	 * Deletes only the category row; playlists still referencing its id are left unchanged here.
	 */
	public static void deleteCategory(final Database database,
									  final ContentCode category)
	{
		Connection con = null;
		try {
			PreparedStatement pstmtDeleteCategory = null;
			pstmtDeleteCategory = (con = database.getConnection()).prepareStatement(
				"DELETE FROM categoriePacksgeneriques WHERE id=?;"
				);
			pstmtDeleteCategory.setString(1, category.getCode());
			pstmtDeleteCategory.executeUpdate();

			HypervisorDao.setCategoriePack(database, con, false);

		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	/**
	 * Returns the ages in ascending order as text. Age 0 becomes the localized all-audiences
	 * label, so 0 and 12 give [label, "12"].
	 */
	public static Vector<String> listAgeMinimums(final Database database)
	{
		Vector<String> age = new Vector<String>();

		Connection con = null;
		try {
			ResultSet rs = (con = database.getConnection()).prepareStatement(
				"SELECT ageMinimum FROM categoriesAges order by ageMinimum;"
				).executeQuery();

			while (rs.next()) {
				int ageMinimumBd = rs.getInt("ageMinimum");
				String string = "";

				if (ageMinimumBd == 0)
					string = Messages.getUserManagementMessage("LBL_TOUT_PUBLIC");
				else
					string += ageMinimumBd;

				age.add(string);
			}
			rs.close();
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}

		return age;
	}

	/**
	 * Replaces the whole table in one transaction. The all-audiences label is stored as 0, and
	 * entries that fail to parse or insert are skipped: [label, "12", "abc"] stores 0 and 12. An
	 * empty vector clears the table.
	 */
	public static void saveAgeMinimums(final Database database,
									   final Vector<String> ages)
	{
		Connection con = null;
		try {
			con = database.getConnection();
			con.setAutoCommit(false);

			PreparedStatement pstmtDeleteAgeMinimums = con.prepareStatement(
				"DELETE FROM categoriesAges;"
				);
			pstmtDeleteAgeMinimums.executeUpdate();
			PreparedStatement pstmtInsertAgeMinimum = con.prepareStatement(
				"INSERT INTO categoriesAges (ageMinimum) VALUES (?);"
				);
			for (String age : ages) {
				int ageMinimum = 0;

				try {
					if (Messages.getUserManagementMessage("LBL_TOUT_PUBLIC").equals(age)) {
						pstmtInsertAgeMinimum.setInt(1, ageMinimum);
						pstmtInsertAgeMinimum.executeUpdate();
					} else {
						ageMinimum = Integer.parseInt(age);
						pstmtInsertAgeMinimum.setInt(1, ageMinimum);
						pstmtInsertAgeMinimum.executeUpdate();
					}
				} catch (Exception ex) {
					continue;	
				}
			}
			con.commit();

		} catch (Exception ex) {
			Database.rollbackConnection(con);
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	/**
	 * Inserts one age without removing existing rows or checking for duplicates. The label is
	 * stored as 0, as in saveAgeMinimums.
	 */
	public static void saveAgeMinimum(final Database database,
									  final String age)
	{
		Connection con = null;
		try {
			con = database.getConnection();
			con.setAutoCommit(false);
			PreparedStatement pstmtInsertNouvelAge = con.prepareStatement(
				"INSERT INTO categoriesAges (ageMinimum) VALUES (?);"
				);

			int ageMinimum = 0;

			// An unparsable age or a failed insert rolls back and shows the error.
			if (Messages.getUserManagementMessage("LBL_TOUT_PUBLIC").equals(age)) {
				pstmtInsertNouvelAge.setInt(1, ageMinimum);
				pstmtInsertNouvelAge.executeUpdate();
			} else {
				ageMinimum = Integer.parseInt(age);
				pstmtInsertNouvelAge.setInt(1, ageMinimum);
				pstmtInsertNouvelAge.executeUpdate();
			}

			con.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(con);
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	/**
	 * Matches ageMinimum exactly and applies no ordering.
	 */
	public static Vector<String> listPlaylistNamesByAge(final Database database,
														final int age)
	{
		Vector<String> listeNomPlaylist = new Vector<String>();

		Connection con = null;
		try {
			PreparedStatement pstmtListerPlaylist =
					(con = database.getConnection()).prepareStatement(
					"SELECT nom FROM playlist WHERE ageMinimum = ?;"
					);
			pstmtListerPlaylist.setInt(1, age);
			ResultSet rs = pstmtListerPlaylist.executeQuery();
			while (rs.next()) {
				listeNomPlaylist.add(rs.getString("nom"));
			}
			rs.close();
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}

		return listeNomPlaylist;
	}

	/**
	 * The WHERE clause on playlistContenus makes the LEFT JOIN behave like an inner join. A
	 * playlist with several content rows for the pack is listed once per row.
	 */
	public static Vector<String> listPlaylistNamesByContent(final Database database,
															final String packId)
	{
		Vector<String> listeNomPlaylist = new Vector<String>();

		Connection con = null;
		try {
			PreparedStatement pstmtListerPlaylist =
					(con = database.getConnection()).prepareStatement(
					"SELECT nom "	+	
							"FROM playlist "	+
							"LEFT JOIN playlistContenus ON playlist.id = playlistContenus.splid "	+
							"WHERE playlistContenus.packgeneriqueID = ? "	+
							"ORDER BY UCASE(nom);"
					);
			pstmtListerPlaylist.setString(1, packId);
			ResultSet rs = pstmtListerPlaylist.executeQuery();
			while (rs.next()) {
				listeNomPlaylist.add(rs.getString("nom"));
			}
			rs.close();
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}

		return listeNomPlaylist;
	}

	/**
	 * Only sets the flag to true; this method never unselects a category. It then syncs through
	 * HypervisorDao on the same connection.
	 */
	public static void selectCategory(final Database database,
									  final String category)
	{
		Connection con = null;
		try {
			con = database.getConnection();
			PreparedStatement pstmtInsertCategorie = con.prepareStatement(
				"UPDATE categoriePacksgeneriques SET selectionne=? WHERE id=?;"
				);
			pstmtInsertCategorie.setBoolean(1, true);
			pstmtInsertCategorie.setString(2, category);
			pstmtInsertCategorie.executeUpdate();

			HypervisorDao.setCategoriePack(database, con, false);
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		} finally {
			Database.closeConnection(con);
		}
	}

	
	
}
