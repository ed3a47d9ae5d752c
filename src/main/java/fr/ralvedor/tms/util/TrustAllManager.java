/*
 * X509 trust manager whose client and server checks return without throwing, so every certificate
 * chain passes. It reports null as its accepted issuers. NetUtils.trustAllCertificates installs
 * it.
 */
package fr.ralvedor.tms.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	@Override
	public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certs,
			String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certs,
			String authType) {
	}
}
