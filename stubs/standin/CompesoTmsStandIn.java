/*
 * Stand-in for the Compeso TMS interface (the ticketing type "Compeso": a WCF service with
 * basicHttpBinding, contracts ITmsClientAuthentication and ITmsSchedule, namespace
 * http://tempuri.org/), which this machine lacks. It keeps its programme in memory
 * (TicketingProgramme) and one client account (cinema code, user name, password), and answers
 * SOAP 1.1 requests on one address: Validate gives "OK" for the known account and "Unknown client"
 * otherwise, GetPerformances gives the performances of the cinema whose start lies in [from, to)
 * (other cinema codes get none). The film duration is the show's length in minutes. A GET with
 * "?wsdl" gives the WSDL of both ports on that address. publish(port) serves it on
 * http://127.0.0.1:<port>/TmsInterfaceService.svc: the ticketing type "Compeso" with the address
 * http://127.0.0.1:<port>/TmsInterfaceService.svc?wsdl.
 * Run alone: java standin.CompesoTmsStandIn [port]   (default 19030)
 */
package standin;

import com.compeso.tms._2011_08_09.AuditoriumInfo;
import com.compeso.tms._2011_08_09.FilmReleaseInfo;
import com.compeso.tms._2011_08_09.Performances;
import com.compeso.tms._2012_04_12.ArrayOfPerformanceInfo;
import com.compeso.tms._2012_04_12.FilmInfo;
import com.compeso.tms._2012_04_12.PerformanceInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CompesoTmsStandIn extends TicketingProgramme {

    public static final String PATH = "/TmsInterfaceService.svc";
    private static final String TEMPURI = "http://tempuri.org/";

    private final int cinemaCode;
    private final String userName;
    private final String password;
    private HttpServer server;

    public CompesoTmsStandIn(int cinemaCode, String userName, String password) {
        this.cinemaCode = cinemaCode;
        this.userName = userName;
        this.password = password;
    }

    /** Serves this stand-in on 127.0.0.1:port (0 for a free port); returns the port. */
    public int publish(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] wsdl = wsdl("http://127.0.0.1:" + server.getAddress().getPort() + PATH).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, wsdl.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(wsdl);
            }
            return;
        }
        String answer;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
            // The operation is picked only from the body element found in the parsed request, and
            // the SOAPAction HTTP header is never read, although SOAP 1.1 over HTTP sends that
            // header and the WSDL built below declares a soapAction for each operation.
            if (first(request, "Validate") != null) {
                boolean known = cinemaCode == Integer.parseInt(text(request, "cinemaCode"))
                        && userName.equals(text(request, "userName")) && password.equals(text(request, "password"));
                answer = "<ValidateResponse xmlns=\"" + TEMPURI + "\"><ValidateResult>"
                        + (known ? "OK" : "Unknown client") + "</ValidateResult></ValidateResponse>";
            } else if (first(request, "GetPerformances") != null) {
                answer = performances(Integer.parseInt(text(request, "cinemaCode")), text(request, "from"), text(request, "to"));
            } else {
                status = 500;
                answer = fault("Unknown operation");
            }
        } catch (Exception e) {
            status = 500;
            answer = fault(String.valueOf(e));
        }
        byte[] body = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + answer
                + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String performances(int code, String from, String to) throws Exception {
        DatatypeFactory types = DatatypeFactory.newInstance();
        ArrayOfPerformanceInfo list = new ArrayOfPerformanceInfo();
        if (code == cinemaCode) {
            XMLGregorianCalendar start = from == null ? null : types.newXMLGregorianCalendar(from);
            XMLGregorianCalendar end = to == null ? null : types.newXMLGregorianCalendar(to);
            for (Entry entry : select(null, start, end)) {
                int minutes = (int) ((entry.end.getTime() - entry.start.getTime()) / 60000L);
                list.getPerformanceInfo().add(new PerformanceInfo(new AuditoriumInfo(Integer.valueOf(entry.auditorium)),
                        entry.xmlStart(), new FilmInfo(entry.filmId, entry.filmTitle, minutes),
                        new FilmReleaseInfo(entry.filmId, entry.filmTitle)));
            }
        }
        Marshaller marshaller = JAXBContext.newInstance(Performances.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        StringWriter result = new StringWriter();
        marshaller.marshal(new JAXBElement<Performances>(new QName(TEMPURI, "GetPerformancesResult"),
                Performances.class, new Performances(list)), result);
        return "<GetPerformancesResponse xmlns=\"" + TEMPURI + "\">" + result + "</GetPerformancesResponse>";
    }

    /** The WSDL of the two contracts, both bound on the given address. */
    private static String wsdl(String address) {
        StringBuilder w = new StringBuilder();
        w.append("<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"")
                .append(" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"").append(TEMPURI)
                .append("\" targetNamespace=\"").append(TEMPURI).append("\" name=\"TmsInterfaceService\">")
                .append("<wsdl:types><xs:schema targetNamespace=\"").append(TEMPURI).append("\" elementFormDefault=\"qualified\">")
                .append("<xs:element name=\"Validate\"><xs:complexType><xs:sequence><xs:element name=\"cinemaCode\" type=\"xs:int\"/>")
                .append("<xs:element name=\"userName\" type=\"xs:string\" nillable=\"true\"/><xs:element name=\"password\" type=\"xs:string\" nillable=\"true\"/>")
                .append("</xs:sequence></xs:complexType></xs:element>")
                .append("<xs:element name=\"ValidateResponse\"><xs:complexType><xs:sequence><xs:element name=\"ValidateResult\" type=\"xs:string\" nillable=\"true\"/>")
                .append("</xs:sequence></xs:complexType></xs:element>")
                .append("<xs:element name=\"GetPerformances\"><xs:complexType><xs:sequence><xs:element name=\"cinemaCode\" type=\"xs:int\"/>")
                .append("<xs:element name=\"from\" type=\"xs:dateTime\"/><xs:element name=\"to\" type=\"xs:dateTime\"/></xs:sequence></xs:complexType></xs:element>")
                .append("<xs:element name=\"GetPerformancesResponse\"><xs:complexType><xs:sequence><xs:element name=\"GetPerformancesResult\" type=\"xs:anyType\" nillable=\"true\"/>")
                .append("</xs:sequence></xs:complexType></xs:element></xs:schema></wsdl:types>");
        String[][] operations = { { "ITmsClientAuthentication", "Validate" }, { "ITmsSchedule", "GetPerformances" } };
        for (String[] op : operations) {
            w.append("<wsdl:message name=\"").append(op[1]).append("In\"><wsdl:part name=\"parameters\" element=\"tns:").append(op[1]).append("\"/></wsdl:message>");
            w.append("<wsdl:message name=\"").append(op[1]).append("Out\"><wsdl:part name=\"parameters\" element=\"tns:").append(op[1]).append("Response\"/></wsdl:message>");
        }
        for (String[] op : operations) {
            w.append("<wsdl:portType name=\"").append(op[0]).append("\"><wsdl:operation name=\"").append(op[1]).append("\">")
                    .append("<wsdl:input message=\"tns:").append(op[1]).append("In\"/><wsdl:output message=\"tns:").append(op[1]).append("Out\"/>")
                    .append("</wsdl:operation></wsdl:portType>");
            w.append("<wsdl:binding name=\"BasicHttpBinding_").append(op[0]).append("\" type=\"tns:").append(op[0]).append("\">")
                    .append("<soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/><wsdl:operation name=\"").append(op[1]).append("\">")
                    .append("<soap:operation soapAction=\"").append(TEMPURI).append(op[0]).append("/").append(op[1]).append("\" style=\"document\"/>")
                    .append("<wsdl:input><soap:body use=\"literal\"/></wsdl:input><wsdl:output><soap:body use=\"literal\"/></wsdl:output>")
                    .append("</wsdl:operation></wsdl:binding>");
        }
        w.append("<wsdl:service name=\"TmsInterfaceService\">");
        for (String[] op : operations) {
            w.append("<wsdl:port name=\"BasicHttpBinding_").append(op[0]).append("\" binding=\"tns:BasicHttpBinding_").append(op[0]).append("\">")
                    .append("<soap:address location=\"").append(address).append("\"/></wsdl:port>");
        }
        return w.append("</wsdl:service></wsdl:definitions>").toString();
    }

    private static String fault(String message) {
        return "<s:Fault><faultcode>s:Server</faultcode><faultstring>"
                + message.replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></s:Fault>";
    }

    private static Element first(Document document, String localName) {
        NodeList nodes = document.getElementsByTagNameNS(TEMPURI, localName);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    private static String text(Document document, String localName) {
        Element element = first(document, localName);
        return element == null ? null : element.getTextContent().trim();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19030;
        CompesoTmsStandIn standIn = new CompesoTmsStandIn(1, "tms", "tms");
        standIn.publish(port);
        System.out.println("Compeso TMS stand-in on http://127.0.0.1:" + port + PATH + " (cinema 1, tms/tms)");
    }
}
