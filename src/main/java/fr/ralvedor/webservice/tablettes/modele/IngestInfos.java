package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

/**
 * Progress snapshot of one ingest. The constructor fixes the core fields. Begin date, CPL id,
 * size, task name, source name, destination and progress message are filled in later through
 * setters.
 */
public class IngestInfos {
	private boolean blnRunning;				// ingest en cours
	private byte byteCurrentPercent;		// pourcentage du travail effectué sur la tache courante
	private byte byteTotalPercent;			// pourcentage du travail effectué sur l'ensemble de l'ingest
	private String strDescription;			// description de l'ingest
	private int intErrors;					// nombre d'erreurs détectées sur l'ingest 
	private int intWarnings;				// nombre d'avertissements détectées sur l'ingest
	private String strIdIngest;				// identifiant de l'ingest
	private String strName;					// nom de la tache en cours
	private String strSrcName;				// nom de la source ingérée
	private Date dateBegin;					// date de début
	private String strCplId;				// ID du CPL ingéré s'il est connu
	private long lngSize;					// taille du CPL ingéré
	private boolean blnDeletePending;		// effacement du travail en attente
	private int intStatus;					// status de l'ingest
	private String strStatusMessage;		// message accompagnant les erreurs détectées sur l'ingest
	/**
	 * Starts as an empty string rather than null, so it can be shown before the first progress
	 * update.
	 */
	private String strProgressMessage = "";	// message de progression
	private String strDestination;
	

	public IngestInfos(String strIdIngest, boolean blnRunning, byte byteCurrentPercent, byte byteTotalPercent, 
			String strDescription, int intErrors, int intWarnings, boolean blnDeletePending, int intStatus, 
			String strStatusMessage) {
		// Begin date and CPL id stay null until their setters run; null means not known yet.
		dateBegin = null;
		strCplId = null;
		this.strIdIngest = strIdIngest;
		this.blnRunning = blnRunning;
		// Percentages are signed bytes (-128 to 127), which covers the 0 to 100 range.
		this.byteCurrentPercent = byteCurrentPercent;
		this.byteTotalPercent = byteTotalPercent;
		this.strDescription = strDescription;
		this.intErrors = intErrors;
		this.intWarnings = intWarnings;
		this.blnDeletePending = blnDeletePending;
		this.intStatus = intStatus;
		this.strStatusMessage = strStatusMessage;
		// -1 marks the size as unknown until setSize is called.
		lngSize = -1;
	}


	public final boolean isDeletePending() {
		return blnDeletePending;
	}


	public final boolean isRunning() {
		return blnRunning;
	}


	public final byte getCurrentPercent() {
		return byteCurrentPercent;
	}


	public final byte getTotalPercent() {
		return byteTotalPercent;
	}


	public final Date getBegin() {
		return dateBegin;
	}

	public final void setBegin(Date begin) {
		this.dateBegin = begin;
	}

	public final int getErrors() {
		return intErrors;
	}


	public final int getStatus() {
		return intStatus;
	}


	public final int getWarnings() {
		return intWarnings;
	}

	public final long getSize() {
		return lngSize;
	}

	public final void setSize(long lngSize) {
		this.lngSize = lngSize;
	}

	public final String getCplId() {
		return strCplId;
	}

	public final void setCplId(String cplId) {
		this.strCplId = cplId;
	}

	public final String getDescription() {
		return strDescription;
	}


	public final String getIdIngest() {
		return strIdIngest;
	}

	public final String getName() {
		return strName;
	}

	public final void setName(String name) {
		this.strName = name;
	}

	public final String getProgressMessage() {
		return strProgressMessage;
	}

	public final void setProgressMessage(String progressMessage) {
		this.strProgressMessage = progressMessage;
	}

	public final String getSrcName() {
		return strSrcName;
	}


	public final void setSrcName(String srcName) {
		this.strSrcName = srcName;
	}

	public final String getStatusMessage() {
		return strStatusMessage;
	}

	public final String getDestination() {
		return strDestination;
	}

	public final void setDestination(String destination) {
		this.strDestination = destination;
	}
	
}
