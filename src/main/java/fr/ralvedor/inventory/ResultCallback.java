/*
 * Callback that receives server links keyed by Date, a Salle, a simulation flag and a list of
 * display properties.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerLink;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public interface ResultCallback {

    void onResult(HashMap<Date, ServerLink> myServerLinks, Salle theater, boolean simulation, ArrayList<DisplayProperty> myDisplays);

}
