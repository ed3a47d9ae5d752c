package com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfExportLocation }
     * 
     */
    public ArrayOfExportLocation createArrayOfExportLocation() {
        // Each method returns a new, unshared instance. List holders start with null lists that
        // their getters create on first call.
        return new ArrayOfExportLocation();
    }

    /**
     * Create an instance of {@link ArrayOfExportTasks }
     * 
     */
    public ArrayOfExportTasks createArrayOfExportTasks() {
        // The task list of the new holder is built on the first getTask call.
        return new ArrayOfExportTasks();
    }

    /**
     * Create an instance of {@link ExportTask }
     * 
     */
    public ExportTask createExportTask() {
        // The new task has identifier 0 and null logs and progress. getLogs does not create a
        // wrapper, so set logs before reading it.
        return new ExportTask();
    }

}
