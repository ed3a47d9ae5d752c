package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.Salle;

/**
 * Fenetre principale vue par la base de donnees : elle retrouve une salle d'apres sa cle.
 */
public interface MainWindow extends ItemFinder {
	/**
	 * @param serialNumber Cle de la salle
	 * @return La salle correspondante, ou null
	 */
	Salle findRoomBySerial(String serialNumber);

	@Override
	default Salle findByKey(String name) {
		return findRoomBySerial(name);
	}
}
