package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.clientHypervisor.modele.TmsNotification;

import java.util.ArrayList;

/** TYPE TOKEN FOR GSON */
final class CplHeadOfficeBackupListToken extends TypeToken<ArrayList<TmsNotification>> {

    /** The client that reads the type (the enclosing instance of the anonymous class it was). */
    CplHeadOfficeBackupListToken(HypervisorClient client) {
    }
}
