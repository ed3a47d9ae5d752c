package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Automatic CPL's transfer task. 
 * Daily check for new scheduled CPL's
 * Daily remove unscheduled CPL's Content
 * 
 */
final class TransferTask extends TimerTask {


	/**
	 * Supplies tms, server and queue, and receives the online flag found by the ping.
	 */
	final AutoTransfer owner;

	TransferTask(AutoTransfer autoTransfert) {this.owner = autoTransfert;	}

	@Override
	public final void run() {

		// Lite version: display a warning message instead of running the task
		if (owner.tms.isLiteMode() ) {

			// Message d'information 
			String msg2 = Messages
					.getFormattedInventoryMessage("MSG_TRANSFERT_AUTO_VERSION_LITE",
							new Object[]{Integer.valueOf(owner.server.getNumber())});

			// Run on Event Dispatch Thread
			SwingUtilities.invokeLater(new TransferMessage(this,msg2));

			// This returns before any state is changed, so nothing needs restoring.
			return;
		}

		owner.tms.closeMenus();

		owner.tms.setBusy(true);

		// Set calibrated
		owner.server.setCalibrated(true);

		// Create the queue entries to resolve
		ArrayList<ScheduledJob> queuesJobs = new ArrayList<ScheduledJob>();

		// Start task
		try {

			LogManager.printWithTimestamp(owner.server.getLabel2() +
					": start automatic transfer.");

			// Retrieve the server
			ServerLink server = owner.server.getServer();

			// Waits at most 1500 ms; the result is kept on the owner.
			owner.serverOnline = server.hasSlot(1500); // Ping 1500 ms

			if (!owner.serverOnline) {

				String warning = Messages.getAllocineMessage("LBL_TRANSFERT_AUTO_SERVEUR_ETEINT");
				// The html wrapper makes the Swing dialog put the label and the warning on
				// separate lines.
				String msgCaption = new StringBuilder()
						.append("<html>")
						.append("<body>")
						.append(owner.server.getLabel2())
						.append(" :<br/>")
						.append(warning)
						.append("</body>")
						.append("</html>")
						.toString();
				// Show warning message
				GuiUtils.showWarningDialog(owner.tms,  msgCaption,
						owner.tms.getTitle(), JOptionPane.WARNING_MESSAGE);

				LogManager.printWithTimestamp(owner.server.getLabel2() + ": server Off, end of automatic transfer.");

				return;
			}

			// Initialize the vector of CPL to resolve
			Vector<EncodedText> compositions = new Vector<EncodedText>();

			// Initialize the vector of scheduled CPL 
			Vector<EncodedText> scheduled = new Vector<EncodedText>();

			// Initialize size criteria for main compositions
			Vector<EncodedText> sizeCriteria = new Vector<EncodedText>();

			// Retrieve the projector segment
			Segment projSegment = owner.server.getServer().getProjector();

			// Compute used size
			long usedSize = 0;

			try {

				// The window runs from now to 30 days ahead.
				Calendar now = Calendar.getInstance();
				now.add(Calendar.DAY_OF_YEAR, 30);

				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": retrieves scheduled show  for the next 30 days");

				Vector<ScheduleEntry2> listShows = server.listPeriod(
						Calendar.getInstance(), now, owner.server.getParentServer());

				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": end retrieves scheduled show  for the next 30 days");
				
				// Insertion sort by date, earliest first. An entry goes before the first one with
				// a later date, so equal dates keep their arrival order.
				Vector<ScheduleEntry2> sortedListShows = new Vector<ScheduleEntry2>();

				// Sort the list
				for (Iterator iterator = listShows.iterator(); iterator.hasNext();) {
					ScheduleEntry2 scheduleEntry = (ScheduleEntry2) iterator.next();

					if (sortedListShows.isEmpty()) sortedListShows.add(scheduleEntry);
					else {
						int index = 0;

						for (Iterator iterator2 = sortedListShows.iterator(); iterator2.hasNext();) {
							ScheduleEntry2 tempScheduleEntry = (ScheduleEntry2) iterator2.next();

							if (scheduleEntry.getDate().before(tempScheduleEntry.getDate())) {
								sortedListShows.add(index, scheduleEntry);
								break;
							}
							else index++;
						}

						// Index reaches the size only when no later entry was found. After an
						// insertion, index stays below the grown size, so nothing is added twice.
						if (index >= sortedListShows.size()) sortedListShows.add(scheduleEntry);
					}
				}

				if (sortedListShows.isEmpty()) {
					LogManager.printWithTimestamp(owner.server.getLabel2() +
							": no show scheduled , end of automatic ");
					return;
				}

				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": start search of ingest content list");

