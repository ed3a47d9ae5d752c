package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.garvovan.dc.dcp.ws.v1.schemas.ingestscan package.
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
     * com.garvovan.dc.dcp.ws.v1.schemas.ingestscan
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of
     * {@link IngestScanStatus }
     * 
     */
    public IngestScanStatus createIngestScanStatus() {
        // Returns a new instance with counters at 0 and status null.
        return new IngestScanStatus();
    }

    /**
     * Create an instance of
     * {@link ArrayOfAssets }
     * 
     */
    public ArrayOfAssets createArrayOfAssets() {
        // The asset list of a new ArrayOfAssets is created on the first getAsset call, not here.
        return new ArrayOfAssets();
    }

    /**
     * Create an instance of
     * {@link ArrayOfType }
     * 
     */
    public ArrayOfType createArrayOfType() {
        return new ArrayOfType();
    }

    /**
     * Create an instance of
     * {@link ScanAsset }
     * 
     */
    public ScanAsset createScanAsset() {
        return new ScanAsset();
    }

}
