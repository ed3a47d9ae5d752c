/*
 * Gson type token for an ArrayList of MediaInfosTMS; the constructor ignores the resource it is
 * given.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;

import java.util.ArrayList;

final class MediaInfosListToken extends TypeToken<ArrayList<MediaInfosTMS>> {
    MediaInfosListToken(MediaTmsResource resource) {}
}