				// Each show has its own try, so one failing show does not skip the others.
				for (Iterator it = sortedListShows.iterator(); it.hasNext();) {

					try {
						ScheduleEntry2 seance = (ScheduleEntry2) it.next();

						ShowInfo2 info = server.findEntry(seance.getRoom());

						// Get schedule
						Vector schedule = info.getEntries();

						for (Iterator iterator = schedule.iterator(); iterator.hasNext();) {

							// Gets the current row 
							ScheduleRow currentRow = (ScheduleRow) iterator.next();

							// Check if the row is content schedule
							if (currentRow.getKind() == 2) {

								// Check if the linked cpl is not already in our list to resolve  
								if (!compositions.contains((currentRow.getPayload()))) {

									// Collect compositions while the used size is below the projector total size
									if (usedSize < projSegment.getTotalSize()) {

										if (! compositions.contains((currentRow.getPayload()))) {

											Composition2 cpl = owner.tms.getModel().getCpl(currentRow.getPayload());

											// The id is kept even when the composition is unknown;
											// the ingest loop later logs it and skips it.
											compositions.add(currentRow.getPayload());

											if (cpl != null) 
											{
												// Durations are the size unit throughout. The limit
												// is checked before adding, so the last accepted
												// composition can push usedSize past the projector
												// total.
												usedSize += cpl.getDuration();

												// main compositions
												usedSize += owner.collectSize(currentRow.getPayload(),
														sizeCriteria);  
											}
										}	
									}
								}
							} // End of if 

						} // End of for

					} // End of try
					catch (Exception e) {HypervisorDao.handleException(e, owner.tms, true, null);}

				} // End of for

