/*
 * Gives Gson Vector<IngestInfos>, so a JSON array decodes into a Vector whose elements are
 * IngestInfos objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IngestInfos;

import java.util.Vector;

final class VectorIngestInfosTypeToken extends TypeToken<Vector<IngestInfos>> {
    VectorIngestInfosTypeToken(ScreenCommandsResource srvResource)
    {
        super( );
    }
}
