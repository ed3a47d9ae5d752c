/*
 * Does all its work in the constructor. Under a progress dialog it Base64-encodes the given text
 * into the entry's status, sets the entry's date to nine years after the current time, and asks
 * the certificate panel to refresh.
 */
package fr.ralvedor.assistant;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import javax.swing.JFrame;

import org.apache.commons.net.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ShowtimeEntry;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

/**
 * Crée le certificat encodé en Base64 et fixe sa date d'expiration à neuf ans.
 */
final class CertificateWriter {

	CertificateWriter(JFrame parent, String lines, ShowtimeEntry entry, CertificatePanel r) {
		try {
			String msgCreation = Messages.getAssistantMessage("MSG_CREATION_CERTIFICAT");
			progressDialog = TreeNodeProgress.createProgress(parent, 100, true, 500, false);
			progressDialog.start(msgCreation);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// String.getBytes() with no argument uses the platform default charset, so the encoded
			// status depends on that charset for non-ASCII text.
			baos.write(lines.getBytes());
			entry.setStatus(Base64.encodeBase64String(baos.toByteArray()));
			Calendar expiration = Calendar.getInstance();
			expiration.add(Calendar.YEAR, 9);
			entry.setDate(expiration.getTime());
			r.refresh();
			progressDialog.update(msgCreation, 100);
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, parent, true, null);
			ex.getMessage();
		} finally {
			// Runs on both the success path and the failure path, so after an exception has been
			// handed to HypervisorDao the dialog is still driven to its maximum rather than left
			// at a partial value.
			if (progressDialog.getValue() != progressDialog.getMax()) {
				progressDialog.update(null, progressDialog.getMax());
			}
		}
	}

	private ProgressModel progressDialog;
}
