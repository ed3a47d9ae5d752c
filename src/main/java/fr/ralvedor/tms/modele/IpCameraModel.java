/*
 * Holds an IP camera's settings as five mutable fields, filled either directly or from a camera
 * received from the tablet service, with a setter for each so an edited copy can be changed in
 * place.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.IpCamera;

/**
 * Camera IP d'une salle : adresse du flux (address), recadrage (username), image (password) et
 * chemin du flux (streamPath).
 */
public class IpCameraModel {

    private int id;
    private String address;  // nom / url du flux
    private String username;  // recadrage
    private String password;  // image
    private String streamPath;

    /**
     * The strings are stored as given, and no field is checked for null or empty.
     */
    public IpCameraModel(int id, String address, String username, String password, String streamPath) {
        this.id = id;
        this.address = address;
        this.username = username;
        this.password = password;
        this.streamPath = streamPath;
    }

    /**
     * The camera must not be null, since each field is read from it.
     */
    public IpCameraModel(IpCamera camera) {
        // The arguments map by position: address takes the camera's name, username its stream,
        // password its crop, and streamPath its image.
        this(camera.getId(), camera.getName(), camera.getStream(), camera.getCrop(), camera.getImage());
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getStreamPath() {
        return streamPath;
    }

    public final void setStreamPath(String streamPath) {
        this.streamPath = streamPath;
    }

}
