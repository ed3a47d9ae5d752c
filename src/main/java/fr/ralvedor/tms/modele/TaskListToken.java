package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TaskTMS;

import java.util.ArrayList;

/**
 * Captures ArrayList<TaskTMS> so Gson knows the element type.
 */
final class TaskListToken
    extends TypeToken<ArrayList<TaskTMS>>
{

    TaskListToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
