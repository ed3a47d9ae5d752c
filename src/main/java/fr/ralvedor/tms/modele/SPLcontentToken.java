/*
 * Captures SPLcontent as a Gson TypeToken, read from this subclass's declared superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

final class SPLcontentToken extends TypeToken<SPLcontent> {
	SPLcontentToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
