package fr.ralvedor.tms.modele.persistence;

import com.Ostermiller.util.MD5;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileSchedule;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Accès aux données des planifications, comptes utilisateurs et profils.
 *
 */
public class ScheduleDao {

	private boolean enabled;

	public static ArrayList<UserAccount> loadUserAccounts(Database database) {

		Connection _connection = null;
		try {
			// Chargement des comptes utilisateurs
			_connection = database.getConnection();
			Statement _s = _connection.createStatement();
			ResultSet _rs = _s.executeQuery("SELECT id, login, dernierUtilise, idProfilTms, idProfilCDMRemote, idProfilCDMMobile FROM COMPTESUTILISATEURS WHERE deleted=false order by login;");
			
			String _requeteS = "SELECT LIMITEDATEDEBUT,DATEDEBUT,LIMITEDATEFIN,DATEFIN,LIMITEHEUREDEBUT,HEUREDEBUT,MINUTEDEBUT,LIMITEHEUREFIN,HEUREFIN,MINUTEFIN,JOURS FROM PLANIFICATION_PROFIL ";
			String _requeteWhereMobile = "WHERE IDCOMPTEUTILISATEUR=? AND IDPROFILCDMMOBILE=?;";
			String _requeteWhereRemote = "WHERE IDCOMPTEUTILISATEUR=? AND IDPROFILCDMREMOTE=?;";
			
			ArrayList<Coded> _profils = loadAllProfiles(database);

			ArrayList<UserAccount> _userAccounts = new ArrayList<UserAccount>();
			while(_rs.next()) {
				UserAccount _ua = new UserAccount(_rs.getInt("id"), _rs.getString("login"));
				_ua.setLastUsed(_rs.getBoolean("dernierUtilise"));
				// si ya des profils on les affecte.
				int _idTms = _rs.getInt("idProfilTms");
				int _idRemote = _rs.getInt("idProfilCDMRemote");
				int _idMobil = _rs.getInt("idProfilCDMMobile");
				for(Coded _c : _profils) {
					if(_c instanceof UserProfileTMS && _c.getId()==_idTms) {
						_ua.setProfileTms((UserProfileTMS) _c);
					}
					if(_c instanceof UserProfileCDMRemote && _c.getId()==_idRemote) {
						_ua.setProfileCdmRemote((UserProfileCDMRemote) _c);
					}
					if(_c instanceof UserProfileCDMMobile && _c.getId()==_idMobil) {
						_ua.setProfileCdmMobile((UserProfileCDMMobile) _c);
					}
				}

				// on charge les planifications et on les affecte si y a des profils
				if(_ua.getProfileCdmMobile()!=null) {
					PreparedStatement _stm = _connection.prepareStatement(_requeteS+_requeteWhereMobile);
					_stm.setInt(1, _ua.getId());
					_stm.setInt(2, _idMobil);
					ResultSet _rs2 = _stm.executeQuery();
					if(_rs2.next()) {
						UserProfileSchedule _planif = new UserProfileSchedule(_idMobil);
						_planif.setStartDateLimited(_rs2.getBoolean("LIMITEDATEDEBUT"));
						_planif.setStartDate(_rs2.getDate("DATEDEBUT"));
						_planif.setEndDateLimited(_rs2.getBoolean("LIMITEDATEFIN"));
						_planif.setEndDate(_rs2.getDate("DATEFIN"));
						_planif.setStartTimeLimited(_rs2.getBoolean("LIMITEHEUREDEBUT"));
						_planif.setStartHour(_rs2.getInt("HEUREDEBUT"));
						_planif.setStartMinute(_rs2.getInt("MINUTEDEBUT"));
						_planif.setEndTimeLimited(_rs2.getBoolean("LIMITEHEUREFIN"));
						_planif.setEndHour(_rs2.getInt("HEUREFIN"));
						_planif.setEndMinute(_rs2.getInt("MINUTEFIN"));
						String[] _jours = _rs2.getString("JOURS").split(";");
						boolean _joursb[] = new boolean[7];
						for(int i=0;i<7;i++) {
							_joursb[i]= Boolean.parseBoolean(_jours[i]);
						}
						_planif.setDays(_joursb);
						_ua.setMobileSchedule(_planif);
					}
					_rs2.close();
				}
				if(_ua.getProfileCdmRemote()!=null) {
					PreparedStatement _stm = _connection.prepareStatement(_requeteS+_requeteWhereRemote);
					_stm.setInt(1, _ua.getId());
					_stm.setInt(2, _idRemote);
					ResultSet _rs2 = _stm.executeQuery();
					if(_rs2.next()) {
						UserProfileSchedule _planif = new UserProfileSchedule(_idRemote);
						_planif.setStartDateLimited(_rs2.getBoolean("LIMITEDATEDEBUT"));
						_planif.setStartDate(_rs2.getDate("DATEDEBUT"));
						_planif.setEndDateLimited(_rs2.getBoolean("LIMITEDATEFIN"));
						_planif.setEndDate(_rs2.getDate("DATEFIN"));
						_planif.setStartTimeLimited(_rs2.getBoolean("LIMITEHEUREDEBUT"));
						_planif.setStartHour(_rs2.getInt("HEUREDEBUT"));
						_planif.setStartMinute(_rs2.getInt("MINUTEDEBUT"));
						_planif.setEndTimeLimited(_rs2.getBoolean("LIMITEHEUREFIN"));
						_planif.setEndHour(_rs2.getInt("HEUREFIN"));
						_planif.setEndMinute(_rs2.getInt("MINUTEFIN"));
						String[] _jours = _rs2.getString("JOURS").split(";");
						boolean _joursb[] = new boolean[7];
						for(int i=0;i<7;i++) {
							_joursb[i]= Boolean.parseBoolean(_jours[i]);
						}
						_planif.setDays(_joursb);
						_ua.setRemoteSchedule(_planif);
					}
					_rs2.close();
				}
				
				_userAccounts.add(_ua);		
			}
			return _userAccounts;
		} catch (Exception e) {
			 HypervisorDao.showError(e, null);
		} finally {
			Database.closeConnection(_connection);
		}
		return null;
	}

