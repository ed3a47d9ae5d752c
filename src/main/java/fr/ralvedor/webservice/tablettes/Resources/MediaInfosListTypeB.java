package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class MediaInfosListTypeB extends TypeToken<Vector<MediaInfosTMS>>
{
	/**
	 * The parameter is never read; Gson takes Vector<MediaInfosTMS> from the generic superclass.
	 */
	MediaInfosListTypeB(MediaTmsResource resource) {}
}
