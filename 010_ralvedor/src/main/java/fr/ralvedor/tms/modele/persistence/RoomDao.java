package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

// Reads and writes the rows of the salle table.
public class RoomDao {
	public static ArrayList<Salle> loadRooms(Database database, Connection connection) {
		return loadRooms(database, connection, false, true);
	}

	public static ArrayList<Salle> loadRooms(Database database, Connection connection, Boolean disconnected, boolean withDetails) {
		Connection activeConnection = null;
		try {
			activeConnection = connection == null ? database.getConnection() : connection;
			String withClause = disconnected == null ? "" : (disconnected
					? " WHERE deconnecte = true "
					: " WHERE deconnecte = false ");
			PreparedStatement statement = activeConnection.prepareStatement(
					"SELECT CodeSalle, NumeroSalle, TypeServeur, AdresseIPServeur, AdresseIPServeurContenu, "
							+ "NumeroSerieServeur, PublicKeyHash, LoginIngest, MotPasseIngest, LoginInventaire, "
							+ "MotPasseInventaire, ReferentPourMacros, ReferentPourBlack, CameraIpUrl, CameraIpCrop, NumeroCNC, AutoRefresh, "
							+ "UtiliserTransfertFXP, AccesDistantServeur, AccesDistantServeurProtocole, "
							+ "AccesDistantProjecteur, AccesDistantProjecteurProtocole, AdresseIPProjecteur, "
							+ "TransfertAutoActiver, heureTransfertAutomatique, supprimerContenusNonPresentsSurLibrairie, "
							+ "AccesDistantServeurMotPasseVNC, AccesDistantProjecteurMotPasseVNC, "
							+ "AccesDistantServeurLoginHTTP, AccesDistantServeurMotPasseHTTP, AccesDistantProjecteurLoginHTTP, "
							+ "AccesDistantProjecteurMotPasseHTTP, LoginAPI, MotPasseAPI, deconnecte, masqueDeSousReseau,"
							+ "adresseMac, capaciteSalle, cameraIpImage, slaveOf, typeSalleWeischer, idSalleWeischer, salle4k, salleatmos FROM salle "
							+ withClause
							+ " ORDER BY NumeroSalle;");
			ResultSet result = statement.executeQuery();
			ArrayList<Salle> rooms = new ArrayList<Salle>();
			while (result.next()) {
				int serverType = 1;
				String serverTypeName = result.getString("TypeServeur");
				if ("Doremi".equals(serverTypeName)) {
					serverType = 1;
				} else if ("GDC".equals(serverTypeName)) {
					serverType = 2;
				} else if ("Dolby".equals(serverTypeName)) {
					serverType = 3;
				} else if ("Christie IMB-S2".equals(serverTypeName)) {
					serverType = 4;
				} else if ("Christie IMB-S3".equals(serverTypeName)) {
					serverType = 7;
				} else if ("Christie IMB-S4".equals(serverTypeName)) {
					serverType = 11;
				} else if ("Barco".equals(serverTypeName)) {
					serverType = 5;
				} else if ("Sony".equals(serverTypeName)) {
					serverType = 8;
				} else if ("Imax".equals(serverTypeName)) {
					serverType = 9;
				} else if ("Imax ICLPS/XT".equals(serverTypeName)) {
					serverType = 12;
				} else if ("Dolby IMS".equals(serverTypeName)) {
					serverType = 10;
				}
				Salle room = new Salle(database, result.getString("CodeSalle"),
						result.getInt("NumeroSalle"),
						result.getString("AdresseIPServeur"),
						result.getString("AdresseIPServeurContenu"), serverType,
						result.getString("NumeroSerieServeur"),
						result.getString("PublicKeyHash"),
						result.getString("LoginIngest"),
						result.getString("MotPasseIngest"),
						result.getString("LoginInventaire"),
						result.getString("MotPasseInventaire"),
						result.getBoolean("ReferentPourMacros"),
						result.getBoolean("ReferentPourBlack"));
				room.setContact(result.getString("CameraIpUrl"));
				room.setContactName(result.getString("CameraIpCrop"));
				room.setSecondaryLabel(result.getString("NumeroCNC"));
				room.setDirty(result.getBoolean("AutoRefresh"));
				room.setRecording(result.getBoolean("AccesDistantServeur"));
				room.setProtocol(result.getString("AccesDistantServeurProtocole"));
				room.setHost(result.getString("AccesDistantServeurMotPasseVNC"));
				room.setPort(result.getString("AccesDistantProjecteurMotPasseVNC"));
				room.setUser(result.getString("AccesDistantServeurLoginHTTP"));
				room.setPassword(result.getString("AccesDistantServeurMotPasseHTTP"));
				room.setPath(result.getString("AccesDistantProjecteurLoginHTTP"));
				room.setDirectory(result.getString("AccesDistantProjecteurMotPasseHTTP"));
				room.setReady(result.getBoolean("AccesDistantProjecteur"));
				room.setHttpProtocol(result.getString("AccesDistantProjecteurProtocole"));
				room.setVersion(result.getString("AdresseIpProjecteur"));
				if (withDetails) {
					room.setProjectors(loadProjectors(database, activeConnection, room.getNumber(), room));
					room.setSoundProcessor(loadProcesseur(database, activeConnection, room.getNumber()));
					room.setControlBoxes(loadControlBoxes(database, activeConnection, room.getNumber()));
				}
				room.setBatchMode(result.getBoolean("UtiliserTransfertFXP"));
				room.setSending(result.getBoolean("TransfertAutoActiver"));
				room.setAutomaticTransferTime(result.getTimestamp("heureTransfertAutomatique"));
				room.setLoaded(result.getBoolean("supprimerContenusNonPresentsSurLibrairie"));
				room.setSonyKey(result.getString("LoginAPI"));
				room.setSonyPassword(result.getString("MotPasseAPI"));
				room.setConnected(result.getBoolean("deconnecte"));
				room.setMaskedSubnet(result.getString("masqueDeSousReseau"));
				room.setMacAddress(result.getString("adresseMac"));
				room.setCapacity(result.getInt("capaciteSalle"));
				room.setCameraIpImage(result.getString("cameraIpImage"));
				room.setCalibration(loadCalibration(database, activeConnection, room));
				room.setSoundProcessor(HypervisorDao.loadAudioPlayerBySalle(database, room));
				room.setAuditorium(result.getInt("slaveOf"));
				room.setComment(result.getString("typeSalleWeischer"));
				room.setExtraInfo(result.getString("idSalleWeischer"));
				room.setHidden(result.getBoolean("salle4k"));
				room.setLocked2(result.getBoolean("salleatmos"));
				if ("Dolby IMS".equals(serverTypeName)) {
					loadServerLibraries(database, activeConnection, room);
				}
				rooms.add(room);
			}

			// Ajout de l'assocications des salles auditorium
			ArrayList<Salle> a_sup = new ArrayList<Salle>();
			for (Salle sal : rooms) {
				if (sal.getAuditorium()!=-1) {
					for (Salle sal_aud : rooms) {
						if (sal_aud.getName2().equals(sal.getAuditorium() + "")) {
							sal_aud.setParent(sal);
							sal.setAuditoriumNumber(sal_aud.getNumber());
						}
						a_sup.add(sal);
					}
				}
			}
			rooms.removeAll(a_sup);

			return rooms;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return null;
		} finally {
			if (connection == null) {
				Database.closeConnection(activeConnection);
			}
		}
	}

