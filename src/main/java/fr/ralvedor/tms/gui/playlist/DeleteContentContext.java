/*
 * Shared mutable state for one deletion run. DeleteContentTask fills it from the selected table
 * row on its worker thread, and the dialog runnables it runs through invokeAndWait read it and
 * write cancelled and contents back.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTable;

public final class DeleteContentContext
{
    MainTMS tms;
    ProgressPanel progress;
    JXTable table;
    boolean cancelled;

    String deleteMessage = "";
    String confirmMessage;
    ArrayList<ServerTarget> contents;
    ArrayList<Salle> playlists;
    ArrayList<ServerConfig> compositions;
    EncodedText site;
    String xmlMessage = "";

    public DeleteContentContext(MainTMS tmsa, ProgressPanel progressPanel, JXTable sourceTable)
    {
        tms = tmsa;
        progress = progressPanel;
        table = sourceTable;
    }
}
