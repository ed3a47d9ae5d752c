package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.tkr package.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.tkr
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfTkrTaskItem }
     * 
     */
    public ArrayOfTkrTaskItem createArrayOfTkrTaskItem() {
        // A JAXBContext built from this package finds its classes through this XmlRegistry, so a
        // new bound class needs a create method here. Each method just calls the no-arg
        // constructor, so list wrappers start empty and required fields start null.
        return new ArrayOfTkrTaskItem();
    }

    /**
     * Create an instance of {@link TkrTaskInfo }
     * 
     */
    public TkrTaskInfo createTkrTaskInfo() {
        return new TkrTaskInfo();
    }

    /**
     * Create an instance of {@link ArrayOfTkrTaskInfo }
     * 
     */
    public ArrayOfTkrTaskInfo createArrayOfTkrTaskInfo() {
        return new ArrayOfTkrTaskInfo();
    }

    /**
     * Create an instance of {@link TkrKdmInfo }
     * 
     */
    public TkrKdmInfo createTkrKdmInfo() {
        return new TkrKdmInfo();
    }

    /**
     * Create an instance of {@link TkrTaskItem }
     * 
     */
    public TkrTaskItem createTkrTaskItem() {
        return new TkrTaskItem();
    }

    /**
     * Create an instance of {@link ArrayOfTkrKdmInfo }
     * 
     */
    public ArrayOfTkrKdmInfo createArrayOfTkrKdmInfo() {
        return new ArrayOfTkrKdmInfo();
    }

}
