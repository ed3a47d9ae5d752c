/*
 * Supplies the XiboDisplay type to Gson, which maps one JSON object onto a XiboDisplay instance.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayTypeTokenA extends TypeToken<XiboDisplay> {
    XiboDisplayTypeTokenA(MediaTmsResource resource)
    {
        super( );
    }
}
