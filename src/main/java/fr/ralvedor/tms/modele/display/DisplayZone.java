/*
 * Base for screen devices in a room: it owns a web-service Display record that subclasses fill
 * through their setters, and a list of two built-in actions, switch on and switch off. Choosing an
 * action goes through addElement, which dispatches by label to openSocket or shutdown and reports
 * any failure through the DAO's error display instead of throwing it. buildDisplay copies the
 * connection state and zone fields into the record before the record is handed out.
 */
package fr.ralvedor.tms.modele.display;

import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.webservice.tablettes.modele.Display;
import fr.ralvedor.database.HypervisorDao;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class DisplayZone extends AbstractConnection {

    protected Display display;
    protected int displayNumber;
    protected String zoneName;
    private String label;
    /**
     * Identifiant de la ligne afficheurs de l'afficheur (0 tant qu'il n'est pas enregistré).
     */
    private int id;
    
    /**
     * Ranks 1 and 2 are what findAction looks up, and ZoneAction.toString reads this list
     * directly.
     */
    public final ArrayList<Item> actions;

    public DisplayZone(final String newNomSite, final String newNomSalle, final String newIp, final int type) {
        super(newNomSite, newNomSalle, newIp, type);
        new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logoCDD3.png"));
        actions = new ArrayList<Item>();
        
        actions.add(new ZoneAction(1, this, "LBL_ALLUMER_AFFICHEUR"));
        actions.add(new ZoneAction(2, this, "LBL_ETEINDRE_AFFICHEUR"));

        // Created here so that subclass setters writing into display work right after
        // construction; roomNumber comes from the base-class constructor.
        display = new Display(newNomSite, newNomSalle, newIp, type);
        this.display.setCodeSalle(this.roomNumber);
    }

    public abstract void openSocket() throws CommunicationException;

    public abstract void shutdown() throws CommunicationException, IOException;

    public abstract void reboot() throws CommunicationException, IOException;

    public abstract void setStatusText(String statusString);

    public abstract String getDisplayText();

    public abstract void setDisplayText(String displayText);

    public abstract String getModel();

    public abstract int getDisplayNumber();

    @Override
    public final ArrayList<Item> getElements() {
        return actions;
    }

    // Runs the action matching the given item's label.
    @Override
    public final void addElement(final Item newElement) {
        try {
            if (newElement.getName().equals("LBL_ALLUMER_AFFICHEUR")) {
                this.openSocket();
            }
            if (newElement.getName().equals("LBL_ETEINDRE_AFFICHEUR")) {
                this.shutdown();
            }
        } catch (Exception ioe) {
            HypervisorDao.showError(ioe, null);
        }
    }

    public final Item findAction(final int id) {
        for (final Item action : actions) {
            if (action.getRank() == id) {
                return action;
            }
        }
        // Returns null when no action has that rank, for example any id other than 1 or 2 when no
        // further actions were added.
        return null;
    }

    @Override
    public String toString() {
        return "AFFICHEUR ZONE " + this.getDescription();
    }

    public static String truncate(String description) {
        // Keeps the first 17 characters and appends an ellipsis, so a 25-character text becomes 20
        // characters long; a text of 17 characters or fewer is returned as is.
        if (description.length() > 17) {
            return description.substring(0, 17) + "...";
        }
        return description;
    }

    public final void setDisplay(Display display) {
        this.display = display;
    }

    public final Display buildDisplay() {
        // Only rebuilds the record after setDisplay(null), since the constructor always creates
        // one.
        if (display == null) {
            display = new Display(siteName, roomName, host, mode);
        }
        display.setConnecte(isConnected());
        display.setCodeSalle(roomNumber);
        display.setNumeroEquipementParType(mode);
        display.setNomZone(zoneName);
        display.setNumeroZone(displayNumber);
        display.setErreur(messages);
        // label stays null until setLabel is called, so the display name copied here is null
        // before then.
        display.setNomAfficheur(label);
        return display;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Numéro de l'afficheur parmi ceux du hall, celui que getDisplayNumber rend.
     */
    public void setDisplayNumber(int displayNumber) {
        display.setNumeroDansZone(displayNumber);
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
