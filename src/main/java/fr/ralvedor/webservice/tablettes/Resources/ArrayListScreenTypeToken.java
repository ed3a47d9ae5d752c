/*
 * Encodes ArrayList<Screen> in its generic superclass, giving Gson the element type needed to
 * deserialize JSON arrays into Screen objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Screen;

import java.util.ArrayList;

final class ArrayListScreenTypeToken extends TypeToken<ArrayList<Screen>> {
    ArrayListScreenTypeToken(ScreensResource srvResource)
    {
        super( );
    }
}
