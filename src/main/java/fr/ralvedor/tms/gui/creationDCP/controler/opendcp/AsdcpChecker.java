/*
 * Wraps the asdcp-test command-line tool to pack image sequences into MXF files, as a mono or
 * left/right stereo job, and to probe whether asdcp-test and RangeTest can be run. The
 * constructors compute the tool directories once. Each encode or probe method then builds a
 * commons-exec CommandLine, runs it synchronously through a DefaultExecutor, and collects all tool
 * output in a memory buffer that is written to the DCP log. No call order is required between
 * methods, and each call starts a fresh process with its own buffer.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.DcpCreator;
import fr.ralvedor.tms.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

/**
 * Extension de EncodeJob pour l'encapsulation MXF avec asdcp-test.
 * 
 */
public final class AsdcpChecker extends EncodeJob {

    /** Lien vers l'installation des binaires d'asdcp. */
    private String asdcpDir = "";

    /** Lien vers l'installation des binaires de RangeTest. */
    private String rangeTestDir = "";

    /**
     * Constructeur creant un objet.
     * 
     * @param openDCP
     *            Logiciel openDCP.
     * @param src
     *            Source.
     * @param dst
     *            Destination.
     */
    public AsdcpChecker(final MainTMS openDCP, final String src,
            final String dst) {
        // The mono job passes a null right source and false, so the inherited stereo state differs
        // from the other constructor's.
        super(src, dst, null, false);

        // Only on Windows do the tools get a directory prefix under the DCP library path;
        // elsewhere the prefixes stay empty, so the bare program names are left for the system to
        // find.
        if (System.getProperty("os.name").matches(".*Windows.*")) {
            asdcpDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.asdcplDir + File.separator;
            rangeTestDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.xercesDir + File.separator;
        }
    }

    /**
     * Constructeur creant un objet en relief.
     * 
     * @param openDCP
     *            Logiciel openDCP.
     * @param stereo
     *            Non utilise, l'objet est toujours en relief.
     * @param left
     *            Source gauche.
     * @param right
     *            Source droite.
     * @param dst
     *            Destination.
     */
    public AsdcpChecker(final MainTMS openDCP, final boolean stereo,
            final String left, final String right, final String dst) {
        // The stereo flag argument is ignored; true is always passed up, and the right source
        // takes the slot that holds null in the mono constructor.
        super(left, dst, right, true);

        if (System.getProperty("os.name").matches(".*Windows.*")) {
            asdcpDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.asdcplDir + File.separator;
            rangeTestDir = openDCP.getDcpLibraryPath() + File.separator
                    + DcpCreator.xercesDir + File.separator;
        }
    }

