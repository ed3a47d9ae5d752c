/*
 * Captures TaskTMS as a Gson TypeToken, read from this subclass's generic superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TaskTMS;

final class TaskTMSToken extends TypeToken<TaskTMS> {
	TaskTMSToken(TabletWebServiceClient tabletWebServiceClient2) {
	}
}
