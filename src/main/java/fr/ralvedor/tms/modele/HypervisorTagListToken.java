/*
 * Captures ArrayList<HypervisorTagHeadofficeWS> as a Gson TypeToken, so a JSON array becomes a
 * typed list of those objects.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.HypervisorTagHeadofficeWS;

import java.util.ArrayList;

final class HypervisorTagListToken extends TypeToken<ArrayList<HypervisorTagHeadofficeWS>> {
	HypervisorTagListToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
