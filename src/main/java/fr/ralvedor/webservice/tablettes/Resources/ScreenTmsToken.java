package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;

/**
 * {@link TypeToken} permet de construire une {@link ScreenTMS}.
 */
final class ScreenTmsToken extends TypeToken<ScreenTMS> {
	
	/**
	 * Token for one ScreenTMS; ScreenTmsListToken covers the list form.
	 */
	ScreenTmsToken(TmsScreenResource tmsScreenRessource) {
	}
	
}
