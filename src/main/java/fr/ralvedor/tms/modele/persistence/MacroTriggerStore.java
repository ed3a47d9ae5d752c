/*
 * Keeps one editable macro or trigger record in memory and, through static JDBC routines, reads
 * and writes the macro and trigger tables, the per-room MacroSalle table, the room correspondance
 * tables (macroList, macroCorrespondance, triggerList, triggerCorrespondance) and the
 * cinemaDistant tables for remote cinemas. An instance only holds fields and tracks whether its
 * name differs from the one it was built with; none of the static routines use instances.
 * insertMacros, insertTriggers, selectMacros and selectTriggers use a given Connection when it is
 * non-null, while the others open and close their own, including the two that take one as a
 * parameter. Loaders rebuild typed keys from the Salle type and hand lists and master-to-slave
 * maps to the Salle or TabletWebServiceClient they were given, while save and replace routines
 * delete rows and then reinsert them. Exceptions are logged through HypervisorDao.logException and
 * never rethrown, and many routines roll the connection back first.
 */
package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.modele.TmsMacro;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.NullableValue;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.Sony.AutomationKey;
import fr.ralvedor.tms.serveurs.barco.BarcoKey;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.christie.ProfileKey;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayId;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayKey;
import fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextEntry;
import fr.ralvedor.tms.serveurs.gdc.GdcTextKey;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.Messages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;

public class MacroTriggerStore {
	private String id;
	private String name;
	private String parameter;
	private String label;
	/**
	 * Integer flag that the no-argument constructor sets to 0; nothing in this class reads it
	 * except its accessor.
	 */
	private int projectorFlag;
	/**
	 * Snapshot of the name taken at construction, used only by isChanged; setName does not update
	 * it, so a rename stays "changed" until the object is rebuilt.
	 */
	private String originalName;
	private String comment;
	private String description;
	private Calendar updateDate;


	/**
	 * originalName starts equal to name, so isChanged returns false until setName gives a
	 * different value.
	 */
	public MacroTriggerStore(String id, String name, String parameter, String label, int projectorFlag, String comment, String description, Calendar updateDate) {
		super();
		this.id = id;
		this.name = name;
		this.parameter = parameter;
		this.label = label;
		this.originalName = name;
		this.projectorFlag = projectorFlag;
		this.comment = comment;
		this.description = description;
		this.updateDate = updateDate;
	}

	/**
	 * Returns true only when both id and name are non-null and non-empty; for example id "" or
	 * name null gives false.
	 */
	public boolean hasIdAndName() {
		if (this.id != null && !"".equals(this.id) && this.name != null && !"".equals(this.name))
			return true;
		return false;
	}

