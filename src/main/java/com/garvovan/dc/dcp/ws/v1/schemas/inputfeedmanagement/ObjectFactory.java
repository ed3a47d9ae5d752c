package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfPatElement }
     * 
     */
    public ArrayOfPatElement createArrayOfPatElement() {
        // @XmlRegistry lets a JAXB context built for this package find these types through the
        // return types of the create methods. A class dropped from here may be missing from such a
        // context unless another registered class reaches it.
        return new ArrayOfPatElement();
    }

    /**
     * Create an instance of {@link InputFeedConfig }
     * 
     */
    public InputFeedConfig createInputFeedConfig() {
        // The new config has a null name, enabled false and all branches null. Marshalled as is,
        // it lacks the required name element.
        return new InputFeedConfig();
    }

    /**
     * Create an instance of {@link InputFeedStatus }
     * 
     */
    public InputFeedStatus createInputFeedStatus() {
        return new InputFeedStatus();
    }

    /**
     * Create an instance of {@link ArrayOfInputFeedInfo }
     * 
     */
    public ArrayOfInputFeedInfo createArrayOfInputFeedInfo() {
        // The inner list is not created yet. It appears on the first getInputFeed call.
        return new ArrayOfInputFeedInfo();
    }

    /**
     * Create an instance of {@link SatelliteScramblingKeyInjectedID }
     * 
     */
    public SatelliteScramblingKeyInjectedID createSatelliteScramblingKeyInjectedID() {
        return new SatelliteScramblingKeyInjectedID();
    }

    /**
     * Create an instance of {@link InputElement }
     * 
     */
    public InputElement createInputElement() {
        return new InputElement();
    }

    /**
     * Create an instance of {@link InputFeedInfo }
     * 
     */
    public InputFeedInfo createInputFeedInfo() {
        // Type and config both start null, and id starts at 0. Both references need setting before
        // the result matches the schema.
        return new InputFeedInfo();
    }

    /**
     * Create an instance of {@link SatelliteScramblingKeyBiss1 }
     * 
     */
    public SatelliteScramblingKeyBiss1 createSatelliteScramblingKeyBiss1() {
        return new SatelliteScramblingKeyBiss1();
    }

    /**
     * Create an instance of {@link ArrayOfPmtVersion }
     * 
     */
    public ArrayOfPmtVersion createArrayOfPmtVersion() {
        return new ArrayOfPmtVersion();
    }

    /**
     * Create an instance of {@link InputFeedStatusNetwork }
     * 
     */
    public InputFeedStatusNetwork createInputFeedStatusNetwork() {
        return new InputFeedStatusNetwork();
    }

    /**
     * Create an instance of {@link SatelliteScramblingKey }
     * 
     */
    public SatelliteScramblingKey createSatelliteScramblingKey() {
        return new SatelliteScramblingKey();
    }

    /**
     * Create an instance of {@link ArrayOfInputElement }
     * 
     */
    public ArrayOfInputElement createArrayOfInputElement() {
        return new ArrayOfInputElement();
    }

    /**
     * Create an instance of {@link InputFeedStatusFile }
     * 
     */
    public InputFeedStatusFile createInputFeedStatusFile() {
        return new InputFeedStatusFile();
    }

    /**
     * Create an instance of {@link ArrayOfPmtElement }
     * 
     */
    public ArrayOfPmtElement createArrayOfPmtElement() {
        return new ArrayOfPmtElement();
    }

    /**
     * Create an instance of {@link InputFeedStatusSatellite }
     * 
     */
    public InputFeedStatusSatellite createInputFeedStatusSatellite() {
        return new InputFeedStatusSatellite();
    }

    /**
     * Create an instance of {@link SatelliteScramblingKeyBissE }
     * 
     */
    public SatelliteScramblingKeyBissE createSatelliteScramblingKeyBissE() {
        return new SatelliteScramblingKeyBissE();
    }

    /**
     * Create an instance of {@link ArraySatelliteScramblingKey }
     * 
     */
    public ArraySatelliteScramblingKey createArraySatelliteScramblingKey() {
        return new ArraySatelliteScramblingKey();
    }

    /**
     * Create an instance of {@link InputFeedConfigSatellite }
     * 
     */
    public InputFeedConfigSatellite createInputFeedConfigSatellite() {
        // Keys starts null. setKeys with a wrapper is still needed when the feed has no scrambling
        // keys.
        return new InputFeedConfigSatellite();
    }

    /**
     * Create an instance of {@link InputFeedConfigFile }
     * 
     */
    public InputFeedConfigFile createInputFeedConfigFile() {
        return new InputFeedConfigFile();
    }

    /**
     * Create an instance of {@link PmtVersion }
     * 
     */
    public PmtVersion createPmtVersion() {
        return new PmtVersion();
    }

    /**
     * Create an instance of {@link InputFeedConfigNetwork }
     * 
     */
    public InputFeedConfigNetwork createInputFeedConfigNetwork() {
        return new InputFeedConfigNetwork();
    }

    /**
     * Create an instance of {@link PatElement }
     * 
     */
    public PatElement createPatElement() {
        // pmtList starts null, and transportId starts at 0.
        return new PatElement();
    }

    /**
     * Create an instance of {@link PmtElement }
     * 
     */
    public PmtElement createPmtElement() {
        return new PmtElement();
    }

}
