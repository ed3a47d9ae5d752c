/*
 * Replacement for the JAXB types generated from the Compeso TMS schema of 2011-08-09.
 */
@XmlSchema(namespace = "http://www.compeso.com/tms/2011-08-09", elementFormDefault = XmlNsForm.QUALIFIED)
package com.compeso.tms._2011_08_09;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
