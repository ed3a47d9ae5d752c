/*
 * Schedules DispatchTask on a Timer and provides the two operations it calls back. deliverFile
 * uploads one KDM file to a room's server and records it in the database. processKdms archives
 * expired KDM files and removes those KDMs from their servers and the model. DispatchTask reads
 * baseDir, kdmList and tms directly, so they stay package-visible.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolby.SmiKdmId;
import fr.ralvedor.tms.serveurs.barco.BarcoTag;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.CplKey;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.dolbysoap.StringValue;
import fr.ralvedor.tms.serveurs.doremi.BytesValue;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.GdcTextHolder;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Timer;

public final class KdmDispatcher {
	/**
	 * Refresh interval in milliseconds
	 */
	private long intervalMs = ConfigSettings.getAutoKdmRefreshSleep() * 3600000;
	/**
	 * This is read once at construction. It is the local collection folder, and its Archive
	 * subfolder receives expired files that have no note.
	 */
	String baseDir = ConfigSettings.getKdmFolder();
	ArrayList<Salle> kdmList;
	/**
	 * Main console
	 */
	MainTMS tms;
	public KdmDispatcher(MainTMS tms, ArrayList<Salle> kdmList) {
		this.tms = tms;
		this.kdmList = kdmList;
	}
	public final void start() {
		// intervalMs is the setting times 3600000, so a setting of 2 gives 7,200,000 ms. A zero
		// interval means no timer is created at all.
		if (intervalMs == 0) return;
		Timer timer = new Timer();
		// The first pass runs at once on the Timer's own non-daemon thread, then repeats at fixed
		// delay. Each call to start creates another Timer.
		timer.schedule(new DispatchTask(this), 0, intervalMs);
	}
	/**
	 * Livraison directe du KDM par lecture depuis le disque
	 */
	public final boolean deliverFile(Salle salle, File file) {
		boolean ok = false;
		FileDownloader fu = new FileDownloader();
		try {
			// The whole file is buffered in memory before the upload.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			fu.copyFileToStream(file, out, true);
			byte[] data = out.toByteArray();
			
			salle.getServer().upload(data);
			
			// Parsing and saving follow the upload, so an exception here returns false even though
			// the server already received the data.
			KdmEntry kdm = HypervisorDao.readKdm(tms, file);
			
			tms.getDatabase().saveKdm(salle, kdm.getCplUuid(), kdm.getUuid(), kdm.getValidFrom(),
					kdm.getExpiration(), kdm.getCplName(),
					file.getPath(),
					kdm.getIssuer(), true);
			ok = true;
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
		return ok;
	}
	/**
	 * Archivage des KDMs expirés et suppression sur les serveurs
	 */
	public final void processKdms(ArrayList<KdmEntry> expiring, ArrayList<Salle> delivered) {
		FileDownloader fu = new FileDownloader();
		// KDMs whose origin room is not among the current rooms skip every server-side step.
		ArrayList<Salle> curServers = tms.getRooms();
		for (KdmEntry kdm : expiring) {
			try {
				Salle cur = kdm.getOrigin();
				//Serveur injoignable : le KDM est conservé pour un prochain passage
				if (cur != null && curServers.contains(cur)
					&& kdm.isPresent() && (delivered.contains(cur) || !cur.getServer().hasSlot(3000))) {
					// Adding the room means any later expired KDM for it is also kept on this
					// pass, since the contains check alone is then enough.
					delivered.add(cur);
					continue;
				}
				File fx = kdm.getFile();
				if (fx != null && fx.exists()) {
					// With a note, archiving is left to KdmSync. Otherwise the file is copied
					// under the same name into baseDir's Archive folder. If that folder cannot be
					// made, the copy throws, deletion is skipped, and the outer catch reports it.
					if (kdm.getNote() != null) {
						KdmSync.archiveKdm(kdm.getNote(), fx);
					} else {
						String dir = this.baseDir + File.separator + "Archive";
						File fx_dir = new File(dir);
						if (!fx_dir.exists()) {
							fx_dir.mkdir();
						}
						File fxArchived = new File(dir + File.separator + fx.getName());
						FileInputStream in = new FileInputStream(fx);
						fu.copyStreamToFile(in, fxArchived);
						in.close();
					}
					// The original is deleted only after one of the archiving branches completes.
					fx.delete();
				}
				String uuid = kdm.getUuid();
				if (cur != null && curServers.contains(cur)) {
					if (kdm.isPresent()) {
						LabelValue id = new LabelValue(uuid);
						try {
							// Each server class gets the uuid in its own wrapper, with Doremi
							// taking the bytes parsed from the uuid string. A server of any other
							// class gets no register call.
							if (cur.getServer() instanceof ServeurDolbyIms) {
								cur.getServer().register(new StringValue(uuid));
							} else if (cur.getServer() instanceof DoremiServer) {
								cur.getServer().register(new BytesValue(BinaryReader.uuidStringToBytes(uuid)));
							} else if (cur.getServer() instanceof DolbySmiServer) {
								cur.getServer().register(new SmiKdmId(uuid));
							} else if (cur.getServer() instanceof ServeurGDC) {
								cur.getServer().register(new GdcTextHolder(uuid));
							} else if (cur.getServer() instanceof ChristieServer) {
								cur.getServer().register(new CplKey(uuid));
							} else if (cur.getServer() instanceof ServeurBarco) {
								cur.getServer().register(new BarcoTag(uuid));
							}
							
							// The model deletion runs only if register did not throw.
							if (cur.getType() != 3) {
								tms.getModel().deleteKdm(uuid, cur);
							}
						} catch (Exception e) {
							HypervisorDao.showError(e, tms);
							// After the dialog, the uuid, room label and host are printed to the
							// console to trace the failed room.
							System.out.println("ID KDM : " + id.toString() + " / " + cur.getLabel() + " / " + cur.getHost());
						}
					}
				}
				// A KDM with no room or not present is removed from the model only, and cur may be
				// null here.
				if (cur == null || !kdm.isPresent()) {
					tms.getModel().deleteKdm(uuid, cur);
				}
			} catch (Exception e) {
				// A failure on one KDM is reported without a dialog, and the loop moves on to the
				// next.
				HypervisorDao.handleException(e, tms, false, null);
			}
		}
	}
}