	public static Salle loadRoom(Database database, Connection connection, String roomCode, boolean withDetails) {
		Connection activeConnection = null;
		try {
			activeConnection = connection == null ? database.getConnection() : connection;
			PreparedStatement statement = activeConnection
					.prepareStatement("SELECT CodeSalle, NumeroSalle, TypeServeur, AdresseIPServeur, AdresseIPServeurContenu, "
							+ "NumeroSerieServeur, PublicKeyHash, LoginIngest, MotPasseIngest, LoginInventaire, "
							+ "MotPasseInventaire, ReferentPourMacros, ReferentPourBlack, NumeroCNC, CameraIpUrl, CameraIpCrop, AutoRefresh, "
							+ "UtiliserTransfertFXP, AccesDistantServeur, AccesDistantServeurProtocole, "
							+ "AccesDistantProjecteur, AccesDistantProjecteurProtocole, AdresseIPProjecteur, "
							+ "TransfertAutoActiver, heureTransfertAutomatique, supprimerContenusNonPresentsSurLibrairie, "
							+ "AccesDistantServeurMotPasseVNC, AccesDistantProjecteurMotPasseVNC, "
							+ "AccesDistantServeurLoginHTTP, AccesDistantServeurMotPasseHTTP, AccesDistantProjecteurLoginHTTP, "
							+ "AccesDistantProjecteurMotPasseHTTP, LoginAPI, MotPasseAPI, deconnecte, masqueDeSousReseau, adresseMac, capaciteSalle, "
							+ "cameraIpImage, typeSalleWeischer, idSalleWeischer, salle4k, salleatmos FROM salle WHERE CodeSalle=?"
							+ " ORDER BY NumeroSalle;");
			statement.setString(1, roomCode);
			ResultSet result = statement.executeQuery();
			Salle room = null;
			if (result.next()) {
				int serverType = 1;
				String serverTypeName = result.getString("TypeServeur");
				if ("Doremi".equals(serverTypeName)) {
					serverType = 1;
				} else if ("GDC".equals(serverTypeName)) {
					serverType = 2;
				} else if ("Dolby".equals(serverTypeName)) {
					serverType = 3;
				} else if ("Christie IMB-S2".equals(serverTypeName)) {
					serverType = 4;
				} else if ("Christie IMB-S3".equals(serverTypeName)) {
					serverType = 7;
				} else if ("Christie IMB-S4".equals(serverTypeName)) {
					serverType = 11;
				} else if ("Barco".equals(serverTypeName)) {
					serverType = 5;
				} else if ("Sony".equals(serverTypeName)) {
					serverType = 8;
				} else if ("Imax".equals(serverTypeName)) {
					serverType = 9;
				} else if ("Imax ICLPS/XT".equals(serverTypeName)) {
					serverType = 12;
				} else if ("Dolby IMS".equals(serverTypeName)) {
					serverType = 10;
				}
				room = new Salle(database, result.getString("CodeSalle"),
						result.getInt("NumeroSalle"),
						result.getString("AdresseIPServeur"),
						result.getString("AdresseIPServeurContenu"), serverType,
						result.getString("NumeroSerieServeur"),
						result.getString("PublicKeyHash"),
						result.getString("LoginIngest"),
						result.getString("MotPasseIngest"),
						result.getString("LoginInventaire"),
						result.getString("MotPasseInventaire"),
						result.getBoolean("ReferentPourMacros"),
						result.getBoolean("ReferentPourBlack"));
				room.setContact(result.getString("CameraIpUrl"));
				room.setContactName(result.getString("CameraIpCrop"));
				room.setSecondaryLabel(result.getString("NumeroCNC"));
				room.setDirty(result.getBoolean("AutoRefresh"));
				room.setRecording(result.getBoolean("AccesDistantServeur"));
				room.setProtocol(result.getString("AccesDistantServeurProtocole"));
				room.setHost(result.getString("AccesDistantServeurMotPasseVNC"));
				room.setPort(result.getString("AccesDistantProjecteurMotPasseVNC"));
				room.setUser(result.getString("AccesDistantServeurLoginHTTP"));
				room.setPassword(result.getString("AccesDistantServeurMotPasseHTTP"));
				room.setPath(result.getString("AccesDistantProjecteurLoginHTTP"));
				room.setDirectory(result.getString("AccesDistantProjecteurMotPasseHTTP"));
				room.setReady(result.getBoolean("AccesDistantProjecteur"));
				room.setHttpProtocol(result.getString("AccesDistantProjecteurProtocole"));
				room.setVersion(result.getString("AdresseIPProjecteur"));
				room.setSoundProcessor(HypervisorDao.loadAudioPlayerBySalle(database, room));
				if (withDetails) {
					room.setProjectors(loadProjectors(database, activeConnection, room.getNumber(), room));
					room.setSoundProcessor(loadProcesseur(database, activeConnection, room.getNumber()));
					room.setControlBoxes(loadControlBoxes(database, activeConnection, room.getNumber()));
				}
				room.setBatchMode(result.getBoolean("UtiliserTransfertFXP"));
				room.setSending(result.getBoolean("TransfertAutoActiver"));
				room.setAutomaticTransferTime(result.getTimestamp("heureTransfertAutomatique"));
				room.setLoaded(result.getBoolean("supprimerContenusNonPresentsSurLibrairie"));
				room.setSonyKey(result.getString("LoginAPI"));
				room.setSonyPassword(result.getString("MotPasseAPI"));
				room.setConnected(result.getBoolean("deconnecte"));
				room.setMaskedSubnet(result.getString("masqueDeSousReseau"));
				room.setMacAddress(result.getString("adresseMac"));
				room.setCapacity(result.getInt("capaciteSalle"));
				room.setCameraIpImage(result.getString("cameraIpImage"));
				room.setComment(result.getString("typeSalleWeischer"));
				room.setExtraInfo(result.getString("idSalleWeischer"));
				room.setCalibration(loadCalibration(database, activeConnection, room));
				room.setHidden(result.getBoolean("salle4k"));
				room.setLocked2(result.getBoolean("salleatmos"));
			}

			return room;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return null;
		} finally {
			if (connection == null) {
				Database.closeConnection(activeConnection);
			}
		}
	}

