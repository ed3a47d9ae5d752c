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
		if(!this.tms.loginInProgress){
			if(this.tms.modelFacade.isLoginEnabled()) {
				ArrayList accounts = this.tms.loadAccounts(true);
				if(this.tms.accountCount() > 0){
					if (this.tms.view.getActiveDialog() != null)
						this.tms.view.closeActiveDialog();
					this.tms.loginInProgress = true;
					LoginDialog loginDialog = new LoginDialog(this.tms, this.tms.getLoginEntries(), true, accounts, false);
					this.tms.currentUser = loginDialog.getAuthenticatedAccount();
		        	loginDialog.dispose();
		        	if (this.tms.currentUser == null)
			        	if (this.tms.shouldQuit(true)) {
			        		System.exit(0);
			        	} else {
			        		this.tms.returnToLogin();
			        	}
		        	else {
		        		this.tms.loginInProgress = false;
		        		this.tms.modelFacade.setCurrentUser(this.tms.currentUser);
		        		this.tms.view.showUser(this.tms.currentUser);
		        		this.tms.syncTask.start();
		        	}
				}
				else {
					// without accounts to choose from, the administrator account is used
					Iterator<UserAccount> i = accounts.iterator();
					while (i.hasNext()) {
						UserAccount ua = (UserAccount) i.next();
						if(ua.isAdmin())
							this.tms.currentUser = ua;
					}
					this.tms.view.setLoggedIn(true);
				}
				this.tms.modelFacade.setLoginMode(this.tms.getLoginMode());
			}else{
				this.tms.currentUser = new UserAccount(0, UserAccount.LOGIN_ADMIN);
				this.tms.view.setLoggedIn(true);
			}

		}
	}
}
