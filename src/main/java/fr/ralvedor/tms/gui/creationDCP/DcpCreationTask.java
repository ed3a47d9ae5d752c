package fr.ralvedor.tms.gui.creationDCP;

import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.Calendar;

import javax.swing.SwingUtilities;

/**
 * Steps in order: check or confirm overwrite, wait for the scheduled time, wait for its turn in
 * the queue, build locally, then upload.
 */
final class DcpCreationTask implements Runnable {

	private DcpCreation owner;

	// Constructeur
	DcpCreationTask(DcpCreation caller) {
		this.owner = caller;
	}
	
	@Override public final void run() {
		try {
			// Si la préparation initiale a échoué, on ne fait rien
			if(this.owner.failed == false) {
				
				// Indique à la fenêtre principale qu'un traitement est en cours
				this.owner.mainFrame.setBusy(true);
				
				// Se connecte au serveur
                this.owner.uploadClient.setRemoteHost(this.owner.config.getProjectInfo().getHost());
                // This session is used only to check and clear the remote folder, and it is closed
                // before the waits.
                this.owner.uploadClient.connect();
                this.owner.uploadClient.login(this.owner.config.getProjectInfo().getUsername(), this.owner.config.getProjectInfo().getPassword());
                this.owner.uploadClient.setType(FTPTransferType.BINARY);
                
                boolean exists = false;

                // Si le dossier existe déjà, alors on demande à l'utilisateur s'il souhaite le remplacer
    			try {
    				if(this.owner.remoteBaseDir != null) {
    					this.owner.uploadClient.chdir(this.owner.remoteBaseDir);
    				}
    				this.owner.uploadClient.chdir(this.owner.remoteDir);
    				this.owner.uploadClient.cdup();

    				// Reached only if entering both the base folder and the target folder
    				// succeeded.
    				exists = true;
    			} catch(Exception e) {}
    			
    			if(exists == true) {
    				// Si le contenu est importé, les fichiers sont écrasés sans confirmation
    				if(this.owner.config.isImported()) {
    					// Imported content is overwritten without asking.
    					this.owner.deleteRemoteContents(this.owner.uploadClient, this.owner.remoteDir);

        			// Au contraire, demande confirmation à l'utilisateur s'il souhaite écraser
    				} else {
        				OverwriteConfirmTask currentTask = new OverwriteConfirmTask(this.owner);
        				
    					// The dialog must run on the Swing event thread, and this worker needs the
    					// answer before it goes on.
    					SwingUtilities.invokeAndWait(currentTask);
        				
        				if(currentTask.confirmed == false) {
        					// The server is not queued yet, so removing it does nothing; it is
        					// there for safety on this path.
        					this.owner.failed = true;
        					
        					// S'assure qu'il est retiré de la liste des serveurs actuellement en cours de traitement
        					DcpCreation.removeActiveServer(this.owner.server);
        					
        					// Efface les fichiers sources
        					this.owner.cleanupLocalFiles();
        					try { this.owner.uploadClient.quit(); } catch(Exception e) {}
        					return;
        				}
        		        // The contents are cleared but the folder is kept, so prepareRemoteDir
        		        // finds it later.
        		        this.owner.deleteRemoteContents(this.owner.uploadClient, this.owner.remoteDir);
    				}
    			}

    			try { this.owner.uploadClient.quit(); } catch(Exception e) {}

				// Attend l'heure prévue pour la création
    	    	if(this.owner.config.getDate().after(Calendar.getInstance())) {
	    			try {
	    				// Example: scheduled at 10:00 and now 9:58 gives a 120000 ms sleep. An
	    				// interrupt only cuts the wait short, and the job carries on.
	    				Thread.sleep(
	    					this.owner.config.getDate().getTimeInMillis()
	    					- Calendar.getInstance().getTimeInMillis()
	    				);
	    			} catch(InterruptedException e) {
	    				LogManager.logDcp(e.getMessage());
	    			}
    	    	}

		        // Puisqu'il est autorisé à commencer le traitement, ajoute ce serveur à la liste des serveurs actifs
        		DcpCreation.addActiveServer(this.owner.server);

    	        // Attend que ce serveur soit le premier de la liste
                while(DcpCreation.isFirstActiveServer(this.owner.server) == false) {
                    try {
                        // Polls every 500 ms until the servers added earlier have been removed.
                        Thread.sleep(500);
                    } catch(Exception e) {}
                }

				// Indique que le traitement de ce serveur a commencé
				this.owner.sourcesReady = true;

				// Prépare le dossier local
				if((this.owner.localDir.exists() == false && this.owner.localDir.mkdir() == false)) {
					this.owner.failed = true;
				}
				
				// Efface les fichiers existants
				this.owner.deleteLocalContents(this.owner.localDir);

				// Opération lancée
				LogManager.logDcp("");
				this.owner.setStatus(Messages.getTransportMessage("MSG_ATTENTE_CREATION"));

				this.owner.encoder = new DcpCreator();
				
				int reelNumber = this.owner.config.getReelNumber();

				// Prépare les instructions d'encodage
				int frequency = 48000;
				
				// The audio frequency is 48000 unless the setting asks for 96000.
				if(ConfigSettings.isAudioFrequency96000()) {
					frequency = 96000;
				}
				
				int audioChannels = 2;
				if(this.owner.config.getActive() == false) {
					// The encoders' last argument is the resolution: 2 (2K) when active, 4 (4K) otherwise.
					audioChannels = 4;
				}
				this.owner.config.getAudioChannels();
				
				// Only reel numbers 0 to 3 build anything. Any other value leaves the local folder
				// empty, so totalBytes is 0 and nothing is uploaded.
				switch(reelNumber) {
				case 0:
					// Si contenu chiffré
					if(this.owner.config.getEncrypted()) {
						this.owner.encoder.createFadedDcpWithAudioList(this.owner, this.owner.localDir, 
							this.owner.config.getVideoFile(), this.owner.config.getCopies(), this.owner.config.getFiles(), this.owner.config.getTitle(), frequency, audioChannels);
					} else {
						this.owner.encoder.createFadedDcp(this.owner, this.owner.localDir, 
							this.owner.config.getVideoFile(), this.owner.config.getCopies(), this.owner.config.getTitle(), audioChannels);
					}
					break;
				case 1:
					// Si contenu chiffré
					if(this.owner.config.getEncrypted()) {
						this.owner.encoder.createFadedStereoDcpWithAudioList(this.owner, this.owner.localDir, 
							this.owner.config.getVideoFile(),
							this.owner.config.getSubtitleFile(), 
							this.owner.config.getCopies(), this.owner.config.getFiles(), this.owner.config.getTitle(), frequency, audioChannels);
					} else {
						this.owner.encoder.createFadedStereoDcp(this.owner, this.owner.localDir, 
							this.owner.config.getVideoFile(),
							this.owner.config.getSubtitleFile(), 
							this.owner.config.getCopies(), this.owner.config.getTitle(), audioChannels);
					}
					break;
				case 2: {
					File videoFile = this.owner.config.getVideoFile();
					this.owner.config.getFiles();
					this.owner.encoder.createDcp(this.owner, this.owner.localDir, videoFile, this.owner.config.getTitle(), frequency, audioChannels);
					break;
				}
				case 3: {
					File videoFile = this.owner.config.getVideoFile();
					File subtitleFile = this.owner.config.getSubtitleFile();
					this.owner.config.getFiles();
					this.owner.encoder.createStereoDcp(this.owner, this.owner.localDir, videoFile, subtitleFile, this.owner.config.getTitle(), frequency, audioChannels);
					break;
				}
				}

				// Si l'utilisateur n'a pas annulé la création
				if(this.owner.cancelled == false && this.owner.failed == false) {
					boolean connected;
					
					// On false, prepareRemoteDir has already left the queue and deleted the
					// sources.
					if((connected = owner.prepareRemoteDir()) == true) {
						this.owner.progress = 0;
						this.owner.transferring = true;
						
						this.owner.sizeClient.setRemoteHost(this.owner.config.getProjectInfo().getHost());
						this.owner.sizeClient.connect();
						this.owner.sizeClient.login(this.owner.config.getProjectInfo().getUsername(), this.owner.config.getProjectInfo().getPassword());
	
						// Measured before the upload; buildReport divides the remote size by it.
						this.owner.totalBytes = this.owner.computeLocalSize(this.owner.localDir);
						
						// Ne transfère que s'il y a du contenu
						if(owner.totalBytes != 0) {
							this.owner.uploadFiles(this.owner.localDir);
						}
						
						try { 
							this.owner.sizeClient.quit();
							this.owner.uploadClient.quit(); 
						} catch(Exception e) {}
					} else {
						this.owner.failed = true;
						this.owner.setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));
					}

				// Si l'opération a été annulée ou a échoué lors de la création
				} else {
					// En cas d'erreur, met à jour le message
					if(this.owner.failed) {
						this.owner.setStatus(Messages.getTransportMessage("MSG_FIN_CREATION"));
					}
				}

				// S'assure que l'opération est terminée
				this.owner.progress = 100;
				// cancelled also marks a normal end for buildReport. Removing the server below
				// lets the next queued job start.
				this.owner.cancelled = true;
				
				// Efface les fichiers sources
				this.owner.cleanupLocalFiles();

				// Supprime le serveur de la liste des serveurs actuellement en cours de traitement, permettant au prochain de la liste de s'exécuter
				DcpCreation.removeActiveServer(this.owner.server);
			}
			
		} catch(Exception e) {
			LogManager.logDcp(e.getMessage());
			try { this.owner.sizeClient.quit(); } catch(Exception ex) {}
			try { this.owner.uploadClient.quit(); } catch(Exception ex) {}
			// Leaving the queue on any error keeps later jobs from waiting forever.
			this.owner.cancelled = true;
				
			// S'assure qu'il est retiré de la liste des serveurs actuellement en cours de traitement
			DcpCreation.removeActiveServer(this.owner.server);
			
			// Efface les fichiers sources
			this.owner.cleanupLocalFiles();
				
			this.owner.failed = true;
		}
	}
}