	public static ArrayList<Salle> loadPlaybackRooms(Database database, String roomCode) {
		Connection connection = null;
		try {
			try {
				connection = database.getConnection();
				Statement statement = connection.createStatement();
				ResultSet result = statement
						.executeQuery("SELECT CodeSalle, NumeroSalle, TypeServeur, AdresseIPServeur, AdresseIPServeurContenu, "
								+ "NumeroSerieServeur, PublicKeyHash, LoginIngest, MotPasseIngest, LoginInventaire, "
								+ "MotPasseInventaire, ReferentPourMacros, ReferentPourBlack, EtatLecture, TitreSPL, "
								+ "DureeSPL, PositionSPL, TypeContenuCPL, CPLid, FilmSeanceCPLid, "
								+ "ProchaineSeanceTitreSPL, ProchaineSeanceDate, HeureServeur, ProchaineSeanceFilmCPLid, "
								+ "DebutGenerique, DebutFilm, NumeroCNC, AutoRefresh, UtiliserTransfertFXP, "
								+ "IdentifiantSPL, DureeCPL, capaciteSalle, Heuretms, DebutEntracte, "
								+ "DureeEntracte, entractePresent FROM salle" + roomCode + " ORDER BY NumeroSalle;");
				ArrayList<Salle> rooms = new ArrayList<Salle>();
				while (result.next()) {
					int serverType = 1;
					String serverTypeName = result.getString("TypeServeur");
					if ("Doremi".equals(serverTypeName)) {
						serverType = 1;
					} else if ("GDC".equals(serverTypeName)) {
						serverType = 2;
					} else if ("Dolby".equals(serverTypeName)) {
						serverType = 3;
					} else if ("Christie IMB-S2".equals(serverTypeName)) {
						serverType = 4;
					} else if ("Christie IMB-S3".equals(serverTypeName)) {
						serverType = 7;
					} else if ("Christie IMB-S4".equals(serverTypeName)) {
						serverType = 11;
					} else if ("Barco".equals(serverTypeName)) {
						serverType = 5;
					} else if ("Sony".equals(serverTypeName)) {
						serverType = 8;
					} else if ("Imax".equals(serverTypeName)) {
						serverType = 9;
					} else if ("Imax ICLPS/XT".equals(serverTypeName)) {
						serverType = 12;
					} else if ("Dolby IMS".equals(serverTypeName)) {
						serverType = 10;
					}
					Salle room = new Salle(database, result.getString("CodeSalle"),
							result.getInt("NumeroSalle"),
							result.getString("AdresseIPServeur"),
							result.getString("AdresseIPServeurContenu"), serverType,
							result.getString("NumeroSerieServeur"),
							result.getString("PublicKeyHash"),
							result.getString("LoginIngest"),
							result.getString("MotPasseIngest"),
							result.getString("LoginInventaire"),
							result.getString("MotPasseInventaire"),
							result.getBoolean("ReferentPourMacros"),
							result.getBoolean("ReferentPourBlack"));
					room.setState(result.getByte("EtatLecture"));
					room.setName(result.getString("TitreSPL"));
					room.setStartTime((long) result.getInt("DureeSPL"));
					room.setOffset((long) result.getInt("PositionSPL"));
					room.setServerPriority(result.getByte("TypeContenuCPL"));
					room.setServerKind(new EncodedText(result
							.getString("CPLid")));
					room.setBackupServer(new EncodedText(result
							.getString("FilmSeanceCPLid")));
					room.setServerUrl(result
							.getString("ProchaineSeanceTitreSPL"));
					room.setStartDate(result
							.getTimestamp("ProchaineSeanceDate"));
					room.setEndDate(result.getTimestamp("HeureServeur"));
					room.setMainServer(new EncodedText(result
							.getString("ProchaineSeanceFilmCPLid")));
					room.setLastUpdate(result.getLong("DebutGenerique"));
					room.setDelay(result.getLong("DebutFilm"));
					room.setSecondaryLabel(result.getString("NumeroCNC"));
					room.setDirty(result.getBoolean("AutoRefresh"));
					room.setBatchMode(result.getBoolean("UtiliserTransfertFXP"));
					room.setServerSettings(new BinaryValue(result.getString("IdentifiantSPL")));
					room.setFetchDelay((long) result.getInt("DureeCPL"));
					room.setCapacity(result.getInt("capaciteSalle"));
					room.setCalibrationDate(result.getTimestamp("Heuretms"));
					room.setFlagged(result.getBoolean("entractePresent"));
					room.setEndSpectators(result.getLong("DureeEntracte"));
					room.setFetchTime(result.getLong("DebutEntracte"));
					rooms.add(room);
				}
				return rooms;
			} catch (Exception e) {
				HypervisorDao.showError(e, null);
				return null;
			}
		} finally {
			Database.closeConnection(connection);
		}
	}

