package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Response;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ResponseListTypeB extends TypeToken<ArrayList<Response>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<Response> from the generic superclass.
	 */
	ResponseListTypeB(PlaylistResource resource) {}
}
