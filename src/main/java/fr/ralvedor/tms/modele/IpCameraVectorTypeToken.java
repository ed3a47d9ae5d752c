/*
 * Captures Vector<IpCamera> so Gson can deserialize a JSON array into a Vector of IpCamera.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IpCamera;

import java.util.Vector;

final class IpCameraVectorTypeToken
    extends TypeToken<Vector<IpCamera>>
{
    IpCameraVectorTypeToken(TabletWebServiceClient tabletWebServiceClient)
    {
    }
}
