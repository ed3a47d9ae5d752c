package com.garvovan.dc.dcp.ws.v1.schemas.notificationevents;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.notificationevents package.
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
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.notificationevents
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfEventInfo }
     *
     */
    public ArrayOfEventInfo createArrayOfEventInfo() {
        // The return types here are what a package-based JAXBContext binds. Each call yields a
        // fresh, empty instance.
        return new ArrayOfEventInfo();
    }

    /**
     * Create an instance of {@link EventInfo }
     *
     */
    public EventInfo createEventInfo() {
        // A new EventInfo has every field null, including both required list wrappers.
        return new EventInfo();
    }

    /**
     * Create an instance of {@link ArrayOfEventTag }
     *
     */
    public ArrayOfEventTag createArrayOfEventTag() {
        return new ArrayOfEventTag();
    }

    /**
     * Create an instance of {@link ArrayOfEventProperty }
     *
     */
    public ArrayOfEventProperty createArrayOfEventProperty() {
        // The new wrapper's list is null until getProperty is first called.
        return new ArrayOfEventProperty();
    }

    /**
     * Create an instance of {@link EventProperty }
     *
     */
    public EventProperty createEventProperty() {
        return new EventProperty();
    }

}
