/*
 * Groups lists of displays and automation boxes, a map of zone names and the current error
 * messages. Each collection starts empty, setters swap in the caller's instance and getters return
 * the held one, so caller and object share the same collection.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class OutScreenTMS {

    /** Liste des afficheurs */
    private ArrayList<Display> listeAfficheur = new ArrayList<Display>();
    private ArrayList<AutomationBox> listeAutomationBox = new ArrayList<AutomationBox>();
    /**
     * Public and without accessors, this map is read and written directly by callers; it starts
     * empty.
     */
    public HashMap<Integer, String> mapNomZone  = new HashMap<Integer, String>();
    private Vector<String> vErreurEnCour = new Vector<String>();

    /**
     * Seter de la liste des afficheurs
     * @param pListeAfficheur liste des afficheurs
     */
    public final void setDisplays(final ArrayList<Display> pListeAfficheur) {
    	// Replaces the list reference, so passing null makes getDisplays return null.
    	listeAfficheur = pListeAfficheur;
    }
    
    /**
     * Geter de la liste des afficheurs
     * @return Liste des afficheurs
     */
    public final ArrayList<Display> getDisplays() {
    	return listeAfficheur;
    }
    
    public final void setAutomationBoxes(ArrayList<AutomationBox> listeAutomationBox) {
        this.listeAutomationBox = listeAutomationBox;
    }
    
    public final ArrayList<AutomationBox> getAutomationBoxes() {
        return listeAutomationBox;
    }

    public final Vector<String> getErrorsInProgress() {
		return vErreurEnCour;
    }

    public final void setErrorsInProgress(Vector<String> pErreurEnCours) {
		vErreurEnCour = pErreurEnCours;
	}

}
