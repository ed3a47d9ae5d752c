/*
 * Writes the dialog's certificate text to a file and reports the outcome in a message box. The
 * file goes in a folder named after the device label, under the user's Documents directory. The
 * listener reads the dialog's package-visible device, model, serialNumber and certificates fields.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

final class ExportCertificatesListener implements ActionListener {

    private PilotageDialog2 dialog;

    ExportCertificatesListener(final PilotageDialog2 dialog) {
	this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
	try {
	    // For example, home /home/op and label Room1 give the folder /home/op/Documents/Room1.
	    final String directoryPath = System.getProperty("user.home")
		    + "/Documents/" + dialog.device.getLabel();
	    final File directory = new File(directoryPath);

	    // mkdirs also creates any missing parent folders. Its boolean result is ignored, so a
	    // folder that already exists is not treated as an error.
	    directory.mkdirs();

	    final String fileName = directoryPath + "/"
		    + dialog.model + "-" + dialog.serialNumber;
	    // The base name is model-serialNumber inside that folder, and ".txt" is passed as the
	    // extension argument.
	    FileUtils.createTextFile(fileName, ".txt", dialog.certificates);

	    GuiUtils
		    .showMessageDialog(
			    dialog,
			    Messages
				    .getCreationDcpMessage("MSG_CERTIFICATS_EXPORT_OK")
				    + " "
				    + Messages
					    .getCreationDcpMessage("MSG_DANS")
				    + directoryPath,
			    Messages.getAssistantMessage("TITRE_APPLI"),
			    JOptionPane.INFORMATION_MESSAGE);
	} catch (final Exception ex) {
	    // Any exception from the steps above ends up here, including one from a null device: a
	    // warning box is shown and the error is logged.
	    GuiUtils.showMessageDialog(dialog,
		    Messages.getCreationDcpMessage("MSG_CERTIFICATS_EXPORT_KO"),
		    Messages.getAssistantMessage("TITRE_APPLI"),
		    JOptionPane.WARNING_MESSAGE);

	    LogManager.logAutomationError(ex, null);
	}
    }
}
