package com.garvovan.dc.dcp.ws.v1.schemas.splmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garvovan.dc.dcp.ws.v1.schemas.splmanagement package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.splmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfSplInfo }
     * 
     */
    public ArrayOfSplInfo createArrayOfSplInfo() {
        // Every call builds a new, unshared instance. Its list field stays null until getSplInfo
        // is first called.
        return new ArrayOfSplInfo();
    }

    /**
     * Create an instance of {@link SPLInfo }
     * 
     */
    public SPLInfo createSPLInfo() {
        // The new object starts with null uuid and title and a duration of 0, even though the
        // schema marks all three as required.
        return new SPLInfo();
    }

    /**
     * Create an instance of {@link ArrayOfSplId }
     * 
     */
    public ArrayOfSplId createArrayOfSplId() {
        // Every call returns a new, empty wrapper; instances are never shared between calls.
        return new ArrayOfSplId();
    }

}
