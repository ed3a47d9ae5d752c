/*
 * Drives a display over the network directly: switching on sends wake-on-LAN packets from a
 * background task, while shutdown and reboot send a plain text command over the base connection
 * and then disconnect. The status and display texts set here double as the wake-up payload and as
 * the value used with the host to derive the broadcast address, so they must be set before
 * openSocket.
 */
package fr.ralvedor.tms.modele.display.generic;

import fr.ralvedor.tms.modele.display.DisplayZone;

import java.io.IOException;

public class GenericDisplay extends DisplayZone {

    String apiKey;
    String message;

    public GenericDisplay(final String newNomSite, final String newNomSalle, final String newIp, final int type) {
        super(newNomSite, newNomSalle, newIp, type);
        setPort(54321);
    }

    @Override
    public final void openSocket() {

        // Returns at once; failures are only printed by the task, never thrown to the caller.
        WakeUpTask t = new WakeUpTask(this);
        Thread t2 = new Thread(t);
        t2.start();
    }

    @Override
    public final void shutdown() throws IOException {
        // Uses the platform default charset for the command bytes.
        sendText("shutdown".getBytes());
        disconnect();
    }

    @Override
    public final void reboot() throws IOException {
        sendText("reboot".getBytes());
        disconnect();
    }

    @Override
    public final void setStatusText(String statusString) {
        message = statusString;
        display.setAdresseMac(statusString);
    }

    @Override
    public final String getDisplayText() {
        return display.getAdresseMac();
    }

    @Override
    public final void setDisplayText(String displayText) {
        this.apiKey = displayText;
        this.display.setMasqueSousReseau(displayText);
    }

    @Override
    public final String getModel() {
        return display.getMasqueSousReseau();
    }

    @Override
    public final void setPriority(int displayNum) {
        this.displayNumber = displayNum;
        this.display.setNumeroZone(displayNum);
    }

    @Override
    public final int getPort() {
        return display.getNumeroZone();
    }

    @Override
    public final void setDescription2(String displayNum) {
        zoneName = displayNum;
        this.display.setNomZone(displayNum);
    }

    @Override
    public final String getDescription() {
        return this.display.getNomZone();
    }

    @Override
    public final int getDisplayNumber() {
        return this.display.getNumeroDansZone();
    }

}
