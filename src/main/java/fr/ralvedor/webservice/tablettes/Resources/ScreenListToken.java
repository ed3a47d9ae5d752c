/*
 * Gson type token for ArrayList<Screen>, keeping the generic element type so JSON array entries
 * become Screen objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Screen;

import java.util.ArrayList;

final class ScreenListToken extends TypeToken<ArrayList<Screen>> {

	ScreenListToken( DisconnectedScreensResource disconnectedScreensResource) {
	}
	
}
