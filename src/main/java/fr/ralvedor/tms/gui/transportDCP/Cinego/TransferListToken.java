package fr.ralvedor.tms.gui.transportDCP.Cinego;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token giving the list type that getCurrentDownloads decodes transfer JSON into.
 */
final class TransferListToken extends TypeToken<ArrayList<CinegoTransfer>> {
}
