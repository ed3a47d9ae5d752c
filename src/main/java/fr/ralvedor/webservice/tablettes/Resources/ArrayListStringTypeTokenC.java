/*
 * Preserves ArrayList<String> past erasure so Gson fills the list with String elements.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ArrayListStringTypeTokenC extends TypeToken<ArrayList<String>> {
    ArrayListStringTypeTokenC(SendSplResource srvResource)
    {
        super( );
    }
}
