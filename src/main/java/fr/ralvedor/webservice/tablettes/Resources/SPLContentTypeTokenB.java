/*
 * Supplies SPLcontent to Gson like the A variant, decoding one JSON object into that class.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

final class SPLContentTypeTokenB extends TypeToken<SPLcontent> {
    SPLContentTypeTokenB(SplContentResource srvResource)
    {
        super( );
    }
}
