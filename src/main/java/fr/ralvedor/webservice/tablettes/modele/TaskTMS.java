/*
 * Turns a TaskModel and its list of actions into a task view with no setters. The constructor
 * copies each model accessor into a field, Base64-encodes the name as UTF-8, and keeps the action
 * list reference as given. Values are therefore fixed once built, although whoever holds the
 * shared action list or Time object can still change them. clone is shallow, and toString returns
 * the encoded name.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TaskModel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TaskTMS implements Serializable, Cloneable {

	/*
	 4 types de planification : manuel, séance, fixe et intersession
	 */
	public static final int TYPE_MANUEL = 0;
	public static final int TYPE_SEANCE = 1;
	public static final int TYPE_FIXE = 2;
	public static final int TYPE_INTERSESSION = 3;

	private int id;
	private String strNom;
	private int typePlanification;
	private String strPlanificationJours;
	private java.sql.Time planificationHeure;
	private int planificationDeltaMinutes;
	private boolean isPlanificationDeltaAvant;
	private String strPlanificationDeltaCodeSalle;
	private ArrayList<InterfaceActionTMS> actionsIndexees;
	// paramètres à appliquer s'il y a une intersession ou un ingest sur une salle
	private boolean isAllowedDuringSessions;
	/**
	 * Initializers run before the constructor body, which always overwrites these flags from the
	 * model, so the false defaults never survive construction.
	 */
	private boolean doNotAllowDuringIngests = false;
	private String doNotAllowDuringIngestsScreenId;
	private int intersessionDeltaMinutes;
	private boolean isIntersessionBefore = false;
	private String intersessionScreenId;
	private int intersessionDurationMinutes;

	public TaskTMS(TaskModel taskModel, ArrayList<InterfaceActionTMS> actions) {
		id = taskModel.getId();
		// strNom holds the Base64 text rather than the plain name, and it is null when encoding
		// fails.
		strNom = encodeBase64(taskModel.getName());
		typePlanification = taskModel.getPosition();
		strPlanificationJours = taskModel.getDescription();
		planificationHeure = taskModel.getStartTime();
		planificationDeltaMinutes = taskModel.getDuration();
		isPlanificationDeltaAvant = taskModel.isEnabled();
		strPlanificationDeltaCodeSalle = taskModel.getLabel();
		// Stored by reference: changes the caller makes to the list afterwards show through
		// getActionsIndexees.
		actionsIndexees = actions;
		// paramètres à appliquer s'il y a une intersession ou un ingest sur une salle
		isAllowedDuringSessions = taskModel.isLocked();
		doNotAllowDuringIngests = taskModel.isHidden();
		doNotAllowDuringIngestsScreenId = taskModel.getTitle();
		intersessionDeltaMinutes = taskModel.getRepeatCount();
		isIntersessionBefore = taskModel.isRecurring();
		intersessionScreenId = taskModel.getNote();
		intersessionDurationMinutes = taskModel.getPriority();
	}

	public final int getId() {
		return id;
	}

	public final String getStrNom() {
		return strNom;
	}

	public final ArrayList<InterfaceActionTMS> getActionsIndexees() {
		return actionsIndexees;
	}

	public final int getTypePlanification() {
		return typePlanification;
	}

	public final String getStrPlanificationJours() {
		return strPlanificationJours;
	}

	public final java.sql.Time getPlanificationHeure() {
		return planificationHeure;
	}

	public final int getPlanificationDeltaMinutes() {
		return planificationDeltaMinutes;
	}

	public final boolean getIsPlanificationDeltaAvant() {
		return isPlanificationDeltaAvant;
	}

	public final String getStrPlanificationDeltaCodeSalle() {
		return strPlanificationDeltaCodeSalle;
	}

	@Override
	public String toString() {
		// Returns the encoded name, which can be null if encoding failed.
		return strNom;
	}

	@Override
	public Object clone()throws CloneNotSupportedException{
		// Object.clone copies field values only, so a clone shares actionsIndexees and
		// planificationHeure with the original.
		return super.clone();
	}

	private static String encodeBase64(String plain){
		try {
			// Every Java platform must support UTF-8, so the catch mainly satisfies the checked
			// exception. If it does run, the error goes to HypervisorDao.showError and the method
			// returns null instead of throwing.
			return Base64.encode(plain, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			HypervisorDao.showError(ex, null);
			return null;
		}
	}

	public final boolean getIsAllowedDuringSessions() {
		return isAllowedDuringSessions;
	}

	public final boolean getDoNotAllowDuringIngests() {
		return doNotAllowDuringIngests;
	}

	public final String getDoNotAllowDuringIngestsScreenId() {
		return doNotAllowDuringIngestsScreenId;
	}

	public final int getIntersessionDeltaMinutes() {
		return intersessionDeltaMinutes;
	}

	public final boolean getIsIntersessionBefore() {
		return isIntersessionBefore;
	}

	public final String getIntersessionScreenId() {
		return intersessionScreenId;
	}

	public final int getIntersessionDurationMinutes() {
		return intersessionDurationMinutes;
	}
}
