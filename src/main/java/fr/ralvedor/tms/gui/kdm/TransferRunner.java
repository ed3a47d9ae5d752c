/*
 * Background job that starts the model's copy thread for the requested KDMs and polls its export
 * status every 500 ms, updating the progress bar and message until the copy stops. In finally it
 * resets progress, clears the model's KDM cache and refreshes the window, even after an error.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

final class TransferRunner implements Runnable {

	private TransferRequest2 request;

	TransferRunner(TransferRequest2 request) {
		this.request = request;
	}

	@Override
	public final void run() {
		try {
			String appOsMsg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] {
					Integer.valueOf(0), Integer.valueOf(this.request.kdms.size()) });

			// The bar is determinate with the KDM count as its maximum, and the message starts at
			// 0 of that count.
			this.request.progress.startTask(500L, false, this.request.kdms.size(), appOsMsg);
			((TabletWebServiceClient) this.request.window.getModel()).startCopyThread(this.request.kdms,
					this.request.sender);

			boolean copying;
			ProgressionInfos infos;

			do {
				Thread.sleep(500);
				// A null status ends the loop as if the copy had finished. Example: element 3 of
				// 10 sets the bar to 3 and the message to 3 of 10.
				if ((infos = ((TabletWebServiceClient) this.request.window.getModel()).getExportStatus()) != null) {
					copying = infos.isInProgress();
					appOsMsg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] {
							Integer.valueOf(infos.getCurrentElement()), Integer.valueOf(this.request.kdms.size()) });
					this.request.progress.setMessage(appOsMsg);
					this.request.progress.setProgressValue(infos.getCurrentElement());
				} else {
					copying = false;
				}
			} while (copying);
		} catch (Exception e) {
			HypervisorDao.showError(e, this.request.window);
		} finally {
			this.request.progress.resetTask();
			((TabletWebServiceClient) this.request.window.getModel()).clearKdmCache();
			this.request.window.refreshView();
		}
	}
}