	public static void updatePlayback(Database database, ArrayList<Salle> rooms, String roomCode) {
		ArrayList<Salle> playbackRooms = loadPlaybackRooms(database,
				roomCode);
		if (playbackRooms == null) {
			return;
		}
		for (Salle room : rooms) {
			String key = room.getName2();
			for (Salle playbackRoom : playbackRooms) {
				if (key.equals(playbackRoom.getName2())) {
					room.setState(playbackRoom.getState());
					room.setName(playbackRoom.getServerUrl());
					room.setStartTime(playbackRoom.getStartTime());
					room.setOffset(playbackRoom.getOffset());
					room.setServerPriority(playbackRoom.getUnknownFlag());
					room.setServerKind(playbackRoom.getServerKind());
					room.setBackupServer(playbackRoom.getServerCredentials());
					room.setServerUrl(playbackRoom.getSerial());
					room.setStartDate(playbackRoom.getStartDate());
					room.setEndDate(playbackRoom.getEndDate());
					room.setMainServer(playbackRoom.getBackupServer());
					room.setLastUpdate(playbackRoom.getTimestamp());
					room.setDelay(playbackRoom.getDelay());
					room.setFetchDelay(playbackRoom.getLastUpdate());
					room.setFlagged(playbackRoom.isFlagged());
					room.setEndSpectators(playbackRoom.getFetchDelay());
					room.setFetchTime(playbackRoom.getFetchTimeBase());
					room.notifyChange((byte) 1);
				}
			}
		}
	}

