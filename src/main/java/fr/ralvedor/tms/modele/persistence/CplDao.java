/*
 * Reads and writes CPL data through JDBC: the cpl table, the inventaire rows that place a CPL in a
 * room or a library, the asset link tables, last-use dates, assets and subtitles. It turns rows
 * into Composition2 objects, usually wrapping a ProgramLine, and writes Composition2 fields back.
 * Methods that touch the database take a connection from the Database and close it in a finally
 * block. loadCpl, loadCplAssets and queryLastUsedDate instead reuse a connection the caller passes
 * and leave it open. Failures are reported through HypervisorDao.showError, or the logger in
 * saveCpl, so callers get an empty collection, null or partial results rather than an exception.
 * Writers that change cpl or inventaire rows mostly finish by calling HypervisorDao.setCpl or
 * setInventaire on the same connection.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCpl;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCpldatelastused;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.Asset;
import fr.ralvedor.webservice.tablettes.modele.CPLAssetSub;
import fr.ralvedor.webservice.tablettes.modele.Subtitle;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Every member is static and callers pass the Database on each call. The only state kept between
 * calls is seenAssetIds.
 */
public class CplDao {

    /**
     * Asset ids already handed to the asset table by saveCpl during the life of the class. It is
     * static and nothing in this class clears it, so an id seen once is never treated as new
     * again, whichever CPL it comes with.
     */
    private static ArrayList<String> seenAssetIds = new ArrayList<>();
    /**
     * Adds a cpl row for each composition whose id (owner text) is not already in the table,
     * filling only seven basic columns. Existing rows are not touched. The existing ids are read
     * once into memory and the list is not extended after an insert, so two entries with the same
     * id in cpls both reach the INSERT. All inserts share one transaction that is committed once,
     * or rolled back in the catch.
     */
    public static void insertNewCpls(Database database, Vector<Composition2> cpls) {
		Connection conn = null;
		try {
			conn = database.getConnection();
			// With autocommit off, nothing is visible until conn.commit(). An exception midway
			// reaches the rollback and leaves cpl unchanged.
			conn.setAutoCommit(false);
			Statement st1 = conn.createStatement();
			String query1 = "SELECT id FROM cpl;";
			ResultSet rs1 = st1.executeQuery(query1);
			ArrayList<String> ids = new ArrayList<String>();
			while (rs1.next()) {
				ids.add(rs1.getString("id"));
			}
			st1.close();
			String query2 = "INSERT INTO cpl (id, Titre, Type, DurationFrames, EditRate, Taille, Is3D)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?);";
			PreparedStatement pst2 = conn.prepareStatement(query2);
			for (Iterator<Composition2> it = cpls.iterator(); it.hasNext();) {
				Composition2 cpl = it.next();
				if (!ids.contains(cpl.getOwner().getText())) {
					pst2.setString(1, cpl.getOwner().getText());
					pst2.setString(2, cpl.getName());
					// The flags byte is stored as its decimal text, for example 1 becomes "1".
					// This is the form the type='1' and type='7' filters of the loaders compare
					// against.
					pst2.setString(3, byteToString(cpl.getFlags()));
					pst2.setLong(4, cpl.getTimecode());
					// The int cast keeps only the integer part of a fractional ratio, for example
					// 23.976 is stored as 23.
					pst2.setInt(5, (int) cpl.getRatio());
					pst2.setLong(6, cpl.getDuration());
					pst2.setBoolean(7, cpl.isValid());

					pst2.executeUpdate();
				}
			}
			pst2.close();
			conn.commit();

			// Runs after the commit on the same connection, before the finally block closes it.
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Upserts each composition into cpl, refreshes its asset link rows, then rewrites the
	 * inventaire rows of each content list, all in one transaction. An id found in the table read
	 * at the start gets an UPDATE, otherwise an INSERT with the same 24 values. The id is the last
	 * parameter of the UPDATE and the first of the INSERT, so the other indexes differ by one.
	 * After the commit, two cleanup steps run in autocommit mode, each with its own catch, so a
	 * failure in one does not skip the other or undo the commit.
	 */
	public static void updateCpls(Database database, ArrayList<Composition2> cpls, ArrayList<ContentList2> lists, boolean reloadInventaire) {
		Connection conn = null;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			Statement st1 = conn.createStatement();
			String query1 = "SELECT id FROM cpl;";
			ResultSet rs1 = st1.executeQuery(query1);
			ArrayList<String> ids = new ArrayList<String>();
			while (rs1.next()) {
				ids.add(rs1.getString("id"));
			}
			st1.close();
			String replu = "UPDATE cpl SET Titre=?, Type=?, DurationFrames=?, EditRate=?, PictureWidth=?, PictureHeight=?,"
					+ " PictureFormat=?, Encrypte=?, ContenuAutonome=?, Taille=?, Is3D=? ,FFOC=?, LFOC=?, FFTC=?, LFTC=?, FFOI=?, LFOI=?, FFEC=?, LFEC=?,"
                    + " FFOB=?, LFOB=?, FFMC=?, LFMC=? WHERE id=?;";
			PreparedStatement stateupd = conn.prepareStatement(replu);
			String qr = "INSERT INTO cpl (id, Titre, Type, DurationFrames, EditRate, PictureWidth, PictureHeight,"
					+ " PictureFormat, Encrypte, ContenuAutonome, Taille, Is3D,"
                    + "FFOC, LFOC, FFTC, LFTC, FFOI, LFOI, FFEC, LFEC, FFOB, LFOB, FFMC, LFMC)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
			PreparedStatement st2 = conn.prepareStatement(qr);
            PreparedStatement pst1 = conn.prepareStatement("DELETE FROM cplassetspresents WHERE cplid=?;");
            PreparedStatement pst2 = conn.prepareStatement("DELETE FROM cplassetsreferences WHERE cplid=?;");
            PreparedStatement pst3 = conn.prepareStatement("INSERT INTO cplassetspresents (cplid, assetid) VALUES (?, ?);");
            PreparedStatement pst4 = conn.prepareStatement("INSERT INTO cplassetsreferences (cplid, assetid) VALUES (?, ?);");

			for (Iterator<Composition2> it = cpls.iterator(); it.hasNext();) {
				Composition2 cpl = it.next();
				// Membership is tested only against the ids read before the loop. A CPL inserted
				// earlier in this loop is not added to ids, so a repeated id in cpls goes to the
				// INSERT branch again.
				if (ids.contains(cpl.getOwner().getText())) {
					// Parameters follow the column order of the SQL string exactly. Adding a
					// column means changing this branch, the INSERT branch (shifted by one) and
					// both SQL strings together.
					stateupd.setString(1, cpl.getName());
					stateupd.setString(2, byteToString(cpl.getFlags()));
					stateupd.setLong(3, cpl.getTimecode());
					stateupd.setInt(4, (int) cpl.getRatio());
					stateupd.setInt(5, cpl.getLength());
					stateupd.setInt(6, cpl.getRank());
					stateupd.setString(7, cpl.getKind());
					stateupd.setBoolean(8, cpl.isReady());
					stateupd.setBoolean(9, cpl.isFullyMatched());
					stateupd.setLong(10, cpl.getDuration());
					stateupd.setBoolean(11, cpl.isValid());
					stateupd.setInt(12, cpl.getTotalCount());
					stateupd.setInt(13, cpl.getReadyCount());
					stateupd.setInt(14, cpl.getErrorCount());
					stateupd.setInt(15, cpl.getWarningCount());
					stateupd.setInt(16, cpl.getMissingCount());
					stateupd.setInt(17, cpl.getDuplicateCount());
					stateupd.setInt(18, cpl.getSkippedCount());
					stateupd.setInt(19, cpl.getCheckedCount());
					stateupd.setInt(20, cpl.getRetryCount());
					stateupd.setInt(21, cpl.getPendingCount());
					stateupd.setInt(22, cpl.getDoneCount());
                    stateupd.setInt(23, cpl.getFailedCount());
					stateupd.setString(24, cpl.getOwner().getText());

					stateupd.executeUpdate();
				} else {
					// Same getters as the UPDATE branch, each one index higher because the id
					// comes first here.
					st2.setString(1, cpl.getOwner().getText());
					st2.setString(2, cpl.getName());
					st2.setString(3, byteToString(cpl.getFlags()));
					st2.setLong(4, cpl.getTimecode());
					st2.setInt(5, (int) cpl.getRatio());
					st2.setInt(6, cpl.getLength());
					st2.setInt(7, cpl.getRank());
					st2.setString(8, cpl.getKind());
					st2.setBoolean(9, cpl.isReady());
					st2.setBoolean(10, cpl.isFullyMatched());
					st2.setLong(11, cpl.getDuration());
					st2.setBoolean(12, cpl.isValid());
					st2.setInt(13, cpl.getTotalCount());
					st2.setInt(14, cpl.getReadyCount());
					st2.setInt(15, cpl.getErrorCount());
					st2.setInt(16, cpl.getWarningCount());
					st2.setInt(17, cpl.getMissingCount());
					st2.setInt(18, cpl.getDuplicateCount());
					st2.setInt(19, cpl.getSkippedCount());
					st2.setInt(20, cpl.getCheckedCount());
					st2.setInt(21, cpl.getRetryCount());
					st2.setInt(22, cpl.getPendingCount());
					st2.setInt(23, cpl.getDoneCount());
                    st2.setInt(24, cpl.getFailedCount());

					st2.executeUpdate();
				}
                // The link tables are rewritten only when both the excluded and the included lists
                // are non-null and non-empty. If either one is missing or empty, the existing rows
                // of both tables stay as they are, even when the other list has ids.
                if (cpl.getExcluded() != null && !cpl.getExcluded().isEmpty() && cpl.getIncluded() != null && !cpl.getIncluded().isEmpty()) {
                    // Delete first, then insert, so after this step both link tables hold exactly
                    // the current lists for this CPL. loadCplAssets reads cplassetspresents back
                    // into setExcluded and cplassetsreferences into setIncluded.
                    pst1.setString(1, cpl.getOwner().getText());
                    pst1.executeUpdate();
                    pst2.setString(1, cpl.getOwner().getText());
                    pst2.executeUpdate();
                    for (Iterator<String> it2 = cpl.getExcluded().iterator(); it2.hasNext();) {
                        pst3.setString(1, cpl.getOwner().getText());
                        pst3.setString(2, it2.next());
                        pst3.executeUpdate();
                    }
                    for (Iterator<String> it2 = cpl.getIncluded().iterator(); it2.hasNext();) {
                        pst4.setString(1, cpl.getOwner().getText());
                        pst4.setString(2, it2.next());
                        pst4.executeUpdate();
                    }
                }
			}
			stateupd.close();
			st2.close();
			for (Iterator<ContentList2> it = lists.iterator(); it.hasNext();) {
				ContentList2 list = it.next();
				// When reloadInventaire is false, the old rows of the room or library are deleted
				// first, so a CPL missing from the list disappears from that inventory. When it is
				// true, the old rows stay and the list's rows are added beside them.
				if (!reloadInventaire) {
					String query = "";
					// A list has either a room code or a library id. A non-null room code always
					// wins, and this same test chooses the DELETE, the INSERT and the bound value,
					// so all three stay consistent.
					if (list.getCodeSalle() != null) {
						query = "DELETE FROM inventaire WHERE CodeSalle=?;";
					} else {
						query = "DELETE FROM inventaire WHERE LibrairieID=?;";
					}

					PreparedStatement st3 = conn.prepareStatement(query);
					st3.setString(1, list.getCodeSalle() != null ? list.getCodeSalle() : list.getLibrairieId());
					st3.executeUpdate();
					st3.close();
				}
				PreparedStatement pst;
				if (list.getCodeSalle() != null) {
					pst = conn.prepareStatement(
							"INSERT INTO inventaire (cplID, CodeSalle, ContenuValide,cheminCpl, cheminPkl, pklid) VALUES (?, ?, ?, ?,?, ?);");
				} else {
					pst = conn.prepareStatement(
							"INSERT INTO inventaire (cplID, LibrairieID, ContenuValide, cheminCpl, cheminPkl, pklid) VALUES (?, ?, ?, ?, ?, ?);");
				}
				// Each composition of the list becomes one inventaire row carrying its id, the
				// list's room or library code and its selected flag as ContenuValide.
				for (int i = 0; i < list.getCompositions().size(); i++) {
					Composition2 cpl = list.getCompositions().get(i);
					pst.setString(1, cpl.getOwner().getText());
					pst.setString(2, list.getCodeSalle() != null ? list.getCodeSalle() : list.getLibrairieId());
					pst.setBoolean(3, cpl.isSelected());
                    pst.setString(4, cpl.getTitle());
                    pst.setString(5, cpl.getSubtitle());
                    pst.setString(6, cpl.getSummary());

					pst.executeUpdate();
				}
				pst.close();
			}
			// This commit comes before the cleanups. From here on each statement commits on its
			// own, so a failing cleanup cannot roll back the CPL and inventory writes above.
			conn.commit();
			try {
				conn.setAutoCommit(true);
				// Clears the archive flag of every CPL that now appears in at least one room's
				// inventory. CPLs held only by libraries keep their flag.
				String updateStatut = "UPDATE cpl SET archive = false  WHERE Id IN (SELECT cplid FROM inventaire WHERE inventaire.codeSalle IS NOT null);";
				PreparedStatement pstUpdate = conn.prepareStatement(updateStatut);
				pstUpdate.executeUpdate();
				pstUpdate.close();

			} catch (Exception e) {
				HypervisorDao.showError(e, null);
			}
			try {
				conn.setAutoCommit(true);
				// Two passes: first drop last-use records of CPLs that no inventory holds, then
				// drop records whose room code no longer exists in SALLE.
				String updateStatut = "DELETE FROM dernieresUtilisationsCPL WHERE CplID NOT IN (SELECT DISTINCT CplID from inventaire);";
				PreparedStatement pstUpdate = conn.prepareStatement(updateStatut);
				pstUpdate.executeUpdate();
				String updateStatut2 = "DELETE FROM dernieresUtilisationsCPL where CODESALLE not in (select CODESALLE from SALLE);";
				pstUpdate = conn.prepareStatement(updateStatut2);
				pstUpdate.executeUpdate();
				pstUpdate.close();
			} catch (Exception e) {
				HypervisorDao.showError(e, null);
			}
			// Both refresh calls run after the commit and the cleanups, on the connection that
			// finally closes afterwards.
			HypervisorDao.setCpl(database, conn, false);
			HypervisorDao.setInventaire(database, conn, false);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Builds one ContentList2 per room from that room's inventaire rows, or only for the room
	 * matching s when s is given. Rooms come from the running MainTMS when instance is non-null,
	 * otherwise from RoomDao on this connection. The compositions carry only the id and the
	 * inventory fields, with no ProgramLine. If no room matches, the result is empty. On an error,
	 * the lists built so far are returned.
	 */
	public static ArrayList<ContentList2> loadInventoryBySalle(Database database, Salle s, MainTMS instance) {
		ArrayList<ContentList2> res = new ArrayList();
		Connection conn = null;
        try {
            conn = database.getConnection();
            ArrayList<Salle> salles;
            if (instance != null) {
                salles = instance.getRooms();
            } else {
                salles = RoomDao.loadRooms(database, conn);
            }
            for (Iterator<Salle> it = salles.iterator(); it.hasNext();) {
                Salle salle = it.next();
                // Rooms are matched through getName2, which is also the value bound as
                // inventaire.CodeSalle below.
                if (s == null || salle.getName2().equals(s.getName2())) {
                    PreparedStatement pst = conn.prepareStatement(
                            "SELECT CPLid, ContenuValide, cheminCpl, cheminPkl, pklid FROM inventaire WHERE CodeSalle=?;");
                    pst.setString(1, salle.getName2());
                    ResultSet rs = pst.executeQuery();
                    ArrayList<Composition2> cpls = new ArrayList<>();
                    while (rs.next()) {
                        EncodedText id = new EncodedText(rs.getString("CPLid"));
                        Composition2 cpl = new Composition2(id, null);
                        cpl.setSelected(rs.getBoolean("ContenuValide"));
                        cpl.setTitle(rs.getString("cheminCpl"));
                        cpl.setSummary(rs.getString("cheminPkl"));
                        cpl.setNote(rs.getString("pklid"));
                        cpls.add(cpl);
                    }
                    rs.close();
                    if (salle.hasParentScreen()) {
                        // A content stays valid only if it is also present and valid in the parent room
                        PreparedStatement pst2 = conn.prepareStatement(
                            "SELECT CPLid, ContenuValide, cheminCpl, cheminPkl, pklid FROM inventaire WHERE CodeSalle=?;");
                        pst2.setString(1, salle.getParent().getName2());
                        ResultSet rs2 = pst2.executeQuery();
                        ArrayList<Composition2> cpls2 = new ArrayList<>();
                        while (rs2.next()) {
                            EncodedText id = new EncodedText(rs2.getString("CPLid"));
                            Composition2 cpl = new Composition2(id, null);
                            cpl.setSelected(rs2.getBoolean("ContenuValide"));
                            cpl.setTitle(rs2.getString("cheminCpl"));
                            cpl.setSummary(rs2.getString("cheminPkl"));
                            cpl.setNote(rs2.getString("pklid"));
                            cpls2.add(cpl);
                        }
                        rs2.close();
                        // Each child CPL is looked up in the parent list with Composition2.equals.
                        // This costs up to child count × parent count comparisons, for example 200
                        // × 300 = 60,000 for one room.
                        for (int i = 0; i < cpls.size(); i++) {
                            boolean trouve = false;
                            for (int j = 0; !trouve && j < cpls2.size(); j++) {
                                Composition2 cplParent = cpls2.get(j);
                                if (cpls.get(i).equals(cplParent)) {
                                    // Example: valid in the child and in the parent stays valid.
                                    // Valid in the child but invalid in the parent becomes
                                    // invalid. Invalid in the child stays invalid whatever the
                                    // parent says.
                                    cpls.get(i).setSelected(cpls.get(i).isSelected() && cplParent.isSelected());
                                    trouve = true;
                                }
                            }
                            // A CPL the parent does not hold at all is marked invalid.
                            if (!trouve) {
                                cpls.get(i).setSelected(false);
                            }
                        }
                    }
                    ContentList2 list = new ContentList2(cpls, salle.getName2(), null);
                    res.add(list);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

    /**
     * Same shape as loadInventoryBySalle for libraries, without any parent check. Libraries are
     * read through ScheduleDao on the same connection, whether enabled or not, and s filters them
     * by getName2.
     */
    public static ArrayList<ContentList2> loadInventoryByLibrairie(Database database, ServerConfig s) {
        ArrayList<ContentList2> res = new ArrayList();
        Connection conn = null;
		try {
			conn = database.getConnection();
			for (Iterator<ServerConfig> it = ScheduleDao.loadLibrairies(database, conn).iterator(); it.hasNext();) {
				ServerConfig s2 = it.next();
				if (s == null || s2.getName2().equals(s.getName2())) {
					PreparedStatement pst = conn.prepareStatement(
							"SELECT CPLid, ContenuValide, cheminCpl, cheminPkl, pklid FROM inventaire WHERE LibrairieID=?;");
					pst.setString(1, s2.getName2());
					ResultSet rs = pst.executeQuery();
					ArrayList<Composition2> cpls = new ArrayList<Composition2>();
					while (rs.next()) {
						EncodedText id = new EncodedText(rs.getString("CPLid"));
						Composition2 cpl = new Composition2(id, null);
						cpl.setSelected(rs.getBoolean("ContenuValide"));
                        cpl.setTitle(rs.getString("cheminCpl"));
                        cpl.setSummary(rs.getString("cheminPkl"));
                        cpl.setNote(rs.getString("pklid"));

						cpls.add(cpl);
					}
					rs.close();
					// A null room code with the library name as id is what makes updateCpls choose
					// the LibrairieID statements when this list is written back.
					ContentList2 list = new ContentList2(cpls, null, s2.getName2());
					res.add(list);
				}
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
        return res;
    }

	/**
	 * Room lists come first, then library lists. Each half takes and closes its own connection.
	 */
	public static ArrayList<ContentList2> loadAllInventory(Database database, MainTMS instance) {
		ArrayList<ContentList2> res = new ArrayList();
		ArrayList<ContentList2> salles = loadInventoryBySalle(database, null, instance);
		ArrayList<ContentList2> libs = loadInventoryByLibrairie(database, null);
		res.addAll(salles);
		res.addAll(libs);
		return res;
	}

	/**
	 * Decimal text of a signed byte. StringBuilder.append widens the byte to int, so 7 gives "7"
	 * and (byte) 200 gives "-56".
	 */
	private static String byteToString(byte value) {
		StringBuilder sb = new StringBuilder();
		sb.append(value);
		return sb.toString();
	}

	/**
	 * Returns a table model of the Type '1' CPLs found in any inventory, ordered by title without
	 * regard to case, with four localized headers. Each row holds the id followed by four values
	 * matching the headers. Returns null if the query fails.
	 */
	public static AbstractTableModel loadCplTableModel(Database database) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            Statement st = conn.createStatement();
            String columnTitre = Messages.getCamerasIpMessage("COLONNE_TITRE");
            String columnTitreAllocine = Messages.getCamerasIpMessage("COLONNE_TITREALLOCINE");
            String columnAffiche = Messages.getCamerasIpMessage("COLONNE_AFFICHE");
            String columnAutreInfos = Messages.getCamerasIpMessage("COLONNE_AUTRES_INFORMATIONS");
            // Affiche IS NOT NULL is computed in SQL, so only a boolean crosses the connection for
            // the poster column, not the image bytes.
            String query = "SELECT id, Titre, TitreAllocine, Affiche IS NOT NULL AS Affiche2, AutresInformations FROM cpl WHERE type='1' AND id IN (SELECT cplid FROM inventaire) ORDER BY LCASE(titre);";
            ResultSet rs = st.executeQuery(query);
            Vector<Vector> data = new Vector();
            while (rs.next()) {
                Vector<Object> row = new Vector<>();
                row.add(rs.getString("id"));
                row.add(rs.getString("Titre"));
                row.add(rs.getString("TitreAllocine"));
                row.add(rs.getBoolean("Affiche2"));
                row.add(rs.getString("AutresInformations"));
                data.add(row);
            }
            rs.close();
            return new VectorTableModel(data, columnTitre, columnTitreAllocine, columnAffiche, columnAutreInfos);

        } catch (Exception e) {
                HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return null;
    }

	/**
	 * Loads the CPLs held in one library, or in any library when librairieId is null, together
	 * with the transfer status columns. The WHERE on an inventaire column drops the rows the LEFT
	 * JOIN would keep without inventory, so the join acts as an inner join. No inventaire column
	 * is selected, so DISTINCT returns a CPL held by several libraries only once.
	 */
	public static Vector<Composition2> loadCplsByLibrairie(Database database, String librairieId) {
		Vector<Composition2> res = new Vector();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement pst = null;
			if (librairieId == null) {
				String query = "SELECT distinct Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, Is3D, Archive, "
						+ "Note, transferthypervisor, statuttransferthypervisor, zipmd5, transferthypervisorlasttrydate"
						+ " FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId WHERE inventaire.LibrairieID is not NULL;";
				pst = conn.prepareStatement(query);
			} else {
				String query = "SELECT distinct Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, Is3D, Archive, "
						+ "Note, transferthypervisor, statuttransferthypervisor, zipmd5, transferthypervisorlasttrydate FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId"
						+ " WHERE inventaire.LibrairieID=?;";
				pst = conn.prepareStatement(query);
				pst.setString(1, librairieId);
			}
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				EncodedText id = new EncodedText(rs.getString("Id"));
				// Only title, duration in frames, type, edit rate and the encryption flag come
				// from the row. The other constructor slots get zero or null.
				ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
						rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, 0, 0, null, (byte) 0, (byte) 0,
						(byte) 0, null, rs.getBoolean("Encrypte"));
				Composition2 cpl = new Composition2(id, line);
				// Here Taille, Is3D and Archive go to setters on the composition itself.
				// loadCplsFromLibraries and queryCpls put Taille and Is3D on the ProgramLine
				// instead.
				cpl.setDuration(rs.getLong("Taille"));
				cpl.setEnabled(rs.getBoolean("Is3D"));
				cpl.setActive(rs.getBoolean("Archive"));
				cpl.setLabel(rs.getString("Note"));
				cpl.setMarked(rs.getBoolean("transferthypervisor"));
				cpl.setPriority(rs.getInt("statuttransferthypervisor"));
				cpl.setDate(rs.getTimestamp("transferthypervisorlasttrydate"));
				cpl.setVersion(rs.getString("zipmd5"));
				// Asset data is read on the same open connection while this ResultSet is still
				// being walked. That adds several queries per non-autonomous CPL.
				if (!rs.getBoolean("ContenuAutonome")) {
					loadCplAssets(database, conn, cpl);
				}
				res.add(cpl);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);

		} finally {
			Database.closeConnection(conn);
		}
		return res;
	}

	/**
	 * Rooms counterpart of loadCplsByLibrairie, without the transfer columns. Only the null branch
	 * uses DISTINCT. With a room code, a CPL with several inventaire rows for that room appears
	 * once per row.
	 */
	public static Vector<Composition2> loadCplsBySalle(Database database, String codeSalle) {
		Vector<Composition2> res = new Vector();
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = null;
            if (codeSalle != null) {
                String query = "SELECT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, Is3D, Archive, Note FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId WHERE inventaire.CodeSalle=?;";
                pst = conn.prepareStatement(query);
                pst.setString(1, codeSalle);
            } else {
                String query = "SELECT distinct Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, Is3D, Archive, Note FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId WHERE inventaire.CodeSalle is not NULL;";
                pst = conn.prepareStatement(query);
            }

            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("Id"));
                ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
                        rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, 0, 0, null, (byte) 0,
                        (byte) 0, (byte) 0, null, rs.getBoolean("Encrypte"));

                Composition2 cpl = new Composition2(id, line);
                cpl.setDuration(rs.getLong("Taille"));
                cpl.setEnabled(rs.getBoolean("Is3D"));
                cpl.setActive(rs.getBoolean("Archive"));
                cpl.setLabel(rs.getString("Note"));
                if (!rs.getBoolean("ContenuAutonome")) {
                    loadCplAssets(database, conn, cpl);
                }

                res.add(cpl);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Returns the ids of CPLs held by every room. The inner query lists one (room, id) pair per
	 * inventaire row whose room exists in Salle, GROUP BY counts the pairs per id, and HAVING
	 * keeps ids whose count equals the number of rooms. Example with 3 rooms: a CPL in rooms A and
	 * C counts 2 and is dropped, while one in A, B and C counts 3 and is kept. The count is over
	 * rows, so two rows in A plus one in B also reach 3.
	 */
	public static ArrayList<EncodedText> loadEncodedTexts(Database database) {
		ArrayList<EncodedText> res = new ArrayList();
		Connection conn = null;
        try {
            conn = database.getConnection();
            String query = "SELECT Id, COUNT(id) AS cpt FROM (SELECT inventaire.CodeSalle, Id FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId WHERE inventaire.CodeSalle IN (SELECT CodeSalle from Salle)) GROUP BY id HAVING COUNT(id) = (SELECT COUNT(*) FROM Salle)";
            PreparedStatement pst = conn.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("Id"));
                res.add(id);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Leaves out CPLs whose only inventory rows belong to libraries flagged ExclureDesSources.
	 */
	public static Vector<Composition2> loadAllCpls(Database database) {
		return loadCplsFromLibraries(database, false);
	}

	/**
	 * Loads every inventoried CPL with the full column set, counters and transfer status included.
	 * The INNER JOIN requires at least one inventaire row. The LEFT JOIN on librairie lets room
	 * rows through with null library columns. DISTINCT collapses the rows that one CPL gets from
	 * several inventories.
	 */
	public static Vector<Composition2> loadCplsFromLibraries(Database database, boolean addDisabledlibrairies) {
		Vector<Composition2> res = new Vector();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement pst = null;
            String query = "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, "
					+ "Taille, Is3D, Archive, Note, IdMedia, langue, format, "
                    + "PictureWidth, PictureHeight, PictureFormat, rentrakid,FFOC, LFOC, FFTC, LFTC, FFOI, "
                    + "LFOI, FFEC, LFEC, FFOB, LFOB, FFMC, LFMC, transferthypervisor, statuttransferthypervisor, zipmd5, "
                    + "transferthypervisorlasttrydate "
					+ "FROM cpl INNER JOIN inventaire ON cpl.Id = inventaire.CplId LEFT JOIN librairie ON inventaire.librairieid=librairie.id ";
			if (!addDisabledlibrairies) {
				// A row passes if its library is not excluded or if no library matched, which
				// covers room rows. A CPL therefore survives if it sits in a room or in at least
				// one included library.
				query += " WHERE (librairie.ExclureDesSources = 0 OR librairie.id IS NULL);";
			}
			pst = conn.prepareStatement(query);
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				EncodedText id = new EncodedText(rs.getString("Id"));
				ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
						rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
						rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
						(byte) 0, null, rs.getBoolean("Encrypte"));
				// Size and the 3D flag are kept on the ProgramLine through setPosition and
				// setWatched here.
				line.setPosition(rs.getLong("Taille"));
				line.setWatched(rs.getBoolean("Is3D"));
				Composition2 cpl = new Composition2(id, line);
				// loadCplAssets only sets the excluded, included, track and marker fields, so
				// calling it before the setters below changes none of their values.
				if (!rs.getBoolean("ContenuAutonome")) {
					loadCplAssets(database, conn, cpl);
				}
				cpl.setActive(rs.getBoolean("Archive"));
				cpl.setLabel(rs.getString("Note"));
				cpl.setCode(rs.getString("IdMedia"));
				cpl.setComment(rs.getString("langue"));
                cpl.setVersion(rs.getString("format"));
                cpl.setPath(rs.getString("rentrakid"));
                cpl.setSkippedCount(rs.getInt("FFEC"));
                cpl.setDuplicateCount(rs.getInt("FFMC"));
                cpl.setTotalCount(rs.getInt("FFOC"));
                cpl.setRetryCount(rs.getInt("FFOB"));
                cpl.setMissingCount(rs.getInt("FFOI"));
                cpl.setErrorCount(rs.getInt("FFTC"));
                cpl.setCheckedCount(rs.getInt("LFEC"));
                cpl.setPendingCount(rs.getInt("LFMC"));
                cpl.setDoneCount(rs.getInt("LFOB"));
                cpl.setReadyCount(rs.getInt("LFOC"));
                cpl.setFailedCount(rs.getInt("LFOI"));
                cpl.setWarningCount(rs.getInt("LFTC"));
                cpl.setMarked(rs.getBoolean("transferthypervisor"));
				cpl.setPriority(rs.getInt("statuttransferthypervisor"));
				cpl.setDate(rs.getTimestamp("transferthypervisorlasttrydate"));
				cpl.setVersion(rs.getString("zipmd5"));
				res.add(cpl);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return res;
	}

	/**
	 * Fills the asset-related fields of a composition in three steps. First, the present and
	 * referenced asset ids of the CPL go to setExcluded and setIncluded. Next, for the ids that
	 * getUnmatchedIncluded returns, it finds the other CPLs holding those assets, largest holders
	 * first, and stores their ids as tracks. Finally, each room or library holding this CPL but
	 * lacking one of those tracks becomes a marker. A passed connection is reused and left open.
	 * With null, it opens and closes its own.
	 */
	private static void loadCplAssets(Database database, Connection mainConn, Composition2 cpl) {
		Connection conn = null;
		try {
			conn = mainConn == null ? database.getConnection() : mainConn;
			PreparedStatement pst = conn.prepareStatement("SELECT assetid FROM cplassetspresents WHERE cplid=?;");
			pst.setString(1, cpl.getOwner().getText());
			ResultSet rs = pst.executeQuery();
			ArrayList<String> assetids = new ArrayList<String>();
			while (rs.next()) {
				assetids.add(rs.getString("assetid"));
			}
			rs.close();
			cpl.setExcluded(assetids);

			PreparedStatement pst2 = conn.prepareStatement("SELECT assetid FROM cplassetsreferences WHERE cplid=?;");
			pst2.setString(1, cpl.getOwner().getText());
			ResultSet rs2 = pst2.executeQuery();
			ArrayList<String> assetrefs = new ArrayList<String>();
			while (rs2.next()) {
				assetrefs.add(rs2.getString("assetid"));
			}
			rs2.close();
			cpl.setIncluded(assetrefs);

			ArrayList<String> unmatched = cpl.getUnmatchedIncluded();
			if (!unmatched.isEmpty()) {
				// One ? per unmatched id, bound in the same order right after, so three ids give
				// three placeholders and bound indexes 1 to 3.
				String list = "";
				for (int i = 0; i < unmatched.size(); i++) {
					list = TextUtils.join(", ", list, "?");
				}
				PreparedStatement pst3 = conn
						.prepareStatement("SELECT cplid, count(assetid) as nbAssets FROM cplassetspresents"
								+ " WHERE assetid IN (" + list + ") group by cplid order by nbAssets DESC;");
				for (int i = 0; i < unmatched.size(); i++) {
					pst3.setString(i + 1, unmatched.get(i));
				}
				ResultSet rs3 = pst3.executeQuery();
				ArrayList<String> tracks = new ArrayList<String>();
				int counthings = 0;
				// Stop once the collected CPLs cover all the unmatched assets
				while (rs3.next()) {
					counthings += rs3.getInt("nbAssets");
					tracks.add(rs3.getString("cplid"));
					// The loop stops only when the running sum equals the unmatched count exactly.
					// With 4 unmatched ids and rows of 3 then 1 assets, it stops after two CPLs.
					// With rows of 3, 2 and 1, the sum goes 3, 5, 6 and never equals 4, so every
					// row becomes a track.
					if (counthings == unmatched.size()) {
						break;
					}
				}
				rs3.close();
				cpl.setTracks(tracks);
			} else {
				ArrayList<String> tracks = new ArrayList<String>();
				cpl.setTracks(tracks);
			}
			// A raw list that holds Salle and ServerConfig objects side by side.
			ArrayList marqueurs = new ArrayList();
            ArrayList<Salle> salles = database.loadSallesForCplConn(conn, cpl.getOwner());
            ArrayList<ServerConfig> libr = PlaylistDao.findLibrariesForContent(database, conn, cpl.getOwner());
			// Mark the rooms and libraries that lack one of the CPLs found above
			for (Iterator<Salle> it = salles.iterator(); it.hasNext();) {
				Salle salle = it.next();
				for (Iterator<String> jt = cpl.getTracks().iterator(); jt.hasNext();) {
					String track = jt.next();
                	ArrayList<Salle> salles2 = database.loadSallesForCplConn(conn, new EncodedText(track));
					// Each track costs one room lookup per room, for example 3 rooms × 2 tracks =
					// 6 queries. A room is added once for each track it lacks, so it can appear
					// several times.
					if (!salles2.contains(salle)) {
						marqueurs.add(salle);
					}
				}
			}
			for (Iterator<ServerConfig> it = libr.iterator(); it.hasNext();) {
				ServerConfig salle = it.next();
				for (Iterator<String> jt = cpl.getTracks().iterator(); jt.hasNext();) {
					String track = jt.next();
					ArrayList<ServerConfig> libr2 = PlaylistDao.findLibrariesForContent(database, conn,
							new EncodedText(track));
					if (!libr2.contains(salle)) {
						marqueurs.add(salle);
					}
				}
			}
			cpl.setMarkers(marqueurs);

		} catch (Exception e) {
			HypervisorDao.showError(e, null);
        } finally {
            // Only a connection opened here is closed. A caller's connection must stay open
            // because the caller's ResultSet is still in use.
            if (mainConn == null) {
                Database.closeConnection(conn);
            }
        }
    }

    /**
     * Overwrites the alternate title, poster and other-information columns of one CPL in a single
     * UPDATE. A null poster binds NULL and clears the stored image. Otherwise the bytes are
     * streamed with their exact length.
     */
    public static void updateCplDetails(Database database, String cplId, String titleAllocine, byte[] poster, String autresInfos) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            String query = "UPDATE cpl SET TitreAllocine=?, Affiche=?, AutresInformations=? WHERE id=?;";
            PreparedStatement pst = conn.prepareStatement(query);
            pst.setString(1, titleAllocine);
            if (poster == null) {
                pst.setObject(2, null);
            } else {
                pst.setBinaryStream(2, new ByteArrayInputStream(poster), poster.length);
            }
            pst.setString(3, autresInfos);
            pst.setString(4, cplId);
            pst.executeUpdate();
            pst.close();
            HypervisorDao.setCpl(database, conn, false);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

    /**
     * Raw poster bytes, or null when the CPL is unknown, has no poster or the query fails.
     */
    public static byte[] loadCplPoster(Database database, String cplId) {
        Connection conn = null;
        byte[] poster = null;
        try {
            conn = database.getConnection();
            String query = "SELECT Affiche FROM cpl WHERE id=?;";
            PreparedStatement pst = conn.prepareStatement(query);
            pst.setString(1, cplId);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                poster = rs.getBytes("Affiche");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return poster;
    }

    /**
     * Reads title, alternate title, other information and poster of one CPL into a MediaInfo,
     * decoding the poster bytes into an Image. When no row is found, title keeps its initial value
     * and the final check returns null.
     */
    public static MediaInfo loadCplDetails(Database database, String cplId) {
        Connection conn = null;
        Image img = null;
        String title = "";
        String titleAllocine = "";
        String autresInfos = "";
        try {
            conn = database.getConnection();
            String query = "SELECT Titre, TitreAllocine, Affiche, AutresInformations FROM cpl WHERE id=?;";
            PreparedStatement pst = conn.prepareStatement(query);
            pst.setString(1, cplId);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                title = rs.getString("Titre");
                titleAllocine = rs.getString("TitreAllocine");
                autresInfos = rs.getString("AutresInformations");
                byte[] imgBytes = rs.getBytes("Affiche");
                if (imgBytes != null) {
                    // Toolkit.createImage loads lazily. Passing the image through ImageIcon waits
                    // for loading to complete, so the Image handed on is fully decoded.
                    img = Toolkit.getDefaultToolkit().createImage(imgBytes);
                    ImageIcon icon = new ImageIcon(img);
                    img = icon.getImage();
                } else {
                    img = null;
                }
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
        }
        if (!"".equals(title)) {
            return new MediaInfo(cplId, title, titleAllocine, img, autresInfos);
        }
        return null;
    }

    /**
     * Null when the id is unknown or the query fails.
     */
    public static String loadCplTitle(Database database, EncodedText id) {
        Connection conn = null;
        String titre = null;
        try {
            conn = database.getConnection();
            String query = "SELECT Titre FROM cpl WHERE id=?;";
            PreparedStatement pst = conn.prepareStatement(query);
            pst.setString(1, id.getText());
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                titre = rs.getString("Titre");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
        }
        return titre;
    }

    /**
     * Reads every cpl row, inventoried or not, without counters, transfer columns or the external
     * id.
     */
    public static Vector<Composition2> loadAllCplsSimple(Database database) {
        Vector<Composition2> res = new Vector<Composition2>();
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = null;
            String query = "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, "
                    + "Taille, Is3D, Archive, Note, IdMedia, langue, format, "
                    + "PictureWidth, PictureHeight, PictureFormat FROM cpl";
            pst = conn.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("Id"));
                ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
                        rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
                        rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
                        (byte) 0, null, rs.getBoolean("Encrypte"));
                line.setPosition(rs.getLong("Taille"));
                line.setWatched(rs.getBoolean("Is3D"));
                Composition2 cpl = new Composition2(id, line);
                if (!rs.getBoolean("ContenuAutonome")) {
                    loadCplAssets(database, conn, cpl);
                }
                cpl.setActive(rs.getBoolean("Archive"));
                cpl.setLabel(rs.getString("Note"));
                cpl.setCode(rs.getString("IdMedia"));
                cpl.setComment(rs.getString("langue"));
                cpl.setVersion(rs.getString("format"));
                res.add(cpl);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

    /**
     * NomCPL of the first black row for this id, or null.
     */
    public static String loadBlackListName(Database database, EncodedText id) {
        Connection conn = null;
        String name = null;
        try {
            conn = database.getConnection();
            PreparedStatement pstSelect = conn.prepareStatement("SELECT NomCPL FROM black WHERE idcpl = ?;");
            pstSelect.setString(1, id.getText());
            ResultSet rs2 = pstSelect.executeQuery();
            if (rs2.next()) {
                name = rs2.getString("NomCPL");
            }
            rs2.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return name;
    }

	/**
	 * Loads one CPL with its counters and descriptive columns. Because of the INNER JOIN, a CPL
	 * with no inventaire row yields null. Asset data is added only when loadAssets is true and the
	 * CPL is not autonomous. A passed connection is reused and stays open.
	 */
	public static Composition2 loadCpl(Database database, Connection mainConnection, EncodedText id,
			boolean loadAssets) {
		Connection conn = null;
		Composition2 res = null;
        try {
            conn = mainConnection == null ? database.getConnection() : mainConnection;
            // A CPL held by several inventories gives identical rows, which DISTINCT collapses.
            // Only the first row is read in any case.
            PreparedStatement pst = conn.prepareStatement(
                    "SELECT DISTINCT Id, Titre, TitreAllocine, Type, DurationFrames, EditRate,"
                            + " PictureWidth, PictureHeight, PictureFormat, Encrypte, ContenuAutonome, Taille, Is3D, Archive, Note, idMedia, langue, format, rentrakid,FFOC, LFOC, FFTC, LFTC, FFOI, LFOI, FFEC, LFEC, FFOB, LFOB, FFMC, LFMC "
                            + "FROM cpl INNER JOIN inventaire ON cpl.Id = inventaire.CplId WHERE cpl.Id = ?;");
            pst.setString(1, id.getText());
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
                        rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
                        rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
                        (byte) 0, null, rs.getBoolean("Encrypte"));
                line.setPosition(rs.getLong("Taille"));
                line.setWatched(rs.getBoolean("Is3D"));
                // The alternate-title column goes to the ProgramLine comment, while langue goes to
                // the composition comment below.
                line.setComment(rs.getString("TitreAllocine"));
                res = new Composition2(id, line);
				res.setActive(rs.getBoolean("Archive"));
				res.setLabel(rs.getString("Note"));
				res.setCode(rs.getString("idMedia"));
                res.setComment(rs.getString("langue"));
                res.setVersion(rs.getString("format"));
                res.setPath(rs.getString("rentrakid"));
                res.setSkippedCount(rs.getInt("FFEC"));
                res.setDuplicateCount(rs.getInt("FFMC"));
                res.setTotalCount(rs.getInt("FFOC"));
                res.setRetryCount(rs.getInt("FFOB"));
                res.setMissingCount(rs.getInt("FFOI"));
                res.setErrorCount(rs.getInt("FFTC"));
                res.setCheckedCount(rs.getInt("LFEC"));
                res.setPendingCount(rs.getInt("LFMC"));
                res.setDoneCount(rs.getInt("LFOB"));
                res.setReadyCount(rs.getInt("LFOC"));
                res.setFailedCount(rs.getInt("LFOI"));
                res.setWarningCount(rs.getInt("LFTC"));
                if (!rs.getBoolean("ContenuAutonome") && loadAssets) {
					loadCplAssets(database, conn, res);
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
        } finally {
            // Same ownership rule as loadCplAssets: a caller's connection is left open.
            if (mainConnection == null) {
                Database.closeConnection(conn);
            }
        }
        return res;
    }

	/**
	 * CPLs whose Type column holds "1", the same filter loadCplTableModel uses.
	 */
	public static Vector<Composition2> loadFeatureCpls(Database database) {
		return loadCplsByType(database, (byte) 1);
	}

	/**
	 * Loads inventoried CPLs of one type, ordered by title without regard to case. The byte is
	 * concatenated into the SQL as quoted decimal text, matching how byteToString stores flags, so
	 * 7 becomes type='7'. Archive, Note and the counters are not read.
	 */
	private static Vector<Composition2> loadCplsByType(Database database, byte type) {
		Vector<Composition2> res = new Vector();
		Connection conn = null;
		try {
			conn = database.getConnection();
			String query = "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, "
					+ "Is3D, PictureHeight, PictureWidth, PictureFormat, idMedia, langue, format"
					+ " FROM cpl INNER JOIN inventaire ON cpl.Id = inventaire.CplId  WHERE type='" + type + "' order by LCASE(titre);";
			PreparedStatement pst = conn.prepareStatement(query);
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				EncodedText id = new EncodedText(rs.getString("Id"));
				ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
						rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
						rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
						(byte) 0, null, rs.getBoolean("Encrypte"));
				line.setPosition(rs.getLong("Taille"));
				line.setWatched(rs.getBoolean("Is3D"));
				Composition2 cpl = new Composition2(id, line);
				if (!rs.getBoolean("ContenuAutonome")) {
					loadCplAssets(database, conn, cpl);
				}
				cpl.setCode(rs.getString("idMedia"));
				cpl.setComment(rs.getString("langue"));
				cpl.setVersion(rs.getString("format"));
				res.add(cpl);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return res;
	}

	/**
	 * Returns the later of the last log entry and the stored last-use date of this CPL in this
	 * room.
	 */
	public static Date getLastUsedDate(Database database, EncodedText cplId, Salle room) {
		return queryLastUsedDate(database, null, cplId, room, true);
	}

	/**
	 * With flag true, it takes MAX(dateLog) from logs for the CPL and room, then keeps the later
	 * of that and the dernieresUtilisationsCPL date. Example: a log maximum of 10:00 and a stored
	 * 12:00 give 12:00, and a log maximum of 14:00 gives 14:00. With flag false, only the stored
	 * date counts, which is what saveLastUsed needs to pick UPDATE or INSERT.
	 */
	private static Date queryLastUsedDate(Database database, Connection mainConn, EncodedText cplId, Salle room, boolean flag) {
		Connection conn = null;
		Date res = null;
        try {
            conn = mainConn == null ? database.getConnection() : mainConn;
            if (flag) {
                String query3 = "SELECT MAX(dateLog) as dateLogMax FROM logs WHERE CplID=? and codeSalle=?;";
                PreparedStatement pst3 = conn.prepareStatement(query3);
                // The id is bound through toString here, while most other methods use getText.
                // Both must produce the stored id text for rows to match.
                pst3.setString(1, cplId.toString());
                pst3.setString(2, room.getName2());
                ResultSet rs3 = pst3.executeQuery();
                if (rs3.next()) {
                    res = rs3.getTimestamp("dateLogMax");
                }
            }
            String query = "SELECT dateUtilisation FROM dernieresUtilisationsCPL WHERE CplID=? and codeSalle=?;";
            PreparedStatement pst2 = conn.prepareStatement(query);
            pst2.setString(1, cplId.toString());
            pst2.setString(2, room.getName2());
            ResultSet rs2 = pst2.executeQuery();
            if (rs2.next()) {
                Date dateUtilisation = rs2.getTimestamp("dateUtilisation");
                if (res == null || res.before(dateUtilisation)) {
                    res = dateUtilisation;
                }
            }
            rs2.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (mainConn == null) {
                Database.closeConnection(conn);
            }
        }
        return res;
    }

    /**
     * Walks all dernieresUtilisationsCPL rows and keeps those whose CPL is in compositions. For
     * each kept row, the stored date is combined with the room's log maximum the same way
     * queryLastUsedDate does. The result has one TmsCpldatelastused per kept row, with the date
     * formatted by HypervisorDao.formatIsoWithColon and the hypervisor cinema id from
     * ConfigSettings.
     */
    public static ArrayList<TmsCpldatelastused> getCplDatesLastUsed(Database database, Vector<Composition2> compositions) {
        Connection conn = null;
        Date lastUsedDate = null;
        ArrayList<TmsCpldatelastused> res = new ArrayList<>();
        try {
            conn = database.getConnection();
            ResultSet rs3 = null;
            PreparedStatement pst2 = conn.prepareStatement(
                    "SELECT cplid, codesalle, dateUtilisation FROM dernieresUtilisationsCPL;");
            ResultSet rs2 = pst2.executeQuery();
            while (rs2.next()) {
                String cplId = rs2.getString("cplid");
                // A composition built from the id alone is the lookup key for indexOf, which goes
                // through Composition2.equals. An idx of -1 skips rows for CPLs that were not
                // passed in.
                int idx = compositions.indexOf(new Composition2(new EncodedText(cplId), null));
                if (idx != -1) {
                    String roomCode = rs2.getString("codesalle");
                    PreparedStatement pst3 = conn.prepareStatement(
                            "SELECT MAX(dateLog) as dateLogMax FROM logs WHERE CplID=? and codeSalle=?;");
                    pst3.setString(1, cplId);
                    pst3.setString(2, roomCode);
                    rs3 = pst3.executeQuery();
                    // MAX always returns one row, so lastUsedDate is replaced for each kept row
                    // and is null when the room has no log for the CPL. No value carries over from
                    // the previous row.
                    if (rs3.next()) {
                        lastUsedDate = rs3.getTimestamp("dateLogMax");
                    }
                    Date dateUtilisation = rs2.getTimestamp("dateUtilisation");
                    if (lastUsedDate == null || lastUsedDate.before(dateUtilisation)) {
                        lastUsedDate = dateUtilisation;
                    }
                    Composition2 compo = compositions.get(idx);
                    // The TmsCpl is built from the full composition found in the list, not from
                    // the bare lookup key.
                    TmsCpl tmscpl = new TmsCpl(compo, ConfigSettings.getHypervisorCinemaId());
                    res.add(new TmsCpldatelastused(roomCode, HypervisorDao.formatIsoWithColon(lastUsedDate), tmscpl));
                }
            }
            if (rs3 != null) {
                rs3.close();
            }
            rs2.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Upserts the last-use date of a CPL in a room. The probe uses flag false on the same
	 * connection, so only an existing stored row decides the branch. UPDATE and INSERT take their
	 * three parameters in the same order, DateUtilisation, CplID, CodeSalle, which lets one set of
	 * bindings serve both. A null date is stored as NULL.
	 */
	public static void saveLastUsed(Database database, Date dateUtilisation, EncodedText cplId, Salle room) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = null;
            if (queryLastUsedDate(database, conn, cplId, room, false) != null) {
                String query = "UPDATE dernieresUtilisationsCPL SET DateUtilisation=? WHERE CplID=? and CodeSalle=?;";
                pst = conn.prepareStatement(query);
            } else {
                String query = "INSERT INTO dernieresUtilisationsCPL (DateUtilisation, CplID, CodeSalle) VALUES (?, ?, ?);";
                pst = conn.prepareStatement(query);
            }
			if (dateUtilisation != null) {
				pst.setTimestamp(1, new Timestamp(dateUtilisation.getTime()));
			} else {
				pst.setTimestamp(1, null);
			}
			pst.setString(2, cplId.toString());
			pst.setString(3, room.getName2());
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

    /**
     * Any room: the null room code selects the DISTINCT query of loadCplsBySalle.
     */
    public static Vector<Composition2> loadCplsInAnySalle(Database database) {
        return loadCplsBySalle(database, null);
    }

	/**
	 * Any library: the null id selects the query of loadCplsByLibrairie without a library filter.
	 */
	public static Vector<Composition2> loadCplsInAnyLibrairie(Database database) {
		return loadCplsByLibrairie(database, null);
	}

	/**
	 * Replaces one inventory row. For a Salle, every row of the CPL in that room is deleted,
	 * whatever its path. Any other target is cast to ServerConfig, and only the row with the same
	 * path is deleted, so a library can keep one row per path. One row is then inserted with the
	 * validity flag and path, leaving cheminPkl and pklid unset.
	 */
	public static void saveInventoryEntry(Database database, EncodedText id, ServerTarget room, String path, boolean value) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = null;
            if (room instanceof Salle) {
                pst = conn
                        .prepareStatement("DELETE FROM inventaire WHERE CodeSalle=? and cplId = ?");
                pst.setString(1, ((Salle) room).getName2());
            } else {
                pst = conn.prepareStatement("DELETE FROM inventaire WHERE LibrairieID=? and cplId = ? and cheminCPL = ?;");
                pst.setString(1, ((ServerConfig) room).getName2());
            }
            pst.setString(2, id.getText());
            // Only the library DELETE has a third placeholder, so the path is bound only in that
            // case.
            if (room instanceof ServerConfig) {
                pst.setString(3, path);
            }
            pst.executeUpdate();
            pst.close();

            if (room instanceof Salle) {
                pst = conn.prepareStatement("INSERT INTO inventaire (cplID, CodeSalle, ContenuValide,cheminCpl) VALUES (?, ?, ?,?);");
            } else {
                pst = conn.prepareStatement("INSERT INTO inventaire (cplID, LibrairieID, ContenuValide, cheminCpl) VALUES (?, ?, ?, ?);");
            }
            pst.setString(1, id.getText());
            // Both INSERT forms take the code in position 2, read through ServerTarget.getName2
            // without a cast.
            pst.setString(2, room.getName2());
            pst.setBoolean(3, value);
			pst.setString(4, path);

			pst.executeUpdate();
			pst.close();
			HypervisorDao.setInventaire(database, conn, false);
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Sets archive and note of one CPL in a single statement, then refreshes through setCpl.
	 */
	public static void updateArchiveAndNote(Database database, boolean archive, String note, EncodedText id) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pstUpdate = conn.prepareStatement("UPDATE cpl SET archive =?, note=? WHERE Id=?;");
            pstUpdate.setBoolean(1, archive);
			pstUpdate.setString(2, note);
			pstUpdate.setString(3, id.getText());
			pstUpdate.executeUpdate();
			pstUpdate.close();
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Archive flag only. The note is left as stored.
	 */
	public static void updateArchive(Database database, boolean archive, EncodedText id) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pstUpdate = conn.prepareStatement("UPDATE cpl SET archive =? WHERE Id=?;");
            pstUpdate.setBoolean(1, archive);
			pstUpdate.setString(2, id.getText());
			pstUpdate.executeUpdate();
			pstUpdate.close();

			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Note only. The archive flag is left as stored.
	 */
	public static void updateNote(Database database, String note, EncodedText id) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pstUpdate = conn.prepareStatement("UPDATE cpl SET note=? WHERE Id=?;");
            pstUpdate.setString(1, note);
			pstUpdate.setString(2, id.getText());
			pstUpdate.executeUpdate();
			pstUpdate.close();
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Returns the referenced asset ids of a CPL that no other CPL in the given library references.
	 * The first query counts, for each asset this CPL references, the cplassetsreferences rows
	 * naming it. A count of 1 means only this CPL, so the asset is kept at once. Otherwise a
	 * second query looks for another referencing CPL with an inventaire row in the library.
	 * Example: an asset shared only with a CPL held in a different library is returned, while one
	 * shared with a CPL in this library is not.
	 */
	public static ArrayList<String> loadExclusiveAssetIds(Database database, EncodedText id, ServerConfig library) {
		ArrayList<String> res = new ArrayList<String>();
		Connection conn = null;
        try {
            conn = database.getConnection();
            String cplid = id.getText();
            PreparedStatement pst = conn.prepareStatement("SELECT assetid, COUNT(cplid) AS compte FROM cplassetsreferences WHERE assetid IN"
                    + " (SELECT assetid FROM cplassetsreferences WHERE cplid=?) GROUP BY assetid;");
            pst.setString(1, cplid);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                String assetid = rs.getString("assetid");
                int compte = rs.getInt("compte");
                if (compte == 1) {
                    res.add(assetid);
                } else {
                    PreparedStatement pst2 = conn.prepareStatement("SELECT cplid FROM cplassetsreferences WHERE assetid=? AND cplid<>?"
                            + " AND cplid IN (SELECT cplid FROM inventaire WHERE librairieid=?);");
                    pst2.setString(1, assetid);
                    pst2.setString(2, cplid);
                    pst2.setString(3, library.getName2());
                    ResultSet rs2 = pst2.executeQuery();
                    if (!rs2.next()) {
                        res.add(assetid);
                    }
                    rs2.close();
                }
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

    /**
     * Ids in this room's inventory, one per inventaire row, so repeated rows give repeated ids.
     */
    public static ArrayList<EncodedText> loadCplIdsBySalle(Database database, Salle room) {
        ArrayList<EncodedText> res = new ArrayList<EncodedText>();
        Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = conn.prepareStatement(
                    "SELECT Id FROM cpl LEFT JOIN inventaire ON cpl.Id = inventaire.CplId WHERE inventaire.codesalle=?;");
            pst.setString(1, room.getName2());
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("Id"));
                res.add(id);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

    /**
     * Unlike loadCpl, it needs no inventaire row, reads no counters, archive or note, and always
     * opens and closes its own connection.
     */
    public static Composition2 loadCplById(Database database, EncodedText id) {
        Connection conn = null;
        Composition2 res = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst = conn.prepareStatement(
                    "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, PictureWidth, PictureHeight, PictureFormat, Encrypte, ContenuAutonome, Taille, Is3D"
                            + " FROM cpl WHERE cpl.Id = ?;");
            pst.setString(1, id.getText());
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
                        rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
                        rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
                        (byte) 0, null, rs.getBoolean("Encrypte"));
                line.setPosition(rs.getLong("Taille"));
                line.setWatched(rs.getBoolean("Is3D"));
                res = new Composition2(id, line);
                if (!rs.getBoolean("ContenuAutonome")) {
                    loadCplAssets(database, conn, res);
                }
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Ids of CPLs with at least one logs row. The join also requires the CPL to exist in cpl.
	 */
	public static Vector<EncodedText> loadCplIdsWithLogs(Database database) {
		Connection conn = null;
		Vector<EncodedText> res = new Vector<>();
        try {
            conn = database.getConnection();
            String query = "SELECT DISTINCT id FROM cpl INNER JOIN logs on logs.cplid = cpl.id;";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(query);
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("id"));
                res.add(id);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
       } finally {
            Database.closeConnection(conn);
       }
	   return res;
}

	/**
	 * Ids of CPLs in the given libraries whose cheminCPL starts with pathFilter, leaving out
	 * cplId. Example with two libraries: parameters 1 and 2 are the library names, 3 is pathFilter
	 * followed by %, and 4 is the excluded id. Both LIKE operands are bound as given, so % or _
	 * inside pathFilter or the id act as wildcards.
	 */
	public static Vector<EncodedText> loadCplIdsByLibrairiesAndPath(Database database, String pathFilter, ArrayList<ServerConfig> libraries,
			EncodedText cplId) {
		Connection conn = null;
		Vector<EncodedText> res = new Vector<>();
        try {
            conn = database.getConnection();
            // Holds the placeholder list, one ? per library, bound in the same order as the loop
            // below.
            String cplIds = "";
            for (int i = 0; i < libraries.size(); i++) {
                cplIds = TextUtils.join(",", cplIds, "?");
            }
            String query = "SELECT DISTINCT id FROM cpl LEFT JOIN inventaire ON "
                    + " cpl.id = inventaire.cplid WHERE librairieId IN (" + cplIds + ") AND cheminCPL like ? AND cpl.id not like ?;";
            PreparedStatement pst = conn.prepareStatement(query);
            int index = 1;
            for (ServerConfig library : libraries) {
                pst.setString(index++, library.getName2());
            }
            pst.setString(index++, pathFilter + "%");
            pst.setString(index, cplId.getText());

            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                EncodedText id = new EncodedText(rs.getString("id"));
                res.add(id);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Same filter and binding order as loadCplIdsByLibrairiesAndPath, but returns titles. DISTINCT
	 * on titre makes two CPLs with the same title yield one entry, sorted by title.
	 */
	public static Vector<String> loadCplTitlesByLibrairiesAndPath(Database database, String pathFilter, ArrayList<ServerConfig> libraries,
			EncodedText cplId) {
		Connection conn = null;
		Vector<String> res = new Vector<>();
        try {
            conn = database.getConnection();
            String cplIds = "";
            for (int i = 0; i < libraries.size(); i++) {
                cplIds = TextUtils.join(",", cplIds, "?");
            }
            String query = "SELECT DISTINCT titre FROM cpl LEFT JOIN inventaire ON "
                    + " cpl.id = inventaire.cplid WHERE librairieId IN (" + cplIds + ") AND cheminCPL like ? AND cpl.id not like ? ORDER BY TITRE;";
            PreparedStatement pst = conn.prepareStatement(query);
            int index = 1;
            for (ServerConfig library : libraries) {
                pst.setString(index++, library.getName2());
            }
            pst.setString(index++, pathFilter + "%");
            pst.setString(index, cplId.getText());

            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                String titre = rs.getString("titre");
                res.add(titre);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

	/**
	 * Null when no subtitle row has this id or the query fails.
	 */
	public static Subtitle loadSubtitle(Database database, String assetId) {
		Connection conn = null;
		Subtitle res = null;
		try {
			conn = database.getConnection();
			String query = "SELECT id,duration,langue,xml,json FROM subtitle  WHERE id = ?;";
			PreparedStatement pst = conn.prepareStatement(query);
			pst.setString(1, assetId);
			ResultSet rs = pst.executeQuery();
			if (rs.next()) {
				res = new Subtitle(assetId, rs.getLong("duration"), rs.getString("langue"), rs.getString("xml"),
						rs.getString("json"));
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return res;
	}

	/**
	 * Writes the asset rows, CPL-asset links, subtitles and subtitle links of one composition.
	 * Asset rows are written only for ids that seenAssetIds has not yet recorded, and the
	 * cplassets links are rebuilt as the existing comment below describes. Then the subtitles
	 * linked to this CPL are deleted and those of the current assets inserted. Finally each
	 * CPLAssetSub link is deleted and reinserted with its reel order. Only SQLException is caught
	 * here, and it goes to the logger rather than showError.
	 */
	public static void saveCpl(Database database, Composition2 cpl) {
		if (cpl.getAssets() != null && !cpl.getAssets().isEmpty()) {
			for (Iterator<Asset> it = cpl.getAssets().iterator(); it.hasNext();) {
				Asset asset = it.next();
				Subtitle sub = asset.getSubtitle();
			}
		}
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pst1 = conn.prepareStatement(
                    "DELETE  FROM subtitle WHERE id IN (SELECT id from cplassetssubtitles JOIN subtitle on subtitle.id=cplassetssubtitles.subtitleid where cplassetssubtitles.cplid=?)");
            PreparedStatement pst2 = conn.prepareStatement(
                    "DELETE FROM cplassetssubtitles where cplid=? and assetid=? and subtitleId=?;");
            PreparedStatement pst3 = conn.prepareStatement("DELETE FROM cplassets WHERE cplid=?;");
            PreparedStatement pst4 = conn
                    .prepareStatement("INSERT INTO subtitle(id,duration,langue,xml,json) VALUES(?,?,?,?,?);");

            PreparedStatement pst5 = conn.prepareStatement(
                    "INSERT INTO cplassetssubtitles (cplid, assetid, subtitleid,orderreel) VALUES (?,?, ?, ?);");
            PreparedStatement pst6 = conn.prepareStatement("INSERT INTO cplassets (cplid, assetid) VALUES (?, ?);");

            // All existing asset ids are loaded once, so each new asset is sent to UPDATE or
            // INSERT without a query per asset.
            Statement st1 = conn.createStatement();
            String query1 = "SELECT id FROM asset;";
            ResultSet rs1 = st1.executeQuery(query1);
            ArrayList<String> assetids = new ArrayList<String>();
            while (rs1.next()) {
                assetids.add(rs1.getString("id"));
            }
            st1.close();

            PreparedStatement stateupd = conn.prepareStatement("UPDATE asset SET id=?, Type=?, subtitle=? WHERE id=?;");
            PreparedStatement st2 = conn.prepareStatement("INSERT INTO asset (id, type,subtitle) VALUES (?, ?, ?);");

            if (cpl.getAssets() != null && !cpl.getAssets().isEmpty()) {
                ArrayList<Asset> assets = new ArrayList<Asset>();
                for (Iterator<Asset> it = cpl.getAssets().iterator(); it.hasNext();) {
                    Asset asset = it.next();

                    // seenAssetIds is static, so this check spans calls. An asset already saved
                    // with one CPL is not added to the list when a later CPL uses it.
                    if (!seenAssetIds.contains(asset.getId())) {
                        assets.add(asset);
                        seenAssetIds.add(asset.getId());
                    }

                }
                // The cplassets links are deleted only when at least one new asset is found. The
                // links are then rebuilt from every asset of the CPL, while only the new assets
                // are written to the asset table.
                if (assets.size() > 0) {
                    pst3.setString(1, cpl.getOwner().getText());
                    pst3.executeUpdate();
                    for (Iterator<Asset> it = assets.iterator(); it.hasNext();) {
                        Asset asset = it.next();
                        if (assetids.contains(asset.getId())) {
                            stateupd.setString(1, asset.getId());
                            stateupd.setString(2, asset.getType());
                            // The subtitle flag is stored as the text "true" or "false" through
                            // string concatenation.
                            stateupd.setString(3, asset.isHasSubtitle() + "");
                            stateupd.setString(4, asset.getId());

                            stateupd.executeUpdate();
                        } else {
                            st2.setString(1, asset.getId());
                            st2.setString(2, asset.getType());
                            st2.setString(3, asset.isHasSubtitle() + "");
                            st2.executeUpdate();
                        }
                    }
                    ArrayList<String> linkedIds = new ArrayList<String>();
                    // linkedIds removes repeats, so an asset listed twice in the CPL yields one
                    // cplassets row.
                    for (Iterator<Asset> it = cpl.getAssets().iterator(); it.hasNext();) {
                        String assetId = it.next().getId();
                        if (!linkedIds.contains(assetId)) {
                            linkedIds.add(assetId);
                            pst6.setString(1, cpl.getOwner().getText());
                            pst6.setString(2, assetId);
                            pst6.executeUpdate();
                        }
                    }
                }
            }

            // Runs whether or not the CPL has assets, so subtitle rows linked to it are removed
            // even when nothing replaces them. The cplassetssubtitles rows themselves are not
            // touched here.
            pst1.setString(1, cpl.getOwner().getText());
            pst1.executeUpdate();
            ArrayList<Asset> assetsOfCpl = cpl.getAssets();
            if (cpl.getAssets() != null && !cpl.getAssets().isEmpty()) {
                for (Iterator<Asset> it = assetsOfCpl.iterator(); it.hasNext();) {
                    Asset asset = it.next();

                    Subtitle sub = asset.getSubtitle();
                    if (sub != null) {
                        pst4.setString(1, asset.getSubtitle().getId());
                        pst4.setLong(2, asset.getSubtitle().getDuration());
                        pst4.setString(3, asset.getSubtitle().getLanguage());
                        pst4.setString(4, asset.getSubtitle().getXml());
                        pst4.setString(5, asset.getSubtitle().getJson());
                        // Per-row catch: a failing insert, for example a subtitle id already
                        // stored, is reported and the remaining subtitles are still written.
                        try {
                            pst4.executeUpdate();

                        } catch (Exception ex) {
                            HypervisorDao.showError(ex, null);

                        }

                    }
                }
            }
            if (cpl.getCplAssets() != null && !cpl.getCplAssets().isEmpty()) {

                for (Iterator<CPLAssetSub> it = cpl.getCplAssets().iterator(); it.hasNext();) {
                    CPLAssetSub cplassetsub = it.next();

                    // All links are deleted before any is inserted. The delete binds the
                    // composition's own id, while the insert takes the CPL id from each
                    // CPLAssetSub.
                    pst2.setString(1, cpl.getOwner().getText());
                    pst2.setString(2, cplassetsub.getAssetId());
                    pst2.setString(3, cplassetsub.getSubtitleId());

                    pst2.executeUpdate();
                }

                for (Iterator<CPLAssetSub> it = cpl.getCplAssets().iterator(); it.hasNext();) {
                    CPLAssetSub cplassetsub = it.next();
                    pst5.setString(1, cplassetsub.getCplId());
                    pst5.setString(2, cplassetsub.getAssetId());
                    pst5.setString(3, cplassetsub.getSubtitleId());
                    pst5.setInt(4, cplassetsub.getReelOrder());

                    pst5.executeUpdate();

                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(CplDao.class.getName()).log(Level.SEVERE, null, ex);

        } finally {
            Database.closeConnection(conn);
        }
    }

	/**
	 * CPLs whose Type column holds "7".
	 */
	public static Vector<Composition2> loadOtherTypeCpls(Database database) {
		return loadCplsByType(database, (byte) 7);
	}

	/**
	 * Stores the given id in the rentrakid column, which the full loaders read back into setPath.
	 */
	public static void updateRentrakId(Database database, String id, EncodedText cplId) {
		Connection conn = null;
        try {
            conn = database.getConnection();
            PreparedStatement pstUpdate = conn.prepareStatement("UPDATE cpl SET rentrakid =? WHERE Id=?;");
            pstUpdate.setString(1, id);
			pstUpdate.setString(2, cplId.getText());
			pstUpdate.executeUpdate();
			pstUpdate.close();
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Writes the three transfer columns from isMarked, getPriority and getDate, the getters
	 * matching the setters the loaders fill from those columns. A null date clears the last-try
	 * date. Autocommit is set explicitly, so the update is committed before setCpl runs.
	 */
	public static void updateTransferStatus(Database database, Composition2 cpl) {
		Connection conn = null;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(true);
			String queryUpd = "UPDATE cpl SET transferthypervisor = ?, statuttransferthypervisor=?, "
					+ "transferthypervisorlasttrydate = ?  WHERE Id = ?;";
			PreparedStatement stUpd = conn.prepareStatement(queryUpd);
			stUpd.setBoolean(1, cpl.isMarked());
			stUpd.setInt(2, cpl.getPriority());
			if (cpl.getDate() != null) {
				stUpd.setTimestamp(3, new Timestamp(cpl.getDate().getTime()));
			} else {
				stUpd.setTimestamp(3, null);
			}
			stUpd.setString(4, cpl.getOwner().getText());
			stUpd.executeUpdate();
			stUpd.close();
			HypervisorDao.setCpl(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Loads CPLs inventoried in libraries whose LIBRAIRIEHYPERVISOR is true, with the full column
	 * set. When send is true, only those with transfer status 1 are kept. The status test is
	 * appended to the ON clause rather than a WHERE, which filters the same way because the join
	 * is inner. CPLs held only by rooms never appear.
	 */
	public static Vector<Composition2> loadCplsTransferredToHypervisor(Database database, boolean send) {
		Vector<Composition2> res = new Vector<>();
		Connection conn = null;
        try {
            conn = database.getConnection();
            String statut = "";
            if (send) {
                statut = " AND statuttransferthypervisor = 1 ";
            }
            String query = "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille,"
                        + " Is3D, Archive, Note, IdMedia, langue, format, PictureWidth, PictureHeight, PictureFormat, rentrakid,"
                        + "FFOC, LFOC, FFTC, LFTC, FFOI, LFOI, FFEC, LFEC, FFOB, LFOB, FFMC, LFMC, transferthypervisor, "
                        + "statuttransferthypervisor, zipmd5, transferthypervisorlasttrydate"
                        + " FROM cpl INNER JOIN inventaire ON cpl.Id = inventaire.CplId INNER JOIN librairie ON inventaire.librairieid=librairie.id AND LIBRAIRIEHYPERVISOR = true "
                        + statut + ";";

                PreparedStatement pst = conn.prepareStatement(query);
                ResultSet rs = pst.executeQuery();
                while (rs.next()) {
                    EncodedText id = new EncodedText(rs.getString("Id"));
                    ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
                            rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
                            rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
                            (byte) 0, null, rs.getBoolean("Encrypte"));
                    line.setPosition(rs.getLong("Taille"));
                    line.setWatched(rs.getBoolean("Is3D"));
                    Composition2 cpl = new Composition2(id, line);
                    if (!rs.getBoolean("ContenuAutonome")) {
                        loadCplAssets(database, conn, cpl);
                    }
                    cpl.setActive(rs.getBoolean("Archive"));
                    cpl.setLabel(rs.getString("Note"));
                    cpl.setCode(rs.getString("IdMedia"));
                    cpl.setComment(rs.getString("langue"));
                    cpl.setVersion(rs.getString("format"));
                    cpl.setPath(rs.getString("rentrakid"));
                    cpl.setSkippedCount(rs.getInt("FFEC"));
                    cpl.setDuplicateCount(rs.getInt("FFMC"));
                    cpl.setTotalCount(rs.getInt("FFOC"));
                    cpl.setRetryCount(rs.getInt("FFOB"));
                    cpl.setMissingCount(rs.getInt("FFOI"));
                    cpl.setErrorCount(rs.getInt("FFTC"));
                    cpl.setCheckedCount(rs.getInt("LFEC"));
                    cpl.setPendingCount(rs.getInt("LFMC"));
                    cpl.setDoneCount(rs.getInt("LFOB"));
                    cpl.setReadyCount(rs.getInt("LFOC"));
                    cpl.setFailedCount(rs.getInt("LFOI"));
                    cpl.setWarningCount(rs.getInt("LFTC"));
                    cpl.setMarked(rs.getBoolean("transferthypervisor"));
                    cpl.setPriority(rs.getInt("statuttransferthypervisor"));
                    cpl.setDate(rs.getTimestamp("transferthypervisorlasttrydate"));
                    cpl.setVersion(rs.getString("zipmd5"));
                    res.add(cpl);
                }
                rs.close();

            } catch (Exception e) {
                HypervisorDao.showError(e, null);
            } finally {
                Database.closeConnection(conn);
            }
            return res;
        }

	/**
	 * Builds content lists only for the libraries whose isDisabled returns true, in the same shape
	 * as loadInventoryByLibrairie. Each list has the library name as id and a null room code, and
	 * its compositions hold the id and inventory fields only. When no library qualifies, the
	 * result is empty.
	 */
	public static ArrayList<ContentList2> loadHypervisorLibrairieInventory(Database database) {
		ArrayList<ContentList2> res = new ArrayList<ContentList2>();

		Connection conn = null;
        try {
            conn = database.getConnection();
            ArrayList<ServerConfig> libs = ScheduleDao.loadLibrairies(database, conn);
            ArrayList<ServerConfig> libdeactivate = new ArrayList<ServerConfig>();
            for (Iterator<ServerConfig> it = libs.iterator(); it.hasNext();) {
                ServerConfig lib = it.next();
                if (lib.isDisabled()) {
                    libdeactivate.add(lib);
                }
            }

            for (Iterator<ServerConfig> it = libdeactivate.iterator(); it.hasNext();) {
                ServerConfig s2 = it.next();

                PreparedStatement pst = conn.prepareStatement(
                        "SELECT CPLid, ContenuValide, cheminCpl, cheminPkl, pklid FROM inventaire WHERE LibrairieID=?;");
                pst.setString(1, s2.getName2());
                ResultSet rs = pst.executeQuery();
                ArrayList<Composition2> cpls = new ArrayList<Composition2>();
                while (rs.next()) {
                    EncodedText id = new EncodedText(rs.getString("CPLid"));
                    Composition2 cpl = new Composition2(id, null);
                    cpl.setSelected(rs.getBoolean("ContenuValide"));
                    cpl.setTitle(rs.getString("cheminCpl"));
                    cpl.setSummary(rs.getString("cheminPkl"));
                    cpl.setNote(rs.getString("pklid"));

                    cpls.add(cpl);
                }
                rs.close();
                ContentList2 list = new ContentList2(cpls, null, s2.getName2());
                res.add(list);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
        return res;
    }

    /**
     * Writes composition.getNote() into the zipmd5 column of that CPL. Unlike most updates here,
     * it does not call HypervisorDao.setCpl afterwards.
     */
    public static void updateZipMd5(Database database, Composition2 composition) {
        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(true);
            String queryUpd = "UPDATE cpl SET zipmd5 = ?  WHERE Id = ?;";
            PreparedStatement stUpd = conn.prepareStatement(queryUpd);
            stUpd.setString(1, composition.getNote());
            stUpd.setString(2, composition.getOwner().getText());
            stUpd.executeUpdate();
            stUpd.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(conn);
        }
    }

	/**
	 * The inventoried CPLs of every type, sorted by title.
	 */
	public static Vector<Composition2> loadSortedCpls(Database database) {
		// The SELECT must supply every column queryCpls reads by name. This one differs from
		// loadCplsByType only by having no type filter.
		return queryCpls(database, "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, "
				+ "Is3D, PictureHeight, PictureWidth, PictureFormat, idMedia, langue, format"
				+ " FROM cpl INNER JOIN inventaire ON cpl.Id = inventaire.CplId order by LCASE(titre);");
	}

	/**
	 * The CPLs that no room or library holds any more, sorted by title.
	 */
	public static Vector<Composition2> loadOrphanCpls(Database database) {
		// The IS NOT NULL in the subquery matters. With NOT IN, a single NULL CplId would make the
		// condition unknown for every row, and the query would return nothing.
		return queryCpls(database, "SELECT DISTINCT Id, Titre, Type, DurationFrames, EditRate, Encrypte, ContenuAutonome, Taille, "
				+ "Is3D, PictureHeight, PictureWidth, PictureFormat, idMedia, langue, format"
				+ " FROM cpl WHERE Id NOT IN (SELECT CplId FROM inventaire WHERE CplId IS NOT NULL) order by LCASE(titre);");
	}

	/**
	 * Shared row mapper for the two sorted loaders. The query must select Id, Titre, Type,
	 * DurationFrames, EditRate, PictureWidth, PictureHeight, PictureFormat, Encrypte, Taille,
	 * Is3D, ContenuAutonome, idMedia, langue and format. If one is missing, the getter throws and
	 * the catch returns the rows read so far.
	 */
	private static Vector<Composition2> queryCpls(Database database, String query) {
		Vector<Composition2> res = new Vector<Composition2>();
		Connection conn = null;
		try {
			conn = database.getConnection();
			PreparedStatement pst = conn.prepareStatement(query);
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				EncodedText id = new EncodedText(rs.getString("Id"));
				ProgramLine line = new ProgramLine(id, rs.getString("Titre"), rs.getLong("DurationFrames"),
						rs.getByte("Type"), rs.getDouble("EditRate"), (byte) 0, rs.getInt("PictureWidth"),
						rs.getInt("PictureHeight"), rs.getString("PictureFormat"), (byte) 0, (byte) 0,
						(byte) 0, null, rs.getBoolean("Encrypte"));
				line.setPosition(rs.getLong("Taille"));
				line.setWatched(rs.getBoolean("Is3D"));
				Composition2 cpl = new Composition2(id, line);
				if (!rs.getBoolean("ContenuAutonome")) {
					loadCplAssets(database, conn, cpl);
				}
				cpl.setCode(rs.getString("idMedia"));
				cpl.setComment(rs.getString("langue"));
				cpl.setVersion(rs.getString("format"));
				res.add(cpl);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return res;
	}

}
