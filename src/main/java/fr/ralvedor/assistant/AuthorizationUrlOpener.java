/*
 * Builds the browser authorization address for a mail account and opens it. MailOAuthLogin runs it
 * on the Swing thread, and it reads the owner's codeChallenge, so the owner must compute that
 * first. The Google address is built by default and is replaced by the Outlook one when the
 * account id contains "outlook".
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.NetUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class AuthorizationUrlOpener implements Runnable {

	private MailOAuthLogin owner;
	private MacroTriggerStore account;

	AuthorizationUrlOpener(MailOAuthLogin owner, MacroTriggerStore account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public final void run() {
		// The login hint is the account name, URL-encoded as UTF-8. The redirect targets the local
		// listener on port 1234, which MailOAuthLogin starts before it runs this task.
		String servicesUrl = ConfigSettings.getGoogleAuthUri() + "?scope="
				+ ConfigSettings.getGmailScope()
				+ "&response_type=code&state=security_token%3D138r5719ru3e1%26url%3Dhttps%3A%2F%2Foauth2.example.com%2Ftoken&redirect_uri=http%3A//127.0.0.1%3A1234&client_id="
				+ ConfigSettings.getGmailClientId() + "&login_hint=" + URLEncoder.encode(this.account.getName(), StandardCharsets.UTF_8)+ "&code_challenge_method=S256&code_challenge="+this.owner.codeChallenge;
		if(this.account.getId().contains("outlook")) {
			servicesUrl = ConfigSettings.getOutlookAuthUri() + "authorize?scope="
				+ ConfigSettings.getOutlookScope()
				+ "&response_type=code&state=security_token%3D138r5719ru3e1%26url%3Dhttps%3A%2F%2Foauth2.example.com%2Ftoken&response_mode=query&redirect_uri=http%3A//127.0.0.1%3A1234&client_id="
				+ ConfigSettings.getOutlookClientId() + "&login_hint=" + URLEncoder.encode(this.account.getName(), StandardCharsets.UTF_8)+ "&code_challenge_method=S256&code_challenge="+this.owner.codeChallenge+"&prompt=consent";
		}
		NetUtils.launchBrowser(servicesUrl);
	}
}
