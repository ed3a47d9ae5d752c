/*
 * Checked exception carrying a reason string; startDcpDownload throws it with notConnectedCode
 * when the server reply reports no connection.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

public final class CinegoException extends Exception {
	
	private String reason;
	public static String notConnectedCode = "not_connected";
	
	public CinegoException(String _reason) {
		this.reason = _reason;
	}
	
	public final String getReason() {
		return this.reason;
	}

}
