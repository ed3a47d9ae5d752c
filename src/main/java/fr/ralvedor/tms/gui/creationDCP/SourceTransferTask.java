/*
 * Sends the chosen DCP source files to the web service in pieces, then schedules a creation job
 * from the updated options. The video, the subtitle file and each extra file take the same path in
 * turn: split into TEMP_DIR, upload every piece with a running number, retry failed pieces once,
 * then call finTransfert and put the returned name back into the options. Progress and
 * cancellation go through owner.store, and ResultRegistrationTask registers the job on the Swing
 * thread.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class SourceTransferTask implements Runnable {

	final MediaFolderCleaner owner;
	
	SourceTransferTask(MediaFolderCleaner caller) {
		owner = caller;
	}
	
	@Override
	public final void run() {
		ArrayList<File> failedTempFiles;
		
		try {
			owner.store.startTask(500L, false, 100, Messages.getTransportMessage("MSG_TRANSFERT_FICHIERS_SOURCES"));
            owner.store.setWorker(null, true);
            
			DcpCreationOptions config = owner.owner.getDcpParams();
			
			// tryCount is always 0 at these resets, so retryCount, which lives on owner, numbers
			// the uploaded pieces from 1 and advances only after a successful upload.
			int tryCount = 0;
			owner.retryCount = tryCount + 1;
			failedTempFiles = new ArrayList<File>();
			
			// Vide le dossier temporaire et le recrée
			if(TabletWebServiceClient.TEMP_DIR.exists() && TabletWebServiceClient.TEMP_DIR.listFiles().length > 0) {
				for(File file : TabletWebServiceClient.TEMP_DIR.listFiles()) {
					file.delete();
				}
			}
			
			// Crée le dossier où seront temporairement déposés les fichiers
			if(TabletWebServiceClient.TEMP_DIR.exists() == false) {
				TabletWebServiceClient.TEMP_DIR.mkdir();
			}
			
			String extension;
			
			try {
				// La vidéo
				if(config.getVideoFile() != null && config.getVideoFile().getName().isEmpty() == false) {
					if(owner.store.isCancelRequested() == false) {
						extension = FileUtils.getExtension(config.getVideoFile().getName());
						final String uuid = UUID.randomUUID().toString();
						
						final int maxUploadSize = 20480000;
						FileUtils.splitFileToTemp(config.getVideoFile(), maxUploadSize);
						
						// A failed piece does not advance retryCount, so with 4 pieces and one
						// failure the bar stops at 75% before the retry pass.
						for(File f : TabletWebServiceClient.TEMP_DIR.listFiles()) {
							if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) != -1) {
								owner.retryCount++;
							} else {
								failedTempFiles.add(f);
							}
							// Example: with 4 chunks, the first success makes retryCount 2, which
							// shows 25%.
							owner.store.setProgressValue(
								((owner.retryCount - 1) * 100) / TabletWebServiceClient.TEMP_DIR.listFiles().length
							);
						}

						// Sécurité pour les fichiers ratés
						if(failedTempFiles.isEmpty() == false) {
							// Each failed piece gets one more attempt. A second failure shows the
							// error dialog and returns without registering a job, and the finally
							// block still resets the store.
							for(File f : failedTempFiles) {
								if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) == -1) {
									String msg = Messages.getMediathequeMessage("MSG_TRANSFERT_ECHOUE");
									GuiUtils.showMessageDialog(owner.tms, msg, owner.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
						}

						// finTransfert gets the number of files in TEMP_DIR and the uuid plus
						// extension; the name it returns replaces the video file in config, which
						// the scheduled job later receives.
						String finalFilename = ((TabletWebServiceClient) owner.tms.getModel()).finTransfert(TabletWebServiceClient.TEMP_DIR.listFiles().length, uuid + extension);

						config.setVideoFile(new File(finalFilename));
						
						owner.clearMediaFolder();
					}
				}
				
				// Subtitle pieces are numbered from 1 again, and clearing the failed list keeps
				// video failures from being retried under the subtitle uuid.
				tryCount = 0;
				owner.retryCount = tryCount + 1;
				failedTempFiles.clear();
				
				// Les sous-titres s'il y a
				if(config.getSubtitleFile() != null && config.getSubtitleFile().getName().isEmpty() == false) {
					if(owner.store.isCancelRequested() == false) {
						extension = FileUtils.getExtension(config.getSubtitleFile().getName());
						final String uuid = UUID.randomUUID().toString();
						
						final int maxUploadSize = 20480000;
						FileUtils.splitFileToTemp(config.getSubtitleFile(), maxUploadSize);
						
						for(File f : TabletWebServiceClient.TEMP_DIR.listFiles()) {
							if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) != -1) {
								owner.retryCount++;
							} else {
								failedTempFiles.add(f);
							}
							owner.store.setProgressValue(
								((owner.retryCount - 1) * 100) / TabletWebServiceClient.TEMP_DIR.listFiles().length
							);
						}

						// Sécurité pour les fichiers ratés
						if(failedTempFiles.isEmpty() == false) {
							for(File f : failedTempFiles) {
								if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) == -1) {
									String msg = Messages.getMediathequeMessage("MSG_TRANSFERT_ECHOUE");
									GuiUtils.showMessageDialog(owner.tms, msg, owner.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
						}

						String finalFilename = ((TabletWebServiceClient) owner.tms.getModel()).finTransfert(TabletWebServiceClient.TEMP_DIR.listFiles().length, uuid + extension);

						config.setSubtitleFile(new File(finalFilename));
						
						owner.clearMediaFolder();
					}
				}

				// Each extra file repeats the same steps with its own uuid and failed list. The
				// returned names build a new list, and a null name from finTransfert leaves that
				// file out of it.
				if(config.getFiles() != null) {
					ArrayList<File> files = new ArrayList<>();
					File singleFile;
					
					for(File file : config.getFiles()) {
						singleFile = file;
						
						tryCount = 0;

						// A file with an empty name, or one reached after a cancel request, is
						// skipped without a message and the loop goes on.
						if(singleFile.getName().isEmpty() == false) {
							if(owner.store.isCancelRequested() == false) {

								owner.retryCount = tryCount + 1;
								
								extension = FileUtils.getExtension(singleFile.getName());
								failedTempFiles = new ArrayList<File>();
								final String uuid = UUID.randomUUID().toString();
								
								final int maxUploadSize = 20480000;
								FileUtils.splitFileToTemp(singleFile, maxUploadSize);

								for(File f : TabletWebServiceClient.TEMP_DIR.listFiles()) {
									if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) != -1) {
										owner.retryCount++;
									} else {
										failedTempFiles.add(f);
									}
									owner.store.setProgressValue(
										((owner.retryCount - 1) * 100) / TabletWebServiceClient.TEMP_DIR.listFiles().length
									);
								}
								
								// Sécurité pour les fichiers ratés
								if(failedTempFiles.isEmpty() == false) {
									for(File f : failedTempFiles) {
										if(((TabletWebServiceClient) owner.tms.getModel()).uploadSource(f, "video", owner.retryCount, uuid + "_" + f.getName()) == -1) {
											String msg = Messages.getMediathequeMessage("MSG_TRANSFERT_ECHOUE");
											GuiUtils.showMessageDialog(owner.tms, msg, owner.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
								}
								
								String finalFilename;

								if((finalFilename = ((TabletWebServiceClient) owner.tms.getModel()).finTransfert(TabletWebServiceClient.TEMP_DIR.listFiles().length, uuid + extension)) != null) {
									files.add(new File(finalFilename));
								}
								
								owner.clearMediaFolder();
							}
						}
					}
					
					// On cancel the original file list stays in config, and the check below
					// returns before the options are sent or a job is created.
					if(owner.store.isCancelRequested() == false) {
						config.setFiles(files);
					}
				}
				
				if(owner.store.isCancelRequested()) {
					return;
				}
				
				// sendDcpOption runs before the job is built, so if it throws, the inner catch
				// shows the failure dialog and nothing is registered.
				String title = owner.owner.buildDcpName(config.getTitle(), config.getDate().getTime());
				((TabletWebServiceClient) owner.tms.getModel()).sendDcpOption(config);
				
				ScheduledJob currentTask = new ScheduledJob(
					owner.tms,
					(DcpCreationOptions)config.clone(), 
					title,
					config.getProjectInfo(),
					owner.owner.getDcpContext(), 
					"",
					null, 
					config.getDate()
				);
				
				new DcpCreationOptions();

				ResultRegistrationTask registrationTask = new ResultRegistrationTask(this, currentTask);
				// invokeAndWait runs the registration on the Swing thread and keeps this thread
				// waiting until the job is listed and the assistant is back on the type page.
				SwingUtilities.invokeAndWait(registrationTask);
				
			} catch(Exception e) {
				// Web-service errors are logged and reported, and no job is registered.
				LogManager.logWebService(e.toString());
				GuiUtils.showMessageDialog(owner.tms, Messages.getMediathequeMessage("MSG_TRANSFERT_ECHOUE"), owner.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
			}

		} catch(Exception ex) {
			// Failures outside the inner try, such as starting the task or preparing TEMP_DIR, go
			// to the shared exception handler instead of the transfer dialog.
			HypervisorDao.handleException(ex, owner.tms, false, null);
		} finally {
			// resetTask runs on every exit, including the early returns after a failed retry or a
			// cancel.
			owner.store.resetTask();
		}
	}
}
