package com.solvelia.webservice.ugc;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.solvelia.webservice.ugc package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These QNames must use the same namespace as package-info and WebServiceUGC. Otherwise the
     * root elements would not match what the service sends.
     */
    private final static QName _GetSchedule_QNAME = new QName("http://ugc.webservice.solvelia.com/", "getSchedule");
    private final static QName _GetScheduleResponse_QNAME = new QName("http://ugc.webservice.solvelia.com/", "getScheduleResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.solvelia.webservice.ugc
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetScheduleResponse }
     *
     */
    public GetScheduleResponse createGetScheduleResponse() {
        return new GetScheduleResponse();
    }

    /**
     * Create an instance of {@link GetSchedule }
     *
     */
    public GetSchedule createGetSchedule() {
        return new GetSchedule();
    }

    /**
     * Create an instance of {@link Show }
     *
     */
    public Show createShow() {
        // Show has no root element declaration below, so it only appears nested inside
        // GetScheduleResponse lists.
        return new Show();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSchedule }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ugc.webservice.solvelia.com/", name = "getSchedule")
    public JAXBElement<GetSchedule> createGetSchedule(GetSchedule value) {
        // A null scope makes this a global element declaration. It wraps GetSchedule, which has no
        // @XmlRootElement of its own, so it can be marshalled as a root.
        return new JAXBElement<GetSchedule>(_GetSchedule_QNAME, GetSchedule.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetScheduleResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ugc.webservice.solvelia.com/", name = "getScheduleResponse")
    public JAXBElement<GetScheduleResponse> createGetScheduleResponse(GetScheduleResponse value) {
        // This is the counterpart for the response wrapper, under the getScheduleResponse QName.
        return new JAXBElement<GetScheduleResponse>(_GetScheduleResponse_QNAME, GetScheduleResponse.class, null, value);
    }

}
