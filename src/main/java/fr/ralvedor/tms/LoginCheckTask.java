/*
 * Runs one login step unless a login dialog is already open. With user management active and
 * profiled users present, it shows a login dialog and either records the authenticated account or,
 * on cancel, exits or asks again. With no profiled users it takes an admin account from the login
 * list. With user management off it creates an admin account with id 0.
 */
package fr.ralvedor.tms;

import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.util.ArrayList;
import java.util.Iterator;

final class LoginCheckTask implements Runnable {

	private MainTMS tms;

	LoginCheckTask(MainTMS mainTms) {
		this.tms = mainTms;
	}

	@Override
	public final void run() {
		// loginInProgress is set before the dialog opens and cleared on every outcome except exit,
		// so a second run during a login does nothing.
		if(!this.tms.loginInProgress){
			if(this.tms.model.isUserManagementActive()) {
				ArrayList accounts = this.tms.getLoginUsers(true);
				if(this.tms.countProfiledUsers() > 0){
					if (this.tms.getMenuPanel() != null)
						this.tms.closeMenus();
					this.tms.loginInProgress = true;
					LoginDialog loginDialog = new LoginDialog(this.tms, this.tms.getModel(), true, accounts, false);
					this.tms.currentAccount = loginDialog.getAuthenticatedAccount();
		        	loginDialog.dispose();
		        	// A null account means the dialog ended without authentication: the
		        	// application exits if the window agrees to close, and otherwise the login is
		        	// shown again.
		        	if (this.tms.currentAccount == null)
			        	if (this.tms.canClose(true)) {
			        		System.exit(0);
			        	} else {
			        		this.tms.loginInProgress = false;
			        		this.tms.showLogin();
			        	}
		        	else {
		        		this.tms.loginInProgress = false;
		        		this.tms.model.loginUser(this.tms.currentAccount);
		        		this.tms.menuPanel.updateForAccount(this.tms.currentAccount);
		        		this.tms.startDailyTasks();
		        	}
				}
				else {
					// without accounts to choose from, the administrator account is used
					Iterator<UserAccount> i = accounts.iterator();
					// When several accounts are admins, the last one wins; when none is,
					// currentAccount keeps whatever value it had.
					while (i.hasNext()) {
						UserAccount ua = i.next();
						if(ua.isAdmin())
							this.tms.currentAccount = ua;
					}
					this.tms.menuPanel.updateForAccount(this.tms.currentAccount);
				}
				this.tms.model.setLoggedIn(this.tms.currentAccount != null);
			}else{
				this.tms.currentAccount = new UserAccount(0, UserAccount.LOGIN_ADMIN);
				this.tms.menuPanel.updateForAccount(this.tms.currentAccount);
			}

		}
	}
}