	public static boolean createAccount(Database database, Connection connection, String login, String password) {
		Connection _connection = null;
		try {

			_connection = (connection == null) ? database.getConnection() : connection;

			_connection.setAutoCommit(false);
			PreparedStatement _ps = _connection.prepareStatement("INSERT INTO COMPTESUTILISATEURS (login,mdp) VALUES (?,?);");
			_ps.setString(1, login);
			_ps.setString(2, MD5.getHashString(password));
			_ps.executeUpdate();
			_ps.close();
			_connection.commit();
			_connection.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		
		} finally {
			if (connection == null) {
				Database.closeConnection(_connection);
			}
		}
		
		return true;
	}

	public static boolean updatePassword(Database database, Connection connection, int userAccountId, String password) {
		Connection _connection = null;
		try {
			_connection = (connection == null) ? database.getConnection() : connection;
			_connection.setAutoCommit(false);
			PreparedStatement _ps = _connection.prepareStatement("UPDATE COMPTESUTILISATEURS SET mdp=? WHERE id=?;");
			_ps.setString(1, MD5.getHashString(password));
			_ps.setInt(2, userAccountId);
			_ps.executeUpdate();
			_ps.close();
			_connection.commit();
			_connection.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			if (connection == null) {
				Database.closeConnection(_connection);
			}
		}
		return true;
	}

