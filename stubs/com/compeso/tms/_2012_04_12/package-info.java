/*
 * Replacement for the JAXB types generated from the Compeso TMS schema of 2012-04-12.
 */
@XmlSchema(namespace = "http://www.compeso.com/tms/2012-04-12", elementFormDefault = XmlNsForm.QUALIFIED)
package com.compeso.tms._2012_04_12;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
