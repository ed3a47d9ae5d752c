/*
 * Controls one automatic inventory shared by every request, selected by the "command" query
 * parameter once the token is accepted. "inventory" builds an AutoInventory over chosen rooms and
 * libraries and starts it. "getStatusThreadinventory" returns its progress as JSON.
 * "cancelInventory" stops it. "isInventoryInProgress" reports RUNNING or NOT_RUNNING. The static
 * task and lock are the only state linking these calls, so a status or cancel request acts on
 * whatever inventory was last started.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.InventoryInfos;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Service web permettant d'interagir avec l'inventaire automatique.
 */
public class InventoryResource extends BaseResource {

    /**
     * Last started inventory, static so separate requests see it; it is never reset to null, so
     * status and cancel keep using it after it ends.
     */
    private static AutoInventory inventoryTask = null;
    /**
     * Guards the check-then-start sequence so two concurrent "inventory" requests cannot both
     * create a task.
     */
    private static final ReentrantLock inventoryLock = new ReentrantLock();

    /** Retour Json */
    @Get("json")
    public String represent() {
        // Every parameter defaults to the empty string, so the code below tests for "" rather than
        // null.
        Form form = getRequest().getResourceRef().getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String commandeAEffectuer = form.getFirstValue("command", "");
        String screenId = form.getFirstValue("screenId", "");
        String libraryId = form.getFirstValue("libraryId", "");
        String uuid = form.getFirstValue("token", "");

        // Vérification de l'identité
        if (!verifierToken(uuid)) {
            return valeurRetour(callback, "INVALID_TOKEN", uuid);
        }

        // A missing command stops here with NOK before any inventory state is touched.
        if ("".equals(commandeAEffectuer)) {
            return valeurRetour(callback, "NOK", uuid);
        }

        boolean retourOK = false;
        String exception = "";

        if ("inventory".equals(commandeAEffectuer)) {

            try {
                // tryLock does not wait: if another request holds the lock, the start is skipped,
                // but retourOK is still set below, so the reply is OK.
                if (inventoryLock.tryLock()) {
                try {
                // A new inventory is created only when none exists or the static
                // AutoInventory.isRunning() is false; otherwise the running one continues and the
                // caller still gets OK.
                if ((inventoryTask == null) || !AutoInventory.isRunning()) {
                    // Raw list that holds both Salle and ServerConfig objects, handed as one
                    // target list to AutoInventory.
                    ArrayList list = new ArrayList();
                    String[] tools;

                    if (!"".equals(screenId)) {
                        // screenId is a ';'-separated list, for example "3;7" gives getSalle("3")
                        // and getSalle("7"); ids with no matching room are skipped.
                        tools = screenId.split(";");

                        for (int i = 0; i < tools.length; i++) {
                            Salle s = getMainTMS().getSalle(tools[i]);
                            if (s != null) {
                                list.add(s);
                            }
                        }
                    }

                    if (!"".equals(libraryId)) {
                        // Same pattern for libraries: each ';'-separated id is resolved with
                        // findServerConfig, and unknown ids are dropped.
                        tools = libraryId.split(";");

                        for (int i = 0; i < tools.length; i++) {
                            ServerConfig s = getMainTMS().findServerConfig(tools[i]);
                            if (s != null) {
                                list.add(s);
                            }
                        }
                    }

                    // The new task replaces the static reference before it starts, so status
                    // requests read the new run at once.
                    inventoryTask = new AutoInventory(getMainTMS(), getBDD(), list, this.getMainTMS().getRooms());
                    inventoryTask.runInventory();
                }
                } finally {
                    // Unlocking in finally releases the lock even when the constructor or
                    // runInventory throws.
                    inventoryLock.unlock();
                }
                }

                retourOK = true;
            } catch (Exception e) {
                // On an exception retourOK stays false and the reply becomes NOK; the query string
                // is logged for context.
                LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
            }

        } else if ("getStatusThreadinventory".equals(commandeAEffectuer)) {

            if (inventoryTask != null) {
                InventoryInfos infos = inventoryTask.getInventoryInfos();
                // Status is returned as raw JSON through ajouterCallback, not as an OK/NOK value.
                return ajouterCallback(callback, new Gson().toJson(infos, InventoryInfos.class));
            }

            // Placeholder answer when no inventory has started since the class was loaded; its
            // first flag is false.
            InventoryInfos infos = new InventoryInfos(false, "", 0, 0, -1, -1, "");
            return ajouterCallback(callback, new Gson().toJson(infos, InventoryInfos.class));

        } else if ("cancelInventory".equals(commandeAEffectuer)) {

            // canceling task
            if ((inventoryTask != null)) {
                // Cancel is attempted only while the task's infos report an active status; either
                // way the reply is OK.
                if (inventoryTask.getInventoryInfos().isStatus()) {
                    inventoryTask.cancel(true);
                }
            }

            retourOK = true;

        } else if ("isInventoryInProgress".equals(commandeAEffectuer)) {

            // test running task
            if ((inventoryTask != null) && AutoInventory.isRunning()) {
                // RUNNING needs both a task object and the global running flag, so a finished task
                // answers NOT_RUNNING.
                return valeurRetour(callback, "RUNNING", uuid);
            } else {
                return valeurRetour(callback, "NOT_RUNNING", uuid);
            }
        }

        // Renvoi du message d'erreur éventuel
        if ((!retourOK) && !"".equals(exception)) {
            return valeurRetour(callback, exception, uuid);
        }

        // Valeur renvoyée en cas d'éxécution d'une commande
        String val_retour = retourOK ? "OK" : "NOK";

        // Envoi du résultat
        String retour = valeurRetour(callback, val_retour, uuid);
        return retour;
    }
}
