/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * what a server knows of the calling client (its IP address).
 */
package org.restlet.data;

public final class ClientInfo {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
