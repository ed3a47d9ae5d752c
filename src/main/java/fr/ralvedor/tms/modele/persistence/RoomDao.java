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
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import java.sql.SQLException;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.actions.SerialCalibration;
import fr.ralvedor.tms.modele.actions.UnsupportedAction;
import fr.ralvedor.tms.modele.calibration.CalibrationSession;
import fr.ralvedor.tms.modele.calibration.LiveCalibration;
import fr.ralvedor.tms.modele.display.generic.DefaultDisplay;
import fr.ralvedor.tms.modele.projecteur.socket.JsonRpcProjector;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantA;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantB;
import fr.ralvedor.tms.modele.projecteur.serial.BasicProjector;
import fr.ralvedor.tms.modele.projecteur.serial.Cp2000Projector;
import fr.ralvedor.tms.modele.projecteur.serial.LampLifeProjector;
import fr.ralvedor.tms.modele.projecteur.serial.TemperatureProjector;
import fr.ralvedor.tms.modele.errors.NecProjector;
import fr.ralvedor.tms.modele.device.projector.sony.SonySmsProjector;
import fr.ralvedor.tms.modele.projector2.NetworkProjector;
import fr.ralvedor.tms.modele.processeursson.texte.TextProcessor;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp650Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp750Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp850Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp950Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.DolbyProcessor;
import fr.ralvedor.tms.modele.audioprocessor.cinema.CinemaProcessorA;
import fr.ralvedor.tms.modele.audioprocessor.cinema.CinemaProcessorB;
import fr.ralvedor.tms.modele.audioprocessor.cinema.CinemaProcessorC;
import fr.ralvedor.tms.modele.audioprocessor.qsc.DpmProcessor;
import fr.ralvedor.tms.modele.audioprocessor.qsc.QscProcessor;
import fr.ralvedor.tms.modele.audio2.SoundProcessor;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.TextUtils;
import java.util.Vector;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import java.util.HashMap;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.display.DisplayZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

// Reads and writes the rows of the salle table.
public class RoomDao {
	/**
	 * Short form of the loader. It passes false as the filter, so only rows whose deconnecte is
	 * false are read, and true as withDetails, so each room gets its projectors, sound processor
	 * and control boxes. The null connection makes the full form open and close its own.
	 */
	public static ArrayList<Salle> loadRooms(Database database, Connection connection) {
		return loadRooms(database, connection, false, true);
	}

