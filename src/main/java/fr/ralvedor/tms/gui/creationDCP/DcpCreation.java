package fr.ralvedor.tms.gui.creationDCP;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

/**
 * One creation-and-transfer job for a single server. The static activeServers list is shared by
 * all instances and queues them, so only the first server in the list builds and uploads at a
 * time.
 */
public final class DcpCreation {
	/** Représente tous les paramètres de la création */
	DcpCreationOptions config;
	
	/** Thread de travail */
	private Thread worker;

	/** JFrame principale utilisée comme référence pour les boîtes de dialogue */
	MainTMS mainFrame;
	
	/** Composant qui crée le DCP */
	DcpCreator encoder;

	/** Message d'état à afficher dans le TMS */
	private String statusMessage = Messages.getTransportMessage("MSG_ATTENTE_CREATION");
	
	/** Progression de la création et transfert en % */
	int progress = 0;
	
	/** Indique que le traitement de ce serveur a commencé */
	boolean sourcesReady = false;

	/** Indique qu'il y a eu un problème durant la création */
	volatile boolean failed = false;
	
	/** Indique que le contenu est actuellement en cours de transfert vers le serveur FTP */
	volatile boolean transferring = false;
	
	/** Serveur concerné */
	BaseValue server;
	
    /** Liste des serveurs effectuant actuellement une création ou un transfert de DCPs */
    private static Vector<BaseValue> activeServers = new Vector<BaseValue>();

	/** Indique si le traitement est terminé ou a été annulé */
	boolean cancelled = false;
	
	/** Client FTP utilisé pour le transfert */
	FTPClient uploadClient = new FTPClient();
	
	/** Client FTP utilisé pour calculer la taille du dossier à distance */
	FTPClient sizeClient = new FTPClient();
	
	/** Taille du contenu à transférer */
	long totalBytes = 0;
	
	/** Nom du contenu à créer et à transférer */
	String remoteDir;
	
	/** Dossier à distance où seront transférés les fichiers */
	String remoteBaseDir;
	
	/** Chemin du dossier temporaire local où sera créé le contenu */
	private String tempDirPath = System.getProperty("java.io.tmpdir") + File.separator + "DCPCreator";
	
	/** Dossier local où le contenu sera créé puis transféré */
	File localDir;

	/** Constructeur */
	public DcpCreation(MainTMS mainFrame, DcpCreationOptions config, BaseValue server) {
		this.config = config;
		this.mainFrame = mainFrame;
		this.server = server;

		// An empty remote directory becomes null, so later code only tests for null before doing
		// the chdir into a base directory.
		remoteBaseDir = config.getProjectInfo().getHomePath();
		if("".equals(remoteBaseDir)) {
			remoteBaseDir = null;
		}
		
		// The title doubles as the remote folder name, created under remoteBaseDir, or under the
		// login directory when that is null.
		remoteDir = config.getTitle();
		// Every instance uses the same local folder under the system temp directory; the
		// activeServers queue keeps jobs from using it at the same time.
		localDir = new File(tempDirPath);
	}
	
	/** Démarre la création */
	public final void start() {
		// cancel() interrupts this thread, so worker stays null until start() has run.
		DcpCreationTask task = new DcpCreationTask(this);
		this.worker = new Thread(task);
		this.worker.start();
	}
	
