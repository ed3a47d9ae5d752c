package fr.ralvedor.tms.modele.persistence;

import com.Ostermiller.util.MD5;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.users.UserAccount;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.serveurs.CplId;
import fr.ralvedor.tms.serveurs.PlaylistId;
import fr.ralvedor.tms.serveurs.Schedule;
import fr.ralvedor.tms.serveurs.ScheduleId;
import fr.ralvedor.tms.serveurs.ScheduleState;
import fr.ralvedor.tms.serveurs.Sony.SonyScheduleId;
import fr.ralvedor.tms.serveurs.barco.BarcoScheduleId;
import fr.ralvedor.tms.serveurs.christie.ChristieScheduleId;
import fr.ralvedor.tms.serveurs.dolbysoap.DolbySoapScheduleId;
import fr.ralvedor.tms.serveurs.doremi.DoremiScheduleId;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxScheduleId;
import fr.ralvedor.tms.serveurs.gdc.GdcScheduleId;
import fr.ralvedor.tms.serveurs.type3.Type3ScheduleId;
import fr.ralvedor.tms.serveurs.type6.Type6ScheduleId;
import fr.ralvedor.tms.util.StringTools;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class ScheduleDao {
    private boolean enabled;
	
		
	
	/********************************************************************************************************************************************
	 * Chargement des séances des deux dernières semaines et à venir
	 ********************************************************************************************************************************************/
	public static Vector<Schedule> loadRecentSchedules(Database driver, MainTMS logHypervisor){
		Vector<Schedule> schedule = new Vector<Schedule>();
		Connection c = null;
		try 
		{
			// On charge les séances à partir d'il y a 14 jours
			Calendar toDateB = Calendar.getInstance();
			toDateB.add(Calendar.DAY_OF_YEAR, -14);

			c = driver.getConnection();
			PreparedStatement psB = c.prepareStatement("SELECT codeSalle,originecaisse, schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor  FROM schedule WHERE date > ?  ORDER BY date,codeSalle;");
			psB.setTimestamp(1, new Timestamp(toDateB.getTimeInMillis()));
			ResultSet rsB = psB.executeQuery();
			
			
			Schedule sch;
			boolean originecaisse;
			while (rsB.next()) 
			{
				originecaisse = rsB.getBoolean("originecaisse");
				CplId faultyCpl = null;
				if(rsB.getString("faultyCplId") != null){
					faultyCpl = new CplId(rsB.getString("faultyCplId"));
				}

				ScheduleState etat = new ScheduleState(rsB.getByte("state"), faultyCpl, rsB.getString("faultyCplTitle"), rsB.getString("errorMsg"));
				etat.setSlaveError(rsB.getBoolean("slaveError"));
				
				PlaylistId spl = null;
				Timestamp dateJava = rsB.getTimestamp("date");
				long duree = rsB.getLong("duree");
				if(rsB.getString("idSpl") != null) spl = new PlaylistId(rsB.getString("idSpl"));				
				sch = new Schedule(spl, dateJava, rsB.getString("titreSPL"), duree, etat);
				
				ScheduleId idServeur = null;
				boolean playlistEvenement=rsB.getBoolean("playlistEvenement");
				String codeSalle = rsB.getString("codeSalle");
				Room salle; 
				if (logHypervisor != null)
				{
					salle = logHypervisor.getRoom(codeSalle);
				}
				else
				{
					salle = RoomDao.loadRoom(driver, c, codeSalle, false);
				}
								
				if(originecaisse || playlistEvenement || salle != null){
					sch.setRoom(salle);
					
					if((originecaisse || playlistEvenement)){
						idServeur = new ScheduleId(rsB.getString("scheduleid"));
					}
					else{
						if(salle.getServerType() == 4 || salle.getServerType() == 7 || salle.getServerType() == 11){
							idServeur = new ChristieScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 3){
							idServeur = new Type3ScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 8){
							idServeur = new SonyScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 1){
							try {
								idServeur = new DoremiScheduleId(new BigInteger(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
						else if(salle.getServerType() == 2){
							idServeur = new GdcScheduleId(rsB.getString("scheduleid"));				
						}
						else if(salle.getServerType() == 6){
							idServeur = new Type6ScheduleId(rsB.getString("scheduleid"));	
						}
						else if(salle.getServerType() == 5){
							Calendar fromDate = Calendar.getInstance();
							fromDate.setTime(dateJava);
							Calendar toDate = Calendar.getInstance();
							toDate.setTime(dateJava);
							toDate.add(Calendar.SECOND, (int)duree);
							idServeur = new BarcoScheduleId(rsB.getString("scheduleid"), fromDate, toDate);
						}
						else if(salle.getServerType() == 9 || salle.getServerType() == 12){
							idServeur = new ImaxScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 10){
							try {
								idServeur = new DolbySoapScheduleId(Long.valueOf(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
					}
					
					sch.setServerId(idServeur);
					if(salle != null){
						sch.setRoomNumber(salle.getNumber());
					}
					sch.setOrigineCaisse(originecaisse);
					sch.setCaisseId(rsB.getString("caisseId"));
					sch.setCaisseDepth(rsB.getString("caisseDepth"));
					sch.setCaisseVersion(rsB.getString("caisseVersion"));
					sch.setIpSalle(rsB.getString("ipSalle"));
					sch.setPlaylistEvenement(playlistEvenement);
					sch.setPlaylistEvenementIdMedia(rsB.getString("playlistEvenementIdMedia"));
					sch.setAfficherCaisse(rsB.getBoolean("afficherCaisse"));
					sch.setAfficherAvanceeEvenement(rsB.getBoolean("afficherAvanceeEvenement"));
					sch.setFormat(rsB.getString("format"));
					sch.setLangue(rsB.getString("langue"));
					sch.setAccesHandicape(rsB.getBoolean("accesHandicape"));
					sch.setIgnorerPourPilotage(rsB.getBoolean("ignorerPourPilotage"));
					sch.setErrorScheduleHypervisor(rsB.getBoolean("ErrorScheduleHypervisor"));
					
					schedule.add(sch);
		
				}
			}
			rsB.close();
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		return schedule;
	}
	/********************************************************************************************************************************************
	 * Chargement des séances pour une playlist
	 ********************************************************************************************************************************************/
	public static Vector<Schedule> loadSchedulesForPlaylist(Database driver, MainTMS logHypervisor, PlaylistId splId)
	{
		Vector<Schedule> schedule = new Vector<Schedule>();
		Connection c = null;
		try
		{
			// On charge les séances à partir d'il y a 15 jours
			Calendar fromDateB = Calendar.getInstance();
			fromDateB.add(Calendar.DAY_OF_YEAR, -15);
			
			c=driver.getConnection();
			PreparedStatement psB = c.prepareStatement(
					"SELECT codeSalle,originecaisse, schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor  FROM schedule WHERE date >= ? and idSpl = ? and originecaisse = false ORDER BY date,codeSalle;");
			psB.setTimestamp(1, new Timestamp(fromDateB.getTimeInMillis()));
			psB.setString(2, splId.toString());
			ResultSet rsB = psB.executeQuery();
			Schedule sch;
			boolean originecaisse;
			
			while(rsB.next()) 
			{
				originecaisse = rsB.getBoolean("originecaisse");
				CplId faultyCpl = null;
				if(rsB.getString("faultyCplId") != null){
					faultyCpl = new CplId(rsB.getString("faultyCplId"));
				}

				ScheduleState etat = new ScheduleState(rsB.getByte("state"), faultyCpl, rsB.getString("faultyCplTitle"), rsB.getString("errorMsg"));
				etat.setSlaveError(rsB.getBoolean("slaveError"));
				
				Timestamp dateJava = rsB.getTimestamp("date");
				long duree = rsB.getLong("duree");	

				sch = new Schedule(splId, dateJava, rsB.getString("titreSPL"), duree, etat);
				ScheduleId idServeur = null;
				boolean playlistEvenement=rsB.getBoolean("playlistEvenement");
				String codeSalle=rsB.getString("codeSalle");
				
				Room salle;
				if (logHypervisor!=null)
				{
					salle = logHypervisor.getRoom(codeSalle);
				}
				else
				{
					salle = RoomDao.loadRoom(driver, c, codeSalle, false);
				}
				if(originecaisse || playlistEvenement || salle != null)
				{
					sch.setRoom(salle);
					
					if((originecaisse || playlistEvenement)){
						// ID CONNU
						idServeur = new ScheduleId(rsB.getString("scheduleid"));
					}
					else{
						
						if(salle.getServerType() == 4 || salle.getServerType() == 7 || salle.getServerType() == 11){
							idServeur = new ChristieScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 3){
							idServeur = new Type3ScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 8){
							idServeur = new SonyScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 1){
							try {
								idServeur = new DoremiScheduleId(new BigInteger(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
						else if(salle.getServerType() == 2){
							idServeur = new GdcScheduleId(rsB.getString("scheduleid"));				
						}
						else if(salle.getServerType() == 6){
							idServeur = new Type6ScheduleId(rsB.getString("scheduleid"));	
						}
						else if(salle.getServerType() == 5){
							Calendar fromDate = Calendar.getInstance();
							fromDate.setTime(dateJava);
							Calendar toDate = Calendar.getInstance();
							toDate.setTime(dateJava);
							toDate.add(Calendar.SECOND, (int)duree);
							idServeur = new BarcoScheduleId(rsB.getString("scheduleid"), fromDate, toDate);
						}
						else if(salle.getServerType() == 9 || salle.getServerType() == 12){
							idServeur = new ImaxScheduleId(rsB.getString("scheduleid"));
						}
						else if(salle.getServerType() == 10){
							try {
								idServeur = new DolbySoapScheduleId(Long.valueOf(rsB.getString("scheduleid")));
							} catch (Exception e) {
								HypervisorDao.showError(e, null);
							}
						}
					}
					
					sch.setServerId(idServeur);
					if(salle != null){
						sch.setRoomNumber(salle.getNumber());
					}
					sch.setOrigineCaisse(originecaisse);
					sch.setCaisseId(rsB.getString("caisseId"));
					sch.setCaisseDepth(rsB.getString("caisseDepth"));
					sch.setCaisseVersion(rsB.getString("caisseVersion"));
					sch.setIpSalle(rsB.getString("ipSalle"));
					sch.setPlaylistEvenement(playlistEvenement);
					sch.setPlaylistEvenementIdMedia(rsB.getString("playlistEvenementIdMedia"));
					sch.setAfficherCaisse(rsB.getBoolean("afficherCaisse"));
					sch.setAfficherAvanceeEvenement(rsB.getBoolean("afficherAvanceeEvenement"));
					sch.setFormat(rsB.getString("format"));
					sch.setLangue(rsB.getString("langue"));
					sch.setAccesHandicape(rsB.getBoolean("accesHandicape"));
					sch.setIgnorerPourPilotage(rsB.getBoolean("ignorerPourPilotage"));
					sch.setErrorScheduleHypervisor(rsB.getBoolean("ErrorScheduleHypervisor"));
					
					schedule.add(sch);
				}
			}
			rsB.close();
			
		} 
		catch(Exception e) 
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		
		return schedule;
	}

	/***************************************************************************************************
	 * Chargement des informations pour certaines séances
	 ***************************************************************************************************/
	public static ArrayList<Schedule> loadSchedulesByIds(Database database, Room room, ArrayList<String> selected)
	{
		ArrayList<Schedule> schedules = new ArrayList<Schedule>();
		Connection c = null;
		
		// Un paramètre par identifiant de séance demandé
		String ids = "";
		for(String s : selected){
			ids = StringTools.joinWith(", ", ids, "?");
		}
		
		try 
		{
			c = database.getConnection();
			PreparedStatement psI = c.prepareStatement(
					"SELECT schedule.id as scheduleid, idSpl, titreSPL, date, duree, state, faultyCplId, faultyCplTitle, errorMsg , schedule.caisseId, caisseDepth, schedule.caisseVersion, ipSalle, playlistEvenement, playlistEvenementIdMedia, afficherCaisse, originecaisse, afficherAvanceeEvenement, langue, format, accesHandicape, slaveError, ignorerPourPilotage, schedule.splWeischer as splWeischer, ErrorScheduleHypervisor, " +
					"(select id as cplid from cpl where schedule.caisseid=cpl.caisseid  limit 1) as cplid FROM schedule LEFT JOIN playlist p ON schedule.idSpl = p.id  WHERE codeSalle=? AND schedule.id in ("+ids+")");
			psI.setString(1, room.getCode());
			int index = 2;
			for(String s : selected){
				psI.setString(index++, s);
			}
			ResultSet rsI = psI.executeQuery();
			Schedule sch;
			while(rsI.next()) 
			{

				CplId faultyCpl = null;
				if(rsI.getString("faultyCplId") != null){
					faultyCpl = new CplId(rsI.getString("faultyCplId"));
				}
				ScheduleState etat = new ScheduleState(rsI.getByte("state"), faultyCpl, rsI.getString("faultyCplTitle"), rsI.getString("errorMsg"));
				etat.setSlaveError(rsI.getBoolean("slaveError"));
				
				PlaylistId spl = null;
				Timestamp dateJava = rsI.getTimestamp("date");
				long duree = rsI.getLong("duree");
				if(rsI.getString("idSpl") != null) spl = new PlaylistId(rsI.getString("idSpl"));				
				sch = new Schedule(spl, dateJava, rsI.getString("titreSPL"), duree, etat);
				
				ScheduleId idServeur = null;
				boolean originecaisse=rsI.getBoolean("originecaisse");
				boolean playlistEvenement=rsI.getBoolean("playlistEvenement");

				if((originecaisse || playlistEvenement)){
					idServeur = new ScheduleId(rsI.getString("scheduleid"));
				}
				else{
					
					if(room.getServerType() == 4 || room.getServerType() == 7 || room.getServerType() == 11){
						idServeur = new ChristieScheduleId(rsI.getString("scheduleid"));
					}
					else if(room.getServerType() == 3){
						idServeur = new Type3ScheduleId(rsI.getString("scheduleid"));
					}
					else if(room.getServerType() == 8){
						idServeur = new SonyScheduleId(rsI.getString("scheduleid"));
					}
					else if(room.getServerType() == 1){
						try {
							idServeur = new DoremiScheduleId(new BigInteger(rsI.getString("scheduleid")));
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
					else if(room.getServerType() == 2){
						idServeur = new GdcScheduleId(rsI.getString("scheduleid"));				
					}
					else if(room.getServerType() == 6){
						idServeur = new Type6ScheduleId(rsI.getString("scheduleid"));	
					}
					else if(room.getServerType() == 5){
						Calendar fromDate = Calendar.getInstance();
						fromDate.setTime(dateJava);
						Calendar toDate = Calendar.getInstance();
						toDate.setTime(dateJava);
						toDate.add(Calendar.SECOND, (int)duree);
						idServeur = new BarcoScheduleId(rsI.getString("scheduleid"), fromDate, toDate);
					}
					else if(room.getServerType() == 9 || room.getServerType() == 12){
						idServeur = new ImaxScheduleId(rsI.getString("scheduleid"));
					}
					else if(room.getServerType() == 10){
						try {
							idServeur = new DolbySoapScheduleId(Long.valueOf(rsI.getString("scheduleid")));
						} catch (Exception e) {
							HypervisorDao.showError(e, null);
						}
					}
				}
				
				sch.setServerId(idServeur);
				sch.setRoomNumber(room.getNumber());
				sch.setOrigineCaisse(originecaisse);
				sch.setCaisseId(rsI.getString("caisseId"));
				sch.setCaisseDepth(rsI.getString("caisseDepth"));
				sch.setCaisseVersion(rsI.getString("caisseVersion"));
				sch.setIpSalle(rsI.getString("ipSalle"));
				if(originecaisse){
					if(rsI.getString("cplid") != null){
						sch.setCpl(new CplId(rsI.getString("cplid")));
					}
				}
				sch.setPlaylistEvenement(playlistEvenement);
				sch.setPlaylistEvenementIdMedia(rsI.getString("playlistEvenementIdMedia"));
				sch.setAfficherCaisse(rsI.getBoolean("afficherCaisse"));
				sch.setAfficherAvanceeEvenement(rsI.getBoolean("afficherAvanceeEvenement"));
				sch.setFormat(rsI.getString("format"));
				sch.setLangue(rsI.getString("langue"));
				sch.setAccesHandicape(rsI.getBoolean("accesHandicape"));
				sch.setIgnorerPourPilotage(rsI.getBoolean("ignorerPourPilotage"));
				sch.setErrorScheduleHypervisor(rsI.getBoolean("ErrorScheduleHypervisor"));
				
				schedules.add(sch);
			
			}
			rsI.close();
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}
		return schedules;
	}
	
	/***************************************************************************************************
	 * Enregistrement des mots de passe des utilisateurs
	 ***************************************************************************************************/
	public static void saveUsers(Database database, ArrayList<UserAccount> listOfUsers)
	{
		Connection c = null;
		try 
		{    
			c = database.getConnection();
			c.setAutoCommit(false);
			PreparedStatement psF = c.prepareStatement("UPDATE  utilisateurs SET  mdp=?, dernierUtilise=?, nombrecar=? where niveau=? ;");
			for(UserAccount u :	listOfUsers){
				if(u.getLevel() != 3){
					if(u.isModified()){
						if(!u.getPassword().equals("")){
							psF.setString(1, MD5.getHashString(u.getPassword()));
						}
						else{
							psF.setString(1, "");
						}
						psF.setBoolean(2, u.isLastUsed());
						psF.setInt(3, u.getPassword().length());
						psF.setInt(4, u.getLevel());
						psF.executeUpdate();
					}
				}
			}
			c.commit();
		}
		catch(Exception e) 
		{	
			Database.rollbackConnection(c);
			HypervisorDao.showError(e, null);
		}
		finally
		{
			Database.closeConnection(c);
		}	
	}

}
