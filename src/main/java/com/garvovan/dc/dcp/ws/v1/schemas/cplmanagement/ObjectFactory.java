package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement package.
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
     * com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfCplInfo }
     * 
     */
    public ArrayOfCplInfo createArrayOfCplInfo() {
	// Types reachable from this @XmlRegistry are known to a JAXBContext built from the package
	// name. Each method returns a new instance and caches nothing.
	return new ArrayOfCplInfo();
    }

    /**
     * Create an instance of {@link ArrayOfCplId }
     * 
     */
    public ArrayOfCplId createArrayOfCplId() {
	return new ArrayOfCplId();
    }

    /**
     * Create an instance of {@link CPLInfo }
     * 
     */
    public CPLInfo createCPLInfo() {
	return new CPLInfo();
    }

    /**
     * Create an instance of {@link ArrayOfAssetInfo }
     * 
     */
    public ArrayOfAssetInfo createArrayOfAssetInfo() {
	return new ArrayOfAssetInfo();
    }

    /**
     * Create an instance of {@link Marker }
     * 
     */
    public Marker createMarker() {
	// A new Marker starts with a null label and an offset of 0. label is required, so set it
	// before marshalling.
	return new Marker();
    }

    /**
     * Create an instance of {@link ArrayOfCplProperties }
     * 
     */
    public ArrayOfCplProperties createArrayOfCplProperties() {
	return new ArrayOfCplProperties();
    }

    /**
     * Create an instance of {@link AssetInfo }
     * 
     */
    public AssetInfo createAssetInfo() {
	return new AssetInfo();
    }

    /**
     * Create an instance of {@link StorageInfo }
     * 
     */
    public StorageInfo createStorageInfo() {
	// All fields of a new StorageInfo start null, including the Boolean flags, so they are left
	// out of the XML until set.
	return new StorageInfo();
    }

    /**
     * Create an instance of {@link ArrayOfStorageInfo }
     * 
     */
    public ArrayOfStorageInfo createArrayOfStorageInfo() {
	return new ArrayOfStorageInfo();
    }

    /**
     * Create an instance of {@link ArrayOfMarkers }
     * 
     */
    public ArrayOfMarkers createArrayOfMarkers() {
	return new ArrayOfMarkers();
    }

}
