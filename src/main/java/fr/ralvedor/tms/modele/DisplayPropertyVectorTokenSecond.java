/*
 * Same captured type as DisplayPropertyVectorTokenFirst, Vector<DisplayPropertyWS>, kept as its
 * own TypeToken subclass for Gson calls.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;

import java.util.Vector;

final class DisplayPropertyVectorTokenSecond extends TypeToken<Vector<DisplayPropertyWS>> {
	DisplayPropertyVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
	}
}
