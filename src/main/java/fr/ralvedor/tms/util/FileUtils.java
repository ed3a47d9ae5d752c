/*
 * Static file helpers: recursive listing, Swing open and save choosers, zipping files or whole
 * trees, splitting a file into numbered .splt parts and merging parts back, MD5 checks, file-name
 * cleaning, and building target paths under the tablet display directory. Several helpers report
 * failure by returning null or false and logging through LogManager or HypervisorDao instead of
 * throwing. The zip methods instead rethrow IOException unchecked through sneakyThrow. splitFile
 * writes zero-padded part names, so sorting them by name, as mergeFiles does, keeps part order. An
 * instance only wraps one Item, which process adds to that item's device.
 */
package fr.ralvedor.tms.util;

import com.Ostermiller.util.MD5;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.core.Item;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileUtils
{
    /**
     * Item handed to the constructor and used by process.
     */
    private Item context;

    /**
     * Walks the whole tree below root and returns null, not an empty list, when nothing
     * matched.
     */
    public static ArrayList<File> listFiles2(File root, FileFilter filter)
    {
        return listFilesUpTo(root, filter, -1);
    }

    private static ArrayList<File> listFilesUpTo(File root, FileFilter filter, int maxDepth)
    {
        ArrayList files = new ArrayList();

        collectFiles(root, filter, files, -1, 0);

        return files.isEmpty() ? null : files;
    }

    /**
     * Depth-first walk that adds plain files to files and never adds directories; a root that is
     * itself a file is added even if the filter would reject it. The filter also applies to
     * subdirectories, so a filter that rejects directories stops the descent. depth counts
     * directory levels entered, and -1 means unlimited: with maxDepth 2, files directly in root
     * are collected, but a subdirectory reaches depth 2 and its children are skipped.
     */
    private static void collectFiles(File file, FileFilter filter, ArrayList<File> files, int maxDepth, int depth)
    {
        if (file.isDirectory()) {
            depth++;File[] children;
            // listFiles returns null when the directory cannot be read; the error is reported and
            // this directory contributes nothing.
            if ((children = file.listFiles(filter)) == null) {
                HypervisorDao.handleException(new Exception("Le fichier " + file.getName() + "n'est pas un répertoire valide"), null, false, null);
            }
            else if ((maxDepth == -1) || (depth < maxDepth)) {
                for (int i = 0; i < children.length; i++) {
                    collectFiles(children[i], filter, files, maxDepth, depth);
                }
            }
        }
        else {
            files.add(file);
        }
    }

    /**
     * filesOnly true selects files only; false selects directories only. Returns null unless
     * the user approves a non-null selection.
     */
    public static File chooseOpenFile(Component parent, String directory, boolean filesOnly, String... extensions) {
        File selected = null;
        int result = 0;
        JFileChooser chooser = new JFileChooser();
        if ((directory != null) && (!"".equals(directory))) {
            chooser.setCurrentDirectory(new File(directory));
        }
        if (filesOnly) {
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        else {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        // Builds the filter label from the non-null, non-empty extensions, so ("mp4", "avi") gives
        // "*.mp4, *.avi".
        chooser.setMultiSelectionEnabled(false);if (extensions.length > 0) {
            String description = "";
            int index = 0;
            for (String extension : extensions) {
                if ((extension != null) && (!"".equals(extension))) {
                    if (index == 0)
                        description = description + "*." + extension;
                    else {
                        description = description + ", *." + extension;
                    }
                }
                index++;
            }
            // FileNameExtensionFilter matches extensions without regard to case and still shows
            // directories.
            chooser.setFileFilter(new FileNameExtensionFilter(description, extensions));
        }
        result = chooser.showOpenDialog(parent);
        selected = chooser.getSelectedFile();
        if ((result == JFileChooser.APPROVE_OPTION) && (selected != null)) {
            return selected;
        }
        return null;
    }

    /**
     * Writes each file as one entry named by its bare name, so two inputs with the same name make
     * putNextEntry throw ZipException. When deleteAfter is set, each source is deleted only after
     * its entry has been fully copied and closed.
     */
    public static void zipFiles(String zipPath, boolean deleteAfter, File... files)
    {
        byte[] buffer = new byte[1024];
        try (FileOutputStream fileOut = new FileOutputStream(zipPath);
             ZipOutputStream zipOut = new ZipOutputStream(fileOut)) {
            for (File file : files) {
                zipOut.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file.getAbsolutePath())) {
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        zipOut.write(buffer, 0, count);
                    }
                }
                zipOut.closeEntry();
                if (deleteAfter) {
                    file.delete();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The exception is printed and then propagates unchecked, so callers see the original
            // IOException without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the whole tree of directory into zipFile and then, when deleteSource is set, deletes
     * the source tree.
     */
    public static void zipDirectory(File directory, File zipFile, boolean deleteSource)
    {
        try (FileOutputStream fileOut = new FileOutputStream(zipFile);
             ZipOutputStream zipOut = new ZipOutputStream(fileOut)) {
            // root is passed as both arguments so every entry name is computed relative to the top
            // directory.
            addDirectoryToZip(directory, directory, zipOut);
        }
        catch (IOException e) {
            throw sneakyThrow(e);
        }
        // Deletion runs only after try-with-resources has closed the archive, and never when
        // zipping threw.
        if (deleteSource)
            deleteRecursively(directory);
    }

    /**
     * Directories get no entries of their own, so empty directories are absent from the archive.
     * Files are copied in 1024-byte chunks.
     */
    private static void addDirectoryToZip(File root, File directory, ZipOutputStream zipOut) throws IOException
    {
        File[] children = directory.listFiles();

        byte[] buffer = new byte[1024];

        for (File child : children)
            if (child.isDirectory()) {
                addDirectoryToZip(root, child, zipOut);
            } else {
                try (FileInputStream in = new FileInputStream(child)) {
                // The canonical root path plus its separator is cut off: root /a/b and file
                // /a/b/c/d.txt give the entry "c/d.txt".
                String entryName = child.getCanonicalPath().substring(root.getCanonicalPath().length() + 1);
                zipOut.putNextEntry(new ZipEntry(entryName));
                int count = 0;
                while ((count = in.read(buffer)) > 0) {
                    zipOut.write(buffer, 0, count);
                }
                zipOut.closeEntry();
                }
            }
    }

    /**
     * Children are removed before their parent, because File.delete fails on a non-empty
     * directory. For a plain file listFiles returns null, so only the file itself is deleted.
     */
    private static void deleteRecursively(File file)
    {
        File[] children;
        if ((children = file.listFiles()) != null) for (File child : children)
                deleteRecursively(child);
        file.delete();
    }

    /**
     * Appends extension unless the lower-cased path already ends with it: "notes" with ".txt"
     * gives "notes.txt". An existing file is overwritten, because FileWriter truncates it.
     */
    public static File createTextFile(String path, String extension, String... contents) throws IOException {
        File file = null;
        FileWriter writer = null;
        if (!path.toLowerCase().endsWith(extension))
            path = path + extension;
        file = new File(path);
        file.createNewFile();
        writer = new FileWriter(file);
        try {
            // only the first content string is written
            writer.write(contents[0]);
        } finally {
            writer.close();
        }
        return file;
    }

    /**
     * Empties TabletWebServiceClient.TEMP_DIR first, so that parts from an earlier split cannot be
     * mixed with the new ones. It then splits source into that directory.
     */
    public static File[] splitFileToTemp(File source, int partSize)
    {
        File tempDir = TabletWebServiceClient.TEMP_DIR;
        File[] staleParts = tempDir.listFiles();

        for (File stalePart : staleParts) {
            stalePart.delete();
        }
        return splitFile(partSize, source, tempDir);
    }

    /**
     * Cuts source into ceil(length / partSize) parts in targetDir. Example: 50,000,000 bytes
     * at 20,480,000 gives 3 parts of 20,480,000, 20,480,000 and 9,040,000. An empty file gives an
     * empty array; any error returns null.
     */
    public static File[] splitFile(int partSize, File source, File targetDir)
    {
        File[] parts = null;
        FileInputStream in = null;
        try {
            String sourceName = source.getName().trim();
            long remaining = source.length();
            double ratio = (double) remaining / partSize;
            int partCount = (int)Math.ceil(ratio);
            parts = new File[partCount];
            String[] partPaths = new String[partCount];
            in = new FileInputStream(source);
            // A source name without a dot makes substring throw; the catch below then shows the
            // error and returns null.
            String baseName = sourceName.substring(0, sourceName.lastIndexOf("."));
            for (int index = 0; index < partCount; index++) {
                String number = "";
                int partNumber = index + 1;
                // Pads the part number to six digits, so that name order matches number order up
                // to part 999999.
                if (partNumber < 10) {
                    number = "00000" + partNumber;
                } else if ((partNumber >= 10) && (partNumber < 100)) {
                    number = "0000" + partNumber;
                } else if ((partNumber >= 100) && (partNumber < 1000)) {
                    number = "000" + partNumber;
                } else if ((partNumber >= 1000) && (partNumber < 10000)) {
                    number = "00" + partNumber;
                } else if ((partNumber >= 10000) && (partNumber < 100000)) {
                    number = "0" + partNumber;
                } else if (partNumber >= 100000) {
                    number = String.valueOf(partNumber);
                }
                // "movie.mp4" gives part paths such as targetDir/movie000001.splt.
                partPaths[index] = (targetDir + File.separator + baseName + number + ".splt");
                parts[index] = new File(partPaths[index]);
                int partLength = 0;
                // Every part takes partSize bytes except the last, which takes whatever remains.
                if (remaining - partSize >= 0L) {
                    remaining -= (partLength = partSize);
                }
                else {
                    remaining -= (partLength = (int)remaining);
                }
                // Opened in append mode, so any existing file with the same name is extended
                // rather than replaced.
                FileOutputStream out = new FileOutputStream(parts[index], true);
                int blockSize = 0;
                // A 20,480,000-byte part with 131,072-byte blocks gives 156 full blocks
                // (20,447,232 bytes), and rest is 32,768. A part smaller than 131,072 is read as a
                // single block.
                long blockCount = partLength / (blockSize = Math.min(131072, partLength));
                int rest = partLength % blockSize;
                byte[] buffer = new byte[blockSize];
                for (long block = 0L; block < blockCount; block += 1L) {
                    int read = 0;
                    // Any short read aborts the whole split with an IOException, which ends in the
                    // catch below.
                    if ((read = HypervisorDao.readWithTimeout(in, buffer, 0, blockSize, 1000)) == blockSize) {
                        out.write(buffer);
                    }
                    else
                        throw new IOException();
                }
                if (rest > 0) {
                    int read = 0;
                    if ((read = HypervisorDao.readWithTimeout(in, buffer, 0, rest, 1000)) == rest) {
                        out.write(buffer, 0, rest);
                    }
                    else
                        throw new IOException();
                }
                out.close();
            }
            return parts;
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            // The error dialog is queued on the Swing event thread, so this method does not block
            // on it.
            SwingUtilities.invokeLater(new SplitErrorDialog(e));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Concatenates every file in partsDir, in name order, into fileName. The directory must
     * hold only the parts.
     */
    public static String mergeFiles(File partsDir, String fileName, File targetDir)
    {
        try
        {
            File[] parts;
            // The listing is taken before the output is created, so an output written into
            // partsDir is not merged into itself.
            Arrays.sort(parts = partsDir.listFiles());
            File merged = null;
            if (targetDir != null)
                merged = new File(targetDir + File.separator + fileName);
            else
                merged = new File(partsDir + File.separator + fileName);
            // Written next to the parts when targetDir is null.
            FileOutputStream out = new FileOutputStream(merged);
            for (int index = 0; index < parts.length; index++) {
                try {
                    FileInputStream in = new FileInputStream(parts[index]);
                    // Each part is read whole into memory, so its length must fit in an int.
                    byte[] content = new byte[(int)parts[index].length()];
                    in.read(content);
                    out.write(content);
                    in.close();
                } catch (Exception e) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    // On a failed part, the partial output is removed and null is returned. Parts
                    // after the failed one are kept.
                    merged.delete();
                    return null;
                }finally { parts[index].delete(); }
            }
            out.close();
            return merged.getPath();
        } catch (Exception e) {
            // Covers errors such as an unreadable partsDir, where the listing is null. They are
            // logged at FINEST only, and the method returns null.
            LogManager.logMainWithLevel(e, "Error in merge file ", Level.FINEST, -1);
        }
        return null;
    }

    /**
     * Returns the last dot and everything after it: "a.b.mp4" gives ".mp4". A name without a dot
     * comes back unchanged.
     */
    public static String getExtension(String name)
    {
        int dot = 0;
        if ((dot = name.lastIndexOf(".")) >= 0) {
            return name.substring(dot);
        }
        return name;
    }

    /**
     * The hash string is compared with equals, so expectedMd5 must use the same letter case that
     * MD5.getHashString produces. A null argument or a read error gives false.
     */
    public static boolean checkMd5(File file, String expectedMd5)
    {
        if ((file != null) && (expectedMd5 != null)) {
            try {
                String hash = MD5.getHashString(file);
                return hash.equals(expectedMd5);
            } catch (IOException e) {
                LogManager.logMainWithLevel(e, "MD5 Hash vérification impossible", Level.SEVERE, -1);
                return false;
            }
        }
        return false;
    }

    /**
     * Puts prefix and "_" before the last path component: "/d/S1-a.mp4" with "K" gives
     * "/d/K_S1-a.mp4". A null path gives null; a null prefix leaves the path unchanged.
     */
    private static String prefixFileName(String path, String prefix) {
        String result = "";
        if (path != null) {
            File file = new File(path);
            if (prefix != null) {
                // The separator is quoted because on Windows "\" would otherwise be read as a
                // regex escape.
                String[] parts = path.split(Pattern.quote(System.getProperty("file.separator")));
                String name = file.getName();
                String prefixedName = prefix + "_" + name;
                parts[(parts.length - 1)] = prefixedName;
                for (int index = 0; index < parts.length; index++) {
                    if (index != parts.length - 1)
                        result = result + parts[index] + File.separator;
                    else
                        result = result + parts[index];
                }
            } else {
                result = path;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * type picks the source: "ba" the key path, "pa" the asset path, "ga" the media path, "audio"
     * the media file. The target is the display directory plus main room name, "-" and source
     * name, prefixed with the media key: room "S1", key "K" and "a.mp4" give
     * displayDirectory/K_S1-a.mp4. A missing path for ba, pa or ga gives null. A null media or
     * main, or any other type, gives "".
     */
    public static String getCopyPath(MediaInfo media, String type, MainTMS main)
    {
        String copyPath = "";
        File source;
        if ((media != null) && (main != null)) {
            String targetPath;
            if (type.equals("ba"))
            {
                if (media.getKeyPath() != null) {
                    source = new File(media.getKeyPath());
                    targetPath = TabletWebServiceClient.displayDirectory + File.separator + main.getMainRoom().getName() + "-" + source.getName();
                    copyPath = prefixFileName(targetPath, media.getKey());
                } else {
                    return null;
                }
            } else if (type.equals("pa")) {
                if (media.getAssetPath() != null) {
                    source = new File(media.getAssetPath());
                    targetPath = TabletWebServiceClient.displayDirectory + File.separator + main.getMainRoom().getName() + "-" + source.getName();
                    copyPath = prefixFileName(targetPath, media.getKey());
                } else {
                    return null;
                }
            } else if (type.equals("ga")) {
                if (media.getMediaPath() != null) {
                    source = new File(media.getMediaPath());
                    targetPath = TabletWebServiceClient.displayDirectory + File.separator + main.getMainRoom().getName() + "-" + source.getName();
                    copyPath = prefixFileName(targetPath, media.getKey());
                } else {
                    return null;
                }
            } else if (type.equals("audio"))
            {
                source = new File(media.getMediaFile());
                targetPath = TabletWebServiceClient.displayDirectory + File.separator + main.getMainRoom().getName() + "-" + source.getName();
                copyPath = prefixFileName(targetPath, media.getKey());
            }
        }

        return copyPath;
    }

    /**
     * Returns null for a null path, a file that does not exist, or a read error; read errors are
     * also logged.
     */
    public static String computeMd5(String path)
    {
        File file = null;
        try {
            if ((path != null) && ((file = new File(path)).exists())) {
                return MD5.getHashString(file);
            }
        } catch (IOException e) {
            LogManager.logMainWithLevel(e, "Problème de Calcul du md5", Level.SEVERE, -1);
        }
        return null;
    }

    public static String sanitizeFileName(String name)
    {
        // Replaces every character Windows forbids in file names with "-".
        String sanitized = name.replaceAll(":", "-").replaceAll("\\\\", "-").replaceAll("/", "-").replaceAll("\\*", "-").replaceAll("\\?", "-").replaceAll("<", "-").replaceAll(">", "-").replaceAll("\\|", "-").replaceAll("\"", "-");
        // NFD splits accented letters into a base letter plus combining marks. Removing the marks
        // then gives "Été:1" becomes "Ete-1".
        sanitized = Normalizer.normalize(sanitized, Normalizer.Form.NFD);
        Pattern diacritics = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        sanitized = diacritics.matcher(sanitized).replaceAll("");

        return sanitized;
    }

    /**
     * Proposes baseName followed by extension, and lists only directories and names ending with
     * extension. The result is null unless the user approves. extension must not be null.
     */
    public static File chooseSaveFile(Component parent, String extension, String baseName)
    {
        File selected = null;
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Save file");
        String proposedName = "";
        if ((baseName != null) && (!baseName.isEmpty()))
            proposedName = proposedName + baseName;
        if (!extension.isEmpty())
            proposedName = proposedName + extension;
        chooser.setSelectedFile(new File(proposedName));

        chooser.setFileFilter(new SuffixFileFilter(extension));

        int result = chooser.showSaveDialog(parent);

        if (result == JFileChooser.APPROVE_OPTION) {
            selected = chooser.getSelectedFile();
        }

        return selected;
    }

    /**
     * Gives displayDirectory/PICTO-login-code plus the picture's extension: login "u", code "C"
     * and "p.png" give PICTO-u-C.png. The picture name must contain a dot, otherwise substring(-1)
     * throws.
     */
    public static String getPictoPath(TmsModelFacade model, File picture, DisplayProperty property)
    {
        return TabletWebServiceClient.displayDirectory + File.separator + "PICTO-" + model.getLogin() + "-" + property.getCode() + picture.getName().substring(picture.getName().lastIndexOf("."));
    }

    public FileUtils(Item item, MainTMS main)
    {
        context = item;
    }

    /**
     * Adds the wrapped item to its own device. Any exception is logged rather than passed on.
     */
    public void process()
    {
        try {
            context.getDevice().addElement(context);
        } catch (Exception e) {
            LogManager.logAutomationError(e, null);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // At call sites T is inferred as RuntimeException, so the unchecked cast never fails and
        // the original exception propagates. The RuntimeException return type lets callers write
        // "throw sneakyThrow(e)" so the compiler treats the branch as ending.
        throw (T) throwable;
    }
}
