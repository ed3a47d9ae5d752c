/*
 * Lets Gson deserialize a JSON array of strings as an ArrayList<String> through the captured type.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ArrayListStringTypeTokenD extends TypeToken<ArrayList<String>> {
    ArrayListStringTypeTokenD(SendSplResource srvResource)
    {
        super( );
    }
}
