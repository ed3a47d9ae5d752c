package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;

/**
 * {@link TypeToken} permet de construire une {@link OutScreenTMS}.
 */
final class OutScreenTmsToken extends TypeToken<OutScreenTMS> {
	
	/**
	 * Same target type as EquipementOutScreenToken; the argument is not stored.
	 */
	OutScreenTmsToken(TmsOutscreenResource tmsOutscreenRessource) {
	}
	
}
