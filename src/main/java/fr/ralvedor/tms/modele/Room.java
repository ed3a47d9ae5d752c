package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Les equipements communs, hors salles (hall) : boitiers de controle, afficheurs repartis en
 * zones et alertes en cours. Les noms des zones d'afficheurs (table zonesafficheurs) sont communs
 * a tout le cinema et tenus ici, par numero de zone.
 */
public class Room {

    public static HashMap<Integer, String> zoneNames = new HashMap<Integer, String>();

    private ArrayList<ActionBase> boitiers = new ArrayList<ActionBase>();
    private ArrayList<DisplayZone> afficheurs = new ArrayList<DisplayZone>();
    private Vector<String> alerts = new Vector<String>();

    public static HashMap<Integer, String> getZoneNames() {
        return zoneNames;
    }

    public static int getZoneCount() {
        return zoneNames.size();
    }

    public static String getZoneName(int zone) {
        return zoneNames.get(zone);
    }

    public static void putZoneName(int zone, String name) {
        zoneNames.put(zone, name);
    }

    public final ArrayList<ActionBase> getBoitiers() {
        return boitiers;
    }

    public final void setBoitiers(ArrayList<ActionBase> boitiers) {
        this.boitiers = boitiers;
    }

    // Index a partir de 1 ; index taille+1 ajoute un boitier
    public final void setBoitier(int index, ActionBase boitier) {
        if (index <= this.boitiers.size()) {
            this.boitiers.set(index - 1, boitier);
        } else {
            this.boitiers.add(boitier);
        }
    }

    // Index a partir de 1 ; null hors de la liste
    public final ActionBase getAutomationBox(int index) {
        return index < 1 || index > this.boitiers.size() ? null : this.boitiers.get(index - 1);
    }

    public final ArrayList<DisplayZone> getAfficheurs() {
        return afficheurs;
    }

    public final void setAfficheurs(ArrayList<DisplayZone> afficheurs) {
        this.afficheurs = afficheurs;
    }

    public final void addAfficheur(DisplayZone afficheur) {
        this.afficheurs.add(afficheur);
    }

    // Afficheur numero index (a partir de 1) ; null hors de la liste
    public final DisplayZone getZoneEcran(int index) {
        return index < 1 || index > this.afficheurs.size() ? null : this.afficheurs.get(index - 1);
    }

    // Les afficheurs de la zone donnee (le numero de zone d'un afficheur est son port)
    public final ArrayList<DisplayZone> getAfficheursInZone(int zone) {
        ArrayList<DisplayZone> result = new ArrayList<DisplayZone>();
        for (DisplayZone afficheur : this.afficheurs) {
            if (afficheur.getPort() == zone) {
                result.add(afficheur);
            }
        }
        return result;
    }

    // Retire une zone : ses afficheurs et son nom
    public final void removeZone(int zone) {
        this.afficheurs.removeAll(getAfficheursInZone(zone));
        zoneNames.remove(zone);
    }

    public final Vector<String> getAlerts() {
        return alerts;
    }

    public final void setAlerts(Vector<String> alerts) {
        this.alerts = alerts;
    }

    // Libelle du hall dans les listes, avant celles des salles
    @Override
    public String toString() {
        return Messages.getPilotageMessage("LBL_HALL");
    }
}