	/**
	 * Builds one Salle per salle row, in NumeroSalle order. The nullable Boolean is a three-way
	 * filter. withDetails gates only the three equipment loaders; calibration and the audio player
	 * are loaded for every room either way. Rooms that name another room through slaveOf are
	 * linked to that room and then dropped from the returned list. Any exception that escapes the
	 * body makes the method return null rather than a partial list.
	 */
	public static ArrayList<Salle> loadRooms(Database database, Connection connection, Boolean disconnected, boolean withDetails) {
		Connection activeConnection = null;
		try {
			// A caller's connection is reused and, through the check in finally, left open. The
			// nested loaders below receive activeConnection, so none of them closes it either.
			activeConnection = connection == null ? database.getConnection() : connection;
			// With null the query has no WHERE clause, so every row is read. TRUE keeps only rows
			// whose deconnecte is true, and FALSE only rows whose deconnecte is false.
			String withClause = disconnected == null ? "" : (disconnected
					? " WHERE deconnecte = true "
					: " WHERE deconnecte = false ");
			// Every column fetched by name below must appear in this list. The order here does not
			// matter, because the getters use labels, not positions.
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
				// Code 1 doubles as the fallback: a null TypeServeur, or any string not equal to
				// one of the literals below, keeps 1. syncRooms writes code 1 back as the first
				// literal, so such a row gets that name on the next sync. No string maps to 6, so
				// that code never comes out of this chain.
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
				// The positional constructor receives, in order: the database, CodeSalle,
				// NumeroSalle, the two server addresses, the mapped type code, the serial number,
				// the key hash, the ingest and inventory login/password pairs, and the two
				// Referent flags. The order must follow the constructor's parameters, not the
				// query's column list.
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
				// Setter names do not say which column they hold: CameraIpUrl goes to setContact
				// and NumeroCNC to setSecondaryLabel. The column-to-setter pairs in this method,
				// in loadRoom and in the statements of syncRooms must be changed together.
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
				// The AccesDistantProjecteur flag feeds setReady and
				// AccesDistantProjecteurProtocole feeds setHttpProtocol. syncRooms writes isReady
				// and getHttpProtocol back to those two columns.
				room.setReady(result.getBoolean("AccesDistantProjecteur"));
				room.setHttpProtocol(result.getString("AccesDistantProjecteurProtocole"));
				// JDBC matches column labels without regard to case, so AdresseIpProjecteur reads
				// the AdresseIPProjecteur column selected above. The value goes to setVersion, and
				// syncRooms writes getVersion back there.
				room.setVersion(result.getString("AdresseIpProjecteur"));
				// Equipment is attached only when asked for. With withDetails false, the room's
				// projector list, sound processor and control boxes keep whatever the Salle
				// constructor gave them.
				if (withDetails) {
					// Equipment tables are keyed by NumeroSalle (getNumber), not by CodeSalle. The
					// room is passed so that createProjecteurSalle can read the room's API login
					// and password for the one projector class that takes them.
					room.setProjectors(loadProjectors(database, activeConnection, room.getNumber(), room));
					// Only the first processeursSon row of the room is used. loadProcesseur
					// returns null when the room has none or when its model class is not
					// recognised.
					room.setSoundProcessor(loadProcesseur(database, activeConnection, room.getNumber()));
					// In this per-room mode, loadControlBoxes leaves out boxes whose model class
					// is unknown instead of failing.
					room.setControlBoxes(loadControlBoxes(database, activeConnection, room.getNumber()));
				}
				room.setBatchMode(result.getBoolean("UtiliserTransfertFXP"));
				room.setSending(result.getBoolean("TransfertAutoActiver"));
				// getTimestamp gives null for an SQL NULL, and syncRooms writes a null time back
				// as NULL, so an unset transfer time survives a round trip.
				room.setAutomaticTransferTime(result.getTimestamp("heureTransfertAutomatique"));
				room.setLoaded(result.getBoolean("supprimerContenusNonPresentsSurLibrairie"));
				room.setSonyKey(result.getString("LoginAPI"));
				room.setSonyPassword(result.getString("MotPasseAPI"));
				// The column stores the opposite of the setter: deconnecte true means
				// setConnected(false).
				room.setConnected(!result.getBoolean("deconnecte"));
				room.setSubnetMask(result.getString("masqueDeSousReseau"));
				room.setMacAddress(result.getString("adresseMac"));
				// getInt gives 0 for an SQL NULL, so an unset capacity reads as 0, not as a
				// missing value.
				room.setCapacity(result.getInt("capaciteSalle"));
				room.setSecondaryTitle(result.getString("cameraIpImage"));
				// Calibration is loaded whether or not withDetails is set. loadCalibration parses
				// CodeSalle as an integer for the tolerance lookup, and it reports the error and
				// returns null when it cannot.
				room.setCalibration(loadCalibration(database, activeConnection, room));
				// activeConnection is not handed to this HypervisorDao call, so it does not share
				// the connection the rest of the row uses.
				room.setScreenModel(HypervisorDao.loadAudioPlayerBySalle(database, room));
				// Of the two room loaders, only this one reads slaveOf. The linking pass after the
				// loop treats -1 as meaning the room is not attached to another one.
				room.setAuditorium(result.getInt("slaveOf"));
				room.setComment(result.getString("typeSalleWeischer"));
				room.setExtraInfo(result.getString("idSalleWeischer"));
				room.setHidden(result.getBoolean("salle4k"));
				room.setLocked2(result.getBoolean("salleatmos"));
				// Server libraries are read only for the type string mapped to code 10. loadRoom
				// does not read them at all.
				if ("Dolby IMS".equals(serverTypeName)) {
					loadServerLibraries(database, activeConnection, room);
				}
				rooms.add(room);
			}

			// Ajout de l'assocications des salles auditorium
			ArrayList<Salle> a_sup = new ArrayList<Salle>();
			// This linking pass runs after every row is read, so a room can refer to a room that
			// comes later in NumeroSalle order. For each room with slaveOf other than -1, the room
			// whose CodeSalle text equals that number gets it as parent, and the referring room
			// records the other room's NumeroSalle. Example: room A (NumeroSalle 4) has slaveOf
			// 12, and room B has CodeSalle 12 and NumeroSalle 2. Then B.setParent(A) and
			// A.setAuditoriumNumber(2).
			for (Salle sal : rooms) {
				if (sal.getAuditorium()!=-1) {
					for (Salle sal_aud : rooms) {
						// The match compares the room code string with the slaveOf integer turned
						// into text, so 12 matches the code 12 but not 012.
						if (sal_aud.getName2().equals(sal.getAuditorium() + "")) {
							sal_aud.setParent(sal);
							sal.setAuditoriumNumber(sal_aud.getNumber());
						}
						// This add sits inside the inner loop. A room with slaveOf other than -1
						// is therefore queued once per room in the list, whether or not a match
						// was found, and the removeAll below drops every such room.
						a_sup.add(sal);
					}
				}
			}
			// removeAll drops every element equal to an entry of a_sup, so the repeated entries
			// change nothing. The referenced rooms stay in the list and still hold the removed
			// rooms through setParent.
			rooms.removeAll(a_sup);

			return rooms;
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
			return null;
		} finally {
			// Only a connection this call opened is closed; a caller's connection stays open for
			// its own later use.
			if (connection == null) {
				Database.closeConnection(activeConnection);
			}
		}
	}

	/**
	 * Reads the single room whose CodeSalle equals roomCode and builds it as loadRooms does, with
	 * three differences: slaveOf is neither selected nor linked, server libraries are not read,
	 * and the audio player is set before the equipment. Returns null both when no row matches and
	 * on any exception, so the caller cannot tell the two apart from the result.
	 */
	public static Salle loadRoom(Database database, Connection connection, String roomCode, boolean withDetails) {
		Connection activeConnection = null;
		try {
			activeConnection = connection == null ? database.getConnection() : connection;
			// This column list differs from loadRooms by leaving out slaveOf. The ORDER BY has no
			// effect, since only one row is used.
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
			// Only the first matching row is read; any later row with the same code is ignored.
			if (result.next()) {
				// Same string-to-code table as in loadRooms. These copies, the one in
				// loadPlaybackRooms and the two switch statements in syncRooms must stay in step.
				// Unknown or null strings stay at 1.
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
				// Here the exact label AdresseIPProjecteur is used; loadRooms reaches the same
				// column through case-insensitive matching.
				room.setVersion(result.getString("AdresseIPProjecteur"));
				room.setScreenModel(HypervisorDao.loadAudioPlayerBySalle(database, room));
				// The same equipment loaders as in loadRooms. All of them share activeConnection,
				// so none of them closes it.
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
				room.setConnected(!result.getBoolean("deconnecte"));
				room.setSubnetMask(result.getString("masqueDeSousReseau"));
				room.setMacAddress(result.getString("adresseMac"));
				room.setCapacity(result.getInt("capaciteSalle"));
				room.setSecondaryTitle(result.getString("cameraIpImage"));
				room.setComment(result.getString("typeSalleWeischer"));
				room.setExtraInfo(result.getString("idSalleWeischer"));
				// Calibration is loaded even when withDetails is false. A non-numeric CodeSalle
				// makes loadCalibration report the error and return null.
				room.setCalibration(loadCalibration(database, activeConnection, room));
				room.setHidden(result.getBoolean("salle4k"));
				room.setLocked2(result.getBoolean("salleatmos"));
			}

			// null here means that no row matched; errors also give null, through the catch below.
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

	/**
	 * Reads only the playback columns listed below into fresh Salle objects. roomCode is appended
	 * directly after the table name salle, so it chooses which table is read, and the caller must
	 * pass text that forms a valid table name. The method opens its own connection, closes it in
	 * finally, and returns null after reporting any exception.
	 */
	public static ArrayList<Salle> loadPlaybackRooms(Database database, String roomCode) {
		Connection connection = null;
		try {
			// The inner try turns any exception into a null result. The outer try exists only so
			// that the finally closes the connection on both the normal return and the error
			// return.
			try {
				connection = database.getConnection();
				// A plain Statement is used because the suffix is part of the table name, and JDBC
				// parameters can bind only values, not identifiers.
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
					// Same type mapping as loadRooms, so each playback room carries the same code
					// as the full room it is later merged into.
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
					// savePlayback mirrors these column-to-setter pairs one for one, for example
					// DureeSPL with setStartTime and PositionSPL with setOffset. Change both
					// methods together.
					room.setState(result.getByte("EtatLecture"));
					room.setServerUrl(result.getString("TitreSPL"));
					// The int column is widened to long here, and savePlayback narrows it back
					// with an int cast.
					room.setStartTime((long) result.getInt("DureeSPL"));
					room.setOffset((long) result.getInt("PositionSPL"));
					room.setUnknownFlag(result.getByte("TypeContenuCPL"));
					// The composition id columns are wrapped in EncodedText. savePlayback writes
					// back the wrapper's getText(), or NULL when the wrapper is null.
					room.setServerKind(new EncodedText(result
							.getString("CPLid")));
					room.setServerCredentials(new EncodedText(result
							.getString("FilmSeanceCPLid")));
					room.setSerial(result
							.getString("ProchaineSeanceTitreSPL"));
					room.setStartDate(result
							.getTimestamp("ProchaineSeanceDate"));
					room.setEndDate(result.getTimestamp("HeureServeur"));
					room.setBackupServer(new EncodedText(result
							.getString("ProchaineSeanceFilmCPLid")));
					// DebutGenerique and DebutFilm are read as long but written back by
					// savePlayback through an int cast, so values beyond the int range do not
					// survive a round trip.
					room.setTimestamp(result.getLong("DebutGenerique"));
					room.setDelay(result.getLong("DebutFilm"));
					room.setSecondaryLabel(result.getString("NumeroCNC"));
					room.setDirty(result.getBoolean("AutoRefresh"));
					room.setBatchMode(result.getBoolean("UtiliserTransfertFXP"));
					// An SQL NULL identifier leaves the settings null instead of building a
					// BinaryValue. savePlayback writes toString() of a non-null value and NULL
					// otherwise.
					room.setServerSettings(result.getString("IdentifiantSPL") != null ? new BinaryValue(result.getString("IdentifiantSPL")) : null);
					room.setLastUpdate((long) result.getInt("DureeCPL"));
					room.setCapacity(result.getInt("capaciteSalle"));
					// Heuretms is loaded into calibrationDate. updatePlayback does not copy it
					// onto the caller's rooms; only savePlayback writes it back.
					room.setCalibrationDate(result.getTimestamp("Heuretms"));
					// The intermission trio maps as follows: entractePresent to the flag,
					// DureeEntracte to the fetch delay, and DebutEntracte to the fetch time.
					// savePlayback writes them from isFlagged, getFetchDelay and getFetchTimeBase.
					room.setFlagged(result.getBoolean("entractePresent"));
					room.setFetchDelay(result.getLong("DureeEntracte"));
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

	/**
	 * Refreshes the playback state of already loaded rooms in place. It reads the playback table
	 * named by roomCode and copies seventeen fields from each playback row onto every room in
	 * rooms with the same CodeSalle. Fields such as capacity, Heuretms, the CNC number, the batch
	 * flag and the identifier column are read but not copied. Rooms without a matching row keep
	 * their current values, and nothing is written to the database.
	 */
	public static void updatePlayback(Database database, ArrayList<Salle> rooms, String roomCode) {
		ArrayList<Salle> playbackRooms = loadPlaybackRooms(database,
				roomCode);
		// A failed load, already reported by loadPlaybackRooms, leaves every room untouched.
		if (playbackRooms == null) {
			return;
		}
		// This is a nested scan costing rooms times playback rows. A code repeated among the
		// playback rows is applied once per copy, and the later row wins.
		for (Salle room : rooms) {
			// CodeSalle, exposed as getName2, is the key that pairs a loaded room with its
			// playback row.
			String key = room.getName2();
			for (Salle playbackRoom : playbackRooms) {
				if (key.equals(playbackRoom.getName2())) {
					room.setState(playbackRoom.getState());
					room.setServerUrl(playbackRoom.getServerUrl());
					room.setStartTime(playbackRoom.getStartTime());
					room.setOffset(playbackRoom.getOffset());
					room.setUnknownFlag(playbackRoom.getUnknownFlag());
					room.setServerKind(playbackRoom.getServerKind());
					room.setServerCredentials(playbackRoom.getServerCredentials());
					room.setSerial(playbackRoom.getSerial());
					room.setStartDate(playbackRoom.getStartDate());
					room.setEndDate(playbackRoom.getEndDate());
					room.setBackupServer(playbackRoom.getBackupServer());
					room.setTimestamp(playbackRoom.getTimestamp());
					room.setDelay(playbackRoom.getDelay());
					room.setLastUpdate(playbackRoom.getLastUpdate());
					room.setFlagged(playbackRoom.isFlagged());
					room.setFetchDelay(playbackRoom.getFetchDelay());
					room.setFetchTime(playbackRoom.getFetchTimeBase());
					// Called once per matched room, after all seventeen fields are copied, so
					// whatever reacts to it sees the complete update.
					room.notifyChange((byte) 1);
				}
			}
		}
	}

	/**
	 * Writes a room's playback state back to its row, matched by CodeSalle, using the same column
	 * pairs that loadPlaybackRooms reads. The statement targets the base salle table, not a
	 * suffixed one. When no row has the code, nothing changes and no error is raised.
	 */
	public static void savePlayback(Database database, Salle room) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			// Parameters 1 to 19 follow the SET list in order and parameter 20 is the WHERE key,
			// so adding a column means shifting every later index.
			PreparedStatement statement = connection
					.prepareStatement("UPDATE salle SET EtatLecture=?, TitreSPL=?, DureeSPL=?, PositionSPL=?, TypeContenuCPL=?, "
							+ "CPLid=?, FilmSeanceCPLid=?, ProchaineSeanceTitreSPL=?, ProchaineSeanceDate=?, HeureServeur=?, "
							+ "ProchaineSeanceFilmCPLid=?, DebutGenerique=?, DebutFilm=?, IdentifiantSPL=?, DureeCPL=?,"
							+ "Heuretms=?, DebutEntracte=?, DureeEntracte=?, entractePresent=? WHERE CodeSalle=?;");
			// getState and getUnknownFlag are bytes and are bound with setByte, matching the
			// getByte reads in loadPlaybackRooms.
			statement.setByte(1, room.getState());
			statement.setString(2, room.getServerUrl());
			// The long duration is cast to int, which keeps only the low 32 bits: 2147483648L
			// would be stored as -2147483648.
			statement.setInt(3, (int) room.getStartTime());
			statement.setInt(4, (int) room.getOffset());
			statement.setByte(5, room.getUnknownFlag());
			// A null wrapper is written as SQL NULL; otherwise its text form is stored.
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
			// java.util.Date is converted to Timestamp through its millisecond value, so the time
			// of day is kept. A null date is stored as NULL.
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
			// The same int narrowing applies to DebutGenerique and DebutFilm, which
			// loadPlaybackRooms reads as long.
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
			// DebutEntracte is written from getFetchTimeBase, the same getter updatePlayback uses
			// when it copies the fetch time.
			statement.setInt(17, (int) room.getFetchTimeBase());
			statement.setInt(18, (int) room.getFetchDelay());
			statement.setBoolean(19, room.isFlagged());
			statement.setString(20, room.getName2());
			// No commit is issued here, so the update becomes permanent only if the connection
			// returned by getConnection is in auto-commit mode.
			statement.executeUpdate();
		} catch (Exception e) {
			// Errors are reported and swallowed, so the caller gets no sign that the write failed.
			HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(connection);
		}
	}



    /**
     * Applies an edited room list to the database in one pass on one connection with autocommit
     * off. Indices in indicesASupprimer point into rooms and name rooms to delete along with all
     * their equipment. Every other index i below rooms.size() is an update, in which
     * oldRooms.get(i) supplies the values and rooms.get(i) only the NumeroSalle of the row to
     * change. Indices in indicesASauvegarder point into oldRooms and name rooms to insert. The
     * final commit, or the rollback on an exception, covers only work done after the last commit
     * made on this connection by the helpers.
     */
    public static void syncRooms(
            Database database,
            ArrayList<Salle> rooms,
            ArrayList<Salle> oldRooms,
            ArrayList<Integer> indicesASupprimer,
            ArrayList<Integer> indicesASauvegarder) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            // Autocommit is turned off so that the deletions, updates and inserts can be committed
            // or rolled back together at the end.
            connection.setAutoCommit(false);

            // The statements for the fixed-shape deletions are prepared once and rebound for each
            // deleted room.
            PreparedStatement psDeleteSalle = connection.prepareStatement("DELETE FROM salle WHERE NumeroSalle=?;");
            PreparedStatement psDeleteConfigurationAfficheurSalle = connection.prepareStatement("DELETE FROM configurationAfficheurSalle WHERE NumeroSalle=?;");
            PreparedStatement psDeleteConfigurationAfficheurSalleProgrammation = connection.prepareStatement("DELETE FROM configurationAfficheurSalleProgrammation WHERE NumeroSalle=?;");


            PreparedStatement psDeleteInventaire = connection.prepareStatement("DELETE FROM inventaire WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireplaylistGeneriques = connection.prepareStatement("DELETE FROM inventaireplaylistsGeneriques WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireplaylists = connection.prepareStatement("DELETE FROM inventaireplaylists WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireKDM = connection.prepareStatement("DELETE FROM inventaireKDM WHERE codesalle=?;");



            PreparedStatement psSelectTypesProjecteurActionIdSalle;
            PreparedStatement psSelectTypesProcesseurIdSalle;
            PreparedStatement psSelectCibleActionParProjecteur;
            PreparedStatement psSelectCibleActionParBDC;
            PreparedStatement psSelectCibleActionParProc;

            PreparedStatement psDeleteTypesProjecteurIdSalle;
            PreparedStatement psDeleteTypesProcesseurIdSalle;
            PreparedStatement psDeleteCibleActionParProjecteur;
            PreparedStatement psDeleteCibleActionParBDC;
            PreparedStatement psDeleteCibleActionParProc;

            PreparedStatement psDeleteSalleAudio;

            // Each index refers into rooms. That room's NumeroSalle and CodeSalle drive the
            // deletions; the room objects themselves are not modified.
            for (Integer i : indicesASupprimer) {
                // salle and the two display-configuration tables are keyed by NumeroSalle, while
                // the four inventory tables below are keyed by the room code.
                psDeleteSalle.setInt(1, rooms.get(i).getNumber());
                psDeleteSalle.executeUpdate();
                psDeleteConfigurationAfficheurSalle.setInt(1, rooms.get(i).getNumber());
                psDeleteConfigurationAfficheurSalle.executeUpdate();
                psDeleteConfigurationAfficheurSalleProgrammation.setInt(1, rooms.get(i).getNumber());
                psDeleteConfigurationAfficheurSalleProgrammation.executeUpdate();



                //inventaire
                psDeleteInventaire.setString(1, rooms.get(i).getName2());
                // The room's inventory, playlist, generic-playlist and KDM rows are removed by
                // CodeSalle.
                psDeleteInventaire.executeUpdate();
                psDeleteInventaireplaylists.setString(1, rooms.get(i).getName2());
                psDeleteInventaireplaylists.executeUpdate();
                psDeleteInventaireplaylistGeneriques.setString(1, rooms.get(i).getName2());
                psDeleteInventaireplaylistGeneriques.executeUpdate();
                psDeleteInventaireKDM.setString(1, rooms.get(i).getName2());
                psDeleteInventaireKDM.executeUpdate();



                // Equipment tables store the room number in idSalle, so the cascade below uses
                // NumeroSalle, not the code.
                int idSalle = rooms.get(i).getNumber();
                // An SQLException anywhere in the equipment cascade is reported, and the loop goes
                // on with the next room. The salle and inventory deletions already done for this
                // room stay in the transaction.
                try {

                    // Sound processors come first. For each processor, the tacheContenus rows that
                    // point at its EquipementAction ids are deleted, then those actions; after the
                    // loop the processors themselves go. The order ensures that no remaining row
                    // refers to a deleted id.
                    psSelectTypesProcesseurIdSalle = connection.prepareStatement("SELECT id FROM processeursSon WHERE idSalle=?;"); {
                        psSelectTypesProcesseurIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProcesseurIdSalle.executeQuery();
                        while (getId.next()) {
                            // Prepared anew for every processor id; only the bound id changes.
                            psSelectCibleActionParProc = connection.prepareStatement("SELECT id FROM EquipementAction WHERE processeurSon=?;");
                            {
                                psSelectCibleActionParProc.setInt(1, getId.getInt("id"));

                                ResultSet getIdProc = psSelectCibleActionParProc.executeQuery();

                                while (getIdProc.next()) {

                                 // indexAction is matched against the EquipementAction id just
                                 // read, so each task row of that action is removed.
                                 psDeleteCibleActionParProc = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParProc.setInt(1, getIdProc.getInt("id"));
                                        psDeleteCibleActionParProc.executeUpdate();
                                    }
                                }
                                // The processor's actions are deleted only after their tasks are
                                // gone.
                                psDeleteCibleActionParProc = connection.prepareStatement("DELETE FROM EquipementAction WHERE processeurSon=?;");
                                {
                                    psDeleteCibleActionParProc.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParProc.executeUpdate();
                                }
                            }
                        }
                        // Runs once per room, after every processor's actions have been removed.
                        psDeleteTypesProcesseurIdSalle = connection.prepareStatement("DELETE FROM processeursSon WHERE idSalle=?;");
                        {
                            psDeleteTypesProcesseurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProcesseurIdSalle.executeUpdate();

                        }
                    }


                    // Projectors follow the same order of tasks, then actions, then owner. Their
                    // projecteursConf channel rows are removed as well, before the projecteurs
                    // rows.
                    psSelectTypesProjecteurActionIdSalle = connection.prepareStatement("SELECT id FROM projecteurs WHERE idSalle=?;");
                    {
                        psSelectTypesProjecteurActionIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProjecteurActionIdSalle.executeQuery();
                        while (getId.next()) {
                            psSelectCibleActionParProjecteur = connection.prepareStatement("SELECT id FROM EquipementAction WHERE projecteur=?;");
                            {
                                psSelectCibleActionParProjecteur.setInt(1, getId.getInt("id"));

                                ResultSet getIdProjecteur = psSelectCibleActionParProjecteur.executeQuery();

                                while (getIdProjecteur.next()) {

                                 psDeleteCibleActionParProjecteur = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParProjecteur.setInt(1, getIdProjecteur.getInt("id"));
                                        psDeleteCibleActionParProjecteur.executeUpdate();
                                    }
                                }
                                psDeleteCibleActionParProjecteur = connection.prepareStatement("DELETE FROM EquipementAction WHERE projecteur=?;");
                                {
                                    psDeleteCibleActionParProjecteur.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParProjecteur.executeUpdate();
                                }

                                //Suppression de la conf du projecteur

                                PreparedStatement psDeleteConfProjecteur = connection.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
                                {
                                    // Channel names are keyed by the projector id, not by the room
                                    // number, so they have to be removed projector by projector.
                                    psDeleteConfProjecteur.setInt(1, getId.getInt("id"));
                                    psDeleteConfProjecteur.executeUpdate();
                                }

                            }
                        }
                        psDeleteTypesProjecteurIdSalle = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        {
                            psDeleteTypesProjecteurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProjecteurIdSalle.executeUpdate();
                        }
                    }


                    // Control boxes get the same cascade, plus their boitiersDeControleConf input
                    // and output rows keyed by bdcid. The projector statement variable is reused
                    // for this select.
                    psSelectTypesProjecteurActionIdSalle = connection.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=?;");
                    {
                        psSelectTypesProjecteurActionIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProjecteurActionIdSalle.executeQuery();
                        while (getId.next()) {
                            psSelectCibleActionParBDC = connection.prepareStatement("SELECT id FROM EquipementAction WHERE boitierDeControle=?;");
                            {
                                psSelectCibleActionParBDC.setInt(1, getId.getInt("id"));

                                ResultSet getIdBDC = psSelectCibleActionParBDC.executeQuery();

                                while (getIdBDC.next()) {

                                 psDeleteCibleActionParBDC = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParBDC.setInt(1, getIdBDC.getInt("id"));
                                        psDeleteCibleActionParBDC.executeUpdate();
                                    }
                                }
                                psDeleteCibleActionParBDC = connection.prepareStatement("DELETE FROM EquipementAction WHERE boitierDeControle=?;");
                                {
                                    psDeleteCibleActionParBDC.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParBDC.executeUpdate();
                                }

                                //Suppression de la conf du boitier de controle

                                PreparedStatement psDeleteConfBDC = connection.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcid=?;");
                                {
                                    psDeleteConfBDC.setInt(1, getId.getInt("id"));
                                    psDeleteConfBDC.executeUpdate();
                                }
                            }
                        }
                        // Removes the room's boxes once all their actions and configuration rows
                        // are gone.
                        psDeleteTypesProcesseurIdSalle = connection.prepareStatement("DELETE FROM boitiersDeControle WHERE idSalle=?;");
                        {
                            psDeleteTypesProcesseurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProcesseurIdSalle.executeUpdate();

                        }
                    }


                    // The room's audioplayer row is removed last, by room number.
                    psDeleteSalleAudio = connection.prepareStatement("DELETE FROM audioplayer WHERE idSalle=?;");
                    {
                        psDeleteSalleAudio.setInt(1, idSalle);
                        psDeleteSalleAudio.executeUpdate();
                    }


                } catch (SQLException ex) {
                    HypervisorDao.showError(ex, null);
                }


 
            }
            // The parameter order follows the SET list: 41 assignments, then the WHERE number as
            // parameter 42. The setter sequence below relies on indexChamp rising by one per call
            // in exactly that order.
            PreparedStatement psUpdateSalle = connection.prepareStatement(
                    "UPDATE salle SET "
                    + "NumeroSalle=?, "
                    + "TypeServeur=?, "
                    + "AdresseIPServeur=?, "
                    + "AdresseIPServeurContenu=?, "
                    + "NumeroSerieServeur=?, "
                    + "PublicKeyHash=?, "
                    + "LoginIngest=?, "
                    + "MotPasseIngest=?, "
                    + "LoginInventaire=?, "
                    + "MotPasseInventaire=?, "
                    + "ReferentPourMacros=?,"
                    + "ReferentPourBlack=?, "
                    + "CameraIpUrl=?, "
                    + "CameraIpCrop=?, "
                    + "NumeroCNC=?, "
                    + "AutoRefresh=?, "
                    + "UtiliserTransfertFXP=?, "
                    + "AccesDistantServeur=?, "
                    + "AccesDistantServeurProtocole=?, "
                    + "AccesDistantProjecteur=?, "
                    + "AccesDistantProjecteurProtocole=?, "
                    + "AdresseIPProjecteur=?, "
                    + "TransfertAutoActiver=?, "
                    + "heureTransfertAutomatique=?, "
                    + "supprimerContenusNonPresentsSurLibrairie=?, "
                    + "AccesDistantServeurMotPasseVNC=?, "
                    + "AccesDistantProjecteurMotPasseVNC=?, "
                    + "AccesDistantServeurLoginHTTP=?, "
                    + "AccesDistantServeurMotPasseHTTP=?, "
                    + "AccesDistantProjecteurLoginHTTP=?, "
                    + "AccesDistantProjecteurMotPasseHTTP=?, "
                    + "LoginAPI=?, "
                    + "MotPasseAPI=? , "
                    + "masqueDeSousReseau=?,"
                    + " adresseMac=?, "
                    + "cameraIpImage=?, "
                    + "slaveOf=?, "
                    + "typeSalleWeischer=?, "
                    + " idSalleWeischer=?, "
                    + "salle4k=?, "
                    + "salleatmos=? "
                    + "WHERE NumeroSalle=?;"
            );
            // These two statements move display-configuration rows from the stored room number to
            // the edited one when a room is renumbered.
            PreparedStatement psUpdateConfigurationAfficheurSalle = connection.prepareStatement("UPDATE configurationAfficheurSalle SET NumeroSalle=? WHERE NumeroSalle=?;");
            PreparedStatement psUpdateConfigurationAfficheurSalleProgrammation = connection.prepareStatement("UPDATE configurationAfficheurSalleProgrammation SET NumeroSalle=? WHERE NumeroSalle=?;");

            // Every index not scheduled for deletion is treated as an update, so rooms and
            // oldRooms must line up index by index, and oldRooms must be at least as long as
            // rooms.
            for (int i = 0; i < rooms.size(); i++) {
                if (!indicesASupprimer.contains(i)) {
                    // TODO : assurer qu'on ne rencontre pas de NullPointerExeption
                    Salle salleOrigine = oldRooms.get(i);
                    // salleCible contributes only its NumeroSalle, for the WHERE clause and the
                    // display-configuration renumbering; every written value comes from
                    // salleOrigine.
                    Salle salleCible = rooms.get(i);
                    // indexChamp starts at 1 because JDBC parameters are 1-based. After the number
                    // and the type string it is 3, the position of AdresseIPServeur.
                    int indexChamp = 1;
                    psUpdateSalle.setInt(indexChamp++, salleOrigine.getNumber());
                    // This is the inverse of the string table in loadRooms. Codes with no case,
                    // such as 6, write an empty string, which loadRooms would then read back as
                    // code 1.
                    switch (salleOrigine.getType()) {
                        case 1:
                            psUpdateSalle.setString(indexChamp++, "Doremi");
                            break;
                        case 2:
                            psUpdateSalle.setString(indexChamp++, "GDC");
                            break;
                        case 3:
                            psUpdateSalle.setString(indexChamp++, "Dolby");
                            break;
                        case 4:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S2");
                            break;
                        case 5:
                            psUpdateSalle.setString(indexChamp++, "Barco");
                            break;
                        case 7:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S3");
                            break;
                        case 8:
                            psUpdateSalle.setString(indexChamp++, "Sony");
                            break;
                        case 9:
                            psUpdateSalle.setString(indexChamp++, "Imax");
                            break;
                        case 10:
                            psUpdateSalle.setString(indexChamp++, "Dolby IMS");
                            break;
                        case 11:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S4");
                            break;
                        case 12:
                            psUpdateSalle.setString(indexChamp++, "Imax ICLPS/XT");
                            break;
                        default:
                            psUpdateSalle.setString(indexChamp++, "");
                    }
                    // Getter names do not match the columns. getHost fills AdresseIPServeur,
                    // getAltHost fills AdresseIPServeurContenu, getName fills NumeroSerieServeur
                    // and getIpAddress fills PublicKeyHash, following the SET list position by
                    // position.
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getHost());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAltHost());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getName());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getIpAddress());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getUsername());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getPassword());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMountPath());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getBasePath());
                    // isVisible and isActive2 fill the two Referent flags, ReferentPourMacros
                    // first and ReferentPourBlack second.
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isVisible());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isActive2());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getContact());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getContactName());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getSecondaryLabel());
                    // isActive fills AutoRefresh, the column that loadRooms passes to setDirty.
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isActive());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isBatchMode());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isRecording());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getProtocol());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isReady());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getHttpProtocol());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getVersion());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isSending());
                    // A missing automatic-transfer time is written as NULL instead of failing on
                    // getTime().
                    Date t = salleOrigine.getAutomaticTransferTime();
                    if (t != null) {
                        psUpdateSalle.setTimestamp(indexChamp++, new java.sql.Timestamp(t.getTime()));
                    } else {
                        psUpdateSalle.setTimestamp(indexChamp++, null);
                    }
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isLoaded());
                    // getHost3, getPort, getUser, getPassword2, getPath and getDirectory fill the
                    // six remote-access credential columns, in SET order.
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getHost3());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getPort());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getUser());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getPassword2());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getPath());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getDirectory());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getSonyKey());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getSonyPassword());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getSubnetMask());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMacAddress());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getSecondaryTitle());
                    // getAuditorium is written to slaveOf, the column loadRooms uses to link rooms
                    // together.
                    psUpdateSalle.setInt(indexChamp++, salleOrigine.getAuditorium());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getComment());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getExtraInfo());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isHidden());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isLocked2());
                    // The WHERE number is the stored one and parameter 1 is the edited one. A room
                    // moved from number 3 to 5 therefore has its row found under 3 and rewritten
                    // with 5.
                    psUpdateSalle.setInt(indexChamp++, salleCible.getNumber());

                    // With no projectors in memory, the ProjectorBase overload is called with null
                    // so that it can clear the stored projectors. The cast selects that overload
                    // rather than the AudioProcessorBase one.
                    if (salleOrigine.getProjectors().size() == 0) {
                        saveProcesseur(database, connection, salleOrigine, (ProjectorBase) null);
                    }
                    // Each non-null projector is saved through the same overload. The helpers key
                    // rows by salleOrigine.getNumber(), the edited number.
                    for (int j = 0; j < salleOrigine.getProjectors().size(); j++) {
                        if (salleOrigine.getProjectors().get(j) != null) {
                            saveProcesseur(database, connection, salleOrigine, salleOrigine.getProjectors().get(j));
                        }
                    }
                    // getSoundProcessor resolves to the AudioProcessorBase overload. A null
                    // processor deletes the room's processeursSon rows on a separate connection
                    // that the helper opens for itself.
                    saveProcesseur(database, connection, salleOrigine, salleOrigine.getSoundProcessor());

                    // Control boxes mirror the projector handling: when the list is empty, a null
                    // box lets saveControlBoxes remove the stored ones.
                    if (salleOrigine.getControlBoxes().size() == 0) {
                        saveControlBoxes(database, connection, salleOrigine, null, null);
                    }

                    for (int k = 0; k < salleOrigine.getControlBoxes().size(); k++) {
                        if (salleOrigine.getControlBoxes().get(k) != null) {
                            saveControlBoxes(database, connection, salleOrigine, null, salleOrigine.getControlBoxes().get(k));
                        }
                    }

                    // The salle row itself is written only after the equipment helpers have run
                    // and possibly committed on this connection.
                    psUpdateSalle.executeUpdate();

                    int equipementActionIndexSalle;
                    // Looks up the room code under the edited number, which exists now that the
                    // update above has executed.
                    PreparedStatement state = connection.prepareStatement("SELECT CodeSalle FROM salle WHERE NumeroSalle=?;");
                    state.setInt(1, salleOrigine.getNumber());
                    ResultSet resultats = state.executeQuery();
                    // The row is expected to exist. If it does not, getInt throws, the outer catch
                    // rolls back and reports, and the remaining rooms are not processed.
                    resultats.next();
                    // CodeSalle is read as an int, so room codes are numeric. This value keys the
                    // server's equipment actions.
                    equipementActionIndexSalle = resultats.getInt(1);

                    // Type 1 servers have their equipment actions saved through HypervisorDao. For
                    // every other type, the server's actions are deleted instead.
                    if (salleOrigine.getType() == 1) {
                        HypervisorDao.saveEquipmentServer(connection, database, equipementActionIndexSalle, salleOrigine);

                    } else {

                        int idSalle=equipementActionIndexSalle;

                        try {


                            connection.createStatement();
                            {
                                // Server actions are keyed by the room code in the Serveur column.
                                PreparedStatement psDeleteEquipementAction = connection.prepareStatement("DELETE FROM equipementAction WHERE Serveur=?;");
                                psDeleteEquipementAction.setInt(1, idSalle);
                                psDeleteEquipementAction.executeUpdate();

                                // This commit makes permanent everything done on the connection so
                                // far, including this sync's deletions, so a later rollback undoes
                                // only work done after this point.
                                connection.commit();
                            }


                        } catch (SQLException ex) {
                            HypervisorDao.showError(ex, null);
                        }



                    }

                    // saveCalibration runs on the shared connection and also commits it.
                    saveCalibration(database, connection, salleOrigine);

                    // Parameter 1 is the edited number and parameter 2 the stored one, matching
                    // the salle renumbering above.
                    psUpdateConfigurationAfficheurSalle.setInt(1, salleOrigine.getNumber());
                    psUpdateConfigurationAfficheurSalle.setInt(2, salleCible.getNumber());
                    psUpdateConfigurationAfficheurSalle.executeUpdate();

                    psUpdateConfigurationAfficheurSalleProgrammation.setInt(1, salleOrigine.getNumber());
                    psUpdateConfigurationAfficheurSalleProgrammation.setInt(2, salleCible.getNumber());
                    psUpdateConfigurationAfficheurSalleProgrammation.executeUpdate();

                    // These Database methods receive only the room, not this connection.
                    database.saveAudioPlayer(salleOrigine);

                    database.saveMacros(salleOrigine);
                    database.saveTriggers(salleOrigine);
                    // The room's library rows are replaced by room code and committed on this
                    // connection.
                    saveServerLibraries(connection, salleOrigine);
                }
            }
            // Same 41 columns as the update, in the same order, without the WHERE key, so the two
            // setter sequences can be compared line by line.
            PreparedStatement psInsertSalle = connection.prepareStatement(
                    "INSERT INTO salle (NumeroSalle, "
                    + "TypeServeur, "
                    + "AdresseIPServeur, "
                    + "AdresseIPServeurContenu, "
                    + "NumeroSerieServeur, "
                    + "PublicKeyHash, "
                    + "LoginIngest, "
                    + "MotPasseIngest, "
                    + "LoginInventaire, "
                    + "MotPasseInventaire, "
                    + "ReferentPourMacros, "
                    + "ReferentPourBlack, "
                    + "CameraIpUrl, "
                    + "CameraIpCrop, "
                    + "NumeroCNC, "
                    + "AutoRefresh, "
                    + "UtiliserTransfertFXP, "
                    + "AccesDistantServeur, "
                    + "AccesDistantServeurProtocole, "
                    + "AccesDistantProjecteur, "
                    + "AccesDistantProjecteurProtocole, "
                    + "AdresseIPProjecteur, "
                    + "TransfertAutoActiver, "
                    + "heureTransfertAutomatique, "
                    + "supprimerContenusNonPresentsSurLibrairie, "
                    + "AccesDistantServeurMotPasseVNC, "
                    + "AccesDistantProjecteurMotPasseVNC, "
                    + "AccesDistantServeurLoginHTTP, "
                    + "AccesDistantServeurMotPasseHTTP, "
                    + "AccesDistantProjecteurLoginHTTP, "
                    + "AccesDistantProjecteurMotPasseHTTP, "
                    + "LoginAPI, "
                    + "MotPasseAPI, "
                    + "masqueDeSousReseau,"
                    + " adresseMac , "
                    + "cameraIpImage, "
                    + "slaveOf, "
                    + "typeSalleWeischer,  "
                    + "idSalleWeischer, "
                    + "salle4k, "
                    + "salleatmos) "
                    + "VALUES (?,?,?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?, ?, ?, ?, ?);");
            // Each new room also gets one row in each display-configuration table, keyed by its
            // number.
            PreparedStatement psInsertConfigurationAfficheurSalle = connection.prepareStatement("INSERT INTO configurationAfficheurSalle (NumeroSalle) VALUES (?);");
            PreparedStatement psInsertConfigurationAfficheurSalleProgrammation = connection.prepareStatement("INSERT INTO configurationAfficheurSalleProgrammation (NumeroSalle) VALUES (?);");

            // Indices here point into oldRooms, not rooms, because a new room has no stored
            // counterpart.
            for (Integer i : indicesASauvegarder) {
                Salle salle = oldRooms.get(i);
                int index = 1;
                psInsertSalle.setInt(index++, salle.getNumber());
                // Same inverse type table as in the update branch; unmapped codes are stored as an
                // empty string.
                switch (salle.getType()) {
                    case 1:
                        psInsertSalle.setString(index++, "Doremi");
                        break;
                    case 2:
                        psInsertSalle.setString(index++, "GDC");
                        break;
                    case 3:
                        psInsertSalle.setString(index++, "Dolby");
                        break;
                    case 4:
                        psInsertSalle.setString(index++, "Christie IMB-S2");
                        break;
                    case 5:
                        psInsertSalle.setString(index++, "Barco");
                        break;
                    case 7:
                        psInsertSalle.setString(index++, "Christie IMB-S3");
                        break;
                    case 8:
                        psInsertSalle.setString(index++, "Sony");
                        break;
                    case 9:
                        psInsertSalle.setString(index++, "Imax");
                        break;
                    case 10:
                        psInsertSalle.setString(index++, "Dolby IMS");
                        break;
                    case 11:
                        psInsertSalle.setString(index++, "Christie IMB-S4");
                        break;
                    case 12:
                        psInsertSalle.setString(index++, "Imax ICLPS/XT");
                        break;
                    default:
                        psInsertSalle.setString(index++, "");
                }
                psInsertSalle.setString(index++, salle.getHost());
                psInsertSalle.setString(index++, salle.getAltHost());
                psInsertSalle.setString(index++, salle.getName());
                psInsertSalle.setString(index++, salle.getIpAddress());
                psInsertSalle.setString(index++, salle.getUsername());
                psInsertSalle.setString(index++, salle.getPassword());
                psInsertSalle.setString(index++, salle.getMountPath());
                psInsertSalle.setString(index++, salle.getBasePath());
                psInsertSalle.setBoolean(index++, salle.isVisible());
                psInsertSalle.setBoolean(index++, salle.isActive2());
                psInsertSalle.setString(index++, salle.getContact());
                psInsertSalle.setString(index++, salle.getContactName());
                psInsertSalle.setString(index++, salle.getSecondaryLabel());
                psInsertSalle.setBoolean(index++, salle.isActive());
                psInsertSalle.setBoolean(index++, salle.isBatchMode());
                psInsertSalle.setBoolean(index++, salle.isRecording());
                psInsertSalle.setString(index++, salle.getProtocol());
                psInsertSalle.setBoolean(index++, salle.isReady());
                psInsertSalle.setString(index++, salle.getHttpProtocol());
                psInsertSalle.setString(index++, salle.getVersion());
                psInsertSalle.setBoolean(index++, salle.isSending());
                Date t = salle.getAutomaticTransferTime();
                if (t != null) {
                    psInsertSalle.setTimestamp(index++, new java.sql.Timestamp(t.getTime()));
                } else {
                    psInsertSalle.setTimestamp(index++, null);
                }
                psInsertSalle.setBoolean(index++, salle.isLoaded());
                psInsertSalle.setString(index++, salle.getHost3());
                psInsertSalle.setString(index++, salle.getPort());
                psInsertSalle.setString(index++, salle.getUser());
                psInsertSalle.setString(index++, salle.getPassword2());
                psInsertSalle.setString(index++, salle.getPath());
                psInsertSalle.setString(index++, salle.getDirectory());
                psInsertSalle.setString(index++, salle.getSonyKey());
                psInsertSalle.setString(index++, salle.getSonyPassword());
                psInsertSalle.setString(index++, salle.getSubnetMask());
                psInsertSalle.setString(index++, salle.getMacAddress());
                psInsertSalle.setString(index++, salle.getSecondaryTitle());
                psInsertSalle.setInt(index++, salle.getAuditorium());
                psInsertSalle.setString(index++, salle.getComment());
                psInsertSalle.setString(index++, salle.getExtraInfo());
                psInsertSalle.setBoolean(index++, salle.isHidden());
                psInsertSalle.setBoolean(index++, salle.isLocked2());

                // Control boxes and projectors are saved before the salle row is inserted. They
                // are keyed by room number, which the new room already has.
                if (salle.getControlBoxes() != null) {
                    if (salle.getControlBoxes().isEmpty()) {
                        // An empty list passes a null box, so saveControlBoxes can remove any rows
                        // already stored under this number.
                        saveControlBoxes(database, connection, salle, null, null);
                    }
                    for (int j = 0; j < salle.getControlBoxes().size(); j++) {
                        saveControlBoxes(database, connection, salle, null, salle.getControlBoxes().get(j));
                    }
                }

                if (salle.getProjectors() != null) {
                       //insertion de l'action vide pour le 1er projecteur  
                    if (salle.getProjectors().isEmpty()) {
                    saveProcesseur(database, connection, salle, (ProjectorBase) null);
                    }
                    for (int k = 0; k < salle.getProjectors().size(); k++) {
                        // Each entry is passed on as it is. When memory holds at least as many
                        // projectors as are stored, a null entry makes the helper delete the
                        // room's projecteurs rows.
                        saveProcesseur(database, connection, salle, salle.getProjectors().get(k));
                    }

                }
 
                // A null sound processor deletes rows on the helper's own connection; a non-null
                // one is upserted on this connection and committed.
                saveProcesseur(database, connection, salle, salle.getSoundProcessor());

                psInsertSalle.executeUpdate();

                // Only type 1 rooms get server actions. CALL IDENTITY() returns the id generated
                // by the insert just executed on this connection, and the server object is cast to
                // the type-1 server class so that its elements can be read.
                if (salle.getType() == 1) {

                    Statement state = connection.createStatement();
                    ResultSet resultats = state.executeQuery("CALL IDENTITY()");
                    resultats.next();
                    HypervisorDao.insertEquipementActions(connection, resultats.getInt(1), "Serveur", ((DoremiServer) salle.getServer()).getElements(), salle.getNumber());
                }

                // One row per display-configuration table, so the edit path's renumbering
                // statements later find something to move.
                psInsertConfigurationAfficheurSalle.setInt(1, salle.getNumber());
                psInsertConfigurationAfficheurSalle.executeUpdate();
                psInsertConfigurationAfficheurSalleProgrammation.setInt(1, salle.getNumber());
                psInsertConfigurationAfficheurSalleProgrammation.executeUpdate();

                database.saveAudioPlayer(salle);

                // The new room code is read back by number and stored with setCode before the
                // macros, triggers and libraries are saved.
                PreparedStatement state = connection.prepareStatement("SELECT CodeSalle FROM salle WHERE NumeroSalle=?;");
                state.setInt(1, salle.getNumber());
                ResultSet resultats = state.executeQuery();
                resultats.next();
                int idSalle = resultats.getInt(1);
                resultats.close();
                state.close();
                salle.setCode("" + idSalle);

                database.saveMacros(salle);
                database.saveTriggers(salle);
                saveServerLibraries(connection, salle);
            }
            // setScreen runs on this connection just before the final commit.
            HypervisorDao.setScreen(database, connection, false);
            // Commits whatever the helpers have not already committed.
            connection.commit();
        } catch (Exception ex) {
            // The rollback undoes only the statements issued since the last commit on this
            // connection; commits made by the helpers stay in effect.
            Database.rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            // The connection opened at the start is closed whatever the outcome.
            Database.closeConnection(connection);
        }
        return;
    }


	/**
	 * Returns every AdresseIPServeur value joined with a slash, ordered by address: values a and b
	 * give a/b. Returns null after reporting any failure.
	 */
	public static String getServerIpAddresses(Database database) {
		Connection connection = null;

		try {
			connection = database.getConnection();
			ResultSet result = connection.createStatement().executeQuery("SELECT AdresseIPServeur FROM Salle ORDER BY AdresseIPServeur;");
			Vector<String> ips = new Vector<String>();
			while (result.next()) {
				ips.add(result.getString("AdresseIPServeur"));
			}
			return TextUtils.join("/", ips.toArray(new String[ips.size()]));
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Serial numbers are ordered by server address, the same order getServerIpAddresses uses. When
	 * the addresses are distinct, the n-th serial in this string belongs to the n-th address in
	 * that one.
	 */
	public static String getServerSerialNumbers(Database database) {
		Connection connection = null;

		try {
			connection = database.getConnection();
			ResultSet result = connection.createStatement().executeQuery("SELECT NumeroSerieServeur FROM Salle ORDER BY AdresseIPServeur;");
			Vector<String> ips = new Vector<String>();
			while (result.next()) {
				ips.add(result.getString("NumeroSerieServeur"));
			}
			return TextUtils.join("/", ips.toArray(new String[ips.size()]));
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Same join as getServerSerialNumbers, but ordered by the serial numbers themselves, so the
	 * result does not depend on the addresses.
	 */
	public static String getSortedServerSerialNumbers(Database database) {
		Connection connection = null;

		try {
			connection = database.getConnection();
			ResultSet result = connection.createStatement().executeQuery("SELECT NumeroSerieServeur FROM Salle ORDER BY NumeroSerieServeur;");
			Vector<String> ips = new Vector<String>();
			while (result.next()) {
				ips.add(result.getString("NumeroSerieServeur"));
			}
			return TextUtils.join("/", ips.toArray(new String[ips.size()]));
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Returns the serial number of the room with this NumeroSalle, or null when there is none or
	 * the query fails. The int is concatenated into the SQL text; being an int, it can add only
	 * digits and a minus sign.
	 */
	public static String getServerSerialNumberByRoom(Database database, int room_number) {
		Connection connection = null;
		String serial_number = null;

		try {
			connection = database.getConnection();
			ResultSet result = connection.createStatement().executeQuery("SELECT NumeroSerieServeur FROM Salle WHERE NumeroSalle = " + room_number + ";");
			if (result.next()) {
				serial_number = result.getString("NumeroSerieServeur");
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return serial_number;
	}

	/**
	 * Returns the CodeSalle of the room with this number, or null when none matches or on failure.
	 * A caller's connection is used when given and left open.
	 */
	public static String getRoomCodeByNumber(Database database, Connection connection, int roomNumber) {
		String res = null;
		Connection connectionR = null;
		try {
			connectionR = (null == connection) ? database.getConnection() : connection;
			Statement stat = connectionR.createStatement();
			String request = "SELECT CodeSalle FROM Salle WHERE NumeroSalle = " + roomNumber + ";";

			ResultSet results = stat.executeQuery(request);

			if (results.next()) {
				res = results.getString("CodeSalle");
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			if (null == connection) {
				Database.closeConnection(connectionR);
			}
		}
		return res;
	}

	/**
	 * Replaces the whole black table with the given compositions, all tagged with this room's
	 * code. The delete and the inserts run with autocommit off and are committed together at the
	 * end. On an SQLException no commit is made before the connection is closed.
	 */
	public static void saveBlackList(Database database, ArrayList<Composition2> blackList, Salle room) {

		Connection connection = null;
		try {
			connection = database.getConnection();

			connection.setAutoCommit(false);
			// Rows for every room are deleted, not only this room's, before the list is inserted.
			PreparedStatement prepare = connection.prepareStatement("DELETE FROM black;");
			prepare.executeUpdate();
			for (Composition2 composition : blackList) {
				// Prepared again on each pass; only the bound values differ.
				prepare = connection.prepareStatement("INSERT INTO black (IdCPL,NomCPL,Duree,cheminBlack,codeSalle) VALUES (?,?,?,?,?);");
				prepare.setString(1, composition.getOwner().getText());
				prepare.setString(2, composition.getName());
				int duree = 0;
				// The duration is the timecode divided by the ratio, truncated to int, and a ratio
				// of exactly 0 uses 24 instead. Example: a timecode of 2400 gives 100 with ratio
				// 0, 96 with ratio 25, and 100 with ratio 23.976 after truncating 100.1.
				if (composition.getRatio() == 0.0) {
					// A defaut de ratio, on divise par 24
					duree = (int) (composition.getTimecode() / 24L);
				} else {
					duree = (int) (composition.getTimecode() / composition.getRatio());
				}
				prepare.setInt(3, duree);
				// cheminBlack is filled from the composition title, and getBlackList puts it back
				// with setTitle.
				prepare.setString(4, composition.getTitle());
				prepare.setString(5, room.getName2());
				prepare.executeUpdate();
			}

			connection.commit();

		} catch (SQLException exception) {
			HypervisorDao.showError(exception, null);

		} finally {
			Database.closeConnection(connection);
		}
	}

	/**
	 * Rebuilds the stored blacklist as Composition2 objects. Each one gets a ProgramLine carrying
	 * the id, the name and the stored duree, with the remaining constructor fields fixed to zero,
	 * null or false, and its title is set from cheminBlack. The codeSalle column is not read, so
	 * entries are not tied back to a room. Returns null after reporting an SQLException.
	 */
	public static ArrayList<Composition2> getBlackList(Database database) {
		ArrayList<Composition2> list = null;
		Connection connection = null;
		try {
			connection = database.getConnection();
			Statement stat = connection.createStatement();
			ResultSet results = stat.executeQuery("SELECT idCpl,NomCpl,duree,cheminBlack FROM black;");
			list = new ArrayList<Composition2>();
			while (results.next()) {
				// The same EncodedText instance is shared by the ProgramLine and the Composition2
				// built from this row.
				EncodedText CPLid = new EncodedText(results.getString("idCpl"));

				ProgramLine linkedProgramLine = new ProgramLine(CPLid, results.getString("NomCpl"), results.getInt("duree"), (byte) 0, 0.0, (byte) 0, 0,
						0, null, (byte) 0, (byte) 0, (byte) 0, null, false);
				Composition2 item = new Composition2(CPLid, linkedProgramLine);
				item.setTitle(results.getString("cheminBlack"));
				list.add(item);
			}

		} catch (SQLException exception) {
			HypervisorDao.showError(exception, null);
			return null;
		} finally {
			Database.closeConnection(connection);
		}
		return list;
	}

	/**
	 * Donne le numero de salle d'un serveur selon son adresse IP
	 */
	public static String getRoomNumberByServerIp(Database database, String serverIpAddress) {
		Vector<String> ips;
		String roomNumber = "";
		Connection connection = null;

		try {
			// There are three outcomes: null input or a failure gives null, no matching row gives
			// an empty string, and otherwise the room number is returned as text.
			if (null != serverIpAddress) {
				connection = database.getConnection();
				connection.createStatement();
				// The address is compared with the AdresseIPServeurContenu column, not with
				// AdresseIPServeur.
				String request = "SELECT numeroSalle FROM salle WHERE adresseIpServeurContenu=?;";
				PreparedStatement prepare = connection.prepareStatement(request);
				prepare.setString(1, serverIpAddress);
				ResultSet result = prepare.executeQuery();
				ips = new Vector<String>();
				// If several rooms share the address, only the first row returned is used.
				if (result.next()) {
					roomNumber = result.getString("numeroSalle");
				}
				return roomNumber;
			} else {
				return null;
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Donne le numero de salle selon son numero CNC
	 */
	public static String getRoomNumberByCncNumber(Database database, String cncNumber) {
		Vector<String> ips;
		String roomNumber = "";
		Connection connection = null;

		try {
			// Same three outcomes as getRoomNumberByServerIp: null for null input or a failure, an
			// empty string for no match, otherwise the number as text.
			if (null != cncNumber) {
				connection = database.getConnection();
				connection.createStatement();
				String request = "SELECT numeroSalle FROM salle WHERE NumeroCNC=?;";
				PreparedStatement prepare = connection.prepareStatement(request);
				prepare.setString(1, cncNumber);
				ResultSet result = prepare.executeQuery();
				ips = new Vector<String>();
				// If several rooms share a CNC number, the first row returned wins.
				if (result.next()) {
					roomNumber = result.getString("numeroSalle");
				}
				return roomNumber;
			} else {
				return null;
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Sets deconnecte to the given value on every salle row at once, then calls setScreen on the
	 * same connection before closing it.
	 */
	public static void setAllRoomsDisconnected(Database database, boolean value) {
		Connection connection = null;

		try {
			connection = database.getConnection();

			String request = "UPDATE salle SET deconnecte=?;";
			PreparedStatement statement = connection.prepareStatement(request);
			statement.setBoolean(1, value);
			statement.executeUpdate();
			HypervisorDao.setScreen(database, connection, false);

		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
	}

	/**
	 * Maps a model name to its ModeleEquipement id, or to -1 when no model has that name or the
	 * query fails. If several models share the name, the first row returned wins.
	 */
	private static int getModelIdByName(Database database, Connection connection, String modelName) {
		int modelId = -1;

		Connection cnx = null;
		try {
			// A caller's connection is reused and left open; only one opened here is closed in
			// finally.
			cnx = (connection != null) ? connection : database.getConnection();
			Statement stat = cnx.createStatement();

			String request = "SELECT id FROM modeleEquipement where nomModeleEquipement=?;";
			PreparedStatement prepare = cnx.prepareStatement(request);
			prepare.setString(1, modelName);

			ResultSet result = prepare.executeQuery();

			if (result.next()) {
				modelId = result.getInt("id");
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			if (connection == null) {
				Database.closeConnection(cnx);
			}
		}
		return modelId;
	}

	/**
	 * Liste les marques d'equipements d'un type donne
	 *
	 * @return La liste des marques d'equipements
	 */
	public static Vector<String> getBrandsByType(Database database, String equipmentType) {
		Connection connection = null;
		Vector<String> list = new Vector<String>();
		try {
			connection = database.getConnection();
			// One brand is excluded by a condition built from a fixed literal and appended to the
			// SQL, while the equipment type stays a bound parameter.
			StringBuilder brands = new StringBuilder();
			brands.append(" AND nomMarqueEquipement!='");
			brands.append("Kinoton");
			brands.append("'");

			Statement stat = connection.createStatement();
			// distinct folds a brand with several models into one entry.
			String request = "SELECT distinct nommarqueequipement FROM modeleequipement WHERE nomtypeequipement=? " + brands.toString() + " ;";
			PreparedStatement prepare = connection.prepareStatement(request);
			prepare.setString(1, equipmentType);
			ResultSet result = prepare.executeQuery();
			while (result.next()) {
				list.add(result.getString("nommarqueequipement"));
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
			return null;
		} finally {
			Database.closeConnection(connection);
		}
		return list;
	}

	/**
	 * Liste les modèles d'équipement
	 *
	 * @return La liste des modeles d'équipement
	 */
	public static Vector<AbstractConnection> getEquipmentModels(Database database, String equipmentType, String equipmentBrand, Salle room) {

		Connection connection = null;
		// Holds the object built for the current class name; it is reset before each name, so an
		// unknown name adds nothing rather than repeating the previous object.
		AbstractConnection equipment = null;
		Vector<AbstractConnection> models = new Vector<AbstractConnection>();
		try {
			connection = database.getConnection();
			// Selects the models of one type and brand. Each gives one or more template objects
			// with an empty address, carrying the model id.
			PreparedStatement statement = connection
					.prepareStatement("SELECT nomModeleEquipement,id FROM modeleEquipement WHERE nomTypeEquipement=? AND nomMarqueEquipement=? ORDER BY NOMMARQUEEQUIPEMENT, NOMMODELEEQUIPEMENT;");
			statement.setString(1, equipmentType);
			statement.setString(2, equipmentBrand);

			ResultSet result = statement.executeQuery();

			while (result.next()) {
				int equipmentModelId = result.getInt("id");
				// The class name is looked up again by model name alone, so a model name shared
				// with other rows can yield several class names, and thus several templates for
				// this id.
				statement = connection.prepareStatement("SELECT distinct nomClasseEquipement FROM modeleEquipement WHERE nomModeleEquipement=?;");
				statement.setString(1, result.getString("NomModeleEquipement"));
				ResultSet BaseEquipementResult = statement.executeQuery();

				while (BaseEquipementResult.next()) {
					equipment = null;
					// This string-to-class table must agree with the create methods used when
					// loading saved equipment, which recognise the same names for projectors,
					// sound processors, control boxes and displays.
					if (BaseEquipementResult.getString("nomClasseEquipement").equals("Cp22xx")) {
						equipment = new TemperatureProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("NcSerie")) {
						equipment = new NecProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("BarcoSerie1")) {
						equipment = new ProjectorVariantA(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("BarcoSerie2")) {
						equipment = new ProjectorVariantB(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("BarcoSerie4")) {
						equipment = new JsonRpcProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Serie1")) {
						equipment = new Cp2000Projector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Sony")) {
						// This class also takes the room's API login and password. A null room
						// makes this line throw, and the catch then returns null for the whole
						// list.
						equipment = new SonySmsProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId, room.getSonyKey(),
								room.getSonyPassword());
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Serie3")) {
						equipment = new LampLifeProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Serie4")) {
						equipment = new BasicProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Cp650")) {
						equipment = new Cp650Equipment(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Cp750")) {
						equipment = new Cp750Equipment(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Cp850")) {
						equipment = new Cp850Equipment(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Ovation")) {
						equipment = new CinemaProcessorB(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Orion")) {
						// Two different class names build this same processor class.
						equipment = new CinemaProcessorA(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Ap20")) {
						equipment = new CinemaProcessorA(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("QSC")) {
						equipment = new QscProcessor(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("QSC DPM")) {
						equipment = new DpmProcessor(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("USL")) {
						equipment = new SoundProcessor(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Cp950")) {
						equipment = new Cp950Equipment(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("IMS3000")) {
						equipment = new DolbyProcessor(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("CPi2000")) {
						equipment = new TextProcessor(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("BoitierAutomation")) {
						equipment = new SerialAction(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("DcaKinoton")) {
						equipment = new UnsupportedAction(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("JniorSerie300")) {
						equipment = new SerialCalibration(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("InspironOne")) {
						equipment = new DefaultDisplay(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Lss100")) {
						// Calibration templates get the tolerance for room -1. Unless a row is
						// stored under -1, loadCalibrationTolerance falls back to the theoretical
						// row, or returns null when none exists.
						CalibrationSession lastData = new CalibrationSession(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId,
								room);
						lastData.setData(loadCalibrationTolerance(database, connection, -1));
						equipment = lastData;
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Qalif")) {
						LiveCalibration lastData = new LiveCalibration(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId, room);
						lastData.setData(loadCalibrationTolerance(database, connection, -1));
						equipment = lastData;
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Supra5000")) {
						equipment = new NetworkProjector(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					} else if (BaseEquipementResult.getString("nomClasseEquipement").equals("Ovation 2")) {
						equipment = new CinemaProcessorC(equipmentBrand, result.getString("nomModeleEquipement"), "", equipmentModelId);
					}

					// Class names not listed above leave equipment null and are skipped.
					if (equipment != null) {
						models.add(equipment);
					}
				}

			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
			// Any failure discards the models collected so far and returns null.
			return null;
		} finally {
			Database.closeConnection(connection);
		}

		return models;
	}



    /**
     * Builds a projector object for a ModeleEquipement id: brand and model come from that row, and
     * its class name picks the constructor. Returns null when the id has no row, when the class
     * name is not a projector class, or when the query fails. selectedSalle is read only for the
     * class that needs the room's API credentials.
     */
    private static ProjectorBase createProjecteurSalle(Database database, Connection databaseConnection, int projectorModelId, String ipAddress, Salle selectedSalle) {
        ProjectorBase projectorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, projectorModelId);
            rs = procte.executeQuery();
            // Only the first row is read; the id is expected to identify one model.
            if (rs.next()) {
                // Each branch passes brand, model, address and model id; the credential-taking
                // class also reads two values from selectedSalle.
                if (rs.getString("nomClasseEquipement").equals("Cp22xx")) {
                    projectorBase = new TemperatureProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Serie1")) {
                    projectorBase = new Cp2000Projector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("NcSerie")) {
                    projectorBase = new NecProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie1")) {
                    projectorBase = new ProjectorVariantA(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie2")) {
                    projectorBase = new ProjectorVariantB(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie4")) {
                    projectorBase = new JsonRpcProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Sony")) {
                    projectorBase = new SonySmsProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId, selectedSalle.getSonyKey(), selectedSalle.getSonyPassword());
                } else if (rs.getString("nomClasseEquipement").equals("Serie3")) {
                    projectorBase = new LampLifeProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Serie4")) {
                    projectorBase = new BasicProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Supra5000")) {
                    projectorBase = new NetworkProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            // Only a connection opened here is closed.
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return projectorBase;
    }

    /**
     * Same pattern for sound processors. It returns null for an unknown class name or a missing
     * model row, and loadProcesseur then fails on that null and reports the error.
     */
    private static AudioProcessorBase createCpProjecteur(Database database, Connection databaseConnection, int processorModelId, String ipAddress) {
        AudioProcessorBase audioProcessorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, processorModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("Cp650")) {
                    audioProcessorBase = new Cp650Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp750")) {
                    audioProcessorBase = new Cp750Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp850")) {
                    audioProcessorBase = new Cp850Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ovation")) {
                    audioProcessorBase = new CinemaProcessorB(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Orion")) {
                    // Two class names map to the same processor class.
                    audioProcessorBase = new CinemaProcessorA(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ap20")) {
                    audioProcessorBase = new CinemaProcessorA(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("QSC")) {
                    audioProcessorBase = new QscProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("QSC DPM")) {
                    audioProcessorBase = new DpmProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("USL")) {
                    audioProcessorBase = new SoundProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp950")) {
                    audioProcessorBase = new Cp950Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("IMS3000")) {
                    audioProcessorBase = new DolbyProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("CPi2000")) {
                    audioProcessorBase = new TextProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ovation 2")) {
                    audioProcessorBase = new CinemaProcessorC(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return audioProcessorBase;
    }

    /**
     * Same pattern for control boxes, with three recognised class names. loadControlBoxes skips a
     * null result only when it loads a single room.
     */
    private static ActionBase createBoitierAutomation(Database database, Connection databaseConnection, int actionModelId, String ipAddress) {
        ActionBase actionBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, actionModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("BoitierAutomation")) {
                    actionBase = new SerialAction(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                } else if (rs.getString("nomClasseEquipement").equals("DcaKinoton")) {
                    actionBase = new UnsupportedAction(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                } else if (rs.getString("nomClasseEquipement").equals("JniorSerie300")) {
                    actionBase = new SerialCalibration(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return actionBase;
    }

    /**
     * Returns the FormatLogsDate flag of the room found by CodeSalle. It is false when the room is
     * missing, when the column is NULL (getBoolean gives false), or when the query fails.
     */
    public static boolean isFormatLogsDate(Database database, Salle selectedSalle) {
        boolean result = false;
        Connection connection = null;
        try {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            connection = database.getConnection();
            stmt = connection.prepareStatement("SELECT FormatLogsDate FROM salle WHERE CodeSalle=?;");
            stmt.setString(1, selectedSalle.getName2());
            rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getBoolean("FormatLogsDate");
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return result;
    }

    /**
     * Returns a DefaultDisplay only for the class name "InspironOne", and null otherwise. The
     * DisplayZone return type accepts it.
     */
    private static DisplayZone createInspironProjecteur(Database database, Connection databaseConnection, int processorModelId, String ipAddress) {
        DefaultDisplay audioProcessorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            // Same ModeleEquipement lookup as the other create methods; a missing row also leaves
            // the result null.
            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, processorModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("InspironOne")) {
                    audioProcessorBase = new DefaultDisplay(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return audioProcessorBase;
    }

    /**
     * Sets FormatLogsDate to true for one room. No method in this class sets it back to false.
     */
    public static void markFormatLogsDate(Database database, Salle selectedSalle) {
        Connection connection = null;
        try {
            PreparedStatement stmt = null;
            connection = database.getConnection();
            stmt = connection.prepareStatement("UPDATE salle SET FormatLogsDate=true WHERE CodeSalle=?;");
            stmt.setString(1, selectedSalle.getName2());
            stmt.executeUpdate();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Returns a map from channel number to channel name for the projector at position
     * projectorIndex in room roomCode, which is a room number despite its name. The lookup takes
     * two steps: the projector id from projecteurs, then its projecteursConf rows in channel
     * order. Returns null, not an empty map, when the projector has no channel rows, when it does
     * not exist (its id stays -1), or on failure.
     */
    private static HashMap<Integer, String> loadChannelNames(Database database, Connection databaseConnection, int roomCode, int projectorIndex) {
        HashMap<Integer, String> projecteursConf = null;
        Connection connection = null;
        Statement stmt;
        PreparedStatement ps;
        ResultSet rs;
        int projId = -1;
        try {
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            // Autocommit is switched off on whichever connection is used and is not switched back,
            // so a caller's connection leaves this method with autocommit off.
            connection.setAutoCommit(false);
            stmt = connection.createStatement();
            ps = connection.prepareStatement("SELECT id FROM Projecteurs WHERE idSalle=? AND numeroDansSalle=?");
            ps.setInt(1, roomCode);
            ps.setInt(2, projectorIndex);
            rs = ps.executeQuery();
            if (rs.next()) {
                projId = rs.getInt("id");
            }
            // This first query only tests whether any row exists, so that a projector without
            // configuration yields null rather than an empty map.
            ps = connection.prepareStatement(" SELECT id FROM projecteursConf WHERE idProjecteur=? ;");
            ps.setInt(1, projId);
            rs = ps.executeQuery();
            if (rs.next()) {

                projecteursConf = new HashMap<Integer, String>();
                ps = connection.prepareStatement(" SELECT numeroChannel,nomChannel from projecteursConf WHERE idProjecteur=? ORDER BY numeroChannel;");
                ps.setInt(1, projId);
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A repeated channel number keeps only the last name read, since a HashMap
                    // holds one value per key.
                    projecteursConf.put(rs.getInt("numeroChannel"), rs.getString("nomChannel"));
                }
            }
            // This commit also applies to the shared connection, including any work the caller has
            // pending on it.
            connection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return projecteursConf;
    }

    /**
     * Saves one projector of a room by comparing the in-memory list with what is stored, read
     * again through loadProjectors. If memory holds at least as many, a non-null projector is
     * updated or inserted at its numeroDansSalle, and a null one deletes all projecteurs rows of
     * the room. If memory holds fewer, an empty list removes every stored projector with its
     * channels and actions; otherwise stored projectors numbered past the in-memory count are
     * removed, and nothing is written for the argument in that call. A null room only triggers the
     * final setProjector call.
     */
    public static void saveProcesseur(Database database, Connection databaseConnection, Salle selectedSalle, ProjectorBase projector) {
        Statement stmt;
        PreparedStatement ps;
        ResultSet rs;
        Connection connection = null;
        if (selectedSalle != null) {
            ArrayList<?> subProjByCode2 = selectedSalle.getProjectors();
            int roomCode = selectedSalle.getNumber();
            // The stored projectors are loaded in full, channel names included, only so that the
            // two counts can be compared.
            ArrayList<?> listProjector = loadProjectors(database, databaseConnection, roomCode, selectedSalle);
            if (subProjByCode2.size() >= listProjector.size()) {
                if (projector != null) {
                    String ipAdress = projector.getHost2();
                    // The model id is found from the projector's model name, read through
                    // getRoomName, so a name missing from ModeleEquipement stores -1.
                    int modelId = getModelIdByName(database, databaseConnection, projector.getRoomName());
                    // getMode carries the projector's position in the room, the numeroDansSalle
                    // key that works together with the room number.
                    int numeroDansSalle = projector.getMode();
                    boolean accesDistantProjecteur = projector.isActive();
                    String protocol = projector.getProtocol();
                    // The remote-access values come from getters whose names do not match their
                    // columns: getRemoteName fills the VNC password column, getDisplayName the
                    // HTTP login, and getRoomName2 the HTTP password.
                    String vncPassword = projector.getRemoteName();
                    String userHttp = projector.getDisplayName();
                    String passwordHttp = projector.getRoomName2();
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        connection.setAutoCommit(false);
                        ps = connection.prepareStatement(" SELECT id,projid from projecteurs WHERE idSalle=? AND numeroDansSalle=? ;");
                        ps.setInt(1, roomCode);
                        ps.setInt(2, numeroDansSalle);
                        rs = ps.executeQuery();

                        // An existing row at this position is updated in place, so its id, and
                        // everything keyed by it, stays the same.
                        if (rs.next()) {
                            int projId = rs.getInt("id");
                            ps = connection.prepareStatement(" UPDATE projecteurs SET  projId=?, adresseIP=?, AccesDistantProjecteur=?, AccesDistantProjecteurProtocole=?, AccesDistantProjecteurMotPasseVNC=?, AccesDistantProjecteurLoginHTTP=?, AccesDistantProjecteurMotPasseHTTP=? WHERE idSalle=? AND numeroDansSalle=?;");
                            ps.setInt(1, modelId);
                            ps.setString(2, ipAdress);
                            ps.setBoolean(3, accesDistantProjecteur);
                            ps.setString(4, protocol);
                            ps.setString(5, vncPassword);
                            ps.setString(6, userHttp);
                            ps.setString(7, passwordHttp);
                            ps.setInt(8, roomCode);
                            ps.setInt(9, numeroDansSalle);
                            ps.executeUpdate();

                            // The model changed: the stored channel configuration no longer applies
                            if (modelId != rs.getInt("projid")) {
                                deleteProjectorChannels(connection, rs.getInt("id"));
                            }

                            // If the channel rows were just removed, updateProjectorChannels finds
                            // none and inserts a fresh set for the new model; otherwise it
                            // rewrites the existing rows.
                            updateProjectorChannels(database, connection, projId, projector);
                            // Equipment actions are stored against the projecteurs id, with
                            // Projecteur as the owner kind.
                            HypervisorDao.insertEquipementActions(connection, projId, "Projecteur", projector.getElements(), roomCode);
                            connection.commit();
                        } else {
                            ps = connection.prepareStatement("INSERT INTO projecteurs (idSalle, projId , numeroDansSalle, adresseIP, AccesDistantProjecteur, AccesDistantProjecteurProtocole, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
                            ps.setInt(1, roomCode);
                            ps.setInt(2, modelId);
                            ps.setInt(3, numeroDansSalle);
                            ps.setString(4, ipAdress);
                            ps.setBoolean(5, accesDistantProjecteur);
                            ps.setString(6, protocol);
                            ps.setString(7, vncPassword);
                            ps.setString(8, userHttp);
                            ps.setString(9, passwordHttp);
                            ps.executeUpdate();

                            // Id generated by the insert above
                            stmt = connection.createStatement();
                            // CALL IDENTITY() returns the id generated by the insert just made on
                            // this connection. That id keys the channel rows and the actions.
                            rs = stmt.executeQuery("CALL IDENTITY()");
                            rs.next();

                            int resultat = rs.getInt(1);
                            updateProjectorChannels(database, connection, resultat, projector);
                            HypervisorDao.insertEquipementActions(connection, resultat, "Projecteur", projector.getElements(), roomCode);
                            connection.commit();
                        }
                    } catch (Exception e) {
                        // Errors go to handleException rather than showError; the connection is
                        // closed in finally only when it was opened here.
                        HypervisorDao.handleException(e, null, true, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                } else {
                    // This branch handles a null projector when memory holds at least as many
                    // projectors as are stored. Only the projecteurs rows are deleted; their
                    // projecteursConf and EquipementAction rows are left as they are.
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        connection.setAutoCommit(false);
                        stmt = connection.createStatement();
                        ps = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        ps.executeUpdate();
                        connection.commit();
                    } catch (SQLException e) {
                        HypervisorDao.handleException(e, null, true, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                }
            } else {
                // From here on, memory holds fewer projectors than the database.
                if (subProjByCode2.isEmpty()) {
                    // With an empty list, each stored projector's channels and actions are deleted
                    // before the projecteurs rows, all under one commit.
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        connection.setAutoCommit(false);
                        stmt = connection.createStatement();
                        ps = connection.prepareStatement("SELECT id FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            ps = connection.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
                            ps.setInt(1, rs.getInt("id"));
                            ps.executeUpdate();
                            ps = connection.prepareStatement("DELETE FROM EquipementAction WHERE projecteur=?;");
                            ps.setInt(1, rs.getInt("id"));
                            ps.executeUpdate();
                        }
                        ps = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        ps.executeUpdate();
                        connection.commit();
                    } catch (SQLException e) {
                        HypervisorDao.handleException(e, null, false, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                } else {
                    // Example: with 3 stored and 1 in memory, positions 2 and 3 are looked up and
                    // removed, while position 1 is kept but not rewritten by this call.
                    int size1 = listProjector.size();
                    int size2 = subProjByCode2.size();

                    // Remove the stored projectors numbered beyond the room's current count
                    for (int i = size2 + 1; i <= size1; i++) {
                        // Each position is handled under its own commit. Without a caller
                        // connection, a new one is opened and closed for each position.
                        try {
                            if (databaseConnection == null) {
                                connection = database.getConnection();
                            } else {
                                connection = databaseConnection;
                            }

                            connection.setAutoCommit(false);
                            stmt = connection.createStatement();
                            ps = connection.prepareStatement(" SELECT id from projecteurs WHERE idSalle=? AND numeroDansSalle=? ;");
                            ps.setInt(1, roomCode);
                            ps.setInt(2, i);
                            rs = ps.executeQuery();
                            if (rs.next()) {
                                int projId = rs.getInt("id");
                                ps = connection.prepareStatement("DELETE FROM projecteurs WHERE id=?;");
                                ps.setInt(1, projId);
                                ps.executeUpdate();

                                // Channel rows and actions are removed after the projector row,
                                // keyed by its former id.
                                deleteProjectorChannels(connection, projId);
                                HypervisorDao.deleteEquipmentActions(connection, projId, "Projecteur");
                                connection.commit();
                            }
                        } catch (SQLException e) {
                            HypervisorDao.handleException(e, null, true, null);
                        } finally {
                            if (databaseConnection == null) {
                                Database.closeConnection(connection);
                            }
                        }
                    }
                }
            }
        }
        // Called after every path, including when selectedSalle is null or an error was reported.
        database.setProjector(null, false);
    }


    /**
     * Deletes a projector's channel rows and commits on the given connection, which is left with
     * autocommit off. Failures are reported, not thrown.
     */
    private static void deleteProjectorChannels(Connection cn, int id)
    {
        try
        {
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            PreparedStatement prepareSt;
            prepareSt = cn.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
            prepareSt.setInt(1, id);
            prepareSt.executeUpdate();
            cn.commit();
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
    }

    /**
     * Writes the channel names of the projector whose projecteurs id is id, using channel numbers
     * 1 to getMaxChannels() as keys into getChannelLabels(). Existing rows are rewritten in place;
     * otherwise a new set is inserted, and in that insert branch a null label map writes nothing.
     * The method commits, calls setProjector with the connection, and closes the connection only
     * if it opened it.
     */
    private static void updateProjectorChannels(Database database, Connection connection, int id, ProjectorBase projecteur)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Connection cn = null;
        try
        {
            cn = (connection == null) ? database.getConnection() : connection;
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            int idx = 0;
            prepareSt = cn.prepareStatement("SELECT id FROM projecteursConf WHERE idProjecteur=?;");
            prepareSt.setInt(1, id);
            rs = prepareSt.executeQuery();
            if (rs.next())
            {
                // Channel rows are assumed to have consecutive ids starting at the first one found
                prepareSt = cn.prepareStatement(" UPDATE projecteursConf SET numeroChannel=?, nomChannel=? WHERE id=?;");
                // idx is one below the first row id found, so channel i maps to row id idx + i.
                // Example: a first row id of 40 gives idx 39, so channel 1 updates id 40, channel
                // 2 updates id 41 and channel 8 updates id 47.
                idx = rs.getInt("id") - 1;
                // Channel numbers run from 1 to getMaxChannels(), and names are looked up by that
                // same number.
                for (int i = 1; i <= projecteur.getMaxChannels(); i++)
                {
                    prepareSt.setInt(1, i);
                    // With the HashMap built by loadChannelNames, a channel number missing from
                    // the map yields null, which is written as NULL.
                    prepareSt.setString(2, projecteur.getChannelLabels().get(i));
                    prepareSt.setInt(3, i + idx);
                    prepareSt.executeUpdate();
                }
            }
            //Creation of the projector channel configuration
            else
            {
                prepareSt = cn.prepareStatement(" INSERT INTO projecteursConf (idProjecteur, numeroChannel, nomChannel) VALUES (?, ?, ?); "
                );
                // This check is made only in the insert branch; the update branch above reads the
                // labels without it.
                if (projecteur.getChannelLabels() != null)
                {
                    for (int i = 1; i <= projecteur.getMaxChannels(); i++)
                    {
                        prepareSt.setInt(1, id);
                        prepareSt.setInt(2, i);
                        prepareSt.setString(3, projecteur.getChannelLabels().get(i));
                        prepareSt.executeUpdate();
                    }
                }
            }
            cn.commit();
            // Here setProjector receives the live connection, while saveProcesseur passes null.
            database.setProjector(cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }

    /**
     * Builds the projectors of room roomId, or of every room when roomId is -1. Each row becomes a
     * device through createProjecteurSalle, then gets its id, room number, position, channel names
     * and remote-access values. A failure, including a null device from an unknown class name,
     * ends the loop and returns the projectors built so far.
     */
    private static ArrayList<ProjectorBase> loadProjectors(Database database, Connection connection, int roomId, Salle salle)
    {
        ArrayList<ProjectorBase> projectors = new ArrayList<>();
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Statement st;
        Connection cn = null;

        try
        {
            // A caller's connection is reused and left open; the finally closes only one opened
            // here.
            cn = (connection == null) ? database.getConnection() : connection;
            if (roomId != -1)//If we have the number of the selected room
            {
                //Loading projectors in this room
                st = cn.createStatement();
                prepareSt = cn.prepareStatement("SELECT id, numeroDansSalle, projId, adresseIP, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP, AccesDistantProjecteur, AccesDistantProjecteurProtocole FROM projecteurs WHERE idSalle=? ;");

                prepareSt.setInt(1, roomId);

                rs = prepareSt.executeQuery();

                while (rs.next())
                {
                    // createProjecteurSalle shares cn, so no connection is opened or closed per
                    // row.
                    ProjectorBase projector = createProjecteurSalle(database, cn, rs.getInt("projId"), rs.getString("adresseIP"), salle);
                    projector.setId(rs.getInt("id"));
                    projector.setRoomNumber(roomId);
                    projector.setMode(rs.getInt("numeroDansSalle"));
                    // Channel names are found again by room and position rather than by the id
                    // already at hand, which costs extra queries per projector.
                    projector.setChannelLabels(loadChannelNames(database, cn, roomId, rs.getInt("numeroDansSalle")));

                    projector.setRemoteName(rs.getString("AccesDistantProjecteurMotPasseVNC"));
                    projector.setDisplayName(rs.getString("AccesDistantProjecteurLoginHTTP"));
                    projector.setRoomName(rs.getString("AccesDistantProjecteurMotPasseHTTP"));
                    projector.setActive(rs.getBoolean("AccesDistantProjecteur"));
                    projector.setProtocol(rs.getString("AccesDistantProjecteurProtocole"));
                    projectors.add(projector);
                }
            }
            else //We want the configuration for all projectors
            {
                st = cn.createStatement();
                prepareSt = cn.prepareStatement("SELECT id, idSalle, numeroDansSalle, projId, adresseIP, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP, AccesDistantProjecteur, AccesDistantProjecteurProtocole FROM projecteurs;");
                rs = prepareSt.executeQuery();
                while (rs.next())
                {
                    ProjectorBase projector = createProjecteurSalle(database, cn, rs.getInt("projId"), rs.getString("adresseIP"), salle);
                    projector.setId(rs.getInt("id"));
                    projector.setRoomNumber(rs.getInt("idSalle"));
                    projector.setMode(rs.getInt("numeroDansSalle"));
                    // roomId is -1 in this branch, so the channel lookup searches idSalle -1
                    // rather than the row's idSalle.
                    projector.setChannelLabels(loadChannelNames(database, cn, roomId, rs.getInt("numeroDansSalle")));

                    projector.setRemoteName(rs.getString("AccesDistantProjecteurMotPasseVNC"));
                    projector.setDisplayName(rs.getString("AccesDistantProjecteurLoginHTTP"));
                    projector.setRoomName(rs.getString("AccesDistantProjecteurMotPasseHTTP"));
                    projector.setActive(rs.getBoolean("AccesDistantProjecteur"));
                    projector.setProtocol(rs.getString("AccesDistantProjecteurProtocole"));
                    projectors.add(projector);
                }
            }
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
            // Returns whatever was added before the failure.
            return projectors;
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
        return projectors;
    }

    /**
     * Saves one control box for a room identified either by salle (its getNumber) or by roomobject
     * (room 0). Like saveProcesseur for projectors, it compares the in-memory list with the stored
     * one. With at least as many in memory, the given box is upserted. With an empty list, every
     * stored box is deleted along with its configuration and actions. Otherwise stored boxes
     * numbered past the in-memory count are deleted, and the given box is updated only if a row
     * already exists at its position. If both salle and roomobject are null, the list is null and
     * the outer catch reports the resulting exception.
     */
    private static void saveControlBoxes(Database database, Connection connection, Salle salle, Room roomobject, ActionBase selectedAutomaton)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Statement st;
        Connection cn = null;
        int roomId = -1;
        ArrayList<ActionBase> listControlBox = null;
        ArrayList<ActionBase> listUnassignedControlBox = null;
        if (salle != null)
        {
            roomId = salle.getNumber();
            listControlBox = salle.getControlBoxes();
            // Despite its name, this list holds the boxes currently stored for the room, and only
            // its size is used.
            listUnassignedControlBox = loadControlBoxes(database, connection, roomId);
        }
        else if (roomobject != null)
        {
            // roomobject is saved as room 0, the number loadConfiguration reads back.
            roomId = 0;
            listControlBox = roomobject.getBoitiers();
            listUnassignedControlBox = loadControlBoxes(database, connection, 0);
        }
        try
        {
            // Only the counts are compared; which box numbers exist on each side is not checked.
            if (listControlBox.size() >= listUnassignedControlBox.size()) //  We have at least as many control boxes in the local room as in the database
            {
                if (selectedAutomaton != null) //One control box is selected
                {
                    try
                    {
                        String IPcontroller = selectedAutomaton.getHost2();
                        String model = selectedAutomaton.getRoomName();
                        // The model id is looked up from the model name and is -1 when the name is
                        // unknown.
                        int idModel = getModelIdByName(database, connection, model);
                        // getMode gives the box's position, the numeroDansSalle key.
                        int controlBoxID = selectedAutomaton.getMode();
                        //Checking if Automaton already exists
                        cn = (connection == null) ? database.getConnection() : connection;
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=? AND numeroDansSalle=?;");
                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, controlBoxID);
                        rs = prepareSt.executeQuery();

                        //Automaton already exist ==> UPDATE
                        if (rs.next())
                        {
                            // An existing box keeps its id, so its configuration rows and actions
                            // stay attached to it.
                            int boitierDeControleId = rs.getInt("id");

                            prepareSt = cn.prepareStatement(" UPDATE boitiersDeControle SET  idModele=?, adresseIP=? WHERE id=?;");
                            prepareSt.setInt(1, idModel);
                            prepareSt.setString(2, IPcontroller);
                            prepareSt.setInt(3, boitierDeControleId);
                            prepareSt.executeUpdate();

                            // The input and output configuration is saved within the same
                            // transaction and committed right after.
                            saveControlBoxConfig(database, cn, boitierDeControleId, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                        //Creation of the control box
                        else
                        {
                            prepareSt = cn.prepareStatement("INSERT INTO boitiersDeControle (idSalle, idModele , numeroDansSalle, adresseIP) VALUES (?, ?, ?, ?);");
                            prepareSt.setInt(1, roomId);
                            prepareSt.setInt(2, idModel);
                            prepareSt.setInt(3, controlBoxID);
                            prepareSt.setString(4, IPcontroller);
                            prepareSt.executeUpdate();

                            // Id generated by the insert above
                            st = cn.createStatement();
                            // The id generated by the box insert becomes bdcId for the
                            // configuration rows.
                            rs = st.executeQuery("CALL IDENTITY()");
                            rs.next();
                            int lastboitieridinsert = rs.getInt(1);
                            saveControlBoxConfig(database, cn, lastboitieridinsert, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                    }

                    catch (Exception e)
                    {
                        HypervisorDao.showError(e, null);
                    }
                    finally
                    {
                        // Autocommit is restored only on a connection opened here, just before it
                        // is closed; a caller's connection keeps autocommit off.
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }
            }
            //We remove all control boxes
            else if (listControlBox.isEmpty())
            {
                // With an empty in-memory list, each stored box's configuration and actions go
                // first, then all boxes of the room, under one commit.
                try
                {
                    cn = (connection == null) ? database.getConnection() : connection;
                    cn.setAutoCommit(false);
                    st = cn.createStatement();
                    prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=?;");
                    prepareSt.setInt(1, roomId);
                    rs = prepareSt.executeQuery();
                    while (rs.next())
                    {
                        prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcid=?;");
                        prepareSt.setInt(1, rs.getInt("id"));
                        prepareSt.executeUpdate();
                        prepareSt = cn.prepareStatement("DELETE FROM EquipementAction WHERE boitierDeControle=?;");
                        prepareSt.setInt(1, rs.getInt("id"));
                        prepareSt.executeUpdate();

                    }
                    prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControle WHERE idSalle=?;");
                    prepareSt.setInt(1, roomId);
                    prepareSt.executeUpdate();
                    cn.commit();
                }
                catch (SQLException e)
                {
                    HypervisorDao.handleException(e, null, false, null);
                }
                finally
                {
                    if (connection == null)
                    {
                        cn.setAutoCommit(true);
                        Database.closeConnection(cn);
                    }
                }
            }
            //Delete some control boxes in DB
            else
            {
                // Example: with 4 stored and 2 in memory, positions 3 and 4 are removed one at a
                // time, each under its own commit.
                for (int i = listControlBox.size() + 1; i <= listUnassignedControlBox.size(); i++)
                {
                    try
                    {
                        cn = (connection == null) ? database.getConnection() : connection;
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        prepareSt = cn.prepareStatement(" SELECT id from boitiersDeControle WHERE idSalle=? AND numeroDansSalle=? ;");
                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, i);
                        rs = prepareSt.executeQuery();
                        if (rs.next())
                        {
                            int idx = rs.getInt("id");
                            // Prepared here, but executed only after the box's configuration and
                            // actions are removed.
                            prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControle WHERE id=?;");
                            prepareSt.setInt(1, idx);
                            // Remove the configuration of this control box
                            Connection confCn = null;
                            try
                            {
                                // cn was assigned just above, so confCn is that same connection,
                                // and the null checks below do not apply on this path.
                                confCn = (cn == null) ? database.getConnection() : cn;
                                confCn.setAutoCommit(false);
                                st = confCn.createStatement();
                                PreparedStatement confSt = confCn.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcId=?;");
                                confSt.setInt(1, idx);
                                confSt.executeUpdate();
                                confCn.commit();
                                if (cn == null)
                                {
                                    confCn.setAutoCommit(true);
                                }
                                HypervisorDao.setAutomationBox(database, confCn, false);
                            }
                            catch (Exception e)
                            {
                                HypervisorDao.showError(e, null);
                            }
                            finally
                            {
                                if (cn == null)
                                {
                                    Database.closeConnection(confCn);
                                }
                            }
                            // Actions owned by the box are removed, with BoitierDeControle as the
                            // owner kind, before the box row itself.
                            HypervisorDao.deleteEquipmentActions(cn, idx, "BoitierDeControle");
                            // The box row is deleted last, after its configuration rows and
                            // actions.
                            prepareSt.executeUpdate();
                            cn.commit();
                        }
                        cn.setAutoCommit(true);
                    }
                    catch (SQLException e)
                    {
                        HypervisorDao.handleException(e, null, true, null);
                    }
                    finally
                    {
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }

                // After trimming, the given box is updated only when a row already exists at its
                // position; no row is inserted on this path.
                if ((selectedAutomaton != null) && (listControlBox.size() > 0))
                {
                    String IPcontroller = selectedAutomaton.getHost2();
                    String model = selectedAutomaton.getRoomName();
                    int idModel = getModelIdByName(database, cn, model);
                    int controlBoxID = selectedAutomaton.getMode();

                    try
                    {
                        cn = (connection == null) ? database.getConnection() : connection;
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        //Checking if Automaton already exists
                        prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=? AND numeroDansSalle=?;");

                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, controlBoxID);
                        rs = prepareSt.executeQuery();
                        //Automaton already exist ==> UPDATE
                        if (rs.next())
                        {
                            int idx = rs.getInt("id");
                            prepareSt = cn.prepareStatement(" UPDATE boitiersDeControle SET  idModele=?, adresseIP=? WHERE id=?;");
                            prepareSt.setInt(1, idModel);
                            prepareSt.setString(2, IPcontroller);
                            prepareSt.setInt(3, idx);
                            prepareSt.executeUpdate();
                            saveControlBoxConfig(database, cn, idx, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                        cn.setAutoCommit(true);
                    }
                    catch (Exception e)
                    {
                        HypervisorDao.showError(e, null);
                    }
                    finally
                    {
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }
            }
            // Runs after whichever branch was taken, with the last connection assigned to cn.
            HypervisorDao.setAutomationBox(database, cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }


    /**
     * Saves the input and output rows of box idAutomate. If any configuration row exists, outputs
     * 1 to getOutputCount() and inputs 1 to getInputCount() are updated by number, and the
     * equipment actions are synchronised. Otherwise one row is inserted per output and per input,
     * and the actions are inserted. openSocket() and getSecondaryActions() are read as maps keyed
     * by output and input number.
     */
    private static void saveControlBoxConfig(Database database, Connection connection, int idAutomate, ActionBase selectedAutomaton)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Connection cn = null;
        try
        {
            cn = (connection == null) ? database.getConnection() : connection;
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControleConf WHERE bdcId=?;");
            prepareSt.setInt(1, idAutomate);
            rs = prepareSt.executeQuery();
            // The existence of any row decides between the update and the insert branch for all
            // outputs and inputs at once.
            if (rs.next())
            {
                // The update targets existing rows by output number, so an output with no stored
                // row matches nothing and is not added by this branch.
                prepareSt = cn.prepareStatement("UPDATE boitiersDeControleConf SET parImpulsion=?, nomCommande=?, idZone=?, sousTitre=? WHERE bdcId=? AND outputNumber=?;");
                if (selectedAutomaton.openSocket() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getOutputCount(); i++)
                    {
                        prepareSt.setBoolean(1, selectedAutomaton.openSocket().get(i).isToggle());
                        prepareSt.setString(2, selectedAutomaton.openSocket().get(i).getName());
                        prepareSt.setInt(3, selectedAutomaton.openSocket().get(i).getRoomId());
                        // getDisplayText(false) supplies the sousTitre column.
                        prepareSt.setString(4, selectedAutomaton.openSocket().get(i).getDisplayText(false));
                        prepareSt.setInt(5, idAutomate);
                        prepareSt.setInt(6, i);
                        prepareSt.executeUpdate();
                    }
                
                }
                // Input rows carry no impulse flag, so this update leaves parImpulsion as stored.
                prepareSt = cn.prepareStatement("UPDATE boitiersDeControleConf SET nomCommande=?, idZone=?, sousTitre=? WHERE bdcId=? AND inputNumber=?;");
                if (selectedAutomaton.getSecondaryActions() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getInputCount(); i++)
                    {
                        prepareSt.setString(1, selectedAutomaton.getSecondaryActions().get(i).getName());
                        prepareSt.setInt(2, selectedAutomaton.getSecondaryActions().get(i).getRoomId());
                        prepareSt.setString(3, selectedAutomaton.getSecondaryActions().get(i).getDisplayText(false));
                        prepareSt.setInt(4, idAutomate);
                        prepareSt.setInt(5, i);
                        prepareSt.executeUpdate();
                    }
                }
                // Actions are synchronised rather than inserted, because the box already has
                // configuration rows.
                HypervisorDao.syncEquipmentActions(cn, idAutomate, selectedAutomaton.getElements(), selectedAutomaton.getRoomNumber());

                cn.commit();
            }
            else
            {

                prepareSt = cn.prepareStatement(" INSERT INTO boitiersDeControleConf (bdcId, inputNumber , outputNumber, parImpulsion, nomCommande, idZone, sousTitre) VALUES (?, ?, ?, ?, ?, ?, ?); ");

                if (selectedAutomaton.openSocket() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getOutputCount(); i++)
                    {
                        prepareSt.setInt(1, idAutomate);
                        // Output rows store -1 as inputNumber and input rows store -1 as
                        // outputNumber. loadBoxOutputs and loadBoxInputs rely on that -1 to tell
                        // them apart in the shared table.
                        prepareSt.setInt(2, -1);
                        prepareSt.setInt(3, i);
                        prepareSt.setBoolean(4, selectedAutomaton.openSocket().get(i).isToggle());
                        prepareSt.setString(5, selectedAutomaton.openSocket().get(i).getName());
                        prepareSt.setInt(6, selectedAutomaton.openSocket().get(i).getRoomId());
                        prepareSt.setString(7, selectedAutomaton.openSocket().get(i).getDisplayText(false));
                        prepareSt.executeUpdate();
                    }
                }
                if (selectedAutomaton.getSecondaryActions() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getInputCount(); i++)
                    {
                        prepareSt.setInt(1, idAutomate);
                        prepareSt.setInt(2, i);
                        prepareSt.setInt(3, -1);
                        prepareSt.setBoolean(4, selectedAutomaton.getSecondaryActions().get(i).isToggle());
                        prepareSt.setString(5, selectedAutomaton.getSecondaryActions().get(i).getName());
                        prepareSt.setInt(6, selectedAutomaton.getSecondaryActions().get(i).getRoomId());
                        prepareSt.setString(7, selectedAutomaton.getSecondaryActions().get(i).getDisplayText(false));
                        prepareSt.executeUpdate();
                    }
                }
                // Actions are stored for the box id with BoitierDeControle as the owner kind and
                // the box's room number.
                HypervisorDao.insertEquipementActions(cn, idAutomate, "BoitierDeControle", selectedAutomaton.getElements(), selectedAutomaton.getRoomNumber());
                cn.commit();
            }
            HypervisorDao.setAutomationBox(database, cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }



    // Efface toutes les actions liées à une zone : on met à jour les boîtiers de
    // contrôle (nom de commande et zone vidés) et on supprime les lignes des
    // équipements d'action qui leur sont associées
    private static void clearZoneActions(Connection c, int zoneId) {
        // Works on the caller's connection and commits on it, both for each deleted action and at
        // the end. SQL failures are logged rather than reported through HypervisorDao.
        try {
            Statement stmt = c.createStatement();
            // Blanks the command name and sets the zone to -1 on a configuration row, so the row
            // stays but no longer belongs to any zone.
            PreparedStatement pStmt = c.prepareStatement("UPDATE BoitiersDeControleConf SET nomCommande=?, idZone=? WHERE id=?;");

            PreparedStatement specificStatement = c.prepareStatement("SELECT id, bdcid, outputnumber FROM BoitiersDeControleConf WHERE idZone=?;");
            specificStatement.setInt(1, zoneId);

            /* On cherche tous les BDCs qui ont une zone spécifique
            afin d'effacer chaque actions correspondantes*/
            ResultSet rs = specificStatement.executeQuery();
            while (rs.next()) {
                pStmt.setString(1, "");
                pStmt.setInt(2, -1);
                pStmt.setInt(3, rs.getInt("id"));
                pStmt.executeUpdate();
                // bdcid and outputnumber identify the actions tied to this output: the
                // EquipementAction rows with that box and an indexAction equal to the output
                // number.
                final int numBdc = rs.getInt("bdcid");
                int outputNumber = rs.getInt("outputnumber");

                final Connection bCon = c;
                try {
                    PreparedStatement stmt2 = bCon.prepareStatement("SELECT id FROM equipementAction WHERE BoitierDeControle=? AND indexAction=? ;");
                    stmt2.setInt(1, numBdc);
                    stmt2.setInt(2, outputNumber);
                    ResultSet rs2 = stmt2.executeQuery();
                    while (rs2.next()) {
                        int idaction = rs2.getInt("id");
                        final Connection dCon = bCon;
                        try {
                                // Each action is deleted and committed on its own; a failure on
                                // one is reported and the loop continues with the next.
                                PreparedStatement stmt2delete = dCon.prepareStatement("DELETE FROM equipementAction WHERE id=?;");
                                stmt2delete.setInt(1, idaction);
                                stmt2delete.executeUpdate();
                                dCon.commit();
                           } catch (SQLException ex) {
                                HypervisorDao.showError(ex, null);
                          }
                    }
                    PreparedStatement stmt2effacerLigne = bCon.prepareStatement("DELETE FROM equipementAction WHERE BoitierDeControle=? AND indexAction=? ;");
                    stmt2effacerLigne.setInt(1, numBdc);
                    stmt2effacerLigne.setInt(2, outputNumber);
                } catch (SQLException sQLException) {
                    HypervisorDao.showError(sQLException, null);
                }

            }
            c.commit();

        } catch (SQLException e) {

            Logger.getLogger(RoomDao.class.getName()).log(Level.SEVERE, null, e);
        }
    }

   /**
    * Builds the control boxes of room idSalle, or of all rooms when idSalle is -1; room 0 holds
    * the general boxes read by loadConfiguration. Each box gets output and input actions from its
    * configuration rows, plus its room number, position and id. A failure returns the boxes built
    * so far.
    */
   private static ArrayList<ActionBase> loadControlBoxes(Database db, Connection conn, int idSalle) {
        ArrayList<ActionBase> aListBdc = new ArrayList<>(); // Liste renvoyée

        Connection c = null;
        try {
            c = conn == null? db.getConnection(): conn;
            PreparedStatement stmt;
            ResultSet rs;


            if (idSalle != -1) {    // charge les boitiers de contrôle de la salle

                // récupère la liste des boitiers
                stmt = c.prepareStatement("SELECT id, idModele, numeroDansSalle, adresseIP FROM boitiersDeControle WHERE idSalle=?;");
                stmt.setInt(1, idSalle);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    //créer une instance de boitierAutomation
                    ActionBase aBdA = createBoitierAutomation(db, c, rs.getInt("idModele"), rs.getString("adresseIP"));
                    // In the per-room branch, a box whose model class is not recognised is
                    // skipped.
                    if (null != aBdA) {
                        // Outputs and inputs are found by room and position through the join in
                        // the two loaders.
                        aBdA.setPrimaryActions(loadBoxOutputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));

                        aBdA.setSecondaryActions(loadBoxInputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA ));
                        aBdA.setRoomNumber(idSalle);
                        aBdA.setMode(rs.getInt("numeroDansSalle"));
                        aBdA.setId(rs.getInt("id"));

                        aListBdc.add(aBdA);
                    }
                }
            } else {
                /* Tous les boitiers de contrôles
                 */
                stmt = c.prepareStatement("SELECT id, idSalle, idModele, numeroDansSalle, adresseIP FROM boitiersDeControle;");

                rs = stmt.executeQuery();// On effectue la requête à la table

                while (rs.next()) {
                    //créer une instance de boitierAutomation
                    ActionBase aBdA = createBoitierAutomation(db, c, rs.getInt("idModele"), rs.getString("adresseIP"));
                    // idSalle is -1 in this branch, so the output and input lookups filter on
                    // idSalle -1. A null box from an unknown class name throws here, which ends
                    // the list early.
                    aBdA.setPrimaryActions(loadBoxOutputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));
                    aBdA.setSecondaryActions(loadBoxInputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));
                    aBdA.setMode(rs.getInt("numeroDansSalle"));
                    aBdA.setId(rs.getInt("id"));
                    aBdA.setRoomNumber(rs.getInt("idSalle"));

                    aListBdc.add(aBdA);
                }

            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(null==conn) {
                Database.closeConnection(c);
            }
        }

        return aListBdc;
    }

    /**
     * Returns a map from output number to Action for the box at position numeroDansSalle in room
     * idSalle, built from configuration rows joined to their box.
     */
    private static HashMap<Integer, Action> loadBoxOutputs(Database db, Connection conn, int idSalle, int numeroDansSalle, ActionBase aBdA) {
        HashMap<Integer, Action> hmOutputs = new HashMap<>();
        Connection c = null;
        try {
            ResultSet rs;

            // Récupère les sorties des boîtiers de la salle
            c = conn==null? db.getConnection():conn;
            PreparedStatement stmt = c.prepareStatement("SELECT outputNumber,parImpulsion, nomCommande, idZone, sousTitre "
                    + "FROM boitiersDeControleconf "
                    + "LEFT JOIN boitiersDeControle ON boitiersDeControle.id = boitiersDeControleConf.bdcId "
                    + "WHERE numeroDansSalle=? "
                    + "AND idSalle=?;");
            stmt.setInt(1, numeroDansSalle);
            stmt.setInt(2, idSalle);

            rs = stmt.executeQuery();// On effectue la requête à la table
            while (rs.next()) {
                // Input rows store -1 as outputNumber, so they are skipped here.
                if (rs.getInt("outputNumber")!=-1) {
                    // Type 1 marks an output; the impulse flag, zone and subtitle come from the
                    // row.
                    hmOutputs.put(rs.getInt("outputNumber"), new Action( rs.getInt("outputNumber"),rs.getString("nomCommande"),1,
                            aBdA,rs.getBoolean("parImpulsion"), rs.getInt("idZone"), rs.getString("sousTitre")));
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(conn == null) {
                Database.closeConnection(c);
            }
        }
        return hmOutputs;
    }

    /**
     * Same join as loadBoxOutputs, keeping only rows whose InputNumber is not -1.
     */
    private static HashMap<Integer, Action> loadBoxInputs(Database db, Connection connection, int idSalle, int numeroDansSalle, ActionBase aBdA) {
        HashMap<Integer, Action> hmInputs = new HashMap<>();
        Connection c = null;
        try {
            ResultSet rs;
            // Récupère les entrées des boîtiers de la salle
            c = connection==null? db.getConnection():connection;
            PreparedStatement stmt = c.prepareStatement("SELECT InputNumber,nomCommande, idZone "
                    + "FROM boitiersDeControleconf "
                    + "LEFT JOIN boitiersDeControle ON boitiersDeControle.id = boitiersDeControleConf.bdcId "
                    + "WHERE numeroDansSalle=? "
                    + "AND idSalle=?;");
            stmt.setInt(1, numeroDansSalle);
            stmt.setInt(2, idSalle);

            rs = stmt.executeQuery();// On effectue la requête à la table
            while (rs.next()) {
                if (rs.getInt("InputNumber")!=-1) {
                    Integer i = rs.getInt("InputNumber");
                    // Type 2 marks an input; zone and subtitle are not read for inputs here.
                    Action input = new Action(rs.getInt("InputNumber"),rs.getString("nomCommande"),2,aBdA);
                    hmInputs.put(i, input);

                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(connection == null) {
                Database.closeConnection(c);
            }
        }
        return hmInputs;
    }

   /**
    * Builds the room-independent configuration stored under room 0: its displays and control
    * boxes, plus the display zone names. The zone names go into Room's static table through
    * putZoneName, not into the returned object. Each list is set on the room only when it is
    * non-empty.
    */
   public static Room loadConfiguration(Database db) {
        Room room = new Room();
        HashMap<Integer, Object> hmAction = new HashMap<>();
        int iAction = 0;
        // Load displays
        ArrayList<DisplayZone > aListAffichers = loadDisplays(db, 0);

        // Load boxes
        ArrayList<ActionBase> aListBdc = loadControlBoxes(db,null, 0);
        if (aListBdc.size() > 0) {
            for (int i = 0; i < aListBdc.size(); i++) {
                hmAction.put(iAction, aListBdc.get(i));
                iAction++;
            }
            room.setBoitiers(aListBdc);
        }

        if (aListAffichers.size() > 0) {
            for(int i = 0; i < aListAffichers.size(); i++) {
                hmAction.put(iAction, aListAffichers.get(i));
                iAction++;
            }
            room.setAfficheurs(aListAffichers);
        }

        Connection c = null;
        try {
            c = db.getConnection();
            c.setAutoCommit(false);

            Statement stmt = c.createStatement();
            PreparedStatement pStmt;
            ResultSet rs;
            pStmt = c.prepareStatement("SELECT idZone, strNomZone FROM zonesAfficheurs;");
            rs = pStmt.executeQuery();
            while (rs.next()) {
                // Zone names accumulate in Room's static table, which saveConfiguration writes
                // back.
                Room.putZoneName(rs.getInt("idZone"), rs.getString("strNomZone"));
            }

        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally{
            Database.closeConnection(c);
        }
        return room;
    }

    /**
     * Saves the room-0 configuration: it rewrites every display zone name and commits, then syncs
     * each display and each control box. A null room returns at once.
     */
    public static void saveConfiguration(Database db, Room room) {
        if (null == room) {
            return;
        }
        Connection c = null;
        try {

            c = db.getConnection();
            c.setAutoCommit(false);

            Statement stmt = c.createStatement();

            PreparedStatement pStmt;
            // Zone rows are replaced wholesale from Room's static name table.
            pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs;");
            // Effacement de la table zonesAfficheurs
            pStmt.executeUpdate();

            pStmt = c.prepareStatement("INSERT INTO zonesAfficheurs (idZone, strNomZone) VALUES (?, ?);");

            // Insertion des nom de zones d'afficheurs
            for (int i = 1; i <= Room.getZoneNames().size(); i++) {
                // Zone ids are the keys 1 up to the table size, so a name stored under any other
                // key is not written.
                pStmt.setInt(1, i);
                pStmt.setString(2, Room.getZoneNames().get(i));
                pStmt.executeUpdate();
            }

            // Committe la modification des zones AU PLUS TOT
            c.commit();

            ArrayList<DisplayZone> aList = room.getAfficheurs();

            // La liste des afficheurs de la base
            ArrayList<DisplayZone> alAffichers = loadDisplays(db, 0);

            // An empty display list still calls syncDisplays once, with a null zone, so that it
            // can clear the stored displays and zones.
            if (aList.isEmpty()) {
                syncDisplays(c, db, room, 0, null,alAffichers);
            } else {
                // Enregistre tous les afficheurs de chaque zone
                for (int i = 0; i < aList.size(); i++) {
                    // Each display's zone name is refreshed from the table, looked up by getPort,
                    // which holds the zone id.
                    aList.get(i).setDescription2(Room.getZoneName(aList.get(i).getPort()));
                    syncDisplays(c, db, room, 0, aList.get(i), alAffichers);
                }

            }
            // Enregistre tous les boitiers de contrôles
            if (room.getBoitiers().isEmpty()) {
                // Control boxes go through the roomobject form of saveControlBoxes, which stores
                // them under room 0.
                saveControlBoxes(db, c,null, room, null);
            } else {
                for (int i = 0; i < room.getBoitiers().size(); i++) {
                    saveControlBoxes(db, c,null, room, room.getBoitiers().get(i));
                }

            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
    }

    /**
     * Loads the displays stored under room 0; the idSalle argument is not bound, and the query
     * uses 0 instead. Each row becomes a display through createInspironProjecteur, and rows with
     * other class names are skipped. Display numbers are assigned 1, 2, 3 in result order rather
     * than read from numeroDansSalle, and each display gets its zone name through a separate
     * query.
     */
    private static ArrayList<DisplayZone > loadDisplays(Database db, int idSalle) {
        ArrayList<DisplayZone > aListAff = new ArrayList<>();
        Connection c = null;
        try {
            PreparedStatement stmt;
            ResultSet rs;

            // Récupère la liste des afficheurs de la salle 0
            c = db.getConnection();
            stmt = c.prepareStatement("SELECT id, idModele, adresseIP , masque, adresseMac, idZone, nom FROM afficheurs WHERE idSalle=?;");
            stmt.setInt(1, 0);

            rs = stmt.executeQuery();
            int nAff = 1;
            while (rs.next()) {
               // Shares c with the create method, so no extra connection is opened per row.
               DisplayZone aAffM = createInspironProjecteur(db,c,rs.getInt("idModele"),rs.getString("adresseIP"));
                if (null != aAffM) {
                    aAffM.setDisplayText(rs.getString("masque"));
                    aAffM.setStatusText(rs.getString("adresseMac"));
                    aAffM.setRoomNumber(0);
                    aAffM.setDisplayNumber(nAff++);     // On incrémente le numero de l'afficheur
                    aAffM.setId(rs.getInt("id"));
                    aAffM.setPriority(rs.getInt("idZone"));
                    aAffM.setLabel(rs.getString("nom"));
                    // One query per display fetches its zone name; a zone id with no zone row
                    // leaves the description unset.
                    PreparedStatement pStmt = c.prepareStatement("SELECT strNomZone FROM zonesAfficheurs WHERE idZone=?;");
                    pStmt.setInt(1, rs.getInt("idZone"));
                    ResultSet rs2 = pStmt.executeQuery();
                    if (rs2.next()) {
                        aAffM.setDescription2(rs2.getString("strNomZone"));
                    }
                    aListAff.add(aAffM);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            // Opens and closes its own connection, independent of any caller transaction.
            Database.closeConnection(c);
        }
        return aListAff;
    }

    /**
     * Saves one display of room 0 against the stored list alAffichers. It first removes displays
     * whose zone no longer exists, together with their actions and tasks. Then, if memory holds at
     * least as many displays as are stored, the given display is moved, updated or inserted. If
     * memory is empty, all displays, zones and display actions are removed. Otherwise stored
     * displays numbered past the in-memory count are deleted, each on a fresh connection.
     */
    private static void syncDisplays(Connection c, Database db, Room room, int numSalle, DisplayZone zone, ArrayList<DisplayZone> alAffichers) {

        // Ménage avant Synchro
        try {


            // Suppression des actions des afficheurs pointant sur des zones inexistantes
            PreparedStatement specificStatement = c.prepareStatement("SELECT id FROM afficheurs where  idzone NOT IN (SELECT idzone FROM zonesafficheurs);");
            // The cleanup sees the zones that saveConfiguration has already rewritten and
            // committed, so displays of removed zones are caught here.
            ResultSet rs = specificStatement.executeQuery();
            while (rs.next()) {
                specificStatement = c.prepareStatement("SELECT id FROM equipementaction where afficheur = ?;");
                specificStatement.setInt(1, rs.getInt("id"));
                ResultSet rs2 = specificStatement.executeQuery();
                while (rs2.next()) { 
                    int nb = rs2.getInt("id");
                    // Tasks that reference an action are deleted before the action itself.
                    specificStatement = c.prepareStatement("DELETE FROM tachecontenus WHERE indexaction = ?;");
                    specificStatement.setInt(1, nb);
                    specificStatement.executeUpdate();
                    
                    specificStatement = c.prepareStatement("DELETE FROM equipementaction WHERE id = ?;");
                    specificStatement.setInt(1, nb);
                   specificStatement.executeUpdate();
                }   
            }  
        } catch (Exception ex) {
           HypervisorDao.showError(ex, null);
        }
        // Suppression des afficheurs pointant sur des zones inexistantes
        PreparedStatement specificStatement;
        try {
            // No commit directly follows this delete; it becomes permanent with a later commit on
            // the same connection.
            specificStatement = c.prepareStatement("DELETE FROM afficheurs WHERE idzone NOT IN (SELECT idzone FROM zonesafficheurs);");
            int r = specificStatement.executeUpdate();
        } catch (Exception ex) {
           HypervisorDao.showError(ex, null);
        }

        if (room.getAfficheurs().size() >= alAffichers.size()) {
            // Modifie ou ajoute

            if (zone != null) {
                String ip = zone.getHost2();
                String nom = zone.getRoomName();
                String model = zone.getModel();
                String adresseMac = zone.getDisplayText();
                String label = zone.getLabel();
                // The model id is looked up through getRoomName. The stored masque and adresseMac
                // values come from getModel and getDisplayText.
                int iAfficheurStable = getModelIdByName(db, c, nom);

                int numeroDansSalle = zone.getDisplayNumber();
                int idZone = zone.getPort();

                PreparedStatement pStmt = null;
                ResultSet rs = null;
                try {

                    // Supprime l'afficheur à cette adresse s'il n'est pas dans la même zone ou au même numéro
                    pStmt = c.prepareStatement("SELECT id, idZone, numeroDansSalle FROM afficheurs WHERE adresseIP=?;");
                    // An address can belong to only one display. If the display at this address
                    // sits in another zone or at another number, that row is deleted, so the
                    // position-based logic below inserts it fresh. Example: an address stored at
                    // zone 2, number 1, and now placed at zone 3, number 1, is removed here and
                    // inserted below.
                    pStmt.setString(1, ip);
                    rs = pStmt.executeQuery();
                    if (rs.next()) {
                        if ((rs.getInt("idZone") != idZone) || (rs.getInt("numeroDansSalle") != numeroDansSalle)) {
                            pStmt = c.prepareStatement("DELETE from afficheurs WHERE id=?;");
                            pStmt.setInt(1, rs.getInt("id"));
                            pStmt.executeUpdate();
                            c.commit();
                        }
                    }

                    // Otherwise the display is keyed by its zone and number.
                    pStmt = c.prepareStatement("SELECT id FROM afficheurs WHERE idZone=? AND numeroDansSalle=?;");
                    pStmt.setInt(1, idZone);
                    pStmt.setInt(2, numeroDansSalle);
                    rs = pStmt.executeQuery();
                    // Vérifier si le projecteur existe déjà dans cette zone et à cet endroit
                    if (rs.next()) {
                        // Si oui, modifier
                        int idAffAModif = rs.getInt("id");

                        pStmt = c.prepareStatement(" UPDATE afficheurs SET idModele=?, adresseIP=?, masque=?, adresseMac=?, nom=? WHERE id=?;");
                        pStmt.setInt(1, iAfficheurStable);
                        pStmt.setString(2, ip);
                        pStmt.setString(3, model);
                        pStmt.setString(4, adresseMac);
                        pStmt.setString(5, label);
                        pStmt.setInt(6, idAffAModif);

                        pStmt.executeUpdate();

                        // On update, actions are written through insertAfficheurActions, with room
                        // 0 and the zone id.
                        HypervisorDao.insertAfficheurActions(c, db, idAffAModif, "Afficheur", zone.actions, 0, idZone);
                    } else {
                        // Actions are attached only to the first display inserted into a zone;
                        // later displays in the same zone get no actions of their own.
                        boolean premierInsert = true;
                        pStmt = c.prepareStatement("SELECT id FROM afficheurs WHERE idZone=? ;");
                        pStmt.setInt(1, idZone);
                        rs = pStmt.executeQuery();

                        if (rs.next()) {
                            premierInsert = false;
                        }
                        // Si non, ajouter
                        pStmt = c.prepareStatement("INSERT INTO afficheurs (idSalle, idModele , numeroDansSalle, adresseIP, masque, adresseMac, idZone, nom) VALUES (?, ?, ?, ?, ?, ?, ?, ?);");
                        pStmt.setInt(1, 0);
                        pStmt.setInt(2, iAfficheurStable);
                        pStmt.setInt(3, numeroDansSalle);
                        pStmt.setString(4, ip);
                        pStmt.setString(5, model);
                        pStmt.setString(6, adresseMac);
                        pStmt.setInt(7, idZone);
                        pStmt.setString(8, label);
                        pStmt.executeUpdate();
                        Statement st;
                        ResultSet response;
                        st = c.createStatement();
                        // id de l'afficheur vient d'être auto-géneré
                        response = st.executeQuery("CALL IDENTITY()");
                        response.next();
                        // Id generated by the insert above on this connection.
                        int idAfficheurIns = response.getInt(1);
                        // On ajoute les actions
                        if (premierInsert) {
                            HypervisorDao.insertEquipementActions(c, idAfficheurIns, "Afficheur", zone.actions, zone.getRoomNumber());
                        }

                    }

                    // A single commit covers the move, the upsert and the action writes.
                    c.commit();

                } catch (Exception e) {
                    // Erreur d'exécution
                    HypervisorDao.showError(e, null);
                }

            }
        } else {
            // Suppression de tous les afficheurs (et de leurs zones) si plus aucun afficheur
            if (room.getAfficheurs().isEmpty()) {
                // With no display left in memory, every display, every zone and every display
                // action (afficheur not -1) is removed, and then the method returns.
                try {
                    PreparedStatement pStmt = c.prepareStatement("DELETE FROM afficheurs;");
                    pStmt.executeUpdate();
                    pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs;");
                    pStmt.executeUpdate();
                    
                    pStmt = c.prepareStatement("DELETE FROM EquipementAction WHERE afficheur!=-1;");
                    pStmt.executeUpdate();
                    
                    c.commit();
                } catch (SQLException ex) {
                   HypervisorDao.handleException(ex, null,false,null);
                }
                return;
            }

            // Supprime
            int maxL = room.getAfficheurs().size();
            // maxL is the in-memory count and maxD the stored count.
            int maxD = alAffichers.size();

            // zone is used without a null check. This branch is reached only with a non-empty
            // in-memory list, for which saveConfiguration always passes a display.
            String ip = zone.getHost2();
            int nDroit = zone.getDisplayNumber();
            int numZone = zone.getPort();
            int id;

            // Example: with 5 stored and 3 in memory, positions 4 and 5 of room 0 are removed,
            // each on a new connection that is committed and closed.
            for (int i = maxL + 1; i <= maxD; i++) {
                PreparedStatement pStmt=null;
                ResultSet rs;
                try {
                    // The parameter c is replaced by a new connection on each pass. The caller's
                    // variable is unaffected, because Java passes the reference by value, but this
                    // method's later uses of c see the new connection.
                    c = db.getConnection();
                    c.setAutoCommit(false);
                    Statement stmt = c.createStatement();
                    pStmt = c.prepareStatement("SELECT id, adresseIP FROM afficheurs WHERE idZone=? AND numeroDansSalle=?;");
                    pStmt.setInt(1, numZone);
                    pStmt.setInt(2, nDroit);
                    rs = pStmt.executeQuery();

                    if (rs.next()) {
                        // Si le nouvel afficheur a le même numéro ET est à la même zone qu'un ancien
                        // Alors mettre à jour l'adresse IP seulement
                        if (!rs.getString("adresseIP").equals(ip)) {
                            // When the given display occupies the same zone and number as a stored
                            // one with a different address, only the address is updated.
                            pStmt = c.prepareStatement("UPDATE afficheurs SET adresseIP=? WHERE id=?;");
                            pStmt.setString(1, ip);
                            pStmt.setInt(2, rs.getInt("id"));
                            pStmt.executeUpdate();
                            c.commit();
                        }
                    }

                    // Looks up the surplus position i in room 0, regardless of zone.
                    pStmt = c.prepareStatement(" SELECT id, idzone from afficheurs WHERE idSalle=? AND numeroDansSalle=? ;");
                    pStmt.setInt(1, 0);
                    pStmt.setInt(2, i);

                    rs = pStmt.executeQuery();
                    // Supprime l'afficheur de la salle 0 portant ce numéro
                    if (rs.next()) {
                        id = rs.getInt("id");
                        int numZ = rs.getInt("idzone");
                        pStmt = c.prepareStatement("DELETE FROM afficheurs WHERE id=?;");
                        pStmt.setInt(1, id);
                        pStmt.executeUpdate();

                        if (maxL == 0) {
                            deleteZone(c, numZ);
                        }

                        // Actions owned by the removed display are deleted with Afficheur as the
                        // owner kind.
                        HypervisorDao.deleteEquipmentActions(c, id, "Afficheur");

                        c.commit();
                    }
                    c.setAutoCommit(true);
                } catch (SQLException ex) {
                   HypervisorDao.handleException(ex, null, true, null);
                } finally {
                    Database.closeConnection(c);
                }
            }
        }
    }

    /**
     * Removes one zone: first its name row, then the zone's box actions through clearZoneActions,
     * then its displays. Each helper commits on c.
     */
    private static void deleteZone(Connection c, int idZone) {
       try {

           Statement stmt = c.createStatement();
           PreparedStatement pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs WHERE idZone=?;");
           pStmt.setInt(1, idZone);
           pStmt.executeUpdate();
           clearZoneActions(c, idZone);
           deleteAfficheurs(c, idZone);

         } catch (SQLException ex) {
            HypervisorDao.showError(ex, null);
         }
   }


    
    /**
     * Deletes every display whose idZone equals the argument, whatever the parameter's name
     * suggests, and commits on the caller's connection. Failures are logged.
     */
    private static void deleteAfficheurs(Connection myConnection, int fkSalle) {
       
        PreparedStatement query;
        try {
            Statement statement = myConnection.createStatement();
            query = myConnection.prepareStatement("DELETE FROM Afficheurs WHERE idZone=? ;");
            query.setInt(1, fkSalle);
            query.executeUpdate();

            myConnection.commit();
            
        } catch (SQLException ex) {
            Logger.getLogger(RoomDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

      

    /**
     * Upserts the room's sound processor at its numeroDansSalle, or deletes all processeursSon
     * rows of the room when the processor is null. The model id comes from getTerminalNumber, and
     * the numeroSerie column from getLabel, which loadProcesseur sets back with setLabel. The
     * delete branch opens its own connection even when one is passed, so that delete is committed
     * independently of the caller.
     */
    private static void saveProcesseur(final Database database, Connection connection, Salle salle, AudioProcessorBase audioProcessor) {
        
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        Connection myConnection = null;
        ResultSet result;

        int fkSalle = salle.getNumber();

        if (audioProcessor != null) {
            String adresseIP = audioProcessor.getHost2();
            int idModele = audioProcessor.getTerminalNumber();
            int numero = audioProcessor.getMode();
            String nomModele = audioProcessor.getLabel(); 
            
            try {
                // In the upsert branch a caller's connection is reused and committed; only one
                // opened here is closed.
                myConnection = (connection == null) ? database.getConnection() : connection;
                myConnection.setAutoCommit(false);
                Statement statementQ1 = myConnection.createStatement();

                //get idProcesseur
                query1 = myConnection.prepareStatement("SELECT id FROM processeursSon WHERE idSalle=? AND numeroDansSalle=?;");
                query1.setInt(1, fkSalle);
                query1.setInt(2, numero);
                result = query1.executeQuery();

                // An existing row at this position is updated by id, keeping that id stable;
                // otherwise a row is inserted.
                if (result.next()) {
                    int id = result.getInt("id");

                    query2 = myConnection.prepareStatement("UPDATE processeursSon SET idSalle=?, idModele=?, numeroDansSalle=?, adresseIP=?, numeroSerie=? WHERE id=?;");
                    query2.setInt(1, fkSalle);
                    query2.setInt(2, idModele);
                    query2.setInt(3, numero);
                    query2.setString(4, adresseIP);
                    query2.setString(5, nomModele);
                    query2.setInt(6, id);
                    query2.executeUpdate();

                } else {
//crée la ligne du processeur pour cette salle
                    query2 = myConnection.prepareStatement("INSERT INTO processeursSon (idSalle, idModele , numeroDansSalle, adresseIP, numeroSerie) VALUES (?, ?, ?, ?, ?);");
                    query2.setInt(1, fkSalle);
                    query2.setInt(2, idModele);
                    query2.setInt(3, numero);
                    query2.setString(4, adresseIP);
                    query2.setString(5, nomModele);
                    query2.executeUpdate();
                }
                result.close();
                myConnection.commit();
            } catch (Exception ex) {
                HypervisorDao.showError(ex, null);
            } finally {
                if (connection == null) {
                    Database.closeConnection(myConnection);
                }
            }
        } else {
//supression de la ligne dans la BD
            try {
                // Uses its own connection whatever was passed in, and closes it in finally.
                myConnection = database.getConnection();
                myConnection.setAutoCommit(false);
                Statement statementQ1 = myConnection.createStatement();
                query1 = myConnection.prepareStatement("DELETE FROM processeursSon WHERE idSalle=?;");
                query1.setInt(1, fkSalle);
                query1.executeUpdate();
                myConnection.commit();
            } catch (SQLException ex) {
                HypervisorDao.handleException(ex, null, true, null);
            } finally {
                Database.closeConnection(myConnection);
            }
        }
        // Runs after both branches, including after a reported failure.
        database.setAudioProcessor(null, false);
       
    }

    /**
     * Returns the room's sound processor from its processeursSon row, keyed by room number; if the
     * room has several rows, only the first returned is used. An unrecognised model class makes
     * createCpProjecteur return null, the following setMode throws, and the catch reports it and
     * returns null, as for any other failure.
     */
    private static AudioProcessorBase loadProcesseur(Database database, Connection connection, int numeroArriere) {

        AudioProcessorBase audioProcessor = null;
        Connection myConnection = null;
        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statement = myConnection.createStatement();
            PreparedStatement query2 = myConnection.prepareStatement("SELECT id, numeroDansSalle, idModele, adresseIP, numeroSerie FROM processeursSon WHERE idSalle=? ;");

            query2.setInt(1, numeroArriere);
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                int idModel = result.getInt("idModele");
                String adresseIP = result.getString("adresseIP");
                audioProcessor = createCpProjecteur(database, myConnection, idModel, adresseIP);
                audioProcessor.setMode(result.getInt("numeroDansSalle"));
                audioProcessor.setId(result.getInt("id"));
                audioProcessor.setRoomNumber(numeroArriere);
                String numeroSerie = result.getString("numeroSerie");
                // numeroSerie is carried in the label, the value saveProcesseur writes back to
                // numeroSerie.
                audioProcessor.setLabel(numeroSerie);
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }
        }

        return audioProcessor;
    }

      /**
       * Writes the capacity of the room found by CodeSalle. Errors are reported and swallowed.
       */
      public static void setRoomCapacity(Database database, Salle salle, int capacity) {

        Connection myConnection = null;
        try {
            myConnection = database.getConnection();
            PreparedStatement query1 = myConnection.prepareStatement("UPDATE salle SET capaciteSalle=? WHERE CodeSalle=?;");
            query1.setInt(1, capacity);
            query1.setString(2, salle.getName2());
            query1.executeUpdate();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return;
        } finally {
            database.closeConnection(myConnection);
        }

    }

    /**
     * Returns the stored capacity, which is 0 for an SQL NULL, or -1 when the room is missing or
     * the query fails.
     */
    public static int getRoomCapacity(Database database, Salle salle) {

        Connection myConnection = null;
        int capacite = -1;
        try {
            myConnection = database.getConnection();
            Statement statement = myConnection.createStatement();
            PreparedStatement query2 = myConnection.prepareStatement("SELECT capaciteSalle FROM salle WHERE CodeSalle=?;");

             query2.setString(1, salle.getName2());
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                capacite = result.getInt("capaciteSalle");
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return capacite;
        } finally {
            database.closeConnection(myConnection);
        }

        return capacite;
    }

       /**
        * Stores one calibration measurement and returns the last generated id, or -1 on null input
        * or failure. A non-null reference reading first updates luminanceReference on the
        * equipment whose id is measure.getIndex(). A valid measurement deletes all earlier
        * measurements of that equipment. The row itself is inserted only when getMeasureType() is
        * -1.
        */
       public static int saveMesure(Database database, Connection connection, Measurement measure) {

        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        Connection myConnection = null;
        ResultSet result;
        int id = -1;

        try {
        myConnection = database.getConnection();
        Statement statement = myConnection.createStatement();
        // Checked after the connection is opened; the finally still closes it on this early
        // return.
        if (measure == null) {
            return id;
        }

        try {
            // A failure here is printed and ignored, so the measurement itself can still be
            // stored.
            if (measure.getReferenceReading() != null) {
                 //update luminanceReference
            query3 = myConnection.prepareStatement("UPDATE calibrationEquipement SET luminanceReference=? WHERE id=? ;");
            query3.setFloat(1, measure.getReferenceReading());
            query3.setInt(2, measure.getIndex());
            query3.executeUpdate();  
            }
        } catch (Exception ex) {
                ex.printStackTrace();
            }

        // A valid measurement replaces every stored measurement of this equipment, valid or not.
        if (measure.isValid()) {
            //delete old measure if isValid pour cet équipement 
            query1 = myConnection.prepareStatement("DELETE FROM CalibrationMesure WHERE idEquipement=? ;");
            query1.setInt(1, measure.getIndex());
            query1.executeUpdate();
        }


        // Other measure types skip the insert but still reach the identity query below.
        if (measure.getMeasureType() == -1) {
            query2 = myConnection.prepareStatement("INSERT INTO CalibrationMesure (idEquipement, date, reference, idPremiereMesureCsv, idDerniereMesureCsv,"
                    + "sonGaucheLow, sonGaucheMiddle, sonGaucheHigh,"
                    + "sonCentreLow, sonCentreMiddle, sonCentreHigh,"
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh,"
                    + "sub, ambianceDroit, ambianceGauche, arriereDroit,"
                    + "arriereGauche, colorimetrieX, colorimetrieY, luminance, ecartLuminance, uniformiteLuminance)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            // getIndex is the equipment id. The validity flag is stored in the reference column,
            // and the min and max limits go into the two CSV id columns.
            query2.setInt(1, measure.getIndex());
            query2.setTimestamp(2, new Timestamp(measure.getTimestamp().getTime()));
            query2.setBoolean(3, measure.isValid());
            query2.setInt(4, measure.getMinLimit());
            query2.setInt(5, measure.getMaxLimit());
            // The fourteen sound readings go through roundFloat with a precision argument of 1.
            query2.setFloat(6, HypervisorDao.roundFloat(measure.getReading0(), 1));
            query2.setFloat(7, HypervisorDao.roundFloat(measure.getReading1(), 1));
            query2.setFloat(8, HypervisorDao.roundFloat(measure.getReading2(), 1));
            query2.setFloat(9, HypervisorDao.roundFloat(measure.getReading3(), 1));
            query2.setFloat(10, HypervisorDao.roundFloat(measure.getReading4(), 1));
            query2.setFloat(11, HypervisorDao.roundFloat(measure.getReading5(), 1));
            query2.setFloat(12, HypervisorDao.roundFloat(measure.getReading6(), 1));
            query2.setFloat(13, HypervisorDao.roundFloat(measure.getReading7(), 1));            
            query2.setFloat(14, HypervisorDao.roundFloat(measure.getReading8(), 1));
            query2.setFloat(15, HypervisorDao.roundFloat(measure.getReading9(), 1));
            query2.setFloat(16, HypervisorDao.roundFloat(measure.getReading10(), 1));
            query2.setFloat(17, HypervisorDao.roundFloat(measure.getReading11(), 1));
            query2.setFloat(18, HypervisorDao.roundFloat(measure.getReading12(), 1));
            query2.setFloat(19, HypervisorDao.roundFloat(measure.getReading13(), 1));
            // The two colorimetry readings use a precision argument of 4.
            query2.setFloat(20, HypervisorDao.roundFloat(measure.getReading14(), 4));
            query2.setFloat(21, HypervisorDao.roundFloat(measure.getReading15(), 4));
            // The three luminance readings use a precision argument of 2.
            query2.setFloat(22, HypervisorDao.roundFloat(measure.getReading16(), 2));
            query2.setFloat(23, HypervisorDao.roundFloat(measure.getReading17(), 2));
            query2.setFloat(24, HypervisorDao.roundFloat(measure.getReading18(), 2));

            query2.executeUpdate();
        }

        statement = myConnection.createStatement();
        // Returns the identity produced by the latest insert on this connection.
        result = statement.executeQuery("CALL IDENTITY()");
        result.next();
        id = result.getInt(1);

        // The commit makes the update, the delete and the insert permanent together when the
        // connection is not in auto-commit mode.
        myConnection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return -1;
        } finally {
            Database.closeConnection(myConnection);
        }

        return id;
    }

    /**
     * Loads the room's calibration device from the first CalibrationEquipement row for its room
     * number, together with its tolerance, measurements and reference luminance. Returns null when
     * the room has no such row, and also after reporting a failure, such as an unrecognised model
     * class or a room code that is not an integer.
     */
    private static CalibrationAction loadCalibration(Database database, Connection connection, Salle salle) {

        CalibrationAction equip=null;
        Connection myConnection = null;
        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statement = myConnection.createStatement();
            PreparedStatement query2 = myConnection.prepareStatement("SELECT CalibrationEquipement.id, idModele, adresseIP, nomSPL, typeSonSalle, nomModeleEquipement, luminanceReference"
                    + " FROM CalibrationEquipement"
                    + " LEFT JOIN ModeleEquipement"
                    + " ON CalibrationEquipement.idmodele=ModeleEquipement.id"
                    + " WHERE idSalle=? ;");


            query2.setInt(1, salle.getNumber());
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                int idModele = result.getInt("idModele");
                String adresseIP = result.getString("adresseIP");
                
                // The address column is passed as loadEquipmentModel's idEquipment argument, which
                // becomes the device's address.
                equip = loadEquipmentModel(database, myConnection, idModele, adresseIP, salle);
                equip.setIndex(result.getInt("id"));
                equip.setRoomNumber(salle.getNumber());
                equip.setCaption(result.getString("nomSpl"));
                equip.setPosition(result.getInt("typeSonSalle"));

                // CalibrationTolerence.idSalle holds the room code parsed as an int, whereas
                // CalibrationEquipement.idSalle holds the room number; parseInt throws for a
                // non-numeric code.
                CalibrationTolerance data = loadCalibrationTolerance(database, myConnection, Integer.parseInt(salle.getName2()));
                equip.setData(data);

                // Measurements are marked as corrected, and given the reference luminance, only
                // for one specific model name.
                HashMap<Date,Measurement> map = loadCalibrationMeasures(database, myConnection, result.getInt("id"), "Qalif".equals(result.getString("nomModeleEquipement")), result.getFloat("luminanceReference"));
                equip.setMeasures(map);
                // A NULL luminanceReference reads as 0 through getFloat.
                equip.setLevel(result.getFloat("luminanceReference"));
                
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }
        }

        return equip;
    }

    /**
     * Saves the room's calibration device or, when there is none, deletes its measurements,
     * tolerance, equipment row and actions. Returns the equipment id, or -1 after a deletion, on
     * failure, or when nothing was stored. Commits on the given connection.
     */
    public static int saveCalibration(Database database, Connection connection, Salle salle) {
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        Connection myConnection = null;
        ResultSet result;
        int id = -1;

       

      
        try {
            CalibrationAction equipment = salle.getCalibration();

            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statementQ1 = myConnection.createStatement();

            // With no calibration in memory, everything stored for the room is removed, children
            // before the equipment row.
            if (equipment == null) {

                //get id de l'équipement de calibration de la salle
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationEquipement WHERE idSalle=? ;");
                query1.setInt(1, salle.getNumber());
                result = query1.executeQuery();

                if (result.next()) {
                    // récupère l'id equipement
                    int equipId = result.getInt("id");

                    // ---------- delete dans CalibrationMesure
                    query2 = myConnection.prepareStatement("DELETE FROM CalibrationMesure WHERE idEquipement=? ;");
                    query2.setInt(1, equipId);
                    query2.executeUpdate();

                    // ---------- delete dans CalibrationTolerence
                    query3 = myConnection.prepareStatement("DELETE FROM CalibrationTolerence WHERE idSalle=? ;");
                    // Tolerances are keyed by the room code as an int; the other calibration
                    // tables are keyed by the room number.
                    query3.setInt(1, Integer.valueOf(salle.getName2()));
                    query3.executeUpdate();

                    // ---------- delete dans CalibrationEquipement
                    query3 = myConnection.prepareStatement("DELETE FROM CalibrationEquipement WHERE idSalle=? ;");
                    query3.setInt(1, salle.getNumber());
                    query3.executeUpdate();

                    // ---------- delete in equipementAction
                    query1 = myConnection.prepareStatement("DELETE FROM equipementaction WHERE idSalle=? and calibration=?;");
                    query1.setInt(1, salle.getNumber());
                    // The equipment id comes from the first query's result, which stays readable
                    // after the other statements have run.
                    query1.setInt(2, result.getInt("id")); 
                    query1.executeUpdate();

                }

            } else {

                //get id
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationEquipement WHERE idSalle=? ;");
                query1.setInt(1, salle.getNumber());
                result = query1.executeQuery();

                if (result.next()) {
                    // update equip in CalibrationEquipement
                    query2 = myConnection.prepareStatement("UPDATE CalibrationEquipement SET idModele=?, adresseIP=?, nomSPL=?, typeSonSalle=? WHERE id=?");
                    // getTerminalNumber is the model id, getHost2 the address, getLabel the nomSPL
                    // column and getPosition the typeSonSalle column.
                    query2.setInt(1, equipment.getTerminalNumber());
                    query2.setString(2, equipment.getHost2());
                    query2.setString(3, equipment.getLabel());
                    query2.setInt(4, equipment.getPosition());
                    query2.setInt(5, result.getInt("id"));
                    query2.executeUpdate();

                    id = result.getInt("id");
                    // rowExists is called with the calibration elements and the room number on
                    // both the update and the insert path.
                    HypervisorDao.rowExists(myConnection, null, "Calibration", salle.getCalibration().getElements(), salle.getNumber());

                    
                } else {

                    //save into CalibrationEquipement
                    query3 = myConnection.prepareStatement("INSERT INTO CalibrationEquipement (idSalle, idModele, adresseIP, nomSPL, typeSonSalle) VALUES (?, ?, ?, ?, ?)");
                    query3.setInt(1, salle.getNumber());
                    query3.setInt(2, equipment.getTerminalNumber());
                    query3.setString(3, equipment.getHost2());
                    query3.setString(4, equipment.getLabel());
                    query3.setInt(5, equipment.getPosition());
                    query3.executeUpdate();

                    Statement statement = myConnection.createStatement();
                    // Id generated by the CalibrationEquipement insert.
                    result = statement.executeQuery("CALL IDENTITY()");
                    result.next();
                    id = result.getInt(1);

                    HypervisorDao.rowExists(myConnection, null, "Calibration", salle.getCalibration().getElements(), salle.getNumber());

                }


                // The tolerance id is written back into the data object, so a later save can find
                // that row.
                int idData  = saveTolerance(database, myConnection, salle, equipment);
                equipment.getData().setPointIndex(idData);

            }

            myConnection.commit();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return -1;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }

        }
        return id;
    }

    /**
     * Inserts or updates the room's tolerance row and returns its id, or -1 when there is nothing
     * to save or the save fails. An update is chosen only when the data has a point index other
     * than -1, isValid() is false, and a row with that id exists; every other case inserts a new
     * row.
     */
    private static int saveTolerance(final Database database, Connection connection, Salle salle, CalibrationAction calibration) {
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        PreparedStatement query4 = null;
        Connection myConnection = null;
        ResultSet result = null;

        int id = -1;
        boolean save = true;

        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statementQ1 = myConnection.createStatement();
          

            // With nothing to save, any pending work on the connection is committed and -1 is
            // returned.
            if (calibration == null || calibration.getData() == null  ) {
                myConnection.commit();
                return id;
            }

            //get from database Calibration
            id = calibration.getData().getPointIndex();
            // Example: point index 12, isValid false and row 12 present means row 12 is updated
            // and 12 returned. A point index of 12 with isValid true, or a point index of -1,
            // inserts a row and returns the new id.
            if (id != -1 && !calibration.getData().isValid()) {
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationTolerence WHERE id=?;");
                query1.setInt(1, calibration.getData().getPointIndex());
                result = query1.executeQuery();

                if (result.next()) {
                    // update
                    save = false;
                }
            }

            if (save) {
                //CalibrationTolerence - save into db
                query1 = myConnection.prepareStatement("INSERT INTO CalibrationTolerence (idSalle, theorique,"
                        + " sonGaucheLow, sonGaucheMiddle, sonGaucheHigh,sonCentreLow, sonCentreMiddle, sonCentreHigh,sonDroiteLow, sonDroiteMiddle, sonDroiteHigh,"
                        + "sub, ambianceDroit, ambianceGauche, arriereDroit,arriereGauche, colorimetrieX, colorimetrieY,"
                        + " luminance, uniteMesureLuminance, ecartLuminance, uniformiteLuminance)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

                // idSalle is the room code as an int, matching the lookup in loadCalibration.
                query1.setInt(1, Integer.valueOf(salle.getName2()));
                query1.setBoolean(2, false); //sera toujours false
                query1.setFloat(3, calibration.getData().getSplLeftLow());
                query1.setFloat(4, calibration.getData().getSplLeftMid());
                query1.setFloat(5, calibration.getData().getSplLeftHigh());
                query1.setFloat(6, calibration.getData().getSplCenterLow());
                query1.setFloat(7, calibration.getData().getSplCenterMid());
                query1.setFloat(8, calibration.getData().getSplCenterHigh());
                query1.setFloat(9, calibration.getData().getSplRightLow());
                query1.setFloat(10, calibration.getData().getSplRightMid());
                query1.setFloat(11, calibration.getData().getSplRightHigh());
                query1.setFloat(12, calibration.getData().getSplLfe());
                query1.setFloat(13, calibration.getData().getSplLs());
                query1.setFloat(14, calibration.getData().getSplRs());
                query1.setFloat(15, calibration.getData().getSplLrs());
                query1.setFloat(16, calibration.getData().getSplRrs());
                // Parameters 17 to 22 take the luminance, luminance tolerance, reference
                // luminance, channel mode and the two colour tolerances, in that order.
                query1.setFloat(17, calibration.getData().getLuminance());               
                query1.setFloat(18, calibration.getData().getLuminanceTolerance());
                query1.setFloat(19, calibration.getData().getReferenceLuminance());
                query1.setInt(20, calibration.getData().getChannelMode());
                query1.setFloat(21, calibration.getData().getColorXTolerance());
                query1.setFloat(22, calibration.getData().getColorYTolerance());

                query1.executeUpdate();

                Statement statement = myConnection.createStatement();
                result = statement.executeQuery("CALL IDENTITY()");
                result.next();
                id = result.getInt(1);

            } else {
                //CalibrationTolerence - update into db

                query4 = myConnection.prepareStatement("UPDATE CalibrationTolerence SET idSalle=?, theorique=?,"
                        + " sonGaucheLow=?, sonGaucheMiddle=?, sonGaucheHigh=?,sonCentreLow=?, sonCentreMiddle=?, sonCentreHigh=?,sonDroiteLow=?, sonDroiteMiddle=?, sonDroiteHigh=?,"
                        + "sub=?, ambianceDroit=?, ambianceGauche=?, arriereDroit=?,arriereGauche=?, colorimetrieX=?, colorimetrieY=?,"
                        + " luminance=?, uniteMesureLuminance=?, ecartLuminance=?, uniformiteLuminance=? WHERE id=?");

                // The same 22 values as the insert, with the point index as the WHERE key in
                // position 23.
                query4.setInt(1, Integer.valueOf(salle.getName2()));
                query4.setBoolean(2, false);
                query4.setFloat(3, calibration.getData().getSplLeftLow());
                query4.setFloat(4, calibration.getData().getSplLeftMid());
                query4.setFloat(5, calibration.getData().getSplLeftHigh());
                query4.setFloat(6, calibration.getData().getSplCenterLow());
                query4.setFloat(7, calibration.getData().getSplCenterMid());
                query4.setFloat(8, calibration.getData().getSplCenterHigh());
                query4.setFloat(9, calibration.getData().getSplRightLow());
                query4.setFloat(10, calibration.getData().getSplRightMid());
                query4.setFloat(11, calibration.getData().getSplRightHigh());

                query4.setFloat(12, calibration.getData().getSplLfe());
                query4.setFloat(13, calibration.getData().getSplLs());
                query4.setFloat(14, calibration.getData().getSplRs());
                query4.setFloat(15, calibration.getData().getSplLrs());
                query4.setFloat(16, calibration.getData().getSplRrs());

                query4.setFloat(17, calibration.getData().getLuminance());
                query4.setFloat(18, calibration.getData().getLuminanceTolerance());
                query4.setFloat(19, calibration.getData().getReferenceLuminance());
                query4.setInt(20, calibration.getData().getChannelMode());              
                query4.setFloat(21, calibration.getData().getColorXTolerance());
                query4.setFloat(22, calibration.getData().getColorYTolerance());
                query4.setInt(23, calibration.getData().getPointIndex());
                query4.executeUpdate();

            }

            myConnection.commit();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {

            if (connection == null) {
                Database.closeConnection(myConnection);
            }

        }

        return id;
    }



    /**
     * Builds the calibration device for a model id from its class name. The result is one of two
     * classes, or null for any other class name, a missing row, or a failure. idEquipment is used
     * as the device's address.
     */
    private static CalibrationAction loadEquipmentModel(Database db, Connection connection, int idModel, String idEquipment, Salle salle){
        PreparedStatement statement = null;
        CalibrationAction equipment = null;
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement"
                    + " FROM ModeleEquipement WHERE id=?;");
            statement.setInt(1, idModel);
            rs = statement.executeQuery();
            if (rs.next()) {
                if(rs.getString("nomClasseEquipement").equals("Lss100"))
                    equipment=new CalibrationSession(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"),idEquipment, idModel, salle);
                else if(rs.getString("nomClasseEquipement").equals("Qalif"))
                    equipment=new LiveCalibration(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"),idEquipment, idModel, salle);
                else
                    equipment= null;
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            equipment= null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
        return equipment;
    }

    /**
     * Returns the tolerance stored for idRoom, which is a room code as an int. Failing that, it
     * returns the theoretical row (theorique true), marked with room -1, or null if neither exists
     * or the query fails.
     */
    private static CalibrationTolerance loadCalibrationTolerance(Database db, Connection connection, int idRoom) {
        PreparedStatement statement = null;
        CalibrationTolerance tolerence = null;
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT id, sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, ColorimetrieX, ColorimetrieY, "
                    + "luminance, uniteMesureLuminance,theorique, ecartLuminance, uniformiteLuminance FROM CalibrationTolerence WHERE idSalle=?;");
            statement.setInt(1, idRoom);
            rs = statement.executeQuery();
            if (rs.next()) {
                tolerence = new CalibrationTolerance(rs.getInt("id"),
                        idRoom,
                        rs.getFloat("sonGaucheLow"),
                        rs.getFloat("sonGaucheMiddle"),
                        rs.getFloat("sonGaucheHigh"),
                        rs.getFloat("sonCentreLow"),
                        rs.getFloat("sonCentreMiddle"),
                        rs.getFloat("sonCentreHigh"),
                        rs.getFloat("sonDroiteLow"),
                        rs.getFloat("sonDroiteMiddle"),
                        rs.getFloat("sonDroiteHigh"),
                        rs.getFloat("sub"),
                        rs.getFloat("ambianceDroit"),
                        rs.getFloat("ambianceGauche"),
                        rs.getFloat("arriereDroit"),
                        rs.getFloat("arriereGauche"),
                        rs.getFloat("ColorimetrieX"),
                        rs.getFloat("ColorimetrieY"),
                        rs.getFloat("luminance"),
                        rs.getInt("uniteMesureLuminance"),
                        rs.getBoolean("theorique"),
                        rs.getFloat("ecartLuminance"),
                        rs.getFloat("uniformiteLuminance"));
            } else {
                // No tolerance for this room: fall back to the theoretical one
                statement = conn.prepareStatement("SELECT id, sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                        + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, ColorimetrieX, ColorimetrieY,"
                        + " luminance, uniteMesureLuminance, ecartLuminance, uniformiteLuminance FROM CalibrationTolerence WHERE theorique=?;");
                // The first theoretical row returned is used. No method here writes theorique
                // true, so this class never creates that row.
                statement.setBoolean(1, true);
                rs = statement.executeQuery();
                if (rs.next()) {
                    tolerence = new CalibrationTolerance(rs.getInt("id"),
                            -1,
                            rs.getFloat("sonGaucheLow"),
                            rs.getFloat("sonGaucheMiddle"),
                            rs.getFloat("sonGaucheHigh"),
                            rs.getFloat("sonCentreLow"),
                            rs.getFloat("sonCentreMiddle"),
                            rs.getFloat("sonCentreHigh"),
                            rs.getFloat("sonDroiteLow"),
                            rs.getFloat("sonDroiteMiddle"),
                            rs.getFloat("sonDroiteHigh"),
                            rs.getFloat("sub"),
                            rs.getFloat("ambianceDroit"),
                            rs.getFloat("ambianceGauche"),
                            rs.getFloat("arriereDroit"),
                            rs.getFloat("arriereGauche"),
                            rs.getFloat("ColorimetrieX"),
                            rs.getFloat("ColorimetrieY"),
                            rs.getFloat("luminance"),
                            rs.getInt("uniteMesureLuminance"),
                            true,
                            rs.getFloat("ecartLuminance"),
                            rs.getFloat("uniformiteLuminance"));
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            tolerence = null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
        return tolerence;
    }

    /**
     * Loads all measurements of one equipment into a map keyed by timestamp. The query sorts
     * newest first, but a HashMap keeps no order, and when two rows share a timestamp only the
     * last one read remains. When loadCorrection is set, every measurement is marked corrected and
     * given the same reference reading. Returns null after reporting a failure.
     */
    private static HashMap<Date, Measurement> loadCalibrationMeasures(Database db, Connection connection, int idEquipment, boolean loadCorrection, float corrections) {

        PreparedStatement statement = null;
        HashMap<Date, Measurement> measures = new  HashMap<Date, Measurement>();
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT id, date, reference, idPremiereMesureCSV, idDerniereMesureCSV,"
                    + " sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, "
                    + "ColorimetrieX, ColorimetrieY, luminance, ecartLuminance, uniformiteLuminance FROM CalibrationMesure WHERE idEquipement=? order by date desc;");
            statement.setInt(1, idEquipment);
            rs = statement.executeQuery();
            while (rs.next()) {
                Measurement mesure = new Measurement(rs.getInt("id")
                        , idEquipment
                        , rs.getTimestamp("date")
                        , rs.getBoolean("reference")
                        , rs.getInt("idPremiereMesureCSV")
                        , rs.getInt("idDerniereMesureCSV")
                        , rs.getFloat("sonGaucheLow")
                        , rs.getFloat("sonGaucheMiddle")
                        , rs.getFloat("sonGaucheHigh")
                        , rs.getFloat("sonCentreLow")
                        , rs.getFloat("sonCentreMiddle")
                        , rs.getFloat("sonCentreHigh")
                        , rs.getFloat("sonDroiteLow")
                        , rs.getFloat("sonDroiteMiddle")
                        , rs.getFloat("sonDroiteHigh")
                        , rs.getFloat("sub")
                        , rs.getFloat("ambianceDroit")
                        , rs.getFloat("ambianceGauche")
                        , rs.getFloat("arriereDroit")
                        , rs.getFloat("arriereGauche")
                        , rs.getFloat("ColorimetrieX")
                        , rs.getFloat("ColorimetrieY")
                        , rs.getFloat("luminance")
                        , rs.getFloat("ecartLuminance")
                        , rs.getFloat("uniformiteLuminance"));
              // Example: with loadCorrection true and corrections 48.0, every measurement gets
              // corrected set to true and a reference reading of 48.0.
              mesure.setCorrected(loadCorrection);
              if(loadCorrection)
                  mesure.setReferenceReading(Float.valueOf(corrections));
              measures.put(mesure.getTimestamp(), mesure);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            measures = null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }

        return measures;
     }


    /**
     * Reads the room's last report-sent timestamp by CodeSalle. Returns null when the room is
     * missing, the value is NULL, or the query fails.
     */
    public static Date getLastDateReportWeischerSent(Database db, String codeRoom) {
        PreparedStatement statement;
        Connection connection = null;
        ResultSet rs = null;
        Date date = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("SELECT lastDateReportWeischerSent FROM salle where codesalle=?;");
            statement.setString(1, codeRoom);
            rs = statement.executeQuery();

            if (rs.next()) {
                date = rs.getTimestamp("lastDateReportWeischerSent");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return date;
    }

    /**
     * Writes the last report-sent timestamp for one room; a null date stores NULL.
     */
    public static void setLastDateReportWeischerSent(Database db, String codeRoom, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("UPDATE salle SET  lastDateReportWeischerSent=? where codesalle=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.setString(2, codeRoom);
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Playlist counterpart of the report-date getter, with the same null cases.
     */
    public static Date getLastDatePlaylistWeischerSent(Database db, String codeRoom) {
        PreparedStatement statement;
        Connection connection = null;
        ResultSet rs = null;
        Date date = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("SELECT lastDatePlaylistWeischerSent FROM salle where codesalle=?;");
            statement.setString(1, codeRoom);
            rs = statement.executeQuery();

            if (rs.next()) {
                date = rs.getTimestamp("lastDatePlaylistWeischerSent");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return date;
    }

    /**
     * Playlist counterpart of the report-date setter; a null date stores NULL.
     */
    public static void setLastDatePlaylistWeischerSent(Database db, String codeRoom, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("UPDATE salle SET lastDatePlaylistWeischerSent=? where codesalle=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.setString(2, codeRoom);
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Sets the report-sent timestamp on every salle row at once; a null date clears it for all
     * rooms.
     */
    public static void setAllLastDateReportWeischerSent(Database db, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("UPDATE salle SET  lastDateReportWeischerSent=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Loads the room's server library names into setTags and the default one into setNotes,
     * matching librairieserveur.idsalle against the room code. When several rows are flagged
     * default, the last one read wins; when none is, setNotes is not called.
     */
    private static void loadServerLibraries(Database db, Connection connection, Salle salle) {
        PreparedStatement statement = null;
        ArrayList<String> librairies = new ArrayList<String>();
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement(
                    "SELECT nom, defaut FROM librairieserveur WHERE idsalle=?;");
            statement.setString(1, salle.getName2());
            rs = statement.executeQuery();

            while (rs.next()) {
                String nomLibrairie = rs.getString("nom");
                librairies.add(nomLibrairie);
                if (rs.getBoolean("defaut") == true) {
                    salle.setNotes( nomLibrairie);
                }
            }
            // The list is set even when empty, replacing any previous tags.
            salle.setTags(librairies);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
    }

	 /**
	  * Replaces the room's library rows. It deletes them all by room code, inserts one row per
	  * tag, flags as default the tag equal to getNotes(), then commits on the caller's connection,
	  * which stays open with autocommit off. Example: tags A and B with notes B store A as false
	  * and B as true.
	  */
	 private static void saveServerLibraries(Connection connection, Salle salle){
        PreparedStatement statement = null;
        try {
            connection.setAutoCommit(false);
            statement = connection.prepareStatement("DELETE FROM librairieserveur where idsalle = ?;");
            statement.setString(1, salle.getName2());
            statement.executeUpdate();
            // A null tag list leaves the room with no library rows at all.
            if (salle.getTags()!= null) {
                for (String nomLibrairie : salle.getTags()) {
                    statement = connection.prepareStatement(
                            "INSERT INTO librairieserveur ( nom, idsalle, defaut) VALUES (?,?,?);");
                    statement.setString(1, nomLibrairie);
                    statement.setString(2, salle.getName2());
                    if (nomLibrairie.equals(salle.getNotes())) {
                        statement.setBoolean(3, true);
                    } else {
                        statement.setBoolean(3, false);
                    }
                    statement.executeUpdate();
                }
            }
            connection.commit();
        } catch (SQLException e) {
            HypervisorDao.showError(e, null);
        }
    }
}
