/*
 * Copies a directory tree from one FTP server to another with server-to-server FXP transfers over
 * two ftp4che sessions, or hands the whole job to the model when the application runs with a
 * TabletWebServiceClient. In the local case start runs a TransferTask built on this object on a
 * new thread. getProgress turns the flags connected, done and failed, plus the bytes already on
 * the target, into a ScheduleEntry, and cancel updates the same flags. Before copying,
 * loadPackingLists reads the CPL, asset map and packing list over a commons-net FtpClient, so that
 * computeTransferSize can sum the needed assets and copyFiles can copy only those. A static,
 * synchronized table of server labels records which servers are taken, and tryReserve refuses a
 * pair in which any label is already held.
 */
package fr.ralvedor.tms.gui.transfer;

import com.digicine.protoASDCPAM20040311.AssetMapDocument;
import com.digicine.protoASDCPAM20040311.ChunkType;
import com.digicine.protoASDCPCPL20040511.CompositionPlaylistDocument;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.ftp.FtpClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;
import org.apache.xmlbeans.XmlOptions;
import org.ftp4che.FTPConnection;
import org.ftp4che.FTPConnectionFactory;
import org.ftp4che.exception.ConfigurationException;
import org.ftp4che.exception.FtpFileNotFoundException;
import org.ftp4che.util.ftpfile.FTPFile;
import org.smpteRa.schemas.x4298.x2007.pkl.AssetType;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListDocument;

/**
 * Copies a DCP from one FTP server to another by FXP.
 */
public final class CdmFxpTransfer
{

	/**
	 * Endpoints of the copy. Their runtime types (Salle, ServerConfig) decide the reservation
	 * rules, the verifySize setting and the isKDM branches of the copy methods.
	 */
	ServerTarget sourceServer;
	ServerTarget targetServer;

	/**
	 * Logger of the "org.ftp4che" category, which log4j shares across all instances; the main
	 * constructor replaces its appenders, so the transfer built last decides where the output
	 * goes.
	 */
	Logger logger;

	/**
	 * Source path cut at its last slash; for "/a/b/CPL" this is "/a/b".
	 */
	String parentDir;
	/**
	 * connected, done and failed are read together by getProgress and cancel; every branch that
	 * reports progress tests failed, so a failure always wins over the other two.
	 */
	boolean connected = false;
	boolean done = false;
	boolean failed = false;
	boolean verifySize = true;
	Calendar date;
	String name;
	/**
	 * Expected byte count. getProgress divides the size found on the target by it, and a value of
	 * zero keeps the percentage at 0.
	 */
	long totalSize = 0;
	/**
	 * When true, getProgress shows a measured 100 percent as 99, so completion can only show
	 * through the done state.
	 */
	boolean unknownSize;
	MainTMS mainFrame;
	boolean cancelled = false;
	Properties sourceProps;
	Properties targetProps;
	/**
	 * Live ftp4che sessions used by the copy methods; every recovery path replaces them with new
	 * connections from sourceProps and targetProps, so a reference taken before a copy call may
	 * point to a closed session.
	 */
	FTPConnection sourceConn;
	FTPConnection targetConn;
	/**
	 * Home directory on the target, or null when the home path is empty; reconnects change into it
	 * and getProgress puts it in front of name.
	 */
	String targetPath;
	String sourcePath;
	private Thread sit;

	/**
	 * Labels of servers held by transfers, shared by all instances. A Salle, whether source or
	 * target, goes into reservedSources; a ServerConfig target goes into reservedTargets.
	 */
	private static Vector<String> reservedSources = new Vector<String>();
	private static Vector<String> reservedTargets = new Vector<String>();
	/**
	 * Optional text source. Its text becomes the ScheduleEntry payload, and it is passed to
	 * ingestFxp and to DcpTransfer.computeCplSize.
	 */
	final EncodedText listener;
	/**
	 * Identifier of this transfer; in the web-service path it is replaced by the value ingestFxp
	 * returns.
	 */
	private BaseValue handle;
	/**
	 * When true, computeRemoteSize gets its result from DcpTransfer.computeCplSize for the target
	 * home instead of walking the listing.
	 */
	boolean sizeFromServer = false;

	/**
	 * sourcePath must contain a slash: otherwise lastIndexOf returns -1 and the substring for
	 * parentDir throws StringIndexOutOfBoundsException. name must not be null, because it is
	 * trimmed.
	 */
	public CdmFxpTransfer(final ServerTarget sourceServer, final ServerTarget targetServer, final String sourcePath, final String name, final MainTMS appFrame, final Calendar date, final EncodedText listener, final boolean unknownSize, final BaseValue initHandle, final boolean keepFiles)
	{
		super();
		this.sourceServer = sourceServer;
		this.targetServer = targetServer;
		this.sourcePath = sourcePath;
		this.parentDir = sourcePath.substring(0, sourcePath.lastIndexOf("/"));
		this.name = name.trim();
		mainFrame = appFrame;
		this.date = date;
		// Only a target that is a sending Salle changes verifySize, and it takes its batch-mode
		// flag; every other target keeps the default true.
		if (targetServer instanceof Salle)
		{
			final Salle db = (Salle) targetServer;
			if (db.isSending())
			{
				this.verifySize = db.isBatchMode();
			}
		}
		final String tp = targetServer.getHomePath();
		// An empty home path becomes null, so later code only has to test for null before it
		// changes directory or builds a path.
		targetPath = ("".equals(tp) ? null : tp);
		this.listener = listener;
		this.unknownSize = unknownSize;
		this.handle = initHandle;
		this.keepFiles = keepFiles;
		try
		{
			final String logDir = LogManager.getLogDirectory();
			// The log rolls at 20MB and keeps five backups. The layout set next replaces the
			// SimpleLayout given here and receives this object.
			final RollingFileAppender fileAppender = new RollingFileAppender(
					new SimpleLayout(), logDir + File.separator + "CDM_FXP.log");
			fileAppender.setMaxFileSize("20MB");
			fileAppender.setMaxBackupIndex(5);
			fileAppender.setLayout(new TimestampLayout(this));
			logger = Logger.getLogger("org.ftp4che");
			// Removing the old appenders first keeps each new transfer from adding one more file
			// appender to the shared logger, which would write every line several times.
			logger.removeAllAppenders();
			logger.setLevel(Level.INFO);
			logger.addAppender(fileAppender);
		}
		catch (final Exception e1)
		{
			// A failure here prints the stack trace and keeps the shared logger without the file
			// appender, and construction goes on.
			e1.printStackTrace();
			logger = Logger.getLogger("org.ftp4che");
		}
	}

