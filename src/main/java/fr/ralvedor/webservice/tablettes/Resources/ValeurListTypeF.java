package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ValeurListTypeF extends TypeToken<ArrayList<ValeurRetour>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<ValeurRetour> from the generic superclass.
	 */
	ValeurListTypeF(PlaylistResource resource) {}
}
