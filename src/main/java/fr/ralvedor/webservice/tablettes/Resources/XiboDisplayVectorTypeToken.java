/*
 * Gson TypeToken capturing Vector<XiboDisplay> as a generic type for Gson. Its constructor ignores
 * its MediaTmsResource argument.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.util.Vector;

final class XiboDisplayVectorTypeToken extends TypeToken<Vector<XiboDisplay>> {
    
    XiboDisplayVectorTypeToken(MediaTmsResource resource) {}
}