	public CdmFxpTransfer(final ServerTarget targetServer2, final MainTMS mainFrame2)
	{
		// Sets only the target, the frame and the logger; all other fields keep their defaults.
		super();
		this.targetServer = targetServer2;
		this.mainFrame = mainFrame2;
		// listener is final, so this constructor has to set it, here to null.
		this.listener = null;
		// No appender is attached here; output goes wherever the logger was last configured.
		this.logger = Logger.getLogger("org.ftp4che");
	}

	public final void setVerifySize(final boolean verifySize)
	{
		this.verifySize = verifySize;
	}

	FtpClient ftpClient = new FtpClient();
	/**
	 * Parsed descriptors filled by loadPackingLists. They are not reset between calls, so a second
	 * load on the same object starts with the documents from the first.
	 */
	PackingListDocument pkl = null;
	AssetMapDocument amd = null;
	CompositionPlaylistDocument playlist = null;
	/**
	 * Folder against which the XML readers resolve file names. loadPackingLists sets it to the CPL
	 * folder, and moves it to the parent folder when the asset map has to be looked for there.
	 */
	String currentDir = null;

	/**
	 * In the local case start returns at once and the copy runs on the new thread; in the
	 * web-service case all checks, the replace question and the ingest call run on the calling
	 * thread.
	 */
	public final void start()
	{
		final TransferTask sct = new TransferTask(this);
		if (mainFrame.getModel() instanceof TabletWebServiceClient)
		{
			// call stays true only while both servers answer. A server that is down sets failed,
			// shows a message with its label, and the ingest is skipped.
			boolean call = true;
			try
			{
				// Verif connexion...
				if (!((TabletWebServiceClient) mainFrame.getModel()).isSourceUp(this.sourceServer))
				{
					statusText = Messages.getMessage("MSG_CONNEXION_IMPOSSIBLE_A") + " " + this.sourceServer.getLabel();
					GuiUtils.showMessageDialog(mainFrame, statusText, mainFrame.getTitle(), JOptionPane.WARNING_MESSAGE);
					call = false;
					this.failed = true;
				}
				if (call && !((TabletWebServiceClient) mainFrame.getModel()).isSourceUp(this.targetServer))
				{
					statusText = Messages.getMessage("MSG_CONNEXION_IMPOSSIBLE_A") + " " + this.targetServer.getLabel();
					GuiUtils.showMessageDialog(mainFrame, statusText, mainFrame.getTitle(), JOptionPane.WARNING_MESSAGE);
					call = false;
					this.failed = true;
				}
				if (call)
				{
					// If the CPL is already on the target, ReplaceConfirmTask runs synchronously;
					// a refusal marks the transfer failed and returns without ingesting.
					if (((TabletWebServiceClient) mainFrame.getModel()).isCplReadyOnSource(this.targetServer, targetPath, this.name))
					{
						final ReplaceConfirmTask rct = new ReplaceConfirmTask(this, (byte) 0);
						rct.run();
						if (!rct.replaceConfirmed)
						{
							this.failed = true;
							return;
						}
					}

					// The returned handle replaces initHandle, and getHandle gives it to callers
					// for later getProgress and cancel calls.
					this.handle = ((TabletWebServiceClient) mainFrame.getModel()).ingestFxp(this.sourceServer, this.targetServer, sourcePath, name,
							date,
							listener);
				}
			}
			catch (final Exception e)
			{
				// Any failure of the remote calls is shown to the user, and its message becomes
				// the status that getProgress reports.
				this.failed = true;
				statusText = e.getMessage();
				HypervisorDao.showError(e, mainFrame);
			}
		}
		else
		{
			// sit is assigned only here. If cancel runs before start in the local case, t is null,
			// and the NullPointerException from stop is caught and logged.
			sit = new Thread(sct);
			sit.start();
		}
	}

	/**
	 * Stops the local copy thread or asks the web service to cancel handle2, then sets the status
	 * to Canceled and marks the transfer failed.
	 */
	public final void cancel(final BaseValue handle2)
	{
		if (!(mainFrame.getModel() instanceof TabletWebServiceClient))
		{
			@SuppressWarnings("deprecation")
			final Thread t = sit;
			try
			{
				t.stop();
			}
			catch (final Exception e)
			{
				logger.error(e.getMessage(), e);
			}
		}
		else
		{
			((TabletWebServiceClient) mainFrame.getModel()).cancelIngestFxp(targetServer, handle2);
		}
		statusText = "Canceled";
		// The server labels are given back here only for a transfer that is connected and not yet
		// done or failed.
		if (connected && !done && !failed)
		{
			release(sourceServer, targetServer);
		}
		// Set after the release test, so a later getProgress reports state 3 with the Canceled
		// text.
		failed = true;
	}