	/**
	 * Everything starts null or 0, and comment, description and updateDate keep their default
	 * null, so isChanged is false until a name is set.
	 */
	public MacroTriggerStore() {
		super();
		this.id = null;
		this.name = null;
		this.parameter = null;
		this.label = null;
		this.originalName = this.name;
		this.projectorFlag = 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public int getProjectorFlag() {
		return projectorFlag;
	}

	public void setProjectorFlag(int projectorFlag) {
		this.projectorFlag = projectorFlag;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Compares the current name with the construction-time one: both null gives false, name "A"
	 * with original "A" gives false, while name null with original "A", or name "A" with original
	 * null, gives true.
	 */
	public boolean isChanged() {
		//par defaut, on considere qu'il n'y a pas eu de changement
		if (this.name == null && this.originalName == null)
			return false;
		//Les chaines precedentes ont ete initialises avec des valeurs non nulles, pas de changements
		if (this.name != null && this.name.equals(this.originalName))
			return false;
		return true;
	}

	/**
	 * Only held in memory; none of the static routines read or write it.
	 */
	private boolean selected = false;
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Calendar getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Calendar updateDate) {
		this.updateDate = updateDate;
	}


	/**
	 * Skips names already in the macro table and inserts the rest with their enabled flag in
	 * MacroProjecteur. The list of existing names is not extended while inserting, so a name
	 * repeated inside newmacros is inserted once per occurrence.
	 */
	public static void insertMacros(Database database, Connection conn, Vector<MacroBinding> newmacros) {
		//Select existings to do not repopulate them
		Vector<MacroBinding> oldmacros = selectMacros(database, conn);
		Vector<String> onames = new Vector<>();
		for (MacroBinding mb : oldmacros) {
			onames.add(mb.getMacro().getKey());
		}
		boolean localConnection = false;
		try {
			// Ownership rule: only a connection opened here is closed in finally; a caller's
			// connection stays open for the caller to use.
			localConnection = (conn == null);
			conn = (localConnection ? database.getConnection() : conn);
			// Also switches a caller-supplied connection to manual commit, and the caller's
			// connection keeps that mode after this method returns.
			conn.setAutoCommit(false);
			PreparedStatement pstm = conn.prepareStatement("INSERT INTO macro (Nom, MacroProjecteur) VALUES (?, ?);");
			for (MacroBinding mb : newmacros) {
				String name = mb.getMacro().getKey();
				//avoid duplicates
				if (onames.contains(name))
					continue;
				pstm.setString(1, name);
				pstm.setBoolean(2, mb.getMacro().isEnabled());
				pstm.executeUpdate();
			}
			// Called on the same connection before commit, so anything it writes through conn is
			// committed or rolled back together with the inserts.
			HypervisorDao.notifyMacrosChanged(database, conn, false);
			conn.commit();
		} catch (Exception e) {
			// Undoes the uncommitted inserts; since the exception is only logged, the caller gets
			// no signal that nothing was stored.
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			if (localConnection) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Same flow as insertMacros, but the name comes from the Assignment value text and only the
	 * Nom column is filled.
	 */
	public static void insertTriggers(Database database, Connection conn, Vector<Assignment> newtriggers) {
		//Select existings to do not repopulate them
		Vector<Assignment> oldtriggers = selectTriggers(database, conn);
		Vector<String> onames = new Vector<>();
		for (Assignment t : oldtriggers) {
			onames.add(t.getValue().getText());
		}
		boolean localConnection = false;
		try {
			localConnection = (conn == null);
			conn = (localConnection ? database.getConnection() : conn);
			conn.setAutoCommit(false);
			PreparedStatement pstm = conn.prepareStatement("INSERT INTO trigger (Nom) VALUES (?);");
			for (Assignment t : newtriggers) {
				String name = t.getValue().getText();
				//avoid duplicates
				if (onames.contains(name))
					continue;
				pstm.setString(1, name);
				pstm.executeUpdate();
			}
			conn.commit();
			// Unlike insertMacros, the notification runs after the commit, so a failure inside it
			// does not undo the inserted rows.
			HypervisorDao.notifyTriggersChanged(database, conn, false);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			if (localConnection) {
				Database.closeConnection(conn);
			}
		}
	}

	/**
	 * Returns every macro row ordered by Nom; on any error the vector holds only the rows read
	 * before the failure, possibly none.
	 */
	public static Vector<MacroBinding> selectMacros(Database database, Connection conn) {
		Vector<MacroBinding> macros = new Vector<MacroBinding>();
		boolean localConnection = false;
		try {
			localConnection = (conn == null);
			conn = (localConnection ? database.getConnection() : conn);
			PreparedStatement pstm = conn.prepareStatement("SELECT Id, Nom, MacroEclairageSalle, MacroProjecteur, macrovolumevalue FROM macro ORDER BY Nom;");
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				String id = rs.getString("Id");
				String name = rs.getString("Nom");
				boolean lighting = rs.getBoolean("MacroEclairageSalle");
				// The Id column becomes the binding's owner value and Nom becomes the entry key,
				// the same key insertMacros and replaceMacros compare by name.
				MacroBinding mc = new MacroBinding(new ValueHolder(id), new MacroEntry(name, 0L, rs.getBoolean("MacroProjecteur")));
				// The room-lighting column is carried in the binding's selected flag, which
				// updateMacroLighting sets and clears by name.
				mc.setSelected(lighting);
				// JDBC getDouble returns 0 for SQL NULL, so a macro with no stored volume gets
				// weight 0, not -1.
				mc.setWeight( rs.getDouble("macrovolumevalue"));
				macros.add(mc);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			if (localConnection) {
				Database.closeConnection(conn);
			}
		}
		return macros;
	}

	/**
	 * No ORDER BY here, so the order of the returned triggers is whatever the database yields;
	 * errors are handled the same way as in selectMacros.
	 */
	public static Vector<Assignment> selectTriggers(Database database, Connection conn) {
		Vector<Assignment> triggers = new Vector<Assignment>();
		boolean localConnection = false;
		try {
			localConnection = (conn == null);
			conn = (localConnection ? database.getConnection() : conn);
			PreparedStatement pstm = conn.prepareStatement("SELECT Id, Nom FROM trigger;");
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				String id = rs.getString("Id");
				String name = rs.getString("Nom");
				Assignment trig = new Assignment(new NullableValue(id), new Caption(name));
				triggers.add(trig);
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			if (localConnection) {
				Database.closeConnection(conn);
			}
		}
		return triggers;
	}

	/**
	 * Deletes every macro whose name is not in newmacros, commits, then lets insertMacros add the
	 * missing names on the same connection. With an empty list the WHERE clause stays empty, so
	 * every macro row is deleted and nothing is inserted.
	 */
	public static void replaceMacros(Database database,  Vector<MacroBinding> newmacros) {
		Connection conn = null;
		String query = "";
		//delete macros that are not in the new list 'newmacros'
		if(!newmacros.isEmpty()) {
			query = "where nom NOT IN (";
			int i = 0;
		
			for (MacroBinding mb : newmacros) {
				// escapeSql doubles single quotes, so a name O'Neil becomes 'O''Neil' inside the
				// IN list.
				if (mb.getMacro() != null && mb.getMacro().getKey() != null)
					query += "'"+StringEscapeUtils.escapeSql(mb.getMacro().getKey())+"'";
				// i counts every element, including ones whose key was not appended, and the
				// separator goes after each element but the last; names A, B, C give "where nom
				// NOT IN ('A' , 'B' , 'C')".
				i++;
				if (i < newmacros.size())
					query += " , ";
			}
			query += ")";
		}
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			PreparedStatement pstm = conn.prepareStatement("DELETE FROM macro " + query + ";");
			pstm.executeUpdate();
			// The deletion is committed on its own before any insert, so if insertMacros then
			// fails and rolls back, the deleted rows stay deleted.
			conn.commit();
			// Passing this connection means insertMacros will not close it; the finally block
			// below does.
			insertMacros(database, conn,  newmacros);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Same delete-then-insert scheme as replaceMacros, keyed on the Assignment value text, and an
	 * empty list likewise deletes every trigger row.
	 */
	public static void replaceTriggers(Database database,  Vector<Assignment> newtriggers) {
		Connection conn = null;
		//delete triggers that are not in the new list 'newtriggers'
		String query = "";
		if(!newtriggers.isEmpty()) {
			query = "where nom NOT IN (";
			int i = 0;
		
			for (Assignment t : newtriggers) {
				if (t.getValue() != null && t.getValue().getText() != null)
					query += "'"+StringEscapeUtils.escapeSql(t.getValue().getText())+"'";
				i++;
				if (i < newtriggers.size())
					query += " , ";
			}
			query += ")";
		}
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			PreparedStatement pstm = conn.prepareStatement("DELETE FROM trigger " + query + ";");
			pstm.executeUpdate();
			conn.commit();
			// insertTriggers rereads the table on this connection, so it sees the rows left after
			// the committed deletion.
			insertTriggers(database, conn, newtriggers);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	//attention ici news peut etre null pour juste enlever un macro.

	public static void updateMacroLighting(Database database, MacroBinding olds, MacroBinding news) {
		// Clears the lighting flag on the old macro's name, then sets it on the new one; there is
		// no setAutoCommit or commit call, so both updates run under the connection's default
		// commit mode.
		Connection conn = null;
		try {
			conn = database.getConnection();
			// Both statements have the same SQL; this one is only ever bound with false, the next
			// one only with true.
			PreparedStatement pstm_delete = conn.prepareStatement("UPDATE macro SET MacroEclairageSalle=? where nom=?");
			PreparedStatement pstm = conn.prepareStatement("UPDATE macro SET MacroEclairageSalle=? where nom=?;");
			if (olds != null) {
				pstm_delete.setBoolean(1, false);
				pstm_delete.setString(2, olds.getMacro().getKey());
				pstm_delete.executeUpdate();
			}

			if (news != null) {
				pstm.setBoolean(1, true);
				pstm.setString(2, news.getMacro().getKey());
				pstm.executeUpdate();

			}
			HypervisorDao.notifyMacrosChanged(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Always opens and closes its own connection, ignoring conn. Rows are sorted by CodeSalle then
	 * Nom, so rows (R1,A), (R1,B), (R2,C) give {R1: [A, B], R2: [C]} with each room's list in name
	 * order.
	 */
	public static HashMap<String, Vector<MacroBinding>> selectMacrosByRoom(Database database, Connection conn) {
		//TODO: Prendre en compte une eventuelle connexion fournie en param
		HashMap<String, Vector<MacroBinding>> macros = new HashMap<String, Vector<MacroBinding>>();
		PreparedStatement pstm;ResultSet rs;
		try {
			conn = database.getConnection();
			pstm = conn.prepareStatement("SELECT Id, Nom, CodeSalle FROM MacroSalle ORDER BY CodeSalle, Nom;");
			rs = pstm.executeQuery();
			while (rs.next()) {
				MacroBinding mc;
				String id = rs.getString("Id");
				String name = rs.getString("Nom");
				String room = rs.getString("CodeSalle");
				// Id becomes the owner value and Nom the entry key; replaceMacroRooms writes them
				// back from getValue and getKey of the entry.
				mc = new MacroBinding(new ValueHolder(id), new MacroEntry(name, 0L));
				if(macros.containsKey(room)) {
					Vector<MacroBinding> tmpmacs = macros.get(room);
					tmpmacs.add(mc);
				}
				else
				{
					Vector<MacroBinding> tmpmacs = new Vector<MacroBinding>();
					tmpmacs.add(mc);
					macros.put(room, tmpmacs);
				}
			}
			rs.close();
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return macros;
	}

	/**
	 * For each room in the map, deletes that room's MacroSalle rows and inserts its list, all in
	 * one transaction; rooms missing from the map keep their rows, and an empty vector clears a
	 * room.
	 */
	public static void replaceMacroRooms(Database database, Connection conn, HashMap<String, Vector<MacroBinding>> macros) {
		PreparedStatement pstmSalle;
		try {
			//la connexion fournie en parametre n'est pas utilisee
			conn = database.getConnection();
			conn.setAutoCommit(false);
			for (Map.Entry<String, Vector<MacroBinding>> entry : macros.entrySet()) {
				String salle = entry.getKey();
				Vector<MacroBinding> tmplistmacro= entry.getValue();
				//delete the room's macros before inserting the new list
				pstmSalle = conn.prepareStatement("DELETE FROM MacroSalle WHERE CodeSalle=?;");
				pstmSalle.setString(1, salle);
				pstmSalle.executeUpdate();
				PreparedStatement pstm = conn.prepareStatement("INSERT INTO MacroSalle (Id, Nom, CodeSalle) VALUES (?, ?, ?);");
				for (MacroBinding mb : tmplistmacro) {
					String name = mb.getMacro().getKey();
					pstm.setString(1, mb.getMacro().getValue());
					pstm.setString(2, name);
					pstm.setString(3, salle);
					pstm.executeUpdate();
				}
			}
			conn.commit();
			// Notification runs after the commit here, so the rows stay stored even if it fails.
			HypervisorDao.notifyMacrosChanged(database, conn, false);
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Loads the macros of ssalle (by getName2) into its allowed items, then its correspondances as
	 * a master-to-slave map with masters typed by mrSalle. Correspondances whose referent macro
	 * has no macroList row are deleted in the same transaction, which then notifies before
	 * committing.
	 */
	public static void copyMacros( Database database, Salle ssalle, Salle mrSalle) {

		Connection conn = null;
		ResultSet rs;
		ResultSet rsCorresp;
		PreparedStatement pstm;
		try {
			boolean correspondancesModified = false;
			conn = database.getConnection();
			conn.setAutoCommit(false);
			//Recuperation des macros de la salle secondaire ou distant liees a la salle
			Vector<MacroBinding> slaveMacs = new Vector<>();
			pstm = conn.prepareStatement("SELECT idMacro, Nom FROM macroList where codesalle = ?");
			pstm.setString(1, ssalle.getName2());
			rs = pstm.executeQuery();
			while (rs.next()) {
				
				MacroBinding mb = null;
				// The key class depends on the Salle type; a type not listed (for example 6)
				// leaves mb null and the row is dropped from the list.
				switch(ssalle.getType())
				{
				case 1:
				case 10:
					String macroid = rs.getString("idMacro");
					byte[] idmacro; 
					// The "LBL_NE_RIEN_FAIRE" sentinel is stored as its raw string bytes because
					// it cannot be parsed as a UUID; every other id goes through
					// uuidStringToBytes.
					if(!"LBL_NE_RIEN_FAIRE".equals(macroid))
						idmacro = BinaryReader.uuidStringToBytes(macroid);
					else
						idmacro = macroid.getBytes();
					mb = new MacroBinding(new ByteArrayKey(idmacro), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 2:
					mb = new MacroBinding(new GdcTextKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 3:
					mb = new MacroBinding(new AutomationKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 4:
				case 7:
				case 11:
					mb = new MacroBinding(new ProfileKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 5:
					mb = new MacroBinding(new BarcoKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 8:
					mb = new MacroBinding(new AutomationKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				case 9:
				case 12:
					mb = new MacroBinding(new MacroCueKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
					break;
				}
				
				if (mb != null)
					slaveMacs.add(mb);
			}
			ssalle.setAllowedItems(slaveMacs,false);

			/***********************************************
			 ****************** CORRESPONDANCE
			 ***********************************************/
			//load macro correspondances for this ssalle
			HashMap<MacroBinding, MacroBinding> correspondances = new HashMap<MacroBinding, MacroBinding>();
			// Both joins are left joins: nomSalle is null when the slave id has no macroList row,
			// and nomReferent is null when the referent id has none, which drives the deletion
			// branch below.
			pstm = conn.prepareStatement("SELECT idMacro, macroListSalle.nom as nomSalle, idmacroreferent, macroListRef.nom as nomReferent, parametreCorrespondance FROM macroCorrespondance left join macroList macroListRef on idmacroreferent = macroListRef.idmacro left join macroList macroListSalle on macroCorrespondance.idmacro = macroListSalle.idmacro where codesalle = ?");
			pstm.setString(1, ssalle.getName2());
			rsCorresp = pstm.executeQuery();
			while (rsCorresp.next()) {
				MacroBinding mSlave = null;
				
				switch(ssalle.getType())
				{
				case 1:
				case 10:
					String str = rsCorresp.getString("idMacro");
					byte[] tmpIdMacro = 
						("LBL_NE_RIEN_FAIRE".equals(str)
							? str.getBytes() : BinaryReader.uuidStringToBytes(str));
					mSlave = new MacroBinding(new ByteArrayKey(tmpIdMacro), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 2:
					mSlave = new MacroBinding(new GdcTextKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 3:
					mSlave = new MacroBinding(new AutomationKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 4:
				case 7:
				case 11:
					mSlave = new MacroBinding(new ProfileKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 5:
					mSlave = new MacroBinding(new BarcoKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 8:
					mSlave = new MacroBinding(new AutomationKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				case 9:
				case 12:
					mSlave = new MacroBinding(new MacroCueKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomSalle"), 0L));
					break;
				}
				
				if ( mSlave!= null && mSlave.getMacro()!=null) {
					String par = rsCorresp.getString("parametreCorrespondance");
					//valeur superieure a 10 ramenee a l'echelle par division par 10
					if(ssalle.getType() == 3 && par != null && !par.isEmpty()) {
						Double d = Double.parseDouble(par);
						if ( d > 10)
							 d = d / 10D;
						par = ""+d;
					}
					mSlave.getMacro().setDescription(par);
					//avoid empty labels
					if (mSlave.getMacro().getKey() == null || mSlave.getMacro().getKey().isEmpty())
						mSlave.getMacro().setKey(Messages.getMessage("LBL_NE_RIEN_FAIRE"));
				}


				MacroBinding mMaster = null;
				if (rsCorresp.getString("nomReferent") != null) {        
					// Masters are typed by mrSalle's type, not ssalle's; an unlisted type leaves
					// mMaster null.
					switch(mrSalle.getType())
					{
					case 1:
					case 10:
						String str = rsCorresp.getString("idmacroreferent");
						byte[] tmpIdMacro = 
							("LBL_NE_RIEN_FAIRE".equals(str)
								? str.getBytes() : BinaryReader.uuidStringToBytes(str));
						mMaster = new MacroBinding(new ByteArrayKey(tmpIdMacro), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 2:
						mMaster = new MacroBinding(new GdcTextKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 3:
						mMaster = new MacroBinding(new AutomationKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 4:
					case 7:
					case 11:
						mMaster = new MacroBinding(new ProfileKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 5:
						mMaster = new MacroBinding(new BarcoKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 8:
						mMaster = new MacroBinding(new AutomationKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;
					case 9:
					case 12:
						mMaster = new MacroBinding(new MacroCueKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));
						break;

					}

					// HashMap accepts a null key, so every pair whose master stayed null shares
					// that one entry and the last one read wins.
					correspondances.put(mMaster, mSlave);
				} else {
					//macro referente introuvable : suppression de la correspondance
					PreparedStatement pstmSup = conn.prepareStatement("DELETE from macrocorrespondance WHERE CodeSalle = ? and idmacroreferent = ?;");
					pstmSup.setString(1, ssalle.getName2());
					pstmSup.setString(2, rsCorresp.getString("idmacroreferent"));
					pstmSup.executeUpdate();
					pstmSup.close();
					correspondancesModified = true;
				}
			}
			ssalle.setItemMap(correspondances);
			rsCorresp.close();
			rs.close();
			
			// Notifies only when rows were deleted; a pure load commits without notifying.
			if (correspondancesModified) {
				HypervisorDao.notifyMacrosChanged(database, conn, false);
			}
			conn.commit();

		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * In the list pass, only types 1, 9, 10, 12 (byte ids) and 2 (text ids) yield triggers. In the
	 * correspondance pass, other slave types fall back to NullableValue, but the master stays null for
	 * them. Unlike copyMacros, correspondances with a missing referent are skipped, not
	 * deleted.
	 */
	public static void copyTriggers(Database database, Salle ssalle, Salle mrSalle) {
		Connection conn = null;
		ResultSet rs;
		ResultSet rsCorresp;
		PreparedStatement pstm;
		try {
			conn = database.getConnection();
			// Only reads happen here and there is no commit; the connection is closed in finally
			// and rolled back on error.
			conn.setAutoCommit(false);
			//get triggers from secondary room tms
			Vector<Assignment> slaveMacs = new Vector<>();
			pstm = conn.prepareStatement("SELECT idTrigger, Nom FROM TriggerList where codesalle = ?");
			pstm.setString(1, ssalle.getName2());
			rs = pstm.executeQuery();
			while (rs.next()) {
				
				Assignment at = null;
				// Types 9 and 12 use byte ids here, while copyMacros gives them MacroCueKey keys.
				if(ssalle.getType() == 1 
					|| ssalle.getType() == 9 
					|| ssalle.getType() == 12 
					|| ssalle.getType() == 10)
				{
					String triggerid = rs.getString("idTrigger");
					byte[] idtrigger; 
					if(!"LBL_NE_RIEN_FAIRE".equals(triggerid))
						idtrigger = BinaryReader.uuidStringToBytes(triggerid);
					else
						idtrigger = triggerid.getBytes();
					at = new Assignment(new ByteArrayId(idtrigger), new Caption(rs.getString("Nom")));
				}
				else if (ssalle.getType() == 2 ) 
				{
					
					at = new Assignment(new GdcTextEntry(rs.getString("idTrigger")), new Caption(rs.getString("Nom")));
				}
				
				if (at!=null)
					slaveMacs.add(at);
			}
			ssalle.setAllowedTypes(slaveMacs,false);

			/***********************************************
			 ****************** CORRESPONDANCE
			 ***********************************************/
			//load trigger correspondances for this ssalle
			HashMap<Assignment,Assignment> correspondances = new HashMap<Assignment,Assignment>();
			pstm = conn.prepareStatement("SELECT idTrigger, triggerListSalle.nom as nomSalle, idTriggerReferent, triggerListRef.nom as nomReferent FROM triggerCorrespondance left join triggerList triggerListRef on idTriggerReferent = triggerListRef.idtrigger left join triggerList triggerListSalle on triggerCorrespondance.idtrigger = triggerListSalle.idtrigger where codesalle = ?");
			pstm.setString(1, ssalle.getName2());
			rsCorresp = pstm.executeQuery();
			while (rsCorresp.next()) {
				
				Assignment aSlave = null;
				if(ssalle.getType() == 1 
					|| ssalle.getType() == 9 
					|| ssalle.getType() == 12 
					|| ssalle.getType() == 10)
				{
					String str = rsCorresp.getString("idTrigger");
					byte[] tmpIdTrigger = 
						("LBL_NE_RIEN_FAIRE".equals(str)
							? str.getBytes() : BinaryReader.uuidStringToBytes(str));
					aSlave = new Assignment(new ByteArrayId(tmpIdTrigger), new Caption(rsCorresp.getString("nomSalle")));
				}
				else if (ssalle.getType() == 2 ) 
				{
					aSlave =	new Assignment(new GdcTextEntry(rsCorresp.getString("idTrigger")), new Caption(rsCorresp.getString("nomSalle")));
				}
				else
				{
					aSlave =	new Assignment(new NullableValue(rsCorresp.getString("idTrigger")), new Caption(rsCorresp.getString("nomSalle")));
				}
				
			
				// Same empty-label fallback as in copyMacros, applied to the trigger caption.
				if (aSlave!= null && aSlave.getValue()!=null) {
					if (aSlave.getValue().getText() == null || aSlave.getValue().getText().isEmpty())
						aSlave.getValue().setText(Messages.getMessage("LBL_NE_RIEN_FAIRE"));
				}


				Assignment aMaster = null;
				if (rsCorresp.getString("nomReferent") != null) {        
					
					if(mrSalle.getType() == 1 
							|| mrSalle.getType() == 9 
							|| mrSalle.getType() == 12 
							|| mrSalle.getType() == 10)
						{
						
						String str = rsCorresp.getString("idTriggerReferent");
						byte[] tmpIdTrigger = 
							("LBL_NE_RIEN_FAIRE".equals(str)
								? str.getBytes() : BinaryReader.uuidStringToBytes(str));
						aMaster = new Assignment(new ByteArrayId(tmpIdTrigger), new Caption(rsCorresp.getString("nomReferent")));
					}
					else if (mrSalle.getType() == 2 ) 
					{
						aMaster =	new Assignment(new GdcTextEntry(rsCorresp.getString("idTriggerReferent")), new Caption(rsCorresp.getString("nomReferent")));
					}
				
					correspondances.put(aMaster, aSlave);
				} 
			 
			}
			ssalle.setTypeMap(correspondances);
			rsCorresp.close();
			rs.close();

		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Resolves the master macro by name in mrSalle on a separate connection, stores the
	 * correspondance row for ssSalle and records the pair in ssSalle's item map. Both the map
	 * update and the insert use trig's owner value as the slave id and the master's owner as the
	 * referent.
	 */
	public static void linkMacro(Database database, Salle mrSalle, String macName, Salle ssSalle, MacroBinding trig) {

		MacroBinding macroM = findMacroByName(database, mrSalle, macName); 
		PreparedStatement pstm;
		Connection conn = null;

		//Creation du lien dans la table macro couloir / salle
		try {
			conn = database.getConnection();
			pstm = conn.prepareStatement("INSERT INTO macrocorrespondance (CodeSalle, IdMacro, IdMacroreferent, parametrecorrespondance) VALUES (?, ?, ?, ?);");
			pstm.setString(1, ssSalle.getName2());
			// Neither insert statement on this connection sets manual commit, so the row is stored
			// under the connection's default commit mode.
			pstm.setString(2, trig.getOwner().toString());
			pstm.setString(3, macroM.getOwner().toString());
			//si le parametre n'est pas null, on le converti en String pour la BD et on l'ajoute a la correspondance
			String par = trig.getMacro().getDescription();
			
			//le parametre est divise par 10 avant enregistrement
			if ((par != null) && (!par.isEmpty())) {
				// The parameter is divided by 10 before storage: a description "75" is stored as
				// "7.5". A non-numeric value throws before anything is inserted or put in the map.
				Double param = Double.parseDouble(par);
				param = param / 10D;
				par = ""+param;
				// The scaled value goes on a copy of the entry, so trig's own description stays
				// unscaled.
				MacroBinding trigSlave = new MacroBinding(trig.getOwner(), trig.getMacro().copy());
				trigSlave.getMacro().setDescription(par);
				
				// The map is updated before executeUpdate, so it already holds the new pair if the
				// insert then throws.
				HashMap<MacroBinding, MacroBinding> corresp = ssSalle.getItemMap();
				corresp.put(macroM, trigSlave);
			} else {
				ssSalle.getItemMap().put(macroM, trig);
			}

			// A null parameter is stored as an empty string; copyMacros treats empty as "no
			// parameter" and skips scaling.
			pstm.setString(4, (par == null) ? "" : par);

			pstm.executeUpdate();
			HypervisorDao.notifyMacrosChanged(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	//recherche macro par salle et par nom
	private static MacroBinding findMacroByName(Database database, Salle salle, String name) {
		Connection conn = null;
		ResultSet rs;
		PreparedStatement pstm;
		MacroBinding mf = null;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			pstm = conn.prepareStatement("SELECT idMacro, Nom FROM macroList where codesalle = ? AND nom = ?");
			pstm.setString(1, salle.getName2());
			pstm.setString(2, name);
			rs = pstm.executeQuery();
			if (rs.next()) {
				switch(salle.getType())
				{
					case 1:
					case 10:
						String macroid = rs.getString("idMacro");
						byte[] idmacro; 
						if(!"LBL_NE_RIEN_FAIRE".equals(macroid))
							idmacro = BinaryReader.uuidStringToBytes(macroid);
						else
							idmacro = macroid.getBytes();
						mf = new MacroBinding(new ByteArrayKey(idmacro), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 2:
						mf = new MacroBinding(new GdcTextKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 3:
						mf = new MacroBinding(new AutomationKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 4:
					case 7:
					case 11:
						mf = new MacroBinding(new ProfileKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 5:
						mf = new MacroBinding(new BarcoKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 8:
						mf = new MacroBinding(new AutomationKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
					case 9:
					case 12:
						mf = new MacroBinding(new MacroCueKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
						break;
				}

			}
			rs.close();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return mf;
	}


	/**
	 * Resolves the master trigger by name in mrSalle, stores the correspondance row with macS as
	 * slave, then puts the pair in ssSalle's type map; here the map is updated only after the
	 * insert succeeds.
	 */
	public static void linkTrigger(Database database, Salle mrSalle, String trigName, Salle ssSalle, Assignment macS) {

		Assignment trigM = findTriggerByName(database, mrSalle, trigName); 
		PreparedStatement pstm;
		Connection conn = null;

		//Creation du lien dans la table trigger couloir / salle
		try {
			conn = database.getConnection();
			pstm = conn.prepareStatement("INSERT INTO triggercorrespondance (CodeSalle, IdTrigger, IdTriggerreferent) VALUES (?, ?, ?);");
			pstm.setString(1, ssSalle.getName2());
			pstm.setString(2, macS.getKey().toString());
			pstm.setString(3, trigM.getKey().toString());
			pstm.executeUpdate();
			
			HashMap<Assignment, Assignment> triggers = ssSalle.getTypeMap();
			triggers.put(trigM, macS);
			
			HypervisorDao.notifyTriggersChanged(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	//recherche trigger par salle et par nom
	private static Assignment findTriggerByName(Database database, Salle salle, String name) {
		Connection conn = null;
		ResultSet rs;
		PreparedStatement pstm;
		Assignment at = null;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			pstm = conn.prepareStatement("SELECT IdTrigger, Nom FROM triggerList where codesalle = ? AND nom = ?");
			pstm.setString(1, salle.getName2());
			pstm.setString(2, name);
			rs = pstm.executeQuery();
			if (rs.next()) {
				if(salle.getType() == 1 
						|| salle.getType() == 9 
						|| salle.getType() == 12 
						|| salle.getType() == 10)
					{
						String triggerid = rs.getString("idTrigger");
						byte[] idtrigger; 
						if(!"LBL_NE_RIEN_FAIRE".equals(triggerid))
							idtrigger = BinaryReader.uuidStringToBytes(triggerid);
						else
							idtrigger = triggerid.getBytes();
						at = new Assignment(new ByteArrayId(idtrigger), new Caption(rs.getString("Nom")));
					}
					else if ( salle.getType() == 2 ) 
					{
						at = new Assignment(new GdcTextEntry(rs.getString("idTrigger")), new Caption(rs.getString("Nom")));
					}
					else
					{
						at = new Assignment(new NullableValue(rs.getString("idTrigger")), new Caption(rs.getString("Nom")));
					}
				
			}
			rs.close();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
		return at;
	}

	/**
	 * First purges list and correspondance rows of cinemas no longer in the cinema table, then,
	 * only when cin has macros, replaces this cinema's list and correspondances; a null or empty
	 * list leaves this cinema's stored rows untouched. Everything runs in one transaction.
	 */
	public static void saveCinemaMacros(Database database, TabletWebServiceClient cin) {
		Connection conn = null;
		PreparedStatement pstm;
		PreparedStatement pstm2;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			Vector<MacroBinding> macroList = cin.getMacros();
			HashMap<MacroBinding,MacroBinding> corresp = cin.getMacroMap();
			pstm = conn.prepareStatement("DELETE FROM cinemaDistantMacroList WHERE CodeCinema not in (select CodeCinema from cinema);");
			pstm.executeUpdate();
			pstm2  = conn.prepareStatement("DELETE FROM cinemaDistantMacroCorrespondance WHERE CodeCinema not in (select CodeCinema from cinema);");
			pstm2.executeUpdate();
			pstm2.close();

			// Correspondances are deleted before the list, and both only when a new list exists;
			// getMacroMap must be non-null in that case, since it is iterated below.
			if (macroList != null && !macroList.isEmpty()) {
				//Suppression des correspondances existantes des couloirs de ce cinema distant
				pstm = conn.prepareStatement("DELETE FROM cinemaDistantMacroCorrespondance WHERE CodeCinema=?;");
				pstm.setString(1, cin.getCode());
				pstm.executeUpdate();
				//on vide les macros de ce cinema distant dans notre bd
				pstm = conn.prepareStatement("DELETE FROM cinemaDistantMacroList WHERE CodeCinema=?;");
				pstm.setString(1, cin.getCode());
				pstm.executeUpdate();

				//on reinsere les macros du cinema distant
				for (MacroBinding macro : macroList) {
					pstm = conn.prepareStatement("INSERT INTO cinemaDistantMacroList (CodeCinema, IdMacro, Nom) VALUES (?, ?, ?);");
					pstm.setString(1, cin.getCode());
					pstm.setString(2, macro.getOwner().toString());
					pstm.setString(3, macro.getMacro().getKey());
					pstm.executeUpdate();
				}
				//insertion correspondance
				MacroBinding corresold;
				MacroBinding corresnew;
				Iterator<Map.Entry<MacroBinding, MacroBinding>> iterateur = corresp.entrySet().iterator();
				while(iterateur.hasNext())
				{
					Map.Entry<MacroBinding, MacroBinding> entree = iterateur.next();
					corresold = entree.getKey();
					corresnew = entree.getValue();
					if (corresold != null) {
						// The slave (map value) owner goes to IdMacro and the master (map key)
						// owner to IdMacroReferent; the description is stored unscaled, unlike in
						// linkMacro, and a null description becomes "".
						pstm = conn.prepareStatement("INSERT INTO cinemaDistantMacroCorrespondance (CodeCinema, IdMacro, IdMacroReferent, parametreCorrespondance) VALUES (?, ?, ?, ?);");
						pstm.setString(1, cin.getCode());
						pstm.setString(2, corresnew.getOwner().toString());
						pstm.setString(3, corresold.getOwner().toString());
						pstm.setString(4, (corresnew.getMacro().getDescription() == null) ? "" : corresnew.getMacro().getDescription());
						pstm.executeUpdate();
					}
				}
			}
			conn.commit();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Unlike saveCinemaMacros, this cinema's correspondances are always deleted and reinserted,
	 * while the trigger list is replaced only when non-empty; getTriggerMap must therefore be
	 * non-null on every call.
	 */
	public static void saveCinemaTriggers(Database database, TabletWebServiceClient cin) {
		Connection conn = null;
		PreparedStatement pstm;
		PreparedStatement pstm2;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			Vector<Assignment> triggerstmp = cin.getTriggers();
			HashMap<Assignment,Assignment> concor = cin.getTriggerMap();
			pstm = conn.prepareStatement("DELETE FROM cinemaDistantTriggerList WHERE CodeCinema not in (select CodeCinema from cinema);");
			pstm.executeUpdate();
			pstm2  = conn.prepareStatement("DELETE FROM cinemaDistantTriggerCorrespondance WHERE CodeCinema not in (select CodeCinema from cinema);");
			pstm2.executeUpdate();
			pstm2.close();
			//Suppression des correspondances existantes des couloirs de ce cinema distant
			pstm2  = conn.prepareStatement("DELETE FROM cinemaDistantTriggerCorrespondance WHERE CodeCinema=?;");
			pstm2.setString(1, cin.getCode());
			pstm2.executeUpdate();
			
			if (triggerstmp != null && !triggerstmp.isEmpty()) {
				//on vide les triggers de ce cinema distant dans notre bd
				pstm = conn.prepareStatement("DELETE FROM cinemaDistantTriggerList WHERE CodeCinema=?;");
				pstm.setString(1, cin.getCode());
				pstm.executeUpdate();

				//on reinsere les triggers du cinema distant
				for (Assignment trigger : triggerstmp) {
					pstm = conn.prepareStatement("INSERT INTO cinemaDistantTriggerList (CodeCinema, IdTrigger, Nom) VALUES (?, ?, ?);");
					pstm.setString(1, cin.getCode());
					pstm.setString(2, trigger.getKey().toString());
					pstm.setString(3, trigger.getValue().getText());
					pstm.executeUpdate();
				}
			}
			//insertion correspondance
			Assignment corresold;
			Assignment corresnew;
			Iterator<Map.Entry<Assignment, Assignment>> iterateur = concor.entrySet().iterator();
			while(iterateur.hasNext())
			{
				Map.Entry<Assignment, Assignment> entree = iterateur.next();
				corresold = entree.getKey();
				corresnew = entree.getValue();
				// Entries with a null master are skipped; value and key go to IdTrigger and
				// IdTriggerReferent through their keys' toString.
				if (corresold != null) {
					pstm = conn.prepareStatement("INSERT INTO cinemaDistantTriggerCorrespondance (CodeCinema, IdTrigger, IdTriggerReferent) VALUES (?, ?, ?);");
					pstm.setString(1, cin.getCode());
					pstm.setString(2, corresnew.getKey().toString());
					pstm.setString(3, corresold.getKey().toString());
					pstm.executeUpdate();
				}
			}
			conn.commit();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Loads this cinema's remote macros as ContentKey bindings into cin, then its correspondances
	 * as a referent-to-remote map. Unlike copyMacros, a missing referent is not deleted; its
	 * binding is still built with a null name.
	 */
	public static void loadCinemaMacros(Database database, TabletWebServiceClient cin) {
		Connection conn = null;
		ResultSet rs;
		ResultSet rsCorresp;
		PreparedStatement pstm;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			//Recuperation des macros liees au distant	
			Vector<MacroBinding> cinMacs = new Vector<>();
			pstm = conn.prepareStatement("SELECT idMacro, Nom FROM cinemaDistantMacroList where codecinema = ?");
			pstm.setString(1, cin.getCode());
			rs = pstm.executeQuery();
			while (rs.next()) {
				MacroBinding mf = new MacroBinding(new ContentKey(rs.getString("idMacro")), new MacroEntry(rs.getString("Nom"), 0L));
				cinMacs.add(mf);
			}
			cin.setMacros(cinMacs);

			/****** CORRESPONDANCE *********/
			//Recuperation des correspondances d'un cinema distant
			HashMap<MacroBinding, MacroBinding> correspondances = new HashMap<MacroBinding, MacroBinding>();
			// distinct drops duplicate rows, which the unqualified idmacro joins can produce when
			// the same id is listed under more than one cinema.
			pstm = conn.prepareStatement("SELECT distinct idMacro, macroListCinema.nom as nomCinema, idmacroreferent, macroListRef.nom as nomReferent, parametreCorrespondance FROM cinemaDistantMacroCorrespondance left join cinemaDistantMacroList macroListRef on idmacroreferent = macroListRef.idmacro left join cinemaDistantMacroList macroListCinema on cinemaDistantMacroCorrespondance.idmacro = macroListCinema.idmacro where CodeCinema = ?");
			pstm.setString(1, cin.getCode());
			rsCorresp = pstm.executeQuery();
			while (rsCorresp.next()) {
				MacroBinding mCinemaDistant = new MacroBinding(new ContentKey(rsCorresp.getString("idMacro")), new MacroEntry(rsCorresp.getString("nomCinema"), 0L));
				if (mCinemaDistant.getMacro()!=null) {
					String par = rsCorresp.getString("parametreCorrespondance");
					// Scaled for every row, without a type check: "120" becomes "12.0" and "5"
					// becomes "5.0". A non-numeric value aborts the load, and cin keeps the macro
					// list already set.
					if( par != null && !par.isEmpty()) {
					Double d = Double.parseDouble(par);
						if ( d > 10)
							 d = d / 10D;
						par = ""+d;
					}
					mCinemaDistant.getMacro().setDescription(par);
					if (mCinemaDistant.getMacro().getKey() == null || mCinemaDistant.getMacro().getKey().isEmpty())
						mCinemaDistant.getMacro().setKey(Messages.getMessage("LBL_NE_RIEN_FAIRE"));
				}

				MacroBinding ref = new MacroBinding(new ContentKey(rsCorresp.getString("idmacroreferent")), new MacroEntry(rsCorresp.getString("nomReferent"), 0L));

				correspondances.put(ref, mCinemaDistant);
			}
			cin.setMacroCorrespondances(correspondances);
			rsCorresp.close();
			rs.close();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Same shape as loadCinemaMacros with StatusKey keys and no parameter column; the trigger list
	 * is set on cin before the correspondances are read, so a later failure leaves only the list
	 * updated.
	 */
	public static void loadCinemaTriggers(Database database, TabletWebServiceClient cin) {
		Connection conn = null;
		ResultSet rs;
		ResultSet rsCorresp;
		PreparedStatement pstm;
		try {
			conn = database.getConnection();
			conn.setAutoCommit(false);
			//Recuperation des triggers lies au distant	
			Vector<Assignment> cinTrigs = new Vector<>();
			pstm = conn.prepareStatement("SELECT idTrigger, Nom FROM cinemaDistantTriggerList where CodeCinema = ?");
			pstm.setString(1, cin.getCode());
			rs = pstm.executeQuery();
			while (rs.next()) {
				Assignment at = new Assignment(new StatusKey(rs.getString("idTrigger")), new Caption(rs.getString("Nom")));
				cinTrigs.add(at);
			}
			cin.setTriggers(cinTrigs);

			/****** CORRESPONDANCE *********/
			//Recuperation des correspondances d'un cinema distant
			HashMap<Assignment, Assignment> correspondances = new HashMap<Assignment, Assignment>();
			pstm = conn.prepareStatement("SELECT distinct idTrigger, triggerListCinema.nom as nomCinema, idTriggerReferent, triggerListRef.nom as nomReferent FROM cinemaDistantTriggerCorrespondance left join cinemaDistantTriggerList triggerListRef on idTriggerReferent = triggerListRef.idtrigger left join cinemaDistantTriggerList triggerListCinema on cinemaDistantTriggerCorrespondance.idtrigger = triggerListCinema.idtrigger where CodeCinema = ?");
			pstm.setString(1, cin.getCode());
			rsCorresp = pstm.executeQuery();
			while (rsCorresp.next()) {
				Assignment cinemaDistant = new Assignment(new StatusKey(rsCorresp.getString("idTrigger")), new Caption(rsCorresp.getString("nomCinema")));
				if (cinemaDistant.getValue()!=null) { 
					if( cinemaDistant.getValue().getText() == null || cinemaDistant.getValue().getText().isEmpty())
						cinemaDistant.getValue().setText(Messages.getMessage("LBL_NE_RIEN_FAIRE"));
				}

				Assignment ref = new Assignment(new StatusKey(rsCorresp.getString("idTriggerReferent")), new Caption(rsCorresp.getString("nomReferent")));

				correspondances.put(ref, cinemaDistant);
			}
			cin.setTriggerCorrespondances(correspondances);
			rsCorresp.close();
			rs.close();
		} catch (Exception e) {
			Database.rollbackConnection(conn);
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}

	/**
	 * Resets every macro's volume to -1, then writes each non-null value by name; macros A, B, C
	 * with input [A=0.8, B=null] end as A 0.8, B -1, C -1. There is no explicit transaction, so
	 * the reset and the updates follow the connection's default commit mode.
	 */
	public static void saveMacroVolumeValues(Database database, ArrayList<TmsMacro> tmsMacros) {
		Connection conn = null;
		try {
			
			conn = database.getConnection();
			PreparedStatement pstm_delete = conn.prepareStatement("UPDATE macro SET macrovolumevalue=-1");
			pstm_delete.executeUpdate();
			PreparedStatement pstm = conn.prepareStatement("UPDATE macro SET macrovolumevalue=? where nom=?");
			for(TmsMacro ft : tmsMacros) {
				// The value is a boxed number; a null would fail when unboxed for setDouble, so
				// such macros keep the -1 set above.
				if(ft.getMacrovolumevalue() != null) {
					pstm.setDouble(1, ft.getMacrovolumevalue());
					pstm.setString(2, ft.getNom());
					pstm.executeUpdate();
				}
			}
			
			// The notification runs once, after all updates, on the same connection.
			HypervisorDao.notifyMacrosChanged(database, conn, false);
		} catch (Exception e) {
			HypervisorDao.logException(e, null);
		} finally {
			Database.closeConnection(conn);
		}
	}
}
