package com.pelsanor;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.pelsanor package.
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

    private final static QName _GetSchedule_QNAME = new QName("http://pelsanor.com/", "getSchedule");
    private final static QName _GetScheduleResponse_QNAME = new QName("http://pelsanor.com/", "getScheduleResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.pelsanor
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
     * Create an instance of {@link Tariff }
     * 
     */
    public Tariff createTariff() {
        return new Tariff();
    }

    /**
     * Create an instance of {@link Show }
     * 
     */
    public Show createShow() {
        return new Show();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSchedule
     * }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://pelsanor.com/", name = "getSchedule")
    public JAXBElement<GetSchedule> createGetSchedule(GetSchedule value) {
        // A null scope makes this a global element. A null value is allowed and gives an element
        // whose content is nil instead of an error.
        return new JAXBElement<GetSchedule>(_GetSchedule_QNAME, GetSchedule.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetScheduleResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://pelsanor.com/", name = "getScheduleResponse")
    public JAXBElement<GetScheduleResponse> createGetScheduleResponse(GetScheduleResponse value) {
        // This follows the same rules as the request wrapper above, using the response element
        // name.
        return new JAXBElement<GetScheduleResponse>(_GetScheduleResponse_QNAME, GetScheduleResponse.class, null, value);
    }

}
