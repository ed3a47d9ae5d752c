/*
 * Replaces the JAX-WS port type GestionCinemaWSSOAPPortType generated from the CineSystem
 * ticketing WSDL (namespace urn:GestionCinemaWS). Each operation answers an XML document as text:
 * the shows of a room (getSchedule), the programme with seat blocks (getProgrammationIntervalle)
 * and the occupancy of a day (getRemplissage). The CineSystem stand-in (standin.CineSystemStandIn)
 * implements it.
 */
package gestioncinemaws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "GestionCinemaWSSOAPPortType", targetNamespace = "urn:GestionCinemaWS")
public interface GestionCinemaWSSOAPPortType {

    @WebMethod(action = "urn:GestionCinemaWS#getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "urn:GestionCinemaWS")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "urn:GestionCinemaWS")
    String getSchedule(
            @WebParam(name = "dateDebut", targetNamespace = "") XMLGregorianCalendar dateDebut,
            @WebParam(name = "dateFin", targetNamespace = "") XMLGregorianCalendar dateFin,
            @WebParam(name = "numeroSalle", targetNamespace = "") String numeroSalle);

    @WebMethod(action = "urn:GestionCinemaWS#getProgrammationIntervalle")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getProgrammationIntervalle", targetNamespace = "urn:GestionCinemaWS")
    @ResponseWrapper(localName = "getProgrammationIntervalleResponse", targetNamespace = "urn:GestionCinemaWS")
    String getProgrammationIntervalle(
            @WebParam(name = "dateDebut", targetNamespace = "") XMLGregorianCalendar dateDebut,
            @WebParam(name = "dateFin", targetNamespace = "") XMLGregorianCalendar dateFin,
            @WebParam(name = "numeroSalle", targetNamespace = "") String numeroSalle);

    @WebMethod(action = "urn:GestionCinemaWS#getRemplissage")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getRemplissage", targetNamespace = "urn:GestionCinemaWS")
    @ResponseWrapper(localName = "getRemplissageResponse", targetNamespace = "urn:GestionCinemaWS")
    String getRemplissage(@WebParam(name = "dateSeance", targetNamespace = "") String dateSeance);
}
