/*
 * Gives Gson the type DcpCreationOption through a TypeToken subclass, whose getType() returns that
 * type argument.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DcpCreationOption;

final class DcpCreationOptionToken extends TypeToken<DcpCreationOption> {
	DcpCreationOptionToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
