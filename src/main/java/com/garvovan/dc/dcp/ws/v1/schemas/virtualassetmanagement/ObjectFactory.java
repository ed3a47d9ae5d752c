package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link VirtualAssetParameters }
     * 
     */
    public VirtualAssetParameters createVirtualAssetParameters()
    {
        // JAXB finds this class through @XmlRegistry when a context is built from the package
        // name. Each factory method registers its return type with that context, so a type added
        // to this package needs a matching method here.
        return new VirtualAssetParameters();
    }

    /**
     * Create an instance of {@link VirtualAssetHDMIParameters }
     * 
     */
    public VirtualAssetHDMIParameters createVirtualAssetHDMIParameters()
    {
        return new VirtualAssetHDMIParameters();
    }

    /**
     * Create an instance of {@link VirtualAssetStreamitParameters }
     * 
     */
    public VirtualAssetStreamitParameters createVirtualAssetStreamitParameters()
    {
        return new VirtualAssetStreamitParameters();
    }

    /**
     * Create an instance of {@link VirtualAssetSDIParameters }
     * 
     */
    public VirtualAssetSDIParameters createVirtualAssetSDIParameters() {
        // Every factory method returns a fresh instance with all fields null. Required elements
        // stay unset until a setter fills them.
        return new VirtualAssetSDIParameters();
    }

}
