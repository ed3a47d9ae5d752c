/*
 * Gson type token for ListMediaElement; the constructor receives a MediaAudioResource and keeps
 * nothing from it.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;

final class ListMediaElementTypeToken extends TypeToken<ListMediaElement> {
    ListMediaElementTypeToken(MediaAudioResource resource) {}
}
