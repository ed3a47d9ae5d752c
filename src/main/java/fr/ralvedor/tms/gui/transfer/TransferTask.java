package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.ftp.FtpClient;

import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTPClient;
import org.ftp4che.FTPConnectionFactory;
import org.ftp4che.util.ftpfile.FTPFile;

/**
 * Worker of a local {@link CdmFxpTransfer}: copies the DCP folder that holds the source CPL from
 * the source FTP server to the target FTP server by FXP, into the folder named after the transfer
 * under the target's home path.
 * <p>
 * Order: wait for the scheduled date, reserve the server pair (polling every second, see
 * {@link CdmFxpTransfer#tryReserve}), connect both sides, measure the size, ask before replacing
 * a folder the target already has, copy (only the files of the CPL when transfer by CPL is on and
 * the source is a CPL file, else the whole folder), check the copied size when verifySize is set,
 * then disconnect and release the pair. Any error marks the transfer failed with its message; a
 * failed copy's partial folder is removed unless keepFiles is set.
 */
final class TransferTask implements Runnable {

	private final CdmFxpTransfer owner;

	TransferTask(CdmFxpTransfer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final CdmFxpTransfer t = owner;
		boolean reserved = false;
		boolean keepTarget = false;
		final String targetFolder = t.targetPath == null ? t.name : t.targetPath + "/" + t.name;
		try {
			waitForStart(t.date);
			while (!CdmFxpTransfer.tryReserve(t.sourceServer, t.targetServer)) {
				Thread.sleep(1000L);
			}
			reserved = true;

			t.sourceProps = t.createFtpProperties(t.sourceServer.getHost(), t.sourceServer.getUsername(),
					t.sourceServer.getPassword());
			t.targetProps = t.createFtpProperties(t.targetServer.getHost(), t.targetServer.getUsername(),
					t.targetServer.getPassword());
			t.sourceConn = FTPConnectionFactory.getInstance(t.sourceProps);
			t.sourceConn.connect();
			t.sourceConn.setTransferType(true);
			t.targetConn = FTPConnectionFactory.getInstance(t.targetProps);
			t.targetConn.connect();
			if (t.targetPath != null) {
				t.targetConn.changeDirectory(t.targetPath);
			}
			t.targetConn.setTransferType(true);
			t.connected = true;
			t.statusText = "";

			final String cpl = t.sourcePath.substring(t.sourcePath.lastIndexOf('/') + 1);
			final boolean byCpl = ConfigSettings.isEnableTransferByCpl()
					&& cpl.toLowerCase().endsWith(".xml");

			// size of what will be copied
			if (byCpl) {
				t.totalSize = cplSize(t, cpl);
			} else {
				t.totalSize = t.computeRemoteSize(t.sourceConn, t.sourceProps, new FTPFile(t.parentDir, true));
			}
			if (t.totalSize < 0) {
				t.totalSize = 0;
				t.unknownSize = true;
			}

			// an existing folder of the same name is replaced only on confirmation
			if (targetHasFolder(t, targetFolder)) {
				final ReplaceConfirmTask confirm = new ReplaceConfirmTask(t, (byte) 0);
				SwingUtilities.invokeAndWait(confirm);
				if (!confirm.replaceConfirmed) {
					t.failed = true;
					t.statusText = "Canceled";
					keepTarget = true;
					return;
				}
				t.deleteRemoteTreeOf(targetFolder);
			}

			if (byCpl) {
				t.copyFiles(t.parentDir, new FTPFile(targetFolder, true), true, 0, true, null);
			} else {
				t.copyRemoteDirectory(new FTPFile(t.parentDir, true), new FTPFile(targetFolder, true), true, 0);
			}

			if (!t.failed && t.verifySize && !t.unknownSize && t.totalSize > 0) {
				final long copied = t.computeRemoteSize(null, t.targetProps, new FTPFile(targetFolder, true));
				if (copied >= 0 && copied < t.totalSize) {
					t.failed = true;
					t.statusText = "File size difference detected";
				}
			}
			if (!t.failed) {
				t.done = true;
			}
		} catch (final Throwable e) {
			t.failed = true;
			t.statusText = e.getMessage() == null ? e.toString() : e.getMessage();
			if (t.logger != null) {
				t.logger.error(t.statusText, e);
			}
		} finally {
			if (t.failed && !t.keepFiles && t.connected && !keepTarget) {
				try {
					t.deleteRemoteTreeOf(targetFolder);
				} catch (final Exception e) {
					// nothing left to remove
				}
			}
			if (t.sourceConn != null && t.targetConn != null) {
				t.disconnectAll();
			}
			if (reserved) {
				CdmFxpTransfer.release(t.sourceServer, t.targetServer);
			}
		}
	}

	private static void waitForStart(final Calendar date) throws InterruptedException {
		if (date != null) {
			final long wait = date.getTimeInMillis() - System.currentTimeMillis();
			if (wait > 0) {
				Thread.sleep(wait);
			}
		}
	}

	private static boolean targetHasFolder(final CdmFxpTransfer t, final String targetFolder) {
		final FTPFile folder = new FTPFile(targetFolder, true);
		try {
			for (final FTPFile f : t.targetConn.getDirectoryListing(folder.getPath())) {
				if (f.isDirectory() && f.getName().equals(folder.getName())) {
					return true;
				}
			}
		} catch (final Exception e) {
			// an unreadable parent counts as no folder
		}
		return false;
	}

	/**
	 * Size of the CPL's files, read from its packing list on a plain FTP session of the source.
	 */
	private static long cplSize(final CdmFxpTransfer t, final String cpl) throws Exception {
		final FtpClient client = new FtpClient();
		client.setDefaultTimeout(ConfigSettings.getFtpTimeout() * 1000);
		client.connect(t.sourceServer.getHost());
		try {
			client.authenticate(t.sourceServer.getUsername(), t.sourceServer.getPassword());
			client.enterLocalPassiveMode();
			client.setTransferFileType(FTPClient.BINARY_FILE_TYPE);
			t.ftpClient = client;
			return t.computeTransferSizeOf(client, t.parentDir, cpl);
		} finally {
			try {
				client.logout();
				client.disconnect();
			} catch (final Exception e) {
				// already closed
			}
		}
	}
}
