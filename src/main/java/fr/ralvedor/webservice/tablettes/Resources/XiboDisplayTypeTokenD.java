/*
 * Another XiboDisplay capture; Gson uses it to map a single JSON object onto XiboDisplay fields.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayTypeTokenD extends TypeToken<XiboDisplay> {
    XiboDisplayTypeTokenD(MediaTmsResource resource)
    {
        super( );
    }
}