    /**
     * Lance l'encodage.
     * 
     * @param frameRate
     *            Frame rate.
     * 
     * @return true si l'encodage a reussi; false autrement
     */
    public boolean encodeMxf(final int frameRate) {
        // The branch follows the inherited skipCheck(), not a local flag. When it returns true,
        // the command gets -3 and a second source taken from rate().
        if (!skipCheck()) {
            // Both stdout and stderr of the tool are pumped into this buffer. It is logged after
            // the run and also in the catch block, so partial output survives a failure.
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                CommandLine cmd = new CommandLine(asdcpDir + "asdcp-test");
                // The paths go through the substitution map instead of being added as literal
                // arguments, so the ${...} placeholders below are replaced by the file paths only
                // when the command runs.
                Map<String, File> map = new HashMap<String, File>();
                map.put("dstFileMxf", new File(getOutputPath()));
                map.put("srcDirTarget", new File(srcPath()));

                cmd.addArgument("-L");
                cmd.addArgument("-c");
                cmd.addArgument("${dstFileMxf}");
                cmd.addArgument("${srcDirTarget}");
                cmd.addArgument("-p");
                // The frame rate is sent as plain decimal text, for example 24 becomes "-p 24".
                cmd.addArgument(frameRate + "");
                cmd.setSubstitutionMap(map);
                LogManager.logDcp(cmd.toString());

                DefaultExecutor executor = new DefaultExecutor();
                executor.setStreamHandler(new PumpStreamHandler(out));

                // execute blocks until asdcp-test exits. With the executor's default settings, a
                // non-zero exit code throws, which makes the method return false.
                executor.execute(cmd);
                LogManager.logDcp(out.toString());
            } catch (Exception e) {
                // Both failure cases land here and return false: a tool that cannot be launched
                // and one that exits with an error.
                LogManager.logDcp(e.getMessage());
                LogManager.logDcp(out.toString());
                return false;
            }
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                CommandLine cmd = new CommandLine(asdcpDir + "asdcp-test");
                Map<String, File> map = new HashMap<String, File>();
                map.put("dstFileMxf", new File(getOutputPath()));
                map.put("srcDirTarget", new File(srcPath()));
                // The third placeholder supplies the second image source that follows -3 below.
                map.put("srcDirTargetRight", new File(rate()));

                cmd.addArgument("-L");
                cmd.addArgument("-c");
                cmd.addArgument("${dstFileMxf}");
                cmd.addArgument("-3");
                cmd.addArgument("${srcDirTarget}");
                cmd.addArgument("${srcDirTargetRight}");
                cmd.addArgument("-p");
                cmd.addArgument(frameRate + "");
                cmd.setSubstitutionMap(map);
                LogManager.logDcp(cmd.toString());

                DefaultExecutor executor = new DefaultExecutor();
                executor.setStreamHandler(new PumpStreamHandler(out));

                executor.execute(cmd);
                LogManager.logDcp(out.toString());
            } catch (Exception e) {
                LogManager.logDcp(e.getMessage());
                LogManager.logDcp(out.toString());
                return false;
            }
        }

        // Reached only when the chosen branch ran without an exception.
        return true;
    }

    /**
     * Lance l'encodage.
     * 
     * @param duration
     *            Duree.
     * 
     * @return true si l'encodage a reussi; false autrement
     */
    public boolean encodeMxfWithDuration(final int duration) {

        // The command lines match those of encodeMxf, with two changes: -p is replaced by -d and
        // the duration, and the mono branch also adds -R.
        if (!skipCheck()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                CommandLine cmd = new CommandLine(asdcpDir + "asdcp-test");
                Map<String, File> map = new HashMap<String, File>();
                map.put("dstFileMxf", new File(getOutputPath()));
                map.put("srcDirTarget", new File(srcPath()));

                cmd.addArgument("-d");
                // The duration is passed as a decimal string, for example 240 becomes "-d 240".
                cmd.addArgument(duration + "");
                cmd.addArgument("-L");
                cmd.addArgument("-R");
                cmd.addArgument("-c");
                cmd.addArgument("${dstFileMxf}");
                cmd.addArgument("${srcDirTarget}");
                cmd.setSubstitutionMap(map);
                LogManager.logDcp(cmd.toString());

                DefaultExecutor executor = new DefaultExecutor();
                executor.setStreamHandler(new PumpStreamHandler(out));

                executor.execute(cmd);
                LogManager.logDcp(out.toString());
            } catch (Exception e) {
                LogManager.logDcp(e.getMessage());
                LogManager.logDcp(out.toString());
                return false;
            }
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                CommandLine cmd = new CommandLine(asdcpDir + "asdcp-test");
                Map<String, File> map = new HashMap<String, File>();
                map.put("dstFileMxf", new File(getOutputPath()));
                map.put("srcDirTarget", new File(srcPath()));
                map.put("srcDirTargetRight", new File(rate()));

                cmd.addArgument("-d");
                cmd.addArgument(duration + "");
                cmd.addArgument("-L");
                cmd.addArgument("-c");
                cmd.addArgument("${dstFileMxf}");
                // The stereo order here is -3, then the left source, then the right source, all
                // placed after the destination.
                cmd.addArgument("-3");
                cmd.addArgument("${srcDirTarget}");
                cmd.addArgument("${srcDirTargetRight}");
                cmd.setSubstitutionMap(map);
                LogManager.logDcp(cmd.toString());

                DefaultExecutor executor = new DefaultExecutor();
                executor.setStreamHandler(new PumpStreamHandler(out));

                executor.execute(cmd);
                LogManager.logDcp(out.toString());
            } catch (Exception e) {
                LogManager.logDcp(e.getMessage());
                LogManager.logDcp(out.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Verifier si asdcp-test est installe.
     * 
     * @return true = installe; false autrement
     */
    public boolean checkAsdcpInstalled() {
        // A probe succeeds only if "asdcp-test -V" can be launched from the computed directory and
        // exits with code 0. Its output is logged either way.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            CommandLine cmd = new CommandLine(asdcpDir + "asdcp-test");
            cmd.addArgument("-V");
            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));

            LogManager.logDcp(cmd.toString());
            executor.execute(cmd);
            LogManager.logDcp(out.toString());
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(out.toString());
            return false;
        }

        return true;
    }

    /**
     * Verifier si RangeTest est installe (Windows uniquement).
     * 
     * @return true = installe ou hors Windows; false autrement
     */
    public boolean checkRangeTest() {
        // On any system other than Windows the check is skipped and reported as passing, because
        // rangeTestDir is only set on Windows.
        if (!System.getProperty("os.name").matches(".*Windows.*")) {
            return true;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // RangeTest is started through "cmd /c", so a missing program shows up as a non-zero
            // exit of cmd, which makes execute throw and the method return false.
            CommandLine cmd = new CommandLine("cmd");
            cmd.addArgument("/c");
            cmd.addArgument(rangeTestDir + "RangeTest");
            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(new PumpStreamHandler(out));

            LogManager.logDcp(cmd.toString());
            executor.execute(cmd);
            LogManager.logDcp(out.toString());
        } catch (Exception e) {
            LogManager.logDcp(e.getMessage());
            LogManager.logDcp(out.toString());
            return false;
        }

        // True means only that the command exited with code 0; the output in the log is not
        // inspected.
        return true;
    }
}