	/*
	 * sauvegarde les données associées à un compte utilisateur : - ses profils (null s'il n'y en a pas) - ses planifications s'il y en a.
	 */
	public static boolean saveAccount(Database database, UserAccount ua) {

		Connection _connection = null;

		try {
			// Attribution des profils à l'user account dans le tableau
			// COMPTESUTILISATEURS ... idProfilCDMMobile, idProfilCDMRemote etc
			_connection = database.getConnection();
			_connection.setAutoCommit(false);

			PreparedStatement _psUpdateProfils = _connection
					.prepareStatement("UPDATE COMPTESUTILISATEURS SET idProfilTms=?, idProfilCDMRemote=?, idProfilCDMMobile=? where id=? ;");

			if (ua.getProfileTms() == null || ua.getProfileTms().getId() == 0) {
				_psUpdateProfils.setNull(1, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(1, ua.getProfileTms().getId());
			}

			if (ua.getProfileCdmRemote() == null || ua.getProfileCdmRemote().getId() == 0) {
				_psUpdateProfils.setNull(2, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(2, ua.getProfileCdmRemote().getId());
			}
			if (ua.getProfileCdmMobile() == null || ua.getProfileCdmMobile().getId() == 0) {
				_psUpdateProfils.setNull(3, Types.INTEGER);
			} else {
				_psUpdateProfils.setInt(3, ua.getProfileCdmMobile().getId());
			}
			_psUpdateProfils.setInt(4, ua.getId());
			_psUpdateProfils.executeUpdate();
			
			// Delete/Insert des planifs.
			
			int _iduser = ua.getId();
			UserProfileSchedule _ptbschedule = ua.getRemoteSchedule();
			UserProfileSchedule _mschedule = ua.getMobileSchedule();

			// DELETE de toutes les planif de l'user.
			PreparedStatement _prep = _connection.prepareStatement("DELETE FROM PLANIFICATION_PROFIL WHERE IDCOMPTEUTILISATEUR=?;");
			_prep.setInt(1, _iduser);
			_prep.executeUpdate();
			_prep.close();

			// INSERT des planif présentes.
			_prep = _connection
					.prepareStatement("INSERT INTO PLANIFICATION_PROFIL (IDCOMPTEUTILISATEUR,IDPROFILCDMMOBILE,IDPROFILCDMREMOTE,LIMITEDATEDEBUT,DATEDEBUT,LIMITEDATEFIN,DATEFIN,LIMITEHEUREDEBUT,HEUREDEBUT,MINUTEDEBUT,LIMITEHEUREFIN,HEUREFIN,MINUTEFIN,JOURS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
			// Planification du profil CDM Remote
			if (_ptbschedule != null) {
				_prep.setInt(1, _iduser);
				_prep.setNull(2, Types.INTEGER);
				_prep.setInt(3, _ptbschedule.getProfileId());
				// si limite de date de dbt.
				_prep.setBoolean(4, _ptbschedule.isStartDateLimited());
				// si ona la date de debut on l'indique
				if (_ptbschedule.isStartDateLimited()) {
					_prep.setDate(5, new java.sql.Date((_ptbschedule.getStartDate().getTime())));
				}
				// date de debut pas cochée on met à null.
				else {
					_prep.setNull(5, Types.DATE);
				}
				// si limite de date de fin.
				_prep.setBoolean(6, _ptbschedule.isEndDateLimited());
				// si ona la date de fin on l'indique
				if (_ptbschedule.isEndDateLimited()) {
					_prep.setDate(7, new java.sql.Date((_ptbschedule.getEndDate().getTime())));
				}
				// date de fin pas cochée on met à null.
				else {
					_prep.setNull(7, Types.DATE);
				}
				// si limite de heure de debut
				_prep.setBoolean(8, _ptbschedule.isStartTimeLimited());
				// si ona l'heure de debut on l'indique
				if (_ptbschedule.isStartTimeLimited()) {
					_prep.setInt(9, _ptbschedule.getStartHour());
					_prep.setInt(10, _ptbschedule.getStartMinute());
				}
				// heure de debut pas cochée on met à null.
				else {
					_prep.setNull(9, Types.INTEGER);
					_prep.setNull(10, Types.INTEGER);
				}
				// si limite de heure de fin
				_prep.setBoolean(11, _ptbschedule.isEndTimeLimited());
				// si ona l'heure de fin on l'indique
				if (_ptbschedule.isEndTimeLimited()) {
					_prep.setInt(12, _ptbschedule.getEndHour());
					_prep.setInt(13, _ptbschedule.getEndMinute());
				}
				// heure de fin pas cochée on met à null.
				else {
					_prep.setNull(12, Types.INTEGER);
					_prep.setNull(13, Types.INTEGER);
				}
				String _jours = "";
				for (int i = 0; i < 7; i++) {
					if (i == 0) {
						_jours = String.valueOf(_ptbschedule.getDays()[i]);
					} else {
						_jours += ";" + String.valueOf(_ptbschedule.getDays()[i]);
					}
				}
				_prep.setString(14, _jours);

				_prep.executeUpdate();
			}
			if (_mschedule != null) {
				_prep.setInt(1, _iduser);
				_prep.setInt(2, _mschedule.getProfileId());
				_prep.setNull(3, Types.INTEGER);
				// si limite de date de dbt.
				_prep.setBoolean(4, _mschedule.isStartDateLimited());
				// si ona la date de debut on l'indique
				if (_mschedule.isStartDateLimited()) {
					_prep.setDate(5, new java.sql.Date((_mschedule.getStartDate().getTime())));
				}
				// date de debut pas cochée on met à null.
				else {
					_prep.setNull(5, Types.DATE);
				}
				// si limite de date de fin.
				_prep.setBoolean(6, _mschedule.isEndDateLimited());
				// si ona la date de fin on l'indique
				if (_mschedule.isEndDateLimited()) {
					_prep.setDate(7, new java.sql.Date((_mschedule.getEndDate().getTime())));
				}
				// date de fin pas cochée on met à null.
				else {
					_prep.setNull(7, Types.DATE);
				}
				// si limite de heure de debut
				_prep.setBoolean(8, _mschedule.isStartTimeLimited());
				// si ona l'heure de debut on l'indique
				if (_mschedule.isStartTimeLimited()) {
					_prep.setInt(9, _mschedule.getStartHour());
					_prep.setInt(10, _mschedule.getStartMinute());
				}
				// heure de debut pas cochée on met à null.
				else {
					_prep.setNull(9, Types.INTEGER);
					_prep.setNull(10, Types.INTEGER);
				}
				// si limite de heure de fin
				_prep.setBoolean(11, _mschedule.isEndTimeLimited());
				// si ona l'heure de fin on l'indique
				if (_mschedule.isEndTimeLimited()) {
					_prep.setInt(12, _mschedule.getEndHour());
					_prep.setInt(13, _mschedule.getEndMinute());
				}
				// heure de fin pas cochée on met à null.
				else {
					_prep.setNull(12, Types.INTEGER);
					_prep.setNull(13, Types.INTEGER);
				}
				String _jours = "";
				for (int i = 0; i < 7; i++) {
					if (i == 0) {
						_jours = String.valueOf(_mschedule.getDays()[i]);
					} else {
						_jours += ";" + String.valueOf(_mschedule.getDays()[i]);
					}
				}
				_prep.setString(14, _jours);

				_prep.executeUpdate();
			}
			_connection.commit();
		} catch (Exception e) {
			Database.rollbackConnection(_connection);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			Database.closeConnection(_connection);
		}
		return true;
	}

	/*
	 * delete un compte utilisateur.
	 */
	public static boolean deleteAccount(Database database, UserAccount u) {

		Connection _c = null;
		try {
			// Suppression logique : le compte est marqué deleted avec sa date
			// de suppression.
			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c.prepareStatement("UPDATE COMPTESUTILISATEURS SET deleted=true,DELETEDATE=? WHERE id = ?;");
			Timestamp _currentime = new Timestamp(Calendar.getInstance().getTimeInMillis());
			_ps.setTimestamp(1, _currentime);
			_ps.setInt(2, u.getId());
			_ps.executeUpdate();

			_c.commit();

		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}

	/*
	 * enregistre un log pour une intervention dans la table LOGS_UTILISATEURS.
	 */
	public static void logAction(Database database, String ipUser, UserAccount u, String nomDeLAppli, String module, String actionEnEd) {

		// u peut être null : le log est alors fait au nom du compte admin.

		Connection _c = null;
		try {

			if (u == null) {
				u = new UserAccount(0, UserAccount.LOGIN_ADMIN);
			}

			// profil du compte pour l'application, peut être null
			Coded profil = u.getProfileForApplication(nomDeLAppli);

			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c
					.prepareStatement("INSERT INTO LOGS_UTILISATEURS (IDCOMPTEUTILISATEUR,IPUSER,NOMCOMPTE,IDPROFILTMS,IDPROFILCDMREMOTE,IDPROFILCDMMOBILE,NOMPROFIL,NOMAPPLICATION,MODULE,ACTION) VALUES (?,?,?,?,?,?,?,?,?,?);");
			_ps.setInt(1, u.getId());
			_ps.setString(2, ipUser);
			_ps.setString(3, u.getLogin());

			if (profil == null) {
				// donc on ecrit nulls
				_ps.setNull(4, Types.INTEGER);
				_ps.setNull(5, Types.INTEGER);
				_ps.setNull(6, Types.INTEGER);
				if (u.isAdmin()) {
					_ps.setString(7, "Admin");
				} else if (u.isCds()) {
					_ps.setString(7, "CDS");
				} else {
					_ps.setNull(7, Types.VARCHAR);
				}

			} else {
				if (profil instanceof UserProfileTMS) {
					_ps.setInt(4, profil.getId());
					_ps.setNull(5, Types.INTEGER);
					_ps.setNull(6, Types.INTEGER);
				} else if (profil instanceof UserProfileCDMRemote) {
					_ps.setNull(4, Types.INTEGER);
					_ps.setInt(5, profil.getId());
					_ps.setNull(6, Types.INTEGER);
				} else if (profil instanceof UserProfileCDMMobile) {
					_ps.setNull(4, Types.INTEGER);
					_ps.setNull(5, Types.INTEGER);
					_ps.setInt(6, profil.getId());
				}

				_ps.setString(7, profil.getName());
			}

			_ps.setString(8, nomDeLAppli);

			_ps.setString(9, module);

			_ps.setString(10, actionEnEd);

			_ps.executeUpdate();
			_ps.close();
			_c.commit();

		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			
			return;
		} finally {
			Database.closeConnection(_c);
		}
	}

	static boolean activateUserManagement(Database database, TmsModelFacade facade, String password) {

		Connection _c = null;
		try {
			_c = database.getConnection();
			_c.setAutoCommit(false);

			PreparedStatement _pstm = _c.prepareStatement("SELECT id FROM comptesUtilisateurs WHERE login=?;");
			_pstm.setString(1, UserAccount.LOGIN_ADMIN);
			ResultSet _rs = _pstm.executeQuery();
			if (_rs.next()) {
				boolean _ok = updatePassword(database, _c, _rs.getInt("id"), password);
				_rs.close();
				_pstm.close();
				if (!_ok) {
					return false;
				}
			} else {
				boolean _ok = createAccount(database, _c, UserAccount.LOGIN_ADMIN, password);
				_rs.close();
				_pstm.close();
				if (!_ok) {
					return false;
				}
			}

			PreparedStatement _ps = _c.prepareStatement("UPDATE cinema SET gestionUtilisateur=true WHERE CodeCinema=?;");
			_ps.setString(1, facade.getCinemaCode());
			_ps.executeUpdate();
			_ps.close();

			_c.commit();
			_c.setAutoCommit(true);
		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}

	static boolean checkPassword(Database database, Integer iduser, String pwdCandidate) {
		Connection _connection = null;
		try {
			_connection = database.getConnection();
			PreparedStatement _prep = _connection.prepareStatement("SELECT mdp FROM COMPTESUTILISATEURS WHERE id=?");
			_prep.setInt(1, iduser);
			ResultSet _rs = _prep.executeQuery();
			_rs.next();
			String _mdpDb = _rs.getString("mdp");
			_rs.close();
			_prep.close();
			// le mot de passe stocké peut avoir l'un ou l'autre des deux hachages

			if (_mdpDb.equals(MD5.getHashString(pwdCandidate))) {
				return true;
			}
			else if (_mdpDb.equals(TextUtils.sha1Hex(pwdCandidate))) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_connection);
		}

	}

	public static boolean deactivateUserManagement(Database database, TmsModelFacade facade) {

		Connection _c = null;
		try {
			_c = database.getConnection();
			_c.setAutoCommit(false);
			PreparedStatement _ps = _c.prepareStatement("UPDATE cinema SET gestionUtilisateur=false WHERE CodeCinema=?;");
			_ps.setString(1, facade.getCinemaCode());
			_ps.executeUpdate();
			_ps.close();
			_c.commit();
		} catch (Exception e) {
			Database.rollbackConnection(_c);
			 HypervisorDao.showError(e, null);
			 
			return false;
		} finally {
			Database.closeConnection(_c);
		}
		return true;
	}
}
