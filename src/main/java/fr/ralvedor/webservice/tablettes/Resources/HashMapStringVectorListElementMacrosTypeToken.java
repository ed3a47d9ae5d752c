/*
 * Captures the nested HashMap<String, Vector<ListElementMacros>> type, so Gson decodes a JSON
 * object whose member values are arrays into vectors of ListElementMacros.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;

import java.util.HashMap;
import java.util.Vector;

final class HashMapStringVectorListElementMacrosTypeToken extends TypeToken<HashMap<String, Vector<ListElementMacros>>> {
    HashMapStringVectorListElementMacrosTypeToken(RetrieveDataResource srvResource)
    {
        super( );
    }
}