	public static void savePlayback(Database database, Salle room) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			PreparedStatement statement = connection
					.prepareStatement("UPDATE salle SET EtatLecture=?, TitreSPL=?, DureeSPL=?, PositionSPL=?, TypeContenuCPL=?, "
							+ "CPLid=?, FilmSeanceCPLid=?, ProchaineSeanceTitreSPL=?, ProchaineSeanceDate=?, HeureServeur=?, "
							+ "ProchaineSeanceFilmCPLid=?, DebutGenerique=?, DebutFilm=?, IdentifiantSPL=?, DureeCPL=?,"
							+ "Heuretms=?, DebutEntracte=?, DureeEntracte=?, entractePresent=? WHERE CodeSalle=?;");
			statement.setByte(1, room.getState());
			statement.setString(2, room.getServerUrl());
			statement.setInt(3, (int) room.getStartTime());
			statement.setInt(4, (int) room.getOffset());
			statement.setByte(5, room.getUnknownFlag());
			if (room.getServerKind() != null) {
				statement.setString(6, room.getServerKind().getText());
			} else {
				statement.setString(6, null);
			}
			if (room.getServerCredentials() != null) {
				statement.setString(7, room.getServerCredentials().getText());
			} else {
				statement.setString(7, null);
			}
			statement.setString(8, room.getSerial());
			Date startDate = room.getStartDate();
			if (startDate != null) {
				statement.setTimestamp(9, new Timestamp(startDate.getTime()));
			} else {
				statement.setTimestamp(9, null);
			}
			Date endDate = room.getEndDate();
			if (endDate != null) {
				statement.setTimestamp(10, new Timestamp(endDate.getTime()));
			} else {
				statement.setTimestamp(10, null);
			}
			if (room.getBackupServer() != null) {
				statement.setString(11, room.getBackupServer().getText());
			} else {
				statement.setString(11, null);
			}
			statement.setInt(12, (int) room.getTimestamp());
			statement.setInt(13, (int) room.getDelay());
			if (room.getServerSettings() != null) {
				statement.setString(14, room.getServerSettings().toString());
			} else {
				statement.setString(14, null);
			}
			statement.setInt(15, (int) room.getLastUpdate());
			Date calibrationDate = room.getCalibrationDate();
			if (calibrationDate != null) {
				statement.setTimestamp(16, new Timestamp(calibrationDate.getTime()));
			} else {
				statement.setTimestamp(16, null);
			}
			statement.setInt(17, (int) room.getFetchTimeBase());
			statement.setInt(18, (int) room.getFetchDelay());
			statement.setBoolean(19, room.isFlagged());
			statement.setString(20, room.getName2());
			statement.executeUpdate();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}
}