	/**
	 * In the local case any exception is logged and null is returned, so callers must accept a
	 * null entry.
	 */
	public final ScheduleEntry getProgress(final BaseValue handle)
	{
		if (!(mainFrame.getModel() instanceof TabletWebServiceClient))
		{
			try
			{
				long trf = 0;
				byte per = 0;
				// A done transfer uses 100 as its byte count. If it is also connected and not
				// failed, the last branch below overrides the percentage with 100.
				if (done)
				{
					trf = 100;
				}
				else if (connected && !failed)
				{
					{
						String path = name;
						if (targetPath != null)
						{
							path = targetPath + "/" + path;
						}
						// Each call lists the target folder name under targetPath over a new
						// temporary connection. A -1 from a failed listing counts as 0 bytes.
						trf = computeRemoteSize(null, targetProps, new FTPFile(path, true));
						if (trf == -1)
						{
							trf = 0;
						}
					}
				}
				// Example: 750 bytes on the target and a totalSize of 1000 give 0.75 × 100 = 75.
				per = (totalSize == 0 ? 0 : (byte) ((trf / (double) totalSize) * 100));
				// With unknownSize, or while the target still holds fewer bytes than totalSize, a
				// computed 100 is shown as 99.
				if (per == 100 && (trf < totalSize || unknownSize))
				{
					per = 99;
				}
				String status = "";
				// extent encodes the state: 1 connected and running, 0 not connected yet, 3 failed
				// with statusText, 2 finished at 100 percent. The first two cases require that
				// failed is false, so any failure gives 3.
				int extent;
				if (connected && !done && !failed)
				{
					extent = 1;
				}
				else if (!connected && !failed)
				{
					extent = 0;
				}
				else if (failed)
				{
					extent = 3;
					status = statusText;
				}
				else
				{
					extent = 2;
					per = 100;
				}
				final ScheduleEntry se = new ScheduleEntry(handle, connected && !done, per, per, "", failed ? 1 : 0, 0, false, extent, status);
				// date and sourceServer must be set here. With the short constructor they are
				// null, and the resulting NullPointerException ends in the catch, which returns
				// null.
				se.setExpiry(date.getTime());
				se.setDescription(sourceServer.getLabel());
				se.setCaption(name);
				se.setStamp(totalSize);
				if (listener != null)
				{
					se.setPayloadText(listener.getText());
				}
				return se;
			}
			catch (final Exception e)
			{
				logger.error(e.getMessage(), e);
				return null;
			}
		}
		else
		{
			// The web-service path does not look at the local flags at all; the model builds the
			// entry.
			return ((TabletWebServiceClient) mainFrame.getModel()).getIngestInfos(targetServer, handle);
		}
	}

	public final BaseValue getHandle()
	{
		return handle;
	}

	/**
	 * Deletes every file and subfolder below file, depth first, and then the folder itself. A file
	 * that is not a folder throws FtpFileNotFoundException before any connection work.
	 */
	private void deleteRemoteTree(FTPConnection ftpcon, final FTPFile file) throws Exception
	{
		if (!file.isDirectory())
		{
			throw new FtpFileNotFoundException("Deleting: " + file.getName() + " is not possible, it's not a directory!");
		}
		boolean opened = false;
		// With status 1001 or 1003 the given connection is reused, starting from the root. Any
		// other status opens a new connection from targetProps, which the finally block closes. A
		// ConfigurationException is only logged, and the listing then runs on whatever ftpcon
		// holds.
		if (ftpcon.getConnectionStatus() == 1001 || ftpcon.getConnectionStatus() == 1003)
		{
			ftpcon.changeDirectory("/");
		}
		else
		{
			try
			{
				ftpcon = FTPConnectionFactory
						.getInstance(targetProps);
				ftpcon.connect();
				opened = true;
			}
			catch (final ConfigurationException e1)
			{
				logger.error(e1.getMessage(), e1);
			}
		}
		try
		{
			// setPath ties each entry to this folder, so deleteFile and the recursive call address
			// full paths.
			List<FTPFile> list = ftpcon.getDirectoryListing(file.toString());
			Collections.sort(list);
			for (final FTPFile f : list)
			{
				f.setPath(file.toString());
				if (!f.isDirectory())
				{
					ftpcon.deleteFile(f);
				}
				else if (!".".equals(f.getName()) && !"..".equals(f.getName()))
				{
					deleteRemoteTree(ftpcon, f);
				}
			}
			// The folder is removed only after its content, because FTP servers generally reject
			// RMD on a folder that is not empty.
			ftpcon.removeDirectory(file);
		}
		finally
		{
			if (opened)
			{
				ftpcon.disconnect();
			}
		}
	}

	/**
	 * Returns the size of the file named like first in the target directory second, or -1.
	 */
	private long getRemoteSize(final FTPFile first, final FTPFile second)
	{
		String path = second.toString();
		if (path.endsWith("/"))
		{
			path = path.substring(0, path.length() - 1);
		}
		List<FTPFile> list = null;
		boolean retry = false;
		// Each failed listing is logged, a new targetConn is opened and the listing is tried
		// again. The loop ends only on a successful listing, or returns -1 when reconnecting
		// itself fails.
		while (!retry)
		{
			try
			{
				list = targetConn.getDirectoryListing(path);
				retry = true;
			}
			catch (final Exception e)
			{
				try
				{
					logger.error(e.getMessage(), e);
					targetConn = FTPConnectionFactory.getInstance(targetProps);
					targetConn.connect();
					targetConn.setTransferType(true);
				}
				catch (final Exception e1)
				{
					logger.error(e1.getMessage(), e1);
					return -1;
				}
			}
		}
		// Only a plain file with the same name counts. A folder of that name or a missing file
		// gives -1, which the callers compare with the source size and treat as a mismatch.
		for (final FTPFile file : list)
		{
			if (!file.isDirectory() && file.getName().equals(first.getName()))
			{
				return file.size();
			}
		}
		return -1;
	}

	/**
	 * Text that getProgress reports once failed is set: the web-service error message, the
	 * size-mismatch text or Canceled.
	 */
	String statusText = "";

