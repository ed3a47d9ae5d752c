/*
 * Registry JAXB uses to create this package's beans; each call returns a new default-constructed
 * object whose fields keep their defaults until the caller sets them or, for the ArrayOf wrappers,
 * adds to the lazily created list.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public ArrayOfFlmExportLocation createArrayOfFlmExportLocation() {
        return new ArrayOfFlmExportLocation();
    }

    public FLMInfo createFLMInfo() {
        return new FLMInfo();
    }

    public ArrayOfFlmDevice createArrayOfFlmDevice() {
        return new ArrayOfFlmDevice();
    }

    public FLMDevice createFLMDevice() {
        return new FLMDevice();
    }

    public FlmExportLocation createFlmExportLocation() {
        return new FlmExportLocation();
    }

    public ArrayOfFlmInfo createArrayOfFlmInfo() {
        return new ArrayOfFlmInfo();
    }

}
