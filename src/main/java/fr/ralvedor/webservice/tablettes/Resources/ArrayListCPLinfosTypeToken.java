/*
 * Holds the full ArrayList<CPLinfos> type in its generic superclass, so Gson can rebuild lists of
 * CPLinfos from JSON.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CPLinfos;

import java.util.ArrayList;

final class ArrayListCPLinfosTypeToken extends TypeToken<ArrayList<CPLinfos>> {
    ArrayListCPLinfosTypeToken(SendSplResource srvResource)
    {
        super( );
    }
}
