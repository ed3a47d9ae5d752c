/*
 * Holds List<ScreenStatus>; given this interface type, Gson builds an ArrayList by default when
 * decoding a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.util.List;

final class ListScreenStatusTypeTokenA extends TypeToken<List<ScreenStatus>> {
    ListScreenStatusTypeTokenA(ScreensStatusResource srvResource)
    {
        super( );
    }
}
