package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;

import java.util.ArrayList;

/**
 * {@link TypeToken} permet de construire une {@link ArrayList} de
 * {@link ScreenTMS}.
 */
final class ScreenTmsListToken extends TypeToken<ArrayList<ScreenTMS>> {

	/**
	 * Takes a TmsScreensResource, unlike ScreenTmsToken; the argument is not kept.
	 */
	ScreenTmsListToken(TmsScreensResource tmsScreenRessource) {
	}

}
