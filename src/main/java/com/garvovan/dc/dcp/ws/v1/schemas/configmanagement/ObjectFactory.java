package com.garvovan.dc.dcp.ws.v1.schemas.configmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry for the com.garvovan.dc.dcp.ws.v1.schemas.configmanagement package.
 *
 */
@XmlRegistry
public class ObjectFactory {

}
