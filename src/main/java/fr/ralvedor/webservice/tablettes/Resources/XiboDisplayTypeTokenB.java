/*
 * Carries XiboDisplay like the A variant, so Gson decodes a single JSON object into that class.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayTypeTokenB extends TypeToken<XiboDisplay> {
    XiboDisplayTypeTokenB(MediaTmsResource resource)
    {
        super( );
    }
}
