/*
 * Static lookup table that maps the integer error codes 1 through 22 to readable messages. It is
 * filled once, when the class is first loaded. Callers get a message with messages.get(code), and
 * a code outside that range returns null.
 */
package fr.ralvedor.tms.serveurs.christie;

import java.util.HashMap;

public final class ErrorMessages {
    /**
     * Public and shared, so every user reads the same map, and a change made by one caller is seen
     * by all.
     */
    public static final HashMap<Integer, String> messages;

    static {
        messages = new HashMap<>();
        messages.put(1, "ID Not Found");
        messages.put(2, "Key not found");
        messages.put(3, "SM Returned Play OK Error");
        messages.put(4, "Issue with CPL");
        messages.put(5, "CPL Validation issue");
        messages.put(6, "KDM Validation issue");
        messages.put(7, "Issue with Content");
        messages.put(8, "SM Fatal Issue");
        messages.put(9, "SM Issue");
        messages.put(10, "General Validation Issue");
        messages.put(11, "Issue with Prepsuite");
        messages.put(12, "Missing Assets");
        messages.put(13, "SM Connection Failure");
        messages.put(14, "KDM Missing");
        messages.put(15, "AssetHASH Failure");
        messages.put(16, "Content Preperation Failure");
        messages.put(17, "High frame rate license required to play selected content");
        messages.put(18, "Not Married");
        messages.put(19, "TDL Error");
        messages.put(20, "Kdm has expired");
        messages.put(21, "KDM not yet valid");
        messages.put(22, "KDM extends beyond 6 hours");
    }
}
