/*
 * Same List<ScreenStatus> capture as the A variant; Gson decodes the JSON array into ScreenStatus
 * elements held in its default List implementation.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.util.List;

final class ListScreenStatusTypeTokenB extends TypeToken<List<ScreenStatus>> {
    ListScreenStatusTypeTokenB(ScreensStatusResourceSubtitles srvResource)
    {
        super( );
    }
}
