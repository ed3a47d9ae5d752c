package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.SftpTransfer;

import java.io.File;
import java.util.Timer;

/**
 * PERIODICALLY UPLOADS DCP ARCHIVES PREPARED IN THE HYPERVISOR CONTENT FOLDER
 *
 */
public final class DcpSender {
	
	/**
	 * FOLDER UNDER THE JVM TEMP DIRECTORY.
	 */
	static final String contentDir = System.getProperty("java.io.tmpdir") + File.separator + "HypervisorContent";
	
	/**
	 * SETTING IN MINUTES CONVERTED TO MS, E.G. 10 GIVES 600000.
	 */
	private long periodMs = ConfigSettings.getSendDcpHeadofficeSleep() * 60 *  1000;
	
	boolean enabled = true;
	MainTMS tms;

	public DcpSender(MainTMS tms) {
		this.tms = tms;
	}
	
	
	public final void start() {
		Timer timer = new Timer("Hypervisor-send-dcp");
		final ProcessTask task = new ProcessTask(this);
		// FIRST RUN IS IMMEDIATE, THEN ONE RUN EVERY periodMs.
		timer.schedule(task, 0, this.periodMs);		
	}
	
	/**
	 * UPLOADS THE ARCHIVE AS upload/&lt;name&gt;.zip
	 */
	boolean uploadArchive(File file, Composition2 dcp) {
		// THE ARCHIVE IS NAMED AFTER THE CPL, AS ProcessTask ZIPS IT: upload/<name>.zip.
		return SftpTransfer.upload(ConfigSettings.getSendDcpHost(), ConfigSettings.getSendDcpUser(),
				ConfigSettings.getSendDcpPassword(), file.getPath(),
				"upload/" + dcp.getName() + ".zip", "" + ConfigSettings.getSendDcpPort());
	}
	
}
