/*
 * Moves digital cinema packages (CPL, ASSETMAP, PKL and track files) between FTP servers and a
 * shared tree with compositions, assetmaps, assethashs and trackfiles folders. The instance side
 * only starts a worker thread that runs ContentRecoveryTask with this object's options. The static
 * side has three entry paths. transferCpl copies one composition from one shared tree to another
 * by server-to-server FXP copies. transferXmlFilesWithAssets copies a composition out of a shared
 * tree into a flat package folder. transferDcpFromServer takes a package folder on one server,
 * renames its files into the shared tree, then deletes the folder. Each FXP helper catches its
 * first failure, opens fresh connections from the Properties and calls itself once more with retry
 * 1.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.inventory.ActionCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.ftp.FtpClient;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.ftp4che.FTPConnection;
import org.ftp4che.FTPConnectionFactory;
import org.ftp4che.util.ftpfile.FTPFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Holds the UI references and the transfer options for one run. The static helpers below take
 * their connections and root folders as parameters and read none of this instance state.
 */
public class DcpTransfer implements ActionCallback {
	/**
	 * Run-control flags, both false at construction; the task started in execute receives this
	 * instance and so can reach them.
	 */
	boolean paused = false;
	boolean aborted = false;
	int attempts;

	/**
	 * These four collections start null; nothing in this class assigns them.
	 */
	Vector<Vector> tableRows = null;
	Vector<Vector> tableSelection = null;
	ArrayList<ItemGroup> compositionList = null;
	ArrayList<ContentList2> assetList = null;
	MainTMS mainApp;
	TransfertPanel callback;
	final ProgressPanel progressMonitor;

	/**
	 * Options fixed at construction. Because the fields are final, the worker thread started later
	 * sees the values set in the constructor.
	 */
	final int maxRetries;
    final boolean deleteSource;
    final boolean dryRun;

	/**
	 * Holds the thread from the latest execute call; a later call replaces the reference but does
	 * not stop the earlier thread.
	 */
	private Thread worker;

	/**
	 * Only stores its arguments; nothing runs until execute is called.
	 */
	DcpTransfer(MainTMS mainApp, TransfertPanel callback, final ProgressPanel progressMonitor,
			 final int maxRetries,  final boolean deleteSource, final boolean dryRun) {
		this.mainApp = mainApp;
		this.callback = callback;
		this.progressMonitor = progressMonitor;
		this.maxRetries = maxRetries;
		this.deleteSource = deleteSource;
		this.dryRun = dryRun;
	}

	@Override
	public final void execute() {
		// Each call starts a new thread and returns at once, so two calls run two tasks at the
		// same time on the same instance.
		final ContentRecoveryTask task = new ContentRecoveryTask(this);
		worker = new Thread(task);
		worker.start();
	}

	// Parseur XML sans chargement d'entités ni de DTD externes
	private static SAXBuilder createSaxBuilder() {
		// Every parse in this class goes through this factory, so each document gets a fresh
		// builder that neither loads external entities nor fetches an external DTD. A builder
		// created directly with new SAXBuilder() would not carry these three features.
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	/**
	 * The order matters: transferCplXml copies the XML files first, which also makes sure the
	 * destination has an assetmaps folder. The CPL's reel assets are copied next, then any
	 * assetmap entry not yet copied. The result is true only when every step completes; a second
	 * failure in any helper ends in false, and copies already made stay on the destination.
	 */
	protected static boolean transferCpl(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl) {

		try {
			// Retry counter 0 lets transferCplXml reconnect and try once more; if it returns
			// false, no track file is touched.
			if (!transferCplXml(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl, 0))
				return false;

			// Recupérer l'assetmap associé au CPL
			final String assetmapsPath1 = assetmapsDir(communeRaciningDir1);
			// The assetmap is read from the source assetmaps folder; for a root of "/data" the
			// file is "/data/assetmaps/assetmap_cpl_<cpl id>".
			InputStream streamAssetMap = ftpIn.downloadStream(new FTPFile(assetmapsPath1, "assetmap_cpl_" + cpl.getText()));
			SAXBuilder sxb = createSaxBuilder();
			Document documentAssetMap = sxb.build(streamAssetMap);
			// parseAssetMap maps bare asset ids to chunk paths and leaves out the PackingList
			// entry. It returns null for a malformed map, and the first use of that null in the
			// leftover loop throws into the outer catch, which gives false.
			HashMap<String, String> assets = parseAssetMap(documentAssetMap, assetmapsPath1);

			// Récupérer le CPL pour avoir la liste des assets
			InputStream streamCpl = ftpIn.downloadStream(new FTPFile(assetmapsPath1, "cpl_" + cpl.getText()));
			// The CPL parsed here is the copy kept in assetmaps, not the one in compositions;
			// transferCplXml copies both.
			SAXBuilder sxbCpl = createSaxBuilder();
			Document documentCpl = sxbCpl.build(streamCpl);
			// Collects the ids copied through the reels so that the leftover loop after the reels
			// does not copy them a second time.
			ArrayList<String> transferredAssets = new ArrayList<String>();
			Element root = documentCpl.getRootElement();
			// The namespace is taken from the root, so child lookups match whatever namespace this
			// CPL file declares.
			if (root != null && "CompositionPlaylist".equals(root.getName())) {
				Namespace ns = root.getNamespace();

				Element reelListElement = root.getChild("ReelList", ns);
				if (reelListElement == null) {
					final Exception errorMsgException = new Exception(
							"Balise ReelList non trouvée : " + ftpIn.getWorkDirectory());
					HypervisorDao.handleException(errorMsgException, null, false, null);

					return false;
				}


				// The source trackfiles listing is fetched once, over a separate connection, and
				// is only used to spot track files stored as folders.
				List<FTPFile> trackfilesList = listTrackfiles(props1, communeRaciningDir1);


				List<Element> listReel = reelListElement.getChildren();

				// Every child of ReelList is handled as a reel. A reel without an AssetList ends
				// the whole transfer with false, even when earlier reels were already copied.
				for (Object object : listReel) {
					Element reelElement = (Element) object;

					// On tente de récupérer du MainPicture sinon
					// MainStereoscopicPicture
					Element assetListElement = reelElement.getChild("AssetList", ns);
					if (assetListElement == null) {
						final Exception errorMsgException = new Exception(
								"Balise ReelList.AssetList non trouvée : " + ftpIn.getWorkDirectory());
						HypervisorDao.handleException(errorMsgException, null, false, null);

						return false;
					}
					// MainPicture in the CPL namespace is preferred. Otherwise the first child
					// named MainStereoscopicPicture is taken whatever its namespace; if neither
					// exists, the element stays null.
					Element mainPictureElement = assetListElement.getChild("MainPicture", ns);
					if (mainPictureElement == null) {
						List<Element> listAsset = assetListElement.getChildren();
						for (Element assetElement : listAsset) {
							if ("MainStereoscopicPicture".equals(assetElement.getName())) {
								mainPictureElement = assetElement;
								break;
							}
						}
					}
					// transferAsset rethrows a second failure; that exception reaches the outer
					// catch, which returns false.
					transferAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
							mainPictureElement, ns, trackfilesList, transferredAssets, 0);

					// On gère les autres éléments
					Element mainSoundElement = assetListElement.getChild("MainSound", ns);

					if (mainSoundElement != null) {
						transferAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
								mainSoundElement, ns, trackfilesList, transferredAssets, 0);

					}

					Element mainSubtitleElement = assetListElement.getChild("MainSubtitle", ns);
					if (mainSubtitleElement != null) {
						transferAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
								mainSubtitleElement, ns, trackfilesList, transferredAssets, 0);
					}

				}
			} else {
				final Exception errorMsgException = new Exception(
						"Balise CompositionPlaylist non trouvée : " + ftpIn.getWorkDirectory());
				HypervisorDao.handleException(errorMsgException, null, false, null);

				return false;
			}

