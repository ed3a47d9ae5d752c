/*
 * Runs on a worker thread and connects by FTP on port 21 to the launcher's job configuration. It
 * uploads the text in launcher.login as PLAYLIST_<server>.xml and registers the parsed playlist in
 * the model's library. Depending on launcher flags, it then queues transfers of compositions the
 * target lacks and uploads missing KDM files into a KDM folder. All its inputs are fields of the
 * shared TaskLauncher. The finally block resets the status task and clears the busy flag whether
 * the upload succeeded, was declined or failed.
 */
package fr.ralvedor.tms.util;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Tâche de transfert d'une playlist vers le serveur distant.
 */
final class PlaylistUploadTask implements Runnable {
    final TaskLauncher launcher;

    PlaylistUploadTask(TaskLauncher launcher) {
	this.launcher = launcher;
    }

    /**
     * Exécute la tâche de transfert de listes de lecture.
     *
     * @category main
     */
    @SuppressWarnings("boxing")
    public void run() {
	final FTPClient client = new FTPClient();
	try {
	    if (launcher.status != null) {
		launcher.status.startTask(500L, true, 0, null);
	    }
	    client.setRemoteHost(launcher.jobConfig.getHost());
	    client.setRemotePort(21);
	    client.connect();
	    client.login(launcher.jobConfig.getUsername(), launcher.jobConfig.getPassword());
	    client.setType(FTPTransferType.BINARY);
	    final String homeFolder = launcher.jobConfig.getHomePath();
	    if (homeFolder != null && !"".equals(homeFolder)) {
		    // The home folder is entered only when configured, so the following dir() lists the
		    // folder the playlist is written into.
		    client.chdir(launcher.jobConfig.getHomePath());
		}

	    // Check if playlist file exists, ask on user interface
	    final String playlistFile = "PLAYLIST_" + launcher.server + ".xml";
	    boolean send = true;
	    if (java.util.Arrays.asList(client.dir()).contains(playlistFile)) {
		if (launcher.verify) {
		    final ReplacePlaylistTask replace = new ReplacePlaylistTask(launcher, (byte) 0);
		    // invokeAndWait blocks this worker until the dialog on the event thread returns, so
		    // replace.confirmed is set before it is read.
		    SwingUtilities.invokeAndWait(replace);
		    if (replace.confirmed) {
			send = true;
			client.delete(playlistFile);
		    } else {
			send = false;
		    }
		} else {
		    send = true;
		    client.delete(playlistFile);
		}
	    }
	    if (send) {
		client.put(launcher.login.getBytes("UTF-8"), playlistFile, false);
		String contentCopy = launcher.login;
		// The uploaded text is parsed again to get the playlist title and its entries.
		ShowInfo2 info = HypervisorDao.parseCompositionPlaylist(contentCopy,
			null, launcher.tms.getModel().getSchedules(), false);
		BinaryValue bin = new BinaryValue(info.getTitle());
		// The playlist is added to the library only when it is not already known for this target,
		// under the path "/" plus the file name.
		if (!launcher.tms.getModel().isSplOnScreen(bin, (ServerTarget) launcher.jobConfig)) {
		    launcher.tms.getModel().addSplToLibrary(bin, launcher.jobConfig, "/" + playlistFile);
		}

		// Send missing compositions
		if (launcher.forceRefresh) {
		    // With forceRefresh, each kind-2 row whose composition is not listed for this target
		    // is queued as a separate transfer.
		    final Vector<ScheduleRow> rows = info.getEntries();
		    for(final ScheduleRow row : rows) {
			if (row.getKind() == 2 && !launcher.tms.getModel().getCplResources(row.getPayload()).contains(launcher.jobConfig)) {
			    launcher.panel.addPlaylistTransfer(row.getPayload(),
				    row.getTitle(), launcher.startTime,
				    launcher.showProgress, launcher.sendMail,
				    launcher.jobConfig, null, false);
			}
								  }
		}

		// Send missing KDMs
		if (launcher.autoClose) {
		    // Only ids of compositions whose model entry reports ready are collected for the KDM
		    // lookup.
		    final ArrayList<String> cids = new ArrayList<String>();
		    for(ScheduleRow row : info.getEntries()) {
			if (row.getKind() == 2 && row.getPayload() != null) {
			    final Composition2 dcp = launcher.tms.getModel().getCpl(row.getPayload());
			    if (dcp.isReady()) {
				cids.add(row.getPayload().getText());
			    }
			}
		    }
		    ArrayList<KdmEntry> missing = new ArrayList<KdmEntry>();
		    if (!cids.isEmpty()) {
			// The KDM listing is skipped when no ids were collected, leaving missing empty.
			missing = TransferHelper.listKdmFiles(launcher.tms, cids, launcher.jobConfig);
		    }
		    if (!missing.isEmpty()) {
			boolean exists = false;
			// A successful chdir means the folder exists; on failure it is created and then
			// entered.
			try {
			    client.chdir("KDM");
			    exists = true;
			} catch(Exception mkx) {
			    client.mkdir("KDM");
			}
			if (!exists) {
			    client.chdir("KDM");
			}
			for(KdmEntry entry : missing) {
			    try {
				final File source = entry.getFile();
				String name = source.getName();
				// Names are prefixed when needed, e.g. "abc.xml" becomes "KDM_abc.xml" while
				// "KDM_abc.xml" stays unchanged.
				if (!name.startsWith("KDM_")) {
				    name = "KDM_" + name;
				}
				// The stream is closed in finally, even when the put fails.
				final FileInputStream in = new FileInputStream(source);
				try {
				    client.put(in, name);
				} finally {
				    in.close();
				}
				// The model records the KDM with its path relative to the home folder.
				launcher.tms.getModel().saveKdm(launcher.jobConfig,
					entry.getCplUuid(), entry.getUuid(), entry.getValidFrom(),
					entry.getExpiration(), entry.getCplName(),
					"KDM/" + name, entry.getIssuer());
			    } catch (Exception x) {
				// A failure on one KDM is reported and the loop goes on with the next entry.
				HypervisorDao.showError(x, launcher.tms);
			    }
			}
			client.quit();
		    } else {
			client.quit();
		    }
		} else {
		    client.quit();
		}
		if (launcher.status != null) {
		     // The completion message is posted to the event thread only when a status display is
		     // attached.
		     SwingUtilities.invokeLater(new TransferMessageTask(this));
		 }
	    } else {
		client.quit();
	    }
	} catch (Exception x) {
	    // Any error from quit is swallowed so the original exception is the one reported.
	    try {
		client.quit();
	    } catch (Exception qx) {
		// The connection may already be closed or never opened.
	    }
	    HypervisorDao.showError(x, launcher.tms);
	} finally {
	    if (launcher.status != null) {
		launcher.status.resetTask();
	    }
	    launcher.tms.setBusy(false);
	}
    }
}