	/**
	 * Vérifie si le dossier à distance existe et le crée s'il n'existe pas.
	 * @return Renvoie vrai si l'opération s'est déroulée avec succès.
	 */
	final boolean prepareRemoteDir() {
		try {
			// A separate short-lived connection leaves the sessions of uploadClient and sizeClient
			// untouched.
			FTPClient tempClient = new FTPClient();
			tempClient.setRemoteHost(config.getProjectInfo().getHost());
			tempClient.connect();
			tempClient.login(config.getProjectInfo().getUsername(), config.getProjectInfo().getPassword());
			tempClient.setType(FTPTransferType.BINARY);

			boolean exists = false;
			
			// Existence is tested by entering the folder. Any failure counts as "missing",
			// including a missing base directory.
			try {
				if(remoteBaseDir != null) {
					tempClient.chdir(remoteBaseDir);
				}
				tempClient.chdir(remoteDir);
				// Going back up makes the base directory the working directory again.
				tempClient.cdup();
				
				exists = true;
			} catch(Exception e) {}

			if(exists == false) {
				// mkdir is relative to the working directory, which is remoteBaseDir when the
				// chdir into it succeeded.
				try {
					tempClient.mkdir(remoteDir);
				} catch(Exception e) {
					try { tempClient.quit(); } catch(Exception ex) {}
					throw e;
				}
			}
			
			try { tempClient.quit(); } catch(Exception ex) {}
			
		} catch(Exception e) {
			// Any connection or mkdir failure ends the job here. It leaves the queue and deletes
			// its sources, so buildReport shows the failure.
			LogManager.logDcp(e.getMessage());
			this.cancelled = true;
			removeActiveServer(server);
			this.cleanupLocalFiles();
			this.failed = true;
			return false;
		}
		return true;
	}
	
	/** Efface les fichiers sources selon le type de DCP */
	final void cleanupLocalFiles() {
		// Efface les fichiers sources
		if((this.config.getReelNumber() == 0 || this.config.getReelNumber() == 1)) {
			// Only reel numbers 0 and 1 delete anything, and the subtitle file only for 1. Types 2
			// and 3 keep their source files.
			this.config.getVideoFile().delete();
			if(this.config.getReelNumber() == 1) {
				this.config.getSubtitleFile().delete();
			}
		}
	}
	
	/** Calcule la taille du contenu dans un dossier */
	public final long computeLocalSize(File folder) {
		long size = 0;
		File[] files;
		
		// A missing folder or a plain file lists as null and counts as 0 bytes.
		if((files = folder.listFiles()) != null) {
			for(int i = 0; i < files.length; i++) {
				if(files[i].isDirectory() == false) {
					size += files[i].length();
				} else {
					// File.listFiles never returns "." or "..", so this test only guards against
					// such entries.
					if(".".equals(files[i].getName()) == false && "..".equals(files[i].getName()) == false) {
						size += this.computeLocalSize(files[i]);
					}
				}
			}
		}
		return size;
	}
	
	/** Calcule la taille du contenu d'un dossier à distance, -1 si le listage a échoué */
	private long computeRemoteSize(String folder) {
		// -1 tells buildReport the listing failed, so it keeps the previous progress value.
		long size = -1;
		
		try {
			// sizeClient stays connected between calls, so progress polling does not log in on
			// every poll.
			if(sizeClient.connected() == false) {
				sizeClient.setRemoteHost(config.getProjectInfo().getHost());
				sizeClient.connect();
				sizeClient.login(config.getProjectInfo().getUsername(), config.getProjectInfo().getPassword());
			}
			
			sizeClient.setParserLocale(java.util.Locale.ENGLISH);
			FTPFile[] dir = sizeClient.dirDetails(folder);
			
			size = 0;
			
			for(FTPFile file : dir) {
				// Ignore les dossiers spéciaux du système
				if(".".equals(file.getName()) == false && "..".equals(file.getName()) == false) {
					if(!file.isDir()) {
						size += file.size();
					} else if(file.isDir()) {
						size += this.computeRemoteSize(folder + "/" + file.getName());
					}
				}
			}
			
		} catch(Exception e) {
			// A reconnect is tried so the next poll starts from a fresh session. If the first
			// listing failed, the result stays -1.
			try {
				sizeClient.setRemoteHost(config.getProjectInfo().getHost());
				sizeClient.connect();
				sizeClient.login(config.getProjectInfo().getUsername(), config.getProjectInfo().getPassword());
			} catch(Exception ex) {}
			LogManager.logDcp(e.getMessage());
		}
		
		return size;
	}
	