			// Correction assets non référencés dans le CPL
			transferredAssets.add(cpl.getText());
			// The CPL id is added just before this loop because the assetmap also lists the CPL,
			// and it has already been copied as XML. Example: map {A→"a.mxf", B→"b.mxf",
			// cpl→"cpl.xml"}, reels copied A, so the list is [A, cpl] and only B is copied, as
			// trackfiles/b.mxf.
			Set<String> keys = assets.keySet();
			for (String assetId : keys) {
				if (!transferredAssets.contains(assetId)) {
					try {
						final String path = assets.get(assetId);
						// The assetmap path is used as the file name under trackfiles at both
						// ends; no hash file is copied for these leftovers.
						transferAssetFile(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2,
								assetId, path, 0);

					} catch (final Exception e) {
						final Exception errorMsgException = new Exception("Error proccessing asset : " + assetId);
						HypervisorDao.handleException(errorMsgException, null, false, null);

						e.printStackTrace();
						// A leftover that fails twice stops the loop at once; leftovers later in
						// the iteration are not attempted.
						return false;

					}
				}
			}
			return true;
		} catch (Exception e) {
			// Parse errors, null maps and rethrown second failures all end here, and the method
			// falls through to false.
			e.printStackTrace();
		}


		return false;
	}

	private static void transferAssetFile(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, String assetId, String path,
			final int retry) {
		// Copies <root1>/trackfiles/<path> to the same relative path under <root2>/trackfiles with
		// an FXP copy, so the data goes from server to server without passing through this
		// process.
		try {
			final String trackFilesDirectory1 = trackfilesDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(trackFilesDirectory1, path);

			final String trackFilesDirectory2 = trackfilesDir(communeRaciningDir2);
			FTPFile destination = new FTPFile(trackFilesDirectory2, path);
			ftpIn.fxpFile(ftpOut, origin, destination);
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception("Error transferring asset : " + assetId);
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure goes to the caller.
			if (retry > 0)
				throw e;

			// Reassigning the parameters only changes this call and its retry; the caller keeps
			// its own connection objects. The source is set to binary transfer, and the
			// destination changes into its root when one is given.
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			// The retry is a recursive call with retry 1. It ends when a copy succeeds, when that
			// second copy fails, or when reconnecting throws out of this catch.
			try {
				transferAssetFile(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, assetId, path, 1);
			} finally {
				// The connections opened for the retry belong to this frame, so they are closed
				// after the retry whether it succeeds or throws.
				closeQuietly(ftpIn);
				closeQuietly(ftpOut);
			}
		}
	}
	private static void transferAssetInPath(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, String assetId, String path,
			String subdir2, final int retry) {
		// Same as transferAssetFile, but the destination is the flat folder
		// <root2>/<subdir2>/<path>. Example: root2 "/out", subdir2 "MOVIE", path "pic.mxf" copies
		// "/src/trackfiles/pic.mxf" to "/out/MOVIE/pic.mxf".
		try {
			final String trackFilesDirectory1 = trackfilesDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(trackFilesDirectory1, path);

			// On fusionne communeRaciningDir2 et subdir2
			String communeRaciningDir2Final = joinPath(communeRaciningDir2, subdir2);

			FTPFile destination = new FTPFile(communeRaciningDir2Final, path);
			ftpIn.fxpFile(ftpOut, origin, destination);
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception("Error transferring asset : " + assetId);
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure goes to the caller.
			if (retry > 0)
				throw e;

			// Fresh connections are opened for a single retry with retry 1; a second failure
			// rethrows to transferXmlFilesWithAssets, which returns false.
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			transferAssetInPath(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, assetId, path,
					subdir2, 1);
		}
	}
	private static void transferAsset(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl,
			Element assetElement, Namespace ns, List<FTPFile> trackfilesList, ArrayList<String> transferredAssets,
			final int retry) {
		// The ".." check runs outside the try, so a rejected id throws IllegalArgumentException
		// straight to the caller without reconnecting or retrying.
		if (assetElement != null)
			checkRelativePath(assetElement.getChildTextNormalize("Id", ns));
		// Copies one CPL asset and its hash file. Id "urn:uuid:X" becomes X, and trackfiles/X is
		// copied to trackfiles/X at the other end. The id is recorded only after both copies
		// succeed.
		try {
			String assetId = assetElement.getChildTextNormalize("Id", ns);
			assetId = assetId.replaceFirst("urn:uuid:", "");

			final String trackFilesDirectory1 = trackfilesDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(trackFilesDirectory1, assetId);

			final String trackFilesDirectory2 = trackfilesDir(communeRaciningDir2);
			FTPFile destination = new FTPFile(trackFilesDirectory2, assetId);

			// On regarde si c'est un dossier de track file
			boolean found = false;
			// When the source listing has a folder named after the id, the file X inside it is
			// copied instead, from trackfiles/X/X to trackfiles/X/X at the destination. Only the
			// first matching entry counts.
			for (FTPFile trackFile : trackfilesList) {
				if (trackFile.getName().equals(assetId) && trackFile.isDirectory()) {
					// Si dossier on fait entrer une copie dans le destination
					// et origine à la racine de trackFiles destination

					origin = new FTPFile(trackFilesDirectory1 + "/" + assetId, assetId);

					found = false;
					// The destination folder is looked up by name among folders only; a failed
					// makeDirectory is printed and the copy is still tried.
					List<FTPFile> fileListDest = ftpOut.getDirectoryListing(trackFilesDirectory2);
					for (FTPFile file : fileListDest) {
						if (file.isDirectory() && assetId.equals(file.getName())) {
							found = true;
							break;
						}
					}

					if (found == false) {
						try {
							ftpOut.makeDirectory(trackFilesDirectory2 + "/" + assetId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					destination = new FTPFile(trackFilesDirectory2 + "/" + assetId, assetId);

					break;
				}
			}

			ftpIn.fxpFile(ftpOut, origin, destination);

			// On transfert aussi le fichier assethashs
			final String assethashsDirectory1 = assethashsDir(communeRaciningDir1);
			// The hash file is named by the bare id in assethashs at both ends. A failure here
			// also triggers the reconnect-and-retry, which copies the track file again.
			FTPFile originHash = new FTPFile(assethashsDirectory1, assetId);

			final String assethashsDirectory2 = assethashsDir(communeRaciningDir2);
			FTPFile destinationHash = new FTPFile(assethashsDirectory2, assetId);
			ftpIn.fxpFile(ftpOut, originHash, destinationHash);

			// Only reached after the track file and the hash file were both copied.
			transferredAssets.add(assetId);

		} catch (final Exception e) {
			final Exception errorMsgException = new Exception(
					"Error transferring asset : " + assetElement.getChildTextNormalize("Id", ns) + " (cpl "
							+ cpl.getText() + ")");
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure goes to the caller.
			if (retry > 0)
				throw e;

			// Same single retry on fresh connections; the retry call with retry 1 rethrows its
			// failure to transferCpl.
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			transferAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl, assetElement, ns,
					trackfilesList, transferredAssets, 1);
		}

	}
	private static boolean transferCplXml(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl, final int retry) {
		// Copies compositions/cpl_<id>, then the cpl_, assetmap_cpl_ and pkl_ files from source
		// assetmaps to destination assetmaps. A failure anywhere restarts the whole sequence once
		// on new connections, so files already copied are copied again. An exception thrown while
		// reconnecting leaves this method.
		try {
			String cplId = cpl.getText();


			// Transférer le fichier CPL XML
			final String compositionsDirectory1 = compositionsDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(compositionsDirectory1, "cpl_" + cplId);

			final String compositionsDirectory2 = compositionsDir(communeRaciningDir2);
			FTPFile destination = new FTPFile(compositionsDirectory2, "cpl_" + cplId);
			ftpIn.fxpFile(ftpOut, origin, destination);

			// On regarde si on a un repertoire assetmaps, si pas on le créé
			boolean found = false;
			// The destination root is listed and matched by name only, so any entry named
			// assetmaps, file or folder, counts as present.
			List<FTPFile> fileListDest = ftpOut.getDirectoryListing(communeRaciningDir2);
			for (FTPFile file : fileListDest) {
				if ("assetmaps".equals(file.getName())) {
					found = true;
					break;
				}
			}

			if (found == false) {
				// The slash check avoids a double slash: "/dst" and "/dst/" both give
				// "/dst/assetmaps".
				ftpOut.makeDirectory(communeRaciningDir2 + (communeRaciningDir2.endsWith("/") ? "" : "/") + "assetmaps");
			}

			// Transférer l'assetmap XML liée au CPL
			final String assetmapsPath1 = assetmapsDir(communeRaciningDir1);
			final String assetmapsPath2 = assetmapsDir(communeRaciningDir2);

			// The CPL goes to the destination assetmaps folder as well as compositions, because
			// transferCpl and computeCplSize read it from assetmaps.
			ftpIn.fxpFile(ftpOut, new FTPFile(assetmapsPath1, "cpl_" + cplId),
					new FTPFile(assetmapsPath2, "cpl_" + cplId));
			ftpIn.fxpFile(ftpOut, new FTPFile(assetmapsPath1, "assetmap_cpl_" + cplId),
					new FTPFile(assetmapsPath2, "assetmap_cpl_" + cplId));
			ftpIn.fxpFile(ftpOut, new FTPFile(assetmapsPath1, "pkl_" + cplId),
					new FTPFile(assetmapsPath2, "pkl_" + cplId));

			// True only after all four FXP copies succeeded in one pass.
			return true;
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception("Error transferring xml file : cpl " + cpl.getText());
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure returns false.
			if (retry > 0)
				return false;

			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			return transferCplXml(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl, 1);
		}

	}
	/**
	 * Adds one slash only when it is missing: "/data" and "/data/" both give "/data/assetmaps". A
	 * null root throws NullPointerException. trackfilesDir, assethashsDir and compositionsDir
	 * below follow the same rule.
	 */
	protected static String assetmapsDir(String communeRacinePath) {
		if (!communeRacinePath.endsWith("/"))
			communeRacinePath += "/";
		return communeRacinePath + "assetmaps";
	}

	public static String trackfilesDir(String communeRacinePath) {
		if (!communeRacinePath.endsWith("/"))
			communeRacinePath += "/";
		return communeRacinePath + "trackfiles";
	}

	private static String assethashsDir(String communeRacinePath) {
		if (!communeRacinePath.endsWith("/"))
			communeRacinePath += "/";
		return communeRacinePath + "assethashs";
	}

	private static String compositionsDir(String communeRacinePath) {
		if (!communeRacinePath.endsWith("/"))
			communeRacinePath += "/";
		return communeRacinePath + "compositions";
	}

	protected static long computeCplSize(Properties props1, String communeRaciningDir1, EncodedText cpl) {
		// Returns -1 when the root has no assetmaps entry, when the CPL file is absent from it, or
		// on any exception. Otherwise it returns the byte sum of the reel track files plus the
		// CPL, assetmap and PKL files. The connection it opens is closed in the finally block on
		// every path.
		FTPConnection ftpIn = null;
		try {
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();

			// 1- On check si assetmaps est present dans communeRaciningDir1, si pas abandon
			boolean found = false;
			// The presence checks use directory listings, so a missing CPL gives -1 without
			// attempting a download that would fail.
			List<FTPFile> fileListIn = ftpIn.getDirectoryListing(communeRaciningDir1);
			for (FTPFile file : fileListIn) {
				if ("assetmaps".equals(file.getName())) {
					found = true;
					break;
				}
			}

			if (found == false) {
				return -1;
			}

			// 2- On check si le cpl.xml est présent dans assetmaps
			final String assetmapsPath1 = assetmapsDir(communeRaciningDir1);
			found = false;
			fileListIn = ftpIn.getDirectoryListing(assetmapsPath1);
			for (FTPFile file : fileListIn) {
				if (("cpl_" + cpl.getText()).equals(file.getName())) {
					found = true;
					break;
				}
			}

			if (found == false) {
				return -1;
			}


			// 3- Récupérer le CPL
			InputStream streamAssetMap = ftpIn.downloadStream(new FTPFile(assetmapsPath1, "cpl_" + cpl.getText()));
			SAXBuilder sxbCpl = createSaxBuilder();
			Document documentCpl = sxbCpl.build(streamAssetMap);
			// sumAssetSizes opens its own second connection through listTrackfiles. A malformed
			// CPL makes it return 0, so a total made of only the three XML sizes means the reels
			// could not be read, while -1 means a missing file or an error.
			long size = sumAssetSizes(ftpIn, props1, communeRaciningDir1, documentCpl);

			// On ajoute aussi CPL ET PKL
			size += sumCplFileSizes(ftpIn, assetmapsPath1, cpl.getText());

			return size;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(ftpIn);
		}


		return -1;
	}
	/**
	 * Each of the three names is matched exactly against the assetmaps listing; a missing file
	 * adds nothing. Example: 1200 + 800 + 500 bytes for cpl_, assetmap_cpl_ and pkl_ gives 2500.
	 */
	private static long sumCplFileSizes(FTPConnection ftpIn, String assetmapsPath1, String cplFileId) {
		long size = 0;
		final List<FTPFile> fileList = ftpIn.getDirectoryListing(assetmapsPath1);

		final String cpl = "cpl_" + cplFileId;
		final String assetmap = "assetmap_cpl_" + cplFileId;
		final String pkl = "pkl_" + cplFileId;
		for (FTPFile file : fileList) {
			if ((cpl).equals(file.getName()) || assetmap.equals(file.getName()) || pkl.equals(file.getName())) {
				size += file.getSize();
			}
		}
		return size;
	}
	private static long sumAssetSizes(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			Document document) {
		// Walks the reels the same way transferCpl does. A missing ReelList, AssetList or root
		// returns 0 even when earlier reels had already been summed.
		long size = 0;
		// When the listing fails this is null, getAssetSize then returns 0 for every asset, and
		// the total is 0.
		List<FTPFile> trackfilesList = listTrackfiles(props1, communeRaciningDir1);

		Element root = document.getRootElement();
		if (root != null && "CompositionPlaylist".equals(root.getName())) {
			Namespace ns = root.getNamespace();

			Element reelListElement = root.getChild("ReelList", ns);
			if (reelListElement == null) {
				final Exception errorMsgException = new Exception(
						"Balise ReelList non trouvée : " + ftpIn.getWorkDirectory());
				HypervisorDao.handleException(errorMsgException, null, false, null);

				return 0;
			}

			List<Element> listReel = reelListElement.getChildren();


			for (Object object : listReel) {
				Element reelElement = (Element) object;


				// On tente de récupérer du MainPicture sinon
				// MainStereoscopicPicture
				Element assetListElement = reelElement.getChild("AssetList", ns);

				if (assetListElement == null) {
					final Exception errorMsgException = new Exception(
							"Balise ReelList.AssetList non trouvée : " + ftpIn.getWorkDirectory());
					HypervisorDao.handleException(errorMsgException, null, false, null);

					return 0;
				}
				Element mainPictureElement = assetListElement.getChild("MainPicture", ns);
				if (mainPictureElement == null) {
					List<Element> listAsset = assetListElement.getChildren();
					for (Element assetElement : listAsset) {
						if ("MainStereoscopicPicture".equals(assetElement.getName())) {
							mainPictureElement = assetElement;
							break;
						}
					}
				}


				// For a track file stored as a folder, the size added is the one the listing
				// reports for that folder entry.
				size += getAssetSize(mainPictureElement, ns, trackfilesList);

				// On gère les autres éléments
				Element mainSoundElement = assetListElement.getChild("MainSound", ns);

				if (mainSoundElement != null) {

					size += getAssetSize(mainSoundElement, ns, trackfilesList);
				}

				Element mainSubtitleElement = assetListElement.getChild("MainSubtitle", ns);
				if (mainSubtitleElement != null) {
					size += getAssetSize(mainSubtitleElement, ns, trackfilesList);
				}

			}
		} else {
			final Exception errorMsgException = new Exception(
					"Balise CompositionPlaylist non trouvée : " + ftpIn.getWorkDirectory());
			HypervisorDao.handleException(errorMsgException, null, false, null);

			return 0;
		}
		return size;
	}

	public static List<FTPFile> listTrackfiles(Properties props1, String communeRaciningDir1) {
		// Opens a connection just for this listing and disconnects after it. On any failure it
		// reports the error and returns null, so callers must accept a null list.
		try {
			String communeRaciningDir1WithTrackfiles = communeRaciningDir1;
			if (!communeRaciningDir1WithTrackfiles.endsWith("/"))
				communeRaciningDir1WithTrackfiles += "/";
			communeRaciningDir1WithTrackfiles += "trackfiles";


			final FTPConnection ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			final List<FTPFile> listeTrackfiles = ftpIn.getDirectoryListing(communeRaciningDir1WithTrackfiles);
			ftpIn.disconnect();
			return listeTrackfiles;
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception(
					"Error proccessing trackfiles directory in : " + communeRaciningDir1);
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
		}

		return null;
	}
	private static long getAssetSize(Element assetElement, Namespace ns, List<FTPFile> trackfilesList) {
		// A null list gives 0. Otherwise the first entry whose name equals the bare id gives the
		// size, and no match gives 0.
		if (trackfilesList == null)
			return 0;

		try {

			String assetId = assetElement.getChildTextNormalize("Id", ns);
			assetId = assetId.replaceFirst("urn:uuid:", "");

			for (FTPFile file : trackfilesList) {
				if (assetId.equals(file.getName())) {
					return file.getSize();
				}
			}

		} catch (final Exception e) {
			final Exception errorMsgException = new Exception(
					"Error proccessing asset : " + assetElement.getChildTextNormalize("Id", ns));
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			return 0;
		}

		return 0;
	}
	private static HashMap<String, String> parseAssetMap(Document document, String assetmapsDir1) {
		Element root;
		Namespace ns;
		Element assetListElement;
		HashMap<String, String> assets = new HashMap<String, String>();
		if (document != null) {
			root = document.getRootElement();
			if (root != null && "AssetMap".equals(root.getName())) {
				ns = null;
				assetListElement = null;
				if (root != null) {
					ns = root.getNamespace();
					assetListElement = root.getChild("AssetList", ns);
				}
				if (assetListElement == null) {
					final Exception errorMsgException = new Exception(
							"Balise AssetList non trouvée : " + assetmapsDir1);
					HypervisorDao.handleException(errorMsgException, null, false, null);

					return null;
				}
				List<Element> listAsset = assetListElement.getChildren();
				for (Element assetElement : listAsset) {


					// Sauf les assets "PackingList"
					Element pklElement = assetElement.getChild("PackingList", ns);

					if (pklElement == null) {
						Element idElement = assetElement.getChild("Id", ns);

						if (idElement != null) {
							String id = idElement.getTextNormalize();
							if (id.startsWith("urn:uuid:")) {
								id = id.replaceFirst("urn:uuid:", "");
							}
							Element chunkListElement = assetElement.getChild("ChunkList", ns);
							if (chunkListElement != null) {
								Element chunkElement = chunkListElement.getChild("Chunk", ns);
								if (chunkElement != null) {
									Element pathElement = chunkElement.getChild("Path", ns);
									if (pathElement != null) {
										String path = pathElement.getTextNormalize();
										if (path.startsWith("file://")) {
											path = path.replaceFirst("file://", "");
										}
										// Both id and path are checked for ".." segments before
										// they are stored. A rejected value throws
										// IllegalArgumentException out of this method, so nothing
										// later in the file list is stored.
										assets.put(checkRelativePath(id), checkRelativePath(path));
									}
								}
							}
						}
					}
				}
			} else {
				final Exception errorMsgException = new Exception(
						"Balise AssetMap non trouvée : " + assetmapsDir1);
				HypervisorDao.handleException(errorMsgException, null, false, null);

				return null;
			}
		} else {
			return null;
		}
		return assets;
	}
	/**
	 * Transfère les assets puis les fichiers XML (CPL, ASSETMAP, PKL) du CPL
	 * dans le sous-r&eacute;pertoire subdir2 de communeRaciningDir2.
	 */
	protected static boolean transferXmlFilesWithAssets(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl, String subdir2) {

		// Reads the assetmap and the PKL from source assetmaps and maps each asset id to a file
		// path. Every id and path is checked before the first copy. Then the reel assets are
		// copied with transferMappedAsset, the leftovers with transferAssetInPath, and last the
		// XML files with transferXmlFiles, whose result this method returns.
		try {
			// Charger l'assetmap associé au CPL
			final String assetmapsPath1 = assetmapsDir(communeRaciningDir1);
			// Example: a root of "/lib" reads "/lib/assetmaps/assetmap_cpl_<cpl id>".
			InputStream streamAssetMap = ftpIn.downloadStream(new FTPFile(assetmapsPath1, "assetmap_cpl_" + cpl.getText()));
			// One builder is used for the assetmap, the PKL and the CPL; each build finishes
			// before the next starts.
			SAXBuilder sxb = createSaxBuilder();
			Document documentAssetMap = sxb.build(streamAssetMap);
			Element root, assetListElement;
			Namespace ns;
			if (documentAssetMap != null) {
				root = documentAssetMap.getRootElement();
				if (root != null && "AssetMap".equals(root.getName())) {
					ns = null;
					assetListElement = null;
					if (root != null) {
						ns = root.getNamespace();
						assetListElement = root.getChild("AssetList", ns);
					}
					if (assetListElement == null) {

						final Exception errorMsgException = new Exception(
								"Balise AssetList non trouvée : " + communeRaciningDir1 + " " + cpl.getText());
						HypervisorDao.handleException(errorMsgException, null, false, null);

						return false;
					}
					List<Element> listAsset = assetListElement.getChildren();

					// buildAssetPathMap is given the assetmap's asset elements and namespace. Its
					// map is then extended below with entries from the PKL.
					HashMap<String, String> refferedFiles = LibraryScanner
							.buildAssetPathMap(communeRaciningDir1 + " " + cpl.getText(), listAsset, ns);

					// Charger le PKL
					InputStream streamPkl = ftpIn.downloadStream(new FTPFile(assetmapsPath1, "pkl_" + cpl.getText()));
					Document documentPkl = sxb.build(streamPkl);
					Element pklRoot = documentPkl.getRootElement();
					if (pklRoot == null || !"PackingList".equals(pklRoot.getName())) {
						final Exception errorMsgException = new Exception(
								"Balise PackingList non trouvée : " + communeRaciningDir1 + " " + cpl.getText());
						HypervisorDao.handleException(errorMsgException, null, false, null);

						return false;
					}
					Namespace pklNS = pklRoot.getNamespace();
					// The PKL id is stripped like the asset ids. It is later left out of the
					// leftover copies and used to name the PKL at the destination. A PKL without
					// an Id makes replaceFirst throw, and the outer catch gives false.
					String pklId = pklRoot.getChildTextNormalize("Id", pklNS);
					pklId = pklId.replaceFirst("urn:uuid:", "");

					Element packingListAssetList = pklRoot.getChild("AssetList", pklNS);
					if (packingListAssetList == null) {
						final Exception errorMsgException = new Exception(
								"Balise AssetList non trouvée : " + communeRaciningDir1 + " " + cpl.getText());
						HypervisorDao.handleException(errorMsgException, null, false, null);

						return false;
					}
					// Pour chaque asset du PKL absent de l'assetmap, on prend
					// le chemin OriginalFileName
					List<Element> listPackingAsset = packingListAssetList.getChildren();
					for (Element packingAssetElement : listPackingAsset) {


						// Only Asset elements count. An id already in the map keeps its assetmap
						// path; a missing one takes OriginalFileName. Example: X absent from the
						// map with OriginalFileName "sub.xml" adds X→"sub.xml".
						if ("Asset".equals(packingAssetElement.getName())) {
							String assetId = packingAssetElement.getChildTextNormalize("Id", pklNS);
							assetId = assetId.replaceFirst("urn:uuid:", "");
							String assetPath = refferedFiles.get(assetId);
							// An asset with neither an assetmap path nor an OriginalFileName
							// aborts with false before any file has been copied.
							if (assetPath == null) {
								assetPath = packingAssetElement.getChildTextNormalize("OriginalFileName", pklNS);
								if (assetPath == null) {
									final Exception errorMsgException = new Exception(
											"Balise OriginalFileName non trouvée, path non trouvé dans ASSETMAP : "
													+ communeRaciningDir1 + " " + cpl.getText());
									HypervisorDao.handleException(errorMsgException, null, false, null);
									return false;
								}
								refferedFiles.put(assetId, assetPath);
							}
						}
					}

					// Checks the whole map before copying anything, so a ".." anywhere throws
					// IllegalArgumentException into the outer catch and nothing reaches the
					// destination.
					for (String assetId : refferedFiles.keySet()) {
						checkRelativePath(assetId);
						checkRelativePath(refferedFiles.get(assetId));
					}

					Document documentCpl = sxb.build(ftpIn.downloadStream(new FTPFile(assetmapsPath1, "cpl_" + cpl.getText())));
					ArrayList<String> transferredAssets = new ArrayList<String>();

					Element rootCPL = documentCpl.getRootElement();
					if (rootCPL != null && "CompositionPlaylist".equals(rootCPL.getName())) {
						Namespace nsCpl = rootCPL.getNamespace();

						Element reelListElement = rootCPL.getChild("ReelList", nsCpl);
						if (reelListElement == null) {
							final Exception errorMsgException = new Exception(
									"Balise ReelList non trouvée : " + ftpIn.getWorkDirectory());
							HypervisorDao.handleException(errorMsgException, null, false, null);

							return false;
						}


						// May be null after a listing failure; transferMappedAsset skips the
						// folder check in that case.
						List<FTPFile> trackfilesList = listTrackfiles(props1, communeRaciningDir1);


						List<Element> listReel = reelListElement.getChildren();

						for (Object object : listReel) {
							Element reelElement = (Element) object;

							// On tente de récupérer du MainPicture sinon
							// MainStereoscopicPicture
							Element assetListElement2 = reelElement.getChild("AssetList", nsCpl);
							if (assetListElement2 == null) {
								final Exception errorMsgException = new Exception(
										"Balise ReelList.AssetList non trouvée : " + ftpIn.getWorkDirectory());
								HypervisorDao.handleException(errorMsgException, null, false, null);

								return false;
							}
							Element mainPictureElement = assetListElement2.getChild("MainPicture", nsCpl);
							if (mainPictureElement == null) {
								List<Element> listAsset2 = assetListElement2.getChildren();
								for (Element assetElement : listAsset2) {
									if ("MainStereoscopicPicture".equals(assetElement.getName())) {
										mainPictureElement = assetElement;
										break;
									}
								}
							}
							// The reel assets land at <root2>/<subdir2>/<mapped path> and get no
							// hash file, unlike transferAsset.
							transferMappedAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
									mainPictureElement, nsCpl, refferedFiles, subdir2, trackfilesList, transferredAssets, 0);

							// On gère les autres éléments
							Element mainSoundElement = assetListElement2.getChild("MainSound", nsCpl);

							if (mainSoundElement != null) {
								transferMappedAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
										mainSoundElement, nsCpl, refferedFiles, subdir2, trackfilesList, transferredAssets, 0);

							}

							Element mainSubtitleElement = assetListElement2.getChild("MainSubtitle", nsCpl);
							if (mainSubtitleElement != null) {
								transferMappedAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
										mainSubtitleElement, nsCpl, refferedFiles, subdir2, trackfilesList, transferredAssets, 0);
							}

						}
					} else {
						final Exception errorMsgException = new Exception(
								"Balise CompositionPlaylist non trouvée : " + ftpIn.getWorkDirectory());
						HypervisorDao.handleException(errorMsgException, null, false, null);

						return false;
					}


					// Correction assets non référencés dans le CPL
					transferredAssets.add(cpl.getText());
					// The CPL and PKL ids are added so the leftover loop skips them;
					// transferXmlFiles writes them under their own names. Example: map {A, B, cpl,
					// pkl} with A copied through a reel leaves only B for transferAssetInPath.
					transferredAssets.add(pklId);
					Set<String> keys = refferedFiles.keySet();
					for (String assetId : keys) {
						if (!transferredAssets.contains(assetId)) {
							try {
								final String path = refferedFiles.get(assetId);
								transferAssetInPath(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2,
										assetId, path, subdir2, 0);

							} catch (final Exception e) {
								final Exception errorMsgException = new Exception("Error proccessing asset : " + assetId);
								HypervisorDao.handleException(errorMsgException, null, false, null);

								e.printStackTrace();
								return false;

							}
						}
					}

					// Assets copied so far stay on the destination even when this XML step returns
					// false.
					return transferXmlFiles(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
							refferedFiles, subdir2, pklId, 0);
				} else {
					final Exception errorMsgException = new Exception(
							"Balise AssetMap non trouvée : " + communeRaciningDir1 + " " + cpl.getText());
					HypervisorDao.handleException(errorMsgException, null, false, null);

					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// Parse errors and rethrown second failures end here, and the method returns false.
			e.printStackTrace();
		}

		return false;
	}
	private static String joinPath(String communeRaciningDir2, String subdir2) {
		// Puts exactly one slash between the parts: ("/out", "MOVIE") and ("/out/", "MOVIE") both
		// give "/out/MOVIE", and a null root gives "MOVIE" alone.
		String finalPath = communeRaciningDir2;
		if (communeRaciningDir2 == null)
			finalPath = subdir2;
		else
			finalPath += (communeRaciningDir2.endsWith("/") ? "" : "/") + subdir2;
		return finalPath;
	}
	// Refuse les chemins contenant un segment ".."
	private static String checkRelativePath(String path) {
		// Splits on both forward and back slashes and rejects any segment that is exactly "..":
		// "a/../b" and "a\..\b" throw, while "a..b" passes. Null passes through unchanged, and the
		// input is returned so callers can wrap values inline.
		if (path != null) {
			for (String segment : path.split("[/\\\\]")) {
				if ("..".equals(segment))
					throw new IllegalArgumentException("Invalid path : " + path);
			}
		}
		return path;
	}
	// Ferme une connexion FTP sans propager d'erreur
	private static void closeQuietly(FTPConnection connection) {
		// Accepts null so it can be used in finally blocks; a disconnect error is printed and
		// swallowed, so it never replaces the caller's result or exception.
		try {
			if (connection != null)
				connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Ferme un client FTP sans propager d'erreur
	private static void disconnectQuietly(FtpClient client) {
		// Same rule as closeQuietly, for the FtpClient used by transferDcpFromServer.
		try {
			if (client != null)
				client.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void transferMappedAsset(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl, Element assetElement,
			Namespace ns, HashMap<String, String> refferedFiles, String subdir2, List<FTPFile> trackfilesList,
			ArrayList<String> transferredAssets, final int retry) {
		if (assetElement != null)
			checkRelativePath(assetElement.getChildTextNormalize("Id", ns));
		// Copies one reel asset into the flat folder under the name that refferedFiles holds for
		// its bare id. Example: id "urn:uuid:X" with X→"pic.mxf", root2 "/out", subdir2 "MOVIE"
		// copies trackfiles/X to "/out/MOVIE/pic.mxf".
		try {
			String assetId = assetElement.getChildTextNormalize("Id", ns);
			assetId = assetId.replaceFirst("urn:uuid:", "");

			final String trackFilesDirectory1 = trackfilesDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(trackFilesDirectory1, assetId);

			String communeRaciningDir2Final = joinPath(communeRaciningDir2, subdir2);

			FTPFile destination = new FTPFile(communeRaciningDir2Final, refferedFiles.get(assetId));

			// On regarde si c'est un dossier de track file
			boolean found = false;
			// Runs only when a listing exists. For a folder-stored track file the source becomes
			// trackfiles/X/X, and a folder named X is created in the destination folder when the
			// listing shows none.
			if (trackfilesList != null) {
				for (FTPFile trackFile : trackfilesList) {
					if (trackFile.getName().equals(assetId) && trackFile.isDirectory()) {
						// Si dossier on fait entrer une copie dans le destination
						// et origine à la racine de trackFiles destination

						origin = new FTPFile(trackFilesDirectory1 + "/" + assetId, assetId);

						found = false;
						List<FTPFile> fileListDest = ftpOut.getDirectoryListing(communeRaciningDir2Final);
						for (FTPFile file : fileListDest) {
							if (file.isDirectory() && assetId.equals(file.getName())) {
								found = true;
								break;
							}
						}

						if (found == false) {
							try {
								ftpOut.makeDirectory(communeRaciningDir2Final + "/" + assetId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						destination = new FTPFile(communeRaciningDir2Final, refferedFiles.get(assetId));

						break;
					}
				}
			}

			// The id is recorded only after this copy succeeds, so a failed asset is not skipped
			// by the leftover loop in transferXmlFilesWithAssets.
			ftpIn.fxpFile(ftpOut, origin, destination);

			transferredAssets.add(assetId);

		} catch (final Exception e) {
			final Exception errorMsgException = new Exception(
					"Error transferring asset : " + assetElement.getChildTextNormalize("Id", ns) + " (cpl "
							+ cpl.getText() + ")");
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure goes to the caller.
			if (retry > 0)
				throw e;

			// Same single reconnect and retry; a second failure rethrows to
			// transferXmlFilesWithAssets, which turns it into false.
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			transferMappedAsset(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl, assetElement,
					ns, refferedFiles, subdir2, trackfilesList, transferredAssets, 1);
		}

	}
	private static boolean transferXmlFiles(FTPConnection ftpIn, Properties props1, String communeRaciningDir1,
			FTPConnection ftpOut, Properties props2, String communeRaciningDir2, EncodedText cpl,
			HashMap<String, String> refferedFiles, String subdir2, String pklId, final int retry) {
		try {
			// Copies the three XML files from source assetmaps into <root2>/<subdir2>. The CPL
			// uses its mapped name or "cpl_<id>.xml", the assetmap is always named "ASSETMAP", and
			// the PKL uses its mapped name or "PKL.xml". Example: with no mapping, CPL id C
			// becomes "/out/MOVIE/cpl_C.xml".
			String cplId = cpl.getText();

			// Transférer le fichier CPL XML
			final String assetmapsPath1 = assetmapsDir(communeRaciningDir1);
			FTPFile origin = new FTPFile(assetmapsPath1, "cpl_" + cplId);

			String communeRaciningDir2Final = joinPath(communeRaciningDir2, subdir2);

			String destinationFileName = refferedFiles.get(cplId);
			if (destinationFileName == null)
				destinationFileName = "cpl_" + cplId + ".xml";
			FTPFile destination = new FTPFile(communeRaciningDir2Final, destinationFileName);
			ftpIn.fxpFile(ftpOut, origin, destination);

			// Transférer l'assetmap XML liée au CPL
			destination = new FTPFile(communeRaciningDir2Final, "ASSETMAP");
			// The assetmap name is fixed rather than taken from the map.
			ftpIn.fxpFile(ftpOut, new FTPFile(assetmapsPath1, "assetmap_cpl_" + cplId), destination);
			origin = new FTPFile(assetmapsPath1, "pkl_" + cplId);

			destinationFileName = refferedFiles.get(pklId);
			if (destinationFileName == null)
				destinationFileName = "PKL.xml";
			destination = new FTPFile(communeRaciningDir2Final, destinationFileName);
			ftpIn.fxpFile(ftpOut, origin, destination);

			return true;
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception("Error transferring xml file : cpl " + cpl.getText());
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			// retry 0 allows one more try on new connections; a second failure returns false.
			if (retry > 0)
				return false;

			// A failure restarts all three copies once on fresh connections; the retry pass
			// returns false rather than throwing.
			ftpIn = FTPConnectionFactory.getInstance(props1);
			ftpIn.connect();
			ftpIn.setTransferType(true);

			ftpOut = FTPConnectionFactory.getInstance(props2);
			ftpOut.connect();
			if (communeRaciningDir2 != null)
				ftpOut.changeDirectory(communeRaciningDir2);
			ftpOut.setTransferType(true);

			return transferXmlFiles(ftpIn, props1, communeRaciningDir1, ftpOut, props2, communeRaciningDir2, cpl,
					refferedFiles, subdir2, pklId, 1);
		}

	}
	// Réorganise un DCP déposé sur le serveur dans l'arborescence commune
	// (compositions, assetmaps, assethashs, trackfiles) puis supprime le dossier du DCP
	 protected static boolean transferDcpFromServer(ServerTarget serverTarget, String targetCommonDir, String dcpName, EncodedText cpl) {
		// Works over one control connection, so every move is a rename on the same server. The
		// order is: enter the package folder, find and parse the assetmap, resolve the CPL and PKL
		// paths, and read the CPL. Then the CPL, PKL and assetmap are moved, the assets are moved,
		// and the folder is deleted only when every asset moved.
		FtpClient ftpClientSource = null;
		try {
			ftpClientSource = new FtpClient();
			// Transfer buffer of 64 KiB for the downloads and uploads below.
			ftpClientSource.setTransferBufferSize(65536);

			ftpClientSource.connect(serverTarget.getAltHost());
			ftpClientSource.authenticate(serverTarget.getUsername(), serverTarget.getPassword());
			ftpClientSource.setTransferFileType(FTPClient.BINARY_FILE_TYPE);

			// ### On suppose que le repertoire associé au DCP existe
			if (!targetCommonDir.endsWith("/"))
				targetCommonDir = targetCommonDir + "/";
			String dcpDir = targetCommonDir + dcpName;
			// After this cwd, the relative names from the listing and the assetmap (assetmap file,
			// CPL path, PKL path, asset paths) all resolve inside the package folder.
			if (!FTPReply.isPositiveCompletion(ftpClientSource.cwd(dcpDir))) {
				final Exception e = new Exception("Unable to enter directory : " + dcpDir);
				HypervisorDao.handleException(e, null, false, null);
				return false;
			}

			// Searching assetmap file
			final org.apache.commons.net.ftp.FTPFile[] fileList = ftpClientSource.listRegularFiles(null);
			// Matched case-insensitively; a package with no ASSETMAP or ASSETMAP.xml file is
			// rejected before anything is moved.
			org.apache.commons.net.ftp.FTPFile assetmap = findAssetmapFile(fileList);

			// 1- On check si Assetmap est present
			if (assetmap == null) {
				final Exception e = new Exception("ASSETMAP not found in directory : " + dcpDir);
				HypervisorDao.handleException(e, null, false, null);
				return false;
			}
			// On charge le contenu du fichier assetmap.xml
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole assetmap is buffered in memory, and the parser reads from the byte array
			// rather than from the FTP stream.
			ftpClientSource.downloadFile(assetmap.getName(), baos);
			baos.close();
			final byte[] data = baos.toByteArray();
			final ByteArrayInputStream bais1 = new ByteArrayInputStream(data);
			final SAXBuilder sxb = createSaxBuilder();

			final Document coll = sxb.build(bais1);

			// On récupère les chemins des fichiers d'interet (cpl et pkl)
			HashMap<String, String> assets = new HashMap<String, String>();
			// parseCplPaths stores every id→path pair, the CPL and PKL included, in assets and
			// returns {cplPath, pklPath}. It returns null for a malformed map; the indexing below
			// then throws into the catch, which returns false.
			final String[] filesPath = parseCplPaths(coll, dcpDir, cpl, assets);

			String cplPath = filesPath[0];
			String pklPath = filesPath[1];

			if (cplPath == null) {
				final Exception e = new Exception("CPL not found in assetmap : " + dcpDir);
				HypervisorDao.handleException(e, null, false, null);
				return false;
			}
			if (pklPath == null) {
				final Exception e = new Exception("PKL not found in assetmap : " + dcpDir);
				HypervisorDao.handleException(e, null, false, null);
				return false;
			}


			// Chargement du CPL
			final ByteArrayOutputStream baosCpl = new ByteArrayOutputStream();
			// The CPL is parsed before it is moved, and the parsed document later drives
			// moveCplAssets.
			ftpClientSource.downloadFile(cplPath, baosCpl);
			baosCpl.close();
			final byte[] dataCpl = baosCpl.toByteArray();
			final ByteArrayInputStream baisCpl = new ByteArrayInputStream(dataCpl);
			final SAXBuilder sxbCpl = createSaxBuilder();
			final Document cplDocument = sxbCpl.build(baisCpl);

			// Déplacer le CPL dans compositions puis le copier dans assetmaps
			ftpClientSource.moveFile(cplPath, targetCommonDir + "compositions/cpl_" + cpl.getText());
			final ByteArrayOutputStream baosCpl2 = new ByteArrayOutputStream();
			ftpClientSource.downloadFile(targetCommonDir + "compositions/cpl_" + cpl.getText(), baosCpl2);
			final ByteArrayInputStream baisCpl2 = new ByteArrayInputStream(baosCpl2.toByteArray());
			ftpClientSource.uploadFile(targetCommonDir + "assetmaps/cpl_" + cpl.getText(), baisCpl2);


			// Déplacement PKL
			ftpClientSource.moveFile(pklPath, targetCommonDir + "assetmaps/pkl_" + cpl.getText());

			// On déplace et renomme le assetmap
			moveAssetmapFile(ftpClientSource, targetCommonDir, assetmap.getName(), cpl);

			// The CPL and PKL were already moved above, so they are not moved again as leftovers.
			assets.remove(cpl.getText());
			// Removing through the values view drops a single entry whose path equals pklPath.
			// Example: {cpl→"c.xml", pkl→"p.xml", A→"a.mxf"} becomes {A→"a.mxf"} after both
			// removals.
			assets.values().remove(pklPath);

			// Runs only when moveCplAssets returned true, since deleteFolderTree removes every file
			// still under dcpDir, so anything not moved out by this point is deleted with the folder.
			boolean result = moveCplAssets(ftpClientSource, targetCommonDir, cplDocument, assets);

			// On supprime dossier DCP source
			if (result)
				deleteFolderTree(ftpClientSource, dcpDir + "/");


			// True only when moveCplAssets reported every reel asset and every leftover as moved;
			// on false the package folder stays in place.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is closed on every path, including the early returns.
			disconnectQuietly(ftpClientSource);
		}

		return false;
	}
	private static String[] parseCplPaths(Document document, String dcpDir, EncodedText cpl,
			HashMap<String, String> refferedFiles) {
		// Like parseAssetMap but keeps the PackingList entry and also picks out two paths. cplPath
		// is the path whose id equals the CPL id, and pklPath is the path of the last asset that
		// has a PackingList child. Entries lacking an Id, ChunkList, Chunk or Path are skipped
		// without error.
		Element root;
		Namespace ns;
		Element assetListElement;
		String cplPath = null;
		String pklPath = null;
		if (document != null) {
			root = document.getRootElement();
			if (root != null && "AssetMap".equals(root.getName())) {
				ns = null;
				assetListElement = null;
				if (root != null) {
					ns = root.getNamespace();
					assetListElement = root.getChild("AssetList", ns);
				}
				if (assetListElement == null) {
					final Exception e = new Exception("Balise AssetList non trouvée : " + dcpDir);
					HypervisorDao.handleException(e, null, false, null);
					return null;
				}

				List<Element> listAsset = assetListElement.getChildren();

				for (Element assetElement : listAsset) {
					Element idElement = assetElement.getChild("Id", ns);

					if (idElement != null) {
						String id = idElement.getTextNormalize();
						if (id.startsWith("urn:uuid:")) {
							id = id.replaceFirst("urn:uuid:", "");
						}
						Element chunkListElement = assetElement.getChild("ChunkList", ns);
						if (chunkListElement != null) {
							Element chunkElement = chunkListElement.getChild("Chunk", ns);
							if (chunkElement != null) {
								Element pathElement = chunkElement.getChild("Path", ns);
								if (pathElement != null) {
									String path = pathElement.getTextNormalize();
									if (path.startsWith("file://")) {
										path = path.replaceFirst("file://", "");
									}
									// A ".." in any id or path throws before the entry is stored,
									// and transferDcpFromServer catches it and returns false.
									refferedFiles.put(checkRelativePath(id), checkRelativePath(path));

									if (id.equals(cpl.getText()))
										cplPath = path;

									// L'asset "PackingList" donne le chemin du PKL
									Element pklElement = assetElement.getChild("PackingList", ns);
									if (pklElement != null) {
										pklPath = path;
									}
								}
							}
						}
					}
				}

				return new String[] { cplPath, pklPath };
			} else {
				final Exception e = new Exception("Balise AssetMap non trouvée : " + dcpDir);
				HypervisorDao.handleException(e, null, false, null);
				return null;
			}
		} else {
			return null;
		}
	}
	private static org.apache.commons.net.ftp.FTPFile findAssetmapFile(final org.apache.commons.net.ftp.FTPFile[] fileList) {
		// Compares upper-cased names, so "assetmap.xml" matches while "ASSETMAP.xml.bak" does not.
		// If several files match, the last one in the array wins.
		org.apache.commons.net.ftp.FTPFile assetmap = null;
		for (final org.apache.commons.net.ftp.FTPFile file : fileList) {
			if (file.isFile()) {
				String trimmed = file.getName().toUpperCase();
				if ("ASSETMAP".equals(trimmed) || "ASSETMAP.XML".equals(trimmed)) {
					assetmap = file;
				}
			}
		}
		return assetmap;
	}
	private static void moveAssetmapFile(final FtpClient ftpClientSource, String targetCommonDir, String assetmapFileName,
			EncodedText cpl) {
		// Creates assetmaps under the target when it is absent, then renames the package's
		// assetmap, found relative to the working folder, to assetmaps/assetmap_cpl_<cpl id>.
		try {
			boolean found = false;
			final org.apache.commons.net.ftp.FTPFile[] fileListDest = ftpClientSource.listSubdirectories(targetCommonDir);
			for (final org.apache.commons.net.ftp.FTPFile file : fileListDest) {
				if ("assetmaps".equals(file.getName())) {
					found = true;
					break;
				}
			}

			if (found == false) {
				ftpClientSource.createDirectory(
						targetCommonDir + (targetCommonDir.endsWith("/") ? "" : "/") + "assetmaps");
			}

			ftpClientSource.moveFile(assetmapFileName,
					targetCommonDir + "assetmaps/assetmap_cpl_" + cpl.getText());

		} catch (Exception e) {
			// A failure here is only printed; the caller goes on moving assets, and its result
			// does not reflect this step.
			System.out.println("Unable to move assetmap file" + targetCommonDir + ":");
			e.printStackTrace();
		}


	}
	/**
	 * Current remote folder for error messages; "?" when the server cannot tell it.
	 */
	private static String workingDirectory(final FtpClient client) {
		try {
			return client.printWorkingDirectory();
		} catch (IOException e) {
			return "?";
		}
	}

	private static boolean moveCplAssets(final FtpClient ftpClientSource, String targetCommonDir, Document document,
			HashMap<String, String> assets) {
		Element root;
		Namespace ns;
		// Per-asset failures in the reel walk only clear this flag and the walk goes on, while a
		// structural error in the CPL returns false at once.
		boolean isComplete = true;

		// Records the ids moved through the reels so the leftover loop handles only the other
		// assetmap entries.
		ArrayList<String> transferedFiles = new ArrayList<String>();

		root = document.getRootElement();
		if (root != null && "CompositionPlaylist".equals(root.getName())) {
			ns = root.getNamespace();

			Element reelListElement = root.getChild("ReelList", ns);
			if (reelListElement == null) {
				final Exception e = new Exception("Balise ReelList non trouvée : " + workingDirectory(ftpClientSource));
				HypervisorDao.handleException(e, null, false, null);
				return false;
			}

			List<Element> listReel = reelListElement.getChildren();

			for (Object object : listReel) {
				Element reelElement = (Element) object;

				Element assetListElement2 = reelElement.getChild("AssetList", ns);

				if (assetListElement2 == null) {
					final Exception e = new Exception(
							"Balise ReelList.AssetList non trouvée : " + workingDirectory(ftpClientSource));
					HypervisorDao.handleException(e, null, false, null);
					return false;
				}

				// On tente de récupérer du MainPicture sinon
				// MainStereoscopicPicture
				Element mainPictureElement = assetListElement2.getChild("MainPicture", ns);
				if (mainPictureElement == null) {
					List<Element> listAsset2 = assetListElement2.getChildren();
					for (Element assetElement : listAsset2) {
						if ("MainStereoscopicPicture".equals(assetElement.getName())) {
							mainPictureElement = assetElement;
							break;
						}
					}
				}
				// Each reel gets a hash file and a move for its picture, and for its sound and
				// subtitle when they are present.
				if (!writeAssetHash(ftpClientSource, targetCommonDir, mainPictureElement, ns, assets, transferedFiles))
					isComplete = false;

				// On gère les autres éléments
				Element mainSoundElement = assetListElement2.getChild("MainSound", ns);

				if (mainSoundElement != null) {
					if (!writeAssetHash(ftpClientSource, targetCommonDir, mainSoundElement, ns, assets,
							transferedFiles))
						isComplete = false;
				}

				Element mainSubtitleElement = assetListElement2.getChild("MainSubtitle", ns);
				if (mainSubtitleElement != null) {
					if (!writeAssetHash(ftpClientSource, targetCommonDir, mainSubtitleElement, ns, assets,
							transferedFiles))
						isComplete = false;
				}

			}
		} else {
			final Exception e = new Exception("Balise CompositionPlaylist non trouvée : " + workingDirectory(ftpClientSource));
			HypervisorDao.handleException(e, null, false, null);
			return false;
		}

		// Correction assets non référencés dans le CPL
		Set<String> keys = assets.keySet();
		for (String assetId : keys) {
			if (!transferedFiles.contains(assetId)) {
				try {
					final String path = assets.get(assetId);
					moveTrackfile(ftpClientSource, targetCommonDir, assetId, path, true);

				} catch (final Exception e) {
					final Exception errorMsgException = new Exception("Error proccessing asset : " + assetId);
					HypervisorDao.handleException(errorMsgException, null, false, null);

					e.printStackTrace();
					return false;

				}
			}
		}
		return isComplete;
	}
	private static boolean writeAssetHash(final FtpClient ftpClientSource, String targetCommonDir, Element assetElement,
			Namespace ns, HashMap<String, String> assets, ArrayList<String> transferedFiles) {
		try {
			// Writes assethashs/<bare id> containing "Hash_Result=<Hash text>" and a second
			// CRLF-separated line with a false flag, using the platform default charset. It then
			// moves the track file into trackfiles under its id. Returns false on any failure and
			// records the id only on success.
			String assetId = assetElement.getChildTextNormalize("Id", ns);
			// Checked before the id becomes part of the remote paths below.
			assetId = checkRelativePath(assetId.replaceFirst("urn:uuid:", ""));

			String assetHash = assetElement.getChildTextNormalize("Hash", ns);

			String content = "Hash_Result=" + assetHash + "\r\nOn_Nova=false";
			InputStream stream = new ByteArrayInputStream(content.getBytes());

			// The hash file is written before the move, so when the move fails the hash file stays
			// and the method returns false.
			ftpClientSource.uploadFile(targetCommonDir + "assethashs/" + assetId, stream);
			stream.close();

			// Déplacement de l'asset dans trackfiles sous son identifiant
			moveTrackfile(ftpClientSource, targetCommonDir, assetId, assets.get(assetId), false);

			// Only reached when both the upload and the move succeeded.
			transferedFiles.add(assetId);
		} catch (final Exception e) {
			final Exception errorMsgException = new Exception(
					"Error proccessing asset : " + assetElement.getChildTextNormalize("Id", ns));
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
			return false;
		}

		return true;
	}
	private static void moveTrackfile(final FtpClient ftpClientSource, String targetCommonDir, String assetId,
			String assetPath, boolean noHashFile) throws IOException {

		// Recreates each parent folder of assetPath under trackfiles, ignoring errors such as a
		// folder that already exists, and skips empty segments. Example: "/reel1/pic.mxf" creates
		// trackfiles/reel1/.
		String subPath = targetCommonDir + "trackfiles/";
		if (assetPath.contains("/")) {
			String[] subdirs = assetPath.split("/");
			for (int i = 0; i < subdirs.length - 1; i++) {
				String subdir = subdirs[i];
				if (!"".equals(subdir)) {
					subPath += subdir + "/";
					try {
						// Creer le repertoire
						ftpClientSource.createDirectory(subPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// With noHashFile false the file is renamed to its id inside the recreated folder, giving
		// trackfiles/reel1/X. With true it keeps its full path, giving trackfiles/reel1/pic.mxf.
		if (!noHashFile) {
			// Déplacement de l'asset sous son identifiant
			ftpClientSource.moveFile(assetPath, subPath + assetId);
		} else {
			// Déplacement de l'asset en conservant son chemin
			ftpClientSource.moveFile(assetPath, targetCommonDir + "trackfiles/" + assetPath);
		}

	}
	private static void deleteFolderTree(final FtpClient ftpClientSource, String dcpDir) {

		try {
			// Deletes depth-first: subfolders first, then files, then the folder itself. dcpDir
			// must end with "/" because names are appended directly.
			final org.apache.commons.net.ftp.FTPFile[] folderList = ftpClientSource.listSubdirectories(dcpDir);
			for (final org.apache.commons.net.ftp.FTPFile folder : folderList) {
				deleteFolderTree(ftpClientSource, dcpDir + folder.getName() + "/");
			}
			final org.apache.commons.net.ftp.FTPFile[] fileList = ftpClientSource.listRegularFiles(dcpDir);
			for (final org.apache.commons.net.ftp.FTPFile file : fileList) {
				final String targetFileName = dcpDir + file.getName();
				// A refused dele or rmd reply does not stop the walk; only a thrown exception
				// stops it, and that exception is reported.
				FTPReply.isPositiveCompletion(ftpClientSource.dele(targetFileName));
			}

			FTPReply.isPositiveCompletion(ftpClientSource.rmd(dcpDir));

		} catch (Exception e) {
			final Exception errorMsgException = new Exception("Error removing folder : " + dcpDir);
			HypervisorDao.handleException(errorMsgException, null, false, null);
			e.printStackTrace();
		}
	}



}
