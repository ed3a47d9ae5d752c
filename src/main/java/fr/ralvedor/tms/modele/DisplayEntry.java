package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

/**
 * Afficheur d'un systeme d'affichage dynamique (Xibo) : identifiant, nom, adresse IP (serial) et
 * adresse MAC (location).
 */
public class DisplayEntry implements Comparable<DisplayEntry> {

    private String id;
    private String name;
    private String serial;  // adresse IP
    private String location;  // adresse MAC

    public DisplayEntry(String name) {
        this.name = name;
    }

    // Copie recue du service des tablettes, dont le nom est encode en Base64
    public DisplayEntry(XiboDisplay display) {
        this(TextUtils.base64Decode(display.getDisplayName()));
        this.location = display.getMacAddress();
        this.serial = display.getIpAddress();
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getSerial() {
        return serial;
    }

    public final void setSerial(String serial) {
        this.serial = serial;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return name;
    }

    // Les afficheurs sont classes par nom
    @Override
    public int compareTo(DisplayEntry other) {
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        return mine.compareTo(theirs);
    }

}