	/** Transfère les fichiers d'un dossier un par un */
	public final boolean uploadFiles(File folder) {
		try {
			// Any earlier session is closed. Each file then gets its own connect, login and chdir,
			// so no session spans two files.
			try { uploadClient.quit(); } catch(Exception e) {}
			
			// Obtient la liste des dossiers et fichiers
			for(File f: folder.listFiles()) {
				// Si le thread a été interrompu, abandonne
				if(this.worker.isInterrupted()) {
					// Interruption is checked only between files. cancel() also closes
					// uploadClient, which cuts short a put in progress.
					break;
				}
				
				if(this.failed) {
					break;
				}
				
				// Only files at the top level are sent; subfolders are skipped, so the remote
				// folder stays flat.
				if(f.isFile()) {
					uploadClient.setRemoteHost(config.getProjectInfo().getHost());
					uploadClient.connect();
					uploadClient.login(config.getProjectInfo().getUsername(), config.getProjectInfo().getPassword());
					uploadClient.setType(FTPTransferType.BINARY);
					
					if(remoteBaseDir != null) {
						uploadClient.chdir(remoteBaseDir);
					}
					
					uploadClient.chdir(remoteDir);
					
					FileInputStream input = new FileInputStream(f);
					try {
						uploadClient.put(input, f.getName());
						
						
						try { uploadClient.quit(); } catch(Exception e) {}
					} catch(Exception ex) {
						// The first failed file stops the rest. Callers must read failed, because
						// this method always returns true.
						this.failed = true;
						LogManager.logDcp(ex.getMessage());
						try { uploadClient.quit(); } catch(Exception e) {}
						break;
					} finally {
						try { input.close(); } catch(Exception e) {}
					}
				} 
			}
			
		} catch(Exception e) {
			LogManager.logDcp(e.getMessage());
			try { uploadClient.quit(); } catch(Exception ex) {}
			this.failed = true;
		}
		return true;
	}
	
    /** Ajoute un serveur à la liste de ceux en cours de création de DCP et/ou transfert de contenu */
    static synchronized void addActiveServer(BaseValue server) {
        // The order of addition is the queue order.
        activeServers.add(server);
    }
    
    /**
     * Vérifie si le serveur indiqué est le premier de la liste
     * @param server Serveur dont le DCP créé doit être transféré
     * @return Renvoie vrai si c'est premier de la liste
     */
    static synchronized boolean isFirstActiveServer(BaseValue server) {
        // A server not in the list gives -1, so it is never first.
        if(activeServers.indexOf(server) == 0) {
            return true;
        }
        return false;
    }
    
    /** Supprime un serveur de la liste de ceux en cours de création de DCP et transfert de contenu */
    static synchronized void removeActiveServer(BaseValue server) {
        // Only the first equal entry is removed. Removing an absent server does nothing, so the
        // several cleanup paths may each call this.
        activeServers.remove(server);
    }	

	/** Annule la création */
	public final void cancel() {
		try {
			// Sets the interrupt flag that uploadFiles checks between files.
			this.worker.interrupt();
			this.cancelled = true;
			if(uploadClient.connected()) {
				uploadClient.quit();
			}
			
			// S'assure qu'il est retiré de la liste des serveurs actuellement en cours de traitement
			removeActiveServer(this.server);
			
			// Efface les fichiers sources
			cleanupLocalFiles();
		} catch(Exception e) {
			LogManager.logDcp(e.getMessage());
		}
	}
	
	/** Supprime tous les fichiers dans un dossier local */
	public final void deleteLocalContents(File folder) {
		// S'il s'agit d'un dossier, vide le contenu
		if(folder.isDirectory()) {
			// S'il s'agit d'un dossier, on vide le contenu
			File[] dir = folder.listFiles();
			
			for(File f : dir) {
				if(f.isDirectory() == false) {
					f.delete();
				} else {
					// Ignore les dossiers spéciaux du système
					if(".".equals(f.getName()) == false && "..".equals(f.getName()) == false) {
						// Contents are emptied depth first, because File.delete does not remove a
						// non-empty directory. The folder passed in is emptied but kept.
						deleteLocalContents(f);
						// Une fois vidé, on efface le dossier
						f.delete();
					}
				}
			}
		}
	}

