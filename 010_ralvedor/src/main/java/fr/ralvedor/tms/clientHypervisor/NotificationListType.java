package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsNotification;

import java.util.ArrayList;

/**
 * SUBCLASS KEEPS THE GENERIC LIST TYPE FOR GSON DESERIALISATION.
 */
final class NotificationListType extends TypeToken<ArrayList<TmsNotification>> {}