	/**
	 * Copies the whole tree below remoteFile into remoteTarget, one file at a time by FXP,
	 * recursing into subfolders. toCreateByYourSelf creates remoteTarget first. retry is 0 on a
	 * first pass and 1 on the single restart after a timeout.
	 */
	final void copyRemoteDirectory(final FTPFile remoteFile, final FTPFile remoteTarget,
			final boolean toCreateByYourSelf, final int retry) throws Exception
	{
		// isKDM requires a Salle target of type 3. For it, the size check and the wait before
		// reconnecting are skipped, and a timeout counts as a finished copy.
		final boolean isKDM = (targetServer instanceof Salle && ((Salle) targetServer).getType() == 3);
		if (!remoteFile.isDirectory())
		{
			throw new FtpFileNotFoundException("Downloading: " + remoteFile.getName() + " is not possible, it's not a directory!");
		}
		if (toCreateByYourSelf)
		{
			targetConn.makeDirectory(remoteTarget.toString());
		}
		try
		{
			List<FTPFile> list = null;
			boolean retry2 = false;
			String path = remoteFile.toString();
			if (path.endsWith("/"))
			{
				path = path.substring(0, path.length() - 1);
			}
			boolean reconnected = false;
			// The source listing is tried at most twice: the first failure reconnects the source
			// session, and a second failure is rethrown.
			while (!retry2)
			{
				try
				{
					list = sourceConn.getDirectoryListing(path);
					retry2 = true;
				}
				catch (final Exception e)
				{
					logger.error(e.getMessage(), e);
					if (reconnected)
					{
						throw e;
					}
					try
					{
						sourceConn.disconnect();
					}
					catch (final Exception e3)
					{
						logger.error(e3.getMessage(), e3);
					}
					sourceConn = FTPConnectionFactory.getInstance(sourceProps);
					sourceConn.connect();
					sourceConn.setTransferType(true);
					reconnected = true;
				}
			}
			Collections.sort(list);
			for (final FTPFile private_file : list)
			{
				try
				{
					// setPath gives each entry the source folder, so fxpFile and the recursion use
					// full source paths.
					private_file.setPath(remoteFile.toString());
					if (!private_file.isDirectory())
					{
						long size = 0;
						boolean done = false;
						int retry3 = 1;
						while (!done)
						{
							try
							{
								long rsize = 0;
								// size is read before the FXP, so the mismatch check and the wait
								// below use the source size even when the transfer throws.
								size = private_file.getSize();
								final FTPFile fxpTarget = new FTPFile(remoteTarget.toString(), private_file.getName());
								sourceConn.fxpFile(targetConn, private_file, fxpTarget);
								// After each copy the target size is compared with the source
								// size. The first mismatch copies the same file again; the second
								// sets failed and returns from this folder, and a parent call sees
								// a normal return. Example: a source of 1000 bytes and a target of
								// 998 bytes twice logs "source:1000 / dest:998".
								if (!isKDM && (rsize = getRemoteSize(fxpTarget, remoteTarget)) != size)
								{
									if (retry3 == 1)
									{
										retry3++;
										done = false;
										continue;
									}
									else
									{
										failed = true;
										logger.error("CDM File size difference detected : "
												+ private_file.getName() + " ("
												+ "source:" + size + " / dest:" + rsize + ")");
										statusText = "File size difference detected";
										return;
									}
								}
								done = true;
							}
							catch (final Exception e)
							{
								logger.error(e.getMessage(), e);
								final boolean timeout = (e instanceof SocketTimeoutException);
								if (!isKDM)
								{
									try
									{
										// wait one second per 250 MB, between 20 and 80 seconds
										long w = size / 250000000;
										// Examples: a 10 GB file gives 10,000,000,000 /
										// 250,000,000 = 40 seconds; 2 GB gives 8, which is raised
										// to 20; 30 GB gives 120, which is cut to 80.
										if (w < 20)
										{
											w = 20;
										}
										if (w > 80)
										{
											w = 80;
										}
										Thread.sleep(w * 1000);
									}
									catch (final Exception e2)
									{
									}
								}
								// Both sessions are rebuilt, and the target session changes back
								// into targetPath, so the presence check and the next try run on
								// new connections.
								disconnectAll();
								sourceConn = FTPConnectionFactory.getInstance(sourceProps);
								sourceConn.connect();
								sourceConn.setTransferType(true);
								targetConn = FTPConnectionFactory.getInstance(targetProps);
								targetConn.connect();
								if (targetPath != null)
								{
									targetConn.changeDirectory(targetPath);
								}
								targetConn.setTransferType(true);
								// For isKDM, a timeout ends the retries without looking at the
								// target.
								if (isKDM && timeout)
								{
									done = true;
								}
								else
								{
									// the file counts as copied when the target already has it with the source size
									final String path0 = remoteTarget.toString();
									final String pa = (path0.endsWith("/") ? path0.substring(0, path0.length() - 1) : path0);
									for (final FTPFile file : targetConn.getDirectoryListing(pa))
									{
										// An entry with the same name and the source size ends the
										// retries, so a copy that completed even though the call
										// failed is not repeated.
										if (file.getName().equals(private_file.getName()) && size == file.getSize())
										{
											done = true;
										}
									}
								}
								// Like a size difference, a failed FXP gets one more; a second one
								// ends the transfer with its error.
								if (!done && retry3++ > 1)
								{
									throw e;
								}
							}
						}
					}
					else if (!".".equals(private_file.getName()) && !"..".equals(private_file.getName()))
					{
						// A subfolder is retried until it copies without a timeout. Any other
						// exception leaves this loop and this method.
						boolean done = false;
						while (!done)
						{
							try
							{
								// The recursive call always creates the target subfolder and
								// starts with retry 0.
								copyRemoteDirectory(
										private_file,
										new FTPFile(
												remoteTarget.toString(),
												private_file.getName(), true),
										true, 0);
								done = true;
							}
							catch (final SocketTimeoutException e)
							{
								logger.error(e.getMessage(), e);
								disconnectAll();
								sourceConn = FTPConnectionFactory.getInstance(sourceProps);
								sourceConn.connect();
								sourceConn.setTransferType(true);
								targetConn = FTPConnectionFactory.getInstance(targetProps);
								targetConn.connect();
								if (targetPath != null)
								{
									targetConn.changeDirectory(targetPath);
								}
								targetConn.setTransferType(true);
							}
						}
					}
				}
				catch (final SocketTimeoutException e)
				{
					// This catch takes a timeout that escapes the entry handling, for example one
					// thrown while reconnecting or one rethrown above. On a first pass the whole
					// folder is walked again from its first entry, without creating remoteTarget
					// again. A timeout in the restart is rethrown.
					logger.error(e.getMessage(), e);
					disconnectAll();
					sourceConn = FTPConnectionFactory.getInstance(sourceProps);
					sourceConn.connect();
					sourceConn.setTransferType(true);
					targetConn = FTPConnectionFactory.getInstance(targetProps);
					targetConn.connect();
					if (targetPath != null)
					{
						targetConn.changeDirectory(targetPath);
					}
					targetConn.setTransferType(true);
					if (retry == 0)
					{
						copyRemoteDirectory(remoteFile, remoteTarget, false,
								1);
						return;
					}
					else
					{
						throw e;
					}
				}
			}
		}
		catch (final RuntimeException re)
		{
			throw re;
		}
	}

