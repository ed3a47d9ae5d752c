package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.AsdcpChecker;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.ImageToJ2kConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.LinuxImageConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.WindowsImageConverter;
import fr.ralvedor.tms.gui.creationDCP.controler.writer.OpenDcpWriter;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Vérifie, à la construction, que les outils externes de la création de DCP répondent :
 * opendcp_j2k, asdcp-test (et RangeTest sous Windows), image_to_j2k, le convertisseur d'images
 * (ImageMagick hors Windows), ffmpeg et sox. La progression s'affiche sur le panneau donné. Quand un
 * outil manque, l'assistant de création est désactivé et, si showMessage est vrai, la liste des
 * outils absents est montrée à l'utilisateur.
 */
public final class LibraryChecker {

    private boolean success = true;
    private final ArrayList<String> missingTools = new ArrayList<String>();

    public LibraryChecker(MainTMS tms, DcpCreationPanel owner, ProgressPanel progress, boolean showMessage) {
        if (progress != null) {
            progress.startTask(500L, true, 0, Messages.getCreationDcpMessage("MSG_VERIFICATION_OUTILS"));
        }
        try {
            check("opendcp_j2k", new OpenDcpWriter(tms).checkJ2kTool());
            AsdcpChecker asdcp = new AsdcpChecker(tms, "", "");
            check("asdcp-test", asdcp.checkAsdcpInstalled());
            check("RangeTest", asdcp.checkRangeTest());
            check("image_to_j2k", new ImageToJ2kConverter(tms).isAvailable2());
            if (System.getProperty("os.name").matches(".*Windows.*")) {
                check("ImageMagick", new WindowsImageConverter(tms).isAvailable());
            } else {
                check("ImageMagick (convert)", LinuxImageConverter.checkConvertInstalled());
            }
            AudioProcessor audio = new AudioProcessor(tms, "", "", 48000);
            check("ffmpeg", audio.checkFfmpeg());
            check("sox", audio.checkSox());
        } catch (Exception e) {
            success = false;
            HypervisorDao.handleException(e, null, false, null);
        } finally {
            if (progress != null) {
                progress.resetTask();
            }
        }
        if (!success) {
            LogManager.logDcp("Missing DCP tools: " + missingTools);
            if (owner != null) {
                owner.validateAssistant();
            }
            if (showMessage) {
                GuiUtils.showMessageDialog(owner != null ? owner : tms,
                        Messages.getCreationDcpMessage("MSG_OUTILS_ABSENTS") + " " + String.join(", ", missingTools),
                        Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    private void check(String tool, boolean available) {
        if (!available) {
            success = false;
            missingTools.add(tool);
        }
    }

    /** Tous les outils répondent. */
    public final boolean isSuccess() {
        return success;
    }
}
