package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.display.generic.GenericDisplay;
import fr.ralvedor.tms.modele.equipment.standin.LobbyDisplayStandIn;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Hall level: a lobby display reboots, shuts down, then wakes on LAN (broadcast from its address and mask). */
public class HallLevelTest {

    @Test
    public void lobbyDisplayRebootsShutsDownAndWakes() throws Exception {
        try (LobbyDisplayStandIn standIn = new LobbyDisplayStandIn("00:11:22:33:44:55")) {
            GenericDisplay display = new GenericDisplay("Site", "Hall", "127.0.0.1", 1);
            display.setDisplayText("255.0.0.0");
            display.setStatusText("00:11:22:33:44:55");
            display.reboot();
            waitFor(() -> standIn.reboots == 1);
            display.shutdown();
            waitFor(() -> !standIn.isOn());
            display.openSocket();
            waitFor(standIn::isOn);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
