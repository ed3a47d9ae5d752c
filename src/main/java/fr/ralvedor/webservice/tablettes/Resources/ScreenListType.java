package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Screen;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ScreenListType extends TypeToken<ArrayList<Screen>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<Screen> from the generic superclass.
	 */
	ScreenListType(PlaylistResource resource) {}
}
