/*
 * Carries ArrayList<Response> like the A variant, so either token makes Gson decode a JSON array
 * into Response objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Response;

import java.util.ArrayList;

final class ArrayListResponseTypeTokenB extends TypeToken<ArrayList<Response>> {
    ArrayListResponseTypeTokenB(SendSplResource srvResource)
    {
        super( );
    }
}
