/*
 * Empty JAXB registry; the package's enum needs no factory method.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.servicemanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

}
