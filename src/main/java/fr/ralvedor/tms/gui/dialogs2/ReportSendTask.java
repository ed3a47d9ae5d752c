/*
 * Runs on the Swing event thread after LoadTask has loaded the data: it fills the results table,
 * then, when the worker includes all or is read-only, decides whether to send log reports. A
 * tablet web-service facade takes its own path, which may start a ProgressTask on a new thread.
 * Otherwise pending reports are loaded per item type from the database and either sent through
 * LogReportSender or, if there are none, only the last report date is saved.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

final class ReportSendTask implements Runnable {

    private LoadTask owner;

	ReportSendTask(LoadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.tablePanel.fillResultsTable();

        try {
            // When both flags are false, only the results table is refreshed.
            if (owner.owner.includeAll || owner.owner.readOnly) {
                final TmsModelFacade fac;
                // A tablet facade always returns here, skipping the database path below. It
                // prompts only when not read-only and the remote account login is non-empty.
                if ((fac = owner.owner.mainFrame.getModel()) instanceof TabletWebServiceClient) {
            		String playerId;
            		if (fac instanceof TabletWebServiceClient && !owner.owner.readOnly && (playerId = ((TabletWebServiceClient) fac).getLogin2()) != null && !playerId.equals("")) {
            			String text;
                        String title;
                        text = Messages.getVersionLiteMessage("MSG_ENVOYER_RAPPORTS");
                        title = owner.owner.mainFrame.getTitle();
                        if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(owner.owner.mainFrame, text, title, JOptionPane.YES_NO_OPTION)) {
    						// ProgressTask runs on a new thread rather than on the event thread.
    						TaskContext tc = new TaskContext(owner.owner.mainFrame, owner.owner.progressMonitor);
    						ProgressTask pp = new ProgressTask(tc);
    						Thread th = new Thread(pp);
    						th.start();
    					}
            		}
            		return;
                }
                MainTMS tms = owner.owner.mainFrame;
                ProgressPanel progress = owner.owner.progressMonitor;
                boolean readOnly = owner.owner.readOnly;
                try {
                    // les rapports ne sont proposés que s'il en reste au moins un à envoyer
                    boolean nothingToSend = true;
                    // Maps each item details object to its vector of pending log playlists, looked
                    // up by the item type's name; LogReportSender receives this map.
                    HashMap map = new HashMap();
                    ArrayList list = tms.getModel().getItemDetails();
                    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                        ItemDetails details = (ItemDetails) iterator.next();
                        String id = details.getType().getName();
                        Vector reports = tms.getDatabase().loadLogPlaylists(id);
                        // Stays true only if every loaded vector is empty; an empty item list also
                        // leaves it true.
                        nothingToSend = nothingToSend && reports.isEmpty();
                        map.put(details, reports);
                    }
                    if (nothingToSend) {
                        Database database = tms.getDatabase();
                        Date time = Calendar.getInstance().getTime();
                        // With nothing pending, the current time is still saved as the last report
                        // date and no prompt appears.
                        HypervisorDao.saveLastReportDate(database, time);
                        return;
                    }
                    String text = Messages.getVersionLiteMessage("MSG_ENVOYER_RAPPORTS");
                    // Read-only mode sends without asking.
                    if (readOnly || JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(tms, text, tms.getTitle(), JOptionPane.YES_NO_OPTION)) {
                        // If the frame is busy nothing is sent; only the interactive (not
                        // read-only) case shows the license dialog.
                        if (tms.isBusy()) {
                            if (!readOnly) {
                                GuiUtils.showLicenseDialog(tms);
                            }
                            return;
                        }
                        new LogReportSender(tms, progress, map).sendLogs();
                    }
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, tms);
                }
            }
        } catch (Exception ex) {
            // Catches errors raised outside the inner block, such as in the tablet branch or when
            // getting the model.
            HypervisorDao.showError(ex, owner.owner.mainFrame);
        }
    }
}