	/** Efface les fichiers à distance */
	public final void deleteRemoteContents(FTPClient client, String folder) {
		try {
			// S'assure que la connexion au serveur est active
			if(client.connected() == false) {
				client.setRemoteHost(config.getProjectInfo().getHost());
				// 21 is the standard FTP control port.
				client.setRemotePort(21);
				client.connect();
				client.login(config.getProjectInfo().getUsername(), config.getProjectInfo().getPassword());
			}

			// Obtient la liste des dossiers et fichiers
			client.setParserLocale(java.util.Locale.ENGLISH);
			FTPFile[] dir = client.dirDetails(folder);

			for(FTPFile f : dir) {
				// Ignore les dossiers spéciaux du système
				if(".".equals(f.getName()) == false && "..".equals(f.getName()) == false) {
					// S'il s'agit d'un fichier, l'efface
					if(!f.isDir()) {
						// Files go before their folder, because rmdir needs an empty folder. The
						// folder passed in is emptied but not removed.
						client.delete(folder + "/" + f.getName());
					} else if(f.isDir()) {
						// S'il s'agit d'un dossier, efface d'abord son contenu
						deleteRemoteContents(client, folder + "/" + f.getName());
						// Puis efface le dossier
						client.rmdir(folder + "/" + f.getName());
					}
				}
			}

		} catch(Exception e) {
			LogManager.logDcp(e.getMessage());
		}
	}
	
	/** Retourne une instance de ScheduleEntry décrivant l'état de l'opération */
	public final ScheduleEntry buildReport(BaseValue server) {
		if(this.transferring) {
			long transfered;
			if((transfered = computeRemoteSize(remoteBaseDir != null ? remoteBaseDir + "/" + remoteDir : remoteDir)) != -1) {
				// Example: 150 of 600 bytes found on the server gives 25.
				progress = (int)Math.round(((double)transfered / totalBytes) * 100);
			}
			// The remote folder can hold more than was measured locally, so progress is capped at
			// 100.
			if(progress > 100) {
				progress = 100;
			}
			
			if(progress == 100) {
				this.statusMessage = Messages.getTransportMessage("MSG_FIN_TRANSFERT");
			} else {
				this.statusMessage = Messages.getTransportMessage("MSG_TRANSFERT_EN_COURS");
			}
		} 
		
		// The task also sets cancelled on normal completion, so "cancelled and not failed" means
		// finished.
		if(cancelled && this.failed == false) {
			this.statusMessage = Messages.getTransportMessage("MSG_FIN_TRANSFERT");
			LogManager.logDcp(this.statusMessage);
			this.progress = 100;
		} else if(this.failed) {
			this.statusMessage = Messages.getTransportMessage("MSG_ECHEC_CREATION_DCP");
			LogManager.logDcp(this.statusMessage);
			this.progress = 100;
		}
		
		int status;

		// Status codes: 3 failed, 1 started and running, 2 started then ended or cancelled, 0 not
		// started.
		if(this.failed) {
			status = 3;
		} else if(this.sourcesReady) {
			if(sourcesReady && cancelled == false && failed == false) {
				status = 1;
			} else if(progress == 100 || cancelled) {
				status = 2;
			} else {
				status = 0;
			}
		} else {
			status = 0;
		}
		
		// progress stays within 0..100 here, which fits in a byte.
		ScheduleEntry entry = new ScheduleEntry(
			server,
			this.sourcesReady,
			(byte)progress,
			(byte)progress,
			"",
			(this.failed ? 1 : 0),
			0,
			false,
			status,
			""
		);

		// The entry expires at the scheduled creation date.
		entry.setExpiry(this.config.getDate().getTime());
		
		entry.setUserNote(statusMessage);
		
		return entry;
	}
	
	/** Définit la progression de l'opération (création et transfert) */
	public final void setProgress(int progress) {
		this.progress = progress;
	}
	
	/** Définit le message de progression à afficher dans la boîte de dialogue principale */
	public final void setStatus(String status) {
		this.statusMessage = status;
		LogManager.logDcp(status);
	}
	
	/** Indique un échec lors de l'étape de création */
	public final void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	/** Indique si l'opération est terminée ou a été annulée */
	public final boolean isCancelled() {
		// Also true after a normal end, since the task sets cancelled when it finishes.
		return this.cancelled;
	}
	
	/** Renvoie les paramètres */
	public final DcpCreationOptions getConfig() {
		return this.config;
	}
	
	/** Renvoie la fenêtre principale */
	public final MainTMS getMainFrame() {
		return this.mainFrame;
	}
}
