/*
 * Captures ArrayList<Screen> so Gson keeps the element type when reading a JSON array of screens.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Screen;

import java.util.ArrayList;

final class ScreenListTypeToken
    extends TypeToken<ArrayList<Screen>>
{
    ScreenListTypeToken(TabletWebServiceClient tabletWebServiceClient)
    {
    }
}
