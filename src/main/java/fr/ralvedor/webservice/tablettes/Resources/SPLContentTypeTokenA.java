/*
 * Captures SPLcontent, a plain non-generic type, so Gson maps one JSON object onto an SPLcontent
 * instance.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

final class SPLContentTypeTokenA extends TypeToken<SPLcontent> {
    SPLContentTypeTokenA(ScreenCommandsResource srvResource)
    {
        super( );
    }
}
