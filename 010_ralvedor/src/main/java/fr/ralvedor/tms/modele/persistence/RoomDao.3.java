package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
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
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.TextUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class RoomDao {

	public static String getServerIpAddresses(Database database) {
		Connection connection = null;

		try {
			connection = database.getConnection();
			// Addresses are sorted as text and joined with "/". Null column values are passed to
			// the join as nulls. Any exception returns null.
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

	public static String getServerSerialNumbers(Database database) {
		Connection connection = null;

		try {
			connection = database.getConnection();
			// A fresh statement is prepared for each outer row. Re-executing the statement behind
			// the open outer ResultSet would close it and end the loop.
			ResultSet result = connection.createStatement().executeQuery("SELECT NumeroSerieServeur FROM Salle ORDER BY AdresseIPServeur;");
			Vector<String> ips = new Vector<String>();
			while (result.next()) {
				ips.add(result.getString("NumeroSerieServeur"));
			}
			// Class names are compared with exact, case-sensitive equals. "Orion" and "Ap20" both
			// build a CinemaProcessorA. A null class name throws, which makes the whole call
			// return null.
			return TextUtils.join("/", ips.toArray(new String[ips.size()]));
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
		return null;
	}

	/**
	 * The inner query looks up classes by model name, not by id. Every class name stored under
	 * that name adds one entry, so a model name listed with two classes yields two objects.
	 */
	public static String getSortedServerSerialNumbers(Database database) {
		Connection connection = null;

		try {
			// The room is read only on this branch and the two calibration branches, so callers
			// may pass null only when no such class can come back.
			connection = database.getConnection();
			// Unlike getServerSerialNumbers, this is sorted by the serial number itself, so
			// positions do not line up with the address list.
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

	public static String getServerSerialNumberByRoom(Database database, int room_number) {
		Connection connection = null;
		String serial_number = null;

		try {
			connection = database.getConnection();
			// Only the first matching row is used. The result is null if no room has this number
			// or the query fails.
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

	public static String getRoomCodeByNumber(Database database, Connection connection, int roomNumber) {
		String res = null;
		Connection connectionR = null;
		try {
			// A connection supplied by the caller is used and left open. Only one opened here is
			// closed here.
			connectionR = (null == connection) ? database.getConnection() : connection;
			Statement stat = connectionR.createStatement();
			String request = "SELECT CodeSalle FROM Salle WHERE NumeroSalle = " + roomNumber + ";";

			// The calibration tolerance is loaded through the connection this method already
			// holds, while the outer result set is still open.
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

	public static void saveBlackList(Database database, ArrayList<Composition2> blackList, Salle room) {

		Connection connection = null;
		// Any exception discards the models built so far and returns null. An empty list means the
		// type and brand matched no rows.
		try {
			connection = database.getConnection();

			// Auto-commit is off, so the delete and every insert become visible together only at
			// commit. An SQLException skips the commit. Other exceptions are not caught here and
			// propagate after the connection is closed.
			connection.setAutoCommit(false);
			// The whole table is emptied, not just this room's rows, even though codeSalle is
			// stored. After saving, the table holds only this list, and an empty list leaves it
			// empty.
			PreparedStatement prepare = connection.prepareStatement("DELETE FROM black;");
			prepare.executeUpdate();
			for (Composition2 composition : blackList) {
				prepare = connection.prepareStatement("INSERT INTO black (IdCPL,NomCPL,Duree,cheminBlack,codeSalle) VALUES (?,?,?,?,?);");
				prepare.setString(1, composition.getOwner().getText());
				prepare.setString(2, composition.getName());
				int duree = 0;
				// Worked example: timecode 14401 with ratio 24.0 gives 600.04, which is cast down
				// to 600. With ratio 0.0 the integer division 14401 / 24 also gives 600.
				if (composition.getRatio() == 0.0) {
					// A defaut de ratio, on divise par 24
					duree = (int) (composition.getTimecode() / 24L);
				} else {
					duree = (int) (composition.getTimecode() / composition.getRatio());
				}
				prepare.setInt(3, duree);
				prepare.setString(4, composition.getTitle());
				// The room is read for every element, so it must be non-null whenever the list is
				// non-empty.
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

	public static ArrayList<Composition2> getBlackList(Database database) {
		ArrayList<Composition2> list = null;
		Connection connection = null;
		try {
			connection = database.getConnection();
			Statement stat = connection.createStatement();
			// Every row is read, whatever its codeSalle. An empty table gives an empty list, and
			// an SQLException gives null.
			ResultSet results = stat.executeQuery("SELECT idCpl,NomCpl,duree,cheminBlack FROM black;");
			list = new ArrayList<Composition2>();
			while (results.next()) {
				EncodedText CPLid = new EncodedText(results.getString("idCpl"));

				// Only the id, name and duration come from the table. The other constructor
				// arguments are fixed zeros, nulls and false.
				ProgramLine linkedProgramLine = new ProgramLine(CPLid, results.getString("NomCpl"), results.getInt("duree"), (byte) 0, 0.0, (byte) 0, 0,
						0, null, (byte) 0, (byte) 0, (byte) 0, null, false);
				Composition2 item = new Composition2(CPLid, linkedProgramLine);
				// cheminBlack was written from getTitle() in saveBlackList, so it is read back
				// into the title.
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
			if (null != serverIpAddress) {
				connection = database.getConnection();
				connection.createStatement();
				String request = "SELECT numeroSalle FROM salle WHERE adresseIpServeurContenu=?;";
				PreparedStatement prepare = connection.prepareStatement(request);
				prepare.setString(1, serverIpAddress);
				ResultSet result = prepare.executeQuery();
				ips = new Vector<String>();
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
			if (null != cncNumber) {
				connection = database.getConnection();
				connection.createStatement();
				String request = "SELECT numeroSalle FROM salle WHERE NumeroCNC=?;";
				PreparedStatement prepare = connection.prepareStatement(request);
				prepare.setString(1, cncNumber);
				ResultSet result = prepare.executeQuery();
				ips = new Vector<String>();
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

	public static void setAllRoomsDisconnected(Database database, boolean value) {
		Connection connection = null;

		try {
			connection = database.getConnection();

			// With no WHERE clause, every room row gets the same value.
			String request = "UPDATE salle SET deconnecte=?;";
			PreparedStatement statement = connection.prepareStatement(request);
			statement.setBoolean(1, value);
			statement.executeUpdate();
			// This runs after the update on the same connection, before that connection is closed.
			// An exception here is reported like an update failure.
			HypervisorDao.setScreen(database, connection, false);

		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
		} finally {
			Database.closeConnection(connection);
		}
	}

	/**
	 * The result is -1 when the name matches no row or the query fails. A connection supplied by
	 * the caller is left open.
	 */
	private static int getModelIdByName(Database database, Connection connection, String modelName) {
		int modelId = -1;

		Connection cnx = null;
		try {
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
			StringBuilder brands = new StringBuilder();
			// Kinoton is always left out of the brand list. Its models can still be fetched by
			// getEquipmentModels when that brand name is passed in.
			brands.append(" AND nomMarqueEquipement!='");
			brands.append("Kinoton");
			brands.append("'");

			Statement stat = connection.createStatement();
			String request = "SELECT distinct nommarqueequipement FROM modeleequipement WHERE nomtypeequipement=? " + brands.toString() + " ;";
			PreparedStatement prepare = connection.prepareStatement(request);
			prepare.setString(1, equipmentType);
			ResultSet result = prepare.executeQuery();
			while (result.next()) {
				list.add(result.getString("nommarqueequipement"));
			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
			// On error the result is null rather than an empty list, so callers can tell a failure
			// from a type with no brands.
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
		AbstractConnection equipment = null;
		Vector<AbstractConnection> models = new Vector<AbstractConnection>();
		try {
			connection = database.getConnection();
			PreparedStatement statement = connection
					.prepareStatement("SELECT nomModeleEquipement,id FROM modeleEquipement WHERE nomTypeEquipement=? AND nomMarqueEquipement=? ORDER BY NOMMARQUEEQUIPEMENT, NOMMODELEEQUIPEMENT;");
			statement.setString(1, equipmentType);
			statement.setString(2, equipmentBrand);

			ResultSet result = statement.executeQuery();

			while (result.next()) {
				int equipmentModelId = result.getInt("id");
				statement = connection.prepareStatement("SELECT distinct nomClasseEquipement FROM modeleEquipement WHERE nomModeleEquipement=?;");
				statement.setString(1, result.getString("NomModeleEquipement"));
				ResultSet BaseEquipementResult = statement.executeQuery();

				while (BaseEquipementResult.next()) {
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

					models.add(equipment);
				}

			}
		} catch (Exception exception) {
			HypervisorDao.showError(exception, null);
			return null;
		} finally {
			Database.closeConnection(connection);
		}

		return models;
	}

}
