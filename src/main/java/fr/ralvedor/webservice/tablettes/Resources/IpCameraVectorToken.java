/*
 * Gson type token that reads a JSON array into a Vector whose elements are IpCamera objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.IpCamera;

import java.util.Vector;

final class IpCameraVectorToken extends TypeToken<Vector<IpCamera>> {
	
	IpCameraVectorToken( IpCamerasOther ipCamerasOther) {
	}
	
}
