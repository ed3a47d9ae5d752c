/*
 * Fixes ArrayList<Response> in the extends clause so Gson can turn a JSON array into Response
 * objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Response;

import java.util.ArrayList;

final class ArrayListResponseTypeTokenA extends TypeToken<ArrayList<Response>> {
    ArrayListResponseTypeTokenA(SendSplResource srvResource)
    {
        super( );
    }
}
