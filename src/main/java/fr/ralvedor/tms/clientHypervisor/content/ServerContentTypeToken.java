/*
 * Carries the generic type ArrayList<ServerContent> so Gson can read the server's content list.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.ServerContent;

import java.util.ArrayList;

final class ServerContentTypeToken
  extends TypeToken<ArrayList<ServerContent>>
{
  ServerContentTypeToken(ProcessTask task) {}
}
