/*
 * Exports unsent log files to a remote server and, separately, reads subtitle data for CPLs from
 * the database. uploadSubtitles lists the unsent logs, zips each file beside its source and sends
 * the zip by SFTP or by FTP depending on the configured server type. It then deletes the zip and
 * flags the file as sent. The FTP path reuses one session held in ftpClient, opened lazily by
 * connectFtp, with ensureDirectory creating the remote folders. The two static methods query the
 * subtitle tables on a given or fresh connection and close it only when they opened it themselves.
 */
package fr.ralvedor.tms.modele.persistence;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.LogFileInfo;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SftpTransfer;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.Asset;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubtitleUploader {

	private final MainTMS app;
	/**
	 * Cinema record loaded once at construction; it supplies the server type, host, credentials,
	 * remote folder and date layout for every upload.
	 */
	private final TmsModelFacade config;
	private final ProgressPanel progress;
	private FTPClient ftpClient;
	/**
	 * Set after the first successful FTP login, so later files in the same pass reuse the session
	 * instead of reconnecting.
	 */
	private boolean ftpConnected = false;

	public SubtitleUploader(MainTMS app, ProgressPanel progress) throws Exception {
		this.app = app;
		Database database = app.getDatabase();
		// Any failure loading the record propagates out of the constructor, so no uploader exists
		// without its settings.
		this.config = HypervisorDao.loadCinema(database);
		this.progress = progress;
	}

	/**
	 * Runs one export pass. An error on a single file is shown and the loop moves on, while an
	 * error outside the loop ends the pass without saving the last-send date.
	 */
	public void uploadSubtitles() {
		try {
			if (progress != null) {
				progress.startTask(0L, false, 1, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
				progress.setWorker(null, false);
				progress.resetSubProgress();
			}

			// The count sets the progress maximum; with zero, no listing or connection happens,
			// but the last-send date is still saved unless a cancel was requested.
			int nb = LogExporter.countUnsentFiles(app.getDatabase());
			if (nb > 0) {
				if (progress != null)
					progress.setProgressMax(nb);

				ArrayList<LogFileInfo> fichiers = LogExporter.listUnsentLogFiles(app.getDatabase());
				// Names already sent in this pass; a later listed entry with the same file name is
				// skipped so it is not uploaded twice.
				ArrayList<String> recents = new ArrayList<>();

				// Holds the number of successful uploads plus one, so the message and progress
				// value refer to the file being sent; a failed file does not advance it.
				int count = 1;
				for (LogFileInfo logFile : fichiers) {
					try {
						if (recents.contains(logFile.getFileName())) {
							continue;
						}
						// After a cancel request the remaining entries are skipped rather than the
						// loop being broken, and the final date save is skipped too.
						if (progress != null && progress.isCancelRequested()) {
							continue;
						}
						if (progress != null) {
							String msg = Messages.getFormattedAllocineMessage("MSG_ENVOI_LOG", new Object[] { count, nb });
							progress.setMessage(msg);
							progress.setProgressValue(count);
						}

						// The file is looked for first under a folder named by its date, falling
						// back to its folder name when that path does not exist.
						File src = new File(ConfigSettings.getLogsFolder() + File.separator
								+ logFile.getDate() + File.separator + logFile.getFileName());
						if (!src.exists()) {
							src = new File(ConfigSettings.getLogsFolder() + File.separator
									+ logFile.getFolderName() + File.separator + logFile.getFileName());
						}
						String timestamp = logFile.getDate();
						File zipFile = src;
						String zipPath = zipFile.getAbsolutePath() + ".zip";
						File zipped = new File(zipPath);
						// The zip is written next to the source with .zip appended, and holds only
						// that single file.
						FileUtils.zipFiles(zipPath, false, new File[] { zipFile });
						// Example: with date layout on, a timestamp x-y-z under folder F for name
						// N gives F/x/y/z/N; with it off the path is just F/ with an empty suffix.
						String remoteDir = config.getFolder() + "/" + buildRemotePath(timestamp);
						// Any server type other than FTP goes through SFTP, with the remote file
						// named after the zip inside remoteDir.
						if (!"FTP".equals(config.getServerType())) {
							SftpTransfer.upload(config.getRecipient(),
									config.getLogin(), config.getPassword(), zipPath,
									remoteDir + "/" + zipped.getName(), String.valueOf(config.getMailPort()), true);
						} else {
							if (!ftpConnected) {
								connectFtp();
							}
							// Going back to root makes remoteDir resolve from the same place for
							// every file, since ensureDirectory leaves the session inside the
							// previous target.
							ftpClient.chdir("/");
							ensureDirectory(ftpClient, remoteDir);
							// put gives only the file name, relying on ensureDirectory having
							// changed into remoteDir.
							ftpClient.put(zipPath, zipped.getName());
						}

						// Reached only when the upload returned without an exception, so a failed
						// file keeps its zip and stays unsent.
						zipped.delete();

						Database dbDelete = app.getDatabase();
						LogExporter.setFileSentToCentral(dbDelete, logFile.getFileName(), true);
						recents.add(logFile.getFileName());
						++count;
					} catch (Exception e) {
						HypervisorDao.showError(e, app);
					}
				}
				// The SFTP manager is closed once per pass, after all files, not after each
				// upload.
				if (!"FTP".equals(config.getServerType())) {
					SftpTransfer.closeManager();
				}
			}
			// ftpClient is created only by connectFtp, so this quit runs only if some file reached
			// the FTP connect step.
			if (ftpClient != null) {
				ftpClient.quit();
			}
			if (progress == null || !progress.isCancelRequested()) {
				HypervisorDao.saveLastFtpDate(app.getDatabase(), config.getLogin());
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, app);
		}
	}

	/**
	 * Whether the directory can be entered from the current one; the current directory is kept.
	 */
	private static boolean existsDirectory(FTPClient ftp, String dir) throws IOException, FTPException {
		// An IOException from pwd or chdir still propagates; only an FTPException on entering dir
		// is read as absence.
		String current = ftp.pwd();
		try {
			ftp.chdir(dir);
		} catch (FTPException e) {
			return false;
		}
		ftp.chdir(current);
		return true;
	}

	/**
	 * Leaves the session inside path. Example: for logs/a/b when it is not reachable, each of
	 * logs, a and b is checked from the current directory, created if missing and entered; the
	 * session then returns to where it started and changes into logs/a/b in one step. Empty
	 * segments from a leading or doubled slash are skipped, and a null or empty path does nothing.
	 */
	private static void ensureDirectory(FTPClient ftp, String path) throws IOException, FTPException {
		if (path == null || "".equals(path)) {
			return;
		}
		if (!existsDirectory(ftp, path)) {
			if (path.contains("/")) {
				String cur = ftp.pwd();
				String[] parts = path.split("/");
				for (String part : parts) {
					if ("".equals(part)) {
						continue;
					}
					if (!existsDirectory(ftp, part)) {
						ftp.mkdir(part);
					}
					ftp.chdir(part);
				}
				ftp.chdir(cur);
			} else {
				// A path without a slash is a single directory created in place.
				ftp.mkdir(path);
			}
		}
		ftp.chdir(path);
	}

	/**
	 * Any earlier session is quit first, and the port is fixed at 21; binary mode is set before
	 * login so the zip bytes go across without text conversion.
	 */
	private void connectFtp() throws IOException, FTPException {
		if (ftpClient != null) {
			try {
				ftpClient.quit();
			} catch (Exception e) {
				// the earlier session is dropped either way
			}
		}
		ftpClient = new FTPClient();
		ftpClient.setRemoteHost(config.getRecipient());
		ftpClient.setRemotePort(21);
		ftpClient.connect();
		ftpClient.setType(FTPTransferType.BINARY);
		ftpClient.login(config.getLogin(), config.getPassword());
		ftpConnected = true;
	}

	/**
	 * Turns each dash in the timestamp into a folder level and appends the configured name;
	 * returns an empty string when date layout is off.
	 */
	private String buildRemotePath(String timestamp) {
		if (config.isOrganiseByDate()) {
			return timestamp.replaceAll("-", "/") + "/" + config.getName();
		}
		return "";
	}

	/**
	 * Returns one JSON string per subtitle linked to cplId, ordered by reel, each with OrderReel
	 * and Duration from the join row added inside its DCSubtitle object. On an error it is shown
	 * and the list gathered so far is returned; a passed connection is left open for the caller.
	 */
	public static ArrayList<String> getSubtitleJsons(Database database, Connection reuse, String cplId) {
		Connection connection = null;
		ArrayList<String> jsons = new ArrayList<>();
		try {
			connection = reuse == null
					? database.getConnection()
					: reuse;
			PreparedStatement ps = connection.prepareStatement(
					"SELECT json, orderReel,duration FROM subtitle JOIN cplassetssubtitles ON subtitle.id=subtitleid  and cplid=?  GROUP BY json, orderReel,duration ORDER BY orderReel ;");
			ps.setString(1, cplId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				JSONObject json = new JSONObject(rs.getString("json"));
				json.getJSONObject("DCSubtitle").put("OrderReel", rs.getInt("orderReel"));
				json.getJSONObject("DCSubtitle").put("Duration", rs.getLong("duration"));
				jsons.add(json.toString());
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (reuse == null)
				Database.closeConnection(connection);
		}
		return jsons;
	}

	/**
	 * Finds CPLs that have subtitles and share reels with cplId, first by picture assets and then
	 * by sound assets, and returns one JSON object per match holding its id, the sound and
	 * subtitle parts of its title, and strId.
	 */
	public static JSONArray buildSubtitleMatches(Database database, Connection reuse, String cplId, String strId) {
		Connection connection = null;
		JSONObject jsonObj = new JSONObject();
		JSONArray result = new JSONArray();
		HashMap<String, ArrayList<Asset>> cplMap = new HashMap<>();
		ArrayList<String> matchingCpls = new ArrayList<>();
		try {
			connection = reuse == null
					? database.getConnection()
					: reuse;
			// Candidates are CPLs with at least one subtitle that use any picture asset of the
			// reference CPL.
			PreparedStatement psCplImages = connection.prepareStatement(
					"select cpl.id from cpl join cplassetssubtitles on cpl.id=cplassetssubtitles.cplid and cplassetssubtitles.assetid in(select assetid from cplassetssubtitles join asset on cplassetssubtitles.assetid=asset.id  where cplassetssubtitles.cplid=?  and (type='MainPicture' or type='MainStereoscopicPicure') ) and cpl.id in (select cplid  from cplassetssubtitles where subtitleid!=-1)  group by cpl.id, cpl.titre;");
			psCplImages.setString(1, cplId);
			ResultSet rsCplImages = psCplImages.executeQuery();
			PreparedStatement psImages = connection.prepareStatement(
					"select assetid, orderreel from cplassetssubtitles join asset on cplassetssubtitles.assetid=asset.id  where cplassetssubtitles.cplid=?  and (type='MainPicture' or type='MainStereoscopicPicure') group by assetid, orderreel  order by orderreel ");
			ArrayList<Asset> images = new ArrayList<>();
			// Builds each candidate's picture asset list, ordered by reel and keyed by its id.
			while (rsCplImages.next()) {
				psImages.setString(1, rsCplImages.getString(1));
				ResultSet rsImages = psImages.executeQuery();
				while (rsImages.next()) {
					images.add(new Asset(rsImages.getString(1), rsImages.getInt(2)));
				}
				cplMap.put(rsCplImages.getString(1), images);
				images = new ArrayList<>();
			}
			// The same query run for the reference CPL gives the sequence every candidate is
			// compared against.
			psImages.setString(1, cplId);
			ArrayList<Asset> imageA = new ArrayList<>();
			ResultSet rsCplImage = psImages.executeQuery();
			while (rsCplImage.next()) {
				imageA.add(new Asset(rsCplImage.getString(1), rsCplImage.getInt(2)));
			}
			// Compare each candidate CPL's reel sequence with the reference CPL's reels
			Iterator<Map.Entry<String, ArrayList<Asset>>> itr = cplMap.entrySet().iterator();
			boolean match = true;
			while (itr.hasNext()) {
				int i = 0;
				int j = 0;
				Map.Entry<String, ArrayList<Asset>> entry = itr.next();
				images.addAll(entry.getValue());
				while (i < imageA.size() && j < images.size()) {
					// On a reference asset whose order is 1, a differing id is tolerated by
					// skipping one asset, first in the reference, then in the candidate; if
					// neither skip lines the ids up, the candidate fails. Example: reference
					// A1,B2,C3 against X,A,B,C skips X, matches A and B, then ends with both at
					// their last asset.
					if (imageA.get(i).getOrder() == 1) {
						if (!imageA.get(i).getId().equals(images.get(j).getId())) {
							i++;
							if (i >= imageA.size() || !imageA.get(i).getId().equals(images.get(j).getId())) {
								i--;
								j++;
								if (j >= images.size() || !imageA.get(i).getId().equals(images.get(j).getId())) {
									match = false;
									break;
								}
							}
						}
					} else {
						// When either side reaches its last asset the ids there are not compared;
						// the other side may have exactly one asset more, and a longer tail fails
						// the match.
						if (imageA.size() == i + 1 || images.size() == j + 1) {
							if (imageA.size() == i + 1 && images.size() == j + 1) {
							} else if (imageA.size() == i + 1) {
								++j;
								if (images.size() != j + 1) {
									match = false;
								}
							} else {
								++i;
								if (imageA.size() != i + 1) {
									match = false;
								}
							}
						} else if (!imageA.get(i).getId().equals(images.get(j).getId())) {
							match = false;
							break;
						}
					}
					++i;
					++j;
				}
				if (match) {
					matchingCpls.add(entry.getKey());
				}
				images = new ArrayList<>();
				match = true;
			}
			// The connection is reopened between the picture and sound passes when this method
			// owns it.
			if (reuse == null)
				Database.closeConnection(connection);
			connection = reuse == null
					? database.getConnection()
					: reuse;
			psCplImages = connection.prepareStatement(
					"select cpl.id from cpl join cplassetssubtitles on cpl.id=cplassetssubtitles.cplid and cplassetssubtitles.assetid in(select assetid from cplassetssubtitles join asset on cplassetssubtitles.assetid=asset.id  where cplassetssubtitles.cplid=?  and type='MainSound' ) and cpl.id in (select cplid  from cplassetssubtitles where subtitleid!=-1) group by cpl.id, cpl.titre;");
			psCplImages.setString(1, cplId);
			rsCplImages = psCplImages.executeQuery();
			psImages = connection.prepareStatement(
					"select assetid, orderreel from cplassetssubtitles join asset on cplassetssubtitles.assetid=asset.id  where cplassetssubtitles.cplid=?  and type='MainSound' group by assetid, orderreel  order by orderreel ");
			// cplMap is not cleared, so sound lists replace picture lists for the same CPL, and
			// the remaining picture entries are compared again against the sound reels.
			images = new ArrayList<>();
			while (rsCplImages.next()) {
				psImages.setString(1, rsCplImages.getString(1));
				ResultSet rsImages = psImages.executeQuery();
				while (rsImages.next()) {
					images.add(new Asset(rsImages.getString(1), rsImages.getInt(2)));
				}
				cplMap.put(rsCplImages.getString(1), images);
				images = new ArrayList<>();
			}
			psImages.setString(1, cplId);
			imageA = new ArrayList<>();
			rsCplImage = psImages.executeQuery();
			while (rsCplImage.next()) {
				imageA.add(new Asset(rsCplImage.getString(1), rsCplImage.getInt(2)));
			}
			itr = cplMap.entrySet().iterator();
			match = true;
			while (itr.hasNext()) {
				int i = 0;
				int j = 0;
				Map.Entry<String, ArrayList<Asset>> entry = itr.next();
				images.addAll(entry.getValue());
				while (i < imageA.size() && j < images.size()) {
					if (imageA.get(i).getOrder() == 1) {
						if (!imageA.get(i).getId().equals(images.get(j).getId())) {
							i++;
							if (i >= imageA.size() || !imageA.get(i).getId().equals(images.get(j).getId())) {
								i--;
								j++;
								if (j >= images.size() || !imageA.get(i).getId().equals(images.get(j).getId())) {
									match = false;
									break;
								}
							}
						}
					} else {
						if (imageA.size() == i + 1 || images.size() == j + 1) {
							if (imageA.size() == i + 1 && images.size() == j + 1) {
							} else if (imageA.size() == i + 1) {
								++j;
								if (images.size() != j + 1) {
									match = false;
								}
							} else {
								++i;
								if (imageA.size() != i + 1) {
									match = false;
								}
							}
						} else if (!imageA.get(i).getId().equals(images.get(j).getId())) {
							match = false;
							break;
						}
					}
					++i;
					++j;
				}
				// A CPL already matched in the picture pass is not added twice.
				if (match && !matchingCpls.contains(entry.getKey())) {
					matchingCpls.add(entry.getKey());
				}
				images = new ArrayList<>();
				match = true;
			}
			int cnt = 0;
			for (String key : matchingCpls) {
				PreparedStatement psTitle = connection
						.prepareStatement("select id, titre from cpl where id=? and id in (select cplid  from cplassetssubtitles where subtitleid!=-1);");
				psTitle.setString(1, key);
				rsCplImages = psTitle.executeQuery();
				if (rsCplImages.next()) {
					String title = rsCplImages.getString(2);
					// Example: a title whose fourth underscore field is FR-EN-CC gives Sound FR
					// and Subs EN-CC, while FR-EN gives Subs EN. A title with fewer fields throws,
					// and the catch returns the entries added so far.
					String[] arr = title.split("_");
					jsonObj.put("strCPLid", rsCplImages.getString(1));
					jsonObj.put("Sound", arr[3].split("-")[0]);
					if (arr[3].split("-").length > 2) {
						jsonObj.put("Subs", arr[3].split("-")[1] + "-" + arr[3].split("-")[2]);
					} else {
						jsonObj.put("Subs", arr[3].split("-")[1]);
					}
					jsonObj.put("strId", strId);
					// cnt advances only when the title row is found, so the array has no gaps.
					result.put(cnt, jsonObj);
					++cnt;
				}
				jsonObj = new JSONObject();
			}
			rsCplImages.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		} finally {
			if (reuse == null)
				Database.closeConnection(connection);
		}
		return result;
	}

}
