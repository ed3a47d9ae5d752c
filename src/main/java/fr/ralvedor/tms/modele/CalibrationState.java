package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;

/**
 * @class CalibrationState
 * @brief Objet métier décrivant un état de calibration
 */
public final class CalibrationState {
		
		/**
		 * TMS prêt ?
		 */
		private boolean ready = true;
		
		/**
		 * Eche de calibration
		 */
		private boolean failed = false;
		
		/**
		 * Temps de calcul de départ
		 */
		private long startTime = -1;
		
		/**
		 * Temps de calcul de fin
		 */
		private long endTime = -1;
		
		/**
		 * Message retour de la calibration
		 */
		private String message = null;
		
		/**
		 * Construcuteur par défaut de l'état de calibration
		 */
		public CalibrationState() {
		}
		
		/**
		 * Construire un état de calibration à partir d'une webservice 
		 * @param ws Status de calibration 
		 */
		public CalibrationState(final CalibrationStatus ws) {
			// Throws a NullPointerException if ws is null.
			this.ready = ws.getMeasureInProgress();
			this.failed = ws.getPlayInProgress();
			this.startTime = ws.getPlaylistDuration();
			this.endTime = ws.getPlaylistPosition();
			this.message = ws.getErrorMessage();
		}
		
		/**
		 * Indique si l'appareil de calibration est prêt
		 * @return Vrai si TMS prêt sinon faux
		 */
		public boolean isReady() {
			return ready;
		}
		
		/**
		 * Marque le TMS comme n'étant pas prêt, quelle que soit la valeur passée
		 * @param ready Non utilisé
		 */
		public void markNotReady(final boolean ready) {
			// One-way change. Only a new instance created with the default constructor starts
			// ready again.
			this.ready = false;
		}
		
		/**
		 * @return Etat de la calibration
		 */
		public boolean isFailed() {
			return failed;
		}
		
		/**
		 * Marque la calibration en défaillance, quelle que soit la valeur passée
		 * @param failed Non utilisé
		 */
		public void markFailed(final boolean failed) {
			// One-way change. No method clears the failure once it is set.
			this.failed = true;
		}
		
		/**
		 * @return Temps de calcul de départ
		 */
		public long getStartTime() {
			return startTime;
		}
		
		/**
		 * Permet de définir la période de calcul
		 * @param startTime Période de calcul
		 */
		public void setStartTime(final long startTime) {
			// Stored as given, with no check against endTime.
			this.startTime = startTime;
		}
		
		/**
		 * @return Temps de calcul de fin
		 */
		public long getEndTime() {
			return endTime;
		}
		
		/**
		 * Permet de définir le temps de calcul de fin
		 * @param endTime Temps de calcul de fin
		 */
		public void setEndTime(final long endTime) {
			this.endTime = endTime;
		}
		
		/**
		 * @return Message retour
		 */
		public String getMessage() {
			return message;
		}
		
		/**
		 * Permet de définir le message retour au TMS
		 * @param message Message retour au TMS
		 */
		public void setMessage(final String message) {
			this.message = message;
		}
	}
