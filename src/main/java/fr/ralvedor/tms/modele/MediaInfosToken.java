package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

/**
 * Captures MediaInfosTMS so Gson knows the element type.
 */
final class MediaInfosToken
    extends TypeToken<MediaInfosTMS>
{

    MediaInfosToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
