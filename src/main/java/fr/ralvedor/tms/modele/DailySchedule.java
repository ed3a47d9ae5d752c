package fr.ralvedor.tms.modele;

import java.util.Date;
import java.util.HashMap;

/**
 * @class DailySchedule
 * @brief Objet métier décrivant un planning quotidien
 */
public final class DailySchedule {

		/**
		 * Table de hachage associant des dates aux liens serveurs
		 */
		private HashMap<Date, ServerLink> entries;
		
		/**
		 * Nombre d'éléments
		 */
		private int count;

		/**
		 * Constructeur de l'objet
		 * @param entries Table de hashage
		 * @param count nombre d'éléments
		 */
		public DailySchedule(final HashMap<Date, ServerLink> entries, final int count) {
			// Keeps the caller's map, not a copy, so later changes to it show through getEntries.
			this.entries = entries;
			// Count is stored independently and is not derived from entries.size().
			this.count = count;
		}

		/**
		 * @return Table de hachage
		 */
		public HashMap<Date, ServerLink> getEntries() {
			return entries;
		}

		/**
		 * @return Nombre d'éléments
		 */
		public int getCount() {
			return count;
		}
	}
