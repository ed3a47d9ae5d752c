/*
 * Stand-in for DJ Native Swing's Credentials (a user name and password that an authentication
 * handler hands to the web browser). Used by the Swing web browser stand-in JWebBrowser.
 */
package chrriis.dj.nativeswing.swtimpl.components;

public class Credentials {

	private final String userName;
	private final String password;

	public Credentials(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
