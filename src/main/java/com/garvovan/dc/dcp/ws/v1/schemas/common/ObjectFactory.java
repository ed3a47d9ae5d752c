package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.garvovan.dc.dcp.ws.v1.schemas.common package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Rational }
     * 
     */
    public Rational createRational() {
        // Each create method returns a new, empty instance. JAXB reads this @XmlRegistry class
        // when a context is built from the package. Enums such as ComplianceInfo have no create
        // method here; JAXB reaches them through the fields that use them.
        return new Rational();
    }

    /**
     * Create an instance of {@link DeviceTarget }
     * 
     */
    public DeviceTarget createDeviceTarget() {
        return new DeviceTarget();
    }

    /**
     * Create an instance of {@link DeviceManagerTarget }
     * 
     */
    public DeviceManagerTarget createDeviceManagerTarget() {
        return new DeviceManagerTarget();
    }

    /**
     * Create an instance of {@link ArrayOfCheckItem }
     * 
     */
    public ArrayOfCheckItem createArrayOfCheckItem() {
        return new ArrayOfCheckItem();
    }

    /**
     * Create an instance of {@link CheckItem }
     * 
     */
    public CheckItem createCheckItem() {
        return new CheckItem();
    }

    /**
     * Create an instance of {@link ArrayOfString }
     * 
     */
    public ArrayOfString createArrayOfString() {
        return new ArrayOfString();
    }

    /**
     * Create an instance of {@link EncodedPassword }
     * 
     */
    public EncodedPassword createEncodedPassword() {
        return new EncodedPassword();
    }

    /**
     * Create an instance of {@link ArrayOfInt }
     * 
     */
    public ArrayOfInt createArrayOfInt() {
        return new ArrayOfInt();
    }

    /**
     * Create an instance of {@link ArrayOfUuid }
     * 
     */
    public ArrayOfUuid createArrayOfUuid() {
        return new ArrayOfUuid();
    }

    /**
     * Create an instance of {@link ArrayOfLong }
     * 
     */
    public ArrayOfLong createArrayOfLong() {
        return new ArrayOfLong();
    }

}
