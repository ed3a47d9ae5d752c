package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class MediaInfosTypeB extends TypeToken<MediaInfosTMS>
{
	/**
	 * The parameter is never read; Gson takes MediaInfosTMS from the generic superclass.
	 */
	MediaInfosTypeB(MediaTmsResource resource) {}
}