				// From here compositions shrinks to what still has to be sent. Scheduled keeps the
				// full date-ordered list, used to protect content and to choose what to evict.
				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": end search of ingest content list");

				// Keep all compositions to transfer as scheduled
				scheduled.addAll(compositions);

				// Get server content 
				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": retrieve server content list");

				Vector<Composition2> subtitles = server.listSubtitles();

				LogManager.printWithTimestamp(owner.server.getLabel2() + 
						": end retrieve server content list");

				// Get TMS server list 
				ArrayList allServers = owner.tms.getServerConfigs();

				// Vector of unmatched cpl 
				Vector<Composition2> unMatched = new Vector<Composition2>();

				// If current server is not loaded,
				// get unMatched cpl = all cpl in the server that is not referenced by any server 
				if (!owner.server.isLoaded()) {

					// collect all cpl referenced by all servers 
					Vector<Composition2> allSubtitles = new Vector<Composition2>();

					// Content on this server that no server's library lists counts as unmatched.
					// It is neither removed nor chosen for eviction.
					for (Iterator iterator = allServers.iterator(); iterator.hasNext();) {
						ServerConfig aServer = (ServerConfig) iterator.next();
						// Collect all cpl stored on the current server 
						allSubtitles.addAll(CplDao.loadCplsByLibrairie(owner.tms.getDatabase(), aServer.getName2()));
					}

					// extract unmatched cpl
					for (Iterator iterator = subtitles.iterator(); iterator.hasNext();)  {

						Composition2 content = (Composition2) iterator.next();

						/*
						 * if the composition is not referenced than need to be consider
						 * as unmatched
						 */
						if (!allSubtitles.contains(content)) {
							unMatched.add(content);
						}
					}
				}

				// for each cpl in the case it is already in the schedule list or unmatched or trailers
				for (Iterator iterator = subtitles.iterator(); iterator.hasNext();)  {

					try {

						Composition2 content = (Composition2) iterator.next();

						// Dropping what is already on the server turns compositions into the list
						// of ids still to send.
						if ( compositions.contains(content.getOwner()) || 
								sizeCriteria.contains(content.getOwner()) ||
								unMatched.contains(content)) {

							compositions.remove(content.getOwner());
						}

					} catch (Exception e)
					{
						HypervisorDao.handleException(e, owner.tms, true, null);
					}
				}

				// if no compositions to resolve nothing to do... 
				if (compositions.isEmpty()) {
					// Returning here also skips the removal pass, so unscheduled content is only
					// removed on runs that have something to ingest.
					LogManager.printWithTimestamp(owner.server.getLabel2() +
							": no content to ingest, end of automatic transfer.");
					return;
				}

				// Remove all unscheduled cpl from the current server excluded all marked content
				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": remove content unscheduled");

				// Retrieve all marked review content list 
				ArrayList markedReviewContent = server.listDocuments();

				for (Iterator iterator = subtitles.iterator(); iterator.hasNext();)  {

					try {

						Composition2 content =  (Composition2) iterator.next();


						/*
						 * Remove the content when it is: 
						 * 
						 * not contained by scheduled cpl 
						 * not contains by big composition criteria 
						 * not unmatched 
						 * not a marked review document 
						 * not flagged 0x80  
						 * 
						 */
						if (!scheduled.contains(content.getOwner()) &&
								!sizeCriteria.contains(content.getOwner()) &&
								!unMatched.contains(content) &&
								!markedReviewContent.contains(content) &&
								(content.getFlags() != (byte) 0x80)) {

							// Removal from the server comes first; if it throws, the inventory
							// record is kept.
							owner.server.applyProfile(content.getOwner());
							owner.tms.getModel().deleteCplInventory(content.getOwner(), owner.server);

						}
					} catch (Exception e)
					{
						HypervisorDao.handleException(e, owner.tms, true, null);
					}
				}

				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": end remove content unscheduled");
				/**
				 * Ensure that marked review document are not in compositions
				 */
				if (markedReviewContent != null) {
					// Marked review content is taken out of both lists so it is neither sent nor
					// picked for eviction below.
					for (Iterator iterator = markedReviewContent.iterator(); iterator.hasNext();) {
						Composition2 content = (Composition2) iterator.next();
						compositions.remove(content.getOwner());
						scheduled.remove(content.getOwner());
					}
				}

				// Free space is read after the removal pass so it reflects those removals.
				Segment projector = owner.server.getServer().getProjector();

				// Adjust the current available space 
				long availSpace = projector.getPosition(); 

				// Compute used space
				long compoSpace = 0;

				// Collect composition size
				for (Iterator it = compositions.iterator(); it.hasNext();) {
					EncodedText compo =  (EncodedText) it.next();

					Composition2 inventory = owner.tms.getModel().getCpl(compo);

					// Only count the compositions that are not on the current server
					if (inventory != null && !subtitles.contains(inventory)) {
						compoSpace += inventory.getDuration();
						// main compositions
						compoSpace += owner.collectSize(compo, null);
					}
				}

				boolean largeCplFound = false;

				/*
				 * Try to free space remove cpl included suite's compositions and its trailers  
				 */
				if (compoSpace > availSpace) {

					// Makes the free space be read again from the server after evictions,
					// replacing the estimate kept in availSpace.
					largeCplFound = true;

					// remove the last scheduled cpl first
					LogManager.printWithTimestamp(owner.server.getLabel2() +
							": remove last scheduled session contents ");

					// Evicts from the latest show backwards. Content on the server is removed,
					// freeing its size; content not yet sent is dropped from the send list,
					// lowering the need. With 100 free and 150 needed, dropping an unsent 60
					// leaves 90 needed, and the next pass stops. Equal values neither act nor
					// stop.
					for (int i = scheduled.size()-1; i >= 0; i--) {

						EncodedText cplTobeRemoved = scheduled.get(i);

						Composition2 cpl = owner.tms.getModel().getCpl(cplTobeRemoved);

						if ((compoSpace > availSpace) && 
								cpl != null && !unMatched.contains(cpl) && 
								!compositions.isEmpty() && 
								(cpl.getFlags() != (byte) 0x80)) {

							try {

								if (subtitles.contains(cpl)) 
								{
									// remove content from the server
									owner.server.applyProfile(cplTobeRemoved);

									// update new all space space
									availSpace += cpl.getDuration();

									availSpace += owner.collectSize(cplTobeRemoved, null);

									// remove the child tracks from the server
									owner.removeChildren(cplTobeRemoved);

								}
								else {
									compositions.remove(cplTobeRemoved);
									compoSpace -= cpl.getDuration();

									compoSpace -= owner.collectSize(cplTobeRemoved, null);

								}
							} catch (Exception e)
							{
								HypervisorDao.handleException(e, owner.tms, true, null);
							}

						}
						else if (((compoSpace < availSpace)) || compositions.isEmpty()) {
							break;
						}
					}

					LogManager.printWithTimestamp(owner.server.getLabel2() +
							": end remove last scheduled session contents ");
				}

				// Has a large cpl ?  
				if (largeCplFound) {
					// get the available space again
					availSpace = owner.server.getServer().getProjector().getPosition();
				}

				// Disable automatic transfer
				owner.server.setAutoStart(false);

				// Retrieve the pending transfers 
				ArrayList pendingJobs = owner.queue.getPendingTransfers();

				// start ingest scheduled content
				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": start ingest scheduled content");

				for (Iterator it = compositions.iterator(); it.hasNext();) {
					EncodedText compo =  (EncodedText) it.next();

					Composition2 inventoryItem = owner.tms.getModel().getCpl(compo);

					if (inventoryItem == null) {
						LogManager.printWithTimestamp(owner.server.getLabel2() +
								": ingest cpl " + compo.getText() + " content unknown");
						continue;						
					}

					if (!subtitles.contains(inventoryItem)) {

						long storedSpace = availSpace;

						long remainingSpace = availSpace - inventoryItem.getDuration();

						remainingSpace -= owner.collectSize(compo, null);

						// Content is sent only if some space would remain. Items that do not fit
						// use no space, so a smaller one can still fit. With 100 free and items of
						// 70, 50 and 20, the first and third are sent, leaving 10.
						if (remainingSpace > 0) {

							availSpace = remainingSpace;

							// Resolve the target of the composition
							ServerTarget serverParentTarget = owner.tms.getModel()
									.selectInventoryTarget(compo, null, owner.server.getType() == 8, owner.server);

							if (serverParentTarget != null) 
							{

								// Get the path
								String path = ScheduleDao.findCplPath(owner.tms.getDatabase(), serverParentTarget, compo);

								// Initialize the server child target
								ServerConfig serverChildtarget = null;

								// For this server type, a pending job aimed at the TMS target also
								// counts as a duplicate.
								if (owner.server.getType() == 10) 
								{
									// Get the TMS target
									serverChildtarget = owner.tms.getLinkedServerConfig(owner.server);
								}

								// Check if the given name is already in the pending queues item 
								boolean alreadyIsScheduled = false; 

								for (Iterator iterator = pendingJobs.iterator(); iterator.hasNext();) {

									ScheduledJob qEntry = (ScheduledJob) iterator.next();

									// A pending job matches by target and composition name, not by
									// id, and only while it is not done.
									if ( (qEntry.resolveTarget() instanceof Salle) &&
											(( (((Salle) qEntry.resolveTarget()).getLabel().equals(owner.server.getLabel())) ||
													(serverChildtarget != null && (qEntry.resolveTarget().equals(serverChildtarget))))) &&
													(qEntry.getLabel().equals(inventoryItem.getName())) && 
													!qEntry.isDone()) 
									{
										alreadyIsScheduled = true;	
										break;
									}										
								}

								// Skip content already pending in the transfer queue
								if (!alreadyIsScheduled) {

									try
									{
										ScheduledJob qEntry =  
												new ScheduledJob(
														owner.tms,
														inventoryItem.getName(),
														serverParentTarget,
														owner.server,
														path,
														compo,
														Calendar.getInstance(),
														false, 
														true);

										// The parent job starts and is listed before its children
										// are queued after it.
										qEntry.start();

										// Add to the list of created jobs
										queuesJobs.add(qEntry);

										// child cpl transfer
										owner.queueChildren(compo, queuesJobs);

									}
									catch (Exception e)
									{
										HypervisorDao.handleException(e, owner.tms, true, null);
									}

								}																																							
							}
							else {

								// Without a target the job is still listed, already done and
								// carrying a failed result, so the failure shows in the queue.
								try { 

									// Create the new queues entry without target
									ScheduledJob qEntry =  
											new ScheduledJob(
													owner.tms,
													inventoryItem.getName(),
													serverParentTarget,
													owner.server,
													"",
													compo,
													Calendar.getInstance(),
													false, 
													true);

									qEntry.markDone();

									// Add a failure because the cpl does not contains any target definition
									ScheduleEntry scheduleResult = new ScheduleEntry(qEntry.getHandle(),
											false,
											(byte) 0,
											(byte) 0,
											"",
											1,
											0,
											false,
											3,
											Messages.getFormattedCalibrationMessage(
													"MSG_CONTENU_NON_VALIDE", new Object[]{""}));

									// Set the failure date
									scheduleResult.setExpiry(Calendar.getInstance().getTime());

									// Update the description field	
									scheduleResult.setDescription("");	

									// set cpl name
									scheduleResult.setCaption(inventoryItem.getName());

									qEntry.setResult(scheduleResult);

									// Add to the list of created jobs
									queuesJobs.add(qEntry);
								}
								catch (Exception e)
								{
									HypervisorDao.handleException(e, owner.tms, true, null);
								}

							}

						} // end if available space to transfer 
					} // end of if not already present on the remote server
				} // End of for each scheduled CPL

				LogManager.printWithTimestamp(owner.server.getLabel2() +
						": end ingest scheduled content");

			}
			catch (Exception e) {HypervisorDao.handleException(e, owner.tms, true, null);}
		}
		catch (Exception e){HypervisorDao.handleException(e, owner.tms, true, null);}
		finally {

		// Add all created entries to the queue list
		owner.queue.addDeferred(queuesJobs);

		// This and the lines below undo the setup at the top of run(); they also run after the
		// returns inside the try.
		owner.queue.setSalleEnabled(owner.server, true);

		// enable automatic transfer
		owner.server.setAutoStart(true);

		owner.tms.setBusy(false);

		// Restore calibration
		owner.server.setCalibrated(false);
		}
	}
}
