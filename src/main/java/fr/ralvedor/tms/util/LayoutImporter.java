/*
 * Imports a zipped layout export into a MySQL-backed display system. It unpacks the archive into a
 * temp work directory and parses the per-layout descriptors, a media catalogue and a CSS
 * dependency list. Media are matched against the media table by MD5 or inserted. Assets are copied
 * into the display directories, and layout, campaign, link and screenshot rows are written.
 * Instance fields carry state between calls: settings, then database config, connection and
 * archive first, then loadMedias and loadCssFiles before linkMedia, copyLayoutFiles and
 * saveLayouts, which read mediasByKey, cssFiles and workDir.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.MediaItem;
import fr.ralvedor.tms.modele.ProgramEntry;
import fr.ralvedor.tms.modele.Rectangle2;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LayoutImporter {

	/**
	 * Parent of the per-archive work directory created by extractArchive.
	 */
	private final String tmpDir = System.getProperty("java.io.tmpdir");
	private String outputDir;
	private String mediaDir;
	private String[] fontExtensions;
	private String configFile;
	private String dbHost;
	private String dbUser;
	private String dbPassword;
	private String dbName;
	private String jdbcUrl;
	private Connection connection;
	private File workDir;
	/**
	 * Keyed by the archive-relative file name from medias.xml. After linkMedia each resolved item
	 * holds its database mediaId in the duration field and its stored file name in the description
	 * field.
	 */
	private HashMap<String, MediaItem> mediasByKey;
	/**
	 * Maps a CSS file name to the set of files it references; filled by loadCssFiles and read by
	 * copyLayoutFiles.
	 */
	private HashMap<String, Set<String>> cssFiles;
	/**
	 * Keeps copyClockFiles to at most one run per importer instance, however many layouts ask for
	 * the clock.
	 */
	private boolean clockCopied;
	private String scriptPath;

	/**
	 * Must run before loadDbConfig, which reads configFile set here.
	 */
	public final void loadSettings() {
		outputDir = ConfigSettings.getDisplayCssDir();
		mediaDir = ConfigSettings.getDisplayMediaDir();
		// Each entry is matched as a plain file-name suffix, so a setting "ttf,otf" copies "a.ttf"
		// and "b.otf".
		fontExtensions = ConfigSettings.getDisplayFonts().split(",");
		configFile = ConfigSettings.getDisplaySettingsFile();
		scriptPath = ConfigSettings.getDisplayBashFile();
	}

	/**
	 * The value is whatever lies between the first pair of single quotes: "$dbname = 'tms';"
	 * splits on the quote into ["$dbname = ", "tms", ";"], giving "tms". A matching line with no
	 * quote throws ArrayIndexOutOfBoundsException, which is rethrown unchecked.
	 */
	public final void loadDbConfig() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(configFile));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("$dbhost")) {
					dbHost = line.split("'")[1];
				} else if (line.startsWith("$dbuser")) {
					dbUser = line.split("'")[1];
				} else if (line.startsWith("$dbpass")) {
					dbPassword = line.split("'")[1];
				} else if (line.startsWith("$dbname")) {
					dbName = line.split("'")[1];
				}
				// Rebuilt after every line, so the final URL uses the last host and name seen in
				// the file.
				jdbcUrl = "jdbc:mysql://" + dbHost + "/" + dbName;
			}
			reader.close();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Registers the MySQL driver by class name, then opens the single connection that every later
	 * database method uses until closeConnection.
	 */
	public final void openConnection() {
		try {
			String driver = "com.mysql.jdbc.Driver";
			Class.forName(driver);
			connection = DriverManager.getConnection(jdbcUrl, dbUser, dbPassword);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

    /**
     * Each ID holds a layout id written by saveLayouts. IF NOT EXISTS lets this run on every
     * import without failing.
     */
    public final void createScreenshotTable() {
        try {
            Statement statement = connection.createStatement();
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS screenshot "
                    + "(ID INTEGER,FILENAME VARCHAR(50), "
                    + "IMAGE MEDIUMBLOB,PRIMARY KEY (ID))");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

	/**
	 * The work directory takes the archive name up to its first dot, so "/in/shop.v2.zip" unpacks
	 * into tmpDir/shop. Any existing directory of that name is removed first so files from an
	 * earlier run do not mix in.
	 */
	public final void extractArchive(String fileName) {
		try {
			byte[] buffer = new byte[1024];
			File layoutFile = new File(fileName);
			workDir = new File(tmpDir + File.separator + layoutFile.getName().split("\\.")[0]);
			if (workDir.exists()) {
				deleteRecursively(workDir);
			}
			workDir.mkdir();
			ZipInputStream in = new ZipInputStream(new FileInputStream(layoutFile));
			ZipEntry entry = in.getNextEntry();
			while (entry != null) {
				String fileName2 = entry.getName();
				File newFile = new File(workDir.getAbsolutePath() + File.separator + fileName2);
				// Runs before anything is written for the entry, so a name such as "../x" aborts
				// the whole extraction with an IOException.
				ensureInside(workDir, newFile, fileName2);
				// Parents are created for every entry because a file entry may come before, or
				// without, its directory entry.
				new File(newFile.getParent()).mkdirs();
				if (entry.isDirectory()) {
					newFile.mkdirs();
				} else {
					FileOutputStream out = new FileOutputStream(newFile);
					int read;
					// ZipInputStream.read returns data of the current entry only and -1 at its
					// end, so the loop stops per entry.
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
					out.close();
				}
				entry = in.getNextEntry();
			}
			in.closeEntry();
			in.close();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparison. Appending the separator
	 * stops a sibling such as "/tmp/ab" passing for base "/tmp/a", and it also rejects a target
	 * equal to the base itself.
	 */
	private static void ensureInside(File baseDir, File target, String entryName) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Entry outside of target directory: " + entryName);
		}
	}

	/**
	 * Unchecked variant for callers that do not declare IOException; the IOException still
	 * propagates through rethrow.
	 */
	private static void checkInside(File baseDir, File target, String entryName) {
		try {
			ensureInside(baseDir, target, entryName);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Children are removed depth-first because File.delete fails on a non-empty directory. A null
	 * listing, returned on an I/O error, just skips the children.
	 */
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null && childFiles.length > 0) {
				for (File child : childFiles) {
					deleteRecursively(child);
				}
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	/**
	 * Scans only the top level of workDir, so extractArchive must run first. Each
	 * "<name>_data.xml" becomes a layout whose markup comes from "<name>_xml.xml". The tag text
	 * "modele" or "designFixe", compared case-insensitively, picks the list, and a layout with any
	 * other tag is parsed but dropped.
	 */
	public final void collectLayouts(List<ProgramEntry> layoutList, List<ProgramEntry> designsList) {
		for (File file : workDir.listFiles()) {
			if (file.getName().endsWith("_data.xml")) {
				System.out.println("getLayoutLists : " + file.getName());
				// "accueil_data.xml" yields the layout name "accueil".
				String layoutName = file.getName().substring(0, file.getName().length() - "_data.xml".length());
				ProgramEntry layout = new ProgramEntry();
				layout.setName(layoutName);
				parseLayoutXml(file, layout);
				File xmlFile = new File(workDir.getAbsolutePath(), layoutName + "_xml.xml");
				readLayoutContent(xmlFile, layout);
				if ("modele".equalsIgnoreCase(layout.getLabel())) {
					layoutList.add(layout);
				} else if ("designFixe".equalsIgnoreCase(layout.getLabel())) {
					designsList.add(layout);
				}
			} else {
				for (String extension : fontExtensions) {
					if (file.getName().endsWith(extension)) {
						Logger.getLogger(LayoutImporter.class.getName()).log(Level.SEVERE, "font : {0}", file.getName());
						// copyFile leaves an existing target untouched, so a font already in
						// outputDir is kept.
						copyFile(file, new File(outputDir + File.separator + file.getName()));
					}
				}
			}
		}
	}

	/**
	 * Reads the <layout> child of the root into the entry. The userId attribute and the
	 * background, tag, description, screenshot and mediaGroup children are mandatory. Without them
	 * a NullPointerException or NumberFormatException is thrown and rethrown.
	 */
	private static void parseLayoutXml(File file, ProgramEntry layout) {
		try {
			SAXBuilder builder = createBuilder();
			FileInputStream inputFile = new FileInputStream(file);
			Document document;
			Element rootElement;
			document = builder.build(inputFile);
			rootElement = document.getRootElement();
			Element layoutElement = rootElement.getChild("layout");
			// Only presence counts: any value, even empty, turns the clock flag on.
			if (null != layoutElement.getAttribute("horloge")) {
				layout.setEnabled(true);
			}
			if (null != layoutElement.getAttributeValue("displayOrder")) {
				// displayOrder is kept in the height field and isLayoutSpecific in the width
				// field. saveLayouts later writes them to lkcampaignlayout.displayOrder and
				// campaign.isLayoutSpecific.
				layout.setHeight(new Integer(layoutElement.getAttributeValue("displayOrder")));
			}
			if (null != layoutElement.getAttributeValue("isLayoutSpecific")) {
				layout.setWidth(new Integer(layoutElement.getAttributeValue("isLayoutSpecific")));
			}
			// userId goes into the count field and becomes campaign.userId in saveLayouts.
			layout.setCount(new Integer(layoutElement.getAttributeValue("userId")));
			// The background text is a media key; linkMedia replaces it with the stored file name.
			layout.setSummary(layoutElement.getChild("background").getText());
			layout.setLabel(layoutElement.getChild("tag").getText());
			layout.setPath(layoutElement.getChild("description").getText());
			layout.setTitle(layoutElement.getChild("screenshot").getText());

			// mediaTags are media keys resolved by linkMedia, and keys are CSS file names copied
			// by copyLayoutFiles.
			Set<String> mediaTags = new HashSet<String>();
			Set<String> keys = new HashSet<String>();

			Element mediaApartElement = layoutElement.getChild("media");

			if (mediaApartElement != null) {
				for (Element media : (List<Element>) mediaApartElement.getChildren()) {
					mediaTags.add(media.getText());
				}
			}

			Element mediaCss = layoutElement.getChild("css");
			if (mediaCss != null) {
				for (Element css : (List<Element>) mediaCss.getChildren()) {
					keys.add(css.getText());
				}
			}

			HashMap<String, Rectangle2> groups = new HashMap<String, Rectangle2>();
			layout.setTags(mediaTags);
			layout.setKeys(keys);
			Element mediaGroupElement = layoutElement.getChild("mediaGroup");
			// Each region's attributes are kept as groupId to x, view to y, edit to width and del
			// to height, keyed by the archive's region id. insertLayoutMediaGroups writes them
			// back as GroupId, view, edit and del.
			List<Element> mediaGroups = mediaGroupElement.getChildren("region");
			for (Element mediaGroup : mediaGroups) {
				Rectangle2 rect = new Rectangle2();
				rect.setHeight(new Integer(mediaGroup.getAttributeValue("del")));
				rect.setY(new Integer(mediaGroup.getAttributeValue("view")));
				rect.setWidth(new Integer(mediaGroup.getAttributeValue("edit")));
				rect.setX(new Integer(mediaGroup.getAttributeValue("groupId")));
				groups.put(mediaGroup.getAttributeValue("id"), rect);
			}
			layout.setRectangles(groups);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public final void loadCssFiles() throws IOException, JDOMException {
		try {
			cssFiles = new HashMap<String, Set<String>>();
			File filesFile = new File(workDir.getAbsolutePath() + File.separator + "filesInCss.xml");
			SAXBuilder builder = createBuilder();
			Document document;
			Element rootElement;
			document = builder.build(new FileInputStream(filesFile));
			rootElement = document.getRootElement();
			List<Element> cssFilesList = rootElement.getChildren("css");
			if (cssFilesList != null && !cssFilesList.isEmpty()) {
				for (Element css : cssFilesList) {
					String sourceFile = css.getAttributeValue("file");
					List<Element> fileList = css.getChildren("file");
					if (fileList != null && !fileList.isEmpty()) {
						Set<String> includedFiles = new HashSet<String>();
						for (Element file : fileList) {
							includedFiles.add(file.getText());
							// The same set object is put each time, so the map ends up holding
							// every child's text.
							cssFiles.put(sourceFile, includedFiles);
						}
					}
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Line terminators are dropped while joining, so the stored markup becomes a single line of
	 * text.
	 */
	private static void readLayoutContent(File file, ProgramEntry layout) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			StringBuilder content = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
			reader.close();
			layout.setCode(content.toString());
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Needs loadMedias and openConnection first. Each media key and background key present in
	 * mediasByKey whose duration field is still 0 is looked up by MD5. A found item takes the
	 * existing id and stored name; otherwise it is inserted. Items are shared across layouts, so a
	 * media used by several layouts is resolved once.
	 */
	public final void linkMedia(List<ProgramEntry> layouts) throws SQLException {
		for (ProgramEntry layout : layouts) {
			Set<String> keys = layout.getTags();
			if (keys != null) {
				for (String key : keys) {
					if (mediasByKey.containsKey(key)) {
						MediaItem media = mediasByKey.get(key);
						if (0L == media.getDuration()) {
							if (findMediaInDb(media)) {
								// Stores the same object already in the map; the lookup has
								// already updated it in place.
								mediasByKey.put(key, media);
							} else {
								insertMedia(media);
							}
						}
					}
				}
			}
			if (null != layout.getSummary() && !layout.getSummary().isEmpty()) {
				String bgImgKey = layout.getSummary();
				if (mediasByKey.containsKey(bgImgKey)) {
					MediaItem media = mediasByKey.get(bgImgKey);
					if (0 == media.getDuration()) {
						if (findMediaInDb(media)) {
							mediasByKey.put(bgImgKey, media);
						} else {
							insertMedia(media);
						}
					}
					// The background becomes the stored file name, for example "42.png", which
					// saveLayouts writes as the layout's background attribute.
					layout.setSummary(media.getDescription());
				}
			}
		}
	}

	/**
	 * Each child of the medias.xml root gives one item. The fileName attribute becomes the
	 * thumbnail and map key, md5 the url, type the path, size the position and duration the count.
	 * A non-empty name sets the label and the ready flag. A repeated fileName replaces the earlier
	 * item, and a missing md5, type, size or duration element throws.
	 */
	public final HashMap<String, MediaItem> loadMedias() throws IOException, JDOMException {
		try {
			mediasByKey = new HashMap<String, MediaItem>();
			File mediasFile = new File(workDir.getAbsolutePath() + File.separator + "medias.xml");
			File medias = new File(mediasFile.toString());
			SAXBuilder builder = createBuilder();
			Document document;
			Element rootElement;
			document = builder.build(new FileInputStream(medias));
			rootElement = document.getRootElement();
			for (Element media : (List<Element>) rootElement.getChildren()) {
				MediaItem mediaItem = new MediaItem();
				mediaItem.setThumbnail(media.getAttributeValue("fileName"));
				mediaItem.setUrl(media.getChild("md5").getText());
				mediaItem.setPath(media.getChild("type").getText());
				Element file = media.getChild("size");
				mediaItem.setPosition(new Long(file.getText()));
				Element duration = media.getChild("duration");
				Element name = media.getChild("name");
				if (name != null && !name.getText().isEmpty()) {
					mediaItem.setLabel(name.getText());
					mediaItem.setReady(true);
				}
				mediaItem.setCount(new Integer(duration.getText()));
				mediasByKey.put(mediaItem.getThumbnail(), mediaItem);

			}
			return mediasByKey;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Matches on MD5 alone and uses the first row returned. The item is changed only when a row
	 * exists: mediaId goes to the duration field and storedAs to the description.
	 */
	private boolean findMediaInDb(MediaItem mediaItem) throws SQLException {
		boolean exists = false;
		String query = "Select mediaId, storedAs from media where MD5=?";
		PreparedStatement findMedia = connection.prepareStatement(query);
		findMedia.setString(1, mediaItem.getUrl());
		ResultSet result = findMedia.executeQuery();
		if (result.next()) {
			mediaItem.setDuration(result.getInt("mediaId"));
			mediaItem.setDescription(result.getString("storedAs"));
			exists = true;
		}
		return exists;
	}

	/**
	 * The row is first inserted with the MD5 as a placeholder original file name and user id 3.
	 * Once the generated id is known, storedAs and originalFilename become id plus the original
	 * extension: "logo.png" with id 42 gives "42.png". The name is the label when ready, else
	 * "42".
	 */
	private MediaItem insertMedia(MediaItem mediaItem) throws SQLException {
		String sql = "insert into media (MD5,name,originalFilename,type,duration,FileSize,UserId) values(?,?,?,?,?,?,?)";
		PreparedStatement insertMedia = connection.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
		insertMedia.setString(1, mediaItem.getUrl());
		insertMedia.setString(2, mediaItem.isReady() ? mediaItem.getLabel() : mediaItem.getUrl());
		insertMedia.setString(3, mediaItem.getUrl());
		insertMedia.setString(4, mediaItem.getPath());
		insertMedia.setInt(5, mediaItem.getCount());
		insertMedia.setLong(6, mediaItem.getPosition());
		insertMedia.setInt(7, 3);
		insertMedia.executeUpdate();
		ResultSet keys = insertMedia.getGeneratedKeys();
		keys.next();
		long id = keys.getLong(1);
		if (id > 0) {
			String fileName = mediaItem.getThumbnail();
			int dot = fileName.lastIndexOf('.');
			// A file name without a dot is stored under the bare id.
			String fileExtension = dot < 0 ? "" : fileName.substring(dot);
			String fileNameWithoutExtension = id + fileExtension;
			PreparedStatement updateMedia = connection.prepareStatement("update media set name=?,storedAs=?,originalFilename=? where mediaId=?");
			updateMedia.setString(1, mediaItem.isReady() ? mediaItem.getLabel() : id + "");
			updateMedia.setString(2, fileNameWithoutExtension);
			updateMedia.setString(3, fileNameWithoutExtension);
			updateMedia.setLong(4, id);
			updateMedia.executeUpdate();
			mediaItem.setDuration(id);
			mediaItem.setDescription(fileNameWithoutExtension);
			// This flag marks the item as newly stored, so copyMediaFiles copies its file.
			mediaItem.setCancelled(true);
		}
		return mediaItem;
	}

	/**
	 * Copies only media inserted during this run, from their archive name to mediaDir under their
	 * stored name. Media already present in the database are not copied.
	 */
	public final void copyMediaFiles() {
		for (MediaItem media : mediasByKey.values()) {
			if (media.isCancelled()) {
				copyFile(new File(workDir.getAbsolutePath() + File.separator + media.getThumbnail()), new File(mediaDir + File.separator + media.getDescription()));
			}
		}
	}

	/**
	 * For each layout CSS key, the file goes from workDir to outputDir, followed by the files
	 * cssFiles lists for it. Both ends are checked to stay inside their directories. Needs
	 * loadCssFiles first. The first layout with the clock flag triggers copyClockFiles.
	 */
	public final void copyLayoutFiles(List<ProgramEntry> layouts) {
		for (ProgramEntry layout : layouts) {
			Set<String> sourceKeys = layout.getKeys();
			if (sourceKeys != null) {
				for (String key : sourceKeys) {
					File sourceFile = new File(workDir.getAbsolutePath() + File.separator + key);
					File targetFile = new File(outputDir + File.separator + key);
					checkInside(workDir, sourceFile, key);
					checkInside(new File(outputDir), targetFile, key);
					// The target is removed first because copyFile skips existing targets; this
					// lets the archive's version replace the old one.
					if (targetFile.exists()) {
						targetFile.delete();
					}
					copyFile(sourceFile, targetFile);
					Set<String> includedFiles = cssFiles.get(key);
					if (includedFiles != null && !includedFiles.isEmpty()) {
						for (String includedFile : includedFiles) {
							File srcFile = new File(workDir.getAbsolutePath() + File.separator + includedFile);
							File preFile = new File(outputDir + File.separator + includedFile);
							checkInside(workDir, srcFile, includedFile);
							checkInside(new File(outputDir), preFile, includedFile);
							if (preFile.exists()) {
								preFile.delete();
							}
							copyFile(srcFile, preFile);
						}
					}
				}
			}
			if (layout.isEnabled() && !clockCopied) {
				clockCopied = true;
				copyClockFiles();
			}
		}
	}

	/**
	 * horloge.xml lists the clock asset names as the text of its root's children. Each asset goes
	 * into outputDir/horloge, and both source and target are checked to stay inside their
	 * directories. A missing horloge.xml makes the whole call throw.
	 */
	private void copyClockFiles() {
		try {
			File clockDir = new File(outputDir + File.separator + "horloge");
			if (!clockDir.exists()) {
				clockDir.mkdir();
			}
			SAXBuilder builder = createBuilder();
			Document document;
			Element rootElement;
			document = builder.build(new FileInputStream(workDir.getAbsolutePath() + File.separator + "horloge.xml"));
			rootElement = document.getRootElement();
			for (Element clockPart : (List<Element>) rootElement.getChildren()) {
				String partFileName = clockPart.getText();
				File partSource = new File(workDir.getAbsolutePath() + File.separator + partFileName);
				File partTarget = new File(clockDir.getAbsolutePath() + File.separator + partFileName);
				ensureInside(workDir, partSource, partFileName);
				ensureInside(clockDir, partTarget, partFileName);
				copyFile(partSource, partTarget);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Does nothing when the target exists. A missing source is only logged, so the import carries
	 * on without that file. FileDownloader does the byte copy.
	 */
	private static void copyFile(File source, File target) {
		if (!target.exists()) {
			if (source.exists()) {
				FileDownloader fd = new FileDownloader();
				fd.copyFile(source, target);
			} else {
				StringBuilder msg = new StringBuilder();
				msg.append("le fichier ").append(source.getAbsolutePath());
				msg.append(" n'existe pas.");
				Logger.getLogger(LayoutImporter.class.getName()).log(Level.SEVERE, msg.toString());
			}
		}
	}

	/**
	 * Runs after linkMedia, whose ids and stored names it reads. For each layout it rewrites the
	 * markup: the background is set and each region gets a random id. Image URIs point to stored
	 * names, and image media ids become database ids. It then inserts the layout, its media and
	 * group links, a campaign, the campaign-layout link and an optional screenshot.
	 */
	public final void saveLayouts(List<ProgramEntry> layouts) {
		try {
			for (ProgramEntry layout : layouts) {
				HashMap<String, Rectangle2> rectangles = layout.getRectangles();
				HashMap<String, Rectangle2> renamedRectangles = new HashMap<String, Rectangle2>();
				String layoutXml = layout.getCode();
				SAXBuilder builder = createBuilder();
				Document document;
				document = builder.build(new StringReader(layoutXml));
				Element rootElement = document.getRootElement();
				HashMap<String, Long> associationsRegionIdMedia = new HashMap<String, Long>();
				rootElement.setAttribute("background",layout.getSummary());
				for (Element region : (List<Element>) rootElement.getChildren("region")) {
					Rectangle2 rectangle = rectangles.get(region.getAttributeValue("id"));
					// The new id is the hex of a random long cut to 13 characters:
					// 0x1a2b3c4d5e6f7081 gives "1a2b3c4d5e6f7".
					Random rand = new Random();
					Long l = rand.nextLong();
					String newRegionName = Long.toHexString(l).substring(0, 13);
					region.setAttribute("id", newRegionName);
					// Keyed by the new id so insertLayoutMediaGroups can match it against
					// associationsRegionIdMedia; a region with no archived rectangle maps to null.
					renamedRectangles.put(newRegionName, rectangle);
					Element media = region.getChild("media");
					if (media != null) {
						if (media.getAttributeValue("type").equals("image")|| media.getAttributeValue("type").equals("webpage")) {
							Element options = media.getChild("options");
							Element uri = options.getChild("uri");
							if (media.getAttributeValue("type").equals("image")) {
								// The URI text is the archive file name, which is the mediasByKey
								// key.
								MediaItem item = this.mediasByKey.get(uri.getText());
								if (item != null) {
									uri.setText(item.getDescription());
									associationsRegionIdMedia.put(newRegionName, item.getDuration());
									media.setAttribute("id", "" + item.getDuration());
								}
							} else if (media.getAttributeValue("type").equals("webpage")) {
								uri.setText(uri.getText());
							}
						}
					}
				}
				XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
				layout.setCode(outputter.outputString(document));
				layout.setRectangles(renamedRectangles);
				PreparedStatement layoutInsertion = this.connection.prepareStatement("insert into layout (layout,xml,userId,createdDT,modifiedDT,description,tags,background) values(?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
				// Made unique before binding, and the same name then titles the campaign row.
				layout.setName(this.uniqueLayoutName(layout.getName()));
				layoutInsertion.setString(1, layout.getName());
				layoutInsertion.setString(2, layout.getCode());
				// User id 3 is fixed here as in insertMedia.
				layoutInsertion.setInt(3, 3);
				layoutInsertion.setDate(4, new Date(System.currentTimeMillis()));
				layoutInsertion.setDate(5, new Date(System.currentTimeMillis()));
				layoutInsertion.setString(6, layout.getPath());
				layoutInsertion.setString(7, layout.getLabel());
				layoutInsertion.setString(8, layout.getSummary());
				layoutInsertion.executeUpdate();
				ResultSet keys = layoutInsertion.getGeneratedKeys();
				keys.next();
				// The generated layout id is passed to setTimestamp, while the link, campaign and
				// screenshot inserts read the layout id from getTimestampUnused.
				layout.setTimestamp(keys.getLong(1));
				insertLayoutMedia(associationsRegionIdMedia, layout);
				insertLayoutMediaGroups(associationsRegionIdMedia, layout);
				PreparedStatement campaignLink = this.connection.prepareStatement("insert into campaign (campaign, isLayoutSpecific,userId) values (?,?,?)",Statement.RETURN_GENERATED_KEYS);
				campaignLink.setString(1, layout.getName());
				// isLayoutSpecific comes from the width field and userId from the count field,
				// both filled by parseLayoutXml.
				campaignLink.setInt(2, layout.getWidth());
				campaignLink.setInt(3, layout.getCount());
				campaignLink.executeUpdate();
				ResultSet keys2 = campaignLink.getGeneratedKeys();
				if (keys2.next()) {
					long campaignId = keys2.getLong(1);
					PreparedStatement layoutLink = this.connection.prepareStatement("insert into lkcampaignlayout (campaignId, layoutId,displayOrder) values (?,?,?)");
					layoutLink.setLong(1, campaignId);
					layoutLink.setLong(2, layout.getTimestampUnused());
					layoutLink.setInt(3, layout.getHeight());
					layoutLink.executeUpdate();
				}
				// The screenshot path is relative to workDir, and its length is cast to int for
				// the stream binding.
				if (null != layout.getTitle() && !layout.getTitle().isEmpty()) {
					File file = new File(this.workDir.getAbsolutePath() + File.separator + layout.getTitle());
					FileInputStream in = new FileInputStream(file);
					PreparedStatement screenshot = this.connection.prepareStatement("insert into screenshot (IMAGE,FILENAME,ID) values(?,?,?)");
					screenshot.setBinaryStream(1, in, (int) file.length());
					screenshot.setString(2, file.getName());
					screenshot.setLong(3, layout.getTimestampUnused());
					screenshot.executeUpdate();
					in.close();
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Writes one row per region that got an image media. The batch is flushed when count+1 is a
	 * multiple of 1000, after the 999th, 1999th and later rows. The final executeBatch sends the
	 * rest, or an empty batch for an empty map.
	 */
	private void insertLayoutMedia(HashMap<String, Long> associationsMediaIdRegionId, ProgramEntry entry) throws SQLException {
		String insertMediaLayout = "insert into lklayoutmedia (mediaId,layoutId,regionId) values(?,?,?)";
		PreparedStatement mediaLayout = connection.prepareStatement(insertMediaLayout);
		int count = 0;
		for (String regionId : associationsMediaIdRegionId.keySet()) {
			count++;
			mediaLayout.setLong(1, associationsMediaIdRegionId.get(regionId));
			mediaLayout.setLong(2, entry.getTimestampUnused());
			mediaLayout.setString(3, regionId);
			mediaLayout.addBatch();
			if ((count + 1) % 1000 == 0) {
				mediaLayout.executeBatch();
			}
		}
		mediaLayout.executeBatch();
	}

	/**
	 * A region gets a row only when it has both an image media and a rectangle under its new id.
	 * GroupId, view, edit and del are taken from x, y, width and height.
	 */
	private void insertLayoutMediaGroups(HashMap<String, Long> associations, ProgramEntry entry) throws SQLException {
		HashMap<String, Rectangle2> rectangles = entry.getRectangles();
		String insertMediaGroup = "insert into lklayoutmediagroup (layoutId,RegionId,MediaId,GroupId,view,edit,del) values (?,?,?,?,?,?,?)";
		PreparedStatement mediaGroupLayout = connection.prepareStatement(insertMediaGroup);
		int count = 0;
		for (String regionId : associations.keySet()) {
			long mediaId = associations.get(regionId);
			if (rectangles.containsKey(regionId)) {
				count++;
				Rectangle2 rectangle = rectangles.get(regionId);
				mediaGroupLayout.setLong(1, entry.getTimestampUnused());
				mediaGroupLayout.setString(2, regionId);
				mediaGroupLayout.setLong(3, mediaId);
				mediaGroupLayout.setInt(4, rectangle.getX());
				mediaGroupLayout.setInt(5, rectangle.getY());
				mediaGroupLayout.setInt(6, rectangle.getWidth());
				mediaGroupLayout.setInt(7, rectangle.getHeight());
				mediaGroupLayout.addBatch();
				if ((count + 1) % 1000 == 0) {
					mediaGroupLayout.executeBatch();
				}
			}
		}
		mediaGroupLayout.executeBatch();
	}

	/**
	 * Starts bash on the configured script without waiting for it or reading its output;
	 * Runtime.exec(String) splits the command on whitespace.
	 */
	public final void runScript() throws IOException {
		Runtime runtime = Runtime.getRuntime();
		runtime.exec("bash " + scriptPath);
	}

	/**
	 * Any database method called afterwards fails on the closed connection.
	 */
	public final void closeConnection() throws SQLException {
		connection.close();
	}

	/**
	 * Resolves the layout's screenshot name against the current work directory.
	 */
	public final String getLayoutPath(ProgramEntry layout) {
		return workDir.getAbsolutePath() + File.separator + layout.getTitle();
	}

	/**
	 * Fetches names starting with the given one. If the exact name is taken, the smallest free
	 * "(n)" suffix is appended: with "promo" and "promo(1)" present, "promo(2)" is returned. The
	 * exact membership check is done in Java, so LIKE wildcards in the name only widen the
	 * candidate set.
	 */
	private String uniqueLayoutName(String layoutName) throws SQLException {
		String query = "Select layout from layout where layout like ? order by layout asc";
		Set<String> layoutsList = new TreeSet<String>();
		PreparedStatement findLayouts = connection.prepareStatement(query);
		findLayouts.setString(1, layoutName + "%");
		ResultSet result = findLayouts.executeQuery();
		while (result.next()) {
			layoutsList.add(result.getString("layout"));
		}
		if (layoutsList.contains(layoutName)) {
			int count = 1;
			String newName = layoutName + "(" + count + ")";
			while (layoutsList.contains(newName)) {
				count++;
				newName = layoutName + "(" + count + ")";
			}
			return newName;
		}
		return layoutName;
	}

	// Archive content is untrusted: external entities and DTDs resolve to nothing
	private static SAXBuilder createBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return builder;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked at run time, so the original throwable
		// propagates unchanged. Callers write "throw rethrow(t)" so the compiler sees that the
		// path ends.
		throw (T) thrown;
	}
}
