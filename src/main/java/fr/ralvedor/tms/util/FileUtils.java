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
    private Item context;

    /**
     * Walks the whole tree below paramFile and returns null, not an empty list, when nothing
     * matched.
     */
    public static ArrayList<File> listFiles2(File paramFile, FileFilter paramFileFilter)
    {
        return listFilesUpTo(paramFile, paramFileFilter, -1);
    }

    private static ArrayList<File> listFilesUpTo(File paramFile, FileFilter paramFileFilter, int paramInt)
    {
        ArrayList localArrayList = new ArrayList();

        // -1 sets no depth limit, so every level is walked.
        collectFiles(paramFile, paramFileFilter, localArrayList, -1, 0);

        return localArrayList.isEmpty() ? null : localArrayList;
    }

    /**
     * Only non-directory entries are collected. The filter is applied at each level, so it must
     * accept directories for the walk to go into them.
     */
    private static void collectFiles(File paramFile, FileFilter paramFileFilter, ArrayList<File> paramArrayList, int paramInt1, int paramInt2)
    {
        if (paramFile.isDirectory()) {
            paramInt2++;File[] arrayOfFile;
            // listFiles returns null on an I/O error; the error is reported and that subtree is
            // skipped.
            if ((arrayOfFile = paramFile.listFiles(paramFileFilter)) == null) {
                HypervisorDao.handleException(new Exception("Le fichier " + paramFile.getName() + "n'est pas un répertoire valide"), null, false, null);
            }
            else if ((paramInt1 == -1) || (paramInt2 < paramInt1)) {
                for (int i = 0; i < arrayOfFile.length; i++) {
                    collectFiles(arrayOfFile[i], paramFileFilter, paramArrayList, paramInt1, paramInt2);
                }
            }
        }
        else {
            // A root that is a plain file is added without being passed through the filter.
            paramArrayList.add(paramFile);
        }
    }

    /**
     * paramBoolean true selects files only; false selects directories only. Returns null unless
     * the user approves a non-null selection.
     */
    public static File chooseOpenFile(Component paramComponent, String paramString, boolean paramBoolean, String... paramArrayOfString) {
        File localFile = null;
        int i = 0;
        JFileChooser localJFileChooser = new JFileChooser();
        if ((paramString != null) && (!"".equals(paramString))) {
            localJFileChooser.setCurrentDirectory(new File(paramString));
        }
        if (paramBoolean) {
            localJFileChooser.setFileSelectionMode(0);
        }
        else {
            localJFileChooser.setFileSelectionMode(1);
        }
        localJFileChooser.setMultiSelectionEnabled(false);if (paramArrayOfString.length > 0) {
            String str1 = "";
            int j = 0;
            for (String str2 : paramArrayOfString) {
                if ((str2 != null) && (!"".equals(str2))) {
                    if (j == 0)
                        str1 = str1 + "*." + str2;
                    else {
                        str1 = str1 + ", *." + str2;
                    }
                }
                j++;
            }
            // FileNameExtensionFilter rejects null or empty extensions, so every extension given
            // must be non-empty.
            localJFileChooser.setFileFilter(new FileNameExtensionFilter(str1, paramArrayOfString));
        }
        i = localJFileChooser.showOpenDialog(paramComponent);
        localFile = localJFileChooser.getSelectedFile();
        // 0 is JFileChooser.APPROVE_OPTION.
        if ((i == 0) && (localFile != null)) {
            return localFile;
        }
        return null;
    }

    /**
     * Entries are named by file name only, so two files with the same name in different
     * directories make ZipOutputStream throw a duplicate-entry ZipException.
     */
    public static void zipFiles(String paramString, boolean paramBoolean, File... paramArrayOfFile)
    {
        byte[] arrayOfByte = new byte[1024];
        try (FileOutputStream localFileOutputStream = new FileOutputStream(paramString);
             ZipOutputStream localZipOutputStream = new ZipOutputStream(localFileOutputStream)) {
            for (File localFile : paramArrayOfFile) {
                localZipOutputStream.putNextEntry(new ZipEntry(localFile.getName()));
                try (FileInputStream localFileInputStream = new FileInputStream(localFile.getAbsolutePath())) {
                    int j;
                    while ((j = localFileInputStream.read(arrayOfByte)) > 0) {
                        localZipOutputStream.write(arrayOfByte, 0, j);
                    }
                }
                localZipOutputStream.closeEntry();
                // Deletion comes only after the entry is fully written and closed. Files deleted
                // before an IOException stay deleted.
                if (paramBoolean) {
                    localFile.delete();
                }
            }
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
            throw sneakyThrow(localIOException);
        }
    }

    /**
     * Writes the whole tree of paramFile1 into paramFile2 and then deletes the source tree.
     */
    public static void zipDirectory(File paramFile1, File paramFile2, boolean paramBoolean)
    {
        try (FileOutputStream localFileOutputStream = new FileOutputStream(paramFile2);
             ZipOutputStream localZipOutputStream = new ZipOutputStream(localFileOutputStream)) {
            addDirectoryToZip(paramFile1, paramFile1, localZipOutputStream);
        }
        catch (IOException localIOException) {
            // The rethrow leaves the method before the delete, so a failed zip keeps the source.
            throw sneakyThrow(localIOException);
        }
        deleteRecursively(paramFile1);
    }

    private static void addDirectoryToZip(File paramFile1, File paramFile2, ZipOutputStream paramZipOutputStream) throws IOException
    {
        File[] arrayOfFile = paramFile2.listFiles();

        byte[] arrayOfByte = new byte[1024];

        for (File localFile : arrayOfFile)
            if (localFile.isDirectory()) {
                addDirectoryToZip(paramFile1, localFile, paramZipOutputStream);
            } else {
                try (FileInputStream localFileInputStream = new FileInputStream(localFile)) {
                // Entry names are relative to the root. For root /a/b and file /a/b/c/d.txt the
                // entry is c/d.txt; the +1 drops the separator. Empty directories produce no
                // entry.
                String str = localFile.getCanonicalPath().substring(paramFile1.getCanonicalPath().length() + 1);
                paramZipOutputStream.putNextEntry(new ZipEntry(str));
                int j = 0;
                while ((j = localFileInputStream.read(arrayOfByte)) > 0) {
                    paramZipOutputStream.write(arrayOfByte, 0, j);
                }
                paramZipOutputStream.closeEntry();
                }
            }
    }

    /**
     * Children are deleted first, because File.delete fails on a non-empty directory.
     */
    private static void deleteRecursively(File paramFile)
    {
        File[] arrayOfFile;
        if ((arrayOfFile = paramFile.listFiles()) != null) for (File localFile : arrayOfFile)
                deleteRecursively(localFile);
        paramFile.delete();
    }

    public static File createTextFile(String paramString1, String paramString2, String... paramArrayOfString) throws IOException {
        File localFile = null;
        FileWriter localFileWriter = null;
        // Only the file name is lowercased, so the extension must be passed in lowercase;
        // "Report.TXT" with ".txt" is kept as is.
        if (!paramString1.toLowerCase().endsWith(paramString2))
            paramString1 = paramString1 + paramString2;
        localFile = new File(paramString1);
        // If the file exists, createNewFile leaves it alone and FileWriter then truncates it. At
        // least one content string is required.
        localFile.createNewFile();
        localFileWriter = new FileWriter(localFile);
        try {
            // only the first content string is written
            localFileWriter.write(paramArrayOfString[0]);
        } finally {
            localFileWriter.close();
        }
        return localFile;
    }

    public static File[] splitFileToTemp(File paramFile, int paramInt)
    {
        File localFile4;
        File[] arrayOfFile1 = (localFile4 = TabletWebServiceClient.TEMP_DIR).listFiles();

        // Parts are opened in append mode by splitFile, so stale parts must be removed first.
        // Subdirectories that are not empty survive this loop.
        for (File localFile5 : arrayOfFile1) {
            localFile5.delete();
        }
        return splitFile(paramInt, paramFile, localFile4);
    }

    /**
     * Cuts paramFile1 into ceil(length / paramInt) parts in paramFile2. Example: 50,000,000 bytes
     * at 20,480,000 gives 3 parts of 20,480,000, 20,480,000 and 9,040,000. An empty file gives an
     * empty array; any error returns null.
     */
    public static File[] splitFile(int paramInt, File paramFile1, File paramFile2)
    {
        File[] arrayOfFile1 = null;
        FileInputStream localFileInputStream = null;
        try {
            String str1 = paramFile1.getName().trim();
            long l1 = paramFile1.length();
            double d = (double) l1 / paramInt;
            int j = (int)Math.ceil(d);
            arrayOfFile1 = new File[j];
            String[] arrayOfString = new String[j];
            localFileInputStream = new FileInputStream(paramFile1);
            // The source name must contain a dot, or this throws and the split is reported as
            // failed.
            String str2 = str1.substring(0, str1.lastIndexOf("."));
            for (int k = 0; k < j; k++) {
                String str3 = "";
                int m = k + 1;
                // The part number is zero-padded to six digits so that name order matches part
                // order, which mergeFiles relies on.
                if (m < 10) {
                    str3 = "00000" + m;
                } else if ((m >= 10) && (m < 100)) {
                    str3 = "0000" + m;
                } else if ((m >= 100) && (m < 1000)) {
                    str3 = "000" + m;
                } else if ((m >= 1000) && (m < 10000)) {
                    str3 = "00" + m;
                } else if ((m >= 10000) && (m < 100000)) {
                    str3 = "0" + m;
                } else if (m >= 100000) {
                    str3 = String.valueOf(m);
                }
                arrayOfString[k] = (paramFile2 + File.separator + str2 + str3 + ".splt");
                arrayOfFile1[k] = new File(arrayOfString[k]);
                int n = 0;
                if (l1 - paramInt >= 0L) {
                    l1 -= (n = paramInt);
                }
                else {
                    l1 -= (n = (int)l1);
                }
                FileOutputStream localFileOutputStream = new FileOutputStream(arrayOfFile1[k], true);
                int i1 = 0;
                // Copies in blocks of up to 131072 bytes. For 20,480,000 that is 156 full blocks
                // and a 32,768-byte remainder.
                long l3 = n / (i1 = Math.min(131072, n));
                int i2 = n % i1;
                byte[] arrayOfByte = new byte[i1];
                for (long l4 = 0L; l4 < l3; l4 += 1L) {
                    int i4 = 0;
                    // Any read shorter than requested aborts the whole split.
                    if ((i4 = HypervisorDao.readWithTimeout(localFileInputStream, arrayOfByte, 0, i1, 1000)) == i1) {
                        localFileOutputStream.write(arrayOfByte);
                    }
                    else
                        throw new IOException();
                }
                if (i2 > 0) {
                    int i3 = 0;
                    if ((i3 = HypervisorDao.readWithTimeout(localFileInputStream, arrayOfByte, 0, i2, 1000)) == i2) {
                        localFileOutputStream.write(arrayOfByte, 0, i2);
                    }
                    else
                        throw new IOException();
                }
                localFileOutputStream.close();
            }
            return arrayOfFile1;
        } catch (Exception localException1) {
            HypervisorDao.showError(localException1, null);
            // The dialog is posted to the Swing event thread rather than shown from the caller's
            // thread.
            SwingUtilities.invokeLater(new SplitErrorDialog(localException1));
        } finally {
            if (localFileInputStream != null) {
                try {
                    localFileInputStream.close();
                } catch (IOException localIOException) {
                }
            }
        }
        return null;
    }

    /**
     * Concatenates every file in paramFile1, in name order, into paramString. The directory must
     * hold only the parts.
     */
    public static String mergeFiles(File paramFile1, String paramString, File paramFile2)
    {
        try
        {
            File[] arrayOfFile;
            // The listing is taken before the output is created, so an output written into
            // paramFile1 is not merged into itself.
            Arrays.sort(arrayOfFile = paramFile1.listFiles());
            File localFile = null;
            if (paramFile2 != null)
                localFile = new File(paramFile2 + File.separator + paramString);
            else
                localFile = new File(paramFile1 + File.separator + paramString);
            FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
            for (int i = 0; i < arrayOfFile.length; i++) {
                try {
                    FileInputStream localFileInputStream = new FileInputStream(arrayOfFile[i]);
                    // Each part is read with one read call into a buffer the size of the file.
                    byte[] arrayOfByte = new byte[(int)arrayOfFile[i].length()];
                    localFileInputStream.read(arrayOfByte);
                    localFileOutputStream.write(arrayOfByte);
                    localFileInputStream.close();
                } catch (Exception localException1) {
                    try {
                        localFileOutputStream.close();
                    } catch (IOException localIOException) {
                    }
                    localFile.delete();
                    return null;
                }finally { arrayOfFile[i].delete(); }
            }
            localFileOutputStream.close();
            return localFile.getPath();
        } catch (Exception localException2) {
            LogManager.logMainWithLevel(localException2, "Error in merge file ", Level.FINEST, -1);
        }
        return null;
    }

    /**
     * Returns the extension with its dot: "movie.mp4" gives ".mp4". Without a dot, the whole input
     * comes back.
     */
    public static String getExtension(String paramString)
    {
        int i = 0;
        if ((i = paramString.lastIndexOf(".")) >= 0) {
            return paramString.substring(i);
        }
        return paramString;
    }

    public static boolean checkMd5(File paramFile, String paramString)
    {
        if ((paramFile != null) && (paramString != null)) {
            try {
                String str = MD5.getHashString(paramFile);
                // Exact, case-sensitive comparison with the expected hash.
                return str.equals(paramString);
            } catch (IOException localIOException) {
                LogManager.logMainWithLevel(localIOException, "MD5 Hash vérification impossible", Level.SEVERE, -1);
                return false;
            }
        }
        return false;
    }

    /**
     * Puts paramString2 and "_" before the last path component: "/d/S1-a.mp4" with "K" gives
     * "/d/K_S1-a.mp4". A null path gives null; a null prefix leaves the path unchanged.
     */
    private static String prefixFileName(String paramString1, String paramString2) {
        Object localObject1 = "";
        if (paramString1 != null) {
            File localFile = new File(paramString1);
            if (paramString2 != null) {
                String[] arrayOfString1 = paramString1.split(Pattern.quote(System.getProperty("file.separator")));
                String str1 = localFile.getName();
                String str2 = paramString2 + "_" + str1;
                arrayOfString1[(arrayOfString1.length - 1)] = str2;
                for (int i = 0; i < arrayOfString1.length; i++) {
                    if (i != arrayOfString1.length - 1)
                        localObject1 = (String)localObject1 + arrayOfString1[i] + File.separator;
                    else
                        localObject1 = (String)localObject1 + arrayOfString1[i];
                }
            } else {
                localObject1 = paramString1;
            }
        } else {
            localObject1 = null;
        }
        return (String)localObject1;
    }

    /**
     * "ba", "pa" and "ga" use the key, asset and media paths and return null when that path is
     * null. Any other type, or a null media or main, returns "".
     */
    public static String getCopyPath(MediaInfo paramMediaInfo, String paramString, MainTMS paramMainTMS)
    {
        Object localObject1 = "";
        File localFile2;
        if ((paramMediaInfo != null) && (paramMainTMS != null)) {
            String str1;
            if (paramString.equals("ba"))
            {
                if (paramMediaInfo.getKeyPath() != null) {
                    localFile2 = new File(paramMediaInfo.getKeyPath());
                    str1 = TabletWebServiceClient.displayDirectory + File.separator + paramMainTMS.getMainRoom().getName() + "-" + localFile2.getName();
                    localObject1 = prefixFileName(str1, paramMediaInfo.getKey());
                } else {
                    return null;
                }
            } else if (paramString.equals("pa")) {
                if (paramMediaInfo.getAssetPath() != null) {
                    localFile2 = new File(paramMediaInfo.getAssetPath());
                    str1 = TabletWebServiceClient.displayDirectory + File.separator + paramMainTMS.getMainRoom().getName() + "-" + localFile2.getName();
                    localObject1 = prefixFileName(str1, paramMediaInfo.getKey());
                } else {
                    return null;
                }
            } else if (paramString.equals("ga")) {
                if (paramMediaInfo.getMediaPath() != null) {
                    localFile2 = new File(paramMediaInfo.getMediaPath());
                    str1 = TabletWebServiceClient.displayDirectory + File.separator + paramMainTMS.getMainRoom().getName() + "-" + localFile2.getName();
                    localObject1 = prefixFileName(str1, paramMediaInfo.getKey());
                } else {
                    return null;
                }
            } else if (paramString.equals("audio"))
            {
                localFile2 = new File(paramMediaInfo.getMediaFile());
                str1 = TabletWebServiceClient.displayDirectory + File.separator + paramMainTMS.getMainRoom().getName() + "-" + localFile2.getName();
                localObject1 = prefixFileName(str1, paramMediaInfo.getKey());
            }
        }

        return (String)localObject1;
    }

    public static String computeMd5(String paramString)
    {
        File localFile = null;
        try {
            if ((paramString != null) && ((localFile = new File(paramString)).exists())) {
                String str = MD5.getHashString(localFile);
                return str;
            }
        } catch (IOException localIOException) {
            LogManager.logMainWithLevel(localIOException, "Problème de Calcul du md5", Level.SEVERE, -1);
        }
        return null;
    }

    /**
     * Turns characters reserved in Windows names into "-" and strips accents by NFD decomposition:
     * "Été: 2/3" becomes "Ete- 2-3".
     */
    public static String sanitizeFileName(String paramString)
    {
        String str1 = paramString.replaceAll(":", "-").replaceAll("\\\\", "-").replaceAll("/", "-").replaceAll("\\*", "-").replaceAll("\\?", "-").replaceAll("<", "-").replaceAll(">", "-").replaceAll("\\|", "-").replaceAll("\"", "-");
        str1 = Normalizer.normalize(str1, Normalizer.Form.NFD);
        Pattern localPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        str1 = localPattern.matcher(str1).replaceAll("");

        return str1;
    }

    public static File chooseSaveFile(Component paramComponent, String paramString1, String paramString2)
    {
        Object localObject1 = null;
        JFileChooser localJFileChooser;
        (localJFileChooser = new JFileChooser()).setDialogTitle("Save file");
        String str = "";
        if ((paramString2 != null) && (!paramString2.isEmpty()))
            str = str + paramString2;
        if (!paramString1.isEmpty())
            str = str + paramString1;
        localJFileChooser.setSelectedFile(new File(str));

        localJFileChooser.setFileFilter(new SuffixFileFilter(paramString1));

        int i = localJFileChooser.showSaveDialog(paramComponent);

        // Returns null unless the user approves the dialog.
        if (i == 0) {
            localObject1 = localJFileChooser.getSelectedFile();
        }

        return (File)localObject1;
    }

    public static String getPictoPath(TmsModelFacade paramTmsModelFacade, File paramFile, DisplayProperty paramDisplayProperty)
    {
        // Keeps the source extension; a picture file name without a dot makes substring throw.
        return TabletWebServiceClient.displayDirectory + File.separator + "PICTO-" + paramTmsModelFacade.getLogin() + "-" + paramDisplayProperty.getCode() + paramFile.getName().substring(paramFile.getName().lastIndexOf("."));
    }

    public FileUtils(Item paramItem, MainTMS paramMainTMS)
    {
        context = paramItem;
    }

    public void process()
    {
        try {
            context.getDevice().addElement(context);
        } catch (Exception localException) {
            // Failures are logged and not passed to the caller.
            LogManager.logAutomationError(localException, null);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
    {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // return type lets callers write "throw".
        throw (T) paramThrowable;
    }
}
