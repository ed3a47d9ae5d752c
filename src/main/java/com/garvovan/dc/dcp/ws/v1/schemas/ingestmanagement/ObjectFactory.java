package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new
     * instances of schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of
     * {@link ArrayOfIngestTask }
     * 
     */
    public ArrayOfIngestTask createArrayOfIngestTask() {
        // Each method returns a new, unshared instance with every field at its Java default.
        // Nothing is cached or reused between calls.
        return new ArrayOfIngestTask();
    }

    /**
     * Create an instance of
     * {@link IngestTaskParameters }
     * 
     */
    public IngestTaskParameters createIngestTaskParameters() {
        return new IngestTaskParameters();
    }

    /**
     * Create an instance of
     * {@link IngestTaskProperties }
     * 
     */
    public IngestTaskProperties createIngestTaskProperties() {
        // A fresh IngestTaskProperties has all six fields null. Marshalling it as is gives an
        // element with no children.
        return new IngestTaskProperties();
    }

    /**
     * Create an instance of
     * {@link IngestTaskInfos }
     * 
     */
    public IngestTaskInfos createIngestTaskInfos() {
        return new IngestTaskInfos();
    }

    /**
     * Create an instance of
     * {@link ArrayOfIngestTaskFullInfo }
     * 
     */
    public ArrayOfIngestTaskFullInfo createArrayOfIngestTaskFullInfo() {
        return new ArrayOfIngestTaskFullInfo();
    }

    /**
     * Create an instance of
     * {@link IngestTaskEvent }
     * 
     */
    public IngestTaskEvent createIngestTaskEvent() {
        return new IngestTaskEvent();
    }

    /**
     * Create an instance of
     * {@link IngestTaskStatus }
     * 
     */
    public IngestTaskStatus createIngestTaskStatus() {
        // A fresh IngestTaskStatus has its counters at 0 and state and currentAction null. It does
        // not meet the schema's required elements until both are set.
        return new IngestTaskStatus();
    }

    /**
     * Create an instance of
     * {@link ArrayOfIngestTaskEvent }
     * 
     */
    public ArrayOfIngestTaskEvent createArrayOfIngestTaskEvent() {
        return new ArrayOfIngestTaskEvent();
    }

    /**
     * Create an instance of
     * {@link IngestTask }
     * 
     */
    public IngestTask createIngestTask() {
        return new IngestTask();
    }

    /**
     * Create an instance of
     * {@link IngestTaskFullInfo }
     * 
     */
    public IngestTaskFullInfo createIngestTaskFullInfo() {
        return new IngestTaskFullInfo();
    }

    /**
     * Create an instance of
     * {@link ParamDescription }
     * 
     */
    public ParamDescription createParamDescription() {
        // A fresh ParamDescription has a null type even though the schema requires it, so set the
        // type before marshalling.
        return new ParamDescription();
    }

}
