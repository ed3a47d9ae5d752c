/*
 * Gson type token for HashMap<String, ArrayList<Performance>>, mapping each JSON object key to an
 * array of Performance objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;

import java.util.ArrayList;
import java.util.HashMap;

final class PerformanceListMapToken extends TypeToken<HashMap<String, ArrayList<Performance>>>{

	PerformanceListMapToken(TicketingResource ticketingResource) {
	}

}