	/**
	 * Sums the sizes of all files below file on the server described by props, recursing into
	 * subfolders. A null ftpcon makes the call open a temporary connection and close it before
	 * returning; any error gives -1.
	 */
	long computeRemoteSize(FTPConnection ftpcon, final Properties props, final FTPFile file)
	{
		FTPConnection opened = null;
		try
		{
			final boolean tmpcon = ftpcon == null;
			if (tmpcon)
			{
				ftpcon = FTPConnectionFactory.getInstance(props);
				opened = ftpcon;
				ftpcon.connect();
			}
			// With sizeFromServer, file and props are not used for the result:
			// DcpTransfer.computeCplSize measures targetPath with targetProps.
			if (sizeFromServer)
			{
				final long size = DcpTransfer.computeCplSize(targetProps,
						targetPath, listener);
				if (tmpcon)
				{
					ftpcon.disconnect();
				}
				return size;
			}
			long size = 0;
			String path = file.toString();
			if (path.endsWith("/"))
			{
				path = path.substring(0, path.length() - 1);
			}
			// A given connection with status 1002 is replaced by a new one, and this call closes
			// that new one when it is done.
			if (ftpcon.getConnectionStatus() == 1002)
			{
				ftpcon = FTPConnectionFactory.getInstance(props);
				opened = ftpcon;
				ftpcon.connect();
			}
			List<FTPFile> list = ftpcon.getDirectoryListing(path);
			Collections.sort(list);
			for (final FTPFile f : list)
			{
				f.setPath(file.toString());
				if (!f.isDirectory())
				{
					size += f.getSize();
				}
				else if (!".".equals(f.getName()) && !"..".equals(f.getName()))
				{
					// Subfolders reuse this call's connection and open their own only when its
					// status is 1002.
					size += computeRemoteSize(ftpcon, props, f);
				}
			}
			// Only a connection opened in this call is closed; a connection from the caller stays
			// open.
			if (opened != null)
			{
				ftpcon.disconnect();
			}
			return size;
		}
		catch (final Exception e)
		{
			logger.error(e.getMessage(), e);
			if (opened != null)
			{
				try
				{
					opened.disconnect();
				}
				catch (final Exception e2)
				{
					logger.error(e2.getMessage(), e2);
				}
			}
			return -1;
		}
	}

	/**
	 * Checks and records the labels in one synchronized step. If any label is already held it
	 * returns false and records nothing. Because a Salle target goes into reservedSources, a Salle
	 * cannot be the source of one transfer and the target of another at the same time.
	 */
	static synchronized boolean tryReserve(final ServerTarget sourceServer, final ServerTarget targetServer)
	{
		if (targetServer instanceof ServerConfig && reservedTargets.contains(targetServer.getLabel()))
		{
			return false;
		}
		if (sourceServer instanceof Salle && reservedSources.contains(sourceServer.getLabel()))
		{
			return false;
		}
		if (targetServer instanceof Salle && reservedSources.contains(targetServer.getLabel()))
		{
			return false;
		}
		if (targetServer instanceof ServerConfig)
		{
			reservedTargets.add(targetServer.getLabel());
		}
		if (sourceServer instanceof Salle)
		{
			reservedSources.add(sourceServer.getLabel());
		}
		if (targetServer instanceof Salle)
		{
			reservedSources.add(targetServer.getLabel());
		}
		return true;
	}

	/**
	 * Removes the labels that tryReserve adds, following the same type rules. Vector.remove drops
	 * only the first equal entry and ignores a label that is not present.
	 */
	static synchronized void release(final ServerTarget sourceServer, final ServerTarget targetServer)
	{
		if (targetServer instanceof ServerConfig)
		{
			reservedTargets.remove(targetServer.getLabel());
		}
		if (sourceServer instanceof Salle)
		{
			reservedSources.remove(sourceServer.getLabel());
		}
		if (targetServer instanceof Salle)
		{
			reservedSources.remove(targetServer.getLabel());
		}
	}

	/**
	 * File names returned by the ContentFilter readers for required assets. copyFiles copies any
	 * source file whose name appears here.
	 */
	ArrayList<String> fileNames = new ArrayList<String>();

	/**
	 * Loads the descriptors for cpl in path and adds the PKL sizes of the assets the CPL uses,
	 * plus the CPL itself. Returns -1 when the descriptors cannot be loaded or anything throws.
	 */
	private long computeTransferSize(final FtpClient ftpClient, final String path, final String cpl)
	{
		try
		{
			long total = 0;
			String dn = path;
			// A trailing slash is removed, except from the root, so the parent can be cut at the
			// last slash: "/films/dcp1/" gives dn "/films/dcp1" and parent "/films". A path
			// without any slash throws in substring and ends in the catch with -1.
			if (!"/".equals(path))
			{
				dn = (dn.endsWith("/") ? dn.substring(0, dn.length() - 1) : dn);
			}
			if (loadPackingLists(ftpClient, dn, path, cpl, dn.substring(0, dn.lastIndexOf("/"))))
			{
				// Only assets whose id is in assetIds, or that are the CPL itself, are counted, so
				// assets of other compositions listed in the same PKL are left out.
				for (final AssetType ab : pkl.getPackingList().getAssetList().getAssetArray())
				{
					final String id = ab.getId();
					if (assetIds.contains(id))
					{
						total += ab.getSize().longValue();
					}
					else if (playlist.getCompositionPlaylist() != null && playlist.getCompositionPlaylist().getId().equals(id))
					{
						total += ab.getSize().longValue();
					}
				}
			}
			else
			{
				return -1;
			}
			return total;
		}
		catch (final Exception ioe)
		{
			logger.error(ioe.getMessage(), ioe);
			return -1;
		}
	}

	/**
	 * Ids of the assets used by the loaded CPL; ContentFilter.collectCplAssetIds fills it and
	 * computeTransferSize reads it.
	 */
	ArrayList<String> assetIds = new ArrayList<String>();

