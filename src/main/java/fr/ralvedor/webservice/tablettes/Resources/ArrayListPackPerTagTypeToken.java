/*
 * Keeps ArrayList<PackPerTag> readable at runtime through subclassing, so Gson decodes each JSON
 * array item as a PackPerTag.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.PackPerTag;

import java.util.ArrayList;

final class ArrayListPackPerTagTypeToken extends TypeToken<ArrayList<PackPerTag>> {
    ArrayListPackPerTagTypeToken(SendSplResource srvResource)
    {
        super( );
    }
}
