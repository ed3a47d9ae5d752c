/*
 * Gives Gson the non-generic XiboDisplay type for reading one JSON object into an instance.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayTypeTokenC extends TypeToken<XiboDisplay> {
    XiboDisplayTypeTokenC(MediaTmsResource resource)
    {
        super( );
    }
}