	/**
	 * Parses the asset map and the CPL named cpl found in dn, falling back to the parent folder pd
	 * for the asset map. It then keeps the packing list that lists the CPL's id and collects extra
	 * file names from the required assets. Parse errors are shown to the user, not thrown; the
	 * result is true only when such a PKL is found.
	 */
	private boolean loadPackingLists(final FtpClient ftpClient, final String dn, final String path,
			final String cpl, final String pd) throws Exception
	{
		// currentDir has to match the listed folder, because readRemoteFile builds every path from
		// it.
		final org.apache.commons.net.ftp.FTPFile[] ft = ftpClient.listFiles(dn);
		currentDir = path;
		for (final org.apache.commons.net.ftp.FTPFile fl : ft)
		{
			// Any file whose lower-cased name contains assetmap is parsed; when there are several,
			// the last one parsed wins.
			if (!fl.isDirectory() && fl.getName().toLowerCase().contains("assetmap"))
			{
				try
				{
					final String xml = readRemoteFile(ftpClient, fl);
					XmlOptions xop = new XmlOptions();
					Map<String, String> substitutionNamespaces = new HashMap<String, String>();
					// Mapping the empty namespace to the schema namespace lets XMLBeans bind
					// elements that carry no namespace to the generated types.
					substitutionNamespaces.put("",
							"http://www.digicine.com/PROTO-ASDCP-AM-20040311#");
					xop = xop.setLoadSubstituteNamespaces(substitutionNamespaces);
					amd = AssetMapDocument.Factory.parse(xml, xop);
				}
				catch (final Exception ioe2)
				{
					HypervisorDao.showError(ioe2, mainFrame);
				}
			}
			else if (!fl.isDirectory() && fl.getName().toLowerCase().equals(cpl.toLowerCase()))
			{
				try
				{
					final String xml = readRemoteFile(ftpClient, fl);
					XmlOptions xop = new XmlOptions();
					Map<String, String> substitutionNamespaces = new HashMap<String, String>();
					substitutionNamespaces.put("",
							"http://www.digicine.com/PROTO-ASDCP-CPL-20040511#");
					xop = xop.setLoadSubstituteNamespaces(substitutionNamespaces);
					playlist = CompositionPlaylistDocument.Factory.parse(xml, xop);
				}
				catch (final Exception ioe2)
				{
					HypervisorDao.showError(ioe2, mainFrame);
				}
			}
		}
		if (playlist != null && playlist.getCompositionPlaylist() != null)
		{
			final ArrayList<String> requiredAssets = new ArrayList<String>();
			// collectCplAssetIds fills assetIds and requiredAssets from the CPL, and a false
			// result stops the load.
			if (!ContentFilter.collectCplAssetIds(playlist, assetIds, requiredAssets))
			{
				return false;
			}
			if (amd == null)
			{
				// no asset map beside the CPL: look in the parent directory
				final org.apache.commons.net.ftp.FTPFile[] rt = ftpClient.listFiles(pd);
				// currentDir moves to pd, so the chunk paths below resolve against the asset map's
				// folder. The first asset-map file found there ends the search, whether it parses
				// or not.
				currentDir = pd;
				for (final org.apache.commons.net.ftp.FTPFile fl : rt)
				{
					if (!fl.isDirectory() && fl.getName().toLowerCase().contains("assetmap"))
					{
						try
						{
							final String xml = readRemoteFile(ftpClient, fl);
							XmlOptions xop = new XmlOptions();
							Map<String, String> substitutionNamespaces = new HashMap<String, String>();
							substitutionNamespaces
									.put("",
											"http://www.digicine.com/PROTO-ASDCP-AM-20040311#");
							xop = xop.setLoadSubstituteNamespaces(substitutionNamespaces);
							amd = AssetMapDocument.Factory.parse(xml, xop);
							break;
						}
						catch (final Exception ioe2)
						{
							HypervisorDao.showError(ioe2, mainFrame);
							break;
						}
					}
				}
			}
			if (amd != null && amd.getAssetMap() != null)
			{
				for (final com.digicine.protoASDCPAM20040311.AssetType tp : amd.getAssetMap()
						.getAssetList().getAssetArray())
				{
					// An asset counts as a packing list when its PackingList element is set and
					// its text is not false in any case.
					if (tp.isSetPackingList() && tp.getPackingList() != null
							&& !"false".equals(tp.getPackingList()
									.getStringValue().toLowerCase()))
					{
						// the asset is a packing list: keep the one that lists the composition
						for (final ChunkType ct : tp.getChunkList().getChunkArray())
						{
							// Only the file name of the chunk path is kept, and it is resolved in
							// currentDir.
							final File f = new File(ct.getPath());
							final String path2 = currentDir + "/" + f.getName();
							InputStream is = ftpClient.retrieveFileStream(path2);
							final BufferedReader in = new BufferedReader(
									new InputStreamReader(is));
							final StringBuilder fileContents = new StringBuilder();
							String line;
							final String fx;
							try
							{
								while ((line = in.readLine()) != null)
								{
									fileContents.append(line);
								}
								fx = ContentFilter.stripNamespaces(
										fileContents.toString());
							}
							finally
							{
								in.close();
								if (is != null)
								{
									is.close();
									// Reading the reply after closing the stream completes the
									// pending transfer, so the client can send the next
									// retrieveFileStream.
									FTPReply.isPositiveCompletion(ftpClient
											.getReply());
								}
							}
							XmlOptions xop = new XmlOptions();
							Map<String, String> substitutionNamespaces = new HashMap<String, String>();
							substitutionNamespaces.put("",
									"http://www.smpte-ra.org/schemas/429-8/2007/PKL");
							xop = xop.setLoadSubstituteNamespaces(substitutionNamespaces);
							try
							{
								// A PKL is kept only if one of its assets has the CPL's id. A
								// parse error is shown and the next chunk is tried.
								final PackingListDocument pkl2 = PackingListDocument.Factory
										.parse(fx, xop);
								for (final AssetType ast : pkl2.getPackingList()
										.getAssetList().getAssetArray())
								{
									if (ast.getId().equals(playlist.getCompositionPlaylist().getId()))
									{
										pkl = pkl2;
										break;
									}
								}
							}
							catch (final Exception ioe2)
							{
								HypervisorDao.showError(ioe2, mainFrame);
							}
							// A found pkl ends this chunk loop, but the loop over assets goes on,
							// so a later packing list that also lists the CPL replaces it.
							if (pkl != null)
							{
								break;
							}
						}
					}
					else if (requiredAssets.contains(tp.getId()))
					{
						// collect the names of the files the asset refers to
						for (final ChunkType ct : tp.getChunkList().getChunkArray())
						{
							String path2 = ct.getPath();
							String subPath = null;
							// A chunk path with folders is split into subPath and the last part;
							// for example "sub/font.ttf" is read from currentDir +
							// "/sub/font.ttf".
							if (path2.contains("/"))
							{
								subPath = path2.substring(0,
										path2.lastIndexOf("/"));
								path2 = path2.substring(path2.lastIndexOf("/"));
							}
							final File f = new File(path2);
							String loPath = currentDir;
							if (subPath != null)
							{
								loPath = currentDir + "/" + subPath;
							}
							// The asset is fetched twice, once for each reader, and each stream is
							// closed and its reply read before the next command.
							InputStream is = ftpClient.retrieveFileStream(loPath + "/" + f.getName());
							final String result = ContentFilter.readLoadFontUri(mainFrame, null, is);
							if (result != null)
							{
								fileNames.add(result);
							}
							if (is != null)
							{
								is.close();
								FTPReply.isPositiveCompletion(ftpClient
										.getReply());
							}
							is = ftpClient.retrieveFileStream(loPath + "/" + f.getName());
							final ArrayList<String> results = ContentFilter
									.readSubtitleImageUris(mainFrame, null, is);
							fileNames.addAll(results);
							if (is != null)
							{
								is.close();
								FTPReply.isPositiveCompletion(ftpClient
										.getReply());
							}
						}
					}
				}
				if (pkl == null || pkl.getPackingList() == null)
				{
					return false;
				}
				return true;
			}
			return false;
		}
		return false;
	}

