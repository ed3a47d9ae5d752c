/*
 * Rebuilds the owner's KDM table from a list of rooms and then reports what went wrong. It swaps
 * in a new JXTable over a KdmTableModel, puts it in the scroll pane and reapplies the current
 * filter words. Unless silent, it warns about rooms and players whose entries in the owner's
 * selection maps are false, and offers to archive and delete rejected KDM files. It may then start
 * an automatic transfer. A wait cursor shows throughout, and the finally block restores the cursor
 * and empties the server selection map.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

final class SalleTableLoadTask implements Runnable {

	/**
	 * Starting text for the list of unreachable rooms; run appends further room numbers to a local
	 * copy of it.
	 */
	private String salleNames;

	/**
	 * Text placed in the rejected-KDM message; an empty string skips the prompt and the archiving
	 * step.
	 */
	private String kdmErrorFile;

	private ArrayList salles;

	private boolean silent;

	/**
	 * Rejected KDM files, read by index together with targetNames, so both lists must stay
	 * aligned.
	 */
	private ArrayList files;

	/**
	 * When non-null, the entry at the same index as a file names its archive target for KdmSync;
	 * when null, files go to a local Archive folder.
	 */
	private ArrayList targetNames;

	private KdmManagerPanel owner;

	private boolean checkArchive;

	SalleTableLoadTask(KdmManagerPanel kp, String noms, String fichierErreur,
			ArrayList targetSalles, boolean silent, ArrayList backupFiles,
			ArrayList names, boolean checkArchive) {
		this.owner = kp;
		this.salleNames = noms;
		this.kdmErrorFile = fichierErreur;
		this.salles = targetSalles;
		this.silent = silent;
		this.files = backupFiles;
		this.targetNames = names;
		this.checkArchive = checkArchive;
	}

	@Override
	public final void run() {
		try {

			// Wait cursor for the whole load; the finally block resets it even when loading fails.
			owner.tms.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String inaccSalles = this.salleNames;

			String fichierErreur = this.kdmErrorFile;

			KdmTableModel model = new KdmTableModel(
					owner.tms, this.salles);
			// Each run replaces owner.kdmTable with a new table, so any earlier reference to the
			// table is stale afterwards.
			owner.kdmTable = new org.jdesktop.swingx.JXTable(model);

			owner.configureTable(owner.kdmTable);

			JScrollPane scrollPane = owner
					.scrollPane;
			scrollPane.add(owner.kdmTable);
			scrollPane.setViewportView(owner.kdmTable);

			// The new table starts unfiltered, so the owner's current filter words are applied
			// again.
			owner.kdmTable.setRowFilter(owner.createRowFilter(owner.filterWords));

			// Each room mapped to false is appended to the unreachable list.
			if (owner.serverSelection != null) {
				for (Salle salle : owner.serverSelection.keySet()) {
					if (!owner.serverSelection.get(salle)) {

						inaccSalles = TextUtils.join(", ",
								inaccSalles, salle.getNumber() + "");
					}
				}

				// A silent load shows no warning, and an empty list means there is nothing to
				// report. The list "3, 5" contains a comma and gets the plural message, while "5"
				// alone gets the singular one.
				if (!this.silent && !"".equals(inaccSalles)) {
					// The singular or plural message depends on whether the full list of
					// unreachable rooms, including those appended above, contains a comma.
					if (inaccSalles.contains(","))
						GuiUtils.showMessageDialog(
								owner.tms,
								Messages.getFormattedUserManagementMessage(
										"MSG_SALLES_INACCESSIBLES",
										new Object[] { inaccSalles }),
								owner.tms.getTitle(),
								JOptionPane.WARNING_MESSAGE);
					else {
						GuiUtils.showMessageDialog(
								owner.tms,
								Messages.getFormattedUserManagementMessage(
										"MSG_SALLE_INACCESSIBLE",
										new Object[] { inaccSalles }),
								owner.tms.getTitle(),
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}

			if(owner.playerSelection != null){
				
				// Names of players mapped to false are joined with "<br>- " markers to form one
				// warning.
				String playerSelection = "";
				
				for(TabletWebServiceClient twsc: owner.playerSelection.keySet()){
					if(!owner.playerSelection.get(twsc)){
						
						playerSelection = TextUtils.join("<br>- ", playerSelection, twsc.getName() + "");
					}
				}
				
				if (!this.silent && !"".equals(playerSelection)){
					GuiUtils.showMessageDialog(owner.tms, Messages.getFormattedMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA_DISTANT", new Object[] { playerSelection }), owner.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
				}
				
			}

			// In silent mode the prompt is skipped, so the rejected files are left untouched.
			if (!"".equals(fichierErreur)) {
				String fic_err = Messages.getFormattedUserManagementMessage(
						"MSG_ERREUR_FICHIER_KDM", new Object[] { fichierErreur });

				if (!this.silent)
				{
					// Zero is the Yes answer; any other answer leaves the files where they are.
					if (0 == GuiUtils.showConfirmDialog(owner.tms, fic_err, owner.tms
							.getTitle(), JOptionPane.YES_NO_OPTION))
					{

						// Archive the rejected KDM files, then delete the originals
						FileDownloader fd = new FileDownloader();
						for (int ir = 0; ir < this.files.size(); ir++) {
							File kdm = (File) this.files.get(ir);
							try
							{
								// Null or missing files are skipped, but the index still advances,
								// so targetNames stays aligned with files.
								if ((kdm != null) && (kdm.exists())) {
									if (this.targetNames != null) {
										String targName = (String)this.targetNames.get(ir);
										KdmSync.archiveKdm(targName, kdm);
									} else {
										// Without target names, each file is copied into an
										// Archive subfolder of the owner's folder, which is
										// created if it does not exist.
										String str_file = owner
												.getFolderPath();
										String pathSaveto = str_file
												+ File.separator + "Archive";
										File saveddir = new File(pathSaveto);
										if (!saveddir.exists()) {
											saveddir.mkdir();
										}
										File f = new File(pathSaveto
												+ File.separator
												+ kdm.getName());
										FileInputStream fis = new FileInputStream(
												kdm);
										fd.copyStreamToFile(fis, f);
										fis.close();
									}
									// The original is deleted only after archiving; an exception
									// before this line leaves it in place.
									kdm.delete();
								}
							}
							catch (Exception ex)
							{
								// A failure is handled per file, and the loop goes on with the
								// next file.
								HypervisorDao.handleException(ex, owner.tms, false,
										null);
							}

						}

					}
				}
			}

			// Automatic transfer runs only when this load was asked to check the archive and the
			// tms is not connected to pro.
			if ((this.checkArchive) && (!owner.tms.isConnectedToPro())) {
				owner.autoTransfer(false);
			}
		} catch (Exception ex) {
			
			// Any failure in building the table or in reporting is shown as an error dialog.
			HypervisorDao.showError(ex, owner.tms);
		}  finally {
			owner.tms.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Emptying the server map means the next load starts with no room statuses; the player
			// map is not cleared.
			if(owner.serverSelection != null)
				owner.serverSelection.clear();
		}

	}
}
