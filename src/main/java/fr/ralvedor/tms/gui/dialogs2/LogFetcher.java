package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Classe de récupération des logs depuis les salles. Lorsqu'elle a récupéré les
 * logs elle lance la création du modèle de données de la JTable.
 */
final class LogFetcher {
    MainTMS tms;
    ProgressPanel progress;
    LogsPanel view;
    ArrayList<EncodedText> servers;
    /**
     * Assigned by start(). The task registers it with the progress panel as the worker.
     */
    Thread thread;

    /**
     * Crée une nouvelle instance de <code>LogFetcher</code>.
     * 
     * @param tms la fenêtre principale de TMS.
     * @param progress le panneau de progression.
     * @param view le panneau de visualisation des logs.
     * @param servers la liste des serveurs.
     */
    LogFetcher(MainTMS tms, ProgressPanel progress, LogsPanel view, ArrayList<EncodedText> servers) {
        this.tms = tms;
        this.progress = progress;
        this.view = view;
        this.servers = servers;
    }

    /**
     * Lance le thread d'actualisation.
     */
    final void start() {
    	// The thread field is set before start(), so the task sees a non-null value when it
    	// registers with the progress panel.
    	LogFetchTask task = new LogFetchTask(this);
        thread = new Thread(task);
        thread.start();
    }

    /**
     * Crée le modèle de données de la JTable de visualisation des logs à partir
     * du résultat de la requête
     *
     * @param correctData les données brutes de la requête
     * @return le modèle de données, ou null en cas d'erreur
     */
    static AbstractTableModel createTableModel(Vector<Vector> correctData) {
        // On failure, the error is shown with no parent window and null is returned. Callers then
        // pass a null model on.
        try {
            return new EventLogTableModel(correctData);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
        return null;
    }
}
