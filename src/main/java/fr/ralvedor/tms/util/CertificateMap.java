/*
 * Fixed table from keystore alias to certificate file name, filled once at construction; NetUtils
 * walks its aliases to decide which files keytool must import.
 */
package fr.ralvedor.tms.util;

import java.util.Hashtable;

final class CertificateMap extends Hashtable<String, String> {

	CertificateMap() {
		put("solvelia.com", "ca.crt");
		put("barcoICMP.com", "root.ca.barco-icmp-https.com_cert.pem");
		put("startssl", "startssl.crt");
		put("cinemediaDSTRootCAX3", "DSTRootCAX3.crt");
		put("solvelia2032.com", "ca2032.crt");
		put("barcoICMPXS.com", "TLS_SVR_LEG.Barco-ICMP-XS.9731319620.crt");
	}

}
