/*
 * Replaces the Axis 1 (JAX-RPC) generated binding stub of the JVWS ticketing client. Each call of
 * JVWSClientSOAPPortType becomes a SOAP 1.1 RPC/encoded request (operation element in the
 * service namespace, one child element per parameter) POSTed to the endpoint with the SOAPAction
 * "<namespace>#<operation>"; the text of the first element of the reply's return wrapper is the
 * result. A SOAP fault or an HTTP error is thrown as a RemoteException.
 */
package NorlaLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An Axis-generated stub extends org.apache.axis.client.Stub, which carries settings such as a
 * timeout, credentials and headers; this stub has none of these, so each call opens a plain
 * HttpURLConnection with the JDK's defaults.
 */
public class JVWSClientSOAPBindingStub implements JVWSClientSOAPPortType {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final URL endpoint;
    private final String namespace;

    public JVWSClientSOAPBindingStub(URL endpoint, String namespace) {
        this.endpoint = endpoint;
        this.namespace = namespace;
    }

    /** names and values alternate: name0, value0, name1, value1... */
    private String call(String operation, Object... params) throws RemoteException {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
           .append("<soapenv:Envelope xmlns:soapenv=\"").append(SOAP_ENV).append("\"")
           .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
           .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
           .append("<soapenv:Body>")
           .append("<ns1:").append(operation)
           .append(" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"")
           .append(escape(namespace)).append("\">");
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            String type = value instanceof Integer ? "xsd:int" : "xsd:string";
            xml.append('<').append(params[i]).append(" xsi:type=\"").append(type).append("\">")
               .append(value == null ? "" : escape(value.toString()))
               .append("</").append(params[i]).append('>');
        }
        xml.append("</ns1:").append(operation).append("></soapenv:Body></soapenv:Envelope>");
        try {
            HttpURLConnection cnx = (HttpURLConnection) endpoint.openConnection();
            cnx.setDoOutput(true);
            cnx.setRequestMethod("POST");
            cnx.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            cnx.setRequestProperty("SOAPAction", "\"" + namespace + "#" + operation + "\"");
            try (OutputStream out = cnx.getOutputStream()) {
                out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = cnx.getResponseCode();
            InputStream in = status >= 400 ? cnx.getErrorStream() : cnx.getInputStream();
            if (in == null) {
                throw new RemoteException("HTTP " + status + " from " + endpoint);
            }
            byte[] reply = readAll(in);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(reply));
            Element body = (Element) doc.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            if (body == null) {
                throw new RemoteException("No SOAP body in the reply of " + operation + " (HTTP " + status + ")");
            }
            Element wrapper = firstElement(body);
            if (wrapper == null) {
                return null;
            }
            if ("Fault".equals(wrapper.getLocalName()) && SOAP_ENV.equals(wrapper.getNamespaceURI())) {
                Element faultString = null;
                for (Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "faultstring".equals(n.getLocalName())) {
                        faultString = (Element) n;
                    }
                }
                throw new RemoteException(faultString != null ? faultString.getTextContent() : "SOAP fault in " + operation);
            }
            Element result = firstElement(wrapper);
            if (result == null || "true".equals(result.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                return null;
            }
            return result.getTextContent();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(operation + " failed on " + endpoint, e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private boolean callBoolean(String operation, Object... params) throws RemoteException {
        String result = call(operation, params);
        return result != null && ("true".equalsIgnoreCase(result.trim()) || "1".equals(result.trim()));
    }

    public String restePlace(String threm0, String threm1) throws RemoteException {
        return call("restePlace", "threm0", threm0, "threm1", threm1);
    }

    public String ctrl() throws RemoteException {
        return call("ctrl");
    }

    public String getSchedule(String iRemoteAddr, String threm1, int iRic) throws RemoteException {
        return call("getSchedule", "iRemoteAddr", iRemoteAddr, "threm1", threm1, "iRic", Integer.valueOf(iRic));
    }

    public boolean logE(String iRemoteAddr, String threm1, String threm2, String threm3, String threm4, String threm5, String threm6) throws RemoteException {
        return callBoolean("logE", "iRemoteAddr", iRemoteAddr, "threm1", threm1, "threm2", threm2, "threm3", threm3,
                "threm4", threm4, "threm5", threm5, "threm6", threm6);
    }

    public String verifAbo(String threm0, String threm1) throws RemoteException {
        return call("verifAbo", "threm0", threm0, "threm1", threm1);
    }

    public String verifCE(String threm0, String threm1, String threm2) throws RemoteException {
        return call("verifCE", "threm0", threm0, "threm1", threm1, "threm2", threm2);
    }

    public String ventePlace(String threm0, String threm1, String threm2) throws RemoteException {
        return call("ventePlace", "threm0", threm0, "threm1", threm1, "threm2", threm2);
    }

    public String DHeureSys() throws RemoteException {
        return call("DHeureSys");
    }

    public String requete(String iRemoteAddr, String threm1, String threm2) throws RemoteException {
        return call("requete", "iRemoteAddr", iRemoteAddr, "threm1", threm1, "threm2", threm2);
    }

    public String actionService(String threm0, String threm1) throws RemoteException {
        return call("actionService", "threm0", threm0, "threm1", threm1);
    }

    public String envoiFic(String threm0) throws RemoteException {
        return call("envoiFic", "threm0", threm0);
    }

    public boolean modifDist(String threm0, String threm1, String threm2) throws RemoteException {
        return callBoolean("modifDist", "threm0", threm0, "threm1", threm1, "threm2", threm2);
    }

    public boolean modifFilm(String threm0, String threm1, String threm2, String threm3, String threm4, String threm5, String threm6) throws RemoteException {
        return callBoolean("modifFilm", "threm0", threm0, "threm1", threm1, "threm2", threm2, "threm3", threm3,
                "threm4", threm4, "threm5", threm5, "threm6", threm6);
    }
}
