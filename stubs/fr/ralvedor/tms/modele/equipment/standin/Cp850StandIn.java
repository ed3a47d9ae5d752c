/*
 * Stand-in for the CP850/CP950 sound processor's SOAP system-management service that DolbyProcessor
 * calls (http://<room's processor host>:9090/cp/ws/smi/v1/services/SystemManagement/, the CP850
 * client of com.zalsalin.cp.ws.smi.v1). It keeps gain, mute, Atmos content status and serial number, and answers the
 * getGain/setGain/getMute/setMute/isAtmosContent/getSerialNumber requests from that state; any other
 * operation gets a SOAP fault. On 127.0.0.1. Not the maker's software: a test and development double.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Cp850StandIn implements AutoCloseable {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String V1_0 = "http://www.zalsalin.com/cp/ws/smi/v1_0";
    private static final String V1_1 = "http://www.zalsalin.com/cp/ws/smi/v1_1";

    private final HttpServer server;
    public int gain = 70;
    public boolean muted = false;
    /** dolbyAtmos, pcmWhenAtmosExpected or another value of the schema's AtmosContentStatus. */
    public String atmosStatus = "dolbyAtmos";
    public String serialNumber = "CP850-0001";
    /** Every operation received, in order. */
    public final List<String> received = new ArrayList<String>();

    public Cp850StandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/cp/ws/smi/v1/services/SystemManagement", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(in);
            Element operation = firstElement(request.getElementsByTagNameNS(SOAP, "Body").item(0));
            synchronized (this) {
                received.add(operation.getLocalName());
                reply = answer(operation);
            }
        } catch (Exception e) {
            reply = null;
        }
        if (reply == null) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unsupported request</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Element operation) {
        switch (operation.getLocalName()) {
            case "getGainRequest":
                return response(V1_0, "getGainResponse", "<gain>" + gain + "</gain>");
            case "setGainRequest":
                gain = Integer.parseInt(child(operation, "gain"));
                return response(V1_0, "setGainResponse", "");
            case "getMuteRequest":
                return response(V1_0, "getMuteResponse", "<isMuted>" + muted + "</isMuted>");
            case "setMuteRequest":
                muted = Boolean.parseBoolean(child(operation, "shouldBeMuted"));
                return response(V1_0, "setMuteResponse", "");
            case "isAtmosContentRequest":
                return response(V1_0, "isAtmosContentResponse", "<status>" + atmosStatus + "</status>");
            case "getSerialNumberRequest":
                return response(V1_1, "getSerialNumberResponse", "<serialNumber>" + serialNumber + "</serialNumber>");
            default:
                return null;
        }
    }

    private static String response(String namespace, String name, String content) {
        return "<ns:" + name + " xmlns:ns=\"" + namespace + "\">" + content + "</ns:" + name + ">";
    }

    private static String child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                return n.getTextContent().trim();
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    private static Element firstElement(Node parent) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) {
                return (Element) children.item(i);
            }
        }
        throw new IllegalArgumentException("empty body");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