	boolean keepFiles = false;

	/**
	 * Copies from sourceDir to remoteTarget only the files selected by the asset map, fileNames or
	 * a volindex name, recursing into every subfolder and removing target folders that end up
	 * empty. amd must already be loaded, and pkl too when copyMaps is true. copy is null on the
	 * top call.
	 */
	final void copyFiles(final String sourceDir, final FTPFile remoteTarget, final boolean createFolder,
			final int retry, final boolean copyMaps, ArrayList<String> copy) throws Exception
	{
		final boolean isKDM = (targetServer instanceof Salle && ((Salle) targetServer).getType() == 3);
		if (createFolder)
		{
			targetConn.makeDirectory(remoteTarget.toString());
		}
		try
		{
			List<FTPFile> list = null;
			boolean retry2 = false;
			String path = sourceDir;
			if (path.endsWith("/"))
			{
				path = path.substring(0, path.length() - 1);
			}
			// empty stays true until a file is copied, the maps are uploaded or a subfolder is
			// kept; a folder still empty at the end is removed from the target.
			boolean empty = true;
			boolean reconnected = false;
			while (!retry2)
			{
				try
				{
					list = sourceConn.getDirectoryListing(path);
					retry2 = true;
				}
				catch (final Exception e)
				{
					logger.error(e.getMessage(), e);
					if (reconnected)
					{
						throw e;
					}
					try
					{
						sourceConn.disconnect();
					}
					catch (final Exception e3)
					{
						logger.error(e3.getMessage(), e3);
					}
					sourceConn = FTPConnectionFactory.getInstance(sourceProps);
					sourceConn.connect();
					sourceConn.setTransferType(true);
					reconnected = true;
				}
			}
			Collections.sort(list);
			String volIndex = "";
			// The top call builds copy from amd's chunk list. volIndex is the name
			// collectChunkFiles returns and is used for the uploaded PKL; recursive calls get the
			// same list and do not upload maps.
			if (copy == null)
			{
				copy = new ArrayList<String>();
				volIndex = ContentFilter.collectChunkFiles(amd, sourceDir, copy);
			}
			if (copyMaps)
			{
				try
				{
					// The target gets the asset map as ASSETMAP and the PKL under volIndex. Both
					// are written from the parsed objects as UTF-8 with an XML declaration in
					// front; any failure is logged and rethrown.
					InputStream is = new ByteArrayInputStream(new StringBuilder(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(
							amd.toString()).toString().getBytes("UTF-8"));
					targetConn.uploadStream(is, new FTPFile(remoteTarget.toString(), "ASSETMAP"));
					is.close();
					is = new ByteArrayInputStream(new StringBuilder(
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(
							pkl.toString()).toString().getBytes("UTF-8"));
					targetConn.uploadStream(is, new FTPFile(remoteTarget.toString(), volIndex));
					is.close();
					empty = false;
				}
				catch (final Exception re)
				{
					logger.error(re.getMessage(), re);
					throw re;
				}
			}
			for (final FTPFile private_file : list)
			{
				try
				{
					private_file.setPath(sourceDir);
					// A file is copied when its name is in fileNames, its full path is in copy, or
					// its name contains volindex in any case; folders are always entered.
					if (private_file.isDirectory() || fileNames.contains(private_file.getName()) || copy.contains(private_file.toString()) || private_file.getName().toLowerCase().contains("volindex"))
					{
						if (!private_file.isDirectory())
						{
							empty = false;
							long size = 0;
							boolean done = false;
							int retry3 = 1;
							while (!done)
							{
								try
								{
									long rsize = 0;
									size = private_file.getSize();
									final FTPFile fxpTarget = new FTPFile(remoteTarget.toString(), private_file.getName());
									sourceConn.fxpFile(targetConn, private_file, fxpTarget);
									// The same rule as in copyRemoteDirectory: one more try after
									// a mismatch, then failed is set and this folder returns.
									if (!isKDM && (rsize = getRemoteSize(fxpTarget, remoteTarget)) != size)
									{
										if (retry3 == 1)
										{
											retry3++;
											done = false;
											continue;
										}
										else
										{
											failed = true;
											logger.error("CDM File size difference detected : "
													+ private_file.getName() + " ("
													+ "source:" + size + " / dest:" + rsize + ")");
											statusText = "File size difference detected";
											return;
										}
									}
									done = true;
								}
								catch (final Exception e)
								{
									logger.error(e.getMessage(), e);
									final boolean timeout = (e instanceof SocketTimeoutException);
									// Same wait as in copyRemoteDirectory; for example, a 5 GB
									// file gives 5,000,000,000 / 250,000,000 = 20 seconds.
									if (!isKDM)
									{
										try
										{
											// wait one second per 250 MB, between 20 and 80 seconds
											long w = size / 250000000;
											if (w < 20)
											{
												w = 20;
											}
											if (w > 80)
											{
												w = 80;
											}
											Thread.sleep(w * 1000);
										}
										catch (final Exception e2)
										{
										}
									}
									disconnectAll();
									sourceConn = FTPConnectionFactory.getInstance(sourceProps);
									sourceConn.connect();
									sourceConn.setTransferType(true);
									targetConn = FTPConnectionFactory.getInstance(targetProps);
									targetConn.connect();
									if (targetPath != null)
									{
										targetConn.changeDirectory(targetPath);
									}
									targetConn.setTransferType(true);
									if (isKDM && timeout)
									{
										done = true;
									}
									else
									{
										// the file counts as copied when the target already has it with the source size
										final String path0 = remoteTarget.toString();
										final String pa = (path0.endsWith("/") ? path0.substring(0, path0.length() - 1) : path0);
										for (final FTPFile file : targetConn.getDirectoryListing(pa))
										{
											if (file.getName().equals(private_file.getName()) && size == file.getSize())
											{
												done = true;
											}
										}
									}
									// Like a size difference, a failed FXP gets one more; a second one
									// ends the transfer with its error.
									if (!done && retry3++ > 1)
									{
										throw e;
									}
								}
							}
						}
						else if (!".".equals(private_file.getName()) && !"..".equals(private_file.getName()))
						{
							boolean done = false;
							while (!done)
							{
								try
								{
									// Subfolders get createFolder true and copyMaps false, and
									// share the copy list built by the top call.
									copyFiles(
											private_file.toString(),
											new FTPFile(
													remoteTarget.toString(),
													private_file.getName(), true),
											true, 0, false, copy);
									done = true;
								}
								catch (final SocketTimeoutException e)
								{
									logger.error(e.getMessage(), e);
									disconnectAll();
									sourceConn = FTPConnectionFactory.getInstance(sourceProps);
									sourceConn.connect();
									sourceConn.setTransferType(true);
									targetConn = FTPConnectionFactory.getInstance(targetProps);
									targetConn.connect();
									if (targetPath != null)
									{
										targetConn.changeDirectory(targetPath);
									}
									targetConn.setTransferType(true);
								}
							}
							// the subdirectory is kept when it received files, so this one is not empty
							final String path1 = remoteTarget.toString();
							final String pa1 = (path1.endsWith("/") ? path1.substring(0, path1.length() - 1) : path1);
							// A subfolder that its own call removed as empty is missing from this
							// listing, so it does not keep this folder.
							for (final FTPFile file : targetConn.getDirectoryListing(pa1))
							{
								if (file.isDirectory() && file.getName().equals(private_file.getName()))
								{
									empty = false;
								}
							}
						}
					}
				}
				catch (final SocketTimeoutException e)
				{
					logger.error(e.getMessage(), e);
					disconnectAll();
					sourceConn = FTPConnectionFactory.getInstance(sourceProps);
					sourceConn.connect();
					sourceConn.setTransferType(true);
					targetConn = FTPConnectionFactory.getInstance(targetProps);
					targetConn.connect();
					if (targetPath != null)
					{
						targetConn.changeDirectory(targetPath);
					}
					targetConn.setTransferType(true);
					// As in copyRemoteDirectory, a timeout that escapes the entry handling
					// restarts this folder once with retry 1. The copy list is kept, and folder
					// creation and the map upload are skipped.
					if (retry == 0)
					{
						copyFiles(sourceDir, remoteTarget, false, 1, false, copy);
						return;
					}
					else
					{
						throw e;
					}
				}
			}
			// This runs after all entries, so a folder that held only unselected files leaves
			// nothing on the target.
			if (empty)
			{
				targetConn.removeDirectory(remoteTarget.toString());
			}
		}
		catch (final RuntimeException re)
		{
			throw re;
		}
	}

	/**
	 * Reads a file of the current directory as one line of text.
	 */
	private String readRemoteFile(final FtpClient ftpClient, final org.apache.commons.net.ftp.FTPFile fl) throws Exception
	{
		final String path2 = currentDir + "/" + fl.getName();
		InputStream is = ftpClient.retrieveFileStream(path2);
		// If retrieveFileStream returned null, the InputStreamReader constructor throws
		// NullPointerException before the try, and the exception reaches the caller.
		final BufferedReader in = new BufferedReader(new InputStreamReader(is));
		final StringBuilder fileContents = new StringBuilder();
		String line;
		try
		{
			while ((line = in.readLine()) != null)
			{
				fileContents.append(line);
			}
			return ContentFilter.stripNamespaces(fileContents.toString());
		}
		catch (final RuntimeException re)
		{
			throw re;
		}
		finally
		{
			in.close();
			if (is != null)
			{
				is.close();
				FTPReply.isPositiveCompletion(ftpClient.getReply());
			}
		}
	}

	/**
	 * Connection settings of a passive FTP server on port 21.
	 */
	Properties createFtpProperties(final String host, final String login, final String password)
	{
		final Properties props = new Properties();
		props.setProperty("connection.host", host);
		props.setProperty("connection.port", "21");
		props.setProperty("user.login", login);
		props.setProperty("user.password", password);
		props.setProperty("connection.type", "FTP_CONNECTION");
		// The setting is multiplied by 1000 for the property; a value of 30 gives 30000.
		props.setProperty("connection.timeout", String.valueOf(ConfigSettings.getFtpTimeout() * 1000));
		props.setProperty("connection.passive", "true");
		return props;
	}

	/**
	 * Removes the remote folder at path on the target with its whole content.
	 */
	void deleteRemoteTreeOf(final String path) throws Exception
	{
		// Uses targetConn as it is. deleteRemoteTree opens its own connection from targetProps
		// when this session's status is neither 1001 nor 1003.
		deleteRemoteTree(targetConn, new FTPFile(path, true));
	}

	/**
	 * Size of the CPL's files in the source folder path, see computeTransferSize.
	 */
	long computeTransferSizeOf(final FtpClient client, final String path, final String cpl)
	{
		return computeTransferSize(client, path, cpl);
	}

	/**
	 * Each disconnect failure is logged on its own, so a failing source disconnect still lets the
	 * target one run. The fields keep the closed sessions until the caller replaces them.
	 */
	void disconnectAll()
	{
		try
		{
			sourceConn.disconnect();
		}
		catch (final Exception e)
		{
			logger.error(e.getMessage(), e);
		}
		try
		{
			targetConn.disconnect();
		}
		catch (final Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}
}
