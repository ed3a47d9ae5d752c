/*
 * Captures XiboDisplay as a Gson TypeToken, read from this subclass's generic superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

final class XiboDisplayToken extends TypeToken<XiboDisplay> {
	XiboDisplayToken(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
