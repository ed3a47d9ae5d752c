/*
 * Accepts every host name during HTTPS handshakes, whatever the SSL session holds.
 */
package fr.ralvedor.tms.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
